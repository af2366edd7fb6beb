/*
 * Lists course sessions as rows showing schedule text, course name and lecturer name. The schedule
 * is built from a day label plus start and end times cut from "yyyy-MM-dd HH:mm" down to "HH:mm".
 * addItem replaces the contents of the list the adapter was built with and then notifies the view.
 * The caller's list object is therefore emptied and refilled rather than swapped for a new one.
 */
package com.belrario.onlineseatselection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.CultivateAndExamDetailsBean;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CurriculumArrangeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This must be a mutable list because addItem calls clear and addAll on it directly.
     */
    private List<CultivateAndExamDetailsBean.CourseListBean> list = null;

    public CurriculumArrangeAdapter(Context context, List<CultivateAndExamDetailsBean.CourseListBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        CultivateAndExamDetailsBean.CourseListBean bean = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_curriculum_arrange, null);
            viewHolder.tv_kcdata = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_curriculum_name = (TextView) convertView.findViewById(R.id.tv_curriculum);
            viewHolder.tv_lecturer_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 周一 13:30 - 15:30
        viewHolder.tv_kcdata.setText(bean.getBanjiDays() + " "
                + DateUtil.changeDateStyle(bean.getDfTiStudyStartTime(), "yyyy-MM-dd HH:mm", "HH:mm")
                + " - "
                + DateUtil.changeDateStyle(bean.getDfTiStudyEndTime(), "yyyy-MM-dd HH:mm", "HH:mm"));

        viewHolder.tv_curriculum_name.setText(bean.getCourseName());
        viewHolder.tv_lecturer_name.setText(bean.getTiJsWorkerName());

        return convertView;
    }

    /**
     *  重新设置数据，刷新界面
     *
     * @param list
     */
    public void addItem(List<CultivateAndExamDetailsBean.CourseListBean> list) {
        // A null argument is treated as an empty list, so the adapter ends up showing no rows
        // instead of throwing.
        if (list == null) {
            list = new ArrayList();
        }
        // Copying first covers the case where the caller passes the adapter's own list. Without
        // the copy, clear would empty the source before addAll reads it, leaving the adapter
        // empty.
        List<CultivateAndExamDetailsBean.CourseListBean> items = new ArrayList<CultivateAndExamDetailsBean.CourseListBean>(list);
        this.list.clear();
        this.list.addAll(items);
        // Makes the attached list view query getCount and getView again with the new contents.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_kcdata;
        TextView tv_curriculum_name;
        TextView tv_lecturer_name;

    }

}
