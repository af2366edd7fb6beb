package com.belrario.widget.pickerview;

import android.content.Context;

import java.util.Calendar;

/**
 * Date/time picker of the schedule screens; it behaves as TimePickerView.
 */
public class TimePickerNewTypeView extends TimePickerView {

    public interface OnTimeSelectListener extends TimePickerView.OnTimeSelectListener {
    }

    private TimePickerNewTypeView(Builder builder) {
        super(builder);
    }

    public static class Builder extends TimePickerView.Builder {

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context, listener);
        }

        @Override
        public Builder setType(boolean[] type) {
            super.setType(type);
            return this;
        }

        @Override
        public Builder setLabel(String label_year, String label_month, String label_day, String label_hours, String label_mins, String label_seconds) {
            super.setLabel(label_year, label_month, label_day, label_hours, label_mins, label_seconds);
            return this;
        }

        @Override
        public Builder isCenterLabel(boolean isCenterLabel) {
            super.isCenterLabel(isCenterLabel);
            return this;
        }

        @Override
        public Builder setDividerColor(int dividerColor) {
            super.setDividerColor(dividerColor);
            return this;
        }

        @Override
        public Builder setContentSize(int contentSize) {
            super.setContentSize(contentSize);
            return this;
        }

        @Override
        public Builder setTitleText(String titleText) {
            super.setTitleText(titleText);
            return this;
        }

        @Override
        public Builder setDate(Calendar date) {
            super.setDate(date);
            return this;
        }

        @Override
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            super.setLineSpacingMultiplier(lineSpacingMultiplier);
            return this;
        }

        @Override
        public Builder setBackgroundId(int backgroundId) {
            super.setBackgroundId(backgroundId);
            return this;
        }

        @Override
        public TimePickerNewTypeView build() {
            return new TimePickerNewTypeView(this);
        }
    }
}
