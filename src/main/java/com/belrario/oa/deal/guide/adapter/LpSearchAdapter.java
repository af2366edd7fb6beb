/*
 * Lists LpNameEntity search results, each row showing the entity's city name and its name, with
 * the first occurrence of the current search key colored, followed by one footer row. The key
 * arrives through the constructor or updateData and is read only during binding, so a new key
 * takes effect through the refresh that updateData triggers. Row counting, view types and binding
 * all treat the footer as the extra row at index list.size(). Tapping a result hands its entity to
 * the listener set through setOnItemClickListener.
 */
package com.belrario.oa.deal.guide.adapter;

import android.content.Context;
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

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.List;

public class LpSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The constructor stores the caller's list object itself, and updateData clears and refills
     * this same object.
     */
    private List<LpNameEntity> list = new ArrayList<>();


    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    public LpSearchAdapter(Context context, List<LpNameEntity> list,String key) {
        this.context = context;
        this.list = list;
        this.contentKey=key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lp_name_list, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView cityName;
        TextView lpName;
        LinearLayout layoutMain;

        public ViewHolder(View itemView) {
            super(itemView);

            cityName = itemView.findViewById(R.id.tv_city);
            lpName = itemView.findViewById(R.id.tv_lp_name);
            layoutMain = itemView.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }

    }

    /**
     * Search text to highlight. An empty or null key turns highlighting off, because binding
     * checks it with TextUtils.isEmpty.
     */
    private String contentKey="";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (null != list) {
                final LpNameEntity item = list.get(position);
                if (null != item) {
                    ViewHolder itemHolder = (ViewHolder) holder;
                    itemHolder.cityName.setText(item.getCityName());
                    // -1 means no highlight. It stays -1 when the key is empty or is absent from
                    // the name, so both cases fall through to the plain setText.
                    int position_index=-1;
                    String mItem = item.getName();
                    if(!TextUtils.isEmpty(contentKey)){
                        position_index = mItem.indexOf(contentKey);
                    }
                    if (position_index == -1) {
                        itemHolder.lpName.setText(item.getName());
                    } else {
                        // highlight the matched search key in the name
                        int end = position_index + contentKey.length();
                        // Example: the name "ABCD" with the key "BC" gives position_index 1 and
                        // end 3, so the characters at indexes 1 and 2 are colored. indexOf is
                        // case-sensitive and finds only the first match.
                        SpannableStringBuilder ss = new SpannableStringBuilder(mItem);
                        ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(context.getResources().getColor(R.color.black));
                        // The end index is exclusive in setSpan, so exactly contentKey.length()
                        // characters take the color.
                        ss.setSpan(colorSpanRed, position_index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        itemHolder.lpName.setText(ss);
                    }

                    // The listener is rebuilt on each bind to capture the entity now shown at this
                    // position, since holders are reused.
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
            // The footer always hides its progress bar and shows a fixed no-more-data message.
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
     * The footer sits at list.size(); with five results, positions 0 to 4 are results and 5 is the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;

    }

    /**
     * Replaces the results and the key together so the new rows are highlighted against the new
     * key. notifyDataSetChanged redraws every row, and notifyItemChanged refreshes the footer at
     * index list.size().
     */
    public void updateData(List<LpNameEntity> list, String key) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        this.contentKey = key;
        notifyDataSetChanged();
        notifyItemChanged(this.list.size());
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(LpNameEntity info);
    }

}
