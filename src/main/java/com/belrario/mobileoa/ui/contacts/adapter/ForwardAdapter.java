/*
 * Shows the shared ForwardHelper forward-member list as a RecyclerView of avatars and names, one
 * row per group, account entity or contact. Count and rows are read from ForwardHelper on every
 * call, so the list must be changed there and this adapter then notified. A row tap is reported to
 * the optional OnItemClickListener with the row's current adapter position.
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
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class ForwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    public ForwardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_forward, viewGroup,
                false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            // The first non-null of group, account entity or contact wins. Groups use the team
            // session title, and the other two use UserInfoHelper's P2P title for the account.
            TeamMemberEntity teamMemberEntity = ForwardHelper.getForwardMembers().get(position);
            // Stays null unless the member has one of the three parts, and the prefix check below
            // calls startsWith on it, so every forward member must carry one.
            String nickName = null;
            if (teamMemberEntity.getTeam() != null) {
                Team team = TeamDataCache.getInstance().getTeamById(teamMemberEntity.getTeam().getId());
                ((ViewHolder) viewHolder).image.loadTeamIconByTeam(team);
                nickName = UserInfoHelper.getUserTitleName(teamMemberEntity.getTeam().getId(), SessionTypeEnum.Team);
            }else if(teamMemberEntity.getAccountInformatEntity()!=null){
                String account = teamMemberEntity.getAccountInformatEntity().getANumber();
                ((ViewHolder)viewHolder).image.loadBuddyAvatar(account,((ViewHolder) viewHolder).name);
                nickName = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
            }else if(teamMemberEntity.getContactsInfoEntity()!=null){
                String account = teamMemberEntity.getContactsInfoEntity().getWorkerNo();
                ((ViewHolder)viewHolder).image.loadBuddyAvatar(account,((ViewHolder) viewHolder).name);
                nickName = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
            }

            // Caps the name width at the screen width minus 120dp. For example, on a 1080px screen
            // where 120dp is 360px, the limit is 720px. A non-positive result leaves the width
            // unlimited.
            int maxWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
            if(maxWidth>0){
                ((ViewHolder)viewHolder).name.setMaxWidth(maxWidth);
            }
            // Titles starting with "fcwhx" get a fixed customer label prepended before display.
            if (nickName.startsWith("fcwhx")) {
                ((ViewHolder) viewHolder).name.setText("示例网客户" + nickName);
            } else {
                ((ViewHolder) viewHolder).name.setText(nickName);
            }
        }
    }


    @Override
    public int getItemCount() {
        return ForwardHelper.getForwardMembers().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private HeadImageView image;


        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tv_name);
            image = v.findViewById(R.id.img_head);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (mItemClickListener != null) {
                // A negative position means the holder isn't bound to a current item, so the tap
                // is ignored.
                if (getAdapterPosition() < 0) {
                    return;
                }
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Optional; when unset, row taps are only recorded by DSAgent and go nowhere else.
     */
    OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
