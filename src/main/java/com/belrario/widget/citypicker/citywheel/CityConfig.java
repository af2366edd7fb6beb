package com.belrario.widget.citypicker.citywheel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * Look and initial selection of the city picker, built through Builder.
 */
public class CityConfig {

    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private String title;
    private int titleTextSize;
    private int titleTextColor;
    private int titleBackgroundColor;
    private String confirmText;
    private int confirmTextSize;
    private int confirmTextColor;
    private String cancelText;
    private int cancelTextSize;
    private int cancelTextColor;
    private WheelType wheelType;
    private boolean showBackground;
    private int visibleItems;
    private String defaultProvinceName;
    private String defaultCityName;
    private String defaultDistrict;
    private boolean isProvinceCyclic;
    private boolean isCityCyclic;
    private boolean isDistrictCyclic;
    private int customItemLayout;
    private int customItemTextViewId;

    private CityConfig(Builder builder) {
        this.title = builder.title;
        this.titleTextSize = builder.titleTextSize;
        this.titleTextColor = builder.titleTextColor;
        this.titleBackgroundColor = builder.titleBackgroundColor;
        this.confirmText = builder.confirmText;
        this.confirmTextSize = builder.confirmTextSize;
        this.confirmTextColor = builder.confirmTextColor;
        this.cancelText = builder.cancelText;
        this.cancelTextSize = builder.cancelTextSize;
        this.cancelTextColor = builder.cancelTextColor;
        this.wheelType = builder.wheelType;
        this.showBackground = builder.showBackground;
        this.visibleItems = builder.visibleItems;
        this.defaultProvinceName = builder.defaultProvinceName;
        this.defaultCityName = builder.defaultCityName;
        this.defaultDistrict = builder.defaultDistrict;
        this.isProvinceCyclic = builder.isProvinceCyclic;
        this.isCityCyclic = builder.isCityCyclic;
        this.isDistrictCyclic = builder.isDistrictCyclic;
        this.customItemLayout = builder.customItemLayout;
        this.customItemTextViewId = builder.customItemTextViewId;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public int getConfirmTextSize() {
        return confirmTextSize;
    }

    public int getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getCancelText() {
        return cancelText;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    public int getCancelTextColor() {
        return cancelTextColor;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public boolean isProvinceCyclic() {
        return isProvinceCyclic;
    }

    public boolean isCityCyclic() {
        return isCityCyclic;
    }

    public boolean isDistrictCyclic() {
        return isDistrictCyclic;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public static class Builder {
        private String title = "";
        private int titleTextSize = 18;
        private int titleTextColor = 0xFF585858;
        private int titleBackgroundColor = 0xFFF7F7F7;
        private String confirmText = "确定";
        private int confirmTextSize = 16;
        private int confirmTextColor = 0xFF0000FF;
        private String cancelText = "取消";
        private int cancelTextSize = 16;
        private int cancelTextColor = 0xFF000000;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true;
        private int visibleItems = 5;
        private String defaultProvinceName;
        private String defaultCityName;
        private String defaultDistrict;
        private boolean isProvinceCyclic;
        private boolean isCityCyclic;
        private boolean isDistrictCyclic;
        private int customItemLayout;
        private int customItemTextViewId;

        public Builder(Context context) {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = parse(color, titleTextColor);
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = parse(color, titleBackgroundColor);
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = parse(color, confirmTextColor);
            return this;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder confirmTextSize(int confirmTextSize) {
            this.confirmTextSize = confirmTextSize;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = parse(color, cancelTextColor);
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder cancelTextSize(int cancelTextSize) {
            this.cancelTextSize = cancelTextSize;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        /**
         * Whether the screen behind the picker is dimmed.
         */
        public Builder showBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        /**
         * Province shown first, matched by value.
         */
        public Builder province(String province) {
            this.defaultProvinceName = province;
            return this;
        }

        public Builder city(String city) {
            this.defaultCityName = city;
            return this;
        }

        public Builder district(String district) {
            this.defaultDistrict = district;
            return this;
        }

        public Builder provinceCyclic(boolean isProvinceCyclic) {
            this.isProvinceCyclic = isProvinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean isCityCyclic) {
            this.isCityCyclic = isCityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean isDistrictCyclic) {
            this.isDistrictCyclic = isDistrictCyclic;
            return this;
        }

        /**
         * Item layout of the wheels; its text goes into setCustomItemTextViewId's view.
         */
        public Builder setCustomItemLayout(int customItemLayout) {
            this.customItemLayout = customItemLayout;
            return this;
        }

        public Builder setCustomItemTextViewId(int customItemTextViewId) {
            this.customItemTextViewId = customItemTextViewId;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }

        private static int parse(String color, int fallback) {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        }
    }
}
