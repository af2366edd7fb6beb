/*
 * Static helpers for a shared loading dialog, a two-option popup beside an anchor view, and
 * dimming the activity window. The popup's two options report OPERATION_1 or OPERATION_2 to the
 * caller's OnItemViewClickListener, with the position and item passed in.
 */
package com.belrario.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.ui.library.widget.LoadingDialog;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.OnItemViewClickListener;

public class MyWindow {
	public static final int OPERATION_1 = 1;
	public static final int OPERATION_2 = 2;
	public static final int OPERATION_3 = 3;
	/**
	 * A new dialog is created only when none is passed, so callers keep the returned instance and
	 * pass it back to reuse one dialog.
	 */
	public static LoadingDialog showLoadWindow(Context context,LoadingDialog cpDialog) {
		if(cpDialog==null)
			cpDialog = new LoadingDialog(context);
		cpDialog.setMessage("正在加载,请稍后...");
		cpDialog.show();
		return cpDialog;
	}

	/**
	 * 弹窗初始化
	 */
	public static <T> void showPopUp(final Context mContext,View anchor, String[] arrstrings,
									 final OnItemViewClickListener onItemViewClickListener, final int position, final T t){
		// The popup is 140 dp wide and 40 dp high.
		View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_zhuan_pan,null);
		int width = DensityUtil.dip2px(mContext, 140);
		int hight = DensityUtil.dip2px(mContext, 40);
		final PopupWindow popupWindow = new PopupWindow(popView,width,hight);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Setting a background drawable lets outside touches dismiss the popup on older platform
		// versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		//获取锚点视图坐标
		anchor.getLocationOnScreen(location);
		// x puts the 140 dp popup 145 dp left of the anchor, leaving a 5 dp gap; y puts the
		// popup's middle 9 dp, half of 18 dp, below the anchor's top.
		popupWindow.showAtLocation(anchor,
				Gravity.NO_GRAVITY, location[0] - DensityUtil.dip2px(mContext,145),
				location[1] + DensityUtil.dip2px(mContext, 18)/2 - hight/2);

		TextView tvZhanyi = popView.findViewById(R.id.tvZhanyi);
		TextView tvChe = popView.findViewById(R.id.tvChe);
		// arrstrings must have at least two entries, used as the first and second option text.
		tvZhanyi.setText(arrstrings[0]);
		tvChe.setText(arrstrings[1]);
		tvZhanyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				// When the activity is finishing, the tap is ignored and neither dismiss nor the
				// callback runs.
				if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
					return;
				}
				popupWindow.dismiss();
				onItemViewClickListener.onClick(view, position,OPERATION_1, t);
			}
		});
		tvChe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
					return;
				}
				popupWindow.dismiss();
				onItemViewClickListener.onClick(view, position,OPERATION_2, t);
			}
		});
	}


	/*
	 *弹框背景透明度变化
	 */
	public static void setAttributes(Context mContext,float alpha) {
		// mContext must be an Activity, or the cast throws ClassCastException; alpha applies to
		// the whole activity window.
		Activity activity = (Activity)mContext;
	   WindowManager.LayoutParams layoutParams=activity.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		// Adds FLAG_DIM_BEHIND to the window's existing flags.
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		activity.getWindow().setAttributes(layoutParams);
	}
}
