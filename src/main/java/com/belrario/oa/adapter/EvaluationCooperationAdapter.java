/*
 * Binds cooperation review entries to cards that show a star rating, the review text and the date,
 * using mContext and mList from the base adapter. Every row uses one layout and one holder type.
 * The name and department views always get fixed label text instead of values from the entry. The
 * holder registers itself for item clicks and passes each clicked view to DSAgent.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.CooperationAssessEntity;

import java.util.List;

/**
 * 合作评价
 */
public class EvaluationCooperationAdapter extends com.belrario.basicui.adapter.BaseRecycleViewAdapter<CooperationAssessEntity.DataBean> {

    public EvaluationCooperationAdapter(Context context, List<CooperationAssessEntity.DataBean> list) {
        super(context, list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_cooperation, parent, false);
        return new EvaluationCooperationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder can be cast to EvaluationCooperationViewHolder, because onCreateViewHolder
        // is the only method that creates holders.
        CooperationAssessEntity.DataBean cusCusBean = mList.get(position);
        // A null entry skips binding, so a reused holder keeps the previous row's content.
        if (cusCusBean != null) {
            // Scores 0 to 5 map to the same number of stars. Other values leave the rating from
            // the holder's earlier row.
            switch (cusCusBean.getScore()){
                case 0:
                    ((EvaluationCooperationViewHolder)holder).ratingBar_item.setRating(0.0f);
                    break;
                case 1:
                    ((EvaluationCooperationViewHolder)holder).ratingBar_item.setRating(1.0f);
                    break;
                case 2:
                    ((EvaluationCooperationViewHolder)holder).ratingBar_item.setRating(2.0f);
                    break;
                case 3:
                    ((EvaluationCooperationViewHolder)holder).ratingBar_item.setRating(3.0f);
                    break;
                case 4:
                    ((EvaluationCooperationViewHolder)holder).ratingBar_item.setRating(4.0f);
                    break;
                case 5:
                    ((EvaluationCooperationViewHolder)holder).ratingBar_item.setRating(5.0f);
                    break;
            }
            //评论用户姓名
            ((EvaluationCooperationViewHolder)holder).tv_name.setText("姓名");
            ((EvaluationCooperationViewHolder)holder).tv_dept.setText("部门");
            //评论内容
            if(!TextUtils.isEmpty(cusCusBean.getContent())){
                ((EvaluationCooperationViewHolder)holder).tv_evaluate.setText(cusCusBean.getContent());
            }else {
                ((EvaluationCooperationViewHolder)holder).tv_evaluate.setText("暂无评价内容");
            }


            //评论时间
            if(!TextUtils.isEmpty(cusCusBean.getDate())){
                ((EvaluationCooperationViewHolder)holder).tv_time.setText(cusCusBean.getDate());
            }else {
                ((EvaluationCooperationViewHolder)holder).tv_time.setText("---");
            }
        }
    }


    /**
     * The holder implements both listener interfaces, but only the click listener is attached to
     * itemView.
     */
    class EvaluationCooperationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView iv_userHead;
        private TextView tv_name;
        private TextView tv_dept;
        private TextView tv_time;
        private RatingBar ratingBar_item;
        private TextView tv_evaluate;

        public EvaluationCooperationViewHolder(View itemView) {
            super(itemView);
            iv_userHead=itemView.findViewById(R.id.iv_userHead);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_dept=itemView.findViewById(R.id.tv_dept);
            tv_time=itemView.findViewById(R.id.tv_time);
            ratingBar_item=itemView.findViewById(R.id.ratingBar_item);
            tv_evaluate=itemView.findViewById(R.id.tv_evaluate);
            // Clicks on any part of the row go to onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // A negative position means the row is being removed or the data is changing, so the
            // handler returns early.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }



}
