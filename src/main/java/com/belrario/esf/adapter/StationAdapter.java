/*
 * Fills a drop-down list with Station names from the inherited mList. The row whose index equals
 * selectPostion is drawn in a different color from the rest. setSelectPostion stores the index and
 * redraws every row, so at most one row is highlighted. The initial -1 matches no row.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.R;
import com.belrario.entity.Station;

public class StationAdapter extends BaseAdapter<Station> {
    private Context context;
    private LayoutInflater inflater;
    private int selectPostion = -1;

    public StationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row without using the passed-in view, so a row's color always
        // comes from the current selectPostion.
        View inflate = inflater.inflate(R.layout.view_drop_down_item, null);
        TextView text = inflate.findViewById(R.id.title);
        text.setText(mList.get(i).getName());
        if (selectPostion == i) {
            text.setTextColor(Color.parseColor("#E03236"));
        } else {
            text.setTextColor(Color.parseColor("#666666"));
        }
        return inflate;
    }
}
