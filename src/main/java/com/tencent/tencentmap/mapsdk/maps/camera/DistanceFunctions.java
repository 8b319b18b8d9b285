/*
 * Supplies distance measures as ValueFunction objects: a constant that measures a graph edge by
 * the distance between its two vertices' positions, and a factory that builds a per-vertex measure
 * relative to a fixed offset.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public final class DistanceFunctions {
    public static final ValueFunction<Edge<? extends Vertex>, Double> DISTANCE_BETWEEN = new ValueFunction<Edge<? extends Vertex>, Double>() {
        @Override
        public Double apply(Edge<? extends Vertex> edge) {
            return Double.valueOf((double) edge.getFrom().getPose().getPosition().distanceTo(edge.getTo().getPose().getPosition()));
        }
    };

    public static ValueFunction<Vertex, Double> distanceFrom(final Offset origin) {
        return new ValueFunction<Vertex, Double>() {
            @Override
            public Double apply(Vertex vertex) {
                // The result is a difference of vector lengths, not a point-to-point distance:
                // position (3,4) with origin (3,4) gives |(6,8)| - |(3,4)| = 10 - 5 = 5.
                return Double.valueOf((double) (vertex.getPose().getPosition().plus(origin).length() - vertex.getPose().getPosition().length()));
            }
        };
    }
}
