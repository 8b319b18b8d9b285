/*
 * Provides a toggleable text chip for one evaluation tag. Each click flips its state, shows it
 * through setSelected, and writes it into the bound EvaluateTag's ischecked field, so the tag
 * object holds the choice.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.EvaluateTag;

public class EvaluateCheck extends TextView implements View.OnClickListener {
    private boolean checked = false;
    private EvaluateTag tag;

    public EvaluateCheck(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Until setData runs, the view tag is an empty string; setData replaces it with the tag's
        // id.
        setTag("");
        markUnchecked();
        setOnClickListener(this);
    }

    public void markChecked() {
        checked = true;
        this.setSelected(true);
        if (tag != null) {
            tag.ischecked = true;
        }
    }

    public void markUnchecked() {
        checked = false;
        this.setSelected(false);
        if (tag != null) {
            tag.ischecked = false;
        }
    }

    /**
     * tag must be non-null. The view takes the tag's current ischecked value rather than keeping
     * its own previous state.
     */
    public void setData(EvaluateTag tag) {
        this.tag = tag;
        DriverLog.logInfo("evaluatetagtest", tag.mContent + "?");

        this.setText(tag.mContent);
        this.setTag(tag.mId);
        if (tag.ischecked) {
            markChecked();
        } else
            markUnchecked();

    }

    @Override
    public void onClick(View view) {
        if (checked) {
            markUnchecked();
        } else {
            markChecked();
        }
    }
}
