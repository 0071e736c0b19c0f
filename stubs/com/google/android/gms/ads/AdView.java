// Stand-in for the ad service's AdView: the ad service is not rebuilt here, so this view shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad is shown, so the view takes no room.
        setMeasuredDimension(0, 0);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
