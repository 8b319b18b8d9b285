/*
 * Feeds an ExpandableListView with groups of announces. Each AnnounceGroup supplies a header name,
 * and its announces list supplies the children. Group headers are inflated fresh on each call and
 * expand their group as they are drawn. Children come in two view kinds. OrderOnTripAnnounce rows
 * show route, status and trip icons. TextAnnounce rows show title, content, a push time in
 * GMT+08:00 and a delete button that reports the child position to the OnAnnounceDeleteListener
 * given at construction. The adapter holds the caller's group list itself, not a copy.
 */
package com.garvidor.didi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.AnnounceGroup;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.OrderOnTripAnnounce;
import com.garvidor.didi.model.TextAnnounce;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class AnnounceListAdapter extends BaseExpandableListAdapter {
    private List<AnnounceGroup> announceGroups;
    private OnAnnounceDeleteListener listener;
    private Activity activity;

    public AnnounceListAdapter(Context context, List<AnnounceGroup> announceGroups,
            OnAnnounceDeleteListener listener) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        this.activity = (Activity) context;
        this.announceGroups = announceGroups;
        this.listener = listener;
    }

    /**
     * Callback for a TextAnnounce row's delete button; it receives the index within the group
     * only, not the group index.
     */
    public static interface OnAnnounceDeleteListener {
        void onAnnounceDelete(int childPosition);
    }

    @Override
    public int getGroupCount() {
        return announceGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts come straight from the group's public announces list, so they follow any
        // change made to that list.
        return announceGroups.get(groupPosition).announces.size();
    }

    public AnnounceGroup getAnnounceGroup(int groupPosition) {
        return announceGroups.get(groupPosition);
    }

    public BaseAnnounce getAnnounce(int groupPosition, int childPosition) {
        return getAnnounceGroup(groupPosition).announces.get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getAnnounceGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getAnnounce(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they identify a slot in the list rather than a particular
        // announce.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // A new header view is inflated on every call and convertView is ignored.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.annouce_list_group_item, null);
        TextView groupName = (TextView) view.findViewById(R.id.tv_announce_list_group_title);
        groupName.setText(getAnnounceGroup(groupPosition).groupName);
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return view;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Orders map to type 0 and every other announce to 1, matching the two holder classes so a
        // recycled convertView's tag has the class getChildView casts it to.
        return getAnnounce(groupPosition, childPosition) instanceof OrderOnTripAnnounce ? 0 : 1;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        final BaseAnnounce announce = getAnnounce(groupPosition, childPosition);

        if (announce instanceof OrderOnTripAnnounce) {
            OrderViewHolder orderViewHolder;

            if (convertView != null) {
                orderViewHolder = (OrderViewHolder) convertView.getTag();
            } else {
                orderViewHolder = new OrderViewHolder();
                convertView = View.inflate(activity, R.layout.announce_list_child_order_item, null);
                orderViewHolder.initViews(convertView);
                convertView.setTag(orderViewHolder);
            }

            OrderOnTripAnnounce orderAnnounce = (OrderOnTripAnnounce) announce;

            // Fast car and carpool orders hide the sync/async icons
            boolean isSpecial = false;

            // The fast-car and carpool checks set isSpecial independently, so one order can show
            // both icons.
            if (orderAnnounce.mIsFastCar) {
                orderViewHolder.fastCarIcon.setVisibility(View.VISIBLE);
                isSpecial = true;
            } else {
                orderViewHolder.fastCarIcon.setVisibility(View.GONE);
            }

            if (orderAnnounce.mTripType == 1) {
                orderViewHolder.carpoolIcon.setVisibility(View.VISIBLE);
                isSpecial = true;
            } else {
                orderViewHolder.carpoolIcon.setVisibility(View.GONE);
            }

            // Sync and async icons appear only when neither special flag is set: order type 1
            // shows async, 0 shows sync, and any other value hides both. Every branch sets both
            // icons because rows are recycled.
            if (isSpecial) {
                orderViewHolder.syncIcon.setVisibility(View.GONE);
                orderViewHolder.asyncIcon.setVisibility(View.GONE);
            } else if (orderAnnounce.mOrderType == 1) {
                orderViewHolder.syncIcon.setVisibility(View.GONE);
                orderViewHolder.asyncIcon.setVisibility(View.VISIBLE);
            } else if (orderAnnounce.mOrderType == 0) {
                orderViewHolder.syncIcon.setVisibility(View.VISIBLE);
                orderViewHolder.asyncIcon.setVisibility(View.GONE);
            } else {
                orderViewHolder.syncIcon.setVisibility(View.GONE);
                orderViewHolder.asyncIcon.setVisibility(View.GONE);
            }

            // The current-order label depends only on mIsCurrentOrder.
            orderViewHolder.currentLabel
                    .setVisibility(orderAnnounce.mIsCurrentOrder ? View.VISIBLE : View.GONE);

            orderViewHolder.from.setText(orderAnnounce.mFrom);
            orderViewHolder.to.setText(orderAnnounce.mTo);
            orderViewHolder.status.setText(orderAnnounce.mStatus);

        } else if (announce instanceof TextAnnounce) {
            TextViewHolder textViewHolder;

            if (convertView != null) {
                textViewHolder = (TextViewHolder) convertView.getTag();
            } else {
                textViewHolder = new TextViewHolder();
                convertView = View.inflate(activity, R.layout.announce_list_child_text_item, null);
                textViewHolder.initViews(convertView);
                convertView.setTag(textViewHolder);
            }

            TextAnnounce textAnnounce = (TextAnnounce) announce;

            textViewHolder.title.setText(textAnnounce.getTitle());
            textViewHolder.content.setText(textAnnounce.getContent());

            // The time is read in a fixed GMT+08:00 zone, not the device zone, from push time in
            // seconds converted to milliseconds.
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            dateTime.setTimeInMillis(announce.getPushTime() * 1000L);
            // Hour and minute are zero-padded to two digits, e.g. 7 becomes 07.
            String hour = String.format("%1$02d", dateTime.get(Calendar.HOUR_OF_DAY));
            String minute = String.format("%1$02d", dateTime.get(Calendar.MINUTE));

            // Evaluated left to right, MONTH + 1 is integer addition before any string joins,
            // turning the zero-based month into 1 to 12; the day is not padded, so a row reads
            // like 3-5 07:04.
            textViewHolder.time.setText(dateTime.get(Calendar.MONTH) + 1 + "-"
                    + dateTime.get(Calendar.DATE) + " " + hour + ":" + minute);

            // A new listener is set on each bind, replacing the one from the row's earlier use so
            // the captured childPosition matches this row.
            textViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAnnounceDelete(childPosition);
                }
            });
        }

        // Announces that are neither orders nor text get no binding, and the incoming convertView
        // is returned as passed.
        return convertView;
    }

    /**
     * Caches an order row's views once per inflated row.
     */
    private class OrderViewHolder {
        private ImageView syncIcon;
        private ImageView asyncIcon;
        private ImageView carpoolIcon;
        private ImageView fastCarIcon;
        private TextView currentLabel;
        public TextView status;
        public TextView from;
        public TextView to;

        public void initViews(View convertView) {
            status = (TextView) convertView.findViewById(R.id.tv_announce_order_item_status);
            from = (TextView) convertView.findViewById(R.id.tv_address_from);
            to = (TextView) convertView.findViewById(R.id.tv_address_to);
            syncIcon = (ImageView) convertView.findViewById(R.id.iv_announce_order_item_sync);
            asyncIcon = (ImageView) convertView.findViewById(R.id.iv_announce_order_item_async);
            fastCarIcon = (ImageView) convertView.findViewById(R.id.iv_announce_order_item_fastcar);
            carpoolIcon = (ImageView) convertView.findViewById(R.id.iv_announce_order_item_carpool);
            currentLabel = (TextView) convertView
                    .findViewById(R.id.tv_announce_order_item_current);
        }
    }

    /**
     * Caches a text row's views, including the delete button that gets a fresh click listener on
     * each bind.
     */
    private class TextViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public View deleteButton;

        public void initViews(View convertView) {
            title = (TextView) convertView.findViewById(R.id.tv_announce_text_item_title);
            time = (TextView) convertView.findViewById(R.id.tv_announce_text_item_time);
            content = (TextView) convertView.findViewById(R.id.tv_announce_text_item_content);
            deleteButton = convertView.findViewById(R.id.btn_announce_text_item_del);
        }
    }
}
