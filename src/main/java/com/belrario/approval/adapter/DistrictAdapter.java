/*
 * List adapter for administrative districts: one bold text line per area name, with rows recycled
 * through a view holder.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.AreasInfoEntity;
import com.belrario.utils.TextViewUtils;

/**
 * 行政区域adapter
 */
public class DistrictAdapter extends BaseAdapter<AreasInfoEntity>{

    private Context mContext;

    public  DistrictAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        View view;
        // Inflate and tag a holder only for new rows; a recycled row reuses its holder.
        if (convertView == null) {
            holder = new ViewHodler();
            view = View.inflate(mContext, R.layout.item_district_list, null);
            holder.txt_district = (TextView) view.findViewById(R.id.txt_district);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHodler) view.getTag();
        }

        AreasInfoEntity entity = mList.get(position);
        // A null entry leaves the recycled row showing whatever it last held.
        if(entity!=null){
            holder.txt_district.setText(entity.getName());
            //设置文字粗体
            TextViewUtils.setBoldText(holder.txt_district);
        }


        return view;
    }


    public class ViewHodler {
        TextView txt_district;//行政区域

    }
}
