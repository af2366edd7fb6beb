/*
 * Fills each row of a follow-up record list with the phone number without its +86- prefix, the
 * viewing date and the customer name, then shows either the house names with a submitted label or
 * a not-finished label when no house name is recorded.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.FollowRecord;
import com.belrario.oa.utils.StringUtil;
import com.belrario.utils.DateUtil;

import java.util.List;

/**
 * 描述：我的跟进列表适配器
 */
public class MyFollowUpAdapter extends BaseListAdapter<FollowRecord> {

    public MyFollowUpAdapter(Context context, List<FollowRecord> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(final int position, final View convertView, final ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            // A recycled row is reused as it is; only a missing one is inflated, with no parent,
            // and its subviews are looked up through ViewHolder.get.
            item = mInflater.inflate(R.layout.item_my_follow, null);
        }
        TextView mobileNo = ViewHolder.get(item, R.id.mobileNo);
        TextView time = ViewHolder.get(item, R.id.time);
        TextView clientId = ViewHolder.get(item, R.id.clientId);
        TextView houseName = ViewHolder.get(item, R.id.houseName);
        TextView submit = ViewHolder.get(item, R.id.submit);
        // replace removes every "+86-" occurrence, so "+86-123" shows as "123"; any other prefix
        // is shown unchanged.
        mobileNo.setText(dataList.get(position).getCphone().replace("+86-", ""));
        // The see time goes through Long.valueOf and is formatted with the two-digit-year pattern
        // yy-MM-dd.
        time.setText( DateUtil.transferLongToDate("yy-MM-dd", Long.valueOf(dataList.get(position).getSeeTime())));
        clientId.setText( dataList.get(position).getCname());

        String houseNameStr = dataList.get(position).getHouseName();
        // A non-blank house name marks the follow-up as submitted; commas become three spaces, so
        // "A,B" shows as "A   B".
        if (!StringUtil.nullOrBlank(houseNameStr)) {
            houseName.setVisibility(View.VISIBLE);
            if (houseNameStr.contains(",")) {
                houseNameStr = houseNameStr.replace(",", "   ");
            }
            submit.setText("已提交");
            houseName.setText(houseNameStr);
        } else {
            houseName.setVisibility(View.GONE);
            submit.setText("未完成跟进");
        }
        return item;
    }
}
