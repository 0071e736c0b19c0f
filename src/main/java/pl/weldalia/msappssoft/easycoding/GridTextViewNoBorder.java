/*
 * Builds grid cells without the shared drawable background. The first two constructors mirror
 * GridTextView apart from that background. The third sizes the cell by weight alone and draws
 * borders only on the sides asked for: createBorder turns those sides into pixel insets and passes
 * them to getBorders, which builds a two-layer drawable.
 */
package pl.weldalia.msappssoft.easycoding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.weldalia.msappssoft.easycoding.core.utilities.BorderSide;

public class GridTextViewNoBorder extends TextView {

    public GridTextViewNoBorder(Context context, String setText, Integer setMinWidth,
                                Integer gravity, Float weightSum, Float padding) {
        super(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weightSum);
        setLayoutParams(lp);
        this.setText(setText);
        this.setMinWidth(setMinWidth);
        this.setMinimumWidth(setMinWidth);
        this.setGravity(gravity);
        this.setTextColor(Color.BLACK);
    }

    public GridTextViewNoBorder(Context context, String setText, Integer setMinWidth,
                                Float weightSum, Float padding) {
        super(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weightSum);
        setLayoutParams(lp);
        this.setText(setText);
        this.setMinWidth(setMinWidth);
        this.setMinimumWidth(setMinWidth);
        this.setTextColor(Color.BLACK);
    }

    public GridTextViewNoBorder(Context context, String setText, Integer setMinWidth,
                                Integer gravity, Float weightSum, Float padding, BorderSide... bSide) {
        super(context);
        // A width of 0 together with a weight lets a horizontal LinearLayout divide the row width
        // by weights alone; the height follows the text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weightSum);
        setLayoutParams(lp);
        this.setText(setText);
        this.setGravity(gravity);
        this.setTextColor(Color.BLACK);
        this.setPadding(2, 2, 2, 2);
        createBorder(bSide);


    }

    /**
     * Each listed side sets an inset: 2 px for top and bottom, 3 px for left and right. Any value
     * other than TOP, LEFT or RIGHT counts as bottom, and repeats change nothing. For example, TOP
     * and LEFT give insets 3, 2, 0, 0. With no sides every inset stays 0 and no border shows.
     */
    private void createBorder(BorderSide... bSide) {
        int left = 0, top = 0, right = 0, bottom = 0;
        for (BorderSide b : bSide) {
            if (b == BorderSide.TOP) {
                top = 2;
            } else if (b == BorderSide.LEFT) {
                left = 3;
            } else if (b == BorderSide.RIGHT) {
                right = 3;
            } else {
                bottom = 2;
            }
        }
        LayerDrawable bottomBorder = this.getBorders(Color.WHITE, Color.BLACK, left, top, right, bottom);
        this.setBackground(bottomBorder);
    }

    /**
     * The border color fills layer 0, and background layer 1 is inset by the given pixels, so the
     * border shows only as strips of those widths along the edges.
     */
    protected LayerDrawable getBorders(int bgColor, int borderColor, int left, int top, int right, int bottom) {
        ColorDrawable borderColorDrawable = new ColorDrawable(borderColor);
        ColorDrawable backgroundColorDrawable = new ColorDrawable(bgColor);
        Drawable[] drawables = new Drawable[]{
                borderColorDrawable,
                backgroundColorDrawable
        };

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setLayerInset(1, left, top, right, bottom);
        return layerDrawable;
    }

}
