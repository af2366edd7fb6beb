/*
 * A tappable display row of a title, a bold value text, an optional right arrow and a divider. The
 * value's text holds the name shown to the user, and its tag holds a separate key string. A tap on
 * the inner layout calls the registered ContentListene. Callers then write the chosen item back
 * with setContentVaule, or with initContent and initContentTag, and read the two parts back
 * through getContent and getContentTag.
 */
package com.belrario.finance.e_contract_trade.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

/**
 * @包名: com.belrario.finance.e_contract_trade.ui.view
 * @描述: 告知书文本选择项
 */
public class GaoZhiShuTextView extends LinearLayout {
    private TextView title;
    private TextView  inputData;
    private Context context;
    private View view;
    private View line;
    private ImageView rightArrow;

    public GaoZhiShuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    public GaoZhiShuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private RelativeLayout layout_5;

    /**
     * The arrow attribute defaults to hidden and the divider attribute defaults to shown. Hint and
     * content attributes are used only when non-empty.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        view = View.inflate(context, R.layout.view_gzs_text, null);
        if (view != null) {
            addView(view);
            line = view.findViewById(R.id.line);
            title = view.findViewById(R.id.title);
            inputData = view.findViewById(R.id.inputData);
            rightArrow = view.findViewById(R.id.rightArrow);
            line = view.findViewById(R.id.line);
            layout_5=view.findViewById(R.id.layout);
            TextViewUtils.setBoldText(inputData);
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.finance_GaozhishuItemLayout);
            String titleText = styledAttributes.getString(R.styleable.finance_GaozhishuItemLayout_finance_title_text);
            title.setText(titleText);
            String hintText = styledAttributes.getString(R.styleable.finance_GaozhishuItemLayout_finance_hint_text);
            if (!TextUtils.isEmpty(hintText)) {
                inputData.setHint(hintText);
            }

            String conentText = styledAttributes.getString(R.styleable.finance_GaozhishuItemLayout_finance_content_text);
            if (!TextUtils.isEmpty(conentText)) {
                inputData.setText(conentText);
            }
            boolean show = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_icon_show, false);
            if (show) {
                rightArrow.setVisibility(VISIBLE);
            } else {
                rightArrow.setVisibility(GONE);
            }
            boolean show2 = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_line_show, true);
            styledAttributes.recycle();
            if (show2) {
                line.setVisibility(VISIBLE);
            } else {
                line.setVisibility(GONE);
            }
            // The whole inner layout is the tap target. A tap is recorded through DSAgent and does
            // nothing else until a listener is registered.
            layout_5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (contentListene != null) {
                        contentListene.contentListener();
                    }
                }
            });
        }
    }

    /**
     * 初始化基础数据 , 开关、输入框、输入框内容、需要根据布局属性
     *
     * @param titleText
     * @param hint
     * @param conent
     */

    public void initData(String titleText, String hint, String conent,boolean show) {
        // A null title means the layout was never inflated. An empty hint or content keeps the
        // existing value, and show alone decides whether the arrow is visible.
        if (title == null) {
            return;
        }
        title.setText(titleText);
        if (!TextUtils.isEmpty(hint)) {
            inputData.setHint(hint);
        }
        if (!TextUtils.isEmpty(conent)) {
            inputData.setText(conent);
        }
        if(show){
            rightArrow.setVisibility(VISIBLE);
        }else {
            rightArrow.setVisibility(GONE);
        }
    }



    /**
     * 初始化选中item
     * @param content  name 用于显示的名称
     */
    public void initContent(String content) {
        // Empty input clears both the text and the tag, so getContentTag then returns "".
        // Non-empty input sets only the text, so call initContentTag as well to keep the key
        // matching the name shown.
        if(TextUtils.isEmpty(content)){
            inputData.setText("");
            inputData.setTag(null);
        }else {
            inputData.setText(content);
        }
    }
    public void initContentTag(String content) {
        // Empty input leaves the existing tag in place; only initContent("") or setContentVaule
        // replaces it.
        if(TextUtils.isEmpty(content)){
        }else {
            inputData.setTag(content);
        }
    }
    public void initContentHit(String content) {
        // An empty string leaves the current hint unchanged.
        if(TextUtils.isEmpty(content)){
        }else {
            inputData.setHint(content);
        }
    }

    /**
     * 获取input的item标签
     * @return 显示的内容
     */
    public String getContent(){
        // Returns the displayed name, or "" when the text is empty.
        String content = inputData.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    public String getContentTag() {
        // Returns the stored key as a string, or "" when no tag is set.
        Object tag = inputData.getTag();
        if (tag == null) {
            return "";
        } else {
            return tag.toString();
        }
    }


    /**
     *  设置点击事件
     */
    private ContentListene contentListene;

    /**
     * Only one listener is held, and each call replaces it. Null makes taps do nothing beyond the
     * DSAgent record.
     */
    public void initListener(ContentListene contentListene) {
        this.contentListene = contentListene;
    }

    public  interface ContentListene{
        void contentListener();
    }

    /**
     * Hides the divider whatever the finance_line_show attribute said.
     */
    public void setGoneLine() {
        line.setVisibility(GONE);

    }

    /**
     * 设置数据
     * @param comBottomSheetData
     */
    public void setContentVaule(ComBottomSheetData comBottomSheetData){
        // Needs a non-null item with a non-empty tag, or nothing changes. When it passes, the
        // label and tag are written together, so getContent and getContentTag describe the same
        // item.
        if(comBottomSheetData==null||TextUtils.isEmpty(comBottomSheetData.getTag())){
            return;
        }
        inputData.setText(comBottomSheetData.getLable());
        inputData.setTag(comBottomSheetData.getTag());
    }

    private void setTimeSelect(){
    }


}
