/*
 * Static geometry helpers over LatLng values. One scales a metre distance by latitude, one
 * estimates a polygon's area in square metres, and one tests whether a point lies inside a band
 * around a polyline. The band test first rejects points outside the line's bounding box, grown by
 * the width. It then measures the point against each consecutive segment with the same clamped
 * point-to-segment distance that the private helper computes, using the x and y values copied into
 * a_2.
 */
package com.tencent.mapsdk.internal;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import java.util.List;

public final class ll {

    // Earth radius in metres.
    public static double a = 6.378137E6d;

    // Metres per degree along the equator.
    public static final double b = 111319.49079327357d;

    // Degrees to radians.
    public static final double c = 0.017453292519943295d;

    private static final double e = 0.017453292519943295d;

    // 2^28
    private static final double f = 2.68435456E8d;

    // Earth circumference in metres.
    private static final double d;

    static {
        d = 6.378137E6d * 6.283185307179586d;
    }

    /**
     * A mutable pair of doubles that holds a point's x() and y() values and is also reused as a
     * difference vector between two points.
     */
    static final class a_2 {

        double a;

        double b;

        public a_2() {
        }

        private a_2(double x, double y) {
            this.a = x;
            this.b = y;
        }

        public static a_2 a(LatLng latLng) {
            return new a_2(latLng.x(), latLng.y());
        }
    }

    public static double a(double meters, double latitude) {
        // Multiplies the metres by 2^28 over the circumference, then divides by the cosine of the
        // latitude in radians. At latitude 60 the cosine is 0.5, so the result is double the value
        // at the equator.
        return (meters * (f / d)) / Math.cos(latitude * e);
    }

    /**
     * Distance from point to the segment start-end.
     */
    private static double a(a_2 start, a_2 end, a_2 point) {
        double sqrt;
        a_2 segment = new a_2();
        segment.a = end.a - start.a;
        segment.b = end.b - start.b;
        a_2 endToPoint = new a_2();
        endToPoint.a = point.a - end.a;
        endToPoint.b = point.b - end.b;
        a_2 startToPoint = new a_2();
        startToPoint.a = point.a - start.a;
        startToPoint.b = point.b - start.b;
        double dotEnd = (segment.a * endToPoint.a) + (segment.b * endToPoint.b);
        double dotStart = (segment.a * startToPoint.a) + (segment.b * startToPoint.b);
        // A positive dot product with end-to-point means the point lies beyond end, so end is the
        // nearest spot. A negative one with start-to-point means the point lies before start.
        if (dotEnd > 0.0d) {
            double dy = point.b - end.b;
            double dx = point.a - end.a;
            sqrt = Math.sqrt((dy * dy) + (dx * dx));
        } else if (dotStart < 0.0d) {
            double dy = point.b - start.b;
            double dx = point.a - start.a;
            sqrt = Math.sqrt((dy * dy) + (dx * dx));
        } else {
            // Here the point projects inside the segment, so the distance is the cross product
            // divided by the length. For example, segment (0,0)-(4,0) and point (2,3) give
            // |4*3-0*2|/4 = 3.
            double length = Math.sqrt((segment.a * segment.a) + (segment.b * segment.b));
            sqrt = Math.abs((segment.a * startToPoint.b) - (segment.b * startToPoint.a)) / length;
        }
        return sqrt;
    }

    /**
     * Approximate polygon area in square metres (shoelace formula).
     */
    public static double a(List<LatLng> list) {
        double d = 0.0d;
        // Null or fewer than three vertices encloses no area, so 0 is returned.
        if (list == null || list.size() < 3) {
            return 0.0d;
        }
        int size = list.size();
        int i = 0;
        while (i < size) {
            LatLng latLng = list.get(i);
            i++;
            // i % size wraps the last vertex back to index 0, which closes the polygon.
            LatLng nextLatLng = list.get(i % size);
            // Each vertex becomes planar metres: x is the longitude times metres per degree times
            // cos(latitude), and y is the latitude times metres per degree. The sum gains the
            // cross product x_i*y_next - x_next*y_i.
            d += (((latLng.longitude * b) * Math.cos(latLng.latitude * c)) * (nextLatLng.latitude * b)) - (((nextLatLng.longitude * b) * Math.cos(nextLatLng.latitude * c)) * (latLng.latitude * b));
        }
        // Half the sum is the shoelace area, and abs makes the clockwise and counter-clockwise
        // vertex orders give the same value.
        return Math.abs(d / 2.0d);
    }

    private static LatLngBounds a(LatLngBounds latLngBounds, double margin) {
        // Moves north and east out by margin and south and west out by margin, in the bounds' own
        // degree units.
        return LatLngBounds.from(latLngBounds.getLatNorth() + margin, latLngBounds.getLonEast() + margin, latLngBounds.getLatSouth() - margin, latLngBounds.getLonWest() - margin);
    }

    /**
     * Whether the point lies within width / 2 of the polyline.
     */
    public static boolean a(LatLng latLng, List<LatLng> list, double width) {
        double distance;
        if (latLng == null || list == null || list.size() == 0 || width <= 0.0d) {
            return false;
        }
        double halfWidth = width / 2.0d;
        // The bounding box is grown by the full width as a cheap pre-check before the per-segment
        // distances.
        LatLngBounds bounds = a(LatLngBounds.builder().include(list).build(), width);
        if (bounds.contains(latLng)) {
            int i = 0;
            while (true) {
                // The loop stops after the pair (n-2, n-1), so a list with one vertex has no
                // segment and returns false.
                if (i >= list.size() - 1) {
                    return false;
                }
                a_2 start = a_2.a(list.get(i));
                i++;
                a_2 end = a_2.a(list.get(i));
                a_2 point = a_2.a(latLng);
                a_2 segment = new a_2();
                segment.a = end.a - start.a;
                segment.b = end.b - start.b;
                a_2 endToPoint = new a_2();
                endToPoint.a = point.a - end.a;
                endToPoint.b = point.b - end.b;
                a_2 startToPoint = new a_2();
                startToPoint.a = point.a - start.a;
                startToPoint.b = point.b - start.b;
                double dotEnd = (segment.a * endToPoint.a) + (segment.b * endToPoint.b);
                double dotStart = (segment.a * startToPoint.a) + (segment.b * startToPoint.b);
                if (dotEnd > 0.0d) {
                    double dy = point.b - end.b;
                    double dx = point.a - end.a;
                    distance = Math.sqrt((dy * dy) + (dx * dx));
                } else if (dotStart < 0.0d) {
                    double dy = point.b - start.b;
                    double dx = point.a - start.a;
                    distance = Math.sqrt((dy * dy) + (dx * dx));
                } else {
                    double length = Math.sqrt((segment.a * segment.a) + (segment.b * segment.b));
                    distance = Math.abs((segment.a * startToPoint.b) - (segment.b * startToPoint.a)) / length;
                }
                // Returns at the first segment within half the width and skips the rest.
                if (distance <= halfWidth) {
                    return true;
                }
            }
        } else {
            return false;
        }
    }
}
