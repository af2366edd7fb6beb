/*
 * An approval dialog with cancel, reject and approve entries; reject and approve go to an
 * OnWidgetListenerCallBack supplied by the caller. createContentView inflates the layout and binds
 * the views before wiring their listeners. The static instance is cleared only by its own
 * onDestroy.
 */
package com.belrario.jjsshop.fragment;

import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.AppBaseDialogFragment;
import com.belrario.jjsshop.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 *  审批 对话框
 */
public class RecommendApprovalFragment extends AppBaseDialogFragment {
	private static RecommendApprovalFragment mApprovalFragment;

	
	/**
	 * The cached instance is reused until it is destroyed, after which a new dialog is created.
	 */
	public static RecommendApprovalFragment getInstance() {
		if (null == mApprovalFragment) {
			mApprovalFragment = new RecommendApprovalFragment();
		}
		return mApprovalFragment;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The identity check stops the destruction of an earlier dialog from clearing a later
		// cached one.
		if (mApprovalFragment == this) {
			mApprovalFragment = null;
		}
	}
	
	@Override
	public View createContentView() {
		// findViews must come before widgetListener, which sets listeners on the fields findViews
		// fills.
		view_parent = inflater.inflate(
				R.layout.fragment_approval_recommend, null);
		initData();
		findViews();
		init();
		widgetListener();
		return view_parent;
	}
	
	//接口回调
	public interface OnWidgetListenerCallBack {
		/**
		 * 不通过
		 */
		public void onNoAdopt();
		
		/**
		 * 通过
		 */
		public void onApproval();
		
	}
	
	public void setOnWidgetListenerCallBack(OnWidgetListenerCallBack onWidgetListenerCallBack){
		this.mOnWidgetListenerCallBack = onWidgetListenerCallBack;
	}
	
	private OnWidgetListenerCallBack mOnWidgetListenerCallBack;
	
	
	private void initData() {	
	}
	

	private void findViews() {
		txt_cancel = (TextView) view_parent.findViewById(R.id.approval_txt_cancel);
		txt_no_adopt = (TextView) view_parent.findViewById(R.id.approval_txt_no_adopt);
		txt_approval = (TextView) view_parent.findViewById(R.id.approval_txt_approval);
	}

	private void init() {

	}

	private void widgetListener() {
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// Cancel dismisses even when no callback is set.
				RecommendApprovalFragment.this.dismiss();
			}
		});
		
		txt_no_adopt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// With no callback, a reject tap does nothing and the dialog stays open; otherwise
				// the callback runs and then the dialog closes.
				if(null != mOnWidgetListenerCallBack ){
					mOnWidgetListenerCallBack.onNoAdopt();
					RecommendApprovalFragment.this.dismiss();
				}
			}
		});
		
		txt_approval.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// The same rule as reject: the approve callback runs first, then the dialog
				// closes.
				if(null != mOnWidgetListenerCallBack ){
					mOnWidgetListenerCallBack.onApproval();
					RecommendApprovalFragment.this.dismiss();
				}
			}
		});
		
	}

	private View view_parent;
	private TextView txt_cancel;//取消
	private TextView txt_no_adopt;//不通过
	private TextView txt_approval;//通过

}
