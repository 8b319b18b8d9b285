/*
 * Builds the byte arrays the client sends over its push and instant-message channels, reading
 * current state from preference, location, sensor and app singletons at call time. Every method is
 * static and keeps no state of its own: it fills a generated message builder, builds it, and
 * encodes it with that message's adapter. The order-fetch, monitor-result, collect and response
 * messages are also wrapped in a BinaryMsg envelope whose type number tells the receiver how to
 * read the payload. The IM text, history, user-agent and voice-meta messages are returned as bare
 * encodings. The order-fetch and collect builders return null when a token or usable position is
 * missing, so callers must check for null.
 */
package com.garvidor.didi.protobuf;

import android.text.TextUtils;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.gui.main.im.IMMessage;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.protobuf.DiDiCollectProtobuf.CollectSvrCoordinateReq;
import com.garvidor.didi.protobuf.DriverOrderGetReq.LastStatus;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.CustomAccelerometerSensorManager;
import com.garvidor.didi.util.StringUtil;

import okio.ByteString;

public class DiDiProtobufGenerator {

    /**
     * 获取单号信息
     */
    public static byte[] generateGetOrder(String argCurrentOid, boolean argIsActiveCancel) {
        String argToken = Preferences.getInstance().getToken();
        // Without a stored token no request is built and null is returned; the token is read again
        // below for the builder.
        if (StringUtil.isEmpty(argToken)) {
            return null;
        }

        // DriverOrderGetReq.Builder
        DriverOrderGetReq.Builder lReqBuilder = new DriverOrderGetReq.Builder();
        lReqBuilder.phone(Preferences.getInstance().getDriverPhone());
        lReqBuilder.token(Preferences.getInstance().getToken());

        // DriverOrderGetReq.LastStatus.Builder
        LastStatus.Builder lStatusBuilder = new LastStatus.Builder();

        // 先传选中的单号
        lStatusBuilder.oid(argCurrentOid);
        // down, 表示司机端是否下载过
        {
            // down is 1 when AppUtils.isExistByOid returns a non-empty string for the selected
            // order id, and 0 for a null or empty result.
            int lIsExist = TextUtils.isEmpty(AppUtils.isExistByOid(argCurrentOid)) ? 0 : 1;
            lStatusBuilder.down(lIsExist);
        }

        // cancel
        int lIsActiveCancel = argIsActiveCancel ? 1 : 0;
        {
            // The same active-cancel flag fills both cancel and cancelOrder, so the two fields
            // always agree in this request.
            lStatusBuilder.cancel(lIsActiveCancel);
        }
        {
            lStatusBuilder.cancelOrder(lIsActiveCancel);
        }

        {
            // play is always sent as 0 from here.
            lStatusBuilder.play(0);
        }

        LastStatus lStatus = lStatusBuilder.build();
        lReqBuilder.lastStatus(lStatus);

        DriverOrderGetReq lOrderGetReq = lReqBuilder.build();

        BinaryMsg.Builder lMsgBuilder = new BinaryMsg.Builder();
        // The encoded order request becomes the envelope's opaque payload, and type 1 marks it;
        // the coordinate collect message below uses type 1 too.
        lMsgBuilder.payload(ByteString.of(DriverOrderGetReq.ADAPTER.encode(lOrderGetReq)));
        lMsgBuilder.type(1);
        BinaryMsg lMsg = lMsgBuilder.build();

        String desc = String.format("push | getOrder | oid: %s, cancel: %d", argCurrentOid, lIsActiveCancel);
        DriverLog.logPush(desc);
        return BinaryMsg.ADAPTER.encode(lMsg);
    }

    /**
     * Builds an envelope with a type and no payload; for example, responseMsg(2) yields a
     * BinaryMsg that carries only type 2.
     */
    public static byte[] responseMsg(int type) {

        BinaryMsg.Builder lMsgBuilder = new BinaryMsg.Builder();
        lMsgBuilder.type(type);

        BinaryMsg lMsg = lMsgBuilder.build();
        return BinaryMsg.ADAPTER.encode(lMsg);
    }

    /**
     * 监控检查结果
     */
    public static byte[] generateMonitorResult() {

        MonitorResultReq.Builder lMonitorResultReqBuilder = new MonitorResultReq.Builder();
        // The check result is read from the shared static AppState.mAppCheckState, so it reflects
        // whatever was last stored there.
        lMonitorResultReqBuilder.pkgRsp(AppState.mAppCheckState);

        MonitorResultReq lMonitorResultReq = lMonitorResultReqBuilder.build();

        BinaryMsg.Builder lMsgBuilder = new BinaryMsg.Builder();
        lMsgBuilder.payload(ByteString.of(MonitorResultReq.ADAPTER.encode(lMonitorResultReq)));
        // Type 2 separates this payload from the type-1 envelopes built in this class.
        lMsgBuilder.type(2);

        BinaryMsg lMsg = lMsgBuilder.build();
        return BinaryMsg.ADAPTER.encode(lMsg);
    }

    /**
     * 坐标收集
     */
    public static byte[] generateCollectMsg() {

        // lng, lat
        double lngd = LocateManager.getInstance().getLongitude(false);
        double latd = LocateManager.getInstance().getLatitude();
        // Both coordinates must exceed 0.1 or null is returned. An unset 0,0 position is rejected,
        // and so is any negative value: lng 116.4 with lat -33.9 returns null.
        if (!(lngd > 0.1F && latd > 0.1F)) {
            return null;
        }

        // gps
        boolean gpsRelocated = LocateManager.getInstance().isGpsLocated();
        // gpsSource is 0 for a GPS fix and 1 otherwise.
        int gpsSource = gpsRelocated ? 0 : 1;

        // accuracy
        double accuracyd = LocateManager.getInstance().getLastAccuracy();

        // direction
        double directiond = LocateManager.getInstance().getLastBearing();

        // speed
        double speedd = LocateManager.getInstance().getLastSpeed();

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
        BinaryMsg.Builder lMsgBuilder = new BinaryMsg.Builder();
        lMsgBuilder.type(1);
        // CollectSvrCoordinateReq uses another generated API (newBuilder, setters, toByteArray)
        // than the adapter-based messages here, so it is serialized on its own and its bytes are
        // wrapped as the type-1 payload.
        lMsgBuilder.payload(ByteString.of(lCCR.toByteArray()));
        BinaryMsg lMsg = lMsgBuilder.build();

        // The phone is read back from the builder, so the log shows exactly what was set in the
        // request.
        String desc = String.format("collect | phone: %s, lng: %f, lat: %f, "
                + " accuracy: %f, dir: %f, speed: %f, "
                + "accelerometerX: %f, accelerometerY: %f, accelerometerZ: %f, "
                + "orientationYaw: %f, orientationPitch:%f, orientationRoll: %f",
                lCCRBuilder.getPhone(), lngd, latd, accuracyd, directiond, speedd,
                accX, accY, accZ, yaw, pitch, roll);
        DriverLog.logLocation(desc);
        return BinaryMsg.ADAPTER.encode(lMsg);
    }

    public static byte[] generateSendTextIMMessageReq(final IMMessage turnMessage) {
        // Only the session id, the text body and the request id are taken from the IMMessage, and
        // the encoding is returned with no BinaryMsg envelope.
        long sessionId = turnMessage.mSessionId;
        String message = turnMessage.mMsgBody.mContextTxt;
        long requestId = turnMessage.getRequestId();

        MessageSvrSendTextReq.Builder lIMSetsendTextMessage = new MessageSvrSendTextReq.Builder();
        lIMSetsendTextMessage.sid(sessionId);
        lIMSetsendTextMessage.text(message);
        lIMSetsendTextMessage.request_id(requestId);
        MessageSvrSendTextReq mSendTextMessage = lIMSetsendTextMessage.build();
        return MessageSvrSendTextReq.ADAPTER.encode(mSendTextMessage);
    }

    /**
     * generate get history message req
     */
    public static byte[] generateGetIMMessageReq(final long sessionId, final long fromMessageId, final long toMessageId) {

        MessageSvrGetMessagesReq.Builder lMessageSvrGetMessagesReq = new MessageSvrGetMessagesReq.Builder();
        lMessageSvrGetMessagesReq.sid(sessionId);
        // Any negative from or to id leaves mid or last unset. For example, (42, -1, -1) asks for
        // session 42 with a count of 20 and no bounds.
        if (fromMessageId > -1) {
            lMessageSvrGetMessagesReq.mid(fromMessageId);
        }

        lMessageSvrGetMessagesReq.count(20);

        if (toMessageId > -1) {
            lMessageSvrGetMessagesReq.last(toMessageId);
        }


        DriverLog.logInfo("IMPushTest", "getIMMessage | seesionId :" + sessionId + "| from:" + fromMessageId + " | to:" + toMessageId);

        MessageSvrGetMessagesReq mMessageSvrGetMessagesReq = lMessageSvrGetMessagesReq.build();
        return MessageSvrGetMessagesReq.ADAPTER.encode(mMessageSvrGetMessagesReq);
    }

    /**
     * generate user agent
     */
    public static byte[] generateUserAgent() {
        UserAgent.Builder userAgentReqBuilder = new UserAgent.Builder();
        String osType = "android";
        String osVer = AppUtils.getSystemSDKName();
        String model = AppUtils.getModel();
        String clientVer = AppUtils.getCurrentVersion();
        // Index 0 of this array is sent as the carrier and index 1 as the network, each only when
        // it is non-empty.
        String[] netWorkName = AppUtils.getNetWorkName();

        userAgentReqBuilder.os_type(osType);
        userAgentReqBuilder.os_ver(osVer);
        userAgentReqBuilder.model(model);
        userAgentReqBuilder.client_ver(clientVer);
        if (!TextUtils.isEmpty(netWorkName[1])) {
            userAgentReqBuilder.network(netWorkName[1]);
        }

        if (!TextUtils.isEmpty(netWorkName[0])) {
            userAgentReqBuilder.carrier_operator(netWorkName[0]);
        }

        // lng, lat
        double lngd = LocateManager.getInstance().getLongitude(false);
        double latd = LocateManager.getInstance().getLatitude();
        if (lngd > 0.1F && latd > 0.1F) {
            int type = 2;
            // The location field is "type,lng,lat" with type fixed at 2 and five decimals: lng
            // 116.407391 and lat 39.904211 give "2,116.40739,39.90421". The field is omitted under
            // the same 0.1 rule as the collect message.
            String le = String.format("%d,%3.5f,%3.5f", type, lngd, latd);
            DriverLog.logInfo("pushLocation", le);
            userAgentReqBuilder.location(le);
        }
        String loc2sd = String.format("openNewPushChannel\nnewWork0: %s\nnetWork1: %s\nmodel: %s", netWorkName[0], netWorkName[1], model);
        DriverLog.logPush(loc2sd);
        UserAgent userAgentReq = userAgentReqBuilder.build();
        return UserAgent.ADAPTER.encode(userAgentReq);
    }

    /**
     * generate instant message voice meta
     */
    public static byte[] generateInstantMessageVoiceMeta(final int voiceLength) {
        InstantMessageVoiceMeta.Builder instantMessageVoiceMetaBuilder = new InstantMessageVoiceMeta.Builder();
        // voiceLength goes straight into the meta message, whose bare encoding is returned.
        instantMessageVoiceMetaBuilder.voice_length(voiceLength);
        InstantMessageVoiceMeta instantMessageVoiceMeta = instantMessageVoiceMetaBuilder.build();
        return InstantMessageVoiceMeta.ADAPTER.encode(instantMessageVoiceMeta);
    }
}
