/*
 * Grid spacing helpers for RecyclerView cells.
 */
package com.gl.doutu.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SpaceItemDecoration pads each side of every cell equally, so neighbouring cells end up twice the
 * padding apart while the outer edges get it once.
 */
public class RecycleViews {
    /** Leaves space pixels around each cell. */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example: with space 8, two adjacent cells are 16 pixels apart and 8 pixels from the
            // list's edge.
            outRect.set(space, space, space, space);
        }
    }

    /**
     * Adds nothing to SpaceItemDecoration and spaces cells exactly the same.
     */
    public static class SpaceItemDecorations extends SpaceItemDecoration {
        public SpaceItemDecorations(int space) {
            super(space);
        }
    }
}
