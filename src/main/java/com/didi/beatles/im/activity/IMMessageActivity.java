package com.didi.beatles.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.beatles.im.IMContextInfoHelper;
import com.didi.beatles.im.R;
import com.didi.beatles.im.access.IMContext;
import com.didi.beatles.im.common.IMEventCenter;
import com.didi.beatles.im.manager.IMManager;
import com.didi.beatles.im.module.entity.IMBusinessParam;
import com.didi.beatles.im.module.entity.IMMessage;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The chat with one peer about one order: shows the session's messages, sends what is typed or
 * picked from the quick replies, and pulls new messages while it is in front.
 */
public class IMMessageActivity extends Activity {
    public static final String EXTRA_BUSINESS_PARAM = "im_business_param";
    static final long PULL_INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable puller = new Runnable() {
        @Override
        public void run() {
            IMManager.getInstance().pullMessage(0, param.getSessionId());
            handler.postDelayed(this, PULL_INTERVAL_MS);
        }
    };

    private IMBusinessParam param;
    private ArrayAdapter<String> adapter;
    private EditText input;
    private View send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (IMBusinessParam) getIntent().getSerializableExtra(EXTRA_BUSINESS_PARAM);
        if (param == null) {
            finish();
            return;
        }
        setContentView(R.layout.im_message_activity);
        ((TextView) findViewById(R.id.im_title)).setText(param.getPeerUserName());
        adapter = new ArrayAdapter<>(this, R.layout.im_message_item, R.id.im_message_text, new ArrayList<String>());
        ((ListView) findViewById(R.id.im_message_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.im_input);
        send = findViewById(R.id.im_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(input.getText().toString().trim());
            }
        });
        showQuickReplies();
        refresh();
        EventBus.getDefault().register(this);
    }

    private void showQuickReplies() {
        IMContext context = IMContextInfoHelper.getIMContext();
        if (context == null) {
            return;
        }
        ArrayList<String> replies = context.getQuickReplyList(0);
        LinearLayout bar = (LinearLayout) findViewById(R.id.im_quick_reply);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final String reply : replies == null ? new ArrayList<String>() : replies) {
            TextView item = (TextView) inflater.inflate(R.layout.im_quick_reply_item, bar, false);
            item.setText(reply);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendText(reply);
                }
            });
            bar.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        send.setEnabled(false);
        IMManager.getInstance().sendMessage(param, text, new IMManager.SendCallback() {
            @Override
            public void onSendResult(IMMessage message, boolean success) {
                if (isFinishing()) {
                    return;
                }
                send.setEnabled(true);
                if (success) {
                    input.setText("");
                    refresh();
                } else {
                    Toast.makeText(IMMessageActivity.this, R.string.im_send_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void refresh() {
        adapter.clear();
        for (IMMessage m : IMManager.getInstance().getMessages(param.getSessionId())) {
            adapter.add(m.getSenderUid() == param.getPeerUid()
                    ? getString(R.string.im_message_peer, param.getPeerUserName(), m.getContent())
                    : getString(R.string.im_message_self, m.getContent()));
        }
        IMManager.getInstance().markRead(param.getSessionId());
    }

    @Subscriber(tag = IMEventCenter.IM_MESSAGE_FOR_UPDATE)
    public void onNewIMMessage(Long sessionId) {
        if (sessionId == param.getSessionId()) {
            refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(puller);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(puller);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (param != null) {
            EventBus.getDefault().unregister(this);
        }
    }
}
