package com.belrario.basicui.baidu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地点列表：名称和地址，选中的一行名称标红并带勾
 */
public class LocationAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PoiInfo> mList;
    private int mSelectItemIndex = 0;

    public LocationAdapter(Context context, List<PoiInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setSelectItemIndex(int selectItemIndex) {
        this.mSelectItemIndex = selectItemIndex;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            layout.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.name = new TextView(mContext);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.address = new TextView(mContext);
            holder.address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.address.setTextColor(Color.parseColor("#999999"));
            layout.addView(holder.name);
            layout.addView(holder.address);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo info = mList.get(position);
        boolean selected = position == mSelectItemIndex;
        holder.name.setText(selected ? info.name + "  \u2713" : info.name);
        holder.name.setTextColor(selected ? Color.parseColor("#E03236") : Color.parseColor("#333333"));
        holder.address.setText(info.address);
        holder.address.setVisibility(TextUtils.isEmpty(info.address) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView address;
    }
}
