/*
 * Lists work orders found by a search, pushed in page by page through addItems, with one load-more
 * footer row after them. Each row shows the order number and property name, and the first place
 * the current keyword appears in each is coloured. The keyword is set when the adapter is built
 * and replaced on each addItems call, and each bind reads it. Tapping a row passes the view and
 * position to the registered GzdhOnItemClickListener.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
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
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.finance.receipt.widget.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class ReplicatGzdhAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Gzdh> list = new ArrayList<>();

    private Context context;
    /**
     * May be null or empty, in which case binding colours nothing.
     */
    private String keword;

    protected boolean isEndPage = false; //是否显示底部提示

    protected static final int TYPE_ITEM = 1; //非底部项（正常条目）
    protected static final int TYPE_FOOTER = 2; //底部footer类型

    public ReplicatGzdhAdapter(Context context, String keword) {
        this.context = context;
        this.keword = keword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_receipt_replicatgzdh, parent, false);
            holder = new HouseViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseViewHolder) {
            // Null or empty order numbers are shown blank so recycled rows do not keep old text.
            String gzdhStr = list.get(position).getGzdh();
            if (!TextUtils.isEmpty(gzdhStr)) {
                int index = -1;
                // Without a keyword the index stays -1 and the plain text is shown.
                if (!TextUtils.isEmpty(keword)) {
                    index = gzdhStr.indexOf(keword);
                }
                if (index != -1) {
                    // Only the first match is coloured, e.g. "AB123" with keyword "12" gives index
                    // 2 and end 4, so characters 2 and 3 are coloured.
                    int end = index + keword.length();
                    SpannableStringBuilder style = new SpannableStringBuilder(gzdhStr);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.finance_lv_se)), index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((HouseViewHolder) holder).gzdh.setText(style);
                } else {
                    ((HouseViewHolder) holder).gzdh.setText(gzdhStr);
                }
            } else {
                ((HouseViewHolder) holder).gzdh.setText("");
            }
            // The property name goes through the same first-match highlighting as the order
            // number.
            String wyStr = list.get(position).getWymc();
            if (!TextUtils.isEmpty(wyStr)) {
                int index = -1;
                if (!TextUtils.isEmpty(keword)) {
                    index = wyStr.indexOf(keword);
                }
                if (index != -1) {
                    int end = index + keword.length();
                    SpannableStringBuilder style = new SpannableStringBuilder(wyStr);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.finance_lv_se)), index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((HouseViewHolder) holder).tenementName.setText(style);
                } else {
                    ((HouseViewHolder) holder).tenementName.setText(wyStr);
                }
            } else {
                ((HouseViewHolder) holder).tenementName.setText("");
            }
            ((HouseViewHolder) holder).clientName.setVisibility(View.GONE);
        }
        if (holder instanceof FooterViewHolder) {//判断是否显示底部提示语
            // The load-more view shows only when there are results and more pages may follow.
            if (list.size() > 0 && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer always adds one row after the results.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView gzdh;
        TextView tenementName;
        TextView clientName;

        public HouseViewHolder(View view) {
            super(view);
            gzdh = (TextView) view.findViewById(R.id.gzdh);
            tenementName = (TextView) view.findViewById(R.id.wyName);
            clientName = (TextView) view.findViewById(R.id.clientName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // Clicks are dropped when no listener is set or when the row no longer has an adapter
            // position.
            if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * 设置底部显示
     *
     * @param isEndPage
     */
    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    GzdhOnItemClickListener mItemClickListener;

    public void setItemClickListener(GzdhOnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public interface GzdhOnItemClickListener {
        void onItemClick(View view, int position);
    }

    //增加新数据 refresh是否刷新(上下啦等)
    public void addItems(List<Gzdh> list, boolean refresh, String keword) {
        // The keyword changes before anything is notified, so rows rebound from here on colour the
        // new keyword; on an append, rows that are already bound keep their old colouring until
        // they are bound again.
        this.keword = keword;
        if (refresh) {
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            this.notifyDataSetChanged();
        } else {
            if (list != null) {
                int start = this.list.size();
                this.list.addAll(list);
                // Only the new range is reported, starting at the old size, e.g. 20 existing plus
                // 10 new inserts positions 20 to 29.
                this.notifyItemRangeInserted(start, list.size());
            }
        }
        // On the last page the footer, now at list.size(), is rebound so its load-more view is
        // hidden; setIsEndPage must be called before this.
        if (isEndPage) {
            this.notifyItemChanged(this.list.size());
        }
    }
}
