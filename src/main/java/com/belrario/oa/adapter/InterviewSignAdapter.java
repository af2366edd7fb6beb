/*
 * Shows interview sign-in records in a RecyclerView, highlighting the search term in each name and
 * masking eleven-character phone numbers. Binding reads each RecordsEntity from the base adapter's
 * mList. Only a record with sign status 1 gets a clickable state label, which opens SignInActivity
 * with the record as an extra. The search term is read at bind time, so it affects rows bound
 * after setSearchName.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.SignInActivity;
import com.belrario.oa.entity.RecordsEntity;

import java.util.List;

public class InterviewSignAdapter extends BaseRecycleViewAdapter<RecordsEntity> {


    private String searchName;

    public InterviewSignAdapter(Context context, List<RecordsEntity> mList) {
        super(context, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_interview_sign, parent, false);
        return new DetailViewHolder(view);
    }

    public void setSearchName(String searchName) {
        // Null or empty input is ignored, so the previous highlight term stays in effect.
        if (!TextUtils.isEmpty(searchName)) {
            this.searchName = searchName;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordsEntity entity = mList.get(position);
        if (!TextUtils.isEmpty(entity.getName())) {
            if (!TextUtils.isEmpty(searchName)) {
                String name = entity.getName();
                // Every occurrence of the term is wrapped in a red font tag, and Html.fromHtml
                // turns the markup into styled text; a name without the term still passes through
                // fromHtml.
                if (entity.getName().contains(searchName)) {
                    String str = "<font color='#E03236'>" + searchName + "</font>";
                    name = name.replace(searchName, str);
                }
                ((DetailViewHolder) holder).tv_name.setText(Html.fromHtml(name));
            } else {
                ((DetailViewHolder) holder).tv_name.setText(entity.getName());
            }
        } else {
            ((DetailViewHolder) holder).tv_name.setText("");
        }
        //面试职务
        if (!TextUtils.isEmpty(entity.getInterviewDutyName())) {
            ((DetailViewHolder) holder).tv_dept.setText(entity.getInterviewDutyName());
        } else {
            ((DetailViewHolder) holder).tv_dept.setText("");
        }
        //手机号
        if (!TextUtils.isEmpty(entity.getPhone())) {
            // Only an exactly 11-character number is masked: characters 0–2 and 7–10 are kept and
            // 3–6 replaced, so abcdefghijk becomes abc****hijk.
            if (entity.getPhone().length() == 11) {
                String phone = entity.getPhone().substring(0, 3) + "****" + entity.getPhone().substring(7);
                ((DetailViewHolder) holder).tv_phone.setText(phone);
            } else {
                ((DetailViewHolder) holder).tv_phone.setText(entity.getPhone());
            }

        } else {
            ((DetailViewHolder) holder).tv_phone.setText("");
        }
        //面试时间
        if (!TextUtils.isEmpty(entity.getInterviewTime())) {
            ((DetailViewHolder) holder).tv_time.setText("面试时间：" + entity.getInterviewTime());

        } else {
            ((DetailViewHolder) holder).tv_time.setText("");
        }
        //签到状态
        ((DetailViewHolder) holder).tv_state.setOnClickListener(null);
        // The listener was cleared just above because holders are recycled: otherwise a row first
        // bound with status 1 would keep opening SignInActivity after reuse for a signed or
        // expired record.
        if (entity.getSignStatus() == 1) {
            ((DetailViewHolder) holder).tv_state.setText("我要签到");
            ((DetailViewHolder) holder).tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent i = new Intent(mContext, SignInActivity.class);
                    // Putting the whole record into the intent requires RecordsEntity to be
                    // Serializable or Parcelable.
                    i.putExtra("recordsEntity", entity);
                    mContext.startActivity(i);
                }
            });
        } else if (entity.getSignStatus() == 2) {
            ((DetailViewHolder) holder).tv_state.setText("已签到");
        } else if (entity.getSignStatus() == 3) {
            ((DetailViewHolder) holder).tv_state.setText("已过期");
        }
    }


    class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tv_name, tv_dept, tv_phone, tv_time, tv_state;

        public DetailViewHolder(View contentView) {
            super(contentView);
            tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            tv_dept = (TextView) contentView.findViewById(R.id.tv_dept);
            tv_phone = (TextView) contentView.findViewById(R.id.tv_phone);
            tv_time = (TextView) contentView.findViewById(R.id.tv_time);
            tv_state = (TextView) contentView.findViewById(R.id.tv_state);
            // Item taps go to onClick below, which reports the tap to DSAgent and stops when
            // getAdapterPosition is negative, meaning the holder has no current position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }
}
