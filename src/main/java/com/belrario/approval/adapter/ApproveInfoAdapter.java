/*
 * Draws a vertical timeline of approval steps from a list that mixes ApprovalPeopleListEntity and
 * ApproveRecordBean items, told apart with instanceof. Each row has a dot, a line above it, a time
 * and three label/value pairs whose labels come from different string resources for each item
 * type. People entries are shown only with status 3 and are otherwise collapsed to GONE. Rows are
 * recycled through a Viewholder, so visibility and the top line are set again on every bind.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.ApproveInfoBean;
import com.belrario.approval.entity.ApproveRecordBean;

/**
 * The raw BaseAdapter type lets one list hold both entity kinds, so each item is read as Object
 * and checked by type.
 */
public class ApproveInfoAdapter extends BaseAdapter {

    private Context mContext;

    public ApproveInfoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approve_info_list, null);
            viewholder.ivDot = (RelativeLayout) convertView.findViewById(R.id.iv_dot);
            // The layout's dot background is kept at inflation time, before any bind changes it,
            // so it can be restored for results other than 1 and 2.
            viewholder.ivDotDefaultBg = viewholder.ivDot.getBackground();
            viewholder.ivDotTop = convertView.findViewById(R.id.iv_line_top);
            viewholder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewholder.tvPeople = (TextView) convertView.findViewById(R.id.tv_people);
            viewholder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
            viewholder.tvSuggestion = (TextView) convertView.findViewById(R.id.tv_suggestion);
            viewholder.tvPeopleHead = (TextView) convertView.findViewById(R.id.tv_people_head);
            viewholder.tvResultHead = (TextView) convertView.findViewById(R.id.tv_result_head);
            viewholder.tvSuggestionHead = (TextView) convertView.findViewById(R.id.tv_suggestion_head);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        if (mList == null || mList.size() == 0) {
            return convertView;
        }
        Object t = mList.get(position);
        //第一项的头部线条改变
        if (position == 0) {
            viewholder.ivDotTop.setVisibility(View.INVISIBLE);
        } else {
            viewholder.ivDotTop.setVisibility(View.VISIBLE);
        }
        // A recycled row may have been hidden for an earlier non-status-3 entry, so it is made
        // visible before binding.
        convertView.setVisibility(View.VISIBLE);
        if (t instanceof ApproveInfoBean.ApprovalPeopleListEntity) {
            ApproveInfoBean.ApprovalPeopleListEntity approvalPeopleListEntity = (ApproveInfoBean.ApprovalPeopleListEntity) t;
            if (approvalPeopleListEntity.getApprovalStatus() == 3) {// 只显示状态为3的记录
                // Result 1 gets the highlighted dot and result 2 the plain one. Other results get
                // the layout's default dot background.
                if (approvalPeopleListEntity.getApprovalResult() == 1) {
                    viewholder.ivDot.setBackgroundResource(R.mipmap.timeline_point_h);
                } else if (approvalPeopleListEntity.getApprovalResult() == 2) {
                    viewholder.ivDot.setBackgroundResource(R.mipmap.timeline_point);
                } else {
                    viewholder.ivDot.setBackgroundDrawable(viewholder.ivDotDefaultBg);
                }
                // A null or empty time shows the "时间未知" placeholder.
                if (TextUtils.isEmpty(approvalPeopleListEntity.getTime())) {
                    viewholder.tvTime.setText("时间未知");
                } else {
                    viewholder.tvTime.setText(approvalPeopleListEntity.getTime());
                }
                viewholder.tvPeopleHead.setText(mContext.getString(R.string.str_approve_info_list_people));
                viewholder.tvResultHead.setText(mContext.getString(R.string.str_approve_info_list_result));
                viewholder.tvSuggestionHead.setText(mContext.getString(R.string.str_approve_info_list_suggestion));
                viewholder.tvPeople.setText(approvalPeopleListEntity.getApprovalWorkerName());
                // The result column shows the status description text rather than the numeric
                // result that picked the dot.
                viewholder.tvResult.setText(approvalPeopleListEntity.getApprovalStatusDesc());
                if (TextUtils.isEmpty(approvalPeopleListEntity.getApprovalContent())) {
                    // An empty or null comment shows "无".
                    viewholder.tvSuggestion.setText("无");
                } else {
                    viewholder.tvSuggestion.setText(approvalPeopleListEntity.getApprovalContent());
                }
            } else {//其它状态，不显示
                // The entry keeps its position in the list but its row is collapsed.
                convertView.setVisibility(View.GONE);
            }
        } else if (t instanceof ApproveRecordBean) {
            ApproveRecordBean bean = (ApproveRecordBean) t;
            // Record entries always use the highlighted dot.
            viewholder.ivDot.setBackgroundResource(R.mipmap.timeline_point_h);
            viewholder.tvTime.setText(bean.getDate());
            viewholder.tvPeopleHead.setText(mContext.getString(R.string.str_approve_record_list_people));
            viewholder.tvResultHead.setText(mContext.getString(R.string.str_approve_record_list_result));
            viewholder.tvSuggestionHead.setText(mContext.getString(R.string.str_approve_record_list_suggestion));
            viewholder.tvPeople.setText(bean.getWorkerName());
            // For record entries the result column holds the department name, under the
            // record-specific labels set above.
            viewholder.tvResult.setText(bean.getDeptName());
            if (TextUtils.isEmpty(bean.getContent())) {
                viewholder.tvSuggestion.setText("无");
            } else {
                viewholder.tvSuggestion.setText(bean.getContent());
            }

        }

        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation, together with the dot's original background
     * for later restoring.
     */
    class Viewholder {
        private RelativeLayout ivDot;
        private Drawable ivDotDefaultBg;
        private View ivDotTop;
        private View ivDotBottom;
        private TextView tvTime;
        private TextView tvPeople;
        private TextView tvResult;
        private TextView tvSuggestion;

        private TextView tvPeopleHead;
        private TextView tvResultHead;
        private TextView tvSuggestionHead;
    }
}
