/*
 * Renders a chat list in which each row shows either the current user's bubble or another user's,
 * chosen by User.isSelf. Each row shows text or voice content, a send status, an avatar and an
 * optional timestamp. getView reuses rows through a ViewHolder built once per inflated view, and
 * each show* helper sets the visibility of every part it owns so a recycled row does not keep
 * another item's state. The playing voice message is tracked by message id plus request id through
 * setPlayingItem and clearPlayingItem. Speaker animations only follow that state when rows are
 * rebound in getView. Bubble taps and failed-icon taps go to the two listeners passed to the
 * constructor.
 */
package com.garvidor.didi.gui.main.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.lrucache.FileCache;
import com.garvidor.didi.ui.DDTextView;
import com.garvidor.didi.ui.Speaker;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.DateTimeFormatUtils;

import java.util.ArrayList;

public class MessageAdapter extends ArrayAdapter<MessageItem> {

    /**
     * Receives the item behind a tapped bubble, on either side of the conversation.
     */
    public interface MsgClickListener {
        void onMsgClick(final MessageItem item);
    }

    /**
     * Receives the item whose failed-send icon was tapped.
     */
    public interface ResendListener {
        void onResend(final MessageItem item);
    }

    /**
     * Views of one inflated row, looked up once in initView and stored as the row's tag, so
     * findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {

        public View othersContainer;

        public View selfContainer;

        public ImageView othersAvatar;

        public ImageView selfAvatar;

        public ImageView othersVoiceUnread;

        public View othersBubble;

        public View selfBubble;

        public View othersVoiceContent;

        public View selfVoiceContent;

        public Speaker othersVoiceSpeaker;

        public Speaker selfVoiceSpeaker;

        public TextView othersVoiceTimeLen;

        public TextView selfVoiceTimeLen;

        public DDTextView othersTxtContent;

        public DDTextView selfTxtContent;

        public ImageView othersFailedIcon;

        public ImageView selfFailedIcon;

        public ProgressBar othersProgressBar;

        public ProgressBar selfProgressBar;

        public DDTextView msgTime;

    }

    /**
     * Binds a click to one item. mResendListener is read at click time, and a null listener or
     * null item makes the click do nothing.
     */
    private class ResendClickHandler implements View.OnClickListener {

        private final MessageItem item;

        public ResendClickHandler(final MessageItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (mResendListener != null && item != null) {
                mResendListener.onResend(item);
            }
        }

    }

    /**
     * Same pattern as ResendClickHandler, forwarding to mMsgClickListener.
     */
    private class MessageClickHandler implements View.OnClickListener {

        private final MessageItem item;

        public MessageClickHandler(final MessageItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (mMsgClickListener != null && item != null) {
                mMsgClickListener.onMsgClick(item);
            }
        }
    }

    /**
     * Padding added per second of voice length, converted once from 4 dp to pixels. For example, a
     * 5 s clip adds 20 dp worth of pixels.
     */
    private final int VOICE_LEN_PER_SEC_PX = DeviceInfoUtil.dpToPx(4.0f);

    /**
     * -1 means nothing is playing. A voice row animates only when both its message id and request
     * id equal this pair.
     */
    private long mPlayingMsgId = -1;

    private long mPlayingRequestId = -1;

    private final MsgClickListener mMsgClickListener;

    private final ResendListener mResendListener;

    public MessageAdapter(Context context, ArrayList<MessageItem> list,
                          MsgClickListener msgClickListener, ResendListener resendListener) {
        // The -1 resource id is never used, because getView inflates message_list_item itself and
        // does not call the superclass.
        super(context, -1, list);
        mMsgClickListener = msgClickListener;
        mResendListener = resendListener;
    }

    /**
     * Replaces any previously marked playing message.
     */
    public void setPlayingItem(long msgId, long requestId) {
        mPlayingMsgId = msgId;
        mPlayingRequestId = requestId;
    }

    /**
     * Clears only when the given pair is the current one, so a late stop for a message that has
     * already been replaced by another playback leaves the newer one marked.
     */
    public void clearPlayingItem(long msgId, long requestId) {
        if (mPlayingMsgId == msgId && mPlayingRequestId == requestId) {
            mPlayingMsgId = mPlayingRequestId = -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A fresh row gets its holder built and attached as the tag; a recycled row reads the
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.message_list_item,
                    null);
            holder = new ViewHolder();
            initView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessageItem item = getItem(position);
        // The hidden state is INVISIBLE rather than GONE, so the time view keeps its space in the
        // row.
        if (shouldShowTime(position)) {
            String time = DateTimeFormatUtils.formatTimeStamp(item.mMessage.mMsgTime);
            holder.msgTime.setText(time);
            holder.msgTime.setVisibility(View.VISIBLE);
        } else {
            holder.msgTime.setVisibility(View.INVISIBLE);
        }
        // Every row contains both containers, and exactly one is shown per bind.
        if (item.mUser.isSelf()) {
            holder.othersContainer.setVisibility(View.GONE);
            holder.selfContainer.setVisibility(View.VISIBLE);
            // A new handler is set on each bind so a recycled row forwards the item now at this
            // position.
            holder.selfBubble.setOnClickListener(new MessageClickHandler(item));
            // Only text and voice content types are drawn; other types change neither content
            // view.
            if (item.mMessage.mContentType == IMMessage.MSG_CONTENT_TYPE_TXT) {
                showSelfTextMsg(holder, item);
            } else if (item.mMessage.mContentType == IMMessage.MSG_CONTENT_TYPE_VOICE) {
                showSelfVoiceMsg(holder, item);
            }
            showSelfMsgStatus(holder, item);
            showSelfAvatar(holder, item);
        } else {
            holder.othersContainer.setVisibility(View.VISIBLE);
            holder.selfContainer.setVisibility(View.GONE);
            holder.othersBubble
                    .setOnClickListener(new MessageClickHandler(item));
            if (item.mMessage.mContentType == IMMessage.MSG_CONTENT_TYPE_TXT) {
                showOthersTextMsg(holder, item);
            } else if (item.mMessage.mContentType == IMMessage.MSG_CONTENT_TYPE_VOICE) {
                showOthersVoiceMsg(holder, item);
            }
            showOthersMsgStatus(holder, item);
            showOthersAvatar(holder, item);
            DriverLog.logDebug("msgStatusTest", "" + item.mMessage.mMsgStatus);
        }
        return convertView;
    }

    /**
     * Fills the holder from the inflated layout; the others' unread voice marker has no self
     * counterpart.
     */
    private void initView(ViewHolder holder, View convertView) {
        holder.msgTime = (DDTextView) convertView.findViewById(R.id.msg_time);

        holder.othersContainer = convertView.findViewById(R.id.msg_others);
        holder.othersAvatar = (ImageView) convertView.findViewById(R.id.others_usr_avatar);
        holder.othersBubble = convertView.findViewById(R.id.others_usr_msg_bubble);
        holder.othersTxtContent = (DDTextView) convertView.findViewById(R.id.others_txt_msg_content);
        holder.othersVoiceContent = convertView.findViewById(R.id.others_voice_msg_content);
        holder.othersVoiceSpeaker = (Speaker) convertView.findViewById(R.id.others_msg_voice);
        holder.othersVoiceTimeLen = (TextView) convertView.findViewById(R.id.others_voice_time_len);
        holder.othersProgressBar = (ProgressBar) convertView.findViewById(R.id.others_usr_msg_progress_bar);
        holder.othersFailedIcon = (ImageView) convertView.findViewById(R.id.others_usr_msg_failed);
        holder.othersVoiceUnread = (ImageView) convertView.findViewById(R.id.others_usr_msg_voice_unread);

        holder.selfContainer = convertView.findViewById(R.id.msg_self);
        holder.selfAvatar = (ImageView) convertView.findViewById(R.id.self_usr_avatar);
        holder.selfBubble = convertView.findViewById(R.id.self_usr_msg_bubble);
        holder.selfTxtContent = (DDTextView) convertView.findViewById(R.id.self_txt_msg_content);
        holder.selfVoiceContent = convertView.findViewById(R.id.self_voice_msg_content);
        holder.selfVoiceSpeaker = (Speaker) convertView.findViewById(R.id.self_msg_voice);
        holder.selfVoiceTimeLen = (TextView) convertView.findViewById(R.id.self_voice_time_len);
        holder.selfProgressBar = (ProgressBar) convertView.findViewById(R.id.self_usr_msg_progress_bar);
        holder.selfFailedIcon = (ImageView) convertView.findViewById(R.id.self_usr_msg_failed);
    }

    /**
     * The voice view is hidden because a recycled row may last have shown a voice message.
     */
    private void showSelfTextMsg(ViewHolder holder, MessageItem item) {
        holder.selfTxtContent.setVisibility(View.VISIBLE);
        holder.selfVoiceContent.setVisibility(View.GONE);
        holder.selfTxtContent.setText(item.mMessage.mMsgBody.mContextTxt);
    }

    /**
     * IN_PROGRESS shows the spinner, NG shows the failed icon with a resend click, and any other
     * status, including MSG_STATUS_OK, hides both.
     */
    private void showOthersMsgStatus(ViewHolder holder, MessageItem item) {
        switch (item.mMessage.mMsgStatus) {
            case IMMessage.MSG_STATUS_IN_PROGRESS:
                holder.othersProgressBar.setVisibility(View.VISIBLE);
                holder.othersFailedIcon.setVisibility(View.GONE);
                break;
            case IMMessage.MSG_STATUS_NG:
                holder.othersProgressBar.setVisibility(View.GONE);
                holder.othersFailedIcon.setVisibility(View.VISIBLE);
                holder.othersFailedIcon.setOnClickListener(new ResendClickHandler(item));
                break;
            default:
                holder.othersProgressBar.setVisibility(View.GONE);
                holder.othersFailedIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same mapping as showOthersMsgStatus, applied to the self views.
     */
    private void showSelfMsgStatus(ViewHolder holder, MessageItem item) {
        switch (item.mMessage.mMsgStatus) {
            case IMMessage.MSG_STATUS_IN_PROGRESS:
                holder.selfProgressBar.setVisibility(View.VISIBLE);
                holder.selfFailedIcon.setVisibility(View.GONE);
                break;
            case IMMessage.MSG_STATUS_NG:
                holder.selfProgressBar.setVisibility(View.GONE);
                holder.selfFailedIcon.setVisibility(View.VISIBLE);
                holder.selfFailedIcon.setOnClickListener(new ResendClickHandler(item));
                break;
            default:
                holder.selfProgressBar.setVisibility(View.GONE);
                holder.selfFailedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The voice length is treated as milliseconds: values below 1000 are raised to 1000, then
     * rounded to whole seconds. For example, 2600 ms becomes 2.6, rounds to 3 s, and adds 3 *
     * VOICE_LEN_PER_SEC_PX of left padding; 400 ms becomes 1 s.
     */
    private void showSelfVoiceMsg(ViewHolder holder, MessageItem item) {
        holder.selfTxtContent.setVisibility(View.GONE);
        holder.selfVoiceContent.setVisibility(View.VISIBLE);
        int voiceTimeSec = item.mMessage.mMsgBody.mVoiceLen;
        if (voiceTimeSec < 1000) {
            voiceTimeSec = 1000;
        }
        voiceTimeSec = Math.round(voiceTimeSec / 1000.0f);
        int paddingLeft = voiceTimeSec * VOICE_LEN_PER_SEC_PX;
        holder.selfVoiceContent.setPadding(paddingLeft, 0, 0, 0);
        holder.selfVoiceTimeLen.setText(com.garvidor.didi.util.DateTimeFormatUtils.formatDuration(voiceTimeSec));
        // The animation is only started or stopped when its state differs, so rebinding a playing
        // row does not restart it.
        if (item.mMessage.mMsgId == mPlayingMsgId && item.mMessage.getRequestId() == mPlayingRequestId) {
            if (!holder.selfVoiceSpeaker.isPlaying()) {
                holder.selfVoiceSpeaker.startAnimation();
            }
        } else if (holder.selfVoiceSpeaker.isPlaying()) {
            holder.selfVoiceSpeaker.stopAnimation();
        }
    }

    private void showOthersTextMsg(ViewHolder holder, MessageItem item) {
        holder.othersTxtContent.setVisibility(View.VISIBLE);
        holder.othersVoiceContent.setVisibility(View.GONE);
        holder.othersTxtContent.setText(item.mMessage.mMsgBody.mContextTxt);
        holder.othersVoiceUnread.setVisibility(View.GONE);
    }

    /**
     * Mirrors showSelfVoiceMsg with right padding instead of left, and also shows or hides the
     * unread marker.
     */
    private void showOthersVoiceMsg(ViewHolder holder, MessageItem item) {
        holder.othersTxtContent.setVisibility(View.GONE);
        holder.othersVoiceContent.setVisibility(View.VISIBLE);
        int voiceTimeSec = item.mMessage.mMsgBody.mVoiceLen;
        if (voiceTimeSec < 1000) {
            voiceTimeSec = 1000;
        }
        voiceTimeSec = Math.round(voiceTimeSec / 1000.0f);
        int paddingRight = voiceTimeSec * VOICE_LEN_PER_SEC_PX;
        holder.othersVoiceContent.setPadding(0, 0, paddingRight, 0);
        holder.othersVoiceTimeLen.setText(com.garvidor.didi.util.DateTimeFormatUtils.formatDuration(voiceTimeSec));
        if (item.mMessage.mMsgId == mPlayingMsgId && item.mMessage.getRequestId() == mPlayingRequestId) {
            if (!holder.othersVoiceSpeaker.isPlaying()) {
                holder.othersVoiceSpeaker.startAnimation();
            }
        } else if (holder.othersVoiceSpeaker.isPlaying()) {
            holder.othersVoiceSpeaker.stopAnimation();
        }
        // The unread marker appears only on others' voice messages; showOthersTextMsg hides it for
        // text rows.
        if (item.mMessage.mMsgBody.mIsRead) {
            holder.othersVoiceUnread.setVisibility(View.GONE);
        } else {
            holder.othersVoiceUnread.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the user's own photo from a Base64 string in DriverInfoPrefs on every bind. When the
     * string is empty, the view keeps whatever image it had. If decodeByteArray cannot read the
     * bytes it returns null, which clears the image.
     */
    private void showSelfAvatar(ViewHolder holder, MessageItem item) {
        String avatarToShow = DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).getDriverPhoto();
        if (!TextUtils.isEmpty(avatarToShow)) {
            byte[] b = Base64.decode(avatarToShow, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            holder.selfAvatar.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows another user's avatar only when FileCache already holds it under the avatar URL.
     * Nothing is fetched here, and otherwise the view is left unchanged.
     */
    private void showOthersAvatar(ViewHolder holder, MessageItem item) {
        String avatarUrl = item.mUser.mAvatar;
        if (!TextUtils.isEmpty(avatarUrl) && FileCache.getInstance().contains(avatarUrl)) {
            Bitmap bitmap = FileCache.getInstance().get(avatarUrl);
            if (bitmap != null) {
                holder.othersAvatar.setImageBitmap(bitmap);
            }
        }
    }

    // The time is shown for the first message and whenever more than ten minutes
    // lie between a message and the one before it.
    private boolean shouldShowTime(int pos) {
        boolean result;
        // Position 0 has no predecessor, so the first row always shows its time.
        if (pos <= 0) {
            result = true;
        } else {
            MessageItem prev = getItem(pos - 1);
            MessageItem current = getItem(pos);
            // 10 * 60 * 1000 = 600000 ms. A gap of exactly 600000 shows no time, while 600001
            // does. Math.abs makes the check independent of whether the list is sorted ascending
            // or descending.
            result = Math.abs(current.mMessage.mMsgTime - prev.mMessage.mMsgTime) > 10 * 60 * 1000;
        }
        return result;
    }

}
