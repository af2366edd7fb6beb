package com.common.ui.library.widget.SwipeToLoadLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and pull-to-load-more around one scrolling child (the target). Pulling down at
 * the top and letting go far enough refreshes; pulling up at the bottom reveals the
 * SwipeLoadMoreFooterLayout child and, past its height, loads more. setRefreshing(true) and
 * setLoadingMore(true) start the same from code; false ends them.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    private View target;
    private SwipeLoadMoreFooterLayout footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private int status = STATUS_DEFAULT;
    private int offset;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private final int refreshTriggerOffset;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshTriggerOffset = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private void findChildren() {
        target = null;
        footer = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeLoadMoreFooterLayout) {
                footer = (SwipeLoadMoreFooterLayout) child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            measureChild(footer, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (footer != null) {
            int footerTop = getMeasuredHeight() - getPaddingBottom() + Math.min(0, offset);
            footer.layout(left, footerTop, left + footer.getMeasuredWidth(), footerTop + footer.getMeasuredHeight());
        }
    }

    private boolean canRefresh() {
        return onRefreshListener != null && target != null && !target.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        return onLoadMoreListener != null && footer != null && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (status != STATUS_DEFAULT) {
                    return status == STATUS_SWIPING_REFRESH || status == STATUS_SWIPING_LOAD_MORE;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh()) {
                    status = STATUS_SWIPING_REFRESH;
                    lastY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && canLoadMore()) {
                    status = STATUS_SWIPING_LOAD_MORE;
                    lastY = ev.getY();
                    footer.onPrepare();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) ((event.getY() - lastY) * DRAG_RATE);
                lastY += dy / DRAG_RATE;
                if (status == STATUS_SWIPING_REFRESH) {
                    setOffset(Math.max(0, offset + dy));
                } else if (status == STATUS_SWIPING_LOAD_MORE) {
                    setOffset(Math.min(0, offset + dy));
                    footer.onMove(offset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == STATUS_SWIPING_REFRESH) {
                    status = STATUS_DEFAULT;
                    if (offset >= refreshTriggerOffset) {
                        setRefreshing(true);
                    }
                    animateOffsetTo(0, null);
                } else if (status == STATUS_SWIPING_LOAD_MORE) {
                    footer.onRelease();
                    status = STATUS_DEFAULT;
                    if (-offset >= footerHeight() && footerHeight() > 0) {
                        setLoadingMore(true);
                    } else {
                        animateOffsetTo(0, new Runnable() {
                            @Override
                            public void run() {
                                footer.onReset();
                            }
                        });
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    private void animateOffsetTo(int to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == to) {
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
                if (footer != null && offset < 0) {
                    footer.onMove(offset, status != STATUS_LOADING_MORE, true);
                }
            }
        });
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status == STATUS_REFRESHING || onRefreshListener == null) {
                return;
            }
            status = STATUS_REFRESHING;
            onRefreshListener.onRefresh();
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
            animateOffsetTo(0, null);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status == STATUS_LOADING_MORE || onLoadMoreListener == null || footer == null) {
                return;
            }
            status = STATUS_LOADING_MORE;
            setOffset(-footerHeight());
            footer.onLoadMore();
            onLoadMoreListener.onLoadMore();
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_DEFAULT;
            footer.onComplete();
            animateOffsetTo(0, new Runnable() {
                @Override
                public void run() {
                    footer.onReset();
                }
            });
        }
    }
}
