/*
 * Lays out clickable TextView tags in wrapping rows, optionally under a title row and after a
 * leading "unlimited" tag that always has index 0, and tracks which tags are selected. An
 * onCreateTag or onCreateTagByObject overload builds the views from strings or items, applies any
 * preselection given by index, text or item value, and attaches a click handler to each tag.
 * onMeasure and onLayout then flow the children left to right, wrapping when a row is full and
 * stopping at maxRowNum rows. Each click goes through onTagClick, which updates three parallel
 * selection lists (views, index strings, names) under single-select, multi-select or back-select
 * rules and reports to whichever listener is set. onReset and the getters read or clear that same
 * shared selection state, so tags must be built before the selection is queried.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * T is the item type kept by the object-based builders; the String-based builders store plain
 * strings in tags or, through a cast, in mList.
 */
public class CusTagFilterLabelView<T> extends ViewGroup {

    // 上下标签间距离默认值
    private int verticalSpacing;

    // 标题和标签间距离默认值
    private int titleVerticalSpacing;

    // 左右标签间距离默认值
    private int horizontalSpacing;
    /**
     * Context used to create every tag and title view and to read display metrics; each
     * constructor assigns it before any of those uses.
     */
    private Context mContext;
    // 是否显示标题
    private boolean isShowTitle = false;
    // 是否多选
    private boolean isMoreSelect = true;
    // 是否后退重新选择
    private boolean isBackSelect = false;
    // 是否有"不限"标签
    private boolean isShowUnlimited = false;
    // "不限"标签默认是否选中
    private boolean isSelectUnlimited = true;
    // 标签是否自适应（文字长短，控制换行）
    private boolean isAdaptive = false;
    // "不限"标签文字内容
    private String unlimitedText = "不限";
    // 标题文字大小
    private int titleTextSize = 20;
    // 标题文字内容
    private String titleText = "标题";
    // 标题文字颜色
    private int titleTextColor = Color.parseColor("#333333");
    // 标签内文字大小
    private int tagTextSize = 12;
    // 标签内文字颜色
    private int tagTextColor = Color.parseColor("#333333");
    // 标签选中后文字颜色
    private int tagTextColorSelect = Color.parseColor("#E03236");
    // 标签宽度
    private int tagWidth = 0;
    // 标签高度
    private int tagHeight = 0;
    // 最大行数
    private int maxRowNum = -1;
    // 每行最大显示个数，默认为4
    private int maxColumn = 4;
    // 所有标签控件集合
    private List<TextView> mTags = new ArrayList<>();
    // 选中标签控件集合
    private List<TextView> mSelectTag = new ArrayList<>();
    // 选中标签索引集合
    private List<String> mSelectTagsIndex = new ArrayList<>();
    // 选中标签文字集合
    private List<String> mSelectTagsName = new ArrayList<>();
    // 所有标签内容
    private List<T> mList = new ArrayList<>();
    // 所有字符串标签内容
    private String[] tags;
    // 最大可选数量
    private int maxSelect = 0;

    // 默认背景色
    private int tagBackground;

    // 选中背景色
    private int tagBackgroundSelect;

    // 标签内边距
    private int tagPaddingTop = 10;
    private int tagPaddingLeft = 15;
    private int tagPaddingRight = 15;
    private int tagPaddingBottom = 10;

    /**
     * 单选回调
     */
    private TagFilterLabelView.OnSingleSelectClickListener singleSelectClickListener;

    /**
     * 多选回调
     */
    private TagFilterLabelView.OnMoreSelectClickListener moreSelectClickListener;

    public CusTagFilterLabelView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public CusTagFilterLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * Assigns pixel defaults first, then lets XML attributes from the TagFilterLabelView styleable
     * override them; each typed getter falls back to the value assigned just above it.
     */
    public CusTagFilterLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext must be set before the dip2px calls below, because dip2px reads the display
        // metrics through it.
        this.mContext = context;
        // 设置默认值
        verticalSpacing = dip2px(10);
        horizontalSpacing = dip2px(10f);
        titleVerticalSpacing = dip2px(15f);
        isShowTitle = false;
        isBackSelect = false;
        isMoreSelect = true;
        isShowUnlimited = false;
        isSelectUnlimited = true;
        isAdaptive = false;
        // Integer.MAX_VALUE stands for no row limit, so the maxRowNum checks in onMeasure and
        // onLayout do not end the flow unless a smaller value is set.
        maxRowNum = Integer.MAX_VALUE;
        unlimitedText = "不限";
        titleText = "标签选择";
        // pxToSp returns 20 here when its density ratio is 1; the value is later applied in sp
        // units.
        titleTextSize = pxToSp(20);
        titleTextColor = Color.parseColor("#333333");
        tagTextSize = pxToSp(12);
        tagTextColor = Color.parseColor("#333333");
        tagTextColorSelect = Color.parseColor("#E03236");
        tagWidth = 0;
        tagHeight = 0;
        maxColumn = 4;

        tagBackground = R.drawable.bg_tag_defualt;
        tagBackgroundSelect = R.drawable.bg_tag_select;
        tagPaddingTop = dip2px(5f);
        tagPaddingBottom = dip2px(5f);
        tagPaddingLeft = dip2px(10f);
        tagPaddingRight = dip2px(10f);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TagFilterLabelView
        );
        try {
            verticalSpacing = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_verticalSpacing, verticalSpacing);
            horizontalSpacing = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_horizontalSpacing, horizontalSpacing);
            titleVerticalSpacing = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_titleVerticalSpacing, titleVerticalSpacing);
            isShowTitle = typedArray.getBoolean(R.styleable.TagFilterLabelView_isShowTitle, isShowTitle);
            isAdaptive = typedArray.getBoolean(R.styleable.TagFilterLabelView_isAdaptive, isAdaptive);
            isShowUnlimited = typedArray.getBoolean(R.styleable.TagFilterLabelView_isShowUnlimited, isShowUnlimited);
            isSelectUnlimited = typedArray.getBoolean(R.styleable.TagFilterLabelView_isSelectUnlimited, isSelectUnlimited);
            isMoreSelect = typedArray.getBoolean(R.styleable.TagFilterLabelView_isMoreSelect, isMoreSelect);
            isBackSelect = typedArray.getBoolean(R.styleable.TagFilterLabelView_isBackSelect, isBackSelect);
            // getString returns null when the attribute is absent, which replaces the defaults set
            // above; the builders and onReset fall back to fixed texts through TextUtils.isEmpty
            // in that case.
            unlimitedText = typedArray.getString(R.styleable.TagFilterLabelView_unlimitedText);
            titleText = typedArray.getString(R.styleable.TagFilterLabelView_tagTitleText);
            // Fixed tag width, height and column count are read only in non-adaptive mode; in
            // adaptive mode they keep the 0, 0 and 4 assigned above.
            if (!isAdaptive) {
                tagWidth = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_tagWidth, tagWidth);
                tagHeight = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_tagHeight, tagHeight);
                maxColumn = typedArray.getInteger(R.styleable.TagFilterLabelView_maxColumn, maxColumn);
            }
            maxRowNum = typedArray.getInteger(R.styleable.TagFilterLabelView_maxRowNum, maxRowNum);
            // A non-positive row limit from XML makes inflation throw instead of producing a view.
            if (maxRowNum <= 0) {
                throw new NumberFormatException("maxRowNum 必须大于0，默认为不限制行数");
            }
            // maxColumn is the divisor in setTagWhSize, so 0 and negative counts are rejected at
            // inflation.
            if (maxColumn <= 0) {
                throw new NumberFormatException("maxColumn 必须大于0，默认为以手机屏幕宽分成四等分，即每行显示4列");
            }
            // Text sizes are read as plain integers and later applied as sp values.
            titleTextSize = typedArray.getInteger(R.styleable.TagFilterLabelView_titleTextSize, titleTextSize);
            titleTextColor = typedArray.getColor(R.styleable.TagFilterLabelView_titleTextColor, titleTextColor);
            tagTextSize = typedArray.getInteger(R.styleable.TagFilterLabelView_tagTextSize, tagTextSize);
            tagTextColor = typedArray.getColor(R.styleable.TagFilterLabelView_tagTextColor, tagTextColor);
            tagTextColorSelect = typedArray.getColor(R.styleable.TagFilterLabelView_tagTextColorSelect, tagTextColorSelect);
            // Background resources fall back to the library drawables directly rather than to the
            // fields assigned above, which hold the same two resources.
            tagBackground = typedArray.getResourceId(R.styleable.TagFilterLabelView_tagBackground, R.drawable.bg_tag_defualt);
            tagBackgroundSelect = typedArray.getResourceId(R.styleable.TagFilterLabelView_tagBackgroundSelect, R.drawable.bg_tag_select);
            tagPaddingTop = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_tagPaddingTop, tagPaddingTop);
            tagPaddingRight = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_tagPaddingRight, tagPaddingRight);
            tagPaddingLeft = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_tagPaddingLeft, tagPaddingLeft);
            tagPaddingBottom = (int) typedArray.getDimension(R.styleable.TagFilterLabelView_tagPaddingBottom, tagPaddingBottom);
        } finally {
            // recycle runs in finally, so the TypedArray is released even when one of the
            // NumberFormatExceptions above is thrown.
            typedArray.recycle();
        }
    }

    /**
     * Places visible children left to right at the sizes from onMeasure, wrapping when the next
     * child would cross the right padding edge. With a title, the MATCH_PARENT title fills row 1
     * exactly, so the first tag overflows and wraps, and its top becomes the title height plus
     * titleVerticalSpacing rather than verticalSpacing.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int childLeft = paddingLeft;
        int childRight = 0;
        int paddingRight = getPaddingRight();
        // rowWidth is the x coordinate of the right content edge; each child's right side is
        // compared against it.
        int rowWidth = width - paddingRight;
        int paddingTop = getPaddingTop();
        int childTop = paddingTop;
        int childBottom = 0;
        int childHeight = 0;
        // rowCount counts children, not rows, and includes the title view when one was added.
        int rowCount = getChildCount();
        int rowNum = 1;
        for (int i = 0; i < rowCount; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // GONE children take no space and do not affect the height of their row.
            if (child.getVisibility() != GONE) {

                // The test uses the child's right edge, so a child that ends exactly on rowWidth
                // still fits the current row.
                if (childLeft + w > rowWidth) { // 需要换行
                    // 限制 最大行数，达到最大数，后面不显示
                    if (maxRowNum > 0 && rowNum == maxRowNum) {
                        return;
                    }

                    // 换行，更改Top位置
                    // 如果是第一行，且有标题，则在标题下方显示
                    if (isShowTitle && rowNum == 1) {
                        // Only the wrap out of row 1 uses the title spacing, because with a title,
                        // row 1 holds only the title.
                        childTop = childTop + childHeight + titleVerticalSpacing;
                    } else {        // 不是第一行，根据标签上下间距离来计算
                        childTop = childTop + childHeight + verticalSpacing;
                    }

                    // 更改Left位置及填加行数
                    childLeft = paddingLeft;
                    rowNum++;
                    // The new row's height starts from the wrapping child, because the finished
                    // row's height has already been added to childTop.
                    childHeight = h;
                } else {
                    // 同行时，取行中最大标签高
                    childHeight = Math.max(childHeight, h);
                }

                // layout 标签位置
                childRight = childLeft + w;
                // Each child is top-aligned in its row at its own measured height; shorter tags
                // are not centred against taller ones.
                childBottom = childTop + h;
                child.layout(childLeft, childTop, childRight, childBottom);
                // 更改 Left位置信息
                if (i < rowCount - 1) {
                    // 默认是一个标签挨着一个标签显示，根据左右标签间距离计算
                    childLeft = childRight + horizontalSpacing;
                } else {
                    childLeft = childRight;
                }
            }

        }
    }

    /**
     * Repeats the wrapping walk of onLayout, with the same spacing and maxRowNum rules, to total
     * the height, so the two methods must change together. Example: content width 1080, spacing 30
     * and four 300-px tags give running widths 330, 660 and 990, then 990 + 300 = 1290 > 1080, so
     * the fourth tag starts row 2 and the height is row 1 + verticalSpacing + row 2 + vertical
     * padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        // heightSize is used only when the height spec is EXACTLY; otherwise the height comes from
        // the rows.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 记录每行的高度和所有的行高
        int rowHeight = 0;
        int totalHeight = 0;

        // 记录当前行标签的宽
        int currentWidth = 0;

        // 记录行数
        int rowNum = 1;

        // 标签数量，及标签
        int rowCount = getChildCount();

        // 测量下每个标签，确认宽高
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < rowCount; i++) {
            View child = getChildAt(i);
            int oldWidth = child.getMeasuredWidth();
            int oldHeight = child.getMeasuredHeight();
            if (child.getVisibility() != GONE) {
                int newWidth = currentWidth + oldWidth;
                // The running width already includes the spacing after the previous tag, and it is
                // compared with the content width between the paddings.
                if (newWidth > widthSize - getPaddingLeft() - getPaddingRight()) {// 折行
                    // 控制 最大行数，达到最大数，后面不要
                    if (maxRowNum > 0 && rowNum == maxRowNum) {
                        // break keeps rowHeight as the last allowed row's height, which is added
                        // after the loop; tags past the limit add no height.
                        break;
                    }
                    // 如果是第一行，且有标题，则在标题下方显示
                    if (isShowTitle && rowNum == 1) {
                        totalHeight += rowHeight + titleVerticalSpacing;
                    } else {
                        totalHeight += rowHeight + verticalSpacing;
                    }
                    // 新行从当前标签开始计算
                    currentWidth = oldWidth;
                    // The wrapping tag opens the new row, so its width and height seed the running
                    // values instead of being added to the old row.
                    rowHeight = oldHeight;
                    rowNum++;
                } else {
                    currentWidth = newWidth;
                    rowHeight = Math.max(rowHeight, oldHeight);
                }
                // 最后一个标签不需要间距
                if (i < rowCount - 1) {
                    currentWidth += horizontalSpacing;
                }
            }
        }
        // Adds the final row, because the loop adds a row's height only when the next row starts.
        totalHeight += rowHeight;
        totalHeight += getPaddingBottom() + getPaddingTop();
        // A single row reports its own width plus padding, so a short tag list can be narrower
        // than the offered size; two or more rows take the full offered width.
        if (rowNum == 1) {  // 不足一行
            currentWidth += getPaddingLeft() + getPaddingRight();
        } else {
            currentWidth = widthSize;
        }
        int resultWidth, resultHeight;
        // An EXACTLY spec wins; AT_MOST and UNSPECIFIED both take the computed size as it is,
        // without clamping it to the offered size.
        if (widthModel == MeasureSpec.EXACTLY) {
            resultWidth = widthSize;
        } else {
            resultWidth = currentWidth;
        }

        if (heightModel == MeasureSpec.EXACTLY) {
            resultHeight = heightSize;
        } else {
            resultHeight = totalHeight;
        }
        // 保存测量结果
        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * 生成数据
     *
     * @param list
     */
    public void onCreateTagByObject(List<T> list) {
        onCreateTagByObject(list, false);
    }

    /**
     * 生成数据
     *
     * @param list
     * @param isRes 是否先移除已有标签
     */
    public void onCreateTagByObject(List<T> list, boolean isRes) {
        // removeAllViews drops the old tags and the title; without it the new views are appended
        // after the existing children, while the delegate resets the selection lists either way.
        if (isRes) {
            this.removeAllViews();
        }
        // -1 matches no tag index, so with null keys only the unlimited tag can start selected.
        onCreateTagByObject(list, -1, null, null, null, null);
    }

    /**
     * 根据传入的String生成数据
     *
     * @param list
     * @param value
     * @param isRes
     */
    public void onCreateTagByObject(List<T> list, String value, boolean isRes) {
        if (isRes) {
            this.removeAllViews();
        }
        // A non-empty key preselects the tag whose text equals it in single-select mode, and in
        // any mode it starts the unlimited tag unselected.
        onCreateTagByObject(list, -1, null, value, null, null);
    }

    /**
     * 根据传入的Objects生成数据
     *
     * @param list
     * @param values
     * @param isRes
     */
    public void onCreateTagByObject(List<T> list, List<Integer> values, List<String> keys,
                                    boolean isRes) {
        if (isRes) {
            this.removeAllViews();
        }
        // keys lands in the valueKeys parameter, so here it matches item values from
        // ITagFilterLabelViewData, and only in multi-select mode.
        onCreateTagByObject(list, -1, values, null, null, keys);
    }

    /**
     * Caps selection only for multi-select clicks; 0 or a negative value means no cap, and builder
     * preselections are not counted against it.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * 生成String数据
     *
     * @param strings
     */
    public void onCreateTag(String[] strings) {
        onCreateTag(strings, false);
    }

    /**
     * 生成String数据
     *
     * @param strings
     * @param isRes
     */
    public void onCreateTag(String[] strings, boolean isRes) {
        if (isRes) {
            this.removeAllViews();
        }
        // The String[] overloads all end in the five-argument onCreateTag, which also stores the
        // array for getStringData.
        onCreateTag(strings, -1, null, null, null);
    }

    /**
     * 生成String数据
     *
     * @param strings
     */
    public void onCreateTag(List<String> strings) {
        onCreateTag(strings, false);
    }

    /**
     * 生成String数据
     *
     * @param strings
     * @param isRes
     */
    public void onCreateTag(List<String> strings, boolean isRes) {
        if (isRes) {
            this.removeAllViews();
        }
        // The List overloads end in the List variant, which copies the strings into mList instead
        // of tags.
        onCreateTag(strings, -1, null, null, null);
    }

    /**
     * 生成String数据
     *
     * @param list
     * @param value
     * @param isRes
     */
    public void onCreateTag(List<String> list, String value, boolean isRes) {
        if (isRes) {
            this.removeAllViews();
        }
        onCreateTag(list, -1, null, value, null);
    }

    /**
     * 根据传入的String生成数据
     *
     * @param strings
     * @param value
     * @param isRes
     */
    public void onCreateTag(String[] strings, int value, boolean isRes) {
        if (isRes) {
            this.removeAllViews();
        }
        // value is a single preselected index; when the unlimited tag is shown, it has index 0 and
        // regular tags start at 1.
        onCreateTag(strings, value, null, null, null);
    }

    /**
     * 生成String数据
     *
     * @param strings
     * @param values
     * @param isMore
     */
    public void onCreateTag(String[] strings, List<Integer> values, int isMore) {
        onCreateTag(strings, values, false, isMore);
    }

    /**
     * 根据传入的Objects生成数据
     *
     * @param strings
     * @param values
     * @param isRes
     */
    public void onCreateTag(String[] strings, List<Integer> values, boolean isRes, int isMore) {
        if (isRes) {
            this.removeAllViews();
        }
        // values holds preselected indices; single-select mode ignores them for regular tags, and
        // any list other than exactly [0] starts the unlimited tag unselected.
        onCreateTag(strings, -1, values, null, null);
    }

    /**
     * 生成String数据
     *
     * @param strings
     * @param value
     */
    public void onCreateTag(String[] strings, int value) {
        onCreateTag(strings, value, false);
    }

    /**
     * 生成String数据
     *
     * @param strings
     * @param value
     */
    public void onCreateTag(String[] strings, String value) {
        onCreateTag(strings, value, false);
    }

    /**
     * 根据传入的String生成数据
     *
     * @param strings
     * @param value
     * @param isRes
     */
    public void onCreateTag(String[] strings, String value, boolean isRes) {
        if (isRes) {
            this.removeAllViews();
        }
        onCreateTag(strings, -1, null, value, null);
    }

    /**
     * 生成String数据
     *
     * @param strings
     * @param keys
     */
    public void onCreateTag(String[] strings, List<String> keys) {
        onCreateTag(strings, keys, false);
    }

    public void onCreateTag(String[] strings, List<String> keys, boolean isRes) {
        if (isRes) {
            this.removeAllViews();
        }
        // keys preselect tags by exact text in multi-select mode; a keys list of exactly the
        // unlimited text selects the unlimited tag instead.
        onCreateTag(strings, -1, null, null, keys);
    }

    /**
     * 设置标签宽高
     */
    private void setTagWhSize() {
        // Fills tagWidth and tagHeight only while they are 0, so a size computed by an earlier
        // build is reused until setAdaptive resets both.
        int padding = 0;
        if (!isAdaptive) {
            if (tagWidth == 0) {
                if (this.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) this.getParent();
                    padding = viewGroup.getPaddingLeft() + viewGroup.getPaddingRight();
                }
                // Splits the screen width, less the parent's and this view's horizontal padding
                // and the gaps, into maxColumn equal columns: a 1080-px screen with no padding,
                // 30-px spacing and 4 columns gives (1080 - 90) / 4 = 247 px per tag.
                tagWidth = (getScreenWidth() - padding - this.getPaddingRight() - this.getPaddingLeft() - horizontalSpacing * (maxColumn - 1)) / maxColumn;
            }
            if (tagHeight == 0) {
                // 32 dp is the default fixed height, which is 96 px at density 3.
                tagHeight = dip2px(32f);
            }
        } else {
            // Adaptive mode keeps both values at 0, which sends onCreateTagView to its
            // wrap-content branch with the tag padding.
            if (tagWidth == 0) {
                tagWidth = 0;
            }
            if (tagHeight == 0) {
                tagHeight = 0;
            }
        }
    }

    /**
     * 根据传入的String生成数据
     * 可设置默认选中
     *
     * @param strings
     * @param value
     * @param values  默认选中索引
     */
    public void onCreateTag(String[] strings, int value, List<Integer> values, String key, List<String> keys) {
        // Only this builder stores into tags; it leaves mList as it was, so getListData keeps
        // whatever a List builder stored earlier.
        this.tags = strings;
        // 设置标签宽高
        setTagWhSize();
        // The selection is cleared before new views are created, so references to views from an
        // earlier build are dropped even when those views stay attached.
        mSelectTagsIndex.clear();
        mSelectTagsName.clear();
        mSelectTag.clear();
        // The title is added directly rather than through onCreateTagView, so it is not in mTags
        // and gets no click handler; its MATCH_PARENT width makes it fill the first row by itself.
        if (isShowTitle) {
            TextView titleView = new TextView(mContext);
            titleView.setText(TextUtils.isEmpty(titleText) ? "标题" : titleText);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, titleVerticalSpacing);
            titleView.setLayoutParams(layoutParams);
            addView(titleView);
        }

        // 不限
        if (isShowUnlimited) {
            TextView textView = onCreateTagView(TextUtils.isEmpty(unlimitedText) ? "不限" : unlimitedText);
            // A values list of exactly [0], or a keys list of exactly the unlimited text, asks for
            // the unlimited tag, so value is forced to 0 for the check below.
            if ((values != null && values.size() == 1 && values.get(0) == 0) || (keys != null && keys.size() == 1 && keys.get(0).equals(textView.getText().toString()))) {
                value = 0;
            }
            // The unlimited tag starts unselected when any of these holds: default selection is
            // off and value is not 0, values names anything other than exactly [0], a key is
            // given, or keys names anything other than exactly the unlimited text. Example: values
            // [2] leaves it off, while null values, key and keys with isSelectUnlimited true turn
            // it on.
            if ((!isSelectUnlimited && value != 0) || (values != null && values.size() > 0 && (values.size() != 1 || values.get(0) != 0)) || !TextUtils.isEmpty(key) || (keys != null && keys.size() > 0 && (keys.size() != 1 || !keys.get(0).equals(textView.getText().toString())))) {
                mSelectTag.clear();
                mSelectTagsIndex.clear();
                textView.setTextColor(tagTextColor);
                textView.setBackgroundResource(tagBackground);
            } else {
                textView.setBackgroundResource(tagBackgroundSelect);
                textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                textView.setTextColor(tagTextColorSelect);
                mSelectTag.add(textView);
                // Only the view and index "0" are recorded here; the unlimited tag's name is not
                // added to mSelectTagsName at build time.
                mSelectTagsIndex.add("0");
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Index 0 sends the click to onTagClick's unlimited branch, because
                    // isShowUnlimited is true whenever this tag exists.
                    onTagClick(v, 0);
                }
            });
        }

        for (int i = 0; i < strings.length; i++) {
            int j = i;
            TextView textView = onCreateTagView(strings[i]);
            // With the unlimited tag shown, indices shift by one: for {"A", "B"}, A is 1 and B is
            // 2, and callers' value and values must use these shifted numbers.
            if (isShowUnlimited) {
                j = i + 1;
            }
            final int finalJ = j;
            // Multi-select mode ignores value and key; values and keys are applied in turn, and
            // each non-empty list styles every tag as selected or unselected.
            if (isMoreSelect) {
                if (values != null && values.size() > 0) {
                    if (values.contains(finalJ)) {
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        textView.setTextColor(tagTextColorSelect);
                        mSelectTag.add(textView);
                        mSelectTagsName.add(textView.getText().toString());
                        mSelectTagsIndex.add(finalJ + "");
                    } else {
                        textView.setTextColor(tagTextColor);
                        textView.setBackgroundResource(tagBackground);
                    }
                }
                if (keys != null && keys.size() > 0) {
                    if (keys.contains(textView.getText().toString())) {
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        textView.setTextColor(tagTextColorSelect);
                        mSelectTag.add(textView);
                        mSelectTagsName.add(textView.getText().toString());
                        mSelectTagsIndex.add(finalJ + "");
                    } else {
                        textView.setTextColor(tagTextColor);
                        textView.setBackgroundResource(tagBackground);
                    }
                }
            } else {
                // Single-select mode marks the tag whose index equals value or whose text equals a
                // non-empty key.
                if (value != finalJ && (TextUtils.isEmpty(key) || !key.equals(textView.getText().toString()))) {
                    textView.setTextColor(tagTextColor);
                    textView.setBackgroundResource(tagBackground);
                } else {
                    textView.setBackgroundResource(tagBackgroundSelect);
                    textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                    textView.setTextColor(tagTextColorSelect);
                    mSelectTag.add(textView);
                    mSelectTagsName.add(textView.getText().toString());
                    mSelectTagsIndex.add(finalJ + "");
                }
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // finalJ is captured so that each click reports the tag's position in the
                    // shifted index space.
                    onTagClick(v, finalJ);
                }
            });
        }
    }

    /**
     * 根据传入的String生成数据
     * 可设置默认选中
     *
     * @param strings
     * @param value
     * @param values
     */
    public void onCreateTag(List<String> strings, int value, List<Integer> values, String key, List<String> keys) {
        // The strings go into mList through an unchecked cast, so getListData returns them
        // whatever T is; a null list leaves mList empty.
        mList.clear();
        if (strings != null) {
            mList.addAll((Collection<? extends T>) strings);
        }
        mSelectTagsIndex.clear();
        mSelectTagsName.clear();
        mSelectTag.clear();
        // 设置标签宽高
        setTagWhSize();

        if (isShowTitle) {
            TextView titleView = new TextView(mContext);
            titleView.setText(TextUtils.isEmpty(titleText) ? "标题" : titleText);
            titleView.setTextColor(titleTextColor);
            // setTextSize(float) uses sp units, the same as the explicit COMPLEX_UNIT_SP in the
            // String[] builder.
            titleView.setTextSize(titleTextSize);
            // Plain ViewGroup layout params here carry no bottom margin; the gap below the title
            // comes from titleVerticalSpacing in onMeasure and onLayout.
            titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(titleView);
        }

        // 不限
        if (isShowUnlimited) {
            TextView textView = onCreateTagView(TextUtils.isEmpty(unlimitedText) ? "不限" : unlimitedText);
            if ((values != null && values.size() == 1 && values.get(0) == 0) || (keys != null && keys.size() == 1 && keys.get(0).equals(textView.getText().toString()))) {
                value = 0;
            }
            // Uses the same rule as the String[] builder to decide whether the unlimited tag
            // starts selected.
            if ((!isSelectUnlimited && value != 0) || (values != null && values.size() > 0 && (values.size() != 1 || values.get(0) != 0)) || !TextUtils.isEmpty(key) || (keys != null && keys.size() > 0 && (keys.size() != 1 || !keys.get(0).equals(textView.getText().toString())))) {
                mSelectTag.clear();
                mSelectTagsIndex.clear();
                textView.setTextColor(tagTextColor);
                textView.setBackgroundResource(tagBackground);
            } else {
                textView.setBackgroundResource(tagBackgroundSelect);
                textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                textView.setTextColor(tagTextColorSelect);
                mSelectTag.add(textView);
                mSelectTagsIndex.add("0");
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onTagClick(v, 0);
                }
            });
        }

        // The null check in the loop condition lets a null list build only the title and the
        // unlimited tag.
        for (int i = 0; strings != null && i < strings.size(); i++) {
            int j = i;
            TextView textView = onCreateTagView(strings.get(i));
            final int finalJ;
            if (isShowUnlimited) {
                j = i + 1;
            }
            finalJ = j;
            if (isMoreSelect) {
                if (values != null && values.size() > 0) {
                    if (values.contains(finalJ)) {
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        textView.setTextColor(tagTextColorSelect);
                        mSelectTag.add(textView);
                        mSelectTagsName.add(textView.getText().toString());
                        mSelectTagsIndex.add(finalJ + "");
                    } else {
                        textView.setTextColor(tagTextColor);
                        textView.setBackgroundResource(tagBackground);
                    }
                }
                if (keys != null && keys.size() > 0) {
                    if (keys.contains(textView.getText().toString())) {
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        textView.setTextColor(tagTextColorSelect);
                        mSelectTag.add(textView);
                        mSelectTagsName.add(textView.getText().toString());
                        mSelectTagsIndex.add(finalJ + "");
                    } else {
                        textView.setTextColor(tagTextColor);
                        textView.setBackgroundResource(tagBackground);
                    }
                }
            } else {
                // The condition is written the other way round from the String[] builder but marks
                // the same tag.
                if (value == finalJ || (!TextUtils.isEmpty(key) && key.equals(textView.getText().toString()))) {
                    textView.setBackgroundResource(tagBackgroundSelect);
                    textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                    textView.setTextColor(tagTextColorSelect);
                    mSelectTag.add(textView);
                    mSelectTagsName.add(textView.getText().toString());
                    mSelectTagsIndex.add(finalJ + "");
                } else {
                    textView.setTextColor(tagTextColor);
                    textView.setBackgroundResource(tagBackground);
                }
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onTagClick(v, finalJ);
                }
            });
        }
    }

    /**
     * 根据传入的Objects生成数据
     * 可设置默认选中
     *
     * @param strings
     * @param value
     * @param values
     */
    public void onCreateTagByObject(List<T> strings, int value, List<Integer> values, String key, List<String> keys, List<String> valueKeys) {
        mList.clear();
        if (strings != null) {
            // Items are stored as given, so getListData returns the caller's objects in tag order,
            // excluding the title and unlimited tag.
            mList.addAll(strings);
        }
        mSelectTagsIndex.clear();
        mSelectTagsName.clear();
        mSelectTag.clear();
        // 设置标签宽高
        setTagWhSize();

        if (isShowTitle) {
            TextView titleView = new TextView(mContext);
            titleView.setText(TextUtils.isEmpty(titleText) ? "标题" : titleText);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(titleTextSize);
            titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(titleView);
        }

        // 不限
        if (isShowUnlimited) {
            TextView textView = onCreateTagView(TextUtils.isEmpty(unlimitedText) ? "不限" : unlimitedText);
            if ((values != null && values.size() == 1 && values.get(0) == 0) || (keys != null && keys.size() == 1 && keys.get(0).equals(textView.getText().toString()))) {
                value = 0;
            }
            if ((!isSelectUnlimited && value != 0) || (values != null && values.size() > 0 && (values.size() != 1 || values.get(0) != 0)) || !TextUtils.isEmpty(key) || (keys != null && keys.size() > 0 && (keys.size() != 1 || !keys.get(0).equals(textView.getText().toString())))) {
                mSelectTag.clear();
                mSelectTagsIndex.clear();
                textView.setTextColor(tagTextColor);
                textView.setBackgroundResource(tagBackground);
            } else {
                textView.setBackgroundResource(tagBackgroundSelect);
                textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                textView.setTextColor(tagTextColorSelect);
                mSelectTag.add(textView);
                mSelectTagsIndex.add("0");
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onTagClick(v, 0);
                }
            });
        }

        // Unlike the mList copy above, this loop requires a non-null list.
        for (int i = 0; i < strings.size(); i++) {
            int j = i;
            TextView textView = null;
            // Items implementing ITagFilterLabelViewData show getTagFilterLabelViewText; any other
            // item shows its toString.
            if (strings.get(i) instanceof ITagFilterLabelViewData) {
                textView = onCreateTagView(((ITagFilterLabelViewData) strings.get(i)).getTagFilterLabelViewText());
            } else {
                textView = onCreateTagView(strings.get(i).toString());
            }

            final int finalJ;
            if (isShowUnlimited) {
                j = i + 1;
            }
            finalJ = j;
            if (isMoreSelect) {
                if (values != null && values.size() > 0) {
                    if (values.contains(finalJ)) {
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        textView.setTextColor(tagTextColorSelect);
                        mSelectTag.add(textView);
                        mSelectTagsName.add(textView.getText().toString());
                        mSelectTagsIndex.add(finalJ + "");
                    } else {
                        textView.setTextColor(tagTextColor);
                        textView.setBackgroundResource(tagBackground);
                    }
                }
                if (keys != null && keys.size() > 0) {
                    if (keys.contains(textView.getText().toString())) {
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        textView.setTextColor(tagTextColorSelect);
                        mSelectTag.add(textView);
                        mSelectTagsName.add(textView.getText().toString());
                        mSelectTagsIndex.add(finalJ + "");
                    } else {
                        textView.setTextColor(tagTextColor);
                        textView.setBackgroundResource(tagBackground);
                    }
                }
                // valueKeys are matched against getTagFilterLabelViewValue, so when valueKeys is
                // non-empty every item must implement ITagFilterLabelViewData or the cast throws
                // ClassCastException.
                if (valueKeys != null && valueKeys.size() > 0) {
                    if (valueKeys.contains(((ITagFilterLabelViewData) strings.get(i)).getTagFilterLabelViewValue())) {
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        textView.setTextColor(tagTextColorSelect);
                        mSelectTag.add(textView);
                        mSelectTagsName.add(textView.getText().toString());
                        mSelectTagsIndex.add(finalJ + "");
                    } else {
                        textView.setTextColor(tagTextColor);
                        textView.setBackgroundResource(tagBackground);
                    }
                }
            } else {
                // Single-select mode here matches value by index and key by displayed text, never
                // by item value.
                if (value == finalJ || (!TextUtils.isEmpty(key) && key.equals(textView.getText().toString()))) {
                    textView.setBackgroundResource(tagBackgroundSelect);
                    textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                    textView.setTextColor(tagTextColorSelect);
                    mSelectTag.add(textView);
                    mSelectTagsName.add(textView.getText().toString());
                    mSelectTagsIndex.add(finalJ + "");
                } else {
                    textView.setTextColor(tagTextColor);
                    textView.setBackgroundResource(tagBackground);
                }
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    onTagClick(v, finalJ);
                }
            });
        }
    }

    /**
     * 创建标签控件并添加到布局中
     *
     * @param text
     * @return
     */
    private TextView onCreateTagView(String text) {
        // Every tag starts in the unselected style; the builders restyle the preselected tags
        // afterwards.
        TextView nameTv = new TextView(mContext);
        nameTv.setText(text);
        nameTv.setGravity(Gravity.CENTER);
        nameTv.setTextColor(tagTextColor);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);
        nameTv.setBackgroundResource(tagBackground);
        // 设置 标签高
        ViewGroup.LayoutParams layoutParams;

        // One fixed label text always gets wrap-content width at the fixed height with 12-dp side
        // padding, whatever the size mode.
        if (text.equals("分享匹配动态房源")) {
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
            nameTv.setPadding(dip2px(12), 0, dip2px(12), 0);
        } else if (tagHeight > 0 && tagWidth <= 0) {  // 高度 自定义
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
        } else if (tagHeight <= 0 && tagWidth > 0) {  // 宽度 自定义
            layoutParams = new ViewGroup.LayoutParams(tagWidth, LayoutParams.WRAP_CONTENT);
        } else if (tagHeight > 0 && tagWidth > 0) { // 高宽 自定义
            layoutParams = new ViewGroup.LayoutParams(tagWidth, tagHeight);
        } else {    // 高宽 自适应
            // Only the fully wrap-content case applies the tagPadding fields; the fixed-size
            // branches leave the padding unchanged here.
            nameTv.setPadding(tagPaddingLeft, tagPaddingTop, tagPaddingRight, tagPaddingBottom);
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        nameTv.setLayoutParams(layoutParams);
        // The view is attached here, so tags appear in creation order after any title.
        addView(nameTv);
        // Entries whose parent is no longer this view, such as those detached by removeAllViews,
        // are pruned first, so mTags holds only attached tags plus the new one; onReset searches
        // this list.
        Iterator<TextView> iterator = mTags.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getParent() != this) {
                iterator.remove();
            }
        }
        mTags.add(nameTv);
        return nameTv;
    }

    /**
     * dp--->px
     */
    private int dip2px(float dpValue) {
        // Converts dp to px with the current display density, truncating toward zero; 10 dp at
        // density 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext
                .getResources().getDisplayMetrics());
    }

    private int pxToSp(int pxValue) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Multiplies pxValue by the int-truncated ratio density * 160 / densityDpi; when density
        // equals densityDpi / 160 the ratio is 1, so pxToSp(20) returns 20.
        int dpi = (int) (dm.density * 160.0F / dm.densityDpi);
        return dpi * pxValue;
    }

    /**
     * 获取屏幕宽度（减去本控件左右外边距）
     *
     * @return
     */
    private int getScreenWidth() {
        // Uses the default display's full width rather than this view's measured width, so it
        // works before layout has run.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Before layout params are assigned, getLayoutParams is null, instanceof is false, and the
        // full display width is returned.
        if (!(this.getLayoutParams() instanceof MarginLayoutParams)) {
            return point.x;
        }
        MarginLayoutParams mlp = (MarginLayoutParams) this.getLayoutParams();
        return point.x - mlp.leftMargin - mlp.rightMargin;
    }

    /**
     * 标签选择处理
     *
     * @param v
     */
    private void onTagClick(View v, int indx) {
        // Handles one click according to the mode; indx is the shifted index captured when the tag
        // was built.
        TextView textView = (TextView) v;
        // Choosing the unlimited tag restyles every selected tag as unselected and leaves the
        // unlimited tag as the only selection, in either mode.
        if (indx == 0 && isShowUnlimited) {    //不限
            for (TextView tags :
                    mSelectTag) {
                tags.setTextColor(tagTextColor);
                tags.setBackgroundResource(tagBackground);
            }

            mSelectTag.clear();
            mSelectTagsIndex.clear();
            mSelectTagsName.clear();
            textView.setBackgroundResource(tagBackgroundSelect);
            textView.setPadding(dip2px(12), 0, dip2px(12), 0);
            textView.setTextColor(tagTextColorSelect);
            mSelectTagsIndex.add(indx + "");
            mSelectTagsName.add(textView.getText().toString());
            mSelectTag.add(textView);

            if (isMoreSelect) {
                if (moreSelectClickListener != null) {
                    // The index list passed to the listener is a fresh Integer copy, while the
                    // name list is the live internal list.
                    moreSelectClickListener.onClicked(indx, textView.getText().toString(), onListToList(mSelectTagsIndex), mSelectTagsName);
                }
            } else {
                if (singleSelectClickListener != null) {
                    singleSelectClickListener.onClicked(indx, textView.getText().toString());
                }
            }
        } else {
            if (isMoreSelect) { // 多选
                // Picking a regular tag while the unlimited tag is selected clears that selection
                // before the toggle below.
                if (mSelectTagsIndex.contains("0") && isShowUnlimited) {
                    for (TextView tags :
                            mSelectTag) {
                        tags.setTextColor(tagTextColor);
                        tags.setBackgroundResource(tagBackground);
                    }
                    mSelectTag.clear();
                    mSelectTagsName.clear();
                    mSelectTagsIndex.clear();
                }
                if (!mSelectTag.contains(textView)) {    // 未选择
                    // When maxSelect is positive and already reached, the click is dropped
                    // silently, with no restyle and no callback; with maxSelect 2 and two tags
                    // selected, a third is ignored until one is deselected.
                    if (isMoreSelect && (maxSelect > 0 && mSelectTag.size() >= maxSelect)) {
                        return;
                    }
                    textView.setBackgroundResource(tagBackgroundSelect);
                    textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                    textView.setTextColor(tagTextColorSelect);
                    mSelectTag.add(textView);
                    mSelectTagsIndex.add(indx + "");
                    mSelectTagsName.add(textView.getText().toString());
                } else {   // 重复选择
                    mSelectTag.remove(textView);
                    // List.remove(Object) removes the first equal entry from each list; the index
                    // string is unique per tag.
                    mSelectTagsName.remove(textView.getText().toString());
                    mSelectTagsIndex.remove(indx + "");
                    textView.setTextColor(tagTextColor);
                    textView.setBackgroundResource(tagBackground);
                }
                // When the toggle leaves nothing selected, the listener receives an empty name and
                // empty lists.
                if (moreSelectClickListener != null) {
                    if (mSelectTagsIndex != null && mSelectTagsIndex.size() > 0) {
                        moreSelectClickListener.onClicked(indx, textView.getText().toString(), onListToList(mSelectTagsIndex), mSelectTagsName);
                    } else {
                        moreSelectClickListener.onClicked(indx, "", onListToList(mSelectTagsIndex), mSelectTagsName);
                    }
                }
            } else {
                // 回调
                if (isBackSelect) { // 重复点击，重置
                    // With isBackSelect, clicking the selected tag again clears the whole
                    // selection and reports an empty name, returning before the common callback
                    // below.
                    if (mSelectTagsIndex.contains(indx + "")) {
                        for (TextView tags :
                                mSelectTag) {
                            tags.setBackgroundResource(tagBackground);
                            tags.setTextColor(tagTextColor);
                        }
                        textView.setTextColor(tagTextColor);
                        textView.setBackgroundResource(tagBackground);
                        mSelectTag.clear();
                        mSelectTagsName.clear();
                        mSelectTagsIndex.clear();
                        if (singleSelectClickListener != null) {
                            singleSelectClickListener.onClicked(indx, "");
                        }
                        return;
                    } else {
                        // Clicking any other tag makes it the only selection.
                        for (TextView tags :
                                mSelectTag) {
                            tags.setTextColor(tagTextColor);
                            tags.setBackgroundResource(tagBackground);
                        }

                        mSelectTag.clear();
                        mSelectTagsName.clear();
                        mSelectTagsIndex.clear();
                        textView.setTextColor(tagTextColorSelect);
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        mSelectTag.add(textView);
                        mSelectTagsIndex.add(indx + "");
                        mSelectTagsName.add(textView.getText().toString());
                    }
                } else {
                    // Without isBackSelect, clicking the tag that is already selected changes
                    // nothing, but the tag is still reported below.
                    if (!mSelectTag.contains(textView)) {
                        for (TextView tags :
                                mSelectTag) {
                            tags.setTextColor(tagTextColor);
                            tags.setBackgroundResource(tagBackground);
                        }

                        mSelectTag.clear();
                        mSelectTagsName.clear();
                        mSelectTagsIndex.clear();
                        textView.setBackgroundResource(tagBackgroundSelect);
                        textView.setPadding(dip2px(12), 0, dip2px(12), 0);
                        textView.setTextColor(tagTextColorSelect);
                        mSelectTag.add(textView);
                        mSelectTagsIndex.add(indx + "");
                        mSelectTagsName.add(textView.getText().toString());
                    }
                }
                // Both single-select paths that reach this point report the clicked tag's text.
                if (singleSelectClickListener != null) {
                    singleSelectClickListener.onClicked(indx, textView.getText().toString());
                }
            }
        }
    }

    /**
     * 重置标签（清空所有选中标签记录）
     */
    public void onReset() {
        // Restyles every selected tag as unselected and empties the three lists; listeners are not
        // notified.
        if (mSelectTag != null && mSelectTag.size() > 0) {
            for (TextView selectTag : mSelectTag) {
                selectTag.setBackgroundResource(tagBackground);
                selectTag.setTextColor(tagTextColor);
            }
            mSelectTag.clear();
        }
        if (mSelectTagsName != null && mSelectTagsName.size() > 0) {
            mSelectTagsName.clear();
        }
        if (mSelectTagsIndex != null && mSelectTagsIndex.size() > 0) {
            mSelectTagsIndex.clear();
        }

        if (mTags != null && mTags.size() > 0) {
            Iterator<TextView> iterator = mTags.iterator();
            while (iterator.hasNext()) {
                TextView item = iterator.next();
                // The unlimited tag is reselected only when it is shown and selected by default;
                // otherwise every tag is skipped and the selection stays empty.
                if (!isShowUnlimited || !isSelectUnlimited) {
                    continue;
                }
                // The unlimited tag is found by its text, using the same fallback as when it was
                // built; it is created before the regular tags, so it comes first in mTags, and
                // break stops after the first match.
                if ((TextUtils.isEmpty(unlimitedText) ? "不限" : unlimitedText).equals(item.getText().toString())) {
                    item.setBackgroundResource(tagBackgroundSelect);
                    item.setPadding(dip2px(12), 0, dip2px(12), 0);
                    item.setTextColor(tagTextColorSelect);
                    mSelectTag.add(item);
                    mSelectTagsName.add(item.getText().toString());
                    mSelectTagsIndex.add("0");
                    break;
                }
            }
        }
    }

    /**
     * 获取选中索引（包括隐藏的选中）
     *
     * @return
     */
    public List<Integer> getSelectTagsIndex() {
        // Parses the stored index strings into a new list, so changing the result does not touch
        // the selection.
        return onListToList(mSelectTagsIndex);
    }

    /**
     * 获取选中值（包括隐藏的选中）
     *
     * @return
     */
    public List<String> getSelectTagsName() {
        // Returns the live list, so a caller that modifies it changes the names held here.
        return mSelectTagsName;
    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<T> getListData() {
        // Returns the live list that the latest List or object builder filled.
        return mList;
    }

    /**
     * 获取字符串数据
     *
     * @return
     */
    public String[] getStringData() {
        // Returns the array last passed to the String[] builder, or null if that builder has not
        // been called.
        return tags;
    }


    public interface OnSingleSelectClickListener {
        public void onClicked(int index, String name);
    }

    /**
     * Used in single-select mode from onTagClick; every call site checks for null, so null turns
     * the callback off.
     */
    public void setSingleSelectClickListener(TagFilterLabelView.OnSingleSelectClickListener singleSelectClickListener) {
        this.singleSelectClickListener = singleSelectClickListener;
    }

    public interface OnMoreSelectClickListener {
        public void onClicked(int index, String name, List<Integer> allIndex, List<String> allName);
    }

    /**
     * Used in multi-select mode with the clicked index, its text or an empty string, all selected
     * indices and all selected names.
     */
    public void setMoreSelectClickListener(TagFilterLabelView.OnMoreSelectClickListener moreSelectClickListener) {
        this.moreSelectClickListener = moreSelectClickListener;
    }

    /**
     * Every stored entry is an int written by this class, so parseInt succeeds; null or empty
     * input gives an empty list.
     */
    public ArrayList<Integer> onListToList(List<String> list) {
        ArrayList<Integer> newList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String str :
                    list) {
                newList.add(Integer.parseInt(str));
            }
        }
        return newList;
    }

    public void setMaxColumn(int maxColumn) {
        // Affects the width only when tagWidth is still 0 at the next build; a width already
        // computed is kept.
        this.maxColumn = maxColumn;
    }

    /**
     * 全自适应标签样式
     */
    public void setAdaptive(boolean adaptive) {
        // Resetting width and height to 0 makes the next build recompute them in setTagWhSize, or
        // keep them wrap-content when adaptive is true; existing tags keep their old layout
        // params.
        this.isAdaptive = adaptive;
        tagWidth = 0;
        tagHeight = 0;
    }

    public void setBackSelect(boolean isSelect) {
        // Read only by single-select clicks in onTagClick.
        isBackSelect = isSelect;
    }
}
