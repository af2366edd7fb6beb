/*
 * Shows a list of cities grouped by letter, with a header shown only on the first row of each
 * group, and implements SectionIndexer for fast scrolling. A section is the character code of the
 * first character of an item's letter. getView calls getSectionForPosition and then
 * getPositionForSection to decide whether a row starts its group. updateListView swaps in the
 * caller's list reference and triggers a redraw.
 */
package com.taldaza.vedioinspect.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.oa.entity.SelectCity;
import com.taldaza.videoinspect.R;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter implements SectionIndexer {
    private List<SelectCity> list;
    private Activity mActivity;
    private LayoutInflater inflater;
    ItemClickListener mItemClickListener;

    public SelectCityAdapter(Activity mActivity, List<SelectCity> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    public void updateListView(List<SelectCity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty. getView and the section methods still assume a non-null
        // list when they are called.
        return this.list == null ? 0 : this.list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final ViewHolder viewHolder;
        if (view == null) {
            // The inflater is fetched and the row inflated only for a new view. Recycled rows
            // reuse the ViewHolder from the tag.
            inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_select_city_video_inspect, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.line = view.findViewById(R.id.line);
            viewHolder.dingwei = (ImageView) view.findViewById(R.id.dingwei);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SelectCity selectCity = this.list.get(position);
        if (selectCity != null) {
            // For letters [☆, *, A, A, B], position 2 has section 'A' (65), and
            // getPositionForSection(65) returns 2, so the header shows. At position 3 the result
            // is still 2, so the header is hidden and the line is shown.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                // The letters "☆" and "*" are shown as fixed labels instead of the raw letter. Any
                // other letter is shown as it is.
                if (selectCity.getLetter().equals("☆")) {
                    viewHolder.tvLetter.setText("当前定位");
                } else if (selectCity.getLetter().equals("*")) {
                    viewHolder.tvLetter.setText("热门");
                } else {
                    viewHolder.tvLetter.setText(selectCity.getLetter());
                }
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            // The dingwei icon appears only when the city name equals the fixed text "定位失败".
            if (selectCity.getName().equals("定位失败")) {
                viewHolder.dingwei.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dingwei.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(selectCity.getName());
        }
        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the letter's first character. An empty letter would throw here.
        return list.get(position).getLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans linearly and returns the first index whose uppercased first character equals
        // section, or -1 if none matches. The cost grows with list length on every row bind.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        View line;
        ImageView dingwei;
    }

    public interface ItemClickListener {
        void onItemClick(int position, List<ContactsInfoEntity> list);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
