/*
 * Lists ContactsBean entries, one text row per worker showing its worker name. A row is inflated
 * only when none is offered for reuse, using parent for layout parameters without adding the row
 * to it. Each bind looks up the text view by id again.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.xf.entity.ContactsBean;

import java.util.List;

/**
 * 员工
 *
 */
public class WorkersAdapter extends BaseListAdapter<ContactsBean> {

    public WorkersAdapter(Context context, List<ContactsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_list_item_left, parent, false);
        }
        TextView item = (TextView) convertView.findViewById(R.id.btnSelect);
        item.setText(dataList.get(position).getWorkerName());
        return convertView;
    }

}
