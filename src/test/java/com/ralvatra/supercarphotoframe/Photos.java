package com.ralvatra.supercarphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' stand-in for the device: the gallery's media provider, which serves one picked photo
 * with its _data path, photo files written as JPEG, and touches.
 */
public class Photos extends ContentProvider {

	/**
	 * Static because Robolectric, not the test, creates the provider, so pick must run before any
	 * query or open or they meet a null file.
	 */
	static File picked;
	/** The picked photo as a provider serves it that keeps no file path. */
	static final Uri UNLISTED = Uri.parse("content://test.media/unlisted");

	/** Writes a JPEG of one colour as the gallery's photo and returns the pick's result. */
	static Intent pick(int width, int height, int color) throws IOException {
		picked = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), width, height, color);
		Robolectric.setupContentProvider(Photos.class, "test.media");
		return new Intent().setData(Uri.parse("content://test.media/picked"));
	}

	static File jpeg(File file, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/** Answers the activity's last request for a result with RESULT_OK and data. */
	static Intent answer(Activity activity, Intent data) {
		// Takes the next request for a result; with none pending, this throws a
		// NullPointerException.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
		// Runs the work the result posted to the main thread before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return request;
	}

	/** Touches the view with one finger (x, y) or with two fingers (x, y and x2, y2). */
	static void touch(View view, int action, float x, float y, float... second) {
		// When second is given it must hold both x2 and y2, because with one value alone, reading
		// y2 goes past its end.
		int count = second.length == 0 ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids match the pointer indices, so pointer index 1 in an action means the second
			// finger.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x : second[0];
			coords[i].y = i == 0 ? y : second[1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Under UNLISTED the path sits in a TITLE column, so a reader looking for _data finds
		// none.
		MatrixCursor cursor = new MatrixCursor(new String[] { UNLISTED.equals(uri) ? MediaStore.Images.Media.TITLE : MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { picked.getAbsolutePath() });
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
