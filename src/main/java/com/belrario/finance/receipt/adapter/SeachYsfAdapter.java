/*
 * Backs a RecyclerView list of NewHouse names with one extra footer row that shows a load-more
 * view while more pages may follow. Callers feed pages through addItems and flag the last page
 * with setIsEndPage. getItemCount and getItemViewType together place the footer at index
 * list.size(), and onBindViewHolder sets the footer's visibility from the list size and that flag.
 * Row taps are passed on as adapter positions to the listener set by setItemClickListener.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.NewHouse;
import com.belrario.finance.receipt.widget.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索应收方
 */
public class SeachYsfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private List<NewHouse> list = new ArrayList<>();
    protected boolean isEndPage = false;
    SeachHouseOnItemClickListener mItemClickListener;

    public SeachYsfAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            holder = new FooterViewHolder(view);
            return holder;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_seach_ysf, parent, false);
            holder = new SeachYsfAdapter.HouseViewHolder(view);
            return holder;
        }

    }


    /**
     * Returns the adapter's own list rather than a copy, so edits made through it reach the rows
     * only after a separate notify call.
     */
    public List<NewHouse> getEslp() {
        return list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SeachYsfAdapter.HouseViewHolder) {
            ((SeachYsfAdapter.HouseViewHolder) holder).text1.setText(list.get(position).getName());
        }

        if (holder instanceof FooterViewHolder) {
            // The load-more view stays hidden when there are no rows or once the last page is
            // flagged; an empty list gives a count of 1 and a lone, hidden footer.
            if (list.size() > 0 && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 names, positions 0 to 2 are items and position 3 equals list.size(), so it gets
        // the footer.
        if (position == list.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    public void setItemClickListener(SeachHouseOnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void addItems(List<NewHouse> list, boolean isClear) {
        if (isClear) {
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        } else if (list != null) {
            // Captured before addAll, this is where the new block starts: with 10 rows and 5
            // appended, positions 10 to 14 are announced and the footer moves to 15.
            int positionStart = this.list.size();
            this.list.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
        // The footer is rebound only when the end flag is already set, so setIsEndPage has to come
        // before the final addItems call for the footer to be hidden here.
        if (isEndPage) {
            // the footer sits right after the last item
            notifyItemChanged(this.list.size());
        }
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView text1;

        public HouseViewHolder(View view) {
            super(view);
            text1 = (TextView) view.findViewById(R.id.lable);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // Taps are dropped when no listener is set; otherwise the position is read at tap
            // time, so it reflects any earlier insertions.
            if (mItemClickListener == null) return;
            mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface SeachHouseOnItemClickListener {
        public void onItemClick(View view, int position);
    }


}
