/*
 * A bottom-anchored, full-width confirmation dialog whose layout has a close button and a submit
 * button. The type passed to the constructor picks the variant: TYPE_PUBLIC_NO replaces the title
 * text with the publicNo string, TYPE_PUBLIC_YES keeps the layout's title, and in both close
 * dismisses while submit calls the caller's listener. Any other type wires neither button.
 */
package com.belrario.mobileoa.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

/**
 * @description 公共dialog
 */
@SuppressLint("CutPasteId")
public class PublicDialog extends Dialog implements DialogInterface.OnKeyListener {

	private int type;
	public static final int TYPE_PUBLIC_YES = 4;
	public static final int TYPE_PUBLIC_NO = 5;
	private Context context;
	private View.OnClickListener clickListener;
	private TextView tvTitle;
	private Button btnOk;
	private Button btnCancle;
	
	public PublicDialog(Context context, View.OnClickListener clicker,
			int type) {
		super(context, R.style.quick_option_dialog);// 构造函数
		// Inflated first so the buttons can be found by id and wired before the view becomes the
		// content.
		View view = getLayoutInflater().inflate(R.layout.dialog_public, null);
		this.context = context;
		this.clickListener = clicker;
		this.type = type;
		switch (type) {
		case TYPE_PUBLIC_YES:
			view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);
					dismiss();
				}
				
			});
			// Submit goes straight to the caller's listener; the dialog does not dismiss itself
			// here, so the listener has to if needed.
			view.findViewById(R.id.submint).setOnClickListener(clickListener);
			break;
		case TYPE_PUBLIC_NO:
			((TextView)view.findViewById(R.id.title)).setText(context.getResources().getString(R.string.publicNo));
			view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);
					dismiss();
				}
				
			});
			view.findViewById(R.id.submint).setOnClickListener(clickListener);
			break;
		// Leaves both buttons without listeners, so tapping them does nothing.
		default:
			break;
		}
		
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(view);
	}

	/**
	 * 设置dialog从底部显示并铺满屏幕宽度
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pins the window to the bottom and stretches it to the display width.
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		getWindow().setAttributes(lp);
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int code,
			KeyEvent event) {
		// Dismisses on the back key yet returns false, so the event still reaches the dialog's
		// default handling.
		if (code == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return false;
	}

}
