/*
 * Grid adapter over drawable ids whose item count is the array length. It overlays a highlight on
 * the cell matching Util.mSelectedItem, and it inflates a new cell for each position.
 */
package com.ralvatra.supercarphotoframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvatra.supercarphotoframe.R;
import com.ralvatra.supercarphotoframe.Util;

public class HoardingImageAdapter extends BaseAdapter {

	private Context mContext;

	Integer[] mThumbIds;

	// Constructor
	public HoardingImageAdapter(Context c, Integer[] mThumbIds) {
		mContext = c;
		this.mThumbIds = mThumbIds;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	/**
	 * Null for every position, so callers must work from the position index and not from the item.
	 */
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	// inflate a new grid item for each position
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView = inflater.inflate(R.layout.hoarding_griditem, parent,
				false);

		ImageView imageView = (ImageView) gridView
				.findViewById(R.id.grid_item_image);

		LinearLayout layBack = (LinearLayout) gridView
				.findViewById(R.id.layBack);

		final ImageView iv1            =  (ImageView)gridView.findViewById(R.id.grid_item_imageUp);
		// Compares against the same shared index as HoardingGalleryAdapter, so a selection made in
		// one view is highlighted in the other.
		if (Util.mSelectedItem == position) {
			iv1.setBackgroundResource(R.drawable.effectsback2);
		}
		
		imageView.setBackgroundResource(mThumbIds[position]);
		return gridView;
	}
}
