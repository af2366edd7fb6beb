/*
 * Abstract base for a list screen with a title bar, a refresh layout, a RecyclerView and a frame
 * for an empty-state message. onCreateView inflates the layout and binds the views. It sets fixed
 * texts on the right action and the title and hides the header block. It then gives the
 * RecyclerView a vertical LinearLayoutManager, the subclass adapter and a scroll listener, and
 * only after that calls initData. While the user scrolls down, the listener fades in rows that
 * have not been shown before. Subclasses supply initData, loadData and setAdapter, and call
 * showNoData or closeNoData to toggle the empty-state frame.
 */
package com.belrario.basicui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragment;
import com.belrario.basicui.R;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;

/**
 * 基本信息列表
 */
public abstract class BasicListFragment extends BasicFragment {
    /**
     * basic ui obj
     */
    protected View title_layout;
    protected ImageView leftBtn;
    protected TextView rightTextView;

    protected TextView topTitle;
    protected ImageView rightBtn;
    protected RelativeLayout rlHeader;
    protected View mTopline;
    protected CustomRefreshLayout customRefreshLayout;
    protected RecyclerViewFinal recyclerView;
    protected FrameLayout noDataFLayout;
    protected LinearLayoutManager layoutManager;
    protected TextView tipsView;
    /**
     * The visible range recorded after the last downward scroll that showed new rows; lastPosition
     * only grows, because upward scrolls never update it.
     */
    private int firstPosition;
    private int lastPosition;
    public View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the inflated layout is not attached here, and its root's layout_
        // attributes are not resolved against the container.
        view = inflater.inflate(R.layout.activity_basic_list, null);
        // getActivity() returns null when the fragment is not attached, so this holds the host
        // activity only as of view creation.
        context = getActivity();
        initView(view);
        return view;
    }
    private Context context;

    private void initView(View view) {

        title_layout = view.findViewById(R.id.title_layout);
        leftBtn = (ImageView) view.findViewById(R.id.leftBtn);
        rightTextView = (TextView) view.findViewById(R.id.rightTextView);
        rightTextView.setText("写跟进");
        topTitle = (TextView) view.findViewById(R.id.topTitle);
        topTitle.setText("跟进");
        rightBtn = (ImageView) view.findViewById(R.id.rightBtn);
        customRefreshLayout = (CustomRefreshLayout) view.findViewById(R.id.srf_list);
        recyclerView = (RecyclerViewFinal) view.findViewById(R.id.listview);
        tipsView = (TextView) view.findViewById(R.id.tipsView);
        noDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        rlHeader = (RelativeLayout) view.findViewById(R.id.top_title_layout_main);
        // Only the block with id top_title_layout_main is hidden; title_layout and its buttons
        // stay bound.
        rlHeader.setVisibility(View.GONE);
        mTopline = view.findViewById(R.id.topline);
        // setupView needs recyclerView bound above, and initData runs last, before onCreateView
        // returns, so subclasses see every view field set.
        setupView();
        initData();
    }

    protected abstract void initData();

    protected abstract void loadData();


    private void setupView() {

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // This tells RecyclerView that adapter content changes do not change its own size, so it
        // can skip relayout of itself on updates.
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
                // Only downward scrolls (positive dy) can reveal rows that have not been shown
                // yet.
                if (dy > 0) {
                    int firstpo = layoutManager.findFirstVisibleItemPosition();
                    int lastpo = layoutManager.findLastVisibleItemPosition();
                    // While lastPosition is still 0, the current window becomes the baseline;
                    // lastpo then equals lastPosition, so the check below returns and the first
                    // scroll animates nothing.
                    if (lastPosition == 0) {
                        firstPosition = firstpo;
                        lastPosition = lastpo;
                    }

                    // No row past the furthest one already shown, for example after scrolling back
                    // up, so there is nothing to fade in.
                    if (lastPosition >= lastpo) {
                        return;
                    }

                    int remainPosiont = setAdapter().getItemCount() - lastPosition;

                    // 新出现的条目依次淡入，滑动越快动画越短
                    for (int i = lastPosition; i < lastpo; i++) {
                        int index = i;
                        // The loop index runs from lastPosition to lastpo - 1 and each index is
                        // offset by one, so rows lastPosition + 1 through lastpo are faded in.
                        int itemPos = index + 1;//item的位置
                        View itemView = layoutManager.findViewByPosition(itemPos);
                        // A row with no laid-out view at this moment is skipped and keeps its
                        // current alpha.
                        if (itemView != null) {
                            itemView.setAlpha(0);
                            itemView.clearAnimation();
                            int duration = 0;
                            // The delay step grows with the row's offset and shrinks as dy grows;
                            // e.g. lastPosition 5, lastpo 8, dy 30 gives 200, 425 and 650 ms,
                            // while dy 250 gives 200, 245 and 290 ms.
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

                    // Recording lastpo here means the next scroll animates only rows beyond this
                    // one.
                    firstPosition = firstpo;
                    lastPosition = lastpo;

                }
            }
        });
    }

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    protected void showNoData(String tips) {
        FragmentActivity activity = getActivity();
        // Called after the fragment is detached, this does nothing.
        if (activity == null) return;

        View view = LayoutInflater.from(activity).inflate(R.layout.view_no_data, null);
        TextView tipsView = (TextView) view.findViewById(R.id.nodatatips);

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the built-in default
        // message.
        tips = TextUtils.isEmpty(tips) ? "暂无记录":tips;

        tipsView.setText(tips);
        // The list's visibility is not changed, so the list and the message frame can show
        // together.
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    protected void closeNoData() {
        // The frame is only hidden; its children and the list's visibility are left unchanged.
        noDataFLayout.setVisibility(View.GONE);
    }
}
