/*
 * Feeds AboutBattery's receiver two broadcasts directly. The first is a battery-changed broadcast
 * with level 45, and the second is a power-connected broadcast with level 90. The getters must
 * then report the first broadcast's values, which shows that the receiver ignores any action other
 * than ACTION_BATTERY_CHANGED.
 */
package com.garsator.android.livewallpaper.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery receiver keeps the values of the latest battery-changed broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AboutBatteryTest {

    /**
     * Every extra is fixed except the level, so the level alone shows which broadcast the receiver
     * kept.
     */
    private static Intent battery(String action, int level) {
        return new Intent(action)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
    }

    @Test
    public void batteryChangedSetsValuesAndOtherActionsLeaveThem() {
        Context context = RuntimeEnvironment.getApplication();
        AboutBattery aboutBattery = new AboutBattery();
        aboutBattery.batteryReceiver.onReceive(context, battery(Intent.ACTION_BATTERY_CHANGED, 45));
        // If this broadcast were taken, the level would read 90 instead of 45.
        aboutBattery.batteryReceiver.onReceive(context, battery(Intent.ACTION_POWER_CONNECTED, 90));

        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, aboutBattery.getStatus());
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, aboutBattery.getPlugged());
        assertEquals(45, aboutBattery.getLevel());
        assertEquals(100, aboutBattery.getScale());
        // BatteryManager reports temperature in tenths of a degree Celsius, so 312 means 31.2 °C;
        // it must come back unchanged.
        assertEquals(312, aboutBattery.getTemperature());
    }
}
