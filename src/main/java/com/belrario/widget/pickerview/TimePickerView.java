package com.belrario.widget.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.widget.pickerview.lib.WheelView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.belrario.widget.pickerview.view.BasePickerView;
import com.belrario.widget.pickerview.view.WheelTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Bottom date/time picker, built only through Builder. Without a custom layout it has a cancel,
 * title and submit bar; with one, the caller wires its own buttons (returnData, dismiss) and the
 * wheels are placed below the custom layout.
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    private WheelTime wheelTime;
    private OnTimeSelectListener timeSelectListener;
    private TextView tvTitle;
    private String titleText;
    private int titleType;
    private boolean[] selectListener;
    private boolean isEnableSelectListener;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    protected TimePickerView(Builder builder) {
        super(builder.context);
        this.timeSelectListener = builder.timeSelectListener;
        this.titleText = builder.titleText;
        this.titleType = builder.titleType;
        this.selectListener = builder.selectListener;
        this.isEnableSelectListener = builder.isEnableSelectListener;
        this.decorView = builder.decorView;
        initView(builder);
    }

    private void initView(Builder builder) {
        setDialogOutSideCancelable(builder.cancelable);
        initViews(builder.backgroundId);
        init();
        initEvents();
        if (builder.customListener == null) {
            LinearLayout bar = createTopBar("取消", titleText == null ? "" : titleText, "确定", 17);
            TextView btnCancel = (TextView) bar.getChildAt(0);
            tvTitle = (TextView) bar.getChildAt(1);
            TextView btnSubmit = (TextView) bar.getChildAt(2);
            btnCancel.setTag("cancel");
            btnSubmit.setTag("submit");
            btnCancel.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
        } else {
            builder.customListener.customLayout(LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer));
        }
        LinearLayout timePicker = new LinearLayout(context);
        timePicker.setBackgroundColor(bgColor_default);
        contentContainer.addView(timePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelTime = new WheelTime(timePicker, builder.type, builder.contentSize);
        wheelTime.setRangDate(builder.startDate, builder.endDate);
        setDate(builder.date);
        wheelTime.setLabels(builder.labels[0], builder.labels[1], builder.labels[2],
                builder.labels[3], builder.labels[4], builder.labels[5]);
        wheelTime.isCenterLabel(builder.isCenterLabel);
        wheelTime.setDividerColor(builder.dividerColor);
        wheelTime.setDividerType(builder.dividerType);
        wheelTime.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        setOutSideCancelable(builder.cancelable);
        updateTitle();
        wheelTime.setOnWheelChangedListener(new WheelTime.OnWheelChangedListener() {
            @Override
            public void onWheelChanged(int wheel) {
                if (selectListener == null || wheel >= selectListener.length || !selectListener[wheel]) {
                    return;
                }
                updateTitle();
                if (isEnableSelectListener) {
                    returnData();
                }
            }
        });
    }

    /**
     * titleType 1 appends the selected day, 2 the selected month, to the title text.
     */
    private void updateTitle() {
        if (tvTitle == null || titleType == 0) {
            return;
        }
        Date date = getSelectedDate();
        String pattern = titleType == 2 ? "yyyy年MM月" : "yyyy年MM月dd日";
        tvTitle.setText((titleText == null ? "" : titleText) + (date == null ? "" : new SimpleDateFormat(pattern).format(date)));
    }

    /**
     * Moves the wheels to the given date; null means now.
     */
    public void setDate(Calendar date) {
        Calendar calendar = date == null ? Calendar.getInstance() : date;
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    private Date getSelectedDate() {
        try {
            return WheelTime.dateFormat.parse(wheelTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    /**
     * Hands the selected date to the listener, with the view given to show(View).
     */
    public void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getSelectedDate(), clickView);
        }
    }

    /**
     * Hands the given date (null to clear) to the listener instead of the selection.
     */
    public void returnData(Date date) {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(date, clickView);
        }
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
        private boolean isCenterLabel = true;
        private int dividerColor;
        private WheelView.DividerType dividerType;
        private int contentSize = 17;
        private float lineSpacingMultiplier = 1.6F;
        private ViewGroup decorView;
        private int backgroundId;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean cancelable = true;
        private boolean[] selectListener;
        private String titleText;
        private int titleType;
        private boolean isEnableSelectListener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * Which of year, month, day, hour, minute and second are shown.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String label_year, String label_month, String label_day, String label_hours, String label_mins, String label_seconds) {
            this.labels = new String[]{label_year, label_month, label_day, label_hours, label_mins, label_seconds};
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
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

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /**
         * The view group the picker is added to; null means the activity content.
         */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        /**
         * Colour of the layer behind the picker; 0 keeps the default dim.
         */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Per wheel, whether its changes refresh the title and, when enabled, reach the listener.
         */
        public Builder setselectListener(boolean[] selectListener) {
            this.selectListener = selectListener;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleType(int titleType) {
            this.titleType = titleType;
            return this;
        }

        public Builder setEnableSelectListener(boolean isEnableSelectListener) {
            this.isEnableSelectListener = isEnableSelectListener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
