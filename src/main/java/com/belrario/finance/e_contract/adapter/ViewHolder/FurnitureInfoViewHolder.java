/*
 * Holds the widgets of one furniture entry: a checkbox title, a delete label, name and brand
 * inputs, and a count with add and minus images. Each is looked up once from the given view, so
 * the caller can reuse the references without searching the view again. tag is free state set by
 * the caller, written through setTag or directly, since the field is public.
 */
package com.belrario.finance.e_contract.adapter.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.finance.R;

public class FurnitureInfoViewHolder {
    public View view_split_item;
    public CheckBox mTvTitleName;
    public TextView mTvDel;
    public TextView mTvDescribe1;
    public ContainsEmojiEditText mEditFurnitureName;
    public TextView mTvDescribe2;
    public ContainsEmojiEditText mEditFurnitureBrand;
    public TextView mTvDescribe3;
    public ImageView mImgAdd;
    public TextView mTvFurCount;
    public ImageView mImgMinus;
    public String tag;


    public FurnitureInfoViewHolder(View view) {
        view_split_item = view.findViewById(R.id.view_split_item);
        // The title id is cast to CheckBox, so the widget under tv_title_name must be a CheckBox
        // or the constructor throws ClassCastException.
        mTvTitleName = (CheckBox) view.findViewById(R.id.tv_title_name);
        mTvDel = (TextView) view.findViewById(R.id.tv_del);
        mTvDescribe1 = (TextView) view.findViewById(R.id.tv_describe1);
        mEditFurnitureName = (ContainsEmojiEditText) view.findViewById(R.id.edit_furniture_name);
        mTvDescribe2 = (TextView) view.findViewById(R.id.tv_describe2);
        mEditFurnitureBrand = (ContainsEmojiEditText) view.findViewById(R.id.edit_furniture_brand);
        mTvDescribe3 = (TextView) view.findViewById(R.id.tv_describe3);
        mImgAdd = (ImageView) view.findViewById(R.id.img_add);
        mTvFurCount = (TextView) view.findViewById(R.id.tv_fur_count);
        mImgMinus = (ImageView) view.findViewById(R.id.img_minus);
    }

    /**
     * Only stores the string given; tag stays null until this is called or the field is set.
     */
    public void setTag(String title) {
        tag = title;
    }
}
