package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.entity.DictItems;
import com.belrario.esf.R;

/**
 * List of the sort orders; the one whose value equals the selection is shown in red.
 */
public class EsfSortAdapter extends BaseAdapter<DictItems> {

    private LayoutInflater inflater;
    private String selectPostion = "";

    public EsfSortAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param selectPostion the value of the chosen sort order, as text
     */
    public void setSelectPostion(String selectPostion) {
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_drop_down_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.title);
        DictItems item = mList.get(position);
        textView.setText(item.getName());
        if (String.valueOf(item.getValue()).equals(selectPostion)) {
            textView.setTextColor(Color.parseColor("#E03236"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
}
