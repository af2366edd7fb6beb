/*
 * Shows a list of dictionary entries as titles in a RecyclerView and highlights at most one
 * position, the one held in select. select starts at 0 and is changed either by setSelect from
 * outside or by a tap on a row. Both paths redraw every row so the old highlight is cleared. A tap
 * also hands the tapped entry to the registered listener, while setSelect does not. updateData
 * replaces the entries inside the same list object the adapter was built with.
 */
package com.belrario.oa.deal.deal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.deal.entity.BaseDictEntity;

import java.util.ArrayList;
import java.util.List;

public class GenDanTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BaseDictEntity> list = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Position drawn as selected; 0 means the first row is highlighted before any tap.
     */
    private int select = 0;

    public GenDanTaskAdapter(Context context, List<BaseDictEntity> list) {
        this.context = context;
        // The caller's list object is stored, not copied, so updateData later clears and refills
        // that same object.
        this.list = list;
    }

    /**
     * Moves the highlight without notifying the click listener; the full redraw removes the old
     * row's selected style.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gendan_task_title, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            if (list != null) {
                final BaseDictEntity bean = list.get(position);
                if (bean != null) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    viewHolder.title.setText(bean.getName());
                    viewHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // The position was captured when this row was bound. select is set
                            // before the listener runs, so getSelect already returns the new
                            // position inside onItemClick.
                            select = position;
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(bean);
                            }
                            // Rebinds every row so the previously selected one loses its blue
                            // title, white background and visible line.
                            notifyDataSetChanged();
                        }
                    });
                    // Colour, background and line visibility are set in both branches because a
                    // recycled holder keeps whatever its previous binding left.
                    if (position == select) {
                        viewHolder.title.setTextColor(context.getResources().getColor(R.color.blue));
                        viewHolder.layoutTop.setBackgroundColor(context.getResources().getColor(R.color.white));
                        viewHolder.line.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.title.setTextColor(context.getResources().getColor(R.color.black2));
                        viewHolder.layoutTop.setBackgroundColor(context.getResources().getColor(R.color.color_FFF8F8F8));
                        viewHolder.line.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout layoutMain, layoutTop;
        ImageView line;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvContent);
            layoutMain= (LinearLayout) itemView.findViewById(R.id.layout_main);
            layoutTop= (LinearLayout) itemView.findViewById(R.id.layout_top);
            line= (ImageView) itemView.findViewById(R.id.line_img);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A null argument leaves the list empty and getItemCount returns 0. select is not reset, so if
     * it now points past the end, no row is drawn as selected.
     */
    public void updateData(List<BaseDictEntity> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(BaseDictEntity bean);
    }
}
