/*
 * Lists address search results with distance, address and name, colouring the first occurrence of
 * the current keyword in each name red. The keyword comes from setKeyWord and is applied only when
 * rows are next bound. Rows are recycled through a ViewHodler kept in the view's tag.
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
import com.belrario.approval.entity.BaiduApprovalAddressSearchEntity;

public class BaiduApprovalSearchAdapter extends BaseAdapter<BaiduApprovalAddressSearchEntity> {

    private Context mContext;
    private String keyWord;

    public BaiduApprovalSearchAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaiduApprovalAddressSearchEntity data = mList.get(position);
        ViewHodler viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHodler();
            convertView = View.inflate(mContext, R.layout.item_baidu_map_search_address, null);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.baidu_approval_search_address_distance);
            viewHolder.address = (TextView) convertView.findViewById(R.id.baidu_approval_search_address_address);
            viewHolder.titler = (TextView) convertView.findViewById(R.id.baidu_approval_search_address_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHodler) convertView.getTag();
        }
        viewHolder.distance.setText(data.getDistance());
        viewHolder.address.setText(data.getAddress());
        String title = data.getName();
        // -1 means no highlight; it stays -1 when the keyword is null or empty, or when indexOf
        // finds no match.
        int startPosition = -1;
        if (!TextUtils.isEmpty(keyWord)) {
            // Only the first occurrence is found, case-sensitively; e.g. title "人民广场站" with
            // keyword "广场" gives start 2, so the end is 4 and characters 2 and 3 are coloured.
            startPosition = title.indexOf(keyWord);
        }
        if (startPosition!=-1){
            int endPostion = keyWord.length() + startPosition;
            SpannableStringBuilder span = new SpannableStringBuilder(title);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFE03236"));
            // The span covers [start, end); with SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the
            // end would take the colour and text inserted at the start would not. The title is not
            // edited here, so only the range matters.
            span.setSpan(redSpan, startPosition, endPostion, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.titler.setText(span);
        }else {
            // Setting plain text also drops any coloured span left by the previous binding of a
            // recycled row.
            viewHolder.titler.setText(data.getName());
        }
        return convertView;
    }

    /**
     * The keyword is only stored; rows bound before this call keep their old highlighting until
     * they are bound again.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public class ViewHodler {
        TextView distance;
        TextView address;
        TextView titler;

    }
}
