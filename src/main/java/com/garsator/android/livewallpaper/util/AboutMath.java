/*
 * Picks a random integer between minIndex and maxIndex inclusive; maxIndex below minIndex makes
 * nextInt throw.
 */
package com.garsator.android.livewallpaper.util;

import java.util.Random;

//ランダムで添え字を算出する
public class AboutMath {
	
	//minIndex〜maxIndexまでのランダムな数値を返す
	public static int RondamIndex(int minIndex, int maxIndex) {
		Random rnd = new Random();
		int ran = rnd.nextInt(maxIndex - minIndex +1)+minIndex;
		return ran;
		
	}

}
