/* Stand-in for the map coordinate library: converts between WGS-84, GCJ-02 and BD-09. */
/* BasePoi carries longitude and latitude in millionths of a degree. */
#include <jni.h>
#include <math.h>

static const double PI = 3.14159265358979324;
static const double A = 6378245.0;
static const double EE = 0.00669342162296594323;
static const double X_PI = 3.14159265358979324 * 3000.0 / 180.0;

static int out_of_china(double lng, double lat) {
    return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
}

static double tlat(double x, double y) {
    double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(fabs(x));
    r += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
    r += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0;
    r += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0;
    return r;
}

static double tlng(double x, double y) {
    double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(fabs(x));
    r += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0;
    r += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0;
    r += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0;
    return r;
}

static void wgs_to_gcj(double lng, double lat, double *olng, double *olat) {
    if (out_of_china(lng, lat)) {
        *olng = lng;
        *olat = lat;
        return;
    }
    double dlat = tlat(lng - 105.0, lat - 35.0);
    double dlng = tlng(lng - 105.0, lat - 35.0);
    double rad = lat / 180.0 * PI;
    double magic = sin(rad);
    magic = 1 - EE * magic * magic;
    double sq = sqrt(magic);
    dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sq) * PI);
    dlng = (dlng * 180.0) / (A / sq * cos(rad) * PI);
    *olat = lat + dlat;
    *olng = lng + dlng;
}

/* The inverse by iteration, to well under a metre. */
static void gcj_to_wgs(double lng, double lat, double *olng, double *olat) {
    double wlng = lng, wlat = lat;
    for (int i = 0; i < 10; i++) {
        double glng, glat;
        wgs_to_gcj(wlng, wlat, &glng, &glat);
        wlng -= glng - lng;
        wlat -= glat - lat;
    }
    *olng = wlng;
    *olat = wlat;
}

static void gcj_to_bd(double lng, double lat, double *olng, double *olat) {
    double z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * X_PI);
    double t = atan2(lat, lng) + 0.000003 * cos(lng * X_PI);
    *olng = z * cos(t) + 0.0065;
    *olat = z * sin(t) + 0.006;
}

static void bd_to_gcj(double lng, double lat, double *olng, double *olat) {
    double x = lng - 0.0065, y = lat - 0.006;
    double z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI);
    double t = atan2(y, x) - 0.000003 * cos(x * X_PI);
    *olng = z * cos(t);
    *olat = z * sin(t);
}

typedef void (*conv)(double, double, double *, double *);

static void wgs_to_bd(double lng, double lat, double *olng, double *olat) {
    double g1, g2;
    wgs_to_gcj(lng, lat, &g1, &g2);
    gcj_to_bd(g1, g2, olng, olat);
}

static void bd_to_wgs(double lng, double lat, double *olng, double *olat) {
    double g1, g2;
    bd_to_gcj(lng, lat, &g1, &g2);
    gcj_to_wgs(g1, g2, olng, olat);
}

static jobject convert(JNIEnv *env, jobject poi, conv f) {
    if (poi == NULL) {
        return NULL;
    }
    jclass cls = (*env)->GetObjectClass(env, poi);
    jfieldID flon = (*env)->GetFieldID(env, cls, "mLon", "I");
    jfieldID flat = (*env)->GetFieldID(env, cls, "mLat", "I");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    if (flon == NULL || flat == NULL || ctor == NULL) {
        return NULL;
    }
    double lng = (*env)->GetIntField(env, poi, flon) / 1000000.0;
    double lat = (*env)->GetIntField(env, poi, flat) / 1000000.0;
    double olng, olat;
    f(lng, lat, &olng, &olat);
    jobject out = (*env)->NewObject(env, cls, ctor);
    (*env)->SetIntField(env, out, flon, (jint) lround(olng * 1000000.0));
    (*env)->SetIntField(env, out, flat, (jint) lround(olat * 1000000.0));
    return out;
}

JNIEXPORT jobject JNICALL Java_com_garvidor_didi_lib_MapLib_fromBaiduToWgs(JNIEnv *e, jclass c, jobject p) { return convert(e, p, bd_to_wgs); }
JNIEXPORT jobject JNICALL Java_com_garvidor_didi_lib_MapLib_fromBaiduToGcj(JNIEnv *e, jclass c, jobject p) { return convert(e, p, bd_to_gcj); }
JNIEXPORT jobject JNICALL Java_com_garvidor_didi_lib_MapLib_fromWgsToBaidu(JNIEnv *e, jclass c, jobject p) { return convert(e, p, wgs_to_bd); }
JNIEXPORT jobject JNICALL Java_com_garvidor_didi_lib_MapLib_fromWgsToGcj(JNIEnv *e, jclass c, jobject p) { return convert(e, p, wgs_to_gcj); }
JNIEXPORT jobject JNICALL Java_com_garvidor_didi_lib_MapLib_fromGcjToBaidu(JNIEnv *e, jclass c, jobject p) { return convert(e, p, gcj_to_bd); }
JNIEXPORT jobject JNICALL Java_com_garvidor_didi_lib_MapLib_fromGcjToWgs(JNIEnv *e, jclass c, jobject p) { return convert(e, p, gcj_to_wgs); }
