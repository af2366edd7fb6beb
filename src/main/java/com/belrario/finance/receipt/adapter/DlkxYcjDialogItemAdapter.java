/*
 * Builds the rows of a dialog list, each showing a trade number, a name, an amount in yuan, the
 * payer, a fund item name, a receipt number and one action button. The button opens either a
 * screen to issue a receipt or one showing an existing receipt, both keyed by the item's applyId,
 * and then dismisses the DialogFragment passed to the constructor. Row views are reused through a
 * ViewHolder stored in the view's tag.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.AddDianZiReceiptActivity;
import com.belrario.finance.receipt.activity.EReceiptDetailActivity;
import com.belrario.finance.receipt.entity.DlkxYcjTipBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MidBlackTextView;

import java.util.List;

/**
 * 描述：待领款项-已存局弹窗adapter
 */
public class DlkxYcjDialogItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<DlkxYcjTipBean> mLists;
    private DialogFragment fragment;

    /**
     * The list is kept as given, so changes by the caller reach the dialog on its next redraw; the
     * fragment is dismissed on every button click, so it must not be null.
     */
    public DlkxYcjDialogItemAdapter(Context context, List<DlkxYcjTipBean> datas, DialogFragment fragment) {
        mContext = context;
        mLists = datas;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DlkxYcjTipBean itemBean = mLists.get(position);
        ViewHolder holder;
        // Views are looked up once per new row; a reused convertView returns its stored holder and
        // skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_ycl_djkx, null);
            holder.mLabelCjdh = (TextView) convertView.findViewById(R.id.label_cjdh);
            holder.mTvCjdh = (TextView) convertView.findViewById(R.id.tv_cjdh);
            holder.mLabelWymc = (TextView) convertView.findViewById(R.id.label_wymc);
            holder.mTvWymc = (TextView) convertView.findViewById(R.id.tv_wymc);
            holder.mLabelAmouny = (TextView) convertView.findViewById(R.id.label_amouny);
            holder.mTvAmouny = (TextView) convertView.findViewById(R.id.tv_amouny);
            holder.mLabelFkr = (TextView) convertView.findViewById(R.id.label_fkr);
            holder.mTvFkr = (TextView) convertView.findViewById(R.id.tv_fkr);
            holder.mLabelSjbh = (TextView) convertView.findViewById(R.id.label_sjbh);
            holder.mTvSjbh = (TextView) convertView.findViewById(R.id.tv_sjbh);
            holder.mBtnSj = (MidBlackTextView) convertView.findViewById(R.id.btn_sj);
            holder.mLabelFundItemName = (TextView) convertView.findViewById(R.id.label_fundItemName);
            holder.mTvFundItemName = (TextView) convertView.findViewById(R.id.tv_fundItemName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvCjdh.setText(itemBean.tradeNumber);
        holder.mTvWymc.setText(itemBean.wymc);
        // The amount gets the 元 suffix appended, e.g. 1500 becomes "1500元".
        holder.mTvAmouny.setText(itemBean.fundMoney + "元");
        holder.mTvFkr.setText(itemBean.payerName);
        holder.mTvFundItemName.setText(itemBean.fundItemName);
        // btnDzsj is tested first, so an item with both btnDzsj and isDzsj set shows 开收据, and with
        // neither flag the button is hidden. Every branch sets visibility, so a reused row never
        // keeps the previous item's button state.
        if (itemBean.btnDzsj) {
            holder.mBtnSj.setVisibility(View.VISIBLE);
            holder.mBtnSj.setText("开收据");
        } else if (itemBean.isDzsj) {
            holder.mBtnSj.setVisibility(View.VISIBLE);
            holder.mBtnSj.setText("查看收据");
        } else {
            holder.mBtnSj.setVisibility(View.GONE);
        }
        //收据编号
        if (itemBean.haveApproveDzsj) {
            holder.mTvSjbh.setText("收据正在审核中");
        } else {
            holder.mTvSjbh.setText(TextUtils.isEmpty(itemBean.receiptNo) ? "-" : itemBean.receiptNo);
        }
        //开收据 / 查看收据
        holder.mBtnSj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only btnDzsj is checked here; a click on a visible button in any other case
                // comes from the isDzsj branch and opens the existing receipt.
                if (itemBean.btnDzsj) {
                    Intent intent = new Intent(mContext, AddDianZiReceiptActivity.class);
                    intent.putExtra("applyId", itemBean.applyId);
                    // The issue screen receives applyId and receipType 2, while the detail screen
                    // below receives the same applyId under the key pjId.
                    intent.putExtra("receipType", 2);
                    mContext.startActivity(intent);
                    // The dialog is closed only after the new screen has been started.
                    fragment.dismiss();
                } else {
                    Intent intent = new Intent(mContext, EReceiptDetailActivity.class);
                    intent.putExtra("pjId", itemBean.applyId);
                    mContext.startActivity(intent);
                    fragment.dismiss();
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so getView fills them without searching the layout again; the label
     * views are looked up, but their text is not changed here.
     */
    class ViewHolder {
        //成交单号
        private TextView mLabelCjdh;
        private TextView mTvCjdh;
        //网约名称
        private TextView mLabelWymc;
        private TextView mTvWymc;
        //款项金额
        private TextView mLabelAmouny;
        private TextView mTvAmouny;
        //付款人
        private TextView mLabelFkr;
        private TextView mTvFkr;
        //收据编号
        private TextView mLabelSjbh;
        private TextView mTvSjbh;
        private MidBlackTextView mBtnSj;
        private TextView mLabelFundItemName;
        private TextView mTvFundItemName;
    }
}
