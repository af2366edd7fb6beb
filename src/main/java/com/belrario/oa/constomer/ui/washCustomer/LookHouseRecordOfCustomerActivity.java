/*
 * Shows a customer's viewing records as a paged list, optionally filtered by one of five tags,
 * fetched from a remote endpoint. onResume and onRefresh reset to page 1 and call loadList.
 * Scrolling to the last row calls onMyScrolled, which requests the next page only when no load is
 * pending and totalPage exceeds currentPage. The loadList callback computes totalPage, toggles the
 * empty view and hands the rows to the adapter. The scroll path and the callbacks share isLoading,
 * currentPage and totalPage.
 */
package com.belrario.oa.constomer.ui.washCustomer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TagGroup;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.LookHouseRecordEntity;
import com.belrario.oa.constomer.entity.LookHouseRecordResponseBean;
import com.belrario.oa.constomer.ui.washCustomer.adapter.LookhouseRecordOfCustomerRVAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带看记录
 */
public class LookHouseRecordOfCustomerActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView mRecyclerView;
    private LookhouseRecordOfCustomerRVAdapter mRecordListAdapter;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private LinearLayoutManager mLayoutManager;
    private ImageView leftBtn;
    private TextView topTitle;

    //当前是否正在加载数据
    private boolean isLoading = true;
    //页码，总页码
    private int currentPage = 1;
    /**
     * Starts at 0, so onMyScrolled's totalPage > currentPage check cannot pass until a response
     * has set it.
     */
    private int totalPage = 0;
    private RelativeLayout filterNoData;
    List<String> mTags = new ArrayList<>();
    private TagGroup tagGroup;
    /**
     * Replaced by each response's page of rows rather than accumulated here; the adapter receives
     * each page in turn.
     */
    List<LookHouseRecordEntity> mList = new ArrayList<>();
    private String cid = "";
    /**
     * Empty while no tag is selected; the tag listener sets it to "1" through "5" by label.
     */
    private String queryType = "";

    /**
     * The same size is sent as pageSize and used by getTotalPage, so both must stay in step.
     */
    private final int pageSize = 8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookhouse_record_of_customer);
        cid = getIntent().getStringExtra("cid");

        initView();
        initListener();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from the first page, including the first display after onCreate.
        currentPage = 1;
        loadList();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }
    private void initView(){
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        topTitle.setText("带看记录");
        filterNoData = findViewById(R.id.no_data1);
        tagGroup = (TagGroup) findViewById(R.id.tagGroup);
        tagGroup.setBackgroundColor(R.drawable.bg_tag_customer_group_unselector,R.drawable.bg_cross_wash_customer_selector);
        tagGroup.setIsSelectInvert(true);
        mTags.add("二手带看");
        mTags.add("一手带看");
        mTags.add("租二手带看");
        mTags.add("租新房带看");
        mTags.add("本人带看");
        tagGroup.setTags(mTags);

        leftBtn.setOnClickListener(this);
        mSwipeRefreshWidget=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager=new LinearLayoutManager(this){
            //额外预留300像素的布局空间
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Besides the base toggle behaviour, this listener drives paging through onMyScrolled.
        mRecyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
        mRecordListAdapter=new LookhouseRecordOfCustomerRVAdapter(this);
        mRecyclerView.setAdapter(mRecordListAdapter);

    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView view) {
                String s = view.getText().toString();
                // A tag that is not yet selected sets queryType from its label, and a selected one
                // clears it. A label matching none of the five leaves queryType unchanged.
                if (!view.isSelected()){
                    if (!TextUtils.isEmpty(s)){

                        //二手带看
                        if (s.equals("二手带看")){
                            DSAgent.onClickEvent("A92035584", "带看记录详情页二手带看标签");
                            queryType = "1";

                        //一手带看
                        }else if (s.equals("一手带看")){
                            DSAgent.onClickEvent("A80115968","带看记录详情页一手带看标签");
                            queryType = "2";

                        //租二手带看
                        }else if (s.equals("租二手带看")){
                            DSAgent.onClickEvent("A59807744","带看记录详情页租二手房带看标签");
                            queryType = "3";

                        //租新房带看
                        }else if (s.equals("租新房带看")){
                            DSAgent.onClickEvent("A78469376","带看记录详情页租新房带看标签");
                            queryType = "4";

                        //本人带看
                        }else if (s.equals("本人带看")){
                            DSAgent.onClickEvent("A35305216","带看记录详情页本人带看标签");
                            queryType = "5";
                        }
                    }
                }else {
                    queryType = "";
                }

                // Every tag click reloads from page 1 with the refresh spinner shown, whatever
                // filter results.
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Set explicitly so that reloads started by tag clicks also show the spinner, not only
        // pull gestures.
        mSwipeRefreshWidget.setRefreshing(true);
        currentPage=1;
        loadList();
    }

    @Override
    public void onClick(View v) {

        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    /**
     * Posts the paging and filter parameters. The callbacks clear the load dialog, spinner and
     * isLoading on every outcome, so a failed request does not block later scroll-triggered loads.
     */
    private void loadList() {
        showLoadDialog(this,"加载数据");
        Map<String,String> params=new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(this));
        params.put("cid", ""+cid);
        params.put("lbOrXq","1");
        params.put("pageNo",""+currentPage);
        params.put("pageSize",""+pageSize);
        params.put("queryType",queryType);
        String url= RequestURL.getUrl(this,"/jjrplus/csremote/queryFollowDk");
        NetworkTask.getInstance().OkHttpNoteApi(url,params,new FastJsonCallback(this,url,params){
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                mSwipeRefreshWidget.setRefreshing(false);
                // Steps back to the page that last succeeded, so the next scroll to the bottom
                // retries the failed page; page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                isLoading = false;
                ToastUtil.showToast(LookHouseRecordOfCustomerActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // Defaults to true, so a null or empty result tells the adapter there are no more
                // pages.
                boolean isLast=true;
                if(res.isSuccess()){
                    LookHouseRecordResponseBean responseBean = JSON.parseObject(res.getData(), LookHouseRecordResponseBean.class);
                    if (responseBean != null){
                        mList = responseBean.getData();
                        // For example, 17 records with pageSize 8 give 3 pages.
                        totalPage=getTotalPage(responseBean.getTotalRecord(),pageSize);
                        if (mList != null && mList.size() > 0){
                            // With 3 pages, pages 1 and 2 report false and page 3 reports true.
                            isLast=(currentPage == totalPage);
                            filterNoData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A successful response with no parseable body is treated as an empty
                        // page, which shows the no-data view below.
                        mList = new ArrayList<>();
                    }
                    if (mList == null || mList.size() == 0){
                        filterNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);

                    }
                    try {
                        mSwipeRefreshWidget.setRefreshing(false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Passes whether this is the first page alongside isLast, so the adapter can
                    // tell a reload from a later page.
                    mRecordListAdapter.addItems(mList,(currentPage==1)?true:false,isLast);
                } else{
                    // On a server-side failure the no-data view is shown, but the list visibility
                    // and adapter contents are left as they were.
                    filterNoData.setVisibility(View.VISIBLE);
                    mSwipeRefreshWidget.setRefreshing(false);
                    ToastUtil.showToast(LookHouseRecordOfCustomerActivity.this,res.getErrorMsg());
                }
                // Cleared only after a response or an error, so scrolling cannot request another
                // page while this one is pending.
                isLoading=false;
            }
        });
    }

    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled();
        }
    }

    /**
     * Triggers when the last visible position reaches the final item. With 8 rows, position 7
     * qualifies. With no rows, -1 >= -1 also passes, but totalPage is then 0 and nothing loads.
     */
    private void onMyScrolled() {
        int visibleItem=mLayoutManager.findLastVisibleItemPosition();
        int totalCount=mLayoutManager.getItemCount();
        if(!isLoading&&visibleItem>=totalCount-1){
            if(totalPage>currentPage){
                // Set before the request so that further scroll events while it is pending do not
                // request the same page again.
                isLoading = true;
                currentPage++;
                loadList();
            }
        }
    }

    /**
     * 计算出总页数
     * @param totalCount 总记录数
     * @param pageSize 分页
     * @return 总页数
     */
    private int getTotalPage(int totalCount,int pageSize){
        // Ceiling division: 17 gives 2 + 1 = 3, 16 gives exactly 2, and 0 gives 0.
        return totalCount==0?0:(totalCount%pageSize==0?totalCount/pageSize:totalCount/pageSize+1);
    }
}
