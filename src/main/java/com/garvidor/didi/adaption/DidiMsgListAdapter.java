/*
 * Binds a message list whose rows show either a text message or a voice message inside one shared
 * content frame, chosen by the item's runtime type. Text rows switch background, divider and
 * detail view by portal type and portal URL. Voice rows show the speaker and sync its animation to
 * the model's playing flag. Both kinds reset the frame padding from their own dimension resources,
 * and every row header joins the title with the formatted push time.
 */
package com.garvidor.didi.adaption;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.ui.Speaker;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.ScreenUtils;

import java.util.List;

public class DidiMsgListAdapter extends ArrayAdapter<BaseAnnounce> {


    public DidiMsgListAdapter(Context context, List<BaseAnnounce> objects) {
        super(context, -1, objects);
    }

    /**
     * Non-static inner holder. It caches the child views found by initViews when a row is first
     * inflated.
     */
    private class ViewHolder{
        public View mContentFrame;
        public TextView mPushTime;

        // 文字消息内容
        public TextView mTextContent;
        public View mLine;
        public View mDetail;

        // 语音消息时常描述
        public TextView mVoiceLen;
        public Speaker mSpeaker;

        public void initViews(View v){
            mPushTime = (TextView)v.findViewById(R.id.push_time);
            mContentFrame = v.findViewById(R.id.didi_msg_item);

            mTextContent = (TextView)v.findViewById(R.id.text_content);
            mLine = v.findViewById(R.id.space_line);
            mDetail = v.findViewById(R.id.content_detail);

            mVoiceLen = (TextView)v.findViewById(R.id.voice_len);
            mSpeaker = (Speaker)v.findViewById(R.id.speaker);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vv;
        ViewHolder holder;
        if (convertView != null) {
            vv = convertView;
            holder = (ViewHolder)vv.getTag();
        }else {
            // Inflated with no parent, then scaled once by ScreenUtils before the holder caches
            // its children.
            vv = LayoutInflater.from(getContext()).inflate(R.layout.didi_msg_list_item, null);
            ScreenUtils.resizeRecursively(vv);
            holder = new ViewHolder();
            holder.initViews(vv);
            vv.setTag(holder);
        }

        BaseAnnounce bo = getItem(position);
        if (bo instanceof TextAnnounce){
            TextAnnounce t = (TextAnnounce)bo;

            holder.mTextContent.setVisibility(View.VISIBLE);
            holder.mVoiceLen.setVisibility(View.GONE);
            holder.mSpeaker.setVisibility(View.GONE);

            // Portal type 8 with a null or empty portal URL gets the plain background with the
            // divider and detail hidden. Every other text item gets the content background with
            // both shown.
            if (t.getPortalType() == 8 && TextUtils.isEmpty(t.getPortalUrl())){
                holder.mContentFrame.setBackgroundResource(R.drawable.didi_msg_plain_txt_bg);
                holder.mDetail.setVisibility(View.GONE);
                holder.mLine.setVisibility(View.GONE);
            }else {
                holder.mContentFrame.setBackgroundResource(R.drawable.didi_msg_content_bg);
                holder.mDetail.setVisibility(View.VISIBLE);
                holder.mLine.setVisibility(View.VISIBLE);
            }

            holder.mTextContent.setText(t.getContent());

            // Padding is set after setBackgroundResource, because a new background drawable can
            // apply its own padding. The frame is also shared with voice rows, which use different
            // values.
            Resources res = getContext().getResources();
            int pLeft =  res.getDimensionPixelSize(R.dimen.didi_msg_content_padding_left);
            int pTop =  res.getDimensionPixelSize(R.dimen.didi_msg_content_padding_top);
            int pRight =  res.getDimensionPixelSize(R.dimen.didi_msg_content_padding_right);
            int pBottom =  res.getDimensionPixelSize(R.dimen.didi_msg_content_padding_bottom);
            holder.mContentFrame.setPadding(pLeft, pTop, pRight, pBottom);
        }else if (bo instanceof BroadcastAnnounce){
            // 语音背景
            holder.mContentFrame.setBackgroundResource(R.drawable.didi_msg_speaker_bg);

            holder.mTextContent.setVisibility(View.GONE);
            holder.mDetail.setVisibility(View.GONE);
            holder.mLine.setVisibility(View.GONE);

            // 语音时长（暂无）
            holder.mVoiceLen.setVisibility(View.VISIBLE);
            holder.mSpeaker.setVisibility(View.VISIBLE);

            Resources res = getContext().getResources();
            int pLeft =  res.getDimensionPixelSize(R.dimen.didi_msg_speaker_padding_left);
            int pTop =  res.getDimensionPixelSize(R.dimen.didi_msg_speaker_padding_top);
            int pRight =  res.getDimensionPixelSize(R.dimen.didi_msg_speaker_padding_right);
            int pBottom =  res.getDimensionPixelSize(R.dimen.didi_msg_speaker_padding_bottom);
            holder.mContentFrame.setPadding(pLeft, pTop, pRight, pBottom);

            BroadcastAnnounce b = (BroadcastAnnounce)bo;
            // Acts only when the model flag and the speaker state differ, so a rebind does not
            // restart an animation that is already running.
            if (b.mIsPlaying){
                if (!holder.mSpeaker.isSpeaking()){
                    holder.mSpeaker.startSpeak();
                }
            }else {
                if (holder.mSpeaker.isSpeaking()){
                    holder.mSpeaker.stopSpeak();
                }
            }
        }

        // Push time is in seconds and is turned into milliseconds for the formatter. The header is
        // the title, a space, then the formatted date and time.
        String title = bo.getTitle();
        title += " " + DateTimeFormatUtils.getDateTimeText(bo.getPushTime() * 1000L);
        holder.mPushTime.setText(title);

        return vv;
    }
}
