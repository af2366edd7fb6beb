/*
 * Lists a house's price-adjustment records, each with a date, the price and the change, marked
 * with an up or down arrow. rsType picks the unit: 2 selects 万 with formatInfo mode 1, and any
 * other value, including the default 0, selects 元 with mode 2. setRsType does not refresh the
 * list, so it should be set before rows are bound. Only the first row shows the header layout.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.ralravik.basicentity.esfEntity.AdjustPrice;

import java.util.List;

/**
 * Describe：二手房调价记录Adapter
 */

public class TiaoJiaAdapter extends BaseRecycleViewAdapter<AdjustPrice> {


    /**
     * Both arrow drawables are loaded once in the constructor and shared by every row.
     */
    Drawable riseDrawable;//上涨图标
    Drawable fallDrawable;//下跌图标
    private int rsType;
    public TiaoJiaAdapter(Context context, List<AdjustPrice> list) {
        super(context, list);
        riseDrawable = context.getResources().getDrawable(R.mipmap.up_arrow_red);
        fallDrawable = context.getResources().getDrawable(R.mipmap.up_arrow_green);
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tiaojia, viewGroup, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AdjustPrice bean = mList.get(i);
        // The else branch hides the header again on recycled holders that were first bound at
        // position 0.
        if (i == 0) {
            ((HouseViewHolder) viewHolder).layout.setVisibility(View.VISIBLE);
        } else {
            ((HouseViewHolder) viewHolder).layout.setVisibility(View.GONE);
        }
        ((HouseViewHolder) viewHolder).time.setText(DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(bean.getCreateDate())));
        StringBuilder stringBuilder = new StringBuilder();
        // The same rsType check drives the price here and the change text and unit label below, so
        // all three always use one unit.
        if (rsType == 2) {
            stringBuilder.append(HouseUtils.formatInfo(bean.getPrice(), 1)).append("万");
        } else {
            stringBuilder.append(HouseUtils.formatInfo(bean.getPrice(), 2)).append("元");
        }

        ((HouseViewHolder) viewHolder).jiage.setText(stringBuilder.toString());
        StringBuilder builder = new StringBuilder();
        if (rsType == 2) {
            ((HouseViewHolder) viewHolder).unitlable.setText("议价为(万元)");
            builder.append(HouseUtils.formatInfo(bean.getPriceTrend(), 1)).append("万");
        } else {
            ((HouseViewHolder) viewHolder).unitlable.setText("议价为(元)");
            builder.append(HouseUtils.formatInfo(bean.getPriceTrend(), 2)).append("元");
        }
        // Only positive changes get an explicit "+" prefix; negative values are shown as
        // formatInfo returns them. Zero clears both the icon and the text so a recycled row shows
        // neither.
        if (bean.getPriceTrend() > 0) {
            ((HouseViewHolder) viewHolder).shengjiang.setCompoundDrawablesWithIntrinsicBounds(null, null, riseDrawable, null);
            ((HouseViewHolder) viewHolder).shengjiang.setText("+" + builder.toString());
            ((HouseViewHolder) viewHolder).shengjiang.setCompoundDrawablePadding(2);
        } else if (bean.getPriceTrend() < 0) {
            ((HouseViewHolder) viewHolder).shengjiang.setCompoundDrawablesWithIntrinsicBounds(null, null, fallDrawable, null);
            ((HouseViewHolder) viewHolder).shengjiang.setText(builder.toString());
            ((HouseViewHolder) viewHolder).shengjiang.setCompoundDrawablePadding(2);
        } else {
            ((HouseViewHolder) viewHolder).shengjiang.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((HouseViewHolder) viewHolder).shengjiang.setText("");
        }
    }


    /**
     * Row taps are reported to DSAgent and go no further. onLongClick returns false and is not
     * registered on the view here.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView jiage;
        private TextView shengjiang;
        private TextView time;
        private LinearLayout layout;
        private TextView unitlable;

        public HouseViewHolder(View itemView) {
            super(itemView);
            jiage = itemView.findViewById(R.id.jiage);
            shengjiang = itemView.findViewById(R.id.shengjiang);
            time = itemView.findViewById(R.id.time);
            layout = itemView.findViewById(R.id.layout);
            unitlable = itemView.findViewById(R.id.unitlable);
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
        }
    }
}
