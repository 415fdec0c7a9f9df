/*
 * Robolectric tests of the paged list screens: bag list, bag details, newest emoji and search.
 * pagesOf40 is their shared paging check: a first page of 40, a scroll to the end that loads the
 * rest, no further load after that short page, and a pull that refreshes back to one page. The
 * other tests cover the wait dialog, taps and long presses, failed or unparsable answers, the ad
 * banner setting and a search without a match.
 */
package com.gl.doutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.doutu.activity.DtlSearchListActivity;
import com.gl.doutu.activity.EmojiBagDetailsActivity;
import com.gl.doutu.activity.EmojiBagListActivity;
import com.gl.doutu.activity.MainActivity;
import com.gl.doutu.activity.NewEmojiListActivity;
import com.gl.doutu.bean.adk.EmojiBag;
import com.gl.doutu.db.DBTools;
import com.gl.doutu.service.DouApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class ListScreensTest extends AppTest {
    /** Pages of 40: the first, a short second that ends load-more, then a refresh back to the first. */
    private void pagesOf40(Activity screen, int all) throws Exception {
        RecyclerView list = screen.findViewById(R.id.xrecyclerview);
        ViewGroup refresh = screen.findViewById(R.id.refreshLayout);
        await(() -> count(list) == 40);
        scrollToEnd(list);
        // With 50 items the second page holds 10, fewer than 40, which marks the end.
        await(() -> count(list) == all);
        // Child 2 of the refresh layout is the footer; a scroll that reaches the end shows it
        // again unless load-more is off, so GONE proves the short page ended it.
        list.scrollBy(0, 100000);
        assertEquals(View.GONE, refresh.getChildAt(2).getVisibility());
        // A pull starts a refresh only while the list cannot scroll up, so the list is brought
        // back to the top and settled first.
        list.scrollToPosition(0);
        idle();
        pull(refresh);
        // A refresh replaces the items with the first page, so the count falls back from all to
        // 40.
        await(() -> count(list) == 40);
    }

    @Test
    public void bagListShowsWaitDialogPagesAndTogglesFavorites() throws Exception {
        serve(bags(50), "{}", "[]");
        EmojiBagListActivity activity = launch(EmojiBagListActivity.class, new Intent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        RecyclerView list = activity.findViewById(R.id.xrecyclerview);
        await(() -> count(list) == 40);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This list starts at b0, unlike the home grid, so position 3 is b3.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("b3", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        list.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        confirm();
        assertEquals("b3", DBTools.getInstance().getThemes(0, 1).get(0).get_id());
        pagesOf40(activity, 50);
    }

    @Test
    public void serverErrorOrUnparsableAnswerKeepsTheListAndEndsTheIndicator() throws Exception {
        serve(bags(50), "{}", "[]");
        EmojiBagListActivity activity = launch(EmojiBagListActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.xrecyclerview);
        ViewGroup refresh = activity.findViewById(R.id.refreshLayout);
        await(() -> count(list) == 40);
        // A server that fails the first request and answers the next one with a page of HTML.
        AtomicInteger requests = new AtomicInteger();
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(requests.incrementAndGet() == 1 ? 500 : 200, 0);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        broken.start();
        // The address is read for each new request, so only later requests reach this server, and
        // the 40 items already shown stay.
        System.setProperty("doutu.server", "http://127.0.0.1:" + broken.getAddress().getPort());
        scrollToEnd(list);
        // The first request gets a 500; the footer must hide and no item may be added.
        await(() -> requests.get() == 1 && refresh.getChildAt(2).getVisibility() == View.GONE);
        assertEquals(40, count(list));

        list.scrollToPosition(0);
        idle();
        pull(refresh);
        // The pull's request gets 200 with HTML, not JSON; the header, child 1, must hide and the
        // list must keep its 40 items.
        await(() -> requests.get() == 2 && refresh.getChildAt(1).getVisibility() == View.GONE);
        assertEquals(40, count(list));
        broken.stop(0);
    }

    @Test
    public void bannerIsCollapsedWithAdsOffAndRequestedWithAdsOn() throws Exception {
        serve("[]", "{}", "[]");
        assertEquals(View.GONE, launch(EmojiBagListActivity.class, new Intent()).findViewById(R.id.adContainer).getVisibility());
        // commit writes before it returns, so the next launch sees ads turned on.
        DouApplication.getInstance().getSharedPreferences("settings", 0).edit().putBoolean("showAds", true).commit();
        assertEquals(View.VISIBLE, launch(EmojiBagListActivity.class, new Intent()).findViewById(R.id.adContainer).getVisibility());
        // The banner logs one line per request under this tag, so only the second launch asked for
        // a banner.
        assertEquals(1, ShadowLog.getLogsForTag("TogetherAdBanner2").size());
    }

    @Test
    public void bagDetailsShowTheBagsPicturesInPages() throws Exception {
        // The second argument maps bag b7 to 45 pictures, which are paged as 40 then 5.
        serve("[]", "{\"b7\":" + bags(45) + "}", "[]");
        MainActivity main = launch(MainActivity.class, new Intent());
        // Under Robolectric startActivity only records the Intent; the test launches that Intent
        // itself.
        EmojiBagDetailsActivity.startActivity(main, "b7", new EmojiBag("b7", "包7", null));
        EmojiBagDetailsActivity details = launch(EmojiBagDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("包7", details.getTitle());
        pagesOf40(details, 45);
    }

    @Test
    public void newestListPagesAndSearchWithoutMatchSaysSo() throws Exception {
        serve("[]", "{}", emoji(55, "图"));
        pagesOf40(launch(NewEmojiListActivity.class, new Intent()), 55);
        launch(DtlSearchListActivity.class, new Intent().putExtra("key", "猫"));
        // The empty answer arrives asynchronously, so the test waits for the toast.
        await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
