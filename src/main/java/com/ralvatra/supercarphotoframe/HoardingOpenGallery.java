/*
 * Shows a grid of the images in the app's folder under DCIM, in the reverse of the order listFiles
 * returns. A background UpdateThread decodes small thumbnails into the thumbnails array, one per
 * path in myList. After each decode it posts a NotifyRunnable to the main handler so the grid
 * redraws with the thumbnails finished so far; cells without one show no image. Tapping a cell
 * stores its index in the static position1 and opens HoardindFullSizeImage, while the path list
 * stays in the static myList.
 */
package com.ralvatra.supercarphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HoardingOpenGallery extends Activity {
	/**
	 * Number of files found; it sets both the grid size and the length of the thumbnail array.
	 */
	private int count;
	public static int position1;
	Button selectBtn;
	Handler handler;
	public static List<String> myList;
	private ImageAdapter imageAdapter;
	private File file;
	public Bitmap[] thumbnails;
	private boolean[] thumbnailsselection;
	int[] pos;
	/**
	 * nextThumbnail is the index of the next path to decode and is advanced only by the worker
	 * thread.
	 */
	int nextThumbnail,countItems;
	/**
	 * Created with the activity but started only at the end of onCreate's setup.
	 */
	public Thread mUpdate=new UpdateThread();
	AdView ad;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
		    super.onCreate(savedInstanceState);		    
			setContentView(R.layout.hoarding_open_gallery);
			myList=new ArrayList<String>();
			TextView t=(TextView)findViewById(R.id.text);
			t.setTypeface(Util.getTypeFace(this));
			// The folder EditingPage saves into: DCIM/ and the app_name string.
			file =new File(Environment.getExternalStorageDirectory()+ File.separator + "DCIM",getString(R.string.app_name));
			File list[]=file.listFiles();
		for (File f : list) {
		 myList.add(f.getAbsolutePath());
		}
		
		// With no files, a toast is shown and onCreate returns before the grid, handler and worker
		// are set up.
		if(myList.size()==0){
				Toast.makeText(HoardingOpenGallery.this,getResources().getString(R.string.noimage),1000).show();
			return;
		}
		Collections.reverse(myList);
		count = myList.size();
		thumbnails = new Bitmap[count];
  	    GridView imagegrid = (GridView) findViewById(R.id.PhoneImageGrid);
		imageAdapter = new ImageAdapter();
		imagegrid.setAdapter(imageAdapter);
	    handler = new Handler();
	    // Started only after the handler and adapter exist, because its posts use both.
	    mUpdate.start();
	   Util.isdeleted=false;
		}catch (Exception e) {
			Intent a = new Intent(HoardingOpenGallery.this, MainScreen.class);
			a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(a);
		
		}
	 }
	@Override
	  protected void onResume() {
	
		super.onResume();
		if (Util.isNetworkAvailable(this))
			loadAd();
	}
	/**
	 * Decodes the paths in order at roughly 200x200. After the last index it keeps looping until
	 * onDestroy interrupts it.
	 */
	class UpdateThread extends Thread {
		@Override
		public void run() {
		while (!Thread.interrupted()) {
		if (nextThumbnail <= count - 1) {
		
		thumbnails[nextThumbnail] = decodeSampledBitmapFromUri(myList.get(nextThumbnail), 200, 200);
		nextThumbnail++;
		// Each decode posts one refresh to the main thread, because adapter changes must happen
		// there.
		handler.post(new NotifyRunnable());
			}
		}
		}
		class NotifyRunnable implements Runnable {
			@Override
		public void run() {
		imageAdapter.notifyDataSetChanged();
			}
		}
	}
	public class ImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	@Override
		public int getCount() {
		return count;
		}
		@Override
		public Object getItem(int position) {
		return position;
		}
		@Override
		public long getItemId(int position) {
		return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuses the holder stored in the view's tag when the grid recycles a cell.
		if (convertView == null) {
		holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.hoarding_galleryitem, null);
		holder.imageview = (ImageView) convertView.findViewById(R.id.thumbImage);
		convertView.setTag(holder);
			} else 
		{
		holder = (ViewHolder) convertView.getTag();
			}
		holder.imageview.setId(position);
		// A null thumbnail clears the background so that a recycled cell does not keep another
		// image.
		setImage(thumbnails[position], holder.imageview);
		holder.id=position;
		// A new listener is set on each bind so that a tap matches the cell's current position.
		convertView.setOnClickListener(new ThumbClickListener (position));
		return convertView;
	}
		class ThumbClickListener implements View.OnClickListener 
	   {
	    private final int itemPosition;
        ThumbClickListener (int position)
           {
             itemPosition = position;
	       }
        @Override
        @SuppressLint("NewApi")
     	 public void onClick(View v) 
		 {
			position1 = itemPosition;
			
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
		    	startActivity(new Intent(HoardingOpenGallery.this,HoardindFullSizeImage.class),
		    	        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle());}
		    	else{
		    		startActivity(new Intent(HoardingOpenGallery.this,HoardindFullSizeImage.class));
		    	}
				}
		    }
	}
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
	}
	class ViewHolder {
	ImageView imageview;
	int id;
	}
	public void setImage(Bitmap bitmap, ImageView v) {
		if (bitmap != null) {
		v.setBackgroundDrawable(new BitmapDrawable(getResources(),bitmap));
		} else {
		v.setBackgroundDrawable(null);
		}
	}
	/**
	 * Uses two passes: the first reads only the image bounds into options, and the second decodes
	 * with the computed sample size.
	 */
	public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth,
			int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		 return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Divides the shorter side by its requested size. Example: 1600x1200 with 200x200 gives
	 * round(1200/200) = 6. Images within both limits keep 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			if (width > height)
				inSampleSize = Math.round((float) height
						/ reqHeight);
			else
				inSampleSize = Math.round((float) width / reqWidth);
		}
		return inSampleSize;
	}
	@Override
	protected void onDestroy() {
		// Stops the thumbnail worker together with the activity.
		mUpdate.interrupt();
		super.onDestroy();
	}
}
