/*
 * Shows month menu entries as name-only rows and marks the one whose index equals the selected
 * position. setSelectPostion changes that position and redraws every row, so the highlight moves
 * at once.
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

public class MothMenusAdapter  extends BaseListAdapter<RankingMenuBean.MonthMenusBean> {
    /**
     * Starts at 0, so the first month row is highlighted before any selection is made.
     */
    private int selectPostion = 0;

    public MothMenusAdapter(Context context, List<RankingMenuBean.MonthMenusBean> dataList) {
        super(context, dataList);
    }


    public void setSelectPostion(int selectPostion){
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }


    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        RankingMenuBean.MonthMenusBean menusBean = dataList.get(position);
        // A view is inflated only when no recycled row is passed in. The color is set in both
        // branches, so a reused row carries no old highlight.
        if (convertView == null) {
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
