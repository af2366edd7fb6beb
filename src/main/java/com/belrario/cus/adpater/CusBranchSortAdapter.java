/*
 * Shows branch tag items as single text rows in a list, with the row whose crowd id equals the
 * current tag in red bold and the rest in dark grey. setList copies the given items into the
 * adapter's own list and redraws. Rows are built or recycled in getView, and a tap on a row's text
 * passes that row's item to the registered select listener. setCurTag does not redraw by itself,
 * so a new highlight only shows once rows are bound again.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.cus.bean.BranchTagItem;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CusBranchSortAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list. setList copies the caller's items into it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<BranchTagItem> list = new ArrayList<>();
    /**
     * Must not be null, because getView calls equals on it for every row.
     */
    private String curTag="";

    public CusBranchSortAdapter(Context context){
        this.context= context;
    }

    /**
     * Clears the list and adds all of the new items, so a call with an empty list leaves no rows.
     * A null list makes addAll throw.
     */
    public void setList(List<BranchTagItem> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the tag. Call notifyDataSetChanged afterwards, or replace the list, for the
     * highlight to move.
     */
    public void setCurTag(String curTag){
        this.curTag = curTag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BranchTagItem getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BranchTagItem data = getItem(i);
        ViewHolder holder = null;
        // A new row is inflated and its holder stored as the view's tag only when no recycled view
        // is given. Otherwise the stored holder is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_bottom_sheet_list_item, viewGroup,false);
            holder = new ViewHolder();
            holder.textView = view.findViewById(R.id.tv_name);
            holder.textView.setGravity(Gravity.CENTER_VERTICAL);
            holder.textView.setTextColor(Color.parseColor("#007DFF"));
            holder.textView.setTextSize(15);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        // The label is the number, a dash and the name, or the name alone when the number is
        // empty. For example, number "A1" and name "North" give "A1-North".
        if(TextUtils.isEmpty(data.getCrowdNumber())) {
            holder.textView.setText(data.getCrowdName());
        }else{
            holder.textView.setText(data.getCrowdNumber()+"-"+data.getCrowdName());
        }

        if(curTag.equals(data.getCrowdId())){
            holder.textView.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(holder.textView,true);
        }else{
            holder.textView.setTextColor(Color.parseColor("#333333"));
            TextViewUtils.setBoldText(holder.textView,false);
        }
        // A fresh listener is set on each bind so that it refers to this row's item. The listener
        // field is read at click time, so one set after binding still gets the clicks.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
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

    /**
     * May be null. Taps are then only recorded by DSAgent.
     */
    private OnOptionsSelectListener optionsSelectListener;

    public void setOptionsSelectListener(
            OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(BranchTagItem item);
    }
}
