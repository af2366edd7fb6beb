/*
 * Shows deal records with area, total price in units of ten thousand, signing date and agent name.
 * With type 1 the list is capped at three rows as a preview. Any other type shows every record.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.esf.R;
import com.belrario.esf.entity.ChengJiaoJiLu;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.utils.DateUtil;

import java.util.List;

public class ChengJiaoJiLuAdapter extends BaseAdapter<ChengJiaoJiLu> {
    private int type;
    public ChengJiaoJiLuAdapter(Context mContext, List<ChengJiaoJiLu> mList,int type) {
        this.mContext = mContext;
        this.type = type;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Type 1 caps the row count at three. For example, five records give 3 rows and two
        // records give 2. A null or empty list gives 0.
        if (type == 1) {
            if (mList != null && mList.size() != 0) {
                if (mList.size() > 3) {
                    return 3;
                } else {
                    return mList.size();
                }
            } else {
                return 0;
            }
        } else {
            return mList != null ? mList.size() : 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so no recycled state can
        // carry over.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chengjiao, null);
        TextView gongshu = ViewHolder.get(convertView, R.id.mianji);
        TextView louCeng = ViewHolder.get(convertView, R.id.zongjia);
        TextView status = ViewHolder.get(convertView, R.id.qianyueTime);
        TextView agent = ViewHolder.get(convertView, R.id.mianjiren);
        ChengJiaoJiLu item = mList.get(position);
        gongshu.setText(String.format("%s㎡",HouseUtils.formantDot1(Double.valueOf(item.getBuildArea()))));
        // Divides the deal price by 10000.0 to express it in 万 before formatting. For example,
        // 1250000 becomes 125.0.
        louCeng.setText(String.format("%s万",HouseUtils.formantDot1(Double.valueOf(item.getCjPrice() / 10000.0))));
        status.setText(DateUtil.transferLongToDate("yyyy/MM/dd",Long.valueOf(item.getCjDate())));
        agent.setText(item.getCjWName());
        return convertView;
    }
}
