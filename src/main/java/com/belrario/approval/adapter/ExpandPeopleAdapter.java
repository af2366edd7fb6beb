/*
 * List adapter for extended people, which shows avatar, name and department for each person. It
 * marks those whose remind type is 1 and draws a top divider only where the remind type changes
 * from the row above, so people sharing a remind type read as one block. Rows are recycled through
 * a view holder.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.ExpandPeopleEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 扩展人
 */

public class ExpandPeopleAdapter extends BaseAdapter<ExpandPeopleEntity> {

    private Context mContext;

    public  ExpandPeopleAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        View view;
        if (convertView == null) {
            holder = new ViewHodler();
            view = View.inflate(mContext, R.layout.item_expand_people_list, null);
            holder.img_portrait = (ImageView) view.findViewById(R.id.item_expand_people_img_portrait);
            holder.img_selection = (ImageView) view.findViewById(R.id.item_expand_people_img_selector);
            holder.txt_name = (TextView) view.findViewById(R.id.item_expand_people_txt_name);
            holder.txt_shop_name = (TextView) view.findViewById(R.id.item_expand_people_txt_shop_name);
            holder.top_lien = (LinearLayout) view.findViewById(R.id.item_expand_people_top_lien);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHodler) view.getTag();
        }

        ExpandPeopleEntity entity = mList.get(position);
        if(entity!=null){
            //判断选中与不选中
            if (entity.getRemindType() == 1) {
                //选中下一步通知方式
                holder.img_selection.setVisibility(View.VISIBLE);
            } else if (entity.getRemindType() == 0) {
                holder.img_selection.setVisibility(View.GONE);
            }

            //判断顶部线条显示隐藏
            if(position>0){
                // Divider only at a group boundary. Example: remind types 1,1,0 give no divider on
                // row 1 and a divider on row 2.
                if (mList.get(position-1).getRemindType() == entity.getRemindType()) {
                    holder.top_lien.setVisibility(View.GONE);
                }else {
                    holder.top_lien.setVisibility(View.VISIBLE);
                }
            }

            //加载头像
            if(URLUtil.isHttpUrl(entity.getHeadPic()) || URLUtil.isHttpsUrl(entity.getHeadPic())){
                ImageLoader.getInstance().displayImage(entity.getHeadPic(),holder.img_portrait);
            }else {
                ImageLoader.getInstance().displayImage("https://images.example/"+entity.getHeadPic(),holder.img_portrait);
            }

            //加载名称
            holder.txt_name.setText(entity.getEmpName());

            //加载公司名称
            holder.txt_shop_name.setText(entity.getDeptName());


        }

        return view;
    }


    public class ViewHodler{
        ImageView img_portrait;//头像图片
        ImageView img_selection;//选择框
        TextView txt_name;//名称
        TextView txt_shop_name;//公司名称
        LinearLayout top_lien;//顶部线条
    }
}
