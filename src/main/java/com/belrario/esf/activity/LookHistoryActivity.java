/*
 * Shows a refreshable list of view-history records for the hxId passed in the launching intent.
 * initData reads the intent extras, sets up the title bar and the refresh and load-more listeners,
 * then starts the first load with loadData(true). Each load posts hxId to the history endpoint,
 * parses the response data into LookHistoryBean items and passes them to the shared adapter. The
 * isRefresh flag tells addItems whether the call came from a pull-refresh or a load-more. The
 * no-data view is shown when a response returns nothing, and on failure only when the list is
 * still empty.
 */
package com.belrario.esf.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.LookHistoryAdapter;
import com.belrario.esf.entity.LookHistoryBean;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookHistoryActivity extends BaicListActivity implements View.OnClickListener {
    private LookHistoryAdapter adapter;
    private String fhIds;
    private String hxId;

    /**
     * Left empty on purpose: every load goes through the private loadData(boolean) overload below.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The adapter is built lazily with no data and reused afterwards, so loadData always fills
        // the same instance this method returned to the base list.
        if (adapter == null) {
            adapter = new LookHistoryAdapter(this, null, null);
        }
        return adapter;
    }


    @Override
    protected void initData() {
        fhIds = getIntent().getStringExtra("fhIds");
        hxId = getIntent().getStringExtra("hxId");

        topTitle.setText("浏览记录");
        leftBtn.setOnClickListener(this);

        rightTextView.setVisibility(View.GONE);
        // Load-more is switched off here, but the listener below is still registered and would
        // call loadData(false).
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                loadData(true);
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
                loadData(false);
            }
        });


        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        final String url = HostManage.getRalravikApi(this) + "/fang-api/agent-im/get-customer-view-history";
        Map<String, String> params = new HashMap<>();
        params.put("hxId", "" + hxId);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                // Pull-refresh is re-enabled and the spinner stopped before the result is checked,
                // so every response ends the refresh, success or not.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    final List<LookHistoryBean> list = JSONUtils.parseArray(res.getData(), LookHistoryBean.class);
                    // Items are passed to the adapter only for a non-null parse result; a null or
                    // zero-size result shows the empty-state text instead.
                    if (list != null) {
                        adapter.addItems(list, isRefresh);
                    }
                    if (list == null || list.size() == 0) {
                        showNoData("暂无浏览记录");
                    } else {
                        closeNoData();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    // A server error always toasts, but it replaces the list with the no-data view
                    // only when nothing is shown yet, so records already loaded stay visible.
                    if (adapter == null || adapter.getItemCount() == 0) {
                        showNoData(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String e) {
                // The null check lets a late network error arrive without touching a missing
                // layout.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
                if (adapter == null || adapter.getItemCount() == 0) {
                    showNoData(e);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to DSAgent first; only the back button is handled.
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.leftBtn) {
            finish();
        }
    }
}
