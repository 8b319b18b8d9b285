/*
 * Serves offline map data from a singleton built on a CityListStore and an OfflineDownloadManager.
 * Construction copies the bundled sdk_city_ver.json into storage if it is absent. Queries then
 * lazily load a two-level list of top entries and their children into cityList through
 * loadCityList, and convert matches into City or Province objects. Download calls create the
 * manager on demand and pass it entries found by pinyin code. The manager resolves codes back to
 * entries through cityFinder, which uses the same lookup.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemap;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.camera.AssetLoader;
import com.tencent.tencentmap.mapsdk.maps.camera.CityDownloadListener;
import com.tencent.tencentmap.mapsdk.maps.camera.CityListListener;
import com.tencent.tencentmap.mapsdk.maps.camera.CityListStore;
import com.tencent.tencentmap.mapsdk.maps.camera.FileStorage;
import com.tencent.tencentmap.mapsdk.maps.camera.OfflineCity;
import com.tencent.tencentmap.mapsdk.maps.camera.OfflineDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineMapManager implements CityDownloadListener {

	/**
	 * Created on the first getInstance call and reused for every later call, whatever context is
	 * passed then.
	 */
	private static OfflineMapManager instance = null;
	private static byte[] lock = new byte[0];
	/**
	 * Top entries with their children. It is null or empty until loadCityList fills it, and it is
	 * replaced whenever the store's listener reports a loaded list.
	 */
	private List<OfflineCity> cityList;
	private CityListStore cityStore = null;
	private OfflineDownloadManager downloadManager = null;
	private Context context = null;

	/**
	 * Lets the download manager turn a pinyin code back into an entry; each lookup may load the
	 * city list first.
	 */
	private OfflineDownloadManager.TaskFinder cityFinder = new OfflineDownloadManager.TaskFinder() {
		public OfflineCity findTask(String str) {
			return findEntryByPinyin(str);
		}
	};

	/**
	 * These values are compared with OfflineCity.status and copied into City.mState; only
	 * STATE_WAITING is answered from the download queue instead of from entry status.
	 */
	public static final int STATE_NODATA = 0;// 图幅没有离线地图数据
	public static final int STATE_COMPLETE = 1;// 已经完成
	public static final int STATE_UPDATE = 2;// 有离线地图数据可升级
	public static final int STATE_DOWNLOAD = 3;// 正在下载
	public static final int STATE_WAITING = 4;// 等待下载
	public static final int STATE_PAUSE = 5;// 下载暂停
	public static final int STATE_SETUP = 6;// 正在安装
	public static final int STATE_FAIL = 7; // 下载失败

	private OfflineMapManager(Context context) {
		this.context = context;
		// cityStore is always null at this point, so the store, its listener and the one-time
		// asset copy always run.
		if (cityStore == null) {
			cityStore = new CityListStore();
			cityStore.listener = new CityListListener() {
				public void onCityListLoaded(List<OfflineCity> list) {
					OfflineMapManager.this.cityList = list;
				}
			};
			initCityFile(this.context);
		}
		// Without a context no manager is made here and later calls create one lazily; this is the
		// only place that calls setCallback(this).
		if (downloadManager == null && this.context != null)
        {
            downloadManager = new OfflineDownloadManager(this.context, cityFinder);
            downloadManager.setCallback(this);
        }
		AssetLoader.init(this.context);
	}

	/**
	 * 获取一个OfflineMapManager实例
	 * 
	 * @param context
	 *            上下文
	 * @return 离线地图管理类实例
	 */
	public static OfflineMapManager getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's; a null argument throws
			// NullPointerException here.
			instance = new OfflineMapManager(context
					.getApplicationContext());
		}
		return instance;
	}

	private void initCityFile(Context context) {
		// The bundled file goes into the folder of the storage data file, which is created first
		// if missing.
		File file = FileStorage.getInstance(context).getDataFile(context);
		File file2 = file.getParentFile();
		if (!file2.exists())
			file2.mkdirs();
		copyFileIfAbsent(context, file2, "sdk_city_ver.json",
				"sdk_city_ver.json");
	}

	/**
	 * Copies only when the target is missing, so a file already in storage is not overwritten; a
	 * is the file name written in folder file, b the asset name read.
	 */
	private void copyFileIfAbsent(Context context, File file, String a,
			String b) {
		File file2 = new File(file, a);
		if (!file2.exists())
			copyAssetToFile(context, file, a, b);
	}

	private void copyAssetToFile(Context context, File file, String a, String b) {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			inputStream = AssetLoader.openAsset(context, b);
			File file2 = new File(file, a);
			fileOutputStream = new FileOutputStream(file2);
			int i;
			byte[] data = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at end of stream; errors are
			// printed, and finally closes both streams whichever way the copy ends.
			do {
				i = inputStream.read(data);
				if (i > 0)
					fileOutputStream.write(data, 0, i);
			} while (i > 0);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 通过OfflineMapListener，获取数据下载和下载状态变化信息，其回调参数请参考
	 * OfflineMapListener。
	 * 
	 * @param listener
	 *            离线地图回调监听器
	 * @see OfflineMapListener
	 */
	public void setOfflineMapListener(OfflineMapListener listener) {

		// A manager is created here only for a non-null listener; a null listener is still handed
		// to an existing manager.
		if (listener != null && downloadManager == null && context != null) {
			downloadManager = new OfflineDownloadManager(context, cityFinder);
		}
		if (downloadManager != null) {
			downloadManager.setListener(listener);
		}
	}

	// 加载城市列表，城市列表可用时返回true，否则返回false
	public boolean preScanLocalFiles() {
		// True even when the loaded list is empty; only a missing store or a null list gives
		// false.
		return loadCityList();
	}

	public List<Province> getAllOfflineMapCityInfo() {
		List<Province> list = null;
		if (context != null) {
			// Top entries become Province objects and their children become City objects;
			// listCities stays null for a province with no non-null children. Returns null without
			// a context or when the list is null or empty.
			loadCityList();
			if (cityList != null) {
				List<OfflineCity> list1 = cityList;
				int i = list1.size();
				if (i != 0) {
					list = new ArrayList<Province>();
					OfflineCity province;
					for (int i2 = 0; i2 < i; i2++) {
						province = list1.get(i2);
						if (province != null) {
							Province province2 = new Province();
							province2.name = province.name;
							// Province.pinyin comes from the entry's code, the same key the
							// lookups match on.
							province2.pinyin = province.code;
							province2.haveOfflineData = province.isDownloaded();
							list.add(province2);
							List<OfflineCity> list2 = province.getChildren();
							int i4 = list2.size();
							for (int i5 = 0; i5 < i4; i5++) {
								OfflineCity childCity = list2.get(i5);
								if (childCity != null) {
									City city = toCity(childCity);
									if (province2.listCities == null) {
										province2.listCities = new ArrayList<City>();
									}
									province2.listCities.add(city);
								}
							}

						}
					}
				}
			}
		}
		return list;
	}

	// 根据拼音获取城市的离线地图信息
	public City getCityByPinyin(String pinyin) {
		if (context == null)
		{
		    return null;
		}
		
		// Top-entry codes match ignoring case but child codes must match exactly, so "Beijing"
		// finds a top entry coded "beijing" but not a child coded that way.
		loadCityList();
		if (cityList == null)
		{
		    return null;
		}
		
		List<OfflineCity> list = cityList;
		int i = list.size();
		if (i == 0)
		{
		    return null;
		}
		
		OfflineCity result = null;
        for (int i2 = 0; i2 < i; i2++)
        {
            OfflineCity province = list.get(i2);
            if (province == null)
            {
                continue;
            }
            
            if (province.code.equalsIgnoreCase(pinyin))
            {
                result = province;
                break;
            }
            
            List<OfflineCity> list2 = province.getChildren();
            int i4 = list2.size();
            for (int i5 = 0; i5 < i4; i5++)
            {
                OfflineCity childCity = list2.get(i5);
                if (childCity != null && childCity.code.equals(pinyin))
                {
                    result = childCity;
                    // This break only leaves the child loop; the check below then stops the outer
                    // loop, so the first match in list order wins.
                    break;
                }
            }
            
            if (result != null)
            {
                break;
            }
        }
        
        return result == null ? null : toCity(result);
	}

	// 获取包含指定城市名称的离线地图信息
	public List<City> getCityByCityName(String cityName) {
		// A null or blank name returns null, while a valid name with no match returns an empty
		// list.
		if (context == null || cityName == null) {
			return null;
		}
		String name = cityName.trim();
		if (name.equals("")) {
			return null;
		}
		loadCityList();
		if (cityList == null) {
			return null;
		}
		List<OfflineCity> list = cityList;
		int i = list.size();
		if (i == 0) {
			return null;
		}
		ArrayList<City> result = new ArrayList<City>();
		for (int i2 = 0; i2 < i; i2++) {
			OfflineCity province = list.get(i2);
			if (province != null) {
				// Case-sensitive substring match; a top entry and its children are checked
				// separately, so both can appear in the result.
				if (province.name.contains(name)) {
					result.add(toCity(province));
				}
				List<OfflineCity> list2 = province.getChildren();
				int i4 = list2.size();
				for (int i5 = 0; i5 < i4; i5++) {
						OfflineCity childCity = list2.get(i5);
						if (childCity != null) {
						if (childCity.name.contains(name)) {
							result.add(toCity(childCity));
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Copies display and progress fields from the download entry; its code becomes pinyin, the key
	 * every lookup and download call uses.
	 */
	private City toCity(OfflineCity childCity) {
		City city = new City();
		city.name = childCity.name;
		city.provinceName = childCity.url;
		city.targetVersion = childCity.fileCount;
		city.curVersion = childCity.version;
		city.targetSize = childCity.getTotalSize();
		city.curSize = childCity.downloadedSize;
		city.mState = childCity.status;
		city.areacode = childCity.province;
		city.haveOfflineData = childCity.isDownloaded();
		city.pinyin = childCity.code;
		return city;
	}

	/**
	 * 根据离线地图数据的状态获取城市列表
	 * 
	 * @param status
	 *            离线地图数据的状态
	 * @return City List或者为null
	 */

	public List<City> getCitysByOfflineMapDataStatus(int status) {
		List<City> list = null;
		if (context != null) {
			loadCityList();
			if (cityList != null) {
				List<OfflineCity> list1 = cityList;
				int i = list1.size();
				if (i != 0) {
					list = new ArrayList<City>();
					OfflineCity tempCity;
					OfflineCity childCity;
					City city;
					// Waiting cities come from the download queue, not from entry status, and are
					// forced to STATE_WAITING; this branch still needs a non-empty city list to be
					// reached.
					if (status == STATE_WAITING) {
						if (downloadManager == null) {
							downloadManager = new OfflineDownloadManager(
									context, cityFinder);
						}
						Iterator<OfflineCity> iterator = downloadManager
								.getWaitingTasks().iterator();
						while (iterator.hasNext()) {
							tempCity = iterator.next();
							city = toCity(tempCity);
							city.mState = STATE_WAITING;
							list.add(city);
						}
					} else {
						for (int i2 = 0; i2 < i; i2++) {
							tempCity = list1.get(i2);
							if (tempCity != null) {
								// Any other status is matched against both top entries and their
								// children.
								if (tempCity.status == status) {
									list.add(toCity(tempCity));
								}
								List<OfflineCity> list2 = tempCity
										.getChildren();
								int i4 = list2.size();
								for (int i5 = 0; i5 < i4; i5++) {
									childCity = list2.get(i5);
									if (childCity != null) {
										if (childCity.status == status) {
											list.add(toCity(childCity));
										}
									}
								}
							}
						}

					}
				}
			}
		}
		return list;
	}

	/**
	 * Asks the store only while the cached list is null or empty, then calls updateCityStates on
	 * the new list; a non-empty list is reused as is, without updateCityStates on later calls.
	 */
	private boolean loadCityList() {
		boolean flag = false;
		if (cityStore != null) {
			if (cityList == null || cityList.size() == 0) {
				cityList = cityStore.loadCities(context);
				cityStore.updateCityStates(context, cityList);
				flag = cityList != null;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Exact code match. A top-entry match ends the search, but a child match only ends the inner
	 * loop, so a later entry with the same code replaces it.
	 */
	private OfflineCity findEntryByPinyin(String pinyin) {
		OfflineCity result = null;
		if (context != null) {
			loadCityList();
			if (cityList != null) {
				List<OfflineCity> cityList = this.cityList;
				int i = cityList.size();
				if (i != 0) {
					for (int i2 = 0; i2 < i; i2++) {
						OfflineCity province = cityList.get(i2);
						if (province == null) {
							continue;
						}
						
						province = cityList.get(i2);
						if (province != null) {
							if (province.code.equals(pinyin)) {
								result = province;
								break;
							}
					
							List<OfflineCity> list2 = province.getChildren();
							int i4 = list2.size();
							for (int i5 = 0; i5 < i4; i5++) {
								OfflineCity childCity = list2.get(i5);
								if (childCity != null && childCity.code.equals(pinyin)) {
									result = childCity;
									break;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Runs the same search as findEntryByPinyin and is used only by removal.
	 */
	private OfflineCity findEntryForRemoval(String pinyin) {

		OfflineCity result = null;
		if (context != null) {
			loadCityList();
			if (cityList != null) {
				List<OfflineCity> cityList = this.cityList;
				int i = cityList.size();
				if (i != 0) {
					for (int i2 = 0; i2 < i; i2++) {
						OfflineCity province = cityList.get(i2);
						if (province == null) {
							continue;
						}
						if (province.code.equals(pinyin)) {
							result = province;
							break;
						}
						List<OfflineCity> list2 = province.getChildren();
						int i4 = list2.size();
						OfflineCity childCity;
						for (int i5 = 0; i5 < i4; i5++) {
							childCity = list2.get(i5);

							if (childCity != null) {
								if (childCity.code.equals(pinyin)) {
									result = childCity;
									break;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 通过city拼音添加下载任务
	 * 
	 * @param pinyin
	 *            city拼音
	 * @return 是否添加下载任务成功
	 */
	public boolean addDownLoadCityByPinyin(String pinyin) {
		boolean flag = false;
		// Creates the manager on demand and then queues the entry; returns false when no entry has
		// this exact code.
		if (downloadManager == null) {
			downloadManager = new OfflineDownloadManager(context, cityFinder);
		}
		OfflineCity city = findEntryByPinyin(pinyin);
		if (city != null) {
			flag = downloadManager.addTask(city, false);
		}
		return flag;
	}

	public boolean addDownLoadCity(City city) {
		// Only cities flagged as having offline data are queued; others return false without a
		// lookup.
		if (city != null && city.haveOfflineData) {
			return addDownLoadCityByPinyin(city.pinyin);
		}
		return false;
	}

	public boolean removeDownLoadCityByPinyin(String pinyin) {
		boolean flag = false;
		// Unlike adding, removal does not create a manager, so it returns false before any
		// download has been set up.
		if (downloadManager != null) {
			OfflineCity city = findEntryForRemoval(pinyin);
			if (city != null) {
				flag = downloadManager.removeTask(city);
			}
		}
		return flag;
	}

	public boolean removeDownLoadCity(City city) {
		if (city == null) {
			return false;
		} else {
			return removeDownLoadCityByPinyin(city.pinyin);
		}
	}

	/**
	 * 是否正在下载
	 * 
	 * @return 下载时，返回true，否则，返回false
	 */
	public boolean isDownloadStarted() {
		boolean flag = false;
		if (downloadManager != null) {
			flag = downloadManager.isRunning();
		}
		return flag;
	}

	// 退出应用是请执行release
	public void release() {
		if (downloadManager != null) {
			downloadManager.release();
		}
	}

	/**
	 * 开始下载
	 */
	public void startDownload() {
		// Both branches end in start(); the else branch first creates the manager.
		if (downloadManager != null) {
		    downloadManager.start();
		}
		else
        {
		    if (downloadManager == null) {
                downloadManager = new OfflineDownloadManager(context, cityFinder);
            }
            downloadManager.start();
        }
	}

	/**
	 * 停止下载
	 */
	public void stopDownLoad() {

		// Stopping calls clear() and pausing calls pause(); both do nothing before a manager
		// exists.
		if (downloadManager != null) {
			downloadManager.clear();
		}
	}

	/**
	 * 暂停下载
	 */
	public void pauseDownLoad() {

		if (downloadManager != null) {
			downloadManager.pause();
		}
	}


	/**
	 * 删除city的离线地图数据
	 * 
	 * @param city
	 *            city信息
	 * @return 删除成功则返回true
	 */
	public boolean deleteCityOfflineData(City city) {
		// city must be non-null; the lookup uses the exact pinyin code and returns false when no
		// entry matches.
		OfflineCity tencentCity = findEntryByPinyin(city.pinyin);
		if (tencentCity == null) {
			return false;
		}
		return downloadManager.deleteTask(tencentCity);
	}

	/**
	 * The download manager calls this because the constructor registered this object; the count is
	 * not used.
	 */
	@Override
	public void finishedDownloadCitys(int i) {
	}
}
