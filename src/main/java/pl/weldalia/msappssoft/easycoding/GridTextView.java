/*
 * Builds read-only grid cells with black text on the shared cell background, sized within a
 * LinearLayout row by the weight passed as weightSum. The two constructors differ only in that the
 * first also sets the text gravity, while the second keeps the default.
 */
package pl.weldalia.msappssoft.easycoding;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridTextView extends TextView {

    public GridTextView(Context context, String setText, Integer setMinWidth,
                        Integer gravity, Float weightSum, Float padding) {
        super(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weightSum);
        setLayoutParams(lp);
        this.setText(setText);
        this.setBackgroundResource(R.drawable.back);
        // Sets both the TextView minimum width and the View minimum width to the same pixel value.
        this.setMinWidth(setMinWidth);
        this.setMinimumWidth(setMinWidth);
        this.setGravity(gravity);
        this.setTextColor(Color.BLACK);
    }

    public GridTextView(Context context, String setText, Integer setMinWidth,
                        Float weightSum, Float padding) {
        super(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weightSum);
        setLayoutParams(lp);
        this.setText(setText);
        this.setBackgroundResource(R.drawable.back);
        this.setMinWidth(setMinWidth);
        this.setMinimumWidth(setMinWidth);
        this.setTextColor(Color.BLACK);
    }


}
