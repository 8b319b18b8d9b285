/*
 * Turns driver state and order data into Wire protobuf bytes for dispatch, coordinate collection
 * and push handling, and turns an order-coming JSON push into the same binary envelope. Most
 * builders fill a request message, encode it, put those bytes into a BinaryMsg whose type names
 * the request, and return the encoded envelope. encodeUserAgent and buildBroadcastExtraInfo return
 * bare message bytes without that envelope. Values are read at call time from shared singletons
 * such as ImConfig, LocateManager, OrderSettings and AppState, so each result reflects whatever
 * those hold at that moment. Several builders return null when the user token or order data is
 * missing, so callers must handle null.
 */
package com.garvidor.didi.protobuf;

import android.text.TextUtils;
import android.util.Base64;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.manager.UiStateManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.PushStateHelper;
import com.garvidor.didi.util.StringUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so calls share no state beyond the singletons they read.
 */
public class DispatchMessageEncoder {

    /**
     * Builds an order-get request with a fixed LastStatus that is not tied to any TripOrder. It
     * returns null when no user token is stored. Otherwise it returns a BinaryMsg of type
     * DriverOrderGetReq.
     */
    public static byte[] buildDriverOrderGetReq() {
        byte[] result = null;
        // The string "0" is Base64-encoded and then that result is encoded again. With
        // Base64.DEFAULT, each pass also appends a line break, so the second pass encodes that
        // break too. The same value fills both oid and the single sub_order_id entry.
        String oidTemp = "0";
        byte[] orderIdTempBytes = oidTemp.getBytes();
        String res = Base64.encodeToString(orderIdTempBytes, Base64.DEFAULT);
        String oid = Base64.encodeToString(res.getBytes(), Base64.DEFAULT);

        DriverOrderGetReq.LastStatus.Builder lastStatusBuilder = new DriverOrderGetReq.LastStatus.Builder();
        lastStatusBuilder.oid(oid);
        // down is fixed at 1 here, whereas buildGetOrder sets it from the cached audio file.
        lastStatusBuilder.down(1);

        List<String> subOrdersId = new ArrayList<String>();
        subOrdersId.add(oid);

        lastStatusBuilder.sub_order_id(subOrdersId);
        lastStatusBuilder.cancel(0);
        lastStatusBuilder.cancelOrder(0);
        lastStatusBuilder.play(0);

        DriverOrderGetReq.LastStatus lastStatusMessage = lastStatusBuilder.build();

        DriverOrderGetReq.Builder builder = new DriverOrderGetReq.Builder();

        // The login check comes after LastStatus is built, but it still runs before anything is
        // encoded, so an empty token yields null and no bytes.
        boolean hasLogin = !TextUtils.isEmpty(ImConfig.getInstance().getUserToken());
        if (!hasLogin) {
            return null;
        }
        builder.phone(ImConfig.getInstance().getDriverPhone());
        builder.token(ImConfig.getInstance().getUserToken());

        builder.lastStatus(lastStatusMessage);

        // Coordinates are added only when StringUtil.isLocationInvalid rejects neither value.
        // Otherwise lng and lat stay unset in the message.
        double lng = LocateManager.getInstance().getLongitude(false);
        double lat = LocateManager.getInstance().getLatitude();
        if (!StringUtil.isLocationInvalid(lng, lat)) {
            builder.lng(lng);
            builder.lat(lat);
        }

        DriverOrderGetReq message = builder.build();

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        // The request is encoded first and then wrapped. The envelope's type value is what tells
        // the receiver how to decode the payload.
        binaryMsgBuilder.payload(ByteString.of(DriverOrderGetReq.ADAPTER.encode(message)));
        binaryMsgBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverOrderGetReq.getValue());

        BinaryMsg binaryMsg = binaryMsgBuilder.build();
        result = BinaryMsg.ADAPTER.encode(binaryMsg);

        return result;
    }

    /**
     * Builds an order-get request for a specific trip order. isCanceled is copied into both cancel
     * flags. It returns null when the order, its inner Order, the user token, or the publish id is
     * missing.
     */
    public static byte[] buildGetOrder(TripOrder tripOrder, boolean isCanceled) {
        byte [] result = null;

        //参数检查
        String phoneNum = ImConfig.getInstance().getUserToken();
        if (tripOrder == null || StringUtil.isEmpty(phoneNum) || tripOrder.mOrder == null) {
            return null;
        }

        // mPublishId becomes LastStatus.oid, while mOrder.mOrderId becomes the only sub_order_id
        // entry.
        String oid = tripOrder.mPublishId;
        if (TextUtils.isEmpty(oid)) {
            return null;
        }

        DriverOrderGetReq.Builder builder = new DriverOrderGetReq.Builder();

        builder.phone(ImConfig.getInstance().getDriverPhone());
        builder.token(ImConfig.getInstance().getUserToken());

        //==LastStatus==
        DriverOrderGetReq.LastStatus.Builder lastStatusBuilder = new DriverOrderGetReq.LastStatus.Builder();
        lastStatusBuilder.oid(oid);

        // down reports whether an audio file is already cached for this publish id. A non-empty
        // path gives 1 and an empty or null path gives 0.
        String mp3Path = DeviceInfoUtil.getCachedMp3Path(oid);
        boolean isFileExisted = !TextUtils.isEmpty(mp3Path);
        lastStatusBuilder.down(isFileExisted ? 1 : 0);

        List<String> subOrderId = new ArrayList<String>();

        String subOrderIdStr = tripOrder.mOrder.mOrderId;
        // An empty inner order id leaves sub_order_id as an empty list rather than a list holding
        // an empty string.
        if (!TextUtils.isEmpty(subOrderIdStr)) {
            subOrderId.add(subOrderIdStr);
        }
        lastStatusBuilder.sub_order_id(subOrderId);

        // LastStatus 其它字段
        int isCanceledFlag = isCanceled ? 1 : 0;
        lastStatusBuilder.cancel(isCanceledFlag);
        lastStatusBuilder.cancelOrder(isCanceledFlag);
        lastStatusBuilder.play(0);
        DriverOrderGetReq.LastStatus lastStatusMessage = lastStatusBuilder.build();
        builder.lastStatus(lastStatusMessage);

        double lng = LocateManager.getInstance().getLongitude(false);
        double lat = LocateManager.getInstance().getLatitude();

        if (!StringUtil.isLocationInvalid(lng, lat)) {
            builder.lng(lng);
            builder.lat(lat);
        }

        // Unlike buildDriverOrderGetReq, this request also carries the order's fast-car flag.
        builder.is_fastcar(tripOrder.mOrder.mIsFastCar);

        DriverOrderGetReq message = builder.build();

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        binaryMsgBuilder.payload(ByteString.of(DriverOrderGetReq.ADAPTER.encode(message)));
        binaryMsgBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverOrderGetReq.getValue());

        BinaryMsg binaryMsg = binaryMsgBuilder.build();

        // The log is written before encoding, so it shows the oid and cancel flag of every request
        // that passed the checks.
        DriverLog.logPush(String.format("push | getOrder | oid: %s, cancel: %d", oid, isCanceledFlag));

        result = BinaryMsg.ADAPTER.encode(binaryMsg);
        return result;
    }

    /**
     * Builds a deny-order request with the same checks and LastStatus layout as buildGetOrder, but
     * as a DriverDenyOrderReq with its own envelope type. It returns null under the same
     * missing-data conditions.
     */
    public static byte[] encodeDenyOrder(TripOrder tripOrder, boolean isCanceled) {

        byte [] result = null;
        //参数检查
        String phoneNum = ImConfig.getInstance().getUserToken();
        if (tripOrder == null || StringUtil.isEmpty(phoneNum) || tripOrder.mOrder == null) {
            return null;
        }

        String oid = tripOrder.mPublishId;
        if (TextUtils.isEmpty(oid)) {
            return null;
        }

        DriverDenyOrderReq.Builder builder = new DriverDenyOrderReq.Builder();

        builder.phone(ImConfig.getInstance().getDriverPhone());
        builder.token(ImConfig.getInstance().getUserToken());

        //==LastStatus==
        DriverDenyOrderReq.LastStatus.Builder lastStatusBuilder = new DriverDenyOrderReq.LastStatus.Builder();
        lastStatusBuilder.oid(oid);

        String mp3Path = DeviceInfoUtil.getCachedMp3Path(oid);
        boolean isFileExisted = !TextUtils.isEmpty(mp3Path);
        lastStatusBuilder.down(isFileExisted ? 1 : 0);

        List<String> subOrderId = new ArrayList<String>();
        Order order = tripOrder.mOrder;
        String subOrderIdStr = order.mOrderId;
        if (!TextUtils.isEmpty(subOrderIdStr)) {
            subOrderId.add(subOrderIdStr);
        }
        // The flag is read once so that the same value goes into the message and the log line
        // below.
        int isFastCarFlag = order.mIsFastCar;
        lastStatusBuilder.sub_order_id(subOrderId);

        builder.is_fastcar(isFastCarFlag);

        // LastStatus 其它字段
        int isCanceledFlag = isCanceled ? 1 : 0;
        lastStatusBuilder.cancel(isCanceledFlag);
        lastStatusBuilder.cancelOrder(isCanceledFlag);
        lastStatusBuilder.play(0);
        DriverDenyOrderReq.LastStatus lastStatusMessage = lastStatusBuilder.build();
        builder.lastStatus(lastStatusMessage);

        double lng = LocateManager.getInstance().getLongitude(false);
        double lat = LocateManager.getInstance().getLatitude();
        if (!StringUtil.isLocationInvalid(lng, lat)) {
            builder.lng(lng);
            builder.lat(lat);
        }

        // is_fastcar is assigned again from the same field, so the value set earlier is written
        // once more and does not change.
        builder.is_fastcar(tripOrder.mOrder.mIsFastCar);

        DriverDenyOrderReq message = builder.build();

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        binaryMsgBuilder.payload(ByteString.of(DriverDenyOrderReq.ADAPTER.encode(message)));
        binaryMsgBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverDenyOrderReq.getValue());

        BinaryMsg binaryMsg = binaryMsgBuilder.build();

        DriverLog.logPush(String.format("push | denyOrder | oid: %s, cancel: %d, isFastCar: %d", oid, isCanceledFlag, isFastCarFlag));

        result = BinaryMsg.ADAPTER.encode(binaryMsg);
        return result;
    }

    /**
     * Wraps the current AppState.mAppCheckState in a MonitorResultReq envelope. It has no null
     * return path and no login check, and it sends whatever value the field holds when called.
     */
    public static byte[] encodeMonitorResult() {
        MonitorResultReq.Builder builder = new MonitorResultReq.Builder();
        builder.pkgRsp(AppState.mAppCheckState);
        MonitorResultReq monitorResultReq = builder.build();

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        binaryMsgBuilder.payload(ByteString.of(MonitorResultReq.ADAPTER.encode(monitorResultReq)));
        binaryMsgBuilder.type(DispatchMessageType.kDispatchMessageTypeMonitorResultReq.getValue());

        BinaryMsg binaryMsg = binaryMsgBuilder.build();

        return BinaryMsg.ADAPTER.encode(binaryMsg);
    }

    /**
     * Builds a coordinate report for the collection service, including position, fix source, work
     * state and UI and dispatch status. Its envelope type comes from CollectSvrMessageType rather
     * than DispatchMessageType. It returns null unless both coordinates exceed 0.1.
     */
    public static byte[] encodeCollectCoordinate() {
        byte[] result = null;

        //参数检查
        double lng = LocateManager.getInstance().getLongitude(false);
        double lat = LocateManager.getInstance().getLatitude();
        // This is a different test from StringUtil.isLocationInvalid. Zero, negative or tiny
        // values all return null, so lng -73.9 is rejected even though lat 40.7 passes.
        if (!(lng > 0.1f && lat > 0.1f)) {
            return null;
        }

        boolean isGps = LocateManager.getInstance().isGpsLocated();
        double accuracy = LocateManager.getInstance().getLastAccuracy();

        CollectSvrCoordinateReq.Builder collectSvrCoordinateReqBuilder = new CollectSvrCoordinateReq.Builder();
        collectSvrCoordinateReqBuilder.phone(ImConfig.getInstance().getDriverPhone());
        collectSvrCoordinateReqBuilder.lng(lng);
        collectSvrCoordinateReqBuilder.lat(lat);

        // Altitude, bearing and speed are sent only for a GPS fix. A network fix sends the source
        // and accuracy alone. Altitude is narrowed to float.
        if (isGps) {
            collectSvrCoordinateReqBuilder.gps_source(GPSSource.GPSSourceFromGPSModel.getValue());
            collectSvrCoordinateReqBuilder.altitude((float)LocateManager.getInstance().getLastAltitude());
            collectSvrCoordinateReqBuilder.direction(LocateManager.getInstance().getLastBearing());
            collectSvrCoordinateReqBuilder.speed(LocateManager.getInstance().getLastSpeed());
        } else {
            collectSvrCoordinateReqBuilder.gps_source(GPSSource.GPSSourceFromNetwork.getValue());
        }

        collectSvrCoordinateReqBuilder.accuracy(accuracy);
        if (PushStateHelper.getInstance().hasAirPressure()) {
            collectSvrCoordinateReqBuilder.air_pressure(PushStateHelper.getInstance().getAirPressure());
        }
        collectSvrCoordinateReqBuilder.type(CoordinateType.GCJ_02);
        // pull_peer mirrors PushManager.sPushPaused at the moment of the call.
        collectSvrCoordinateReqBuilder.pull_peer(PushManager.sPushPaused);

        // Work state maps to state and listen_status. Off work gives state 2 and listen 1. At
        // work, state is 1 and order mode 2 gives listen 4, mode 1 gives 3, and any other mode,
        // such as 0, gives 2.
        if (AppState.mAtWork) {
            collectSvrCoordinateReqBuilder.state(1);

            int orderMode = OrderSettings.getInstance().getOrderMode();
            if (orderMode == 2) {
                // listen_status is set as a builder field directly instead of through a setter,
                // and the effect on the built message is the same.
                collectSvrCoordinateReqBuilder.listen_status = 4;

            } else if (orderMode == 1) {
                collectSvrCoordinateReqBuilder.listen_status = 3;

            } else {
                collectSvrCoordinateReqBuilder.listen_status = 2;
            }
        } else {
            collectSvrCoordinateReqBuilder.state(2);
            collectSvrCoordinateReqBuilder.listen_status = 1;
        }
        collectSvrCoordinateReqBuilder.rt_status(UiStateManager.getInstance().getCurrentState());
        collectSvrCoordinateReqBuilder.bizstatus(TripOrderManager.getInstance().getDispatchStatus());

        collectSvrCoordinateReqBuilder.assign_model(OrderSettings.getInstance().getAssignStatusOrDefault());

        CollectSvrCoordinateReq collectSvrCoordinateReq = collectSvrCoordinateReqBuilder.build();

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        binaryMsgBuilder.type(CollectSvrMessageType.kCollectSvrMessageTypeCollectSvrCoordinateReq.getValue());
        binaryMsgBuilder.payload(ByteString.of(CollectSvrCoordinateReq.ADAPTER.encode(collectSvrCoordinateReq)));
        BinaryMsg binaryMsg = binaryMsgBuilder.build();
        // Wire.get returns 0 when gps_source is unset. In practice it is always set above, so the
        // log shows the chosen source value.
        DriverLog.logLocation(String.format("collect | lng: %f, lat: %f,  accuracy: %f, isGps: %d,", lng, lat, accuracy, Wire.get(collectSvrCoordinateReq.gps_source, 0)));
        result = BinaryMsg.ADAPTER.encode(binaryMsg);

        return result;
    }

    /**
     * Encodes a bare UserAgent message with OS, device, app version, network and optionally
     * location. The result is not wrapped in a BinaryMsg.
     */
    public static byte[] encodeUserAgent() {
        UserAgent.Builder builder = new UserAgent.Builder();
        String systemVersion = DeviceInfoUtil.getOsVersion();
        String model = DeviceInfoUtil.getDeviceModel();
        String clientVersion = DeviceInfoUtil.getAppVersionName();
        // Index 1 is used as the network type and index 0 as the carrier, so the returned array
        // must have at least two elements. Empty entries leave those fields unset.
        String[] netWork = DeviceInfoUtil.getNetworkExtraAndSubtype();
        builder.os_type("android");
        builder.os_ver(systemVersion);
        builder.model(model);
        builder.client_ver(clientVersion);
        if (!TextUtils.isEmpty(netWork[1])) {
            builder.network(netWork[1]);
        }
        if (!TextUtils.isEmpty(netWork[0])) {
            builder.carrier_operator(netWork[0]);
        }

        double lng = LocateManager.getInstance().getLongitude(false);
        double lat = LocateManager.getInstance().getLatitude();
        // Location uses the same above-0.1 rule as encodeCollectCoordinate.
        boolean locationValid = (lng > 0.1f) && (lat > 0.1f);
        if (locationValid) {
            // The format is the coordinate type's integer value, then lng and lat with five
            // decimals. For example, lng 116.4 and lat 39.9 give "<type>,116.40000,39.90000".
            String mapLocation = String.format("%d,%3.5f,%3.5f", CoordinateType.GCJ_02.getValue(), lng, lat);
            DriverLog.logInfo("pushLocation", mapLocation);
            builder.location(mapLocation);
        }

        // The log prints both network entries even when they are empty or null, and null appears
        // as "null".
        DriverLog.logPush(String.format("generateUserAgent newWork0: %s netWork1: %s model: %s", netWork[0], netWork[1], model));

        return UserAgent.ADAPTER.encode(builder.build());
    }

    /**
     * Builds a filter-order request from values passed by the caller rather than from a TripOrder.
     * delta goes into filter_type and history into history_num. It returns null when orderId or
     * the user token is empty or subOrderId is null.
     */
    public static byte[] encodeFilterOrder(String orderId, String[] subOrderId, int delta, ByteString sendInfo, int assignType, int isFastCar, String pushToken, int history) {

        //参数检查
        String phoneNum = ImConfig.getInstance().getUserToken();
        if (TextUtils.isEmpty(orderId) || subOrderId == null || TextUtils.isEmpty(phoneNum)) {
            return null;
        }

        TaxiDriverFilterOrderReq.Builder filterOrderReqBuilder = new TaxiDriverFilterOrderReq.Builder();
        filterOrderReqBuilder.order_id(orderId);
        filterOrderReqBuilder.filter_type(delta);

        // sendInfo is optional. It has the same ByteString form that buildBroadcastExtraInfo
        // produces.
        if (sendInfo != null) {
            filterOrderReqBuilder.send_info(sendInfo);
        }

        int length = subOrderId.length;
        List<String> listSubOrderId = new ArrayList<String>();

        // Empty and null ids are dropped. For example, {"a", "", null} becomes ["a"], and an empty
        // array gives an empty list, which is still sent.
        for (int i = 0; i < length; ++i) {
            String idStr = subOrderId[i];
            if (!TextUtils.isEmpty(idStr)) {
                listSubOrderId.add(idStr);
            }
        }

        // The token field is filled from phoneNum, which holds ImConfig's user token, not the
        // driver phone. The phone is set separately below and only when it is non-empty.
        filterOrderReqBuilder.token(phoneNum);
        filterOrderReqBuilder.sub_order_id(listSubOrderId);
        filterOrderReqBuilder.assignType(assignType);
        filterOrderReqBuilder.is_fastcar(isFastCar);
        filterOrderReqBuilder.history_num(history);
        if (!TextUtils.isEmpty(pushToken)) {
            filterOrderReqBuilder.push_token(pushToken);
        }
        String driver_phone = ImConfig.getInstance().getDriverPhone();
        if (!TextUtils.isEmpty(driver_phone)) {
            filterOrderReqBuilder.phone(driver_phone);
        }

        TaxiDriverFilterOrderReq filterOrderReq = filterOrderReqBuilder.build();

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        binaryMsgBuilder.type(DispatchMessageType.kDispatchMessageTypeTaxiDriverFilterOrderReq.getValue());
        binaryMsgBuilder.payload(ByteString.of(TaxiDriverFilterOrderReq.ADAPTER.encode(filterOrderReq)));

        BinaryMsg binaryMsg = binaryMsgBuilder.build();

        return BinaryMsg.ADAPTER.encode(binaryMsg);
    }

    /**
     * Reports a listen-order exception with the caller's type and id. vcode is fixed at "2". There
     * is no null path here, so the token is sent as stored, even if it is empty.
     */
    public static byte[] encodeDetectListenOrderException(int type,long id) {


        TaxiDriverDetectListenOrderExceptionReq.Builder  builder =  new TaxiDriverDetectListenOrderExceptionReq.Builder();
        builder.listenOrderExceptionType(type);

        builder.id(id);

        builder.vcode("2");

        builder.token(ImConfig.getInstance().getUserToken());

        TaxiDriverDetectListenOrderExceptionReq message = builder.build();

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        binaryMsgBuilder.type(DispatchMessageType.kDispatchMessageTypeTaxiDriverDetectListenOrderExceptionReq.getValue());
        binaryMsgBuilder.payload(ByteString.of(TaxiDriverDetectListenOrderExceptionReq.ADAPTER.encode(message)));

        BinaryMsg binaryMsg = binaryMsgBuilder.build();

        return BinaryMsg.ADAPTER.encode(binaryMsg);
    }

    /**
     * Builds a grab request for a trip order. broadcastId comes from mPublishId, assignType comes
     * from the inner order, and the single sub order id is included when it is non-empty. It
     * returns null under the same missing-data conditions as buildGetOrder.
     */
    public static byte[] encodeGrabOrder(TripOrder tripOrder) {
        byte [] result = null;

        //参数检查
        String phoneNum = ImConfig.getInstance().getUserToken();

        if (tripOrder == null || StringUtil.isEmpty(phoneNum) || tripOrder.mOrder == null) {
            return null;
        }

        if (TextUtils.isEmpty(tripOrder.mPublishId)) {
            return null;
        }

        DriverGrabOrderReq.Builder builder = new DriverGrabOrderReq.Builder();

        // Phone is optional here, while the token was already required by the check above.
        String phone = ImConfig.getInstance().getDriverPhone();
        if (!TextUtils.isEmpty(phone)) {
            builder.phone(phone);
        }

        builder.token(phoneNum);
        builder.assignType(tripOrder.mOrder.mAssignType);
        builder.broadcastId(tripOrder.mPublishId);

        List<String> subOrderId = new ArrayList<String>();

        String subOrderIdStr = tripOrder.mOrder.mOrderId;
        if (!TextUtils.isEmpty(subOrderIdStr)) {
            subOrderId.add(subOrderIdStr);
        }
        builder.subOrderId(subOrderId);

        double lng = LocateManager.getInstance().getLongitude(false);
        double lat = LocateManager.getInstance().getLatitude();

        if (!StringUtil.isLocationInvalid(lng, lat)) {
            builder.lng(lng);
            builder.lat(lat);
        }

        DriverGrabOrderReq message = builder.build();

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        binaryMsgBuilder.payload(ByteString.of(DriverGrabOrderReq.ADAPTER.encode(message)));
        binaryMsgBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverGrabOrderReq.getValue());

        BinaryMsg binaryMsg = binaryMsgBuilder.build();
        result = BinaryMsg.ADAPTER.encode(binaryMsg);

        return result;
    }

    /**
     * Builds a fare request entirely from the arguments, with no checks. is_price_conf is always
     * 1. Nothing is read from ImConfig, so the caller supplies phone and token.
     */
    public static byte[] encodeDriverOrderMoney(
            String oid,
            String phone,
            String token,
            List<LocationInfo> info,
            List<FeeInfoItem> new_fee_info) {

        DriverOrderMoneyGetReq.Builder builder = new DriverOrderMoneyGetReq.Builder();
        builder.oid(oid);
        builder.phone(phone);
        builder.token(token);
        builder.info(info);
        builder.new_fee_info(new_fee_info);
        builder.is_price_conf(1);

        DriverOrderMoneyGetReq message = builder.build();
        byte [] dataContent = DriverOrderMoneyGetReq.ADAPTER.encode(message);

        BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
        binaryMsgBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverOrderMoneyGetReq.getValue());
        // The offset 0 and the full length cover the whole encoded array, so this wraps the same
        // bytes as ByteString.of(dataContent).
        binaryMsgBuilder.payload(ByteString.of(dataContent, 0, dataContent.length));

        return BinaryMsg.ADAPTER.encode(binaryMsgBuilder.build());
    }


    /**
     * Encodes a broadcast send count as DriverBroadcastOrderExtraInfo bytes without any envelope.
     * parseOrderComingPush uses it to fill sendInfo.
     */
    public static ByteString buildBroadcastExtraInfo(int broadcastTimes) {
        DriverBroadcastOrderExtraInfo.Builder builder = new DriverBroadcastOrderExtraInfo.Builder();
        builder.send_num(broadcastTimes);
        DriverBroadcastOrderExtraInfo driverBroadcastOrderExtraInfo = builder.build();
        return ByteString.of(DriverBroadcastOrderExtraInfo.ADAPTER.encode(driverBroadcastOrderExtraInfo));
    }

    /**
     * Rebuilds an order-coming push as a BinaryMsg of PushMessageType
     * kPushMessageTypeTaxiDriverOrderComingReq. The order JSON sits as a string under
     * data.pull_data and is parsed again here. Any missing piece breaks out of the do-while(false)
     * block, so the method returns null instead of a partial message.
     */
    public static BinaryMsg parseOrderComingPush(JSONObject payload) {
        BinaryMsg binaryMsg = null;

        do {
            if (null == payload) {
                break;
            }
            JSONObject pushData = payload.optJSONObject("data");
            if (null == pushData) {
                break;
            }
            // optString returns "" when pull_data is missing. new JSONObject("") then throws, the
            // exception is caught, and pullDataJson stays null, which ends the block at the null
            // check below.
            String pull_data = pushData.optString("pull_data");
            JSONObject pullDataJson = null;
            try {
                pullDataJson = new JSONObject(pull_data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The log runs before the null check, so a failed parse is logged as the text "null".
            DriverLog.logInfo("OrderComing", "" + pullDataJson);
            if (null == pullDataJson) {
                break;
            }
            String borderCastId = pullDataJson.optString("broadcastId");
            if (TextUtils.isEmpty(borderCastId)) {
                break;
            }
            BinaryMsg.Builder binaryMsgBuilder = new BinaryMsg.Builder();
            binaryMsgBuilder.type = PushMessageType.kPushMessageTypeTaxiDriverOrderComingReq.getValue();

            TaxiDriverOrderComingReq.Builder comingReqBuilder = new TaxiDriverOrderComingReq.Builder();
            comingReqBuilder.broadcastId = borderCastId;
            // The org.json opt getters fill missing keys with defaults: optInt gives 0, optString
            // gives "", and optDouble without a fallback gives NaN.
            comingReqBuilder.carpool = pullDataJson.optInt("carpool");
            comingReqBuilder.text = pullDataJson.optString("text");
            comingReqBuilder.key = pullDataJson.optString("key");
            int send_num = pullDataJson.optInt("send_num");

            // send_num is not stored as an int. It is encoded into the extra-info bytes, so a
            // missing value is sent as send_num 0 inside those bytes.
            comingReqBuilder.sendInfo = DispatchMessageEncoder.buildBroadcastExtraInfo(send_num);

            // extraInfo and timeout are optional objects. When a key is absent, that submessage is
            // left unset rather than filled with zeros.
            JSONObject extraInfo = pullDataJson.optJSONObject("extraInfo");
            if ( null != extraInfo) {
                TaxiExtraInfo.Builder extraInfoBuilder = new TaxiExtraInfo.Builder();
                extraInfoBuilder.bonus = extraInfo.optInt("bonus");
                extraInfoBuilder.score = extraInfo.optInt("score");
                extraInfoBuilder.price = extraInfo.optInt("price");
                extraInfoBuilder.title = extraInfo.optString("title");
                extraInfoBuilder.description = extraInfo.optString("description");
                comingReqBuilder.extraInfo = extraInfoBuilder.build();
            }

            JSONObject timeout = pullDataJson.optJSONObject("timeout");
            if (null != timeout) {
                TaxiTimeout.Builder timeoutBuilder = new TaxiTimeout.Builder();
                timeoutBuilder.strive = timeout.optInt("strive");
                timeoutBuilder.consult = timeout.optInt("consult");
                timeoutBuilder.waitRob = timeout.optInt("waitRob");
                timeoutBuilder.strive4look = timeout.optInt("strive4look");
                timeoutBuilder.waitRobob4look = timeout.optInt("waitRobob4look");
                timeoutBuilder.ospreyPK = timeout.optInt("ospreyPK");
                comingReqBuilder.timeout = timeoutBuilder.build();
            }

            // A missing or empty orders array returns null, even though the header fields above
            // are already filled.
            JSONArray orders = pullDataJson.optJSONArray("orders");
            if ( null == orders || orders.length() == 0) {
                break;
            }
            comingReqBuilder.orders = new ArrayList<TaxiOrder>();
            for (int i = 0; i < orders.length(); ++i) {
                JSONObject orderJson = null;
                try {
                    // getJSONObject throws for an entry that is not an object. That entry is
                    // skipped and the loop goes on, so the list can end up shorter than the array,
                    // or even empty.
                    orderJson = orders.getJSONObject(i);

                    TaxiOrder.Builder takeTaxiOrderBuilder = new TaxiOrder.Builder();
                    takeTaxiOrderBuilder.orderId = orderJson.optString("orderId");
                    // mediaType defaults to 1 when absent, while the other ints default to 0. The
                    // coordinates read with optDouble become NaN when missing.
                    takeTaxiOrderBuilder.mediaType = orderJson.optInt("mediaType", 1);
                    takeTaxiOrderBuilder.timeLinessType = orderJson.optInt("timeLinessType");
                    takeTaxiOrderBuilder.setOffTime = orderJson.optLong("setOffTime");
                    takeTaxiOrderBuilder.from = orderJson.optString("from");
                    takeTaxiOrderBuilder.to = orderJson.optString("to");
                    takeTaxiOrderBuilder.fromLongitude = orderJson.optDouble("fromLongitude");
                    takeTaxiOrderBuilder.fromLatitude = orderJson.optDouble("fromLatitude");
                    takeTaxiOrderBuilder.toLongitude = orderJson.optDouble("toLongitude");
                    takeTaxiOrderBuilder.toLatitude = orderJson.optDouble("toLatitude");
                    takeTaxiOrderBuilder.extraInfo = orderJson.optString("extraInfo");
                    takeTaxiOrderBuilder.tip = orderJson.optInt("tip");
                    takeTaxiOrderBuilder.dist = orderJson.optInt("dist");
                    takeTaxiOrderBuilder.voiceUrl = orderJson.optString("voiceUrl");
                    takeTaxiOrderBuilder.assignType = orderJson.optInt("assignType");
                    takeTaxiOrderBuilder.is_fastcar = orderJson.optInt("is_fastcar");
                    takeTaxiOrderBuilder.push_token = orderJson.optString("push_token");
                    takeTaxiOrderBuilder.history_num = orderJson.optInt("history_num");
                    takeTaxiOrderBuilder.is_destination_hide = orderJson.optInt("is_destination_hide");
                    takeTaxiOrderBuilder.tripDistance = orderJson.optInt("tripDistance");

                    TaxiOrder taxiOrder = takeTaxiOrderBuilder.build();
                    comingReqBuilder.orders.add(taxiOrder);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 听单模式
            comingReqBuilder.orderMode = pullDataJson.optInt("orderMode");
            // 司机上班时接单模式
            comingReqBuilder.orderPattern = pullDataJson.optInt("orderPattern");
            // These driver-preference fields use 0 or false when a key is absent. preferLongitude
            // and preferLatitude pass an explicit 0 so they are never NaN.
            comingReqBuilder.preferDistance = pullDataJson.optInt("preferDistance");
            // 希望到达的目的地经度 默认0
            comingReqBuilder.preferLongitude = pullDataJson.optDouble("preferLongitude", 0);
            // 希望到达的目的地纬度
            comingReqBuilder.preferLatitude = pullDataJson.optDouble("preferLatitude", 0);
            // 希望出发时间
            comingReqBuilder.preferStartTime = pullDataJson.optLong("preferStartTime", 0);
            // 希望出发时间结束
            comingReqBuilder.preferToTime = pullDataJson.optLong("preferToTime", 0);
            comingReqBuilder.onBoard = pullDataJson.optInt("onBoard");
            // 是否开启拼车模式
            comingReqBuilder.isEnableCarSharingMode = pullDataJson.optBoolean("isEnableCarSharingMode", false);
            // 是否听附近送家
            comingReqBuilder.listenNearHome = pullDataJson.optInt("listenNearHome");
            // 是否回家模式
            comingReqBuilder.goHome = pullDataJson.optInt("goHome");
            // 是否忙碌
            comingReqBuilder.busy = pullDataJson.optInt("busy");
            comingReqBuilder.assignStatus = pullDataJson.optInt("assignStatus");
            comingReqBuilder.fastcar_sw = pullDataJson.optInt("fastcar_sw");
            comingReqBuilder.auto_grab_flag = pullDataJson.optInt("auto_grab_flag");
            comingReqBuilder.forcePlay = pullDataJson.optInt("forcePlay");

            // Only after every field is set is the request encoded and stored as the payload. The
            // envelope's type was already assigned when the builder was created.
            TaxiDriverOrderComingReq taxiDriverOrderComingReq = comingReqBuilder.build();
            binaryMsgBuilder.payload = ByteString.of(TaxiDriverOrderComingReq.ADAPTER.encode(taxiDriverOrderComingReq));

            binaryMsg = binaryMsgBuilder.build();

        } while (false);

        // This is null on every break path and the built envelope otherwise.
        return binaryMsg;
    }
}
