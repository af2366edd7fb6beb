package com.belrario.oa.deal.guide.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.guide.adapter.BuyerCountListAdapter;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.api.GuideApi;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.LPRAndJdEvent;
import com.belrario.oa.deal.guide.event.LoanEvent;
import com.belrario.oa.deal.guide.event.RateEvent;
import com.belrario.oa.deal.guide.util.GuideUtil;
import com.belrario.oa.widget.KeyboardChangeListener;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.deal.LpNameEntity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyGuideActivity extends BasicFragmentActivity implements
		PropertyOwnerListAdapter.ItemClickListener, View.OnFocusChangeListener,
		BuyerCountListAdapter.ItemClickListener, KeyboardChangeListener.KeyBoardListener {
	private DealGuideInfoEntity beanInfo;
	protected LpNameEntity lpNameInfo;
	private int propertyType = 1;// 物业类型
	private int countSellers = 1;// 卖家数量
	private int positionSellers = -1;// 第几个卖家
	private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner;
	private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
	private TextView registTimeTv;
	private int sellersType = 1;// 卖家类型
	private double oweAmount = 0.00;// 卖方欠款金额
	private int shulouType = 1;// 赎楼方式
	private int countBuyer = 1;// 买家数量
	private int isOneHouse = 1;// 买方套数
	private DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity buyer;
	private List<DealGuideInfoEntity.DealInfoBuysEntity.BuyJsonsEntity> mListBuyer = new ArrayList<>();
	@BindView(R.id.tv_register_time)
	TextView tvRegisterTime;
	@BindView(R.id.tv_slfs)
	TextView tvSlfs;
	@BindView(R.id.tv_mfts_buyer)
	TextView tvMftsBuyer;
	@BindView(R.id.tv_commercial_loan_interest)
	TextView mTvCommercialLoanInterest;
	@BindView(R.id.text_buyer_commercial_loan_interest)
	TextView mTextBuyerCommercialLoanInterest;
	@BindView(R.id.edit_buyer_commercial_loan_interest)
	EditText mEditBuyerCommercialLoanInterest;
	@BindView(R.id.tv_dw_commercial_loan_interest)
	TextView mTvDwCommercialLoanInterest;
	@BindView(R.id.tv_cpf_loan_interest)
	TextView mTvCpfLoanInterest;
	@BindView(R.id.text_buyer_cpf_loan_interest)
	TextView mTextBuyerCpfLoanInterest;
	@BindView(R.id.edit_buyer_cpf_loan_interest)
	EditText mEditBuyerCpfLoanInterest;
	@BindView(R.id.tv_dw_cpf_loan_interest)
	TextView mTvDwCpfLoanInterest;
	@BindView(R.id.yzslfx_layout)
	LinearLayout yzslfxLayout;// 业主赎楼风险
	@BindView(R.id.slxx_layout)
	LinearLayout slxxLayout;// 赎楼信息
	@BindView(R.id.yhk_layout)
	LinearLayout yhkLayout;// 银行卡信息
	@BindView(R.id.glylx_layout)
	LinearLayout glylxLayout;// 管理类型
	@BindView(R.id.layout_dbsl_fl_info)
	LinearLayout layout_dbsl_fl_info;// 代办赎楼服务费信息
	@BindView(R.id.tv_buyer_loan_lpr)
	TextView mTvBuyerLoanLpr;// LPR显示
	@BindView(R.id.tv_buyer_loan_lpr_jd)
	TextView mTvBuyerLoanLprJd;// LPR基点显示
	private TimePickerView pvTime;
	private RateEvent mEvent;
	private LPRAndJdEvent mLPRAndJdEvent;


	/**
	 * Starts in LPR mode, so getLastRate does not need mEvent until fixed-rate mode is chosen.
	 */
	private int sydkbd_type = 1;//0:固定利率  1：LPR
	private DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd sydkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Sydkbd();
	private DealGuideInfoEntity.DealInfoBuysEntity.Gjjdkbd gjjdkbd = new DealGuideInfoEntity.DealInfoBuysEntity.Gjjdkbd();

	/**
	 * Defaults to the neutral multiplier "1".
	 */
	private String commercialLoanInterestStr = "1";//商贷利率折扣/上浮参数
	private String cpfLoanInterestStr = "1";//公积金利率上浮参数
	double yearRateSydk;//商贷年利率
	double yearRateGjjdk;//公积金年利率
	private int commercialLoanInterestType;//商贷 1:折扣 2:上浮
	private BuyerCountListAdapter buyerCountListAdapter;

	//商贷/公积金利率选择回调
	public void onEvent(final LoanEvent event) {
		switch (event.type) {
			case 1:
				switch (event.selectType) {//	商贷利率
					case 1://折扣
						commercialLoanInterestType = 1;
						// "edit" switches to manual input, and the typed value is read on keyboard
						// hide. commercialLoanInterestType is set first, so an empty entry later
						// gets the default for that mode.
						if (event.selectIntro.equalsIgnoreCase("edit")) {
							mEditBuyerCommercialLoanInterest.setFocusableInTouchMode(true);
							mEditBuyerCommercialLoanInterest.setFocusable(true);
							mEditBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
							mTextBuyerCommercialLoanInterest.setVisibility(View.GONE);
							mEditBuyerCommercialLoanInterest.requestFocus();
							SystemUtils.showInput(this);
							mTvDwCommercialLoanInterest.setVisibility(View.VISIBLE);
							mTvDwCommercialLoanInterest.setText("折");
						} else {
							commercialLoanInterestStr = event.select;
							mTextBuyerCommercialLoanInterest.setText(event.selectIntro);
						}
						break;
					case 2://上浮
						commercialLoanInterestType = 2;
						if (event.selectIntro.equalsIgnoreCase("edit")) {
							mEditBuyerCommercialLoanInterest.setFocusableInTouchMode(true);
							mEditBuyerCommercialLoanInterest.setFocusable(true);
							mEditBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
							mTextBuyerCommercialLoanInterest.setVisibility(View.GONE);
							mEditBuyerCommercialLoanInterest.requestFocus();
							SystemUtils.showInput(this);
							mTvDwCommercialLoanInterest.setVisibility(View.VISIBLE);
							mTvDwCommercialLoanInterest.setText("倍");
						} else {
							commercialLoanInterestStr = event.select;
							mTextBuyerCommercialLoanInterest.setText(event.selectIntro);
						}
						break;
				}
				getLastRate();
				break;
			case 2:
				switch (event.selectType) {//	公积金利率
					case 2:
						if (event.selectIntro.equalsIgnoreCase("edit")) {
							mEditBuyerCpfLoanInterest.setFocusableInTouchMode(true);
							mEditBuyerCpfLoanInterest.setFocusable(true);
							mEditBuyerCpfLoanInterest.setVisibility(View.VISIBLE);
							mTextBuyerCpfLoanInterest.setVisibility(View.GONE);
							mEditBuyerCpfLoanInterest.requestFocus();
							SystemUtils.showInput(this);
							mTvDwCpfLoanInterest.setVisibility(View.VISIBLE);
							mTvDwCpfLoanInterest.setText("倍");
						} else {
							cpfLoanInterestStr = event.select;
							mTextBuyerCpfLoanInterest.setText(event.selectIntro);
						}
						break;
				}
				getLastRate();
				break;
		}
	}

	@Override
	public void onKeyboardChange(boolean isVisible, int keyHeight) {
		// A manual rate entered through the "edit" option is only applied here, when the soft
		// keyboard hides and the edit box is swapped back for the text view.
		if (!isVisible) {//软键盘收起来了
			if (mEditBuyerCommercialLoanInterest.getVisibility() == View.VISIBLE) {
				mEditBuyerCommercialLoanInterest.setVisibility(View.GONE);
				mTextBuyerCommercialLoanInterest.setVisibility(View.VISIBLE);
				mTvDwCommercialLoanInterest.setVisibility(View.GONE);
				mTextBuyerCommercialLoanInterest.setText(TextUtils.isEmpty(mEditBuyerCommercialLoanInterest.getText().toString()) ? "无折扣" :
						mEditBuyerCommercialLoanInterest.getText().toString() + mTvDwCommercialLoanInterest.getText().toString());
				// An empty entry falls back to the neutral value for the current mode: "10" (ten
				// tenths) for discount and "1" for float, so the rate equals the base rate. The
				// edit box is then cleared so the next manual entry starts empty.
				if(TextUtils.isEmpty(mEditBuyerCommercialLoanInterest.getText().toString())){
					if(commercialLoanInterestType == 1){
						commercialLoanInterestStr ="10";
					}else if(commercialLoanInterestType == 2){
						commercialLoanInterestStr ="1";
					}
				}else {
					commercialLoanInterestStr = mEditBuyerCommercialLoanInterest.getText().toString();
				}
				mEditBuyerCommercialLoanInterest.setText("");
			}
			if (mEditBuyerCpfLoanInterest.getVisibility() == View.VISIBLE) {
				mEditBuyerCpfLoanInterest.setVisibility(View.GONE);
				mTextBuyerCpfLoanInterest.setVisibility(View.VISIBLE);
				mTvDwCpfLoanInterest.setVisibility(View.GONE);
				mTextBuyerCpfLoanInterest.setText(TextUtils.isEmpty(mEditBuyerCpfLoanInterest.getText().toString()) ? "无折扣" :
						mEditBuyerCpfLoanInterest.getText().toString() + mTvDwCpfLoanInterest.getText().toString());
				if(TextUtils.isEmpty(mEditBuyerCpfLoanInterest.getText().toString())){
					cpfLoanInterestStr ="1";
				}else {
					cpfLoanInterestStr = mEditBuyerCpfLoanInterest.getText().toString();
				}
				mEditBuyerCpfLoanInterest.setText("");
			}
			getLastRate();
		}
	}


	//获取利率的方法
	private void getRate() {
		Map<String, String> params = new HashMap<>();
		isOneHouse = getIsOneHouse();
		// The purchase count sent for the rate lookup is the highest one among the buyers. The
		// city is only sent when it is not empty.
		params.put("yyfwts", "" + isOneHouse);
		if (!TextUtils.isEmpty(beanInfo.getCityName())) {
			params.put("cityName", beanInfo.getCityName());
		}
		GuideApi.getRate(this, params);
	}

	/**
	 * The result is the highest code over all buyers and is at least 1. Codes are checked in
	 * order: a value containing "1" maps to 1 before "3" is looked at. "0" or "2" maps to 2,
	 * anything else maps to 1, and null is skipped.
	 */
	private int getIsOneHouse() {//取所有买方中最大的套数类型
		int isOneHouse = 1;
		// With one buyer the list is rebuilt from the single buyer field. Otherwise it becomes the
		// adapter's list.
		if (countBuyer == 1) {
			mListBuyer.clear();
			mListBuyer.add(buyer);
		} else {
			mListBuyer = buyerCountListAdapter.getList();
		}
		for (int i = 0; i < mListBuyer.size(); i++) {
			int s;
			if (mListBuyer.get(i).getMfjtwyzz() == null) {//没有数据的时候
				continue;
			}
			if (mListBuyer.get(i).getMfjtwyzz().contains("1")) {
				s = 1;
			} else if (mListBuyer.get(i).getMfjtwyzz().contains("3")) {
				s = 3;
			} else if (mListBuyer.get(i).getMfjtwyzz().contains("0") || mListBuyer.get(i).getMfjtwyzz().contains("2")) {
				s = 2;
			} else {
				s = 1;
			}
			if (isOneHouse < s) {
				isOneHouse = s;
			}
		}
		return isOneHouse;
	}

	//获取利率的回调方法
	public void onEvent(RateEvent event) {
		closeLoadDialog();
		if (event.success) {
			mEvent = event;
			isHasGetRate = true;
			//设置商贷利率与公积金利率
			updateLoanInfoView();
			getLastRate();
		} else {
			isHasGetRate = false;
			ToastUtil.showSingletonToast(this, "基准利率获取失败！");
		}
	}

	private boolean isHasGetRate = false;

	private void getLPRAndJd(boolean showDialog) {
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(beanInfo.getCityName())) {
			params.put("cityName", beanInfo.getCityName());
		}
		params.put("wylx", propertyType + "");

		GuideApi.getLPRAndJd(this, params, showDialog);
	}

	private boolean isHasGetLPR = false;

	//获取LPR回调
	public void onEvent(LPRAndJdEvent event) {
		if (event.success) {
			isHasGetLPR = true;
			mLPRAndJdEvent = event;
			// The LPR comes as a fraction and is shown times 100. The basis-point text is cleared
			// but its tag stays, and getLastRate reads that tag.
			mTvBuyerLoanLpr.setText((Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr) * 100) + " %");
			mTvBuyerLoanLprJd.setText("");
			//设置商贷利率与公积金利率
			updateLoanInfoView();
			if (event.showDialog) {
				showJdSelect();
			}
		} else {
			isHasGetLPR = false;
			ToastUtil.showSingletonToast(this, "LPR基点获取失败！");
		}
	}

	private void getLastRate() {
		//商贷利率
		if (sydkbd_type == 0) {//固定利率
			//计算规则：基准利率*	折扣/10
			double standardRate = Double.valueOf(mEvent.sydkll);
			// In discount mode the value is in tenths: base 4.9 with "9" gives 4.9 * 9 / 10 =
			// 4.41. In float mode it is a multiplier: 4.9 with "1.1" gives 5.39. This branch reads
			// mEvent, so it relies on an earlier successful RateEvent.
			double rate = Double.valueOf(commercialLoanInterestStr);
			yearRateSydk = standardRate;
			// Only one of zk and sf is kept, matching commercialLoanInterestType. If the type is
			// neither 1 nor 2, the base rate is shown unchanged and neither field is set.
			if (commercialLoanInterestType == 1) {
				yearRateSydk = GuideUtil.priceFormat(standardRate * rate / 10);
				sydkbd.setZk(commercialLoanInterestStr);
				sydkbd.setSf(null);
			} else if (commercialLoanInterestType == 2) {
				yearRateSydk = GuideUtil.priceFormat(standardRate * rate);
				sydkbd.setZk(null);
				sydkbd.setSf(commercialLoanInterestStr);
			}
			sydkbd.setType(0);
			sydkbd.setLpr(null);
			sydkbd.setJd(null);
			mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
		} else {
			// Until an LPR response arrives, the rate is rebuilt from the first saved buyer's
			// Sydkbd using the same LPR + basis-points / 10000 formula. If no basis-point type was
			// saved, only the basis-point display is cleared and yearRateSydk keeps its old value.
			if (mLPRAndJdEvent == null) {
				//尚未获取LPR时使用已保存的商贷数据
				if (!TextUtils.isEmpty(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJdType())) {//已保存基点类型
					//  LPR + 基点 = 利率
					yearRateSydk = GuideUtil.priceFormat(
							(Double.valueOf(beanInfo.getDealInfoBuys().get(0).getSydkbd().getLpr()) + Double.valueOf(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJd()) / 10000) * 100);
					sydkbd.setSf(null);
					sydkbd.setZk(null);
					sydkbd.setType(1);
					sydkbd.setLpr(beanInfo.getDealInfoBuys().get(0).getSydkbd().getLpr());
					sydkbd.setJd(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJd());
					sydkbd.setJdType(beanInfo.getDealInfoBuys().get(0).getSydkbd().getJdType());
					mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
				} else {//未保存基点时清空基点显示
					mTvBuyerLoanLprJd.setText("");
					mTvBuyerLoanLprJd.setTag(null);
				}
			} else {//网络数据到了
				// Rate in percent = (LPR + basis points / 10000) * 100. For example, LPR "0.0385"
				// and tag "-30" give (0.0385 - 0.0030) * 100 = 3.55 before GuideUtil.priceFormat.
				// The basis points come from the tag of mTvBuyerLoanLprJd, not its text, and an
				// empty LPR or tag counts as 0.
				yearRateSydk = GuideUtil.priceFormat(
						(Double.valueOf(TextUtils.isEmpty(mLPRAndJdEvent.lpr) ? "0" : mLPRAndJdEvent.lpr) +
								Double.valueOf(TextUtils.isEmpty((String) mTvBuyerLoanLprJd.getTag()) ? "0" : (String) mTvBuyerLoanLprJd.getTag()) / 10000) * 100);
				sydkbd.setSf(null);
				sydkbd.setZk(null);
				sydkbd.setType(1);
				sydkbd.setLpr(mLPRAndJdEvent.lpr);
				sydkbd.setJd((String) mTvBuyerLoanLprJd.getTag());
				mTvCommercialLoanInterest.setText(String.valueOf(yearRateSydk) + "%");
			}

		}
		//公积金利率
		if (mEvent != null) {
			// The provident-fund rate is always base * multiplier, for example 3.25 * "1" = 3.25.
			// Only sf is stored. It is skipped until a rate response has set mEvent.
			double standardRateGjj = Double.valueOf(mEvent.gjjdkll);
			double rateGjj = Double.valueOf(cpfLoanInterestStr);
			yearRateGjjdk = standardRateGjj;
			yearRateGjjdk = GuideUtil.priceFormat(standardRateGjj * rateGjj);
			mTvCpfLoanInterest.setText(String.valueOf(yearRateGjjdk) + "%");
			gjjdkbd.setZk(null);
			gjjdkbd.setSf(cpfLoanInterestStr);
		}
	}

	//选择楼盘的回调
	public void onEvent(LpNameEntity entity) {
		if (lpNameInfo != null) {
			beanInfo.setCityId(lpNameInfo.getCity());
			beanInfo.setCityName(lpNameInfo.getCityName());
			beanInfo.setLpId(lpNameInfo.getId());
			beanInfo.setLpName(lpNameInfo.getName());
			beanInfo.setCqmc(lpNameInfo.getAreaName());
			// An empty cubage rate is stored as "1".
			if (TextUtils.isEmpty(lpNameInfo.getCubageRate())) {
				beanInfo.setRjl(1+"");
			}else {
				beanInfo.setRjl(lpNameInfo.getCubageRate());
			}
		}
		//定制化城市的判断
		if (entity.getCityName().contains("中山")) {
			yzslfxLayout.setVisibility(View.GONE);
			slxxLayout.setVisibility(View.VISIBLE);
			glylxLayout.setVisibility(View.VISIBLE);
			layout_dbsl_fl_info.setVisibility(View.GONE);
			yhkLayout.setVisibility(View.GONE);
			tvSlfs.setText("无赎楼");
			shulouType = 5;
			tvSlfs.setOnClickListener(new TextOnClickListener(
					tvSlfs, null, 66, "赎楼方式"));
			// Each city resets every buyer to code "1" (first home, shown as 首套). The loop indexes
			// mListBuyer up to countBuyer, so the list must hold at least that many entries.
			if (countBuyer > 1) {
				for (int i = 0; i < countBuyer; i++) {
					mListBuyer.get(i).setMfjtwyzz("1");
				}
				buyerCountListAdapter.notifyDataSetChanged();
			} else {
				tvMftsBuyer.setText("首套");
				buyer.setMfjtwyzz("1");
			}
			tvMftsBuyer.setOnClickListener(new TextOnClickListener(
					tvMftsBuyer, null, 68, "买方套数"));
		} else if (entity.getCityName().contains("深圳")) {
			tvSlfs.setText("担保赎楼");
			shulouType = 1;
			tvSlfs.setOnClickListener(new TextOnClickListener(
					tvSlfs, null, 54, "赎楼方式"));

			// The redemption sections show only when the seller owes money, so an amount of 0
			// hides them.
			if (oweAmount > 0) {//欠款才能显示赎楼信息
				slxxLayout.setVisibility(View.VISIBLE);
				yzslfxLayout.setVisibility(View.VISIBLE);
				layout_dbsl_fl_info.setVisibility(View.VISIBLE);
			} else {//没有欠款就隐藏
				slxxLayout.setVisibility(View.GONE);
				updateViewSellers(sellersType);
			}
			if (countBuyer > 1) {
				for (int i = 0; i < countBuyer; i++) {
					mListBuyer.get(i).setMfjtwyzz("1");
				}
				buyerCountListAdapter.notifyDataSetChanged();
			} else {
				tvMftsBuyer.setText("首套");
				buyer.setMfjtwyzz("1");
			}
			tvMftsBuyer.setOnClickListener(new TextOnClickListener(
					tvMftsBuyer, null, 67, "买方套数"));
		}
		updateViewSellers(sellersType);
		setDefultJyfwf();
	}


	private void showTimeSelect() {
		// A new picker is built on every show, so it always opens on today's date.
		initTimePicker();
		if (pvTime != null) {
			pvTime.show();
		}
	}

	private void initTimePicker() {
		Calendar selectedDate = Calendar.getInstance();
		pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// Dates after the current moment are rejected. With several sellers the date goes
				// to the row at positionSellers. With one seller it goes to propertyOwner.
				if (date.after(Calendar.getInstance().getTime())) {
					ToastUtil.showSingletonToast("时间不能晚于今天");
				} else {
					String strTime = getTime(date);
					if (registTimeTv != null && countSellers > 1) {
						registTimeTv.setText(strTime);
						mList.get(positionSellers).setDjrq(strTime);
					}
					if (countSellers == 1) {
						tvRegisterTime.setText(strTime);
						propertyOwner.setDjrq(strTime);
					}
				}
			}
		})
				.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
				.setLabel("年", "月", "日", "", "", "")
				.isCenterLabel(false)
				.setDividerColor(-12303292)
				.setContentSize(18)
				.setLineSpacingMultiplier(2.0f)
				.setDate(selectedDate)
				.setBackgroundId(0xFFFFFF)
				.setDecorView(null)
				.build();
	}

	private String getTime(Date date) {
		// The formatter is created per call, which keeps it out of shared use across threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
