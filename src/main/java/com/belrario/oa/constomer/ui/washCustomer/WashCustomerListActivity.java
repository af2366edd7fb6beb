/*
 * Shows a server-paged list of customers for the logged-in worker, filtered by a two-tag group,
 * with a red dot driven by a separate count request. onResume and onRefresh reset currentPage to 1
 * and call loadList. Scrolling to the last item asks for the next page through onMyScrolled. The
 * fields currentPage, totalPage, isLoading and queryType are shared between the scroll check and
 * the network callbacks. The callbacks hand each page to the adapter with first-page and last-page
 * flags, and roll currentPage back when a later page fails.
 */
package com.belrario.oa.constomer.ui.washCustomer;

import android.content.Intent;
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
import com.belrario.oa.constomer.entity.CustomerEntity;
import com.belrario.oa.constomer.entity.WashCustomerListRspDataEntity;
import com.belrario.oa.constomer.ui.washCustomer.adapter.CrossWashCustomerListAdapter;
import com.belrario.oa.constomer.ui.washCustomer.mInterface.OnWashCustomerItemClickListener;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WashCustomerListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView leftBtn;
    private TextView rightText;
    private TextView topTitle;
    private RelativeLayout no_dataRl, filterNoData;
    private ImageView ivRedDot;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRecyclerView;
    /**
     * Starts true so a scroll cannot request another page before the first response arrives. Any
     * server response clears it, but a transport error clears it only when the failed request was
     * for a page after the first.
     */
    private boolean isLoading = true;
    /**
     * One-based page number. It is incremented before a next-page request and decremented again if
     * that request fails, so the next scroll retries the same page.
     */
    private int currentPage = 1;
    private final int pageSize = 20;
    /**
     * The initial 4 holds only until a successful response carries a data entity, at which point
     * getTotalPage replaces it.
     */
    private int totalPage = 4;
    /**
     * Sent as the request's queryType: empty means no filter, "1" is the 未跟进 tag and "2" is the
     * 已跟进 tag. It also picks which empty-state view is shown.
     */
    private String queryType = "";
    private CrossWashCustomerListAdapter crossWashCustomerListAdapter;
    private BaseDialog dialog;
    private TextView tv_wash_customer_list_statistics;
    List<String> mTags = new ArrayList<>();
    private TagGroup tagGroup;

    private LinearLayoutManager mLayoutManager;
    /**
     * Holds only the most recent page from the server, replaced on each response rather than
     * accumulated; the adapter receives it through addItems.
     */
    List<CustomerEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_customer_list);
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground restarts at page 1 and re-fetches both the list and the
        // red-dot count; both requests open the loading dialog.
        currentPage = 1;
        loadList();
        selectRedCount();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        ivRedDot = findViewById(R.id.iv_red_dot);
        rightText = findViewById(R.id.rightTextView);
        topTitle = findViewById(R.id.topTitle);
        no_dataRl = findViewById(R.id.no_data);
        filterNoData = findViewById(R.id.no_data1);
        mSwipeRefreshWidget = findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = findViewById(R.id.recyclerView);
        tv_wash_customer_list_statistics = findViewById(R.id.tv_wash_customer_list_statistics);
        tagGroup = findViewById(R.id.tagGroup);
        tagGroup.setBackgroundColor(R.drawable.bg_tag_customer_group_unselector, R.drawable.bg_cross_wash_customer_selector);

        topTitle.setText("交叉洗客");
        rightText.setText("录客请求");
        mTags.add("未跟进");
        mTags.add("已跟进");
        tagGroup.setTags(mTags);
        tagGroup.setIsSelectInvert(true);
    }

    private void initListener() {
        rightText.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView selectedButton) {
                String select = selectedButton.getText().toString();
                // isSelected is read as it stands when the callback fires. An unselected tag sets
                // the filter from its text, and any text other than 未跟进 maps to "2". A selected
                // tag clears the filter. For example, tapping an unselected 已跟进 tag gives
                // queryType "2".
                if (!selectedButton.isSelected()) {
                    if (!TextUtils.isEmpty(select)) {
                        queryType = select.equals("未跟进") ? "1" : "2";
                        if (queryType.equals("1")) {
                            DSAgent.onClickEvent("A92879104", "未跟进标签");
                        } else {
                            DSAgent.onClickEvent("A59987968", "已跟进标签");
                        }
                    }
                } else {
                    queryType = "";
                }
                // Any tag tap restarts paging at page 1 with the new filter and shows the swipe
                // spinner.
                onRefresh();
            }
        });
        mLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out an extra 300 pixels of items beyond the visible area.
                return 300;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener passes scroll events to its base class with the SwipeRefreshLayout and then
        // runs the next-page check.
        mRecyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
        crossWashCustomerListAdapter = new CrossWashCustomerListAdapter(WashCustomerListActivity.this);
        //Adapter Item 点击事件处理
        crossWashCustomerListAdapter.setOnWashCustomerItemClickListener(new OnWashCustomerItemClickListener() {
            @Override
            public void onDescriptionClick(CustomerEntity customerEntity) {
                if (customerEntity != null) {
                    Intent intent = new Intent(WashCustomerListActivity.this, WashCustomerDetailActivity.class);
                    intent.putExtra("kcwId", customerEntity.getKcwId());
                    startActivity(intent);
                    DSAgent.onEvent("A99063296", "点击客户记录");
                }
            }

            @Override
            public void onCallClick(CustomerEntity customerEntity) {
                if (customerEntity != null && customerEntity.getShowNumbers() != null && customerEntity.getShowNumbers().size() > 0) {
                    List<String> customerPhoneList = customerEntity.getShowNumbers();
                    // At most the first six numbers reach the dialog. With eight numbers,
                    // subList(0, 6) keeps indices 0 to 5, as a view of the entity's list.
                    List<String> mShowPhoneList = customerPhoneList.size() > 6 ? customerPhoneList.subList(0, 6) : customerPhoneList;
                    dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle, 403, mShowPhoneList);
                    dialog.show();
                    DSAgent.onEvent("A36148736", "打电话按钮");
                } else {
                    // Covers a null entity and a missing or empty number list alike, building the
                    // dialog with 404 and no numbers.
                    dialog = new BaseDialog(mContext, null, R.style.MyDialogStyle, 404);
                    dialog.show();
                }
            }

            @Override
            public void onWriteFollowClick(CustomerEntity customerEntity) {
                if (customerEntity != null) {
                    Intent intent = new Intent(WashCustomerListActivity.this, EditFollowUpActivity.class);
                    // Concatenating with "" turns numbers into strings and a null into the text
                    // "null". The customer id is sent twice: once as a string under mCustomerId
                    // and once in its own type under cid.
                    intent.putExtra("CustomerName", customerEntity.getUserName() + "");
                    intent.putExtra("CustomerTel", customerEntity.getCsTel());
                    intent.putExtra("mCustomerId", customerEntity.getCustomerId() + "");
                    intent.putExtra("belongWorkerId", customerEntity.getBelongWorkerId() + "");
                    intent.putExtra("mCustomerSex", customerEntity.getSex() + "");
                    intent.putExtra("kcwId", customerEntity.getKcwId());
                    intent.putExtra("cid", customerEntity.getCustomerId());
                    startActivity(intent);
                    DSAgent.onEvent("A64845568", "写跟进按钮");
                }
            }
        });
        mRecyclerView.setAdapter(crossWashCustomerListAdapter);
    }

    @Override
    public void onClick(View view) {
        // Every click is logged before dispatch, including clicks on views that match neither
        // branch.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.rightTextView) {
            startActivity(new Intent(this, RecordCustomerRequestActivity.class));
            DSAgent.onEvent("A29964544", "右上角录客请求按钮");
        }
    }

    @Override
    public void onRefresh() {
        // Shared by the swipe gesture and the tag taps, so both show the spinner and reload from
        // page 1.
        mSwipeRefreshWidget.setRefreshing(true);
        currentPage = 1;
        loadList();
    }

    private void loadList() {
        // Each callback below closes this dialog, on both the error and the response path.
        showLoadDialog(this, "加载数据");
        Map<String, String> param = new HashMap<>();
        param.put("workerId", RequestHeaderUtils.getWorkerId(this));
        param.put("queryType", "" + queryType);
        param.put("pageNo", "" + currentPage);
        param.put("pageSize", "" + pageSize);
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectCustomerShare");
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                mSwipeRefreshWidget.setRefreshing(false);
                // A failed later page steps currentPage back and re-enables scroll paging. A
                // failed first page changes neither field, so isLoading keeps its value.
                if (currentPage > 1) {
                    currentPage -= 1;
                    isLoading = false;
                }
                ToastUtil.showToast(WashCustomerListActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                mSwipeRefreshWidget.setRefreshing(false);
                if (response.isSuccess()) {
                    WashCustomerListRspDataEntity dataEntity = JSON.parseObject(response.getData(), WashCustomerListRspDataEntity.class);
                    boolean isFirstPage = false;
                    boolean isLastPage = false;
                    if (dataEntity != null) {
                        // The statistics line is filled from a format resource with the total,
                        // followed and not-followed counts, each turned into a string.
                        String statisticsStr = String.format(getResources().getString(R.string.wash_customer_list_statistics),
                                dataEntity.getSum() + "", dataEntity.getFollowCount() + "", dataEntity.getNotFollowCount() + "");
                        tv_wash_customer_list_statistics.setText(statisticsStr);
                        mList = dataEntity.getData();
                        totalPage = getTotalPage(dataEntity.getTotalRecord(), pageSize);
                        if (mList != null && mList.size() > 0) {
                            no_dataRl.setVisibility(View.GONE);
                            filterNoData.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // A page is last when its number equals totalPage. For example, 45
                            // records at 20 per page give totalPage 3, so page 3 is last.
                            if (currentPage == totalPage) {
                                isLastPage = true;
                            }
                        } else {
                            // An empty page is treated as the last one, which stops further scroll
                            // requests.
                            isLastPage = true;
                        }
                    } else {
                        isLastPage = true;
                    }
                    // Runs whenever no items came back. Without a filter it shows no_dataRl, and
                    // with a filter it shows filterNoData, so the user can tell an empty filter
                    // from an empty list.
                    if (mList == null || mList.size() == 0) {
                        if (TextUtils.isEmpty(queryType)) {
                            no_dataRl.setVisibility(View.VISIBLE);
                        } else {
                            filterNoData.setVisibility(View.VISIBLE);
                        }
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    try {
                        mSwipeRefreshWidget.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only page 1 is flagged as first; the adapter receives the flags together
                    // with the page's items.
                    if (currentPage == 1) {
                        isFirstPage = true;
                    }
                    crossWashCustomerListAdapter.addItems(mList, isFirstPage, isLastPage);
                } else {
                    // A server-side failure on a later page steps back to the previous page. On
                    // page 1 it shows the general no-data view.
                    if (currentPage > 1) {
                        currentPage -= 1;
                    } else {
                        no_dataRl.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showToast(WashCustomerListActivity.this, response.getErrorMsg());
                }
                // Cleared after every server response, successful or not, so the next scroll to
                // the bottom can request again.
                isLoading = false;
            }
        });
    }

    private void selectRedCount() {
        showLoadDialog(this, "加载数据");
        Map<String, String> param = new HashMap<>();
        param.put("workerId", RequestHeaderUtils.getWorkerId(this));
        param.put("type", "1");
        String url = RequestURL.getUrl(this, "/jjrplus/csremote/selectRedCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(WashCustomerListActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (response.getData() == null) {
                        return;
                    }
                    try {
                        // The data is parsed as an integer. Non-numeric text throws, is caught and
                        // leaves the dot as it was, and so does null data, which returns early.
                        int redValue = Integer.valueOf(response.getData());
                        // Any count of one or more shows the dot; zero or a negative count hides
                        // it.
                        if (redValue >= 1) {
                            ivRedDot.setVisibility(View.VISIBLE);
                        } else {
                            ivRedDot.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Ceiling division of records by page size. For example, 40 records give 2 pages, 41 give 3
     * and 0 give 0. With 0 pages the empty list already marks the last page, so scrolling never
     * asks for page 2.
     */
    private int getTotalPage(int total, int pageSize) {
        if (total == 0) {
            return 0;
        } else if (total % pageSize == 0) {
            return total / pageSize;
        } else {
            return total / pageSize + 1;
        }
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
     * Runs on every scroll callback. It requests the next page only when no load is pending, the
     * last visible position is the final item, and pages remain. For example, with 20 items the
     * last visible index 19 satisfies 19 >= 19, so page 2 loads if totalPage is at least 2.
     */
    private void onMyScrolled() {
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        if (!isLoading && lastVisibleItem >= totalItemCount - 1) {
            if (totalPage > currentPage) {
                // isLoading is set before the request is sent so further scroll events cannot
                // start a duplicate request for the same page.
                isLoading = true;
                currentPage += 1;
                loadList();
            }
        }
    }
}
