/*
 * Runs the app against ApiStandIn on the folder stubs/data and waits until both home grids hold
 * cells. It then prints an outline of the visible views and saves a PNG of the window. Native
 * graphics mode lets the draw produce real pixels.
 */
package com.gl.doutu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.doutu.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiStandIn;

/**
 * The start command (left out of the test run by its name): the app on the API stand-in with the
 * sample data of stubs/data. It prints what home shows and draws it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher extends AppTest {
    @Test
    public void start() throws Exception {
        // Port 0 takes any free port.
        server = new ApiStandIn(new File("stubs/data"), 0);
        System.setProperty("doutu.server", server.address());
        MainActivity main = launch(MainActivity.class, new Intent());
        ViewGroup content = main.findViewById(R.id.main_content);
        RecyclerView hot = content.getChildAt(1).findViewById(R.id.recyclerview);
        RecyclerView newest = content.getChildAt(2).findViewById(R.id.recyclerview);
        await(() -> count(hot) > 0 && count(newest) > 0);
        View root = main.getWindow().getDecorView();
        print(root);
        // The bitmap uses the window's laid-out size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn to target/start.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            // A RecyclerView is also a ViewGroup, so its cells are printed after this count
            // through the last branch.
            System.out.println("[grid: " + count((RecyclerView) view) + " cells]");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty one, such as an empty EditText, prints its hint in parentheses.
            System.out.println(text.length() > 0 ? text.getText() : "(" + text.getHint() + ")");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
