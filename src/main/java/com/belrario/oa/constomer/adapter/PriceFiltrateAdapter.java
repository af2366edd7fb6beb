/*
 * Backs a price filter list where row 0 acts as a single option and every other row shows a
 * checkbox. Checked rows live in mSparseBooleanArray keyed by position, and row 0's highlight is
 * driven by selectItem. Changing a checkbox, or calling setSelectItem with an index above 0,
 * clears selectItem and row 0's entry. Each of these paths ends in notifyDataSetChanged, so
 * getView redraws colours and checkboxes from that state.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.oa.constomer.R;

import java.util.List;

public class PriceFiltrateAdapter extends BaseAdapter<String> {
    /**
     * Keys are row positions, with true for checked rows. An unchecked row is removed rather than
     * set to false, and get(position, false) treats a missing key as unchecked.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    /**
     * -1 means no single selection. After setSelectItem only 0 survives as a non-negative value;
     * any higher index is reset to -1.
     */
    private int selectItem = -1;

    /**
     * Highlight colour and normal title colour, resolved once in the constructor.
     */
    int text_select_bg, text_select;

    public PriceFiltrateAdapter(Context mContext, List<String> mList) {
        super();
        this.mList = mList;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        text_select_bg = mContext.getResources().getColor(R.color.basic_drop_down_select);
        text_select = Color.parseColor("#666666");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_price_select_view, null);
        }
        final TextView title = (TextView) ViewHolder.get(convertView, R.id.title);
        final CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.checkBox);
        title.setText(mList.get(position));
        if (position == 0) {
            checkBox.setVisibility(View.GONE);
            if (position == selectItem) {
                title.setTextColor(text_select_bg);
            } else {
                title.setTextColor(text_select);
            }
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        // The old listener is removed before setChecked, because a recycled checkbox still carries
        // the previous row's listener, which would otherwise fire and write that row's position
        // into the array.
        checkBox.setOnCheckedChangeListener(null);
        if (mSparseBooleanArray.get(position, false)) {
            checkBox.setChecked(true);
            title.setTextColor(text_select_bg);
        } else {
            checkBox.setChecked(false);
            title.setTextColor(text_select);
        }
        // This check runs last, so the title is highlighted when the row is selected or checked.
        if (position == selectItem || mSparseBooleanArray.get(position, false)) {
            title.setTextColor(text_select_bg);
        } else {
            title.setTextColor(text_select);
        }
        // position is final and captured, so each bind installs a listener tied to this row.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSparseBooleanArray.put(position, true);
                    title.setTextColor(text_select_bg);
                } else {
                    mSparseBooleanArray.delete(position);
                    title.setTextColor(text_select);
                }
                // Example: with row 0 selected (selectItem 0, array {0:true}), checking row 2
                // leaves the array as {2:true} and selectItem as -1, so row 0 loses its highlight
                // on the redraw.
                selectItem = -1;
                mSparseBooleanArray.delete(0);
                // The redraw runs the setOnCheckedChangeListener(null) step again before
                // setChecked, so rebinding doesn't re-enter this listener.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public SparseBooleanArray getSelectItems() {
        // Returns the live array, not a copy, so a caller's changes show in the adapter on its
        // next redraw.
        return mSparseBooleanArray;
    }

    public void setSelectItems(SparseBooleanArray sparseBooleanArray) {
        // Adopts the caller's array by reference, so later checkbox changes write into that same
        // object.
        mSparseBooleanArray = sparseBooleanArray;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        // Gives 0 only after setSelectItem(0) with no checkbox change since; otherwise it is -1 or
        // the negative value last passed.
        return selectItem;
    }

    /**
     * Besides recording the selection this toggles that row's checked state, so two calls with the
     * same index leave it unchecked; a negative index only clears the selection. Any row other
     * than 0 acts as a checkbox tap: it clears the single selection and row 0's entry.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        if (selectItem >= 0) {
            if (mSparseBooleanArray.get(selectItem, false)) {
                mSparseBooleanArray.delete(selectItem);
            } else {
                mSparseBooleanArray.put(selectItem, true);
            }
        }
        if (selectItem > 0) {
            this.selectItem = -1;
            mSparseBooleanArray.delete(0);
        }
        notifyDataSetChanged();
    }
}
