/*
 * Shows the text of a complaint already filed for an order, opened by ComplaintActivity when its
 * order has a stored complaint. It reads only the "content" and "psnger_index" extras and offers a
 * back button.
 */
package com.garvidor.didi.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.StringUtil;

public class ComplaintedActivity extends RawActivity {

    private TextView contentText;
    /**
     * Stays -1 unless "psnger_index" is passed, and picks the same title choice as the complaint
     * screen.
     */
    private int passengerIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complainted);

        if (this.getIntent() != null) {
            if (this.getIntent().hasExtra("psnger_index")) {
                passengerIndex = this.getIntent().getIntExtra("psnger_index", -1);
            }
        }

        initViews();
    }

    private void initViews() {
        String title;
        if (passengerIndex == 0) {
            title = getString(R.string.complaint_psnger_1);
        } else if (passengerIndex == 1) {
            title = getString(R.string.complaint_psnger_2);
        } else {
            title = getString(R.string.title_complaint_txt);
        }
        TitleView titleView = (TitleView) findViewById(R.id.complainted_title_view);
        titleView.setTitle(title, backListener);
        contentText = (TextView) findViewById(R.id.complainted_content);
        if (getIntent() != null) {
            // The stored text is wrapped in curly quotes, so late pickup becomes “late pickup”. An
            // empty or missing text leaves the view as the layout defines it.
            if (!StringUtil.isEmpty(getIntent().getStringExtra("content"))) {
                String str = "\u201c" + getIntent().getStringExtra("content") + "\u201d";
                contentText.setText(str);
            }
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ComplaintedActivity.this.finish();
        }
    };
}
