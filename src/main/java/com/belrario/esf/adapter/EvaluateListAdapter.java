package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.FollowComment;
import com.belrario.widget.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The viewing reviews of a house: who wrote each, for a rent (rsType 1) or sale (2) viewing,
 * when, the text and its pictures.
 */
public class EvaluateListAdapter extends BaseRecycleViewAdapter<FollowComment> {

    public EvaluateListAdapter(Context context, List<FollowComment> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.esf_item_evaluate, parent, false);
        return new EvaluateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EvaluateViewHolder holder = (EvaluateViewHolder) viewHolder;
        FollowComment comment = mList.get(position);
        holder.tvName.setText(comment.getWorkerName() + "-" + comment.getDeptName());
        if (comment.getRsType() == 1) {
            holder.tvType.setText("租带看");
        } else if (comment.getRsType() == 2) {
            holder.tvType.setText("售带看");
        } else {
            holder.tvType.setText("");
        }
        holder.tvTime.setText(comment.getCreateDateLongStr());
        holder.tvContent.setText(comment.getContent());
        List<String> pics = new ArrayList<>();
        if (!TextUtils.isEmpty(comment.getImgUrlList())) {
            for (String url : Arrays.asList(comment.getImgUrlList().split(","))) {
                if (!TextUtils.isEmpty(url.trim())) {
                    pics.add(url.trim());
                }
            }
        } else if (!TextUtils.isEmpty(comment.getImgUrl())) {
            pics.add(comment.getImgUrl());
        }
        if (pics.isEmpty()) {
            holder.gvPics.setVisibility(View.GONE);
        } else {
            holder.gvPics.setVisibility(View.VISIBLE);
            holder.gvPics.setAdapter(new TgDtListPicVideoAdapter(mContext, pics));
        }
    }

    class EvaluateViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvType, tvTime, tvContent;
        MyGridView gvPics;

        EvaluateViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            gvPics = (MyGridView) itemView.findViewById(R.id.gv_pics);
        }
    }
}
