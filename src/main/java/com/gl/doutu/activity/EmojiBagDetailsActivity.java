/*
 * Hosts one theme bag's detail fragment full-screen under the bag's name. Callers pass the bag's
 * id and the bag itself as extras.
 */
package com.gl.doutu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.gl.doutu.bean.adk.EmojiBag;
import com.gl.doutu.main.EmojiBagDetailsFragment;

/** One theme bag's pictures, under the bag's name. */
public class EmojiBagDetailsActivity extends FragmentActivity {
    public static void startActivity(Activity activity, String id, EmojiBag bag) {
        activity.startActivity(new Intent(activity, EmojiBagDetailsActivity.class).putExtra("id", id).putExtra("bag", bag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "bag" extra is required: without it the cast yields null and getName() throws, so
        // every caller must go through startActivity().
        setTitle(((EmojiBag) getIntent().getSerializableExtra("bag")).getName());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new EmojiBagDetailsFragment()).commit();
    }
}
