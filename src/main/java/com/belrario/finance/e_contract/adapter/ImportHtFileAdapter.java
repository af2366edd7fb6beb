/*
 * Drives a grid of picked attachments plus one trailing add cell. Each file cell shows an image
 * thumbnail or a PDF icon, depending on the type mode, and has a delete button that reports the
 * tapped position to a DelListener. The add cell disappears once the number of files reaches the
 * limit. The file list is the superclass field mList, which the constructor sets to the given
 * UploadFile list.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.ArrayList;
import java.util.List;

public class ImportHtFileAdapter extends BaseAdapter {
    /**
     * 1、图片  2、文件  3、文件（不可删除）
     */
    private int type = 1;
    private DelListener onClickListener;
    private Context mContext;

    /**
     * Upper limit on the number of files. When the add cell is drawn, 0 or a negative value falls
     * back to 5.
     */
    private int maxNum;

    private RequestOptions requestOptions;

    public ImportHtFileAdapter(Context context, List<UploadFile> imageUrls, DelListener onClickListener, int maxNum) {
        this.mContext = context;
        this.mList = imageUrls;
        this.onClickListener = onClickListener;
        this.maxNum = maxNum;
        requestOptions = new RequestOptions().placeholder(R.drawable.default_house_img).error(R.drawable.default_house_img).centerCrop().fitCenter();

    }

    @Override
    public int getCount() {
        // Adds one slot for the add cell, so 3 files give 4 cells, and getItem must not be called
        // for the last one.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Every call inflates a fresh row and ignores convertView, so no view is reused and no
        // state carries over between positions.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_import_ht_file, null);
        holder.img = convertView.findViewById(R.id.iv_photo);
        holder.del = convertView.findViewById(R.id.iv_del);

        convertView.setTag(holder);
        if (position < mList.size()) {
            // Type 3 hides delete and shows the PDF icon; type 2 shows delete with the PDF icon;
            // type 1 shows delete with a thumbnail. Any other type shows delete and leaves the
            // image unset.
            if(type == 3){
                holder.del.setVisibility(View.GONE);
                Glide.with(mContext).load(R.mipmap.file_pdf_icon).apply(requestOptions).into(holder.img);
            }else {
                holder.del.setVisibility(View.VISIBLE);
            }
            if (type == 2) {
                Glide.with(mContext).load(R.mipmap.file_pdf_icon).apply(requestOptions).into(holder.img);
            } else if (type == 1) {
                UploadFile file = (UploadFile) mList.get(position);
                String picUrl;
                // Prefers the remote fileUrl and falls back to the local filePath when the URL is
                // empty.
                if (!TextUtils.isEmpty(file.getFileUrl())) {
                    picUrl = file.getFileUrl();
                } else {
                    picUrl = file.getFilePath();
                }
                Glide.with(mContext).load(picUrl).apply(requestOptions).into(holder.img);
            }
        } else {
            // 末尾的添加项，已达上限时隐藏
            int max = maxNum > 0 ? maxNum : 5;
            // With maxNum 0 and 5 files, max is 5 and the sizes match, so the trailing cell hides
            // both of its views and nothing more can be added.
            if (mList.size() == max) {
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else {
                holder.del.setVisibility(View.GONE);
                //添加图标
                if (type == 1) {
                    Glide.with(mContext).load(R.mipmap.basic_add_pic).apply(requestOptions).into(holder.img);
                } else {
                    Glide.with(mContext).load(R.mipmap.basic_add_file).apply(requestOptions).into(holder.img);
                }
            }
        }

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onClickListener != null) {
                    // Reports the position captured for this row. The add cell's delete button is
                    // always GONE, so only file rows can fire this.
                    onClickListener.deleteListener(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public ArrayList<String> getList() {
        return (ArrayList)mList;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public interface DelListener {
        //删除
        void deleteListener(int position);
    }

    class ViewHolder {
        private ImageView img;
        private ImageView del;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
