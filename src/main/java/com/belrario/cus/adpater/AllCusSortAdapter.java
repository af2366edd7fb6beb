/*
 * Lists sort options as single text rows, highlighting the one whose tag matches the current tag.
 * A tap on a row is passed to a listener. setList and setCurTag each refresh the list, so changing
 * the selection only needs a new tag.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AllCusSortAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; setList clears it and copies the new options in.
     */
    private List<ComBottomSheetData> list = new ArrayList<>();
    private Context context;
    private String curTag = "";
    private OnOptionsSelectListener optionsSelectListener;

    public AllCusSortAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ComBottomSheetData> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * curTag must not be null, because getView calls equals on it for every row.
     */
    public void setCurTag(String curTag) {
        this.curTag = curTag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ComBottomSheetData getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final ComBottomSheetData data = getItem(i);
        final ViewHolder holder;
        // Gravity, size and a base color are set once when the row is inflated. The bind step
        // below always sets the color again, selected or not.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_bottom_sheet_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.tv_name);
            holder.textView.setGravity(Gravity.CENTER_VERTICAL);
            holder.textView.setTextColor(Color.parseColor("#007DFF"));
            holder.textView.setTextSize(15);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textView.setText(data.getLable());

        // The row whose tag equals curTag gets the highlight color and bold text. Every other row
        // is reset to the normal color and weight, so recycled rows don't keep an old highlight.
        if (curTag.equals(data.getTag())) {
            holder.textView.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(holder.textView, true);
        } else {
            holder.textView.setTextColor(Color.parseColor("#333333"));
            TextViewUtils.setBoldText(holder.textView, false);
        }

        // A new listener is attached on each bind so the click reports this row's data, not data
        // from the row's earlier position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // With no listener set, taps are only logged.
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(data);
                }
            }
        });

        return view;
    }

    private static class ViewHolder {
        TextView textView;
    }

    public void setOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Implemented by the host to receive the option the user tapped.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(ComBottomSheetData bean);
    }
}
