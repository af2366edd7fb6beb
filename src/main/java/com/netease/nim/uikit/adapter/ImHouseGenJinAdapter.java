/*
 * Fills chat-page list rows with follow-up records, inflating item_im_genjin only when no recycled
 * view is passed in. Each row shows the record text and a line with the date and the author name,
 * taken from the list held by the base adapter.
 */
package com.netease.nim.uikit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.utils.DateUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.HouseGenJinBean;

/**
 * 聊天页面，房客户跟进adapter
 */

public class ImHouseGenJinAdapter extends BaseAdapter<HouseGenJinBean> {

    /**
     * Keeps the context and builds the inflater that getView uses for new rows.
     */
    public ImHouseGenJinAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_im_genjin, null);
        }
        HouseGenJinBean bean = mList.get(position);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView dataAndName = (TextView) view.findViewById(R.id.dataAndName);
        // The content field wins, and followContent shows only when content is null or empty.
        if (!TextUtils.isEmpty(bean.content)) {
            title.setText(bean.content);
        } else {
            title.setText(bean.followContent);
        }
        StringBuffer sb = new StringBuffer();
        // createDate goes through Long.valueOf and is shown as month-day, then two spaces, then
        // createName, or customerName when createName is empty.
        sb.append(DateUtil.transferLongToDate("MM-dd", Long.valueOf(bean.createDate)));
        sb.append("" + "  ");
        if (!TextUtils.isEmpty(bean.createName)) {
            sb.append(bean.createName);
        } else {
            sb.append(bean.customerName);
        }
        dataAndName.setText(sb.toString());
        return view;
    }
}
