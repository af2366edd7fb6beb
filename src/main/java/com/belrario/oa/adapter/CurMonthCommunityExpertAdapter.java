/*
 * Supplies list rows for CurMonthCommunityExpertEntity items, each showing getComName and a
 * continue marker. It relies on BaseAdapter's mContext and mList, both set in the constructor, and
 * reuses convertView with a ViewHolder stored as the view's tag. A getCanContinue() value of 1
 * both shows the marker and enables the row's tap, which goes to the optional OnClickListener.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.CurMonthCommunityExpertEntity;

import java.util.List;

/**
 * 描述：本月小区达人
 */
public class CurMonthCommunityExpertAdapter extends BaseAdapter<CurMonthCommunityExpertEntity> {

    private OnClickListener onClickListener;

    public CurMonthCommunityExpertAdapter(Context mContext, List<CurMonthCommunityExpertEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CurMonthCommunityExpertEntity entity = mList.get(position);
        ViewHolder holder;

        // Inflates and tags a new holder only for fresh rows; recycled views reuse the holder from
        // their tag, so every field below must be reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cur_month_community_expert,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is attached again on every bind so it captures this position's entity. A
        // tap does nothing when no listener is set or when getCanContinue() is not 1.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (null != onClickListener) {
                    if (entity.getCanContinue() == 1) {
                        onClickListener.onItemClick(entity);
                    }
                }
            }
        });

        holder.tvName.setText(entity.getComName());

        // Uses the same condition as the tap check, so the marker is visible exactly on the rows
        // that respond to taps.
        if (entity.getCanContinue() == 1) {
            holder.tvContinue.setVisibility(View.VISIBLE);
        } else {
            holder.tvContinue.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(CurMonthCommunityExpertEntity entity);
    }

    class ViewHolder {

        View     root;
        TextView tvName;
        TextView tvContinue;


        public ViewHolder(View view) {
            root = view.findViewById(R.id.root);
            tvName = view.findViewById(R.id.tv_name);
            tvContinue = view.findViewById(R.id.tv_continue);
        }
    }
}
