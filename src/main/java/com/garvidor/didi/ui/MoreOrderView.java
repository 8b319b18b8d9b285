/*
 * Shows one trip order as a card with order-type labels, from/to addresses, a status line,
 * passenger info and up to three action slots. setData stores the order and calls updateActions,
 * which picks the labels, the status text and which slots appear, with their text, icon and click
 * listener, from the order state, the fast-car flag and two mode flags (isNormal, expanded). The
 * expand and collapse listeners flip expanded and redraw the slots. Other listeners open web pages
 * for online service and complaints, or start a signed end-order page, directly for fast-car
 * orders and after a confirm dialog otherwise.
 */
package com.garvidor.didi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.dialog.EndOrderDialog;
import com.garvidor.didi.gui.H5.ComplaintH5Activity1;
import com.garvidor.didi.gui.H5.EndOrderH5Activity1;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.model.CreditExtraInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom layout whose child views come from R.layout.more_order_view; it builds only through the
 * XML constructor, so it is meant to be placed in a layout file.
 */
public class MoreOrderView extends RelativeLayout {
    private TextView titleView;
    private OrderAddressView addressView;
    private ImageView orderLabelView1;
    private ImageView orderLabelView2;
    private TextView statusView;
    private PsngerInfoView psngerInfoView;
    private TextView actionText1;
    private TextView actionText2;
    private TextView actionText3;
    private LinearLayout actionLayout1;
    private LinearLayout actionLayout2;
    private LinearLayout actionLayout3;
    private ImageView actionIcon1;
    private ImageView actionIcon2;
    private ImageView actionIcon3;
    private ImageView lineView;
    private ImageView dividerView1;
    private ImageView dividerView2;

    /**
     * Set by setData and read by every listener and by updateActions; the listeners are attached
     * only in updateActions, which runs after this is set, so a click never sees it null.
     */
    private TripOrder tripOrder;
    /**
     * Shortcut to tripOrder.mOrder, taken once in setData so updateActions and updateCountDown
     * read the same order.
     */
    private Order order;
    /**
     * May be null; updateActions then hides the status line in countdown mode, and the cancel
     * dialog falls back to default content.
     */
    private CreditExtraInfo creditExtraInfo;
    private PsngerInfoView.RetrieveClickListener retrieveClickListener;

    /**
     * Kept across setData calls, so a card that was expanded stays expanded when new data arrives;
     * only the expand and collapse listeners change it.
     */
    private boolean expanded = false;
    /**
     * When true, updateActions shows the direct actions and hides passenger info, whatever
     * expanded says. setIsNormal does not redraw, so it must be called before setData to take
     * effect.
     */
    private boolean isNormal = false;
    /**
     * Chosen per setData call; together with state 1 or 2 it swaps the plain status text for the
     * countdown text built in updateCountDown.
     */
    private boolean showCountDown = false;
    /**
     * Cache for updateCountDown. setData sets it back to null, so the text is built at most once
     * per non-empty result for each data set.
     */
    private String countDownText = null;

    /**
     * Opens the in-app web page for ongoing-order help, passing the order id and fast-car flag as
     * query parameters on top of the common ones.
     */
    private OnClickListener onlineServiceListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), WebActivity1.class);

            HashMap<String, String> params = new HashMap<String, String>();
            UrlUtils.addCommonParams(params);

            String channel = "app_czcsj_xcz";
            String businessType = "2";

            params.put("source", channel);
            params.put("businessType", businessType);
            // The order id goes under the key orderId here, while the complaint and end-order
            // pages use oid.
            params.put("orderId", tripOrder.mOrder.mOrderId);
            params.put("is_fastcar", tripOrder.mOrder.mIsFastCar + "");

            // buildUrl appends the params map to the fixed base address as the query string.
            intent.putExtra("web_activity_url",
                    UrlUtils.buildUrl("http://help.ridehail.example/static/ongoingOrderDetail.html", params));
            getContext().startActivity(intent);
        }
    };

    /**
     * Fast-car orders (mIsFastCar == 1) skip the dialog and go straight to the end-order page; all
     * others first show a notice dialog whose confirm button does the same through
     * openCancelPageListener.
     */
    private OnClickListener cancelOrderListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (tripOrder.mOrder.mIsFastCar == 1) {
                startEndOrderPage(false);
                return;
            }

            EndOrderDialog dialog = new EndOrderDialog(getContext());
            CreditExtraInfo endOrderNotice = creditExtraInfo;
            if (endOrderNotice == null) {
                // creditExtraInfo为null时使用默认内容
                endOrderNotice = new CreditExtraInfo();
                endOrderNotice.initDefaultContent(getContext());
            }
            // The notice contents are turned into a spannable so the dialog can show styled text.
            SpannableStringBuilder contentdetail = StringUtil.buildSpannable(endOrderNotice.mContents);
            dialog.setTitleText(endOrderNotice.mTitle);
            dialog.setConfirmListener(openCancelPageListener);
            dialog.setContentText(contentdetail);

            dialog.show();
        }
    };

    /**
     * Opens the complaint web page; its base URL and title come from the ServerConfig singleton at
     * click time, not when the view is built.
     */
    private OnClickListener complaintListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), ComplaintH5Activity1.class);
            String baseUrl = ServerConfig.getInstance().getComplaintInfoUrl();
            String title = ServerConfig.getInstance().getComplaintInfoTitle();

            intent.putExtra("web_activity_title", title);

            HashMap<String, String> params = new HashMap<String, String>();
            UrlUtils.addCommonParams(params);
            params.put("oid", tripOrder.mOrder.mOrderId);
            params.put("is_fastcar", tripOrder.mOrder.mIsFastCar + "");
            String url = UrlUtils.buildUrl(baseUrl, params);
            intent.putExtra("web_activity_url", url);
            getContext().startActivity(intent);
        }
    };

    /**
     * Clears expanded and redraws the slots first, then returns the address view to its normal
     * size; the expand listener runs the same two steps in the opposite order.
     */
    private OnClickListener collapseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            expanded = false;
            updateActions();
            addressView.resetToNormal();
        }
    };

    private OnClickListener expandListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            expanded = true;
            addressView.expand();
            updateActions();
        }
    };

    /**
     * Used as the dialog's confirm callback, so confirming leads to the same page the fast-car
     * path opens directly.
     */
    private OnClickListener openCancelPageListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            startEndOrderPage(false);
        }
    };

    /**
     * Inflating the children here means every view field is non-null before any setter is called.
     */
    public MoreOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * inflate with this as the parent attaches the layout to this view, so root is this view
     * itself and the lookups search its new children.
     */
    private void initViews() {
        View root = inflate(getContext(), R.layout.more_order_view, this);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        orderLabelView1 = (ImageView) root.findViewById(R.id.ic_order_label1);
        orderLabelView2 = (ImageView) root.findViewById(R.id.ic_order_label2);
        addressView = (OrderAddressView) root.findViewById(R.id.order_address);
        psngerInfoView = (PsngerInfoView) root.findViewById(R.id.psnger_info);
        statusView = (TextView) root.findViewById(R.id.tv_status);

        actionText1 = (TextView) root.findViewById(R.id.tv_order_action1);
        actionText2 = (TextView) root.findViewById(R.id.tv_order_action2);
        actionText3 = (TextView) root.findViewById(R.id.tv_order_action3);

        actionLayout1 = (LinearLayout) root.findViewById(R.id.ll_order_action1);
        actionLayout2 = (LinearLayout) root.findViewById(R.id.ll_order_action2);
        actionLayout3 = (LinearLayout) root.findViewById(R.id.ll_order_action3);

        actionIcon1 = (ImageView) root.findViewById(R.id.iv_order_action1);
        actionIcon2 = (ImageView) root.findViewById(R.id.iv_order_action2);
        actionIcon3 = (ImageView) root.findViewById(R.id.iv_order_action3);
        dividerView1 = (ImageView) root.findViewById(R.id.tv_divider1);
        dividerView2 = (ImageView) root.findViewById(R.id.tv_divider2);
        lineView = (ImageView) root.findViewById(R.id.iv_line);
    }

    /**
     * A null order is ignored and the card keeps showing its previous data. Otherwise the cached
     * countdown text is cleared so updateCountDown rebuilds it for the new order.
     */
    public void setData(TripOrder order, boolean showCountDown) {
        if (order != null) {
            countDownText = null;
            this.showCountDown = showCountDown;
            this.tripOrder = order;
            this.order = tripOrder.mOrder;
            this.creditExtraInfo = tripOrder.mCreditExtraInfo;

            // The retrieve listener stored by setRetrieveClickListener only reaches psngerInfoView
            // here, so that setter must run before setData.
            psngerInfoView.setOrder(this.order);
            psngerInfoView.setRetrieveClickListener(retrieveClickListener);
            // Slots are redrawn before the passenger section is set up from the fetch status
            // below.
            updateActions();

            // Status 0 shows a loading state and 2 a failure state; status 1 passes the fetched
            // contact info and then sets the order again so psngerInfoView redraws with it. Any
            // other value leaves the section as setOrder left it.
            int status = order.mFetchCreditExtraInfoStatus;
            if (status == 0) {
                psngerInfoView.showRetrieving();
            } else if (status == 1) {
                psngerInfoView.setContactExtraInfo(creditExtraInfo.mContactExtraInfo);
                psngerInfoView.setOrder(this.order);
            } else if (status == 2) {
                psngerInfoView.showRetrieveFailed();
            }
        }
    }

    /**
     * Only stores the flag; the next setData or expand/collapse click applies it.
     */
    public void setIsNormal(boolean isNormal) {
        this.isNormal = isNormal;
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public void setRetrieveClickListener(PsngerInfoView.RetrieveClickListener listener) {
        retrieveClickListener = listener;
    }

    /**
     * Redraws the whole card from tripOrder, order, creditExtraInfo and the flags, so it needs
     * setData to have run first. It sets labels, then addresses, then the status line, then the
     * action slots. Slots are chosen by state group (1 or 2, 3, anything else), then mode
     * (isNormal before expanded before collapsed), then the fast-car flag. Example: state 2,
     * isNormal false, expanded true, mIsFastCar 0 gives three slots, online service, end order and
     * collapse, with both dividers shown.
     */
    private void updateActions() {
        // order label
        if (order.mIsFastCar == 1 && tripOrder.mTripType == 1) {
            // 特快拼车订单
            orderLabelView1.setImageResource(R.drawable.main_announce_list_ic_fastcar);
            orderLabelView1.setVisibility(View.VISIBLE);
            orderLabelView2.setImageResource(R.drawable.main_announce_list_ic_carpool);
            orderLabelView2.setVisibility(View.VISIBLE);
        } else if (order.mIsFastCar == 1) {
            // 特快
            orderLabelView1.setImageResource(R.drawable.main_announce_list_ic_fastcar);
            orderLabelView1.setVisibility(View.VISIBLE);
            orderLabelView2.setVisibility(View.GONE);
        } else if (tripOrder.mTripType == 1) {
            // 拼车
            orderLabelView1.setImageResource(R.drawable.main_announce_list_ic_carpool);
            orderLabelView1.setVisibility(View.VISIBLE);
            orderLabelView2.setVisibility(View.GONE);
        } else {
            // 普通订单
            if (order.mOrderType == 0) {
                orderLabelView1.setImageResource(R.drawable.ic_in_trip_order_sync);
            } else {
                orderLabelView1.setImageResource(R.drawable.ic_in_trip_order_async);
            }
            orderLabelView2.setVisibility(View.GONE);
        }

        // address
        addressView.setFrom(tripOrder.mFromName);
        addressView.setTo(tripOrder.mToName);

        // status view
        int state = order.mOrderState.getState();
        // The countdown applies only while showCountDown is set and the state is 1 or 2; without
        // creditExtraInfo there is nothing to count from, so the status line is hidden.
        if (showCountDown
                && (state == 1 || state == 2)) {
            if (creditExtraInfo != null) {
                updateCountDown();
            } else {
                statusView.setVisibility(View.GONE);
            }
        } else {
            // In all other cases the status text comes from TripOrderManager, which works from the
            // whole trip order.
            statusView.setText(TripOrderManager.getInstance().getOrderStatusText(tripOrder));
            statusView.setVisibility(View.VISIBLE);
        }

        // actions
        if (order.mOrderState.getState() == 1
                || order.mOrderState.getState() == 2) {
            // Normal mode in states 1 and 2 offers online service plus end order, or end order
            // alone for fast-car orders, with no expand control.
            if (isNormal) {
                if (order.mIsFastCar == 0) {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    actionLayout3.setVisibility(View.GONE);
                    dividerView1.setVisibility(View.VISIBLE);
                    dividerView2.setVisibility(View.GONE);

                    actionText1.setText(R.string.title_online_customer_service);
                    actionIcon1.setImageResource(R.drawable.order_action_online_service);
                    actionText2.setText(R.string.title_end_order_txt);
                    actionIcon2.setImageResource(R.drawable.order_action_cancel_order);

                    actionLayout1.setOnClickListener(onlineServiceListener);
                    actionLayout2.setOnClickListener(cancelOrderListener);
                } else {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.GONE);
                    actionLayout3.setVisibility(View.GONE);
                    dividerView1.setVisibility(View.GONE);
                    dividerView2.setVisibility(View.GONE);

                    actionText1.setText(R.string.title_end_order_txt);
                    actionIcon1.setImageResource(R.drawable.order_action_cancel_order);

                    actionLayout1.setOnClickListener(cancelOrderListener);
                }
                // Normal mode hides the passenger section and its separator line; the expanded and
                // collapsed modes show them.
                psngerInfoView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else if (expanded) {
                if (order.mIsFastCar == 0) {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    actionLayout3.setVisibility(View.VISIBLE);
                    dividerView1.setVisibility(View.VISIBLE);
                    dividerView2.setVisibility(View.VISIBLE);

                    actionText1.setText(R.string.title_online_customer_service);
                    actionIcon1.setImageResource(R.drawable.order_action_online_service);
                    actionText2.setText(R.string.title_end_order_txt);
                    actionIcon2.setImageResource(R.drawable.order_action_cancel_order);
                    actionText3.setText(R.string.more_order_collapse_order);
                    actionIcon3.setImageResource(R.drawable.order_action_collapse);

                    actionLayout1.setOnClickListener(onlineServiceListener);
                    actionLayout2.setOnClickListener(cancelOrderListener);
                    actionLayout3.setOnClickListener(collapseListener);
                } else {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    actionLayout3.setVisibility(View.GONE);
                    dividerView1.setVisibility(View.VISIBLE);
                    dividerView2.setVisibility(View.GONE);

                    actionText1.setText(R.string.title_end_order_txt);
                    actionIcon1.setImageResource(R.drawable.order_action_cancel_order);
                    actionText2.setText(R.string.more_order_collapse_order);
                    actionIcon2.setImageResource(R.drawable.order_action_collapse);

                    actionLayout1.setOnClickListener(cancelOrderListener);
                    actionLayout2.setOnClickListener(collapseListener);
                }
                psngerInfoView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                actionLayout1.setVisibility(View.VISIBLE);
                actionLayout2.setVisibility(View.GONE);
                actionLayout3.setVisibility(View.GONE);
                dividerView1.setVisibility(View.GONE);
                dividerView2.setVisibility(View.GONE);

                actionText1.setText(R.string.more_order_expand_order);
                actionIcon1.setImageResource(R.drawable.order_action_expand);

                actionLayout1.setOnClickListener(expandListener);
                psngerInfoView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }
        } else if (order.mOrderState.getState() == 3) {
            if (isNormal) {
                actionLayout1.setVisibility(View.VISIBLE);
                actionLayout2.setVisibility(View.GONE);
                actionLayout3.setVisibility(View.GONE);
                dividerView1.setVisibility(View.GONE);
                dividerView2.setVisibility(View.GONE);

                actionText1.setText(R.string.title_online_customer_service);
                actionIcon1.setImageResource(R.drawable.order_action_online_service);

                actionLayout1.setOnClickListener(onlineServiceListener);
                psngerInfoView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                // For fast-car orders in normal mode the only slot is hidden again, so the card
                // shows no action at all.
                if (order.mIsFastCar == 1) {
                    actionLayout1.setVisibility(View.GONE);

                }
            } else if (expanded) {
                // In state 3, expanded non-fast-car orders show online service plus collapse;
                // fast-car orders get collapse alone.
                if (order.mIsFastCar == 0) {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    actionLayout3.setVisibility(View.GONE);
                    dividerView1.setVisibility(View.VISIBLE);
                    dividerView2.setVisibility(View.GONE);

                    actionText1.setText(R.string.title_online_customer_service);
                    actionIcon1.setImageResource(R.drawable.order_action_online_service);
                    actionText2.setText(R.string.more_order_collapse_order);
                    actionIcon2.setImageResource(R.drawable.order_action_collapse);

                    actionLayout1.setOnClickListener(onlineServiceListener);
                    actionLayout2.setOnClickListener(collapseListener);
                } else {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.GONE);
                    actionLayout3.setVisibility(View.GONE);
                    dividerView1.setVisibility(View.GONE);
                    dividerView2.setVisibility(View.GONE);

                    actionText1.setText(R.string.more_order_collapse_order);
                    actionIcon1.setImageResource(R.drawable.order_action_collapse);

                    actionLayout1.setOnClickListener(collapseListener);
                }
                psngerInfoView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                actionLayout1.setVisibility(View.VISIBLE);
                actionLayout2.setVisibility(View.GONE);
                actionLayout3.setVisibility(View.GONE);
                dividerView1.setVisibility(View.GONE);
                dividerView2.setVisibility(View.GONE);

                actionText1.setText(R.string.more_order_expand_order);
                actionIcon1.setImageResource(R.drawable.order_action_expand);

                actionLayout1.setOnClickListener(expandListener);
                psngerInfoView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            // Every state other than 1, 2 and 3 swaps end order for complaint but otherwise
            // follows the same slot layout as states 1 and 2.
            if (isNormal) {
                if (order.mIsFastCar == 0) {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    actionLayout3.setVisibility(View.GONE);
                    dividerView1.setVisibility(View.VISIBLE);
                    dividerView2.setVisibility(View.GONE);

                    actionText1.setText(R.string.title_online_customer_service);
                    actionIcon1.setImageResource(R.drawable.order_action_online_service);
                    actionText2.setText(R.string.title_complaint_txt);
                    actionIcon2.setImageResource(R.drawable.order_action_complaint);

                    actionLayout1.setOnClickListener(onlineServiceListener);
                    actionLayout2.setOnClickListener(complaintListener);
                } else {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.GONE);
                    actionLayout3.setVisibility(View.GONE);
                    dividerView1.setVisibility(View.GONE);
                    dividerView2.setVisibility(View.GONE);

                    actionText1.setText(R.string.title_complaint_txt);
                    actionIcon1.setImageResource(R.drawable.order_action_complaint);

                    actionLayout1.setOnClickListener(complaintListener);
                }
                psngerInfoView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else if (expanded) {
                if (order.mIsFastCar == 0) {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    actionLayout3.setVisibility(View.VISIBLE);
                    dividerView1.setVisibility(View.VISIBLE);
                    dividerView2.setVisibility(View.VISIBLE);

                    actionText1.setText(R.string.title_online_customer_service);
                    actionIcon1.setImageResource(R.drawable.order_action_online_service);
                    actionText2.setText(R.string.title_complaint_txt);
                    actionIcon2.setImageResource(R.drawable.order_action_complaint);
                    actionText3.setText(R.string.more_order_collapse_order);
                    actionIcon3.setImageResource(R.drawable.order_action_collapse);

                    actionLayout1.setOnClickListener(onlineServiceListener);
                    actionLayout2.setOnClickListener(complaintListener);
                    actionLayout3.setOnClickListener(collapseListener);
                } else {
                    actionLayout1.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    actionLayout3.setVisibility(View.GONE);
                    dividerView1.setVisibility(View.VISIBLE);
                    dividerView2.setVisibility(View.GONE);

                    actionText1.setText(R.string.title_complaint_txt);
                    actionIcon1.setImageResource(R.drawable.order_action_complaint);
                    actionText2.setText(R.string.more_order_collapse_order);
                    actionIcon2.setImageResource(R.drawable.order_action_collapse);

                    actionLayout1.setOnClickListener(complaintListener);
                    actionLayout2.setOnClickListener(collapseListener);
                }
                psngerInfoView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                actionLayout1.setVisibility(View.VISIBLE);
                actionLayout2.setVisibility(View.GONE);
                actionLayout3.setVisibility(View.GONE);
                dividerView1.setVisibility(View.GONE);
                dividerView2.setVisibility(View.GONE);

                actionText1.setText(R.string.more_order_expand_order);
                actionIcon1.setImageResource(R.drawable.order_action_expand);

                actionLayout1.setOnClickListener(expandListener);
                psngerInfoView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a signed URL for the end-order web page and starts it for a result. Fast-car orders
     * use a different path on the API base URL. Every caller in this class passes false.
     */
    private void startEndOrderPage(boolean isShowCancelFee) {
        Intent cancelOrderIntent = new Intent(getContext(), EndOrderH5Activity1.class);
        String url = ApiRequests.getBaseUrl() + "d_cancel_reason?";

        if (tripOrder.mOrder.mIsFastCar == 1) {
            url = ApiRequests.getBaseUrl() + "d_guide/dDriverCancel?";
        }

        // 公共参数
        HashMap<String, String> params = new HashMap<String, String>();
        // Both helpers add their common keys to the same map; a key added later, including the
        // order keys below, replaces an earlier value.
        RequestHelper.addCommonParams(params);
        UrlUtils.addCommonParams(params);

        Order order = tripOrder.mOrder;
        params.put("oid", order.mOrderId);
        params.put("trip_id", tripOrder.mTripId);
        params.put("trip_type", "" + tripOrder.mTripType);
        params.put("is_fastcar", "" + order.mIsFastCar);

        // The passenger phone is sent only when contact info exists; without it the key is absent,
        // not empty.
        if (order.mCarUserContactInfo != null) {
            params.put("p_phone", order.mCarUserContactInfo.mPhone);
        }

        // 签名
        String signature = NetworkUtils.signParams(params, null);
        params.put("signature", signature);

        // 拼接URL
        String linkUrl = UrlUtils.buildUrl(url, params);

        cancelOrderIntent.putExtra("web_activity_url", linkUrl);

        cancelOrderIntent.putExtra("extra_trip_id", tripOrder.mTripId);
        // The trip id and flag travel both in the URL and as extras. The cast needs the context to
        // be an Activity, and the result comes back to its onActivityResult with request code 401.
        cancelOrderIntent.putExtra("extra_declare", isShowCancelFee);
        ((Activity) getContext()).startActivityForResult(cancelOrderIntent, 401);
    }

    /**
     * Fills the status line with the countdown text for states 1 and 2. The text is built only
     * when the cache is empty; because null counts as empty, a result of null is rebuilt on every
     * call until setData.
     */
    private void updateCountDown() {
        if (TextUtils.isEmpty(countDownText)) {
            int state = order.mOrderState.getState();
            int countDown = 0;
            String countDownFormat = null;
            String defaultText = null;
            long nearbyControlTimeStamp = 0;
            // State 1 reads the nearby countdown fields and state 2 the get-passenger ones; each
            // also has its own late-arrival default text.
            if (state == 1) {
                countDown = creditExtraInfo.mNearbyCountDown;
                countDownFormat = creditExtraInfo.mNearbyCountDownText;
                defaultText = getContext().getString(R.string.driver_late);
                nearbyControlTimeStamp = creditExtraInfo.mNearbyControlTimeStamp;
            } else if (state == 2) {
                countDown = creditExtraInfo.mGetPsngerCountDown;
                countDownFormat = creditExtraInfo.mGetPsngerCountDownText;
                defaultText = getContext().getString(R.string.psg_late);
                nearbyControlTimeStamp = creditExtraInfo.mGetPsngerControlTimeStamp;
            }
            // Countdown 0 or below uses the default late text. Above 0 with no format string gives
            // null, which hides the status line.
            if (countDown > 0) {
                if (!TextUtils.isEmpty(countDownFormat)) {
                    // countDown大于0且countDownFormat非空时，按格式生成文案
                    if (nearbyControlTimeStamp > 0) {
                        // The control timestamp is in seconds and is multiplied by 1000 for
                        // milliseconds, so 120 becomes 120000. The relative time string followed
                        // by the before string fills the format's single placeholder.
                        countDownText = String.format(countDownFormat, DateTimeFormatUtils.getRelativeDateTime
                                (nearbyControlTimeStamp * 1000) + BaseApplication.getAppContext().getString(R.string.before));
                    } else {
                        // With a format but no usable timestamp, the plain order status text is
                        // shown instead.
                        countDownText = TripOrderManager.getInstance().getOrderStatusText(tripOrder);
                    }
                } else {
                    countDownText = null;
                }
            } else {
                countDownText = defaultText;
            }
        }
        // An empty or null result hides the status line rather than showing a blank row.
        if (!TextUtils.isEmpty(countDownText)) {
            statusView.setText(countDownText);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }


}
