/*
 * Shows videos in a RecyclerView grid, with one thumbnail and its duration per video, and reports
 * taps to an optional listener. Each bind sets a click handler that first reports the view to
 * DSAgent. It then passes the position and entity to the listener, if one is set at tap time.
 * setNewData replaces the list with a copy and refreshes.
 */
package com.belrario.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrario.common.R;
import com.belrario.entity.VideoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoSelectorAdapter extends RecyclerView.Adapter {

    private List<VideoEntity> mList = new ArrayList<>();
    private Context context;

    public VideoSelectorAdapter(List<VideoEntity> photos, Context context) {
        // Keeps the caller's list as is until setNewData swaps in a copy.
        this.mList = photos;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_select_video_item, parent, false);
        return new VideoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final VideoEntity videoEntity = mList.get(position);
        final VideoViewHolder videoHolder = (VideoViewHolder) holder;
        // A new handler is set on every bind, so a recycled holder always reports its current
        // position and item.
        videoHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position, videoEntity);
                }
            }
        });

        // Splits milliseconds into hours, the minutes left after whole hours and the seconds left
        // after whole minutes; 3,725,000 ms gives 1, 62-60=2 and 3725-3720=5, shown as 01:02:05.
        String time = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(videoEntity.getDuration()),
                TimeUnit.MILLISECONDS.toMinutes(videoEntity.getDuration()) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(videoEntity.getDuration())),
                TimeUnit.MILLISECONDS.toSeconds(videoEntity.getDuration()) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoEntity.getDuration()))
        );
        videoHolder.mTextDuration.setText(time);

        int screenWidth = DeviceUtil.getScreenWidth(context);
        // Splits the screen width, less 4, into four equal squares; a width of 1080 gives
        // (1080-4)/4 = 269 per side.
        int itemSize = (screenWidth - 4) / 4;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        videoHolder.mSimpleDraweeView.setLayoutParams(params);
        // Glide decodes a bitmap frame from the local file path to use as the thumbnail.
        Glide.with(context).asBitmap().load(Uri.fromFile(new File(videoEntity.getPath()))).into(videoHolder.mSimpleDraweeView);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView mSimpleDraweeView;
        public TextView mTextDuration;
        public View rootView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            mSimpleDraweeView = (ImageView) rootView.findViewById(R.id.simpleDraweeView);
            mTextDuration = (TextView) rootView.findViewById(R.id.text_duration);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read when a row is tapped, not when it is bound, so setting it after binding still takes
     * effect.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position, VideoEntity entity);
    }



    /**
     * 刷新列表数据
     */

    public void setNewData(List<VideoEntity> list) {
        // A fresh list is used, so the caller's list is not shared; null or empty input leaves the
        // grid empty.
        this.mList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }
}
