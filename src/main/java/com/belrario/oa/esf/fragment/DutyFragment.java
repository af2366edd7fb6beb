/*
 * Fetches Duty entries from the queryZrInfos endpoint for the base dialog's fhId and rsType, drops
 * the ones marked hidden and lists the rest. The tvMsg text acts as the loading and error banner,
 * and tapping it retries the request while the isLoading flag keeps retries from overlapping.
 * Choosing an entry whose isAvailable is true posts a Message carrying the worker id and name to
 * the base class handler and closes the dialog. Choosing any other entry only shows a toast.
 */
package com.belrario.oa.esf.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.DutyAdapter;
import com.belrario.oa.entity.Duty;
import com.belrario.oa.widget.BaseDialogFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DutyFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
	private Button back;
	private ListView listview;
	List<Duty> list;
	private DutyAdapter adapter;
	boolean isLoading = false;

	TextView textMsg;

	/**
	 * Both settings go through base class setters and take effect before createContentView builds
	 * the view.
	 */
	public DutyFragment() {
		setLayoutParamsType(2);
		setCancelableOnTouchOutside(true);
	}

	@Override
	public View createContentView() {
		View view = inflater.inflate(R.layout.scree_pop_window, null);
		pwTitle = view.findViewById(R.id.title);
		if (title != null) {
			pwTitle.setText(title);
		}
		back = view.findViewById(R.id.back);
		textMsg = view.findViewById(R.id.tvMsg);
		// The banner starts visible, so it shows until the first response arrives;
		// setIsVisible(true) is what hides it.
		textMsg.setVisibility(View.VISIBLE);
		listview = view.findViewById(R.id.list);
		listview.setOnItemClickListener(this);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				dismiss();
			}
		});
		// The first request starts as soon as the view is built.
		setDutyVaule();
		textMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// Both callbacks reset isLoading, so a tap is ignored only while a request is in
				// flight.
				if (!isLoading) {
					isLoading = true;
					textMsg.setText("数据加载中，请稍等");
					textMsg.setVisibility(View.VISIBLE);
					setDutyVaule();
				}
			}
		});

		return view;
	}

	private void setDutyVaule() {
		Map<String, Object> map = new HashMap<>();
		// Appending "" sends the values as strings, so a numeric fhId of 12 is sent as "12".
		map.put("fhId", fhId + "");
		map.put("rsType", rsType + "");
		String url = HostManage.getBaseUrl(context) + "/jjrplus/entrust/queryZrInfos";
		NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {

			@Override
			public void _onError(String message) {
				isLoading = false;
				ToastUtil.showSingletonToast(message);
				setIsVisible(false);
			}

			@Override
			public void onResponse(HttpRes response) {
				isLoading = false;
				try {
					if (response.isSuccess()) {
						setIsVisible(true);

						// Any exception thrown while parsing or binding lands in the catch, which
						// shows the retry banner and a generic network error toast.
						List<Duty> dutyList = JSON.parseArray(response.getData(), Duty.class);
						// The field is replaced with the filtered list, so the positions in
						// onItemClick match the rows the adapter shows.
						list = dutyList(dutyList);
						adapter = new DutyAdapter(context, list);
						listview.setAdapter(adapter);
					} else {
						setIsVisible(false);
						ToastUtil.showSingletonToast(context, response.getErrorMsg());
					}
				} catch (Exception e) {
					setIsVisible(false);
					ToastUtil.showSingletonToast(context.getString(R.string.common_net_error_msg));
				}
			}

			// On failure the banner shows a reload prompt and stays tappable, which gives the
			// retry path in createContentView.
			private void setIsVisible(boolean isVisible) {
				if (isVisible) {
					textMsg.setVisibility(View.GONE);
				} else {
					textMsg.setText("数据加载失败" + "，点击重新加载");
					textMsg.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	/**
	 * Keeps the entries in their original order and skips those with isHide true. Three duties
	 * with the second hidden give a list of the first and third. A null input gives an empty list.
	 */
	private List<Duty> dutyList(List<Duty> list) {
		List<Duty> dutyList = new ArrayList<>();
		int length = list == null ? 0 : list.size();
		for (int i = 0; i < length; i++) {
			if (!(list.get(i)).isHide()) {
				dutyList.add(list.get(i));
			}
		}
		return dutyList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		DSAgent.onAdapterClickView(parent, view, postion);
		if (list.get(postion).isAvailable()) {
			Message message = new Message();
			// The what field is set to the base class type. Because of the + "" concatenation, a
			// null worker name arrives as the string "null".
			message.what = type;
			Bundle bundle = new Bundle();
			bundle.putString("workerId", list.get(postion).getWorkerId() + "");
			bundle.putString("workerName", list.get(postion).getWorkerName() + "");
			message.setData(bundle);
			handler.sendMessage(message);
			// The dialog closes only after the selection has been sent.
			dismiss();
		} else {
			ToastUtil.showSingletonToast(context, "责任房已满，不可以再次成为责任方");
		}

	}
}
