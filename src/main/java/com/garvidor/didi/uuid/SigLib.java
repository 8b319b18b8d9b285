package com.garvidor.didi.uuid;

import android.content.Context;

/**
 * Names of the token backup files on the external storage, one set a key set: a folder (c), the
 * file in it (b) and a single file kept at the root (a). The names are built from the keys only,
 * so each key set always finds the same files.
 */
class SigLib {

    private static String hex(int[] keys) {
        StringBuilder sb = new StringBuilder();
        for (int k : keys) {
            sb.append(Integer.toHexString(k));
        }
        return sb.toString();
    }

    static String c(Context context, int[] keys) {
        return "." + hex(keys);
    }

    static String b(Context context, int[] keys) {
        return hex(keys) + ".dat";
    }

    static String a(Context context, int[] keys) {
        return "." + hex(keys) + "_t";
    }
}
