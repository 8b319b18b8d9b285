/*
 * Binds order history rows, each an OrderItem that wraps an Order plus an unread-message count.
 * getView formats the start time into a title and builds an extras line from tip, bonus and mExp2.
 * It also switches the status area between a text label and a star rating by order status. Start,
 * destination, comment text and an unread badge fill the rest, and child views are cached in a
 * ViewHolder on the view tag for recycled rows.
 */
package com.garvidor.didi.adaption;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderItem;
import com.garvidor.didi.ui.FiveStar;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.ScreenUtils;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<OrderItem> {
    public OrderListAdapter(Context context, List<OrderItem> objects) {
        super(context, -1, objects);
    }

    private static class ViewHolder {
        public TextView mTitle;         // 时间先是：4月14日  14:00
        public TextView mFrom;
        public TextView mTo;
        public FiveStar mCommentLevel;
        public TextView mCommentStatusTxt;
        public TextView mTipBonus;
        public TextView mCommentTextView;
        public TextView mUnreadCnt;

        public View mIcFrom;
        public View mIcTo;

        /**
         * Runs once per inflated row and looks up every field that getView writes.
         */
        public void inflateViewHolder(View vRoot){
            mTitle = (TextView)vRoot.findViewById(R.id.txt_title);
            mTipBonus = (TextView)vRoot.findViewById(R.id.tip_bonus);

            // 评论
            // 没有评论：“等待评论”
            // 已取消：“已取消”
            mCommentStatusTxt = (TextView)vRoot.findViewById(R.id.comment_status);

            // 评论星级 (只在已经评论的状态下主动显示)
            mCommentLevel = (FiveStar)vRoot.findViewById(R.id.comment_level);

            mIcFrom = vRoot.findViewById(R.id.ic_order_from);
            mFrom = (TextView)vRoot.findViewById(R.id.txt_order_from);

            mIcTo = vRoot.findViewById(R.id.ic_order_to);
            mTo = (TextView)vRoot.findViewById(R.id.txt_order_to);

            mCommentTextView = (TextView)vRoot.findViewById(R.id.txt_comment);
            mUnreadCnt = (TextView)vRoot.findViewById(R.id.im_unread_msg_cnt_badge);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hv;
        View vChild;
        if (convertView != null) {
            vChild = convertView;
            hv = (ViewHolder)vChild.getTag();
        }else {
            vChild = View.inflate(getContext(), R.layout.order_list_item, null);
            ScreenUtils.resizeRecursively(vChild);
            hv = new ViewHolder();
            hv.inflateViewHolder(vChild);
            vChild.setTag(hv);
        }

        OrderItem orderItem = getItem(position);
        Order order = orderItem.mOrder;

        // "4月14日  14:00"
        String o[] = DateTimeFormatUtils.getDateAndTime(order.mStartTime * 1000L);

        // The title is cleared when either part is empty, so a recycled row never keeps an older
        // time.
        if (TextUtils.isEmpty(o[0]) || TextUtils.isEmpty(o[1])){
            hv.mTitle.setText(null);
        }else {
            hv.mTitle.setText(o[0] + " " + o[1]);
        }

        // First : + tip
        // Second : + bonus
        // Third : + exp2
        String el = null;
        // Segments are added in the order tip, bonus, mExp2, with two spaces between them; only
        // positive tip and bonus count. Tip 5 and bonus 3 give the tip text, two spaces, then the
        // bonus text, while tip 0 makes the bonus text lead with no spaces.
        if (order.mTip > 0){
            el = "加" + order.mTip + "元";
        }

        if (order.mBonus > 0){
            if (TextUtils.isEmpty(el)){
                el = "奖" + order.mBonus + "元";
            }else {
                el += "  奖" + order.mBonus + "元";
            }
        }

        if (!TextUtils.isEmpty(order.mExp2)){
            if (TextUtils.isEmpty(el)){
                el = order.mExp2;
            }else {
                el += "  " + order.mExp2;
            }
        }

        // Set to null when nothing applies, so a recycled row drops old extras.
        if (!TextUtils.isEmpty(el)){
            hv.mTipBonus.setText(el);
        }else {
            hv.mTipBonus.setText(null);
        }

        // Status values 1 and below (negatives included) take the first branch, 2 and 3 have their
        // own branches, and any value above 3 falls to the last one.
        if (order.mStatus <= 1){
            // 等待行程开始
            hv.mCommentLevel.setVisibility(View.INVISIBLE);
            hv.mCommentStatusTxt.setVisibility(View.VISIBLE);
            hv.mCommentStatusTxt.setText(getContext().getString(R.string.main_driver_info_order_wait_start));
            hv.mCommentStatusTxt.setTextColor(getContext().getResources().getColor(R.color.progress_bar_pro_color));
        }else if (order.mStatus == 2){
            // 等待评论
            hv.mCommentLevel.setVisibility(View.INVISIBLE);
            hv.mCommentStatusTxt.setVisibility(View.VISIBLE);
            hv.mCommentStatusTxt.setText(getContext().getString(R.string.main_driver_info_order_wait_comment));
            hv.mCommentStatusTxt.setTextColor(getContext().getResources().getColor(R.color.text_color_white));
        }else if (order.mStatus == 3){
            // 已完成，展示评论
            hv.mCommentStatusTxt.setVisibility(View.INVISIBLE);
            // setLevel is called only here, so the rating is written only when it is made visible.
            hv.mCommentLevel.setVisibility(View.VISIBLE);
            hv.mCommentLevel.setLevel(order.mCommentLevel);
        }else {
            // 已经取消的行程
            hv.mCommentLevel.setVisibility(View.INVISIBLE);
            hv.mCommentStatusTxt.setVisibility(View.VISIBLE);
            hv.mCommentStatusTxt.setText(getContext().getString(R.string.main_driver_info_order_already_cancelled));
            hv.mCommentStatusTxt.setTextColor(getContext().getResources().getColor(R.color.text_color_white));
        }

        // 显示起点
        if (TextUtils.isEmpty(order.mFromName)){
            hv.mFrom.setText("未知地点");
        }else {
            hv.mFrom.setText(order.mFromName);
            hv.mIcFrom.setVisibility(View.VISIBLE);
            hv.mFrom.setVisibility(View.VISIBLE);
        }

        // 显示目的地
        if (TextUtils.isEmpty(order.mToName)){
            // The destination icon and text are both removed from the layout when no name exists.
            hv.mIcTo.setVisibility(View.GONE);
            hv.mTo.setVisibility(View.GONE);
        }else {
            hv.mTo.setText(order.mToName);
            hv.mIcTo.setVisibility(View.VISIBLE);
            hv.mTo.setVisibility(View.VISIBLE);
        }

        // 已评论字样
        if (TextUtils.isEmpty(order.mCommentTxt)){
            // INVISIBLE rather than GONE keeps the comment's layout space reserved.
            hv.mCommentTextView.setVisibility(View.INVISIBLE);
        }else {
            hv.mCommentTextView.setText(order.mCommentTxt);
            hv.mCommentTextView.setVisibility(View.VISIBLE);
        }

        // 未读消息计数
        if (orderItem.mUnreadCnt > 0){
            hv.mUnreadCnt.setVisibility(View.VISIBLE);
            hv.mUnreadCnt.setText("" + orderItem.mUnreadCnt);
        }else {
            hv.mUnreadCnt.setVisibility(View.INVISIBLE);
        }

        return vChild;
    }
}
