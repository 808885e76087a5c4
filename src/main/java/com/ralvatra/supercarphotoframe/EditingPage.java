/*
 * Lets the user put a photo behind a frame overlay, add text stickers, and then save, share or set
 * the result as wallpaper. The photo is kept in the static MainScreen.BITMAP and shown by a
 * SandboxView placed in the layout container; the frame is the background of frontlay, taken from
 * Util.mThumbIds through the gallery or from Util.BITMAP when Util.isCustom is set. A new photo
 * comes from the picker or the camera through onActivityResult, which decodes it, rotates it by
 * its EXIF tag, stores it in MainScreen.BITMAP and opens FilterActivity; onResume rebuilds the
 * photo view when Util.from equals "filre". Save, wallpaper and share each first render the Fram
 * container into for_save with bm_forSave. isChangeGallery records whether the frame gallery is
 * showing, and most button handlers hide it before acting.
 */
package com.ralvatra.supercarphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvatra.supercarphotoframe.adapter.CustomGridAdapter;
import com.ralvatra.supercarphotoframe.adapter.HoardingGalleryAdapter;
import com.ralvatra.supercarphotoframe.extra.ClipArt;
import com.ralvatra.supercarphotoframe.extra.ColorPickerDialog;
import com.ralvatra.supercarphotoframe.extra.SandboxView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EditingPage extends Activity  {

	/**
	 * True while the frame gallery is visible. FramesClickListener toggles it, and back, save,
	 * wallpaper, share and changePic clear it.
	 */
	public static boolean isChangeGallery;
	public static Gallery gallery;
	Button Frames,save,chanepic,addText,wall,shareOn;
	Display metrics;
    /**
     * Static so that the static disableall can walk its children. Each text sticker from
     * TextOkClickListener is added here.
     */
    static RelativeLayout layBg;
	EditText text;
	int height;
	String selectedImagePath;
	FrameLayout Fram,imageBack,lay2;
	int width;
	Typeface face;
	/**
	 * for_save holds the latest render from bm_forSave and is replaced on every save, wallpaper or
	 * share.
	 */
	Bitmap for_save,from_uri,thumbnail,bt;
	SandboxView sandb;
	String file;
	ClipArt ca;
	ImageView frontlay;
	 View view;
	int colorMain;
	/**
	 * Cleared when an interstitial finishes loading, which marks one as ready. savePhoto shows the
	 * ad only in that state and then sets the flag back to true, so each showing needs a fresh
	 * load.
	 */
	public boolean adShow = true;
	File dir;
	 File filename = null;
	String filenam;
	float scale=0,gogglesize=0;
	/**
	 * Request code for the gallery picker. The camera uses request code 100.
	 */
	int SELECT_PICTURE=1;
	/**
	 * Ids for text stickers start at 1000 and go up by one for each sticker added.
	 */
	int count =1000;
	/**
	 * Set to 1 by the save button and 2 by the frames button. InterstitialCloseListener reads it
	 * to decide what to do after an ad closes.
	 */
	int select=0;
	private InterstitialAd interstitial;
	private int id;
	
	/**
	 * Builds a new interstitial on every call, with the ad unit id from resources. onResume calls
	 * this whenever the network is available, so each resume replaces the previous instance and
	 * its listener.
	 */
	public void loadAd()
	{
		 interstitial =  new InterstitialAd(this);
		    interstitial.setAdUnitId(getString(R.string.admob_inter));
		    AdRequest     adRequest1 = new AdRequest.Builder().build();
		    interstitial.loadAd(adRequest1);
		    interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (adShow) {
                        adShow = false;
                    }
                }

                @Override
                public void onAdClosed() {
                    switch (id) {

                    }
                }
		    });
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	try {

		// A custom frame fixes the orientation by its aspect ratio. For example, 1200x800 gives
		// landscape, while 800x800 gives portrait because the test is strictly greater than.
		if(Util.isCustom){
			if(Util.BITMAP.getWidth()>Util.BITMAP.getHeight())
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
	    // The no-title feature must be requested before setContentView, or the framework throws.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    select=0;
		setContentView(R.layout.editingpage);
		colorMain=Color.WHITE;
		// Position -1 matches no grid cell, so no font is highlighted until one is picked.
		Util.textPosition=-1;
		// Any value other than "filre" keeps onResume from rebuilding the photo view; dragView
		// below draws it here.
		Util.from="another";
	    
		Util.fromEdit=false;
		Util.megabytesFree();
		Prefs.getInstance().loadPrefs(getApplicationContext());
		isChangeGallery=false;
		 
		 gallery = (Gallery) findViewById(R.id.gallery1);
		 layBg = (RelativeLayout) findViewById(R.id.laybg);
		 imageBack = (FrameLayout) findViewById(R.id.layout);
		 frontlay = (ImageView) findViewById(R.id.imageView2);
		
		 
		 
         // The frame overlay is either the custom bitmap or the built-in drawable at the selected
         // index.
         if(Util.isCustom)
         {
        	 frontlay.setBackgroundDrawable(new BitmapDrawable(getResources(), Util.BITMAP));
         }
         else
        	 frontlay.setBackgroundResource(Util.mThumbIds[Util.mSelectedItem]);
         
		 final HoardingGalleryAdapter frameAdapter=new HoardingGalleryAdapter(this, Util.mThumbIds);
		 gallery.setAdapter(frameAdapter);
		 // Starts the gallery at the frame that is already selected.
		 gallery.setSelection(Util.mSelectedItem);
		 
		 gallery.setOnItemClickListener(new GalleryItemClickListener(frameAdapter));
		 Frames=(Button)findViewById(R.id.changeframe); 
		 addText=(Button)findViewById(R.id.addText);
		 save=(Button)findViewById(R.id.savepic);
		 wall=(Button)findViewById(R.id.setwallpaper);
		 chanepic=(Button)findViewById(R.id.chanepic);
		 shareOn=(Button)findViewById(R.id.sharepic);
		
		 Fram=(FrameLayout)findViewById(R.id.main);
		
		//<--- for save in sdcard or internal storage--->//
        if (isSdCard()) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Temp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            ContextWrapper cw = new ContextWrapper(this);
            dir = cw.getDir("Temp", MODE_PRIVATE);
            if (!dir.exists()) {
                dir.mkdirs();

            }
        }

			Frames.setTypeface(Util.getFont3(this));
			 save.setTypeface(Util.getFont3(this));
			 wall.setTypeface(Util.getFont3(this));
			 shareOn.setTypeface(Util.getFont3(this));
			 chanepic.setTypeface(Util.getFont3(this));
			 addText.setTypeface(Util.getFont3(this));
			 
		// Shows the current shared photo in a new SandboxView.
		dragView(MainScreen.BITMAP);
		
		// A custom frame hides the frames button, because the gallery lists only the built-in
		// frames in Util.mThumbIds.
		if(Util.isCustom)
		{ 
			Frames.setVisibility(View.GONE);
		}
		
		
		Frames.setOnClickListener(new FramesClickListener());
		save.setOnClickListener(new SaveClickListener());
		wall.setOnClickListener(new WallpaperClickListener());
		shareOn.setOnClickListener(new ShareClickListener());
		 
		 
		}
		 catch (Exception e) {
			// Fallback for any failure during setup: back to the main screen, clearing the
			// activities above it.
			Intent activityA = new Intent(EditingPage.this,MainScreen.class);
			activityA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(activityA);
		}
	
	}

	/**
	 * Looks up the file system path behind a content URI through the MediaStore DATA column.
	 * managedQuery hands the cursor's lifecycle to the activity, which is why it is not closed
	 * here.
	 */
	public String  getPath(Uri uri)
	{
	       String[] projection = { MediaStore.Images.Media.DATA };
	       Cursor cursor = managedQuery(uri, projection, null, null, null);
	       // With no cursor, no DATA column or no row there is no path, and the EXIF read gives 0.
	       if(cursor==null) return null;
	       int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	       if(column_index<0 || !cursor.moveToFirst()) return null;
	       return cursor.getString(column_index);
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		if(Util.isCustom){
			if(Util.BITMAP.getWidth()>Util.BITMAP.getHeight())
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * True only when external storage reports exactly MEDIA_MOUNTED. A read-only mount counts as
	 * false.
	 */
	public static boolean isSdCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Util.from="another";
			 if (requestCode == SELECT_PICTURE) {
			       // data is assumed non-null whenever the result is RESULT_OK. getPath gives
			       // null when the picker's URI has no MediaStore DATA column or no row.
			       Uri selectedImageUri = data.getData();
			       Util.megabytesFree();
			       selectedImagePath = getPath(selectedImageUri);
			       System.out.println("Image Path : " + selectedImagePath);
			      
			       InputStream imageStream=null;
			       
			       
				try {
					// If the stream cannot be opened, imageStream stays null. Closing it then
					// throws, and the catch below tells the user.
					imageStream = getContentResolver().openInputStream(selectedImageUri);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
			      try {
			          			BitmapFactory.Options options=new  BitmapFactory.Options();
			            		// The decoder uses powers of two for the sample size, so 3 acts as
			            		// 2. A 4000x3000 photo decodes at about 2000x1500.
			            		options.inSampleSize = 3;
			            		
			            			Bitmap bit = BitmapFactory.decodeStream(imageStream, null, options);
			            			imageStream.close();
								    	
										// Only the three rotate tags change the angle. Any other
										// value, including mirrored tags or a missing tag, leaves
										// it at 0.
										int rotation=0;
										ExifInterface exif;
										try
										{
										    exif = new ExifInterface(selectedImagePath);
										    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
										    switch(orientation)
										    {
										        case ExifInterface.ORIENTATION_ROTATE_90:rotation = 90 ;    
										                break;
										        case ExifInterface.ORIENTATION_ROTATE_270:rotation = 270;
										                break; 
										        case ExifInterface.ORIENTATION_ROTATE_180:rotation = 180;        
										                break;
										    } 
										}
										catch (Exception e) {
											e.printStackTrace();
										}
										
										
										
										Matrix matrix = new Matrix();
									    matrix.postRotate(rotation);
									    
									    
									    // createBitmap with the rotation matrix swaps width and
									    // height for 90 or 270 degrees. The result becomes the
									    // shared image that FilterActivity and later dragView
									    // read.
									    MainScreen.BITMAP=Bitmap.createBitmap(bit , 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
			          		
						    	// API 16 and later open FilterActivity with the custom enter and
						    	// exit animations. Older versions start it plainly.
						    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
									Intent i = new Intent(EditingPage.this, FilterActivity.class);
									ActivityOptions options1 =
										    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2);
											
										    startActivity(i, options1.toBundle());
								}
								else{
								Intent i = new Intent(EditingPage.this, FilterActivity.class);
								
								startActivity(i);
								
								}
								// Set after FilterActivity is launched. onCreate resets it to
								// false.
								Util.fromEdit=true;
								// Only a hint to the collector after the large decode and the
								// rotated copy.
								System.gc();
								
			        } catch (Exception e) {
			        	Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
					}
			}
			
			 
			 if(requestCode==100 && resultCode==RESULT_OK){
				 
			
					// f starts as the directory itself, so the code after the loop has nothing to
					// decode when no capture is present.
					File f = dir;

					// Scans the temp folder for the camera's output file. If it is found, it is
					// decoded, rotated and deleted, FilterActivity is started, and the method
					// returns, so the work after the loop never runs on it a second time.
					for (File temp : dir.listFiles()) {

						if (temp.getName().equals("temp.jpg")) {
							f = temp;
							 
				        	  // Same downsampling and EXIF rotation as the picker path, applied to
				        	  // the camera's file.
				        	  BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
				        		btmapOptions.inSampleSize=3;
				
				        		Bitmap bit = BitmapFactory.decodeFile(f.getAbsolutePath(),btmapOptions);
				        		
							        int rotation=0;
									ExifInterface exif;
									try
									{
									    exif = new ExifInterface(f.getAbsolutePath());
									    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
									    switch(orientation)
									    {
									        case ExifInterface.ORIENTATION_ROTATE_90:rotation = 90 ;    
									                break;
									        case ExifInterface.ORIENTATION_ROTATE_270:rotation = 270;
									                break; 
									        case ExifInterface.ORIENTATION_ROTATE_180:rotation = 180;        
									                break;
									    } 
									}
									catch (IOException e) {
										e.printStackTrace();
									}
									
									
									
									Matrix matrix = new Matrix();
								    matrix.postRotate(rotation);
								    
								    MainScreen.BITMAP=Bitmap.createBitmap(bit , 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
								    // Deletes the capture once it is decoded, so the next photo
								    // reuses the name and a match in dir always means a new
								    // capture.
								    f.delete();
								    Util.fromEdit=true;
								    
								    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
										Intent i = new Intent(EditingPage.this, FilterActivity.class);
										ActivityOptions options1 =
											    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2);
												
											    startActivity(i, options1.toBundle());
									}
									else{
									Intent i = new Intent(EditingPage.this, FilterActivity.class);
									
									startActivity(i);
									
									}
									
								    
								    System.gc();
								    return;
							}
						}
						
				 // When no temp.jpg was found, f is still the directory itself, so decodeFile
				 // returns null and the photo is left as it was.
				 BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
	        		btmapOptions.inSampleSize=3;
	
	        		Bitmap bit = BitmapFactory.decodeFile(f.getAbsolutePath(),btmapOptions);
	        		if(bit==null) return;
	        		
				    	int rotation=0;
						ExifInterface exif;
						try
						{
						    exif = new ExifInterface(f.getAbsolutePath());
						    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
						    switch(orientation)
						    {
						        case ExifInterface.ORIENTATION_ROTATE_90:rotation = 90 ;    
						                break;
						        case ExifInterface.ORIENTATION_ROTATE_270:rotation = 270;
						                break; 
						        case ExifInterface.ORIENTATION_ROTATE_180:rotation = 180;        
						                break;
						    } 
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						
						
						
						Matrix matrix = new Matrix();
					    matrix.postRotate(rotation);
					    
					    MainScreen.BITMAP=Bitmap.createBitmap(bit , 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
					    f.delete();
					    Util.fromEdit=true;
					    // The test is the reverse of the one above, but the two branches give the
					    // same result for each API level.
					    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
							Intent i = new Intent(EditingPage.this, FilterActivity.class);
							
							startActivity(i);
						}
						else{
						Intent i = new Intent(EditingPage.this, FilterActivity.class);
						ActivityOptions options1 =
							    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2);
								
							    startActivity(i, options1.toBundle());
						}
						
					    System.gc();
						
			}
			
		}
	}

	

	/**
	 * Hides the frame gallery if it is open, then offers the choice of picking a photo or taking
	 * one.
	 */
	public void changePic(View v){
		if(isChangeGallery){
       	 gallery.setVisibility(View.GONE);
       	 isChangeGallery=false;
        }
    	performPhoto();
    }
	
	 /**
	  * The bitmap is sized to fit the text exactly. The width is the measured text width, and the
	  * height runs from ascent to descent; adding 0.5 before the int cast rounds both to the
	  * nearest pixel. For example, an ascent of -65 and a descent of 17 give a baseline of 65 and
	  * a height of (int)(82.5) = 82. When face is null, the default typeface is used.
	  */
	 public Bitmap textAsBitmap(String text,float textSize, int textColor) {
		 	
			
	        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        paint.setTextSize(textSize);
	        paint.setColor(textColor);
	        paint.setTypeface(face);
	        paint.setTextAlign(Paint.Align.LEFT);
	        float baseline = -paint.ascent(); // ascent() is negative
	        Bitmap image = Bitmap.createBitmap((int) (paint.measureText(text) + 0.5f), (int) (baseline + paint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(image);
	        canvas.drawText(text, 0, baseline, paint);
	        return image;
	    }
	
	
	/**
	 * Builds the text-entry dialog with a font grid and a colour button. Clearing the
	 * not-focusable flags lets the EditText take focus and the keyboard inside this dialog window,
	 * while the hidden state keeps the keyboard closed at first.
	 */
	public void performTextDlg()
	{
		final Dialog moreDlg=new Dialog(this, android.R.style.Theme_Holo_InputMethod);
		moreDlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        moreDlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		moreDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		moreDlg.setCanceledOnTouchOutside(false);
		moreDlg.setContentView(R.layout.dlg_text);
		moreDlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		text = (EditText) moreDlg.findViewById(R.id.text);
		
		 Button textcolor=(Button)moreDlg.findViewById(R.id.textcolor);
		
		 
		 Button b=(Button)moreDlg.findViewById(R.id.ok);
		 Button cancel=(Button)moreDlg.findViewById(R.id.cancel);
		 
			
			textcolor.setTypeface(Util.getFont3(this));
			 b.setTypeface(Util.getFont3(this));
			 cancel.setTypeface(Util.getFont3(this));
		         
		
		        // The preview starts in the last colour and font, because colorMain and face carry
		        // over from earlier texts.
		        text.setTextColor(colorMain);
		 text.setHintTextColor(Color.WHITE);
		 text.setTypeface(face);
		 
		 // The grid shows the font samples from Util.textArray and Util.fonts.
		 // FontItemClickListener applies the chosen font.
		 GridView gridView = (GridView) moreDlg.findViewById(R.id.gridView1);
		
		b.setOnClickListener(new TextOkClickListener(moreDlg));
		 textcolor.setOnClickListener(new TextColorClickListener());
		 
		 // on cancel
		 cancel.setOnClickListener(new TextCancelClickListener(moreDlg));
		 
		 
		 // font grid
		 final CustomGridAdapter fontAdapter=new CustomGridAdapter(this, Util.textArray,Util.fonts);
	      gridView.setAdapter(fontAdapter);
	      
	       
	      gridView.setOnItemClickListener(new FontItemClickListener(fontAdapter));
		moreDlg.show();
		
	}
	
	 /**
	  * Resets colorMain to white before the picker opens. Unless onColorSelected runs, the next
	  * sticker is drawn in white, even though the EditText keeps the colour it showed before.
	  */
	 private void showColorPickerDialog() {
	        
	        // color picker starting from white
	        colorMain=Color.WHITE;
	        new ColorPickerDialog(this, Color.WHITE ,new ColorPickerDialog.OnColorSelectedListener() {
	                    public void onColorSelected(int color) {
	                    	
	                       colorMain=color;
	                       text.setTextColor(colorMain);
	                    }
	                }).show();
	        
	    }
	
	/**
	 * Walks the direct children of layBg and calls disableAll on each ClipArt, leaving other
	 * children alone. Save and sticker taps call it.
	 */
	public static void disableall() {
		for (int i = 0; i < layBg.getChildCount(); i++) {

			if (layBg.getChildAt(i) instanceof ClipArt) {
				((ClipArt) layBg.getChildAt(i)).disableAll();
			}

		}

	}
	
	public void addtext(View v){
		performTextDlg();
	}
	
	/**
	 * Shows the photo source dialog. Each of its three buttons dismisses it after acting.
	 */
	private void performPhoto()
	{
		final Dialog d=new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		d.setContentView(R.layout.hoarding_option_dlg);
		 
		Button select=(Button)d.findViewById(R.id.select);
		Button take=(Button)d.findViewById(R.id.take);
		Button cancel=(Button)d.findViewById(R.id.cancel);
		
		
		
		cancel.setTypeface(Util.getFont3(this));
		select.setTypeface(Util.getFont3(this));
		take.setTypeface(Util.getFont3(this));
			
		select.setOnClickListener(new SelectPhotoClickListener(d));
		take.setOnClickListener(new TakePhotoClickListener(d));
		cancel.setOnClickListener(new CancelPhotoClickListener(d));
		d.show();
	}
	
	
	/**
	 * Opens the image picker for external media. The result comes back to onActivityResult with
	 * SELECT_PICTURE.
	 */
	private void selectPhoto() {
		Intent intent = new Intent(
				Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			
			startActivityForResult(intent, SELECT_PICTURE);
		
	}
	
	/**
	 * The camera writes the full-size image to dir/temp.jpg instead of returning a thumbnail.
	 * Request code 100 matches the camera branch of onActivityResult, which searches dir for this
	 * name.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			 File file = new File(dir,"temp.jpg");
			 Uri outputFileUri = Uri.fromFile(file);
			intent.putExtra( MediaStore.EXTRA_OUTPUT, outputFileUri );
			
			startActivityForResult(intent, 100);
		
	}
	
	public void dragView(Bitmap bm){
		  
		// R.id.layout is the same container that onCreate stores in imageBack.
		lay2 = (FrameLayout) findViewById(R.id.layout);
		
	     view= new SandboxView(EditingPage.this,bm);
		    sandb = (SandboxView) view;
			view.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Clearing the container first means it holds only one photo view. A new SandboxView
			// replaces the old one each time.
			lay2.removeAllViews();
			lay2.addView(view);
	
	}
	
	/**
	 * Renders the view into an RGB_565 bitmap of its current on-screen size, which drops alpha. A
	 * view that has not been laid out has width 0, and createBitmap then throws.
	 */
	public void bm_forSave(View v)
	{
	    // These locals hide the fields of the same names.
	    int width=v.getWidth();
		int height=v.getHeight();
	    for_save = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	    Canvas c= new Canvas(for_save);
	    v.draw(c);
	}
	
	@SuppressLint("NewApi")
	private void  savePhoto()
	{
		// Deactivates every sticker before the render is captured.
		disableall();
		
		bm_forSave(Fram);
	    // Picks the first free name. For example, if image_0.jpg and image_1.jpg exist, the loop
	    // stops at image_2.jpg.
	    int imageNum = 0;
        File imagesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/"+ getApplicationContext().getString(R.string.app_name));
        imagesFolder.mkdirs();
        File output = new File(imagesFolder, "image_" + String.valueOf(imageNum) + ".jpg");
        while(output.exists()){
        	imageNum++;
        	output = new File(imagesFolder, "image_" + String.valueOf(imageNum) + ".jpg");
        }
 
        try {
            // Compresses to JPEG at quality 80 in memory, then writes the bytes in one go. The
            // finally block closes the stream even when the write fails.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for_save.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            FileOutputStream fo = new FileOutputStream(output);
            try {
                fo.write(bytes.toByteArray());
                fo.flush();
            } finally {
                fo.close();
            }
            // Asks the media scanner to index the new file so that gallery apps can list it.
            MediaScannerConnection.scanFile(EditingPage.this, new String[] {output.getAbsolutePath()}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
            return;
        }
        // adShow is false only after onAdLoaded has run, which means an interstitial exists and
        // has loaded.
        if(!adShow){
        	adShow=true;
        	interstitial.show();
        }
        // A failed write returned above with the error toast, so this one means saved.
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.savedsucc),Toast.LENGTH_SHORT).show();

	}
	
	/**
	 * Renders the composition and installs it as the wallpaper. A failure shows an error toast and
	 * skips the success message.
	 */
	public void set_wallpaper()
	{
		bm_forSave(Fram);
        try {
        	Matrix matrix = new Matrix();
     	    // A turn of -360 degrees leaves the orientation unchanged, so the copy has the same
     	    // width and height as for_save.
     	    matrix.postRotate(-360);
         
		WallpaperManager.getInstance(EditingPage.this).setBitmap(Bitmap.createBitmap(for_save , 0, 0, for_save.getWidth(), for_save.getHeight(), matrix, true));
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(getApplicationContext(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
	}
	

	public void share_editedImage()
	{
		bm_forSave(Fram);
		// The share file has one fixed name and is overwritten on every share. It is PNG data.
		File file = new File(Environment.getExternalStorageDirectory()
				.toString(), "Hoarding.PNG");
		try {
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				for_save.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
			} finally {
				outStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
			return;
		}

		// Shares the file through a chooser as an image/png stream, with a subject and the store
		// listing text.
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("image/png");
		// Passes a single empty string as the recipient list.
		email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		email.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Hording Photo Frames");
		email.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
		email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(email, "Share Image Via :"));
	}
	
	
	@Override
	public void onBackPressed() {
		
		// While the gallery is open, back only slides it out. A second press leaves the activity.
		if(isChangeGallery){
        	gallery.startAnimation(AnimationUtils.makeOutAnimation(EditingPage.this, true));
       	 gallery.setVisibility(View.GONE);
       	 isChangeGallery=false;
        }
        else
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onResume() {
        
        if(Util.isNetworkAvailable(EditingPage.this))
        {
        	loadAd();
        }
		
		if(Util.from.equals("filre"))
		{
			dragView(MainScreen.BITMAP);
		}
		
		super.onResume();
	}
	
	
	 /**
	  * After an interstitial closes, select 1 runs a save. Any other value toggles the frame
	  * gallery with the same animations as FramesClickListener.
	  */
	 class InterstitialCloseListener extends AdListener{

		@SuppressLint("NewApi")
		@Override
		 public void onAdClosed() {
			 switch(select)
			 {
			 case 1:
				 
				 savePhoto(); break; 
			 default:
				 if(isChangeGallery){
	                	gallery.startAnimation(AnimationUtils.makeOutAnimation(EditingPage.this, true));
	               	 gallery.setVisibility(View.GONE);
	               	 isChangeGallery=false;
	                }
	                else
	        		{
	                	gallery.startAnimation(AnimationUtils.makeInAnimation(EditingPage.this, false));
	                	gallery.setVisibility(View.VISIBLE);
	                	isChangeGallery=true;
	        		}
			 }
		 }  
		 
	 }

	
	/**
	 * Starts the picker and then dismisses the source dialog.
	 */
	class SelectPhotoClickListener implements View.OnClickListener {
		private final Dialog d;

		SelectPhotoClickListener(Dialog d) {
			this.d = d;
		}

		public void onClick(View view) {
			selectPhoto();
			d.dismiss();

		}
	}
	
	/**
	 * Starts the camera and then dismisses the source dialog.
	 */
	class TakePhotoClickListener implements View.OnClickListener {
		private final Dialog d;

		TakePhotoClickListener(Dialog d) {
			this.d = d;
		}

		public void onClick(View view) {
			takePhoto();
			d.dismiss();

		}
	}
	
	class CancelPhotoClickListener implements View.OnClickListener {
		private final Dialog d;

		CancelPhotoClickListener(Dialog d) {
			this.d = d;
		}

		public void onClick(View view) {
			
			d.dismiss();

		}
	}
	
	 /**
	  * Confirms the text dialog and turns the typed text into a sticker on layBg.
	  */
	 class TextOkClickListener implements View.OnClickListener {
		 private final Dialog moreDlg;

		 TextOkClickListener(Dialog moreDlg) {
			this. moreDlg = moreDlg;
		}
		 // for ok
		 public void onClick(View v) {
			 // Blank or whitespace-only text is refused and the dialog stays open. Text that
			 // passes is rendered untrimmed, so leading spaces appear in the sticker.
			 if(text.getEditableText().toString().trim().equals(""))
		    	{
		    		Toast.makeText(EditingPage.this, "Please type text first", 500).show();
		    	}
		    	else{
		    		// The sticker bitmap is the text at size 70 in colorMain and the current font.
		    		ca= new ClipArt(EditingPage.this,0,textAsBitmap(text.getEditableText().toString(), 70f, colorMain),false);
		    		   
		    	    layBg.addView(ca);
		    	    // Each sticker gets the next id from count, starting at 1000.
		    	    ca.setId(count++);
		    	    ca.setOnClickListener(new ClipArtClickListener() );
				    moreDlg.dismiss();
		    	}
		    	

		}
		 /**
		  * Tapping any sticker deactivates all stickers through disableall.
		  */
		 class ClipArtClickListener implements View.OnClickListener
		 {
			// on Clip art clicked
			public void onClick(View v) {
				disableall();

			}
		 }
		
	}

	 class TextColorClickListener implements View.OnClickListener{

		 // for text color
		public void onClick(View v) {
			showColorPickerDialog();

		}
		 
	 }
	 
	 /**
	  * Closes the text dialog without adding a sticker.
	  */
	 class TextCancelClickListener implements View.OnClickListener{
		 private final Dialog moreDlg;
		 TextCancelClickListener(Dialog moreDlg) {
			this. moreDlg = moreDlg;
		}
		 // for cancel
		 public void onClick(View v) {
			 moreDlg.dismiss();
		}
	 }
	 
	 class FontItemClickListener implements OnItemClickListener{
		final private CustomGridAdapter fontAdapter;

		 FontItemClickListener(CustomGridAdapter fontAdapter) {
			this.fontAdapter = fontAdapter;
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			// The font file comes from the assets fonts folder, indexed by the grid position in
			// Util.fonts. textPosition lets the adapter highlight the chosen font.
			face = Typeface.createFromAsset(getAssets(), "fonts/"+Util.fonts[position]);
       
		       Util.textPosition=position;
		        fontAdapter.notifyDataSetChanged();
             // face is also what textAsBitmap uses, so the chosen font applies to the next sticker
             // and to later dialogs.
             text.setTypeface(face);
		
		}
	}
	 
	 
	 /**
	  * Selects a frame. The index is stored in Util.mSelectedItem and its drawable becomes the
	  * overlay; refreshing the adapter updates the highlighted cell.
	  */
	 class GalleryItemClickListener implements OnItemClickListener
	 {
		 private final HoardingGalleryAdapter frameAdapter;

		 GalleryItemClickListener(HoardingGalleryAdapter frameAdapter) {
			this.frameAdapter = frameAdapter;
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			  Util.mSelectedItem=position;
			  frameAdapter.notifyDataSetChanged();
			frontlay.setBackgroundDrawable(getResources().getDrawable(Util.mThumbIds[position]));
		}
	 }
	 
	 
	 class FramesClickListener implements OnClickListener
	 {

		@Override
		public void onClick(View arg0) {
			// Records 2 for InterstitialCloseListener, then slides the gallery out if it is shown
			// and in if it is hidden.
			select=2;
			if(isChangeGallery){
            	gallery.startAnimation(AnimationUtils.makeOutAnimation(EditingPage.this, true));
           	 gallery.setVisibility(View.GONE);
           	 isChangeGallery=false;
            }
            else
    		{
            	gallery.startAnimation(AnimationUtils.makeInAnimation(EditingPage.this, false));
            	gallery.setVisibility(View.VISIBLE);
            	isChangeGallery=true;
    		}
		
		}
		
	}
	 
	 class SaveClickListener implements OnClickListener
	 {

		@Override
		public void onClick(View arg0) {
			// Records 1 for InterstitialCloseListener. The gallery is hidden without animation so
			// that it is gone before the render.
			select =1;
			
			 if(isChangeGallery){
	         	 gallery.setVisibility(View.GONE);
	         	 isChangeGallery=false;
	          }
			 disableall();
			savePhoto();
		 }
		
	} 
	 
	 /**
	  * Hides the gallery without animation, then sets the wallpaper.
	  */
	 class WallpaperClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			 if(isChangeGallery){
	         	 gallery.setVisibility(View.GONE);
	         	 isChangeGallery=false;
	          }
			 set_wallpaper();
			
		}
		
	} 
	 
	 /**
	  * Hides the gallery without animation, then renders and shares the image.
	  */
	 class ShareClickListener implements OnClickListener
	 {

		@Override
		public void onClick(View arg0) {
			 if(isChangeGallery){
	          	 gallery.setVisibility(View.GONE);
	           	 isChangeGallery=false;
	            }
			 share_editedImage();
			
	    }
		
	} 
	 
}
