package com.belrario.widget.pickerview.view;

import android.content.Context;

import java.util.List;

/**
 * Two independent wheels, e.g. a start and an end year. Submit reports both positions.
 */
public class YearsPickerView extends MultiWheelPickerView {

    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int[] options);
    }

    private YearsPickerView(Builder builder) {
        super(builder, 2);
        this.optionsSelectListener = builder.optionsSelectListener;
    }

    public void setNPicker(List<String> options1Items, List<String> options2Items) {
        setWheels(options1Items, options2Items);
    }

    @Override
    protected void onSubmit(int[] options) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(options);
        }
    }

    public static class Builder extends MultiWheelPickerView.BaseBuilder<Builder> {
        private OnOptionsSelectListener optionsSelectListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.optionsSelectListener = listener;
        }

        public YearsPickerView build() {
            return new YearsPickerView(this);
        }
    }
}
