/*
 * Drives a RecyclerView grid of camera devices, with each cell showing a snapshot image, the name,
 * an online or offline badge and a focus icon. The adapter keeps its own copy of the device list:
 * the constructor fills it and updateData replaces it. Each ViewHolder sizes its image once from
 * the screen width and reports taps to OnItemClickListener with the adapter position.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.taldaza.vedioinspect.bean.DeviceBean;
import com.taldaza.videoinspect.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * The adapter's own list. Later changes to the caller's list do not show until updateData is
     * called.
     */
    private List<DeviceBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;

    DisplayImageOptions options;

    public ShopDeviceListAdapter(Context context, List<DeviceBean> list) {
        mContext = context;
        mList.addAll(list);
        // The default_device image stands in while loading, for an empty URL and on failure.
        // RGB_565 halves bitmap memory compared with ARGB_8888, and images are cached in memory
        // and on disk.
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

    /**
     * Clears the list before adding, so a null argument leaves an empty grid instead of old data.
     */
    public void updateData(List<DeviceBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_device_video_inspect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (null != mList) {
                DeviceBean data = mList.get(position);
                ((ViewHolder) holder).mDeviceName.setText(data.getCameraName());
                ImageLoader.getInstance().displayImage(data.getSnapshotUrl(), ((ViewHolder) holder).mImgIndex, options);

                // Only isOnline 1 counts as online. Any other value shows the offline badge. Both
                // badges use white text.
                if (data.getIsOnline() == 1) {
                    ((ViewHolder) holder).mTvDeviceStatus.setText("在线");
                    ((ViewHolder) holder).mTvDeviceStatus.setBackgroundResource(R.drawable.bg_video_device_online);
                    ((ViewHolder) holder).mTvDeviceStatus.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    ((ViewHolder) holder).mTvDeviceStatus.setText("离线");
                    ((ViewHolder) holder).mTvDeviceStatus.setBackgroundResource(R.drawable.bg_video_device_offline);
                    ((ViewHolder) holder).mTvDeviceStatus.setTextColor(Color.parseColor("#FFFFFF"));
                }

                // A dataValue of 1 shows the focused icon. Any other value shows the unfocused
                // icon.
                if (data.getDataValue() == 1) {
                    ((ViewHolder) holder).mImgFocus.setImageResource(R.mipmap.device_list_focused_new);
                } else {
                    ((ViewHolder) holder).mImgFocus.setImageResource(R.mipmap.device_list_no_focus_new);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLayoutMain;
        private ImageView mImgIndex;
        private TextView mTvDeviceStatus;
        private ImageView mImgFocus;
        private TextView mDeviceName;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = itemView.findViewById(R.id.layout_main);
            mImgIndex = itemView.findViewById(R.id.img_index);
            mTvDeviceStatus = itemView.findViewById(R.id.tv_device_status);
            mImgFocus = itemView.findViewById(R.id.img_focus);
            mDeviceName = itemView.findViewById(R.id.device_name);
            ViewGroup.LayoutParams layoutParams = mImgIndex.getLayoutParams();
            // Two image columns share the screen width minus 30dp, and the height keeps a 1.6:1
            // ratio. For example, a 1080px screen at 3x density gives (1080 - 90) / 2 = 495 wide
            // and (int)(495 / 1.6) = 309 high.
            layoutParams.width = (DensityUtil.getScreenW(mContext) - DensityUtil.dip2px(30)) / 2;
            layoutParams.height = (int) (layoutParams.width / 1.6);
            Log.e("zgl", layoutParams.width + "--" + layoutParams.height);
            mImgIndex.setLayoutParams(layoutParams);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mOnItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is
                // being removed or the data is being refreshed, so the listener may receive -1.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
