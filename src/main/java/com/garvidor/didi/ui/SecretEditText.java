/*
 * Shows a phone-style number with its middle digits masked and keeps the unmasked value for
 * getInitText. A text watcher clears the intact flag on edits, and after that getInitText returns
 * whatever is typed in the field.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SecretEditText extends EditText {

	private String secretContent;
	/**
	 * True while the field still holds the masked text set by setSecretContent, so getInitText can
	 * return secretContent instead of the asterisks.
	 */
	private boolean initTextIntact = true;
	
	public SecretEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Only a change starting at index 0 that replaces at least one character keeps the
				// flag. Any other edit, including typing at the end, counts as a user edit.
				if (start != 0 || count <= 0) {
					initTextIntact = false;
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	public String getInitText() {
		if (!initTextIntact) {
			return super.getText().toString();
		}
		
		return secretContent;
	}
	
	public void setSecretContent(String s) {
		secretContent = s;
	    StringBuilder outputBuffer = new StringBuilder(s);
	    String result = null;
	    int firstspace = 3;
	    int thirdspace = 4;
	    int length = s.length();
	    // For 11 characters, 3 are kept at the front and 4 at the end, so "13812345555" becomes
	    // "138****5555". For other lengths 4 are kept at each end, and 8 or fewer characters stay
	    // unmasked.
	    if (length == 11) {
	    	firstspace = 3;
	    	thirdspace = 4;
	    } else {
	    	firstspace = 4;
	    	thirdspace = 4;
	    }
	    for (int i = 0; i < length; i++) {
	    	if (i >= firstspace && i < length - thirdspace) { // mask the middle characters
	    		char c = '*';
	    		outputBuffer.setCharAt(i, c);
	    		continue;
	    	}
	    }
	    result = outputBuffer.toString();    
	    super.setText(result);		
	    // This is reset after setText because setText fires beforeTextChanged. Replacing an empty
	    // field reports count 0 and would otherwise clear the flag.
	    initTextIntact = true;
	}
}
