/*
 * Lists discount coupons, one row per ZheKouQuan. Each row shows the coupon's zkqbh and a line
 * built from the khlx string given at construction, a fixed discount text and the zkze value.
 * updata replaces the rows and refreshes the list.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.ZheKouQuan;

import java.util.ArrayList;
import java.util.List;

/**
 * 折扣券列表 适配器
 *
 */

public class ZkqListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty and is filled only through updata.
     */
    private List<ZheKouQuan> list = new ArrayList<ZheKouQuan>();
    /**
     * Prefix for every row's discount line; it stays fixed for the adapter's lifetime.
     */
    private String khlx;

    public ZkqListAdapter(Context context, String khlx) {
        super();
        this.context = context;
        this.khlx = khlx;
    }

    public void updata(List<ZheKouQuan> list) {
        // The contents are replaced by copying, so later changes to the passed list do not change
        // the rows.
        if (this.list != null) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New cells inflate the row layout and keep their holder as the view tag for reuse.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_deal_zkq_list_deallib, null);
            holder = new ViewHolder();
            holder.bh = (TextView) convertView.findViewById(R.id.bh);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (list != null) {
            ZheKouQuan zheKouQuan = list.get(position);

            // For example, zkze 100 gives khlx followed by "折扣：￥100"; a null khlx prints as "null"
            // through Java string concatenation.
            holder.name.setText(khlx + "折扣：￥" + zheKouQuan.getZkze());
            holder.bh.setText(zheKouQuan.getZkqbh());
        }
        return convertView;
    }

    class ViewHolder {
        TextView name, bh;
    }
}
