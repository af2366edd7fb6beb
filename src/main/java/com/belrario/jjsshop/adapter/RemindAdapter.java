/*
 * Lists contacts that can be reminded, grouped by remindType. Rows of type 1 show a selection
 * mark, and a divider appears above the first row of each group. Rows reuse a ViewHodler from the
 * view tag. The head picture loads either from a full http(s) URL or from a relative path under
 * the image host with optionsUser, which the constructor builds with the users_head_nor
 * placeholder.
 */
package com.belrario.jjsshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.entity.RemindContactEntity;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RemindAdapter extends BaseAdapter<RemindContactEntity> {
    private DisplayImageOptions optionsUser;

    public RemindAdapter(Context context) {
        mContext = context;
        // The options are built once here and shared by every row rather than rebuilt on each
        // bind.
        optionsUser = ImageOptions.getInstance().options(R.mipmap.users_head_nor,8);
    }

    private Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHodler();
            convertView = View.inflate(mContext, R.layout.item_remind_contact_list, null);
            viewHolder.img_portrait = (ImageView) convertView.findViewById(R.id.item_remind_img_portrait);
            viewHolder.img_selection = (ImageView) convertView.findViewById(R.id.item_remind_img_selector);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.item_remind_txt_name);
            viewHolder.txt_shop_name = (TextView) convertView.findViewById(R.id.item_remind_txt_shop_name);
            viewHolder.top_lien = (LinearLayout) convertView.findViewById(R.id.item_remend_top_lien);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHodler) convertView.getTag();
        }
        RemindContactEntity entity = mList.get(position);
        // A null entity skips every setter, so a recycled row keeps the previous contact's data.
        if (entity != null) {
            // Only types 1 and 0 set the mark. Any other remindType leaves the visibility the
            // reused row already had.
            if (entity.getRemindType() == 1) {
                viewHolder.img_selection.setVisibility(View.VISIBLE);
            } else if (entity.getRemindType() == 0){
                viewHolder.img_selection.setVisibility(View.GONE);
            }
           // The divider marks a change of group: for types [1, 1, 0], row 0 shows it, row 1 hides
           // it and row 2 shows it again. Rows of one type form a single group only when they sit
           // next to each other in mList.
           if (position>0){
               if (mList.get(position-1).getRemindType()==entity.getRemindType()){
                   viewHolder.top_lien.setVisibility(View.GONE);
               }else {
                   viewHolder.top_lien.setVisibility(View.VISIBLE);
               }
           } else {
               viewHolder.top_lien.setVisibility(View.VISIBLE);
           }
            // Full http(s) URLs load as given without options. Other values are treated as paths
            // under the image host and loaded with optionsUser.
            if (URLUtil.isHttpUrl(entity.getHeadPic()) || URLUtil.isHttpsUrl(entity.getHeadPic())) {
                ImageLoader.getInstance().displayImage(entity.getHeadPic(), viewHolder.img_portrait);
            } else {
                ImageLoader.getInstance().displayImage("https://img.shop.example/" + entity.getHeadPic(), viewHolder.img_portrait,optionsUser);
            }
            viewHolder.txt_name.setText(entity.getEmpName());
            viewHolder.txt_shop_name.setText(entity.getDeptName());
        }
        return convertView;
    }

    public class ViewHodler {
        ImageView img_portrait;
        ImageView img_selection;
        TextView txt_name;
        TextView txt_shop_name;
        LinearLayout top_lien;
    }
}
