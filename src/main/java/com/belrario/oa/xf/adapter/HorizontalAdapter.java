/*
 * RecyclerView adapter for a row of images, each loaded from its model's URL through Universal
 * Image Loader with a default house placeholder, and each carrying a delete icon. A tap on a
 * delete icon reports the row's position to the ImageClick callback registered through
 * setImagelongClick. setDataRresh swaps in a whole new list and redraws every row. The callback
 * must be registered before the first delete tap, because onClick calls it directly.
 */
package com.belrario.oa.xf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.ImageInfoModel;
import com.belrario.oa.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
    private List<ImageInfoModel.ImageGridviewModel> mData;
    private DisplayImageOptions options;
    //定义接口
    public interface  ImageClick{
        void click(int position);
    }
    /**
     * This field has the same name as the interface; it holds the single callback for delete taps.
     */
    private  ImageClick ImageClick;
    public void setDataRresh(List<ImageInfoModel.ImageGridviewModel> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
    public void setImagelongClick( ImageClick Click) {
        ImageClick = Click;
    }
    public HorizontalAdapter(List<ImageInfoModel.ImageGridviewModel> mData) {
        this.mData =mData;
        // The display options are built once here and shared by every bind.
        options = ImageOptions.getImageOptions(R.mipmap.default_house_img);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_layout,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A new listener is attached on each bind, and it captures the position from that bind. If
        // items move without a rebind, it reports the old index.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                ImageClick.click(position);
            }
        });

        ImageLoader.getInstance().displayImage(mData.get(position).getUrl(), holder.iv_horizontal,
                options);
    }

    @Override
    public int getItemCount() {
        // mData must be non-null, both here and in onBindViewHolder.
        return mData.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_horizontal;
        ImageView iv_delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_horizontal=(ImageView)itemView.findViewById(R.id.iv_horizontal);
            iv_delete=(ImageView)itemView.findViewById(R.id.iv_delete);

        }
    }

}
