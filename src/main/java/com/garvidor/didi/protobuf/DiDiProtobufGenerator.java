package com.garvidor.didi.protobuf;

import android.text.TextUtils;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.gui.main.im.IMMessage;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.protobuf.DiDiCollectProtobuf.CollectSvrCoordinateReq;
import com.garvidor.didi.protobuf.DiDiCommonProtobuf.BinaryMsg;
import com.garvidor.didi.protobuf.DiDiCommonProtobuf.CoordinateType;
import com.garvidor.didi.protobuf.DiDiCommonProtobuf.MsgType;
import com.garvidor.didi.protobuf.DiDiCommonProtobuf.UserAgent;
import com.garvidor.didi.protobuf.DiDiDispatchProtobuf.DriverOrderGetReq;
import com.garvidor.didi.protobuf.DiDiDispatchProtobuf.DriverOrderGetReq.LastStatus;
import com.garvidor.didi.protobuf.DiDiDispatchProtobuf.MonitorResultReq;
import com.garvidor.didi.protobuf.DiDiInstantMessageProtobuf.InstantMessageVoiceMeta;
import com.garvidor.didi.protobuf.DiDiInstantMessageProtobuf.MessageSvrGetMessagesReq;
import com.garvidor.didi.protobuf.DiDiInstantMessageProtobuf.MessageSvrSendTextReq;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.CustomAccelerometerSensorManager;
import com.garvidor.didi.util.StringUtil;

public class DiDiProtobufGenerator {

    /**
     * 获取单号信息
     */
    public static byte[] generateGetOrder(String argCurrentOid, boolean argIsActiveCancel) {
        // Without a stored token no request is built and the caller gets null, so callers must
        // handle a null result.
        String argToken = Preferences.getInstance().getToken();
        if (StringUtil.isEmpty(argToken)) {
            return null;
        }

        // DriverOrderGetReq.Builder
        DriverOrderGetReq.Builder lReqBuilder = DriverOrderGetReq.newBuilder();
        lReqBuilder.setPhone(Preferences.getInstance().getDriverPhone());
        lReqBuilder.setToken(Preferences.getInstance().getToken());

        // DriverOrderGetReq.LastStatus.Builder
        LastStatus.Builder lStatusBuilder = LastStatus.newBuilder();

        // 先传选中的单号
        lStatusBuilder.setOid(argCurrentOid);
        // down, 表示司机端是否下载过
        {
            // Down is 1 only when a non-empty value comes back for this oid, otherwise 0.
            int lIsExist = TextUtils.isEmpty(AppUtils.isExistByOid(argCurrentOid)) ? 0 : 1;
            lStatusBuilder.setDown(lIsExist);
        }

        // cancel
        int lIsActiveCancel = argIsActiveCancel ? 1 : 0;
        {
            // The cancel flag and the cancel-order flag are always sent with the same value.
            lStatusBuilder.setCancel(lIsActiveCancel);
        }
        {
            lStatusBuilder.setCancelOrder(lIsActiveCancel);
        }

        {
            // Play is always reported as 0 here.
            lStatusBuilder.setPlay(0);
        }

        LastStatus lStatus = lStatusBuilder.build();
        lReqBuilder.setLastStatus(lStatus);

        DriverOrderGetReq lOrderGetReq = lReqBuilder.build();

        BinaryMsg.Builder lMsgBuilder = BinaryMsg.newBuilder();
        lMsgBuilder.setPayload(lOrderGetReq.toByteString());
        // Type 1 wraps an order request; a coordinate report is wrapped with type 1 as well.
        lMsgBuilder.setType(1);
        BinaryMsg lMsg = lMsgBuilder.build();

        // Only the oid and the cancel flag are logged, never the token.
        String desc = String.format("push | getOrder | oid: %s, cancel: %d", argCurrentOid, lIsActiveCancel);
        DriverLog.logPush(desc);
        return lMsg.toByteArray();
    }

    /**
     * Builds a bare reply with no payload, carrying only the given message type.
     */
    public static byte[] responseMsg(int type) {

        BinaryMsg.Builder lMsgBuilder = BinaryMsg.newBuilder();
        lMsgBuilder.setType(type);

        BinaryMsg lMsg = lMsgBuilder.build();
        return lMsg.toByteArray();
    }

    /**
     * 监控检查结果
     */
    public static byte[] generateMonitorResult() {

        MonitorResultReq.Builder lMonitorResultReqBuilder = MonitorResultReq.newBuilder();
        lMonitorResultReqBuilder.setPkgRsp(AppState.mAppCheckState);

        MonitorResultReq lMonitorResultReq = lMonitorResultReqBuilder.build();

        BinaryMsg.Builder lMsgBuilder = BinaryMsg.newBuilder();
        lMsgBuilder.setPayload(lMonitorResultReq.toByteString());
        // Type 2 wraps the monitor result; the payload is the current app check state.
        lMsgBuilder.setType(2);

        BinaryMsg lMsg = lMsgBuilder.build();
        return lMsg.toByteArray();
    }

    /**
     * 坐标收集
     */
    public static byte[] generateCollectMsg() {

        // lng, lat
        double lngd = LocateManager.getInstance().getLongitude(false);
        double latd = LocateManager.getInstance().getLatitude();
        // Both coordinates must exceed 0.1, so zero, negative or unset positions give null instead
        // of a report. Negative values are also dropped, so western or southern positions are
        // never sent.
        if (!(lngd > 0.1F && latd > 0.1F)) {
            return null;
        }

        // gps
        boolean gpsRelocated = LocateManager.getInstance().isGpsLoc();
        // The source is 0 for a GPS fix and 1 for any other source, the reverse of a plain
        // boolean-to-int mapping.
        int gpsSource = gpsRelocated ? 0 : 1;

        // accuracy
        double accuracyd = LocateManager.getInstance().getAccuracy();

        // direction
        double directiond = LocateManager.getInstance().getDir();

        // speed
        double speedd = LocateManager.getInstance().getSpeed();

        // AccX/AccY/AccZ
        float accX = CustomAccelerometerSensorManager.getInstance().getAccelerometerX();
        float accY = CustomAccelerometerSensorManager.getInstance().getAccelerometerY();
        float accZ = CustomAccelerometerSensorManager.getInstance().getAccelerometerZ();

        // Yaw/Pitch/Roll
        float yaw = CustomAccelerometerSensorManager.getInstance().getOrientationYaw();
        float pitch = CustomAccelerometerSensorManager.getInstance().getOrientationPitch();
        float roll = CustomAccelerometerSensorManager.getInstance().getOrientationRoll();

        // MsgType
        MsgType msgType = MsgType.kMsgTypeCollectSvrNoRspReq;

        // CollectSvrCoordinateReq.Builder
        CollectSvrCoordinateReq.Builder lCCRBuilder = CollectSvrCoordinateReq.newBuilder();
        {
            lCCRBuilder.setPhone(Preferences.getInstance().getDriverPhone());

            lCCRBuilder.setLng(lngd);
            lCCRBuilder.setLat(latd);

            lCCRBuilder.setGpsSource(gpsSource);
            lCCRBuilder.setAccuracy(accuracyd);

            lCCRBuilder.setDirection(directiond);
            lCCRBuilder.setSpeed(speedd);

            // 添加Acc/Orientation(yaw/pitch/roll)
            lCCRBuilder.setAcceleratedSpeedX(accX);
            lCCRBuilder.setAcceleratedSpeedY(accY);
            lCCRBuilder.setAcceleratedSpeedZ(accZ);
            lCCRBuilder.setIncludedAngleYaw(yaw);
            lCCRBuilder.setIncludedAnglePitch(pitch);
            lCCRBuilder.setIncludedAngleRoll(roll);

            // 指明原始坐标为国测局坐标
            lCCRBuilder.setType(CoordinateType.GCJ_02);

            // 上报是否抢单成功
            lCCRBuilder.setPullPeer(PushManager.mIsStrivedOrderSuccess);
        }
        CollectSvrCoordinateReq lCCR = lCCRBuilder.build();

        // BinaryMsg.Builder
        BinaryMsg.Builder lMsgBuilder = BinaryMsg.newBuilder();
        // The msgType local above is never applied to the message; type 1 is what is sent.
        lMsgBuilder.setType(1);
        lMsgBuilder.setPayload(lCCR.toByteString());
        BinaryMsg lMsg = lMsgBuilder.build();

        String desc = String.format("collect | phone: %s, lng: %f, lat: %f, "
                + " accuracy: %f, dir: %f, speed: %f, "
                + "accelerometerX: %f, accelerometerY: %f, accelerometerZ: %f, "
                + "orientationYaw: %f, orientationPitch:%f, orientationRoll: %f",
                lCCRBuilder.getPhone(), lngd, latd, accuracyd, directiond, speedd,
                accX, accY, accZ, yaw, pitch, roll);
        DriverLog.logLocation(desc);
        return lMsg.toByteArray();
    }

    /**
     * The result is the bare text request, without a BinaryMsg wrapper.
     */
    public static byte[] generateSendTextIMMessageReq(final IMMessage turnMessage) {
        long sessionId = turnMessage.mSessionId;
        String message = turnMessage.mMsgBody.mContextTxt;
        long requestId = turnMessage.getRequestId();

        MessageSvrSendTextReq.Builder lIMSetsendTextMessage = MessageSvrSendTextReq.newBuilder();
        lIMSetsendTextMessage.setSid(sessionId);
        lIMSetsendTextMessage.setText(message);
        lIMSetsendTextMessage.setRequestId(requestId);
        MessageSvrSendTextReq mSendTextMessage = lIMSetsendTextMessage.build();
        return mSendTextMessage.toByteArray();
    }

    /**
     * generate get history message req
     */
    public static byte[] generateGetIMMessageReq(final long sessionId, final long fromMessageId, final long toMessageId) {

        MessageSvrGetMessagesReq.Builder lMessageSvrGetMessagesReq = MessageSvrGetMessagesReq.newBuilder();
        lMessageSvrGetMessagesReq.setSid(sessionId);
        // Passing -1 or less leaves mid unset, so the request has no lower bound.
        if (fromMessageId > -1) {
            lMessageSvrGetMessagesReq.setMid(fromMessageId);
        }

        // A page holds at most 20 messages.
        lMessageSvrGetMessagesReq.setCount(20);

        // Passing -1 or less leaves last unset.
        if (toMessageId > -1) {
            lMessageSvrGetMessagesReq.setLast(toMessageId);
        }


        DriverLog.logInfo("IMPushTest", "getIMMessage | seesionId :" + sessionId + "| from:" + fromMessageId + " | to:" + toMessageId);

        MessageSvrGetMessagesReq mMessageSvrGetMessagesReq = lMessageSvrGetMessagesReq.build();
        return mMessageSvrGetMessagesReq.toByteArray();
    }

    /**
     * generate user agent
     */
    public static byte[] generateUserAgent() {
        UserAgent.Builder userAgentReqBuilder = UserAgent.newBuilder();
        String osType = "android";
        String osVer = AppUtils.getSystemSDKName();
        String model = AppUtils.getModel();
        String clientVer = AppUtils.getCurrentVersion();
        String[] netWorkName = AppUtils.getNetWorkName();

        userAgentReqBuilder.setOsType(osType);
        userAgentReqBuilder.setOsVer(osVer);
        userAgentReqBuilder.setModel(model);
        userAgentReqBuilder.setClientVer(clientVer);
        // The network name array is read as [0] carrier and [1] network type, so it must hold at
        // least two entries.
        if (!TextUtils.isEmpty(netWorkName[1])) {
            userAgentReqBuilder.setNetwork(netWorkName[1]);
        }

        if (!TextUtils.isEmpty(netWorkName[0])) {
            userAgentReqBuilder.setCarrierOperator(netWorkName[0]);
        }

        // lng, lat
        double lngd = LocateManager.getInstance().getLongitude(false);
        double latd = LocateManager.getInstance().getLatitude();
        // Location is added only for positive coordinates above 0.1, in the form "type,lng,lat"
        // with five decimals. For example, type 2 with 116.4, 39.9 gives "2,116.40000,39.90000".
        if (lngd > 0.1F && latd > 0.1F) {
            int type = 2;
            String le = String.format("%d,%3.5f,%3.5f", type, lngd, latd);
            DriverLog.logInfo("pushLocation", le);
            userAgentReqBuilder.setLocation(le);
        }
        String loc2sd = String.format("openNewPushChannel\nnewWork0: %s\nnetWork1: %s\nmodel: %s", netWorkName[0], netWorkName[1], model);
        DriverLog.logPush(loc2sd);
        UserAgent userAgentReq = userAgentReqBuilder.build();
        return userAgentReq.toByteArray();
    }

    /**
     * generate instant message voice meta
     */
    public static byte[] generateInstantMessageVoiceMeta(final int voiceLength) {
        InstantMessageVoiceMeta.Builder instantMessageVoiceMetaBuilder = InstantMessageVoiceMeta.newBuilder();
        instantMessageVoiceMetaBuilder.setVoiceLength(voiceLength);
        InstantMessageVoiceMeta instantMessageVoiceMeta = instantMessageVoiceMetaBuilder.build();
        return instantMessageVoiceMeta.toByteArray();
    }
}
