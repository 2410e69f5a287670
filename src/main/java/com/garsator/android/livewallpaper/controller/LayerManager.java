/*
 * Chooses and draws one background Layer and, in portrait, passes drawing and touches on to a
 * GraphicObjectManager. Each drawLayers call first checks orientation and date status. When either
 * has changed, every Layer is rebuilt from StaticParameters.layerParameterArray and one becomes
 * the sole entry of mLayerArray. The same check clears touch objects outside portrait or on a
 * shake. Only the constructor taking an AboutSensor creates the GraphicObjectManager.
 */
package com.garsator.android.livewallpaper.controller;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garsator.android.livewallpaper.parameter.StaticParameters;
import com.garsator.android.livewallpaper.ui.Layer;
import com.garsator.android.livewallpaper.util.AboutBattery;
import com.garsator.android.livewallpaper.util.AboutClock;
import com.garsator.android.livewallpaper.util.AboutOrientation;
import com.garsator.android.livewallpaper.util.AboutSensor;

import java.util.ArrayList;

/**
 * Layerのコントローラークラスです。
 */
public class LayerManager {
	// Layerについて
	private ArrayList<Layer> tmpLayerArray; // 一時格納
	private ArrayList<Layer> mLayerArray; // 描画対象配列
	/**
	 * Taken from the first built Layer whose getImgtimes is nonzero and then kept across later
	 * rebuilds. It stays 0f until that happens.
	 */
	private float img_times; // バックグラウンドセットの画像倍率
	private int lastUpdateScene; // 最後にレイヤーを更新した日付に関する状態
	/**
	 * Left at its default 0 until the first build, so the first orientation check forces a rebuild
	 * unless getOrientation returns 0.
	 */
	private int nowOrientation; // 現在の画面の向き
	// リソースについて
	private Resources resources;
	// GraphicObjectManager
	private GraphicObjectManager mGraphicObjectManager;
	// 「加速センサー」
	private AboutSensor mAboutSensor;
	// 「バッテリー」に関する情報
	private final AboutBattery mAboutBattery;

	/** コンストラクタ */
	public LayerManager (Resources resources) {
		super();
		// リソース
		this.resources = resources;
		// バッテリー
		mAboutBattery = null;
		// Layerについて
		tmpLayerArray = new ArrayList<Layer>();
		mLayerArray = new ArrayList<Layer>();
		img_times = 0f;
		lastUpdateScene = -1;
	}
	/** コンストラクタ */
	public LayerManager (Resources resources, AboutSensor mAboutSensor) {
		super();
		// リソース
		this.resources = resources;
		// バッテリー・加速センサー
		mAboutBattery = null;
		// mAboutSensor is assigned only here, next to the GraphicObjectManager, so whenever the
		// sensor is non-null the manager exists too; the shake check relies on this.
		this.mAboutSensor = mAboutSensor;
		// Layerについて
		tmpLayerArray = new ArrayList<Layer>();
		mLayerArray = new ArrayList<Layer>();
		img_times = 0f;
		lastUpdateScene = -1;
		// GraphicObjectManager
		mGraphicObjectManager = new GraphicObjectManager (resources,mAboutSensor);
	}
	/** コンストラクタ */
	public LayerManager (Resources resources, AboutBattery mAboutBattery) {
		super();
		// リソース
		this.resources = resources;
		// バッテリー
		this.mAboutBattery = mAboutBattery;
		// Layerについて
		tmpLayerArray = new ArrayList<Layer>();
		mLayerArray = new ArrayList<Layer>();
		img_times = 0f;
		lastUpdateScene = -1;
	}

	/** レイヤー配列を設定する。*/
	private void setLayerArray(int deviceWidth, int deviceHeight) {
		// 基本レイヤー配列を作成
		ArrayList<Layer> baseLayerArray = makeBaseLayerArray(deviceWidth, deviceHeight);
		// 描画対象配列を作成
		mLayerArray.clear();
		switch(AboutOrientation.getOrientation(deviceWidth, deviceHeight)) {
			// Example: a date status of 2 selects base layer 3. The parameter array therefore
			// needs a row at every status value plus one, or get throws IndexOutOfBoundsException.
			case AboutOrientation.PORTRAIT:
				// 現在のシーンによって、使用する背景を切り替えます。
				int set_id = AboutClock.getDateStatus() + 1;
				// 描画に使うレイヤー
				mLayerArray.add(baseLayerArray.get(set_id));
				break;
			default:
				mLayerArray.add(baseLayerArray.get(1));
		}

		// 現在の画面の向きの更新
		nowOrientation = AboutOrientation.getOrientation(deviceWidth, deviceHeight);
	}

	/** レイヤー配列を新規作成する */
	private ArrayList<Layer> makeBaseLayerArray(int deviceWidth, int deviceHeight) {
		// Paintについて
		final Paint paint = null;
		// 背景用のパラメーターを保持する配列
		final String [][] layerParameterArray = StaticParameters.layerParameterArray;

		// 既存の構造体を初期化
		tmpLayerArray.clear();

		// 構造体を作成
		for(int i=0; i < layerParameterArray.length; i++) {
			// 配列パラメーター
			final String imgName = layerParameterArray[i][0];
			// Columns 1 to 3 must parse as integers or NumberFormatException is thrown. Column 4
			// is true only for the text "true", ignoring case; anything else gives false.
			final int imgWidth = Integer.parseInt(layerParameterArray[i][1]);
			final int imgHeight = Integer.parseInt(layerParameterArray[i][2]);
			final int imgTimes = Integer.parseInt(layerParameterArray[i][3]);
			final boolean isSprite = Boolean.parseBoolean(layerParameterArray[i][4]);

			// Every rebuild constructs a fresh Layer for every row, though only one of them ends
			// up in mLayerArray.
			Layer layer = new Layer(paint,resources,imgName,deviceWidth, deviceHeight,imgWidth,imgHeight,imgTimes,isSprite);

			tmpLayerArray.add(layer);
			// 「画像倍率」を取得する。
			// ＊バックグラウンドセットの配列の先頭Layerよりとります。
			if(img_times == 0f) {
				img_times = layer.getImgtimes();
			}
		}
		return tmpLayerArray;
	}

	/** レイヤー配列を設定する。*/
	public void initializeLayerArray(int deviceWidth, int deviceHeight) {
		// 描画対象配列を作る。
		setLayerArray(deviceWidth, deviceHeight);
	}

	/** 最新のレイヤー配列を設定する。*/
	public void applyLayerArray(int deviceWidth, int deviceHeight) {
		// 状況の変化に伴い、再度をレイヤー配列を作り直す必要があるとき
		if(shouldRemakeLayerArray(deviceWidth, deviceHeight)) {
			// 描画対象配列を作り直す。
			setLayerArray(deviceWidth, deviceHeight);
		}
	}

	/** 状況の変化に伴い、再度をレイヤー配列を作り直す必要があるかどうかを返す。*/
	private boolean shouldRemakeLayerArray(int deviceWidth, int deviceHeight) {
		// 作り直すことが不要とする
		boolean result = false;

		// 以下の状態の変化に伴い、1つでも、作り直すことが必要であるとき
		// 画面の向きが変わったとき
		if(nowOrientation != AboutOrientation.getOrientation(deviceWidth, deviceHeight)
			)
		{
			// 作り直すことが必要とする
			result = true;
		}
		// Beyond the result, this switch has side effects: it records the date status and may
		// clear touch objects. It runs even when the orientation change has already set the result
		// to true.
		switch(AboutOrientation.getOrientation(deviceWidth, deviceHeight)) {
			// 縦向き
			case AboutOrientation.PORTRAIT:
				// レイヤーを作成した場合の日付に関する状態でなくなったとき
				if(lastUpdateScene != AboutClock.getDateStatus()) {
					lastUpdateScene = AboutClock.getDateStatus();
					// Example: the status moving from 1 to 2 in portrait stores 2 and triggers a
					// rebuild that swaps background 2 for background 3.
					result = true;
				}
				break;
			// 縦向き以外
			default:
				// シーンをリセットし、GraphicObjectを消去する。
				lastUpdateScene = -1;
				// Outside orientation 0, objects are cleared on every frame, and returning to 0
				// forces a rebuild. Made without a sensor, there are no objects.
				if(mGraphicObjectManager != null) {
					mGraphicObjectManager.resetGoArray();
				}
		}
		// シェイク状態になったとき
		if(mAboutSensor != null && mAboutSensor.isShake()) {
			mGraphicObjectManager.resetGoArray();
		}
		return result;
	}

	/** バックグラウンドセットの画像倍率を返す。*/
	public float getImgtimes() {
		return img_times;
	}

	/** 配列に従って各Layerの描画を行う。*/
	public void drawLayers(Canvas c, float xOffset, int deviceWidth, int deviceHeight) {
		// 最新の配列に更新
		applyLayerArray(deviceWidth,deviceHeight);

		// 配列に従って各Layerの描画を行う。
		for(Layer ly:mLayerArray) {
			// Backgrounds are drawn first so that the touch objects drawn below appear on top of
			// them.
			ly.drawSelf(c,xOffset);
		}

		// 背景を除いた、GraphicObjectの描画を行う。
		switch(AboutOrientation.getOrientation(deviceWidth, deviceHeight)) {
			// 縦向き
			case AboutOrientation.PORTRAIT:
				// GraphicObjectを描画します
				if(mGraphicObjectManager != null) {
					// The manager receives the background scale, so a change of that scale clears
					// its objects. The 0, 0 position arguments are fixed.
					mGraphicObjectManager.drawLayers(c, 0, 0, img_times,deviceWidth,deviceHeight);
				}
				break;
		}
	}

	/** 画面タッチ時に対応する処理を行う。*/
	public void listenTouch(float touchX, float touchY, int deviceWidth, int deviceHeight) {
		// タッチイベントの処理を行う
		// タッチの座標のセット
		int x_position = (int) touchX;
		int y_position = (int) touchY;

		// 「画面の向き」に関する状態により
		switch(AboutOrientation.getOrientation(deviceWidth, deviceHeight)) {
			// 縦向き
			case AboutOrientation.PORTRAIT:
				// GraphicObjectArrayをaddする
				if(mGraphicObjectManager != null) {
					// Touches outside portrait, or on a manager built without a sensor, add
					// nothing.
					mGraphicObjectManager.listenTouch(img_times,x_position,y_position);
				}
				break;
		}
	}
}
