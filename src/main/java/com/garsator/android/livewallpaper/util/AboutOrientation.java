/*
 * Classifies a screen size as portrait or landscape; a square size counts as landscape.
 */
package com.garsator.android.livewallpaper.util;

public class AboutOrientation {

	public static final int PORTRAIT = 0;
	public static final int LANDSCAPE = 1;
	
	public static int getOrientation(int deviceWidth, int deviceHeight) {
		if (deviceWidth < deviceHeight) {
			return PORTRAIT;
		} else {
			return LANDSCAPE;
		}
	}
}
