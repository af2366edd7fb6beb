/*
 * List adapter for a bottom selection sheet that shows only each approval node's name and always
 * hides the second tag text.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.ApproveBackDotBean;

/**
 * @Description: 审批历史适配器
 */

public class BottomSelectAdapter extends BaseAdapter<ApproveBackDotBean> {

    private Context mContext;

    public BottomSelectAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder = null;
        // Recycles convertView when one is given, so each field must be set on every bind.
        if (convertView == null) {
            holder = new Viewholder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_select_list, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        // An empty or null list leaves the recycled row's old text in place.
        if (mList != null && mList.size() != 0) {
            ApproveBackDotBean bean = mList.get(position);
            // Hidden on every bind, including recycled rows, so the tag never shows.
            holder.tag.setVisibility(View.GONE);
            holder.name.setText(bean.getNodeName());

        }
        return convertView;
    }

    class Viewholder {
        private TextView tag;
        private TextView name;

    }
}
