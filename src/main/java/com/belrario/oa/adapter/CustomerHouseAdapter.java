/*
 * Fills a plain ListView with a customer's houses. When the list is null or empty, it shows one
 * placeholder row. Each data row shows the house name and its creation date as "yyyy-MM-dd". Its
 * click handler shows a toast for new houses or for a missing fhId. Otherwise it sends a DSAgent
 * event with the worker id and fhId, then uses ARouter to open "/esf/detail" with that fhId. Every
 * click, in any branch, is also recorded through AnalyticsUtils.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.CustomerHouse;
import com.belrario.oa.utils.StringUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;

import java.util.List;

/**
 * 个人中心数据列表
 */

public class CustomerHouseAdapter extends BaseAdapter {
    private List<CustomerHouse> dataList;
    private Context context;
    /**
     * All three type values format the date the same way in getView, so type does not change what
     * is shown.
     */
    private int type;//类型 1:最近浏览的房源 2：交战为记录 3：客户登录列表

    public CustomerHouseAdapter(Context context, List<CustomerHouse> dataList, int type) {
        this.dataList = dataList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null or empty list still counts as one row, so the placeholder can be drawn.
        if (dataList == null) {
            return 1;
        } else if (dataList.size() == 0) {
            return 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // This works only when dataList has entries, because the placeholder row has no item
        // behind it.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_house, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        final TextView time = ViewHolder.get(convertView, R.id.time);
        // This check matches getCount, so the single row reported for a null or empty list becomes
        // the placeholder.
        if (dataList == null || dataList.size() == 0) {
            title.setText("暂无数据");
            time.setVisibility(View.GONE);
            // A reused view may still carry a data row's listener, so it is cleared to make the
            // placeholder do nothing on tap.
            convertView.setOnClickListener(null);
        } else {
            final CustomerHouse modul = dataList.get(position);
            title.setText(modul.getLpName());
            if (type == 1) {
                time.setText(DateUtil.transferLongToDate("yyyy-MM-dd", modul.getCreateTime()));
            } else if (type == 2) {
                time.setText(DateUtil.transferLongToDate("yyyy-MM-dd", modul.getCreateTime()));
            } else {
                time.setText(DateUtil.transferLongToDate("yyyy-MM-dd", modul.getCreateTime()));
            }
            // The time view is shown again here because the placeholder branch may have hidden it
            // on this reused view.
            time.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The item is read again when the click happens, using the position captured
                    // when the row was bound.
                    CustomerHouse h = dataList.get(position);
                    // A houseType of 1 only shows a toast. Other types need a non-empty fhId
                    // before anything else happens.
                    if (h.getHouseType() == 1) {
                        ToastUtil.showSingletonToast("抱歉新房还在开发中，请到项目系统查看新房详情");
                    } else {
                        if (StringUtil.isEmpty(h.getFhId())) {
                            ToastUtil.showSingletonToast("未找到该房源");
                        } else {
                            JSONObject obj = new JSONObject();
                            // The event payload is a fastjson object with workerId, fhId and a
                            // fixed description, sent as a JSON string.
                            obj.put("workerId", UserPreferenceUtils.getInstance(context)
                                    .getWorkerId());
                            obj.put("fhId", h.getFhId());
                            obj.put("des", "示例网用户信息-浏览房源");
                            DSAgent.onEvent("A53328128", JSON.toJSONString(obj));
                            ARouter.getInstance()
                                    .build("/esf/detail")
                                    .withString("fhId", h.getFhId())
                                    .navigation();
                        }
                    }
                    // This runs after every branch above, including the two toast branches.
                    AnalyticsUtils.saveEvent(context, getClass().getName().toString(), v.getId() + "", "列表");
                }
            });
        }

        return convertView;
    }
}
