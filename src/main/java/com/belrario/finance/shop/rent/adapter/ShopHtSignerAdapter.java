/*
 * Renders contract signers in a list, with each row showing the signer's name and a status text
 * colored by signer type and status code. Rows are reused through the convertView and tag-held
 * ViewHolder pattern, so each bind resets the click handler an earlier signer may have left on the
 * row. For signers whose type is not 1, the status text is clickable. It forwards the bound
 * SignersBean rather than the position to the ViewClick callback set through setViewClick.
 */
package com.belrario.finance.shop.rent.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.ShopHtSchedule;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class ShopHtSignerAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null; getCount treats null as empty.
     */
    private final List<ShopHtSchedule.SignersBean> list;
    private boolean yysqSpzt;

    public ShopHtSignerAdapter(List<ShopHtSchedule.SignersBean> list) {
        this.list = list;
        yysqSpzt = yysqSpzt;
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when nothing is recycled; otherwise the holder stored in the tag gives the
        // row's views without repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_shop_ht_sign, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ShopHtSchedule.SignersBean bean = list.get(position);
        if (bean != null) {
            holder.tvName.setText(bean.getSignerName());
            holder.tvStatus.setText(bean.getStatusStr());
            // Type 1 signers get red status text and no click handler.
            if (bean.getSignerType() == 1){
                holder.tvStatus.setTextColor(Color.parseColor("#FFE03236"));
                // a recycled view may still carry the listener of another signer
                holder.tvStatus.setOnClickListener(null);
            }else {
                // Status 2 is red and 1, 9 and 3 are grey; other codes set no color here.
                if(bean.getSignerStatus() == 2){
                    holder.tvStatus.setTextColor(Color.parseColor("#FFE03236"));
                }else if(bean.getSignerStatus() == 1){
                    holder.tvStatus.setTextColor(Color.parseColor("#999999"));
                }else if(bean.getSignerStatus() == 9){
                    holder.tvStatus.setTextColor(Color.parseColor("#999999"));
                }else if(bean.getSignerStatus() == 3){
                    holder.tvStatus.setTextColor(Color.parseColor("#999999"));
                }
                // The listener captures this bind's final bean and is replaced on every bind, so a
                // recycled row reports the signer it currently shows.
                holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (mViewClick != null) {
                            mViewClick.onViewClick(v, bean);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvStatus;
    }


    /**
     * Optional; when it is null, status taps still reach DSAgent but nothing else.
     */
    private ViewClick mViewClick;

    public void setViewClick(ViewClick viewClick) {
        this.mViewClick = viewClick;
    }

    public interface ViewClick {
        void onViewClick(View v, ShopHtSchedule.SignersBean bean);
    }

}
