/*
 * Lists deposit entries, each row showing the card holder, payment date and payment method from a
 * DeposBean's public fields. Rows are recycled through a ViewHolder in the view tag. The divider
 * under a row is hidden only on the last row.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.DeposBean;

import java.util.List;

/**
 * @desc 收据列定金列表页面
 */
public class DeposAdapter extends BaseAdapter {

    private Context      mContext;  //上下文
    private List<DeposBean> mLists;    //数据集合

    public DeposAdapter(Context context, List<DeposBean> list) {
        this.mContext = context;
        this.mLists = list;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        DeposBean info = mLists.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_depos, null);
            holder.mTvCardHolder = (TextView) convertView.findViewById(R.id.tv_cardHolder);
            holder.mTvPayDate = (TextView) convertView.findViewById(R.id.tv_payDate);
            holder.mTvPayMethodStr = (TextView) convertView.findViewById(R.id.tv_payMethodStr);
            holder.mLine = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The bean's fields are set as they are; a null value leaves the TextView empty.
        holder.mTvCardHolder.setText(info.cardHolder);
        holder.mTvPayDate.setText(info.payDate);
        holder.mTvPayMethodStr.setText(info.payMethodStr);
        // Both branches are needed because a row that was last before may be reused in the middle.
        // With 3 entries, positions 0 and 1 show the divider and position 2 hides it with
        // INVISIBLE, which keeps the row height unchanged.
        if (position == mLists.size() - 1) {
            holder.mLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mTvCardHolder;
        private TextView mTvPayDate;
        private TextView mTvPayMethodStr;
        private View mLine;
    }

}
