/*
 * Displays a phone-style number with its middle characters replaced by asterisks. Null input
 * leaves the current text unchanged.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 将手机号脱敏，例如 138****5555
 * 
 *
 */
public class SecretTextView extends TextView {
	
	public SecretTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setSecretString(String s) {
		if (s != null) {
			// Strings shorter than 9 characters are shown as they are.
			if (s.length() >= 9) {
				StringBuilder outputBuffer = new StringBuilder(s);
				String result = null;
				int firstspace = 3;
				int thirdspace = 4;
				int length = s.length();
				// For a 12-character string, 4 are kept at each end, so characters 4 to 7 become
				// "****".
				if (length == 11) {
					firstspace = 3;
					thirdspace = 4;
				} else {
					firstspace = 4;
					thirdspace = 4;
				}
				for (int i = 0; i < length; i++) {
					if (i >= firstspace && i < length - thirdspace) { // mask
																		// the middle
																		// characters
						char c = '*';
						outputBuffer.setCharAt(i, c);
						continue;
					}
				}
				result = outputBuffer.toString();
				super.setText(result);
			} else {
			super.setText(s);
			}
		}
	}
}
