/*
 * Shows message text cut to fit the view's line limit, followed by a detail label in a highlight
 * color. onTextChanged records each text set from outside the view. onDraw then, if detail mode is
 * on and the text has changed, builds the trimmed spannable and sets it back. The spannable is
 * cached in the view tag until the view is detached, and the settingText flag keeps that internal
 * setText from overwriting the recorded text.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

import java.lang.reflect.Field;

public class DidiMsgContentTextView extends TextView {

	private String originalText;
	
	/**
	 * Fallback limit that getMaxLines returns when no line-count maximum is set or the reflection
	 * fails.
	 */
	private final int collapsedLines = 3;
	
	private boolean needDetail = false;
	private boolean textChanged;
	private boolean settingText = false;

	public DidiMsgContentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.originalText = this.getText().toString();
	}
	
	public DidiMsgContentTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.originalText = this.getText().toString();
	}
	
	public void setNeedDetail(boolean needDetail) {
		this.needDetail = needDetail;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The setText call in appendDetail runs while settingText is true, so the trimmed text
		// never replaces originalText.
		if (!settingText) {
			originalText = this.getText().toString();
			this.textChanged = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// appendDetail clears textChanged, so later redraws skip the trimming until new text
		// arrives.
		if (needDetail && textChanged) {
			appendDetail();
		}
		super.onDraw(canvas);
	}

	private void appendDetail() {
		SpannableString result;
		// A SpannableString already in the tag is reused as is, which skips all line measuring.
		if (this.getTag() != null && this.getTag() instanceof SpannableString) {
			result = (SpannableString) this.getTag();
		} else {
			String detailText = this.getResources().getString(R.string.didi_msg_content_detail);
			String tempText = this.originalText;
			int maxLines = this.getMaxLines();
			// Trims two characters per pass until text, "..." and the detail label fit in
			// maxLines or no text is left. For example, 10 characters that need 4 lines against a max of 3 are cut to
			// 8, then 6, and so on.
			if (countLines(tempText + "..." + detailText) > maxLines) {
				while (tempText.length() > 0 && countLines(tempText + "..." + detailText) > maxLines) {
					tempText = tempText.substring(0, Math.max(0, tempText.length() - 2));
				}
				tempText = tempText + "...";
			}

			result = new SpannableString(tempText + detailText);
			int color = this.getResources().getColor(R.color.text_color_fd8804);
			// The color covers only the label. With tempText "abc..." (6 characters) and a
			// 4-character label, the span runs from offset 6 to 10.
			result.setSpan(new ForegroundColorSpan(color), tempText.length(),
					tempText.length() + detailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.setTag(result);	
		}
		
		// The flags are reset in finally, so a failing setText cannot leave later outside text
		// changes ignored.
		this.settingText = true;
		try {
			this.setText(result);
		} finally {
			settingText = false;
			textChanged = false;
		}
	}
	
    private int countLines(String str) {
    	// Measures with the view's paint and its width minus horizontal padding, which is the area
    	// the text is drawn in.
    	StaticLayout tempLayout = new StaticLayout(str, this.getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), 
    			Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    	return tempLayout.getLineCount();
    }
	
	@Override
    public int getMaxLines() {
		try {
			// Reads TextView's private mode, maximum and LINES constant by reflection. A
			// line-count limit returns mMaximum; any other mode returns 3.
			Field mMaxModeFiled = TextView.class.getDeclaredField("mMaxMode");
			mMaxModeFiled.setAccessible(true);
			int mMaxMode = mMaxModeFiled.getInt(this);
			
			Field mMaximumFiled = TextView.class.getDeclaredField("mMaximum");
			mMaximumFiled.setAccessible(true);
			int mMaximum = mMaximumFiled.getInt(this);
			
			Field LINESFiled = TextView.class.getDeclaredField("LINES");
			LINESFiled.setAccessible(true);
			int LINES = LINESFiled.getInt(this);
			
	        return (mMaxMode == LINES) ? mMaximum : collapsedLines;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return collapsedLines;
    }

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.setTag(null);
	}

}
