/*
 * Shows search results in a RecyclerView, each row giving a city name and a name with the first
 * match of the search key colored, followed by one footer row. The item count is the list size
 * plus one. getItemViewType marks the last position as the footer, and onCreateViewHolder picks
 * the layout by that type. The type field chooses which entity name is shown. updateData replaces
 * the rows and the key, and tapping a row passes its entity to the listener.
 */
package com.belrario.finance.e_contract.adapter;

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

import com.belrario.adapter.FooterViewHolder;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.List;

public class LpSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LpNameEntity> list = new ArrayList<>();

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private String contentKey;

    /**
     * Left at 0 by the three-argument constructor, so that constructor always shows getFhName.
     */
    private int type;

    public LpSearchAdapter(Context context, List<LpNameEntity> list, String contentKey) {
        this.context = context;
        this.list = list;
        this.contentKey = contentKey;
    }

    public LpSearchAdapter(Context context, List<LpNameEntity> list, String contentKey, int type) {
        this.context = context;
        this.list = list;
        this.contentKey = contentKey;
        this.type = type;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(LpNameEntity item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView cityName, lpName;
        LinearLayout layoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city);
            lpName = (TextView) itemView.findViewById(R.id.tv_lp_name);
            layoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }

    }

    /**
     * Returned by getItemViewType and read by onCreateViewHolder; the footer layout is used only
     * for TYPE_FOOTER.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_lp_name_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh;
        if (holder instanceof ViewHolder) {
            vh = (ViewHolder) holder;
            if (list != null) {
                final LpNameEntity bean = list.get(position);
                if (bean != null) {
                    vh.cityName.setText(bean.getCityName());
                    String content;
                    // Type 2 shows the entity's name. Any other type, including the default 0,
                    // shows getFhName.
                    if (type == 2) {
                        content = bean.getName();
                    } else {
                        content = bean.getFhName();
                    }
                    int highStartIndex = -1;
                    // With an empty or null key, the index stays -1 and the name is set as plain
                    // text.
                    if (!TextUtils.isEmpty(contentKey)) {
                        highStartIndex = content.indexOf(contentKey);
                    }
                    if (highStartIndex != -1) {
                        // For the name "Green Park" and the key "Park", start is 6 and end is 10,
                        // so characters 6 to 9 get the span. Only the first match is colored.
                        int highEndIndex = highStartIndex + contentKey.length();
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF000000"));
                        builder.setSpan(span, highStartIndex, highEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        vh.lpName.setText(builder);
                    } else {
                        vh.lpName.setText(content);
                    }
                    // A new listener is made on each bind so that it captures this row's entity,
                    // not the one a recycled holder showed before.
                    vh.layoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(bean);
                            }
                        }
                    });
                }
            }
        }
        // The footer always hides its progress bar and shows the same fixed text. This adapter
        // never shows it loading.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.progressBar.setVisibility(View.GONE);
            footerViewHolder.tvLoadMore.setText("没有更多数据了！");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows and no footer. Otherwise, 3 results give 4 rows: positions 0 to
        // 2 are items and 3 is the footer. An empty list gives only the footer.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Equality with size marks the one position past the last result.
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void updateData(List<LpNameEntity> list, String contentKey) {
        // Clears the list object held since construction, which is the caller's own list when the
        // constructor received one.
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        this.contentKey = contentKey;
        notifyDataSetChanged();
        // The footer sits at index list.size(), just after the last result.
        notifyItemChanged(this.list.size());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
