/*
 * Builds a vertical filter bar: a row of equal-width tabs separated by thin dividers, and below it
 * a frame stacking the page content, a tinted mask and a popup area holding one panel per tab.
 * setDropDownMenu must run before any tab, selection or close method, because it creates the tabs,
 * the isSelect flags, the mask and the popup area. A tab click goes through switchMenu. There it
 * may be blocked by the gift flag or a missing city code; otherwise it notifies the listener,
 * shows that tab's panel and highlights the tab. closeMenu hides the panel and mask and restores
 * the tab's look from its isSelect flag. Tabs are addressed by their child index in the tab row,
 * which counts dividers, so the nth tab (from 0) is at index 2n.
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
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are found by position: the tab row is at 0 and the content frame at 1. Inside the
 * frame, the content view is at 0, the mask at 1 and the popup area at 2.
 */
public class AllCusListDropDownMenu extends LinearLayout {
    /**
     * Child index in tabMenuView of the tab whose panel is open, or -1 when none is; stored values
     * are even because tabs sit at even indexes.
     */
    private int current_tab_position  = -1;
    private LinearLayout              tabMenuView;
    private FrameLayout               popupMenuViews;
    private FrameLayout               containerView;
    private View                      maskView;
    private int                       dividerColor            = 0;
    private int                       textSelectedColor       = Color.parseColor("#E03236");
    private int                       textUnselectedColor     = Color.parseColor("#000000");
    private                           int menuBackgroundColor;
    private int                       maskColor = 0x88888888;
    private int                       menuTextSize            = 14;
    private int                       menuSelectedIcon;
    private int                       menuUnselectedIcon;
    /**
     * Fraction of the screen height given to the popup area; with the default 0.5 on a 1920 px
     * tall screen the area is 960 px high.
     */
    private float                     menuHeighPercent        = 0.5f;
    private MenuOnItemClickListener   onItemClickListener;
    /**
     * When true, tab clicks only show a toast and never open a panel.
     */
    private boolean                   isDalibao               = false;
    /**
     * Checked in switchMenu: while null or empty, only the first, fourth and fifth tabs (child
     * indexes 0, 6 and 8) can get past the city check.
     */
    private String cityCode;
    /**
     * One flag per tab, indexed by tab position rather than child index; it decides whether a
     * closed tab keeps the selected style. Null until setDropDownMenu runs.
     */
    private List<Boolean> isSelect;
    /**
     * Only stores the value for the next click; tabs already built are not restyled.
     */
    public void setCityCode(String s){
        this.cityCode=s;

    }
    public AllCusListDropDownMenu(Context context) {
        this(context, null);
    }

    public AllCusListDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each TypedArray getter gets the field's current value as its default, so an absent attribute
     * leaves that field unchanged.
     */
    public AllCusListDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        a.getColor(R.styleable.DropDownMenu_ddunderlineColor, Color.TRANSPARENT);

        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, textSelectedColor);
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textUnselectedColor);
        menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, Color.WHITE);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);
        // The default 14 comes back from getDimensionPixelSize as is, and addTab applies it with
        // COMPLEX_UNIT_PX, so without the attribute the text is 14 pixels, not 14 sp.
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, menuTextSize);
        menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, menuSelectedIcon);
        menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, menuUnselectedIcon);
        menuHeighPercent = a.getFloat(R.styleable.DropDownMenu_ddmenuMenuHeightPercent, menuHeighPercent);
        // No attribute can be read from the array after recycling, so every read comes before
        // this.
        a.recycle();

        //tab菜单部分
        tabMenuView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        tabMenuView.setPadding(dpTpPx(10),0,dpTpPx(10),0);
        // Index 0 here and index 1 below keep the tab row above the content frame.
        addView(tabMenuView, 0);

        //containerView为下拉菜单弹出时的内容部分
        containerView = new FrameLayout(context);

        containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(containerView, 1);
    }

    /**
     * Rebuilds the whole widget, so it can be called again to replace tabs and panels. Lists of
     * different lengths throw IllegalArgumentException before anything changes. def replaces any
     * tab text equal to 筛选, and cityCode becomes the value switchMenu checks.
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView, String def, String cityCode) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        this.cityCode=cityCode;
        tabMenuView.removeAllViews();
        // A fresh list resets every tab to unselected, one false per tab.
        isSelect = new ArrayList<>();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i,def);
            isSelect.add(false);

        }
        // Clearing first lets repeated calls rebuild the content, mask and popup stack at indexes
        // 0, 1 and 2 without leftovers.
        containerView.removeAllViews();
        containerView.addView(contentView, 0);

        //mask 蒙版
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area outside the panel closes the menu.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                closeMenu();

            }
        });
        containerView.addView(maskView, 1);
        // Starts hidden; switchMenu shows it together with the panel area.
        maskView.setVisibility(GONE);

        //底部布局
        if (containerView.getChildAt(2) != null) {
            containerView.removeViewAt(2);
        }

        popupMenuViews = new FrameLayout(getContext());
        // Height is a share of the full screen height, not of this view's size, e.g. 0.5 of 1920
        // px gives 960 px.
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DeviceUtils.getScreenSize(getContext()).y * menuHeighPercent)));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);
        // Panel order matches tab order, so the tab at child index c uses panel c / 2; e.g. the
        // third tab, at index 4, uses panel 2.
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupViews.get(i), i);
        }
    }

    /**
     * Appends tab i as a RelativeLayout wrapping a TextView, then a divider after every tab but
     * the last, which puts tabs at even child indexes.
     */
    private void addTab(@NonNull List<String> tabTexts, final int i, String def) {
         final   RelativeLayout relativeLayout = new RelativeLayout(getContext());
          final TextView tab = new TextView(getContext());
            relativeLayout.addView(tab);
          relativeLayout. setGravity(Gravity.CENTER);
      tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        // Only the second tab (i == 1) gets no end ellipsis; the others cut long single-line text
        // with an ellipsis.
        if (i !=1)
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 splits the row width equally among the tabs; the fixed-width
        // dividers take no share.
        params.weight = 1;
        relativeLayout.setLayoutParams(params);
        Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tab.setTextColor(textUnselectedColor);
        TextViewUtils.setBoldText(tab,false);
        String text=tabTexts.get(i);
        // A tab labelled 筛选 shows def instead, so the caller can put the current filter choice
        // there.
        if (text.equals("筛选")){
            text=def;
        }
        tab.setText(text);

        tab.setPadding(dpTpPx(5),dpTpPx(10),dpTpPx(5),dpTpPx(10));
        tab.setCompoundDrawablePadding(dpTpPx(2));


        // The listener sits on the wrapper, so switchMenu receives the RelativeLayout it compares
        // against tabMenuView's children.
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isDalibao) {
                    ToastUtil.showSingletonToast("请先领取礼包");
                } else
                    switchMenu(relativeLayout);

            }
        });
        tabMenuView.addView(relativeLayout);
        //添加分割线
        if (i < tabTexts.size() - 1) {
            View view = new View(getContext());
            // 0.5 dp goes through dpTpPx's rounding, e.g. 0.5 + 0.5 = 1 px at density 1.0.
            LayoutParams dividerParams = new LayoutParams(dpTpPx(0.5f), LayoutParams.MATCH_PARENT);
            view.setLayoutParams(dividerParams);
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }

    /**
     * Passing true blocks every tab from opening, starting with the next click.
     */
    public void isDalibao(boolean dalibao) {
        isDalibao = dalibao;
    }

    /**
     * 设置tab的标题
     */
    public void setTabText(String tabText) {
        // With a panel open, renames its tab, restyles it from isSelect, then overrides the text
        // colour with a fixed value, keeping the bold and icon setTextColer chose. With nothing
        // open, getChildAt(-1) returns null and setTextColer returns without change.
        if (current_tab_position != -1) {
            RelativeLayout relativeLayout =(RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            ((TextView) (relativeLayout.getChildAt(0))).setText(tabText);

          setTextColer( relativeLayout,current_tab_position);
            ((TextView) (relativeLayout.getChildAt(0))).setTextColor(Color.parseColor("#7B1FA2"));
        }else{
            RelativeLayout relativeLayout =(RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            setTextColer( relativeLayout,current_tab_position);
        }
    }
     /**
      * The index here is a child index (0, 2, 4, ...), not a tab number. The style follows that
      * tab's isSelect flag, so call setSelect first when the flag should change.
      */
     public void setTabTextPostion(String tabText,int current_tab_position){
         RelativeLayout relativeLayout =(RelativeLayout) tabMenuView.getChildAt(current_tab_position);
         ((TextView) (relativeLayout.getChildAt(0))).setText(tabText);
          setTextColer( relativeLayout,current_tab_position);
     }
    /**
     * Behaves the same as setTabTextPostion.
     */
    public void setSelectedTabTextPostion(String tabText,int current_tab_position){
            RelativeLayout relativeLayout =(RelativeLayout) tabMenuView.getChildAt(current_tab_position);

        ((TextView)(relativeLayout.getChildAt(0))).setText(tabText);
        setTextColer( relativeLayout,current_tab_position);

     }
     /**
      * Takes the tab's position (0 for the first tab), not its child index. It throws if
      * setDropDownMenu has not run or the position is past the last tab. It only stores the flag;
      * the look changes on the next restyle by closeMenu, switchMenu or a set-text call.
      */
     public void setSelect(int cureentPostion,boolean isSelect){
         this.isSelect.set(cureentPostion,isSelect);
     }
    /**
     * 设置tab是否可点击
     */
    public void setTabClickable(boolean clickable) {
        // Steps by 2 to reach only tabs, skipping the dividers at odd indexes.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            tabMenuView.getChildAt(i).setClickable(clickable);
        }
    }

    // Tabs sit at even child indexes (dividers between them), so child index / 2 is the tab's isSelect index.
    private void setTextColer(RelativeLayout relativeLayout,int  current_tab_position){
        // A missing child, e.g. from an out-of-range index, arrives as null and nothing happens.
        if (relativeLayout ==null) return;
        TextView textView = ((TextView) (relativeLayout.getChildAt(0)));
        // Only the first five tabs (indexes 0 to 8) are handled; any other index, including -1,
        // changes nothing. A set flag gives the selected colour, bold text and the down_select
        // icon; a clear flag gives the unselected colour, normal weight and unselected icon.
        if (current_tab_position==0){

            if (isSelect.get(0)){
                textView.setTextColor(textSelectedColor);
                TextViewUtils.setBoldText(textView,true);
                // Selected styling uses this fixed mipmap, not menuSelectedIcon, so a closed but
                // selected tab looks different from the open one.
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{ textView.setTextColor(textUnselectedColor);
                TextViewUtils.setBoldText(textView,false);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }else  if (current_tab_position==2){

            if (isSelect.get(1)){
                textView.setTextColor(textSelectedColor);
                TextViewUtils.setBoldText(textView,true);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{ textView.setTextColor(textUnselectedColor);
                TextViewUtils.setBoldText(textView,false);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }else  if (current_tab_position==4){

            if (isSelect.get(2)){
                textView.setTextColor(textSelectedColor);
                TextViewUtils.setBoldText(textView,true);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{ textView.setTextColor(textUnselectedColor);
                TextViewUtils.setBoldText(textView,false);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }else  if (current_tab_position==6){

            if (isSelect.get(3)){
                textView.setTextColor(textSelectedColor);
                TextViewUtils.setBoldText(textView,true);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{ textView.setTextColor(textUnselectedColor);
                TextViewUtils.setBoldText(textView,false);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else  if (current_tab_position==8){

            if (isSelect.get(4)){
                textView.setTextColor(textSelectedColor);
                TextViewUtils.setBoldText(textView,true);
                Drawable drawable = getResources().getDrawable(R.mipmap.down_select);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }else{ textView.setTextColor(textUnselectedColor);
                TextViewUtils.setBoldText(textView,false);
                Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
                ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    /**
     * Restores the open tab's look from isSelect, hides the panel area and mask with exit
     * animations, and clears the open index. The single panel inside keeps its visibility until
     * switchMenu resets it on the next open.
     */
    public void closeMenu() {
        if (current_tab_position != -1) {
            RelativeLayout relativeLayout =(RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            setTextColer( relativeLayout,current_tab_position);
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
           maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            current_tab_position = -1;
        }else{
            RelativeLayout relativeLayout =(RelativeLayout) tabMenuView.getChildAt(6);
            setTextColer( relativeLayout,current_tab_position);

        }
    }

    /**
     * True from a successful open in switchMenu until closeMenu runs.
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * The listener receives 2 and the tapped tab's child index (0, 2, 4, ...).
     */
    public void setOnClick(MenuOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Walks every tab: the tapped one toggles or opens, and every other tab is restyled from
     * isSelect with its panel hidden, so at most one panel stays visible.
     */
    private void switchMenu(View target) {
        System.out.println(current_tab_position);
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            if (target == tabMenuView.getChildAt(i)) {
                // Tapping the tab that is already open closes the menu.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // When a listener is set, the fifth tab (index 8) opens no panel: it reports
                    // the click and closes. Without a listener it falls through and opens like the
                    // others, never passing the city check.
                    if (i==8){
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(2, i);
                            closeMenu();
                            return;
                        }
                    }else {
                        // Without a city code, only the first and fourth tabs may open. E.g.
                        // tapping index 2 with an empty cityCode shows the prompt, closes and
                        // returns before the listener is told.
                        if (TextUtils.isEmpty(cityCode)&&i!=0&&i!=6){
                            ToastUtil.showSingletonToast("请选择城市");
                            closeMenu();
                            return;
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(2, i);
                        }
                    }

                    // From the closed state, the panel area and mask enter with animations.
                    // Switching between tabs only swaps the visible panel, since the area is
                    // already showing.
                    if (current_tab_position == -1) {
                        popupMenuViews.setVisibility(View.VISIBLE);
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        // E.g. the tab at child index 6 shows panel 3.
                        popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    } else {
                        popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    }

                    // Recorded before styling so closeMenu and isShowing treat this tab as open.
                    // The open tab always gets menuSelectedIcon, whatever its isSelect flag.
                    current_tab_position = i;
                    RelativeLayout relativeLayout =(RelativeLayout) tabMenuView.getChildAt(i);
                    ((TextView) (relativeLayout.getChildAt(0))).setTextColor(textSelectedColor);
                    TextViewUtils.setBoldText((TextView) relativeLayout.getChildAt(0),true);
                    ((TextView) (relativeLayout.getChildAt(0))).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(menuSelectedIcon), null);
                }
            } else {
                // Tabs before the tapped one in the loop are handled here too, so their panels are
                // hidden wherever the tapped tab sits.
                RelativeLayout relativeLayout =(RelativeLayout)tabMenuView.getChildAt(i);
                setTextColer(relativeLayout,i);

                popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }
    /**
     * Converts dp to pixels for the current density and rounds half up by adding 0.5 before
     * truncating, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dpTpPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }
}
