/*
 * An InputFilter for numeric fields that allows only digits and one decimal point, can cap the
 * resulting value at maxValue, and limits the digits after the point to pointLength. Returning
 * null accepts the insertion. Returning the replaced span of dest keeps the old text unchanged.
 */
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
	 * These static fields hold the default limits. Each instance copies them, and the constructors
	 * set only the limits of that instance.
	 */
	public static boolean IS_MAX = true;
	public static int MAX_VALUE = 10000;
	//输入小数点后几位的
	public static int PONTINT_LENGTH = 2;

	private boolean isMax = IS_MAX;
	private int maxValue = MAX_VALUE;
	private int pointLength = PONTINT_LENGTH;

	public EditInputFilter() {

	}

	public EditInputFilter(int maxVA, int ponlen) {
		maxValue = maxVA;
		pointLength = ponlen;
	}

	public EditInputFilter(boolean isMaX, int ponlen) {
		isMax = isMaX;
		pointLength = ponlen;
	}

	Pattern p = Pattern.compile("[0-9]*");

	@Override
	public CharSequence filter(CharSequence arg0, int start, int end,
			Spanned dest, int dstart, int dend) {
		String str = dest.toString();
		System.out.println(str);
		if("".equals(arg0.toString())){
			return null;
		}
		// The pattern must match the whole source. Once dest has a point, only digits pass.
		// Without a point, digits or exactly "." pass, so pasted text such as "1.5" is refused.
		Matcher m = p.matcher(arg0);
		if (str.contains(".")) {
			if (!m.matches())
				return "";
		} else {
			if (!(m.matches()||arg0.toString().equals(".")))
				return "";
		}

		if(isMax){
		String allStr = str.substring(0, dstart) + arg0.toString() + str.substring(dend);
		if(!arg0.toString().equals("")){
			try {
				double aa = Double.parseDouble(allStr);
				if(aa > maxValue)
					return dest.subSequence(dstart, dend);
				if(aa == maxValue){
					if(arg0.toString().equals("."))
						return dest.subSequence(dstart, dend);
				}
			} catch (NumberFormatException e) {
				// 无法解析（如只输入"."）时跳过最大值校验
			}
		}
		}

		if (str.contains(".")) {
			// Example with pointLength 2, dest "3.14" and typing at the end: dend 4 minus the
			// point index 1 is 3, which is over 2, so the input is refused.
			if (dend - str.indexOf(".") > pointLength) {
				return dest.subSequence(dstart, dend);
			}
		}

		return null;
	}

}
