/*
 * Lists the exception records of one house, numbered from 1. Each row carries a button that opens
 * CancelExceptionCauseActivity to cancel that exception. The house id fhId comes in through the
 * constructor and is passed with every launch, together with the record's own condition, sign id
 * and business id.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.esf.R;
import com.belrario.esf.activity.CancelExceptionCauseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;
import com.ralravik.basicentity.esfEntity.ErrorHouseInfos;

import java.util.List;

/**
 * 异常界面
 */
public class CancelExceptionAdapter extends BaseAdapter<ErrorHouseInfos> {
    private Context mContext;
    private String fhId;
    public CancelExceptionAdapter(Context mContext, List<ErrorHouseInfos> mList,String fhId) {
        this.mList = mList;
        this.mContext = mContext;
        this.fhId = fhId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.esf_item_cancel_exception, null);
            mHolder.mExceptionInformationNumber = convertView.findViewById(R.id.tv_exception_information_number);
            mHolder.mAbnormalSituation = convertView.findViewById(R.id.tv_abnormal_situation);
            mHolder.mDetails = convertView.findViewById(R.id.details);
            mHolder.mThoseResponsible = convertView.findViewById(R.id.tv_those_responsible);
            mHolder.mCreationDate = convertView.findViewById(R.id.tv_creation_date);
            mHolder.mCancelAbnormal = convertView.findViewById(R.id.tv_cancel_abnormal);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        ErrorHouseInfos item = mList.get(position);
        TextViewUtils.setBoldText(mHolder.mExceptionInformationNumber);
        // Numbers the rows from 1, so position 0 shows as item 1.
        mHolder.mExceptionInformationNumber.setText("异常信息" + (position+1));
        // Empty fields are set to "" explicitly, so a recycled row never keeps text from an
        // earlier record.
        if (TextUtils.isEmpty(item.getErrorCondition())) {
            mHolder.mAbnormalSituation.setText("");
        } else {
            mHolder.mAbnormalSituation.setText(item.getErrorCondition());
        }
        if (TextUtils.isEmpty(item.getErrorContent())) {
            mHolder.mDetails.setText("");
        } else {
            mHolder.mDetails.setText(item.getErrorContent());
        }
        if (TextUtils.isEmpty(item.getDutyPeople())) {
            mHolder.mThoseResponsible.setText("");
        } else {
            mHolder.mThoseResponsible.setText(item.getDutyPeople());
        }
        String updateDate = item.getUpdateDate();
        // Shortens the update timestamp from full date-time to date only, using slashes as
        // separators.
        String time = DateUtil.changeDateStyle(updateDate, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
        mHolder.mCreationDate.setText(time);
        // Sets a new listener on every bind, replacing the one left by an earlier item. The
        // listener captures the item of this position.
        mHolder.mCancelAbnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(mContext, CancelExceptionCauseActivity.class);
                // Appending "" turns each value into a string for the extras. A null value becomes
                // the text "null" rather than a missing extra.
                intent.putExtra("errorConditionStr",item.getErrorCondition() + "");
                intent.putExtra("fhIdStr",fhId + "");
                intent.putExtra("sginIdStr",item.getSginId() + "");
                intent.putExtra("ywIdStr",item.getYwId() + "");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView mExceptionInformationNumber;
        private TextView mAbnormalSituation;
        private TextView mDetails;
        private TextView mThoseResponsible;
        private TextView mCreationDate;
        private TextView mCancelAbnormal;
    }
}
