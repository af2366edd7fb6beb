/*
 * Flattens a list of Category objects into one ListView with two kinds of row: a header that
 * cannot be clicked and shows the category name, and an account row that shows six fields plus a
 * copy button. getCount, getItem and getItemViewType each map a flat position onto a category by
 * walking the categories and subtracting each getItemCount. They stay consistent only while
 * Category counts its header as row 0. The copy button puts a text summary of the account on the
 * system clipboard and shows a toast.
 */
package com.belrario.finance.receipt.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.CollectAccountSectionInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class CategoryAdapter extends BaseAdapter {

    /**
     * View type ids must lie in 0..getViewTypeCount()-1 for ListView recycling to work.
     */
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM          = 1;

    private LayoutInflater      mInflater;
    private ArrayList<Category> mListData;

    private Context mContext;//上下文

    public CategoryAdapter(Context context, ArrayList<Category> listData) {
        mListData = listData;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Replaces the list reference and redraws; the new list is not copied.
     */
    public void setDataRresh(ArrayList<Category> mBankDatas) {
        this.mListData = mBankDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Sums getItemCount over all categories, headers included; a null list gives 0. For
        // example, categories holding 2 and 3 entries give 3 + 4 = 7 rows. i trails j by one step,
        // so it holds the full sum when the iterator runs out.
        int i = 0;
        if (mListData != null) {
            Iterator iterator = mListData.iterator();
            int j = 0;
            while (true) {
                i = j;
                if (!iterator.hasNext()) {
                    break;
                }
                j += ((Category) iterator.next()).getItemCount();
            }
        }
        return i;
    }

    /**
     * 获取ListView的数据项
     */
    @Override
    public Object getItem(int position) {
        if ((mListData == null) || (position < 0) || (position > getCount())) {
            return null;
        }

        // Subtracts each category's row count until the position falls inside one. With counts 3
        // and 4, position 4 skips the first category (4 - 3 = 1) and returns row 1 of the second,
        // which is its first entry; position 3 returns the second category's name.
        int realPosition = position;
        Iterator mIterator = mListData.iterator();
        while (mIterator.hasNext()) {
            Category mCategory = (Category) mIterator.next();
            int mSize = mCategory.getItemCount();

            if (realPosition < mSize) {
                return mCategory.getItem(realPosition);
            }

            realPosition -= mSize;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {


        if ((mListData == null) || (position < 0) || (position > getCount())) {
            return 1;
        }

        // A position is a header exactly when the running remainder is 0 at the start of some
        // category, that is, when it equals the sum of the counts before that category. Once the
        // remainder goes negative it can never reach 0 again, so the loop ends with TYPE_ITEM.
        // With counts 3 and 4, positions 0 and 3 are headers and positions 1, 2, 4, 5 and 6 are
        // items.
        int realPosition = position;
        Iterator mIterator = mListData.iterator();
        while (mIterator.hasNext()) {
            Category mCategory = (Category) mIterator.next();
            int mSize = mCategory.getItemCount();

            if (realPosition - 0 == 0) {
                return TYPE_CATEGORY_ITEM;
            }

            realPosition -= mSize;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, so ListView keeps separate recycle pools and only hands getView a
        // convertView of the matching type.
        return 2;
    }

    /**
     * ListView中某项是否可点击
     */
    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return getItemViewType(position) != TYPE_CATEGORY_ITEM;
    }

    /**
     * 这个ListView有几个部分不允许点击
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Must be false whenever isEnabled varies from row to row; otherwise ListView skips the
        // isEnabled check.
        return false;
    }

    private class ViewHolder {

        TextView tv_use_value;
        TextView tv_openaccount_value;
        TextView tv_account_value;
        TextView tv_bank_value;
        TextView tv_branch_value;
        TextView tv_accoutjc_value;
        TextView tv_copy;
    }

    /**
     * Uses the "clipboard" system service, labels the clip "account" and replaces the current
     * primary clip.
     */
    public void putTextIntoClip(Context context, String text) {
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData
                .newPlainText("account", text));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView comes from the pool for the same view type, so each branch can reuse it
        // without checking its layout.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_CATEGORY_ITEM://如果是一级列表
                if (convertView == null) {
                    //填充布局
                    convertView = mInflater.inflate(R.layout.listview_item_header, null);
                }
                ((TextView) convertView.findViewById(R.id.tv_com_name)).setText((String) getItem(position));
                break;
            case TYPE_ITEM:

                final ViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.listview_item, null);
                    holder = new ViewHolder();
                    holder.tv_use_value = (TextView) convertView.findViewById(R.id.tv_use_value);
                    holder.tv_openaccount_value = (TextView) convertView.findViewById(R.id.tv_openaccount_value);
                    holder.tv_account_value = (TextView) convertView.findViewById(R.id.tv_account_value);
                    holder.tv_bank_value = (TextView) convertView.findViewById(R.id.tv_bank_value);
                    holder.tv_branch_value = (TextView) convertView.findViewById(R.id.tv_branch_value);
                    holder.tv_accoutjc_value = (TextView) convertView.findViewById(R.id.tv_accoutjc_value);
                    holder.tv_copy = (TextView) convertView.findViewById(R.id.tv_copy);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final CollectAccountSectionInfo.ArrBean item = (CollectAccountSectionInfo.ArrBean) getItem
                        (position);
                // Each field falls back to an empty string so that a recycled row never keeps text
                // from the previous account.
                if (item != null) {
                    //用途
                    if (item.getUse() != null) {
                        holder.tv_use_value.setText(item.getUse());
                    } else {
                        holder.tv_use_value.setText("");
                    }

                    //开户名称
                    if (item.getAccountName() != null) {
                        holder.tv_openaccount_value.setText(item.getAccountName());
                    } else {
                        holder.tv_openaccount_value.setText("");
                    }
                    //账号
                    if (item.getAccountNumber() != null) {
                        holder.tv_account_value.setText(item.getAccountNumber());
                    } else {
                        holder.tv_account_value.setText("");
                    }
                    //开户银行
                    if (item.getBankType() != null) {
                        holder.tv_bank_value.setText(item.getBankType());
                    } else {
                        holder.tv_bank_value.setText("");
                    }

                    ///支行
                    if (item.getSubbranch() != null) {
                        holder.tv_branch_value.setText(item.getSubbranch());
                    } else {
                        holder.tv_branch_value.setText("");
                    }

                    //账户简称
                    if (item.getSimpleName() != null) {
                        holder.tv_accoutjc_value.setText(item.getSimpleName());
                    } else {
                        holder.tv_accoutjc_value.setText("");
                    }

                }

                // The listener is rebound on each call and captures this row's item. The copied
                // text holds the account name, number, bank and branch, each on its own labelled
                // line; it leaves out the purpose and short name shown in the row.
                holder.tv_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        //拼接复制的字符串
                        StringBuffer mBuffer = new StringBuffer().append
                                ("开户名称:" + item.getAccountName() + "\n")
                                .append("账号:" + item.getAccountNumber() + "\n")
                                .append("银行:" + item.getBankType() + "\n")
                                .append("支行:" + item.getSubbranch() + "\n");

                        //复制
                        putTextIntoClip(mContext, mBuffer.toString());
                        ToastUtil.showSingletonToast("账户信息复制成功");

                    }
                });

                break;

        }
        return convertView;
    }
}
