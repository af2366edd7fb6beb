/*
 * Abstract base for ListView adapters backed by a List<T>. It supplies count, item and id lookups
 * plus a shared inflater and image options. It forwards getView to the abstract getConvertView,
 * which subclasses implement to build each row. getTextStyle is a helper that colours a string for
 * display.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> dataList;
	protected DisplayImageOptions options;

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

	public BaseListAdapter(Context mContext, List<T> dataList) {
		// With a null context the constructor returns at once, leaving dataList, mInflater and
		// options null. A subclass that then inflates through mInflater would fail.
		if (mContext == null) {
			return;
		}
		this.mContext = mContext;
		this.dataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		options = ImageOptions.getImageOptions();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view asks for no items.
		return (dataList == null) ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(position, convertView, parent);
	}

	public SpannableStringBuilder getTextStyle(String text, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(
				text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
		// Colours the whole string. SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at the end
		// take the same colour. A null text throws on length().
		builder.setSpan(redSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	public abstract View getConvertView(int position, View convertView, ViewGroup parent);
}
