/*
 * Orders SelectCity entries by letter: "☆" comes first, then "*", then ordinary letters by
 * String.compareTo, with "#" last.
 */
package com.belrario.cus.listener;

import android.util.Log;

import com.belrario.oa.entity.SelectCity;

import java.util.Comparator;

public class CusPinyinComparator implements Comparator<SelectCity> {


    public int compare(SelectCity o1, SelectCity o2) {
        if(o1==null){
            Log.i("111111111111","#################");
        }
        if(o1.getLetter().equals(o2.getLetter())){
            return 0;
        }
        // Example: "☆" against "*" returns -1 here, and "*" against "#" returns -1 from the "*"
        // branch before the "#" test is reached.
        if(o1.getLetter().equals("☆")){
            return -1;
        }else if(o2.getLetter().equals("☆")) {
            return 1;
        }else if(o1.getLetter().equals("*")){
            return -1;
        }else if(o2.getLetter().equals("*")){
            return 1;
        }else if(o1.getLetter().equals("#")){
            return 1;
        }else if(o2.getLetter().equals("#")){
            return -1;
        }else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }
}
