/*
 * A dialog for entering a changed phone number, with a country calling code chosen from a tag
 * group. Tapping OK with a non-empty number passes the checked code and the number to the
 * registered listener. OK itself does not dismiss the dialog, so the listener or caller decides
 * when to close it. The close button dismisses it, and the back key can be blocked with
 * setEanbleBackKey.
 */
package com.belrario.oa.esf.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.ui.library.widget.TagGroup;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 变更电话对话框
 */
public class BianGengTelDialog extends Dialog implements View.OnClickListener {
	private TextView mDialogTvTitle, mDialogTvOk, mDialogTvMsg;
	/**
	 * When true, the back key is consumed and the dialog stays open. False, the default, leaves
	 * the back key to its normal handling.
	 */
	private boolean isEanbleBackKey = false;

	private Context mContext;

	private OnDialogBtnListener onDialogBtnListener;
	private TagGroup phoneCode;
	private TextView phone;


	public BianGengTelDialog(@NonNull Context context) {
		super(context, R.style.MyDialogStyle);
		initDialog(context);
	}

	private void initDialog(Context context) {
		mContext = context;
		setContentView(R.layout.view_biangeng_tel_dialog);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dim strength 0.65 on a 0 to 1 scale, applied together with FLAG_DIM_BEHIND.
		lp.dimAmount = 0.65f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mDialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
		mDialogTvOk = (TextView) findViewById(R.id.dialog_tv_ok);
		mDialogTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
		phoneCode = (TagGroup) findViewById(R.id.phoneCode);

		phone = (TextView) findViewById(R.id.phone);
		TextViewUtils.setBoldText(mDialogTvTitle);
	 
		findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				dismiss();
			}
		});
		mDialogTvOk.setOnClickListener(this);
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key; returning false lets the default back
				// handling close the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isEanbleBackKey) {
						return true;
					}
				}
				return false;
			}
		});
		StatisticsTools.initDialog(this);

		List<String> mLabel = new ArrayList<>();
		mLabel.add("+86");
		mLabel.add("+852");
		mLabel.add("+886");
		mLabel.add("+853");
		// Four fixed calling codes. Index 0 is checked, so +86 is what getCheckedContent returns
		// unless the user picks another.
		phoneCode.setBackgroundColor(R.drawable.seletc_tag_no,R.drawable.seletc_tag_yes);
		phoneCode.setIsCancleChex(false);
		phoneCode.setTags(mLabel);
		phoneCode.setCheckedTagIndex(0);
	}

	public void setOnDialogBtnListener(OnDialogBtnListener listener) {
		onDialogBtnListener = listener;
	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		if (v.getId() == R.id.dialog_tv_ok) {
			// Only an empty string is rejected. Whitespace-only input passes and is handed on
			// untrimmed.
			if (TextUtils.isEmpty(phone.getText().toString())) {
				ToastUtil.showSingletonToast(mContext,"号码不能为空");
			} else {
				// Without a listener, a valid number is silently ignored.
				if (onDialogBtnListener != null) {
					onDialogBtnListener.onClick(phoneCode.getCheckedContent(),
							phone.getText().toString());
				}
			}
		}
	}

	/**
	 * Exposes the OK view so callers can change its text or state.
	 */
	public TextView getmDialogTvOk() {
		return mDialogTvOk;
	}

	public interface OnDialogBtnListener {
		public void onClick(String code, String phone);
	}

	/**
	 * 设置是否拦截Back键，默认不拦截
	 * 
	 * @param isEanbleBackKey
	 */
	public void setEanbleBackKey(boolean isEanbleBackKey) {
		this.isEanbleBackKey = isEanbleBackKey;

	}
}
