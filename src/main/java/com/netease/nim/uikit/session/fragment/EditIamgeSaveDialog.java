/*
 * Shows a dialog anchored to the bottom of the screen at full display width, with three buttons,
 * and reports which button was pressed to a listener the caller supplies. The public constructor
 * applies the quick_option_dialog style through the private one, which inflates the layout and
 * wires the buttons. onCreate then positions and sizes the window. Each of the three buttons first
 * dismisses the dialog and then calls one listener method.
 */
package com.netease.nim.uikit.session.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.R;

public class EditIamgeSaveDialog extends Dialog implements View.OnClickListener{

	private Button btnCancel;
	private Button btnConfirm;
	/**
	 * May be null; each click branch checks it, so the dialog still dismisses without a listener.
	 */
	private EditIamgeSaveClickListener popClickListener;

	public EditIamgeSaveDialog(Context context,
							   EditIamgeSaveClickListener popClickListener) {
		this(context, R.style.quick_option_dialog);
		this.popClickListener = popClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth();
		getWindow().setAttributes(lp);
	}

	@SuppressLint("InflateParams")
	private EditIamgeSaveDialog(Context context, int theme) {
		super(context, theme);
		View mContentView = getLayoutInflater().inflate(R.layout.edit_image_dialog_bottom_pop, null);// 加载布局
		btnConfirm = (Button)mContentView.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
		btnCancel = (Button)mContentView.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		Button quxiao = (Button)mContentView.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		super.setContentView(mContentView);
	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		int id = v.getId();
		// The ids map to callbacks as follows: btn_cancel to saveClick, btn_confirm to sendClick,
		// and quxiao to cancelClick. A click from any other view does nothing beyond the tracking
		// call.
		if (id == R.id.btn_cancel) {
			dismiss();
			if (popClickListener != null) {
				popClickListener.saveClick();
			}
		} else if (id == R.id.btn_confirm) {
			dismiss();
			if (popClickListener != null) {
				popClickListener.sendClick();
			}
		} else if (id == R.id.quxiao) {
			dismiss();
			if (popClickListener != null) {
				popClickListener.cancelClick();
			}
		}
	}

	//回调接口
	public interface EditIamgeSaveClickListener {
		void saveClick();
		void sendClick();
		void cancelClick();
	}
}
