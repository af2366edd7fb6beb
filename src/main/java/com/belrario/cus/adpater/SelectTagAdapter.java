/*
 * Shows strings as checkable rows with at most one checked, tracked as selectPostion, drawn red
 * when checked and grey otherwise. subselectPostion holds a saved choice. getVaule and getId copy
 * the current position into it, refsh restores it and reset clears only the current one. Checking
 * a row refreshes the list, so the previous row is redrawn unchecked.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;

public class SelectTagAdapter extends BaseAdapter<String> {

    /**
     * -1 means no row is checked, so nothing shows as chosen on first display.
     */
    private int selectPostion = -1;//免第一次进入显示选择
    /**
     * Saved position, written by getVaule and getId and read back by refsh.
     */
    private int subselectPostion = -1;
    private Context context;
    private LayoutInflater inflater;

    public SelectTagAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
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

    public void refsh() {
        selectPostion = -1;
        selectPostion = subselectPostion;
        notifyDataSetChanged();
    }

    public void reset() {
        selectPostion = -1;
        notifyDataSetChanged();
    }

    /**
     * Saving the current position is the only effect; the returned string is always empty.
     */
    public String getVaule() {
        subselectPostion = selectPostion;
        return "";
    }

    public String getId() {
        subselectPostion = selectPostion;
        return "";
    }

    public void setVaule(String value) {
        int size = mList == null ? 0 : mList.size();
        for (int i = 0; i < size; i++) {
        }
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the listener set below always starts on a fresh
        // view.
        View itemView = inflater.inflate(R.layout.view_cus_drop_more_item, null);
        final AppCompatCheckBox title = itemView.findViewById(R.id.title);
        title.setText(mList.get(postion));
        // The checked state is set before the listener is attached, so drawing a row does not
        // trigger a selection change.
        if (selectPostion == postion) {
            title.setChecked(true);
            title.setTextColor(Color.parseColor("#E03236"));
        } else {
            title.setChecked(false);
            title.setTextColor(Color.parseColor("#666666"));
        }
        title.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    title.setTextColor(Color.parseColor("#E03236"));
                    // Checking moves the selection to this row and unchecking sets -1;
                    // notifyDataSetChanged then redraws every row from selectPostion.
                    selectPostion = postion;
                } else {
                    title.setTextColor(Color.parseColor("#666666"));
                    selectPostion = -1;
                }
                notifyDataSetChanged();
            }
        });
        return itemView;
    }
}
