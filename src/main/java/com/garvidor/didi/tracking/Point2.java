/*
 * Two-dimensional point with no setters; the tracking code stores longitude as x and latitude as
 * y.
 */
package com.garvidor.didi.tracking;

public class Point2 {
    // Construction
    public Point2() {
        this.x = 0;
        this.y = 0;
    }

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point2(Point2 p) {
        this.x = p.x;
        this.y = p.y;
    }

    // Access
    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    // Distance
    public double distanceTo(Point2 p) {
        // Plain Euclidean distance in raw units, with no latitude correction for geographic
        // coordinates.
        double dx = this.x - p.x;
        double dy = this.y - p.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    // Mid point
    public Point2 midpoint(Point2 p) {
        Point2 m = new Point2((x + p.x) / 2, (y + p.y) / 2);
        return m;
    }

    // Output
    public String toString() {
        return "point = (" + this.x + "," + this.y + ")";
    }

    // Data
    private double	x;
    private double	y;
}
