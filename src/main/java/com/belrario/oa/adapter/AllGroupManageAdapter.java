/*
 * Lists MyTeam entries in a RecyclerView and, while selection mode is on, lets the user tick
 * groups. The selection is not held in the adapter but in the AllGroupManageUtil singleton's map
 * keyed by team id, so it outlasts rebinding and is shared with other code that reads that map.
 * Each bind reads the map to set the tick image's selected state, and each tap adds or removes the
 * team and then calls the registered OnLisenter.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.AllGroupManageUtil;
import com.netease.nim.uikit.model.MyTeam;

import java.util.List;

public class AllGroupManageAdapter extends BaseRecycleViewAdapter{

    /**
     * Selection mode: when false the tick image is hidden and row taps do nothing. setCheck only
     * stores the flag, so rows change at their next bind.
     */
    boolean isCheck=false;
    private OnLisenter onLisenter;

    public AllGroupManageAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    public interface OnLisenter{
        void onCheckALl();
    }

    /**
     * Returns the backing list itself, unchecked, as a MyTeam list.
     */
    public List<MyTeam> getData(){
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_group_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyTeam myTeam= (MyTeam) mList.get(position);
        // Only a teamType 0 entry with a non-null team gets a name; every other row clears the
        // text so a recycled view does not keep an old name.
        if(myTeam.teamType==0&&myTeam.team!=null){
            ((ViewHolder) holder).name.setText(myTeam.team.getName());
        }else{
            ((ViewHolder) holder).name.setText("");
        }
        if(myTeam.isYxtlz){
            ((ViewHolder) holder).iv.setImageResource(R.mipmap.icon_all_group_yxtlz);
        }else{
            ((ViewHolder) holder).iv.setImageResource(R.mipmap.new_groupteam_icon);
        }
        if(isCheck){
            ((ViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
            // Rows that are not teamType 0 with a team always show unticked in selection mode.
            if(myTeam.teamType==0&&myTeam.team!=null){
                if(AllGroupManageUtil.getInstance().getSelMap().containsKey(myTeam.team.getId())){
                    ((ViewHolder) holder).checkBox.setSelected(true);
                }else{
                    ((ViewHolder) holder).checkBox.setSelected(false);
                }
            }else{
                ((ViewHolder) holder).checkBox.setSelected(false);
            }
        }else{
            ((ViewHolder) holder).checkBox.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(!isCheck) return;
                if(myTeam.team==null) return;
                // The image is updated directly here rather than through a rebind, so it matches
                // the shared map at once.
                if(AllGroupManageUtil.getInstance().getSelMap().containsKey(myTeam.team.getId())){
                    ((ViewHolder) holder).checkBox.setSelected(false);
                    AllGroupManageUtil.getInstance().getSelMap().remove(myTeam.team.getId());
                }else{
                    ((ViewHolder) holder).checkBox.setSelected(true);
                    AllGroupManageUtil.getInstance().getSelMap().put(myTeam.team.getId(),myTeam);
                }
                // Fires after every add and every remove.
                if(onLisenter!=null){
                    onLisenter.onCheckALl();
                }
            }
        });
    }

    public void setOnLisenter(OnLisenter onLisenter) {
        this.onLisenter = onLisenter;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout clRoot;
        /**
         * An ImageView whose selected state, not a CheckBox checked state, shows the tick.
         */
        ImageView checkBox;
        ImageView iv;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            clRoot=itemView.findViewById(R.id.root);
            checkBox=itemView.findViewById(R.id.chebox);
            iv=itemView.findViewById(R.id.iv);
            name=itemView.findViewById(R.id.name);
        }
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
