/*
 * Single-choice list of MoreType names. The row at selectItem gets white text on the select
 * background, and every other row gets normal text on a transparent background.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.entity.MoreType;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;

import java.util.List;

public class MoreTypleAdapter extends BaseListAdapter<MoreType> {
    /**
     * Indexes dataList directly, with no extra leading row. The default 0 highlights the first
     * entry.
     */
    private int selectItem = 0;

    public MoreTypleAdapter(Context mContext, List<MoreType> dataList) {
        super(mContext, dataList);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_house_select,null);
        }
        TextView tv_name = ViewHolder.get(convertView,R.id.title);
        if(position ==selectItem){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.text_select_bg));
        }else{
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_select));
            // A transparent background is set explicitly, so a recycled row that was highlighted
            // before is cleared.
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        tv_name.setText(dataList.get(position).getName());
        return convertView;
    }

    /**
     * Only stores the index. The caller must refresh the list for the change to show.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
