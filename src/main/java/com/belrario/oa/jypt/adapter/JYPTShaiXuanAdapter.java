/*
 * Shows ComBottomSheetData entries as text rows in an AdapterView and marks the row whose tag
 * equals the tag given to setCurTag. setList and setCurTag each call notifyDataSetChanged, so
 * visible rows are drawn again. A tap on a row's text passes that entry and its position to the
 * listener set through setOptionsSelectListener.
 */
package com.belrario.oa.jypt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class JYPTShaiXuanAdapter extends BaseAdapter {
    private Context context;
    private List<ComBottomSheetData> list = new ArrayList<>();
    /**
     * Starts empty, so no row is marked until setCurTag is called. getView compares it with each
     * entry's tag using equals.
     */
    private String curTag = "";

    public JYPTShaiXuanAdapter(Context context, List<ComBottomSheetData> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Clears and refills the list object given to the constructor instead of replacing the
     * reference, so the caller's list changes as well.
     */
    public void setList(List<ComBottomSheetData> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setCurTag(String curTag){
        this.curTag=curTag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ComBottomSheetData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ComBottomSheetData data=getItem(position);
        final ViewHolder holder;
        // A new row is inflated, and its child views cached in a ViewHolder, only when no
        // convertView is offered; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_jypt_shaixuan, parent, false);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv_name);
            holder.selectImage=convertView.findViewById(R.id.selectImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(data.getLable());
        // Both branches set color, bold and tick visibility, because a recycled view may still
        // carry the previous row's marked styling.
        if(curTag.equals(data.getTag())){
            holder.textView.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(holder.textView,true);
            holder.selectImage.setVisibility(View.VISIBLE);
        }else {
            holder.textView.setTextColor(Color.parseColor("#000000"));
            TextViewUtils.setBoldText(holder.textView,false);
            holder.selectImage.setVisibility(View.GONE);
        }

        // Only the text view takes taps. The listener is replaced on every bind, so it captures
        // this row's data and position, not those of the row the view showed before.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (optionsSelectListener != null){
                    optionsSelectListener.onOptionsSelect(data, position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView selectImage;
    }

    /**
     * 添加点击条目的接口
     *
     */
    private OnOptionsSelectListener optionsSelectListener;

    public void setOptionsSelectListener(OnOptionsSelectListener optionsSelectListener){
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener{
        void onOptionsSelect(ComBottomSheetData data,int position);
    }
}
