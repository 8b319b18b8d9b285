// Stand-in server: registration data (cities, city settings), the driver's certificates and the change
// of phone number. Codes are checked against the SMS codes the server sent (Store.smsCodes).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.DriverApi.answer;
import static stubserver.DriverApi.obj;
import static stubserver.DriverApi.ok;

public final class RegisterApi {
    /** Version of the city list; the app sends the one it holds. */
    static final String CITIES_VERSION = "3";
    static final String[] PICTURES = {"id_card", "driving_license", "car_photo"};

    private RegisterApi() {
    }

    static Map<String, Object> place(String id, String name, Object childs) {
        Map<String, Object> p = obj("id", id, "name", name, "type", 0);
        if (childs != null) {
            p.put("childs", childs);
        }
        return p;
    }

    static List<Object> cities() {
        List<Object> provinces = new ArrayList<>();
        String[][] names = {{"1", "North Province", "City", "Harbour City"}, {"2", "South Province", "Lake City", "Hill City"}};
        for (String[] n : names) {
            List<Object> cities = new ArrayList<>();
            for (int i = 2; i < n.length; i++) {
                String cityId = n[0] + (i - 1);
                cities.add(place(cityId, n[i], TripApi.list(place(cityId + "1", "Centre", null), place(cityId + "2", "East", null))));
            }
            provinces.add(place(n[0], n[1], cities));
        }
        return provinces;
    }

    static boolean codeMatches(Store store, String phone, String code) {
        String sent = store.smsCodes.get(String.valueOf(phone));
        return sent != null && sent.equals(code);
    }

    static void install(StandInServer server) {
        Store store = server.store;

        // An SMS code to a phone number (api: the flow asking), kept for the step that checks it.
        server.api("d_getsmscode", r -> {
            String phone = r.param("phone");
            if (phone == null || phone.length() != 11) {
                return answer(1001, "Wrong phone number");
            }
            store.smsCodes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
            return ok();
        });
        server.api("d_register/new_get_all_city", r -> CITIES_VERSION.equals(r.param("version"))
                ? answer(1014008, "The city list is up to date")
                : ok("version", CITIES_VERSION, "data", cities()));
        server.api("d_register/new_get_cityconfig", r -> {
            if (r.param("city_id") == null) {
                return answer(1014010, "Choose a city");
            }
            List<Object> pics = new ArrayList<>();
            for (String p : PICTURES) {
                pics.add(obj("type", p, "name", p.replace('_', ' '), "description", "A clear photo of the " + p.replace('_', ' '),
                        "edit_must", 1));
            }
            return ok("data", obj("area", 0, "car_num_prefix", "A", "car_num_char", TripApi.list("A", "B", "C"),
                    "cardno_name", "Driving licence number", "pic", pics,
                    "company_list", TripApi.list(obj("city_id", r.param("city_id"), "name", "City Taxi", "short_name", "City"),
                            obj("city_id", r.param("city_id"), "name", "Harbour Cabs", "short_name", "Harbour"))));
        });
        // Certificates: the driver's registration data and pictures, and their review state.
        DriverApi.signedIn(server, "d_register/new_get_profile", (d, r) -> {
            List<Object> img = new ArrayList<>();
            for (String p : PICTURES) {
                img.add(obj("type", p, "name", p.replace('_', ' '), "url", d.images.getOrDefault(p, ""), "edit_must", 1));
            }
            return ok("data", obj("n_pool_info", obj("driver_name", d.name, "company", d.company, "driver_serial", d.serial,
                    "license_number", d.license, "status", d.auditStatus, "driver_province", d.provinceId,
                    "driver_city", d.cityId, "driver_county", d.districtId, "id_card", d.idCard, "id_card_canedit", 0),
                    "status_desc", d.auditStatus == 1 ? "Approved" : "Under review", "remark", "",
                    "cardno_name", "Driving licence number", "img", img, "is_bd_alert", ""));
        });
        DriverApi.signedIn(server, "d_register/new_update_profile", (d, r) -> {
            if (r.param("license_number") == null || r.param("license_number").isEmpty()) {
                return answer(1020, "Fill in the licence plate");
            }
            d.license = r.param("license_number");
            if (r.param("company") != null) {
                d.company = r.param("company");
            }
            if (r.param("driver_serial") != null) {
                d.serial = r.param("driver_serial");
            }
            if (r.param("city_id") != null) {
                d.cityId = r.param("city_id");
            }
            d.auditStatus = 0;
            return ok();
        });
        // Change of phone number: a code on the old number, then one on the new.
        DriverApi.signedIn(server, "d_register/new_change_phone_getsmscode", (d, r) -> {
            String phone = r.param("phone");
            if (phone == null || phone.length() != 11) {
                return answer(1001, "Wrong phone number");
            }
            if (store.drivers.containsKey(phone)) {
                return answer(1014005, "This number belongs to another driver");
            }
            if (!codeMatches(store, d.phone, r.param("old_smscode"))) {
                return answer(1014000, "Wrong code");
            }
            store.smsCodes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
            return ok();
        });
        DriverApi.signedIn(server, "d_register/new_change_phone_confirm", (d, r) -> {
            String phone = r.param("phone");
            if (!codeMatches(store, phone, r.param("smscode"))) {
                return answer(1014000, "Wrong code");
            }
            if (store.drivers.containsKey(phone)) {
                return answer(1014005, "This number belongs to another driver");
            }
            store.drivers.remove(d.phone);
            store.smsCodes.remove(phone);
            d.phone = phone;
            store.drivers.put(phone, d);
            return ok();
        });
        // The older registration steps: phone, then head photo, then the rest.
        server.api("d_register/submit_phone", r -> codeMatches(store, r.param("phone"), r.param("smscode"))
                || r.param("smscode") == null ? ok() : answer(1014000, "Wrong code"));
        server.api("d_register/submit_head", r -> ok("url", "img/head-" + r.param("phone")));
        server.api("d_register/submit_final", r -> {
            String phone = r.param("phone");
            if (phone == null || r.param("name") == null) {
                return answer(1020, "The form is incomplete");
            }
            Store.Driver d = store.drivers.containsKey(phone) ? store.drivers.get(phone) : store.addDriver(phone, r.param("name"));
            d.auditStatus = 0;
            return ok("uid", d.uid);
        });
    }
}
