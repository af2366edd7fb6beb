/*
 * Binds customer review entries to cards that show a star rating, the review text, the date and a
 * row of tag chips. mContext and mList come from the base adapter. Every row uses one layout:
 * onCreateViewHolder inflates it, and onBindViewHolder fills it from mList at that position. The
 * name and department views are always given fixed label text instead of values from the entry.
 * The holder handles item clicks itself by passing the view to DSAgent.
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
import com.belrario.oa.entity.CooperationCustomerAssessEntity;
import com.belrario.widget.FlowLayout;

import java.util.List;

/**
 * 客户评价
 */
public class CustomerEvaluationAdapter extends com.belrario.basicui.adapter.BaseRecycleViewAdapter<CooperationCustomerAssessEntity.DataBean> {

    public CustomerEvaluationAdapter(Context context, List<CooperationCustomerAssessEntity.DataBean> list) {
        super(context, list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_evaluation, parent, false);
        return new CustomerEvaluationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is a CustomerEvaluationViewHolder, because onCreateViewHolder is the only
        // method that creates holders.
        CooperationCustomerAssessEntity.DataBean cusCusBean = mList.get(position);
        // A null entry skips binding, so a reused holder keeps the previous row's content.
        if (cusCusBean != null) {
            // Scores 0 to 5 map to the same number of stars. Any other value leaves the rating
            // from the holder's earlier row.
            switch (cusCusBean.getScore()){
                case 0:
                    ((CustomerEvaluationViewHolder)holder).ratingBar_item.setRating(0.0f);
                    break;
                case 1:
                    ((CustomerEvaluationViewHolder)holder).ratingBar_item.setRating(1.0f);
                    break;
                case 2:
                    ((CustomerEvaluationViewHolder)holder).ratingBar_item.setRating(2.0f);
                    break;
                case 3:
                    ((CustomerEvaluationViewHolder)holder).ratingBar_item.setRating(3.0f);
                    break;
                case 4:
                    ((CustomerEvaluationViewHolder)holder).ratingBar_item.setRating(4.0f);
                    break;
                case 5:
                    ((CustomerEvaluationViewHolder)holder).ratingBar_item.setRating(5.0f);
                    break;
            }
            //评论用户姓名
            ((CustomerEvaluationViewHolder)holder).tv_name.setText("姓名");
            ((CustomerEvaluationViewHolder)holder).tv_dept.setText("部门");
            //评论内容
            if(!TextUtils.isEmpty(cusCusBean.getContent())){
                ((CustomerEvaluationViewHolder)holder).tv_evaluate.setText(cusCusBean.getContent());
            }else {
                ((CustomerEvaluationViewHolder)holder).tv_evaluate.setText("暂无评价内容");
            }

            //评论时间
            if(!TextUtils.isEmpty(cusCusBean.getDate())){
                ((CustomerEvaluationViewHolder)holder).tv_time.setText(cusCusBean.getDate());
            }else {
                ((CustomerEvaluationViewHolder)holder).tv_time.setText("---");
            }

            // Tags arrive as one comma-separated string. The chips are cleared before adding new
            // ones because a reused holder still holds the chips of its previous row.
            if (!TextUtils.isEmpty(cusCusBean.getTagsName())) {
                ((CustomerEvaluationViewHolder)holder).flowLayout_content_tags.setVisibility(View.VISIBLE);
                ((CustomerEvaluationViewHolder)holder).flowLayout_content_tags.removeAllViews();
                if (cusCusBean.getTagsName().contains(",")) {
                    // For example, "A,B" becomes two chips, "A" and "B". String.split drops
                    // trailing empty pieces, so "A," gives one chip, while ",B" gives an empty
                    // chip followed by "B".
                    String[] tags = cusCusBean.getTagsName().split(",");
                    for (String tag : tags) {
                        // Each chip is inflated with the flow layout as parent but not attached,
                        // so the XML layout parameters apply; addView then adds it in tag order.
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tags_text_blue, ((CustomerEvaluationViewHolder)holder).flowLayout_content_tags, false);
                        textView.setText("" + tag);
                        ((CustomerEvaluationViewHolder)holder).flowLayout_content_tags.addView(textView);
                    }
                } else {
                    // A string with no comma becomes a single chip holding the whole tag string.
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tags_text_blue, ((CustomerEvaluationViewHolder)holder).flowLayout_content_tags, false);
                    textView.setText("" + cusCusBean.getTagsName());
                    ((CustomerEvaluationViewHolder)holder).flowLayout_content_tags.addView(textView);
                }
            } else {
                ((CustomerEvaluationViewHolder)holder).flowLayout_content_tags.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only the click listener is registered on itemView.
     */
    class CustomerEvaluationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView iv_userHead;
        private TextView tv_name;
        private TextView tv_dept;
        private TextView tv_time;
        private RatingBar ratingBar_item;
        private FlowLayout flowLayout_content_tags;
        private TextView tv_evaluate;

        public CustomerEvaluationViewHolder(View itemView) {
            super(itemView);
            iv_userHead=itemView.findViewById(R.id.iv_userHead);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_dept=itemView.findViewById(R.id.tv_dept);
            tv_time=itemView.findViewById(R.id.tv_time);
            ratingBar_item=itemView.findViewById(R.id.ratingBar_item);
            flowLayout_content_tags=itemView.findViewById(R.id.flowLayout_content_tags);
            tv_evaluate=itemView.findViewById(R.id.tv_evaluate);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition is negative while the row is being removed or the data is
            // changing, so the handler stops there.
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
