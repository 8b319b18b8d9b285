/*
 * Downloads images over HTTP into a DiskLruCache on a pool of three threads, with at most one
 * pending download per URL. submitDownload records each accepted request in pendingTasks and
 * queues a Callable. That Callable opens a cache editor for the request key, streams the body into
 * value 0, gunzipped when needed, and commits. It then drops the request from pendingTasks and
 * notifies observers with the request's extras Bundle, which carries a download_result flag
 * whenever an editor was obtained.
 */
package com.garvidor.didi.gui.lrucache;

import android.os.Bundle;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.config.ImConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载器
 */
class ImageDownloader extends Observable {

    private static class DownloadRequest {

        String url;
        String key;
        Bundle extras;

        public DownloadRequest(String url, String key, Bundle extras) {
            super();
            this.url = url;
            this.key = key;
            this.extras = extras;
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        /**
         * Any object with the same hash code counts as equal, so two requests sharing a key are a
         * single map key in pendingTasks.
         */
        @Override
        public boolean equals(Object o) {
            if (o != null && hashCode() == o.hashCode()) {
                return true;
            }
            return false;
        }
    }

    private ExecutorService executor;
    private DiskLruCache diskCache;
    private HttpClient httpClient;
    /**
     * Holds requests that are queued or running; submitDownload scans it by URL, and each task
     * removes its own request when it ends.
     */
    private ConcurrentHashMap<DownloadRequest, Callable<DownloadRequest>> pendingTasks;

    /**
     * setChanged comes first because Observable.notifyObservers does nothing unless the changed
     * flag is set, so each call reaches the observers.
     */
    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }

    public ImageDownloader(DiskLruCache diskCache) {
        pendingTasks = new ConcurrentHashMap<ImageDownloader.DownloadRequest, Callable<DownloadRequest>>();
        this.diskCache = diskCache;
        httpClient = createHttpClient();
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Returns the task's Future, or null when a pending request has the same URL ignoring case.
     * For example, submitting a URL twice before the first task finishes yields null the second
     * time, and once that task's finally block removes it, the URL is accepted again. Locking
     * pendingTasks makes the check and the insert one step among submitters.
     */
    public Future<DownloadRequest> submitDownload(String url, String key, Bundle extras) {
        DownloadRequest request = new DownloadRequest(url, key, extras);
        synchronized (pendingTasks) {
            Callable<DownloadRequest> task = createTask(request);
            Set<DownloadRequest> set = pendingTasks.keySet();
            Future<DownloadRequest> future = null;
            // *原本的equals方法不处理url相同，key不同的情况，这里做下调整
            boolean contain = false;
            for (DownloadRequest r : set) {
                if (r.url.equalsIgnoreCase(request.url)) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                // The request is recorded before submission so it is already pending when the task
                // starts; submitting first could let a fast task remove it before the put, leaving
                // a stale entry that blocks that URL.
                pendingTasks.put(request, task);
                future = executor.submit(task);
            }
            return future;
        }
    }

    private Callable<DownloadRequest> createTask(final DownloadRequest request) {
        return new Callable<ImageDownloader.DownloadRequest>() {
            @Override
            public DownloadRequest call() throws Exception {
                return download();
            }

            public DownloadRequest download() {
                DiskLruCache.Editor editor = null;
                boolean write = false;
                Bundle extras = null;
                try {
                    DriverLog.logNet("url:" + request.url.toString());
                    // When edit yields null, nothing is fetched and download_result is never set,
                    // so listeners read it as false.
                    editor = diskCache.edit(request.key);
                    extras = request.extras;
                    if (editor != null) {
                        OutputStream out = editor.newOutputStream(0);
                        // Any stream other than a FaultHidingOutputStream is treated as a missing
                        // temporary file. The edit is marked failed and the SD cache flag is
                        // switched off, which makes ImageDiskCache move to internal storage on its
                        // next startDownload while it is on external storage.
                        if (out instanceof DiskLruCache.Editor.FaultHidingOutputStream) {
                            HttpGet req = new HttpGet(request.url.toString());
                            req.addHeader("Accept-Encoding", "gzip");
                            HttpResponse resp = httpClient.execute(req);

                            StatusLine statusLine = resp.getStatusLine();
                            int statusCode = statusLine.getStatusCode();
                            // Only status 200 is written. Other responses mark the edit failed and
                            // consume the error body so its connection returns to the pool.
                            if (statusCode == 200) {
                                InputStream is = getContentStream(resp.getEntity());
                                write = writeStream(is, editor, out);
                            } else {
                                editor.hasErrors = true;
                                HttpEntity errorEntity = resp.getEntity();
                                if (errorEntity != null) {
                                    errorEntity.consumeContent();
                                }
                                DriverLog.logNet("code:" + statusCode + " url:" + request.url.toString());
                            }
                        } else {
                            editor.hasErrors = true;
                            DriverLog.logNet("DiskLruCache no tmp file");
                            ImConfig.getInstance().setSdcardCacheEnable(false);
                        }
                    } else {
                        DriverLog.logNet("DiskLruCache.Editor == null url:" + request.url.toString());
                    }
                } catch (IOException e) {
                    if (editor != null) {
                        editor.hasErrors = true;
                    }
                    e.printStackTrace();
                    DriverLog.logNetThrowable(e);
                } finally {
                    if (editor != null) {
                        try {
                            // The flag is stored before committing so the Bundle is complete when
                            // observers see it; commit runs on success and failure alike, with
                            // hasErrors telling the cache which case it is.
                            if(extras != null) {
                                extras.putBoolean("download_result", write);
                            }
                            editor.commit();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The request leaves pendingTasks before observers are told, so a listener
                    // that resubmits the same URL is accepted. Observers are notified on every
                    // path, including when no editor was obtained.
                    pendingTasks.remove(request);
                    notifyObservers(request.extras);
                }
                return request;
            }
        };
    }

    /**
     * Wraps the body in GZIPInputStream when Content-Encoding contains "gzip", as in "gzip" or
     * "x-gzip"; otherwise, or when there is no body stream, the content is returned unchanged.
     */
    public static InputStream getContentStream(final HttpEntity entity) throws IOException {
        InputStream inputStream = entity.getContent();
        if (inputStream != null) {
            Header header = entity.getContentEncoding();
            if (header != null) {
                String contentEncoding = header.getValue();
                if (contentEncoding != null) {
                    if (contentEncoding.contains("gzip")) {
                        inputStream = new GZIPInputStream(inputStream);
                    }
                }
            }
        }
        return inputStream;
    }

    /**
     * Sets 10-second connect and read timeouts, an 8 KB socket buffer and no stale-connection
     * check, and registers only the http scheme on port 80.
     */
    public static final DefaultHttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();

        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);

        int bufferSize = 8192;
        HttpConnectionParams.setSocketBufferSize(params, bufferSize);

        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        final PlainSocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", socketFactory, 80));

        final ClientConnectionManager connManager =
                new ThreadSafeClientConnManager(params, schemeRegistry);

        return new DefaultHttpClient(connManager, params);
    }

    /**
     * Copies the body in 1 KB chunks. An empty body still succeeds: the loop ends at once and an
     * empty entry is written. Any exception, checked or not, flags the editor, and closing bout
     * also closes the editor's stream.
     */
    private boolean writeStream(InputStream in, DiskLruCache.Editor editor, OutputStream out) {
        boolean write = false;
        final int IO_BUFFER_SIZE = 1024;
        BufferedOutputStream bout = null;
        BufferedInputStream bin = null;
        try {
            byte[] buffer = new byte[IO_BUFFER_SIZE];
            bin = new BufferedInputStream(in);
            bout = new BufferedOutputStream(out);
            int len = 0;
            while ((len = bin.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
            bout.flush();
            write = true;
        } catch (IOException e) {
            editor.hasErrors = true;
            e.printStackTrace();
        } catch (Exception e) {
            editor.hasErrors = true;
            e.printStackTrace();
        } finally {
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // hasErrors is checked as well, so a failure flagged on the editor during the copy without
        // an exception still yields false.
        return write && !editor.hasErrors;
    }
}
