/*
 * Forwards marker and info-window operations to a MapController, and every forwarding method
 * checks the reference first. After release, or when built with null, setters do nothing and
 * getters return null, 0 or false, so callers cannot tell a released delegate from a marker that
 * is missing, hidden or transparent.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import com.tencent.tencentmap.mapsdk.maps.InfoWindowAnimationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class MarkerDelegate
{
  /**
   * Becomes null after release, and every method checks it before forwarding.
   */
  private MapController delegate = null;

  public MarkerDelegate(MapController delegate) {
    this.delegate = delegate;
  }

  /**
   * Only clears the reference; the controller and its markers are left as they are.
   */
  public void release() {
    if (this.delegate != null)
      this.delegate = null;
  }

  /**
   * The second delegate is handed through unchanged; the result is null once released.
   */
  public final Marker addMarker(MarkerOptions markerOptions, MarkerDelegate markerDelegate)
  {
    return this.delegate != null ? this.delegate.addMarker(markerOptions, markerDelegate) : null;
  }

  /**
   * Markers are addressed by their string id throughout.
   */
  public final void removeMarker(String id)
  {
    if (this.delegate != null)
      this.delegate.removeMarker(id);
  }

  public final void setMarkerAnchor(String id, float x, float y)
  {
    if (this.delegate != null)
      this.delegate.setMarkerAnchor(id, x, y);
  }

  public final void setMarkerFlat(String id, boolean flat)
  {
    if (this.delegate != null)
      this.delegate.setMarkerFlat(id, flat);
  }

  public final void setMarkerIcon(String id, BitmapDescriptor image)
  {
    if (this.delegate != null)
      this.delegate.setMarkerIcon(id, image);
  }

  public final void setMarkerPosition(String id, LatLng latlng)
  {
    if (this.delegate != null)
      this.delegate.setMarkerPosition(id, latlng);
  }

  public final void setMarkerTitle(String id, String title)
  {
    if (this.delegate != null)
      this.delegate.setMarkerTitle(id, title);
  }

  public final LatLng getMarkerPosition(String id)
  {
    return this.delegate != null ? this.delegate.getMarkerPosition(id) : null;
  }

  public final void setMarkerSnippet(String id, String snippet)
  {
    if (this.delegate != null)
      this.delegate.setMarkerSnippet(id, snippet);
  }

  public final void setMarkerClickable(String id, boolean clickable)
  {
    if (this.delegate != null)
      this.delegate.setMarkerClickable(id, clickable);
  }

  public final void clearMarkers()
  {
    if (this.delegate != null)
      this.delegate.clearMarkers();
  }

  public final void setInfoWindowAdapter(TencentMap.InfoWindowAdapter adapter)
  {
    if (this.delegate != null)
      this.delegate.setInfoWindowAdapter(adapter);
  }

  /**
   * Returns null once released, so callers must check before using the manager.
   */
  public final InfoWindowAnimationManager getInfoWindowAnimationManager()
  {
    return this.delegate == null ? null : this.delegate.getInfoWindowAnimationManager();
  }

  public final void setOnMarkerDragListener(TencentMap.OnMarkerDragListener lis)
  {
    if (this.delegate != null)
      this.delegate.setOnMarkerDragListener(lis);
  }

  public final void setOnTrafficUpdateListener(TencentMap.OnTrafficUpdateListener lis)
  {
    if (this.delegate != null)
      this.delegate.setOnTrafficUpdateListener(lis);
  }

  public final void setMarkerAlpha(String markerId, float alpha)
  {
    if (this.delegate != null)
      this.delegate.setMarkerAlpha(markerId, alpha);
  }

  /**
   * The 0 returned after release looks the same as a fully transparent marker.
   */
  public final float getMarkerAlpha(String markerId)
  {
    return this.delegate != null ? this.delegate.getMarkerAlpha(markerId) : 0.0F;
  }

  /**
   * Both flags are passed through as they are; how isSubFlag combines with visible is decided by
   * the controller.
   */
  public final void setMarkerVisibilityFlags(String markerId, boolean visible, boolean isSubFlag)
  {
    if (this.delegate != null)
      this.delegate.setMarkerVisibilityFlags(markerId, visible, isSubFlag);
  }

  public void startMarkerAnimation(String markIdentifier, Animation animation)
  {
    if (this.delegate != null)
      this.delegate.startMarkerAnimation(markIdentifier, animation);
  }

  /**
   * Returns false when released, whatever the marker's real state.
   */
  public boolean isMarkerVisible(String markerId) {
    return this.delegate != null ? this.delegate.isMarkerVisible(markerId) : false;
  }

  public void setAnimationListener(String identifier, AnimationListener listener) {
    if (this.delegate != null)
      this.delegate.setAnimationListener(identifier, listener);
  }

  public void setMarkerRotation(String markIdentifier, float rotation)
  {
    if (this.delegate != null)
      this.delegate.setMarkerRotation(markIdentifier, rotation);
  }

  public void setMarkerVisible(String markIdentifier, boolean visibility)
  {
    if (this.delegate != null)
      this.delegate.setMarkerVisible(markIdentifier, visibility);
  }

  /**
   * Returns false when released, the same as a marker that cannot be dragged.
   */
  public boolean isMarkerDraggable(String markerId) {
    return this.delegate != null ? this.delegate.isMarkerDraggable(markerId) : false;
  }

  public void setMarkerDraggable(String markerId, boolean draggable) {
    if (this.delegate != null)
      this.delegate.setMarkerDraggable(markerId, draggable);
  }

  public void setMarkerInfoWindowOffset(String markerId, int xOffset, int yOffset) {
    if (this.delegate != null)
      this.delegate.setMarkerInfoWindowOffset(markerId, xOffset, yOffset);
  }

  /**
   * Applies new options to an existing marker id; nothing happens once released.
   */
  public void updateMarker(String markerId, MarkerOptions markerOptions) {
    if (this.delegate != null)
      this.delegate.updateMarker(markerId, markerOptions);
  }

  public void setMarkerScale(String markerId, float scaleFactor) {
    if (this.delegate != null)
      this.delegate.setMarkerScale(markerId, scaleFactor);
  }

  public final void showInfoWindow(String identifier) {
    if (this.delegate != null)
      this.delegate.showInfoWindow(identifier);
  }

  public final void hideInfoWindow(String identifier) {
    if (this.delegate != null)
      this.delegate.hideInfoWindow(identifier);
  }

  /**
   * Returns false when released, the same as an info window that is hidden.
   */
  public final boolean isInfoWindowShown(String identifier) {
    return this.delegate != null ? this.delegate.isInfoWindowShown(identifier) : false;
  }
}
