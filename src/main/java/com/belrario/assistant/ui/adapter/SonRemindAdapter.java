/*
 * Binds trip entries to a plain list view and shows at most three until the show-all flag is set.
 * getView reuses row views through a NoCalendarTripViewHolder kept as the view's tag, and puts
 * each entry on its finish and not-finish icons so the shared click listener from the constructor
 * can tell which trip was tapped. Status-2 trips are struck through and greyed; the rest take
 * their colours from isBegin.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.adapter.BaseAdapter;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.TripEntity;
import com.belrario.assistant.ui.viewholder.NoCalendarTripViewHolder;

public class SonRemindAdapter extends BaseAdapter<TripEntity> {
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private boolean isShowAll = false;
    public SonRemindAdapter(Context mContext,View.OnClickListener mOnClickListener) {
        this.mContext = mContext;
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getCount() {
        // Five entries give 3 while collapsed and 5 after setIsShowAll(true); a null list gives 0,
        // and three or fewer entries are shown in full either way.
        return mList != null && mList.size() > 3 && !isShowAll ? 3 : mList == null ? 0 : mList.size();
    }

    /**
     * Rebinds at once, so the row count changes immediately.
     */
    public void setIsShowAll(boolean isShowAll){
        this.isShowAll = isShowAll;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position is below getCount, so while collapsed it never goes past the third entry.
        final TripEntity entity = mList.get(position);
        NoCalendarTripViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trip_remind, null);
            viewHolder = new NoCalendarTripViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (NoCalendarTripViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(entity.getTitle());
        viewHolder.tvTime.setText(entity.getShowTime());
        // The tags are how the shared click listener learns the entity, since the same listener
        // object is set on every row.
        viewHolder.ivFinish.setTag(entity);
        viewHolder.ivNotFinish.setTag(entity);
        if (entity.getStatus() == 2) {
            viewHolder.ivFinish.setVisibility(View.VISIBLE);
            viewHolder.ivNotFinish.setVisibility(View.GONE);
            // The strike flag is set or cleared on every bind because a recycled row keeps the
            // paint flags of the trip it showed before.
            viewHolder.tvName.setPaintFlags(viewHolder.tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvName.setTextColor(Color.parseColor("#A4ACB6"));
            viewHolder.tvTime.setTextColor(Color.parseColor("#D2D5DA"));
        }else{
            viewHolder.ivFinish.setVisibility(View.GONE);
            viewHolder.ivNotFinish.setVisibility(View.VISIBLE);
            viewHolder.tvName.setPaintFlags(viewHolder.tvName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            if(entity.isBegin()){
                viewHolder.tvName.setTextColor(Color.parseColor("#E03236"));
                viewHolder.tvTime.setTextColor(Color.parseColor("#E03236"));
            }else{
                viewHolder.tvName.setTextColor(Color.parseColor("#252525"));
                viewHolder.tvTime.setTextColor(Color.parseColor("#000000"));
            }
        }
        viewHolder.ivFinish.setOnClickListener(mOnClickListener);
        viewHolder.ivNotFinish.setOnClickListener(mOnClickListener);

        // Hint types 0 and 1 hide the reminder icon; any other value shows it.
        if (entity.getHintType() == 0 || entity.getHintType() == 1) {
            viewHolder.mImgRemind.setVisibility(View.GONE);
        }else{
            viewHolder.mImgRemind.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
