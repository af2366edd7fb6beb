/*
 * Lists recommended shops. Each row shows a picture, a title built from the address parts, the
 * shop analysis, the creation time and a status label. Rows reuse a ViewHodler kept in the view
 * tag, so the five view lookups happen only when a row is first inflated.
 */
package com.belrario.jjsshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.entity.RecommendEntity;
import com.belrario.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class RecommendShopAdapter extends BaseAdapter<RecommendEntity> {
    public RecommendShopAdapter(String type, Context mContext) {
        this.type = type;
        this.mContext = mContext;
    }

    private String type;
    private Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendEntity entity = mList.get(position);
        ViewHodler viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHodler();
            convertView = View.inflate(mContext, R.layout.item_os_recommend_list, null);
            viewHolder.img_portrait = (ImageView) convertView.findViewById(R.id.os_recommend_item_img_portrait);
            viewHolder.txt_title = (TextView) convertView.findViewById(R.id.os_recommend_item_txt_title);
            viewHolder.txt_describe = (TextView) convertView.findViewById(R.id.os_recommend_item_txt_describe);
            viewHolder.txt_date = (TextView) convertView.findViewById(R.id.os_recommend_item_txt_date);
            viewHolder.txt_status = (TextView) convertView.findViewById(R.id.os_recommend_item_txt_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHodler) convertView.getTag();
        }
        // The image is requested at 100 by 75 dp converted to pixels for this screen's density, so
        // the loader can decode a bitmap near the displayed size.
        ImageSize imageSize = new ImageSize(DensityUtil.dip2px(mContext, 100), DensityUtil.dip2px(mContext, 75));
        ImageLoader.getInstance().displayImage(entity.getUrl(), viewHolder.img_portrait, imageSize);
        // The title is the four address parts joined with no separator. A null part appears in it
        // as the text "null", which is how Java string concatenation renders null.
        viewHolder.txt_title.setText(entity.getProvince() + entity.getCity() + entity.getArea() + entity.getAddr());
        viewHolder.txt_describe.setText(entity.getShopAnalysis());
        viewHolder.txt_date.setText(entity.getCreateTime());
        // The status label shows only when acceptStatus is exactly "0"; null or any other value
        // hides it. Both branches set visibility, so a reused row never keeps the earlier state.
        if ("0".equals(entity.getAcceptStatus())) {
            viewHolder.txt_status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txt_status.setVisibility(View.GONE);
        }


        return convertView;
    }

    public class ViewHodler {
        ImageView img_portrait;
        TextView txt_title;
        TextView txt_describe;
        TextView txt_date;
        TextView txt_status;
    }
}
