/*
 * Shows a paged list of receipt records followed by one extra footer row that holds a load-more
 * indicator. Callers push each page in through addItems, which either replaces the list on refresh
 * or appends to it, and they mark the last page with setIsEndPage, which hides the footer. Binding
 * fills each record row from its ReceiptInfo and shows or hides optional sections based on the
 * fields that are present. Pressing a row's replication button starts ReplicationActivity and
 * passes it that row's record.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.ReplicationActivity;
import com.belrario.finance.receipt.entity.ReceiptInfo;
import com.belrario.finance.receipt.widget.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Belongs to the adapter and changes only through addItems; the footer always sits at index
     * list.size(), one past the last record.
     */
    private List<ReceiptInfo> list = new ArrayList<>();

    private Context context;

    /**
     * When true, the footer's load-more view is hidden; setIsEndPage changes it and addItems
     * rebinds the footer.
     */
    protected boolean isEndPage = false; //是否显示底部提示

    protected static final int TYPE_ITEM = 1; //非底部项（正常条目）
    protected static final int TYPE_FOOTER = 2; //底部footer类型

    public RecordedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type comes from getItemViewType, so only the position equal to list.size() gets
        // the load-more layout.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_receipt_record, parent, false);
            holder = new HouseViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseViewHolder) {
            ReceiptInfo record = list.get(position);
            // The access-number and amount rows appear only when the record has DQ data with a
            // non-empty access number, and bgView is shown in their place otherwise; every branch
            // sets visibility explicitly because recycled holders keep the last row's state.
            if (record.getDqJson() != null && !TextUtils.isEmpty(record.getDqJson().getAccessNumbers())) {
                ((HouseViewHolder) holder).hkyLayout.setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).tqjeLayout.setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).bgView.setVisibility(View.GONE);
                ((HouseViewHolder) holder).hkNoView.setText(record.getDqJson().getAccessNumbers());
                ((HouseViewHolder) holder).dqPriceView.setText(record.getDqJson().getAccessMoney());
            } else {
                ((HouseViewHolder) holder).hkyLayout.setVisibility(View.GONE);
                ((HouseViewHolder) holder).tqjeLayout.setVisibility(View.GONE);
                ((HouseViewHolder) holder).bgView.setVisibility(View.VISIBLE);
            }
            // Project types below 3 get the project-name label and all others the property-name
            // label, e.g. type 2 shows "项目名称：" and type 3 shows "物业名称：".
            if (record.getProjectType() < 3) {
                ((HouseViewHolder) holder).lable3.setText("项目名称：");
            } else {
                ((HouseViewHolder) holder).lable3.setText("物业名称：");
            }
            // The time row is hidden when the insert date is null or empty, but the text is still
            // set below so a recycled view never shows an old date.
            if (TextUtils.isEmpty(record.getInsertDate())) {
                ((HouseViewHolder) holder).timeLayout.setVisibility(View.GONE);
            } else {
                ((HouseViewHolder) holder).timeLayout.setVisibility(View.VISIBLE);
            }
            ((HouseViewHolder) holder).time.setText(record.getInsertDate());
            ((HouseViewHolder) holder).clientView.setText(record.getCusName());
            ((HouseViewHolder) holder).funNameView.setText(record.getFundsName());
            ((HouseViewHolder) holder).wyNameView.setText(record.getPropertyAddress());
            ((HouseViewHolder) holder).priceView.setText(record.getAmount() + "");
            ((HouseViewHolder) holder).recNoView.setText(record.getReceiptNo());
            ((HouseViewHolder) holder).gzdhView.setText(record.getTradeNumber());
        }
        if (holder instanceof FooterViewHolder) {//判断是否显示底部提示语
            // The indicator shows only while there is at least one record and more pages may
            // follow; an empty list hides it, so a blank screen never shows a spinner.
            if (list.size() > 0 && !isEndPage) {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the record count, e.g. 3 records give 4 rows with the footer at
        // position 3.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView funNameView;
        TextView clientView;
        TextView wyNameView;
        TextView priceView;
        TextView recNoView;
        TextView gzdhView;
        Button replicationBtn;
        TextView replicationTv;
        TextView hkNoView;
        TextView dqPriceView;
        TextView time;
        TextView tvSknameHint;
        TextView tvSkname;

        TextView lable3;
        RelativeLayout hkyLayout, tqjeLayout, timeLayout;
        View bgView;

        public HouseViewHolder(View view) {
            super(view);
            tvSknameHint = (TextView) view.findViewById(R.id.tv_skname_hint);
            tvSkname = (TextView) view.findViewById(R.id.tv_skname);
            funNameView = (TextView) view.findViewById(R.id.funNameView);
            clientView = (TextView) view.findViewById(R.id.clientView);
            wyNameView = (TextView) view.findViewById(R.id.wyNameView);
            priceView = (TextView) view.findViewById(R.id.priceView);
            recNoView = (TextView) view.findViewById(R.id.recNoView);
            gzdhView = (TextView) view.findViewById(R.id.gzdhView);
            hkNoView = (TextView) view.findViewById(R.id.hkNoView);
            dqPriceView = (TextView) view.findViewById(R.id.dqPriceView);
            lable3 = (TextView) view.findViewById(R.id.lable3);

            hkyLayout = (RelativeLayout) view.findViewById(R.id.hkyLayout);
            tqjeLayout = (RelativeLayout) view.findViewById(R.id.tqjeLayout);
            time = (TextView) view.findViewById(R.id.time);
            timeLayout = (RelativeLayout) view.findViewById(R.id.timeLayout);
            bgView = view.findViewById(R.id.bgView);

            replicationBtn = (Button) view.findViewById(R.id.replicationBtn);
            replicationBtn.setOnClickListener(this);
            replicationTv = (TextView) view.findViewById(R.id.replicationTv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // The whole row and the button share this listener, and every click is reported to
            // DSAgent, but only the button opens the replication screen; the NO_POSITION check
            // skips clicks that arrive while the row is being removed or laid out again.
            if (view.getId() == R.id.replicationBtn && getAdapterPosition() != RecyclerView.NO_POSITION) {
                Intent intent = new Intent(context, ReplicationActivity.class);
                // The cast means ReceiptInfo must implement Serializable, or this click fails at
                // runtime.
                intent.putExtra("receiptInfoBean", (Serializable) list.get(getAdapterPosition()));
                context.startActivity(intent);
            }
        }
    }

    /**
     * 设置底部显示
     *
     * @param isEndPage
     */
    public void setIsEndPage(boolean isEndPage) {
        // Set this before the matching addItems call, because addItems only rebinds the footer
        // when the flag is already true.
        this.isEndPage = isEndPage;
    }

    OnItemClickListener itemOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    //增加新数据 refresh是否刷新(上下啦等)
    public void addItems(List<ReceiptInfo> list, boolean refresh) {
        // Refresh clears the old records even when the new list is null, so a null refresh leaves
        // an empty list that shows only the footer.
        if (refresh) {
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            this.notifyDataSetChanged();
        } else {
            if (list != null) {
                // Appending reports just the new range, e.g. 10 existing plus 5 new inserts
                // positions 10 to 14, and a null page changes nothing.
                int start = this.list.size();
                this.list.addAll(list);
                this.notifyItemRangeInserted(start, list.size());
            }
        }
        // The footer has moved to the new list.size(), and rebinding it there hides the load-more
        // view on the final page.
        if (isEndPage) {
            this.notifyItemChanged(this.list.size());
        }
    }
}
