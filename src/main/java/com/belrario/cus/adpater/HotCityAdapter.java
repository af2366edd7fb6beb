/*
 * ListView adapter that shows cities as tags. The tag whose code equals the stored cityCode is
 * highlighted with the selected background and bold red #E03236 text; all other tags get the plain
 * background and normal grey #666666 text. Tapping a tag hands its SelectCity to the OnItemClick
 * listener. setCityCode changes only the stored code, so the caller must refresh the list for the
 * highlight to move.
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
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.oa.entity.SelectCity;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by the constructor argument and may be null, which getCount treats as an empty
     * list.
     */
    public List<SelectCity> mList = new ArrayList<>();
    private String cityCode;

    public HotCityAdapter(Context mContext, List<SelectCity> mList, String cityCode) {
        this.mContext = mContext;
        this.mList = mList;
        this.cityCode = cityCode;
        // cityCode is kept non-null here and in setCityCode so the equals call in getView cannot
        // throw.
        if (cityCode == null) {
            this.cityCode = "";
        }
        this.onItemClick = onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setCityCode(String cityCode) {
        // Does not notify, so the new highlight appears only when the views are next rebuilt.
        this.cityCode = cityCode == null ? "" : cityCode;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SelectCity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused as they are. Both branches below reset the background,
            // colour and boldness, so no styling carries over from the previous city.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_city_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.title);
        textView.setText(mList.get(position).getName());
        if (cityCode.equals(mList.get(position).getCode())) {
            textView.setBackgroundResource(R.drawable.seletc_tag_yes);
            textView.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(textView, true);
        } else {
            textView.setBackgroundResource(R.drawable.seletc_tag_no);
            textView.setTextColor(Color.parseColor("#666666"));
            TextViewUtils.setBoldText(textView, false);
        }
        // A new listener is attached on every bind, capturing this position, so a recycled view
        // always reports the city it currently shows. A null listener makes the tap only log.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onItemClick == null) {
                    return;
                }
                onItemClick.onClickListener(mList.get(position));
            }
        });
        return convertView;
    }

    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onClickListener(SelectCity selectCityItem);
    }
}
