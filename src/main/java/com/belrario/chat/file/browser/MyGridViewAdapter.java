/*
 * Binds a flat grid of image files, drawing each cover from its path and showing a selection mark
 * for positions held in dataMap. Selection is toggled one cell at a time through setSelectState or
 * replaced wholesale through setDataMap. Both paths end with notifyDataSetChanged so visible cells
 * rebind. Binding the last cell posts a close_imagedialog string on the default EventBus.
 */
package com.belrario.chat.file.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<FileBean> itemGridList;
    /**
     * LinkedHashMap keeps selections in the order they were made, so iterating getDataMap yields
     * files in tap order. Keys are positions written as strings, such as "5".
     */
    private HashMap<String, FileBean> dataMap = new LinkedHashMap<>();

    public MyGridViewAdapter(Context mContext, List<FileBean> itemGridList) {
        this.mContext = mContext;
        this.itemGridList = itemGridList;
    }

    @Override
    public int getCount() {
        return itemGridList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemGridList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.gridview_image_item, null);
        }

        FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.frame_Layout);
        ImageView ivCover = (ImageView) convertView.findViewById(R.id.iv_Cover);

        // Decodes at most 100x100 pixels and skips Glide's disk cache, so each bind reads the
        // local file again.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_gf_default_photo)
                .error(R.mipmap.ic_gf_default_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE).override(100,100);

        Glide.with(mContext)
                .load(String.format("file://%s", itemGridList.get(position).getPath()))
                .apply(options).into(ivCover);

        ImageView cbSelect = (ImageView) convertView.findViewById(R.id.cbSelect);

        final FileBean mfileImage = itemGridList.get(position);

        if (dataMap != null && dataMap.get(""+position) != null) {
            cbSelect.setVisibility(View.VISIBLE);
            cbSelect.setImageResource(R.mipmap.file_selected_icon);
        } else {
            // GONE hides the mark on recycled cells that were selected at their previous position.
            cbSelect.setVisibility(View.GONE);
        }

        // Fires each time the final position is bound, which can happen more than once as the grid
        // rebinds.
        if ((position + 1) == itemGridList.size()) {
            EventBus.getDefault().post("close_imagedialog");
        }

        return convertView;
    }

    public List<FileBean> getDatas(){
        return this.itemGridList;
    }

    /**
     * 图片选择状态
     */
    public HashMap<String, FileBean> getDataMap() {
        return dataMap;
    }

    /**
     * A non-null map replaces the field and is shared with the caller, not copied. Null clears the
     * current map in place.
     */
    public void setDataMap(HashMap<String, FileBean> dataMap) {
        if (dataMap != null) {
            this.dataMap = dataMap;
        } else {
            this.dataMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Only childPosition forms the key, so tapping cell 5 toggles key "5". Removal is always
     * allowed, while adding stops once the caller's selectCount reaches 20.
     */
    public void setSelectState(int groupPosition, int childPosition, int selectCount) {
        final String itemLabel = "" + childPosition;
        final FileBean mfileImage = itemGridList.get(childPosition);

        if (dataMap.get(itemLabel) != null) {
            dataMap.remove(itemLabel);
        } else {
            if (selectCount < 20) {
                dataMap.put(itemLabel, mfileImage);
            } else {
                ToastUtil.showSingletonToast("最多可选20条");
            }
        }
        notifyDataSetChanged();
    }
}
