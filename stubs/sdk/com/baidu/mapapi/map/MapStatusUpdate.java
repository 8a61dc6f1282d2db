package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of camera, either to a given status
 * or to the centre of given bounds (the zoom level stays, since nothing is drawn to fit).
 */
public final class MapStatusUpdate {
    private final MapStatus mStatus;
    private final LatLngBounds mBounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        mStatus = status;
        mBounds = bounds;
    }

    MapStatus apply(MapStatus current) {
        if (mStatus != null) {
            return mStatus;
        }
        return new MapStatus(mBounds.getCenter(), current.zoom);
    }
}
