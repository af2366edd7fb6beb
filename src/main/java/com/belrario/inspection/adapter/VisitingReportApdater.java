/*
 * Binds visiting report records to list rows through the BaseListAdapter getConvertView hook. Rows
 * are inflated once and then reused, but their child views are looked up again on every bind. The
 * type fixed at construction decides one thing: type 1 hides the department label, and any other
 * type shows the record's department name there.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.inspection.entity.VisitingReportBean;
import com.belrario.mobileoa.R;
import com.belrario.oa.adapter.BaseListAdapter;

import java.util.List;

public class VisitingReportApdater extends BaseListAdapter<VisitingReportBean>{
    private List<VisitingReportBean> list_Bean;
    /**
     * Defaults to 0, which shows the label. The first constructor leaves it at 0.
     */
    private int type = 0;

    public VisitingReportApdater(List<VisitingReportBean> list_Bean, Context context){
        super(context,list_Bean);
        this.list_Bean = list_Bean;
        this.mContext = context;
    }

    public VisitingReportApdater(List<VisitingReportBean> list_Bean, Context context,int type){
        super(context,list_Bean);
        this.list_Bean = list_Bean;
        this.mContext = context;
        this.type = type;
    }
    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_report_list,null);
        }
        TextView txt_time = (TextView) convertView.findViewById(R.id.report_txt_vs_time);
        TextView txt_name = (TextView) convertView.findViewById(R.id.report_txt_shop_director_name);
        TextView report_txt_number = (TextView) convertView.findViewById(R.id.report_txt_number);
        TextView txt_Address = (TextView) convertView.findViewById(R.id.report_txt_addres);
        TextView txt_Label = (TextView) convertView.findViewById(R.id.report_lable_vs_title);


        VisitingReportBean vrb = list_Bean.get(position);
        if (vrb != null){
            // A null or empty start position is shown as "--" after the label prefix.
            txt_Address.setText("提交位置："+(TextUtils.isEmpty(vrb.getStartPosition())?"--":vrb.getStartPosition()));
            txt_name.setText(vrb.getCheckerDeptName()+"-"+vrb.getCheckerName());
            txt_time.setText(vrb.getStartTime());
            report_txt_number.setText(vrb.getCounts()+"个");

            // Type never changes for an adapter, so a reused row never needs its hidden label made
            // visible again.
            if (type == 1){
                txt_Label.setVisibility(View.GONE);
            }else {
                txt_Label.setText(vrb.getDeptName());
            }
        }

        return convertView;
    }


}
