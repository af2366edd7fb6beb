/*
 * Adapts a list of PhotoInfo entries into image tiles, each with a delete icon. getView reuses
 * rows through a ViewHolder stored in the view tag. It shows an add-picture icon for an entry
 * whose path is "default" and the local file for any other entry. Delete taps go to a DelListener
 * along with the row position. The list is held by reference, so the caller changes it and then
 * refreshes the adapter.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *      desc   : 收据银行卡户头图片
 */
public class BankHdPicAdapter extends BaseAdapter {

    private Context         mContext;       //上下文
    private List<PhotoInfo> mLists;         //数据集合
    private DelListener     onClickListener;//点击监听
    private RequestOptions requestOptions;

    public BankHdPicAdapter(Context context, List<PhotoInfo> list, DelListener l) {
        this.mContext = context;
        this.mLists = list;
        this.onClickListener = l;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img);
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        PhotoInfo info = mLists.get(position);
        ViewHolder holder = null;
        // Rows are recycled. A new row is inflated, and its two image views are cached in a
        // ViewHolder tag, only when convertView is null; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_bank_hd_image, null);
            holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (info.getPhotoPath().equals("default")) {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.basic_add_pic, holder.img);
            holder.del.setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(String.format("file://%s", info.getPhotoPath()), holder.img);
            holder.del.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onClickListener != null) {
                    onClickListener.deleteListener(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private ImageView del;
    }

    /**
     * Receives the position whose delete icon was tapped; removing the entry and refreshing are
     * left to the implementer.
     */
    public interface DelListener {
        void deleteListener(int position);
    }
}
