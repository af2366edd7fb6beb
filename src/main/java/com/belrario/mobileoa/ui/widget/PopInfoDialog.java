/*
 * A full-width dialog pinned to the bottom of the screen, with a title and confirm and cancel
 * buttons, all built from one layout in the private constructor. The static showDialog helpers
 * create it, make it cancelable by back or an outside touch, show it and only then change its
 * texts. Each button click dismisses the dialog first and then calls the matching PopClickListener
 * method if one is set, while a touch that reaches the content view itself rather than a button
 * just dismisses it.
 */
package com.belrario.mobileoa.ui.widget;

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
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

public class PopInfoDialog extends Dialog implements View.OnClickListener {

	private TextView tvTitle;
	private Button btnConfirm;
	private Button btnCancel;
	private PopClickListener popClickListener;
	
	public interface PopClickListener{
		void cancelClick();
		void confirmClick();
	}
	
	public PopInfoDialog(Context context, PopClickListener popClickListener) {
		// Delegates to the private constructor with the shared bottom-dialog theme, so the views
		// exist before the listener is stored.
		this(context, R.style.quick_option_dialog);
		setPopClickListener(popClickListener);
	}

	public PopClickListener getPopClickListener() {
		return popClickListener;
	}

	public void setPopClickListener(PopClickListener popClickListener) {
		this.popClickListener = popClickListener;
	}

	
	public static void showDialog(Context context, PopClickListener popClickListener){
		PopInfoDialog mPopInfoDialog = new PopInfoDialog(context, popClickListener);
		mPopInfoDialog.setCancelable(true);
		mPopInfoDialog.setCanceledOnTouchOutside(true);
		mPopInfoDialog.show();
	}
	public static void showDialog(Context context, PopClickListener popClickListener, String title){
		PopInfoDialog mPopInfoDialog = new PopInfoDialog(context, popClickListener);
		mPopInfoDialog.setCancelable(true);
		mPopInfoDialog.setCanceledOnTouchOutside(true);
		mPopInfoDialog.show();
		// This goes to the private String overload below, which writes the layout's title view,
		// not Dialog's window title.
		mPopInfoDialog.setTitle(title);
	}
	/**
	 * A call with exactly one string picks the title overload above, since Java prefers
	 * non-varargs matches; this one is reached with zero or two or more strings.
	 */
	public static void showDialog(Context context, PopClickListener popClickListener, String... texts){
		PopInfoDialog mPopInfoDialog = new PopInfoDialog(context, popClickListener);
		mPopInfoDialog.setCancelable(true);
		mPopInfoDialog.setCanceledOnTouchOutside(true);
		mPopInfoDialog.show();
		mPopInfoDialog.setDesc(texts);
	}
	
	/**
	 * Overloads Dialog.setTitle with a String parameter; the window title itself is hidden by
	 * FEATURE_NO_TITLE, so the layout's view is the only visible title.
	 */
	private void setTitle(String title){
		tvTitle.setText(title);
	}

	/**
	 * Expects title, confirm label and cancel label in that order; with fewer than three strings
	 * nothing changes, and any past the third are ignored.
	 */
	private void setDesc(String... texts){
		if (texts.length < 3)
			return;

		tvTitle.setText(texts[0]);
		btnConfirm.setText(texts[1]);
		btnCancel.setText(texts[2]);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on first show, pinning the window to the bottom and stretching it to the full
		// display width.
		getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); //设置宽度
		getWindow().setAttributes(lp);
	}
	
	@SuppressLint("InflateParams")
	private PopInfoDialog(Context context, int theme) {
		super(context, theme);
		View view = getLayoutInflater().inflate(R.layout.dialog_bottom_pop, null);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Consumes every touch that reaches the root view and dismisses, so tapping the content
		// outside the buttons closes the dialog without a callback.
		view.setOnTouchListener(new View.OnTouchListener() {


			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		super.setContentView(view);
	}

	 
	@Override
	public void onClick(View view) {
		DSAgent.onClickView(view);
		int id = view.getId();
		if (id == R.id.btn_cancel) {
			// Dismisses before calling back, so a listener that opens another dialog or screen
			// does so with this one already closing.
			dismiss();
			if (popClickListener != null) {
				popClickListener.cancelClick();
			}
		} else if (id == R.id.btn_confirm) {
        	dismiss();
        	if (popClickListener != null) {
        		popClickListener.confirmClick();
			}
		}
	}

}
