package com.garsator.android.livewallpaper.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.garsator.android.livewallpaper.parameter.StaticParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Removal of touched objects: type 0 by age, type -1 after two loops, type 1 after three. */
@RunWith(RobolectricTestRunner.class)
public class GraphicObjectTest {

    /** Draws an object of a parameter row every 250 ms; returns its age at the draw after which it may be removed. */
    private static long ageWhenRemovable(int row, int randomNum, int type) {
        String[] p = StaticParameters.graphicObjectParameterArray[row];
        GraphicObject object = new GraphicObject(null, RuntimeEnvironment.getApplication().getResources(),
                1f, row, p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
        object.setRandomNum(randomNum);
        object.setObjectType(type);
        object.setDeviceSize(480, 800);
        object.setCenterPosition(240, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        long start = SystemClock.elapsedRealtime();
        object.drawSelf(canvas);
        while (!object.isRemoveStatus()) {
            SystemClock.sleep(250);
            object.drawSelf(canvas);
        }
        return SystemClock.elapsedRealtime() - start;
    }

    @Test
    public void removableByTypeAfterTimeOrLoops() {
        assertEquals(2250, ageWhenRemovable(0, 12, 0));
        // 10 frames of 100 ms, one frame on per draw: two loops are 20 draws later.
        assertEquals(5000, ageWhenRemovable(1, 47, -1));
        assertEquals(7500, ageWhenRemovable(1, 47, 1));
        // 2 frames of 500 ms: a frame goes on every third draw (750 ms), two loops take 3000 ms.
        assertEquals(3000, ageWhenRemovable(2, 48, -1));
    }
}
