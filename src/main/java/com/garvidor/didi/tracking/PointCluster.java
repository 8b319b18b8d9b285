/*
 * Collects distinct points and keeps the smallest circle enclosing them, rebuilt from all stored
 * points whenever a new distinct point is stored. add skips a point within 0.000001 of a stored
 * one on both axes but still counts it. getCount therefore reports the adds since the last clear,
 * while at most 1000 distinct points are kept.
 */
package com.garvidor.didi.tracking;

public class PointCluster {
    private Point2[]	points;
    private Point2[]	boundaryPoints;
    private Circle		circle;
    private int			count;
    /**
     * Points beyond 1000 are neither stored nor enclosed, though count still rises.
     */
    private int			pointTotal				= 0;
    private int			duplicateIndex			= -1;
    private final int	POINT_TOTAL_ARRAY_SIZE	= 1000;
    private final int	BOUNDARY_POINTS_SIZE	= 3;

    public PointCluster() {
        init();
    }

    public void init() {
        this.points = new Point2[POINT_TOTAL_ARRAY_SIZE];
        this.boundaryPoints = new Point2[BOUNDARY_POINTS_SIZE];
        this.circle = new Circle();
    }

    public void add(Point2 point) {
        count++;
        if (containsPoint(point)) {
            return;
        }
        if (pointTotal < POINT_TOTAL_ARRAY_SIZE) {
            this.points[pointTotal++] = new Point2(point.getX(), point.getY());
            this.circle = computeCircle(pointTotal, this.points, 0, this.boundaryPoints);
        }
    }

    private boolean containsPoint(Point2 point) {
        boolean contains = false;
        for (int i = 0; i < pointTotal; i++) {
            if (Math.abs(point.getX() - this.points[i].getX()) < 0.000001
                    && Math.abs(point.getY() - this.points[i].getY()) < 0.000001) {
                this.duplicateIndex = i;
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Each point outside the circle becomes the next boundary point, and the circle is rebuilt
     * from the points before it. Three boundary points give the circumcircle directly. Example: a
     * single point p lies outside the empty origin circle, so it becomes a boundary point and
     * yields a zero-radius circle at p.
     */
    private Circle computeCircle(int pointsSize, Point2[] points, int boundSize, Point2[] boundaryPoints) {
        Circle circle = new Circle();
        if (boundSize == 1) {
            circle = new Circle(boundaryPoints[0]);
        } else if (boundSize == 2) {
            circle = new Circle(boundaryPoints[0], boundaryPoints[1]);
        } else if (boundSize == BOUNDARY_POINTS_SIZE) {
            return new Circle(boundaryPoints[0], boundaryPoints[1], boundaryPoints[2]);
        }
        for (int i = 0; i < pointsSize; i++) {
            if (circle.comparePoint(points[i]) == 1) {
                boundaryPoints[boundSize] = new Point2(points[i]);
                circle = computeCircle(i, points, boundSize + 1, boundaryPoints);
            }
        }
        return circle;
    }

    public double getRadius() {
        return circle.getRadius();
    }

    public void clear() {
        this.pointTotal = 0;
        this.points = new Point2[POINT_TOTAL_ARRAY_SIZE];
        this.boundaryPoints = new Point2[BOUNDARY_POINTS_SIZE];
        this.circle = new Circle();
        this.count = 0;
    }

    public int getCount() {
        return this.count;
    }
}
