/*
 * Lists nearby points of interest from the Baidu map search as rows, reusing each recycled row
 * through a MyViewHolder stored in its tag. Row 0 shows the whole location, made from the
 * LocationBean's province, city and district followed by the POI name, with no address; every
 * other row shows the name and the address. A row shows the current marker when selectMap has a
 * non-null entry under the POI's uid, and only the last row shows the foot line. The list and the
 * map are kept as the references passed in, so changes the caller makes appear after the next
 * redraw.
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.belrario.oa.R;
import com.belrario.oa.entity.LocationBean;

import java.util.List;
import java.util.Map;

public class AroundPoiAdapter extends BaseAdapter {

    private Context mContext;
    private LocationBean mLocationBean;
    private List<PoiInfo> mkPoiInfoList;
    private Map<String, PoiInfo> selectMap;

    public AroundPoiAdapter(Context context, LocationBean locationBean, List<PoiInfo> mkPoiInfoList, Map<String, PoiInfo> selectMap) {
        this.mContext = context;
        this.mLocationBean = locationBean;
        this.mkPoiInfoList = mkPoiInfoList;
        this.selectMap = selectMap;
    }

    @Override
    public int getCount() {
        // Assumes mkPoiInfoList is non-null; only getItem checks for null.
        return mkPoiInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mkPoiInfoList != null) {
            return mkPoiInfoList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and do not stay with a POI when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the row layout's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mapview_location_poi, null);
            holder = new MyViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row skip the view lookups in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        try {
            PoiInfo poiInfo = mkPoiInfoList.get(position);
            // Both optional views are hidden first because a recycled row may still show the
            // address or the marker from the position it held before.
            holder.tvPoiAddress.setVisibility(View.GONE);
            holder.tvCurrent.setVisibility(View.GONE);
            if (position == 0) {
                // For example, province 广东省, city 深圳市, district 南山区 and POI name 科技园 give the
                // title 广东省深圳市南山区科技园.
                holder.tvPoiName.setText(mLocationBean.getProvince() + mLocationBean.getCity() + mLocationBean.getDistrict() + poiInfo.name);
            } else {
                holder.tvPoiName.setText(poiInfo.name);
                holder.tvPoiAddress.setVisibility(View.VISIBLE);
                holder.tvPoiAddress.setText(poiInfo.address);
            }
            // A missing uid and a uid mapped to null both leave the marker hidden.
            if (selectMap.get(poiInfo.uid) != null) {
                holder.tvCurrent.setVisibility(View.VISIBLE);
            } else {
                holder.tvCurrent.setVisibility(View.GONE);
            }
            // With five POIs only position 4 shows the foot line; every other row hides it, so a
            // recycled last row does not keep it.
            if(position == getCount() - 1) {
                holder.vFootLine.setVisibility(View.VISIBLE);
            } else {
                holder.vFootLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while filling the row is only printed, and the row is returned with
            // whatever was set before the failure.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * ViewHolder 优化getView()
     */
    class MyViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor and are used directly by
         * getView.
         */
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
