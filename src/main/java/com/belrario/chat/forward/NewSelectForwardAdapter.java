/*
 * Shows selected forward targets as a list of avatars, using mList and mContext from
 * BaseRecycleViewAdapter. Binding loads the bean's head image URL when there is one, and otherwise
 * a placeholder chosen by session type. A row click is passed to mItemClickListener with its
 * adapter position, but only when a listener is set. addItems swaps in a new list and redraws, and
 * ignores null.
 */
package com.belrario.chat.forward;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewSelectForwardAdapter extends BaseRecycleViewAdapter<ForwarUserBen> {
    OnItemClickListener mItemClickListener;


    public NewSelectForwardAdapter(Context context, List<ForwarUserBen> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_forward, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Only the avatar is bound; the name view is looked up in the holder but never filled
            // here.
            ForwarUserBen ben = mList.get(position);
            String headImage = ben.getHeadImage();
            if (TextUtils.isEmpty(headImage)) {
                // A team with no image gets the discuss or group icon depending on TeamUtils's
                // team type (1 means discuss). A super team always gets the group icon, and any
                // other session gets the default avatar.
                if (ben.getSessionTypeEnum() == SessionTypeEnum.Team) {
                    int teamType = TeamUtils.getTeamType(TeamUtils.getTeam(ben.getWorkerNo()));
                    if (teamType == 1) {
                        ((ViewHolder) holder).image.setImageResource(R.drawable.new_list_discuss_icon);
                    } else {
                        ((ViewHolder) holder).image.setImageResource(R.drawable.new_list_group_icon);
                    }
                } else if (ben.getSessionTypeEnum() == SessionTypeEnum.SUPER_TEAM) {
                    ((ViewHolder) holder).image.setImageResource(R.drawable.new_list_group_icon);
                } else {
                    ((ViewHolder) holder).image.setImageResource(R.drawable.avatar_def);
                }
            } else {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(ben.getHeadImage()), ((ViewHolder) holder).image);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows rather than failing.
        return mList == null ? 0 : mList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void addItems(List<ForwarUserBen> list) {
        if (list == null) {
            return;
        }
        // The caller's list becomes the adapter's list, not a copy. Later changes to it appear on
        // the next notify, and a null argument keeps the old list.
        this.mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private HeadImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            image = (HeadImageView) itemView.findViewById(R.id.img_head);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // With no listener set, clicks are only recorded by DSAgent and then dropped.
            if (mItemClickListener != null) {
                int position = getAdapterPosition();
                // A negative position means the holder is no longer bound, so the click is not
                // forwarded.
                if (position >= 0) {
                    mItemClickListener.onItemClick(view, position);
                }
            }
        }
    }
}
