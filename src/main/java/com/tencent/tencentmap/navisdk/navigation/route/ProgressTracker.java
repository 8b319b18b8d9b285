/*
 * Estimates how much route distance remains after a reference point and, once calibrated, can run
 * a RouteSimulator that feeds synthetic fixes back to the controller. updateProgress calibrates
 * from a point of type 7 within 500 of it, recording the remaining distance and a running mean
 * speed. Later fixes, live or simulated, consume that distance through advance. When the distance
 * reaches zero, the tracker unmatches and stops any simulation; isMatched and isTracking drive
 * checkReadyState in the controller.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.tencentmap.navisdk.navigation.route.GuidanceListener.GuidanceInfo;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

public class ProgressTracker {
    /**
     * Running mean of matched speeds over sampleCount samples; it becomes the simulator's speed.
     */
    private float avgSpeed;
    private long sampleCount;
    private boolean matched;
    /**
     * Index of the last route point whose distance has been subtracted.
     */
    private int segmentIndex;
    private float remainDistance;
    /**
     * Position from which the next subtraction is measured.
     */
    private GeoPoint lastPoint;
    private boolean tracking;
    private Route routeData;
    private RouteSimulator simulator;

    public interface RouteStateProvider {
        MatchedPoint match(GuidanceInfo point);
    }

    public void setRouteData(Route data) {
        routeData = data;
    }


    public boolean isMatched() {
        return matched;
    }

    public boolean isTracking() {
        return tracking;
    }

    /**
     * A type 7 segment recalibrates the remaining distance to value7 plus distance and resets the
     * walk to the current point; a call with such a segment never advances. Speed samples are
     * taken only within 500 of the segment, and only there does matching begin. Any other segment
     * advances a tracker that is already matched.
     */
    public void updateProgress(MatchedPoint state, RoutePointInfo segment) {
        boolean reached = false;
        if (segment != null && segment.type == 7) {
            reached = true;
            if (state == null || !state.valid) {
                return;
            }
            remainDistance = segment.value7 + segment.distance;
            segmentIndex = state.prePointIndex;
            lastPoint = state.attached;
            if (segment.distance <= 500) {
                if (!matched) {
                    avgSpeed = state.speed;
                    sampleCount = 1;
                } else if (state.speed > 0.5f && !tracking) {
                    // Running mean example: avgSpeed 10 over 3 samples and a new speed of 14 give
                    // (30 + 14) / 4 = 11. Speeds of 0.5 or less, and samples taken during
                    // simulation, are skipped.
                    float maxSpeed = (avgSpeed * sampleCount + state.speed) / (sampleCount + 1);
                    avgSpeed = maxSpeed;
                    sampleCount++;
                }
                matched = true;
            }
        }
        if (matched && !reached) {
            advance(state);
        }
    }

    public void startSimulation(MatchedPoint state, RouteStateProvider provider) {
        // Does nothing for a null state. The RouteSimulator constructor starts its thread, so the
        // callbacks below run on that thread.
        if (state != null) {
            tracking = true;
            RouteSimulator.PathPointSource source = new RouteSimulator.PathPointSource() {

                @Override
                public int getSpeed() {
                    return (int) avgSpeed;
                }

                @Override
                public GeoPoint getPoint(int index) {
                    // Returns the first non-null route point at or after index. It returns null
                    // once the index is out of range or the remaining distance is used up, which
                    // ends the simulation.
                    GeoPoint point = null;
                    if (matched && remainDistance > 0 && routeData != null) {
                        ArrayList<GeoPoint> points = routeData.points;
                        while (point == null && points != null && points.size() > 0 && index >= 0 && index < points.size()) {
                            point = points.get(index++);
                        }
                    }
                    return point;
                }

                @Override
                public GeoPoint getEndPoint() {
                    return state.attached;
                }

                @Override
                public int getStartIndex() {
                    // A negative index starts the walk at the first point.
                    int index = state.prePointIndex;
                    return index >= 0 ? index : 0;
                }
            };
            RouteSimulator.PathPointCallback callback = new RouteSimulator.PathPointCallback() {

                @Override
                public void onPoint(GuidanceInfo point) {
                    if (provider != null) {
                        MatchedPoint point1 = provider.match(point);
                        // Each simulated point is map-matched by the provider, and the result
                        // consumes remaining distance only while the tracker is still matched.
                        if (matched) {
                            advance(point1);
                        }
                    }
                }

            };
            simulator = new RouteSimulator(source, callback);
        }
    }

    /**
     * Also called from advance when the remaining distance runs out.
     */
    public void stop() {
        tracking = false;
        if (simulator != null) {
            simulator.destroy();
            simulator = null;
        }
    }

    /**
     * Ignores null states and states whose index is behind segmentIndex. Walks from segmentIndex +
     * 1 up to the state's point index, subtracting each hop from remainDistance, then subtracts
     * the hop to the matched point. Example: 120 remaining and two route points 50 apart leave 20;
     * a further 30 to the matched point takes it below zero, which clamps to 0, unmatches and
     * stops. An index outside the route list ends the walk early.
     */
    private void advance(MatchedPoint state) {
        if (state == null) {
            return;
        }
        if (state.prePointIndex < segmentIndex) {
            return;
        }
        if (routeData == null) {
            return;
        }
        ArrayList<GeoPoint> points = routeData.points;
        while (segmentIndex < state.prePointIndex) {
            segmentIndex++;
            if (points == null || segmentIndex < 0 || segmentIndex >= points.size()) {
                break;
            }
            GeoPoint point = points.get(segmentIndex);
            remainDistance -= GeoConverter.distance(lastPoint, point);
            if (remainDistance > 0) {
                lastPoint = point;
            } else {
                remainDistance = 0;
                matched = false;
                stop();
                return;
            }
        }
        remainDistance -= GeoConverter.distance(lastPoint, state.attached);
        if (remainDistance > 0) {
            lastPoint = state.attached;
        } else {
            remainDistance = 0;
            matched = false;
            stop();
        }
    }
}
