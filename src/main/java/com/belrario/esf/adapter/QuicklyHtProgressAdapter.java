/*
 * Shows contract progress as a vertical timeline. Each row has the entry's content, its insert
 * time formatted as date and time, a dot, and connector lines above and below. The first row gets
 * a different dot drawable and darker text. Connectors are hidden at the ends, so the line starts
 * at the first dot and stops at the last. setList replaces the list and redraws.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.esf.entity.QuiklyHtProgressEntity;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class QuicklyHtProgressAdapter extends BaseAdapter {

    private List<QuiklyHtProgressEntity> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public QuicklyHtProgressAdapter(Context context, List<QuiklyHtProgressEntity> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called and the null check inside it only
        // guards direct calls.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflater is fetched from the system service the first time a row is created and
            // then kept in the field.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.esf_item_contract_schedule, null);
            holder = new ViewHolder();
            holder.mLayoutMain = convertView.findViewById(R.id.layout_main);
            holder.mTvContent = convertView.findViewById(R.id.tv_content);
            holder.mTvTime = convertView.findViewById(R.id.tv_p_time);
            holder.mVTop = convertView.findViewById(R.id.v_top);
            holder.mVBottom = convertView.findViewById(R.id.v_bottom);
            holder.mCenterIcon = convertView.findViewById(R.id.v_point);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            QuiklyHtProgressEntity quiklyHtProgressEntity = mList.get(position);
            holder.mTvContent.setText(TextUtils.isEmpty(quiklyHtProgressEntity.getContent()) ? "" : quiklyHtProgressEntity.getContent());
            // Turns the long insert time into text with the pattern year-month-day
            // hour:minute:second through DateUtil.
            String time = DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", quiklyHtProgressEntity.getInsertTime());
            holder.mTvTime.setText(time);
            // Both branches set the drawable and the colour, so a recycled row that was first does
            // not keep its highlight.
            if (position == 0) {
                holder.mCenterIcon.setBackgroundResource(R.drawable.bg_esf_sxht_progress_index);
                holder.mTvContent.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.mCenterIcon.setBackgroundResource(R.drawable.bg_esf_sxht_progress_index2);
                holder.mTvContent.setTextColor(Color.parseColor("#666666"));
            }

            // Worked cases: with one entry both connectors are hidden. With three, row 0 shows
            // only the bottom line, row 1 shows both, and row 2 shows only the top line.
            if (position == 0) {
                holder.mVTop.setVisibility(View.GONE);
                if (position == mList.size() - 1) {
                    holder.mVBottom.setVisibility(View.GONE);
                } else {
                    holder.mVBottom.setVisibility(android.view.View.VISIBLE);
                }
            } else if (position == mList.size() - 1) {
                holder.mVTop.setVisibility(View.VISIBLE);
                holder.mVBottom.setVisibility(View.GONE);
            } else {
                holder.mVTop.setVisibility(View.VISIBLE);
                holder.mVBottom.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * A null list is accepted and displays as empty, because getCount returns 0 for null.
     */
    public void setList(List<QuiklyHtProgressEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ConstraintLayout mLayoutMain;
        private TextView mTvContent;
        private TextView mTvTime;
        private View mVTop;
        private View mVBottom;
        private View mCenterIcon;
    }
}
