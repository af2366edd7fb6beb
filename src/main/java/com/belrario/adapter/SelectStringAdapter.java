/*
 * Shows a list of strings as rows whose layout depends on type, and for type 3 highlights the row
 * at selectPosition. getView inflates a layout only for a new view, sets the string, then picks
 * the text color. setSelectPosition moves the highlight and redraws.
 */
package com.belrario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.common.R;

import java.util.ArrayList;
import java.util.List;

public class SelectStringAdapter extends android.widget.BaseAdapter {
    List<String> dataList = new ArrayList<>();
    LayoutInflater mInflater;
    /**
     * Defaults to 0 with the two-argument constructor, which gives the same layout as type 3 but
     * no highlight.
     */
    int type;
    int selectPosition = 0;
    private Context mContext;

    public SelectStringAdapter(Context context, List<String> list) {

        dataList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public SelectStringAdapter(Context context, List<String> list, int type) {

        dataList = list;
        mInflater = LayoutInflater.from(context);
        this.type = type;
        mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, and getItemId returns 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // Types 0 and 3 share one layout, type 4 uses the image-row layout, and any other
            // value uses the left layout.
            if (type == 0 || type == 3) {
                view = mInflater.inflate(R.layout.dialog_list_item, parent, false);
            } else if (type == 4) {
                view = mInflater.inflate(R.layout.item_list_img_view, parent, false);
            } else {
                view = mInflater.inflate(R.layout.dialog_list_item_left, parent, false);
            }
        }
        TextView mBtnSelect = (TextView) view.findViewById(R.id.btnSelect);
        mBtnSelect.setText(dataList.get(position));
        if (type == 3 && selectPosition == position) {
            mBtnSelect.setTextColor(mContext.getResources().getColor(R.color.btn_blue_normal));
        } else {
            // Other rows are reset to the fixed color because a recycled view may still carry the
            // highlight; type 4 rows keep the color from their layout.
            if(type!=4){
                mBtnSelect.setTextColor(Color.parseColor("#333333"));
            }
        }
        return view;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

}
