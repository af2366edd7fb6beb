/*
 * Shows a customer's follow-up records, with paging, and lets the user pin one record. The
 * customer comes from the "cid" intent extra. The tag group sets the shared queryType filter: "1"
 * to "4" for the four labels, or "" for all. Tag clicks, pull-to-refresh, load-more and a finished
 * pin change all go through loadData, so each request keeps the current filter. loadData moves
 * pageNo and then fills the adapter, the load-more state and the empty view from the response. A
 * tap on an item goes through updateCustomerFwTop. On success that sets the adapter's pinned flag
 * and reloads page one. A scroll listener fades in rows as they appear, keeping the last visible
 * range in firstPosition and lastPosition between calls.
 */
package com.belrario.oa.constomer.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.TagGroup;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.FollowListAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.FollowItemEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟进记录一级
 */

public class FollowListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private TagGroup mTag;
    private CustomRefreshLayout mSrfList;
    private RecyclerViewFinal mListview;
    private LinearLayout mNoDataFLayout;
    /**
     * The onTagClick switch matches these exact strings, so renaming a label also means changing
     * its case there.
     */
    List<String> mTags = new ArrayList<>();
    private FollowListAdapter mFollowListAdapter;
    /**
     * One-based page number sent to the server. Refresh sets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int pageNo;
    public String cid;
    /**
     * The current filter code, where "" means no filter. It is read by refresh, by load-more and
     * by the reload after pinning.
     */
    private String queryType = "";
    /**
     * The visible range recorded by the last downward scroll that animated rows. A lastPosition of
     * 0 means no range has been recorded yet.
     */
    private int firstPosition;
    private int lastPosition;
    protected LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        initView();
        // cid must be set before loadData because every request sends it. initView only registers
        // listeners, so it can run first.
        cid = getIntent().getStringExtra("cid");
        // The first load fetches page 1 with no filter.
        loadData(true,"");
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mTag = (TagGroup) findViewById(R.id.tag);
        mSrfList = (CustomRefreshLayout) findViewById(R.id.srf_list);
        mListview = (RecyclerViewFinal) findViewById(R.id.listview);
        mNoDataFLayout = (LinearLayout) findViewById(R.id.no_data_fLayout);


        //标题初始化
        mLeftBtn.setOnClickListener(this);
        mTopTitle.setText("跟进记录");

        mTags.add("带看跟进");
        mTags.add("普通跟进");
        mTags.add("上级点评");
        mTags.add("面访跟进");

        mTag.setBackgroundColor(R.drawable.bg_tag_customer_detail_tag_nor, R.drawable.bg_tag_customer_detail_tag);
        mTag.setIsSelectInvert(true);
        mTag.setTags(mTags);
        mTag.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView textView) {
                String tag = textView.getText().toString();
                // When the tapped tag reports not selected, its label picks the filter code. A
                // label outside the four falls back to no filter.
                if (textView.isSelected() == false) {
                    switch (tag) {
                        case "带看跟进":
                            queryType = "1";
                            DSAgent.onClickEvent("A43565824", "点击“带看跟进”标签筛选");
                            break;
                        case "普通跟进":
                            queryType = "2";
                            DSAgent.onClickEvent("A76015104", "点击“普通跟进”标签筛选");
                            break;
                        case "上级点评":
                            queryType = "3";
                            DSAgent.onClickEvent("A43522816", "点击“上级点评”标签筛选");
                            break;
                        case "面访跟进":
                            queryType = "4";
                            DSAgent.onClickEvent("A33037824", "点击“面访跟进”标签筛选");
                            break;
                        default:
                            queryType = "";
                            break;
                    }
                } else {
                    // When the tag already reports selected, the filter is cleared so all record
                    // types are listed.
                    textView.setSelected(true);
                    queryType = "";
                }
                // Either branch reloads from page 1 so the list reflects the new filter.
                loadData(true, queryType);
            }
        });


        layoutManager = new LinearLayoutManager(this);
        mListview.setLayoutManager(layoutManager);
        mListview.setHasFixedSize(true);
        mListview.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no list. Items reach it only through addItems in loadData.
        mFollowListAdapter = new FollowListAdapter(mContext, null);
        mListview.setAdapter(mFollowListAdapter);
        mFollowListAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes the adapter's list.
                final FollowItemEntity entity = mFollowListAdapter.getList().get(pos);
                // Tapping a record that is already pinned (isTop 1) unpins it by sending 0.
                if (entity.getIsTop() == 1) {
                    updateCustomerFwTop(entity.getId(), 0);
                } else {
                    // The adapter's pinned flag is set by updateCustomerFwTop. When it is true,
                    // the user must confirm before this record replaces the pinned one.
                    if (mFollowListAdapter.getIsTop() == true) {
                        BasicMyDialog dialog = new BasicMyDialog(mContext);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg("该跟进会替换当前置顶的跟进，是否继续操作？");
                        dialog.setCancelText("取消");
                        dialog.setOkText("确定");
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                // Only which == 1 goes on to pin. Any other button leaves the pin
                                // unchanged.
                                if (which == 1) {
                                    updateCustomerFwTop(entity.getId(), 1);

                                }

                            }
                        });
                        dialog.show();
                    } else {
                        updateCustomerFwTop(entity.getId(), 1);
                    }

                }
            }
        });

        mListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (dy > 0) animate. Scrolling up leaves the recorded range
                // as it is.
                if (dy > 0)//向下滚动
                {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The first downward scroll only seeds the range, so the rows on screen at
                    // start are not faded.
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItem;
                        lastPosition = lastVisibleItem;
                    }
                    // Rows fade only when the last visible position has moved past the recorded
                    // one.
                    if (lastPosition < lastVisibleItem) {
                        int dTime = mFollowListAdapter.getItemCount() - lastPosition;
                        //新出现的条目逐个淡入
                        for (int currentPosition = lastPosition; currentPosition < lastVisibleItem; ) {
                            ++currentPosition;
                            View viewChild = layoutManager.findViewByPosition(currentPosition);
                            // Positions without a laid-out view are skipped.
                            if (viewChild == null) {
                                continue;
                            }
                            viewChild.setAlpha(0);
                            viewChild.clearAnimation();
                            //设置延迟
                            float mMultiple;
                            // A larger dy, meaning a faster scroll, gives a smaller multiplier, so
                            // the fade stagger gets shorter.
                            if (dy < 50) {
                                mMultiple = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                mMultiple = 1;
                            } else if (100 <= dy && dy < 150) {
                                mMultiple = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                mMultiple = 0.5f;
                            } else {
                                mMultiple = 0.3f;
                            }
                            // Duration in ms is 150 × (currentPosition − lastPosition − 1) ×
                            // multiplier + 200. With lastPosition 5, position 7 and dy 120, that
                            // is 150 × 1 × 0.7 + 200 = 305 ms. The first new row always gets 200
                            // ms.
                            viewChild.animate()
                                    .setDuration((int) (150 * (currentPosition - lastPosition - 1) * mMultiple) + 200)
                                    .alpha(1).setInterpolator(new LinearInterpolator());
                        }
                        // Recording the new range makes the next call animate only rows beyond it.
                        firstPosition = firstVisibleItem;
                        lastPosition = lastVisibleItem;
                    }
                }
            }
        });
        //下拉刷新
        mSrfList.setEnabled(true);
        mSrfList.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and keeps the current filter.
                loadData(true,queryType);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        //加载更多
        mListview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the next page with the same filter.
                loadData(false, queryType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    /**
     * The queryType parameter shadows the field, and every caller passes the field. isRefresh
     * picks the page and is also handed to the adapter with the items.
     */
    private void loadData(final boolean isRefresh,String queryType){
        if (isRefresh) {
            pageNo = 1;
        } else {
            // The page is moved forward before the request. _onError undoes this for load-more.
            pageNo++;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("workerId", UserPreferenceUtils.getInstance(FollowListActivity.this).getWorkerId());
        params.put("pageNo", pageNo + "");
        // A page size of 20 is also the threshold used below to detect the last page.
        params.put("pageSize", "20");// 每次加载的条数
        params.put("queryType", queryType);
        String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryCustomerFwByParameter");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // The list view, refresh spinner and load-more are reset before the result is
                // checked, so a failed response still leaves a usable list.
                closeLoadDialog();
                mListview.setVisibility(View.VISIBLE);
                mNoDataFLayout.setVisibility(View.GONE);
                mSrfList.setEnabled(true);
                mSrfList.setRefreshing(false);
                mListview.setHasLoadMore(true);
                if (res.isSuccess()) {
                    List<FollowItemEntity> items = RequestUtil.secondlevelDateArrayJson(res.getData(), FollowItemEntity.class);
                    mFollowListAdapter.addItems(items, isRefresh);
                    if (items != null && items.size() > 0) {
                        // Fewer than 20 items marks the last page. For example, 13 items stops
                        // load-more, while exactly 20 keeps it on.
                        if (items != null && items.size() < 20) {
                            mListview.setNoMoreText("已经到底啦");
                            mListview.setHasLoadMore(false);
                        } else {
                            mListview.setHasLoadMore(true);
                        }
                    } else {
                        //如果为第一页，就显示无数据视图
                        if (pageNo == 1) {
                            mNoDataFLayout.setVisibility(View.VISIBLE);
                            mListview.setVisibility(View.GONE);
                        }
                        mListview.setNoMoreText("已经到底啦");
                        mListview.setHasLoadMore(false);
                    }

                } else {
                    // The error message is shown if present, otherwise the error code. If both are
                    // null, nothing is shown.
                    if (res.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    } else if (res.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(res.getErrorCode());
                    }
                }

            }

            @Override
            public void _onError(String error) {
                if (mSrfList != null) {
                    mSrfList.setRefreshing(false);
                    if (!isRefresh) {
                        // Lowering the page again makes the next load-more ask for the same page.
                        pageNo = pageNo - 1;
                    }
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }
        });
    }

    /**
     * Sets the pin state of record id for this customer, where isTop is 1 to pin and 0 to unpin.
     * On success it stores the state in the adapter and reloads page 1 with the current filter.
     */
    private void updateCustomerFwTop(final String id, final int isTop) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("id", id);
        params.put("isTop", isTop + "");
        params.put("workerId", UserPreferenceUtils.getInstance(FollowListActivity.this).getWorkerId());
        showLoadDialog(mContext, "加载数据");
        String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/updateCustomerFwTop");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (isTop == 1) {
                        ToastUtil.showSingletonToast("置顶操作成功");
                        // The item click handler reads this flag to decide whether to ask for
                        // confirmation before pinning.
                        mFollowListAdapter.setIsTop(true);
                    } else {
                        ToastUtil.showSingletonToast("取消置顶成功");
                        mFollowListAdapter.setIsTop(false);
                    }
                    loadData(true, queryType);
                } else {
                    ToastUtil.showSingletonToast("操作失败：" + res.getErrorMsg());
                }
            }
        });
    }
}
