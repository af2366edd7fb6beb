/*
 * Shows one text row per AreaEntity with its department name. The row's TextView is found once at
 * inflation and kept in a ViewHodler stored as the view's tag, so recycled rows reuse it.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.AreaEntity;

public class AreaApapter extends BaseAdapter<AreaEntity> {
    private Context mContext;

    public AreaApapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHolder = null;
        // A holder is created only for a newly inflated row; recycled rows take it from the tag.
        if (null == convertView) {
            viewHolder = new ViewHodler();
            convertView = View.inflate(mContext, R.layout.item_text_list, null);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.item_search_txt_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHodler) convertView.getTag();
        }
        AreaEntity areaEntity = mList.get(position);
        // Only the department name is shown; no other AreaEntity field is bound.
        viewHolder.companyName.setText(areaEntity.getDeptName());
        return convertView;
    }

    public class ViewHodler {
        TextView companyName;
    }
}
