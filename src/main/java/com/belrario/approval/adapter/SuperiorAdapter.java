/*
 * List adapter for choosing a superior. In mode 1 it shows names only; in any other mode it adds a
 * checkbox icon that reflects each entity's checked flag. Every row is inflated fresh and its name
 * is set in bold.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.SuperiorEntity;
import com.belrario.utils.TextViewUtils;

/**
 * 申请-上一级领导、报备-添加上一级领导
 */

public class SuperiorAdapter extends BaseAdapter<SuperiorEntity> {


    private Context mContext;
    /**
     * Defaults to 0, so without setType the adapter draws checkboxes.
     */
    private int type;


    public SuperiorAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Rows are built fresh on each getView, so a new type shows on the next redraw of the list.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = View.inflate(mContext, R.layout.item_superior_list, null);
        TextView txt_name = (TextView) view.findViewById(R.id.item_superior_txt_name);
        ImageView img_checked = (ImageView) view.findViewById(R.id.item_superior_img_checked);

        TextViewUtils.setBoldText(txt_name);

        // Mode 1 hides the checkbox entirely and ignores the checked flag.
        if (type == 1) {
            img_checked.setVisibility(View.GONE);

            SuperiorEntity entity = mList.get(position);
            if(entity!=null)
                txt_name.setText(entity.getEmpName());

        } else {
            img_checked.setVisibility(View.VISIBLE);
            SuperiorEntity entity = mList.get(position);
            if(entity!=null) {
                txt_name.setText(entity.getEmpName());
                //判断选中与不选中
                if (entity.isChecked()) {
                    // The icon is picked on every bind from isChecked, so the entity list is the
                    // only source of selection state.
                    img_checked.setImageResource(R.mipmap.basic_common_icon_choose);
                } else {
                    img_checked.setImageResource(R.mipmap.basic_common_icon_unchoose);
                }
            }

        }

        return view;
    }
}
