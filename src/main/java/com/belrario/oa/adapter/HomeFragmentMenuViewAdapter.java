package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.oa.R;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.esf.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Module menu of the home page, with the count or dot of each module.
 */
public class HomeFragmentMenuViewAdapter extends BaseAdapter {
    private final Context context;
    private List<HomeModelEntity> items;
    private final HomeModelBadge badge = new HomeModelBadge();

    public HomeFragmentMenuViewAdapter(Context context, List<HomeModelEntity> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<HomeModelEntity>() : items;
    }

    public void setItems(List<HomeModelEntity> items) {
        this.items = items == null ? new ArrayList<HomeModelEntity>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HomeModelEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_grid_view, parent, false);
        }
        HomeModelEntity item = items.get(position);
        ImageView imgIcon = ViewHolder.get(convertView, R.id.imgIcon);
        TextView tvText = ViewHolder.get(convertView, R.id.tvText);
        MsgView msgView = ViewHolder.get(convertView, R.id.msgView);
        imgIcon.setImageResource(item.getDrawable());
        tvText.setText(item.getTitle());
        badge.show(msgView, item.getClassTag());
        return convertView;
    }

    public void notifyMsg(TagEntity tagEntity) {
        badge.setTagEntity(tagEntity);
        notifyDataSetChanged();
    }

    public void notifyRedDot(boolean show) {
        badge.setKeyuanRedDot(show);
        notifyDataSetChanged();
    }

    public void setFkpData(int count) {
        badge.setFkpCount(count);
        notifyDataSetChanged();
    }

    public void setApprovalCount(int count) {
        badge.setApprovalCount(count);
        notifyDataSetChanged();
    }

    public void notiCooRecordRedDot(int count) {
        badge.setCooRecordCount(count);
        notifyDataSetChanged();
    }

    public void notiQuestAnswerRedDot(int count) {
        badge.setQuestAnswerCount(count);
        notifyDataSetChanged();
    }
}
