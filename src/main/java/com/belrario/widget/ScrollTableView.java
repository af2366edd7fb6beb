/*
 * Builds a two-part table out of vertical LinearLayout columns: fixed columns go into fixLayout
 * and the others into scrollLayout, both found in the inflated layout. A title method must run
 * first, because it creates the column containers kept in fixViews and scrollViews. Each call to
 * addTableContent or addTableContent2 then appends one text cell and a 1px row line to every
 * column, fixed columns first. Cells in different columns can end up with different heights. To
 * line rows up, a global-layout listener on each cell records the tallest height per row in
 * maxCeilHeight, and the last column's listener calls resetCeilHeight to give that row's cells the
 * same height.
 */
package com.belrario.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.entity.ScrollTableTitleData;
import com.belrario.utils.TextViewUtils;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 滚动表格
 */

public class ScrollTableView extends LinearLayout {
    /**
     * Kept so the title and row methods can create views after construction.
     */
    private Context context;
    /**
     * The two column containers. Inside each one, columns are separated by 1px vertical dividers,
     * so columns sit only at the non-divider child positions.
     */
    private LinearLayout fixLayout, scrollLayout;
    /**
     * Maps a row to its tallest text height. The key is the string form of a column's child count
     * right after that row's text was added, and this count is the same in every column for the
     * same row. After a three-child title, the first row uses key "4" and the second row uses key
     * "6".
     */
    private Map<String,Integer> maxCeilHeight= new HashMap<>();

    /**
     * Column containers in left-to-right order. Row index m reads fixViews first, then scrollViews
     * at m minus fixViews.size().
     */
    private List<LinearLayout> fixViews = new ArrayList<>();
    private List<LinearLayout> scrollViews = new ArrayList<>();

    public ScrollTableView(Context context) {
        super(context);
        init(context);
    }

    public ScrollTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with a null parent drops the root's layout_ attributes, so addView gives the root
     * this LinearLayout's default params.
     */
    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_scroll_table, null);

        fixLayout = (LinearLayout) rootView.findViewById(R.id.fixed_view);
        scrollLayout = (LinearLayout) rootView.findViewById(R.id.scroll_view);

        addView(rootView);
    }

    /**
     * 初始化表格标题
     */
    public void initTitleView(List<ScrollTableTitleData> fixTitles, List<ScrollTableTitleData> scrollTitles) {
        // Each title column is a vertical stack of a top divider, the title text and a bottom
        // divider, so every column starts with exactly three children. The row-key arithmetic in
        // addTableContent depends on this.
        if (fixTitles != null) {
            for (ScrollTableTitleData dataBean : fixTitles) {
                LinearLayout cellLayout = new LinearLayout(context);
                // getCeilWith is used directly as a pixel width, because LinearLayout.LayoutParams
                // takes pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dataBean.getCeilWith(), LayoutParams.WRAP_CONTENT);
                cellLayout.setOrientation(LinearLayout.VERTICAL);
                cellLayout.setGravity(Gravity.CENTER);
                cellLayout.setLayoutParams(layoutParams);

                View topDivider = new View(context);
                topDivider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                topDivider.setBackgroundColor(Color.parseColor("#E7E7E7"));
                cellLayout.addView(topDivider);

                TextView cellTxt = new TextView(context);
                cellTxt.setSingleLine(true);
                cellTxt.setEllipsize(TextUtils.TruncateAt.END);
                cellTxt.setText(dataBean.getCeilName());
                cellTxt.setGravity(Gravity.CENTER);
                cellTxt.setTextColor(Color.parseColor("#333333"));
                cellTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                cellTxt.setPadding(0, UIUtils.dip2px(8, context), 0, UIUtils.dip2px(7, context));
                cellTxt.setBackgroundColor(Color.parseColor("#F7F7F7"));
                cellTxt.setLayoutParams(txtParams);
                cellLayout.addView(cellTxt);

                View bottomDivider = new View(context);
                bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                bottomDivider.setBackgroundColor(Color.parseColor("#E7E7E7"));
                cellLayout.addView(bottomDivider);

                // Only the first fixed column gets a leading divider. fixLayout then reads
                // divider, cell, divider, cell, divider, with one line between columns and one on
                // each outer edge.
                if (fixLayout.getChildCount() == 0) {
                    View divider = new View(context);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
                    divider.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    fixLayout.addView(divider);
                }
                fixLayout.addView(cellLayout);

                View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
                divider.setBackgroundColor(Color.parseColor("#E7E7E7"));
                fixLayout.addView(divider);

                // Registers the column so that later rows append their cells to it.
                fixViews.add(cellLayout);
            }
        }

        // Scroll columns are built like the fixed ones and go into scrollLayout.
        if (scrollTitles != null) {
            for (ScrollTableTitleData dataBean : scrollTitles) {
                LinearLayout cellLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dataBean.getCeilWith(), LayoutParams.WRAP_CONTENT);
                cellLayout.setOrientation(LinearLayout.VERTICAL);
                cellLayout.setLayoutParams(layoutParams);
                cellLayout.setGravity(Gravity.CENTER);

                View topDivier = new View(context);
                topDivier.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                topDivier.setBackgroundColor(Color.parseColor("#E7E7E7"));
                cellLayout.addView(topDivier);

                TextView cellTxt = new TextView(context);
                cellTxt.setSingleLine(true);
                cellTxt.setEllipsize(TextUtils.TruncateAt.END);
                cellTxt.setText(dataBean.getCeilName());
                cellTxt.setGravity(Gravity.CENTER);
                cellTxt.setTextColor(Color.parseColor("#333333"));
                cellTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                cellTxt.setPadding(0, UIUtils.dip2px(8, context), 0, UIUtils.dip2px(7, context));
                cellTxt.setBackgroundColor(Color.parseColor("#F7F7F7"));
                cellTxt.setLayoutParams(txtParams);
                cellLayout.addView(cellTxt);

                View bottomDivider = new View(context);
                bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                bottomDivider.setBackgroundColor(Color.parseColor("#E7E7E7"));
                cellLayout.addView(bottomDivider);

                // The leading divider is added only when neither container has children yet. If
                // fixed columns exist, fixLayout already ends with a divider.
                if (fixLayout.getChildCount() == 0 && scrollLayout.getChildCount() == 0) {
                    View divider = new View(context);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
                    divider.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    scrollLayout.addView(divider);
                }

                View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
                divider.setBackgroundColor(Color.parseColor("#E7E7E7"));
                // Each cell is followed by its trailing divider, matching the fixed side's
                // pattern.
                scrollLayout.addView(cellLayout);
                scrollLayout.addView(divider);

                scrollViews.add(cellLayout);
            }
        }
    }

    /**
     * 初始化某一行的数据
     */
    public void addTableContent(final String... contents) {
        // Computed once per row, so the listeners below can recognise the last column by comparing
        // m with allViewSize - 1.
        final int allViewSize = fixViews.size() + scrollViews.size();
        for (int m = 0; m < allViewSize; m++) {
            final LinearLayout cellLayout;
            // With 2 fixed and 3 scroll columns, m = 3 resolves to scrollViews.get(1).
            if (m < fixViews.size()) {
                cellLayout = fixViews.get(m);
            } else {
                cellLayout = scrollViews.get(m - fixViews.size());
            }

            if (cellLayout == null) return;
            String content;
            // When contents has fewer entries than there are columns, or is null, the exception is
            // caught and the cell is left empty. Entries beyond the column count are ignored
            // because the loop stops at allViewSize.
            try {
                content = contents[m];
            } catch (Exception e) {
                e.printStackTrace();
                content = "";
            }
            // WRAP_CONTENT width with no single-line limit lets long text wrap, so this cell can
            // grow taller than its neighbours. The height sync below exists for that case.
            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            final TextView cellTxt = new TextView(context);
            cellTxt.setText(content);
            cellTxt.setPadding(UIUtils.dip2px(5, context), UIUtils.dip2px(9, context), UIUtils.dip2px(5, context), UIUtils.dip2px(9, context));
            cellTxt.setTextColor(Color.parseColor("#333333"));
            cellTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cellTxt.setGravity(Gravity.CENTER);
            cellTxt.setLayoutParams(txtParams);
            cellLayout.addView(cellTxt);
            // The count taken right after adding the text equals the text's index plus one. The
            // first row gives 4 (text at index 3); the second gives 6, because each row also adds
            // a row line.
            final int curChildCount = cellLayout.getChildCount();
            final int finalM = m;
            // The listener stays registered while the cell is attached, so it runs on every global
            // layout and can raise the stored row maximum later.
            bindWhileAttached(cellTxt, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // getHeight is 0 before the first layout. The stored value only ever grows, so
                    // a later real height replaces it.
                    int curCellHeight=cellTxt.getHeight();
                    if (maxCeilHeight.containsKey(String.valueOf(curChildCount))) {
                        int lastCellHeight=maxCeilHeight.get(String.valueOf(curChildCount));
                        if ( lastCellHeight< curCellHeight) maxCeilHeight.put(String.valueOf(curChildCount), curCellHeight);
                    } else {
                        maxCeilHeight.put(String.valueOf(curChildCount), curCellHeight);
                    }

                    // Only the last column pushes the height, passing curChildCount - 1, which is
                    // this row's text index in every column. It applies whatever maximum has been
                    // recorded when it runs.
                    if (finalM ==allViewSize - 1) {
                        //最后一列的回调,重置当前表格的cell高度
                        resetCeilHeight(curChildCount-1,maxCeilHeight.get(String.valueOf(curChildCount)));
                    }
                }
            });

            // The row line after the text makes each row add exactly two children per column,
            // which keeps the keys of later rows aligned.
            View rowLine = new View(context);
            rowLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            rowLine.setBackgroundColor(Color.parseColor("#E7E7E7"));
            cellLayout.addView(rowLine);
        }
    }

    /**
     * 初始化表格标题
     */
    public void initTitleView(List<ScrollTableTitleData> fixTitles) {
        // This overload fills only fixLayout and leaves scrollViews unchanged. Each column gets
        // width 0 with weight 1 in both branches, so the columns share fixLayout's width equally;
        // with 4 titles, each takes a quarter.
        if (fixTitles != null) {
            for (ScrollTableTitleData dataBean : fixTitles) {
                LinearLayout cellLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                if(dataBean.getCeilName().contains("名称")){
                    layoutParams.weight = 1;
                }else {
                    layoutParams.weight = 1;
                }

                cellLayout.setOrientation(LinearLayout.VERTICAL);
                cellLayout.setGravity(Gravity.CENTER);
                cellLayout.setLayoutParams(layoutParams);


                View topDivider = new View(context);
                topDivider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                topDivider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                cellLayout.addView(topDivider);


                TextView cellTxt = new TextView(context);

                cellTxt.setSingleLine(true);
                cellTxt.setEllipsize(TextUtils.TruncateAt.END);
                // Text from the first "(" to the end is drawn at 0.8 size in color_666666. For
                // "销量(上月)" the first "(" is at index 2, so characters 0 and 1 stay normal and
                // characters 2 to 5 are reduced.
                if(dataBean.getCeilName().contains("(上月)")) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(dataBean.getCeilName());
                    int end=dataBean.getCeilName().indexOf("(");
                    ssb.setSpan(new RelativeSizeSpan(1f), 0, end,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new RelativeSizeSpan(0.8f),
                            end, dataBean.getCeilName().length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().
                                    getColor(R.color.color_666666)), end, dataBean.getCeilName().length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    cellTxt.setText(ssb);
                }else {
                    cellTxt.setText(dataBean.getCeilName());
                }
                // Titles containing "名称" or "专家" are left-aligned with an 8dp left inset; all
                // others are centred without side padding.
                if(dataBean.getCeilName().contains("名称")||dataBean.getCeilName().contains("专家")){
                    cellTxt.setGravity(Gravity.LEFT);
                    cellTxt.setPadding(UIUtils.dip2px(8, context), UIUtils.dip2px(8, context), 0, UIUtils.dip2px(7, context));
                }else {
                    cellTxt.setGravity(Gravity.CENTER);
                    cellTxt.setPadding(0, UIUtils.dip2px(8, context), 0, UIUtils.dip2px(7, context));
                }
                cellTxt.setTextColor(Color.parseColor("#000000"));
                cellTxt.setMaxLines(1);
                cellTxt.setEllipsize(TextUtils.TruncateAt.END);
                TextViewUtils.setBoldText(cellTxt);
                cellTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                cellTxt.setBackgroundColor(Color.parseColor("#f8f8f8"));
                cellTxt.setLayoutParams(txtParams);

                cellLayout.addView(cellTxt);

                View bottomDivider = new View(context);
                bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                bottomDivider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                cellLayout.addView(bottomDivider);

                // Same divider layout as the two-list overload, but in #EEEEEE.
                if (fixLayout.getChildCount() == 0) {
                    View divider = new View(context);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
                    divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    fixLayout.addView(divider);
                }

                fixLayout.addView(cellLayout);

                View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
                divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                fixLayout.addView(divider);

                fixViews.add(cellLayout);
            }
        }
    }

    /**
     * 初始化某一行的数据
     */
    public void addTableContent2(final String... contents) {
        final int allViewSize = fixViews.size() + scrollViews.size();
        for (int m = 0; m < allViewSize; m++) {
            final LinearLayout cellLayout;
            if (m < fixViews.size()) {
                cellLayout = fixViews.get(m);
            } else {
                cellLayout = scrollViews.get(m - fixViews.size());
            }

            if (cellLayout == null) return;
            String content;
            try {
                content = contents[m];
            } catch (Exception e) {
                e.printStackTrace();
                content = "";
            }
            // MATCH_PARENT width with a one-line ellipsised limit keeps text from wrapping, while
            // the height sync still runs as in addTableContent.
            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            final TextView cellTxt = new TextView(context);
            cellTxt.setText(content);
            cellTxt.setPadding(UIUtils.dip2px(8, context), UIUtils.dip2px(9, context), UIUtils.dip2px(5, context), UIUtils.dip2px(9, context));
            // The first column is bold, the first two columns are left-aligned, and the rest are
            // centred.
            if(m==0){
                cellTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {
                cellTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            cellTxt.setTextColor(Color.parseColor("#000000"));
            cellTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if(m==0||m==1){
                cellTxt.setGravity(Gravity.LEFT);
            }else {
                cellTxt.setGravity(Gravity.CENTER);
            }
            cellTxt.setMaxLines(1);
            cellTxt.setEllipsize(TextUtils.TruncateAt.END);
            cellTxt.setLayoutParams(txtParams);
            cellLayout.addView(cellTxt);
            // Rows use the same child-count keys and share maxCeilHeight with addTableContent, so
            // rows from both methods on one table land in one map.
            final int curChildCount = cellLayout.getChildCount();
            final int finalM = m;
            bindWhileAttached(cellTxt, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int curCellHeight=cellTxt.getHeight();
                    if (maxCeilHeight.containsKey(String.valueOf(curChildCount))) {
                        int lastCellHeight=maxCeilHeight.get(String.valueOf(curChildCount));
                        if ( lastCellHeight< curCellHeight) maxCeilHeight.put(String.valueOf(curChildCount), curCellHeight);
                    } else {
                        maxCeilHeight.put(String.valueOf(curChildCount), curCellHeight);
                    }

                    if (finalM ==allViewSize - 1) {
                        //最后一列的回调,重置当前表格的cell高度
                        resetCeilHeight(curChildCount-1,maxCeilHeight.get(String.valueOf(curChildCount)));
                    }
                }
            });

            View rowLine = new View(context);
            rowLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            rowLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cellLayout.addView(rowLine);
        }
    }

    /**
     *重置当前表格的cell高度
     */
    private void resetCeilHeight(int minChildNums,int maxCellHeight) {
        //遍历所有表格列
        int allViewSize=fixViews.size()+scrollViews.size();
            // For each column, the child at minChildNums is this row's text. Giving all of them
            // the same height lines the row up across the fixed and scroll areas.
            for (int m = 0; m < allViewSize; m++) {
                final LinearLayout cellLayout;
                if (m < fixViews.size()) {
                    cellLayout = fixViews.get(m);
                } else {
                    cellLayout = scrollViews.get(m - fixViews.size());
                }
                //列为空则返回
                if(cellLayout==null) return;
                // If a column has no child at that index (getChildAt returns null) or that child
                // is not a TextView, the exception is logged and that column is skipped.
                try{
                    TextView curCellView= (TextView) cellLayout.getChildAt(minChildNums);
                    // Inside this class LayoutParams resolves to LinearLayout.LayoutParams, which
                    // matches the params the row methods set on the text.
                    LayoutParams cellLayoutParams=(LayoutParams) curCellView.getLayoutParams();
                    // setLayoutParams requests a new layout, and that layout fires every
                    // global-layout listener again. Writing only when the height differs ends that
                    // cycle once all cells hold the row maximum.
                    if (cellLayoutParams.height != maxCellHeight) {
                        cellLayoutParams.height=maxCellHeight;
                        curCellView.setLayoutParams(cellLayoutParams);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        // postInvalidate schedules a redraw and may be called from any thread.
        postInvalidate();
    }

    /**
     * Registers the listener at once on the view's current observer. On attach it is removed and
     * re-added on the window's observer so it is registered only once there. On detach it is
     * removed, so a detached cell stops updating maxCeilHeight.
     */
    private void bindWhileAttached(View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                v.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        });
    }
}
