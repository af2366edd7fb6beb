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
import com.belrario.oa.utils.HomeModelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Workbench grid of the index page. Mode 0 shows the user's business modules, mode 1 the OA
 * modules.
 */
public class IndexGridViewAdapter extends BaseAdapter {
    public static final int MODE_BUSINESS = 0;
    public static final int MODE_OA = 1;

    private final Context context;
    private final int mode;
    private final List<HomeModelEntity> homeModuleEntities = new ArrayList<>();
    private final HomeModelBadge badge = new HomeModelBadge();

    public IndexGridViewAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        load();
    }

    private void load() {
        homeModuleEntities.clear();
        HomeModelUtil.getInstance(context);
        if (mode == MODE_OA) {
            homeModuleEntities.addAll(HomeModelUtil.getOaModel());
        } else {
            homeModuleEntities.addAll(HomeModelUtil.getHomeModel(context, false));
        }
    }

    public List<HomeModelEntity> getHomeModuleEntities() {
        return homeModuleEntities;
    }

    /**
     * Reloads the modules, for example after the user changed his selection.
     */
    public void updata() {
        load();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return homeModuleEntities.size();
    }

    @Override
    public HomeModelEntity getItem(int position) {
        return homeModuleEntities.get(position);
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
        HomeModelEntity item = homeModuleEntities.get(position);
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

    /**
     * Payments waiting to be handled, shown on the receipt module.
     */
    public void notifyKuangxiang(int count) {
        badge.setKuanxiangCount(count);
        notifyDataSetChanged();
    }
}
