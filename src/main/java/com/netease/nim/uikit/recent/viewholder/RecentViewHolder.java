package com.netease.nim.uikit.recent.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentOnItemClickListener;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话列表的一行：头像、会话名、最后一条消息的摘要、时间和未读数
 */
public abstract class RecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {

    public RecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * 最后一条消息的摘要
     */
    protected abstract String getContent(RecentContact recent);

    protected RecentContactsCallback getCallback() {
        return ((RecentContactAdapter) getAdapter()).getCallback();
    }

    @Override
    public void convert(BaseViewHolder holder, final RecentContact recent, int position, boolean isScrolling) {
        View item = holder.getView(R.id.portrait_panel_item);
        HeadImageView avatar = holder.getView(R.id.img_head);
        TextView nickname = holder.getView(R.id.tv_nickname);
        TextView message = holder.getView(R.id.tv_message);
        TextView time = holder.getView(R.id.tv_date_time);
        TextView unread = holder.getView(R.id.unread_number_tip);

        if (recent.getSessionType() == SessionTypeEnum.Team) {
            avatar.loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(recent.getContactId()));
        } else if (recent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            avatar.loadTeamIconByTeam(SuperTeamDataCache.getInstance().getTeamById(recent.getContactId()));
        } else {
            avatar.loadBuddyAvatar(recent.getContactId(), item.getContext());
        }
        nickname.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        message.setText(getContent(recent));
        time.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
        int unreadNum = recent.getUnreadCount();
        unread.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        unread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));

        final RecentOnItemClickListener listener = ((RecentContactAdapter) getAdapter()).getOnClickListener();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemClick(v, recent);
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.OnItemLongClick(v, recent);
                    return true;
                }
                return false;
            }
        });
    }
}
