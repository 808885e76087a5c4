/*
 * Lists text labels, one row per string, and gives the row whose index equals Util.filterPos the
 * selected background while every other row gets the plain one. A fresh row is inflated on every
 * call and convertView is ignored.
 */
package com.ralvatra.supercarphotoframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvatra.supercarphotoframe.R;
import com.ralvatra.supercarphotoframe.Util;

@SuppressLint("ViewHolder") public class FilterGalleryAdapter  extends ArrayAdapter<String>{

	Context ctx;
	private String[] mImages;

	public FilterGalleryAdapter(Context context, String[] mImages)
	{
		super(context, R.layout.filter_gallery_row,mImages);
		this.ctx = context;
		this.mImages = mImages;
	}

	public View getView(final int index, View convertView, ViewGroup parent)
	{   

		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing parent with false applies the parent's layout params without attaching the row;
		// the list attaches it itself.
		View listItemView = inflater.inflate(R.layout.filter_gallery_row, parent, false);

		final TextView iv            =  (TextView)listItemView.findViewById(R.id.image2);

		iv.setText(mImages[index]);
		
		// Both branches set a background, so each row's look depends only on filterPos at bind
		// time.
		if (Util.filterPos == index) {
			iv.setBackgroundResource(R.drawable.selec2);
		} else {
			iv.setBackgroundResource(R.drawable.selec);
		}
		
		return listItemView;
	}
}
