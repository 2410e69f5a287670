/*
 * The start (part of the wallpaper host stand-in): runs LiveWallpaperMain on a surface of
 * -Dsize=WxH (480x800 by default) at this machine's date and time, taps at -Dtouches=x,y;x,y if
 * given, and writes the last frame to target/wallpaper.png. Run through the README's start command.
 */
package wallpaperhost;

import android.os.SystemClock;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

    @Test
    public void start() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String[] size = System.getProperty("size", "480x800").split("x");
        WallpaperHost host = new WallpaperHost(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        host.show(true);
        host.run(100);
        for (String touch : System.getProperty("touches", "").split(";")) {
            if (!touch.isEmpty()) {
                String[] xy = touch.split(",");
                host.touch(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                host.run(100);
            }
        }
        File png = new File("target/wallpaper.png");
        host.writePng(png);
        System.out.println("Wrote " + png.getAbsolutePath());
    }
}
