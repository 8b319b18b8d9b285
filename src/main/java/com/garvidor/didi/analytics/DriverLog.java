/*
 * Logs to logcat in debug mode and appends timestamped records to files on external storage, one
 * file per category. The app log is named after the phone value from ImConfig and sits at the
 * storage root; the loc, push, net, track and netexception logs sit under the app's external "log"
 * directory. Every file write goes through appendLogFile, which moves a file to a "-1" copy once
 * it passes a size limit and writes each record as a four-byte length followed by transformed
 * UTF-8 bytes. packLogs and zipNetExceptionLogs gather these files into zip archives, and
 * clearLogFiles and deleteNetExceptionLogs delete files afterwards.
 */
package com.garvidor.didi.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.protobuf.DriverUploadLogReq;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.FileUtil2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DriverLog {

    /**
     * Lets the logcat helpers take a null message, which is logged as an empty line.
     */
    private static String nullToEmpty(String s) {
        return (s == null) ? "" : s;
    }

    public static void logDebug(String log) {
        // Each logcat helper prints nothing unless the application is in debug mode; the file
        // writers below do not check this flag.
        if (BaseApplication.isDebugMode()) {
            Log.d("Driver", nullToEmpty(log));
        }
    }

    public static void logError(String log) {
        if (BaseApplication.isDebugMode()) {
            Log.e("Driver", nullToEmpty(log));
        }
    }

    public static void logDebug(String tag, String log) {
        if (BaseApplication.isDebugMode()) {
            Log.d(tag, nullToEmpty(log));
        }
    }

    public static void logInfo(String tag, String log) {
        if (BaseApplication.isDebugMode()) {
            Log.i(tag, nullToEmpty(log));
        }
    }

    public static void logError(String tag, String log) {
        if (BaseApplication.isDebugMode()) {
            Log.e(tag, nullToEmpty(log));
        }
    }

    /**
     * Writes to the phone-named file at the external storage root, not to the "log" directory the
     * category writers use.
     */
    public static void writeAppLog(String log) {
        Context context = BaseApplication.getAppContext();
        writeLog(context, log);
    }

    // 异常堆栈相关输出
    public static void logException(Exception e) {
        // Builds the text from the exception's toString followed by one line per stack frame, each
        // ending in a newline.
        StackTraceElement[] stList = e.getStackTrace();
        StringBuffer log = new StringBuffer();
        log.append(e.toString() + "\n");
        for (int i = 0; i < stList.length; i++) {
            log.append(stList[i].toString() + "\n");
        }
        Context context = BaseApplication.getAppContext();
        writeLog(context, log.toString());
    }

    public static void logException(String prefix, Exception e) {
        StackTraceElement[] stList = e.getStackTrace();
        StringBuffer log = new StringBuffer();
        log.append(prefix + "\n");
        log.append(e.toString() + "\n");
        for (int i = 0; i < stList.length; i++) {
            log.append(stList[i].toString() + "\n");
        }
        Context context = BaseApplication.getAppContext();
        writeLog(context, log.toString());
    }

    // 定位相关日志输出
    public static void logLocation(String log) {
        writeLocLog(log);
    }

    public static void logLocationException(String prefix, Exception e) {
        StackTraceElement[] stList = e.getStackTrace();
        StringBuffer log = new StringBuffer();
        log.append(prefix + "\n");
        log.append(e.toString() + "\n");
        for (int i = 0; i < stList.length; i++) {
            log.append(stList[i].toString() + "\n");
        }
        writeLocLog(log.toString());
    }

    // 推送相关日志输出
    public static void logPush(String log) {
        writePushLog(log);
    }

    // 网络相关日志输出
    public static void logNet(String log) {
        writeNetLog(log);
    }

    public static void logNetThrowable(Throwable t) {
        StackTraceElement[] stList = t.getStackTrace();
        StringBuffer log = new StringBuffer();
        log.append(t.toString() + "\n");
        for (int i = 0; i < stList.length; i++) {
            log.append(stList[i].toString() + "\n");
        }
        writeNetLog(log.toString());
    }

    public static void logNetThrowable(String prefix, Throwable t) {
        StackTraceElement[] stList = t.getStackTrace();
        StringBuffer log = new StringBuffer();
        log.append(prefix + "\n");
        log.append(t.toString() + "\n");
        for (int i = 0; i < stList.length; i++) {
            log.append(stList[i].toString() + "\n");
        }
        writeNetLog(log.toString());
    }

    // Writes only the prefix and the throwable, without the stack trace
    public static void logNetThrowable2(String prefix, Throwable t) {
        t.getStackTrace();
        StringBuffer logBuf = new StringBuffer();
        logBuf = logBuf.append(prefix + "\n");
        logBuf = logBuf.append(t.toString() + "\n");
        writeNetLog(logBuf.toString());
    }

    private static String currentTimeString() {
        long now = System.currentTimeMillis();
        // A new formatter is built on every call. Locale.US keeps the digits ASCII, and the
        // pattern gives millisecond precision.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Date currentTime = new Date(now);
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    private static void writeLog(Context context, String log) {
        // The record is dropped without notice when storage is not ready or no phone is
        // configured, because the phone is the file name. This log's limit is 2048 KB, twice the
        // 1024 KB of the category logs.
        if (DeviceInfoUtil.isExternalStorageReady()) {
            ImConfig config = ImConfig.getInstance();
            String phone = config.getDriverPhone();
            if (!TextUtils.isEmpty(phone)) {
                String fileDir = DeviceInfoUtil.getExternalStorageRoot();
                appendLogFile(fileDir, phone, 2048, log);
            }
        }
    }

    private static void writeLocLog(String log) {
        // getLogDir may return null, and appendLogFile then writes nothing.
        String fileDir = getLogDir();
        appendLogFile(fileDir, "loc", 1024, log);
    }

    private static void writePushLog(String log) {
        String fileDir = getLogDir();
        appendLogFile(fileDir, "push", 1024, log);
    }

    private static void writeNetLog(String log) {
        String fileDir = getLogDir();
        appendLogFile(fileDir, "net", 1024, log);
    }

    // 轨迹记录
    public static void writeTrackLog(String log) {
        String fileDir = getLogDir();
        appendLogFile(fileDir, "track", 1024, log);
    }

    /**
     * Returns the absolute path with a trailing separator so callers can append a file name, or
     * null when storage is not ready or the system gives no directory.
     */
    private static String getLogDir() {
        String destLogDir = null;
        if (DeviceInfoUtil.isExternalStorageReady()) {
            Context context = BaseApplication.getAppContext();
            File logDir = context.getExternalFilesDir("log");
            if (null != logDir) {
                // If something other than a directory has the path, it is deleted and a directory
                // is created in its place.
                if (!logDir.exists() || !logDir.isDirectory()) {
                    logDir.delete();
                    logDir.mkdirs();
                }
                destLogDir = logDir.getAbsolutePath() + File.separator;
            }
        }
        return destLogDir;
    }

    /**
     * fileSize is in KB and phoneNo is just the file's base name; the category writers pass names
     * such as "net". An empty or null fileDir makes the call do nothing.
     */
    private static void appendLogFile(String fileDir, String phoneNo, int fileSize, String log) {
        if (!TextUtils.isEmpty(fileDir)) {
            String filePath = fileDir + phoneNo + ".dat";
            // 检查文件大小
            if (FileUtil2.getFileSizeKb(filePath) > fileSize) {
                // 删除原有的旧日志文件
                String rstFilePath = fileDir + phoneNo + "-1.dat";
                // Deleting the old "-1" file first makes room for the rename, so each name keeps
                // at most two files.
                File file = new File(rstFilePath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                // 将当前日志重命名为"电话号码"-1
                File logFile = new File(filePath);
                if (logFile.exists()) {
                    logFile.renameTo(file);
                }
            }

            // 追加当前日志
            StringBuffer sb = new StringBuffer(currentTimeString());
            // The "||" separates the timestamp from the message inside each record.
            sb.append("||");
            sb.append(log);

            try {
                File file = new File(filePath);
                FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                byte[] buf = sb.toString().getBytes("utf-8");
                // The length is taken before the loop, which changes bytes but not how many there
                // are.
                int len = buf.length;
                // 加密
                for (int i = 0; i < buf.length; i++) {
                    // Each byte is reduced by one, wrapping from 0x00 to 0xff. For example, 0x61
                    // is stored as 0x60.
                    int b = (int) buf[i] & 0xff;
                    b = b - 1;
                    buf[i] = (byte) b;
                }

                BufferedOutputStream out = new BufferedOutputStream(fileOutputStream);
                // Each record is framed by its byte count, four bytes big-endian, so a reader can
                // split records without a delimiter.
                byte[] buffer = intToBytes(len);
                out.write(buffer, 0, buffer.length);
                out.write(buf);
                out.flush();
                out.close();

                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Big-endian, most significant byte first. For example, 300 becomes 00 00 01 2C.
     */
    private static byte[] intToBytes(int value) {
        byte[] buffer = new byte[4];
        buffer[3] = (byte) (value & 0xff);
        buffer[2] = (byte) (value >> 8 & 0xff);
        buffer[1] = (byte) (value >> 16 & 0xff);
        buffer[0] = (byte) (value >> 24 & 0xff);
        return buffer;
    }

    /**
     * collectType is a bit mask: each category's files are added only when its bit is set. The
     * track files are added whatever the mask. Returns the zip path, or null when storage is not
     * ready, no phone is set, no file exists or every zip attempt fails.
     */
    public static String packLogs(int collectType) {
        String zipFileName = null;
        if (DeviceInfoUtil.isExternalStorageReady()) {
            ImConfig config = ImConfig.getInstance();
            String phone = config.getDriverPhone();
            if (!TextUtils.isEmpty(phone)) {
                // 打包文件
                ArrayList<File> fileList = new ArrayList<File>();
                // 应用日志
                if ((DriverUploadLogReq.CollectType.kCollectTypeCommon.getValue() & collectType) > 0) {
                    // The app log files are read from the storage root, where writeLog puts them,
                    // not from the log directory.
                    File logFileNow = new File(DeviceInfoUtil.getExternalStorageRoot() + phone + ".dat");
                    File logFileOlder = new File(DeviceInfoUtil.getExternalStorageRoot() + phone + "-1.dat");
                    if (logFileNow.exists()) {
                        fileList.add(logFileNow);
                    }
                    if (logFileOlder.exists()) {
                        fileList.add(logFileOlder);
                    }
                }
                String logDir = getLogDir();
                // 推送日志
                if ((DriverUploadLogReq.CollectType.kCollectTypePush.getValue() & collectType) > 0) {
                    File logFile = new File(logDir + "push.dat");
                    File orderFile = new File(logDir + "push-1.dat");
                    if (logFile.exists()) {
                        fileList.add(logFile);
                    }
                    if (orderFile.exists()) {
                        fileList.add(orderFile);
                    }
                }
                // 定位日志
                if ((DriverUploadLogReq.CollectType.kCollectTypeLoc.getValue() & collectType) > 0) {
                    File logFile = new File(logDir + "loc.dat");
                    File orderFile = new File(logDir + "loc-1.dat");
                    if (logFile.exists()) {
                        fileList.add(logFile);
                    }
                    if (orderFile.exists()) {
                        fileList.add(orderFile);
                    }
                }
                // 网络日志
                if ((DriverUploadLogReq.CollectType.kCollectTypeNet.getValue() & collectType) > 0) {
                    File logFile = new File(logDir + "net.dat");
                    File orderFile = new File(logDir + "net-1.dat");
                    if (logFile.exists()) {
                        fileList.add(logFile);
                    }
                    if (orderFile.exists()) {
                        fileList.add(orderFile);
                    }
                }

                // 轨迹日志
                File logFile = new File(logDir + "track.dat");
                File orderFile = new File(logDir + "track-1.dat");

                if (logFile.exists()) {
                    fileList.add(logFile);
                }
                if (orderFile.exists()) {
                    fileList.add(orderFile);
                }

                // Zipping to phone.zip at the storage root is tried up to three times. The timed
                // wait on a local object only pauses about 300 ms between attempts, so three
                // failures cost about 900 ms.
                if (!fileList.isEmpty()) {
                    int maxCount = 3;
                    int count = 0;
                    Object obj = new Object();
                    while (count < maxCount) {
                        String zipResult = FileUtil2.zipFiles(fileList, DeviceInfoUtil.getExternalStorageRoot() + phone + ".zip");
                        if (!TextUtils.isEmpty(zipResult)) {
                            zipFileName = zipResult;
                            break;
                        } else {
                            synchronized (obj) {
                                try {
                                    obj.wait(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            ++count;
                        }
                    }
                }
            }
        }
        return zipFileName;
    }

    /**
     * Deletes only the zip and the rotated phone-1.dat. The current phone.dat and all category
     * logs are kept.
     */
    public static void clearLogFiles() {
        ImConfig config = ImConfig.getInstance();
        String phone = config.getDriverPhone();
        if (!TextUtils.isEmpty(phone)) {
            File logZipFile = new File(DeviceInfoUtil.getExternalStorageRoot() + phone + ".zip");
            File logFileOlder = new File(DeviceInfoUtil.getExternalStorageRoot() + phone + "-1.dat");
            if (logZipFile.exists()) {
                logZipFile.delete();
            }
            if (logFileOlder.exists()) {
                logFileOlder.delete();
            }
        }
    }

    // 网络异常诊断日志
    public static void writeNetExceptionLog(String log) {
        // Network exception records go to their own file in the log directory with a 1024 KB
        // limit, apart from the net log.
        appendLogFile(getLogDir(), "netexception", 1024, log);
    }

    /** Zips the network exception logs; the zip's path, or null when there is none. */
    public static String zipNetExceptionLogs() {
        String dir = getLogDir();
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        ArrayList<File> files = new ArrayList<File>();
        // isFile skips missing paths. The zip is written to the log directory, not to the storage
        // root that packLogs uses.
        for (String name : new String[]{"netexception.dat", "netexception-1.dat"}) {
            File f = new File(dir + name);
            if (f.isFile()) {
                files.add(f);
            }
        }
        return files.isEmpty() ? null : FileUtil2.zipFiles(files, dir + "netexception.zip");
    }

    public static void deleteNetExceptionLogs() {
        String dir = getLogDir();
        if (!TextUtils.isEmpty(dir)) {
            // Paths that do not exist make delete return false and are skipped without error.
            for (String name : new String[]{"netexception.dat", "netexception-1.dat", "netexception.zip"}) {
                new File(dir + name).delete();
            }
        }
    }
}
