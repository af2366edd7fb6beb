package com.belrario.basicui.widget.StackCardsView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 层叠卡片：最上面一张可以左右滑走，下面最多再露出两张
 */
public class StackCardsView extends FrameLayout {

    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;

    private static final int MAX_VISIBLE = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final int ANIMATE_DURATION = 250;

    private Adapter mAdapter;
    private final List<OnCardSwipedListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mAnimating;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mStackCardsView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mStackCardsView = this;
        }
        refreshCards();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * 把最上面的卡片按方向移走
     *
     * @param direction SWIPE_LEFT 或 SWIPE_RIGHT
     */
    public void removeCover(int direction) {
        View top = getTopCard();
        if (top == null || mAnimating) {
            return;
        }
        animateOut(top, direction);
    }

    private View getTopCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    void refreshCards() {
        if (mAnimating) {
            return;
        }
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
        // 下层的卡片先加入，最上面的卡片最后加入
        for (int i = count - 1; i >= 0; i--) {
            View card = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = card.getLayoutParams();
            LayoutParams lp = params == null
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(params);
            addView(card, lp);
            float scale = 1 - SCALE_STEP * i;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setPivotY(0);
            card.setTranslationY(i * getResources().getDisplayMetrics().density * 8);
            card.setTranslationX(0);
            card.setRotation(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mAnimating && getTopCard() != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = getTopCard();
        if (top == null || mAnimating) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    top.setTranslationX(dx);
                    float progress = Math.min(1f, Math.abs(dx) / (getWidth() / 2f));
                    top.setRotation(mAdapter.getMaxRotation(0) * progress * Math.signum(dx));
                    for (OnCardSwipedListener listener : mListeners) {
                        listener.onCardScrolled(top, progress, dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float offset = top.getTranslationX();
                    if (Math.abs(offset) > getWidth() / 3f) {
                        animateOut(top, offset < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
                    } else {
                        top.animate().translationX(0).rotation(0).setDuration(ANIMATE_DURATION).setListener(null).start();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void animateOut(final View card, final int direction) {
        mAnimating = true;
        float target = direction == SWIPE_LEFT ? -getWidth() * 1.5f : getWidth() * 1.5f;
        card.animate().translationX(target)
                .rotation((direction == SWIPE_LEFT ? -1 : 1) * (mAdapter == null ? 0 : mAdapter.getMaxRotation(0)))
                .setDuration(ANIMATE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        card.animate().setListener(null);
                        mAnimating = false;
                        removeView(card);
                        for (OnCardSwipedListener listener : new ArrayList<>(mListeners)) {
                            listener.onCardDismiss(direction);
                        }
                        refreshCards();
                    }
                }).start();
    }

    /**
     * 卡片数据源，第 0 项为最上面的卡片
     */
    public abstract static class Adapter {

        StackCardsView mStackCardsView;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * 拖动时卡片的最大旋转角度
         */
        public int getMaxRotation(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (mStackCardsView != null) {
                mStackCardsView.refreshCards();
            }
        }

        public void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public interface OnCardSwipedListener {
        /**
         * @param direction 滑走的方向
         */
        void onCardDismiss(int direction);

        void onCardScrolled(View view, float progress, int direction);
    }
}
