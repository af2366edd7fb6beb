/*
 * Shows WorkerInfo search results in a RecyclerView, one row per worker with name and department.
 * The rows are followed by a single footer row that always displays the no-more-data state. The
 * list passed to the constructor is stored, and updateData later clears and refills it in place,
 * then refreshes the whole list and the footer slot. A tap on a row is reported to DSAgent and
 * then passed, with its WorkerInfo, to the listener set by setOnItemClickListener.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.deal.library.transactionReport.entity.WorkerInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释：查员工列表适配器
 */

public class WorkerSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Row data. The constructor's argument is stored by reference, and updateData refills this
     * same instance.
     */
    private List<WorkerInfo> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * View types returned by getItemViewType: worker rows and the single trailing footer.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;


    public WorkerSearchAdapter(Context context, List<WorkerInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The footer type gets the load-more layout in a FooterViewHolder; every other type gets the
     * worker row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more_deallib, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worker_list_deallib, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (list != null) {
                final WorkerInfo bean = list.get(position);
                // Null entries get neither text nor a click handler.
                if (bean != null) {
                    ((ViewHolder) holder).mTvWorkerName.setText(bean.getWorkerName());
                    // An empty department name clears the department view's text.
                    if(!TextUtils.isEmpty(bean.getDeptName())){
                        ((ViewHolder) holder).mTvWorkerDeptName.setText(bean.getDeptName());
                    } else {
                        ((ViewHolder) holder).mTvWorkerDeptName.setText("");
                    }
                    ((ViewHolder) holder).mLayoutMain.setOnClickListener(new View.OnClickListener() {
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
        // The footer always hides its progress bar and shows the fixed "no more data" text.
        if(holder instanceof FooterViewHolder){
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.tvLoadMore.setText("没有更多数据了！");
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer: 4 workers give 5 items, with the footer at position 4. A
        // null list gives 0.
        return list == null ? 0 :list.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the last worker, matching the +1 in getItemCount.
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void updateData(List<WorkerInfo> list) {
        // Copying before clear() keeps the data when the caller passes the adapter's own list,
        // which clearing would otherwise empty. A null argument leaves no rows.
        List<WorkerInfo> data = list == null ? null : new ArrayList<>(list);
        this.list.clear();
        if(data !=null) {
            this.list.addAll(data);
        }
        // After rebinding everything, the footer at position list.size() is also refreshed.
        notifyDataSetChanged();
        notifyItemChanged(this.list.size());
    }



    /**
     * Receives the WorkerInfo bound to the tapped row.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(WorkerInfo item);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener extra) {
        mOnItemClickListener = extra;
    }

    /**
     * Holder for the worker row. Row taps go through the listener that onBindViewHolder sets on
     * mLayoutMain.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTvWorkerName,mTvWorkerDeptName;
        LinearLayout mLayoutMain;

        public ViewHolder(View view) {
            super(view);
            mLayoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
            mTvWorkerName = (TextView) view.findViewById(R.id.tv_worker_name);
            mTvWorkerDeptName = (TextView) view.findViewById(R.id.tv_worker_deptName);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
        }
    }
}
