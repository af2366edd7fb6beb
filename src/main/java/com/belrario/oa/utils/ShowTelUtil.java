/*
 * Syncs a list of phone numbers into one contact with a fixed name. The row id comes from AppPrefs
 * or, failing that, a lookup by name. hasAddTel keeps only the numbers the contact lacks, and
 * refshContact inserts them or creates the contact with IntentUtils.addNewContact.
 */
package com.belrario.oa.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.prefs.AppPrefs;
import com.belrario.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowTelUtil {

    public static final  String FCWJINXIAN_TEL="fcwjinxian_tel";
    public static final  String CONTACTNAME = "乐有家进线";

    public  static String getRowId(Context context){
        String rowId = AppPrefs.get(context).getString(FCWJINXIAN_TEL,"");
        // The id saved under FCWJINXIAN_TEL takes priority; an empty saved value falls back to the
        // lookup by name.
        return TextUtils.isEmpty(rowId)? IntentUtils.getRowId(context,CONTACTNAME):rowId;
    }



    public static List<String> hasAddTel(Context context, List<String> tels) {
        List<String> list = new ArrayList<>();
        if (tels == null||tels.size()==0) {
            return list;
        }
        List<String> e = IntentUtils.getnumber(context,  CONTACTNAME);
        if (e == null || e.size() == 0) {
            // When no existing numbers are found, the same tels list is returned as is. Otherwise
            // duplicates are removed by exact string match.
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
            return IntentUtils.addNewContact(context,CONTACTNAME,tel);
        }

        try {
            // A failed insert is printed and reported as false instead of being thrown.
            IntentUtils.insertContact(context,tel,rowId);
            return true;
        }catch (Exception e ){
            e.printStackTrace();
            return false;
        }

    }
}
