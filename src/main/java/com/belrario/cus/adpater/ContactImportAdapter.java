/*
 * Shows ContactImportEntity rows with a one-letter avatar, a name, and an add or already-added
 * marker. The name's search match is drawn in red, and when type is 1 a header appears above the
 * first row of each run of ids that share an upper-cased first character. The adapter keeps its
 * own copy of the entries, and updateListView replaces them. The SectionIndexer pair works
 * together: getSectionForPosition turns a row's id into a character code, and
 * getPositionForSection scans for the first row with that code. Taps on the add view go to
 * ItemClickListener.isAddorNot with the position and the internal list.
 */
package com.belrario.cus.adpater;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.ContactImportEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class ContactImportAdapter extends BaseAdapter implements SectionIndexer {
    private Activity mActivity;
    /**
     * Holds the adapter's own list; the constructor and updateListView copy entries in, so later
     * changes to the caller's list show only after another updateListView.
     */
    private List<ContactImportEntity> list = new ArrayList<ContactImportEntity>();
    private LayoutInflater inflater;
    private String searchName;
    /**
     * Only the value 1 turns on the letter headers; any other value hides them on every row.
     */
    private int type;
    ItemClickListener mItemClickListener;

    public ContactImportAdapter(Activity mActivity, List<ContactImportEntity> list, int style) {
        this.mActivity = mActivity;
        this.list.addAll(list);
        this.type = style;
    }

    public void updateListView(List<ContactImportEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty term is ignored, so the previous search term stays in effect.
     */
    public void setSearchName(String search) {
        if (!TextUtils.isEmpty(search)) {
            this.searchName = search;
        }
    }

    /**
     * The index must be within 0..getCount()-1, or List.remove throws IndexOutOfBoundsException;
     * the list is refreshed after the removal.
     */
    public void removeView(int index) {
        if (list != null) {
            list.remove(index);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            // The inflater is fetched from the activity each time a new row is created, which
            // happens only when there is no recycled view.
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_contact_import, null);
            holder = new ViewHolder();
            holder.tvHead = view.findViewById(R.id.tv_head);
            holder.tvTitle = view.findViewById(R.id.tv_name);
            holder.tvLetter = view.findViewById(R.id.catalog);
            holder.tvAdd = view.findViewById(R.id.tv_add);
            holder.tvAdds = view.findViewById(R.id.tv_adds);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ContactImportEntity entityRelatedCus = list.get(position);
        if (entityRelatedCus != null) {
            if (type == 1) {
                // 获取当前position的首zimu
                int section = getSectionForPosition(position);
                // Row 0 always gets a header. A later row gets one only when it is the first row
                // of its section. With ids "A1", "a2", "B1" the sections are 65, 65, 66. Row 1
                // finds section 65 first at row 0, so its header is hidden. Row 2 finds section 66
                // first at row 2, so it shows. The header text is the whole id, not just its
                // letter.
                if (position == 0) {
                    holder.tvLetter.setVisibility(View.VISIBLE);
                    String id = entityRelatedCus.getId();
                    holder.tvLetter.setText(id);
                } else if (position == getPositionForSection(section)) {
                    holder.tvLetter.setVisibility(View.VISIBLE);
                    String id = entityRelatedCus.getId();
                    holder.tvLetter.setText(id);
                } else {
                    holder.tvLetter.setVisibility(View.GONE);
                }
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
            // The avatar shows the name's first character. When the name is empty, tvHead keeps
            // whatever text the recycled row had.
            if (!TextUtils.isEmpty(entityRelatedCus.getName())) {
                char name = entityRelatedCus.getName().charAt(0);
                holder.tvHead.setText(String.valueOf(name));
            }

            // replace marks every occurrence of the term, not just the first. For name "Anna" and
            // term "n", both n's are wrapped in red font tags before Html.fromHtml renders them.
            if (!TextUtils.isEmpty(searchName)) {
                String titles = entityRelatedCus.getName();
                if (titles.contains(searchName)) {
                    String replaceElement = titles.replace(searchName,
                            "<font color='#E03236'>" + searchName + "</font>");
                    titles = replaceElement;
                }
                holder.tvTitle.setText(Html.fromHtml(titles));
            } else {
                holder.tvTitle.setText(entityRelatedCus.getName());
            }

            // A status of "1" shows tvAdds in place of tvAdd; any other status, including null,
            // shows tvAdd.
            if ("1".equals(entityRelatedCus.getStatus())) {
                holder.tvAdds.setVisibility(View.VISIBLE);
                holder.tvAdd.setVisibility(View.GONE);
            } else {
                holder.tvAdd.setVisibility(View.VISIBLE);
                holder.tvAdds.setVisibility(View.GONE);
            }
            // The listener is set again on each bind so that it captures this row's current
            // position. setItemClickListener must be called before any tap, because the click
            // calls the listener without a null check.
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    mItemClickListener.isAddorNot(position, list);
                }
            });
        }
        return view;
    }

    class ViewHolder {
        TextView tvHead;
        TextView tvTitle;
        TextView tvLetter;
        TextView tvAdd;
        TextView tvAdds;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the upper-cased id's first character as an int, or 0 when the id or entity
        // is null.
        if (list != null && list.get(position) != null && list.get(position).getId() != null) {
            return list.get(position).getId().toUpperCase().charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * This is a linear scan that returns the first row whose non-empty id has the given
     * upper-cased first character, or -1 when no row matches. Because getView calls it for each
     * bound row in type 1, each bind costs time proportional to the list length.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < this.getCount(); i++) {
            String sortStr = list.get(i).getId();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

        }
        return -1;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClicks(int index, List<ContactImportEntity> list);

        void isAddorNot(int index, List<ContactImportEntity> list);

    }
}
