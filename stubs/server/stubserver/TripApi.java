// Stand-in server: the trip endpoints (api/v2/d_*) of the pick-up, pay, rate, remind, cancel,
// complain, search and free-ride screens, and the passenger's side of a trip (paths /passenger/*).
// Each order's trip state and money are kept beside the store's orders.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TripApi {

    /** What a trip adds to a store order. */
    public static class Trip {
        /** The fare the driver asked the passenger to pay (d_letpay); 0 until then. */
        public long askedFen;
        public long otherFen;
        /** "cash" or "online" once paid. */
        public String paidBy;
        public boolean cancelledByPassenger;
        public String cancelReason = "";
        public int commentScore;
        public String commentText = "";
        public String commentTags = "";
        public boolean reminded;
        public int complaintType;
        public String complaintText;
    }

    /** A driver's preferred destination and hours (free ride). */
    public static class Prefer {
        public String address;
        public double lat, lng;
        public String hours;
    }

    /** The places the search answers from, besides the addresses of the orders. */
    private static final Object[][] PLACES = {
            {"中心火车站", "车站广场1号", 39.9050, 116.4270},
            {"城市机场", "机场路", 40.0800, 116.5850},
            {"北城医院", "北大街18号", 39.9500, 116.4100},
            {"西市场", "市场巷7号", 39.9120, 116.3500},
            {"大学东门", "大学路", 39.9990, 116.3260},
            {"港湾商场", "港湾大道66号", 39.8900, 116.4600},
    };

    public final Map<String, Trip> trips = new ConcurrentHashMap<>();
    public final Map<String, Prefer> prefers = new ConcurrentHashMap<>();
    private final StandInServer server;

    private TripApi(StandInServer server) {
        this.server = server;
    }

    public Trip trip(String oid) {
        return trips.computeIfAbsent(oid, k -> new Trip());
    }

    public static TripApi install(StandInServer server) {
        TripApi api = new TripApi(server);
        server.trips = api;
        server.api("d_nearby", r -> api.step(r, 1, 3));
        server.api("d_arrived", r -> api.step(r, 3, 5));
        server.api("d_getoff", r -> api.step(r, 5, 6));
        server.api("d_getextrainfo", api::extraInfo);
        server.api("d_getorderdetail", api::orderDetail);
        server.api("d_letpay", api::letPay);
        server.api("d_getcash", api::getCash);
        server.api("d_commentdetail", api::commentDetail);
        server.api("d_comment", api::comment);
        server.api("d_urgemoney/get_urge_detail", api::urgeDetail);
        server.api("d_urgemoney/commit_urge", api::commitUrge);
        server.api("d_cancel_reason", api::cancelPage);
        server.api("d_guide/dDriverCancel", api::cancelPage);
        server.api("d_cancel_reason/submit", api::cancelSubmit);
        server.api("d_complaint", api::complaint);
        server.api("d_placesuggestion", api::placeSuggestion);
        server.api("d_addrrecommend", api::addrRecommend);
        server.api("d_setprefer/address", api::setPrefer);
        server.api("d_getcharge", api::chargePage);
        server.path("/driver/pages/complaint.html", api::complaintPage);
        server.path("/passenger/pay", api::passengerPays);
        server.path("/passenger/cancel", api::passengerCancels);
        return api;
    }

    /** The driver's order named by oid, cancelled or not; null with the error answer in error[0]. */
    private Store.Order ownOrder(StandInServer.Request r, String[] error) {
        Store.Driver driver = DriverApi.driver(server, r);
        if (driver == null) {
            error[0] = DriverApi.TOKEN_EXPIRED;
            return null;
        }
        Store.Order order = server.store.orders.get(String.valueOf(r.param("oid")));
        if (order == null || !driver.phone.equals(order.driverPhone)) {
            error[0] = DriverApi.answer(1005001, "这不是您的订单");
            return null;
        }
        return order;
    }

    /** The driver's taken order named by oid; null with the error answer in error[0]. */
    private Store.Order order(StandInServer.Request r, String[] error) {
        Store.Order order = ownOrder(r, error);
        if (order != null && order.state == 4) {
            Trip trip = trip(order.oid);
            error[0] = DriverApi.answer(1005007, "订单已取消", "msg", trip.cancelReason,
                    "cancelReason", trip.cancelReason);
            return null;
        }
        return order;
    }

    /** Moves a taken order one step: from a state at or below `from` to `to`. */
    private Object step(StandInServer.Request r, int from, int to) {
        String[] error = new String[1];
        Store.Order order = order(r, error);
        if (order == null) {
            return error[0];
        }
        if (order.state == 7) {
            return DriverApi.answer(1005009, "订单已支付");
        }
        if (order.state > from && order.state != to) {
            return DriverApi.answer(1005010, "订单已过这一步");
        }
        order.state = to;
        if (to != 6) {
            return DriverApi.ok("toastMsg", "", "relation_del", 1);
        }
        // Got off: the metered fare from the trip's length, offered as the fare to ask for.
        order.fareFen = meteredFen(order);
        String yuan = yuan(order.fareFen);
        return DriverApi.ok("oid", order.oid, "price", yuan, "show_price", yuan, "tip", "0",
                "driverCanLetPay", "1", "is_end_charge", 1, "input_price", yuan, "input_change", 0,
                "price_desc", "起步价加里程费");
    }

    static final long START_FEN = 1000;
    static final long PER_KM_FEN = 200;

    /** The start fee and a rate a kilometre of straight-line distance. */
    static long meteredFen(Store.Order order) {
        double km = distanceKm(order.fromLat, order.fromLng, order.toLat, order.toLng);
        return START_FEN + Math.round(km * PER_KM_FEN);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String yuan(long fen) {
        return String.format(java.util.Locale.US, "%.2f", fen / 100.0);
    }

    private Object extraInfo(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = order(r, error);
        if (order == null) {
            return error[0];
        }
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("content", "请按计价器显示的金额收费");
        notice.put("highlight", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("passenger_credit_info", "");
        data.put("banner_driving_txt", "从" + order.from + "到" + order.to);
        data.put("free_time", 0);
        data.put("letpay_notice", notice);
        data.put("extrainfo", DriverApi.obj("useTaxi", passenger(server, order)));
        // the chat with the order's passenger: their chat user id and name, and the order's key
        Store.Passenger passenger = server.store.passenger(order);
        data.put("im_session_info", DriverApi.obj("uid", String.valueOf(passenger.uid), "uname", passenger.name,
                "skey", order.key));
        return DriverApi.ok("data", data);
    }

    /** The passenger's contact as the app reads it: the phone, and the order's protected-number binding. */
    static Map<String, Object> passenger(StandInServer server, Store.Order order) {
        return DriverApi.obj("phone", order.passengerPhone, "virtualData", server.sdk.bindData(order));
    }

    /** The fare parts of an order, as the pay info items. */
    private List<Map<String, Object>> payItems(Store.Order order, Trip trip) {
        List<Map<String, Object>> items = new ArrayList<>();
        long fare = trip.askedFen > 0 ? trip.askedFen : order.fareFen;
        items.add(item("车费", yuan(fare)));
        if (trip.otherFen > 0) {
            items.add(item("其他费用", yuan(trip.otherFen)));
        }
        return items;
    }

    private static Map<String, Object> item(String name, String value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("value", value);
        return item;
    }

    /** The app's order state for a store order. */
    public int appState(Store.Order order) {
        return appState(order, trip(order.oid));
    }

    /** An order as the trip lists read it (ResponseParser.parseTripOrder). */
    public Map<String, Object> tripJson(Store.Order order) {
        Trip trip = trip(order.oid);
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("oid", order.oid);
        first.put("key", order.key);
        first.put("status", appState(order, trip));
        first.put("setuptime", String.valueOf(order.createdAt / 1000));
        first.put("from", order.from);
        first.put("to", order.to);
        first.put("from_lat", String.valueOf(order.fromLat));
        first.put("from_lng", String.valueOf(order.fromLng));
        first.put("to_lat", String.valueOf(order.toLat));
        first.put("to_lng", String.valueOf(order.toLng));
        first.put("tip", order.tip);
        long fare = trip.askedFen > 0 ? trip.askedFen : order.fareFen;
        first.put("fare", fare / 100.0);
        first.put("other", trip.otherFen / 100.0);
        first.put("total_fee", (fare + trip.otherFen) / 100.0);
        first.put("comment_level", trip.commentScore);
        first.put("comment_txt", trip.commentText);
        first.put("complaint_type", trip.complaintType);
        first.put("cancel_txt_title", trip.cancelReason);
        first.put("useTaxi", passenger(server, order));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("first", first);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("trip_id", order.tripId);
        json.put("order_info", info);
        return json;
    }

    private int appState(Store.Order order, Trip trip) {
        switch (order.state) {
            case 3:
                return 2;
            case 5:
                return 3;
            case 6:
                return trip.askedFen > 0 ? 13 : 12;
            case 7:
                return "cash".equals(trip.paidBy) ? 14 : 15;
            case 4:
                return trip.cancelledByPassenger ? 9 : 4;
            default:
                return 1;
        }
    }

    private Object orderDetail(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = ownOrder(r, error);
        if (order == null) {
            return error[0];
        }
        Trip trip = trip(order.oid);
        Map<String, Object> data = new LinkedHashMap<>();
        if (order.fareFen > 0) {
            data.put("item", payItems(order, trip));
            data.put("total_fee", (trip.askedFen > 0 ? trip.askedFen + trip.otherFen : order.fareFen) / 100.0);
        }
        data.put("urge_status", urgeStatus(order, trip));
        data.put("breach_judge_text", trip.cancelReason);
        data.put("order_full_status", appState(order, trip));
        data.put("comment_status", trip.commentScore > 0 ? 1 : 0);
        data.put("comment_score", trip.commentScore);
        data.put("my_comment", trip.complaintText != null ? 1 : 0);
        return DriverApi.ok("data", data);
    }

    private Object letPay(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = order(r, error);
        if (order == null) {
            return error[0];
        }
        Trip trip = trip(order.oid);
        if (order.state == 7) {
            return DriverApi.answer(1005009, "订单已支付", "item", payItems(order, trip),
                    "total_fee", (trip.askedFen + trip.otherFen) / 100.0);
        }
        if (order.state != 6) {
            return DriverApi.answer(1005010, "乘客尚未下车");
        }
        long fare = Math.round(parse(r.param("fare")) * 100);
        if (fare <= 0) {
            return DriverApi.answer(1005011, "请输入车费");
        }
        trip.askedFen = fare;
        trip.otherFen = Math.round(parse(r.param("other")) * 100);
        return DriverApi.ok("item", payItems(order, trip), "total_fee", (trip.askedFen + trip.otherFen) / 100.0,
                "price", trip.askedFen / 100.0);
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object getCash(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = order(r, error);
        if (order == null) {
            return error[0];
        }
        if (order.state == 7) {
            return DriverApi.answer(1005009, "订单已支付");
        }
        if (order.state != 6) {
            return DriverApi.answer(1005010, "乘客尚未下车");
        }
        Trip trip = trip(order.oid);
        trip.paidBy = "cash";
        order.state = 7;
        return DriverApi.ok();
    }

    /** 1 not yet (no fare asked, or paid), 2 may remind, 3 reminded. */
    private int urgeStatus(Store.Order order, Trip trip) {
        if (order.state != 6 || trip.askedFen == 0) {
            return 1;
        }
        return trip.reminded ? 3 : 2;
    }

    /** The order an urge request names: fast-car orders are looked up apart, so is_fastcar (0 if absent) must match. */
    private Store.Order urgeOrder(StandInServer.Request r, String[] error) {
        Store.Order order = order(r, error);
        String fastCar = r.param("is_fastcar");
        if (order != null && order.fastCar != (fastCar == null ? 0 : Integer.parseInt(fastCar))) {
            error[0] = DriverApi.answer(1005001, "这不是您的订单");
            return null;
        }
        return order;
    }

    private Object urgeDetail(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = urgeOrder(r, error);
        if (order == null) {
            return error[0];
        }
        Trip trip = trip(order.oid);
        Map<String, Object> text = new LinkedHashMap<>();
        text.put("title", "车费" + yuan(trip.askedFen + trip.otherFen) + "元未支付");
        List<String> subTitles = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        subTitles.add("提醒乘客");
        contents.add("乘客会收到支付本单的提醒。");
        text.put("sub_title", subTitles);
        text.put("content", contents);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("custom_service_phone", "4000000000");
        data.put("urge_status", urgeStatus(order, trip));
        data.put("urge_detail_text", text);
        return DriverApi.ok("data", data);
    }

    private Object commitUrge(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = urgeOrder(r, error);
        if (order == null) {
            return error[0];
        }
        Trip trip = trip(order.oid);
        if (urgeStatus(order, trip) != 2) {
            return DriverApi.answer(1005012, "现在还不能提醒乘客");
        }
        trip.reminded = true;
        return DriverApi.ok("data", new LinkedHashMap<String, Object>());
    }

    private Object commentDetail(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = ownOrder(r, error);
        if (order == null) {
            return error[0];
        }
        Trip trip = trip(order.oid);
        Map<String, Object> data = new LinkedHashMap<>();
        // 0 may rate, 2 rated; a trip that is not finished cannot be rated yet (1).
        data.put("status", trip.commentScore > 0 ? 2 : order.state >= 6 ? 0 : 1);
        data.put("title", "评价乘客");
        data.put("content", order.from + " - " + order.to);
        if (trip.commentScore > 0) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("score", trip.commentScore);
            info.put("cmt_content", trip.commentText);
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String tag : trip.commentTags.split("\\|")) {
                if (!tag.isEmpty()) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("content", tag);
                    tags.add(t);
                }
            }
            info.put("tags", tags);
            data.put("cmt_info", info);
        }
        return DriverApi.ok("data", data);
    }

    private Object comment(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = order(r, error);
        if (order == null) {
            return error[0];
        }
        int score = (int) parse(r.param("score"));
        if (score < 1 || score > 5) {
            return DriverApi.answer(1005013, "请选择一到五星");
        }
        Trip trip = trip(order.oid);
        if (trip.commentScore > 0) {
            return DriverApi.answer(1005014, "订单已评价");
        }
        trip.commentScore = score;
        trip.commentText = r.param("content") == null ? "" : r.param("content");
        String names = r.param("tag_names") != null ? r.param("tag_names") : r.param("tagid");
        trip.commentTags = names == null ? "" : names;
        return DriverApi.ok();
    }

    /** The cancel page: the reasons, each sent to d_cancel_reason/submit, then the app is told. */
    private Object cancelPage(StandInServer.Request r) {
        String oid = String.valueOf(r.param("oid"));
        String token = String.valueOf(r.param("token"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>取消订单</title></head><body><h3>取消原因</h3>");
        for (String reason : new String[] {"乘客未到", "乘客要求取消",
                "车辆故障"}) {
            html.append("<p><button onclick=\"cancel(this.textContent)\">").append(reason).append("</button></p>");
        }
        html.append("<script>function cancel(reason){var x=new XMLHttpRequest();")
                .append("x.open('GET','").append(server.apiHost()).append("api/v2/d_cancel_reason/submit?oid=").append(oid).append("&token=").append(token)
                .append("&reason='+encodeURIComponent(reason));x.onload=function(){")
                .append("NativeBridge.callHandler('cancelOrderSuccess',{});};x.send();}</script>")
                .append("</body></html>");
        return new StandInServer.Reply(200, "text/html; charset=utf-8",
                html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object cancelSubmit(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = order(r, error);
        if (order == null) {
            return error[0];
        }
        String reason = r.param("reason");
        if (reason == null || reason.isEmpty()) {
            return DriverApi.answer(1005015, "请选择原因");
        }
        if (order.state >= 6) {
            return DriverApi.answer(1005010, "行程已结束，无法取消");
        }
        Trip trip = trip(order.oid);
        trip.cancelReason = reason;
        trip.cancelledByPassenger = false;
        order.state = 4;
        return DriverApi.ok();
    }

    private Object complaint(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = ownOrder(r, error);
        if (order == null) {
            return error[0];
        }
        Trip trip = trip(order.oid);
        trip.complaintType = (int) parse(r.param("complaint_type"));
        trip.complaintText = r.param("complaint_txt") == null ? "" : r.param("complaint_txt");
        return DriverApi.ok();
    }

    /** The price rules page, from the rule the fares are metered by; for the driver's order named by oid, its fare first. */
    private Object chargePage(StandInServer.Request r) {
        String[] error = new String[1];
        Store.Order order = r.param("oid") == null ? null : ownOrder(r, error);
        String fare = order == null ? "" : "<p>" + order.from + " - " + order.to + "：车费" + yuan(order.fareFen) + "元</p>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>计价规则</title></head><body>"
                + fare + "<h3>计价规则</h3><p>起步价" + yuan(START_FEN) + "元，之后每公里" + yuan(PER_KM_FEN)
                + "元。</p></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The complaint page: the reasons and a text, sent to d_complaint for the order. */
    private Object complaintPage(StandInServer.Request r) {
        String oid = String.valueOf(r.param("oid"));
        String token = String.valueOf(r.param("token"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>投诉</title></head><body><h3>投诉订单 ").append(oid).append("</h3>");
        String[] reasons = {"乘客未到", "乘客态度恶劣", "乘客损坏车辆",
                "其他"};
        for (int i = 0; i < reasons.length; i++) {
            html.append("<p><label><input type=\"radio\" name=\"type\" value=\"").append(i + 1).append("\">")
                    .append(reasons[i]).append("</label></p>");
        }
        html.append("<p><textarea id=\"text\"></textarea></p><button onclick=\"send()\">提交</button>")
                .append("<script>function send(){var t=document.querySelector('input[name=type]:checked');")
                .append("var x=new XMLHttpRequest();x.open('GET','/api/v2/d_complaint?oid=").append(oid)
                .append("&token=").append(token).append("&complaint_type='+(t?t.value:0)+'&complaint_txt='")
                .append("+encodeURIComponent(document.getElementById('text').value));")
                .append("x.onload=function(){document.body.innerHTML='<h3>已提交</h3>';};x.send();}</script>")
                .append("</body></html>");
        return new StandInServer.Reply(200, "text/html; charset=utf-8",
                html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A place as the app's POI parser reads it. */
    private static Map<String, Object> poi(String name, String address, double lat, double lng) {
        Map<String, Object> poi = new LinkedHashMap<>();
        poi.put("displayname", name);
        poi.put("address", address);
        poi.put("city", "");
        poi.put("lat", lat);
        poi.put("lng", lng);
        poi.put("cotype", 0);
        return poi;
    }

    private List<Map<String, Object>> allPlaces() {
        List<Map<String, Object>> places = new ArrayList<>();
        for (Object[] p : PLACES) {
            places.add(poi((String) p[0], (String) p[1], (Double) p[2], (Double) p[3]));
        }
        java.util.Set<String> names = new java.util.HashSet<>();
        for (Object[] p : PLACES) {
            names.add((String) p[0]);
        }
        for (Store.Order order : server.store.orders.values()) {
            if (order.to != null && names.add(order.to)) {
                places.add(poi(order.to, order.to, order.toLat, order.toLng));
            }
        }
        return places;
    }

    private Object placeSuggestion(StandInServer.Request r) {
        if (DriverApi.driver(server, r) == null) {
            return DriverApi.TOKEN_EXPIRED;
        }
        String query = r.param("query") == null ? "" : r.param("query").trim().toLowerCase();
        List<Map<String, Object>> result = new ArrayList<>();
        if (!query.isEmpty()) {
            for (Map<String, Object> place : allPlaces()) {
                if (String.valueOf(place.get("displayname")).toLowerCase().contains(query)) {
                    result.add(place);
                }
            }
        }
        return DriverApi.ok("result", result);
    }

    private Object addrRecommend(StandInServer.Request r) {
        Store.Driver driver = DriverApi.driver(server, r);
        if (driver == null) {
            return DriverApi.TOKEN_EXPIRED;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Prefer prefer = prefers.get(driver.phone);
        if (prefer != null) {
            list.add(poi(prefer.address, prefer.address, prefer.lat, prefer.lng));
        }
        for (Store.Order order : server.store.orders.values()) {
            if (driver.phone.equals(order.driverPhone) && order.to != null) {
                list.add(poi(order.to, order.to, order.toLat, order.toLng));
            }
        }
        return DriverApi.ok("addrlist", list);
    }

    private Object setPrefer(StandInServer.Request r) {
        Store.Driver driver = DriverApi.driver(server, r);
        if (driver == null) {
            return DriverApi.TOKEN_EXPIRED;
        }
        String address = r.param("address");
        if (address == null || address.isEmpty()) {
            return DriverApi.answer(1005016, "请选择目的地");
        }
        Prefer prefer = new Prefer();
        prefer.address = address;
        prefer.lat = parse(r.param("lat"));
        prefer.lng = parse(r.param("lng"));
        prefer.hours = r.param("ton_start") + "-" + r.param("ton_end") + "," + r.param("toff_start") + "-"
                + r.param("toff_end");
        prefers.put(driver.phone, prefer);
        return DriverApi.ok();
    }

    /** The passenger pays the fare the driver asked for, online. */
    private Object passengerPays(StandInServer.Request r) {
        Store.Order order = server.store.orders.get(String.valueOf(r.param("oid")));
        if (order == null) {
            return DriverApi.answer(1005001, "订单不存在");
        }
        Trip trip = trip(order.oid);
        if (order.state != 6 || trip.askedFen == 0) {
            return DriverApi.answer(1005010, "暂无待支付的费用");
        }
        trip.paidBy = "online";
        order.state = 7;
        // the fare reaches the driver's balance, and the driver is told (push type 49, PassengerPaySuccReq)
        long paid = trip.askedFen + trip.otherFen;
        Store.Driver driver = server.store.drivers.get(order.driverPhone);
        if (driver != null) {
            StartScreensApi.addTransaction(driver, "行程收入 " + order.oid, paid);
        }
        OrderApi.push(server, order.driverPhone, 49,
                new Proto().str(1, order.oid).str(2, "乘客已支付" + yuan(paid) + "元").toBytes());
        return DriverApi.ok("paid", yuan(paid));
    }

    /** The passenger cancels the order before the trip is finished. */
    private Object passengerCancels(StandInServer.Request r) {
        Store.Order order = server.store.orders.get(String.valueOf(r.param("oid")));
        if (order == null) {
            return DriverApi.answer(1005001, "订单不存在");
        }
        if (order.state >= 6) {
            return DriverApi.answer(1005010, "行程已结束，无法取消");
        }
        Trip trip = trip(order.oid);
        trip.cancelledByPassenger = true;
        trip.cancelReason = r.param("reason") == null ? "乘客已取消" : r.param("reason");
        order.state = 4;
        // the driver who has the order is told (push type 6, DriverOrderCancelledReq)
        OrderApi.push(server, order.driverPhone, 6, new Proto().str(1, order.oid).str(2, trip.cancelReason).toBytes());
        return DriverApi.ok();
    }
}
