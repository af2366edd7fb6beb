/*
 * Fills a plain list view with at most the first three follow-up records of a customer. Each row
 * gets the same type badges and time labels as the full follow-up list, without the extra info
 * blocks or click handling. Data arrives through addItems, which can replace or extend the list,
 * and every call refreshes the view. getCount caps the rows, and the divider test uses that capped
 * count.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.adapter.ViewHolder;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.FollowItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName FollowListDetailAdapter
 * @Description 跟进历史详情
 */

public class FollowListDetailAdapter extends BaseAdapter {

    boolean isEndPage;
    Context context;

    LayoutInflater inflater;
    /**
     * Created empty, so getCount works before the first addItems call.
     */
    List<FollowItemEntity> list = new ArrayList<>();

    /**
     * The inflater built here is not what getView uses; rows are inflated through
     * LayoutInflater.from(context) there.
     */
    public FollowListDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Caps the visible rows at three. Example: 5 records give a count of 3, so only positions
        // 0 to 2 are ever requested.
        return list.size() <= 3 ? list.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused; a missing one is inflated with no parent passed.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.customer_item_follow_up_detail, null);
        }
        // Views are looked up through the shared ViewHolder.get helper on every call instead of
        // being stored in fields.
        TextView mTvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView mTvTime = ViewHolder.get(convertView, R.id.tv_time);
        TextView mTvContent = ViewHolder.get(convertView, R.id.tv_content);
        View mViewLine = ViewHolder.get(convertView, R.id.view_line);
        TextView mTvTypeDk = ViewHolder.get(convertView, R.id.tvTypeDk);
        TextView mTvTypeGj = ViewHolder.get(convertView, R.id.tvTypeGj);
        TextView mTvTypeDp = ViewHolder.get(convertView, R.id.tvTypeDp);
        TextView mTvTypeZd = ViewHolder.get(convertView, R.id.tvTypeZd);
        TextView tvTypeVisiting = ViewHolder.get(convertView,R.id.tvTypeVisiting);

        String text = "";
        FollowItemEntity item = list.get(position);
        mTvName.setText(item.getDeptName() + " " + item.getWorkerName());
        // Same type mapping as the full follow-up list: 1 and unknown values show the follow-up
        // badge, 2 the viewing badge, 3 the mTvTypeDp badge and 4 the visit badge. Each case hides
        // the other three badges, so a recycled row keeps no stale one.
        switch (item.getType()){
            case 1:
                mTvTypeDk.setVisibility(View.GONE);
                mTvTypeGj.setVisibility(View.VISIBLE);
                mTvTypeDp.setVisibility(View.GONE);
                tvTypeVisiting.setVisibility(View.GONE);
                text = "跟进";
                break;
            case 2:
                mTvTypeDk.setVisibility(View.VISIBLE);
                mTvTypeGj.setVisibility(View.GONE);
                mTvTypeDp.setVisibility(View.GONE);
                tvTypeVisiting.setVisibility(View.GONE);
                // houseType 1 gives 租赁 for saleType 1 and 新房售 otherwise; houseType 2 gives 租赁 for
                // saleType 1 and 二手房售 otherwise. Any other houseType gives 带看跟进.
                if(item.getHouseType()==1){
                    if(item.getSaleType()==1){
                        text = "带看租赁房源";
                    }else if(item.getSaleType()==2){
                        text = "带看新房售房源";
                    }else{
                        text ="带看新房售房源";
                    }
                }else if(item.getHouseType()==2){
                    if(item.getSaleType()==1){
                        text = "带看租赁房源";
                    }else if(item.getSaleType()==2){
                        text = "带看二手房售房源";
                    }else{
                        text = "带看二手房售房源";
                    }
                }else{
                    text = "带看跟进";
                }
                break;
            case 3:
                mTvTypeDk.setVisibility(View.GONE);
                mTvTypeGj.setVisibility(View.GONE);
                mTvTypeDp.setVisibility(View.VISIBLE);
                tvTypeVisiting.setVisibility(View.GONE);
                text = "跟进";
                break;
            case 4:
                mTvTypeDk.setVisibility(View.GONE);
                mTvTypeGj.setVisibility(View.GONE);
                mTvTypeDp.setVisibility(View.GONE);
                tvTypeVisiting.setVisibility(View.VISIBLE);
                text = "面访";
                break;
            default:
                mTvTypeDk.setVisibility(View.GONE);
                mTvTypeGj.setVisibility(View.VISIBLE);
                mTvTypeDp.setVisibility(View.GONE);
                tvTypeVisiting.setVisibility(View.GONE);
                text = "跟进";
                break;
        }

        // A pinned record shows only the pin badge here; there is no pin toggle in this list.
        if (item.getIsTop() == 1) {
            mTvTypeZd.setVisibility(View.VISIBLE);
        } else {
            mTvTypeZd.setVisibility(View.GONE);
        }
        // A null insert date empties the whole line, type label included; otherwise the label
        // follows the date directly.
        mTvTime.setText(item.getInsertDate() == null ? "" : item.getInsertDate()+text);
        mTvContent.setText(item.getFwContent());


        // Compared with the capped count, so with 5 records the divider is hidden under position
        // 2, the last row shown.
        if (position == getCount() - 1) {
            mViewLine.setVisibility(View.GONE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * clear empties the list first; null data then adds nothing, so addItems(null, true) leaves an
     * empty list and addItems(null, false) keeps it as is.
     */
    public void addItems(List<FollowItemEntity> data, boolean clear) {
        if (clear) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        // The view is refreshed on every call, even when nothing changed.
        notifyDataSetChanged();
    }
}
