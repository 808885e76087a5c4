/*
 * Shows full-screen images whose file paths sit in the static HoardingOpenGallery.myList, starting
 * at HoardingOpenGallery.position1. COUNT is the index of the image on screen and MAX the list
 * size. next, pre and the swipe listener move COUNT, decode that file and show or hide the arrow
 * buttons at the list ends. delete removes the file and its list entry after a confirmation
 * dialog, and share writes the current image as a PNG and opens a share chooser. onResume requests
 * a banner and an interstitial when online, and Util.isdeleted decides whether back reopens the
 * gallery.
 */
package com.ralvatra.supercarphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvatra.supercarphotoframe.extra.HoardingZoomImage;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public  class HoardindFullSizeImage extends Activity {

	private InterstitialAd interstitial;

	/**
	 * x1 is stored on ACTION_DOWN and x2 on ACTION_UP; their difference decides whether a touch
	 * counts as a swipe.
	 */
	private float x1, x2;
	/**
	 * Minimum horizontal travel, in the pixel units of MotionEvent.getX, for a touch to count as a
	 * swipe.
	 */
	static final int MIN_DISTANCE = 300;
	private HoardingZoomImage zoomImage;
	ImageView preImage,nextImage;
	/**
	 * Lets the interstitial show at most once per activity instance, since onAdLoaded clears it
	 * and nothing here sets it back.
	 */
	public boolean adShow=true;
	private int id;
	/**
	 * COUNT must stay within 0..MAX-1; delete recomputes MAX after each removal.
	 */
	public int MAX,COUNT;
	public static boolean isShow=false;
	Dialog dialog;
	LinearLayout buttonsLayout;
	Bitmap main;
	AdView ad;
	@Override
	protected void onResume() {
		super.onResume();
		if (Util.isNetworkAvailable(this)) {

			loadAd();

		}

	}

	public void loadAd() {
		Log.e("Load Ad", "Yuuppp");

		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}

		});


		// A new interstitial is created and requested on every resume, but adShow limits it to one
		// showing.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// show the interstitial only once per screen
				if(adShow)
				{
					adShow=false;
					interstitial.show();
				}
			}

			@Override
			public void onAdClosed() {
				// The only case, 0, does nothing, so closing the ad has no effect here.
				switch (id) {
				case 0:
					break;

				}
			}
		});
	}
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hoarding_fullimage);
		Util.megabytesFree();

		COUNT=HoardingOpenGallery.position1;
		MAX=HoardingOpenGallery.myList.size();
		zoomImage=(HoardingZoomImage)findViewById(R.id.image);
		zoomImage.setOnTouchListener(new SwipeTouchListener());
		buttonsLayout=(LinearLayout)findViewById(R.id.buttonsLayout);


		main = BitmapFactory.decodeFile(HoardingOpenGallery.myList.get(HoardingOpenGallery.position1));
		zoomImage.setImageBitmap(main);
		nextImage=(ImageView)findViewById(R.id.nextImage);
		preImage=(ImageView)findViewById(R.id.preImage);
		// At either end the matching arrow is hidden; with a single image both arrows are hidden.
		if(COUNT==0){
			preImage.setVisibility(View.INVISIBLE);
		}
		if(COUNT==MAX-1){
			nextImage.setVisibility(View.INVISIBLE);
		}
	}
	public void next(View v){
		Util.megabytesFree();
		preImage.setVisibility(View.VISIBLE);
		// Advances only when COUNT is not the last index. Example: MAX=3, COUNT=1 becomes 2; then
		// 2 <= 1 fails, so the next arrow is hidden.
		if(COUNT<MAX-1){
			COUNT++;
			Bitmap myBitmap = BitmapFactory.decodeFile(HoardingOpenGallery.myList.get(COUNT));
			zoomImage.startAnimation(AnimationUtils.makeInAnimation(this, false));
			zoomImage.setImageBitmap(myBitmap);
		}
		else{
			if(MAX==1){
				preImage.setVisibility(View.INVISIBLE);
				nextImage.setVisibility(View.INVISIBLE);
				return;
			}
		}
		if(COUNT<=MAX-2){
			nextImage.setVisibility(View.VISIBLE);
		}
		else
			nextImage.setVisibility(View.INVISIBLE);
	}
	public void delete(View v){
		showDeleteDialog();
	}

	public void delete(){

		// After the removal the list shifts left, so COUNT now points at the image that followed
		// the deleted one, or one past the end.
		new File(HoardingOpenGallery.myList.get(COUNT)).delete();
		HoardingOpenGallery.myList.remove(COUNT);
		MAX=HoardingOpenGallery.myList.size();
		if(HoardingOpenGallery.myList.size()==0){
			Intent intent = new Intent(getApplicationContext(), HoardingOpenGallery.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else if(COUNT==HoardingOpenGallery.myList.size()-1){
			Bitmap myBitmap = BitmapFactory.decodeFile(HoardingOpenGallery.myList.get(COUNT));
			zoomImage.startAnimation(AnimationUtils.makeInAnimation(this, false));
			zoomImage.setImageBitmap(myBitmap);
			nextImage.setVisibility(View.INVISIBLE);
			preImage.setVisibility(View.VISIBLE);
			if(HoardingOpenGallery.myList.size()==1){
				nextImage.setVisibility(View.INVISIBLE);
			}
		}else if(COUNT==HoardingOpenGallery.myList.size()){
			COUNT=0;
			Bitmap myBitmap = BitmapFactory.decodeFile(HoardingOpenGallery.myList.get(COUNT));
			zoomImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.t_to_l));
			zoomImage.setImageBitmap(myBitmap);
			nextImage.setVisibility(View.VISIBLE);
			preImage.setVisibility(View.INVISIBLE);
		}else if(COUNT!=HoardingOpenGallery.myList.size()-1){
			Bitmap myBitmap = BitmapFactory.decodeFile(HoardingOpenGallery.myList.get(COUNT));
			zoomImage.startAnimation(AnimationUtils.makeInAnimation(this, false));
			zoomImage.setImageBitmap(myBitmap);
		}
		if(HoardingOpenGallery.myList.size()==1){
			nextImage.setVisibility(View.INVISIBLE);
			preImage.setVisibility(View.INVISIBLE);
		}
		// This static flag makes onBackPressed reopen the gallery so it can show the shortened
		// list.
		Util.isdeleted=true;
		Toast toast=Toast.makeText(getApplicationContext(), "Deleted",200);
		toast.show();
	}
	public void share(View v){
		share_editedImage();
		
	}
	/**
	 * Reuses the info_dlg layout: the "rate" view acts as Yes and the "exit" view as No. The
	 * dialog field is shared with both click listeners, which dismiss it.
	 */
	private void showDeleteDialog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.info_dlg);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		TextView rate = (TextView) dialog.findViewById(R.id.rate);
		TextView exit = (TextView) dialog.findViewById(R.id.exit);
		TextView desc = (TextView) dialog.findViewById(R.id.desc); 
		TextView head = (TextView) dialog.findViewById(R.id.head); 
		rate.setTypeface(Util.getFont3(this));
		desc.setText(getResources().getString(R.string.doyou));
		exit.setText(getResources().getString(R.string.no));
		head.setText(getResources().getString(R.string.delete));
		rate.setText(getResources().getString(R.string.yes));
		head.setTextColor(Color.RED);
		head.setTypeface(Util.getFont3(this));
		exit.setTypeface(Util.getFont3(this));
		rate.setTextColor(Color.RED);
		desc.setTypeface(Util.getFont3(this));
		rate.setOnClickListener(new DeleteClickListener());
		exit.setOnClickListener(new CancelClickListener());
		dialog.show();
	}
	class DeleteClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// If delete emptied the list, it has already started the gallery and finished this
			// screen before the dialog is dismissed.
			delete();
			dialog.dismiss();

		}
	}
	class CancelClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			dialog.dismiss();

		}
	}
	public void pre(View v){
		Util.megabytesFree();
		nextImage.setVisibility(View.VISIBLE);
		// Steps back only from index 1 or higher. Example: COUNT=1 becomes 0, so the previous
		// arrow is hidden.
		if(COUNT>=1){
			COUNT--;
			Bitmap myBitmap = BitmapFactory.decodeFile(HoardingOpenGallery.myList.get(COUNT));
			zoomImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.t_to_l));
			zoomImage.setImageBitmap(myBitmap);
		}
		if(COUNT>0){
			preImage.setVisibility(View.VISIBLE);
		}
		else if(MAX==1){
			preImage.setVisibility(View.INVISIBLE);
			nextImage.setVisibility(View.INVISIBLE);
		}
		else
		{
			if(COUNT==0)
			{
				preImage.setVisibility(View.INVISIBLE);
			}

		}
	}
	// horizontal swipe: right shows the previous image, left the next one
	class SwipeTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every path returns false, so the event is not consumed and the zoom view's own touch
			// handling still receives it.
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x1 = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				x2 = event.getX();
				float deltaX = x2 - x1;
				Util.megabytesFree();
				// Example: down at x=100 and up at x=450 gives deltaX=350, which is above 300;
				// because x2 > x1, the previous image is shown.
				if (Math.abs(deltaX) > MIN_DISTANCE) {
					if (x2 > x1) {
						pre(zoomImage);
						return false;
					}
					else {
						next(zoomImage);
						return false;
					}

				}
				break;
			}
			return false;
		}

	}
	public void share_editedImage()
	{
		// The image shared is the one shown now, at COUNT, written as a PNG.
		File file = new File(Environment.getExternalStorageDirectory().toString(), "Hoarding.PNG");
		try {
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				// The image is decoded from its path again rather than taken from the view; PNG is
				// lossless, so the quality value of 100 is ignored.
				BitmapFactory.decodeFile(HoardingOpenGallery.myList.get(COUNT)).compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
			} finally {
				outStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("image/png");
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		email.putExtra(Intent.EXTRA_SUBJECT, "Hoarding Photo Frames");
		email.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=example.app.gallery");
		email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(email, "Share Image Via : :"));
	}
	@Override
	public void onBackPressed() {
		// After any deletion, back reopens HoardingOpenGallery with CLEAR_TOP rather than just
		// finishing this screen.
		if(Util.isdeleted){
			Intent intent = new Intent(getApplicationContext(), HoardingOpenGallery.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else
		{
			finish();
		}
	}

}
