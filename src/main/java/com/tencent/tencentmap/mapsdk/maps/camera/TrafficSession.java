/*
 * Bridges one map's traffic updater to its render engine and to its traffic listeners. start and
 * stop drive the updater and notify the listeners. The updater reports back through handleMessage,
 * which pushes downloaded data into the render engine, redraws the map view, and forwards close
 * notices to the CloseListener. The started flag is what TrafficManager reads to decide whether
 * traffic should be cleared.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class TrafficSession implements Handler.Callback{
    
    private TrafficUpdater trafficUpdater;
    private MapContext mapContext;
    private CloseListener listener;
    private boolean started = false;
    private List<TrafficListener> listeners;

    /**
     * The updater is built with this session as its callback, so its messages arrive at
     * handleMessage.
     */
    public TrafficSession(MapContext mapContext, DataFetcher fetcher, CloseListener listener){
        this.mapContext = mapContext;
        this.trafficUpdater = new TrafficUpdater(this);
        this.trafficUpdater.setFetcher(fetcher);
        this.listener = listener;
        listeners = new ArrayList<TrafficListener>();
    }
    
    public void start(String[] cities){
        // The updater returns true only when it was not already running, so listeners hear
        // onStarted once per run; later calls just update the city list.
        if(this.trafficUpdater.start(cities, this.mapContext)){
            started = true;
            synchronized(listeners){
                for(TrafficListener l : listeners){
                    l.onStarted();
                }
            }
        }
        
    }

    public void stop(){
        // Cleared before stopping the updater, because the updater's stop delivers the close
        // message synchronously and the close listener reads isStarted.
        started = false;
        if(this.trafficUpdater != null){
            this.trafficUpdater.stop();
        }
        synchronized(listeners){
            for(TrafficListener l : listeners){
                l.onStopped();
            }
        }
        
    }
    
    public void refresh(){
        if(trafficUpdater != null){
            // Stopping the updater also forgets its update times and sends a close message, so the
            // next start behaves as a first start and forces a full fetch.
            trafficUpdater.stop();
        }
    }

    public boolean isStarted(){
        return this.started;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            Logger2.log("handleMessage MSG_CLOSE");
            if(listener != null){
                listener.onClose();
            }
            break;
        case 2:
            // The payload is {data, city name, timestamp string}, as built by the updater's
            // sendData.
            Object[] obj = (Object[])msg.obj;
            byte[] data = (byte[]) obj[0];
            String city = (String)obj[1];
            // A result of -1 is logged as a failure and listeners are not told.
            int result = updateData(data, data.length, true, city, true);
            if(result == -1){
                Logger2.log("handleMessage MSG_UPDATE_DATA result=-1 time:"+(String)obj[2]);
            }else{
                Logger2.log("handleMessage MSG_UPDATE_DATA success time:"+(String)obj[2]);
                synchronized(listeners){
                    for(TrafficListener l : listeners){
                        l.onUpdated((String)obj[2]);
                    }
                }
            }
            break;
        case 3:
            break;
        }
        return false;
    }
    
    private int updateData(byte[] data, int length, boolean enabled, String cityName, boolean always){
        
        int result = mapContext.getRenderEngine().updateTraffic(data, length, enabled, cityName, true);
        
        //刷新地图
        mapContext.getMapView().redraw();

        return result;
    }
    
    /**
     * Told when the updater stops, so the owner can decide whether traffic should be cleared.
     */
    public static interface CloseListener{
        public void onClose();
    }
    
}
