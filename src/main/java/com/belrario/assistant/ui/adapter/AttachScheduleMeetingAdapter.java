/*
 * Shows meeting rooms as rows with a name, an icon and a busy or add label, and reports taps on
 * free rooms to an optional listener. Each row falls into one of three cases, checked in this
 * order: an add entry (isAdd), a free room (no reservations) and a busy room. The click check
 * repeats the same conditions, so only free rooms that are not add entries are passed on.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleMeetingEntity;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class AttachScheduleMeetingAdapter extends BaseRecycleViewAdapter<ScheduleMeetingEntity> {


    public AttachScheduleMeetingAdapter(Context context, List<ScheduleMeetingEntity> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_attach_schedule_meeting, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ScheduleMeetingEntity entity = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(entity.getSiteName());
        // Add entries always look like free rooms and show the add label, whatever their
        // reservation list holds.
        if(entity.isAdd()){
            viewHolder.tvAdd.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(R.mipmap.icon_schedule_meeting);
            viewHolder.textView.setTextColor(Color.parseColor("#000000"));
            viewHolder.tvBusy.setVisibility(View.GONE);
        }else{
            viewHolder.tvAdd.setVisibility(View.GONE);
            // A null or empty reservation list means free: normal icon and black text; any
            // reservation turns the icon to the busy one, the text grey and the busy label
            // visible.
            if (entity.getReserveInfoModelList() == null || entity.getReserveInfoModelList().size() == 0) {
                viewHolder.icon.setImageResource(R.mipmap.icon_schedule_meeting);
                viewHolder.textView.setTextColor(Color.parseColor("#000000"));
                viewHolder.tvBusy.setVisibility(View.GONE);
            }else{
                viewHolder.icon.setImageResource(R.mipmap.icon_schedule_meeting_busy);
                viewHolder.textView.setTextColor(Color.parseColor("#BFBFBF"));
                viewHolder.tvBusy.setVisibility(View.VISIBLE);
            }
        }

        // Rebound on every bind because holders are recycled; each new listener captures the
        // entity currently at this position.
        viewHolder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Busy rows and add rows ignore taps apart from the DSAgent record; a free non-add
                // row reaches the listener only when one is set.
                if (entity.getReserveInfoModelList() == null || entity.getReserveInfoModelList().size() == 0) {
                    if(!entity.isAdd() && onAttachScheduleMeetingListener != null){
                        onAttachScheduleMeetingListener.onClick(entity);
                    }
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, tvBusy, tvAdd;
        ConstraintLayout clRoot;
        ImageView icon;
        public ViewHolder(View view) {
            super(view);
            clRoot = view.findViewById(R.id.root);
            icon = view.findViewById(R.id.iv_icon);
            textView = view.findViewById(R.id.tv_name);
            tvBusy = view.findViewById(R.id.tv_busy);
            tvAdd = view.findViewById(R.id.tv_add);
        }
    }

    /**
     * Optional; while null, taps on free rooms are only recorded by DSAgent.
     */
    private OnAttachScheduleMeetingListener onAttachScheduleMeetingListener;

    public void setOnAttachScheduleMeetingListener(OnAttachScheduleMeetingListener onAttachScheduleMeetingListener) {
        this.onAttachScheduleMeetingListener = onAttachScheduleMeetingListener;
    }

    public interface OnAttachScheduleMeetingListener {
        void onClick(ScheduleMeetingEntity entity);
    }
}
