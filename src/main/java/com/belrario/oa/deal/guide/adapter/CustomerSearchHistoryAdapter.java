/*
 * Shows a list of past customer search strings in a RecyclerView, with one footer row after the
 * entries. getItemCount reports one more row than the list holds, and getItemViewType marks the
 * row at index list.size() as the footer, so onCreateViewHolder and onBindViewHolder branch on
 * that type. Tapping an entry passes its string to the listener set through
 * setOnItemClickListener, and updateData replaces the entries in place and refreshes the view.
 */
package com.belrario.oa.deal.guide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Holds the strings shown, one per row. The constructor stores the caller's list object
     * itself, and updateData later clears and refills that same object.
     */
    private List<String> list = new ArrayList<>();


    /**
     * View types returned by getItemViewType; TYPE_FOOTER makes onCreateViewHolder inflate the
     * load-more layout instead of the entry layout.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    public CustomerSearchHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_history_list, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView key;
        LinearLayout layoutMain;

        public ViewHolder(View itemView) {
            super(itemView);

            key = itemView.findViewById(R.id.tv_customer_key);
            layoutMain = itemView.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }
    }

    /**
     * A new click listener is attached on each bind so that it captures the string at the current
     * position, because holders are reused for different positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (null != list) {
                final String item = list.get(position);
                if (null != item) {
                    ViewHolder itemHolder = (ViewHolder) holder;
                    itemHolder.key.setText(item);
                    itemHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(item);
                            }
                        }
                    });

                }
            }
        }

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footHolder = (FooterViewHolder) holder;
            // The footer always hides its progress bar and shows a fixed no-more-data message,
            // since this adapter never loads further entries.
            footHolder.progressBar.setVisibility(View.GONE);
            footHolder.tvLoadMore.setText("没有更多数据了！");

        }

    }


    @Override
    public int getItemCount() {
        // one extra row for the footer
        return null == list ? 0 : (list.size() + 1);
    }


    /**
     * With three strings, positions 0 to 2 are entries and position 3 equals list.size(), so it is
     * the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;

    }

    /**
     * Copies the new strings into the held list rather than replacing the reference; a null
     * argument leaves it empty, so only the footer remains. notifyDataSetChanged redraws every
     * row, and notifyItemChanged targets the footer at index list.size().
     */
    public void updateData(List<String> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
        notifyItemChanged(this.list.size());
    }

    /**
     * Null until setOnItemClickListener is called; entry clicks check for null before calling it.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(String info);
    }

}
