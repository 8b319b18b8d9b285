/*
 * Lets a driver file a complaint about an order, or about one passenger on it, by picking one of
 * up to four preset reasons or typing a free-text one. onCreate first looks the order up in
 * OrderDatabase. If the order already carries a complaint, it closes itself and opens
 * ComplaintedActivity with the stored text, and no views are bound. Otherwise initViews binds the
 * rows, and restoreReasons overlays server-configured codes and titles that the click listeners
 * later read into selectedType and reasonText. Submitting sends both through ApiRequests, and a
 * success reply records the complaint locally and closes the screen.
 */
package com.garvidor.didi.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.ToastUtils;

public class ComplaintActivity extends RawActivity {

    /**
     * Order id from the "extra_oid" extra; it stays empty when the extra is absent, which skips
     * the already-complained lookup.
     */
    private String orderId = "";
    /**
     * Passenger slot from "psnger_index": 0 and 1 pick passenger-specific titles, and -1 means no
     * extra was given, which selects the non-passenger reason config.
     */
    private int passengerIndex = -1;
    private EditText otherReasonEdit;

    /**
     * Code of the chosen reason; 0 means nothing is chosen yet, which submit rejects.
     */
    private int selectedType;
    /**
     * Label sent with the complaint: copied from the tapped preset row, or read from
     * otherReasonEdit at submit time when the free-text slot is chosen.
     */
    private String reasonText;

    private TextView firstReasonText;
    private TextView secondReasonText;
    private TextView thirdReasonText;
    private TextView fourthReasonText;

    private RelativeLayout firstItemLayout;
    private RelativeLayout secondItemLayout;
    private RelativeLayout thirdItemLayout;
    private RelativeLayout fourthItemLayout;
    private RelativeLayout otherReasonLayout;

    private ImageView firstCheck;
    private ImageView secondCheck;
    private ImageView thirdCheck;
    private ImageView fourthCheck;

    private Button submitButton;

    /**
     * Default reason codes by slot: indices 0 to 3 belong to the four preset rows and index 4 to
     * the free-text reason. restoreReasons may overwrite them, so the listeners read them at click
     * time instead of keeping copies.
     */
    private int[] reasonCodes = {0x28, 0x29, 0x2A, 0x2C, 0x2B};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        if (this.getIntent() != null) {
            if (this.getIntent().hasExtra("psnger_index")) {
                passengerIndex = this.getIntent().getIntExtra("psnger_index", -1);
            }
            if (this.getIntent().hasExtra("extra_oid")) {
                orderId = this.getIntent().getStringExtra("extra_oid");
            }
        }

        // An order whose stored complaint type is non-zero has already been complained about.
        // Finishing and forwarding here keeps a second complaint from being filed, and the return
        // skips view setup entirely.
        if (!TextUtils.isEmpty(orderId)) {
            Order order = OrderDatabase.getInstance(ComplaintActivity.this).getOrder(orderId);
            if (order != null && order.mComplaintType != 0) {
                finish();
                Intent intent = new Intent(ComplaintActivity.this, ComplaintedActivity.class);
                intent.putExtra("content", order.mComplaintTxt);
                // The passenger slot is forwarded only when one was given, so ComplaintedActivity
                // shows the same title.
                if (passengerIndex > -1) {
                    intent.putExtra("psnger_index", passengerIndex);
                }
                startActivity(intent);
                return;
            }
        }

        // initViews must run before restoreReasons, which writes titles and hints into the views
        // that initViews binds.
        initViews();

        restoreReasons();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        String title;
        // The title follows the passenger slot: 0 and 1 get their own strings, and any other
        // value, including -1, gets the generic complaint title.
        if (passengerIndex == 0) {
            title = getString(R.string.complaint_psnger_1);
        } else if (passengerIndex == 1) {
            title = getString(R.string.complaint_psnger_2);
        } else {
            title = getString(R.string.title_complaint_txt);
        }
        TitleView titleView = (TitleView) findViewById(R.id.complaint_title_view);
        titleView.setTitle(title, backListener);
        titleView.requestFocus();

        firstReasonText = (TextView) findViewById(R.id.complaint_item_first_txt);
        firstItemLayout = (RelativeLayout) findViewById(R.id.complaint_item_first_layout);
        firstItemLayout.setOnClickListener(firstItemListener);

        secondReasonText = (TextView) findViewById(R.id.complaint_item_second_txt);
        secondItemLayout = (RelativeLayout) findViewById(R.id.complaint_item_second_layout);
        secondItemLayout.setOnClickListener(secondItemListener);

        thirdReasonText = (TextView) findViewById(R.id.complaint_item_third_txt);
        thirdItemLayout = (RelativeLayout) findViewById(R.id.complaint_item_third_layout);
        thirdItemLayout.setOnClickListener(thirdItemListener);

        fourthReasonText = (TextView) findViewById(R.id.complaint_item_fourth_txt);
        fourthItemLayout = (RelativeLayout) findViewById(R.id.complaint_item_fourth_layout);
        fourthItemLayout.setOnClickListener(fourthItemListener);

        otherReasonEdit = (EditText) findViewById(R.id.complaint_other_edit_txt);
        otherReasonLayout = (RelativeLayout) findViewById(R.id.complaint_other_reason_layout);
        otherReasonLayout.setOnClickListener(otherReasonListener);
        // Both the surrounding row and the edit field select the free-text reason, so tapping
        // straight into the field also sets selectedType.
        otherReasonEdit.setOnClickListener(otherReasonListener);
        // Caps the typed reason at 64 characters; longer input is cut off as it is typed or
        // pasted.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(64);
        otherReasonEdit.setFilters(new InputFilter[] {lengthFilter});

        submitButton = (Button) findViewById(R.id.complaint_submit_btn);
        submitButton.setOnClickListener(submitListener);

        firstCheck = (ImageView) findViewById(R.id.complaint_first_check);
        secondCheck = (ImageView) findViewById(R.id.complaint_second_check);
        thirdCheck = (ImageView) findViewById(R.id.complaint_third_check);
        fourthCheck = (ImageView) findViewById(R.id.complaint_fourth_check);
    }

    private void restoreReasons() {
        String codeString;
        String txtString;

        // Either passenger slot, 0 or 1, reads the passenger variant of the config; only -1 reads
        // the general one.
        if (passengerIndex != -1) {
            codeString = ServerConfig.getInstance().getComplaintMsgId(true);
            txtString = ServerConfig.getInstance().getComplaintMsgTitle(true);
        } else {
            codeString = ServerConfig.getInstance().getComplaintMsgId(false);
            txtString = ServerConfig.getInstance().getComplaintMsgTitle(false);
        }

        // configured codes replace the defaults position by position
        if (!TextUtils.isEmpty(codeString)) {
            // The code list is colon-separated and is applied only when it has exactly five
            // entries. For example, "1:2:x:4:5" replaces slots 0, 1, 3 and 4 and keeps the default
            // in slot 2, while a four-entry list leaves every default in place.
            String[] codes = codeString.split(":");
            if (codes.length == 5) {
                for (int i = 0; i < codes.length; i++) {
                    try {
                        int n = Integer.parseInt(codes[i]);
                        reasonCodes[i] = n;
                    } catch (NumberFormatException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(txtString)) {
            // Titles are colon-separated too. Five entries fill the four rows and the free-text
            // hint and make the fourth row visible. Four entries fill three rows and the hint,
            // leaving the fourth row as the layout set it. Any other count changes nothing.
            String[] txts = txtString.split(":");
            if (txts != null) {
                if (txts.length == 5) {
                    firstReasonText.setText(txts[0]);
                    secondReasonText.setText(txts[1]);
                    thirdReasonText.setText(txts[2]);
                    fourthItemLayout.setVisibility(View.VISIBLE);
                    fourthReasonText.setText(txts[3]);
                    otherReasonEdit.setHint(txts[4]);
                } else if (txts.length == 4 ) {
                    firstReasonText.setText(txts[0]);
                    secondReasonText.setText(txts[1]);
                    thirdReasonText.setText(txts[2]);
                    otherReasonEdit.setHint(txts[3]);
                }
            }
        }
    }

    private View.OnClickListener firstItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Re-tapping the row that is already chosen does nothing. Otherwise the tap hides the
            // keyboard, records this row's code and visible label, and moves the single check mark
            // here.
            int type = reasonCodes[0];
            if (selectedType != type) {
                hideKeyboard();
                selectedType = type;
                reasonText = firstReasonText.getText().toString();
                hideCheckIcons();
                firstCheck.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener secondItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = reasonCodes[1];
            if (selectedType != type) {
                hideKeyboard();
                selectedType = type;
                reasonText = secondReasonText.getText().toString();
                hideCheckIcons();
                secondCheck.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener thirdItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = reasonCodes[2];
            if (selectedType != type) {
                hideKeyboard();
                selectedType = type;
                reasonText = thirdReasonText.getText().toString();
                hideCheckIcons();
                thirdCheck.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener fourthItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern as the first row, using slot 3; this row is only made visible by a
            // five-title config.
            int type = reasonCodes[3];
            if (selectedType != type) {
                hideKeyboard();
                selectedType = type;
                reasonText = fourthReasonText.getText().toString();
                hideCheckIcons();
                fourthCheck.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener otherReasonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is shown on every tap, even a repeat. Choosing slot 4 clears all four
            // check marks because the free-text row has none, and reasonText is left to be read at
            // submit.
            showKeyboard();
            int type = reasonCodes[4];
            if (selectedType != type) {
                selectedType = type;
                hideCheckIcons();
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ComplaintActivity.this.finish();
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Validation order: having nothing chosen stops first, then an empty free-text reason;
            // preset reasons need no further check.
            if (selectedType == 0) {
                ToastUtils.getInstance().showShort(R.string.complaint_please_select_reason);
                return;
            }
            if (selectedType == reasonCodes[4]) {
                // The free text is read only now, so edits made after choosing the slot are
                // included.
                reasonText = otherReasonEdit.getText().toString();
                if (TextUtils.isEmpty(reasonText)) {
                    ToastUtils.getInstance().showLong(getString(R.string.complaite_please_write_reason));
                    return;
                }
            }

            // The loading dialog stays up until submitCallback dismisses it in either of its two
            // callbacks.
            LoadingHelper.showWithResId(ComplaintActivity.this, R.string.end_order_submit_waiting_txt);
            ApiRequests.sendComplaint(orderId, selectedType, reasonText, submitCallback);
        }
    };

    private ResultCallback submitCallback = new ResultCallback() {
        // Treated as a failed request: the error body is ignored and a generic failure toast is
        // shown.
        @Override
        public void onResponse(String tag, BaseResponse errorMsg) {
            LoadingHelper.dismissLoading(ComplaintActivity.this);
            ToastUtils.getInstance().showShort(R.string.complaint_failed);
        }

        @Override
        public void onString(String tag, String result) {
            LoadingHelper.dismissLoading(ComplaintActivity.this);
            // A null body counts as failure. A parsed response with error code 0 is success, and
            // any other code shows the server's message. A body that fails to parse closes the
            // dialog without any toast.
            if (result == null) {
                ToastUtils.getInstance().showShort(R.string.complaint_failed);
            } else {
                DriverLog.writeAppLog("infsreq:KickOff-ComplaintActivity");
                BaseResponse response = ResponseParser.parseStrictSimpleResult(result);
                if (response != null) {
                    if (response.mErrCode == 0) {
                        ToastUtils.getInstance().showCustomToast(R.drawable.toast_ico_right,
                                getString(R.string.complaint_success), Gravity.CENTER, 0);
                        // Storing the complaint type locally is what makes a later onCreate for
                        // this order forward to ComplaintedActivity instead of allowing a new
                        // complaint.
                        OrderDatabase.getInstance(getApplicationContext())
                                .updateComplaint(orderId, selectedType, reasonText);
                        finish();
                    } else {
                        ToastUtils.getInstance().showShort(response.mErrMsg);
                    }
                }
            }
        }
    };

    /**
     * Only the four preset rows have check icons, so the free-text slot is shown as selected by
     * the absence of any check.
     */
    private void hideCheckIcons() {
        firstCheck.setVisibility(View.GONE);
        secondCheck.setVisibility(View.GONE);
        thirdCheck.setVisibility(View.GONE);
        fourthCheck.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        InputMethodManager manager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT requests the soft keyboard for the edit field without forcing it.
        manager.showSoftInput(otherReasonEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for this activity's window; the edit field is used only for its
        // window token.
        manager.hideSoftInputFromWindow(otherReasonEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
