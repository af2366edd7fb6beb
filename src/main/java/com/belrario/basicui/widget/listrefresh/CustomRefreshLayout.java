package com.belrario.basicui.widget.listrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新布局。包住一个内容视图（列表等），内容到顶后继续下拉会把头部视图拉出来，
 * 超过头部高度松手即进入刷新状态并回调 onRefresh。
 * setRefreshing(true) 在未刷新时同样进入刷新状态并回调 onRefresh。
 */
public class CustomRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATE_DURATION = 250;

    private View mTarget;
    private View mHeaderView;
    private DefaultHeaderView mDefaultHeader;
    private OnPullRefreshListener mListener;

    private boolean mRefreshing;
    /**
     * 正在加载更多，此时不响应下拉
     */
    private boolean mLoadMore;
    /**
     * 1：内容视图是一个容器，是否到顶由里面可滚动的子视图决定
     */
    private int mFromType;

    private int mOffset;
    private final int mTouchSlop;
    private final int mDefaultHeaderHeight;
    private float mInitialDownY;
    private float mInitialMotionY;
    private boolean mIsBeingDragged;
    private boolean mPullEnable;
    private ValueAnimator mAnimator;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeaderHeight = dp2px(50);
        mDefaultHeader = new DefaultHeaderView(context);
        mHeaderView = mDefaultHeader;
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        if (headerView == null) {
            return;
        }
        removeView(mHeaderView);
        mDefaultHeader = null;
        mHeaderView = headerView;
        if (headerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshing) {
                return;
            }
            mRefreshing = true;
            updateDefaultHeader();
            animateOffsetTo(getHoldOffset());
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else {
            mRefreshing = false;
            mPullEnable = false;
            updateDefaultHeader();
            animateOffsetTo(0);
        }
    }

    /**
     * 松手触发刷新需要的下拉距离
     */
    private int getRefreshHeight() {
        return Math.max(mHeaderView.getMeasuredHeight(), mDefaultHeaderHeight);
    }

    /**
     * 刷新时头部露出的高度
     */
    private int getHoldOffset() {
        int height = mHeaderView.getMeasuredHeight();
        if (height == 0 && mDefaultHeader != null) {
            return mDefaultHeaderHeight;
        }
        return height;
    }

    private void ensureTarget() {
        if (mTarget != null && mTarget.getParent() == this) {
            return;
        }
        mTarget = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mTarget = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        ensureTarget();
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (mTarget != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int headerHeight = mHeaderView.getMeasuredHeight();
        mHeaderView.layout(left, top + mOffset - headerHeight, left + mHeaderView.getMeasuredWidth(), top + mOffset);
        if (mTarget != null) {
            mTarget.layout(left, top + mOffset, left + mTarget.getMeasuredWidth(), top + mOffset + mTarget.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        ensureTarget();
        return mTarget != null && canScrollUp(mTarget);
    }

    private boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (mFromType == 1 && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadMore || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragging(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void startDragging(float y) {
        if (!mIsBeingDragged && y - mInitialDownY > mTouchSlop) {
            mIsBeingDragged = true;
            mInitialMotionY = mInitialDownY + mTouchSlop;
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragging(ev.getY());
                if (mIsBeingDragged) {
                    int distance = (int) Math.max(0, (ev.getY() - mInitialMotionY) * DRAG_RATE);
                    setOffset(distance);
                    if (mListener != null) {
                        mListener.onPullDistance(distance);
                    }
                    boolean enable = distance >= getRefreshHeight();
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        updateDefaultHeader();
                        if (mListener != null) {
                            mListener.onPullEnable(enable);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mOffset >= getRefreshHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing(true);
                    } else {
                        mPullEnable = false;
                        updateDefaultHeader();
                        animateOffsetTo(0);
                    }
                }
                return false;
            default:
                return true;
        }
    }

    private void setOffset(int offset) {
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        requestLayout();
        invalidate();
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATE_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private void updateDefaultHeader() {
        if (mDefaultHeader == null) {
            return;
        }
        if (mRefreshing) {
            mDefaultHeader.showRefreshing();
        } else if (mPullEnable) {
            mDefaultHeader.showRelease();
        } else {
            mDefaultHeader.showPull();
        }
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 默认头部：进度圈加提示文字
     */
    private class DefaultHeaderView extends LinearLayout {
        private final ProgressBar mProgressBar;
        private final TextView mTvTip;

        DefaultHeaderView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setMinimumHeight(mDefaultHeaderHeight);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            LayoutParams lp = new LayoutParams(dp2px(18), dp2px(18));
            lp.rightMargin = dp2px(8);
            addView(mProgressBar, lp);
            mTvTip = new TextView(context);
            mTvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTvTip.setTextColor(Color.parseColor("#999999"));
            addView(mTvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            showPull();
        }

        void showPull() {
            mProgressBar.setVisibility(GONE);
            mTvTip.setText("下拉刷新");
        }

        void showRelease() {
            mProgressBar.setVisibility(GONE);
            mTvTip.setText("松开刷新");
        }

        void showRefreshing() {
            mProgressBar.setVisibility(VISIBLE);
            mTvTip.setText("正在刷新...");
        }
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }
}
