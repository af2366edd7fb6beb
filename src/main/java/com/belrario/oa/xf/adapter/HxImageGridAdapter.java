/*
 * GridView adapter for one layout's album images, used inside a single row of an outer list, with
 * that row's index stored as parentPosition. Each cell loads the image URL, converted by
 * ImageUtils.getImageUrl, through Universal Image Loader with a default photo placeholder. A tap
 * on a cell's image passes the album entry, the outer row index and the cell index to
 * OnItemClickListener. Cells use the holder pattern: the holder is stored as the inflated view's
 * tag and read back when convertView is recycled.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrario.buildingcircle.utils.ImageOptions;
import com.belrario.buildingcircle.utils.ImageUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.xf.entity.LayoutListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HxImageGridAdapter extends BaseAdapter{
    private List<LayoutListBean.AlbumListEntity> mImgs;
    private Context mContext;
    /**
     * The index of the outer row this grid belongs to. It is fixed at construction and echoed back
     * on every tap.
     */
    private int parentPosition;

    public HxImageGridAdapter(Context context, List<LayoutListBean.AlbumListEntity> imgs,int position) {
        this.mContext = context;
        this.mImgs = imgs;
        this.parentPosition = position;
    }

    @Override
    public int getCount() {
        return mImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        final  LayoutListBean.AlbumListEntity itemBean = mImgs.get(position);
        final ViewHolder holder;
        // On a fresh inflate the holder is created and tagged; on reuse it is read back from the
        // tag, so every convertView passed in must come from this adapter.
        if (convertView == null) { // if it's not recycled, initialize some
            // attributes
            holder=new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_house_img_grid, null);
            holder.iv=(ImageView)v.findViewById(R.id.iv_hx);
            v.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
            v = convertView;
        }
        // Stores the cell index on the image view under R.id.select_position. Nothing in this
        // class reads it back.
        holder.iv.setTag(R.id.select_position, position);
        // The listener is replaced on every getView, so a recycled cell reports its current entry
        // and position instead of the ones from its earlier use.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, itemBean,parentPosition, position);
                }
            }
        });
        // New display options are requested on every getView call rather than kept in a field.
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(itemBean.getImageSyUrl()), holder.iv,
                ImageOptions.getImageOptions(R.mipmap.ic_default_photo));
        return v;
    }

    /**
     * May stay null; taps are then ignored by the check in the click handler.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, LayoutListBean.AlbumListEntity itemBean,int parentPosition,int position);
    }

    public void setItemClickListener(HxImageGridAdapter.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    class ViewHolder{
        private ImageView iv ;
    }
}
