/*
 * Builds a two-part view: a horizontal row of tabs on top and, below it, a frame stacking the
 * caller's content, a translucent mask and a popup area with one caller-supplied view per tab.
 * setDropDownMenu must run first, because it creates the tabs, the per-tab selection flags and the
 * three frame layers. Tabs and divider views alternate in the row, so tab k sits at child 2k and
 * its popup at popup child k. current_tab_position holds that even child index, or -1 while
 * closed. switchMenu opens, swaps or closes popups on tab clicks, closeMenu and the mask hide
 * them, and setTextColer recolours a tab from its selection flag.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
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

import com.belrario.basicui.dropdownmenu.DeviceUtils;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单（包括列表及自定义View）
 */
public class CusDropDownMenu extends LinearLayout {
    //当前打开的菜单位置
    private int current_tab_position = -1;
    //tab选项菜单
    private LinearLayout tabMenuView;
    //包含tab选项菜单和内容布局
    private FrameLayout containerView;
    //遮罩背景
    private View maskView;
    //内容视图（下拉菜单）
    private FrameLayout popupMenuViews;
    /**
     * One flag per tab, indexed by tab number rather than child index; it is created by
     * setDropDownMenu, so setSelect needs that call first.
     */
    private List<Boolean> isSelect;
    //字体及图标颜色
    private int dividerColor = 0;
    private int textSelectedColor = Color.parseColor("#E03236");
    private int textUnselectedColor = 0xff000000;
    private int maskColor = 0x88888888;
    //字体大小
    private int menuTextSize = 14;
    //菜单选中和未选中的图标
    private int menuSelectedIcon;
    private int menuUnselectedIcon;
    /**
     * Share of the screen height given to the popup area; 0.5 on a 1920-pixel-tall screen gives
     * 960 pixels.
     */
    private float menuHeighPercent = 0.5f;
    /**
     * When true, tab clicks show a toast instead of opening a menu; it is set through
     * isDalibao(boolean).
     */
    private boolean isDalibao = false;
    /**
     * Called on each click switchMenu treats as a switch; a click that closes the already open tab
     * does not call it.
     */
    private MenuOnItemClickListener onItemClickListener;
    public CusDropDownMenu(Context context) {
        this(context, null);
    }

    public CusDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attributes override the field defaults, and the TypedArray is recycled before the tab
     * row and frame are added as children 0 and 1.
     */
    public CusDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化
        setOrientation(VERTICAL);

        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        //处理业务
        int underlineColor = typedArray.getColor(R.styleable.DropDownMenu_ddunderlineColor, Color.TRANSPARENT);
        dividerColor = typedArray.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);

        textSelectedColor = typedArray.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, textSelectedColor);
        textUnselectedColor = typedArray.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textUnselectedColor);
        int menuBackgroundColor = typedArray.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = typedArray.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);

        // Without the attribute, the default 14 is used as 14 pixels with no density scaling,
        // because addTab applies the size with COMPLEX_UNIT_PX.
        menuTextSize = typedArray.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, menuTextSize);
        menuSelectedIcon = typedArray.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, menuSelectedIcon);
        menuUnselectedIcon = typedArray.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, menuUnselectedIcon);
        menuHeighPercent = typedArray.getFloat(R.styleable.DropDownMenu_ddmenuMenuHeightPercent, menuHeighPercent);
        typedArray.recycle();

        //init tab
        tabMenuView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        // 10dp of horizontal padding on each side; at density 3, dpTpPx turns that into 30 pixels.
        tabMenuView.setPadding(dpTpPx(10), 0, dpTpPx(10), 0);
        addView(tabMenuView, 0);

        //init content
        containerView = new FrameLayout(context);
        // Fills the rest of the vertical layout and later stacks content, mask and popups in child
        // order 0, 1, 2.
        containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(containerView, 1);
    }

    /**
     * 下拉菜单数据适配器
     *
     * @param tabTexts     标题文本集合
     * @param popupViews   下拉内容View
     * @param contentView  内容区域View
     * @param defaultTitle 默认标题
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView, String defaultTitle) {
        // Each tab needs exactly one popup view, because the popup for tab k is looked up as child
        // k of popupMenuViews.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }

        //添加tab选项卡
        tabMenuView.removeAllViews();
        // Each call creates fresh flags, all false, so calling it again resets the selection
        // state.
        isSelect = new ArrayList<>();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i, defaultTitle);
            isSelect.add(false);
        }

        //init content view
        containerView.removeAllViews();
        // Content sits at layer 0, under the mask and popups, so it is covered when a menu opens.
        containerView.addView(contentView, 0);

        //中间遮罩
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //半透明
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area outside the popup closes the open menu.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                closeMenu();
            }
        });
        containerView.addView(maskView, 1);
        // The mask and the popup area start hidden; switchMenu shows them when the first tab
        // opens.
        maskView.setVisibility(GONE);

        if (containerView.getChildAt(2) != null) {
            containerView.removeViewAt(2);
        }
        // 初始菜单
        popupMenuViews = new FrameLayout(getContext());
        // The height is a fixed share of the whole screen height, not of this view, and is
        // computed once here.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (DeviceUtils.getScreenSize(getContext()).y * menuHeighPercent));
        popupMenuViews.setLayoutParams(layoutParams);
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);
        // Popups are added in tab order so that popup k matches tab k; each is laid out full width
        // and content height.
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupViews.get(i), i);
        }
    }

    /**
     * 添加tab选项
     *
     * @param tabTexts     标题文本
     * @param i            位置
     * @param defaultTitle 默认标题
     */
    private void addTab(@NonNull List<String> tabTexts, final int i, String defaultTitle) {
        // Each tab is a RelativeLayout wrapping a single TextView, which the other methods reach
        // as getChildAt(0).
        final RelativeLayout relativeLayout = new RelativeLayout(getContext());
        final TextView tab = new TextView(getContext());
        relativeLayout.addView(tab);
        // The last tab aligns right, the first left and the middle ones centre; a single tab is
        // both first and last and takes the right branch, because that test comes first.
        if (tabTexts.size() == i + 1) {
            relativeLayout.setGravity(Gravity.RIGHT);
            tab.setGravity(Gravity.RIGHT);
        } else if (i == 0) {
            relativeLayout.setGravity(Gravity.LEFT);
            tab.setGravity(Gravity.LEFT);
        } else {
            relativeLayout.setGravity(Gravity.CENTER);
            tab.setGravity(Gravity.CENTER);
        }
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        // Zero width with weight 1 splits the space left after the fixed-width dividers equally
        // among the tabs.
        LayoutParams textViewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.weight = 1;
        relativeLayout.setLayoutParams(textViewLayoutParams);

        // Tab index 3, which is child position 6, gets its own unselected icon, matching the icons
        // setTextColer uses for position 6.
        if (i==3) {
            Drawable drawable = getResources().getDrawable(R.mipmap.new_no_screen);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }else{
            Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        tab.setTextColor(textUnselectedColor);
        //设置tab文本
        String title = tabTexts.get(i);
        // A title equal to the literal "筛选" is shown as defaultTitle; any other title is shown as
        // given.
        tab.setText(title.equals("筛选") ? defaultTitle : title);
        tab.setPadding(dpTpPx(5), dpTpPx(15), dpTpPx(5), dpTpPx(15));
        tab.setCompoundDrawablePadding(dpTpPx(2));

        // tab点击事件
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // While isDalibao is set, clicks only show a toast and no menu state changes.
                if (isDalibao) {
                    ToastUtil.showSingletonToast("请先领取礼包");
                } else {
                    switchMenu(relativeLayout);
                }
            }
        });
        tabMenuView.addView(relativeLayout);

        // 分隔线
        if (i < tabTexts.size() - 1) {
            // A divider follows every tab except the last, so n tabs give 2n-1 children; 4 tabs
            // give 7, with the tabs at 0, 2, 4 and 6.
            View view = new View(getContext());
            view.setLayoutParams(new LayoutParams(dpTpPx(0.5f), LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }

    public void isDalibao(boolean isDalibao) {
        this.isDalibao = isDalibao;
    }

    /**
     * 设置tab中View
     *
     * @param text 标题
     */
    public void setTabText(String text) {
        // 判断是否打开
        if (current_tab_position != -1) {
            // current_tab_position is a child index, so it points at the open tab's RelativeLayout
            // and never at a divider.
            RelativeLayout tabLayout = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            TextView textView = (TextView) tabLayout.getChildAt(0);
            textView.setText(text);
            // The colour that setTextColer sets is replaced on the next lines by a fixed colour
            // for the open tab.
            setTextColer(tabLayout, current_tab_position);
            TextView textView2 = (TextView) tabLayout.getChildAt(0);
            textView2.setTextColor(Color.parseColor("#7B1FA2"));
        } else {
            RelativeLayout tabLayout = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            setTextColer(tabLayout, current_tab_position);
        }
    }

    /**
     * postion is a child index in the tab row, so tab k is passed as 2k; an odd index gives a
     * divider View, which fails the RelativeLayout cast.
     */
    public void setTabTextPostion(String text, int postion) {
        RelativeLayout tabLayout = (RelativeLayout) tabMenuView.getChildAt(postion);
        TextView textView = (TextView) tabLayout.getChildAt(0);
        textView.setText(text);
        setTextColer(tabLayout, postion);
    }

    public void setSelectedTabTextPostion(String text, int postion) {
        RelativeLayout tabLayout = (RelativeLayout) tabMenuView.getChildAt(postion);
        TextView textView = (TextView) tabLayout.getChildAt(0);
        textView.setText(text);
        setTextColer(tabLayout, postion);
    }

    /**
     * position is a tab number from 0 to the tab count minus 1, not a child index; the flag takes
     * effect the next time setTextColer runs for that tab.
     */
    public void setSelect(int position, boolean flag) {
        isSelect.set(position, flag);
    }

    public void setTabClickable(boolean clickable) {
        // Steps by two so that only the tabs are touched and the dividers between them are
        // skipped.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            tabMenuView.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * View改变颜色
     *
     * @param layout
     * @param postion
     */
    private void setTextColer(RelativeLayout layout, int postion) {
        // Child positions 0, 2, 4, 6 and 8 map to flags 0 to 4 (flag = position / 2); any other
        // position leaves the tab unchanged.
        if (layout == null) return;
        TextView textView = (TextView) layout.getChildAt(0);
        if (postion == 0) {
            if (isSelect.get(0)) {
                textView.setTextColor(textSelectedColor);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                textView.setTextColor(textUnselectedColor);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

            }
        } else if (postion == 2) {
            if (isSelect.get(1)) {
                textView.setTextColor(textSelectedColor);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                textView.setTextColor(textUnselectedColor);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }

        } else if (postion == 4) {
            if (isSelect.get(2)) {
                textView.setTextColor(textSelectedColor);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

            } else {
                textView.setTextColor(textUnselectedColor);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }

        } else if (postion == 6) {
            // Position 6 uses the screen icon pair instead of the arrow icons used at the other
            // positions.
            if (isSelect.get(3)) {
                textView.setTextColor(textSelectedColor);
                Drawable drawable = getResources().getDrawable(R.mipmap.new_screen);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

            } else {
                textView.setTextColor(textUnselectedColor);
                Drawable drawable = getResources().getDrawable(R.mipmap.new_no_screen);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else if (postion == 8) {
            if (isSelect.get(4)) {
                textView.setTextColor(textSelectedColor);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

            } else {
                textView.setTextColor(textUnselectedColor);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // 如果是打开状态
        if (current_tab_position != -1) {
            RelativeLayout tabLayout = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            setTextColer(tabLayout, current_tab_position);
            // Only the popup area and mask are hidden; each popup view keeps its own visibility
            // until the next switch sets it.
            popupMenuViews.setVisibility(GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            // -1 marks the menu as closed; isShowing and switchMenu both test for it.
            current_tab_position = -1;
        } else {
            RelativeLayout tabLayout = (RelativeLayout) tabMenuView.getChildAt(6);
            setTextColer(tabLayout, current_tab_position);
        }
    }

    /**
     * @return 是否正在显示
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }

    public void setOnClick(MenuOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 切换菜单
     *
     * @param target 被点击的tab
     */
    private void switchMenu(View target) {
        System.out.println(current_tab_position);
        // Visits only the even children, which are the tabs; each pass either handles the clicked
        // tab or resets a non-target tab and hides its popup.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            if (target == tabMenuView.getChildAt(i)) {
                // Clicking the tab that is already open closes it instead of reopening it.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // For child index 6 with a listener set, the listener is told, an open menu is
                    // closed and the loop stops. No popup opens and later tabs are not reset.
                    // Without a listener, this tab opens like any other.
                    if (i == 6) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(2, i);
                            closeMenu();
                            break;
                        }
                    } else {
                        // The listener gets 2 as its first argument and the child index, not the
                        // tab number, as its second; tab 1 is reported as 2.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(2, i);
                        }
                    }
                    // The popup area and mask animate in only when no menu was open; switching
                    // between tabs just swaps the visible popup.
                    if (current_tab_position == -1) {
                        //打开菜单
                        popupMenuViews.setVisibility(VISIBLE);
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        //打开蒙板
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        //打开当前
                        popupMenuViews.getChildAt(i / 2).setVisibility(VISIBLE);
                    } else {
                        //直接打开当前
                        popupMenuViews.getChildAt(i / 2).setVisibility(VISIBLE);
                    }
                    current_tab_position = i;
                    //选中状态 tab
                    RelativeLayout tabLayout = (RelativeLayout) tabMenuView.getChildAt(i);
                    // setTextColer then replaces this colour for positions 0 to 8, so the tab
                    // shows the selected colour only if its flag is set, except past position 8,
                    // where setTextColer changes nothing.
                    TextView textView2 = (TextView) tabLayout.getChildAt(0);
                    textView2.setTextColor(textSelectedColor);
                    setTextColer(tabLayout, i);
                }
            } else {
                //其他的tab 置为未选中
                RelativeLayout tabLayout = (RelativeLayout) tabMenuView.getChildAt(i);
                // Non-target tabs on both sides of the clicked one are recoloured from their flags
                // and their popups hidden, so only popup i / 2 stays visible.
                setTextColer(tabLayout, i);
                //去除不是目标的其他的下拉菜单
                popupMenuViews.getChildAt(i / 2).setVisibility(GONE);
            }
        }
    }

    /**
     * dp转为px
     *
     * @param valueDp dp值
     * @return 返回px值
     */
    public int dpTpPx(float valueDp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 0.5dp at
        // density 3 is 1.5, plus 0.5 gives 2.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueDp, getResources().getDisplayMetrics()) + 0.5);
    }

}
