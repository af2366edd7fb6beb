/*
 * Shows customer reviews in a RecyclerView and adds one footer row after the last review for paged
 * "load more". getItemCount reports one more row than mData holds, and getItemViewType gives the
 * footer type only to the position equal to mData.size(). onCreateViewHolder and onBindViewHolder
 * then send each row to either the item methods or the footer methods. The footer's look is taken
 * from mLoadStatus each time the footer is bound, so setLoadStatus has no visible effect until
 * that row is bound again. setDataRresh replaces the list and redraws every row.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.CooperationCustomerAssessEntity;

import java.util.List;

/**
 * 客户评价使用
 */

public class CustomerAssessAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<CooperationCustomerAssessEntity.DataBean> mData;
    /**
     * These two values are the only view types getItemViewType returns, and onCreateViewHolder and
     * onBindViewHolder branch on them.
     */
    protected final static int TYPE_ITEM = 0;
    protected final static int TYPE_FOOTER = 1;

    /**
     * Starts as CLICK_LOAD_MORE, so the first time the footer is bound it shows the tap-to-load
     * text.
     */
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;

    /**
     * Each state makes exactly one of the footer's three views visible in onBindFooterViewHolder.
     */
    public enum LoadStatus {
        CLICK_LOAD_MORE,
        LOADING_MORE,
        LOADING_OVER
    }

    /**
     * 点击监听
     */
    private OnItemClickListener itemClickListener;

    public CustomerAssessAdapter(Context context, List<CooperationCustomerAssessEntity.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list appear
     * on the next bind. It then redraws all rows, including the footer.
     */
    public void setDataRresh(List<CooperationCustomerAssessEntity.DataBean> dataRresh){
        mData=dataRresh;
        notifyDataSetChanged();
    }

    /**
     * 创建不同类型ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM or TYPE_FOOTER returns null, but getItemViewType
        // never produces another value.
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, position, mLoadStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 reviews, positions 0 to 2 are items and position 3 is the footer. This is only
        // reached when mData is non-null, because getItemCount returns 0 for a null list.
        if (position == mData.size()) return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(view);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_assess, parent, false);
        return new MyViewHolder(view);
    }


    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLoadingLayout;
        public TextView mClickLoad;
        public TextView click_over_txt;
        public MyFooterViewHolder(View itemView) {
            super(itemView);
            mLoadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
            mClickLoad = (TextView) itemView.findViewById(R.id.click_load_txt);
            click_over_txt = (TextView) itemView.findViewById(R.id.click_over_txt);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        RatingBar ratingBar_item;
        TextView tv_time_range;
        TextView tv_look_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            ratingBar_item=itemView.findViewById(R.id.ratingBar_item);
            tv_time_range=itemView.findViewById(R.id.tv_time_range);
            tv_look_content=itemView.findViewById(R.id.tv_look_content);
        }

    }


    /**
     * The cast only works on holders made by onCreateFooterViewHolder. Every branch sets all three
     * visibilities because a reused footer holder still shows whatever the previous state left on
     * screen.
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, LoadStatus loadStatus) {
        MyFooterViewHolder fvh = (MyFooterViewHolder) holder;
        switch (loadStatus) {
            case CLICK_LOAD_MORE:
                fvh.mLoadingLayout.setVisibility(View.GONE);
                fvh.mClickLoad.setVisibility(View.VISIBLE);
                fvh.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                fvh.mLoadingLayout.setVisibility(View.VISIBLE);
                fvh.mClickLoad.setVisibility(View.GONE);
                fvh.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_OVER:
                fvh.mLoadingLayout.setVisibility(View.GONE);
                fvh.mClickLoad.setVisibility(View.GONE);
                fvh.click_over_txt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 绑定ViewHolder
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Footer positions never reach this method, so position is always below mData.size().
        CooperationCustomerAssessEntity.DataBean cusCusBean = mData.get(position);
        // A null entry leaves the reused holder showing the values of the row it was last bound
        // to.
        if (cusCusBean != null) {
            // Scores 0 to 5 become the same number of stars. Any other score leaves the rating bar
            // as it was from the holder's earlier row.
            switch (cusCusBean.getScore()){
                case 0:
                    myViewHolder.ratingBar_item.setRating(0.0f);
                    break;
                case 1:
                    myViewHolder.ratingBar_item.setRating(1.0f);
                    break;
                case 2:
                    myViewHolder.ratingBar_item.setRating(2.0f);
                    break;
                case 3:
                    myViewHolder.ratingBar_item.setRating(3.0f);
                    break;
                case 4:
                    myViewHolder.ratingBar_item.setRating(4.0f);
                    break;
                case 5:
                    myViewHolder.ratingBar_item.setRating(5.0f);
                    break;
            }

            //评论内容
            if(!TextUtils.isEmpty(cusCusBean.getContent())){
                myViewHolder.tv_look_content.setText(cusCusBean.getContent());
            }else {
                // Null or empty content shows placeholder text instead of leaving a stale review.
                myViewHolder.tv_look_content.setText("暂无评价内容");
            }

            //评论时间
            if(!TextUtils.isEmpty(cusCusBean.getDate())){
                myViewHolder.tv_time_range.setText(cusCusBean.getDate());
            }else {
                // A null or empty date shows a dash placeholder.
                myViewHolder.tv_time_range.setText("---");
            }
        }
    }

    /**
     * 获取总数量，含脚布局
     */
    @Override
    public int getItemCount() {
        // A null list gives no rows at all, with no footer. An empty list gives one row, which is
        // the footer by itself.
        return mData == null ? 0 : mData.size() + 1;
    }


    /**
     * Only stores the state. The footer changes when its row is next bound, for example after a
     * notify call on the adapter.
     */
    public void setLoadStatus(LoadStatus loadStatus) {
        this.mLoadStatus = loadStatus;
    }

}
