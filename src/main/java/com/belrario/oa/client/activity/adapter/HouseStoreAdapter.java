/*
 * Lists saved listings in a RecyclerView, with a footer row always after the last entry. The type
 * passed to the constructor is fixed for the adapter's lifetime and picks which nested listing
 * object each row reads and how its price is formatted. Callers set the end flag through
 * setIsEndPage, then call addItems either to replace the whole list on refresh or to append a
 * page. Both the footer's load-more view and addItems' footer refresh depend on that flag.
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
import com.belrario.oa.client.activity.entity.ESFHouseItemBean;
import com.belrario.oa.client.activity.entity.HouseFavListItem;
import com.belrario.oa.client.activity.entity.YslListInfoVOEntity;
import com.belrario.oa.client.activity.entity.ZFHouseItemBean;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.utils.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源收藏List适配器
 */

public class HouseStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    protected Context context;
    protected DisplayImageOptions options;
    private List<HouseFavListItem> houseFavListItems = new ArrayList<>();
    OnItemClickListener mItemClickListener;
    boolean isEndPage;
    LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime: 1, 2 and 3 pick the nested object getZfListInfoVO,
     * getEsfListInfoVO or getYslListInfoVO. Any other value leaves every row unbound.
     */
    int houseType;


    public HouseStoreAdapter(Context context, int type) {
        this.context = context;
        this.houseType = type;
        options = ImageOptions.getImageOptions();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_house, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseViewHolder) {
            HouseFavListItem houseFavListItem = houseFavListItems.get(position);
            if (houseFavListItem != null) {
                // Each case skips the row when its nested object is null, leaving the holder with
                // whatever it showed before.
                switch (houseType) {
                    case 1:
                        ZFHouseItemBean zfHouseinfoItem = houseFavListItem.getZfListInfoVO();
                        if (zfHouseinfoItem != null) {
                            HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
                            houseViewHolder.houseTitle.setText(zfHouseinfoItem.dicName);
                            ImageLoader.getInstance().displayImage(CommonUtil.getNoSYImageUrl(zfHouseinfoItem.frontUrl), houseViewHolder.house_image, options);
                            //当前租金
                            String buyPrice = String.format("¥%s元/月",
                                    CommonUtil.formantDot(zfHouseinfoItem.salePrice));
                            houseViewHolder.price.setText(buyPrice);
                            // Shows the room and hall counts together in one label, built from the
                            // same format in cases 1 and 2.
                            houseViewHolder.houseType.setText(String.format("%d房%d厅", zfHouseinfoItem.room, zfHouseinfoItem.hall));
                            houseViewHolder.area.setText(String.format("%s㎡", CommonUtil.formantDot(zfHouseinfoItem.buildArea)));
                        }
                        break;
                    case 2:
                        ESFHouseItemBean esfHouseinfoItem = houseFavListItem.getEsfListInfoVO();
                        if (esfHouseinfoItem != null) {
                            ImageLoader.getInstance().displayImage(CommonUtil.getNoSYImageUrl(esfHouseinfoItem.imageUrl), ((HouseViewHolder) holder).house_image, options);
                            ((HouseViewHolder) holder).houseTitle.setText(esfHouseinfoItem.dicName);
                            //售价
                            String buyPrice = String.format("¥%s万",
                                    CommonUtil.formantDot(esfHouseinfoItem.salePrice));
                            ((HouseViewHolder) holder).price.setText(buyPrice);
                            ((HouseViewHolder) holder).houseType.setText(String.format("%d房%d厅", esfHouseinfoItem.room, esfHouseinfoItem.hall));
                            ((HouseViewHolder) holder).area.setText(String.format("%s㎡", CommonUtil.formantDot(esfHouseinfoItem.buildArea)));
                        }
                        break;
                    case 3:
                        YslListInfoVOEntity yslHouseinfoItem = houseFavListItem.getYslListInfoVO();
                        if (yslHouseinfoItem != null) {
                            ImageLoader.getInstance().displayImage(CommonUtil.getNoSYImageUrl(yslHouseinfoItem.frontUrl), ((HouseViewHolder) holder).house_image, options);
                            ((HouseViewHolder) holder).houseTitle.setText(yslHouseinfoItem.name);
                            // Type 3 shows an average price per ㎡ in place of a total price.
                            // Because the type never changes within an adapter, hiding area and
                            // type here never conflicts with rows of the other types.
                            String buyPrice = String.format("%s元/㎡起",
                                    CommonUtil.formantDot(yslHouseinfoItem.avgPrice));
                            ((HouseViewHolder) holder).price.setText(buyPrice);
                            //隐藏掉其他字段
                            ((HouseViewHolder) holder).area.setVisibility(View.GONE);
                            ((HouseViewHolder) holder).houseType.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } else if (holder instanceof FooterViewHolder) {
            // The load-more view shows only when rows exist and setIsEndPage has not marked the
            // last page.
            if (!CommonUtil.isEmpty(houseFavListItems) && !isEndPage) {//显示加载更多
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows one (hidden) footer row.
        return houseFavListItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 8 rows the indexes 0 to 7 are listings and index 8 is the footer.
        if (position == houseFavListItems.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public HouseFavListItem getItem(int position) {
        return houseFavListItems.get(position);
    }

    /**
     * Call this before addItems, because addItems reads the flag when it decides whether to rebind
     * the footer.
     */
    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    public void addItems(List<HouseFavListItem> list, boolean isRefresh) {
        // A refresh replaces all rows, even with an empty or null page, and notifyDataSetChanged
        // rebinds everything including the footer.
        if (isRefresh) {
            houseFavListItems.clear();
            if (!CommonUtil.isEmpty(list)) {
                houseFavListItems.addAll(list);
            }
            notifyDataSetChanged();
        } else {
            if (!CommonUtil.isEmpty(list)) {
                // Records the old size as the insert start. With 10 rows and 5 new ones, indexes
                // 10 to 14 are announced as inserted.
                int start = this.houseFavListItems.size();
                this.houseFavListItems.addAll(list);
                notifyItemRangeInserted(start, list.size());
            }
            if (isEndPage || !CommonUtil.isEmpty(list)) {
                // The footer is now at the new size. For example, 10 rows plus 10 more puts the
                // footer at index 20, and rebinding it shows or hides the load-more view.
                notifyItemChanged(this.houseFavListItems.size());
            }

        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView houseTitle;
        TextView area;
        TextView price;
        TextView houseType;
        ImageView house_image;

        public HouseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            houseTitle = ViewHolder.get(itemView, R.id.house_title);
            area = ViewHolder.get(itemView, R.id.area);
            price = ViewHolder.get(itemView, R.id.price);
            houseType = ViewHolder.get(itemView, R.id.house_type);
            house_image = ViewHolder.get(itemView, R.id.house_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                // -1 is RecyclerView.NO_POSITION, returned once the holder is detached from the
                // data. Such taps are ignored instead of passing an invalid index to the listener.
                if (getAdapterPosition() == -1) {
                    return;
                }
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
