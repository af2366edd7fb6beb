/*
 * Base for list adapters that keep a data list, a context, an inflater and image options. It
 * leaves row creation to a subclass through getConvertView, which getView hands every call to, and
 * adds a helper that colors a whole string.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    protected List<T> dataList;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected DisplayImageOptions options;

    public abstract View getConvertView(int position, View view, ViewGroup parent);

    /**
     * With a null context the constructor returns at once, leaving every field null; getCount then
     * reports 0 rows.
     */
    public BaseListAdapter(Context context, List<T> dataset) {
        if (context == null) {
            return;
        }
        mContext = context;
        dataList = dataset;
        mInflater = LayoutInflater.from(mContext);
        options = ImageOptions.getImageOptions();
    }

    @Override
    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    /**
     * Assumes dataList is set and position is in range, because the list is indexed directly.
     */
    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getConvertView(position, view, parent);
    }

    /**
     * Colors the whole string. With SPAN_EXCLUSIVE_INCLUSIVE, text appended at the end also takes
     * the color, but text inserted at the start does not.
     */
    public SpannableStringBuilder getTextStyle(String string, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        style.setSpan(new ForegroundColorSpan(color), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

}
