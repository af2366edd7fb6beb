package com.belrario.basicui.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单：顶部一排标签，点击标签在内容区上方展开对应的下拉视图。
 * 标签之间有分隔线，位置参数是标签在标签栏中的子视图下标（第 n 个标签为 2n）；
 * setSelect 的位置是标签序号。
 */
public class DropDownMenu extends LinearLayout {

    /**
     * 当前展开的标签位置，-1 表示没有展开
     */
    private int current_tab_position = -1;
    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private MenuOnItemClickListener onItemClickListener;
    /**
     * 每个标签收起时是否保持选中颜色
     */
    private final List<Boolean> isSelect = new ArrayList<>();
    /**
     * 第一个标签初始为选中状态
     */
    private boolean optionFirst = true;
    /**
     * 标签之间是否有分隔线
     */
    protected boolean hasDivider = true;

    private int dividerColor = 0xffcccccc;
    private int textSelectedColor = Color.parseColor("#E03236");
    private int textUnselectedColor = 0xff333333;
    private int maskColor = 0x88888888;
    private int menuTextSize;
    private int menuSelectedIcon;
    private int menuUnselectedIcon;
    private float menuHeighPercent = 0.5f;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        menuTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xffeeeeee);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, textSelectedColor);
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textUnselectedColor);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, menuTextSize);
        menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, 0);
        menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, 0);
        menuHeighPercent = a.getFloat(R.styleable.DropDownMenu_ddmenuMenuHeightPercent, menuHeighPercent);
        a.recycle();

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View underlineView = new View(context);
        underlineView.setBackgroundColor(underlineColor);
        addView(underlineView, new LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(0.5f)));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 第一个标签初始是否为选中状态，需在 setDropDownMenu 之前调用
     */
    public void setOptionFirst(boolean optionFirst) {
        this.optionFirst = optionFirst;
    }

    /**
     * @param tabTexts    标签文字
     * @param popupViews  每个标签的下拉视图，个数与标签相同
     * @param contentView 内容视图
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        isSelect.clear();
        current_tab_position = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            isSelect.add(i == 0 && optionFirst);
            addTab(tabTexts, i);
        }

        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getPopupHeight()));
        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            if (popupView.getParent() instanceof ViewGroup) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int getPopupHeight() {
        return (int) (DeviceUtils.getScreenSize(getContext()).y * menuHeighPercent);
    }

    /**
     * 下拉视图高度占满内容区
     */
    public void setMaxHight() {
        if (popupMenuViews != null) {
            popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 下拉视图恢复默认高度
     */
    public void setHight() {
        if (popupMenuViews != null) {
            popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getPopupHeight()));
        }
    }

    private void addTab(List<String> tabTexts, int i) {
        final RelativeLayout tabView = new RelativeLayout(getContext());
        tabView.setGravity(Gravity.CENTER);
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        textView.setText(tabTexts.get(i));
        textView.setPadding(dpTpPx(5), dpTpPx(12), dpTpPx(5), dpTpPx(12));
        textView.setCompoundDrawablePadding(dpTpPx(4));
        tabView.addView(textView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabMenuView.addView(tabView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        paintTab(tabMenuView.getChildCount() - 1, isSelect.get(i), false);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tabView);
            }
        });
        if (hasDivider && i < tabTexts.size() - 1) {
            View divider = new View(getContext());
            divider.setBackgroundColor(dividerColor);
            LayoutParams lp = new LayoutParams(dpTpPx(0.5f), dpTpPx(14));
            lp.gravity = Gravity.CENTER_VERTICAL;
            tabMenuView.addView(divider, lp);
        }
    }

    private int step() {
        return hasDivider ? 2 : 1;
    }

    private TextView getTabTextView(int childIndex) {
        View tab = tabMenuView.getChildAt(childIndex);
        if (tab instanceof RelativeLayout && ((RelativeLayout) tab).getChildAt(0) instanceof TextView) {
            return (TextView) ((RelativeLayout) tab).getChildAt(0);
        }
        return null;
    }

    private void paintTab(int childIndex, boolean selected, boolean open) {
        TextView textView = getTabTextView(childIndex);
        if (textView == null) {
            return;
        }
        textView.setTextColor(selected || open ? textSelectedColor : textUnselectedColor);
        int icon = open ? menuSelectedIcon : menuUnselectedIcon;
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon), null);
    }

    private boolean isTabSelected(int childIndex) {
        int index = childIndex / step();
        return index >= 0 && index < isSelect.size() && isSelect.get(index);
    }

    /**
     * 设置当前展开标签的文字
     */
    public void setTabText(String text) {
        if (current_tab_position == -1) {
            return;
        }
        TextView textView = getTabTextView(current_tab_position);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 设置标签文字，颜色按该标签的选中状态
     *
     * @param position 标签的子视图下标
     */
    public void setTabTextPostion(String text, int position) {
        TextView textView = getTabTextView(position);
        if (textView != null) {
            textView.setText(text);
            paintTab(position, isTabSelected(position), position == current_tab_position);
        }
    }

    /**
     * 设置标签文字并以选中颜色显示
     *
     * @param position 标签的子视图下标
     */
    public void setSelectedTabTextPostion(String text, int position) {
        TextView textView = getTabTextView(position);
        if (textView != null) {
            textView.setText(text);
            paintTab(position, true, position == current_tab_position);
        }
    }

    /**
     * 设置标签收起时是否保持选中颜色
     *
     * @param position 标签序号
     */
    public void setSelect(int position, boolean select) {
        if (position >= 0 && position < isSelect.size()) {
            isSelect.set(position, select);
            int childIndex = position * step();
            if (childIndex != current_tab_position) {
                paintTab(childIndex, select, false);
            }
        }
    }

    public void setOnClick(MenuOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected LinearLayout getTabMenu() {
        return tabMenuView;
    }

    /**
     * 收起下拉视图
     */
    public void closeMenu() {
        if (current_tab_position == -1) {
            return;
        }
        int position = current_tab_position;
        current_tab_position = -1;
        paintTab(position, isTabSelected(position), false);
        popupMenuViews.getChildAt(position / step()).setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        maskView.setVisibility(GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
    }

    private void switchMenu(View target) {
        for (int i = 0; i < tabMenuView.getChildCount(); i += step()) {
            if (target != tabMenuView.getChildAt(i)) {
                continue;
            }
            if (current_tab_position == i) {
                closeMenu();
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(2, i);
            }
            int previous = current_tab_position;
            if (previous != -1) {
                paintTab(previous, isTabSelected(previous), false);
                popupMenuViews.getChildAt(previous / step()).setVisibility(GONE);
            } else {
                popupMenuViews.setVisibility(VISIBLE);
                popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                maskView.setVisibility(VISIBLE);
                maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
            }
            popupMenuViews.getChildAt(i / step()).setVisibility(VISIBLE);
            current_tab_position = i;
            paintTab(i, isTabSelected(i), true);
            return;
        }
    }

    protected int dpTpPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }
}
