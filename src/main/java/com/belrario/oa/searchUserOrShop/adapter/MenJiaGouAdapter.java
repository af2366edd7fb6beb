/*
 * Adapts a list of OrganInfo entries for a drop-down with one highlighted row. selectedPosition
 * holds the chosen index, and each setter redraws the list. Every row is inflated fresh, shows the
 * entry's employee name and takes its style from the stored colors; the check box is always
 * hidden.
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
import com.belrario.oa.R;
import com.belrario.oa.searchUserOrShop.bean.OrganInfo;
import com.belrario.utils.TextViewUtils;

public class MenJiaGouAdapter extends BaseAdapter<OrganInfo> {
    private Context context;
    private LayoutInflater inflater;
    private int type;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectPosition is called.
     */
    private int selectedPosition = -1;

    /**
     * Both colors stay 0, which is fully transparent, until setBgColor runs.
     */
    private int bgColorNor;
    private int bgColorSelected;

    public MenJiaGouAdapter(Context context, int type) {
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
     * Any int is accepted. A value outside 0..count-1 leaves every row unhighlighted.
     */
    public void setSelectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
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

        title.setText(mList.get(position).getEmpName());

        // The selected row gets red bold text and the selected background. Every other row gets
        // black normal-weight text and the normal background.
        if (selectedPosition == position) {
            title.setTextColor(Color.parseColor("#E03236"));
            main.setBackgroundColor(bgColorSelected);
            TextViewUtils.setBoldText(title);
        } else {
            title.setTextColor(Color.parseColor("#000000"));
            main.setBackgroundColor(bgColorNor);
            checkBox.setChecked(false);
            TextViewUtils.setBoldText(title, false);
        }
        checkBox.setVisibility(View.GONE);

        return view;
    }

}
