/*
 * Downloads URLs into a DiskLruCache on a pool of three threads and tells observers when each
 * request ends. fetch puts a request into the active map, keyed by its cache key, and submits a
 * task only when no request with that key is pending, so duplicates get null back. Each task sends
 * a GET that accepts gzip, through the proxy address when acceleration starts, and streams a 200
 * body into a cache editor, recording the outcome in the request's bundle. However the task ends,
 * it then removes the request from the map and notifies observers with the bundle, which FileCache
 * passes on to its listener.
 */
package com.garvidor.didi.gui.lrucache;

import android.os.Bundle;

import com.albetor.sdk.proxy.Proxy;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.net.AccelerateManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observable;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class RemoteResourceFetcher extends Observable {
	private DiskLruCache mResourceCache = null;
	private HttpClient mHttpClient = null;

	private ExecutorService mExecutor = null;

	// 当前图片全部的下载请求
	private ConcurrentHashMap<Request, Callable<Request>> mActiveRequestsMap = new ConcurrentHashMap<RemoteResourceFetcher.Request, Callable<Request>>();

	public RemoteResourceFetcher(DiskLruCache resourceCache) {
		mResourceCache = resourceCache;
		mHttpClient = createHttpClient();
		// Three worker threads limit how many downloads run at once; further tasks wait in the
		// queue.
		mExecutor = Executors.newFixedThreadPool(3);
	}

	@Override
	public void notifyObservers(Object data) {
		// java.util.Observable ignores notifyObservers unless setChanged was called first, so
		// every notify sets it.
		setChanged(); // 表示有状态改变
		super.notifyObservers(data); // 调用父类的方法
	}

	/** Stops the running downloads and drops the waiting ones. */
	public void shutdown() {
		// shutdownNow interrupts running tasks and returns queued ones without running them; those
		// never reach their finally block, so no notice is sent for them.
		mExecutor.shutdownNow();
		mActiveRequestsMap.clear();
	}

	// uriString 远程图片的地址 hash 缓存的key
	public Future<Request> fetch(String uriString, String hash, Bundle bundle) {

		Request request = new Request(uriString, hash, bundle);
		// Holding the lock makes the insert and the submit one step, so two callers with the same
		// key cannot both submit.
		synchronized (mActiveRequestsMap) {
			Callable<Request> fetcher = newRequestCall(request);
			// putIfAbsent returns null only for a new key. For example, a second fetch of a URL
			// while the first is still running finds its key present and gets null, with nothing
			// submitted.
			return mActiveRequestsMap.putIfAbsent(request, fetcher) == null ? mExecutor
					.submit(fetcher) : null;
		}
	}

	private Callable<Request> newRequestCall(final Request request) {
		return new Callable<RemoteResourceFetcher.Request>() {
			@Override
			public Request call() {
				try {

					DriverLog.logInfo("remoteFetchUrl", request.uri.toString());
					DriverLog.logNet("url:" + request.uri.toString());
					HttpGet httpGetRequest = new HttpGet(request.uri.toString());

					// 加速
					AccelerateManager am = AccelerateManager.getInstance();

					// 判断是否拥有IP
					if (am.startAccelerate() && Proxy.getAddress() != null) {
						String ip = Proxy.getAddress().getHost();

						int nPort = Proxy.getAddress().getPort();
						HttpHost proxy = new HttpHost(ip, nPort);
						mHttpClient.getParams().setParameter(
								ConnRoutePNames.DEFAULT_PROXY, proxy);
					}
					// Works with getUngzippedContent, which unwraps the body when the response
					// declares gzip encoding.
					httpGetRequest.addHeader("Accept-Encoding", "gzip");
					HttpResponse response = mHttpClient
							.execute(httpGetRequest);
					int statusCode = response.getStatusLine().getStatusCode();

					if (statusCode == HttpStatus.SC_OK)// SUCCESS
					{
						HttpEntity entity = response.getEntity();
						InputStream inputStream = getUngzippedContent(entity);
						// Writes under the request's hash, which FileCache sets to the encoded
						// URL.
						DiskLruCache.Editor editor = mResourceCache.edit(request.hash);
						Bundle bundle = request.bundle;

						if (editor != null) {
							OutputStream outputStream = editor
									.newOutputStream(0);
							boolean result = store(inputStream, outputStream);
							if (result) {
								editor.commit();
								if (bundle != null) {
									bundle.putBoolean(
											FileCache.DOWNLOAD_RESULT,
											true);
								}
							} else {
								editor.abort();
								if (bundle != null) {
									bundle.putBoolean(
											FileCache.DOWNLOAD_RESULT,
											false);
								}
							}
						} else {
							// With no editor the bundle gets no DOWNLOAD_RESULT, which the
							// receiver reads as false.
							DriverLog.logNet("DiskLruCache.Editor == null url:"
									+ request.uri.toString());
						}
					} else {
						DriverLog.logNet("code:" + statusCode + " url:"
								+ request.uri.toString());
						HttpEntity errorEntity = response.getEntity();
						if (errorEntity != null) {
							// Consuming the error body releases the connection back to the pooled
							// connection manager.
							errorEntity.consumeContent();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					DriverLog.logNetThrowable(e);
				} finally {
					// Runs after success, an HTTP error or an exception alike, so the key is freed
					// for another fetch and observers hear once for each task that ran.
					mActiveRequestsMap.remove(request);
					notifyObservers(request.bundle);

				}

				return request;
			}
		};
	}

	/**
	 * Returns the raw stream unless Content-Encoding contains "gzip", as "gzip" or "x-gzip" do; a
	 * null stream or a missing header passes through unchanged.
	 */
	public static InputStream getUngzippedContent(HttpEntity entity)
			throws IOException {
		InputStream responseStream = entity.getContent();
		if (responseStream == null)
			return responseStream;
		Header header = entity.getContentEncoding();
		if (header == null)
			return responseStream;
		String contentEncoding = header.getValue();
		if (contentEncoding == null)
			return responseStream;
		if (contentEncoding.contains("gzip"))
			responseStream = new GZIPInputStream(responseStream);
		return responseStream;
	}

	public final static DefaultHttpClient createHttpClient() {

		// Create and initialize HTTP parameters
		HttpParams params = new BasicHttpParams();

		// Stale checking is off, and connecting and reading each time out after 10 seconds; only
		// the http scheme on port 80 is registered with the connection manager.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);

		// Create and initialize scheme registry
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		return new DefaultHttpClient(cm, params);
	}

	/**
	 * Copies byte by byte through 8 KB buffers and returns true only when the whole stream was
	 * read without an IOException. Both streams are closed here, including the editor's output
	 * stream before the caller commits or aborts.
	 */
	private boolean store(InputStream inputStream, OutputStream outputStream) {
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		boolean result = false;
		try {
			in = new BufferedInputStream(inputStream, 8 * 1024);
			out = new BufferedOutputStream(outputStream, 8 * 1024);
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			result = true;
		} catch (final IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Identity is the cache key: hashCode is the key's hash and equals compares hash codes, so
	 * requests for one key match whatever their URL or bundle.
	 */
	private static class Request {
		String uri; // 远程图片的地址
		String hash; // 缓存的key
		Bundle bundle;

		public Request(String requestUri, String requestHash, Bundle bundle) {
			uri = requestUri;
			hash = requestHash;
			this.bundle = bundle;
		}

		@Override
		public int hashCode() {
			return hash.hashCode();
		}

		@Override
		public boolean equals(Object o) {
			return o != null && hashCode() == o.hashCode();
		}
	}

}
