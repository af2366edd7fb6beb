/*
 * List adapter for the left-hand group column of plain String titles. The row at selectPostion is
 * drawn bold in the highlight color, and other rows are drawn plain. The background is the same in
 * both cases.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class FenZuGroupAdapter extends BaseAdapter<String> {

    /**
     * Starts at 0, so the first row is highlighted until setSelect is called.
     */
    private int selectPostion = 0;

    public FenZuGroupAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the new highlight
     * to appear.
     */
    public void setSelect(int postion) {
        this.selectPostion = postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_select_left, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        if (selectPostion == position) {
            title.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(title);
            title.setBackgroundColor(Color.parseColor("#F0F0F0"));
        } else {
            title.setTextColor(Color.parseColor("#000000"));
            title.setBackgroundColor(Color.parseColor("#F0F0F0"));
            TextViewUtils.setBoldText(title, false);
        }
        title.setText(mList.get(position));
        return v;
    }

}
