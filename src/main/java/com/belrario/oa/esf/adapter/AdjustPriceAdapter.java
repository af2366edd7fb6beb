/*
 * Fills the rows of a price-adjustment history list: each row gives the date, the adjusted price,
 * and the change from the previous price with a rise or fall icon. When rsType is 2, amounts are
 * formatted with CommonUtil.formatInfo(…, 1) and the suffix 万. Any other rsType uses formatInfo(…,
 * 2) and the suffix 元. addItems replaces the whole list and redraws it.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.utils.DateUtil;
import com.ralravik.basicentity.esfEntity.AdjustPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 调价记录
 */
public class AdjustPriceAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list and is never reassigned; addItems only clears it and refills it.
	 */
	private List<AdjustPrice> adjustPrices=new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	int rsType;
	Drawable riseDrawable,fallDrawable;

	public AdjustPriceAdapter(Context context,int rsType) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.rsType=rsType;
		// Both icons are loaded once here and reused for every row.
		riseDrawable=context.getResources().getDrawable(R.mipmap.image_rise);
		fallDrawable=context.getResources().getDrawable(R.mipmap.image_fall);
	}

	@Override
	public int getCount() {
		return adjustPrices == null ? 0 : adjustPrices.size();
	}

	@Override
	public Object getItem(int position) {
		return adjustPrices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdjustPrice adjustPrice = adjustPrices.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_adjust_price, null);
		}
		TextView time = (TextView) ViewHolder.get(convertView, R.id.time);
		TextView price = (TextView) ViewHolder.get(convertView, R.id.price);
		TextView tvLap = (TextView) ViewHolder.get(convertView, R.id.tvLab);
		TextView difference = (TextView) ViewHolder.get(convertView, R.id.difference);
		// The creation time is converted to a Long and formatted as a yyyy-MM-dd date.
		time.setText(DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(adjustPrice.getCreateDate())));
		tvLap.setText("议价为");
		StringBuilder sb = new StringBuilder();
		if (rsType==2){
			sb.append(CommonUtil.formatInfo(adjustPrice.getPrice(),1));
			sb.append("万");
		}else {
			sb.append(CommonUtil.formatInfo(adjustPrice.getPrice(),2));
			sb.append("元");
		}
		price.setText(sb.toString());
		StringBuilder sb1 = new StringBuilder();
		if (rsType==2){
			sb1.append(CommonUtil.formatInfo(adjustPrice.getPriceTrend(),1));
			sb1.append("万");
		}else {
			sb1.append(CommonUtil.formatInfo(adjustPrice.getPriceTrend(),2));
			sb1.append("元");
		}

		// The sign of the trend picks the icon. A zero trend shows "---" and clears the drawable,
		// which a recycled row would otherwise keep from its last use.
		if (adjustPrice.getPriceTrend()>0){
			difference.setCompoundDrawablesWithIntrinsicBounds(null,null,riseDrawable,null);
			difference.setText(sb1.toString());
		}else if (adjustPrice.getPriceTrend()<0){
			difference.setCompoundDrawablesWithIntrinsicBounds(null,null,fallDrawable,null);
			difference.setText(sb1.toString());
		}else {
			difference.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			difference.setText("---");
		}

		return convertView;
	}

	public void addItems(List<AdjustPrice> adjustPrices) {
		// Null or empty input clears the list, and the view is refreshed either way.
		this.adjustPrices.clear();
		if (!CommonUtil.isEmpty(adjustPrices)){
			this.adjustPrices.addAll(adjustPrices);
		}
		notifyDataSetChanged();
	}
}
