package com.belrario.finance.e_contract_trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.entity.KhYzSignerList;

import java.util.List;

/**
 * 客户/业主签约人签署进度
 */
public class ESignKhYzAdapter extends BaseAdapter {

    private Context context;
    private List<KhYzSignerList> mList;

    public ESignKhYzAdapter(Context context, List<KhYzSignerList> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_esign_kh_yz, parent, false);
            holder = new ViewHolder();
            holder.mTvName = convertView.findViewById(R.id.tv_name);
            holder.mTvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KhYzSignerList bean = mList.get(position);
        holder.mTvName.setText(TextUtils.isEmpty(bean.tel) ? bean.name : bean.name + ":" + bean.tel);
        if (bean.status == 8) {
            holder.mTvStatus.setText("已签署");
            holder.mTvStatus.setTextColor(Color.parseColor("#000000"));
        } else if (bean.status == 9) {
            holder.mTvStatus.setText("已过期");
            holder.mTvStatus.setTextColor(Color.parseColor("#999999"));
        } else if (bean.status == 3) {
            holder.mTvStatus.setText("已作废");
            holder.mTvStatus.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.mTvStatus.setText("待签署");
            holder.mTvStatus.setTextColor(Color.parseColor("#F5A623"));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mTvName;
        private TextView mTvStatus;
    }
}
