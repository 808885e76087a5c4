/*
 * Spinner adapter over string labels. The closed view shows the label centered at 15sp. Each
 * drop-down row adds the icon from Util.icons at the same index, 17sp text, centered-vertical
 * gravity and a translucent background. Both paths load the typeface through Util.getFont3, which
 * reads the asset again for each row.
 */
package com.ralvatra.supercarphotoframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatra.supercarphotoframe.R;
import com.ralvatra.supercarphotoframe.Util;

public class SpinnerAdapter extends ArrayAdapter<String> {
	Context ctx;

	String[] arr;

	boolean b = false;

	public SpinnerAdapter(Context context, String[] objects) {
		super(context, R.layout.spinner_text_view, objects);
		this.ctx = context;

		this.arr = objects;
	}

	// row shown in the drop down popup, with its icon
	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		// A new row is inflated on every call; cnvtView is not reused.
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mySpinner = inflater
				.inflate(R.layout.spinner_text_view, prnt, false);
		TextView main_text = (TextView) mySpinner
				.findViewById(R.id.spinnerText);
		main_text.setText(arr[position]);
		ImageView img = (ImageView) mySpinner.findViewById(R.id.imageIcon);
		// Size in scaled pixels, the unit setTextSize(float) uses by default.
		main_text.setTextSize(17);
		// position must be below Util.icons.length (11) or this index throws.
		img.setImageResource(Util.icons[position]);
		main_text.setTextColor(Color.WHITE);
		main_text.setGravity(Gravity.CENTER_VERTICAL);
		main_text.setTypeface(Util.getFont3(ctx));
		// The 10 px top padding pushes the row content down inside the popup row.
		mySpinner.setPadding(0, 10, 0, 0);
		// ARGB hex: alpha 0x33 (about 20% opaque) over a near-white color, so the popup backdrop
		// shows through.
		mySpinner.setBackgroundColor(Color.parseColor("#33F0F0F0"));

		return mySpinner;
	}

	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mySpinner = inflater
				.inflate(R.layout.spinner_text_view, prnt, false);
		TextView main_text = (TextView) mySpinner
				.findViewById(R.id.spinnerText);
		ImageView img = (ImageView) mySpinner.findViewById(R.id.imageIcon);

		// The icon view found above is left unset here, so the closed spinner shows only text.
		main_text.setText(arr[pos]);
		main_text.setTextSize(15f);
		main_text.setTextColor(Color.WHITE);
		main_text.setGravity(Gravity.CENTER);
		main_text.setTypeface(Util.getFont3(ctx));

		return mySpinner;
	}
}
