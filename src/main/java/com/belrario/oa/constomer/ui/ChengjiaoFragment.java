/*
 * Loads and shows the list for one customer. It sends the worker id, the customer id, an empty
 * phone and type "2" to the selectCjOrFp endpoint, then parses the "data" array of the reply into
 * ChengJiaoEntity rows. initData, onResume and pull-to-refresh all trigger the same request with
 * refresh=true. An empty result swaps in a no-data view instead of rows.
 */
package com.belrario.oa.constomer.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.fragment.BasicListNoTitleFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.entity.HttpRes;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.ChengjiaoAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.ChengJiaoEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成交界面
 */

public class ChengjiaoFragment extends BasicListNoTitleFragment {

    /**
     * Created lazily in setAdapter. The response callback writes into this same instance.
     */
    private ChengjiaoAdapter adapter;

    /**
     * Set only by newInstance. Because loadData appends "", a null id is sent as the text "null".
     */
    private String cid;

    /**
     * 列表页
     */
    public static ChengjiaoFragment newInstance(String cid) {
        ChengjiaoFragment fragment = new ChengjiaoFragment();
        fragment.cid = cid;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, in addition to the load started in initData.
        loadData();
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new ChengjiaoAdapter(getActivity(), null);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        // No paging: each response supplies the whole list.
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        loadData(true);
    }

    @Override
    protected void loadData() {
        loadData(true);
    }

    private void loadData(boolean refresh) {
        Map params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("cid", cid + "");
        params.put("phone", "");
        params.put("type", "2");

        final String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/selectCjOrFp");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // The refresh spinner is stopped before the success check, so failed responses
                // also end it.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // res.getData() is a JSON object string whose "data" field holds the array, so
                    // it is parsed twice.
                    List<ChengJiaoEntity> data = JSON.parseArray(JSON.parseObject(res.getData()).getString("data"), ChengJiaoEntity.class);
                    if (null == data || data.size() == 0) {
                        // 显示空布局页面
                        adapter.addItems(new ArrayList<ChengJiaoEntity>(), true);
                        showNoData();
                    } else {
                        // Hides a no-data view that an earlier empty load may have left visible.
                        mNoDataFLayout.setVisibility(View.GONE);
                        adapter.addItems(data, true);
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String data) {
                // The error path checks the layout for null before use; the success path does not.
                if (customRefreshLayout != null) customRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showNoData() {
        FragmentActivity act = getActivity();
        // The callback can arrive after the fragment is detached, when getActivity() returns null.
        if (act == null) return;
        View v = LayoutInflater.from(act).inflate(R.layout.view_no_data, null);
        TextView tips = (TextView) v.findViewById(R.id.nodatatips);
        tips.setText("暂无数据");
        // Clearing first stops repeated empty loads from stacking copies of the tip view.
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(v);
        mNoDataFLayout.setVisibility(View.VISIBLE);
    }
}
