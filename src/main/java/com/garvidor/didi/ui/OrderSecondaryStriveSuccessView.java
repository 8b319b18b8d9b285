/*
 * An overlay that shows an order's route, a countdown and contact buttons, then removes itself.
 * bind stores the order and fills the addresses, then in a posted task starts the enter animation,
 * a countdown on countdownHandler and an extra-info request. The JSON reply fills in call and IM
 * contact data. The countdown, the hide text and the background all end in dismiss, which stops
 * pending countdown messages and detaches the view once the exit animation ends. bind must run
 * before any tick or reply arrives, since both read the order.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSecondaryStriveSuccessView extends RelativeLayout{

    public TextView hideText;
    public TextView countdownText;
    public CallButton callButton;
    public IMButton imButton;
    public TextView fromText;
    public TextView toText;
    private PsngerInfoRetrieveView loadingView;
    private View contentView;
    private View bgView;

    private Order order;
    private ContactInfo contactInfo;
    private ContactExtraInfo contactExtraInfo;

    /**
     * Only the raw-string callback does work: the reply is parsed by hand, and anything but errno
     * 0 is ignored.
     */
    ResultCallback responseListener = new ResultCallback() {
        @Override
        public void onResponse(String tag, BaseResponse response) {
         
        }
        @Override
        public void onString(String tag, String response) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.optInt("errno") == 0) {
                    JSONObject obj =json.optJSONObject("data");
                    if (null != obj) {
                        // contactInfo comes from extrainfo.useTaxi; if extrainfo is missing, the
                        // field keeps whatever an earlier reply left in it.
                        JSONObject extrainfo =obj.optJSONObject("extrainfo");
						if(null != extrainfo){
							JSONObject useTaxi =extrainfo.optJSONObject("useTaxi");
							contactInfo = ResponseParser.parseContactInfo(useTaxi);
						}

                        JSONObject imSessionObj = obj.optJSONObject("im_session_info");
                        contactExtraInfo = ResponseParser.parseContactExtraInfo(imSessionObj);
                        long nearby_time = obj.optLong("driver_nearby_time");
                        // The driver nearby time is stored against this order's id; a missing key
                        // gives 0 from optLong.
                        ImConfig.getInstance().setNearbyTime(order.mOrderId, nearby_time);
                    }
					
					// Contact info from the reply is taken only when the order has none yet, so an
					// existing mCarUserContactInfo is never overwritten; the call button is then
					// shown, as bind would have done.
					if(null != contactInfo && null == order.mCarUserContactInfo){
                        order.mCarUserContactInfo = contactInfo;
                        callButton.setOrder(order);
                        callButton.setVisibility(View.VISIBLE);
                        
					}

                    // The loading view stays visible until the IM session data parses to a
                    // non-null value.
                    if (null != contactExtraInfo) {
                        imButton.setOrder(order);
                        imButton.setContactExtraInfo(contactExtraInfo);
                        loadingView.setVisibility(GONE);
                    } 
                }

            } catch (JSONException e) {
                // A malformed reply is only logged, and the buttons keep their current state.
                DriverLog.logError(e.toString());
            }
        }

    };

    public OrderSecondaryStriveSuccessView(Context context) {
        super(context);
        initViews();
    }

    public OrderSecondaryStriveSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews(){
        // Inflating with this as the root adds the layout's children to this view, so the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.order_secondary_strive_success_layout, this);
        
        hideText = (TextView)findViewById(R.id.tv_order_secondary_success_hide);
        countdownText = (TextView)findViewById(R.id.tv_order_secondary_success_count);
        callButton = (CallButton) findViewById(R.id.callbtn_order_secondary_success);
        imButton = (IMButton) findViewById(R.id.imbtn_order_secondary_success);
        fromText = (TextView)findViewById(R.id.txt_address_from);
        toText = (TextView)findViewById(R.id.txt_address_to);
        loadingView = (PsngerInfoRetrieveView) findViewById(R.id.view_order_secondary_success_loading);
        contentView = findViewById(R.id.view_order_secondary_content);
        bgView = findViewById(R.id.view_order_secondary_bg);

        hideText.setOnClickListener(clickListener);
        bgView.setOnClickListener(clickListener);
    }


    public void dismiss(){
        // Pending countdown messages are dropped first, so a later tick cannot call dismiss again
        // while the exit animation runs.
        countdownHandler.removeCallbacksAndMessages(null);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            // The view removes itself from its parent only when the exit animation ends, so the
            // animation plays while the view is still attached; this relies on the parent being a
            // ViewGroup.
            @Override
            public void onAnimationEnd(Animation arg0) {
                ((ViewGroup)OrderSecondaryStriveSuccessView.this.getParent()).removeView(OrderSecondaryStriveSuccessView.this);
            }
        };
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.order_secondary_strive_success_out);
        animation.setAnimationListener(listener);
        contentView.startAnimation(animation);
    }

    public void bind(Order order){
        this.order = order;
        fromText.setText(this.order.mFromName);
        toText.setText(this.order.mToName);

        // The call button shows at once only when the order already has contact info; otherwise
        // the extra-info reply may show it later.
        if(null != this.order.mCarUserContactInfo){
            callButton.setOrder(this.order);
            callButton.setVisibility(View.VISIBLE);
        }else{
            callButton.setVisibility(View.GONE);
        }
       
        // Posting defers the animation, countdown and request to the view's message queue, so they
        // run after bind has returned.
        OrderSecondaryStriveSuccessView.this.post(new Runnable(){

            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.order_secondary_strive_success_in);
                contentView.startAnimation(animation);
                contentView.setVisibility(View.VISIBLE);

                Message msg = countdownHandler.obtainMessage();
                msg.what = 15;
                countdownHandler.sendMessage(msg);
                
                ApiRequests.getExtraInfo(responseListener, OrderSecondaryStriveSuccessView.this.order.mOrderId,
                        OrderSecondaryStriveSuccessView.this.order.mIsFastCar, 0);
            }
        
        });
    }

    /**
     * Each message carries the seconds left in what. Starting from 15, it shows 15, 14 … 0 one
     * second apart, and the message with -1 that follows calls dismiss, about 16 seconds after the
     * start.
     */
    Handler countdownHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            int countdown = msg.what;
            if (0 > countdown) {
                dismiss();
            } else {
                countdownText.setText(getResources().getString(R.string.order_second_countdown_text, countdown));
                Message message =  obtainMessage();
                message.what =countdown - 1;
                sendMessageDelayed(message, 1000);
                DriverLog.logDebug("test countdown : " + message.what);
            }
        };
    };
    
    private OnClickListener clickListener =new OnClickListener(){

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
