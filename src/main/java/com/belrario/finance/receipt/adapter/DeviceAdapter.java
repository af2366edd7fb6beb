/*
 * Feeds a list of Bluetooth devices into an Android list view, showing each device's name and
 * address and colouring one selected row blue. The selection is a single index kept in the
 * adapter. setSelect and refresh redraw every row, while addView and clear change the data without
 * notifying the view, so their changes appear on the next redraw.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.MyBluetoothdevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list itself, so addView appends into that same list;
     * clear and refresh swap in a different list.
     */
    private List<MyBluetoothdevice> mData;
    private Context mContext;
    private int selectPostion = -1; //选中position

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DeviceAdapter(List<MyBluetoothdevice> mData, Context mContext) {
        this.mData = mData;
        // Only the application context is kept, so the adapter holds no reference to a passed-in
        // Activity; inflating and colour lookups both use it.
        this.mContext = mContext.getApplicationContext();
        selectPostion = -1;
    }

    public void addView(List<MyBluetoothdevice> entities) {
        if (entities != null && entities.size() > 0) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.addAll(entities);
        }
    }

    public void addView(MyBluetoothdevice entities) {
        if (entities != null) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.add(entities);
        }
    }

    public void clear() {
        selectPostion = -1;
        // Assigns a new list instead of emptying the old one, so the list given to the constructor
        // keeps its items.
        mData = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_receipt_device, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        TextView address = convertView.findViewById(R.id.address);
        // Both branches set colours because a recycled convertView still carries the colours of
        // the row it showed before.
        if (selectPostion == position) {
            name.setTextColor(mContext.getResources().getColor(R.color.finance_blue));
            address.setTextColor(mContext.getResources().getColor(R.color.finance_blue));
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.finance_black));
            address.setTextColor(mContext.getResources().getColor(R.color.finance_black_des));
        }
        MyBluetoothdevice device = mData.get(position);
        name.setText(device.getName());
        address.setText(device.getAddress());
        return convertView;
    }

    /**
     * 设置选中的设备位置并刷新
     */
    public void setSelect(int position) {
        this.selectPostion = position;
        // Redrawing every row is what turns the previously selected row black again.
        notifyDataSetChanged();
    }

    public void refresh(List<MyBluetoothdevice> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
}
