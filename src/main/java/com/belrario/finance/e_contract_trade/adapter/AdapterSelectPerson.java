/*
 * Fills a contact picker list with one row per ContactsInfoEntity, showing worker name, department
 * and a head picture loaded through ImageLoader. Rows are recycled through a ViewHolder kept in
 * each view's tag. For a non-null entry the catalog letter view is hidden on every bind. A tap on
 * a row's content area first goes to DSAgent.onClickView and then to the registered
 * ItemClickListener with the row position and the whole current list, so the listener picks the
 * entry itself.
 */
package com.belrario.finance.e_contract_trade.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterSelectPerson extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ContactsInfoEntity> list;
    private Activity mActivity;

    /**
     * The list is held, not copied. A null list gives an empty view because getCount returns 0 for
     * it.
     */
    public AdapterSelectPerson(Activity mActivity, List<ContactsInfoEntity> list) {
        this.mActivity = mActivity;
        this.list = list;
    }

    /**
     * A held list other than the new one is emptied in place before the new one replaces it, so a
     * caller still holding the old list sees it cleared.
     */
    public void updateListView(List<ContactsInfoEntity> list) {
        if (this.list != null && this.list != list) this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mViewHolder;
        // A row is inflated only when no recycled view is offered. Otherwise the holder stored by
        // setTag is reused, which skips the findViewById lookups.
        if (view == null) {
            // 取得LayoutInflater
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.finance_item_select_person, null);
            mViewHolder = new ViewHolder();
            mViewHolder.ivHead = (ImageView) view.findViewById(R.id.head);
            mViewHolder.tvTitle = (TextView) view.findViewById(R.id.workerName);
            mViewHolder.tvDeptName = (TextView) view.findViewById(R.id.deptName);
            mViewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            mViewHolder.tvContent = (LinearLayout) view.findViewById(R.id.content);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        ContactsInfoEntity mContent = list.get(position);
        if (mContent != null) {
            mViewHolder.tvLetter.setVisibility(View.GONE);
            mViewHolder.tvTitle.setText(mContent.getWorkerName());
            mViewHolder.tvDeptName.setText(mContent.getDeptName());
            // A fresh listener is set on every bind so the captured position matches the entry now
            // shown in this recycled row. It reads the list field at click time, so after
            // updateListView it passes the new list.
            mViewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, list);
                    }
                }
            });

            // imageUrl turns the stored head picture value into a full URL before it is loaded
            // into ivHead.
            ImageLoader.getInstance().displayImage(imageUrl(mContent.getHeadPic()), mViewHolder.ivHead, ImageOptions.getInstance().options(R.drawable.default_house_img, 0));


        }
        return view;
    }

    public static String imageUrl(String e) {
        if (TextUtils.isEmpty(e)) return "";
        if (e.startsWith("http://")) {
            return e;
        } else if (e.startsWith("https://")) {
            return e;
        } else {
            return "https://images.example/" + e;
        }
    }

    class ViewHolder {
        ImageView ivHead;
        TextView tvTitle;
        View tvLine;
        TextView tvLetter, tvDeptName;
        LinearLayout tvContent;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Null until setItemClickListener is called; until then a tap is only passed to DSAgent.
     */
    ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, List<ContactsInfoEntity> list);
    }

}
