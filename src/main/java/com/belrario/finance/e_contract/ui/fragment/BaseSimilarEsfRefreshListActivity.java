/*
 * Builds a list screen from one shared layout that has a toolbar slot, a bottom slot, a refresh
 * layout, a vertical RecyclerView and an empty-state view; subclasses supply the adapter and, if
 * they want, the slot views. onCreate binds the views, wires the list through setupView, fills the
 * slots from addToolbar and addBottomView, and then calls initView and initData. While the list
 * scrolls forward, a scroll listener fades in each row that appears past the last remembered
 * visible position, with longer fades for rows further down. The paging fields and action
 * constants are kept here for subclasses to use when they load data.
 */
package com.belrario.finance.e_contract.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseViewInterface;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.finance.R;

public abstract class BaseSimilarEsfRefreshListActivity extends BaseActivity implements BaseViewInterface, View.OnClickListener {


    protected FrameLayout toolbarContainer;
    protected FrameLayout bottomContainer;
    protected CustomRefreshLayout customRefreshLayout;
    protected RecyclerViewFinal mRecyclerView;
    protected RelativeLayout no_data;
    protected LinearLayoutManager layoutManager;
    /**
     * Number of the first page; pageIndex starts here, so pages count from 1.
     */
    public static final int PAGEFIRSTINDEX = 1;

    /**
     * Visible window recorded on the previous forward scroll; lastPosition is the highest row
     * already faded in, and 0 means no window has been recorded yet.
     */
    private int firstPosition, lastPosition;
    public static final int ACTION_REFRESH = 1;//请求数据为刷新
    public static final int ACTION_LOADMORE = 2;//请求数据为加载更多


    /**
     * Paging state for subclasses: rows per page, the current page and the page count, which stays
     * 0 until a subclass sets it.
     */
    protected int pageSize = 20;
    protected int pageIndex = PAGEFIRSTINDEX;
    protected int totalPage = 0;


    /**
     * Hook for a header view; returning null leaves toolbarContainer as the layout defines it, and
     * a non-null view replaces its children.
     */
    public View addToolbar() {
        return null;
    }

    /**
     * Works like addToolbar, but for bottomContainer.
     */
    public View addBottomView(){
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_similaresf_recyclerview);
        toolbarContainer = (FrameLayout) findViewById(R.id.toolbar_container);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);

        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.mCustomRefreshLayout);
        mRecyclerView = (RecyclerViewFinal) findViewById(R.id.mRecyclerViewFinal);
        no_data = (RelativeLayout) findViewById(R.id.no_data);

        // Runs after the findViewById calls because it uses mRecyclerView, and it attaches the
        // subclass adapter before the slot hooks and initView run.
        setupView();
        View Toolbar = addToolbar();
        if (Toolbar != null && toolbarContainer != null) {
            toolbarContainer.removeAllViews();
            toolbarContainer.addView(Toolbar);
        }
        View BottomView = addBottomView();
        if (BottomView != null && bottomContainer != null) {
            bottomContainer.removeAllViews();
            bottomContainer.addView(BottomView);
        }
        // Runs last, after the list and both slots are in place, so subclass code here can use
        // every bound field.
        initView();
        initData();
    }

    private void setupView() {
        // Kept in a field because the scroll listener reads the visible positions from it.
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setAdapter(setAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //向上滑动
                if (dy > 0) {
                    int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // On the first forward scroll, the window is seeded with the rows already on
                    // screen so they do not fade; the check below then returns for this event.
                    if (lastPosition == 0) {
                        firstPosition = findFirstVisibleItemPosition;
                        lastPosition = findLastVisibleItemPosition;
                    }
                    // No new row came into view below the last faded one, so there is nothing to
                    // animate.
                    if (lastPosition >= findLastVisibleItemPosition) {
                        return;
                    }
                    int num = setAdapter().getItemCount() - lastPosition;
                    // Visits only the newly revealed positions; findViewByPosition returns null
                    // for a position with no laid-out view, and such rows are skipped.
                    for (int i = lastPosition + 1; i <= findLastVisibleItemPosition; i++) {
                        View childAt = layoutManager.findViewByPosition(i);
                        if (childAt != null) {
                            // Hides the row and cancels any running animation before the fade
                            // starts.
                            childAt.setAlpha(0);
                            childAt.clearAnimation();
                            float weight;
                            // A larger dy means a faster scroll, which gets a smaller weight and
                            // so shorter fades.
                            if (dy < 50) {
                                weight = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                weight = 1f;
                            } else if (100 <= dy && dy < 150) {
                                weight = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                weight = 0.5f;
                            } else {
                                weight = 0.3f;
                            }
                            // Fade length grows with distance past the old last row: with
                            // lastPosition 5, last visible 8 and dy 30 (weight 1.5), rows 6, 7 and
                            // 8 fade over 200, 425 and 650 ms.
                            childAt.animate()
                                    //时长
                                    .setDuration((int) (((i - lastPosition) - 1) * 150 * weight) + 200)
                                    .alpha(1)
                                    .setInterpolator(new LinearInterpolator());
                        }
                    }
                    // Stores this window so the next event animates only rows beyond it.
                    firstPosition = findFirstVisibleItemPosition;
                    lastPosition = findLastVisibleItemPosition;
                }
            }
        });
    }
    /**
     * Supplies the adapter that setupView attaches during onCreate, before addToolbar,
     * addBottomView, initView and initData run.
     */
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();
}
