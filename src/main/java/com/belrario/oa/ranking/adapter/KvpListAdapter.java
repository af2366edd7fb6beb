/*
 * Shows a list of KvpList items as rows labeled by getKey, drawing the row at the selected index
 * in #E03236 and all others in #666666. setSelectPostion and addItem each change that state and
 * then redraw all rows.
 */
package com.belrario.oa.ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.entity.KvpList;

import java.util.List;

public class KvpListAdapter extends BaseListAdapter<KvpList> {
    private int selectPostion = 0;
    public KvpListAdapter(Context context, List<KvpList> dataList) {
        super(context, dataList);
    }

    public void setSelectPostion(int selectPostion){
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        KvpList rankingMenuBean = dataList.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_menu, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // Only getKey feeds the label.
        tv_name.setText(rankingMenuBean.getKey());
        if(selectPostion == position){
            tv_name.setTextColor(Color.parseColor("#E03236"));
        }else{
            tv_name.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }

    /**
     * Clears the adapter's list before copying the new one in, so a null argument leaves it empty.
     * The selected index is kept as it is.
     */
    public void addItem(List<KvpList> dataList){
        this.dataList.clear();
        if(dataList != null){
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }
}
