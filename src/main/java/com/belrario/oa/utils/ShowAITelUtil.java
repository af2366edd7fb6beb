/*
 * Keeps a phone contact with a fixed name in step with a list of numbers. getRowId finds the
 * contact's row id, and hasAddTel drops the numbers that the contact already holds. refshContact
 * writes numbers to the contact, or creates it through IntentUtils.addNewContactS when no row id
 * is known.
 */
package com.belrario.oa.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.prefs.AppPrefs;
import com.belrario.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowAITelUtil {

    public static final  String ASSESSMENTAI_TEL="assesmentai_tel";
    public static final  String AICONTACTNAME = "乐有家电话机器人考核";

    public  static String getRowId(Context context){
        String rowId = AppPrefs.get(context).getString(ASSESSMENTAI_TEL,"");
        // An id saved in AppPrefs under ASSESSMENTAI_TEL is used first. Only an empty saved value
        // leads to looking the contact up by name.
        return TextUtils.isEmpty(rowId)? IntentUtils.getRowId(context,AICONTACTNAME):rowId;
    }



    public static List<String> hasAddTel(Context context, List<String> tels) {
        List<String> list = new ArrayList<>();
        if (tels == null||tels.size()==0) {
            return list;
        }
        List<String> e = IntentUtils.getnumber(context,  AICONTACTNAME);
        if (e == null || e.size() == 0) {
            // When the contact has no numbers, the input list itself is returned, not a copy. The
            // matching below compares exact strings.
            return tels;
        }

        for (String scr : tels) {
            if (!e.contains(scr)) {
                list.add(scr);
            }
        }
        return list;
    }


    /**
     * 将电话写入联系人，联系人不存在时新建
     */
    public static boolean refshContact(Context context, List<String> tel) {
        String rowId = getRowId(context);
        if (TextUtils.isEmpty(rowId)) {
            return IntentUtils.addNewContactS(context,AICONTACTNAME,tel);
        }

        try {
            // Any exception from the insert is printed and turned into false, so callers only see
            // the boolean.
            IntentUtils.insertContact(context,tel,rowId);
            return true;
        }catch (Exception e ){
            e.printStackTrace();
            return false;
        }

    }
}
