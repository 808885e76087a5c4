/*
 * Builds a dialog with no title whose content is one horizontal row of 60 by 60 swatches: the
 * initial colour, then each colour of COLORS except it. Each swatch gets its own click listener
 * that holds its colour, passes that colour to the listener given at construction and then
 * dismisses the dialog.
 */
package com.ralvatra.supercarphotoframe.extra;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A row of colour swatches, the given colour first; a tap hands the colour to the listener and
 * closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	static final int[] COLORS = { Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA };

	private final OnColorSelectedListener listener;

	public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout row = new LinearLayout(context);
		addSwatch(row, initialColor);
		for (int color : COLORS) {
			// Skipping the initial colour keeps it from showing twice; a colour outside COLORS is
			// still shown first, giving nine swatches instead of eight.
			if (color != initialColor) {
				addSwatch(row, color);
			}
		}
		setContentView(row);
	}

	private void addSwatch(LinearLayout row, int color) {
		View swatch = new View(getContext());
		swatch.setBackgroundColor(color);
		swatch.setOnClickListener(new SwatchClickListener(color));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
		params.setMargins(4, 4, 4, 4);
		row.addView(swatch, params);
	}

	class SwatchClickListener implements View.OnClickListener {
		private final int color;

		SwatchClickListener(int color) {
			this.color = color;
		}

		@Override
		public void onClick(View v) {
			listener.onColorSelected(color);
			dismiss();
		}
	}
}
