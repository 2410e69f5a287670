package com.garsator.android.livewallpaper.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garsator.android.livewallpaper.util.AboutClock;
import com.garsator.android.livewallpaper.util.AboutImage;

import java.util.ArrayList;

/**
 * Draws the current time as one bitmap built by stacking four digit images; it is rebuilt only
 * when the minute string changes.
 */
public class ClockLayer {
	//各フレームの所要時間・フレーム数　は、変化しない前提
	private Paint mPaint;
	private Resources r;
	private Bitmap clockBitmap;
	private int deviceWidth;
    private int deviceHeight;
    private boolean slide;
    private String lastUpdateTime = "";
    
    public static final String Hour_2 = "cl1_";	//時間・十の位
    public static final String Hour_1 = "cl2_";   //時間・一の位
    public static final String Minute_2 = "cl3_"; //分・十の位
    public static final String Minute_1 = "cl4_";	//分・一の位
    
	public ClockLayer(Paint paint, Resources r, int width, int height
    		, boolean slide) {
		mPaint = paint;
		this.r = r;
        deviceWidth = width;
        deviceHeight = height;
        this.slide = slide;
        
	}
	
	public void drawSelf(Canvas c, float xOffset) {
		
		//１分毎に元画像読み込みを決める
		String currentTime = AboutClock.getCurrentTimeYYYYMMDDHHMM();
		if(!lastUpdateTime.equals(currentTime)) {
			//時刻ファイル名のArrayListを作成
			ArrayList<String> fileClockFileNameArray = getClockFileNameArray();
			clockBitmap = getClockBitmap(fileClockFileNameArray);
			
			// The empty starting value never equals a time string, so the first draw always builds
			// the bitmap; after that it is rebuilt at most once per minute. The time read before the
			// build is stored, so a minute that turns during the build is redrawn on the next draw.
			lastUpdateTime = currentTime;
		}

		int x_position = 0;
		
		
		// With slide, xOffset 0..1 pans across the overflow: a 1440 px bitmap on a 720 px screen
		// at xOffset 0.5 gives x = -360. Without slide it is right-aligned: 720 - 1440 = -720.
		if(slide) {
			//positionXを設定(0-1 の値が、x * -1 になる)
			x_position = (int)( 0 - ( ( clockBitmap.getWidth() - deviceWidth ) * xOffset ) );
		} else {
			//positionXを設定
			x_position = deviceWidth - clockBitmap.getWidth();
		}
		// Centred vertically; a bitmap taller than the screen gets a negative y and is cropped
		// equally top and bottom.
		int y_position = (deviceHeight - clockBitmap.getHeight() ) / 2;
        c.drawBitmap(clockBitmap, x_position, y_position, mPaint);
        
	}
	
	//レイヤーを重ねる処理
	private Bitmap getClockBitmap(ArrayList<String> fileClockFileNameArray) {
		Bitmap bitmap_temp = null;
        Canvas cv = null;
        
        //シングルレイヤー分だけを繰り返す
        for (String fileName : fileClockFileNameArray) {//単画像の読み込み
            Bitmap each_image = AboutImage.getBitmapImage ( r, fileName );
        	
            //単画像画像を調整：拡大倍率の計算
            float img_times = AboutImage.calculateImgtimes( each_image, deviceWidth, deviceHeight );
            //単画像画像を調整：単画像を拡大、拡大画像を取得
            Bitmap scaledBitmap = AboutImage.adjustImage( each_image, img_times );
	    	
	        if(cv == null) { //初回=>最下層に描画：baseBitmapに描画
        		// The first layer is copied into a mutable bitmap so a Canvas can draw on it;
        		// later layers go at (0, 0), so all digit images should scale to the same size. An
        		// empty name list returns null.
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
	
	//時刻ファイル名配列の取得
	private ArrayList<String> getClockFileNameArray() {
		ArrayList<String> fileNameArray = new ArrayList<String>();
		
		//時刻で設定に従って、ファイル名を取得
		String currentTimeHH = AboutClock.getCurrentTimeHH();
		// Hours come first, so they are the lowest layers. With "09", the names are "cl1_0" and
		// "cl2_9"; only the first two characters get a place prefix.
		for(int i=0; i<currentTimeHH.length(); i++) {
			StringBuffer sb = new StringBuffer("");
			
			//各桁の先頭文字を設定（cl1_　か　cl2_）
			switch(i) {
				case 0 : sb.append(Hour_2);break;
				case 1 : sb.append(Hour_1);break;
				default : break;
			}
			
			String tmpStr = currentTimeHH.substring( i, i+1 );
			sb.append(tmpStr);
			
			String resourceName = new String(sb);
			
			fileNameArray.add(resourceName);
		}
		
		//時刻で設定に従って、ファイル名を取得
		String currentTimeMM = AboutClock.getCurrentTimeMM();
		for(int i=0; i<currentTimeMM.length(); i++) {
			StringBuffer sb = new StringBuffer("");
			
			//各桁の先頭文字を設定
			switch(i) {
				case 0 : sb.append(Minute_2);break;//10分の位
				case 1 : sb.append(Minute_1);break;
				default : break;
			}
			
			String tmpStr = currentTimeMM.substring( i, i+1 );
			sb.append(tmpStr);
			
			String resourceName = new String(sb);
			
			fileNameArray.add(resourceName);
		}
		
		return fileNameArray;
	}
}
