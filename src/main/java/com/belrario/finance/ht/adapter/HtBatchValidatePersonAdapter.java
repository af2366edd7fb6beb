/*
 * Shows a list of batch validation results, one row per person, with a pass label, a name and a
 * card number. The adapter keeps the list passed to its constructor without copying it, so
 * getCount and getView follow later changes to that list once the host refreshes the adapter. A
 * null list gives zero rows. Rows reuse their inflated views through a holder stored in each
 * view's tag.
 */
package com.belrario.finance.ht.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ht.bean.BatchValidateResult;

import java.util.List;

public class HtBatchValidatePersonAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<BatchValidateResult> list;

    public HtBatchValidatePersonAdapter(Activity activity, List<BatchValidateResult> list) {
        this.mActivity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host can build the adapter before its data arrives.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its three text views; a recycled row
        // takes them back from the tag set below, so setTag and getTag must stay paired.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.finance_item_validate_person, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvIsPass = convertView.findViewById(R.id.tv_isPass);
            viewHolder.mTvName = convertView.findViewById(R.id.tv_name);
            viewHolder.mTvNo = convertView.findViewById(R.id.tv_no);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BatchValidateResult item = list.get(position);
        // The pass label starts hidden and is shown again only for a non-null item, so a null
        // entry never shows a pass label left over from a recycled row.
        viewHolder.mTvIsPass.setVisibility(View.GONE);
        if (null != item) {
            viewHolder.mTvIsPass.setVisibility(View.VISIBLE);
            // A true pass picks the first label text in red, a false one picks the second label
            // text in dark grey.
            if (item.pass) {
                viewHolder.mTvIsPass.setText("已认证");
                viewHolder.mTvIsPass.setTextColor(Color.parseColor("#E03236"));
            } else {
                viewHolder.mTvIsPass.setText("未认证");
                viewHolder.mTvIsPass.setTextColor(Color.parseColor("#333333"));
            }
            viewHolder.mTvName.setText(item.name);
            // The card number is shown after a full-width colon.
            viewHolder.mTvNo.setText("：" + item.card);
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView mTvIsPass;
        private TextView mTvName;
        private TextView mTvNo;
    }
}
