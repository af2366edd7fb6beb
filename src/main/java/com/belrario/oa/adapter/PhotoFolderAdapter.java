/*
 * Lists photo albums, with one row per album showing a cover image loaded by Universal Image
 * Loader from the album's file path, the album name and the photo count. Rows are recycled by
 * storing a ViewHolder in the view's tag.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.entity.AlbumInfos;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoFolderAdapter extends BaseListAdapter<AlbumInfos> {

    public PhotoFolderAdapter(Context context, List<AlbumInfos> objects) {
        super(context, objects);
    }

    /**
     * Holds the holder of the row bound most recently; each getConvertView call overwrites it.
     */
    private ViewHolder viewHolder;

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_photofolder, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.text = (TextView) convertView.findViewById(R.id.info);
            viewHolder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AlbumInfos item = dataList.get(position);
        ImageLoader.getInstance().displayImage(item.getPath_file(), viewHolder.image, options);
        viewHolder.text.setText(item.getName_album());
        // The count is the size of the album's photo list; for example, 12 photos show as "(12张)",
        // where 张 is the counting word for photos.
        viewHolder.num.setText("(" + dataList.get(position).getList().size() + "张" + ")");

        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public TextView text, num;
    }
}
