/*
 * Feeds a ListView with OddNumberEntity search results, each row showing gzdh as the number and
 * wymc as the property name. When a key string is set, every literal occurrence of it in both
 * texts is wrapped in a red font tag and rendered through Html.fromHtml; with no key the plain
 * texts are shown. Rows are appended or replaced through the two addItem methods, which both
 * refresh the list.
 */
package com.belrario.finance.ereceipt.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.entity.OddNumberEntity;

import java.util.ArrayList;
import java.util.List;

public class OddNumbersListAdapter extends BaseAdapter {
    private Context context;
    private List<OddNumberEntity> entityList;
    private String keyString;

    public OddNumbersListAdapter(Context context) {
        this.context = context;
        entityList = new ArrayList<>();
    }

    public static class ViewHolder {

        public View rootView;
        public TextView mTvItemNumber;
        public TextView mTvItemWuyeName;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            mTvItemNumber = (TextView) rootView.findViewById(R.id.tv_item_number);
            mTvItemWuyeName = (TextView) rootView.findViewById(R.id.tv_item_wuye_name);
        }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when ListView offers no recycled view, and keeps the holder in the
        // view's tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.finance_odd_numbers_search_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(keyString)) {
            holder.mTvItemNumber.setText(entityList.get(position).gzdh);
            holder.mTvItemWuyeName.setText("物业名称：" + entityList.get(position).wymc);
        } else {
            String itemNumber = entityList.get(position).gzdh;
            // String.replace swaps every literal match: gzdh A12B12 with key 12 becomes A<font
            // color='#E03236'>12</font>B<font color='#E03236'>12</font>.
            String content = itemNumber.replace(keyString, "<font color='#E03236'>" + keyString + "</font>");
            holder.mTvItemNumber.setText(Html.fromHtml(content));
            String wymc = entityList.get(position).wymc;
            String contentWymc = "物业名称：" + wymc.replace(keyString, "<font color='#E03236'>" + keyString + "</font>");
            holder.mTvItemWuyeName.setText(Html.fromHtml(contentWymc));

        }
        return convertView;
    }

    /**
     * Only appends; a null or empty list leaves the rows as they are but still refreshes.
     */
    public void addItem(List<OddNumberEntity> detailEntities) {
        if (detailEntities != null && detailEntities.size() > 0) {
            this.entityList.addAll(detailEntities);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh by itself; the new key shows on the next getView, for example after an
     * addItem call.
     */
    public void setKeyString(String key) {
        this.keyString = key;
    }

    public void addItem(List<OddNumberEntity> detailEntities, boolean isClear) {
        if (isClear) {
            this.entityList.clear();
        }
        if (detailEntities != null && detailEntities.size() > 0) {
            this.entityList.addAll(detailEntities);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is empty; otherwise the position is used as given.
     */
    public OddNumberEntity getItemEntity(int position) {
        if (entityList != null && entityList.size() > 0) {
            return entityList.get(position);
        }
        return null;
    }
}
