/*
 * Shows every promotion dynamic for one listing in a single list, with no paging or
 * pull-to-refresh. initData styles the status bar, reads the "fhId" extra, sets up the title bar
 * and calls load once. load posts fhId and the worker id from user preferences, then fills the
 * lazily created adapter from the response. The callback switches between the list and a no-data
 * text view through showNoData and closeNoData, which swap the visibility of noDataFLayout and
 * recyclerView.
 */
package com.belrario.esf.activity;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.TgDtAdapter;
import com.belrario.esf.entity.TuiGuangDongTaiListEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsfTgDtAllActivity extends BaicListActivity {
    private TgDtAdapter adapter;//列表Adapter
    private String fhId;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The adapter is built once with no initial items and returned again on any later call, so
        // load and this method work on the same instance.
        if (adapter == null) {
            adapter = new TgDtAdapter(this, null);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        fhId = getIntent().getStringExtra("fhId");
        topTitle.setText("全部推广动态");
        rightTextView.setVisibility(View.GONE);
        // Pull-to-refresh is switched off because nothing here reloads; the list is filled only by
        // the single load call at the end of this method.
        customRefreshLayout.setEnabled(false);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        TextViewUtils.setBoldText(topTitle);
        load();
    }


    private void load() {
        showLoadDialog(this, "");
        final String url = HostManage.getRalravikApi(this) + "/fang-api/entrust/selectByWorkerIdAndFhId";
        Map<String, String> map = new HashMap<>();
        map.put("fhId", fhId);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // On a failed result the dialog is closed and the server message is toasted, while
                // the list and no-data views keep their current state.
                if (res.isSuccess()) {
                    try {
                        // Any exception while parsing is printed and the no-data view is shown.
                        JSONObject object = JSON.parseObject(res.getData());
                        List<TuiGuangDongTaiListEntity> gjEntityList = JSON.parseArray(object.getString("ownerExtendDynamics"), TuiGuangDongTaiListEntity.class);

                        // A null or empty array shows the no-data text; otherwise the items go to
                        // the adapter with true, the same flag FcwYuyueLookHouseActivity passes on
                        // a refresh.
                        if (gjEntityList != null && gjEntityList.size() > 0) {
                            adapter.addItems(gjEntityList, true);
                            closeNoData();
                        } else {
                            showNoData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNoData();
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }

            }

            @Override
            public void _onError(final String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(msg);
                showNoData();
            }
        });
    }

    /**
     * Left empty: loading is driven only by load(), which initData calls.
     */
    @Override
    protected void loadData() {

    }

    /**
     * 布局没数据
     */
    protected void showNoData() {
        // Each call builds a new grey, centered 14sp label that fills noDataFLayout, adds it there
        // and hides the list.
        TextView textView = new TextView(this);
        textView.setText("暂无推广动态~ 赶紧去填写吧");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noDataFLayout.addView(textView);
        noDataFLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

    }

    @Override
    protected void closeNoData() {
        // Only visibility changes here; any labels added by showNoData stay inside noDataFLayout.
        noDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
