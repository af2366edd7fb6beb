/*
 * Shows role menu entries as rows named by getName and highlights the row whose index equals the
 * selected position. setSelectPostion changes that index and redraws the list. Selection here is
 * by position, unlike RoleMenusAdapter, so the mark lands on a different entry if the order
 * changes.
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

public class RankingMenuAdapter extends BaseListAdapter<RankingMenuBean.RoleMenusBean> {
    /**
     * Defaults to 0, which marks the first row before any choice is made.
     */
    private int selectPostion = 0;
    public RankingMenuAdapter(Context context, List<RankingMenuBean.RoleMenusBean> dataList) {
        super(context, dataList);
    }

    public void setSelectPostion(int selectPostion){
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        RankingMenuBean.RoleMenusBean rankingMenuBean = dataList.get(position);
        // A fresh row is inflated only when none is recycled. The color branch always runs, so
        // reused rows lose any old mark.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_menu, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(rankingMenuBean.getName());
        if(selectPostion == position){
            tv_name.setTextColor(Color.parseColor("#E03236"));
        }else{
            tv_name.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
}
