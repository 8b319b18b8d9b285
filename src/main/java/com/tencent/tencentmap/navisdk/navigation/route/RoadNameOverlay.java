/*
 * Holds bitmaps for the road names listed on route steps in an ImageCache keyed by name. preload
 * gathers the next few distinct names from a given step and name position and hands them to
 * cache.fill. getImage first preloads the names after the requested one, then reads the requested
 * name from the cache. Both do nothing when the flag read from NavManager.isVibrateEnabled() at
 * construction is false.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Bitmap;

import com.tencent.map.ama.navigation.data.NavigationData;

import java.util.ArrayList;

public class RoadNameOverlay {

    private boolean enabled = NavManager.getInstance().isVibrateEnabled();
    private ImageCache cache = new ImageCache(6);

    /**
     * With preload true, the name at position is included and up to 5 names are gathered; with
     * false, gathering starts one past it and stops at 4. Later steps start at index 0. For
     * example, turnId 2, position 1 and false, with step 2 names [A,B,C] and step 3 names
     * [C,D,E,F], gathers [C,D,E,F].
     */
    public void preload(Route route, int turnId, int position, boolean preload) {
        if (route == null || (route.nodes == null) || !enabled) {
            return;
        }

        ArrayList<RouteNode> turns = route.nodes;
        if (turnId < 0 || turnId >= turns.size() || position < 0) {
            return;
        }

        int preloadCount = preload ? 5 : 4;
        ArrayList<String> roadNames = new ArrayList<String>();
        for(int i = turnId; i < turns.size(); i++) {
            if (i < 0 || i >= turns.size()) {
                continue;
            }
            TollInfo turn = (TollInfo)turns.get(i);
            int start = 0;

            if (i == turnId) {
                start = preload ? position : position + 1;
            }

            if (turn == null || position < 0) {
                continue;
            }
            NavigationData stepData = turn.getDataSource();
            if (stepData == null) {
                continue;
            }
            ArrayList<String> names = stepData.roadNames;
            if (names == null || names.size() == 0) {
                continue;
            }
            if (start >= names.size()) {
                continue;
            }
            for(; start < names.size(); start++) {
                String roadname = names.get(start);
                // Names already gathered are skipped, so the cap counts distinct names.
                if (!roadNames.contains(roadname)) {
                    roadNames.add(roadname);
                    if (roadNames.size() >= preloadCount) {
                        break;
                    }
                }
            }
            if (roadNames.size() >= preloadCount) {
                break;
            }
        }

        cache.fill(roadNames, preloadCount);
    }

    public Bitmap getImage(Route route, int turnId, int position) {
        Bitmap image = null;
        if (enabled) {
            // Preloading with false leaves the requested name itself out of the gathered list.
            preload(route, turnId, position, false);
            String roadName = findRoadName(route, turnId, position);
            image = cache.get(roadName);
        }
        return image;
    }

    /**
     * Returns null when the route, the step, its data or its name list is missing, or when either
     * index is out of range.
     */
    private String findRoadName(Route route, int turnId, int position) {
        String roadName = null;
        if (route == null || (route.nodes == null)) {
            return roadName;
        }

        ArrayList<RouteNode> turns = route.nodes;
        if (turnId < 0 || turnId >= turns.size()) {
            return roadName;
        }
        TollInfo turn = (TollInfo)turns.get(turnId);
        if (turn == null) {
            return null;
        }
        NavigationData stepData = turn.getDataSource();
        if (stepData == null) {
            return null;
        }
        ArrayList<String> names = stepData.roadNames;
        if (names == null || names.size() == 0) {
            return null;
        }
        if (position < names.size()) {
            roadName = names.get(position);
        }
        return roadName;
    }

}
