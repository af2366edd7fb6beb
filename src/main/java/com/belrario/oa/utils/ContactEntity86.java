package com.belrario.oa.utils;

import android.content.Context;

import com.belrario.entity.ContactEntity;
import com.belrario.entity.CountryItems;
import com.belrario.entity.DictItems;
import com.belrario.oautils.NewDictItemsUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 联系方式字典（CONTACT_WAY）的进程内缓存，启动时清空，首次使用时加载。
 * getDictItems also posts, on the event bus and the calling thread, the ContactEntity that the
 * contact rows start with: country +86 and the 手机 item of the dictionary.
 */
public class ContactEntity86 {

    private static final String CONTACT_WAY = "CONTACT_WAY";

    private static List<DictItems> contactWays;

    public static synchronized List<DictItems> getDictItems(Context context) {
        if (contactWays == null || contactWays.isEmpty()) {
            contactWays = NewDictItemsUtils.getInstance().getDictItems(context, CONTACT_WAY);
        }
        for (DictItems item : contactWays) {
            if ("手机".equals(item.getName())) {
                ContactEntity entity = new ContactEntity();
                entity.country = new CountryItems();
                entity.country.setKey("+86");
                entity.country.setValue("中国");
                entity.contactDictItems = item;
                EventBus.getDefault().post(entity);
                break;
            }
        }
        return contactWays;
    }

    public static synchronized void setNULL() {
        contactWays = null;
    }
}
