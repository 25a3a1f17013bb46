/*
 * Binds a fixed position and tag to one shared callback, so a single callback can serve many rows.
 * The position is the one given at construction, so a listener must be made anew whenever a view
 * is rebound to another position.
 */
package com.it.caloriesfinder.util;

import android.view.View;

/**
 * A click listener that hands its position and tag (AppConstants.ITEM or ITEM_VIEW) to its
 * callback.
 */
public class OnClickListener implements View.OnClickListener {
    private int position;
    private OnClickCallback onClickCallback;
    private String tag;

    public OnClickListener(int position, OnClickCallback onClickCallback, String tag) {
        this.position = position;
        this.onClickCallback = onClickCallback;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        onClickCallback.onClicked(view, position, tag);
    }

    public interface OnClickCallback {
        void onClicked(View view, int position, String tag);
    }
}
