/*
 * Shows a list of assessment entries, each with a rating bar, content and date, followed by one
 * footer row that follows a three-state load status. The caller supplies or replaces the list
 * through the constructor or setDataRresh, and moves the footer between states with setLoadStatus.
 * onBindViewHolder dispatches through getItemViewType to the item or footer binder. The footer
 * sits at the index equal to the list size.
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
import com.belrario.oa.entity.CooperationAssessEntity;

import java.util.List;

/**
 * 评价适配器
 */
public class CooperationAssessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference as given, and null yields no rows at all, not even the footer.
     */
    private List<CooperationAssessEntity.DataBean> mData;
    /**
     * Starts at CLICK_LOAD_MORE and is read only when the footer is bound.
     */
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;
    private OnItemClickListener itemClickListener;

    protected final static int TYPE_ITEM = 0;
    protected final static int TYPE_FOOTER = 1;

    /**
     * Each state shows exactly one of the footer's three views: the click-to-load text, the
     * loading layout, or the finished text.
     */
    public enum LoadStatus {
        CLICK_LOAD_MORE, //点击加载更多(默认)
        LOADING_MORE,  //加载中
        LOADING_OVER //加载完毕
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLoadingLayout;
        public TextView mClickLoad; // 点击加载更多
        public TextView click_over_txt;//加载完毕

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            //加载中
            mLoadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
            // 点击加载更多
            mClickLoad = (TextView) itemView.findViewById(R.id.click_load_txt);
            //加载完毕
            click_over_txt = (TextView)itemView.findViewById(R.id.click_over_txt);
        }
    }

    /**
     * Holds the star bar, date and content views of one entry.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
       RatingBar ratingBar;
       TextView tv_time_range, tv_say_content;
        public MyViewHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            tv_time_range = (TextView) itemView.findViewById(R.id.tv_time_range);
            tv_say_content = (TextView) itemView.findViewById(R.id.tv_say_content);
        }
    }

    public CooperationAssessAdapter(Context context, List<CooperationAssessEntity.DataBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Replaces the list reference and rebinds every row, including the footer.
     */
    public void setDataRresh(List<CooperationAssessEntity.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only these two values, so it never leads to the null return.
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, viewType);
        }else if (viewType == TYPE_FOOTER){
            return onCreateFooterViewHolder(parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes through getItemViewType again, and the current load status is passed to
        // the footer binder.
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
        // The position equal to the list size is the extra footer slot added in getItemCount.
        if (position == mData.size()) {
            return TYPE_FOOTER;
        }else {
            return TYPE_ITEM;
        }
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(view);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cooperation_assess, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Sets the visibility of all three footer views on each bind, so a recycled footer never keeps
     * an old combination.
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, LoadStatus loadStatus) {
        final MyFooterViewHolder mHolder = (MyFooterViewHolder) holder;
        //设置三种加载状态的UI变化
        switch (loadStatus) {
            case CLICK_LOAD_MORE:
                mHolder.mLoadingLayout.setVisibility(View.GONE);
                mHolder.mClickLoad.setVisibility(View.VISIBLE);
                mHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                mHolder.mLoadingLayout.setVisibility(View.VISIBLE);
                mHolder.mClickLoad.setVisibility(View.GONE);
                mHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_OVER:
                mHolder.mLoadingLayout.setVisibility(View.GONE);
                mHolder.mClickLoad.setVisibility(View.GONE);
                mHolder.click_over_txt.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        final CooperationAssessEntity.DataBean mCooperationAssessEntity =  mData.get(position);
        // A null entry leaves the holder's views as they were from its previous binding.
        if (mCooperationAssessEntity != null) {
            //评价星星
            switch (mCooperationAssessEntity.getScore()) {
                case 0:
                    //被评价得星星
                    mHolder.ratingBar.setRating(0);
                    break;
                case 1:
                    mHolder.ratingBar.setRating(1);
                    break;
                case 2:
                    mHolder.ratingBar.setRating(2);
                    break;
                case 3:
                    mHolder.ratingBar.setRating(3);
                    break;
                case 4:
                    mHolder.ratingBar.setRating(4);
                    break;
                case 5:
                    mHolder.ratingBar.setRating(5);
                    break;
                default:
                    break;
            }
            //评价内容
            if (!TextUtils.isEmpty(mCooperationAssessEntity.getContent())) {
                mHolder.tv_say_content.setText(mCooperationAssessEntity.getContent());
            } else {
                mHolder.tv_say_content.setText("暂无评价内容");
            }

            // A missing date shows three dashes.
            if (!TextUtils.isEmpty(mCooperationAssessEntity.getDate())) {
                mHolder.tv_time_range.setText(mCooperationAssessEntity.getDate());
            } else {
                mHolder.tv_time_range.setText("---");
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 entries give 5 positions with the footer at 4, and null data gives 0.
        return mData == null ? 0 : mData.size() + 1;
    }

    /**
     * Only stores the state. The footer picks it up the next time it is bound, for example after a
     * notify call.
     */
    public void setLoadStatus(LoadStatus loadStatus) {
        this.mLoadStatus = loadStatus;
    }
}
