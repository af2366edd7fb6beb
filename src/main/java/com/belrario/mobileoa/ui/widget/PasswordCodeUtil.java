/*
 * Turns a password into a padded string: the password is reversed and random characters from a
 * 62-letter-and-digit alphabet are put around it, so the same input gives a different result on
 * each call.
 */
package com.belrario.mobileoa.ui.widget;

import java.util.Random;

public class PasswordCodeUtil {

	/*
	 * 加密
	 * 返回加密后的字符串。
	 * */
	public static String enCode(String password) {
		/*
		 * 密码先反向，长度大于1时格式为：
		 * 1位随机数字+字母 + 反向密码第1位 + 2位随机数字+字母 + 反向密码其余位 + 3位随机数字+字母
		 * 否则为：1位随机数字+字母 + 反向密码 + 2位随机数字+字母
		 * */
		StringBuffer sb = new StringBuffer(password);
		sb = sb.reverse();//反向保存密码
		if(sb.length()>1) {
			// For "abc", reversed to "cba", the result is 1 random + "c" + 2 random + "ba" + 3
			// random, nine characters in all.
			return getRandomString(1)+sb.substring(0,1)+getRandomString(2)+sb.substring(1)+getRandomString(3);
		}
		// An empty or one-character password only gets 1 random character before it and 2 after.
		return getRandomString(1)+sb+getRandomString(2);
	}
	
	//生成指定length的字母数字随机数
	private static String getRandomString(int length){
	    StringBuffer buffer = new StringBuffer();
	    Random random = new Random();
	    //52个英文字母+10个数字=62
	    String base = "abcdefghijklmnopqrstuvwxyz" + "0123456789"+"ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	    for (int i = 0; i < length; i++) {
	        int number = random.nextInt(base.length());
	        buffer.append(base.charAt(number));
	    }
	    return buffer.toString();
	}

}
