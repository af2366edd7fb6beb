/*
 * Sorts contacts by the getFirstLetter string. Equal strings tie, "☆" goes before every other
 * value, "#" goes after every other value, and the rest follow String.compareTo. Example: "☆" <
 * "A" < "B" < "#", and "☆" against "#" returns -1.
 */
package com.belrario.comparator;

import android.util.Log;

import com.belrario.entity.ContactsInfoEntity;

import java.util.Comparator;

/**
 * 定义的比较器，用来排序
 */

public class PinyinComparator implements Comparator<ContactsInfoEntity> {
    @Override
    public int compare(ContactsInfoEntity b1, ContactsInfoEntity b2) {
        if (b1==null){
            Log.i("111111111111","#################");
        }
        if (b1.getFirstLetter().equals(b2.getFirstLetter()))
            return 0;
        else if (b1.getFirstLetter().equals("☆"))
            return -1;
        else if (b2.getFirstLetter().equals("☆"))
            return 1;
        else if (b1.getFirstLetter().equals("#")) {
            return 1;
        } else if (b2.getFirstLetter().equals("#")) {
            return -1;
        } else {
            return b1.getFirstLetter().compareTo(b2.getFirstLetter());
        }
    }
}
