/*
 * Opens a search result screen for a keyword and pages the matching emoji through the newest-list
 * screen. The keyword travels as the "key" extra: onCreate shows it as the title, and request()
 * sends it as the search parameter. Paging, refresh and taps are all inherited unchanged.
 */
package com.gl.doutu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zhy.http.okhttp.OkHttpUtils;

/** The emoji that match a keyword, paged as the newest list. */
public class DtlSearchListActivity extends NewEmojiListActivity {
    public static void startActivity(Context context, String key) {
        context.startActivity(new Intent(context, DtlSearchListActivity.class).putExtra("key", key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("key"));
    }

    @Override
    protected OkHttpUtils.GetBuilder request() {
        // Only the address and keyword differ from the parent's request; getList() still appends
        // pageNum and pageSize, so the search is paged like the newest list.
        return OkHttpUtils.get().url("https://api.jiefu.tv/app2/api/dt/shareItem/search.html")
                .addParams("keyword", getIntent().getStringExtra("key"));
    }
}
