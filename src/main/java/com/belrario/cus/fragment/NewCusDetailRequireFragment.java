/*
 * Shows the require records of one customer, fetched by worker id and cid, with buttons to add a
 * record or open the full demand list. The host calls setCid before the view is created.
 * onViewCreated then loads once, and onResume reloads while the fragment is visible and its view
 * exists. A non-empty reply fills the adapter and puts the count on the list button. An empty,
 * failed or errored reply swaps in a no-data panel and hides both the list and the button.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.DemandListActivity;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.cus.adpater.CusDetailDemandAdapter;
import com.belrario.cus.bean.ClientDemandEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCusDetailRequireFragment extends BaseFragment {
    private TextView mToXqList;
    private TextView mAddXq;
    private NestedScrollView mLayoutNodata;
    private FrameLayout mNoDataFLayout;
    private RecyclerView mRv;
    private CusDetailDemandAdapter adapter;
    private String cid;
    private List<ClientDemandEntity> clientDemandEntityList = new ArrayList<>();
    /**
     * Set once the view exists, so that onResume reloads only when the widgets are bound.
     */
    private boolean isfindView = false;
    private int cusSex;
    private String cusName;

    public void setCid(String cid,int cusSex,String cusName){
        this.cid = cid;
        this.cusSex = cusSex;
        this.cusName = cusName;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container applies the root's layout attributes.
        View view = inflater.inflate(R.layout.fragment_new_cus_detail_xq,null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isfindView = true;
        // Together with onResume this issues two requests on first display.
        if (getActivity() != null)
            loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips reloads for hidden pager pages and for resumes that come before view creation.
        if (getUserVisibleHint() && getActivity() != null && isfindView)
            loadData();
    }

    private void initView(View view) {
        mToXqList = view.findViewById(R.id.toXqList);
        mAddXq = view.findViewById(R.id.addXq);
        mRv = view.findViewById(R.id.rv);
        mLayoutNodata = view.findViewById(R.id.layout_nodata);
        mNoDataFLayout = view.findViewById(R.id.no_data_fLayout);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(manager);
        mRv.setHasFixedSize(true);
        // Starts empty; every successful reply goes in through addItems.
        adapter = new CusDetailDemandAdapter(getActivity(),new ArrayList<ClientDemandEntity>());
        mRv.setAdapter(adapter);
        mAddXq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), NewAddCustomerActivity.class);
                // pageType 1 plus cid open the add screen for this customer.
                intent.putExtra("pageType", 1);
                intent.putExtra("cid", cid);
                startActivity(intent);
            }
        });

        mToXqList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(),DemandListActivity.class);
                intent.putExtra("cid",cid);
                intent.putExtra("cusSex",cusSex);
                intent.putExtra("cusName",cusName);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // cid is sent as is, even when null; workerId comes from the stored user preferences.
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientRequire/queryAllRequire";

        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("cid", cid);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Replies that arrive after detach are dropped, so no UI is touched without an
                // activity.
                if (getActivity() == null) return;

                try {
                    if (res.isSuccess()) {
                        // Replaces the field with this reply's list; a null or empty parse goes to
                        // showNoData.
                        clientDemandEntityList = JSON.parseArray(res.getData(), ClientDemandEntity.class);
                        if (clientDemandEntityList != null && clientDemandEntityList.size() > 0) {
                            mLayoutNodata.setVisibility(View.GONE);
                            mRv.setVisibility(View.VISIBLE);
                            mToXqList.setVisibility(View.VISIBLE);
                            adapter.addItems(clientDemandEntityList, true);
                            // Example: three records give the label 需求列表(3).
                            mToXqList.setText("需求列表(" + clientDemandEntityList.size() + ")");
                        } else {
                            showNoData();
                        }
                    } else {
                        showNoData();
                        // A server-side failure shows the empty panel and the server's message.
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Exceptions are only logged, leaving the previous UI in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String e) {
                showNoData();
            }
        });
    }

    /**
     * Clears the container before adding a freshly inflated tip so copies never stack. It also
     * hides the list button, so an empty reply leaves no count behind.
     */
    private void showNoData() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        View layoutNoData = LayoutInflater.from(context).inflate(R.layout.no_data_with_tip, null);
        TextView tvContent = layoutNoData.findViewById(R.id.nodata);
        TextView tipsContent = layoutNoData.findViewById(R.id.nodatatips);
        tvContent.setText("暂无数据");
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(layoutNoData);
        mLayoutNodata.setVisibility(View.VISIBLE);
        mRv.setVisibility(View.GONE);
        mToXqList.setVisibility(View.GONE);
    }
}
