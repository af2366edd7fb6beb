/*
 * Drives a RecyclerView of contract summaries followed by one footer row. getItemCount adds one
 * slot past the data, getItemViewType marks that last position as the footer, and
 * onCreateViewHolder and onBindViewHolder build and fill either a contract row or the footer. Each
 * contract row maps rsType to a title, formats its dates as yyyy/MM/dd, and maps its status code
 * to label text, colors and the validity line. Taps go to the listener given to
 * setOnItemClickListener. updateData replaces or appends a page of results, then refreshes the
 * footer once the last page has arrived.
 */
package com.belrario.oa.contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.entity.ContractListEntity;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ContractListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder to
     * pick the footer layout or the item layout.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private List<ContractListEntity> list = new ArrayList<>();
    /**
     * Set by updateData and used only there, to decide whether the footer row is refreshed.
     */
    protected boolean isEndPage = false;


    public ContractListAdapter(Context context, List<ContractListEntity> list) {
        this.context = context;
        // The caller's list is kept by reference, so the clear and addAll calls in updateData also
        // change that list.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (list == null) {
                return;
            }
            // Here position is always below list.size(). The one position past the data is the
            // footer, and it is bound with a FooterViewHolder.
            final ContractListEntity bean = list.get(position);

            if (bean == null) {
                return;
            }

            if (bean.getRsType() != null) {
                // Only rsType values 1, 2 and 3 set a title. Any other value leaves the title view
                // untouched.
                switch (bean.getRsType()) {
                    case 1:
                        ((ViewHolder) holder).mTvTitle.setText("出租委托书");
                        break;
                    case 2:
                        ((ViewHolder) holder).mTvTitle.setText("出售委托书");
                        break;
                    case 3:
                        ((ViewHolder) holder).mTvTitle.setText("出租/出售委托书");
                        break;
                }
            }

            if (bean.getCreateDate() != null) {
                ((ViewHolder) holder).mTvTime.setText(DateUtil.transferLongToDate("yyyy/MM/dd", bean.getCreateDate()));
            }

            if (bean.getWydz() != null) {
                ((ViewHolder) holder).mTvWydz.setText(bean.getWydz());
            }

            if (bean.getStatus() != null) {
                // status: 1未签署  2签署中  3已签署  4作废  5过期
                switch (bean.getStatus()) {
                    // Statuses 1, 2 and 3 share the color_FF8000 text and bg1 background, while 4
                    // and 5 share C5_9B9B9B and bg2. Every status except 3 shows the same
                    // placeholder validity text.
                    case 1:
                        ((ViewHolder) holder).mTvStatus.setText("未签署");
                        ((ViewHolder) holder).mTvStatus.setTextColor(context.getResources().getColor(R.color.color_FF8000));
                        ((ViewHolder) holder).mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg1);
                        ((ViewHolder) holder).mTvWtqx.setText("合同签署后显示");
                        break;
                    case 2:
                        ((ViewHolder) holder).mTvStatus.setText("签署中");
                        ((ViewHolder) holder).mTvStatus.setTextColor(context.getResources().getColor(R.color.color_FF8000));
                        ((ViewHolder) holder).mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg1);
                        ((ViewHolder) holder).mTvWtqx.setText("合同签署后显示");
                        break;
                    case 3:
                        ((ViewHolder) holder).mTvStatus.setText("已签署");
                        ((ViewHolder) holder).mTvStatus.setTextColor(context.getResources().getColor(R.color.color_FF8000));
                        ((ViewHolder) holder).mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg1);
                        // For a signed contract, having both dates gives "begin-end" in
                        // yyyy/MM/dd. Having only an end date gives a fixed prefix followed by the
                        // end date. Any other combination, including a begin date with no end
                        // date, falls back to a fixed sentence.
                        if (bean.getValidDateBegin() != null && bean.getValidDateEnd() != null) {
                            ((ViewHolder) holder).mTvWtqx.setText(DateUtil.transferLongToDate("yyyy/MM/dd", bean.getValidDateBegin()) + "-" + DateUtil.transferLongToDate("yyyy/MM/dd", bean.getValidDateEnd()));
                        } else if (bean.getValidDateBegin() == null && bean.getValidDateEnd() != null) {
                            ((ViewHolder) holder).mTvWtqx.setText("自签字之日起-" + DateUtil.transferLongToDate("yyyy/MM/dd", bean.getValidDateEnd()));
                        } else {
                            ((ViewHolder) holder).mTvWtqx.setText("自签字之日起至物业租/售交易完成止");
                        }
                        break;
                    case 4:
                        ((ViewHolder) holder).mTvStatus.setText("已作废");
                        ((ViewHolder) holder).mTvStatus.setTextColor(context.getResources().getColor(R.color.C5_9B9B9B));
                        ((ViewHolder) holder).mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg2);
                        ((ViewHolder) holder).mTvWtqx.setText("合同签署后显示");
                        break;
                    case 5:
                        ((ViewHolder) holder).mTvStatus.setText("已过期");
                        ((ViewHolder) holder).mTvStatus.setTextColor(context.getResources().getColor(R.color.C5_9B9B9B));
                        ((ViewHolder) holder).mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg2);
                        ((ViewHolder) holder).mTvWtqx.setText("合同签署后显示");
                        break;
                }
            }

            ((ViewHolder) holder).mLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The listener captures the bean from this bind, so a tap reports the item
                    // most recently bound to this holder. Nothing is reported until a listener has
                    // been set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean);
                    }
                }
            });
        }

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            // The footer is always bound with its progress bar hidden and the end-of-data text
            // shown. isEndPage plays no part in this binding.
            footerViewHolder.progressBar.setVisibility(View.GONE);
            footerViewHolder.tvLoadMore.setText("没有更多数据了！");

        }
    }


    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so 3 contracts give a count of 4. A null list gives 0,
        // with no footer.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 contracts, position 3 equals list.size() and is the footer, while positions 0 to
        // 2 are items.
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void updateData(List<ContractListEntity> dataList, boolean isRefresh, boolean isEndPage) {
        this.isEndPage = isEndPage;
        // A refresh replaces everything and redraws the whole list. A null dataList leaves the
        // list empty.
        if (isRefresh) { // 刷新
            list.clear();
            if (dataList != null) {
                list.addAll(dataList);
            }
            notifyDataSetChanged();
        } else { // 加载更多
            if (dataList != null) {
                // The old size is the first inserted position. With 5 existing rows and 3 new
                // ones, the insert is announced at position 5 with count 3, which moves the footer
                // from position 5 to position 8.
                int listSize = list.size();
                list.addAll(dataList);
                notifyItemRangeInserted(listSize, dataList.size());
            }
        }
        //结尾显示footer
        if (isEndPage) {
            // After the update, list.size() is the footer's position, so only the footer row is
            // rebound.
            notifyItemChanged(list.size());
        }
    }

    /**
     * Holds the row's views, looked up once per inflation so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTvStatus;
        TextView mTvTitle;
        TextView mTvTime;
        View mLine;
        TextView mTvWydz;
        TextView mTvWtqx;
        LinearLayout mLayoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = (LinearLayout) itemView.findViewById(R.id.layout_main);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mLine = itemView.findViewById(R.id.line);
            mTvWydz = (TextView) itemView.findViewById(R.id.tv_wydz);
            mTvWtqx = (TextView) itemView.findViewById(R.id.tv_wtqx);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and row taps check it before calling it.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the ContractListEntity bound to the tapped row.
         */
        void onItemClick(ContractListEntity item);
    }

    public void setOnItemClickListener(ContractListAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
