/* Stand-in for the accelerator's native proxy counters: with no native proxy running, every native error counter reads zero. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_albetor_sdk_utils_ErrorStorage_updateNativeCounters(JNIEnv *env, jclass cls, jintArray counters)
{
    jsize n = (*env)->GetArrayLength(env, counters);
    jint *c = (*env)->GetIntArrayElements(env, counters, NULL);
    for (jsize i = 0; i < n; i++) {
        c[i] = 0;
    }
    (*env)->ReleaseIntArrayElements(env, counters, c, 0);
}
