/*
 * Base class for ListView adapters over a List of T: it holds the context, the list, an inflater
 * and shared image options, and routes getView straight to the subclass's getConvertView.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrario.oa.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> dataList;
    protected LayoutInflater mInflater;
    protected DisplayImageOptions options;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * With a null context the constructor returns at once, leaving the list, inflater and options
     * null as well.
     */
    public BaseListAdapter(Context mContext, List<T> dataList) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(this.mContext);
        options = ImageOptions.getImageOptions();
    }

    public abstract View getConvertView(final int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem has no such check.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getConvertView(position, convertView, parent);
    }


    /**
     * Colors the whole text; with SPAN_INCLUSIVE_EXCLUSIVE, characters later inserted at the start
     * take the color and those appended at the end do not.
     */
    public SpannableStringBuilder getTextStyle(String text, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }

}
