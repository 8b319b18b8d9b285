/* Stand-in for the update patch library: builds the new package from the installed one and a patch. */
/*
 * Called as applyPatchToOldApk(old package, new package to write, patch). Returns "true", or
 * "false" when a file cannot be read or written or the patch is not well formed.
 * Patch: the magic "DRVPATCH1", then commands until the end: 'C' u64 offset u64 length copies
 * bytes of the old package; 'A' u64 length and the bytes adds new ones (numbers big-endian).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int read_u64(FILE *f, uint64_t *v) {
    unsigned char b[8];
    if (fread(b, 1, 8, f) != 8) {
        return -1;
    }
    *v = 0;
    for (int i = 0; i < 8; i++) {
        *v = (*v << 8) | b[i];
    }
    return 0;
}

static int apply(const char *oldPath, const char *newPath, const char *patchPath) {
    FILE *old = fopen(oldPath, "rb");
    FILE *patch = fopen(patchPath, "rb");
    FILE *out = fopen(newPath, "wb");
    int ok = old != NULL && patch != NULL && out != NULL;
    char magic[9];
    unsigned char buf[65536];
    if (ok) {
        ok = fread(magic, 1, 9, patch) == 9 && memcmp(magic, "DRVPATCH1", 9) == 0;
    }
    while (ok) {
        int cmd = fgetc(patch);
        if (cmd == EOF) {
            break;
        }
        uint64_t off = 0, len = 0;
        if (cmd == 'C') {
            ok = read_u64(patch, &off) == 0 && read_u64(patch, &len) == 0 && fseek(old, (long) off, SEEK_SET) == 0;
            while (ok && len > 0) {
                size_t n = len > sizeof buf ? sizeof buf : (size_t) len;
                ok = fread(buf, 1, n, old) == n && fwrite(buf, 1, n, out) == n;
                len -= n;
            }
        } else if (cmd == 'A') {
            ok = read_u64(patch, &len) == 0;
            while (ok && len > 0) {
                size_t n = len > sizeof buf ? sizeof buf : (size_t) len;
                ok = fread(buf, 1, n, patch) == n && fwrite(buf, 1, n, out) == n;
                len -= n;
            }
        } else {
            ok = 0;
        }
    }
    if (old) fclose(old);
    if (patch) fclose(patch);
    if (out && fclose(out) != 0) ok = 0;
    if (!ok && newPath) remove(newPath);
    return ok;
}

JNIEXPORT jstring JNICALL
Java_com_garvidor_didi_lib_DiffBiz_applyPatchToOldApk(JNIEnv *env, jobject self, jstring oldApk, jstring newApk,
                                                      jstring patch) {
    if (oldApk == NULL || newApk == NULL || patch == NULL) {
        return (*env)->NewStringUTF(env, "false");
    }
    const char *o = (*env)->GetStringUTFChars(env, oldApk, NULL);
    const char *n = (*env)->GetStringUTFChars(env, newApk, NULL);
    const char *p = (*env)->GetStringUTFChars(env, patch, NULL);
    int ok = apply(o, n, p);
    (*env)->ReleaseStringUTFChars(env, oldApk, o);
    (*env)->ReleaseStringUTFChars(env, newApk, n);
    (*env)->ReleaseStringUTFChars(env, patch, p);
    return (*env)->NewStringUTF(env, ok ? "true" : "false");
}
