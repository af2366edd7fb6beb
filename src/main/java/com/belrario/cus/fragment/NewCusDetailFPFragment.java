/*
 * Shows the FangPanEntity records for one customer id, loaded from selectCjOrFp with type "3" in a
 * single unpaged request, with a tip footer under the list or an empty-state panel when nothing
 * comes back. setCid must run before loading, and loads run once the view is created and again
 * whenever the fragment becomes visible. A successful non-empty response passes the whole list to
 * the adapter with the flag true; empty, failed or errored responses go through showNoData. Both
 * paths then post "cusmore_detail_gundong" on the default EventBus, except when the response path
 * returns early because the adapter is missing.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.cus.R;
import com.belrario.entity.HttpRes;
import com.belrario.oa.constomer.adapter.FangpanAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.FangPanEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCusDetailFPFragment extends BaseFragment {


    protected RecyclerViewFinal recyclerView;
    protected FrameLayout mNoDataFLayout;

    private TextView tvTip;

    private FangpanAdapter adapter;

    private NestedScrollView layoutNoData;

    /**
     * Last empty-state view added to mNoDataFLayout, kept so the next showNoData removes it first
     * and repeated failures leave only one.
     */
    private View noDataView;



    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Set only after onViewCreated has built the adapter, so visibility changes that arrive
     * earlier do not start a load.
     */
    private boolean isfindView = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_cus_detail_cj, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
        isfindView = true;
        loadData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getActivity() != null && isfindView) {
            loadData();

        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerViewFinal) view.findViewById(R.id.rv);
        mNoDataFLayout =  view.findViewById(R.id.no_data_fLayout);
        layoutNoData = view.findViewById(R.id.layout_nodata);
        // The footer carries the same tip text that the empty-state view shows, and it is hidden
        // while the empty state is up.
        View bottomTip = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bottom_tip, null);
        tvTip = bottomTip.findViewById(R.id.tv_tip);
        recyclerView.addFooterView(bottomTip);
        tvTip.setText("说明：展示用户当前有效委托的放盘信息，不延迟，放盘即展示。");
    }

    private void init() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Everything comes in one request, so the load-more footer is hidden.
        recyclerView.setNoLoadMoreHideView(true);
        adapter = new FangpanAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);


    }


    private void loadData() {
        Map<String, String> maps = new HashMap<>();
        maps.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // String concatenation turns a null cid into the text "null" rather than a null value.
        maps.put("cid", cid + "");
        maps.put("phone", "" + "");
        maps.put("type", "3");
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/selectCjOrFp");


        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(getActivity(), url, maps) {

            @Override
            public void _onError(String errorMsg) {
                showNoData();
                EventBus.getDefault().post("cusmore_detail_gundong");


            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {

                    JSONObject responseBean = JSON.parseObject(httpRes.getData());
                    String string = responseBean.getString("data");
                    List<FangPanEntity> data = JSON.parseArray(string, FangPanEntity.class);

                    // An empty list is treated the same as a failed request.
                    if (data == null || data.size() == 0) {
                        showNoData();
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        layoutNoData.setVisibility(View.GONE);
                        tvTip.setVisibility(View.VISIBLE);
                        if (adapter == null) return;
                        // The flag is always true here because each load brings the complete list
                        // rather than a page.
                        adapter.addItems(data,true);

                    }

                } else {
                    showNoData();
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
                EventBus.getDefault().post("cusmore_detail_gundong");


            }
        });
    }

    /**
     * Returns at once without an activity; otherwise it swaps the previous empty view for a
     * freshly inflated one, hides the footer tip and the list, and shows the no-data layout.
     */
    private void showNoData() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (noDataView != null) mNoDataFLayout.removeView(noDataView);
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.no_data_with_tip, null);

        TextView tvEmpty = emptyView.findViewById(R.id.nodata);
        TextView tvEmptyTip = emptyView.findViewById(R.id.nodatatips);
        tvEmpty.setText("暂无数据");
        tvEmptyTip.setText("说明：展示用户当前有效委托的放盘信息，不延迟，放盘即展示。");
        tvTip.setVisibility(View.GONE);
        mNoDataFLayout.addView(emptyView);
        noDataView = emptyView;

        layoutNoData.setVisibility(View.VISIBLE);

        recyclerView.setVisibility(View.GONE);
    }

}
