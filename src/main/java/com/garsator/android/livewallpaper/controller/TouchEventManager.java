/*
 * Maps a touch to an Intent by its vertical position. The screen is split into five equal
 * horizontal bands: the top four each build a different Intent, and the bottom fifth returns null.
 */
package com.garsator.android.livewallpaper.controller;

import android.content.Intent;
import android.net.Uri;

/**
 * タッチイベントのコントローラークラスです。
 */
public class TouchEventManager {

	/** 画面タッチ時に対応する処理を行う。*/
	public Intent listenTouch(int deviceWidth, int deviceHeight, float touchX, float touchY) {
		Intent intent = null;

		// 「横位置の比率」を取得する。
		float position_x_ratio = touchX / deviceWidth;
		// 「縦位置の比率」を取得する。
		float position_y_ratio = touchY / deviceHeight;

		// Example: a touch at y 300 on a screen 1000 pixels high gives 0.3, which falls in the
		// second band. Ratios outside 0 to 1, including those from a zero width or height, match
		// no branch and leave null.
		if(0.2f > position_y_ratio && position_y_ratio >= 0.0f) {
			if(1.0f >= position_x_ratio && position_x_ratio >= 0.0f) {
				// Googleをブラウザで開く
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
				// The new-task flag lets the caller start the Intent from a context that is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else if(0.4f > position_y_ratio && position_y_ratio >= 0.2f) {
			if(1.0f >= position_x_ratio && position_x_ratio >= 0.0f) {
				// 東京の地図を地図アプリで開く
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Tokyo"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else if(0.6f > position_y_ratio && position_y_ratio >= 0.4f) {
			if(1.0f >= position_x_ratio && position_x_ratio >= 0.0f) {
				// solfeggioアプリを開く
				intent = new Intent();
				intent.setClassName("com.garsator.solfeggio","com.garsator.solfeggio.TitleActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else if(0.8f > position_y_ratio && position_y_ratio >= 0.6f) {
			if(1.0f >= position_x_ratio && position_x_ratio >= 0.0f) {
				// テキストを送信する
				// 「投稿内容」
				String postContent = "test";
				// 送信
				intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, postContent);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}

		return intent;
	}
}
