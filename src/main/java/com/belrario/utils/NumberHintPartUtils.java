/*
 * Masks phone numbers for display and strips their area prefixes. setHintPhoneNum keeps the first
 * 3 and last 4 digits and puts stars between them. delPhoneNumAres returns the part after the last
 * "-". Both of these remove spaces and use only the first "|" entry. dealPhoneNum handles every
 * "|" entry, keeps only 11-digit numbers and builds a "phoneshow" string of masked-plus-raw pairs
 * and a "phone" string with a "+86-" prefix.
 */
package com.belrario.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:     手机号码隐号工具类
 */

public class NumberHintPartUtils {


    /**
     * 只取“|”分隔的第一个号码处理。
     * <p>带“-”的号码：仅当plType为1且“-”后的号码为11位时，取前3位、后4位不变，中间用“*”隐号，否则返回空串。
     * <p>不带“-”的号码：11位的取前3位、后4位不变，中间用4个“*”隐号；plType为1且不足11位的返回空串；
     * <p>其他情况下位数小于等于7的全部用“*”代替，大于7位的取前3位、后4位不变，中间用“*”隐号
     */
    public static String setHintPhoneNum(int plType, String phoneNum) {
        if(TextUtils.isEmpty(phoneNum)){
            return "";
        }
        // Spaces go first so that the length checks count digits only; "123 4567 8901" counts as
        // 11.
        phoneNum = phoneNum.replace(" ","");
        if(phoneNum.contains("|")){
            // split takes a regex, so the pipe must be escaped.
            String[] phoneNumStr = phoneNum.split("\\|");
            if(phoneNumStr!=null && phoneNumStr.length>0){
                phoneNum = phoneNumStr[0];
            }
        }
        if(phoneNum.contains("-")){
            String[] phoneNumStr = phoneNum.split("-");
            if(phoneNumStr!=null && phoneNumStr.length>=1){
                // split drops trailing empty strings, so "-" alone yields an empty array and
                // returns "".
                String phoneNumNum = phoneNumStr[phoneNumStr.length-1];
                if (plType == 1 && !TextUtils.isEmpty(phoneNumNum) && phoneNumNum.length() == 11) {
                    StringBuilder stars = new StringBuilder();
                    // Adds length minus 7 stars, which is 4 for 11 digits, giving "123****8901".
                    for (int i = 0; i < phoneNumNum.length() - 7; i++) {
                        stars.append("*");
                    }
                    return phoneNumNum.substring(0, 3) + stars + phoneNumNum.substring(phoneNumNum.length() - 4);
                }
            }
            return "";
        }else{
            // Any plType reaches this branch, so an 11-digit number is always masked.
            if (phoneNum.length() == 11) {
                return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
            }else if(plType==1 && phoneNum.length() < 11){
                return "";
            }
            StringBuilder stars = new StringBuilder();
            // Nine digits give 2 stars ("123**6789"). Five digits become "*****". With plType 1
            // this is reached only for more than 11 digits.
            int Count = phoneNum.length() <= 7 ? phoneNum.length() : phoneNum.length() - 7;
            for (int i = 0; i < Count; i++) {
                stars.append("*");
            }
            return phoneNum.length() <= 7 ? stars.toString() : phoneNum.substring(0, 3) + stars + phoneNum.substring(phoneNum.length() - 4);
        }
    }


    /**
     * des:del phoneNum +Ares
     */

    public static String delPhoneNumAres(String phoneNum) {
        if(TextUtils.isEmpty(phoneNum)){
            return "";
        }
        phoneNum = phoneNum.replace(" ","");
        if(phoneNum.contains("|")){
            String[] phoneNumStr = phoneNum.split("\\|");
            if(phoneNumStr!=null && phoneNumStr.length>0){
                phoneNum = phoneNumStr[0];
            }
        }
        if(phoneNum.contains("-")){
            String[] phoneNumStr = phoneNum.split("-");
            if(phoneNumStr!=null && phoneNumStr.length>0){
                // "+86-12345678901" yields "12345678901". A lone "-" splits to nothing and is
                // returned unchanged.
                return phoneNumStr[phoneNumStr.length-1];
            }
        }
        return phoneNum;
    }


    /**
     * 拿到电话处理成  phoneshow phone
     */
    public static Map dealPhoneNum(String phoneNums) {
        Map params = new HashMap();
        if (!TextUtils.isEmpty(phoneNums)) {
            StringBuilder phoneNumBuilder = new StringBuilder();
            StringBuilder phoneNumAirsBuilder = new StringBuilder();
            String[] phones = phoneNums.replace(" ", "").split("\\|");
            for (int i = 0; i < phones.length; i++){
                String phoneNum = phones[i];
                // Only "+86" numbers with a dash are cut to their last segment, and only if it has
                // 11 digits. Other dashed or prefixed forms are kept whole and usually fail the
                // length check below.
                if (phoneNum.contains("+86") && phoneNum.contains("-")){
                    String[] phoneNumStr = phoneNum.split("-");
                    if(phoneNumStr.length>=1 &&(phoneNumStr)[phoneNumStr.length-1].length()==11){
                        phoneNum = (phoneNumStr)[phoneNumStr.length-1];
                    }else{
                        phoneNum = "";
                    }
                }
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length()==11){
                    // The result looks like "123****8901-12345678901".
                    String phoneNumHint = setHintPhoneNum(1, phoneNum) + "-" + phoneNum;
                    phoneNum = phoneNum.contains("+86") ? phoneNum : "+86-" + phoneNum;
                    // The "|" goes only between entries, so neither string gets a leading
                    // separator.
                    if (TextUtils.isEmpty(phoneNumBuilder.toString())){
                        phoneNumBuilder.append(phoneNumHint);
                    }else{
                        phoneNumBuilder.append("|" + phoneNumHint);
                    }
                    if (TextUtils.isEmpty(phoneNumAirsBuilder.toString())){
                        phoneNumAirsBuilder.append(phoneNum);
                    }else{
                        phoneNumAirsBuilder.append("|" + phoneNum);
                    }
                }
            }
            // An empty input returns an empty map. Input with no valid numbers still sets both
            // keys to "".
            params.put("phoneshow", phoneNumBuilder.toString());
            params.put("phone", phoneNumAirsBuilder.toString());
        }
        return params;
    }
}
