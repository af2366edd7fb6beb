/*
 * Shows a paged list of one customer's browsing records, loaded from the selectBrowse endpoint for
 * the customer, phone and lpId given in the launching intent. addTopView builds two multi-select
 * tag rows, house type and user behaviour; their selections become comma-separated 1-based codes
 * in houseType and userBehavior and trigger a refresh. initData adds a header for a name and
 * address, wires pull-to-refresh and load-more, and starts the first load. Every load goes through
 * loadData(boolean), which keeps pageNo in step; its callback fills the header from the first
 * returned item, replaces or appends adapter rows, and switches load-more and the empty-state
 * view.
 */
package com.belrario.oa.constomer.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.NewBrowseDetailAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.BrowseDetailEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览详情
 */
public class BrowseDetailActivity extends BaicListActivity implements View.OnClickListener {

    /**
     * Read from intent extras in addTopView and sent with every request; null extras are sent as
     * the text "null" for cid and phone.
     */
    private String cid, lpid, phone;
    private NewBrowseDetailAdapter mNewBrowseDetailAdapter;
    /**
     * Filter codes for the request; an empty string is sent when no tag in that row is selected.
     */
    private String houseType = "";
    private String userBehavior = "";
    /**
     * 1-based number of the page last requested; loadData resets or increments it before each
     * call.
     */
    private int pageNo = 1;
    private String[] tagsfy = new String[]{"二手", "租房", "新房"};
    private String[] tagsxw = new String[]{"收藏", "分享"};
    private TagFilterLabelView mTagFilterLabelViewFy, mTagFilterLabelViewXw;
    private TextView tvName, tvAddress;
    private View viewLines;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created once and reused, so repeated calls hand the list the same adapter that loadData
        // fills.
        if (mNewBrowseDetailAdapter == null) {
            mNewBrowseDetailAdapter = new NewBrowseDetailAdapter(this, null);
        }
        return mNewBrowseDetailAdapter;
    }

    @Override
    public View addTopView() {
        View mView = LayoutInflater.from(this).inflate(R.layout.activity_browse_detail, null);
        mTagFilterLabelViewFy = mView.findViewById(R.id.tagFilterLabelFy);
        mTagFilterLabelViewXw = mView.findViewById(R.id.tagFilterLabelXw);
        // The intent extras are read here, so this view must be built before loadData first runs
        // or the request goes out without them.
        cid = getIntent().getStringExtra("customerId");
        lpid = getIntent().getStringExtra("lpId");
        phone = getIntent().getStringExtra("phone");
        mTagFilterLabelViewFy.onCreateTag(tagsfy);
        mTagFilterLabelViewFy.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String text, List<Integer> select, List<String> selectText) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("workerId", UserPreferenceUtils.getInstance(BrowseDetailActivity.this).getWorkerId());
                hashMap.put("cid", cid);
                hashMap.put("des", "点击房源类型的标签");
                com.belrario.mobile.datastatistics.DSAgent.onEvent("A07567872", hashMap);
                // Turns 0-based tag positions into 1-based codes joined by commas: selecting
                // positions 0 and 2 gives "1,3"; the trailing comma is cut off below.
                StringBuffer stringBuffer = new StringBuffer("");
                if (select != null && select.size() > 0) {
                    for (int i = 0; i < select.size(); i++) {
                        stringBuffer.append(select.get(i) + 1).append(",");
                    }
                }
                // An empty buffer means nothing is selected, so the filter is cleared instead of
                // cutting a character from an empty string.
                if (stringBuffer.length() > 0) {
                    houseType = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                } else {
                    houseType = "";
                }

                // A filter change always reloads from page 1 so old pages are not mixed with the
                // new filter.
                loadData(true);

            }
        });
        mTagFilterLabelViewXw.onCreateTag(tagsxw);
        mTagFilterLabelViewXw.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String text, List<Integer> select, List<String> selectText) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("workerId", UserPreferenceUtils.getInstance(BrowseDetailActivity.this).getWorkerId());
                hashMap.put("cid", cid);
                hashMap.put("des", "点击用户行为的标签");
                com.belrario.mobile.datastatistics.DSAgent.onEvent("A25008384", hashMap);
                StringBuffer stringBuffer = new StringBuffer("");
                if (select != null && select.size() > 0) {
                    for (int i = 0; i < select.size(); i++) {
                        stringBuffer.append(select.get(i) + 1).append(",");
                    }
                }
                if (stringBuffer.length() > 0) {
                    userBehavior = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                } else {
                    userBehavior = "";
                }
                loadData(true);
            }
        });
        return mView;
    }

    @Override
    protected void initData() {

        // Header placed above the list rows; its name, address and divider start as inflated and
        // are shown or hidden by each response.
        View mViews = LayoutInflater.from(this).inflate(R.layout.activity_browse_details, null);
        viewLines = mViews.findViewById(R.id.views);
        tvName = mViews.findViewById(R.id.tv_name);
        TextViewUtils.setBoldText(tvName);
        tvAddress = mViews.findViewById(R.id.tv_address);
        mViews.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(mViews);
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
        topTitle.setText("浏览详情");
        topTitle.setOnClickListener(this);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);

            }
        });

        // First load runs as a refresh, so pageNo starts at 1.
        loadData(true);

    }

    /**
     * Refresh sets pageNo to 1; load-more increments it before the request, and the error path
     * steps it back.
     */
    private void loadData(boolean isRefresh) {

        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectBrowse");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("cid", "" + cid);
        params.put("phone", "" + phone);
        params.put("houseType", houseType);//房源类型：1 二手 2 租房 3 新房，多选以逗号分隔如1,3
        params.put("userBehavior", userBehavior);//用户行为：1 收藏 2 分享，多选以逗号分隔
        params.put("lpId", lpid);
        params.put("pageNo", "" + pageNo);
        // Page size 10 must match the size check in onResponse that decides whether more pages
        // exist.
        params.put("pageSize", "10");
        // The parameter map goes through JJSAesUtils.getMap before OkHttpNoteApi sends it; the raw
        // params go to the callback along with the url.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                // The page counter is stepped back only inside this null check, so a failed
                // load-more retries the same page next time.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                // A failed refresh leaves nothing to page through, so load-more is turned off and
                // the empty-state text shown.
                if (isRefresh) {
                    recyclerView.setNoLoadMoreHideView(true);
                    recyclerView.setHasLoadMore(false);
                    showNoData("暂无数据");
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    // Empty state and spinner are reset before the result is checked, so an
                    // earlier "no data" view does not linger over new rows.
                    noDataFLayout.setVisibility(View.GONE);
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    recyclerView.setHasLoadMore(true);
                    closeNoData();

                    if (response.isSuccess()) {
                        // The list sits under a "data" key inside the response's data string, so
                        // it is parsed twice: first as an object, then as an array of
                        // BrowseDetailEntity.
                        JSONObject jsonObject = JSON.parseObject(response.getData());
                        List<BrowseDetailEntity> carListBeans = JSON.parseArray(jsonObject.getString("data"), BrowseDetailEntity.class);
                        if (carListBeans != null) {
                            if (carListBeans.size() > 0) {
                                // The header is filled from the first item of every returned page,
                                // load-more pages included.
                                if (!TextUtils.isEmpty(carListBeans.get(0).getLpmc())) {
                                    tvName.setText("" + carListBeans.get(0).getLpmc());
                                    tvName.setVisibility(View.VISIBLE);
                                } else {
                                    tvName.setVisibility(View.GONE);
                                }
                                // nz keeps missing parts out of the text: cityName "A", areaName
                                // null and placeName "C" give "AC".
                                String address = nz(carListBeans.get(0).getCityName()) + nz(carListBeans.get(0).getAreaName()) + nz(carListBeans.get(0).getPlaceName());
                                if (!TextUtils.isEmpty(address)) {
                                    tvAddress.setText(address);
                                    tvAddress.setVisibility(View.VISIBLE);
                                } else {
                                    tvAddress.setVisibility(View.GONE);
                                }
                                // The divider is shown only when the name or the address is
                                // visible.
                                if (tvName.getVisibility() == View.VISIBLE || tvAddress.getVisibility() == View.VISIBLE) {
                                    viewLines.setVisibility(View.VISIBLE);
                                } else {
                                    viewLines.setVisibility(View.GONE);
                                }
                            } else {
                                tvName.setVisibility(View.GONE);
                                tvAddress.setVisibility(View.GONE);
                                viewLines.setVisibility(View.GONE);
                            }
                            mNewBrowseDetailAdapter.setCid(cid);
                            // isRefresh tells the adapter whether to replace its rows or add these
                            // after them.
                            mNewBrowseDetailAdapter.addItems(carListBeans, isRefresh);
                        } else {
                            tvName.setVisibility(View.GONE);
                            tvAddress.setVisibility(View.GONE);
                            viewLines.setVisibility(View.GONE);
                        }
                        if (carListBeans != null && carListBeans.size() > 0) {
                            // Fewer than 10 items marks the last page and turns load-more off; a
                            // full page of exactly 10 keeps it on, so one more request follows and
                            // comes back empty.
                            if (carListBeans != null && carListBeans.size() < 10) {
                                recyclerView.setNoMoreText(" ");
                                recyclerView.setNoLoadMoreHideView(false);
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                        } else {
                            // An empty result on page 1 shows the empty state; on later pages it
                            // only stops load-more.
                            if (pageNo == 1) {
                                recyclerView.setNoLoadMoreHideView(true);
                                showNoData("暂无数据");
                            }
                            recyclerView.setNoMoreText(" ");
                            recyclerView.setHasLoadMore(false);
                        }

                    } else {
                        if (pageNo == 1) {
                            recyclerView.setNoLoadMoreHideView(true);
                            showNoData("暂无数据");
                        }
                        recyclerView.setHasLoadMore(false);
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    recyclerView.setHasLoadMore(false);
                    showNoData("暂无数据");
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

    /**
     * Left empty; every load goes through loadData(boolean) instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Maps null to an empty string so address parts can be joined without "null" text.
     */
    private static String nz(String value) {
        return value == null ? "" : value;
    }

}
