/*
 * Runs the main screen's favourite tabs against data written straight into the database, with the
 * network data left empty. Each test fills one table, opens its tab and checks paging, the tap
 * action, removal and the empty state. Long presses and the clear button are each followed by
 * confirming the dialog shown last.
 */
package com.gl.doutu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.doutu.activity.MainActivity;
import com.gl.doutu.bean.DataBean;
import com.gl.doutu.bean.adk.EmojiBag;
import com.gl.doutu.db.DBTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FavoritesTest extends AppTest {
    private MainActivity main;

    /**
     * Serves empty home, bag and emoji data, so only the database rows appear, then switches to
     * the given tab and returns its list.
     */
    private RecyclerView tab(int tab) throws Exception {
        serve("[]", "{}", "[]");
        main = launch(MainActivity.class, new Intent());
        main.findViewById(tab).performClick();
        idle();
        return main.findViewById(R.id.xrecyclerview);
    }

    @Test
    public void favoriteBagsPageOpenAndAreRemovedAndCleared() throws Exception {
        // 61 saved bags: one more than the first page of 60 the test expects, so a single extra
        // row must come in by load-more.
        for (int i = 0; i < 61; i++) {
            DBTools.getInstance().insertThemes(new EmojiBag("b" + i, "包" + i, null));
        }
        RecyclerView list = tab(R.id.tabBags);
        assertEquals(60, count(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap is expected to open the bag's details with its id, here the first saved bag "b0".
        assertEquals("b0", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        scrollToEnd(list);
        assertEquals(61, count(list));
        // A second scroll finds no more rows, so the count is expected to stay at 61 before the
        // removal below.
        scrollToEnd(list);

        // Long-pressing the last bag and confirming is expected to remove it from both the grid
        // and the table.
        list.findViewHolderForAdapterPosition(60).itemView.performLongClick();
        confirm();
        assertEquals(60, count(list));
        assertEquals(60, DBTools.getInstance().getThemes(0, 61).size());
        // Clear plus confirm is expected to empty both the grid and the table.
        main.findViewById(R.id.clear).performClick();
        confirm();
        assertEquals(0, count(list));
        assertEquals(0, DBTools.getInstance().getThemes(0, 61).size());
        // A bag saved after clearing shows up only after a pull refresh; removing it then leaves
        // no cells at all.
        DBTools.getInstance().insertThemes(new EmojiBag("c", "包", null));
        pull((View) list.getParent());
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirm();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void favoriteEmojiPageOpenActionsAndSayWhenNothingIsLeft() throws Exception {
        // 41 saved emoji against a first page of 40, so one load-more brings in the last row.
        for (int i = 0; i < 41; i++) {
            DBTools.getInstance().insertFavorite(new DataBean("e" + i, "图" + i, null));
        }
        RecyclerView list = tab(R.id.tabCollection);
        assertEquals(40, count(list));
        assertEquals(View.GONE, main.findViewById(R.id.noDataLayout).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The emoji is saved, so the second item of its action menu is expected to offer removal.
        assertEquals("取消收藏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
        scrollToEnd(list);
        // The test lets 300 ms of main-looper time pass so the load-more result arrives before the
        // count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(41, count(list));
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The scroll past the last row is expected to end with the no-more toast.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // Emptying the table and pulling to refresh is expected to leave no child views in the
        // grid.
        DBTools.getInstance().deleteAll("favorite");
        list.scrollToPosition(0);
        idle();
        pull((View) list.getParent());
        assertEquals(0, list.getChildCount());
    }
}
