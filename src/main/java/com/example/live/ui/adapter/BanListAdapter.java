/*
 * Shows a list of blocked users, one row per entry, each with the user's name followed by a
 * full-width colon and then the entry's content. The constructor copies the given entries into the
 * adapter's own list, so later changes to the caller's list do not show up here.
 */
package com.example.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.live.R;
import com.example.live.bean.BanList;

import java.util.ArrayList;
import java.util.List;

public class BanListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and filled once in the constructor; nothing here changes it afterwards.
     */
    private List<BanList> banList = new ArrayList<>();
    private Context context;

    public BanListAdapter(Context context, List<BanList> banList) {
        this.context = context;
        this.banList.addAll(banList);

    }

    @Override
    public int getCount() {
        return banList.size();
    }

    @Override
    public BanList getItem(int i) {
        return banList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: a new row is inflated only when the list view passes no old row, and
        // the looked-up text views are kept in the row's tag so they are not searched for again.
        ViewHolder viewHolder = null;
        BanList list = getItem(i);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ban_list_item, null);
            viewHolder.phone = view.findViewById(R.id.phone);
            viewHolder.content = view.findViewById(R.id.content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.phone.setText(list.getUserName() + "：");
        viewHolder.content.setText(list.getContent());
        return view;
    }

    class ViewHolder {
        TextView phone;
        TextView content;
    }
}
