/*
 * Periodically downloads traffic data for a set of cities and hands each result to a
 * Handler.Callback. start records the cities and launches one background UpdateTask per request.
 * Each task tries the fetch up to three times, unzips the data, checks its length and status byte,
 * reads the header timestamp, and sends the data as message code 2. Finished tasks reschedule a
 * timer Handler, which refetches stale cities every minute for the first three rounds and every
 * three minutes after that. stop cancels the timer and tasks, forgets update times and sends close
 * code 1.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.os.Handler;
import android.os.Message;

import com.tencent.map.lib.gl.JNI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficUpdater {

	private UpdateTimer timer;
	private MapContext mapContext;
	private DataFetcher fetcher;
	private List<String> cities;

	/**
	 * Last request time in epoch milliseconds per request key (a city name or the shared key); the
	 * staleness checks read it.
	 */
	private HashMap<String, Long> lastUpdateTimes = new HashMap<String, Long>();
	private Handler.Callback callback;
	/**
	 * Running tasks keyed by request city name; each new fetch round cancels all of them first.
	 */
	private HashMap<String, UpdateTask> tasks = new HashMap<String, UpdateTask>();
	
	/**
	 * While false, sendData and sendReloadMessage drop their messages, so results arriving after
	 * stop are discarded.
	 */
	private boolean running = false;
	
	/**
	 * Together with Logger2.debugMode, selects the test host in buildRttUrl.
	 */
	public static boolean debug = false;

	public TrafficUpdater(Handler.Callback callback) {
		timer = new UpdateTimer();
        this.callback = callback;
	}

	public void setFetcher(DataFetcher fetcher) {
		this.fetcher = fetcher;
	}

	/**
	 * 开始更新
	 * 
	 * @return 首次启动时返回true
	 */
	public synchronized boolean start(String[] cities, MapContext mapContext) {

        Logger2.log("start --------");
        
        // Stored before the checks below, because needsForceUpdate and isCityStale reach the
        // render engine through it.
        this.mapContext = mapContext;
        
		boolean result = false;
        if(!running){
        	Logger2.log("start isn't running");
			// The first start forces a fetch for every city that has traffic info, regardless of
			// last update times.
			fetchCities(cities, true,this.mapContext);
			// Arrays.asList wraps the caller's array, so later changes to that array show up in
			// this list.
			this.cities = Arrays.asList(cities);
			running = true;
			timer.reset();
			result = true;    
        }else{
            // Already running: force a fetch when the first city's key was last requested a minute
            // or more ago, else fetch only if the city set changed; otherwise the current tasks
            // keep going.
            if (needsForceUpdate(cities)) {
                Logger2.log("start needForceUpdate");
                fetchCities(cities, true,this.mapContext);
                this.cities = Arrays.asList(cities);
            } else if (isCityChanged(cities)) {
            	Logger2.log("start city changed");
                // Not forced, so only cities last requested longer ago than the current interval
                // are fetched; with a 60000 ms interval, a city requested 30 s ago is skipped.
                fetchCities(cities, false,this.mapContext);
                this.cities = Arrays.asList(cities);
            }
            timer.reset();
        }
		return result;
	}
	
	/**
	 * 停止更新
	 * 
	 */
	public synchronized void stop(){
		running = false;
        if(timer != null){
		    timer.cancel();
        }
        // Forgetting update times means a later start treats every city as never requested.
        this.lastUpdateTimes.clear();
        cancelTasks();
        cities = null;
        // Close is sent even when the updater was not running, unlike data and reload messages.
        sendCloseMessage();
	}

	private synchronized void refreshCities() {

		if (cities != null && !cities.isEmpty()) {
			
			// Called from the timer; after stop the list is null and nothing is fetched.
			fetchCities(cities.toArray(new String[cities.size()]), false,this.mapContext);
		}

	}

	private void updateTrafficData(TrafficRequest params) throws Exception {
		if (params == null) {
			Logger2.log("updateTrafficData params failure");
			return;
		}
		
		// Refreshes the shared product type from the render engine before each download.
		ProductType.set(this.mapContext.getRenderEngine().getProductType());
		
		if (params.dataType != ProductType.get() && !params.needsUpdate) {
			params.needsUpdate = true;
			params.dataType = ProductType.get();
		}

		String url = buildTrafficUrl(params.cityName, params.dataType);
		

		byte[] data = null;

		if (fetcher == null) {
			Logger2.log("no mDownloadExecutor failure");
			return;
		}
		
		// Up to three attempts, and a null result is retried: null, null, data stops after the
		// third try with data.
		for (int i = 0; i < 3; i++) {
			Logger2.log("i:"+i+" url : "+url);
			data = fetcher.fetch(url);
			if(data != null){
				break;
			}
		}	
		
		if (data == null) {
			Logger2.log("net visit failure");
			return;
		}
		
		// 解压数据
		data = ZipUtils.unzip(data);

		if (data == null) {
			Logger2.log("unzip failure");
			return;
		}

		int dataLen = data.length;
		// The minimum length depends on the product type: 10 bytes for type 1, 8 for type 2, and
		// no check for any other type.
		if (ProductType.get() == 1) {
			if (dataLen < 10) {
				// 小于10字节为无效数据
				Logger2.log("data format failure AMAP");
				return;
			}
		} else if (ProductType.get() == 2) {
			if (dataLen < 8) {
				// 小于8字节为无效数据
				Logger2.log("data format failure NAVINFO");
				return;
			}
		}
		
		// The second byte is a status code; any nonzero value drops the response.
		if (data[1] != 0) {
			Logger2.log("data not DATA_OK");
			return;
		}
		
        // The header is parsed only when the data is longer than 8 bytes; otherwise the request
        // keeps the timestamp taken from the render engine's city info.
        if(dataLen > 8){
            parseHeader(data, params);
    	}
        sendData(data, params);
	}
	
	  /**
	   * 解析数据头，读取时间戳
	   */
	    private void parseHeader(byte[] data, TrafficRequest params){
	    	// Type 2 reads a 4-byte int from bytes 2 to 5 via ByteUtils; other types take six
	    	// bytes from offset 2 as text in the platform charset.
	    	if(params.dataType == 2){
	    		byte[] ts = new byte[4];
	    		ts[0] = data[2];
	    		ts[1] = data[3];
	    		ts[2] = data[4];
	    		ts[3] = data[5];
	    		params.timeStamp = String.valueOf(ByteUtils.toInt(ts));
	    	}else{
	    		params.timeStamp = new String(data, 2, 6);
	    	}
	    	
	    }

	private String buildRttUrl(String cityName, int dataType) {
		
       	String url = "http://";
       	if(Logger2.debugMode && debug){
			url += "traffic-test.example/rtt";
			                             
       	}else{
			url += "traffic.example"; 
       	}

		url += "/?qt=rtt";
 
		url += "&c=" + StringUtils.encode(cityName); // 城市名
		return url;
	}

	private String buildTrafficUrl(String cityName, int dataType) {
		String url = buildRttUrl(cityName, dataType);
		url += "&fm=1"; // 格式
		return url;
	}

	private boolean isCityChanged(String[] cities) {
		// A null or empty array never counts as a change, so it leaves the stored city list in
		// place.
		if (cities == null || cities.length == 0) {
			return false;
		}
		if (this.cities == null || cities.length != this.cities.size()) {
			return true;
		}
		HashMap<String, Integer> oldCities = new HashMap<String, Integer>(
				this.cities.size());
		for (String city : this.cities) {
			oldCities.put(city, 1);
		}

		for (String city : cities) {
			oldCities.remove(city);
		}

		// Any old city missing from the new array means a change: old [A, B] and new [B, C] leave
		// A, so the result is true.
		if (oldCities.isEmpty()) {
			return false;
		} else {
			return true;
		}

	}

	private void fetchCities(String[] cities, boolean forceUpdate, MapContext mapContext) {
		// Cancels every running task first, so only the current round is in flight.
		cancelTasks();
		ArrayList<TrafficRequest> requests = buildRequests(cities,
				forceUpdate, mapContext);
		if (requests == null || requests.isEmpty()) {
			// Even with nothing to request, the next timer tick is scheduled, which keeps the
			// periodic loop alive.
			timer.scheduleNext();
			return;
		}

		// All requests in a round share one time, written before the tasks run, so the staleness
		// checks see these cities as fresh at once.
		long now = System.currentTimeMillis();

		for (TrafficRequest r : requests) {
			UpdateTask task = new UpdateTask();
			// Keyed by request city name, so the shared key holds a single task covering all China
			// cities.
			tasks.put(r.cityName, task);
			lastUpdateTimes.put(r.cityName, now);
			task.executeOnExecutor(BaseTask.EXECUTOR, r);
		}

	}
	

	private void cancelTasks() {
		if (!tasks.isEmpty()) {
			// Keys are copied before removal so the map is not changed while its entry set is
			// being iterated.
			ArrayList<String> labels = new ArrayList<String>(tasks.size());
			for (Map.Entry<String, UpdateTask> task : tasks.entrySet()) {
				labels.add(task.getKey());
			}

			for (String label : labels) {
				UpdateTask r = tasks.get(label);
				if (r != null) {
					r.cancel(true);
					tasks.remove(label);
				}
			}

		}
        tasks.clear();
	}

	private ArrayList<TrafficRequest> buildRequests(String[] cities,
			boolean forceUpdate, MapContext mapContext) {
		ArrayList<TrafficRequest> requests = new ArrayList<TrafficRequest>();
		// Lets only the first China city add a request: China cities X and Y give one request
		// under the shared key.
		boolean updated = false;
		RenderEngine renderEngine = mapContext.getRenderEngine();
		for (String city : cities) {
			if (StringUtils.isEmpty(city)) {
				continue;
			}
			JNI.CityTrafficInfo info = renderEngine.getCityTrafficInfo(city);
			// Cities without traffic info are skipped; without force, only stale cities are
			// requested.
			if (info != null && (forceUpdate || isCityStale(city))) {
				TrafficRequest r = new TrafficRequest();

				// The default timestamp comes from the engine's city info and is replaced if the
				// response header is parsed.
				r.timeStamp = Long.toString(info.timeStamp);

				r.needsUpdate = true;

				if (info.isChina) {
					if (!updated) {
						r.cityName = "全国";
						updated = true;
						requests.add(r);
					}
				} else {
					r.cityName = city;
					requests.add(r);
				}

			}
		}
		return requests;
	}

	/**
	 * Handler whose message 0 triggers refreshCities; scheduleNext moves the interval from one
	 * minute to three.
	 */
	private class UpdateTimer extends Handler {
		@Override
		public void handleMessage(Message msg) {
			refreshCities();
		}

		private int requestCount = 0;
		private int intervalMs = 60 * 1000; // 1min

		public synchronized void reset() {
			requestCount = 0;
			intervalMs = 60 * 1000;
		}

		public synchronized void scheduleNext() {

			// After reset, the first three calls wait 60000 ms and count up to 3; the fourth and
			// later calls wait 180000 ms until the next reset.
			if (requestCount >= 3) {
				intervalMs = 3 * 60 * 1000;
			} else {
				intervalMs = 60 * 1000;
				requestCount++;
			}
			scheduleDelayed(intervalMs);
		}

		public synchronized void cancel() {
			if (hasMessages(0)) {
				removeMessages(0);
			}
		}

		public synchronized int getInterval() {
			return intervalMs;

		}

		private void scheduleDelayed(int delay) {
			// Cancels any pending tick first, so at most one refresh is queued at a time.
			cancel();
			sendEmptyMessageDelayed(0, delay);
		}

	}

	private class UpdateTask extends BaseTask<TrafficRequest, Void, Void> {

		@Override
		protected Void doInBackground(com.tencent.tencentmap.mapsdk.maps.camera.TrafficUpdater.TrafficRequest... params) {
			if (params == null || params.length < 1) {
				Logger2.log("updateTrafficData params failure");
				return null;
			}

			try {
				updateTrafficData(params[0]);

			} catch (Exception e) {
				Logger2.log("updateTrafficData exception:" + Logger2.getStackTrace(e));
				// An exception sends reload code 3, but only while running.
				sendReloadMessage();
			} finally {
                // Locks the updater so the removal does not interleave with the synchronized
                // start, stop and refreshCities, which also change tasks.
                synchronized (TrafficUpdater.this) {
                    if(params[0] != null){ 
                        tasks.remove(params[0].cityName);
                    }
                }
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			// Each finished task reschedules the timer, so a round of N tasks advances the backoff
			// count N times.
			timer.scheduleNext();
		}

	}

	/**
	 * Per-request state: updateTrafficData may change dataType and needsUpdate, and parseHeader
	 * fills in timeStamp.
	 */
	private class TrafficRequest {
		String cityName;
		String timeStamp = "0";
		boolean needsUpdate = true;
		int dataType = 2;
	}

	private boolean needsForceUpdate(String[] cities) {
		if (cities.length == 0) {
			return false;
		}
		String label = cities[0];
		String cityName;
		// Only the first city is checked, and a city type other than 1 maps to the shared key.
		if (mapContext.getRenderEngine().getCityType(label) != 1) {
			cityName = "全国";
		} else {
			cityName = label;
		}
		Long updateTime = lastUpdateTimes.get(cityName);
		if (updateTime == null) {
			updateTime = 0L;
		}
		long now = System.currentTimeMillis();
		// Requested 70 s ago gives true and 30 s ago gives false; a never-requested key counts as
		// time 0 and so is always forced.
		return ((now - updateTime) >= 60 * 1000);
	}

	private boolean isCityStale(String cityLabel) {
		String cityName;
		if (mapContext.getRenderEngine().getCityType(cityLabel) != 1) {
			cityName = "全国";
		} else {
			cityName = cityLabel;
		}
		Long updateTime = lastUpdateTimes.get(cityName);
		if (updateTime == null) {
			updateTime = 0L;
		}
		long now = System.currentTimeMillis();
		// Uses the same key mapping as needsForceUpdate but compares against the timer's current
		// interval, so after the backoff a city stays fresh for three minutes.
		return ((now - updateTime) >= timer.getInterval());
	}
    
    private void sendData(byte[] data, TrafficRequest request){
        if(running){
	        Message msg = new Message();
	        msg.what = 2;
	        msg.arg1 = 1;
	        msg.obj = new Object[]{data, request.cityName, request.timeStamp};
	        // Delivered synchronously on the calling thread, which for a task is the thread
	        // running doInBackground.
	        callback.handleMessage(msg);
	    }
    }
    
    private void sendReloadMessage(){
        if(running){
	        Message msg = new Message();
	        msg.what = 3;
	        callback.handleMessage(msg);
        }
    }
    
    private void sendCloseMessage(){
        Message msg = new Message();
        msg.what = 1;
        // Sent regardless of running, so every stop notifies the callback.
        callback.handleMessage(msg);
    }


}
