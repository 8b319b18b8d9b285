// Stand-in server state: drivers, their orders and money, kept in memory for one run.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static class Driver {
        public long uid;
        public String phone;
        public String name;
        public String company;
        public String license;
        public String serial;
        public String token;
        public boolean online;
        public long balanceFen;
        public final List<String> messages = new ArrayList<>();
    }

    public static class Order {
        public String oid;
        public String tripId;
        public String driverPhone;
        /** 0 waiting for a driver, 1 taken, 2 near, 3 arrived, 4 cancelled, 5 passenger aboard, 6 got off, 7 paid */
        public int state;
        public String from;
        public String to;
        public double fromLat, fromLng, toLat, toLng;
        public long fareFen;
        public long createdAt = System.currentTimeMillis();
    }

    private final AtomicLong ids = new AtomicLong(1000);
    public final Map<String, Driver> drivers = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();

    /** A driver the runs can sign in as. */
    public Driver addDriver(String phone, String name) {
        Driver driver = new Driver();
        driver.uid = ids.incrementAndGet();
        driver.phone = phone;
        driver.name = name;
        driver.company = "City Taxi";
        driver.license = "A" + (10000 + driver.uid);
        driver.serial = String.valueOf(driver.uid);
        drivers.put(phone, driver);
        return driver;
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
}
