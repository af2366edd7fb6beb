/*
 * Backs the nested list inside each DealDataAdapter row, showing a thumbnail, status text, name
 * and optional upload time for each file. The list can be capped at three rows: getCount returns
 * three while isShowAll is false and there are more than three entries. setIsShowAll lifts or
 * restores the cap and redraws. Row views are recycled through a ViewHolder stored in each view's
 * tag.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.entity.BaseDictEntity;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DealDataItemListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with its argument, so it is the caller's list and may be null;
     * getCount and getView treat null as empty.
     */
    private List<DealDataEntity.ListEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private boolean isShowAll;
    private ItemClickListener mItemClickListener;

    public DealDataItemListAdapter(Context context, List<DealDataEntity.ListEntity> list) {
        this.context = context;
        this.isShowAll = false;
        this.list = list;
    }

    /**
     * Clears and refills the held list in place; because that is the caller's list object, the
     * caller sees the same change.
     */
    public void updata(List<DealDataEntity.ListEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, seven entries give 3 while collapsed and 7 when expanded, and two entries
        // give 2 either way.
        if (list != null && list.size() > 3 && !isShowAll) {
            return 3;
        }
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout params of the row's root element in the
            // XML are not applied.
            convertView = inflater.inflate(R.layout.item_deal_data_item_list_deallib, null);

            holder = new ViewHolder();

            holder.mImg = convertView.findViewById(R.id.img);
            holder.mStatus = convertView.findViewById(R.id.status);
            holder.mName = convertView.findViewById(R.id.name);
            holder.mTime = convertView.findViewById(R.id.time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null) {
            DealDataEntity.ListEntity bean = list.get(position);

            // The thumbnail is the first file's URL resolved through DealUrl.getDealImage. With no
            // files, an empty URI is passed with the same default-image options, so a recycled
            // ImageView still gets a new load request instead of none.
            if (bean.getFileJsonArray() != null && bean.getFileJsonArray().size() > 0) {
                ImageLoader.getInstance().displayImage(DealUrl.getDealImage(context, bean.getFileJsonArray().get(0).getUrl()), holder.mImg, ImageOptions.getImageOptions(R.mipmap.default_img_deal_data));

            } else {
                ImageLoader.getInstance().displayImage("", holder.mImg, ImageOptions.getImageOptions(R.mipmap.default_img_deal_data));

            }

            holder.mStatus.setText(bean.getStatusStr());
            holder.mName.setText(bean.getFileName());
            // The time line is hidden when empty, so a recycled row does not keep the previous
            // row's time.
            if (!TextUtils.isEmpty(bean.getUploadTime())) {
                holder.mTime.setText("上传时间：" + bean.getUploadTime());
                holder.mTime.setVisibility(View.VISIBLE);
            } else {
                holder.mTime.setVisibility(View.GONE);

            }


        }

        return convertView;
    }


    class ViewHolder {
        private ImageView mImg;
        private TextView mStatus;
        private TextView mName;
        private TextView mTime;

    }


    /**
     * Called by DealDataAdapter's toggle; notifyDataSetChanged makes the list ask getCount again,
     * so the cap takes effect.
     */
    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
        notifyDataSetChanged();

    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(BaseDictEntity item, View view);
    }
}
