/*
 * Shows BranchBean entries as rows of department name and manager name, keeping a holder in each
 * row's tag so recycled views skip findViewById. The list given to the constructor is used as is,
 * and getCount calls size() on it, so it must not be null.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.esf.entity.BranchBean;

import java.util.List;

public class SearchBranchApdater extends BaseAdapter {

    private Context mContext;
    private List<BranchBean> list_Bean;

    public SearchBranchApdater(Context mContext, List<BranchBean> list_Bean) {
        super();
        this.mContext = mContext;
        this.list_Bean = list_Bean;
    }

    @Override
    public int getCount() {
        return list_Bean.size();
    }

    @Override
    public Object getItem(int position) {
        return list_Bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler mViewHolder;

        BranchBean mBranchBean = list_Bean.get(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_branch_listview, null);
            mViewHolder = new ViewHodler();

            mViewHolder.item_search_branch = convertView.findViewById(R.id.txt_item_search_branch);
            mViewHolder.item_search_name = convertView.findViewById(R.id.txt_item_search_name);

            // The tag links the holder to the row; the else branch relies on every reused view
            // having come from this method with a holder set.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHodler) convertView.getTag();
        }
        if (mBranchBean != null) {
            mViewHolder.item_search_branch.setText(mBranchBean.getDeptName());
            mViewHolder.item_search_name.setText(mBranchBean.getManagerName());
        }

        return convertView;
    }

    /**
     * Caches the two text views of item_branch_listview, found once per inflated row.
     */
    public class ViewHodler {
        public TextView item_search_branch;
        public TextView item_search_name;
    }

}
