package com.garvidor.didi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

/**
 * Warns the driver what ending an order costs in credit, before the end-order page; the declare
 * button goes on, the cancel button stays.
 */
public class CreditDialog extends Dialog {

    private CharSequence title;
    private CharSequence content;
    private View.OnClickListener declareListener;

    public CreditDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setCreditTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setOnDeclareClickListener(View.OnClickListener listener) {
        declareListener = listener;
    }

    public void setDeclareListener(View.OnClickListener listener) {
        setOnDeclareClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_dialog);
        ((TextView) findViewById(R.id.credit_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.credit_dialog_content)).setText(content);
        findViewById(R.id.credit_dialog_declare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (declareListener != null) {
                    declareListener.onClick(v);
                }
            }
        });
        findViewById(R.id.credit_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
