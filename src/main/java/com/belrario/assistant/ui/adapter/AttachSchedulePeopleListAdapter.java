/*
 * Shows the people and teams already chosen for a schedule, using one row layout for both kinds.
 * Person rows show the name and department. A person row can also show an organizer mark, taken
 * from detailBean's organizer number, and a busy mark when the worker id is in conflictIdList.
 * Team rows show the team name with a member count parsed from getSortDataListJson. Each member
 * gets a nested row built in otherLayout, which starts collapsed and opens or closes when the row
 * is tapped. Delete and edit taps go to the OnAttachSchedulePeopleListListener.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：已经选择的调用人员列表
 */
public class AttachSchedulePeopleListAdapter extends BaseRecycleViewAdapter {

    /**
     * Holds the worker ids that have a schedule conflict, and is checked with contains for each
     * person and team member.
     */
    private List<String> conflictIdList = new ArrayList<>();//日程冲突id列表
    private ScheduleDetailBean detailBean;
    /**
     * detailBean may be null, in which case no row shows the organizer mark.
     */
    public AttachSchedulePeopleListAdapter(Context mContext, List mList, ScheduleDetailBean detailBean) {
        super(mContext, mList);
        this.detailBean=detailBean;
    }

    /**
     * Replaces the whole list and rebinds every row, so busy marks reflect the new ids. If the
     * list is null, busy marks are left untouched on the next bind.
     */
    public void setConflictIdList(List<String> conflictIdList) {
        this.conflictIdList = conflictIdList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_attach_schedule_people_list, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Declared final because the click listeners created below capture it.
        final Object object = mList.get(i);
        // Every view the team branch may change is reset here, because a recycled holder may last
        // have shown a team.
        if (object instanceof LoginUserInfo) {
            final LoginUserInfo entity = (LoginUserInfo) object;

            ((ViewHolder)viewHolder).tvName.setText(entity.getWorkerName());
            ((ViewHolder)viewHolder).tvDes.setText(entity.getDeptName());
            ((ViewHolder)viewHolder).tvDes.setVisibility(View.VISIBLE);

            ((ViewHolder)viewHolder).otherLayout.setVisibility(View.GONE);
            ((ViewHolder)viewHolder).otherLayout.removeAllViews();

            ((ViewHolder)viewHolder).ivOption.setVisibility(View.GONE);
            ((ViewHolder)viewHolder).ivEdit.setVisibility(View.GONE);
            ((ViewHolder)viewHolder).ivIcon.setVisibility(View.VISIBLE);

            // The organizer mark shows when the worker id equals the schedule's organizer number.
            if(detailBean!=null&&entity.getWorkerId().equals(detailBean.getOrganizerNumber())){
                ((ViewHolder)viewHolder).ivCreate.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder)viewHolder).ivCreate.setVisibility(View.GONE);
            }

            if (conflictIdList != null) {
                if (conflictIdList.contains(entity.getWorkerId())) {
                    ((ViewHolder)viewHolder).ivBusy.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder)viewHolder).ivBusy.setVisibility(View.GONE);
                }
            }
            // The delete button shows only when getCanDel() returns 1.
            if (entity.getCanDel() == 1) {
                ((ViewHolder)viewHolder).ivClose.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder)viewHolder).ivClose.setVisibility(View.GONE);
            }

        } else if (object instanceof TeamMemberEntity) {
            ((ViewHolder)viewHolder).ivClose.setVisibility(View.VISIBLE);

            // Team rows always show the delete button, set just above, whatever the entry holds.
            final TeamMemberEntity entity = (TeamMemberEntity) object;
            // The name first gets "(0)" as its count. That count is replaced below when the member
            // JSON parses to a non-empty list. For example, 3 members gives "Name(3)".
            if (entity.getTeam() != null) {
                ((ViewHolder)viewHolder).tvName.setText(entity.getTeam().getName()+"("+0+")");
                ((ViewHolder)viewHolder).tvDes.setVisibility(View.GONE);
                ((ViewHolder)viewHolder).ivBusy.setVisibility(View.GONE);
                ((ViewHolder)viewHolder).ivCreate.setVisibility(View.GONE);

                ((ViewHolder)viewHolder).ivOption.setVisibility(View.VISIBLE);
                ((ViewHolder)viewHolder).ivEdit.setVisibility(View.VISIBLE);
                ((ViewHolder)viewHolder).ivIcon.setVisibility(View.GONE);

                // Empty JSON hides the arrow with INVISIBLE, so it keeps its space. JSON that
                // parses to no members still shows the down arrow but adds no children, so tapping
                // the row does nothing.
                if (!StringUtils.isEmpty(entity.getSortDataListJson())) {
                    List<ContactsInfoEntity> list = JSON.parseArray(entity.getSortDataListJson(), ContactsInfoEntity.class);
                    if (list != null && list.size() > 0) {
                        ((ViewHolder)viewHolder).tvName.setText(entity.getTeam().getName()+"("+list.size()+")");
                        ((ViewHolder)viewHolder).otherLayout.setVisibility(View.GONE);
                        ((ViewHolder)viewHolder).ivOption.setImageResource(R.mipmap.icon_schedule_attach_people_qun_down);

                        ((ViewHolder)viewHolder).otherLayout.removeAllViews();
                        // One nested row is built per member, with a null parent. Each bind
                        // rebuilds the nested rows and collapses them, even if the row was open
                        // before.
                        for (ContactsInfoEntity info : list) {
                            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_attach_schedule_people_list, null);
                            // ViewHolder is used here only to find the nested row's views. The
                            // nested row is never bound through the adapter.
                            ViewHolder holder = new ViewHolder(itemView);
                            holder.ivIcon.setVisibility(View.GONE);
                            holder.tvName.setText(info.getWorkerName());
                            holder.tvDes.setText(info.getDeptName());
                            holder.ivOption.setVisibility(View.GONE);
                            holder.ivClose.setVisibility(View.GONE);
                            holder.otherLayout.setVisibility(View.GONE);

                            // The same organizer and busy checks as for person rows, applied to
                            // each member.
                            if(detailBean!=null&&info.getWorkerId().equals(detailBean.getOrganizerNumber())){
                                holder.ivCreate.setVisibility(View.VISIBLE);
                            }else {
                                holder.ivCreate.setVisibility(View.GONE);
                            }
                            if (conflictIdList != null) {
                                if (conflictIdList.contains(info.getWorkerId())) {
                                    holder.ivBusy.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivBusy.setVisibility(View.GONE);
                                }
                            }

                            ((ViewHolder)viewHolder).otherLayout.addView(itemView);
                        }

                    } else {
                        ((ViewHolder)viewHolder).otherLayout.setVisibility(View.GONE);
                        ((ViewHolder)viewHolder).otherLayout.removeAllViews();
                        ((ViewHolder)viewHolder).ivOption.setImageResource(R.mipmap.icon_schedule_attach_people_qun_down);
                    }
                } else {
                    ((ViewHolder)viewHolder).ivOption.setVisibility(View.INVISIBLE);
                    ((ViewHolder)viewHolder).otherLayout.setVisibility(View.GONE);
                    ((ViewHolder)viewHolder).otherLayout.removeAllViews();
                }
            }

            ((ViewHolder)viewHolder).ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onAttachSchedulePeopleListListener != null) {
                        // object and entity are the same element, passed in both parameters.
                        onAttachSchedulePeopleListListener.onEdit(object, entity);
                    }
                }
            });
        }

        // 点击展开或收起群成员
        ((ViewHolder)viewHolder).rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if(((ViewHolder)viewHolder).otherLayout.getChildCount()>0){
                    // Flips the nested list's visibility and swaps the arrow icon to match.
                    if(((ViewHolder)viewHolder).otherLayout.getVisibility()==View.VISIBLE){
                        ((ViewHolder)viewHolder).otherLayout.setVisibility(View.GONE);
                        ((ViewHolder)viewHolder).ivOption.setImageResource(R.mipmap.icon_schedule_attach_people_qun_down);
                    }else {
                        ((ViewHolder)viewHolder).otherLayout.setVisibility(View.VISIBLE);
                        ((ViewHolder)viewHolder).ivOption.setImageResource(R.mipmap.icon_schedule_attach_people_qun_up);
                    }
                }
            }
        });

        ((ViewHolder)viewHolder).ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onAttachSchedulePeopleListListener != null) {
                    // Passes the raw element, a LoginUserInfo or a TeamMemberEntity, and leaves
                    // removing it from the list to the listener.
                    onAttachSchedulePeopleListListener.onDelete(object);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlRoot;
        //头像
        ImageView ivIcon;
        //姓名
        TextView tvName;
        //描述
        TextView tvDes;
        //创建人
        ImageView ivCreate;
        //忙碌
        ImageView ivBusy;
        //选项
        ImageView ivOption;
        //编辑
        ImageView ivEdit;
        //删除
        ImageView ivClose;
        //群成员子项
        LinearLayout otherLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            rlRoot = itemView.findViewById(R.id.layout1);
            ivIcon = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDes = itemView.findViewById(R.id.tv_des);
            ivCreate = itemView.findViewById(R.id.iv_create);
            ivBusy = itemView.findViewById(R.id.iv_busy);
            ivOption = itemView.findViewById(R.id.iv_option);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivClose = itemView.findViewById(R.id.iv_close);
            otherLayout = itemView.findViewById(R.id.other_layout);
        }
    }

    /**
     * 删除及编辑的回调
     */
    public interface OnAttachSchedulePeopleListListener {
        void onDelete(Object object);

        /**
         * object is the team element itself, and entity is the same element already cast.
         */
        void onEdit(Object object, TeamMemberEntity entity);
    }

    private OnAttachSchedulePeopleListListener onAttachSchedulePeopleListListener;

    public void setOnAttachSchedulePeopleListListener(OnAttachSchedulePeopleListListener onAttachSchedulePeopleListListener) {
        this.onAttachSchedulePeopleListListener = onAttachSchedulePeopleListListener;
    }

}
