package com.belrario.oa.utils;

import android.content.Context;

import com.belrario.entity.DictItems;
import com.belrario.oautils.NewDictItemsUtils;

import java.util.List;

/**
 * 联系方式字典（CONTACT_WAY）的进程内缓存，启动时清空，首次使用时加载
 */
public class ContactEntity86 {

    private static final String CONTACT_WAY = "CONTACT_WAY";

    private static List<DictItems> contactWays;

    public static synchronized List<DictItems> getDictItems(Context context) {
        if (contactWays == null || contactWays.isEmpty()) {
            contactWays = NewDictItemsUtils.getInstance().getDictItems(context, CONTACT_WAY);
        }
        return contactWays;
    }

    public static synchronized void setNULL() {
        contactWays = null;
    }
}
