package com.belrario.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for phone numbers, e-mail, names and identity card numbers.
 */
public class VerificationUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·•]+$");
    private static final Pattern LEGAL = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9()（）·\\s]*$");

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isRightPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobileNO(String phone) {
        return isRightPhone(phone);
    }

    /**
     * Like isRightPhone, and tells the user what is wrong. who names whose number it is, e.g.
     * "业主".
     */
    public static boolean isPhone(Context context, String who, String phone) {
        String name = who == null ? "" : who;
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "请输入" + name + "手机号码");
            return false;
        }
        if (!isRightPhone(phone)) {
            ToastUtil.showToast(context, "请输入正确的" + name + "手机号码");
            return false;
        }
        return true;
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Only Chinese characters and the name dot "·".
     */
    public static boolean isChineseOrdian(String name) {
        return name != null && CHINESE_NAME.matcher(name).matches();
    }

    /**
     * No special characters: Chinese, letters, digits, brackets, "·" and spaces only.
     */
    public static boolean islegaStr(String text) {
        return text != null && LEGAL.matcher(text).matches();
    }

    /**
     * Trimmed, with runs of whitespace made one space.
     */
    public static String blankSpace(String text) {
        if (text == null) {
            return null;
        }
        return text.trim().replaceAll("\\s+", " ");
    }

    public static boolean verifyIDCard(String idCard) {
        return idCard != null && (IdcardValidateUtils.validateIdCard18(idCard) || IdcardValidateUtils.validateIdCard15(idCard));
    }
}
