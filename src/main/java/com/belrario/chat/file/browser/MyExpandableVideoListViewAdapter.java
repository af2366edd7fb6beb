/*
 * Backs an ExpandableListView of files split into sections. groupList holds one header title per
 * group, and itemList holds that group's FileBean rows at the same index. getGroupView and
 * getChildView bind rows from those two lists, and getChildView reads dataMap to pick the checked
 * or unchecked icon for each row. setSelectState toggles an entry in dataMap and then calls
 * notifyDataSetChanged, so the list rebinds and shows the new state; callers read the selection
 * back through getDataMap. getVideoThumbnail separately grabs a single frame from a media file.
 */
package com.belrario.chat.file.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ExpandableListView分组扩展
 */

public class MyExpandableVideoListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> groupList;//存放组元素的list
    private List<List<FileBean>> itemList;//存放子元素的list
    private GridView gridView;
    private ArrayList<FileBean> mSelect = new ArrayList<>();
    /**
     * The key is the group digits, a comma, then the child digits, so group 1 with child 3 becomes
     * "1,3". Each value is a one-entry map such as {"1":"3"}, from which callers parse both
     * positions back.
     */
    private HashMap<String, HashMap<String, String>> dataMap = new HashMap<>();

    /**
     * Keeps references to the caller's lists rather than copies. groupList and itemList must stay
     * the same length and index-aligned, since getChildrenCount(g) reads itemList.get(g) for every
     * group the list shows.
     */
    public MyExpandableVideoListViewAdapter(Context mContext, List<String> groupList, List<List<FileBean>> itemList) {
        this.mContext = mContext;
        this.groupList = groupList;
        this.itemList = itemList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return itemList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is returned, so children in different groups share ids; hasStableIds
        // returning false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * 组元素的视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Reuses a recycled header view when one is passed in; otherwise inflates a fresh header
        // layout.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.expandablelist_file_group, null);
        }

        ImageView iv_group = (ImageView) convertView.findViewById(R.id.iv_group);
        TextView tv_group = (TextView) convertView.findViewById(R.id.tv_group);

        // The arrow is set on every bind because a recycled header may still carry the arrow of
        // another group.
        if (isExpanded) {
            iv_group.setImageResource(R.drawable.arrow_down);
        } else {
            iv_group.setImageResource(R.drawable.arrow_right);
        }

        tv_group.setText(groupList.get(groupPosition));

        return convertView;
    }

    /**
     * 子元素的视图
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_newfile_list, null);
        }

        LinearLayout file_linear_layout = (LinearLayout) convertView.findViewById(R.id.file_linear_layout);
        ImageView message_item_file_icon = (ImageView) convertView.findViewById(R.id.message_item_file_icon);
        final ImageView item_cb = (ImageView) convertView.findViewById(R.id.item_cb);
        TextView file_name = (TextView) convertView.findViewById(R.id.file_name);
        TextView file_size_time = (TextView) convertView.findViewById(R.id.file_size_time);

        // Rows come from itemList through getChild, so both positions must be valid for the
        // current lists.
        final FileBean tmpFileBean = (FileBean) getChild(groupPosition, childPosition);


        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_gf_default_photo)
                .error(R.mipmap.ic_gf_default_photo);
        Glide.with(mContext)
                .load(String.format("file://%s", tmpFileBean.getPath()))
                .apply(options).into(message_item_file_icon);

        file_name.setText(tmpFileBean.getName() == null ? "" : tmpFileBean.getName());

        String file_size = FileUtil.formatFileSize(tmpFileBean.getSize());
        String time = TimeUtil.getTimeShowString(tmpFileBean.getLastModifyTime(), false);
        file_size_time.setText(file_size + "  " + " " + time + "发送");

        // Uses the same "group,child" format as setSelectState, so a row looks selected exactly
        // when that method stored its key. For example, group 0 child 2 looks up "0,2".
        final String itemLabel = "" + groupPosition + "," + childPosition;
        final String value = "" + childPosition;

        // Both branches set an icon because recycled rows keep the previous row's image.
        item_cb.setVisibility(View.VISIBLE);
        if (dataMap.get(itemLabel) != null) {
            item_cb.setImageResource(R.mipmap.new_file_selected_icon);
        } else {
            item_cb.setImageResource(R.mipmap.file_unselected_icon);
        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public HashMap<String, HashMap<String, String>> getDataMap() {
        return dataMap;
    }

    /**
     * Toggles one row. An existing key is removed whatever allCount is, so deselecting always
     * works. A new key is stored only while the caller-supplied allCount is below 20; with
     * allCount 20, tapping an unselected row shows a toast and changes nothing. The count comes
     * from the caller, not from dataMap's size.
     */
    public void setSelectState(int groupPosition, int childPosition, int allCount) {
        final String itemLabel = "" + groupPosition + "," + childPosition;
        final String key = "" + groupPosition;
        final String value = "" + childPosition;

        if (dataMap.get(itemLabel) != null) {
            dataMap.remove(itemLabel);
        } else {
            HashMap<String, String> value1 = new HashMap<>();
            value1.put(key, value);
            if (allCount < 20) {
                dataMap.put(itemLabel, value1);
            } else {
                ToastUtil.showSingletonToast("最多可选20条");
            }
        }
        // Runs after every toggle, including the capped case, so visible rows redraw their check
        // icons from dataMap.
        notifyDataSetChanged();
    }

    /**
     * Returns a frame chosen by the retriever from the file at filePath, or null if the source
     * cannot be opened or read. IllegalArgumentException is caught before the broader
     * RuntimeException. The retriever is released in finally on every path, and any failure during
     * release is only logged.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * RGB_565 decodes at two bytes per pixel instead of four for ARGB_8888. This halves bitmap
     * memory but drops alpha.
     */
    private DisplayImageOptions getSimpleOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_gf_default_photo)      // 设置图片下载期间显示的图像
                .showImageForEmptyUri(R.mipmap.ic_gf_default_photo)  // 设置图片Uri为空或是错误的时候显示的图像
                .showImageOnFail(R.mipmap.ic_gf_default_photo)       // 设置图片加载或解码过程中发生错误显示的图像
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                         // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
}
