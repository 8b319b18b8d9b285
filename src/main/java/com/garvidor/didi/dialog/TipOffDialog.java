/*
 * Asks the driver to confirm an order, showing either its distance or its start time, plus its
 * start and destination, all taken from a Bundle. Views are looked up only in onCreate, which runs
 * on the first show, so bindData must come after show() or the text fields are still null. Both
 * buttons close the dialog first and then hand this dialog to their listener, which can read the
 * order id and fast-car flag that bindData kept.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.StringUtil;

public class TipOffDialog extends Dialog {

    private TextView distanceText, startText, destinationText, constantDistanceText, constantDestinationText;
    private Button confirmButton, cancelButton;
    private Activity activity;

    private DialogListener confirmListener;
    private DialogCallback cancelListener;

    private String orderId;
    private int fastCarFlag;

    public TipOffDialog(Context context) {
        super(context);
        // The context must be an Activity; the cast fails otherwise, and onCreate needs its window
        // manager to size the dialog.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip_off);

        initViews();

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 85% of the display and height wraps the content; for example, a 1080 px wide
        // display gives 918 px.
        lp.width = (int) (display.getWidth() * 0.85);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(lp);
        // Only the two buttons close the dialog.
        setCancelable(false);
    }

    public void initViews() {
        distanceText = (TextView) findViewById(R.id.tip_off_txt_distance);
        startText = (TextView) findViewById(R.id.tip_off_txt_start);
        destinationText = (TextView) findViewById(R.id.tip_off_txt_destination);
        constantDistanceText = (TextView) findViewById(R.id.tip_off_txt_constant_distance);
        constantDestinationText = (TextView) findViewById(R.id.tip_off_txt_constant_destination);
        confirmButton = (Button) findViewById(R.id.withdraw_cash_affirm_btn_affirm);
        cancelButton = (Button) findViewById(R.id.withdraw_cash_affirm_btn_cancel);

        confirmButton.setOnClickListener(confirmClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
    }

    public void bindData(Bundle bundle) {
        // A true "isInstant" shows the distance; otherwise the label switches to time_colon and
        // the value shows "startTime". A missing key reads as false, so the time variant is used.
        if (bundle.getBoolean("isInstant")) {
            distanceText.setText(bundle.getString("distance"));
        } else {
            constantDistanceText.setText(R.string.time_colon);
            distanceText.setText(bundle.getString("startTime"));
        }

        startText.setText(bundle.getString("start"));

        // An empty or missing destination hides both the label and the value.
        if (StringUtil.isEmpty(bundle.getString("destination"))) {
            constantDestinationText.setVisibility(View.GONE);
            destinationText.setVisibility(View.GONE);
        } else {
            destinationText.setText(bundle.getString("destination"));
        }

        // Kept so a listener can fetch them from the dialog passed to it.
        orderId = bundle.getString("orderID");
        // getInt gives 0 when "isFastCar" is absent.
        fastCarFlag = bundle.getInt("isFastCar");
    }

    public void setConfirmListener(DialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onDialogEvent(TipOffDialog.this);
            }
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Same order as confirm: close first, then report through onDialogResult only if a
            // cancel listener is set.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onDialogResult(TipOffDialog.this);
            }
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public int getFastCarFlag() {
        return fastCarFlag;
    }
}
