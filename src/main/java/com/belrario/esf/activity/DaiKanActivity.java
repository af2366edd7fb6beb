/*
 * Shows viewing records (带看记录) only from a DaiKanAll object passed as the "daiKanAll" extra. It
 * makes no network request, because loadData and the load-more callback are empty. A header shows
 * the 7-day and total counts, and the adapter gets the record list. initData uses the adapter, so
 * setAdapter must create it before initData runs.
 */
package com.belrario.esf.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.esf.R;
import com.belrario.esf.adapter.DaiKanAdapter;
import com.belrario.esf.entity.DaiKanAll;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 带看记录
 * topTitle
 * leftBtn
 */
@Route(path = "/esf/detail/daikan")
public class DaiKanActivity extends BaicListActivity  implements  View.OnClickListener{

    private DaiKanAdapter adapter;


    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
            // The adapter is created once with no data, so repeated calls return the same
            // instance, which initData later fills.
            if (adapter==null) {
                adapter=new DaiKanAdapter(this,null);
        }
        return adapter;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // Despite its name, this view is added as a header: it fills the width and takes the
        // height of its content.
        View emptyView=LayoutInflater.from(this).inflate(R.layout.view_daikan,null);
        TextView zhouDaikanCount=emptyView.findViewById(R.id.zhouDaikanCount);//最近带看
        TextView leijiDaikanCount=emptyView.findViewById(R.id.leijiDaikanCount);//总带看
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(emptyView);
        // An exception from the cast or from filling the list is only logged. The title, back
        // button and paging setup below still run.
        try {

                DaiKanAll daiKanAll= (DaiKanAll) getIntent().getSerializableExtra("daiKanAll");
                if ( daiKanAll!=null) {
                    // The 7-day count fills 最近带看 and the total count fills 总带看. Both are turned
                    // into text by joining with "".
                    zhouDaikanCount.setText(daiKanAll.getCount7Day()+"");
                    leijiDaikanCount.setText(daiKanAll.getCountAll()+"");
                    adapter.addItems(daiKanAll.getDkList(),true);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }


        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
        topTitle.setText("带看记录");

        // This listener is a no-op, and the next line turns load-more off.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });
        recyclerView.setHasLoadMore(false);
        // Pull-to-refresh is off because every row comes from the intent, so there is nothing to
        // fetch again.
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
