/*
 * Formats house figures into display strings and builds small tag views. Number formatting goes
 * through formatInfo, which keeps up to two decimals, or formatInfos, which rounds to a whole
 * number. The price and area helpers then append one of the unit constants, and a value of exactly
 * zero is shown as "暂无" instead. setLargeListTag creates TextViews, styles each one by which
 * character its text contains, and appends them to a given LinearLayout. Apart from the constant
 * units, nothing is shared between methods.
 */
package com.belrario.oa.esf.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.StringUtils;
import com.ralravik.basicentity.esfEntity.ValueType;

public class HouseUnitUtils {

    public static final String YSF_PRICE_UNIT = "元/m²";
    public static final String ZF_PRICE_UNIT = "元/月";
    public static final String ESF_PRICE_UNIT = "万";
    public static final String ESF_AVG_PRICE_UNIT = "万/m²";
    public static final String AREA_UNIT = "m²";

    //室厅
    public static String hallRoomStr(int hall, int room, String parking, ValueType rentType) {
        // A rent type whose value is 12 switches to a parking count, with a blank parking string
        // shown as 0. Otherwise rooms come before halls, so hall 1 and room 3 gives "3室1厅", and
        // zero for both gives "暂无".
        if(rentType != null && rentType.getValue() == 12) {
            return "可停车" +(StringUtils.nullOrBlank(parking)?0:parking) + "辆";
        }else {

            if (hall == 0 && room == 0) {
                return "暂无";
            } else if (hall == 0) {
                return room + "室";
            } else if (room == 0) {
                return hall + "厅";
            } else {
                return room + "室" + hall + "厅";
            }
        }
    }

    //面积
    public static String areaStr(double area) {
        if(area == 0) {
            return "暂无";
        }else {
            return formatInfo(area) + AREA_UNIT;
        }
    }

    /**
     * Whole numbers lose their decimal part, so 89.0 gives "89". Other values are rounded to two
     * places, so 89.456 gives "89.46", with the decimal separator taken from the default locale.
     */
    public static String formatInfo(double num) {
        if(num % 1 == 0) {
            return (int) num + "";
        }else {
            return String.format("%.2f", num);
        }
    }

    /**
     * Same whole-number rule as formatInfo, but other values are rounded to no decimals, so 89.6
     * gives "90".
     */
    public static String formatInfos(double num) {
        if(num % 1 == 0) {
            return (int) num + "";
        }else {
            return String.format("%.0f", num);
        }
    }

    /**
     * type selects the unit: 1 is per square metre, 2 is ESF_PRICE_UNIT and 3 is per month. Any
     * other type, or a zero price, yields "暂无".
     */
    public static String getPrice(int type, double price) {
        if(price == 0) {
            return "暂无";
        }else {
            if(type == 1) {
                return formatInfo(price) + YSF_PRICE_UNIT;
            }else if(type == 2) {
                return formatInfo(price) + ESF_PRICE_UNIT;
            }else if(type == 3) {
                return formatInfo(price) + ZF_PRICE_UNIT;
            }else {
                return "暂无";
            }
        }
    }

    public static String getAvgPrice(double price) {
        if(price == 0) {
            return "暂无";
        }else {
            return formatInfo(price) + YSF_PRICE_UNIT;
        }
    }

    /**
     * Differs from getAvgPrice only in rounding to a whole number through formatInfos;
     * getZAvgPrice and getZAvgPrices follow the same pairing with the monthly unit.
     */
    public static String getAvgPrices(double price) {
        if(price == 0) {
            return "暂无";
        }else {
            return formatInfos(price) + YSF_PRICE_UNIT;
        }
    }

    public static String getZAvgPrice(double price) {
        if(price == 0) {
            return "暂无";
        }else {
            return formatInfo(price) + ZF_PRICE_UNIT;
        }
    }

    public static String getZAvgPrices(double price) {
        if(price == 0) {
            return "暂无";
        }else {
            return formatInfos(price) + ZF_PRICE_UNIT;
        }
    }

    /**
     * @param onFloor    当前楼层
     * @param sumOnFloor 楼层总数
     */
    public static String floorType(int onFloor, int sumOnFloor) {
        return "中层";
    }

    /**
     * 底部标签
     *
     * @param mContext
     * @param strs
     * @param llTag
     * @param originalType
     */
    public static void setLargeListTag(Context mContext, String[] strs, LinearLayout llTag, int originalType) {
        // An empty array adds nothing; the array must be non-null because its length is read
        // first.
        int length = strs.length;
        if (length <= 0) {
            return;
        }
        // Existing children of llTag are kept and new tags are appended after them; the loop stops
        // after index 2, so at most three tags are added.
        for (int j = 0; j < length; j++) {
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The right margin of 8 is passed as raw pixels, while padding is converted from dp
            // through DensityUtil; the sizes given to setTextSize are in sp.
            lp.setMargins(0, 0, 8, 0);
            tv.setLayoutParams(lp);
            tv.setPadding(DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 0));
            tv.setTextSize(10);
            tv.setText(strs[j]);
            // Checks run in order and the first matching character wins, so a text containing both
            // 租 and 勘 gets the 租 style; text matching none of them gets the grey default.
            if (strs[j].contains("租")) {
                tv.setTextColor(Color.parseColor("#4A90E2"));
                tv.setBackgroundResource(R.drawable.tag_view_type_one);
            } else if (strs[j].contains("售")) {
                tv.setTextColor(Color.parseColor("#4A90E2"));
                tv.setBackgroundResource(R.drawable.tag_view_type_one);
            } else if (strs[j].contains("勘")) {
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundResource(R.color.color_27DB3B);
            } else if (strs[j].contains("钥")) {
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundResource(R.color.color_FF7800);
            } else if (strs[j].contains("速")) {
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundResource(R.color.color_FF576A);
            } else if (strs[j].contains("代")) {
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundResource(R.color.color_68B6F7);
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.color_9B9B9B));
                tv.setBackgroundResource(R.drawable.tag_view);
            }
            llTag.addView(tv);
            if(j >= 2) {
                break;
            }
        }
    }

}
