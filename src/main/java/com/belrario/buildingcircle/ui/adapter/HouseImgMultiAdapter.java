/*
 * Shows a grid of house images from a list of ImageGridviewModel entries. Each cell is a third of
 * the screen width minus a fixed margin, with a 4:3 shape. getView reuses cells through a
 * ViewHolder kept in the view tag. It loads a small-size image URL with Glide, shows a video badge
 * when the entry has a video path, and swaps the check mark for the entry's index when the entry
 * is chosen. setDataRresh replaces the list and redraws. A private helper decodes a video
 * thumbnail on a background thread and passes the bitmap back through a Handler.
 */
package com.belrario.buildingcircle.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.HouseImageInfoModel;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.videoeffect.utils.VideoUtil;

import java.util.List;

public class HouseImgMultiAdapter extends BaseAdapter {
    private Context mContext;
    private List<HouseImageInfoModel.ImageGridviewModel> mData;
    private int maxCount;
    private LayoutInflater inflater;
    /**
     * Cell width and height in pixels. Both are computed once in the constructor and applied again
     * on every bind, so all cells share one size.
     */
    private int with = 0;
    private int hight = 0;


    public HouseImgMultiAdapter(Context mContext, List<HouseImageInfoModel.ImageGridviewModel> mData,int maxCount) {
        this.mContext = mContext;
        this.mData = mData;
        this.maxCount=maxCount;
        inflater = LayoutInflater.from(mContext);
        // Example: if the screen is 1080 px wide and dip2px(58) returns 174, with = (1080 - 174) /
        // 3 = 302 and hight = 302 * 3 / 4 = 226, since integer division drops the .5.
        with = (DensityUtil.getScreenW(mContext) - DensityUtil.dip2px(58)) / 3;
        hight = with * 3 / 4;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        ImageView iv_image_choice;
        ImageView cb_choice;
        View view_transparent;
        ImageView iv_image_video;
        TextView tv_choice;
        // A view is inflated only when there is none to recycle. Its children are found once and
        // kept in the holder on the tag, so recycled views skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            view = inflater.inflate(R.layout.bc_item_gridview_single, null);
            iv_image_choice = (ImageView) view.findViewById(R.id.iv_image_choice);
            cb_choice = (ImageView) view.findViewById(R.id.cb_choice);
            view_transparent = view.findViewById(R.id.view_transparent);
            iv_image_video = (ImageView) view.findViewById(R.id.iv_image_video);
            tv_choice=view.findViewById(R.id.tv_choice);
            holder.iv_image_choice = iv_image_choice;
            holder.cb_choice = cb_choice;
            holder.view_transparent = view_transparent;
            holder.iv_image_video = iv_image_video;
            holder.tv_choice=tv_choice;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Sizes are set on every bind, so recycled cells get them too. The image and the
        // transparent overlay get equal but separate params, so both cover the same area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(with, hight);
        holder.iv_image_choice.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(with, hight);
        holder.view_transparent.setLayoutParams(layoutParams1);


        // The default house drawable shows while the image loads and stays if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img);
        if (!TextUtils.isEmpty(mData.get(position).getVideoPath())) {
            holder.iv_image_video.setVisibility(View.VISIBLE);
        } else {
            holder.iv_image_video.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(ImageUtils.getSmallImageUrl(mData.get(position).getUrl()))
                .apply(options)
                .into(holder.iv_image_choice);


        // A chosen entry hides the check mark and shows its index. An entry that is not chosen
        // shows the check mark and hides the index, so a recycled cell never keeps the previous
        // row's state.
        if (mData.get(position).isChoiced()) {
            holder.cb_choice.setVisibility(View.GONE);
            holder.tv_choice.setVisibility(View.VISIBLE);
            // Appending an empty string turns the index into text before it is set.
            holder.tv_choice.setText(mData.get(position).getIndex()+"");
        } else {
            holder.cb_choice.setVisibility(View.VISIBLE);
            holder.tv_choice.setVisibility(View.GONE);

        }

        return view;
    }

    static class ViewHolder {
        ImageView iv_image_choice;
        ImageView cb_choice;
        View view_transparent;
        ImageView iv_image_video;
        TextView tv_choice;
    }

    public void setDataRresh(List<HouseImageInfoModel.ImageGridviewModel> mData) {
        // Only the list reference is stored. The caller's later changes to that list appear after
        // the next notify.
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    /**
     * 加载视频缩略图
     *
     * @param imageView
     * @param uri
     */
    private void asyncloadImage(final ImageView imageView, final String uri) {
        // The no-argument Handler binds to the Looper of the calling thread, so handleMessage runs
        // there. Only messages with what == 1 carry a bitmap.
        final Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (imageView != null && uri != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

            }

        };

        Runnable runn = new Runnable() {

            @Override
            public void run() {
                try {
                    if (uri != null) {
                        // Decoding runs off the calling thread at 100 x 100. If decoding throws,
                        // the exception is printed and no message is sent, so the image view stays
                        // unchanged.
                        Bitmap mbitmap = VideoUtil.createVideoThumbnail(uri, 100, 100);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = mbitmap;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // A new thread is started for each call, with no pooling or cancelling.
        new Thread(runn).start();

    }
}
