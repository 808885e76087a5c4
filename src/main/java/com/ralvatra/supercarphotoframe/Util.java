/*
 * Holds mutable static state shared by every screen: selection indices that the adapters compare
 * against row positions to pick a highlight, drawable id arrays for thumbnails and shape icons,
 * asset font names, and shared bitmaps. It also has helpers that load asset typefaces, estimate
 * heap headroom in megabytes and check connectivity. Because every field is static, a value
 * written by one screen stays visible to all later readers until something overwrites it.
 */
package com.ralvatra.supercarphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
	
	public static String from;
	
	public static String originalID;
	
	public static String AccName = "Audio Video Editor Tool";

	public static Bitmap BITMAP=null;

	public static Bitmap CUSTOMFRAME;

	/**
	 * A float divisor, so byte counts divide into fractional megabytes: 1024 * 1024 = 1048576.
	 */
	public static final float BYTES_IN_MB = 1024 * 1024;
	
	public static boolean isAllread = false;
	
	public static Bitmap filredd;
	
	
	public static boolean isdeleted;
	public static boolean isALl = false;

	public static Paint paint;

	/**
	 * -1 matches no row, so nothing is highlighted; HoardingGalleryAdapter and
	 * HoardingImageAdapter compare it with each row position.
	 */
	public static int mSelectedItem = -1;

	/**
	 * Row index that CustomGridAdapter highlights; -1 highlights none.
	 */
	public static int textPosition = -1;

	/**
	 * Row index that FilterGalleryAdapter draws with the selected background; -1 selects none.
	 */
	public static int filterPos = -1;
	
	
	
	public static boolean isAllread1 = false;
	
	public static int mSelectedItem1 = 0;
	
	public static boolean isShow = false;
	
	public static boolean fromPIP = false;
	
	public static boolean fromEdit=false;
	
	public static Integer[] mThumbIds = {
		R.drawable.image1, R.drawable.image2,R.drawable.image3,
		R.drawable.image4,R.drawable.image5, R.drawable.image6,
		R.drawable.image7, R.drawable.image8,
		R.drawable.image9, R.drawable.image10, R.drawable.image11,
		R.drawable.image12, R.drawable.image13, R.drawable.image14,
		R.drawable.image15, R.drawable.image16, R.drawable.image17,
		R.drawable.image18, R.drawable.image19, R.drawable.image20,
		R.drawable.image21,R.drawable.image22
	};

	/**
	 * SpinnerAdapter indexes this array by drop-down position, so a spinner may show at most these
	 * 11 entries.
	 */
	public static Integer[] icons = { R.drawable.shape_1, R.drawable.shape_3,
			R.drawable.shape_4, R.drawable.shape_2, R.drawable.shape_8,
			R.drawable.shape_6, R.drawable.shape_7, R.drawable.shape_5,
			R.drawable.shape_9, R.drawable.shape_11, R.drawable.shape_10 };
	
	/**
	 * Loads a new Typeface from the app assets on each call; nothing caches it.
	 */
	public static Typeface getTypeFace(Context context) {
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/text7.ttf");
		return font;
	}
	
	public static Typeface getFont3(Context context) {
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"fonts/text9.ttf");
		return font;
	}

	public static boolean isCustom = false;

	public static String[] fonts = { "font1.ttf", "font2.ttf", "font4.ttf",
			"font7.ttf", "font9.ttf", "font10.ttf", "font11.ttf",
			"font12.ttf" };

	public static String[] textArray = { "Text", "Text", "Text", "Text",
			"Text", "Text", "Text", "Text" };

	/**
	 * Max heap minus the heap already reserved, so free space inside the reserved part is not
	 * counted; e.g. max 256 MB with total 64 MB gives 192.
	 */
	public static float megabytesFree() {
		Runtime rt = Runtime.getRuntime();
		return megabytesAvailable() - rt.totalMemory() / BYTES_IN_MB;
	}

	public static float megabytesAvailable() {
		Runtime rt = Runtime.getRuntime();
		return rt.maxMemory() / BYTES_IN_MB;
	}
	
	/**
	 * False when there is no active network (null info) or when it exists but is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static String strignInfo1="1 : drag your finger on screen to set the image at suitable place.\n\n"
			+ "2 : You can rotate and zoom in/out  the image.";
			
}
