package com.video.saxvideoplayer;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces items evenly: mode 0 puts half the spacing on each side of an item horizontally, mode 1
 * vertically. RecyclerView adds up the offsets of every decoration, so both together space a grid.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int half = spacing / 2;
        if (displayMode == HORIZONTAL) {
            outRect.left = half;
            outRect.right = half;
        } else if (displayMode == VERTICAL) {
            outRect.top = half;
            outRect.bottom = half;
        }
    }
}
