/*
 * Shows an order's title banner in one of two modes: a valid layout with title, description and
 * carpool or fast-car icons filled from a TripOrder, or an invalid layout with a failure message
 * from a StriveOrderResult. Both entry points go through setBgByOrderType, which picks the visible
 * layout and the content background from the order type and night mode. Type 2 also starts a short
 * blink, driven by a runnable that reposts itself on the main thread. Every call to
 * setBgByOrderType first cancels any blink already running.
 */
package com.garvidor.didi.gui.main.fragment.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.config.AppConfig;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.TripOrder;

public class OrderTitleView extends RelativeLayout {
  private ImageView mIcCarpool;
  private TextView mTxtValidTitle;
  private TextView mTxtValidText;
  private View mContentView;
  private View mLayoutValid;
  private View mLayoutInvalid;
  private TextView mTxtInvalidTitle;
  private TextView mTxtInvalidText;
  private ImageView mIvFastCar;
  private TripOrder mTripOrder;
  /**
   * Checked by the runnable before each toggle, together with blinkCount, which startBlink resets
   * to zero.
   */
  private boolean blinkStoped = true;
  private int blinkCount = 0;
  // Toggles the failure background and text colour a limited number of times
  private Runnable mBlinkRunnable = new Runnable() {
    @Override
    public void run() {
        // Post-increment allows four toggles: counts 0 to 3 pass, and the fifth run sees 4, stops
        // and does not repost. Starting from fail_bkg the sequence is blink, fail, blink, fail, so
        // it ends on fail_bkg with white text.
        if(!blinkStoped && blinkCount ++ < 4) {
            // The tag on this view records which drawable is showing; startBlink seeds it with
            // order_title_fail_bkg before the first post.
            Object tag = getTag();
            if(tag != null) {
                int value = ((Integer)tag).intValue();
                Integer resid = R.drawable.order_title_fail_bkg;
                if(value == R.drawable.order_title_fail_bkg) {
                    resid = R.drawable.order_title_fail_blink_bkg;
                    setInvalidTextColor(getContext().getResources().getColor(R.color.c_red_ff0000));
                } else {
                    setInvalidTextColor(getContext().getResources().getColor(R.color.c_white_ffffffff));
                }
                setTag(resid);
                setBackgroundResource(resid);
                MainThreadHelper.postDelayed(mBlinkRunnable, 100L);
            }
        }
    }
  };

  public OrderTitleView(Context context) {
      super(context);
      initViews(context);
  }

  public OrderTitleView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initViews(context);
  }

  public OrderTitleView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initViews(context);
  }

  /**
   * 继续接单失败相关的信息
   */
  public void setInvalidMsg(StriveOrderResult striveResult) {
    if (striveResult != null) {
      // Forces type 2, which switches to the invalid layout and restarts the blink from the
      // beginning.
      setBgByOrderType(2);
      mTxtInvalidTitle.setText(striveResult.getTitle());
      // An empty or null text hides the second line instead of leaving a blank row.
      if (TextUtils.isEmpty(striveResult.getText())) {
        mTxtInvalidText.setVisibility(View.GONE);
      } else {
        mTxtInvalidText.setVisibility(View.VISIBLE);
        mTxtInvalidText.setText(striveResult.getText());
      }
    }
  }

  /**
   * 记录title信息等信息
   */
  public void setTripOrder(TripOrder tripOrder) {
      if (tripOrder == null) {
          return;
      }
      mTripOrder = tripOrder;

      // Fills the valid layout only when the inflated layout supplied the title view; otherwise
      // the order is just stored.
      if (mTxtValidTitle != null) {
          mTxtValidTitle.setText(mTripOrder.mTitle);
          mTxtValidText.setText(mTripOrder.mDescription);

          setBgByOrderType(mTripOrder.mOrderType);
          // Trip type 1 shows the carpool icon; any other value hides it.
          mIcCarpool.setVisibility(mTripOrder.mTripType == 1 ? View.VISIBLE : View.GONE);
          // This assumes mOrder is non-null; it decides the fast-car icon.
          Order order = mTripOrder.mOrder;
          mIvFastCar.setVisibility(order.mIsFastCar == 1 ? View.VISIBLE : View.GONE);
      }
  }

  private void setInvalidTextColor(int color) {
       mTxtInvalidTitle.setTextColor(color);
       mTxtInvalidText.setTextColor(color);
  }

  private void initViews(Context context) {
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflates into this view itself, so the children found below live inside this
      // RelativeLayout; all three constructors call this before any setter can run.
      inflater.inflate(R.layout.main_order_fragment_title_layout, this);
      mContentView = findViewById(R.id.rlt_content);
      mIcCarpool = (ImageView) findViewById(R.id.iv_main_order_carpool);
      mTxtValidTitle = (TextView) findViewById(R.id.txt_valid_title);
      mTxtValidText = (TextView) findViewById(R.id.txt_valid_text);
      mLayoutValid = findViewById(R.id.layout_order_valid);
      mLayoutInvalid = findViewById(R.id.layout_order_invalid);
      mTxtInvalidTitle = (TextView) findViewById(R.id.txt_invalid_title);
      mTxtInvalidText = (TextView) findViewById(R.id.txt_invalid_text);
      mIvFastCar = (ImageView) findViewById(R.id.iv_main_order_fastcar);
  }

  private void startBlink() {
      blinkStoped = false;
      blinkCount = 0;
      // Seeds the tag the runnable reads; the first toggle happens 100 ms later.
      setTag(R.drawable.order_title_fail_bkg);
      MainThreadHelper.postDelayed(mBlinkRunnable, 100L);
  }

  private void stopBlink() {
      blinkStoped = true;
      MainThreadHelper.removeTask(mBlinkRunnable);
  }

  private void setBgByOrderType(int orderType) {
      // Cancel any blink first, so leaving type 2, or entering it again, never leaves an older
      // cycle running alongside a new one.
      stopBlink();
      int resid = R.drawable.order_title_bkg;
      if(AppConfig.getInstance().isNightMode()) {
          resid = R.drawable.order_title_night_bkg;
      }
      // Any type other than 0, 1 or 2 keeps the current layout visibility and uses the default or
      // night background.
      switch (orderType) {
          case 2:
              mLayoutValid.setVisibility(View.GONE);
              mLayoutInvalid.setVisibility(View.VISIBLE);
              // The failure background is used in both day and night mode.
              resid = R.drawable.order_title_fail_bkg;
              setInvalidTextColor(getContext().getResources().getColor(R.color.c_white_ffffffff));
              startBlink();
              break;
          case 1:
              mLayoutValid.setVisibility(View.VISIBLE);
              mLayoutInvalid.setVisibility(View.GONE);
              resid = AppConfig.getInstance().isNightMode() ? R.drawable.order_preorder_title_night_bkg : R.drawable.order_preorder_title_bkg;
              break;
          case 0:
              mLayoutValid.setVisibility(View.VISIBLE);
              mLayoutInvalid.setVisibility(View.GONE);
              break;
      }
      mContentView.setBackgroundResource(resid);
  }
}
