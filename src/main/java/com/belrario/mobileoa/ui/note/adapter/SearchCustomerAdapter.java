/*
 * Binds CusListEntity search results to rows that show the user name and the first phone number,
 * and reports row taps through an optional ItemListener. The list given to the constructor is
 * handed to BaseListAdapter and also kept in this class's own field. setList rewrites that same
 * list object in place and then notifies the adapter.
 */
package com.belrario.mobileoa.ui.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.adapter.ViewHolder;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.List;

public class SearchCustomerAdapter extends BaseListAdapter<CusListEntity> {

	/**
	 * Same list object that was passed to the base constructor; setList depends on sharing it.
	 */
	private List<CusListEntity> list;

	public SearchCustomerAdapter(Context context, List<CusListEntity> beans) {
		super(context, beans);
		this.list = beans;
	}

	@Override
	public View getConvertView(final int position, View convertView,
			ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.add_note_associated_account_item, null);
		}

		TextView type = ViewHolder.get(convertView, R.id.type);
		TextView name = ViewHolder.get(convertView, R.id.name);
		TextView phone = ViewHolder.get(convertView, R.id.phone);
		final CusListEntity item = dataList.get(position);
		name.setText(item.getUserName());

		// Only the first number is shown. A null or empty phone list clears the field, so a
		// recycled row never keeps an earlier customer's number.
		if(item.getPhoneNumbers()!=null) {
			if(item.getPhoneNumbers().size()>0){
				phone.setText(item.getPhoneNumbers().get(0));
			}else{
				phone.setText("");
			}
		}else{
			phone.setText("");
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// Taps do nothing until setItemListener has been called.
				if(itemListener!=null){
					itemListener.OnItemClick(position,item);
				}
			}
		});
		
		return convertView;
	}

	private ItemListener itemListener;
	
	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}


	public interface ItemListener{
		void OnItemClick(int position,CusListEntity bean);
	}


	public void setList(List<CusListEntity> list) {
		// The list is changed in place instead of being replaced, so the reference given to the
		// base constructor stays the one that holds the new rows.
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
}
