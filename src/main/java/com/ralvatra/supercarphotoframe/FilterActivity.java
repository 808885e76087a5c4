/*
 * Lets the user apply a GPU filter to the shared bitmap in MainScreen.BITMAP, preview it and write
 * the result back into that same static field. onCreate loads the bitmap into the GPUImageView and
 * wires the filter gallery to FilterChosenListener, which hands each pick to switchFilterTo. The
 * seek bar changes the current filter through mFilterAdjuster. Saving runs LongOperation, which
 * captures the rendered view off the UI thread and then either finishes or opens HoardingGrid,
 * depending on Util.fromEdit; cancel takes the same routes without capturing.
 */
package com.ralvatra.supercarphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvatra.supercarphotoframe.sample.GPUImageFilterTools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity extends Activity implements
SeekBar.OnSeekBarChangeListener,
GPUImageView.OnPictureSavedListener {
	private GPUImageView mGPUImageView;
	Gallery gallery1;
	private GPUImageFilter mFilter;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a new banner request is made each time the user comes back to
		// this screen while online.
		if (Util.isNetworkAvailable(this)) {

			loadAd();

		}

	}

	public void loadAd() {
		Log.e("Load Ad", "Yuuppp");

		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner stays hidden until onAdLoaded makes it visible, so a failed request leaves no
		// empty slot.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}

		});

	}

	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup sends the user back to MainScreen; CLEAR_TOP removes the
		// activities above it from the stack.
		try{
			setContentView(R.layout.filter);

			Button ok=(Button)findViewById(R.id.ok);
			Button cancel=(Button)findViewById(R.id.cancel);
			TextView tv=(TextView)findViewById(R.id.text);

			tv.setTypeface(Util.getTypeFace(FilterActivity.this));
			ok.setTypeface(Util.getFont3(FilterActivity.this));
			cancel.setTypeface(Util.getFont3(FilterActivity.this));

			SeekBar sbar=(SeekBar)findViewById(R.id.seekBar);
			sbar.setOnSeekBarChangeListener(this);
			Util.filterPos=-1;
			gallery1 = (Gallery) findViewById(R.id.gallery1);
			mGPUImageView=(GPUImageView)findViewById(R.id.gpuimage);
			// The chosen filter comes back through FilterChosenListener, which switches to it and
			// re-renders the preview.
			GPUImageFilterTools.showDialog(FilterActivity.this, new FilterChosenListener(),gallery1);
			mGPUImageView.setImage(MainScreen.BITMAP);
			Util.megabytesFree();
		}
		catch(Exception e)
		{
			Intent activityA = new Intent(FilterActivity.this, MainScreen.class);
			activityA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(activityA);
		}
	}

	class FilterChosenListener implements GPUImageFilterTools.OnGpuImageFilterChosenListener{
		@Override
		public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
			switchFilterTo(filter);
			mGPUImageView.requestRender();
		}
	}

	/**
	 * Capture blocks, so it runs in doInBackground; the navigation in onPostExecute then happens
	 * on the UI thread.
	 */
	private class LongOperation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// The capture uses the source bitmap's width and height, so the result keeps its
				// pixel size. If it is interrupted, BITMAP keeps its old value and onPostExecute
				// still navigates.
				MainScreen.BITMAP=mGPUImageView.capture(MainScreen.BITMAP.getWidth(), MainScreen.BITMAP.getHeight());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return "executed";
		}

		@SuppressLint("NewApi") @Override
		protected void onPostExecute(String result) {
			Util.megabytesFree();
			// When Util.fromEdit is set, finishing returns to the previous screen, with Util.from
			// set to "filre"; otherwise HoardingGrid is opened.
			if(Util.fromEdit)
			{
				Util.from="filre";
				finish();
			}
			else
			{
				// makeCustomAnimation needs API 16 (Jelly Bean); older devices get a plain start.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					startActivity(new Intent(FilterActivity.this, HoardingGrid.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle());
					finish();
				}

				else {
					startActivity(new Intent(FilterActivity.this, HoardingGrid.class));
					finish();
				}
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	public void save(View v) throws InterruptedException
	{
		saveImage();

	}

	/**
	 * Uses the same navigation as LongOperation.onPostExecute but leaves MainScreen.BITMAP as it
	 * was.
	 */
	@SuppressLint("NewApi") public void cancel(View v)
	{
		if(Util.fromEdit)
		{
			Util.from="filre";
			finish();
		}
		else
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				startActivity(new Intent(FilterActivity.this, HoardingGrid.class), ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle());
				finish();
			}
			else {
				startActivity(new Intent(FilterActivity.this, HoardingGrid.class));
				finish();
			}
		}
	}

	@Override
	public void onPictureSaved(final Uri uri) {
		Toast.makeText(this, "Saved: " + uri.toString(), Toast.LENGTH_SHORT).show();
	}

	private void saveImage() throws InterruptedException {
		new LongOperation().execute("vv");
	}

	/**
	 * A new filter replaces the current one only when none is set yet or its class differs.
	 * Picking the same filter class again keeps the existing filter and its seek-bar setting. The
	 * seek bar is shown only when the new adjuster can adjust that filter.
	 */
	private void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
			mFilter = filter;
			mGPUImageView.setFilter(mFilter);
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
			((SeekBar)findViewById(R.id.seekBar)).setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Before any filter is chosen there is no adjuster, so moving the bar only triggers a
		// redraw.
		if (mFilterAdjuster != null) {
			mFilterAdjuster.adjust(progress);
		}
		mGPUImageView.requestRender();
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onBackPressed() {
		// Sets Util.from to "another" before the default back handling closes the screen.
		Util.from="another";
		super.onBackPressed();
	}

}
