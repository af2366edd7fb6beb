package com.belrario.widget.pickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.widget.pickerview.lib.WheelView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.belrario.widget.pickerview.view.BasePickerView;
import com.belrario.widget.pickerview.view.WheelOptions;

import java.util.List;

/**
 * Bottom picker of up to three wheels, built only through Builder. Without a custom layout it has
 * a cancel, title and submit bar; with one, the caller wires its own buttons (returnData, dismiss)
 * and the wheels are placed below the custom layout.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private WheelOptions<T> wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;
    private TextView tvTitle;
    private String Str_Title;
    private String titleStratDat;
    private int titleType;
    private boolean isDialog;
    private int option1;
    private int option2;
    private int option3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public OptionsPickerView(Builder builder) {
        super(builder.context);
        this.optionsSelectListener = builder.optionsSelectListener;
        this.Str_Title = builder.Str_Title;
        this.titleStratDat = builder.titleStratDat;
        this.titleType = builder.titleType;
        this.isDialog = builder.isDialog;
        this.option1 = builder.option1;
        this.option2 = builder.option2;
        this.option3 = builder.option3;
        this.decorView = builder.decorView;
        initView(builder);
    }

    @Override
    public boolean isDialog() {
        return isDialog;
    }

    private void initView(Builder builder) {
        setDialogOutSideCancelable(builder.cancelable);
        initViews(builder.backgroundId);
        init();
        initEvents();
        if (builder.customListener == null) {
            LinearLayout bar = createTopBar(TextUtils.isEmpty(builder.Str_Cancel) ? "取消" : builder.Str_Cancel,
                    Str_Title == null ? "" : Str_Title,
                    TextUtils.isEmpty(builder.Str_Submit) ? "确定" : builder.Str_Submit, builder.Size_Submit_Cancel);
            if (builder.Color_Background_Title != 0) {
                bar.setBackgroundColor(builder.Color_Background_Title);
            }
            TextView btnCancel = (TextView) bar.getChildAt(0);
            tvTitle = (TextView) bar.getChildAt(1);
            TextView btnSubmit = (TextView) bar.getChildAt(2);
            btnSubmit.setTag(TAG_SUBMIT);
            btnCancel.setTag(TAG_CANCEL);
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            if (builder.Color_Submit != 0) {
                btnSubmit.setTextColor(builder.Color_Submit);
            }
            if (builder.Color_Cancel != 0) {
                btnCancel.setTextColor(builder.Color_Cancel);
            }
            if (builder.Color_Title != 0) {
                tvTitle.setTextColor(builder.Color_Title);
            }
            tvTitle.setTextSize(builder.Size_Title);
            if (!TextUtils.isEmpty(titleStratDat)) {
                tvTitle.setText((Str_Title == null ? "" : Str_Title) + titleStratDat);
            }
        } else {
            builder.customListener.customLayout(LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer));
        }
        LinearLayout optionspicker = new LinearLayout(context);
        optionspicker.setBackgroundColor(builder.Color_Background_Wheel == 0 ? bgColor_default : builder.Color_Background_Wheel);
        contentContainer.addView(optionspicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelOptions = new WheelOptions<>(optionspicker, builder.linkage, builder.viewType, builder.selectListener);
        wheelOptions.setTextContentSize(builder.Size_Content);
        wheelOptions.setLabels(builder.label1, builder.label2, builder.label3);
        wheelOptions.setCyclic(builder.cyclic1, builder.cyclic2, builder.cyclic3);
        wheelOptions.setTypeface(builder.font);
        wheelOptions.setDividerColor(builder.dividerColor);
        wheelOptions.setDividerType(builder.dividerType);
        wheelOptions.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        wheelOptions.setTextColorOut(builder.textColorOut);
        wheelOptions.setTextColorCenter(builder.textColorCenter);
        wheelOptions.isCenterLabel(builder.isCenterLabel);
        setOutSideCancelable(builder.cancelable);
        if (builder.isEnableSelectListener) {
            wheelOptions.setOnSelectListener(new WheelOptions.OnSelectListener() {
                @Override
                public void onTimeSelect(String date, int last) {
                    if (tvTitle != null && titleType != 0) {
                        tvTitle.setText(Str_Title + date + last + "周");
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

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        setCurrentItems();
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        setCurrentItems();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        setCurrentItems();
    }

    private void setCurrentItems() {
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(option1, option2, option3);
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
        setCurrentItems();
    }

    /**
     * Three independent lists instead of lists nested per parent item.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelOptions.setNPicker(options1Items, options2Items, options3Items);
        setCurrentItems();
    }

    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    /**
     * Hands the current wheel positions to the listener, with the view given to show(View).
     */
    public void returnData() {
        if (optionsSelectListener != null) {
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
    }

    public static class Builder {
        private Context context;
        private OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private ViewGroup decorView;
        private int backgroundId;
        private String Str_Submit;
        private String Str_Cancel;
        private String Str_Title;
        private String titleStratDat;
        private int titleType;
        private int Color_Submit;
        private int Color_Cancel;
        private int Color_Title;
        private int Color_Background_Wheel;
        private int Color_Background_Title;
        private int Size_Submit_Cancel = 17;
        private int Size_Title = 18;
        private int Size_Content = 18;
        private boolean cyclic1;
        private boolean cyclic2;
        private boolean cyclic3;
        private boolean cancelable = true;
        private boolean linkage = true;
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
        private boolean isDialog;
        private WheelView.DividerType dividerType;
        private int[] viewType;
        private boolean[] selectListener = {false, false, false};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setSubmitText(String Str_Submit) {
            this.Str_Submit = Str_Submit;
            return this;
        }

        public Builder setCancelText(String Str_Cancel) {
            this.Str_Cancel = Str_Cancel;
            return this;
        }

        public Builder setTitleText(String Str_Title) {
            this.Str_Title = Str_Title;
            return this;
        }

        /**
         * With a title type, wheel changes rewrite the title as title + first wheel text + week.
         */
        public Builder setTitleType(int titleType) {
            this.titleType = titleType;
            return this;
        }

        /**
         * Appended to the title when the picker is built.
         */
        public Builder setTitleStratDat(String titleStratDat) {
            this.titleStratDat = titleStratDat;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setSubmitColor(int Color_Submit) {
            this.Color_Submit = Color_Submit;
            return this;
        }

        public Builder setCancelColor(int Color_Cancel) {
            this.Color_Cancel = Color_Cancel;
            return this;
        }

        public Builder setTitleBgColor(int Color_Background_Title) {
            this.Color_Background_Title = Color_Background_Title;
            return this;
        }

        public Builder setTitleColor(int Color_Title) {
            this.Color_Title = Color_Title;
            return this;
        }

        public Builder setSubCalSize(int Size_Submit_Cancel) {
            this.Size_Submit_Cancel = Size_Submit_Cancel;
            return this;
        }

        public Builder setTitleSize(int Size_Title) {
            this.Size_Title = Size_Title;
            return this;
        }

        public Builder setContentTextSize(int Size_Content) {
            this.Size_Content = Size_Content;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        /**
         * Whether wheel changes may reach the listener at all; see setselectListener.
         */
        public Builder setEnableSelectListener(boolean isEnableSelectListener) {
            this.isEnableSelectListener = isEnableSelectListener;
            return this;
        }

        /**
         * Per wheel, whether its changes reach the listener right away.
         */
        public Builder setselectListener(boolean[] selectListener) {
            this.selectListener = selectListener;
            return this;
        }

        /**
         * Layout weights of the three wheels; 0 hides a wheel.
         */
        public Builder setView(int[] viewType) {
            this.viewType = viewType;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
