/*
 * Shows a fixed list of matched customers handed over in the intent, with a header view above it.
 * No network request is made. Pull-to-refresh is disabled, and load-more is turned off with a
 * no-op listener, so the list never changes after initData fills it.
 */
package com.belrario.esf.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.esf.R;
import com.belrario.esf.adapter.MatchCustomerAdapter;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class MatchCustomerActivity extends BaicListActivity implements View.OnClickListener {
    private MatchCustomerAdapter adapter;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new MatchCustomerAdapter(this, null);
        }
        return adapter;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // The header is inflated without a parent, so its layout params are set by hand.
        View topView = LayoutInflater.from(this).inflate(R.layout.activity_match_customer_top, null);
        topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(topView);
        // Kept as a raw List because the extra arrives as a Serializable, and its element type is
        // not checked here.
        List matchCustomerModelList = null;
        String fhId = null;
        // A failed cast or a bad extra is caught and printed, which leaves the list showing only
        // the header.
        try {
            matchCustomerModelList = (List) getIntent().getSerializableExtra("hslMatchCustomerModelList");
            fhId = getIntent().getStringExtra("fhId");
            // The adapter gets fhId only when there are items to show, and it gets it before the
            // items are added.
            if (matchCustomerModelList != null) {
                adapter.setFhId(fhId);
                adapter.addItems(matchCustomerModelList, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
        topTitle.setText("为您推荐匹配的客户");
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });
        // Together with the no-op listener and the disabled refresh layout, this keeps the list
        // static.
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
