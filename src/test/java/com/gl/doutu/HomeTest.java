/*
 * Robolectric tests of the home screen's search bar, hot-bag grid and newest-emoji grid. Each test
 * first calls home(), which serves sample data, launches MainActivity, keeps it and both grids in
 * fields and waits until the grids fill; next() and those fields only work after that call. Tests
 * then tap or long-press cells and check the toast, the dialog text, the Intent started next, or
 * what DBTools stored.
 */
package com.gl.doutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.doutu.activity.DtlSearchListActivity;
import com.gl.doutu.activity.EmojiBagDetailsActivity;
import com.gl.doutu.activity.EmojiBagListActivity;
import com.gl.doutu.activity.MainActivity;
import com.gl.doutu.activity.NewEmojiListActivity;
import com.gl.doutu.db.DBTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    private MainActivity main;
    private RecyclerView hot;
    private RecyclerView newest;

    /** Launches the app on 14 bags and 12 emoji and waits until home shows both grids. */
    private ViewGroup home() throws Exception {
        serve(bags(14), "{}", emoji(12, "笑"));
        main = launch(MainActivity.class, new Intent());
        ViewGroup content = main.findViewById(R.id.main_content);
        // The content's children are the search bar (0), the hot section (1) and the newest
        // section (2); both sections use one recyclerview id, so each lookup is scoped to its own
        // child.
        hot = content.getChildAt(1).findViewById(R.id.recyclerview);
        newest = content.getChildAt(2).findViewById(R.id.recyclerview);
        // The hot grid starts at the eleventh bag, so 14 bags leave 4 cells, b10 to b13.
        await(() -> count(hot) == 4 && count(newest) == 12);
        return content;
    }

    private Intent next() {
        // Robolectric returns and removes the oldest started Intent not yet read, or null if there
        // is none, so each call sees a different start.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void searchNeedsAKeywordThenShowsWhatMatches() throws Exception {
        ViewGroup content = home();
        EditText searchEd = content.getChildAt(0).findViewById(R.id.searchEd);
        content.getChildAt(0).findViewById(R.id.searchImg).performClick();
        assertEquals("请在搜索框输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        searchEd.setText("笑1");
        searchEd.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = next();
        assertEquals(DtlSearchListActivity.class.getName(), search.getComponent().getClassName());
        RecyclerView found = launch(DtlSearchListActivity.class, search).findViewById(R.id.xrecyclerview);
        // Only some of the twelve emoji match the keyword, so this count shows the filtered
        // result, not the whole list.
        await(() -> count(found) == 3);
    }

    @Test
    public void hotBagsSkipTenAndTapOpensDetailsAndLongPressTogglesFavorite() throws Exception {
        home();
        // Position 0 is b10, not b0, because the hot grid skips ten bags.
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = next();
        assertEquals(EmojiBagDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("b10", details.getStringExtra("id"));

        // The cell is kept so that the second long press toggles the same bag, b11, back.
        View cell = hot.findViewHolderForAdapterPosition(1).itemView;
        cell.performLongClick();
        assertEquals("收藏该主题包？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        assertEquals("b11", DBTools.getInstance().getThemes(0, 60).get(0).get_id());

        cell.performLongClick();
        assertEquals("取消收藏该主题包？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        assertEquals(0, DBTools.getInstance().getThemes(0, 60).size());
    }

    @Test
    public void newestTapOpensActionsThatSaveAndShare() throws Exception {
        home();
        View cell = newest.findViewHolderForAdapterPosition(2).itemView;
        cell.performClick();
        // Item 1 saves the tapped emoji, e2 at position 2, as a favorite; item 0 shares it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("e2", DBTools.getInstance().getFavorites(0, 40).get(0).getId());

        cell.performClick();
        // Once e2 is saved, the same item offers removal, so the menu follows the stored state.
        assertEquals("取消收藏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
    }

    @Test
    public void viewMoreOpensTheListScreens() throws Exception {
        ViewGroup content = home();
        // Each section's own viewMore opens its full list.
        content.getChildAt(1).findViewById(R.id.viewMore).performClick();
        assertEquals(EmojiBagListActivity.class.getName(), next().getComponent().getClassName());
        content.getChildAt(2).findViewById(R.id.viewMore).performClick();
        assertEquals(NewEmojiListActivity.class.getName(), next().getComponent().getClassName());
    }
}
