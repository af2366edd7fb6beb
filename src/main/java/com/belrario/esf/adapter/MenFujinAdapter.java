/*
 * Feeds a drop-down list of DictItems, one text row per item showing getName(). One row is
 * highlighted by index, starting with the first. setSelectPostion changes that index and triggers
 * a redraw, and getView colours each row according to whether its position matches.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.R;
import com.belrario.entity.DictItems;

public class MenFujinAdapter extends BaseAdapter<DictItems> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Initial value 0 highlights the first row until setSelectPostion is called.
     */
    private int selectPostion = 0;


    public MenFujinAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * @return the size of mList
     */
    @Override
    public int getCount() {
        // Returns zero rows while no list has been set, so the view can be shown before data
        // arrives.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * 根据索引值来获取当前指向的对象
     *
     * @param position 返回对象的索引值
     * @return the current object
     */
    @Override
    public Object getItem(int position) {
        // No bounds check here: a position outside mList throws from List.get.
        return mList.get(position);
    }

    /**
     * 根据索引值返回条目id
     *
     * @param position 返回对象的索引值
     * @return the position as the item id
     */
    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across data changes.
        return position;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        // Redrawing is needed because each row's colour is decided only inside getView.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 目录项的View
        View groupItem;
        groupItem = inflater.inflate(
                R.layout.view_drop_down_item, null);
        // 目录名
        TextView textView = groupItem.findViewById(R.id.title);
        textView.setText(mList.get(position).getName());
        // A match with selectPostion gives the highlight colour; every other row is reset to the
        // normal colour.
        if (selectPostion == position) {
            textView.setTextColor(Color.parseColor("#E03236"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        return groupItem;
    }


}
