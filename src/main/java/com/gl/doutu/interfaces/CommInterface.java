/*
 * Callbacks for item taps and long presses by position, and a result callback without arguments.
 */
package com.gl.doutu.interfaces;

import android.view.View;

public interface CommInterface {
    interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    interface setClickListener {
        void onResult();
    }
}
