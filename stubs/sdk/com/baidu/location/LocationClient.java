package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu Location SDK's LocationClient: a location device built on the
 * platform's LocationManager. start() takes the newest last-known fix of the enabled providers
 * (GPS only when the option opens it) and asks them for updates; the latest fix is reported to
 * the registered listeners on the main looper at once (or as soon as the first fix arrives) and
 * then every scan span (only once when the span is under 1000 ms). With an address asked for,
 * each fix first goes through the platform's Geocoder. Without a fix (no provider, no permission)
 * nothing is reported. Foreground mode posts the given notification.
 */
public class LocationClient {
    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private boolean mReported;
    private Location mLastFix;
    private int mForegroundId;

    private final LocationListener mPlatformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLastFix = location;
            if (!mReported) {
                report();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            report();
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mReported = false;
        for (String provider : mLocationManager.getProviders(true)) {
            if (!mOption.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                Location fix = mLocationManager.getLastKnownLocation(provider);
                if (fix != null && (mLastFix == null || fix.getTime() > mLastFix.getTime())) {
                    mLastFix = fix;
                }
                mLocationManager.requestLocationUpdates(provider, Math.max(mOption.scanSpan, 1000), 0,
                        mPlatformListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // No location permission: this provider gives no fix.
            }
        }
        mHandler.post(mTick);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mTick);
        mLocationManager.removeUpdates(mPlatformListener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void enableLocInForeground(int id, Notification notification) {
        mForegroundId = id;
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    public void disableLocInForeground(boolean removeNotification) {
        if (removeNotification && mForegroundId != 0) {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(mForegroundId);
        }
        mForegroundId = 0;
    }

    private void report() {
        if (!mStarted || mLastFix == null) {
            return;
        }
        mReported = true;
        final Location fix = mLastFix;
        final BDLocation location = new BDLocation(fix, mOption.coorType);
        if (!mOption.isNeedAddress || !Geocoder.isPresent()) {
            deliver(location);
            return;
        }
        final Geocoder geocoder = new Geocoder(mContext, Locale.CHINA);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliverWithAddress(location, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    deliverWithAddress(location, null);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    } catch (IOException e) {
                        // The geocoder did not answer: the fix goes out without an address.
                    }
                    deliverWithAddress(location, addresses);
                }
            }).start();
        }
    }

    private void deliverWithAddress(final BDLocation location, final List<Address> addresses) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (addresses != null && !addresses.isEmpty()) {
                    location.setAddress(addresses.get(0));
                }
                deliver(location);
            }
        });
    }

    private void deliver(BDLocation location) {
        if (!mStarted) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
