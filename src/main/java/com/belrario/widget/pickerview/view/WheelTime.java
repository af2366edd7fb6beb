package com.belrario.widget.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.belrario.widget.pickerview.adapter.NumericWheelAdapter;
import com.belrario.widget.pickerview.lib.WheelView;
import com.belrario.widget.pickerview.listener.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Year, month, day, hour, minute and second wheels in the given LinearLayout. type[i] tells
 * whether wheel i is shown. The year, month and day wheels keep to the range set by setRangDate.
 */
public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    public interface OnWheelChangedListener {
        void onWheelChanged(int wheel);
    }

    private final WheelView[] wheels = new WheelView[6];
    private final int[] minValues = new int[6];
    private final boolean[] type;
    private OnWheelChangedListener onWheelChangedListener;

    private int startYear = DEFAULT_START_YEAR;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = DEFAULT_END_YEAR;
    private int endMonth = 12;
    private int endDay = 31;

    public WheelTime(LinearLayout view, boolean[] type, int textSize) {
        this.type = type != null && type.length == 6 ? type : new boolean[]{true, true, true, true, true, true};
        view.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            final int wheel = i;
            WheelView wheelView = new WheelView(view.getContext());
            wheelView.setTextSize(textSize);
            view.addView(wheelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, wheel == 0 ? 1.2f : 1f));
            wheelView.setVisibility(this.type[i] ? View.VISIBLE : View.GONE);
            wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (wheel == 0) {
                        updateMonths();
                    } else if (wheel == 1) {
                        updateDays();
                    }
                    if (onWheelChangedListener != null) {
                        onWheelChangedListener.onWheelChanged(wheel);
                    }
                }
            });
            wheels[i] = wheelView;
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener onWheelChangedListener) {
        this.onWheelChangedListener = onWheelChangedListener;
    }

    /**
     * @param startDate null keeps the default start of 1900-01-01
     * @param endDate   null keeps the default end of 2100-12-31
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * @param month 0-based, as in Calendar
     */
    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        long value = year * 10000L + (month + 1) * 100L + day;
        long start = startYear * 10000L + startMonth * 100L + startDay;
        long end = endYear * 10000L + endMonth * 100L + endDay;
        if (value < start) {
            year = startYear;
            month = startMonth - 1;
            day = startDay;
        } else if (value > end) {
            year = endYear;
            month = endMonth - 1;
            day = endDay;
        }
        setRange(0, startYear, endYear, year);
        updateMonths(month + 1, day);
        setRange(3, 0, 23, hour);
        setRange(4, 0, 59, minute);
        setRange(5, 0, 59, second);
    }

    private void setRange(int wheel, int min, int max, int value) {
        minValues[wheel] = min;
        wheels[wheel].setAdapter(new NumericWheelAdapter(min, max));
        wheels[wheel].setCurrentItem(Math.max(min, Math.min(max, value)) - min);
    }

    private int getValue(int wheel) {
        return minValues[wheel] + wheels[wheel].getCurrentItem();
    }

    private void updateMonths() {
        updateMonths(getValue(1), getValue(2));
    }

    private void updateMonths(int month, int day) {
        int year = getValue(0);
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        setRange(1, min, max, month);
        updateDays(day);
    }

    private void updateDays() {
        updateDays(getValue(2));
    }

    private void updateDays(int day) {
        int year = getValue(0);
        int month = getValue(1);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = 1;
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == startYear && month == startMonth) {
            min = Math.min(startDay, max);
        }
        if (year == endYear && month == endMonth) {
            max = Math.min(endDay, max);
        }
        setRange(2, min, max, day);
    }

    public void setLabels(String label_year, String label_month, String label_day, String label_hours, String label_mins, String label_seconds) {
        String[] labels = {label_year, label_month, label_day, label_hours, label_mins, label_seconds};
        for (int i = 0; i < 6; i++) {
            wheels[i].setLabel(labels[i]);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void isCenterLabel(Boolean isCenterLabel) {
        for (WheelView wheel : wheels) {
            wheel.isCenterLabel(isCenterLabel);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(textColorCenter);
        }
    }

    /**
     * The selection as "yyyy-MM-dd HH:mm:ss", readable with dateFormat. Hidden wheels keep the
     * values they were set to.
     */
    public String getTime() {
        return getValue(0) + "-" + getValue(1) + "-" + getValue(2) + " "
                + getValue(3) + ":" + getValue(4) + ":" + getValue(5);
    }
}
