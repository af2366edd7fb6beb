package com.belrario.chat.adapter;

import android.support.v7.widget.RecyclerView;

import com.belrario.chat.bean.TeamAVChatItem;
import com.netease.nim.demo.R;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;

/**
 * The member tiles of a team call.
 */
public class TeamAVChatAdapter extends BaseMultiItemFetchLoadAdapter<TeamAVChatItem> {

    private static final int VIEW_TYPE_DATA = 1;

    public TeamAVChatAdapter(RecyclerView recyclerView, List<TeamAVChatItem> data) {
        super(recyclerView, data);
        addItemType(VIEW_TYPE_DATA, R.layout.team_avchat_item, TeamAVChatItemViewHolder.class);
    }

    @Override
    protected int getViewType(TeamAVChatItem item) {
        return VIEW_TYPE_DATA;
    }

    @Override
    protected String getItemKey(TeamAVChatItem item) {
        return item.type + "_" + item.teamId + "_" + item.account;
    }

    /**
     * The video view of the member's tile, or null while the tile is not shown.
     */
    public IVideoRender getViewHolderSurfaceView(TeamAVChatItem item) {
        ItemViewHolder<TeamAVChatItem> holder = getViewHolder(getItemKey(item));
        return holder instanceof TeamAVChatItemViewHolder ? ((TeamAVChatItemViewHolder) holder).getSurfaceView() : null;
    }

    /**
     * Shows the member's current volume on its tile.
     */
    public void updateVolumeBar(TeamAVChatItem item) {
        ItemViewHolder<TeamAVChatItem> holder = getViewHolder(getItemKey(item));
        if (holder instanceof TeamAVChatItemViewHolder) {
            ((TeamAVChatItemViewHolder) holder).updateVolume(item.volume);
        }
    }
}
