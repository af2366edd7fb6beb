/*
 * Shows a paged list of houses, either from one complex (by comId) or from a whole area and place
 * (by areaCode and placeCode), filtered by rent, sale or both. initData reads the intent extras,
 * sets the title and tip text, and wires both pull-to-refresh and load-more to loadData(boolean),
 * then starts the first load. loadData keeps the shared pageNo in step: it resets to 1 on refresh,
 * steps forward on load-more, and steps back when a load-more request fails. It then posts the
 * encrypted parameters and hands the parsed items to the adapter. The total page count in each
 * response decides whether more pages can be requested. Tapping an item records a statistics event
 * and routes to the house detail page with its fhId.
 */
package com.belrario.esf.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.EsfListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/esf/detail/lphouse")
public class LpHouseListActivity extends BaicListActivity implements View.OnClickListener, EsfListAdapter.onMyClickListener {
    private EsfListAdapter adapter;
    /**
     * Current page, shared by refresh and load-more calls; a refresh always resets it to 1.
     */
    private int pageNo;//页码
    private String lpId;//楼盘id
    private String lpName;//楼盘名称
    /**
     * loadData queries by area and place only when this is 2; any other value queries by comId.
     */
    private int type;//1是小区其他房源2是小区本片区全部房源
    /**
     * Local codes differ from the request codes; loadData translates them.
     */
    private int rsType = 3;//1租2售3全部
    private String cityCode;//城市编码
    private String areaCode;//片区编码
    private String placeCode;//板块编码
    private String placeName;//板块名称
    private String areaName;//片区名称


    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            // Built once with an empty list so every later call returns the same adapter that
            // loadData fills.
            adapter = new EsfListAdapter(this, null, this);
        }
        return adapter;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // Missing extras fall back to type 1 (complex) and rsType 3 (all).
        type = getIntent().getIntExtra("type", 1);
        rsType = getIntent().getIntExtra("rsType", 3);
        lpId = getIntent().getStringExtra("lpId");
        lpName = getIntent().getStringExtra("lpName");
        cityCode = getIntent().getStringExtra("cityCode");
        areaCode = getIntent().getStringExtra("areaCode");
        placeCode = getIntent().getStringExtra("placeCode");
        placeName = getIntent().getStringExtra("placeName");
        areaName = getIntent().getStringExtra("areaName");
        tipsView.setVisibility(View.VISIBLE);
        topTitle.setText(lpName);
        // For example, type 1 with rsType 2 gives "以下为" + lpName + "小区全部在售房源"; with rsType 3 the
        // type word is empty, giving "全部房源".
        if (type == 1) {
            tipsView.setText("以下为" + lpName + "小区全部" + getRsTypeName() + "房源");

        } else {
            tipsView.setText("以下为" + areaName + "-" + placeName + "全部" + getRsTypeName() + "房源");
        }
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);

        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        // The first load is a refresh, so pageNo starts at 1.
        loadData(true);
    }

    /**
     * 获取rstype的名字
     */
    private String getRsTypeName() {
        if (rsType == 1) {
            return "在租";
        } else if (rsType == 2) {
            return "在售";
        }
        // Any other value, including the default 3, yields an empty string.
        return "";
    }

    /**
     * isRefresh is final because the network callback reads it later to decide whether to roll
     * pageNo back.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        String url = EsfURL.getHost(this) + "/jjrplus/index/queryHouseList";
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("cityCode", cityCode);
        if (type == 2) {
            params.put("areaCode", "" + areaCode);
            params.put("placeCode", "" + placeCode);
        } else {
            params.put("comId", "" + lpId);
        }
        // Request codes are shifted: local 2 (sale) sends "3", local 1 (rent) sends "2", and local
        // 3 sends no rsType at all.
        if (rsType == 2) {
            params.put("rsType", "3");
        } else if (rsType == 1) {
            params.put("rsType", "2");
        }
        // The parameters are encrypted into a new map for the request, while the callback receives
        // the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_API_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // The refresh spinner is stopped before the result is checked, so it clears on
                // success and on failure alike.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    int range = 0;
                    if (res != null) {
                        range = res.getTotalPage();
                    }
                    List<EsfEntity> list = JSONUtils.parseArray(res.getDatas(), EsfEntity.class);
                    if (list != null) {
                        // isRefresh tells the adapter whether this page starts the list or
                        // continues it.
                        adapter.addItems(list, isRefresh);
                    }
                    // The total page count from this response decides whether load-more stays
                    // available.
                    setCanLoadMore(range);

                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    // Undoes the increment so that the next load-more asks for the same page
                    // again.
                    if (!isRefresh) {
                        pageNo--;
                    }
                }

            }

            @Override
            public void _onError(String msg) {
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
            }
        });
    }

    /**
     * 设置是否可以加载更多
     */
    private void setCanLoadMore(int range) {
        if (range == 0) {
            recyclerView.setHasLoadMore(false);
        }
        if (pageNo < range) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    @Override
    public void choiceClick(View view, int position) {

        // The id is read from the adapter's current list at the tapped position.
        String fhId = adapter.getmList().get(position).getFhId();
        // The statistics event id and label depend on whether the list shows the complex (type 1)
        // or the area.
        if (type == 1) {
            HouseUtils.houseDSAgent("A05255168", "小区其他房源", UserPreferenceUtils.getInstance(this).getWorkerId(), fhId);
        } else {
            HouseUtils.houseDSAgent("A96604416", "本片区全部房源", UserPreferenceUtils.getInstance(this).getWorkerId(), fhId);
        }
        ARouter.getInstance().build("/esf/detail").withString("fhId", fhId).navigation();
    }
}
