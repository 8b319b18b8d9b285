/*
 * Runs the chat screen for one IM session. It loads the session's messages from IMHelper into
 * mData and shows them through MessageAdapter, reloading that list whenever IMHelper reports new
 * messages. Text and recorded voice messages are first stored locally with the next local message
 * id and status 1, then sent through PushManager. The response listeners then write back the
 * server id, time and status, and request missing messages when the server id is not next to the
 * newest fetched id. New and older messages are fetched through fetchIMMessages, and file bodies
 * are downloaded by FileCache, whose callbacks can start voice playback. Playing tasks are tracked
 * in mPlayingTask, which the play helpers and the PlayTask callbacks share under its own lock.
 */
package com.garvidor.didi.gui.main.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.AppConfig;
import com.garvidor.didi.config.IMPreferences;
import com.garvidor.didi.database.IMHelper;
import com.garvidor.didi.dialog.DiDiDialog;
import com.garvidor.didi.dialog.GrabOrderDialog;
import com.garvidor.didi.dialog.RetryDialogCallback;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.lrucache.FileCache;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.GetUsrListResponse;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.JSONParser;
import com.garvidor.didi.net.NetRequests;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayManager;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.protobuf.DiDiProtobufGenerator;
import com.garvidor.didi.protobuf.DiDiProtobufParser;
import com.garvidor.didi.protobuf.RspCode;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.push.PushResponseListener;
import com.garvidor.didi.push.PushSendStatusMonitor;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.ICommonLanguageViewListener;
import com.garvidor.didi.ui.CommonLanguageView;
import com.garvidor.didi.ui.DDTextView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.VoiceRecorderView;
import com.garvidor.didi.ui.XListView;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.NotificationHelper;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything here runs only for a non-negative session id. onCreate finishes the screen before
 * initData when the session_id extra is missing or negative.
 */
public class ChatActivity extends RawActivity {
    /**
     * action
     */
    public static final String ACTION_IM_PUSH_SUCCESS = "im_push_success";
    /**
     * The receiver registered in initData handles these two actions by swapping the title between
     * the online and failure strings.
     */
    public static final String ACTION_IM_PUSH_FAIL = "im_push_fail";
    /**
     * Bundle key put by fetchIMMessages and read back by mGetIMMessagesResponseListener. When it
     * is true, the reply stops the pull-to-refresh header even when it was not a history fetch.
     */
    public static final String HIDE_LIST_HEAD = "hide_list_head";

    /**
     * Read from the session_id extra with -1 as the default. Callbacks compare a bundle's session
     * id against it so that results for other sessions only touch the database and do not refresh
     * this list.
     */
    public long mSessionId;// 会话ID
    private String mOrderId;

    /**
     * Rows shown by the adapter, oldest first. initData replaces it with the database list before
     * building the adapter. mMessageListener clears and refills this same list, and the play
     * helpers store row indexes into it.
     */
    private ArrayList<MessageItem> mData = new ArrayList<MessageItem>();
    /**
     * Receives results for both IM file downloads and avatar downloads. Only bundles flagged
     * is_im_msg update a message row, and the list is refreshed only when the bundle's session
     * matches this screen.
     */
    public FileCache.FileDownloadListener mFileDownloadListener = new FileCache.FileDownloadListener() {
        @Override
        public void onDownloadSuccess(Bundle data) {
            boolean isImMsgTask = data.getBoolean("is_im_msg");
            long sessionId = data.getLong("seesion_id");
            if (isImMsgTask) {
                IMMessage item = data.getParcelable("message_object");
                // On success the received message is saved with status 2, the same status a sent
                // message gets once the server accepts it.
                item.mMsgStatus = 2;
                IMHelper.instance(BaseApplication.getAppContext()).updateReceivedMsgInfo(item);

                // Auto-play is limited to other users' messages while the activity is not stopped,
                // and to the case where nothing is in mPlayingTask. This keeps a download
                // finishing during playback from starting a second voice.
                if (!User.isSelf(item.mUsrId) && !isStopped()) {
                    synchronized (mPlayingTask) {
                        // 没有正在播放的语音时，播放刚下载的语音
                        if (mPlayingTask.size() <= 0) {
                            // pos is -1 while the message is not yet in mData, and the path is
                            // empty when neither the cache nor the local send folder has the file.
                            // Either case skips playback.
                            int pos = getMessageRowId(item);
                            String filePath = getVoiceFilePath(item);
                            if (pos >= 0 && !TextUtils.isEmpty(filePath)) {
                                playVoiceData(filePath, pos);
                            }
                        }
                    }
                }
            }
            if (sessionId == mSessionId) {
                mMessageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDownloadFailed(Bundle data) {
            boolean isImMsgTask = data.getBoolean("is_im_msg");
            long sessionId = data.getLong("seesion_id");
            if (isImMsgTask) {
                IMMessage item = (IMMessage) data.getParcelable("message_object");
                if (item != null && !User.isSelf(item.mUsrId)) {
                    item.mMsgStatus = 3;
                    IMHelper.instance(BaseApplication.getAppContext()).updateReceivedMsgInfo(item);
                }
            }
            if (sessionId == mSessionId) {
                mMessageAdapter.notifyDataSetChanged();
            }
        }
    };
    //发送推送的回调相应接口
    private PushResponseListener mSendTextPushResponseListener = new PushResponseListener() {

        @Override
        public void onCancel(Bundle data) {
        }

        @Override
        public void onFail(Bundle data) {
            IMMessage item = (IMMessage) data.getParcelable("message_object");
            item.mMsgStatus = 3;
            IMHelper.instance(BaseApplication.getAppContext()).updateSentMsgInfo(item);
            moveToListViewBottomDelayed();
        }

        @Override
        public void onSuccess(Bundle data, byte[] response) {
            if (response != null) {
                IMSendMsgResponse respInfo = DiDiProtobufParser
                        .parseTextIMSendMsgResponse(response);
                int returnCode = respInfo.getReturnCode();
                // On OK the server's time and message id replace the local placeholders, and the
                // status becomes 2.
                if (returnCode == PushLib.SendIMRetCode.SendRetCode_OK.getValue()) {
                    long time = respInfo.getTime();//服务器生成的时间
                    long seq = respInfo.getMessageId();//服务器递增id
                    IMMessage item = (IMMessage) data.getParcelable("message_object");
                    item.mMsgTime = time;
                    item.mMsgId = seq;
                    item.mMsgStatus = 2;
                    IMHelper mdb = IMHelper.instance(BaseApplication.getAppContext());
                    // Gap check against the newest fetched id. For example, lastKey 41 and seq 42
                    // give a difference of 1, so the message is continuous and is stored with
                    // fetch type 1. lastKey 40 and seq 42 leave a hole.
                    long lastKey = mdb.getMaxFetchMsgIdBySid(item.mSessionId);
                    boolean isContinuous = !(Math.abs(lastKey - seq) > 1);
                    if (isContinuous) {
                        item.mMsgFetchType = 1;
                    }
                    mdb.updateSentMsgInfo(item);

                    if (!isContinuous) {
                        // Runs after the update so that the fetch for messages after lastKey fills
                        // the hole between lastKey and this message.
                        fetchNewIMMessage(item.mSessionId, lastKey, false);
                    }

                    // Reports success for mOrderId at most once per activity instance. After the
                    // first success mReportSendSuc stays true.
                    if (!mReportSendSuc) {
                        NetRequests.reportSendSuccess(mOrderId);
                    }
                    mReportSendSuc = true;
                } else if (returnCode == RspCode.kRspCodeSessionSvrVanished.getValue()
                        || returnCode == RspCode.kRspCodeSessionSvrFrozen.getValue()) {
                    // When the session server has vanished or is frozen, the user sees the
                    // session-expired toast and the message is stored as failed.
                    DriverLog.logError("ChatActivity send imText rsp returnCode: " + returnCode);
                    ToastUtils.getInstance().showShort(R.string.im_session_expire);
                    IMMessage item = (IMMessage) data.getParcelable("message_object");
                    item.mMsgStatus = 3;
                    IMHelper.instance(BaseApplication.getAppContext()).updateSentMsgInfo(item);
                } else {
                    // Any other return code only logs and stores the message as failed.
                    DriverLog.logError("ChatActivity send imText rsp returnCode: " + returnCode);
                    IMMessage item = (IMMessage) data.getParcelable("message_object");
                    item.mMsgStatus = 3;
                    IMHelper.instance(BaseApplication.getAppContext()).updateSentMsgInfo(item);
                }
                // Runs for every non-null response, whatever the return code.
                moveToListViewBottomDelayed();
            }
        }
    };
    //发送二进位文件的回调响应接口

    private PushResponseListener mSendFilePushResponseListener = new PushResponseListener() {
        @Override
        public void onCancel(Bundle data) {
        }

        @Override
        public void onFail(Bundle data) {
            IMMessage item = (IMMessage) data.getParcelable("message_object");
            item.mMsgStatus = 3;
            IMHelper.instance(BaseApplication.getAppContext()).updateSentMsgInfo(item);
            moveToListViewBottomDelayed();
        }

        @Override
        public void onSuccess(Bundle data, byte[] response) {
            if (response != null) {
                IMSendMsgResponse respInfo = DiDiProtobufParser
                        .parseFileIMSendMsgResponse(response);
                int returnCode = respInfo.getReturnCode();
                DriverLog.logDebug("IMPushTest", "发送文件消息的回复：" + returnCode);
                if (returnCode == PushLib.SendIMRetCode.SendRetCode_OK.getValue()) {
                    long seq = respInfo.getMessageId();//服务器递增id
                    String fileId = respInfo.getFileId();
                    long time = respInfo.getTime();//服务器生成的时间
                    IMMessage item = (IMMessage) data.getParcelable("message_object");
                    IMHelper mdb = IMHelper.instance(BaseApplication.getAppContext());
                    // The local path must be read from the old file id before the body is replaced
                    // a few lines down. renameKey then rekeys the cached file to the server id, so
                    // getVoiceFilePath finds it under the new id.
                    String cacheFilePath = mdb.getSendFilePath(item.mMsgBody.mFileId);
                    //更新文件缓存所用的key
                    FileCache.getInstance().renameKey(cacheFilePath, fileId);
                    item.mMsgId = seq;
                    item.mMsgTime = time;
                    item.mMsgStatus = 2;
                    //更新file id为服务器端新分配的id(为了在本地有新的缓存)
                    MessageBody body = new MessageBody();
                    // The replacement body keeps only the new file id and the voice length. Any
                    // other field of the old body is not carried over.
                    body.mFileId = fileId;
                    body.mVoiceLen = item.mMsgBody.mVoiceLen;
                    item.mMsgBody = body;
                    // Same continuity rule as text sends: a gap larger than 1 triggers a fetch
                    // after lastKey, and a continuous id gets fetch type 1.
                    long lastKey = mdb.getMaxFetchMsgIdBySid(item.mSessionId);
                    boolean isContinuous = !(Math.abs(lastKey - seq) > 1);
                    if (isContinuous) {
                        item.mMsgFetchType = 1;
                    }
                    mdb.updateSentMsgInfo(item);

                    if (!isContinuous) {
                        fetchNewIMMessage(item.mSessionId, lastKey, false);
                    }
                    // Shares the one-time success report with the text listener through
                    // mReportSendSuc.
                    if (!mReportSendSuc) {
                        NetRequests.reportSendSuccess(mOrderId);
                    }
                    mReportSendSuc = true;
                } else if (returnCode == RspCode.kRspCodeSessionSvrVanished.getValue()
                        || returnCode == RspCode.kRspCodeSessionSvrFrozen.getValue()) {
                    // As for text sends, vanished or frozen sessions show the expired toast and
                    // mark the message failed.
                    DriverLog.logError("ChatActivity send imFile rsp returnCode: " + returnCode);
                    ToastUtils.getInstance().showShort(R.string.im_session_expire);
                    IMMessage item = (IMMessage) data.getParcelable("message_object");
                    item.mMsgStatus = 3;
                    IMHelper.instance(BaseApplication.getAppContext()).updateSentMsgInfo(item);
                } else {
                    DriverLog.logError("ChatActivity send imFile rsp returnCode: " + returnCode);
                    IMMessage item = (IMMessage) data.getParcelable("message_object");
                    item.mMsgStatus = 3;
                    IMHelper.instance(BaseApplication.getAppContext()).updateSentMsgInfo(item);
                }
                // Scrolls for every non-null response, after the database update.
                moveToListViewBottomDelayed();
            }
        }
    };
    //获取或者手动更新获取文件的回调

    private PushResponseListener mGetIMMessagesResponseListener = new PushResponseListener() {
        @Override
        public void onCancel(Bundle data) {
        }

        @Override
        public void onFail(Bundle data) {
            long sessionId = data.getLong("seesion_id");
            boolean isFetchHistory = data.getBoolean("is_fetch_history");
            boolean isHideListHead = data.getBoolean(HIDE_LIST_HEAD);
            if ((isFetchHistory || isHideListHead)
                    && sessionId == mSessionId) {
                onTopLoad();
            }
        }

        @Override
        public void onSuccess(Bundle data, byte[] response) {
            long sessionId = data.getLong("seesion_id");
            boolean isFetchHistory = data.getBoolean("is_fetch_history");
            boolean isHideListHead = data.getBoolean(HIDE_LIST_HEAD);
            // The parser receives the session id and the history flag. A null result means nothing
            // is done, not even stopping the refresh header.
            IMGetMessageRsp parser = DiDiProtobufParser.parseGetIMMessageResponse(response, sessionId, isFetchHistory);
            if (parser != null) {
                // Stops the refresh header for history fetches and for pull-down fetches on an
                // empty list.
                if (isFetchHistory || isHideListHead) {
                    onTopLoad();
                }

                ArrayList<IMMessage> items = (ArrayList<IMMessage>) parser.getIMMessages();

                if (items != null && items.size() > 0) {

                    // 列表是否停在底部
                    boolean isBottom = (mListView.getLastVisiblePosition() == mMessageAdapter.getCount() + 1);
                    // isBottom is computed before inserting, by comparing the last visible
                    // position with the adapter count plus one. Only a list that was already at
                    // the bottom is scrolled after new rows arrive.
                    int size = items.size();
                    // A single returned message is inserted and its file fetched only if it is
                    // new. For a user pulling older messages, an existing one means there is
                    // nothing further back, so the user gets the no-more toast.
                    if (size == 1) {
                        IMMessage msg = items.get(0);

                        // 查找本地数据库是否已经存在这类消息
                        if (!IMHelper.instance(BaseApplication.getAppContext()).isMsgExists(msg)) {
                            IMHelper.instance(BaseApplication.getAppContext()).insertMessage(items);
                            fetchIMFile(msg);
                        } else {
                            if (isFetchHistory || isHideListHead) {
                                ToastUtils.getInstance().showShort(R.string.im_no_more_messages);
                            }
                        }
                    } else if (size > 1) {
                        // The first and last messages are checked before insertMessage, since
                        // after the insert they would always exist. Their files are fetched only
                        // if they were new, while every inner message goes through fetchIMFile.
                        // That call itself skips non-file types and cached files.
                        IMMessage left = items.get(0);
                        IMMessage right = items.get(size - 1);

                        boolean hasLeft = IMHelper.instance(BaseApplication.getAppContext()).isMsgExists(left);
                        boolean hasRight = IMHelper.instance(BaseApplication.getAppContext()).isMsgExists(right);
                        IMHelper.instance(BaseApplication.getAppContext()).insertMessage(items);

                        if (!hasLeft) {
                            fetchIMFile(left);
                        }

                        for (int i = 1; i < size - 1; i++) {
                            IMMessage item = items.get(i);

                            // 每条消息都更新
                            fetchIMFile(item);
                        }

                        if (!hasRight) {
                            fetchIMFile(right);
                        }
                    }

                    // 保持到底部
                    if (isBottom) {
                        moveToListViewBottomDelayed();
                    }
                } else {
                    // An empty or null list ends a history or pull-down fetch with the
                    // no-more-messages toast. For plain new-message fetches nothing is shown.
                    if (isFetchHistory || isHideListHead) {
                        // toast已经到底部
                        ToastUtils.getInstance().showShort(R.string.im_no_more_messages);
                    }
                }
            }
        }
    };
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Registered in initData for the local broadcasts action_im_notification,
        // ACTION_IM_PUSH_SUCCESS and ACTION_IM_PUSH_FAIL, and unregistered in onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // 收到im的push
                if (action.equalsIgnoreCase("action_im_notification")) {
                    // 取最后一个消息id
                    long lastKey = IMHelper.instance(BaseApplication.getAppContext()).getMaxFetchMsgIdBySid(mSessionId);
                    // 拉取消息列表
                    fetchNewIMMessage(mSessionId, lastKey, false);
                } else if (action.equalsIgnoreCase(ACTION_IM_PUSH_SUCCESS)) {
                    // The finish listener is created on first use and reused for every title
                    // change.
                    if (mTitleCancelBtnOnClickListener == null) {
                        mTitleCancelBtnOnClickListener = new FinishOnClickListener();
                    }
                    mTitle.setTitle(getString(R.string.im_title), mTitleCancelBtnOnClickListener, false);
                } else if (action.equalsIgnoreCase(ACTION_IM_PUSH_FAIL)) {
                    if (mTitleCancelBtnOnClickListener == null) {
                        mTitleCancelBtnOnClickListener = new FinishOnClickListener();
                    }
                    mTitle.setTitle(getString(R.string.im_title_fail), mTitleCancelBtnOnClickListener, false);
                }
            }
        }
    };
    //数据库监听

    private IMHelper.MessageListener mMessageListener = new IMHelper.MessageListener() {
        @Override
        public void onReceiveNewMessage(ArrayList<IMMessage> messages) {
            List<MessageItem> all = IMHelper.instance(BaseApplication.getAppContext()).getMessageBySessionId(mSessionId);

            mData.clear();

            mData.addAll(all);

            DriverLog.logDebug("GetMessageTest", "insert" + all.size());

            mMessageAdapter.notifyDataSetChanged();
        }
    };

    private PlayTask.PlayStateListener mPlayStateListener = new PlayTask.PlayStateListener() {
        // Reads the row for a task without removing it. The playing marker is set only when that
        // row is still inside mData and holds content type 1.
        @Override
        public void onPlayStart(int taskId) {
            int rowId = -1;
            rowId = mPlayingTask.get(taskId, -1);
            DriverLog.logInfo("PlayPlay", "onPlayStart taskId:" + taskId + " pos:" + rowId + " mData.size():" + mData.size());
            if (rowId >= 0 && rowId < mData.size()) {
                MessageItem item = mData.get(rowId);
                DriverLog.logInfo("PlayPlay", "i.mMessage.mContentType:" + item.mMessage.mContentType);
                if (item.mMessage.mContentType == 1 && mMessageAdapter != null) {
                    mMessageAdapter.setPlayingItem(item.mMessage.mMsgId, item.mMessage.getRequestId());
                    mMessageAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onPlayComplete(int taskId, boolean isCanceled) {
            int rowId = -1;
            // The entry is removed under the lock, so getPlayingTaskId no longer sees the row as
            // playing after completion.
            synchronized (mPlayingTask) {
                rowId = mPlayingTask.get(taskId, -1);
                if (rowId >= 0) {
                    mPlayingTask.delete(taskId);
                }
            }

            DriverLog.logInfo("PlayPlay", "onPlayComplete taskId:" + taskId + " pos:" + rowId);

            if (rowId >= 0 && rowId < mData.size()) {
                MessageItem item = mData.get(rowId);
                if (item.mMessage.mContentType == 1 && mMessageAdapter != null) {
                    mMessageAdapter.clearPlayingItem(item.mMessage.mMsgId, item.mMessage.getRequestId());
                    // Another user's voice is marked read in the database. Your own voice only
                    // needs a list refresh to drop the playing marker.
                    if (!User.isSelf(item.mMessage.mUsrId)) {
                        // 标记为已播放
                        IMHelper.instance(BaseApplication.getAppContext()).updateReadStatus(item.mMessage.mSessionId, item.mMessage.mMsgId);
                    } else {
                        mMessageAdapter.notifyDataSetChanged();
                    }
                }


                // 播放被取消时，不需要播放下一条
                if (!isCanceled) {
                    // 判断Activity的状态，如果是不可见则不播放语音
                    if (!isStopped()) {
                        // Chains playback: after a voice finishes naturally while the screen is
                        // not stopped, the next unread voice after this message id is played, if
                        // its file is present. A cancelled task does not chain.
                        IMMessage msg = getVoiceMessageToPlay(item.mMessage.mSessionId, item.mMessage.mMsgId);
                        if (msg != null) {
                            int pos = getMessageRowId(msg);
                            String filePath = getVoiceFilePath(msg);
                            if (pos >= 0 && !TextUtils.isEmpty(filePath)) {
                                playVoiceData(filePath, pos);
                            }
                        }
                    }
                }
            }
        }
    };
    private MessageAdapter.ResendListener mResendListener = new MessageAdapter.ResendListener() {
        // For your own messages, a confirm dialog leads to RetryDialogListener resending them. For
        // others' file messages, content types 1, 2, 3 and 5, the file download is requested
        // again.
        @Override
        public void onResend(MessageItem item) {
            if (item.mUser.isSelf()) {
                String dialogContent = getString(R.string.im_retry_dialog_content);
                IMMessage imMessage = item.mMessage;
                RetryDialogListener listener = new RetryDialogListener(imMessage);
                // One dialog instance is created on first use and reused. Each show gets a new
                // listener bound to the tapped message.
                if (mRetryDialog == null) {
                    mRetryDialog = new GrabOrderDialog(ChatActivity.this);
                }
                mRetryDialog.show(dialogContent, null, null, DiDiDialog.IconType.INFO, listener);
            } else {
                IMMessage item1 = item.mMessage;
                if (item1.mContentType == 1
                        || item1.mContentType == 2
                        || item1.mContentType == 3
                        || item1.mContentType == 5) {
                    //文件类消息重新请求文件
                    fetchIMFile(item1);
                }
            }
        }
    };
    private MessageAdapter.MsgClickListener mMsgClickListener = new MessageAdapter.MsgClickListener() {
        // A tap on a playing row stops its task. Otherwise type 0 plays its text and type 1 plays
        // its voice file, or requests a download when the file is not found locally.
        @Override
        public void onMsgClick(MessageItem item) {
            // 点击事件
            if (item != null) {

                Context context = BaseApplication.getAppContext();

                // A row that is not found gives -1 and the tap does nothing.
                int rowId = getMessageRowId(item.mMessage);
                if (rowId >= 0) {
                    // 判断是已经在播放
                    int taskId = getPlayingTaskId(rowId);
                    if (taskId >= 0) {
                        PlayManager.getInstance(context).stop(taskId);
                    } else if (item.mMessage.mContentType == 0) {
                        manualPlayTxt(item.mMessage.mMsgBody.mContextTxt, rowId);
                    } else if (item.mMessage.mContentType == 1) {
                        String filePath = getVoiceFilePath(item.mMessage);
                        if (!TextUtils.isEmpty(filePath)) {
                            manualPlayVoiceData(filePath, rowId);
                        } else {
                            fetchIMFile(item.mMessage);
                        }
                    }

                }
            }
        }
    };
    private ResponseListener mGetIMCommonListListener = new ResponseListener() {
        @Override
        public void onReceiveResponse(String action, String response) {
            DriverLog.logDebug("getIMCommonList", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int errno = -1;
                if (jsonObject.has("errno")) {
                    errno = jsonObject.getInt("errno");
                }

                DriverLog.logDebug("getIMCommonList", "errno:" + errno);
                if (errno == 0) {
                    String version = null;
                    if (jsonObject.has("version")) {
                        version = jsonObject.getString("version");
                    }
                    // Saves only when the reply has a non-empty version that differs from
                    // mCurIMCommonListVerion or when that field is empty. For example, a stored
                    // version "3" and a reply version "4" leads to a save and a view update.
                    if (!TextUtils.isEmpty(version) && (TextUtils.isEmpty(mCurIMCommonListVerion) || !version.equals(mCurIMCommonListVerion))) {
                        // 更新常用语列表
                        AppConfig.getInstance().saveCommonList(response);
                        String[] languages = AppConfig.getInstance().getCommonLanguages();
                        if (languages != null) {
                            mCommonLanguageView.setLanguages(languages);
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is printed and otherwise ignored, and the saved list stays as it
                // was.
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveResponse(String action, byte[] response) {

        }

        @Override
        public void onReceiveError(String action, BaseResponse response) {

        }
    };
    /**
     * True between startVoiceRecord and either stop method. The touch listener uses it to decide
     * whether a release starts or stops recording.
     */
    private boolean mVoiceRecordingFlag = false;
    /**
     * Becomes true after the first accepted send. It limits NetRequests.reportSendSuccess to one
     * call per activity instance.
     */
    private boolean mReportSendSuc = false;
    /**
     * The single runnable that moveToListViewBottomDelayed posts.
     */
    private Runnable mFastMoveToListViewBottomDelayed = new Runnable() {
        @Override
        public void run() {
            moveToListViewBottom();
        }
    };
    //获得下拉更多的监听器

    private XListView.XListViewListener mIXListViewListener = new XListView.XListViewListener() {
        @Override
        public void onRefresh() {// 下拉刷新
            if (mData != null && mData.size() > 0) {
                long firstKey = mData.get(0).mMessage.mMsgId;
                fetchHistoryIMMessage(mSessionId, firstKey);
            } else {
                long lastKey = IMHelper.instance(BaseApplication.getAppContext()).getMaxFetchMsgIdBySid(mSessionId);
                fetchNewIMMessage(mSessionId, lastKey, true);
            }
        }

        @Override
        public void onLoadMore() {// 上拉刷新
        }
    };
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down, move and up are consumed, and any other action, such as cancel, returns false.
            boolean consumed = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    // Each release toggles recording: the first tap stops all playback and starts
                    // recording, and the next stops it. Sending goes through the recorder's stop
                    // callback.
                    if (mVoiceRecordingFlag) {
                        mVoiceRecorderView.setVisibility(View.GONE);
                        mVoiceRecorderView.stopRecording();
                    } else {
                        // 停止所有播放
                        PlayManager.getInstance(BaseApplication.getAppContext()).stopAll();

                        startVoiceRecord();
                        mVoiceRecorderView.setVisibility(View.VISIBLE);
                        // If the recorder did not actually start, the gesture mask images shown by
                        // startVoiceRecord are hidden again.
                        if (!mVoiceRecorderView.isRecording()) {
                            setVoiceRecordMaskImg(View.GONE);
                        }
                    }
                    break;
                default:
                    consumed = false;
                    break;
            }

            return consumed;
        }
    };
    private ImageView mVoiceRecordMaskImgL;
    private ImageView mVoiceRecordMaskImgM;
    private ImageView mVoiceRecordMaskImgR;
    private Button mBtnCommonLanguage;
    private View mBtnPressToSpeak;
    private DDTextView mVoiceRecordTxt;
    private GrabOrderDialog mRetryDialog;
    // 正在播放的task id到消息行号的映射
    private SparseIntArray mPlayingTask = new SparseIntArray();
    private RelativeLayout mEditTextLayout;
    private View mBtnSetModeKeyboard;
    private View.OnClickListener mBtnSetModeKeyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setKeyboardMode();
        }
    };
    private View mBtnSetModeVoice;
    private View.OnClickListener mBtnSetModeVoiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setVoiceMode();
        }
    };
    private EditText mEditTextContent;
    private View.OnClickListener mBtnSendListener = new View.OnClickListener() {
        // The text is trimmed before sending, so whitespace-only input counts as empty. It shows
        // the blank-message toast and the field is cleared.
        @Override
        public void onClick(View v) {
            String mStrText = mEditTextContent.getText().toString().trim();
            if (!TextUtils.isEmpty(mStrText)) {// (1)如果输入点击发送文本不为空，则发送文本到后台处理

                sendStrMsg(mStrText);
                //清空文本框，移动到底部
                mEditTextContent.setText("");
                moveToListViewBottomDelayed();
            } else {
                // 空消息
                ToastUtils.getInstance().showShort(R.string.im_send_blank_hint);
                mEditTextContent.setText("");
            }
        }
    };
    private View mBtnSend;
    private View.OnClickListener mBtnCommonLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 隐藏键盘
            hideKeyboard();
            // 显示常用语列表
            mCommonLanguageView.setVisibility(View.VISIBLE);
        }
    };
    private CommonLanguageView mCommonLanguageView;
    private ICommonLanguageViewListener mICommonLanguageListener = new ICommonLanguageViewListener() {
        // A tapped phrase is sent as a text message at once, without going through the input
        // field.
        @Override
        public void onClick(String item) {
            if (!TextUtils.isEmpty(item)) {
                sendStrMsg(item);
                moveToListViewBottomDelayed();
            }
        }
    };
    private VoiceRecorderView mVoiceRecorderView;
    private IMVoiceRecordListener mIMVoiceRecordListener = new IMVoiceRecordListener() {
        @Override
        public void onRecordStop(boolean isCanceled) {
            if (isCanceled) {
                // 停止录音并删除数据
                stopVoiceRecordAndDelData();
            } else {
                // 停止录音并发送数据
                stopVoiceRecordAndSendData();
            }
        }
    };
    private TextWatcher mTextWatcher = new TextWatcher() {
        // Each edit schedules a scroll to the bottom. onTextChanged shows the send button when
        // there is text and the common-phrases button when there is none.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            moveToListViewBottomDelayed();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // 输入为空时显示常用语按钮，否则显示发送按钮
            if (TextUtils.isEmpty(s)) {
                mBtnCommonLanguage.setVisibility(View.VISIBLE);
                mBtnSend.setVisibility(View.GONE);
            } else {
                mBtnCommonLanguage.setVisibility(View.GONE);
                mBtnSend.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Created on first use by initData or the receiver. It finishes the screen with the fade-out
     * animation.
     */
    private ChatActivity.FinishOnClickListener mTitleCancelBtnOnClickListener;
    /**
     * Static, so the common-phrases list is requested at most once per process, by the first
     * ChatActivity that gets a valid session.
     */
    private static boolean mHasFetchCommonList = false;
    /**
     * Set only by the instance that made the request. It holds the version stored before the
     * request, which the reply is compared against.
     */
    private String mCurIMCommonListVerion = null;
    private TitleView mTitle;
    private MessageAdapter mMessageAdapter;
    private XListView mListView;
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            switch (actionId) {
                case EditorInfo.IME_ACTION_SEND:
                    mBtnSend.performClick();
                    break;
                default:
                    break;
            }

            return true;
        }
    };
    private ResponseListener mGetUserInfoListListener = new ResponseListener() {
        @Override
        public void onReceiveResponse(String action, byte[] response) {

        }

        @Override
        public void onReceiveError(String action, BaseResponse response) {

        }

        @Override
        public void onReceiveResponse(String action, String response) {
            if (!TextUtils.isEmpty(response)) {
                GetUsrListResponse pasreParser = JSONParser.parseGetUsrListResponse(response);
                if (pasreParser != null && pasreParser.mErrCode == 0) {
                    ArrayList<User> users = (ArrayList<User>) pasreParser.mUsers;
                    if (users != null && users.size() > 0) {
                        IMHelper.instance(BaseApplication.getAppContext()).insertUser(users);
                        for (User item: users) {
                            String avator = item.mAvatar;
                            if (!TextUtils.isEmpty(avator) && !FileCache.getInstance().isCached(avator)) {

                                Bundle extra = new Bundle();
                                extra.putLong("seesion_id", mSessionId);

                                FileCache.getInstance().downloadFile(avator, extra);
                            }
                        }

                    }
                }
            }
        }
    };

    /*
    Activity operations
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before the session check because finish happens on an already inflated
        // layout, and initData needs the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // 初始化界面
        initView();

        Intent intent = getIntent();
        mSessionId = intent.getLongExtra("session_id", -1);
        mOrderId = intent.getStringExtra("extra_oid");
        // A missing or negative session id shows an error toast and closes the screen. No
        // listeners, fetches or broadcasts are set up.
        if (mSessionId < 0) {
            ToastUtils.getInstance().showCustomToast(R.drawable.toast_ico_error,
                    getString(R.string.im_invalid_session_id),
                    Gravity.CENTER, 0);
            finish();
            overridePendingTransition(0, R.anim.alpha_out);
        } else {
            // 初始化界面信息
            initData();
            // initData must run before setupListeners and the fetches, because it builds the
            // adapter and registers the receivers that the replies rely on.
            moveToListViewBottomDelayed();

            // 初始化listener
            setupListeners();

            IMHelper mdb = IMHelper.instance(BaseApplication.getAppContext());
            // 拉取聊天记录
            long lastKey = mdb.getMaxFetchMsgIdBySid(mSessionId);
            // Fetches messages after the newest fetched id, so only messages not yet stored are
            // requested. The unread count is then cleared.
            fetchNewIMMessage(mSessionId, lastKey, false);
            mdb.clearUnreadMsgCnt(mSessionId);

            String[] languages = AppConfig.getInstance().getCommonLanguages();
            if (languages != null) {
                mCommonLanguageView.setLanguages(languages);
            }
            // The static flag is set before the request, so a failed request is not retried by
            // later instances in the same process.
            if (!mHasFetchCommonList) {
                mHasFetchCommonList = true;
                mCurIMCommonListVerion = AppConfig.getInstance().getCommonListVersion();
                HttpRequest.doGetIMCommonList(mGetIMCommonListListener, mCurIMCommonListVerion);
            }

            moveToListViewBottomDelayed();

            // 删除push通知
            int notifyId = (int)(10000L + mSessionId);
            // The push notification id is 10000 plus the session id, for example session 42 gives
            // 10042.
            NotificationHelper.getInstance().cancelNotification(notifyId);

            HttpRequest.doGetUsrListBySid(mGetUserInfoListListener, mSessionId);
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen cancels any recording in progress and pauses FileCache downloads.
        mVoiceRecorderView.setVisibility(View.GONE);
        mVoiceRecorderView.cancelRecording();
        FileCache.getInstance().pauseDownloads();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // save text on destroy
        String mStrText = mEditTextContent.getText().toString();
        // Unsent text is saved as a draft under the session id string. initData restores it and
        // then removes it.
        if (!TextUtils.isEmpty(mStrText)) {
            IMPreferences.getInstance().put(mSessionId + "", mStrText);
        }

        // Removes the receiver and the two listeners that initData registered.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).unregisterReceiver(mBroadcastReceiver);
        IMHelper.instance(BaseApplication.getAppContext()).removeMessageListener(mMessageListener);
        FileCache.getInstance().removeDownloadListener(mFileDownloadListener);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    private void initData() {
        // Restores any draft for this session, places the cursor after the last character, and
        // then deletes the stored draft so it is shown only once.
        mVoiceRecordingFlag = false;
        String draft = IMPreferences.getInstance().get(mSessionId + "");
        if (draft == null) {
            mEditTextContent.setText("");
        } else {
            mEditTextContent.setText(draft);
            mEditTextContent.requestFocus();
            // set cursor to last char
            mEditTextContent.setSelection(mEditTextContent.getText().length());
            // display draft text, clear draft text
            IMPreferences.getInstance().remove(mSessionId+"");
        }

        // 从数据库加载聊天信息
        mData = IMHelper.instance(BaseApplication.getAppContext()).getMessageBySessionId(mSessionId);
        // (1) 标题

        String initTitle = PushManager.isOnline() ? getString(R.string.im_title) : getString(R.string.im_title_fail);
        // The title starts from PushManager's online state. The receiver later changes it when
        // push success or failure broadcasts arrive.
        if (mTitleCancelBtnOnClickListener == null) {
            mTitleCancelBtnOnClickListener = new FinishOnClickListener();
        }
        mTitle.setTitle(initTitle, mTitleCancelBtnOnClickListener, false);
        // (2) 聊天内容列表
        mMessageAdapter = new MessageAdapter(this, mData, mMsgClickListener, mResendListener);
        // The adapter is built over the database list loaded just above. The first scroll runs
        // right away, without delay.
        mListView.setAdapter(mMessageAdapter);
        moveToListViewBottom();

        // 注册广播
        Context appContext = BaseApplication.getAppContext();
        // The receiver and listeners registered here are removed in onDestroy.
        IntentFilter filter = new IntentFilter("action_im_notification");
        filter.addAction(ACTION_IM_PUSH_SUCCESS);
        filter.addAction(ACTION_IM_PUSH_FAIL);
        LocalBroadcastManager.getInstance(appContext).registerReceiver(mBroadcastReceiver, filter);

        // 注册数据库listener
        IMHelper.instance(appContext).addMessageListener(mMessageListener);
        FileCache.getInstance().addDownloadListener(mFileDownloadListener);
    }

    private void setupListeners() {
        // (1) 是否有滚动到头部设置刷新的监听
        mListView.setXListViewListener(mIXListViewListener);
    }

    private void setVoiceMode() {
        // Voice mode hides the input row and shows the press-to-speak button. The choice is saved
        // in AppConfig, so the next screen opens in the same mode.
        moveToListViewBottomDelayed();
        hideKeyboard();
        AppConfig.getInstance().setKeyboardMode(false);
        mEditTextLayout.setVisibility(View.GONE);
        mBtnSetModeVoice.setVisibility(View.GONE);
        mBtnSetModeKeyboard.setVisibility(View.VISIBLE);
        mBtnCommonLanguage.setVisibility(View.VISIBLE);
        mBtnSend.setVisibility(View.GONE);
        mBtnPressToSpeak.setVisibility(View.VISIBLE);
    }

    /**
     * Keyboard mode shows the input row and focuses it. The send button is shown instead of common
     * phrases only when the field already holds text.
     */
    private void setKeyboardMode() {
        moveToListViewBottomDelayed();
        showKeyboard();
        AppConfig.getInstance().setKeyboardMode(true);
        mEditTextLayout.setVisibility(View.VISIBLE);
        mBtnSetModeKeyboard.setVisibility(View.GONE);
        mBtnSetModeVoice.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        mEditTextContent.setSelection(mEditTextContent.getText().length());
        mBtnCommonLanguage.setVisibility(View.VISIBLE);
        mBtnSend.setVisibility(View.GONE);
        mBtnPressToSpeak.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mEditTextContent.getText().toString())) {
            mBtnCommonLanguage.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.VISIBLE);
        }
    }

    private void fetchIMMessages(final long sessionId, final long afterId, long beforeId, final boolean isHistory,
            final boolean isHideListHead, final PushResponseListener listener) {
        byte[] data = DiDiProtobufGenerator.generateGetIMMessageReq(sessionId, afterId, beforeId);
        int type = MsgType.kMsgTypeMessageSvrGetMessagesReq.getValue();
        Bundle extraData = new Bundle();
        extraData.putLong("seesion_id", sessionId);
        extraData.putBoolean(HIDE_LIST_HEAD, isHideListHead);
        extraData.putBoolean("is_fetch_history", isHistory);
        PushManager.getInstance(BaseApplication.getAppContext()).sendMsg(type, data, extraData, listener);
    }

    /**
     * Must run before initData: it resolves every view field that later code dereferences and
     * hides the recording mask.
     */
    private void initView() {
        // 标题
        mTitle = (TitleView) findViewById(R.id.chat_title_view);

        // (1) 聊天内容列表
        mListView = (XListView) findViewById(R.id.list);
        // Only pull-down refresh is enabled. onLoadMore in mIXListViewListener is left empty.
        mListView.setIsEnablePullDownRefresh(true);
        mListView.setPullLoadEnable(false);
        mListView.setSelected(true);

        // 语音录制手势图片
        mVoiceRecordMaskImgL = (ImageView) findViewById(R.id.voice_record_mask_img_l);
        mVoiceRecordMaskImgM = (ImageView) findViewById(R.id.voice_record_mask_img_m);
        mVoiceRecordMaskImgR = (ImageView) findViewById(R.id.voice_record_mask_img_r);
        // The three gesture images start hidden and are shown only while recording.
        setVoiceRecordMaskImg(View.GONE);

        // 键盘按键部分
        mEditTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        // 语言/文字
        // 切换键盘与语音的按钮
        mBtnSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        mBtnSetModeKeyboard.setOnClickListener(mBtnSetModeKeyboardListener);
        mBtnSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        mBtnSetModeVoice.setOnClickListener(mBtnSetModeVoiceListener);
        // (1) 常用语的按钮
        mBtnCommonLanguage = (Button) findViewById(R.id.btn_common_language);
        mBtnCommonLanguage.setVisibility(View.VISIBLE);
        mBtnCommonLanguage.setOnClickListener(mBtnCommonLanguageListener);
        // 文字输入的所有组件
        mBtnSend = findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(mBtnSendListener);
        mBtnPressToSpeak = findViewById(R.id.btn_press_to_speak);
        mBtnPressToSpeak.setOnTouchListener(mOnTouchListener);
        // 按住说话的文案
        mVoiceRecordTxt = (DDTextView) findViewById(R.id.btn_press_to_speak_txt);
        mVoiceRecordTxt.setText(getString(R.string.im_start_voice_record_btn));

        // (2) 获得输入文字
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        // 当点击输入框的时候移到底部
        mEditTextContent.setOnClickListener(new ScrollToBottomOnClickListener());
        mEditTextContent.addTextChangedListener(mTextWatcher);
        mEditTextContent.setOnEditorActionListener(mOnEditorActionListener);

        // (1)常用语列表
        mCommonLanguageView = (CommonLanguageView) findViewById(R.id.common_language_view);
        mCommonLanguageView.setICommonLanguageViewListener(mICommonLanguageListener);

        // 录音部分

        mVoiceRecorderView = (VoiceRecorderView) findViewById(R.id.voice_recorder_view);
        mVoiceRecorderView.setIMVoiceRecordListener(mIMVoiceRecordListener);

        // 根据存储的配置显示键盘模式还是语言模式
        if (AppConfig.getInstance().isKeyboardMode()) {
            setKeyboardMode();
        } else {
            setVoiceMode();
        }

        // 注册滚动时隐藏键盘的监听
        ViewUtil.adjustLayout(mListView);
    }

    /*
    Utils
     */
    private void setVoiceRecordMaskImg(int visibility) {
        // Sets the same visibility on all three gesture mask images.
        mVoiceRecordMaskImgL.setVisibility(visibility);
        mVoiceRecordMaskImgM.setVisibility(visibility);
        mVoiceRecordMaskImgR.setVisibility(visibility);
    }

    private void hideKeyboard() {
        ViewUtil.hideKeyboard(this);
    }

    private void showKeyboard() {
        ViewUtil.showKeyboard(mEditTextContent);
    }

    /**
     * Prepares the outgoing voice message before any audio exists. The file id joins the message's
     * mMsgId, which is not yet assigned at that point, and the current time with a plus sign, and
     * the send path derived from it becomes the recorder's save path.
     */
    private void startVoiceRecord() {
        setVoiceRecordMaskImg(View.VISIBLE);
        mVoiceRecordTxt.setText(getString(R.string.im_stop_voice_record_and_send_btn));
        mVoiceRecordingFlag = true;

        // 录音逻辑
        IMMessage imMessage = new IMMessage();
        imMessage.mUsrId = AppConfig.getInstance().getUserId();
        long current = TimeUtils2.nowMillis();
        imMessage.mMsgTime = current;
        imMessage.setRequestId(current);
        imMessage.mSessionId = mSessionId;
        imMessage.mContentType = 1;
        MessageBody body = new MessageBody();
        body.mFileId = imMessage.mMsgId + "+" + current;
        imMessage.mMsgBody = body;
        String filePath = IMHelper.instance(BaseApplication.getAppContext()).getSendFilePath(body.mFileId);
        mVoiceRecorderView.setVoiceSavePath(filePath);
        // 将IMMessage的引用传递给VoiceRecordView,当删除或者发送到时候会带出IMMessage
        mVoiceRecorderView.setTag(imMessage);
    }

    /**
     * Resets the recording UI, then sends the tagged message only if its file looks like a real
     * recording.
     */
    private void stopVoiceRecordAndSendData() {
        setVoiceRecordMaskImg(View.GONE);
        mVoiceRecordTxt.setText(getString(R.string.im_start_voice_record_btn));
        mVoiceRecordingFlag = false;
        // 停止录音发送数据
        if (mVoiceRecorderView.getTag() != null) {
            // 发送数据
            IMMessage imMessage = (IMMessage) mVoiceRecorderView.getTag();
            IMHelper mdb = IMHelper.instance(BaseApplication.getAppContext());
            String filePath = mdb.getSendFilePath(imMessage.mMsgBody.mFileId);
            // A file of 100 bytes or less, or a missing one, is deleted and the user is told
            // recording lacked permission.
            if (isRecordNoraml(filePath)) {
                // The local id is the largest stored id plus one, for example 57 gives 58. The
                // server id replaces it when the send succeeds.
                long nextId = mdb.getMaxMsgIdBySid(mSessionId) + 1;
                imMessage.mMsgId = nextId;
                imMessage.mMsgStatus = 1;
                imMessage.mMsgTime = TimeUtils2.nowMillis();
                int len = (int) mVoiceRecorderView.getVoiceRecordTimeLen();
                imMessage.mMsgBody.mVoiceLen = len;
                // The request id is reset to the final message time. getMessageRowId later matches
                // rows on it together with the user id and message id.
                imMessage.setRequestId(imMessage.mMsgTime);
                //插入本地数据库
                IMHelper.instance(BaseApplication.getAppContext()).insertSentMessage(imMessage);
                //发送消息
                sendMessage(imMessage, filePath);
            } else {
                FileUtil2.deleteFile(filePath);
                ToastUtils.getInstance().showShort(R.string.im_voice_record_no_permission);
            }
        }
        moveToListViewBottomDelayed();
    }

    /**
     * Treats a recording as valid only when the path is non-empty and the file exists with more
     * than 100 bytes.
     */
    private boolean isRecordNoraml(String filePath) {
        boolean isSucc = false;
        if (!TextUtils.isEmpty(filePath)) {
            File recordFile = new File(filePath);
            if (recordFile != null && recordFile.exists() && recordFile.length() > 100) {
                isSucc = true;
            }
        }
        return isSucc;
    }

    /**
     * Cancel path: the UI is reset and the file at the recorder's save path is deleted. The tagged
     * message is not sent or stored.
     */
    private void stopVoiceRecordAndDelData() {
        setVoiceRecordMaskImg(View.GONE);
        mVoiceRecordMaskImgM.setVisibility(View.GONE);
        mVoiceRecordTxt.setText(getString(R.string.im_start_voice_record_btn));
        mVoiceRecordingFlag = false;

        // 停止录音,删除数据
        // 删除filePathKey文件
        FileUtil2.deleteFile(mVoiceRecorderView.getVoiceSavePath());
    }

    /**
     * Automatic playback through PlayManager.play. The returned task id is mapped to the row
     * index, and the PlayTask callbacks look that row up again.
     */
    private void playVoiceData(String filePath, long rowId) {
        synchronized (mPlayingTask) {
            Context context = BaseApplication.getAppContext();
            // 播放逻辑
            ArrayList<PlayData> dataList = new ArrayList<PlayData>();
            dataList.add(new PlayData(new File(filePath)));
            // 新建Task
            PlayTask task = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_ORDER, dataList, mPlayStateListener);
            // 开始播放
            int taskId = PlayManager.getInstance(context).play(task);
            // 保存task id
            mPlayingTask.append(taskId, (int)rowId);
        }
    }

    /**
     * Same as playVoiceData but started with playManual, the path used for user taps.
     */
    private void manualPlayVoiceData(String filePath, long rowId) {
        synchronized (mPlayingTask) {
            Context context = BaseApplication.getAppContext();
            // 播放逻辑
            ArrayList<PlayData> dataList = new ArrayList<PlayData>();
            dataList.add(new PlayData(new File(filePath)));
            // 新建Task
            PlayTask task = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_ORDER, dataList, mPlayStateListener);
            // 开始播放
            int taskId = PlayManager.getInstance(context).playManual(task);
            // 保存task id
            mPlayingTask.append(taskId, (int)rowId);
        }
    }

    /**
     * Scans the map values for the row and returns the first task id playing it, or -1 when that
     * row is not playing.
     */
    private int getPlayingTaskId(long rowId) {
        int ret = -1;
        synchronized (mPlayingTask) {
            for (int i = 0; i < mPlayingTask.size(); ++i) {
                if (mPlayingTask.valueAt(i) == rowId) {
                    ret = mPlayingTask.keyAt(i);
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Plays a text message's content through the same task mechanism as voice, so tapping the row
     * again stops it.
     */
    private void manualPlayTxt(String text, long rowId) {
        synchronized (mPlayingTask) {
            Context context = BaseApplication.getAppContext();
            // 播放逻辑
            ArrayList<PlayData> dataList = new ArrayList<PlayData>();
            dataList.add(new PlayData(text));
            // 新建Task
            PlayTask task = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_ORDER, dataList, mPlayStateListener);
            // 开始播放
            int taskId = PlayManager.getInstance(context).playManual(task);
            // 保存task id
            mPlayingTask.append(taskId, (int)rowId);
        }
    }

    /**
     * Only content type 1 has a path. The FileCache entry is preferred, then the locally recorded
     * file if it still exists on disk. Otherwise the result is null.
     */
    private String getVoiceFilePath(IMMessage item) {
        String filePath = null;
        if (item.mContentType == 1) {
            String fileId = item.mMsgBody.mFileId;
            FileCache fc = FileCache.getInstance();
            if (fc.isCached(fileId)) {
                filePath = fc.getFilePath(fileId);
            } else {
                filePath = IMHelper.instance(BaseApplication.getAppContext()).getSendFilePath(fileId);
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        filePath = null;
                    }
                }
            }
        }

        return filePath;
    }

    /**
     * A row matches only when user id, message id and request id are all equal. The first match
     * wins, and -1 means the message is not in mData.
     */
    private int getMessageRowId(IMMessage mMessage) {
        int rowId = -1;
        if (mMessage != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); ++i) {
                MessageItem item = mData.get(i);
                IMMessage msg = item.mMessage;
                if (msg.mUsrId == mMessage.mUsrId && msg.mMsgId == mMessage.mMsgId && msg.getRequestId() == mMessage.getRequestId()) {
                    rowId = i;
                    break;
                }
            }
        }

        return rowId;
    }

    /**
     * Returns the first unread voice message after lastKey that comes from another user and has a
     * local file. Messages without files are skipped, not waited for.
     */
    private IMMessage getVoiceMessageToPlay(long sessionId, long lastKey) {
        Context context = BaseApplication.getAppContext();
        // 查询这个会话的待播放列表
        ArrayList<IMMessage> msgs = IMHelper.instance(context).getUnreadVoiceMessage(sessionId, lastKey);
        if (!msgs.isEmpty()) {
            // 查看下一条消息是否为语音消息，
            for (IMMessage msg : msgs) {
                // 如果不是自己发出的语音消息
                if (!User.isSelf(msg.mUsrId)) {
                    String filePath = getVoiceFilePath(msg);
                    // 如果文件已存在,返回该消息
                    if (!TextUtils.isEmpty(filePath)) {
                        return msg;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Ends both refresh indicators and stamps the header with a fixed label.
     */
    private void onTopLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Used for the initial load, push notifications and gap filling. The hide-head flag is true
     * only for pull-down on an empty list.
     */
    private void fetchNewIMMessage(long sessionId, long afterId, boolean isHideListHead) {
        fetchIMMessages(sessionId, afterId, -1, false, isHideListHead, mGetIMMessagesResponseListener);
    }

    /**
     * History fetches always set both the history and hide-head flags, so their replies stop the
     * refresh header.
     */
    private void fetchHistoryIMMessage(long sessionId, long beforeId) {
        fetchIMMessages(sessionId, -1, beforeId, true, true, mGetIMMessagesResponseListener);
    }

    /**
     * Only messages whose user is self are sent. Type 0 goes as text. Types 1, 2, 3 and 5 go as
     * files, and only when a path is given, with metadata built from the voice length.
     */
    private void sendMessage(IMMessage msg, String filePath) {
        if (User.isSelf(msg.mUsrId)) {
            if (msg.mContentType == 0) {
                byte[] data = DiDiProtobufGenerator.generateSendTextIMMessageReq(msg);
                int type = MsgType.kMsgTypeMessageSvrSendTextReq.getValue();
                DriverLog.logDebug("IMPushTest", "sendTextMsg");

                Bundle extraData = new Bundle();
                extraData.putParcelable("message_object", msg);
                PushManager.getInstance(BaseApplication.getAppContext()).sendMsg(type, data, extraData, mSendTextPushResponseListener);
            } else if (msg.mContentType == 1
                    || msg.mContentType == 2
                    || msg.mContentType == 3
                    || msg.mContentType == 5) {
                if (!TextUtils.isEmpty(filePath)) {
                    DriverLog.logDebug("IMPushTest", "sendFileMsg" + ":" + filePath);

                    Bundle extraData = new Bundle();
                    extraData.putParcelable("message_object", msg);
                    extraData.putBoolean(FileCache.IS_IM_MSG, true);

                    byte[] data = DiDiProtobufGenerator.generateInstantMessageVoiceMeta(msg.mMsgBody.mVoiceLen);
                    PushManager.getInstance(BaseApplication.getAppContext()).sendFileMsg(msg, filePath, data, extraData, mSendFilePushResponseListener);
                }
            }
        }
    }

    /**
     * Scrolling runs on the main thread 100 ms after the call rather than immediately.
     */
    private void moveToListViewBottomDelayed() {
        MainThreadHelper.postDelayed(mFastMoveToListViewBottomDelayed, 100);
    }

    private void moveToListViewBottom() {
        // Skipped until initData has created the adapter. setSelection jumps and
        // smoothScrollToPosition then animates to the last position.
        if (mMessageAdapter != null) {
            mListView.setSelection(mMessageAdapter.getCount());
            mListView.smoothScrollToPosition(mMessageAdapter.getCount());
        }
    }

    /**
     * Builds a type 0 message with status 1, the current time and the next local id. It is stored
     * before sending so it appears in the list while the send is pending.
     */
    private void sendStrMsg(final String text) {
        if (!TextUtils.isEmpty(text)) {
            //创建IMMessage,准备发送
            IMMessage strMsg = new IMMessage();
            strMsg.setRequestId(TimeUtils2.nowMillis());
            strMsg.mContentType = 0;
            strMsg.mMsgStatus = 1;
            strMsg.setRequestId(TimeUtils2.nowMillis());
            strMsg.mSessionId = mSessionId;
            strMsg.mMsgTime = TimeUtils2.nowMillis();
            strMsg.mMsgId = IMHelper.instance(BaseApplication.getAppContext())
                    .getMaxMsgIdBySid(mSessionId) + 1;
            strMsg.mUsrId = AppConfig.getInstance().getUserId();
            MessageBody body = new MessageBody();
            body.mContextTxt = text;
            strMsg.mMsgBody = body;

            //插入本地数据库
            IMHelper.instance(BaseApplication.getAppContext()).insertSentMessage(strMsg);
            //发送消息
            sendMessage(strMsg, null);
        }
    }

    private void fetchIMFile(IMMessage msg) {
        // Only file content types are downloaded, and a file already in the cache is not requested
        // again.
        if (msg != null
                && (msg.mContentType == 1
                        || msg.mContentType == 2
                        || msg.mContentType == 3
                        || msg.mContentType == 5)) {
            if (!FileCache.getInstance().isCached(msg.mMsgBody.mFileId)) {
                long sessionId = msg.mSessionId;
                int contentType = msg.mContentType;
                String fileId = msg.mMsgBody.mFileId;

                Bundle extraData = new Bundle();
                extraData.putLong("seesion_id", sessionId);
                extraData.putParcelable("message_object", msg);
                extraData.putBoolean(FileCache.IS_IM_MSG, true);
                FileCache.getInstance().downloadIMFile(sessionId, contentType, fileId, extraData);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the common-phrases list, then the recorder view. Only when neither is
        // visible does it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键先关闭常用语列表或录音界面
            if (mCommonLanguageView.getVisibility() == View.VISIBLE) {
                mCommonLanguageView.setVisibility(View.GONE);
                return true;
            }
            if (mVoiceRecorderView.getVisibility() == View.VISIBLE) {
                mVoiceRecorderView.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
    Listeners
     */
    //点击标题的取消（关闭）按钮时响应

    private class FinishOnClickListener implements View.OnClickListener {

        /**
         * Finishes with the same fade-out animation used by onBackPressed.
         */
        @Override
        public void onClick(View v) {
            finish();
            overridePendingTransition(0, R.anim.alpha_out);
        }
    }

    // 点击输入框到底部

    private class ScrollToBottomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View paramView) {
            // Tapping the input field scrolls to the bottom after the usual delay.
            moveToListViewBottomDelayed();
        }
    }

    //handle重试Dialog的响应

    private class RetryDialogListener implements RetryDialogCallback {
        /**
         * The message picked in the resend dialog. onConfirm resends it with a fresh timestamp.
         */
        private IMMessage message;

        public RetryDialogListener(IMMessage message) {
            this.message = message;
        }

        @Override
        public void onConfirm() {
            mRetryDialog.dismiss();

            if (message != null) {
                message.mMsgTime = TimeUtils2.nowMillis();

                if (message.mContentType == 1
                        || message.mContentType == 2
                        || message.mContentType == 3
                        || message.mContentType == 5) {
                    String fileId = message.mMsgBody.mFileId;
                    String filePath = IMHelper.instance(BaseApplication.getAppContext()).getSendFilePath(fileId);
                    message.mMsgStatus = 1;
                    IMHelper.instance(BaseApplication.getAppContext()).updateSentMsgInfo(message);
                    sendMessage(message, filePath);
                } else if (message.mContentType == 0) {
                    message.mMsgStatus = 1;
                    IMHelper.instance(BaseApplication.getAppContext()).updateSentMsgInfo(message);
                    sendMessage(message, null);
                }
            }
        }

        @Override
        public void onCancel() {
            mRetryDialog.dismiss();
        }
    }
}
