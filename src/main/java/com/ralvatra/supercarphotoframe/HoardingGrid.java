/*
 * Shows a scrolling list of frame thumbnails and sends the user on, either to the editing screen
 * for a chosen frame or, after they pick or take a photo, to the custom frame screen. The touch
 * and scroll listeners share the isUp, touchUp, count and last-position fields to decide when to
 * slide the header layout out of view or back in. A list tap stores the position in pos and id1
 * and shows an interstitial if one is loaded; that ad's close callback then makes the same
 * loadNextActivity call that runs at once when no ad is ready. A gallery photo (request
 * SELECT_PICTURE) or camera photo (request 100) is downsampled, rotated by its EXIF tag and handed
 * on through Util.CUSTOMFRAME.
 */
package com.ralvatra.supercarphotoframe;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvatra.supercarphotoframe.adapter.HoardingImageAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class HoardingGrid extends Activity {
	Context context;
	Button customButton;
	GridView grid;
	HoardingImageAdapter imageadapter;
	ListView listView; 
	Animation slideUp, slideDown;
	LinearLayout lay;
    /**
     * isUp is true while the header is hidden. touchUp is true once the latest list touch ended
     * with ACTION_UP, and hiding the header requires it.
     */
    public boolean isUp,touchUp;
    /**
     * First visible position and visible row count from the last stored onScroll call, compared
     * with the new values to tell the scroll direction.
     */
    int mLastFirstVisibleItem,mLastVisibleItemCount;
    /**
     * count counts downward scroll steps and is raised only after the hide check, so the first
     * downward step never hides the header. SELECT_PICTURE is the request code for the gallery
     * pick.
     */
    int count = 0,SELECT_PICTURE = 1;
    Intent intent;
    /**
     * Folder the camera writes temp.jpg into: a Temp folder on external storage when it is
     * mounted, otherwise an app-private directory.
     */
    File dir;
    String selectedImagePath;
	private InterstitialAd interstitial;
	/**
	 * Set to 1001 by a list tap so that the interstitial's close callback knows to open the
	 * editor.
	 */
	private int id1;
	/**
	 * Static so that the interstitial listener created in loadAd can read the tapped position.
	 */
	public static int pos = 0;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup sends the user to MainScreen with CLEAR_TOP.
		try{
		setContentView(R.layout.hoarding_grid);
		lay = (LinearLayout)findViewById(R.id.lay);
		TextView t=(TextView)findViewById(R.id.text);
		t.setTypeface(Util.getTypeFace(this));
		slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
		slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up);
		customButton=(Button)findViewById(R.id.customButton); 
		customButton.setTypeface(Util.getFont3(this));
		context = this;
		listView = (ListView)findViewById(R.id.gridview);
		// The adapter is built here but attached to the list in onResume.
		imageadapter = new HoardingImageAdapter(context,Util.mThumbIds);
		if (isSdCard()) {
			dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Temp");
			if (!dir.exists()) {dir.mkdirs();}
		} else {
			ContextWrapper cw = new ContextWrapper(this);
			dir = cw.getDir("Temp", Context.MODE_PRIVATE);
			if (!dir.exists()) {dir.mkdirs();}
		}
		// The touch listener records the gesture state that the scroll listener reads.
		listView.setOnTouchListener(new TouchListener());
		listView.setOnScrollListener(new ScrollListener());
		listView.setOnItemClickListener(new ItemClickListener());
		customButton.setOnClickListener(new PhotoButtonListener());
		}catch (Exception e) {
			Intent a = new Intent(HoardingGrid.this, MainScreen.class);
			a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(a);
		
		}
	}
	/**
	 * Records only whether the latest gesture ended or began. It returns false so the list still
	 * scrolls and receives clicks.
	 */
	class TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUp = true;
            }
            else if(event.getAction() == MotionEvent.ACTION_DOWN){
                touchUp = false;
            }
			return false;
		}
	}

	/**
	 * Compares each scroll callback with the last stored one to hide the header on downward finger
	 * scrolls and to show it again at the very top.
	 */
	class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            // Example: a first visible item of 4 after 6 is upward and 6 after 4 is downward.
            // Equal positions fall through to the visible-count comparisons. Moving upward only
            // clears isUp; the header is shown again only by the top-of-list check below.
            if(mLastFirstVisibleItem > firstVisibleItem){
                //up
                if(isUp == true && touchUp==true){
                    isUp = false;
                }
            }
            else if(mLastFirstVisibleItem < firstVisibleItem){
                //down
                if(isUp == false && count!=0 && touchUp==true){
                    lay.startAnimation(slideDown);
                    lay.setVisibility(View.GONE);
                    Log.e(this.getClass().toString(), "scrolling down");
                    isUp = true;
                }
                // Raised on every downward step, whether or not the header was hidden.
                count++;
            }
            else if(mLastVisibleItemCount<visibleItemCount)
            {
                //down
                if(isUp == false && count!=0 && touchUp==true){
                    lay.startAnimation(slideDown);
                    lay.setVisibility(View.GONE);
                    Log.e(this.getClass().toString(), "scrolling down");
                    isUp = true;
                }
                count++;
                Log.e(this.getClass().toString(), "scrolling down");
            }
            else if(mLastVisibleItemCount>visibleItemCount)
            {
                //up
                if(isUp == true && touchUp==true){
                    isUp = false;
                }	
            }
            // A first visible item of 0 with the first row's top at 0, or with no child yet, means
            // the list is at its very top. The header slides back in and the method returns
            // without storing positions.
            if(firstVisibleItem == 0){
                View v = listView.getChildAt(0);
                int offset = (v == null) ? 0 : v.getTop();
                if (offset == 0) {
                    lay.startAnimation(slideUp);
                    lay.setVisibility(View.VISIBLE);
                    return;
                }
            }
            else{
                // When scrolled to the end, the last position is left unsaved if the last visible
                // row's top is at 0.
                if(totalItemCount - visibleItemCount == firstVisibleItem){
                    View v = listView.getChildAt(visibleItemCount - 1);
                    int offset = (v == null) ? 0 : v.getTop();
                    if (offset == 0) {
                        return;
                    }
                }
            }

            // Reached only when neither early return fires, so the next call compares against the
            // last stored scroll.
            mLastFirstVisibleItem = firstVisibleItem;
            mLastVisibleItemCount = visibleItemCount;
        }

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
		}
	}
 /**
  * Records the tap, then either shows a loaded interstitial, whose onAdClosed finishes the
  * navigation, or navigates at once.
  */
 class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
		     pos = position;
		     id1 = 1001;
		     if (interstitial != null && interstitial.isLoaded()) {
		         interstitial.show();
		     }
		     else{
		    	 loadNextActivity(position);
		     }
				}
		}
/**
 * Stores the chosen frame in Util.mSelectedItem, refreshes the adapter and opens EditingPage. On
 * Jelly Bean and later it passes custom enter and exit animations through ActivityOptions, which
 * older versions lack.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
private void loadNextActivity(int position) {
	     Util.mSelectedItem = position;
	     imageadapter.notifyDataSetChanged();	   
	     if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
		    	startActivity(new Intent(HoardingGrid.this,EditingPage.class),
		    	        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle());}
		    	else{
		    		startActivity(new Intent(HoardingGrid.this,EditingPage.class));
		    	}
				
	 }
	class PhotoButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			performPhoto();
		}
	}
	/**
	 * True only when the external storage state equals MEDIA_MOUNTED.
	 */
	public static boolean isSdCard() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * Handles both the gallery pick (SELECT_PICTURE) and the camera capture (100). Any other
	 * result code is ignored.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if (resultCode == RESULT_OK) {	
			if (requestCode == SELECT_PICTURE) {
				Uri selectedImageUri = data.getData();
				Util.megabytesFree();
				// The path is used only for the EXIF orientation; the pixels are read through the
				// content resolver stream.
				selectedImagePath = getPath(selectedImageUri);				
				System.out.println("Image Path : " + selectedImagePath);				
				InputStream imageStream = null;
				try {
					imageStream = getContentResolver().openInputStream(selectedImageUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				try{
					BitmapFactory.Options option = new BitmapFactory.Options();
					// Asks the decoder to downsample by 3 in each dimension to limit memory use.
					option.inSampleSize = 3;
					Bitmap bit = BitmapFactory.decodeStream(imageStream, null, option);
					imageStream.close();
					// Rotation defaults to 0, so a failed or missing EXIF read leaves the image as
					// decoded.
					int rotate = 0;
					try {
						ExifInterface exif = new ExifInterface(selectedImagePath);
						int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
						// Only the three pure rotation tags are mapped. NORMAL and any other
						// orientation value keep 0.
						switch (orientation) {
						case ExifInterface.ORIENTATION_ROTATE_270:
							rotate = 270;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotate = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotate = 90;
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Matrix matrix = new Matrix();
					matrix.postRotate(rotate);
					// With filter set to true, createBitmap applies the rotation. For 90 or 270
					// degrees the width and height swap, for example 1000x800 becomes 800x1000.
					// CustomFrame receives the result through the static Util.CUSTOMFRAME.
					Util.CUSTOMFRAME = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				    	startActivity(new Intent(HoardingGrid.this,CustomFrame.class),
				    	        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle());}
				    	else{
				    		startActivity(new Intent(HoardingGrid.this,CustomFrame.class));
				    	}
					  System.gc();
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	    // The capture intent was told to write temp.jpg into dir, so the photo is found by
	    // scanning dir for that name, not read from the result intent.
	    if (requestCode==100&&resultCode==RESULT_OK) {
	    	Bitmap bitmap;
	    		for (File f : dir.listFiles()){
	    			if(f.getName().equals("temp.jpg")){
	    				BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
	    				btmapOptions.inSampleSize = 3; 
	    				bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), btmapOptions);
	    				int rotate = 0;
	    				try {
	    					ExifInterface exif = new ExifInterface(f.getAbsolutePath());
	    					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
	    					switch (orientation) {
	    					case ExifInterface.ORIENTATION_ROTATE_270:
	    						rotate = 270;
	    						break;
	    					case ExifInterface.ORIENTATION_ROTATE_180:
	    						rotate = 180;
	    						break;
	    					case ExifInterface.ORIENTATION_ROTATE_90:
	    						rotate = 90;
	    						break;
	    					}
	    				} catch (IOException e) {
	    					e.printStackTrace();
	    				}
	    				Matrix matrix = new Matrix();
	    				matrix.postRotate(rotate);
	    				Util.CUSTOMFRAME = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	    				// The file is deleted only after the rotated copy has been stored in
	    				// Util.CUSTOMFRAME.
	    				f.delete();
	    				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
	  				    	startActivity(new Intent(HoardingGrid.this,CustomFrame.class),
	  				    	        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle());}
	  				    	else{
	  				    		startActivity(new Intent(HoardingGrid.this,CustomFrame.class));
	  				    	}
	    					  System.gc();
	    		 }
	    		}
	    }
	}
	/**
	 * Looks up the file-system path of a content URI through the MediaStore DATA column.
	 * managedQuery ties the cursor's lifetime to this activity.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		// With no cursor, no DATA column or no row there is no path, and the EXIF read gives 0.
		if (cursor == null) return null;
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) return null;
		return cursor.getString(column_index);
	}
	//Picture Button
	private void performPhoto() {
		// Builds a dialog with no title and a transparent background that offers select, take and
		// cancel. Each button listener gets the dialog so that it can dismiss it after acting.
		final Dialog dlg = new Dialog(this);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dlg.setContentView(R.layout.hoarding_option_dlg);
		
		Button select=(Button)dlg.findViewById(R.id.select);
		Button take=(Button)dlg.findViewById(R.id.take);
		Button cancel=(Button)dlg.findViewById(R.id.cancel);
		cancel.setTypeface(Util.getFont3(this));
		select.setTypeface(Util.getFont3(this));
		take.setTypeface(Util.getFont3(this));
		select.setOnClickListener(new SelectButtonListener(dlg));
		take.setOnClickListener(new TakeButtonListener(dlg));
		cancel.setOnClickListener(new CancelButtonListener(dlg));
		dlg.show();
	}
	/**
	 * Starts the gallery pick and then closes the option dialog.
	 */
	class SelectButtonListener implements View.OnClickListener {
		private final Dialog dialog;

		SelectButtonListener(Dialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			selectPhoto();
			this.dialog.dismiss();
		}
	}
	private void selectPhoto() {
		// Picks from the external images collection. The chosen URI returns through getData in
		// onActivityResult under SELECT_PICTURE.
		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    startActivityForResult(intent, SELECT_PICTURE);
	    
	}
	/**
	 * Starts the camera and then closes the option dialog.
	 */
	class TakeButtonListener implements View.OnClickListener {
		private final Dialog dialog;

		TakeButtonListener(Dialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			takePhoto();
			this.dialog.dismiss();
		}
	}
	private void takePhoto() {
		// EXTRA_OUTPUT makes the camera write the photo to dir/temp.jpg. Request code 100 tells
		// onActivityResult to read that file.
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(dir, "temp.jpg")));
		startActivityForResult(intent, 100);
	}
	class CancelButtonListener implements View.OnClickListener {
		private final Dialog dialog;

		CancelButtonListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
	/**
	 * Ads load only when the network is available. The interstitial is created in loadAd, so until
	 * it is loaded a list tap goes straight to the editor.
	 */
	@Override
    protected void onResume() {
        if (Util.isNetworkAvailable(this))
            loadAd();
        Util.isCustom=false;
		// The adapter is set again on each resume, then the list jumps to the last chosen frame. A
		// value of -1 means no frame has been chosen.
		listView.setAdapter(imageadapter);
		if (Util.mSelectedItem != -1) {
			listView.setSelection(Util.mSelectedItem);
		}
		// Repeats the scroll listener's hide rule so the header stays in step with the scroll
		// state after the adapter reset.
		if (isUp == false && count!=0 && touchUp==true) {
			lay.startAnimation(slideDown);
			lay.setVisibility(View.GONE);
			Log.e(this.getClass().toString(), "scrolling down");
			isUp = true;
		}
		imageadapter.notifyDataSetChanged();
		super.onResume();
	 }
	/**
	 * Loads the banner while it is hidden and shows it only on onAdLoaded. It then builds a new
	 * interstitial and starts loading it; its close callback carries out a navigation that a tap
	 * left pending.
	 */
	public void loadAd() {
     Log.e("Load Ad", "Yuuppp");
     final AdView adView = (AdView) findViewById(R.id.adView);
     final AdRequest adRequest = new AdRequest.Builder().build();
     adView.loadAd(adRequest);
     adView.setVisibility(View.GONE);
     adView.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
             super.onAdLoaded();
             adView.setVisibility(View.VISIBLE);
         }
     });
     interstitial = new InterstitialAd(this);
     interstitial.setAdUnitId(getString(R.string.admob_inter));
     AdRequest adRequest1 = new AdRequest.Builder().build();
     interstitial.loadAd(adRequest1);
     interstitial.setAdListener(new AdListener() {

         @Override
         public void onAdClosed() {
        	 // Only the id1 value 1001, set by a list tap, leads on to the editor with the stored
        	 // pos.
        	 switch (id1) {
             case 1001:
                 loadNextActivity(pos);
                 break;
         }
        }
       }); 
	} 
}
