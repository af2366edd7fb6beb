/*
 * Orders contacts for an alphabetical index by one first-letter key per contact. The key is the
 * stored letter, or else the upper-cased first character of the spelling, or "#" if both are
 * empty. "☆" sorts before everything, "#" after everything and other keys by String.compareTo, so
 * contacts with the same key compare equal.
 */
package com.belrario.mobileoa.util;

import android.text.TextUtils;
import android.util.Log;

import com.belrario.entity.ContactsInfoEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactsInfoEntity> {

    @Override
    public int compare(ContactsInfoEntity o1, ContactsInfoEntity o2) {
        if (o1 == null) {
            Log.i("111111111111", "#################");
        }
        String firstLetter1 = o1.getFirstLetter();
        if (TextUtils.isEmpty(firstLetter1)) {
            if (!TextUtils.isEmpty(o1.getWorkerSpell())) {
                firstLetter1 = o1.getWorkerSpell().substring(0, 1).toUpperCase();//处理首字母为空，拼音不为空的情况
            }
        }
        String firstLetter2 = o2.getFirstLetter();
        if (TextUtils.isEmpty(firstLetter2)) {
            if (!TextUtils.isEmpty(o2.getWorkerSpell())) {
                firstLetter2 = o2.getWorkerSpell().substring(0, 1).toUpperCase();//处理首字母为空，拼音不为空的情况
            }
        }
        if(TextUtils.isEmpty(firstLetter1)){
            firstLetter1="#";
        }
        if(TextUtils.isEmpty(firstLetter2)){
            firstLetter2="#";
        }
        // The derived keys are written back into both entities, so sorting also fills in empty
        // first letters. Example: spellings "li" and "wang" with no letters get "L" and "W", and
        // "L" sorts first.
        o1.setFirstLetter(firstLetter1);
        o2.setFirstLetter(firstLetter2);
        if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
            return 0;
        } else if (o1.getFirstLetter().equals("☆")) {
            return -1;
        } else if (o2.getFirstLetter().equals("☆")) {

            return 1;
        } else if (o1.getFirstLetter().equals("#")) {
            return 1;
        } else if (o2.getFirstLetter().equals("#")) {
            return -1;

        } else {
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }
    }

}
