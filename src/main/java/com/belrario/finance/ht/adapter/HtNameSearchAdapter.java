/*
 * Shows name search results and marks in red the first match of the search key inside each
 * znHtName. updateData refills the list given to the constructor in place, stores the key and
 * redraws every row, so the key used for highlighting always belongs to the current results. A tap
 * on a row passes its bound QueryCommonHtResult to the listener.
 */
package com.belrario.finance.ht.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ht.bean.QueryCommonHtResult;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class HtNameSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Set only by updateData; a null or empty key turns highlighting off.
     */
    private String contentKey;
    /**
     * Final, yet cleared and refilled by updateData, so the caller's list object changes with
     * every update.
     */
    private final List<QueryCommonHtResult> list;

    public HtNameSearchAdapter(List<QueryCommonHtResult> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .finance_item_ht_name_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (null != list) {
                QueryCommonHtResult bean = list.get(position);
                if (null != bean) {
                    // A znHtId of "-1" draws the name in grey; any other id, null included, draws
                    // it in black.
                    if ("-1".equals(bean.znHtId)) {
                        ((ViewHolder) holder).htName.setTextColor(Color.parseColor("#999999"));
                    } else {
                        ((ViewHolder) holder).htName.setTextColor(Color.parseColor("#000000"));
                    }
                    int start;
                    String content = bean.znHtName;
                    // Given the name "Annual lease" and the key "lease", start is 7 and end is 12,
                    // so characters 7 to 11 turn red. A key with no match gives -1 and plain text.
                    // indexOf runs once, so only the first occurrence is marked.
                    if (TextUtils.isEmpty(contentKey)) {
                        start = -1;
                    } else {
                        start = content.indexOf(contentKey);
                    }
                    if (start != -1) {
                        int end = start + contentKey.length();
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would
                        // take the colour and text inserted at its start would not; this builder
                        // is not edited after setText.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#E03236")),
                                start, end,
                                Spannable
                                        .SPAN_EXCLUSIVE_INCLUSIVE);
                        ((ViewHolder) holder).htName.setText(builder);
                    } else {
                        ((ViewHolder) holder).htName.setText(content);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updateData(List<QueryCommonHtResult> resultList, String contentKey) {
        // Old results are cleared before the new ones are added, so none remain; a null resultList
        // leaves the list empty. notifyDataSetChanged then redraws every row with the new key.
        list.clear();
        if (null != resultList) {
            list.addAll(resultList);
        }
        this.contentKey = contentKey;
        HtNameSearchAdapter.this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView htName;
        View view;
        ConstraintLayout layoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            htName = itemView.findViewById(R.id.tv_name);
            view = itemView.findViewById(R.id.v);
            layoutMain = itemView.findViewById(R.id.layout_main);
            // Clicks are taken from layoutMain, and onClick checks that id before reporting.
            layoutMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (v.getId() == R.id.layout_main && null != mOnItemClickListener
                    && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(list.get(position));
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(QueryCommonHtResult bean);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
