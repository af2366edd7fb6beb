/*
 * Binds BranchListEntity rows into cards showing a head text, name, time, message content, a row
 * of tags and an online indicator, and reports taps through OnItemClick with the tapped entity.
 * Every bind also records the holder under its position in a map, which setOnlineView uses to
 * refresh the indicator of a single row from the NimUIKit online state provider without rebinding.
 * The tag row is rebuilt from scratch on each bind by cluesAddTagVew.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.cus.bean.BranchListEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.utils.TextViewUtils;
import com.belrario.widget.FlowLayout;
import com.netease.nim.uikit.NimUIKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BranchLineAdapter extends com.belrario.basicui.adapter.BaseRecycleViewAdapter<BranchListEntity> {

    /**
     * Maps each position to the holder last bound there; an entry can go stale when its holder is
     * recycled to another position, which setOnlineView checks before using it.
     */
    private Map<Integer,ViewHolder> map = new HashMap<>();

    public BranchLineAdapter(Context mContext, List<BranchListEntity> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_branch_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            BranchListEntity item = mList.get(position);
            map.put(position,(ViewHolder)holder);
            // Empty fields are set to the empty string rather than skipped, because a recycled
            // holder would otherwise keep the previous row's text.
            if(!TextUtils.isEmpty(item.getWorkerName())) {
                ((ViewHolder)holder).tvHead.setText(item.getWorkerName());
            } else {
                ((ViewHolder)holder).tvHead.setText("");
            }
            if(!TextUtils.isEmpty(item.getRemarkName())) {
                ((ViewHolder)holder).mTvName.setText(item.getRemarkName());
            } else {
                ((ViewHolder)holder).mTvName.setText("");
            }
            if(!TextUtils.isEmpty(item.getShowTime())) {
                ((ViewHolder)holder).mTvTime.setText(item.getShowTime());
            } else {
                ((ViewHolder)holder).mTvTime.setText("");
            }
            cluesAddTagVew(mContext, item, ((ViewHolder)holder).flowLayout);
            //初始化在线状态
            int code = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(item.getYxId());
            // Online state codes 0 and 1 show the indicator and any other code hides it;
            // setOnlineView applies the same rule, so both must change together.
            if(code == 0 || code == 1) {
                ((ViewHolder)holder).zaixianLayout.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder)holder).zaixianLayout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getMessageContent())) {
                ((ViewHolder)holder).mTvContent.setText(item.getMessageContent());
            } else {
                ((ViewHolder)holder).mTvContent.setText("");
            }
        }
    }

    /**
     * Clears the FlowLayout first so recycled rows drop old tags, then adds up to eight tags in a
     * fixed order: score, source, activity state, report, look count, deal count, TagTs and TagTh.
     * Each tag appears only when its field is non-empty or at least 1, or above 0 for the score.
     */
    public void cluesAddTagVew(Context mContext, BranchListEntity item, FlowLayout flong) {
        flong.removeAllViews();
        if(item.getScore() > 0){
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View convertView = null;
            int score = item.getScore();
            // A score of 90 or more uses the rl_clues_tag_qiankefen90 layout: 95 shows "潜客分 95" in
            // that layout, 89 uses the other one, and 0 or less adds no score tag.
            if(score >= 90){
                convertView = mInflater.inflate(R.layout.rl_clues_tag_qiankefen90, flong,false);
            }else{
                convertView = mInflater.inflate(R.layout.rl_clues_tag_qiankefen, flong,false);
            }
            BoldTextView textView = (BoldTextView) convertView.findViewById(R.id.text);
            String text = "潜客分 "+item.getScore();
            textView.setText(text);
            flong.addView(convertView);
        }

        if(!TextUtil.isEmptyContent(item.getNewSourceStr())){
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View convertView = mInflater.inflate(R.layout.rl_clues_tag_blue, null);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(item.getNewSourceStr());
            flong.addView(convertView);
        }
        if(!TextUtil.isEmptyContent(item.getActivityState())){
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Inflated with the FlowLayout as parent but not attached, so the layout params are
            // resolved while addView below does the adding.
            View convertView = mInflater.inflate(R.layout.rl_clues_tag_blue, flong,false);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(item.getActivityState());
            flong.addView(convertView);
        }
        // The four count tags use fixed texts, red for the report, TagTs and TagTh tags and blue
        // for getLookCount and getCjCount.
        if(item.getReport()>=1){
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View convertView = mInflater.inflate(R.layout.rl_clues_tag_red, flong,false);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText("已举报");
            flong.addView(convertView);
        }
        if(item.getLookCount()>=1){
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View convertView = mInflater.inflate(R.layout.rl_clues_tag_blue, flong,false);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText("带看");
            flong.addView(convertView);
        }
        if(item.getCjCount()>=1){
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View convertView = mInflater.inflate(R.layout.rl_clues_tag_blue, flong,false);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText("成交");
            flong.addView(convertView);
        }
        if(item.getTagTs()>=1){
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View convertView = mInflater.inflate(R.layout.rl_clues_tag_red, flong,false);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText("同事");
            flong.addView(convertView);
        }
        if(item.getTagTh()>=1){
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View convertView = mInflater.inflate(R.layout.rl_clues_tag_red, flong,false);
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText("同行");
            flong.addView(convertView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvHead;
        private TextView mTvName;
        private TextView mTvTime;
        private FlowLayout flowLayout;
        private TextView mTvContent;
        private LinearLayout zaixianLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHead = itemView.findViewById(R.id.tv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.flowLayout_content_tags);
            mTvContent = itemView.findViewById(R.id.tv_content);
            zaixianLayout = itemView.findViewById(R.id.zaixianLayout);
            TextViewUtils.setBoldText(mTvName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition is negative (NO_POSITION) while the holder is removed or its
            // position is pending, so the tap is dropped rather than indexing mList.
            int pos = getAdapterPosition();
            if (pos < 0) {
                return;
            }
            // With no listener set, taps are ignored.
            if (null != mOnItemClick) mOnItemClick.onItemClick(mList.get(pos));
        }
    }

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(BranchListEntity itemValue);
    }

    /**
     * 设置在线状态
     */
    public void setOnlineView(String yxId, int i) {
        // Returns when i is not below the map's size; after rows 0 to 7 were bound the size is 8,
        // so i = 8 is skipped.
        if(map.size() <= i || map.size() == 0) {
            return;
        }
        ViewHolder holder = map.get(i);
        // The holder is used only if it still sits at position i; a holder recycled to another row
        // would otherwise get this row's state.
        if (holder == null || holder.getAdapterPosition() != i) {
            return;
        }
        // The state is read by the given yxId, not by the entity at i, so the caller must pass the
        // id that matches row i.
        int onlineStateCode = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(yxId);
        if(onlineStateCode == 0 || onlineStateCode == 1) {
            holder.zaixianLayout.setVisibility(View.VISIBLE);
        } else {
            holder.zaixianLayout.setVisibility(View.GONE);
        }
    }
}
