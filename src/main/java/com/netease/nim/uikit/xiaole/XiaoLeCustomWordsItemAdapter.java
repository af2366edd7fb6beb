/*
 * Lists the answers of one reply group as single text rows, each with an edit icon. The parent
 * adapter supplies the group's position through setOnViewClickListener. A tap on the icon reports
 * the answer's own position, that stored group position and the answer itself to the listener.
 */
package com.netease.nim.uikit.xiaole;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.R;

import java.util.List;

/**
 * name: XiaoLeCustomWordsItemAdapter
 * description: 自定义话术
 */
public class XiaoLeCustomWordsItemAdapter extends BaseRecycleViewAdapter<XiaoLeCustomWordsItem> {
    /**
     * Index of the owning group in the outer list, fixed when the listener is set; it stays 0
     * until then.
     */
    private int parentPosition;

    public XiaoLeCustomWordsItemAdapter(Context mContext, List<XiaoLeCustomWordsItem> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiaole_custom_words_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        XiaoLeCustomWordsItem xiaoLeCustomWordsItem = mList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // A null or empty title shows answerMsg alone; otherwise title and answer are joined with
        // a full-width colon, e.g. title "A" and answerMsg "B" give "A：B".
        myViewHolder.mTvLabelTitle.setText(TextUtils.isEmpty(xiaoLeCustomWordsItem.title) ? xiaoLeCustomWordsItem.answerMsg : xiaoLeCustomWordsItem.title + "：" + xiaoLeCustomWordsItem.answerMsg);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvLabelTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvLabelTitle = (TextView) itemView.findViewById(R.id.tv_label_title);
            ImageView edit = (ImageView) itemView.findViewById(R.id.edit_img);
            // The click listener is attached once per holder, so it looks up the current item at
            // tap time through getAdapterPosition instead of a bound position.
            edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // NO_POSITION means the row has no current place in the adapter; such taps are
                    // ignored, as are taps when no listener is set.
                    if (onViewClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onViewClickListener.onEditClick(v, getAdapterPosition(), parentPosition, mList.get(getAdapterPosition()));
                    }

                }
            });
        }
    }

    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onEditClick(View v, int itemPosition, int position, XiaoLeCustomWordsItem xiaoLeCustomWordsItems);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener, int parentPosition) {
        this.onViewClickListener = onViewClickListener;
        this.parentPosition = parentPosition;
    }

}
