/*
 * Builds a label/value row: it inflates view_title_des, adds the inflated root as its only child,
 * and exposes setters for the two TextViews found in it. The two-argument constructor also reads
 * styled attributes to set the label's color, size and text and the value's color, size and hint.
 */
package com.belrario.basicui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.R;

public class TitleDesView extends LinearLayout {


    private TextView lable;
    private TextView value;
    public View view_parent;

    public TitleDesView(Context context) {
        super(context);
        initView(context);
    }

    public String getVaule(){
        return value.getText().toString();
    }

    public void setValue(String str){
        value.setText(str);
    }

    public void setColore(int colore){
        value.setTextColor(colore);
    }

    public void setValue(CharSequence charSequence){
        value.setText(charSequence);
    }

    /**
     * Sets no extra spacing and a 1.2 line-height multiplier.
     */
    public void setLineSpacing(){
        value.setLineSpacing(0, 1.2f);
    }

    public void setLable(String str){
        lable.setText(str);
    }

    public TitleDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // initView must run first, because it assigns lable and value, which are used below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.basic_MyTitleDesView);
        int color = a.getColor(R.styleable.basic_MyTitleDesView_basic_lableTextColor, Color.GREEN);
        // When an attribute is absent, the color falls back to green and the size to 50 pixels.
        float size = a.getDimension(R.styleable.basic_MyTitleDesView_basic_lableTextSize, 50);
        lable.setTextColor(color);
        // getDimension gives pixels, so the size is applied in pixels.
        lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        String text = a.getString(R.styleable.basic_MyTitleDesView_basic_lableText);
        lable.setText(text);
        int color1 = a.getColor(R.styleable.basic_MyTitleDesView_basic_valueTextColor, Color.GREEN);
        float size1 = a.getDimension(R.styleable.basic_MyTitleDesView_basic_valueTextSize, 50);
        // The valueText attribute becomes the hint, not the text, and one color serves for both
        // the hint and the text.
        String hint = a.getString(R.styleable.basic_MyTitleDesView_basic_valueText);
        value.setHint(hint);
        value.setHintTextColor(color1);
        value.setTextColor(color1);
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
        a.recycle();
    }

    public TitleDesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This constructor ignores attrs, so no styled attributes are applied.
        initView(context);
    }

    private void initView(Context context){
        // The layout is inflated without a parent and then attached, so its root is a child of
        // this LinearLayout.
        view_parent = View.inflate(context, R.layout.view_title_des,null);
        if(view_parent!=null){
            this.addView(view_parent);
            lable = (TextView) view_parent.findViewById(R.id.lable);
            value = (TextView)view_parent.findViewById(R.id.value);
        }
    }
}
