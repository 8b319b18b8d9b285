package com.didi.beatles.im.manager;

import android.os.Handler;
import android.os.Looper;

import com.didi.beatles.im.IMContextInfoHelper;
import com.didi.beatles.im.access.IMContext;
import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.common.MessageList;
import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.beatles.im.module.IMSessionModel;
import com.didi.beatles.im.module.IMSessionUnreadCallback;
import com.didi.beatles.im.module.entity.IMBusinessParam;
import com.didi.beatles.im.module.entity.IMMessage;
import com.didi.beatles.im.utils.IMLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends and pulls the signed-in user's chat messages through the IM host, keeps them by session,
 * and counts what was not read. The host is reached by name; the JVM's proxy setting
 * (http.proxyHost/http.proxyPort) points it at another server.
 */
public class IMManager {
    private static final String TAG = "IMManager";
    static final String IM_HOST = "http://im.example";

    public interface SendCallback {
        void onSendResult(IMMessage message, boolean success);
    }

    private static IMManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IMSessionModel sessionModel = new IMSessionModel();
    private final Map<Long, MessageList<IMMessage>> sessions = new HashMap<>();
    private final Map<Long, Long> readUpTo = new HashMap<>();
    private long lastPulledId;

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * Drops everything kept, when the engine is destroyed.
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    public IMSessionModel getSessionModel() {
        return sessionModel;
    }

    /**
     * Pulls what is new, then answers on the main thread with the session's unread count, unless
     * the holders were cleared meanwhile.
     */
    public void getUnreadMessageCount(final long sessionId, IMSessionUnreadCallback callback) {
        sessionModel.addHolder(sessionId, callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pull();
                final int count = getUnreadCount(sessionId);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (IMSessionUnreadCallback cb : sessionModel.takeHolders(sessionId)) {
                            cb.unReadCount(count);
                        }
                    }
                });
            }
        });
    }

    /**
     * Pulls the new messages of every session; each session that got some is announced.
     */
    public void pullMessage(int type, long sessionId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pull();
            }
        });
    }

    public void sendMessage(final IMBusinessParam param, final String text, final SendCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                IMMessage message = null;
                try {
                    Map<String, String> form = new HashMap<>();
                    form.put("from", String.valueOf(param.getSelfUid()));
                    form.put("to", String.valueOf(param.getPeerUid()));
                    form.put("business_id", String.valueOf(param.getBusinessId()));
                    form.put("order_id", param.getsOrderId() == null ? "" : param.getsOrderId());
                    form.put("secret", param.getSecret() == null ? "" : param.getSecret());
                    form.put("text", text);
                    JSONObject reply = request("/im/send", form);
                    if (reply.optInt("errno", -1) == 0) {
                        message = parse(reply.getJSONObject("msg"), param.getSelfUid());
                        add(message);
                    }
                } catch (IOException | JSONException e) {
                    IMLog.e(TAG, "send failed: " + e);
                }
                final IMMessage sent = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSendResult(sent, sent != null);
                    }
                });
            }
        });
    }

    public synchronized List<IMMessage> getMessages(long sessionId) {
        MessageList<IMMessage> list = sessions.get(sessionId);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    /**
     * Everything in the session so far counts as read.
     */
    public synchronized void markRead(long sessionId) {
        long max = 0;
        for (IMMessage m : getMessages(sessionId)) {
            max = Math.max(max, m.getUniqueId());
        }
        readUpTo.put(sessionId, max);
    }

    public synchronized int getUnreadCount(long sessionId) {
        long self = IMContextInfoHelper.getUid();
        Long read = readUpTo.get(sessionId);
        int count = 0;
        for (IMMessage m : getMessages(sessionId)) {
            if (m.getSenderUid() != self && (read == null || m.getUniqueId() > read)) {
                count++;
            }
        }
        return count;
    }

    private void pull() {
        IMContext context = IMContextInfoHelper.getIMContext();
        if (context == null || !context.isLoginNow()) {
            return;
        }
        Set<Long> updated = new LinkedHashSet<>();
        try {
            Map<String, String> query = new HashMap<>();
            query.put("uid", String.valueOf(context.getUid()));
            query.put("since", String.valueOf(lastPulledId));
            JSONObject reply = request("/im/pull", query);
            JSONArray msgs = reply.optJSONArray("msgs");
            for (int i = 0; msgs != null && i < msgs.length(); i++) {
                IMMessage message = parse(msgs.getJSONObject(i), context.getUid());
                lastPulledId = Math.max(lastPulledId, message.getUniqueId());
                if (add(message)) {
                    updated.add(message.getSessionId());
                }
            }
        } catch (IOException | JSONException e) {
            IMLog.e(TAG, "pull failed: " + e);
        }
        for (Long sessionId : updated) {
            IMEventDispatcher.dispatchMessageUpdate(sessionId);
        }
    }

    private synchronized boolean add(IMMessage message) {
        MessageList<IMMessage> list = sessions.get(message.getSessionId());
        if (list == null) {
            list = new MessageList<>();
            sessions.put(message.getSessionId(), list);
        }
        return list.add(message);
    }

    private static IMMessage parse(JSONObject json, long self) throws JSONException {
        IMMessage message = new IMMessage();
        message.setUniqueId(json.getLong("id"));
        message.setSenderUid(json.getLong("from"));
        message.setReceiverUid(json.getLong("to"));
        message.setBusinessId(json.optInt("business_id"));
        message.setContent(json.getString("text"));
        message.setCreateTime(json.optLong("time"));
        long peer = message.getSenderUid() == self ? message.getReceiverUid() : message.getSenderUid();
        message.setSessionId(IMEngine.generateSessionId(message.getBusinessId(), peer));
        return message;
    }

    /**
     * Posts the form (with the user's token) to the IM host and returns its JSON reply.
     */
    private static JSONObject request(String path, Map<String, String> form) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        IMContext context = IMContextInfoHelper.getIMContext();
        if (context != null && context.getToken() != null) {
            form.put("token", context.getToken());
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(IM_HOST + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != 200) {
                throw new IOException("IM host answered " + conn.getResponseCode());
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    data.write(buf, 0, n);
                }
            }
            return new JSONObject(data.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
