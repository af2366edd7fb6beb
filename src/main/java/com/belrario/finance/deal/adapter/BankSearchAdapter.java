package com.belrario.finance.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.Bank;

/**
 * 银行搜索结果，每行一个银行名称
 */
public class BankSearchAdapter extends BaseAdapter<Bank> {

    private LayoutInflater inflater;

    public BankSearchAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.finance_item_search_bank, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Bank bank = mList.get(position);
        holder.tvName.setText(bank == null ? "" : bank.getBankName());
        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
    }
}
