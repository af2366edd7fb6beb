/*
 * Shows a drop-down menu of three options under an anchor view, and each option opens
 * RecordPropertyActivity with a different "type" extra. The content layout is measured first, so
 * its width can place the popup's right edge relative to the anchor. The popup is shown at once if
 * the anchor already has a window token; otherwise it is shown after the anchor is attached to a
 * window. Each click handler reports the click to DSAgent, starts the activity, then dismisses the
 * popup instance that the listeners captured.
 */
package com.belrario.esf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.esf.activity.RecordPropertyActivity;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 二手房列表筐
 */
public class EsfPopupWindow {

    public static void showPopupWindow(final Context mContext, final View v) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.esf_pop_window, null);
        // Measuring with UNSPECIFIED specs gives the layout's natural size before it is in any
        // window; without this, getMeasuredWidth would return 0 and the offset below would be off.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        //设置按钮的点击事件
        TextView shoupan = (TextView) contentView.findViewById(R.id.shoupan);//发售盘
        TextView zupan = (TextView) contentView.findViewById(R.id.zupan);//租盘
        TextView zushoupan = (TextView) contentView.findViewById(R.id.zushoupan);//租售盘

        // The true argument makes the popup focusable, so it takes input focus while shown; both
        // dimensions wrap the measured content.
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
        // Horizontal pixel offset from the anchor's left edge. Example: a popup 300 wide and an
        // anchor 100 wide give x = -(300 - 100 + 20) = -220, so the popup spans anchorLeft-220 to
        // anchorLeft+80 and its right edge sits 20 px inside the anchor's right edge.
        final int x = -(width - v.getWidth() + 20);

        // showAsDropDown needs the anchor's window token, because without one the popup has no
        // window to attach to yet.
        if (v.getWindowToken() != null) {
            popupWindow.showAsDropDown(v, x, 0);
        } else {
            // 视图尚未附加到窗口时，等附加后再显示
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View attachedView) {
                    if (attachedView.getWindowToken() != null) {
                        popupWindow.showAsDropDown(v, x, 0);
                        // Removing the listener after the first successful show stops later
                        // re-attachments of the anchor from showing the popup again; if the token
                        // is still null, the listener stays for the next attach.
                        attachedView.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View detachedView) {

                }
            });
        }
        // The three handlers differ only in the "type" extra: 2 for the sale option, 1 for rent
        // and 3 for rent-and-sale, matching the inline labels above.
        shoupan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(mContext, RecordPropertyActivity.class);
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        zupan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(mContext, RecordPropertyActivity.class);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        zushoupan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(mContext, RecordPropertyActivity.class);
                intent.putExtra("type", 3);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }
}
