/*
 * Shows customer groups in a RecyclerView as rows titled with the group name and its total in
 * parentheses, and forwards edit and delete taps to a registered listener. Rows whose entity
 * reports notAllow equal to 1 hide both action icons and show a state label instead. While
 * binding, the adapter records the id of the ungrouped row, which callers read through
 * getUnGroupid. The list can be replaced wholesale or extended by one entity, with the matching
 * RecyclerView notification each time.
 */
package com.belrario.oa.constomer.ui.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.CustomerGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerListAdapter extends RecyclerView.Adapter<GroupManagerListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Set only in onBindViewHolder, so it stays null until that row has been bound at least once.
     */
    private String unGroupid;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onEditGroup(CustomerGroupEntity data, int position);
        void onDeleteGroup(CustomerGroupEntity data, int position);
    }

    private List<CustomerGroupEntity> mList=new ArrayList<>();

    /**
     * Stores the caller's list reference itself, so changes made through addItem land in that same
     * list object.
     */
    public GroupManagerListAdapter(Context context, List<CustomerGroupEntity> list) {
        mContext=context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_group_manager_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For example, a group named Clients with a total of 5 shows as Clients(5).
        holder.mTvTitle.setText(mList.get(position).getGroupName()+"("+mList.get(position).getTotal()+")");
        // remember the id of the built-in "ungrouped" group
        if("未分组".equals(mList.get(position).getGroupName())){
            unGroupid=mList.get(position).getId();
        }
        // Only the exact value 1 locks a row; both branches set all three views because recycled
        // holders would otherwise keep the previous row's visibility.
        if(1==mList.get(position).getNotAllow()){
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvEdit.setVisibility(View.GONE);
            holder.mTvState.setVisibility(View.VISIBLE);
        }else{
            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mIvEdit.setVisibility(View.VISIBLE);
            holder.mTvState.setVisibility(View.GONE);
        }
        // Each listener captures the position at bind time and passes the entity at that index;
        // with no listener set, the tap only reaches DSAgent.onClickView.
        holder.mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                DSAgent.onClickView(view1);
                if(null!=itemClickListener){
                    itemClickListener.onEditGroup(mList.get(position),position);
                }
            }
        });
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                DSAgent.onClickView(view1);
                if(null!=itemClickListener){
                    itemClickListener.onDeleteGroup(mList.get(position),position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Replaces the whole content: a null or empty list leaves the adapter empty, and every row is
     * redrawn.
     */
    public void addItem(List<CustomerGroupEntity> list) {
        mList.clear();
        if(list!=null&&list.size()>0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The old size is read first because it equals the new row's index, e.g. size 3 gives an
     * insert at index 3.
     */
    public void addItem(CustomerGroupEntity data) {
        int i = mList.size();
        mList.add(data);
        notifyItemInserted(i);
    }

    public String getUnGroupid() {
        return unGroupid;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView mTvTitle;
        public TextView mTvState;
        public ImageView mIvDelete;
        public ImageView mIvEdit;
        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.mTvTitle = (TextView)rootView.findViewById(R.id.item_group_manager_tv_title);
            this.mTvState = (TextView)rootView.findViewById(R.id.item_group_manager_tv_state);
            this.mIvDelete = (ImageView)rootView.findViewById(R.id.item_group_manager_iv_delete);
            this.mIvEdit = (ImageView)rootView.findViewById(R.id.item_group_manager_iv_edit);
        }
    }
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
