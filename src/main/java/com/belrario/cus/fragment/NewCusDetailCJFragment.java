/*
 * Shows the records returned for one customer in a RecyclerView with a footer note, or a no-data
 * view when there are none. setCid must be called before the view is created. onCreateView finds
 * the views and adds the footer, onViewCreated builds the adapter and runs the first load, and the
 * request runs again each time the fragment becomes visible once its views exist. Each response
 * fills the adapter or switches to the no-data view, and both callbacks post the same EventBus
 * string event.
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
import com.belrario.oa.constomer.adapter.ChengjiaoAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.ChengJiaoEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCusDetailCJFragment extends BaseFragment {
    private ChengjiaoAdapter adapter;
    protected RecyclerViewFinal recyclerView;
    protected FrameLayout mNoDataFLayout;
    private NestedScrollView layoutNoData;
    private TextView tvTip;
    /**
     * Set only after init in onViewCreated, so visibility hints that arrive before the views exist
     * do not load into missing views.
     */
    private boolean isfindView=false;
    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View root = inflater.inflate(R.layout.fragment_new_cus_detail_cj, null);
        initView(root);
        return root;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        isfindView=true;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on every switch to visible once views exist; getActivity is checked because a
        // hint can arrive while detached.
        if (isVisibleToUser && getActivity()!=null&&isfindView) {
            loadData();
        }
    }

    private void initView(View view) {
        recyclerView =view.findViewById(R.id.rv);
        mNoDataFLayout =view.findViewById(R.id.no_data_fLayout);
        layoutNoData =view.findViewById(R.id.layout_nodata);

        // The footer note is added once here and hidden by showNoData, whose view repeats the same
        // note.
        View mBottomView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bottom_tip, null);
        tvTip = mBottomView.findViewById(R.id.tv_tip);
        recyclerView.addFooterView(mBottomView);
        tvTip.setText("说明：延迟一个月展示用户最近一年的成交行为。");
    }

    private void init(){
        // Skips setup when detached or finishing; adapter then stays null and the success path in
        // loadData returns before adding items.
        if(getActivity()==null){
            return;
        }
        if(getActivity().isFinishing()){
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNoLoadMoreHideView(true);//是否隐藏了底部加载更多
        adapter = new ChengjiaoAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    private void loadData(){
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());//经纪人id
        // Appending "" turns a null cid into the text "null" instead of a null map value.
        bodyMap.put("cid", cid+"");
        bodyMap.put("phone", "");
        bodyMap.put("type", "2");
        String url = RequestURL.getUrl(getActivity(),"/jjrplus/csremote/selectCjOrFp");
        NetworkTask.getInstance().OkHttpNoteApi(url, bodyMap, new FastJsonCallback(getActivity(), url,bodyMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if(httpRes.isSuccess()) {
                    //根据键值对取json字符串
                    String str = httpRes.getData();
                    // The payload is parsed twice: data is a JSON object whose own "data" field
                    // holds the array of records.
                    JSONObject jsdata = JSON.parseObject(str);
                    String data = jsdata.getString("data");
                    List<ChengJiaoEntity> mList = JSON.parseArray(data, ChengJiaoEntity.class);
                    // A null or empty array is treated the same as a failed request.
                    if (mList == null || mList.size() == 0) {
                        showNoData();
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        layoutNoData.setVisibility(View.GONE);
                        tvTip.setVisibility(View.VISIBLE);
                        if (adapter == null){
                            return;
                        }
                        adapter.addItems(mList,true);

                    }
                }else{
                    showNoData();
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }

                // Posted at the end of onResponse for both branches and again from _onError, so
                // subscribers hear once per completed request.
                EventBus.getDefault().post("cusmore_detail_gundong");

            }

            @Override
            public void _onError(String errorMsg) {
                showNoData();

                EventBus.getDefault().post("cusmore_detail_gundong");

            }
        });
    }
    /**
     * Returns early when detached because it inflates with the activity. A fresh no-data view
     * replaces whatever mNoDataFLayout held, so repeated calls never stack copies, and the list
     * with its footer note is hidden.
     */
    private void showNoData(){
        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }
        View noDataView = LayoutInflater.from(activity).inflate(R.layout.no_data_with_tip, null);
        TextView nodata = noDataView.findViewById(R.id.nodata);
        TextView nodatatips = noDataView.findViewById(R.id.nodatatips);
        nodata.setText("暂无数据");
        nodatatips.setText("说明：延迟一个月展示用户最近一年的成交行为。");
        tvTip.setVisibility(View.GONE);
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(noDataView);
        layoutNoData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
