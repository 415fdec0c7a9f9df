/*
 * Posts work to the main thread after a delay.
 */
package com.gl.doutu.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        // A new main-looper Handler each call; the post can't be cancelled through it later.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
