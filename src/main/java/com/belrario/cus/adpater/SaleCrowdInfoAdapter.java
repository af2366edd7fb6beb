/*
 * Lists crowds as rows showing number, name and user count. Tapping a row opens NewCusListActivity
 * for that crowd and passes its crowdId as the "crowdId" extra. Row views are cached in a
 * ViewHolder kept as the row's tag.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.activity.NewCusListActivity;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.SaleCrowdInfoList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class SaleCrowdInfoAdapter extends BaseAdapter<SaleCrowdInfoList> {
    private Context mContext;
    private List<CrowdList> mLists;

    public SaleCrowdInfoAdapter(Context context, List<CrowdList> list) {
        this.mContext = context;
        // Keeps the caller's list itself rather than a copy, so later changes to it show once the
        // list is refreshed.
        this.mLists = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CrowdList itemBean = mLists.get(position);
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Bold styling is applied only here, when the row is first inflated; recycled rows
            // keep it through the cached holder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_crowd_info, null);
            holder.crowdNumber = (TextView) convertView.findViewById(R.id.crowdNumber);
            holder.crowdName = (TextView) convertView.findViewById(R.id.crowdName);
            holder.allNum = (TextView) convertView.findViewById(R.id.right_icon);
            TextViewUtils.setBoldText(holder.crowdNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.crowdNumber.setText(itemBean.crowdNumber);
        holder.crowdName.setText(itemBean.crowdName);
        // Turned into a string so that a numeric count is shown as text rather than taken by
        // setText(int) as a string resource id.
        holder.allNum.setText(itemBean.userCount + "");
        // Replaced on every bind so that a recycled row opens the crowd it shows now; the tap is
        // logged through DSAgent first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(mContext, NewCusListActivity.class);
                intent.putExtra("crowdId", itemBean.crowdId);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView crowdNumber, crowdName, allNum;
    }
}
