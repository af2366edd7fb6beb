/*
 * ListView adapter for cooperation records, sent or received depending on type. Each row shows a
 * counterpart label and name, plus a status text whose colour comes from the record's state.
 * Tapping a row opens a detail activity that is resolved by class name at run time, passing it the
 * type and the record id.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.cus.R;
import com.belrario.cus.bean.CooperateModelList;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class CusHeZuoAdapter extends BaseListAdapter<CooperateModelList> {
    public OnViewClickListener mOnViewClickListener;
    private  String type="2";//1是发出的，2是收到的

    public CusHeZuoAdapter(Context context, List<CooperateModelList> dataList,String type) {
        super(context, dataList);
        this.type=type;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflates only when there is no recycled view; child lookups go through
            // ViewHolder.get.
            convertView = mInflater.inflate(R.layout.item_cus_hezuo, null);
        }

        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView status = ViewHolder.get(convertView, R.id.status);
        TextView title = ViewHolder.get(convertView, R.id.tv_title);
        CooperateModelList bean = dataList.get(position);
        status.setText(bean.getStateName());
        // For a type other than "1" or "2", title and name are left as the recycled view had them.
        if("1".equals(type)){
            title.setText("合作方：");
            name.setText(bean.getCsCooperateName());
        }else if("2".equals(type)){
            title.setText("来自：");
            name.setText(bean.getCsWorkerName());
        }
         // States 1, 2 and 6 are shown green. State 4 is green only when its name contains "待评价".
         // Every other state is grey.
         if(bean.getState()==1||bean.getState()==2||bean.getState()==6){
             status.setTextColor(Color.parseColor("#299C55"));
         }else if(bean.getState()==4){
             if(bean.getStateName().contains("待评价")){
                 status.setTextColor(Color.parseColor("#299C55"));
             }else {
                 status.setTextColor(Color.parseColor("#9b9b9b"));
             }
         }else {
             status.setTextColor(Color.parseColor("#9b9b9b"));
         }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    // The activity is looked up by name at run time, so this module holds no
                    // compile-time reference to it. If the class is absent, the exception is only
                    // printed and nothing opens.
                    Class clss = Class.forName("com.belrario.oa.hzdk.activity.CooperationWithPeopleDetailActivity");
                    Intent intent = new Intent(mContext, clss);
                    intent.putExtra("type", type);
                    // Reads the list at click time, using the position captured when the row was
                    // bound.
                    intent.putExtra("cooperationId",dataList.get(position).getId());
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Only stores the listener.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }

    public interface OnViewClickListener {
        void setOnViewClickListener(View v, int position);
    }
}
