/*
 * Binds HistoryCommitEntity records to rows inflated from item_history_clinch_deal. Each row shows
 * getCjrq text, one label string joined from the entity's boolean flags, getCjlpmc text and a
 * marker styled by row position. mList and mContext come from BaseRecycleViewAdapter, and
 * onCreateViewHolder wraps each row in a HistoryClinchDealViewHolder that onBindViewHolder casts
 * back. A single StringBuffer is reused by every bind, so it is cleared before each row's labels
 * are built.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.oa.R;
import com.belrario.oa.entity.HistoryCommitEntity;

import java.util.List;

public class HistoryClinchDealAdapter extends BaseRecycleViewAdapter<HistoryCommitEntity> {

    /**
     * Scratch buffer shared by all binds; its contents mean something only inside one
     * onBindViewHolder call.
     */
    private StringBuffer stringBuffer;
    public HistoryClinchDealAdapter(Context context, List<HistoryCommitEntity> list) {
        super(context, list);
        stringBuffer = new StringBuffer();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_clinch_deal, parent, false);
        return new HistoryClinchDealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips every setter, so the holder keeps whatever it showed for its previous
        // position.
        HistoryCommitEntity  entity = mList.get(position);
        if(entity!=null){
            // Clearing is required because the buffer is shared; without it the previous row's
            // labels would be prefixed to this row's.
            stringBuffer.setLength(0);
            if(!TextUtils.isEmpty(entity.getCjrq())){
                ((HistoryClinchDealViewHolder)holder).tv_left_time.setText(entity.getCjrq());
            }else{
                ((HistoryClinchDealViewHolder)holder).tv_left_time.setText("");
            }
            if (entity.isIsZDF()) {   //主单方
                stringBuffer.append("主单方");
            }
            if (entity.isIsHZF()) {  //合作方
                // A separator is added only when a label is already present: the second flag uses
                // '、' and every later flag uses '|'. With isIsZDF, isIsHZF and isSxf true, the
                // result is 主单方、合作方|速销方. With only isIsHZF and isSxf true, the buffer is empty at
                // the second flag, so the result is 合作方|速销方.
                if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                    stringBuffer.append("、");
                }
                stringBuffer.append("合作方");
            }
            if (entity.isZkpf()) {
                if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                    stringBuffer.append("|");
                }
                stringBuffer.append("主控盘方");
            }
            if (entity.isSxf()) {   //速销方
                if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                    stringBuffer.append("|");
                }
                stringBuffer.append("速销方");
            }
            if (entity.isIsPF()) {   //盘方
                if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                    stringBuffer.append("|");
                }
                stringBuffer.append("盘方");
            }
            if (entity.isIsXMF()) { //项目方
                if (!TextUtils.isEmpty(stringBuffer.toString().trim())) {
                    stringBuffer.append("|");
                }
                stringBuffer.append("项目方");
            }
            ((HistoryClinchDealViewHolder)holder).tv_project_object.setText(stringBuffer.toString());

            if(!TextUtils.isEmpty(entity.getCjlpmc())){
                ((HistoryClinchDealViewHolder)holder).tv_house_name.setText(entity.getCjlpmc());
            }else{
                ((HistoryClinchDealViewHolder)holder).tv_house_name.setText("");
            }

            // Row 0 gets ic_yellow_circle and a fully transparent view_1, and every other row gets
            // ic_gary_circle_cooper and a #D8D8D8 view_1. Both branches set both views because
            // holders are recycled between positions.
            if(position==0){
                ((HistoryClinchDealViewHolder)holder).image_yel.setImageResource(R.mipmap.ic_yellow_circle);
                ((HistoryClinchDealViewHolder)holder).view_1.setBackgroundColor(Color.parseColor("#00000000"));
            }else{
                ((HistoryClinchDealViewHolder)holder).image_yel.setImageResource(R.mipmap.ic_gary_circle_cooper);
                ((HistoryClinchDealViewHolder)holder).view_1.setBackgroundColor(Color.parseColor("#D8D8D8"));
            }
        }
    }

    /**
     * Looks up the five views once per inflated row, so binds don't repeat findViewById.
     */
    class HistoryClinchDealViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_left_time,tv_project_object,tv_house_name;
        private ImageView image_yel;
        private View    view_1;

        public HistoryClinchDealViewHolder(View itemView) {
            super(itemView);
            tv_left_time = (TextView) itemView.findViewById(R.id.tv_left_time);
            tv_project_object = (TextView) itemView.findViewById(R.id.tv_project_object);
            tv_house_name = (TextView) itemView.findViewById(R.id.tv_house_name);
            image_yel = (ImageView) itemView.findViewById(R.id.image_yel);
            view_1 = itemView.findViewById(R.id.view_1);
        }
    }
}
