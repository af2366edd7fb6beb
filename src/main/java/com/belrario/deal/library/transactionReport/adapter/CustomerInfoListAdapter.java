/*
 * Renders customer rows from the inherited mList. Each row shows name and phone; in modify mode it
 * also shows sex, an ID document name and number, and a marital-status note. A ViewHolder is
 * created once per inflated row and stored as its tag, so recycled rows skip the view lookups. The
 * isModify flag, fixed at construction, decides which detail views are visible.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;

public class CustomerInfoListAdapter extends BaseAdapter<CustomerEntity> {

    private Context context;
    /**
     * When false, getView hides the document, sex and extra-info views and fills only name and
     * phone.
     */
    private boolean isModify;

    private LayoutInflater inflater;

    //客户
    public CustomerInfoListAdapter(Context context, boolean isModify) {
        this.context = context;
        this.isModify = isModify;
    }

    static class ViewHolder {
        LinearLayout mCustomerCardLayout;
        TextView mTvKhlx;
        TextView mTvCustomerName;
        TextView mTvCustomerSex;
        TextView mTvCustomerTel;
        TextView mTvCustomerOther;
        TextView mTvCustomerCardId;
        TextView mTvCustomerCardName;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_customer_info_list_deallib, null);

            viewHolder = new ViewHolder();
            viewHolder.mTvCustomerName = (TextView) view.findViewById(R.id.tv_customer_name);
            viewHolder.mTvCustomerSex = (TextView) view.findViewById(R.id.tv_customer_sex);
            viewHolder.mTvCustomerOther = (TextView) view.findViewById(R.id.tv_customer_other);
            viewHolder.mTvCustomerTel = (TextView) view.findViewById(R.id.tv_customer_tel);

            viewHolder.mTvCustomerCardId = (TextView) view.findViewById(R.id.tv_customer_card_id);
            viewHolder.mTvCustomerCardName = (TextView) view.findViewById(R.id.tv_customer_card_name);

            viewHolder.mTvKhlx = (TextView) view.findViewById(R.id.tv_khlx);
            viewHolder.mCustomerCardLayout = (LinearLayout) view.findViewById(R.id.customer_card_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null entry leaves the row as it was, so a recycled view keeps the previous customer's
        // text.
        CustomerEntity customerEntity = mList.get(position);

        if (customerEntity != null) {

            if (isModify) {
                // The customer-type view is hidden in both modes.
                viewHolder.mTvKhlx.setVisibility(View.GONE);
                viewHolder.mCustomerCardLayout.setVisibility(View.VISIBLE);
                viewHolder.mTvCustomerSex.setVisibility(View.VISIBLE);
                viewHolder.mTvCustomerOther.setVisibility(View.VISIBLE);

                // Only a sex value of 1 reads 先生; 0, 2 or any other number shows 女士.
                viewHolder.mTvCustomerSex.setText(customerEntity.getSex() == 1 ? "先生" : "女士");
                // Document fields are tried in order: the typed khzjlx code with its number, then
                // sfz, then jgz, then hz. The first non-empty one wins, and if all are empty both
                // texts are cleared.
                if (!TextUtils.isEmpty(customerEntity.getKhzjlx())) {
                    String khzjlx = customerEntity.getKhzjlx();

                    // Codes 1, 2 and 3 map to 身份证, 护照 and 军官证. Any other code clears the card name
                    // text, while the number is still set.
                    int i = -1;
                    switch (khzjlx) {
                        case "1":
                            i = 0;
                            break;
                        case "2":
                            i = 1;
                            break;
                        case "3":
                            i = 2;
                            break;
                    }

                    switch (i) {
                        case 0:
                            viewHolder.mTvCustomerCardName.setText("身份证");
                            break;
                        case 1:
                            viewHolder.mTvCustomerCardName.setText("护照");
                            break;
                        case 2:
                            viewHolder.mTvCustomerCardName.setText("军官证");
                            break;
                        default:
                            viewHolder.mTvCustomerCardName.setText("");
                            break;
                    }

                    // In this branch the number comes from khzjhm, not from the sfz, jgz or hz
                    // fields checked below.
                    viewHolder.mTvCustomerCardId.setText(customerEntity.getKhzjhm() == null ? "" : customerEntity.getKhzjhm());
                } else if (!TextUtils.isEmpty(customerEntity.getSfz())) {
                    viewHolder.mTvCustomerCardName.setText("身份证");
                    viewHolder.mTvCustomerCardId.setText(customerEntity.getSfz());
                } else if (!TextUtils.isEmpty(customerEntity.getJgz())) {
                    viewHolder.mTvCustomerCardName.setText("军官证");
                    viewHolder.mTvCustomerCardId.setText(customerEntity.getJgz());
                } else if (!TextUtils.isEmpty(customerEntity.getHz())) {
                    viewHolder.mTvCustomerCardName.setText("护照");
                    viewHolder.mTvCustomerCardId.setText(customerEntity.getHz());
                } else {
                    viewHolder.mTvCustomerCardName.setText("");
                    viewHolder.mTvCustomerCardId.setText("");
                }

                if (TextUtils.isEmpty(customerEntity.getCsMaritalStatus()) && TextUtils.isEmpty(customerEntity.getCsLanguage())) {
                    viewHolder.mTvCustomerOther.setText("");
                } else {
                    String str = "";
                    if (!TextUtils.isEmpty(customerEntity.getCsMaritalStatus())) {
                        // The status must be a decimal index into the hyzk_tr string array: a
                        // value of 2 picks the third entry, which is shown wrapped in full-width
                        // brackets. A non-numeric value throws NumberFormatException, and an index
                        // past the array's end throws ArrayIndexOutOfBoundsException.
                        str = str + context.getResources().getStringArray(R.array.hyzk_tr)[Integer.parseInt(customerEntity.getCsMaritalStatus())];
                    }

                    viewHolder.mTvCustomerOther.setText("（" + str + "）");
                }

            } else {

                // These views are hidden rather than cleared, so texts from an earlier modify-mode
                // bind stay set but are not visible.
                viewHolder.mTvKhlx.setVisibility(View.GONE);
                viewHolder.mCustomerCardLayout.setVisibility(View.GONE);
                viewHolder.mTvCustomerSex.setVisibility(View.GONE);
                viewHolder.mTvCustomerOther.setVisibility(View.GONE);
            }


            viewHolder.mTvCustomerName.setText(customerEntity.getKhxm());
            if (!TextUtils.isEmpty(customerEntity.getKhdhhm())) {
                if (customerEntity.getKhdhhm().contains(";")) {
                    viewHolder.mTvCustomerTel.setText(customerEntity.getKhdhhm().replace(";", "　"));
                } else {
                    viewHolder.mTvCustomerTel.setText(customerEntity.getKhdhhm());
                }

            } else {
                // Clearing matters because the row may be recycled from a customer who had a phone
                // number.
                viewHolder.mTvCustomerTel.setText("");
            }
        }

        return view;
    }
}
