/*
 * Shows LayoutListBean entries in a list. Each row loads a picture via ImageLoader and shows a
 * unit price, a starting total and a room summary. Its linear_sharehx area reports taps to an
 * ItemClickListener together with the position and the whole list. Price and area are strings, and
 * empty ones are written back into the entity as "0" before parsing, so anything else that reads
 * the same entity sees "0" too.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.xf.entity.LayoutListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 户型列表适配器
 */
public class UnitHouseListAdapter extends BaseListAdapter<LayoutListBean> {

    ItemClickListener mItemClickListener;

    public UnitHouseListAdapter(Context context, List<LayoutListBean> layoutList) {
        super(context, layoutList);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_unit_list, null);
        }

        ImageView itemImage = ViewHolder.get(convertView, R.id.iv_unitList_pic);
        TextView  itemTitle = ViewHolder.get(convertView, R.id.name);
        TextView  itemForm  = ViewHolder.get(convertView, R.id.room);
        TextView  itemDj    = ViewHolder.get(convertView, R.id.tv_dj);
        LinearLayout view   = ViewHolder.get(convertView, R.id.linear_sharehx);

        LayoutListBean entity = dataList.get(position);
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(entity.getImageUrl()), itemImage, options);
        if (TextUtils.isEmpty(entity.getPrice())) {
            entity.setPrice("0");
        }
        // Prices above 100000 are shown as whole units of 10000 (万), truncated, and other prices
        // in whole 元/m². For example, "250000" gives 25万/m² and "30000" gives 30000元/m².
        if (((Double.valueOf(entity.getPrice())) / 100000) > 1) {
            itemDj.setText(((int) ((Double.valueOf(entity.getPrice())) / 10000) + "万/m²"));
        } else {
            itemDj.setText(((int) (Double.parseDouble(entity.getPrice())) + "元/m²"));
        }


        if (TextUtils.isEmpty(entity.getArea())) {
            entity.setArea("0");
        }
        // The starting total is price times area divided by 10000, then truncated. For example,
        // price 30000 and area 89.5 give 2685000 / 10000 = 268.5, shown as 268万起.
        itemTitle.setText(((int) ((Double.valueOf(entity.getPrice()) * Double.valueOf(entity.getArea())) / 10000)) + "万起");
        itemForm.setText(entity.getRoom() + "室" + entity.getHall() + "厅" + entity.getBathroom() + "卫，约" + entity.getArea() + "㎡");

        // A new listener is set on every bind, so a reused row always reports the position it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, dataList);
                }
            }
        });
        return convertView;
    }


    public interface ItemClickListener {
        void onItemClick(int position, List<LayoutListBean> dataList);
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
