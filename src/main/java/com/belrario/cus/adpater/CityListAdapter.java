/*
 * Feeds a ListView of cities grouped by letter and marks the city whose code equals cityCode with
 * red bold text. getView puts a section header above the first city of each letter group, found
 * through the SectionIndexer pair getSectionForPosition and getPositionForSection. Two marker
 * letters map to fixed header labels. Other rows show a divider line instead of a header.
 * updateListView replaces the list and redraws, while setCityCode only stores the code, so the
 * highlight moves on the next redraw.
 */
package com.belrario.cus.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.utils.TextViewUtils;
import com.belrario.oa.entity.SelectCity;

import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    private List<SelectCity> list = null;
    private Activity mActivity;

    ItemClickListener mItemClickListener;
    private LayoutInflater inflater;
    /**
     * The constructor and setCityCode both turn null into "", so the equals call in getView always
     * has a non-null receiver.
     */
    private String cityCode;

    public CityListAdapter(Activity mActivity, List<SelectCity> list, String cityCode) {
        this.mActivity = mActivity;
        this.list = list;
        this.cityCode = cityCode;
        if (this.cityCode == null) {
            this.cityCode = "";
        }
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode == null ? "" : cityCode;
    }

    public void updateListView(List<SelectCity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The inflater is fetched only when a new row view has to be created; recycled views
            // reuse the ViewHolder stored in their tag.
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.items_cus_select_city, null);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.title);
            holder.tvLetter = convertView.findViewById(R.id.catalog);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectCity mContent = list.get(position);
        if (mContent == null) {
            return convertView;
        }
        // The section is the character code of the item's first letter, and the row shows a header
        // only if it is the first index with that code. With letters A, A, B, positions 0 and 2
        // show headers and position 1 shows the divider line.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);

            // The ☆ and * markers show fixed labels in place of the letter itself.
            if (mContent.getLetter().equals("☆")) {
                holder.tvLetter.setText("当前定位");
            } else if (mContent.getLetter().equals("*")) {
                holder.tvLetter.setText("热门");
            } else {
                holder.tvLetter.setText(mContent.getLetter());
            }

            holder.line.setVisibility(View.GONE);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(mContent.getName());

        // equals is called on cityCode, so an item with a null code simply does not match.
        if (cityCode.equals(mContent.getCode())) {
            holder.tvTitle.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(holder.tvTitle, true);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            TextViewUtils.setBoldText(holder.tvTitle, false);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character as an int, so a letter "B" gives section 66.
        return list.get(position).getLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose letter is non-empty and, once uppercased,
        // starts with the section character; it returns -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getLetter();
            if (!sortStr.isEmpty() && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        View line;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int adapPosition, List<ContactsInfoEntity> contactsNumber);
    }
}
