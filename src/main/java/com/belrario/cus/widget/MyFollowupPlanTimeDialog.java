/*
 * Builds a dialog with three option wheels and cancel, confirm and remark buttons, and reports the
 * chosen indexes to a listener. The Builder collects the display settings. The private constructor
 * passes it to initDialog, which at once inflates the layout, sets up a WheelOptions over the
 * picker layout and wires the buttons. Wheel data comes afterwards through setNPicker, which also
 * applies the starting selection the Builder stored in op1 to op3. setCurrentItems moves the
 * wheels later and keeps those fields in step.
 */
package com.belrario.cus.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.pickerview.lib.WheelView;
import com.belrario.widget.pickerview.view.WheelOptions;

import java.util.List;

public class MyFollowupPlanTimeDialog<T> extends Dialog {

    /**
     * Selected indexes for the three wheels, kept so the selection can be reapplied each time
     * setNPicker loads new lists.
     */
    private int op1, op2, op3;

    /**
     * Callbacks fired by the buttons. OnConfirm and OnRemark receive the wheel indexes from
     * getCurrentItems, and the dialog is cancelled right after each call.
     */
    public interface OnFollowupDialogListener {
        void OnCancel();

        void OnConfirm(int[] options);

        void OnRemark(int[] options);
    }

    WheelOptions<T> wheelOptions;
    private TextView title, remark, confirm, cancel;
    private List<T> options1Items;
    private List<T> options2Items;
    private List<T> options3Items;
    /**
     * Picker background used when the Builder's wheel color is left at 0; 0xffffffff is opaque
     * white in ARGB.
     */
    protected int bgColor_default = 0xffffffff;

    public MyFollowupPlanTimeDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * Runs initDialog inside the constructor, so the content view and the button listeners exist
     * before build returns and before setNPicker can be called.
     */
    private MyFollowupPlanTimeDialog(Builder bulider) {
        this(bulider.context);
        initDialog(bulider);
    }

    /**
     * Defaults are: title, confirm and remark shown, cancel hidden, wheels linked, outside touches
     * not cancelling, line spacing 1.6 and no wheel selection listeners. Unset colors, size and
     * divider type keep their zero or null values and are passed to WheelOptions as such; only the
     * background color has a fallback.
     */
    public static class Builder {
        private Context context;
        private boolean isShowCancel = false;
        private boolean isShowTitle = true;
        private boolean isShowConfirm = true;
        private String titleContent = "";
        private boolean isShowRemark = true;
        private OnFollowupDialogListener onFollowupDialogListener;
        private boolean isCancelOutside = false;
        private boolean linkage = true;
        private boolean cyclic1, cyclic2, cyclic3;
        private int dividerColor, textColorOut, textColorCenter, Color_Background_Wheel, Size_Content;
        private WheelView.DividerType dividerType;
        private float lineSpacingMultiplier = 1.6F;
        private boolean isCenterLabel;
        /**
         * One flag per wheel, passed to WheelOptions together with the view types.
         */
        private boolean[] selectListener = new boolean[]{false, false, false};
        private int option1, option2, option3;
        private int[] viewType;
        private String label1, label2, label3;
        private Typeface font;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.isShowCancel = showCancel;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.isShowTitle = showTitle;
            return this;
        }

        public Builder setTitleContent(String content) {
            this.titleContent = content;
            return this;
        }

        public Builder setShowRemark(boolean showRemark) {
            this.isShowRemark = showRemark;
            return this;
        }

        public Builder setShowConfirm(boolean showConfirm) {
            this.isShowConfirm = showConfirm;
            return this;
        }

        public Builder setOnFollowupDialogListener(OnFollowupDialogListener onFollowupDialogListener) {
            this.onFollowupDialogListener = onFollowupDialogListener;
            return this;
        }

        public Builder setColor_Background_Wheel(int Color_Background_Wheel) {
            this.Color_Background_Wheel = Color_Background_Wheel;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setViewType(int[] viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder setSelectListener(boolean[] selectListener) {
            this.selectListener = selectListener;
            return this;
        }

        public Builder setSize_Content(int size_Content) {
            this.Size_Content = size_Content;
            return this;
        }

        public Builder setLabel(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public Builder setFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setSelectOption(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }
        /**
         * Each call creates a new dialog from the current settings, so the same Builder can
         * produce several dialogs.
         */
        public MyFollowupPlanTimeDialog build() {
            return new MyFollowupPlanTimeDialog(this);
        }
    }

    private void initDialog(final Builder bulider) {
        setContentView(R.layout.dialog_followup_plan_time);
        setCanceledOnTouchOutside(bulider.isCancelOutside);
        cancel = (TextView) findViewById(R.id.cancel);
        title = (TextView) findViewById(R.id.title);
        confirm = (TextView) findViewById(R.id.confirm);
        remark = (TextView) findViewById(R.id.remark);
        // The picker container uses the common library's resource id, not this module's R.
        LinearLayout optionspicker = (LinearLayout) findViewById(com.belrario.common.R.id.optionspicker);
        // A wheel color of 0 counts as unset. Leaving the setter uncalled gives the white default;
        // any nonzero ARGB value is used as given.
        optionspicker.setBackgroundColor(bulider.Color_Background_Wheel == 0 ? bgColor_default : bulider.Color_Background_Wheel);

        wheelOptions = new WheelOptions<T>(optionspicker, bulider.linkage, bulider.viewType, bulider.selectListener);
        wheelOptions.setTextContentSize(bulider.Size_Content);
        wheelOptions.setLabels(bulider.label1, bulider.label2, bulider.label3);
        wheelOptions.setCyclic(bulider.cyclic1, bulider.cyclic2, bulider.cyclic3);
        wheelOptions.setTypeface(bulider.font);
        wheelOptions.setDividerColor(bulider.dividerColor);
        wheelOptions.setDividerType(bulider.dividerType);
        wheelOptions.setLineSpacingMultiplier(bulider.lineSpacingMultiplier);
        wheelOptions.setTextColorOut(bulider.textColorOut);
        wheelOptions.setTextColorCenter(bulider.textColorCenter);
        wheelOptions.isCenterLabel(bulider.isCenterLabel);

        // Stored rather than applied here, because the wheels have no items until setNPicker runs.
        op1 = bulider.option1;
        op2 = bulider.option2;
        op3 = bulider.option3;

        if (bulider.isShowCancel) {
            cancel.setVisibility(View.VISIBLE);
            // The cancel handler is attached only when a listener exists. Without a listener the
            // visible cancel text does nothing on tap.
            if (bulider.onFollowupDialogListener != null) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        bulider.onFollowupDialogListener.OnCancel();
                        cancel();
                    }
                });
            }
        } else {
            cancel.setVisibility(View.GONE);
        }
        if (bulider.isShowTitle) {
            title.setVisibility(View.VISIBLE);
            title.setText(bulider.titleContent);
        } else {
            title.setVisibility(View.GONE);
        }
        if (bulider.isShowConfirm) {
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The listener is checked at tap time. With no listener the tap is logged but
                    // the dialog stays open; the remark button behaves the same way.
                    if (bulider.onFollowupDialogListener != null) {
                        bulider.onFollowupDialogListener.OnConfirm(wheelOptions.getCurrentItems());
                        cancel();
                    }
                }
            });
        } else {
            confirm.setVisibility(View.GONE);
        }
        if (bulider.isShowRemark) {
            remark.setVisibility(View.VISIBLE);
            remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (bulider.onFollowupDialogListener != null) {
                        bulider.onFollowupDialogListener.OnRemark(wheelOptions.getCurrentItems());
                        cancel();
                    }
                }
            });
        } else {
            remark.setVisibility(View.GONE);
        }
    }

    /**
     * Call this after build. It hands the lists to the wheels and then reapplies op1 to op3, so
     * the Builder's starting selection shows only once data is loaded.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelOptions.setNPicker(options1Items, options2Items, options3Items);
        wheelOptions.setCurrentItems(op1, op2, op3);
    }

    /**
     * Also updates the stored indexes, so a later setNPicker keeps this selection instead of the
     * Builder's.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        op1 = option1;
        op2 = option2;
        op3 = option3;
        wheelOptions.setCurrentItems(option1, option2, option3);
    }
}
