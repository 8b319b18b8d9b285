/*
 * Renders announcement rows for an ArrayAdapter of BaseAnnounce. Every row reuses one layout, and
 * getView picks which sub-frame to show by the item's runtime subclass: order details, plain text,
 * or a voice broadcast control. The type icon comes from the item's portal type, and the push time
 * is formatted in a fixed GMT+08:00 zone. A ViewHolder kept in the view's tag caches the child
 * views, so recycled rows skip the lookups. Delete clicks and speaker playback events go back to
 * the two listeners given to the constructor.
 */
package com.garvidor.didi.adaption;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.OrderAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.ui.DidiSpeaker;
import com.garvidor.didi.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class AnnounceListAdapter extends ArrayAdapter<BaseAnnounce>
{
    /**
     * Caches the row's child views. It is filled once by inflateViewHolder when a row is first
     * inflated, then fetched back from the view tag for recycled rows.
     */
    private static class ViewHolder
    {
        public ImageView mIcType;
        public View mIcClose;

        public TextView mTitle;
        public TextView mPushTime;

        public View mOrderFrame;
        public TextView mOrderDate;
        public TextView mOrderTime;
        public TextView mFrom;
        public TextView mTo;

        public TextView mTextContent;

        public View mBroadcastFrame;
        public DidiSpeaker mSpearker;

        public View mImageFrame;
        public TextView mImageContent;
        public ImageView mImage;

        /**
         * Looks up every view that getView later writes to. It must run against an
         * announce_list_item root before getView touches any field, or those fields stay null.
         */
        public void inflateViewHolder(View vRoot){
            mIcType = (ImageView)vRoot.findViewById(R.id.ic_type);
            mTitle = (TextView)vRoot.findViewById(R.id.txt_title);

            // " 03-01 15:30 "
            mPushTime = (TextView)vRoot.findViewById(R.id.push_time);

            // vClose : " x "
            mIcClose = vRoot.findViewById(R.id.btn_del);

            // vOrderFrame
            // date : 3月 1日
            // time : 19  :  30
            // from : XXX
            // to:   XXX
            mOrderFrame = vRoot.findViewById(R.id.order_frame);
            mOrderDate = (TextView)vRoot.findViewById(R.id.order_date);
            mOrderTime = (TextView)vRoot.findViewById(R.id.order_time);
            mFrom = (TextView)vRoot.findViewById(R.id.txt_order_from);
            mTo = (TextView)vRoot.findViewById(R.id.txt_order_to);

            // vTextContent
            mTextContent = (TextView)vRoot.findViewById(R.id.txt_content);

            mBroadcastFrame = vRoot.findViewById(R.id.broadcast_frame);
            mSpearker = (DidiSpeaker)vRoot.findViewById(R.id.broadcast_speaker);
        }
    }

    /**
     * Receives the row position when that row's close button is clicked.
     */
    private DeleteListener mListener;
    /**
     * Attached to each broadcast row's speaker so that playback events reach the caller.
     */
    private DidiSpeaker.BroadcastListener mSpeakListener;
    public AnnounceListAdapter(Context context, ArrayList<BaseAnnounce> objects, DeleteListener l, DidiSpeaker.BroadcastListener sl) {
        // The layout id of -1 is never inflated by the base class, because getView inflates
        // announce_list_item itself.
        super(context, -1, objects);
        mListener = l;
        mSpeakListener = sl;
    }

    /**
     * Called from the close button. The position passed is the one bound when the row was last
     * drawn.
     */
    public interface DeleteListener{
        public void onDelete(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hv;
        View vChild;
        // Reuse path: the tag was set to a ViewHolder when this view was inflated in the branch
        // below.
        if (convertView != null) {
            vChild = convertView;
            hv = (ViewHolder)vChild.getTag();
        }else {
            vChild = View.inflate(getContext(), R.layout.announce_list_item, null);
            // Resizing runs only on first inflation, so a recycled row is not scaled a second
            // time.
            ScreenUtils.resizeRecursively(vChild);
            hv = new ViewHolder();
            hv.inflateViewHolder(vChild);
            vChild.setTag(hv);
        }

        BaseAnnounce bo = getItem(position);

        if (bo instanceof OrderAnnounce){
            OrderAnnounce o = (OrderAnnounce)bo;
            // Order times may arrive in seconds or in milliseconds. 1,700,000,000 is below 1E11,
            // so it is treated as seconds and becomes 1,700,000,000,000 ms; a value already above
            // 1E11 is left as is.
            long lOrderTime = o.getOrderTime();
            // Values below 1E11 are in seconds
            if (lOrderTime < 100000000000l){
                lOrderTime *= 1000;
            }

            final Calendar calendar = Calendar.getInstance();
            // Pinning the zone makes the shown date independent of the device's own time zone.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            calendar.setTimeInMillis(lOrderTime);
            // Calendar.MONTH is zero-based, hence the +1: March gives 2, which is shown as 3,
            // followed by the day of month.
            hv.mOrderDate.setText((calendar.get(Calendar.MONTH) + 1) + "\u6708" + calendar.get(Calendar.DAY_OF_MONTH) + "\u65E5");
            // %1$02d pads to two digits, so 9:05 is shown as 09:05.
            String hourOfDay = String.format("%1$02d", calendar.get(Calendar.HOUR_OF_DAY));
            String min = String.format("%1$02d", calendar.get(Calendar.MINUTE));
            hv.mOrderTime.setText(hourOfDay + ":" + min);

            hv.mFrom.setText(o.getFrom());
            hv.mTo.setText(o.getTo());

            // Each branch sets the visibility of all three frames, because a recycled row may
            // still show the frame of another item type.
            hv.mOrderFrame.setVisibility(View.VISIBLE);
            hv.mTextContent.setVisibility(View.GONE);
            hv.mBroadcastFrame.setVisibility(View.GONE);
        }else if (bo instanceof TextAnnounce){
            TextAnnounce t = (TextAnnounce)bo;

            hv.mTextContent.setText(t.getContent());

            hv.mOrderFrame.setVisibility(View.GONE);
            hv.mTextContent.setVisibility(View.VISIBLE);
            hv.mBroadcastFrame.setVisibility(View.GONE);
        }else if (bo instanceof BroadcastAnnounce){
            final BroadcastAnnounce b = (BroadcastAnnounce)bo;

            DidiSpeaker s = hv.mSpearker;
            // The listener is set again on every bind, since the recycled speaker may have been
            // bound for another row.
            s.setBroadcastListener(mSpeakListener);

            final DidiSpeaker speaker = s;
            // A click flips the model's mIsPlaying flag and hands the voice URL to the speaker.
            // Because the flag lives on the item, not the view, the next bind restores the right
            // animation even after recycling.
            hv.mBroadcastFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b.mIsPlaying = !b.mIsPlaying;
                    speaker.performClick(b.getVoiceUrl());
                }
            });

            // Control the animation according the play logic
            if (b.mIsPlaying){
                // Starts only when not already speaking and stops only when speaking, so rebinding
                // a row does not restart a running animation.
                if (!speaker.isSpeaking()){
                    speaker.startSpeak();
                }
            }else {
                if (speaker.isSpeaking()){
                    speaker.stopSpeak();
                }
            }

            hv.mOrderFrame.setVisibility(View.GONE);
            hv.mTextContent.setVisibility(View.GONE);
            hv.mBroadcastFrame.setVisibility(View.VISIBLE);
        }

        // Maps the portal type to an icon drawable. Types 7 and 10000 share the same one, and any
        // value not listed sets no icon here.
        switch (bo.getPortalType()){
            case 0:
                hv.mIcType.setImageResource(R.drawable.announce_type_order);
                break;
            case 1:
                hv.mIcType.setImageResource(R.drawable.announce_type_me);
                break;
            case 7:
                hv.mIcType.setImageResource(R.drawable.announce_type_set);
                break;
            case 4:
                hv.mIcType.setImageResource(R.drawable.announce_type_traffic);
                break;
            case 9:
                hv.mIcType.setImageResource(R.drawable.announce_type_payment);
                break;
            case 10000:
                hv.mIcType.setImageResource(R.drawable.announce_type_set);
                break;
            case 6:
                hv.mIcType.setImageResource(R.drawable.announce_type_handbook);
                break;
            case 3:
                hv.mIcType.setImageResource(R.drawable.announce_type_honour_list);
                break;
            case 8:
                hv.mIcType.setImageResource(R.drawable.announce_type_msg);
                break;
            case 2:
                hv.mIcType.setImageResource(R.drawable.announce_type_recommend);
                break;
            default:
                break;
        }
        hv.mTitle.setText(getItem(position).getTitle());

        final Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Push time is taken as seconds with no unit check, widened to milliseconds with 1000L.
        // The result looks like 3-1 15:30: month and day unpadded, hour and minute padded.
        cal.setTimeInMillis(bo.getPushTime() * 1000L);
        String s1 = String.format("%1$02d", cal.get(Calendar.HOUR_OF_DAY));
        String s2 = String.format("%1$02d", cal.get(Calendar.MINUTE));
        hv.mPushTime.setText((cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + " " + s1 + ":" + s2);
        // A fresh listener is set on each bind so that the captured position matches the item this
        // row now shows.
        hv.mIcClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDelete(position);
            }
        });

        return vChild;
    }
}
