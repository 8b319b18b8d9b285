/*
 * Builds each trip record row from a TripOrder and its Order: the start date and time, a joined
 * line of tip, bonus, price change and reward, the status text and its color, the pickup and
 * drop-off names, and order type badges. Views are reused through a holder stored in the row tag.
 * Theme attributes are resolved against the hosting Activity, so the adapter must be built with an
 * Activity context. Within each getView call, a single TypedValue is reused for every attribute
 * lookup.
 */
package com.garvidor.didi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.NumberUtils;

import java.util.List;

/**
 * 行程记录adapter
 */
public class TripOrderAdapter extends ArrayAdapter<TripOrder> {

    /**
     * Used to inflate rows and resolve theme attributes, and set by casting the constructor's
     * context.
     */
    private Activity activity;

    public TripOrderAdapter(Context context, List<TripOrder> data) {
        // The base class never inflates the -1 layout id, because getView is overridden.
        super(context, -1, data);
        // Passing a context that is not an Activity throws ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TripOrderViewHolder holder;
        if (convertView != null) {
            holder = (TripOrderViewHolder) convertView.getTag();
        } else {
            holder = new TripOrderViewHolder();
            convertView = View.inflate(activity, R.layout.order_list_item, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }

        TripOrder tripOrder = getItem(position);
        Order order = tripOrder.mOrder;

        //日期
        String[] dateAndTime = DateTimeFormatUtils.getDateAndTime(order.mStartTime * 1000L);
        if (TextUtils.isEmpty(dateAndTime[0]) || TextUtils.isEmpty(dateAndTime[1])) {
            holder.titleView.setText(null);
        } else {
            holder.titleView.setText(dateAndTime[0] + " " + dateAndTime[1]);
        }

        StringBuilder builder = new StringBuilder();
        //取小费
        float fPrice = order.mTip;
        // The tip is a float, and values at or below 0.001 add no tip entry.
        if (fPrice > 0.001) {
            builder.append(getContext().getString(R.string.order_list_tip_string, NumberUtils.formatYuan(fPrice)));
        }

        //取奖励
        int bonus = order.mBonus;
        if (bonus > 0) {
            // Each segment after the first is preceded by " | ". Example: tip 5, no bonus, dimi -2
            // and no reward give the tip text, then " | ", then the decrease text formatted with
            // 2.
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(getContext().getString(R.string.order_list_bonus_string, bonus));
        }

        //取涨点
        int dimi = order.mDimi;
        //有涨点
        if (dimi > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(getContext().getString(R.string.order_list_price_bonus_string, dimi));
        }
        //有降点
        else if (dimi < 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(getContext().getString(R.string.order_list_price_decent_string, Math.abs(dimi)));
        }
        //取红包
        fPrice = order.mReward;
        if (fPrice > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(getContext().getString(R.string.order_list_reward_string, NumberUtils.formatYuan(fPrice)));

        }
        // With no segments, the tip line is cleared and removed from the layout, so a recycled row
        // does not show the previous order's extras.
        if (!TextUtils.isEmpty(builder)) {
            holder.tipView.setText(builder);
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
            holder.tipView.setText(null);
            holder.tipView.setVisibility(View.GONE);
        }

        //订单状态
        String orderStatusText = TripOrderManager.getInstance().getOrderStatusText(tripOrder);
        holder.statusView.setText(orderStatusText);

        int orderState = order.mOrderState.getState();
        TypedValue tv = new TypedValue();
        // The state codes listed here take the theme's complete text color, and any other state
        // uses the fixed gray color resource.
        if (orderState == 14
                || orderState == 15
                || orderState == 17
                || orderState == 16
                || orderState == 4
                || orderState == 9) {
            // resolveAttribute with resolveRefs set to true fills tv.resourceId with the
            // referenced color state list.
            activity.getTheme().resolveAttribute(R.attr.driver_fragment_order_status_complete_text_color, tv, true);
            ColorStateList statusColor = getContext().getResources().getColorStateList(tv.resourceId);
            holder.statusView.setTextColor(statusColor);
        } else {
            ColorStateList statusColor = getContext().getResources().getColorStateList(R.color.c_gray_666666);
            holder.statusView.setTextColor(statusColor);
        }

        //显示起点
        if (TextUtils.isEmpty(order.mFromName)) {
            holder.fromView.setText(getContext().getString(R.string.main_driver_unknown_addr));
        } else {
            holder.fromView.setText(order.mFromName);
            holder.fromIconView.setVisibility(View.VISIBLE);
            holder.fromView.setVisibility(View.VISIBLE);
        }

        //显示终点
        if (TextUtils.isEmpty(order.mToName)) {
            holder.toIconView.setVisibility(View.GONE);
            holder.toView.setVisibility(View.GONE);
        } else {
            holder.toView.setText(order.mToName);
            holder.toIconView.setVisibility(View.VISIBLE);
            holder.toView.setVisibility(View.VISIBLE);
        }

        // This becomes true when any of the assign, fast car or carpool badges is shown. If none
        // is shown, assignIcon is reused for the instant or preorder badge.
        boolean hasBgIcon = false;
        //派单
        if (order.mAssignType == 1) {
            holder.assignIcon.setVisibility(View.VISIBLE);
            activity.getTheme().resolveAttribute(R.attr.driver_fragment_order_assign, tv, true);
            holder.assignIcon.setBackgroundResource(tv.resourceId);
            hasBgIcon = true;
            //抢单
        } else {
            holder.assignIcon.setVisibility(View.GONE);
        }

        //专车
        if (order.mIsFastCar == 1) {
            holder.fastCarIcon.setVisibility(View.VISIBLE);
            hasBgIcon = true;
        } else {
            holder.fastCarIcon.setVisibility(View.GONE);
        }

        //拼车
        if (tripOrder.mTripType == 1) {
            holder.carpoolIcon.setVisibility(View.VISIBLE);
            hasBgIcon = true;
        } else {
            holder.carpoolIcon.setVisibility(View.GONE);
        }

        //普通 实时单 和 预约单
        if (!hasBgIcon) {
            holder.assignIcon.setVisibility(View.VISIBLE);

            //实时单
            if (order.mOrderType == 0) {
                activity.getTheme().resolveAttribute(R.attr.driver_fragment_order_instant, tv, true);
                holder.assignIcon.setBackgroundResource(tv.resourceId);
                //预约单
            } else {
                activity.getTheme().resolveAttribute(R.attr.driver_fragment_order_preorder, tv, true);
                holder.assignIcon.setBackgroundResource(tv.resourceId);
            }

        }

        return convertView;
    }

    private static class TripOrderViewHolder {
        public TextView titleView; //时间
        public TextView tipView; //小费 奖励
        public TextView statusView; //订单状态
        public View fromIconView; //起点图标
        public TextView fromView; //起点
        public View toIconView; //终点图标
        public TextView toView; //终点
        public ImageView carpoolIcon; //拼车图标
        public ImageView assignIcon; //抢单派单图标
        public ImageView fastCarIcon; //专车图标

        /**
         * Looks up each child view once, when the row is first inflated, and getView then only
         * reads these fields.
         */
        public void bindViews(View view) {
            titleView = (TextView) view.findViewById(R.id.txt_title);
            tipView = (TextView) view.findViewById(R.id.tip_bonus);
            statusView = (TextView) view.findViewById(R.id.comment_status);
            fromIconView = view.findViewById(R.id.iv_order_from);
            fromView = (TextView) view.findViewById(R.id.tv_address_from);
            toIconView = view.findViewById(R.id.iv_order_to);
            toView = (TextView) view.findViewById(R.id.tv_address_to);

            carpoolIcon = (ImageView) view.findViewById(R.id.iv_carpool_icon);
            assignIcon = (ImageView) view.findViewById(R.id.iv_assign_icon);
            fastCarIcon = (ImageView) view.findViewById(R.id.iv_fastcar_icon);
        }
    }
}
