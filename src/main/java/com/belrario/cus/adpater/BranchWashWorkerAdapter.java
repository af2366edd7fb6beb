/*
 * Shows a list of strings as selectable chips: the row at selectPosition gets a tinted background
 * and red bold text, and every other row gets a grey background with black regular text. Tapping a
 * chip does not change the selection. The tap is reported through OnItemClick with the position
 * and string, and the caller then decides whether to call setSelect, which redraws all rows.
 * setList swaps the backing list by reference and redraws.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class BranchWashWorkerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<String> list;
    OnItemClick onItemClick;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BranchWashWorkerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * -1 means nothing is selected, because no bound position ever equals it.
     */
    int selectPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cus_item_branch_wash_worker, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String str = list.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvName.setText(str);
        // Both branches set background, colour and weight, so a recycled chip cannot keep a
        // previous highlight.
        if (selectPosition == position) {
            myViewHolder.tvName.setBackgroundResource(R.drawable.basic_bg_ffebe9_2radius);
            myViewHolder.tvName.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(myViewHolder.tvName, true);
        }else{
            myViewHolder.tvName.setBackgroundResource(R.drawable.basic_bg_f5_2radius);
            myViewHolder.tvName.setTextColor(Color.parseColor("#000000"));
            TextViewUtils.setBoldText(myViewHolder.tvName, false);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);

                    int pos = getAdapterPosition();
                    // The click is dropped when no listener is set or when the holder has no
                    // adapter position, which avoids list.get(-1).
                    if (onItemClick != null && pos != RecyclerView.NO_POSITION) {
                        onItemClick.onItemClick(pos, list.get(pos));
                    }
                }
            });
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public interface OnItemClick {
        void onItemClick(int pos, String bean);
    }

    public int getSelect() {
        return selectPosition;
    }

    /**
     * A full-list notify is used so the old selected row loses its highlight as the new one gains
     * it; for example, going from 0 to 2 rebinds both rows.
     */
    public void setSelect(int position){
        selectPosition = position;
        notifyDataSetChanged();
    }
}
