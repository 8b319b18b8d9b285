// Stand-in server state: drivers, their orders and money, kept in memory for one run.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static class Driver {
        public long uid;
        public String phone;
        public String name;
        public String company;
        public String license;
        public String serial;
        public String idCard = "";
        public String cityId = "1";
        public String token;
        public boolean online;
        public long balanceFen;
        /** fast-car income, withdrawn separately */
        public long fastCarBalanceFen;
        public int listenModel;
        /** The home feed's header (d_getdayinfo): grade text and status, buff count, suspended state
         *  (abnormal_status) and the taxi and fast-car suspension notices ({title, content}, null for none). */
        public String gradeStr = "";
        public int gradeStatus;
        public int buffNum;
        public int abnormalStatus;
        public String[] notice, fastCarNotice;
        /** The second grade card (d_merit_info_v2): current and next score and unit, for a driver whose
         *  nextScore is above 0. */
        public int score, nextScore;
        public String scoreUnit = "";
        public final List<String> messages = new CopyOnWriteArrayList<>();
        /** Fast-car money moves, newest first: transid, desc, isincome, amount (fen), time (as a row shows
         *  it); the taxi account's are StartScreensApi.TRANSACTIONS. */
        public final List<Map<String, Object>> fastCarTransactions = new CopyOnWriteArrayList<>();
        /** When (s) each fast-car withdrawal was made, for the one-a-week rule. */
        public final List<Long> fastCarWithdrawals = new CopyOnWriteArrayList<>();
        public long onlineSince;
        /** Last position the app reported (d_reportgeo). */
        public double lat, lng;
        /** Sign-in asks for the verify code of a challenge (errno 1002). */
        public boolean needsVerify;
        public String challenge;
        /** Sign-in needs an SMS code, as on a new device (errno 1008). */
        public boolean needsSmsLogin;
        /** Certificates: review state (1 approved, 0 under review), region and the pictures by kind. */
        public int auditStatus = 1;
        public String provinceId = "1", districtId = "1";
        public final Map<String, String> images = new ConcurrentHashMap<>();
        /** The other apps on the driver's phone, as it reports them (d_applist). */
        public final java.util.Set<String> apps = ConcurrentHashMap.newKeySet();
    }

    public static class Order {
        public String oid;
        public String tripId;
        public String driverPhone;
        public String passengerPhone = "";
        /** 0 waiting for a driver, 1 taken, 2 near, 3 arrived, 4 cancelled, 5 passenger aboard, 6 got off, 7 paid */
        public int state;
        public String from;
        public String to;
        public double fromLat, fromLng, toLat, toLng;
        public long fareFen;
        public int tip;
        /** Dispatched as an assigned order rather than one to grab. */
        public boolean assigned;
        /** 1 for a fast-car order, which the urge endpoints look up with is_fastcar=1. */
        public int fastCar;
        public String key = "";
        public long createdAt = System.currentTimeMillis();
    }

    /** A passenger as the chat knows them. */
    public static class Passenger {
        public long uid;
        public String name;
    }

    private final AtomicLong ids = new AtomicLong(1000);
    /** Passengers by phone; an order without a phone stands for a passenger of its own. */
    public final Map<String, Passenger> passengers = new ConcurrentHashMap<>();
    public final Map<String, Driver> drivers = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Files the download host serves, by path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** A driver the runs can sign in as. */
    public Driver addDriver(String phone, String name) {
        Driver driver = new Driver();
        driver.uid = ids.incrementAndGet();
        driver.phone = phone;
        driver.name = name;
        driver.company = "城市出租";
        driver.license = "A" + (10000 + driver.uid);
        driver.serial = String.valueOf(driver.uid);
        drivers.put(phone, driver);
        return driver;
    }

    /** The order's passenger, known from the first ask. */
    public Passenger passenger(Order order) {
        String phone = order.passengerPhone;
        return passengers.computeIfAbsent(phone.isEmpty() ? "order " + order.oid : phone, k -> {
            Passenger p = new Passenger();
            p.uid = ids.incrementAndGet();
            p.name = phone.length() >= 4 ? "尾号" + phone.substring(phone.length() - 4) + "乘客" : "乘客";
            return p;
        });
    }

    public Driver byToken(String token) {
        if (token == null) {
            return null;
        }
        for (Driver driver : drivers.values()) {
            if (token.equals(driver.token)) {
                return driver;
            }
        }
        return null;
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A passenger's new order, waiting for a driver. */
    public Order addOrder(String from, double fromLat, double fromLng, String to, double toLat, double toLng) {
        Order order = new Order();
        order.oid = newId();
        order.tripId = "t" + order.oid;
        order.key = newToken().substring(0, 8);
        order.from = from;
        order.to = to;
        order.fromLat = fromLat;
        order.fromLng = fromLng;
        order.toLat = toLat;
        order.toLng = toLng;
        order.fareFen = fareFen(distanceMetres(fromLat, fromLng, toLat, toLng));
        orders.put(order.oid, order);
        return order;
    }

    /** The driver's orders, newest first. */
    public List<Order> ordersOf(Driver driver) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (driver.phone.equals(order.driverPhone)) {
                list.add(order);
            }
        }
        list.sort((a, b) -> Long.compare(b.createdAt, a.createdAt) != 0 ? Long.compare(b.createdAt, a.createdAt)
                : b.oid.compareTo(a.oid));
        return list;
    }

    /** Great-circle distance in metres. */
    public static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The fare of a ride: 10 yuan to start and 2 yuan a kilometre (as TripApi.meteredFen). */
    public static long fareFen(double metres) {
        return 1000 + Math.round(metres / 1000 * 200);
    }
}
