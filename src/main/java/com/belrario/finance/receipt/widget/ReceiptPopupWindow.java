/*
 * Shows a small popup anchored under a given view, offering up to two entries that each start a
 * receipt activity. The layout is measured before showing so the popup can be shifted left until
 * its right edge lines up with the anchor's right edge. If the anchor is not yet attached to a
 * window, showing waits for attachment. A tap on either entry starts its activity, then dismisses
 * the popup unless the hosting activity is finishing.
 */
package com.belrario.finance.receipt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.EsfReceiptActivity;
import com.belrario.finance.receipt.activity.YsfReceiptActivity;
import com.belrario.mobile.datastatistics.DSAgent;

public class ReceiptPopupWindow {

    public static void showPopupWindow(final Context mContext, final View view, boolean showxiangmu, boolean showershou) {
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.finance_receipt_pop_window, null);
        // Measuring with UNSPECIFIED gives the layout's natural width; this happens before any
        // entry is hidden, so the width covers the full layout.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int line2Width = contentView.getMeasuredWidth();
        final TextView tv_ershou = (TextView) contentView.findViewById(R.id.ershou);
        TextView tv_xiangmu = (TextView) contentView.findViewById(R.id.xiangmu);
        View view_line = contentView.findViewById(R.id.lines);
        // When showxiangmu is false, the xiangmu entry and the separator are hidden whatever
        // showershou is. Otherwise, a false showershou hides the ershou entry and the separator.
        if (!showxiangmu) {
            tv_xiangmu.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            if (!showershou) {
                tv_ershou.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }
        }
        // Focusable with outside touch enabled, and given a background drawable, so a tap outside
        // the popup dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // A negative x shifts the popup left so the right edges line up, e.g. a popup 300 px wide
        // and an anchor 100 px wide give x = -200.
        final int x = -(line2Width - view.getWidth());
        // showAsDropDown needs the anchor to have a window token; without one, showing is deferred
        // to the attach listener.
        if (view.getWindowToken() != null) {
            popupWindow.showAsDropDown(view, x, 0);
        } else {
            // show once the anchor gets attached to a window
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(view, x, 0);
                        // The listener removes itself after the first successful show, so later
                        // re-attachments do not show the popup again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        tv_ershou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The activity is started first; when the context is a finishing Activity the
                // method returns without dismissing, otherwise the open popup is dismissed.
                mContext.startActivity(new Intent(mContext, EsfReceiptActivity.class));
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

        });


        tv_xiangmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Same order as the other entry: start the activity, skip dismissal if the
                // Activity is finishing, otherwise dismiss the open popup.
                mContext.startActivity(new Intent(mContext, YsfReceiptActivity.class));
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }
}
