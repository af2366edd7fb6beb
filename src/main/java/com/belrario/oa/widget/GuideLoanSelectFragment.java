/*
 * A dialog fragment offering preset loan rate choices. The inherited type picks between the
 * commercial discount and multiplier options and the cpf multiplier options. createContentView
 * looks up the views and calls initView, which shows one of the two choice layouts and sends every
 * option's clicks to onClick. onClick turns the tapped option into a LoanEvent, closes the dialog
 * and posts the event on the default EventBus, so results reach subscribers rather than the
 * caller.
 */
package com.belrario.oa.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.guide.event.LoanEvent;

import de.greenrobot.event.EventBus;

public class GuideLoanSelectFragment extends BaseDialogFragment implements
		View.OnClickListener {
	public GuideLoanSelectFragment() {
		setLayoutParamsType(2);
		setCancelableOnTouchOutside(true);
	}

	/**
	 * initView compares the inherited type against these values to pick which layout is visible.
	 */
	public static final int SELECT_COMMERCIAL_LOAN= 101;//商业贷款折上折
	public static final int SELECT_CPG_LOAN = 102;//公积金贷款

	private RelativeLayout mPopLayout;
	private Button mBack, mBtnOk;
	private LinearLayout mCommercialLoanInterestSelectLayout, mCpfLoanInterestSelectLayout;
	private TextView mZhekou82, mZhekou85, mZhekou88, mZhekou90, mZhekou95, mZhekouNo, mZhekouEdit;
	private TextView mSf105, mSf115, mSf120, mSfEdit;
	private TextView mCpfSf110, mCpfSfNo, mCpfSfEdit;
	/**
	 * Counter read by the back button. initView resets it to 0, and each back press lowers it by
	 * one.
	 */
	private int backType;

	@Override
	public View createContentView() {
		View view = inflater.inflate(R.layout.loan_scree_pop_window, null);
		pwTitle = (TextView) view.findViewById(R.id.title);
		if (title != null) {
			pwTitle.setText(title);
		}
		mPopLayout = (RelativeLayout) view.findViewById(R.id.pop_layout);
		mBack = (Button) view.findViewById(R.id.back);
		mBtnOk = (Button) view.findViewById(R.id.btnOk);

		// 商业贷款利率选择
		mCommercialLoanInterestSelectLayout = (LinearLayout) view.findViewById(R.id.commercial_loan_interest_select_layout);
		mZhekou82 = (TextView) view.findViewById(R.id.zhekou_82);
		mZhekou85 = (TextView) view.findViewById(R.id.zhekou_85);
		mZhekou88 = (TextView) view.findViewById(R.id.zhekou_88);
		mZhekou90 = (TextView) view.findViewById(R.id.zhekou_90);
		mZhekou95 = (TextView) view.findViewById(R.id.zhekou_95);
		mZhekouNo = (TextView) view.findViewById(R.id.zhekou_no_sd);
		mZhekouEdit = (TextView) view.findViewById(R.id.zhekou_edit);

		mSf105 = (TextView) view.findViewById(R.id.sf_105);
		mSf115 = (TextView) view.findViewById(R.id.sf_115);
		mSf120 = (TextView) view.findViewById(R.id.sf_120);
		mSfEdit = (TextView) view.findViewById(R.id.sf_edit);

		// 公积金贷款利率选择
		mCpfLoanInterestSelectLayout = (LinearLayout) view.findViewById(R.id.cpf_loan_interest_select_layout);
		mCpfSf110 = (TextView) view.findViewById(R.id.cpf_sf_110);
		mCpfSfNo = (TextView) view.findViewById(R.id.cpf_sf_no);
		mCpfSfEdit = (TextView) view.findViewById(R.id.cpf_sf_edit);

		initView();

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// When type is anything but 1, the back button just dismisses. When type is 1, a
				// backType of 1 or 2 sends that number to mHandler instead of closing, and any
				// other backType dismisses.
				if (type != 1) {
					dismiss();
				}else{
					switch (backType) {
						case 1:
							mHandler.sendEmptyMessage(1);
							break;
						case 2:
							mHandler.sendEmptyMessage(2);
							break;

						default:
							dismiss();
							break;
					}
				}
				// The decrement runs after every press, including presses that dismissed.
				backType --;
			}
		});
		return view;
	}

	private void initView() {
		backType = 0;
		// A type other than the two constants leaves both layouts at the visibility the inflated
		// layout gives them.
		switch (type) {
			case SELECT_COMMERCIAL_LOAN:// 商业贷款折上折
				mCommercialLoanInterestSelectLayout.setVisibility(View.VISIBLE);
				mCpfLoanInterestSelectLayout.setVisibility(View.GONE);
				break;
			case SELECT_CPG_LOAN:// 公积金贷款
				mCommercialLoanInterestSelectLayout.setVisibility(View.GONE);
				mCpfLoanInterestSelectLayout.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}

		// All option views in both layouts share this fragment as their listener, even while their
		// layout is hidden.
		mZhekou82.setOnClickListener(this);
		mZhekou85.setOnClickListener(this);
		mZhekou88.setOnClickListener(this);
		mZhekou90.setOnClickListener(this);
		mZhekou95.setOnClickListener(this);
		mZhekouNo.setOnClickListener(this);
		mZhekouEdit.setOnClickListener(this);

		mSf105.setOnClickListener(this);
		mSf115.setOnClickListener(this);
		mSf120.setOnClickListener(this);
		mSfEdit.setOnClickListener(this);

		//公积金
		mCpfSf110.setOnClickListener(this);
		mCpfSfNo.setOnClickListener(this);
		mCpfSfEdit.setOnClickListener(this);
	}

	/**
	 * Only message 1 changes anything: it relabels the back button and removes its compound
	 * drawables. Other messages are ignored.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mBack.setText("取消");
				mBack.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						null);
			}
		}

	};

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		super.onClick(v);
		LoanEvent msgevent = new LoanEvent();
		// Event type 1 marks commercial choices and 2 marks cpf choices. selectType 1 marks the
		// discount options and 2 the multiplier options. select holds the numeric text, and
		// selectIntro holds the display label.
		switch (v.getId()) {
			case R.id.zhekou_82:
			msgevent.type = 1;
			msgevent.selectIntro = "8.2折";
			msgevent.select = "8.2";
			msgevent.selectType = 1;
			break;
			case R.id.zhekou_85:
			msgevent.type = 1;
			msgevent.selectIntro = "8.5折";
			msgevent.select = "8.5";
			msgevent.selectType = 1;
			break;
			case R.id.zhekou_88:
			msgevent.type = 1;
			msgevent.selectIntro = "8.8折";
			msgevent.select = "8.8";
			msgevent.selectType = 1;
			break;
			case R.id.zhekou_90:
			msgevent.type = 1;
			msgevent.selectIntro = "9.0折";
			msgevent.select = "9.0";
			msgevent.selectType = 1;
			break;
			case R.id.zhekou_95:
			msgevent.type = 1;
			msgevent.selectIntro = "9.5折";
			msgevent.select = "9.5";
			msgevent.selectType = 1;
			break;
			// The edit options set selectIntro to the marker edit and do not set select.
			case R.id.zhekou_edit:
			msgevent.type = 1;
			msgevent.selectIntro = "edit";
			msgevent.selectType = 1;
			break;
			// No discount is sent as 10, on the same scale as 8.2 for the other discounts.
			case R.id.zhekou_no_sd:
			msgevent.type = 1;
			msgevent.selectIntro = "无折扣";
			msgevent.select = "10";
			msgevent.selectType = 1;
			break;

			case R.id.sf_105:
			msgevent.type = 1;
			msgevent.selectIntro = "1.05倍";
			msgevent.select = "1.05";
			msgevent.selectType = 2;
			break;
			case R.id.sf_115:
			msgevent.type = 1;
			msgevent.selectIntro = "1.15倍";
			msgevent.select = "1.15";
			msgevent.selectType = 2;
			break;
			case R.id.sf_120:
			msgevent.type = 1;
			msgevent.selectIntro = "1.2倍";
			msgevent.select = "1.2";
			msgevent.selectType = 2;
			break;
			case R.id.sf_edit:
			msgevent.type = 1;
			msgevent.selectIntro = "edit";
			msgevent.selectType = 2;
			break;

			//公积金贷
			case R.id.cpf_sf_110:
				msgevent.type = 2;
				msgevent.selectIntro = "1.1倍";
				msgevent.select = "1.1";
				msgevent.selectType = 2;
				break;
			case R.id.cpf_sf_no:
				msgevent.type = 2;
				msgevent.selectIntro = "无折扣";
				// The cpf no-multiplier option is sent as 1, on the same scale as the 1.1 of its
				// neighbour.
				msgevent.select = "1";
				msgevent.selectType = 2;
				break;
			case R.id.cpf_sf_edit:
				msgevent.type = 2;
				msgevent.selectType = 2;
				msgevent.selectIntro = "edit";
				break;

		}
		// An id not listed in the switch still dismisses and posts an event carrying only its
		// constructed defaults. The dialog is dismissed before the event is posted.
		dismiss();
		EventBus.getDefault().post(msgevent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
