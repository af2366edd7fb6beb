/*
 * Shows a community's explanation entries in a RecyclerView, using one of three row layouts chosen
 * per item. An entry with no positive id gets the upload layout, a saved entry with a video URL
 * gets the video layout, and a saved entry without one gets the text-only layout. getItemViewType
 * picks the layout, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it
 * by holder class. Each row's action opens CommunityExpertEditActivity with the row's category
 * label, the community name from the constructor and the entity itself.
 */
package com.belrario.oa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.CommunityExpertEditActivity;
import com.belrario.oa.entity.CommunityExplainListEntity;
import com.belrario.utils.IntentUtil;

import java.util.List;

public class CommunityExplainListAdapter extends com.belrario.basicui.adapter.BaseRecycleViewAdapter<CommunityExplainListEntity> {

    /**
     * Community name passed unchanged into every edit screen opened from a row.
     */
    private String comName;

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    public static final int NORMAL = 1;
    public static final int FINISH = 2;
    public static final int FINISH_NO_VIDEO = 3;
    /**
     * Category labels are indexed by entity type minus one, so type 1 shows 内部环境 and type 9 shows
     * 其他. The bind checks use type.length, so the array's length decides which types count as
     * known.
     */
    public static final String[] type = {"内部环境", "小区管理", "小区设施", "小区楼栋", "教育配套", "路况/交通", "未来规划", "小区不足", "其他"};

    public CommunityExplainListAdapter(String comName, Context context, List<CommunityExplainListEntity> list) {
        super(context, list);
        this.comName = comName;

    }

    @Override
    public int getItemViewType(int position) {
        // An id of zero or below always gets NORMAL, whatever its video URL; only entries with a
        // positive id are split by whether getVideoUrl has content.
        if (mList.get(position).getId() <= 0) {
            return NORMAL;
        } else {
            if (!TextUtil.isEmptyContent(mList.get(position).getVideoUrl()))
                return FINISH;
            else {
                return FINISH_NO_VIDEO;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // The inflated layout must match the holder class, because onBindViewHolder dispatches by
        // instanceof rather than by viewType.
        if (viewType == NORMAL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_xq_explain_normal, parent, false);
            viewHolder = new NormalViewHolder(view);
        } else if (viewType == FINISH_NO_VIDEO) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_xq_explain_finish_no_video, parent, false);
            viewHolder = new FinishNoVideoViewHolder(view);
        } else {
            // Any view type other than NORMAL and FINISH_NO_VIDEO, FINISH included, falls through
            // to the video layout and FinishViewHolder.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_xq_explain_finish, parent, false);
            viewHolder = new FinishViewHolder(view);
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The entity is captured by the click handler set below. Each bind sets a fresh handler,
        // so a recycled row opens the editor for its current entity.
        final CommunityExplainListEntity entity = mList.get(position);
        if (viewHolder instanceof NormalViewHolder) {
            // The range check guards the array index: type 0, negative types and types above the
            // array length show 未知 instead of throwing.
            if (entity.getType() > 0 && entity.getType() <= type.length)
                ((NormalViewHolder) viewHolder).tvName.setText(type[entity.getType() - 1]);
            else
                ((NormalViewHolder) viewHolder).tvName.setText("未知");

            ((NormalViewHolder) viewHolder).rlUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    Bundle bundle = new Bundle();
                    // The label is read back from the TextView at click time, so an unknown type
                    // sends 未知 as curType. Inside this handler, the local type hides the static
                    // label array.
                    String type = ((NormalViewHolder) viewHolder).tvName.getText().toString();
                    bundle.putString("curType", type);
                    bundle.putString("comName", comName);
                    bundle.putSerializable("entity", entity);
                    IntentUtil.gotoActivity(mContext, CommunityExpertEditActivity.class, bundle);
                }
            });

        } else if (viewHolder instanceof FinishViewHolder) {
            if (entity.getType() > 0 && entity.getType() <= type.length)
                ((FinishViewHolder) viewHolder).tvName.setText(type[entity.getType() - 1]);
            else
                ((FinishViewHolder) viewHolder).tvName.setText("未知");

            // The thumbnail comes from getAttributes().getAbsVideoUrl, not from the getVideoUrl
            // field that chose this layout. A row of this type can therefore still show the
            // default image and empty text when attributes are null or lack that URL.
            if (entity.getAttributes() != null && !TextUtil.isEmptyContent(entity.getAttributes().getAbsVideoUrl())) {
                Glide.with(mContext)
                        .load(entity.getAttributes().getAbsVideoUrl())
                        .into(((FinishViewHolder) viewHolder).ivVideo);
                ((FinishViewHolder) viewHolder).tvDes.setText("播放:" + entity.getAttributes().getVideoViewCount());
            } else {
                // The else branch sets both image and text explicitly, so a recycled row does not
                // keep the previous entry's thumbnail or play count.
                Glide.with(mContext).load(R.mipmap.default_house_img).into(((FinishViewHolder) viewHolder).ivVideo);
                ((FinishViewHolder) viewHolder).tvDes.setText("");
            }
            ((FinishViewHolder) viewHolder).tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // It sends the same three bundle keys as the upload row, curType, entity and
                    // comName; only the insertion order differs, and a Bundle does not depend on
                    // it.
                    Bundle bundle = new Bundle();
                    String type = ((FinishViewHolder) viewHolder).tvName.getText().toString();
                    bundle.putString("curType", type);
                    bundle.putSerializable("entity", entity);
                    bundle.putString("comName", comName);
                    IntentUtil.gotoActivity(mContext, CommunityExpertEditActivity.class, bundle);
                }
            });
        } else if (viewHolder instanceof FinishNoVideoViewHolder) {
            // Rows of this type get only the label and the edit handler from the entity; the same
            // range check maps unknown types to 未知.
            if (entity.getType() > 0 && entity.getType() <= type.length)
                ((FinishNoVideoViewHolder) viewHolder).tvName.setText(type[entity.getType() - 1]);
            else
                ((FinishNoVideoViewHolder) viewHolder).tvName.setText("未知");
            ((FinishNoVideoViewHolder) viewHolder).tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    Bundle bundle = new Bundle();
                    String type = ((FinishNoVideoViewHolder) viewHolder).tvName.getText().toString();
                    bundle.putString("curType", type);
                    bundle.putSerializable("entity", entity);
                    bundle.putString("comName", comName);
                    IntentUtil.gotoActivity(mContext, CommunityExpertEditActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Holder for unsaved entries; the whole rl_up area is the click target that opens the editor.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RelativeLayout rlUp;

        public NormalViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            rlUp = (RelativeLayout) view.findViewById(R.id.rl_up);
        }
    }

    /**
     * Holder for saved entries with a video: thumbnail, label, play-count text and an edit button.
     */
    class FinishViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideo;
        TextView tvName;
        TextView tvDes;
        TextView tvEdit;
        TextView tvTime;

        public FinishViewHolder(View view) {
            super(view);
            ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvEdit = (TextView) view.findViewById(R.id.tv_edit);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvDes = (TextView) view.findViewById(R.id.tv_des);
        }
    }

    /**
     * Holder for saved entries without a video; the edit button is its only click target.
     */
    class FinishNoVideoViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDes;
        TextView tvEdit;

        public FinishNoVideoViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvEdit = (TextView) view.findViewById(R.id.tv_edit);
            tvDes = (TextView) view.findViewById(R.id.tv_des);
        }
    }
}
