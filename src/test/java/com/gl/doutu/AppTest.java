package com.gl.doutu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.ApiStandIn;

/** Runs the app under Robolectric against the API stand-in, on data that each test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ApiStandIn server;

    /** Starts the API stand-in on the given home, bags and emoji data and points the app at it. */
    protected void serve(String home, String bags, String emoji) throws Exception {
        File data = folder.newFolder();
        write(new File(data, "home.json"), home);
        write(new File(data, "bags.json"), bags);
        write(new File(data, "emoji.json"), emoji);
        server = new ApiStandIn(data, 0);
        System.setProperty("doutu.server", server.address());
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("doutu.server");
    }

    /** n theme bags with id "b" + their number, named "包" + their number. */
    protected static String bags(int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            json.append(i > 0 ? "," : "").append("{\"_id\":\"b").append(i).append("\",\"name\":\"包").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    /** n emoji named name + their number, with id "e" + their number. */
    protected static String emoji(int n, String name) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            json.append(i > 0 ? "," : "").append("{\"id\":\"e").append(i).append("\",\"name\":\"").append(name).append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the stand-in. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
            idle();
        }
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its end, as a person does to load more. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        idle();
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Drags the refresh layout down from its top, as a person does to refresh. */
    protected static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        idle();
    }
}
