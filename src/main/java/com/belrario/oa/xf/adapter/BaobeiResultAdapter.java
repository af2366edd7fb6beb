/*
 * Renders one row per BaobeiResultBean showing the bean's name, then either a black success text
 * or a red failure text with the bean's error string shown beneath it. A row view passed in is
 * reused, and its children are found through ViewHolder.get rather than a holder class.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.xf.entity.BaobeiResultBean;

import java.util.List;

public class BaobeiResultAdapter extends BaseListAdapter<BaobeiResultBean> {

    public BaobeiResultAdapter(Context context, List<BaobeiResultBean> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_baobei_result, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView result = ViewHolder.get(convertView, R.id.result);
        TextView error = ViewHolder.get(convertView, R.id.errormsg);
        // dataList comes from BaseListAdapter, and position indexes it directly.
        BaobeiResultBean bean = dataList.get(position);
        name.setText(bean.getName());
        // Each branch sets both the color and the error visibility, so a row recycled from the
        // other outcome shows no leftover state.
        if (bean.isSuccess()) {
            result.setTextColor(mContext.getResources().getColor(R.color.black));
            result.setText("报备成功");
            error.setVisibility(View.GONE);
        } else {
            result.setTextColor(mContext.getResources().getColor(R.color.red));
            result.setText("报备失败：");
            error.setVisibility(View.VISIBLE);
            error.setText(bean.getErrorString());
        }
        return convertView;
    }

}
