/*
 * Picks the arrow image pair for a route step and gets its bitmaps from an ArrowImageProvider
 * created on first use. prefetch hands the first pair found from a given step onward to the
 * provider. loadArrow prefetches from the next step, then reads both bitmaps for the requested
 * step. Every public method does nothing when NavManager.isSoundEnabled() was false at
 * construction, so in that case no provider is ever created.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Bitmap;

import com.tencent.map.ama.navigation.data.NavigationData;

import java.util.ArrayList;

/**
 * 转向箭头显示逻辑
 */
public class TurnArrowOverlay {

    private ArrowProvider provider;
    private boolean enabled = NavManager.getInstance().isSoundEnabled();

    /**
     * 预拉取箭头
     * @param route 线路数据
     * @param turnId 起始转向点id
     */
    public void prefetch(Route route, int turnId) {
        if (route != null && (route.nodes != null) && enabled) {
            // Stops at the first step that yields a pair, so each call requests only one pair.
            for(int i = turnId; i < route.nodes.size(); i++) {
                ArrowSource[] pair = findArrowPair(route, i);
                if (pair != null) {
                    ArrowProvider provider = getProvider(route);
                    provider.prefetch(pair);
                    break;
                }
            }
        }
    }

    /**
     * 转向箭头图片
     * @param route 路线数据
     * @param turnId 转向点id
     * @return 是否成功
     */
    public boolean loadArrow(Route route, int turnId, Bitmap[] bitmaps) {
        boolean result = false;
        if (turnId >= 0 && enabled) {
            // Prefetching from turnId + 1 gets the next arrow ready while this one is shown.
            prefetch(route, turnId + 1);
            ArrowSource[] pair = findArrowPair(route, turnId);
            if (pair != null) {
                bitmaps[0] = getProvider(route).getBitmap(pair[0]);
                bitmaps[1] = getProvider(route).getBitmap(pair[1]);
                // True only when both bitmaps are already cached; before their download finishes
                // this returns false.
                result = bitmaps[0] != null && bitmaps[1] != null;
            }
        }
        return result;
    }

    public void release() {
        if (enabled) {
            if (provider != null) {
                provider.release();
                // Dropping the reference makes the next getProvider call build a new provider.
                provider = null;
            }
        }
    }

    private ArrowSource[] findArrowPair(Route route, int turnId) {
        ArrowSource pair[] = null;
        if (route == null || (route.nodes == null)) {
            return pair;
        }

        ArrayList<RouteNode> turns = route.nodes;
        if (turnId < 0 || turnId >= turns.size()) {
            return pair;
        }
        TollInfo turn = (TollInfo)turns.get(turnId);
        if (turn == null) {
            return null;
        }
        NavigationData stepData = turn.getDataSource();
        if (stepData == null) {
            return null;
        }
        ArrayList<NavigationData.ArrowData> arrowDatas = stepData.arrows;
        if (arrowDatas.isEmpty()) {
            return null;
        }
        // Both entries come from the first ArrowData and share its point; the first uses imageUrl
        // and the second imageUrlAlt, and other entries are ignored.
        ArrowSource first = new ArrowSource();
        first.point = arrowDatas.get(0).point;
        first.imageUrl = arrowDatas.get(0).imageUrl;
        ArrowSource second = new ArrowSource();
        second.point = arrowDatas.get(0).point;
        second.imageUrl = arrowDatas.get(0).imageUrlAlt;
        return new ArrowSource[]{first, second};
    }

    /**
     * The route argument is unused; one provider serves every route until release.
     */
    private ArrowProvider getProvider(Route route) {
        if (provider == null) {
            provider = new ArrowImageProvider();
        }
        return provider;
    }

}
