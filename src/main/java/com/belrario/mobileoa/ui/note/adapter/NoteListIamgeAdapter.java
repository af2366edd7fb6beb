/*
 * Supplies one image cell for each string in the URL array. Each cell loads its picture through
 * the supplied ImageLoader with the given display options, after the entry is passed through
 * JJSUtils.imageUrl3. Tapping a cell opens NoteImageActivity with the whole array and the tapped
 * index. The array, loader and options are stored by the constructor and read on every getView
 * call.
 */
package com.belrario.mobileoa.ui.note.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.adapter.ViewHolder;
import com.belrario.mobileoa.ui.note.activity.NoteImageActivity;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoteListIamgeAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private String[] url;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public NoteListIamgeAdapter(Context context, String[] url,
                                ImageLoader imageLoader, DisplayImageOptions options) {
        this.imageLoader = imageLoader;
        this.options = options;
        this.url = url;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of a NullPointerException.
        return this.url == null ? 0 : url.length;
    }

    @Override
    public Object getItem(int position) {
        return this.url[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Recycled cells are reused, and only a fresh cell is inflated. ViewHolder.get then
            // finds the image view on whichever cell is being bound.
            convertView = mInflater.inflate(R.layout.item_note_list_image,
                    null);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.imageview);

        imageLoader.displayImage(JJSUtils.imageUrl3(url[position]), imageView,
                options);

        // The listener is set again on every bind, so a recycled cell opens the index it now shows
        // rather than the one it was first built for.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, NoteImageActivity.class);
                // The full array goes along so the viewer can page through every image. "ID"
                // carries the tapped index, while "position" is always the constant 1.
                intent.putExtra("noteList", url);
                intent.putExtra("position", 1);
                intent.putExtra("ID", position);
                context.startActivity(intent);

            }
        });
        return convertView;
    }

}
