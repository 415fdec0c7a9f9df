/*
 * Shows the items of one emoji bag in a four-column staggered grid, loaded page by page from a
 * remote endpoint. The bag id comes from the hosting activity's intent extra "id" and is read
 * before the first request is sent. initview builds the adapter and the refresh layout, then
 * requests page 0 with a wait dialog. Pull-to-refresh resets listPage to 0, and load-more requests
 * the current listPage; neither shows the dialog. Each non-empty response is appended to newList
 * and diffed against the adapter's data, then advances listPage, which is also the value
 * refreshComplete reads to choose between stopping the header and the footer.
 */
package com.gl.doutu.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gl.doutu.R;
import com.gl.doutu.adapter.EmojiBagDetailsAdapter;
import com.gl.doutu.bean.adk.EmojiBagDetailsResp;
import com.gl.doutu.bean.adk.EmojiBagItem;
import com.gl.doutu.fragment.BaseAdBannerFragment;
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
import java.util.List;

import okhttp3.Call;

//主题包详情分页加载
public class EmojiBagDetailsFragment extends BaseAdBannerFragment {
    private RecyclerView mRecyclerView;
    private View mView;
    private EmojiBagDetailsAdapter mStaggeredAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Index of the next page to request; skip is listPage * PAGE_SIZE, so page 2 asks for items 80
     * to 119. It advances only after a non-empty response, so a failed or empty load requests the
     * same page again.
     */
    private int listPage = 0;
    /**
     * Column count, shared by the adapter and the staggered layout manager.
     */
    private final int ITEM = 4;
    private TwinklingRefreshLayout refreshLayout;
    private final int PAGE_SIZE = 40;//列表，每次读取40条
    private String id;
    /**
     * Backing list handed to the adapter; it is cleared only when a page-0 response arrives, and
     * otherwise each response is appended to it.
     */
    private List<EmojiBagItem> newList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // Read before initview, because the first request sent from initview builds its URL from
        // id.
        id = getActivity().getIntent().getStringExtra("id");
        initview();
        initAd();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //设置刷新开关
    private void setRecyclerView() {

        refreshLayout = mView.findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        refreshLayout.setHeaderView(headerView);
        LoadingView loadView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadView);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to 0 makes the next response replace the list instead of appending,
                // and makes refreshComplete stop the header.
                listPage = 0;
                getEmojiBagDetails(false);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getEmojiBagDetails(false);
            }
        });
    }

    private void initview() {
        mRecyclerView = mView.findViewById(R.id.xrecyclerview);

        adContainer = mView.findViewById(R.id.adContainer);

        newList = new ArrayList<>();
        mStaggeredAdapter = new EmojiBagDetailsAdapter(getActivity(), newList, ITEM);
        mRecyclerView.setAdapter(mStaggeredAdapter);
        // 通过DP设置space的宽度
        int space = getResources().getDimensionPixelSize(R.dimen.space);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        mLayoutManager = new StaggeredGridLayoutManager(ITEM, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Must run before the first request, since both response callbacks use refreshLayout.
        setRecyclerView();
        getEmojiBagDetails(true);
    }


    /**
     * isInit only decides whether the blocking wait dialog is shown; which page is fetched depends
     * only on listPage.
     */
    public void getEmojiBagDetails(boolean isInit) {
        if (isInit) {
            CommonConstant.showWaitDialog(getActivity(), "加载中...", false);
        }
        OkHttpUtils.get()
                .url("http://service.aemoji.adesk.com/v2/bag/" + id)
                .addParams("skip", String.valueOf(listPage * PAGE_SIZE))
                .addParams("order", "new")
                .addParams("limit", String.valueOf(PAGE_SIZE))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonConstant.closeWaitDialog();
                        // Called while listPage still holds the index of the failed page, so a
                        // failed first page stops the header and a failed later page stops the
                        // footer.
                        refreshComplete(listPage);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommonConstant.closeWaitDialog();
                        // Runs before listPage is incremented below, so it stops the indicator for
                        // the page that was just fetched.
                        refreshComplete(listPage);
                        EmojiBagDetailsResp resp = PraseUtils.parseJsons(response, EmojiBagDetailsResp.class);
                        if (resp != null) {
                            if (resp.getRes() != null && resp.getRes().getData() != null && resp.getRes().getData().size() > 0) {
                                if (listPage == 0)
                                    newList.clear();
                                newList.addAll(resp.getRes().getData());
                                // The old adapter data is diffed against the merged list on the
                                // main thread, and the data is swapped before dispatching, so
                                // rebound items read the new contents.
                                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffUtilCallback(mStaggeredAdapter.getDatas(), newList), true);
                                mStaggeredAdapter.setDatas(newList);
                                diffResult.dispatchUpdatesTo(mStaggeredAdapter);
                                listPage++;
                                // A full page means more may exist; for example 40 items keep
                                // load-more on and 17 turn it off.
                                refreshLayout.setEnableLoadmore(resp.getRes().getData().size() == PAGE_SIZE);
                            } else {
                                // An empty page or missing data also turns off load-more; a null
                                // parse result changes nothing beyond the indicator already
                                // stopped.
                                CommonConstant.showToast(getContext(), "没有更多了");
                                refreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }
                });
    }


    /**
     * Matches items by get_id in both checks, so any two entries with equal ids count as the same
     * item with the same content.
     */
    public class MyDiffUtilCallback extends DiffUtil.Callback {

        private List<EmojiBagItem> oldList;
        private List<EmojiBagItem> newList;

        public MyDiffUtilCallback(List<EmojiBagItem> oldList, List<EmojiBagItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        //判断是否同一个item
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).get_id().equals(newList.get(newItemPosition).get_id());
        }

        //当属性值相同的时候，判断内容是否相同
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Uses the same id comparison as areItemsTheSame, so an item whose fields change while
            // its id stays the same is not reported as changed.
            return oldList.get(oldItemPosition).get_id().equals(newList.get(newItemPosition).get_id());
        }
    }


    /**
     * page is the page index at completion time: 0 finishes the refresh header, any other value
     * finishes the load-more footer.
     */
    private void refreshComplete(int page) {
        if (page == 0)
            refreshLayout.finishRefreshing();
        else
            refreshLayout.finishLoadmore();
    }

    @Override
    protected String getPageName() {
        return "EmojiBagDetailsFragment";
    }


}
