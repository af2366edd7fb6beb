/*
 * Feeds a RecyclerView list of customer assessments laid out as one header row, then the
 * assessment rows, then one footer row. getItemViewType maps each adapter position onto those
 * three bands using the fixed header and footer counts. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder sends the holder to the matching bind method. The header reads the
 * summary entity given to setTopData, each row reads the list from the constructor or
 * setDataRresh, and the footer shows the stored load status. setTopData and setLoadStatus only
 * store their values, so these show up the next time the header or footer is bound.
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
import com.belrario.oa.entity.CooperationCustomerAssessEntity;
import com.belrario.widget.FlowLayout;

import java.util.List;

public class NewCustomerAssessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener itemClickListener;
    private List<CooperationCustomerAssessEntity.DataBean> mData;
    /**
     * Summary shown in the header. It stays null until setTopData is called, and while it is null
     * the header bind leaves every header view untouched.
     */
    CooperationCustomerAssessEntity cooperationCustomerAssessEntity;
    /**
     * Added to the data size in getItemCount and subtracted from the position in
     * onBindItemViewHolder, so row i of mData sits at adapter position i + 1.
     */
    private int mHeaderCount = 1;//头部View个数
    private int mBottomCount = 1;//底部View个数
    protected static final int TYPE_ITEM = 0;//内容项
    protected static final int TYPE_FOOTER = 1;//底部View
    protected static final int TYPE_HEADER = 2;//头部View

    /**
     * Decides which footer view is visible. It starts in the click-to-load state until
     * setLoadStatus changes it.
     */
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;

    public NewCustomerAssessAdapter(Context mContext,List<CooperationCustomerAssessEntity.DataBean> mData) {
        this.mContext = mContext;
        this.mData=mData;
    }
    /**
     * Replaces the list reference and rebinds every position, which also picks up any value stored
     * earlier by setTopData or setLoadStatus.
     */
    public void setDataRresh(List<CooperationCustomerAssessEntity.DataBean> mData){
        this.mData=mData;
        notifyDataSetChanged();
    }
    /**
     * Only keeps the entity; the header shows it when the header is next bound, for example after
     * setDataRresh.
     */
    public void setTopData(CooperationCustomerAssessEntity cooperationCustomerAssessEntity){
        this.cooperationCustomerAssessEntity=cooperationCustomerAssessEntity;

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
        // Not reached in practice, because getItemViewType only returns the three type constants.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, position, mLoadStatus);
                break;
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, position);
                break;
        }
    }

    /**
     *
     * @return 获取内容项的数量
     */
    public int getContentItemCount() {
        // Reads mData directly, so the list must be non-null here; getItemCount reports zero
        // positions for a null list, so no position is typed then.
        return mData.size();
    }


    /**
     * 通过position获取item的类型
     */
    @Override
    public int getItemViewType(int position) {
        //获取内容项的数量
        int isContentItemCount = getContentItemCount();
        //判断头部View
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return TYPE_HEADER;
        }
        //判断底部View
        else if (mBottomCount != 0 && position >= (mHeaderCount + isContentItemCount)) {
            return TYPE_FOOTER;
        }
        //返回内容项
        else {
            return TYPE_ITEM;
        }
    }
    private RecyclerView.ViewHolder onCreateHeaderViewHoler(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the returned view itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.fragment_customer_assess_new_top, parent, false);
        return new MyHeaderViewHolder(view);
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        return new MyFooterViewHolder(view);
    }
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_customer_assess_new, parent, false);
        final MyViewHolder holder=new MyViewHolder(view);

        return holder;
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holderFooter, int position, LoadStatus mLoadStatus) {
        MyFooterViewHolder holder = (MyFooterViewHolder) holderFooter;
        // Each state makes exactly one of the loading layout, the click-to-load text and the
        // all-loaded text visible, and hides the other two.
        switch (mLoadStatus) {
            case CLICK_LOAD_MORE:
                //点击加载更多
                holder.mLoadingLayout.setVisibility(View.GONE);
                holder.mClickLoad.setVisibility(View.VISIBLE);
                holder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                //正在加载更多
                holder.mLoadingLayout.setVisibility(View.VISIBLE);
                holder.mClickLoad.setVisibility(View.GONE);
                holder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_OVER:
                //加载完成
                holder.mLoadingLayout.setVisibility(View.GONE);
                holder.mClickLoad.setVisibility(View.GONE);
                holder.click_over_txt.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holderFooter, int position) {
        MyHeaderViewHolder holder = (MyHeaderViewHolder) holderFooter;
        if(cooperationCustomerAssessEntity!=null) {
            holder.tv_customer_sum.setText("综合评价(" + cooperationCustomerAssessEntity.getTotal() + "条)");
            // Scores 1 to 5 map directly to stars. Any other score leaves the bar at whatever
            // rating it already had.
            switch (cooperationCustomerAssessEntity.getSumScore()) {
                case 1:
                    holder.ratingBar_customer.setRating(1);
                    break;
                case 2:
                    holder.ratingBar_customer.setRating(2);
                    break;
                case 3:
                    holder.ratingBar_customer.setRating(3);
                    break;
                case 4:
                    holder.ratingBar_customer.setRating(4);
                    break;
                case 5:
                    holder.ratingBar_customer.setRating(5);
                    break;

            }
            if (!TextUtils.isEmpty(String.valueOf(cooperationCustomerAssessEntity.getLookGoodRate()))) {
                // The rate's string form is split on the decimal point to drop a zero fraction.
                // For example, 85.0 becomes "85%", 85.5 stays "85.5%", and a value with no point
                // is shown as it is with a percent sign.
                String[] values = String.valueOf(cooperationCustomerAssessEntity.getLookGoodRate()).split("\\.");
                if (values.length < 2) {
                    holder.tv_customer_rate.setText(cooperationCustomerAssessEntity.getLookGoodRate() + "%");
                } else if (values[1].equals("0")) {
                    holder.tv_customer_rate.setText(((int) Math.floor(cooperationCustomerAssessEntity.getLookGoodRate()))+"%");
                } else {
                    holder.tv_customer_rate.setText(cooperationCustomerAssessEntity.getLookGoodRate() + "%");
                }
                // A zero rate overrides the text set above with a bare "0" and no percent sign,
                // whether it prints as 0 or 0.0.
                if (String.valueOf(cooperationCustomerAssessEntity.getLookGoodRate()).equals("0")||String.valueOf(cooperationCustomerAssessEntity.getLookGoodRate()).equals("0.0")) {
                    holder.tv_customer_rate.setText("0");
                }
            } else {
                // Placeholder used only when the rate's string form is empty.
                holder.tv_customer_rate.setText("/");
            }
        }
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mHolder = (MyViewHolder) holder;
        // Subtracting the header count turns adapter position 1 into list index 0.
        CooperationCustomerAssessEntity.DataBean dataBean = mData.get(position -mHeaderCount);
        if (dataBean != null) {
            // Scores 0 to 5 set the matching stars. Other values keep the bar's previous rating,
            // which on a recycled holder comes from an earlier row.
            switch (dataBean.getScore()){
                case 0:
                    mHolder.ratingBar_item.setRating(0);
                    break;
                case 1:
                    mHolder.ratingBar_item.setRating(1);
                    break;
                case 2:
                    mHolder.ratingBar_item.setRating(2);
                    break;
                case 3:
                    mHolder.ratingBar_item.setRating(3);
                    break;
                case 4:
                    mHolder.ratingBar_item.setRating(4);
                    break;
                case 5:
                    mHolder.ratingBar_item.setRating(5);
                    break;
            }
            if(!TextUtils.isEmpty(dataBean.getContent())){
                mHolder.tv_look_content.setText(dataBean.getContent());
            }else {
                // A fixed no-content message is shown, so a recycled row never keeps an earlier
                // row's text.
                mHolder.tv_look_content.setText("暂无评价内容");
            }
            if(!TextUtils.isEmpty(dataBean.getFormatDate())) {
                mHolder.tv_time_range.setText(dataBean.getFormatDate());
            }else{
                // The same placeholder rule applies to the date: an empty date shows dashes rather
                // than stale text.
                mHolder.tv_time_range.setText("---");
            }
            if(!TextUtils.isEmpty(dataBean.getTagsName())){
                mHolder.flowLayout_content_tags.setVisibility(View.VISIBLE);
                // Cleared first because the holder may be recycled and would otherwise keep the
                // previous row's tag chips.
                mHolder.flowLayout_content_tags.removeAllViews();
                if(dataBean.getTagsName().contains(",")){
                    // Each comma-separated name becomes its own chip, so "a,b" gives two chips.
                    // Inflating with the FlowLayout as parent only supplies layout params, and
                    // addView then attaches the chip.
                    String[] strings=dataBean.getTagsName().split(",");
                    for(String s:strings) {
                        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tags_text_blue, mHolder.flowLayout_content_tags, false);
                        view.setText("" + s);
                        mHolder.flowLayout_content_tags.addView(view);
                    }
                }else{
                    TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tags_text_blue, mHolder.flowLayout_content_tags, false);
                    view.setText("" + dataBean.getTagsName());
                    mHolder.flowLayout_content_tags.addView(view);
                }
            }else{
                // Hiding the whole tag area keeps a recycled row from showing an earlier row's
                // chips.
                mHolder.flowLayout_content_tags.setVisibility(View.GONE);
            }
            // With one header, the last row sits at position mData.size(), so only that row hides
            // the view with id views. For example, with 3 rows, position 3 hides it while
            // positions 1 and 2 show it.
            if(position==mData.size()){
                mHolder.views.setVisibility(View.GONE);
            }else{
                mHolder.views.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero positions, so neither the header nor the footer appears.
        // Otherwise a list of 3 gives 5 positions.
        return mData==null?0:mData.size()+mBottomCount+mHeaderCount;
    }

    /**
     * Only stores the state; the footer shows it when the footer is next bound, for example after
     * setDataRresh calls notifyDataSetChanged.
     */
    public void setLoadStatus(LoadStatus loadStatus) {
        this.mLoadStatus = loadStatus;
    }
    /**
     * Looks up the row's child views once per inflated row, so rebinding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
          RatingBar ratingBar_item;
          TextView tv_time_range,tv_look_content;
          FlowLayout flowLayout_content_tags;
          View views;
        public MyViewHolder(View view) {
            super(view);
            ratingBar_item=(RatingBar)view.findViewById(R.id.ratingBar_item);
            tv_time_range=(TextView)view.findViewById(R.id.tv_time_range);
            tv_look_content=(TextView)view.findViewById(R.id.tv_look_content);
            flowLayout_content_tags=(FlowLayout)view.findViewById(R.id.flowLayout_content_tags);
            views=view.findViewById(R.id.views);
        }
    }
    /**
     * Holds the summary count text, the overall star bar and the rate text that
     * onBindHeaderViewHolder fills.
     */
    class MyHeaderViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_customer_sum;
        private RatingBar ratingBar_customer;
        private TextView tv_customer_rate;
        public MyHeaderViewHolder(View view) {
            super(view);
            tv_customer_sum=(TextView)view.findViewById(R.id.tv_customer_sum);
            ratingBar_customer=(RatingBar)view.findViewById(R.id.ratingBar_customer);
            tv_customer_rate=(TextView)view.findViewById(R.id.tv_customer_rate);
        }
    }
    //上拉加载更多的view
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView mClickLoad;
        public TextView click_over_txt;
        public LinearLayout mLoadingLayout;
        public RelativeLayout relativeStatus;

        public MyFooterViewHolder(View itemView) {
            super(itemView);
            relativeStatus = (RelativeLayout) itemView.findViewById(R.id.relativeStatus);
            mLoadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
            mClickLoad = (TextView) itemView.findViewById(R.id.click_load_txt);
            click_over_txt = (TextView) itemView.findViewById(R.id.click_over_txt);
            // Set once when the footer holder is created, so the footer keeps this background in
            // every load status.
            relativeStatus.setBackgroundResource(R.drawable.cooperation_people_dialog_bgs);
        }
    }
    /**
     * Read from mLoadStatus and passed to onBindFooterViewHolder to choose the visible footer
     * view.
     */
    public enum LoadStatus {
        //点击加载更多
        CLICK_LOAD_MORE,
        //正在加载更多
        LOADING_MORE,
        //加载完成
        LOADING_OVER,
    }
}
