/*
 * Runs a live wallpaper whose engine draws layers through a LayerManager in a loop posted on a
 * shared Handler. The engine constructor builds the LayerManager with an accelerometer helper that
 * is registered immediately. onSurfaceChanged stores the surface size, and onVisibilityChanged
 * rebuilds the layers with that size and starts drawing. Each drawFrame re-posts itself while the
 * wallpaper is visible, and hiding it or destroying the surface cancels the pending frame. A
 * touch-down is forwarded to the LayerManager together with the surface size.
 */
package meiji.co.jp.livewallpaper.meiji003mchoco003;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.garsator.android.livewallpaper.controller.LayerManager;
import com.garsator.android.livewallpaper.controller.TouchEventManager;
import com.garsator.android.livewallpaper.util.AboutBattery;
import com.garsator.android.livewallpaper.util.AboutLocation;
import com.garsator.android.livewallpaper.util.AboutSensor;

public class LiveWallpaperMain extends WallpaperService {

    /**
     * One Handler for the service, bound to the thread that constructs it, carries each engine's
     * draw runnable.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        // Each call builds a new engine with its own LayerManager and sensor helper.
        return new LiveWallpaperEngine(getResources());
    }

    class LiveWallpaperEngine extends Engine {
    	//leftMargin
    	private static final float POSITION_X_RATIO = 0.50f;
    	//topMargin
    	private static final float POSITION_Y_RATIO = 0.20f;
    	//時間間隔
    	private static final float INTERVAL_RATIO = 0.05f;
    	
/// Instance variable
 
    	private LayerManager mLayerManager;
    	private TouchEventManager mTouchEventManager;
    	private AboutBattery mAboutBattery;
    	private AboutLocation mAboutLocation;
    	private AboutSensor mAboutSensor;
    	
/// その他
    	private boolean visible;
    	private boolean mVisible;
    	private int width;
    	private int height;
    	private float mXOffset;
        private float clock_position_x;
    	private float clock_position_y;
    	private float clock_interval;
    	//Touch用
        private float mCenterX;
    	private float mCenterY;
    	private final Paint mPaint = new Paint();
    	private float mTouchX = -1;
        private float mTouchY = -1;
        private boolean touchFlag;
        //fps
        private static final long FPS = 1;
        private final Runnable mDrawCube = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        
        public LiveWallpaperEngine(Resources r) {
			super();
			// getAboutSensor runs here, so the accelerometer is registered as soon as the engine
			// exists, before any surface or visibility callback.
			mLayerManager = new LayerManager(r, getAboutSensor());
			mTouchEventManager = new TouchEventManager();
		}

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Canvas c = null;
            try {
            	// Locks and releases the canvas once without drawing; it is unlocked only if the
            	// lock returned a canvas.
            	c = surfaceHolder.lockCanvas();
            }finally{
            	if (c != null) surfaceHolder.unlockCanvasAndPost(c);
            }
            // タッチイベントを受け取る設定をOnにする．
            setTouchEventsEnabled(true);
            
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels any queued frame so drawFrame does not run again for this engine.
            mHandler.removeCallbacks(mDrawCube);
            // Stops the accelerometer that getAboutSensor registered.
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mAboutSensor);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        	Log.d("base","onVisibilityChanged");
        	mVisible = visible;
        	if (visible) {
        		// Layers are rebuilt with the size from the last onSurfaceChanged; if visibility
        		// arrives first, width and height are still 0.
        		mLayerManager.initializeLayerArray(width, height);

            	// Draws immediately, after which drawFrame keeps re-posting itself while mVisible
            	// is true.
            	drawFrame();

            } else {
                // Only the queued frame is cancelled; the accelerometer stays registered while the
                // wallpaper is hidden.
                mHandler.removeCallbacks(mDrawCube);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        	Log.d("base","onSurfaceChanged");
            mCenterX = width/2f;
            mCenterY = height/2f;
            this.width = width;
            this.height = height;
            
            Canvas c = null;
            try {
            	c = holder.lockCanvas();
            	if (c != null) {
            		// Fills the surface with black at alpha 1 out of 255, almost fully
            		// transparent.
            		c.drawARGB(0x01, 0x00, 0x00, 0x00);
            	}
            } finally {
            	if (c != null) holder.unlockCanvasAndPost(c);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing mVisible as well stops drawFrame from queuing another frame until
            // onVisibilityChanged sets it again.
            mVisible = false;
            mHandler.removeCallbacks(mDrawCube);
        }         

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                float xStep, float yStep, int xPixels, int yPixels) {
            // Only the horizontal offset is kept; drawFrame passes it to the LayerManager on every
            // frame.
            mXOffset = xOffset;
        }
            
        @Override
        public void onTouchEvent(MotionEvent event) {

        	//touchdownの位置を取得します
        	if (event.getAction() == MotionEvent.ACTION_DOWN)
        	{
        		
        		// Only a touch-down reaches the LayerManager, together with the current surface
        		// width and height.
        		mTouchX = event.getX();
        		mTouchY = event.getY();
        		touchFlag = true;
        		
        		mLayerManager.listenTouch(mTouchX, mTouchY,width,height);
        	}
        	else if(event.getAction() == MotionEvent.ACTION_MOVE)
        	{
        		mTouchX = event.getX();
        		mTouchY = event.getY();
        	} else {
        		// Any other action, such as up or cancel, resets the point to -1, which
        		// drawTouchPoint treats as no touch.
        		mTouchX = -1;
        		mTouchY = -1;
        		touchFlag = false;
        	}
        	super.onTouchEvent(event);
        }

        void drawFrame() {

        	SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                // lockCanvas can return null when the surface is not ready; the frame is then
                // skipped, but the loop below still re-posts.
                if (c != null) {
	                // draw something
                	mLayerManager.drawLayers(c, mXOffset, width, height);
                }
            } finally {
                if (c != null) holder.unlockCanvasAndPost(c);
            }
            // Removing before posting keeps at most one frame queued, even when
            // onVisibilityChanged calls drawFrame while another frame is pending.
            mHandler.removeCallbacks(mDrawCube);
            if (mVisible) {
            	mHandler.postDelayed(mDrawCube, FPS);     
            }
        }
        
        // タッチ位置に円を描画する
        void drawTouchPoint(Canvas c) {

            // Draws an 80-pixel-radius circle with the default Paint only while both coordinates
            // are non-negative, meaning a touch is in progress.
            if (mTouchX >=0 && mTouchY >= 0) {
                c.drawCircle(mTouchX, mTouchY, 80, mPaint);
                touchFlag=true;
            } 
        }

        private AboutLocation getAboutLocation(){
			// Created on the first call; later calls return the same helper.
			if(mAboutLocation == null){
				LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				mAboutLocation = new AboutLocation(mLocationManager);
			}
			return mAboutLocation;
        }
        
        private AboutBattery getAboutBattery(){
        	// Registers the battery receiver with the service only on the first call, so repeated
        	// calls add no duplicate registrations.
        	if(mAboutBattery == null){
        		// バッテリーの変化をintentで受け取るリシーバを登録する
        		IntentFilter filter = new IntentFilter();
        		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        		mAboutBattery = new AboutBattery();
        		// リシーバを登録
        		registerReceiver(mAboutBattery.batteryReceiver, filter);
        	}
        	return mAboutBattery;
        }
        
        private AboutSensor getAboutSensor(){
        	// Created and registered once; this same instance is the one onDestroy unregisters.
        	if(mAboutSensor == null){
        		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				mAboutSensor = new AboutSensor(sensorManager);
				mAboutSensor.setSensorListener(Sensor.TYPE_ACCELEROMETER);
			}
			return mAboutSensor;
        }
        
    }


}
