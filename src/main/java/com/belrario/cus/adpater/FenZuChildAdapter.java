/*
 * List adapter for the right-hand group column. It marks one row as selected either by position or
 * by matching crowd name. The two selection modes exclude each other: each setSelect overload
 * clears the other criterion and refreshes the list. getView checks position first, then name.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.GroupList;

public class FenZuChildAdapter extends BaseAdapter<GroupList> {
    /**
     * -1 means no row is selected by position.
     */
    private int selectPostion = -1;
    private String groupName;

    public FenZuChildAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Selecting by position discards any selection by name.
     */
    public void setSelect(int postioni) {
        this.selectPostion = postioni;
        groupName = null;
        notifyDataSetChanged();
    }

    /**
     * Selecting by name resets the position to -1, so only the crowd name match can highlight a
     * row.
     */
    public void setSelect(String groupName) {
        this.groupName = groupName;
        selectPostion = -1;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is not reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_select_right, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        ImageView iamgeicon = (ImageView) v.findViewById(R.id.iamgeicon);
        if (selectPostion == position) {
            title.setTextColor(Color.parseColor("#E03236"));
            iamgeicon.setVisibility(View.VISIBLE);
        } else {
            // Name matching highlights every row whose crowd name equals groupName, so duplicate
            // names are all marked.
            if (!TextUtils.isEmpty(groupName) && groupName.equals(mList.get(position).getCrowdName())) {
                title.setTextColor(Color.parseColor("#E03236"));
                iamgeicon.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(Color.parseColor("#333333"));
                iamgeicon.setVisibility(View.GONE);
            }
        }
        title.setText(mList.get(position).getCrowdName());
        return v;
    }

}
