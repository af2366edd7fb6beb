/*
 * Copies a house detail record into an EHouseInfo for the e-contract form, creating the target
 * when none is given. Names and ids are copied directly. Descriptive values such as certificate
 * status, property right, present status and property type are turned into numeric string codes by
 * private helpers. Absent source values usually become "", though a few fields keep their earlier
 * value.
 */
package com.belrario.finance.e_contract.utils;

import android.text.TextUtils;

import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.utils.DateUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.ValueType;

public class EcontractUtils {
    /**
     * These constants are compared with ValueType display names, so they must match the names
     * returned in the house data exactly.
     */
    private static final String W = "无";
    private static final String WCFCZ = "未出房产证";

    private static final String WDY = "无抵押";
    private static final String YDY = "有抵押";
    private static final String ZZ = "在租";
    private static final String ZIZHU = "自住";
    private static final String SPLIT = "-";
    private static final String KZ = "空置";

    public static EHouseInfo changeHouseData(EHouseInfo info, HouseDetailEntity data) {
        // When info is non-null it is mutated in place and the same object is returned. data is
        // dereferenced throughout and must not be null.
        if (info == null) {
            info = new EHouseInfo();
        }
        if (data.getLpInfo() != null) {
            info.cityId = data.getLpInfo().getCityCode();
            info.cityName = data.getLpInfo().getCityName();
            info.areaId = data.getLpInfo().getAreaCode();
            info.areaName = data.getLpInfo().getAreaName();
            info.pqId = data.getLpInfo().getPlaceCode();
            info.pqName = data.getLpInfo().getPlaceName();
            info.wyCompany = data.getLpInfo().getManagerCompany();
            // For a range such as "2.5-3.8", the lower bound "2.5" is kept; otherwise the unit is
            // stripped, so "3.0元/㎡" gives "3.0". An empty fee leaves wyMoney unchanged.
            if (!TextUtils.isEmpty(data.getLpInfo().getManagerFee())) {
                if (data.getLpInfo().getManagerFee().contains(SPLIT)) {
                    info.wyMoney = data.getLpInfo().getManagerFee().split(SPLIT)[0];
                } else {
                    info.wyMoney = data.getLpInfo().getManagerFee().replaceAll("元/㎡", "");
                }
            }

        }
        info.lpId = data.getLpId();
        info.lpMc = data.getLpName();

        info.dgId = data.getDgId();
        info.dgMc = data.getDgName();

        info.fhId = data.getFhId();
        info.fhMc = data.getFhName();

        info.cfsl = data.getKitchen();
        info.fjsl = data.getRoom();
        info.ktsl = data.getHall();
        info.wssl = data.getBathroom();
        info.ytsl = data.getBalcony();

        // The floor is set only when both numbers exist, for example 5 and 30 giving "5/30".
        // Otherwise any earlier value stays.
        if (data.getCurrentFloor() != null && data.getTotalFloor() != null) {
            info.floor = data.getCurrentFloor() + "/" + data.getTotalFloor();
        }

        if (data.getOrientation() != null) {
            info.cx = data.getOrientation().getName();
        }

        ValueType valueType = data.getCertificateStatus();
        // The certificate number is kept only when the status names an actual certificate. A null
        // status, 无 or 未出房产证 blanks it, as does a missing number.
        if (!TextUtils.isEmpty(data.getCertificateNo())) {
            if (valueType == null || W.equals(valueType.getName()) || WCFCZ.equals(valueType.getName())) {
                info.yfczh = "";
            } else {
                info.yfczh = data.getCertificateNo();
            }
        } else {
            info.yfczh = "";
        }

        info.czzt = getCzzt(data);
        info.fycxw = getFycxw(data);
        info.fybh = getFybh(data);
        info.wyyt = getWyyt(data);

        // Areas are written with toString, and a null area becomes "" rather than "null".
        if (data.getBuildArea() != null) {
            info.jzmj = data.getBuildArea().toString();
        } else {
            info.jzmj = "";
        }

        if (data.getIndoorArea() != null) {
            info.tnmj = data.getIndoorArea().toString();
        } else {
            info.tnmj = "";
        }

        // A completion time of 0 is treated as unknown; any other value is formatted as
        // yyyy-MM-dd.
        if (data.getCompletionDate() != 0) {
            info.jgDate = DateUtil.transferLongToDate("yyyy-MM-dd", data.getCompletionDate());
        } else {
            info.jgDate = "";
        }

        info.cqzk = getCqzk(data);

        info.wyxz = getWyxz(data);
        return info;
    }

    /**
     * Follows the same status rule as the certificate number, and additionally blanks the value
     * when the status name is empty.
     */
    private static String getFybh(HouseDetailEntity data) {
        ValueType valueType = data.getCertificateStatus();
        if (!TextUtils.isEmpty(data.getHouseLibraryInfo().getHouseNumber())) {
            if (valueType == null || TextUtils.isEmpty(valueType.getName()) || W.equals(valueType.getName()) || WCFCZ.equals(valueType.getName())) {
                return "";
            } else {
                return data.getHouseLibraryInfo().getHouseNumber();
            }
        } else {
            return "";
        }
    }

    /**
     * isLock equal to 1 means locked; any other value counts as available. A missing record gives
     * "".
     */
    private static String getFycxw(HouseDetailEntity data) {
        if (data.getXw() != null) {
            if (data.getXw().getIsLock() == 1) {
                return "学位锁定";
            } else {
                return "学位可用";
            }
        } else {
            return "";
        }
    }

    /**
     * 有抵押 maps to "2" and 无抵押 to "1"; any other name, or no value, gives "".
     */
    private static String getCqzk(HouseDetailEntity data) {
        ValueType valueType = data.getPropertyRight();
        if (valueType != null) {
            if (YDY.equals(valueType.getName())) {
                return "2";
            } else if (WDY.equals(valueType.getName())) {
                return "1";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    private static String getWyxz(HouseDetailEntity data) {
        // 在租 -> 1；自住、空置 -> 2；其他为空
        if (data.getPresentStatus() != null && !TextUtils.isEmpty(data.getPresentStatus().getName())) {
            if (ZZ.equals(data.getPresentStatus().getName())) {
                return "1";
            } else if (ZIZHU.equals(data.getPresentStatus().getName()) || KZ.equals(data.getPresentStatus().getName())) {
                return "2";
            } else {
                return "";
            }
        } else {
            return "";
        }

    }

    /**
     * The codes are not contiguous: 住宅 is "1" while the others run from "7" to "12". An unlisted
     * type or an empty name gives "".
     */
    private static String getWyyt(HouseDetailEntity data) {
        if (data.getPropertyType() != null && !TextUtils.isEmpty(data.getPropertyType().getName())) {
            switch (data.getPropertyType().getName()) {
                case "住宅":
                    return "1";
                case "写字楼":
                    return "7";
                case "商铺":
                    return "8";
                case "工业":
                    return "9";
                case "教育":
                    return "10";
                case "医疗":
                    return "11";
                case "车位":
                    return "12";

                default:
                    return "";
            }

        } else {
            return "";

        }

    }

    /**
     * The five certificate statuses map to "0" through "4". Any other name falls out of the switch
     * to "".
     */
    private static String getCzzt(HouseDetailEntity data) {
        ValueType valueType = data.getCertificateStatus();
        if (valueType != null) {
            switch (valueType.getName()) {
                case "无":
                    return "0";
                case "抵押方保管":
                    return "1";
                case "业主保管":
                    return "2";
                case "未出房产证":
                    return "3";
                case "查封":
                    return "4";

            }

        }

        return "";

    }
}
