/*
 * Displays each string in a list as one work-range row, binding the text to tv_work_range. The
 * list comes from the constructor or from setDataRresh, which swaps the reference and redraws
 * every row. A null list shows nothing because getItemCount returns 0, and rows have no click
 * handling.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;

import java.util.List;

public class CooperationWorkRangeAdapter extends RecyclerView.Adapter<CooperationWorkRangeAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mData;

    public CooperationWorkRangeAdapter(Context mContext, List<String> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Keeps the caller's list itself, so edits made to it later appear only after another notify
     * call.
     */
    public void setDataRresh(List<String> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation_work_range, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_work_range.setText(mData.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_work_range;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_work_range = itemView.findViewById(R.id.tv_work_range);
        }
    }
}
