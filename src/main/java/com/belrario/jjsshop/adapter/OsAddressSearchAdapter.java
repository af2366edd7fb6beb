/*
 * Binds each address search result to a list row showing its distance, address and name. A fresh
 * row is inflated and its three text views are looked up once, then kept in a ViewHodler on the
 * row's tag so that recycled rows skip the lookups.
 */
package com.belrario.jjsshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.entity.OSAddressSearchEntity;

public class OsAddressSearchAdapter extends BaseAdapter<OSAddressSearchEntity> {
    public OsAddressSearchAdapter(Context context){
        mContext = context;
    }
    private Context mContext;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OSAddressSearchEntity entity = mList.get(position);
        ViewHodler viewHolder;
        // A null convertView means the list has no row to recycle, so one is inflated and its
        // holder is attached with setTag.
        if (convertView==null){
            viewHolder = new ViewHodler();
            convertView = View.inflate(mContext, R.layout.item_search_address,null);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.os_search_address_distance);
            viewHolder.address = (TextView) convertView.findViewById(R.id.os_search_address_address);
            viewHolder.titler = (TextView) convertView.findViewById(R.id.os_search_address_title);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHodler) convertView.getTag();
        }
        // All three texts are set on every call, so a reused row never shows the previous result's
        // values.
        viewHolder.distance.setText(entity.getDistance());
        viewHolder.address.setText(entity.getAddress());
        viewHolder.titler.setText(entity.getName());
        return convertView;
    }
    public class ViewHodler{
        TextView distance;   //距离
        TextView address;   //地址
        TextView titler;   //标题
    }
}
