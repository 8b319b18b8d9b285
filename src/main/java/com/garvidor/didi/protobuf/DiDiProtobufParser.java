package com.garvidor.didi.protobuf;

import android.os.Bundle;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.collect.CollectInfoManager;
import com.garvidor.didi.config.DriverInfoPref;
import com.garvidor.didi.config.OrderPreference;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.controller.OrderManager;
import com.garvidor.didi.gui.main.im.IMGetMessageRsp;
import com.garvidor.didi.gui.main.im.IMGetSessionRsp;
import com.garvidor.didi.gui.main.im.IMMessage;
import com.garvidor.didi.gui.main.im.IMSendMsgResponse;
import com.garvidor.didi.gui.main.im.MessageBody;
import com.garvidor.didi.gui.main.im.User;
import com.garvidor.didi.gui.manager.OrderSettingManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.AppCheckMsg;
import com.garvidor.didi.model.AppRestartMsg;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.LogMsg;
import com.garvidor.didi.model.MonitorMsg;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderCancelled;
import com.garvidor.didi.model.OrderModel;
import com.garvidor.didi.model.OrderStrived;
import com.garvidor.didi.model.Passenger;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TopAnnounce;
import com.garvidor.didi.model.TraceLogMsg;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.util.ArrayList;
import java.util.List;

public class DiDiProtobufParser {

    /**
     * Maps a push BinaryMsg to a model by its type code. It returns null for an unhandled type,
     * and for a payload that fails to parse in every branch except 50, which also ends with a null
     * msg.
     */
    public static BaseModel parsePushMsg(DiDiCommonProtobuf.BinaryMsg binaryMsg) {
        BaseModel msg = null;
        ByteString content = binaryMsg.getPayload();
        // This branch casts msg to Order right away for logging, so it relies on parseOrder
        // returning an Order.
        if (binaryMsg.getType() == 1) {
            msg = parseOrder(content.toByteArray());
            DriverLog.logInfo("pushTestTest", "2 OrderComing oid:" + ((Order) msg).mOrderId + " time:"
                    + TimeUtils2.nowMillis());
            DriverLog.writeAppLog("come order id:" + ((Order) msg).mOrderId + " ordertype:" + ((Order) msg).mInput
                    + " size:" + binaryMsg.getPayload().toByteArray().length);
        } else if (binaryMsg.getType() == 26) {
            msg = parseOspreyOrderStriveSucc(content.toByteArray());
        } else if (binaryMsg.getType() == 27) {
            msg = parseOspreyOrderStriveFail(content.toByteArray());

            String oid = ((StriveOrderResult) msg).getOrderID();
            OrderModel model = OrderManager.getInstance().getOrderModel();
            // The strive result is marked true only when all of these hold: the pushed oid is
            // non-empty, an order model exists, its order id equals the oid ignoring case, and
            // that model is still grabbing.
            if (!StringUtil.isEmpty(oid) && model != null && model.getOrder().mOrderId.equalsIgnoreCase(oid) && model.isGrabing()) {
                ((StriveOrderResult) msg).setStriveResult(true);
            }
        } else if (binaryMsg.getType() == 28) {
            msg = parseOspreyOrderStrivedReq(content.toByteArray());

            String oid = ((StriveOrderResult) msg).getOrderID();
            OrderModel model = OrderManager.getInstance().getOrderModel();
            // This is the same current-order check as the type 27 branch, applied to the late-miss
            // result.
            if (!StringUtil.isEmpty(oid) && model != null && model.getOrder().mOrderId.equalsIgnoreCase(oid) && model.isGrabing()) {
                ((StriveOrderResult) msg).setStriveResult(true);
            }
        } else if (binaryMsg.getType() == 6) {

            // Each typed branch parses its own payload. A parse failure is logged and returns
            // null, so callers never get a half-filled model.
            DiDiPushProtobuf.DriverOrderCancelledReq driverOrderCancelledReq = null;
            try {
                driverOrderCancelledReq = DiDiPushProtobuf.DriverOrderCancelledReq.parseFrom(content);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                DriverLog.writeAppLog(e);
                return null;
            }

            OrderCancelled orderCancelled = new OrderCancelled();
            orderCancelled.setOrderId(driverOrderCancelledReq.getOid());
            orderCancelled.setMsg(driverOrderCancelledReq.getMsg());
            msg = orderCancelled;

            String oid = driverOrderCancelledReq.getOid();
            OrderModel model = OrderManager.getInstance().getOrderModel();
            // The same current-order check as the strive branches marks a cancellation of the
            // order being grabbed.
            if (!StringUtil.isEmpty(oid) && model != null && model.getOrder().mOrderId.equalsIgnoreCase(oid) && model.isGrabing()) {
                orderCancelled.setStriveResult(true);
            }

            DriverLog.writeAppLog("push | orderCancelled | orderID:" + driverOrderCancelledReq.getOid());
        } else if (binaryMsg.getType() == 4) {

            DiDiPushProtobuf.DriverOrderStrivedReq driverOrderStrivedReq = null;
            try {
                driverOrderStrivedReq = DiDiPushProtobuf.DriverOrderStrivedReq.parseFrom(content);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                DriverLog.writeAppLog(e);
                return null;
            }

            OrderStrived orderStrived = new OrderStrived();
            orderStrived.setOrderId(driverOrderStrivedReq.getOid());
            orderStrived.setMsg(driverOrderStrivedReq.getMsg());
            orderStrived.setDriverInfo(driverOrderStrivedReq.getDInfo());
            msg = orderStrived;

            String oid = driverOrderStrivedReq.getOid();
            OrderModel model = OrderManager.getInstance().getOrderModel();
            if (!StringUtil.isEmpty(oid) && model != null && model.getOrder().mOrderId.equalsIgnoreCase(oid) && model.isGrabing()) {
                orderStrived.setStriveResult(true);
            }

            DriverLog.writeAppLog("push | orderStrived | orderID:" + driverOrderStrivedReq.getOid());
        } else if (binaryMsg.getType() == 12) {

            DiDiPushProtobuf.DriverUploadLogReq driverUploadLogReq = null;
            try {
                driverUploadLogReq = DiDiPushProtobuf.DriverUploadLogReq.parseFrom(content);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                DriverLog.writeAppLog(e);
                return null;
            }

            LogMsg logMsg = new LogMsg();
            int isRecord = driverUploadLogReq.getLogEnable();
            // Only the value 1 enables recording. Any other value, including an absent field read
            // as 0, disables it.
            if (isRecord == 1) {
                logMsg.setStartRecord(true);
            } else {
                logMsg.setStartRecord(false);
            }

            int isUpLoad = driverUploadLogReq.getUpload();
            // Only 1 requests upload. Every other value maps to false.
            if (isUpLoad == 1) {
                logMsg.setUpload(true);
            } else {
                logMsg.setUpload(false);
            }

            // Log type and collect type are copied only when present, so LogMsg keeps its own
            // defaults otherwise.
            if (driverUploadLogReq.hasLogType()) {
                logMsg.setLogType(driverUploadLogReq.getLogType());
            }

            if (driverUploadLogReq.hasCollectType()) {
                logMsg.setCollectType(driverUploadLogReq.getCollectType());
            }

            msg = logMsg;
        } else if (binaryMsg.getType() == 13) {

            DiDiPushProtobuf.DriverTraceLogReq driverTraceLogReq = null;
            try {
                driverTraceLogReq = DiDiPushProtobuf.DriverTraceLogReq.parseFrom(content);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                DriverLog.writeAppLog(e);
                return null;
            }

            TraceLogMsg traceLogMsg = new TraceLogMsg();
            // Only 1 enables trace logging.
            if (driverTraceLogReq.getTraceLogEnable() == 1) {
                traceLogMsg.setTracelogEnabled(true);
            } else {
                traceLogMsg.setTracelogEnabled(false);
            }

            msg = traceLogMsg;
        } else if (binaryMsg.getType() == 14) { // 监控相关

            DiDiPushProtobuf.DriverMonitorInfoReq driverMonitorInfoReq = null;
            try {
                driverMonitorInfoReq = DiDiPushProtobuf.DriverMonitorInfoReq.parseFrom(content);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                DriverLog.writeAppLog(e);
                return null;
            }

            MonitorMsg monitorMsg = new MonitorMsg();
            monitorMsg.setPackage(driverMonitorInfoReq.getInfo());

            msg = monitorMsg;
        } else if (binaryMsg.getType() == 16) { // APP权限开启相关

            // Type 16 carries no payload that is read here. The message type alone triggers the
            // check.
            AppCheckMsg appCheckMsg = new AppCheckMsg();

            msg = appCheckMsg;
        } else if (binaryMsg.getType() == 18) { // APP重启开启相关

            DiDiPushProtobuf.DriverAppRestartReq driverAppRestartReq = null;
            try {
                driverAppRestartReq = DiDiPushProtobuf.DriverAppRestartReq.parseFrom(content);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                DriverLog.writeAppLog(e);
                return null;
            }

            AppRestartMsg appRestartMsg = new AppRestartMsg();
            appRestartMsg.setTipMsg(driverAppRestartReq.getTipMsg());
            appRestartMsg.setLogout(driverAppRestartReq.getLogout());

            msg = appRestartMsg;

        } else if (binaryMsg.getType() == 10
                || binaryMsg.getType() == 19) {
            DiDiPushProtobuf.DriverMsgBroadcastReq driverMsgBroadcastReq = null;
            try {
                driverMsgBroadcastReq = DiDiPushProtobuf.DriverMsgBroadcastReq.parseFrom(content);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                DriverLog.writeAppLog(e);
                return null;
            }

            // A posType of 1 yields a TopAnnounce. Every other posType falls through to the
            // showType handling below.
            int topType = driverMsgBroadcastReq.getPosType();

            if (topType == 1) { //置顶
                TopAnnounce topAnnounce = new TopAnnounce(null);
                topAnnounce.setPushTime(driverMsgBroadcastReq.getPushTime());
                topAnnounce.setExpireTime(driverMsgBroadcastReq.getExpireTime());
                topAnnounce.setContent(driverMsgBroadcastReq.getText());

                msg = topAnnounce;
            } else {
                int type = driverMsgBroadcastReq.getShowType();
                long pushTime = driverMsgBroadcastReq.getPushTime();
                long expireTime = driverMsgBroadcastReq.getExpireTime();
                String title = driverMsgBroadcastReq.getTitle();
                int portalType = driverMsgBroadcastReq.getPortalType();
                String portalUrl = driverMsgBroadcastReq.getPortalUrl();

                // 判断消息是否属于有效类型
                if (portalType == 0
                        || portalType == 1
                        || portalType == 2
                        || portalType == 3
                        || portalType == 4
                        || portalType == 5
                        || portalType == 6
                        || portalType == 7
                        || portalType == 8
                        || portalType == 9
                        ) {
                    // A showType of 0 gives text without TTS, 1 gives text with TTS and 2 gives a
                    // voice broadcast. Any other showType also leaves msg null.
                    if (type == 0) {
                        TextAnnounce textAnnounce = new TextAnnounce(null);
                        textAnnounce.setPushTime(pushTime);
                        textAnnounce.setExpireTime(expireTime);
                        textAnnounce.setTitle(title);
                        textAnnounce.setPortalType(portalType);
                        textAnnounce.setPortalUrl(portalUrl);
                        textAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                        textAnnounce.setContent(driverMsgBroadcastReq.getText());
                        textAnnounce.setTTS(false);

                        msg = textAnnounce;
                    } else if (type == 1) {
                        TextAnnounce textAnnounce = new TextAnnounce(null);
                        textAnnounce.setPushTime(pushTime);
                        textAnnounce.setExpireTime(expireTime);
                        textAnnounce.setTitle(title);
                        textAnnounce.setPortalType(portalType);
                        textAnnounce.setPortalUrl(portalUrl);
                        textAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                        textAnnounce.setContent(driverMsgBroadcastReq.getText());
                        textAnnounce.setTTS(true);
                        msg = textAnnounce;
                    } else if (type == 2) {
                        BroadcastAnnounce broadcastAnnounce = new BroadcastAnnounce(null);
                        broadcastAnnounce.setPushTime(pushTime);
                        broadcastAnnounce.setExpireTime(expireTime);
                        broadcastAnnounce.setTitle(title);
                        broadcastAnnounce.setPortalType(portalType);
                        broadcastAnnounce.setPortalUrl(portalUrl);
                        broadcastAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                        broadcastAnnounce.setVoiceUrl(driverMsgBroadcastReq.getVoiceUrl());
                        msg = broadcastAnnounce;
                    }
                }
            }
        } else if (binaryMsg.getType() == 50) {
            // 自由漂服务推送
            DiDiPushProtobuf.FreeRideDigAddressReq freeRideDigAddressReq = null;
            // Unlike the other branches, a parse failure here is not written to the sd log. It
            // still ends with a null msg, because the block below is skipped.
            try {
                freeRideDigAddressReq = DiDiPushProtobuf.FreeRideDigAddressReq.parseFrom(content);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

            if(freeRideDigAddressReq != null) {
                long pushTime = freeRideDigAddressReq.getPushTime();
                long expireTime = freeRideDigAddressReq.getExpireTime();
                String title = freeRideDigAddressReq.getTitle();
                // This fixed portal type is outside the 0 to 9 range accepted for type 10/19
                // broadcasts.
                int portalType = 10000;
                String address = freeRideDigAddressReq.getAddress();
                double lng = freeRideDigAddressReq.getLng();
                double lat = freeRideDigAddressReq.getLat();
                TextAnnounce textAnnounce = new TextAnnounce(null);
                textAnnounce.setPushTime(pushTime);
                textAnnounce.setExpireTime(expireTime);
                textAnnounce.setTitle(title);
                textAnnounce.setPortalType(portalType);
                textAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                textAnnounce.setContent(freeRideDigAddressReq.getText());
                textAnnounce.setTTS(true);
                // The recommended address and coordinates are persisted before the announce is
                // returned, so they are stored even if the caller discards msg.
                DriverInfoPref.getInstance(BaseApplication.getAppContext()).setFreeRideReco(address, lng, lat);
                msg = textAnnounce;
                // The receipt report is sent only after a successful parse.
                HttpRequest.reportRecvFreeRidePush();
            }
        }
        return msg;
    }

    /**
     * 解析订单过滤专用，避免不必要的Order解析
     *
     * @param binaryMsg 订单二进制对象
     * @return true：匹配，false：不匹配，过滤掉
     */
    public static boolean compareOrderType(DiDiCommonProtobuf.BinaryMsg binaryMsg) {
        // Starts true, so every message type other than 1 passes the filter untouched.
        boolean condition = true;

        if (binaryMsg.getType() == 1) {
            ByteString content = binaryMsg.getPayload();

            byte[] bs = content.toByteArray();
            DiDiPushProtobuf.DriverOrderComingReq driverOrderComingReq = null;
            try {
                driverOrderComingReq = DiDiPushProtobuf.DriverOrderComingReq.parseFrom(bs);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                DriverLog.writeAppLog(e);
                return false;
            }

            // This Order exists only to carry the listen preferences into the Bundle. It is never
            // returned; the full order is built later by parseOrder.
            Order order = new Order();
            int orderType = driverOrderComingReq.getType();
            order.mOrderMode = driverOrderComingReq.getListenModel();
            order.mlastUpdate = driverOrderComingReq.getLastUpdate();
            order.mReadOrderMode = driverOrderComingReq.getListenMethod();
            order.mPreferDistance = driverOrderComingReq.getRealLimit();
            order.mPreferLongitude = driverOrderComingReq.getRealtoLng();
            order.mPreferLatitude = driverOrderComingReq.getRealtoLat();
            // The multiplication by 1000L is done in long arithmetic, turning seconds into
            // milliseconds without int overflow. For example, 1,700,000,000 s becomes
            // 1,700,000,000,000 ms.
            order.mPreferStartTime = driverOrderComingReq.getPreStart() * 1000L;
            order.mPreferToTime = driverOrderComingReq.getPreEnd() * 1000L;
            order.mOnBoard = driverOrderComingReq.getOnBoard();
            DriverLog.logInfo("orderOnBoard",order.mOnBoard+"");

            boolean isListen = true;
            // A readOrderMode of 1 means not listening. The value 0, or any value other than 1,
            // leaves isListen true.
            if (order.mReadOrderMode == 0) {
                isListen = true;
            } else if (order.mReadOrderMode == 1) {
                isListen = false;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("orderMode", order.mOrderMode);
            bundle.putBoolean("isListen", isListen);
            bundle.putInt("preferDistance", order.mPreferDistance);
            bundle.putDouble("preferLongitude", order.mPreferLongitude);
            bundle.putDouble("preferLatitude", order.mPreferLatitude);
            bundle.putLong("preferStartTime", order.mPreferStartTime);
            bundle.putLong("preferToTime", order.mPreferToTime);
            bundle.putInt("onBoard", order.mOnBoard);
            // need again upload order mode
            OrderSettingManager.getInstance().doIfNeedAgainUploadOrderSeting(bundle);

            int modeType = OrderPreference.getInstance().getOrderMode();
            int forcePlay = driverOrderComingReq.getForcePlay();
            // A forcePlay of 1 accepts the order regardless of any preference. A value other than
            // 0 or 1 also leaves condition true.
            if (forcePlay == 1) {
                condition = true;
                DriverLog.logInfo("pushOrderType", "1");
            } else if (forcePlay == 0) {

                // An onBoard of 0 or 2 is rejected when the local onBoard preference is 1. With a
                // local preference of 0, the short/long mode filter applies instead.
                if (order.mOnBoard == 0 || order.mOnBoard == 2) {
                    DriverLog.logInfo("pushOrderType", "2");
                    if (OrderPreference.getInstance().getOnBoard() == 1) {
                        DriverLog.logInfo("pushOrderType", "3");
                        condition = false;
                    } else if (OrderPreference.getInstance().getOnBoard() == 0) {
                        DriverLog.logInfo("pushOrderType", "4");
                        // In mode 2, orders of type 1 are rejected. In mode 3, orders of type 0
                        // are rejected. Other modes accept both types.
                        if (modeType == 2) {
                            // short type not receive long order
                            if (orderType == 1) {
                                DriverLog.logInfo("pushOrderType", "5");
                                condition = false;
                            }
                            DriverLog.logInfo("pushOrderType", "6");
                        } else if (modeType == 3) {
                            // long type not receive short order
                            DriverLog.logInfo("pushOrderType", "7");
                            if (orderType == 0) {
                                DriverLog.logInfo("pushOrderType", "8");
                                condition = false;
                            }
                        }
                    }
                } else if (order.mOnBoard == 1) {
                    // An onBoard of 1 is rejected only when the local preference is 0. Any onBoard
                    // outside 0 to 2 is always rejected.
                    if (OrderPreference.getInstance().getOnBoard() == 0) {
                        condition = false;
                    }
                } else {
                    condition = false;
                }
            }
        }

        return condition;
    }

    /**
     * Builds the full Order from a type 1 payload. It returns null on a parse failure.
     */
    private static Order parseOrder(byte[] obj) {
        DiDiPushProtobuf.DriverOrderComingReq driverOrderComingReq = null;
        try {
            driverOrderComingReq = DiDiPushProtobuf.DriverOrderComingReq.parseFrom(obj);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            DriverLog.writeAppLog(e);
            return null;
        }
        DriverLog.logInfo("orderorderrr", driverOrderComingReq.toByteString().toString());
        Order order = new Order();
        order.mOrderId = driverOrderComingReq.getOid();
        order.mTipKey = driverOrderComingReq.getKey();
        order.mOrderType = driverOrderComingReq.getType();
        order.mInput = driverOrderComingReq.getInput();
        order.mStartTime = driverOrderComingReq.getSetupTime();
        order.mTip = driverOrderComingReq.getTip();
        order.mBonus = driverOrderComingReq.getBonus();
        order.mDist = driverOrderComingReq.getDistance();
        order.mFromName = driverOrderComingReq.getFrom();
        order.mToName = driverOrderComingReq.getTo();
        order.mExtraInfo = driverOrderComingReq.getExtraInfo();
        // A negative disable time is clamped to 0, for example -5 becomes 0. When the field is
        // absent, the server config value is used instead.
        if (driverOrderComingReq.hasDisableTime()) {
            int disableTime = driverOrderComingReq.getDisableTime();
            if (disableTime < 0) {
                disableTime = 0;
            }
            order.mGrabForbidTime = disableTime;
        } else {
            order.mGrabForbidTime = ServerConfig.getInstance().getGrabForbidTime();
        }

        if (driverOrderComingReq.hasTWait()) {
            // Values under 3 are only logged. A positive value such as 2 is still used as-is,
            // while 0 or a negative value becomes 20. When tWait is absent, mMaxGrabTime keeps the
            // Order default.
            if (driverOrderComingReq.getTWait() < 3) {
                DriverLog.writeAppLog("MaxGrabTimeError | listen | timeLength:"
                        + driverOrderComingReq.getTWait());
            }
            if (driverOrderComingReq.getTWait() <= 0) {
                order.mMaxGrabTime = 20;
            } else {
                order.mMaxGrabTime = driverOrderComingReq.getTWait();
            }
        }
        // Clamped the same way as the listen disable time, but with no config fallback when the
        // field is absent.
        if (driverOrderComingReq.hasDisableTime4Look()) {
            int disableTime = driverOrderComingReq.getDisableTime4Look();
            if (disableTime < 0) {
                disableTime = 0;
            }
            order.mQuickGrabForbidTime = disableTime;
        }

        if (driverOrderComingReq.hasTWaitMax4Look()) {
            // This follows the look-mode counterpart of the rule above: under 3 is logged, and 0
            // or a negative value becomes 3.
            if (driverOrderComingReq.getTWaitMax4Look() < 3) {
                DriverLog.writeAppLog("MaxGrabTimeError | look | timeLength:"
                        + driverOrderComingReq.getTWaitMax4Look());
            }
            if (driverOrderComingReq.getTWaitMax4Look() <= 0) {
                order.mQuickMaxGrabTime = 3;
            } else {
                order.mQuickMaxGrabTime = driverOrderComingReq.getTWaitMax4Look();
            }
        }

        order.mPlayText = driverOrderComingReq.getPlayTxt2();
        DriverLog.logInfo("orderPlaytext2", order.mPlayText + "?");
        // mLng and mLat hold the same coordinates as mFromLng and mFromLat, in string form.
        order.mLng = driverOrderComingReq.getFromLng() + "";
        order.mLat = driverOrderComingReq.getFromLat() + "";
        order.mScore = driverOrderComingReq.getExp();
        order.mAudioUrl = driverOrderComingReq.getAudioUrl();
        order.mPhone = driverOrderComingReq.getPhone();

        order.mFromLng = driverOrderComingReq.getFromLng();
        order.mFromLat = driverOrderComingReq.getFromLat();
        order.mToLng = driverOrderComingReq.getToLng();
        order.mToLat = driverOrderComingReq.getToLat();

        order.mOrderMode = driverOrderComingReq.getListenModel();
        order.mlastUpdate = driverOrderComingReq.getLastUpdate();
        order.mReadOrderMode = driverOrderComingReq.getListenMethod();
        order.mPreferDistance = driverOrderComingReq.getRealLimit();
        order.mPreferLongitude = driverOrderComingReq.getRealtoLng();
        order.mPreferLatitude = driverOrderComingReq.getRealtoLat();
        // Seconds are converted to milliseconds exactly as in compareOrderType, so both paths
        // agree.
        order.mPreferStartTime = driverOrderComingReq.getPreStart() * 1000L;
        order.mPreferToTime = driverOrderComingReq.getPreEnd() * 1000L;
        order.mExp2 = driverOrderComingReq.getExp2();
        order.mOnBoard = driverOrderComingReq.getOnBoard();

        // The number and order of the format specifiers must match the argument list below. A
        // conversion mismatch throws IllegalFormatConversionException at runtime, and the order is
        // then lost.
        String stringFormat = "push | orderComing | orderID: %s, fromName: %s, fromLng: %s,  fromLat: %s, toName: %s, toLng: %s, toLat: %s, " +
                "orderType: %d, inputType: %d, playText: %s, tip:%d, bonus: %d, orderMode: %d, readOrderMode: %d, preferDistance: %d," +
                "preferLongitude: %f, preferLatitude: %f, preferStartTime: %d, preferToTime: %d, tipKey: %s, startTime: %d, dist: %s," +
                "extraInfo: %s, grabForbidTime: %d,maxGrabTime: %d,quickGrabForbidTime: %d, quickMaxGrabTime: %d,lng: %s,lat: %s," +
                "score: %d,audioUrl: %s,phone: %s,newExp: %s, onBoard:%d, forcePlay:%d";

        String logString = String.format(stringFormat, order.mOrderId, order.mFromName, order.mFromLng,
                order.mFromLat, order.mToName, order.mToLng, order.mToLat, order.mOrderType, order.mInput, order.mPlayText,
                order.mTip, order.mBonus, order.mOrderMode, order.mReadOrderMode, order.mPreferDistance, order.mPreferLongitude,
                order.mPreferLatitude, order.mPreferStartTime, order.mPreferToTime, order.mTipKey, order.mStartTime, order.mDist,
                order.mExtraInfo, order.mGrabForbidTime, order.mMaxGrabTime, order.mQuickGrabForbidTime, order.mQuickMaxGrabTime,
                order.mLng, order.mLat, order.mScore, order.mAudioUrl, order.mPhone, order.mExp2, order.mOnBoard, driverOrderComingReq.getForcePlay());

        DriverLog.writeAppLog(logString);
        DriverLog.logInfo("orderContent", logString);
        return order;
    }

    /**
     * Returns an empty list, never null, when the request has no peer entries.
     */
    public static List<Passenger> parsePassenger(DiDiCommonProtobuf.CdntSvrDownReq cdntSvrDownReq) {
        List<DiDiCommonProtobuf.PeerCoordinateInfo> peerCoordinateInfos = cdntSvrDownReq.getPeerCoordinateInfosList();
        List<Passenger> passengers = new ArrayList<Passenger>();
        for (DiDiCommonProtobuf.PeerCoordinateInfo peerCoordinateInfo : peerCoordinateInfos) {
            Passenger passenger = new Passenger();
            DiDiCommonProtobuf.Coordinate coordinate = peerCoordinateInfo.getCoordinate();
            passenger.lng = coordinate.getX();
            passenger.lat = coordinate.getY();
            // isArrivalLimte is overloaded. It is 1 when the flag is true and 2 when false, and
            // when the flag is absent it holds the wait time.
            if (peerCoordinateInfo.hasIsArrivedLimited()) {
                if (peerCoordinateInfo.getIsArrivedLimited()) {
                    passenger.isArrivalLimte = 1;
                } else {
                    passenger.isArrivalLimte = 2;
                }
                DriverLog.logInfo("passengerpass", peerCoordinateInfo.getIsArrivedLimited() + "");
            } else {
                passenger.isArrivalLimte = peerCoordinateInfo.getWaitTime();
                DriverLog.logInfo("passengerpass", peerCoordinateInfo.getWaitTime() + "");
            }
            passenger.distance = peerCoordinateInfo.getDistance(); // 距离
            passenger.orderID = peerCoordinateInfo.getLocalId();
            passengers.add(passenger);
        }

        return passengers;
    }

    /**
     * Success result. On a parse failure it returns null before any interval is changed.
     */
    private static StriveOrderResult parseOspreyOrderStriveSucc(byte[] content) {
        StriveOrderResult result = new StriveOrderResult();
        DiDiPushProtobuf.OspreyOrderStriveSuccReq pushMsg = null;
        try {
            pushMsg = DiDiPushProtobuf.OspreyOrderStriveSuccReq.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            DriverLog.writeAppLog(e);
            return null;
        }

        result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
        result.setOrderID(pushMsg.getOid());
        result.setPhone(pushMsg.getPhone());
        result.setPushRelation(pushMsg.getPushRelation());
        result.setReason(pushMsg.getRstTts());
        if (pushMsg.hasSid()) {
            result.setSessionId(pushMsg.getSid());
        }

        // The interval defaults to 3 when absent or not positive. It is in seconds and is
        // multiplied by 1000, so 5 becomes 5000 for both the collector and the locator.
        int orderInterval = 3;
        if (pushMsg.hasRWithinorder()) {
            orderInterval = pushMsg.getRWithinorder();
            if (orderInterval <= 0) {
                orderInterval = 3;
            }
        }

        CollectInfoManager.getInstance().setStrivedOrderInterval(orderInterval * 1000);
        LocateManager.getInstance().setGoPickLocateFrequency(orderInterval * 1000);

        DriverLog.logInfo("striveorderrrs", "push_success:" + pushMsg.getPushRelation());
        StringBuilder logSb = new StringBuilder();
        logSb.append("push | Osprey | success :");
        logSb.append("oid:").append(pushMsg.getOid()).append(" | ");
        logSb.append("phone:").append(pushMsg.getPhone()).append(" | ");
        logSb.append("pushRelation:").append(pushMsg.getPushRelation()).append(" | ");
        logSb.append("strivedPoll:").append(pushMsg.getStrivedPoll()).append(" | ");
        logSb.append("r_withinorder:").append(pushMsg.getRWithinorder()).append(" | ");
        logSb.append("rst_ttl:").append(pushMsg.getRstTts()).append(" | ");
        DriverLog.writeAppLog(logSb.toString());
        DriverLog.logInfo("striveorderrrs", logSb.toString());
        return result;
    }

    /**
     * A fail push maps to STRIVED_ORDER. The self and other driver infos are attached only when
     * present, so either may stay null.
     */
    private static StriveOrderResult parseOspreyOrderStriveFail(byte[] content) {
        StriveOrderResult result = new StriveOrderResult();
        DiDiPushProtobuf.OspreyOrderStriveFailReq pushMsg = null;
        try {
            pushMsg = DiDiPushProtobuf.OspreyOrderStriveFailReq.parseFrom(content);
            // The result is filled inside the try block, but a parse failure returns null, so no
            // partly set result escapes.
            result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
            result.setOrderID(pushMsg.getOid());
            result.setTitle(pushMsg.getTitle());
            result.setText(pushMsg.getText());
            result.setDriverMessageTipShowType(pushMsg.getShowType());
            result.setReason(pushMsg.getRstTts());

            StringBuilder logSb = new StringBuilder();
            logSb.append("push | Osprey | striveFail :");
            logSb.append("oid:").append(pushMsg.getOid()).append(" | ");
            logSb.append("title:").append(pushMsg.getTitle()).append(" | ");
            logSb.append("text:").append(pushMsg.getText()).append(" | ");
            logSb.append("showType:").append(pushMsg.getShowType()).append(" | ");
            logSb.append("rst_ttl:").append(pushMsg.getRstTts()).append(" | ");

            if (pushMsg.hasSelfInfo()) {
                DiDiPushProtobuf.OspreyDriverDiffInfo myDiffInfo = pushMsg.getSelfInfo();
                RouteInfo tendererInfo = new RouteInfo();
                tendererInfo.setLat(myDiffInfo.getMulti());
                tendererInfo.setLng(myDiffInfo.getLng());
                tendererInfo.setAlt(myDiffInfo.getAlt());
                tendererInfo.setFromName(myDiffInfo.getName());
                tendererInfo.setToName(myDiffInfo.getLicense());
                result.setMyTendererInfo(tendererInfo);

                logSb.append("{myInfo:");
                logSb.append("name:").append(myDiffInfo.getName()).append(" | ");
                logSb.append("license:").append(myDiffInfo.getLicense()).append(" | ");
                logSb.append("multi:").append(myDiffInfo.getMulti()).append(" | ");
                logSb.append("leng:").append(myDiffInfo.getLng()).append(" | ");
                logSb.append("buff:").append(myDiffInfo.getAlt()).append(" | ");
                logSb.append("}");
            }

            if (pushMsg.hasOtherInfo()) {
                DiDiPushProtobuf.OspreyDriverDiffInfo otherDriverInfo = pushMsg.getOtherInfo();
                RouteInfo tendererInfo = new RouteInfo();
                tendererInfo.setLat(otherDriverInfo.getMulti());
                tendererInfo.setLng(otherDriverInfo.getLng());
                tendererInfo.setAlt(otherDriverInfo.getAlt());
                tendererInfo.setFromName(otherDriverInfo.getName());
                tendererInfo.setToName(otherDriverInfo.getLicense());
                result.setCompareTendererInfo(tendererInfo);

                logSb.append("{compareInfo:");
                logSb.append("name:").append(otherDriverInfo.getName()).append(" | ");
                logSb.append("license:").append(otherDriverInfo.getLicense()).append(" | ");
                logSb.append("multi:").append(otherDriverInfo.getMulti()).append(" | ");
                logSb.append("leng:").append(otherDriverInfo.getLng()).append(" | ");
                logSb.append("buff:").append(otherDriverInfo.getAlt()).append(" | ");
                logSb.append("}");
            }

            DriverLog.writeAppLog(logSb.toString());
            DriverLog.logInfo("striveorderrrs", logSb.toString());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            DriverLog.writeAppLog(e);
            return null;
        }

        return result;
    }

    /**
     * Maps to LATE_MISS and otherwise mirrors the fail parser field for field.
     */
    private static StriveOrderResult parseOspreyOrderStrivedReq(byte[] content) {
        StriveOrderResult result = new StriveOrderResult();
        DiDiPushProtobuf.OspreyOrderStrivedReq pushMsg = null;
        try {
            pushMsg = DiDiPushProtobuf.OspreyOrderStrivedReq.parseFrom(content);
            result.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.LATE_MISS);
            result.setOrderID(pushMsg.getOid());
            result.setTitle(pushMsg.getTitle());
            result.setText(pushMsg.getText());
            result.setDriverMessageTipShowType(pushMsg.getShowType());
            result.setReason(pushMsg.getRstTts());

            StringBuilder logSb = new StringBuilder();
            logSb.append("push | Osprey | strived :");
            logSb.append("oid:").append(pushMsg.getOid()).append(" | ");
            logSb.append("title:").append(pushMsg.getTitle()).append(" | ");
            logSb.append("text:").append(pushMsg.getText()).append(" | ");
            logSb.append("showType:").append(pushMsg.getShowType()).append(" | ");
            logSb.append("rst_ttl:").append(pushMsg.getRstTts()).append(" | ");

            if (pushMsg.hasSelfInfo()) {
                DiDiPushProtobuf.OspreyDriverDiffInfo myDiffInfo = pushMsg.getSelfInfo();
                RouteInfo tendererInfo = new RouteInfo();
                tendererInfo.setLat(myDiffInfo.getMulti());
                tendererInfo.setLng(myDiffInfo.getLng());
                tendererInfo.setAlt(myDiffInfo.getAlt());
                tendererInfo.setFromName(myDiffInfo.getName());
                tendererInfo.setToName(myDiffInfo.getLicense());
                result.setMyTendererInfo(tendererInfo);

                logSb.append("{myInfo:");
                logSb.append("name:").append(myDiffInfo.getName()).append(" | ");
                logSb.append("license:").append(myDiffInfo.getLicense()).append(" | ");
                logSb.append("multi:").append(myDiffInfo.getMulti()).append(" | ");
                logSb.append("leng:").append(myDiffInfo.getLng()).append(" | ");
                logSb.append("buff:").append(myDiffInfo.getAlt()).append(" | ");
                logSb.append("}");
            }

            if (pushMsg.hasOtherInfo()) {
                DiDiPushProtobuf.OspreyDriverDiffInfo otherDriverInfo = pushMsg.getOtherInfo();
                RouteInfo tendererInfo = new RouteInfo();
                tendererInfo.setLat(otherDriverInfo.getMulti());
                tendererInfo.setLng(otherDriverInfo.getLng());
                tendererInfo.setAlt(otherDriverInfo.getAlt());
                tendererInfo.setFromName(otherDriverInfo.getName());
                tendererInfo.setToName(otherDriverInfo.getLicense());
                result.setCompareTendererInfo(tendererInfo);

                logSb.append("{compareInfo:");
                logSb.append("name:").append(otherDriverInfo.getName()).append(" | ");
                logSb.append("license:").append(otherDriverInfo.getLicense()).append(" | ");
                logSb.append("multi:").append(otherDriverInfo.getMulti()).append(" | ");
                logSb.append("leng:").append(otherDriverInfo.getLng()).append(" | ");
                logSb.append("buff:").append(otherDriverInfo.getAlt()).append(" | ");
                logSb.append("}");
            }

            DriverLog.writeAppLog(logSb.toString());
            DriverLog.logInfo("striveorderrrs", logSb.toString());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            DriverLog.writeAppLog(e);
            return null;
        }

        return result;
    }

    /**
     * Returns the buff string, or null when parsing fails.
     */
    public static String parseOspreyDriverBuffChangeReq(DiDiCommonProtobuf.BinaryMsg binaryMsg) {
        ByteString content = binaryMsg.getPayload();
        DiDiPushProtobuf.OspreyDriverBuffChangeReq ospreyDriverBuffChangeReq = null;
        try {
            ospreyDriverBuffChangeReq = DiDiPushProtobuf.OspreyDriverBuffChangeReq.parseFrom(content.toByteArray());
            if (ospreyDriverBuffChangeReq == null) {
                return null;
            } else {
                return ospreyDriverBuffChangeReq.getBuffStr();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            DriverLog.writeAppLog(e);
        }

        return null;
    }

    /**
     * On a parse failure this still returns a response with no fields set, rather than null.
     */
    public static IMSendMsgResponse parseTextIMSendMsgResponse(byte[] content) {
        IMSendMsgResponse response = new IMSendMsgResponse();
        DiDiInstantMessageProtobuf.MessageSvrSendTextRsp sendMsgRsp = null;
        try {
            sendMsgRsp = DiDiInstantMessageProtobuf.MessageSvrSendTextRsp.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (sendMsgRsp != null) {
            response.setReturnCode(sendMsgRsp.getRc());
            response.setMessageId(sendMsgRsp.getMid());

            // The division by 1,000,000 puts the send time in the same unit as the message times
            // in parseGetIMMessageResponse. For example, 1,600,000,000,000,000,000 becomes
            // 1,600,000,000,000.
            response.setTime(sendMsgRsp.getTime() / 1000000);
        }

        return response;
    }

    /**
     * Same contract as the text variant, plus the file id.
     */
    public static IMSendMsgResponse parseFileIMSendMsgResponse(byte[] content) {
        IMSendMsgResponse response = new IMSendMsgResponse();
        DiDiInstantMessageProtobuf.MessageSvrSendObjectRsp sendMsgRsp = null;
        try {
            sendMsgRsp = DiDiInstantMessageProtobuf.MessageSvrSendObjectRsp.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (sendMsgRsp != null) {
            response.setReturnCode(sendMsgRsp.getRc());
            response.setMessageId(sendMsgRsp.getMid());
            response.setFileId(sendMsgRsp.getFid());
            response.setTime(sendMsgRsp.getTime() / 1000000);
            DriverLog.logInfo("IMPushTest", "msgid:" + response.getMessageId());
            DriverLog.logInfo("IMPushTest", "fileid:" + response.getFileId());
        }

        return response;
    }

    /**
     * Only the return code is copied from the download response.
     */
    public static IMSendMsgResponse parseFileSvrDownloadRsp(byte[] content) {
        IMSendMsgResponse response = new IMSendMsgResponse();
        DiDiInstantMessageProtobuf.FileSvrDownloadRsp sendMsgRsp = null;
        try {
            sendMsgRsp = DiDiInstantMessageProtobuf.FileSvrDownloadRsp.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (sendMsgRsp != null) {
            response.setReturnCode(sendMsgRsp.getRc());
            DriverLog.logInfo("IMPushTest", "fileid:" + response.getFileId());
        }

        return response;
    }

    /**
     * Every message gets the caller's sessionId. A parse failure returns an empty response rather
     * than null.
     */
    public static IMGetMessageRsp parseGetIMMessageResponse(byte[] content, long sessionId, boolean isPullHistory) {
        IMGetMessageRsp response = new IMGetMessageRsp();
        DiDiInstantMessageProtobuf.MessageSvrGetMessagesRsp getMsgRsp = null;

        DriverLog.logInfo("IMPushTest", "getmsgs1:");
        try {
            getMsgRsp = DiDiInstantMessageProtobuf.MessageSvrGetMessagesRsp.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        if (getMsgRsp != null) {
            DriverLog.logInfo("IMPushTest", "getmsgs2:");
            response.setCurMaxMsgId(getMsgRsp.getMid());
            List<DiDiInstantMessageProtobuf.InstantMessageMessage> messages = getMsgRsp.getMessagesList();
            DriverLog.logInfo("IMPushTest", "getmsgs | size:" + messages.size() + " | rc:" + getMsgRsp.getRc());
            // The message list is attached only when non-empty. Otherwise the response keeps
            // whatever it holds by default.
            if (messages != null && messages.size() > 0) {
                DriverLog.logInfo("IMPushTest", "getmsgs3:");
                List<IMMessage> msgs = new ArrayList<IMMessage>();
                response.setIMMessages(msgs);
                IMMessage msg;
                for (DiDiInstantMessageProtobuf.InstantMessageMessage message : messages) {
                    msg = new IMMessage();
                    msg.mMsgId = message.getMid();
                    msg.mContentType = message.getType();
                    msg.mMsgTime = message.getTime() / (1000 * 1000); // 毫秒级
                    msg.mUsrId = message.getUid();
                    msg.mSessionId = sessionId;
                    // Every fetched message gets the same fixed status and fetch type.
                    msg.mMsgStatus = 2;
                    msg.mMsgFetchType = 1;
                    msg.setRequestId(message.getRequestId());
                    DriverLog.logInfo("IMPushTest", "getmsgs | usrId:" + msg.mUsrId + " | sessionId:" + msg.mSessionId + " | msgId:" + msg.mMsgId
                            + " | msgTime:" + msg.mMsgTime + " |reqId" + msg.getRequestId());
                    MessageBody msgBody = new MessageBody();
                    if (message.hasText()) { // 文字内容
                        msgBody.mContextTxt = message.getText();
                    }

                    if (message.hasFid()) { // 文件内容
                        msgBody.mFileId = message.getFid();
                    }

                    long usrId = Preferences.getInstance().getUsrId();
                    // Only a live pull marks incoming type 1 messages from other users as unread.
                    // All other messages keep the MessageBody default.
                    if (!isPullHistory) { // 实时拉取，新消息才需要读取状态，历史消息不需要标记为已读未读
                        if (msg.mUsrId != usrId && msg.mContentType == 1) { // 非自己发出，未读
                            msgBody.mIsRead = false;
                        }
                    }

                    // A meta blob that fails to parse leaves mVoiceLen unset, and the message is
                    // still added.
                    if (message.hasMeta()) { // 语音消息的Meta
                        byte[] metaContent = message.getMeta().toByteArray();
                        DiDiInstantMessageProtobuf.InstantMessageVoiceMeta voiceMeta = null;
                        try {
                            voiceMeta = DiDiInstantMessageProtobuf.InstantMessageVoiceMeta.parseFrom(metaContent);
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }

                        if (voiceMeta != null) {
                            msgBody.mVoiceLen = voiceMeta.getVoiceLength();
                        }
                    }

                    msg.mMsgBody = msgBody;

                    msgs.add(msg);
                }
            }
        }

        return response;
    }

    /**
     * Returns null, not an empty list, when parsing fails or there are no sessions, so callers
     * must check for null.
     */
    public static List<IMGetSessionRsp> parseInstantMessageSession(DiDiCommonProtobuf.BinaryMsg binaryMsg) {
        ByteString content = binaryMsg.getPayload();
        DiDiInstantMessageProtobuf.MessageSvrGetSessionsRsp messageSession = null;
        try {
            messageSession = DiDiInstantMessageProtobuf.MessageSvrGetSessionsRsp.parseFrom(content.toByteArray());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        List<IMGetSessionRsp> getSessionRsps = null;
        if (messageSession != null) {
            List<DiDiInstantMessageProtobuf.InstantMessageSession> instantMessages = messageSession.getSessionsList();
            if (instantMessages != null && instantMessages.size() > 0) {
                getSessionRsps = new ArrayList<IMGetSessionRsp>();
                IMGetSessionRsp sessionRsp;
                for (DiDiInstantMessageProtobuf.InstantMessageSession instantMessage : instantMessages) {
                    sessionRsp = new IMGetSessionRsp();
                    sessionRsp.setSessionId(instantMessage.getSid());
                    // Microseconds are divided by 1,000,000 as for message times, so session and
                    // message times stay comparable.
                    sessionRsp.setLastestMsgTime(instantMessage.getTime() / (1000 * 1000)); //毫秒
                    sessionRsp.setLatestMsgId(instantMessage.getMid());

                    List<User> users = new ArrayList<User>();
                    User user;
                    List<Long> usrids = instantMessage.getUidList();
                    for (Long usr : usrids) {
                        user = new User();
                        user.mUsrId = usr;
                        // Each user is tagged with the session id that was just set on sessionRsp.
                        user.mSessionId = sessionRsp.getSessionId();
                        users.add(user);
                    }

                    sessionRsp.setSessionUsers(users);
                    getSessionRsps.add(sessionRsp);
                }
            }
        }

        return getSessionRsps;
    }


}
