/*
 * Fills a ListView of HouseInfoVO houses for one customer. getView recycles rows through a tagged
 * ViewHolder and writes the title, layout, area, floor, orientation, prices, image, up to three
 * tags and an optional description block. The list starts empty, and addItems replaces it
 * wholesale before a redraw. The description's edit button logs a DSAgent event and starts
 * InterpretationActivity for a result with request code 1, passing the row's position and
 * customerId.
 */
package com.belrario.oa.constomer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.HouseInfoVO;
import com.belrario.oa.constomer.ui.InterpretationActivity;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.TextViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {
    /**
     * Replaced by reference in addItems, so the adapter shows whatever that list holds at the next
     * notifyDataSetChanged.
     */
    private List<HouseInfoVO> mList;
    private Context mContext;
    /**
     * Sent as the cid analytics field and as the customerId extra when editing.
     */
    private String customerId;

    public RecommendListAdapter(Context mContext,String customerId) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        this.customerId = customerId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // New rows get a ViewHolder stored as the view's tag and recycled rows reuse it, so every
        // field below is reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_match_pipei_house__item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HouseInfoVO houseInfoVO = mList.get(position);
        // Set visible first because a recycled row may have had it hidden; it is then hidden only
        // at the final position.
        holder.mLine.setVisibility(View.VISIBLE);
        if (position == (mList.size() - 1)) {
            holder.mLine.setVisibility(View.GONE);
        }
        // Only positions 0 and 1 show mzdtjLayout; every later row hides it.
        if (position != 0 && position != 1){
            holder.mzdtjLayout.setVisibility(View.GONE);
        }else {
            holder.mzdtjLayout.setVisibility(View.VISIBLE);
        }
        // getTitle gives "" for a null or empty name and cuts names over 10 characters to 10 plus
        // "...".
        holder.mTitle.setText(getTitle(houseInfoVO.getComName())); //小区名
        holder.mHuxing.setText(houseInfoVO.getRoom() + "室" + houseInfoVO.getHall() + "厅"); //几室几厅
        holder.mMianji.setText(FormatUtil.formatPrice(houseInfoVO.getArea()) + "m²"); //面积
        holder.mLouceng.setText("" + houseInfoVO.getFloorDesc()); //楼层
        holder.mChaoxiang.setText("" + houseInfoVO.getOrientation()); //朝向
        // The int cast drops any fraction, so a price of 356.8 would show as 356.
        holder.mPriceleft.setText("" + ((int) houseInfoVO.getPrice())); //总价

        // The description block shows only when extraMap exists and its describe text is
        // non-empty; both other cases hide it.
        if (houseInfoVO.getExtraMap() != null){
            if (TextUtils.isEmpty(houseInfoVO.getExtraMap().getDescribe())){
                holder.linearDescript.setVisibility(View.GONE);
            }else {
                holder.linearDescript.setVisibility(View.VISIBLE);
                String mdescribe = "" + houseInfoVO.getExtraMap().getDescribe();
                // Text over 100 characters is cut to 100 plus "...", so a 150-character text shows
                // 103 characters.
                if (mdescribe.length() > 100){
                    mdescribe =  mdescribe.substring(0,100) +"...";
                }

                TextViewUtils.setBoldText(holder.tvJiedu);
                holder.tvDscript.setText(mdescribe + "");
                holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        map.put("cid", customerId);
                        map.put("des", "经纪人解读的修改按钮");
                        DSAgent.onEvent("A28578816", map);

                        // Requires mContext to be an Activity, since the launch casts it; the
                        // result comes back to that Activity with request code 1.
                        Intent intent = new Intent(mContext,InterpretationActivity.class);
                        // The handler rereads describe from the captured houseInfoVO, so the
                        // editor gets at most the first 100 characters and never the "..." suffix
                        // shown in the list.
                        if (houseInfoVO.getExtraMap().getDescribe().length() > 100){
                            intent.putExtra("mdescribe",houseInfoVO.getExtraMap().getDescribe().substring(0,100));
                        }else {
                            intent.putExtra("mdescribe",houseInfoVO.getExtraMap().getDescribe());
                        }
                        intent.putExtra("customerId",customerId);
                        intent.putExtra("position",position);

                        ((Activity)mContext).startActivityForResult(intent,1);
                    }
                });
            }
        }else {
            holder.linearDescript.setVisibility(View.GONE);
        }

        // The unit price arrives as a string and goes through Integer.valueOf, so it must hold a
        // whole number in int range; "0350" shows as 350, while "12.5" throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(houseInfoVO.getUnitPrice())){
            int unitPrice = Integer.valueOf(houseInfoVO.getUnitPrice()); //单价
            holder.mPriceright.setText(unitPrice + ""); //单价
        } else {
            holder.mPriceright.setText("");
        }
        // Universal Image Loader fills mHouseImage asynchronously, using the address ImageUtils
        // builds from getImg.
        ImageLoader.getInstance().displayImage(
                ImageUtils.getHouseListPic(houseInfoVO.getImg()), holder.mHouseImage, ImageOptions.getCollateImageOptions()); //图片
        // Tags are added on every bind, so the old ones are cleared first; otherwise a recycled
        // row would stack the previous house's tags.
        holder.mBiaoqian.removeAllViews();
        setTag(houseInfoVO, holder.mBiaoqian);
        return convertView;
    }

    private String getTitle(String comName) {
        if (TextUtils.isEmpty(comName)) {
            return "";
        }
        if (comName.length() > 10) {
            return comName.substring(0, 10) + "...";
        }
        return comName;
    }

    private void setTag(HouseInfoVO houseInfoVO, LinearLayout biaoqian) {
        String[] tags = houseInfoVO.getTags();
        // At most the first three entries are examined, and empty ones are skipped rather than
        // replaced, so ["a", "", "b", "c"] shows only a and b.
        int length = tags.length > 3 ? 3 : tags.length;
        for (int i = 0; i < length; i++) {
            // A fresh TextView is inflated for each tag from the tag_text_view layout in the
            // com.belrario.esf R class.
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(com.belrario.esf.R.layout.tag_text_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 9 is in pixels, as LayoutParams margins are, and adds spacing after each tag.
            layoutParams.setMargins(0, 0, 9, 0);
            textView.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(tags[i])) {
                textView.setText(tags[i]);
                biaoqian.addView(textView);
            }
        }
    }

    /**
     * Views are looked up once per new row, and the holder is then kept as that row's tag.
     */
    class ViewHolder {
        RelativeLayout mHouseLayout;
        View mLine;
        ImageView mHouseImage;
        LinearLayout mShuxing;
        TextView mTitle;
        TextView mHuxing;
        TextView mMianji;
        TextView mLouceng;
        TextView mChaoxiang;
        LinearLayout mBiaoqian;
        RelativeLayout mRlHouseInfo;
        RelativeLayout mLeftLayout;
        TextView mPriceleft;
        RelativeLayout mRightLayout;
        TextView mPriceright;
        LinearLayout linearDescript,mzdtjLayout;
        TextView mPricerightlable, mPriceleftLable;
        TextView tvJiedu,tvDscript,tvUpdate;
        public ViewHolder(View convertView) {
            mHouseLayout = (RelativeLayout) convertView.findViewById(R.id.houseLayout);
            mLine = convertView.findViewById(R.id.line);
            mHouseImage = (ImageView) convertView.findViewById(R.id.houseImage);
            mzdtjLayout = (LinearLayout) convertView.findViewById(R.id.linear_zdtj);
            mRlHouseInfo = (RelativeLayout) convertView.findViewById(R.id.rl_house_info);

            mTitle = (TextView) convertView.findViewById(R.id.title);
            mShuxing = (LinearLayout) convertView.findViewById(R.id.shuxing);
            mHuxing = (TextView) convertView.findViewById(R.id.huxing);
            mMianji = (TextView) convertView.findViewById(R.id.mianji);
            mLouceng = (TextView) convertView.findViewById(R.id.louceng);
            mChaoxiang = (TextView) convertView.findViewById(R.id.chaoxiang);
            mBiaoqian = (LinearLayout) convertView.findViewById(R.id.biaoqian);
            mLeftLayout = (RelativeLayout) convertView.findViewById(R.id.leftLayout);
            mPriceleft = (TextView) convertView.findViewById(R.id.priceleft);
            mPriceleftLable = (TextView) convertView.findViewById(R.id.priceleftLable);
            mRightLayout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
            mPriceright = (TextView) convertView.findViewById(R.id.priceright);
            mPricerightlable = (TextView) convertView.findViewById(R.id.pricerightlable);
            linearDescript = (LinearLayout) convertView.findViewById(R.id.linear_descript);
            tvJiedu = (TextView) convertView.findViewById(R.id.tv_jiedu);
            tvDscript = (TextView) convertView.findViewById(R.id.tv_dscript);
            tvUpdate = (TextView) convertView.findViewById(R.id.tv_update);
        }
    }


    public void addItems(List<HouseInfoVO> mList) {
        // Replaces rather than appends: the adapter now holds the caller's list object, and
        // notifyDataSetChanged redraws every row from it.
        this.mList = mList;
        notifyDataSetChanged();
    }
}
