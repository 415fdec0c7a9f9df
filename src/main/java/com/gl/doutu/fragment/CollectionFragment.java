/*
 * Lists favorites stored in the local database in a four-column grid, loading them in pages of
 * COUNT rows. onCreateView inflates the layout and initView builds the grid and adapter over
 * beanList, then wires pull-to-refresh and load-more before loading the first page. getFavorites
 * puts each fetched page into the shared field favorites. setData then appends that page to
 * beanList, notifies the adapter and ends whichever animation is running. Tapping an item opens
 * the share popup for it.
 */
package com.gl.doutu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.doutu.R;
import com.gl.doutu.adapter.HotTemplateAdapter;
import com.gl.doutu.bean.DataBean;
import com.gl.doutu.db.DBTools;
import com.gl.doutu.interfaces.CommInterface;
import com.gl.doutu.utils.CommonConstant;
import com.gl.doutu.utils.HandlerUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment implements CommInterface.OnItemClickListener {

    private View mView = null;
    /**
     * Column count, used both by the grid layout manager and by the adapter.
     */
    int ITEM = 4;
    /**
     * Page size; each database query is built from this.
     */
    int COUNT = 40;
    private LinearLayout noDataLayout;
    private RecyclerView mRecyclerView;
    private HotTemplateAdapter mAdapter;
    private TwinklingRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_collection, container, false);
        initView();
        return mView;
    }

    /**
     * Backing list shared with the adapter; pages are appended to it and it is emptied only on
     * refresh.
     */
    private List<DataBean> beanList;
    /**
     * Last page read by getFavorites and consumed by setData.
     */
    List<DataBean> favorites = null;

    private void initView() {
        mRecyclerView = mView.findViewById(R.id.xrecyclerview);
        noDataLayout = mView.findViewById(R.id.noDataLayout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), ITEM);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        beanList = new ArrayList<>();
        mAdapter = new HotTemplateAdapter(getActivity(), beanList, ITEM);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Must run before getFavorites(true), because setData calls refreshLayout, which is
        // assigned only in setRecyclerView.
        setRecyclerView();

        getFavorites(true);
    }

    private void setRecyclerView() {
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        // 下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        refreshLayout.setHeaderView(headerView);
        // 上拉加载
        LoadingView footerView = new LoadingView(getActivity());
        refreshLayout.setBottomView(footerView);
        // 自动加载更多
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getFavorites(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getFavorites(false);
            }
        });
    }

    public void getFavorites(boolean isRefresh) {
        if (isRefresh) {
            beanList.clear();
            // A refresh always restarts from offset 0, so after a refresh the list holds at most
            // the first page.
            favorites = DBTools.getInstance().getFavorites(0, COUNT);
            setData(isRefresh);
        } else {
            // Load-more is deferred by 300 ms through HandlerUtil, and the offsets are read from
            // beanList only when the runnable runs.
            HandlerUtil.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // For example, with 40 items already shown, this passes (40, 80) to DBTools; a
                    // refresh landing inside the 300 ms window would change these numbers.
                    favorites = DBTools.getInstance().getFavorites(beanList.size(), beanList.size() + COUNT);
                    setData(isRefresh);
                }
            }, 300);
        }
    }

    private void setData(boolean isRefresh) {
        // A null or empty page adds nothing and shows a "no more" toast; the adapter is notified
        // either way, since a refresh has cleared the list. noDataLayout is only ever hidden here.
        if (favorites != null && !favorites.isEmpty()) {
            beanList.addAll(favorites);
            mAdapter.setHotList(beanList);
            noDataLayout.setVisibility(View.GONE);
        } else {
            CommonConstant.showToast(getContext(), "没有更多了");
        }
        mAdapter.notifyDataSetChanged();
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes beanList directly, which is the same list handed to the adapter in
        // setHotList.
        DataBean item = beanList.get(position);
        CommonConstant.getInstance().showSharePop(getActivity(), item, null);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected String getPageName() {
        return "我的收藏Fragment";
    }
}
