/*
 * Builds a full-screen, non-focusable popup from a fixed layout over a translucent dark background
 * with an entry animation. Showing and closing it are left to the caller.
 */
package com.belrario.oa.deal.guide.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.oa.R;

/**
 * 成交指导提交完成之后的提示弹框
 */
public class GuideSuccessPopupWindow extends PopupWindow {

	private View mMenuView;
	private TextView takePhotoBtn, pickPhotoBtn, cancelBtn;
	
	@SuppressLint("InflateParams")
	public GuideSuccessPopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent because the popup window supplies the container.
		// Since the window is not focusable, key events such as Back stay with the window beneath
		// it.
		mMenuView = inflater.inflate(R.layout.fragment_add_guide_success, null);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体不可获取焦点
		this.setFocusable(false);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
