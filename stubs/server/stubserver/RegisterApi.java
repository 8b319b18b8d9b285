// Stand-in server: the driver's certificates (registration data and pictures, under review once
// changed) and the older registration steps; the newer steps are StartScreensApi's.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.DriverApi.answer;
import static stubserver.DriverApi.obj;
import static stubserver.DriverApi.ok;

public final class RegisterApi {
    static final String[] PICTURES = {"id_card", "driving_license", "car_photo"};
    /** Each picture's name as the certificates screen shows it, in PICTURES' order. */
    static final String[] PICTURE_NAMES = {"身份证", "驾驶证", "车辆照片"};

    private RegisterApi() {
    }

    static void install(StandInServer server) {
        Store store = server.store;

        // Certificates: the driver's registration data and pictures, and their review state; the fields
        // sent are changed, and a new plate asks for a new picture of the car (edit_must).
        DriverApi.signedIn(server, "d_register/new_get_profile", (d, r) -> {
            List<Object> img = new ArrayList<>();
            for (int i = 0; i < PICTURES.length; i++) {
                String p = PICTURES[i];
                img.add(obj("type", p, "name", PICTURE_NAMES[i], "url", d.images.getOrDefault(p, ""),
                        "edit_must", "car_photo".equals(p) ? 1 : 0));
            }
            return ok("data", obj("n_pool_info", obj("driver_name", d.name, "company", d.company, "driver_serial", d.serial,
                    "license_number", d.license, "status", d.auditStatus, "driver_province", d.provinceId,
                    "driver_city", d.cityId, "driver_county", d.districtId, "id_card", d.idCard, "id_card_canedit", 0),
                    "status_desc", d.auditStatus == 1 ? DriverApi.APPROVED : DriverApi.UNDER_REVIEW, "remark", "",
                    "cardno_name", "驾驶证号", "img", img, "is_bd_alert", ""));
        });
        DriverApi.signedIn(server, "d_register/new_update_profile", (d, r) -> {
            if (r.param("license_number") != null) {
                d.license = r.param("license_number");
            }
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
        // The older registration steps: phone, then head photo, then the rest.
        server.api("d_register/submit_phone", r -> {
            String sent = StartScreensApi.SMS_CODES.get(String.valueOf(r.param("phone")));
            return sent != null && sent.equals(r.param("smscode")) ? ok() : answer(1014000, "验证码错误");
        });
        server.api("d_register/submit_head", r -> ok("url", "img/head-" + r.param("phone")));
        server.api("d_register/submit_final", r -> {
            String phone = r.param("phone");
            if (phone == null || r.param("name") == null) {
                return answer(1020, "资料不完整");
            }
            Store.Driver d = store.drivers.containsKey(phone) ? store.drivers.get(phone) : store.addDriver(phone, r.param("name"));
            d.auditStatus = 0;
            return ok("uid", d.uid);
        });
    }
}
