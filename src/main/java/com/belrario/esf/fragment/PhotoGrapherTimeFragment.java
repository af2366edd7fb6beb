/*
 * Builds a dialog for picking a shooting appointment: the first wheel lists the next three
 * calendar days and the second lists the time slots the server returns for the chosen day.
 * Choosing a day, including the first day while the view is built, calls setPhotographerListVaule,
 * which hides the slot wheel, clears worktimeList and fills both again from the response. Confirm
 * accepts only a slot whose status is 1 and posts the yyyy-MM-dd date and the slot entity to the
 * inherited handler, then closes. textMsg shows loading, empty and failure text and, when tapped,
 * retries the request.
 */
package com.belrario.esf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.PhotoGrapherWorkTimeEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialogFragment;
import com.belrario.widget.citypicker.citypickerview.OnCityItemClickListener;
import com.belrario.widget.citypicker.citypickerview.widget.wheel.OnWheelChangedListener;
import com.belrario.widget.citypicker.citypickerview.widget.wheel.WheelView;
import com.belrario.widget.citypicker.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGrapherTimeFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, OnWheelChangedListener {
	/**
	 * Despite their names, monthWheel holds the three dates and dayWheel holds the time slots.
	 */
	private WheelView monthWheel;
	TextView textMsg;
	private WheelView dayWheel;
	private TextView tvCancel;
	private OnCityItemClickListener mBaseListener;
	/**
	 * Display labels for the date wheel. dateArrayListForServer holds the same dates in server
	 * format at the same index.
	 */
	private String[] dateArray;
	/**
	 * Set from the latest response and null while a request is pending, so confirm cannot pick a
	 * slot from an earlier date.
	 */
	private List<PhotoGrapherWorkTimeEntity> worktimeList;
	/**
	 * Set only by a tap on textMsg and cleared by both callbacks, so it only blocks repeated taps.
	 */
	boolean isLoading = false;
	String[] dateArrayListForServer=new String[3];

	public PhotoGrapherTimeFragment() {
		setLayoutParamsType(2);
		setCancelableOnTouchOutside(true);
	}

	public void setOnCityItemClickListener(OnCityItemClickListener l) {
		this.mBaseListener = l;
	}

	@Override
	public View createContentView() {
		View rootView = inflater.inflate(R.layout.layout_photographer_time_dialog, null);
		pwTitle = (TextView) rootView.findViewById(R.id.title);
		if (title != null) {
			pwTitle.setText(title);
		}
		tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
		TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
		textMsg = (TextView) rootView.findViewById(R.id.tvMsg);
		monthWheel = (WheelView) rootView.findViewById(R.id.picker_first);
		dayWheel = (WheelView) rootView.findViewById(R.id.picker_second);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);
		// Must run before the first request, because it fills dateArrayListForServer.
		dateArray = initDate();
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, dateArray);
		monthWheel.setViewAdapter(adapter);
		// The first date is selected before the listener is attached, so this selection cannot
		// trigger onChanged.
		monthWheel.setCurrentItem(0);
		//默认获取第一个日期的时间列表，并显示
		monthWheel.addChangingListener(this);
		// The first load uses index 0. dayWheel is already found, so the request can hide it.
		setPhotographerListVaule(dateArrayListForServer[0]);
		dayWheel.addChangingListener(this);
		textMsg.setVisibility(View.VISIBLE);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// mBaseListener must be set through setOnCityItemClickListener before cancel is
				// tapped.
				mBaseListener.onCancel();
				dismiss();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// A slot is accepted only when a list is loaded and non-empty and the selected
				// index lies inside it.
				if (worktimeList!=null && worktimeList.size()>0 && worktimeList.size()>dayWheel.getCurrentItem()) {
					PhotoGrapherWorkTimeEntity entity=worktimeList.get(dayWheel.getCurrentItem());
					if (entity.getStatus()!=1) {
						ToastUtil.showSingletonToast("当前时间不可预约");
					}else{
						Message message = new Message();
						// what comes from the inherited type. shootingDate is the server-format
						// date at the date wheel's current index.
						message.what = type;
						Bundle bundle = new Bundle();
						bundle.putString("shootingDate", dateArrayListForServer[monthWheel.getCurrentItem()]);
						bundle.putSerializable("entity", entity);
						message.setData(bundle);
						handler.sendMessage(message);
						dismiss();
					}
				}
			}
		});
		textMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// Retries for the currently selected date unless a tap-started request is still
				// running.
				if (!isLoading) {
					isLoading = true;
					textMsg.setText("数据加载中，请稍等");
					textMsg.setVisibility(View.VISIBLE);
					setPhotographerListVaule(dateArrayListForServer[monthWheel.getCurrentItem()]);
				}
			}
		});
		return rootView;
	}
	/**
	 * 初始化日期
	 */
	private String[] initDate() {
		// For today D, both arrays get D+1, D+2 and D+3, formatted once as month and day for
		// display and once as yyyy-MM-dd for the server.
		String[] date = new String[3];
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat fmt = new SimpleDateFormat("MM月dd日");
		SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");
		calendar.add(Calendar.DATE, 1);
		Date d1 = calendar.getTime();
		date[0] = fmt.format(d1);
		dateArrayListForServer[0] = fmt1.format(d1);
		calendar.add(Calendar.DATE, 1);
		Date d2 = calendar.getTime();
		date[1] = fmt.format(d2);
		dateArrayListForServer[1] = fmt1.format(d2);
		calendar.add(Calendar.DATE, 1);
		Date d3 = calendar.getTime();
		date[2] = fmt.format(d3);
		dateArrayListForServer[2] = fmt1.format(d3);
		return date;
	}
	private void setPhotographerListVaule( String date ) {
		// Hides the slot wheel and drops the old list first, so nothing stale can be confirmed
		// while the request runs.
		dayWheel.setVisibility(View.GONE);
		worktimeList = null;
		Map<String, Object> postParam = new HashMap<>();
		// fhId and userId are inherited fields, sent as strings.
		postParam.put("fhId", fhId + "");
		postParam.put("userId", userId + "");
		postParam.put("workDay",  date);
		String url= EsfURL.getHost(getContext())+ "/jjrplus/detail/selectTimeSetting";
		NetworkTask.getInstance().OkHttpNoteApi(url, postParam, new FastJsonCallback(getActivity(), url, postParam) {

			@Override
			public void _onError(String errorMsg) {
				isLoading = false;
				setIsVisible(false);
				ToastUtil.showSingletonToast(errorMsg);
			}

			@Override
			public void onResponse(HttpRes httpRes) {
				isLoading = false;
				try {
					if (httpRes.isSuccess()) {
						JSONObject jsonObject = JSON.parseObject(httpRes.getData());
						// The response's data is itself a JSON object whose data field holds the
						// slot array.
						worktimeList=JSON.parseArray(jsonObject.get("data").toString(),PhotoGrapherWorkTimeEntity.class);
						if (worktimeList!=null && worktimeList.size()>0) {
							setIsVisible(true);
							dayWheel.setVisibility(View.VISIBLE);
							String[] time=new String[worktimeList.size()];
							for (int i=0;i<worktimeList.size();i++) {
								PhotoGrapherWorkTimeEntity entity=worktimeList.get(i);
								String beginTime=entity.getBeginTime();
								String endTime=entity.getEndTime();
								String areaName="";
								// A label is begin-end plus a suffix: bookable for status 1,
								// otherwise booked with the area name. An area name longer than 6
								// characters is cut to its first 6 followed by "...". An empty
								// area name adds no suffix.
								if (entity.getStatus()==1) {
									areaName="(可预约)";
								}else{
									if (!TextUtils.isEmpty(entity.getAreaName())) {
										if (entity.getAreaName().length()>6) {
											areaName = "(已预约"+entity.getAreaName().substring(0, 6) + "...)";
										}else{
											areaName = "(已预约"+entity.getAreaName() + ")";
										}
									}
								}
								time[i]=beginTime+"-"+endTime+areaName;
							}
							ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(context, time);
							dayWheel.setViewAdapter(adapter1);
						}else{
							// setIsVisible(false) writes the retry text, which the next line
							// replaces with the no-slots text. The slot wheel stays hidden.
							setIsVisible(false);
							textMsg.setText("暂无可预约时间");
						}
					}else{
						setIsVisible(false);
						ToastUtil.showSingletonToast(context,httpRes.getErrorMsg());
					}
				} catch (Exception e) {
					// Parse failures, such as a missing data field, show the retry text and a
					// generic network toast.
					setIsVisible(false);
					ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
				}
			}
			// true hides textMsg. false shows it as a tappable reload prompt.
			private void setIsVisible(boolean isVisible) {
				if (isVisible) {
					textMsg.setVisibility(View.GONE);
				}else{
					textMsg.setText("数据加载失败，点击重新加载");
					textMsg.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the date wheel reloads slots, using its current item rather than newValue. Turning
		// the slot wheel changes nothing here.
		if (wheel == monthWheel) {
			setPhotographerListVaule(dateArrayListForServer[monthWheel.getCurrentItem()]);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only reports the click to DSAgent.
		DSAgent.onAdapterClickView(parent,view,position);
	}
}
