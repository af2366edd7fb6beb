/*
 * Shows a small popup with two text options to the left of an anchor view and reports which option
 * was tapped. showPopUp inflates the layout, sizes the popup at 140 by 40 dp, places it, fills the
 * two labels from text, and wires each label to dismiss the popup and pass selectPosition,
 * OPERATION_1 or OPERATION_2, and data to the listener.
 */
package com.belrario.esf.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.OnItemViewClickListener;

public class EsfPanFangWindow {

    /**
     * Operation codes passed to the listener: 1 for the first label, 2 for the second.
     */
    public static final int OPERATION_1 = 1;
    public static final int OPERATION_2 = 2;

    /**
     * text needs at least two entries; index 0 and index 1 fill the two labels.
     */
    public static <T> void showPopUp(Context context, View position, final String[] text,
                                 final OnItemViewClickListener onItemViewClickListener, final int selectPosition, final T data) {

        View popUpView = LayoutInflater.from(context).inflate(R.layout.esf_pop_zhuan_pan, null); //引入弹窗布局

        //popupWindow宽
        int pWidth = DensityUtil.dip2px(context, 140);
        //popupWindow高
        int pHeight = DensityUtil.dip2px(context, 40);
        final PopupWindow mPopupWindow = new PopupWindow(popUpView, pWidth, pHeight);
        //可以点击
        mPopupWindow.setFocusable(true);
        //添加点击空白处 dismiss 事件
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // x is 145 dp left of the anchor's left edge, 5 dp more than the 140 dp popup width, which
        // leaves a gap; y is the anchor top plus 9 dp (half of 18) minus half the popup height,
        // which centres the popup on an anchor 18 dp tall.
        int[] locations = new int[2];
        position.getLocationOnScreen(locations); //获取某部件所在位置X,Y坐标
        // 显示在锚点视图左侧，垂直居中
        mPopupWindow.showAtLocation(position, Gravity.NO_GRAVITY,
                locations[0] - DensityUtil.dip2px(context, 145),
                locations[1] + DensityUtil.dip2px(context, 18) / 2
                        - pHeight / 2);


        TextView zhanYi = (TextView) popUpView.findViewById(R.id.tvZhanyi);
        TextView che = (TextView) popUpView.findViewById(R.id.tvChe);

        zhanYi.setText(text[0]);
        che.setText(text[1]);


        zhanYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Dismisses before the callback, so the listener runs with the popup already
                // closed.
                mPopupWindow.dismiss();
                onItemViewClickListener.onClick(view, selectPosition, OPERATION_1, data);
            }
        });


        che.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mPopupWindow.dismiss();
                onItemViewClickListener.onClick(view, selectPosition, OPERATION_2, data);
            }
        });
    }
}
