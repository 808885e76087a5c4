package com.ralvatra.supercarphotoframe;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks the photo to frame from the gallery, or opens the gallery of saved frames.
 */
public class MainScreen extends Activity {

	/**
	 * The photo being framed, read and replaced by FilterActivity and EditingPage.
	 */
	public static Bitmap BITMAP;
	/**
	 * Request code that lets onActivityResult tell the picker's answer apart from any other
	 * result.
	 */
	int SELECT_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen);
	}

	public void pick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SELECT_PICTURE);
	}

	public void gallery(View v) {
		startActivity(new Intent(this, HoardingOpenGallery.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the picker's answer counts, and only when a photo was chosen. A cancelled pick
		// leaves BITMAP and the screen as they were.
		if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decoded at a third of the width and height, as the other screens do.
				options.inSampleSize = 3;
				InputStream stream = getContentResolver().openInputStream(data.getData());
				BITMAP = BitmapFactory.decodeStream(stream, null, options);
				stream.close();
				// With this false, FilterActivity goes on to the frames list instead of returning
				// to the editor.
				Util.fromEdit = false;
				startActivity(new Intent(this, FilterActivity.class),
						ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle());
			} catch (IOException e) {
				// A failed read opens no further screen.
				e.printStackTrace();
			}
		}
	}
}
