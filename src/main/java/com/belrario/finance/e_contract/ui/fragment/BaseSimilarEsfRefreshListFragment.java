/*
 * A lazily loaded fragment that shows a list inside a shared layout with a toolbar slot, a bottom
 * slot, a refresh layout, a vertical RecyclerView and an empty-state view; subclasses provide the
 * adapter and, if they want, the slot views. onCreateView only inflates the layout, and
 * onViewCreated binds the views, wires the list through setupView and then fills the two slots
 * from addToolbar and addBottomView. A scroll listener fades in the rows that appear below the
 * last remembered visible position during a forward scroll, giving rows further down longer fades.
 * The paging fields and action constants are left for subclasses to use when they request data.
 */
package com.belrario.finance.e_contract.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belrario.base.activity.LazyBaseFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.finance.R;

public abstract class BaseSimilarEsfRefreshListFragment extends LazyBaseFragment {


    protected FrameLayout toolbarContainer;
    protected FrameLayout bottomContainer;
    protected CustomRefreshLayout customRefreshLayout;
    protected RecyclerViewFinal mRecyclerView;
    protected RelativeLayout no_data;
    protected LinearLayoutManager layoutManager;
    /**
     * First page number; pageIndex starts at this value, so pages are counted from 1.
     */
    public static final int PAGEFIRSTINDEX = 1;

    /**
     * Window seen on the last forward scroll; lastPosition is the highest row already faded in,
     * and 0 means no window yet.
     */
    private int firstPosition, lastPosition;
    public static final int ACTION_REFRESH = 1;//请求数据为刷新
    public static final int ACTION_LOADMORE = 2;//请求数据为加载更多


    /**
     * Paging state for subclass loaders: rows per page, the current page and the page count, which
     * stays 0 until set.
     */
    protected int pageSize = 20;
    protected int pageIndex = PAGEFIRSTINDEX;
    protected int totalPage = 0;


    /**
     * Optional header view; null keeps toolbarContainer unchanged, and a view replaces its
     * children.
     */
    public View addToolbar() {
        return null;
    }

    /**
     * Same contract as addToolbar, for bottomContainer.
     */
    public View addBottomView(){
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes attachToRoot false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.layout_common_similaresf_recyclerview,container,false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarContainer = (FrameLayout) view.findViewById(R.id.toolbar_container);
        bottomContainer = (FrameLayout) view.findViewById(R.id.bottom_container);

        customRefreshLayout = (CustomRefreshLayout) view.findViewById(R.id.mCustomRefreshLayout);
        mRecyclerView = (RecyclerViewFinal) view.findViewById(R.id.mRecyclerViewFinal);
        no_data = (RelativeLayout) view.findViewById(R.id.no_data);

        // Needs mRecyclerView bound first; the adapter is attached before the slot views are
        // added.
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
    }

    private void setupView() {
        // Uses the host activity as context and is kept in a field because the scroll listener
        // queries visible positions from it.
        layoutManager = new LinearLayoutManager(getActivity());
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
                    // The first forward scroll only records the rows already on screen, so they
                    // never fade; the following check returns on that event.
                    if (lastPosition == 0) {
                        firstPosition = findFirstVisibleItemPosition;
                        lastPosition = findLastVisibleItemPosition;
                    }
                    // No row beyond the last faded one is visible yet, so nothing is animated.
                    if (lastPosition >= findLastVisibleItemPosition) {
                        return;
                    }
                    int num = setAdapter().getItemCount() - lastPosition;
                    // Loops over the newly revealed positions only; a position without a laid-out
                    // view gives null and is skipped.
                    for (int i = lastPosition + 1; i <= findLastVisibleItemPosition; i++) {
                        View childAt = layoutManager.findViewByPosition(i);
                        if (childAt != null) {
                            // Starts each row fully transparent and cancels any earlier animation
                            // on it.
                            childAt.setAlpha(0);
                            childAt.clearAnimation();
                            float weight;
                            // The weight drops as dy rises (1.5 below 50 down to 0.3 from 200), so
                            // fast scrolls fade rows more quickly.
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
                            // For example, with lastPosition 10, last visible 12 and dy 120
                            // (weight 0.7), row 11 fades over 200 ms and row 12 over 305 ms, since
                            // 150 × 0.7 = 105.
                            childAt.animate()
                                    //时长
                                    .setDuration((int) (((i - lastPosition) - 1) * 150 * weight) + 200)
                                    .alpha(1)
                                    .setInterpolator(new LinearInterpolator());
                        }
                    }
                    // Saves the current window so later events animate only rows below it.
                    firstPosition = findFirstVisibleItemPosition;
                    lastPosition = findLastVisibleItemPosition;
                }
            }
        });
    }
    /**
     * Supplies the adapter that setupView attaches from onViewCreated, before the toolbar and
     * bottom views are added.
     */
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();
}
