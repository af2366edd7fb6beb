/*
 * Arranges tag views in rows that wrap like a flow layout and adds a single-line input field after
 * the tags. onCreateTagByObjList copies the data into mList, fixes the tag size from styled
 * attributes or the screen width, inflates one tag view per item and appends the EditText.
 * onMeasure and onLayout walk the children with the same wrap and row-limit rules, so the measured
 * height matches where children are placed. Selection state is three parallel lists (views, index
 * strings, names) plus the single index and name fields, rewritten by the setSelect methods and
 * read by the getters. Call setSelectTagsEdit before building the tags, and the setSelect methods
 * after, because those iterate mTags.
 */
package com.belrario.basicui.widget.tagFilterLabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.tagFilterLabel.model.ITagFilterLabelViewData;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the type of each data item. Items implementing ITagFilterLabelViewData are shown by their
 * label text and matched by their value; any other item is shown through toString and can only be
 * selected by index or name.
 */
public class ImitateWXTagView<T> extends ViewGroup {


    private Context mContext;
    /**
     * These three flags are fixed by the constructor. isMoreSelect and isBackSelect choose the
     * branch in onTagClick, and isAdaptive decides whether fixed tag sizes are read and computed.
     */
    private boolean isMoreSelect = true;
    private boolean isBackSelect = false;
    private boolean isAdaptive = false;
    private int verticalSpacing;
    private int horizontalSpacing;

    /*************EditText**************/
    private int tagTextSize = 12;
    private int editHitTextColor = Color.parseColor("#FFBFBFBF");
    private String editHitText = "添加标签";
    private int tagTextColor = Color.parseColor("#333333");
    private int tagTextColorSelect = Color.parseColor("#E03236");
    /**
     * Zero means "not set". setTagWhSize fills these in only when not adaptive, and
     * onCreateTagView picks its layout params from which of the two are positive.
     */
    private int tagWidth = 0;
    private int tagHeight = 0;
    private int tagPaddingTop = 5;
    private int tagPaddingLeft = 12;
    private int tagPaddingRight = 12;
    private int tagPaddingBottom = 5;
    //最多显示多少行
    private int maxRowNum = -1;
    //一排最多显示多少个
    private int maxColumn = 4;
    /**
     * Drawable resource ids applied to the tag TextViews by onTagClick and the setSelect methods,
     * for unselected and selected tags.
     */
    private int tagBackground;
    private int tagBackgroundSelect;
    /**************************/


    //返回控件所生成的所有TextView
    private List<TextView> mTags = new ArrayList<>();
    //返回控件所生成的所有选中TextView
    private List<TextView> mSelectTag = new ArrayList<>();
    //返回控件所生成的选中位置Position
    private int mSelectTagIndex = -1;
    /**
     * Selected positions are kept as decimal strings such as "3" and turned into Integers by
     * onListToList. Entries line up one-to-one with mSelectTag and mSelectTagsName.
     */
    private List<String> mSelectTagsIndex = new ArrayList<>();
    private List<String> mSelectTagsName = new ArrayList<>();
    private String mSelectTagName;
    //输入内容回填控制
    private String mString;
    //标签数据源
    private List<T> mList =new ArrayList<>();
    //============================================================

    public ImitateWXTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext must be set before dip2px and pxToSp run below, because both read display
        // metrics through it.
        this.mContext = context;
        verticalSpacing = dip2px(10);
        horizontalSpacing = dip2px(10);
        isBackSelect = false;
        isMoreSelect = true;
        isAdaptive = false;
        maxRowNum = Integer.MAX_VALUE;
        // pxToSp multiplies by a truncated density ratio, so this default sits close to 12.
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
        tagPaddingLeft = dip2px(12);
        tagPaddingRight = dip2px(12);
        // Each read below falls back to the value assigned above when the attribute is absent from
        // the layout.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImitateWXTagView);
        try {
            verticalSpacing = (int) array.getDimension(R.styleable.ImitateWXTagView_verticalSpacingI, verticalSpacing);
            horizontalSpacing = (int) array.getDimension(R.styleable.ImitateWXTagView_horizontalSpacingI, horizontalSpacing);
            isAdaptive = array.getBoolean(R.styleable.ImitateWXTagView_isAdaptiveI, isAdaptive);
            isMoreSelect = array.getBoolean(R.styleable.ImitateWXTagView_isMoreSelectI, isMoreSelect);
            isBackSelect = array.getBoolean(R.styleable.ImitateWXTagView_isBackSelectI, isBackSelect);
            // In adaptive mode the size and column attributes are ignored, so tagWidth and
            // tagHeight stay 0 and maxColumn stays 4.
            if (!isAdaptive) {
                tagWidth = (int) array.getDimension(R.styleable.ImitateWXTagView_tagWidthI, tagWidth);
                tagHeight = (int) array.getDimension(R.styleable.ImitateWXTagView_tagHeightI, tagHeight);
                maxColumn = array.getInteger(R.styleable.ImitateWXTagView_maxColumnI, maxColumn);
            }
            maxRowNum = array.getInteger(R.styleable.ImitateWXTagView_maxRowNumI, maxRowNum);
            // These throws happen inside the try, so the finally block still recycles the
            // TypedArray before the exception leaves the constructor.
            if (maxRowNum <= 0) throw new NumberFormatException("maxRowNum 必须大于0，默认为不限制行数");
            if (maxColumn <= 0)
                throw new NumberFormatException("maxColumn 必须大于0，默认为以手机屏幕宽分成四等分，即每行显示4列");
            /*************EditText**************/
            if (array.hasValue(R.styleable.ImitateWXTagView_editHitTextI))
                editHitText = array.getString(R.styleable.ImitateWXTagView_editHitTextI);
            // Without the editHitTextI attribute the hint keeps the field's initial text.
            editHitTextColor = array.getColor(R.styleable.ImitateWXTagView_editHitTextColorI, editHitTextColor);
            // The text size is read as a plain integer rather than a dimension, so units written
            // in the attribute are not converted.
            tagTextSize = array.getInteger(R.styleable.ImitateWXTagView_tagTextSizeI, tagTextSize);
            tagTextColor = array.getColor(R.styleable.ImitateWXTagView_tagTextColorI, tagTextColor);
            tagTextColorSelect = array.getColor(R.styleable.ImitateWXTagView_tagTextColorSelectI, tagTextColorSelect);
            // These fall back to the built-in drawables, not to the fields, so a missing attribute
            // restores bg_tag_defualt and bg_tag_select.
            tagBackground = array.getResourceId(R.styleable.ImitateWXTagView_tagBackgroundI, R.drawable.bg_tag_defualt);
            tagBackgroundSelect = array.getResourceId(R.styleable.ImitateWXTagView_tagBackgroundSelectI, R.drawable.bg_tag_select);
            tagPaddingTop = (int) array.getDimension(R.styleable.ImitateWXTagView_tagPaddingTopI, tagPaddingTop);
            tagPaddingRight = (int) array.getDimension(R.styleable.ImitateWXTagView_tagPaddingRightI, tagPaddingRight);
            tagPaddingLeft = (int) array.getDimension(R.styleable.ImitateWXTagView_tagPaddingLeftI, tagPaddingLeft);
            tagPaddingBottom = (int) array.getDimension(R.styleable.ImitateWXTagView_tagPaddingBottomI, tagPaddingBottom);
            /************************/
        } finally {
            array.recycle();
        }
    }

    public ImitateWXTagView(Context context) {
        // Both shorter constructors chain to the three-argument one, which reads all attributes. A
        // null AttributeSet simply leaves every default in place.
        this(context, null);
        this.mContext = context;
    }

    public ImitateWXTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children start at paddingLeft and wrap once their right edge would pass the width minus
        // paddingRight. Example: width 600, no padding, spacing 30, children 250 wide go at x 0
        // and 280. The third needs 560 + 250 = 810 > 600, so it opens row 2 at x 0.
        int childLeft = this.getPaddingLeft();
        int childTop = this.getPaddingTop();
        int maxWidth = r - l - this.getPaddingRight();
        int maxHeight = 0;
        int x = 1;
        for (int index = 0; index < this.getChildCount(); ++index) {
            View childView = this.getChildAt(index);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            if (childView.getVisibility() != GONE) {
                // Only visible or invisible children take space. GONE children, such as tags with
                // empty text, are skipped without moving the cursor.
                if (childLeft + childWidth > maxWidth) {
                    // If the wrap would open a row past maxRowNum, layout stops here, so this
                    // child and every later one get no position in this pass.
                    if (maxRowNum > 0 && x == maxRowNum) return;
                    childLeft = this.getPaddingLeft();
                    // The new row's top is the previous top plus spacing plus the tallest child of
                    // the row just finished. maxHeight then restarts from this child.
                    childTop += verticalSpacing + maxHeight;
                    maxHeight = childHeight;
                    ++x;
                } else {
                    maxHeight = Math.max(maxHeight, childHeight);
                }
                childView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                // Spacing is added after every child except the one at the last index, so a row's
                // right edge has no trailing gap.
                if (index < this.getChildCount() - 1) {
                    childLeft += childWidth + horizontalSpacing;
                } else {
                    childLeft += childWidth;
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
        // All children are measured against this view's own specs before their sizes are summed.
        // Each tag's fixed or wrap_content params decide its measured size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int lineWidthMax = 0;
        int lineHeightMax = 0;
        int x = 1;
        for (int index = 0; index < this.getChildCount(); ++index) {
            View childView = this.getChildAt(index);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            if (childView.getVisibility() != GONE) {
                // Wrapping here compares against the spec width minus both paddings, as onLayout
                // wraps at the width minus paddingRight with children starting at paddingLeft.
                if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    // Counting stops at the child that would open a row past maxRowNum, as
                    // onLayout does. With the default Integer.MAX_VALUE the limit is never reached.
                    if (maxRowNum > 0 && x == maxRowNum) break;
                    lineWidthMax = Math.max(lineWidthMax, lineWidth);
                    lineWidth = childWidth;
                    // lineHeightMax collects each completed row's height plus one vertical gap.
                    // The last row is added after the loop without a trailing gap.
                    lineHeightMax += lineHeight + verticalSpacing;
                    lineHeight = childHeight;
                    ++x;
                } else {
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }
                if (index < this.getChildCount() - 1) {
                    lineWidth += horizontalSpacing;
                }
            }
        }
        lineHeightMax += lineHeight;
        int width = 0;
        int height = getPaddingTop() + getPaddingBottom() + lineHeightMax;
        // With a single row the width is the summed row width plus both paddings. Example: two 100
        // px children, 20 px spacing and 10 px paddings give 100 + 20 + 100 + 20 = 240. With more
        // than one row the full spec width is taken.
        if (x == 1) {
            lineWidthMax += lineWidth;
            width = getPaddingLeft() + getPaddingRight() + lineWidthMax;
        } else {
            width = widthSize;
        }
        // EXACTLY specs keep their given size. AT_MOST and UNSPECIFIED use the computed size,
        // which is not clamped to the AT_MOST limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = width;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = height;
        }
        setMeasuredDimension(widthSize, heightSize);
    }


    public void onCreateTagByObject(List<T> list) {
        onCreateTagByObject(list, false);
    }

    /**
     * @param list     如果不传入 List<String> 数据对象，需要传实现了 ITagFilterLabelViewData 接口的数对象
     * @param isRemove 是否先清空所有的 textView
     */
    public void onCreateTagByObject(List<T> list, boolean isRemove) {
        // With isRemove false, existing children and mTags are kept, and the new tags plus another
        // input field are appended after them. Selection lists are not cleared in either case.
        if (isRemove) {
            removeAllViews();
            mTags.clear();
        }
        onCreateTagByObjList(list);
    }

    private void setTagWhSize() {
        if (!isAdaptive) {
            if (tagWidth == 0) {
                int padding = 0;
                // The parent's horizontal padding is subtracted only once this view is attached.
                // Before that it counts as 0.
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    padding = parent.getPaddingLeft() + parent.getPaddingRight();
                }
                // This runs only while tagWidth is 0, so the first result is kept by later calls.
                // maxColumn - 1 horizontal gaps are subtracted. Example: a 1080 px screen with no
                // paddings, 4 columns and 30 px spacing gives (1080 - 90) / 4 = 247 px per
                // tag.
                tagWidth = (getScreenWidth() - padding - getPaddingRight() - getPaddingLeft() - horizontalSpacing * (maxColumn - 1)) / maxColumn;
            }
            // Without a tagHeightI attribute, fixed-size tags get a default height of 32 dp.
            if (tagHeight == 0) {
                tagHeight = dip2px(32);
            }
        } else {
            // Adaptive mode leaves both sizes at 0, so onCreateTagView gives each tag wrap_content
            // with the tag paddings.
            if (tagWidth == 0) {
                tagWidth = 0;
            }
            if (tagHeight == 0) {
                tagHeight = 0;
            }
        }
    }

    /**
     * 生成TextView的逻辑
     *
     * @param list
     */
    public void onCreateTagByObjList(List<T> list) {
        // mList is replaced rather than appended, so it always mirrors only the most recent list
        // passed in. A null list leaves it empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }

        setTagWhSize();

        // Each tag's position is its index in this list, counted from 0 on every call.
        for (int i = 0; list != null && i < list.size(); i++) {
            T object = list.get(i);
            if (object instanceof ITagFilterLabelViewData) {
                onCreateTagView(((ITagFilterLabelViewData) object).getTagFilterLabelViewText(), i);
            } else {
                onCreateTagView(object.toString(), i);
            }
        }

        // The input field is created after the tags, so it is always the last child and wraps with
        // them in the same flow.
        final EditText editText = onCreateInputView();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field uses the plain background, 15 sp text and no padding to look like
                // a hint. Once text is present it switches to the tag-style background, 12 sp text
                // and the tag side paddings.
                if (TextUtils.isEmpty(s.toString())) {
                    editText.setBackgroundResource(R.drawable.set_tag_input_null);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    editText.setPadding(0, 0, 0, 0);
                } else {
                    editText.setBackgroundResource(R.drawable.set_tag_input);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    editText.setPadding(tagPaddingLeft, 0, tagPaddingRight, 0);
                }
                // The listener receives the full current text on every change, including the
                // change to empty.
                if (onInputChangedListener != null) {
                    onInputChangedListener.onInputChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable c) {

            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Returning false leaves every key event to the EditText's normal handling.
                return false;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Send and Done actions, and an Enter key-down from a hardware key, all notify the
                // enter listener. The field's IME option is set to Done in onCreateInputView.
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    if (mOnInputEnterListener != null) {
                        mOnInputEnterListener.onInputChanged();
                    }
                }
                // The action is reported as not consumed, so the system's default handling for it
                // still runs.
                return false;
            }
        });

    }


    /**
     * 用于生成标签Tag
     */
    private View onCreateTagView(String text, int position) {
        // The inflated layout must contain tag_main, tv_tag and img_delete. The root view receives
        // the click handler and the layout params.
        View view = View.inflate(mContext, R.layout.view_tag_selected_with_x, null);
        ConstraintLayout tagMain = (ConstraintLayout) view.findViewById(R.id.tag_main);
        final TextView mTvTag = (TextView) view.findViewById(R.id.tv_tag);
        final ImageView mImgDelete = (ImageView) view.findViewById(R.id.img_delete);
        // The view's tag holds the item's position as an Integer, and the click handler reads it
        // back when reporting a delete.
        view.setTag(position);
        mTvTag.setText(text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The first click marks the text selected, shows the delete icon and swaps the
                // background. Any later click reports the position and text to the delete listener
                // and leaves removing the view to that listener.
                if (mTvTag.isSelected()) {
                    if (deleteClickListener != null) {
                        deleteClickListener.onClicked((Integer) view.getTag(), mTvTag.getText().toString());
                    }
                } else {
                    mTvTag.setSelected(true);
                    mImgDelete.setVisibility(View.VISIBLE);
                    tagMain.setBackgroundResource(R.drawable.set_tag_text_selected);
                }
            }
        });
        // Empty text hides the tag as GONE. It still takes a position and a slot in mTags, so
        // indices stay aligned with the data list.
        if (TextUtils.isEmpty(text)) view.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = null;
        // In non-adaptive mode setTagWhSize always gives tagHeight a positive value, so those tags
        // take the fixed-height branches. Example: tagWidth 247 and tagHeight 96 give fixed 247 by
        // 96 params.
        if (tagHeight > 0 && tagWidth <= 0) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
        } else if (tagHeight <= 0 && tagWidth > 0) {
            layoutParams = new ViewGroup.LayoutParams(tagWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (tagHeight > 0 && tagWidth > 0) {
            layoutParams = new ViewGroup.LayoutParams(tagWidth, tagHeight);
        } else {
            // The tag paddings are applied only when neither size is set. Fixed-size tags keep the
            // padding of the inflated layout.
            view.setPadding(tagPaddingLeft, tagPaddingTop, tagPaddingRight, tagPaddingBottom);
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(layoutParams);
        addView(view);
        // mTags stores the inner TextView, not the root. The setSelect methods recolor these
        // TextViews, while a click changes the root's tag_main background.
        mTags.add(mTvTag);
        return view;
    }

    /**
     * 设置输入框
     */
    private EditText onCreateInputView() {
        EditText editText = new EditText(mContext);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setHint(editHitText);
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setHintTextColor(editHitTextColor);
        // Input is limited to 20 characters on one line, and Done is offered as the keyboard
        // action.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editText.setSingleLine();
        editText.setBackgroundResource(R.drawable.set_tag_input_null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, pxToSp(15));
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        editText.setPadding(0, 0, 0, 0);
        //返显内容
        if (!TextUtils.isEmpty(mString)) {
            // The stored text is restored only here, when the field is created. setSelectTagsEdit
            // must be called before the tags are built for it to appear.
            editText.setText(mString);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setSelection(mString.length());
        }
        // The field is wrap_content wide and a fixed 27 dp tall, so in onMeasure it wraps like any
        // tag.
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(27)));
        addView(editText);
        return editText;
    }

    //==================================================================================================================
    private int dip2px(float dpValue) {
        // Converts dp to whole pixels by display density, truncating. Example: 10 dp at density 3
        // gives 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    private int pxToSp(int pxValue) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // density is derived from densityDpi divided by 160, so this ratio is near 1. The int cast
        // drops its fraction before pxValue is multiplied.
        int ppi = (int) (dm.density * 160 / dm.densityDpi);
        return ppi * pxValue;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        // This view's layout params must be MarginLayoutParams, or the cast throws
        // ClassCastException. Without params yet, the full screen width is used.
        MarginLayoutParams layoutParams = (MarginLayoutParams) (this.getLayoutParams());
        if (layoutParams == null) return point.x;
        return point.x - layoutParams.leftMargin - layoutParams.rightMargin;
    }


    /**
     * The branch is chosen by isMoreSelect first, then isBackSelect, and otherwise single
     * selection. Because isMoreSelect is checked first, back-select applies only when multi-select
     * is off.
     */
    private void onTagClick(View view, int position) {
        TextView tagView = (TextView) view;
        if (isMoreSelect) {
            if (!mSelectTag.contains(tagView)) {
                tagView.setBackgroundResource(tagBackgroundSelect);
                tagView.setTextColor(tagTextColorSelect);
                mSelectTag.add(tagView);
                mSelectTagsIndex.add("" + position);
                mSelectTagsName.add(tagView.getText().toString());
            } else {
                mSelectTag.remove(tagView);
                // Both removals use remove(Object): the name removes the first equal entry, and ""
                // + position removes the matching string, not the element at that index.
                mSelectTagsName.remove(tagView.getText().toString());
                mSelectTagsIndex.remove("" + position);
                tagView.setTextColor(tagTextColor);
                tagView.setBackgroundResource(tagBackground);
            }
            if (moreSelectClickListener != null) {
                // Once the last selection is cleared, the listener gets position -1, an empty name
                // and empty lists.
                if (mSelectTagsIndex != null && mSelectTagsIndex.size() > 0) {
                    moreSelectClickListener.onClicked(position, tagView.getText().toString(), onListToList(mSelectTagsIndex), mSelectTagsName);
                } else {
                    moreSelectClickListener.onClicked(-1, "", onListToList(mSelectTagsIndex), mSelectTagsName);
                }
            }
        } else if (isBackSelect) {
            // In back-select mode, clicking the selected tag clears all selection and reports -1
            // with an empty name. Clicking any other tag moves the single selection to it.
            if (mSelectTagsIndex.contains("" + position)) {
                for (TextView textView : mSelectTag) {
                    textView.setBackgroundResource(tagBackground);
                    textView.setTextColor(tagTextColor);
                }
                tagView.setTextColor(tagTextColor);
                tagView.setBackgroundResource(tagBackground);
                mSelectTag.clear();
                mSelectTagsName.clear();
                mSelectTagsIndex.clear();
                if (singleSelectClickListener != null) {
                    singleSelectClickListener.onClicked(-1, "");
                }
            } else {
                for (TextView textView : mSelectTag) {
                    textView.setTextColor(tagTextColor);
                    textView.setBackgroundResource(tagBackground);
                }
                mSelectTag.clear();
                mSelectTagsName.clear();
                mSelectTagsIndex.clear();
                tagView.setTextColor(tagTextColorSelect);
                tagView.setBackgroundResource(tagBackgroundSelect);
                mSelectTag.add(tagView);
                mSelectTagsIndex.add("" + position);
                mSelectTagsName.add(tagView.getText().toString());
                if (singleSelectClickListener != null) {
                    singleSelectClickListener.onClicked(position, tagView.getText().toString());
                }
            }
        } else {
            // In plain single mode, clicking the already selected tag keeps it selected. The
            // listener is still notified with its position and text.
            if (!mSelectTag.contains(tagView)) {
                for (TextView textView : mSelectTag) {
                    textView.setTextColor(tagTextColor);
                    textView.setBackgroundResource(tagBackground);
                }
                mSelectTag.clear();
                mSelectTagsName.clear();
                mSelectTagsIndex.clear();
                tagView.setBackgroundResource(tagBackgroundSelect);
                tagView.setTextColor(tagTextColorSelect);
                mSelectTag.add(tagView);
                mSelectTagsIndex.add("" + position);
                mSelectTagsName.add(tagView.getText().toString());
            }
            if (singleSelectClickListener != null) {
                singleSelectClickListener.onClicked(position, tagView.getText().toString());
            }
        }
    }


    //===============================================================================================================

    /**
     * 根据下标设置选中（单选）
     *
     * @param index
     */
    public void setSelectTagByIndex(int index) {
        // Selection lists are cleared first, and every tag is recolored. An index outside the tag
        // range leaves nothing selected, and mSelectTagName then keeps its previous value.
        mSelectTagIndex = index;
        mSelectTag.clear();
        mSelectTagsName.clear();
        mSelectTagsIndex.clear();
        if (mTags != null && mTags.size() > 0) {
            for (int i = 0; i < mTags.size(); i++) {
                TextView textView = mTags.get(i);
                if (index == i) {
                    mSelectTag.add(textView);
                    mSelectTagsName.add(textView.getText().toString());
                    mSelectTagsIndex.add("" + i);
                    mSelectTagName = textView.getText().toString();
                    textView.setBackgroundResource(tagBackgroundSelect);
                    textView.setTextColor(tagTextColorSelect);
                } else {
                    textView.setBackgroundResource(tagBackground);
                    textView.setTextColor(tagTextColor);
                }
            }
        }
    }

    /**
     * 根据下标设置选中（多选）
     *
     * @param index
     */
    public void setSelectTagsByIndex(List<Integer> index) {
        mSelectTagIndex = -1;
        mSelectTag.clear();
        mSelectTagsName.clear();
        mSelectTagsIndex.clear();
        // A null or empty list returns before the recolor loop, so the tags keep their current
        // colors while the selection lists are empty.
        if (index == null || index.size() == 0) return;
        if (mTags != null && mTags.size() > 0) {
            for (int i = 0; i < mTags.size(); i++) {
                TextView textView = mTags.get(i);
                // mSelectTagName ends as the last matched tag's text, and mSelectTagIndex stays -1
                // in this method.
                if (index.contains(i)) {
                    mSelectTag.add(textView);
                    mSelectTagsName.add(textView.getText().toString());
                    mSelectTagsIndex.add("" + i);
                    mSelectTagName = textView.getText().toString();
                    textView.setBackgroundResource(tagBackgroundSelect);
                    textView.setTextColor(tagTextColorSelect);
                } else {
                    textView.setBackgroundResource(tagBackground);
                    textView.setTextColor(tagTextColor);
                }
            }
        }
    }

    /**
     * 根据名称设置选中（单选）
     *
     * @param name
     */
    public void setSelectTagByName(String name) {
        mSelectTagName = name;
        mSelectTagIndex = -1;
        mSelectTag.clear();
        mSelectTagsName.clear();
        mSelectTagsIndex.clear();
        if (mTags != null && mTags.size() > 0) {
            for (int i = 0; i < mTags.size(); i++) {
                TextView textView = mTags.get(i);
                // name is dereferenced for each tag, so it must be non-null whenever tags exist.
                // Every tag with equal text is selected, and mSelectTagIndex holds the last match.
                if (name.equals(textView.getText().toString())) {
                    mSelectTag.add(textView);
                    mSelectTagsName.add(textView.getText().toString());
                    mSelectTagsIndex.add("" + i);
                    mSelectTagIndex = i;
                    mSelectTagName = textView.getText().toString();
                    textView.setBackgroundResource(tagBackgroundSelect);
                    textView.setTextColor(tagTextColorSelect);
                } else {
                    textView.setBackgroundResource(tagBackground);
                    textView.setTextColor(tagTextColor);
                }
            }
        }
    }

    /**
     * 根据名称设置选中（多选）
     *
     * @param name
     */
    public void setSelectTagsByName(List<String> name) {
        mSelectTagName = "";
        mSelectTagIndex = -1;
        mSelectTag.clear();
        mSelectTagsName.clear();
        mSelectTagsIndex.clear();
        // mSelectTagName and mSelectTagIndex end as the last matching tag, in tag order.
        if (name == null || name.size() == 0) return;
        if (mTags != null && mTags.size() > 0) {
            for (int i = 0; i < mTags.size(); i++) {
                TextView textView = mTags.get(i);
                if (name.contains(textView.getText().toString())) {
                    mSelectTag.add(textView);
                    mSelectTagsName.add(textView.getText().toString());
                    mSelectTagsIndex.add("" + i);
                    mSelectTagIndex = i;
                    mSelectTagName = textView.getText().toString();
                    textView.setBackgroundResource(tagBackgroundSelect);
                    textView.setTextColor(tagTextColorSelect);
                } else {
                    textView.setBackgroundResource(tagBackground);
                    textView.setTextColor(tagTextColor);
                }
            }
        }
    }

    /**
     * 根据Key设置选中（单选）
     *
     * @param key
     */
    public void setSelectTagByKey(String key) {
        mSelectTagName = "";
        mSelectTagIndex = -1;
        mSelectTag.clear();
        mSelectTagsName.clear();
        mSelectTagsIndex.clear();
        if (mTags != null && mTags.size() > 0) {
            if (mList != null && mList.size() > 0) {
                // Keys are matched by pairing mList.get(i) with mTags.get(i), so this relies on
                // the two lists lining up index for index, as they do after a single build with
                // isRemove true.
                for (int i = 0; i < mTags.size(); i++) {
                    T object = mList.get(i);
                    TextView textView = mTags.get(i);
                    // Items that do not implement ITagFilterLabelViewData have no value to match,
                    // so they are always shown unselected.
                    if (object != null && object instanceof ITagFilterLabelViewData) {
                        if (key.equals(((ITagFilterLabelViewData) object).getTagFilterLabelViewValue())) {
                            mSelectTag.add(textView);
                            mSelectTagsName.add(textView.getText().toString());
                            mSelectTagsIndex.add("" + i);
                            mSelectTagIndex = i;
                            mSelectTagName = textView.getText().toString();
                            textView.setBackgroundResource(tagBackgroundSelect);
                            textView.setTextColor(tagTextColorSelect);
                        } else {
                            textView.setBackgroundResource(tagBackground);
                            textView.setTextColor(tagTextColor);
                        }
                    } else {
                        textView.setBackgroundResource(tagBackground);
                        textView.setTextColor(tagTextColor);
                    }
                }
            }
        }
    }

    /**
     * 根据Key设置选中（多选）
     *
     * @param key
     */
    public void setSelectTagsByKey(List<String> key) {
        mSelectTagName = "";
        mSelectTagIndex = -1;
        mSelectTag.clear();
        mSelectTagsName.clear();
        mSelectTagsIndex.clear();
        // Each tag whose item value is contained in the key list is selected. mSelectTagIndex and
        // mSelectTagName end as the last one in tag order.
        if (key == null || key.size() == 0) return;
        if (mTags != null && mTags.size() > 0) {
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mTags.size(); i++) {
                    T object = mList.get(i);
                    TextView textView = mTags.get(i);
                    if (object != null && object instanceof ITagFilterLabelViewData) {
                        if (key.contains(((ITagFilterLabelViewData) object).getTagFilterLabelViewValue())) {
                            mSelectTag.add(textView);
                            mSelectTagsName.add(textView.getText().toString());
                            mSelectTagsIndex.add("" + i);
                            mSelectTagIndex = i;
                            mSelectTagName = textView.getText().toString();
                            textView.setBackgroundResource(tagBackgroundSelect);
                            textView.setTextColor(tagTextColorSelect);
                        } else {
                            textView.setBackgroundResource(tagBackground);
                            textView.setTextColor(tagTextColor);
                        }
                    } else {
                        textView.setBackgroundResource(tagBackground);
                        textView.setTextColor(tagTextColor);
                    }
                }
            }
        }
    }

    /**
     * 获得选中的下标
     */
    public List<Integer> getSelectTagsIndex() {
        // Builds a new Integer list from the stored index strings on every call.
        return onListToList(mSelectTagsIndex);
    }

    /**
     * 获得选中的名称
     */
    public List<String> getSelectTagsName() {
        // Returns the internal list itself, so later selection changes show through it and edits
        // to it change the view's state.
        return mSelectTagsName;
    }

    /**
     * 设置输入框回显内容
     */
    public void setSelectTagsEdit(String name) {
        // The text is only stored here. It appears when the next input field is created by
        // onCreateTagByObjList.
        mString = name;
    }

    public List<T> getListData() {
        // This is the list the view keeps internally, refilled on every build, not a copy.
        return mList;
    }

    //==============================================================================================================

    private OnSingleSelectClickListener singleSelectClickListener;
    /**
     * Each listener is optional. Every call site checks for null, so leaving one unset just skips
     * that notification.
     */
    private OnMoreSelectClickListener moreSelectClickListener;
    private OnDeleteClickListener deleteClickListener;

    public void setSingleSelectClickListener(OnSingleSelectClickListener singleSelectClickListener) {
        this.singleSelectClickListener = singleSelectClickListener;
    }

    public void setMoreSelectClickListener(OnMoreSelectClickListener moreSelectClickListener) {
        this.moreSelectClickListener = moreSelectClickListener;
    }

    public void setDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    /**
     * 单选
     */
    public interface OnSingleSelectClickListener {
        /**
         * Receives the selected position and text, or -1 with an empty name when back-select
         * clears the selection.
         */
        void onClicked(int position, String name);
    }

    /**
     * 多选
     */
    public interface OnMoreSelectClickListener {
        /**
         * position and name describe the clicked tag. The two lists hold every currently selected
         * index and name, and the name list is the live internal list.
         */
        void onClicked(int position, String name, List<Integer> listPosition, List<String> listName);
    }

    /**
     * 删除
     */
    public interface OnDeleteClickListener {
        /**
         * Called on a click of a tag that is already selected, with the position stored in the
         * view's tag and its text.
         */
        void onClicked(int position, String name);
    }

    //==============================================================================================================

    private OnInputChangedListener onInputChangedListener;

    public interface OnInputChangedListener {
        /**
         * Called on every text change in the input field with its full current content.
         */
        void onInputChanged(String content);
    }

    public void setOnInputChangedListener(OnInputChangedListener listener) {
        onInputChangedListener = listener;
    }

    private OnInputEnterListener mOnInputEnterListener;

    public void setOnInputEnterListener(OnInputEnterListener onInputEnterListener) {
        mOnInputEnterListener = onInputEnterListener;
    }

    public interface OnInputEnterListener {
        /**
         * Called, with no arguments, when the input field gets Send, Done or an Enter key-down.
         */
        void onInputChanged();
    }

    //==========================================================================================================
    public ArrayList<Integer> onListToList(List<String> list) {
        // Each string must parse as an int, or parseInt throws. Example: ["0", "3"] becomes [0,
        // 3].
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (String code : list) {
            arrayList.add(Integer.parseInt(code));
        }
        return arrayList;
    }

}
