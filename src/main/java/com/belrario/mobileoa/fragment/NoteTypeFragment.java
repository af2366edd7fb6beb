/*
 * Dialog that lists note types and reports the chosen index. The caller sets the list and the
 * starting selection before the view is built. Tapping a row changes only the text colour and
 * selectPostion. The OK button then sends that index in a Message to handler and dismisses.
 */
package com.belrario.mobileoa.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.inspection.widget.BaseDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.NoteType;
import com.belrario.mobileoa.ui.note.adapter.NoteTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoteTypeFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
	/**
	 * item标志位置
	 */
	private int selectPostion;
	/**
	 * 对话框确定取消布局展示
	 */
	private Button back, btok;
	/**
	 * listview展示布局
	 */
	private ListView listview;
	/**
	 * 适配器
	 */
	private NoteTypeAdapter mTypeAdapter;
	/**
	 * 数据源
	 */
	private List<NoteType> list = new ArrayList<NoteType>();

	public NoteTypeFragment() {
		setLayoutParamsType(2);
		setCancelableOnTouchOutside(true);
	}

	/**
	 * Call this before createContentView: the adapter is built there from whatever list this field
	 * holds at that moment, and it does not see a later replacement.
	 */
	public void setListview(List<NoteType> list) {
		this.list = list;
	}

	public void setSelectPostion(int selectPostion) {
		this.selectPostion = selectPostion;
	}

	@Override
	public View createContentView() {
		View view = inflater.inflate(R.layout.oa_scree_pop_window, null);
		pwTitle = (TextView) view.findViewById(R.id.title);
		if (title != null) {
			pwTitle.setText(title);
		}
		back = (Button) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//统计
				DSAgent.onClickView(view);
				dismiss();
			}
		});
		btok = (Button) view.findViewById(R.id.btnOk);
		btok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//统计
				DSAgent.onClickView(view);
				// 监听事件
				if (selectPostion != -1) {
					// Skipped while selectPostion is -1, so OK leaves the dialog open until a row
					// is picked. The field defaults to 0, not -1.
					Message message = new Message();
					message.what = msgWhat;
					Bundle bundle = new Bundle();
					bundle.putInt("selectPostion", selectPostion);
					message.setData(bundle);
					handler.sendMessage(message);
					dismiss();
				}
			}
		});
		listview = (ListView) view.findViewById(R.id.list);
		listview.setOnItemClickListener(this);
		mTypeAdapter=new NoteTypeAdapter(getActivity(),list,selectPostion,false);
		listview.setAdapter(mTypeAdapter);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long arg3) {
		//统计
		DSAgent.onAdapterClickView(adapterView, view, index);
		//取消和确定的item
		if(index == listview.getCount()-1){
			// The last row is ignored. With five rows, getCount() - 1 is 4, so a tap on index 4
			// returns before any colour or selection change.
			return;
		}
		if(listview.getChildCount() > 0){
			// getChildCount counts only the attached rows, so only the visible rows are reset to
			// the normal colour. Each row is cast to TextView, so row layouts must be bare
			// TextViews.
			for(int i=0;i<listview.getChildCount();i++){
				TextView child = (TextView)listview.getChildAt(i);
				if(child!=null){
					try {
						child.setTextColor(getActivity().getResources().getColor(com.belrario.mobileoa.R.color.text_dialog_font_c1));
					} catch (Exception e) {
					}
				}
			}
		}
		selectPostion = index;
		TextView item = (TextView)view;
		item.setTextColor(Color.parseColor("#0084ED"));
	}

}
