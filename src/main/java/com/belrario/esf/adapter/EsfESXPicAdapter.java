/*
 * Drives a grid of uploaded pictures followed by one extra add cell. Positions inside the list
 * show the picture, preferring the local path over the remote URL. Each picture has a delete icon
 * whose tap passes its position to DelListener. The last position shows an add icon until maxNum
 * items are present (5 when maxNum is not positive), then hides. The type value switches the
 * icons, and setType redraws.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片 适配器
 */
public class EsfESXPicAdapter extends BaseAdapter {
    private Context mContext;
    private DelListener onClickListener;
    private RequestOptions requestOptions;
    private int maxNum;
    /**
     * 1 is the default picture mode; 2 draws a fixed PDF icon for every item; any value other than
     * 1 changes the add-cell icon.
     */
    private int type = 1;

    public EsfESXPicAdapter(Context context, List<ESXPicUpload> list, DelListener delListener , int maxNum) {
        mContext = context;
        // mList comes from the base adapter and holds the caller's list reference, so the caller's
        // changes appear after a redraw.
        mList = list;
        onClickListener = delListener;
        this.maxNum = maxNum;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img)
                .centerCrop()
                .fitCenter();
    }

    @Override
    public int getCount() {
        // The extra slot is the add cell, always last: 3 pictures give 4 cells.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so no state such as delete-icon
        // visibility carries over from another position.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.esf_item_sx_image, null);
        holder.img = view.findViewById(R.id.iv_photo);
        holder.del = view.findViewById(R.id.iv_del);
        view.setTag(holder);
        if (position < mList.size()) {
            if (type == 2) {
                Glide.with(mContext).load(R.mipmap.esf_sqs_pdf).apply(requestOptions).into(holder.img);
            } else {
                ESXPicUpload pic = (ESXPicUpload) mList.get(position);
                holder.del.setVisibility(View.VISIBLE);
                // A local path takes priority so a picture not yet uploaded shows from the device;
                // otherwise the full remote URL is loaded.
                String path = TextUtils.isEmpty(pic.getLocalPath()) ? pic.getFullUrl() : pic.getLocalPath();
                Glide.with(mContext).load(path).apply(requestOptions).into(holder.img);
            }
        } else {
            // the trailing cell is the add button; hide it once the limit (default 5) is reached
            int max = maxNum<=0?5:maxNum;
            // With maxNum 3, three pictures hide this cell and two pictures show the add icon.
            if (mList.size() >= max) {
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else {
                holder.del.setVisibility(View.GONE);
                if (type == 1) {
                    Glide.with(mContext).load(R.mipmap.basic_add_pic).apply(requestOptions).into(holder.img);
                } else {
                    Glide.with(mContext).load(R.mipmap.esf_suxiao_dzwts_icon).apply(requestOptions).into(holder.img);
                }
            }
        }
        // The listener is set on every cell, including the add cell where the icon is hidden; the
        // index reported to DelListener is this cell's position.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (null != onClickListener) {
                    onClickListener.deleteListener(position);
                }

            }
        });
        return view;
    }

    class ViewHolder {
        private ImageView img, del;
    }

    @Override
    public ArrayList<String> getList() {
        return (ArrayList) mList;
    }

    public interface DelListener {
        void deleteListener(int position);
    }

    /**
     * Does not redraw; the new limit takes effect at the next getView.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Redraws right away because the type decides each cell's icon.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
