/*
 * Backs a ListView of collection-request rows. Each ReqCollectionListBean is drawn into an
 * inflated row showing name, status, time, contact methods, group and source, and the row's views
 * are cached in a ViewHolder kept as the row's tag. Data comes in through setListBeans, which
 * replaces all rows, or addItems, which appends a page; both refresh the list. A row tap is logged
 * through DSAgent and then reported to the listener set with setOnReqCollectionListLisenter.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.cus.bean.ReqCollectionListBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ReCollectionListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never replaced, so getListBeans hands out the live list, and direct
     * edits to it need notifyDataSetChanged before the list shows them.
     */
    private List<ReqCollectionListBean> listBeans = new ArrayList<>();
    private Context context;
    private OnReqCollectionListLisenter onReqCollectionListLisenter;

    public ReCollectionListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public ReqCollectionListBean getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        final ReqCollectionListBean item = getItem(position);
        // A fresh row has its child views looked up once and cached in the holder, while a
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.req_collection_list_item, parent, false);
            holder.root = (LinearLayout) view.findViewById(R.id.root);
            holder.mName = (TextView) view.findViewById(R.id.tv_req_coll_name);
            holder.mStatus = (TextView) view.findViewById(R.id.tv_req_coll_status);
            holder.mTime = (TextView) view.findViewById(R.id.tv_req_coll_time);
            holder.mWay = (TextView) view.findViewById(R.id.tv_req_coll_way);
            holder.mGroup = (TextView) view.findViewById(R.id.tv_req_coll_group);
            holder.mFrom = (TextView) view.findViewById(R.id.tv_req_coll_from);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.mName.setText(item.getSurname());
        holder.mStatus.setText(item.getStatusStr());
        // Status 0 is drawn in the red color and every other status in grey.
        if (item.getStatus() == 0) {
            holder.mStatus.setTextColor(Color.parseColor("#E03236"));
        } else {
            holder.mStatus.setTextColor(Color.parseColor("#9B9B9B"));
        }
        holder.mTime.setText(item.getInsertTimeStr());
        // Joins the phone, the second number and the WeChat id, skipping empty parts. For example,
        // phone 123, second number 456 and WeChat abc give "123|456/", then a new line reading
        // "微信号：abc". With an empty phone the text starts with "|456".
        StringBuffer sb = new StringBuffer();
        String dh = item.getCsPhonenumber();
        String wx = item.getCsWx();
        String zj = item.getCsZjnumber();
        if (!TextUtil.isEmptyContent(dh)) {
            sb.append(dh);
        }
        if (!TextUtil.isEmptyContent(zj)) {
            sb.append("|");
            sb.append(zj);
        }
        if (!TextUtil.isEmptyContent(wx)) {
            sb.append("/\n微信号：");
            sb.append(wx);
        }
        holder.mWay.setText(sb.toString());
        holder.mGroup.setText(item.getCrowdName());
        holder.mFrom.setText(item.getCsFromStr());
        // Set again on every bind, so a recycled row reports the item and position it shows now
        // rather than those from its earlier use.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onReqCollectionListLisenter != null) {
                    onReqCollectionListLisenter.OnRootClick(item, position);
                }
            }
        });
        return view;
    }

    public List<ReqCollectionListBean> getListBeans() {
        return listBeans;
    }

    /**
     * Copies the given elements instead of keeping the list itself. Passing the list returned by
     * getListBeans empties it first and leaves no rows.
     */
    public void setListBeans(List<ReqCollectionListBean> listBeans) {
        this.listBeans.clear();
        this.listBeans.addAll(listBeans);
        notifyDataSetChanged();
    }

    public void addItems(List<ReqCollectionListBean> pageBeans) {
        this.listBeans.addAll(pageBeans);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        LinearLayout root;
        TextView mName, mStatus, mTime, mWay, mGroup, mFrom;
    }

    public void setOnReqCollectionListLisenter(OnReqCollectionListLisenter onReqCollectionListLisenter) {
        this.onReqCollectionListLisenter = onReqCollectionListLisenter;
    }

    public interface OnReqCollectionListLisenter {
        void OnRootClick(ReqCollectionListBean item, int position);
    }
}
