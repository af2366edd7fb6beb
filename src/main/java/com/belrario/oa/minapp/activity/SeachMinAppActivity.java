/*
 * Searches mini-apps by keyword as the user types and lists the matches, showing a tag row of past
 * keywords while the box is empty. Text changes, pull-to-refresh and load-more all go through
 * loadData, which posts the box's current text and ignores any reply whose key no longer matches
 * it. onCreate has to run initView before setupView and initData, because both use the views
 * initView looks up. Tapping a result either starts that mini-app or, for id "17", first asks the
 * server whether store inspection is allowed. Keyword history is read from the "minAppKeyword"
 * pref on each resume, and the adapter writes to it.
 */
package com.belrario.oa.minapp.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.adapter.MinAppListAdapter;
import com.belrario.oa.minapp.entity.MinAppList;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小程序搜索列表
 */
public class SeachMinAppActivity extends BaseActivity implements View.OnClickListener {

    private TextView rightBtn;
    private LinearLayoutManager layoutManager;
    private EditText seachView;
    private LinearLayout seahhistor;
    private TagGroup searchHistoryTag;
    private ImageView delSeahhistor;
    private RecyclerViewFinal recyclerView;
    private CustomRefreshLayout customRefreshLayout;
    private FrameLayout noDataFLayout;
    private MinAppListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_min_app);
        initView();
        setupView();
        initData();
    }

    private void setupView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data, so the list stays empty until the first search reply
        // arrives.
        adapter = new MinAppListAdapter(this, null);
        // Type 1 makes the adapter save the tapped app's name into the keyword history before it
        // calls the click listener below.
        adapter.setType(1);
        adapter.setItemClick(new MinAppListAdapter.ItemClick() {
            @Override
            public void onItemClick(int position, MinAppList bean) {
                // Id "17" does not start directly: it logs an event with the worker id and then
                // waits for the server permission check in getInShop.
                if("17".equals(bean.getId())){//巡店权限
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    DSAgent.onEvent("M00582144", hashMap);
                    getInShop();
                }else {
                    MinAppInitiate.getInstance().startMinApp(mContext, bean, bean.getId(), bean.getIcon(), bean.getName());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void initView() {
        rightBtn = (TextView) findViewById(R.id.right_btn);
        rightBtn.setOnClickListener(this);
        seachView = (EditText) findViewById(R.id.seachView);
        seahhistor = (LinearLayout) findViewById(R.id.seahhistor);
        searchHistoryTag = (TagGroup) findViewById(R.id.search_history_tag);
        delSeahhistor = (ImageView) findViewById(R.id.delSeahhistor);
        delSeahhistor.setOnClickListener(this);
        searchHistoryTag.setBackgroundColor(R.drawable.basic_search_history, R.drawable.basic_search_history);
        searchHistoryTag.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView tagview) {
                String text = tagview.getText().toString();
                // Setting the text fires afterTextChanged, so tapping a history tag also starts a
                // search for that keyword.
                seachView.setText(text);
            }

        });
        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf_list);
        recyclerView = (RecyclerViewFinal) findViewById(R.id.listview);
        noDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);

        seachView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Read the box again rather than the editable, so that the empty check and the
                // search key use the same string.
                if (TextUtils.isEmpty(seachView.getText().toString())) {
                    seahhistor.setVisibility(View.VISIBLE);
                    // Clearing the box empties the result list and brings back the history row
                    // instead of searching.
                    adapter.cleanAll();
                } else {
                    seahhistor.setVisibility(View.GONE);
                    loadData(true, seachView.getText().toString());
                }
            }
        });

    }

    private void initData() {
        // Pull-to-refresh stays disabled until the first search reply arrives, which turns it on
        // in onResponse.
        customRefreshLayout.setEnabled(false);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true, seachView.getText().toString());
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more passes false, so the reply extends the current results rather than
                // starting a new list.
                loadData(false, seachView.getText().toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a name the adapter saved during a tap shows up as a tag when
        // the user comes back to this screen.
        Object object = AppUrlPrefs.get(mContext).getObject("minAppKeyword");
        try {
            // The cast is unchecked; a stored value that is not a list throws here, and the catch
            // below only prints it.
            List<String> list = (List<String>) object;
            // With no saved keywords, the history row is hidden even though an empty box would
            // normally show it.
            if (list == null || list.size() == 0) {
                seahhistor.setVisibility(View.GONE);

            } else {
                searchHistoryTag.setTags((List<String>) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.delSeahhistor:
                seahhistor.setVisibility(View.GONE);
                // Replaces the stored history with an empty string; the tags already set stay on
                // the row, which is simply hidden.
                AppUrlPrefs.get(mContext).putObject("minAppKeyword", "");
                break;
            case R.id.right_btn:
                finish();
                break;
        }
    }

    /**
     * 按关键字搜索小程序
     *
     * @param isRefresh 是否刷新列表
     * @param key       搜索关键字
     */
    private void loadData(final boolean isRefresh, String key) {
        // The query always sends appId "1" together with the keyword.
        String url = HostManage.getBaseUrl(this) + "/applets/mobile/api/queryApplets";
        final Map<String, String> params = new HashMap<>();
        params.put("appId", "1");
        params.put("key", key);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                // Guards against out-of-order replies. For example, if the user types "ab" and
                // then "abc", a late reply for "ab" is dropped because the box now reads "abc".
                // The spinner is still stopped first, so the refresh UI never hangs waiting for a
                // reply that gets dropped.
                if (!seachView.getText().toString().equals(params.get("key"))) {
                    return;
                }
                if (res.isSuccess()) {
                    List<MinAppList> list = JSON.parseArray(res.getData(), MinAppList.class);
                    // Passes the isRefresh flag on: true from text changes and pulls, false from
                    // load-more.
                    adapter.addItems(list, isRefresh);
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                // On error only the spinner is stopped; the list keeps its previous results and no
                // message is shown.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void getInShop() {
        // The loading dialog is closed in both callbacks, so it disappears on success, on refusal
        // and on error alike.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/aiShop/main/getInShop";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("巡店权限接口报错："+message);

            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Permission comes back as the data string "true"; any other value, including
                    // a missing one, counts as refused.
                    if("true".equals(res.getData())){
                        //有巡店权限
                        MinAppInitiate.getInstance().startMinApp(mContext, null, "17", "", "巡店");

                    }else {
                        ToastUtil.showSingletonToast("您没有权限使用巡店（新）模块");
                    }
                } else {
                    ToastUtil.showSingletonToast("巡店权限接口报错："+res.getErrorMsg());
                }
            }
        });
    }
}
