package com.belrario.cus.widget;

import android.content.Context;
import android.view.View;

import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

/**
 * 区号选择器：与 OptionsPickerView 相同，另可随时读取各轮当前的位置（自定义布局的确定按钮要用）
 */
public class CusOptionsPickerView<T> extends OptionsPickerView<T> {

    private final CurrentItemsListener currentItemsListener;

    public CusOptionsPickerView(Builder builder) {
        super(builder);
        this.currentItemsListener = builder.currentItemsListener;
    }

    /**
     * 三个轮子当前的下标
     */
    public int[] getCurrentItems() {
        currentItemsListener.capturing = true;
        try {
            returnData();
        } finally {
            currentItemsListener.capturing = false;
        }
        return currentItemsListener.current;
    }

    /**
     * 记下每次回报的位置；只为读取位置而回报时不转给调用方的监听
     */
    private static class CurrentItemsListener implements OnOptionsSelectListener {
        private final OnOptionsSelectListener target;
        private boolean capturing;
        private int[] current = new int[3];

        CurrentItemsListener(OnOptionsSelectListener target) {
            this.target = target;
        }

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            current = new int[]{options1, option2, options3};
            if (!capturing && target != null) {
                target.onOptionsSelect(options1, option2, options3, v);
            }
        }
    }

    public static class Builder extends OptionsPickerView.Builder {

        private final CurrentItemsListener currentItemsListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this(context, new CurrentItemsListener(listener));
        }

        private Builder(Context context, CurrentItemsListener currentItemsListener) {
            super(context, currentItemsListener);
            this.currentItemsListener = currentItemsListener;
        }

        @Override
        public Builder setTitleText(String titleText) {
            super.setTitleText(titleText);
            return this;
        }

        @Override
        public Builder isDialog(boolean isDialog) {
            super.isDialog(isDialog);
            return this;
        }

        @Override
        public Builder setTitleBgColor(int color) {
            super.setTitleBgColor(color);
            return this;
        }

        @Override
        public Builder setContentTextSize(int size) {
            super.setContentTextSize(size);
            return this;
        }

        @Override
        public Builder setOutSideCancelable(boolean cancelable) {
            super.setOutSideCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setLayoutRes(int res, CustomListener listener) {
            super.setLayoutRes(res, listener);
            return this;
        }

        @Override
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            super.setLineSpacingMultiplier(lineSpacingMultiplier);
            return this;
        }

        @Override
        public Builder setDividerColor(int dividerColor) {
            super.setDividerColor(dividerColor);
            return this;
        }

        @Override
        public Builder setTextColorCenter(int textColorCenter) {
            super.setTextColorCenter(textColorCenter);
            return this;
        }

        @Override
        public Builder setTextColorOut(int textColorOut) {
            super.setTextColorOut(textColorOut);
            return this;
        }

        @Override
        public Builder isCenterLabel(boolean isCenterLabel) {
            super.isCenterLabel(isCenterLabel);
            return this;
        }

        @Override
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            super.setCyclic(cyclic1, cyclic2, cyclic3);
            return this;
        }

        @Override
        public Builder setSelectOptions(int option1, int option2) {
            super.setSelectOptions(option1, option2);
            return this;
        }

        @Override
        public Builder setEnableSelectListener(boolean isEnableSelectListener) {
            super.setEnableSelectListener(isEnableSelectListener);
            return this;
        }

        @Override
        public CusOptionsPickerView build() {
            return new CusOptionsPickerView(this);
        }
    }
}
