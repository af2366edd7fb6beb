/*
 * Shows a paged list of FkpBean records from the queryAllRequire endpoint, ten per page, with
 * pull-to-refresh and load-more both feeding loadDataList. pageNo, firstPosition and lastPosition
 * are shared by the fetch callbacks and the scroll listener. A refresh resets all three, and each
 * downward scroll fades in rows newly revealed below lastPosition. Tapping a row opens one of two
 * screens chosen by the row's isFkp flag. An empty first page or a failed refresh replaces the
 * list with a view built by showNoData.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.FkpListAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.FkpBean;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/constomer/KfpActivity")
public class KfpActivity extends BaseActivity {
    private ImageView mLeftBtn;
    private ImageView rightBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private RecyclerView mRecyclerView;
    private CustomRefreshLayout mSrfList;
    private RecyclerViewFinal mListview;
    private FrameLayout noDataFLayout;
    /**
     * 1-based number of the last requested page; it is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int pageNo;//分页
    private LinearLayoutManager mLayoutManager = null;
    /**
     * Visible range recorded at the end of the previous downward scroll; lastPosition 0 means no
     * range is recorded yet, and each refresh sets it back to 0.
     */
    private int firstPosition = 0;
    private int lastPosition = 0;
    private FkpListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kfp);
        initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR) //状态栏文字为深色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)        //状态栏颜色
                .init();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.mipmap.basic_more_icon);
        rightBtn.setVisibility(View.VISIBLE);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mTopTitle.setText("好房智荐");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CommPopWindow.newInstance().showPopupWindow(KfpActivity.this, v, null, null);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSrfList = (CustomRefreshLayout) findViewById(R.id.srf_list);
        mListview = (RecyclerViewFinal) findViewById(R.id.listview);
        noDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);
        //设置布局管理器
        mLayoutManager = new LinearLayoutManager(this) {
            // Lays out 300 extra pixels beyond the visible area, so rows just below the screen are
            // already bound when they scroll in.
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mListview.setLayoutManager(mLayoutManager);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mListview.setHasFixedSize(true);
        //设置增加或删除条目的动画
        mListview.setItemAnimator(new DefaultItemAnimator());
        adapter = new FkpListAdapter(mContext, new ArrayList<FkpBean>());
        adapter.setItemClickListener(new FkpListAdapter.OnFkpItemClickListener() {
            @Override
            public void onOperationClick(View view, int position) {
                FkpBean bean = adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.putExtra("requireId", bean.getId());
                // isFkp 1 opens GuestRoomMatchActivity and any other value opens
                // DemandDetailActivity; both get the row's id as "requireId" and its cid as
                // "customerId".
                if (bean.getIsFkp() == 1) {
                    intent.setClass(KfpActivity.this, GuestRoomMatchActivity.class);
                } else {
                    intent.setClass(KfpActivity.this, DemandDetailActivity.class);
                }
                intent.putExtra("customerId", bean.getCid());
                startActivity(intent);
            }
        });
        mListview.setAdapter(adapter);
        //滚动监听
        mListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //当列表滚动状态发生变化时回调
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //当列表滚动时回调
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls animate; upward scrolls and a dy of 0 leave the recorded
                // range untouched.
                if (dy > 0) {
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastVisibleItemPosition();

                    //初始化上下标
                    if (lastPosition == 0) {
                        firstPosition = first;
                        lastPosition = last;
                    }

                    // No new rows at the bottom means nothing to animate, and the recorded range
                    // is kept.
                    if (lastPosition >= last) {
                        return;
                    }
                    int lastDown = adapter.getItemCount() - lastPosition;
                    // Visits positions lastPosition+1 through last, which are only the rows
                    // revealed since the previous scroll. A position without an attached view
                    // gives null and is skipped.
                    for (int i = lastPosition; ++i <= last; ) {
                        View childAt = mLayoutManager.findViewByPosition(i);
                        if (childAt != null) {
                            childAt.setAlpha(0);
                            childAt.clearAnimation();
                            // Faster scrolls give smaller factors: dy under 50 gives 1.5, 50 to 99
                            // gives 1, 100 to 149 gives 0.7, 150 to 199 gives 0.5, and 200 or more
                            // keeps 0.3.
                            float flag = 0.3f;
                            if (dy < 50) {
                                flag = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                flag = 1f;
                            } else if (100 <= dy && dy < 150) {
                                flag = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                flag = 0.5f;
                            }
                            // Each later new row fades 150 ms times the factor longer, on a 200 ms
                            // base. With dy 60 (factor 1), the first new row takes 200 ms and the
                            // second takes 350 ms.
                            childAt.animate()
                                    .setDuration((int) ((i - lastPosition - 1) * 150 * flag) + 200)
                                    .alpha(1)
                                    .setInterpolator(new LinearInterpolator());
                        }
                    }
                    // Recording the new range means the next scroll animates only rows beyond this
                    // one.
                    firstPosition = first;
                    lastPosition = last;
                }
            }
        });
        mSrfList.setEnabled(true);
        //下拉刷新监听
        mSrfList.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataList(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        mListview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadDataList(false);
            }
        });
        // Requests the first page as soon as the views are wired.
        loadDataList(true);
    }

    /**
     * isRefresh true restarts from page 1, and false asks for the next page. Both callbacks close
     * the loading dialog opened here.
     */
    private void loadDataList(final boolean isRefresh) {
        showLoadDialog(mContext, "正在加载，请稍等...");
        if (isRefresh) {
            pageNo = 1;
            firstPosition = 0;
            lastPosition = 0;
        } else {
            pageNo++;
        }
        Map<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(mContext));//经纪人Id
        params.put("lbOrXq", "3");
        params.put("pageSize", "10");
        params.put("pageNo", "" + pageNo);
        String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryAllRequire");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String message) {
                // A failed load-more rolls pageNo back, so the next attempt asks for the same page
                // again. This runs only while mSrfList is set.
                if (null != mSrfList) {
                    mSrfList.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                // A failed refresh turns off load-more and shows the no-data view; a failed
                // load-more keeps the rows already shown.
                if (isRefresh) {
                    mListview.setNoLoadMoreHideView(true);
                    mListview.setHasLoadMore(false);
                    showNoData("暂无匹配数据");
                }
                closeLoadDialog();
                ToastUtil.showSingletonToast("请求失败，请稍后再试");
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                noDataFLayout.setVisibility(View.GONE);
                mSrfList.setEnabled(true);
                mSrfList.setRefreshing(false);
                // Load-more is switched on before the result is read, and the branches below turn
                // it off again when no further page is expected.
                mListview.setHasLoadMore(true);
                if (response.isSuccess()) {
                    List<FkpBean> fkpBeanList = RequestUtil.dateArrayJson(response.getData(), FkpBean.class);
                    adapter.addItems(fkpBeanList, isRefresh);
                    // A non-empty page shorter than 10 is treated as the last one and shows the
                    // end-of-list text. A full page of 10 keeps load-more on, so when the total is
                    // a multiple of 10 the end is found by the following empty page in the else
                    // branch.
                    if (fkpBeanList != null && fkpBeanList.size() > 0) {
                        if (fkpBeanList != null && fkpBeanList.size() < 10) {
                            mListview.setNoMoreText("已经到底啦");
                            mListview.setNoLoadMoreHideView(false);
                            mListview.setHasLoadMore(false);
                        } else {
                            mListview.setHasLoadMore(true);
                        }
                    } else {
                        // An empty page 1 means there are no records at all, so the footer is
                        // hidden and the no-data view is shown. On a later page, only the
                        // end-of-list footer appears.
                        if (pageNo == 1) {
                            mListview.setNoLoadMoreHideView(true);
                            showNoData("暂无匹配数据");
                        } else {
                            mListview.setNoLoadMoreHideView(false);
                        }
                        mListview.setNoMoreText("已经到底啦");
                        mListview.setHasLoadMore(false);
                    }
                } else {
                    // A server-side failure on page 1 also shows the no-data view; on later pages
                    // the rows already shown stay.
                    if (pageNo == 1) {
                        mListview.setNoLoadMoreHideView(true);
                        showNoData("暂无匹配数据");
                    }
                    mListview.setHasLoadMore(false);
                    // errorMsg is preferred, and errorCode is shown only when there is no message;
                    // nothing is shown when both are null.
                    if (response.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    } else if (response.getErrorCode() != null) {
                        ToastUtil.showSingletonToast(response.getErrorCode());
                    }
                }
            }
        });
    }

    /**
     * Each call removes the earlier children of noDataFLayout and adds a newly inflated one.
     * onResponse only hides the container.
     */
    protected void showNoData(String msg) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView nodatatips = (TextView) inflate.findViewById(R.id.nodatatips);
        ImageView nodataicon = (ImageView) inflate.findViewById(R.id.nodataicon);
        nodataicon.setImageResource(R.mipmap.new_no_data);
        nodatatips.setText(msg);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(inflate);
        noDataFLayout.setVisibility(View.VISIBLE);

    }
}
