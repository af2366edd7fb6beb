/*
 * Builds a MsgSettingTips record that describes adding, deleting or updating a remark on an
 * account. The record is tagged with the local worker number and the device IMEI, and both the new
 * and the old remark are stored as fastjson-serialized FcwNickName objects.
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.netease.nim.uikit.model.FcwNickName;
import com.netease.nim.uikit.model.MsgSettingTips;

public class FcwNickNameManage {

    public static  final String SESSION_FCW_REMARK = "session_accid_remark";
    public static  final String ADD = "add";
    public static  final String DELETE = "delete";
    public static  final String UPDATE = "update";


    public static MsgSettingTips getMsgTips(Context context , String accid ,String remark ,String remarkOld,String Operation,int type){
        MsgSettingTips msgSettingTips =new MsgSettingTips();
        msgSettingTips.setKey(SESSION_FCW_REMARK);
        msgSettingTips.setValue(getVaule(accid,remark));
        msgSettingTips.setEmpNo(UserPreferenceUtils.getInstance(context).getWorkerNo());
        msgSettingTips.setImei(DeviceUtil.getImeiCode(context));
        // Only UPDATE stores the previous remark in oldKey; ADD, DELETE and any other string get
        // "". A null Operation throws NullPointerException here.
        if(Operation.equals(UPDATE)){
            msgSettingTips.setOldKey(getVaule(accid,remarkOld));
        }else {
            msgSettingTips.setOldKey("");
        }
        msgSettingTips.setOperation(Operation);
        msgSettingTips.setRemark("");
        msgSettingTips.setType(type);
        return msgSettingTips;
    }

    /**
     * Serializes an FcwNickName holding the account and remark to a JSON string, which the record
     * uses as its value and old key.
     */
    private  static String getVaule(String accid , String remark){
        FcwNickName fcwNickName = new FcwNickName();
        fcwNickName.setAccid(accid);
        fcwNickName.setRemark(remark);
        return JSON.toJSONString(fcwNickName);
    }

}
