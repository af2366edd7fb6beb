/*
 * Shows a pick-one dialog over the inherited strs array. The inherited type picks which static
 * CodeConfig index holds the selection: 0 uses pos_problemPropety and 1 uses pos_publicMethod. Row
 * taps write that index, and the OK button sends the full strs entry at it through the handler.
 * Other type values create no adapter and leave OK inert.
 */
package com.belrario.inspection.Fragment;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.inspection.adapter.StringAdapter;
import com.belrario.inspection.constant.CodeConfig;
import com.belrario.inspection.widget.BaseDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

import java.util.ArrayList;

/**
 * 
 * 问题属性 或 处理方式
 *
 */
public class SelectFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

	protected Button back; // 返回按钮
	protected Button btok; // 确定按钮

	protected StringAdapter mTypeAdapter;
	protected ArrayList<String> list = new ArrayList<String>();

	protected ListView listview; // 列表
	public SelectFragment() {
		setLayoutParamsType(2);
		setCancelableOnTouchOutside(true);
	}

	@Override
	public View createContentView() {
		View view = inflater.inflate(R.layout.oa_scree_pop_window, null);
		pwTitle = (TextView) view.findViewById(R.id.title);
		if (title != null) { pwTitle.setText(title); }
		back = (Button) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				dismiss();
			}
		});
		btok = (Button) view.findViewById(R.id.btnOk);
		btok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				switch (type) {
				case 0:	
						// The message carries the untrimmed strs entry, including the two leading
						// characters cut from the displayed row.
						if(CodeConfig.pos_problemPropety!=-1){
							 Message m = handler.obtainMessage();
		                     m.what = msgWhat;
		                     m.obj = strs[CodeConfig.pos_problemPropety];
		                     handler.sendMessage(m);
		                     dismiss();
						}
					
					break;
				case 1:
					if(CodeConfig.pos_publicMethod!=-1){
						 Message m = handler.obtainMessage();
	                     m.what = msgWhat;
	                     m.obj = strs[CodeConfig.pos_publicMethod];
	                     handler.sendMessage(m);
						 dismiss();
					}
					break;
				}
			}
		});
		for (int i = 0; i < strs.length; i++) {
			// Each row drops the first two characters of its entry, so ABxyz shows as xyz. Every
			// entry therefore needs at least two characters, and rows keep the same index as strs.
			list.add(strs[i].substring(2, strs[i].length()));
		}
		listview = (ListView) view.findViewById(R.id.list);
		switch (type) {
		case 0:
			// The stored index lets an earlier choice show as selected when the dialog reopens.
			mTypeAdapter = new StringAdapter(context, list, CodeConfig.pos_problemPropety, false);
			break;
		case 1:
			mTypeAdapter = new StringAdapter(context, list, CodeConfig.pos_publicMethod, false);
			break;
		}
		listview.setAdapter(mTypeAdapter);
		listview.setOnItemClickListener(this); 
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DSAgent.onAdapterClickView(parent, view, position);
		// The last row cannot be picked, so the final strs entry is never sent.
		if (position == listview.getCount() - 1)
			return;
		for (int i = 0; i < listview.getChildCount(); i++) {
			TextView v = (TextView) listview.getChildAt(i);
			if (v != null) {
				v.setTextColor(getResources().getColor(R.color.text_dialog_font_c1));
			}
		}
		switch (type) {
		case 0:
			// The index lives in static CodeConfig fields, so it persists after the dialog closes
			// and is read by the OK button.
			CodeConfig.pos_problemPropety=position;
			break;
		case 1:
			CodeConfig.pos_publicMethod=position;
			break;
		}
 
		((TextView) view).setTextColor(getResources().getColor(R.color.text_dialog_font_c8));
	}

}
