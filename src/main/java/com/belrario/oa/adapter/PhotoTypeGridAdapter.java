/*
 * Shows each photo album as a grid tile with its name, child label and photo count, plus a
 * thumbnail taken from its cover photo or, failing that, its first photo. changeData replaces the
 * album list and the relation flag and redraws the grid. getView reads that shared state on every
 * bind, so tiles reflect the last changeData call. Tapping a tile opens
 * InvestigationUploadPhotosActivity with the tile title, position, album type, both flags and the
 * fhId read from the hosting activity.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.activity.InvestigationUploadPhotosActivity;
import com.belrario.oa.esf.activity.PhotosCoverActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.utils.DensityUtil;
import com.ralravik.basicentity.esfEntity.AlbumPhotos;
import com.ralravik.basicentity.esfEntity.HousePhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoTypeGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Passed unchanged to the upload screen on each tile click; nothing else in this adapter reads
     * it.
     */
    private boolean haveRight;
    /**
     * Null until changeData runs; getCount then reports zero, so the grid asks for no tiles.
     */
    private ArrayList<AlbumPhotos> albumPhotoList;
    private boolean hasRelationHx;

    public PhotoTypeGridAdapter(Context context,boolean haveRight) {
        this.context = context;
        this.haveRight = haveRight;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Display options built from the ic_add_pic resource and shared by every tile's image
        // request.
        options = ImageOptions.getImageOptions(R.mipmap.ic_add_pic);
        // Tile width is the screen width minus 40dp of margins, split into two columns. For
        // example, a 1080px screen at density 3 gives (1080 - 120) / 2 = 480px.
        containerWidth = (DensityUtil.getScreenW(context) - DensityUtil.dip2px(context, 40.0F)) / 2;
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
     * Stores the caller's list by reference, so later changes the caller makes to it show up on
     * the next redraw.
     */
    public void changeData(ArrayList<AlbumPhotos> data, boolean hasRelationHx) {
        this.albumPhotoList = data;
        this.hasRelationHx = hasRelationHx;
        notifyDataSetChanged();
    }

    int containerWidth;
    int containerHight;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_type, null);
            // Sets a fixed width with wrap-content height, applied only on inflation because
            // recycled views keep these params.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(containerWidth, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            holder = new ViewHolder();
            holder.typeCount = (TextView) convertView.findViewById(R.id.type_count);
            holder.tvFeng = (TextView) convertView.findViewById(R.id.tvFeng);
            holder.houseImage = (ImageView) convertView.findViewById(R.id.houseImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AlbumPhotos albumPhotos = albumPhotoList.get(position);
        // A null photo list counts as 0. For example, name "A", child "B" and three photos give
        // "AB(3)".
        if (albumPhotos.getAlbumList() == null) {
            holder.typeCount.setText(albumPhotos.getName() + albumPhotos.getChild() + "(" + 0 + ")");
        } else {
            holder.typeCount.setText(albumPhotos.getName() + albumPhotos.getChild() + "(" + albumPhotos.getAlbumList().size() + ")");
        }
        // Resets the cover badge so a recycled tile does not keep a badge from another album; it
        // is shown again below only when a cover photo is found.
        holder.tvFeng.setVisibility(View.GONE);
        holder.houseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Stays empty when the album has no photos, so the loader gets an empty URI for this tile.
        String data = "";
        ArrayList<HousePhotos> photosList = albumPhotos.getAlbumList();
        if (!CommonUtil.isEmpty(photosList)) {
            // Defaults to the first photo; the loop swaps in the first photo flagged as cover, if
            // there is one.
            HousePhotos photos = photosList.get(0);
            boolean isFengPhoto = false;
            for (int i = 0; i < photosList.size(); i++) {
                if (photosList.get(i).isCover()) {
                    isFengPhoto = true;
                    photos = photosList.get(i);
                    break;
                }
            }
            if (isFengPhoto) {
                holder.tvFeng.setVisibility(View.VISIBLE);
            } else {
                holder.tvFeng.setVisibility(View.GONE);
            }
            if (photos.getSrcType() == 0) {
                data = ImageUtils.getImageUrl(photos.getSyPhFull());
            } else {
                data = !TextUtils.isEmpty(photos.getThumbnail_URL()) ? photos.getThumbnail_URL() : String.format("file://%s", photos.getPhotoPath());
            }
        }
        ImageLoader.getInstance().displayImage(data, holder.houseImage, options);

        // The listener is replaced on every bind, so a recycled tile opens the album now at this
        // position, captured through the final albumPhotos.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(context, InvestigationUploadPhotosActivity.class);
                // Same title as the tile, recomputed at click time so it reflects the album list's
                // size at that moment.
                if (albumPhotos.getAlbumList() == null) {
                    intent.putExtra("investigationTitle", albumPhotos.getName() + albumPhotos.getChild() + "(" + 0 + ")");
                } else {
                    intent.putExtra("investigationTitle", albumPhotos.getName() + albumPhotos.getChild() + "(" + albumPhotos.getAlbumList().size() + ")");
                }
                intent.putExtra("position", position);
                intent.putExtra("type", albumPhotos.getType());
                intent.putExtra("hasRelationHx", hasRelationHx);
                intent.putExtra("haveRight",haveRight);
                    // Requires the adapter's context to be a PhotosCoverActivity; any other
                    // context makes this cast throw when a tile is tapped.
                    intent.putExtra("fhId", ((PhotosCoverActivity)context).fhId);

                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one tile's views, looked up once per inflation and kept in the view's tag.
     */
    static class ViewHolder {
        ImageView houseImage;
        TextView typeCount;

        TextView tvFeng;
    }
}
