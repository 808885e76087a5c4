// Stand-in for the GL renderer, on the test classpath only: a Robolectric shadow of GPUImageView.
// GL ES 2 does not run under Robolectric, so this view only holds the image and the filter; it
// renders nothing, and capture hands back the held image drawn at the asked size.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {

	Bitmap image;
	GPUImageFilter filter;

	@Implementation
	protected void __constructor__(Context context, AttributeSet attrs) {
	}

	@Implementation
	protected void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	@Implementation
	protected void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected Bitmap capture(int width, int height) {
		// Returns the image unfiltered; the real view captures the filtered render.
		return Bitmap.createScaledBitmap(image, width, height, true);
	}
}
