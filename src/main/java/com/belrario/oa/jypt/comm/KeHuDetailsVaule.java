/*
 * Static helpers that turn team-member data and integer codes into display text for a details
 * view. They cover a name with fallbacks, a "--" placeholder for empty values, and fixed label
 * tables for three coded fields, each of which returns an empty string for unknown codes.
 */
package com.belrario.oa.jypt.comm;

import android.text.TextUtils;

import com.netease.nim.uikit.model.TeamMemberBean;

public class KeHuDetailsVaule {

    /**
     * 获取昵称
     */
    public static String getUsername(TeamMemberBean teamMember) {
        // The name is chosen by falling back in order: the user name, then a labelled form of the
        // user id when it starts with "fcwhx", then the worker number, which is returned even if
        // it is empty or null. Example: an empty name with id "fcwhx42" gives the fixed label,
        // then " | fcwhx42".
        String name = teamMember.getUserName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else if (!TextUtils.isEmpty(teamMember.getUserId()) && teamMember.getUserId().startsWith("fcwhx")) {
            return "乐有家网客户 | " + teamMember.getUserId();
        } else {
            return teamMember.getWorkerNo();
        }
    }


    /**
     * 返回空时
     */
    public static String getNullStr(String value) {
        // TextUtils.isEmpty treats both null and "" as empty, so both map to "--"; a
        // whitespace-only string is returned unchanged.
        if (TextUtils.isEmpty(value)) {
            return "--";
        } else {
            return value;
        }
    }


    /**
     * 获取手机号
     */
    public static String getPhone(String phone) {
        // Returns the argument unchanged, null included.
        return phone;
    }

    /**
     * 获取身份证号码
     */
    public static String getCard(String card) {
        return card;
    }

    /**
     * 贷款方式
     */
    public static String getDkfs(int tag) {
        // Codes 1 to 4 map to loan-method labels; 0, negative values and anything above 4 fall
        // through to the empty string.
        switch (tag) {
            case 1:
                return "纯公积金贷款";
            case 2:
                return "组合贷款";
            case 3:
                return "纯商业贷款";
            case 4:
                return "一次性付款";
            default:
                return "";
        }
    }

    /**
     * 全国范围房贷
     */
    public static String getJtqgdk(int tag) {
        // Accepts codes 1 to 5, with 5 as the catch-all "other" label; any other value gives the
        // empty string.
        switch (tag) {
            case 1:
                return "全国无房贷记录";
            case 2:
                return "全国有房贷记录已结清";
            case 3:
                return "全国有一套房贷记录未结清";
            case 4:
                return "全国有两套以上房贷记录未结清";
            case 5:
                return "其它";
            default:
                return "";
        }
    }

    /**
     * 家庭房产套数
     */
    public static String getJtfcts(int tag) {
        // Codes 1 to 4 are valid, with 4 as "other"; 0 or out-of-range codes give the empty
        // string.
        switch (tag) {
            case 1:
                return "无房";
            case 2:
                return "本地有一套";
            case 3:
                return "本地有两套及以上";
            case 4:
                return "其他";
            default:
                return "";
        }
    }


}
