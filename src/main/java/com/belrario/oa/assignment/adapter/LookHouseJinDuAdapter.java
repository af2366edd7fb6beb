/*
 * Renders a timeline of process nodes. Each row shows the node name, an address line that is
 * hidden when empty, a timestamp, and a status icon. Child lookups go through the shared
 * ViewHolder.get helper on the recycled view. Status 0 shows the not-done icon and hides the date,
 * and status 1 shows the done icon and the date.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.entity.ProcessNode;
import com.belrario.utils.DateUtil;

public class LookHouseJinDuAdapter extends BaseAdapter<ProcessNode> {
    private Context context;

    public LookHouseJinDuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_look_house_jindu, null);
        }

        TextView tvProgressText = ViewHolder.get(convertView, R.id.tvProgressText);
        TextView tvDate = ViewHolder.get(convertView, R.id.tvDate);
        TextView tvAddress = ViewHolder.get(convertView, R.id.tvaddress);
        ImageView imgStatus = ViewHolder.get(convertView, R.id.imgStatus);
        ViewHolder.get(convertView, R.id.imgProgress);

        ProcessNode actionEntity = mList.get(position);
        tvProgressText.setText(actionEntity.getNodeName());
        // Spaces are stripped before the empty check, so an address of "  " hides the line, while
        // "A 1" is shown as "A1".
        String s = actionEntity.getNodeAddress() == null ? "" : actionEntity.getNodeAddress().replace(" ", "");
        if (TextUtils.isEmpty(s)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(s);
        }
        // The node time is formatted with a two-digit year, for example "24/03/05 14:30".
        tvDate.setText(DateUtil.transferLongToDate("yy/MM/dd HH:mm", actionEntity.getNodeTime()));
        // Only the values 0 and 1 set the icon and the date visibility; any other status changes
        // neither.
        int i = actionEntity.getNodeStauts();
        if (i == 0) {
            imgStatus.setImageResource(R.mipmap.round_nor);
            tvDate.setVisibility(View.GONE);
        } else if (i == 1) {
            imgStatus.setImageResource(R.mipmap.ronnd_ed);
            tvDate.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
