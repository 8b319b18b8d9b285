/*
 * Holds network helpers: a connectivity check, a blocking host-name lookup and request signing.
 * signParams builds one string from sorted parameters, signs it through the JAQ security library,
 * initializes that library once per BaseModule.init and passes failures to the given callback.
 */
package com.garvidor.didi.basemodule.file;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.alibaba.wireless.security.jaq.SecuritySignature;
import com.garvidor.didi.basemodule.BaseModule;
import com.garvidor.didi.basemodule.net.NetLogCallback;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * 网络工具类
 */
public class NetworkUtils {
    public static int STATE_0 = 0;
    public static int STATE_1 = 1;
    public static int STATE_2 = 2;
    public static int STATE_3 = 3;
    public static int STATE_4 = 4;

    public static boolean isNetworkAvailable() {
        if(BaseModule.appContext == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) BaseModule.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
        // Any connected active network counts, roaming or not; a missing context or active network
        // gives false.
        if (networkinfo != null && networkinfo.isConnected()) {
            return networkinfo.isRoaming() ? true : true;
        }
        return false;
    }

    public static String resolveHostAddress(String host) {
        InetAddress ia = null;
        try {
            // Blocks on DNS; when the name cannot be resolved the stack trace is printed and null
            // is returned.
            ia = InetAddress.getByName(host);
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        }
        return ia == null ? null : ia.getHostAddress();
    }

    public static String signParams(HashMap<String, String> params, NetLogCallback callback) {
        if (params == null) {
            return "";
        }
        Set<String> keySets = params.keySet();
        Object[] keys = new ArrayList<String>(keySets).toArray();
        // Sorting keys in natural string order keeps the signed text independent of map order; for
        // example {b=2, a=1, __x_t=9} gives a1b2, since keys starting with __x_ are skipped.
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String key = (String) keys[i];
            if (key.startsWith("__x_")) {
                continue;
            }
            String value = params.get(key);
            sb.append(key).append(value);
        }
        String signParams = sb.toString();
        String signSet = null;
        // A null map returns an empty string, while a map whose signed text is empty, such as one
        // with only __x_ keys, returns null.
        if (TextUtils.isEmpty(signParams)) {
            return null;
        }
        try {
            if (!BaseModule.securityInitialized) {
                // The flag is set before Initialize runs, so an Initialize that throws is not
                // retried until BaseModule.init clears the flag.
                BaseModule.securityInitialized = true;
                SecurityInit.Initialize(BaseModule.appContext);
            }
            SecuritySignature qm = new SecuritySignature(BaseModule.appContext);
            signSet = qm.sign(signParams, "YOUR_JAQ_APP_KEY");
        } catch (JAQException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onThrowable(e);
            }
            return null;
        } catch (Throwable t) {
            if (callback != null) {
                callback.onThrowable(t);
            }
            return null;
        }
        return signSet;
    }
}
