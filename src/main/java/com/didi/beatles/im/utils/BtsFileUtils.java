/*
 * Resolves storage paths and writes text. The directory-path getters append File.separator so
 * callers can concatenate a file name directly. writeToFile creates the folder if needed and
 * appends content to filePath + fileName. getDiskCacheDir picks the external cache when it exists
 * and storage is mounted, and otherwise the internal cache.
 */
package com.didi.beatles.im.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.didi.beatles.im.IMContextInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 关于文件操作的utils
 */
public class BtsFileUtils {

    /**
     * 获取app的内部数据目录（files目录），context为空时返回""
     */
    public static String getAppPath() {
        Context context = IMContextInfoHelper.getContext();
        String path = "";
        if (null != context) {
            path = context.getFilesDir().getAbsolutePath() + File.separator;
        }
        return path;
    }

    /**
     * 获取SD卡下的应用目录路径
     */
    public static String getDidiPath() {
        // E.g. with external storage at /storage/emulated/0 this yields /storage/emulated/0/didi/;
        // it is built whether or not storage is mounted.
        return getSDCardPath() + "didi" + File.separator;
    }

    /**
     * 判断是否有SD卡的存在
     */
    public static boolean haveSDCard() {
        // True only for MEDIA_MOUNTED, so read-only storage counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SDcard的路径
     */
    public static String getSDCardPath() {
        File sdDir = Environment.getExternalStorageDirectory();
        return sdDir.getAbsolutePath() + File.separator;
    }

    /**
     * 创建文件夹
     *
     * @param dirPath 文件夹路径
     */
    public static boolean createFileDir(String dirPath) {
        File file = new File(dirPath);
        // mkdirs also creates any missing parent folders.
        return file.exists() ? true : file.mkdirs();
    }


    /**
     * 把传入的内容写入filePath+fileName文件中,需要实现追加的方式写入
     *
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @param content  写入的内容
     */
    public static void writeToFile(String filePath, String fileName, String content) {
        if (filePath == null || fileName == null || content == null) {
            return;
        }

        // A failed folder creation aborts silently, and the caller gets no signal.
        boolean result = createFileDir(filePath);
        if (!result) {
            return;
        }

        FileOutputStream fos = null;
        OutputStreamWriter osr = null;

        try {
            // Paths are joined by plain concatenation, so filePath must end with a separator, e.g.
            // getAppPath() + "log.txt". The true flag appends to existing content instead of
            // overwriting it.
            fos = new FileOutputStream(filePath + fileName, true);
            // Encodes with the platform default charset.
            osr = new OutputStreamWriter(fos);
            osr.write(content);
            osr.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close sits in its own try, so a failure closing one stream does not skip the
            // other.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != osr) {
                try {
                    osr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取缓存目录，优先使用sdcard目录，其次使用应用的默认缓存目录：/data/data/包名/cache "/sdcard/Android/data/<application
     * package>/cache"
     *
     * @param uniqueName 该目录下面的独立字目录，可以用来区分图片、日志等
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = null;
        // Context.getExternalCacheDir returns null when external storage is unavailable, which
        // routes to the internal cache. E.g. uniqueName "images" yields <cache>/images; the folder
        // itself is not created here.
        if (getExternalCacheDir(context)!=null) {
            if (haveSDCard()) {
                cachePath = getExternalCacheDir(context).getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 获取外部缓存目录 SDK8开始支持
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            return context.getExternalCacheDir();
        } else {
            // Before API 8 the path is built by hand under external storage, so this branch never
            // returns null.
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
    }
}
