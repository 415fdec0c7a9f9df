/*
 * Loads the newest emoji into a four-column grid, one page at a time, through a pull-to-refresh
 * layout that also loads more at the bottom. getList() sends request() with the current page
 * number, and its callback appends the page to the shared list, advances pageNum and enables
 * load-more only after a full page. A refresh sets pageNum back to 0, and the list is cleared only
 * when that first page comes back with data. Subclasses override request() to change the address
 * and parameters while keeping this paging.
 */
package com.gl.doutu.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.doutu.R;
import com.gl.doutu.adapter.NewListAdapter;
import com.gl.doutu.bean.DataBean;
import com.gl.doutu.bean.NewPic;
import com.gl.doutu.utils.CommonConstant;
import com.gl.doutu.utils.PraseUtils;
import com.gl.doutu.utils.RecycleViews.SpaceItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The newest emoji, PAGE_SIZE at a time from page 0, with refresh and load-more. A tap opens the
 * emoji's actions. Subclasses change the request.
 */
public class NewEmojiListActivity extends FragmentActivity {
    /**
     * Number of grid columns, given to both the layout manager and the adapter.
     */
    private final int ITEM = 4;
    private final int PAGE_SIZE = 40;
    /**
     * The next page to ask for. It is 0 until the first page with data arrives, and both
     * refreshComplete() and the clearing of the list depend on it.
     */
    private int pageNum = 0;
    private final ArrayList<DataBean> list = new ArrayList<>();
    private NewListAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        setTitle("最新表情");
        RecyclerView recyclerView = findViewById(R.id.xrecyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, ITEM));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space)));
        adapter = new NewListAdapter(this, list, ITEM);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderView(new SinaRefreshView(this));
        refreshLayout.setBottomView(new LoadingView(this));
        // Load-more fires on its own when the list is scrolled to the bottom, so each full page
        // leads straight to a request for the next one.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting only the counter keeps the old cells on screen until the new first
                // page arrives. If that page is empty, the old list stays and pageNum stays 0.
                pageNum = 0;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getList();
            }
        });
        // The wait dialog is closed by either callback of the first request.
        CommonConstant.showWaitDialog(this, "加载中...", false);
        getList();
    }

    /**
     * The base request, without paging parameters; getList() adds them to whatever an override
     * returns.
     */
    protected OkHttpUtils.GetBuilder request() {
        return OkHttpUtils.get().url("https://api.jiefu.tv/app2/api/dt/shareItem/newList.html");
    }

    private void getList() {
        request().addParams("pageNum", String.valueOf(pageNum))
                .addParams("pageSize", String.valueOf(PAGE_SIZE)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonConstant.closeWaitDialog();
                        refreshComplete();
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        CommonConstant.closeWaitDialog();
                        refreshComplete();
                        // Text that does not parse yields null, and the screen then keeps its
                        // list, though the wait dialog and the spinner have already been closed.
                        NewPic newPic = PraseUtils.parseJsons(body, NewPic.class);
                        if (newPic == null) return;
                        if (newPic.getData() != null && newPic.getData().size() > 0) {
                            if (pageNum == 0) list.clear();
                            // Example: the first answer with 40 items clears the list, sets
                            // pageNum to 1 and leaves load-more enabled, since 40 equals
                            // PAGE_SIZE. A later page of 25 is appended and disables load-more.
                            pageNum++;
                            list.addAll(newPic.getData());
                            adapter.notifyDataSetChanged();
                            refreshLayout.setEnableLoadmore(newPic.getData().size() == PAGE_SIZE);
                        } else {
                            CommonConstant.showToast(NewEmojiListActivity.this, "没有更多了");
                            refreshLayout.setEnableLoadmore(false);
                        }
                    }
                });
    }

    /**
     * Decides which spinner to stop from pageNum before the response updates it. A first load or a
     * refresh still sees 0; a load-more sees a positive page.
     */
    private void refreshComplete() {
        if (pageNum == 0) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }
}
