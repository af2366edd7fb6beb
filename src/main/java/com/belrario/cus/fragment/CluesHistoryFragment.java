/*
 * Shows a history list of LookHistoryBean items fetched for the hxId set by the host. The clue id,
 * the hxId and a MyAnimationDrawable owned here are handed to the CluesHistoryAdapter. Data loads
 * when the view is created, each time the fragment becomes visible, and on refreshData. Each
 * successful reply goes to addItems with the refresh flag, and an empty result or an error on an
 * empty list shows the nodata view instead. The drawable is cleared when the fragment is
 * destroyed.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CluesHistoryAdapter;
import com.belrario.cus.utils.MyAnimationDrawable;
import com.belrario.entity.HttpRes;
import com.belrario.esf.entity.LookHistoryBean;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CluesHistoryFragment extends BaseFragment {

    private RecyclerViewFinal recyclerView;
    private LinearLayoutManager layoutManager;
    private CluesHistoryAdapter adapter;
    private NestedScrollView nodata;

    /**
     * Created with the fragment and shared with the adapter once the view exists. onDestroy clears
     * it and drops the reference.
     */
    private MyAnimationDrawable mMyAnimationDrawable = new MyAnimationDrawable();
    // 接口需要的参数
    private String hxId;            // 环信id
    private String clueId;          // 线索id

    public CluesHistoryFragment() {
    }

    /**
     * Both setters must run before the view is created, because onViewCreated passes these values
     * to the adapter and the request.
     */
    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clues_history, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to exist before the reply arrives, since the callback writes into it.
        initAdapter();
        loadData(true);

        // initAdapter has just assigned the adapter, so it is non-null here. It receives the ids
        // and the shared drawable right after the request is sent.
        if (adapter != null) {
            adapter.setId(clueId,hxId);
            adapter.setMyAnimationDrawable(mMyAnimationDrawable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                loadData(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the drawable shared with the adapter before the fragment goes away.
        mMyAnimationDrawable.clear();
        mMyAnimationDrawable = null;
        super.onDestroy();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.listview);
        nodata = view.findViewById(R.id.nodata);
    }

    private void initAdapter() {
        adapter = new CluesHistoryAdapter(getActivity(), new ArrayList<LookHistoryBean>());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only hxId is sent, with no paging. isRefresh affects only whether addItems replaces or
     * appends.
     */
    private void loadData(final boolean isRefresh) {

        String url = HostManage.getRalravikApi(getActivity()) + "/fang-api/agent-im/get-customer-view-history";
        Map<String, String> param = new HashMap<>();
        param.put("hxId",hxId);
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(getActivity(), url, param) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // A null parse result leaves the adapter untouched but still switches to the
                    // no-data view.
                    List<LookHistoryBean> histroy = JSONUtils.parseArray(res.getData(), LookHistoryBean.class);
                    if (histroy != null) {
                        adapter.addItems(histroy, isRefresh);
                    }
                    if (histroy == null || histroy.size() == 0) {
                        showNoData("暂无浏览记录");
                    } else {
                        closeNoData();
                    }
                }else {
                    // Shows no-data only when nothing is loaded yet, so rows loaded earlier stay
                    // visible after a later failure.
                    if (adapter == null || adapter.getItemCount() == 0){
                        showNoData(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String message) {
                if (adapter == null || adapter.getItemCount() == 0){
                    showNoData(message);
                }
            }
        });
    }

    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        loadData(true);
    }

    /**
     * Swaps the list for the nodata scroll view. closeNoData does the reverse.
     */
    protected void showNoData(String info) {
        nodata.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    protected void closeNoData() {
        nodata.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
