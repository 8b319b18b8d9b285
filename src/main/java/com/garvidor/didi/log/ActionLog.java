/*
 * Appends tagged event lines to per-category text log files under the app's external files
 * storage, and later zips and uploads them. writeActionLog and writeOrderLog build a line with a
 * shared device suffix and pass it to a cached Type, whose writeLine appends to the newest file
 * under its size cap or starts a new file. uploadIfFull checks the combined size of all categories
 * and the time since the last upload, then UploadThread moves finished files into each category's
 * preZip folder, zips them into one archive and sends it. The static isUploading flag ties these
 * steps together: a new upload thread starts only while it is false, and size counts skip preZip
 * files while it is true.
 */
package com.garvidor.didi.log;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ActionLog {

    /**
     * Leading tag of every written line; writeActionLog adds an eventTypeStr field after it, while
     * writeOrderLog appends the caller's text directly.
     */
    private static final String PREFIX = "###[eventType=102]";

    /**
     * Combined size over all categories that uploadIfFull requires before an upload: 1024 * 500 =
     * 512000 bytes.
     */
    private static final long LOG_FILE_SIZE_MAX = 1024 * 500;
    /**
     * Minimum gap between upload starts: 1000 * 60 * 3 = 180000 ms, measured from the time saved
     * in Preferences when uploadLogFiles runs.
     */
    private static final long LOG_UPLOAD_INTERVAL = 1000 * 60 * 3;

    /**
     * Set when an upload thread starts; cleared by the thread when no archive was produced, or by
     * the listener on any response or error; volatile so the upload thread and writer threads see
     * each change.
     */
    private static volatile boolean isUploading = false;

    /**
     * One log category, keyed by its name, which also names its subdirectory under external files;
     * create shares instances, so every writer for a name locks the same mSync.
     */
    private static class Type {
        /**
         * Registry of every category created so far; all iterations over it in ActionLog hold
         * mHashMapSync.
         */
        private static HashMap<String, Type> instances = new HashMap<String, Type>();
        private static Object mHashMapSync = new Object();

        /**
         * Per-file cap of 1024 * 100 = 102400 bytes; a file at or above this is no longer chosen
         * for appending, so getLogFilePath starts a new one.
         */
        private long MAX_FILE_SIZE = 1024 * 100;

        private String mTypeStr;

        private Type(String t) {
            mTypeStr = t;
        }

        @Override
        public String toString() {
            return mTypeStr;
        }

        /**
         * Returns the registered instance for a name, or registers a new one, under the registry
         * lock, so repeated calls with the same name yield the same object.
         */
        private static Type create(String type) {
            Type instance;
            synchronized (mHashMapSync) {
                if (instances.containsKey(type))
                    instance =  instances.get(type);
                else {
                    instance = new Type(type);
                    instances.put(type, instance);
                }
            }
            return instance;
        }

        /**
         * Guards file creation, appending, preZip creation and the move into preZip, so a write
         * and a zip pass on the same category do not interleave.
         */
        private Object mSync = new Object();

        /**
         * Counts regular files directly in the category directory and, unless an upload is
         * running, in its preZip folder; during an upload, preZip holds files already being sent.
         * The preZip folder itself is not counted because it is not a file. Returns 0 when
         * external storage gives no directory.
         */
        public int getLogFileCount() {
            File dir, preZipDir;
            File[] fs;
            int count = 0;
            synchronized (mSync) {
                dir = getLogDir();
                if (dir == null)
                    return 0;

                if (dir.exists() && dir.isDirectory()) {
                    fs = dir.listFiles();
                    for (File f : fs) {
                        if (f.exists() && f.isFile()) {
                            count++;
                        }
                    }
                }

                if (!isUploading) {
                    preZipDir = getLogPreZipDir(false);
                    if (preZipDir.exists() && preZipDir.isDirectory()) {
                        fs = dir.listFiles();
                        fs = preZipDir.listFiles();
                        for (File f : fs) {
                            if (f.exists() && f.isFile()) {
                                count++;
                            }
                        }
                    }
                }
            }
            return count;
        }

        /**
         * Sums byte lengths with the same inclusion rules as getLogFileCount; uploadIfFull
         * compares the total across all categories against LOG_FILE_SIZE_MAX.
         */
        public long getLogFileSize() {
            File dir, preZipDir;
            File[] fs;
            long size = 0;
            synchronized (mSync) {
                dir = getLogDir();
                if (dir == null) {
                    return 0;
                }

                if (dir.exists() && dir.isDirectory()) {
                    fs = dir.listFiles();
                    for (File f : fs) {
                        if (f.exists() && f.isFile()) {
                            size += f.length();
                        }
                    }
                }

                if (!isUploading) {
                    preZipDir = getLogPreZipDir(false);
                    if (preZipDir.exists() && preZipDir.isDirectory()) {
                        fs = dir.listFiles();
                        fs = preZipDir.listFiles();
                        for (File f : fs) {
                            if (f.exists() && f.isFile()) {
                                size += f.length();
                            }
                        }
                    }
                }
            }
            return size;
        }

        /**
         * getExternalFilesDir returns null when shared storage is unavailable, and creates the
         * directory when it can.
         */
        public File getLogDir() {
            File dir = null;
            dir = BaseApplication.getAppContext().getExternalFilesDir(mTypeStr);
            return dir;
        }

        /**
         * Builds <logDir>/preZip. Returns null when the log directory is missing, and creates the
         * folder only when mkdir is true, so a non-null result may not exist yet.
         */
        public File getLogPreZipDir(boolean mkdir) {
            File logDirectory = getLogDir();
            File preZipDir = null;
            if (logDirectory != null && logDirectory.exists()
                    && logDirectory.isDirectory()) {
                String dirStr = logDirectory.getPath() + File.separator
                        + "preZip";
                preZipDir = new File(dirStr);
                boolean exists = preZipDir.exists() && preZipDir.isDirectory();
                if (mkdir && !exists) {
                    synchronized (mSync) {
                        preZipDir.mkdirs();
                    }
                }
            }
            return preZipDir;
        }

        /**
         * Picks the most recently modified file that is still under MAX_FILE_SIZE. If none
         * qualifies, it creates a file named after the category plus the current millisecond count
         * and .txt. Returns null when the log directory is missing. zipLogFiles also uses this
         * path, to leave that file in place.
         */
        private String getLogFilePath() {
            String filePath = null;
            File logDirectory = getLogDir();
            if (logDirectory != null && logDirectory.exists()
                    && logDirectory.isDirectory()) {

                boolean exists = false;
                File file = null;
                File[] fa = logDirectory.listFiles();
                if (fa != null && fa.length > 0) {
                    long fSort = 0;
                    for (File f : fa) {
                        if (f.isFile()) {
                            if (isLogFileAvailable(f)) {
                                // The strict comparison starting from 0 means that among files
                                // with equal times the first one listed wins, and a file reporting
                                // lastModified 0 is never chosen.
                                if (f.lastModified() > fSort) {
                                    fSort = f.lastModified();
                                    file = f;
                                }
                            }
                        }
                    }
                    exists = file != null && file.exists();
                }

                // A creation failure is only printed; the path is still returned, and writeLine's
                // append stream opens or creates the file.
                if (!exists) {
                    String fn = mTypeStr + System.currentTimeMillis() + ".txt";
                    file = new File(logDirectory.getPath(), fn);
                    try {
                        synchronized (mSync) {
                            file.createNewFile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                filePath = file.getPath();
            }
            return filePath;
        }

        /**
         * Chooses the path outside mSync, then, inside the lock, opens the file in append mode,
         * writes the line in UTF-8 followed by a newline, and closes it. Returns true only when
         * all of that completed.
         */
        public boolean writeLine(String line) {
            boolean result = false;
            String filePath = getLogFilePath();
            if (filePath == null) {
                return result;
            }
            synchronized (mSync) {
                try {
                    File file = new File(filePath);
                    FileOutputStream os = new FileOutputStream(file, true);
                    OutputStreamWriter writer = new OutputStreamWriter(os,
                            "utf-8");
                    writer.write(line);
                    writer.write("\n");
                    writer.flush();
                    writer.close();
                    result = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    result = false;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
            return result;
        }

        /**
         * True only for an existing file strictly smaller than MAX_FILE_SIZE; a file of exactly
         * 102400 bytes counts as full.
         */
        protected boolean isLogFileAvailable(File file) {
            return file != null && file.exists()
                    && file.length() < MAX_FILE_SIZE;
        }

        public Object getSync() {
            return mSync;
        }

        public static Object getHashMapSync() {
            return mHashMapSync;
        }

        /**
         * Called after a successful upload to remove the files that were zipped and sent; log
         * files written since then remain in the parent directory.
         */
        public void deletePreZipDir() {
            File preZipDir = getLogPreZipDir(false);
            if (preZipDir != null && preZipDir.exists() && preZipDir.isDirectory()) {
                deleteDir(preZipDir);
            }
        }

    }

    /**
     * Ignores a null or empty type; otherwise writes, for example,
     * ###[eventType=102][eventTypeStr=login] followed by the common fields to the ActionLog
     * category.
     */
    public static void writeActionLog(String type) {
        if (TextUtils.isEmpty(type))
        {
            return;
        }

        String line = PREFIX+"[eventTypeStr="+type+"]";
        line += generateCommonActionLog();

        Type t = Type.create("ActionLog");
        t.writeLine(line);
    }

    /**
     * The caller supplies its own bracketed fields, as OrderLogManager does, and the line goes to
     * the OrderLog category.
     */
    public static void writeOrderLog(String type) {
        if (TextUtils.isEmpty(type))
        {
            return;
        }

        String line = PREFIX + type;
        line += generateCommonActionLog();

        Type t = Type.create("OrderLog");
        t.writeLine(line);
    }

    /**
     * If the stored last-upload time lies in the future, it is reset to 0 and nothing is uploaded
     * on this call. Otherwise both conditions must hold: with 600000 bytes logged, a last upload
     * 100000 ms ago waits, while one 200000 ms ago starts an upload.
     */
    public static void uploadIfFull() {
        long lastTimeUpload = Preferences.getInstance().getLogLastUploadTime();
        long now = System.currentTimeMillis();
        if (now - lastTimeUpload < 0) {
            Preferences.getInstance().setLogLastUploadTime(0);
        } else {
            long logFileSize = getLogFileSize();
            if (logFileSize >= LOG_FILE_SIZE_MAX
                    && (now - lastTimeUpload) >= LOG_UPLOAD_INTERVAL) {
                uploadLogFiles();
            }
        }
    }

    /**
     * Saves the start time before the thread runs, so the interval counts from this attempt
     * whether or not it succeeds.
     */
    private static void uploadLogFiles() {
        if(!isUploading){
            Preferences.getInstance().setLogLastUploadTime(System.currentTimeMillis());
            isUploading = true;
            UploadThread up = new UploadThread();
            up.start();
        }
    }

    /**
     * A byte[] response only clears the flag, leaving the archive and preZip in place. A String
     * response deletes both. An error deletes the archive but keeps the preZip files, so they are
     * counted again and included in the next archive.
     */
    private static ResponseListener mUploadListener = new ResponseListener() {

        @Override
        public void onReceiveResponse(String tag, byte[] data) {
            isUploading = false;
        }

        @Override
        public void onReceiveResponse(String tag, String str) {
            deleteZipFile();
            // The registry lock is held because create can add categories from other threads
            // during the iteration.
            synchronized (Type.getHashMapSync()) {
                for(Type t : Type.instances.values()) {
                    t.deletePreZipDir();
                }
            }
            isUploading = false;
        }

        @Override
        public void onReceiveError(String tag, BaseResponse response) {
            deleteZipFile();
            isUploading = false;
        }
    };

    /**
     * Total file count across all registered categories, using each category's rules.
     */
    private static int getLogFileCount() {

        int count = 0;
        synchronized (Type.getHashMapSync()) {
            for(Type t : Type.instances.values()) {
                count += t.getLogFileCount();
            }
        }
        return count;
    }

    /**
     * Total size across all registered categories; uploadIfFull's only size input.
     */
    private static long getLogFileSize() {

        long size = 0;
        synchronized (Type.getHashMapSync()) {
            for(Type t : Type.instances.values()) {
                size += t.getLogFileSize();
            }
        }
        return size;
    }

    /**
     * Archive folder shared by all categories; null when external storage is unavailable.
     */
    private static File getTmpDir() {
        File dir = BaseApplication.getAppContext().getExternalFilesDir("tmp");
        return dir;
    }

    /**
     * The single fixed archive path used by both zipping and deleteZipFile; null when the tmp
     * directory is missing.
     */
    private static String getZipFilePath() {
        String zipFilePath = null;
        File tmpDir = getTmpDir();
        if (tmpDir != null && tmpDir.exists() && tmpDir.isDirectory()) {
            zipFilePath = tmpDir.getPath() + File.separator + "TraceLog.zip";
        }
        return zipFilePath;
    }

    /**
     * For each category, moves every file except the one getLogFilePath would write next into
     * preZip, then gathers all preZip files, including ones left by earlier failed uploads. The
     * whole list is zipped into one archive. If a category's directories are unavailable or its
     * log directory is empty, the loop stops there and later categories are not gathered.
     */
    private static String zipLogFiles() {
        String zipFilePath = null;
        ArrayList<File> files = new ArrayList<File>();
        zipFilePath = getZipFilePath();
        synchronized (Type.getHashMapSync()) {
            for(Type t : Type.instances.values()) {
                File preZipDir = null;
                File logDirectory = t.getLogDir();
                preZipDir = t.getLogPreZipDir(true);

                if (logDirectory == null || !logDirectory.exists()
                        || !logDirectory.isDirectory()
                        || preZipDir == null || !preZipDir.exists()
                        || !preZipDir.isDirectory()) {
                    break;
                }

                File[] fa = logDirectory.listFiles();
                if (fa == null || fa.length == 0) {
                    break;
                }

                // Move every finished log file (all but the one being written) into preZip
                String filePath = t.getLogFilePath();
                // Holding the category lock keeps writeLine from appending to a file while it is
                // being renamed.
                synchronized (t.getSync()) {
                    for (File f : fa) {
                        if (f.getPath().equals(filePath)) {
                            continue;
                        }
                        if (f == null || !f.exists() || !f.isFile()) {
                            continue;
                        }

                        // The rename result is not checked; a file that fails to move stays in the
                        // log directory and is tried again on the next upload.
                        f.renameTo(new File(preZipDir, f.getName()));
                    }

                }

                fa = preZipDir.listFiles();
                for (File f : fa) {
                    if (f != null && f.exists() && f.isFile()) {
                        files.add(f);
                    }
                }
            }
        }

        String respFilePath = FileUtil2.zipFiles(files, zipFilePath);
        return respFilePath;
    }

    /**
     * Runs zipping and the request off the caller's thread. When no archive exists, it clears the
     * flag itself because the upload listener is not handed to any request.
     */
    private static class UploadThread extends Thread {

        @Override
        public void run() {
            String filePath = zipLogFiles();
            if (FileUtil2.isExists(filePath)) {
                HttpRequest.doUploadActionLog(ActionLog.mUploadListener, filePath);
            } else {
                isUploading = false;
            }
        }
    }

    /**
     * Removes the fixed-name archive once a String response or an error arrives.
     */
    private static void deleteZipFile() {
        String zipPath = getZipFilePath();
        File zipFile = new File(zipPath);
        if (zipFile != null && zipFile.exists() && zipFile.isFile()) {
            zipFile.delete();
        }
    }

    /**
     * Builds the suffix added to every line: bracketed key=value fields for driver phone, app
     * version and version code, model, OS name and version, current time, IMEI, device id and
     * network type, in that order.
     */
    private static String generateCommonActionLog () {

        Context context = BaseApplication.getAppContext();
        Preferences pref = Preferences.getInstance();

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("[phone=" + pref.getDriverPhone() + "]");
        strBuilder.append("[appversion=" + AppUtils.getCurrentVersion(context) + "]");
        strBuilder.append("[deviceType=" + AppUtils.getModel() + "]");
        strBuilder.append("[osName=" + "Android" + "]");
        strBuilder.append("[versioncode=" + AppUtils.getAppVersionCode() + "]");
        strBuilder.append("[osversion=" + AppUtils.getSystemVersion() + "]");
        strBuilder.append("[time=" + TimeUtils2.nowMillis() + "]");
        strBuilder.append("[imei=" + AppUtils.getIMEI(context) + "]");
        strBuilder.append("[deviceid=" + AppUtils.getUUID(context) + "]");
        strBuilder.append("[net=" + AppUtils.getNetworkType() + "]");
        return strBuilder.toString();

    }

    /**
     * Deletes depth first, since File.delete removes only empty directories; it stops at the first
     * failure and returns false, leaving the remaining entries.
     */
    private static boolean deleteDir(File dir) {

        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File f : children) {
                boolean sucess = deleteDir(f);
                if (!sucess) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

}
