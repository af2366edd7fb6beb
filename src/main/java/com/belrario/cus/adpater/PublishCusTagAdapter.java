package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.cus.bean.PublishTagEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户圈标签的勾选列表。持有标签列表的副本，点击一行切换其勾选。
 */
public class PublishCusTagAdapter extends RecyclerView.Adapter<PublishCusTagAdapter.TagViewHolder> {

    private final Context context;
    private final List<PublishTagEntity> list = new ArrayList<>();

    public PublishCusTagAdapter(Context context, List<PublishTagEntity> tags) {
        this.context = context;
        if (tags != null) {
            list.addAll(tags);
        }
    }

    public List<PublishTagEntity> getList() {
        return list;
    }

    /**
     * 新标签放在最前面
     */
    public void addNewTag(PublishTagEntity tag) {
        list.add(0, tag);
        notifyItemInserted(0);
    }

    /**
     * 勾选的标签，按列表顺序
     */
    public List<PublishTagEntity> getSelTag() {
        List<PublishTagEntity> selTags = new ArrayList<>();
        for (PublishTagEntity tag : list) {
            if (tag.isCheck()) {
                selTags.add(tag);
            }
        }
        return selTags;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.cus_item_publish_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        PublishTagEntity tag = list.get(position);
        holder.tvTagName.setText(tag.getTagName());
        holder.ivCheck.setSelected(tag.isCheck());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvTagName;
        private final ImageView ivCheck;

        TagViewHolder(View itemView) {
            super(itemView);
            tvTagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PublishTagEntity tag = list.get(position);
            tag.setCheck(!tag.isCheck());
            notifyItemChanged(position);
        }
    }
}
