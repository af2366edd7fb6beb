/*
 * Supplies the album grid's cells, one per AlbumEntity in the list given to changeData. Each cell
 * shows the album name with its photo count and a thumbnail: the first photo flagged as cover,
 * with the tvFeng label shown, or else the album's first photo. Cells are half the screen width
 * after 40dp is taken off, and views are recycled through ViewHolder tags.
 */
package com.belrario.oa.esf.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.utils.DensityUtil;
import com.ralravik.basicentity.esfEntity.AlbumEntity;
import com.ralravik.basicentity.esfEntity.AlbumListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BuildAlbumAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AlbumEntity> albumPhotoList;
    int containerWidth, containerHight;
    private boolean haveRight;
    private DisplayImageOptions options;
    public BuildAlbumAdapter(Context context, boolean haveRight) {
        this.context = context;
        this.haveRight = haveRight;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = ImageOptions.getImageOptions(R.mipmap.ic_add_pic);
        // Example: a 1080px screen at density 3 loses 120px, giving (1080 - 120) / 2 = 480px per
        // cell.
        containerWidth = (DensityUtil.getScreenW(context) - DensityUtil.dip2px(context, 40)) / 2;
    }

    @Override
    public int getCount() {
        // Reports zero rows until changeData supplies a list, so the grid can be attached before
        // data arrives.
        return albumPhotoList == null ? 0 : albumPhotoList.size();
    }
    @Override
    public Object getItem(int position) {
        return albumPhotoList.get(position);
    }

    /**
     * Keeps the caller's list object, so later changes to it show on the next redraw.
     */
    public void changeData(ArrayList<AlbumEntity> albumPhotoList) {
        this.albumPhotoList = albumPhotoList;
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_album_photo_type, null);
            // Width is fixed to the computed cell width; height follows the content.
            convertView.setLayoutParams(new AbsListView.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.typeCount = (TextView) convertView.findViewById(R.id.type_count);
            holder.tvFeng= (TextView) convertView.findViewById(R.id.tvFeng);
            holder.houseImage = (ImageView) convertView.findViewById(R.id.houseImage);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumEntity albumEntity = albumPhotoList.get(position);
        // A null photo list is labelled "(0)"; three photos give the name followed by "(3)".
        if (null==albumEntity.getAlbumList()){
            holder.typeCount.setText(albumEntity.getName() + "(0)");
        }  else {
            holder.typeCount.setText(albumEntity.getName() + "(" + albumEntity.getAlbumList().size() + ")");
        }
        // Reset first because a recycled view may still show the label from another album; for an
        // album without photos this is the only place it is hidden.
        holder.tvFeng.setVisibility(View.GONE);
        holder.houseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ArrayList<AlbumListBean> albumList = albumEntity.getAlbumList();
        String photoPath = "";
        // For a null or empty list photoPath stays "", and the image is requested with options
        // built from ic_add_pic.
        if (!CommonUtil.isEmpty(albumList)) {
            // show the cover photo if one is set, otherwise the first photo
            AlbumListBean albumListBean = albumList.get(0);
            boolean isCover=false;
            for (int i = 0; i <albumList.size() ; i++) {
                if (albumList.get(i).isCover()){
                    isCover=true;
                    albumListBean=albumList.get(i);
                    break;
                }
            }
            if (isCover){
                holder.tvFeng.setVisibility(View.VISIBLE);
            }else {
                holder.tvFeng.setVisibility(View.GONE);
            }
            photoPath = ImageUtils.getImageUrl(albumListBean.getPhotoPath());

        }
        ImageLoader.getInstance().displayImage(photoPath, holder.houseImage, options);
        // The click only reports to DSAgent; no other action is taken.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

            }
        });
        return convertView;
    }




    /**
     * Child views looked up once per inflated row and kept in its tag.
     */
    static class ViewHolder {
        ImageView houseImage;
        TextView typeCount,tvFeng;
    }
}
