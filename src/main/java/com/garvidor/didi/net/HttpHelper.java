/*
 * Static helpers that build and send driver API requests. Each one appends an endpoint path to the
 * base URL, fills HttpParams and sends the request through a new HttpXRequest. The request is
 * typed by the expected response, and the helper passes the caller's listener and a fresh, empty
 * response object. Registration runs in steps: request an SMS code, submit the phone with that
 * code and a password, submit the profile with an avatar, then submit the license image. Every
 * step after the first is keyed by phone number. getPasnger reports arrival at the pick-up point
 * along with the stored token.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.model.Driver;
import com.garvidor.didi.model.GetPassengerResponse;
import com.garvidor.didi.model.RegisterStatus;
import com.garvidor.didi.util.Md5Util;

public class HttpHelper {
    
    /**
     * Read on every call rather than cached, so a change to HttpRequest's URL applies to the next
     * request.
     */
    private static String getBaseUrl(){
    	return HttpRequest.getUrl();
    }
    
    /**
     * 发送验证码
     * 
     * @param mobilePhone
     * @param listener
     */
    public static void sendSmsCode(String mobilePhone,
            ResponseXListener listener) {
        String url = getBaseUrl() + "d_getsmscode";
        HttpParams params = HttpParams.newInstance();
        params.put("phone", mobilePhone);
        params.put("api", "register");
        HttpXRequest<RegisterStatus> request = new HttpXRequest<RegisterStatus>();
        request.get(url, params, listener, new RegisterStatus());
    }

    /**
     * 
     * @param mobilePhone 电话号码
     * @param smsCode 验证码
     * @param listener
     */
    public static void registerPhone(String mobilePhone, String smsCode,String password,
            ResponseXListener listener) {
        String url = getBaseUrl() + "d_register/submit_phone";
        HttpParams params = HttpParams.newInstance();
        params.put("phone", mobilePhone);
        params.put("sms_code", smsCode);
        // The password is sent only as its MD5 hash from Md5Util, not as entered.
        params.put("pwd",Md5Util.md5(password));
        HttpXRequest<RegisterStatus> request = new HttpXRequest<RegisterStatus>();
        request.get(url, params, listener, new RegisterStatus());
    }

    public static void registerDriver(Driver driver,
            ResponseXListener listener) {
        String url = getBaseUrl() + "d_register/submit_head";
        HttpParams params = HttpParams.newInstance();
        params.put("phone", driver.getPhone());
        params.put("name", driver.getName());
        params.put("license", driver.getPlateNumber());
        params.put("driver_card_no", driver.getLicenseNumber());
        params.put("company", driver.getCompany());
        // The avatar file goes under the __x_img key, and this call uses post, while the text-only
        // calls above use get.
        params.put("__x_img", driver.getAvatarFile());
        HttpXRequest<RegisterStatus> request = new HttpXRequest<RegisterStatus>();
        request.post(url, params, listener, new RegisterStatus());
    }

    public static void registerLicense(Driver driver,
            ResponseXListener listener) {
        String url = getBaseUrl() + "d_register/submit_final";
        HttpParams params = HttpParams.newInstance();
        params.put("phone", driver.getPhone());
        // The license image uses the same __x_img key and post request as the avatar step, with
        // the phone number tying it to the earlier steps.
        params.put("__x_img", driver.getLicenseFile());
        HttpXRequest<RegisterStatus> request = new HttpXRequest<RegisterStatus>();
        request.post(url, params, listener, new RegisterStatus());
    }
    
    /**
     * 到达出发点
     * @param oid
     * @param lng
     * @param lat
     * @param listener
     */
    public static void getPasnger(String oid,String lng,String lat,ResponseXListener listener)
    {
    	String url = getBaseUrl() + "d_arrived";
    	HttpParams params = HttpParams.newInstance();
    	// Unlike the registration calls, this request carries the session token stored in
    	// Preferences.
    	params.put("token", Preferences.getInstance().getToken());
    	params.put("oid", oid);
    	params.put("lng", lng);
    	params.put("lat", lat);
    	HttpXRequest<GetPassengerResponse> request = new HttpXRequest<GetPassengerResponse>();
    	request.get(url, params, listener, new GetPassengerResponse());
    }
}
