/*
 * Dialog with an optional title, an optional body and one or two buttons, assembled through the
 * nested Builder. The Builder collects texts, colours, single-button mode and a listener. create()
 * then inflates the common layout, binds its views, applies those settings and wires both buttons
 * to the Builder's own onClick. A button tap reports to the listener and then dismisses the
 * dialog. Without a listener a tap does nothing, and because create() makes the dialog
 * non-cancelable, it then stays open.
 */
package com.belrario.buildingcircle.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.buildingcircle.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	protected CustomDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * dialog内容点击监听，左边，又边监听
	 *
	 */
	public interface DialogOnItemClickListener {

		void lefrClick();

		void rightClick();
	}

	/**
	 * Setters return the Builder so calls can be chained, and they only matter once create() runs,
	 * since create reads the fields at that point. Each create() builds a new dialog and stores it
	 * in dialog, which is the one onClick dismisses.
	 */
	public static class Builder implements View.OnClickListener{
		private Context context;
		private CustomDialog dialog;
		private String titleStr, rightbtnStr, bodysStr, leftbtnStr;
		/**
		 * Colour resource ids; 0 means no colour was set and the layout's text colour is kept.
		 */
		private int leftbtnColorId = 0;
		private int rightbtnColorId = 0;
		private boolean isSingle = false;// 是否只有一个按钮

		private TextView title;
		private TextView bodys;
		private Button rightbtn;
		private Button leftbtn;
		private View lineView;

		// 监听器
		private DialogOnItemClickListener mItemClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setRightbtnStr(String rightbtnStr) {
			this.rightbtnStr = rightbtnStr;
			return this;
		}

		public Builder setTitleStr(String titleStr) {
			this.titleStr = titleStr;
			return this;
		}

		public Builder setBodysStr(String bodysStr) {
			this.bodysStr = bodysStr;
			return this;
		}

		public Builder setLeftbtnStr(String leftbtnStr) {
			this.leftbtnStr = leftbtnStr;
			return this;
		}

		public Builder setContext(Context context) {
			this.context = context;
			return this;
		}

		public Builder isSingle(boolean isSingle) {
			this.isSingle = isSingle;
			return this;
		}

		public Builder setLeftBtnColor(Integer leftbtnColorId) {
			this.leftbtnColorId = leftbtnColorId;
			return this;
		}

		public Builder setrRightBtnColor(Integer rightbtnColorId) {
			this.rightbtnColorId = rightbtnColorId;
			return this;
		}

		public Builder setOnClickListener(
				DialogOnItemClickListener mItemClickListener) {
			this.mItemClickListener = mItemClickListener;
			return this;
		}

		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new CustomDialog(context, R.style.AlertDialogStyle);
			View layout = inflater.inflate(R.layout.layout_common_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Views must be bound before initView and initListener, because both use the fields
			// set here.
			findViewById(layout);
			initView();
			initListener();
			dialog.setContentView(layout);
			// The back key cannot close the dialog, so it closes only through a button with a
			// listener.
			dialog.setCancelable(false);
			return dialog;
		}

		private void findViewById(View layout) {
			title = (TextView) layout.findViewById(R.id.title);
			leftbtn = (Button) layout.findViewById(R.id.leftbtn);
			rightbtn = (Button) layout.findViewById(R.id.rightbtn);
			bodys = (TextView) layout.findViewById(R.id.bodys);
			lineView = layout.findViewById(R.id.view_lien);
		}

		private void initView() {
			// titleStr
			if (!TextUtils.isEmpty(titleStr)) {
				title.setVisibility(View.VISIBLE);
				title.setText(titleStr);
			} else {
				title.setVisibility(View.GONE);
			}

			// bodysStr
			if (!TextUtils.isEmpty(bodysStr)) {
				bodys.setVisibility(View.VISIBLE);
				bodys.setText(bodysStr);
			} else {
				bodys.setVisibility(View.GONE);
			}

			//leftbtnColor
			if (leftbtnColorId != 0) {
				leftbtn.setTextColor(context.getResources().getColor(leftbtnColorId));
			}
			//rightbtnColor
			if (rightbtnColorId != 0) {
				rightbtn.setTextColor(context.getResources().getColor(rightbtnColorId));
			}


			// is single button
			if (isSingle) {
				lineView.setVisibility(View.GONE);
				leftbtn.setVisibility(View.VISIBLE);
				rightbtn.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(leftbtnStr)) {
					leftbtn.setText(leftbtnStr);
				} else if (!TextUtils.isEmpty(rightbtnStr)) {
					leftbtn.setText(rightbtnStr);
				}
				leftbtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
			} else { //the button is two
				lineView.setVisibility(View.VISIBLE);
				// leftbtn
				if (!TextUtils.isEmpty(leftbtnStr)) {
					leftbtn.setVisibility(View.VISIBLE);
					leftbtn.setText(leftbtnStr);
					leftbtn.setBackgroundResource(R.drawable.alertdialog_left_selector);
				} else {
					leftbtn.setVisibility(View.GONE);
				}
				// rightbtn
				if (!TextUtils.isEmpty(rightbtnStr)) {
					rightbtn.setVisibility(View.VISIBLE);
					rightbtn.setText(rightbtnStr);
					rightbtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
				} else {
					rightbtn.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * button click listener
		 */
		private void initListener() {
			leftbtn.setOnClickListener(this);
			rightbtn.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The click is reported to DSAgent before anything else. The listener callback runs
			// before dismiss, and with no listener neither happens.
			DSAgent.onClickView(v);
			if (v.getId() == R.id.leftbtn) {
				if (null != mItemClickListener) {
					mItemClickListener.lefrClick();
					dialog.dismiss();
				}
			} else if (v.getId() == R.id.rightbtn) {
				if (null !=  mItemClickListener) {
					mItemClickListener.rightClick();
					dialog.dismiss();
				}
			}

		}
	}
}
