/*
 * Shows a title and a content line by inflating a two-TextView layout inside this LinearLayout.
 * Constructors given attributes read the styled values in init and then call initView, which
 * copies text, sp size, color and content boldness into the TextViews before adding the inflated
 * view. setContent later replaces the content text only.
 */
package com.common.ui.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.R;

public class TitleContentTextView extends LinearLayout {
    private TextView title;
    private TextView content;

    private String titleStr;
    private String contentStr;
    private int titleTextSize = 15;
    private int contentTextSize = 15;
    private int titleTextColor = Color.parseColor("#999999");
    private int contentTextColor = Color.parseColor("#333333");
    private boolean contentBold;

    /**
     * Without attributes the field defaults apply and both texts stay null, so the views start
     * empty.
     */
    public TitleContentTextView(Context context) {
        super(context);
        initView(context);
    }

    public TitleContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化自定义属性
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleContentTextView);
        if (array != null) {
            titleStr = array.getString(R.styleable.TitleContentTextView_titleStr);
            contentStr = array.getString(R.styleable.TitleContentTextView_contentStr);
            // The size is read as a plain integer and later applied as sp, so 18 gives 18sp.
            titleTextSize = array.getInt(R.styleable.TitleContentTextView_titleSize, 15);
            contentTextSize = array.getInt(R.styleable.TitleContentTextView_contentSize, 15);
            titleTextColor = array.getColor(R.styleable.TitleContentTextView_titleColor, Color.parseColor("#999999"));
            contentTextColor = array.getColor(R.styleable.TitleContentTextView_contentColor, Color.parseColor("#333333"));
            contentBold = array.getBoolean(R.styleable.TitleContentTextView_contentBold, false);
            // Recycling must follow every read from the array.
            array.recycle();
        }

        // initView copies the fields into the TextViews once, so it must run after the attributes
        // are read.
        initView(context);
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        // With a null root the layout is not attached by inflate, so addView below attaches it.
        View view = inflate(context, R.layout.view_title_and_content, null);
        title = (TextView) view.findViewById(R.id.title);
        title.setText(titleStr);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        title.setTextColor(titleTextColor);

        content = (TextView) view.findViewById(R.id.content);
        content.setText(contentStr);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        content.setTextColor(contentTextColor);
        content.getPaint().setFakeBoldText(contentBold);

        addView(view);
    }

    /**
     * Size, color and boldness set at construction are kept.
     */
    public void setContent(String content1) {
        content.setText(content1);
    }
}
