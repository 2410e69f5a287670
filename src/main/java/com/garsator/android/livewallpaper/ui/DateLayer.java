/*
 * Builds one date picture from separate image resources and draws it. The pictures are a month
 * image, one image per day digit and a weekday image. Each is loaded by name, scaled to the screen
 * with AboutImage, and stacked in list order into one bitmap. drawSelf rebuilds that bitmap only
 * when the date string from AboutClock changes. It then places the bitmap horizontally by the
 * wallpaper offset, or against the right edge when slide is off, and centers it vertically.
 */
package com.garsator.android.livewallpaper.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garsator.android.livewallpaper.util.AboutClock;
import com.garsator.android.livewallpaper.util.AboutImage;

import java.util.ArrayList;

public class DateLayer {
	//各フレームの所要時間・フレーム数　は、変化しない前提
	private Paint mPaint;
	private Resources r;
	private Bitmap dateBitmap;
	private int deviceWidth;
    private int deviceHeight;
    private boolean slide;
    /**
     * Holds the date string of the last build. It starts empty, so the first drawSelf always
     * builds.
     */
    private String lastUpdateDay = "";
    
    /**
     * Each resource name is one of these prefixes followed by a value: a month number, a single
     * day digit or a weekday number.
     */
    public static final String Month = "da1_";	//月
    public static final String Day_2 = "da2_";	//日・十の位
    public static final String Day_1 = "da3_"; 	//日・一の位
    public static final String Week_1 = "da4_";	//曜日
    
	public DateLayer(Paint paint, Resources r, int width, int height
    		, boolean slide) {
		mPaint = paint;
		this.r = r;
        deviceWidth = width;
        deviceHeight = height;
        this.slide = slide;
        
	}
	
	public void drawSelf(Canvas c, float xOffset) {
		//１日毎に元画像読み込みを決める
		String currentDay = AboutClock.getCurrentTimeYYYYMMDD();
		if(!lastUpdateDay.equals(currentDay)) {
			//日付ファイル名のArrayListを作成
			ArrayList<String> fileClockFileNameArray = getDateFileNameArray();
			dateBitmap = getDateBitmap(fileClockFileNameArray);
			
			// The empty starting value forces a build on the first draw; after that it is rebuilt
			// at most once per day. The date read before the build is stored, so a day that turns
			// during the build is redrawn on the next draw.
			lastUpdateDay = currentDay;
		}

		int x_position = 0;
		
		// In slide mode, x runs from 0 at offset 0 to minus the overflow at offset 1. For example,
		// a 1500-wide bitmap on a 1000-wide screen at offset 0.5 gives -(500 × 0.5) = -250.
		if(slide) {
			//positionXを設定(0-1 の値が、x * -1 になる)
			x_position = (int)( 0 - ( ( dateBitmap.getWidth() - deviceWidth ) * xOffset ) );
		} else {
			//positionXを設定
			x_position = deviceWidth - dateBitmap.getWidth();
		}
		
		// Integer division centers the bitmap vertically. A bitmap taller than the screen gets a
		// negative y and is cropped about equally at top and bottom.
		int y_position = (deviceHeight - dateBitmap.getHeight() ) / 2;
        c.drawBitmap(dateBitmap, x_position, y_position, mPaint);
        
	}
	
	//レイヤーを重ねる処理
	private Bitmap getDateBitmap(ArrayList<String> fileClockFileNameArray) {
		Bitmap bitmap_temp = null;
        Canvas cv = null;
        
        //シングルレイヤー分だけを繰り返す
        for (String fileName : fileClockFileNameArray) {//単画像の読み込み
            Bitmap each_image = AboutImage.getBitmapImage ( r, fileName );
        	
            //単画像画像を調整：拡大倍率の計算
            float img_times = AboutImage.calculateImgtimes( each_image, deviceWidth, deviceHeight );
            //単画像画像を調整：単画像を拡大、拡大画像を取得
            Bitmap scaledBitmap = AboutImage.adjustImage( each_image, img_times );
	    	
	        // The first image becomes the base as a mutable ARGB_4444 copy, so a Canvas can draw
	        // on it. Every later image is drawn over it at 0,0, so the month ends up at the bottom
	        // and the weekday on top.
	        if(cv == null) { //初回=>最下層に描画：baseBitmapに描画
        		bitmap_temp = scaledBitmap.copy( Bitmap.Config.ARGB_4444, true );
	            cv = new Canvas(bitmap_temp);
	        } else { //描画済みの画像に対して、描画
	            cv.drawBitmap(scaledBitmap, 0, 0, mPaint);
	            
	            scaledBitmap.recycle();
	        }
	        each_image.recycle();
	    }//シングルレイヤー分だけを繰り返す
        
        return bitmap_temp;
	}
	
	//日付ファイル名配列の取得
	private ArrayList<String> getDateFileNameArray() {
		ArrayList<String> fileNameArray = new ArrayList<String>();
		
		//各文字・数字の前にファイル名の共通文字列を取得しておく
		//月・0はつけない
		String currentTimeMonth = AboutClock.getCurrentTimeMonth();
		StringBuffer sb = new StringBuffer("");
		sb.append(Month);
		// Parsing and printing the month drops any leading zero. For example, "03" becomes "3" and
		// gives "da1_3".
		sb.append(Integer.toString(Integer.parseInt(currentTimeMonth)));
		String resourceName = new String(sb);
		fileNameArray.add(resourceName);
		
		//各文字・数字の前にファイル名の共通文字列を取得しておく
		String currentTimeDay = AboutClock.getCurrentTimeDay();
		// One name is added per character of the day string. For example, "07" gives "da2_0" and
		// "da3_7". A third character would get no prefix.
		for(int i=0; i<currentTimeDay.length(); i++) {
			sb = new StringBuffer("");
			
			//各桁の先頭文字を設定
			switch(i) {
				case 0 : sb.append(Day_2);break;//10日の位
				case 1 : sb.append(Day_1);break;
				default : break;
			}
			
			String tmpStr = currentTimeDay.substring( i, i+1 );
			sb.append(tmpStr);
			
			resourceName = new String(sb);
			fileNameArray.add(resourceName);
		}
		
		//曜日を追記
		int currentTimeWeek = AboutClock.getCurrentTimeWeek();
		sb = new StringBuffer("");
		sb.append(Week_1);
	
		// Weekday values 1 to 7 give "da4_1" to "da4_7". Any other value leaves just "da4_" as the
		// name.
		switch(currentTimeWeek) {
			case 1 : sb.append("1");break;
			case 2 : sb.append("2");break;
			case 3 : sb.append("3");break;
			case 4 : sb.append("4");break;
			case 5 : sb.append("5");break;
			case 6 : sb.append("6");break;
			case 7 : sb.append("7");break;
			default : break;
		}
		
		resourceName = new String(sb);
		fileNameArray.add(resourceName);
		
		return fileNameArray;
	}
}
