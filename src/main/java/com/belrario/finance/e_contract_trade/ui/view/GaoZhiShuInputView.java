/*
 * A labelled input row of a title, an EditTextWithDelete shown in bold, an optional unit label and
 * a divider. XML attributes or initData fill in the title, hint, starting text and unit.
 * getContent reads the current text and initContent replaces it. Further init methods reconfigure
 * the same field for price entry through a PriceTextWatcher, for a length cap, or for a restricted
 * character set. Those methods change the field's input type, key listener, filters or watchers.
 */
package com.belrario.finance.e_contract_trade.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.finance.R;
import com.belrario.utils.TextViewUtils;
import com.belrario.widget.PriceTextWatcher;

/**
 * @包名: com.belrario.finance.e_contract_trade.ui.view
 * @描述: 告知书输入框
 */
public class GaoZhiShuInputView extends LinearLayout {
    private TextView title;
    private EditTextWithDelete inputData;
    private Context context;
    private View view;
    private View line;
    private TextView unitView;

    public GaoZhiShuInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    public GaoZhiShuInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * A hint or content attribute is applied only when non-empty, so otherwise the layout's own
     * values stay. An empty unit attribute hides the unit view.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        view = View.inflate(context, R.layout.view_gzs_input, null);
        if (view != null) {
            addView(view);
            line = view.findViewById(R.id.line);
            title = view.findViewById(R.id.title);
            inputData = view.findViewById(R.id.inputData);
            unitView = view.findViewById(R.id.unit);
            line = view.findViewById(R.id.line);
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
            String unit = styledAttributes.getString(R.styleable.finance_GaozhishuItemLayout_finance_unit_text);
            if(TextUtils.isEmpty(unit)){
                unitView.setVisibility(GONE);
            }else {
                unitView.setVisibility(VISIBLE);
                unitView.setText(unit);
            }
            boolean show = styledAttributes.getBoolean(R.styleable.finance_GaozhishuItemLayout_finance_line_show, true);
            if (show) {
                line.setVisibility(VISIBLE);
            } else {
                line.setVisibility(GONE);
            }
            styledAttributes.recycle();
        }
    }

    /**
     * 初始化基础数据 , 开关、输入框、输入框内容、需要根据布局属性
     *
     * @param titleText
     * @param hint
     * @param conent
     * @param unit
     */

    public void initData(String titleText, String hint, String conent, String unit) {
        // A null title means the layout was never inflated, so the method returns at once. An
        // empty hint or content keeps the current value rather than clearing it; to clear the
        // text, use initContent. An empty unit hides the unit view.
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
        if(TextUtils.isEmpty(unit)){
            unitView.setVisibility(GONE);
        }else {
            unitView.setText(unit);
        }
    }




    /**
     * 获取input的item标签
     * @return 内容
     */
    public String getContent(){
        // Returns the field's current text, or "" when it is empty.
        String content= inputData.getText().toString();
        if(TextUtils.isEmpty(content)){
            return "";
        }else {
            return content;
        }
    }


    /**
     * 初始化选中item
     * @param content
     */
    public void initContent(String content) {
        // Null becomes "", so passing null clears the field instead of leaving old text in it.
        if(content==null){
            content="";
        }
        inputData.setText(content);
    }

    /**
     * 金融,对金额长度加判断
     * @param lenth 金额长度
     */
    public void initPriceLenth(int lenth){
        // Sets a numeric input type and limits keys to digits and the dot, then attaches a
        // PriceTextWatcher built with the given length. Each call adds another watcher, and
        // earlier ones stay attached.
        inputData.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputData.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        inputData.addTextChangedListener(new PriceTextWatcher(inputData,lenth));
    }

    /**
     * 金融,对金额长度加判断
     * @param lenth 金额长度
     */
    public void initPriceLenth(int lenth,PriceTextWatcher.ContentCallback callback){
        // Does the same as the one-argument form but passes the callback into the
        // PriceTextWatcher.
        inputData.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputData.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        inputData.addTextChangedListener(new PriceTextWatcher(inputData,lenth,callback));
    }

    /**
     * 设置输入框字数长度
     * @param lenth 字数长度
     */
    public void initInputLenght(int lenth){
        // setFilters replaces the whole filter array, so any earlier filter on the field is
        // dropped and only this length cap applies.
        inputData.setFilters( new InputFilter[]{new InputFilter.LengthFilter(lenth)});

    }

    public void initInputLenght(int lenth,String text){
        // text is the set of characters the key listener accepts; for example, "0123456789X"
        // allows only digits and X. The filter array is replaced by a single length cap.
        inputData.setKeyListener(DigitsKeyListener.getInstance(text));
        inputData.setFilters( new InputFilter[]{new InputFilter.LengthFilter(lenth)});

    }

    public void initInputNumberLenght(int lenth){
        // Unlike the price setup, this accepts digits only with no dot, and the length cap
        // replaces any earlier filters.
        inputData.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputData.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        inputData.setFilters( new InputFilter[]{new InputFilter.LengthFilter(lenth)});
    }

    /**
     * 监听输入
     * @param listener 输入监听
     */
    public void addTextChangedListener(TextWatcher listener){
        // Adds the watcher straight to the field, where it runs alongside any PriceTextWatcher
        // already attached.
        inputData.addTextChangedListener(listener);
    }


}
