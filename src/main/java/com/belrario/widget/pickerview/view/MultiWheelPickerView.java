package com.belrario.widget.pickerview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.widget.pickerview.adapter.ArrayWheelAdapter;
import com.belrario.widget.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of independent wheels, one per list given to setWheels (a null list adds no
 * wheel). Submit reports the positions of all wheelCount wheels; missing wheels report 0.
 */
public abstract class MultiWheelPickerView extends BasePickerView implements View.OnClickListener {

    private final int wheelCount;
    private final List<WheelView> wheels = new ArrayList<>();
    private final LinearLayout wheelLayout;
    private final BaseBuilder builder;
    private boolean isDialog;

    protected MultiWheelPickerView(BaseBuilder builder, int wheelCount) {
        super(builder.context);
        this.builder = builder;
        this.wheelCount = wheelCount;
        this.isDialog = builder.isDialog;
        setDialogOutSideCancelable(builder.cancelable);
        initViews(0);
        init();
        initEvents();
        LinearLayout bar = createTopBar(TextUtils.isEmpty(builder.strCancel) ? "取消" : builder.strCancel, "",
                TextUtils.isEmpty(builder.strSubmit) ? "确定" : builder.strSubmit, builder.sizeSubmitCancel);
        if (builder.colorBackgroundTitle != 0) {
            bar.setBackgroundColor(builder.colorBackgroundTitle);
        }
        TextView btnCancel = (TextView) bar.getChildAt(0);
        TextView btnSubmit = (TextView) bar.getChildAt(2);
        if (builder.colorCancel != 0) {
            btnCancel.setTextColor(builder.colorCancel);
        }
        if (builder.colorSubmit != 0) {
            btnSubmit.setTextColor(builder.colorSubmit);
        }
        btnCancel.setTag("cancel");
        btnSubmit.setTag("submit");
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        wheelLayout = new LinearLayout(context);
        wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelLayout.setBackgroundColor(bgColor_default);
        contentContainer.addView(wheelLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOutSideCancelable(builder.cancelable);
    }

    @Override
    public boolean isDialog() {
        return isDialog;
    }

    protected void setWheels(List<?>... lists) {
        wheelLayout.removeAllViews();
        wheels.clear();
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] == null) {
                wheels.add(null);
                continue;
            }
            WheelView wheelView = new WheelView(context);
            wheelView.setAdapter(new ArrayWheelAdapter<>(lists[i]));
            wheelView.setCyclic(builder.cyclic);
            wheelView.setTextSize(builder.sizeContent);
            wheelView.isCenterLabel(builder.isCenterLabel);
            wheelView.setTextColorCenter(builder.textColorCenter);
            wheelView.setTextColorOut(builder.textColorOut);
            wheelView.setDividerColor(builder.dividerColor);
            wheelView.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            if (builder.options != null && i < builder.options.length) {
                wheelView.setCurrentItem(builder.options[i]);
            }
            wheelLayout.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels.add(wheelView);
        }
    }

    public int[] getCurrentItems() {
        int[] items = new int[wheelCount];
        for (int i = 0; i < wheelCount && i < wheels.size(); i++) {
            WheelView wheelView = wheels.get(i);
            items[i] = wheelView == null ? 0 : wheelView.getCurrentItem();
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag())) {
            onSubmit(getCurrentItems());
        }
        dismiss();
    }

    protected abstract void onSubmit(int[] options);

    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        private Context context;
        private String strSubmit;
        private String strCancel;
        private int sizeSubmitCancel = 17;
        private int colorSubmit;
        private int colorCancel;
        private int colorBackgroundTitle;
        private int sizeContent = 18;
        private int textColorCenter;
        private int textColorOut;
        private boolean isCenterLabel = true;
        private boolean cyclic;
        private int[] options;
        private boolean cancelable = true;
        private float lineSpacingMultiplier = 1.6F;
        private int dividerColor;
        private boolean isDialog;

        protected BaseBuilder(Context context) {
            this.context = context;
        }

        public B setStr_Submit(String strSubmit) {
            this.strSubmit = strSubmit;
            return (B) this;
        }

        public B setStr_Cancel(String strCancel) {
            this.strCancel = strCancel;
            return (B) this;
        }

        public B setSize_Submit_Cancel(int sizeSubmitCancel) {
            this.sizeSubmitCancel = sizeSubmitCancel;
            return (B) this;
        }

        public B setColor_Submit(int colorSubmit) {
            this.colorSubmit = colorSubmit;
            return (B) this;
        }

        public B setColor_Cancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return (B) this;
        }

        public B setColor_Background_Title(int colorBackgroundTitle) {
            this.colorBackgroundTitle = colorBackgroundTitle;
            return (B) this;
        }

        public B setSize_Content(int sizeContent) {
            this.sizeContent = sizeContent;
            return (B) this;
        }

        public B setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return (B) this;
        }

        public B setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return (B) this;
        }

        /**
         * The wheels of these pickers are always independent, so the flag changes nothing.
         */
        public B setLinkage(boolean linkage) {
            return (B) this;
        }

        public B setCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return (B) this;
        }

        public B setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return (B) this;
        }

        /**
         * Initial position of each wheel, in wheel order.
         */
        public B setOption(int... options) {
            this.options = options;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return (B) this;
        }

        public B setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return (B) this;
        }

        public B setDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return (B) this;
        }
    }
}
