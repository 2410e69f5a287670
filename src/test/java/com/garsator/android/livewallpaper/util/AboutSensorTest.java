/*
 * Checks that AboutSensor keeps the latest accelerometer values and reports a shake only for a
 * large change between readings. The shadow SensorManager is given an accelerometer before
 * AboutSensor registers for it. Events are then sent through the shadow to the registered
 * listeners. Finally, a gyroscope event is passed straight to onSensorChanged, and the stored
 * values must stay as they were.
 */
package com.garsator.android.livewallpaper.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The accelerometer's latest values, and the shake past 22. */
@RunWith(RobolectricTestRunner.class)
public class AboutSensorTest {

    @Test
    public void keepsAccelerometerValuesAndTellsAShake() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        // The sensor is added to the shadow before setSensorListener, so the registration finds an
        // accelerometer.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        AboutSensor aboutSensor = new AboutSensor(sensorManager);
        aboutSensor.setSensorListener(Sensor.TYPE_ACCELEROMETER);
        // Before any event arrives, no shake is reported.
        assertFalse(aboutSensor.isShake());

        // Neither of the first two readings has a length above 22 (about 14.3 and 17.1). The
        // change from the first to the second, (-25, 2, 0), has a length of about 25.1, and the
        // change from the second to the third, (16, 10, 7.8), about 20.4. These match the expected
        // flags false, true and false.
        float[][] readings = {{10f, -10f, 2f}, {-15f, -8f, 2f}, {1f, 2f, 9.8f}};
        boolean[] shakes = {false, true, false};
        for (int i = 0; i < readings.length; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(readings[i]).setTimestamp(i).build());
            // A delta of 0 requires the exact values that were sent, in the same x, y, z order.
            assertArrayEquals(readings[i], aboutSensor.getCurrentAccelerationValues(), 0f);
            assertEquals(shakes[i], aboutSensor.isShake());
        }

        aboutSensor.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
                .setValues(new float[] {30f, 30f, 30f}).setTimestamp(9L).build());
        // The values still equal the third accelerometer reading, so an event from another sensor
        // type leaves them alone.
        assertArrayEquals(readings[2], aboutSensor.getCurrentAccelerationValues(), 0f);
    }
}
