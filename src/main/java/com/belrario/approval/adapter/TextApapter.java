/*
 * List adapter for company search results. It shows each company's short name and colors the first
 * match of the current keyword, and rows are recycled through a view holder.
 */
package com.belrario.approval.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.R;
import com.belrario.approval.entity.CompanyEntity;

/**
 * 代理业务
 */

public class TextApapter extends BaseAdapter<CompanyEntity> {

    private Context mContext;
    /**
     * Set by the caller before a redraw; null or empty turns off highlighting.
     */
    private String keyWord;

    public TextApapter(Context context){
        this.mContext=context;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        View view;
        if (convertView == null) {
            holder = new ViewHodler();
            view = View.inflate(mContext, R.layout.item_text_list, null);
            holder.companyName = (TextView) view.findViewById(R.id.item_search_txt_title);//公司名称
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHodler) view.getTag();
        }

        CompanyEntity entity=mList.get(position);
        String name=entity.getCmShortName();
        // Stays -1 when there is no keyword or no match, which leads to the plain text branch.
        int start = -1;
        if(!TextUtils.isEmpty(keyWord))
            start=name.indexOf(keyWord);
        if(start!=-1){
            // Only the first occurrence is colored. Example: name "ABCB" with keyword "B" gives
            // start 1 and end 2, so only index 1 is colored.
            int end=start+keyWord.length();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
            // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the highlight color,
            // while text inserted at its start does not.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE03236")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//关键字高亮
            holder.companyName.setText(spannableStringBuilder);
        }else
            holder.companyName.setText(entity.getCmShortName());

        return view;

    }

    public class ViewHodler{
        TextView companyName  ;//公司名称
    }


}
