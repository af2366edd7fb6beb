/*
 * Shows customers as "type-name" rows with an edit icon. Tapping the icon opens AddCusActivity for
 * that customer with request code 10002. The list and the inflater come from the base adapter's
 * mList and mInflater fields.
 */
package com.belrario.finance.receipt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.AddCusActivity;
import com.belrario.finance.receipt.entity.Customer;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * @desc 客户列表
 */
public class CusInfoListAdapter extends BaseAdapter<Customer> {

    private Activity context;

    public CusInfoListAdapter(Activity context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.finance_item_customer,
                    null);
        }

        // ViewHolder.get is called on every bind to fetch the title and edit views from the row.
        TextView title = (TextView) ViewHolder.get(convertView, R.id.title);
        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.edit);
        // For example, a customer with cusType 1 and name "张三" shows as "业主-张三".
        title.setText(getCustomerType(mList.get(position).getCusType()) + "-" + mList.get(position).getCusName());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The position is written onto the Customer before it is put in the "customer"
                // extra, so the position travels with the object that is sent.
                Intent intent = new Intent(context, AddCusActivity.class);
                Customer customer = mList.get(position);
                customer.setPostion(position);
                intent.putExtra("customer", customer);
                context.startActivityForResult(intent, 10002);
            }
        });

        return convertView;
    }

    /**
     * Only 1 maps to "业主" (owner); every other value, including 0 and unknown codes, shows as "客户"
     * (customer).
     */
    private String getCustomerType(int type) {
        if (type == 1) {
            return "业主";
        } else {
            return "客户";
        }
    }
}
