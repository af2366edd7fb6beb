/*
 * Lists signers as selectable name chips. The chip at selectPosition gets the highlighted
 * background, red text and bold; the others get the default style. A badge shows each signer's
 * added-sign count and is visible only when that count is above zero. Clicks are reported through
 * OnItemClick with the current adapter position. The selection itself changes only when setSelect
 * is called, which rebinds all rows.
 */
package com.belrario.finance.signpdf;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class PdfImgSignerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ImportHtSingerEntity> list;
    /**
     * Starts at 0, so the first signer is highlighted until setSelect is called.
     */
    int selectPosition = 0;

    public PdfImgSignerAdapter(Context context, List<ImportHtSingerEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.finance_pdf_signer_item_main, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ImportHtSingerEntity entity = list.get(position);
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.tvName.setText(entity.getName());
        // The badge text is always set. INVISIBLE, unlike GONE, keeps the badge's space, so rows
        // do not shift when a count drops to zero.
        holder.numberTip.showTextBadge(entity.getAddSignCount()+"");
        if(entity.getAddSignCount()>0){
            holder.numberTip.setVisibility(View.VISIBLE);
        }else {
            holder.numberTip.setVisibility(View.INVISIBLE);
        }
        // Both branches set background, colour and weight, so a recycled row never keeps its
        // previous style.
        if (selectPosition == position) {
            holder.tvName.setBackgroundResource(R.drawable.finance_pdf_signer_selected);
            holder.tvName.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(holder.tvName,true);
        } else {
            holder.tvName.setBackgroundResource(R.drawable.basic_bg_99_2radius);
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            TextViewUtils.setBoldText(holder.tvName,false);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private BGABadgeTextView numberTip;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            numberTip=itemView.findViewById(R.id.number_tip);
            numberTip.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#E03236"));
            numberTip.getBadgeViewHelper().setBadgeTextColorInt(Color.parseColor("#FFFFFF"));
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The position is read at click time rather than captured at bind time.
                    // NO_POSITION, for a row that is removed or awaiting layout, is ignored.
                    int pos = getAdapterPosition();
                    if (onItemClick != null && pos != RecyclerView.NO_POSITION) {
                        onItemClick.onItemClick(pos, list.get(pos));
                    }
                }
            });
        }
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position, ImportHtSingerEntity entity);
    }

    /**
     * Rebinds every row so the old and new selected chips both restyle.
     */
    public void setSelect(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
    public int getSelect(){
        return selectPosition;
    }
}
