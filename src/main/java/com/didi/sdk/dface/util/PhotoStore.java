package com.didi.sdk.dface.util;

import android.content.Context;

import com.megvii.livenessdetection.Detector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Saves the photos of a liveness result to be uploaded: the best one, then the action ones.
 */
public class PhotoStore {
    private final Context context;
    private String bestPhotoName;
    private final List<String> actionPhotoNames = new ArrayList<>();

    public PhotoStore(Context context) {
        this.context = context;
    }

    public static String getStoreDir(Context context) {
        File dir = new File(context.getCacheDir(), "dface_photos");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * @param upload 1 also keeps the action photos, else only the best one
     * @return whether a photo was saved
     */
    public boolean savePhotos(Detector detector, com.megvii.livenessdetection.a.a result, int upload) {
        bestPhotoName = null;
        actionPhotoNames.clear();
        if (result == null || result.b == null) {
            return false;
        }
        String dir = getStoreDir(context);
        try {
            for (Map.Entry<String, byte[]> photo : result.b.entrySet()) {
                String name = photo.getKey() + ".jpg";
                boolean best = "image_best".equals(photo.getKey());
                if (!best && upload != 1) {
                    continue;
                }
                FileOutputStream out = new FileOutputStream(new File(dir, name));
                try {
                    out.write(photo.getValue());
                } finally {
                    out.close();
                }
                if (best) {
                    bestPhotoName = name;
                } else {
                    actionPhotoNames.add(name);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return bestPhotoName != null || !actionPhotoNames.isEmpty();
    }

    public String getBestPhotoName() {
        return bestPhotoName;
    }

    public List<String> getActionPhotoNames() {
        return actionPhotoNames;
    }

    public void deletePhotos(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
