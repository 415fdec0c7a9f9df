/*
 * Builds the home screen inside main_content: a search header, then two grid sections inflated
 * from the same item layout. onResume fetches the hot theme packs and the newest emojis over HTTP,
 * but only for lists that are still empty. Each response replaces its list's contents and notifies
 * the matching adapter. Search logs an analytics event and opens the search activity. Tapping a
 * pack opens its details, and a long press adds or removes it from the local favorites after a
 * confirm dialog.
 */
package com.gl.doutu.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gl.doutu.R;
import com.gl.doutu.activity.DtlSearchListActivity;
import com.gl.doutu.activity.EmojiBagDetailsActivity;
import com.gl.doutu.activity.EmojiBagListActivity;
import com.gl.doutu.activity.NewEmojiListActivity;
import com.gl.doutu.adapter.EmojiBagAdapter;
import com.gl.doutu.adapter.NewListAdapter;
import com.gl.doutu.bean.DataBean;
import com.gl.doutu.bean.NewPic;
import com.gl.doutu.bean.adk.EmojiBag;
import com.gl.doutu.bean.adk.HomeEmojiResp;
import com.gl.doutu.db.DBTools;
import com.gl.doutu.interfaces.CommInterface;
import com.gl.doutu.utils.CommonConstant;
import com.gl.doutu.utils.PraseUtils;
import com.gl.doutu.utils.RecycleViews.SpaceItemDecorations;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HomeFragment extends BaseFragment {
    private View mView;

    private RecyclerView mNewRecyclerView;
    private NewListAdapter mNewListAdapter;

    private RecyclerView mHotBagRecyclerView;
    private EmojiBagAdapter emojiBagAdapter;
    /**
     * Shared by the adapter, its click listener and getAdeskHomeHot; it is cleared only just
     * before a refill.
     */
    ArrayList<EmojiBag> bagList = new ArrayList<EmojiBag>();

    private LinearLayout maincontent;
    private EditText searchEd;
    private ImageView searchImg;

    /**
     * Filled only by getNewList; the adapter receives this instance once, at construction.
     */
    private ArrayList<DataBean> newList = new ArrayList<DataBean>();
    /**
     * Kept from onCreateView because initView and setSearchHeader inflate their headers with it,
     * so it must be set before initView runs.
     */
    LayoutInflater inflater;
    /**
     * Column count for both grids and both adapters.
     */
    private final int ITEM_COUNT = 4;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        mView = inflater.inflate(R.layout.fragment_home_list, container, false);
        initView();
        return mView;
    }

    public void initView() {
        maincontent = mView.findViewById(R.id.main_content);
        setSearchHeader();
        View emojiHeader = inflater.inflate(R.layout.activity_moretype_item, null);
        mNewRecyclerView = configRecyclerView("最新表情", emojiHeader);
        emojiHeader.findViewById(R.id.viewMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "home_view_more_new_emoji");
                startActivity(new Intent(getContext(), NewEmojiListActivity.class));
            }
        });
        mNewListAdapter = new NewListAdapter(getActivity(), newList, ITEM_COUNT);
        mNewRecyclerView.setAdapter(mNewListAdapter);

        View hotBagHeader = inflater.inflate(R.layout.activity_moretype_item, null);
        mHotBagRecyclerView = configRecyclerView("热门主题包", hotBagHeader);
        hotBagHeader.findViewById(R.id.viewMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "home_view_more_emoji_bag");
                startActivity(new Intent(getContext(), EmojiBagListActivity.class));
            }
        });
        // setSearchHeader has already placed the search header at index 0, so hot packs appear
        // above the newest emojis even though they are built second. Any children already in the
        // layout move below these.
        maincontent.addView(hotBagHeader, 1);
        maincontent.addView(emojiHeader, 2);
        //主题包数据
        emojiBagAdapter = new EmojiBagAdapter(getContext(), bagList, ITEM_COUNT, new CommInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes bagList, the same list the adapter was built over.
                EmojiBag entity = bagList.get(position);
                EmojiBagDetailsActivity.startActivity(getActivity(), entity.get_id(), entity);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A non-empty row for this id in the emojiBag table means the pack is already a
                // favorite, so the dialog offers removal; otherwise it offers adding.
                Cursor cursor = DBTools.getInstance().selectById(bagList.get(position).get_id(), "emojiBag");
                if (cursor != null && cursor.getCount() > 0) {
                    CommonConstant.showDialog(getActivity(), "取消收藏该主题包？", "确定", "取消", new CommInterface.setClickListener() {
                        @Override
                        public void onResult() {
                            // The position is read again from bagList when the user confirms, not
                            // when the dialog opens.
                            DBTools.getInstance().deleteById(bagList.get(position).get_id(), "emojiBag");
                            ToastUtils.showShort("已取消");
                        }
                    }, null);
                } else {
                    CommonConstant.showDialog(getActivity(), "收藏该主题包？", "确定", "取消", new CommInterface.setClickListener() {
                        @Override
                        public void onResult() {
                            DBTools.getInstance().insertThemes(bagList.get(position));
                            ToastUtils.showShort("已收藏");
                        }
                    }, null);
                }

                // The cursor is used only to choose the dialog; the confirm callbacks go back to
                // DBTools themselves.
                if (cursor != null) cursor.close();
            }
        });
        mHotBagRecyclerView.setAdapter(emojiBagAdapter);
        hideInputKeyboard(searchEd);
    }

    private void setSearchHeader() {
        View searchHeader = inflater.inflate(R.layout.header_search, null);
        searchEd = searchHeader.findViewById(R.id.searchEd);
        searchImg = searchHeader.findViewById(R.id.searchImg);
        maincontent.addView(searchHeader, 0);
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Returning false leaves
                // every action unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
    }

    private void search() {
        hideInputKeyboard(searchEd);
        String key = searchEd.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so whitespace-only input is
        // still searched.
        if (TextUtils.isEmpty(key)) {
            CommonConstant.showToast(getContext(), "请在搜索框输入关键词");
        } else {
            Map<String, Object> values = new HashMap<>();
            values.put("keyword", key);
            MobclickAgent.onEventObject(getContext(), "activity_search_emoji", values);
            DtlSearchListActivity.startActivity(getContext(), key);
        }
    }

    /**
     * 隐藏输入键盘
     *
     * @param searchEd
     */
    protected void hideInputKeyboard(View searchEd) {
        // getContext() is non-null only while the fragment is attached.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEd.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed or empty fetch leaves its list empty, so the next resume retries; once a list
        // is filled, later resumes do not refetch it.
        if (newList.size() == 0) {
            getNewList();
        }
        if (bagList.size() == 0) {
            getAdeskHomeHot();
        }
    }

    public void getAdeskHomeHot() {
        // Fixed query of skip 10 and limit 20; the request is not paged further.
        OkHttpUtils.get().url("http://service.aemoji.adesk.com/v2/home")
                .addParams("skip", "10").addParams("limit", "20").build()
                .execute(new StringCallback() {

                    // Errors are ignored and the current pack list is left unchanged.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String body, int i) {
                        HomeEmojiResp bean = PraseUtils.parseJsons(body, HomeEmojiResp.class);
                        // Only a non-empty data array replaces bagList; a null parse or an empty
                        // array keeps what was shown before.
                        if (bean != null && bean.getRes() != null && bean.getRes().getData() != null
                                && bean.getRes().getData().size() > 0) {
                            bagList.clear();
                            bagList.addAll(bean.getRes().getData());
                            emojiBagAdapter.setHotList(bagList);
                            emojiBagAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void getNewList() {
        // Fixed single page of 60 items.
        OkHttpUtils.get().url("https://api.jiefu.tv/app2/api/dt/shareItem/newList.html")
                .addParams("pageNum", "0").addParams("pageSize", "60").build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String body, int i) {
                        NewPic newPic = PraseUtils.parseJsons(body, NewPic.class);
                        // Unlike the pack list, a non-null but empty data array clears newList.
                        if (newPic != null && newPic.getData() != null) {
                            newList.clear();
                            newList.addAll(newPic.getData());
                            // The list is not passed to the adapter again; it only receives this
                            // notification.
                            mNewListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected String getPageName() {
        return "HomeFragment";
    }

    /**
     * 配置RecyclerView
     *
     * @param typeName 类型名称
     * @param headView 自定义Header
     * @return RecyclerView
     */
    private RecyclerView configRecyclerView(String typeName, View headView) {
        RecyclerView recyclerView = headView.findViewById(R.id.recyclerview);
        ((TextView) headView.findViewById(R.id.typeName)).setText(typeName);
        // A GridLayoutManager held as its LinearLayoutManager supertype, laid out vertically with
        // ITEM_COUNT columns. For example, 60 new emojis fill 15 rows.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), ITEM_COUNT);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the grid moves with the outer scrolling content instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager.setAutoMeasureEnabled(false);
        // Each call adds one decoration to a freshly inflated header, so decorations never stack
        // on the same RecyclerView.
        recyclerView.addItemDecoration(new SpaceItemDecorations(1));
        return recyclerView;
    }
}
