/*
 * Lists the steps of a transaction's progress as rows in an AdapterView, one AfterSalesJyjd per
 * row. getView picks each row's text from the step's fields and toggles the lines above and below
 * it, so connector lines appear only between neighbouring rows.
 */
package com.belrario.oa.jypt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.netease.nim.uikit.jyptbean.AfterSalesJyjd;

import java.util.ArrayList;
import java.util.List;

public   class JiaoYiDetailsJYJDAdapter extends BaseAdapter{
    private Context mContext;
    private List<AfterSalesJyjd> mList=new ArrayList<>();

    public JiaoYiDetailsJYJDAdapter(Context mContext,List<AfterSalesJyjd> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        ViewHolder viewHolder;
        if (view==null){
             view= View.inflate(mContext, R.layout.item_jiaoyi_details_jyjd,null);
             viewHolder=new ViewHolder(view);
             view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }

        AfterSalesJyjd jyjd=mList.get(i);
        // A non-empty status string is used alone as the title. Otherwise the title is the flow
        // name and task name joined by a dash, and the operator line below shows role and name in
        // parentheses: role A and name B give "(A：B)".
        if (!TextUtils.isEmpty(jyjd.getJyztStr())){
            viewHolder.title.setText(jyjd.getJyztStr());
            viewHolder.name.setVisibility(View.GONE);
        }else {

            viewHolder.title.setText(jyjd.getFlowName()+"-"+jyjd.getTaskName());
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.name.setText("("+jyjd.getOperatorRole()+"："+jyjd.getOperatorName()+")");

        }

        // The first row hides its top line and the last row hides its bottom line; with a single
        // entry both are hidden. Both branches set visibility because views are recycled.
        if (i==0){
            viewHolder.topLine.setVisibility(View.GONE);
        }else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }

        if (i==mList.size()-1){
            viewHolder.bottom_line.setVisibility(View.GONE);
        }else {
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public static class ViewHolder {
        private TextView title;
        private TextView name;
        public View topLine;
        public View bottom_line;
        public View yuanquan_view;

        /**
         * Looks up each child view once per inflated row, so getView can reuse them from the tag
         * without searching the layout again.
         */
        public ViewHolder(View view) {
            topLine = view.findViewById(R.id.topLine);
            bottom_line = view.findViewById(R.id.bottom_line);
            yuanquan_view = view.findViewById(R.id.yuanquan_view);
            title = (TextView) view.findViewById(R.id.title);
            name = (TextView)view. findViewById(R.id.name);
        }
    }
}
