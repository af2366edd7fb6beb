/*
 * Keeps one lazily created shared UiConfig that holds two photo-selection lists. Both lists stay
 * null until onCreate replaces them with new empty lists.
 */
package com.belrario.config;

import android.app.Application;

import com.belrario.entity.ImageItem;

import java.util.ArrayList;

public class UiConfig {
	private static UiConfig mUiConfig;
	private Application mApplication;

	/**
	 * Calling this again discards any items already in both lists.
	 */
	public void onCreate(Application mApplication) {
		tempSelectBitmap = new ArrayList<ImageItem>();
		tempSelectBitmap2 = new ArrayList<ImageItem>();
	}

	public UiConfig() {
	}

	public static UiConfig getInstance() {
		if (mUiConfig == null) {
			mUiConfig = new UiConfig();
		}
		return mUiConfig;
	}
	
	//选择的照片缓存地址
	public  ArrayList<ImageItem> tempSelectBitmap = null; 
	public  ArrayList<ImageItem> tempSelectBitmap2 =null; 
	
}
