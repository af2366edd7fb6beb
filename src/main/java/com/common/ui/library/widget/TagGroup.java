/*
 * Arranges a row-wrapping group of tag TextViews, optionally capped at maxLines rows, and tracks
 * which tags are selected. setType must be called before setTags, because setTags reads type to
 * pick the builder that styles each tag and attaches one of two click listeners. onMeasure and
 * onLayout use the same wrap test; each records visibleCount, which getItemCount returns when a
 * row cap is set and which onLayout passes to OnTagChangeListener.onLayoutFinish. Selection is
 * held in each child's selected flag, and the click listeners and the query methods all read and
 * change that flag.
 */
package com.common.ui.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ui.library.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * getTagAt, the click listeners and the selection queries cast children to TextView, so every
 * child added to this group must be a TextView.
 */
public class TagGroup extends ViewGroup {

	/**
	 * Defaults are used only when neither the attributes nor R.style.TagGroup give a value; the
	 * size and spacing defaults go through getDimension unchanged, so they are raw pixel values.
	 */
	private final int default_text_color = Color.rgb(0x49, 0xc1, 0x20);
	private final int default_background_color = 0xffffffff;
	private final int default_checked_text_color = 0xffffffff;
	private final int default_checked_background_color = Color.rgb(0x49, 0xc1, 0x20);
	private final int default_pressed_background_color = Color.rgb(0xED, 0xED, 0xED);
	private final float default_text_size = 13f;
	private final float default_horizontal_spacing = 8f;
	private final float default_vertical_spacing = 4f;
	private final float default_horizontal_padding = 12f;
	private final float default_vertical_padding = 3f;

	/**
	 * Spacing is the gap between neighbouring tags and between rows; padding is applied inside
	 * each tag by the builders that call setPadding.
	 */
	private int horizontalSpacing;
	private int verticalSpacing;
	private int horizontalPadding;
	private int verticalPadding;

	/**
	 * Fixed tag size used by the builders for types 3, 4, 5, 7 and 8 and by
	 * appendLookHouseCancelTags.
	 */
	int itemWidth;
	int itemHeight;

	/**
	 * A background value of 0 skips setBackgroundResource in most paths, so the tag keeps whatever
	 * background it already has.
	 */
	private int backgroundColor;
	private int checkedBackgroundColor;
	private int pressedBackgroundColor;
	private int textColor;
	private int checkedTextColor;
	private float textSize;
	private boolean isAppendMode;

	/**
	 * Set during measure and layout to the number of tags placed before the row cap; it stays 0
	 * until the first pass.
	 */
	private int visibleCount;
	/**
	 * -1 means no row cap; every check is maxLines > 0, so any value of 0 or less also disables
	 * the cap.
	 */
	private int maxLines = -1;

	//判断点击是否改变选中的状态，true 选中所在tag
	private boolean isSelectInvert;

	//选中时是否加粗
	private boolean selectedBold;

	private Context context;

	/**
	 * Read only by IntentionTagClickListener; when false, clicking an already selected tag leaves
	 * it selected.
	 */
	public void setIsCancleChex(boolean isCancleChex) {
		this.isCancleChex = isCancleChex;
	}

	boolean isCancleChex = true;//能否取消选择，默认可以取消

	/**
	 * Listeners are attached when each tag is built, so this affects only tags created by later
	 * setTags calls.
	 */
	public void setTagClickEnable(boolean click) {
		isClick = click;
	}

	//是否可以点击
	boolean isClick = true;

	public TagGroup(Context context) {
		this(context, null);
	}

	public TagGroup(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.tagGroupStyle);
	}

	/**
	 * Reads the attributes, falling back to the default style R.style.TagGroup and then to the
	 * field defaults above.
	 */
	public TagGroup(Context context, AttributeSet attrs, int attr) {
		super(context, attrs, attr);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagGroup, attr, R.style.TagGroup);
		try {
			isAppendMode = a.getBoolean(R.styleable.TagGroup_atg_isAppendMode, false);
			selectedBold = a.getBoolean(R.styleable.TagGroup_atg_selectedBold, false);
			isSelectInvert = a.getBoolean(R.styleable.TagGroup_atg_isSelectInvert, true);
			backgroundColor = a.getColor(R.styleable.TagGroup_atg_backgroundColor, default_background_color);
			checkedBackgroundColor = a.getColor(R.styleable.TagGroup_atg_checkedBackgroundColor, default_checked_background_color);
			pressedBackgroundColor = a.getColor(R.styleable.TagGroup_atg_pressedBackgroundColor, default_pressed_background_color);
			textColor = a.getColor(R.styleable.TagGroup_atg_textColor, default_text_color);
			checkedTextColor = a.getColor(R.styleable.TagGroup_atg_checkedTextColor, default_checked_text_color);
			textSize = a.getDimension(R.styleable.TagGroup_atg_textSize, default_text_size);

			horizontalSpacing = (int) a.getDimension(R.styleable.TagGroup_atg_horizontalSpacing, default_horizontal_spacing);
			verticalSpacing = (int) a.getDimension(R.styleable.TagGroup_atg_verticalSpacing, default_vertical_spacing);

			horizontalPadding = (int) a.getDimension(R.styleable.TagGroup_atg_horizontalPadding, default_horizontal_padding);
			verticalPadding = (int) a.getDimension(R.styleable.TagGroup_atg_verticalPadding, default_vertical_padding);

			// Must run before itemWidth is read, which uses the screen width.
			SCREEN_ARRAY = getDisplayMetrics(context);

			// Default width fits four tags, three gaps and 30dp in one screen width. Example:
			// width 1080, spacing 8, density 3 gives (1080 - 24 - 90) / 4 = 241.5, cut to 241 by
			// the cast.
			itemWidth = (int) a.getDimension(R.styleable.TagGroup_atg_tagItemWidth, (SCREEN_ARRAY[0] - horizontalSpacing * 3 - dp2px(30)) / 4);
			itemHeight = (int) a.getDimension(R.styleable.TagGroup_atg_tagItemHeight, dp2px(32));

			Log.i("TAG", "horizontalSpacing = " + horizontalSpacing + "; verticalSpacing = "
					+ verticalSpacing + "; horizontalPadding =" + horizontalPadding + "; verticalPadding = " + verticalPadding);

		} finally {
			// In finally so the TypedArray is recycled even if a read throws.
			a.recycle();
		}

	}

	Integer[] SCREEN_ARRAY = new Integer[2];

	/**
	 * Returns the width and height in pixels, in that order, from the application context's
	 * display metrics; the DisplayMetrics created on the first line is replaced at once.
	 */
	public static final Integer[] getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		return new Integer[]{screenWidth, screenHeight};
	}

	/**
	 * Measures every child first so their measured sizes can be read, then adds widths row by row
	 * to find the wrap points and sums row heights.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int widthResult = 0;
		int heightResult = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		int mMultipleLinesCount = 0;
		for (int index = 0, count = getChildCount(); index < count; ++index) {
			View child = getChildAt(index);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// GONE children take no space and do not count toward rows.
			if (child.getVisibility() == GONE) {
				continue;
			}

			Log.e("zgl", mMultipleLinesCount + ":row" + index);
			lineWidth += childWidth;
			// lineWidth carries a trailing horizontalSpacing after each child and is compared with
			// the width inside the padding.
			// Example: width 300, children 100, spacing 8 gives 108, then 216, then 316, so the
			// third child wraps.
			if (lineWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
				mMultipleLinesCount++;
				// mMultipleLinesCount counts wraps, so the stop comes when row maxLines + 1 would
				// begin. With maxLines 2, the first wrap gives 1 and goes on, and the second gives
				// 2 and stops, leaving two rows.
				if (maxLines > 0 && mMultipleLinesCount >= maxLines) {
					visibleCount = index;
					Log.e("zgl", visibleCount + ":visibleCount");
					break;
				}
				// Closes the previous row: its tallest height plus the gap to the next row.
				heightResult += lineHeight + verticalSpacing;
				lineWidth = childWidth;

			} else {
				// Inside a row lineHeight keeps the tallest child so far; on a wrap it restarts at
				// the new child's height.
				childHeight = Math.max(lineHeight, childHeight);
			}

			lineWidth = lineWidth + horizontalSpacing;
			lineHeight = childHeight;
		}
		// Adds the last row, which no wrap has closed.
		heightResult += lineHeight;
		heightResult += getPaddingTop() + getPaddingBottom();
		// A single row is as wide as its tags plus padding, and lineWidth still holds the trailing
		// spacing; once anything wraps, the full offered width is used.
		widthResult = mMultipleLinesCount == 0 ? lineWidth + getPaddingLeft() + getPaddingRight() : sizeWidth;

		// An EXACTLY spec always wins; in any other mode the computed size is reported.
		setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? sizeWidth : widthResult, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? sizeHeight : heightResult);
	}

	/**
	 * Positions children with the same wrap rule as onMeasure: childL is paddingLeft plus earlier
	 * widths and gaps, so childL + childWidth > childR is the same test as in onMeasure when the
	 * final width equals the measured width.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childL = this.getPaddingLeft();
		int childR = r - l - this.getPaddingRight();
		int childT = this.getPaddingTop();
		int childB = b - t - this.getPaddingBottom();

		int maxHeight = 0;
		int mMultipleLines = 0;
		for (int index = 0, count = getChildCount(); index < count; ++index) {
			View child = this.getChildAt(index);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			if (child.getVisibility() == GONE) {
				continue;
			}

			if (childL + childWidth > childR) {
				mMultipleLines++;
				// Children from index onward are not laid out in this pass.
				if (maxLines > 0 && mMultipleLines >= maxLines) {
					visibleCount = index;
					Log.e("zgl", visibleCount + ":visibleCount");
					break;
				}
				childL = this.getPaddingLeft();
				// The new row starts below the tallest child of the row before it.
				childT = childT + maxHeight + verticalSpacing;
				maxHeight = childHeight;
			} else {
				maxHeight = Math.max(maxHeight, childHeight);
			}

			child.layout(childL, childT, childL + childWidth, childT + childHeight);
			childL += childWidth + horizontalSpacing;

			// Without a row limit, visibleCount ends as the number of children up to the last
			// one in the first row; with one, it counts every child laid out.
			if (mMultipleLines == 0 || maxLines > 0) {
				visibleCount = index + 1;
			}
		}
		// Runs on every layout pass that placed at least one tag, so the listener may be called
		// many times.
		if (this.mOnTagChangeListener != null && visibleCount > 0) {
			this.mOnTagChangeListener.onLayoutFinish(visibleCount);
		}
	}

	/*
	 * 设置列表内容
	 */
	public void setTags(List<String> tagList) {
		// Converts to an array, builds the tags, then keeps the list in dataList.
		setTags(tagList.toArray(new String[tagList.size()]));
		dataList = tagList;
	}

	/*
	 * 设置列表内容
	 */
	public void setTags(String... tags) {
		// Removes all tags first, so each call replaces the previous ones. Type 6, the default 0,
		// and any value other than 1 to 5, 7 and 8 use appendTags.
		removeAllViews();
		for (String tag : tags) {
			if (type == 1) {//详情静态样式
				appendTag(tag);
			} else if (type == 2) {//列表展开样式
				appendView(tag);
			} else if (type == 3 || type == 4) {//ysf列表类型展开样式
				appendYsfTags(tag);
			} else if (type == 5) {//新房
				appendXfTags(tag);
			} else if (type == 7) {//平均宽度
				appendTagsAverageItemwidth(tag);
			} else if (type == 8) {
				appendItemWidthTags(tag);
			} else {
				appendTags(tag);
			}
		}
	}

	/**
	 * 列表样式标签view
	 */

	protected void appendView(CharSequence tagLable) {
		// The inflated layout's root must be a TextView; none of the group's style attributes are
		// applied to it.
		TextView tagLableTV = (TextView) View.inflate(getContext(), R.layout.tag_list_view, null);
		tagLableTV.setText(tagLable);
		if (isClick) {
			tagLableTV.setOnClickListener(mInternalTagClickListener);
		}
		addView(tagLableTV);
	}

	/**
	 * The tag wraps its text plus the padding. setTextSize(float) reads its value as sp.
	 */
	protected void appendTags(CharSequence tagLable) {
		TextView tagLableTV = new TextView(getContext());
		tagLableTV.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		tagLableTV.setText(tagLable);
		tagLableTV.setGravity(Gravity.CENTER);
		tagLableTV.setTextColor(textColor);
		tagLableTV.setTextSize(textSize);

		if (backgroundColor != 0) {
			tagLableTV.setBackgroundResource(backgroundColor);
		}
		if (isClick) {
			tagLableTV.setOnClickListener(mInternalTagClickListener);
		}
		addView(tagLableTV);
	}

	/**
	 * Fixed itemWidth by itemHeight with no padding; the text is centred inside.
	 */
	protected void appendItemWidthTags(CharSequence tagLable) {
		TextView tagLableTV = new TextView(getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		tagLableTV.setLayoutParams(params);
		tagLableTV.setText(tagLable);
		tagLableTV.setGravity(Gravity.CENTER);
		tagLableTV.setTextColor(textColor);
		tagLableTV.setTextSize(textSize);
		if (backgroundColor != 0) {
			tagLableTV.setBackgroundResource(backgroundColor);
		}
		if (isClick) {
			tagLableTV.setOnClickListener(mInternalTagClickListener);
		}
		addView(tagLableTV);
	}


	/**
	 * Same steps as appendItemWidthTags.
	 */
	protected void appendTagsAverageItemwidth(CharSequence tagLable) {
		TextView tagLableTV = new TextView(getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		tagLableTV.setLayoutParams(params);
		tagLableTV.setText(tagLable);
		tagLableTV.setGravity(Gravity.CENTER);
		tagLableTV.setTextColor(textColor);
		tagLableTV.setTextSize(textSize);
		if (backgroundColor != 0) {
			tagLableTV.setBackgroundResource(backgroundColor);
		}
		if (isClick) {
			tagLableTV.setOnClickListener(mInternalTagClickListener);
		}
		addView(tagLableTV);
	}

	protected void appendLookHouseCancelTags(CharSequence tagLable) {
		TextView tagLableTV = new TextView(getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		tagLableTV.setLayoutParams(params);
		tagLableTV.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		tagLableTV.setGravity(Gravity.CENTER);
		tagLableTV.setText(tagLable);
		// A label with an ASCII "(" keeps the TextView's default text color.
		if (!(tagLable.toString().contains("("))) {
			tagLableTV.setTextColor(textColor);
		}
		// Fixed size 13 sp, ignoring textSize.
		tagLableTV.setTextSize(13);
		if (backgroundColor != 0) {
			tagLableTV.setBackgroundResource(backgroundColor);
		}
		if (isClick) {
			tagLableTV.setOnClickListener(mInternalTagClickListener);
		}
		addView(tagLableTV);
	}

	/**
	 * Fixed size with padding inside it; text size is fixed at 13 sp.
	 */
	protected void appendXfTags(CharSequence tagLable) {
		TextView tagLableTV = new TextView(getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		tagLableTV.setLayoutParams(params);
		tagLableTV.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		tagLableTV.setGravity(Gravity.CENTER);
		tagLableTV.setText(tagLable);

		tagLableTV.setTextColor(textColor);
		tagLableTV.setTextSize(13);

		if (backgroundColor != 0) {
			tagLableTV.setBackgroundResource(backgroundColor);
		}
		if (isClick) {
			tagLableTV.setOnClickListener(mInternalTagClickListener);
		}
		addView(tagLableTV);
	}

	/**
	 * Uses IntentionTagClickListener, so these tags follow the first-child-exclusive rules instead
	 * of the single-selection ones.
	 */
	protected void appendYsfTags(CharSequence tagLable) {
		TextView tagLableTV = new TextView(getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		tagLableTV.setLayoutParams(params);
		tagLableTV.setGravity(Gravity.CENTER);
		tagLableTV.setText(tagLable);

		tagLableTV.setTextColor(textColor);
		tagLableTV.setTextSize(textSize);

		if (backgroundColor != 0) {
			tagLableTV.setBackgroundResource(backgroundColor);
		}
		if (isClick) {
			tagLableTV.setOnClickListener(mIntentionTagClickListener);
		}
		addView(tagLableTV);
	}

	/**
	 * Values compared in setTags and by the click listeners; set them through setType.
	 */
	public static final int HOUSE_DETAILS_STYLE = 1;//房源详情样式
	public static final int HOUSE_LIST_TAG_STYLE = 2;//房源列表样式
	public static final int YSF_HOUSE_LIST_TAG_STYLE = 3;//ysf_房源列表样式
	public static final int YSF_HOUSE_LIST_MUTI_TAG_STYLE = 4;//ysf_房源列表单选样式
	public static final int XF_TAG_STYLE = 5;//ysf_房源新楼盘样式
	public static final int LOOK_HOUSE_CANCEL_TAG_STYPE = 6;//ysf_订单类型及查看管理tag

	public static final int AVERAGE_ITEMWIDTH = 7;
	public static final int SET_ITEMWIDTH = 8;


	/**
	 * 0 until setType is called, which makes setTags use appendTags.
	 */
	int type;

	public void setType(int type) {
		this.type = type;
	}


	/*
	 * 以普通模式往TagGroup 添加一个标签
	 */
	protected void appendTag(CharSequence tagLable) {

		// Only labels that exactly match one of the listed texts get a tag, each with its own
		// color string passed to BgTextUtils.createGradientText; any other label adds nothing.
		// setTags passes Strings, so equals compares text.
		TextView tagLableTV = null;
		if (tagLable.equals("随时可看")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFE8C07E");
		} else if (tagLable.equals("学区")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFA362BE");
		} else if (tagLable.equals("有实勘")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFB9D996");
		} else if (tagLable.equals("店主推")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FF99B8DC");
		} else if (tagLable.equals("区主推")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FF99B8DC");
		} else if (tagLable.equals("新上")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFB9D996");
		} else if (tagLable.equals("急售")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFE8C07E");
		} else if (tagLable.equals("免个税")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FF99B8DC");
		} else if (tagLable.equals("免营业税")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FF99B8DC");
		} else if (tagLable.equals("红本无抵押") || tagLable.equals("红本在手") || tagLable.equals("红本")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFD199E8");
		} else if (tagLable.equals("急租")) {
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFE8C07E");
		} else if (tagLable.equals("代管房")){
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#68b7f7");
		} else if (tagLable.equals("满五年")){
			tagLableTV = BgTextUtils.createGradientText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFE8C07E");
		}

		// Null when no label matched, so unknown labels leave no view.
		if (tagLableTV != null) {
			addView(tagLableTV);
		}

	}

	private void appendListTag(String tagLable) {
		// Builds a single tag at text size 12 with one fixed color string, adding it only when the
		// utility returns a view.
		TextView tagLableTV = BgTextUtils.createGradientTagText(context, tagLable, horizontalPadding, verticalPadding, 0.5f, "#FFE8C07E", 12);

		if (tagLableTV != null) {
			addView(tagLableTV);
		}
	}

	/**
	 * @param index 下标
	 * @return 对应的tag view
	 */
	public TextView getTagAt(int index) {
		// getChildAt returns null for an index out of range, so this returns null rather than
		// throwing.
		return (TextView) getChildAt(index);
	}

	/*
	 * 标签变化的回调
	 */
	public interface OnTagChangeListener {
		/**
		 * In this class, deleteTag calls onDelete and onLayout calls onLayoutFinish.
		 */
		void onAppend(TagGroup tagGroup, String tag);

		void onDelete(TagGroup tagGroup, String tag);

		void onLayoutFinish(int visibleCount);
	}

	private OnTagChangeListener mOnTagChangeListener;

	public void setOnTagChangeListener(OnTagChangeListener onTagChangeListener) {
		mOnTagChangeListener = onTagChangeListener;
	}

	/**
	 * The checked background is set to the pressed value as well. Tags already shown keep their
	 * current background until their selection next changes.
	 */
	public void setBackgroundColor(int backgroundColor, int pressedBackgroundColor) {
		this.backgroundColor = backgroundColor;
		this.pressedBackgroundColor = pressedBackgroundColor;
		this.checkedBackgroundColor = pressedBackgroundColor;
	}

	/*
	 * 去除选中变色，正常显示被点击的状态
	 */
	public void setIsSelectInvert(boolean isSelectInvert) {
		this.isSelectInvert = isSelectInvert;
	}

	/*
	 * 设置最大行数
	 */
	public void setMaxLines(int maxLines) {
		// Read on the next measure and layout; this call does not ask for a new layout.
		this.maxLines = maxLines;
	}

	/*
	 * 点击事件回调接口
	 */
	public interface OnTagClickListener {
		void onTagClick(TextView tagView);
	}

	private OnTagClickListener mOnTagClickListener;
	/**
	 * One instance of each listener is shared by all tags, and each reads the group's current
	 * fields when a click happens.
	 */
	private InternalTagClickListener mInternalTagClickListener = new InternalTagClickListener();
	IntentionTagClickListener mIntentionTagClickListener = new IntentionTagClickListener();


	public void setOnTagClickListener(OnTagClickListener listener) {
		this.mOnTagClickListener = listener;
	}

	/*
	 * 默认的普通按钮点击事件
	 */
	class InternalTagClickListener implements View.OnClickListener {

		/**
		 * The external listener runs first and sees the selection state from before the click.
		 */
		@Override
		public void onClick(View v) {
			DSAgent.onClickView(v);
			TextView tagView = (TextView) v;

			if (mOnTagClickListener != null) {
				mOnTagClickListener.onTagClick(tagView);
			}

			// With isSelectInvert a second click deselects the tag; without it, clicking a
			// selected tag changes nothing.
			if (isSelectInvert) {
				//若当前Checked，则去除Checked状态

				if (tagView.isSelected()) {
					tagView.setSelected(false);
					if (backgroundColor != 0) {
						tagView.setBackgroundResource(backgroundColor);
					}
					tagView.setTextColor(textColor);

				} else {
					// Clears the first selected tag before selecting this one. Example: with tag 2
					// selected, clicking tag 5 unselects 2 and selects 5.
					TextView typeCheckedTagView = getCheckedTag();
					if (typeCheckedTagView != null) {
						typeCheckedTagView.setSelected(false);
						typeCheckedTagView.setBackgroundResource(backgroundColor);
						typeCheckedTagView.setTextColor(textColor);
						typeCheckedTagView.getPaint().setFakeBoldText(false);
					}
					tagView.setSelected(true);
					if (checkedBackgroundColor != 0) {
						tagView.setBackgroundResource(checkedBackgroundColor);
					}
					tagView.setTextColor(checkedTextColor);
				}

			} else {

				//若当前未Checked，则执行Checked 状态，同时执行取消原有checked状态
				if (!tagView.isSelected()) {
					TextView typeCheckedTagView = getCheckedTag();
					if (typeCheckedTagView != null) {
						typeCheckedTagView.setSelected(false);
						typeCheckedTagView.setBackgroundResource(backgroundColor);
						typeCheckedTagView.setTextColor(textColor);
						// Setting the text again as a plain String drops any spans that
						// setTextContent added, so the label returns to one color.
						typeCheckedTagView.setText("" + typeCheckedTagView.getText().toString());
						typeCheckedTagView.getPaint().setFakeBoldText(false);
					}
					tagView.setSelected(true);
					if (checkedBackgroundColor != 0) {
						tagView.setBackgroundResource(checkedBackgroundColor);
					}

					// For type 6, a label with "售/租编码" and a full-width "（" is colored in two
					// parts; any other label gets checkedTextColor for the whole text.
					if (type == LOOK_HOUSE_CANCEL_TAG_STYPE) {
						if (!TextUtils.isEmpty(tagView.getText().toString()) && tagView.getText().toString().contains("售/租编码") && tagView.getText().toString().contains("（")) {
							setTextContent(checkedTextColor, tagView);
						} else {
							tagView.setTextColor(checkedTextColor);
						}
					} else {
						tagView.setTextColor(checkedTextColor);
					}
				}
			}

			// Applied after every click, so bold follows the tag's final selected state.
			if (tagView.isSelected() && selectedBold) {
				tagView.getPaint().setFakeBoldText(true);
			} else {
				tagView.getPaint().setFakeBoldText(false);
			}
		}
	}

	/*
	 * 默认的ysf点击事件
	 */
	class IntentionTagClickListener implements View.OnClickListener {

		/**
		 * The first child acts as an exclusive option unless type is 4, where any number of tags
		 * may be selected together. Example for type 3: select B, then C, and both stay selected;
		 * then select the first child and B and C are cleared.
		 */
		@Override
		public void onClick(View v) {
			DSAgent.onClickView(v);
			TextView tagView = (TextView) v;

			if (mOnTagClickListener != null) {
				mOnTagClickListener.onTagClick(tagView);
			}

			// Returns after the external listener has already been called, so that listener still
			// sees clicks on locked tags.
			if (!isCancleChex && tagView.isSelected()) {//不能取消选择，直接返回
				return;
			}


			if (tagView.isSelected()) {
				tagView.setSelected(false);
				if (backgroundColor != 0) {
					tagView.setBackgroundResource(backgroundColor);
				}
				tagView.setTextColor(textColor);

			} else {
				if (type != 4) {//非多选样式
					//选中其他时，取消第一个的选择
					ViewGroup viewGroup = (ViewGroup) v.getParent();
					// The clicked tag is not yet selected here, so the loop below clears only the
					// others.
					if (viewGroup.indexOfChild(v) == 0) {//选中“不限”，取消其他checked状态

						int childCount = viewGroup.getChildCount();
						for (int i = 0; i < childCount; i++) {

							TextView tag = (TextView) viewGroup.getChildAt(i);
							if (tag.isSelected()) {
								tag.setSelected(false);
								if (backgroundColor != 0) {
									tag.setBackgroundResource(backgroundColor);
								}
								tag.setTextColor(textColor);
							}
						}

					} else {//选中其他，取消第一个checked状态
						TextView firestTag = (TextView) viewGroup.getChildAt(0);
						if (firestTag.isSelected()) {
							firestTag.setSelected(false);
							if (backgroundColor != 0) {
								firestTag.setBackgroundResource(backgroundColor);
							}
							firestTag.setTextColor(textColor);
						}
					}
				}

				// No bold is applied by this listener, whatever selectedBold is.
				tagView.setSelected(true);

				if (checkedBackgroundColor != 0) {
					tagView.setBackgroundResource(checkedBackgroundColor);
				}
				tagView.setTextColor(checkedTextColor);
			}
		}


	}

	/*
	 * 默认删除事件处理
	 *
	 * @param tag 被删除TextView
	 */
	protected void deleteTag(TextView tag) {
		// The removed view still holds its text, so the listener gets the removed label.
		removeView(tag);
		if (mOnTagChangeListener != null) {
			mOnTagChangeListener.onDelete(this, tag.getText().toString());
		}
	}

	/**
	 * Colors the text before the first full-width "（" with the given color and the rest, bracket
	 * included, with a fixed color. Example: "AB（12）" gives spans 0 to 2 and 2 to 6. The only
	 * caller checks that "（" is present.
	 */
	private void setTextContent(int number, TextView et) {
		String temp = et.getText().toString();
		int posA = temp.indexOf("（");
		int posC = temp.length();
		SpannableString ss = new SpannableString(temp);
		ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(number);
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#E03236"));
		ss.setSpan(foregroundColorSpan1, 0, posA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(foregroundColorSpan2, posA, posC, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et.setText(ss, TextView.BufferType.SPANNABLE);
	}

	protected TextView getCheckedTag() {
		int index = getCheckedTagIndex();
		if (index != -1) {
			return getTagAt(index);
		}
		return null;
	}

	/**
	 * Returns the index of the first selected child, or -1 when none is selected.
	 */
	public int getCheckedTagIndex() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView tagView = getTagAt(i);
			if (tagView.isSelected()) {
				return i;
			}
		}
		return -1;
	}


	public int getItemCount() {
		// With a row cap this is the count from the last measure or layout, 0 before the first
		// pass; without a cap every child is counted, even tags that are not shown.
		return maxLines > 0 ? visibleCount : getChildCount();
	}

	/*
	 * 根据传入的下标选中TextView
	 *
	 * @param index
	 */
	public void setCheckedTagIndex(int index) {
		// An index out of range, or one already selected, changes nothing. Otherwise the first
		// selected tag is cleared and the tag at index is selected; bold is not touched.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView tagView = getTagAt(i);
			if (i == index && !tagView.isSelected()) {
				TextView ct = getCheckedTag();
				if (ct != null) {
					ct.setSelected(false);
					ct.setBackgroundResource(backgroundColor);
					ct.setTextColor(textColor);
				}
				tagView.setSelected(true);
				if (checkedBackgroundColor != 0) {
					tagView.setBackgroundResource(checkedBackgroundColor);
				}
				tagView.setTextColor(checkedTextColor);
			}
		}
	}

	/*
	 * 选中TextView  的text
	 */
	public String getCheckedContent() {
		// Returns the text of the first selected tag, or null when none is selected.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView tagView = getTagAt(i);
			if (tagView.isSelected()) {
				return tagView.getText().toString();
			}
		}
		return null;
	}

	/*
	 * 选中TextViews Text
	 */
	public String getCheckedContents() {

		// Joins selected labels in child order with commas. Example: A and C selected gives "A,C"
		// after the trailing comma is removed; null when none is selected.
		StringBuffer stringBuffer = new StringBuffer();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView tagView = getTagAt(i);
			if (tagView.isSelected()) {
				stringBuffer.append(tagView.getText().toString());
				stringBuffer.append(",");
			}
		}
		if (stringBuffer.length() > 0) {
			stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			return stringBuffer.toString();
		} else {
			return null;
		}
	}

	/**
	 * Returned by generateLayoutParams for children declared in XML.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	/**
	 * Clears every selected tag, including its bold, unlike the click paths, which clear only the
	 * first selected one.
	 */
	public void cleanSelect() {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			TextView tagView = (TextView) getChildAt(i);

			//若当前Checked，则去除Checked状态
			if (tagView.isSelected()) {
				tagView.setSelected(false);
				if (backgroundColor != 0) {
					tagView.setBackgroundResource(backgroundColor);
				}
				tagView.setTextColor(textColor);
				tagView.getPaint().setFakeBoldText(false);
			}
		}
	}

	/**
	 * Converts with this view's display metrics; the constructor uses it for the default item
	 * sizes.
	 */
	public float dp2px(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, getResources().getDisplayMetrics());
	}

	public float sp2px(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				value, getResources().getDisplayMetrics());
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	public void clearDisappearingChildren() {
		super.clearDisappearingChildren();
	}

	/**
	 * Holds the last list passed to setTags(List); the varargs overload does not change it.
	 */
	List<String> dataList = new ArrayList<>();

	/**
	 * Returns the indices of every selected child in ascending order, or an empty list when none
	 * is selected.
	 */
	public List<Integer> getSelectChilds() {
		List<Integer> arrayList = new ArrayList<>();
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			TextView child = (TextView) getChildAt(i);
			if (child.isSelected()) {
				arrayList.add(i);
			}
		}
		return arrayList;
	}

}
