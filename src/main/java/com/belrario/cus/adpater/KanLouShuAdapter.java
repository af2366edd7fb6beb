/*
 * GridView-style adapter for up to maxNum uploaded images plus a trailing add tile. getCount
 * reserves one extra slot for the add tile until the list is full. getView shows a thumbnail with
 * a delete button for real items and the add icon in the extra slot. Delete taps report the item
 * position to the DelLouShuListener, which is expected to change the list and refresh the adapter.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.List;

public class KanLouShuAdapter extends BaseAdapter<UploadFile> {

    private Context mContext;
    private DelLouShuListener onClickListener;
    private RequestOptions requestOptions;
    /**
     * Defaults to 3 but is always overwritten by the constructor.
     */
    private int maxNum = 3;
    public KanLouShuAdapter(Context mContext, List<UploadFile> mList, DelLouShuListener onclick, int maxNum) {
        this.mContext = mContext;
        this.mList = mList;
        this.onClickListener = onclick;
        this.maxNum = maxNum;
        requestOptions = new RequestOptions()
                .placeholder(com.belrario.basicui.R.drawable.default_house_img).error(com.belrario.basicui.R.drawable.default_house_img);
    }

    @Override
    public int getCount() {
        // With maxNum 3: a null list gives 1 (only the add tile), 2 images give 3, and 3 images
        // give 3 with no add tile.
        if(mList == null){
            return 1;
        }else if(mList.size() == maxNum){
            return mList.size();
        }else{
            return mList.size()+1;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Classic holder pattern: views are looked up once and kept in the row's tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_loushu_image,null);
            holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is reset first because a recycled view may have been a hidden tile.
        holder.img.setVisibility(View.VISIBLE);
        if(mList != null && position < mList.size()){
            UploadFile db = mList.get(position);
            holder.del.setVisibility(View.VISIBLE);
            // The local file path wins; the remote URL is used only when the path is empty.
            String path = TextUtils.isEmpty(db.getFilePath()) ? db.getFileUrl() : db.getFilePath();
            Glide.with(mContext).load(path)
                    .apply(requestOptions)
                    .into(holder.img);
        }else{
            // A maxNum of zero or less is treated as 3 here. For example, with maxNum 0 and 3
            // images, getCount gives 4, and this extra slot is hidden instead of showing the add
            // icon.
            int maxnum = maxNum<=0 ? 3 : maxNum;
            if(mList != null && mList.size() == maxnum){
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            }else{
                holder.del.setVisibility(View.GONE);
                Glide.with(mContext).load(com.belrario.approval.R.mipmap.basic_add_pic)
                        .apply(requestOptions)
                        .into(holder.img);
            }
        }
        // Attached on every bind with this position captured. The delete button is gone on the
        // extra slot, so only real images can report a delete.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(onClickListener!=null){
                    onClickListener.delloushuOnClistener(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView del;//删除
        private ImageView img;//图片容器
    }

    public interface DelLouShuListener{
        void delloushuOnClistener(int position);
    }
}
