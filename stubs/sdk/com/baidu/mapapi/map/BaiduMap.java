package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's BaiduMap: keeps the overlays, the my-location layer, the
 * camera (map status) and the marker click listener the code sets, with the SDK's getters.
 */
public class BaiduMap {
    private final List<Overlay> mOverlays = new ArrayList<>();
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private MapStatus mMapStatus = new MapStatus.Builder().build();
    private OnMarkerClickListener mOnMarkerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        if (mMyLocationEnabled) {
            mLocationData = data;
        }
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).getPosition())) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /**
     * Applies the change at once, with no animation, unlike the SDK, which moves the camera over a
     * short animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.apply(mMapStatus);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.apply(mMapStatus);
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    /**
     * The listener is only stored and never called here, since nothing is drawn to tap; the SDK
     * calls it when a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /**
     * Package-private here and reached only through MapView.onDestroy, unlike the SDK's public
     * clear().
     */
    void clear() {
        mOverlays.clear();
    }
}
