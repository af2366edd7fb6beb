/*
 * Shows a flowing grid of selectable TextView tags, with an optional title view and an optional
 * leading "unlimited" tag, and records which tags are selected. Callers pass a String array, a
 * String list or a typed object list through the onCreateTag and onCreateTagByObject overloads.
 * Each overload ends in one of three full builders, which size tags via setTagWhSize, create them
 * through onCreateTagView, paint the starting selection and attach click handlers. Clicks go to
 * onTagClick, which updates three selection lists and notifies the single- or multi-select
 * listener, chosen by isMoreSelect. onMeasure and onLayout wrap children into rows, and builders
 * only append views, so rebuilding needs isReset or removeAllViews first.
 */
package com.belrario.basicui.widget;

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
import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 标签筛选视图，支持单选、多选及“不限”选项。
 */
public class DrawerTagFilterLabelView<T> extends ViewGroup {

    /**
     * Set by every constructor and used to create title and tag views, read display metrics and
     * look up the window service for the screen width.
     */
    private Context mContext;

    private OnSingleSelectClickListener singleSelectClickListener;      // 单选监听
    private OnMoreSelectClickListener moreSelectClickListener;          // 多选

    private boolean isShowTitle = false;                        // 是否展示标题
    /**
     * Chooses the click path in onTagClick and which listener is told; while true, isBackSelect is
     * never read.
     */
    private boolean isMoreSelect = true;                        // 是否多选 (多选优先级高于单选回退)
    /**
     * Read only on the single-select path: when true, clicking the selected tag again clears the
     * selection and reports an empty name.
     */
    private boolean isBackSelect = false;                       // 是否单选回退功能，再次点击可以取消选中
    private boolean isShowUnlimited = false;                    // 是否展示不限
    /**
     * In the builders, setting this to false leaves the unlimited tag unselected unless the caller
     * selects it explicitly; onReset reselects the unlimited tag only when this is true.
     */
    private boolean isSelectUnlimited = true;                   // 未选中任何tag时，是否默认展示不限选中
    /**
     * When true, the constructor skips the tagWidth, tagHeight and maxColumn attributes and
     * setTagWhSize changes nothing, so tags are sized by onCreateTagView from whatever values
     * remain.
     */
    private boolean isAdaptive = false;                         // 是否采用自适应
    /**
     * Picks between the two width formulas in setTagWhSize; it only matters in non-adaptive mode
     * while tagWidth is still 0.
     */
    private boolean isFullHorizontal = false;                   // 默认为false，小于一屏显示(最多5/6屏幕宽)；true：满屏显示
    private String unlimitedText = "不限";                   // 不限文字
    private int titleTextSize = 20;                             // 标题文字大小
    private String titleText = "标题";                       // 标题文本
    private int titleTextColor = Color.parseColor("#333333");   // 标题文字颜色
    private int tagTextSize = 12;                               // 标签文字大小
    private int tagTextColor = Color.parseColor("#333333");     // 标签文字颜色
    private int tagTextColorSelect = Color.parseColor("#E03236"); // 标签文字选中颜色
    /**
     * Gates setViewBorder: while false, every tag is drawn with non-bold text whatever its
     * selection.
     */
    private boolean hasBorder = false;                           // 选中时标签文字是否加粗
    /**
     * A value of 0 means "not yet computed"; setTagWhSize fills it in non-adaptive mode, and once
     * it is nonzero later builds keep that width.
     */
    private int tagWidth = 0;                                   // 标签默认宽度
    private int tagHeight = 0;                                  // 标签默认高度
    /**
     * Holds the array given to the String[] builder and is returned by getStringData; the list
     * builders do not touch it, so it stays null if only they are used.
     */
    private String[] tags;

    private int tagPaddingTop = 10;                             // 标签内边距上
    private int tagPaddingLeft = 15;                            // 标签内边距左
    private int tagPaddingRight = 15;                           // 标签内边距右
    private int tagPaddingBottom = 10;                          // 标签内边距下

    /**
     * The constructor replaces this with Integer.MAX_VALUE, which in practice means no row limit,
     * and rejects values of 0 or less from XML.
     */
    private int maxRowNum = -1;                                 // 筛选栏展示总行数
    /**
     * Divides the available width in setTagWhSize; the constructor rejects values of 0 or less,
     * and there is no setter, so that divisor is never zero.
     */
    private int maxColumn = 4;                                  // 展示列数

    private int verticalSpacing;                                // 每个标签垂直方向间隔
    private int horizontalSpacing;                              // 每个标签水平方向间隔
    private int titleVerticalSpacing;                           // 标题距下方标签垂直方向间隔

    /**
     * Every tag made by onCreateTagView, including the unlimited tag but not the title; entries
     * whose parent is no longer this view are dropped each time a tag is created, and onReset
     * searches it for the unlimited tag.
     */
    private List<TextView> mTags = new ArrayList<>();
    /**
     * Selected views, updated together with the index and name lists below by the builders,
     * onTagClick and onReset.
     */
    private List<TextView> mSelectTag = new ArrayList<>();      // 记录选中 （多选优于单选)
    /**
     * Indexes are stored as decimal strings: "0" is the unlimited tag when it is shown, other tags
     * count from 1 in that case and from 0 otherwise; onListToList turns them into Integers for
     * callers.
     */
    private List<String> mSelectTagsIndex = new ArrayList<>();  // 记录选中（多选优于单选)
    /**
     * Texts of selected tags; getSelectTagsName and the multi-select listener receive this list
     * object itself, so later clicks change what they hold.
     */
    private List<String> mSelectTagsName = new ArrayList<>();
    /**
     * Filled by the list builders; the String-list builder stores its strings here through an
     * unchecked cast.
     */
    private List<T> mList = new ArrayList<>();

    /**
     * Upper bound on multi-select picks; 0 or less means no cap, and only the add branch of the
     * multi-select click path checks it.
     */
    private int maxSelect = 0;  // 控制最多选择个数
    /**
     * Drawable resource ids; the constructor defaults them to the bundled bg_tag_defualt and
     * bg_tag_select drawables.
     */
    private int tagBackground;  // 标签未选中背景
    private int tagBackgroundSelect; // 标签选中背景

    /**
     * Read at click time by the handlers created in onCreateTagByObject only; while true those
     * handlers show a toast and skip onTagClick.
     */
    private boolean isDaliBao = false;       // 礼包未领取时，标签不可点击

    /**
     * Affects only later setViewBorder calls; tags already drawn keep their text weight until they
     * are repainted by a builder, a click or onReset.
     */
    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    /**
     * Delegates with no attribute set, so each value keeps its constructor default except the
     * unlimited and title texts, which read back as null and are replaced by fallback texts when
     * the views are built.
     */
    public DrawerTagFilterLabelView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    /**
     * Used for XML inflation; delegates to the three-argument constructor with a default style of
     * 0.
     */
    public DrawerTagFilterLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }


    /**
     * 参数参见 attrs.xml
     */
    public DrawerTagFilterLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults are assigned first and then each is passed as the fallback to the matching
        // styled attribute, so any attribute absent from XML keeps its default.
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Spacings are given in dp and converted to truncated pixels through dip2px.
        verticalSpacing = dip2px(10);
        horizontalSpacing = dip2px(10);
        titleVerticalSpacing = dip2px(15);

        isShowTitle = false;
        isBackSelect = false;
        isMoreSelect = true;
        isShowUnlimited = false;
        isSelectUnlimited = true;
        isAdaptive = false;
        // Integer.MAX_VALUE makes the row checks in onMeasure and onLayout unreachable in practice
        // unless XML sets a smaller limit.
        maxRowNum = Integer.MAX_VALUE;
        unlimitedText = "不限";
        titleText = "标签选择";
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
        tagPaddingTop = dip2px(5);
        tagPaddingBottom = dip2px(5);
        tagPaddingLeft = dip2px(10);
        tagPaddingRight = dip2px(10);

        // The TypedArray must be recycled, which the finally block does even when a
        // NumberFormatException below aborts construction.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFilterLabelView);

        try {
            verticalSpacing = (int) ta.getDimension(R.styleable.TagFilterLabelView_verticalSpacing, verticalSpacing);
            horizontalSpacing = (int) ta.getDimension(R.styleable.TagFilterLabelView_horizontalSpacing, horizontalSpacing);
            titleVerticalSpacing = (int) ta.getDimension(R.styleable.TagFilterLabelView_titleVerticalSpacing, titleVerticalSpacing);

            isShowTitle = ta.getBoolean(R.styleable.TagFilterLabelView_isShowTitle, isShowTitle);
            isAdaptive = ta.getBoolean(R.styleable.TagFilterLabelView_isAdaptive, isAdaptive);

            isShowUnlimited = ta.getBoolean(R.styleable.TagFilterLabelView_isShowUnlimited, isShowUnlimited);
            isSelectUnlimited = ta.getBoolean(R.styleable.TagFilterLabelView_isSelectUnlimited, isSelectUnlimited);
            isMoreSelect = ta.getBoolean(R.styleable.TagFilterLabelView_isMoreSelect, isMoreSelect);
            isBackSelect = ta.getBoolean(R.styleable.TagFilterLabelView_isBackSelect, isBackSelect);
            // Defaults to false from the literal rather than from the field.
            isFullHorizontal = ta.getBoolean(R.styleable.TagFilterLabelView_isFullHorizontal, false);

            // getString returns null when the attribute is absent, overwriting the defaults above;
            // the builders then fall back to their own texts through TextUtils.isEmpty.
            unlimitedText = ta.getString(R.styleable.TagFilterLabelView_unlimitedText);
            titleText = ta.getString(R.styleable.TagFilterLabelView_tagTitleText);

            // Adaptive mode leaves tagWidth 0, tagHeight 0 and maxColumn 4 regardless of XML.
            if (!isAdaptive) {
                tagWidth = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagWidth, tagWidth);
                tagHeight = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagHeight, tagHeight);
                maxColumn = ta.getInteger(R.styleable.TagFilterLabelView_maxColumn, maxColumn);
            }

            maxRowNum = ta.getInteger(R.styleable.TagFilterLabelView_maxRowNum, maxRowNum);
            // A zero or negative limit from XML fails construction with NumberFormatException
            // instead of hiding every row.
            if (maxRowNum <= 0) {
                throw new NumberFormatException("maxRowNum 必须大于0，默认为不限制行数");
            }

            // Guards the division by maxColumn in setTagWhSize.
            if (maxColumn <= 0) {
                throw new NumberFormatException("maxColumn 必须大于0，默认为以手机屏幕宽分成四等分，即每行显示4列");
            }

            // Read as a plain integer; the String[] builder applies it in sp, and the list
            // builders pass it to setTextSize(float), which also uses sp.
            titleTextSize = ta.getInteger(R.styleable.TagFilterLabelView_titleTextSize, titleTextSize);
            titleTextColor = ta.getColor(R.styleable.TagFilterLabelView_titleTextColor, titleTextColor);

            tagTextSize = ta.getInteger(R.styleable.TagFilterLabelView_tagTextSize, tagTextSize);
            tagTextColor = ta.getColor(R.styleable.TagFilterLabelView_tagTextColor, tagTextColor);
            tagTextColorSelect = ta.getColor(R.styleable.TagFilterLabelView_tagTextColorSelect, tagTextColorSelect);
            // When no attribute is set, the bundled drawables are used directly rather than the
            // field values.
            tagBackground = ta.getResourceId(R.styleable.TagFilterLabelView_tagBackground, R.drawable.bg_tag_defualt);
            tagBackgroundSelect = ta.getResourceId(R.styleable.TagFilterLabelView_tagBackgroundSelect, R.drawable.bg_tag_select);

            tagPaddingTop = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagPaddingTop, tagPaddingTop);
            tagPaddingRight = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagPaddingRight, tagPaddingRight);
            tagPaddingLeft = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagPaddingLeft, tagPaddingLeft);
            tagPaddingBottom = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagPaddingBottom, tagPaddingBottom);


        } finally {
            // Runs after every read and after a thrown NumberFormatException.
            ta.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are local to this view, so the right edge available for children is the
        // width r - l minus the right padding.
        int startX = getPaddingLeft();
        int maxWidth = r - l - getPaddingRight();


        int startY = getPaddingTop();
        // Tallest child in the current row; it sets how far startY moves when the next row starts.
        int maxHeight = 0;
        int childCount = getChildCount();

        // Counts rows placed so far, starting at 1 for the first row.
        int rowNum = 1;
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            int childMeasuredWidth = childView.getMeasuredWidth();
            int childMeasuredHeight = childView.getMeasuredHeight();

            // GONE children take no space; their measured sizes are read above but never used.
            if (childView.getVisibility() != View.GONE) {
                // Wraps when the child would cross the right edge: with maxWidth 300 and startX
                // 250, a child 80 wide gives 330 > 300, so it starts the next row.
                if (startX + childMeasuredWidth > maxWidth) {
                    // On the last allowed row, the pass stops, and children from this one onward
                    // are not given new positions.
                    if (maxRowNum > 0 && rowNum == maxRowNum) {
                        return;
                    }
                    // The first row holds the MATCH_PARENT title when it is shown, so the gap
                    // below it is titleVerticalSpacing instead of verticalSpacing.
                    if (isShowTitle && rowNum == 1) {
                        startY += maxHeight + titleVerticalSpacing;
                    } else {
                        startY += maxHeight + verticalSpacing;
                    }
                    startX = getPaddingLeft();
                    // The wrapped child opens the new row, so its height starts the new row
                    // maximum.
                    maxHeight = childMeasuredHeight;
                    rowNum++;
                } else {
                    maxHeight = Math.max(maxHeight, childMeasuredHeight);
                }

                childView.layout(startX, startY, childMeasuredWidth + startX, childMeasuredHeight + startY);
                // Spacing follows every child except the one at the last index, which is checked
                // by index, not by visibility.
                if (index < childCount - 1) {
                    startX += childMeasuredWidth + horizontalSpacing;
                } else {
                    startX += childMeasuredWidth;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children must be measured first because the row walk below reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0, lineWidth = 0;
        int height = 0, lineHeight = 0;
        int rowNum = 1;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            int childMeasuredWidth = childView.getMeasuredWidth();
            int childMeasuredHeight = childView.getMeasuredHeight();

            if (childView.getVisibility() != View.GONE) {
                // Wrapping here is tested against the full spec width widthSize.
                if (lineWidth + childMeasuredWidth > widthSize) {
                    // Adds the finished row's height plus the gap below it, using the title gap
                    // after row one, the same as onLayout.
                    if (isShowTitle && rowNum == 1) {
                        height += lineHeight + titleVerticalSpacing;
                    } else {
                        height += lineHeight + verticalSpacing;
                    }
                    // The wrapped child starts the new line, so its width and height seed the line
                    // totals.
                    lineWidth = childMeasuredWidth;
                    lineHeight = childMeasuredHeight;
                    rowNum++;
                } else {
                    lineWidth += childMeasuredWidth;
                    lineHeight = Math.max(lineHeight, childMeasuredHeight);
                }

                if (index < childCount - 1) {
                    lineWidth += horizontalSpacing;
                }
            }
            // Stops once the counter reaches maxRowNum, so the height covers at most that many
            // rows; with the default Integer.MAX_VALUE this never triggers.
            if (maxRowNum > 0 && rowNum == maxRowNum) {
                break;
            }
        }
        // The last row is never closed by a wrap, so its height is added here.
        height += lineHeight;

        height += getPaddingTop();
        height += getPaddingBottom();

        // One row wraps its content: a line of 200 with 10 px padding on each side gives 220; with
        // more rows the full widthSize is used.
        if (rowNum == 1) {
            width += lineWidth;
            width += getPaddingLeft();
            width += getPaddingRight();
        } else {
            width = widthSize;
        }

        // An EXACTLY spec overrides the computed size on either axis.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }

    /****************************对象******************************/
    public void onCreateTagByObject(List<T> tags) {
        // Appends to the current children without clearing them.
        onCreateTagByObject(tags, false);
    }

    public void onCreateTagByObject(List<T> tags, boolean isReset) {
        // removeAllViews also removes the title and the unlimited tag; the builder adds both again
        // when they are enabled.
        if (isReset) {
            removeAllViews();
        }
        // -1 matches no tag position, so only the unlimited tag can start selected.
        this.onCreateTagByObject(tags, -1, null, null, null, null);
    }


    /**
     * selectName is compared with each tag's displayed text on the single-select path only.
     */
    public void onCreateTagByObject(List<T> tags, String selectName, boolean isReset) {
        if (isReset) {
            removeAllViews();
        }
        this.onCreateTagByObject(tags, -1, null, selectName, null, null);
    }

    /**
     * selectIndexs is passed as the index list, while the list named selectName fills the
     * selectValues slot, so it is compared with each item's getTagFilterLabelViewValue, not with
     * its text.
     */
    public void onCreateTagByObject(List<T> tags, List<Integer> selectIndexs, List<String> selectName, boolean isReset) {
        if (isReset) {
            removeAllViews();
        }
        this.onCreateTagByObject(tags, -1, selectIndexs, null, null, selectName);
    }


    /**
     * Read on each multi-select click, so a new cap applies from the next click.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }
    /****************************字符串******************************/

    public void onCreateTag(String[] tags) {
        // Appends the array's tags without clearing existing children.
        onCreateTag(tags, false);
    }

    /**
     * @param isReset 是否需要重置，如果需要，内部去调用removeAllView方法
     */
    public void onCreateTag(String[] tagList, boolean isReset) {
        if (isReset) {
            removeAllViews();
        }
        // Builds with no starting selection besides the unlimited tag's default.
        this.onCreateTag(tagList, -1, null, null, null);
    }

    public void onCreateTag(List<String> tags) {
        // Appends without clearing.
        onCreateTag(tags, false);
    }

    /**
     * @param isReset 是否需要重置，如果需要，内部去调用removeAllView方法
     */
    public void onCreateTag(List<String> tagList, boolean isReset) {
        if (isReset) {
            removeAllViews();
        }
        // Delegates to the List builder, which also stores the strings in mList.
        this.onCreateTag(tagList, -1, null, null, null);
    }


    public void onCreateTag(List<String> tags, String selectName, boolean isReset) {
        if (isReset) {
            removeAllViews();
        }
        // Selects by exact text on the single-select path.
        this.onCreateTag(tags, -1, null, selectName, null);
    }


    /**
     * @param index 默认选中的index
     */
    public void onCreateTag(String[] tagList, int index) {
        // Appends without clearing; index counts the unlimited tag as 0 when it is shown.
        onCreateTag(tagList, index, false);
    }


    /**
     * @param index 默认选中的index
     * @param isReset 是否需要重置，如果需要，内部去调用removeAllView方法
     */
    public void onCreateTag(String[] tagList, int index, boolean isReset) {

        if (isReset) {
            removeAllViews();
        }
        // index selects on the single-select path only; the multi-select path ignores it.
        this.onCreateTag(tagList, index, null, null, null);
    }


    /**
     * @param selectName 选中文本
     */
    public void onCreateTag(String[] tags, String selectName) {
        // Appends without clearing.
        this.onCreateTag(tags, selectName, false);
    }


    public void onCreateTag(String[] tags, String selectName, boolean isReset) {
        if (isReset) {
            removeAllViews();
        }
        // A non-empty selectName also marks the unlimited tag unselected.
        this.onCreateTag(tags, -1, null, selectName, null);
    }


    public void onCreateTag(String[] tagList, List<Integer> selectIndexs, int index) {
        // Note the parameter order of the target overload: selectIndexs, then isReset, then index.
        this.onCreateTag(tagList, selectIndexs, false, index);
    }


    /**
     * @param isReset      是否需要重置，如果需要，内部去调用removeAllView方法
     */
    public void onCreateTag(String[] tagList, List<Integer> selectIndexs, boolean isReset, int index) {
        if (isReset) {
            removeAllViews();
        }
        // Both index and selectIndexs are passed; which one is used depends on isMoreSelect.
        this.onCreateTag(tagList, index, selectIndexs, null, null);
    }

    public void onCreateTag(String[] tagList, List<String> selectNames) {
        // Appends without clearing.
        this.onCreateTag(tagList, selectNames, false);
    }


    /**
     * @param isReset     是否需要重置，如果需要，内部去调用removeAllView方法
     */
    public void onCreateTag(String[] tagList, List<String> selectNames, boolean isReset) {
        if (isReset) {
            removeAllViews();
        }
        // selectNames is read only on the multi-select path.
        this.onCreateTag(tagList, -1, null, null, selectNames);
    }

    /**
     * Must run before onCreateTagView, which picks layout params from tagWidth and tagHeight.
     */
    private void setTagWhSize() {
        int margins = 0;
        // In adaptive mode both assignments leave the values unchanged, so tags keep whatever size
        // fields they already have.
        if (isAdaptive) {
            // 自适应宽度，直接由childView的measure测量结果生成
            if (tagWidth == 0) {
                tagWidth = 0;
            }

            if (tagHeight == 0) {
                tagHeight = 0;
            }
        } else {
            // 非自适应，会根据maxColumn或者传递进来的tagWidth生成相对应的宽
            if (tagWidth == 0) {
                // Parent padding is subtracted only when attached; the cast assumes the parent is
                // a ViewGroup.
                if (this.getParent() != null) {
                    ViewGroup parentView = (ViewGroup) this.getParent();
                    margins = parentView.getPaddingLeft() + parentView.getPaddingRight();
                }
                if (!isFullHorizontal) {
                    int showMoreWidth = DensityUtil.dip2px(mContext, 8);
                    // Example: screen width 1080, showMoreWidth 22, no paddings, horizontalSpacing
                    // 27, maxColumn 4 gives (900 - 22 - 81) / 4 = 199 px per tag.
                    tagWidth = (getScreenWidth() * 5 / 6 - showMoreWidth - margins - getPaddingRight() - getPaddingLeft() - horizontalSpacing * (maxColumn - 1)) / maxColumn;
                } else {
                    // With the same numbers, full width gives (1080 - 81) / 4 = 249 px.
                    tagWidth = (getScreenWidth() - margins - getPaddingRight() - getPaddingLeft() - horizontalSpacing * (maxColumn - 1)) / maxColumn;
                }
            }
            if (tagHeight == 0) {
                // Default height when none was given, 32 dp.
                tagHeight = dip2px(32);
            }
        }
    }

    /**
     * The text turns bold only when both hasBorder and isBold are true.
     */
    private void setViewBorder(TextView textView, boolean isBold) {
        if (hasBorder) {
            TextViewUtils.setBoldText(textView, isBold);
        } else {
            TextViewUtils.setBoldText(textView, false);
        }
    }

    /**
     * TagFilterLabelView 创建标签
     */
    public void onCreateTag(String[] tagList, int index, List<Integer> selectIndexs, String selects, List<String> selectNames) {
        // Kept for getStringData.
        tags = tagList;
        // Sizing has to come before any tag view is created.
        setTagWhSize();
        // Only the selection records are cleared; existing child views stay unless the caller
        // removed them.
        mSelectTagsIndex.clear();
        mSelectTagsName.clear();
        mSelectTag.clear();
        if (isShowTitle) {
            // The title is built directly rather than through onCreateTagView, so it never enters
            // mTags and has no click handler.
            TextView titleView = new TextView(mContext);
            titleView.setText(TextUtils.isEmpty(titleText) ? "标题" : titleText);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The bottom margin is not read by this class's onMeasure or onLayout; the gap comes
            // from titleVerticalSpacing there.
            params.setMargins(0, 0, 0, titleVerticalSpacing);
            titleView.setLayoutParams(params);
            addView(titleView);
        }
        if (isShowUnlimited) {
            // Created before the other tags, so it is the first tag child and owns index 0.
            TextView customView = onCreateTagView(TextUtils.isEmpty(unlimitedText) ? "不限" : unlimitedText);
            // A selection that names only the unlimited tag, by index list [0] or by its text,
            // becomes index 0.
            if ((selectIndexs != null && selectIndexs.size() == 1 && selectIndexs.get(0) == 0) || (selectNames != null && selectNames.size() == 1 && selectNames.get(0).equals(customView.getText().toString()))) {
                index = 0;
            }
            // The unlimited tag starts unselected if any explicit non-unlimited selection is
            // given, or if isSelectUnlimited is false and index is not 0. Example: no selection
            // arguments and isSelectUnlimited true make every clause false, so it starts selected
            // with index "0".
            if ((!isSelectUnlimited && index != 0) || (selectIndexs != null && selectIndexs.size() > 0 && !(selectIndexs.size() == 1 && selectIndexs.get(0) == 0)) || (!TextUtils.isEmpty(selects)) || (selectNames != null && selectNames.size() > 0 && !(selectNames.size() == 1 && selectNames.get(0).equals(customView.getText().toString())))) {
                mSelectTag.clear();
                mSelectTagsIndex.clear();
                customView.setTextColor(tagTextColor);
                setViewBorder(customView, false);
                customView.setBackgroundResource(tagBackground);
            } else {
                customView.setBackgroundResource(tagBackgroundSelect);
                customView.setTextColor(tagTextColorSelect);
                setViewBorder(customView, true);

                // Only the view and index "0" are recorded here; its text is not added to
                // mSelectTagsName.
                mSelectTag.add(customView);
                mSelectTagsIndex.add("0");
            }
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The unlimited tag always reports index 0.
                    onTagClick(view, 0);
                }
            });
        }
        // A null tagList throws NullPointerException here.
        for (int i = 0; i < tagList.length; i++) {
            TextView text = onCreateTagView(tagList[i]);
            // Shifts positions when the unlimited tag holds 0: with it shown, the first array
            // entry gets j = 1.
            final int j = isShowUnlimited ? i + 1 : i;
            // Single-select matches by position or by exact text; more than one tag can match if
            // texts repeat.
            if (!isMoreSelect) {
                if (index == j || (!TextUtils.isEmpty(selects) && selects.equals(text.getText().toString()))) {
                    text.setBackgroundResource(tagBackgroundSelect);
                    text.setTextColor(tagTextColorSelect);
                    setViewBorder(text, true);
                    mSelectTag.add(text);
                    mSelectTagsName.add(text.getText().toString());
                    mSelectTagsIndex.add(j + "");
                } else {
                    text.setTextColor(tagTextColor);
                    setViewBorder(text, false);
                    text.setBackgroundResource(tagBackground);
                }
            } else {
                // When neither list is given, a tag keeps the unselected look onCreateTagView gave
                // it.
                if (selectIndexs != null && selectIndexs.size() > 0) {
                    if (selectIndexs.contains(j)) {
                        // 选中状态
                        text.setBackgroundResource(tagBackgroundSelect);
                        text.setTextColor(tagTextColorSelect);
                        setViewBorder(text, true);
                        mSelectTag.add(text);
                        mSelectTagsName.add(text.getText().toString());
                        mSelectTagsIndex.add(j + "");

                    } else {
                        // 未选中状态
                        text.setTextColor(tagTextColor);
                        setViewBorder(text, false);
                        text.setBackgroundResource(tagBackground);
                    }
                }
                if (selectNames != null && selectNames.size() > 0) {
                    if (selectNames.contains(text.getText().toString())) {
                        // 选中状态
                        text.setBackgroundResource(tagBackgroundSelect);
                        text.setTextColor(tagTextColorSelect);
                        setViewBorder(text, true);
                        mSelectTag.add(text);
                        mSelectTagsName.add(text.getText().toString());
                        mSelectTagsIndex.add(j + "");

                    } else {
                        // 未选中状态
                        text.setTextColor(tagTextColor);
                        setViewBorder(text, false);
                        text.setBackgroundResource(tagBackground);
                    }
                }
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // j is final so each handler keeps its own index.
                    onTagClick(view, j);
                }
            });
        }
    }

    /**
     * TagFilterLabelView 创建标签
     */
    public void onCreateTag(List<String> tagList, int index, List<Integer> selectIndexs, String selects, List<String> selectNames) {
        mList.clear();
        if (tagList != null) {
            // An unchecked cast stores the strings in mList, which is typed List<T>.
            mList.addAll((Collection<? extends T>) tagList);
        }
        mSelectTagsIndex.clear();
        mSelectTagsName.clear();
        mSelectTag.clear();
        setTagWhSize();
        // Same title handling as the array builder, without the bottom margin.
        if (isShowTitle) {
            TextView titleView = new TextView(mContext);
            titleView.setText(TextUtils.isEmpty(titleText) ? "标题" : titleText);
            titleView.setTextColor(titleTextColor);
            // setTextSize(float) uses sp units.
            titleView.setTextSize(titleTextSize);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(titleView);
        }
        if (isShowUnlimited) {
            // From here on the selection logic matches the array builder, step for step.
            TextView customView = onCreateTagView(TextUtils.isEmpty(unlimitedText) ? "不限" : unlimitedText);
            if ((selectIndexs != null && selectIndexs.size() == 1 && selectIndexs.get(0) == 0) || (selectNames != null && selectNames.size() == 1 && selectNames.get(0).equals(customView.getText().toString()))) {
                index = 0;
            }
            if ((!isSelectUnlimited && index != 0) || (selectIndexs != null && selectIndexs.size() > 0 && !(selectIndexs.size() == 1 && selectIndexs.get(0) == 0)) || (!TextUtils.isEmpty(selects)) || (selectNames != null && selectNames.size() > 0 && !(selectNames.size() == 1 && selectNames.get(0).equals(customView.getText().toString())))) {
                mSelectTag.clear();
                mSelectTagsIndex.clear();
                customView.setTextColor(tagTextColor);
                setViewBorder(customView, false);
                customView.setBackgroundResource(tagBackground);
            } else {
                customView.setBackgroundResource(tagBackgroundSelect);
                customView.setTextColor(tagTextColorSelect);
                setViewBorder(customView, true);

                mSelectTag.add(customView);
                mSelectTagsIndex.add("0");
            }
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    onTagClick(view, 0);
                }
            });
        }
        // Positions follow the same numbering as the array builder.
        for (int i = 0; i < tagList.size(); i++) {
            TextView text = onCreateTagView(tagList.get(i));
            final int j = isShowUnlimited ? i + 1 : i;
            if (!isMoreSelect) {
                if (index == j || (!TextUtils.isEmpty(selects) && selects.equals(text.getText().toString()))) {
                    text.setBackgroundResource(tagBackgroundSelect);
                    text.setTextColor(tagTextColorSelect);
                    setViewBorder(text, true);
                    mSelectTag.add(text);
                    mSelectTagsName.add(text.getText().toString());
                    mSelectTagsIndex.add(j + "");
                } else {
                    text.setTextColor(tagTextColor);
                    setViewBorder(text, false);
                    text.setBackgroundResource(tagBackground);
                }
            } else {
                if (selectIndexs != null && selectIndexs.size() > 0) {
                    if (selectIndexs.contains(j)) {
                        // 选中状态
                        text.setBackgroundResource(tagBackgroundSelect);
                        text.setTextColor(tagTextColorSelect);
                        setViewBorder(text, true);
                        mSelectTag.add(text);
                        mSelectTagsName.add(text.getText().toString());
                        mSelectTagsIndex.add(j + "");

                    } else {
                        // 未选中状态
                        text.setTextColor(tagTextColor);
                        setViewBorder(text, false);
                        text.setBackgroundResource(tagBackground);

                    }
                }
                if (selectNames != null && selectNames.size() > 0) {
                    if (selectNames.contains(text.getText().toString())) {
                        // 选中状态
                        text.setBackgroundResource(tagBackgroundSelect);
                        text.setTextColor(tagTextColorSelect);
                        setViewBorder(text, true);
                        mSelectTag.add(text);
                        mSelectTagsName.add(text.getText().toString());
                        mSelectTagsIndex.add(j + "");

                    } else {
                        // 未选中状态
                        text.setTextColor(tagTextColor);
                        setViewBorder(text, false);
                        text.setBackgroundResource(tagBackground);

                    }
                }
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    onTagClick(view, j);
                }
            });
        }
    }

    public void isDalibao(boolean isDalibao) {
        this.isDaliBao = isDalibao;
    }

    /**
     * TagFilterLabelView 创建标签
     */
    public void onCreateTagByObject(List<T> tagList, int index, List<Integer> selectIndexs, String selects, List<String> selectNames, List<String> selectValues) {
        // Keeps the caller's items in order for getListData.
        mList.clear();
        if (tagList != null) {
            mList.addAll(tagList);
        }
        mSelectTagsIndex.clear();
        mSelectTagsName.clear();
        mSelectTag.clear();
        setTagWhSize();
        if (isShowTitle) {
            TextView titleView = new TextView(mContext);
            titleView.setText(TextUtils.isEmpty(titleText) ? "标题" : titleText);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(titleTextSize);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(titleView);
        }
        if (isShowUnlimited) {
            final TextView customView = onCreateTagView(TextUtils.isEmpty(unlimitedText) ? "不限" : unlimitedText);
            // Same unlimited-selection rules as the other builders.
            if ((selectIndexs != null && selectIndexs.size() == 1 && selectIndexs.get(0) == 0) || (selectNames != null && selectNames.size() == 1 && selectNames.get(0).equals(customView.getText().toString()))) {
                index = 0;
            }
            if ((!isSelectUnlimited && index != 0) || (selectIndexs != null && selectIndexs.size() > 0 && !(selectIndexs.size() == 1 && selectIndexs.get(0) == 0)) || (!TextUtils.isEmpty(selects)) || (selectNames != null && selectNames.size() > 0 && !(selectNames.size() == 1 && selectNames.get(0).equals(customView.getText().toString())))) {
                mSelectTag.clear();
                mSelectTagsIndex.clear();
                customView.setTextColor(tagTextColor);
                setViewBorder(customView, false);
                customView.setBackgroundResource(tagBackground);
            } else {
                customView.setBackgroundResource(tagBackgroundSelect);
                customView.setTextColor(tagTextColorSelect);
                setViewBorder(customView, true);

                mSelectTag.add(customView);
                mSelectTagsIndex.add("0");
            }
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The flag is read when the click happens, so calling isDalibao after building
                    // still takes effect.
                    if (isDaliBao) {
                        ToastUtil.showSingletonToast(mContext, "请先领取礼包");
                        return;
                    }
                    onTagClick(view, 0);
                }
            });
        }
        for (int i = 0; i < tagList.size(); i++) {
            T tTag = tagList.get(i);
            TextView text;
            // Items implementing ITagFilterLabelViewData supply their own label; others fall back
            // to toString, so a null item throws NullPointerException.
            if (tTag instanceof ITagFilterLabelViewData) {
                text = onCreateTagView(((ITagFilterLabelViewData) tTag).getTagFilterLabelViewText());
            } else {
                text = onCreateTagView(tTag.toString());
            }
            final int j = isShowUnlimited ? i + 1 : i;
            if (!isMoreSelect) {
                // A single-element selectIndexs replaces index from this item onward, so it wins
                // over the index argument on the single-select path.
                if (selectIndexs != null && selectIndexs.size() == 1) {
                    index = selectIndexs.get(0);
                }
                if (index == j || (!TextUtils.isEmpty(selects) && selects.equals(text.getText().toString()))) {
                    text.setBackgroundResource(tagBackgroundSelect);
                    text.setTextColor(tagTextColorSelect);
                    setViewBorder(text, true);
                    mSelectTag.add(text);
                    mSelectTagsName.add(text.getText().toString());
                    mSelectTagsIndex.add(j + "");
                } else {
                    text.setTextColor(tagTextColor);
                    setViewBorder(text, false);
                    text.setBackgroundResource(tagBackground);
                }
            } else {
                if (selectIndexs != null && selectIndexs.size() > 0) {
                    if (selectIndexs.contains(j)) {
                        // 选中状态
                        text.setBackgroundResource(tagBackgroundSelect);
                        text.setTextColor(tagTextColorSelect);
                        setViewBorder(text, true);
                        mSelectTag.add(text);
                        mSelectTagsName.add(text.getText().toString());
                        mSelectTagsIndex.add(j + "");

                    } else {
                        // 未选中状态
                        text.setTextColor(tagTextColor);
                        setViewBorder(text, false);
                        text.setBackgroundResource(tagBackground);
                    }
                }
                if (selectNames != null && selectNames.size() > 0) {
                    if (selectNames.contains(text.getText().toString())) {
                        // 选中状态
                        text.setBackgroundResource(tagBackgroundSelect);
                        text.setTextColor(tagTextColorSelect);
                        setViewBorder(text, true);
                        mSelectTag.add(text);
                        mSelectTagsName.add(text.getText().toString());
                        mSelectTagsIndex.add(j + "");

                    } else {
                        // 未选中状态
                        text.setTextColor(tagTextColor);
                        setViewBorder(text, false);
                        text.setBackgroundResource(tagBackground);

                    }
                }
                // Matching by value requires every item to implement ITagFilterLabelViewData;
                // otherwise the cast throws ClassCastException.
                if (selectValues != null && selectValues.size() > 0) {
                    if (selectValues.contains(((ITagFilterLabelViewData) tTag).getTagFilterLabelViewValue())) {
                        // 选中状态
                        text.setBackgroundResource(tagBackgroundSelect);
                        text.setTextColor(tagTextColorSelect);
                        setViewBorder(text, true);
                        mSelectTag.add(text);
                        mSelectTagsName.add(text.getText().toString());
                        mSelectTagsIndex.add(j + "");

                    } else {
                        // 未选中状态
                        text.setTextColor(tagTextColor);
                        setViewBorder(text, false);
                        text.setBackgroundResource(tagBackground);

                    }
                }
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (isDaliBao) {
                        ToastUtil.showSingletonToast(mContext, "请先领取礼包");
                        return;
                    }
                    onTagClick(view, j);
                }
            });
        }
    }

    /**
     * Every tag starts with the unselected look; the builders repaint the ones they select.
     */
    private TextView onCreateTagView(String text) {
        TextView customView = new TextView(mContext);
        customView.setText(text);
        customView.setGravity(Gravity.CENTER);
        customView.setTextColor(tagTextColor);
        setViewBorder(customView, false);
        customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);
        customView.setBackgroundResource(tagBackground);
        ViewGroup.LayoutParams params;
        // The size fields decide the params: a positive tagHeight with no width gives wrap-content
        // width at fixed height, and the reverse for width. Padding is applied only when neither
        // is positive, as happens in adaptive mode with no sizes given.
        if (tagHeight > 0 && tagWidth <= 0) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
        } else if (tagHeight <= 0 && tagWidth > 0) {
            params = new ViewGroup.LayoutParams(tagWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (tagHeight > 0 && tagWidth > 0) {
            params = new ViewGroup.LayoutParams(tagWidth, tagHeight);
        } else {
            customView.setPadding(tagPaddingLeft, tagPaddingTop, tagPaddingRight, tagPaddingBottom);
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        customView.setLayoutParams(params);
        // Views are appended, so creation order is layout order.
        addView(customView);
        Iterator<TextView> iterator = mTags.iterator();
        while (iterator.hasNext()) {
            // Drops tags detached by removeAllViews, so mTags tracks only tags that are still
            // children.
            if (iterator.next().getParent() != this) {
                iterator.remove();
            }
        }
        mTags.add(customView);
        return customView;
    }

    private int dip2px(float dp) {
        // The result is truncated: 10 dp at density 2.75 gives 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.mContext.getResources().getDisplayMetrics());
    }

    private int pxToSp(int px) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The density factor is truncated to an int before it multiplies px.
        return (int) (160f * dm.density / dm.densityDpi) * px;
    }

    private int getScreenWidth() {
        // Uses the default display's full width.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // The cast needs layout params of the MarginLayoutParams type already set on this view;
        // with no params set, getLayoutParams returns null and the dereference throws
        // NullPointerException. Only the non-adaptive sizing path calls this.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        return point.x - params.leftMargin - params.rightMargin;
    }

    private void onTagClick(View view, int index) {
        // Every tag this class creates is a TextView, so the cast holds for its own handlers.
        TextView checkView = (TextView) view;
        // 点击不限时，清空其他选中并选中不限
        if (index == 0 && isShowUnlimited) {
            for (TextView tv : mSelectTag) {
                tv.setTextColor(tagTextColor);
                setViewBorder(tv, false);

                tv.setBackgroundResource(tagBackground);
            }
            mSelectTag.clear();
            // Every record is cleared so unlimited becomes the only selection.
            mSelectTagsIndex.clear();
            mSelectTagsName.clear();
            checkView.setBackgroundResource(tagBackgroundSelect);
            checkView.setTextColor(tagTextColorSelect);
            setViewBorder(checkView, true);
            mSelectTagsIndex.add(index + "");
            mSelectTagsName.add(checkView.getText().toString());
            mSelectTag.add(checkView);
            // The listener type follows isMoreSelect, so only the matching listener is notified.
            if (isMoreSelect) {
                if (moreSelectClickListener != null) {
                    moreSelectClickListener.onClicked(index, checkView.getText().toString(), onListToList(mSelectTagsIndex), mSelectTagsName);
                }
            } else {
                if (singleSelectClickListener != null) {
                    singleSelectClickListener.onClicked(index, checkView.getText().toString());
                }
            }

        } else {
            // 多选
            if (isMoreSelect) {
                // 如果已经选中不限，又选了具体选项，将不限取消
                if (mSelectTagsIndex.contains("0") && isShowUnlimited) {
                    for (TextView tv : mSelectTag) {
                        tv.setTextColor(tagTextColor);
                        setViewBorder(tv, false);
                        tv.setBackgroundResource(tagBackground);
                    }
                    mSelectTag.clear();
                    mSelectTagsName.clear();
                    mSelectTagsIndex.clear();
                }

                if (!mSelectTag.contains(checkView)) {
                    // Example: maxSelect 3 with three tags selected, a fourth click returns here,
                    // with no repaint and no listener call.
                    if (isMoreSelect && maxSelect > 0 && mSelectTag.size() >= maxSelect) {
                        return;
                    }
                    checkView.setBackgroundResource(tagBackgroundSelect);
                    checkView.setTextColor(tagTextColorSelect);
                    setViewBorder(checkView, true);
                    mSelectTag.add(checkView);
                    mSelectTagsIndex.add(index + "");
                    mSelectTagsName.add(checkView.getText().toString());
                } else {
                    // Toggles off: removes the view, the first equal text and the matching index
                    // string.
                    mSelectTag.remove(checkView);
                    mSelectTagsName.remove(checkView.getText().toString());
                    mSelectTagsIndex.remove(index + "");
                    checkView.setTextColor(tagTextColor);
                    setViewBorder(checkView, false);
                    checkView.setBackgroundResource(tagBackground);
                }
                if (moreSelectClickListener != null) {
                    // When the last tag was just toggled off, the listener gets an empty name and
                    // empty lists.
                    if (mSelectTagsIndex != null && mSelectTagsIndex.size() > 0) {
                        moreSelectClickListener.onClicked(index, checkView.getText().toString(), onListToList(mSelectTagsIndex), mSelectTagsName);
                    } else {
                        moreSelectClickListener.onClicked(index, "", onListToList(mSelectTagsIndex), mSelectTagsName);
                    }
                }

            } else {
                // 是否单选回退
                if (isBackSelect) {
                    // Clicking the selected tag clears the selection and reports an empty name;
                    // clicking another tag replaces the selection.
                    if (mSelectTagsIndex.contains(index + "")) {
                        // 如果已经选中
                        for (TextView tv : mSelectTag) {
                            tv.setBackgroundResource(tagBackground);
                            tv.setTextColor(tagTextColor);
                            setViewBorder(tv, false);

                        }
                        checkView.setTextColor(tagTextColor);
                        setViewBorder(checkView, false);
                        checkView.setBackgroundResource(tagBackground);
                        mSelectTag.clear();
                        mSelectTagsName.clear();
                        mSelectTagsIndex.clear();
                        if (singleSelectClickListener != null) {
                            singleSelectClickListener.onClicked(index, "");
                        }
                    } else {
                        for (TextView tv : mSelectTag) {
                            tv.setTextColor(tagTextColor);
                            setViewBorder(tv, false);
                            tv.setBackgroundResource(tagBackground);
                        }
                        mSelectTag.clear();
                        mSelectTagsName.clear();
                        mSelectTagsIndex.clear();
                        checkView.setTextColor(tagTextColorSelect);
                        setViewBorder(checkView, true);

                        checkView.setBackgroundResource(tagBackgroundSelect);
                        mSelectTag.add(checkView);
                        mSelectTagsIndex.add(index + "");
                        mSelectTagsName.add(checkView.getText().toString());
                        if (singleSelectClickListener != null) {
                            singleSelectClickListener.onClicked(index, checkView.getText().toString());
                        }
                    }
                } else {
                    // Without back-select, clicking the selected tag changes nothing, but the
                    // listener below is still called with its text.
                    if (!mSelectTag.contains(checkView)) {
                        // 非单选回退，已选中的标签再次点击不会取消
                        for (TextView tv : mSelectTag) {
                            tv.setTextColor(tagTextColor);
                            setViewBorder(tv, false);
                            tv.setBackgroundResource(tagBackground);
                        }
                        mSelectTag.clear();
                        mSelectTagsName.clear();
                        mSelectTagsIndex.clear();
                        checkView.setBackgroundResource(tagBackgroundSelect);
                        checkView.setTextColor(tagTextColorSelect);
                        setViewBorder(checkView, true);
                        mSelectTag.add(checkView);
                        mSelectTagsIndex.add(index + "");
                        mSelectTagsName.add(checkView.getText().toString());
                    }
                    if (singleSelectClickListener != null) {
                        singleSelectClickListener.onClicked(index, checkView.getText().toString());
                    }
                }
            }
        }
    }

    /**
     * 重置方法
     */
    public void onReset() {
        // Repaints recorded tags as unselected and clears all three lists; no listener is
        // notified.
        if (mSelectTag != null && mSelectTag.size() > 0) {
            for (TextView tv : mSelectTag) {
                tv.setBackgroundResource(tagBackground);
                tv.setTextColor(tagTextColor);
                setViewBorder(tv, false);
            }
            mSelectTag.clear();
        }
        if (mSelectTagsName != null && mSelectTagsName.size() > 0) {
            mSelectTagsName.clear();
        }
        if (mSelectTagsIndex != null && mSelectTagsIndex.size() > 0) {
            mSelectTagsIndex.clear();
        }
        // Runs only when unlimited is shown and selected by default; otherwise reset ends with
        // nothing selected.
        if (mTags != null && mTags.size() > 0) {
            Iterator<TextView> iterator = mTags.iterator();
            while (iterator.hasNext()) {
                TextView text = iterator.next();
                // When unlimited is shown and selected by default, reset records the first tag
                // whose text equals the unlimited tag's text as the only selection, with index "0".
                if (isShowUnlimited && isSelectUnlimited && (TextUtils.isEmpty(unlimitedText) ? "不限" : unlimitedText).equals(text.getText().toString())) {
                    text.setBackgroundResource(tagBackgroundSelect);
                    text.setTextColor(tagTextColorSelect);
                    setViewBorder(text, true);
                    mSelectTag.add(text);
                    mSelectTagsName.add(text.getText().toString());
                    mSelectTagsIndex.add("0");
                    break;
                }
            }
        }
    }

    /**
     * 获取选中的tag 下标从0开始
     */
    public List<Integer> getSelectTagsIndex() {
        // Returns a new Integer list on each call, so changing it does not touch the records.
        return onListToList(mSelectTagsIndex);
    }


    /**
     * 获取选中tag 文字
     */
    public List<String> getSelectTagsName() {
        // Returns the live list, which later clicks and builds change.
        return mSelectTagsName;
    }

    /**
     * 获取创建的对象
     */
    public List<T> getListData() {
        // Returns the live list, cleared and refilled by each list builder.
        return mList;
    }

    /**
     * 获取创建的字符串
     */
    public String[] getStringData() {
        // Returns the array reference last given to the String[] builder, or null before that.
        return tags;
    }

    /**
     * 单选点击接口
     */
    public interface OnSingleSelectClickListener {
        /**
         * @param index 下标，df为-1，不限为0，其他从1开始
         * @param name  布局上的name
         */
        public void onClicked(int index, String name);
    }

    /**
     * Replaces any previous listener; null stops single-select notifications.
     */
    public void setSingleSelectClickListener(OnSingleSelectClickListener singleSelectClickListener) {
        this.singleSelectClickListener = singleSelectClickListener;
    }

    /**
     * 多选点击接口
     */
    public interface OnMoreSelectClickListener {
        /**
         * @param index 下标，df为-1，不限为0，其他从1开始
         * @param name  布局上的name
         * @param list  不限,为0，其他依次从1 开始
         * @param names 不限为“不限”
         */
        public void onClicked(int index, String name, List<Integer> list, List<String> names);
    }

    /**
     * Replaces any previous listener; null stops multi-select notifications.
     */
    public void setMoreSelectClickListener(OnMoreSelectClickListener moreSelectClickListener) {
        this.moreSelectClickListener = moreSelectClickListener;
    }

    /**
     * Parses each index string in order: ["0", "3"] becomes [0, 3]; an empty list gives an empty
     * list, and a non-numeric entry would throw NumberFormatException.
     */
    public ArrayList<Integer> onListToList(List<String> strList) {
        ArrayList<Integer> list = new ArrayList<>();
        for (String str : strList) {
            list.add(Integer.parseInt(str));
        }
        return list;
    }


}
