/*
 * Fills each list row from one DescribesBean, showing a header line built from its insert date,
 * department and worker name, and the content text below it. Rows come from getConvertView, which
 * reuses a recycled view when one is given and looks up both text views on it. The bean list and
 * inflater come from BaseListAdapter.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.cus.R;
import com.belrario.cus.bean.DescribesBean;

import java.util.List;

/**
 * @描述：咨询记录
 */
public class ConsulteRecordAdapter extends BaseListAdapter<DescribesBean> {

    public ConsulteRecordAdapter(Context context, List<DescribesBean> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to hand back; otherwise
        // the old row's views are rewritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cus_item_consulte_record, null);
        }
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
        TextView tvConsulteContent = ViewHolder.get(convertView, R.id.tv_consulte_content);
        DescribesBean currBean = dataList.get(position);
        // Two spaces separate the date from the department, and a hyphen separates the department
        // from the worker: date "D", department "Dept" and worker "W" give "D  Dept-W". String
        // concatenation turns a null field into the text "null".
        tvTime.setText(currBean.getInsertDateStr() + "  " + currBean.getInsertDeptName() + "-" + currBean.getInsertWorkerName());
        // The else branch clears the content, because a recycled row would otherwise keep the
        // previous bean's text.
        if(!TextUtils.isEmpty(currBean.getContent())){
            tvConsulteContent.setText(currBean.getContent());
        }else {
            tvConsulteContent.setText("");
        }


        return convertView;
    }

    public OnViewClickListener mOnViewClickListener;

    public interface OnViewClickListener {
        void setOnViewClickListener(View v, int Action);
    }

    public void setOnViewClickListener(
            OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

}
