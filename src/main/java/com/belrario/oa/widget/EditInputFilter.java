package com.belrario.oa.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义输入规则，限制最大值及小数位数
 * 
 */
public class EditInputFilter implements InputFilter {

	/**
	 * These fields are static, so each constructor changes the limits for every instance. The last
	 * filter built decides them all.
	 */
	public static boolean IS_MAX = true;
	public static int MAX_VALUE = 10000;
	//输入小数点后几位的
	public static int PONTINT_LENGTH = 2;

	public EditInputFilter() {

	}

	public EditInputFilter(int maxVA, int ponlen) {
		MAX_VALUE = maxVA;
		PONTINT_LENGTH = ponlen;
	}

	public EditInputFilter(boolean isMaX, int ponlen) {
		IS_MAX = isMaX;
		PONTINT_LENGTH = ponlen;
	}

	Pattern p = Pattern.compile("[0-9]*");

	@Override
	public CharSequence filter(CharSequence arg0, int start, int end,
			Spanned dest, int dstart, int dend) {
		String str = dest.toString();
		System.out.println(str);
		// Empty source text, such as a deletion, is accepted unchanged.
		if("".equals(arg0.toString())){
			return null;
		}
		Matcher m = p.matcher(arg0);
		// Once the text has a ".", only digits may follow. Before that, a single "." is also
		// allowed.
		if (str.contains(".")) {
			if (!m.matches())
				return null;
		} else {
			if (!(m.matches()||arg0.equals(".")))
				return null;
		}

		if(IS_MAX){
		String allStr = str + arg0.toString();
		if(!arg0.toString().equals("")){
			try {
				double aa = Double.parseDouble(allStr);
				// Returning the replaced span keeps the old text and rejects the input. With
				// MAX_VALUE 10000, "1000" + "1" = 10001 is rejected, and so is "10000" + ".".
				if(aa > MAX_VALUE)
					return dest.subSequence(dstart, dend);
				if(aa == MAX_VALUE){
					if(arg0.toString().equals("."))
						return dest.subSequence(dstart, dend);
				}
			} catch (NumberFormatException e) {
				// 无法解析（如只输入"."）时跳过最大值校验
			}
		}
		}

		if (str.contains(".")) {
			// With PONTINT_LENGTH 2, "3.14" has the dot at 1 and dend 4. Since 4 - 1 = 3 > 2, a
			// third decimal is rejected.
			if (dend - str.indexOf(".") > PONTINT_LENGTH) {
				return dest.subSequence(dstart, dend);
			}
		}

		return null;
	}

}
