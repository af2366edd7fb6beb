/*
 * A themed dialog that shows a fixed layout and closes on outside taps. Its right button runs
 * either a caller's listener or dismiss.
 */
package com.belrario.oa.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class FaceBasicDialog extends Dialog{

	private Context context;
	
	private View.OnClickListener rightViewListener;
	
	/**
	 * This constructor leaves rightViewListener null, so the right button falls back to dismissing
	 * the dialog.
	 */
	public FaceBasicDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public FaceBasicDialog(Context context, View.OnClickListener rightViewListener) {
		super(context,R.style.MyDialogStyle);
		this.context = context;
		this.rightViewListener = rightViewListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		setContentView(R.layout.facebasic_dialog_view);
		TextView contentTextView = (TextView) findViewById(R.id.bodys);
		Button rightButton = (Button) findViewById(R.id.rightBtn);
		// A supplied listener replaces the dismiss behaviour completely, so that listener has to
		// close the dialog itself if closing is wanted.
		if(rightViewListener!=null){
			rightButton.setOnClickListener(rightViewListener);
		}else{
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                DSAgent.onClickView(v);
				dismiss();
				}
			});
		}
	}
	
}
