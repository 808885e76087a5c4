/*
 * Shows each drawable id as an image row and overlays a highlight on the row whose index equals
 * Util.mSelectedItem. Rows are inflated fresh on every call, so no highlight carries over from a
 * reused view.
 */
package com.ralvatra.supercarphotoframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralvatra.supercarphotoframe.R;
import com.ralvatra.supercarphotoframe.Util;

public class HoardingGalleryAdapter  extends ArrayAdapter<Integer>{

	Context ctx;
	private Integer[] mImageIds;
	Bitmap bitmap;

	public HoardingGalleryAdapter(Context context, Integer[] mImageIds)
	{
		super(context, R.layout.hoarding_galleryt_row,mImageIds);
		this.ctx = context;
		this.mImageIds = mImageIds;
	}

	public View getView(final int index, View convertView, ViewGroup parent)
	{   

		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View listItemView = inflater.inflate(R.layout.hoarding_galleryt_row, parent, false);

		final ImageView iv            =  (ImageView)listItemView.findViewById(R.id.image2);
		final ImageView iv1            =  (ImageView)listItemView.findViewById(R.id.image2Up);

		// Only the selected row gets the overlay; the others keep the layout's default.
		if (Util.mSelectedItem == index) {
			iv1.setBackgroundResource(R.drawable.effectsback2);
		}
		
		// Set as the background, so the drawable is stretched to the view's bounds instead of
		// being scaled as image content.
		iv.setBackgroundResource(mImageIds[index]);
		
		return listItemView;
	}
}
