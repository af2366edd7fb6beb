package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.utils.CommonUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 实际带看房源，勾选客户有意向的房源。intentHouse 为 1 的房源初始即为勾选。
 */
public class YixiangHouseAdapter extends BaseAdapter<RealLookHouse> {
    /**
     * 已勾选房源的位置
     */
    private Set<Integer> checked = new HashSet<>();

    public YixiangHouseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(List<RealLookHouse> list) {
        super.setData(list);
        checked.clear();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getIntentHouse() == 1) {
                    checked.add(i);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_kanfang_chex, null);
        }

        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView xiepingjia = ViewHolder.get(convertView, R.id.xiepingjia);
        TextView nametype = ViewHolder.get(convertView, R.id.name_type);
        TextView lable = ViewHolder.get(convertView, R.id.lable);
        final CheckBox checkBox = ViewHolder.get(convertView, R.id.checkBox);
        ImageView tel = ViewHolder.get(convertView, R.id.tel);
        View line = ViewHolder.get(convertView, R.id.line);

        RealLookHouse house = mList.get(position);
        name.setText(CommonUtil.getHouseName(house.getLpName(), house.getDgName(), house.getHouseNumber()));
        lable.setVisibility(View.GONE);
        nametype.setVisibility(View.GONE);
        xiepingjia.setVisibility(View.GONE);
        tel.setVisibility(View.GONE);
        line.setVisibility(position + 1 == mList.size() ? View.GONE : View.VISIBLE);

        // 勾选由整行点击切换，选择框本身不接收点击
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setChecked(checked.contains(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (checked.contains(position)) {
                    checked.remove(position);
                } else {
                    checked.add(position);
                }
                checkBox.setChecked(checked.contains(position));
            }
        });
        return convertView;
    }

    /**
     * 已勾选意向房源的 id，按列表顺序以逗号分隔；未勾选时为空串
     */
    public String getYixiangId() {
        StringBuilder sb = new StringBuilder();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (checked.contains(i)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(mList.get(i).getId());
                }
            }
        }
        return sb.toString();
    }
}
