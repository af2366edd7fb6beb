/*
 * Displays e-invoice history records in a RecyclerView with one extra footer row at the end that
 * shows the load-more state. getItemCount reports the data size plus one, and getItemViewType
 * marks the position equal to the data size as the footer. onCreateViewHolder and onBindViewHolder
 * then dispatch to the matching item or footer method. The footer's look comes from the shared
 * mLoadStatus field, which callers change with setLoadStatus. Setting it does not notify, so the
 * footer changes at its next rebind, for example after setDataRresh. Row taps go to the listener
 * given to setOnItemClickListener.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketHistoryEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

//我的电子开票历史记录adapter
public class EInvoiceHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and read on every bind and count query, so changes the caller makes to
     * this list appear after the next notify.
     */
    private List<EinvoiceTicketHistoryEntity> mData;
    private Context mContext;
    // 上拉时默认底部上拉刷新处于“点击加载的状态”
    private LoadStatus mLoadStatus = LoadStatus.CLICK_LOAD_MORE;
    /**
     * View type codes returned by getItemViewType: 0 for a record row, 1 for the footer row.
     */
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;

    public EInvoiceHistoryAdapter(Context mContext, List<EinvoiceTicketHistoryEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Swaps the whole list reference and redraws every row, including the footer with the current
     * mLoadStatus.
     */
    public void setDataRresh(List<EinvoiceTicketHistoryEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 根据类型创建列表项或底部加载的ViewHolder
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        // Reached only for a type code other than the two constants, which getItemViewType never
        // returns.
        return null;
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // 返回加载的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_more, parent, false);
        // Wraps the footer layout so its three state views are looked up once.
        return new MyFooterViewHolder(view);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 初始化的视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evinvoice_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 在此关联数据
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
            case TYPE_FOOTER:
                // Passes the field's value at bind time, so the footer shows whatever status was
                // set most recently.
                onBindFooterViewHolder(holder, position,mLoadStatus);
                break;
        }
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position, LoadStatus loadStatus) {
        // 底部的布局的关联数据
        final MyFooterViewHolder viewHolder = (MyFooterViewHolder) holder;
        // Each case sets all three footer views, so exactly one is visible even when a holder is
        // reused after showing another state.
        switch (loadStatus) {
            case CLICK_LOAD_MORE:
                //当此状态则显示点击加载更多
                viewHolder.mLoadingLayout.setVisibility(View.GONE);
                viewHolder.mClickLoad.setVisibility(View.VISIBLE);
                viewHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                //当此状态则显示正在加载更多
                viewHolder.mLoadingLayout.setVisibility(View.VISIBLE);
                viewHolder.mClickLoad.setVisibility(View.GONE);
                viewHolder.click_over_txt.setVisibility(View.GONE);
                break;
            case LOADING_OVER:
                viewHolder.mLoadingLayout.setVisibility(View.GONE);
                viewHolder.mClickLoad.setVisibility(View.GONE);
                viewHolder.click_over_txt.setVisibility(View.VISIBLE);
                // The end-of-list text is set here at bind time rather than in the layout.
                viewHolder.click_over_txt.setText("更多开票记录可在新系统—成交—发票申请管理中查询");
                break;
        }
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder itemholder = (MyViewHolder) holder;
        //通过position取出当前数据，然后放在当前的控件中
        final EinvoiceTicketHistoryEntity einvoiceTicketHistoryEntity = mData.get(position);
        if (einvoiceTicketHistoryEntity != null) {
            // A missing project name is shown as "--".
            itemholder.tv_einvoice_history_address.setText(einvoiceTicketHistoryEntity.getXmmc() == null ? "--" : einvoiceTicketHistoryEntity.getXmmc());
            if (einvoiceTicketHistoryEntity.getSpzt() != null) {
                // The status code is compared as a string by content. Each listed code sets both a
                // label and a colour. For example, "3" uses its own colour, while "8", "9", "11"
                // and "12" all show the same rejection label.
                switch (einvoiceTicketHistoryEntity.getSpzt()) {
                    //spzt审批状态（1待复核，3已开票，4已撤销，6已作废，
                    // 8、9、11、12审批不通过，10待开票，13已红冲）
                    case "1":
                        itemholder.tv_einvoice_history_status.setText("待复核");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                    case "10":
                        itemholder.tv_einvoice_history_status.setText("待开票");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                    case "3":
                        itemholder.tv_einvoice_history_status.setText("已开票");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#FF8A66"));
                        break;
                    case "6":
                        itemholder.tv_einvoice_history_status.setText("已作废");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                    case "4":
                        itemholder.tv_einvoice_history_status.setText("已撤销");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                    case "13":
                        itemholder.tv_einvoice_history_status.setText("已红冲");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                    case "9":
                        itemholder.tv_einvoice_history_status.setText("审批不通过");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                    case "12":
                        itemholder.tv_einvoice_history_status.setText("审批不通过");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                    case "11":
                        itemholder.tv_einvoice_history_status.setText("审批不通过");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                    case "8":
                        itemholder.tv_einvoice_history_status.setText("审批不通过");
                        itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
                        break;
                }
            } else {
                // A null status shows "--" in the same colour most states use.
                itemholder.tv_einvoice_history_status.setText("--");
                itemholder.tv_einvoice_history_status.setTextColor(Color.parseColor("#8F9CBC"));
            }
            // Time and invoice title follow the same null-to-"--" rule as the project name.
            itemholder.tv_einvoice_history_time.setText(einvoiceTicketHistoryEntity.getTime() == null ? "--" : einvoiceTicketHistoryEntity.getTime());
            itemholder.tv_einvoice_history_headname.setText(einvoiceTicketHistoryEntity.getFptt() == null ? "--" : einvoiceTicketHistoryEntity.getFptt());
            /**fplx发票类型（1增值税专用发票，3电子发票）**/
            if (einvoiceTicketHistoryEntity.getFplx() != null) {
                // Only codes "1" and "3" have labels; "--" is shown only when the type is null.
                switch (einvoiceTicketHistoryEntity.getFplx()) {
                    case "1":
                        itemholder.tv_einvoice_history_ticket.setText("增值税专用发票");
                        break;
                    case "3":
                        itemholder.tv_einvoice_history_ticket.setText("电子发票");
                        break;
                }
            } else {
                itemholder.tv_einvoice_history_ticket.setText("--");
            }
            // The amount gets a unit suffix. For example, "100" shows as "100元", and a null amount
            // shows as "--元".
            itemholder.tv_einvoice_history_money.setText(einvoiceTicketHistoryEntity.getKpje() == null ? "--元" : einvoiceTicketHistoryEntity.getKpje() + "元");
            // A new listener is set on every bind and replaces the one from the view's earlier
            // use. It captures the position as it was at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Reports the row view and the bound position to the listener stored by
                    // setOnItemClickListener.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position == mData.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer. An empty list shows only the footer, and a null list shows
        // no rows at all.
        return mData == null ? 0 : mData.size() + 1;
    }

    public void setLoadStatus(LoadStatus loadStatus) {
        // Only stores the state; the footer redraws when it is next bound.
        mLoadStatus = loadStatus;
    }

    /**
     * The three footer states, mapped one-to-one to the visible view in onBindFooterViewHolder.
     */
    public enum LoadStatus {
        CLICK_LOAD_MORE,  //点击加载更多
        LOADING_MORE,      //加载更多
        LOADING_OVER      //显示加载结束提示
    }

    //电子开票历史记录holder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_einvoice_history_address;
        TextView tv_einvoice_history_status;
        TextView tv_einvoice_history_time;
        TextView tv_einvoice_history_headname;
        TextView tv_einvoice_history_ticket;
        TextView tv_einvoice_history_money;

        /**
         * Looks up the six text views once per holder so binding does not search the view tree
         * each time.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            //其实就是findviewbyid
            tv_einvoice_history_address = (TextView) itemView.findViewById(R.id.tv_einvoice_history_address);
            tv_einvoice_history_status = (TextView) itemView.findViewById(R.id.tv_einvoice_history_status);
            tv_einvoice_history_time = (TextView) itemView.findViewById(R.id.tv_einvoice_history_time);
            tv_einvoice_history_headname = (TextView) itemView.findViewById(R.id.tv_einvoice_history_headname);
            tv_einvoice_history_ticket = (TextView) itemView.findViewById(R.id.tv_einvoice_history_ticket);
            tv_einvoice_history_money = (TextView) itemView.findViewById(R.id.tv_einvoice_history_money);
        }
    }

    //底部加载更多的holder
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLoadingLayout;
        public TextView mClickLoad;
        public TextView click_over_txt;
        /**
         * Caches the loading layout and the two texts that onBindFooterViewHolder toggles.
         */
        public MyFooterViewHolder(View view) {
            super(view);
            mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading);
            mClickLoad = (TextView) view.findViewById(R.id.click_load_txt);
            click_over_txt = (TextView) view.findViewById(R.id.click_over_txt);
        }
    }


    /**
     * Stays null until setOnItemClickListener is called; each row click calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    //这是个监听接口，用来设置点击listener
    public interface OnItemClickListener {
        /**
         * Receives the tapped row view and the position it was bound at.
         */
        void onItemClick(View view, int position);
    }

    //设置item点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
