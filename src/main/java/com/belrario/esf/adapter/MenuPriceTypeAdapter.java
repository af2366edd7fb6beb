/*
 * Feeds a drop-down list of DictItems, one text row per item showing getName(), with at most one
 * row highlighted. It starts with nothing highlighted. setSelectPostion moves the highlight and
 * redraws the list, and getSelectPostion reports the current index, where -1 means no choice has
 * been made.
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
import com.belrario.entity.DictItems;

public class MenuPriceTypeAdapter extends BaseAdapter<DictItems> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 is below every valid position, so no row is highlighted at first.
     */
    private int selectPostion = -1;

    public MenuPriceTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        // Zero rows are reported until a list is set.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change with the data.
        return position;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        // The redraw re-runs getView, which is where the highlight is applied.
        notifyDataSetChanged();
    }

    public int getSelectPostion() {
        // Returns -1 while no row has been selected.
        return selectPostion;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // 目录项的View
        View groupItem;
        groupItem = inflater.inflate(
                R.layout.view_drop_down_item, null);
        // 目录名
        TextView textView = groupItem.findViewById(R.id.title);
        textView.setText(mList.get(position).getName());
        // Highlight colour for the match, normal colour otherwise.
        if (selectPostion == position) {
            textView.setTextColor(Color.parseColor("#E03236"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        return groupItem;
    }
}
