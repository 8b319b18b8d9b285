/*
 * Computes MD5 digests as uppercase hex: md5 hashes the UTF-8 bytes of a string and md5File
 * streams a file's contents. Both print the stack trace of checked failures; md5 then returns an
 * empty string, while md5File returns null.
 */
package com.garvidor.didi.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5工具类
 **/
public class Md5Util {

    /**
     * 获取字符串MD5值（大写十六进制）
     */
    public static String md5(String s) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // s must not be null, since the NullPointerException from getBytes is not caught here.
            md.update(s.getBytes("UTF-8"));
            byte[] bytes = md.digest();

            for (int i = 0; i < bytes.length; i++) {
                // %02X prints each byte as two unsigned digits, so the byte -85 becomes AB and the
                // result is always 32 characters long.
                sb.append(String.format("%02X", bytes[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取文件MD5值
     */
    public static String md5File(String file) {
        String value = null;
        if (!TextUtils.isEmpty(file)) {
            File f = new File(file);
            // Empty names, missing paths and directories return null before any digest is created.
            if (f.exists() && f.isFile()) {
                MessageDigest md;
                try {
                    md = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    return value;
                }
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    int length;
                    byte[] buffer = new byte[8192];
                    // Reads in 8192-byte chunks, so large files are hashed without being loaded
                    // whole.
                    while ((length = in.read(buffer)) != -1) {
                        md.update(buffer, 0, length);
                    }
                    byte[] bytes = md.digest();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < bytes.length; i++) {
                        sb.append(String.format("%02X", bytes[i]));
                    }
                    String md5Str = sb.toString();
                    if (!TextUtils.isEmpty(md5Str)) {
                        value = md5Str;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Once opened, the stream is closed on every path, including after a read
                    // error.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return value;
    }
}
