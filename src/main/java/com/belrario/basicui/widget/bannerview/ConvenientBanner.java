package com.belrario.basicui.widget.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrario.basicui.widget.bannerview.holder.CBViewHolderCreator;
import com.belrario.basicui.widget.bannerview.holder.Holder;
import com.belrario.basicui.widget.bannerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：可循环、可自动翻页，底部居中显示页码圆点
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * 循环时页数放大的倍数，起始页放在中间
     */
    private static final int LOOP_MULTIPLE = 300;

    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private final List<ImageView> mPointViews = new ArrayList<>();
    private final List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private OnItemClickListener mOnItemClickListener;
    private BannerAdapter mAdapter;
    private int[] mPageIndicatorId;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mAutoTurningTime;

    private final Runnable mAdSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mAdapter != null && mAdapter.getCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                postDelayed(mAdSwitchTask, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp2px(8);
        addView(mPointContainer, pointParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(toRealPosition(position));
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mAdapter = new BannerAdapter();
        mViewPager.setAdapter(mAdapter);
        resetCurrentItem();
        if (mPageIndicatorId != null) {
            setPageIndicator(mPageIndicatorId);
        }
        return this;
    }

    /**
     * @param pageIndicatorId 未选中、选中两张圆点图片
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        mPageIndicatorId = pageIndicatorId;
        mPointContainer.removeAllViews();
        mPointViews.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp2px(3);
            params.rightMargin = dp2px(3);
            mPointContainer.addView(point, params);
            mPointViews.add(point);
        }
        updatePoints(toRealPosition(mViewPager.getCurrentItem()));
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public void setPointViewVisible(boolean visible) {
        mPointContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCanLoop(boolean canLoop) {
        if (mCanLoop == canLoop) {
            return;
        }
        int realPosition = toRealPosition(mViewPager.getCurrentItem());
        mCanLoop = canLoop;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(startPosition() + realPosition, false);
        }
    }

    public boolean isTurning() {
        return mTurning;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 翻页间隔（毫秒）
     */
    public void startTurning(long autoTurningTime) {
        stopTurning();
        mAutoTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mAdSwitchTask, autoTurningTime);
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mAdSwitchTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAdSwitchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mAdSwitchTask);
            postDelayed(mAdSwitchTask, mAutoTurningTime);
        }
    }

    private boolean isLooping() {
        return mCanLoop && mDatas.size() > 1;
    }

    private int startPosition() {
        return isLooping() ? mDatas.size() * (LOOP_MULTIPLE / 2) : 0;
    }

    private void resetCurrentItem() {
        mViewPager.setCurrentItem(startPosition(), false);
        updatePoints(0);
    }

    private int toRealPosition(int position) {
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    private void updatePoints(int realPosition) {
        if (mPageIndicatorId == null || mPageIndicatorId.length < 2) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == realPosition ? mPageIndicatorId[1] : mPageIndicatorId[0]);
        }
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? mDatas.size() * LOOP_MULTIPLE : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            View view = LayoutInflater.from(container.getContext()).inflate(mHolderCreator.getLayoutId(), container, false);
            Holder holder = mHolderCreator.createHolder(view);
            holder.updateUI(mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
