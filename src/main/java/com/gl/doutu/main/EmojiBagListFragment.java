/*
 * Shows the home list of emoji bags from a remote endpoint in a four-column staggered grid, paged
 * by skip and limit with 40 bags per request. initview wires up the adapter and the refresh
 * layout, then requests page 0 with a wait dialog. Pull-to-refresh sets listPage to 0 and
 * load-more requests the current listPage; neither shows the dialog. A non-empty response replaces
 * bagList when listPage is 0 and is appended otherwise, and the list is then handed to the
 * adapter. Long-pressing an item checks the local emojiBag table and offers to add or remove the
 * bag as a favourite; tapping an item opens its details.
 */
package com.gl.doutu.main;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.gl.doutu.R;
import com.gl.doutu.activity.EmojiBagDetailsActivity;
import com.gl.doutu.adapter.EmojiBagAdapter;
import com.gl.doutu.bean.adk.EmojiBag;
import com.gl.doutu.bean.adk.HomeEmojiResp;
import com.gl.doutu.db.DBTools;
import com.gl.doutu.fragment.BaseAdBannerFragment;
import com.gl.doutu.interfaces.CommInterface;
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

//主题包列表
public class EmojiBagListFragment extends BaseAdBannerFragment implements CommInterface.OnItemClickListener {


    private View mView;
    private RecyclerView.LayoutManager mLayoutManager;
    private final int ITEM = 4;
    private RecyclerView mRecyclerView;
    private EmojiBagAdapter emojiBagAdapter;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * Page index for the next request; skip is listPage * 40, so page 3 starts at item 120.
     */
    private int listPage = 0;
    private final int PAGE_SIZE = 40;//列表，每次读取40条
    /**
     * Also given to the adapter through setHotList after each successful load.
     */
    ArrayList<EmojiBag> bagList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        initview();
        initAd();
        return mView;
    }




    private void initview() {

        mRecyclerView = mView.findViewById(R.id.xrecyclerview);


        adContainer = mView.findViewById(R.id.adContainer);

        emojiBagAdapter = new EmojiBagAdapter(getContext(), bagList, ITEM,this);
        mRecyclerView.setAdapter(emojiBagAdapter);

        int space = getResources().getDimensionPixelSize(R.dimen.space);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        mLayoutManager = new StaggeredGridLayoutManager(ITEM, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        setRecyclerView();
        // Runs after setRecyclerView so that refreshLayout exists when the response arrives.
        getAdeskHomeHot(true);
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
                listPage = 0;
                getAdeskHomeHot(false);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getAdeskHomeHot(false);
            }
        });
    }


    /*
        读取后台数据
     */

    public void getAdeskHomeHot(boolean isInit) {
        if (isInit) {
            CommonConstant.showWaitDialog(getActivity(), "加载中...", false);
        }
        OkHttpUtils.get()
                .url("http://service.aemoji.adesk.com/v2/home")
                .addParams("skip", String.valueOf(listPage * PAGE_SIZE))
                .addParams("limit", String.valueOf(PAGE_SIZE))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonConstant.closeWaitDialog();
                        // listPage has not changed yet, so this stops the header for page 0 and
                        // the footer otherwise; because listPage is kept, the next load-more
                        // requests the same page again.
                        refreshComplete(listPage);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        CommonConstant.closeWaitDialog();
                        refreshComplete(listPage);
                        HomeEmojiResp resp = PraseUtils.parseJsons(response, HomeEmojiResp.class);
                        if (resp != null) {
                            if (resp.getRes() != null && resp.getRes().getData() != null && resp.getRes().getData().size() > 0) {
                                // The list is cleared only once a page-0 response arrives, so a
                                // refresh replaces the old items in one step instead of leaving
                                // the grid empty while the request is in flight.
                                if (listPage == 0)
                                    bagList.clear();
                                // Incremented before the items are added; refreshComplete above
                                // has already used the old value.
                                listPage++;
                                bagList.addAll(resp.getRes().getData());
                                emojiBagAdapter.setHotList(bagList);
                                emojiBagAdapter.notifyDataSetChanged();
                                // Load-more stays on only after a full page of 40 bags.
                                refreshLayout.setEnableLoadmore(resp.getRes().getData().size() == PAGE_SIZE);
                            } else {
                                // An empty or missing data array ends paging; a response that
                                // fails to parse leaves load-more as it was.
                                CommonConstant.showToast(getContext(), "没有更多了");
                                refreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }
                });
    }


    private void refreshComplete(int page) {
        if (page == 0)
            refreshLayout.finishRefreshing();
        else
            refreshLayout.finishLoadmore();
    }

    @Override
    public void onItemClick(View view, int position) {
        EmojiBag bag = bagList.get(position);

        EmojiBagDetailsActivity.startActivity(getActivity(), bag.get_id(), bag);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The lookup by id decides which dialog to show: if a row for this bag is already in
        // emojiBag the user is offered removal, and otherwise saving.
        Cursor cursor = DBTools.getInstance().selectById(bagList.get(position).get_id(), "emojiBag");
        if (cursor != null && cursor.getCount() > 0) {
            CommonConstant.showDialog(getActivity(), "取消收藏该主题包？", "确定", "取消",
                    new CommInterface.setClickListener() {
                        @Override
                        public void onResult() {
                            // Reads bagList at the given position when the user confirms, not when
                            // the dialog was opened.
                            DBTools.getInstance().deleteById(bagList.get(position).get_id(), "emojiBag");
                            ToastUtils.showShort("已取消");
                        }
                    }, null);

        } else {
            CommonConstant.showDialog(getActivity(), "收藏该主题包？", "确定", "取消",
                    new CommInterface.setClickListener() {
                        @Override
                        public void onResult() {
                            DBTools.getInstance().insertThemes(bagList.get(position));
                            ToastUtils.showShort("已收藏");
                        }
                    }, null);
        }
        // The cursor is needed only for its count, so it is closed as soon as the dialog is shown,
        // before any confirmation.
        if (null != cursor)
            cursor.close();
    }


    @Override
    protected String getPageName() {
        return "EmojiBagListFragment";
    }

}
