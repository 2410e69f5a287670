/*
 * Draws one background animation scaled to cover the screen. The constructor loads frame 1 to
 * choose one scale for all frames. drawSelf builds the current frame's name, loads and scales that
 * frame only when the index changes, and places it by the wallpaper offset, or against the right
 * edge when slide is off. It then advances the frame by elapsed time, wrapping to 1 after frameNum
 * and counting loops.
 */
package com.garsator.android.livewallpaper.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import com.garsator.android.livewallpaper.util.AboutImage;

public class Layer {
	//各フレームの所要時間・フレーム数　は、変化しない前提
	private Paint mPaint;
	private Resources r;
	private String resourceName;
	private Bitmap lastUpdateBitmap;
	private int lastUpdate_img_count;
	private int total_count; // シングルframe数合計
	private int img_count;//シングルframeカウンター
	private int roop_count;//繰り返すアニメーションを管理
	private int deviceWidth;
    private int deviceHeight;
    private String prefix; //"h_bg_"; 
    private boolean slide;
    private int frameNum;
    private int roopNum;
    private long frameRate;
    private float img_times;
    long lastUpdateTime;
    /**
     * A roopNum of -1 keeps resource names advancing forever.
     */
    public static final int ENDLRESS_LOOP = -1;
    
    
	public Layer(Paint paint, Resources r, String prefix, int width, int height
    		,int frameNum, long frameRate, int roopNum, boolean slide) {
		mPaint = paint;
		this.r = r;
		lastUpdateBitmap = null;
		
		this.prefix = prefix;
        deviceWidth = width;
        deviceHeight = height;
        this.frameNum = frameNum;
        this.frameRate = frameRate;
        this.roopNum = roopNum;
        this.slide = slide;
        
        total_count	= 1;
		img_count = 1;
		roop_count = 0;
		lastUpdateTime = SystemClock.elapsedRealtime();
		
		//_1枚目のフレームから、拡大率を抽出
		setImgtimes();
	}
	
	private void setImgtimes() {
    	StringBuffer sb = new StringBuffer( prefix );
		sb.append( "_" );
		sb.append( String.valueOf( 1 ) );
		resourceName = new String(sb);
		
        //1枚の画像のみを取得
        Bitmap first_image = AboutImage.getBitmapImage ( r, resourceName );
        
        //画像の横幅取得
        int img_width = first_image.getWidth();
        int img_height = first_image.getHeight();
        
        
        // The larger of the two ratios is kept, so the image covers both dimensions. For example,
        // a 540×800 image on a 1080×1920 screen gives 2.0 and 2.4. 2.4 is chosen, and the width
        // overflows to 1296.
        float img_times_width = (float)deviceWidth / img_width;
        float img_times_height = (float)deviceHeight / img_height;
        if ( img_times_width >= img_times_height ) {
        	img_times = img_times_width;
        } else {
        	img_times = img_times_height;
        }
	}
	
	public int getImgCount() {
		return img_count;
	}
	
	public int getFrameNum() {
		return frameNum;
	}
	public float getImgtimes() {
		return img_times;
	}
	
	public void drawSelf(Canvas c, float xOffset) {
    	//単画像の表示と読み込み
		if(roopNum == ENDLRESS_LOOP || roopNum > roop_count) {
			StringBuffer sb = new StringBuffer( prefix );
			sb.append( "_" );
			sb.append( String.valueOf( img_count ) );
			resourceName = new String(sb);
		}

		//読み込み、追記
        Bitmap scaledBitmap = lastUpdateBitmap;
        
        // lastUpdate_img_count starts at 0 while img_count starts at 1, so the first draw always
        // loads.
        if( lastUpdate_img_count != img_count) {
        	//1枚の画像のみを取得
            Bitmap each_image = AboutImage.getBitmapImage ( r, resourceName );
            
            //単画像画像を調整：単画像を拡大、拡大画像を取得
            scaledBitmap = AboutImage.adjustImage( each_image, img_times );
            lastUpdate_img_count = img_count;
            lastUpdateBitmap = scaledBitmap;
        }
        
        
        
		//xOffsetをかけ算し、画面外の座標指定
		int x_position = 0;
		
		// For example, a scaled width of 1296 on a 1080 screen at offset 0.5 gives x = -(216 ×
		// 0.5) = -108.
		if(slide) {
			//positionXを設定(0-1 の値が、x * -1 になる)
			x_position = (int)( 0 - ( ( scaledBitmap.getWidth() - deviceWidth ) * xOffset ) );
		} else {
			//positionXを設定
			x_position = deviceWidth - scaledBitmap.getWidth();
		}
		
		int y_position = (deviceHeight - scaledBitmap.getHeight() ) / 2;
        c.drawBitmap(scaledBitmap, x_position, y_position, mPaint);

		
		
		//タイマーの処理(指定した間隔で切り替え)
		long now = SystemClock.elapsedRealtime();
		float interval = now - lastUpdateTime;
        
        total_count++;
        // The check is strict and switches at most one frame per draw, using the frameRate ms
        // given at construction.
        if( interval > frameRate) {
        	
        	img_count++; //次の画像を指定
        	if (img_count > frameNum) { //フレーム数を超えた場合はリセット
        		img_count = 1;
        		roop_count++; //繰り返しループのカウント
        	}
        	total_count = 1;
        	
        	lastUpdateTime = SystemClock.elapsedRealtime();
        }
	}
	
	//一回でもループが終わったかどうかを返す
	public boolean isRoopedOnce() {
		boolean result = false;
		// True once img_count has wrapped past frameNum at least once.
		if(roop_count > 0) {
			result = true;
		}
		return result;
	}
}
