/*
 * Lists appointment-viewing records fetched by the "hxId" extra. initData sets up the title bar,
 * registers pull-to-refresh and load-more listeners that both call loadData(boolean), then runs a
 * first refresh. Each response stops the refresh spinner and passes the parsed list to the adapter
 * along with the refresh flag. Empty results and errors fall back to a no-data message, but errors
 * do so only when no rows are shown.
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
import com.belrario.esf.adapter.FcwYuyueLookAdapter;
import com.belrario.esf.entity.FcwYuyueLookHouse;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约看房记录
 */

public class FcwYuyueLookHouseActivity extends BaicListActivity implements View.OnClickListener {
    /**
     * Both come from intent extras; only hxId is sent with the request.
     */
    private String fhIds,hxId;
    private FcwYuyueLookAdapter adapter;


    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null){
            adapter = new FcwYuyueLookAdapter(this,null,null);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        fhIds = getIntent().getStringExtra("fhIds");
        hxId =getIntent().getStringExtra("hxId");
        topTitle.setText("预约看房记录");
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
        // Pull-to-refresh reloads with isRefresh true; the load-more listener would pass false.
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

    /**
     * Empty: all loading goes through loadData(boolean).
     */
    @Override
    protected void loadData() {

    }

    private void loadData(final boolean isRefresh) {
        String url = HostManage.getRalravikApi(this) + "/fang-api/agent-im/get-znzl-dk";
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a null hxId into the text "null", so the map never holds a
        // null value.
        params.put("hxId",""+ hxId);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    List<FcwYuyueLookHouse> list = JSONUtils.parseArray(res.getData(), FcwYuyueLookHouse.class);
                    // A null list leaves the adapter untouched, and the check below then shows the
                    // fixed no-data text, as it does for an empty list, whether refreshing or
                    // loading more.
                    if (list != null) {
                        adapter.addItems(list, isRefresh);
                    }
                    if (list == null || list.size() == 0) {
                        showNoData("暂无预约看房记录");
                    } else {
                        closeNoData();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    // Failures toast the server message and show it as the no-data text only when
                    // the adapter has no rows, so earlier results stay visible.
                    if (adapter == null || adapter.getItemCount() == 0) {
                        showNoData(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(final String msg) {
                // The network error path stops the spinner without a toast and uses the same
                // empty-adapter rule as a failed response.
                if (customRefreshLayout != null)
                    customRefreshLayout.setRefreshing(false);
                if (adapter == null || adapter.getItemCount() == 0) {
                    showNoData(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // DSAgent records the click before the back button closes the screen.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
