/*
 * Feeds a list of child ranking entries into list rows, showing each entry's name and marking one
 * row as selected by its index. setSelectPostion moves the mark and addItem swaps the whole list,
 * and both then redraw every row.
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

public class ChildRankingAdapter extends BaseListAdapter<RankingMenuBean.RoleMenusBean.ChildRankingBean> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is marked until a caller
     * picks another.
     */
    private int selectPostion = 0;
    public ChildRankingAdapter(Context context, List<RankingMenuBean.RoleMenusBean.ChildRankingBean> dataList) {
        super(context, dataList);
    }

    public void setSelectPostion(int selectPostion){
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        RankingMenuBean.RoleMenusBean.ChildRankingBean rankingMenuBean = dataList.get(position);
        // A view is inflated only when none is recycled. The name and color are reset on every
        // call, so a reused row never keeps a stale highlight.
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

    public void addItem(List<RankingMenuBean.RoleMenusBean.ChildRankingBean> dataList){
        // Replaces rather than appends: the current rows are cleared first, and a null argument
        // leaves the adapter empty.
        this.dataList.clear();
        if(dataList != null){
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }
}
