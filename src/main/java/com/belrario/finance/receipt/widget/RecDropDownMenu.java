/*
 * Builds a vertical drop-down filter menu: a row of tabs split by thin dividers, a 1dp underline,
 * then a frame that stacks the caller's content view, a translucent mask and a frame of popup
 * views. setDropDownMenu must run before any other call that reads the tabs, popups or selection
 * list, since it creates the tabs, the mask, the popup frame and the isSelect flags. A tab's
 * logical index k sits at child 2k of the tab row, and its popup sits at index k of the popup
 * frame, so most methods turn between the two with ×2 and /2. current_tab_position holds the
 * tab-row child index of the open menu, or -1, and closeMenu, setTabText, isShowing and switchMenu
 * all read it. The per-tab isSelect flags decide which colour a tab gets back when setTextColer
 * restores it.
 */
package com.belrario.finance.receipt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.dropdownmenu.DeviceUtils;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的下拉菜单
 */

public class RecDropDownMenu extends LinearLayout {
    /**
     * Holds one popup view per tab, stored at that tab's logical index; it sits in containerView
     * at index 2, above the mask.
     */
    private FrameLayout popupMenuViews;
    /**
     * Full-size tinted view that covers the content while a menu is open; a tap on it closes the
     * menu.
     */
    private View maskView;
    /**
     * Tab-row child index of the open tab (0, 2, 4, …), or -1 when no menu is open.
     */
    private int current_tab_position = -1;

    /**
     * Stacks children in z-order: index 0 is the caller's content, 1 the mask, 2 the popup frame,
     * so the popups draw over the mask and the mask over the content.
     */
    private FrameLayout containerView;
    /**
     * Tabs sit at even child indices and dividers at odd ones, so tab k is child 2k; loops over
     * tabs therefore step by 2.
     */
    private LinearLayout tabMenuView;
    private int dividerColor = 0xFFCCCCCC;///tab之间的分割线颜色
    private int textSelectedColor = 0xFF890C85;//tab选中字体颜色
    private int textUnselectedColor = 0xFF111111;//未选中tab字体颜色
    /**
     * One flag per logical tab, all false after setDropDownMenu; setTextColer reads it to pick the
     * selected or unselected colour when a tab is restored.
     */
    private List<Boolean> isSelect;
    private int maskColor = 0x88888888;//遮罩颜色
    private int menuTextSize = 14;//tab字体大小
    private int menuSelectedIcon;//tab选中的icon
    private int menuUnselectedIcon;//未选中tab的icon

    private float menuHeighPercent = 0.5f;//菜单最大高比例
    private MenuOnItemClickListener onItemClickListener;
    /**
     * Counts shown in brackets after the texts of tabs 1 and 2; both stay 0 until setTabCount
     * stores new values.
     */
    private int openCount;
    private int dismantleCount;

    public RecDropDownMenu(Context context) {
        super(context, null);
    }

    public RecDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the DropDownMenu style attributes, each falling back to the field's initial value,
     * then adds three children at fixed indices: the tab row (0), the underline (1) and the
     * container (2).
     */
    public RecDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // The underline and menu background colours are used only here, so they stay local instead
        // of becoming fields.
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xFFCCCCCC);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, textSelectedColor);
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textUnselectedColor);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);
        // getDimensionPixelSize returns the attribute in pixels; when the attribute is absent, 14
        // is used directly as a pixel count, and addTab applies the value with COMPLEX_UNIT_PX.
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, menuTextSize);
        menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, menuSelectedIcon);
        menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, menuUnselectedIcon);
        menuHeighPercent = a.getFloat(R.styleable.DropDownMenu_ddmenuMenuHeightPercent, menuHeighPercent);
        // The TypedArray must be recycled after its last read; no attribute is read after this
        // line.
        a.recycle();


        tabMenuView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        addView(tabMenuView, 0);

        View underLine = new View(getContext());
        // dpTpPx(1) rounds 1dp to whole pixels, e.g. 3 px at density 3.
        underLine.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpTpPx(1)));
        underLine.setBackgroundColor(underlineColor);
        addView(underLine, 1);

        containerView = new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(containerView, 2);
    }

    /**
     * 初始化DropDownMenu
     *
     * @param tabTexts
     * @param popupViews
     * @param contentView
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView) {
        // The tabs and popups are paired by index, so the two lists must be the same length; a
        // mismatch throws before any view is added.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        // A new list replaces any earlier one, so all selection flags are reset to false on every
        // call.
        isSelect = new ArrayList<>();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
            isSelect.add(false);
        }
        // The content goes at index 0, so everything added after it draws on top.
        containerView.addView(contentView, 0);


        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // A tap on the mask closes whichever menu is open; closeMenu does nothing when none is
        // open.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                closeMenu();
            }
        });
        containerView.addView(maskView, 1);
        // The mask stays hidden until switchMenu opens a menu.
        maskView.setVisibility(GONE);

        // If something already occupies index 2, it is removed so that the popup frame takes that
        // slot.
        if (containerView.getChildAt(2) != null) {
            containerView.removeViewAt(2);
        }
        // The height is a fraction of the screen height, e.g. 1920 px × 0.5 = 960 px; setMaxHight
        // and setHight switch between full size and this value.
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DeviceUtils.getScreenSize(getContext()).y * menuHeighPercent)));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);


        // Each popup is added at its own index i, so popup i belongs to logical tab i and can be
        // found from tab child index c as c / 2.
        for (int i = 0; i < popupViews.size(); i++) {
            View tempView = popupViews.get(i);
            tempView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupViews.get(i), i);
        }
    }

    /**
     * Lets the popup frame fill the whole container instead of the screen fraction; switchMenu
     * uses it for tab-row child 8.
     */
    public void setMaxHight() {
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Restores the screen-fraction height that setDropDownMenu gives the popup frame.
     */
    public void setHight() {
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (DeviceUtils.getScreenSize(getContext()).y * menuHeighPercent)));

    }

    /**
     * init single tab view
     *
     * @param tabTexts
     * @param i
     */
    private void addTab(@NonNull List<String> tabTexts, final int i) {
        // Later code casts each tab to RelativeLayout and reads child 0 as the title TextView and
        // child 1 as the line view, so the layout's root type and child order must match.
        final View tab = LayoutInflater.from(getContext()).inflate(R.layout.finance_drop_layout, null);
        final TextView titleText = (TextView) tab.findViewById(R.id.title);
        final View line = tab.findViewById(R.id.line);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        // Width 0 with weight 1 makes every tab take an equal share of the row; the height is a
        // fixed 44dp.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getContext(), 44f), 1.0f));
        // For tab 0, the else branch at the text step below sets the unselected colour again, so
        // tab 0 also starts unselected; the line view is hidden in both branches.
        if (i == 0) {
            titleText.setTextColor(textSelectedColor);
            line.setVisibility(GONE);
        } else {
            titleText.setTextColor(textUnselectedColor);
            line.setVisibility(GONE);
        }
        // Tabs 1 and 2 show their count in a coloured bracket after the text, e.g. text "A" with
        // openCount 3 shows "A(3)"; the counts are whatever was stored when the tab is built.
        if (i == 1) {
            titleText.setText(Html.fromHtml(tabTexts.get(i) + "<font color='#E03236'>(" + openCount + ")</font>"));
        } else if (i == 2) {
            titleText.setText(Html.fromHtml(tabTexts.get(i) + "<font color='#E03236'>(" + dismantleCount + ")</font>"));
        } else {
            titleText.setText(tabTexts.get(i));
            titleText.setTextColor(textUnselectedColor);
        }

        // Padding and the icon gap are 5dp each, converted to whole pixels by dpTpPx.
        titleText.setPadding(dpTpPx(5), 0, dpTpPx(5), 0);
        titleText.setCompoundDrawablePadding(dpTpPx(5));
        // A tab tap never opens a popup here; it only closes any open menu, recolours the tapped
        // tab and notifies the listener. isSelect is left unchanged.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Tab 0 highlights child 0 and tab 1 highlights child 2; every other tab
                // highlights child 2i. The listener gets the logical tab index here, while
                // switchMenu passes the child index.
                if (i == 0) {
                    // closeMenu runs first so the previously open tab gets its colour back from
                    // isSelect before the tapped tab is coloured as selected.
                    closeMenu();
                    RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(0);
                    ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                    tabs.getChildAt(1).setVisibility(GONE);
                    if (null != onItemClickListener) {
                        // The first argument is always 2; the second is the logical tab index.
                        onItemClickListener.onItemClick(2, i);
                    }
                } else if (i == 1) {
                    closeMenu();
                    RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(i + 1);
                    ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                    tabs.getChildAt(1).setVisibility(GONE);
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(2, i);
                    }

                } else {
                    closeMenu();
                    RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(i * 2);
                    ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                    tabs.getChildAt(1).setVisibility(GONE);
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(2, i);
                    }
                }
            }
        });
        tabMenuView.addView(tab);

        // A 0.5dp divider follows every tab but the last, e.g. three tabs give five children: tab,
        // divider, tab, divider, tab.
        if (i < tabTexts.size() - 1) {
            View view = new View(getContext());
            view.setLayoutParams(new LayoutParams(dpTpPx(0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }


    /**
     * Changes the text of the tab whose menu is open.
     */
    public void setTabText(String tabText) {
        // With no menu open, getChildAt(-1) yields no tab, and position -1 matches none of
        // setTextColer's cases, so nothing changes.
        if (current_tab_position == -1) {
            RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            setTextColer(tabs, current_tab_position);
        } else {
            // Sets the new text, restores the colour from isSelect, then always forces the
            // selected colour.
            RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            ((TextView) tabs.getChildAt(0)).setText(tabText);
            setTextColer(tabs, current_tab_position);
            ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
            tabs.getChildAt(1).setVisibility(GONE);
        }
    }

    /**
     * position is a logical tab index. Tab k maps to child 2k, e.g. 1 and 2 map to children 2
     * and 4.
     */
    public void setTabTextPostion(String tabText, int position, boolean select, boolean statistice) {
        int pos = 0;
        if (position == 2) {
            pos = 4;
        } else if (position == 1) {
            pos = 2;
        } else {
            pos = position * 2;
        }
        RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(pos);
        // With statistice set, tabs 1 and 2 get the stored count in brackets after the text, e.g.
        // "A" and openCount 3 give "A(3)"; otherwise the plain text is shown.
        if (statistice) {
            if (position == 1) {
                ((TextView) tabs.getChildAt(0)).setText(Html.fromHtml(tabText + "<font color='#E03236'>(" + openCount + ")</font>"));
            } else if (position == 2) {
                ((TextView) tabs.getChildAt(0)).setText(Html.fromHtml(tabText + "<font color='#E03236'>(" + dismantleCount + ")</font>"));
            } else {
                ((TextView) tabs.getChildAt(0)).setText(tabText);
            }
        } else {
            ((TextView) tabs.getChildAt(0)).setText(tabText);
        }
        // The colour follows the select argument directly, and the flag is then stored at the
        // logical index so later restores by setTextColer match it.
        if (select) {
            ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
            tabs.getChildAt(1).setVisibility(GONE);
        } else {
            ((TextView) tabs.getChildAt(0)).setTextColor(textUnselectedColor);
            tabs.getChildAt(1).setVisibility(GONE);
        }
        setSelect(position, select);
    }

    /**
     * Takes a logical tab index; setDropDownMenu must have run first, and an index past the tab
     * count throws IndexOutOfBoundsException.
     */
    public boolean getSelect(int pos) {
        return isSelect.get(pos);
    }

    public void setSelect(int pos, boolean select) {
        isSelect.set(pos, select);
    }

    /**
     * Steps by 2 so only tabs are touched and the dividers at odd indices are skipped.
     */
    public void setTabClickable(boolean clickable) {
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            tabMenuView.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Takes a tab-row child index and reads the flag of logical tab index / 2 for children 0, 2,
     * 4, 6 and 8, so up to five tabs; any other position leaves the tab untouched.
     */
    private void setTextColer(RelativeLayout tabs, int position) {
        if (position == 0) {
            if (isSelect.get(0) == true) {
                ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            } else {
                ((TextView) tabs.getChildAt(0)).setTextColor(textUnselectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            }
        } else if (position == 2) {
            if (isSelect.get(1) == true) {
                ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            } else {
                ((TextView) tabs.getChildAt(0)).setTextColor(textUnselectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            }
        } else if (position == 4) {
            if (isSelect.get(2) == true) {
                ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            } else {
                ((TextView) tabs.getChildAt(0)).setTextColor(textUnselectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            }
        } else if (position == 6) {
            if (isSelect.get(3) == true) {
                ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            } else {
                ((TextView) tabs.getChildAt(0)).setTextColor(textUnselectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            }
        } else if (position == 8) {
            if (isSelect.get(4) == true) {
                ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            } else {
                ((TextView) tabs.getChildAt(0)).setTextColor(textUnselectedColor);
                tabs.getChildAt(1).setVisibility(GONE);
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Only acts while a menu is open, so a second call or a mask tap after closing does
        // nothing.
        if (current_tab_position != -1) {
            RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            // The tab's colour comes back from its isSelect flag, and its right-hand icon is
            // switched to the unselected one.
            setTextColer(tabs, current_tab_position);
            ((TextView) tabs.getChildAt(0))
                    .setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(menuUnselectedIcon), null);
            // The popup frame and mask are hidden and given their out animations; the popup
            // children keep their own visibility.
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            // Marks the menu as closed; isShowing and the next switchMenu depend on this reset.
            current_tab_position = -1;

        }


    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        // A menu counts as shown exactly while current_tab_position holds a tab-row child index.
        return current_tab_position != -1;
    }

    /**
     * The listener is called from tab taps with a logical index and from switchMenu with a tab-row
     * child index.
     */
    public void setOnClick(MenuOnItemClickListener onClick) {
        onItemClickListener = onClick;
    }


    /**
     * 改变tab
     */
    private void switchMenu(View target) {
        System.out.println(current_tab_position);
        // Visits each tab (even children): the target is opened or closed, and every other tab is
        // restored and has its popup hidden, so at most one popup child is left visible.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            if (target == tabMenuView.getChildAt(i)) {
                // Tapping the tab that is already open closes its menu.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    if (null != onItemClickListener) {
                        // The second argument here is the tab-row child index (0, 2, 4, …), not
                        // the logical index.
                        onItemClickListener.onItemClick(2, i);
                    }
                    // Child 8 (logical tab 4) gets the full-height popup frame; every other tab
                    // gets the screen-fraction height.
                    if (i == 8) {
                        setMaxHight();
                    } else {
                        setHight();
                    }
                    if (i == 0 && i == 1) {
                        closeMenu();
                    } else {
                        // The frame and mask are shown with their in animations only when the menu
                        // was closed; when switching between tabs they are already visible.
                        if (current_tab_position == -1) {
                            popupMenuViews.setVisibility(View.VISIBLE);
                            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                            maskView.setVisibility(View.VISIBLE);
                            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                            // Child index i maps to popup i / 2, e.g. child 4 shows popup 2.
                            popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                        } else {
                            popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                        }
                        // Records the open tab so that a second tap on it, or a call to closeMenu,
                        // can find it.
                        current_tab_position = i;

                    }

                    RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(i);
                    ((TextView) tabs.getChildAt(0)).setTextColor(textSelectedColor);
                    tabs.getChildAt(1).setVisibility(GONE);
                    // Only child 4 switches to the selected icon here; closeMenu and the branch
                    // below put the unselected icon back on it.
                    if (i == 4) {
                        ((TextView) tabs.getChildAt(0))
                                .setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        getResources().getDrawable(menuSelectedIcon), null);
                        tabs.getChildAt(1).setVisibility(GONE);
                    }
                }
            } else {
                // Tabs other than the target get their colour back from isSelect.
                RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(i);
                setTextColer(tabs, i);
                if (i == 4) {
                    ((TextView) tabs.getChildAt(0))
                            .setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getResources().getDrawable(menuUnselectedIcon), null);
                    tabs.getChildAt(1).setVisibility(GONE);
                }

                popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    public int dpTpPx(float dp) {
        // Converts dp to pixels and adds 0.5 before truncating, which rounds to the nearest pixel,
        // e.g. 0.5dp at density 3 gives 1.5 + 0.5 = 2 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }


    /**
     * Stores the two counts for later tab texts, then refreshes every tab's colour from isSelect
     * and rewrites children 2 and 4 with their fixed labels.
     */
    public void setTabCount(int openCount, int dismantleCount, boolean statistice) {
        this.openCount = openCount;
        this.dismantleCount = dismantleCount;
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            RelativeLayout tabs = (RelativeLayout) tabMenuView.getChildAt(i);
            setTextColer(tabs, i);
            // With statistice set, the label at child 2 gets openCount and the one at child 4 gets
            // dismantleCount in a coloured bracket, e.g. a count of 5 gives "(5)"; otherwise the
            // bare labels are shown.
            if (statistice) {
                if (i == 2) {
                    ((TextView) tabs.getChildAt(0)).setText(Html.fromHtml("待开收据" + "<font color='#E03236'>(" + openCount + ")</font>"));
                } else if (i == 4) {
                    ((TextView) tabs.getChildAt(0)).setText(Html.fromHtml("可转至成交单" + "<font color='#E03236'>(" + dismantleCount + ")</font>"));
                }
            } else {
                if (i == 2) {
                    ((TextView) tabs.getChildAt(0)).setText("待开收据");
                } else if (i == 4) {
                    ((TextView) tabs.getChildAt(0)).setText("可转至成交单");
                }
            }
        }
    }
}
