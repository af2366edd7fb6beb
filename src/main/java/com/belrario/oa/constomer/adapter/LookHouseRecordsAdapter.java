/*
 * Lists house-viewing records in a RecyclerView with a load-more footer always placed after the
 * last record. Each record shows its viewing time, two worker names (each name row hidden when
 * blank), the house and the note. addItems either replaces the data or appends a page, stores
 * whether the last page was reached and notifies the affected rows. The footer's load-more row is
 * hidden when the list is empty or the end is reached.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.FooterViewHolder;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.LookHouseEntity;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LookHouseRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: every position below the record count is an item,
     * and the single extra position is the footer.
     */
    protected final static int TYPE_ITEM = 1;
    protected final static int TYPE_FOOTER = 2;
    boolean isEndPage;
    OnItemClickListener mItemClickListener;

    List<LookHouseEntity> list = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public LookHouseRecordsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.customer_item_look_house_record, parent, false);
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            LookHouseEntity entity = list.get(position);
            itemHolder.tvDate.setText(DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss",Long.valueOf(entity.seeTime)));

            // Each name row is shown or hidden in both branches so a recycled holder never keeps
            // the visibility of an earlier record.
            if (StringUtils.nullOrBlank(entity.fwWorkerName)) {
                itemHolder.linearLook.setVisibility(View.GONE);
            }else {
                itemHolder.linearLook.setVisibility(View.VISIBLE);
                itemHolder.tvName.setText(entity.fwWorkerName);
            }
            if (StringUtils.nullOrBlank(entity.seeWorkerName)) {
                itemHolder.linearLookWith.setVisibility(View.GONE);
            }else {
                itemHolder.linearLookWith.setVisibility(View.VISIBLE);
                itemHolder.tvNameWith.setText(entity.seeWorkerName);
            }
            itemHolder.tvHouse.setText(entity.houseName);
            itemHolder.tvContent.setText(entity.fwContent);
        }else if (holder instanceof FooterViewHolder) {
            // With no records the load-more row stays hidden, so an empty list shows nothing; it
            // only appears while records exist and more pages remain.
            if (CommonUtils.isEmpty(list) || isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the record count to make room for the footer, so an empty list still has
        // one position, the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's position equals the record count; with 5 records, positions 0 to 4 are
        // items and position 5 is the footer.
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDate,tvName,tvNameWith;
        LinearLayout linearLook,linearLookWith;
        TextView tvLabNameWith,tvHouse,tvContent,tvLabName;

        public ItemHolder(View itemView) {
            super(itemView);
            // The whole row is clickable; each click is reported through DSAgent and then passed
            // to the item listener with the row's current adapter position.
            itemView.setOnClickListener(this);

            tvDate = itemView.findViewById(R.id.tvDate);
            linearLook = itemView.findViewById(R.id.linearLook);
            tvLabName = itemView.findViewById(R.id.tvLabName);
            tvName = itemView.findViewById(R.id.tvName);
            linearLookWith = itemView.findViewById(R.id.linearLookWith);
            tvLabNameWith = itemView.findViewById(R.id.tvLabNameWith);
            tvNameWith = itemView.findViewById(R.id.tvNameWith);
            tvHouse = itemView.findViewById(R.id.tvHouse);
            tvContent = itemView.findViewById(R.id.tvContent);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    /**
     * Pass refresh true to replace all records, or false to append a page after the existing ones;
     * a null result empties the list on refresh and changes nothing on append, while isEndPage is
     * stored either way.
     */
    public void addItems(List<LookHouseEntity> result,boolean refresh,boolean isEndPage) {
        this.isEndPage = isEndPage;
        if (refresh) {
            list.clear();
            if (result != null)
            list.addAll(result);
            notifyDataSetChanged();
        }else if (result != null) {
            // new items are inserted before the footer, starting at the old item count
            int oldSize = list.size();
            list.addAll(result);
            notifyItemRangeInserted(oldSize,result.size());
            // While the list was empty the footer was bound hidden, so it is rebound to show the
            // load-more row now that records exist; appending 10 records to an empty list rebinds
            // position 10.
            if (oldSize == 0 && !isEndPage) {
                notifyItemChanged(list.size());
            }
        }
        if (isEndPage) {
            // the footer sits right after the last item
            notifyItemChanged(list.size());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
