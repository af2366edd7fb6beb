/*
 * Backs a photo picker grid in which each cell is a square one third of the screen wide. A cell
 * shows a thumbnail, a check mark that follows the item's choose flag, and an overlay when
 * BitmapUtils rejects the photo's absolute path. Thumbnails load through Universal Image Loader
 * from the file path. refreshView updates a single cell's check mark in place without rebinding
 * the grid; setGridView must be called before it.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrario.oa.R;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.DensityUtil;
import com.ralravik.basicentity.esfEntity.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoAdapter extends BaseListAdapter<PhotoInfo> {

    /**
     * Holds the holder of the row bound most recently; each getConvertView call overwrites it.
     */
    private ViewHolder viewHolder;
    private int width;
    private GridView gridView;

    public PhotoAdapter(Context context, List<PhotoInfo> objects) {
        super(context, objects);
        // Cell side length; for example, a screen width of 1080 gives 360. It sizes both the
        // thumbnail and the overlay.
        width = DensityUtil.getScreenW(mContext) / 3;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public void refreshView(int index) {
        int visiblePosition = gridView.getFirstVisiblePosition();
        // Child indexes count from the first visible cell; for example, index 10 with first
        // visible 8 gives child 2. The cell must be on screen, because getChildAt returns null for
        // an index outside the visible range.
        View view = gridView.getChildAt(index - visiblePosition);  // 得到要更新的item的view
        ViewHolder holder = (ViewHolder) view.getTag(); // 从view中取得holder
        if (dataList.get(index).isChoose()) {
            holder.selectImage.setImageResource(R.mipmap.gou_selected);
        } else {
            holder.selectImage.setImageResource(R.mipmap.gou_normal);
        }
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_selectphoto, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
            viewHolder.imageViewnotselect=(RelativeLayout)convertView.findViewById(R.id.imageViewnotselect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The check mark is set on every bind, because a recycled cell would otherwise keep the
        // icon from its previous item.
        if (dataList.get(position).isChoose()) {
            viewHolder.selectImage.setImageResource(R.mipmap.gou_selected);
        } else {
            viewHolder.selectImage.setImageResource(R.mipmap.gou_normal);
        }
        ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
        lp.height = width;
        lp.width = width;
        viewHolder.image.setLayoutParams(lp);
        PhotoInfo item = dataList.get(position);
        if (item != null) {
            // The overlay is shown and sized to the cell for rejected photos and hidden otherwise;
            // both branches are needed to reset recycled cells.
            if(false==BitmapUtils.isCorrectPhotos(item.getPath_absolute())){
                viewHolder.imageViewnotselect.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp2 = viewHolder.imageViewnotselect.getLayoutParams();
                lp2.height = width;
                lp2.width = width;
                viewHolder.imageViewnotselect.setLayoutParams(lp2);
            }else {
                viewHolder.imageViewnotselect.setVisibility(View.GONE);
            }
            // options is not declared here; it comes from BaseListAdapter.
            ImageLoader.getInstance().displayImage(item.getPath_file(), viewHolder.image, options);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public RelativeLayout imageViewnotselect;
        public ImageView selectImage;
    }
}
