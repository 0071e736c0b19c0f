/*
 * Builds a grid cell that fills its parent, with the shared background, black text and the given
 * gravity. Its width is requested in pixels through setWidth instead of through a minimum width.
 */
package pl.weldalia.msappssoft.easycoding;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LZ78TextView extends TextView {

	public LZ78TextView(Context context, String setText, Integer setWidth, Integer gravity, Float padding) {
		super(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp); 
		this.setText(setText);
		this.setTextColor(Color.BLACK);
		this.setBackgroundResource(R.drawable.back);
		this.setWidth(setWidth);
	    this.setGravity(gravity);
	}

}
