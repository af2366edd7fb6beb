/*
 * Backs a grid of picked pictures or videos followed by one add slot. Each existing file gets a
 * Glide-loaded preview, a delete button that reports its position through DelListener, and a play
 * badge when its file type is 2. The trailing slot shows an add icon, or is emptied once the list
 * reaches the limit derived from maxNum and type. Every bind inflates a new view instead of
 * reusing convertView.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.List;

public class PictureVideoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; the owner adds and removes files itself and refreshes the adapter
     * afterwards, for example after deleteListener.
     */
    private List<UploadFile> mLists;
    private RequestOptions requestOptions;
    private DelListener onClickListener;
    /**
     * Limit on files; zero or less falls back to 9 for pictures and 1 for video, as resolved in
     * getView.
     */
    private int maxNum;
    private int type;


    public PictureVideoAdapter(Context context, List<UploadFile> list,int maxNum, int type, DelListener onClickListener){
        mContext = context;
        mLists = list;
        this.maxNum = maxNum;
        this.type = type;
        this.onClickListener=onClickListener;
        // type 2 is video, otherwise pictures
        if(type == 2){
            // Placeholder and error share one drawable, so a failed load looks the same as a
            // loading slot.
            requestOptions = new RequestOptions().placeholder(R.mipmap.upload_video_icon).error(R.mipmap.upload_video_icon).centerCrop();
        }else{
            requestOptions = new RequestOptions().placeholder(R.mipmap.upload_pictures_icon).error(R.mipmap.upload_pictures_icon).centerCrop();
        }
    }

    @Override
    public int getCount() {
        // With exactly 9 files no add slot is counted; any other size adds one trailing position
        // for it.
        if(mLists.size()==9){
            return mLists.size();
        }
        // The extra position is handled by the else branch of getView, where position equals
        // mLists.size().
        return mLists.size()+1;
    }

    @Override
    public Object getItem(int i) {
        // Only positions below mLists.size() have an item; for the add slot, get throws
        // IndexOutOfBoundsException.
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates a fresh view on each call and ignores the recycled one, so no state carries
        // over between positions.
        ViewHolder holder = new ViewHolder();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture_video, null);
        holder.img = (ImageView)convertView.findViewById(R.id.iv_photo);
        holder.del = (ImageView)convertView.findViewById(R.id.iv_del);
        holder.iv_video_icon=(ImageView)convertView.findViewById(R.id.iv_video_icon);
        convertView.setTag(holder);
        if(position < mLists.size()) {
            final UploadFile cameramodel = mLists.get(position);
            holder.del.setVisibility(View.VISIBLE);
            // Both branches load the same path; only the play badge differs.
            if(cameramodel.getFileType()==2){
                holder.iv_video_icon.setVisibility(View.VISIBLE);
                String image=cameramodel.getFilePath();
                Glide.with(mContext).load(image).apply(requestOptions).into(holder.img);
            }else{
                holder.iv_video_icon.setVisibility(View.GONE);
                String image=cameramodel.getFilePath();
                Glide.with(mContext).load(image).apply(requestOptions).into(holder.img);
            }
        }else{
            // For example, type 2 with maxNum 0 gives maxSize 1, so once one video is picked the
            // add slot is emptied. Type 1, or any other type, with maxNum 5 gives 5.
            int maxSize;
            if (type == 1) {
                maxSize = maxNum > 0 ? maxNum : 9;
            } else if (type == 2) {
                maxSize = maxNum > 0 ? maxNum : 1;
            } else {
                maxSize = maxNum > 0 ? maxNum : 9;
            }
            // Hiding all three images leaves the slot in the grid but blank, since getCount still
            // counts it unless there are 9 files.
            if(mLists.size() == maxSize) {
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.iv_video_icon.setVisibility(View.GONE);
            }else{
                holder.del.setVisibility(View.GONE);
                if(type==2){
                    // This local variable shadows the field and omits centerCrop, so the add icon
                    // keeps the view's own scaling.
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.upload_video_icon).error(R.mipmap.upload_video_icon);
                    Glide.with(mContext).load(R.mipmap.upload_video_icon).apply(requestOptions).into(holder.img);
                }else{
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.upload_pictures_icon).error(R.mipmap.upload_pictures_icon);
                    Glide.with(mContext).load(R.mipmap.upload_pictures_icon).apply(requestOptions).into(holder.img);
                }
            }
        }
        // Attached on every row, including the add slot where the button is hidden. Because
        // position is final, the callback reports this row's index.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if(onClickListener!=null){
                    onClickListener.deleteListener(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        private ImageView img;
        private ImageView del;
        private ImageView iv_video_icon;
    }

    public interface DelListener{
        void deleteListener(int position);
    }
}
