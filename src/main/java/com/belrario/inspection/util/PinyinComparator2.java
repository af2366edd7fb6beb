/*
 * Orders employees by their first-word key: "☆" sorts first, "#" sorts last, equal keys compare as
 * 0, and all others use String.compareTo.
 */
package com.belrario.inspection.util;

import com.belrario.inspection.entity.EmpInfo;

import java.util.Comparator;

/**
 * 员工被检排序
 *
 */
public class PinyinComparator2 implements Comparator<EmpInfo> {

	@Override
	public int compare(EmpInfo o1, EmpInfo o2) {

		// A null first word on o1 throws NullPointerException.
		if (o1.getFirstWord().equals(o2.getFirstWord())) {
			return 0;
		}else if (o1.getFirstWord().equals("☆")) {
			return -1;
		}else if (o2.getFirstWord().equals("☆")) {
			return 1;
		}else if (o1.getFirstWord().equals("#")) {
			return 1;
		}else if (o2.getFirstWord().equals("#")) {
			return -1;
		} else {
			return o1.getFirstWord().compareTo(o2.getFirstWord());
		}
	}

}
