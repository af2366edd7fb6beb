package com.belrario.widget.pickerview;

import android.content.Context;

import com.belrario.widget.pickerview.view.MultiWheelPickerView;

import java.util.List;

/**
 * Up to five independent wheels (e.g. rooms, halls, baths, kitchens, balconies); a null list
 * leaves its wheel out. Submit always reports five positions.
 */
public class HouseTypePickerView extends MultiWheelPickerView {

    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int[] options);
    }

    private HouseTypePickerView(Builder builder) {
        super(builder, 5);
        this.optionsSelectListener = builder.optionsSelectListener;
    }

    public void setNPicker(List<String> options1Items, List<String> options2Items, List<String> options3Items,
                           List<String> options4Items, List<String> options5Items) {
        setWheels(options1Items, options2Items, options3Items, options4Items, options5Items);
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

        public HouseTypePickerView build() {
            return new HouseTypePickerView(this);
        }
    }
}
