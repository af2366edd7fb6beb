/*
 * Shows a paged list of one customer's browsing records, filtered by two multi-select tag rows.
 * addTopView reads the customer id and phone from the launching intent and wires both tag rows.
 * initData sets up the header, title, pull-to-refresh and load-more, then fires the first load.
 * Every load goes through loadData(boolean), which posts the filters and page number; its callback
 * fills the adapter and turns load-more on or off. houseType, userBehavior and pageNo are the
 * shared state that tag clicks, refreshes and load-more all read and change.
 */
package com.belrario.oa.constomer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.NewBrowseListAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.BrowseDetailEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @fileName： BrowseListActivity
 * @Description得到详细浏览数据
 */
public class BrowseListActivity extends BaicListActivity implements View.OnClickListener{

    /**
     * Built once in setAdapter and reused; the response callback adds each fetched page to it.
     */
    private NewBrowseListAdapter mNewBrowseDetailAdapter;

    /**
     * The first row's selection becomes houseType and the second row's becomes userBehavior.
     */
    private TagFilterLabelView mTagFilterLabelViewFy,mTagFilterLabelViewXw;

    /**
     * Comma-separated one-based tag positions sent as request filters; an empty string when no tag
     * is selected.
     */
    private String houseType="";
    private String userBehavior="";
    private String cid,phone;

    /**
     * Page number sent to the server: reset to 1 on refresh, raised by one per load-more, and
     * lowered again when a load-more fails.
     */
    private int pageNo = 1;

    /**
     * A tag's position in its array plus one is the code put into the filter string, so reordering
     * these arrays changes what is requested.
     */
    private String[] tagsfy={"二手", "租房", "新房"};
    private String[] tagsxw={"收藏", "分享"};

    // 分页加载由 loadData(boolean) 处理
    @Override
    protected void loadData() {

    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (mNewBrowseDetailAdapter == null){
            mNewBrowseDetailAdapter = new NewBrowseListAdapter(this,null);
        }
        return mNewBrowseDetailAdapter;
    }

    @Override
    public View addTopView() {
        // Inflated without a parent and returned to the caller as the area above the list.
        View topview = LayoutInflater.from(this).inflate(R.layout.activity_browse_traject, null);
        mTagFilterLabelViewFy =topview.findViewById(R.id.tagFilterLabelFy);
        mTagFilterLabelViewXw =topview.findViewById(R.id.tagFilterLabelXw);

        // cid and phone are set only once this method has run, and loadData sends both.
        cid=getIntent().getStringExtra("customerId");
        phone=getIntent().getStringExtra("phone");

        mTagFilterLabelViewFy.onCreateTag(tagsfy);
        mTagFilterLabelViewFy.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {

            @Override
            public void onClicked(int position, String tag, List<Integer> selectedIndex, List<String> selectedTags) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Logs an analytics event with the worker and customer ids before rebuilding the
                // filter.
                params.put("workerId", UserPreferenceUtils.getInstance(BrowseListActivity.this).getWorkerId());
                params.put("cid", cid);
                params.put("des", "点击房源类型的标签");
                DSAgent.onEvent("A93443840", params);
                // Example: selecting the first and third tags gives indices 0 and 2, built as
                // "1,3," and trimmed to "1,3"; with nothing selected the buffer stays empty and
                // houseType becomes "".
                StringBuffer mAddition1=new StringBuffer();
                if(null!=selectedIndex&&selectedIndex.size()>0){
                    for(Integer s:selectedIndex){
                        mAddition1.append((s+1)+",");
                    }
                }
                // Drops the trailing comma left by the loop.
                if(mAddition1.length()>0){
                    houseType=mAddition1.toString().substring(0,mAddition1.toString().length()-1);
                }else {
                    houseType="";
                }
                // Reloads from page 1 with the new filter.
                loadData(true);
            }
        });

        mTagFilterLabelViewXw.onCreateTag(tagsxw);
        mTagFilterLabelViewXw.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {

            @Override
            public void onClicked(int position, String tag, List<Integer> selectedIndex, List<String> selectedTags) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("workerId", UserPreferenceUtils.getInstance(BrowseListActivity.this).getWorkerId());
                params.put("cid", cid);
                params.put("des", "点击用户行为的标签");
                DSAgent.onEvent("A02495744", params);
                // Same encoding as the house-type row; for example, selecting only the second
                // behavior tag gives "2".
                StringBuffer mAddition2=new StringBuffer();
                if(null!=selectedIndex&&selectedIndex.size()>0){
                    for(Integer s:selectedIndex){
                        mAddition2.append((s+1)+",");
                    }
                }
                if(mAddition2.length()>0){
                    userBehavior=mAddition2.toString().substring(0,mAddition2.toString().length()-1);
                }else {
                    userBehavior="";
                }
                loadData(true);
            }
        });

        return topview;
    }

    @Override
    protected void initData() {
        // Inflated with no parent, so its layout params are set explicitly to make it span the
        // list width.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_view, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(headerView);
        leftBtn.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
        topTitle.setText("浏览轨迹");
        topTitle.setOnClickListener(this);

        // Pulling down reloads page 1, while reaching the bottom triggers load-more for the next
        // page.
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
        loadData(true);
    }

    /**
     * isRefresh true restarts at page 1, and false asks for the next page. Example: after two
     * load-mores pageNo is 3, and a refresh sets it back to 1.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectBrowse");
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // String concatenation sends the text "null" if the intent extra was absent.
        params.put("cid", cid+"");
        params.put("phone", phone+"");
        params.put("houseType", houseType);
        params.put("userBehavior", userBehavior);
        params.put("lpId", "");
        params.put("pageNo", pageNo+"");
        // Fixed page size of 10; the callback treats any page shorter than this as the last one.
        params.put("pageSize", 10+"");
        // The parameters pass through JJSAesUtils.getMap before posting, while FastJsonCallback
        // receives the unprocessed map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_16_CHARS"),new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    // A failed load-more undoes its increment, so the next attempt asks for the
                    // same page again.
                    if (!isRefresh) {
                        pageNo -= 1;
                    }
                }
                // A failed refresh shows the empty-state message and disables load-more.
                if (isRefresh) {
                    recyclerView.setNoLoadMoreHideView(true);
                    recyclerView.setHasLoadMore(false);
                    showNoData("暂无数据");
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    // Clears the empty state and stops the spinner before inspecting the result;
                    // the branches below decide again whether load-more stays on.
                    noDataFLayout.setVisibility(View.GONE);
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    recyclerView.setHasLoadMore(true);
                    closeNoData();

                    if (response.isSuccess()) {
                        // The payload is itself a JSON object whose "data" field holds the record
                        // array; a parse failure lands in the catch below.
                        JSONObject httpRes= JSON.parseObject(response.getData());
                        List<BrowseDetailEntity> customerDetails = JSON.parseArray(httpRes.getString("data"), BrowseDetailEntity.class);
                        if (customerDetails != null) {
                            mNewBrowseDetailAdapter.setCid(cid);
                            mNewBrowseDetailAdapter.addItems(customerDetails, isRefresh);
                        }
                        // Example: a page of 7 records is shorter than 10, so load-more is
                        // switched off and the footer text is blank. A page of exactly 10 keeps
                        // load-more on.
                        if (customerDetails != null && customerDetails.size() > 0) {
                            if (customerDetails != null && customerDetails.size() < 10) {
                                recyclerView.setNoMoreText(" ");
                                recyclerView.setNoLoadMoreHideView(false);
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                        } else {
                            // An empty result on page 1 shows the empty state; on a later page it
                            // only ends paging.
                            if (pageNo == 1) {
                                recyclerView.setNoLoadMoreHideView(true);
                                showNoData("暂无数据");
                            }
                            recyclerView.setNoMoreText(" ");
                            recyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // The server reported failure: page 1 gets the empty state, paging stops,
                        // and the server's message is toasted.
                        if (pageNo == 1) {
                            recyclerView.setNoLoadMoreHideView(true);
                            showNoData("暂无数据");
                        }
                        recyclerView.setHasLoadMore(false);
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, including a JSON parse error, ends
                    // paging and shows the empty state whatever page was requested.
                    recyclerView.setHasLoadMore(false);
                    showNoData("暂无数据");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Only the back button acts here; clicks routed from the title are only logged by DSAgent.
        if (v.getId() == R.id.leftBtn) {
            finish();

        }
    }

}
