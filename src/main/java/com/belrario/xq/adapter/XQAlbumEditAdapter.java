/*
 * Lays out an album-editing grid of photo tiles, followed by one trailing tile that asks the user
 * to add a photo. Each photo tile can be opened or deleted, and when hasFm is set it can also be
 * marked as the album's single cover. changeData supplies the photos, held in the inherited mList,
 * and the name shown on the add tile. getCount reserves the extra slot, and getView inflates a
 * fresh view for every position. Taps go to the MyOnClickListener; cover changes are written
 * straight into the list items, which getAlbumList returns and getEdit reports as touched.
 */
package com.belrario.xq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.adapter.BaseAdapter;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.xq.bean.XQAlbumListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * @filename:XQAlbumEditAdapter
 * @function：相册编辑
 */
public class XQAlbumEditAdapter extends BaseAdapter<XQAlbumListBean> {
    private DisplayImageOptions options;//存储图片加载选项
    private int containerWidth;//图片宽度
    private String lpName;
    private Context mContext;
    /**
     * Set by any cover checkbox change, checked or unchecked, and never cleared.
     */
    private boolean isEdit = false;//用户是否有设置封面的操作
    /**
     * Fixed at construction; false hides every cover checkbox.
     */
    private boolean hasFm;

    public XQAlbumEditAdapter(Context mContext, boolean hasFm) {
        this.mContext = mContext;
        this.hasFm = hasFm;
        options = ImageOptions.getImageOptions(R.mipmap.default_house_img);
        int screenW = DensityUtil.getScreenW(mContext) - DensityUtil.dip2px(mContext, 40);
        containerWidth = screenW / 2;
    }

    public void changeData(List<XQAlbumListBean> list, String lpName) {
        this.mList = list;
        this.lpName = lpName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList != null) {
            // One slot more than the photo count, for the add tile: 3 photos give 4 positions, and
            // position 3 is the add tile. A null list gives the add tile alone.
            return mList.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Viewholder finalHolder = new Viewholder();
        // The recycled convertView is ignored, so each call builds a new view with fresh
        // listeners. This also means setChecked below cannot fire a listener left over from
        // another position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xq_edit, null);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(containerWidth,
                AbsListView.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(param);
        finalHolder.tvFeng = (TextView) convertView.findViewById(R.id.tvFeng);//标志是否为封面
        finalHolder.houseImage = (ImageView) convertView.findViewById(R.id.houseImage);//图片
        finalHolder.chexbox = (CheckBox) convertView.findViewById(R.id.chexbox);//设置封面
        finalHolder.delImage = (TextView) convertView.findViewById(R.id.delImage);//删除
        finalHolder.itemlayout = (RelativeLayout) convertView.findViewById(R.id.itemlayout);
        finalHolder.tips = (TextView) convertView.findViewById(R.id.tips);
        convertView.setTag(finalHolder);
        if (hasFm) {
            finalHolder.chexbox.setVisibility(View.VISIBLE);
        } else {
            finalHolder.chexbox.setVisibility(View.GONE);
        }

        int count = mList == null ? 0 : mList.size();
        // Any position at or past the photo count is the add tile: its tips text reads "添加"
        // followed by lpName, and its photo controls are hidden.
        if (count == 0 || (position >= count)) {
            finalHolder.houseImage.setImageResource(R.mipmap.ic_add_pic);
            finalHolder.tips.setText("添加" + lpName);
            finalHolder.tips.setVisibility(View.VISIBLE);
            finalHolder.itemlayout.setVisibility(View.GONE);
        } else {
            //本地直接读取本地图片，已经保存的读取网络图片
            finalHolder.tips.setVisibility(View.GONE);
            finalHolder.itemlayout.setVisibility(View.VISIBLE);
            XQAlbumListBean bean = mList.get(position);
            String url = bean.getPhotoPath();

            if (TextUtils.isEmpty(url)) {
                url = String.format("file://%s", bean.getLocaPath());
            }

            // These loads skip the disk cache and use default_house_img as both placeholder and
            // error image.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_house_img)
                    .error(R.mipmap.default_house_img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .into(finalHolder.houseImage);

            // Runs before the checkbox listener is attached further down, so restoring the saved
            // state does not count as a user edit.
            finalHolder.chexbox.setChecked(bean.isCover());
            if (bean.isCover()) {
                finalHolder.tvFeng.setVisibility(View.VISIBLE);
            } else {
                finalHolder.tvFeng.setVisibility(View.GONE);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myOnClickListener != null) {
                    // Recounted at tap time, because the list may have changed since this view was
                    // bound.
                    int count = mList == null ? 0 : mList.size();
                    if (count == 0 || (position >= count)) {
                        myOnClickListener.onaddListener();
                    } else {
                        myOnClickListener.onItemListener(mList, position);
                    }
                }
            }
        });
        finalHolder.delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myOnClickListener != null) {
                    // Only reports the tap; nothing is removed from mList here.
                    myOnClickListener.onDelListener(mList, position);
                }
            }
        });
        //封面图片设置
        finalHolder.chexbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isEdit = true;
                // Checking a box makes that item the only cover by clearing every other item's
                // flag. notifyDataSetChanged then rebuilds all tiles, so the other boxes and
                // badges follow the list. Unchecking changes no flags.
                if (isChecked) {
                    int count = mList == null ? 0 : mList.size();
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            mList.get(i).setCover(true);
                            finalHolder.tvFeng.setVisibility(View.VISIBLE);
                        } else {
                            mList.get(i).setCover(false);
                            finalHolder.tvFeng.setVisibility(View.GONE);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class Viewholder {
        private TextView tvFeng;
        private ImageView houseImage;//显示相册图片
        private CheckBox chexbox;//设置封面
        private TextView delImage;//删除图片
        private RelativeLayout itemlayout;
        private TextView tips;//提示去添加
    }

    /**
     * 设置封面
     *
     * @param position
     */
    private void cancle(int position) {
        // Makes the given position the only cover and refreshes, the same steps as the checkbox
        // handler but without setting isEdit.
        int count = mList == null ? 0 : mList.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mList.get(i).setCover(true);
            } else {
                mList.get(i).setCover(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 用户是否有设置封面的操作
     *
     * @return true:有
     */
    public boolean getEdit() {
        if (isEdit) {
            return true;
        }
        return false;
    }

    //获取列表数据
    public List<XQAlbumListBean> getAlbumList() {
        // Returns the list the adapter works on, so cover flags set through the checkboxes are
        // already in it.
        return mList;
    }

    /**
     * Tile taps go to onItemListener, or to onaddListener for the add tile; delete taps go to
     * onDelListener.
     */
    public interface MyOnClickListener {
        void onItemListener(List<XQAlbumListBean> albumList, int position);

        void onaddListener();

        void onDelListener(List<XQAlbumListBean> albumList, int position);

    }

    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }
}
