/*
 * Tracks search queries in two ordered lists with the most recent at the end: candidates seen once
 * and a history of repeats. isAcceptable reports whether a non-blank query is still absent from
 * the history. Both public methods are synchronized on the instance, so recording and checking can
 * be mixed across threads.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * A query seen once becomes a candidate; seen again it moves into the history.
 */
public class SearchHistory {
    private List<String> candidates = new ArrayList();
    private List<String> history = new ArrayList();
    /**
     * trimToMax removes only the oldest entry and runs before an add, so each list tops out at 301
     * entries. At 300, an add makes 301; the next add trims back to 300 and then adds.
     */
    private final int maxSize = 300;

    public synchronized boolean isAcceptable(String query) {
        boolean z = false;
        synchronized (this) {
            if (!(query == null || query.trim().length() == 0)) {
                z = !this.history.contains(query);
            }
        }
        return z;
    }

    private void trimToMax(List<String> ls) {
        if (ls != null && ls.size() > this.maxSize) {
            ls.remove(0);
        }
    }

    public synchronized void record(String query) {
        if (!(query == null || query.trim().length() == 0)) {
            // A query already in history is moved to the end, marking it most recent.
            if (this.history.contains(query)) {
                this.history.remove(query);
                this.history.add(query);
            } else if (this.candidates.contains(query)) {
                // A second sighting promotes the query from candidates to history.
                trimToMax(this.history);
                this.history.add(query);
                this.candidates.remove(query);
            } else {
                trimToMax(this.candidates);
                this.candidates.add(query);
            }
        }
    }
}
