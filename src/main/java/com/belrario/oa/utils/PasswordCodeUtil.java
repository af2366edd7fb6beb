/*
 * Reverses a password and inserts random letters or digits. "abc" is reversed to "cba" and becomes
 * r c rr ba rrr, where each r is a random character, so the string grows by 6. A string of length
 * 0 or 1 grows by 3.
 */
package com.belrario.oa.utils;

import java.util.Random;

public class PasswordCodeUtil {

	public static String enCode(String password) {

		StringBuffer sb = new StringBuffer(password);
		sb = sb.reverse();
		if (sb.length() > 1)
			return getRandomString(1) + sb.substring(0, 1)
					+ getRandomString(2) + sb.substring(1) + getRandomString(3);
		else
			return getRandomString(1) + sb + getRandomString(2);
	}

	private static String getRandomString(int length) { // length表示生成随机字符串的长度
		String str = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(62);
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}
}
