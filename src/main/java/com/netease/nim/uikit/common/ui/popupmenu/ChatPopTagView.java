/*
 * Lays out long-press menu entries as fixed-size cells that flow left to right and wrap onto new
 * rows. onCreateTagByObject inflates one cell per ChatLongClickPopBean and wires each click to
 * report the entry's index to the single OnSingleSelectClickListener. onMeasure sizes rows against
 * a width derived from the screen and records which child indices fall on each row in map. It then
 * calls setLine to toggle each cell's divider views. onLayout places the cells with the same
 * wrapping rule, but against the bounds it is given.
 */
package com.netease.nim.uikit.common.ui.popupmenu;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自适应 标签布局控件
 */
public class ChatPopTagView extends ViewGroup {


    /**
     * Receives the index of a tapped cell; when null, a tap only reaches DSAgent.
     */
    private OnSingleSelectClickListener singleSelectClickListener;

    /**
     * Text views of created cells, appended to by both cell builders.
     */
    private List<TextView> mTags;

    /**
     * Number of cells on the first row, taken as the index of the first child that wraps; it stays
     * 0 until some measure pass wraps, and while it is 0 setLine hides no left divider.
     */
    private int itemCountLine;

    private Context mContext;

    private int maxColumn = 5;

    /**
     * Copy of the beans last passed to onCreateTagByObject, in the same order as the child views.
     */
    private List<ChatLongClickPopBean> mList;

    /**
     * Row count from the last measure pass, counting from 1; setLine treats row maxRows as the
     * last row.
     */
    private int maxRows; // 行数


    private String[] tags;

    /**
     * Row number (starting at 1) mapped to the child indices on that row, rebuilt on every
     * measure.
     */
    Map<Integer, List<Integer>> map = new HashMap<>();

    public ChatPopTagView(Context context) {
        this(context, null);
        mContext = context;
    }

    public ChatPopTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * Both shorter constructors chain here, so the lists and the context are always set up.
     */
    public ChatPopTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mList = new ArrayList<>();
        mTags = new ArrayList<>();
        maxColumn = 5;
        mContext = context;
    }


    /**
     * Places visible children in rows: each child goes right of the previous one, and when it
     * would pass the right padding edge it starts a new row at the left padding, moved down by the
     * tallest child of the row just finished.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidth = 0;
        int childHeight = 0;
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        int bottom = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            // GONE children take no space and do not advance the cursor.
            if (child.getVisibility() == GONE)
                continue;

            // bottom holds the height of the row being filled; on a wrap it is added to top and
            // reset to the wrapping child's height.
            if ((left + childWidth) > right) {
                top += bottom;
                left = getPaddingLeft();
                bottom = childHeight;
            } else {
                bottom = Math.max(bottom, childHeight);
            }

            child.layout(left, top, left + childWidth, top + childHeight);
            if (i < count - 1) {
                left += childWidth;
            } else {
                left += childWidth;
            }
        }

    }

    /**
     * Measures all children, then walks them with the same wrapping rule to find the widest row
     * and the summed row heights, plus padding. The width limit is the screen width less this
     * view's margins, minus 20dp, not widthMeasureSpec. Example: a 330px limit with 130px cells
     * gives 130, then 260, then 390, which exceeds 330 at index 2, so itemCountLine becomes 2,
     * width 260 and rows 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Cleared first so row groupings from an earlier pass do not linger.
        map.clear();

        int w = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = getScreenWidth() - dip2px(20); // 可用于摆放标签的宽度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthModel = MeasureSpec.getSize(heightMeasureSpec);
        // 设置宽高
        int width = 0;
        int height = 0;

        int curWidth = 0;
        int curHeight = 0;
        int childWidth = 0;
        int childHeight = 0;

        int rows = 1;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            if (child.getVisibility() == GONE)
                continue;
            // A child that would exceed the limit starts a new row; the row just closed adds its
            // height and may widen the result.
            if ((curWidth + childWidth) > widthSize) { // 需要换行了
                if (rows == 1) { // 第一行
                    itemCountLine = i;
                }
                width = Math.max(width, curWidth);

                height += curHeight;
                rows++;
                curWidth = childWidth;
                curHeight = childHeight;
            } else {
                curWidth += childWidth;
                curHeight = Math.max(curHeight, childHeight);
            }

            if (i < count - 1) {
                curWidth += 0;
            }

            // Records this child's index under its current row number, after any wrap has already
            // incremented rows.
            List<Integer> childList = map.get(rows);

            if (childList == null) {
                childList = new ArrayList<>();
            }
            childList.add(i);
            map.put(rows, childList);


        }
        // The last row is never closed inside the loop, so its height is added here.
        height += curHeight;


        height += getPaddingBottom() + getPaddingTop();

        // Width is the widest row plus horizontal padding.
        width = Math.max(width, curWidth);
        width += getPaddingLeft() + getPaddingRight();
        // maxRows must be stored before setLine runs, because setLine uses it to find the last
        // row.
        this.maxRows = rows;

        setLine();


        setMeasuredDimension(width, height);


    }


    /**
     * For every row but the last, shows each cell's bottom divider; in the last row it hides it.
     * In any row, the cell at position itemCountLine - 1 within that row hides its left divider
     * unless it is the row's first cell; all others show it. Example: itemCountLine 4 with rows of
     * 4 and 3 cells: row 1 hides the left divider of its fourth cell, and row 2 hides none, since
     * its positions run only from 0 to 2.
     */
    private void setLine() {

        for (Map.Entry<Integer, List<Integer>> lineData : map.entrySet()) {
            Integer key = lineData.getKey();
            List<Integer> value = lineData.getValue();
            if (key < maxRows) {
                for (int i = 0; i < value.size(); i++) {
                    View view = getChildAt(value.get(i));
                    // Each cell layout must hold views with ids line_left and line_bottom, because
                    // setVisibility is called on both without a null check.
                    View line_left = view.findViewById(R.id.line_left);
                    View line_bottom = view.findViewById(R.id.line_bottom);

                    line_bottom.setVisibility(View.VISIBLE);
                    if (i != 0 && i == itemCountLine - 1) {
                        line_left.setVisibility(View.GONE);
                    } else {
                        line_left.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                for (int i = 0; i < value.size(); i++) {
                    View view = getChildAt(value.get(i));
                    View line_left = view.findViewById(R.id.line_left);
                    View line_bottom = view.findViewById(R.id.line_bottom);
                    line_bottom.setVisibility(View.GONE);
                    if (i != 0 && i == itemCountLine - 1) {
                        line_left.setVisibility(View.GONE);
                    } else {
                        line_left.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 根据实体类创建自动换行的tag
     *
     * @param dataList
     */
    public void onCreateTagByObject(List<ChatLongClickPopBean> dataList) {

        // Old cells are removed first, so a second call replaces the menu; a null list leaves it
        // empty.
        removeAllViews();

        mList.clear();

        if (dataList != null) {
            mList.addAll(dataList);
        }

        View view;
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            ChatLongClickPopBean longClickPopBean = dataList.get(i);
            // uiType 1 builds a 65dp wide cell and any other value a 130dp wide one, both 32dp
            // high; cells are added in list order, so child index equals list index.
            if (longClickPopBean.uiType == 1) {
                view = onCreateTagView(longClickPopBean, i);
            } else {
                view = onCreateTagView2(longClickPopBean, i);
            }


            // Copied into a final local so each listener reports its own position.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The clicked view goes to DSAgent before the index goes to the listener.
                    DSAgent.onClickView(v);
                    onTagClick(v, index);
                }

            });
        }
    }

    /**
     * Inflates the narrow cell layout, tags it with its index, sets the label and adds it as the
     * next child; the returned view is that added cell.
     */
    private View onCreateTagView(ChatLongClickPopBean longClickPopBean, int index) {
        View container_view;
        View rel_tag_square = View.inflate(mContext, R.layout.view_chat_long_click_pop_tag, null);
        TextView tv_tag = (TextView) rel_tag_square.findViewById(R.id.text);
        View line_left = rel_tag_square.findViewById(R.id.line_left);
        View line_bottom = rel_tag_square.findViewById(R.id.line_bottom);

        rel_tag_square.setTag(index);
        tv_tag.setText(longClickPopBean.name);
        LayoutParams rel_params = new LayoutParams(dip2px(65), dip2px(32));
        rel_tag_square.setLayoutParams(rel_params);
        addView(rel_tag_square);
        container_view = rel_tag_square;

        mTags.add(tv_tag);
        return container_view;
    }

    /**
     * Same as onCreateTagView but with the wide cell layout and a 130dp width.
     */
    private View onCreateTagView2(ChatLongClickPopBean longClickPopBean, int index) {
        View container_view;
        View rel_tag_square = View.inflate(mContext, R.layout.view_chat_long_click_pop_tag2, null);
        TextView tv_tag = (TextView) rel_tag_square.findViewById(R.id.text);
        View line_left = rel_tag_square.findViewById(R.id.line_left);
        View line_bottom = rel_tag_square.findViewById(R.id.line_bottom);

        rel_tag_square.setTag(index);
        tv_tag.setText(longClickPopBean.name);
        LayoutParams rel_params = new LayoutParams(dip2px(130), dip2px(32));
        rel_tag_square.setLayoutParams(rel_params);
        addView(rel_tag_square);
        container_view = rel_tag_square;

        mTags.add(tv_tag);
        return container_view;
    }

    /**
     * tag的点击处理
     *
     * @param v
     * @param index
     */
    private void onTagClick(View v, int index) {
        if (singleSelectClickListener != null) {
            singleSelectClickListener.onClicked(index);
        }
    }

    /**
     * 返回单个选中状态的点击监听
     */
    public interface OnSingleSelectClickListener {
        void onClicked(int index);
    }

    public void setSingleSelectClickListener(OnSingleSelectClickListener singleSelectClickListener) {
        this.singleSelectClickListener = singleSelectClickListener;
    }

    /**
     * dp与px值的转换
     *
     * @param dp
     * @return
     */
    private int dip2px(float dp) {
        // Scales by display density and truncates toward zero; for example, 65dp at density 2.75
        // gives 178.75 and returns 178.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Default display width minus this view's left and right margins; getLayoutParams must already
     * be a non-null MarginLayoutParams, or the cast or field access throws.
     */
    private int getScreenWidth() {
        //得到屏幕的宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        deviceWidth = deviceWidth - layoutParams.leftMargin - layoutParams.rightMargin;
        return deviceWidth;
    }



}
