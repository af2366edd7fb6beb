/*
 * A detail row showing a label, a value, and a marker view that setBixuManzu shows or hides. Every
 * constructor inflates the same layout through initView, so the setters work whichever one is
 * used.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.cus.R;

/**
 * @类 名: com.belrario.cus.widget.XQFXBGDetailItem
 * @功能描述: 需求分析详情中的对象
 */

public class XQFXBGDetailItem extends RelativeLayout{
    private TextView lable;
    private TextView vaule;
    private TextView bixumanzu;
    private View view;

    public XQFXBGDetailItem(Context context) {
        super(context);
        initView(context);
    }

    public XQFXBGDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XQFXBGDetailItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        view = View.inflate(context, R.layout.xqfxbg_detail_item, null);
        // The setters use the found views without null checks, so they need this inflation to have
        // succeeded.
        if(view != null) {
            addView(view);
            lable = (TextView) view.findViewById(R.id.lable);
            vaule = (TextView) view.findViewById(R.id.vaule);
            bixumanzu = (TextView) view.findViewById(R.id.bixumanzu);
        }
    }

    public void setLableText(String lableText) {
        lable.setText(lableText);
    }

    public void setLableTextColor(int lableTextColor) {
        lable.setTextColor(lableTextColor);
    }

    public void setVauleText(String vaule) {
        this.vaule.setText(vaule);
    }

    public void setBixuManzu(boolean isBixu) {
        // GONE removes the marker's space from the layout, while VISIBLE shows it.
        if(isBixu) {
            bixumanzu.setVisibility(VISIBLE);
        } else {
            bixumanzu.setVisibility(GONE);
        }
    }

    public void setVauleTextColor(int vauleTextColor) {
        vaule.setTextColor(vauleTextColor);
    }
}
