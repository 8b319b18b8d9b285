package com.didi.beatles.im.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.beatles.im.IMContextInfoHelper;
import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.IMBusinessConfig;
import com.didi.beatles.im.activity.IMMessageActivity;
import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.beatles.im.manager.IMManager;
import com.didi.beatles.im.module.entity.IMBusinessParam;
import com.didi.beatles.im.utils.IMLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat engine's entry: started with the host app's context and services, it takes chat
 * pushes from the app's push channel and opens the chat screen.
 */
public class IMEngine {
    private static final String TAG = "IMEngine";
    private static final Map<Integer, IMBusinessConfig> BUSINESS_CONFIGS = new HashMap<>();
    private static IMEngine instance;

    private final Context context;
    private boolean started;

    private IMEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized IMEngine getInstance(Context context) {
        if (instance == null) {
            instance = new IMEngine(context);
        }
        return instance;
    }

    public void initIMEngine(IMContext imContext, IMAssister assister) {
        IMContextInfoHelper.init(context, imContext);
        assister.createPushChannel(new IMNotifyLister() {
            @Override
            public void onPushArrive(String message, int type) {
                onPush(message);
            }
        });
        started = true;
    }

    /**
     * A push that names a chat ("from") makes the engine pull the new messages, which announces
     * their sessions; any other push is the business's own and goes to the app as a broadcast.
     */
    void onPush(String message) {
        if (!started) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("from")) {
                IMManager.getInstance().pullMessage(0, -1L);
                return;
            }
        } catch (JSONException e) {
            IMLog.e(TAG, "push is not JSON: " + message);
            return;
        }
        IMEventDispatcher.dispatchBusinessPush(context, message);
    }

    public static void registerBusinessConfig(Context context, int businessId, IMBusinessConfig config) {
        synchronized (BUSINESS_CONFIGS) {
            BUSINESS_CONFIGS.put(businessId, config);
        }
    }

    public IMBusinessConfig getCurrentBusinessConfig(int businessId) {
        synchronized (BUSINESS_CONFIGS) {
            return BUSINESS_CONFIGS.get(businessId);
        }
    }

    /**
     * The session with a peer in a business: the business id in the top 16 bits, the peer's uid
     * below.
     */
    public static long generateSessionId(int businessId, long peerUid) {
        return ((long) businessId << 48) | (peerUid & 0xFFFFFFFFFFFFL);
    }

    public static void startChatDetailActivity(Context context, IMBusinessParam param) {
        Intent intent = new Intent(context, IMMessageActivity.class);
        intent.putExtra(IMMessageActivity.EXTRA_BUSINESS_PARAM, param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void destroyIMEngine() {
        started = false;
        IMManager.reset();
        synchronized (IMEngine.class) {
            instance = null;
        }
    }
}
