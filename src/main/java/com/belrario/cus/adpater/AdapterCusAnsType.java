package com.belrario.cus.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.cus.R;

import java.util.List;

/**
 * 客诉类型下拉列表，每行一个类型名称
 */
public class AdapterCusAnsType extends BaseListAdapter<String> {

    public AdapterCusAnsType(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.cus_item_answer_type, parent, false);
        }
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        tvType.setText(getItem(position));
        return view;
    }
}
