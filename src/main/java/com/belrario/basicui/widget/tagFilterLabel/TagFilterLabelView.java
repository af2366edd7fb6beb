package com.belrario.basicui.widget.tagFilterLabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签筛选视图，支持单选、多选、单选回退、“不限”选项和最大行数。
 * 标签下标：展示“不限”时不限为 0，其余标签从 1 开始；否则从 0 开始。
 */
public class TagFilterLabelView<T> extends ViewGroup {

    private Context mContext;

    private OnSingleSelectClickListener singleSelectClickListener;
    private OnMoreSelectClickListener moreSelectClickListener;
    private HasMoreDataListerner hasMoreDataListerner;

    private boolean isShowTitle = false;                        // 是否展示标题
    private boolean isMoreSelect = true;                        // 是否多选
    /**
     * 布局里写了 isMoreSelect 时以布局为准，否则由设置的监听决定单选还是多选
     */
    private boolean isMoreSelectFixed = false;
    private boolean isBackSelect = false;                       // 单选回退，再次点击取消选中
    private boolean isShowUnlimited = false;                    // 是否展示不限
    private boolean isSelectUnlimited = true;                   // 未选中任何标签时默认选中不限
    private boolean isAdaptive = false;                         // 标签宽度是否自适应文字
    private boolean isFullHorizontal = false;                   // 固定宽度时按整屏宽度分列
    private boolean hasBoldText = false;                        // 选中时文字是否加粗
    private String unlimitedText = "不限";
    private String titleText = "标签选择";
    private int titleTextSize = 16;
    private int titleTextColor = Color.parseColor("#333333");
    private int tagTextSize = 12;
    private int tagTextColor = Color.parseColor("#333333");
    private int tagTextColorSelect = Color.parseColor("#E03236");
    private int tagBackground;
    private int tagBackgroundSelect;
    private int tagWidth = 0;
    private int tagHeight = 0;
    private int fixedTagWidth = 0;
    private int fixedTagHeight = 0;
    private int tagPaddingTop;
    private int tagPaddingLeft;
    private int tagPaddingRight;
    private int tagPaddingBottom;

    private int maxRowNum = Integer.MAX_VALUE;                  // 最多展示行数
    private int maxColumn = 4;                                  // 固定宽度时每行列数
    private int maxSelect = 0;                                  // 多选时最多可选个数，0 为不限

    private int verticalSpacing;
    private int horizontalSpacing;
    private int titleVerticalSpacing;

    private boolean lastHasMore = false;
    private int lastHeight = -1;

    /**
     * 标签视图，下标与标签下标一致
     */
    private final List<TextView> mTags = new ArrayList<>();
    private final List<Integer> mSelectTagsIndex = new ArrayList<>();
    private final List<String> mSelectTagsName = new ArrayList<>();
    private final List<T> mList = new ArrayList<>();

    public TagFilterLabelView(Context context) {
        this(context, null);
    }

    public TagFilterLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFilterLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        verticalSpacing = dip2px(10);
        horizontalSpacing = dip2px(10);
        titleVerticalSpacing = dip2px(15);
        tagPaddingTop = dip2px(5);
        tagPaddingBottom = dip2px(5);
        tagPaddingLeft = dip2px(10);
        tagPaddingRight = dip2px(10);
        tagBackground = R.drawable.bg_tag_defualt;
        tagBackgroundSelect = R.drawable.bg_tag_select;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFilterLabelView);
        try {
            verticalSpacing = (int) ta.getDimension(R.styleable.TagFilterLabelView_verticalSpacing, verticalSpacing);
            horizontalSpacing = (int) ta.getDimension(R.styleable.TagFilterLabelView_horizontalSpacing, horizontalSpacing);
            titleVerticalSpacing = (int) ta.getDimension(R.styleable.TagFilterLabelView_titleVerticalSpacing, titleVerticalSpacing);
            isShowTitle = ta.getBoolean(R.styleable.TagFilterLabelView_isShowTitle, isShowTitle);
            isAdaptive = ta.getBoolean(R.styleable.TagFilterLabelView_isAdaptive, isAdaptive);
            isShowUnlimited = ta.getBoolean(R.styleable.TagFilterLabelView_isShowUnlimited, isShowUnlimited);
            isSelectUnlimited = ta.getBoolean(R.styleable.TagFilterLabelView_isSelectUnlimited, isSelectUnlimited);
            isMoreSelectFixed = ta.hasValue(R.styleable.TagFilterLabelView_isMoreSelect);
            isMoreSelect = ta.getBoolean(R.styleable.TagFilterLabelView_isMoreSelect, isMoreSelect);
            isBackSelect = ta.getBoolean(R.styleable.TagFilterLabelView_isBackSelect, isBackSelect);
            isFullHorizontal = ta.getBoolean(R.styleable.TagFilterLabelView_isFullHorizontal, isFullHorizontal);
            String unlimited = ta.getString(R.styleable.TagFilterLabelView_unlimitedText);
            if (!TextUtils.isEmpty(unlimited)) {
                unlimitedText = unlimited;
            }
            String title = ta.getString(R.styleable.TagFilterLabelView_tagTitleText);
            if (!TextUtils.isEmpty(title)) {
                titleText = title;
            }
            fixedTagWidth = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagWidth, 0);
            fixedTagHeight = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagHeight, 0);
            maxColumn = Math.max(1, ta.getInteger(R.styleable.TagFilterLabelView_maxColumn, maxColumn));
            int rows = ta.getInteger(R.styleable.TagFilterLabelView_maxRowNum, maxRowNum);
            maxRowNum = rows > 0 ? rows : Integer.MAX_VALUE;
            titleTextSize = ta.getInteger(R.styleable.TagFilterLabelView_titleTextSize, titleTextSize);
            titleTextColor = ta.getColor(R.styleable.TagFilterLabelView_titleTextColor, titleTextColor);
            tagTextSize = ta.getInteger(R.styleable.TagFilterLabelView_tagTextSize, tagTextSize);
            tagTextColor = ta.getColor(R.styleable.TagFilterLabelView_tagTextColor, tagTextColor);
            tagTextColorSelect = ta.getColor(R.styleable.TagFilterLabelView_tagTextColorSelect, tagTextColorSelect);
            tagBackground = ta.getResourceId(R.styleable.TagFilterLabelView_tagBackground, tagBackground);
            tagBackgroundSelect = ta.getResourceId(R.styleable.TagFilterLabelView_tagBackgroundSelect, tagBackgroundSelect);
            tagPaddingTop = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagPaddingTop, tagPaddingTop);
            tagPaddingRight = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagPaddingRight, tagPaddingRight);
            tagPaddingLeft = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagPaddingLeft, tagPaddingLeft);
            tagPaddingBottom = (int) ta.getDimension(R.styleable.TagFilterLabelView_tagPaddingBottom, tagPaddingBottom);
        } finally {
            ta.recycle();
        }
    }

    /*************************** 布局 ***************************/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        measureChildren(MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - getPaddingLeft() - getPaddingRight()),
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int rowNum = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        boolean hasMore = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (rowNum == 0 || (isShowTitle && rowNum == 1) || lineWidth + horizontalSpacing + w > maxLineWidth) {
                if (rowNum >= maxRowNum) {
                    hasMore = true;
                    break;
                }
                if (rowNum > 0) {
                    height += lineHeight + rowSpacing(rowNum);
                }
                rowNum++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += horizontalSpacing + w;
                lineHeight = Math.max(lineHeight, h);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
        notifyHasMore(hasMore, height);
    }

    /**
     * 第 rowNum 行与下一行的间距；展示标题时标题独占第一行
     */
    private int rowSpacing(int rowNum) {
        return isShowTitle && rowNum == 1 ? titleVerticalSpacing : verticalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowNum = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (rowNum == 0 || (isShowTitle && rowNum == 1) || lineWidth + horizontalSpacing + w > maxLineWidth) {
                if (rowNum >= maxRowNum) {
                    // 超出最大行数的标签不展示
                    for (int j = i; j < getChildCount(); j++) {
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    return;
                }
                if (rowNum > 0) {
                    y += lineHeight + rowSpacing(rowNum);
                }
                rowNum++;
                x = getPaddingLeft();
                lineWidth = w;
                lineHeight = h;
            } else {
                x += horizontalSpacing;
                lineWidth += horizontalSpacing + w;
                lineHeight = Math.max(lineHeight, h);
            }
            child.layout(x, y, x + w, y + h);
            x += w;
        }
    }

    private void notifyHasMore(final boolean hasMore, final int height) {
        if (hasMoreDataListerner == null || (hasMore == lastHasMore && height == lastHeight)) {
            return;
        }
        lastHasMore = hasMore;
        lastHeight = height;
        post(new Runnable() {
            @Override
            public void run() {
                if (hasMoreDataListerner != null) {
                    hasMoreDataListerner.callBack(hasMore, height);
                }
            }
        });
    }

    /*************************** 设置 ***************************/

    /**
     * 最多展示行数，小于等于 0 为不限
     */
    public void setMaxLines(int maxLines) {
        this.maxRowNum = maxLines > 0 ? maxLines : Integer.MAX_VALUE;
        requestLayout();
    }

    /**
     * 固定宽度时每行列数
     */
    public void setMaxColumn(int maxColumn) {
        this.maxColumn = Math.max(1, maxColumn);
    }

    /**
     * 标签宽度是否按文字自适应
     */
    public void setAdaptive(boolean adaptive) {
        this.isAdaptive = adaptive;
    }

    /**
     * 单选时再次点击已选中的标签可取消选中
     */
    public void setBackSelect(boolean backSelect) {
        this.isBackSelect = backSelect;
    }

    /**
     * 选中的标签文字是否加粗
     */
    public void setHasBoldText(boolean hasBoldText) {
        this.hasBoldText = hasBoldText;
        for (int i = 0; i < mTags.size(); i++) {
            TextViewUtils.setBoldText(mTags.get(i), hasBoldText && mSelectTagsIndex.contains(i));
        }
    }

    /**
     * 多选时最多可选个数，小于等于 0 为不限
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setSingleSelectClickListener(OnSingleSelectClickListener singleSelectClickListener) {
        this.singleSelectClickListener = singleSelectClickListener;
        if (!isMoreSelectFixed && singleSelectClickListener != null) {
            isMoreSelect = false;
        }
    }

    public void setMoreSelectClickListener(OnMoreSelectClickListener moreSelectClickListener) {
        this.moreSelectClickListener = moreSelectClickListener;
        if (!isMoreSelectFixed && moreSelectClickListener != null) {
            isMoreSelect = true;
        }
    }

    public void setHasMoreDataListerner(HasMoreDataListerner hasMoreDataListerner) {
        this.hasMoreDataListerner = hasMoreDataListerner;
        lastHasMore = false;
        lastHeight = -1;
        requestLayout();
    }

    /*************************** 字符串 ***************************/

    public void onCreateTag(String[] tags) {
        onCreateTag(tags, false);
    }

    /**
     * 每次创建都会替换已有标签，isReset 只为兼容调用方保留
     */
    public void onCreateTag(String[] tags, boolean isReset) {
        createTags(asList(tags), null, isReset, -1, null, null, null, null);
    }

    /**
     * @param index 默认选中的下标
     */
    public void onCreateTag(String[] tags, int index, boolean isReset) {
        createTags(asList(tags), null, isReset, index, null, null, null, null);
    }

    /**
     * @param selectIndexs 默认选中的下标
     * @param index        默认选中的下标（单选）
     */
    public void onCreateTag(String[] tags, List<Integer> selectIndexs, boolean isReset, int index) {
        createTags(asList(tags), null, isReset, index, selectIndexs, null, null, null);
    }

    /**
     * @param selectNames 默认选中的文字
     */
    public void onCreateTag(String[] tags, List<String> selectNames, boolean isReset) {
        createTags(asList(tags), null, isReset, -1, null, null, selectNames, null);
    }

    public void onCreateTag(List<String> tags) {
        onCreateTag(tags, false);
    }

    public void onCreateTag(List<String> tags, boolean isReset) {
        createTags(tags, null, isReset, -1, null, null, null, null);
    }

    public void onCreateTag(List<String> tags, List<Integer> selectIndexs, boolean isReset) {
        createTags(tags, null, isReset, -1, selectIndexs, null, null, null);
    }

    /*************************** 对象 ***************************/

    public void onCreateTagByObject(List<T> list) {
        onCreateTagByObject(list, false);
    }

    public void onCreateTagByObject(List<T> list, boolean isReset) {
        createTags(null, list, isReset, -1, null, null, null, null);
    }

    /**
     * @param index 默认选中的下标
     */
    public void onCreateTagByObject(List<T> list, int index, boolean isReset) {
        createTags(null, list, isReset, index, null, null, null, null);
    }

    /**
     * @param selectName 默认选中的文字
     */
    public void onCreateTagByObject(List<T> list, String selectName, boolean isReset) {
        createTags(null, list, isReset, -1, null, selectName, null, null);
    }

    /**
     * @param selectIndexs 默认选中的下标
     * @param selectValues 默认选中的值（ITagFilterLabelViewData 的 value）
     */
    public void onCreateTagByObject(List<T> list, List<Integer> selectIndexs, List<String> selectValues, boolean isReset) {
        createTags(null, list, isReset, -1, selectIndexs, null, null, selectValues);
    }

    /*************************** 创建 ***************************/

    private static List<String> asList(String[] tags) {
        return tags == null ? new ArrayList<String>() : Arrays.asList(tags);
    }

    private String getObjectText(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof ITagFilterLabelViewData) {
            String text = ((ITagFilterLabelViewData) object).getTagFilterLabelViewText();
            return text == null ? "" : text;
        }
        return object.toString();
    }

    @SuppressWarnings("unchecked")
    private void createTags(List<String> texts, List<T> objects, boolean isReset, int index, List<Integer> selectIndexs,
                            String selectName, List<String> selectNames, List<String> selectValues) {
        // 总是重建，保证下标与标签一一对应
        removeAllViews();
        mTags.clear();
        mSelectTagsIndex.clear();
        mSelectTagsName.clear();
        mList.clear();
        lastHasMore = false;
        lastHeight = -1;

        List<String> tagTexts = new ArrayList<>();
        if (objects != null) {
            mList.addAll(objects);
            for (T object : objects) {
                tagTexts.add(getObjectText(object));
            }
        } else if (texts != null) {
            mList.addAll((List<T>) texts);
            tagTexts.addAll(texts);
        }
        computeTagSize();

        if (isShowTitle) {
            TextView titleView = new TextView(mContext);
            titleView.setText(titleText);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(titleView);
        }

        int offset = isShowUnlimited ? 1 : 0;
        if (isShowUnlimited) {
            addTagView(unlimitedText, 0);
        }
        for (int i = 0; i < tagTexts.size(); i++) {
            addTagView(tagTexts.get(i), i + offset);
        }

        for (int i = offset; i < mTags.size(); i++) {
            String text = mTags.get(i).getText().toString();
            boolean selected;
            if (isMoreSelect) {
                selected = index == i
                        || (selectIndexs != null && selectIndexs.contains(i))
                        || (selectNames != null && selectNames.contains(text))
                        || (!TextUtils.isEmpty(selectName) && selectName.equals(text));
                if (!selected && selectValues != null && objects != null && objects.get(i - offset) instanceof ITagFilterLabelViewData) {
                    selected = selectValues.contains(((ITagFilterLabelViewData) objects.get(i - offset)).getTagFilterLabelViewValue());
                }
            } else {
                if (!mSelectTagsIndex.isEmpty()) {
                    break;
                }
                selected = index == i
                        || (selectIndexs != null && selectIndexs.contains(i))
                        || (selectNames != null && selectNames.contains(text))
                        || (!TextUtils.isEmpty(selectName) && selectName.equals(text));
                if (!selected && selectValues != null && objects != null && objects.get(i - offset) instanceof ITagFilterLabelViewData) {
                    selected = selectValues.contains(((ITagFilterLabelViewData) objects.get(i - offset)).getTagFilterLabelViewValue());
                }
            }
            if (selected) {
                select(i);
            }
        }
        if (isShowUnlimited) {
            boolean unlimitedRequested = index == 0
                    || (selectIndexs != null && selectIndexs.contains(0))
                    || (selectNames != null && selectNames.contains(unlimitedText))
                    || unlimitedText.equals(selectName);
            if (mSelectTagsIndex.isEmpty() && (isSelectUnlimited || unlimitedRequested)) {
                select(0);
            }
        }
        requestLayout();
    }

    /**
     * 固定宽度时按列数计算标签宽度
     */
    private void computeTagSize() {
        if (isAdaptive) {
            tagWidth = 0;
            tagHeight = 0;
            return;
        }
        tagHeight = fixedTagHeight > 0 ? fixedTagHeight : dip2px(32);
        if (fixedTagWidth > 0) {
            tagWidth = fixedTagWidth;
            return;
        }
        int margins = 0;
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            margins = parent.getPaddingLeft() + parent.getPaddingRight();
        }
        int available = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight()
                : (isFullHorizontal ? getScreenWidth() : getScreenWidth() * 5 / 6) - margins - getPaddingLeft() - getPaddingRight();
        tagWidth = Math.max(0, (available - horizontalSpacing * (maxColumn - 1)) / maxColumn);
    }

    private void addTagView(String text, final int index) {
        TextView tagView = new TextView(mContext);
        tagView.setText(text);
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);
        ViewGroup.LayoutParams params;
        if (tagWidth > 0 && tagHeight > 0) {
            params = new ViewGroup.LayoutParams(tagWidth, tagHeight);
        } else {
            tagView.setPadding(tagPaddingLeft, tagPaddingTop, tagPaddingRight, tagPaddingBottom);
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tagView.setLayoutParams(params);
        setTagState(tagView, false);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onTagClick(index);
            }
        });
        addView(tagView);
        mTags.add(tagView);
    }

    private void setTagState(TextView tagView, boolean selected) {
        tagView.setBackgroundResource(selected ? tagBackgroundSelect : tagBackground);
        tagView.setTextColor(selected ? tagTextColorSelect : tagTextColor);
        TextViewUtils.setBoldText(tagView, hasBoldText && selected);
    }

    private void select(int index) {
        if (mSelectTagsIndex.contains(index)) {
            return;
        }
        setTagState(mTags.get(index), true);
        mSelectTagsIndex.add(index);
        mSelectTagsName.add(mTags.get(index).getText().toString());
    }

    private void unselect(int index) {
        int position = mSelectTagsIndex.indexOf(index);
        if (position < 0) {
            return;
        }
        setTagState(mTags.get(index), false);
        mSelectTagsIndex.remove(position);
        mSelectTagsName.remove(position);
    }

    private void clearSelect() {
        for (Integer index : new ArrayList<>(mSelectTagsIndex)) {
            unselect(index);
        }
    }

    private void onTagClick(int index) {
        String name = mTags.get(index).getText().toString();
        if (isShowUnlimited && index == 0) {
            // 点击不限：清空其他选中并选中不限
            clearSelect();
            select(0);
        } else if (isMoreSelect) {
            if (isShowUnlimited) {
                unselect(0);
            }
            if (mSelectTagsIndex.contains(index)) {
                unselect(index);
            } else {
                if (maxSelect > 0 && mSelectTagsIndex.size() >= maxSelect) {
                    return;
                }
                select(index);
            }
            if (mSelectTagsIndex.isEmpty()) {
                name = "";
                if (isShowUnlimited && isSelectUnlimited) {
                    select(0);
                }
            }
        } else {
            if (mSelectTagsIndex.contains(index)) {
                if (isBackSelect) {
                    clearSelect();
                    name = "";
                    if (isShowUnlimited && isSelectUnlimited) {
                        select(0);
                    }
                }
            } else {
                clearSelect();
                select(index);
            }
        }
        if (isMoreSelect) {
            if (moreSelectClickListener != null) {
                moreSelectClickListener.onClicked(index, name, getSelectTagsIndex(), getSelectTagsName());
            }
        } else if (singleSelectClickListener != null) {
            singleSelectClickListener.onClicked(index, name);
        }
    }

    /*************************** 读取 ***************************/

    /**
     * 获取选中的标签下标
     */
    public List<Integer> getSelectTagsIndex() {
        return new ArrayList<>(mSelectTagsIndex);
    }

    /**
     * 获取选中的标签文字
     */
    public List<String> getSelectTagsName() {
        return new ArrayList<>(mSelectTagsName);
    }

    /**
     * 获取创建标签用的数据
     */
    public List<T> getListData() {
        return mList;
    }

    private int dip2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics()) + 0.5f);
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int width = point.x;
        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            width -= params.leftMargin + params.rightMargin;
        }
        return width;
    }

    /**
     * 单选点击接口
     */
    public interface OnSingleSelectClickListener {
        /**
         * @param index 标签下标
         * @param name  标签文字，取消选中时为空
         */
        void onClicked(int index, String name);
    }

    /**
     * 多选点击接口
     */
    public interface OnMoreSelectClickListener {
        /**
         * @param index 点击的标签下标
         * @param name  点击的标签文字，没有选中项时为空
         * @param list  选中的下标
         * @param names 选中的文字
         */
        void onClicked(int index, String name, List<Integer> list, List<String> names);
    }

    /**
     * 标签是否超出最大行数的回调
     */
    public interface HasMoreDataListerner {
        /**
         * @param isHasMoreData 是否有未展示的标签
         * @param height        视图高度
         */
        void callBack(boolean isHasMoreData, int height);
    }
}
