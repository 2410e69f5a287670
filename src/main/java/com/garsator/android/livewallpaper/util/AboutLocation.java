/*
 * Starts or stops location updates on the best enabled provider, using itself as the listener.
 * Updates are requested with zero minimum time and distance, but incoming fixes are discarded and
 * the provider callbacks only log. Each call with true should be followed by one with false so the
 * listener is removed.
 */
package com.garsator.android.livewallpaper.util;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

public class AboutLocation implements LocationListener {
	
	private final LocationManager mLocationManager;

	/**
	 * Default criteria impose no requirements, so getBestProvider chooses freely among the enabled
	 * providers.
	 */
	private final Criteria mCriteria = new Criteria();
	
	public AboutLocation(LocationManager locationManager) {
		mLocationManager = locationManager;
	}
	
	public void locationUpdate(boolean isEnable){
		if (isEnable) {
			if(mLocationManager != null) {
    			final String provider
    				= mLocationManager.getBestProvider(mCriteria, true);
    			// With no enabled provider nothing is requested and no error is raised; a null
    			// manager is ignored in both branches.
    			if (provider != null) {
    				mLocationManager.requestLocationUpdates(provider, 0L, 0f, this);
    			}
    		}
		}else{
			if (mLocationManager != null) {
				// Removes every request made with this listener, whichever provider it went to.
				mLocationManager.removeUpdates(this);
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
		// GPSが無効化された時にコールされる
		Log.v("base", "onProviderDisabled");
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.v("base", "onProviderEnabled");
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// GPSの状態がかわったときにコールされる
		switch (status) {
        case LocationProvider.AVAILABLE:
            Log.v("base", "AVAILABLE");
            break;
        case LocationProvider.OUT_OF_SERVICE:
            Log.v("base", "OUT_OF_SERVICE");
            break;
        case LocationProvider.TEMPORARILY_UNAVAILABLE:
            Log.v("base", "TEMPORARILY_UNAVAILABLE");
            break;
		}
	}
}
