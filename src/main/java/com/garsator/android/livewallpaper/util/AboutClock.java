/*
 * Reads the current wall-clock time and either returns parts of it as zero-padded strings or picks
 * one of eight scene numbers from the date and hour. Each getter reads the system clock afresh and
 * formats it with the default locale and time zone. Separate calls can therefore straddle a
 * boundary such as midnight. getDateStatus combines three such calls into month, day and hour and
 * maps them to a SCENE constant.
 */
package com.garsator.android.livewallpaper.util;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AboutClock {

	// 日時特集パターンの処理で利用
	public static final int SCENE1 = 1;
	/**
	 * Scene numbers returned by getDateStatus: 2, 6, 7 and 8 are chosen only during hour 15, and
	 * 1, 3, 4 and 5 during every other hour.
	 */
	public static final int SCENE2 = 2;
	public static final int SCENE3 = 3;
	public static final int SCENE4 = 4;
	public static final int SCENE5 = 5;
	public static final int SCENE6 = 6;
	public static final int SCENE7 = 7;
	public static final int SCENE8 = 8;
	
	// 現在の年取得
	public static String getCurrentTimeYear(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;     
		sdf1 = new SimpleDateFormat("yyyy"); 
		return sdf1.format(d1);
	}
	
	// 現在の月取得
	public static String getCurrentTimeMonth(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;
		sdf1 = new SimpleDateFormat("MM");  
		return sdf1.format(d1);
	}
	
	// 現在の日取得
	public static String getCurrentTimeDay(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;
		sdf1 = new SimpleDateFormat("dd");  
		return sdf1.format(d1);
	}
	
	// 現在の曜日取得
	public static int getCurrentTimeWeek(){
		// Returns the Calendar day-of-week number, where Sunday is 1 and Saturday is 7, unlike the
		// other getters, which return strings.
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.DAY_OF_WEEK);
	}
	
	// 現在の時取得
	public static String getCurrentTimeHH(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;
		sdf1 = new SimpleDateFormat("HH");
		return sdf1.format(d1);
	}
	
	// 現在の分取得
	public static String getCurrentTimeMM(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;
		sdf1 = new SimpleDateFormat("mm");
		return sdf1.format(d1);
	}
	
	// 現在の秒取得
	public static String getCurrentTimeSS(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;
		sdf1 = new SimpleDateFormat("ss");
		return sdf1.format(d1);
	}
	
	// 年月日取得
	public static String getCurrentTimeYYYYMMDD(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;
		// Format letters are case-sensitive: MM is month, mm is minute and HH is the 24-hour
		// clock. The result is always eight digits, with month and day padded to two digits each.
		sdf1 = new SimpleDateFormat("yyyyMMdd");
		return sdf1.format(d1);
	}
	
	// 年月日時分取得
	public static String getCurrentTimeYYYYMMDDHHMM(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;
		sdf1 = new SimpleDateFormat("yyyyMMddHHmm");
		return sdf1.format(d1);
	}
	
	// 年月日時分秒取得
	public static String getCurrentTimeYYYYMMDDHHMMSS(){
		long time = System.currentTimeMillis();
		Date d1 = new Date(time);
		SimpleDateFormat sdf1;
		sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf1.format(d1);
	}

	
	// 日時特集　現在の処理パターンを取得
	public static int getDateStatus(){
		
		// Each part comes from its own clock read; parseInt drops the leading zero, so "09"
		// becomes 9.
		int ct_month = Integer.parseInt(getCurrentTimeMonth());
		int ct_day = Integer.parseInt(getCurrentTimeDay());
		int ct_hour = Integer.parseInt(getCurrentTimeHH());
		
		// 0 is only the starting value; every branch below assigns a SCENE constant, so the method
		// never returns 0.
		int date_status = 0;

		//クリスマス判定
		if (ct_month == 12) {
			// All of month 12 is handled here, using SCENE3/6 on days 24 and 25 and SCENE1/2 on
			// other days. For example, day 25 of month 12 at 15:30 gives hour 15 and therefore
			// SCENE6.
			if(ct_day == 24 || ct_day == 25){
				if(ct_hour == 15){
					date_status = SCENE6;
				}else{
					date_status = SCENE3;
				}
			}else{
				if(ct_hour == 15){
					date_status = SCENE2;
				}else{
					date_status = SCENE1;
				}
			}
	
		//バレンタイン判定
		} else if (ct_month == 2 && ct_day == 14){
			// Hour 15 covers 15:00 to 15:59, since only the hour is compared.
			if(ct_hour == 15){
				date_status = SCENE7;
			}else{
				date_status = SCENE4;
			}
			
		//ホワイトデー判定
		} else if (ct_month == 3 && ct_day == 14){
			if(ct_hour == 15){
				date_status = SCENE8;
			}else{
				date_status = SCENE5;
			}
			
		//上記日時以外
		} else {
			// Every other day ends here: SCENE2 during hour 15, otherwise SCENE1.
			if(ct_hour == 15){
				date_status = SCENE2;
			}else{
				date_status = SCENE1;
			}
		}
		
		return date_status;
	}

}
