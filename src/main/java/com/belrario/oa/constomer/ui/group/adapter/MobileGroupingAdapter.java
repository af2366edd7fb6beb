/*
 * Shows customer groups as a single-choice list in a RecyclerView, where an entity whose statue
 * equals 1 is the chosen group and gets the selected icon. Binding a selected row records its
 * position and id in mCurrentPosition and mCurrentGroupId, which getmCurrentGroupId exposes. A tap
 * on an unselected row clears every selected entity, marks the tapped one, refreshes the changed
 * rows and reports the position to the listener. Callers can also set the selection by id, either
 * while loading a new list or later through setSelectorItem.
 */
package com.belrario.oa.constomer.ui.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class MobileGroupingAdapter extends RecyclerView.Adapter<MobileGroupingAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts at 0 and changes only when a selected row is bound, so it holds the last bound
     * selected position.
     */
    private int mCurrentPosition;
    private String mCurrentGroupId;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemSelecter(int position);
    }

    private List<CustomerGroupEntity> mList=new ArrayList<>();

    public MobileGroupingAdapter(Context context, List<CustomerGroupEntity> list) {
        mContext=context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_moblie_grouping_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CustomerGroupEntity entity= mList.get(position);
        if(1==entity.getStatue()){
            mCurrentPosition=position;
            mCurrentGroupId=entity.getId();
            holder.mIvStatue.setImageResource(R.mipmap.icon_mobile_grouping_seclected);
        }else{
            holder.mIvStatue.setImageResource(R.mipmap.icon_mobile_grouping_default);
        }
        holder.mTvGroup.setText(entity.getGroupName());
        // mViewLien1 is hidden only on the last row; with 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        if(position==mList.size()-1){
            holder.mViewLien1.setVisibility(View.GONE);
        }else{
            holder.mViewLien1.setVisibility(View.VISIBLE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Tapping the row that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if(1==mList.get(position).getStatue()){
                    return;
                }
                // The loop clears every entity with statue 1, not just the one at
                // mCurrentPosition, so afterwards exactly the tapped row is selected.
                if(mCurrentPosition>=0&&mCurrentPosition<=mList.size()-1){
                    for(int i=0;i<mList.size();i++){
                        if(1==mList.get(i).getStatue()){
                            mList.get(i).setStatue(0);
                            notifyItemChanged(i);
                        }
                    }
                    mList.get(position).setStatue(1);
                    notifyItemChanged(position);
                    if(null!=onItemClickListener){
                        onItemClickListener.onItemSelecter(position);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * A null or empty list is ignored and the current rows stay.
     */
    public void addItem(List<CustomerGroupEntity> list) {
        if(list!=null&&list.size()>0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public String getmCurrentGroupId() {
        return mCurrentGroupId;
    }

    public void addItem(List<CustomerGroupEntity> list, String customerGroupId) {
        if(list!=null&&list.size()>0) {
            mList.clear();
            mList.addAll(list);
            // The status is written on the passed list's entities, the same objects just added to
            // mList; an empty id keeps their statue values, and an unmatched id leaves none
            // selected.
            if(!TextUtils.isEmpty(customerGroupId)){
                for(int i=0;i<list.size();i++){
                    if(customerGroupId.equals(list.get(i).getId())){
                        list.get(i).setStatue(1);
                    }else{
                        list.get(i).setStatue(0);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectorItem(String groupId) {
        // Marks the row whose id equals groupId and unmarks all others; an unmatched id unselects
        // every row, and a null or empty id changes nothing.
        if(null!=mList&&mList.size()>0&&!TextUtils.isEmpty(groupId)){
            for(int i=0;i<mList.size();i++){
                if(groupId.equals(mList.get(i).getId())){
                    mList.get(i).setStatue(1);
                }else{
                    mList.get(i).setStatue(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView mTvGroup;
        public ImageView mIvStatue;
        public View mViewLien1;
        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.mTvGroup = (TextView)rootView.findViewById(R.id.item_mobile_grouping_tv_group);
            this.mIvStatue = (ImageView)rootView.findViewById(R.id.item_mobile_grouping_iv_statue);
            this.mViewLien1 = rootView.findViewById(R.id.item_mobile_grouping_view_lien_1);
        }
    }

}
