/*
 * Shows an initial number in masked form and keeps the real number behind it. The first edit
 * clears the field, and getNum then returns what the user types. The showingInitNum flag links
 * setInitNum, the watcher and getNum.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.util.StringUtil;

public class SensitiveNumEdit extends EditText {

	protected String initNum;

	/**
	 * True while the masked initial number is displayed. While it is true, getNum returns initNum
	 * instead of the field text.
	 */
	protected boolean showingInitNum = false;

	protected TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			DriverLog.logDebug("SensitiveNumEdit", "onTextChanged:" + s);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			DriverLog.logError("SensitiveNumEdit", "beforeTextChanged:" + s + " mInit:" + showingInitNum);
			// The flag is cleared before setText("") because setText fires this callback again.
			// The flag stops that nested call from recursing.
			if (showingInitNum) {
				showingInitNum = false;
				setText("");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			DriverLog.logDebug("SensitiveNumEdit", "afterTextChanged:" + s.toString());
			DriverLog.logDebug("SensitiveNumEdit", "afterTextChanged getText:" + getText());
		}
	};

	public SensitiveNumEdit(Context context, AttributeSet attrs) {
		super(context, attrs);

		addTextChangedListener(textWatcher);
	}

	public void setInitNum(String num) {
		DriverLog.logDebug("SensitiveNumEdit", "init");

		// Empty or null input keeps the previous number and state.
		if (TextUtils.isEmpty(num)) {
			return;
		}
		initNum = num;
		String maskNumber = StringUtil.maskNumber(num);
		// The mask is set before the flag is raised. Otherwise setting it would count as a user
		// edit and clear the field.
		setText(maskNumber);
		showingInitNum = true;
	}

	public String getNum() {
		return showingInitNum ? initNum : getText().toString();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		DriverLog.logDebug("SensitiveNumEdit", "setText:" + text);
	}
}
