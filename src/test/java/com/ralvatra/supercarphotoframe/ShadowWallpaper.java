package com.ralvatra.supercarphotoframe;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tests' stand-in for the device's wallpaper service: it keeps the bitmap that is set.
 * Robolectric's own shadow of WallpaperManager does not load on SDK 35, since it names a class of
 * SDK 36.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {

	/**
	 * Static so tests read the last set bitmap without holding the manager.
	 */
	static Bitmap wallpaper;

	@Implementation
	protected static WallpaperManager getInstance(Context context) {
		// Builds a bare WallpaperManager by reflection instead of asking the system service.
		return ReflectionHelpers.callConstructor(WallpaperManager.class);
	}

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
	}
}
