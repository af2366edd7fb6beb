/*
 * Abstract base for a list screen with no title bar: a refresh layout, a RecyclerView and a frame
 * for an empty-state message. onCreateView inflates the layout, binds the three views, sets up the
 * RecyclerView with a vertical LinearLayoutManager, the subclass adapter and a fade-in scroll
 * listener, and then calls initData. Subclasses provide initData, loadData and setAdapter.
 * showNoData and closeNoData swap between the list and the message frame.
 */
package com.belrario.basicui.fragment;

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
import android.widget.TextView;

import com.belrario.base.activity.BasicFragment;
import com.belrario.basicui.R;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;

/**
 * 基本信息列表
 */
public abstract class BasicListNoTitleFragment extends BasicFragment {
    /**
     * basic ui obj
     */
    protected CustomRefreshLayout customRefreshLayout;
    protected RecyclerViewFinal recyclerView;
    protected FrameLayout mNoDataFLayout;

    protected LinearLayoutManager layoutManager;

    /**
     * The visible range after the last downward scroll that showed new rows; lastPosition never
     * decreases, so rows above it are not animated again.
     */
    private int firstPosition;
    private int lastPosition;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_basic_list_no_title, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        customRefreshLayout = (CustomRefreshLayout) view.findViewById(R.id.srf_list);

        recyclerView = (RecyclerViewFinal) view.findViewById(R.id.listview);

        mNoDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        setupView();

        // initData runs after the adapter and listener are in place and before onCreateView
        // returns.
        initData();
    }

    protected abstract void initData();

    protected abstract void loadData();


    private void setupView() {

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size is declared independent of adapter changes, which lets it
        // skip relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(setAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward or zero scrolls leave the recorded range untouched.
                if (dy > 0) {
                    int firstpo = layoutManager.findFirstVisibleItemPosition();
                    int lastpo = layoutManager.findLastVisibleItemPosition();
                    // The first downward scroll only records the visible window as a baseline; the
                    // check below then returns because lastPosition equals lastpo.
                    if (lastPosition == 0) {
                        firstPosition = firstpo;
                        lastPosition = lastpo;
                    }

                    // Nothing lies past the furthest row already shown, for example while
                    // scrolling back down after an upward scroll.
                    if (lastPosition >= lastpo) {
                        return;
                    }

                    int remainPosiont = setAdapter().getItemCount() - lastPosition;

                    // 新出现的条目依次淡入，滑动越快动画越短
                    for (int i = lastPosition; i < lastpo; i++) {
                        int index = i;
                        // Offset by one, so rows lastPosition + 1 through lastpo are the ones
                        // faded in; rows not laid out return null and are skipped.
                        int itemPos = index + 1;//item的位置
                        View itemView = layoutManager.findViewByPosition(itemPos);
                        if (itemView != null) {
                            itemView.setAlpha(0);
                            itemView.clearAnimation();
                            int duration = 0;
                            // Each later row starts its fade a step later, and faster scrolls
                            // shorten the step; e.g. with dy 120 and three new rows the durations
                            // are 200, 305 and 410 ms.
                            if (dy < 50) {
                                duration = (int) ((index - lastPosition) * 150 * 1.5f) + 200;
                            } else if (50 <= dy && dy < 100) {
                                duration = (index - lastPosition) * 150 + 200;
                            } else if (100 <= dy && dy < 150) {
                                duration = (int) ((index - lastPosition) * 150 * 0.7f) + 200;
                            } else if (150 <= dy && dy < 200) {
                                duration = (int) ((index - lastPosition) * 150 * 0.5f) + 200;
                            } else {
                                duration = (int) ((index - lastPosition) * 150 * 0.3f) + 200;
                            }

                            itemView.animate()
                                    .setDuration(duration)
                                    .alpha(1)
                                    .setInterpolator(new LinearInterpolator());
                        }
                    }

                    firstPosition = firstpo;
                    lastPosition = lastpo;

                }
            }
        });
    }

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    /**
     * The tips text is shown exactly as passed, in place of any earlier tips view. The list is
     * hidden while the message shows.
     */
    protected void showNoData(String tips) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);
        TextView tipsView = (TextView) view.findViewById(R.id.nodatatips);
        tipsView.setText(tips);
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(view);
        mNoDataFLayout.setVisibility(View.VISIBLE);

        recyclerView.setVisibility(View.GONE);
    }

    /**
     * The inflated tips view stays inside the frame until the next showNoData call removes it.
     */
    protected void closeNoData() {
        mNoDataFLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
