/*
 * Serializable summary pairing a list of DaiKanBen entries with three counters. The setter stores
 * the list reference it is given, and the list stays null until set.
 */
package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.List;

public class DaiKanAll implements Serializable{

	private List<DaiKanBen> dkList;
	/**
	 * The counters are independent ints, and nothing here derives them from dkList.
	 */
	private int countAll;//累计总带看量
	private int count7Day;//7天内带看量
	private int csCount;//查询次数

	public List<DaiKanBen> getDkList() {
		return dkList;
	}

	public void setDkList(List<DaiKanBen> dkList) {
		this.dkList = dkList;
	}

	public int getCountAll() {
		return countAll;
	}

	public void setCountAll(int countAll) {
		this.countAll = countAll;
	}

	public int getCount7Day() {
		return count7Day;
	}

	public void setCount7Day(int count7Day) {
		this.count7Day = count7Day;
	}

	public int getCsCount() {
		return csCount;
	}

	public void setCsCount(int csCount) {
		this.csCount = csCount;
	}
}
