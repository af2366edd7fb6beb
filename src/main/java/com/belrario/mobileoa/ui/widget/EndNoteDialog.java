/*
 * Builds a confirmation dialog that is full screen width and pinned to the bottom, from the
 * dialog_public layout, with a fixed question as its title. For either known type, the constructor
 * makes the close button report the click to DSAgent and then dismiss. It hands the submint button
 * to the caller's listener. onCreate then sizes and positions the window, and onKey dismisses on
 * the back key.
 */
package com.belrario.mobileoa.ui.widget;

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

public class EndNoteDialog extends Dialog implements DialogInterface.OnKeyListener {

	public static final int TYPE_PUBLIC_YES = 4;
	public static final int TYPE_PUBLIC_NO = 5;

	private View.OnClickListener clickListener;

	private Button btnOk;

	private Button btnCancle;

	private TextView tvTitle;

	private Context context;
	private int type;

	/**
	 * For a type other than TYPE_PUBLIC_YES or TYPE_PUBLIC_NO, neither button gets a listener, so
	 * clickListener is stored but not attached to any view.
	 */
	public EndNoteDialog(Context context,  View.OnClickListener clickListener, int type) {
		super(context, R.style.quick_option_dialog);
		View mView = getLayoutInflater().inflate(R.layout.dialog_public, null);
		TextView title = (TextView) mView.findViewById(R.id.title);
		title.setText("确定结束备忘吗?");
		this.context = context;
		this.clickListener = clickListener;
		this.type = type;
		switch (type) {
		case TYPE_PUBLIC_YES:
			mView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);
					dismiss();
				}
			});
			mView.findViewById(R.id.submint).setOnClickListener(clickListener);
			break;
		case TYPE_PUBLIC_NO:
			mView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);
					dismiss();
				}
			});
			mView.findViewById(R.id.submint).setOnClickListener(clickListener);
			break;
		default:
			break;
		}
		// The window feature has to be requested before setContentView; Android throws if a
		// feature is requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(mView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		// Only the width is changed; the height keeps its layout value.
		this.getWindow().setAttributes(p); // 设置生效
	}

	@Override
	public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event) {
		  switch (keyCode) {
		   case KeyEvent.KEYCODE_BACK:
			   this.dismiss();
			   break;
		  } 
		// Returning false leaves the key event unconsumed, so default handling still runs after
		// dismiss.
		return false;
	}
}
