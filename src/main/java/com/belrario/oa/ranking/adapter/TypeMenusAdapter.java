/*
 * Shows type menu entries as rows by name and highlights the row at the selected index, which
 * starts at the first row. setSelectPostion moves that index and redraws every row, so only one
 * row carries the mark at a time.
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
import com.belrario.oa.entity.RankingMenuBean;

import java.util.List;

public class TypeMenusAdapter extends BaseListAdapter<RankingMenuBean.TypeMenusBean> {
    /**
     * Compared against each row's position in getConvertView.
     */
    private int selectPostion = 0;
    public TypeMenusAdapter(Context context, List<RankingMenuBean.TypeMenusBean> dataList) {
        super(context, dataList);
    }

    public void setSelectPostion(int selectPostion){
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        RankingMenuBean.TypeMenusBean menusBean = dataList.get(position);
        // New rows are inflated only when no recycled view arrives. The text and color are always
        // reset, so reuse leaves no stale mark.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_menu, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(menusBean.getName());
        if(selectPostion == position){
            tv_name.setTextColor(Color.parseColor("#E03236"));
        }else{
            tv_name.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
}
