package com.garvidor.didi.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.squareup.wire.Wire;

import java.io.IOException;

import okio.ByteString;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.database.IMHelper;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.OrderManager;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.main.im.ChatActivity;
import com.garvidor.didi.gui.main.im.IMMessage;
import com.garvidor.didi.gui.manager.ReportCarStatusManager;
import com.garvidor.didi.helper.OrderHelper;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.log.OrderLogManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.AppCheckMsg;
import com.garvidor.didi.model.AppRestartMsg;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.LogMsg;
import com.garvidor.didi.model.MonitorMsg;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderCancelled;
import com.garvidor.didi.model.OrderModel;
import com.garvidor.didi.model.OrderStrived;
import com.garvidor.didi.model.Passenger;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.TraceLogMsg;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.network.diagnosis.NetExceptionGatherer;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.CdntSvrDownReq;
import com.garvidor.didi.protobuf.InstantMessageMessageArrived;
import com.garvidor.didi.protobuf.MessageSvrNotification;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.protobuf.DiDiProtobufGenerator;
import com.garvidor.didi.protobuf.DiDiProtobufParser;
import com.garvidor.didi.protobuf.DiDiPushProtobuf;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.CustomAccelerometerSensorManager;
import com.garvidor.didi.util.NotificationHelper;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.util.ToastHelper;
import com.garvidor.didi.util.UrlHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送SDK封装
 */
public class PushManager {
    private static final int TICK_INTERVAL = 2 * 1000; // 2 seconds
    private static final int MAX_RETRY_TIMES = 15;
    private static PushManager mInstance;
    static volatile boolean mIsOnline = false;
    private static Context mContext;

    public static final String MSG_ACTION_ANNOUNCE = "msg_action_announce";
    public static final String MSG_EXTRA_ORDER = "msg_extra_order";
    public static final String MSG_EXTRA_DATA = "msg_extra_data";
    public static final String MSG_EXTRA_PROTOBUF_BYTES = "msg_extra_protobuf_bytes";
    public static boolean mUploadLocationByPolling = false;
    // 乘客当前位置监听器
    private OnPassengerLocationListener mOnPassengerLocationListener;
    public static boolean mIsStrivedOrderSuccess = false;
    // 踢下线消息
    public static final int MSG_WHAT_KICKOFF = 404;

    public static long mLastestStriveOrderSuccessTime = 0;

    /**
     * Set while the trip screen shows: the location reports then ask the server for the
     * passenger's position (pull_peer) instead of the general pushes.
     */
    public static volatile boolean sPushPaused = false;

    // 当前连接是否出现连接错误
    private static boolean mHasPushIOExecption = false;
    private static boolean mFileHasPushIOExecption = false;

    // 无法连接的IP地址
    private String mBadPushIp;
    private String mFileBadPushIp;

    private static String mLatestDNSPushIp;
    private static String mLatestDNSPushHost;
    private static String mFileLatestDNSPushIp;
    private static String mFileLatestDNSPushHost;
    private String mFileCurUseIp;
    private String mCurUseIp;
    private final int PUSH_CONNECT_TIMEOUT = 40 * 1000;// 推送连接最大超时时间
    private final int MSG_WHAT_PUSH_CONNECT_TIMEOUT = 401;// 推送超时消息
    private final int MSG_WHAT_PUSH_CONNECT_END = 402;// 推送结束消息
    private final int MSG_WHAT_RECONNECT_PUSH = 403;// 重连推送
    private final int MSG_WHAT_START_CONNECT_CHANNEL = 405;// 开始连接建立
    private final int MSG_WHAT_START_FILE_CHANNEL = 406;// 建立文件传输连接
    private final int MSG_WHAT_RECONNECT_File = 407;// 重连建立文件传输连接

    private final String MSG_PUSH_CONNECT_TIME = "pushConnnectTime";// 推送连接开始时间
    private final String MSG_CONNECT_DNS_IP = "connect_dns_ip";// 请求DNS解析到的IP

    // 推送通道异常后，重连推送次数(最大为15次)
    private int mRetryTime = 0;

    private final int DNS_PUSH_INTERVAL = 24 * 60 * 60 * 1000;// DNS缓存有效期为一天

    private long mDnsTime;
    private boolean mDnsOutOfDate = false;

    private long mFileDnsTime;
    private boolean mFileDnsOutOfDate = false;

    private PushManager(Context c) {
        mContext = c;
    }

    /**
     * This is a process-wide singleton. The first caller's Context is kept in the static mContext.
     */
    public static synchronized PushManager getInstance(Context c) {
        if (mInstance == null)
            mInstance = new PushManager(c);
        return mInstance;
    }

    /**
     * 设置乘客位置监听器
     * 
     * @param listener
     */
    public void setOnPassengerLocationListener(OnPassengerLocationListener listener) {
        mOnPassengerLocationListener = listener;
    }

    /**
     * The start command goes to PushEngine by intent extras, and the accelerometer is started with
     * it.
     */
    public void startPush(String account, String token) {
        Intent i = new Intent(mContext, PushEngine.class);
        i.putExtra("cmd_action", "start_push");
        i.putExtra("extra_account", account);
        i.putExtra("extra_token", token);
        mContext.startService(i);

        CustomAccelerometerSensorManager.getInstance().startAcquireAccelerometer(); // 开启传感器

    }

    /**
     * Stop is sent only while PushEngine is running, which also keeps the sensor state paired with
     * the service.
     */
    public void stopPush() {
        if (isPushServiceRunning(BaseApplication.getAppContext())) {
            Intent i = new Intent(mContext, PushEngine.class);
            i.putExtra("cmd_action", "stop_push");
            mContext.startService(i);

            CustomAccelerometerSensorManager.getInstance().stopAcquireAccelerometer(); // 停止传感器

        }
    }

    /**
     * Going online shows the notification only on the transition from offline and always resets
     * the retry count.
     */
    private void showOnlineNotification() {
        if (!mIsOnline) {
            Intent i = new Intent(mContext, PushEngine.class);
            i.putExtra("cmd_action", "show_online");
            mContext.startService(i);
        }
        mIsOnline = true;

        // 重连状态后初始为0
        mRetryTime = 0;
    }

    /**
     * End-off and start-off notifications are requested only while online.
     */
    public void showEndOffNotification() {
        if (mIsOnline) {
            Intent i = new Intent(mContext, PushEngine.class);
            i.putExtra("cmd_action", "show_end_off");
            mContext.startService(i);
        }
    }

    public void showStartOffNotification() {
        if (mIsOnline) {
            Intent i = new Intent(mContext, PushEngine.class);
            i.putExtra("cmd_action", "show_start_off");
            mContext.startService(i);
        }
    }

    private void showOfflineNotification() {
        Intent i = new Intent(mContext, PushEngine.class);
        i.putExtra("cmd_action", "show_offline");
        mContext.startService(i);
    }

    public void pausePush() {
        sPushPaused = true;
    }

    public void resumePush() {
        sPushPaused = false;
    }

    public static boolean isOnline() {
        return mIsOnline;
    }

    /**
     * This checks the running-service list for PushEngine by class name, ignoring case.
     */
    public static boolean isPushServiceRunning(Context c) {
        ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PushEngine.class.getName().equalsIgnoreCase(service.service.getClassName()))
                return true;
        }
        return false;
    }

    private float convert(long mem) {
        return mem * 1.0f / 1024 / 1024;
    }

    /**
     * This overload reports results only through markBundle. needRsp is 1 exactly when a bundle is
     * given, and then the sequence ID that PushLib wrote into ullSeqID is returned and monitored.
     */
    /** Sends a message whose result nobody waits for. */
    public BigInteger sendMsg(int eType, byte[] buf) {
        return sendMsg(eType, buf, null);
    }

    public BigInteger sendMsg(int eType, byte[] buf, final Bundle markBundle) {
        // PushLib fills these 8 bytes with the sequence ID of the message in little-endian order.
        byte[] ullSeqID = new byte[8];
        int needRsp = 0;
        if (markBundle != null) {
            needRsp = 1;
        }
        PushLib.sendPushMsg(eType, buf, ullSeqID, needRsp);

        // 当需要监听发送结果时，才会进入此处
        if (markBundle != null) {
            // The bytes are reversed to big-endian and read with signum 1, so the full unsigned
            // 64-bit range is kept. For example, the little-endian bytes 01 00 00 00 00 00 00 00
            // give 1. An ID with the top bit set stays positive instead of wrapping to a negative
            // long.
            byte[] data = AppUtils.littleEndianDirectToBigEndian(ullSeqID);
            BigInteger bigInteger = new BigInteger(1, data);
            PushSendStatusMonitor.getInstance().registerPending(bigInteger, markBundle);
            return bigInteger;
        }
        return null;
    }

    /**
     * 发送消息
     * 
     * @param eType 消息类型
     * @param buf protobuffer消息序列化字节数组
     * @param markBundle 标记Bundle，可为null，用于向SendStatusMonitor响应时传递标记信息
     * @param listener 可为null，用于向SendStatusMonitor监听此次请求响应状态
     * @return 此次消息的序列ID
     */
    public BigInteger sendMsg(int eType, byte[] buf, final Bundle markBundle,
                              PushResponseListener listener) {
        DriverLog.logInfo("sendPushTest", "send");
        byte[] ullSeqID = new byte[8];
        int needRsp = 0;
        if (markBundle != null || listener != null) {
            needRsp = 1;
        }
        PushLib.sendPushMsg(eType, buf, ullSeqID, needRsp);

        // 当需要监听发送结果时，才会进入此处
        Bundle bundle = new Bundle();
        if (markBundle != null) {
            bundle.putBundle(PushSendStatusMonitor.markDataKey, markBundle);
        }
        if (listener != null) {
            bundle.putSerializable(PushSendStatusMonitor.responseListenerKey, listener);
        }

        if ((markBundle != null) || (listener != null)) {
            byte[] data = AppUtils.littleEndianDirectToBigEndian(ullSeqID);
            BigInteger bigInteger = new BigInteger(1, data);
            PushSendStatusMonitor.getInstance().registerPending(bigInteger, bundle);

            return bigInteger;
        }
        return null;
    }

    /**
     * This sends a file for an IM message through the file channel. PushLib is called with no
     * needRsp flag. The sequence ID is converted and monitored only when a mark bundle or listener
     * is given; otherwise null is returned.
     */
    public BigInteger sendFileMsg(IMMessage message, String filePath, byte[] voiceMeta,
                                  final Bundle markBundle, PushResponseListener listener) {

        int imType = message.mContentType;

        byte[] ullSeqID = new byte[8];
        PushLib.sendFileMsg(message.mSessionId, imType, message.getRequestId(), filePath, voiceMeta,
                ullSeqID);

        // 当需要监听发送结果时，才会进入此处
        Bundle bundle = new Bundle();
        if (markBundle != null) {
            bundle.putBundle(PushSendStatusMonitor.markDataKey, markBundle);
        }
        if (listener != null) {
            bundle.putSerializable(PushSendStatusMonitor.responseListenerKey, listener);
        }
        BigInteger bigInteger = null;
        DriverLog.logInfo("IMPushTest", "sendfile1:" + bigInteger);
        if ((markBundle != null) || (listener != null)) {
            DriverLog.logInfo("IMPushTest", "sendfile2");

            byte[] data = AppUtils.littleEndianDirectToBigEndian(ullSeqID);
            bigInteger = new BigInteger(1, data);

            DriverLog.logInfo("IMPushTest", "sendfile | biginteger" + bigInteger);
            PushSendStatusMonitor.getInstance().registerPending(bigInteger, bundle);

        }

        return bigInteger;

    }

    /**
     * This requests a file download. Monitoring and the return value follow the same rule as
     * sendFileMsg.
     */
    public BigInteger recvFileMsg(long sessionId, int imType, String fileId, String filePath,
                                  final Bundle markBundle, PushResponseListener listener) {

        byte[] ullSeqID = new byte[8];
        DriverLog.logInfo("IMPushTest", "recv | Field:" + fileId + "filePath:" + filePath);
        PushLib.recvFile(sessionId, imType, fileId, filePath, ullSeqID);
        // 当需要监听发送结果时，才会进入此处
        Bundle bundle = new Bundle();
        if (markBundle != null) {
            bundle.putBundle(PushSendStatusMonitor.markDataKey, markBundle);
        }
        if (listener != null) {
            bundle.putSerializable(PushSendStatusMonitor.responseListenerKey, listener);
        }

        if ((markBundle != null) || (listener != null)) {
            byte[] data = AppUtils.littleEndianDirectToBigEndian(ullSeqID);
            BigInteger bigInteger = new BigInteger(1, data);
            PushSendStatusMonitor.getInstance().registerPending(bigInteger, bundle);

            return bigInteger;
        }
        return null;
    }

    /**
     * An empty message is not broadcast.
     */
    public void orderNotify(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LocalBroadcastManager bm = LocalBroadcastManager.getInstance(mContext);
            Intent intent = new Intent();
            intent.setAction(PushManager.MSG_ACTION_ANNOUNCE);
            intent.putExtra(PushManager.MSG_EXTRA_ORDER, msg);
            bm.sendBroadcast(intent);
        }
    }

    /**
     * 账号在其它地方登录-收到KickOff
     */
    public void onAccountKickOff() {

        // Clearing the token and the user ID before opening LoginActivity makes reconnect attempts
        // wait instead of authenticating again.
        Preferences.getInstance().setToken(null);
        Preferences.getInstance().setUsrId(-1L);
        Intent i = new Intent();
        i.setClass(BaseApplication.getAppContext(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);

        // 提醒
        ToastHelper.getInstance().showShort(R.string.token_expired);

        // 停止发送位置、推送服务等
        getInstance(BaseApplication.getAppContext()).stopPush();

        DriverLog.writeAppLog("infsreq:KickOff-PushManager");
    }

    // 订单推送到来通知
    @SuppressWarnings("deprecation")
    private void showOrderNotification(Order order) {
        // An instant order (type 0) and a preorder get different titles. An order whose mInput is
        // 0 gets the voice hint appended before trimming.
        Resources res = mContext.getResources();

        String title;
        if (order.mOrderType == 0)
            title = mContext.getString(R.string.main_order_order_type_instant);
        else
            title = mContext.getString(R.string.main_order_order_type_preorder);

        String content = order.mPlayText;
        if (order.mInput == 0) {
            content += res.getString(R.string.push_notification_order_voice);
        }
        content = content.trim(); // 去掉首尾空格

        Intent i = new Intent(mContext, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The ID comes from the order ID, so a repeated push for the same order replaces its
        // notification instead of adding another.
        int id = AppUtils.getOrderId(order.mOrderId);

        // FLAG_ONE_SHOT lets the PendingIntent open MainActivity only once; the request code is
        // the notification's id, so each order's notification keeps its own intent.
        PendingIntent pt = PendingIntent.getActivity(mContext, id, i,
                        PendingIntent.FLAG_ONE_SHOT);

        Notification n;
        // Before API 11 the old Notification constructor is used. Later versions use BigTextStyle
        // so long play text is shown expanded.
        if (Build.VERSION.SDK_INT < 11) {
            n = new Notification(R.drawable.ic_notification, title,
                            TimeUtils2.nowMillis());
            n.setLatestEventInfo(mContext, title, content, pt);
        } else {
            // BigTextStyle
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(content);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setStyle(style);

            Bitmap largeIcon = BitmapFactory.decodeResource(res,
                            R.drawable.ic_launcher);
            builder.setLargeIcon(largeIcon);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setAutoCancel(true);
            builder.setContentIntent(pt);
            builder.setPriority(Notification.PRIORITY_MAX);
            n = builder.build();
            
            // The small icon is set on the built notification directly, because the builder was
            // given none.
            n.icon = R.drawable.ic_notification;

        }

        NotificationManager nm = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, n);
    }

    // 执行终端日志上传
    private void uploadLog(final BinaryMsg binaryMsg) {
        // A null message is ignored.
        if (binaryMsg == null)
            return;

        BaseModel model = DiDiProtobufParser.parsePushMsg(binaryMsg);
        if (model != null && model instanceof LogMsg) {
            final LogMsg log = (LogMsg) model;
            boolean startRecord = log.isStartRecord();
            boolean upload = log.isUpload();
            // The log-enable preference follows startRecord on every log command, even when no
            // upload is asked for.
            if (startRecord) {
                Preferences.getInstance().setLogEnable(1);
            } else {
                Preferences.getInstance().setLogEnable(0);
            }

            if (upload) {
                if (log.getLogType() == 0) { // 打包上传日志文件
                    // Zipping and uploading run off the main thread. mUploadLogListener deletes
                    // the local log files only after the server accepts the upload.
                    new Thread() {
                        @Override
                        public void run() {
                            String zipName = DriverLog.packLogs(log.getCollectType());
                            if (!TextUtils.isEmpty(zipName)) {
                                HttpRequest.doUploadLog(mUploadLogListener, zipName);
                            }
                        }
                    }.start();
                } else if (log.getLogType() == 1) { // 网络诊断
                    NetExceptionGatherer.getInstance().uploadExceptionLog();
                }
            }
        }
    }

    // 开启/关闭链路日志
    private void switchTraceLog(
                    final BinaryMsg binaryMsg) {

        // Unparseable or non-trace models leave the setting unchanged.
        BaseModel model = DiDiProtobufParser.parsePushMsg(binaryMsg);
        if (model != null && model instanceof TraceLogMsg) {
            TraceLogMsg trace = (TraceLogMsg) model;
            boolean traceLogEnabled = trace.isTracelogEnabled();
            if (traceLogEnabled) {
                Preferences.getInstance().setTraceLogEnable(1);
            } else {
                Preferences.getInstance().setTraceLogEnable(0);
            }
        }
    }

    // 启动监控指定应用
    private void checkSpecificApp(final BinaryMsg binaryMsg) {
        BaseModel model = DiDiProtobufParser.parsePushMsg(binaryMsg);
        if (model != null && model instanceof MonitorMsg) {
            MonitorMsg monitor = (MonitorMsg) model;
            String pkg = monitor.getPackage();
            if (!TextUtils.isEmpty(pkg)) {
                if (AppUtils.isInstalledApp(pkg)) {
                    if (AppUtils.isSpecifiedAppRunning(pkg)) {
                        AppState.mAppCheckState = 1;
                    } else {
                        AppState.mAppCheckState = 0;
                    }
                } else {
                    AppState.mAppCheckState = -1;
                }
                // A result is sent only when the package is installed (state 0 or 1). The state is
                // then reset to -1, which is the same value used for not installed.
                if (AppState.mAppCheckState >= 0) {
                    byte[] data = DiDiProtobufGenerator.generateMonitorResult();
                    MsgType eType = MsgType.kMsgTypeDispatchSvrNoRspReq;
                    getInstance(BaseApplication.getAppContext()).sendMsg(
                                    eType.getValue(), data, null);
                    AppState.mAppCheckState = -1;
                }
            }
        }
    }

    // 关键性Android平台数与服务端校验数据
    private void appCheck(final BinaryMsg binaryMsg) {
        // The check runs on its own thread because it walks installed packages and makes HTTP
        // calls. A parse failure ends the thread without sending anything.
        new Thread() {
            public void run() {
                ArrayList<AppCheckMsg> checkArr = new ArrayList<AppCheckMsg>();
                byte[] payload = Wire.get(binaryMsg.payload, ByteString.EMPTY).toByteArray();
                DiDiPushProtobuf.DriverAppCheckReq driverAppCheckReq;
                try {
                    driverAppCheckReq = DiDiPushProtobuf.DriverAppCheckReq.ADAPTER.decode(payload);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    DriverLog.logException("appCheck parseFrom:", e1);
                    return;
                }
                int appType = Wire.get(driverAppCheckReq.appType, 0);
                boolean checkTime = Wire.get(driverAppCheckReq.checkTime, false);
                boolean checkRoot = Wire.get(driverAppCheckReq.checkRoot, false);
                List<DiDiPushProtobuf.DriverAppCheckReq.CheckMessage> checkMessages = driverAppCheckReq.checkList;
                if (null != checkMessages && checkMessages.size() > 0) {
                    DiDiPushProtobuf.DriverAppCheckReq.CheckMessage checkMessage = null;
                    for (int i = 0, size = checkMessages.size(); i < size; i++) {
                        checkMessage = checkMessages.get(i);
                        String p = checkMessage.package_;
                        String m = checkMessage.md5;
                        // Entries missing either the package or the expected MD5 are skipped.
                        if (!TextUtils.isEmpty(p) && !TextUtils.isEmpty(m)) {
                            AppCheckMsg msg = new AppCheckMsg();
                            msg.mPackage = p;
                            msg.mMd5 = m;

                            checkArr.add(msg);
                        }
                    }
                }

                // appType 1 lists launcher activities and appType 2 lists installed applications.
                // Either is sent in batches of 20 entries, with a pause after each full batch and
                // a final partial batch. Any other positive value sends nothing. Only appType 0 or
                // less sends the time, root and signature results.
                if (appType > 0) { // 上传应用列表
                    final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    PackageManager pm = BaseApplication.getAppContext()
                                    .getPackageManager();
                    if (appType == 1) {
                        List<ResolveInfo> resolveInfos = pm
                                        .queryIntentActivities(mainIntent, 0);
                        // An empty query ends the thread with no request at all.
                        if (resolveInfos == null || resolveInfos.isEmpty())
                            return;

                        int cnt = 0;
                        JSONObject object = new JSONObject();
                        JSONArray arr = new JSONArray();
                        for (int i = 0; i < resolveInfos.size(); i++) {
                            ResolveInfo ri = resolveInfos.get(i);
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("package",
                                                ri.activityInfo.packageName);
                                obj.put("name", ri.loadLabel(pm));
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            arr.put(obj);
                            cnt++;
                            if (cnt >= 20) {
                                try {
                                    object.put("app_list", arr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                HttpRequest.doAppCheck(object.toString());

                                cnt = 0;
                                object = new JSONObject();
                                arr = new JSONArray();

                                Object lock = new Object();
                                try {
                                    lock.wait(1000);
                                } catch (Exception e) {
                                }
                            }
                        }

                        if (cnt > 0) {
                            try {
                                object.put("app_list", arr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            HttpRequest.doAppCheck(object.toString());
                        }
                    } else if (appType == 2) {
                        List<ApplicationInfo> infos = pm
                                        .getInstalledApplications(PackageManager.GET_ACTIVITIES);
                        if (null == infos || infos.isEmpty())
                            return;

                        int cnt = 0;
                        JSONObject object = new JSONObject();
                        JSONArray arr = new JSONArray();
                        for (int i = 0; i < infos.size(); i++) {
                            ApplicationInfo info = infos.get(i);
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("running_package",
                                                info.packageName);
                                obj.put("running_name",
                                                pm.getApplicationLabel(info));
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            arr.put(obj);
                            cnt++;
                            if (cnt >= 20) {
                                try {
                                    object.put("app_list", arr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                HttpRequest.doAppCheck(object.toString());

                                cnt = 0;
                                object = new JSONObject();
                                arr = new JSONArray();

                                Object lock = new Object();
                                try {
                                    lock.wait(1000);
                                } catch (Exception e) {
                                }
                            }
                        }

                        if (cnt > 0) {
                            try {
                                object.put("app_list", arr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            HttpRequest.doAppCheck(object.toString());
                        }
                    }
                } else {
                    JSONObject object = new JSONObject();
                    if (checkTime) { // 上传当前时间戳
                        try {
                            object.put("time", TimeUtils2.nowMillis());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (checkRoot) { // 上传Root结果
                        try {
                            object.put("root", AppUtils.isRooted());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only the first installed package whose signature MD5 differs
                    // (case-insensitive) is reported, and the loop stops there.
                    if (checkArr.size() > 0) { // 上传指定应用签名校验值
                        for (AppCheckMsg m : checkArr) {
                            if (AppUtils.isInstalledApp(m.mPackage)) {
                                String md5 = AppUtils.getAppSignitureMd5(m.mPackage);
                                if (!TextUtils.isEmpty(md5)) {
                                    if (!md5.equalsIgnoreCase(m.mMd5)) {
                                        try {
                                            object.put("check_package",
                                                            m.mPackage);
                                            object.put("check_md5", md5);
                                            break;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The request is sent even when no check was asked for, in which case the body
                    // is an empty JSON object.
                    HttpRequest.doAppCheck(object.toString());
                }
            }
        }.start();
    }

    private void appRestart(final BinaryMsg binaryMsg) {
        BaseModel model = DiDiProtobufParser.parsePushMsg(binaryMsg);
        if (model != null && model instanceof AppRestartMsg) {
            AppRestartMsg restart = (AppRestartMsg) model;
            // An empty tip falls back to the default restart string.
            String tip = restart.getTipMsg();
            if (TextUtils.isEmpty(tip)) {
                tip = BaseApplication.getAppContext().getString(
                                R.string.app_restart);
            }
            ToastHelper.getInstance().showShort(tip);
            boolean isLogout = restart.isLogout();
            AppUtils.appRestart(isLogout);
        }
    }

    private void kickoff() {

        // The order matters: going offline and resetting the retry count come before closing the
        // connection, so that the close callback does not start counting retries. The bad IP is
        // forgotten so the next login resolves from scratch.
        mIsOnline = false;// 重置为下线状态
        mRetryTime = 0; // 重置重连次数
        PushLib.ClosePushConnection();// 断开连接
        mBadPushIp = null;// 清理非法IP

        // 结束出车状态
        ReportCarStatusManager.getInstance().endOff();

        // 删除Token
        Preferences.getInstance().setToken(null);

        Intent i = new Intent();
        i.setClass(BaseApplication.getAppContext(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
        ToastHelper.getInstance().showShort(R.string.token_expired);
        // 停止发送位置、推送服务等
        getInstance(BaseApplication.getAppContext()).stopPush();

    }

    /**
     * The handler is bound to the main looper, so every PushLib callback, DNS result and reconnect
     * is serialized on the UI thread. Codes 300 to 304 come from PushLib; 401 to 407 and 404 are
     * posted by this class.
     */
    public Handler mHandler = new Handler(
                    BaseApplication.getAppContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int msgWhat = msg.what;
            DriverLog.logInfo("pushLibTest", msgWhat + "msgwhat");
            // 发送消息返回
            if (300 == msgWhat) {
                processSendMsgCallback(msg);
            }
            // 收到推送消息
            else if (301 == msgWhat) {
                int msgType = msg.getData().getInt("msg_type");
                byte[] buf = msg.getData().getByteArray("msg_content");

                /************* proccess position refresh ******************/
                // 刷新乘客位置
                if (msgType == MsgType.kMsgTypeCdntSvrDownReq.getValue()) {
                    processPassengerLocRefresh(buf);
                }

                /***************** proccess order *************************/
                else if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) // 后台业务推送消息
                {
                    // 回复
                    byte[] seqIDBytes = msg.getData().getByteArray("seq_id_bytes");
                    // The incoming sequence ID uses the same little-endian to unsigned conversion
                    // as sendMsg, so the logged value matches the ID on the sending side.
                    byte[] t = AppUtils.littleEndianDirectToBigEndian(seqIDBytes);
                    BigInteger seqBigInteger = new BigInteger(1, t);
                    DriverLog.logPush("push | receive | msgType :" + msgType
                                    + " seqID:" + seqBigInteger);

                    BinaryMsg binaryMsg = null;
                    try {
                        binaryMsg = BinaryMsg.ADAPTER.decode(buf);
                    } catch (IOException e) {
                        e.printStackTrace();
                        DriverLog.logException("App Push Msg:", e);
                    }

                    // If the BinaryMsg does not parse, it is logged and dropped without any
                    // further handling.
                    if (binaryMsg != null) {
                        int type = Wire.get(binaryMsg.type, 0);
                        LocalBroadcastManager bm = LocalBroadcastManager
                                        .getInstance(mContext);
                        Intent intent = new Intent();

                        // 订单相关消息(新订单/接单推送/订单撤销/订单取消)
                        if (1 == type
                                        || 4 == type
                                        || 6 == type
                                        || 26 == type
                                        || 27 == type
                                        || 28 == type) {
                            // Types 1, 4, 6, 26, 27 and 28 all go through processOrder. Only type
                            // 1 is turned into an Order there; the others reach the UI as raw
                            // bytes or as cancel, strive or result models.
                            processOrder(binaryMsg, type, seqBigInteger);
                        }

                        // 普通公告
                        else if (10 == type
                                        || 19 == type
                                        || 50 == type) // 普通公告和骗单黑名单推送
                        {
                            intent.setAction(MSG_ACTION_ANNOUNCE);
                            intent.putExtra(MSG_EXTRA_PROTOBUF_BYTES,
                                            BinaryMsg.ADAPTER.encode(binaryMsg));
                            // Announcements pass the whole serialized BinaryMsg, and receivers
                            // parse it themselves.
                            bm.sendBroadcast(intent);
                        }

                        // 上传日志指令
                        else if (12 == type) {
                            uploadLog(binaryMsg);
                        }

                        // 切换链路日志
                        else if (13 == type) {
                            switchTraceLog(binaryMsg);
                        }

                        // 启动监控指定应用
                        else if (14 == type) {
                            checkSpecificApp(binaryMsg);
                        }

                        // 关键性Android平台数与服务端数据进行校验
                        else if (16 == type) {
                            appCheck(binaryMsg);
                        }

                        else if (18 == type) {
                            appRestart(binaryMsg);
                        }

                        // 刷新司机等级
                        else if (29 == type) {
                            String driverScore = DiDiProtobufParser
                                            .parseOspreyDriverBuffChangeReq(binaryMsg);
                            Preferences.getInstance().setDriverBuff(driverScore);
                            Intent i = new Intent("action_fresh_driver_buff");
                            LocalBroadcastManager
                                            .getInstance(BaseApplication.getAppContext())
                                            .sendBroadcast(i);
                        }

                        // IM消息通知
                        else if (17 == type) {
                            processIMNotify(binaryMsg);
                        }

                        // 付款成功的推送,提醒空车
                        else if (49 == type) {
                            processPaySuccess(binaryMsg);
                        }

                        // 听单异常检测结果 (DetectListenOrderExceptionActivity)
                        else if (5 == type) {
                            intent.setAction("msg_action_detect_listen_order_exception");
                            intent.putExtra(MSG_EXTRA_PROTOBUF_BYTES,
                                            BinaryMsg.ADAPTER.encode(binaryMsg));
                            bm.sendBroadcast(intent);
                        }

                    }

                } else if (msgType == MsgType.kMsgTypeMessageSvrSendTextRsp.getValue()
                                || msgType == MsgType.kMsgTypeMessageSvrSendObjectRsp.getValue()
                                || msgType == MsgType.kMsgTypeFileSvrDownloadRsp.getValue()
                                || msgType == MsgType.kMsgTypeMessageSvrGetMessagesRsp.getValue()) {// 发消息的回复
                    // 处理推送消息回复
                    processPushRsp(msg);
                }

            }
            // 日志
            else if (302 == msgWhat) {
                String msgLogContent = msg.getData().getString("msg_log_content");
                DriverLog.logPush(msgLogContent);
            } else if (MSG_WHAT_PUSH_CONNECT_TIMEOUT == msgWhat) {
                long time = msg.getData().getLong(MSG_PUSH_CONNECT_TIME);
                DriverLog.logPush("pushTimeout | startConnect:" + time);
            }
            // 连接结果回调
            else if (303 == msgWhat) {
                // The connect result code arrives in arg1, not in the data bundle.
                int retCode = msg.arg1;
                processConnChannelCallback(retCode);
            } // 文件传输进度
            else if (304 == msgWhat) {
                int state = msg.getData().getInt("file_progress_state");
                int percent = msg.getData().getInt("file_progress_percent");

                byte[] t = AppUtils.littleEndianDirectToBigEndian(msg.getData()
                                .getByteArray("seq_id_bytes"));
                BigInteger seqBigInteger = new BigInteger(1, t);

                DriverLog.logInfo("IMPushTest", "fileProgress | state:" + state
                                + "| percent:" + percent + "| seqid:" + seqBigInteger);

            } else if (MSG_WHAT_PUSH_CONNECT_END == msgWhat) {
                int errorCode = msg.arg1;
                DriverLog.logPush("pushTimeout | end | errorCode:" + errorCode);
            } else if (MSG_WHAT_RECONNECT_PUSH == msgWhat) {
                reConnectPush();
            } else if (MSG_WHAT_KICKOFF == msgWhat) {
                kickoff();
                DriverLog.writeAppLog("infsreq:KickOff-verify");
            } else if (MSG_WHAT_START_CONNECT_CHANNEL == msgWhat) {
                String ip = msg.getData().getString(MSG_CONNECT_DNS_IP);
                // DNS is done, so hasDNS is true and startConnectChannel will not start another
                // lookup even when the IP is null.
                startConnectChannel(ip, true);
            } else if (MSG_WHAT_START_FILE_CHANNEL == msgWhat) {
                String ip = msg.getData().getString(MSG_CONNECT_DNS_IP);
                setFileChannel(ip, true);
            } else if (MSG_WHAT_RECONNECT_File == msgWhat) {
                // A file reconnect starts with hasDNS false, so DNS can run again when the cache
                // is stale or a bad IP was marked.
                setFileChannel(null, false);
            }

        }

    };

    private ResponseListener mUploadLogListener = new ResponseListener() {

        @Override
        public void onReceiveResponse(String id, String str) {
            DriverLog.clearLogFiles();
            DriverLog.writeAppLog("upload_log sunccess:" + str);
        }

        @Override
        public void onReceiveResponse(String id, byte[] b) {

        }

        @Override
        public void onReceiveError(String id, BaseResponse err) {
            DriverLog.writeAppLog("upload_log mErrCode:" + err.mErrCode
                            + " mErrMsg:" + err.mErrMsg);
        }
    };

    // 发送消息结果回调处理
    private void processSendMsgCallback(Message msg) {
        // Any return code other than RequestCanceled is treated as a failure here. Success is
        // reported only through processPushRsp when the server reply arrives.
        int returnCode = msg.getData().getInt("return_code");
        DriverLog.logPush("sendMsgCallback | returnCode:" + returnCode);
        DriverLog.logInfo("pushLibTest", returnCode + "sendmsgType");

        // A cancel is reported separately from a failure so listeners can tell the two apart.
        // Neither carries response data.
        if (returnCode == PushLib.NewPushRetCode.PushRetCode_RetCodeRequestCanceled
                        .getValue()) {
            BigInteger bigInteger = (BigInteger) msg.getData().getSerializable("seq_id");

            PushSendStatusMonitor.getInstance().dispatchResult(bigInteger,
                            PushSendStatusMonitor.SendResult.CANCEL, null, returnCode);

        } else {
            BigInteger bigInteger = (BigInteger) msg.getData().getSerializable("seq_id");

            PushSendStatusMonitor.getInstance().dispatchResult(bigInteger,
                            PushSendStatusMonitor.SendResult.FAIL, null, returnCode);
            DriverLog.logPush("Msg send Failed! SEQ_ID:" + bigInteger.longValue());
            DriverLog.writeAppLog("Msg send Failed! SEQ_ID:" + bigInteger.longValue());
        }

    }

    // 处理乘客位置刷新
    private void processPassengerLocRefresh(byte[] data) {
        try {
            CdntSvrDownReq cdntSvrDownReq = CdntSvrDownReq.ADAPTER.decode(data);
            List<Passenger> passengers = DiDiProtobufParser.parsePassenger(cdntSvrDownReq);
            if (passengers != null && !passengers.isEmpty()) {
                for (Passenger p : passengers) {
                    DriverLog.logPush("Receive Passenger Position p.orderID:"
                                    + p.orderID + " p.lng:" + p.lng + " p.lat:"
                                    + p.lat + " p.distance:" + p.distance
                                    + " p.isArrivalLimte:" + p.isArrivalLimte);
                }
            }
            if (mOnPassengerLocationListener != null) {
                mOnPassengerLocationListener.locationChanged(passengers);
            }
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException("Receive Passenger Position:", e);
        }
    }

    // 处理订单接收
    private void processOrder(
                    final BinaryMsg binaryMsg,
                    int type, BigInteger seqBigInteger) {

        // Only type 1 yields an Order. For other types order stays null, and the discard logs
        // below are skipped for them.
        BaseModel model = DiDiProtobufParser.parsePushMsg(binaryMsg);
        Order order = null;
        if (type == 1 && model != null
                        && (model instanceof Order))

            order = (Order) model;

        if (order != null) {
            OrderLogManager.instance().onReceiveOrder(order.mOrderId);
        }

        // A passenger's cancel of an order already won goes to the open trip screens.
        if (model instanceof OrderCancelled) {
            OrderCancelled cancelled = (OrderCancelled) model;
            Intent trip = tripIntent("action_passenger_cancel_order", cancelled.getOrderId());
            if (trip != null) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                                trip.putExtra("extra_cancel_order_reason", cancelled.getMsg()));
            }
        }

        // 通话时丢弃推送消息
        if (AppUtils.isCalling()) {
            DriverLog.logPush("Order Msg discard while calling. seqID:"
                            + seqBigInteger);
            DriverLog.writeAppLog("Order Msg discard while calling. seqID:"
                            + seqBigInteger);

            if (type == 1) {
                DriverLog.logPush("Order discard while calling.");
                DriverLog.writeAppLog("Order discard while calling.");
                if(order != null)
                    OrderLogManager.instance().onOrderDiscard(order.mOrderId, 1);
            }
        } else {
            // 上班流程
            if (AppState.mAtWork) {
                // 新订单
                if (type == 1) {
                    // The screen is woken before the discard checks, so it lights up even for an
                    // order that is then dropped.
                    OrderHelper.getInstance().wakeUpScreen();
                    OrderHelper.getInstance().acquireWakeLock();

                    // Discard reasons are 2 for an active order, 3 while order settings are being
                    // changed, and 4 for an order type that does not match the driver's settings.
                    // These checks apply only to new orders.
                    if (OrderManager.getInstance().isThereActiveOrder()) {
                        DriverLog.logPush("Order discard while there is active order. seqID:"
                                        + seqBigInteger);
                        DriverLog.writeAppLog("Order discard while there is active order. seqID:"
                                        + seqBigInteger);
                        if(order != null)
                            OrderLogManager.instance().onOrderDiscard(order.mOrderId, 2);
                        return;
                    }

                    if (AppState.mIsSetting) {
                        DriverLog.logPush("Order discard while change order settings.");
                        DriverLog.writeAppLog("Order discard while change order settings.");
                        if(order != null)
                            OrderLogManager.instance().onOrderDiscard(order.mOrderId, 3);
                        return;
                    }

                    if (DiDiProtobufParser.compareOrderType(binaryMsg) == false) {
                        DriverLog.logPush("Order discard because of diffrent order type.");
                        DriverLog.writeAppLog("Order discard because of diffrent order type.");
                        if(order != null)
                            OrderLogManager.instance().onOrderDiscard(order.mOrderId, 4);
                        return;
                    }
                }

                // 不自动弹单且应用在后台时，通过通知栏提醒
                if (!Preferences.getInstance().isOrderAutoPop()
                                && !AppUtils.isRunningForeground()) {
                    if (model == null) {
                        return;
                    }
                    if (order != null) {
                        OrderModel orderModel = new OrderModel(order, null);
                        DriverLog.logPush("OrderComing PushManager Order:"
                                        + order.mOrderId);
                        DriverLog.writeAppLog("OrderComing PushManager Order:"
                                        + order.mOrderId);
                        // orderComming refuses the order when another order is pending or running.
                        // Then no countdown or notification happens and discard reason 2 is
                        // logged.
                        if (OrderManager.getInstance().orderComming(orderModel)) { 
                            orderModel.startTickCount(); // 开始记录订单倒计时

                            showOrderNotification(order); // 通知栏通知
                        } else {
                            // 有未执行或正在执行的订单
                            OrderLogManager.instance().onOrderDiscard(order.mOrderId, 2);
                        }
                        return;
                    }

                    if (model instanceof OrderCancelled) {
                        OrderCancelled cancelled = (OrderCancelled) model;
                        DriverLog.logPush("OrderComing PushManager OrderCancelled:"
                                        + cancelled.getOrderId());
                        DriverLog.writeAppLog("OrderComing PushManager OrderCancelled:"
                                        + cancelled.getOrderId());
                        OrderModel m = OrderManager.getInstance().getOrderModel();
                        if (m != null) {
                            if (m.getOrder().mOrderId
                                            .equalsIgnoreCase(cancelled
                                                            .getOrderId()))
                             // 等于进行中订单ID
                                m.orderCancelled(cancelled);
                        }
                        OrderLogManager om = OrderLogManager.instance();
                        String oid = cancelled.getOrderId();
                        // A cancel is logged as a destroy with reason 4 only if the driver had not
                        // already grabbed this order.
                        if(!om.hasStrived(oid))
                            om.onOrderPrepareToDestroy(oid, 4);

                        return;
                    }

                    if (model instanceof OrderStrived) {
                        OrderStrived strived = (OrderStrived) model;
                        DriverLog.logPush("OrderComing PushManager OrderStrived:"
                                        + strived.getOrderId());
                        DriverLog.writeAppLog("OrderComing PushManager OrderStrived:"
                                        + strived.getOrderId());

                        OrderModel m = OrderManager.getInstance().getOrderModel();
                        if (m != null) {
                            if (m.getOrder().mOrderId
                                            .equalsIgnoreCase(strived
                                                            .getOrderId()))
                                m.orderStrived(strived);
                        }

                        OrderLogManager om = OrderLogManager.instance();
                        String oid = strived.getOrderId();
                        om.onOrderPrepareToDestroy(oid, 5);

                        return;
                    }

                    if (model instanceof StriveOrderResult) {
                        StriveOrderResult result = (StriveOrderResult) model;
                        StriveOrderResult.StriveOrderResultCode code = result
                                        .getResultCode();
                        if (code == StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL
                                        || code == StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER
                                        || code == StriveOrderResult.StriveOrderResultCode.LATE_MISS) {
                            DriverLog.logPush("OrderComing PushManager StriveOrderResult:"
                                            + result.getOrderID());
                            DriverLog.writeAppLog("OrderComing PushManager StriveOrderResult:"
                                            + result.getOrderID());

                            OrderModel m = OrderManager.getInstance()
                                            .getOrderModel();
                            if (m != null) {
                                if (m.getOrder().mOrderId
                                                .equalsIgnoreCase(result.getOrderID()))
                                    m.orderInvalid(result);
                            }

                            OrderLogManager om = OrderLogManager.instance();
                            String oid = result.getOrderID();
                            // Late-miss maps to reason 5 and cancel to reason 4. STRIVED_ORDER
                            // changes the order model but writes no destroy log here.
                            if(!om.hasStrived(oid)) {
                                if (code == StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL)
                                    om.onOrderPrepareToDestroy(oid, 4);
                                else if (code == StriveOrderResult.StriveOrderResultCode.LATE_MISS)
                                    om.onOrderPrepareToDestroy(oid, 5);
                            }

                            return;
                        }
                    }
                }

                // 弹单
                MainActivity main = RawActivity.getMainActivity();
                // With no MainActivity alive, it is started fresh with the raw message bytes in
                // the intent.
                if (main == null) {
                    DriverLog.logPush("OrderComing main == null");
                    DriverLog.writeAppLog("OrderComing main == null");
                    Intent i = new Intent();
                    i.setClass(BaseApplication.getAppContext(),
                                    MainActivity.class);
                    i.putExtra(MSG_EXTRA_PROTOBUF_BYTES,
                                    BinaryMsg.ADAPTER.encode(binaryMsg));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                } else {
                    RawActivity raw = RawActivity.getTopActivity();
                    if (raw != null) {
                        if (raw instanceof MainActivity) {
                            DriverLog.writeAppLog("OrderComing MainActivity is on the top");
                            if (type == 1) {
                                // A new order arriving within 5 s of a successful grab is dropped
                                // with reason 2. abs() keeps a clock that moved backwards from
                                // turning the interval negative and dropping orders forever. For
                                // example, a grab at t=10 000 and a push at t=12 000 gives 2000,
                                // which is not more than 5000, so the order is dropped.
                                long nowToGrabSuccessInterval = Math
                                                .abs(TimeUtils2.nowMillis()
                                                                - PushManager.mLastestStriveOrderSuccessTime);
                                if (nowToGrabSuccessInterval > 5 * 1000) {
                                    Intent i = new Intent();
                                    i.setClass(
                                                    BaseApplication.getAppContext(),
                                                    MainActivity.class);
                                    i.putExtra(
                                                    MSG_EXTRA_PROTOBUF_BYTES,
                                                    BinaryMsg.ADAPTER.encode(binaryMsg));
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(i);
                                } else {
                                    DriverLog.logPush("OrderComing MainActivity discard order NowToGrabSuccessInterval:"
                                                    + nowToGrabSuccessInterval);
                                    DriverLog.writeAppLog("OrderComing MainActivity discard order NowToGrabSuccessInterval:"
                                                    + nowToGrabSuccessInterval);
                                    if(order != null)
                                        OrderLogManager.instance().onOrderDiscard(order.mOrderId, 2);
                                }
                            } else {
                                // Non-new order messages reach an already visible MainActivity by
                                // local broadcast rather than by restarting it.
                                Intent i = new Intent(
                                                "action_order_relative_msg");
                                i.putExtra(MSG_EXTRA_PROTOBUF_BYTES,
                                                BinaryMsg.ADAPTER.encode(binaryMsg));
                                LocalBroadcastManager lb = LocalBroadcastManager
                                                .getInstance(BaseApplication
                                                                .getAppContext());
                                lb.sendBroadcast(i);
                            }
                        } else {
                            // 前台BaseActivity设置Order保存为成员变量(不持久化)，以跳出当前页面
                            if (raw.shouldListenToNewOrder()) {

                                // A paused top activity is brought back with its own intent plus
                                // the order bytes. A resumed one receives them through
                                // postSetIntentData without being restarted.
                                if (raw.isPaused()) {
                                    DriverLog.logPush("OrderComing RawActivity isPaused"
                                                    + raw.getClass()
                                                                    .getName());
                                    DriverLog.writeAppLog("OrderComing RawActivity isPaused"
                                                    + raw.getClass()
                                                                    .getName());

                                    Intent i = raw.getIntent();
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    i.putExtra(MSG_EXTRA_PROTOBUF_BYTES,
                                                    BinaryMsg.ADAPTER.encode(binaryMsg));
                                    mContext.startActivity(i);
                                } else {
                                    DriverLog.logPush("OrderComing RawActivity postSetIntentData"
                                                    + raw.getClass()
                                                                    .getName());
                                    DriverLog.writeAppLog("OrderComing RawActivity postSetIntentData"
                                                    + raw.getClass()
                                                                    .getName());

                                    Intent i = raw.getIntent();
                                    i.putExtra(MSG_EXTRA_PROTOBUF_BYTES,
                                                    BinaryMsg.ADAPTER.encode(binaryMsg));
                                    raw.postSetIntentData(i);
                                }
                            } else {

                                // Screens that do not listen for orders cause a new order to be
                                // dropped with reason 6.
                                DriverLog.logPush("OrderComing RawActivity discard order"
                                                + raw.getClass().getName());
                                DriverLog.writeAppLog("OrderComing RawActivity discard order"
                                                + raw.getClass().getName());
                                if(order != null)
                                    OrderLogManager.instance().onOrderDiscard(order.mOrderId, 6);
                                return;
                            }

                        }
                    } else {
                        // 保险措施，一般不会进入此分支
                        DriverLog.logPush("OrderComing Should not be reached");
                        DriverLog.writeAppLog("OrderComing Should not be reached");

                        Intent i = new Intent();
                        i.setClass(BaseApplication.getAppContext(),
                                        MainActivity.class);
                        i.putExtra(MSG_EXTRA_PROTOBUF_BYTES,
                                        BinaryMsg.ADAPTER.encode(binaryMsg));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        mContext.startActivity(i);
                    }
                }
            }// 下班流程
            else {
                ReportCarStatusManager.getInstance().endOff();
                if(order != null)
                    OrderLogManager.instance().onOrderDiscard(order.mOrderId, 5);
            }
        }

    }

    private void processIMNotify(
                    final BinaryMsg binaryMsg) {
        byte[] data = Wire.get(binaryMsg.payload, ByteString.EMPTY).toByteArray();
        MessageSvrNotification notification = null;
        try {
            notification = MessageSvrNotification.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (notification != null) {
            List<InstantMessageMessageArrived> msgArriveds = notification.messages;
            boolean isCurSession = false;
            int needNotifyNum = 0;
            for (InstantMessageMessageArrived msgArrived : msgArriveds) {
                long sessionId = Wire.get(msgArrived.sid, 0L);
                // Messages for the chat session currently open raise the unread count and notify
                // only while the app is in the background. Other sessions always do.
                RawActivity top = RawActivity.getTopActivity();
                if (top instanceof ChatActivity && ((ChatActivity) top).mSessionId == sessionId) { // 当前聊天会话，仅在后台时计入未读并通知
                    isCurSession = true;
                    if (!AppUtils.isRunningForeground()) {
                        IMHelper h = IMHelper.instance(BaseApplication
                                        .getAppContext());
                        h.increaseUnreadMsgCnt(sessionId, 1);
                        needNotifyNum++;

                        String title = BaseApplication.getAppContext()
                                        .getResources()
                                        .getString(R.string.im_notification_title);
                        String content = BaseApplication.getAppContext()
                                        .getResources()
                                        .getString(R.string.im_notification_content);

                        // Notification IDs are offset by 10000 from the session ID, so each
                        // session has one notification that is replaced. The int cast truncates
                        // large session IDs.
                        int notificationId = (int) (10000L + Wire.get(msgArrived.sid, 0L));
                        NotificationHelper.getInstance()
                                        .showBroadcastNotification(title, content,
                                                        notificationId);
                    }

                } else { // 更新未读消息数并发送通知
                    IMHelper h = IMHelper.instance(BaseApplication
                                    .getAppContext());
                    h.increaseUnreadMsgCnt(sessionId, 1);
                    needNotifyNum++;

                    String title = BaseApplication.getAppContext()
                                    .getResources()
                                    .getString(R.string.im_notification_title);
                    String content = BaseApplication.getAppContext()
                                    .getResources()
                                    .getString(R.string.im_notification_content);

                    int notificationId = (int) (10000L + Wire.get(msgArrived.sid, 0L));
                    NotificationHelper.getInstance().showBroadcastNotification(
                                    title, content, notificationId);
                }
            }
            // 不在前台IM页面时，提醒全部消息
            RawActivity raw = RawActivity.getTopActivity();
            // Outside a foreground ChatActivity, every arrived message counts toward the ring or
            // vibrate alert.
            if (!AppUtils.isRunningForeground() || raw == null
                            || !(raw instanceof ChatActivity)) {
                needNotifyNum = msgArriveds.size();
            }
            // 震动
            if (needNotifyNum > 0) {

                NotificationHelper.getInstance().ringOrVibrate();

            }

            // When the current session got a message, the chat screen is told by local broadcast
            // so it can refresh.
            if (isCurSession) {
                Intent i = new Intent("action_im_notification");
                LocalBroadcastManager lb = LocalBroadcastManager
                                .getInstance(BaseApplication.getAppContext());
                lb.sendBroadcast(i);
            }
        }
    }

    private void processPaySuccess(
                    final BinaryMsg binaryMsg) {
        byte[] data = Wire.get(binaryMsg.payload, ByteString.EMPTY).toByteArray();
        DiDiPushProtobuf.PassengerPaySuccReq passengerPaySuccReq = null;
        try {
            passengerPaySuccReq = DiDiPushProtobuf.PassengerPaySuccReq.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != passengerPaySuccReq) {
            String oid = passengerPaySuccReq.orderId;
            String content = passengerPaySuccReq.content;
            // A payment reminder without an order ID is ignored.
            if (!TextUtils.isEmpty(oid)) {
                Intent i = new Intent("remind_switch_to_empty_car");
                i.putExtra("extra_oid", oid);
                i.putExtra("extra_content", content);
                LocalBroadcastManager lb = LocalBroadcastManager
                                .getInstance(BaseApplication.getAppContext());
                lb.sendBroadcast(i);
                Intent trip = tripIntent("action_passenger_pay_success", oid);
                if (trip != null) {
                    lb.sendBroadcast(trip);
                }
            }
        }

    }

    /**
     * The broadcast that tells the open trip screens about the won order oid, with the trip id the
     * app stored for it; null when no stored trip holds the order.
     */
    private static Intent tripIntent(String action, String oid) {
        OrderDatabase db = OrderDatabase.getInstance(BaseApplication.getAppContext());
        TripOrder trip = db.tripForOrder(db.getOrder(oid));
        if (trip == null) {
            return null;
        }
        return new Intent(action).putExtra("extra_oid", oid).putExtra("extra_trip_id", trip.mTripId);
    }

    // 处理服务器回复的消息
    private void processPushRsp(Message msg) {
        // 回复
        byte[] seqIDBytes = msg.getData().getByteArray("seq_id_bytes");
        // The reply's sequence ID is converted the same way as in sendMsg, so it matches the key
        // under which the request was monitored.
        byte[] t = AppUtils.littleEndianDirectToBigEndian(seqIDBytes);
        BigInteger seqBigInteger = new BigInteger(1, t);

        if (seqBigInteger != null) {
            byte[] data = msg.getData().getByteArray("msg_content");

            PushSendStatusMonitor.getInstance().dispatchResult(
                            seqBigInteger,
                            PushSendStatusMonitor.SendResult.SUCCESS,
                            data,
                            PushLib.NewPushRetCode.PushRetCode_RetCodeOk.getValue());
        }

    }
    
    /**
     * 强制切换到快频率
     */
    public void setFastFrequency() {
        // These calls only flip the static flag; the polling frequency is chosen by whoever reads
        // it.
        mIsStrivedOrderSuccess = true;
    }

    /**
     * 切换到慢频率
     */
    public void setSlowFrequency() {
        mIsStrivedOrderSuccess = false;
    }


    /** 延时写入指定连接ip可能连接超时时间 */
    public void writeDelayPushConnectTimeoutLog(long time) {
        // Only one timeout log may be pending, so an older one is dropped before the new one is
        // armed. It fires PUSH_CONNECT_TIMEOUT (40 000 ms) later unless
        // cancelPushConnectTimeoutLog removes it first.
        if (mHandler.hasMessages(MSG_WHAT_PUSH_CONNECT_TIMEOUT)) {
            mHandler.removeMessages(MSG_WHAT_PUSH_CONNECT_TIMEOUT);
        }

        Message message = Message.obtain();
        message.what = MSG_WHAT_PUSH_CONNECT_TIMEOUT;
        message.getData().putLong(MSG_PUSH_CONNECT_TIME, time);
        mHandler.sendMessageDelayed(message, PUSH_CONNECT_TIMEOUT);
    }

    /** 取消连接超时日志 */
    public void cancelPushConnectTimeoutLog(int errorCode) {
        // If the timeout message is still queued it is simply removed. If it has already fired, a
        // CONNECT_END message carrying the error code is logged, so the timeout line in the log is
        // followed by how the attempt ended.
        if (mHandler.hasMessages(MSG_WHAT_PUSH_CONNECT_TIMEOUT)) {
            mHandler.removeMessages(MSG_WHAT_PUSH_CONNECT_TIMEOUT);
        } else { // 消息已发出，无法全部撤回
            Message message = Message.obtain();
            message.what = MSG_WHAT_PUSH_CONNECT_END;
            message.arg1 = errorCode;
            mHandler.sendMessage(message);
        }
    }

    /**
     * This handles the push connect result, which arrives on the main looper as msg.what 303 or
     * directly from startConnectChannel. Ok resets the retry count, shows the online state, caches
     * the DNS pair and broadcasts im_push_success. HasStarted and ConnectionStoped are ignored.
     * KickOff and AuthFailed log the user out. Every other code records a bad IP on ConnectError,
     * counts retries and schedules a reconnect.
     */
    private void processConnChannelCallback(int retCode) {
        DriverLog.logPush("processConnChannelCallback:" + retCode);
        // 推送连接成功
        if (retCode == PushLib.NewPushRetCode.PushRetCode_RetCodeOk
                        .getValue()) {
            // Passing 0 either removes the pending 40 s timeout log or, if it has already fired,
            // posts an end message with the code.
            cancelPushConnectTimeoutLog(0);
            mRetryTime = 0; // 重置重连次数
            showOnlineNotification();
            // The new DNS IP is written to Preferences only when this connection had no IO error.
            // Because a fallback to the cached IP nulls mLatestDNSPushIp, only a fresh DNS answer
            // that really worked gets stored.
            if (!mHasPushIOExecption && !TextUtils.isEmpty(mLatestDNSPushIp)) {
                Preferences.getInstance().setDNSPushIp(mLatestDNSPushHost,
                                mLatestDNSPushIp);
            }
            Intent i = new Intent("im_push_success");
            LocalBroadcastManager lb = LocalBroadcastManager
                            .getInstance(BaseApplication.getAppContext());
            lb.sendBroadcast(i);
        }
        // 已经在连接/连接已经停止
        else if (retCode == PushLib.NewPushRetCode.PushRetCode_RetCodeHasStartedError
                        .getValue()
                        || retCode == PushLib.NewPushRetCode.PushRetCode_RetCodeConnectionStoped
                                        .getValue()) {
            // do nothing
        }
        // 连接失败或被踢下线
        else {
            // 取消连接超时设定
            cancelPushConnectTimeoutLog(retCode);

            // Both codes mean the server rejected this account. kickoff() clears the token, so the
            // reconnect loop that follows waits in reConnectPush until a new login.
            if (retCode == PushLib.NewPushRetCode.PushRetCode_RetCodeServKickOff
                            .getValue()
                            || retCode == PushLib.NewPushRetCode.PushRetCode_RetCodeAuthFailed
                                            .getValue()) {
                kickoff();

                DriverLog.writeAppLog("infsreq:KickOff-PushEngine ret:"
                                + retCode);
            } else {
                // 连接错误时记录不可用的IP
                if (retCode == PushLib.NewPushRetCode.PushRetCode_RetCodeConnectError
                                .getValue()) {
                    mHasPushIOExecption = true;
                    mBadPushIp = mCurUseIp;
                }
                // 重试、切换IP
                if (mIsOnline) {
                    mRetryTime++;
                    if (mRetryTime >= MAX_RETRY_TIMES) {
                        mIsOnline = false;
                        // 重连超过最大次数，则显示推送中断通知栏
                        showOfflineNotification();
                    }
                }

                // The hasMessages guard keeps a single pending reconnect, however many failure
                // callbacks arrive within the 2 s tick.
                if (null != mHandler && !mHandler.hasMessages(MSG_WHAT_RECONNECT_PUSH)){
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_RECONNECT_PUSH,
                                    TICK_INTERVAL);
                    
                }
                Intent i = new Intent("im_push_fail");
                LocalBroadcastManager lb = LocalBroadcastManager
                                .getInstance(BaseApplication.getAppContext());
                lb.sendBroadcast(i);
            }

        }
    }

    /**
     * This runs from the MSG_WHAT_RECONNECT_PUSH handler. Without a stored phone or token it polls
     * again every 2 s. Otherwise it arms the 40 s timeout log, starts a channel attempt (which may
     * first go through DNS) and asks PushEngine to start.
     */
    private void reConnectPush() {
        DriverLog.logPush("reConnectPush");
        String phone = Preferences.getInstance().getDriverPhone();
        String token = Preferences.getInstance().getToken();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) {
            if(!mHandler.hasMessages(MSG_WHAT_RECONNECT_PUSH))
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_RECONNECT_PUSH, TICK_INTERVAL);

            return;

        }

        writeDelayPushConnectTimeoutLog(TimeUtils2.nowMillis());
        startConnectChannel(null, false);
        startPush(phone, token);

    }

    /**
     * This recomputes staleness for both channels against the one-day DNS_PUSH_INTERVAL and clears
     * both bad-IP marks. A stored time of 0 means no lookup has been saved and always counts as
     * stale. For example, a cache saved 25 h ago gives 90 000 000 ms, which is more than 86 400
     * 000, so the next connect runs DNS.
     */
    public void initDnsCache() {
        mDnsTime = Preferences.getInstance().getDNSPushTime();
        if (mDnsTime == 0
                        || (TimeUtils2.nowMillis() - mDnsTime) > DNS_PUSH_INTERVAL) {
            mDnsOutOfDate = true;
        } else {
            mDnsOutOfDate = false;
        }
        mBadPushIp = null;

        // 文件通道DNS缓存
        mFileDnsTime = Preferences.getInstance().getFileDNSPushTime();
        mFileDnsOutOfDate = false;
        if (mFileDnsTime == 0) {
            mFileDnsOutOfDate = true;
        } else if ((TimeUtils2.nowMillis() - mFileDnsTime) > DNS_PUSH_INTERVAL) {
            mFileDnsOutOfDate = true;
        }
        mFileBadPushIp = null;
    }

    void startConnectChannel(String connChannelIp, boolean hasDNS) {
        DriverLog.logPush("startConnectChannel connChannelIp:" + connChannelIp
                        + " | hasDNS:" + hasDNS);

        String phone = Preferences.getInstance().getDriverPhone();
        String token = Preferences.getInstance().getToken();
        // With no token a connection cannot be authenticated. A reconnect is queued every
        // TICK_INTERVAL (2 s), and the hasMessages check keeps at most one such message pending.
        if (TextUtils.isEmpty(token)) {
            DriverLog.logPush("startConnectChannel token isEmpty");

            if (!mHandler.hasMessages(MSG_WHAT_RECONNECT_PUSH))
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_RECONNECT_PUSH,
                                TICK_INTERVAL);
            return;
        }

        String pushUrl = UrlHelper.getInstance().getPushHost();
        int pushPort = UrlHelper.getInstance().getPushPort();
        // mCurUseIp is reset on every attempt so that a connect error recorded later names only
        // the IP used by this attempt.
        mCurUseIp = null;

        // 如果域名没有变化，可以继续使用上次的IP缓存,否则需要等待DNS
        String oldIp = Preferences.getInstance().getDNSPushIp();
        String oldHost = Preferences.getInstance().getDNSHost();
        // A change of push host makes the cached IP worthless, so the stored pair is cleared and
        // oldIp is nulled. This forces the DNS branch below even when the cache is still within
        // its one-day lifetime.
        if (!pushUrl.equals(oldHost)) {
            Preferences.getInstance().clearDNSPush();
            oldIp = null;
        }

        // A fresh lookup is wanted when the cache is older than a day, when there is no cached IP,
        // or when a previous connect error marked an IP as bad. Otherwise the cached IP is reused
        // and no DNS thread is started.
        if (mDnsOutOfDate || TextUtils.isEmpty(oldIp)
                        || !TextUtils.isEmpty(mBadPushIp)) {
            // The out-of-date flag is cleared only on the second pass, after DNSRunnable has
            // reported back. A first pass that returns early to start the lookup leaves it set, so
            // the retry still goes through DNS.
            if (hasDNS) {
                mDnsOutOfDate = false;
            }

            if (!TextUtils.isEmpty(connChannelIp)) {
                // 使用DNS返回的IP
                mCurUseIp = connChannelIp;
            } else {
                // On the first pass with no IP, the lookup runs on a background thread and this
                // call ends. DNSRunnable posts MSG_WHAT_START_CONNECT_CHANNEL, which calls back
                // here with hasDNS true. With hasDNS true this branch is never taken again, so the
                // handoff cannot loop.
                if (!hasDNS) {
                    DNSRunnable runnable = new DNSRunnable(pushUrl);
                    new Thread(runnable).start();
                    return;
                } else {
                    mCurUseIp = null;
                }
            }

            // mLatestDNSPushIp and mLatestDNSPushHost hold a candidate that
            // processConnChannelCallback saves to Preferences only after a successful connect
            // without an IO error.
            if (!TextUtils.isEmpty(mCurUseIp)) {
                // 保留最新的push域名和对应的IP
                mLatestDNSPushIp = mCurUseIp;
                mLatestDNSPushHost = pushUrl;
                // If DNS returned the very IP that last failed with a connect error, the cached IP
                // is used instead, when one exists. mLatestDNSPushIp is nulled so that a later
                // success does not write the bad IP into the cache.
                if (!TextUtils.isEmpty(mBadPushIp)
                                && mCurUseIp.equals(mBadPushIp)
                                && !TextUtils.isEmpty(oldIp)) {
                    mCurUseIp = oldIp;
                    mLatestDNSPushIp = null;
                }
            } else {
                // DNS gave nothing, so the code falls back to the cached IP, which may itself be
                // null. The null candidate keeps a failed lookup from being persisted.
                mCurUseIp = oldIp;
                mLatestDNSPushIp = null;
            }

        } else {
            mCurUseIp = oldIp;
            mLatestDNSPushIp = null;
        }

        // With no usable IP the code reports a ConnectionStoped result to itself. That code
        // matches the "do nothing" branch of processConnChannelCallback, so no retry is scheduled
        // from here.
        if (TextUtils.isEmpty(mCurUseIp)) {
            DriverLog.logPush("startConnectChannel mCurUseIp isEmpty");
            int code = PushLib.NewPushRetCode.PushRetCode_RetCodeConnectionStoped
                            .getValue();
            processConnChannelCallback(code);
        } else {
            // The IO-error flag is cleared before every real connect attempt. It stays false only
            // if this attempt succeeds, and only then may the DNS result be cached.
            mHasPushIOExecption = false;

            String stringFormat = "openNewPushChannel\npushIp: %s\npushPort: %d\n";
            String openString = String.format(stringFormat, mCurUseIp, pushPort);
            DriverLog.logPush(openString + "| hasDNS:" + hasDNS);
            byte[] extraData = DiDiProtobufGenerator.generateUserAgent();
            Context c = BaseApplication.getAppContext();
            int isDebug = 0;
            // isDebug is passed to PushLib as 1 when BaseApplication.isDebugMode() returns false,
            // and as 0 when it returns true.
            if (!BaseApplication.isDebugMode()) {
                isDebug = 1;
            }

            int ret = PushLib.startConnChannel(c, mCurUseIp, pushPort, phone,
                            token, extraData, isDebug);
            DriverLog.logPush("startConnectChannel ret:" + ret);

        }
    }

    /**
     * This is the file-transfer counterpart of startConnectChannel and uses the same cache, bad-IP
     * and two-pass DNS rules. It keeps its own fields, so the push and file channels never share
     * an IP or a bad-IP mark.
     */
    void setFileChannel(String connChannelIp, boolean hasDNS) {
        String pushUrl = UrlHelper.getInstance().getFileServerHost();
        int pushPort = UrlHelper.getInstance().getFileServerPort();

        mFileCurUseIp = null;

        // 如果域名没有变化，可以继续使用上次的IP缓存,否则需要等待DNS
        String oldIp = Preferences.getInstance().getFileDNSPushIp();
        String oldHost = Preferences.getInstance().getFileDNSHost();
        DriverLog.logPush("setFileChannel connChannelIp:" + connChannelIp
                        + " hasDNS:" + hasDNS + " pushUrl:" + pushUrl + " pushPort:" + pushPort + " oldIp:" + oldIp + " oldHost:" + oldHost);
        // A changed file-server host invalidates the stored file IP, exactly as for the push host.
        if (!pushUrl.equals(oldHost)) {
            Preferences.getInstance().clearFileDNSPush();
            oldIp = null;
        }

        if (mFileDnsOutOfDate || TextUtils.isEmpty(oldIp)
                        || !TextUtils.isEmpty(mFileBadPushIp)) {
            // The file out-of-date flag is cleared only once FileDNSRunnable has delivered its
            // result with hasDNS true.
            if (hasDNS) {
                mFileDnsOutOfDate = false;
            }

            if (!TextUtils.isEmpty(connChannelIp)) {
                // 使用DNS返回的IP
                mFileCurUseIp = connChannelIp;
            } else {

                // The first pass without an IP starts FileDNSRunnable and returns. Its message
                // MSG_WHAT_START_FILE_CHANNEL re-enters here with hasDNS true.
                if (!hasDNS) {
                    FileDNSRunnable runnable = new FileDNSRunnable(pushUrl);
                    new Thread(runnable).start();
                    return;
                } else {
                    mFileCurUseIp = null;
                }
            }

            if (!TextUtils.isEmpty(mFileCurUseIp)) {
                // 保留最新的push域名和对应的IP
                mFileLatestDNSPushIp = mFileCurUseIp;
                mFileLatestDNSPushHost = pushUrl;
                // A DNS answer equal to the last failing file IP is replaced by the cached IP when
                // one exists, and the candidate for caching is dropped.
                if (!TextUtils.isEmpty(mFileBadPushIp)
                                && mFileCurUseIp.equals(mFileBadPushIp)
                                && !TextUtils.isEmpty(oldIp)) {
                    mFileCurUseIp = oldIp;
                    mFileLatestDNSPushIp = null;
                }
            } else {
                mFileCurUseIp = oldIp;
                mFileLatestDNSPushIp = null;
            }

        } else {
            mFileCurUseIp = oldIp;
            mFileLatestDNSPushIp = null;
        }

        // Unlike the push channel, an empty file IP schedules its own retry after 2 s through
        // MSG_WHAT_RECONNECT_File. That retry starts over with hasDNS false and so may run DNS
        // again.
        if (TextUtils.isEmpty(mFileCurUseIp)) {
            DriverLog.logPush("setFileChannel mFileCurUseIp isEmpty");
            int code = PushLib.NewPushRetCode.PushRetCode_RetCodeConnectionStoped
                            .getValue();
            // A ConnectionStoped result neither persists nor marks anything in
            // processFileChannelRetCode, so this call only produces a log line.
            processFileChannelRetCode(code);
            if (null != mHandler && !mHandler.hasMessages(MSG_WHAT_RECONNECT_File))
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_RECONNECT_File,
                                TICK_INTERVAL);

        } else {
            mFileHasPushIOExecption = false;

            String stringFormat = "setFileChannel\npushIp: %s\npushPort: %d\n";
            String openString = String.format(stringFormat, mFileCurUseIp, pushPort);
            DriverLog.logPush(openString);

            int ret = PushLib.setFileChannel(mFileCurUseIp, pushPort);
            DriverLog.logPush("setFileChannel setFileChannel ret:" + ret);
        }
    }

    /**
     * This handles results for the file channel. Ok persists the pending DNS pair only if no IO
     * error was seen since the last setFileChannel, and ConnectError marks the current file IP as
     * bad for the next attempt. Other codes are only logged.
     */
    public void processFileChannelRetCode(int retCode) {
        DriverLog.logPush("sendRcvFile | ret:" + retCode);
        // 推送连接成功
        if (retCode == PushLib.NewPushRetCode.PushRetCode_RetCodeOk.getValue()) {
            if (!mFileHasPushIOExecption && !TextUtils.isEmpty(mFileLatestDNSPushIp)) {
                DriverLog.logInfo("PushLibNew",  "!!!:" + mFileLatestDNSPushHost + "," + mFileLatestDNSPushIp);
                Preferences.getInstance().setFileDNSPushIp(mFileLatestDNSPushHost, mFileLatestDNSPushIp);
            }
        } else if (retCode == PushLib.NewPushRetCode.PushRetCode_RetCodeConnectError
                        .getValue()) {
            mFileHasPushIOExecption = true;
            mFileBadPushIp = mFileCurUseIp;
        }
    }

    /**
     * One instance is created for each lookup and holds the host resolved at the time
     * startConnectChannel ran.
     */
    private class DNSRunnable implements Runnable {
        private String url;

        public DNSRunnable(String pushUrl) {
            url = pushUrl;
        }

        @Override
        public void run() {
            // This DNS lookup is blocking and runs on its own thread. The result, possibly null,
            // goes back to the main-looper handler, so startConnectChannel always runs on the main
            // thread.
            String ip = AppUtils.getHostIpByHostNameForPush(url);
            Message message = Message.obtain();
            message.what = MSG_WHAT_START_CONNECT_CHANNEL;
            message.getData().putString(MSG_CONNECT_DNS_IP, ip);
            mHandler.sendMessage(message);
        }
    }

    private class FileDNSRunnable implements Runnable {
        private String url;

        public FileDNSRunnable(String pushUrl) {
            url = pushUrl;
        }

        @Override
        public void run() {
            // This is the same handoff as DNSRunnable but for the file server. A null IP sends
            // setFileChannel down its empty-IP retry path.
            String ip = AppUtils.getHostIpByHostNameForPush(url);
            Message message = Message.obtain();
            message.what = MSG_WHAT_START_FILE_CHANNEL;
            message.getData().putString(MSG_CONNECT_DNS_IP, ip);

            mHandler.sendMessage(message);
        }
    }
    
    /**
     * This is called on the main thread with the parsed passengers, which may be null or empty.
     */
    public interface OnPassengerLocationListener {
        void locationChanged(List<Passenger> passengers);
    }
}
