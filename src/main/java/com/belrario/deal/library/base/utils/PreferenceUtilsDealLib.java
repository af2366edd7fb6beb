/*
 * Keeps a search history of up to ten strings in a private SharedPreferences file. The count is
 * stored under Search_size and each entry under Search_0, Search_1 and so on, oldest first. Both
 * the preferences object and the editor are static, so getInstance must run before any other
 * method.
 */
package com.belrario.deal.library.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtilsDealLib {


	/**
	 * 配置名称
	 */
	public static final String PREFERENCE_NAME = "configurationInfoDealLib";
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;


	private PreferenceUtilsDealLib(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	private static PreferenceUtilsDealLib mPreferenceUtils;

	/***
	 * 非线程安全方法
	 */
	public static PreferenceUtilsDealLib getInstance(Context cxt) {
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new PreferenceUtilsDealLib(cxt);
		}
		// A fresh editor is taken on every call, but the preferences object stays the one opened
		// with the first caller's context.
		editor = mSharedPreferences.edit();
		return mPreferenceUtils;
	}


	//保存查询历史
	public void setSearchHistory(String newSearchName) {
		List<String> SearchHistory = getSearchHistory();
		if (TextUtils.isEmpty(newSearchName)) {
			return;
		}
		// When the list is full, the oldest entry at index 0 is dropped before appending. For
		// example, ten stored entries become old entries 1 to 9 plus the new one, and every key is
		// then rewritten.
		if (SearchHistory.size() >= 10) {
			SearchHistory.remove(0);
		}
		SearchHistory.add(newSearchName);
		editor.putInt("Search_size", SearchHistory.size());
		for (int i = 0; i < SearchHistory.size(); i++) {
			editor.remove("Search_" + i);
			editor.putString("Search_" + i, SearchHistory.get(i));
		}
		editor.commit();
	}

	//获取保存的查询历史
	public List<String> getSearchHistory() {
		List<String> SearchHistoryList = new ArrayList<String>();
		SearchHistoryList.clear();

		int size = mSharedPreferences.getInt("Search_size", 0);
		for (int i = 0; i < size; i++) {
			SearchHistoryList.add(mSharedPreferences.getString("Search_" + i,
					null));
		}
		return SearchHistoryList;
	}

	//清空查询的历史
	public void clearSearchHistory() {
		List<String> SearchHistory = getSearchHistory();

		editor.putInt("Search_size", SearchHistory.size());
		for (int i = 0; i < SearchHistory.size(); i++) {
			editor.remove("Search_" + i);
		}
		// Removes each indexed key and then the count, so getSearchHistory afterwards returns an
		// empty list.
		editor.remove("Search_size");
		editor.commit();
	}

}
