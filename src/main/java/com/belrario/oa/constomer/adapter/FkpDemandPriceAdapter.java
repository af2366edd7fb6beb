/*
 * Lists price labels, with a checkbox on every row except row 0. A row is checked when its
 * position is a key in demandPriceSelectMap. Every checkbox gets the caller's single
 * OnCheckedChangeListener, and its position is stored as the checkbox tag so that one listener can
 * tell the rows apart.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.oa.constomer.R;

import java.util.List;
import java.util.Map;

/*
 * 浮客盘不限多选价格选择
 */

public class FkpDemandPriceAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Keyed by row position; the map is the caller's instance, and only whether the value is
     * non-null matters.
     */
    private Map<Integer, String> demandPriceSelectMap;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public FkpDemandPriceAdapter(Context context, List<String> list, Map<Integer, String> demandPriceSelectMap, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.mContext = context;
        this.mList = list;
        this.demandPriceSelectMap = demandPriceSelectMap;
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.customer_price_select_view, null);
        }
        TextView textView = ViewHolder.get(view, R.id.title);
        CheckBox checkBox = ViewHolder.get(view, R.id.checkBox);
        // Row 0 has no checkbox; it still carries a tag and checked state, but the user cannot see
        // or tap it.
        if (i == 0) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        textView.setText(mList.get(i));
        // The tag is stored as an Integer and replaced on every bind, so a recycled checkbox
        // reports its current row.
        checkBox.setTag(i);
        if (demandPriceSelectMap.get(i) != null) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The same listener instance is set on every row, so it is the only place where selection
        // changes reach the caller.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        return view;
    }
}
