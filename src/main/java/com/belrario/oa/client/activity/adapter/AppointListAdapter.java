/*
 * Lists viewing appointments in a RecyclerView, with one footer row always after the last entry.
 * onBindViewHolder fills each entry row with its time, status name, building name and agent.
 * addItems appends one page of results, recomputes isEndPage, and rebinds the footer so the
 * load-more view appears only while rows exist and more pages may follow. Row taps go to the
 * listener set through setItemClickListener.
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
import com.belrario.oa.client.activity.entity.LookHouseEntity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.utils.DateUtil;
import com.belrario.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AppointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types returned by getItemViewType: the footer type only at index list.size(), the item
     * type at every index before it.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    OnItemClickListener mItemClickListener;
    List<LookHouseEntity> list = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    /**
     * Set by addItems. While it is false and rows exist, the footer shows its load-more view.
     */
    boolean isEndPage;

    public AppointListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_look_houselist, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseViewHolder) {
            // Item holders are only bound at indexes below list.size(), so this get stays in
            // range; a null entry leaves whatever the recycled holder last showed.
            LookHouseEntity entity = list.get(position);
            if (entity != null) {
                HouseViewHolder houseHolder = (HouseViewHolder) holder;
                houseHolder.time.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.valueOf(entity.getCreateTime())));
                houseHolder.status.setText(CommonUtil.yuyueStatusName(entity.getStatus()));
                houseHolder.houseInfo.setText(entity.getLpName());
                // Builds the agent line from the "经纪人 " prefix plus the worker name, or the
                // placeholder "暂无" when the name is empty.
                StringBuffer stringBuffer = new StringBuffer("经纪人 ");
                if (StringUtil.isEmpty(entity.getWorkerName())) {
                    stringBuffer.append("暂无");
                } else {
                    stringBuffer.append(entity.getWorkerName());
                }
                houseHolder.name.setText(stringBuffer.toString());
                // The type label is hidden on every appointment row.
                houseHolder.typeName.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {
            // The load-more view is visible only when at least one row is loaded and the end flag
            // is false; with an empty list the footer stays hidden.
            if (!CommonUtil.isEmpty(list) && !isEndPage) {//显示加载更多
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still yields one row, the hidden footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 rows the indexes 0 to 4 are items and index 5 is the footer.
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public LookHouseEntity getItem(int position) {
        return list.get(position);
    }

    /**
     * Appends one page. With 10 rows already loaded and 10 new ones, notifyItemRangeInserted(10,
     * 10) animates indexes 10 to 19.
     */
    public void addItems(List<LookHouseEntity> list, int pageSize) {
        if (!CommonUtil.isEmpty(list)) {
            this.list.addAll(list);
            notifyItemRangeInserted(this.list.size() - list.size(), list.size());
        }
        // Compares the total loaded count, not the size of this page, with pageSize. With pageSize
        // 20, a first page of 10 leaves it false, and a second page of 10 makes it true.
        isEndPage = this.list.size() >= pageSize;
        // When nothing was added and the end was not reached, the footer is left as it is.
        if (isEndPage || !CommonUtil.isEmpty(list)) {
            // Rebinds the footer, which is now at index size, so its load-more view matches the
            // rows and the end flag.
            notifyItemChanged(this.list.size());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Holder for appointment rows; a tap on the whole row is logged and passed on with the
     * holder's current adapter position.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView time;
        TextView typeName;
        TextView status;
        TextView houseInfo;
        TextView name;


        public HouseViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            typeName = (TextView) itemView.findViewById(R.id.type_name);
            status = (TextView) itemView.findViewById(R.id.status);
            houseInfo = (TextView) itemView.findViewById(R.id.house_info);
            name = (TextView) itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_lookHouse_time;
        public TextView tv_lookHouse_status;
        public ImageView iv_lookHouse_pic;
        public TextView tv_lookHouse_title;
        public TextView tv_lookHouse_hall;
        public TextView tv_lookHouse_area;
        public TextView tv_lookHouse_price;
        public TextView tv_lookHouse_agent_phone;
        public TextView tv_lookHouse_agent_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_lookHouse_time = ViewHolder.get(itemView, R.id.tv_lookHouse_time);
            tv_lookHouse_status = ViewHolder.get(itemView, R.id.tv_lookHouse_status);
            iv_lookHouse_pic = ViewHolder.get(itemView, R.id.iv_lookHouse_pic);
            tv_lookHouse_title = ViewHolder.get(itemView, R.id.tv_lookHouse_title);
            tv_lookHouse_hall = ViewHolder.get(itemView, R.id.tv_lookHouse_hall);
            tv_lookHouse_area = ViewHolder.get(itemView, R.id.tv_lookHouse_area);
            tv_lookHouse_price = ViewHolder.get(itemView, R.id.tv_lookHouse_price);
            tv_lookHouse_agent_phone = ViewHolder.get(itemView, R.id.tv_lookHouse_agent_phone);
            tv_lookHouse_agent_name = ViewHolder.get(itemView, R.id.tv_lookHouse_agent_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer tied to an
                // adapter position. Such taps are dropped instead of being reported with an
                // invalid index.
                if (getAdapterPosition() == -1) {
                    return;
                }
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
