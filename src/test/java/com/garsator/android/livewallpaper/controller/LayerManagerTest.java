/*
 * Builds a LayerManager through each of its two sensor-free constructors and checks that it still
 * draws its background in both orientations. A touch is passed in before the first draw so that
 * the touch path also runs without a sensor. The same manager then draws on a portrait bitmap and
 * on a landscape bitmap, and pixel (5,5) of each must match pixel (5,5) of the background resource
 * expected for that orientation.
 */
package com.garsator.android.livewallpaper.controller;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.garsator.android.livewallpaper.util.AboutBattery;
import com.garsator.android.livewallpaper.util.AboutImage;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LayerManager made without a sensor, by its resources-only and battery constructors. */
@RunWith(RobolectricTestRunner.class)
public class LayerManagerTest {

    @Test
    public void drawsTheBackgroundWithoutSensor() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // With UTC pinned, 10:00 makes v_bg_a_1 the portrait background, the same one
        // LiveWallpaperMainTest expects at this hour.
        SystemClock.setCurrentTimeMillis(Instant.parse("2025-06-10T10:00:00Z").toEpochMilli());
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (LayerManager manager : new LayerManager[] {
                new LayerManager(resources), new LayerManager(resources, new AboutBattery())}) {
            Bitmap portrait = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            // The touch is at the centre of the 480x800 screen, away from the corner pixel (5,5),
            // so any object it adds does not affect the checks.
            manager.listenTouch(240, 400, 480, 800);
            manager.drawLayers(new Canvas(portrait), 0f, 480, 800);
            assertEquals(AboutImage.getBitmapImage(resources, "v_bg_a_1").getPixel(5, 5), portrait.getPixel(5, 5));
            Bitmap landscape = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
            // The same manager, drawn now on an 800x480 canvas, must switch to the landscape
            // background h_bg_1.
            manager.drawLayers(new Canvas(landscape), 0f, 800, 480);
            assertEquals(AboutImage.getBitmapImage(resources, "h_bg_1").getPixel(5, 5), landscape.getPixel(5, 5));
        }
    }
}
