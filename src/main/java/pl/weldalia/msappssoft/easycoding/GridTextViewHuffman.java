/*
 * Builds a grid cell with the shared cell background, black text and the given gravity, sized by
 * the weight passed in; unlike GridTextView it sets no minimum width, so its size follows the
 * weight and the text.
 */
package pl.weldalia.msappssoft.easycoding;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridTextViewHuffman extends TextView {

    public GridTextViewHuffman(Context context, String setText, Integer setMinWidth,
                               Integer gravity, Float weightSum, Float padding) {
        super(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weightSum);
        setLayoutParams(lp);
        this.setText(setText);
        this.setBackgroundResource(R.drawable.back);
        this.setGravity(gravity);
        this.setTextColor(Color.BLACK);
    }


}
