/*
 * Shows a list of strings as tappable tag chips, highlighting the positions held in a selection
 * list and showing a count badge on the second chip. Taps are passed to an OnItemClick callback
 * with the position and its text. The adapter never changes the selection itself, so the caller
 * updates it through getSelect or setSelect. Each setter refreshes the whole list.
 */
package com.belrario.oa.searchUserOrShop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTagsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    List<String> list;

    /**
     * Positions of the selected chips, empty at first. contains() in onBindViewHolder boxes the
     * int position, so entries must be positions rather than tag texts.
     */
    List<Integer> selectPosition = new ArrayList<>();
    OnItemClick onItemClick;
    /**
     * Badge count for the second chip. A value of 0 or less hides the badge.
     */
    int selectBranchReferCount;

    public UserTagsRvAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_user_tags_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String browseEnity = list.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvTag.setText(browseEnity);
        // Both branches set background, text color and boldness so that a recycled holder never
        // keeps the previous chip's style.
        if (selectPosition.contains(position)) {
            myViewHolder.tvTag.setBackgroundResource(R.drawable.basic_bg_ffebe9_2radius);
            myViewHolder.tvTag.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(myViewHolder.tvTag,true);
        } else {
            myViewHolder.tvTag.setBackgroundResource(R.drawable.basic_bg_f5_2radius);
            myViewHolder.tvTag.setTextColor(Color.parseColor("#000000"));
            TextViewUtils.setBoldText(myViewHolder.tvTag,false);
        }
        // The badge appears only at position 1. For example, a count of 3 shows 3 on the second
        // chip and nothing on any other chip.
        if (selectBranchReferCount > 0 && position == 1) {
            myViewHolder.tv_red_spot.setVisibility(View.VISIBLE);
            myViewHolder.tv_red_spot.setText(String.valueOf(selectBranchReferCount));
        } else {
            myViewHolder.tv_red_spot.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag,tv_red_spot;

        public MyViewHolder(View view) {
            super(view);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tv_red_spot = (TextView) view.findViewById(R.id.tv_red_spot);
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // getAdapterPosition() is NO_POSITION while the holder is detached or its
                    // position is pending an update. Such taps are dropped rather than indexing
                    // the list with -1.
                    if (onItemClick != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClick.onItemClick(getAdapterPosition(), list.get(getAdapterPosition()));
                    }

                }
            });
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public interface OnItemClick {
        void onItemClick(int position, String text);

    }

    /**
     * Returns the adapter's own list, so edits the caller makes to it show only once rows are
     * rebound, for example after a notify call.
     */
    public List<Integer> getSelect() {
        return selectPosition;
    }

    /**
     * Replaces the selection list by reference and redraws every row.
     */
    public void setSelect(List<Integer> list) {
        this.selectPosition = list;
        notifyDataSetChanged();
    }

    public void setSelectBranchReferCount(int selectBranchReferCount) {
        this.selectBranchReferCount = selectBranchReferCount;
        notifyDataSetChanged();
    }
}
