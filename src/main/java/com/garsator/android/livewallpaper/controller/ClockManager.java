/*
 * Keeps one ClockLayer, built on the first draw call from that call's screen size, and draws it
 * with the horizontal scroll offset only in portrait. In other orientations nothing is drawn.
 */
package com.garsator.android.livewallpaper.controller;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garsator.android.livewallpaper.ui.ClockLayer;
import com.garsator.android.livewallpaper.util.AboutOrientation;

/**
 * ClockLayerのコントローラークラスです。
 */
public class ClockManager {
	// Layerについて
	private ClockLayer mClockLayer = null;
	// リソースについて
	private Resources resources;


	/** コンストラクタ */
	public ClockManager(Resources resources) {
		this.resources = resources;
	}

	/** 最新のレイヤーを設定する。*/
	public void applyLayerArray(int deviceWidth, int deviceHeight) {
		// Only the first call builds the layer. Later width and height values, such as after
		// rotation, do not resize it.
		Paint paintBase = null;
		// 今のmClockLayerが未設定ならば
		if(mClockLayer == null) {
			// 新規作成
			mClockLayer = new ClockLayer(paintBase,resources,deviceWidth,deviceHeight,false);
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
				 mClockLayer.drawSelf(c,xOffset);
				break;
		}
	}
}
