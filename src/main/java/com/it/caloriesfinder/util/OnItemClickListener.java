/*
 * Binds a fixed position to one shared callback so that many rows can share it. The position never
 * changes after construction, so a listener must be made anew whenever its view shows another
 * position.
 */
package com.it.caloriesfinder.util;

import android.view.View;

/**
 * A click listener that hands the position it was made with to its callback.
 */
public class OnItemClickListener implements View.OnClickListener {
    private int position;
    private OnItemClickCallback onItemClickCallback;

    public OnItemClickListener(int position, OnItemClickCallback onItemClickCallback) {
        this.position = position;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void onClick(View view) {
        onItemClickCallback.onItemClicked(view, position);
    }

    public interface OnItemClickCallback {
        void onItemClicked(View view, int position);
    }
}
