/*
 * Shows picked local images plus an add tile, with a delete button on each real image. An item
 * whose file path is "default" is the add tile: it shows the add icon and hides delete. Other
 * items load from their path through Universal Image Loader. A delete tap passes the row position
 * to DelListener, which is left to remove the item and refresh.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TWPicAdapter extends BaseAdapter {
    /**
     * The caller's list is held directly, so changes to it show after notifyDataSetChanged.
     */
    private List<UploadFile> mLists;
    private Context mContext;
    private DelListener onClickListener;
    private RequestOptions requestOptions;

    public TWPicAdapter(Context context, List<UploadFile> list, DelListener onClickListener) {
        this.mContext = context;
        this.mLists = list;
        this.onClickListener = onClickListener;
        requestOptions = new RequestOptions().placeholder(R.drawable.default_house_img).error(R.drawable.default_house_img);

    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final UploadFile bean = mLists.get(position);
        ViewHolder holder;
        View contextView;
        if (view == null) {
            holder = new ViewHolder();
            // Layout and ids use the full cus R class because the imported R is the basicui one,
            // which holds the placeholder drawable.
            contextView = LayoutInflater.from(mContext).inflate(com.belrario.cus.R.layout.item_tw_image, null);
            holder.img = contextView.findViewById(com.belrario.cus.R.id.iv_photo);
            holder.del = contextView.findViewById(com.belrario.cus.R.id.iv_del);
            contextView.setTag(holder);
        } else {
            contextView = view;
            holder = (ViewHolder) contextView.getTag();
        }
        if (bean.getFilePath().equals("default")) {
            ImageLoader.getInstance().displayImage("drawable://" + com.belrario.cus.R.mipmap.basic_add_pic, holder.img);
            holder.del.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(String.format("file://%s", bean.getFilePath()), holder.img);
            holder.del.setVisibility(View.VISIBLE);
        }
        // The listener is set again on each bind so a recycled row reports its current position.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onClickListener != null) {
                    onClickListener.deleteListener(position);
                }
            }
        });
        return contextView;
    }

    public interface DelListener {
        void deleteListener(int position);
    }

    class ViewHolder {
        private ImageView img, del;
    }
}
