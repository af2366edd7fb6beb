/*
 * Shows follow-up records, each with a task name, title and creation time, followed by one fixed
 * footer row. getItemCount reserves one extra position after the data, and getItemViewType marks
 * that position as the footer. onCreateViewHolder inflates the load-more layout there, and
 * onBindViewHolder turns it into a static no-more-data message with the progress bar hidden.
 * Tapping a record row's main layout reports the view to DSAgent and then hands the record to the
 * registered listener. updateData replaces all records and refreshes the footer position.
 */
package com.belrario.oa.deal.deal.adapter;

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
import com.belrario.oa.deal.deal.entity.GenDanEntity;

import java.util.ArrayList;
import java.util.List;

public class GendanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GenDanEntity> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * View type constants: getItemViewType returns TYPE_FOOTER for the position just after the
     * last record and TYPE_ITEM for every other position.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    public GendanListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gendan_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (list != null) {
                final GenDanEntity bean = list.get(position);
                if (bean != null) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    // A null task name or title is shown as empty text, while the creation time is
                    // passed through as is.
                    viewHolder.taskName.setText(bean.getTaskName() == null ? "" : bean.getTaskName());
                    viewHolder.title.setText(bean.getTitle() == null ? "" : bean.getTitle());
                    viewHolder.time.setText(bean.getCreateTime());
                    viewHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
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
        } else if (holder instanceof FooterViewHolder) {
            // The footer is set to the no-more-data text with no spinner whatever the list length,
            // so this list never shows a loading state.
            FooterViewHolder headerViewHolder = (FooterViewHolder) holder;
            headerViewHolder.progressBar.setVisibility(View.GONE);
            headerViewHolder.tvLoadMore.setText("没有更多数据了！");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView taskName, title, time;
        LinearLayout layoutMain;

        public ViewHolder(View view) {
            super(view);
            taskName = (TextView) view.findViewById(R.id.id_content);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the records, for the footer. For example, 3 records give a count of 4, and
        // an empty list still gives 1, the footer alone.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records, positions 0 to 2 are items and position 3, equal to list.size(), is the
        // footer.
        if (position == (list.size())) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * A null argument leaves only the footer. The footer sits at list.size(), so its position is
     * read after the refill.
     */
    public void updateData(List<GenDanEntity> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
        notifyItemChanged(list.size());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(GenDanEntity bean);
    }
}
