package com.belrario.cus.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

/**
 * 两个页签的标题栏（默认“客户动态”“在线咨询”）。点击页签回调 typeListener(1 或 2)，
 * 选中态由调用方通过 initSelectView 设置。
 */
public class CusPageView extends LinearLayout {

    private final TextView[] titles = new TextView[2];
    private final View[] lines = new View[2];
    private final LinearLayout[] tabs = new LinearLayout[2];
    private int normalColor = Color.parseColor("#666666");
    private int selectColor = Color.parseColor("#E03236");
    private float normalSize = 15;
    private float selectSize = 17;
    private boolean lineShow = true;
    private int selectType = 1;
    private PageTitleListener pageTitleListener;

    public CusPageView(Context context) {
        this(context, null);
    }

    public CusPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        String[] texts = {"客户动态", "在线咨询"};
        for (int i = 0; i < 2; i++) {
            final int type = i + 1;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(15), dp(8), dp(15), 0);
            TextView title = new TextView(context);
            title.setText(texts[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            View line = new View(context);
            LayoutParams lineParams = new LayoutParams(dp(20), dp(3));
            lineParams.topMargin = dp(5);
            tab.addView(line, lineParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (pageTitleListener != null) {
                        pageTitleListener.typeListener(type);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tabs[i] = tab;
            titles[i] = title;
            lines[i] = line;
        }
        initSelectView(selectType);
    }

    /**
     * 选中第 type 个页签（1 或 2）
     */
    public void initSelectView(int type) {
        selectType = type;
        for (int i = 0; i < 2; i++) {
            boolean selected = i + 1 == type;
            titles[i].setTextColor(selected ? selectColor : normalColor);
            titles[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : normalSize);
            TextViewUtils.setBoldText(titles[i], selected);
            lines[i].setBackgroundColor(selectColor);
            lines[i].setVisibility(lineShow && selected ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnClickListener(PageTitleListener pageTitleListener) {
        this.pageTitleListener = pageTitleListener;
    }

    public void setKehudongtaiText(String text) {
        titles[0].setText(text);
    }

    public void setZaixianzixunText(String text) {
        titles[1].setText(text);
    }

    public void setTextClolor(int normalColor, int selectColor) {
        this.normalColor = normalColor;
        this.selectColor = selectColor;
        initSelectView(selectType);
    }

    /**
     * 未选中与选中时的字号（sp）
     */
    public void setTextSize(float normalSize, float selectSize) {
        this.normalSize = normalSize;
        this.selectSize = selectSize;
        initSelectView(selectType);
    }

    public void setLineShow(boolean lineShow) {
        this.lineShow = lineShow;
        initSelectView(selectType);
    }

    /**
     * 客户没有在线咨询（无 IM 账号）时隐藏第二个页签
     */
    public void setImGoNo() {
        tabs[1].setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface PageTitleListener {
        void typeListener(int type);
    }
}
