/*
 * Formats house layout counts and areas into display strings, using a placeholder label when
 * values are zero, and trims trailing zeros from decimal text.
 */
package com.belrario.esf.utils;

public class HouseUnitUtils {
    final static public String AREA_UNIT = "m²";

    public static String hallRoomStr(int hall, int room) {
        String hallOutStr = "暂无";
        // A zero count drops that part of the label: hall 2 and room 0 give "2厅", while hall 1 and
        // room 3 give "3室1厅".
        if (hall == 0 && room == 0) {
            hallOutStr = "暂无";
        } else if (hall == 0) {
            hallOutStr = room + "室";
        } else if (room == 0) {
            hallOutStr = hall + "厅";
        } else {
            hallOutStr = room + "室" + hall + "厅";
        }
        return hallOutStr;
    }

    public static String areaStr(double area) {
        if (area == 0) {
            return "暂无";
        }
        return formatInfo(area) + AREA_UNIT;
    }

    public static String formatInfo(double info) {
        // Whole numbers print without decimals, so 120.0 gives "120". Other values round to two
        // places, so 88.456 gives "88.46".
        if (info % 1 == 0) {
            return (int) info + "";
        } else if (info % 1 == 0) {
            return String.format("%.1f", info);
        } else {
            return String.format("%.2f", info);
        }
    }

    /**
     * (1)若存在小数点,去掉末位的0.用replaceAll("0+?$", "")
     * 如：1400.00 ---> 1400.
     * 14.00 --->14.
     * 14.0100 --->14.01
     * <p>
     * (2)去掉末位是.的.用replaceAll("[.]$", "")
     * 如：1400. ---> 1400
     * <p>
     * 空字符串返回null.
     */
    public static String rvZeroAndDot(String s) {
        if (s.isEmpty()) {
            return null;
        }
        // Only text with a dot after its first character is trimmed, so plain integers such as
        // "1400" keep their zeros.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


}
