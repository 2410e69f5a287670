/*
 * Checks that AboutLocation.locationUpdate(true) registers AboutLocation itself for updates on the
 * one enabled provider, and that locationUpdate(false) removes it. Each test gets a new instance,
 * so every field is set up fresh against the application's LocationManager. The second test turns
 * location off entirely and expects no registration at all.
 */
package com.garsator.android.livewallpaper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** Location updates from the best enabled provider, on and off. */
@RunWith(RobolectricTestRunner.class)
public class AboutLocationTest {
    private final LocationManager locationManager = (LocationManager) RuntimeEnvironment
            .getApplication().getSystemService(Context.LOCATION_SERVICE);
    private final ShadowLocationManager shadow = shadowOf(locationManager);
    private final AboutLocation aboutLocation = new AboutLocation(locationManager);

    @Test
    public void updatesStartAtTheEnabledProviderAndStop() {
        // GPS and passive are turned off, leaving network as the only enabled provider, so the
        // registration must land there.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        aboutLocation.locationUpdate(true);
        // Comparing with a single-element list requires exactly one registration on that provider,
        // and the listener must be the AboutLocation object itself.
        assertEquals(Collections.singletonList(aboutLocation),
                shadow.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER));

        aboutLocation.locationUpdate(false);
        // The listener list is checked across all providers, so turning updates off must leave no
        // registration anywhere.
        assertTrue(shadow.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noEnabledProviderRequestsNothing() {
        // With location disabled no provider is enabled, so even a request to start must register
        // nothing.
        shadow.setLocationEnabled(false);
        aboutLocation.locationUpdate(true);
        assertTrue(shadow.getLocationUpdateListeners().isEmpty());
    }
}
