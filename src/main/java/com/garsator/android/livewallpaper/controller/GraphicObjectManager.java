/*
 * Keeps the list of GraphicObjects that touches add to the screen. Each touch picks a parameter
 * row at random, builds one object from StaticParameters.graphicObjectParameterArray and seeds it
 * with the current acceleration. Each drawLayers call gives every live object the latest
 * acceleration and screen size, draws it, then drops the ones flagged for removal. The list is
 * emptied when the image scale given to applyLayerArray differs from the last one, or when
 * resetGoArray is called.
 */
package com.garsator.android.livewallpaper.controller;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garsator.android.livewallpaper.parameter.StaticParameters;
import com.garsator.android.livewallpaper.ui.GraphicObject;
import com.garsator.android.livewallpaper.util.AboutBattery;
import com.garsator.android.livewallpaper.util.AboutMath;
import com.garsator.android.livewallpaper.util.AboutSensor;

import java.util.ArrayList;

/**
 * GraphicObjectのコントローラークラスです。
 */
public class GraphicObjectManager {

	/** 対象のGraphicObjectのID */
	public static final int TARGETID = 1;
	/** リソースについて */
	private Resources resources;
	/** GraphicObjectについて */
	private ArrayList<GraphicObject> tmpGraphicObjectArray;
	/**
	 * Live objects, drawn each frame in insertion order, so later touches are painted over earlier
	 * ones.
	 */
	private ArrayList<GraphicObject> mGraphicObjectArray;
	private ArrayList<GraphicObject> baseLayerArray;
	/** 最後にレイヤーを更新した画像倍率 */
	private float nowImg_times;
	/** 「加速センサー」 */
	private final AboutSensor mAboutSensor;
	/** 「バッテリー」に関する情報 */
	private final AboutBattery mAboutBattery;

	/** コンストラクタ */
	public GraphicObjectManager (Resources resources, AboutSensor mAboutSensor) {
		super();
		// リソース
		this.resources = resources;
		// バッテリー・加速センサー
		mAboutBattery = null;
		this.mAboutSensor = mAboutSensor;
		// GraphicObjectArray
		tmpGraphicObjectArray = new ArrayList<GraphicObject>();
		mGraphicObjectArray = new ArrayList<GraphicObject>();
		// 画像倍率
		nowImg_times = 0f;
	}

	 /** レイヤー配列に新しいGrahicObjectをaddする。*/
	private void addLayerArray(float img_times, int x_position, int y_position) {
		int go_type = 0;
		int randomNum = 0;
		int arrayNum = 0;

		// 0から99の乱数が10未満のとき
		if(AboutMath.RondamIndex(0, 99) < 10) {
			// 基本アイコン
			randomNum = 1;
			arrayNum = 0;
			go_type = 0;
		} else {
			// 2から48の中から無作為に抽出
			randomNum = AboutMath.RondamIndex(2, 48);
			// 46より大きいときのみ別のGraphicObjectを使う
			if(randomNum > 46) {
				// Example: a draw of 48 gives row 2 and type -1, and 47 gives row 1. Values 2 to
				// 46 fall back to row 0 with type 0, so the parameter array needs a row for each
				// offset RondamIndex can yield above 46.
				arrayNum = randomNum - 46;
				go_type = -1;
			} else {
				arrayNum = 0;
				go_type = 0;
			}
		}

		// arrayNum is used directly as the row index into the parameter array, and the object is
		// given that same value as its index.
		GraphicObject tmpGraphicObject = makeGraphicObject(img_times, arrayNum);
		// ランダム値の設定
		tmpGraphicObject.setRandomNum(randomNum);
		// go_type値の設定
		tmpGraphicObject.setObjectType(go_type);
		// グラフィックオブジェクトの中心座標値の設定
		tmpGraphicObject.setCenterPosition(x_position, y_position);
		// グラフィックオブジェクトの加速度値の設定
		tmpGraphicObject.setAcceleration(mAboutSensor.getCurrentAccelerationValues());

		// Objects are appended with no limit. They leave the list only when flagged for removal in
		// drawLayers or when the list is cleared.
		mGraphicObjectArray.add(tmpGraphicObject);
	}

	/** レイヤー配列を新規作成する */
	private ArrayList<GraphicObject> makeBaseLayerArray(float img_times) {
		// Paintについて
		final Paint paint = null;
		// GraphicObject用のパラメーターを保持する配列
		final String [][] graphicObjectParameterArray = StaticParameters.graphicObjectParameterArray;

		// 既存の構造体を初期化
		tmpGraphicObjectArray.clear();

		// 構造体を作成
		for(int i=0; i < graphicObjectParameterArray.length; i++) {
			// 配列パラメーター
			final String imgName = graphicObjectParameterArray[i][0];
			// Columns 1 to 3 must hold decimal integers. Anything else makes Integer.parseInt
			// throw NumberFormatException, which aborts the whole build.
			final int img01_id = Integer.parseInt(graphicObjectParameterArray[i][1]);
			final int img02_id = Integer.parseInt(graphicObjectParameterArray[i][2]);
			final int img03_id = Integer.parseInt(graphicObjectParameterArray[i][3]);

			GraphicObject graphicObject = new GraphicObject(paint,resources,img_times,i,imgName,img01_id,img02_id,img03_id);

			tmpGraphicObjectArray.add(graphicObject);
		}
		// The same list instance is returned on every call and cleared at the start of the next
		// one, so a caller holding an earlier result sees it refilled.
		return tmpGraphicObjectArray;
	}

	/** GraphicObjectを一つ作成する */
	private GraphicObject makeGraphicObject(float img_times,int index) {
		// Paintについて
		final Paint paint = null;

		// GraphicObject用のパラメーターを保持する配列
		final String [][] graphicObjectParameterArray = StaticParameters.graphicObjectParameterArray;

		// 構造体を作成
		// 配列パラメーター
		final String imgName = graphicObjectParameterArray[index][0];
		// Same row format as makeBaseLayerArray. An index beyond the array's length throws
		// ArrayIndexOutOfBoundsException.
		final int img01_id = Integer.parseInt(graphicObjectParameterArray[index][1]);
		final int img02_id = Integer.parseInt(graphicObjectParameterArray[index][2]);
		final int img03_id = Integer.parseInt(graphicObjectParameterArray[index][3]);

		final GraphicObject graphicObject = new GraphicObject(paint,resources,img_times,index,imgName,img01_id,img02_id,img03_id);

		return graphicObject;
	}

	/** レイヤー配列を設定する。*/
	public void initializeLayerArray(float img_times) {
		// GraphicObjectArrayを初期化
		mGraphicObjectArray.clear();
		// 最後にレイヤーを更新した画像倍率を更新
		nowImg_times = img_times;
	}
	/** 最新のレイヤー配列を設定する。*/
	public void applyLayerArray(float img_times, int deviceWidth, int deviceHeight) {
		// 状況の変化に伴い、再度をレイヤー配列を作り直す必要があるとき
		if(shouldRemakeLayerArray(img_times,deviceWidth,deviceHeight)) {
			// 今のレイヤー配列を作り直す
			initializeLayerArray(img_times);
		}
	}
	/** 状況の変化に伴い、再度をレイヤー配列を作り直す必要があるかどうかを返す。*/
	private boolean shouldRemakeLayerArray(float img_times, int deviceWidth, int deviceHeight) {
		// 作り直すことが不要とする
		boolean result = false;
		// 以下の状態の変化に伴い、1つでも、作り直すことが必要であるとき
		if(nowImg_times != img_times
		   ) {
			// 作り直すことが必要とする
			result = true;
		}
		// Only the scale is compared; the width and height play no part, so a rotation alone keeps
		// the objects. The first call with any nonzero scale differs from the initial 0f and
		// clears the still-empty list.
		return result;
	}

	/** 画面タッチ時に対応する処理を行う。*/
	public void listenTouch(float img_times, float touchX, float touchY) {
		// タッチイベントの処理を行う
		// GraphicObjectArrayをaddする
		addLayerArray(img_times, (int)touchX, (int)touchY);
	}

	/** ゴーアレイを初期化する。*/
	public void resetGoArray() {
		// GraphicObjectArrayを初期化
		mGraphicObjectArray.clear();
	}

	/**
	 * 配列を描画するメソッド
	 *
	 * @param c Canvas
	 * @param x_position x座標
	 * @param y_position y座標
	 * @param img_times 画像倍率
	 */
	public void drawLayers(Canvas c, int x_position, int y_position, float img_times,
			int deviceWidth, int deviceHeight) {
		// 最新の配列に更新
		applyLayerArray(img_times,deviceWidth,deviceHeight);
		// 消せるGo
		ArrayList<GraphicObject> remGraphicObjectArray = new ArrayList<GraphicObject>();
		// 追加するGO
		ArrayList<GraphicObject> addGraphicObjectArray = new ArrayList<GraphicObject>();

		// Removal is deferred to a second list because removing from an ArrayList while a for-each
		// loop walks it throws ConcurrentModificationException.
		for(GraphicObject go:mGraphicObjectArray) {
			// 消すもの以外を描画
			if(go.isRemoveStatus() == false) {
				// 加速度のセット
				go.setAcceleration(mAboutSensor.getCurrentAccelerationValues());
				// デバイス幅デバイス高さの指定
				go.setDeviceSize(deviceWidth,deviceHeight);
				// GOの描画
				go.drawSelf(c);
			} else {
				remGraphicObjectArray.add(go);
			}
		}
		// 消すもの
		for(GraphicObject go:remGraphicObjectArray) {
			mGraphicObjectArray.remove(go);
		}
		// 追加するもの
		for(GraphicObject go:addGraphicObjectArray) {
			mGraphicObjectArray.add(go);
		}
	}
}
