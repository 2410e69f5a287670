/*
 * Stand-in for the device's surface (part of the wallpaper host, not a rebuild of it): under
 * Robolectric no window is attached, so the engine's SurfaceHolder hands out a Canvas on a Bitmap
 * of the surface's size, and each posted canvas counts as a frame shown.
 */
package wallpaperhost;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BaseSurfaceHolder.class, isInAndroidSdk = false)
public class ShadowBaseSurfaceHolder {
    private Bitmap bitmap;
    private int postedFrames;

    void setSize(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    int getPostedFrames() {
        return postedFrames;
    }

    @Implementation
    protected Canvas lockCanvas() {
        return bitmap == null ? null : new Canvas(bitmap);
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        postedFrames++;
    }
}
