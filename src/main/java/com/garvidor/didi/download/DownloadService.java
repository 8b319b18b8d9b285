/*
 * Downloads one URL into a ".tmp" file, resuming with an HTTP Range header, and reports each step
 * as a local broadcast on "download_progress_action". onStartCommand runs on the main thread and
 * sets the shared volatile state before the intent is queued. onHandleIntent runs on the worker
 * thread and checks that state before each chunk, so stop and delete requests take effect
 * mid-transfer. The temp path for each URL is remembered in DownloadPrefs, so a later start
 * resumes into the same file. On success the ".tmp" suffix is removed; on delete the file and the
 * remembered path are dropped.
 */
package com.garvidor.didi.download;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garvidor.didi.gui.R;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 文件下载
 */
public class DownloadService extends IntentService {

    /**
     * 下载状态
     */
    public static enum DownloadState {
        IDLE, RUNNING, STOP, DELETE;
    }

    /**
     * volatile so the worker's read loop sees state changes written on the main thread by
     * onStartCommand.
     */
    private volatile DownloadState state = DownloadState.IDLE;

    public DownloadService() {
        // Names the worker thread after the current time.
        super(System.currentTimeMillis() + "");
    }

    private static int lastStartId = -1;
    /**
     * True only while onHandleIntent is transferring; written by the worker and read on the main
     * thread in onStartCommand.
     */
    private boolean downloading = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry an action, since equalsIgnoreCase is called on it.
        String operation = intent.getAction();
        if (operation.equalsIgnoreCase("stop_task")) {
            state = DownloadState.STOP;
        } else if (operation.equalsIgnoreCase("del_task")) {
            state = DownloadState.DELETE;

        } else {
            // A new start during an active transfer is not passed on to the queue, so that intent
            // is dropped.
            if (downloading) {
                return lastStartId;
            }
            state = DownloadState.RUNNING;
        }
        // Stop and delete intents still reach the queue, where onHandleIntent returns at once for
        // them.
        lastStartId = startId;

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Runs only for a start intent whose state is still RUNNING; a stop or delete that arrived
        // first makes the queued start do nothing.
        if (state != DownloadState.RUNNING || "stop_task".equalsIgnoreCase(intent.getAction())
                || "del_task".equalsIgnoreCase(intent.getAction())) {
            return;
        }
        // 下载文件
        DownloadParam param = (DownloadParam) intent.getSerializableExtra("down_param");
        HttpParams httpParams = new BasicHttpParams();
        // Reads wait at most 5 seconds for data before throwing, which lands in the error branch
        // below.
        HttpConnectionParams.setSoTimeout(httpParams, 5000);
        // 需要下载的远程文件
        String realUrl = param.getUrl();
        HttpGet get = new HttpGet(realUrl);
        DefaultHttpClient dhc = new DefaultHttpClient(httpParams);

        // 当前已下载的文件大小和文件实际大小
        long curSize = 0;
        long realSize = 0;

        // 本地存储文件
        String tempFileName = getSavedPath(this, realUrl);
        // A path already remembered for this URL wins, so a paused download continues in the same
        // temp file.
        if (TextUtils.isEmpty(tempFileName)) {
            // 查看本地可用文件存储地址
            tempFileName = findAvailableTempPath(realUrl, param.getPath());
        }

        // Reached when findAvailableTempPath returns null, for example for a URL with no usable
        // file name.
        if (TextUtils.isEmpty(tempFileName)) {
            sendError(realUrl, getString(R.string.save_file_path_failed));
            return;
        }

        // 保存文件路径
        savePath(realUrl, tempFileName);

        // 如果存在了已下载部分
        File cacheFile = new File(tempFileName);
        if (cacheFile.exists()) {
            // The bytes already on disk become the Range start; a 300000-byte temp file requests
            // "bytes=300000-".
            curSize = cacheFile.length();
        }
        // 断点续传
        get.addHeader("Range", "bytes=" + curSize + "-");
        downloading = true;
        try {
            HttpResponse response = dhc.execute(get);
            // 根据状态码判断是否获取成功
            int statusCodes = response.getStatusLine().getStatusCode();
            if (statusCodes == 200 || statusCodes == 206) {
                // 下载文件成功
                HttpEntity entity = response.getEntity();
                // A 200 means the server sent the whole file, not the requested remainder.
                if (statusCodes == 200) {
                    curSize = 0;
                }
                // 计算实际大小
                realSize = entity.getContentLength() + curSize;
                byte[] buf = new byte[1024 * 40];
                int len = -1;
                // 下载开始
                // 保存
                RandomAccessFile raf = new RandomAccessFile(tempFileName, "rw");
                // Writing starts at curSize: the existing length for a partial response, so new
                // bytes append after the part already downloaded, or zero for a full response.
                raf.seek(curSize);
                InputStream iStream = entity.getContent();
                while ((len = iStream.read(buf)) > 0) {
                    // While running, each chunk updates the progress and is written. On stop, the
                    // chunk already read is still written, so the file matches the last progress
                    // sent, and the loop ends. Any other state ends the loop without writing.
                    if (state == DownloadState.RUNNING) {
                        curSize += len;
                        sendProgress(realUrl, curSize, realSize);
                        raf.write(buf, 0, len);
                    } else if (state == DownloadState.STOP) {
                        // 暂停状态下持久化之后的写入
                        sendProgress(realUrl, curSize + len, realSize);
                        raf.write(buf, 0, len);
                        break;
                    } else {
                        break;
                    }
                }
                raf.close();
            } else {
                // Any other status is reported as an error, and the temp file and remembered path
                // stay for a later attempt.
                sendError(realUrl, getString(R.string.file_io_failed));
                downloading = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network and file exceptions take the same route: error broadcast, temp file kept.
            sendError(realUrl, getString(R.string.file_io_failed));
            downloading = false;
            return;
        }

        // Only a 200/206 status reaches this point; other statuses are reported as errors above.
        if (state == DownloadState.STOP) {
            sendPaused(realUrl);
        } else if (state == DownloadState.RUNNING) {
            // 下载成功，去掉临时文件的后缀.tmp
            removeSavedPath(this, realUrl);

            // The path ends in ".tmp" by construction in findAvailableTempPath, so cutting at the
            // last ".tmp" gives the final name.
            int pos = tempFileName.lastIndexOf(".tmp");
            String newFileName = tempFileName.substring(0, pos);
            File newFile = new File(newFileName);
            cacheFile.renameTo(newFile);
            sendComplete(realUrl);
        } else if (state == DownloadState.DELETE) {
            // 删除文件
            new File(tempFileName).delete();
            sendDeleted(realUrl);
            // 移除保存的路径
            removeSavedPath(this, realUrl);
        } else {
            // For IDLE, only the remembered path is dropped; the file stays on disk.
            removeSavedPath(this, realUrl);
        }
        downloading = false;
    }

    /**
     * msg_type codes across these senders: 1 progress with bytes so far and total, 2 complete, 3
     * paused, 4 error with err_msg, 5 deleted; all are keyed by down_url.
     */
    private void sendProgress(String url, long progress, long total) {
        Intent intent = new Intent("download_progress_action");
        intent.putExtra("msg_type", 1);
        intent.putExtra("down_url", url);
        intent.putExtra("task_progress", progress);
        intent.putExtra("task_total", total);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    private void sendComplete(String url) {
        Intent intent = new Intent("download_progress_action");
        intent.putExtra("msg_type", 2);
        intent.putExtra("down_url", url);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    private void sendPaused(String url) {
        Intent intent = new Intent("download_progress_action");
        intent.putExtra("msg_type", 3);
        intent.putExtra("down_url", url);

        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    private void sendError(String url, String errMsg) {
        Intent intent = new Intent("download_progress_action");
        intent.putExtra("msg_type", 4);
        intent.putExtra("down_url", url);
        intent.putExtra("err_msg", errMsg);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    private void sendDeleted(String url) {
        Intent intent = new Intent("download_progress_action");
        intent.putExtra("msg_type", 5);
        intent.putExtra("down_url", url);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Keyed by URL, so each URL maps to one temp path; a later save for the same URL replaces it.
     */
    private void savePath(String url, String path) {
        DownloadPrefs.getInstance(this).putString(url, path);
    }

    public static void removeSavedPath(Context context, String url) {
        DownloadPrefs.getInstance(context).removeKey(url);
    }

    public static String getSavedPath(Context context, String url) {
        return DownloadPrefs.getInstance(context).getString(url, null);
    }

    /**
     * 查找可用的临时文件存储地址。命名规则：源文件名为“testfile.apk”，不存在同名文件时 -> "testfile.apk.tmp"；
     * 存在时依次尝试 "testfile_1.apk.tmp"、"testfile_2.apk.tmp" ……
     * 
     * @param url 下载地址
     * @param dir 存储目录
     * @return 临时文件路径
     */
    private String findAvailableTempPath(String url, String dir) {
        String result = null;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return result;
        }
        File fd = new File(dir);
        // A missing directory is created; if that fails, null comes back and the caller broadcasts
        // the save-path error.
        if (!fd.exists() && !fd.mkdirs()) {
            return result;
        }
        String fileName = null;

        // 文件名称
        int lastIndexOfS = url.lastIndexOf("/");
        if (lastIndexOfS > 0 && lastIndexOfS < url.length() - 2) {
            fileName = url.substring(lastIndexOfS + 1);
        } else {
            return result;
        }

        // 无名称
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }

        // 兼容文件夹地址尾部是否包含/
        if (dir.endsWith(File.separator) && dir.length() > 1) {
            dir = dir.substring(0, dir.length() - 1);
        }
        // 临时文件名
        String tempFileName = dir + File.separator + fileName + ".tmp";
        File tempFile = new File(tempFileName);
        // 成品文件名
        String goalFileName = dir + File.separator + fileName;
        File goalFile = new File(goalFileName);

        // 直接命名成功
        if (!tempFile.exists() && !goalFile.exists()) {
            return tempFileName;
        }

        String baseName = getBaseName(fileName);
        String extension = getExtension(fileName);
        // A name with no dot, or one that ends in a dot, cannot be numbered and yields null.
        if (TextUtils.isEmpty(baseName) || TextUtils.isEmpty(extension)) {
            return result;
        }

        // 枚举命名
        for (int i = 1; i < 10000; i++) {
            tempFileName = dir + File.separator + baseName + "_" + i + "." + extension + ".tmp";
            tempFile = new File(tempFileName);

            goalFileName = dir + File.separator + baseName + "_" + i + "." + extension;
            goalFile = new File(goalFileName);

            // 成功
            if (!tempFile.exists() && !goalFile.exists()) {
                return tempFileName;
            }
        }

        // 枚举失败时沿用原临时文件名
        return dir + File.separator + fileName + ".tmp";
    }

    /**
     * 获取文件名称(不含后缀)
     */
    public String getBaseName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        String returnValue = null;
        // The cut is at the last dot: "a.b.apk" gives "a.b", and a name without a dot gives null.
        int index = filename.lastIndexOf(".");
        if (index >= 0) {
            returnValue = filename.substring(0, index);
        }
        return returnValue;
    }

    /**
     * 获取文件后缀
     */
    public String getExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        String returnValue = null;
        int index = filename.lastIndexOf(".");
        // A trailing dot gives null, as does a name with no dot; "a.b.apk" gives "apk".
        if (index >= 0 && index < filename.length() - 1) {
            returnValue = filename.substring(index + 1);
        }
        return returnValue;
    }

    public static class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives broadcasts and does nothing with them.
            return;
        }

    }

    public static class DownloadPrefs {
        private String prefsName = "down";
        private static DownloadPrefs instance;
        private SharedPreferences prefs;
        private SharedPreferences.Editor editor;

        /**
         * Lazily creates a single shared instance; the context from the first call opens the
         * "down" preferences and later contexts are ignored.
         */
        public synchronized static DownloadPrefs getInstance(Context context) {
            if (instance == null) {
                instance = new DownloadPrefs(context);
            }
            return instance;
        }

        private DownloadPrefs(Context context) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // One Editor is reused for every change; each put and remove commits synchronously and
            // returns the result of commit().
            editor = prefs.edit();
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        public boolean putString(String key, String value) {
            editor.putString(key, value);
            return editor.commit();
        }

        public boolean removeKey(String key) {
            editor.remove(key);
            return editor.commit();
        }
    }
}
