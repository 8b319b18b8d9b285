/*
 * Builds a titled message dialog with an optional icon and either one confirm button (modal mode)
 * or a confirm and cancel pair. The setters only store text and flags in fields; onCreate reads
 * them when the dialog is first created, so they must be called before show. Every button goes
 * through one shared click listener, which maps the view id to onConfirm or onCancel on the
 * DialogActionListener. That listener does not dismiss the dialog itself.
 */
package com.garvidor.didi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

@Deprecated
public class DiDiDialog extends Dialog {
    private String confirmText;
    private String cancelText;
    private String titleText;
    private String message = null;
    public enum IconType {RIGHT, INFO};
    private DialogActionListener actionListener;
    LinearLayout footerLayout = null;
    private TextView messageView;
    private Button cancelButton;
    private Button okButton;
    private Button modalButton;
    private boolean modal = false;
    private LinearLayout buttonLayout;
    private TextView titleView;
    private Context context;
    private IconType iconType;
    private ImageView iconView;

    /**
     * btnOk and btnModal both count as confirm, so the listener gets the same callback in either
     * layout; with a null listener every button does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnOk || v.getId() == R.id.btnModal) {
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
            } else if (v.getId() == R.id.btnCancel) {
                if (actionListener != null) {
                    actionListener.onCancel();
                }
            }
        }
    };

    /**
     * Uses the R.style.Dialog theme; iconType may be null, which hides the icon in onCreate.
     */
    public DiDiDialog(Context context, IconType iconType, DialogActionListener actionListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.actionListener = actionListener;
        this.iconType = iconType;
    }

    public void setConfirmText (String confirmText) {
        this.confirmText = confirmText;
    }
    public void setCancelText (String cancelText) {
        this.cancelText = cancelText;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setModal(boolean modal) {
        this.modal = modal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.didi_dialog);

        messageView = (TextView) findViewById(R.id.tvMsg);
        messageView.setText(message);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(titleText);

        iconView = (ImageView) findViewById(R.id.ivIcon);
        // RIGHT and INFO each pick a drawable, and null hides the icon view.
        if (IconType.RIGHT == iconType) {
            iconView.setBackgroundResource(R.drawable.dialog_ok);
        } else if (IconType.INFO == iconType) {
            iconView.setBackgroundResource(R.drawable.dialog_info);
        } else if (null == iconType) {
            iconView.setVisibility(View.GONE);
        }

        okButton = (Button) findViewById(R.id.btnOk);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        modalButton = (Button) findViewById(R.id.btnModal);
        buttonLayout = (LinearLayout) findViewById(R.id.layoutBtn);

        // 显示单个按钮的时候。
        if (modal) {
            // Modal mode shows only the single modal button and hides the pair and its container;
            // an empty confirmText falls back to R.string.confirm and is stored back into the
            // field.
            modalButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            modalButton.setOnClickListener(clickListener);
            if (TextUtils.isEmpty(confirmText)) {
                confirmText = context.getString(R.string.confirm);
            }

            modalButton.setText(confirmText);
        } else {
            // Two-button mode: each empty label falls back to a string resource, e.g. a null
            // cancelText becomes R.string.cancel while a non-empty confirmText is kept as given.
            modalButton.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

            okButton.setOnClickListener(clickListener);

            if (TextUtils.isEmpty(confirmText)) {
                confirmText = context.getString(R.string.confirm);
            }

            okButton.setText(confirmText);
            cancelButton.setOnClickListener(clickListener);
            if (TextUtils.isEmpty(cancelText)) {
                cancelText = context.getString(R.string.cancel);
            }
            cancelButton.setText(cancelText);
        }
    }
}
