package com.common.ui.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.ui.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签View
 */
public class ChooseLabelView extends ViewGroup {

    private Context mContext;

    private boolean isInfiniteChecked = true; // 标签 不限 分类 是否选中

    private boolean isSingleBackCheck = false; // 点击标签 是否可以给单个背景 这个也属于多选的情况但是单选背景 默认和多选为false

    private boolean isMoreSelect = true; // 是否支持多选 默认支持

    /**
     * 设置标签的属性
     */
    private int labelVerticalSpacing;
    private int labelHorizontalSpacing;
    private int labelWeight;
    private int labelHeight;
    private int labelTextColor;
    private int labelTextSize;
    private int titleTextColor;
    private int titleTextSize;
    private int titleVerticalSpacing;

    private String title;
    private String isInfiniteStr;

    private AppCompatRadioButton radioButton; // 不限 标签

    /**
     * 当前选中标签的下标
     */
    private int mCurrentSelectedlabelIndex = -1;

    /**
     * 装所有标签的集合 多选
     */
    private List<AppCompatCheckBox> mLabelBoxes = new ArrayList<AppCompatCheckBox>();

    /**
     * 装所有标签的集合 单选
     */
    private List<AppCompatRadioButton> mLabelButtons = new ArrayList<AppCompatRadioButton>();

    /**
     * 多选被选中的标签
     */
    private List<AppCompatCheckBox> mSelectLabelBoxes = new ArrayList<AppCompatCheckBox>();

    /**
     * 单选被选中的标签
     */
    private AppCompatRadioButton mSelectRadioButton = null;

    /**
     * 只选中的值
     */
    private List<String> selectValue = new ArrayList<String>();

    /**
     * 只选中的id值
     */
    private List<String> selectValueIds = new ArrayList<String>();

    /**
     * 布局子控件，放不下时换行
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxWidth is in this view's own coordinates: its width minus the right padding. Each row
        // is as tall as its tallest child, and the next row starts below it plus
        // labelVerticalSpacing.
        int paddingLeft = getPaddingLeft();
        int maxWidth = r - l - getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int mAverageHeight = 0;// 行高
        int mLocationX = paddingLeft; // 代表子控件现在要放置的X轴位置
        int mLocationY = paddingTop; // 代表子控件当前的Y轴

        int childCount = getChildCount();// 获取子控件的个数

        // 历遍Child
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);// 一个一个获取子控件
            int childWidth = childView.getMeasuredWidth();// 获取子控件宽
            int childHeight = childView.getMeasuredHeight();// 获取子控件高
            // GONE children take no space and add no spacing.
            if (childView.getVisibility() != View.GONE) {

                // A child that does not fit in the rest of the row moves to a new row, even if it
                // is wider than the whole row.
                if (mLocationX + childWidth > maxWidth) {
                    // 换行
                    mLocationY += (mAverageHeight + labelVerticalSpacing);
                    mLocationX = paddingLeft;
                    mAverageHeight = childHeight;
                } else {
                    // 不用换行
                    mAverageHeight = Math.max(mAverageHeight, childHeight);
                }
                childView.layout(mLocationX, mLocationY, mLocationX + childWidth, mLocationY + childHeight);
                mLocationX += (childWidth + labelHorizontalSpacing);
            }
        }
    }

    /**
     * 测量自身和子控件的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each line's width includes labelHorizontalSpacing after every child, the last one too.
        // Example: three 100px labels with 10px spacing on a 400px spec give 330. A fourth would
        // reach 430 > 400, so it starts a new line.
        int mLineWidth = 0; // 记录每一行的宽度，width不断叠加，找出最大的宽度
        int mLineHeight = 0; // 每一行的高度
        int mWidth = 0;
        int mHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 测量所有的孩子
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int cCount = getChildCount();

        int paddingBottom = getPaddingBottom();

        int paddingTop = getPaddingTop();

        int mBreakLineCount = 0;
        int cWidth = 0;
        int cHeight = 0;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            cWidth = childView.getMeasuredWidth();
            cHeight = childView.getMeasuredHeight();
            if (childView.getVisibility() != View.GONE) {

                if (mLineWidth + cWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    mHeight += (mLineHeight + labelVerticalSpacing);

                    mBreakLineCount++;
                    /**
                     * 开始记录下一行的宽度和高度
                     */
                    mLineWidth = cWidth;
                    mLineHeight = cHeight;
                } else {
                    mLineWidth += cWidth;
                    mLineHeight = Math.max(mLineHeight, cHeight);

                }

                mLineWidth += labelHorizontalSpacing;
            }
        }

        // The loop adds a line's height only when the next line starts, so the last line is added
        // here.
        mHeight += mLineHeight;

        mHeight += (paddingTop + paddingBottom);
        // With one line the width wraps the content, trailing spacing included; after any break
        // the full spec width is taken. Example: 330 plus 16px padding gives 346.
        if (mBreakLineCount == 0)
            mWidth += mLineWidth + (getPaddingLeft() + getPaddingRight());
        else
            mWidth = widthSize;

        // 设置大小
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : mWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : mHeight);

    }

    public ChooseLabelView(Context context) {
        this(context, null);
    }

    public ChooseLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        // The default width fits four labels per screen row with five 15dp gaps. Example: 1080px
        // wide at density 3 gives (1080 - 5*45)/4 = 213px.
        labelWeight = (getScreenWidth(mContext) - dip2px(mContext, 15) * 5) / 4;// 标签的宽
        labelHeight = dip2px(mContext, 32);
        labelVerticalSpacing = dip2px(mContext, 15);
        labelHorizontalSpacing = dip2px(mContext, 10);
        titleVerticalSpacing = dip2px(mContext, 10);
        titleTextColor = Color.parseColor("#333333");
        titleTextSize = pxToSp(mContext, 20);
        labelTextSize = pxToSp(mContext, 13);
        labelTextColor = Color.parseColor("#333333");

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.ChooseLabelView);

        try {

            labelVerticalSpacing = (int) tArray.getDimension(R.styleable.ChooseLabelView_labelVerticalSpacing,
                    labelVerticalSpacing);
            labelHorizontalSpacing = (int) tArray.getDimension(R.styleable.ChooseLabelView_labelHorizontalSpacing,
                    labelHorizontalSpacing);

            isInfiniteStr = tArray.getString(R.styleable.ChooseLabelView_labelInfiniteStr);
            isSingleBackCheck = tArray.getBoolean(R.styleable.ChooseLabelView_labelIsSingleBackCheck, false);
            isMoreSelect = tArray.getBoolean(R.styleable.ChooseLabelView_labelIsMoreSelect, true);
            isInfiniteChecked = tArray.getBoolean(R.styleable.ChooseLabelView_labelInfiniteChecked, true);
            title = tArray.getString(R.styleable.ChooseLabelView_labelTitle);
            titleTextColor = tArray.getColor(R.styleable.ChooseLabelView_labelTitleTextColor, titleTextColor);
            // Read as a plain integer and applied as SP in onCreateLabel.
            titleTextSize = tArray.getInteger(R.styleable.ChooseLabelView_labelTitleTextSize, titleTextSize);
            labelWeight = (int) tArray.getDimension(R.styleable.ChooseLabelView_labelWeight, labelWeight);
            labelHeight = (int) tArray.getDimension(R.styleable.ChooseLabelView_labelHeight, labelHeight);
            labelTextColor = tArray.getColor(R.styleable.ChooseLabelView_labelTextColor, labelTextColor);
            labelTextSize = tArray.getDimensionPixelSize(R.styleable.ChooseLabelView_labelTextSize, labelTextSize);

        } finally {
            tArray.recycle();
        }
    }

    public static int dip2px(Context mContext, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                mContext.getResources().getDisplayMetrics());
    }

    public static int pxToSp(Context context, int paramInt) {
        DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
        // density equals densityDpi/160, so the factor is 1 and the input comes back unchanged: 20
        // returns 20.
        return (int) (localDisplayMetrics.density * 160.0F / localDisplayMetrics.densityDpi) * paramInt;
    }

    private static float getPixelScaleFactor(Context paramContext) {
        return paramContext.getResources().getDisplayMetrics().xdpi / 160.0F;
    }

    private int screenWidth = 0;

    private int getScreenWidth(Context context) {
        // Zero means not read yet; the width is cached after the first call.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point outPoint = new Point();
            display.getSize(outPoint);
            screenWidth = outPoint.x;
        }
        return screenWidth;
    }

    public void onCreateLabel(String[] titlesStrs) {
        onCreateLabel(titlesStrs, -1, null);
    }

    public void onCreateLabel(String[] titlesStrs, int defIndex) {
        onCreateLabel(titlesStrs, defIndex, null);
    }

    public void onCreateLabel(String[] titlesStrs, int[] defMoreIndex) {
        onCreateLabel(titlesStrs, -1, defMoreIndex);
    }

    public void onCreateLabel(String[] titlesStrs, int defIndex, int[] defMoreIndex) {
        // The title is added first with MATCH_PARENT width, so it fills a row of its own above the
        // labels.
        if (!TextUtils.isEmpty(title)) {
            TextView textTitle = new TextView(mContext);
            ViewGroup.LayoutParams textLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textTitle.setPadding(0, 0, 0, titleVerticalSpacing);
            textTitle.setLayoutParams(textLayoutParams);
            textTitle.setText(title);
            textTitle.setTextColor(titleTextColor);
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            addView(textTitle);
        }

        int startIndex = 0;
        // 不限 is added before the labels, and checking it here already runs its listener.
        if (!TextUtils.isEmpty(isInfiniteStr)) {
            // 有不限我们加入不限
            radioButton = initItemSingleLabel(-1, isInfiniteStr);
            radioButton.setChecked(isInfiniteChecked);
        }
        // The title and 不限 stay added even when there are no labels.
        if (titlesStrs == null || titlesStrs.length <= 0)
            return;

        // 这里创建item的UI
        for (String string : titlesStrs) {
            if (isMoreSelect) {
                // 初始化标签的内容：如果是多选则执行多选UI加载 单选同理
                AppCompatCheckBox appCompatCheckBox = initItemLabel(startIndex, string);
                mLabelBoxes.add(appCompatCheckBox);
                startIndex++;
            } else {
                // With multi-select off but isSingleBackCheck on, labels are still checkboxes,
                // driven by BackSelectOnCheckedChangeListener.
                if (isSingleBackCheck) {
                    AppCompatCheckBox appCompatCheckBox = initItemLabel(startIndex, string);
                    mLabelBoxes.add(appCompatCheckBox);
                    startIndex++;
                } else {
                    AppCompatRadioButton appCompatRadioButton = initItemSingleLabel(startIndex, string);
                    mLabelButtons.add(appCompatRadioButton);
                    startIndex++;
                }
            }

        }

        // Multi-select mode uses the index array and other modes the single index; -1 and null
        // select nothing.
        if (isMoreSelect) {
            setMoreDefaultSelect(defMoreIndex);
        } else {
            setSingleDefaultSelect(defIndex);
        }
    }

    /**
     * 创建多选item
     *
     * @param position
     * @param string
     */
    private AppCompatCheckBox initItemLabel(int position, String string) {
        AppCompatCheckBox mLabel = (AppCompatCheckBox) LayoutInflater.from(mContext).inflate(
                R.layout.view_item_choose_more_label, null);
        mLabel.setWidth(labelWeight);
        mLabel.setHeight(labelHeight);
        mLabel.setText(string);
        if (isSingleBackCheck) {
            mLabel.setOnCheckedChangeListener(new BackSelectOnCheckedChangeListener(position));
        } else {
            mLabel.setOnCheckedChangeListener(new SelectOnCheckedChangeListener(position));
        }

        addView(mLabel);
        return mLabel;
    }

    /**
     * 创建单选item
     *
     * @param position
     * @param string
     */
    private AppCompatRadioButton initItemSingleLabel(int position, String string) {
        AppCompatRadioButton mLabel = (AppCompatRadioButton) LayoutInflater.from(mContext).inflate(
                R.layout.view_item_choose_single_label, null);
        mLabel.setWidth(labelWeight);
        mLabel.setHeight(labelHeight);
        mLabel.setText(string);
        mLabel.setOnCheckedChangeListener(new SingleSelectOnCheckedChangeListener(position));
        addView(mLabel);
        return mLabel;
    }

    private OnLabelSingleSelectListener singleSelectListener;

    private OnLabelMoreSelectListener moreSelectListener;

    public void setSingleSelectListener(OnLabelSingleSelectListener singleSelectListener) {
        this.singleSelectListener = singleSelectListener;
    }

    public void setMoreSelectListener(OnLabelMoreSelectListener moreSelectListener) {
        this.moreSelectListener = moreSelectListener;
    }

    /**
     * 设置默认选中
     *
     * @param index
     */
    public void setSingleDefaultSelect(int index) {
        // 多种处理模式
        if (mLabelButtons != null && mLabelButtons.size() > 0
                && index <= mLabelButtons.size() - 1 && index >= 0) {
            // 第一种单一的设置默认单选
            mLabelButtons.get(index).setChecked(true);
            // setChecked(true) has already run the label's listener, which records it as
            // mSelectRadioButton and calls singleSelectListener. The index kept here is the plain
            // list index. Indices out of range change nothing.
            mCurrentSelectedlabelIndex = index;
            // 处理leabel
            if (mSelectRadioButton != null && mSelectRadioButton != mLabelButtons.get(mCurrentSelectedlabelIndex)) {
                mSelectRadioButton.setChecked(false);
                mSelectRadioButton = mLabelButtons.get(mCurrentSelectedlabelIndex);
            }
            // 处理label的按钮
            if (radioButton != null) {
                radioButton.setChecked(false);
            }

        } else if (mLabelBoxes != null && mLabelBoxes.size() > 0
                && index <= mLabelBoxes.size() - 1 && index >= 0) {
            // 第二种传入的就是单选背景默认设置
            // 处理leabel
            mLabelBoxes.get(index).setChecked(true);
            mCurrentSelectedlabelIndex = index;
            // The box's listener has usually added it already; the contains test keeps it listed
            // once.
            if (!mSelectLabelBoxes.contains(mLabelBoxes.get(mCurrentSelectedlabelIndex))) {
                mSelectLabelBoxes.add(mLabelBoxes.get(mCurrentSelectedlabelIndex));
            }
            // 处理label的按钮
            if (radioButton != null) {
                radioButton.setChecked(false);
            }

        }

    }

    public void setSingleDefaultSelect(String string) {
        // Labels are matched by exact text. In the checkbox branch every non-matching box is
        // unchecked.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // 多种处理模式
        if (mLabelButtons != null && mLabelButtons.size() > 0) {
            // 第一种单一的设置默认单选
            for (int i = 0; i < mLabelButtons.size(); i++) {
                if (mLabelButtons.get(i).getText().toString().equals(string)) {
                    mLabelButtons.get(i).setChecked(true);
                    mCurrentSelectedlabelIndex = i;
                    // 处理leabel
                    if (mSelectRadioButton != null && !mSelectRadioButton.equals(mLabelButtons.get(i))) {
                        mSelectRadioButton.setChecked(false);
                        mSelectRadioButton = mLabelButtons.get(i);
                    }
                    // 处理label的按钮
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }
                }
            }

        } else if (mLabelBoxes != null && mLabelBoxes.size() > 0) {
            // 第二种传入的就是单选背景默认设置
            for (int i = 0; i < mLabelBoxes.size(); i++) {
                if (mLabelBoxes.get(i).getText().toString().equals(string)) {
                    mLabelBoxes.get(i).setChecked(true);
                    if (!mSelectLabelBoxes.contains(mLabelBoxes.get(i))) {
                        mSelectLabelBoxes.add(mLabelBoxes.get(i));
                    }
                    mCurrentSelectedlabelIndex = i;
                    // 处理label的按钮
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }
                } else {
                    mLabelBoxes.get(i).setChecked(false);
                }
            }

        }

    }

    /**
     * 设置默认多选选中
     *
     * @param defMoreIndex
     */
    public void setMoreDefaultSelect(int[] defMoreIndex) {
        // Indices outside the label list are skipped. Repeats are harmless: an already checked box
        // fires no listener, and the contains test blocks a second entry.
        if (defMoreIndex == null || defMoreIndex.length <= 0) {
            return;
        }
        for (int index : defMoreIndex) {
            // 多种处理模式

            if (mLabelBoxes != null && mLabelBoxes.size() > 0) {
                // 第二种传入的就是多选背景默认设置
                if (index <= mLabelBoxes.size() - 1 && index >= 0) {
                    // 处理leabel
                    mLabelBoxes.get(index).setChecked(true);
                    if (!mSelectLabelBoxes.contains(mLabelBoxes.get(index))) {
                        mSelectLabelBoxes.add(mLabelBoxes.get(index));
                    }
                    // 处理label的按钮
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }

                }

            }
        }

    }

    public void setMoreDefaultSelect(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }

        if (mLabelBoxes != null && mLabelBoxes.size() > 0) {
            // 第二种传入的就是单选背景默认设置
            for (int i = 0; i < mLabelBoxes.size(); i++) {
                // Matching is by containment. Any label whose text occurs anywhere in the string
                // is checked, partial matches included. Nothing is unchecked.
                if (string.contains(mLabelBoxes.get(i).getText().toString())) {
                    mLabelBoxes.get(i).setChecked(true);
                    if (!mSelectLabelBoxes.contains(mLabelBoxes.get(i))) {
                        mSelectLabelBoxes.add(mLabelBoxes.get(i));
                    }
                    // 处理label的按钮
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }
                }
            }

        }

    }

    /**
     * 关闭时候回收相关的数据资源
     */
    public void remove() {
        // Empties every list and drops the listeners and the 不限 reference before removing the
        // views, so onCreateLabel can rebuild from an empty state.
        if (mLabelBoxes != null) {
            mLabelBoxes.clear();
        }
        if (mLabelButtons != null) {
            mLabelButtons.clear();
        }
        if (mSelectLabelBoxes != null) {
            mSelectLabelBoxes.clear();
        }
        moreSelectListener = null;
        singleSelectListener = null;

        mSelectRadioButton = null;
        radioButton = null;

        if (selectValueIds != null) {
            selectValueIds.clear();
        }

        if (selectValue != null) {
            selectValue.clear();
        }

        removeAllViews();// 先移除子View 在释放
        destroyDrawingCache();
    }

    public void onReset() {
        if (mSelectRadioButton != null) {
            mSelectRadioButton.setChecked(false);
            mSelectRadioButton = null;
        }

        // 处理label的按钮
        if (radioButton != null) {
            // Checking 不限 runs its listener, which unchecks the boxes and sets the placeholder.
            // When isInfiniteChecked is false, the boxes below are unchecked and their own
            // listener removes their values.
            radioButton.setChecked(isInfiniteChecked);
        }

        if (mSelectLabelBoxes != null) {
            // 取消选中会触发监听修改集合，所以遍历副本
            for (AppCompatCheckBox appCompatCheckBox : new ArrayList<AppCompatCheckBox>(mSelectLabelBoxes)) {
                appCompatCheckBox.setChecked(false);
            }
            mSelectLabelBoxes.clear();
        }
    }

    private String onListToString(List<String> list, String key) {
        // Every item is followed by the separator, so ["a","b"] with "," gives "a,b,". An empty or
        // null list gives "".
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (String tempString : list) {
                sb.append(tempString).append(key);
            }
        }
        return sb.toString();
    }

    public void setInfiniteChecked(boolean isInfiniteChecked) {
        // Takes effect at the next onCreateLabel or onReset.
        this.isInfiniteChecked = isInfiniteChecked;
    }

    public boolean isShowInfiniten() {
        // Returns true only when no 不限 text is set.
        return TextUtils.isEmpty(isInfiniteStr);
    }

    public interface OnLabelSingleSelectListener {
        void onSelect(View parent, int position, String txt, boolean isClickSelect);
    }

    public interface OnLabelMoreSelectListener {
        /**
         * @param parent
         *            view 本身
         * @param position
         *            传入的位置
         * @param txt
         *            当前选择的子View的文本 单个
         * @param valueStr
         *            所有被选中的文本
         * @param ids
         *            所有被选中的文本 的ID
         */
        void onSelect(View parent, int position, String txt, String valueStr, String ids, boolean isClickSelect);
    }

    /**
     * 单选点击监听
     */
    class SingleSelectOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position = 0;

        /**
         * Positions are shifted by one once the 不限 button exists, so labels are numbered from 1
         * and 0 is left for 不限. The 不限 button's own listener is built before radioButton is
         * assigned, so it keeps -1. Example: with 不限 the third label reports 3; without it, 2.
         */
        public SingleSelectOnCheckedChangeListener(int position) {
            if (radioButton != null) {
                this.position = position + 1;
            } else {
                this.position = position;
            }

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checks are handled; an uncheck does nothing here.
            if (isChecked) {
                // 不限 is recognised by its text, so a label with the same text as isInfiniteStr
                // also takes this path.
                if (!TextUtils.isEmpty(isInfiniteStr) && buttonView.getText().toString()
                        .equals(isInfiniteStr)) {
                    // 选中不限 要处理TextView或者button的状态
                    if (mSelectLabelBoxes != null) {
                        // 取消选中会触发监听修改集合，所以遍历副本
                        for (AppCompatCheckBox appCompatCheckBox : new ArrayList<AppCompatCheckBox>(mSelectLabelBoxes)) {
                            appCompatCheckBox.setChecked(false);
                        }
                        // The boxes were unchecked while 不限 was already checked, so their own
                        // listener skipped removing their values. The lists are emptied here
                        // instead and reseeded with the "不限"/"0" placeholder.
                        mSelectLabelBoxes.clear();
                        selectValue.clear();
                        selectValueIds.clear();

                        selectValue.add("不限");
                        selectValueIds.add("0");
                    }

                    if (mSelectRadioButton != null) {
                        mSelectRadioButton.setChecked(false);
                        mSelectRadioButton = null;
                    }

                }

                // These radio buttons are in no RadioGroup. One-at-a-time comes only from
                // unchecking the previous mSelectRadioButton, which here can also be the 不限
                // button.
                if (!isMoreSelect && !isSingleBackCheck) {
                    // 单选模式
                    if (mSelectRadioButton != null) {
                        mSelectRadioButton.setChecked(false);
                    }
                    mSelectRadioButton = (AppCompatRadioButton) buttonView;
                }
                // Stores the shifted position, whereas setSingleDefaultSelect stores the plain
                // list index.
                mCurrentSelectedlabelIndex = position;
                // Values are joined with "," here, while SelectOnCheckedChangeListener joins them
                // with "@". Ids use "," in both. isClickSelect is always true on this path.
                if (isMoreSelect) {
                    // 多选模式
                    if (moreSelectListener != null) {
                        moreSelectListener.onSelect(ChooseLabelView.this, position, buttonView
                                .getText().toString(), onListToString(selectValue, ","), onListToString(selectValueIds,
                                ","), isChecked);
                    }
                } else {
                    if (singleSelectListener != null) {
                        singleSelectListener.onSelect(ChooseLabelView.this, position,
                                buttonView.getText().toString(), isChecked);
                    }
                }
            }

        }

    }

    /**
     * 多选点击监听
     */
    class SelectOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position = 0;

        /**
         * Same shift as in SingleSelectOnCheckedChangeListener: labels count from 1 when 不限
         * exists, from 0 otherwise.
         */
        public SelectOnCheckedChangeListener(int position) {
            if (radioButton != null) {
                this.position = position + 1;
            } else {
                this.position = position;
            }

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {

                // 处理label的按钮
                if (radioButton != null) {
                    radioButton.setChecked(false);
                }

                // The "不限"/"0" placeholder that checking 不限 adds is dropped as soon as a real
                // label is checked. Only a view with 不限 has it; without 不限, labels count from 0.
                if (radioButton != null && selectValue != null && selectValue.contains("不限")) {
                    selectValue.clear();
                }
                if (radioButton != null && selectValueIds != null && selectValueIds.contains("0")) {
                    selectValueIds.clear();
                }

                selectValue.add(buttonView.getText().toString());
                selectValueIds.add(String.valueOf(position));

                mSelectLabelBoxes.add((AppCompatCheckBox) buttonView);

            } else {
                // While 不限 is checked, unchecks come from its listener, which empties the lists
                // itself afterwards. Values are removed here only when 不限 is absent or unchecked,
                // and only in multi-select mode.
                if (radioButton == null || !radioButton.isChecked()) {
                    if (isMoreSelect) {
                        mSelectLabelBoxes.remove((AppCompatCheckBox) buttonView);

                        if (selectValue != null) {
                            selectValue.remove(buttonView.getText().toString());
                        }
                        if (selectValueIds != null) {
                            selectValueIds.remove(String.valueOf(position));
                        }

                    }

                }

            }
            // Called on both check and uncheck, so clearing for 不限 gives one callback per
            // unchecked box.
            if (moreSelectListener != null) {

                moreSelectListener.onSelect(ChooseLabelView.this, position,
                        buttonView.getText().toString(), onListToString(selectValue, "@"),
                        onListToString(selectValueIds, ","), isChecked);

            }

        }

    }

    /**
     * 多选并且支持背后的单个点击
     */
    class BackSelectOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position = 0;

        /**
         * Same position shift as the other listeners.
         */
        public BackSelectOnCheckedChangeListener(int position) {
            if (radioButton != null) {
                this.position = position + 1;
            } else {
                this.position = position;
            }

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checkboxes act as a single choice here. Checking one unchecks every other selected
            // box, leaving mSelectLabelBoxes holding just this one.
            if (isChecked) {
                if (radioButton != null) {
                    radioButton.setChecked(false);
                }
                if (mSelectLabelBoxes != null && mSelectLabelBoxes.size() > 0) {
                    // 取消选中会触发监听修改集合，所以遍历副本
                    for (AppCompatCheckBox appCompatCheckBox : new ArrayList<AppCompatCheckBox>(mSelectLabelBoxes)) {
                        // Each uncheck re-enters this listener with false, which removes that box
                        // and calls singleSelectListener once for it.
                        appCompatCheckBox.setChecked(false);
                    }
                    mSelectLabelBoxes.clear();
                }
                mSelectLabelBoxes.add((AppCompatCheckBox) buttonView);
            } else {
                mSelectLabelBoxes.remove((AppCompatCheckBox) buttonView);
            }
            if (singleSelectListener != null) {
                singleSelectListener.onSelect(ChooseLabelView.this, position,
                        buttonView.getText().toString(), isChecked);
            }
        }

    }
}
