package com.belrario.chat.adapter;

import com.belrario.chat.bean.TeamAVChatItem;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * A team call tile: finds its views once, then refreshes them from the member on every bind.
 */
public abstract class TeamAVChatItemViewHolderBase extends BaseMultiItemFetchLoadAdapter.ItemViewHolder<TeamAVChatItem> {

    private boolean inflated = false;

    public TeamAVChatItemViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, TeamAVChatItem data, int position, boolean isScrolling) {
        if (!inflated) {
            inflate(holder);
            inflated = true;
        }
        refresh(data);
    }

    protected abstract void inflate(BaseViewHolder holder);

    protected abstract void refresh(TeamAVChatItem data);
}
