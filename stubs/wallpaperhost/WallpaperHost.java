/*
 * Stand-in for the Android system that hosts a live wallpaper (the device and its wallpaper
 * manager), not a rebuild of it. Under Robolectric it creates the real LiveWallpaperMain and its
 * engine, gives the engine a surface backed by a Bitmap, shows and hides it, and passes home-screen
 * offsets, touches and accelerometer events the way the system does; run() lets the engine's
 * Handler draw its frames.
 */
package wallpaperhost;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import meiji.co.jp.livewallpaper.meiji003mchoco003.LiveWallpaperMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class WallpaperHost {
    private final WallpaperService.Engine engine;
    private final SensorManager sensorManager;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final SurfaceHolder holder;
    private final ShadowBaseSurfaceHolder surface;

    public WallpaperHost(int width, int height) {
        // The device's accelerometer is there before the wallpaper starts.
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(accelerometer);
        engine = Robolectric.setupService(LiveWallpaperMain.class).onCreateEngine();
        holder = engine.getSurfaceHolder();
        surface = Shadow.extract(holder);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        surface.setSize(width, height);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
    }

    public void show(boolean visible) {
        engine.onVisibilityChanged(visible);
    }

    public void destroySurface() {
        engine.onSurfaceDestroyed(holder);
    }

    /** The system lets the engine go, as when another wallpaper is picked. */
    public void destroy() {
        engine.onDestroy();
    }

    public void offset(float xOffset) {
        engine.onOffsetsChanged(xOffset, 0f, 0.25f, 0f, 0, 0);
    }

    /** A tap: down, then up at the same place. */
    public void touch(float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    public void accelerate(float x, float y, float z) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, y, z}).setTimestamp(1L).build());
    }

    /** Lets the engine's Handler run for this long; it draws a frame about every millisecond. */
    public void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public boolean accelerometerListened() {
        return !shadowOf(sensorManager).getListeners().isEmpty();
    }

    public boolean framePending() {
        return !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
    }

    public int postedFrames() {
        return surface.getPostedFrames();
    }

    public Bitmap frame() {
        return surface.getBitmap();
    }

    public void writePng(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
