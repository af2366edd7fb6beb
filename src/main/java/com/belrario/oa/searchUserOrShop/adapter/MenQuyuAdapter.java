/*
 * Adapts a list of City entries for a drop-down that can highlight several rows at once. A row is
 * styled as selected when the list passed to setSelectPosition contains its City. Each row is
 * inflated fresh, and only in mode 3 does it get a visible check box.
 */
package com.belrario.oa.searchUserOrShop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.entity.City;
import com.belrario.oa.R;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class MenQuyuAdapter extends BaseAdapter<City> {
    private Context context;
    private LayoutInflater inflater;
    private int type;
    /**
     * Null means nothing is selected. Membership uses List.contains, so it depends on City's
     * equals.
     */
    private List<City> selectedCity;
    /**
     * Background colors. They stay 0, which is transparent, until setBgColor sets them.
     */
    private int bgColorNor;
    private int bgColorSelected;

    public MenQuyuAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list by reference and redraws. Passing null clears every highlight.
     */
    public void setSelectPosition(List<City> selectedCity) {
        this.selectedCity = selectedCity;
        notifyDataSetChanged();
    }

    public void setBgColor(int colorNor, int colorSelected) {
        bgColorNor = colorNor;
        bgColorSelected = colorSelected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_drop_down_list_search_shop, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        ConstraintLayout main = (ConstraintLayout) view.findViewById(R.id.main);
        City city = mList.get(position);
        title.setText(city.getName());

        // Example: with selectedCity [A, B], rows A and B are red, bold and checked, and every
        // other row is black and unchecked.
        if (selectedCity != null && selectedCity.contains(city)){
            title.setTextColor(Color.parseColor("#E03236"));
            main.setBackgroundColor(bgColorSelected);
            checkBox.setChecked(true);
            TextViewUtils.setBoldText(title);
        }else{
            title.setTextColor(Color.parseColor("#000000"));
            main.setBackgroundColor(bgColorNor);
            checkBox.setChecked(false);
            TextViewUtils.setBoldText(title, false);
        }

        //类型为3时，除"不限"和"fujin"外显示checkBox
        if (type == 3 && !("不限".equals(city.getName())) && !"fujin".equals(city.getCode())) {
            checkBox.setVisibility(View.VISIBLE);
        }  else {
            checkBox.setVisibility(View.GONE);
        }

        return view;
    }

}
