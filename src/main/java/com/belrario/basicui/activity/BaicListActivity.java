/*
 * Abstract base screen that lays out a pull-to-refresh RecyclerView list with optional top and
 * bottom views and an empty-data panel. onCreate inflates the layout, binds the views, configures
 * the list with the subclass adapter, inserts any top and bottom views the subclass supplies, and
 * only then calls initData. By the time initData runs, every view is bound and the adapter is set.
 * During downward scrolling, items that appear for the first time fade in, with a duration that
 * grows with their distance past the last recorded position. showNoData and closeNoData switch
 * visibility between the list and the empty panel.
 */
package com.belrario.basicui.activity;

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

import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.R;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;

/**
 * Subclasses implement initData, loadData and setAdapter; the title and right-hand text set here
 * can be overwritten after onCreate.
 */
public abstract class BaicListActivity extends BasicActivity {

    protected CustomRefreshLayout customRefreshLayout;
    protected RecyclerViewFinal recyclerView;
    protected LinearLayoutManager layoutManager;
    protected FrameLayout noDataFLayout;
    protected TextView tipsView;
    protected FrameLayout toolbarContainer,bottomContainer;
    //顶部Title
    protected ImageView leftBtn,rightBtn;
    protected TextView rightTextView;
    protected TextView topTitle;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every findViewById there reads this layout.
        setContentView(R.layout.activity_basic_list);

        initView();
    }

    private void initView(){
        leftBtn=(ImageView)findViewById(R.id.leftBtn);
        rightTextView=(TextView)findViewById(R.id.rightTextView);
        rightTextView.setText("写跟进");
        topTitle=(TextView)findViewById(R.id.topTitle);
        topTitle.setText("跟进");
        rightBtn=(ImageView)findViewById(R.id.rightBtn);
        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf_list);
        recyclerView = (RecyclerViewFinal) findViewById(R.id.listview);
        tipsView = (TextView) findViewById(R.id.tipsView);
        noDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);
        toolbarContainer=(FrameLayout)findViewById(R.id.toolbar_container);
        bottomContainer=(FrameLayout)findViewById(R.id.bottom_container);
        // setupView calls setAdapter, so the subclass adapter has to be ready before initData
        // runs.
        setupView();
        View topView=addTopView();
        // The container is cleared first so only the supplied view shows; a null view leaves the
        // layout's own content.
        if(topView!=null&&toolbarContainer!=null){
            toolbarContainer.removeAllViews();
            toolbarContainer.addView(topView);
        }
        View addBottomView=addBottomView();
        if(addBottomView!=null&&bottomContainer!=null){
            bottomContainer.removeAllViews();
            bottomContainer.addView(addBottomView);
        }
        // Runs last, once the list and containers are in place.
        initData();
    }

    /*
    顶部布局,需要自己添加
     */
    public View addTopView(){
        return null;
    }

    /*
    底部布局,需要自己添加
     */
    public View addBottomView(){
        return null;
    }

    /**
     * Called once from initView after all views are bound.
     */
    protected abstract void initData();
    //获取数据
    protected abstract void loadData();
    //适配adapter
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();
    // 定义最后一个可见 ItemView 的 position
    private int lastPosition;
    /**
     * lastPosition and firstPosition hold the visible range from the last animated downward
     * scroll; a lastPosition of zero means no range has been recorded yet.
     */
    private int firstPosition;
    private void setupView(){
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter comes from the subclass; setAdapter is also called during scrolling to read
        // the item count.
        recyclerView.setAdapter(setAdapter());
        //scoll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls animate; upward scrolls leave the recorded range
                // unchanged.
                if (dy > 0) {
                    int firstVisibleItemPostition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The first downward scroll seeds the range with the items already on screen,
                    // so those items are not animated.
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItemPostition;
                        lastPosition = lastVisibleItem;
                    }

                    // 只有出现新的可见 Item 时才执行动画
                    if (lastPosition < lastVisibleItem) {
                        //当前总数 - 上次位置
                        int totalCount = setAdapter().getItemCount() - lastPosition;
                        // 从下一个可见的 View 开始遍历
                        for (int i = lastPosition + 1; i <= lastVisibleItem; i++) {
                            // findViewByPosition returns null for positions that are not laid out,
                            // and those are skipped.
                            View itemView = layoutManager.findViewByPosition(i);
                            if (itemView != null) {
                                // 初始化动画控制参数
                                itemView.setAlpha(0f);
                                itemView.clearAnimation();

                                // Larger scroll steps give smaller factors, so fast flings animate
                                // faster; a dy of 200 or more keeps 0.3.
                                float scaleValue = 0.3f;
                                if (dy < 50) {
                                    scaleValue = 1.5f;
                                } else if (50 <= dy && dy < 100) {
                                    scaleValue = 1f;
                                } else if (100 <= dy && dy < 150) {
                                    scaleValue = 0.7f;
                                } else if (150 <= dy && dy < 200) {
                                    scaleValue = 0.5f;
                                }

                                // Duration is offset times 150 times scale, plus 200 ms, where
                                // offset counts items after the first new one; e.g. dy 60 gives
                                // scale 1, so the second new item gets 150 + 200 = 350 ms.
                                itemView.animate()
                                        .setDuration((int) ((i - lastPosition - 1) * 150 * scaleValue) + 200)
                                        .alpha(1f)
                                        .setInterpolator(new LinearInterpolator());
                            }
                        }
                        // Because lastPosition only grows, an item fades in only the first time it
                        // appears below the previous range.
                        firstPosition = firstVisibleItemPostition;
                        lastPosition = lastVisibleItem;
                    }
                }
            }
        });

    }

    /**
     * Holds the current empty view so the next showNoData call can remove it before adding a new
     * one.
     */
    private View noDataView;
    /*
        展示空视图，可自定义文案
       */
    protected void showNoData(String toast) {
        // Each call inflates a fresh tip view into the container, replacing the previous one, then hides the list.
        if (noDataView != null) {
            noDataFLayout.removeView(noDataView);
        }
        // Inflating with a null root ignores the layout_ attributes on the root of view_no_data.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView textView = (TextView) view.findViewById(R.id.nodatatips);
        textView.setText(toast);
        noDataFLayout.addView(view);
        noDataView = view;
        noDataFLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
    /*
    关闭空视图
     */
    protected void closeNoData(){
        // Only toggles visibility; the inflated empty view stays in the container until the next
        // showNoData call replaces it.
        noDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
