/*
 * Lists the fund entries of a NoDealDetail, formatting each amount with a sign and two decimals,
 * and shows a refund button on rows that allow one. getView inflates a fresh row on every call and
 * fills it from the bean at that position. The refund button passes its bean to the OnItemClick
 * callback that setOnItemClick installs. mList is held by the BaseAdapter base class and may be
 * null, in which case getCount reports zero rows.
 */
package com.belrario.finance.deal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.finance.deal.bean.NoDealDetail;
import com.belrario.mobile.datastatistics.DSAgent;

public class FundArrAdapter extends BaseAdapter<NoDealDetail.FundArrBean> {

    private Context context;
    private LayoutInflater inflater;
    OnItemClick mOnItemClick;
    private String tradeNumber;

    public FundArrAdapter(Context context, String tradeNumber) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tradeNumber = tradeNumber;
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
        // A new row is inflated on every call and convertView is not reused, so each call repeats
        // the six view lookups below.
        View inflate = inflater.inflate(R.layout.finance_item_fund_arr, null);
        TextView tv_dh = inflate.findViewById(R.id.tv_dh);
        TextView tv_money = inflate.findViewById(R.id.tv_money);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        TextView tv_time = inflate.findViewById(R.id.tv_time);
        TextView tv_status = inflate.findViewById(R.id.tv_status);
        TextView btn_refundFlag = inflate.findViewById(R.id.btn_refundFlag);

        NoDealDetail.FundArrBean bean = mList.get(position);
        if (bean == null) return inflate;
        tv_dh.setText(bean.getFundNumber());
        // A negative amount has every minus stripped, is parsed and formatted, and then gets one
        // minus back. For example "-12.5" shows as -12.50 and "30" as +30.00. Text that does not
        // parse as a number throws NumberFormatException.
        if (bean.getMoney().startsWith("-")) {
            tv_money.setText(String.format("-%.2f", Double.valueOf(bean.getMoney().replace("-", ""))));
            tv_money.setTextColor(Color.parseColor("#F5C545"));
        } else {
            tv_money.setText(String.format("+%.2f", Double.valueOf(bean.getMoney())));
            tv_money.setTextColor(Color.parseColor("#E03236"));
        }
        // Without a payer type only the fund name is shown; otherwise the row shows type-name.
        if (TextUtils.isEmpty(bean.getPayerType())) {
            tv_name.setText(bean.getFundName());
        } else {
            tv_name.setText(bean.getPayerType() + "-" + bean.getFundName());
        }
        tv_time.setText(bean.getInsertDate());
        tv_status.setText(bean.getStatus());
        // GONE, unlike INVISIBLE, lets the row take back the button's space.
        if (bean.isRefundFlag()) {
            btn_refundFlag.setVisibility(View.VISIBLE);
        } else {
            btn_refundFlag.setVisibility(View.GONE);
        }
        // bean is captured as effectively final, so each button reports the bean its row was built
        // from.
        btn_refundFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (mOnItemClick != null) {
                    mOnItemClick.onRefundFlag(bean);
                }
            }
        });
        return inflate;
    }

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public interface OnItemClick {
        void onRefundFlag(NoDealDetail.FundArrBean bean);
    }


}
