/*
 * Keeps the title, delete, type, name, rate-input and two amount views of one
 * performance-allocation row, each found once by id in the constructor.
 */
package com.belrario.deal.library.mydeal.adapter.ViewHolder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.deal.library.R;

/**
 * 方法描述: 绩效分配
 */
public class AllocatePerformanceViewHolder {
    public TextView tv_title;
    public TextView tv_del;
    public TextView tv_type;
    public TextView et_name;
    public EditText et_rate_yj;
    public TextView tv_plan_total_ys;
    public TextView tv_planned_yj;

    public AllocatePerformanceViewHolder(View itemView) {
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_del = (TextView) itemView.findViewById(R.id.tv_del);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        et_name = (TextView) itemView.findViewById(R.id.et_name);
        // Field names differ from ids here: et_rate_yj reads finance_edit_rate_yj, and both amount
        // fields read finance_edit ids but are cast only to TextView.
        et_rate_yj = (EditText) itemView.findViewById(R.id.finance_edit_rate_yj);
        tv_plan_total_ys = (TextView) itemView.findViewById(R.id.finance_edit_plan_total_ys);
        tv_planned_yj = (TextView) itemView.findViewById(R.id.finance_edit_planned_yj);
    }

}
