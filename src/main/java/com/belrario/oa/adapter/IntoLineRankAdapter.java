/*
 * Binds a ranked list of IntoLineEntity rows into a RecyclerView, using the mList and mContext
 * held by the BaseRecycleViewAdapter base class. For each row the numeric rank chooses between a
 * no-rank label, one of three position icons or a plain rank number, and it also sets the colour
 * of the two percentage texts. The head picture and an optional medal image are loaded through the
 * shared ImageLoader. Tapping the info block records the click with DSAgent, then routes by
 * ARouter path to a detail screen, passing the row's workerId.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.entity.IntoLineEntity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.List;

public class IntoLineRankAdapter extends com.belrario.basicui.adapter.BaseRecycleViewAdapter {
    /**
     * Position icons indexed by rank minus one, so rank 1 uses the first entry and rank 3 the
     * last; only ranks 1 to 3 read from this array.
     */
    int[] posList = {R.mipmap.icon_into_line_rank_pos1, R.mipmap.icon_into_line_rank_pos2, R.mipmap.icon_into_line_rank_pos3};
    private int desType = 1;

    public IntoLineRankAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView adds the row to the list
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_into_line_rank, parent, false);
        return new IntoLineRankAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IntoLineEntity entity = (IntoLineEntity) mList.get(position);
        // Rank 0 marks an unranked row: only the no-rank label is shown and both rates stay black.
        // Every branch sets all three rank views and both colours because holders are recycled and
        // would otherwise keep the previous row's state.
        if (entity.getListRank() == 0) {
            ((ViewHolder) holder).tvNoRank.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).ivPos.setVisibility(View.GONE);
            ((ViewHolder) holder).tvPos.setVisibility(View.GONE);
            ((ViewHolder) holder).tvXy.setTextColor(Color.parseColor("#000000"));
            ((ViewHolder) holder).tvLz.setTextColor(Color.parseColor("#000000"));


        } else {
            ((ViewHolder) holder).tvNoRank.setVisibility(View.GONE);
            // Ranks 1 to 3 show an icon and colour both rates #E03236; for example, rank 2 loads
            // posList[1]. Any higher rank, such as 7, hides the icon and shows "7" as text in
            // black.
            if (entity.getListRank() <= 3) {
                ((ViewHolder) holder).ivPos.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvPos.setVisibility(View.GONE);
                ((ViewHolder) holder).ivPos.setBackgroundResource(posList[entity.getListRank() - 1]);
                ((ViewHolder) holder).tvXy.setTextColor(Color.parseColor("#E03236"));
                ((ViewHolder) holder).tvLz.setTextColor(Color.parseColor("#E03236"));
            } else {
                ((ViewHolder) holder).ivPos.setVisibility(View.GONE);
                ((ViewHolder) holder).tvPos.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvPos.setText(String.valueOf(entity.getListRank()));
                ((ViewHolder) holder).tvXy.setTextColor(Color.parseColor("#000000"));
                ((ViewHolder) holder).tvLz.setTextColor(Color.parseColor("#000000"));
            }

        }

        // The URL comes from JJSUtils.imageUrl applied to the stored head path, and
        // index_user_head is passed to the image options.
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()), ((ViewHolder) holder).ivHead, ImageOptions.options(R.mipmap.index_user_head, UIUtils.dip2px(100, mContext)));

        //头像标签
        if (!StringUtil.isEmpty(entity.getMedal())) {
            ((ViewHolder) holder).ivLabel.setVisibility(View.VISIBLE);
            // The medal goes through the same loader; when the medal string is empty the label is
            // made INVISIBLE rather than GONE, so it keeps its space in the layout.
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getMedal()), ((ViewHolder) holder).ivLabel, ImageOptions.options(R.mipmap.index_user_head, UIUtils.dip2px(0, mContext)));
        } else {
            ((ViewHolder) holder).ivLabel.setVisibility(View.INVISIBLE);
        }

        ((ViewHolder) holder).tvName.setText(entity.getWorkerName());
        ((ViewHolder) holder).tvDeptName.setText(entity.getDeptName());
        ((ViewHolder) holder).tvXy.setText(entity.getResponseRate() + "%");
        ((ViewHolder) holder).tvLz.setText(entity.getRetentionRate() + "%");
        ((ViewHolder) holder).clAgentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The numeric workerId is converted with String.valueOf and sent as a string
                // extra; navigation starts from the adapter's context.
                ARouter.getInstance().build("/hzdk/NewCooperationPeopleDetailActivity").withString("workerId", String.valueOf(entity.getWorkerId()))
                        .navigation(mContext);
            }
        });
    }

    /**
     * Stores desType, then hands the list and refresh flag to the base class's two-argument
     * addItems.
     */
    public void addItems(List list, boolean isRefresh, int desType) {
        this.desType = desType;
        addItems(list, isRefresh);
    }

    /**
     * Caches the row's views once per inflated layout, so binding avoids repeated findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPos;
        private TextView tvPos;
        private TextView tvNoRank;
        private ConstraintLayout clAgentInfo;
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvDeptName;
        private TextView tvXy;
        private TextView tvLz;
        private ImageView ivLabel;

        public ViewHolder(View view) {
            super(view);
            ivPos = (ImageView) view.findViewById(R.id.iv_pos);
            tvPos = (TextView) view.findViewById(R.id.tv_pos);
            tvNoRank = (TextView) view.findViewById(R.id.tv_no_rank);
            clAgentInfo = (ConstraintLayout) view.findViewById(R.id.cl_agent_info);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDeptName = (TextView) view.findViewById(R.id.tv_dept_name);
            tvXy = (TextView) view.findViewById(R.id.tv_xy);
            tvLz = (TextView) view.findViewById(R.id.tv_lz);
            ivLabel = (ImageView) view.findViewById(R.id.iv_label);
        }
    }
}
