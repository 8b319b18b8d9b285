// Stand-in server: the endpoints of the start, sign-in, registration, profile, settings and money
// screens (SMS codes, registration steps and regions, phone number change, splash settings, transactions, bank card, feedback,
// password reset). Passwords and card details reach the server RSA-encrypted with the app's public
// key, whose private key is not to be had, so they are stored as sent and not checked.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class StartScreensApi {
    /** The SMS codes sent, by phone number: what the driver would read on the phone. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /** The bank card a driver bound, by phone number (status 2: none yet, 4: bound). */
    public static final Map<String, Map<String, Object>> BANK_CARDS = new ConcurrentHashMap<>();
    /** The transactions of a driver, newest first, by phone number. */
    public static final Map<String, List<Map<String, Object>>> TRANSACTIONS = new ConcurrentHashMap<>();
    /** Feedback texts received, oldest first. */
    public static final List<String> FEEDBACK = new ArrayList<>();

    /** Provinces with their cities and districts ({@code childs}), as the region pickers read them. */
    public static final List<Map<String, Object>> REGIONS = new ArrayList<>();
    /** Each city's plate prefix and letters, companies and certificate photos, by city id. */
    public static final Map<String, Map<String, Object>> CITY_CONFIGS = new ConcurrentHashMap<>();
    private static final String REGIONS_VERSION = "1";
    /** The full name of the city's taxi company. */
    public static final String COMPANY = "城市出租汽车公司";

    static {
        Map<String, Object> district = region("110101", "东城区", null);
        Map<String, Object> city = region("1101", "北京市", district);
        Map<String, Object> province = region("11", "北京", city);
        province.put("type", 1);
        REGIONS.add(province);

        Map<String, Object> company = new LinkedHashMap<>();
        company.put("city_id", "1101");
        company.put("short_name", "城市出租");
        company.put("name", COMPANY);
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("type", "driver_license");
        photo.put("name", "驾驶证");
        photo.put("description", "请上传驾驶证正面照片");
        photo.put("url", "");
        photo.put("edit_must", 0);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("area", 1);
        config.put("car_num_prefix", "京");
        config.put("car_num_char", new String[] {"A", "B", "C"});
        config.put("company_list", new Object[] {company});
        config.put("pic", new Object[] {photo});
        config.put("cardno_name", "服务资格证号");
        CITY_CONFIGS.put("1101", config);
    }

    private static final Random RANDOM = new Random();
    static final String WRONG_CODE = DriverApi.answer(1014000, "验证码错误");

    private StartScreensApi() {
    }

    public static void install(StandInServer server) {
        Store store = server.store;

        // no launch pictures are set up: the splash shows the logo
        server.api("d_start", r -> DriverApi.ok("pics", new ArrayList<Object>()));

        server.api("d_getsmscode", r -> {
            String phone = r.param("phone");
            if (phone == null || phone.length() != 11) {
                return DriverApi.answer(1001, "手机号格式错误");
            }
            SMS_CODES.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
            return DriverApi.ok();
        });

        server.api("d_register/new_confirm_smscode", r -> codeMatches(r) ? DriverApi.ok() : WRONG_CODE);
        server.api("d_register/new_set_pwd", r -> codeMatches(r) ? DriverApi.ok() : WRONG_CODE);
        server.api("d_register/new_submit_profile", r -> {
            if (!codeMatches(r)) {
                return WRONG_CODE;
            }
            if (isEmpty(r.param("name")) || isEmpty(r.param("id_card"))) {
                return DriverApi.answer(1020, "资料不完整");
            }
            Store.Driver driver = store.drivers.get(r.param("phone"));
            if (driver == null) {
                driver = store.addDriver(r.param("phone"), r.param("name"));
            }
            driver.company = r.param("company");
            driver.license = r.param("license");
            return DriverApi.ok();
        });
        server.api("d_register/new_submit", r -> register(store, r));
        // a signed-in driver's picture replaces the kept one; a new driver's comes with the SMS code
        server.api("d_register/new_upload_img", r -> {
            Store.Driver driver = "0".equals(r.param("type")) ? DriverApi.driver(server, r) : null;
            if (driver != null) {
                driver.images.put(r.param("key"), "img/" + driver.uid + "/" + r.param("key"));
                return DriverApi.ok("url", driver.images.get(r.param("key")));
            }
            return codeMatches(r) ? DriverApi.ok("url", "img/" + r.param("key")) : WRONG_CODE;
        });

        // changing the phone number: "first" checks the code sent to the current number, "second"
        // moves the driver to the new number once its own code and the first one match
        server.api("d_register/new_change_phone_getsmscode", r -> {
            Store.Driver driver = DriverApi.driver(server, r);
            if (driver == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            String phone = "first".equals(r.param("api")) ? driver.phone : r.param("phone");
            if ("second".equals(r.param("api")) && !sameCode(driver.phone, r.param("old_smscode"))) {
                return WRONG_CODE;
            }
            if (phone == null || phone.length() != 11) {
                return DriverApi.answer(1001, "手机号格式错误");
            }
            SMS_CODES.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
            return DriverApi.ok();
        });
        server.api("d_register/new_change_phone_confirm", r -> {
            Store.Driver driver = DriverApi.driver(server, r);
            if (driver == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            if ("first".equals(r.param("api"))) {
                return sameCode(driver.phone, r.param("smscode")) ? DriverApi.ok() : WRONG_CODE;
            }
            String phone = r.param("phone");
            if (!sameCode(driver.phone, r.param("old_smscode")) || !sameCode(phone, r.param("smscode"))) {
                return WRONG_CODE;
            }
            if (store.drivers.containsKey(phone)) {
                return DriverApi.answer(1014005, "该手机号已注册");
            }
            store.drivers.remove(driver.phone);
            driver.phone = phone;
            store.drivers.put(phone, driver);
            return DriverApi.ok();
        });

        // the regions a driver registers in, and what each city asks for
        server.api("d_register/new_get_all_city", r -> REGIONS_VERSION.equals(r.param("version"))
                ? DriverApi.answer(1014008, "数据版本一致")
                : DriverApi.ok("version", REGIONS_VERSION, "data", REGIONS));
        server.api("d_register/new_get_cityconfig", r -> {
            Map<String, Object> config = CITY_CONFIGS.get(r.param("city_id"));
            return config == null ? DriverApi.answer(1014009, "该城市暂未开通") : DriverApi.ok("data", config);
        });

        server.api("d_changepwd", r -> {
            String phone = r.param("phone");
            String code = SMS_CODES.get(String.valueOf(phone));
            if (code == null || !code.equals(r.param("sms_code"))) {
                // the reset screen marks its code field on errno 101
                return DriverApi.answer(101, "验证码错误");
            }
            if (store.drivers.get(phone) == null) {
                return DriverApi.answer(1003, DriverApi.NO_DRIVER);
            }
            SMS_CODES.remove(phone);
            return DriverApi.ok();
        });
        server.api("d_updatepwd", r -> DriverApi.driver(server, r) == null ? DriverApi.TOKEN_EXPIRED : DriverApi.ok());

        server.api("d_feedback", r -> {
            if (DriverApi.driver(server, r) == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            synchronized (FEEDBACK) {
                FEEDBACK.add(r.param("feedback"));
            }
            return DriverApi.ok();
        });

        server.api("d_bankcard/get_bankcard", r -> {
            Store.Driver driver = DriverApi.driver(server, r);
            if (driver == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            return DriverApi.ok("data", bankCard(driver));
        });
        server.api("d_bankcard/update_bankcard", r -> {
            Store.Driver driver = DriverApi.driver(server, r);
            if (driver == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            if (isEmpty(r.param("bank_card")) || isEmpty(r.param("name"))) {
                return DriverApi.answer(1030, "请填写姓名和银行卡号");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("status", 4);
            card.put("bank_card", r.param("bank_card"));
            card.put("driverName", r.param("name"));
            card.put("status_text", "已绑定");
            BANK_CARDS.put(driver.phone, card);
            return DriverApi.ok();
        });

        server.api("d_gettransactions", r -> {
            Store.Driver driver = DriverApi.driver(server, r);
            if (driver == null) {
                return DriverApi.TOKEN_EXPIRED;
            }
            List<Map<String, Object>> all = TRANSACTIONS.getOrDefault(driver.phone, new ArrayList<>());
            long start = parseLong(r.param("startid"));
            int count = (int) Math.max(1, parseLong(r.param("reqno")));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> t : all) {
                if ((start <= 0 || (Long) t.get("transid") < start) && page.size() < count) {
                    page.add(t);
                }
            }
            Map<String, Object> card = bankCard(driver);
            return DriverApi.ok("translist", page, "balance", driver.balanceFen, "status", card.get("status"),
                    "status_text", card.get("status_text"), "driverName", card.get("driverName"),
                    "bank_card", card.get("bank_card"), "bank_notice", "");
        });
    }

    /** Adds a transaction to a driver's list and moves the balance by it. */
    public static void addTransaction(Store.Driver driver, String desc, long amountFen) {
        Map<String, Object> t = new LinkedHashMap<>();
        List<Map<String, Object>> list = TRANSACTIONS.computeIfAbsent(driver.phone, k -> new ArrayList<>());
        synchronized (list) {
            t.put("transid", (long) list.size() + 1);
            t.put("desc", desc);
            t.put("isincome", amountFen >= 0 ? 1 : 0);
            t.put("amount", Math.abs(amountFen));
            t.put("time", MoneyApi.timeText());
            list.add(0, t);
        }
        driver.balanceFen += amountFen;
    }

    private static Object register(Store store, StandInServer.Request r) {
        if (!codeMatches(r)) {
            return WRONG_CODE;
        }
        Store.Driver driver = store.drivers.get(r.param("phone"));
        if (driver == null) {
            return DriverApi.answer(1021, "请先填写个人资料");
        }
        driver.token = store.newToken();
        Map<String, Object> district = new LinkedHashMap<>();
        district.put("cityName", DriverApi.CITY_NAME);
        district.put("no", String.valueOf(r.param("city_id")));
        district.put("cityId", String.valueOf(r.param("city_id")));
        return DriverApi.ok("token", driver.token, "uid", driver.uid, "districtInfo", district);
    }

    private static Map<String, Object> region(String id, String name, Map<String, Object> child) {
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("id", id);
        region.put("name", name);
        List<Map<String, Object>> childs = new ArrayList<>();
        if (child != null) {
            childs.add(child);
        }
        region.put("childs", childs);
        return region;
    }

    private static Map<String, Object> bankCard(Store.Driver driver) {
        Map<String, Object> card = BANK_CARDS.get(driver.phone);
        if (card == null) {
            card = new LinkedHashMap<>();
            card.put("status", 2);
            card.put("bank_card", "");
            card.put("driverName", driver.name);
            card.put("status_text", "未绑定银行卡");
        }
        return card;
    }

    private static boolean codeMatches(StandInServer.Request r) {
        return sameCode(r.param("phone"), r.param("smscode"));
    }

    private static boolean sameCode(String phone, String code) {
        String sent = SMS_CODES.get(String.valueOf(phone));
        return sent != null && sent.equals(code);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
