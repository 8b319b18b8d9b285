/*
 * Draws a navigation route on a TencentMap as a polyline. setRoute only stores the route. addToMap
 * stores the map and calls populate, which draws a line through the route's points, so the route
 * must be set before addToMap for anything to appear. removeFromMap takes the drawn markers and
 * polyline off the map again. setNaviManager keeps a NavigationManager and installs the navigation
 * callback on it.
 */
package com.garvidor.didi.navigation;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.navisdk.navigation.NaviCallback;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.NavigationManager;

import java.util.List;

public class NavigationSoSoOverlay {

	/** 2D地图 **/
	private TencentMap mapSoso = null;

	private NavigationManager naviManager = null;

	private Marker markerStart = null;
	private Marker markerEnd = null;
	private Polyline polylineRoute = null;
	private NaviRoute mRoute;

	private boolean boCompossMode = true;

	public NavigationSoSoOverlay() {

	}

	public void setCompassMode(boolean boComposs) {
		boCompossMode = boComposs;
	}

	/**
	 * A null manager is ignored, so any earlier manager and its callback stay in place.
	 */
	public void setNaviManager(NavigationManager manager, NaviCallback naviCallback) {
		if (null != manager) {
			naviManager = manager;
			naviManager.setNaviCallback(naviCallback);

		}
	}

	/**
	 * mapv must not be null, because getMapView() is called on it directly.
	 */
	public void addToMap(TencentMap mapv, int toId) {

		this.mapSoso = mapv;

		populate(this.mapSoso.getMapView().getContext(), toId);

	}

	/**
	 * Each object is removed and its field set to null, so a second call does nothing. If no map
	 * was ever attached, nothing is removed.
	 */
	public void removeFromMap() {
		// 清理地图上绘制的信息
		if (this.mapSoso != null) {

			if (markerEnd != null) {
				markerEnd.remove();
				markerEnd = null;
			}

			if (markerStart != null) {
				markerStart.remove();
				markerStart = null;
			}

			if (polylineRoute != null) {
				polylineRoute.remove();
				polylineRoute = null;
			}

		}
	}

	/**
	 * 设置当前行程的路径
	 * 
	 * @param route
	 */
	public void setRoute(NaviRoute route) {
		// Only stores the route. Nothing is drawn until populate runs, for example through
		// addToMap.
		this.mRoute = route;
	}

	/**
	 * Draws nothing until a map has been attached through addToMap.
	 */
	public void populate(Context mContext, int toId) {

		if (mapSoso == null) {
			return;
		}

		// addRouteLine handles a missing route itself, so no route check is needed before this
		// call.
		addRouteLine();

		NaviRoute naviRout = this.mRoute;

		if (null == naviRout) {
			return;
		}

	}

	/**
	 * 添加路径polyline
	 */
	private void addRouteLine() {
		if (null != mRoute) {
			PolylineOptions options = new PolylineOptions();

			List<LatLng> listPts = mRoute.getRoutePoints();

			// When the point list is null or empty, the method returns before the old polyline is
			// removed, so the previous line stays on the map.
			if (null == listPts) {
				return;
			}

			int iPtSize = listPts.size();

			if (iPtSize <= 0) {
				return;
			}

			for (int i = 0; i < iPtSize; ++i) {
				LatLng mlatlng = listPts.get(i);
				// Null points are skipped. For example, the points [A, null, B] give a two-point
				// line from A to B.
				if (null != mlatlng) {
					options.add(mlatlng);
				}
			}

			// The old line is removed before the new one is added, so repeated calls leave at most
			// one route line on the map.
			if (null != polylineRoute) {
				polylineRoute.remove();
				polylineRoute = null;
			}

			polylineRoute = mapSoso.addPolyline(options);
		}
	}

	public void updateRouteLine(LatLng latlng) {
	}
}
