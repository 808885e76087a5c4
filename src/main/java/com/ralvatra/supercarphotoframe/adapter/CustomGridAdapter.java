package com.ralvatra.supercarphotoframe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvatra.supercarphotoframe.R;
import com.ralvatra.supercarphotoframe.Util;

/**
 * Grid of sample labels, each drawn in its own font; the item count comes from gridFonts, so
 * gridValues needs at least as many entries.
 */
public class CustomGridAdapter extends ArrayAdapter<String> {
	private Context context;
	
	private final String[] gridValues;
	private final String[] gridFonts;

	// Constructor to initialize values
	public CustomGridAdapter(Context context, String[] gridValues, String[] gridFonts) {
		super(context, R.layout.grid_item, gridFonts);
		this.context = context;
		this.gridValues = gridValues;
		this.gridFonts = gridFonts;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated each time and convertView is ignored, so no state leaks between
		// recycled rows.
		View gridView = inflater.inflate(R.layout.grid_item, null);
		
		// set label text and its font
		TextView txt = (TextView) gridView.findViewById(R.id.grid_item_label_static);
		// Only the selected row gets a highlight background; others keep the layout default.
		if (Util.textPosition == position) {
			gridView.setBackgroundResource(R.drawable.effectsback2);
		}
		txt.setText(gridValues[position]);
		// Creates a Typeface from assets for every row on every bind.
		txt.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/" + gridFonts[position]));
		
		return gridView;
	}
}
