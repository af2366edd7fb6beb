/*
 * Shows matched houses in a list, one row per HouseInfoVO: a cover image, a name cut to ten
 * characters, a match score drawn both as a round progress bar and as a percentage, layout, area,
 * floor, orientation, total and unit price, and up to three tag labels. Rows are reused through a
 * ViewHolder kept in the view's tag, so getView resets every field that only some houses set. The
 * list starts empty, and addItems swaps in the caller's list and redraws.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.HouseInfoVO;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.widget.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuestRoomMatchListAdapter extends BaseAdapter {

    private Context mContext;
    private List<HouseInfoVO> mList;
    private int mWhichFrom;

    public GuestRoomMatchListAdapter(Context context, int whichFrom) {
        this.mContext = context;
        mList = new ArrayList<>();
        this.mWhichFrom = whichFrom;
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row looks up its child views once and stores them as its tag; a recycled row reads
        // them back instead of searching again.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_match_guest_house__item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HouseInfoVO house = mList.get(position);
        // The divider is made visible first because a recycled row may have been the last one and
        // still have it hidden; only the final position hides it again.
        holder.mLine.setVisibility(View.VISIBLE);

        if (position == mList.size() - 1) {
            holder.mLine.setVisibility(View.GONE);
        }

        holder.mTitle.setText(getTitle(house.getComName()));
        // The progress bar gets the score truncated to an int, so 87.6 becomes 87, while the label
        // beside it shows the formatted score followed by "%".
        holder.mProgressMatch.setProgress((int) (house.getScore()));
        holder.mTvProgressContent.setText(FormatUtil.formatPrice(house.getScore()) + "%");

        holder.mHuxing.setText(house.getRoom() + "室" + house.getHall() + "厅");
        holder.mMianji.setText(FormatUtil.formatPrice(house.getArea()) + "m²");
        holder.mLouceng.setText(house.getFloorDesc() + "");
        holder.mChaoxiang.setText(house.getOrientation() + "");
        holder.mPriceleft.setText((int) house.getPrice() + "");
        // Cleared before the check below so a recycled row does not keep the previous house's unit
        // price when this house has none.
        holder.mPriceright.setText("");

        if (!TextUtils.isEmpty(house.getUnitPrice())) {
            // Integer.valueOf accepts only a whole-number string; a value such as "12.5" throws
            // NumberFormatException.
            int unitPrice = Integer.valueOf(house.getUnitPrice());
            holder.mPriceright.setText(unitPrice + "");
        }

        ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(house.getImg()), holder.mHouseImage, ImageOptions.getCollateImageOptions());
        // Old tag views are removed first because a recycled row still holds the tags of the house
        // it showed before.
        holder.mBiaoqian.removeAllViews();
        setTag(house, holder.mBiaoqian);
        return convertView;
    }

    /***
     * 获取title
     *
     * @param title
     * @return
     */
    private String getTitle(String title) {
        // Null or empty names become "", and names over ten characters keep their first ten
        // followed by "...", so a twelve-character name comes back thirteen characters long;
        // shorter names pass through unchanged.
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            if (title.length() > 10) {
                return title.substring(0, 10) + "...";
            }
        }
        return title;
    }

    /**
     * Adds each non-empty tag as a text label into the given row, at most three. Empty entries are
     * skipped but still use up one of the three slots, so tags {"A", "", "B", "C"} show only A and
     * B. Each label gets a 9-pixel right margin to space it from the next.
     */
    private void setTag(HouseInfoVO house, LinearLayout mTag) {
        String[] tags = house.getTags();
        int showTagNum = 3;//最多显示标签的个数
        if (tags.length > 3) {
            showTagNum = 3;
        } else {
            showTagNum = tags.length;
        }

        for (int i = 0; i < showTagNum; i++) {
            TextView tag = (TextView) LayoutInflater.from(mContext).inflate(com.belrario.esf.R.layout.tag_text_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 9, 0);
            tag.setLayoutParams(layoutParams);
            if (!TextUtils.isEmpty(tags[i])) {
                tag.setText(tags[i]);
                mTag.addView(tag);
            }
        }
    }


    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it
     * appear at the next redraw.
     */
    public void addItems(List<HouseInfoVO> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    /**
     * Holds the child views of one row, found by ID once when the row is inflated and reused for
     * every later bind of that row.
     */
    class ViewHolder {
        RelativeLayout mHouseLayout;
        View mLine;
        ImageView mHouseImage;
        RelativeLayout mRlHouseInfo;
        TextView mTitle;
        LinearLayout mShuxing;//匹配点
        TextView mHuxing;
        TextView mMianji;
        TextView mLouceng;
        TextView mChaoxiang;
        LinearLayout mBiaoqian;//标签
        RelativeLayout mLeftLayout;
        TextView mPriceleft;
        TextView mPriceleftLable;
        RelativeLayout mRightLayout;
        TextView mPriceright;
        TextView mPricerightlable;

        RelativeLayout mRlProgress;
        RoundProgressBar mProgressMatch;
        TextView mTvProgressContent;

        public ViewHolder(View view) {
            mHouseLayout = (RelativeLayout) view.findViewById(R.id.houseLayout);
            mLine = view.findViewById(R.id.line);
            mHouseImage = (ImageView) view.findViewById(R.id.houseImage);
            mRlHouseInfo = (RelativeLayout) view.findViewById(R.id.rl_house_info);
            mTitle = (TextView) view.findViewById(R.id.title);
            mShuxing = (LinearLayout) view.findViewById(R.id.shuxing);
            mHuxing = (TextView) view.findViewById(R.id.huxing);
            mMianji = (TextView) view.findViewById(R.id.mianji);
            mLouceng = (TextView) view.findViewById(R.id.louceng);
            mChaoxiang = (TextView) view.findViewById(R.id.chaoxiang);
            mBiaoqian = (LinearLayout) view.findViewById(R.id.biaoqian);
            mLeftLayout = (RelativeLayout) view.findViewById(R.id.leftLayout);
            mPriceleft = (TextView) view.findViewById(R.id.priceleft);
            mPriceleftLable = (TextView) view.findViewById(R.id.priceleftLable);
            mRightLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
            mPriceright = (TextView) view.findViewById(R.id.priceright);
            mPricerightlable = (TextView) view.findViewById(R.id.pricerightlable);

            mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_progress);
            mProgressMatch = (RoundProgressBar) view.findViewById(R.id.progress_match);
            mTvProgressContent = (TextView) view.findViewById(R.id.tv_progress_content);
        }
    }
}
