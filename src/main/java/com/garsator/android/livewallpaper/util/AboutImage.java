/*
 * Loads drawable bitmaps by resource name and scales them to cover a given screen size.
 * calculateImgtimes returns one factor, which adjustImage applies to both axes, so the aspect
 * ratio is kept.
 */
package com.garsator.android.livewallpaper.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.garsator.android.livewallpaper.parameter.StaticParameters;

public class AboutImage {
	
	/**
	 * 画像を取得する.
	 * @param r：リソース
	 * @param filename：ファイル名
	 * @return Bitmap：画像
	 */
	public static Bitmap getBitmapImage(Resources r, String filename) {
        Bitmap each_image;
    	BitmapFactory.Options opt = new BitmapFactory.Options();
		// Turning off density scaling keeps the bitmap at the file's pixel size, so the ratios
		// below are computed from real pixels.
		opt.inScaled = false;
		// The name is looked up at run time among drawables of the package named in
		// StaticParameters; an unknown name yields id 0.
		int image_id = r.getIdentifier(filename, "drawable", StaticParameters.R_PACKAGE_NAME);
		each_image = BitmapFactory.decodeResource(r, image_id,opt);
        return each_image;
    }
	
	/**
	 * 画像の縮小率を計算する.
	 * @param base_image：対象画像
	 * @param deviceWidth：デバイス横幅
	 * @param deviceHeight：デバイス縦幅
	 * @return float：縮小率
	 */
	public static float calculateImgtimes(Bitmap base_image, int deviceWidth, int deviceHeight) {
		
		float img_times;
		
		int img_width = base_image.getWidth();
        int img_height = base_image.getHeight();
        
        float img_times_width = (float)deviceWidth / img_width;
        float img_times_height = (float)deviceHeight / img_height;
        
        // Taking the larger factor makes the image cover both axes and overflow the other. For
        // example, a 480x800 image on a 720x1280 screen gives 1.5 and 1.6, so 1.6 is used.
        if (img_times_width >= img_times_height) {
        	img_times = img_times_width;
        } else {        
        	img_times = img_times_height;
        }
		
		return img_times;
	}
	
	/**
	 * 画像を縮小する.
	 * @param base_image：対象画像
	 * @param img_ratio：縮小率
	 * @return Bitmap：縮小画像
	 */
	public static Bitmap adjustImage(Bitmap base_image, float img_ratio) {
		
		Bitmap adjust_image;
		
		int img_width = base_image.getWidth();
        int img_height = base_image.getHeight();
		
        Matrix matrix = new Matrix();
        matrix.postScale(img_ratio, img_ratio);
        // Filtering smooths the scaled result; a ratio below 1 shrinks the image and a ratio above
        // 1 enlarges it.
        adjust_image = Bitmap.createBitmap(base_image, 0, 0, img_width, img_height, matrix, true);
		
		return adjust_image;
	}
	
}
