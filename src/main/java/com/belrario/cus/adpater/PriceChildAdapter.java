/*
 * Lists price options and highlights one chosen row. The highlight uses a colored bold title, a
 * white background and a visible icon; other rows get a grey background, black regular text and no
 * icon.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusPriceBean;
import com.belrario.utils.TextViewUtils;

import java.util.List;

public class PriceChildAdapter extends BaseAdapter<CusPriceBean> {
    /**
     * Index of the highlighted row; -1 highlights none.
     */
    private int selectPostion = -1;

    public PriceChildAdapter(Context mContext, List<CusPriceBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Only stores the index; the caller must refresh the list for the change to show.
     */
    public void setSelect(int select) {
        selectPostion = select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so the highlight state
        // is always applied to a fresh view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_right, null);
        TextView title = view.findViewById(R.id.title);
        ImageView imageView = view.findViewById(R.id.iamgeicon);
        if (selectPostion == position) {
            title.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(title);
            view.setBackgroundColor(Color.parseColor("#ffffff"));
            imageView.setVisibility(View.VISIBLE);
        } else {
            TextViewUtils.setBoldText(title, false);
            view.setBackgroundColor(Color.parseColor("#F8F8F8"));
            title.setTextColor(Color.parseColor("#000000"));
            imageView.setVisibility(View.GONE);
        }
        title.setText(mList.get(position).getName());
        return view;
    }

}
