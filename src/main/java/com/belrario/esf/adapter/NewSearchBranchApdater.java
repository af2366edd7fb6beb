/*
 * Feeds a list view with branch entries: a row is inflated only when no recycled view is offered,
 * its two text views are cached in a holder kept as the row's tag, and each bind writes the
 * entry's department name into the branch text view.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.esf.entity.NewBranchBean;

import java.util.List;

public class NewSearchBranchApdater extends BaseAdapter {

    /**
     * Held by reference as passed in; getCount, getItem and getView all read this same list.
     */
    private List<NewBranchBean> list_Bean;
    private Context mContext;

    public NewSearchBranchApdater(Context mContext, List<NewBranchBean> list_Bean) {
        this.mContext = mContext;
        this.list_Bean = list_Bean;
    }

    @Override
    public int getCount() {
        return list_Bean.size();
    }

    @Override
    public Object getItem(int i) {
        return list_Bean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row slot rather than the entry if
        // the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodler holder = null;
        NewBranchBean branchBean = list_Bean.get(i);
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its view lookups are stored in the tag for later reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_branch_listview_new, null);
            holder = new ViewHodler();
            holder.item_search_branch = (TextView) convertView.findViewById(R.id.txt_item_search_branch);
            holder.item_search_name = (TextView) convertView.findViewById(R.id.txt_item_search_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        if (branchBean != null) {
            if (!TextUtils.isEmpty(branchBean.getDeptName())) {
                holder.item_search_branch.setText(branchBean.getDeptName());
            } else {
                // Cleared explicitly so a recycled row does not keep the department name of the
                // entry it showed before.
                holder.item_search_branch.setText("");
            }
        }

        return convertView;
    }

    /**
     * Caches the row's text views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    public class ViewHodler {
        public TextView item_search_branch, item_search_name;
    }
}
