/*
 * Builds the first-level list of branches. Each row shows a branch name, and the row at
 * selectedPosition gets red text and a lighter background. Each row's views are found once and
 * cached in a ViewHolder stored as the view's tag, so reused rows skip findViewById.
 * setSelectedPosition only stores the index, and the list shows the change when its rows are drawn
 * again.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.entity.BranchWorkerEntity;
import com.belrario.oa.R;

import java.util.List;

/**
 * 第一层adapter
 */
public class FirstAdapter extends BaseAdapter {
    List<BranchWorkerEntity> branchWorkerEntityList;
    Context context;
    LayoutInflater inflater;
    //定义一个变量，用来存选项的position
    private int selectedPosition = -1;



    public FirstAdapter(Context context, List<BranchWorkerEntity> branchWorkerEntityList) {
        this.context=context;
        this.branchWorkerEntityList = branchWorkerEntityList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no null check, so the list must be non-null before the adapter is used.
        return branchWorkerEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position number itself, not the BranchWorkerEntity at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // 第一次加载
        if (view == null) {
            // Runs only when a row is new. Its views are looked up here and stored in the tag for
            // later reuse.
            view = inflater.inflate(R.layout.firstlist_item, null);
            // 初始化viewHolder
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.textview);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.colorlayout);
            view.setTag(viewHolder);
        } else {
            // 不是第一次加载
            viewHolder = (ViewHolder) view.getTag();
        }

        //给对应的item设置选中时的颜色
        if (selectedPosition == i) {
            // Both branches set the text and background colors, because a reused row may still
            // show the highlight from another position.
            viewHolder.textView.setTextColor(Color.parseColor("#E03236"));
            viewHolder.layout.setBackgroundColor(Color.parseColor("#F8F8F8"));

        } else {
            viewHolder.textView.setTextColor(Color.parseColor("#000000"));
            viewHolder.layout.setBackgroundColor(Color.parseColor("#F0F0F0"));

        }
        // Adding "" turns a null branch name into the text "null".
        viewHolder.textView.setText(branchWorkerEntityList.get(i).getBranchName() + "");
        return view;
    }

    //增加一个方法来改变选中的颜色
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public static class ViewHolder {
        public TextView textView;
        public LinearLayout layout;
    }

}
