/*
 * Shows picture thumbnails loaded by Glide from string paths, followed by one add tile at the end,
 * with a delete icon on each picture. The add tile is hidden once the list holds exactly the
 * maximum count, which is 5 whenever the configured value is not positive. Delete taps go to a
 * DelListener along with the position; the caller edits the list and refreshes.
 */
package com.belrario.finance.receipt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *      desc   : 签入定金图片
 */
public class CheckInFundPicAdapter extends BaseAdapter {

    private Context     mContext;           //上下文
    private List<String> mLists;             //数据集合
    private DelListener onClickListener;    //点击监听
    /**
     * A value of 0 or less means the default of 5 in getView.
     */
    private int         maxNum;             //最大图片值
    private RequestOptions requestOptions;

    public CheckInFundPicAdapter(Context context, List<String> list, DelListener l, int max) {
        this.mContext = context;
        this.mLists = list;
        this.onClickListener = l;
        this.maxNum = max;

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img).centerCrop().fitCenter();

    }

    @Override
    public int getCount() {
        // Adds one extra row for the add tile after the pictures.
        return mLists.size() + 1;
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
        // There is no recycling: every call inflates a fresh row, so no state from an earlier row
        // needs resetting.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.finance_item_check_in_image, null);
        holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
        holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
        convertView.setTag(holder);

        // Positions below the list size are pictures, and the last position is the add tile.
        if (position < mLists.size()) {
            String info = mLists.get(position);
            holder.del.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(info).apply(requestOptions).into(holder.img);
        } else {//加号
            // For example, maxNum 0 gives a limit of 5. With 5 paths, both views of the add tile
            // are GONE and the row shows nothing; with 4 paths, the add icon is loaded and only
            // the delete icon is GONE.
            int maxNum = 0;
            if ((this.maxNum > 0)) {
                maxNum = this.maxNum;
            } else {
                maxNum = 5;
            }

            if (mLists.size() == maxNum) {
                holder.del.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else {
                holder.del.setVisibility(View.GONE);
                Glide.with(mContext).load(R.mipmap.basic_add_pic).apply(requestOptions).into(holder.img);
            }
        }

        // The add tile gets the listener too, but its delete icon is GONE, so it cannot be tapped.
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

    @Override
    public ArrayList<String> getList() {
        return (ArrayList) mLists;
    }

    /**
     * Takes effect on the next getView, so callers refresh afterwards.
     */
    public void setMaxNum(int max) {
        maxNum = max;
    }

    class ViewHolder {
        private ImageView img;
        private ImageView del;
    }

    public interface DelListener {
        void deleteListener(int position);
    }
}
