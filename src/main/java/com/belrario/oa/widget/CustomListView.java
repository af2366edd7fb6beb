package com.belrario.oa.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh at the top and load-more at the bottom. The refresh header is
 * always the first row, so adapter positions are one lower than the positions this list reports.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    /**
     * The header follows the finger at half its speed.
     */
    private static final int RATIO = 2;

    private LinearLayout mHeadView;
    private ProgressBar mHeadProgress;
    private TextView mHeadText;
    private int mHeadHeight;

    private LinearLayout mFootContainer;
    private TextView mFootText;

    private int mState = DONE;
    private int mStartY;
    private boolean mRecording;
    private boolean mCanRefresh = true;
    private boolean mCanLoadMore = false;
    private boolean mLoadingMore;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int pad = dp(context, 12);
        mHeadView = new LinearLayout(context);
        mHeadView.setOrientation(LinearLayout.HORIZONTAL);
        mHeadView.setGravity(Gravity.CENTER);
        mHeadView.setPadding(0, pad, 0, pad);
        mHeadProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeadProgress.setVisibility(View.GONE);
        mHeadView.addView(mHeadProgress);
        mHeadText = newText(context, "下拉刷新");
        mHeadView.addView(mHeadText);
        mHeadView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeadHeight = mHeadView.getMeasuredHeight();
        setHeadTop(-mHeadHeight);
        addHeaderView(mHeadView, null, false);

        mFootContainer = new LinearLayout(context);
        mFootContainer.setGravity(Gravity.CENTER);
        mFootText = newText(context, "加载更多");
        mFootText.setPadding(0, pad, 0, pad);
        mFootText.setVisibility(View.GONE);
        mFootText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        mFootContainer.addView(mFootText);
        addFooterView(mFootContainer, null, false);

        setOnScrollListener(this);
    }

    private static TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setHeadTop(int top) {
        mHeadView.setPadding(mHeadView.getPaddingLeft(), top, mHeadView.getPaddingRight(), mHeadView.getPaddingBottom());
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.mCanRefresh = canRefresh;
    }

    /**
     * Shows or hides the load-more row.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.mCanLoadMore = canLoadMore;
        mFootText.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
        if (!mLoadingMore) {
            mFootText.setText("加载更多");
        }
    }

    /**
     * Shows the refreshing header and asks the listener for fresh data, as a completed pull does.
     */
    public void toRefresh() {
        mState = REFRESHING;
        updateHead();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        mState = DONE;
        updateHead();
    }

    public void onLoadMoreComplete() {
        mLoadingMore = false;
        mFootText.setText("加载更多");
    }

    private void loadMore() {
        if (!mCanLoadMore || mLoadingMore || mState == REFRESHING || mLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        mFootText.setText("正在加载...");
        mLoadMoreListener.onLoadMore();
    }

    private void updateHead() {
        switch (mState) {
            case PULL_TO_REFRESH:
                mHeadProgress.setVisibility(View.GONE);
                mHeadText.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                mHeadProgress.setVisibility(View.GONE);
                mHeadText.setText("松开刷新");
                break;
            case REFRESHING:
                setHeadTop(0);
                mHeadProgress.setVisibility(View.VISIBLE);
                mHeadText.setText("正在刷新...");
                break;
            default:
                setHeadTop(-mHeadHeight);
                mHeadProgress.setVisibility(View.GONE);
                mHeadText.setText("下拉刷新");
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCanRefresh && mState != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getFirstVisiblePosition() == 0) {
                        mRecording = true;
                        mStartY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) ev.getY();
                    if (!mRecording && getFirstVisiblePosition() == 0) {
                        mRecording = true;
                        mStartY = y;
                    }
                    if (mRecording) {
                        int offset = (y - mStartY) / RATIO;
                        if (offset > 0) {
                            setHeadTop(offset - mHeadHeight);
                            mState = offset >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                            updateHead();
                            setSelection(0);
                            return true;
                        } else if (mState != DONE) {
                            mState = DONE;
                            updateHead();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mRecording = false;
                    if (mState == RELEASE_TO_REFRESH) {
                        toRefresh();
                    } else if (mState == PULL_TO_REFRESH) {
                        mState = DONE;
                        updateHead();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
