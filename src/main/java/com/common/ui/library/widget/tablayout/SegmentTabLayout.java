package com.common.ui.library.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.listener.OnTabSelectListener;
import com.common.ui.library.widget.tablayout.utils.UnreadMsgUtils;
import com.common.ui.library.widget.tablayout.widget.MsgView;

/**
 * Segmented tabs of equal width in a rounded frame; the current one is filled. A tap on a tab
 * makes it current and tells the listener; setCurrentTab changes it silently. Each tab can show an
 * unread dot at its top right.
 */
public class SegmentTabLayout extends FrameLayout {

    private static final int COLOR_INDICATOR = 0xFFE03236;

    private final LinearLayout tabsContainer;
    private final float density;
    private String[] titles = new String[0];
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setCornerRadius(4 * density);
        frame.setStroke(Math.max(1, (int) density), COLOR_INDICATOR);
        tabsContainer.setBackgroundDrawable(frame);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        tabsContainer.removeAllViews();
        for (int i = 0; i < this.titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(this.titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (10 * density);
            title.setPadding(pad, pad / 2, pad, pad / 2);
            tab.addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MsgView msgView = new MsgView(getContext());
            msgView.setVisibility(View.GONE);
            tab.addView(msgView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= this.titles.length) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setBackgroundColor(selected ? COLOR_INDICATOR : Color.TRANSPARENT);
            ((TextView) tab.getChildAt(0)).setTextColor(selected ? Color.WHITE : COLOR_INDICATOR);
        }
    }

    private MsgView msgViewAt(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (MsgView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    public void showDot(int position) {
        UnreadMsgUtils.show(msgViewAt(position), 0);
    }

    public void hideMsg(int position) {
        MsgView msgView = msgViewAt(position);
        if (msgView != null) {
            msgView.setVisibility(View.GONE);
        }
    }
}
