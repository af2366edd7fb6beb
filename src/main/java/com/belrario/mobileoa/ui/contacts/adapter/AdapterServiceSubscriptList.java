/*
 * Supplies rows for a ListView of service accounts. Each row shows the account's head picture, or
 * a default icon when there is none, and the account name. Tapping a row opens ServiceActivity
 * with the account's number and name. updateListView swaps in a new list and refreshes the view.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.activity.ServiceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务与订阅页面 adapter
 */

public class AdapterServiceSubscriptList extends BaseAdapter {

    /**
     * This may be null; getCount then reports zero rows.
     */
    private List<AccountInformatEntity> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public AdapterServiceSubscriptList(Context mContext, List<AccountInformatEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    public void updateListView(List<AccountInformatEntity> mList) {
        // The old list is emptied in place before the reference is replaced, unless it is absent
        // or is the list being passed in.
        if (this.mList != null && this.mList != mList) {
            this.mList.clear();
        }
        this.mList = mList;
        // Clearing mutates the old list object, so anyone else holding that list sees it emptied
        // too.
        notifyDataSetChanged();
    }

    //ListView 需要显示的数据数量
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    //指定的索引对应的数据项
    @Override
    public Object getItem(int i) {
        // No null check is needed in practice, because a null list gives a count of zero and the
        // ListView asks for no items.
        return mList.get(i);
    }

    //指定的索引对应的数据项ID
    @Override
    public long getItemId(int i) {

        // The position serves as the id, so ids follow the row order rather than the account.
        return i;
    }


    //获取每一个Item的显示内容
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflating with a null root means the layout params declared on the XML root element are
        // not applied.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.item_service_subscript, null);

        RelativeLayout relativeItem = (RelativeLayout) ViewHolder.get(layout, R.id.relative_item);
        ImageView imgIcon = (ImageView) ViewHolder.get(layout, R.id.img_icon);
        TextView tvName = (TextView) ViewHolder.get(layout, R.id.tv_name);
        View viewLine =  ViewHolder.get(layout, R.id.view_line);

        final AccountInformatEntity accountInformatEntity = mList.get(i);
        if (accountInformatEntity != null) {

            if (TextUtils.isEmpty(accountInformatEntity.getHeadPic())) {
                String defaultGroupIcon  = "drawable://" + R.mipmap.new_group_icon;
                ImageLoader.getInstance().displayImage(defaultGroupIcon, imgIcon);

            } else {
                ImageLoader.getInstance().displayImage(accountInformatEntity.getHeadPic(), imgIcon);
            }
            // A null name is shown as an empty string.
            tvName.setText(accountInformatEntity.getName() == null ? "" : accountInformatEntity.getName());

            // Only the first row shows the separator view.
            if(i==0){
                viewLine.setVisibility(View.VISIBLE);
            }else{
                viewLine.setVisibility(View.GONE);
            }

            relativeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(mContext, ServiceActivity.class);
                    // The account number and the same null-safe name are passed as extras for the
                    // opened screen.
                    intent.putExtra("aNumber", accountInformatEntity.getANumber());
                    intent.putExtra("title", accountInformatEntity.getName() == null ? "" : accountInformatEntity.getName());
                    mContext.startActivity(intent);
                }
            });
        }


        return layout;
    }

}
