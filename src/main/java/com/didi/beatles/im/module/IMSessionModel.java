package com.didi.beatles.im.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The unread-count callbacks waiting for an answer, by session. Clearing them (when the views
 * that asked go away) means no answer reaches those views.
 */
public class IMSessionModel {
    private final Map<Long, List<IMSessionUnreadCallback>> holders = new HashMap<>();

    public synchronized void addHolder(long sessionId, IMSessionUnreadCallback callback) {
        List<IMSessionUnreadCallback> list = holders.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            holders.put(sessionId, list);
        }
        list.add(callback);
    }

    /**
     * Takes the waiting callbacks of the session.
     */
    public synchronized List<IMSessionUnreadCallback> takeHolders(long sessionId) {
        List<IMSessionUnreadCallback> list = holders.remove(sessionId);
        return list == null ? new ArrayList<IMSessionUnreadCallback>() : list;
    }

    public synchronized void clearHolders() {
        holders.clear();
    }
}
