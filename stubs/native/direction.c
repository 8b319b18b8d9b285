/* Stand-in for the heading library: the course from the earlier fix to the latest one. */
#include <jni.h>
#include <math.h>
#include <pthread.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static double prev_lat, prev_lng, last_lat, last_lng, heading;
static int fixes;
static int has_heading;

JNIEXPORT void JNICALL Java_com_garvidor_didi_lib_DirectionLib_init(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    fixes = 0;
    has_heading = 0;
    pthread_mutex_unlock(&lock);
}

/* A fix closer to the last one than its accuracy (at least 3 m) does not change the course. */
JNIEXPORT void JNICALL Java_com_garvidor_didi_lib_DirectionLib_setLocation(JNIEnv *env, jclass cls, jdouble lat,
                                                                         jdouble lng, jfloat accuracy, jlong time) {
    pthread_mutex_lock(&lock);
    if (fixes == 0) {
        last_lat = lat;
        last_lng = lng;
        fixes = 1;
    } else {
        double rlat1 = last_lat * M_PI / 180.0, rlat2 = lat * M_PI / 180.0;
        double dlng = (lng - last_lng) * M_PI / 180.0;
        double dn = (lat - last_lat) * M_PI / 180.0 * 6371000.0;
        double de = dlng * cos((rlat1 + rlat2) / 2) * 6371000.0;
        double dist = sqrt(dn * dn + de * de);
        double min = accuracy > 3.0f ? accuracy : 3.0;
        if (dist >= min) {
            double y = sin(dlng) * cos(rlat2);
            double x = cos(rlat1) * sin(rlat2) - sin(rlat1) * cos(rlat2) * cos(dlng);
            heading = fmod(atan2(y, x) * 180.0 / M_PI + 360.0, 360.0);
            has_heading = 1;
            prev_lat = last_lat;
            prev_lng = last_lng;
            last_lat = lat;
            last_lng = lng;
            fixes++;
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_garvidor_didi_lib_DirectionLib_getDirection(JNIEnv *env, jclass cls,
                                                                              jdoubleArray out) {
    jboolean ok = JNI_FALSE;
    pthread_mutex_lock(&lock);
    if (has_heading && out != NULL && (*env)->GetArrayLength(env, out) > 0) {
        jdouble v = heading;
        (*env)->SetDoubleArrayRegion(env, out, 0, 1, &v);
        ok = JNI_TRUE;
    }
    pthread_mutex_unlock(&lock);
    return ok;
}
