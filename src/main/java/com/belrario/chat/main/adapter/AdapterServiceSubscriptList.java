/*
 * Binds a list of account entities to list rows. Each row shows a head picture and a name, and
 * only the first row shows a divider line. Tapping a row opens a service screen, looked up by
 * class name, and passes the account's aNumber. The list is held by reference and swapped by
 * updateListView, which triggers a redraw, and each getView call wires the row's click handler to
 * the entity at that position.
 */
package com.belrario.chat.main.adapter;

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
import com.netease.nim.demo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterServiceSubscriptList extends BaseAdapter {
    private Context mContext;
    private List<AccountInformatEntity> mList;
    private LayoutInflater inflater;


    public AdapterServiceSubscriptList(Context context, List<AccountInformatEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Empties the list held so far before switching to the given one, then notifies the view so
     * getCount and getView read the new list.
     */
    public void updateListView(List<AccountInformatEntity> list) {
        this.mList.clear();
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused and the views found
        // below always belong to this position.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_service_subscript, null);
        RelativeLayout relativeItem = (RelativeLayout) ViewHolder.get(view, R.id.relative_item);
        ImageView imgIcon = (ImageView) ViewHolder.get(view, R.id.img_icon);
        TextView tvName = (TextView) ViewHolder.get(view, R.id.tv_name);
        View viewLine = ViewHolder.get(view, R.id.view_line);
        final AccountInformatEntity accountInformatEntity = mList.get(position);
        if (accountInformatEntity != null) {
            //加载图片
            if (TextUtils.isEmpty(accountInformatEntity.getHeadPic())) {
                ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.ic_share_launcher, imgIcon);
            } else {
                ImageLoader.getInstance().displayImage(accountInformatEntity.getHeadPic(), imgIcon);
            }
            //加载名字
            tvName.setText(accountInformatEntity.getName() == null ? "" : accountInformatEntity.getName());
            //第一项显示分割线
            if (position == 0) {
                viewLine.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
            }
            //条目点击事件
            relativeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    try {
                        // The target activity is resolved by name at click time; if the class is
                        // absent, the stack trace is printed and nothing opens.
                        Class<?> target = Class.forName("com.belrario.mobileoa.ui.contacts.activity.ServiceActivity");
                        Intent intent = new Intent(mContext, target);
                        intent.putExtra("aNumber", accountInformatEntity.getANumber());
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return view;
    }
}
