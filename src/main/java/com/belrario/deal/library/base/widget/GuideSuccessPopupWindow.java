/*
 * Full-screen popup that shows a success prompt layout over a half-transparent dark backdrop and
 * opens with a popup animation style.
 */
package com.belrario.deal.library.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.deal.library.R;

/**
 * @Description: 新增报备成功提示
 */
public class GuideSuccessPopupWindow extends PopupWindow {

    private TextView takePhotoBtn, pickPhotoBtn, cancelBtn;
    private View mMenuView;

    @SuppressLint("InflateParams")
    public GuideSuccessPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.fragment_add_guide_success_deallib, null);

        this.setContentView(mMenuView); // 设置Pop View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的高
        // Not focusable, so the popup does not take input focus from the window beneath it.
        this.setFocusable(false); // 设置弹出窗口不可获取焦点
        this.setAnimationStyle(R.style.PopupAnimation); // 设置弹出动画
        // Black with alpha 0x80, about half opacity, dims whatever lies under the full-screen
        // layout.
        ColorDrawable dw = new ColorDrawable(0x80000000); // 设置窗口背景
        this.setBackgroundDrawable(dw);
    }

}
