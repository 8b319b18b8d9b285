package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies an asset to the app's files folder (once) and returns the copy's path, which the
     * engine loads; null when the asset is missing.
     */
    public static String AssetsFileToString(Context context, String assetName) {
        File out = new File(context.getFilesDir(), assetName);
        if (out.isFile()) {
            return out.getAbsolutePath();
        }
        out.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            SpeechLogger.logE("asset " + assetName + ": " + e);
            out.delete();
            return null;
        }
    }
}
