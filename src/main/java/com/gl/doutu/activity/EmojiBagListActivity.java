/*
 * Shows every theme bag by placing the bag list fragment full-screen under a fixed title.
 */
package com.gl.doutu.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.gl.doutu.main.EmojiBagListFragment;

/** All theme bags. */
public class EmojiBagListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("热门主题包");
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new EmojiBagListFragment()).commit();
    }
}
