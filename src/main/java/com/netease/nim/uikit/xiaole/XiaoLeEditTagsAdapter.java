/*
 * Shows CustomWordsTags as clickable tag views in a RecyclerView, with each row's TextView showing
 * the item's name. The item whose attr is "-9999" and whose name is "更多" also gets a left icon
 * with 2dp padding. Taps are first reported to DSAgent. They are then passed to the registered
 * OnViewClickListener with the view, the current position and the item at that position.
 */
package com.netease.nim.uikit.xiaole;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.R;

import java.util.List;

public class XiaoLeEditTagsAdapter extends BaseRecycleViewAdapter<CustomWordsTags> {
    private OnViewClickListener onViewClickListener;
    private Context context;
    public XiaoLeEditTagsAdapter(Context ctx, List<CustomWordsTags> list) {
        super(ctx, list);
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(mContext).inflate(R.layout.item_xiaole_custom_words_tag_item,parent,false);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CustomWordsTags item = mList.get(i);
        final MyViewHolder holder = (MyViewHolder)viewHolder;
        holder.mTag.setText(item.name);

        // "更多"标签显示图标
        if ("-9999".equals(item.attr) && "更多".equals(item.name)){
            holder.mTag.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.xiaole_tag_more),null,null,null);
            holder.mTag.setCompoundDrawablePadding(dpTpPx(2));
        }else {
            // Holders are recycled, so the icon must be removed here, or a reused "more" row would
            // keep showing it on another tag.
            holder.mTag.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        // 标签
        private final TextView mTag;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTag = (TextView) itemView.findViewById(R.id.tag);
            mTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The position is read at click time so it matches the list after changes. It
                    // is NO_POSITION when the holder has no valid item, and the check keeps
                    // mList.get from being called with -1.
                    int pos = getAdapterPosition();
                    if (onViewClickListener != null && pos != RecyclerView.NO_POSITION){
                        onViewClickListener.onTagClick(v,pos, mList.get(pos));
                    }
                }
            });
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 2dp at density 2.75 is 5.5px,
     * which gives 6.
     */
    public int dpTpPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5);
    }

    public interface OnViewClickListener{
        /**
         * 标签点击事件
         * @param view
         * @param pos
         * @param tag
         */
        void onTagClick(View view, int pos, CustomWordsTags tag);
    }

    /**
     * A later call replaces the listener, and null stops click forwarding.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
