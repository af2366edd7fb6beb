package com.netease.nim.uikit.team.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;

/**
 * 群成员宫格里的一个成员：头像、群名片和身份
 */
public class TeamMemberHolder extends TViewHolder {

    public interface TeamMemberHolderEventListener {
        void onHeadImageViewClick(String account, int position);
    }

    private HeadImageView headImageView;
    private TextView nameTextView;
    private TextView identityTextView;

    @Override
    protected int getResId() {
        return R.layout.nim_team_member_item;
    }

    @Override
    protected void inflate() {
        headImageView = findView(R.id.team_member_head);
        nameTextView = findView(R.id.team_member_name);
        identityTextView = findView(R.id.team_member_identity);
    }

    @Override
    protected void refresh(Object item) {
        final TeamMemberAdapter.TeamMemberItem memberItem = (TeamMemberAdapter.TeamMemberItem) item;
        final TeamMemberAdapter adapter = (TeamMemberAdapter) getAdapter();
        if (memberItem.getTag() == TeamMemberAdapter.TeamMemberItemTag.ADD) {
            headImageView.setImageResource(R.drawable.nim_team_member_add);
            nameTextView.setText("");
            identityTextView.setVisibility(View.GONE);
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getAddMemberCallback() != null) {
                        adapter.getAddMemberCallback().onAddMember();
                    }
                }
            });
            return;
        }
        headImageView.loadBuddyAvatar(memberItem.getAccount(), context);
        nameTextView.setText(TeamDataCache.getInstance().getDisplayNameWithoutMe(memberItem.getTid(), memberItem.getAccount()));
        if ("owner".equals(memberItem.getDesc())) {
            identityTextView.setText("群主");
            identityTextView.setVisibility(View.VISIBLE);
        } else if ("admin".equals(memberItem.getDesc())) {
            identityTextView.setText("管理员");
            identityTextView.setVisibility(View.VISIBLE);
        } else {
            identityTextView.setVisibility(View.GONE);
        }
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getEventListener() != null) {
                    adapter.getEventListener().onHeadImageViewClick(memberItem.getAccount(), position);
                }
            }
        });
    }
}
