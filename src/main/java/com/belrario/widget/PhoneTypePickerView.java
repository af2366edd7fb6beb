/*
 * Builds an option picker with up to three wheels on top of BasePickerView and reports the
 * selected positions to a listener. The nested Builder collects display settings, the listener and
 * starting positions, and build() passes it to the constructor. The constructor copies every
 * setting and then runs initView, which inflates the layout and sets up a WheelOptions over the
 * optionspicker container. Callers then load data through setPicker or setNPicker, which also
 * reapply the stored positions, and show the picker. Selections reach OnOptionsSelectListener from
 * the WheelOptions select callback when isEnableSelectListener is true, or from returnData.
 */
package com.belrario.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.pickerview.lib.WheelView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.belrario.widget.pickerview.view.BasePickerView;
import com.belrario.widget.pickerview.view.WheelOptions;

import java.util.List;

/**
 * T is the item type handed through unchanged to WheelOptions; the picker itself never inspects
 * items.
 */
public class PhoneTypePickerView<T> extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private OnOptionsSelectListener optionsSelectListener;
    WheelOptions<T> wheelOptions;
    /**
     * Passed as-is to the WheelOptions constructor; the Builder's default is three false entries.
     */
    private boolean[] selectListener;
    /**
     * Str_Title is the base title; titleStratDat, when non-empty, is appended to it once the view
     * is built.
     */
    private String Str_Title,titleStratDat;
    private int titleType;
    /**
     * Zero means unset; initView then uses the base class's pickerview_topbar_title colour.
     */
    private int Color_Title;
    /**
     * Zero means unset; initView then uses the base class's bgColor_default.
     */
    private int Color_Background_Wheel;
    private int Color_Background_Title;
    private int Size_Title;
    private int Size_Content;
    private boolean cyclic1;
    private boolean cyclic2;
    private boolean cyclic3;
    private boolean cancelable;
    private boolean linkage;
    private boolean isCenterLabel;
    private String label1;
    private String label2;
    private String label3;
    private Typeface font;
    private int option1;
    private int option2;
    private int option3;
    private int textColorCenter;
    private int textColorOut;
    private int dividerColor;
    private float lineSpacingMultiplier = 1.6F;
    private CustomListener customListener;
    /**
     * Inflated into contentContainer; whichever layout is used must contain an optionspicker
     * LinearLayout, because initView looks it up in both branches.
     */
    private int layoutRes;
    private boolean isDialog;
    private WheelView.DividerType dividerType;
    private int backgroundId; //遮罩背景
    private ImageView imgClose;
    private RelativeLayout rv_top_bar;

    private TextView tvTitle;
    @Override
    public boolean isDialog() {
        return isDialog;
    }

    /**
     * Passed straight to the WheelOptions constructor along with linkage and selectListener.
     */
    private int[] viewType;
    private boolean isEnableSelectListener = true;


    /**
     * Every setting is copied from the Builder before initView runs, because initView reads these
     * fields. decorView is the only base-class field assigned here.
     */
    public PhoneTypePickerView(Builder builder) {
        super(builder.context);
        this.optionsSelectListener = builder.optionsSelectListener;
        this.selectListener = builder.selectListener;
        this.Str_Title = builder.Str_Title;
        this.titleType = builder.titleType;
        this.titleStratDat = builder.titleStratDat;
        this.Color_Title = builder.Color_Title;
        this.Color_Background_Wheel = builder.Color_Background_Wheel;
        this.Color_Background_Title = builder.Color_Background_Title;
        this.Size_Title = builder.Size_Title;
        this.Size_Content = builder.Size_Content;
        this.cyclic1 = builder.cyclic1;
        this.cyclic2 = builder.cyclic2;
        this.cyclic3 = builder.cyclic3;
        this.cancelable = builder.cancelable;
        this.linkage = builder.linkage;
        this.isCenterLabel = builder.isCenterLabel;
        this.isEnableSelectListener = builder.isEnableSelectListener;
        this.label1 = builder.label1;
        this.label2 = builder.label2;
        this.label3 = builder.label3;
        this.font = builder.font;
        this.option1 = builder.option1;
        this.option2 = builder.option2;
        this.option3 = builder.option3;
        this.textColorCenter = builder.textColorCenter;
        this.textColorOut = builder.textColorOut;
        this.dividerColor = builder.dividerColor;
        this.lineSpacingMultiplier = builder.lineSpacingMultiplier;
        this.customListener = builder.customListener;
        this.layoutRes = builder.layoutRes;
        this.isDialog = builder.isDialog;
        this.dividerType = builder.dividerType;
        this.backgroundId = builder.backgroundId;
        this.decorView = builder.decorView;
        this.viewType =builder.viewType;
        // Has to stay last: it reads all the fields copied above, and wheelOptions only exists
        // after it returns.
        initView(builder.context);
    }

    /**
     * The base-class setup calls run first, and contentContainer is only used after them.
     * WheelOptions is then built and configured from the stored fields.
     */
    private void initView(Context context) {
        setDialogOutSideCancelable(cancelable);
        initViews(backgroundId);
        init();
        initEvents();
        // Without a CustomListener the picker wires its own title and close icon. With one, the
        // inflated view is handed to customLayout and tvTitle stays null, so every later title
        // update is skipped.
        if (customListener == null) {
            LayoutInflater.from(context).inflate(layoutRes, contentContainer);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            imgClose = (ImageView) findViewById(R.id.img_close);
            // The close icon goes to onClick, which only logs the click and dismisses; it does not
            // call returnData, so no selection is reported from it.
            imgClose.setTag(TAG_SUBMIT);
            imgClose.setOnClickListener(this);
            tvTitle.setText(TextUtils.isEmpty(Str_Title) ? "" : Str_Title);
            // Zero means no colour was chosen, so the base default title colour applies.
            tvTitle.setTextColor(Color_Title == 0 ? pickerview_topbar_title : Color_Title);
            rv_top_bar  = (RelativeLayout) findViewById(R.id.rv_top_bar);
            // The Builder's default is 18, so the title gets a size even when setTitleSize is
            // never called.
            tvTitle.setTextSize(Size_Title);
            tvTitle.setText(Str_Title);
        } else {
            customListener.customLayout(LayoutInflater.from(context).inflate(layoutRes, contentContainer));
        }
        // 内部控件
        LinearLayout optionspicker = (LinearLayout) findViewById(R.id.optionspicker);
        // Zero falls back to bgColor_default, as for the title colour.
        optionspicker.setBackgroundColor(Color_Background_Wheel == 0 ? bgColor_default : Color_Background_Wheel);
        // 初始化选项控件
        wheelOptions = new WheelOptions<>(optionspicker, linkage ,viewType,selectListener);
        wheelOptions.setTextContentSize(Size_Content);
        wheelOptions.setLabels(label1, label2, label3);
        wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
        wheelOptions.setTypeface(font);
        // Applies cancelable a second time through the base-class setter, after
        // setDialogOutSideCancelable at the top of initView.
        setOutSideCancelable(cancelable);
        // This is the title text that remains after construction. When titleStratDat is non-empty
        // it is appended, e.g. "A" + "B" shows "AB".
        if (tvTitle!=null){
            if (!TextUtils.isEmpty(titleStratDat)){
                tvTitle.setText((Str_Title == null ? "" : Str_Title)+titleStratDat);
            }else {
                tvTitle.setText(Str_Title);
            }
        }

        // These settings are applied to wheelOptions after it was built, so they use the Builder
        // values even when those are zero or null defaults.
        wheelOptions.setDividerColor(dividerColor);
        wheelOptions.setDividerType(dividerType);
        wheelOptions.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheelOptions.setTextColorOut(textColorOut);
        wheelOptions.setTextColorCenter(textColorCenter);
        wheelOptions.isCenterLabel(isCenterLabel);
        // When this is disabled no select callback is installed, and optionsSelectListener is
        // reached only through returnData.
        if (isEnableSelectListener) {
            wheelOptions.setOnSelectListener(new WheelOptions.OnSelectListener() {
                @Override
                public void onTimeSelect(String date,int last){

                    if (tvTitle != null) {
                        tvTitle.setText(Str_Title+date+last+"周");
                    }
                }
                @Override
                public void onSelectOption(int[] optionsCurrentItems) {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
                    }
                }
            });
        }
    }

    /**
     * Only the first position changes; option2 and option3 keep their earlier values and are
     * reapplied with it.
     */
    public void setSelectOptions(int option1) {
        this.option1 = option1;
        SetCurrentItems();
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 第一个单位的位置
     * @param option2 第二个单位的位置
     */
    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        SetCurrentItems();
    }

    /**
     * 设置选中的item位置
     *
     * @param option1 第一个单位的位置
     * @param option2 第二个单位的位置
     * @param option3 第三个单位的位置
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        SetCurrentItems();
    }

    /**
     * Pushes all three stored positions at once. It does nothing while wheelOptions is null.
     */
    private void SetCurrentItems() {
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(option1, option2, option3);
        }
    }

    /**
     * 设置选项数据
     *
     */
    public void setPicker(List<T> optionsItems) {
        // For a single level, the second and third levels are passed as null to the three-level
        // overload.
        setPicker(optionsItems, null, null);
    }

    /**
     * 设置选项数据 二级联动效果
     *
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        // For two levels, the third level is null; the nested list gives one inner list for each
        // first-level entry.
        setPicker(options1Items, options2Items, null);
    }

    /**
     * 设置选项数据 三级联动效果
     *
     */
    public void setPicker(List<T> options1Items,
                          List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        // 三级联动效果
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
        // 设置默认选中的三级项目
        SetCurrentItems();
    }
    /**
     * Takes three flat lists instead of nested ones and then reapplies the stored positions, as
     * setPicker does.
     */
    public void setNPicker(List<T> options1Items,List<T> options2Items,List<T> options3Items) {
        wheelOptions.setNPicker(options1Items, options2Items, options3Items);
        SetCurrentItems();
    }

    // 非WhellView的接口
    public interface OnOptionsSelectListener {
        /**
         * Receives the three wheel positions and the base class's clickView; unused levels still
         * take a slot.
         */
        void onOptionsSelect(int options1, int option2, int option3, View v);
    }

    @Override
    public void onClick(View v) {
        // Logs the click through DSAgent before dismissing. Both the built-in close icon and any
        // other view using this listener only close the picker.
        DSAgent.onClickView(v);
        dismiss();
    }

    /**
     * 返回数据 根据情况自行添加回调参数
     */
    public void returnData() {
        // Reads the wheel positions at call time, so it reports the visible selection, not the
        // positions set at build time.
        if (optionsSelectListener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
    }

    /**
     * Lets a custom layout's own buttons read the selection; PhoneTypeView's confirm button uses
     * it this way.
     */
    public int[] getCurrentItems(){
        return wheelOptions.getCurrentItems();
    }

    /**
     * Holds defaults for every setting; each setter returns this for chaining, and build() creates
     * a new picker from the current values.
     */
    public static class Builder {

        // 必须参数
        private Context context;
        private OnOptionsSelectListener optionsSelectListener;

        // 可选参数
        private int layoutRes = R.layout.phone_type_pickerview;
        public ViewGroup decorView;
        private boolean[] selectListener = {false,false,false};
        private String Str_Title,titleStratDat;
        private int titleType;
        private int Color_Title;
        private int Color_Background_Wheel;
        private int Color_Background_Title;
        /**
         * Title and wheel text both default to 18 unless the setters change them.
         */
        private int Size_Title = 18;
        private int Size_Content = 18;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;
        private boolean cancelable = true;
        private boolean linkage = true;  //默认联动
        private boolean isCenterLabel = true;
        private boolean isEnableSelectListener = true;
        private String label1;
        private String label2;
        private String label3;
        private Typeface font;
        private int option1;
        private int option2;
        private int option3;
        private int textColorCenter;
        private int textColorOut;
        private int dividerColor;
        private float lineSpacingMultiplier = 1.6F;
        private CustomListener customListener;
        private boolean isDialog;
        private WheelView.DividerType dividerType;
        private int backgroundId; //遮罩背景颜色
        private int[] viewType;

        /**
         * @param context  上下文
         * @param listener 监听
         */
        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /**
         * Passing false means no callback on wheel changes; the listener then fires only from
         * returnData.
         */
        public Builder setEnableSelectListener(boolean f1) {
            this.isEnableSelectListener = f1;
            return this;
        }


        public Builder setTitleText(String str) {
            this.Str_Title = str;
            return this;
        }

        public Builder setTitleType(int titleType) {
            this.titleType = titleType;
            return this;
        }

        /**
         * Stored separately from the title text and appended to it during initView when non-empty.
         */
        public Builder setTitleStratDat(String str) {
            this.titleStratDat = str;
            return this;
        }
        /**
         * 是否以对话框形式显示
         *
         * @param isDialog true则以对话框形式显示
         * @return
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }
        public Builder setselectListener(boolean[] selectListener) {
            this.selectListener = selectListener;
            return this;
        }
        /**
         * 设置选择器遮罩背景颜色
         *
         * @param rid
         * @return
         */
        public Builder setBackgroundId(int rid) {
            this.backgroundId = rid;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }
        /**
         * 设置选项的布局文件
         *
         * @param layoutRes 布局文件
         */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            // Passing a non-null listener hands the whole inflated layout to it, so the layout has
            // to supply its own close and confirm handling.
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * 设置点击遮罩层是否消失
         *
         * @param cancelable
         */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBgColor(int color_Background_Wheel) {
            this.Color_Background_Wheel = color_Background_Wheel;
            return this;
        }

        public Builder setTitleBgColor(int color_Background_Title) {
            this.Color_Background_Title = color_Background_Title;
            return this;
        }

        /**
         * 设置标题文字颜色
         *
         * @param color
         */
        public Builder setTitleColor(int color) {
            this.Color_Title = color;
            return this;
        }

        /**
         * 设置标题字号
         *
         * @param textsize
         */
        public Builder setTitleSize(int textsize) {
            this.Size_Title = textsize;
            return this;
        }

        /**
         * 设置滚轮文字大小
         *
         * @param textSize
         */
        public Builder setContentTextSize(int textSize) {
            this.Size_Content = textSize;
            return this;
        }

        /**
         * Label 是否只显示中间选中项的
         *
         * @param isCenterLabel
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }


        /**
         * Still forwarded to the WheelOptions constructor; the default is true.
         */
        @Deprecated
        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }


        /**
         * 设置间距倍数
         *
         * @param lineSpacingMultiplier
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /**
         * 设置分割线的颜色
         *
         * @param dividerColor
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * 设置分割线的类型
         *
         * @param dividerType
         */
        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        /**
         * 设置分割线之间的文字的颜色
         *
         * @param textColorCenter
         */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }
        /**
         * 设置视图类型
         *
         * @param  viewType
         */
        public Builder setView(int[] viewType) {
            this.viewType = viewType ;
            return this;
        }
        /**
         * 设置分割线以外文字的颜色
         *
         * @param textColorOut
         */
        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        /**
         * 设置字体
         *
         * @param font
         */
        public Builder setTypeface(Typeface font) {
            this.font = font;
            return this;
        }

        /**
         * 设置循环滚动
         *
         * @param cyclic1 第一个滚轮是否循环
         * @param cyclic2 第二个滚轮是否循环
         * @param cyclic3 第三个滚轮是否循环
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        /**
         * 设置普通模式默认显示位置
         *
         * @param option1 第一个单位的位置
         */
        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        /**
         * 设置
         *
         * @param option1 第一个单位的位置
         * @param option2 第二个单位的位置
         */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        /**
         * 设置
         *
         * @param option1 第一个单位的位置
         * @param option2 第二个单位的位置
         * @param option3 第三个单位的位置
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        /**
         * Builds a new view each time; the result is a raw type, so the item type is unchecked at
         * the call site.
         */
        public PhoneTypePickerView build() {
            return new PhoneTypePickerView(this);
        }

    }
}
