package com.belrario.inspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.inspection.entity.KnowledgePoint;
import com.belrario.mobileoa.R;

import java.util.List;

/**
 * Knowledge point names; the point marked isChangeColor is drawn in the highlight colour.
 */
public class KnowledgeAdapter extends BaseAdapter {

    private Context context;
    private List<KnowledgePoint> list;

    public KnowledgeAdapter(Context context, List<KnowledgePoint> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.item_area_select_oa, null);
        TextView tv_text = (TextView) convertView.findViewById(android.R.id.text1);
        KnowledgePoint point = list.get(position);
        tv_text.setText(point.getName() == null ? "" : point.getName());
        if (point.isChangeColor()) {
            tv_text.setTextColor(context.getResources().getColor(R.color.text_font_c8));
        }
        return convertView;
    }
}
