/*
 * Shows each camera device of one shop as a row with a snapshot, name, online badge and focus
 * icon; VideoListAdapter creates one per shop row inside a horizontal list. Snapshots load through
 * the shared ImageLoader with one set of display options, built in the constructor and reused for
 * every row. Taps on a row's main layout are wrapped in a NoDoubleClickListener and reported to
 * OnItemClickListener with the position the row was bound at.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.bean.DeviceBean;
import com.taldaza.videoinspect.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoItemDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DeviceBean> mList = new ArrayList<>();
    DisplayImageOptions options;
    private NoDoubleClickListener mNoDoubleClickListener;

    public VideoItemDeviceListAdapter(Context context, List<DeviceBean> list) {

        this.mContext = context;
        // A null list leaves the adapter empty, so a shop's device list can be passed directly;
        // updateData has no such check and needs a non-null list.
        if (list != null) {
            this.mList.addAll(list);
        }
        // Every image state falls back to default_device, so a pending load, an empty URL and a
        // failed load all show the same placeholder. RGB_565 uses two bytes per pixel instead of
        // the four of ARGB_8888, halving bitmap memory, and loaded images are cached in memory and
        // on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_device)
                .showImageForEmptyUri(R.mipmap.default_device)
                .showImageOnFail(R.mipmap.default_device)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void updateData(List<DeviceBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_inspect_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            if (mList != null) {
                DeviceBean bean = mList.get(position);
                // A new listener is built on every bind and stored in the shared field, which
                // therefore only refers to the most recently bound row. The callback captures
                // position as it was at bind time and reports mLayoutMain as the clicked view.
                mNoDoubleClickListener = new NoDoubleClickListener(new OnNoDoubleClick() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(((ViewHolder) viewHolder).mLayoutMain, position);
                        }
                    }
                });
                ((ViewHolder) viewHolder).mLayoutMain.setOnClickListener(mNoDoubleClickListener);

                ((ViewHolder) viewHolder).mDeviceName.setText(bean.getCameraName());
                // Loads the snapshot asynchronously into this row's ImageView; with the options
                // above, a null or empty URL shows the default device image.
                ImageLoader.getInstance().displayImage(
                        bean.getSnapshotUrl(), ((ViewHolder) viewHolder).mImgIndex, options);

                // Only 1 counts as online; any other value, such as 0, gets the offline label and
                // background. Both branches set the text, background and color, so a recycled row
                // never keeps the previous device's badge.
                if (bean.getIsOnline() == 1) {
                    ((ViewHolder) viewHolder).mTvDeviceStatus.setText("在线");
                    ((ViewHolder) viewHolder).mTvDeviceStatus.setBackgroundResource(R.drawable.bg_video_device_online);
                    ((ViewHolder) viewHolder).mTvDeviceStatus.setTextColor(Color.parseColor("#FFFFFF"));

                } else {
                    ((ViewHolder) viewHolder).mTvDeviceStatus.setText("离线");
                    ((ViewHolder) viewHolder).mTvDeviceStatus.setBackgroundResource(R.drawable.bg_video_device_offline);
                    ((ViewHolder) viewHolder).mTvDeviceStatus.setTextColor(Color.parseColor("#FFFFFF"));
                }

                // A value of 1 shows the focused icon and any other value shows the unfocused one;
                // setting an icon in both branches resets recycled rows.
                if (bean.getDataValue() == 1) {
                    ((ViewHolder) viewHolder).mImgFocus.setImageResource(R.mipmap.device_list_focused_new);
                } else {
                    ((ViewHolder) viewHolder).mImgFocus.setImageResource(R.mipmap.device_list_no_focus_new);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLayoutMain;
        private ImageView mImgIndex;
        private TextView mTvDeviceStatus;
        private ImageView mImgFocus;
        private TextView mDeviceName;

        public ViewHolder(View view) {
            super(view);
            mLayoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
            mImgIndex = (ImageView) view.findViewById(R.id.img_index);
            mTvDeviceStatus = (TextView) view.findViewById(R.id.tv_device_status);
            mImgFocus = (ImageView) view.findViewById(R.id.img_focus);
            mDeviceName = (TextView) view.findViewById(R.id.device_name);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called; while null, the per-row click callbacks
     * do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
