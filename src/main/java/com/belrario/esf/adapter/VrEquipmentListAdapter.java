/*
 * Lists VR shooting devices with their name and shooting fee. residentialType decides which fee is
 * shown: "87" uses the villa fee and any other value the residential fee. A new row is inflated on
 * every call, and a null entry leaves that row with its layout defaults.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.VrEquipmentEntity;
import com.belrario.esf.R;
import com.belrario.esf.utils.HouseUtils;

import java.util.List;

public class VrEquipmentListAdapter extends BaseListAdapter<VrEquipmentEntity> {

    private String residentialType;

    public VrEquipmentListAdapter(Context context, List<VrEquipmentEntity> list,String residentialType) {
        super(context, list);
        this.residentialType = residentialType;

    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.item_photographer_list_select, null);
        VrEquipmentEntity subscription = dataList.get(position);
        if (subscription != null) {
            TextView tvName = (TextView) convertView
                    .findViewById(R.id.name);
            TextView tvPhone = (TextView) convertView.findViewById(R.id.phone);
            // Concatenating "" turns a null device name into the text "null" instead of throwing.
            tvName.setText(subscription.getDeviceName() + "");
            // residentialType must be non-null, because equals is called on it for every row with
            // an entry.
            if(residentialType.equals("87")){
                tvPhone.setText("拍摄费用："+ HouseUtils.formantDot1(Double.valueOf(subscription.getVillaFee())));
            }else{
                tvPhone.setText("拍摄费用："+ HouseUtils.formantDot1(Double.valueOf(subscription.getResidentialFee())));
            }

        }
        return convertView;
    }
}
