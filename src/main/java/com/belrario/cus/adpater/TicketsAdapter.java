/*
 * Binds ticket beans to list rows that show a code and, for one ticket type, an address, each with
 * a copy button that puts the shown text on the system clipboard. getConvertView reuses a recycled
 * row when one is passed, looks up its widgets through ViewHolder.get, then switches on the bean's
 * type. Type 1 labels the code with one caption and hides the address block. Type 2 uses another
 * caption and shows the address. The copy listeners read the bound TextViews, not the bean, so
 * they copy whatever text the row currently shows.
 */
package com.belrario.cus.adpater;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.cus.R;
import com.belrario.cus.bean.TicketsBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.List;

public class TicketsAdapter extends BaseListAdapter<TicketsBean> {

    /**
     * Kept alongside the base class's copies; rows are read from the inherited dataList, while
     * clipboard access and toasts go through mContext.
     */
    Context mContext;
    List<TicketsBean> list;

    public TicketsAdapter(Context context, List<TicketsBean> list) {
        super(context, list);
        this.mContext = context;
        this.list = list;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given, so each text and visibility below must be
        // set on every call or stale values from an earlier item remain.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cus_item_tickets, null);
        }
        TextView tv_bh = ViewHolder.get(convertView, R.id.tv_bh);
        final TextView tv_cjbh = ViewHolder.get(convertView, R.id.tv_cjbh);
        TextView tv_cjbh_copy = ViewHolder.get(convertView, R.id.tv_cjbh_copy);
        RelativeLayout relative_wydz = ViewHolder.get(convertView, R.id.relative_wydz);
        final TextView tv_wydz = ViewHolder.get(convertView, R.id.tv_wydz);
        TextView tv_wydz_copy = ViewHolder.get(convertView, R.id.tv_wydz_copy);
        final TicketsBean ticketsBean = dataList.get(position);
        // Only types 1 and 2 are handled; for any other type no caption, text or visibility is
        // set, so a recycled row keeps what its previous item showed.
        if(ticketsBean.getType()==1){
            tv_bh.setText("成交编号");
            if(!TextUtils.isEmpty(ticketsBean.getCode())){
                tv_cjbh.setText(ticketsBean.getCode());
            }else{
                tv_cjbh.setText("");
            }
            relative_wydz.setVisibility(View.GONE);
        }else if(ticketsBean.getType()==2){
            tv_bh.setText("房源编号");
            if(!TextUtils.isEmpty(ticketsBean.getCode())){
                tv_cjbh.setText(ticketsBean.getCode());
            }else{
                tv_cjbh.setText("");
            }
            if(!TextUtils.isEmpty(ticketsBean.getAddress())){
                tv_wydz.setText(ticketsBean.getAddress());
            }else{
                tv_wydz.setText("");
            }
            relative_wydz.setVisibility(View.VISIBLE);
        }


        // A new listener replaces the previous one on each bind, so a recycled row always copies
        // for its current item.
        tv_cjbh_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    //get clipboard service
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tv_cjbh.getText().toString().trim());
                    if(ticketsBean.getType()==1){
                        ToastUtil.showToast(mContext, "编号复制成功");
                    }else if(ticketsBean.getType()==2){
                        ToastUtil.showToast(mContext, "编号复制成功");
                    }
                } catch (Exception e) {
                    if(ticketsBean.getType()==1){
                        ToastUtil.showToast(mContext, "编号复制失败");
                    }else if(ticketsBean.getType()==2){
                        ToastUtil.showToast(mContext, "编号复制失败");
                    }
                }
            }
        });
        tv_wydz_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    //get clipboard service
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tv_wydz.getText().toString().trim());
                    // Unlike the code copy, this toast does not depend on the ticket type.
                    ToastUtil.showToast(mContext, "物业地址复制成功");
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, "物业地址复制失败");
                }
            }
        });

        return convertView;
    }


    /**
     * Public callback slot, null until assigned directly or through setOnViewClickListener.
     */
    public TicketsAdapter.OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(TicketsAdapter.OnViewClickListener Listener) {
        mOnViewClickListener = Listener;
    }

    /**
     * Callback taking the clicked view and the row position it belongs to.
     */
    public interface OnViewClickListener {
        public void setOnViewClickListener(View view, int position);
    }
}
