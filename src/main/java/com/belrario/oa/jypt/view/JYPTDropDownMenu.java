/*
 * Lays out a bar of drop-down filter tabs above a content area, with a tinted mask and a
 * fixed-height popup area stacked over the content. setDropDownMenu adds each tab with a divider
 * between neighbours, so tab position p is tab-bar child 2p, and current_tab_position and the text
 * setters use these child indices. Tapping a tab calls switchMenu, which shows that tab's popup
 * and hides the rest. A second tap on the open tab, a tap on the mask or a closeMenu call hides
 * them all and restyles the tabs from the flags set through setSelect. Tab position 3 opens no
 * popup: it forwards taps to a DaiBanListener and carries a count badge.
 */
package com.belrario.oa.jypt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class JYPTDropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout containerView;

    private FrameLayout popupMenuViews;
    private View maskView;

    /**
     * Tab-bar child index of the open tab, or -1 when none is open; tab position 2 is stored as 4.
     */
    private int current_tab_position = -1;

    private int dividerColor = 0;
    private int textSelectedColor = Color.parseColor("#E03236");
    private int textUnselectedColor = Color.parseColor("#000000");
    private int maskColor = 0x88888888;
    /**
     * Treated as pixels: getDimensionPixelSize overwrites it and addTab applies it with
     * COMPLEX_UNIT_PX, so the default means 14 px.
     */
    private int menuTextSize = 14;
    private int menuSelectedIcon;
    private int menuUnselectedIcon;
    /**
     * Fraction of screen height given to the popup area; 0.5 on a 1920 px tall screen gives 960
     * px.
     */
    private float menuHeighPercent = 0.5f;

    /**
     * Created all false in setDropDownMenu; setTextColer reads only entries 0 to 2.
     */
    private  List<Boolean> isSelect;
    private DaiBanListener daiBanListener;
    private MenuOnItemClickListener onItemClickListener;

    public JYPTDropDownMenu(Context context) {
        super(context, null);
    }

    public JYPTDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JYPTDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int underlineColor = 0;
        // Attributes are read by position in the DropDownMenu styleable, with each field's current
        // value as the fallback, so these indices must follow that array's declared order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        underlineColor = a.getColor(10, underlineColor);
        dividerColor = a.getColor(0, dividerColor);
        textSelectedColor = a.getColor(8, textSelectedColor);
        textUnselectedColor = a.getColor(9, textUnselectedColor);
        int menuBackgroundColor = Color.WHITE;
        menuBackgroundColor = a.getColor(2, menuBackgroundColor);
        maskColor = a.getColor(1, maskColor);
        menuTextSize = a.getDimensionPixelSize(5, menuTextSize);
        menuSelectedIcon = a.getResourceId(4, menuSelectedIcon);
        menuUnselectedIcon = a.getResourceId(6, menuUnselectedIcon);
        menuHeighPercent = a.getFloat(3, menuHeighPercent);
        a.recycle();
        // init tabMenuView and add it to this view
        tabMenuView = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(params);
        tabMenuView.setPadding(dpTpPx(16), 0, dpTpPx(16), 0);
        addView(tabMenuView, 0);
        //线
        View underlineView = new View(getContext());
        // Half a dp rounds to 1 px at density 1 or 2, since 0.5 + 0.5 and 1.0 + 0.5 both truncate
        // to 1.
        LinearLayout.LayoutParams underlineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(0.5f));
        underlineView.setLayoutParams(underlineParams);
        underlineView.setBackgroundColor(underlineColor);
        addView(underlineView,1);
        // init containerView and add it to this view
        containerView = new FrameLayout(context);
        containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 1 puts the container ahead of the underline added above, giving the child order
        // tab bar, container, underline.
        addView(containerView, 1);
    }

    /**
     * Must run before the other tab methods, since it creates isSelect, the mask and the popup
     * container they use. Popup view i becomes popup-container child i and belongs to tab position
     * i; position 3 still needs an entry even though it never opens one.
     */
    public void setDropDownMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView, String remindData) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        isSelect=new ArrayList<>();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i, remindData);
            isSelect.add(false);
        }
        // Layers in the container: content at 0, the mask at 1 above it, and the popups at 2 on
        // top.
        containerView.addView(contentView, 0);
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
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
        if (containerView.getChildAt(2) != null) {
            containerView.removeViewAt(2);
        }
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DeviceUtils.getScreenSize(getContext()).y * menuHeighPercent)));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);
        for (int i = 0; i < popupViews.size(); i++) {
            // All popups share one FrameLayout, so switchMenu has to keep all but one of them
            // hidden.
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupMenuViews.addView(popupViews.get(i), i);
        }
    }
    public interface DaiBanListener{
        void daibanListener(View view);
    }
    public void setDaiBanListener(DaiBanListener daiBanListener) {
        this.daiBanListener = daiBanListener;
    }

    /**
     * Child 6 is tab position 3, inflated from the daiban layout, so at least four tabs must
     * exist. Null, empty or "0" hides the badge; any other string is shown as given.
     */
    public void initDaiBanCount(String count){
        TextView textView=tabMenuView.getChildAt(6).findViewById(R.id.daibanCountView);
        if (TextUtils.isEmpty(count)||"0".equals(count)) {
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(count);
        }
    }

    /**
     * Each call adds the tab and, unless it is the last, a divider after it, which keeps tabs at
     * even child indices. Except at position 3, child 0 of the tab container is the label
     * TextView, which the text and colour methods rely on.
     */
    private void addTab(@NonNull List<String> tabText, final int position, String remindData) {
        RelativeLayout tabvie12;
        final TextView tab;
        if (position==3) {
            final View tabView = LayoutInflater.from(getContext()).inflate( R.layout.view_jypt_menu_daiban, null);
            tabvie12=(RelativeLayout)tabView;
            tab = (TextView) tabView.findViewById(R.id.tab);

        }else {
            tabvie12 = new RelativeLayout(getContext());
            tab = new TextView(getContext());
            tabvie12.addView(tab);
        }
        tab.setSingleLine();
        // Only position 1 is left without end ellipsis, so an over-long label there is cut off
        // instead.
        if (position!=1) {
            tab.setEllipsize(TextUtils.TruncateAt.END);
        }
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        // Zero width with weight 1 splits the space left by dividers and padding equally between
        // tabs.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        tabvie12.setLayoutParams(params);

        tab.setTextColor(textUnselectedColor);
        TextViewUtils.setBoldText(tab,false);
        tab.setText(tabText.get(position));
        final RelativeLayout finalRelativeLayout = tabvie12;
        if (position==3) {
            tabvie12.setGravity(Gravity.CENTER);
            tab.setGravity(Gravity.CENTER);
            tabvie12.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Closing first restores the open tab's styling and hides the mask before the
                    // listener runs.
                    if (current_tab_position!=-1){
                        closeMenu();
                    }
                    if (daiBanListener!=null){
                        daiBanListener.daibanListener(v);
                    }
                }
            });
        }else {
            tabvie12.setGravity(Gravity.LEFT);
            tab.setGravity(Gravity.LEFT);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            tab.setCompoundDrawablePadding(dpTpPx(2));
            tabvie12.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    switchMenu(finalRelativeLayout);
                }
            });
        }
        tab.setPadding(0, dpTpPx(6), dpTpPx(0), dpTpPx(6));
        tabMenuView.addView(tabvie12);

        // 添加分割线
        if (position < tabText.size() - 1) {
            View view = new View(getContext());
            LayoutParams params1 = new LayoutParams(dpTpPx(0.5f), dpTpPx(16));
            view.setLayoutParams(params1);
            if (position==2){
                view.setBackgroundColor(Color.parseColor("#D8D8D8"));
            }else {
                view.setBackgroundColor(dividerColor);
            }
            tabMenuView.addView(view);
            tabMenuView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Once setTextColer has restored the filter styling, only the text colour is overridden, so
     * the tab keeps its bold state and arrow.
     */
    public void setTabText(String text) {
        if (current_tab_position != -1) {
            RelativeLayout tabLl = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            TextView tab = (TextView) tabLl.getChildAt(0);
            tab.setText(text);
            setTextColer(tabLl,current_tab_position);
            tab.setTextColor(Color.parseColor("#7B1FA2"));
        }else {
            RelativeLayout tabLl = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            setTextColer(tabLl,current_tab_position);
        }
    }

    /**
     * Postion 设置顶部标签栏内容
     */
    public void setTabTextPostion(String text, int position) {
        // Position is an even tab-bar child index, for example 2 for tab position 1; an odd index
        // is a divider View, not a RelativeLayout.
        RelativeLayout tabLl = (RelativeLayout) tabMenuView.getChildAt(position);
        TextView tab = (TextView) tabLl.getChildAt(0);
        tab.setText(text);
        setTextColer(tabLl,position);
    }

    /**
     * Postion 设置顶部标签栏内容
     */
    public void setSelectedTabTextPostion(String text, int position) {
        // Runs the same relabel and restyle steps; the selected style shows only if setSelect has
        // already set this tab's flag.
        RelativeLayout tabLl = (RelativeLayout) tabMenuView.getChildAt(position);
        TextView tab = (TextView) tabLl.getChildAt(0);
        tab.setText(text);
        setTextColer(tabLl,position);
    }

    /**
     * Select 设置筛选状态
     */
    public void setSelect(int position , boolean isSelect1) {
        // Index counts filter tabs: 0, 1 and 2 match children 0, 2 and 4. Nothing is redrawn until
        // the next setTextColer call, such as the one in closeMenu.
        isSelect.set(position,isSelect1);
    }

    public void setTabClickable(boolean clickable) {
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            View tabView = tabMenuView.getChildAt(i);
            tabView.setClickable(clickable);
        }
    }

    /**
     * Keyed by child index: 0, 2 and 4 read isSelect entries 0, 1 and 2, and any other index
     * leaves the tab unchanged. A set flag gives the selected colour, bold text and the
     * down_select arrow, which differs from the menuSelectedIcon that switchMenu gives the open
     * tab.
     */
    private void setTextColer(RelativeLayout tab,int position) {
        if (tab==null){
            return;
        }
        TextView textView = (TextView) tab.getChildAt(0);
        if (position==0) {
            if (isSelect.get(0)) {
                textView.setTextColor(textSelectedColor);
                TextViewUtils.setBoldText(textView,true);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable( R.mipmap.down_select), null);
            } else {
                textView.setTextColor(textUnselectedColor);
                TextViewUtils.setBoldText(textView,false);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
        }else if (position==2){
            if (isSelect.get(1)) {
                textView.setTextColor(textSelectedColor);
                TextViewUtils.setBoldText(textView,true);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable( R.mipmap.down_select), null);
            } else {
                textView.setTextColor(textUnselectedColor);
                TextViewUtils.setBoldText(textView,false);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
        }else if (position==4) {
            if (isSelect.get(2)) {
                textView.setTextColor(textSelectedColor);
                TextViewUtils.setBoldText(textView,true);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable( R.mipmap.down_select), null);
            } else {
                textView.setTextColor(textUnselectedColor);
                TextViewUtils.setBoldText(textView,false);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
        }
    }

    /**
     * The popup views inside the container keep their own visibility; switchMenu hides the
     * unwanted ones in the same pass that shows the container again.
     */
    public void closeMenu() {
        if (current_tab_position!=-1) {
            RelativeLayout tabLl = (RelativeLayout) tabMenuView.getChildAt(current_tab_position);
            setTextColer(tabLl,current_tab_position);
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            current_tab_position = -1;
        }else {
            RelativeLayout tabLl1 = (RelativeLayout) tabMenuView.getChildAt(6);
            setTextColer(tabLl1,current_tab_position);
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }


    public void setOnClick(MenuOnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    /**
     * Takes a tab container. In one pass it opens or toggles the matched tab and restyles every
     * other tab from its flag while hiding that tab's popup, so the previous popup closes as the
     * new one opens.
     */
    private void switchMenu(View target) {
        System.out.println(current_tab_position);
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            if (target == tabMenuView.getChildAt(i)) {
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // Child 8 is tab position 4. When a listener is set it closes any open popup,
                    // notifies and returns, so no popup opens. Without a listener it opens like the
                    // others. The listener gets the child index, not the tab position.
                    if (i==8){
                        if (onItemClickListener!=null){
                            closeMenu();
                            onItemClickListener.onItemClick(2,i);
                            return;
                        }
                    }else {
                        if (onItemClickListener!=null){
                            onItemClickListener.onItemClick(2,i);
                        }
                    }

                    // From the closed state the container and mask appear with entry animations;
                    // switching from another open tab only changes which popup child is visible.
                    if (current_tab_position == -1) {
                        popupMenuViews.setVisibility(View.VISIBLE);
                        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        // Tab child i maps to popup i/2, so tab child 4 opens popup 2.
                        popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    } else {
                        popupMenuViews.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    }
                    // closeMenu and setTabText pass this child index back to getChildAt.
                    current_tab_position = i;
                    RelativeLayout tabLl = (RelativeLayout) tabMenuView.getChildAt(i);
                    ((TextView) tabLl.getChildAt(0)).setTextColor(textSelectedColor);
                    TextViewUtils.setBoldText(((TextView) tabLl.getChildAt(0)),true);
                    ((TextView) tabLl.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
                }
            } else {
                setTextColer((RelativeLayout) tabMenuView.getChildAt(i),i);
                popupMenuViews.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds 0.5 before truncating in order to round: 16 dp at density 2.625 is 42.0 + 0.5, giving
     * 42.
     */
    public int dpTpPx(float val) {
        return ((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, getResources().getDisplayMetrics()) + 0.5));
    }

}
