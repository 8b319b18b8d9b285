/*
 * Turns a flat list of announces into list rows of two kinds: time-line separators and announce
 * entries. getView checks each item's class. TimeLineAnnounce rows show only a formatted push
 * time. Every other announce gets an icon chosen by type, a title, a weekday-and-time stamp and,
 * for TextAnnounce, content text, with read announces drawn in a different color. getItemViewType
 * and getViewTypeCount tell the list about the two layouts so recycled rows match the item kind,
 * and position 0 is reported to PinnedSectionListView as pinned.
 */
package com.garvidor.didi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TimeLineAnnounce;
import com.garvidor.didi.ui.PinnedSectionListView;
import com.garvidor.didi.util.DateTimeFormatUtils;

import java.util.List;

public class AnnounceAdapter extends ArrayAdapter<BaseAnnounce> implements
        PinnedSectionListView.PinnedSectionListener {

    /**
     * The resource id -1 is passed because getView is overridden and inflates its own layouts, so
     * the ArrayAdapter default row resource is never used.
     */
    public AnnounceAdapter(Context context, List<BaseAnnounce> announces) {
        super(context, -1, announces);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAnnounce announce = getItem(position);
        // Time-line rows use view type 0, so a recycled convertView here came from the time
        // layout; it carries no holder and its TextView is looked up on each bind.
        if (announce instanceof TimeLineAnnounce) {
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(getContext()).inflate(R.layout.didi_msg_list_item_time, null);
            }
            TextView timeLine = (TextView) convertView.findViewById(R.id.time_line);
            // Push time is held in seconds; multiplying by the long 1000L gives milliseconds in
            // long arithmetic, e.g. 90 seconds becomes 90000 ms.
            timeLine.setText(DateTimeFormatUtils.formatTimelineTime(1000L * announce.getPushTime()));
        } else {
            ViewHolder holder;
            if (convertView != null) {
                // ListView recycles rows per view type, so a non-null convertView for type 1 was
                // inflated in the else branch below and carries a ViewHolder tag.
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.didi_msg_list_item, null);
                holder = new ViewHolder();
                holder.initViews(convertView);
                convertView.setTag(holder);
            }

            // Type 1 picks ic_announce_task, type 2 ic_announce_activity, and any other value
            // falls back to ic_announce_system.
            switch (announce.getAnnounceType()) {
                case 1:
                    holder.icon.setImageResource(R.drawable.ic_announce_task);
                    break;
                case 2:
                    holder.icon.setImageResource(R.drawable.ic_announce_activity);
                    break;
                default:
                    holder.icon.setImageResource(R.drawable.ic_announce_system);
                    break;
            }

            String title = announce.getTitle();
            holder.title.setText(title);
            Resources resources = getContext().getResources();
            // Both branches set a color because a recycled row keeps the color of the announce it
            // showed before.
            if (announce.isRead()) {
                holder.title.setTextColor(resources.getColor(R.color.text_color_adadad));
            } else {
                holder.title.setTextColor(resources.getColor(R.color.c_gray_333333));
            }

            String time = DateTimeFormatUtils.getWeekdayAndTime(1000L * announce.getPushTime());
            holder.time.setText(time);

            if (announce instanceof TextAnnounce) {
                final TextAnnounce textAnnounce = (TextAnnounce) announce;
                holder.content.setVisibility(View.VISIBLE);
                if (announce.isRead()) {
                    holder.content.setTextColor(resources.getColor(R.color.text_color_adadad));
                } else {
                    holder.content.setTextColor(resources.getColor(R.color.text_color_666666));
                }
                // Announces that can be opened get a highlighted "detail" suffix
                if (!TextUtils.isEmpty(textAnnounce.getPortalUrl())
                        || textAnnounce.getPortalType() != 8
                        && textAnnounce.getPortalType() != 0) {
                    // The enclosing condition holds when a portal URL is present, or when the
                    // portal type is neither 8 nor 0, since && binds tighter than ||; an empty URL
                    // with type 8 takes the plain-content branch.
                    String content = textAnnounce.getContent();
                    String detail = resources.getString(R.string.didi_msg_content_detail);
                    SpannableString text = new SpannableString(content + detail);
                    // The span covers only the appended suffix, start inclusive and end exclusive:
                    // for content of length 5 and detail of length 4 it colors indices 5 to 8.
                    text.setSpan(new ForegroundColorSpan(resources.getColor(R.color.text_color_fd8804)),
                            content.length(),
                            content.length() + detail.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.content.setText(text);
                } else {
                    holder.content.setText(textAnnounce.getContent());
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only position 0 is reported as pinned, whatever its item type.
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // TimeLineAnnounce maps to 0 and every other announce to 1; both values must stay below
        // getViewTypeCount.
        return getItem(position) instanceof TimeLineAnnounce ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Caches the four child views found once per inflated announce row, so later binds skip
     * findViewById.
     */
    private class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView content;

        public void initViews(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.didi_msg_icon);
            title = (TextView) convertView.findViewById(R.id.didi_msg_title);
            time = (TextView) convertView.findViewById(R.id.didi_msg_push_time);
            content = (TextView) convertView.findViewById(R.id.didi_msg_content);
        }
    }
}
