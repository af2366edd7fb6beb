/*
 * Builds a labelled input row with a title, an EditTextWithDelete field, a right icon, right text,
 * a right-hand layout_right container and a divider line, with no unit label. The constructors
 * inflate the layout, cache its children and apply the common_text_label_view attributes.
 * layout_right is shown when icon_show is true or right_text is non-empty. Public methods then
 * change the field's text, hint, filters, key listener and watchers, toggle the icon, and forward
 * icon and title taps to caller listeners. Most of them use the cached children without null
 * checks, so they rely on initView having found them.
 */
package com.belrario.basicui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.LightTextView;
import com.belrario.basicui.R;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tool.A2bigA;
import com.belrario.utils.TextViewUtils;
import com.belrario.widget.PriceTextWatcher;

public class CommonInputNorLabelView extends LinearLayout {

    private Context context;
    private View view;
    private LightTextView title;
    private EditTextWithDelete inputData;
    private View line;
    private ImageView mRightIcon;
    private TextView mRightText;
    /**
     * Made visible through icon_show or a non-empty right_text during construction. No method here
     * hides it, and setIconShow leaves it unchanged.
     */
    private RelativeLayout layoutRight;

    /**
     * Both constructors take an AttributeSet and hand it to initView, so instances come from XML.
     */
    public CommonInputNorLabelView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context, attrs);
    }

    public CommonInputNorLabelView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);

    }

    /**
     * The layout is inflated with no parent and added with addView(view) and no params, so
     * LinearLayout's defaults apply. That means wrap_content width when horizontal and
     * match_parent width when vertical. rightText and layoutRight are looked up through this
     * view's own findViewById, which reaches them only after addView.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        view = View.inflate(context, R.layout.view_common_input_nor_label, null);
        if (view != null) {
            addView(view);
            line = view.findViewById(R.id.line);
            title = view.findViewById(R.id.title);
            inputData = view.findViewById(R.id.inputData);
            line = view.findViewById(R.id.line);
            mRightIcon = view.findViewById(R.id.rightIcon);
            mRightText = findViewById(R.id.rightText);
            layoutRight = findViewById(R.id.layout_right);

            // Each attribute falls back to the default passed with it. Widths, sizes, colors,
            // length, digits and texts are applied only when positive, non-zero or non-empty. The
            // array is recycled at the end of the block and must not be read after that.
            TypedArray array = context
                    .obtainStyledAttributes(attrs, R.styleable.common_text_label_view);
            //设置TextLabel标签-----------------------------------------------------------------------------Star
            //set title text
            title.setText(array.getString(R.styleable.common_text_label_view_common_text_label_title_text));
            //set title maxWith
            float titleMaxWith = array.getDimension(R.styleable.common_text_label_view_common_text_label_title_maxWith, 0);
            // getDimension returns pixels, and the cast truncates. For example, 30dp at density
            // 2.5 is 75.0 and stays 75 px.
            if (titleMaxWith > 0) {
                title.setMaxWidth((int) titleMaxWith);
            }

            //set title with
            float titleWith = array.getDimension(R.styleable.common_text_label_view_common_text_label_title_with,0);
            if(!(titleWith<=0)) {
                title.setWidth((int) titleWith);
            }

            //set content minWith
            float contentMinWith=array.getDimension(R.styleable.common_text_label_view_common_text_label_content_minWith, 0);
            if (contentMinWith > 0) {
                inputData.setMinWidth((int) contentMinWith);
            }

            //set content with
            float contentWith = array.getDimension(R.styleable.common_text_label_view_common_text_label_content_with,0);
            if(contentWith>0){
                inputData.setWidth((int) contentWith);
            }
            //set hint
            String hintText = array.getString(R.styleable.common_text_label_view_common_text_label_hint_text);
            if(!TextUtils.isEmpty(hintText)){
                inputData.setHint(hintText);
            }

            TextViewUtils.setBoldText(inputData);

            //set content text

            String contentText = array.getString(R.styleable.common_text_label_view_common_text_label_content_text);
            if(!TextUtils.isEmpty(contentText)){
                inputData.setText(contentText);
            }
            //set icon show
            boolean iconShow = array.getBoolean(R.styleable.common_text_label_view_common_text_label_icon_show, false);
            // icon_show true also reveals layoutRight. False hides only the icon and leaves
            // layoutRight as the layout defines it.
            if(iconShow){
                mRightIcon.setVisibility(VISIBLE);
                layoutRight.setVisibility(VISIBLE);
            }else {
                mRightIcon.setVisibility(GONE);
            }
            //set icon source
            Drawable drawable = array.getDrawable(R.styleable.common_text_label_view_common_text_label_icon_source);
            if(drawable!=null){
                mRightIcon.setImageDrawable(drawable);
            }
            //set line show or hide
            boolean lineShow = array.getBoolean(R.styleable.common_text_label_view_common_text_label_line_show, true);
            // line_show defaults to true, so the divider is hidden only when the attribute is
            // false.
            if(lineShow){
                line.setVisibility(VISIBLE);
            }else {
                line.setVisibility(GONE);
            }
            //set title text size
            float titleTextSize = array.getDimension(R.styleable.common_text_label_view_common_text_label_title_text_size,0);
            // Sizes are already pixels, so COMPLEX_UNIT_PX avoids scaling them again. For example,
            // 16sp at density 2 is 32px, not 64.
            if(titleTextSize>0){
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize);
            }
            //set content text size
            float contentTextSize = array.getDimension(R.styleable.common_text_label_view_common_text_label_content_text_size,0);
            if(contentTextSize>0){
                inputData.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);
            }
            //set Title text color
            int textColor = array.getColor(R.styleable.common_text_label_view_common_text_label_title_text_color,0);
            // A color value of 0 is treated as absent, so a fully transparent color cannot be set
            // here.
            if(textColor!=0){
                title.setTextColor(textColor);
            }
            //set Content text color
            int contentColor = array.getColor(R.styleable.common_text_label_view_common_text_label_content_text_color,0);
            if(contentColor!=0){
                inputData.setTextColor(contentColor);
            }

            int maxLength =  array.getInteger(R.styleable.common_text_label_view_common_text_label_content_maxLength, 0);
            if(maxLength>0){
                // Replaces any existing filters. With maxLength 4, typing a fifth character is
                // rejected.
                inputData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }

            String digist = array.getString(R.styleable.common_text_label_view_common_text_label_content_digits);
            if(!TextUtils.isEmpty(digist)){
                inputData.setKeyListener(DigitsKeyListener.getInstance(digist));
            }

            int inputType =  array.getInteger(R.styleable.common_text_label_view_common_text_label_content_inputType, 0);
            // Runs after the digits listener. setInputType installs its own key listener, so a
            // positive content_inputType overrides content_digits.
            if(inputType>0){
                inputData.setInputType(inputType);
            }

            //show input in upper case
            boolean toUp = array.getBoolean(R.styleable.common_text_label_view_common_text_label_edit_toUpperCase, false);
            if(toUp){
                // The A2bigA transformation changes only what is drawn; getContent still reads the
                // stored text.
                inputData.setTransformationMethod(new A2bigA());
            }

            String rightText = array.getString(R.styleable.common_text_label_view_common_text_label_right_text);
            // An empty right_text hides the label. A non-empty one also makes layoutRight visible.
            if(TextUtils.isEmpty(rightText)){
                mRightText.setVisibility(GONE);
            }else {
                mRightText.setVisibility(View.VISIBLE);
                mRightText.setText(rightText);
                layoutRight.setVisibility(VISIBLE);
            }
            array.recycle();

        }
    }


    //设置标题，hit，内容
    public void initData(String title, String hint, String content, String unit){
        // Returns early when initView cached no title. Null or empty hint and content keep the
        // previous values.
        if(this.title==null){
            return;
        }
        this.title.setText(title);
        if(!TextUtils.isEmpty(hint)){
            inputData.setHint(hint);
        }
        if(!TextUtils.isEmpty(content)){
            inputData.setText(content);
        }
    }

    /**
     * Returns "" for an empty field instead of null.
     */
    public String getContent(){
        String text =  inputData.getText().toString();
        if(TextUtils.isEmpty(text)){
            return "";
        }
        return text;
    }
    /**
     * Always overwrites the field, turning null into an empty text.
     */
    public void initContent(String content){
        if(content==null){
            inputData.setText("");
        }else {
            inputData.setText(content);
        }

    }

    public void setInputType(int type){
        inputData.setInputType(type);
    }

    public void setKeyListener(KeyListener input){
        inputData.setKeyListener(input);
    }

    /**
     * Sets the number input type before the digits-and-dot key listener, because setInputType
     * would otherwise replace that listener. Each call attaches one more PriceTextWatcher.
     */
    public void initPriceLenth( int maxLength, PriceTextWatcher.ContentCallback priceCallback) {
        inputData.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputData.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

Log.e("devlog",String.valueOf(inputData.getHint()));
        inputData.addTextChangedListener(new PriceTextWatcher(inputData, maxLength,priceCallback));
    }
    /**
     * Replaces all filters, including a content_maxLength filter or one given to setFilters.
     */
    public void setMaxLenght(int length){
        inputData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
    public void addTextChangedListener(TextWatcher watcher){
        inputData.addTextChangedListener(watcher);
    }
    public  void setFilters(InputFilter[] filters){
        inputData.setFilters(filters);
    }
    private CommonInputNorLabelView.IconClickListener mIconClickListener;

    /**
     * The handler reads the field when the icon is tapped, so replacing or nulling the listener
     * takes effect at once. DSAgent.onClickView runs first on every tap.
     */
    public void initListener(CommonInputNorLabelView.IconClickListener listener) {
        this.mIconClickListener = listener;
        mRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if(mIconClickListener!=null){
                    mIconClickListener.onIconClickListener();
                }
            }
        });
    }



    public interface IconClickListener{
        void onIconClickListener();
    }

    public void setIconShow(boolean isSHow){
        if(isSHow){
            mRightIcon.setVisibility(VISIBLE);
        }else {
            mRightIcon.setVisibility(GONE);
        }
    }
    /**
     * The resource is applied only when showing, so the hidden icon keeps its last image.
     */
    public void setIconShow(boolean isSHow,int res){
        if(isSHow){
            mRightIcon.setVisibility(VISIBLE);
            mRightIcon.setImageResource(res);
        }else {
            mRightIcon.setVisibility(GONE);
        }
    }
    /**
     * Null or empty input restores a fixed default hint instead of leaving none.
     */
    public void setHit(String hit){
        if(!TextUtils.isEmpty(hit)){
            inputData.setHint(hit);
        }else {
            inputData.setHint("请输入");
        }
    }
    public String getHit(){
        return inputData.getHint().toString();
    }
    public void setInputEnable(boolean isEnable){
        inputData.setInputEnable(isEnable);
    }

    /**
     * Routes taps on the title label to the given listener.
     */
    public void setTipsClickListener(OnClickListener onTipsClickListener) {
        title.setOnClickListener(onTipsClickListener);
    }
}
