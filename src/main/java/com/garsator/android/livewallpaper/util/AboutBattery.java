/*
 * Caches the battery fields of each battery-changed broadcast so other code can read them through
 * the getters. The owner must register the public receiver for that broadcast. Until the first
 * delivery every getter returns 0, and each later delivery overwrites all five values together.
 */
package com.garsator.android.livewallpaper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

public class AboutBattery {
	
    /**
     * Raw values from the broadcast extras, written only inside the receiver; an extra that is
     * absent is stored as 0.
     */
    private int status;
    private int plugged;
    private int level;
    private int scale;
	private int temperature;
	
	public int getStatus(){
		return status;
	}
	public int getPlugged(){
		return plugged;
	}
	public int getLevel(){
		return level;
	}
	public int getScale(){
		return scale;
	}
	public int getTemperature(){
		return temperature;
	}

    /**
     * バッテリーの状態情報を受け取るリシーバ
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
    	
        // Runs on each delivered broadcast; an intent with any other action leaves the stored
        // values as they were.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    break;
                }
                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                switch (plugged) {
                case 0:
                    break;
                case BatteryManager.BATTERY_PLUGGED_AC:
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    break;
                }

                // Level and scale are stored separately, so a percentage is level divided by
                // scale, e.g. 45 of 100; scale stays 0 when the extra is absent.
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

                Log.d("base", "level:" + level);
                Log.d("base", "scale:" + scale);

                // Stored in the integer units the broadcast supplies, tenths of a degree Celsius
                // on the platform, with no conversion.
                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                Log.d("base", "temperature:" + temperature);
                
            }
        }
    };
}
