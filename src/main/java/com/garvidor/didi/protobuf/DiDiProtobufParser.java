/*
 * Turns binary protobuf payloads from the push channel and the instant-messaging server into the
 * app's own model objects, decoding each with the generated Wire ADAPTER and copying fields
 * through Wire.get defaults. parsePushMsg is the main entry point. It switches on BinaryMsg.type
 * and returns a BaseModel subclass, or null when decoding fails, the type is not handled, or a
 * broadcast does not match a known shape. compareOrderType is called for order pushes to decide,
 * from the driver's saved preferences, whether an order is kept. It also hands the pushed listen
 * settings to OrderSettingManager. The cancel and strive branches check OrderManager's current
 * order to flag results for the order being grabbed. The other static methods decode passenger
 * positions and IM send, fetch and session replies, sharing no state beyond the singletons they
 * read and write.
 */
package com.garvidor.didi.protobuf;

import android.os.Bundle;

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
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TopAnnounce;
import com.garvidor.didi.model.TraceLogMsg;
import com.garvidor.didi.model.TripInfo;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Has no fields, so each call works only on its arguments and on the singletons it consults, such
 * as OrderManager, OrderPreference and the logging helpers.
 */
public class DiDiProtobufParser {

    /**
     * Picks one branch by binaryMsg.type, and each branch builds at most one model object. Decode
     * failures in most branches are logged through DriverLog and end the call with null. Type 26
     * passes its parser's result straight through, null included. Type 50 only prints the stack
     * trace and then also returns null.
     */
    public static BaseModel parsePushMsg(BinaryMsg binaryMsg) {
        BaseModel msg = null;
        // A missing payload is replaced by ByteString.EMPTY, so content is never null and
        // toByteArray is safe in every branch.
        ByteString content = Wire.get(binaryMsg.payload, ByteString.EMPTY);
        // This branch casts msg to Order for logging once parseOrder has returned an Order.
        if (binaryMsg.type == 1) {
            // parseOrder returns null when the bytes fail to decode, so this check must stay ahead
            // of the Order casts in the log lines below.
            msg = parseOrder(content.toByteArray());
            if (msg == null) {
                return null;
            }
            DriverLog.logInfo("pushTestTest", "2 OrderComing oid:" + ((Order) msg).mOrderId + " time:"
                    + TimeUtils2.nowMillis());
            // The size logged is the raw payload length in bytes, read again from binaryMsg rather
            // than from the decoded order.
            DriverLog.writeAppLog("come order id:" + ((Order) msg).mOrderId + " ordertype:" + ((Order) msg).mInput
                    + " size:" + Wire.get(binaryMsg.payload, ByteString.EMPTY).toByteArray().length);
        } else if (binaryMsg.type == 26) {
            // No cast follows here, so a null from a failed decode needs no early return and
            // simply becomes the method's result.
            msg = parseOspreyOrderStriveSucc(content.toByteArray());
        } else if (binaryMsg.type == 27) {
            msg = parseOspreyOrderStriveFail(content.toByteArray());
            if (msg == null) {
                return null;
            }

            // Marks the failure result as belonging to the driver's own attempt. For example,
            // publishId "AB12" against a current order "ab12" that is still grabbing sets the
            // strive result to true, because the match ignores case.
            String oid = ((StriveOrderResult) msg).publishId;
            OrderModel model = OrderManager.getInstance().getOrderModel();
            // The empty and null checks come first because they guard the model.getOrder()
            // dereference. An empty oid or no current model leaves the flag unset.
            if (!StringUtil.isEmpty(oid) && model != null && model.getOrder().mOrderId.equalsIgnoreCase(oid) && model.isGrabing()) {
                ((StriveOrderResult) msg).setStriveResult(true);
            }
        } else if (binaryMsg.type == 28) {
            msg = parseOspreyOrderStrivedReq(content.toByteArray());
            if (msg == null) {
                return null;
            }

            // The same matching as the type 27 branch, applied to the result built by
            // parseOspreyOrderStrivedReq.
            String oid = ((StriveOrderResult) msg).publishId;
            OrderModel model = OrderManager.getInstance().getOrderModel();
            if (!StringUtil.isEmpty(oid) && model != null && model.getOrder().mOrderId.equalsIgnoreCase(oid) && model.isGrabing()) {
                ((StriveOrderResult) msg).setStriveResult(true);
            }
        } else if (binaryMsg.type == 6) {

            // Type 6 is decoded straight into a cancellation request, with no helper method.
            DriverOrderCancelledReq driverOrderCancelledReq = null;
            try {
                driverOrderCancelledReq = DriverOrderCancelledReq.ADAPTER.decode(content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                // A payload that cannot be decoded drops the whole push, so no OrderCancelled is
                // produced.
                return null;
            }

            // An absent oid or msg becomes an empty string, so OrderCancelled never receives null
            // from these fields.
            OrderCancelled orderCancelled = new OrderCancelled();
            orderCancelled.setOrderId(Wire.get(driverOrderCancelledReq.oid, ""));
            orderCancelled.setMsg(Wire.get(driverOrderCancelledReq.msg, ""));
            msg = orderCancelled;

            String oid = Wire.get(driverOrderCancelledReq.oid, "");
            OrderModel model = OrderManager.getInstance().getOrderModel();
            // Flags the cancellation when it names the order currently being grabbed, using the
            // same case-insensitive match as the strive branches.
            if (!StringUtil.isEmpty(oid) && model != null && model.getOrder().mOrderId.equalsIgnoreCase(oid) && model.isGrabing()) {
                orderCancelled.setStriveResult(true);
            }

            DriverLog.writeAppLog("push | orderCancelled | orderID:" + Wire.get(driverOrderCancelledReq.oid, ""));
        } else if (binaryMsg.type == 4) {

            // Type 4 yields an OrderStrived holding the order id, message text and the driver info
            // string, each defaulting to empty.
            DiDiPushProtobuf.DriverOrderStrivedReq driverOrderStrivedReq = null;
            try {
                driverOrderStrivedReq = DiDiPushProtobuf.DriverOrderStrivedReq.ADAPTER.decode(content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            OrderStrived orderStrived = new OrderStrived();
            orderStrived.setOrderId(Wire.get(driverOrderStrivedReq.oid, ""));
            orderStrived.setMsg(Wire.get(driverOrderStrivedReq.msg, ""));
            orderStrived.setDriverInfo(Wire.get(driverOrderStrivedReq.dInfo, ""));
            msg = orderStrived;

            String oid = Wire.get(driverOrderStrivedReq.oid, "");
            OrderModel model = OrderManager.getInstance().getOrderModel();
            if (!StringUtil.isEmpty(oid) && model != null && model.getOrder().mOrderId.equalsIgnoreCase(oid) && model.isGrabing()) {
                // Same flagging rule as the other branches: non-empty oid, a current model, equal
                // ids ignoring case, and isGrabing true.
                orderStrived.setStriveResult(true);
            }

            DriverLog.writeAppLog("push | orderStrived | orderID:" + Wire.get(driverOrderStrivedReq.oid, ""));
        } else if (binaryMsg.type == 12) {

            // Type 12 controls log recording and upload.
            DriverUploadLogReq driverUploadLogReq = null;
            try {
                driverUploadLogReq = DriverUploadLogReq.ADAPTER.decode(content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            LogMsg logMsg = new LogMsg();
            // Only the exact value 1 switches recording on. An absent field, 0, or any other value
            // such as 2 leaves it off.
            int isRecord = Wire.get(driverUploadLogReq.logEnable, 0);
            if (isRecord == 1) {
                logMsg.setStartRecord(true);
            } else {
                logMsg.setStartRecord(false);
            }

            // The upload flag follows the same rule: 1 means upload, and anything else means no
            // upload.
            int isUpLoad = Wire.get(driverUploadLogReq.upload, 0);
            if (isUpLoad == 1) {
                logMsg.setUpload(true);
            } else {
                logMsg.setUpload(false);
            }

            // logType and collectType are copied only when present, so LogMsg keeps its own
            // defaults when the server omits them.
            if (driverUploadLogReq.logType != null) {
                logMsg.setLogType(Wire.get(driverUploadLogReq.logType, 0));
            }

            if (driverUploadLogReq.collectType != null) {
                logMsg.setCollectType(Wire.get(driverUploadLogReq.collectType, 0));
            }

            msg = logMsg;
        } else if (binaryMsg.type == 13) {

            // Type 13 turns trace logging on only when traceLogEnable is exactly 1.
            DriverTraceLogReq driverTraceLogReq = null;
            try {
                driverTraceLogReq = DriverTraceLogReq.ADAPTER.decode(content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            TraceLogMsg traceLogMsg = new TraceLogMsg();
            if (Wire.get(driverTraceLogReq.traceLogEnable, 0) == 1) {
                traceLogMsg.setTracelogEnabled(true);
            } else {
                traceLogMsg.setTracelogEnabled(false);
            }

            msg = traceLogMsg;
        } else if (binaryMsg.type == 14) { // 监控相关

            // Type 14 copies the info string into MonitorMsg.setPackage, defaulting to empty.
            DriverMonitorInfoReq driverMonitorInfoReq = null;
            try {
                driverMonitorInfoReq = DriverMonitorInfoReq.ADAPTER.decode(content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            MonitorMsg monitorMsg = new MonitorMsg();
            monitorMsg.setPackage(Wire.get(driverMonitorInfoReq.info, ""));

            msg = monitorMsg;
        } else if (binaryMsg.type == 16) { // APP权限开启相关

            // The type 16 payload is never decoded, so this branch always yields a fresh
            // AppCheckMsg whatever bytes arrive.
            AppCheckMsg appCheckMsg = new AppCheckMsg();

            msg = appCheckMsg;
        } else if (binaryMsg.type == 18) { // APP重启开启相关

            // Type 18 carries a tip message and a logout flag, and the flag defaults to false when
            // absent.
            DriverAppRestartReq driverAppRestartReq = null;
            try {
                driverAppRestartReq = DriverAppRestartReq.ADAPTER.decode(content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            AppRestartMsg appRestartMsg = new AppRestartMsg();
            appRestartMsg.setTipMsg(Wire.get(driverAppRestartReq.tipMsg, ""));
            appRestartMsg.setLogout(Wire.get(driverAppRestartReq.logout, false));

            msg = appRestartMsg;

        } else if (binaryMsg.type == 10
                || binaryMsg.type == 19) {
            // Types 10 and 19 share one decoder and one set of rules.
            DriverMsgBroadcastReq driverMsgBroadcastReq = null;
            try {
                driverMsgBroadcastReq = DriverMsgBroadcastReq.ADAPTER.decode(content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            // posType 1 produces a pinned TopAnnounce built from the times and text. Every other
            // value, including an absent field, goes through the showType and portalType checks
            // below.
            int topType = Wire.get(driverMsgBroadcastReq.posType, 0);

            if (topType == 1) { //置顶
                TopAnnounce topAnnounce = new TopAnnounce(null);
                topAnnounce.setPushTime(Wire.get(driverMsgBroadcastReq.pushTime, 0));
                topAnnounce.setExpireTime(Wire.get(driverMsgBroadcastReq.expireTime, 0));
                topAnnounce.setContent(Wire.get(driverMsgBroadcastReq.text, ""));

                msg = topAnnounce;
            } else {
                // showType picks the model: 0 is a silent TextAnnounce, 1 is a TextAnnounce with
                // TTS on, and 2 is a BroadcastAnnounce carrying a voice URL.
                int type = Wire.get(driverMsgBroadcastReq.showType, 0);
                long pushTime = Wire.get(driverMsgBroadcastReq.pushTime, 0);
                long expireTime = Wire.get(driverMsgBroadcastReq.expireTime, 0);
                String title = Wire.get(driverMsgBroadcastReq.title, "");
                int portalType = Wire.get(driverMsgBroadcastReq.portalType, 0);
                String portalUrl = Wire.get(driverMsgBroadcastReq.portalUrl, "");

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
                    // This block runs only for portalType 0 through 9. A value such as 12 skips
                    // it, msg stays null and the push is dropped.
                    if (type == 0) {
                        TextAnnounce textAnnounce = new TextAnnounce(null);
                        textAnnounce.setPushTime(pushTime);
                        textAnnounce.setExpireTime(expireTime);
                        textAnnounce.setTitle(title);
                        textAnnounce.setPortalType(portalType);
                        textAnnounce.setPortalUrl(portalUrl);
                        // The receive time comes from the local clock, while the push and expire
                        // times come from the server message.
                        textAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                        textAnnounce.setContent(Wire.get(driverMsgBroadcastReq.text, ""));
                        textAnnounce.setTts(false);

                        msg = textAnnounce;
                    } else if (type == 1) {
                        // Identical to the showType 0 case except that setTts is true.
                        TextAnnounce textAnnounce = new TextAnnounce(null);
                        textAnnounce.setPushTime(pushTime);
                        textAnnounce.setExpireTime(expireTime);
                        textAnnounce.setTitle(title);
                        textAnnounce.setPortalType(portalType);
                        textAnnounce.setPortalUrl(portalUrl);
                        textAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                        textAnnounce.setContent(Wire.get(driverMsgBroadcastReq.text, ""));
                        textAnnounce.setTts(true);
                        msg = textAnnounce;
                    } else if (type == 2) {
                        // Broadcast announcements carry voiceUrl instead of text content.
                        BroadcastAnnounce broadcastAnnounce = new BroadcastAnnounce(null);
                        broadcastAnnounce.setPushTime(pushTime);
                        broadcastAnnounce.setExpireTime(expireTime);
                        broadcastAnnounce.setTitle(title);
                        broadcastAnnounce.setPortalType(portalType);
                        broadcastAnnounce.setPortalUrl(portalUrl);
                        broadcastAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                        broadcastAnnounce.setVoiceUrl(Wire.get(driverMsgBroadcastReq.voiceUrl, ""));
                        // A showType outside 0 to 2 matches no case, which also leaves msg null.
                        msg = broadcastAnnounce;
                    }
                }
            }
        } else if (binaryMsg.type == 50) {
            // 自由漂服务推送
            DiDiPushProtobuf.FreeRideDigAddressReq freeRideDigAddressReq = null;
            // Type 50 reports a decode failure only by printing the stack trace. The null check
            // below then leaves msg null.
            try {
                freeRideDigAddressReq = DiDiPushProtobuf.FreeRideDigAddressReq.ADAPTER.decode(content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(freeRideDigAddressReq != null) {
                long pushTime = Wire.get(freeRideDigAddressReq.pushTime, 0L);
                long expireTime = Wire.get(freeRideDigAddressReq.expireTime, 0L);
                String title = Wire.get(freeRideDigAddressReq.title, "");
                // A fixed portalType of 10000 lies outside the 0 to 9 range accepted for broadcast
                // pushes, which keeps these announcements apart from that range.
                int portalType = 10000;
                String address = Wire.get(freeRideDigAddressReq.address, "");
                double lng = Wire.get(freeRideDigAddressReq.lng, 0.0);
                double lat = Wire.get(freeRideDigAddressReq.lat, 0.0);
                TextAnnounce textAnnounce = new TextAnnounce(null);
                textAnnounce.setPushTime(pushTime);
                textAnnounce.setExpireTime(expireTime);
                textAnnounce.setTitle(title);
                textAnnounce.setPortalType(portalType);
                textAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                textAnnounce.setContent(Wire.get(freeRideDigAddressReq.text, ""));
                textAnnounce.setTts(true);
                // The address and coordinates are not stored on the announcement. They are saved
                // to DriverInfoPref for the free-ride recommendation.
                DriverInfoPref.getInstance(BaseApplication.getAppContext()).setFreeRideReco(address, lng, lat);
                msg = textAnnounce;
                // The receipt is reported only after a successful decode, once the recommendation
                // has been stored.
                HttpRequest.reportRecvFreeRidePush();
            }
        }
        // Unhandled types reach this point with msg still null.
        return msg;
    }

    /**
     * 解析订单过滤专用，避免不必要的Order解析
     *
     * @param binaryMsg 订单二进制对象
     * @return true：匹配，false：不匹配，过滤掉
     */
    public static boolean compareOrderType(BinaryMsg binaryMsg) {
        // Defaults to keeping the message, so any type other than 1 always returns true without
        // being decoded.
        boolean condition = true;

        if (binaryMsg.type == 1) {
            ByteString content = Wire.get(binaryMsg.payload, ByteString.EMPTY);

            byte[] bs = content.toByteArray();
            DiDiPushProtobuf.DriverOrderComingReq driverOrderComingReq = null;
            try {
                driverOrderComingReq = DiDiPushProtobuf.DriverOrderComingReq.ADAPTER.decode(bs);
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                // A payload that cannot be decoded filters the order out with false, whereas
                // parseOrder reports the same failure with null.
                return false;
            }

            // This Order only holds the listen settings for the Bundle and the checks below, and
            // it is never returned. The full order is built later by parseOrder.
            Order order = new Order();
            int orderType = Wire.get(driverOrderComingReq.type, 0);
            order.mOrderMode = Wire.get(driverOrderComingReq.listenModel, 0);
            order.mlastUpdate = Wire.get(driverOrderComingReq.lastUpdate, 0);
            order.mReadOrderMode = Wire.get(driverOrderComingReq.listenMethod, 0);
            order.mPreferDistance = Wire.get(driverOrderComingReq.realLimit, 0);
            order.mPreferLongitude = Wire.get(driverOrderComingReq.realtoLng, 0.0);
            order.mPreferLatitude = Wire.get(driverOrderComingReq.realtoLat, 0.0);
            // preStart is multiplied by 1000 into milliseconds. The L suffix makes the product a
            // long, so 3,000,000 gives 3,000,000,000 instead of overflowing int.
            order.mPreferStartTime = Wire.get(driverOrderComingReq.preStart, 0) * 1000L;
            order.mPreferToTime = Wire.get(driverOrderComingReq.preEnd, 0) * 1000L;
            order.mOnBoard = Wire.get(driverOrderComingReq.onBoard, 0);
            DriverLog.logInfo("orderOnBoard",order.mOnBoard+"");

            // listenMethod 0 gives true and 1 gives false. Any other value keeps the initial true.
            boolean isListen = true;
            if (order.mReadOrderMode == 0) {
                isListen = true;
            } else if (order.mReadOrderMode == 1) {
                isListen = false;
            }

            // The Bundle carries the pushed listen settings, keyed by these names, into
            // checkOrderSetting.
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
            OrderSettingManager.getInstance().checkOrderSetting(bundle);

            int modeType = OrderPreference.getInstance().getOrderMode();
            // forcePlay 1 keeps the order regardless of preferences, and 0 runs the filter below.
            // Any other value skips both, so condition stays true.
            int forcePlay = Wire.get(driverOrderComingReq.forcePlay, 0);
            if (forcePlay == 1) {
                condition = true;
                DriverLog.logInfo("pushOrderType", "1");
            } else if (forcePlay == 0) {

                // Example: forcePlay 0, order onBoard 0, saved onBoard 0, saved mode 2 and order
                // type 1 reaches the inner check and returns false. If saved onBoard were 1, the
                // order would already be dropped one level up.
                if (order.mOnBoard == 0 || order.mOnBoard == 2) {
                    DriverLog.logInfo("pushOrderType", "2");
                    // If the saved onBoard is neither 0 nor 1, neither inner branch runs and the
                    // order is kept.
                    if (OrderPreference.getInstance().getOnBoard() == 1) {
                        DriverLog.logInfo("pushOrderType", "3");
                        condition = false;
                    } else if (OrderPreference.getInstance().getOnBoard() == 0) {
                        DriverLog.logInfo("pushOrderType", "4");
                        // Mode 2 drops orders of type 1, and mode 3 drops orders of type 0. Any
                        // other mode keeps every order type.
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
                    // An order with onBoard 1 is dropped only when the driver's saved onBoard is
                    // 0.
                    if (OrderPreference.getInstance().getOnBoard() == 0) {
                        condition = false;
                    }
                } else {
                    // Any other onBoard value on the order, such as 3, always filters it out.
                    condition = false;
                }
            }
        }

        return condition;
    }

    /**
     * Decodes an order-coming request into an Order, applying defaults and clamps to the timing
     * fields, then writes one summary line to the app log. It returns null only on a decode
     * failure.
     */
    private static Order parseOrder(byte[] obj) {
        DiDiPushProtobuf.DriverOrderComingReq driverOrderComingReq = null;
        try {
            driverOrderComingReq = DiDiPushProtobuf.DriverOrderComingReq.ADAPTER.decode(obj);
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }
        // Logs the message re-encoded from the decoded object rather than the received bytes, so
        // any fields the adapter did not keep are absent from this dump.
        DriverLog.logInfo("orderorderrr", ByteString.of(DiDiPushProtobuf.DriverOrderComingReq.ADAPTER.encode(driverOrderComingReq)).toString());
        Order order = new Order();
        order.mOrderId = Wire.get(driverOrderComingReq.oid, "");
        order.mTipKey = Wire.get(driverOrderComingReq.key, "");
        order.mOrderType = Wire.get(driverOrderComingReq.type, 0);
        order.mInput = Wire.get(driverOrderComingReq.input, 0);
        order.mStartTime = Wire.get(driverOrderComingReq.setupTime, 0L);
        order.mTip = Wire.get(driverOrderComingReq.tip, 0);
        order.mBonus = Wire.get(driverOrderComingReq.bonus, 0);
        order.mDist = Wire.get(driverOrderComingReq.distance, "");
        order.mFromName = Wire.get(driverOrderComingReq.from, "");
        order.mToName = Wire.get(driverOrderComingReq.to, "");
        order.mExtraInfo = Wire.get(driverOrderComingReq.extraInfo, "");
        // A server-sent disableTime is clamped at zero, so -5 becomes 0. If the field is absent,
        // the value comes from ServerConfig.getGrabForbidTime.
        if (driverOrderComingReq.disableTime != null) {
            int disableTime = Wire.get(driverOrderComingReq.disableTime, 0);
            if (disableTime < 0) {
                disableTime = 0;
            }
            order.mGrabForbidTime = disableTime;
        } else {
            order.mGrabForbidTime = ServerConfig.getInstance().getGrabForbidTime();
        }

        // A tWait below 3 is only logged, and a positive value is still used, so 2 stays 2. Zero
        // or a negative value becomes 20 after logging. An absent field leaves mMaxGrabTime at the
        // Order default.
        if (driverOrderComingReq.tWait != null) {
            if (Wire.get(driverOrderComingReq.tWait, 0) < 3) {
                DriverLog.writeAppLog("MaxGrabTimeError | listen | timeLength:"
                        + Wire.get(driverOrderComingReq.tWait, 0));
            }
            if (Wire.get(driverOrderComingReq.tWait, 0) <= 0) {
                order.mMaxGrabTime = 20;
            } else {
                order.mMaxGrabTime = Wire.get(driverOrderComingReq.tWait, 0);
            }
        }
        // Clamped at zero like disableTime. When absent, mQuickGrabForbidTime keeps the Order
        // default rather than a server config value.
        if (driverOrderComingReq.disableTime4Look != null) {
            int disableTime = Wire.get(driverOrderComingReq.disableTime4Look, 0);
            if (disableTime < 0) {
                disableTime = 0;
            }
            order.mQuickGrabForbidTime = disableTime;
        }

        // Same rule as tWait but with a fallback of 3. For example, -1 is logged and becomes 3,
        // and an absent field leaves the default.
        if (driverOrderComingReq.tWaitMax4Look != null) {
            if (Wire.get(driverOrderComingReq.tWaitMax4Look, 0) < 3) {
                DriverLog.writeAppLog("MaxGrabTimeError | look | timeLength:"
                        + Wire.get(driverOrderComingReq.tWaitMax4Look, 0));
            }
            if (Wire.get(driverOrderComingReq.tWaitMax4Look, 0) <= 0) {
                order.mQuickMaxGrabTime = 3;
            } else {
                order.mQuickMaxGrabTime = Wire.get(driverOrderComingReq.tWaitMax4Look, 0);
            }
        }

        order.mPlayText = Wire.get(driverOrderComingReq.playTxt2, "");
        DriverLog.logInfo("orderPlaytext2", order.mPlayText + "?");
        // mLng and mLat are string forms of the pickup coordinates. For example, 116.4 becomes
        // "116.4", and an absent field becomes "0.0".
        order.mLng = Wire.get(driverOrderComingReq.fromLng, 0.0) + "";
        order.mLat = Wire.get(driverOrderComingReq.fromLat, 0.0) + "";
        order.mScore = Wire.get(driverOrderComingReq.exp, 0);
        order.mAudioUrl = Wire.get(driverOrderComingReq.audioUrl, "");
        order.mPhone = Wire.get(driverOrderComingReq.phone, "");

        // The same pickup coordinates are kept again as doubles, alongside the destination.
        order.mFromLng = Wire.get(driverOrderComingReq.fromLng, 0.0);
        order.mFromLat = Wire.get(driverOrderComingReq.fromLat, 0.0);
        order.mToLng = Wire.get(driverOrderComingReq.toLng, 0.0);
        order.mToLat = Wire.get(driverOrderComingReq.toLat, 0.0);

        // These listen fields are read exactly as in compareOrderType, including the seconds to
        // milliseconds conversion, so both methods see the same values.
        order.mOrderMode = Wire.get(driverOrderComingReq.listenModel, 0);
        order.mlastUpdate = Wire.get(driverOrderComingReq.lastUpdate, 0);
        order.mReadOrderMode = Wire.get(driverOrderComingReq.listenMethod, 0);
        order.mPreferDistance = Wire.get(driverOrderComingReq.realLimit, 0);
        order.mPreferLongitude = Wire.get(driverOrderComingReq.realtoLng, 0.0);
        order.mPreferLatitude = Wire.get(driverOrderComingReq.realtoLat, 0.0);
        order.mPreferStartTime = Wire.get(driverOrderComingReq.preStart, 0) * 1000L;
        order.mPreferToTime = Wire.get(driverOrderComingReq.preEnd, 0) * 1000L;
        order.mExp2 = Wire.get(driverOrderComingReq.exp2, "");
        order.mOnBoard = Wire.get(driverOrderComingReq.onBoard, 0);

        // The specifiers line up one to one with the arguments to String.format below. Each must
        // match its argument's type, or format throws IllegalFormatConversionException, so add and
        // remove both together.
        String stringFormat = "push | orderComing | orderID: %s, fromName: %s, fromLng: %s,  fromLat: %s, toName: %s, toLng: %s, toLat: %s, " +
                "orderType: %d, inputType: %d, playText: %s, tip:%f, bonus: %d, orderMode: %d, readOrderMode: %d, preferDistance: %d," +
                "preferLongitude: %f, preferLatitude: %f, preferStartTime: %d, preferToTime: %d, tipKey: %s, startTime: %d, dist: %s," +
                "extraInfo: %s, grabForbidTime: %d,maxGrabTime: %d,quickGrabForbidTime: %d, quickMaxGrabTime: %d,lng: %s,lat: %s," +
                "score: %d,audioUrl: %s,phone: %s,newExp: %s, onBoard:%d, forcePlay:%d";

        // forcePlay is not stored on the Order, so it is read from the request directly for the
        // log.
        String logString = String.format(stringFormat, order.mOrderId, order.mFromName, order.mFromLng,
                order.mFromLat, order.mToName, order.mToLng, order.mToLat, order.mOrderType, order.mInput, order.mPlayText,
                order.mTip, order.mBonus, order.mOrderMode, order.mReadOrderMode, order.mPreferDistance, order.mPreferLongitude,
                order.mPreferLatitude, order.mPreferStartTime, order.mPreferToTime, order.mTipKey, order.mStartTime, order.mDist,
                order.mExtraInfo, order.mGrabForbidTime, order.mMaxGrabTime, order.mQuickGrabForbidTime, order.mQuickMaxGrabTime,
                order.mLng, order.mLat, order.mScore, order.mAudioUrl, order.mPhone, order.mExp2, order.mOnBoard, Wire.get(driverOrderComingReq.forcePlay, 0));

        // The same summary goes both to the persistent app log and to the info log.
        DriverLog.writeAppLog(logString);
        DriverLog.logInfo("orderContent", logString);
        return order;
    }

    /**
     * Builds one Passenger per peer entry, in order. A missing coordinate becomes an empty
     * Coordinate, so both lng and lat fall back to 0.0.
     */
    public static List<Passenger> parsePassenger(CdntSvrDownReq cdntSvrDownReq) {
        List<PeerCoordinateInfo> peerCoordinateInfos = cdntSvrDownReq.peer_coordinate_infos;
        List<Passenger> passengers = new ArrayList<Passenger>();
        for (PeerCoordinateInfo peerCoordinateInfo : peerCoordinateInfos) {
            Passenger passenger = new Passenger();
            Coordinate coordinate = Wire.get(peerCoordinateInfo.coordinate, new Coordinate(null, null));
            passenger.lng = Wire.get(coordinate.x, 0.0);
            passenger.lat = Wire.get(coordinate.y, 0.0);
            // isArrivalLimte has two meanings. When is_arrived_limited is present it holds 1 for
            // true and 2 for false. Otherwise it holds wait_time, so a wait_time of 45 stores 45,
            // and if both are absent it stores 0.
            if (peerCoordinateInfo.is_arrived_limited != null) {
                if (Wire.get(peerCoordinateInfo.is_arrived_limited, false)) {
                    passenger.isArrivalLimte = 1;
                } else {
                    passenger.isArrivalLimte = 2;
                }
                DriverLog.logInfo("passengerpass", Wire.get(peerCoordinateInfo.is_arrived_limited, false) + "");
            } else {
                passenger.isArrivalLimte = Wire.get(peerCoordinateInfo.wait_time, 0);
                DriverLog.logInfo("passengerpass", Wire.get(peerCoordinateInfo.wait_time, 0) + "");
            }
            passenger.distance = Wire.get(peerCoordinateInfo.distance, 0); // 距离
            // local_id becomes orderID, defaulting to empty.
            passenger.orderID = Wire.get(peerCoordinateInfo.local_id, "");
            passengers.add(passenger);
        }

        return passengers;
    }

    /**
     * Builds a SUCCESS result holding one TripInfo, stores the strived-order interval in
     * CollectInfoManager, and asks LocateManager to refresh. It returns null on a decode failure,
     * before either manager is touched.
     */
    private static StriveOrderResult parseOspreyOrderStriveSucc(byte[] content) {
        StriveOrderResult result = new StriveOrderResult();
        OspreyOrderStriveSuccReq pushMsg = null;
        try {
            pushMsg = OspreyOrderStriveSuccReq.ADAPTER.decode(content);
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        result.setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
        result.publishId = Wire.get(pushMsg.oid, "");
        // TripInfo fields are reused: name holds the order id, address the phone, count the
        // push_relation value, and timestamp the sid.
        TripInfo passenger = new TripInfo();
        passenger.name = result.publishId;
        passenger.address = Wire.get(pushMsg.phone, "");
        passenger.count = Wire.get(pushMsg.push_relation, 0);
        // The entry is added before sid is copied. It is the same object, so the timestamp set
        // below still shows up in the list.
        result.passengerInfos.add(passenger);
        result.setReason(Wire.get(pushMsg.rst_tts, ""));
        if (pushMsg.sid != null) {
            passenger.timestamp = Wire.get(pushMsg.sid, 0L);
        }

        // The interval defaults to 3 and is stored in milliseconds. r_withinorder 5 stores 5000,
        // while an absent field, 0 or -1 stores 3000.
        int orderInterval = 3;
        if (pushMsg.r_withinorder != null) {
            orderInterval = Wire.get(pushMsg.r_withinorder, 0);
            if (orderInterval <= 0) {
                orderInterval = 3;
            }
        }

        CollectInfoManager.getInstance().setStrivedOrderInterval(orderInterval * 1000);
        LocateManager.getInstance().refreshFrequency();

        DriverLog.logInfo("striveorderrrs", "push_success:" + Wire.get(pushMsg.push_relation, 0));
        // strived_poll is only logged and is not copied into the result.
        StringBuilder logSb = new StringBuilder();
        logSb.append("push | Osprey | success :");
        logSb.append("oid:").append(Wire.get(pushMsg.oid, "")).append(" | ");
        logSb.append("phone:").append(Wire.get(pushMsg.phone, "")).append(" | ");
        logSb.append("pushRelation:").append(Wire.get(pushMsg.push_relation, 0)).append(" | ");
        logSb.append("strivedPoll:").append(Wire.get(pushMsg.strived_poll, 0)).append(" | ");
        logSb.append("r_withinorder:").append(Wire.get(pushMsg.r_withinorder, 0)).append(" | ");
        logSb.append("rst_ttl:").append(Wire.get(pushMsg.rst_tts, "")).append(" | ");
        DriverLog.writeAppLog(logSb.toString());
        DriverLog.logInfo("striveorderrrs", logSb.toString());
        return result;
    }

    /**
     * Decoding, field copying and logging all share one try, so any IOException discards the
     * partly filled result and returns null.
     */
    private static StriveOrderResult parseOspreyOrderStriveFail(byte[] content) {
        StriveOrderResult result = new StriveOrderResult();
        OspreyOrderStriveFailReq pushMsg = null;
        try {
            pushMsg = OspreyOrderStriveFailReq.ADAPTER.decode(content);
            result.setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
            result.publishId = Wire.get(pushMsg.oid, "");
            result.setTitle(Wire.get(pushMsg.title, ""));
            result.setText(Wire.get(pushMsg.text, ""));
            // When showType is absent, the tip is shown as a window.
            result.setTipShowType(Wire.get(pushMsg.showType, DriverMessageTipShowType.DriverMessageTipShowTypeWindow));
            result.setReason(Wire.get(pushMsg.rst_tts, ""));

            StringBuilder logSb = new StringBuilder();
            logSb.append("push | Osprey | striveFail :");
            logSb.append("oid:").append(Wire.get(pushMsg.oid, "")).append(" | ");
            logSb.append("title:").append(Wire.get(pushMsg.title, "")).append(" | ");
            logSb.append("text:").append(Wire.get(pushMsg.text, "")).append(" | ");
            logSb.append("showType:").append(Wire.get(pushMsg.showType, DriverMessageTipShowType.DriverMessageTipShowTypeWindow)).append(" | ");
            logSb.append("rst_ttl:").append(Wire.get(pushMsg.rst_tts, "")).append(" | ");

            // The driver's own comparison data is packed into a RouteInfo. The floats multi, leng
            // and buff are truncated by intValue into the lat, lng and alt slots, so 2.9 becomes 2
            // and -1.7 becomes -1. name and license go into fromName and toName.
            if (pushMsg.self_info != null) {
                OspreyDriverDiffInfo myDiffInfo = pushMsg.self_info;
                RouteInfo tendererInfo = new RouteInfo();
                tendererInfo.setLat(Wire.get(myDiffInfo.multi, 0F).intValue());
                tendererInfo.setLng(Wire.get(myDiffInfo.leng, 0F).intValue());
                tendererInfo.setAlt(Wire.get(myDiffInfo.buff, 0F).intValue());
                tendererInfo.setFromName(Wire.get(myDiffInfo.name, ""));
                tendererInfo.setToName(Wire.get(myDiffInfo.license, ""));
                result.setMyTendererInfo(tendererInfo);

                logSb.append("{myInfo:");
                logSb.append("name:").append(Wire.get(myDiffInfo.name, "")).append(" | ");
                logSb.append("license:").append(Wire.get(myDiffInfo.license, "")).append(" | ");
                logSb.append("multi:").append(Wire.get(myDiffInfo.multi, 0F)).append(" | ");
                logSb.append("leng:").append(Wire.get(myDiffInfo.leng, 0F)).append(" | ");
                logSb.append("buff:").append(Wire.get(myDiffInfo.buff, 0F)).append(" | ");
                logSb.append("}");
            }

            // The other driver's data is packed the same way and set as the compare info. Either
            // side may be absent, leaving that info unset.
            if (pushMsg.other_info != null) {
                OspreyDriverDiffInfo otherDriverInfo = pushMsg.other_info;
                RouteInfo tendererInfo = new RouteInfo();
                tendererInfo.setLat(Wire.get(otherDriverInfo.multi, 0F).intValue());
                tendererInfo.setLng(Wire.get(otherDriverInfo.leng, 0F).intValue());
                tendererInfo.setAlt(Wire.get(otherDriverInfo.buff, 0F).intValue());
                tendererInfo.setFromName(Wire.get(otherDriverInfo.name, ""));
                tendererInfo.setToName(Wire.get(otherDriverInfo.license, ""));
                result.setCompareTendererInfo(tendererInfo);

                logSb.append("{compareInfo:");
                logSb.append("name:").append(Wire.get(otherDriverInfo.name, "")).append(" | ");
                logSb.append("license:").append(Wire.get(otherDriverInfo.license, "")).append(" | ");
                logSb.append("multi:").append(Wire.get(otherDriverInfo.multi, 0F)).append(" | ");
                logSb.append("leng:").append(Wire.get(otherDriverInfo.leng, 0F)).append(" | ");
                logSb.append("buff:").append(Wire.get(otherDriverInfo.buff, 0F)).append(" | ");
                logSb.append("}");
            }

            DriverLog.writeAppLog(logSb.toString());
            DriverLog.logInfo("striveorderrrs", logSb.toString());
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        return result;
    }

    /**
     * Mirrors parseOspreyOrderStriveFail with the LATE_MISS code. It reads the same fields and
     * packs both drivers' data into RouteInfo the same way.
     */
    private static StriveOrderResult parseOspreyOrderStrivedReq(byte[] content) {
        StriveOrderResult result = new StriveOrderResult();
        OspreyOrderStrivedReq pushMsg = null;
        try {
            pushMsg = OspreyOrderStrivedReq.ADAPTER.decode(content);
            result.setResultCode(StriveOrderResult.StriveOrderResultCode.LATE_MISS);
            result.publishId = Wire.get(pushMsg.oid, "");
            result.setTitle(Wire.get(pushMsg.title, ""));
            result.setText(Wire.get(pushMsg.text, ""));
            result.setTipShowType(Wire.get(pushMsg.showType, DriverMessageTipShowType.DriverMessageTipShowTypeWindow));
            result.setReason(Wire.get(pushMsg.rst_tts, ""));

            StringBuilder logSb = new StringBuilder();
            logSb.append("push | Osprey | strived :");
            logSb.append("oid:").append(Wire.get(pushMsg.oid, "")).append(" | ");
            logSb.append("title:").append(Wire.get(pushMsg.title, "")).append(" | ");
            logSb.append("text:").append(Wire.get(pushMsg.text, "")).append(" | ");
            logSb.append("showType:").append(Wire.get(pushMsg.showType, DriverMessageTipShowType.DriverMessageTipShowTypeWindow)).append(" | ");
            logSb.append("rst_ttl:").append(Wire.get(pushMsg.rst_tts, "")).append(" | ");

            if (pushMsg.self_info != null) {
                OspreyDriverDiffInfo myDiffInfo = pushMsg.self_info;
                RouteInfo tendererInfo = new RouteInfo();
                tendererInfo.setLat(Wire.get(myDiffInfo.multi, 0F).intValue());
                tendererInfo.setLng(Wire.get(myDiffInfo.leng, 0F).intValue());
                tendererInfo.setAlt(Wire.get(myDiffInfo.buff, 0F).intValue());
                tendererInfo.setFromName(Wire.get(myDiffInfo.name, ""));
                tendererInfo.setToName(Wire.get(myDiffInfo.license, ""));
                result.setMyTendererInfo(tendererInfo);

                logSb.append("{myInfo:");
                logSb.append("name:").append(Wire.get(myDiffInfo.name, "")).append(" | ");
                logSb.append("license:").append(Wire.get(myDiffInfo.license, "")).append(" | ");
                logSb.append("multi:").append(Wire.get(myDiffInfo.multi, 0F)).append(" | ");
                logSb.append("leng:").append(Wire.get(myDiffInfo.leng, 0F)).append(" | ");
                logSb.append("buff:").append(Wire.get(myDiffInfo.buff, 0F)).append(" | ");
                logSb.append("}");
            }

            if (pushMsg.other_info != null) {
                OspreyDriverDiffInfo otherDriverInfo = pushMsg.other_info;
                RouteInfo tendererInfo = new RouteInfo();
                tendererInfo.setLat(Wire.get(otherDriverInfo.multi, 0F).intValue());
                tendererInfo.setLng(Wire.get(otherDriverInfo.leng, 0F).intValue());
                tendererInfo.setAlt(Wire.get(otherDriverInfo.buff, 0F).intValue());
                tendererInfo.setFromName(Wire.get(otherDriverInfo.name, ""));
                tendererInfo.setToName(Wire.get(otherDriverInfo.license, ""));
                result.setCompareTendererInfo(tendererInfo);

                logSb.append("{compareInfo:");
                logSb.append("name:").append(Wire.get(otherDriverInfo.name, "")).append(" | ");
                logSb.append("license:").append(Wire.get(otherDriverInfo.license, "")).append(" | ");
                logSb.append("multi:").append(Wire.get(otherDriverInfo.multi, 0F)).append(" | ");
                logSb.append("leng:").append(Wire.get(otherDriverInfo.leng, 0F)).append(" | ");
                logSb.append("buff:").append(Wire.get(otherDriverInfo.buff, 0F)).append(" | ");
                logSb.append("}");
            }

            DriverLog.writeAppLog(logSb.toString());
            DriverLog.logInfo("striveorderrrs", logSb.toString());
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        return result;
    }

    /**
     * Returns the buffStr text, or an empty string when the field is absent. A decode failure is
     * logged and gives null, so callers must handle both null and empty.
     */
    public static String parseOspreyDriverBuffChangeReq(BinaryMsg binaryMsg) {
        ByteString content = Wire.get(binaryMsg.payload, ByteString.EMPTY);
        DiDiPushProtobuf.OspreyDriverBuffChangeReq ospreyDriverBuffChangeReq = null;
        try {
            ospreyDriverBuffChangeReq = DiDiPushProtobuf.OspreyDriverBuffChangeReq.ADAPTER.decode(content.toByteArray());
            if (ospreyDriverBuffChangeReq == null) {
                return null;
            } else {
                return Wire.get(ospreyDriverBuffChangeReq.buffStr, "");
            }
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
        }

        return null;
    }

    /**
     * Unlike the push parsers, this never returns null. A decode failure yields an
     * IMSendMsgResponse with nothing set.
     */
    public static IMSendMsgResponse parseTextIMSendMsgResponse(byte[] content) {
        IMSendMsgResponse response = new IMSendMsgResponse();
        MessageSvrSendTextRsp sendMsgRsp = null;
        try {
            sendMsgRsp = MessageSvrSendTextRsp.ADAPTER.decode(content);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (sendMsgRsp != null) {
            response.setReturnCode(Wire.get(sendMsgRsp.rc, 0));
            response.setMessageId(Wire.get(sendMsgRsp.mid, 0L));

            // The server time is divided by 1,000,000, the same scaling the message parser marks
            // as milliseconds, so 5,000,000,000 becomes 5,000.
            response.setTime(Wire.get(sendMsgRsp.time, 0L) / 1000000);
        }

        return response;
    }

    /**
     * Same as the text reply, plus the file id of the uploaded object, which defaults to empty.
     */
    public static IMSendMsgResponse parseFileIMSendMsgResponse(byte[] content) {
        IMSendMsgResponse response = new IMSendMsgResponse();
        MessageSvrSendObjectRsp sendMsgRsp = null;
        try {
            sendMsgRsp = MessageSvrSendObjectRsp.ADAPTER.decode(content);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (sendMsgRsp != null) {
            response.setReturnCode(Wire.get(sendMsgRsp.rc, 0));
            response.setMessageId(Wire.get(sendMsgRsp.mid, 0L));
            response.setFileId(Wire.get(sendMsgRsp.fid, ""));
            response.setTime(Wire.get(sendMsgRsp.time, 0L) / 1000000);
            DriverLog.logInfo("IMPushTest", "msgid:" + response.getMessageId());
            DriverLog.logInfo("IMPushTest", "fileid:" + response.getFileId());
        }

        return response;
    }

    /**
     * Only the return code is copied from the download reply. The response still comes back when
     * decoding fails.
     */
    public static IMSendMsgResponse parseFileSvrDownloadRsp(byte[] content) {
        IMSendMsgResponse response = new IMSendMsgResponse();
        FileSvrDownloadRsp sendMsgRsp = null;
        try {
            sendMsgRsp = FileSvrDownloadRsp.ADAPTER.decode(content);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (sendMsgRsp != null) {
            response.setReturnCode(Wire.get(sendMsgRsp.rc, 0));
            DriverLog.logInfo("IMPushTest", "fileid:" + response.getFileId());
        }

        return response;
    }

    /**
     * Messages do not carry their session, so sessionId comes from the caller and is stamped on
     * each one. isPullHistory decides whether read state is set.
     */
    public static IMGetMessageRsp parseGetIMMessageResponse(byte[] content, long sessionId, boolean isPullHistory) {
        IMGetMessageRsp response = new IMGetMessageRsp();
        MessageSvrGetMessagesRsp getMsgRsp = null;

        DriverLog.logInfo("IMPushTest", "getmsgs1:");
        try {
            getMsgRsp = MessageSvrGetMessagesRsp.ADAPTER.decode(content);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (getMsgRsp != null) {
            DriverLog.logInfo("IMPushTest", "getmsgs2:");
            // The highest message id is recorded even when the reply holds no messages.
            response.setCurMaxMsgId(Wire.get(getMsgRsp.mid, 0L));
            List<InstantMessageMessage> messages = getMsgRsp.messages;
            DriverLog.logInfo("IMPushTest", "getmsgs | size:" + messages.size() + " | rc:" + Wire.get(getMsgRsp.rc, 0));
            if (messages != null && messages.size() > 0) {
                DriverLog.logInfo("IMPushTest", "getmsgs3:");
                List<IMMessage> msgs = new ArrayList<IMMessage>();
                // The list is attached before it is filled. When there are no messages,
                // setIMMessages is never called.
                response.setIMMessages(msgs);
                IMMessage msg;
                for (InstantMessageMessage message : messages) {
                    msg = new IMMessage();
                    msg.mMsgId = Wire.get(message.mid, 0L);
                    msg.mContentType = Wire.get(message.type, 0);
                    // Example: a raw time of 2,500,000,000 divided by 1,000,000 gives 2,500.
                    msg.mMsgTime = Wire.get(message.time, 0L) / (1000 * 1000); // 毫秒级
                    msg.mUsrId = Wire.get(message.uid, 0L);
                    msg.mSessionId = sessionId;
                    // Every fetched message gets status 2 and fetch type 1, whatever the server
                    // sent.
                    msg.mMsgStatus = 2;
                    msg.mMsgFetchType = 1;
                    msg.setRequestId(Wire.get(message.request_id, 0L));
                    DriverLog.logInfo("IMPushTest", "getmsgs | usrId:" + msg.mUsrId + " | sessionId:" + msg.mSessionId + " | msgId:" + msg.mMsgId
                            + " | msgTime:" + msg.mMsgTime + " |reqId" + msg.getRequestId());
                    MessageBody msgBody = new MessageBody();
                    // Text and file id are copied only when present, so a message may carry one,
                    // both or neither.
                    if (message.text != null) { // 文字内容
                        msgBody.mContextTxt = Wire.get(message.text, "");
                    }

                    if (message.fid != null) { // 文件内容
                        msgBody.mFileId = Wire.get(message.fid, "");
                    }

                    long usrId = Preferences.getInstance().getUsrId();
                    // Only a live fetch marks content type 1 messages from other users as unread.
                    // History and the user's own messages keep MessageBody's default read state.
                    if (!isPullHistory) { // 实时拉取，新消息才需要读取状态，历史消息不需要标记为已读未读
                        if (msg.mUsrId != usrId && msg.mContentType == 1) { // 非自己发出，未读
                            msgBody.mIsRead = false;
                        }
                    }

                    // The meta bytes are decoded as voice metadata. A failure is only printed,
                    // which leaves mVoiceLen at its default.
                    if (message.meta != null) { // 语音消息的Meta
                        byte[] metaContent = Wire.get(message.meta, ByteString.EMPTY).toByteArray();
                        InstantMessageVoiceMeta voiceMeta = null;
                        try {
                            voiceMeta = InstantMessageVoiceMeta.ADAPTER.decode(metaContent);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (voiceMeta != null) {
                            msgBody.mVoiceLen = Wire.get(voiceMeta.voice_length, 0);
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
     * Returns null, not an empty list, when decoding fails or there are no sessions, so callers
     * must check for null.
     */
    public static List<IMGetSessionRsp> parseInstantMessageSession(BinaryMsg binaryMsg) {
        ByteString content = Wire.get(binaryMsg.payload, ByteString.EMPTY);
        MessageSvrGetSessionsRsp messageSession = null;
        try {
            messageSession = MessageSvrGetSessionsRsp.ADAPTER.decode(content.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<IMGetSessionRsp> getSessionRsps = null;
        if (messageSession != null) {
            List<InstantMessageSession> instantMessages = messageSession.sessions;
            if (instantMessages != null && instantMessages.size() > 0) {
                getSessionRsps = new ArrayList<IMGetSessionRsp>();
                IMGetSessionRsp sessionRsp;
                for (InstantMessageSession instantMessage : instantMessages) {
                    sessionRsp = new IMGetSessionRsp();
                    sessionRsp.setSessionId(Wire.get(instantMessage.sid, 0L));
                    // The latest message time uses the same division by 1,000,000 into
                    // milliseconds as the message list.
                    sessionRsp.setLastestMsgTime(Wire.get(instantMessage.time, 0L) / (1000 * 1000)); //毫秒
                    sessionRsp.setLatestMsgId(Wire.get(instantMessage.mid, 0L));

                    List<User> users = new ArrayList<User>();
                    User user;
                    // Each user id in the session becomes a User tagged with this session's id, so
                    // duplicate ids give duplicate User entries.
                    List<Long> usrids = instantMessage.uid;
                    for (Long usr : usrids) {
                        user = new User();
                        user.mUsrId = usr;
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
