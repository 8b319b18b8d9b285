package com.albetor.sdk.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Keeps a record file from growing without end: once a minute, a file over the limit is cut to
 * its newest half, starting at a line boundary.
 */
public class LogFileWriter extends Thread {
    static final long MAX_SIZE = 512 * 1024;
    private final String path;

    public LogFileWriter(String path) {
        super("LogFileWriter");
        this.path = path;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            trim(new File(path), MAX_SIZE);
            try {
                Thread.sleep(60 * 1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static synchronized void trim(File file, long maxSize) {
        if (!file.isFile() || file.length() <= maxSize) {
            return;
        }
        try {
            byte[] data;
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                raf.seek(file.length() - maxSize / 2);
                while (raf.getFilePointer() < file.length() && raf.read() != '\n') {
                    // skips the cut line
                }
                data = new byte[(int) (file.length() - raf.getFilePointer())];
                raf.readFully(data);
            }
            try (FileOutputStream out = new FileOutputStream(file, false)) {
                out.write(data);
            }
        } catch (IOException ignored) {
        }
    }
}
