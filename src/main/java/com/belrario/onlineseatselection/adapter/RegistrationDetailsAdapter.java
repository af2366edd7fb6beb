/*
 * Lists registered people as numbered rows showing city, department and name. Row numbers come
 * from the position and not from the record, so they always run 1, 2, 3 in display order. Rows are
 * recycled through a ViewHolder kept in the view's tag, so views are found only when a row is
 * first inflated.
 */
package com.belrario.onlineseatselection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.RegDetailsBean;

import java.util.List;

public class RegistrationDetailsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and not copied; it must be non-null because getCount calls size on it.
     */
    private List<RegDetailsBean> list = null;

    public RegistrationDetailsAdapter(Context context, List<RegDetailsBean> list){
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
        ViewHolder viewHolder  = null;
        RegDetailsBean bean = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_registration_details, null);
            viewHolder.tv_no = convertView.findViewById(R.id.tv_no);
            viewHolder.tv_city = convertView.findViewById(R.id.tv_city);
            viewHolder.tv_department = convertView.findViewById(R.id.tv_department);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions start at 0, so the first row shows "1" and the tenth shows "10".
        viewHolder.tv_no.setText((position+1)+"");
        viewHolder.tv_city.setText(bean.getCityName());
        viewHolder.tv_department.setText(bean.getDeptName());
        viewHolder.tv_name.setText(bean.getWorkerName());

        return convertView;
    }


    /**
     * Holds one inflated row's four views between getView calls.
     */
    class ViewHolder {
        TextView tv_no;
        TextView tv_city;
        TextView tv_department;
        TextView tv_name;

    }

}
