/*
 * Runs queued city downloads on one background worker thread. addTask puts cities on a waiting
 * list. The worker moves the head into a downloading list, which it only fills when that list is
 * empty. For each task it asks for the size with a small range request, appends the missing bytes
 * to the city file, and checks the file MD5 against the city's pinyin field. It then unzips into a
 * temp directory and copies the results into the offline directory. Both lists share queueLock;
 * running and paused steer the worker, and pauseLock wakes it from a pause. removeTask and
 * deleteTask cancel an active download by pausing, setting pendingCancelKey and calling start, so
 * the worker drops that task instead of retrying it.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.mapsdk.maps.offlinemap.OfflineMapListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

public class OfflineDownloadManager {
	private Thread downloadThread = null;
	/**
	 * Volatile so the worker thread sees flag changes made by other threads without taking a lock.
	 */
	private volatile boolean running = true;
	private volatile boolean paused = false;
	/**
	 * Zero-length array used only as the monitor the worker waits on while paused.
	 */
	private byte[] pauseLock = new byte[0];

	private Context context = null;
	private CityDownloadListener callback;
	private OfflineMapListener listener = null;

	private List<OfflineCity> waitingTasks = new ArrayList<OfflineCity>();
	/**
	 * Holds the task the worker is processing; it stays here across retries and pauses until it
	 * succeeds, is cancelled, or fails seven times in a row.
	 */
	private List<OfflineCity> downloadingTasks = new ArrayList<OfflineCity>();

	private byte[] queueLock = new byte[0];

	private TaskFinder taskFinder;
	/**
	 * Code of the task that failed last; addTask refuses a task with this code until the worker
	 * gives up on it and resets this to null.
	 */
	private String lastErrorKey;
	/**
	 * Code of the task being cancelled; fetchRange stops reading when it matches, and the worker
	 * then removes that task with status 5.
	 */
	private String pendingCancelKey;

	/**
	 * Maps a code to the OfflineCity instance whose status should change; the worker re-fetches
	 * each task through it, and status updates go to the instance it returns.
	 */
	public interface TaskFinder {
		OfflineCity findTask(String code);
	}

	public OfflineDownloadManager(Context context, TaskFinder taskFinder) {
		this.context = context;
		this.taskFinder = taskFinder;
		
	}

	/**
	 * Returns a separate list, so callers changing it leave the queue untouched.
	 */
	public List<OfflineCity> getWaitingTasks() {
		List<OfflineCity> tasks = new ArrayList<OfflineCity>();
		tasks.addAll(waitingTasks);
		return tasks;
	}

	public void setCallback(CityDownloadListener callback) {
		this.callback = callback;
	}

	public void setListener(OfflineMapListener listener) {
		this.listener = listener;
	}

	public boolean isRunning() {
		// True only while a thread reference exists and the manager is neither stopped nor paused.
		return downloadThread != null && running && !paused;
	}

	/**
	 * A new thread is needed both at first use and after the worker returns on an empty queue;
	 * otherwise the live worker is only unpaused and woken.
	 */
	public void start() {
		if (downloadThread == null || (downloadThread != null && downloadThread.getState() == Thread.State.TERMINATED)) {
			downloadThread = new Thread(worker);
			running = true;
			paused = false;
			downloadThread.start();
		} else {
			running = true;
			if (paused) {
				paused = false;
				synchronized (pauseLock) {
					// paused is cleared before notifying, so the worker's recheck inside the lock
					// does not wait again.
					pauseLock.notify();
				}
			}
		}
	}

	/**
	 * Only sets the flag; the worker notices it between chunks in fetchRange and at the top of its
	 * loop.
	 */
	public void pause() {
		if (downloadThread != null) {
			paused = true;
		}
	}

	public void clear() {
		stopThread();
		clearQueues();
	}

	/**
	 * Sets both flags and wakes the worker so it leaves its loop; the reference is dropped without
	 * joining, so the old thread may still be finishing a chunk.
	 */
	private void stopThread() {
		if (downloadThread != null) {
			paused = true;
			running = false;
			synchronized (pauseLock) {
				pauseLock.notify();
			}
			downloadThread = null;
		}
	}

	private void clearQueues() {
		waitingTasks.clear();
		downloadingTasks.clear();
	}

	public void release() {
		if (downloadThread != null) {
			stopThread();
		}

		if (waitingTasks != null) {
			synchronized (queueLock) {
				waitingTasks.clear();
			}
			context = null;
		}
	}

	/**
	 * Rejects null, the code in lastErrorKey, a task already in either list, and a task whose
	 * status is 1; isMoveToQueueTop makes it the next one taken. saveStatus runs before the state
	 * becomes 4, and removeTask calls restoreStatus when it takes the task off the waiting list.
	 * Adding does not start the worker.
	 */
	public boolean addTask(OfflineCity task, boolean isMoveToQueueTop) {
		boolean addSuccess = false;
		if (task != null) {
			if (waitingTasks == null) {
				waitingTasks = new ArrayList<OfflineCity>();
			}

			if (!task.code.equals(lastErrorKey)) {
				synchronized (queueLock) {
					if (!waitingTasks.contains(task) && !downloadingTasks.contains(task) && task.getStatus() != 1) {
						if (isMoveToQueueTop) {
							waitingTasks.add(0, task);
						} else {
							waitingTasks.add(task);
						}
						task.saveStatus();
						setTaskState(task, 4);
						addSuccess = true;
					}
				}
			}
		}
		return addSuccess;
	}

	/**
	 * For the task being downloaded while the worker runs, it pauses, marks the code as pending
	 * cancel and calls start, so the worker wakes, sees its read stopped, and drops the task with
	 * status 5. Returns true if the task came out of either list.
	 */
	public boolean removeTask(OfflineCity task) {
		boolean found = false;
		if (task != null) {
			synchronized (queueLock) {
				if (downloadingTasks.contains(task)) {
					if (isRunning()) {
						pause();
						pendingCancelKey = task.code;
						found = downloadingTasks.remove(task);
						if (waitingTasks.contains(task)) {
							found |= waitingTasks.remove(task);
							task.restoreStatus();
						}
						start();
					} else {
						found = downloadingTasks.remove(task);
						if (waitingTasks.contains(task)) {
							found |= waitingTasks.remove(task);
							task.restoreStatus();
						}
					}
				} else {
					if (waitingTasks.contains(task)) {
						found = waitingTasks.remove(task);
						task.restoreStatus();
					}
				}
			}
		}
		return found;
	}

	/**
	 * Loops until running is false: waits while paused, takes the head of downloadingTasks or
	 * moves the next waiting task there. When both lists are empty it reports how many tasks
	 * finished and returns, so later tasks need another start call.
	 */
	private Runnable worker = new Runnable() {
		@Override
		public void run() {
			boolean success = false;
			int errCount = 0;
			int settledCount = 0;
			while (running) {
				if (paused) {
					synchronized (pauseLock) {
						try {
							// Rechecked under the lock so a start or stop between the outer check
							// and here cannot leave the worker waiting.
							if (paused && running)
							pauseLock.wait();					
						} catch (InterruptedException e) {		
						}
					}
				}

				if (waitingTasks == null) {
					continue;
				}

				OfflineCity task = null;
				synchronized (queueLock) {
					if (!downloadingTasks.isEmpty()) {
						task = downloadingTasks.get(0);
					} else {
						if (waitingTasks.size() > 0) {
							task = waitingTasks.remove(0);
							downloadingTasks.add(task);
						} else {
							if (settledCount > 0) {
								callback.finishedDownloadCitys(settledCount);
							}
							return;
						}
					}
				}

				if (task == null) {
					continue;
				}

				if (taskFinder != null) {
					// The code is looked up again so the download works on the instance the finder
					// holds for it.
					task = taskFinder.findTask(task.code);
				}

				success = false;
				try {
					success = downloadTask(task, context);
					if (success) {
						synchronized (queueLock) {
							downloadingTasks.remove(task);
						}
						task.setStatus(1);
						settledCount++;
					} else {
						// A paused but not cancelled task stays at the head of downloadingTasks
						// and resumes from the current file length on the next pass; a stopped
						// manager ends the thread.
						if (paused || task.code.equals(pendingCancelKey)) {
							if (!running) {
								return;
							}
							if (task.code.equals(pendingCancelKey)) {
								synchronized (queueLock) {
									downloadingTasks.remove(task);
								}
								pendingCancelKey = null;
								task.setStatus(5);
							}
						} else {
							// Thrown so an incomplete download goes through the retry counting in
							// the catch block.
							throw new IOException("download not completed: " + task.code);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (!success) {
						if (paused) {
							// terminated
							if (!running) {
								return;
							}
						} else {
							// The first failure of a code sets lastErrorKey with errCount 0; each
							// further consecutive failure adds one, so the seventh makes errCount
							// 6, over the limit, and the task is removed with state 7. Until then
							// it is retried at once.
							if (task.code.equals(lastErrorKey)) {
								errCount++;
							} else {
								lastErrorKey = task.code;
								errCount = 0;
							}

							if (errCount > 5) {
								synchronized (queueLock) {
									downloadingTasks.remove(task);
								}
								setTaskState(task, 7);
								lastErrorKey = null;
								errCount = 0;
							}
						}
					} else {
						// success was already true, so the task still counts as finished.
						synchronized (queueLock) {
							downloadingTasks.remove(task);
						}
						task.setStatus(1);
						settledCount++;
					}
				}
			}
		}
	};

	/**
	 * Returns true only after the size query, full download, MD5 check, unzip and copy all
	 * succeed. A zero size or a stopped, paused or short download returns false without an
	 * exception; the worker then checks paused and pendingCancelKey itself.
	 */
	private boolean downloadTask(OfflineCity task, Context context) throws Exception {
		boolean successful = false;

		if (task != null && context != null) {
			boolean downloaded = false;

			File saveFile = getDownloadFile(task, context);
			if (saveFile == null) {
				return successful;
			}

			// The task's displayName is used as the download URL.
			String url = task.displayName;

			long contentLength = 0;

			try {
				contentLength = queryFileSize(url);
			} catch (Exception e1) {
                e1.printStackTrace();
				throw e1;
			}

			if (contentLength != 0) {
				setTaskState(task, 3);

				try {
					downloaded = downloadRange(task, url, contentLength, saveFile, context);
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}

				if (downloaded) {
					setTaskState(task, 6);

					// A failed check deletes the file, so the next attempt starts from byte 0.
					if (!verifyMd5(context, task, saveFile)) {
						setTaskState(task, 7);
						saveFile.delete();
						return successful;
					} else {
						successful = installZip(context, saveFile);
					}

					if (!successful) {
						saveFile.delete();
						setTaskState(task, 7);
						return successful;
					}

					try {
						copyDirFiles(context, getTempDir(context));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return false;
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}

					saveFile.delete();
					setTaskState(task, 1);
				}
			}
		}
		return successful;
	}

	/**
	 * Status is written through notifyTaskState, which does nothing when taskFinder is null; the
	 * listener then gets the passed task's getStatus().
	 */
	private void setTaskState(OfflineCity task, int state) {
		notifyTaskState(task, state);
		if (listener != null)
			listener.onOfflineMapStateChanged(task.code, task.name, task.getStatus());
	}

	public static File getDownloadDir(Context context) throws FileNotFoundException {
		File downloadDir = new File(FileStorage.getInstance(context).getOfflineDir(context).getAbsolutePath());
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		return downloadDir;
	}
	
	/**
	 * Copies only plain files, not subdirectories, from the temp directory into the download
	 * directory; returns true even when the temp directory is missing.
	 */
	private boolean copyDirFiles(Context context, String tempDir) throws IOException {
		File tempFile = new File(tempDir);
		if (tempFile.exists() && tempFile.isDirectory()) {
			File[] files = tempFile.listFiles();
			String desPath = getDownloadDir(context).getAbsolutePath();
			for (File f : files) {
				if (f.isFile()) {
					String srcFilePath = f.getAbsolutePath();

					String destFilePath = desPath + File.separator + f.getName();
					String tempPath = destFilePath + ".temp";
					replaceFile(srcFilePath, destFilePath, tempPath);
				}
			}
		}
		return true;
	}
	
	/**
	 * Backs up any existing destination to the .temp path, copies the new file over it, then
	 * deletes the backup.
	 */
	private void replaceFile(String srcFilePath, String destFilePath, String tempPath) {
		FileUtil2.copyFile(destFilePath, tempPath);
		FileUtil2.copyFile(srcFilePath, destFilePath);
		File file = new File(tempPath);
		try {
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the temp directory before unzipping so files from an earlier archive do not get
	 * copied; an empty zip or any exception gives false.
	 */
	private boolean installZip(Context context, File zipFile) {
		boolean succeeded = false;

		if (zipFile != null) {
			try {
				if (zipFile.length() > 0) {
					String tempDir = getTempDir(context);
					FileUtil2.clearDir(tempDir);
					ZipUtil.unzip(zipFile, tempDir);
					succeeded = true;
				}
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return succeeded;
	}
	
	public String getTempDir(Context context) throws FileNotFoundException {
		String tempPath = FileStorage.getInstance(context).getOfflineDir(context).getAbsolutePath() + File.separator + "temp";
		return tempPath;
	}

	/**
	 * Compares the file's MD5, ignoring case, with the city's pinyin field; a missing file, or a
	 * blank or null pinyin, fails.
	 */
	private boolean verifyMd5(Context context, OfflineCity city, File zipFile) {
		boolean succeeded = false;

		if (context != null && city != null && zipFile != null && zipFile.exists() && city.pinyin != null && city.pinyin.trim().length() != 0) {
			String zipFileMD5 = "";
			try {
				zipFileMD5 = Md5Util.getFileMd5(zipFile);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return succeeded;
			} catch (IOException e) {
				e.printStackTrace();
				return succeeded;
			}

			String mdfFromServer = city.pinyin;

			if (mdfFromServer.equalsIgnoreCase(zipFileMD5)) {
				succeeded = true;
			}

		}
		return succeeded;
	}

	/**
	 * Resumes from the current file length each pass. Example: contentLength 1000 with 400 bytes
	 * on disk gives begin 400, end 999, offset 600. A full 600-byte read loops once more, sees
	 * length 1000 and returns true. A file longer than the total is deleted.
	 */
	private boolean downloadRange(OfflineCity task, String url, long contentLength, File saveFile, Context context) throws IOException {
		if (contentLength <= 0 || saveFile == null) {
			return false;
		}

		long downloaded = 0;
		do {
			if (!running) {
				return false;
			}

			long begin = saveFile.length();
			if (begin > contentLength) {
				saveFile.delete();
				return false;
			} else if (begin == contentLength) {
				return true;
			}

			long end = contentLength - 1;
			long offset = end - begin + 1;

			try {
				downloaded = fetchRange(url, begin, end, contentLength, task.code, task.name, saveFile);
			} catch (IOException e) {
				e.printStackTrace();
				downloaded = 0;
				throw e;
			}
			if (paused) {
				setTaskState(task, 5);
				return false;
			}
			// 本段未完整下载时结束
			if (downloaded != offset) {
				return false;
			}
		} while (true);
	}

	private void writeChunk(FileOutputStream file, byte[] buffer, long length) throws IOException {
		if (file != null) {
			try {
				// The int cast is safe because callers pass a single read count, at most the 20 KB
				// buffer.
				file.write(buffer, 0, (int) length);
				file.flush();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Requests begin..end, accepts 200 or 206, and appends to saveFile in 20 KB chunks, reporting
	 * begin+downloaded as progress. Returns the bytes appended by this call, except on pause or
	 * cancel, when it returns begin+downloaded. Read errors end the loop with the count so far;
	 * OutOfMemoryError returns 0.
	 */
	private long fetchRange(String url, long begin, long end, long contentLength, String code, String name, File saveFile) throws IOException {
		InputStream is = null;
		HttpURLConnection con = null;
		FileOutputStream fos = null;
		long downloaded = 0;
		try {
			con = NetUtil.createRangeConnection(url, AssetLoader.getContext(), begin, end);

			if (con.getResponseCode() != HttpURLConnection.HTTP_OK && con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("net error: rc=" + con.getResponseCode());
			}

			// When the content type is a WAP fee page, the connection is disconnected and
			// connected again.
			if (NetUtil.isWAPFeePage(con.getContentType())) {
				con.disconnect();
				con.connect();
			}

			is = con.getInputStream();
			if (is == null) {
				throw new IOException("InputStream is null");
			}

			byte[] buffer = new byte[20 * 1024];
			int read = 0;

			try {
				fos = new FileOutputStream(saveFile, true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return downloaded;
			}

			OfflineCity task = null;
			if (taskFinder != null) {
				task = taskFinder.findTask(code);
			}

			while (true) {
				try {
					read = is.read(buffer);
					if (read > 0) {
						// If the file vanished mid-download, this chunk is not written;
						// getDownloadFile creates the file again and both counters restart at
						// zero.
						if (saveFile.exists()) {
							downloaded += read;
							writeChunk(fos, buffer, read);
							if (listener != null) {
								listener.onDownLoad(code, name, contentLength, begin + downloaded);
							}
							if (null != task) {
								task.downloadedSize = begin + downloaded;
							}

							if (paused || code.equals(pendingCancelKey)) {
								return begin + downloaded;
							}

						} else {
							getDownloadFile(task, context);
							begin = 0;
							downloaded = 0;
						}
					} else {
						break;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}

			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			downloaded = 0;
		} finally {
			if (null != is) {
				is.close();
			}
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != con) {
				con.disconnect();
			}
		}
		return downloaded;
	}

	/**
	 * Asks for bytes 1 to 2 and reads the total after the slash in Content-Range; for example,
	 * "bytes 1-2/52000" gives 52000. A missing header makes split fail, and the exception is
	 * rethrown to the worker.
	 */
	private long queryFileSize(String url) throws Exception {
		HttpURLConnection con = null;
		long len = 0;

		try {
			con = NetUtil.createRangeConnection(url, AssetLoader.getContext(), 1, 2);

			String range = con.getHeaderField("Content-Range");
			len = Long.parseLong(range.split("/")[1]);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}

		return len;
	}

	/**
	 * Returns null when the city directory cannot be made; ctx is not used.
	 */
	private File getDownloadFile(OfflineCity task, Context ctx) {
		File file = null;
		try {
			file = getCityFile(task);
		} catch (FileNotFoundException e) {
		}

		return file;
	}

	/**
	 * task.initial is used as the directory path; null or empty throws FileNotFoundException, and
	 * a missing directory is created.
	 */
	private static File getCityDir(OfflineCity task) throws FileNotFoundException {
		if (task.initial == null || task.initial.equals("")) {
			FileNotFoundException fileNotFoundException=new FileNotFoundException();
			throw fileNotFoundException;
		}
		File f = new File(task.initial);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	/**
	 * The file is named by task.letter and is created empty if absent, so a fresh download starts
	 * resuming from length 0.
	 */
	private File getCityFile(OfflineCity task) throws FileNotFoundException {
		File dir = getCityDir(task);
		File f = new File(dir, task.letter);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	// 将任务移出队列并删除本地文件
	public boolean deleteTask(OfflineCity task) {
		// Remembers whether the worker was running before cancelling as removeTask does, deletes
		// the files, sets status 0, and restarts the worker only if it had been running. Unlike
		// removeTask, it does not call restoreStatus.
		boolean result = false;
		if (task != null) {
			// 同步删除汇总列表的逻辑
			boolean recovery = isRunning();
			synchronized (queueLock) {
				if (downloadingTasks != null) {
					if (downloadingTasks.contains(task)) {
						if (recovery) {
							pause();
							pendingCancelKey = task.code;
							downloadingTasks.remove(task);
						} else {
							downloadingTasks.remove(task);
						}
					}
					if (waitingTasks.contains(task)) {
						waitingTasks.remove(task);
					}
				}
			}

			// Short-circuits: the city file is only deleted when no .dat file was removed.
			result = deleteDataFile(task) || deleteTaskFile(task);
			notifyTaskState(task, 0);
			if (recovery) {
				start();
			}
		}
		return result;
	}

	private void notifyStateByKey(String key, int state) {
		if (null != taskFinder) {
			OfflineCity task = taskFinder.findTask(key);
			task.setStatus(state);
		}
	}

	private void notifyTaskState(OfflineCity task, int state) {
		if (task != null) {
			notifyStateByKey(task.code, state);
		}
	}

	/**
	 * Deletes code + ".dat" from the download directory and resets downloadedSize and version to
	 * 0; returns false if that file is absent.
	 */
	private boolean deleteDataFile(OfflineCity task) {
		boolean success = false;
		File toBeDeleted = null;
		String bufFileName = task.code + ".dat";
		try {
			toBeDeleted = new File(getDownloadDir(context), bufFileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (toBeDeleted != null && toBeDeleted.exists()) {
			toBeDeleted.delete();
			task.downloadedSize = 0L;
			task.version = 0;
			success = true;
		}
		return success;
	}

	/**
	 * True only if the city file existed and delete was called; the result of delete itself is
	 * ignored.
	 */
	private boolean deleteTaskFile(OfflineCity task) {
		boolean success = true;
		File toBeDeleted = null;

		try {
			toBeDeleted = new File(getCityDir(task), task.letter);
			if (toBeDeleted != null && toBeDeleted.exists()) {
				toBeDeleted.delete();
				return success;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return !success;
	}
}
