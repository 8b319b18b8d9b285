/*
 * Collects free-text feedback and submits it. The title bar's right-hand action reads and trims
 * the text and rejects empty input with a toast. Otherwise it shows a loading dialog and calls
 * ApiRequests.sendFeedback. A parsed response shows the server's message and clears the field, and
 * a zero error code then closes the screen after one second.
 */
package com.garvidor.didi.gui.more.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

public class FeedbackActivity extends RawActivity {

    TitleView titleView;
    EditText feedbackEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.feedback_title_view);
        // The second string is the right-hand action label. The listeners follow in the same
        // order: back first, then submit.
        titleView.initTitle(getString(R.string.settings_feedback), getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and is not sent.
                final String feedBackString = feedbackEdit.getText().toString().trim();

                if (StringUtil.isEmpty(feedBackString)) {
                    ToastUtils.getInstance().showShort(R.string.feedback_empty_tip);
                } else {

                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onString(String tag, String response) {
                            LoadingHelper.dismissLoading(FeedbackActivity.this);
                            BaseResponse baseResponse = ResponseParser.parseBaseResponse(response);
                            if (baseResponse != null) {
                                ToastUtils.getInstance().showShort(baseResponse.mErrMsg);
                                // The field is cleared on any parsed response, failures included,
                                // so rejected text has to be typed again.
                                feedbackEdit.setText("");
                                if (baseResponse.mErrCode == 0) {
                                    // The delay lets the success toast show before the screen
                                    // closes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                }
                            }
                        }

                        @Override
                        public void onResponse(String tag, BaseResponse response) {
                            LoadingHelper.dismissLoading(FeedbackActivity.this);
                            ToastUtils.getInstance().showShort(response.mErrMsg);
                        }
                    };
                    LoadingHelper.show(FeedbackActivity.this);
                    ApiRequests.sendFeedback(callback, feedBackString);
                }
            }
        });

        // Assigned after the submit listener is built. This works because the listener reads the
        // field only when clicked, after initViews has returned. Any read of feedbackEdit placed
        // above this line inside initViews would see null.
        feedbackEdit = (EditText) findViewById(R.id.feedback_edittext);
    }

}
