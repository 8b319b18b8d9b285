package com.garvidor.didi.gui.lrucache;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A size-bounded cache of files in one directory. Each entry has {@code valueCount} values, stored
 * as {@code <key>.<index>}; an edit writes {@code <key>.<index>.tmp} files that commit renames into
 * place. When the total size passes the limit, the least recently used entries are deleted.
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private boolean closed;
    /** Entry sizes in access order, oldest first. */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<String, Long>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<String>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in {@code directory}, taking in the complete entries already there, oldest
     * first. {@code appVersion} is not stored.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("cannot list " + directory);
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long d = a.lastModified() - b.lastModified();
                return d < 0 ? -1 : (d > 0 ? 1 : 0);
            }
        });
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".tmp")) {
                file.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (dot > 0 && !cache.entries.containsKey(name.substring(0, dot))) {
                String key = name.substring(0, dot);
                long entrySize = cache.completeSize(key);
                if (entrySize >= 0) {
                    cache.entries.put(key, entrySize);
                    cache.size += entrySize;
                }
            }
        }
        cache.trimToSize();
        return cache;
    }

    /** Returns the entry's values, or null if there is no complete entry for {@code key}. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        // get, not containsKey, so the read counts as a use
        if (entries.get(key) == null) {
            return null;
        }
        FileInputStream[] ins = new FileInputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(cleanFile(key, i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            remove(key);
            return null;
        }
        return new Snapshot(ins);
    }

    /** Starts an edit of {@code key}; null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        Long entrySize = entries.remove(key);
        for (int i = 0; i < valueCount; i++) {
            cleanFile(key, i).delete();
        }
        if (entrySize != null) {
            size -= entrySize;
            return true;
        }
        return false;
    }

    public synchronized long size() {
        return size;
    }

    /** Entries are complete files on disk already; there is nothing buffered to write. */
    public synchronized void flush() throws IOException {
        checkNotClosed();
    }

    /** Deletes every entry that is not being edited. */
    public synchronized void clear() {
        for (String key : new ArrayList<String>(entries.keySet())) {
            remove(key);
        }
    }

    public synchronized void close() throws IOException {
        closed = true;
    }

    private synchronized void completeEdit(Editor editor, boolean success) {
        String key = editor.key;
        editing.remove(key);
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                if (!dirtyFile(key, i).exists()) {
                    success = false;
                }
            }
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) {
                dirtyFile(key, i).delete();
            }
            return;
        }
        Long old = entries.remove(key);
        if (old != null) {
            size -= old;
        }
        long entrySize = 0;
        for (int i = 0; i < valueCount; i++) {
            File clean = cleanFile(key, i);
            clean.delete();
            dirtyFile(key, i).renameTo(clean);
            entrySize += clean.length();
        }
        entries.put(key, entrySize);
        size += entrySize;
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        List<String> evicted = new ArrayList<String>();
        long total = size;
        while (total > maxSize && it.hasNext()) {
            Map.Entry<String, Long> oldest = it.next();
            if (editing.contains(oldest.getKey())) {
                continue;
            }
            evicted.add(oldest.getKey());
            total -= oldest.getValue();
        }
        for (String key : evicted) {
            remove(key);
        }
    }

    private long completeSize(String key) {
        long total = 0;
        for (int i = 0; i < valueCount; i++) {
            File clean = cleanFile(key, i);
            if (!clean.isFile()) {
                return -1;
            }
            total += clean.length();
        }
        return total;
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** The values of one entry as it was when read. */
    public final class Snapshot {
        private final FileInputStream[] ins;

        private Snapshot(FileInputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** One open edit; commit or abort it exactly once. */
    public final class Editor implements Parcelable {
        private final String key;
        /** Set when a write failed; commit then discards the edit. */
        boolean hasErrors;

        private Editor(String key) {
            this.key = key;
        }

        /**
         * The stream for value {@code index}. A stream that cannot be opened is returned as a sink
         * that drops its bytes, with the edit marked failed.
         */
        public OutputStream newOutputStream(int index) {
            try {
                return new FaultHidingOutputStream(new FileOutputStream(dirtyFile(key, index)));
            } catch (FileNotFoundException e) {
                hasErrors = true;
                return new OutputStream() {
                    @Override
                    public void write(int b) {
                    }
                };
            }
        }

        /** An editor travels only in bundles kept inside the process; it writes nothing. */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public void commit() throws IOException {
            completeEdit(this, !hasErrors);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }

        /** Marks the edit failed instead of throwing when a write fails. */
        class FaultHidingOutputStream extends FilterOutputStream {
            FaultHidingOutputStream(OutputStream out) {
                super(out);
            }

            @Override
            public void write(int oneByte) {
                try {
                    out.write(oneByte);
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override
            public void write(byte[] buffer, int offset, int length) {
                try {
                    out.write(buffer, offset, length);
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override
            public void close() {
                try {
                    out.close();
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override
            public void flush() {
                try {
                    out.flush();
                } catch (IOException e) {
                    hasErrors = true;
                }
            }
        }
    }
}
