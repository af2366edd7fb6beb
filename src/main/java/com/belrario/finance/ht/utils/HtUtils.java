/*
 * Copies a HouseDetailEntity into an HtHouseInfo and turns its fields into the string codes that
 * HtHouseInfo holds. changeHouseData fills location, room counts, certificate and area fields. It
 * then calls getWyxz for the present-status code and sets a two-valued flag from two ValueType
 * codes. The caller's info object is updated in place and returned, or a new one is made when null
 * is passed.
 */
package com.belrario.finance.ht.utils;

import android.text.TextUtils;

import com.belrario.finance.ht.bean.HtHouseInfo;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.ValueType;

public class HtUtils {

    private static final int HOUSEONLY = 252;
    private static final int MWWYCODE = 486;
    private static final String WCFCZ = "未出房产证";
    private static final String KZ = "空置";
    private static final String ZZ = "在租";
    private static final String ZIZHU = "自住";
    private static final String WU = "无";
    private static final String WDY = "无抵押";
    private static final String YDY = "有抵押";

    /**
     * entity must be non-null, and so must its getHouseLibraryInfo(), because both are
     * dereferenced without checks. The location fields are left untouched when getLpInfo() is
     * null.
     */
    public static HtHouseInfo changeHouseData(HtHouseInfo info, HouseDetailEntity entity) {
        if(info == null){
             info = new HtHouseInfo();
        }
        if(entity.getLpInfo() != null) {
            //小区相关信息
            info.cityId = entity.getLpInfo().getCityCode();
            info.cityName = entity.getLpInfo().getCityName();
            info.areaId = entity.getLpInfo().getAreaCode();
            info.areaName = entity.getLpInfo().getAreaName();
            info.pqId = entity.getLpInfo().getPlaceCode();
            info.pqName = entity.getLpInfo().getPlaceName();
        }
        info.lpId = entity.getLpId();
        info.lpMc = entity.getLpName();
        info.dgId = entity.getDgId();
        info.dgMc = entity.getDgName();
        info.fhId = entity.getFhId();
        info.fhMc = entity.getFhName();
        //厨房 房间 厅 卫生间 阳台
        info.cfsl = entity.getKitchen();
        info.fjsl = entity.getRoom();
        info.ktsl = entity.getHall();
        info.wssl = entity.getBathroom();
        info.ytsl = entity.getBalcony();
        //权证
        ValueType certificateStatus = entity.getCertificateStatus();
        // The certificate number is kept only when it is non-empty and the status is non-null and
        // neither the literal compared here nor WCFCZ. Otherwise yfczh becomes an empty string,
        // never null.
        if(!TextUtils.isEmpty(entity.getCertificateNo())){
            if(certificateStatus != null && !"无".equals(certificateStatus.getName()) && !WCFCZ.equals(certificateStatus.getName())){
                info.yfczh = entity.getCertificateNo();
            }else {
                info.yfczh = "";
            }
        }else {
            info.yfczh = "";
        }
        // The house number follows the same status rule, except that an empty status name also
        // clears it.
        if(!TextUtils.isEmpty(entity.getHouseLibraryInfo().getHouseNumber())){
            if(certificateStatus != null && !TextUtils.isEmpty(certificateStatus.getName()) && !"无".equals(certificateStatus.getName()) && !WCFCZ.equals(certificateStatus.getName())){
                info.fybh = entity.getHouseLibraryInfo().getHouseNumber();
            }else {
                info.fybh = "";
            }
        }else {
            info.fybh = "";
        }
        // A null area becomes an empty string; otherwise the area value's toString() is stored.
        if(entity.getBuildArea() != null){
            info.jzmj = entity.getBuildArea().toString();
        }else {
            info.jzmj = "";
        }
        if(entity.getIndoorArea() != null){
            info.floorage = entity.getIndoorArea().toString();
        }else {
            info.floorage = "";
        }
        //房源信息
        info.wyxz = getWyxz(entity);
        // sfmwwy is "1" only when isOnly equals HOUSEONLY and purchaseYear equals MWWYCODE. A
        // missing ValueType or any other value gives "2", e.g. isOnly 252 with purchaseYear null
        // gives "2".
        boolean b = (entity.getIsOnly() != null && entity.getIsOnly().getValue() == HOUSEONLY);
        boolean c = (entity.getPurchaseYear() != null && entity.getPurchaseYear().getValue() == MWWYCODE);
        if(b && c){
            //满五唯一
            info.sfmwwy = "1";
        }else {
            //非满五唯一
            info.sfmwwy = "2";
        }
        return info;
    }

    /**
     * ZZ maps to "1", and ZIZHU or KZ map to "2". A null status, an empty name or any other name
     * gives an empty string.
     */
    private static String getWyxz(HouseDetailEntity entity) {
        if(entity.getPresentStatus() != null && !TextUtils.isEmpty(entity.getPresentStatus().getName())) {
            if (ZZ.equals(entity.getPresentStatus().getName())) {
                return "1";
            } else if (ZIZHU.equals(entity.getPresentStatus().getName()) || KZ.equals(entity.getPresentStatus().getName())) {
                return "2";
            } else {
                return "";
            }
        }else {
            return "";
        }
    }
}
