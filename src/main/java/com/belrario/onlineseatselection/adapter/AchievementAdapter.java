/*
 * Binds a list of student result records to an Android list view, one row per record showing seat
 * number, department, name and score. getView reuses recycled rows through a ViewHolder kept in
 * the view's tag, so the four TextViews are looked up only when a row is first inflated. The score
 * text is normalised so that blank, non-positive and unparsable values all show as "0分".
 */
package com.belrario.onlineseatselection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.AchievementDetailsBean;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;

public class AchievementAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference and not copied, so later changes by the caller show up after
     * the adapter is refreshed; it must be non-null because getCount calls size on it.
     */
    private  ArrayList<AchievementDetailsBean.StuListBean> list = null;

    public AchievementAdapter(Context context, ArrayList<AchievementDetailsBean.StuListBean> list){
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow the row's place in the list and not the
        // record in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder  = null;
        AchievementDetailsBean.StuListBean bean = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chievement, null);
            viewHolder.tv_seat_number = convertView.findViewById(R.id.tv_seat_number);
            viewHolder.tv_deptname = convertView.findViewById(R.id.tv_deptname);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_score = convertView.findViewById(R.id.tv_score);

            // Storing the holder in the tag lets a recycled convertView come back with its views
            // already found, which skips the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The seat number is joined with "号", so seat 12 shows as "12号".
        viewHolder.tv_seat_number.setText(bean.getSeatNumber()+"号");
        viewHolder.tv_deptname.setText(bean.getDeptName());
        viewHolder.tv_name.setText(bean.getWorkerName());
        try {
            // Score cases: blank gives "0分"; the exact text "-99999999.99" gives "0分"; a positive
            // number such as "85.5" gives "85.5分", keeping the original text; zero or a negative
            // gives "0分".
            if(!StringUtils.isBlank(bean.getTsZzScore()) ){
                if("-99999999.99".equals(bean.getTsZzScore())){
                    viewHolder.tv_score.setText("0分");
                }else {
                    // Text that does not parse as a number throws here. The catch below prints
                    // it and shows "0分".
                    if(Double.parseDouble(bean.getTsZzScore() + "")>0){
                        viewHolder.tv_score.setText(bean.getTsZzScore() + "分");
                    }else{
                        viewHolder.tv_score.setText("0分");
                    }
                }
            }else {
                viewHolder.tv_score.setText("0分");
            }
        }catch (Exception e){
            // Every branch, the error path included, sets the score text, so a recycled row never
            // keeps the score of the record it showed before.
            e.printStackTrace();
            viewHolder.tv_score.setText("0分");
        }

        return convertView;
    }

    /**
     * Maps level 1 to D, 2 to C, 3 to B and 4 to A; any other value, including 0, gives D.
     */
    private void setScoreLevel(int scoreLevle , TextView tv_score_level) {
        String scoreLevelStr = "D";
        switch (scoreLevle){
            case 1:
                scoreLevelStr = "D";
                break;
            case 2:
                scoreLevelStr = "C";
                break;
            case 3:
                scoreLevelStr = "B";
                break;
            case 4:
                scoreLevelStr = "A";
                break;
            default:
                scoreLevelStr = "D";
                break;
        }

        tv_score_level.setText(scoreLevelStr);
    }

    /**
     * Holds one inflated row's views between getView calls.
     */
    class ViewHolder {
        TextView tv_seat_number;
        TextView tv_deptname;
        TextView tv_name;
        TextView tv_score;
    }

}
