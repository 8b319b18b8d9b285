/*
 * Draws an active navigation session on a map view and keeps it in step with callbacks from a
 * NavigationManager. setNaviManager or addToMap registers the inner callback, and addToMap then
 * stores the map and runs populate, which builds the overlay views, the route polyline and the
 * start and end markers. During guidance, onUpdateMapView moves the car marker, redraws the turn
 * arrow and, in compass mode, animates the camera, while other callbacks swap crossing images,
 * camera markers, traffic colours and the text in the top bar. routePoints, routeLine and the
 * segment index are shared by the route, traffic and zoom-level code. removeFromMap unregisters
 * the callback and removes every marker, the line and the attached views.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.navisdk.navigation.route.DensityScaler;
import com.tencent.tencentmap.navisdk.navigation.route.NaviLog;
import com.tencent.tencentmap.navisdk.navigation.route.Route;

import java.util.ArrayList;
import java.util.List;

public class NavigationOverlay
{
  private final String compassIconName = "navi_location_compass_nav.png";
  private final String locationMarkerName = "navi_marker_location.png";
  private final String startPointName = "line_strat_point.png";
  private final String endPointName = "line_end_point.png";
  /**
   * Receives the navigation events and applies them to the overlay's markers, polyline and views
   * through the outer instance's fields; when the manager is set it is installed through
   * setNaviManager and addToMap, and cleared in removeFromMap.
   */
  private NaviCallback naviCallback = new NaviCallback()
  {
    @Override
    public void onArriveDestination()
    {
      // Speaks a fixed arrival message, then tears the overlay down and fits the camera to the
      // whole route; zoomToNaviRoute reads naviManager.currentRoute, not routeLine, so it still
      // works after removeFromMap has removed the line.
      NavigationOverlay.this.naviManager.textToSpeech("到达目的地附近,导航结束");
      NavigationOverlay.this.removeFromMap();
      NavigationOverlay.this.zoomToNaviRoute();
    }

    @Override
    public void onEnterMountainRoad()
    {
    }

    @Override
    public void onExitMountainRoad()
    {
    }

    @Override
    public void onGpsStatusChanged(boolean paramBoolean)
    {
    }

    @Override
    public void onGpsSwitched(boolean paramBoolean)
    {
    }

    // Removes every camera marker from the map and then empties the list, so a later onShowCamera
    // starts from an empty map; with a null or empty list nothing happens.
    @Override
    public void onHideCamera()
    {
      if (NavigationOverlay.this.cameraMarkers != null)
      {
        int i = NavigationOverlay.this.cameraMarkers.size();
        if (i != 0)
        {
          int j = 0;
          while (true)
          {
            if (j >= i)
            {
              NavigationOverlay.this.cameraMarkers.clear();
              break;
            }
            ((Marker)NavigationOverlay.this.cameraMarkers.get(j)).remove();
            j++;
          }
        }
      }
    }

    @Override
    public void onHideCameraEnlargement()
    {
      // Clears the drawable and sets INVISIBLE (4) rather than GONE, so the view keeps its place
      // in the map view until the next enlargement is shown.
      if (NavigationOverlay.this.crossingImage != null)
      {
        NavigationOverlay.this.crossingImage.setBackgroundDrawable(null);
        NavigationOverlay.this.crossingImage.setVisibility(4);
      }
    }

    @Override
    public void onHideCrossingEnlargement()
    {
      if (NavigationOverlay.this.crossingImage != null)
      {
        NavigationOverlay.this.crossingImage.setBackgroundDrawable(null);
        NavigationOverlay.this.crossingImage.setVisibility(4);
      }
    }

    @Override
    public void onHideLanePicture()
    {
    }

    @Override
    public void onHideServiceInfo()
    {
    }

    @Override
    public void onHideTipIcon()
    {
    }

    @Override
    public void onHideWarningSchool()
    {
    }

    // Speaks a fixed rerouting message and forwards the event to the listener registered with
    // setOffrouteListener, if there is one.
    @Override
    public void onOffRoute()
    {
      NavigationOverlay.this.naviManager.textToSpeech("已经偏航，重新计算路线");
      if (NavigationOverlay.this.offRouteListener != null)
        NavigationOverlay.this.offRouteListener.onOffRoute();
    }

    @Override
    public void onRecomputeRouteFinished(boolean paramBoolean)
    {
    }

    @Override
    public void onRecomputeRouteStarted()
    {
    }

    @Override
    public void onSatelliteValidCountChanged(int paramInt)
    {
    }

    @Override
    public void onShowCamera(String paramString, ArrayList<ElectronicEye> paramArrayList)
    {
      // An empty or null camera list leaves the current markers and list unchanged; otherwise the
      // field is replaced by the markers built by createCameraMarkers.
      if ((paramArrayList != null) && (paramArrayList.size() != 0))
        NavigationOverlay.this.cameraMarkers = NavigationOverlay.this.createCameraMarkers(paramArrayList);
    }

    @Override
    public void onShowCameraEnlargement(String paramString, Drawable paramDrawable)
    {
      // Shows the enlargement in the top-aligned crossingImage, which addOverlayViews creates only
      // while the nav bar is shown; without it the drawable is ignored.
      if ((paramDrawable != null) && (NavigationOverlay.this.crossingImage != null))
      {
        NavigationOverlay.this.crossingImage.setBackgroundDrawable(paramDrawable);
        NavigationOverlay.this.crossingImage.setVisibility(0);
      }
    }

    @Override
    public void onShowCrossingEnlargement(String paramString, Drawable paramDrawable)
    {
      // Same handling as the camera enlargement: both kinds of image share one view, so showing
      // one replaces the other.
      if ((paramDrawable != null) && (NavigationOverlay.this.crossingImage != null))
      {
        NavigationOverlay.this.crossingImage.setBackgroundDrawable(paramDrawable);
        NavigationOverlay.this.crossingImage.setVisibility(0);
      }
    }

    @Override
    public void onShowLanePicture(String paramString, LaneInfo paramLaneInfo)
    {
    }

    @Override
    public void onShowServiceInfo(ServicePoint paramServicePoint)
    {
    }

    @Override
    public void onShowTipInfo(String paramString, TipInfo paramTipInfo)
    {
    }

    @Override
    public void onShowWarningSchool(LatLng paramLatLng)
    {
    }

    @Override
    public void onTurnCompleted()
    {
    }

    @Override
    public void onTurnStart()
    {
    }

    // Runs on each location update and drives the car marker, the turn arrow and the camera;
    // AttachedPoint carries the snapped position, its heading and the index of the route point
    // before it, and EventPoint carries the next manoeuvre's point index and length.
    @Override
    public void onUpdateMapView(String paramString, AttachedPoint paramAttachedPoint, EventPoint paramEventPoint)
    {
      if (paramAttachedPoint != null)
      {
        // Only a valid attachment moves currentPointIndex, so getCurrentNaviPointIndex keeps the
        // last good index while the position is not on the route.
        if (paramAttachedPoint.isValidAttach)
          NavigationOverlay.this.currentPointIndex = paramAttachedPoint.prePointIndex;
        NaviLog.log(NaviLog.TAG, "onUpdateMapView,isValidAttach=" + paramAttachedPoint.isValidAttach + ", latlng = " + paramAttachedPoint.attached.toString());
      }
      else
      {
        NaviLog.log(NaviLog.TAG, "AttachedPoint == null");
      }
      // Redraws the turn arrow only when the manoeuvre index changes and is non-negative; for
      // example, moving from index 12 to 18 clears the old arrow and draws one at 18 with the
      // event's action length, and later updates that still report 18 leave the arrow alone.
      if ((paramEventPoint != null) && (NavigationOverlay.this.currentSegmentIndex != paramEventPoint.pointIndex) && (paramEventPoint.pointIndex >= 0) && (NavigationOverlay.this.routeLine != null))
      {
        NavigationOverlay.this.currentSegmentIndex = paramEventPoint.pointIndex;
        NavigationOverlay.this.routeLine.cleanTurnArrow();
        NavigationOverlay.this.routeLine.addTurnArrow(NavigationOverlay.this.currentSegmentIndex, paramEventPoint.actionLength);
        NavigationOverlay.this.turnArrowPending = false;
      }
      // After updateTrafficLine has replaced the polyline points, the arrow is redrawn once on the
      // new line at the unchanged segment index; the flag is cleared even when no arrow can be
      // drawn, and index 0 or below is skipped.
      if (NavigationOverlay.this.turnArrowPending)
      {
        NavigationOverlay.this.turnArrowPending = false;
        if ((paramEventPoint != null) && (NavigationOverlay.this.routeLine != null) && (NavigationOverlay.this.currentSegmentIndex > 0))
        {
          NavigationOverlay.this.routeLine.cleanTurnArrow();
          NavigationOverlay.this.routeLine.addTurnArrow(NavigationOverlay.this.currentSegmentIndex, paramEventPoint.actionLength);
        }
      }
      if (NavigationOverlay.this.tencentMap != null)
      {
        // The car marker is created lazily on the first update that carries a position, with its
        // icon centred on the point and drawn in 3D.
        if ((NavigationOverlay.this.carMarker == null) && (paramAttachedPoint != null))
        {
          Bitmap localBitmap = NaviLog.loadAssetBitmap(NavigationOverlay.this.tencentMap.getMapView().getContext(), "navi_marker_location.png", NavigationOverlay.this.useDefaultRes);
          localBitmap = DensityScaler.scaleForPort(localBitmap);
          MarkerOptions localMarkerOptions = new MarkerOptions().anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromBitmap(localBitmap)).position(paramAttachedPoint.attached).is3D(true);
          NavigationOverlay.this.carMarker = NavigationOverlay.this.tencentMap.addMarker(localMarkerOptions);
          NavigationOverlay.this.carMarker.setNaviState(true, false);
          NavigationOverlay.this.carMarker.setInfoWindowEnable(false);
        }
        // True when there is no car marker or it is already in navi state; the next step switches
        // the marker into navi state only when compass mode is active and it is not.
        boolean bool = (NavigationOverlay.this.carMarker == null) || NavigationOverlay.this.carMarker.isNaviState();
        if ((NavigationOverlay.this.compassMode) && (NavigationOverlay.this.assistCompassMode) && (!bool))
          NavigationOverlay.this.carMarker.setNaviState(true, false);
        // Follow-camera mode needs compassMode and assistCompassMode both set; then the camera,
        // not the marker, follows the position and heading.
        if ((NavigationOverlay.this.compassMode) && (NavigationOverlay.this.assistCompassMode) && (paramAttachedPoint != null))
        {
          if (NavigationOverlay.this.compassMarker == null)
          {
            Bitmap localBitmap = NaviLog.loadAssetBitmap(NavigationOverlay.this.tencentMap.getMapView().getContext(), "navi_location_compass_nav.png", NavigationOverlay.this.useDefaultRes);
            localBitmap = DensityScaler.scaleForPort(localBitmap);
            MarkerOptions localMarkerOptions = new MarkerOptions().anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromBitmap(localBitmap)).position(paramAttachedPoint.attached).is3D(true);
            NavigationOverlay.this.compassMarker = NavigationOverlay.this.tencentMap.addMarker(localMarkerOptions);
            // The compass marker gets a tiny non-zero rotation right after creation and is put
            // into navi state with the second flag set, unlike the car marker.
            NavigationOverlay.this.compassMarker.setRotateAngle(1.0E-005F);
            NavigationOverlay.this.compassMarker.setNaviState(true, true);
            NavigationOverlay.this.compassMarker.setInfoWindowEnable(false);
          }
          // In follow mode the car marker keeps rotation 0 and the map rotates instead, by 360
          // minus the heading; a heading of 90 gives a camera bearing of 270, and a heading of 0
          // gives 360.
          NavigationOverlay.this.carMarker.setRotateAngle(0.0F);
          float f = 360.0F - paramAttachedPoint.direction;
          int i = NavigationOverlay.this.currentSegmentIndex;
          if (i < 0)
            i = 0;
          // A 3D view animates with a 45 degree tilt and a flat view with 0; the same tilt is
          // passed to calculateNavigationLevel2 so the computed zoom matches the animation, and a
          // segment index of -1 before any event is clamped to 0.
          if (NavigationOverlay.this.is3D)
          {
            float level = NavigationOverlay.this.calculateNavigationLevel2(paramAttachedPoint.attached, i, 45.0F, f, true);
            NavigationOverlay.this.tencentMap.animateToNaviPosition(paramAttachedPoint.attached, f, 45.0F, level, true);
          }
          else
          {
            float level = NavigationOverlay.this.calculateNavigationLevel2(paramAttachedPoint.attached, i, 0.0F, f, false);
            NavigationOverlay.this.tencentMap.animateToNaviPosition(paramAttachedPoint.attached, f, 0.0F, level, false);
          }
          NaviLog.log(NaviLog.TAG, "animateToNaviPosition");
        }
        else if (paramAttachedPoint != null)
        {
          // Outside follow mode the camera is left alone: the marker leaves navi state, moves to
          // the snapped point and rotates by the heading itself, and any compass marker is removed
          // so it is rebuilt when follow mode resumes.
          NavigationOverlay.this.carMarker.setNaviState(false, true);
          NavigationOverlay.this.carMarker.setPosition(paramAttachedPoint.attached);
          NavigationOverlay.this.carMarker.setRotateAngle(paramAttachedPoint.direction);
          if (NavigationOverlay.this.compassMarker != null)
          {
            NavigationOverlay.this.compassMarker.remove();
            NavigationOverlay.this.compassMarker = null;
          }
          NaviLog.log(NaviLog.TAG, "Marker setPosition");
        }
        // Only valid attachments are passed on to updateCarPosition.
        if ((paramAttachedPoint != null) && (paramAttachedPoint.isValidAttach))
          NavigationOverlay.this.updateCarPosition(paramAttachedPoint.attached);
      }
    }

    @Override
    public void onUpdateRouteLeftDistance(String paramString, int paramInt)
    {
    }

    @Override
    public void onUpdateRoadSigns(String paramString1, String paramString2)
    {
      // The nav-bar text views only change while showNaviBar is true, so text sent while the bar
      // is hidden is dropped; only the second string is shown.
      if ((paramString2 != null) && (NavigationOverlay.this.showNaviBar))
        NavigationOverlay.this.roadSignText.setText(paramString2);
    }

    @Override
    public void onUpdateSegmentLeftDistance(String paramString, int paramInt)
    {
      // Shows the distance to the next manoeuvre, for example 350 becomes "350" followed by the
      // metre character.
      if (NavigationOverlay.this.showNaviBar)
        NavigationOverlay.this.distanceText.setText(paramInt + "米");
    }

    @Override
    public void onUpdateTraffc(ArrayList<Integer> paramArrayList, ArrayList<LatLng> paramArrayList1)
    {
      // The parameter order is swapped here: the points list goes first and the traffic values
      // second, as updateTrafficLine expects.
      NavigationOverlay.this.updateTrafficLine(paramArrayList1, paramArrayList);
    }

    @Override
    public void onUpdateTurnIcon(String paramString, int paramInt)
    {
      // Reloads the icon bitmap only when the icon index changes or the icon is hidden, so
      // repeated updates with the same index and a visible icon do no asset loading.
      if ((NavigationOverlay.this.turnIconIndex != paramInt) || (!NavigationOverlay.this.isTurnIconVisible()))
      {
        NavigationOverlay.this.turnIconIndex = paramInt;
        NavigationOverlay.this.updateTurnIcon();
      }
    }

    @Override
    public int onVoiceBroadcast(String paramString)
    {
      // Every broadcast string is passed straight to text-to-speech and the callback returns the
      // constant 1.
      NavigationOverlay.this.naviManager.textToSpeech(paramString);
      return 1;
    }

    @Override
    public void showTrafficEvent()
    {
    }
  };
  private OffRouteListener offRouteListener = null;
  private TencentMap tencentMap = null;
  private NavigationManager naviManager = null;
  private Marker carMarker = null;
  private Marker startMarker = null;
  private Marker endMarker = null;
  private Marker compassMarker = null;
  private Polyline routeLine = null;
  /**
   * compassMode and assistCompassMode must both be true for onUpdateMapView to drive the camera;
   * assistCompassMode starts true, so setCompassMode alone switches follow mode on.
   */
  private boolean compassMode = false;
  private boolean assistCompassMode = true;
  private List<LatLng> routePoints = null;
  private LatLng lastPosition = null;
  private int unusedIndex = -1;
  private String unusedText = "";
  private int turnIconType = 0;
  private int turnIconIndex = 0;
  private int naviBarHeight = 0;
  private int naviBarOffset = 0;
  private int compassPadding = 0;
  private int defaultDpValue = 30;
  private boolean is3D = true;
  private int lineMarginLeft = 15;
  private int lineMarginTop = 15;
  private int lineMarginRight = 15;
  private int lineMarginBottom = 15;
  private boolean useDefaultRes = true;
  private boolean showNaviBar = true;
  /**
   * Index of the route point before the last validly attached position, -1 until the first valid
   * update.
   */
  private int currentPointIndex = -1;
  /**
   * Route point index of the current manoeuvre, used for the turn arrow and the zoom calculation;
   * -1 means no manoeuvre has been reported yet.
   */
  private int currentSegmentIndex = -1;
  /**
   * Set when the route line is rebuilt from traffic data and consumed by the next onUpdateMapView
   * to redraw the turn arrow.
   */
  private boolean turnArrowPending = false;
  private boolean markerOverlayVisible = true;
  private boolean useLineMargin = false;
  /**
   * Holds the markers for the cameras currently shown; onShowCamera replaces it, and onHideCamera,
   * addToMap and removeFromMap remove its markers and clear it.
   */
  private List<Marker> cameraMarkers = new ArrayList<Marker>();
  TouchBlockLayout naviBarLayout = null;
  TouchBlockLayout turnInfoLayout = null;
  LinearLayout infoLayout = null;
  ImageView turnIcon = null;
  ImageView dividerImage = null;
  ImageView crossingImage = null;
  /**
   * The crossing image height in dp, converted to pixels once in addOverlayViews and cached in
   * crossingHeightPx, where 0 means not yet converted.
   */
  private int crossingHeightDp = 215;
  private int crossingHeightPx = 0;
  TextView distanceText = null;
  TextView roadSignText = null;
  TextView currentRoadText = null;
  final int turnIconViewId = 1000;
  final int roadSignViewId = 1001;

  /**
   * After this call zoomToNaviRoute uses these four margins, in this order, instead of the padding
   * derived from the screen width and nav bar.
   */
  public void setNavigationLineMargin(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.lineMarginLeft = paramInt1;
    this.lineMarginTop = paramInt2;
    this.lineMarginRight = paramInt3;
    this.lineMarginBottom = paramInt4;
    this.useLineMargin = true;
  }

  public int getNaviBarHight()
  {
    return this.naviBarHeight;
  }

  /**
   * Stores the values without touching views; addOverlayViews recomputes naviBarHeight as 100 dp
   * in pixels when it attaches the bar, which overwrites this value.
   */
  public void setNaviBarHigh(int paramInt1, int paramInt2)
  {
    this.naviBarHeight = paramInt1;
    this.naviBarOffset = paramInt2;
  }

  public LatLng getCarPosition()
  {
    return this.carMarker == null ? null : this.carMarker.getPosition();
  }

  public void setMarkerOvelayVisible(boolean paramBoolean)
  {
    this.markerOverlayVisible = paramBoolean;
  }

  public int getCurrentNaviPointIndex()
  {
    return this.currentPointIndex;
  }

  private void updateCarPosition(LatLng paramLatLng)
  {
  }

  /**
   * Builds the asset name of a turn icon: codes 60, 61 and 62 share the end icon, and any other
   * code maps to its own name, so 5 gives "navi_icon_5.png" and 61 gives "navi_icon_end.png".
   */
  public String getDirectionResId(int paramInt)
  {
    String str;
    switch (paramInt)
    {
    case 60:
    case 61:
    case 62:
      str = "navi_icon_end";
      break;
    default:
      str = "navi_icon_" + String.valueOf(paramInt);
      break;
    }
    return str + ".png";
  }

  /**
   * Loads the icon for turnIconIndex from assets, scales it, and makes the distance, icon and
   * divider visible; it needs tencentMap and turnIcon to exist, which holds once addOverlayViews
   * has built the bar.
   */
  private void updateTurnIcon()
  {
    if (this.showNaviBar)
    {
      String str = getDirectionResId(this.turnIconIndex);
      Context localContext = this.tencentMap.getMapView().getContext();
      Bitmap localBitmap = NaviLog.loadAssetBitmap(localContext, str, this.useDefaultRes);
      localBitmap = DensityScaler.scaleForPort(localBitmap);
      this.turnIcon.setImageBitmap(localBitmap);
      setTurnViewsVisible(true);
    }
  }

  /**
   * Toggles the bar and the map's compass padding only when the value changes and the bar already
   * exists; otherwise only the flag is stored, and addOverlayViews later skips building the views
   * while it is false.
   */
  public void setShowNaviBar(boolean paramBoolean)
  {
    if (paramBoolean != this.showNaviBar)
    {
      this.showNaviBar = paramBoolean;
      if (this.naviBarLayout != null)
      {
        if (this.showNaviBar)
          this.naviBarLayout.setVisibility(0);
        else
          this.naviBarLayout.setVisibility(8);
        if (this.showNaviBar)
          this.tencentMap.setCompassExtraPadding(this.naviBarHeight);
        else
          this.tencentMap.setCompassExtraPadding(0);
      }
    }
  }

  public void setOffrouteListener(OffRouteListener paramOffRouteListener)
  {
    this.offRouteListener = paramOffRouteListener;
  }

  public void setCompassMode(boolean paramBoolean)
  {
    this.compassMode = paramBoolean;
  }

  public void setAsistCompassMode(boolean paramBoolean)
  {
    this.assistCompassMode = paramBoolean;
  }

  public boolean getAsistCompassMode()
  {
    return this.assistCompassMode;
  }

  public boolean getCompassMode()
  {
    return this.compassMode;
  }

  /**
   * Rebuilds routePoints from naviManager.currentRoute and pushes them into the polyline, creating
   * it on the first call; synchronized because routePoints is also rewritten by updateTrafficLine
   * and read by the zoom calculations.
   */
  private synchronized void updateRouteLine()
  {
    Route localRoute = this.naviManager.currentRoute;
    if (localRoute != null)
    {
      // The list is cleared in place rather than replaced, so the same List object is kept across
      // rebuilds.
      if (this.routePoints != null)
        this.routePoints.clear();
      else
        this.routePoints = new ArrayList<LatLng>();
      ArrayList<GeoPoint> localArrayList1 = localRoute.points;
      if (localArrayList1 != null)
      {
        int i = localArrayList1.size();
        if (i > 0)
        {
          for (int j = 0; j < i; j++)
          {
            GeoPoint localGeoPoint = localArrayList1.get(j);
            // Null route points are skipped, so when any are present the indexes into routePoints
            // no longer match those of route.points.
            if (localGeoPoint != null)
            {
              LatLng localLatLng3 = NaviLog.geoPointToLatLng(localGeoPoint);
              this.routePoints.add(localLatLng3);
            }
          }
          // The polyline is created only once and later reused through setPoints, which keeps the
          // arrow style set at creation.
          if (this.routeLine == null)
          {
            PolylineOptions localPolylineOptions = new PolylineOptions();
            localPolylineOptions.addAll(this.routePoints);
            this.routeLine = this.tencentMap.addPolyline(localPolylineOptions);
            this.routeLine.setArrow(true);
          }
          else
          {
            this.routeLine.setPoints(this.routePoints);
          }
          NaviLog.log(NaviLog.TAG, "updateRouteLine,line point size = " + this.routePoints.size());
          // Applies the route's own colour ranges after the points, since the colour indexes refer
          // to positions in the new point list.
          setTrafficColors(this.naviManager.currentRoute.colorRangeValues);
        }
      }
    }
  }

  /**
   * Replaces the route geometry with the points sent in a traffic update and recolours the line;
   * nothing happens when either list is null, and an empty point list leaves routePoints cleared
   * but the polyline unchanged.
   */
  private void updateTrafficLine(ArrayList<LatLng> paramArrayList, ArrayList<Integer> paramArrayList1)
  {
    if ((paramArrayList != null) && (paramArrayList1 != null))
    {
      if (this.routePoints != null)
        this.routePoints.clear();
      else
        this.routePoints = new ArrayList<LatLng>();
      int i = paramArrayList.size();
      if (i > 0)
      {
        for (int j = 0; j < i; j++)
        {
          LatLng localLatLng = paramArrayList.get(j);
          if (localLatLng != null)
            this.routePoints.add(localLatLng);
        }
        if (this.routeLine == null)
        {
          PolylineOptions localPolylineOptions = new PolylineOptions();
          localPolylineOptions.addAll(this.routePoints);
          this.routeLine = this.tencentMap.addPolyline(localPolylineOptions);
          if (this.routeLine != null)
            this.routeLine.setArrow(true);
        }
        else
        {
          this.routeLine.setPoints(this.routePoints);
        }
        // Flags the turn arrow for redrawing, since setPoints or a new polyline does not carry the
        // old arrow's placement.
        this.turnArrowPending = true;
        setTrafficColors(paramArrayList1);
      }
    }
  }

  /**
   * Converts the flat traffic list into two parallel arrays for the polyline, one entry per group
   * of three values; for example, 10 values give 3 segments and the tenth value is ignored.
   */
  private void setTrafficColors(ArrayList<Integer> paramArrayList)
  {
    if ((this.routeLine != null) && (paramArrayList != null))
    {
      int j = paramArrayList.size() / 3;
      int[] arrayOfInt1 = new int[j];
      int[] arrayOfInt2 = new int[j];
      fillTrafficColors(arrayOfInt1, arrayOfInt2, paramArrayList);
      this.routeLine.setColors(arrayOfInt1, arrayOfInt2);
    }
  }

  // the traffic list holds three values per segment: the status first, the point index second
  private void fillTrafficColors(int[] paramArrayOfInt1, int[] paramArrayOfInt2, ArrayList<Integer> paramArrayList)
  {
    if (paramArrayList != null)
    {
      int i = paramArrayList.size();
      if (i > 0)
      {
        // Each k reads only positions k*3 and k*3+1; the third value of every triple is never
        // read.
        int j = i / 3;
        for (int k = 0; k < j; k++)
        {
          int n = paramArrayList.get(k * 3).intValue();
          // Status codes 0, 1 and 2 map to the line colour indexes 4, 3 and 2, and any other
          // status, including negative ones, maps to 6.
          switch (n)
          {
          case 0:
            paramArrayOfInt1[k] = 4;
            break;
          case 1:
            paramArrayOfInt1[k] = 3;
            break;
          case 2:
            paramArrayOfInt1[k] = 2;
            break;
          default:
            paramArrayOfInt1[k] = 6;
            break;
          }
          paramArrayOfInt2[k] = paramArrayList.get(k * 3 + 1).intValue();
        }
      }
    }
  }

  /**
   * A null manager is ignored, so the previous manager and its callback stay in place.
   */
  public void setNaviManager(NavigationManager paramNavigationManager)
  {
    if (paramNavigationManager != null)
    {
      this.naviManager = paramNavigationManager;
      this.naviManager.setCallback(this.naviCallback);
    }
  }

  /**
   * Clears camera markers left from an earlier session, re-registers the callback that
   * removeFromMap cleared, stores the map, then builds everything through populate; setNaviManager
   * must have been called first, since populate reads naviManager.currentRoute.
   */
  public void addToMap(TencentMap paramTencentMap, boolean paramBoolean)
  {
    NaviLog.log(NaviLog.TAG, "showNaviOverlay,addToMap");
    if (this.cameraMarkers != null)
    {
      int i = this.cameraMarkers.size();
      if (i > 0)
      {
        for (int j = 0; j < i; j++)
          this.cameraMarkers.get(j).remove();
        this.cameraMarkers.clear();
      }
    }
    if (this.naviManager != null)
      this.naviManager.setCallback(this.naviCallback);
    this.tencentMap = paramTencentMap;
    Context localContext = this.tencentMap.getMapView().getContext();
    populate(localContext, paramBoolean);
  }

  /**
   * Builds the nav bar once: a horizontal bar holding a vertical block with the distance above the
   * turn icon, a divider, then the road sign text; each part is created only when its field is
   * null, so repeated calls add nothing.
   */
  private void initNaviViews(Context paramContext)
  {
    if (this.naviBarLayout == null)
    {
      this.naviBarLayout = new TouchBlockLayout(paramContext);
      // Gravity 16 centres the children vertically and orientation 0 lays them out horizontally;
      // the background nine-patch is built from the bitmap's own chunk, and a missing asset leaves
      // the bar without a background.
      this.naviBarLayout.setGravity(16);
      this.naviBarLayout.setOrientation(0);
      Bitmap localBitmap = NaviLog.loadAssetBitmap(paramContext, "bg_navigate.9.png", this.useDefaultRes);
      if (localBitmap != null)
      {
        byte[] arrayOfByte = localBitmap.getNinePatchChunk();
        NinePatchDrawable localDrawable = new NinePatchDrawable(paramContext.getResources(), localBitmap, arrayOfByte, new Rect(), null);
        this.naviBarLayout.setBackgroundDrawable(localDrawable);
      }
    }
    if (this.turnInfoLayout == null)
    {
      this.turnInfoLayout = new TouchBlockLayout(paramContext);
      this.turnInfoLayout.setOrientation(1);
      this.turnInfoLayout.setGravity(1);
      // A 10 dp margin in pixels, for example 30 at density 3.0; a result of 0 or less falls back
      // to 20 pixels.
      int i = (int)(10.0F * paramContext.getResources().getDisplayMetrics().density);
      if (i <= 0)
        i = 20;
      this.distanceText = new TextView(paramContext);
      this.distanceText.setTextColor(-1);
      this.distanceText.setTextSize(15.0F);
      this.distanceText.setGravity(1);
      this.distanceText.setText("");
      LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
      this.turnInfoLayout.addView(this.distanceText, localLayoutParams1);
      this.turnIcon = new ImageView(paramContext);
      this.turnIcon.setScaleType(ImageView.ScaleType.CENTER);
      Bitmap localBitmap = NaviLog.loadAssetBitmap(paramContext, "navi_icon_1.png", this.useDefaultRes);
      this.turnIcon.setImageBitmap(localBitmap);
      this.turnIcon.setId(1000);
      LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2, 1.0F);
      this.turnInfoLayout.addView(this.turnIcon, localLayoutParams2);
      LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
      localLayoutParams3.setMargins(i, i, i, i);
      // The turn block goes into the bar before the divider and the road sign, and this order
      // fixes their left-to-right placement.
      this.naviBarLayout.addView(this.turnInfoLayout, localLayoutParams3);
    }
    if (this.dividerImage == null)
    {
      this.dividerImage = new ImageView(paramContext);
      this.dividerImage.setScaleType(ImageView.ScaleType.CENTER);
      Bitmap localBitmap = NaviLog.loadAssetBitmap(paramContext, "navi_layout_div.9.png", this.useDefaultRes);
      if (localBitmap != null)
      {
        byte[] arrayOfByte = localBitmap.getNinePatchChunk();
        NinePatchDrawable localDrawable = new NinePatchDrawable(paramContext.getResources(), localBitmap, arrayOfByte, new Rect(), null);
        this.dividerImage.setBackgroundDrawable(localDrawable);
      }
      // The divider fills the bar height with 6 dp top and bottom margins, falling back to 10
      // pixels when the conversion gives 0 or less.
      LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -1);
      int j = (int)(6.0F * paramContext.getResources().getDisplayMetrics().density);
      if (j <= 0)
        j = 10;
      localLayoutParams4.topMargin = j;
      localLayoutParams4.bottomMargin = j;
      this.naviBarLayout.addView(this.dividerImage, localLayoutParams4);
    }
    if (this.roadSignText == null)
    {
      this.roadSignText = new TextView(paramContext);
      this.roadSignText.setTextColor(-1);
      this.roadSignText.setTextSize(25.0F);
      this.roadSignText.setGravity(17);
      this.roadSignText.setText("下个路口");
      this.roadSignText.setId(1001);
      LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2, 1.0F);
      this.naviBarLayout.addView(this.roadSignText, localLayoutParams5);
    }
  }

  /**
   * Attaches the nav bar, the current-road box and the crossing image to the map view, but only
   * while showNaviBar is true; each view is built when its field is null and attached when
   * indexOfChild reports it missing, so calling this again after a removal re-attaches the
   * existing views.
   */
  private void addOverlayViews(Context paramContext)
  {
    if ((this.showNaviBar) && (paramContext != null))
    {
      if (this.naviBarLayout == null)
      {
        initNaviViews(paramContext);
        if (!this.showNaviBar)
          this.naviBarLayout.setVisibility(8);
      }
      if (this.currentRoadText == null)
      {
        // The current-road box is built hidden (GONE), centred horizontally at the bottom of the
        // map with a 20 pixel margin.
        this.infoLayout = new LinearLayout(paramContext);
        this.infoLayout.setGravity(16);
        Bitmap localBitmap = NaviLog.loadAssetBitmap(paramContext, "navi_info.png", this.useDefaultRes);
        BitmapDrawable localBitmapDrawable = new BitmapDrawable(paramContext.getResources(), localBitmap);
        this.infoLayout.setBackgroundDrawable(localBitmapDrawable);
        this.infoLayout.setGravity(17);
        this.currentRoadText = new TextView(paramContext);
        this.currentRoadText.setTextColor(-16777216);
        this.currentRoadText.setTextSize(25.0F);
        this.currentRoadText.setGravity(17);
        this.currentRoadText.setText("当前道路");
        this.infoLayout.addView(this.currentRoadText);
        this.infoLayout.setVisibility(8);
      }
      if (this.tencentMap.getMapView().indexOfChild(this.infoLayout) < 0)
      {
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(-2, -2);
        localLayoutParams1.gravity = 81;
        localLayoutParams1.bottomMargin = 20;
        MapView localMapView1 = this.tencentMap.getMapView();
        LinearLayout localLinearLayout = this.infoLayout;
        localMapView1.addView(localLinearLayout, localLayoutParams1);
      }
      if (this.tencentMap.getMapView().indexOfChild(this.naviBarLayout) < 0)
      {
        // Fixes the bar at 100 dp in pixels, for example 300 at density 3.0, and pushes the map's
        // compass down by that height so it is not drawn under the bar.
        this.naviBarHeight = (int)(100.0F * paramContext.getResources().getDisplayMetrics().density);
        if (this.naviBarHeight <= 0)
          this.naviBarHeight = 100;
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(-1, this.naviBarHeight);
        localLayoutParams2.gravity = 48;
        if (this.showNaviBar)
          this.tencentMap.setCompassExtraPadding(this.naviBarHeight);
        MapView localMapView2 = this.tencentMap.getMapView();
        LinearLayout localLinearLayout = this.naviBarLayout;
        localMapView2.addView(localLinearLayout, localLayoutParams2);
      }
      // The crossing image spans the full width at the top, at crossingHeightDp converted to
      // pixels, and starts INVISIBLE until an enlargement arrives.
      if (this.crossingImage == null)
      {
        this.crossingImage = new ImageView(paramContext);
        if (this.crossingHeightPx == 0)
        {
          int i = this.crossingHeightDp;
          this.crossingHeightPx = NaviLog.dpToPx(paramContext, i);
        }
      }
      if (this.tencentMap.getMapView().indexOfChild(this.crossingImage) < 0)
      {
        FrameLayout.LayoutParams localLayoutParams3 = new FrameLayout.LayoutParams(-1, this.crossingHeightPx);
        localLayoutParams3.gravity = 48;
        this.tencentMap.getMapView().addView(this.crossingImage, localLayoutParams3);
        this.crossingImage.setVisibility(4);
      }
    }
  }

  /**
   * Removes the polyline and detaches the current-road box and the nav bar from the given map
   * view; the crossing image and all markers stay, and routeLine is recreated on the next
   * updateRouteLine.
   */
  public void updateOverlayView(MapView paramMapView)
  {
    if (this.routeLine != null)
    {
      this.routeLine.remove();
      this.routeLine = null;
    }
    if ((this.infoLayout != null) && (paramMapView != null) && (paramMapView != null) && (paramMapView.indexOfChild(this.infoLayout) >= 0))
      paramMapView.removeView(this.infoLayout);
    if ((this.naviBarLayout != null) && (paramMapView != null) && (paramMapView.indexOfChild(this.naviBarLayout) >= 0))
      paramMapView.removeView(this.naviBarLayout);
  }

  /**
   * Unregisters the callback first so no further navigation event recreates the markers being
   * removed; the views stay in their fields, so a later addToMap re-attaches them instead of
   * building new ones.
   */
  public void removeFromMap()
  {
    if (this.naviManager != null)
      this.naviManager.setCallback(null);
    if (this.cameraMarkers != null)
    {
      int i = this.cameraMarkers.size();
      if (i > 0)
      {
        for (int j = 0; j < i; j++)
          this.cameraMarkers.get(j).remove();
        this.cameraMarkers.clear();
      }
    }
    if (this.tencentMap != null)
    {
      if (this.compassMarker != null)
      {
        this.compassMarker.remove();
        this.compassMarker = null;
      }
      if (this.endMarker != null)
      {
        this.endMarker.remove();
        this.endMarker = null;
      }
      if (this.startMarker != null)
      {
        this.startMarker.remove();
        this.startMarker = null;
      }
      if (this.carMarker != null)
      {
        this.carMarker.remove();
        this.carMarker = null;
      }
      if (this.routeLine != null)
      {
        this.routeLine.remove();
        this.routeLine = null;
      }
      // The compass padding is reset only when the bar was actually attached.
      if ((this.naviBarLayout != null) && (this.tencentMap != null) && (this.tencentMap.getMapView() != null) && (this.tencentMap.getMapView().indexOfChild(this.naviBarLayout) >= 0))
      {
        this.tencentMap.getMapView().removeView(this.naviBarLayout);
        this.tencentMap.setCompassExtraPadding(0);
      }
      if ((this.crossingImage != null) && (this.tencentMap != null) && (this.tencentMap.getMapView() != null) && (this.tencentMap.getMapView().indexOfChild(this.crossingImage) >= 0))
        this.tencentMap.getMapView().removeView(this.crossingImage);
    }
  }

  /**
   * Adds the overlay views, then, when a map is set, redraws the route line and places or moves
   * the start and end markers for naviManager.currentRoute; addToMap calls it after storing the
   * map.
   */
  public void populate(Context paramContext, boolean paramBoolean)
  {
    addOverlayViews(paramContext);
    if (this.tencentMap != null)
    {
      // The compass padding is fixed once at 30 dp and is later added to naviBarHeight as the top
      // inset for calculateNavigationLevel2.
      if (this.compassPadding == 0)
        this.compassPadding = NaviLog.dpToPx(paramContext, this.defaultDpValue);
      NaviLog.log(NaviLog.TAG, "populate navigationoverlay");
      updateRouteLine();
      Route localRoute = this.naviManager.currentRoute;
      if (localRoute != null)
      {
        LatLng localLatLng;
        // Markers are created only when markerOverlayVisible is true, but existing ones are always
        // moved to the route's current start and end, so a new route after a reroute moves them.
        if (this.startMarker == null)
        {
          if (this.markerOverlayVisible)
          {
            Bitmap localBitmap = NaviLog.loadAssetBitmap(paramContext, "line_strat_point.png", this.useDefaultRes);
            localBitmap = DensityScaler.scaleForPort(localBitmap);
            localLatLng = NaviLog.geoPointToLatLng(localRoute.start.point);
            MarkerOptions localMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(localBitmap)).position(localLatLng).anchor(0.5F, 0.5F);
            this.startMarker = this.tencentMap.addMarker(localMarkerOptions);
            this.startMarker.setInfoWindowEnable(false);
          }
        }
        else
        {
          localLatLng = NaviLog.geoPointToLatLng(localRoute.start.point);
          this.startMarker.setPosition(localLatLng);
        }
        if (this.endMarker == null)
        {
          if (this.markerOverlayVisible)
          {
            Bitmap localBitmap = NaviLog.loadAssetBitmap(paramContext, "line_end_point.png", this.useDefaultRes);
            localBitmap = DensityScaler.scaleForPort(localBitmap);
            localLatLng = NaviLog.geoPointToLatLng(localRoute.dest.point);
            MarkerOptions localMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(localBitmap)).position(localLatLng).anchor(0.5F, 0.5F);
            this.endMarker = this.tencentMap.addMarker(localMarkerOptions);
            this.endMarker.setInfoWindowEnable(false);
          }
        }
        else
        {
          localLatLng = NaviLog.geoPointToLatLng(localRoute.dest.point);
          this.endMarker.setPosition(localLatLng);
        }
        // When the flag is false the road sign shows a summary built from the route's total
        // distance and time in minutes, and the turn views are hidden until updateTurnIcon shows
        // them again.
        if ((!paramBoolean) && (this.roadSignText != null))
        {
          String str = "全程" + localRoute.totalDistance + ",约需" + localRoute.totalTime + "分钟";
          this.roadSignText.setText(str);
        }
        if (!paramBoolean)
          setTurnViewsVisible(false);
      }
    }
  }

  /**
   * Fits the camera to the bounds of every non-null point of the current route; it does nothing
   * without a route or points, and needs tencentMap set.
   */
  public void zoomToNaviRoute()
  {
    Route localRoute = this.naviManager.currentRoute;
    if (localRoute != null)
    {
      ArrayList<GeoPoint> localArrayList = localRoute.points;
      if (localArrayList != null)
      {
        int i = localArrayList.size();
        if (i > 0)
        {
          LatLngBounds.Builder localBuilder = new LatLngBounds.Builder();
          for (int j = 0; j < i; j++)
          {
            GeoPoint localGeoPoint = localArrayList.get(j);
            if (localGeoPoint != null)
            {
              LatLng localLatLng1 = NaviLog.geoPointToLatLng(localGeoPoint);
              localBuilder.include(localLatLng1);
            }
          }
          LatLngBounds localLatLngBounds = localBuilder.build();
          if (this.useLineMargin)
          {
            this.tencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(localLatLngBounds, this.lineMarginLeft, this.lineMarginTop, this.lineMarginRight, this.lineMarginBottom));
          }
          else
          {
            // The nav-bar allowance is its height while the bar exists and is VISIBLE, and 15
            // pixels otherwise.
            int k = ((this.naviBarLayout == null) || (this.naviBarLayout.getVisibility() != 0)) ? 15 : this.naviBarHeight;
            MapView localMapView = this.tencentMap.getMapView();
            // The base padding is 20 percent of the map width, and the third padding argument also
            // gets the nav-bar allowance; for a 1080 pixel map with a visible 300 pixel bar the
            // values are 216, 216, 516 and 216, and with the bar hidden 216, 216, 231 and 216.
            int n = (int)(localMapView.getWidth() * 0.2D);
            this.tencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(localLatLngBounds, n, n, k + n, n));
          }
        }
      }
    }
  }

  /**
   * Shows or hides the distance text, turn icon and divider together, using GONE when hidden so
   * the road sign takes the freed space; each view is changed only when its state differs.
   */
  void setTurnViewsVisible(boolean paramBoolean)
  {
    int i;
    if (paramBoolean)
      i = 0;
    else
      i = 8;
    if ((this.distanceText != null) && (this.distanceText.getVisibility() != i))
      this.distanceText.setVisibility(i);
    if ((this.turnIcon != null) && (this.turnIcon.getVisibility() != i))
      this.turnIcon.setVisibility(i);
    if ((this.dividerImage != null) && (this.dividerImage.getVisibility() != i))
      this.dividerImage.setVisibility(i);
  }

  /**
   * False when the icon has not been built yet, so onUpdateTurnIcon then takes the reload path.
   */
  boolean isTurnIconVisible()
  {
    boolean bool = false;
    if ((this.turnIcon != null) && (this.turnIcon.getVisibility() == 0))
      bool = true;
    return bool;
  }

  public void setUseDefaultRes(boolean paramBoolean)
  {
    if (this.useDefaultRes != paramBoolean)
      this.useDefaultRes = paramBoolean;
  }

  public boolean isNavigationLineNull()
  {
    return this.routeLine == null;
  }

  /**
   * Asks the map for a zoom level that fits the given position and the route point at the given
   * index; an index at or past the end fits the position alone, and with no position or no route
   * points it returns 0.
   */
  public float calculateNavigationLevel(LatLng paramLatLng, int paramInt, float paramFloat, boolean paramBoolean)
  {
    float f = 0.0F;
    if ((paramLatLng != null) && (this.routePoints != null))
    {
      int j = this.routePoints.size();
      if (j > 0)
      {
        LatLngBounds.Builder localBuilder = new LatLngBounds.Builder();
        localBuilder.include(paramLatLng);
        LatLng localLatLng = null;
        if (paramInt < j)
          localLatLng = this.routePoints.get(paramInt);
        if (localLatLng != null)
          localBuilder.include(localLatLng);
        f = this.tencentMap.calNaviLevel(localBuilder.build(), paramFloat, this.naviBarHeight, paramBoolean);
      }
    }
    return f;
  }

  /**
   * Asks the map for a follow-camera zoom from the position, the route point at the given index,
   * the tilt and the bearing, then adds 0.3 to the result; it returns 0 when there is no position
   * or no route points.
   */
  public float calculateNavigationLevel2(LatLng paramLatLng, int paramInt, float paramFloat1, float paramFloat2, boolean paramBoolean)
  {
    float f = 0.0F;
    if ((paramLatLng != null) && (this.routePoints != null))
    {
      int i = this.routePoints.size();
      if (i > 0)
      {
        LatLng localLatLng = paramInt < i ? this.routePoints.get(paramInt) : null;
        // The top inset is the nav-bar height plus the compass padding, for example 300 plus 90
        // gives 390 pixels.
        int j = this.naviBarHeight + this.compassPadding;
        f = (float)(this.tencentMap.calNaviLevel2(paramLatLng, localLatLng, paramFloat1, paramFloat2, j, paramBoolean) + 0.3D);
      }
    }
    return f;
  }

  public void set3D(boolean paramBoolean)
  {
    this.is3D = paramBoolean;
  }

  /**
   * Builds one marker per camera, skipping null entries and cameras whose type gets no marker; it
   * returns null for a null or empty list and otherwise a list that may be empty.
   */
  private ArrayList<Marker> createCameraMarkers(ArrayList<ElectronicEye> paramArrayList)
  {
    ArrayList<Marker> localArrayList = null;
    if (paramArrayList != null)
    {
      int i = paramArrayList.size();
      if (i > 0)
      {
        localArrayList = new ArrayList<Marker>();
        for (int j = 0; j < i; j++)
        {
          ElectronicEye localElectronicEye = paramArrayList.get(j);
          if (localElectronicEye != null)
          {
            Marker localMarker = createCameraMarker(localElectronicEye);
            if (localMarker != null)
              localArrayList.add(localMarker);
          }
        }
      }
    }
    return localArrayList;
  }

  /**
   * Picks the marker asset from the camera type; types 3 and 4 use the speed value, so a speed of
   * 60 gives "marker_speed_60.png".
   */
  private Marker createCameraMarker(ElectronicEye paramElectronicEye)
  {
    Marker localMarker = null;
    if (paramElectronicEye != null)
    {
      String str;
      switch (paramElectronicEye.eyeType)
      {
      case 1:
        str = "marker_watcher_light.png";
        break;
      case 2:
        str = "marker_watcher_normal.png";
        break;
      case 3:
        str = "marker_speed_" + paramElectronicEye.speed + ".png";
        break;
      case 4:
        str = "marker_speed_" + paramElectronicEye.speed + ".png";
        break;
      case 5:
        str = "marker_watcher_bus.png";
        break;
      case 6:
        str = "marker_watcher_single.png";
        break;
      case 7:
        str = "marker_watcher_emergency.png";
        break;
      case 8:
        str = "marker_watcher_bicycle.png";
        break;
      // Any other type gets no asset name, so no marker is added and null is returned.
      default:
        str = null;
        break;
      }
      if (str != null)
      {
        Context localContext = this.tencentMap.getMapView().getContext();
        Bitmap localBitmap = NaviLog.loadAssetBitmap(localContext, str, this.useDefaultRes);
        localBitmap = DensityScaler.scaleForLand(localBitmap);
        // The anchor at the horizontal middle and bottom edge puts the icon's lower tip on the
        // camera's location; these icons are scaled with scaleForLand, not scaleForPort.
        MarkerOptions localMarkerOptions = new MarkerOptions().anchor(0.5F, 1.0F).icon(BitmapDescriptorFactory.fromBitmap(localBitmap)).position(paramElectronicEye.mapPoint);
        localMarker = this.tencentMap.addMarker(localMarkerOptions);
        if (localMarker != null)
          localMarker.setInfoWindowEnable(false);
      }
    }
    return localMarker;
  }

  /**
   * The nav bar's container, which returns true from onTouchEvent so touches on the bar are
   * consumed there and do not reach the map view underneath.
   */
  public class TouchBlockLayout extends LinearLayout
  {
    public TouchBlockLayout(Context paramContext)
    {
      super(paramContext);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
      return true;
    }
  }
}
