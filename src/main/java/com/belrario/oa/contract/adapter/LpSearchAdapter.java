/*
 * Lists LpNameEntity search results in a RecyclerView followed by a footer row, and colors the
 * first occurrence of the search keyword in each name red. getItemCount adds one position past the
 * data, and getItemViewType marks that position as the footer. onBindViewHolder fills each item
 * row with the city and name and forwards row taps to the listener given to
 * setOnItemClickListener. updateData replaces all results together with the keyword used for
 * highlighting.
 */
package com.belrario.oa.contract.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.List;

public class LpSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private List<LpNameEntity> list = new ArrayList<>();
    /**
     * The keyword to highlight. updateData can change it, so the coloring follows the latest
     * search.
     */
    private String contentKey;
    private int type;


    public LpSearchAdapter(Context context, List<LpNameEntity> list, String contentKey) {
        this.context = context;
        // Kept by reference, so the clear and addAll calls in updateData act on the caller's list.
        this.list = list;
        this.contentKey = contentKey;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lp_name_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (list == null) {
                return;
            }
            final LpNameEntity bean = list.get(position);

            if (bean == null) {
                return;
            }

            ((ViewHolder) holder).cityName.setText(bean.getCityName());

            // highlight the search keyword within the name
            int start = -1;
            String lpName = bean.getName();
            // A null or empty keyword skips the search, which leaves start at -1 and the name
            // uncolored.
            if (!TextUtils.isEmpty(contentKey)) {
                start = lpName.indexOf(contentKey);
            }
            if (start != -1) {
                // For the name "ABCD" and keyword "BC", start is 1 and end is 3, so the characters
                // at indices 1 and 2 are colored. Only the first match is colored.
                int end = start + contentKey.length();

                SpannableStringBuilder style = new SpannableStringBuilder(lpName);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((ViewHolder) holder).lpName.setText(style);
            } else {
                ((ViewHolder) holder).lpName.setText(lpName);
            }
            ((ViewHolder) holder).layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // Reports the LpNameEntity captured for this row, and does nothing when no
                    // listener is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean);
                    }
                }
            });
        }

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // The footer is always bound with its progress bar hidden and the end-of-data text
            // shown.
            footerViewHolder.progressBar.setVisibility(View.GONE);
            footerViewHolder.tvLoadMore.setText("没有更多数据了！");

        }
    }


    @Override
    public int getItemCount() {
        // Data plus one footer, so 4 results make 5 rows with position 4 as the footer. A null
        // list gives 0.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        // Every position before list.size() is an item row.
        return TYPE_ITEM;
    }


    public void updateData(List<LpNameEntity> dataList, String contentKey) {

        list.clear();
        if (dataList != null) {
            list.addAll(dataList);
        }
        this.contentKey = contentKey;
        // After the full refresh, the footer at position list.size() is also marked as changed.
        notifyDataSetChanged();

        notifyItemChanged(list.size());
    }

    /**
     * Holds the city, name and clickable container views, found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cityName;
        TextView lpName;
        LinearLayout layoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city);
            lpName = (TextView) itemView.findViewById(R.id.tv_lp_name);
            layoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the entity bound to the tapped row.
         */
        void onItemClick(LpNameEntity item);
    }

    public void setOnItemClickListener(LpSearchAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
