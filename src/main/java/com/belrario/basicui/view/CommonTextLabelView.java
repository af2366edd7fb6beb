/*
 * Builds a form-style row from an inflated layout: a title label, a content text with hint, an
 * optional right arrow and a divider line. XML attributes configure these once during
 * construction, and later calls replace the text, hint, arrow or line state. The content view
 * holds two values: the displayed text and a tag, read back through getContent and getContentTag.
 * Row taps reach a ContentListene only after initListener has put a click handler on the inner
 * layout.
 */
package com.belrario.basicui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.LightLabelTextView;
import com.belrario.basicui.R;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

public class CommonTextLabelView extends LinearLayout {
    private LightLabelTextView title;
    /**
     * Shows the content text; its view tag carries the value paired with that text.
     */
    private TextView inputData;
    private ImageView rightArrow;
    private View view;
    private View line;
    /**
     * Clickable row area; initListener puts the row click handler here rather than on this view.
     */
    private RelativeLayout layout;
    private Context context;
    private ContentListene mContentListene;
    private int textMaxEllipsis;//文字超过多长后显示省略号..
    /**
     * Only constructors that take an AttributeSet are declared, so each instance is built with
     * attributes, usually by XML inflation.
     */
    public CommonTextLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonTextLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates the row layout, looks up its children and applies each styled attribute; a zero or
     * missing dimension or integer leaves the layout's own value, and the typed array is recycled
     * after the last read.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        //添加WidgetView视图。
        view = View.inflate(context, R.layout.view_commom_label_text, null);
        // Inflated without a parent, so the layout root's own layout attributes are not applied
        // and addView gives it this layout's default parameters.
        if (view != null) {
            addView(view);
            line = view.findViewById(R.id.line);
            title = (LightLabelTextView) view.findViewById(R.id.title);
            inputData = (TextView) view.findViewById(R.id.inputData);
            rightArrow = (ImageView) view.findViewById(R.id.rightArrow);
            line = view.findViewById(R.id.line);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_text_label_view);

            // A missing title attribute yields null, which shows empty text.
            title.setText(typedArray.getString(R.styleable.common_text_label_view_common_text_label_title_text));

            float textTitleMaxWidth = typedArray.getDimension(R.styleable.common_text_label_view_common_text_label_title_maxWith, 0);
            if(textTitleMaxWidth > 0){
                title.setMaxWidth((int)textTitleMaxWidth);
            }

            float textTitleWidth = typedArray.getDimension(R.styleable.common_text_label_view_common_text_label_title_with, 0);
            if(textTitleWidth > 0){
                title.setWidth((int)textTitleWidth);
            }

            String hint = typedArray.getString(R.styleable.common_text_label_view_common_text_label_hint_text);
            if (!TextUtils.isEmpty(hint)) {
                inputData.setHint(hint);
            }

            String content = typedArray.getString(R.styleable.common_text_label_view_common_text_label_content_text);
            if (!TextUtils.isEmpty(content)) {
                inputData.setText(content);
            }


            TextViewUtils.setBoldText(inputData);

            // The arrow is hidden unless the attribute asks for it, while the line below shows by
            // default.
            boolean isShowIcon = typedArray.getBoolean(R.styleable.common_text_label_view_common_text_label_icon_show, false);

            if (isShowIcon) {
                rightArrow.setVisibility(VISIBLE);
            } else {
                rightArrow.setVisibility(GONE);
            }

            boolean isShowLine = typedArray.getBoolean(R.styleable.common_text_label_view_common_text_label_line_show, true);

            if (isShowLine) {
                line.setVisibility(VISIBLE);
            } else {
                line.setVisibility(GONE);
            }


            float titleSize = typedArray.getDimension(R.styleable.common_text_label_view_common_text_label_title_text_size, 0);
            if (titleSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }

            float contentSize = typedArray.getDimension(R.styleable.common_text_label_view_common_text_label_content_text_size, 0);
            if (contentSize > 0) {
                inputData.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
            }

            // Colour 0 is fully transparent, so an explicit transparent value is skipped and the
            // layout colour stays; the non-zero fallback applies when the attribute is absent.
            int titleColor = typedArray.getColor(R.styleable.common_text_label_view_common_text_label_title_text_color, Color.parseColor("#333333"));
            if (titleColor != 0) {
                title.setTextColor(titleColor);
            }

            int contentColor = typedArray.getColor(R.styleable.common_text_label_view_common_text_label_content_text_color, Color.parseColor("#000000"));
            if (contentColor != 0) {
                inputData.setTextColor(contentColor);
            }

            // Line limit and end ellipsis apply together only for a positive value; this counts
            // lines, unlike the character limit read next.
            int contentMaxLines = typedArray.getInteger(R.styleable.common_text_label_view_common_text_label_content_maxLines, 0);
            if (contentMaxLines > 0) {
                inputData.setMaxLines(contentMaxLines);
                inputData.setEllipsize(TextUtils.TruncateAt.END);
            }

            // Read by initContent, which truncates by character count; 0 turns truncation off.
            textMaxEllipsis = typedArray.getInteger(R.styleable.common_text_label_view_common_text_label_content_maxEllipsis, 0);
            typedArray.recycle();

        }
    }


    /**
     * Returns early when inflation produced no views. The title is always replaced, but empty hint
     * or content strings leave the current values, unlike initContent, which clears on empty.
     */
    public void initData(String titleString, String hintString, String contentString, boolean isShowIcon) {
        if (title == null) {
            return;
        }
        title.setText(titleString);

        if (!TextUtils.isEmpty(hintString)) {
            inputData.setHint(hintString);
        }
        if (!TextUtils.isEmpty(contentString)) {
            inputData.setText(contentString);
        }
        if (isShowIcon) {
            rightArrow.setVisibility(VISIBLE);
        } else {
            rightArrow.setVisibility(GONE);
        }
    }


    /**
     * Empty or null content clears both text and tag; non-empty content keeps the existing tag.
     * With textMaxEllipsis 10 and a 12-character string, the first 9 characters plus three dots
     * are shown, 12 characters in all.
     */
    public void initContent(String content) {
        if (TextUtils.isEmpty(content)) {
            inputData.setText("");
            inputData.setTag(null);
        }else{
            if(textMaxEllipsis>0&&content.length()>textMaxEllipsis){ //超过多长后添加...
                inputData.setText(content.substring(0,textMaxEllipsis - 1)+"...");
            }else{
                inputData.setText(content);
            }
        }
    }


    public void initContentTag(String content) {
        inputData.setTag(content);
    }


    /**
     * Empty or null input keeps the current hint.
     */
    public void initContentHit(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        inputData.setHint(content);
    }


    /**
     * Returns the displayed text, which may be the truncated form from initContent, and never
     * null.
     */
    public String getContent() {
        String content = inputData.getText().toString();
        return TextUtils.isEmpty(content) ? "" : content;
    }


    /**
     * Empty string when no tag is set.
     */
    public String getContentTag() {
        Object tag = inputData.getTag();
        return tag == null ? "" : tag.toString();
    }


    /**
     * Row taps do nothing until this is called; each call replaces the previous listener. Every
     * tap is first reported to DSAgent, then forwarded if a listener is set.
     */
    public void initListener(ContentListene contentListene) {
        this.mContentListene = contentListene;
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mContentListene != null) {
                    mContentListene.contentListener();
                }

            }
        });

    }

    public void setShowLine(boolean isShow){
        if (isShow) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
    }

    /**
     * Applies only when data is non-null and its tag is non-empty; otherwise text and tag stay as
     * they were. The label is shown without initContent's truncation.
     */
    public void setContentVaule(ComBottomSheetData data){
        if(data!=null&&!TextUtils.isEmpty(data.getTag())){
            inputData.setText(data.getLable());
            inputData.setTag(data.getTag());
        }
    }

    public void setTextColor(int color){
        inputData.setTextColor(color);
    }

    /**
     * Puts the listener on the title alone, separate from the row listener set by initListener.
     */
    public void setTipsClickListener(OnClickListener tipsClickListener) {
        title.setOnClickListener(tipsClickListener);
    }

    public interface ContentListene {
        public void contentListener();
    }

    /**
     * Resets the title typeface, removes the bold from the content, sets a grey hint and forces
     * both texts to 16sp, overriding any sizes from XML attributes.
     */
    public void clearTypeface() {
        title.setTypeface(Typeface.DEFAULT);
        TextViewUtils.setBoldText(inputData, false);
        inputData.setHintTextColor(Color.parseColor("#9B9B9B"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
        inputData.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
    }
}
