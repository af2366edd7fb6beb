/*
 * Lists shops, each row holding a bold shop name, a more link and a nested horizontal RecyclerView
 * of that shop's devices. Every bind gives the nested list a fresh layout manager and a new
 * VideoItemDeviceListAdapter, so rebinding a row rebuilds its devices. Device taps and more taps
 * reach one OnItemClickListener as view, shop position and device index, with -1 as the device
 * index for more.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.taldaza.vedioinspect.bean.ShopDataBean;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ShopDataBean> mList;

    public VideoListAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    public void update(List<ShopDataBean> list, boolean isRefresh) {
        // true replaces the contents and false appends, as for paging: with 10 shops, adding five
        // with false gives 15 rows and with true gives 5; a null list with true just clears.
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it only show after update or
     * updateItem causes a rebind.
     */
    public List<ShopDataBean> getList() {
        return mList;
    }

    /**
     * Rebinds only row pos, which rebuilds that shop's nested device adapter from its current
     * ShopDataBean.
     */
    public void updateItem(int pos) {
        notifyItemChanged(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_inspect_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            if (mList != null) {
                ShopDataBean deviceListBean = mList.get(position);
                ((ViewHolder) viewHolder).mTvDeptName.setText(deviceListBean.getShopName());

                // Each bind attaches a new horizontal layout manager; a LayoutManager can belong
                // to only one RecyclerView, so one instance is never shared between rows.
                LinearLayoutManager mLayoutManager_tag = new LinearLayoutManager(mContext);
                mLayoutManager_tag.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((ViewHolder) viewHolder).mDeviceRecyclerView.setLayoutManager(mLayoutManager_tag);
                ((ViewHolder) viewHolder).mDeviceRecyclerView.setHasFixedSize(true);
                ((ViewHolder) viewHolder).mDeviceRecyclerView.setItemAnimator(new DefaultItemAnimator());
                final VideoItemDeviceListAdapter mDeviceLIstAdapter = new VideoItemDeviceListAdapter(mContext, deviceListBean.getDevice());
                ((ViewHolder) viewHolder).mDeviceRecyclerView.setAdapter(mDeviceLIstAdapter);
                // Turns a device tap into the outer callback, pairing the device index itemPos
                // with this shop's position as captured at bind time.
                mDeviceLIstAdapter.setOnItemClickListener(new VideoItemDeviceListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int itemPos) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(view, position, itemPos);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLayoutMain;
        private TextView mTvDeptName;
        private TextView mTvMore;
        private RecyclerView mDeviceRecyclerView;


        public ViewHolder(View view) {
            super(view);
            mTvDeptName = (TextView) view.findViewById(R.id.tv_deptName);
            mTvMore = (TextView) view.findViewById(R.id.tv_more);
            mDeviceRecyclerView = (RecyclerView) view.findViewById(R.id.device_RecyclerView);

            // Only the more view gets this holder as its click listener; the bold style is set
            // once here because the same TextView is reused for every shop bound to this holder.
            mTvMore.setOnClickListener(this);
            TextViewUtils.setBoldText(mTvDeptName);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mOnItemClickListener != null) {
                // getAdapterPosition is negative, RecyclerView.NO_POSITION, while the row is being
                // removed or its position waits for a layout, so such taps are dropped.
                if (getAdapterPosition() < 0) return;
                // -1 marks a click on "more" rather than on a device
                mOnItemClickListener.onItemClick(v, getAdapterPosition(), -1);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int itemPos);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
