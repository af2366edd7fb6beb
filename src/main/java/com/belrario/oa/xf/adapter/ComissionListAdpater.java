/*
 * Renders commission rows from CommissionListBean in one of two modes fixed at construction.
 * isDetail chooses both the row layout and the reward icon, while both modes build the same two
 * texts: the description, and a node line made from the property types and the layouts. Only the
 * non-detail mode looks up the separator line and hides it on the last row. Row views passed in
 * are reused and their children are found through ViewHolder.get.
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
import com.belrario.oa.xf.entity.CommissionListBean;

import java.util.List;

public class ComissionListAdpater extends BaseListAdapter<CommissionListBean> {

    /**
     * Fixed for the adapter's lifetime, so a recycled row was always inflated from the layout that
     * the branch below expects.
     */
    private boolean isDetail;

    public ComissionListAdpater(Context context, List<CommissionListBean> list, boolean isDetail) {
        super(context, list);
        this.isDetail = isDetail;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if(isDetail) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_commission_reward_xf_yong_list, null);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_commission_reward_xf_yong, null);
            }
        }

        if(!isDetail) {
            ImageView rewardImg = ViewHolder.get(convertView, R.id.img_reward);
            TextView commissionStr = ViewHolder.get(convertView, R.id.tv_commission);
            TextView nodeTxt = ViewHolder.get(convertView, R.id.tv_node);
            rewardImg.setImageResource(R.mipmap.yong_xf_s);

            View lineView = ViewHolder.get(convertView, R.id.view_line);

            // A null description gives empty text, so a recycled row never keeps the previous
            // row's description.
            StringBuffer sb = new StringBuffer();
            if(dataList.get(position).getDesc()!=null){
                sb.append(dataList.get(position).getDesc());
            }
            else{
                sb.append("");
            }

            commissionStr.setText(sb.toString());

            // For example, protype [住宅, 商铺] and layout [三房, 四房] give 住宅、商铺，三房、四房; a null protype
            // drops the first part and its comma.
            StringBuffer nodeSb = new StringBuffer();
            if (dataList.get(position).getProtype() != null) {
                StringBuffer strType = new StringBuffer();
                for(String s : dataList.get(position).getProtype()) {
                    strType.append(s);
                    strType.append("、");
                }
                // Removes the trailing 、 left by the loop; an empty protype list skips this, so
                // the node line then starts with just ，.
                if (strType.length() > 0) {
                    strType.deleteCharAt(strType.length() - 1);
                }
                nodeSb.append(strType.toString() + "，");
            }
            if(dataList.get(position).getLayout()!=null){
                StringBuffer strType = new StringBuffer();
                for(String s : dataList.get(position).getLayout()) {
                    strType.append(s);
                    strType.append("、");
                }
                if (strType.length() > 0) {
                    strType.deleteCharAt(strType.length() - 1);
                }
                nodeSb.append(strType.toString());
            } else {
                // A null layout list shows 所有户型 (all layouts) in place of the joined names.
                nodeSb.append("所有户型");
            }
            nodeTxt.setText(nodeSb.toString());

            // Only the last row hides its separator, and every other row sets it visible again, so
            // recycled rows stay correct.
            if (position == dataList.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            // The detail branch builds the same texts but with a different icon, and it does not
            // look up the separator line.
            ImageView rewardImg = ViewHolder.get(convertView, R.id.img_reward);
            TextView commissionStr = ViewHolder.get(convertView, R.id.tv_commission);
            TextView nodeTxt = ViewHolder.get(convertView, R.id.tv_node);
            rewardImg.setImageResource(R.mipmap.yong_xf_d);

            StringBuffer sb = new StringBuffer();
            if(dataList.get(position).getDesc()!=null) {
                sb.append(dataList.get(position).getDesc());
            }
            else{
                sb.append("");
            }
            commissionStr.setText(sb.toString());

            StringBuffer nodeSb = new StringBuffer();
            if (dataList.get(position).getProtype() != null) {
                StringBuffer strType = new StringBuffer();
                for(String s : dataList.get(position).getProtype()) {
                    strType.append(s);
                    strType.append("、");
                }
                if (strType.length() > 0) {
                    strType.deleteCharAt(strType.length() - 1);
                }
                nodeSb.append(strType.toString() + "，");
            }

            if(dataList.get(position).getLayout()!=null){
                StringBuffer strType = new StringBuffer();
                for(String s : dataList.get(position).getLayout()) {
                    strType.append(s);
                    strType.append("、");
                }
                if (strType.length() > 0) {
                    strType.deleteCharAt(strType.length() - 1);
                }
                nodeSb.append(strType.toString());
            } else {
                nodeSb.append("所有户型");
            }
            nodeTxt.setText(nodeSb.toString());
        }
        return convertView;
    }
}
