/*
 * A dialog that loads Duty entries from the queryZrInfos endpoint and lists the entries that are
 * not hidden. When the user picks one, it returns that worker through a Handler message.
 * createContentView wires the views and starts the first request. setDutyVaule posts the inherited
 * fhId and rsType, then passes the reply through dutyList and sets a new DutyAdapter. The
 * isLoading flag is shared by the request callbacks and the status-text click, so it blocks a
 * second request while one is running. onItemClick indexes the same list field the adapter was
 * built from.
 */
package com.belrario.esf.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.DutyAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.oa.entity.Duty;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DutyFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
	private ListView listview;
	private DutyAdapter adapter;
	List<Duty> list;
	private Button back;
	TextView textMsg;
	/**
	 * Set to true before each request and cleared in both the error and the response callbacks, so
	 * a retry is only possible after the last request has ended.
	 */
	boolean isLoading = false;
	/**
	 * Configures the base dialog before any view exists, so that a touch outside closes it.
	 */
	public DutyFragment(){
		setLayoutParamsType(2);
		setCancelableOnTouchOutside(true);
	}

	@Override
	public View createContentView() {
		View view = inflater.inflate(R.layout.scree_pop_window, null);
		pwTitle = (TextView) view.findViewById(R.id.title);
		if(title !=null){
			pwTitle.setText(title);
		}
		back = (Button) view.findViewById(R.id.back);
		textMsg = (TextView)view.findViewById(R.id.tvMsg);
		// The status text starts visible so it can be seen during the first load, and it is hidden
		// only after a successful response.
		textMsg.setVisibility(View.VISIBLE);
		listview = (ListView) view.findViewById(R.id.list);
		listview.setOnItemClickListener(this);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				dismiss();;
			}
		});
		// This must be set before the first request so that a tap on the status text during that
		// load does not start a second one.
		isLoading = true;
		setDutyVaule();
		textMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// The guard drops taps made while loading, and after a failure a tap resets the
				// text and sends the same request again.
				if(isLoading == false){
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
		Map<String, String> paramMap = new HashMap<String, String>();
		// Concatenating with "" turns each value into text, and a null value would be sent as the
		// text "null".
		paramMap.put("fhId","" + fhId);
		paramMap.put("rsType","" + rsType);


		String url = EsfURL.getHost(getActivity()) + "/jjrplus/entrust/queryZrInfos";
		NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(getActivity(), url, paramMap) {
			@Override
			public void _onError(String msg) {
				isLoading = false;
				ToastUtil.showSingletonToast(msg);
				setIsVisible(false);
			}
			@Override
			public void onResponse(HttpRes res) {
				isLoading = false;
				// Any exception while parsing or binding, such as malformed JSON in data, is
				// turned into the generic failure toast and the retry prompt.
				try{
					if(res.isSuccess()) {
						setIsVisible(true);
						String dataStr = res.getData();
						List sublist = JSON.parseArray(dataStr, Duty.class);
						// The list and the adapter are replaced only on success, so after a
						// failure the old rows and the old list stay in place.
						list = dutyList(sublist);
						adapter = new DutyAdapter(DutyFragment.this.context, list);
						listview.setAdapter(adapter);
					}else {
						setIsVisible(false);
						ToastUtil.showSingletonToast(DutyFragment.this.context, res.getErrorMsg());
					}
				}catch (Exception e){
					setIsVisible(false);
					ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
				}
			}
			// Passing true hides the status text, and passing false turns it into a tap-to-reload
			// prompt.
			private void setIsVisible(boolean visible){
				if(visible){
					textMsg.setVisibility(View.GONE);
				}else {
					textMsg.setText("数据加载失败，点击重新加载");
					textMsg.setVisibility(View.VISIBLE);
				}
			}
		});


	}

	/**
	 * 添加显示的标签
	 */
	private List<Duty> dutyList(List<Duty> sublist) {
		// Keeps entries whose isHide() is false, in their original order, and a null input gives
		// an empty list. For example, three entries with the middle one hidden give a two-entry
		// list.
		List<Duty> lists = new ArrayList<Duty>();
		int ms = sublist == null ? 0 : sublist.size();
		for (int i = 0; i < ms; i++) {
			if(!sublist.get(i).isHide()){
				lists.add(sublist.get(i));
			}
		}
		return lists;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent,view,position);
		// The position maps onto the filtered list that backs the adapter, so hidden entries can
		// never be chosen, and an unavailable entry only shows a toast.
		if(list.get(position).isAvailable()) {
            Message msg = new Message();
            // The what field carries the inherited type value, and the id and name travel as
            // strings, so a null in either one arrives as "null".
            msg.what = type;
            Bundle bundle = new Bundle();
            bundle.putString("workerId", "" + list.get(position).getWorkerId());
            bundle.putString("workerName", "" + list.get(position).getWorkerName());
            msg.setData(bundle);
            handler.sendMessage(msg);
            dismiss();
        }else {
            ToastUtil.showSingletonToast(context,"责任房已满，不可以再次成为责任方");
        }
	}
}
