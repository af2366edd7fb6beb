/*
 * Converts coded selections into Chinese display names. getChenDanfeiyong maps a list of fee codes
 * through getVaule and joins them with "、", with code "11" taking a caller-supplied label.
 * getBarVaule maps a single letter code to a party name. Unknown codes map to an empty string in
 * both.
 */
package com.belrario.finance.e_contract.utils;

import android.text.TextUtils;

import java.util.List;

public class CommDataUtils {
    //费用代码转换为名称：1 水费,2  电费,3 电话费、网络费,4 燃气费 , 5电视收视费 , 6供暖费 7物业管理费,8租赁税费 ,9停车费,10 清洁费,11 其他
     public static String getChenDanfeiyong(List<String> stringList,String other){
         // A null or empty list yields an empty string instead of throwing.
         if (stringList==null||stringList.size()==0){
             return "";
         }

         StringBuffer str=new StringBuffer();
         for (int i = 0; i < stringList.size(); i++) {
             String value="";
             // Code "11" uses the caller's own text, falling back to 其他 when that text is empty.
             if (stringList.get(i).equals("11")){
                  value=TextUtils.isEmpty(other)?"其他":other;
             }else{
                  value = getVaule(stringList.get(i));
             }

             // The separator check tests whether the buffer is still empty, not the index. Unknown
             // codes that map to "" therefore add nothing. Example: ["99","1","2"] gives "水费、电费"
             // with no leading separator.
             if (TextUtils.isEmpty(str.toString())){
                 str.append(value);
             }else{
                 if (!TextUtils.isEmpty(value)) {
                     str.append("、");
                     str.append(value);
                 }
             }
         }
         return str.toString();
     }



     /**
      * Any code not listed returns "", which the caller then skips.
      */
     private static String getVaule(String stringList){
         String value="";
         if (stringList.equals("1")){
             value="水费";
         }else if (stringList.equals("2")){
             value="电费";
         }else if (stringList.equals("3")){
             value="电话费、网络费";
         }else if (stringList.equals("4")){
             value="燃气费";
         }else if (stringList.equals("5")){
             value="电视收视费";
         }else if (stringList.equals("6")){
             value="供暖费";
         }else if (stringList.equals("7")){
             value="物业管理费";
         }else if (stringList.equals("8")){
             value="租赁税费";
         }else if (stringList.equals("9")){
             value="停车费";
         }else if (stringList.equals("10")){
             value="清洁费";
         }else if (stringList.equals("11")){
             value="其他";
         }

         return value;
     }


    /**
     * 代码转换为对应方名称
     */
    public static String getBarVaule(String checkedValue){

        // An empty or null code returns "" before any comparison.
        if (TextUtils.isEmpty(checkedValue)){
            return "";
        }

        /**
         * A：居间方，B：出租方，C：承租方，D：租赁双方，E：其他受托人
         */

        String value="";
        // Letters outside A–E fall through and return "".
        if (checkedValue.equals("A")){
            value="居间方";
        }else if (checkedValue.equals("B")){
            value="出租方";
        }else if (checkedValue.equals("C")){
            value="承租方";
        }else if (checkedValue.equals("D")){
            value="租赁双方";
        }else if (checkedValue.equals("E")){
            value="其他受托人";
        }

        return value;
    }

}
