/*
 * Wraps the navigation SDK's map view as one shared instance that activities attach into their
 * layouts. It draws the driver's own marker, pickup, destination and passenger markers, and a
 * preview route polyline. Location fixes from LocateManager reach the locate listener. Outside
 * navigation they move the own marker; during navigation they are fed to the NavigationManager as
 * GPS points. Route searches block, so they run on worker threads and hand the result to the
 * Handler through the shared routes field and message 2, which builds the overlay and starts
 * guidance. The SDK callback reports leaving the route as message 1, which starts a new search.
 * setUIListener must be set before startNavigate, and stopNavigate tears down the overlay,
 * counters, wake lock and touch listener.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.gui.GoPickActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.navigation.NavigationSoSoOverlay;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.player.DDPlayer;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ScreenUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.OnMapContinuousDownloadListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.navisdk.navigation.GpsLocation;
import com.tencent.tencentmap.navisdk.navigation.NaviCallback;
import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.NavigationManager;
import com.tendcloud.tenddata.TCAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 导航SDK的地图页面
 * 
 */

public class SoSoMapView extends MapView {
	/**
	 * Shared instance created by addMapView and dropped by removeMapView only on systems at or
	 * below MAP_CHANGE_IN_VIEW_VERSION; stopNavigate and message 2 also reach the view through it.
	 */
	public static SoSoMapView mSosoMapView;
	/**
	 * Each marker is created lazily on first use and set back to null after removal, so the next
	 * add call recreates it instead of moving a marker that is gone.
	 */
	private Marker myMarker, mFromMarker, mToMarker, mPasngerMarker;
	private TencentMap mMap;
	/**
	 * Id of the container last passed to addMapView; removeMapView ignores any other container, so
	 * only the latest attacher can detach the map.
	 */
	private static int activityId;
	/**
	 * When true, the next showMyLocation centres the camera; onStart sets it, and the
	 * zoom-by-markers methods clear it so later fixes do not pan away from their framing.
	 */
	private boolean isFirst;// 是否是第一次定位
	/**
	 * Guards message 1 so an off-route report during a running re-route search is ignored; the
	 * search thread sets it back to false once searchDriveRoute returns.
	 */
	private boolean isOffline;//当前是否已经是离线导航状态
	private Polyline polylineRoute = null;
	private Marker markerDirection = null;
	/**
	 * Set when message 2 first builds the overlay; it selects the follow camera and compass marker
	 * in onNewVehiclePostion, and stopNavigate resets it.
	 */
	private boolean boCompossMode;
	/**
	 * Compared with AppUtils.getSystemVersion() in removeMapView: at or below it the view is
	 * destroyed and the singleton dropped, above it the view is only paused and stopped for reuse.
	 */
	public static final int MAP_CHANGE_IN_VIEW_VERSION = 10;
	/**
	 * Stays -1 until the first GPS fix, then holds the bearing normalized to 0..360; it is passed
	 * as the heading to every searchDriveRoute, and clearMapView resets it.
	 */
	private float mGpsAngle = -1;// gps方向
	/**
	 * Decimal strings of the last position, e.g. 39.9 becomes "39.9"; the offline re-route parses
	 * them back into the start point.
	 */
	private String mLat, mLng;
	/**
	 * Incremented only when logging is enabled; read and reset through getNaviOffRouteCount and
	 * resetNaviOffRouteCount.
	 */
	public int mNaviOffRouteCount; // 统计离线算路次数
	/**
	 * 算路成功后置为true，使下一个定位点（即使不是gps定位）也传给导航。
	 */
	private boolean isFirstAssignLatLngToNavi = false;
	/**
	 * Length of the window opened by setNaviStartTime, during which the locate listener passes no
	 * fixes to navigation.
	 */
	private static final int NAVI_START_DELAY_TIME = 5000; //5s 对于刚刚开始导航的时间加以限制。
	private boolean isNaviStart;
	/**
	 * The touch listener sets 1 on down and 2 on up, getZoomLevelByTouch returns 2 to 0 after 3
	 * seconds, and the camera follows the vehicle only at 0.
	 */
	private int isTouching;//0代表没有按 1代表按了，2代表按完了
	/**
	 * Keeps getZoomLevelByTouch from scheduling a second 3-second reset while one is pending.
	 */
	private boolean touchDelayFlag;//按屏幕，但是延迟操作标示

	/**
	 * Message 1 starts an offline re-route; message 2 shows routes.get(0) and starts guidance,
	 * with arg1 1 for the first start and arg1 2 after a re-route. The no-argument Handler binds
	 * to the looper of the thread that builds the view.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A second off-route report while the search below is still running is dropped
				// here.
				if (!isOffline) {
					// 离线导航
					playTTsVoice(getContext().getString(R.string.go_pick_navi_offline_start));
					isOffline = true;
					if (mUiListener != null) {
						mUiListener.onNaivOfflineStart(); // 通知界面取消按钮可用
					}
					// 初始化导航管理
					if (naviManager == null) {
						naviManager = NavigationManager
								.getInstance(getContext());
						initNaviLog();
					}
					// Removes the preview polyline so only the navigation overlay shows the route.
					if (polylineRoute != null) {
						polylineRoute.remove();
						polylineRoute = null;
					}
					// 离线算路，算路放在线程中执行
					new Thread() {
						public void run() {
							// Start point is the last fix recorded as strings by the locate
							// listener or addMyMarker.
							LatLng latlngFrom = new LatLng(
									Double.parseDouble(mLat),
									Double.parseDouble(mLng));
							// Destination is the pickup marker when present, otherwise the
							// passenger marker.
							LatLng latlngTo = null;
							if (mFromMarker != null
									&& mFromMarker.getPosition() != null) {
								latlngTo = mFromMarker
										.getPosition();
							} else if (mPasngerMarker != null
									&& mPasngerMarker.getPosition() != null) {
								latlngTo = mPasngerMarker
										.getPosition();
							}
							if (Preferences
									.getInstance()
									.getLogEnable() == 1) {
								mNaviOffRouteCount++;
								DriverLog.writeAppLog("----------NavigateOffRouteFrom:-------------"
										+ mLat
										+ ","
										+ mLng);
								DriverLog.writeAppLog("----------NavigateOffRouteTo:-------------"
										+ latlngTo.latitude
										+ ","
										+ latlngTo.longitude);
							}
							routes = naviManager
									.searchDriveRoute(
											getContext(),
											latlngFrom,
											latlngTo,
											mGpsAngle,
											false, false,
											true, false);
							// Local copy, so both notifications in this run go to the same
							// listener even if clearMapView nulls mUiListener meanwhile.
							final GoPickActivity.NavigationUIListener uiListener = mUiListener;
							if (uiListener != null) {
								uiListener.onNaivOfflineStop(); // 通知界面
																// 取消按钮可用
							}
							// Cleared before the result is handled, so an off-route report
							// arriving from here on can start another search.
							isOffline = false;
							// The old route leaves the map here; message 2 reuses the same overlay
							// object and gives it the new route.
							if (naviOverlay != null) {
								naviOverlay
										.removeFromMap();
							}
							if (routes != null
									&& !routes
											.isEmpty()) {// 算路成功
								// 一次播放
								playTTsVoice(getContext()
										.getString(
												R.string.go_pick_navi_off_line_success));
								if (uiListener != null) {
									uiListener
										.onNaviAction(getContext()
												.getString(
														R.string.go_pick_navi_off_line_success));
									uiListener
										.onNaviSearchFinish(true);
								}
								// arg1 2 marks a re-route: the handler calls populate instead of
								// addToMap and takes no new wake lock or touch listener.
								mHandler.sendMessage(mHandler
										.obtainMessage(
												2, 2,
												0));// 显示离线路线
							} else {
								if (Preferences
										.getInstance()
										.getLogEnable() == 1) {
									DriverLog.writeAppLog("infsreq:devinavi|route:null");
								}
								// 算路失败，播放一次
								playTTsVoice(getContext()
										.getString(
												R.string.go_pick_navi_off_line_failed));
								if (uiListener != null) {
									uiListener
										.onNaviAction(getContext()
												.getString(
														R.string.go_pick_navi_off_line_failed));
									uiListener
										.onNaviSearchFinish(false);
								}
							}
						}
					}.start();
				}
			} else if (msg.what == 2) {
				// After stopNavigate the manager is null and a late message 2 is ignored.
				if (naviManager != null) {
					// The overlay is built once per navigation session, and compass mode is
					// switched on with it.
					if (naviOverlay == null) {
						naviOverlay = new NavigationSoSoOverlay();
						naviOverlay.setNaviManager(naviManager, naviCallback);
						naviOverlay.setCompassMode(true);
						boCompossMode = true;
					}
					// Clearing the navi state makes onNewVehiclePostion replace this marker with a
					// fresh vehicle marker on the next position.
					if (myMarker != null) {
						myMarker.setNaviState(false);
					}
					// Only the first route is used; both senders post this message only after
					// checking that routes is non-empty.
					naviManager.setRoute(routes.get(0), false);
					naviOverlay.setRoute(routes.get(0));
					// arg1 1 comes from startNavigate: the overlay is added with the passenger
					// icon, the screen kept on and the touch tracking installed.
					if (msg.arg1 == 1) {
						naviOverlay.addToMap(mMap, R.drawable.common_pasnger_ic);
						//导航过程中保持屏幕常亮
						openScreenKeep();
						mSosoMapView.setOnTouchListener(touchListener);
					} else {
						naviOverlay.populate(getContext(),
								R.drawable.common_pasnger_ic);
					}
					naviManager.startNavi();
					if (Preferences.getInstance().getLogEnable() == 1) {
						DriverLog.writeAppLog("infsreq:devinavi|startNavi:" + msg.arg1);
					}
					// Cleared when guidance starts here and set again by stopNavigate.
					Preferences.getInstance().setNaviStopState(false);
				}
			}
		}
	};

	/**
	 * Writes each continuous-download report from the map to the app log and counts it as an
	 * analytics event.
	 */
	private OnMapContinuousDownloadListener mOnMapContinuousDownloadListener = new OnMapContinuousDownloadListener() {

		@Override
		public void onContinuousDownload(String downloadInfo) {
			DriverLog.writeAppLog("OnMapContinuousDownloadListener:" + downloadInfo);
			TCAgent.onEvent(BaseApplication.getAppContext(), "MapData",
					"RepeatDownload");
		}
	};

	/**
	 * All three constructors run init, so map settings and the download listener are applied
	 * however the view is built.
	 */
	public SoSoMapView(Context context) {
		super(context);
		init();
	}

	public SoSoMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SoSoMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The first fix after each attach centres the camera; locating starts if not already
		// running, and onStop unregisters the listener.
		isFirst = true;
		if (!LocateManager.getInstance().isLocating()) {
			LocateManager.getInstance().startLocate();
		}
		LocateManager.getInstance().registerLocateListener(mListener);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applied on every resume; controlMapZoom can turn the buttons back on afterwards.
		mMap.getUiSettings().setZoomControlsEnabled(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		LocateManager.getInstance().unregisterLocateListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// With the manager gone, the locate listener goes back to moving myMarker through
		// showMyLocation.
		naviManager = null;
	}

	/**
	 * 我的位置添加
	 */
	public void showMyLocation(double lat, double lng) {
		// A zero in either coordinate is treated as no position: nothing is drawn and the one-shot
		// listener is not called.
		if (lng == 0 || lat == 0) {
			return;
		}
		if (myMarker == null) {
			LatLng loc = new LatLng(lat, lng);
			MarkerOptions op = new MarkerOptions()
					.position(loc)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.common_map_location_ic));
			myMarker = mMap.addMarker(op);
			myMarker.setAnchor(0.5f, 0.5f);
		}
		myMarker.setPosition(new LatLng(lat, lng));
		if (isFirst) {
			isFirst = false;
			mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
		}
		// The notify listener fires once and is cleared, so setNotifyLocateListener has to be
		// called again for another notice.
		if (mNotifyGetLocate != null) {
			mNotifyGetLocate.onGetLocate();
			mNotifyGetLocate = null;
		}
	}

	public void zoomMap(double lat, double lng, float level) {
		// Also called from the loadNaviZoomSpan worker thread.
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,
				lng), level));
	}

	/**
	 * 设置地图是否显示缩放按钮
	 * 
	 * @param flag
	 */
	public void controlMapZoom(boolean flag) {
		mMap.getUiSettings().setZoomControlsEnabled(flag);
	}

	/**
	 * 是否显示地图路况
	 * 
	 * @param flag
	 */
	public void setTraffic(boolean flag) {
		mMap.setTrafficEnabled(flag);
	}

	/**
	 * 设置当前的地图中心点
	 * 
	 * @param lat
	 * @param lng
	 */
	public void setMapCenter(double lat, double lng) {
		// Zero coordinates mean no position, and the camera is left where it is.
		if (lat == 0 || lng == 0) {
			return;
		}
		mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));//地图移动动画
	}
	
	/**
	 * 取得地图中心点坐标
	 */
	public LatLng getMapCenterPosition() {
		// Returns null when there is no map object.
		return mMap != null ? mMap.getCameraPosition().target : null;
	}

	/**
	 * 添加标志
	 * 
	 * @param lat
	 * @param lng
	 * @param icon
	 */
	public Marker addMarker(double lat, double lng, int icon) {
		// The returned marker is not tracked by this view; none of the remove methods touch it,
		// only mMap.clear in clearMapView.
		MarkerOptions op = new MarkerOptions().position(new LatLng(lat, lng))
				.icon(BitmapDescriptorFactory.fromResource(icon))
				.anchor(0.5f, 0.5f);
		return mMap.addMarker(op);
	}

	/**
	 * 添加客户定位点
	 * 
	 * @param lat
	 * @param lng
	 * @param icon
	 * @return
	 */
	public Marker addFromMarker(double lat, double lng, int icon) {
		// The icon is used only when the marker is created; later calls just move the existing
		// marker and keep its first icon.
		if (mFromMarker == null) {
			MarkerOptions op = new MarkerOptions()
					.position(new LatLng(lat, lng))
					.icon(BitmapDescriptorFactory.fromResource(icon))
					.anchor(0.5f, 0.5f);
			mFromMarker = mMap.addMarker(op);
		}
		mFromMarker.setPosition(new LatLng(lat, lng));
		return mFromMarker;
	}

	/**
	 * 添加 乘客目的地 的 标志
	 * 
	 * @param lat
	 * @param lng
	 * @param icon
	 */
	public Marker addToMarker(double lat, double lng, int icon) {

		// Same rule as addFromMarker: the icon applies only on creation.
		if (mToMarker == null) {
			MarkerOptions op = new MarkerOptions()
					.position(new LatLng(lat, lng))
					.icon(BitmapDescriptorFactory.fromResource(icon))
					.anchor(0.5f, 0.5f);
			mToMarker = mMap.addMarker(op);
		}
		mToMarker.setPosition(new LatLng(lat, lng));
		return mToMarker;
	}

	public void removeToMarker() {
		if (mToMarker != null) {
			mToMarker.remove();
			mToMarker = null;
		}
	}

	public void removeFromMarker() {
		if (mFromMarker != null) {
			mFromMarker.remove();
			mFromMarker = null;
		}
	}

	public void removePasngerMarker() {
		if (mPasngerMarker != null) {
			mPasngerMarker.remove();
			mPasngerMarker = null;
		}
	}

	public void removeRouteLine() {
		// Nulling the field also lets addRouteLine draw again, since it skips work while a line
		// exists.
		if (polylineRoute != null) {
			polylineRoute.remove();
		}
		polylineRoute = null;
	}
	/**
	 * 删除除我的位置之外的所有图
	 */
	public void removeAllWithOutMy() {
		// Leaves myMarker and any navigation overlay in place.
		removeToMarker();
		removeFromMarker();		
		removePasngerMarker();
		removeRouteLine();
	}

	/**
	 * 
	 * 刷新Marker
	 * 
	 * @param marker
	 * @param lat
	 * @param lng
	 */
	public void refreshMarker(Marker marker, double lat, double lng) {
		// Zero coordinates leave the marker where it is.
		if (lat == 0 || lng == 0) {
			return;
		}
		marker.setPosition(new LatLng(lat, lng));
	}

	/**
	 * 添加乘客位置
	 * 
	 * @param op
	 */
	public void addPasngerMarker(MarkerOptions op) {
		// Icon and anchor come from the caller's options; unlike refreshPasngerMarker no anchor is
		// forced.
		mPasngerMarker = mMap.addMarker(op);
	}

	/**
	 * 刷新乘客marker
	 * 
	 * @param lat
	 * @param lng
	 */
	public void refreshPasngerMarker(double lat, double lng) {
		if (lat == 0 || lng == 0) {
			return;
		}
		// On first use the marker is created with the passenger icon and centred anchor;
		// afterwards it is only moved.
		if (mPasngerMarker == null) {
			MarkerOptions op = new MarkerOptions();
			op.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.common_pasnger_ic));
			op.position(new LatLng(lat, lng));
			mPasngerMarker = mMap.addMarker(op);
			mPasngerMarker.setAnchor(0.5f, 0.5f);
		} else {
			mPasngerMarker.setPosition(new LatLng(lat, lng));
		}
	}

	/**
	 * 清理地图上所有的东西
	 */
	public void clearMapView() {
		// Dropping the UI listener makes a running startNavigate search return without notifying,
		// and stops callbacks from reaching the UI.
		if (mUiListener != null) {
			mUiListener = null;
		}
		if (polylineRoute != null) {
			polylineRoute.remove();
		}
		if (myMarker != null) {
			myMarker.remove();
		}
		if (mPasngerMarker != null) {
			mPasngerMarker.remove();
		}
		if (mToMarker != null) {
			mToMarker.remove();
		}
		if (mFromMarker != null) {
			mFromMarker.remove();
		}
		// The heading resets so the next search uses the unknown value until a new GPS fix
		// arrives.
		mGpsAngle = -1;
		mMap.clear();
		mPasngerMarker = null;
		myMarker = null;
		mToMarker = null;
		mFromMarker = null;
		polylineRoute = null;
	}

	public String getLng() {
		return mLng;
	}

	public String getLat() {
		return mLat;
	}

	/**
	 * 计算我与乘客之间的路线，并按路线调整地图视角。
	 */
	public void setZoomByMyPasnger() {
		// Needs both markers; the route search blocks, so it runs on a worker, and
		// setFirstMyShow(false) keeps later fixes from recentering over the framed route.
		if (mPasngerMarker != null && myMarker != null) {
			setFirstMyShow(false);
			new Thread() {
				public void run() {
					addRouteLine(myMarker.getPosition().latitude,
							myMarker.getPosition().longitude,
							mPasngerMarker.getPosition().latitude,
							mPasngerMarker.getPosition().longitude);
				};
			}.start();
		}
	}

	/**
	 * 不算路，只按我与乘客的位置调整地图视角
	 */
	public void setZoomByMyPasngerWithOutRoute() {
		// Frames both markers without searching a route or drawing a line.
		if (mPasngerMarker != null && myMarker != null) {
			setFirstMyShow(false);
			loadNaviZoomSpan(myMarker.getPosition().latitude, myMarker
					.getPosition().longitude, mPasngerMarker.getPosition().latitude,
					mPasngerMarker.getPosition().longitude);
		}
	}

	/**
	 * Same as setZoomByMyPasnger, with the pickup marker as the destination.
	 */
	public void setZoomByMyFrom() {
		if (mFromMarker != null && myMarker != null) {
			setFirstMyShow(false);
			new Thread() {
				public void run() {
					addRouteLine(myMarker.getPosition().latitude,
							myMarker.getPosition().longitude,
							mFromMarker.getPosition().latitude,
							mFromMarker.getPosition().longitude);
				};
			}.start();
		}
	}

	/**
	 * Same as setZoomByMyPasngerWithOutRoute, with the pickup marker.
	 */
	public void setZoomByMyFromWithOutRoute() {
		if (mFromMarker != null && myMarker != null) {
			setFirstMyShow(false);
			loadNaviZoomSpan(myMarker.getPosition().latitude,
					myMarker.getPosition().longitude,
					mFromMarker.getPosition().latitude, mFromMarker
							.getPosition().longitude);
		}
	}

	/**
	 * Places the destination and pickup markers with fixed icons, then searches, draws and frames
	 * the route between the given points on a worker.
	 */
	public void setZoomByFromTo(final double flat, final double flng,
			final double tlat, final double tlng) {
		addToMarker(tlat, tlng, R.drawable.go_pick_navigate_to_ic);
		addFromMarker(flat, flng, R.drawable.go_pick_navigate_from_ic);
		setFirstMyShow(false);
		new Thread() {
			public void run() {
				addRouteLine(flat, flng, tlat, tlng);
			};
		}.start();
	}

	/**
	 * 
	 * 只比较两个Marker之间的远近，远的地图显示地图级别小，近的地图显示级别大。 这么做的理就是为了显示两者的相对位置。
	 * 
	 */
	public void setZoomInOrderByPasnger() {
		// Unlike the other zoom methods it leaves isFirst alone, so the next fix may still
		// recenter the camera.
		if (mPasngerMarker != null && myMarker != null) {
			loadNaviZoomSpan(myMarker.getPosition().latitude,
					myMarker.getPosition().longitude,
					mPasngerMarker.getPosition().latitude, mPasngerMarker
							.getPosition().longitude);
		}
	}

	public Marker getMyMarker() {
		return myMarker;
	}

	public Marker getPasengerMarker() {
		return mPasngerMarker;
	}

	public Marker getFromMarker() {
		return mFromMarker;
	}

	public void setTile3D() {

	}

	/**
	 * 添加我的位置，刷新用
	 * 
	 * @param lat
	 * @param lng
	 */
	public void addMyMarker(double lat, double lng) {
		// Besides moving the marker it refreshes the string coordinates that the offline re-route
		// reads as its start point.
		mLng = new StringBuilder(String.valueOf(lng)).toString();
		mLat = new StringBuilder(String.valueOf(lat)).toString();
		if (myMarker == null) {
			LatLng loc = new LatLng(lat, lng);
			MarkerOptions op = new MarkerOptions()
					.position(loc)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.common_map_location_ic));
			myMarker = mMap.addMarker(op);
			myMarker.setAnchor(0.5f, 0.5f);
		} else {
			myMarker.setPosition(new LatLng(lat, lng));
		}
	}

	/**
	 * 获取直线距离
	 * 
	 * @param flat
	 * @param flng
	 * @param tlat
	 * @param tlng
	 * @return
	 */
	public float lineDistance(double flat, double flng, double tlat, double tlng) {
		// distanceBetween puts the distance in metres at index 0, and bearings at 1 and 2 when the
		// array is long enough; only index 0 is used.
		float[] results = new float[30];
		Location.distanceBetween(flat, flng, tlat, tlng, results);
		return results[0];
	}

	public void roateMap(TencentMap.CancelableCallback callback) {
		// Keeps the current target and zoom but resets tilt and bearing to 0, giving a flat
		// north-up view.
		CameraPosition current = mMap.getCameraPosition();
		CameraUpdate cu = CameraUpdateFactory
				.newCameraPosition(new CameraPosition.Builder().target(current.target).zoom(current.zoom).tilt(0)
						.bearing(0).build());
		if (callback != null) {
			mMap.animateCamera(cu, callback);
		} else {
			mMap.animateCamera(cu);
		}
	}

	/**
	 * 关联地图到一个Activity的布局中
	 * 
	 * @param view
	 */
	public static boolean addMapView(ViewGroup view) {
		// Every attach runs onStart and onResume, so isFirst is set again and the locate listener
		// registered.
		activityId = view.getId();
		if (mSosoMapView == null) {
			mSosoMapView = new SoSoMapView(BaseApplication.getAppContext());
		}
		mSosoMapView.onStart();
		mSosoMapView.onResume();
		// The map is added only to an empty container, and it leaves any previous parent by
		// clearing that parent's children.
		if (view != null && view.getChildCount() == 0) {
			if (mSosoMapView.getParent() != null) {
				((ViewGroup) mSosoMapView.getParent()).removeAllViews();
			}
			view.addView(mSosoMapView);
		}
		return true;
	}

	/**
	 * 从Activity的布局中移除地图
	 * 
	 * @param view
	 */
	public static void removeMapView(ViewGroup view) {
		// Only the container recorded by the latest addMapView can detach the map.
		if (activityId != view.getId() || mSosoMapView == null) {
			return;
		}
		if (view != null) {
			view.removeAllViews();
		}
		mSosoMapView.clearMapView();
		// Old systems destroy the view, so the next addMapView builds a new one; newer ones keep
		// it for reuse.
		if (AppUtils.getSystemVersion() <= MAP_CHANGE_IN_VIEW_VERSION) {
			mSosoMapView.onPause();
			mSosoMapView.onStop();
			mSosoMapView.onDestroy();
			mSosoMapView = null;
		} else {
			mSosoMapView.onPause();
			mSosoMapView.onStop();
		}
	}

	/**
	 * 是否是第一次显示我的位置
	 * 
	 * @param flag
	 */
	public void setFirstMyShow(boolean flag) {
		isFirst = flag;
	}

	/**
	 * 定位
	 */
	private LocateManager.LocateListener mListener = new LocateManager.LocateListener() {

		@Override
		public void onLocateResult(TencentLocation location) {
			// The strings are refreshed on every fix, including non-GPS ones, for the offline
			// re-route to use.
			mLng = new StringBuilder(String.valueOf(location.getLongitude()))
					.toString();
			mLat = new StringBuilder(String.valueOf(location.getLatitude()))
					.toString();
			// During navigation the SDK moves the vehicle marker through onNewVehiclePostion, so
			// the listener does not move it here.
			if (naviManager == null) {
				showMyLocation(location.getLatitude(), location.getLongitude());
			}
			boolean isGPSLoc = false;
			String provider = location.getProvider();
			if (!TextUtils.isEmpty(provider)
					&& "gps".equalsIgnoreCase(provider)) {
				isGPSLoc = true;
			}
			if (isGPSLoc) {
				// Example: a bearing of -30 gives -30 % 360 = -30, then +360 = 330; a bearing of
				// 370 gives 10.
				mGpsAngle = location.getBearing() % 360;
				if (mGpsAngle < 0) {
					mGpsAngle += 360;
				}
			}
			if (naviManager != null) {
				// Only GPS fixes, or the first fix after a route search succeeds, go to
				// navigation, and only after the 5-second start window; fixes inside the window
				// are dropped, and isFirstAssignLatLngToNavi stays true until one fix passes.
				if ((isGPSLoc || isFirstAssignLatLngToNavi)) {
					if (isNaviStart) {
						GpsLocation naviLoc = new GpsLocation();
						// Accuracy is truncated to int for the SDK point, and the direction is
						// normalized like mGpsAngle.
						naviLoc.accuracy = (int) location.getAccuracy();
						naviLoc.latitude = location.getLatitude();
						naviLoc.longitude = location.getLongitude();
						naviLoc.velocity = location.getSpeed();
						naviLoc.direction = location.getBearing();
						naviLoc.direction = naviLoc.direction % 360;
						if (naviLoc.direction < 0) {
							naviLoc.direction += 360;
						}
						naviManager.setGpsPoint(naviLoc);
						isFirstAssignLatLngToNavi = false;
					}
				} else {
					if (naviManager != null && !isGPSLoc) {
						DriverLog.writeAppLog("导航算路成功:非gps定位");
					}
				}
			}
			// Every fix during navigation is counted, and non-GPS ones also count as failed;
			// stopNavigate reports the ratio.
			if (naviManager != null) {
				if (mNaviCount == null) {
					mNaviCount = new NaviCount();
				}
				mNaviCount.addTotalLoc();
				if(!isGPSLoc) {
					mNaviCount.addGpsLocFailed();
				}
			}
		}
	};

	private void init() {
		// The SDK's own location layer and button are turned off because this view draws its own
		// position marker.
		LayoutInflater.from(getContext()).inflate(R.layout.soso_map_view, this);
		mMap = this.getMap();
		mMap.setMyLocationEnabled(false);
		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		mMap.setOnMapContinuousDownloadListener(mOnMapContinuousDownloadListener);
	}

	/**
	 * 加载路线
	 * 
	 */
	private void addRouteLine(double flat, double flng, double tlat, double tlng) {
		// Runs on a worker. It does nothing while a route line exists, so removeRouteLine must
		// come first to redraw; a failed search leaves the map and camera unchanged.
		if (polylineRoute == null) {
			LatLng latlngFrom = new LatLng(flat, flng);
			LatLng latlngTo = new LatLng(tlat, tlng);
			List<NaviRoute> naviRout = NavigationManager
					.getInstance(getContext()).searchDriveRoute(getContext(),
							latlngFrom, latlngTo, mGpsAngle, false, false, true, false);
			
			if (naviRout != null && !naviRout.isEmpty()) { // 算路成功
				PolylineOptions options = new PolylineOptions();
				List<LatLng> listPts = naviRout.get(0).getRoutePoints();
				if (listPts != null) {
					int iPtSize = listPts.size();
					if (iPtSize > 0) {
						LatLng mlatlng;
						// Null points are skipped; the polyline is added only when the first route
						// has at least one point.
						for (int i = 0; i < iPtSize; i++) {
							mlatlng = listPts.get(i);
							if (mlatlng != null) {
								options.add(mlatlng);
							}
						}
						polylineRoute = mMap.addPolyline(options);
						// The route is non-null here, so setMapViewShow frames the route's
						// bounding box.
						setMapViewShow(flat, flng, tlat, tlng, naviRout.get(0));
						return;
					}
				}
			}
		}
	}

	/**
	 * 设置地图显示
	 * 
	 */
	private void setMapViewShow(double flat, double flng, double tlat,
			double tlng, NaviRoute naviRout) {
		// A null route falls back to framing just the two endpoints.
		if (naviRout == null) {
			loadNaviZoomSpan(flat, flng, tlat, tlng);
		} else {
			setRouteMapView(flat, flng, tlat, tlng, naviRout);
		}
	}

	/**
	 * loadZoomSpanByPoint:根据坐标点位加载最佳地图级别. <br/>
	 * 
	 */
	private void loadZoomSpanByPoint(final double flat, final double flng,
			final double tolat, final double tolng) {
		// Fallback when getZoomToSpanLevel returns -1. Both points go to screen pixels, are pushed
		// apart by 50 px horizontally and by two padding dimensions vertically (dimenh above the
		// upper point, dimenl below the lower one), then converted back and framed.
		new Thread() {
			public void run() {
				try {
					int dimenh = (int) ScreenUtils.scaleDimension(R.dimen.main_order_fragment_map_padding_top);
					int dimenl = (int) ScreenUtils.scaleDimension(R.dimen.main_order_fragment_map_sharp_height);
					Point from = mMap.getProjection().toScreenLocation(
							new LatLng(flat, flng));
					Point to = mMap.getProjection().toScreenLocation(
							new LatLng(tolat, tolng));
					LatLng newFrom = null;
					LatLng newTo = null;
					// Screen y grows downward, so the northern point moves up by subtracting
					// dimenh. Example: from west and north of to means from moves 50 px left and
					// dimenh up, and to moves 50 px right and dimenl down.
					if (flng < tolng) {// from在to的左面
						if (flat > tolat) {// from在to的上面
							newFrom = mMap.getProjection().fromScreenLocation(
									new Point(from.x - 50, from.y - dimenh));
							newTo = mMap.getProjection().fromScreenLocation(
									new Point(to.x + 50, to.y + dimenl));
						} else {// from在to的下面
							newFrom = mMap.getProjection().fromScreenLocation(
									new Point(from.x - 50, from.y + dimenl));
							newTo = mMap.getProjection().fromScreenLocation(
									new Point(to.x + 50, to.y - dimenh));
						}
					} else {// from在to的右面
						if (flat > tolat) {// from在to的上面
							newFrom = mMap.getProjection().fromScreenLocation(
									new Point(from.x + 50, from.y - dimenh));
							newTo = mMap.getProjection().fromScreenLocation(
									new Point(to.x - 50, to.y + dimenl));
						} else {// from在to的下面
							newFrom = mMap.getProjection().fromScreenLocation(
									new Point(from.x + 50, from.y + dimenl));
							newTo = mMap.getProjection().fromScreenLocation(
									new Point(to.x - 50, to.y - dimenh));
						}
					}
					zoomToSpan(mMap, newFrom, newTo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void zoomToSpan(TencentMap map, LatLng from, LatLng to) {
		// Example: corners (30,120) and (32,122) give the centre (31,121) at the SDK's fitting
		// zoom.
		if (map == null || from == null || to == null)
			return;
		float zoom = mMap.getZoomToSpanLevel(from, to);
		final double lng = ((from.longitude + to.longitude) / 2);
		double lat = ((from.latitude + to.latitude) / 2);
		CameraPosition pos = new CameraPosition.Builder().target(
				new LatLng(lat, lng)).zoom(zoom).build();
		CameraUpdate cu = CameraUpdateFactory.newCameraPosition(pos);
		map.animateCamera(cu);
	}

	/**
	 * 按两点范围调整地图级别
	 * 
	 */
	private void loadNaviZoomSpan(final double flat, final double flng,
			final double tolat, final double tolng) {
		// The zoom query runs on a worker. A level of -1 means the SDK could not fit the span and
		// the pixel-padded fallback is used; otherwise the level is lowered by one for a margin,
		// e.g. 15 becomes 14, centred at the midpoint.
		new Thread() {
			public void run() {
				try {
					float zoom = mMap.getZoomToSpanLevel(new LatLng(flat, flng),
							new LatLng(tolat, tolng));
					if (zoom != -1) {
						double centerlat = (flat + tolat) / 2;
						double centerlng = (flng + tolng) / 2;
						zoom = zoom - 1;
						zoomMap(centerlat, centerlng, zoom);
					} else {
						loadZoomSpanByPoint(flat, flng, tolat, tolng);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * setRouteMapView:(设置路线，地图级别显示适宜). <br/>
	 * 
	 */
	private void setRouteMapView(double flat, double flng, double tlat,
			double tlng, NaviRoute routes) {
		// Zero marks a minimum that is still unset, so the first non-null point seeds minLat and
		// minLng; maxima start at 0 and only grow.
		double maxLat = 0;
		double maxLng = 0;
		double minLat = 0;
		double minLng = 0;
		// 重新设定地图显示级别
		if (routes != null) {
			for (int i = 0; i < routes.getRoutePoints().size(); i++) {
				if (routes.getRoutePoints().get(i) != null) {
					if (minLat == 0) {
						minLat = routes.getRoutePoints().get(i).latitude;
					}
					if (minLng == 0) {
						minLng = routes.getRoutePoints().get(i).longitude;
					}
					if (routes.getRoutePoints().get(i).latitude > maxLat) {
						maxLat = routes.getRoutePoints().get(i).latitude;
					}
					if (routes.getRoutePoints().get(i).latitude < minLat) {
						minLat = routes.getRoutePoints().get(i).latitude;
					}
					if (routes.getRoutePoints().get(i).longitude > maxLng) {
						maxLng = routes.getRoutePoints().get(i).longitude;
					}
					if (routes.getRoutePoints().get(i).longitude < minLng) {
						minLng = routes.getRoutePoints().get(i).longitude;
					}
				}
			}
		}
		// The endpoints widen the box, e.g. route latitudes 30.10 to 30.30 with a start at 30.05
		// give minLat 30.05.
		if (maxLat < flat) {
			maxLat = flat;
		}
		if (maxLat < tlat) {
			maxLat = tlat;
		}
		if (minLat > flat) {
			minLat = flat;
		}
		if (minLat > tlat) {
			minLat = tlat;
		}
		if (maxLng < flng) {
			maxLng = flng;
		}
		if (maxLng < tlng) {
			maxLng = tlng;
		}
		if (minLng > flng) {
			minLng = flng;
		}
		if (minLng > tlng) {
			minLng = tlng;
		}
		// The box corners are passed as two points, so loadNaviZoomSpan frames the whole route
		// plus both endpoints.
		loadNaviZoomSpan(maxLat, maxLng, minLat, minLng);
	}

	/**
	 * showDistanceOverMarker:(以信息窗形式显示直线距离). <br/>
	 * 
	 * @param distance
	 */
	public void showDistanceOverMarker(int type, float distance) {
		DriverLog.writeAppLog("Distance=" + distance);
		// The 4-character prefix and 2-character suffix around the number match the fixed span
		// ranges in CustomInfoWindowAdapter.render.
		String content = "直线距离" + floatToString(distance) + "公里";
		// Type 0 labels the passenger marker, any other value the pickup marker; a missing marker
		// means nothing is shown.
		if (type == 0) {
			if (mPasngerMarker != null) {
				mPasngerMarker.setTitle(content);
				mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
				// The info window opens 3 seconds later, only if the marker still exists and its
				// window is not already showing.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (mPasngerMarker != null) {
							try {
								if (!mPasngerMarker.isInfoWindowShown()) {
									mPasngerMarker.showInfoWindow();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, 3000);
			}
		}else {
			if (mFromMarker != null) {
				mFromMarker.setTitle(content);
				mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (mFromMarker != null) {
							try {
								if (!mFromMarker.isInfoWindowShown()) {
									mFromMarker.showInfoWindow();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, 3000);
			}
		}
	}

	/**
	 * hideDistanceOverMarker:(隐藏信息窗). <br/>
	 * 
	 */
	public void hideDistanceOverMarker(int type) {
		if (type == 0) {
			if (mPasngerMarker != null && mPasngerMarker.isInfoWindowShown()) {
				mPasngerMarker.hideInfoWindow();
			}
		}else {
			if (mFromMarker != null && mFromMarker.isInfoWindowShown()) {
				mFromMarker.hideInfoWindow();
			}
		}
	}

	/**
	 * floatToString:(float类型转化为String). <br/>
	 * 
	 */
	private String floatToString(float distance) {
		// Metres become kilometres cut, not rounded, to one decimal: 1278 m gives "1.278", then
		// "1.2"; 0 gives "0.0" unchanged.
		distance = distance / 1000;
		String str = new StringBuilder(String.valueOf(distance)).toString();
		if (str.contains(".") && str.length() > 2) {
			str = str.substring(0, str.indexOf(".") + 2);
		}
		return str;

	}

	// ******************************************************************

	private NavigationManager naviManager = null;
	private NavigationSoSoOverlay naviOverlay = null;
	/**
	 * Written by the route search threads and read by the handler and callbacks; a non-empty list
	 * is what lets guidance callbacks reach the UI.
	 */
	private List<NaviRoute> routes = null;
	/**
	 * Last turn code shown, so the icon bitmap is reloaded only when the code changes.
	 */
	private int iTurnDirection = 0;
	private PowerManager.WakeLock mWakeLock;//导航过程中保持屏幕常亮

	/**
	 * 导航回调
	 */
	private NaviCallback naviCallback = new NaviCallback() {

		@Override
		public void onArriveDestination() {

			playTTsVoice(getContext().getString(
					R.string.go_pick_arrivel_destination)); // 播放到达目的地
			if (mUiListener != null) {
				mUiListener.onNaviFinish();
			}
		}

		@Override
		public void onBeginNavi() {

		}

		@Override
		public void onLeftDistanceToNextEvent(int iDistToNext,
				int iDistanceTotalLeft) {
			// A remaining total of 0 is handled as arrival; otherwise the UI gets the remaining
			// distance with a fixed 30 as its second argument.
			if (routes != null && !routes.isEmpty() && mUiListener != null) {
				if (iDistanceTotalLeft == 0) {
					playTTsVoice(getContext().getString(
							R.string.go_pick_arrivel_destination)); // 播放到达目的地
					mUiListener.onNaviFinish();
				} else {
					mUiListener.onNaviDistanceTime(iDistanceTotalLeft, 30);
				}
			}
		}

		@Override
		public void onNewVehiclePostion(LatLng vehicleLatlng, float fAngle,
				int reserved) {

			// A marker already in navi state is reused with the vehicle icon; otherwise it is
			// removed and replaced by a new vehicle marker at the reported position.
			if (myMarker != null && myMarker.isNaviState()) {
				myMarker.setIcon(BitmapDescriptorFactory
						.fromAsset("navi_marker_location.png"));
				if (!myMarker.isNaviState()) {
					myMarker.setNaviState(true);
				}
			} else {
				if (myMarker != null) {
					myMarker.remove();
				}

				myMarker = mMap.addMarker(new MarkerOptions()
						.anchor(0.5f, 0.5f)
						.icon(BitmapDescriptorFactory
								.fromAsset("navi_marker_location.png"))
						.position(vehicleLatlng));
				myMarker.setNaviState(true);
			}
			boolean boVehicleIsNaviState = myMarker.isNaviState();
			if (boCompossMode && !boVehicleIsNaviState) {
				myMarker.setNaviState(true);
			}
			// The map rotates against the vehicle heading: fAngle 90 gives 270.
			float MapfAngle = 360 - fAngle;
			// In compass mode the direction marker is created once, and the camera follows at 45
			// degrees tilt and maximum zoom unless the user touched the map within the last 3
			// seconds.
			if (boCompossMode) {
				if (markerDirection == null) {
					markerDirection = mMap.addMarker(new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.icon(BitmapDescriptorFactory
									.fromAsset("navi_location_compass_nav.png"))
							.position(vehicleLatlng));
					markerDirection.setRotateAngle(0.00001f);// 接近0的非零角度
					markerDirection.setNaviState(true);
				}
				getZoomLevelByTouch();
				if (isTouching == 0) {
					try {
						mMap.animateToNaviPosition(vehicleLatlng, MapfAngle,
								45f, mMap.getMaxZoomLevel());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {

				// 更新车标点以及ui
				myMarker.setNaviState(false);
				// Outside compass mode the marker itself is moved and turned to the heading, and
				// any compass marker is removed.
				myMarker.setPosition(vehicleLatlng);
				myMarker.setRotateAngle(fAngle);
				if (markerDirection != null) {
					markerDirection.remove();
					markerDirection = null;
				}
			}
		}

		@Override
		public void onOffRoute() {
			// Re-routing is handed to the Handler, where isOffline stops overlapping searches.
			mHandler.sendEmptyMessage(1); // 偏航
		}

		@Override
		public void onSetCurrentRoadName(String roadName) {

		}

		@Override
		public void onSetNextRoadName(String roadName) {

		}

		@Override
		public void onTextToSpeach(String strText) {
			DriverLog.writeAppLog("NaviRoute" + ":NaviSuccess:playTTs");
			// Guidance text reaches the UI and is spoken only while a route exists and a UI
			// listener is attached; the log line is written anyway.
			if (routes != null && !routes.isEmpty() && mUiListener != null) {
				mUiListener.onNaviAction(strText);
				playTTsVoice(strText);
			}
		}

		@Override
		public void onTurnDirection(int iDirection) {
			// Codes below 60 name an asset directly, e.g. 12 loads "navi_icon_12.png"; 60 and
			// above use the goal icon. The bitmap is null if the asset cannot be read.
			if (iTurnDirection != iDirection) {
				iTurnDirection = iDirection;
				// 转向箭头
				String strBitmapName;
				if (iTurnDirection < 60)
					strBitmapName = "navi_icon_" + iTurnDirection + ".png";
				else
					strBitmapName = "navi_icon_goal.png";
				Bitmap mapDitection = readAssetsImg(mMap.getMapView()
						.getContext(), strBitmapName);
				if (mUiListener != null) {
					mUiListener.onNaviIcon(mapDitection);
				}
			}
		}
	};

	private View.OnTouchListener  touchListener = new View.OnTouchListener()  {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Move and cancel actions leave the state unchanged; returning false lets the map
			// still handle every gesture.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					isTouching = 1;
					break;
	 
				case MotionEvent.ACTION_UP:
	
					isTouching = 2;
					break;
			}
		  return false;
		}
	};

	/**
	 * mNonGpsVerifyRunnable:(每2秒检查一次gps失锁或恢复的状态). <br/>
	 * 
	 */
	private Runnable mNonGpsVerifyRunnable = new Runnable() {

		@Override
		public void run() {
			// Status 1 plays the lost-GPS hint and status 2 the GPS-regained hint. Removing before
			// reposting keeps one pending copy, and only stopNavigate ends the 2-second loop.
			int status = LocateManager.getInstance().getLostGpsStarStatus();
			if (status == 1) {
				playTTsVoice(getContext().getString(
						R.string.go_pick_navigating_no_gps_hint)); // 播放失锁星
			} else if (status == 2) {
				playTTsVoice(getContext().getString(
						R.string.go_pick_navigating_change_to_gps_hint)); // 播放首个gps点
																			// （从非gps变到gps）
			}
			mHandler.removeCallbacks(mNonGpsVerifyRunnable);
			mHandler.postDelayed(mNonGpsVerifyRunnable, 2 * 1000);
		}
	};

	private Runnable mRetryStartNavigateRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Second try of startNavigate with the target saved by the first call.
			startNavigate(mRetryLat, mRetryLng);
		}
	};
	
	/**
	 * True means a missing position may still be retried once; it flips to false while that retry
	 * is pending and back to true after the failure is reported.
	 */
	private boolean mRetryWhileStartNavigate = true; //当startNavigate时没有位置，多检查和等待一次


	/**
	 * startNavigate:(开始导航). <br/>
	 * 
	 */
	private double mRetryLat, mRetryLng;
	public void startNavigate(final double lat, final double lng) {
		// Without a UI listener nothing happens, so setUIListener must come first.
		if (mUiListener == null) {
			DriverLog.writeAppLog("NaviRoute: mUiListener == null when naviManager.startNavigate return");
			return;
		}
		if (mNaviCount == null) {
			mNaviCount = new NaviCount();
		}
		// No position on the first call saves the target and retries after 2 seconds; if the
		// position is still missing, the retry reports failure and re-arms the flag for the next
		// call.
		if (LocateManager.getInstance().getLatitude() == 0
				|| LocateManager.getInstance().getLongitude(true) == 0) {
			if (!mRetryWhileStartNavigate) {
				playTTsVoice(getContext().getString(
						R.string.go_pick_navigating_no_lat_lng)); // 无位置信息
				mUiListener.onNaviAction(getContext().getString(
						R.string.go_pick_navi_line_failed));
				mUiListener.onNaviSearchFinish(false);
				mRetryWhileStartNavigate = true;
			} else {
				mRetryLat = lat;
				mRetryLng = lng;
				mRetryWhileStartNavigate = false;
				mHandler.postDelayed(mRetryStartNavigateRunnable, 2*1000);
			}
			return;
		}
		// The start point is LocateManager's current position, written into myMarker and the
		// string coordinates before the worker reads myMarker.
		addMyMarker(LocateManager.getInstance().getLatitude(), LocateManager.getInstance().getLongitude(true));
		if (naviManager == null) {
			naviManager = NavigationManager.getInstance(getContext());
			initNaviLog();
		}

		if (polylineRoute != null) {
			polylineRoute.remove();
			polylineRoute = null;
		}

		new Thread() {
			public void run() {
				LatLng latlngFrom = new LatLng(myMarker.getPosition().latitude,
						myMarker.getPosition().longitude);
				LatLng latlngTo = new LatLng(lat, lng);
				DriverLog.writeAppLog("NaviRoute" + ":startNavigate->route start: "
						+ latlngFrom + "," + latlngTo);
				routes = naviManager.searchDriveRoute(getContext(), latlngFrom,
						latlngTo, mGpsAngle, false, false, true, false);
				DriverLog.writeAppLog("NaviRoute" + ":startNavigate->route end: "
						+ latlngFrom + "," + latlngTo);
				// clearMapView may have dropped the listener during the blocking search, and then
				// the result is abandoned.
				if (mUiListener == null) {
					DriverLog.writeAppLog("NaviRoute: mUiListener == null when naviManager.searchDriveRoute return");
					return;
				}
				if (routes != null && !routes.isEmpty()) { // 算路成功
					playTTsVoice(getContext().getString(
							R.string.go_pick_navi_line_success));
					mUiListener.onNaviAction(getContext().getString(
							R.string.go_pick_navi_line_success));
					mUiListener.onNaviSearchFinish(true);
					// Order: open the 5-second window, frame the route, then post message 2 with
					// arg1 1 to draw it and start guidance.
					setNaviStartTime();
					setMapViewShow(latlngFrom.latitude, latlngFrom.longitude,
							latlngTo.latitude, latlngTo.longitude,
							routes.get(0));
					mHandler.sendMessage(mHandler.obtainMessage(2, 1, 0));
					// The GPS baseline is reset before the status check starts 1 second later, so
					// the check reports changes from this point on.
					LocateManager.getInstance().resetLastChangedToNonGps();
					mHandler.postDelayed(mNonGpsVerifyRunnable, 1000);
					TCAgent.onEvent(
							BaseApplication.getAppContext(),
							"NaviRoute", "NaviRouteSuccess");
					DriverLog.writeAppLog("NaviRoute" + ":RouteSuccess"
							+ myMarker.getPosition().latitude + ","
							+ myMarker.getPosition().longitude + lat + "," + lng);
					
					//算路成功后，下一个定位点无论是否gps定位都传给导航
					isFirstAssignLatLngToNavi = true;
				} else {
					playTTsVoice(getContext().getString(
							R.string.go_pick_navi_line_failed)); // 算路失败
					mUiListener.onNaviAction(getContext().getString(
							R.string.go_pick_navi_line_failed));
					mUiListener.onNaviSearchFinish(false);
					TCAgent.onEvent(
							BaseApplication.getAppContext(),
							"NaviRoute", "NaviRouteFail");
					DriverLog.writeAppLog("NaviRoute" + ":RouteFail" + latlngFrom + ","
							+ latlngTo);
				}
			};
		}.start();
	}

	/**
	 * stopNavigate:(停止导航). <br/>
	 * 
	 */
	public void stopNavigate() {
		Preferences.getInstance().setNaviStopState(true);
		TCAgent.onEvent(BaseApplication.getAppContext(),
				"NaviState", "NaviStateNormal");

		if (mNaviCount != null) {
			// The ratio of non-GPS to all fixes, e.g. 3 of 10 gives "0.30"; an empty string means
			// no fixes were counted.
			String percent = mNaviCount.getPercent();
			if (!StringUtil.isEmpty(percent)) {
				Context c = BaseApplication.getAppContext();
				TCAgent.onEvent(c, "NaviLocCount", percent);
				
				float fail = 0.0f;
				try {
					fail = Float.parseFloat(percent);
				} catch (Exception e) {}
				
				// Only when every fix was non-GPS ("1.00") are the extra device and GPS-state
				// events sent; a parse failure leaves fail at 0 and skips them.
				if(fail == 1.0f) {
					String token = Preferences.getInstance().getToken();
					String id = AppUtils.getDriverIdByToken(token);
					if (!StringUtil.isEmpty(id)) {
						TCAgent.onEvent(c, "NoGPSDriver", id);
					}
					TCAgent.onEvent(c, "NoGPSMobile", AppUtils.getModel());
					if(!AppUtils.hasGPSDevice()) {
						TCAgent.onEvent(c, "NaviGPS", "NaviNoGPS");
					} else if(!AppUtils.isGPSEnable()){
						TCAgent.onEvent(c, "NaviGPS", "NaviGPSClosed");
					} else {
						TCAgent.onEvent(c, "NaviGPS", "NaviGPSOther");
					}
				}
			}
			mNaviCount.resetCount();
			mNaviCount = null;
		}
		mHandler.removeCallbacks(mNonGpsVerifyRunnable);
		// Dropping the manager returns the locate listener to plain marker updates.
		if (naviManager != null) {
			naviManager = null;
		}
		if (naviOverlay != null) {
			naviOverlay.removeFromMap();
			naviOverlay = null;
		}
		if (myMarker != null) {
			// The vehicle icon goes back to the normal location icon and the marker leaves navi
			// state.
			myMarker.setNaviState(false);
			myMarker.setIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.common_map_location_ic));
		}
		if (markerDirection != null) {
			markerDirection.remove();
			markerDirection = null;
		}
		boCompossMode = false;
		isOffline = false;
		//重置地图touch状态
		isTouching = 0;
		touchDelayFlag = false;
		// Touch tracking is removed here and reinstalled by the next message 2 with arg1 1.
		mSosoMapView.setOnTouchListener(null);
		//释放屏幕常亮锁
		closeScreenKeep();
	}

	/**
	 * While null, UI notifications stop and startNavigate returns at once; clearMapView sets it
	 * back to null.
	 */
	private GoPickActivity.NavigationUIListener mUiListener;
	public void setUIListener(GoPickActivity.NavigationUIListener listener) {
		mUiListener = listener;
	}

	/**
	 * One-shot listener, cleared after the first showMyLocation that has a non-zero position.
	 */
	private GoPickActivity.NotifyGetLocate mNotifyGetLocate;

	public void setNotifyLocateListener(
			GoPickActivity.NotifyGetLocate listener) {
		mNotifyGetLocate = listener;
	}

	public int getNaviOffRouteCount() {
		return mNaviOffRouteCount;
	}

	public void resetNaviOffRouteCount() {
		mNaviOffRouteCount = 0;
	}

	/**
	 * readAssetsImg:读取assets目录下的转向图标图片. <br/>
	 * 
	 * @param strimgname
	 * @return
	 */
	public static final Bitmap readAssetsImg(Context contxt, String strimgname) {
		// Any exception while opening or decoding the asset is printed and null is returned.
		AssetManager assetManager = contxt.getAssets();
		Bitmap iBitmap = null;
		InputStream is;
		try {
			is = assetManager.open(strimgname);
			iBitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iBitmap;
	}

	/**
	 * 播放TTS语音
	 * @param content
	 */
	public void playTTsVoice(String content) {
		// Nothing is spoken during a phone call; otherwise the text is queued as a one-item
		// navigation task.
		if (AppUtils.isCalling())
			return;
		ArrayList<PlayData> arr = new ArrayList<PlayData>();
		PlayData data = new PlayData(content);
		arr.add(data);
		PlayTask task = new PlayTask(getContext(),
				PlayTask.TaskType.TASK_TYPE_NAVI, arr, null);
		DDPlayer.getInstance(getContext()).play(task);
	}
	
	/**
	 * setNaviStartTime:(导航开始5秒内，不向导航传入定位点). <br/>
	 *
	 */
	private void setNaviStartTime() {
		// Each call posts its own timer; isNaviStart turns true 5 seconds after the call.
		isNaviStart = false;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isNaviStart = true;
			}
		}, NAVI_START_DELAY_TIME);
	}
	
	/**
	 *openScreenKeep:(开始导航，保持屏幕常亮). <br/>
	 *
	 */
	private void openScreenKeep() {
		// Bright-screen wake lock held during guidance; closeScreenKeep releases it from
		// stopNavigate.
		PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
	}
	
	/**
	 *closeScreenKeep:(关闭导航，释放屏幕常亮锁). <br/>
	 *
	 */
	private void closeScreenKeep() {
		// Safe to call when no lock is held; the field is nulled so a second release does not run.
		if(mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	
	private NaviCount mNaviCount;
	/**
	 * Counts fixes during a navigation session; the methods are synchronized because the locate
	 * listener and stopNavigate both use them. Example: 10 fixes with 3 non-GPS give getPercent
	 * "0.30".
	 */
	private class NaviCount {
		
		private synchronized  void resetCount() {
			gpsLocFailed = 0;
			totalLoc = 0;
		}
		private int gpsLocFailed = 0;
		private synchronized  void addGpsLocFailed() {
			gpsLocFailed++;
		}
		private int totalLoc = 0;
		private synchronized  void addTotalLoc() {
			totalLoc++;
		}
		
		private synchronized String getPercent() {
			return totalLoc == 0?"":String.format("%.2f", (float)gpsLocFailed/(float)totalLoc);
		}
	}
	
	private void initNaviLog() {
		// Derives the driver id from the stored token and obtains the NavigationManager instance
		// only when that id is non-empty.
		String token = Preferences.getInstance().getToken();
		String id = AppUtils.getDriverIdByToken(token);
		if (!StringUtil.isEmpty(id)) {
			NavigationManager.getInstance(getContext());
		}
	}
	
	/**
	 * getZoomLevelByTouch:(用户操作地图结束后，延迟3秒恢复导航跟随视角). <br/>
	 */
	private void getZoomLevelByTouch(){
		// Called on each vehicle position in compass mode. After the finger lifts, the first
		// position schedules one reset, and 3 seconds later isTouching returns to 0 so following
		// resumes.
		if (isTouching == 2 && !touchDelayFlag) {
			touchDelayFlag = true;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					touchDelayFlag = false;//延迟结束标示
 					isTouching = 0;//操作状态为结束
				}
			}, 3000);
		}
	}
	
	/**
	 * A string response clears the log files; the byte response and errors are ignored.
	 */
	private static ResponseListener mUploadLogListener = new ResponseListener() {
		
		@Override
		public void onReceiveResponse(String taskName, byte[] data) {
			
		}
		
		@Override
		public void onReceiveResponse(String taskName, String response) {
			DriverLog.clearLogFiles();
		}
		
		@Override
		public void onReceiveError(String taskName, BaseResponse msg) {
			
		}
	};

	class CustomInfoWindowAdapter implements TencentMap.InfoWindowAdapter {

		/**
		 * Inflated once per adapter and reused for both the window and its contents;
		 * showDistanceOverMarker installs a new adapter on each call.
		 */
		private final View mContents;

		CustomInfoWindowAdapter() {
			mContents = LayoutInflater.from(getContext()).inflate(
					R.layout.custom_info_contents, null);
		}

		@Override
		public View getInfoWindow(Marker marker) {
			render(marker, mContents);
			return mContents;
		}

		@Override
		public View getInfoContents(Marker marker) {
			render(marker, mContents);
			return mContents;
		}

		@Override
		public View getInfoWindowPressState(Marker marker) {
			return null;
		}

		private void render(Marker marker, View view) {
			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			// The span ranges need a title of at least 6 characters: the first 4 and last 2 are
			// gray and the middle orange, e.g. a 9-character title gives gray 0 to 4, orange 4 to
			// 7, gray 7 to 9.
			if (title != null) {
   				SpannableString titleText = new SpannableString(title);
				titleText
						.setSpan(
								new ForegroundColorSpan(
										BaseApplication
												.getAppContext()
												.getResources()
												.getColor(R.color.deep_gray)),
								0, 4, 0);
				titleText
						.setSpan(
								new ForegroundColorSpan(
										BaseApplication
												.getAppContext()
												.getResources()
												.getColor(R.color.orange)),
								4, title.length() - 2, 0);
				titleText
						.setSpan(
								new ForegroundColorSpan(
										BaseApplication
												.getAppContext()
												.getResources()
												.getColor(R.color.deep_gray)),
								title.length() - 2, title.length(), 0);
				titleUi.setText(titleText);
			} else {
				titleUi.setText("");
			}
		}
	}
}
