/*
 * Shows each SuperVisionBean as a block with the index name, its average score, and one child row
 * per detail entry giving that entry's name and score. The block's container is cleared and
 * refilled on every bind, so a reused convertView never keeps child rows from the bean it showed
 * before. Both scores are placed into resource strings used as format patterns.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.inspection.entity.SuperVisionBean;
import com.belrario.mobileoa.R;
import com.belrario.oa.adapter.BaseListAdapter;

import java.util.List;

public class SuperVisionApdater extends BaseListAdapter<SuperVisionBean> {

    private List<SuperVisionBean> list_Bean;

    public SuperVisionApdater(List<SuperVisionBean> list_Bean,Context mContext) {
        super(mContext, list_Bean);
        // The adapter keeps its own reference to the list it passes to the base class, and
        // getConvertView reads items from it.
        this.list_Bean = list_Bean;
        this.mContext = mContext;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            convertView = View.inflate(mContext, R.layout.view_super_vision_title, null);
        }
        final SuperVisionBean supervisionBean = list_Bean.get(position);
        TextView txt_title = (TextView) convertView.findViewById(R.id.super_vision_item_cont_txt_title);
        TextView txt_point = (TextView) convertView.findViewById(R.id.super_vision_item_cont_txt_point);
        LinearLayout llayout_cont = (LinearLayout) convertView.findViewById(R.id.super_vision_item_cont_llayout);
        llayout_cont.removeAllViews();
        txt_title.setText(supervisionBean.getIndexName());
        // The resource string is a format pattern whose only argument is the index score.
        txt_point.setText(String.format(mContext.getString(R.string.supervision_inspect_avg_score),supervisionBean.getIndexScore()));
        // getDetails must not be null; an empty list leaves the block with only its title and
        // average score.
        for(SuperVisionBean.DetailsEntity entity : supervisionBean.getDetails()){
            View child_view = View.inflate(mContext,R.layout.view_super_vision_child_item, null);
            TextView txt_name = (TextView) child_view.findViewById(R.id.child_item_txt_name);
            String score = mContext.getString(R.string.supervision_inspect_index_score);
            TextView txt_point_num = (TextView) child_view.findViewById(R.id.child_item_txt_point_num);
            txt_name.setText(entity.getDetailname());
            // Each child row formats its own score into the index-score pattern before being
            // appended below the rows already added.
            txt_point_num.setText(String.format(score,entity.getScore()));
            llayout_cont.addView(child_view);
        }
        return convertView;
    }
}
