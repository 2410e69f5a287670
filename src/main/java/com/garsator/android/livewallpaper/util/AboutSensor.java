/*
 * Registers itself with the sensor manager for one sensor type and keeps the latest accelerometer
 * reading for callers to poll. onSensorChanged stores the three axis values, and isShake and
 * getCurrentAccelerationValues read them. Both report zeros until the first accelerometer event
 * arrives. Events of the other listed types are only logged.
 */
package com.garsator.android.livewallpaper.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class AboutSensor implements SensorEventListener {

	SensorManager mSensorManager;
	private float mAccel; // 加速度
	private float mAccelCurrent; // 現在の加速度
	private float mAccelLast; // 過去の加速度
	private float currentAccelerationValues[] = {0,0,0};
	
	public AboutSensor(SensorManager sm){
		mSensorManager = sm;
		mAccel = 0.00f;
		// Both start at standard gravity, the magnitude a resting accelerometer reports.
		mAccelCurrent = SensorManager.GRAVITY_EARTH;
		mAccelLast = SensorManager.GRAVITY_EARTH;
	}
		
	public void setSensorListener(int sensorType){
		Sensor sensor = mSensorManager.getDefaultSensor(sensorType);
		// Events arrive at the UI delay rate, and the listener stays registered until its owner
		// unregisters it.
		mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);		
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			
			// Values are copied element by element into the same array, so a reference returned
			// earlier by getCurrentAccelerationValues sees later updates.
			currentAccelerationValues[0] = event.values[0];
			currentAccelerationValues[1] = event.values[1];
			currentAccelerationValues[2] = event.values[2];
			
		} else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			Log.d("sensor", "TYPE_GYROSCOPE");
		} else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
			Log.d("sensor", "TYPE_LIGHT");
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			Log.d("sensor", "TYPE_MAGNETIC_FIELD");
		} else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			Log.d("sensor", "TYPE_ORIENTATION");
		} else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
			Log.d("sensor", "TYPE_PRESSURE");
		} else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			Log.d("sensor", "TYPE_PROXIMITY");
		} else if (event.sensor.getType() == Sensor.TYPE_TEMPERATURE) {
			Log.d("sensor", "TYPE_TEMPERATURE");
		}

	}
	
	public boolean isShake(){
		// Sums the absolute axis values. At rest the sum is about 9.8 from gravity, so exceeding
		// 22 needs more than twice that; for example, 12 + 8 + 3 = 23 counts as a shake.
		return (Math.abs(currentAccelerationValues[0]) 
				+ Math.abs(currentAccelerationValues[1]) 
						+ Math.abs(currentAccelerationValues[2])) > 22;
	}
	
	  /**
     *  センサーの生データを返す
     *  @return {x,y,z}
     */
	public float[] getCurrentAccelerationValues(){
		// Returns the internal array itself, not a copy, so writing to it changes what isShake
		// sees.
		return currentAccelerationValues;
	}

}
