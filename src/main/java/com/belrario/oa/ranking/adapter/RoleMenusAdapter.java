/*
 * Shows role menu entries as rows and highlights those whose value equals the string passed to
 * setSelectPostion, which then redraws all rows. Matching is by value rather than index, so the
 * mark follows its entry if rows move. Every row that shares that value is highlighted.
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

public class RoleMenusAdapter extends BaseListAdapter<RankingMenuBean.RoleMenusBean> {
    /**
     * The value compared against each row's getValue when deciding the highlight.
     */
    private String value = "";
    public RoleMenusAdapter(Context context, List<RankingMenuBean.RoleMenusBean> dataList) {
        super(context, dataList);
    }

    public void setSelectPostion(String value){
        this.value = value;
        notifyDataSetChanged();
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        RankingMenuBean.RoleMenusBean rankingMenuBean = dataList.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ranking_menu, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(rankingMenuBean.getName());
        // If no row's value equals the stored one, every row is drawn in #666666.
        if(rankingMenuBean.getValue().equals(value)){
            tv_name.setTextColor(Color.parseColor("#E03236"));
        }else{
            tv_name.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
}
