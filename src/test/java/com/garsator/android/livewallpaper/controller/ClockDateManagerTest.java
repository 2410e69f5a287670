/*
 * Checks that ClockManager and DateManager draw the right digit images on a portrait screen, build
 * their cached bitmap again only when the minute or the day changes, and draw nothing in
 * landscape. Each test sets Robolectric's wall clock with at() and draws with draw(). assertShows
 * compares sampled screen pixels with the digit resource. builtBitmap reads the cached bitmap
 * through reflection, so a test can tell by identity whether a draw built a new one.
 */
package com.garsator.android.livewallpaper.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.garsator.android.livewallpaper.util.AboutImage;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ClockManager and DateManager on the app's own digit images. */
@RunWith(RobolectricTestRunner.class)
public class ClockDateManagerTest {
    private Resources resources;

    @Before
    public void setUp() {
        // Pinning the default zone to UTC makes the hour and minute drawn match the parsed "Z"
        // instants, so 09:05:10Z must show the digits 0, 9, 0 and 5.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        resources = RuntimeEnvironment.getApplication().getResources();
    }

    private static void at(String time) {
        // Instant.parse needs a full ISO-8601 instant ending in Z; the result moves Robolectric's
        // SystemClock wall time, which the managers read when they draw.
        SystemClock.setCurrentTimeMillis(Instant.parse(time).toEpochMilli());
    }

    /** Draws through the manager on a fresh screen of the given size. */
    private static Bitmap draw(Object manager, int width, int height) {
        // A new ARGB_8888 bitmap starts with every pixel 0, so anything that is not drawn reads
        // back as 0, which the landscape test relies on.
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The managers are passed around as Object, so each is cast to its own type before
        // drawLayers is called with offset 0 and the screen's size.
        if (manager instanceof ClockManager) {
            ((ClockManager) manager).drawLayers(new Canvas(screen), 0f, width, height);
        } else {
            ((DateManager) manager).drawLayers(new Canvas(screen), 0f, width, height);
        }
        return screen;
    }

    /** The digit image (120x200, scaled 4x to cover 480x800) shows whole at its place. */
    private void assertShows(Bitmap screen, String name) {
        Bitmap digit = AboutImage.getBitmapImage(resources, name);
        int shown = 0;
        // The outer row and column are skipped so that every checked pixel has both diagonal
        // neighbours.
        for (int x = 1; x < digit.getWidth() - 1; x++) {
            for (int y = 1; y < digit.getHeight() - 1; y++) {
                int c = digit.getPixel(x, y);
                // Only non-zero pixels whose two diagonal neighbours have the same colour are
                // checked, which keeps to flat areas inside the digit where scaling cannot blend
                // in the edge colours.
                if (c != 0 && digit.getPixel(x - 1, y - 1) == c && digit.getPixel(x + 1, y + 1) == c) {
                    // At 4x, digit pixel (x, y) covers the screen block from 4x to 4x+3, and 4x+2
                    // falls inside it; digit pixel (10, 20) is read at screen (42, 82).
                    int s = screen.getPixel(4 * x + 2, 4 * y + 2);
                    for (int shift = 0; shift < 32; shift += 8) {
                        // Each of the four 8-bit channels of the packed ARGB int (shifts 0, 8, 16
                        // and 24) may differ by at most 17.
                        assertEquals(name, (c >>> shift) & 0xff, (s >>> shift) & 0xff, 17);
                    }
                    shown++;
                }
            }
        }
        // At least one pixel must have been compared, so an image with no flat interior cannot
        // pass without any check.
        assertTrue(name, shown > 0);
    }

    /**
     * Goes two fields deep, from the manager's layer field to that layer's bitmap field, and
     * returns the bitmap reference for identity checks; if either field is renamed, a
     * NoSuchFieldException fails the test.
     */
    private static Object builtBitmap(Object manager, String layerField, String bitmapField)
            throws ReflectiveOperationException {
        Field layer = manager.getClass().getDeclaredField(layerField);
        layer.setAccessible(true);
        Object l = layer.get(manager);
        Field bitmap = l.getClass().getDeclaredField(bitmapField);
        bitmap.setAccessible(true);
        return bitmap.get(l);
    }

    @Test
    public void clockShowsTheTimeAndRebuildsEachMinute() throws Exception {
        // 09:05 gives the images cl1_0, cl2_9, cl3_0 and cl4_5, one for each digit of the time in
        // order.
        at("2025-06-10T09:05:10Z");
        ClockManager clock = new ClockManager(resources);
        Bitmap screen = draw(clock, 480, 800);
        for (String name : new String[] {"cl1_0", "cl2_9", "cl3_0", "cl4_5"}) {
            assertShows(screen, name);
        }
        Object built = builtBitmap(clock, "mClockLayer", "clockBitmap");
        // This is 40 seconds later in the same minute, so the assertSame below expects the earlier
        // bitmap to be reused.
        at("2025-06-10T09:05:50Z");
        draw(clock, 480, 800);
        assertSame(built, builtBitmap(clock, "mClockLayer", "clockBitmap"));
        // A new minute (23:46) must build a new bitmap, whose digits are 2, 3, 4 and 6.
        at("2025-06-10T23:46:00Z");
        screen = draw(clock, 480, 800);
        assertNotSame(built, builtBitmap(clock, "mClockLayer", "clockBitmap"));
        for (String name : new String[] {"cl1_2", "cl2_3", "cl3_4", "cl4_6"}) {
            assertShows(screen, name);
        }
    }

    @Test
    public void dateShowsTheDayAndRebuildsEachDay() throws Exception {
        // Calendar is not on Robolectric's clock: the weekday is the real one.
        String weekday = "da4_" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Month 3 and day 03 give the images da1_3, da2_0 and da3_3: the whole month number, then
        // the day's tens digit, then its ones digit.
        at("2026-03-03T00:10:00Z");
        DateManager date = new DateManager(resources);
        Bitmap screen = draw(date, 480, 800);
        for (String name : new String[] {"da1_3", "da2_0", "da3_3", weekday}) {
            assertShows(screen, name);
        }
        Object built = builtBitmap(date, "mDateLayer", "dateBitmap");
        // This is the last minute of the same day, so the date bitmap must not be rebuilt.
        at("2026-03-03T23:59:00Z");
        draw(date, 480, 800);
        assertSame(built, builtBitmap(date, "mDateLayer", "dateBitmap"));
        // A new day, month 12 and day 25, gives da1_12, da2_2 and da3_5; the weekday is left out
        // because Calendar does not follow this clock.
        at("2026-12-25T00:00:00Z");
        screen = draw(date, 480, 800);
        assertNotSame(built, builtBitmap(date, "mDateLayer", "dateBitmap"));
        for (String name : new String[] {"da1_12", "da2_2", "da3_5"}) {
            assertShows(screen, name);
        }
    }

    @Test
    public void landscapeDrawsNeither() {
        at("2025-06-10T09:05:10Z");
        for (Object manager : new Object[] {new ClockManager(resources), new DateManager(resources)}) {
            // A screen wider than it is tall counts as landscape, where neither manager may draw.
            Bitmap screen = draw(manager, 800, 480);
            // Every fourth pixel in each direction is sampled, and each must still be the
            // untouched value 0.
            for (int x = 0; x < 800; x += 4) {
                for (int y = 0; y < 480; y += 4) {
                    assertEquals(0, screen.getPixel(x, y));
                }
            }
        }
    }
}
