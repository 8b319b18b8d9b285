// Stand-in server: a passenger's order reaching the drivers, and the order endpoints the grab and trip
// files leave (report, deny, pull, push relation, carpool, ending an order). A
// passenger order placed through /passenger/order is stored and pushed to every online driver signed
// in on the push channel (frame type 4, kMsgTypeAppPushMessageReq, holding a BinaryMsg of type 1 with a
// TaxiDriverOrderComingReq: the message MainActivity decodes through PushMessageParser).
package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.DriverApi.answer;
import static stubserver.DriverApi.obj;
import static stubserver.DriverApi.ok;

public final class OrderApi {
    static final String ORDER_GONE = answer(1005001, "订单已不存在");
    /** The reasons a driver may give for turning an order down, numbered from 1 (going off duty). */
    static final String[] DENY_REASONS = {"我要下班", "离乘客太远", "不顺路"};

    private OrderApi() {
    }

    static double num(StandInServer.Request r, String name) {
        try {
            return Double.parseDouble(r.param(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** TaxiDriverOrderComingReq (push type 1), the order card MainActivity reads (PushMessageParser). */
    static byte[] orderComing(Store.Order o) {
        int metres = (int) Store.distanceMetres(o.fromLat, o.fromLng, o.toLat, o.toLng);
        String text = "从" + o.from + "到" + o.to + String.format(java.util.Locale.US, "，%.1f公里", metres / 1000.0);
        byte[] extra = new Proto().int64(1, 0).str(4, "实时").str(5, o.from).toBytes();
        byte[] timeout = new Proto().int64(1, 10).int64(3, 1).int64(4, 10).int64(5, 1).toBytes();
        byte[] order = new Proto().str(1, o.oid).int64(2, 1).int64(3, 0).int64(4, o.createdAt / 1000)
                .str(5, o.from).str(6, o.to).dbl(7, o.fromLng).dbl(8, o.fromLat).dbl(9, o.toLng).dbl(10, o.toLat)
                .int64(12, o.tip).int64(13, metres).int64(15, o.assigned ? 1 : 0).int64(16, 0).str(17, o.key).int64(20, metres).toBytes();
        return new Proto().str(1, o.oid).str(3, text).str(4, o.key).bytes(6, extra).bytes(7, timeout)
                .bytes(8, order).toBytes();
    }

    /** The deny reasons as d_getconfig hands them out: id and text. */
    static List<Object> denyReasons() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < DENY_REASONS.length; i++) {
            list.add(obj("id", i + 1, "reason", DENY_REASONS[i]));
        }
        return list;
    }

    /** Sends an app push (frame type 4) of the given BinaryMsg type; false when the driver has no link. */
    static boolean push(StandInServer server, String phone, int type, byte[] payload) {
        return phone != null && server.push.send(phone, 4, Proto.binaryMsg(type, payload));
    }

    /** The driver's own order, or null. */
    static Store.Order own(StandInServer server, Store.Driver d, String oid) {
        Store.Order o = server.store.orders.get(String.valueOf(oid));
        return o != null && d.phone.equals(o.driverPhone) ? o : null;
    }

    static void install(StandInServer server) {
        Store store = server.store;

        // A passenger orders a ride (from, to, their coordinates, phone, tip): the order waits for a
        // driver and goes to every online driver, as an assigned one (which a driver may turn down
        // with a reason) with assign=1. Answers the order, its fare and the drivers reached.
        server.path("/passenger/order", r -> {
            if (r.param("from") == null || r.param("to") == null) {
                return answer(1, "请填写起点和终点");
            }
            Store.Order o = store.addOrder(r.param("from"), num(r, "from_lat"), num(r, "from_lng"),
                    r.param("to"), num(r, "to_lat"), num(r, "to_lng"));
            o.passengerPhone = r.param("phone") != null ? r.param("phone") : "";
            o.tip = (int) num(r, "tip");
            o.assigned = "1".equals(r.param("assign"));
            List<String> reached = new ArrayList<>();
            for (Store.Driver d : store.drivers.values()) {
                if (d.online && push(server, d.phone, 1, orderComing(o))) {
                    reached.add(d.phone);
                }
            }
            return ok("oid", o.oid, "trip_id", o.tripId, "fare", o.fareFen / 100.0, "drivers", reached);
        });

        // The operator's notice to every online driver (push type 10, DriverMsgBroadcastReq): shown in
        // the home feed and the message centre; top=1 pins it; a tap opens portal_url, else the screen of
        // the button code portal_type.
        server.path("/operator/notice", r -> {
            if (r.param("text") == null || r.param("text").isEmpty()) {
                return answer(1, "请填写通知内容");
            }
            long now = System.currentTimeMillis() / 1000;
            byte[] notice = new Proto().int64(1, "1".equals(r.param("top")) ? 1 : 0).int64(2, 0).int64(3, now)
                    .int64(4, now + 86400).str(5, r.param("title") != null ? r.param("title") : "通知")
                    .str(6, r.param("text")).int64(7, (long) num(r, "portal_type")).str(8, r.param("portal_url")).toBytes();
            List<String> reached = new ArrayList<>();
            for (Store.Driver d : store.drivers.values()) {
                if (d.online && push(server, d.phone, 10, notice)) {
                    reached.add(d.phone);
                }
            }
            return ok("drivers", reached);
        });

        DriverApi.signedIn(server, "d_report", (d, r) -> ok());
        // A driver turns an offered order down with one of the reasons: it stays open for the others.
        DriverApi.signedIn(server, "d_deny_order/submitReason", (d, r) -> {
            int reason = (int) num(r, "reason");
            if (reason < 1 || reason > DENY_REASONS.length) {
                return answer(1005017, "请选择原因");
            }
            return store.orders.containsKey(String.valueOf(r.param("oid"))) ? ok() : ORDER_GONE;
        });
        // An order the app missed on the push channel, fetched by id while it still waits for a driver.
        DriverApi.signedIn(server, "d_pullorder", (d, r) -> {
            Store.Order o = store.orders.get(String.valueOf(r.param("orderId")));
            return o == null || o.state != 0 ? ORDER_GONE : ok("oid", o.oid, "from", o.from, "to", o.to,
                    "from_lat", o.fromLat, "from_lng", o.fromLng, "to_lat", o.toLat, "to_lng", o.toLng);
        });
        DriverApi.signedIn(server, "d_push_relation", (d, r) -> {
            Store.Order o = own(server, d, r.param("oid"));
            return o == null ? ORDER_GONE : ok("type", 0, "oid", o.oid);
        });
        DriverApi.signedIn(server, "d_carpool", (d, r) -> ok());
        // The older trip screens end an order before the trip; the tips list the ways to end one.
        DriverApi.signedIn(server, "d_terminateorder", (d, r) -> {
            Store.Order o = own(server, d, r.param("oid"));
            if (o == null) {
                return ORDER_GONE;
            }
            if (o.state >= 6) {
                return answer(1005010, "行程已结束，无法结束订单");
            }
            o.state = 4;
            return ok("relation_del", 1);
        });
        server.api("d_terminateordertips", r -> ok("rule_link", server.apiHost() + "rules.html",
                "not_contact", obj("alert", "联系不上乘客", "confirm", "结束订单"),
                "broke_appointment", obj("alert", "乘客未到", "confirm", "结束订单"),
                "terminate_order", obj(
                        "agreement", obj("alert", "已与乘客协商一致", "confirm", "结束订单", "cancel", "返回"),
                        "complaint", obj("alert", "投诉乘客", "confirm", "投诉", "cancel", "返回"),
                        "special", obj("alert", "其他情况", "confirm", "结束订单", "cancel", "返回"))));
    }
}
