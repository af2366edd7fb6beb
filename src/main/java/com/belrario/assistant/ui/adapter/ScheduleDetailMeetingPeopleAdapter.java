/*
 * Lists the people invited to a scheduled meeting, one row each, with a status icon and a mark for
 * the organiser. The list and context come from BaseRecycleViewAdapter as mList and mContext, and
 * organizerNumber is fixed when the adapter is built. Tapping a row opens that person's detail
 * through UserDetailUtils, using the row's adapter position at the time of the tap.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.UserDetailUtils;

import java.util.List;

public class ScheduleDetailMeetingPeopleAdapter extends BaseRecycleViewAdapter<ScheduleDetailBean.EmpList> {

    private String organizerNumber;

    public ScheduleDetailMeetingPeopleAdapter(Context context, List<ScheduleDetailBean.EmpList> mList, String organizerNumber) {
        super(context, mList);
        this.organizerNumber = organizerNumber;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_detail_meeting_people_view, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleDetailBean.EmpList mBean = mList.get(position);
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.tvName.setText(mBean.getEmpName());
        // Status values 1, 2 and 4 each have an icon; any other value, such as 0 or 3, hides the
        // icon and shows the no-result text.
        if (mBean.getStatus() == 1) {
            mHolder.ivStatus.setVisibility(View.VISIBLE);
            mHolder.ivStatus.setImageResource(R.mipmap.icon_schedule_detail_meeting_people_js);
            mHolder.tvNoResult.setVisibility(View.GONE);
        } else if (mBean.getStatus() == 2) {
            mHolder.ivStatus.setVisibility(View.VISIBLE);
            mHolder.ivStatus.setImageResource(R.mipmap.icon_schedule_detail_meeting_people_dd);
            mHolder.tvNoResult.setVisibility(View.GONE);
        } else if (mBean.getStatus() == 4) {
            mHolder.ivStatus.setVisibility(View.VISIBLE);
            mHolder.ivStatus.setImageResource(R.mipmap.icon_schedule_detail_meeting_people_jj);
            mHolder.tvNoResult.setVisibility(View.GONE);
        } else {
            mHolder.ivStatus.setVisibility(View.GONE);
            mHolder.tvNoResult.setVisibility(View.VISIBLE);
        }

        // The organiser mark shows only when organizerNumber is non-empty and equals the row's
        // employee number. Every other case hides it, which also resets recycled rows.
        if(!TextUtils.isEmpty(organizerNumber)) {
            if (organizerNumber.equals(mBean.getEmpNumber())) {
                mHolder.ivCreate.setVisibility(View.VISIBLE);
            } else {
                mHolder.ivCreate.setVisibility(View.GONE);
            }
        }else{
            mHolder.ivCreate.setVisibility(View.GONE);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvNoResult;
        ImageView ivCreate;
        ImageView ivStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivCreate = (ImageView) itemView.findViewById(R.id.iv_create);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            tvNoResult = (TextView) itemView.findViewById(R.id.tv_no_result);
            // The listener is attached once per holder and reads the item only when tapped, so it
            // stays correct after the holder is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // NO_POSITION means the row is being removed or its data is not laid out yet,
                    // so the tap is dropped instead of indexing mList with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ScheduleDetailBean.EmpList mBean = mList.get(getAdapterPosition());
                    UserDetailUtils.getToUserDetail(mBean.getEmpNo(), mBean.getEmpNumber(), mContext);
                }
            });
        }

    }

}
