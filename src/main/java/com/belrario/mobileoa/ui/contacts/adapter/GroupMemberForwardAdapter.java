/*
 * Shows team members in a RecyclerView on a forward screen, one row per TeamMemberEntity. The
 * avatar and name are loaded from the member's contact worker number. Each ViewHolder handles its
 * own row click and passes the holder's current adapter position to the OnItemClickListener from
 * setItemClickListener. Clicks are ignored while no listener is set or while the holder has no
 * position.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberForwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<TeamMemberEntity> mTeamMemberList = new ArrayList<>();

    /**
     * The given list is kept by reference and must not be null, because getItemCount reads its
     * size directly.
     */
    public GroupMemberForwardAdapter(Context context, List<TeamMemberEntity> mTeamMemberList) {
        this.context = context;
        this.mTeamMemberList = mTeamMemberList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_forward, parent, false);
        return new ViewHolder(root);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            TeamMemberEntity entity = mTeamMemberList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Both the avatar view and the name view are handed to loadBuddyAvatar, keyed by the
            // worker number; the entity's contacts info must not be null.
            viewHolder.image.loadBuddyAvatar(entity.getContactsInfoEntity().getWorkerNo(), viewHolder.name);
        }
    }

    @Override
    public int getItemCount() {
        return mTeamMemberList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView name;
        private HeadImageView image;


        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            image = itemView.findViewById(R.id.img_head);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // getAdapterPosition is negative while the holder is detached or its item is being
            // removed, so those clicks are dropped.
            if (mItemClickListener != null && getAdapterPosition()>=0 ){
                mItemClickListener.onItemClick(view,getAdapterPosition());
            }
        }
    }

    OnItemClickListener mItemClickListener;

    public   void setItemClickListener(OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

}
