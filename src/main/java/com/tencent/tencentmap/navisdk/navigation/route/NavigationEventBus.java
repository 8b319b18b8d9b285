/*
 * Fans navigation events out to registered RouteListener objects through one shared instance,
 * which getInstance creates on first use. NavigationController2 calls the notify methods as routes
 * change and fixes arrive; each method walks the listeners field, skips null entries and forwards
 * one event. setTrafficInfo also caches the event point so that notifyDistance can report its
 * value6.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.tencentmap.navisdk.navigation.route.GuidanceListener.GuidanceInfo;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class NavigationEventBus {
    private static NavigationEventBus instance;
    /**
     * Listeners are called in list order. A ConcurrentModificationException thrown during a pass
     * is swallowed and ends that pass, so listeners later in the list miss that event.
     */
    private ArrayList<RouteListener> listeners = new ArrayList<>();
    /**
     * Last event point passed to setTrafficInfo; notifyDistance reports 0 for value6 while it is
     * null.
     */
    private RouteGuidanceEventPoint lastInfo;

    public static NavigationEventBus getInstance() {
        if (instance == null) {
            instance = new NavigationEventBus();
        }
        return instance;
    }

    public void notifyRouteChanged(Route data, int action) {
        ArrayList<RouteListener> list = new ArrayList<>(listeners);
        try {
            for (RouteListener listener : listeners) {
                if (listener != null) {
                    listener.onRouteChangedWithMode(data, action);
                }
            }
        } catch (ConcurrentModificationException ignore) {
        }
        list.clear();
    }

    public void notifyLocation(GuidanceInfo info) {
        ArrayList<RouteListener> list = new ArrayList<>(listeners);
        try {
            for (RouteListener listener : listeners) {
                if (listener != null) {
                    listener.onLocationChanged(info);
                }
            }
        } catch (ConcurrentModificationException ignore) {
        }
        list.clear();
    }

    public void notifyState(MatchedPoint info) {
        ArrayList<RouteListener> list = new ArrayList<>(listeners);
        try {
            for (RouteListener listener : listeners) {
                if (listener != null) {
                    listener.onStateChanged(info);
                }
            }
        } catch (ConcurrentModificationException ignore) {
        }
        list.clear();
    }

    public void setTrafficInfo(RouteGuidanceEventPoint info) {
        // The point is cached before listeners are notified; listeners receive its limSpeed, or 0
        // for a null point.
        lastInfo = info;
        ArrayList<RouteListener> list = new ArrayList<>(listeners);
        try {
            for (RouteListener listener : listeners) {
                if (listener != null) {
                    listener.onStatusChanged(info == null ? 0 : info.limSpeed);
                }
            }
        } catch (ConcurrentModificationException ignore) {
        }
        list.clear();
    }

    public void notifyProgress(RoutePointInfo info, float percent) {
        ArrayList<RouteListener> list = new ArrayList<>(listeners);
        try {
            for (RouteListener listener : listeners) {
                if (listener != null) {
                    listener.onSegmentProgress(info, percent);
                }
            }
        } catch (ConcurrentModificationException ignore) {
        }
        list.clear();
    }

    /**
     * Sends the given status together with value6 of the cached point.
     */
    public void notifyDistance(long status) {
        ArrayList<RouteListener> list = new ArrayList<>(listeners);
        try {
            for (RouteListener listener : listeners) {
                if (listener != null) {
                    listener.onRouteProgress(status, lastInfo == null ? 0 : lastInfo.value6);
                }
            }
        } catch (ConcurrentModificationException ignore) {
        }
        list.clear();
    }

    /**
     * index is the previous matched point index that fetchRoute passes in.
     */
    public void notifyTime(long status, int index) {
        ArrayList<RouteListener> list = new ArrayList<>(listeners);
        try {
            for (RouteListener listener : listeners) {
                if (listener != null) {
                    listener.onProgressUpdated(status, index);
                }
            }
        } catch (ConcurrentModificationException ignore) {
        }
        list.clear();
    }

    public void notifyRoute(Route route) {
        ArrayList<RouteListener> list = new ArrayList<>(listeners);
        try {
            for (RouteListener listener : listeners) {
                if (listener != null) {
                    listener.onRouteChanged(route);
                }
            }
        } catch (ConcurrentModificationException ignore) {
        }
        list.clear();
    }
}
