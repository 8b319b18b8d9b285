package com.garvidor.didi.util;

import android.content.Context;
import android.net.Uri;

import com.garvidor.didi.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers: copy, delete, zip, serialize and the app's private files.
 */
public class FileUtil2 {

    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }

    public static void makeDirs(File dir) {
        dir.mkdirs();
    }

    public static long getFileSizeKb(String path) {
        File f = new File(path);
        return f.isFile() ? f.length() / 1024 : 0;
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readFileToByte(String path) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(new FileInputStream(path), out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes the folder with all it holds. */
    public static void deleteDirectory(String path) {
        clearDir(path);
        new File(path).delete();
    }

    /** Deletes what the folder holds and keeps the folder. */
    public static void clearDir(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteDirectory(f.getAbsolutePath());
            } else {
                f.delete();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    public static boolean copyFile(String src, String dst) {
        try {
            File d = new File(dst);
            if (d.getParentFile() != null) {
                d.getParentFile().mkdirs();
            }
            copy(new FileInputStream(src), new FileOutputStream(d));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file path of a file uri. */
    public static String getFilePath(Uri uri) {
        return uri == null ? null : uri.getPath();
    }

    public static boolean copyFileToUri(String src, Uri uri) {
        try {
            copy(new FileInputStream(src), openUri(uri));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeBytesToUri(Uri uri, byte[] bytes) {
        try {
            copy(new ByteArrayInputStream(bytes), openUri(uri));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static OutputStream openUri(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            File f = new File(uri.getPath());
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            return new FileOutputStream(f);
        }
        OutputStream out = BaseApplication.getAppContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("cannot open " + uri);
        }
        return out;
    }

    /** Zips the files into zipPath; returns zipPath, or null when it failed. */
    public static String zipFiles(List<File> files, String zipPath) {
        try {
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
            byte[] buf = new byte[8192];
            for (File f : files) {
                zos.putNextEntry(new ZipEntry(f.getName()));
                FileInputStream in = new FileInputStream(f);
                int n;
                while ((n = in.read(buf)) > 0) {
                    zos.write(buf, 0, n);
                }
                in.close();
                zos.closeEntry();
            }
            zos.close();
            return zipPath;
        } catch (IOException e) {
            new File(zipPath).delete();
            return null;
        }
    }

    public static byte[] serialize(Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads one of the app's private files; null when it is not there. */
    public static byte[] readFileBytes(String name) {
        try {
            InputStream in = BaseApplication.getAppContext().openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeBytesToFile(byte[] bytes, String name) {
        if (bytes == null) {
            return false;
        }
        try {
            copy(new ByteArrayInputStream(bytes),
                    BaseApplication.getAppContext().openFileOutput(name, Context.MODE_PRIVATE));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
