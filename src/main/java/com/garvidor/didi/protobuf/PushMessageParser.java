/*
 * Turns binary push messages, each a type number plus a Wire-encoded payload, into the app's model
 * objects: trip orders, strive results, log and monitor commands, and text announcements.
 * parseMessage is the dispatcher. It picks a decoder by type, and for failure and cancel results
 * it compares the result's publish id with the strive session held by TripOrderManager. Callers
 * reach the other public methods directly, for order filtering, newly pulled orders, peer
 * coordinates, listen-order detection and realtime fees. Nothing is stored between calls; the side
 * effects are logging, the GPS upload interval set on LocationUploader, and the record created in
 * OrderLifeCycle.
 */
package com.garvidor.didi.protobuf;

import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OrderLifeCycle;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.model.AppCheckMsg;
import com.garvidor.didi.model.AppRestartMsg;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.DetectListenOrderException;
import com.garvidor.didi.model.LogMsg;
import com.garvidor.didi.model.MonitorMsg;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderDiscardHandler;
import com.garvidor.didi.model.OrderFeeinfoItem;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TraceLogMsg;
import com.garvidor.didi.model.TripInfo;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.tracking.LocationUploader;
import com.garvidor.didi.util.StringUtil;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Each call works from its arguments and the shared
 * singletons it reaches.
 */
public class PushMessageParser
{
    /**
     * Returns the model for the message's type. It returns null when msg is null, when decoding
     * fails, when the type is not handled, or when a broadcast is dropped or has an unknown show
     * type. Types are compared against PushMessageType values one after another, so only the first
     * matching branch runs.
     */
    public static BaseModel parseMessage(BinaryMsg msg)
    {
        BaseModel obj = null;
        if (msg == null)
            return null;

        // A missing payload becomes null here. The handled branches call payload.toByteArray() without
        // checking, so a known type that arrives without a payload throws instead of returning
        // null.
        ByteString payload = com.squareup.wire.Wire.get(msg.payload, null);
        // An absent type reads as 0 and is then compared like any other number.
        int type = com.squareup.wire.Wire.get(msg.type, 0);
        if (type == PushMessageType.kPushMessageTypeTaxiDriverOrderComingReq.getValue())
        {
            // The trip order decoder returns null both on a decode error and when the push carries
            // no orders.
            obj = parseTripOrder(payload.toByteArray());
        } else if (type == PushMessageType.kPushMessageTypeTaxiDriverOrderStriveSuccReq.getValue())
        {
            obj = parseStriveSuccess(payload.toByteArray());
        } else if (type == PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq.getValue())
        {
            obj = parseOspreyStriveSuccess(payload.toByteArray());
        } else if (type == PushMessageType.kPushMessageTypeTaxiDriverOrderStriveFailReq.getValue())
        {
            obj = parseStriveFail(payload.toByteArray());
            if (obj != null) {
                String publishID = ((StriveOrderResult)obj).publishId;
                OrderStriveSession session = TripOrderManager.getInstance().getModel();
                // The result is marked with setStriveResult(true) only when four things hold: its
                // publish id is non-empty, the session model is non-null, the id equals
                // (case-sensitively) the publish id of the session's trip order, and that session
                // is suspended.
                if (!TextUtils.isEmpty(publishID)
                        && session != null
                        && !TextUtils.isEmpty(session.getTripOrder().mPublishId)
                        && session.getTripOrder().mPublishId.equals(publishID)
                        && session.isSuspended()) {
                    ((StriveOrderResult)obj).setStriveResult(true);
                }
            }
        } else if (type == PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq.getValue()) {
            obj = parseOspreyStriveFail(payload.toByteArray());
            if (obj != null) {
                String publishID = ((StriveOrderResult)obj).publishId;
                OrderStriveSession session = TripOrderManager.getInstance().getModel();
                // Applies the same session match as the taxi failure branch to the Osprey failure
                // result.
                if (!TextUtils.isEmpty(publishID)
                        && session != null
                        && !TextUtils.isEmpty(session.getTripOrder().mPublishId)
                        && session.getTripOrder().mPublishId.equals(publishID)
                        && session.isSuspended()) {
                    ((StriveOrderResult)obj).setStriveResult(true);
                }
            }
        } else if (type == PushMessageType.kPushMessageTypeOspreyOrderStrivedReq.getValue()) {
            obj = parseOspreyStrived(payload.toByteArray());
            if (obj != null) {
                String publishID = ((StriveOrderResult)obj).publishId;
                OrderStriveSession session = TripOrderManager.getInstance().getModel();
                // Applies the same session match to the Osprey already-strived result.
                if (!TextUtils.isEmpty(publishID)
                        && session != null
                        && !TextUtils.isEmpty(session.getTripOrder().mPublishId)
                        && session.getTripOrder().mPublishId.equals(publishID)
                        && session.isSuspended()) {
                    ((StriveOrderResult)obj).setStriveResult(true);
                }
            }
        }else if (type == PushMessageType.kPushMessageTypeDriverOrderCancelledReq.getValue()) {
            // A cancellation is decoded inline rather than in a helper and is reported as an
            // ORDER_CANCEL strive result.
            DriverOrderCancelledReq cancel = null;
            try {
                cancel = DriverOrderCancelledReq.ADAPTER.decode(payload.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            StriveOrderResult result = new StriveOrderResult();
            result.setResultCode(StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL);
            result.setTitle(Wire.get(cancel.msg, ""));
            // The same msg text fills both the title and the reason; an absent msg gives empty
            // strings for both.
            result.setReason(Wire.get(cancel.msg, ""));

            final String publishId = Wire.get(cancel.oid, "");
            result.publishId = publishId;

            String id = Wire.get(cancel.oid, "");
            OrderStriveSession session = TripOrderManager.getInstance().getModel();
            // Here the id comparison ignores case, and a null trip order on the session is checked
            // first. Example: oid "AB12" matches a session publish id "ab12" when the session is
            // suspended.
            if (!StringUtil.isEmpty(id)
                    && session != null
                    && session.getTripOrder() != null
                    && !TextUtils.isEmpty(session.getTripOrder().mPublishId)
                    && session.getTripOrder().mPublishId.equalsIgnoreCase(id)
                    && session.isSuspended()) {
                result.setStriveResult(true);
            }
            obj = result;
        }else if (type == PushMessageType.kPushMessageTypeDriverUploadLogReq.getValue()) {
            DriverUploadLogReq upload = null;
            try {
                upload = DriverUploadLogReq.ADAPTER.decode(payload.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            LogMsg result = new LogMsg();
            int logEnable = Wire.get(upload.logEnable, 0);
            // Integer flags map to booleans: only the value 1 turns recording on, so 0, 2 or an
            // absent field all give false. The upload flag below follows the same rule.
            if(logEnable == 1){
                result.setStartRecord(true);
            }else{
                result.setStartRecord(false);
            }
            int upLoad = Wire.get(upload.upload, 0);
            if(upLoad == 1){
                result.setUpload(true);
            }else{
                result.setUpload(false);
            }

            int logType = Wire.get(upload.logType, 0);
            result.setLogType(logType);
            // logType is passed through unchanged, while an absent collectType falls back to the
            // common collect type instead of 0.
            int collectType = Wire.get(upload.collectType, DriverUploadLogReq.CollectType.kCollectTypeCommon.getValue());
            result.setCollectType(collectType);

            obj = result;
        }else if (type == PushMessageType.kPushMessageTypeDriverTraceLogReq.getValue()) {
            DriverTraceLogReq tracelogReq = null;
            try {
                tracelogReq = DriverTraceLogReq.ADAPTER.decode(payload.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }

            TraceLogMsg result = new TraceLogMsg();
            // Only traceLogEnable equal to 1 enables tracing; any other value or an absent field
            // disables it.
            int logEnable = Wire.get(tracelogReq.traceLogEnable, 0);
            if(logEnable == 1){
                result.setTracelogEnabled(true);
            }else{
                result.setTracelogEnabled(false);
            }

            obj = result;
        }else if (type == PushMessageType.kPushMessageTypeDriverMonitorInfoReq.getValue()) {
            DriverMonitorInfoReq monitorReq = null;
            try {
                monitorReq = DriverMonitorInfoReq.ADAPTER.decode(payload.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }
            MonitorMsg result = new MonitorMsg();
            // The monitor info string is handed on as the package value, empty when absent.
            String info = Wire.get(monitorReq.info, "");
            result.setPackage(info);
            obj = result;
        }else if (type == PushMessageType.kPushMessageTypeDriverAppCheckReq.getValue()) {
            // App check carries no fields, so this branch never reads the payload and still works
            // when the payload is missing.
            AppCheckMsg result = new AppCheckMsg();
            obj = result;
        }else if (type == PushMessageType.kPushMessageTypeDriverAppRestartReq.getValue()) {
            DriverAppRestartReq restartReq = null;
            try {
                restartReq = DriverAppRestartReq.ADAPTER.decode(payload.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }
            AppRestartMsg result = new AppRestartMsg();
            result.setTipMsg(Wire.get(restartReq.tipMsg, ""));
            // Absent tip text becomes empty, and an absent logout flag means false.
            result.setLogout(Wire.get(restartReq.logout, false));
            obj = result;
        }else if (type == PushMessageType.kPushMessageTypeDriverMsgBroadcastReq.getValue()
                || type ==  PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue()) {
            // Broadcast and pay messages share one payload layout and the same handling below.
            DriverMsgBroadcastReq req_broadcast = null;
            try {
                req_broadcast = DriverMsgBroadcastReq.ADAPTER.decode(payload.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return null;
            }
            int posType = Wire.get(req_broadcast.posType, 0);
            // A posType of 1 drops the message: null is returned at once, before any announcement
            // is built.
            if(posType == 1){
                return null;
            }
            // showType selects the announcement kind: 0 builds a silent text announcement and 1
            // builds a spoken one. Any other value builds nothing, leaving obj null, so the method
            // returns null.
            int showType = Wire.get(req_broadcast.showType, 0);
            long pushTime = Wire.get(req_broadcast.pushTime, 0);
            long expiredTime = Wire.get(req_broadcast.expireTime, 0);
            String title = Wire.get(req_broadcast.title, "");
            int portalType = Wire.get(req_broadcast.portalType, 0);
            String portalUrl = Wire.get(req_broadcast.portalUrl, "");
            int needPublicParams = Wire.get(req_broadcast.needPublicParams, 0);
            int announceType = Wire.get(req_broadcast.announceType, 0);
            DriverLog.logInfo("broadcastShowType", ""+showType);

            if(showType == 0){
                TextAnnounce textAnnounce = new TextAnnounce(null);
                textAnnounce.setPushTime(pushTime);
                textAnnounce.setExpireTime(expiredTime);
                textAnnounce.setTitle(title);
                textAnnounce.setPortalType(portalType);
                textAnnounce.setPortalUrl(portalUrl);
                // The receive time is stamped from the local clock at parse time, separately from
                // the server's pushTime and expireTime.
                textAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                textAnnounce.setContent(Wire.get(req_broadcast.text, ""));
                textAnnounce.setTts(false);
                textAnnounce.setAnnounceType(announceType);
                textAnnounce.setNeedPublicParam(needPublicParams);
                return textAnnounce;
            }

            if(showType == 1){
                TextAnnounce textAnnounce = new TextAnnounce(null);
                textAnnounce.setPushTime(pushTime);
                textAnnounce.setExpireTime(expiredTime);
                textAnnounce.setTitle(title);
                textAnnounce.setPortalType(portalType);
                textAnnounce.setPortalUrl(portalUrl);
                textAnnounce.setReceiveTime(TimeUtils2.nowMillis());
                textAnnounce.setContent(Wire.get(req_broadcast.text, ""));
                textAnnounce.setTts(true);
                textAnnounce.setAnnounceType(announceType);
                textAnnounce.setNeedPublicParam(needPublicParams);
                // Only the spoken variant reads needShow. Absent counts as 1, so the text is shown
                // unless the server sends a different value such as 0.
                int needShow = Wire.get(req_broadcast.needShow, 1);
                textAnnounce.setNeedShow(needShow == 1);
                return textAnnounce;
            }
        }

        // Reached by every non-broadcast type; obj is still null here when no branch matched.
        return obj;
    }

    /**
     * 过滤推单
     */
    public static boolean isFilteredPush(BinaryMsg msg, BigInteger seqId) {
        // Only order-coming pushes can be filtered, and every other type returns false. Filtering
        // uses the first order in the list together with the message-level busy and forcePlay
        // flags, and OrderDiscardHandler.shouldDiscard makes the decision. A decode failure counts
        // as not filtered.
        if (Wire.get(msg.type, 0) == PushMessageType.kPushMessageTypeTaxiDriverOrderComingReq.getValue()) {
            ByteString body = Wire.get(msg.payload, null);
            byte[] payload = body.toByteArray();
            TaxiDriverOrderComingReq res = null;
            try {
                res = TaxiDriverOrderComingReq.ADAPTER.decode(payload);
            } catch (IOException e) {
                e.printStackTrace();
                DriverLog.logException(e);
                return false;
            }
            List<?> orders = Wire.get(res.orders, null);
            // -1 marks a push without orders, keeping it apart from a real timeLinessType of 0 on
            // a present order.
            int orderType = -1;
            int assertType = 0;
            int isFastcar = 0;
            if (orders != null && orders.size() > 0) {
                TaxiOrder order = (TaxiOrder) orders.get(0);

                orderType = Wire.get(order.timeLinessType, 0);
                assertType = Wire.get(order.assignType, 0);
                isFastcar = Wire.get(order.is_fastcar, 0);
            }

            int busyType = Wire.get(res.busy, 0);
            int forcePlay = Wire.get(res.forcePlay, 0);
            String publishId = Wire.get(res.broadcastId, "");

            // Handler fields are filled from the push as follows: busy to serviceType, assignType
            // to matchMode, timeLinessType to orderKind, is_fastcar to pickupFlag and forcePlay to
            // validState. The broadcast id and the caller's sequence id are added as well.
            OrderDiscardHandler handler = new OrderDiscardHandler();
            handler.serviceType = busyType;
            handler.matchMode = assertType;
            handler.orderKind = orderType;
            handler.pickupFlag = isFastcar;
            handler.validState = forcePlay;
            handler.publishId = publishId;
            handler.seqId = seqId;

            if (handler.shouldDiscard()) {
                // The broadcast id of each dropped push is written to the app log.
                DriverLog.writeAppLog("推单push被过滤:" + publishId);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a TripOrder holding one Order from an order-coming payload. It returns null when
     * decoding fails or when the order list is absent or empty, so a returned TripOrder always has
     * mOrder set here.
     */
    private static TripOrder parseTripOrder(byte[] payload) {
        TaxiDriverOrderComingReq res = null;
        try {
            res = TaxiDriverOrderComingReq.ADAPTER.decode(payload);
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        TripOrder model = new TripOrder();

        // The broadcast id becomes the publish id that parseMessage later compares with strive
        // failure and cancel results.
        final String publishId = Wire.get(res.broadcastId, "");
        model.mPublishId = publishId;

        model.mTripType = Wire.get(res.carpool, 0);

        model.mText = Wire.get(res.text, "");
        model.mTipKey = Wire.get(res.key, "");
        model.mSendInfo = Wire.get(res.sendInfo, null);
        model.getOrderState().setState(1);
        // Price, bonus and score come from the message-level extra info and are copied into every
        // Order built below. Without extra info, these fields keep Order's defaults, and title and
        // description keep TripOrder's.
        TaxiExtraInfo extra = Wire.get(res.extraInfo, null);
        if (extra != null) {
            model.mTitle = Wire.get(extra.title, "");
            model.mDescription = Wire.get(extra.description, "");
        }

        // Timeout values are copied only when the timeout block is present; otherwise the
        // TripOrder keeps its field defaults.
        TaxiTimeout time = Wire.get(res.timeout, null);
        if (time != null) {
            model.mStriveTime = Wire.get(time.strive, 0);
            model.mConsult = Wire.get(time.consult, 0);
            model.mWaitRob = Wire.get(time.waitRob, 0);
            model.mStriveTime4Look = Wire.get(time.strive4look, 0);
            model.mWaitRob4Look = Wire.get(time.waitRobob4look, 0);
            model.mOspreyPK = Wire.get(time.ospreyPK, 0);
        }

        List<?> orders = Wire.get(res.orders, null);
        if (orders != null && orders.size() > 0) {
            // Each iteration builds a fresh Order and assigns it to model.mOrder, so with several
            // orders only the last one remains on the model.
            for (int i = 0; i < orders.size(); i++) {
                TaxiOrder order = (TaxiOrder)orders.get(i);

                Order orderModel = new Order();

                if (extra != null) {
                    orderModel.mDimi = Wire.get(extra.price, 0);
                    orderModel.mBonus = Wire.get(extra.bonus, 0);
                    orderModel.mScore = Wire.get(extra.score, 0);
                }

                orderModel.mOrderId = Wire.get(order.orderId, "");
                // An absent mediaType defaults to 1 rather than 0.
                orderModel.mInput = Wire.get(order.mediaType, 1);
                orderModel.mOrderType = Wire.get(order.timeLinessType, 0);
                orderModel.mStartTime = Wire.get(order.setOffTime, 0L);
                orderModel.mFromName = Wire.get(order.from, "");
                orderModel.mToName = Wire.get(order.to, "");
                orderModel.mFromLng = Wire.get(order.fromLongitude, 0.0);
                orderModel.mFromLat = Wire.get(order.fromLatitude, 0.0);
                orderModel.mToLng = Wire.get(order.toLongitude, 0.0);
                orderModel.mToLat = Wire.get(order.toLatitude, 0.0);
                orderModel.mExtraInfo = Wire.get(order.extraInfo, "");
                orderModel.mTip = Wire.get(order.tip, 0);

                // Distance arrives in metres and is stored as kilometre text with one decimal,
                // formatted with the default locale. Example: 2345 gives 2.345 and the string
                // "2.3".
                String kmStr = String.format("%.1f", Wire.get(order.dist, 0) / 1000.0f);
                orderModel.mDist = kmStr;
                // Trip distance is also converted from metres to kilometres, so 1500 becomes 1.5.
                // A negative value leaves mTripDistance at its default.
                int mileage = Wire.get(order.tripDistance, 0);
                if (mileage >= 0) {
                    orderModel.mTripDistance = mileage / 1000.0f;
                }

                orderModel.mAudioUrl = Wire.get(order.voiceUrl, "");
                orderModel.mAssignType = Wire.get(order.assignType, 0);
                orderModel.mIsFastCar = Wire.get(order.is_fastcar, 0);
                orderModel.mPushToken = Wire.get(order.push_token, "");
                orderModel.mHistory_num_tag = Wire.get(order.history_num, 0);
                orderModel.mIsHideDestination = Wire.get(order.is_destination_hide, 0);
                model.mOrder = orderModel;
            }

            // The TripOrder copies its start time and order type from the last Order built, and
            // forcePlay is only read when at least one order exists.
            model.mStartTime = model.mOrder.mStartTime;
            model.mOrderType = model.mOrder.mOrderType;
            model.mForcePlay = Wire.get(res.forcePlay, 0);
        } else {
            return null;
        }

        return model;
    }

    /**
     * Converts the peer coordinate list of a coordinate-service message into TripInfo entries. It
     * returns an empty list, never null, when that list is absent; req itself is dereferenced at
     * once, so it must not be null.
     */
    public static List<TripInfo> parsePeerCoordinates(CdntSvrDownReq req) {
        List<?> infos = Wire.get(req.peer_coordinate_infos, null);
        List<TripInfo> driverInfos = new ArrayList<TripInfo>();
        if (infos != null) {
            for (Object info : infos) {
                TripInfo driver = new TripInfo();
                PeerCoordinateInfo peer = (PeerCoordinateInfo) info;
                Coordinate coor = Wire.get(peer.coordinate, null);
                if (coor != null) {
                    // Coordinate x is stored as lat and y as lng, each defaulting to 0 when
                    // missing.
                    driver.lat = Wire.get(coor.x, 0.00);
                    driver.lng = Wire.get(coor.y, 0.00);

                    DriverLog.logInfo("testpushlocaa", driver.lat + "?" + driver.lng);
                }

                // Entries rejected by StringUtil.isInvalidCoordinate are dropped before status and
                // the other fields are read, so they never reach the list.
                if (StringUtil.isInvalidCoordinate(driver.lat, driver.lng))
                    continue;

                // An arrived-limited peer gets status 1; all others, including peers with an
                // absent flag, get status 2.
                if (Wire.get(peer.is_arrived_limited, false)) {
                    driver.status = 1;
                } else {
                    driver.status = 2;
                }

                // The peer's distance goes into rating and its local id into name; absent values
                // give 0 and an empty string.
                driver.rating = Wire.get(peer.distance, 0);
                driver.name = Wire.get(peer.local_id, "");
                driverInfos.add(driver);
            }
        }
        return driverInfos;
    }

    /**
     * Decodes a taxi strive success into a SUCCESS result with the trip id, one TripInfo per order
     * and the TTS reason. As a side effect it sets the in-order GPS upload interval on
     * LocationUploader. It returns null only when decoding fails.
     */
    private static StriveOrderResult parseStriveSuccess(byte[] payload) {
        StriveOrderResult result = new StriveOrderResult();

        TaxiDriverOrderStriveSuccReq res = null;
        try {
            res = TaxiDriverOrderStriveSuccReq.ADAPTER.decode(payload);
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        // An absent id stays null here instead of becoming an empty string as in the failure
        // parsers.
        result.publishId = Wire.get(res.id, null);

        result.setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);

        TaxiTripInfo tripInfo = Wire.get(res.tripInfo, null);
        if (tripInfo != null) {
            result.tripId = Wire.get(tripInfo.tripId, "");
        }

        List<?> orders = Wire.get(res.orders, null);
        if (orders != null && orders.size() > 0) {
            List<TripInfo> infos = new ArrayList<TripInfo>();

            for (int i = 0; i < orders.size(); i++){
                TaxiSuccOrderInfo order = (TaxiSuccOrderInfo)orders.get(i);

                TripInfo info = new TripInfo();
                info.orderId = Wire.get(order.orderId, "");
                info.phone = Wire.get(order.phone, "");
                info.pushRelation = Wire.get(order.pushRelation, 0);
                info.sessionId = Wire.get(order.sessionId, 0L);
                // The expected pick-up time is multiplied by 60 and written to the result, not to
                // the TripInfo, so each order overwrites it and the last one wins. Example: 5
                // gives 300.
                result.exGopickTime = Wire.get(order.expectGoPickTime, 0L) * 60;

                // extrainfo is optional JSON. Its useTaxi object fills the car user contact and
                // its callTaxi object fills the caller contact, each only when present.
                String extInfo = Wire.get(order.extrainfo, "");
                if (!TextUtils.isEmpty(extInfo)) {
                    try {
                        JSONObject obj = new JSONObject(extInfo);
                        JSONObject send = obj.optJSONObject("useTaxi");
                        if (send != null) {
                            info.carUserContactInfo = ResponseParser.parseContactInfo(send);
                        }

                        JSONObject recv = obj.optJSONObject("callTaxi");
                        if (recv != null) {
                            info.carCallerContactInfo = ResponseParser.parseContactInfo(recv);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed. The TripInfo is still added, keeping any
                        // contact field that was set before the error.
                        e.printStackTrace();
                    }
                }

                infos.add(info);
            }
            result.passengerInfos = infos;
        }

        result.setReason(Wire.get(res.rstTts, ""));

        //获取服务器返回的上报GPS轨迹的间隔
        int gpsUploadInterval = Wire.get(res.rWithinorder, 3);
        // The interval is multiplied by 1000 before it is handed on. An absent field counts as 3
        // and gives 3000, while an explicit 0 gives 0.
        int orderGpsInterval = gpsUploadInterval * 1000;
        LocationUploader.getInstance().setStrivedOrderInterval(orderGpsInterval);

        return result;
    }

    /**
     * Decodes an Osprey strive success, which carries a single order: the oid serves as the
     * publish id, the trip id and the one TripInfo's order id. Like the taxi version, it also sets
     * the GPS upload interval, and it returns null only on a decode failure.
     */
    private static StriveOrderResult parseOspreyStriveSuccess(byte[] payload) {
        StriveOrderResult result = new StriveOrderResult();

        OspreyOrderStriveSuccReq res;
        try {
            res = OspreyOrderStriveSuccReq.ADAPTER.decode(payload);
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        result.publishId = Wire.get(res.oid, null);

        result.tripId = Wire.get(res.oid, null);
        // Here the expected pick-up time is stored as received, without the multiplication by 60
        // used for taxi successes.
        result.exGopickTime = Wire.get(res.expect_gopick_time, 0);
        List<TripInfo> infos = new ArrayList<TripInfo>();
        TripInfo info = new TripInfo();
        info.orderId = Wire.get(res.oid, "");
        info.phone = Wire.get(res.phone, "");
        info.pushRelation = Wire.get(res.push_relation, 0);
        infos.add(info);
        result.passengerInfos = infos;
        result.setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);

        //获取服务器返回的上报GPS轨迹的间隔
        int gpsUploadInterval;
        // Both a missing and a non-positive interval fall back to 3, so the uploader receives at
        // least 1000. Example: 5 gives 5000, and 0 gives 3000.
        if(res.r_withinorder != null && res.r_withinorder > 0) {
            gpsUploadInterval = res.r_withinorder;
        } else {
            gpsUploadInterval = 3;
        }
        int orderGpsInterval = gpsUploadInterval * 1000;
        LocationUploader.getInstance().setStrivedOrderInterval(orderGpsInterval);

        return result;
    }

    /**
     * Decodes a taxi strive failure. It maps the fail reason to a result code and copies the
     * loser's and the winner's comparison figures into two RouteInfo objects.
     */
    private static StriveOrderResult parseStriveFail(byte[] payload) {
        StriveOrderResult result = new StriveOrderResult();
        TaxiDriverOrderStriveFailReq res
                = null;
        try {
            res = TaxiDriverOrderStriveFailReq.ADAPTER.decode(payload);
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        // Reasons map as follows: 0 (also when absent) to LATE_MISS, 1 to STRIVED_ORDER and 2 to
        // ORDER_CANCEL. Any other number leaves the result code as StriveOrderResult was
        // constructed.
        int failReason = Wire.get(res.failReason, 0);
        if (failReason == 0) {
            result.setResultCode(StriveOrderResult.StriveOrderResultCode.LATE_MISS);
        } else if (failReason == 1) {
            result.setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
        } else if (failReason == 2) {
            result.setResultCode(StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL);
        }
        result.setTitle(Wire.get(res.title, ""));
        result.setText(Wire.get(res.text, ""));

        result.setReason(Wire.get(res.rstTts, ""));
        result.publishId = Wire.get(res.id, "");

        TaxiFailDriverInfo loser = Wire.get(res.loser, null);
        // The loser's figures are stored as the my-tenderer info, and the winner's figures below
        // as the compare-tenderer info.
        if (loser != null) {
            RouteInfo route = new RouteInfo();
            int multi = Wire.get(loser.multi, 0);
            // RouteInfo fields are reused for comparison figures: multi goes into lat, leng into
            // lng and buff into alt. The driver name and license become the from and to names,
            // rank becomes the title and pk_value becomes the kind.
            route.setLat(multi);
            route.setLng(Wire.get(loser.leng, 0));
            route.setAlt(Wire.get(loser.buff, 0));
            route.setFromName(Wire.get(loser.driverName, ""));
            route.setToName(Wire.get(loser.license, ""));
            route.title = Wire.get(loser.rank, "");
            route.kind = Wire.get(loser.pk_value, 0);
            result.setMyTendererInfo(route);
        }

        TaxiSucessDriverInfo winner = Wire.get(res.winner, null);
        if (winner != null) {
            RouteInfo route = new RouteInfo();
            int multi = Wire.get(winner.multi, 0);
            route.setLat(multi);
            route.setLng(Wire.get(winner.leng, 0));
            route.setAlt(Wire.get(winner.buff, 0));
            route.setFromName(Wire.get(winner.driverName, ""));
            route.setToName(Wire.get(winner.license, ""));
            route.title = Wire.get(winner.rank, "");
            route.kind = Wire.get(winner.pk_value, 0);
            result.setCompareTendererInfo(route);
        }

        return result;
    }

    /**
     * Decodes an Osprey strive failure. The result code is always STRIVED_ORDER whatever the
     * payload holds, and an absent show type falls back to the message's default.
     */
    private static StriveOrderResult parseOspreyStriveFail(byte[] payload) {
        StriveOrderResult result = new StriveOrderResult();
        OspreyOrderStriveFailReq res;
        try {
            res = OspreyOrderStriveFailReq.ADAPTER.decode(payload);
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        result.setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);
        result.publishId = Wire.get(res.oid, "");
        result.setTitle(Wire.get(res.title, ""));
        result.setText(Wire.get(res.text, ""));
        result.setTipShowType(Wire.get(res.showType, OspreyOrderStriveFailReq.DEFAULT_SHOWTYPE));
        result.setReason(Wire.get(res.rst_tts, ""));

        if(res.self_info != null) {
            OspreyDriverDiffInfo self_info = res.self_info;
            if (self_info != null) {
                RouteInfo route = new RouteInfo();
                // Numeric figures are read with the message's declared defaults and converted with
                // intValue before they are stored in the int-based RouteInfo setters.
                route.setLat(Wire.get(self_info.multi, OspreyDriverDiffInfo.DEFAULT_MULTI).intValue());
                route.setLng(Wire.get(self_info.leng, OspreyDriverDiffInfo.DEFAULT_LENG).intValue());
                route.setAlt(Wire.get(self_info.buff, OspreyDriverDiffInfo.DEFAULT_BUFF).intValue());
                route.setFromName(Wire.get(self_info.name, ""));
                route.setToName(Wire.get(self_info.license, ""));
                route.title = Wire.get(self_info.new_multi, "");
                // pkDesc is first taken from the own driver's info, even when that text is empty.
                result.pkDesc = Wire.get(self_info.multi_desc, "");
                result.setMyTendererInfo(route);
            }
        }

        if(res.other_info != null) {
            OspreyDriverDiffInfo other_info = res.other_info;
            if (other_info != null) {
                RouteInfo route = new RouteInfo();
                route.setLat(Wire.get(other_info.multi, OspreyDriverDiffInfo.DEFAULT_MULTI).intValue());
                route.setLng(Wire.get(other_info.leng, OspreyDriverDiffInfo.DEFAULT_LENG).intValue());
                route.setAlt(Wire.get(other_info.buff, OspreyDriverDiffInfo.DEFAULT_BUFF).intValue());
                route.setFromName(Wire.get(other_info.name, ""));
                route.setToName(Wire.get(other_info.license, ""));
                route.title = Wire.get(other_info.new_multi, "");

                // The other driver's description replaces pkDesc only when non-empty, so an empty
                // one keeps the own driver's text.
                String otherMultidesc = Wire.get(other_info.multi_desc, "");
                if(!TextUtils.isEmpty(otherMultidesc)){
                    result.pkDesc = otherMultidesc;
                }

                result.setCompareTendererInfo(route);
            }
        }

        return result;
    }

    /**
     * Decodes an Osprey notice that the order was already taken and reports it as LATE_MISS. It
     * copies the same fields as parseOspreyStriveFail, with the same precedence for pkDesc.
     */
    private static StriveOrderResult parseOspreyStrived(byte[] payload) {
        StriveOrderResult result = new StriveOrderResult();
        OspreyOrderStrivedReq res;
        try {
            res = OspreyOrderStrivedReq.ADAPTER.decode(payload);
        } catch (IOException e) {
            e.printStackTrace();
            DriverLog.logException(e);
            return null;
        }

        result.setResultCode(StriveOrderResult.StriveOrderResultCode.LATE_MISS);
        result.publishId = Wire.get(res.oid, "");
        result.setTitle(Wire.get(res.title, ""));
        result.setText(Wire.get(res.text, ""));
        result.setTipShowType(Wire.get(res.showType, OspreyOrderStrivedReq.DEFAULT_SHOWTYPE));
        result.setReason(Wire.get(res.rst_tts, ""));

        if(res.self_info != null) {
            OspreyDriverDiffInfo self_info = res.self_info;
            if (self_info != null) {
                RouteInfo route = new RouteInfo();

                route.setLat(Wire.get(self_info.multi, OspreyDriverDiffInfo.DEFAULT_MULTI).intValue());
                route.setLng(Wire.get(self_info.leng,OspreyDriverDiffInfo.DEFAULT_LENG).intValue());
                route.setAlt(Wire.get(self_info.buff, OspreyDriverDiffInfo.DEFAULT_LENG).intValue());
                route.setFromName(Wire.get(self_info.name, ""));
                route.setToName(Wire.get(self_info.license, ""));
                route.title = Wire.get(self_info.new_multi, "");

                result.pkDesc = Wire.get(self_info.multi_desc, "");
                result.setMyTendererInfo(route);
            }
        }

        if(res.other_info != null) {
            OspreyDriverDiffInfo other_info = res.other_info;
            if (other_info != null) {
                RouteInfo route = new RouteInfo();

                route.setLat(Wire.get(other_info.multi, OspreyDriverDiffInfo.DEFAULT_MULTI).intValue());
                route.setLng(Wire.get(other_info.leng, OspreyDriverDiffInfo.DEFAULT_LENG).intValue());
                route.setAlt(Wire.get(other_info.buff, OspreyDriverDiffInfo.DEFAULT_BUFF).intValue());
                route.setFromName(Wire.get(other_info.name, ""));
                route.setToName(Wire.get(other_info.license, ""));
                route.title = Wire.get(other_info.new_multi, "");

                String otherMultidesc = Wire.get(other_info.multi_desc, "");
                if(!TextUtils.isEmpty(otherMultidesc)){
                    result.pkDesc = otherMultidesc;
                }

                result.setCompareTendererInfo(route);
            }
        }

        return result;
    }

    /**
     * parse native order list detection exception
     */
    public static DetectListenOrderException parseDetectListenOrder(BinaryMsg msg) {
        // Returns null for a null message, a missing payload, or a payload that fails to decode.
        // Decode errors are only printed, not sent to DriverLog.
        DetectListenOrderException res = null;
        if (msg == null)
            return res;
        ByteString payload = Wire.get(msg.payload, null);
        if (payload == null)
            return res;

        TaxiDriverDetectListenOrderExceptionRsp rsp = null;
        try {
            rsp = TaxiDriverDetectListenOrderExceptionRsp.ADAPTER.decode(payload.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (rsp != null) {
            res = new DetectListenOrderException();
            // Absent fields default to type 0, id 0, vcode "1" and isOk true.
            res.type = Wire.get(rsp.listenOrderExceptionType, 0);
            res.id = Wire.get(rsp.id, 0L);
            res.vcode = Wire.get(rsp.vcode, "1");
            res.text = Wire.get(rsp.text, "");
            res.isOk = Wire.get(rsp.isOk,true);
        }
        return res;
    }

    /**
     * 处理费用详情信息
     */
    public static void applyRealtimeFee(Order order, byte[] payload) {
        // Updates order in place with the total fare and fee items from a realtime fee payload,
        // but only when the payload's oid equals order.mOrderId ignoring case. A mismatch or an
        // empty oid is logged and changes nothing. Any exception, including decode errors and an
        // unparsable total, is caught and logged, and whatever was already written stays.
        if (order == null || payload == null) {
            return;
        }

        try {
            OrderRealtimeFeeReq orderFeeReq = OrderRealtimeFeeReq.ADAPTER.decode(payload);
            final String oid = Wire.get(orderFeeReq.oid, "");
            if (TextUtils.isEmpty(oid) || !oid.equalsIgnoreCase(order.mOrderId)) {
                DriverLog.writeTrackLog("parseRealtimeFee oid:" + oid + " order.mOrderId:" + order.mOrderId);
                return;
            }
            String totalFee = Wire.get(orderFeeReq.total_fee, "");
            if (com.garvidor.didi.util.StringUtil.isEmpty(totalFee)) {
                // An empty total becomes 0; otherwise the text is parsed as a float, so "23.5"
                // gives 23.5f. Non-numeric text throws into the catch below before the fare or the
                // fee list is touched.
                order.mTotalFare = 0f;
            } else {
                order.mTotalFare = Float.valueOf(totalFee);
            }
            DriverLog.writeTrackLog("parseRealtimeFee oid:" + oid + " order.mTotalFare:" + order.mTotalFare);
            List<?> orderFees = Wire.get(orderFeeReq.fee_info, null);
            // The fee list is replaced by a fresh list only when the payload has items; an absent
            // or empty list leaves the order's previous fee list in place.
            if (orderFees != null && !orderFees.isEmpty()) {
                order.mOrderFeeList = new ArrayList<>();
                for (Object o : orderFees) {
                    FeeInfoItem orderFeeItem = (FeeInfoItem) o;
                    OrderFeeinfoItem item = new OrderFeeinfoItem();
                    item.feeLable = Wire.get(orderFeeItem.fee_label, "");
                    item.feeValue = Wire.get(orderFeeItem.fee_value, "");
                    item.feeType = Wire.get(orderFeeItem.fee_type, FeeInfoItem.DEFAULT_FEE_TYPE);
                    item.feeApi = Wire.get(orderFeeItem.fee_api, "");
                    item.feeKey = Wire.get(orderFeeItem.fee_key, "");
                    item.isEdit = Wire.get(orderFeeItem.is_edit, FeeInfoItem.DEFAULT_IS_EDIT);
                    item.isBaseFee = Wire.get(orderFeeItem.is_base_fee, FeeInfoItem.DEFAULT_IS_BASE_FEE);
                    order.mOrderFeeList.add(item);
                }
            }
        } catch (Exception e) {
            DriverLog.logException(e);
        }
    }

    /**
     * Returns the FeeInfoItem list of a realtime fee payload without checking which order it
     * belongs to. A null payload, an empty oid or an absent fee list each give an empty list. Any
     * exception is swallowed without logging and also gives an empty list.
     */
    public static List<FeeInfoItem> parseFeeInfoList(byte[] payload) {
        List<FeeInfoItem> feeInfoList = new ArrayList<FeeInfoItem>();

        if (payload == null) return feeInfoList;

        try {
            OrderRealtimeFeeReq orderFeeReq = OrderRealtimeFeeReq.ADAPTER.decode(payload);

            if (orderFeeReq == null) return feeInfoList;

            String oid = Wire.get(orderFeeReq.oid, "");
            if (TextUtils.isEmpty(oid)) return feeInfoList;

            feeInfoList = Wire.get(orderFeeReq.fee_info, Collections.<FeeInfoItem>emptyList());
        } catch (Exception e) {
        }

        return feeInfoList;
    }

    /**
     * Decodes a newly pulled order push, records it in OrderLifeCycle, and returns a minimal Order
     * with the id, push token, history tag, pull type and fast-car flag. Returns null when
     * decoding fails or when OrderDiscardHandler discards the order.
     */
    public static Order parseDriverNewOrder(byte[] payload, BigInteger seqId) {
        Order order = null;

        DriverNewOrderComingReq res = null;
        try {
            res = DriverNewOrderComingReq.ADAPTER.decode(payload);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        OrderDiscardHandler handler = new OrderDiscardHandler();
        // This message uses its own field names: is_busy, is_zhipai_order, type, is_gs_order,
        // forcePlay and oid. They fill the same handler fields that isFilteredPush sets from an
        // order-coming push.
        handler.serviceType = Wire.get(res.is_busy, 0);
        handler.matchMode = Wire.get(res.is_zhipai_order, 0);
        handler.orderKind = Wire.get(res.type, 0);
        handler.pickupFlag = Wire.get(res.is_gs_order, 0);
        handler.validState = Wire.get(res.forcePlay, 0);
        handler.publishId = Wire.get(res.oid, "");
        handler.seqId = seqId;
        StringBuilder sb = new StringBuilder("PullOrderPush:");
        sb.append("orderId:").append(handler.publishId);
        sb.append(" assignType:").append(handler.matchMode);
        sb.append(" orderType:").append(handler.orderKind);
        sb.append(" isFastcar:").append(handler.pickupFlag);
        sb.append(" busy:").append(handler.serviceType);
        DriverLog.writeAppLog(sb.toString());

        final String pushToken = Wire.get(res.token, "");
        // history_num and src_type fall back to the message's declared defaults rather than 0.
        final int historyNum = Wire.get(res.history_num, DriverNewOrderComingReq.DEFAULT_HISTORY_NUM);
        String[] oids = new String[1];
        oids[0] = handler.publishId;
        // The lifecycle record is created before the discard check, so discarded orders are still
        // recorded. The oid serves both as the record key and as the single entry of its id array.
        OrderLifeCycle.getInstance().createRecord(handler.publishId, oids, null,
                handler.matchMode, handler.pickupFlag, pushToken, historyNum);

        if (handler.shouldDiscard()) {
            DriverLog.writeAppLog("拉取订单push被过滤:" + handler.publishId);
            return order;
        }

        final int pullType = Wire.get(res.src_type, DriverNewOrderComingReq.DEFAULT_SRC_TYPE);
        final int isGsOrder = Wire.get(res.is_gs_order, 0);
        order = new Order();
        order.mPushToken = pushToken;
        order.mOrderId = handler.publishId;
        order.mHistory_num_tag = historyNum;
        order.mPullType = pullType;
        // is_gs_order is used both as the handler's pickup flag and as the returned order's
        // fast-car flag.
        order.mIsFastCar = isGsOrder;
        return order;
    }

}
