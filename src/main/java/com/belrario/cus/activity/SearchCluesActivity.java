/*
 * Searches latent customer leads as the user types and shows pages of 10 results from the
 * selectPage endpoint in a list with pull-to-refresh and load-more. The page and key fields drive
 * every request. Typing or pulling resets page to 1, reaching the list end increments it, and a
 * failed later page steps it back. Replies for a key that has since changed are dropped. The
 * screen also listens on EventBus and closes when the clues_add_cus_finish event arrives.
 */
package com.belrario.cus.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.SearchCluesAdapter;
import com.belrario.cus.bean.CluesBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索潜客
 */

public class SearchCluesActivity extends BaseActivity {
    private EditText editText;
    private TextView tvCancel;
    private SearchCluesAdapter adapter;
    /**
     * The page number starts at 1 and is sent as pageNum; the response handler also reads it to
     * decide between replacing and appending results.
     */
    private int page = 1;
    private CustomRefreshLayout customRefreshLayout;
    private RecyclerViewFinal recyclerView;
    private TextView nodatatips;
    /**
     * Holds the latest text from the box; the callbacks compare it with the key their request was
     * sent for.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_clues);
        // The isRegistered check prevents registering twice; onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();
        // Records that the screen was opened, tagged with the worker id.
        HashMap<String,String> maps = new HashMap<>();
        maps.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A54156288", maps);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the exact string clues_add_cus_finish closes the screen; any other string event is
     * ignored.
     */
    @Override
    public void onEvent(String event) {
        if(event.equals("clues_add_cus_finish")){
            finish();
        }
    }

    private void initView(){
        editText = findViewById(R.id.keywordView);
        tvCancel = findViewById(R.id.tv_right);
        customRefreshLayout = findViewById(R.id.srf_list);
        recyclerView = findViewById(R.id.listview);
        adapter = new SearchCluesAdapter(this,new ArrayList<CluesBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.setNoLoadMoreHideView(true);
        nodatatips = (TextView) findViewById(R.id.tv_no_data);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SystemUtils.closeKeybord(editText, SearchCluesActivity.this);
                finish();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A key with content passes to the adapter, resets to page 1 and queries. A key
                // that TextUtil.isEmptyContent rejects clears the list and the empty tip without
                // sending a request.
                key = s.toString();
                if(!TextUtil.isEmptyContent(key)) {
                    adapter.setKey(key);
                    page = 1;
                    loadData();
                }else{
                    nodatatips.setVisibility(View.GONE);
                    customRefreshLayout.setVisibility(View.VISIBLE);
                    adapter.addItems(new ArrayList<CluesBean>(),true);
                }
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is increased before the request, and the response handlers step it back
                // if that page fails.
                page ++;
                loadData();
            }
        });

        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    private void loadData() {
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/selectPage";
        // Before building the new request, it cancels work registered under this URL tag.
        NetworkTask.getInstance().cancelTag(url);
        Map<String, String> params = new HashMap<>();
        params.put("pageNum",String.valueOf(page));
        params.put("pageSize","10");
        params.put("keyWords",key);
        // Snapshots the key this request is for, since key may change while the request is in
        // flight.
        final String reqKey = key;
        // The plain params go through JJSAesUtils.getMap with a key string before sending, while
        // the callback is given the plain params.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params,"KYAPI_AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                // The refresh state is reset before this check, so the spinner stops even when a
                // stale reply is discarded.
                if (!TextUtils.equals(reqKey, key)) {
                    closeLoadDialog();
                    return;
                }
                if (res.isSuccess()) {
                    List<CluesBean> list = JSON.parseArray(res.getData(),CluesBean.class);
                    int size = list == null ? 0 : list.size();
                    // More pages are offered only when exactly 10 items come back. For example, 7
                    // items end paging, while 10 allow another request, which may come back empty.
                    recyclerView.setHasLoadMore(size == 10? true : false);
                    if(list != null && list.size() > 0) {
                        nodatatips.setVisibility(View.GONE);
                        customRefreshLayout.setVisibility(View.VISIBLE);
                        // Page 1 replaces the list; later pages are appended.
                        if (page == 1) {
                            adapter.addItems(list,true);
                        } else {
                            adapter.addItems(list,false);
                        }
                    }else{
                        // An empty later page leaves the items already shown in place; only an
                        // empty first page switches to the no-data tip.
                        if(page == 1) {
                            customRefreshLayout.setVisibility(View.GONE);
                            nodatatips.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // When a request fails, page 1 clears the list and shows the tip. A later page
                    // steps the counter back so the next load-more retries it; for example, a
                    // failed page 3 sets page to 2, and scrolling asks for 3 again.
                    if(page == 1) {
                        adapter.addItems(new ArrayList<CluesBean>(),true);
                        customRefreshLayout.setVisibility(View.GONE);
                        nodatatips.setVisibility(View.VISIBLE);
                    }
                    if(page > 1) {
                        page--;
                    }
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                    // Load-more stays enabled after a failure so the user can retry.
                    recyclerView.setHasLoadMore(true);
                }
                closeLoadDialog();
            }
            @Override
            public void _onError(String errorInfo) {
                closeLoadDialog();
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                ToastUtil.showSingletonToast(errorInfo);
                customRefreshLayout.setVisibility(View.GONE);
                nodatatips.setVisibility(View.VISIBLE);
                if(page > 1) {
                    page--;
                }
            }
        });
    }

}
