/*
 * Shows the name of each ListingBean as one text row in a RecyclerView and reports taps as adapter
 * positions to a caller-supplied ItemClickListener. The bean list is kept by reference, not
 * copied. Each holder gets the same listener when created, and records the click with DSAgent
 * before calling it.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.inspection.entity.ListingBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

import java.util.List;

public class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.ViewHolder>{

	private Context mContext;
	private List<ListingBean> list_Bean;
	private ItemClickListener itemClickListener;
	
	public ListingAdapter(Context mContext, List<ListingBean> listBean, ItemClickListener itemClickListener) {
		this.mContext=mContext;
		this.list_Bean=listBean;
		this.itemClickListener=itemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// RecyclerView attaches item views itself, so they must not be inflated into the parent
		View view = View.inflate(mContext, R.layout.item_listing, null);
		return new ViewHolder(view,itemClickListener);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ListingBean listingBean = list_Bean.get(position);
		// Only the name is bound; a recycled holder has its text replaced on every bind.
		holder.txt.setText(listingBean.getName());	
	}

	@Override
	public int getItemCount() {
		return list_Bean.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		public TextView txt;
		public ItemClickListener itemClickListener;
		public ViewHolder(View itemView,ItemClickListener itemClickListener) {
			super(itemView);
			this.itemClickListener=itemClickListener;
			txt= (TextView) itemView.findViewById(R.id.item_listing_txt_name);
			// The holder is the click listener for the whole row, so a tap anywhere on it reaches
			// onClick.
			itemView.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			DSAgent.onClickView(v);
			// A null listener is allowed; the click is then only recorded.
			if(itemClickListener!=null){
				itemClickListener.onClick(getPosition());
			}
		}
	}
	
	/**
	 * Receives the position reported by getPosition at the moment of the tap.
	 */
	public interface ItemClickListener{
		public void onClick(int position);
	}
}
