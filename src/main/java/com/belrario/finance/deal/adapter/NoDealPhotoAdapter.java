/*
 * Shows photos for viewing, loads each thumbnail with Glide and reports taps by position. getView
 * reuses convertView through a ViewHolder kept in the view's tag, requests the small-image URL for
 * the photo path, and installs a click handler tied to the current position. update swaps in a new
 * list and redraws, and getList returns the list currently held.
 */
package com.belrario.finance.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NoDealPhotoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private View lastSelect;
    private int select = -1;
    private List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
    private ItemClickListener mItemClickListener;


    public NoDealPhotoAdapter(Context context, List<PhotoInfo> photoList) {
        this.context = context;
        // The given list replaces the empty default as is and may be null, in which case getCount
        // reports zero.
        this.photoList = photoList;

    }

    /**
     * The caller's list becomes the adapter's list, so later changes to it show on the next
     * redraw.
     */
    public void update(List<PhotoInfo> photoList) {
        this.photoList = photoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Object getItem(int i) {
        return photoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    class ViewHolder {
        ImageView img;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched; a recycled row gets its ImageView back from
        // the tag.
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.finance_item_no_deal_show_img, null);
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.iv_photo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (photoList != null) {
            PhotoInfo photoInfo = photoList.get(position);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_house_img)//加载时，默认显示这张图
                    .error(R.drawable.default_house_img);//加载失败时显示这张图
            // Glide ties the request to the context's lifecycle, and loading into a recycled
            // ImageView cancels that view's earlier request, so scrolling does not leave an older
            // photo in a reused row.
            Glide.with(context)
                    .load(ImageUtils.getSmallImageUrl(photoInfo.getPhotoPath()))
                    .apply(options)
                    .into(holder.img);
            // A new listener is set on every call, so the callback gets the position this row
            // shows now, not the one it showed before recycling.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) mItemClickListener.onItemClick(position);
                }
            });
        }
        return view;
    }

    public List<PhotoInfo> getList() {
        return photoList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
