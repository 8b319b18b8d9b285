/*
 * Circle defined by a centre and radius, built from zero to three points; it is used to enclose
 * tracked positions and to test whether a point lies outside them.
 */
package com.garvidor.didi.tracking;

public class Circle {
    private Point2	center;
    private double	radius;

    public Circle() {
        this.center = new Point2(0, 0);
        this.radius = 0;
    }

    public Circle(Point2 p) {
        this.center = new Point2(p);
        this.radius = 0;
    }

    public Circle(Point2 a, Point2 b) {
        this.center = a.midpoint(b);
        this.radius = a.distanceTo(this.center);
    }

    /**
     * cx is the closed-form circumcentre x, and cy lies on the perpendicular bisector of b and c
     * at that x. Example: (0,0), (2,0), (0,2) give cx = 8/8 = 1 and cy = 1 − (−1)(0) = 1, radius
     * √2. Collinear points give a zero denominator, which in double arithmetic yields infinite or
     * NaN values.
     */
    public Circle(Point2 a, Point2 b, Point2 c) {
        try {
            double cx =
                    (c.getX() * c.getX() * (a.getY() - b.getY()) + (a.getX() * a.getX() + (a.getY() - b.getY()) * (a.getY() - c.getY()))
                            * (b.getY() - c.getY()) + b.getX() * b.getX() * (-a.getY() + c.getY()))
                            / (2 * (c.getX() * (a.getY() - b.getY()) + a.getX() * (b.getY() - c.getY()) + b.getX() * (-a.getY() + c.getY())));
            double cy = (b.getY() + c.getY()) / 2 - ((c.getX() - b.getX()) / (c.getY() - b.getY())) * (cx - (b.getX() + c.getX()) / 2);

            this.center = new Point2(cx, cy);
            this.radius = this.center.distanceTo(a);
        } catch (Exception e) {}
    }

    public double getRadius() {
        return radius;
    }

    /**
     * 判断点与圆的位置关系。
     * @param p
     * @return 圆外返回1，圆上返回0，圆内返回-1
     */
    public int comparePoint(Point2 p) {
        double distance = this.center.distanceTo(p);
        if (distance > this.radius) {
            return 1;
        } else if (distance == this.radius) {
            return 0;
        } else {
            return -1;
        }
    }

    public String toString() {
        return "Center = (" + this.center.getX() + ", " + this.center.getY() + "); Radius = " + this.radius;
    }
}
