/*
 * Shows one grid tile per album. Each tile is half the screen width less a margin, carries the
 * album name with its photo count, and shows the album's cover photo, or an add-picture icon when
 * the album has no photos. changeData swaps in the list and refreshes. getView binds each position
 * through a recycled ViewHolder and sends taps to the listener set by setOnItemListener, passing
 * the whole list and the tapped position.
 */
package com.belrario.xq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.xq.bean.XQAlbumBean;
import com.belrario.xq.bean.XQAlbumListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class XQAlbumAdapter extends BaseAdapter {
    /**
     * Null until changeData is first called; until then getCount reports zero tiles.
     */
    private List<XQAlbumBean> albumPhotoList;//小区及其相册列表
    private Context context;
    private LayoutInflater inflater;//布局加载转换器
    private DisplayImageOptions options;//存储图片加载选项
    int containerWidth;//图片宽度
    int containerHight;//图片高度
    private ItemListener itemListener;

    public XQAlbumAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = ImageOptions.getImageOptions(R.mipmap.default_house_img);
        // If getScreenW returns 1080 and dip2px(40) returns 120, each tile is (1080 - 120) / 2 =
        // 480 pixels wide, so two tiles share a row.
        int screenW = DensityUtil.getScreenW(context) - DensityUtil.dip2px(context, 40);
        containerWidth = screenW / 2;
    }

    @Override
    public int getCount() {
        return albumPhotoList == null ? 0 : albumPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param photoList 更新列表数据
     * @Title: changeData
     */
    public void changeData(List<XQAlbumBean> photoList) {
        this.albumPhotoList = photoList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflated with a null parent, so the fixed-width AbsListView params are set by hand
            // just below.
            convertView = inflater.inflate(R.layout.item_xq_album_photo_type, null);

            AbsListView.LayoutParams param = new AbsListView.LayoutParams(containerWidth,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(param);

            holder = new ViewHolder();
            //初始化每一项中的View
            holder.typeCount = (TextView) convertView.findViewById(R.id.type_count);
            holder.tvFeng = (TextView) convertView.findViewById(R.id.tvFeng);//标志是否为封面
            holder.houseImage = (ImageView) convertView.findViewById(R.id.houseImage);
            convertView.setTag(holder);
        } else {
            // A recycled view reuses the holder kept in its tag, so every field below must be
            // reset for the new position.
            holder = ( ViewHolder ) convertView.getTag();
        }
        //根据position(下标)或许List中实际对应的数据，取出对应的数据给项中的View赋值
        XQAlbumBean bean = albumPhotoList.get(position);

        // A null photo list counts as zero, giving e.g. "Garden(0)"; otherwise the list size is
        // shown, e.g. "Garden(3)".
        if (bean.getAlbumList() == null) {
            holder.typeCount.setText(bean.getName() + "(0)");
        } else {
            holder.typeCount.setText(bean.getName() + "(" + bean.getAlbumList().size() + ")");
        }
        // Hidden first because a recycled tile may still show the cover badge from an earlier
        // album.
        holder.tvFeng.setVisibility(View.GONE);
        holder.houseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        List<XQAlbumListBean> albumLists = bean.getAlbumList();
        if (!CommonUtil.isEmpty(albumLists)) {
            // Starts with the first photo; the loop swaps in the first photo flagged as cover, and
            // only that case shows the cover badge.
            XQAlbumListBean albumListBean = albumLists.get(0);//默认取第一张
            boolean hasFromPhoto = false;
            for (int i = 0; i < albumLists.size(); i++) {
                if (albumLists.get(i).isCover()) {
                    albumListBean = albumLists.get(i);
                    hasFromPhoto = true;
                    break;
                }
            }
            if (hasFromPhoto) {
                holder.tvFeng.setVisibility(View.VISIBLE);
            } else {
                holder.tvFeng.setVisibility(View.GONE);
            }
            String picUrl = ImageUtils.getImageUrl(albumListBean.getPhotoPath());
            ImageLoader.getInstance().displayImage(picUrl, holder.houseImage, options);
        } else {
            // With no photos nothing is loaded from the network and the add-picture icon is shown
            // instead.
            holder.houseImage.setImageResource(R.mipmap.ic_add_pic);
        }
        // Set again on every bind so a recycled view reports its current position, not the
        // position it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (itemListener != null) {
                    // Passes the whole list, so the receiver looks up the tapped album by
                    // position.
                    itemListener.onItemListener(albumPhotoList, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {

        TextView typeCount;
        TextView tvFeng;
        ImageView houseImage;
    }

    public void setOnItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemListener {
        void onItemListener(List<XQAlbumBean> albumPhotoList, int position);
    }
}
