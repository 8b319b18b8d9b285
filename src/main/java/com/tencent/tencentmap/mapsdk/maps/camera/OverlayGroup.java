/*
 * Holds a list of overlays and paints them in two passes. draw paints every overlay that is not a
 * RouteLabel, and drawTopOverlays paints only the RouteLabel ones. Both passes paint the selected
 * overlay last so that it sits above the rest. hitTest cycles through the list starting after the
 * previous hit, so repeated taps on stacked overlays pick each one in turn, and it reports the
 * winner to the select listener. The methods that read the list are synchronized on the group.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import java.util.ArrayList;

public abstract class OverlayGroup<T extends OverlayContainer<E>, E extends Overlay> implements Overlay {

    /**
     * Called from hitTest with the group's container, the overlay that was hit and its position in
     * the list.
     */
    public static interface SelectListener<T extends Overlay> {
        void onSelected(OverlayContainer<T> container, T overlay, int singleDotIndex);
    }

    private ArrayList<E> overlays;
    private int selectedIndex = -1;//当前选中索引
    private int hitIndex = -1;//当前点击索引
    private T container;
    private SelectListener<E> selectListener;

    public synchronized void drawTopOverlays(GlContext gl, MapCamera mapCamera) {
        // The selected position is skipped in the loop and painted after it, so it lands on top;
        // with the -1 sentinel nothing is skipped.
        int hitIndex = getSelectedIndex();
        int size = size();
        for (int pos = 0; pos < size; ++pos) {
            if (hitIndex != pos) {
                E overlay = null;
                overlay = getOverlay(pos);
                if (overlay != null) {
                	if(overlay instanceof RouteLabel){
                        overlay.draw(gl, mapCamera);
                	}
                }
            }
        }

        // getSelected returns null for -1 or an out-of-range index, so no extra draw happens in
        // those cases.
        E overlay = getSelected();
        if (overlay != null) {
        	if(overlay instanceof RouteLabel){
                overlay.draw(gl, mapCamera);
        	}
        }
    }

    @Override
    public synchronized void draw(GlContext gl, MapCamera mapCamera) {
    	int hitIndex = getSelectedIndex();
        int size = size();
        for (int pos = 0; pos < size; ++pos) {
            if (hitIndex != pos) {
                E overlay = null;
                overlay = getOverlay(pos);
                if (overlay != null) {
                    if(!(overlay instanceof RouteLabel)){
                        overlay.draw(gl, mapCamera);
                    }
                }
            }
        }

        E overlay = getSelected();
        if (overlay != null) {
			if (!(overlay instanceof RouteLabel)) {
				overlay.draw(gl, mapCamera);
			}
		}
    }

    @Override
    public synchronized boolean hitTest(MapCamera mapCamera, float x, float y) {
    	 if (overlays == null) {
             return false;
         }
         int size = overlays.size();

         // 从上次命中位置的下一个开始轮询
         for (int i = 0; i < size; ++i) {
             // Example: size 4 and last hit 2 probe positions 3, 0, 1, 2 in that order; with
             // hitIndex still -1 the scan starts at 0.
             int pos = (hitIndex + i + 1) % size;
             Overlay overlay = overlays.get(pos);
             if (overlay.hitTest(mapCamera, x, y)) {
                 // Only hitIndex changes here; selectedIndex, which decides draw order, is left as
                 // it was.
                 this.hitIndex = pos;
                 if (selectListener != null) {
                     ((SelectListener) selectListener).onSelected(container, overlay, pos);
                 }
                 return true;
             }
         }
		return false;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public synchronized E getSelected() {
        // Returns null when the list is unset, for the -1 sentinel, or for an index past the end
        // after the list shrank.
        if (overlays == null || selectedIndex < 0 || overlays.size() <= selectedIndex) {
            return null;
        }
        return overlays.get(selectedIndex);
    }

    public synchronized int size() {
        return overlays == null ? 0 : overlays.size();
    }

    public synchronized E getOverlay(int index) {
        if (overlays == null || index < 0 || overlays.size() <= index) {
            return null;
        }
        return overlays.get(index);
    }

}
