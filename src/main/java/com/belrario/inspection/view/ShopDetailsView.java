/*
 * Shows one shop's detail screen: name, keeper and address, a six-axis radar chart of dimension
 * scores, a four-week line chart, and a button that adds or removes the current user's mark on the
 * shop. loadData posts a delayed message whose handler calls loadNetData. Its callback stores the
 * returned ShopDetailsBean in bean, fills the text views, sets the button face from the mark
 * fields and redraws both charts through setChartData. A button click picks loadAddTag or
 * loadCancelTag from the same mark fields, and each reloads the details on success so the button
 * and charts follow the server's new state. The host context must be a ShopDetailsActivity because
 * the requests and callbacks cast it.
 */
package com.belrario.inspection.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.activity.ShopDetailsActivity;
import com.belrario.inspection.activity.SupervisionActivity;
import com.belrario.inspection.entity.ShopDetailsBean;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopDetailsView extends LinearLayout {

	private Context mContext;

	/**
	 * Last shop details received; null until the first successful load, and the tag and radar
	 * clicks send nothing while it is null.
	 */
	private ShopDetailsBean bean = null;

	private View view_parent;

	private TextView lable_title; // 标题
	private TextView shop_name; // 姓名
	private TextView addres_name; // 门店地址

	private LinearLayout btn_llayout_tag; // 添加/取消标签按钮布局
	private TextView btn_tag; // 添加/取消标签按钮

	private RadarView rv_chart; // 雷达图

	private ChartView mAreaChart01View; // 面积折线图

	private boolean isTag = false;

	/**
	 * Chart inputs, rebuilt on every setChartData call.
	 */
	String[] titles = null;
	double[] radarData = null;

	String[] data = null;
	String[] XLabel = null;

	/**
	 * Dimension names from R.array.array_wd; the radar click handler reuses them to title the next
	 * screen.
	 */
	String[] wd = null;

	private static final int SUCCESS = 10000; // 结果成功
	private static final int ERROR = 20000; // 结果错误
	
	private static final int TAG_SUCCESS = 10001; // 添加标签结果成功
	private static final int TAG_ERROR = 20001; // 添加标签结果错误
	
	private static final int TAG_CANCEL_SUCCESS = 10002; // 取消标签结果成功
	private static final int TAG_CANCEL_ERROR = 20002; // 取消标签结果错误

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the thread that built the view; the only message posted in this class is what 0
		// from loadData, carrying a shop number in obj.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// A message from obtainMessage has no bundle entries, so result is null for the what-0
			// messages from loadData; exceptions from requestBasic are dropped so the switch still
			// runs.
			String result = data.getString("result");
			try {
				JJSMobileOAApi.requestBasic(result);
			} catch (Exception e) {

			}

			switch (msg.what) {
			case SUCCESS: {
				break;
			}
			case TAG_SUCCESS: {
				break;
			}
			case TAG_CANCEL_SUCCESS: {
				break;
			}
			case ERROR: {

				break;
			}
			case TAG_ERROR: {

				break;
			}
			case TAG_CANCEL_ERROR: {

				break;
			}
			// The only case that does work: it starts the detail request 300 ms after loadData was
			// called.
			case 0: {
				String shopNumber = (String) msg.obj;
				loadNetData(shopNumber);
				break;
			}
			}
		}
	};

	public ShopDetailsView(Context context) {
		super(context);
		mContext = context;
		// initView must find the chart views before initData draws them with placeholder zeros,
		// and before eventWidget attaches listeners to them.
		initView(context);
		initData();
		eventWidget();
	}

	private void initView(Context context) {
		view_parent = View.inflate(context, R.layout.view_shop_details, null);
		addView(view_parent);

		lable_title = view_parent.findViewById(R.id.sd_lable_title);
		shop_name = view_parent.findViewById(R.id.sd_lable_shop_name);
		addres_name = view_parent.findViewById(R.id.sd_lable_addres_name);
		btn_llayout_tag = view_parent
				.findViewById(R.id.shop_details_btn_llayout_tag);
		btn_tag = view_parent.findViewById(R.id.shop_details_btn_tag);
		rv_chart = view_parent.findViewById(R.id.shop_details_view_radarview);
		mAreaChart01View = view_parent
				.findViewById(R.id.shop_details_view_chartview);
	}

	private void initData() {

		setChartData();
	}

	/**
	 * The radar's axis order is rotated by one: positions 0 to 4 show wd[1] to wd[5] with
	 * dimensions 2 to 6, and position 5 shows wd[0] with dimension 1. The radar click handler
	 * undoes this mapping. array_wd must hold at least six names.
	 */
	private void setChartData() {
		String avg = "0.0";
		wd = mContext.getResources().getStringArray(R.array.array_wd);

		// Without data every axis is labelled 0.0 and both charts show zeros; this is what the
		// constructor draws.
		if (bean == null) {
			titles = new String[] { wd[1] + "\n（0.0）",
					wd[2] + "\n（0.0）", wd[3] + "\n（0.0）",
					wd[4] + "\n（0.0）", wd[5] + "\n（0.0）",
					wd[0] + "\n（0.0）" };
			radarData = new double[] { 0, 0, 0, 0, 0, 0 };

			data = new String[] { "0.0", "0.0", "0.0", "0.0" };
			XLabel = mContext.getResources().getStringArray(R.array.array_week);
		} else {
			titles = new String[] {
					wd[1] + "\n（" + bean.getDimension2() + "）",
					wd[2] + "\n（" + bean.getDimension3() + "）",
					wd[3] + "\n（" + bean.getDimension4() + "）",
					wd[4] + "\n（" + bean.getDimension5() + "）",
					wd[5] + "\n（" + bean.getDimension6() + "）",
					wd[0] + "\n（" + bean.getDimension1() + "）" };

			// Each dimension string must parse as a double, or Double.parseDouble throws
			// NumberFormatException out of the response callback.
			radarData = new double[] {
			Double.parseDouble(bean.getDimension2()),
					Double.parseDouble(bean.getDimension3()),
					Double.parseDouble(bean.getDimension4()),
					Double.parseDouble(bean.getDimension5()),
					Double.parseDouble(bean.getDimension6()),
					Double.parseDouble(bean.getDimension1()) };

			data = new String[] { bean.getWeek1(), bean.getWeek2(),
					bean.getWeek3(), bean.getWeek4() };
			XLabel = mContext.getResources().getStringArray(R.array.array_week);
			avg = bean.getAvg();
		}

		// The radar count comes from titles.length, so titles and radarData must stay the same
		// length, six here.
		rv_chart.setCount(titles.length);
		rv_chart.setTitles(titles);
		rv_chart.setData(radarData);
		rv_chart.setAvg(avg);
		rv_chart.invalidate();

		// The four weekly values are paired with the labels from array_week; the third argument is
		// an empty string.
		mAreaChart01View.setInfo(data, XLabel, "");
		mAreaChart01View.invalidate();
	}

	private void eventWidget() {
		btn_llayout_tag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
                // bean's mark fields decide the request: bjId "0" with bjStatus "0", or any other
                // bjId with bjStatus "1", adds a mark, and another bjId with bjStatus "0" cancels
                // it. Any other pair, such as bjId "0" with bjStatus "1", sends nothing.
                if (NetworkUtil.isNetAvailable(mContext)) { // 有网络
                    if (bean != null) {
                        if (bean.getBjId().equals("0")
                                && bean.getBjStatus().equals("0")) { // 没有标记

                            loadAddTag();
                        } else if (!bean.getBjId().equals("0")
                                && bean.getBjStatus().equals("1")) { // 被他人标记，可以重新标记
                            loadAddTag();
                        } else if (!bean.getBjId().equals("0")
                                && bean.getBjStatus().equals("0")) { // 被自己打标记，可以取消标记
                            loadCancelTag();
                        }
                        // Set whenever bean exists, including when no request matched.
                        BaseApplication.isDownBtn = true;
                    }

                } else {
                    ToastUtil.showSingletonToast(mContext, getResources()
                            .getString(R.string.net_closed));
                }

			}

		});

		rv_chart.setmRadarClick(new RadarView.onRadarClick() {

			@Override
			public void onClick(int indexs, String tltle) {
				// Clicks before the first successful load do nothing, because the shop number
				// comes with bean.
				if (bean == null) {
					return;
				}
				Bundle bd = new Bundle();
				bd.putString(mContext.getString(R.string.intent_key_shop_number), bean.getDeptNumber());
				// Example: tapping axis 0 opens SupervisionActivity titled wd[1] with wdId "2",
				// matching dimension 2 drawn at that position; axis 5 maps back to wd[0] with wdId
				// "1". An index outside 0 to 5 still opens the screen, with only the shop number
				// in the bundle.
				switch (indexs) {
				case 0:
					bd.putString(mContext.getString(R.string.intent_key_title_name), wd[1]);
					bd.putString(mContext.getString(R.string.intent_key_wdId), "2");
					break;
				case 1:
					bd.putString(mContext.getString(R.string.intent_key_title_name), wd[2]);
					bd.putString(mContext.getString(R.string.intent_key_wdId), "3");
					break;
				case 2:
					bd.putString(mContext.getString(R.string.intent_key_title_name), wd[3]);
					bd.putString(mContext.getString(R.string.intent_key_wdId), "4");
					break;
				case 3:
					bd.putString(mContext.getString(R.string.intent_key_title_name), wd[4]);
					bd.putString(mContext.getString(R.string.intent_key_wdId), "5");
					break;
				case 4:
					bd.putString(mContext.getString(R.string.intent_key_title_name), wd[5]);
					bd.putString(mContext.getString(R.string.intent_key_wdId), "6");
					break;
				case 5:
					bd.putString(mContext.getString(R.string.intent_key_title_name), wd[0]);
					bd.putString(mContext.getString(R.string.intent_key_wdId), "1");
					break;
				}

				IntentUtil
						.gotoActivity(mContext, SupervisionActivity.class, bd);
			}

		});
	}

	private void loadAddTag() { // 添加标签
		if (bean != null) {
			((ShopDetailsActivity) mContext).showLoadingDialog();
			Map parmas = new HashMap<String, String>();

			JSONObject json = new JSONObject();
			// The user's inspect work id goes in as both empNumber and checkEmpNumber, next to the
			// shop's deptNumber.
			json.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
			json.put("deptNumber", bean.getDeptNumber());
			json.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));

			// When the shop already carries a mark, as when re-marking one held by someone else,
			// the existing mark's id is sent; a new mark sends no id.
			if(!bean.getBjId().equals("0")){
				json.put("id", bean.getBjId());
			}
			
			parmas.put("msgBody", JSON.toJSONString(json));
			final String mUrl = HostManage.getOABaseUrl(mContext)
					+ "/aicp/mainremote";
			final Map finalParmas = parmas;
            NetworkTask
                    .getInstance()
                    .OkHttpJJSOAApi(mUrl, ServiceCode.XD.getValue(), "50020",
                            "2", parmas,
                            new JJSOAFastJsonCallback(mContext, mUrl,
                                    finalParmas) {
                                @Override
                                public void onResponse(HttpRes httpRes) {
                                    ((ShopDetailsActivity) mContext)
                                            .hideLoadingDialog();
                                    if (null == httpRes) {
                                        ToastUtil
                                                .showSingletonToast(
                                                        mContext,
                                                        getResources()
                                                                .getString(
                                                                        R.string.server_error));
                                    } else {
                                        // On success the button switches to the cancel face at
                                        // once; a detail reload with bean.getId() then replaces
                                        // bean and recomputes the button from the server's mark
                                        // fields.
                                        if (httpRes.isSuccess()) {
											btn_tag.setText(mContext.getString(R.string.btn_shop_details_cancel_tag));
											btn_llayout_tag.setBackgroundResource(R.drawable.bg_btn_cancel_tag_selector);

                                            // Without network only the button face changes, and
                                            // bean keeps the mark fields from before the request,
                                            // which the next click reads.
                                            if (NetworkUtil
                                                    .isNetAvailable(mContext)) {
                                                loadNetData(bean.getId());
                                            }
                                        } else {
                                            ToastUtil
                                                    .showSingletonToast(
                                                            mContext,
                                                            getResources()
                                                                    .getString(
                                                                            R.string.server_error));
                                        }
                                    }
                                }

                                // A failure only hides the dialog and shows a toast; the button
                                // face is left as it was.
                                @Override
                                public void _onError(Throwable e) {
                                    ((ShopDetailsActivity) mContext)
                                            .hideLoadingDialog();
                                    ToastUtil.showSingletonToast(mContext,
                                            getResources().getString(R.string.server_error));
                                }
                            });

		}
	}

	private void loadCancelTag() { // 取消标签
		if (bean != null) {
			((ShopDetailsActivity) mContext).showLoadingDialog();
			Map parmas = new HashMap<String, String>();

			JSONObject json = new JSONObject();
			// Cancelling sends only the mark id from bean and the user's inspect work id.
			json.put("id", bean.getBjId());
			json.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
			
			parmas.put("msgBody", JSON.toJSONString(json));
			final String mUrl = HostManage.getOABaseUrl(mContext)
					+ "/aicp/mainremote";
			final Map finalParmas = parmas;
            NetworkTask
                    .getInstance()
                    .OkHttpJJSOAApi(mUrl, ServiceCode.XD.getValue(), "50021",
                            "2", parmas,
                            new JJSOAFastJsonCallback(mContext, mUrl,
                                    finalParmas) {
                                @Override
                                public void onResponse(HttpRes httpRes) {
                                    ((ShopDetailsActivity) mContext)
                                            .hideLoadingDialog();
                                    if (null == httpRes) {
                                        ToastUtil
                                                .showSingletonToast(
                                                        mContext,
                                                        getResources()
                                                                .getString(
                                                                        R.string.server_error));
                                    } else {
                                        // Mirrors loadAddTag: the button returns to the add face,
                                        // and the details are reloaded to refresh bean.
                                        if (httpRes.isSuccess()) {
											btn_tag.setText(mContext.getString(R.string.btn_shop_details_add_tag));
											btn_llayout_tag.setBackgroundResource(R.drawable.bg_btn_tag_selector);

                                            if (NetworkUtil
                                                    .isNetAvailable(mContext)) {
                                                loadNetData(bean.getId());
                                            }
                                        } else {
                                            ToastUtil
                                                    .showSingletonToast(
                                                            mContext,
                                                            getResources()
                                                                    .getString(
                                                                            R.string.server_error));
                                        }
                                    }
                                }

                                @Override
                                public void _onError(Throwable e) {
                                    ((ShopDetailsActivity) mContext)
                                            .hideLoadingDialog();
                                    ToastUtil.showSingletonToast(mContext,
                                            getResources().getString(R.string.server_error));
                                }
                            });

		}
	}

	public void loadData(String shopNumber) { // 网络请求
		// The request is started from the handler after 300 ms, not directly in the caller.
		handler.sendMessageDelayed(handler.obtainMessage(0, shopNumber), 300);
	}

	/**
	 * id is a shop number from loadData, or bean.getId() after a tag change.
	 */
	private void loadNetData(String id) { // 网络请求
		Map parmas = new HashMap<String, String>();

		// 获取检查详情
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
		json.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));

		parmas.put("msgBody", JSON.toJSONString(json));
		final String mUrl = HostManage.getOABaseUrl(mContext)
				+ "/aicp/mainremote";
		final Map finalParmas = parmas;
		NetworkTask.getInstance().OkHttpJJSOAApi(mUrl,
				ServiceCode.XD.getValue(), "50011",
				"2", parmas,
				new JJSOAFastJsonCallback(mContext, mUrl, finalParmas) {
					@Override
					public void onResponse(HttpRes httpRes) {
						((ShopDetailsActivity) mContext).hideLoadingDialog();
						if (null == httpRes) {
							ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
						} else {
							// A response that is not successful, or holds no item, leaves bean,
							// texts and charts unchanged and shows no toast.
							if (httpRes.isSuccess()) {
								ShopDetailsBean item = JJSMobileOAApi.getNoteItem(
										httpRes.getData(), ShopDetailsBean.class);
								if (item != null) {
									bean = item;
									lable_title.setText(bean.getDeptName());
									shop_name.setText(bean.getShopkeeperName());
									addres_name.setText(bean.getDeptAddr());

									// The same three mark states as the click handler; isTag
									// records whether the button offers adding. For a pair
									// matching none of them the button keeps its previous face.
									if (bean.getBjId().equals("0")
											&& bean.getBjStatus().equals("0")) { // 没有标记
										isTag = true;
										btn_tag.setText(mContext.getString(R.string.btn_shop_details_add_tag));
										btn_llayout_tag.setBackgroundResource(R.drawable.bg_btn_tag_selector);
									} else if (!bean.getBjId().equals("0")
											&& bean.getBjStatus().equals("1")) { // 被他人标记，可以重新标记
										isTag = true;
										btn_tag.setText(mContext.getString(R.string.btn_shop_details_add_tag));
										btn_llayout_tag.setBackgroundResource(R.drawable.bg_btn_tag_selector);
									} else if (!bean.getBjId().equals("0")
											&& bean.getBjStatus().equals("0")) {// 被自己打标记，可以取消标记
										isTag = false;
										btn_tag.setText(mContext.getString(R.string.btn_shop_details_cancel_tag));
										btn_llayout_tag.setBackgroundResource(R.drawable.bg_btn_cancel_tag_selector);
									}

									// The charts are redrawn only after bean is replaced, so
									// setChartData reads the new scores.
									setChartData();
								}

							}
						}
					}
					// A network failure keeps the previous details on screen.
					@Override
					public void _onError(Throwable e) {
						((ShopDetailsActivity) mContext).hideLoadingDialog();
						ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
					}
				});
	}

}
