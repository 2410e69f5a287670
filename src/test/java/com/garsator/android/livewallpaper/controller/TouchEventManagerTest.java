/*
 * Checks how TouchEventManager.listenTouch(width, height, x, y) maps a touch to an Intent. With a
 * height of 1000 each fifth is 200 px tall. The first four fifths give, in order, a web view, a
 * map view, an explicit activity and a plain-text share. Each of these must carry exactly
 * FLAG_ACTIVITY_NEW_TASK. The bottom fifth and points off the screen give null.
 */
package com.garsator.android.livewallpaper.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fifth of the screen height that a touch falls in picks the Intent. */
@RunWith(RobolectricTestRunner.class)
public class TouchEventManagerTest {
    private final TouchEventManager manager = new TouchEventManager();

    @Test
    public void eachUpperBandGivesItsIntent() {
        Intent web = manager.listenTouch(480, 1000, 240, 0);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.google.com", web.getDataString());

        // y=399 is the last row of the second fifth (200 to 399), and y=400 below is the first row
        // of the third, so these two touches check the boundary from both sides.
        Intent map = manager.listenTouch(480, 1000, 0, 399);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=Tokyo", map.getDataString());

        // x=480 equals the width and is still accepted, so the right edge counts as on the screen.
        Intent app = manager.listenTouch(480, 1000, 480, 400);
        assertEquals("com.garsator.solfeggio", app.getComponent().getPackageName());
        assertEquals("com.garsator.solfeggio.TitleActivity", app.getComponent().getClassName());

        Intent share = manager.listenTouch(480, 1000, 240, 799);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("test", share.getStringExtra(Intent.EXTRA_TEXT));

        for (Intent intent : new Intent[] {web, map, app, share}) {
            // assertEquals on getFlags requires NEW_TASK and no other flag; Android requires this
            // flag to start an activity from a context that is not an activity.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        }
    }

    @Test
    public void bottomBandAndOffScreenGiveNone() {
        // y=800 is the first row of the bottom fifth (800 to 999), which maps to no action.
        assertNull(manager.listenTouch(480, 1000, 240, 800));
        assertNull(manager.listenTouch(480, 1000, 240, 999));
        assertNull(manager.listenTouch(480, 1000, 240, -1));
        // x=481 is one past the accepted x=480, and x=-1 falls to the left of the screen; both
        // must give null.
        assertNull(manager.listenTouch(480, 1000, 481, 100));
        assertNull(manager.listenTouch(480, 1000, -1, 100));
    }
}
