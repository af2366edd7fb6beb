/*
 * Shows one label and value pair, inflated from item_jiaoyi_key_vaule into this FrameLayout. The
 * starting texts come from the view's XML attributes, and initKey and initVaule replace them
 * later.
 */
package com.belrario.oa.jypt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.oa.R;

public class JiaoYiKeyVauleView extends FrameLayout {
    private TextView keyView;
    private TextView vauleView;

    public JiaoYiKeyVauleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public JiaoYiKeyVauleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.item_jiaoyi_key_vaule, this);
        initV(context, attrs);
    }
    public void initVaule(String vaule){
        vauleView.setText(vaule);
    }
    public void initKey(String vaule){
        keyView.setText(vaule);
    }


    /**
     * These lookups rely on initView having inflated the layout first. Attributes are read by
     * position, 0 for the key and 1 for the value; an absent attribute yields null, which leaves
     * that TextView empty.
     */
    private void initV(Context context, AttributeSet attrs) {
        keyView = (TextView) findViewById(R.id.keyView);
        vauleView = (TextView) findViewById(R.id.vauleView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JYPT_jiaoyikeyvauleview);
        keyView.setText(a.getString(0));
        vauleView.setText(a.getString(1));
        a.recycle();
    }
}
