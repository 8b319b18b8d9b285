/*
 * Shows a screen where the user types a company name; the next-step button stores it as the
 * company of the shared registration data and closes the screen with a success result. The
 * no-title feature is requested before setContentView because Android only accepts window features
 * before content is set. initViews then wires the button to the listener below.
 */
package com.garvidor.didi.gui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.Company;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

/**
 * [添加公司]
 * 
 */
public class AddCompanyActivity extends RawActivity {

    private TitleView titleView;
    private EditText nameInput;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_company);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.title_add_commpany), null);
        nameInput = (EditText) findViewById(R.id.et_activity_add_company_name);
        StringUtil.setMaxLength(nameInput, 40);
        nextButton = (Button) findViewById(R.id.btn_activity_add_company_next_step);
        nextButton.setOnClickListener(nextClickListener);
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An empty field only shows a toast and keeps the screen open. Text made only of
            // spaces is not empty here and is accepted as a name.
            if (TextUtils.isEmpty(nameInput.getText().toString())) {
                ToastUtils.getInstance().showShort(R.string.input_company_name);
            } else {
                Company company = new Company();
                company.mName = nameInput.getText().toString();
                // The name travels through the shared registration singleton; the result intent
                // carries only a true flag under return_company_ok.
                RegisterData.getInstance().company = company;
                Intent intent = new Intent();
                intent.putExtra("return_company_ok", true);
                AddCompanyActivity.this.setResult(RESULT_OK, intent);
                // Hides the keyboard before finish so it does not stay open over the previous
                // screen.
                ViewUtil.hideSoftInput(AddCompanyActivity.this);
                finish();
            }
        }
    };

}
