package com.netease.nim.uikit.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行文字轮流向上滚动显示
 */
public class AutoVerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 300;

    private final List<String> data = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                index = (index + 1) % data.size();
                setText(data.get(index));
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoVerticalTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    /**
     * 设置要轮播的文字，从第一行开始
     */
    public void setData(List<String> list) {
        handler.removeCallbacks(next);
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        index = 0;
        setCurrentText(data.isEmpty() ? "" : data.get(0));
        if (data.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
