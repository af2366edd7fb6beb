/*
 * Shows browsing history as a RecyclerView of AccurateRecommend rows followed by a single
 * load-more footer. addItems appends each page, records in isEndPage whether the last page has
 * been reached, and notifies both the inserted range and the footer. Positions below list.size()
 * bind item_user_history rows, and position list.size() is always the footer. The footer's
 * load-more view is shown only while the list has items and more pages remain. Row taps go through
 * ItemViewHolder.onClick to the OnItemClickListener set by setItemClickListener.
 */
package com.belrario.oa.client.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.client.activity.entity.AccurateRecommend;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.utils.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户浏览记录适配器
 */
public class UserHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    List<AccurateRecommend> list = new ArrayList<>();
    Context context;
    DisplayImageOptions options;
    LayoutInflater inflater;

    boolean isEndPage;

    public UserHistoryListAdapter(Context context) {
        this.context = context;
        options = ImageOptions.getImageOptions();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_user_history, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderContainer, int position) {
        if (holderContainer instanceof FooterViewHolder) {
            // The footer is bound even when the list is empty, because getItemCount always counts
            // it. An empty list hides the load-more view in the same way the last page does.
            if (CommonUtil.isEmpty(list) || isEndPage) {
                ((FooterViewHolder) holderContainer).rLLoadMore.setVisibility(View.INVISIBLE);
            } else {
                ((FooterViewHolder) holderContainer).rLLoadMore.setVisibility(View.VISIBLE);
            }
        } else if (holderContainer instanceof ItemViewHolder) {
            ItemViewHolder holder = ((ItemViewHolder) holderContainer);
            AccurateRecommend accurateRecommend = list.get(position);
            if (accurateRecommend != null) {
                // Each getComCompletiontime value needs at least ten characters, since substring
                // throws StringIndexOutOfBoundsException for shorter text. The first ten
                // characters serve as the day key.
                String cDate = accurateRecommend.getComCompletiontime().substring(0, 10);
                holder.tvDate.setText(cDate + " 浏览了");
                // A date header is shown only when the day key differs from the row above, so rows
                // from the same day sit under one header. For example, if positions 3 and 4 share
                // a key, position 4 hides its tvDate.
                if (position != 0) {
                    String beforDate = list.get(position - 1).getComCompletiontime().substring(0, 10);
                    if (cDate.equals(beforDate)) {
                        holder.tvDate.setVisibility(View.GONE);
                    } else {
                        holder.tvDate.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tvDate.setVisibility(View.VISIBLE);
                }

                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(accurateRecommend.getImageUrl()), holder.house_image, options);
                holder.houseTitle.setText(accurateRecommend.getDicName());
                holder.area.setText(accurateRecommend.getBuildArea() + "㎡");
                String price;
                // Only house types 1 to 3 set the price. For other values, price and houseTypeView
                // keep their state from the reused row.
                switch (accurateRecommend.getHouseType()) {
                    case 1:
                        holder.houseTypeView.setVisibility(View.GONE);
                        // Type 1 needs a numeric sale price string for Float.parseFloat, and
                        // formats it with CommonUtil.formantDot between ¥ and 元/月. Types 2 and 3
                        // append 万 or 元 to the raw text instead.
                        float salePrice = Float.parseFloat(accurateRecommend.getSalePrice());
                        price = String.format("¥%s元/月", CommonUtil.formantDot(salePrice));
                        holder.price.setText(price);
                        break;
                    case 2:
                    case 3:
                        holder.houseTypeView.setVisibility(View.VISIBLE);
                        holder.houseTypeView.setText(accurateRecommend.getRoom() + "房" + accurateRecommend.getHall() + "厅");
                        if (accurateRecommend.getHouseType() == 2) {
                            price = accurateRecommend.getSalePrice() + "万";
                        } else {
                            price = accurateRecommend.getSalePrice() + "元";
                        }
                        holder.price.setText(price);
                        break;
                }
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the row so it does not carry over when the view is
        // reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the footer, so the count is never zero; an empty list gives
        // 1.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * This is valid only below list.size(). The footer position has no item, and List.get throws
     * IndexOutOfBoundsException there.
     */
    public AccurateRecommend getItem(int position) {
        return list.get(position);
    }

    OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void addItems(List<AccurateRecommend> list, int pageCount, int pageIndex) {
        if (!CommonUtil.isEmpty(list)) {
            this.list.addAll(list);
            // The start index is the size after adding minus the batch size. For example, with 10
            // rows and a batch of 5, the list grows to 15, positions 10 to 14 are reported as
            // inserted, and the footer moves to position 15.
            notifyItemRangeInserted(this.list.size() - list.size(), list.size());
        }
        // For example, pageIndex 3 with pageCount 3 marks the end. A later call with a larger
        // pageCount sets the flag back to false.
        this.isEndPage = pageIndex >= pageCount;
        // An empty batch on a page that is not the last leaves the footer untouched.
        if (isEndPage || !CommonUtil.isEmpty(list)) {
            // refresh the footer so the load-more view matches the list and page state
            notifyItemChanged(this.list.size());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvDate;
        public TextView houseTitle;
        public TextView area;
        public TextView price;
        public TextView houseTypeView;
        public ImageView house_image;
        public ImageView intent_house;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDate = ViewHolder.get(itemView, R.id.tvDate);
            houseTitle = ViewHolder.get(itemView, R.id.house_title);
            area = ViewHolder.get(itemView, R.id.area);
            price = ViewHolder.get(itemView, R.id.price);
            houseTypeView = ViewHolder.get(itemView, R.id.house_type);
            house_image = ViewHolder.get(itemView, R.id.house_image);
            intent_house = ViewHolder.get(itemView, R.id.intent_house);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns NO_POSITION while the row is being removed or is not yet
            // laid out, and taps in that state are dropped.
            if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
