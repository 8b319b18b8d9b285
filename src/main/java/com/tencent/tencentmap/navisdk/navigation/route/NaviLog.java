/*
 * Holds process-wide static state for the navigation SDK, such as channel, device ids, session
 * timestamps and log switches, and offers helpers built on it. These cover session tags and append
 * strings for route requests, device and network descriptions, asset bitmap loading, scaling
 * between double degrees and integer GeoPoints, and dp-to-pixel conversion. Logging goes through
 * log or writeLog, which do nothing until logEnabled is set; after that they append timestamped
 * lines to a file under external storage. The tag and info getters read the static fields at call
 * time, so values set later appear only in later results.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NaviLog {

    public static int mode = 2;
    static Bitmap logoBitmap = null;
    public static String channel = null;//渠道号
    public static String imei = null;
    public static String extraInfo = "";
    public static long timestamp = 0L;
    public static String navId = "";

    /**
     * Computed on the first writeLog call and cached for the rest of the process.
     */
    private static String logDir = null;
    public static String logFileName = "sdknavi.log";
    public static boolean logEnabled = false;
    public static Context appContext = null;

    public static final String TAG = "navisdk";
    public static final String TAG_ENGINE = "navisdk-engine";
    /** Set when navigation to a destination starts (wall-clock ms); 0 until then. */
    public static long destinationId = 0L;
    public static String driverPhoneNumber = "";
    public static String clientInfo = "";
    public static String deviceInfo = "";

    public static void log(String tag, String msg) {
        // Logcat output and file output are both gated on this one flag.
        if (logEnabled) {
            android.util.Log.d(tag, msg);
            writeLog(logFileName, tag + ": " + msg);
        }
    }

    /** "package,versionName" of the app. */
    public static String getClientInfo(Context ctx) {
        // A null context gives an empty string; if the package lookup fails, the version part is
        // empty, e.g. "com.example.app,".
        if (ctx == null) return "";
        String version = "";
        try {
            version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        return ctx.getPackageName() + "," + version;
    }

    /** "model,os release" of the device. */
    public static String getDeviceInfo(Context ctx) {
        return android.os.Build.MODEL + "," + android.os.Build.VERSION.RELEASE;
    }

    /** The session tag, URL-encoded, added to request paths. */
    public static String getUrlSuffix() {
        try {
            // Encodes the IMEI-based tag so its commas and '=' survive in a query string; UTF-8 is
            // a required charset, so the empty fallback does not occur in practice.
            return java.net.URLEncoder.encode(getSessionTagWithImei(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /** The driver's phone number and the destination id, sent with route requests. */
    public static String getAppendInfo() {
        // destinationId is 0 until navigation starts, so an empty phone number gives ",0".
        return driverPhoneNumber + "," + destinationId;
    }

    public static String getSessionTag() {

        // A null channel is written as the text null. A tag longer than 100 characters is cut to
        // its first 99, e.g. a 120-character tag becomes 99 long, so the result never exceeds 100.
        String sessionTag = "navid=" + navId + "," + timestamp + "," + channel + ",1.0.35";
        if (sessionTag.length() > 100) {
            sessionTag = sessionTag.substring(0, 99);
        }
        return sessionTag;
    }

    public static String getSessionTagWithImei() {

        // Same shape as getSessionTag, with imei in place of timestamp and the same 99-character
        // cut.
        String sessionTag = "navid=" + navId + "," + imei + "," + channel + ",1.0.35";
        if (sessionTag.length() > 100) {
            sessionTag = sessionTag.substring(0, 99);
        }
        return sessionTag;
    }

    public static String getDeviceId(Context applicationContext) {
        if (applicationContext == null) {
            return "";
        }
        // Returns empty when the telephony service is missing; otherwise returns whatever that
        // service reports.
        TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        } else {
            return tm.getDeviceId();
        }
    }

    public static String getNetworkType(Context applicationContext) {
        if (applicationContext == null) {
            return "";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) return "";

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "";
        }
        String netType = "";

        int nType = networkInfo.getType();
        // Mobile networks are split by their extra info text: "cmnet" in any case gives CMNET, any
        // other non-null text gives CMWAP, and no text gives an empty type. Wi-Fi gives WIFI and
        // every other type gives empty.
        if (nType == ConnectivityManager.TYPE_MOBILE) {

            // This local hides the static extraInfo field, which this method leaves untouched.
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo != null) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = "CMNET";
                } else {
                    netType = "CMWAP";
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        }

        return netType;
    }

    public static String getAppPackageName(Context applicationContext) {
        if (applicationContext == null) {
            return "";
        }

        return applicationContext.getPackageName();
    }

    /***
     * 工具方法
     */
    public final static Bitmap loadAssetBitmap(Context ctx, String filename, boolean prefixPackname) {
        // Returns null when the asset cannot be opened or decoded, and the error is only printed;
        // a null ctx throws before the try is reached.
        Bitmap bmp = null;

        if (prefixPackname) {
            // With prefixPackname set, "logo.png" is read from "tencentmap/navisdk/logo.png".
            filename = "tencentmap/navisdk/" + filename;
        }

        AssetManager am = ctx.getAssets();
        try {
            InputStream is = am.open(filename);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }


    public static GeoPoint latLngToGeoPoint(LatLng ll) {
        // Scales degrees to integer millionths and truncates toward zero: 39.9087654 becomes
        // 39908765.
        GeoPoint geo = new GeoPoint((int) (ll.latitude * 1E6), (int) (ll.longitude * 1E6));
        return geo;
    }

    public static GeoPoint coordToGeoPoint(double lat, double lng) {
        GeoPoint geo = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
        return geo;
    }

    public static LatLng geoPointToLatLng(GeoPoint geo) {
        // A null point gives null; otherwise both values are divided by 1E6, undoing the scaling
        // above.
        LatLng latlng = (geo == null) ? null : new LatLng(geo.a() / 1E6, geo.b() / 1E6);
        return latlng;
    }

    /**
     * Synchronized on the class so that concurrent callers cannot interleave their two-line
     * entries or race on logDir.
     */
    public synchronized static void writeLog(String logFileName, String msg) {
        if (logEnabled == false) return;

        // A null or empty file name falls back to the default file; a null or empty message writes
        // nothing.
        if (logFileName == null || logFileName.length() == 0) logFileName = NaviLog.logFileName;
        if (msg == null || msg.length() == 0) return;

        if (logDir == null) {
            logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "tencentmapsdk"
                    + File.separator + "navigationlog" + File.separator;
        }
        File directory = new File(logDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory, logFileName);
        // Writing goes ahead for an existing file, or for a new one only if createNewFile returned
        // true; if creation throws, putHead stays true and the open below decides.
        boolean putHead = true;
        if (!file.exists()) {
            try {
                putHead = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        if (putHead) {

            RandomAccessFile raf = null;
            try {
                // In "rws" mode each write reaches storage synchronously, content and metadata
                // together; the file is opened and closed once per entry.
                raf = new RandomAccessFile(file, "rws");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (raf != null) {
                // seek到文件末尾，准备写入
                long pos = 0;
                try {
                    // Seeking to the current length makes each entry follow the earlier ones
                    // instead of overwriting them.
                    pos = raf.length();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    raf.seek(pos);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // write java.util.Date
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Each entry is a timestamp line followed by the message line.
                String date = sdf.format(new java.util.Date());
                try {
                    raf.writeBytes(date + NaviLog.getLineSeparator());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    raf.writeBytes(msg + NaviLog.getLineSeparator());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    private static String getLineSeparator() {
        return System.getProperty("line.separator", "/n");
    }

    /**
     * dp转换系统
     *
     * @param context 上下文，视图
     * @param dp      转换尺寸
     * @return 像素点的数目
     */
    public static int dpToPx(Context context, int dp) {
        // The result is truncated toward zero: 10 dp at density 1.5 gives 15, and 3 dp at 1.5
        // gives 4 from 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
