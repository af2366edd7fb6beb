/*
 * Shows a list of EinvoiceProcessEntity rows in a RecyclerView, with each row's time and action
 * text and a marker image. The view holder records the marker's inflated size and margins, and the
 * two text colour lists, once when the row view is created. onBindViewHolder uses that snapshot to
 * restore position 0 after a recycled view was styled as a later row. Every other position gets a
 * 12dp grey marker with a 34dp left margin and grey text. The list is read only at bind time, so
 * new data reaches the screen through setDataRresh and its notifyDataSetChanged call.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.EinvoiceProcessEntity;
import com.belrario.utils.DensityUtil;

import java.util.List;

public class ProcessAdapter extends RecyclerView.Adapter<ProcessAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference as passed in; it may be null, which getItemCount treats as an empty list.
     */
    private List<EinvoiceProcessEntity> mData;

    public ProcessAdapter(Context mContext,List<EinvoiceProcessEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the list on screen,
     * because getItemCount then returns 0.
     */
    public void setDataRresh(List<EinvoiceProcessEntity> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public ProcessAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the root view gets layout params that fit it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_process_layout, parent, false);
        return new ProcessAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProcessAdapter.MyViewHolder holder, int position) {
        // Rows after the first have their size, margin and colours changed. Row 0 is put back to
        // the layout defaults.
        if (position == 0){
            // Views are recycled, so this holder may last have shown a later row with the small
            // grey marker; the values captured in the holder's constructor bring back the original
            // size and margins.
            RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) holder.image_yel.getLayoutParams();
            defaultParams.height = holder.yelHeight;
            defaultParams.width = holder.yelWidth;
            defaultParams.setMargins(holder.yelLeft, holder.yelTop, holder.yelRight, holder.yelBottom);
            holder.image_yel.setLayoutParams(defaultParams);
            holder.image_yel.setImageResource(R.mipmap.ic_oval);
            holder.time.setTextColor(holder.timeColors);
            holder.title.setTextColor(holder.titleColors);
        }else{
            // The same params object is changed in place and then set again, so the next layout
            // pass picks up the new size.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.image_yel.getLayoutParams();
            linearParams.height = DensityUtil.dip2px(12);
            linearParams.width = DensityUtil.dip2px(12);
            // The top, right and bottom margins are forced to 0 here, so any the layout gave the
            // marker are lost for these rows until a bind at position 0 restores them.
            linearParams.setMargins(DensityUtil.dip2px(34),0,0,0);
            holder.image_yel.setLayoutParams(linearParams);
            holder.image_yel.setImageResource(R.mipmap.ic_oval_gray);
            holder.time.setTextColor(Color.parseColor("#9B9B9B"));
            holder.title.setTextColor(Color.parseColor("#9B9B9B"));
        }

        // A null time or action shows as "--"; an empty string is shown as it is.
        holder.time.setText(mData.get(position).getTime() == null ? "--" :mData.get(position).getTime());
        holder.title.setText(mData.get(position).getAction() == null ? "--" :mData.get(position).getAction());


    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows, so the adapter can be built and attached before any list
        // is supplied.
        return mData == null ? 0 :mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView time,title;
        ImageView image_yel,image_gray;
        /**
         * Snapshot of image_yel's inflated width, height and margins, taken before any bind
         * changes them, and used only to restore position 0.
         */
        int yelWidth, yelHeight, yelLeft, yelTop, yelRight, yelBottom;
        /**
         * Whole colour state lists are kept rather than single colours, so restoring them also
         * brings back any state-dependent colours from the layout.
         */
        ColorStateList timeColors, titleColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            image_yel = (ImageView) itemView.findViewById(R.id.image_yel);
            // The cast needs image_yel's params to be RelativeLayout params, which requires a
            // RelativeLayout parent in item_process_layout; any other parent throws
            // ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image_yel.getLayoutParams();
            yelWidth = params.width;
            yelHeight = params.height;
            yelLeft = params.leftMargin;
            yelTop = params.topMargin;
            yelRight = params.rightMargin;
            yelBottom = params.bottomMargin;
            timeColors = time.getTextColors();
            titleColors = title.getTextColors();
        }
    }
}
