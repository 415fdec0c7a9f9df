/*
 * Switches between three tabs by replacing the fragment in the container on each tab click. The
 * favourite-bags fragment is also kept in bagFavorites, so the clear button can reach it. That
 * button shows only while the bags tab is showing.
 */
package com.gl.doutu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gl.doutu.R;
import com.gl.doutu.fragment.CollectionFragment;
import com.gl.doutu.fragment.HomeFragment;
import com.gl.doutu.main.EmojiBagFavoriteListFragment;

/** The launcher: the tabs 首页, 收藏 and 主题包; 清空 shows on 主题包 and clears its favourites. */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private final int[] tabs = {R.id.tabHome, R.id.tabCollection, R.id.tabBags};
    private EmojiBagFavoriteListFragment bagFavorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bagFavorites.clearAllFavorites();
            }
        });
        // Selects the home tab at start through the same click path, so the tab state and the
        // clear button are set up as on a real click.
        onClick(findViewById(R.id.tabHome));
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        if (v.getId() == R.id.tabCollection) {
            fragment = new CollectionFragment();
        } else if (v.getId() == R.id.tabBags) {
            // Every click builds a new fragment. The newest bags fragment replaces the one held
            // before, so clear always acts on the one on screen.
            fragment = bagFavorites = new EmojiBagFavoriteListFragment();
        } else {
            fragment = new HomeFragment();
        }
        for (int tab : tabs) {
            findViewById(tab).setSelected(tab == v.getId());
        }
        // Before the bags tab is first opened, bagFavorites is null and never equals the new
        // fragment, so the button stays hidden then. That keeps its click handler from reaching a
        // null field.
        findViewById(R.id.clear).setVisibility(fragment == bagFavorites ? View.VISIBLE : View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
