/*
 * Lists the emoji bags saved in the local database in a four-column staggered grid, reading 60
 * rows at a time. getFavorites reads synchronously through DBTools at offset listPage * PAGE_SIZE,
 * appends to bagList, and updates the adapter and the refresh indicators in the same call.
 * Pull-to-refresh and a removal both reset listPage to 0 and reload with isInit true, which clears
 * bagList first; load-more reads the next offset. Taps open a bag's details, long presses offer to
 * remove the favourite, and clearAllFavorites empties the table and the list after a confirmation.
 */
package com.gl.doutu.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gl.doutu.R;
import com.gl.doutu.activity.EmojiBagDetailsActivity;
import com.gl.doutu.adapter.EmojiBagAdapter;
import com.gl.doutu.bean.adk.EmojiBag;
import com.gl.doutu.db.DBTools;
import com.gl.doutu.fragment.BaseAdBannerFragment;
import com.gl.doutu.interfaces.CommInterface;
import com.gl.doutu.utils.CommonConstant;
import com.gl.doutu.utils.RecycleViews.SpaceItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题包收藏列表
 */
public class EmojiBagFavoriteListFragment extends BaseAdBannerFragment implements CommInterface.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private EmojiBagAdapter emojiBagAdapter;
    private View mView;
    private RecyclerView.LayoutManager mLayoutManager;
    private final int ITEM = 4;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * Passed to the adapter in its constructor and indexed by position in the click handlers.
     */
    ArrayList<EmojiBag> bagList = new ArrayList<>();


    /**
     * Next page to read; pages 0, 1 and 2 read from offsets 0, 60 and 120.
     */
    private int listPage = 0;
    private final int PAGE_SIZE = 60;//列表，每次读取60条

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


        emojiBagAdapter = new EmojiBagAdapter(getContext(), bagList, ITEM, this);
        mRecyclerView.setAdapter(emojiBagAdapter);

        int space = getResources().getDimensionPixelSize(R.dimen.space);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        mLayoutManager = new StaggeredGridLayoutManager(ITEM, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        setRecyclerView();
        // The first load uses isInit true, which clears the list and stops the refresh header.
        getFavorites(true);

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
                // Must be reset before the call, because getFavorites(true) clears the list but
                // still takes its offset from listPage.
                listPage = 0;
                getFavorites(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getFavorites(false);
            }
        });
    }

    /**
     * isInit both clears bagList and picks the indicator that refreshComplete stops: the header
     * when true, the footer when false.
     */
    private void getFavorites(boolean isInit) {
        if (isInit) {
            bagList.clear();
        }

        List<EmojiBag> temp = DBTools.getInstance().getThemes(listPage * PAGE_SIZE, PAGE_SIZE);

        // An empty result leaves listPage unchanged; the adapter is notified either way, since
        // isInit may have cleared the list.
        if (temp.size() > 0) {
            bagList.addAll(temp);
            listPage++;
        }
        emojiBagAdapter.notifyDataSetChanged();
        // Load-more stays on only after a full page; for example 60 rows keep it on, while 23 or 0
        // rows turn it off.
        refreshLayout.setEnableLoadmore(temp.size() == PAGE_SIZE);
        refreshComplete(!isInit);
    }

    @Override
    public void onItemClick(View view, int position) {
        EmojiBag bag = bagList.get(position);

        EmojiBagDetailsActivity.startActivity(getActivity(), bag.get_id(), bag);

    }

    @Override
    public void onItemLongClick(View view, int position) {
        CommonConstant.showDialog(getActivity(), "取消收藏该主题包？", "确定", "取消", new CommInterface.setClickListener() {
            @Override
            public void onResult() {
                // The id is turned into a String for deleteById, and the list is then reloaded
                // from page 0, so only the first 60 favourites show until more are loaded.
                DBTools.getInstance().deleteById(String.valueOf(bagList.get(position).get_id()), "emojiBag");
                listPage = 0;
                getFavorites(true);
            }
        }, null);
    }

    //清空收藏
    public void clearAllFavorites() {
        CommonConstant.showDialog(getActivity(), "你要清空所有收藏的主题包吗？", "是的", "不了", new CommInterface.setClickListener() {
                    @Override
                    public void onResult() {
                        // The in-memory list is emptied directly instead of being reloaded from
                        // the database.
                        DBTools.getInstance().deleteAll("emojiBag");
                        bagList.clear();
                        emojiBagAdapter.notifyDataSetChanged();
                    }
                }, null);
    }

    private void refreshComplete(boolean isLoadMore) {
        if (isLoadMore)
            refreshLayout.finishLoadmore();
        else
            refreshLayout.finishRefreshing();
    }

    @Override
    protected String getPageName() {
        return EmojiBagFavoriteListFragment.class.getSimpleName();
    }

}
