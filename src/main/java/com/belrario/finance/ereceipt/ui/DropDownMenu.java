/*
 * Builds a vertical widget with a row of tabs, a 1dp underline and a content frame. Tapping any
 * tab but the first slides that tab's popup view in over a dimmed mask. setDropDownMenu must run
 * before the tab and popup methods, because it creates isSelect, the mask and the popup frame.
 * Tabs sit at even child indices of tabMenuView with dividers between them, so tab k is child 2k
 * and its popup is popupMenuViews child k. current_tab_position, shared by switchMenu and
 * closeMenu, holds that even child index, and isSelect picks the color a tab falls back to when it
 * loses focus.
 */
package com.belrario.finance.ereceipt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {
    /**
     * Child index in tabMenuView of the tab whose popup is open, so it is always even; -1 means no
     * popup is shown, which isShowing and closeMenu test.
     */
    private int current_tab_position = -1;
    private View maskView;

    /**
     * Holds one popup view per tab in tab order, so the tab at child index i maps to popup child i
     * / 2; its height comes from setHight or setMaxHight.
     */
    private FrameLayout popupMenuViews;

    /**
     * Alternates tab RelativeLayouts and divider views: with three tabs the children are tab,
     * divider, tab, divider, tab at indices 0 to 4.
     */
    private LinearLayout tabMenuView;

    private FrameLayout containerView;
    private int dividerColor = 0xffcccccc;
    private int textSelectedColor = 0xff890c85;
    private int textUnselectedColor = 0xff111111;
    private int maskColor = 0x88888888;
    /**
     * Read as a pixel size and applied with COMPLEX_UNIT_PX, so the default 14 means 14 pixels,
     * not sp.
     */
    private int menuTextSize = 14;
    private int menuSelectedIcon;
    private int menuUnselectedIcon;
    /**
     * Fraction of the screen height given to the popup frame; at 0.5 on a screen 1920 pixels tall
     * the popup is 960 pixels high.
     */
    private float menuHeighPercent = 0.5f;
    private MenuOnItemClickListener onItemClickListener;
    /**
     * One flag per tab, indexed by tab number and not by child index. setTextColer reads it to
     * choose the selected or unselected color when it restores a tab. The list only exists after
     * setDropDownMenu.
     */
    private List<Boolean> isSelect;

    /**
     * This constructor builds the same child views as the other constructors, using the default
     * colors and sizes.
     */
    public DropDownMenu(@NonNull Context context) {
        this(context, null);
    }

    public DropDownMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes, falling back to the field defaults, then adds the tab row,
     * underline and container at fixed child indices 0, 1 and 2 so the content always sits below
     * the tabs.
     */
    public DropDownMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xffcccccc);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, textSelectedColor);
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textUnselectedColor);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize, menuTextSize);
        menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, menuSelectedIcon);
        menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, menuUnselectedIcon);
        menuHeighPercent = a.getFloat(R.styleable.DropDownMenu_ddmenuMenuHeightPercent, menuHeighPercent);
        // Every attribute is copied into a field or local before the TypedArray is recycled, since
        // it must not be read afterwards.
        a.recycle();

        // init tab_menu_view
        tabMenuView = new LinearLayout(context);
        tabMenuView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        addView(tabMenuView, 0);

        // init underlineView
        View underlineView = new View(getContext());
        underlineView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(1)));
        underlineView.setBackgroundColor(underlineColor);
        addView(underlineView, 1);

        // init containerView
        containerView = new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(containerView, 2);
    }

    /**
     * Throws IllegalArgumentException when the two lists differ in size, because each tab's popup
     * is taken from the same position in popupViews. Builds the tabs with tab 0 marked selected,
     * then layers containerView as content at 0, mask at 1 and popup frame at 2; both overlays
     * start hidden.
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        isSelect = new ArrayList<>();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
            if (i==0){
                isSelect.add(true);
            }else{
                isSelect.add(false);
            }
        }

        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                closeMenu();
            }
        });
        containerView.addView(maskView, 1);
        maskView.setVisibility(GONE);

        // Drops any view already at layer 2 so the new popup frame takes that slot, on top of the
        // mask.
        if (containerView.getChildAt(2) != null) {
            containerView.removeViewAt(2);
        }
        popupMenuViews = new FrameLayout(getContext());
        // Height is the screen height times menuHeighPercent; setHight applies the same formula
        // again.
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (DeviceUtils.getScreenSize(getContext()).y * menuHeighPercent)));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);

        for (int i = 0; i < popupViews.size(); i++) {
            // Each popup view is given full width and wrap-content height and stays visible inside
            // the frame until switchMenu hides the ones that do not match the tab being opened.
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupViews.get(i), i);
        }

    }

    /**
     * Lets the popup frame fill the whole container; switchMenu uses this for the tab at child
     * index 8, the fifth tab.
     */
    public void setMaxHight(){
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
    public void setHight(){
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (DeviceUtils.getScreenSize(getContext()).y * menuHeighPercent)));
    }


    /**
     * Builds tab i as a RelativeLayout wrapping one single-line TextView with equal weight in the
     * row. Tab 0 starts in the selected color with no icon, and every other tab starts unselected
     * with menuUnselectedIcon on its right. A divider follows every tab except the last.
     */
    private void addTab(@NonNull List<String> tabTexts, final int i) {
        final RelativeLayout tabView = new RelativeLayout(getContext());
        TextView textView = new TextView(getContext());
        tabView.addView(textView);
        tabView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        // Zero width with weight 1 splits the row evenly among the tabs.
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        tabView.setLayoutParams(lp);
        if (i == 0) {
            textView.setTextColor(textSelectedColor);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            textView.setTextColor(textUnselectedColor);
        }
        textView.setText(tabTexts.get(i));
        textView.setPadding(dpTpPx(5), dpTpPx(15), dpTpPx(5), dpTpPx(15));
        textView.setCompoundDrawablePadding(dpTpPx(5));


        // Tab 0 never opens a popup: it closes any open menu, turns its own text to the selected
        // color and reports index 0 to the listener. Other tabs go through switchMenu.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (i == 0) {
                    closeMenu();
                    TextView itView = (TextView) ((RelativeLayout)tabMenuView.getChildAt(0)).getChildAt(0);
                    itView.setTextColor(textSelectedColor);
                    if (DropDownMenu.this.onItemClickListener != null) {
                        // The first argument is 2 here and in switchMenu; the second is the tab's
                        // child index, which for tab 0 is also 0.
                        DropDownMenu.this.onItemClickListener.onItemClick(2, i);
                    }
                } else {
                    switchMenu(tabView);
                }
            }
        });
        tabMenuView.addView(tabView);
        if (i < tabTexts.size() - 1) {
            View view = new View(getContext());
            // Half a dp wide and as tall as the row; because dividers take the odd child indices,
            // the tab loops step by 2.
            view.setLayoutParams(new LayoutParams(dpTpPx(0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(dividerColor);
            tabMenuView.addView(view);
        }
    }

    /**
     * Three fixed label texts clear the flags of tabs 1, 2 and 3 respectively, so a tab reset to
     * its label is restored as unselected. When a popup is open, the text goes on that tab, and
     * the tab is then forced to the selected color after its color is restored.
     */
    public void setTabText(String text){
        if(text.equals("区域")){
            isSelect.set(1,false);
        }else if(text.equals("价格")){
            isSelect.set(2,false);
        }else if(text.equals("户型")){
            isSelect.set(3,false);
        }
        if (current_tab_position!=-1){
            RelativeLayout tabView =  (RelativeLayout)tabMenuView.getChildAt(current_tab_position);
            ((TextView) tabView.getChildAt(0)).setText(text);
            setTextColer(tabView,current_tab_position);
            ((TextView) tabView.getChildAt(0)).setTextColor(textSelectedColor);
        }else{
            RelativeLayout tabView =  (RelativeLayout)tabMenuView.getChildAt(current_tab_position);
            setTextColer(tabView,current_tab_position);
        }
    }
    /**
     * postion is a child index in tabMenuView, so the third tab is 4. The text is shown in the
     * unselected color and isSelect is not changed.
     */
    public void setTabTextPostion(String text,int postion){
            RelativeLayout tabView =  (RelativeLayout)tabMenuView.getChildAt(postion);
            ((TextView) tabView.getChildAt(0)).setText(text);
            ((TextView) tabView.getChildAt(0)).setTextColor(textUnselectedColor);

    }
    /**
     * Same as the two-argument form, but type picks the color and is also stored in isSelect at
     * the same postion.
     */
    public void setTabTextPostion(String text,int postion,boolean type){
            RelativeLayout tabView =  (RelativeLayout)tabMenuView.getChildAt(postion);
            ((TextView) tabView.getChildAt(0)).setText(text);
            if(type){
                ((TextView) tabView.getChildAt(0)).setTextColor(textSelectedColor);
            }else{
                ((TextView) tabView.getChildAt(0)).setTextColor(textUnselectedColor);
            }
            setSelect(postion,type);
    }

    /**
     * postion indexes isSelect by tab number; a value outside the tab count makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public boolean getSelect(int postion){
        return isSelect.get(postion);
    }


    public void setSelect(int postion, boolean type){
         isSelect.set(postion,type);
    }

    public void setTabClickable(boolean bl) {
        // Stepping by 2 touches only the tab views and skips the dividers.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            tabMenuView.getChildAt(i).setClickable(bl);
        }
    }
    /**
     * Maps child index i to isSelect[i / 2] for the tab children 0, 2, 4, 6 and 8; for example
     * child 4 reads isSelect[2]. Any other index leaves the color unchanged.
     */
    private void setTextColer(RelativeLayout tabView, int i){
        if(i==0){
            if (isSelect.get(0)){
                ((TextView) tabView.getChildAt(0)).setTextColor(textSelectedColor);
            }else{
                ((TextView) tabView.getChildAt(0)).setTextColor(textUnselectedColor);
            }
        }else if(i==2){
            if (isSelect.get(1)){
                ((TextView) tabView.getChildAt(0)).setTextColor(textSelectedColor);
            }else{

                ((TextView) tabView.getChildAt(0)).setTextColor(textUnselectedColor);
            }

        }else if(i==4){
            if (isSelect.get(2)){
                ((TextView) tabView.getChildAt(0)).setTextColor(textSelectedColor);
            }else{

                ((TextView) tabView.getChildAt(0)).setTextColor(textUnselectedColor);
            }
        }else if(i==6){
            if (isSelect.get(3)){
                ((TextView) tabView.getChildAt(0)).setTextColor(textSelectedColor);
            }else{

                ((TextView) tabView.getChildAt(0)).setTextColor(textUnselectedColor);
            }
        }else if(i==8){
            if (isSelect.get(4)){
                ((TextView) tabView.getChildAt(0)).setTextColor(textSelectedColor);
            }else{

                ((TextView) tabView.getChildAt(0)).setTextColor(textUnselectedColor);
            }
        }

    }
    /**
     * Does nothing when no popup is open. Otherwise it restores the open tab's color from
     * isSelect, puts back the unselected icon, hides the frame and mask with their out animations
     * and resets current_tab_position to -1. The popup children keep their own visibility.
     */
    public void closeMenu() {
        if (current_tab_position != -1) {
            RelativeLayout tabView = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            setTextColer(tabView,current_tab_position);
            ((TextView) tabView.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            current_tab_position = -1;
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * The listener is told of each tab click, with the tab's child index as the second argument.
     */
    public void setOnClick(MenuOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Walks every tab child. Tapping the open tab closes the menu. Tapping another tab notifies
     * the listener, sets the popup height and shows that tab's popup child, running the in
     * animations only if the menu was closed. Every other tab gets its color restored from
     * isSelect, its unselected icon back and its popup child hidden, so only the tapped tab's
     * popup child is left visible.
     */
    private void switchMenu(View target) {
        System.out.println(current_tab_position);
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            if (target == tabMenuView.getChildAt(i)) {
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(2, i);
                    }
                    if(i==8){
                        setMaxHight();
                    }else{
                        setHight();
                    }
                    // Child index 0 is the first tab, which has no popup, so the menu is closed
                    // instead.
                    if (i!=0){
                        if (current_tab_position == -1) {
                            popupMenuViews.setVisibility(View.VISIBLE);
                            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                            maskView.setVisibility(View.VISIBLE);
                            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                            // i / 2 turns the child index into the popup index; for example, tab
                            // child 6 shows popup 3.
                            popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                        } else {
                            popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                        }
                        current_tab_position = i;
                    }else{
                        closeMenu();
                    }
                    RelativeLayout tabView = (RelativeLayout) tabMenuView.getChildAt(i);
                    ((TextView) tabView.getChildAt(0)).setTextColor(textSelectedColor);
                    if (i!=0){
                        ((TextView) tabView.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
                    }
                }
            }else{
                    RelativeLayout tabView = (RelativeLayout) tabMenuView.getChildAt(i);
                    setTextColer(tabView,i);
                    if (i!=0){
                        ((TextView) tabView.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
                    }
                    popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
                }
        }
    }

    /**
     * Converts dp to pixels and adds 0.5 before truncating. At density 3.0, 0.5dp gives 1.5 + 0.5
     * = 2, and 5dp gives 15.5, which truncates to 15.
     */
    public int dpTpPx(float dpVal) {
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, this.getResources().getDisplayMetrics()) + 0.5);
    }

}
