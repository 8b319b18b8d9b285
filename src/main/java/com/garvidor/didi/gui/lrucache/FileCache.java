/*
 * Keeps a process-wide disk LRU cache for downloaded files and images. It is placed on external
 * storage when enough space is free, and otherwise in internal cache storage with a much smaller
 * size limit. HTTP downloads go to a RemoteResourceFetcher, whose completion notices are observed,
 * posted to the main thread and passed to the one registered FileDownloadListener. IM files are
 * fetched through PushManager instead: an editor is opened for the file id and carried in the
 * request bundle, and the push response listener commits or aborts it. Cache keys are the
 * Uri-encoded URL or file id, and entry paths join that key to the cache directory.
 */
package com.garvidor.didi.gui.lrucache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.lrucache.DiskLruCache.Editor;
import com.garvidor.didi.gui.lrucache.DiskLruCache.Snapshot;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.protobuf.DiDiProtobufParser;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.push.PushResponseListener;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.FileUtil2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Observable;
import java.util.Observer;

public class FileCache extends Observable {
  public static final String DOWNLOAD_RESULT = "download_result";
  public static final String LRU_EDITOR = "lru_editor";
  public static final String IS_IM_MSG = "is_im_msg";
  /**
   * Compared with AppUtils.getSdCardAvailableSpace() when the directory is chosen and again before
   * each download; a value at or below it selects internal storage.
   */
  private final int SD_AVAILABLE_THRESHOLD = 15; // M

  private DiskLruCache mDiskLruCache;
  private String mCacheDirectory;
  private RemoteResourceFetcher mRemoteResourceFetcher;
  private FileDownloadListener mFileDownloadListener;
  /**
   * One observer instance is attached to every fetcher that init and pauseDownloads create, so
   * replacing the fetcher keeps the path to the listener intact.
   */
  private FetcherObserver mFetcherObserver = new FetcherObserver();

  // 缓存的最大空间
  private final int SD_CACHE_MAX_SIZE = 30 * 1024 * 1024;
  /**
   * Internal storage gets 1024*1024 and external storage 30*1024*1024, passed to DiskLruCache.open
   * as the size limit.
   */
  private final int INTERNAL_CACHE_MAX_SIZE = 1024 * 1024;
  private boolean mUsedSdCahce = true; // 是否是使用SD卡作为缓存
  /**
   * Set by getCacheDirectory just before init opens the cache, so the limit matches the chosen
   * location.
   */
  private int mCurCacheMaxSize = SD_CACHE_MAX_SIZE;

  private FileCache() {
    init();
  }

  private class FetcherObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
      // Fetcher notices arrive on executor threads; posting runs the listener callbacks on the
      // main thread.
      MainThreadHelper.post(new ObserverRunnable(data));
    }
  }

  private class ObserverRunnable implements Runnable {

    private Object mData = null;

    ObserverRunnable(Object data) {
      mData = data;
    }

    @Override
    public void run() {
      // The data is the bundle given to fetch. Bundle.getBoolean defaults to false, so a non-200
      // response, a missing editor or an IOException, none of which set the flag, all report
      // failure.
      Bundle bundle = (Bundle) mData;
      boolean result = bundle.getBoolean(DOWNLOAD_RESULT);
      if (result) {
        if (mFileDownloadListener != null) {
          mFileDownloadListener.onDownloadSuccess(bundle);
        }
      } else {
        if (mFileDownloadListener != null) {
          mFileDownloadListener.onDownloadFailed(bundle);
        }
      }
    }

  }

  public interface FileDownloadListener {
    public void onDownloadSuccess(Bundle bundle);

    public void onDownloadFailed(Bundle bundle);
  }

  /**
   * The holder class delays building the instance until getInstance first runs, and class
   * initialization builds it exactly once.
   */
  private static class SingletonHolder {
    private static final FileCache mInstance = new FileCache();
  }

  public final static FileCache getInstance() {
    return SingletonHolder.mInstance;
  }

  /**
   * Choosing the directory also sets the storage flag and size limit. The cache is opened with app
   * version 1 and one value per entry, and a new fetcher is built on it. Downloads call this again
   * to move to internal storage. If open throws, the exception is only printed and the fetcher is
   * built on whatever mDiskLruCache already held.
   */
  private void init() {

    mCacheDirectory = getCacheDirectory();
    File directory = new File(mCacheDirectory);
    if (!directory.exists()) {
      directory.mkdirs();
    }
    try {
      mDiskLruCache = DiskLruCache.open(directory, 1, 1, mCurCacheMaxSize);
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    mRemoteResourceFetcher = new RemoteResourceFetcher(mDiskLruCache);
    mRemoteResourceFetcher.addObserver(mFetcherObserver);
  }

  /**
   * Only one listener is kept; a later call replaces the earlier one.
   */
  public void addDownloadListener(FileDownloadListener fileDownloadListener) {
    mFileDownloadListener = fileDownloadListener;
  }

  /**
   * Clears the listener only when the caller is the current one, so a late remove from an old
   * screen does not drop a newer listener.
   */
  public void removeDownloadListener(FileDownloadListener fileDownloadListener) {
    if (mFileDownloadListener == fileDownloadListener) {
      mFileDownloadListener = null;
    }
  }

  /** Stops the downloads under way; later requests start them again. */
  public void pauseDownloads() {
    mRemoteResourceFetcher.shutdown();
    // A fresh fetcher is needed because a shut-down executor takes no more tasks; it writes to the
    // same cache and reports to the same observer.
    mRemoteResourceFetcher = new RemoteResourceFetcher(mDiskLruCache);
    mRemoteResourceFetcher.addObserver(mFetcherObserver);
  }

  /** Deletes the cached files. */
  public void clear() {
    if (mDiskLruCache != null) {
      mDiskLruCache.clear();
    }
  }

  public boolean contains(String uri) {
    return isCached(uri);
  }

  /**
   * get cache directory SD卡可用空间超过阈值时用SD卡，否则用内置Cache
   * 
   * @return
   */
  private String getCacheDirectory() {
    String result = null;
    long lastfreeSizeInSdcard = AppUtils.getSdCardAvailableSpace();

    // 如果SD卡可用且空间超过上面设定的阈值，则返回SD中的Cache地址，否则返回内部的cache文件地址
    if (lastfreeSizeInSdcard > SD_AVAILABLE_THRESHOLD) {
      DriverLog.logInfo("soFilePath", Environment.getExternalStorageDirectory().toString());
      try {
        result = BaseApplication.getAppContext().getExternalCacheDir().getCanonicalPath();
      } catch (IOException e) {
        e.printStackTrace();
      }
      mUsedSdCahce = true;
      mCurCacheMaxSize = SD_CACHE_MAX_SIZE;
    } else {
      try {
        result = BaseApplication.getAppContext().getCacheDir().getCanonicalPath();
      } catch (IOException e) {
        e.printStackTrace();
      }
      mUsedSdCahce = false;
      mCurCacheMaxSize = INTERNAL_CACHE_MAX_SIZE;
    }

    // Entries live in a "file" subdirectory of the chosen cache directory.
    return result + File.separator + "file";
  }

  public boolean isCached(String uri) {
    uri = Uri.encode(uri);
    boolean result = false;
    Snapshot snapshot = null;
    try {
      snapshot = mDiskLruCache.get(uri);
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (snapshot == null) {
      result = false;
    } else {
      result = true;
      // The snapshot is only needed to learn that the entry exists, so it is closed right away.
      snapshot.close();
    }
    return result;
  }

  public InputStream getInputStream(String uri) throws IOException {
    uri = Uri.encode(uri);
    InputStream result = null;
    Snapshot snapshot = mDiskLruCache.get(uri);
    if (snapshot != null) {
      // Returns null when nothing is cached for the key; index 0 is the only value slot, because
      // the cache is opened with one value per entry.
      result = (FileInputStream) snapshot.getInputStream(0);
    }
    return result;
  }

  /**
   * 获取发送文件的路径
   * 
   * @param fileName
   * @return
   */
  public String getSendFilePath(String fileName) {
    // Builds a path under /sdcard from the bare name, without the cache directory or key encoding.
    return "/sdcard" + File.separator + fileName;
  }

  public void flush() {
    try {
      mDiskLruCache.flush();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public String getFilePath(String urlAddr) {
    String result = null;
    urlAddr = Uri.encode(urlAddr);
    Snapshot snapshot = null;
    try {
      snapshot = mDiskLruCache.get(urlAddr);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Returns null when the entry is missing or the lookup throws; otherwise it returns the
    // entry's file path.
    if (snapshot != null) {
      InputStream inputStream = (FileInputStream) snapshot.getInputStream(0);
      if (inputStream != null) {
        snapshot.close();
        // Assumes the entry file is named exactly by the encoded key inside the directory the
        // open cache was created in.
        result = mCacheDirectory + File.separator + urlAddr;
      }
    }
    return result;
  }

  /**
   * Computes where a received file will sit without checking that it exists; for example id "a/b"
   * maps to the cache directory plus "/a%2Fb".
   */
  public String getRecvFilePath(String fileId) {
    String encodedFileId = Uri.encode(fileId);
    String result = mCacheDirectory + File.separator + encodedFileId;
    return result;
  }

  public long getSize() {
    return mDiskLruCache.size();
  }

  public void fluchCache() {
    if (mDiskLruCache != null) {
      try {
        mDiskLruCache.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Only flushes the cache; the cache stays open and the fetcher keeps its threads.
   */
  public void shutdown() {
    fluchCache();
  }

  /**
   * Returns null when the entry is not cached or BitmapFactory cannot decode it; the stream is
   * closed in every case.
   */
  public Bitmap get(String uri) {
    Bitmap result = null;
    FileInputStream fileInputStream = null;
    try {
      fileInputStream = (FileInputStream) getInputStream(uri);
      if (fileInputStream != null) {
        FileDescriptor fileDescriptor = fileInputStream.getFD();
        if (fileDescriptor != null) {
          result = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (fileInputStream != null) {
          fileInputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return result;
  }

  public void downloadFile(String urlAddr, Bundle bundle) {

    // 判断SD卡空间够不够
    if (mUsedSdCahce && AppUtils.getSdCardAvailableSpace() < SD_AVAILABLE_THRESHOLD) {
      init(); // 切换到内置cache去
    }
    // The encoded URL is the key, so a later isCached, get or getFilePath with the same URL finds
    // the entry; a second request for a key already in flight is dropped by the fetcher.
    mRemoteResourceFetcher.fetch(urlAddr, Uri.encode(urlAddr), bundle);
  }

  /**
   * Opens an editor for the encoded file id and hands it to the push layer inside the bundle, and
   * the response listener later commits or aborts it. Returns null without sending any request
   * when no editor could be obtained.
   */
  public Editor downloadIMFile(long sessionId, int imType, String fileId, Bundle markBundle) {

    Editor result = null;
    // 判断SD卡空间够不够
    if (mUsedSdCahce && AppUtils.getSdCardAvailableSpace() < SD_AVAILABLE_THRESHOLD) {
      init(); // 切换到内置cache去
    }
    // This path joins the cache directory and the encoded id, the same key the editor is opened
    // with.
    String recvFilePath = getRecvFilePath(fileId);
    // 获取editor
    try {
      result = mDiskLruCache.edit(Uri.encode(fileId));
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    if (result != null) {
      try {
        OutputStream outputStream = result.newOutputStream(0);
        outputStream.close(); // 把文件先给创建了
      } catch (IOException e) {
        e.printStackTrace();
      }
      // The editor travels in the bundle because the one shared response listener has no other
      // per-request state with which to find the right entry.
      markBundle.putParcelable(LRU_EDITOR, result);
      markBundle.putBoolean(IS_IM_MSG, true);
      DriverLog.logInfo("fetchImageFileId", "editor:" + result);
      PushManager
          .getInstance(BaseApplication.getAppContext()).recvFileMsg(sessionId, imType, fileId,
              recvFilePath, markBundle, mRecvFilePushResponseListener);
    }

    DriverLog.logInfo("fetchImageFileId", "fileId:" + fileId);
    DriverLog.logInfo("fetchImageFileId", "filePath:" + recvFilePath);


    return result;
  }

  public void fetchFileBySocket(final String key, BigInteger sessionId, int msgType) {

  }
  /**
   * Shared by every IM download. Success commits the editor and then calls the listener directly,
   * without the main-thread post used for HTTP downloads.
   */
  private PushResponseListener mRecvFilePushResponseListener = new PushResponseListener() {

    @Override
    public void onSuccess(Bundle markBundle, byte[] data) {
      DriverLog.logInfo("pushStatusMonitor", "回调成功");
      if (data != null) {
        DiDiProtobufParser.parseFileSvrDownloadRsp(data);
      }
      Editor editor = (Editor) markBundle.get(LRU_EDITOR);
      DriverLog.logInfo("fetchImageFileId", "editor22:" + editor);
      if (editor != null) {

        try {
          editor.commit();
          if (mFileDownloadListener != null) {
            mFileDownloadListener.onDownloadSuccess(markBundle);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    }

    // Cancel aborts the entry but, unlike onFail, does not notify the download listener.
    @Override
    public void onCancel(Bundle markBundle) {
      Editor editor = (Editor) markBundle.get(LRU_EDITOR);
      if (editor != null) {
        try {
          editor.abort();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void onFail(Bundle markBundle) {
      Editor editor = (Editor) markBundle.get(LRU_EDITOR);
      DriverLog.logInfo("fetchImageFileId", "editor33:" + editor);
      if (editor != null) {
        try {
          // The failure notice reaches the listener only when an editor was present and abort did
          // not throw.
          editor.abort();
          if (mFileDownloadListener != null) {
            mFileDownloadListener.onDownloadFailed(markBundle);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    }
  };

  /**
   * Copies an existing file into the cache entry for fileId so it can be found under that id. The
   * entry is committed if the copy succeeds and aborted otherwise, and nothing happens when no
   * editor is returned.
   */
  public void renameKey(String filePath, String fileId) {
    String recvFilePath = getRecvFilePath(fileId);
    Editor editor = null;
    try {
      editor = mDiskLruCache.edit(Uri.encode(fileId));
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (editor != null) {
      try {
        OutputStream outputStream = editor.newOutputStream(0);
        outputStream.close(); // 把文件先给创建了
      } catch (IOException e) {
        e.printStackTrace();
      }
      Boolean result = FileUtil2.copyFile(filePath, recvFilePath);
      if (result) {
        try {
          editor.commit();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }else {
        try {
          editor.abort();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

  }


  private String bytesToHexString(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      String hex = Integer.toHexString(0xFF & bytes[i]);
      if (hex.length() == 1) {
        sb.append('0');
      }
      sb.append(hex);
    }
    return sb.toString();
  }
}
