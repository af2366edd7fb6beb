/*
 * Lists workers for selection, each row showing a type name and a worker name from a contact
 * entry. The type text is red when it contains 驻场 and black otherwise. A null or empty name shows
 * as empty text.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.xf.entity.ContactsBean;

import java.util.List;

public class XfWorkerSelectAdapter extends BaseListAdapter<ContactsBean> {

    public XfWorkerSelectAdapter(Context mContext, List<ContactsBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_xfworker_select,null);
        }
        TextView type= convertView.findViewById(R.id.type);
        TextView  name= convertView.findViewById(R.id.name);
        ContactsBean bean=dataList.get(position);
        // A color is chosen only when a type name exists.
        if(!TextUtils.isEmpty(bean.getTypeName())){
            if(bean.getTypeName().contains("驻场")){
                type.setTextColor(mContext.getResources().getColor(R.color.C8_FF0000));
            }else{
                type.setTextColor(mContext.getResources().getColor(R.color.C2_000000));
            }
        }
        // Empty or null names become "", so a recycled row never keeps the previous row's text.
        type.setText(TextUtils.isEmpty(bean.getTypeName())?"":bean.getTypeName());
        name.setText(TextUtils.isEmpty(bean.getWorkerName())?"":bean.getWorkerName());
        return convertView;
    }
}
