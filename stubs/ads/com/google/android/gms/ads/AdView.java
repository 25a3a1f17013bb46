// Stand-in for the Google Mobile Ads SDK's banner AdView, which no registry here serves: an empty
// view, inflated from layouts, that never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * The adSize and adUnitId attributes, which the SDK's AdView reads, are ignored here.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
