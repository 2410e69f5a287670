/*
 * Holds constants shared across the wallpaper. Background layer rows give prefix, frame count,
 * frame time in ms, loop count and slide flag, and are kept as strings. Graphic object rows give
 * prefix, frame count, frame time and loop count. Placement ratios and a table of movement index
 * pairs complete the set. The first array's header comment says its first row is drawn last.
 */
package com.garsator.android.livewallpaper.parameter;

//このアプリケーション内で共通の値を持つ、パラメータ管理用クラス

public class StaticParameters {
	//各リソースに対してのパッケージ名
	public static final String R_PACKAGE_NAME = "meiji.co.jp.livewallpaper.meiji003mchoco003" ;

	//---レイヤー（背景）関係のパラメータ--------------------------------------------
	//背景画像のパラメータ(レイヤーを前面に出す順番。先頭が最後に描画される)
	//layerParameterArray
	//prefix  imageNum  fps(こまRate:millsec)   roopNum   slide(ture/false)
	public static final String[][] layerParameterArray = 
	{
		{"v_bg_a",  "1",  "83", "1",    		"true"},
		{"h_bg",  "1",  "83", "1",    		"true"},
		{"v_bg_a",  "1",  "83", "1",    		"true"},
		{"v_bg_b",  "1",  "83", "1",    		"true"},
		{"v_bg_c",  "1",  "83", "1",    		"true"},
		{"v_bg_d",  "1",  "83", "1",    		"true"},
		{"v_bg_e",  "1",  "83", "1",    		"true"},
		{"v_bg_f",  "1",  "83", "1",    		"true"},
		{"v_bg_g",  "1",  "83", "1",    		"true"},
		{"v_bg_h",  "1",  "83", "1",    		"true"},
		
	};

	//--------------------------------------------------------------------------
	//---オブジェクトのパラメータ--------------------------------------------
	//移動に関して画像のプリフィックス
	public static final String[][] graphicObjectParameterArray = {
			//prefix  imageNum  fps(こまRate:millsec)   roopNum
			{ "go1_", "1",    		"1",   				"1" }, //タダ吹き出し
			{ "go1_", "10",    		"100",    			"3" }, //タダ吹き出し（クリックイング３ループ）
			{ "go1_", "2",    		"500",    			"3" }, //タダ吹き出し（クリックイング３ループ）
	};

	//fps
	public static final long FPS = 1;
	
	
	/*********************	動かし方のパラメータ	*********************/ 
	
	//相対座標指定　（中心点をここに配置する。0.1なら画面上部から1割）
	public static final float POSITION_X_RATIO = 0.5f; //左右は真ん中
	/**
	 * With the X ratio of 0.5, a screen 1000 pixels tall puts the object's center halfway across
	 * and 1000 × 0.2 = 200 pixels from the top.
	 */
	public static final float POSITION_Y_RATIO = 0.2f; //上下は上部から２割
	
	public static final float INTERVAL_RATIO = 0.05f;
	
	/*********************	タッチ後、ループしている時の処理	*********************/
	
	//ループする時に、ループが終わった際に、どれだけ移動するかを決めるパラメータ(ランダム三角関数)
	public static final int[][] movementArray1 =  {
		//indexX  indexY  //三角関数中の角度0-180 => 無限増加関数へ
		{		   10, 	   60		},
		{		   10, 	   50		},
		{		   10, 	   40		},
		{		   10, 	   30		},
	};
	
}
