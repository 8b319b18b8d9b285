/* Stand-in for the token security library: reversible token encoding, login verify code, transfer key. */
/*
 * Token: each byte XOR the key "drvtoken" (cyclic), written as lowercase hex.
 * Verify code: the 32-bit FNV-1a hash of "driver:" + the server's challenge, as 8 lowercase hex digits.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "drvtoken";

static jbyteArray to_bytes(JNIEnv *env, const char *s, size_t n) {
    jbyteArray out = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, out, 0, (jsize) n, (const jbyte *) s);
    return out;
}

static int hexval(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

JNIEXPORT jbyteArray JNICALL
Java_com_garvidor_didi_lib_SecurityLib_encodeToken(JNIEnv *env, jclass cls, jobject context, jstring token) {
    if (token == NULL) {
        return NULL;
    }
    const char *t = (*env)->GetStringUTFChars(env, token, NULL);
    size_t n = strlen(t);
    char *hex = (char *) malloc(2 * n + 1);
    for (size_t i = 0; i < n; i++) {
        sprintf(hex + 2 * i, "%02x", (unsigned char) (t[i] ^ KEY[i % (sizeof KEY - 1)]));
    }
    (*env)->ReleaseStringUTFChars(env, token, t);
    jbyteArray out = to_bytes(env, hex, 2 * n);
    free(hex);
    return out;
}

/* Null when the text is not an encoded token. */
JNIEXPORT jbyteArray JNICALL
Java_com_garvidor_didi_lib_SecurityLib_decodeToken(JNIEnv *env, jclass cls, jobject context, jstring token) {
    if (token == NULL) {
        return NULL;
    }
    const char *t = (*env)->GetStringUTFChars(env, token, NULL);
    size_t n = strlen(t);
    jbyteArray out = NULL;
    if (n % 2 == 0) {
        char *plain = (char *) malloc(n / 2 + 1);
        size_t i;
        for (i = 0; i < n / 2; i++) {
            int hi = hexval(t[2 * i]), lo = hexval(t[2 * i + 1]);
            if (hi < 0 || lo < 0) {
                break;
            }
            plain[i] = (char) (((hi << 4) | lo) ^ KEY[i % (sizeof KEY - 1)]);
        }
        if (i == n / 2) {
            out = to_bytes(env, plain, n / 2);
        }
        free(plain);
    }
    (*env)->ReleaseStringUTFChars(env, token, t);
    return out;
}

JNIEXPORT jstring JNICALL
Java_com_garvidor_didi_lib_SecurityLib_generateVerifyCode(JNIEnv *env, jclass cls, jobject context, jstring stamp) {
    if (stamp == NULL) {
        return NULL;
    }
    const char *s = (*env)->GetStringUTFChars(env, stamp, NULL);
    uint32_t h = 2166136261u;
    const char *prefix = "driver:";
    for (const char *p = prefix; *p; p++) {
        h = (h ^ (unsigned char) *p) * 16777619u;
    }
    for (const char *p = s; *p; p++) {
        h = (h ^ (unsigned char) *p) * 16777619u;
    }
    (*env)->ReleaseStringUTFChars(env, stamp, s);
    char out[9];
    snprintf(out, sizeof out, "%08x", h);
    return (*env)->NewStringUTF(env, out);
}

/* The key the app shares with its companion app for the handed-over data. */
JNIEXPORT jstring JNICALL
Java_com_garvidor_didi_lib_SecurityLib_getTransferKey(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, "driver-transfer");
}
