/*
 * Static helpers that restyle the view comparing two route holders: visibility toggles for groups
 * of images or texts, a loser style that greys the photo border and every given text, and a winner
 * style that colours the photo border and picks red or gray for each metric. Colors are read from
 * each view's own resources, so no helper needs a context argument.
 */
package com.garvidor.didi.ui.style;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.ui.CircleImageView;

public class GrabbedOrderDriverPkUiStyle {
	/**
	 * Unlike the styling helpers below, the visibility helpers do no null check, so a null element
	 * in the varargs throws.
	 */
	public static void setVisble(final ImageView... failImgViews) {
		for (ImageView img : failImgViews) {
			img.setVisibility(View.VISIBLE);
		}
	}
	
	public static void setInvisble(final ImageView... failImgViews) {
		for (ImageView img : failImgViews) {
			img.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void setVisble(final TextView... failTextViews) {
		for (TextView txt : failTextViews) {
			txt.setVisibility(View.VISIBLE);
		}
	}
	
	public static void setInvisble(final TextView... failTextViews) {
		for (TextView txt : failTextViews) {
			txt.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Null photo or null text entries are skipped by the private helpers, so callers may pass
	 * views that a layout lacks.
	 */
	public static void setPkFailStyle(
			final CircleImageView failPhoto,
			final TextView... failTextViews
	) {
		setCircleImageFail(failPhoto);
		for (TextView txt : failTextViews) {
			setTextColorFail(txt);		
		}
	}
		
	public static void setPkWinStyle(
			final RouteInfo failTendererInfo,
			final RouteInfo winTendererInfo,
			final CircleImageView winPhoto, 
			final TextView winDistance,
			final TextView winScore, 
			final TextView winTotalResult
	) {		
		setCircleImageWin(winPhoto);
		// The smaller getLng wins the distance text, and ties count as a win: winner 3.0 against
		// loser 3.0 gives red, while 3.5 against 3.0 gives gray.
		if (winTendererInfo.getLng() <= failTendererInfo.getLng()) {
			setTextColorWin(winDistance);
		} else {
			setTextColorFail(winDistance);
		}
		// The same rule applies to getAlt for the score text; the total result text is always red,
		// whatever either comparison gives.
		if (winTendererInfo.getAlt() <= failTendererInfo.getAlt()) {
			setTextColorWin(winScore);
		} else {
			setTextColorFail(winScore);
		}
		setTextColorWin(winTotalResult);		
	}
	
	/*circleImage相关*/
	/**
	 * 赢家的头像表现
	 * @param circleImage
	 */
	private static void setCircleImageWin(final CircleImageView circleImage) {		
		if (circleImage != null) {
			circleImage.setBorderColor(circleImage.getResources().getColor(R.color.border_color_main_order_fragment_grabbed_by_others_photo_win));
			// The width of 6 is shared with the fail style, so only the border color tells winner
			// from loser.
			circleImage.setBorderWidth(6);
			circleImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 输家的头像表现
	 * @param circleImage
	 */
	private static void setCircleImageFail(final CircleImageView circleImage) {
		if (circleImage != null) {
			circleImage.setBorderColor(circleImage.getResources().getColor(R.color.border_color_main_order_fragment_grabbed_by_others_photo_fail));
			circleImage.setBorderWidth(6);
			circleImage.setVisibility(View.VISIBLE);
		}
	}
	
	/*txt相关*/
	/**
	 * 赢家的txt表现
	 * @param txt
	 */
	private static void setTextColorWin(final TextView txt) {		
		if (txt != null) {
			txt.setTextColor(txt.getResources().getColor(R.color.txt_color_main_order_fragment_grabbed_by_others_red));
		}
	}
	
	/**
	 * 输家的txt表现
	 * @param txt
	 */
	private static void setTextColorFail(final TextView txt) {		
		if (txt != null) {
			txt.setTextColor(txt.getResources().getColor(R.color.txt_color_main_order_fragment_grabbed_by_others_gray));
		}
	}
}
