// Stand-in for the driver API endpoints the main screen calls: grabbing an order (d_strivetender,
// d_getstrivestatus), the listening settings (d_setlistenmodel), the home feed (d_getdayinfo), the
// driver's order list (d_orderlist), the settings hint (d_settings) and the "more" menu (d_menu).
// Installed on a running StandInServer by the runs and tests that need it.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MainScreenApi {

    /** Order states as the app's OrderState counts them. */
    public static final int STATE_OFFERED = 0;
    public static final int STATE_WON = 1;
    public static final int STATE_CANCELLED = 4;

    /** The distances (km) a driver may listen for orders within (d_getconfig's real_time_limit). */
    static final String DISTANCES_KM = "1:3:5";

    /** The "more" tab's tiles: the key the tab knows and its title. */
    static final String[][] MENU_TITLES = {{"accept_fare", "收款"}, {"exception", "接不到单？"}, {"message", "消息"},
            {"honour", "荣誉"}, {"guide", "司机指南"}, {"settings", "设置"}, {"traffic", "路况"}, {"recommend", "推荐"}};
    /** The home feed's count of the orders the driver won. */
    public static final String ORDERS_TODAY = "今日接单";

    /** The listening settings each driver last uploaded, by phone. */
    public final Map<String, Map<String, String>> listenSettings = new ConcurrentHashMap<>();
    /** The "more" tab's tiles in their order: key, title and the page the tile leads to. */
    public final List<String[]> menu = new CopyOnWriteArrayList<>();
    /** Notices for the home feed, newest last. */
    public final List<String[]> declarations = new ArrayList<>();

    private final StandInServer server;

    private MainScreenApi(StandInServer server) {
        this.server = server;
    }

    public static MainScreenApi install(StandInServer server) {
        MainScreenApi api = new MainScreenApi(server);
        server.mainScreen = api;
        server.api("d_strivetender", api::strive);
        server.api("d_striveorder", api::strive);
        server.api("d_getstrivestatus", api::strive);
        // A request stamped more than a minute off the server's clock is refused (2021002): the app
        // then syncs its clock.
        server.api("d_setlistenmodel", r -> {
            Store.Driver driver = DriverApi.driver(server, r);
            if (driver == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            if (r.param("devicetime") != null
                    && Math.abs(OrderApi.num(r, "devicetime") - System.currentTimeMillis()) > 60000) {
                return DriverApi.answer(2021002, "手机时间不准，请校准后再试", "params_err", "devicetime");
            }
            api.listenSettings.put(driver.phone, new LinkedHashMap<>(r.params));
            if (r.param("listen_model") != null) {
                driver.listenModel = (int) OrderApi.num(r, "listen_model");
            }
            return DriverApi.ok();
        });
        // one tile per key the tab knows, each leading to its page here; a test may add or drop tiles
        for (String[] tile : MENU_TITLES) {
            api.menu.add(new String[] {tile[0], tile[1], server.apiHost() + "api/v2/d_guide?key=" + tile[0]});
        }
        DriverApi.signedIn(server, "d_menu", (d, r) -> {
            List<Object> tiles = new ArrayList<>();
            for (String[] tile : api.menu) {
                tiles.add(DriverApi.obj("key", tile[0], "index", tiles.size(), "title", tile[1], "url", tile[2]));
            }
            return DriverApi.ok("data", DriverApi.obj("banner_info", new ArrayList<>(), "more_sequence", tiles));
        });
        server.api("d_getdayinfo", api::dayInfo);
        server.api("d_orderlist", api::orderList);
        return api;
    }

    /** Offers a new order to every driver: it waits in the store until one of them wins it. */
    public Store.Order offer(String from, String to) {
        Store.Order order = new Store.Order();
        order.oid = server.store.newId();
        order.tripId = server.store.newId();
        order.state = STATE_OFFERED;
        order.from = from;
        order.to = to;
        server.store.orders.put(order.oid, order);
        return order;
    }

    /** The passenger cancels: a later grab is told so. */
    public void cancel(Store.Order order) {
        order.state = STATE_CANCELLED;
    }

    public void declare(String title, String content) {
        synchronized (declarations) {
            declarations.add(new String[]{title, content});
        }
    }

    /**
     * The first driver to grab an offered order wins it; the others hear who won (errno 1001), and
     * a cancelled order answers 1002. Asking again answers the same.
     */
    private Object strive(StandInServer.Request r) {
        Store.Driver driver = DriverApi.driver(server, r);
        if (driver == null) {
            return DriverApi.TOKEN_EXPIRED;
        }
        String oid = r.param("oid") != null ? r.param("oid") : r.param("broadcastid");
        Store.Order order = oid == null ? null : server.store.orders.get(oid);
        if (order == null) {
            return DriverApi.answer(1004, "订单已不存在", "broadcastid", r.param("broadcastid"));
        }
        synchronized (order) {
            if (order.state == STATE_CANCELLED) {
                return DriverApi.answer(1002, "乘客已取消订单", "broadcastid", r.param("broadcastid"));
            }
            if (order.driverPhone == null) {
                order.driverPhone = driver.phone;
                order.state = STATE_WON;
                // the other online drivers' cards close: the order went to another driver (push type 28)
                byte[] strived = new Proto().str(1, order.oid).str(2, "订单已被其他司机抢走")
                        .str(3, order.from + " - " + order.to).str(5, "订单已被其他司机抢走").toBytes();
                for (Store.Driver other : server.store.drivers.values()) {
                    if (other.online && !other.phone.equals(driver.phone)) {
                        OrderApi.push(server, other.phone, 28, strived);
                    }
                }
            }
            if (!order.driverPhone.equals(driver.phone)) {
                Store.Driver winner = server.store.drivers.get(order.driverPhone);
                String winnerName = winner != null ? winner.name : order.driverPhone;
                return DriverApi.answer(1001, "订单已被其他司机抢走",
                        "broadcastid", r.param("broadcastid"),
                        "title", winnerName + "抢到了这一单",
                        "info", pk(driver.name, 2),
                        "winner_info", pk(winnerName, 1));
            }
        }
        return DriverApi.ok("broadcastid", r.param("broadcastid"), "trip_id", order.tripId, "oid", order.oid,
                "nearbyTime", 300, "text", "抢单成功", "phone", order.passengerPhone,
                "useTaxi", TripApi.passenger(server, order));
    }

    private static String pk(String name, int rank) {
        return "{\"name\":\"" + name + "\",\"multi\":" + rank + ",\"leng\":-1,\"buff\":0,\"license\":\"\"}";
    }

    private Object dayInfo(StandInServer.Request r) {
        Store.Driver driver = DriverApi.driver(server, r);
        if (driver == null) {
            return DriverApi.TOKEN_EXPIRED;
        }
        int won = 0;
        for (Store.Order order : server.store.orders.values()) {
            if (driver.phone.equals(order.driverPhone)) {
                won++;
            }
        }
        List<Object> merit = new ArrayList<>();
        Map<String, Object> orders = new LinkedHashMap<>();
        orders.put("title", ORDERS_TODAY);
        orders.put("stat", String.valueOf(won));
        orders.put("unit", "");
        merit.add(orders);
        // the parts the driver has none of are left out (null)
        Object[] pairs = {"buff_num", String.valueOf(driver.buffNum), "deny_order_count", 0,
                "d_grade_status", driver.gradeStatus, "d_grade_str", driver.gradeStr, "d_merit_info", merit,
                "d_merit_info_v2", driver.nextScore <= 0 ? null : DriverApi.obj("curr_score", driver.score,
                        "next_score", driver.nextScore, "unit", driver.scoreUnit),
                "notice", notice(driver.notice), "fastcar_notice", notice(driver.fastCarNotice),
                "abnormal_status", driver.abnormalStatus};
        String[] last = null;
        synchronized (declarations) {
            if (!declarations.isEmpty()) {
                last = declarations.get(declarations.size() - 1);
            }
        }
        if (last == null) {
            return DriverApi.ok(pairs);
        }
        Map<String, Object> declaration = new LinkedHashMap<>();
        declaration.put("declaration_id", declarations.size());
        declaration.put("title", last[0]);
        declaration.put("content", last[1]);
        declaration.put("content_type", 0);
        Object[] all = new Object[pairs.length + 2];
        System.arraycopy(pairs, 0, all, 0, pairs.length);
        all[pairs.length] = "declaration";
        all[pairs.length + 1] = declaration;
        return DriverApi.ok(all);
    }

    private static Object notice(String[] notice) {
        return notice == null ? null : DriverApi.obj("title", notice[0], "content", notice[1]);
    }

    /** The orders the driver won, newest first, in pages of ten. */
    private Object orderList(StandInServer.Request r) {
        Store.Driver driver = DriverApi.driver(server, r);
        if (driver == null) {
            return DriverApi.TOKEN_EXPIRED;
        }
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order order : server.store.orders.values()) {
            if (driver.phone.equals(order.driverPhone)) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        int page = r.param("page") == null ? 0 : Integer.parseInt(r.param("page"));
        if (r.param("pay_status") != null && server.trips != null) {
            // the orders waiting for the passenger's payment
            mine.removeIf(order -> server.trips.appState(order) != 13);
        }
        List<Object> list = new ArrayList<>();
        for (int i = page * 10; i < Math.min(mine.size(), page * 10 + 10); i++) {
            Store.Order order = mine.get(i);
            if (server.trips != null) {
                list.add(server.trips.tripJson(order));
                continue;
            }
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("oid", order.oid);
            first.put("status", order.state);
            first.put("setuptime", String.valueOf(order.createdAt / 1000));
            first.put("from", order.from);
            first.put("to", order.to);
            first.put("total_fee", order.fareFen / 100.0);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("first", first);
            Map<String, Object> trip = new LinkedHashMap<>();
            trip.put("trip_id", order.tripId);
            trip.put("order_info", info);
            list.add(trip);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("d_name", driver.name);
        data.put("head_url", "");
        data.put("balance", driver.balanceFen);
        data.put("kuaiche_balance", driver.fastCarBalanceFen / 100.0);
        data.put("d_order_info", list);
        return DriverApi.ok("data", data);
    }
}
