/*
 * Runs the real LiveWallpaperMain engine through WallpaperHost and reads the pixels of the last
 * drawn frame. setUp pins the zone to UTC and sets the clock before the host creates the engine.
 * It then makes the engine visible and runs the main looper for 5 ms, so that a first frame is
 * drawn. The tests change the clock, surface size, offset, touches, accelerometer readings,
 * visibility and lifecycle, and after each change they run the looper briefly so that a new frame
 * reflects it.
 */
package meiji.co.jp.livewallpaper.meiji003mchoco003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.garsator.android.livewallpaper.util.AboutImage;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallpaperhost.WallpaperHost;

/** The wallpaper run from LiveWallpaperMain through the host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperMainTest {
    private WallpaperHost host;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The clock is set before the host is built, so the engine starts at a known scene
        // (v_bg_a_1).
        at("2025-06-10T10:00:00Z");
        host = new WallpaperHost(480, 800);
        host.show(true);
        // Showing the engine only schedules drawing on the main looper; run() advances that looper
        // so frames are actually drawn and posted.
        host.run(5);
    }

    private static void at(String time) {
        SystemClock.setCurrentTimeMillis(Instant.parse(time).toEpochMilli());
    }

    private static Bitmap drawable(String name) {
        return AboutImage.getBitmapImage(RuntimeEnvironment.getApplication().getResources(), name);
    }

    private int pixel(int x, int y) {
        // The host draws every frame into the same bitmap, so this reads the most recent frame.
        return host.frame().getPixel(x, y);
    }

    /** The portrait background's plain ground, the colour that tells the scenes apart. */
    private static int ground(String name) {
        // Pixel (5,5) lies in the plain ground of each portrait background, where their colours
        // differ.
        return drawable(name).getPixel(5, 5);
    }

    @Test
    public void backgroundFollowsSceneAndOrientation() {
        // Each row pairs an instant with the portrait background expected then. Within several
        // single days the choice changes between an earlier and a later hour (10:00 and 15:30,
        // 15:00 and 16:00, 09:00 and 15:00), so both the day and the hour decide the scene.
        String[][] scenes = {
            {"2025-06-10T10:00:00Z", "v_bg_a_1"},
            {"2025-06-10T15:30:00Z", "v_bg_b_1"},
            {"2025-12-10T15:00:00Z", "v_bg_b_1"},
            {"2025-12-10T16:00:00Z", "v_bg_a_1"},
            {"2025-12-24T10:00:00Z", "v_bg_c_1"},
            {"2025-12-25T15:10:00Z", "v_bg_f_1"},
            {"2026-02-14T09:00:00Z", "v_bg_d_1"},
            {"2026-02-14T15:00:00Z", "v_bg_g_1"},
            {"2026-03-14T09:00:00Z", "v_bg_e_1"},
            {"2026-03-14T15:59:00Z", "v_bg_h_1"},
        };
        for (String[] scene : scenes) {
            at(scene[0]);
            host.run(2);
            // The instant is used as the failure message, so a wrong scene names the time that
            // produced it.
            assertEquals(scene[0], ground(scene[1]), pixel(5, 5));
        }
        // Landscape shows h_bg_1 whatever the scene is.
        host.setSize(800, 480);
        host.run(2);
        assertEquals(ground("h_bg_1"), pixel(5, 5));
        // Back in portrait, the clock is still at the last row's time, so its background v_bg_h_1
        // returns.
        host.setSize(480, 800);
        host.run(2);
        assertEquals(ground("v_bg_h_1"), pixel(5, 5));
    }

    @Test
    public void framesComeWhileVisibleOnly() {
        int before = host.postedFrames();
        host.run(50);
        // About a frame per millisecond is expected, so 50 ms must post at least 40 frames and
        // leave the next one scheduled.
        assertTrue(host.postedFrames() >= before + 40);
        assertTrue(host.framePending());

        // Hiding the engine must cancel the scheduled frame; the 50 ms run that follows must post
        // none.
        host.show(false);
        assertFalse(host.framePending());
        before = host.postedFrames();
        host.run(50);
        assertEquals(before, host.postedFrames());

        host.show(true);
        host.run(5);
        // Destroying the surface while the engine is visible must also leave no frame scheduled.
        host.destroySurface();
        assertFalse(host.framePending());

        assertTrue(host.accelerometerListened());
        host.destroy();
        // onDestroy must unregister the accelerometer listener that the engine held while it was
        // alive.
        assertFalse(host.accelerometerListened());
    }

    @Test
    public void offsetPansTheBackground() {
        Bitmap background = drawable("v_bg_a_1");
        // 960x800 at scale 1 on 480x800: xOffset 0..1 moves the picture 0..480 px to the left.
        for (float xOffset : new float[] {0f, 0.5f, 1f}) {
            host.offset(xOffset);
            host.run(2);
            // The shift is how far the picture has panned; at xOffset 0.5 it is 240, so screen x
            // maps to picture x+240 on row 400.
            int shift = (int) (480 * xOffset);
            for (int x = 0; x < 480; x += 20) {
                assertEquals(background.getPixel(x + shift, 400), pixel(x, 400));
            }
        }
        host.offset(0f);
        host.run(2);
        // At offset 0 the centre must no longer show picture x 720, which offset 1 placed there,
        // so the pan really goes back.
        assertNotEquals(pixel(240, 400), background.getPixel(720, 400));
    }

    @Test
    public void touchesAddObjectsThatDriftAndExpire() {
        int ground = ground("v_bg_a_1");
        host.touch(120, 200);
        host.touch(360, 640);
        host.run(5);
        // Each touch must have put something visible over the plain ground at its own point within
        // 5 ms.
        assertNotEquals(ground, pixel(120, 200));
        assertNotEquals(ground, pixel(360, 640));

        // Tilted (below the shake threshold): both drift right and down until they meet the edges.
        host.accelerate(-10f, 10f, 0f);
        host.run(400);
        // After 400 ms of tilt, both starting points show plain ground again, so the objects have
        // moved away.
        assertEquals(ground, pixel(120, 200));
        assertEquals(ground, pixel(360, 640));
        boolean shown = false;
        // Something must be drawn in the bottom-right 100x100 corner, yet the last row and last
        // column stay ground, so drifting objects stop short of the screen's edges.
        for (int x = 380; x < 480; x++) {
            for (int y = 700; y < 800; y++) {
                shown |= pixel(x, y) != ground;
            }
            assertEquals(ground, pixel(x, 799));
        }
        for (int y = 700; y < 800; y++) {
            assertEquals(ground, pixel(479, y));
        }
        assertTrue(shown);

        // Every kind is gone a little after 2 s: type 0 by its age, type -1 after two loops.
        host.run(1800);
        // After 1800 ms more, every second pixel of that corner shows plain ground, so the objects
        // have been removed.
        for (int x = 380; x < 480; x += 2) {
            for (int y = 700; y < 800; y += 2) {
                assertEquals(ground, pixel(x, y));
            }
        }

        // A landscape touch adds nothing, even if the surface turns back before the next frame.
        host.setSize(800, 480);
        host.run(2);
        // This touch arrives while the surface is landscape, and portrait comes back before any
        // frame is drawn.
        host.touch(100, 100);
        host.setSize(480, 800);
        host.run(2);
        assertEquals(ground, pixel(100, 100));
    }

    @Test
    public void shakeOrLandscapeClearsObjects() {
        int ground = ground("v_bg_a_1");
        host.touch(120, 200);
        host.run(5);
        assertNotEquals(ground, pixel(120, 200));
        // This reading is large enough to count as a shake, and the object must be gone within 2
        // ms.
        host.accelerate(15f, 8f, 2f);
        host.run(2);
        assertEquals(ground, pixel(120, 200));

        // A level reading comes before the next touch, and the check after it expects the new
        // object to stay visible.
        host.accelerate(0f, 0f, 9.8f);
        host.touch(120, 200);
        host.run(5);
        assertNotEquals(ground, pixel(120, 200));
        // A trip through landscape and back must also clear the object at the touched point.
        host.setSize(800, 480);
        host.run(2);
        host.setSize(480, 800);
        host.run(2);
        assertEquals(ground, pixel(120, 200));
    }
}
