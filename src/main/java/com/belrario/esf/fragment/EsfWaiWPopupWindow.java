/*
 * Reuses the esf_pop_window layout as a two-option drop-down that opens a web listing for one
 * house. The divider and third option are hidden and the first two relabelled. The popup is then
 * placed relative to the anchor and shown at once, or once the anchor gets a window token. Each
 * option builds a URL from an EsfURL prefix followed by houseId and opens a WebViewActivity found
 * by class name at runtime, then dismisses the popup unless the host activity is finishing.
 */
package com.belrario.esf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 二手房列表筐
 */
public class EsfWaiWPopupWindow {

    public static void showPopupWindow(final Context mContext, final View v, final String houseId) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.esf_pop_window, null);
        // The layout is measured before the divider and third option are set to GONE, so the width
        // is that of the full default layout.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        contentView.findViewById(R.id.line).setVisibility(View.GONE);
        //设置按钮的点击事件
        TextView shoupanLayout = (TextView) contentView.findViewById(R.id.shoupan);//发售盘
        shoupanLayout.setText("查看售外网");
        // Despite its name, shoupan holds the zupan view and becomes the rent option, while
        // shoupanLayout is the sale option.
        TextView shoupan = (TextView) contentView.findViewById(R.id.zupan);//租盘
        shoupan.setText("查看租外网");
        TextView zushoupan = (TextView) contentView.findViewById(R.id.zushoupan);//租售盘
        zushoupan.setVisibility(View.GONE);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setOutsideTouchable(true);

        // 设置一个PopupWindow之外的背景，这样PopupWindow才会响应触摸事件,设置了此方法可以实现点击屏幕任意位置都关闭弹窗效果
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        //设置弹窗关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Unlike EsfPopupWindow, this offset subtracts 23. Example: a popup 300 wide and an anchor
        // 100 wide give -(300 - 100 - 23) = -177, so the popup spans anchorLeft-177 to
        // anchorLeft+123 and ends 23 px past the anchor's right edge.
        final int pXff = -(width - v.getWidth() - 23);

        if (v.getWindowToken() != null) {
            popupWindow.showAsDropDown(v, pXff, 0);
        } else {
            // 视图尚未附加到窗口时，等附加后再显示
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View attachedView) {
                    if (attachedView.getWindowToken() != null) {
                        popupWindow.showAsDropDown(v, pXff, 0);
                        // Removing the listener after the first show stops a second show on a
                        // later re-attachment.
                        attachedView.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View detachedView) {

                }
            });
        }

        shoupanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                try {
                    // The activity is looked up by name, so there is no compile-time reference to
                    // it. If the class is absent, the exception is printed and no screen opens,
                    // but the popup is still dismissed.
                    Class activity = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                    Intent intent = new Intent(mContext, activity);
                    // The "advers" extra is the sale prefix followed directly by houseId, with no
                    // separator added here.
                    intent.putExtra("advers", EsfURL.getWapEsf(mContext) + houseId);
                    intent.putExtra("title", "房源详情");
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // When the host activity is already finishing, dismiss is skipped.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                popupWindow.dismiss();
            }
        });
        shoupan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                try {
                    Class activity = Class.forName("com.belrario.oa.esf.activity.WebViewActivity");
                    Intent intent = new Intent(mContext, activity);
                    // Same flow as the sale option, but using the rent prefix from
                    // EsfURL.getWapZf.
                    intent.putExtra("advers", EsfURL.getWapZf(mContext) + houseId);
                    intent.putExtra("title", "房源详情");
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                popupWindow.dismiss();
            }
        });
    }
}
