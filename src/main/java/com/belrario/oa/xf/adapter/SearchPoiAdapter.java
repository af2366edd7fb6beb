/*
 * Lists LocationBean results in a plain ListView adapter, one row per item with the place name and
 * address. getView inflates a row only when no reusable view is offered, builds a MyViewHolder
 * that binds the row's views via ButterKnife, and stores it as the view's tag. Reused rows get
 * their holder back from the tag, so inflation and view lookups happen once per row view. A null
 * list counts as empty: getCount returns 0 and getItem returns null.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.oa.R;
import com.belrario.oa.entity.LocationBean;

import java.util.List;

public class SearchPoiAdapter extends BaseAdapter {

    private Context mContext;
    private List<LocationBean> cityPoiList;

    public SearchPoiAdapter(Context mContext, List<LocationBean> cityPoiList) {
        this.mContext = mContext;
        this.cityPoiList = cityPoiList;
    }

    @Override
    public int getCount() {
        return cityPoiList != null ? cityPoiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cityPoiList != null ? cityPoiList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mapview_location_poi, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        try {
            LocationBean mData = cityPoiList.get(position);
            // Every bind hides tvCurrent and shows the address, resetting whatever a reused row
            // had set.
            holder.tvCurrent.setVisibility(View.GONE);
            holder.tvPoiName.setText(mData.getLocName());
            holder.tvPoiAddress.setVisibility(View.VISIBLE);
            holder.tvPoiAddress.setText(mData.getAddStr());
            // only the last item shows the bottom line
            if (position == getCount() - 1) {
                holder.vFootLine.setVisibility(View.VISIBLE);
            } else {
                holder.vFootLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class MyViewHolder {
        @BindView(R.id.tv_current)
        TextView tvCurrent;
        @BindView(R.id.tv_poi_name)
        TextView tvPoiName;
        @BindView(R.id.tv_poi_address)
        TextView tvPoiAddress;
        @BindView(R.id.v_foot_line)
        View vFootLine;

        public MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
