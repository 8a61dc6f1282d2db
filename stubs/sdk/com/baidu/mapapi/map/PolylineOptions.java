package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's PolylineOptions: a line through the given points.
 */
public final class PolylineOptions extends OverlayOptions {
    List<LatLng> points;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay getOverlay() {
        return new Polyline(points);
    }
}
