// Stand-in for the map engine's small point record in degrees: a is the longitude (x), b the latitude (y).
package com.tencent.map.lib.basemap.data;

public class a {
    public double a;
    public double b;

    public a() {
    }

    public a(double x, double y) {
        a = x;
        b = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof a)) return false;
        a p = (a) o;
        return Double.compare(p.a, this.a) == 0 && Double.compare(p.b, this.b) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(a).hashCode() * 31 + Double.valueOf(b).hashCode();
    }
}
