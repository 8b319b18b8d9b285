/*
 * Builds an amount-entry row from an inflated layout that holds a title, a unit label, an edit
 * field and a separate hint label. An internal text watcher passes every change on to an optional
 * outside watcher. It also shows the hint label only while the field is empty, caps input through
 * NumberUtils at 9999.99 and enlarges the digits once something is typed. setText applies the same
 * cap to values set from code, and setEnabled switches focusability and colours together.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.util.NumberUtils;

public class LetPayEditText extends RelativeLayout {
	private TextView titleView;
	private TextView unitView;
	private EditText valueEdit;
	private TextView hintView;
	private CharSequence hint;
	private String text;
	
	private String key;
	
	public LetPayEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
		initAttributes(context, attrs);
	}
	
	public LetPayEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		initAttributes(context, attrs);
	}
	
	public LetPayEditText(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * The second argument goes through setText, so it becomes the field's value under the same
	 * 9999.99 cap and zero rule.
	 */
	public LetPayEditText(Context context, String title, String hint) {
		super(context);
		initViews(context);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		
		setText(hint);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return valueEdit.getText().toString();
	}
	
	public EditText getEditText() {
		return valueEdit;
	}
	
	/**
	 * Only one outside listener is kept, and a later call replaces it; the internal watcher relays
	 * all three callbacks to it.
	 */
	private TextWatcher textWatcher;
	
	public void setTextWatcher(TextWatcher watcher) {
		textWatcher = watcher;
	}
	
	/**
	 * This field initializer runs before any constructor body, so the watcher exists when
	 * initViews registers it.
	 */
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (textWatcher != null) {
				textWatcher.onTextChanged(s, start, before, count);
			}
			if(TextUtils.isEmpty(s)) {
				hintView.setVisibility(View.VISIBLE);
			} else {
				hintView.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (textWatcher != null) {
				textWatcher.beforeTextChanged(s, start, count, after);
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The 9999.99 limit is applied before the outside watcher's afterTextChanged is
			// called.
			NumberUtils.limitInput(valueEdit, 9999.99f);
			if (textWatcher != null) {
				textWatcher.afterTextChanged(s);
			}
			
			// An empty field uses 18 dip and any content 24 dip, so the size changes on the first
			// typed and the last deleted character.
			if (TextUtils.isEmpty(s.toString())) {
				valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			} else {
				valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			}
		}
	};
	
	/**
	 * Writes to the separate hint label, not to the EditText's own hint.
	 */
	public void setHint(SpannableString hint) {
		if (!TextUtils.isEmpty(hint)) {
			this.hint = hint;
		}
		
		if (valueEdit != null && !TextUtils.isEmpty(this.hint)) {
			this.hint = hint;
			hintView.setText(this.hint);
		}
	}
	
	public void setHint(String hint) {
		if (!TextUtils.isEmpty(hint)) {
			this.hint = hint;
		}
		
		if (valueEdit != null && !TextUtils.isEmpty(this.hint)) {
			this.hint = hint;
			hintView.setText(this.hint);
		}
	}
	
	/**
	 * A value parsing above 9999.99, such as "10000", is ignored and the field keeps its text. An
	 * empty or null argument re-applies the last accepted text, if there is one. When
	 * NumberUtils.parseCents gives 0 the field shows "0", and the cursor goes after the last
	 * character.
	 */
	public void setText(String text) {
		if (!TextUtils.isEmpty(text)) {
			if (NumberUtils.parseFloatSafe(text) > 9999.99f) {
				return;
			}
			this.text = text;
		}
		
		if (valueEdit != null && !TextUtils.isEmpty(this.text)) {
			if (!TextUtils.isEmpty(text)) {
				this.text = text;
			}
			if (NumberUtils.parseCents(this.text) == 0) {
				this.text = "0";
			}
			valueEdit.setText(this.text);
			valueEdit.setSelection(this.text.length());
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Enabling also requests focus for the edit field; disabling makes it unfocusable and
		// greys title, value and unit alike.
		super.setEnabled(enabled);
		if(enabled) {
			this.valueEdit.setFocusable(true);
			this.valueEdit.setFocusableInTouchMode(true);
		    this.valueEdit.requestFocus();
		    int color = getResources().getColor(R.color.c_gray_4a4c5b);
		    titleView.setTextColor(color);
		    valueEdit.setTextColor(getResources().getColor(R.color.c_orange_fc772a));
		    unitView.setTextColor(color);
		} else {
			this.valueEdit.setFocusable(false);
			this.valueEdit.setFocusableInTouchMode(false);
			int color = getResources().getColor(R.color.c_gray_858e98);
			titleView.setTextColor(color);
		    valueEdit.setTextColor(color);
		    unitView.setTextColor(color);
		}
	}
	
	/**
	 * Called only from the constructors that receive attributes. These values go straight to the
	 * views, so the 9999.99 cap in setText does not apply to them.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, AppStyles.Styleable.LetPayEditText);
		// attribute indexes: 0 title, 1 value, 2 edit text hint
		String title = a.getString(0);
		String hint = a.getString(1);
		String et_hint = a.getString(2);
		a.recycle();
		titleView.setText(title);
		if (!TextUtils.isEmpty(et_hint)) {
			hintView.setText(et_hint);
		}
		if(!TextUtils.isEmpty(hint)){
			valueEdit.setText(hint);
			valueEdit.setSelection(hint.length());
		}
	}
	
	private void initViews(Context context) {
		// Inflates into this layout itself and looks up the child views by id; every other method
		// relies on these fields being set here.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.let_pay_edittext_view,
				this);
		titleView = (TextView) view.findViewById(R.id.left_pay_item_title);
		unitView = (TextView) view.findViewById(R.id.left_pay_yuan);
		valueEdit = (EditText) view.findViewById(R.id.let_pay_et);
		hintView = (TextView) view.findViewById(R.id.edit_hint);
		if (!TextUtils.isEmpty(hint)) {
			hintView.setText(hint);
		}
		if (!TextUtils.isEmpty(text)) {
			setText(text);
		}
		valueEdit.addTextChangedListener(watcher);
	}
	
}
