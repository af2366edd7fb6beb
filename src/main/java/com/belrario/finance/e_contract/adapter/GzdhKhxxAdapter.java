/*
 * Lists tracking records in a dialog, one row per ImportHtGzdhEntity, showing its getGzdh and
 * getYzkhInfo values under the labels 跟踪单号 and 业主客户. The row layout comes from the common module's
 * resources, while the view ids come from the finance module's resources.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.finance.e_contract.entity.ImportHtGzdhEntity;

import java.util.ArrayList;
import java.util.List;

public class GzdhKhxxAdapter extends BaseAdapter {
    private List<ImportHtGzdhEntity> dataList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public GzdhKhxxAdapter(Context context, List<ImportHtGzdhEntity> htGzdhInfos) {
        dataList = htGzdhInfos;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list given to the constructor must not be null or
        // this throws.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, and getItemId returns 0, so callers must read items from
        // their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_list_item_gzdh, parent, false);
        }
        TextView tv_gzdh = convertView.findViewById(com.belrario.finance.R.id.tv_gzdh);
        TextView tv_yzkh = convertView.findViewById(com.belrario.finance.R.id.tv_yzkh);
        // String concatenation turns a null field into the text null rather than leaving the label
        // bare.
        tv_gzdh.setText("跟踪单号:" + dataList.get(position).getGzdh());
        tv_yzkh.setText("业主客户:" + dataList.get(position).getYzkhInfo());
        return convertView;
    }
}
