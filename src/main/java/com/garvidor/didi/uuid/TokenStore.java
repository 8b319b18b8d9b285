/*
 * Keeps one token in two places, the ConfigStore and up to three files under external storage, and
 * reconciles them on each read. getToken decrypts both copies, drops file copies that fail to
 * decrypt, and repairs whichever side is missing or differs, with the file copy winning a
 * disagreement. The file paths come from SigLib using the two key arrays and are resolved again on
 * every call, so findTokenFile, countTokenFiles and writeTokenFiles must stay in step on the same
 * three locations. attachContext must run first because every SecurityLib and SigLib call receives
 * the shared static appContext.
 */
package com.garvidor.didi.uuid;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.garvidor.didi.basemodule.config.ConfigStore;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.lib.SecurityLib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class TokenStore {

    private static TokenStore instance;

    /**
     * Four-character marker put in front of the plain token by encryptToken and checked and
     * removed by decryptToken, so a blob that decrypts to something else counts as invalid.
     */
    private static String tokenPrefix = "taye";

    /**
     * Static and shared by the singleton; it stays unset until attachContext is called.
     */
    private static Context appContext;

    /**
     * 300000 ms; shouldRefresh checks the token files at most this often once a check has
     * succeeded.
     */
    private final long cacheTimeoutMs = 5 * 60 * 1000; // 5 minutes

    private int[] primaryKeys = new int[]{0xe7, 0x104, 0xfb};

    private int[] secondaryKeys = new int[]{0xc1, 0xf0, 0xe8};

    public static synchronized TokenStore getInstance() {
        if (instance == null) {
            instance = new TokenStore();
        }
        return instance;
    }

    /**
     * Starts at 0, so the first shouldRefresh call always passes the time test.
     */
    private long lastCheckTime = 0;

    public void attachContext(Context context) {
        appContext = context;
    }

    /**
     * Returns the decrypted token without its prefix, or null when neither copy decrypts.
     */
    public String getToken() {
        ConfigStore configStore = ConfigStore.getInstance();
        String token = configStore.getToken();
        String tokenFile = TokenStore.getInstance().readTokenFile();
        String decryptToken = decryptToken(token);
        String fileToken = decryptToken(tokenFile);
        boolean tokenAvail = !TextUtils.isEmpty(decryptToken);
        boolean tokenFileAvail = !TextUtils.isEmpty(fileToken);
        // An unreadable token file is deleted so the next candidate file is read instead
        if (!TextUtils.isEmpty(tokenFile) && !tokenFileAvail) {
            deleteTokenFile();
            tokenFile = TokenStore.getInstance().readTokenFile();
            fileToken = decryptToken(tokenFile);
            // A second retry covers the case where the next candidate file is also unreadable;
            // after two deletions the result is used as found.
            if (!TextUtils.isEmpty(tokenFile) && TextUtils.isEmpty(fileToken)) {
                deleteTokenFile();
                tokenFile = TokenStore.getInstance().readTokenFile();
                fileToken = decryptToken(tokenFile);
            }
            tokenFileAvail = !TextUtils.isEmpty(fileToken);
        }

        if (!tokenAvail && !tokenFileAvail) {
            return null;
        } else if (tokenAvail && tokenFileAvail) {
            if (!TextUtils.equals(decryptToken, fileToken)) {
                configStore.saveToken(tokenFile);
            }
            return fileToken;
        } else if (tokenAvail) {
            // Only config is valid, so its encrypted form is copied out to all three file
            // locations.
            writeTokenFiles(token);
            return decryptToken;
        } else {
            // Only the file is valid, so its encrypted text is restored into config.
            configStore.saveToken(tokenFile);
            return fileToken;
        }
    }

    /**
     * The string is stored unchanged, so it must already be in the encrypted, prefixed form that
     * getToken can decrypt; an empty or null token is ignored.
     */
    public void storeToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            ConfigStore configStore = ConfigStore.getInstance();
            configStore.saveToken(token);
            writeTokenFiles(token);
        }
    }

    /**
     * Example: "abc" becomes "tayeabc" before SecurityLib encrypts it, and decryptToken later
     * turns it back into "abc".
     */
    public String encryptToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        token = tokenPrefix + token;
        return SecurityLib.encryptToken(appContext, token);
    }

    /**
     * Returns the first of three candidate paths whose file exists, or null. Creating the first
     * two directories is a side effect even when no file is found in them.
     */
    private String findTokenFile() {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (TextUtils.isEmpty(sdcardPath)) {
            return null;
        }

        String dirName = SigLib.c(appContext, secondaryKeys);
        if (TextUtils.isEmpty(dirName)) {
            return null;
        }

        String tokenDirPath = sdcardPath + File.separator + dirName;
        String fileName = SigLib.b(appContext, secondaryKeys);
        String tokenFilePath = tokenDirPath + File.separator + fileName;

        File dir = null;
        if (!TextUtils.isEmpty(tokenDirPath)) {
            dir = new File(tokenDirPath);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
        }

        File file = null;
        if (dir != null && dir.exists()) {
            file = new File(tokenFilePath);
        }

        if (file == null || !file.exists()) {
            dirName = SigLib.c(appContext, primaryKeys);
            tokenDirPath = sdcardPath + File.separator + dirName;
            fileName = SigLib.b(appContext, primaryKeys);
            tokenFilePath = tokenDirPath + File.separator + fileName;

            dir = null;
            if (!TextUtils.isEmpty(tokenDirPath)) {
                dir = new File(tokenDirPath);
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdirs();
                }
            }

            file = null;
            if (dir != null && dir.exists()) {
                file = new File(tokenFilePath);
            }
        }

        // Third location: a directory named by SigLib.a with the secondary keys, or the storage
        // root when that name is empty. Only this branch returns null when the file is absent.
        if (file == null || !file.exists()) {
            dirName = SigLib.a(appContext, secondaryKeys);
            if (!TextUtils.isEmpty(dirName)) {
                tokenDirPath = sdcardPath + File.separator + dirName;
            } else {
                tokenDirPath = sdcardPath;
            }
            String articlePath = SigLib.a(appContext, primaryKeys);
            tokenFilePath = tokenDirPath + File.separator + articlePath;
            file = new File(tokenFilePath);

            if (!file.exists()) {
                return null;
            }
        }

        return tokenFilePath;
    }

    /**
     * Returns 0 to 3 existing files at the same three locations that findTokenFile checks, or -1
     * when the storage path or the first directory name is empty.
     */
    private int countTokenFiles() {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (TextUtils.isEmpty(sdcardPath)) {
            return -1;
        }

        String dirName = SigLib.c(appContext, secondaryKeys);
        if (TextUtils.isEmpty(dirName)) {
            return -1;
        }

        String tokenDirPath = sdcardPath + File.separator + dirName;
        String fileName = SigLib.b(appContext, secondaryKeys);
        String tokenFilePath = tokenDirPath + File.separator + fileName;

        int count = 0;
        File file = new File(tokenFilePath);
        if (file.exists() && file.isFile()) {
            count++;
        }

        dirName = SigLib.c(appContext, primaryKeys);
        tokenDirPath = sdcardPath + File.separator + dirName;
        fileName = SigLib.b(appContext, primaryKeys);
        tokenFilePath = tokenDirPath + File.separator + fileName;

        file = new File(tokenFilePath);
        if (file.exists() && file.isFile()) {
            count++;
        }

        dirName = SigLib.a(appContext, secondaryKeys);
        if (!TextUtils.isEmpty(dirName)) {
            tokenDirPath = sdcardPath + File.separator + dirName;
        } else {
            tokenDirPath = sdcardPath;
        }
        String articlePath = SigLib.a(appContext, primaryKeys);
        tokenFilePath = tokenDirPath + File.separator + articlePath;
        file = new File(tokenFilePath);
        if (file.exists() && file.isFile()) {
            count++;
        }

        return count;
    }

    /**
     * Writes the same text to all three locations in the order findTokenFile searches them. The
     * third directory is not created here, so if it is missing, writeFile's exception is caught
     * and that copy is skipped.
     */
    private void writeTokenFiles(String token) {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (TextUtils.isEmpty(sdcardPath)) {
            return;
        }

        String dirName = SigLib.c(appContext, secondaryKeys);
        if (TextUtils.isEmpty(dirName)) {
            return;
        }

        String tokenDirPath = sdcardPath + File.separator + dirName;
        String fileName = SigLib.b(appContext, secondaryKeys);
        String tokenFilePath = tokenDirPath + File.separator + fileName;

        File dir = null;
        if (!TextUtils.isEmpty(tokenDirPath)) {
            dir = new File(tokenDirPath);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
        }

        if (dir != null && dir.exists()) {
            writeFile(tokenFilePath, token);
        }

        dirName = SigLib.c(appContext, primaryKeys);
        tokenDirPath = sdcardPath + File.separator + dirName;
        fileName = SigLib.b(appContext, primaryKeys);
        tokenFilePath = tokenDirPath + File.separator + fileName;

        dir = null;
        if (!TextUtils.isEmpty(tokenDirPath)) {
            dir = new File(tokenDirPath);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
        }

        if (dir != null && dir.exists()) {
            writeFile(tokenFilePath, token);
        }

        dirName = SigLib.a(appContext, secondaryKeys);
        if (!TextUtils.isEmpty(dirName)) {
            tokenDirPath = sdcardPath + File.separator + dirName;
        } else {
            tokenDirPath = sdcardPath;
        }
        String articlePath = SigLib.a(appContext, primaryKeys);
        tokenFilePath = tokenDirPath + File.separator + articlePath;
        writeFile(tokenFilePath, token);

    }

    /**
     * True only when more than five minutes have passed and exactly one token file exists.
     * lastCheckTime moves only on a true result, so after a false result the files are counted
     * again on every call.
     */
    public boolean shouldRefresh() {
        long currentTime = TimeUtils2.nowMillis();
        if (currentTime - lastCheckTime > cacheTimeoutMs) {
            if (countTokenFiles() == 1) {
                lastCheckTime = currentTime;
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads just the first line of the file found by findTokenFile; it returns null when no
     * readable file exists or reading fails.
     */
    private String readTokenFile() {
        String token = null;
        String filePath = findTokenFile();
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile() && file.canRead()) {
                FileInputStream fileInput = null;
                try {
                    fileInput = new FileInputStream(file);
                    BufferedReader br = new BufferedReader(new InputStreamReader(fileInput));
                    token = br.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileInput != null) {
                        try {
                            fileInput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return token;
    }

    /**
     * After this file is removed, the next findTokenFile call moves on to the following candidate
     * location.
     */
    private void deleteTokenFile() {
        String filePath = findTokenFile();
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile() && file.canRead()) {
                file.delete();
            }
        }
    }

    /**
     * A result must be longer than the prefix and start with it. Example: "tayeX" gives "X", while
     * "taye" alone, with length 4 below 5, gives null.
     */
    private String decryptToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        token = SecurityLib.decryptToken(appContext, token);
        int pLength = tokenPrefix.length();
        if (token != null && token.length() >= pLength + 1) {
            if (TextUtils.equals(token.substring(0, pLength), tokenPrefix)) {
                return token.substring(pLength);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Replaces any existing content; the bytes use the platform default charset, which
     * readTokenFile's reader also uses.
     */
    private void writeFile(String path, String content) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(content)) {
            return;
        }
        File file = new File(path);
        try {
            OutputStream output = new FileOutputStream(file);
            output.write(content.getBytes());
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
