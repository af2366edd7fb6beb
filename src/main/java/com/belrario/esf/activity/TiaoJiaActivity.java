/*
 * Shows the price-adjustment records of one listing, for rent or sale, inside the list screen
 * provided by BaicListActivity. initData reads the "fhId" and "rsType" extras, sets the title,
 * enables pull-to-refresh and triggers the first load. The first load and every refresh post both
 * values to the bargains endpoint and hand the parsed records to the adapter.
 */
package com.belrario.esf.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.TiaoJiaAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.AdjustPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售房调价历史,租房调价历史
 */
@Route(path = "/esf/detail/tiaojia")
public class TiaoJiaActivity extends BaicListActivity implements View.OnClickListener {
    private TiaoJiaAdapter adapter;
    private int rsType;
    private String fhId;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new TiaoJiaAdapter(this, null);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        fhId = getIntent().getStringExtra("fhId");
        // Defaults to 1, which the title treats as rent; any other value shows the sale title.
        rsType = getIntent().getIntExtra("rsType", 1);
        topTitle.setText(rsType == 1 ? "租议价记录" : "售议价记录");
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onPullEnable(boolean b) {

            }

            @Override
            public void onPullDistance(int i) {

            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        adjustPricePost();
    }

    /**
     * 调价记录
     **/
    private void adjustPricePost() {
        Map<String, Object> map = new HashMap<>();
        // Both values are sent to the server as strings.
        map.put("fhId", fhId + "");
        map.put("rsType", rsType + "");
        String url = EsfURL.getHost(this) + "/jjrplus/bargain/selectBargains";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String s) {
                ToastUtil.showSingletonToast(s);
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Refresh is re-enabled and the indicator stopped before parsing, so the indicator
                // stops even when the body fails to parse.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                try {
                    if (httpRes.isSuccess()) {
                        List<AdjustPrice> list = null;
                        list = JSON.parseArray(httpRes.getData(), AdjustPrice.class);
                        // rsType is set on the adapter before the items are added, so the rows are
                        // built with the current type.
                        adapter.setRsType(rsType);
                        adapter.addItems(list, true);
                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or filling the adapter ends in this generic
                    // toast.
                    ToastUtil.showSingletonToast("获取异常，请稍后再试");
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
