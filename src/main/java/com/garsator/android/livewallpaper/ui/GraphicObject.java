/*
 * Animates one sprite that drifts with device tilt. Each drawSelf builds a resource name from the
 * prefix, an optional random number and the frame index, and loads and scales that frame only when
 * the index has changed. It then shifts the center by the stored acceleration times moveRate,
 * keeps it on screen, and draws it. The frame advances once more than frameRate ms have passed
 * since the last switch, wraps to 1 after frameNum, and counts a loop each time it wraps. Callers
 * read isRooped and isRemoveStatus to decide when to drop the object, and use isHitted for
 * touches.
 */
package com.garsator.android.livewallpaper.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.Log;

import com.garsator.android.livewallpaper.util.AboutImage;
import com.garsator.android.livewallpaper.util.AboutOrientation;

public class GraphicObject {
	/**
	 * Compared with total_interval, the ms since construction as of the last draw. Objects whose
	 * type is neither -1 nor 1 are removed after 2000 ms.
	 */
	private final float INTERVAL_LIMIT = 2000;
	/**
	 * Objects of type 1 are removed once three loops have completed.
	 */
	private final int LOOP_LIMIT = 3;
	private float interval;
	private int id ;
	private Paint mPaint;
	private Resources r;
	private Bitmap lastUpdateBitmap;
	private int lastUpdate_img_count;
	private int deviceWidth;
    private int deviceHeight;
	private float img_times;
	private int total_count; // シングルframe数合計
	private int img_count;//シングルframeカウンター
	private int roop_count;//繰り返すアニメーションを管理
	/**
	 * Time of the last frame switch, from elapsedRealtime. It is the base for the frame interval.
	 */
	long lastUpdateTime;
	
    private int x_position_center, y_position_center;
    private int x_position_left, x_position_right;
    private int y_position_top, y_position_bottom;
    
    private float x_acceleration, y_acceleration; 
    private long startTime;
    
    
    //imagePathIntを受け取る
    private String prefix; //"h_bg_"; 
    private int frameNum;
    private int roopNum;
    private long frameRate;
    
    /**
     * An int field that starts at 0, so "0" is appended to the name unless setRandomNum is called.
     * -1 leaves the number out.
     */
    private int randomNum; //タッチ後の処理で毎回ランダムでセット

    //制御用のフラグ
    private int typeNum; //動きのタイプ(-1:normal、1:Shaked,...)
    
    //ランダムで変わる、動くフィールド
    private double moveRate; //0.2 - 0.3
	
	public GraphicObject(Paint paint, Resources r, float img_times, int id
    		, String prefix, int frameNum, long frameRate, int roopNum ) {
		mPaint = paint;
		this.r = r;
		this.id = id;
		
		this.prefix = prefix;
        this.frameNum = frameNum;
        this.frameRate = frameRate;
        this.roopNum = roopNum;

        this.img_times = img_times;
        
		// Math.random is in [0, 1), so moveRate falls in [0.2, 0.3).
		moveRate = (2 + Math.random() ) / 10;
		Log.e("base", "" + moveRate);
		
		total_count	= 1;
		img_count = 1;
		roop_count = 0;
		lastUpdateTime = SystemClock.elapsedRealtime();
		
		startTime = SystemClock.elapsedRealtime();

	}
	
	public int getId() {
		return id;
	}
	
	/**
	 * Until these are set, both sizes are 0. No position then passes the bounds check in
	 * calculatePosition, so the object never moves.
	 */
	public void setDeviceSize(int width, int height) {
    	 deviceWidth = width;
    	 deviceHeight = height;
    }
	   
	public void setCenterPosition(int x, int y) {
	   x_position_center = x;
	   y_position_center = y;
	}
	
	//現在いる場所を取得
	public int[] getCenterPosition() {
		int[] position = {x_position_center, y_position_center};
		return position;
	}
	
	
	//直近アップデートの座標を計算・代入
	private void setEachPositions(Bitmap scaledBitmap) {
		// Half sizes use integer division. A 31-wide bitmap therefore spans 15 pixels on each side
		// of the center.
		x_position_left = x_position_center - (scaledBitmap.getWidth() / 2);
		x_position_right = x_position_center + (scaledBitmap.getWidth() / 2);

		y_position_top = y_position_center - (scaledBitmap.getHeight() / 2);
		y_position_bottom = y_position_center + (scaledBitmap.getHeight() / 2);
	}
	
	//加速度計算
	public void setAcceleration (float[] currentAccelerationValues ) {
		//画面の向きを取得 = int orientation
		switch(AboutOrientation.getOrientation(deviceWidth, deviceHeight)) {
			// Portrait uses the sensor axes as given. Any other orientation takes x from the
			// negated second axis and y from the first.
			case AboutOrientation.PORTRAIT: 
				x_acceleration = currentAccelerationValues[0];
				y_acceleration = currentAccelerationValues[1];
				break;
			default: 
				x_acceleration	= currentAccelerationValues[1] * -1;
				y_acceleration	= currentAccelerationValues[0];
				break;
		}
	}
	
	
	//加速度に応じて移動、画面外に出る場合はその軸は動かさない
	private void calculatePosition( Bitmap scaledBitmap ) {
		// x subtracts and y adds the scaled acceleration, cast to int. With moveRate 0.25, x
		// acceleration 5 moves the center left by (int)1.25 = 1. Acceleration 3 gives (int)0.75 =
		// 0, so there is no move.
		int after_x_position_center 	= x_position_center  - (int)(x_acceleration *  moveRate );
		int after_x_position_left 		= after_x_position_center - (scaledBitmap.getWidth() / 2);
		int after_x_position_right  	= after_x_position_center + (scaledBitmap.getWidth() / 2);
		int after_y_position_center		= y_position_center  + (int)(y_acceleration *  moveRate );
		int after_y_position_top 		= after_y_position_center - (scaledBitmap.getHeight() / 2);
		int after_y_position_bottom 	= after_y_position_center + (scaledBitmap.getHeight() / 2);
		
		//x軸移動の場合
		if( after_x_position_left > 0 && after_x_position_right < deviceWidth) {
			// Each axis is checked alone, so the object can still slide along an edge while the
			// blocked axis stays put. The bounds are strict, so a move that would touch the screen
			// edge is refused.
			x_position_center = after_x_position_center;
		}
		
		//y軸移動の場合
		if( after_y_position_top > 0 && after_y_position_bottom < deviceHeight) {
			y_position_center = after_y_position_center;
		}
		
		// Edges are recomputed from the current center even when neither axis moved, so isHitted
		// sees the latest frame's size.
		setEachPositions( scaledBitmap );
	}
	
	public void drawSelf(Canvas c) {
		//画像名を取得
		StringBuffer sb = new StringBuffer( prefix );
		//ランダムタイプの場合だけ
	    if ( randomNum != -1 ) {
	    	sb.append( String.valueOf( randomNum ) );
	    }
		sb.append( "_" );
		sb.append( String.valueOf( img_count ) );
		
		String resourceName = new String(sb);

		Bitmap scaledBitmap = lastUpdateBitmap;
		
		// lastUpdate_img_count starts at 0 and img_count at 1, so the first draw always loads a
		// bitmap. Later draws reuse the cached bitmap until the frame index changes.
		if( lastUpdate_img_count != img_count) {
			//1枚の画像のみを取得
	        Bitmap each_image = AboutImage.getBitmapImage ( r, resourceName );
	        
	        //単画像画像を調整：単画像を拡大、拡大画像を取得
	        scaledBitmap = AboutImage.adjustImage( each_image, img_times );
	        lastUpdate_img_count = img_count;
	        lastUpdateBitmap = scaledBitmap;
		}
		
		//現在のX、Y座標を計算
		calculatePosition(scaledBitmap);
		
		
		c.drawBitmap(scaledBitmap, x_position_left , y_position_top, mPaint);

		//タイマーの処理(指定した間隔で切り替え)
		long now = SystemClock.elapsedRealtime();
		interval = now - lastUpdateTime;
        
		// total_interval is only updated here, so isRemoveStatus judges by the time of the most
		// recent draw.
		total_interval = now - startTime;
		
        total_count++;
        // The check is strict and advances at most one frame per draw. With frameRate 100, the
        // frame switches on the first draw more than 100 ms after the last switch, even if several
        // intervals have passed.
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
	
	//ランダムなナンバーを代入する処理
	public void setRandomNum (int randomNum) {
		this.randomNum = randomNum;
	}
	
	//オブジェクトのタイプをセット
	public void setObjectType (int typeNum) {
		this.typeNum = typeNum;
	}
	
	//オブジェクトのタイプを取得
	public int getObjectType() {
		return this.typeNum;
	}
	
    public double getMoveRate() {
    	return moveRate;
    }
    
    public void setMoveRate(double moveRate) {
    	this.moveRate = moveRate;
    }
    
    //消しても良い状態か否かを判定
    //normal＝>二回のループで消す
    //tap＝＞三回のループで消す
    //=>それ以外の場合は、経過時間で自動的に消える
    private float total_interval;
    
	public boolean isRemoveStatus() {
		boolean result = false;
		switch(typeNum) {
			case -1 :  //normal
				// A normal object is removed once two loops have completed.
				if(roop_count > 1) {
					result = true;
				}
				break;
			case 1 :  //tap
				if(roop_count >= LOOP_LIMIT) {
					result = true;
				}
				break;
			default :  //自然消滅
				if(total_interval > INTERVAL_LIMIT) {
					result = true;
				}
				break;
		}
		return result;
	}
	
	//ループしていて、指定回数を超えるかどうかを判定
	public boolean isRooped() {
		boolean result = false;
		// isRooped becomes true once completed loops reach the roopNum given at construction.
		if(roop_count >= roopNum) {
			result = true;
		}
		return result;
	}
	
	//タッチされたかどうかを判定
	public boolean isHitted(float touch_x, float touch_y) {
		boolean result = false;
		// Touch coordinates are truncated to int and the comparisons are strict, so the edges
		// themselves are not hits. Before the first draw all edges are 0, so nothing hits.
		if ( 
			x_position_left < (int)touch_x && (int)touch_x < x_position_right &&
        	y_position_top < (int)touch_y	&& (int)touch_y < y_position_bottom 
        ) {
			result = true;
		}
		return result;
	}
	
	
}
