/*
 * Keeps one DateLayer, created on the first draw call from that call's screen size, and draws it
 * with the horizontal scroll offset only when the screen is portrait. In other orientations
 * nothing is drawn.
 */
package com.garsator.android.livewallpaper.controller;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garsator.android.livewallpaper.ui.DateLayer;
import com.garsator.android.livewallpaper.util.AboutOrientation;

/**
 * DateLayerのコントローラークラスです。
 */
public class DateManager {
	// Layerについて
	private DateLayer mDateLayer = null;
	// リソースについて
	private Resources resources;


	/** コンストラクタ */
	public DateManager(Resources resources) {
		this.resources = resources;
	}

	/** 最新のレイヤーを設定する。*/
	public void applyLayerArray(int deviceWidth, int deviceHeight) {
		// Creation happens once. Later calls with a different width or height keep the layer sized
		// for the first call.
		Paint paintBase = null;
		// 今のmDateLayerが未設定ならば
		if(mDateLayer == null) {
			// 新規作成
			mDateLayer = new DateLayer(paintBase,resources,deviceWidth,deviceHeight,false);
		}
	}

	/** レイヤーを描画 */
	public void drawLayers(Canvas c, float xOffset, int deviceWidth, int deviceHeight) {
		// 最新のレイヤーに更新
		applyLayerArray(deviceWidth,deviceHeight);
		// Layerについて
		switch(AboutOrientation.getOrientation(deviceWidth, deviceHeight)) {
			case AboutOrientation.PORTRAIT:
				// 描画
				 mDateLayer.drawSelf(c,xOffset);
				break;
		}
	}
}
