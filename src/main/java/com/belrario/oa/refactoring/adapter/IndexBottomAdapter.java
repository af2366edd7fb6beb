package com.belrario.oa.refactoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.entity.HomeModelEntity;

import java.util.List;

/**
 * 首页底部导航栏的adapter
 */
public class IndexBottomAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflate;
    public List<HomeModelEntity> mHomeModuleEntities;

    public IndexBottomAdapter(Context context, List<HomeModelEntity> mHomeModuleEntities) {
        this.context = context;
        this.mHomeModuleEntities = mHomeModuleEntities;
        inflate = LayoutInflater.from(context);
    }

    /**
     * A null list counts as empty, so the grid shows no items instead of failing.
     */
    @Override
    public int getCount() {
        return mHomeModuleEntities == null ? 0 : mHomeModuleEntities.size();
    }

    @Override
    public HomeModelEntity getItem(int position) {
        return mHomeModuleEntities.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled views need no reset, because icon and title are both set on every bind.
        if (view == null) {
            view = inflate.inflate(R.layout.item_index_bottom_grid_view, null);
        }
        HomeModelEntity homeModuleEntity = mHomeModuleEntities.get(position);
        ImageView imgIcon = ViewHolder.get(view, R.id.imgIcon);
        TextView tvText = ViewHolder.get(view, R.id.tvText);
        imgIcon.setImageResource(homeModuleEntity.getDrawable());
        tvText.setText(homeModuleEntity.getTitle());
        return view;
    }

}
