/*
 * Keeps one traffic session per map engine and forwards start, stop and refresh requests to the
 * session for a given engine. The manager is also the close listener of every session it creates.
 * When a session closes and no session remains started, it tells each registered engine's render
 * engine to drop its traffic data. Adds, removes and lookups lock on the session map.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import java.util.HashMap;

public class TrafficManager implements TrafficSession.CloseListener{
  
    private HashMap<TouchDrivenMapEngine, TrafficSession> sessions;
    
    public TrafficManager(){
        sessions = new HashMap<TouchDrivenMapEngine, TrafficSession>();
    }
    
    public void addSession(TouchDrivenMapEngine engine, DataFetcher fetcher){
        synchronized(sessions){
	        // A second add for the same engine keeps the existing session and ignores the new
	        // fetcher.
	        if(!this.sessions.containsKey(engine)){
	            TrafficSession session = new TrafficSession(engine, fetcher, this);
	            this.sessions.put(engine, session);
	        }
        }
    }
    
    public void removeSession(TouchDrivenMapEngine engine){
        synchronized(sessions){
	        this.sessions.remove(engine);
        }
    }
    
    private TrafficSession getSession(TouchDrivenMapEngine engine){
        synchronized(sessions){
	        return this.sessions.get(engine);
        }
    }
    
    public void updateCities(TouchDrivenMapEngine engine, String[] cities){
        TrafficSession session = this.getSession(engine);
        if(session != null){
            session.start(cities);
        }
    }
    
    public void stopSession(TouchDrivenMapEngine engine){
        TrafficSession session = this.getSession(engine);
        if(session != null){
            session.stop();
        }
    }
    
    public void refreshSession(TouchDrivenMapEngine engine){
        TrafficSession session = this.getSession(engine);
        if(session != null){
            session.refresh();
        }
    }
    
    @Override
    public void onClose() {
        for(TouchDrivenMapEngine key : this.sessions.keySet()){
            TrafficSession session = this.sessions.get(key);
            if(session != null && session.isStarted()){
                // A single started session is enough to keep traffic for all engines untouched.
                return;
            }
        }

        // 所有会话均未启动
        for(TouchDrivenMapEngine key : this.sessions.keySet()){
            key.getRenderEngine().updateTraffic(null, 0, false, "", false);
        }
        
    }
    
}
