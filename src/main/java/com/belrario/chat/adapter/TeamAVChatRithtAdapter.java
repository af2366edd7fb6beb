/*
 * RecyclerView adapter for the right-hand participant list. Each item's userType is its view type.
 * Types 3, 4 and 5 get a user row with microphone and remove buttons, and every other type gets an
 * agent row that is clickable as a whole. Taps are reported with their adapter position to the
 * listener set through setItemClickListener. addItems inserts a participant at the end or at the
 * head of the shared list.
 */
package com.belrario.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.bean.TeamAVChatItem;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.ImageHostUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeamAVChatRithtAdapter extends BaseRecycleViewAdapter<TeamAVChatItem> {
    /**
     * TeamAVChatItemViewHolder also compares userType against these two values to choose an avatar
     * drawable.
     */
    public static final int TYEP_USER_CUSTMER = 3;
    public static final int TYEP_USER_YEZHU = 4;
    /**
     * Stays null until setItemClickListener is called. Both holders check for null, so taps before
     * then are only reported to DSAgent.
     */
    OnAVChatRightListItemClickListener mOnAVChatRightListItemClickListener;

    public TeamAVChatRithtAdapter(Context context, List<TeamAVChatItem> mList) {
        super(context, mList);
    }

    /**
     * @return 条目的用户类型
     */
    @Override
    public int getItemViewType(int position) {
        // Because userType is passed through unchanged, onCreateViewHolder must map every value.
        // For example, 4 gets the user layout and 1 gets the agent layout.
        return mList.get(position).userType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 3 and 4 equal TYEP_USER_CUSTMER and TYEP_USER_YEZHU. 5 has no constant here but shares
        // the user layout.
        if (viewType == 3 || viewType == 4 || viewType == 5) {
            // 业主和客户
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_avchat_yz_and_kh, parent, false);
            return new UserViewHolder(view);
        } else {
            // 经纪人
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_avchat_agent, parent, false);
            return new AgentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder viewHolder = (UserViewHolder) holder;
            TeamAVChatItem item = mList.get(position);
            // Type 4 gets icon_logo_custmer, while types 3 and 5 get icon_logo_user.
            if (item.userType == 4) {
                viewHolder.mForwardHead.setImageResource(R.drawable.icon_logo_custmer);
                viewHolder.mName.setText(item.nickName);
            } else {
                viewHolder.mForwardHead.setImageResource(R.drawable.icon_logo_user);
                viewHolder.mName.setText(item.nickName);
            }
            // This check decides the final text, falling back to the account when nickName is
            // empty or null.
            if (!TextUtils.isEmpty(item.nickName)) {
                viewHolder.mName.setText(item.nickName);
            } else {
                viewHolder.mName.setText(item.account);
            }
        } else if (holder instanceof TeamAVChatRithtAdapter.AgentViewHolder) {
            AgentViewHolder viewHolder = (AgentViewHolder) holder;
            TeamAVChatItem item = mList.get(position);
            if (item != null) {
                // An empty userHead skips the load, so a recycled row keeps whatever image its
                // view already shows.
                if (!TextUtils.isEmpty(item.userHead)) {
                    ImageLoader.getInstance().displayImage(ImageHostUtil.getSmallUserHeadImage(item.userHead), viewHolder.mForwardHead);
                }
                if (!TextUtils.isEmpty(item.nickName)) {
                    viewHolder.mName.setText(item.nickName);
                } else {
                    viewHolder.mName.setText(item.account);
                }
            }


        }

    }

    public void setItemClickListener(OnAVChatRightListItemClickListener listener) {
        this.mOnAVChatRightListItemClickListener = listener;
    }

    /**
     * Only the microphone and remove icons get click handlers. Tapping elsewhere on the row does
     * nothing.
     */
    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mForwardHead;
        private TextView mName;
        private ImageView mIvMic;
        private ImageView mIvRemove;
        private View mTopLine;

        public UserViewHolder(View itemView) {
            super(itemView);

            mForwardHead = itemView.findViewById(R.id.forwardHead);
            mName = itemView.findViewById(R.id.name);
            mIvMic = itemView.findViewById(R.id.iv_mic);
            mIvRemove = itemView.findViewById(R.id.iv_remove);
            mTopLine = itemView.findViewById(R.id.top_line);
            mIvMic.setOnClickListener(this);
            mIvRemove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // The tapped ImageView is passed along with the position, so the listener receives the
            // exact icon that was hit.
            if (v.getId() == R.id.iv_mic) {
                if (mOnAVChatRightListItemClickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
                    // removed or pending layout, so listeners must accept -1.
                    mOnAVChatRightListItemClickListener.onMic(getAdapterPosition(), mIvMic);
                }
            } else if (v.getId() == R.id.iv_remove) {
                if (mOnAVChatRightListItemClickListener != null) {
                    mOnAVChatRightListItemClickListener.onRemove(getAdapterPosition(), mIvRemove);
                }
            }
        }
    }

    /**
     * The whole row is the click target, and it reports only onItem with the adapter position.
     */
    class AgentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private HeadImageView mForwardHead;
        private TextView mName;
        private View mTopLine;

        public AgentViewHolder(View itemView) {
            super(itemView);

            mForwardHead = itemView.findViewById(R.id.forwardHead);
            mName = itemView.findViewById(R.id.name);
            mTopLine = itemView.findViewById(R.id.top_line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mOnAVChatRightListItemClickListener != null) {
                mOnAVChatRightListItemClickListener.onItem(getAdapterPosition());
            }
        }
    }


    /**
     * A negative position appends the item. With a list of 3 items it lands at index 3 and only
     * that insertion is notified. Any non-negative value puts the item at index 0, whatever its
     * value, and redraws every row.
     */
    public void addItems(int position, TeamAVChatItem item) {
        if (position < 0) {
            position = mList.size();
            mList.add(item);
            notifyItemRangeInserted(position, 1);
        } else {
            mList.add(0, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Every postion argument is a RecyclerView adapter position.
     */
    public interface OnAVChatRightListItemClickListener {
        void onItem(int postion);

        void onMic(int postion, ImageView mIvMic);

        void onRemove(int postion, ImageView mIvRemove);
    }
}
