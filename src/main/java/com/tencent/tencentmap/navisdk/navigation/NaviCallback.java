/*
 * Callback interface through which navigation progress is pushed out: remaining distances, road
 * signs, turn icons, tips, lane and enlargement pictures, cameras, GPS state, rerouting, arrival,
 * mountain road entry and exit, and traffic colors. Several events come as show and hide pairs:
 * lane picture, service info, camera, school warning, and the camera and crossing enlargements. An
 * implementation that shows a view on a show call has a matching hide call on which to remove it.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public interface NaviCallback {
    void onUpdateRouteLeftDistance(String routeid, int leftMeter);

    void onUpdateSegmentLeftDistance(String segmentid, int leftMeter);

    void onUpdateRoadSigns(String roadid, String roadName);

    void onUpdateTurnIcon(String roadid, int turnIcon);

    void onShowTipInfo(String routeid, TipInfo tipInfo);

    void onShowLanePicture(String routeid, LaneInfo laneInfo);

    void onHideLanePicture();

    /**
     * Takes the same two types that PointPair groups together.
     */
    void onUpdateMapView(String routeid, AttachedPoint attachedpoint, EventPoint eventPoint);

    void onTurnStart();

    void onTurnCompleted();

    int onVoiceBroadcast(String tts);

    void onGpsSwitched(boolean gpsSignalLost);

    void onGpsStatusChanged(boolean statusNormal);

    void onSatelliteValidCountChanged(int no);

    void onRecomputeRouteStarted();

    void onRecomputeRouteFinished(boolean success);

    void onArriveDestination();

    void onEnterMountainRoad();

    void onExitMountainRoad();

    void onOffRoute();

    void onShowServiceInfo(ServicePoint servicePoint);

    void onHideServiceInfo();

    void onShowCamera(String routeid, ArrayList<ElectronicEye> cameraList);

    void onHideCamera();

    void onHideTipIcon();

    void onShowWarningSchool(LatLng prompt);

    void onHideWarningSchool();

    void onShowCameraEnlargement(String routeid, Drawable drawable);

    void onHideCameraEnlargement();

    void onShowCrossingEnlargement(String routeid, Drawable drawable);

    void onHideCrossingEnlargement();

    void onUpdateTraffc(ArrayList<Integer> colors, ArrayList<LatLng> latLngs);


    /**
     * The only member written with an explicit public modifier; this changes nothing, since
     * interface methods are implicitly public.
     */
    public void showTrafficEvent();
}
