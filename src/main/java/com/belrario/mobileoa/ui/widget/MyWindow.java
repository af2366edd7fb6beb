/*
 * Static helpers that show a loading dialog, reusing the one passed in or creating it when null.
 * They return the dialog so the caller can keep it for reuse and dismissal. The submit dialog is
 * made non-cancelable, so the user cannot close it.
 */
package com.belrario.mobileoa.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.CommonUtils;
import com.common.ui.library.widget.LoadingDialog;

public class MyWindow {
	public static ProgressDialog showLoadWindow(Context context,ProgressDialog progressDialog){
		if(progressDialog == null)
			progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载,请稍后...");
		progressDialog.show();
		return progressDialog;
	}
	public static LoadingDialog showSubmitWindow(Context context,LoadingDialog progressDialog){
		if(progressDialog == null)
			progressDialog = new LoadingDialog(context ,R.style.loading_dialog);
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}
	/*
	 * 
	 * 拦截back键
	 * onKeyListener
	 * */
	private static DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Acting only on ACTION_DOWN handles each press once. It dismisses the dialog, then
			// simulates another Back so the screen beneath also receives it.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				 if (dialog != null) {
				        dialog.dismiss();
				    }
				 CommonUtils.simulateKey(KeyEvent.KEYCODE_BACK);//模拟back键
			}
			return false;
		}
	};

}
