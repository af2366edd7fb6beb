/*
 * Orders ContactImportEntity items by their id used as an index key. An empty id is filled in
 * while comparing, from the pinyin of the name's first letter, or "#" if that throws, so sorting
 * changes the entities. "@" goes before every other id and "#" after every other; other ids
 * compare as strings, so "B" comes before "C", and both come before "#".
 */
package com.belrario.cus.utils;

import android.text.TextUtils;

import com.belrario.cus.bean.ContactImportEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactImportEntity> {
    @Override
    public int compare(ContactImportEntity o1, ContactImportEntity o2) {
        //判断o1中的主键值是否为空
        if (TextUtils.isEmpty(o1.getId())) {
            try {
                o1.setId(PinYinUtils.getPingYin(PinYinUtils.getAlphaFirst(o1.getName())));
            } catch (Exception e) {
                o1.setId("#");
            }
        }
        if (TextUtils.isEmpty(o2.getId())) {
            try {
                o2.setId(PinYinUtils.getPingYin(PinYinUtils.getAlphaFirst(o2.getName())));
            } catch (Exception e) {
                o2.setId("#");
            }
        }
        // Equal ids are settled first, so two "#" entries give 0 instead of reaching the "#"
        // rules.
        if(o1.getId().equals(o2.getId())){
            return 0;
        }else if(o1.getId().equals("@")||o2.getId().equals("#")){
            return -1;
        }else if(o1.getId().equals("#")||o2.getId().equals("@")){
            return 1;
        }else{
            return o1.getId().compareTo(o2.getId());
        }

    }
}
