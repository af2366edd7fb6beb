/*
 * Feeds a RecyclerView of partner reviews laid out as one summary header, then one row per review,
 * then a load-more footer. getItemViewType maps each position to one of the three types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the holder to the
 * matching bind method. The header reads the entity given to setTopData, review rows read mData
 * shifted by the header count, and the footer shows the status held in mLoadStatus. setDataRresh
 * replaces the list and refreshes the view, while setTopData and setLoadStatus only store their
 * value, which then appears at the next bind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.CooperationAssessEntity;

import java.util.List;

/**
 * 描述：新版合作人评价
 */
public class NewCooperationAssessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*总数据*/
    private List<CooperationAssessEntity.DataBean> mData;
    /*加载更多状态*/
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;
    private Context mContext;
    /*评价项*/
    protected final static int TYPE_ITEM = 0;
    /*底部加载更多*/
    protected final static int TYPE_FOOTER = 1;
    /*头部数量*/
    private int mHeaderCount = 1;
    /**
     * Footer count. It and mHeaderCount are both 1, which matches the fixed 2 that getItemCount
     * adds, so changing either count also needs getItemCount changed.
     */
    private int mBottomCount = 1;

    /**
     * Summary shown in the header; while it is null the header's views keep their layout defaults.
     */
    CooperationAssessEntity cooperationAssessEntity;

    public NewCooperationAssessAdapter(Context context, List<CooperationAssessEntity.DataBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    private OnItemClickListener itemClickListener;

    protected final static int TYPE_HEADER = 2;
    class MyViewHolder extends RecyclerView.ViewHolder {
        RatingBar ratingBar;
        TextView tv_time_range;
        TextView tv_say_content;
        View views;

        public MyViewHolder(View itemView) {
            super(itemView);

            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            tv_time_range = (TextView) itemView.findViewById(R.id.tv_time_range);
            tv_say_content = (TextView) itemView.findViewById(R.id.tv_say_content);
            views = itemView.findViewById(R.id.views);

        }
    }

    /**
     * Replaces the whole list rather than appending to it, then redraws every position.
     */
    public void setDataRresh(List<CooperationAssessEntity.DataBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();

    }


    /**
     * Only stores the summary; the header shows it once it is rebound, e.g. after setDataRresh or
     * another notify call.
     */
    public void setTopData(CooperationAssessEntity cooperationAssessEntity) {
        this.cooperationAssessEntity = cooperationAssessEntity;
    }


    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLoadingLayout;
        public TextView mClickLoad;
        public TextView click_over_txt;
        public RelativeLayout relativeStatus;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            relativeStatus = (RelativeLayout) itemView.findViewById(R.id.relativeStatus);
            mLoadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
            mClickLoad = (TextView) itemView.findViewById(R.id.click_load_txt);
            click_over_txt = (TextView) itemView.findViewById(R.id.click_over_txt);
            // The footer background is set once, when the holder is created, not on each bind.
            relativeStatus.setBackgroundResource(R.drawable.cooperation_people_dialog_bgs);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        } else if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHoler(parent, viewType);
        }
        // getItemViewType produces only types 0, 1 and 2, so the null return is not reached
        // through it.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, position);
                break;
            case TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, position, mLoadStatus);
                break;
        }
    }

    public int getContentItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // With 3 reviews, position 0 is the header, positions 1 to 3 are reviews, and position 4
        // (header count plus data count) is the footer.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return TYPE_HEADER;
        } else if (mBottomCount != 0 && (position >= (mHeaderCount + dataItemCount))) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    private RecyclerView.ViewHolder onCreateHeaderViewHoler(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_customer_assess_new_top, parent, false);
        return new MyHeaderViewHolder(view);
    }

    /**
     * 创建底部加载更多Layout
     */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(view);
    }

    /**
     * 创建子项：评价项
     */
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_cooperation_assess_new, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * 绑定加载更多状态
     */
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, LoadStatus loadStatus) {
        MyFooterViewHolder vh = (MyFooterViewHolder) holder;
        // Each status makes exactly one of the three footer views visible: the load-more prompt,
        // the loading layout or the finished text.
        switch (loadStatus) {
            case CLICK_LOAD_MORE://点击加载更多
                vh.mLoadingLayout.setVisibility(View.GONE);
                vh.mClickLoad.setVisibility(View.VISIBLE);
                vh.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE: //正在加载更多
                vh.mLoadingLayout.setVisibility(View.VISIBLE);
                vh.mClickLoad.setVisibility(View.GONE);
                vh.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_OVER://加载完毕
                vh.mLoadingLayout.setVisibility(View.GONE);
                vh.mClickLoad.setVisibility(View.GONE);
                vh.click_over_txt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 绑定顶部数据
     */
    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHeaderViewHolder vh = (MyHeaderViewHolder) holder;
        if (cooperationAssessEntity != null) {
            vh.tv_customer_sum.setText("综合评价(" + cooperationAssessEntity.getTotal() + "条)");
            // Only sums of 1 to 5 set the stars; any other value leaves the bar's current rating.
            switch (cooperationAssessEntity.getSumScore()) {
                case 1:
                    vh.ratingBar_customer.setRating(1);
                    break;
                case 2:
                    vh.ratingBar_customer.setRating(2);
                    break;
                case 3:
                    vh.ratingBar_customer.setRating(3);
                    break;
                case 4:
                    vh.ratingBar_customer.setRating(4);
                    break;
                case 5:
                    vh.ratingBar_customer.setRating(5);
                    break;
            }
            if (!TextUtils.isEmpty(String.valueOf(cooperationAssessEntity.getCooperateGoodRate()))) {

                // The rate is printed as a string and split on the dot. A fractional part of "0"
                // drops the decimals, so 95.0 shows "95%", while 95.5 shows "95.5%", and a value
                // printed without a dot, such as 95, shows "95%".
                String strings[] = String.valueOf(cooperationAssessEntity.getCooperateGoodRate()).split("\\.");

                if (strings.length < 2) {
                    vh.tv_customer_rate.setText(cooperationAssessEntity.getCooperateGoodRate() + "%");
                } else {
                    if (strings[1].equals("0")) {
                        vh.tv_customer_rate.setText(((int) (Math.floor(cooperationAssessEntity.getCooperateGoodRate()))) + "%");
                    } else {
                        vh.tv_customer_rate.setText(cooperationAssessEntity.getCooperateGoodRate() + "%");
                    }
                }
                // A zero rate, printed as "0" or "0.0", replaces the text above with "0" and no
                // percent sign.
                if (String.valueOf(cooperationAssessEntity.getCooperateGoodRate()).equals("0") || String.valueOf(cooperationAssessEntity.getCooperateGoodRate()).equals("0.0")) {
                    vh.tv_customer_rate.setText("0");
                }
            } else {
                vh.tv_customer_rate.setText("/");
            }
        }
    }

    /**
     * 绑定子项数据
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        // Subtracting the header count maps adapter position 1 to mData index 0.
        CooperationAssessEntity.DataBean bean = mData.get(position - mHeaderCount);
        if (bean != null) {

            //星级评分
            switch (bean.getScore()) {

                case 0:
                    vh.ratingBar.setRating(0);
                    break;
                case 1:
                    vh.ratingBar.setRating(1);
                    break;
                case 2:
                    vh.ratingBar.setRating(2);
                    break;
                case 3:
                    vh.ratingBar.setRating(3);
                    break;
                case 4:

                    vh.ratingBar.setRating(4);
                    break;
                case 5:
                    vh.ratingBar.setRating(5);
                    break;
            }
            // Empty content shows placeholder text, and an empty date shows "---".
            if (!TextUtils.isEmpty(bean.getContent())) {
                vh.tv_say_content.setText(bean.getContent());
            } else {
                vh.tv_say_content.setText("暂无评价内容");
            }
            if (!TextUtils.isEmpty(bean.getFormatDate())) {
                vh.tv_time_range.setText(bean.getFormatDate());
            } else {
                vh.tv_time_range.setText("---");
            }
            // Positions are shifted by one header, so a position equal to mData.size() is the last
            // review and its divider is hidden; with 3 reviews that is position 3.
            if (position == mData.size()) {
                vh.views.setVisibility(View.GONE);
            } else {
                vh.views.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header and one footer are added to the reviews; a null list gives 0, so neither
        // header nor footer is shown.
        return mData == null ? 0 : mData.size() + 2;
    }

    class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_customer_sum;
        private RatingBar ratingBar_customer;
        private TextView tv_customer_rate;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            tv_customer_sum = (TextView) itemView.findViewById(R.id.tv_customer_sum);
            ratingBar_customer = (RatingBar) itemView.findViewById(R.id.ratingBar_customer);
            tv_customer_rate = (TextView) itemView.findViewById(R.id.tv_customer_rate);

        }
    }

    /**
     * 加载更多状态
     */
    public enum LoadStatus {
        CLICK_LOAD_MORE, //点击加载更多
        LOADING_MORE,    //正在加载更多
        LOADING_OVER;    //加载结束
    }

    /**
     * Only stores the status; the footer shows it once it is rebound.
     */
    public void setLoadStatus(LoadStatus loadStatus) {
        this.mLoadStatus = loadStatus;
    }
}
