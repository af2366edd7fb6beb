/*
 * Lists albums as rows, each with a shop name, a date, a select-all button and a grid of its files
 * shown through a nested AlbumItemAdapter. Edit mode is held here and pushed into each row's grid
 * when the row is bound. Grid taps and select-all taps are reported through OnGridItemClick with
 * the album position and, for grid taps, the file position. Selection lives on the AlbumBean and
 * AlbumFilesBean objects themselves, so it survives rebinding.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.widget.MyGridView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.bean.AlbumBean;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * album列表 adapter
 */

public class AlbumAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Filled with a copy of the list handed in. Later changes to the caller's list are not seen
     * until setList.
     */
    private List<AlbumBean> mList = new ArrayList<>();
    private boolean isEdit = false;
    OnGridItemClick mOnGridItemClick;


    public AlbumAdapter(Context context, List<AlbumBean> list) {
        this.mContext = context;
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AlbumBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_video_inspect, null);
        }

        LinearLayout layoutMain = (LinearLayout) ViewHolder.get(convertView, R.id.layout_main);
        TextView shopName = (TextView) ViewHolder.get(convertView, R.id.tv_shopName);
        TextView date = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        final TextView select = (TextView) ViewHolder.get(convertView, R.id.tv_select);
        MyGridView grid_gallery = (MyGridView) ViewHolder.get(convertView, R.id.file_grid);
        final AlbumBean mBean = mList.get(position);
        if (mBean != null) {
            shopName.setText(mBean.getShopName() == null ? "" : mBean.getShopName());
            date.setText(mBean.getDate() == null ? "" : mBean.getDate());

            // A new item adapter is made on every bind over the bean's own files list, so file
            // selection flags stay on the beans rather than in the adapter.
            final AlbumItemAdapter adapter = new AlbumItemAdapter(mContext, mBean.getFiles());
            grid_gallery.setAdapter(adapter);

            // Called with false, this clears every file's selection, so leaving edit mode drops
            // file selections as each row is rebound.
            adapter.setEdit(isEdit);

            grid_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    DSAgent.onAdapterClickView(parent, view, position2);
                    // Taps toggle a file's selection only in edit mode, but they are always
                    // reported, with position as the album row and position2 as the file index.
                    if (isEdit) {
                        adapter.setSelect(position2);
                    }
                    if (mOnGridItemClick != null) {
                        mOnGridItemClick.onGridItemClick(position, position2);
                    }
                }
            });


            //全选/取消按钮
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The callback runs before the flag is read, so whatever isSelectAll value it
                    // leaves on the bean is the value applied to every file in the row.
                    if (mOnGridItemClick != null) {
                        mOnGridItemClick.onSelectAllClick(position);
                    }
                    //按全选标志同步子项选中状态
                    adapter.setSelectAll(mBean.isSelectAll());
                }
            });
            // The button shows only in edit mode. Its label offers to cancel when the album is
            // fully selected and to select otherwise.
            if (isEdit) {
                select.setVisibility(View.VISIBLE);
                if (mBean.isSelectAll()) {
                    select.setText("取消");
                } else {
                    select.setText("选择");
                }
            } else {
                select.setVisibility(View.GONE);
            }
        }


        return convertView;
    }


    public List<AlbumBean> getList() {
        return mList;
    }

    /**
     * isRefresh true replaces the rows and false appends them, e.g. 10 rows plus a page of 10
     * gives 20. A null list leaves the rows as they are but still redraws.
     */
    public void setList(List<AlbumBean> list, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Turning edit mode off also clears every album's select-all flag; file flags are cleared as
     * the rows rebind in getView.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (!edit) {
            //重置全选状态
            for (AlbumBean bean : mList) {
                if (bean.isSelectAll()) {
                    bean.setSelectAll(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives grid and select-all taps, where position is the album row and position2 the file
     * within it.
     */
    public interface OnGridItemClick {
        void onGridItemClick(int position, int position2);

        void onSelectAllClick(int position);
    }


    public void setOnGridItemClick(OnGridItemClick onGridItemClick) {
        mOnGridItemClick = onGridItemClick;
    }

}
