/*
 * Shows a list of phone numbers as single-choice radio buttons, plus an add button and label and
 * hint text views, all inflated from a layout when the view is built. Callers fill the group with
 * one of the initPhone methods, which rebuild every button and may check one. They then read the
 * choice with getPhone or getYinCangPhone. Selection changes and add-button taps go to the
 * listener the caller set, and are ignored when it is null. The view also holds two
 * caller-supplied strings, cid and csbh, which are stored and returned unchanged.
 */
package com.belrario.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.NumberHintPartUtils;
import com.belrario.utils.TextViewUtils;

import java.util.List;

/**
 * @descriptiom 采集公盘手机号view
 */

public class JJSCJPhoneView extends FrameLayout implements View.OnClickListener {
    private RelativeLayout addphoneView;//增加手机按钮
    private RadioGroup phoneviewlayout;//展示手机号按钮组
    /**
     * Both start as empty strings, so getCid and getCusBh return "" until setCusIDInfo is called.
     */
    private String cid = "";
    private String csbh = "";
    private TextView tvLable, tvHint;

    public JJSCJPhoneView(Context context) {
        super(context);
        initView(context);
    }

    public JJSCJPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JJSCJPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the parent attaches the layout's children to the FrameLayout, and
     * initV must run after it because it looks those children up by id; every constructor goes
     * through here, so the fields are set before any public method runs.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_jjs_phone_view, this);
        initV();
    }

    /**
     * 隐藏增加手机按钮
     */
    public void addphoneViewGoNo(){
        addphoneView.setVisibility(View.GONE);
    }

    private void initV() {
        addphoneView =  this.findViewById(R.id.addphoneView);
        phoneviewlayout = this.findViewById(R.id.phoneviewlayout);
        // The group calls this for user taps and also when initPhone checks a button in code; the
        // listener field is read at event time, so it may be set after construction.
        phoneviewlayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (onPhoneChangedListener != null) {
                    onPhoneChangedListener.onPhoneSelectChange();
                }
            }
        });
        tvLable = this.findViewById(R.id.lable);
        tvHint = this.findViewById(R.id.tv_hint);
        addphoneView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.addphoneView) {
            // With no listener set, a tap on the add button is recorded by DSAgent but otherwise
            // does nothing.
            if (addPhoneOnClickListener == null) {
                return;
            }
            addPhoneOnClickListener.addPhoneListener();
        }
    }

    /**
     * 增加手机按钮接口
     */
    public interface AddPhoneOnClickListener {
        void addPhoneListener();
    }


    private AddPhoneOnClickListener addPhoneOnClickListener;

    public void addPhoneOnClickListener(AddPhoneOnClickListener addPhoneOnClickListener) {
        this.addPhoneOnClickListener = addPhoneOnClickListener;

    }

    public interface OnPhoneChangedListener {
        void onPhoneSelectChange();
    }

    private OnPhoneChangedListener onPhoneChangedListener;

    public void setOnPhoneChangedListener(OnPhoneChangedListener onPhoneChangedListener) {
        this.onPhoneChangedListener = onPhoneChangedListener;
    }

    /**
     * Clears the group, then adds one radio button per non-empty phone, skipping null and ""
     * entries; for example ["a", "", "b"] gives two buttons. After all are added, each button
     * whose text equals checkPhone is checked; if several match, the group keeps only the last one
     * checked.
     */
    public void initPhone(Context mContext, List<String> phones, String checkPhone) {
        phoneviewlayout.removeAllViews();
        for (String phone : phones) {
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            // The cast needs the item layout's root to be a RadioButton; with a null parent the
            // group gives the button its own default layout params when it is added.
            RadioButton child = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.item_jjs_chx_phone_view, null);
            child.setText(phone);
            phoneviewlayout.addView(child);
        }
        if(!TextUtils.isEmpty(checkPhone))
        {
            for(int i=0;i<phoneviewlayout.getChildCount();i++)
            {
                RadioButton rdbtn = (RadioButton) phoneviewlayout.getChildAt(i);
                if(rdbtn.getText().toString().equals(checkPhone))
                {
                    try {
                        rdbtn.setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 原号码存入tag,noTag为true时按钮显示隐藏部分位数的号码
     * @param mContext
     * @param phones
     * @param checkPhone
     * @param noTag true false
     */
    public void initPhone(Context mContext, List<String> phones, String checkPhone,boolean noTag) {
        phoneviewlayout.removeAllViews();
        for (String phone : phones) {
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            RadioButton child = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.item_jjs_chx_phone_view, null);
            child.setTag(NumberHintPartUtils.delPhoneNumAres(phone));
            if(noTag){
                phone = NumberHintPartUtils.setHintPhoneNum(1,phone);
            }
            child.setText(phone);
            phoneviewlayout.addView(child);
            if(phone.equals(checkPhone))
            {
                child.setChecked(true);
            }
            else
            {
                child.setChecked(false);
            }
        }
    }

    public void setCusIDInfo(String cid,String cusbh)
    {
        this.cid = cid;
        this.csbh = cusbh;
    }

    public String getCid() {
        return cid;
    }

    public String getCusBh() {
        return csbh;
    }

    /**
     * Returns the text of the checked button as displayed, so it may be the replaced form from the
     * four-argument initPhone; with nothing checked the group reports -1, findViewById finds no
     * view, and "" is returned.
     */
    public String getPhone() {
        if (phoneviewlayout.getChildCount() > 0) {
            final RadioButton button = (RadioButton) findViewById(phoneviewlayout.getCheckedRadioButtonId());
            if(button!=null)
                return button.getText().toString();
        }
        return "";
    }

    /**
     * Returns the button's tag instead of its text only when the text contains '*' and a tag
     * exists; buttons from the three-argument initPhone have no tag, so their text is returned as
     * is.
     */
    public String getYinCangPhone() {

        if (phoneviewlayout.getChildCount() > 0) {
            final RadioButton button = (RadioButton) findViewById(phoneviewlayout.getCheckedRadioButtonId());
            if(button!=null) {
                String sPhone = button.getText().toString();
                if(!TextUtils.isEmpty(sPhone)&&sPhone.contains("*") && button.getTag() != null)
                    return button.getTag().toString();
                else
                    return button.getText().toString();
            }
        }
        return "";
    }

    /**
     * 设置补充内容差异
     *
     * @param color   颜色
     * @param fontTag 字体大小
     * @param isB     是否需要加粗
     */
    public void setHintParam(String color, int fontTag, boolean isB) {
        // fontTag is a size in sp; Color.parseColor throws IllegalArgumentException when color is
        // not a parsable color string.
        if (null != tvHint) {
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontTag);
            tvHint.setTextColor(Color.parseColor(color));
            TextViewUtils.setBoldText(tvHint, isB);
        }
    }

    /**
     * When isFontLight is true the typeface is loaded from assets on every call; passing false
     * leaves whatever typeface the label already has.
     */
    public void setLableParam(String color, int fontTag, boolean isB,boolean isFontLight) {
        if (null != tvLable) {
            tvLable.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontTag);
            tvLable.setTextColor(Color.parseColor(color));
            TextViewUtils.setBoldText(tvLable, isB);
            if(isFontLight){
                Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(),"alibabasans_light.otf");
                tvLable.setTypeface(fontFace);
            }
        }
    }

}
