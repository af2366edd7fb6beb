/*
 * Lists company names for a search and highlights the search key inside each name. The entries
 * live in an internal list that addItem appends to or, when isRefresh is true, replaces.
 * setKeyString sets the term used on the next redraw. getView shows plain text when the key is
 * empty; otherwise it shows HTML with every occurrence of the key wrapped in a red font tag.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.CompanyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 名字：公司名称 适配器
 */
public class CompanyAdapter extends BaseAdapter {

    private Context context;
    private List<CompanyBean> entityList;   //集合
    /**
     * Setting this does not redraw by itself; the next notifyDataSetChanged or addItem call
     * redraws using it.
     */
    private String keyString;               //搜索的字符

    public CompanyAdapter(Context context) {
        this.context = context;
        entityList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return entityList.size();
    }

    @Override
    public Object getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.finance_item_receipt_company, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty or null key shows the raw name. Otherwise String.replace wraps every literal
        // match: with key "房", the name "房产公司" becomes a red "房" followed by "产公司" once
        // Html.fromHtml parses it. The match is case-sensitive and is not a pattern.
        if (TextUtils.isEmpty(keyString)) {
            holder.mTvItemNumber.setText(entityList.get(position).getCompanyName());
        } else {
            String  text    = entityList.get(position).getCompanyName().replace(keyString, "<font color='#E03236'>" + keyString + "</font>");
            holder.mTvItemNumber.setText(Html.fromHtml(text));
        }

        return convertView;
    }

    public static class ViewHolder {

        public TextView mTvItemNumber;           //公司名称/
        public View     rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mTvItemNumber = (TextView) rootView.findViewById(R.id.tv_item_number);
        }
    }

    /**
     * 刷新数据使用
     */
    public void addItem(List<CompanyBean> list) {
        // An empty or null list adds nothing but still triggers a redraw.
        if (list != null && list.size() > 0) {
            entityList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 传递搜索字段使用
     */
    public void setKeyString(String item) {
        keyString = item;
    }

    /**
     * 刷新数据使用，isRefresh 为 true 时先清空原有数据
     */
    public void addItem(List<CompanyBean> list, boolean isRefresh) {
        // Clearing first lets a new search replace the old results, while false appends a further
        // page.
        if (isRefresh) {
            entityList.clear();
        }
        if (list != null && list.size() > 0) {
            entityList.addAll(list);
        }
        notifyDataSetChanged();
    }


    public CompanyBean getItemEntity(int position) {
        // Returns null only for an empty list; for a non-empty list the position goes straight to
        // List.get.
        if (entityList != null && entityList.size() > 0) {
            return entityList.get(position);
        }
        return null;
    }


}
