/*
 * Renders discount rows from DiscountListBean in one shared row layout. The icon depends on the
 * bean's type value, and the text joins proType and contentStr with two spaces between them. The
 * node text and the separator line are hidden on every row.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.xf.entity.DiscountListBean;

import java.util.List;

public class DiscountListAdpater extends BaseListAdapter<DiscountListBean> {
    public DiscountListAdpater(Context context, List<DiscountListBean> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_commission_reward, null);
        }
        ImageView rewordImg = ViewHolder.get(convertView, R.id.img_reward);
        TextView commissionStr = ViewHolder.get(convertView, R.id.tv_commission);
        TextView nodeTxt = ViewHolder.get(convertView, R.id.tv_node);

        // A type value of 4 or 5 selects the house_details_yh_dj icon; a null bean, a null type or
        // any other value selects house_details_yh_pt.
        if(dataList!=null&&dataList.get(position)!=null&&dataList.get(position).getType()!=null
                &&(dataList.get(position).getType().getValue()==4|| dataList.get(position).getType().getValue()==5)) {
            rewordImg.setImageResource(R.mipmap.house_details_yh_dj);
        }else{
            rewordImg.setImageResource(R.mipmap.house_details_yh_pt);
        }
        View lineView = ViewHolder.get(convertView, R.id.view_line);

        if(dataList.get(position)!=null){
            StringBuffer sb = new StringBuffer();
            // A null proType or contentStr is appended as the text null.
            sb.append(dataList.get(position).getProType());
            sb.append("  "+dataList.get(position).getContentStr());
            commissionStr.setText(sb.toString());

        }


        nodeTxt.setVisibility(View.GONE);
        // Both branches hide the line, so the separator never appears in this list.
        if (position == dataList.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
