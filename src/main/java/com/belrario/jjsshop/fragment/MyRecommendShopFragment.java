/*
 * Shared base for the recommend and remind list tabs: it inflates a swipe-to-refresh layout around
 * a ListView and connects pull-to-refresh to the abstract onRefreshData. Tapping a row opens the
 * details screen, and scrolling to the last row shows a load-more footer. Subclasses set the
 * adapter and fragmentType in init, after calling super.init, which inflates that footer. Two
 * flags control load-more: isShowLoadMore, turned on by setLoadMoreData when a full page comes
 * back, and isLoadMore, which blocks repeat triggers until onCompleteMoreData clears it and
 * removes the footer.
 */
package com.belrario.jjsshop.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrario.base.activity.AppBaseFragment;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.activity.RecommendShopDetailsActivity;
import com.belrario.jjsshop.adapter.RecommendShopAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.IntentUtil;

public abstract class MyRecommendShopFragment extends AppBaseFragment {
    public SwipeRefreshLayout llayout_swiperefreshlayout;
    public ListView mRecommend_List;
    public RecommendShopAdapter mRecommendShopAdapter;
    public int page = 0;
    // 每页显示大小
    public int pageCount = 10;

    /** 第一次加载完成 */
    public boolean isFristLoad = true;
    private View ListViewBottmView;
    private boolean isBottom = false;
    private boolean isLoadMore = false;
    private boolean isShowLoadMore = false;
    /** 切换页面类型 */
    public String fragmentType = "";

    @Override
    protected View getViews() {
        // view_Parent is inherited, and findViews reads its widgets from it, so this must run
        // before findViews.
        view_Parent = View.inflate(mContext, R.layout.fragment_os_my_recommend,
                null);
        return view_Parent;
    }

    @Override
    protected void findViews() {
        llayout_swiperefreshlayout = (SwipeRefreshLayout) view_Parent
                .findViewById(R.id.os_recommend_llayout_swiperefreshlayout);
        mRecommend_List = (ListView) view_Parent
                .findViewById(R.id.os_recommend_listview);
    }

    @Override
    protected void widgetListener() {
        llayout_swiperefreshlayout.setColorSchemeResources(
                R.color.app_color_c8, R.color.app_color_c8,
                R.color.app_color_c9, R.color.app_color_c9);
        llayout_swiperefreshlayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        onRefreshData(true);
                    }
                });

        mRecommend_List.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动停止并且可见项包含最后一个，会加载数据
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last row visible; for example, with
                    // 10 rows, getLastVisiblePosition must be 9.
                    if (mRecommend_List.getLastVisiblePosition() == mRecommend_List
                                    .getCount() - 1) {
                        if (!isLoadMore && isShowLoadMore) {
                            // Set before the request, so later idle events at the bottom don't add
                            // a second footer or send another request.
                            isLoadMore = !isLoadMore;
                            mRecommend_List.addFooterView(ListViewBottmView);
                            // Scrolls to the last adapter row, just above the footer that was
                            // added.
                            mRecommend_List.setSelection(mRecommendShopAdapter
                                    .getCount() - 1);
                            onLoadMoreData();
                        }
                    } else {
                        // 判断滚动到顶部
                        if (mRecommend_List.getFirstVisiblePosition() == 0) {
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isBottom) {
                    isBottom = !isBottom;
                } else {
                    isBottom = !isBottom;
                }
            }
        });

        mRecommend_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                Bundle mBundle = new Bundle();
                // The row's id is stored as a string under the recommendId key; position indexes
                // the adapter's list directly.
                mBundle.putString(
                        mContext.getString(R.string.key_recommend_details_recommendId),
                        ""
                                + mRecommendShopAdapter
                                .getList().get(position).getId());
                if (fragmentType
                        .equals(MyRemindFragment.class.getName())) {
                    mBundle.putString(
                            mContext.getString(R.string.key_recommend_details_fragmentType),
                            MyRemindFragment.class.getName());
                } else if (fragmentType.equals(MyRecommendFragment.class
                        .getName()))
                    mBundle.putString(
                            mContext.getString(R.string.key_recommend_details_fragmentType),
                            MyRecommendFragment.class.getName());

                IntentUtil.gotoActivity(mContext,
                        RecommendShopDetailsActivity.class, mBundle);
            }
        });
    }

    @Override
    protected void init() {
        ListViewBottmView = View.inflate(mContext, R.layout.view_list_laod_more, null);
    }

    @Override
    public void initGetData() {
    }

    public abstract void onRefreshData(boolean isGetData);

    /** 加载更多数据 */
    public void onLoadMoreData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** <判断是否开放下次数据加载> */

    public void setLoadMoreData(int totalCount) {
        // Only a page of exactly pageCount (10) items turns load-more on; 9 items leave it as it
        // was, and nothing here turns it off.
        if (totalCount == pageCount) {
            setLoadMore(true);
        }
    }

    /** <完成上拉加载数据> */

    public void onCompleteMoreData() {
        isLoadMore = false;
        // ListView.removeFooterView returns false when the footer isn't attached, so calling this
        // after any load, with or without a footer, is fine.
        mRecommend_List.removeFooterView(ListViewBottmView);
    }

    public void setLoadMore(boolean isShowLoadMore) {
        this.isShowLoadMore = isShowLoadMore;
    }
}
