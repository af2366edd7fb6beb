/*
 * Binds a list of custom reply groups; each row shows the group's intentName in bold above a
 * nested vertical list of its answerVoList entries, rendered by XiaoLeCustomWordsItemAdapter.
 * Every bind builds a fresh inner adapter and gives it a callback plus the row position. An edit
 * tap inside a nested row therefore bubbles up here and is forwarded, with both the inner and
 * outer positions, to the one listener set through setOnViewClickListener. That listener is read
 * at tap time rather than at bind time, so it may be set after rows are bound.
 */
package com.netease.nim.uikit.xiaole;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.uikit.R;

import java.util.List;

/**
 * name: XiaoLeCustomWordsAdapter
 * description: 自定义话术
 */
public class XiaoLeCustomWordsAdapter extends BaseRecycleViewAdapter<XiaoLeCustomWords> {
    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its first branch.
     */
    private static final int TYPE_ITEM_1 = 1;

    public XiaoLeCustomWordsAdapter(Context mContext, List<XiaoLeCustomWords> mList) {
        super(mContext, mList);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM_1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiaole_custom_words, parent, false);
            return new MyViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof MyViewHolder) {
            // position indexes mList directly, and the nested list shows this group's
            // answerVoList.
            XiaoLeCustomWords xiaoLeCustomWords = mList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            /**
             * 设置布局管理器
             */
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // A new layout manager and inner adapter are created on every bind, replacing whatever
            // a recycled holder last displayed.
            myViewHolder.mItemRecyclerView.setLayoutManager(layoutManager);
            /**
             * 设置固定大小
             */
            myViewHolder.mItemRecyclerView.setHasFixedSize(true);
            /**
             * 设置动画，默认就是DefaultItemAnimator()
             */
            myViewHolder.mItemRecyclerView.setItemAnimator(new DefaultItemAnimator());
            /**
             * 设置适配器
             */
            XiaoLeCustomWordsItemAdapter xiaoLeCustomWordsItemAdapter = new XiaoLeCustomWordsItemAdapter(mContext, xiaoLeCustomWords.answerVoList);
            myViewHolder.mItemRecyclerView.setAdapter(xiaoLeCustomWordsItemAdapter);
            // The outer position is captured here so the inner adapter can report which group a
            // tapped answer belongs to; onViewClickListener is checked at tap time, so taps made
            // before a listener is set are dropped.
            xiaoLeCustomWordsItemAdapter.setOnViewClickListener(new XiaoLeCustomWordsItemAdapter.OnViewClickListener() {
                @Override
                public void onEditClick(View v, int itemPosition, int position, XiaoLeCustomWordsItem xiaoLeCustomWordsItems) {
                    if (onViewClickListener != null) {
                        onViewClickListener.onEditClick(v, itemPosition, position, xiaoLeCustomWordsItems);
                    }
                }
            }, position);
            myViewHolder.mTvLabelTitle.setText(xiaoLeCustomWords.intentName);
            TextViewUtils.setBoldText(myViewHolder.mTvLabelTitle);
        }
    }

    /**
     * Caches the title view and the nested list found in item_xiaole_custom_words.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvLabelTitle;
        private final RecyclerView mItemRecyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvLabelTitle = (TextView) itemView.findViewById(R.id.tv_label_title);
            mItemRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_recyclerView);
        }
    }

    private OnViewClickListener onViewClickListener;

    /**
     * itemPosition is the index inside the group's answer list, position is the group's index in
     * this adapter.
     */
    public interface OnViewClickListener {
        void onEditClick(View v, int itemPosition, int position, XiaoLeCustomWordsItem xiaoLeCustomWordsItem);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

}
