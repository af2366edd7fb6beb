/*
 * ListView adapter for picking matching houses with a checkbox on each row, capped at three picks.
 * Checked rows are tracked by position in mCheckedPositions and counted in num, and each change
 * reports the new count to OnItemEnsureListener. getView reuses row views through the ViewHolder
 * tag and rebinds the checkbox from the set, so the check state follows the position rather than
 * the recycled view.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.oa.constomer.R;
import com.belrario.utils.ToastUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseMatchHouseListAdapter extends BaseAdapter {
    /**
     * Items are held as Object; getView uses only their positions.
     */
    private List<Object> mList;
    private Context mContext;
    /**
     * The count reported to the listener. It rises on an accepted check and falls only when a
     * position is actually removed from mCheckedPositions.
     */
    private int num = 0;
    private Set<Integer> mCheckedPositions = new HashSet<>();
    private OnItemEnsureListener onItemEnsureListener;

    public ChooseMatchHouseListAdapter(Context mContext, List<Object> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_match_guest_house__item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();

        }

        //设置选中
        holder.mCk.setOnCheckedChangeListener(null);
        // The listener is cleared before setChecked, so restoring a recycled row's state cannot
        // fire the previous row's listener and change the count.
        holder.mCk.setChecked(mCheckedPositions.contains(position));
        holder.mCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // At three picks the new check is undone. setChecked(false) re-enters this
                    // listener with isChecked false, but remove(position) returns false because
                    // the position was never added, so num stays 3.
                    if (num == 3){
                        holder.mCk.setChecked(false);
                        // Refreshes the rows so every checkbox is rebound from mCheckedPositions.
                        notifyDataSetChanged();
                        ToastUtil.showSingletonToast("最多可选3个");
                    }else{
                        num += 1;
                        mCheckedPositions.add(position);
                    }
                }else{
                    // The count drops only if the position was in the set.
                    if (mCheckedPositions.remove(position)){
                        num -= 1;
                    }
                }

                // The listener hears after every change. A refused fourth pick calls it twice with
                // 3, once from the nested uncheck and once here.
                if (onItemEnsureListener != null){
                    onItemEnsureListener.setOnItemEnsure(num);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views so a reused convertView skips the findViewById lookups.
     */
    class ViewHolder{
        private RelativeLayout mHouseLayout;
        private View mLine;//下划绗
        private CheckBox mCk;//复选框
        private ImageView mHouseImage;//房屋图片

        private RelativeLayout mRlHouseInfo;//房屋描述区域
        private TextView mTitle;//房屋名称
        private LinearLayout mShuxing;
        private TextView mHuxing;//户型
        private TextView mMianji;//面积
        private TextView mLouceng;//楼层
        private TextView mChaoxiang;//朝向

        private LinearLayout mBiaoqian;//房屋标签
        private RelativeLayout mLeftLayout;//单价布局
        private TextView mPriceleft;//单价
        private TextView mPriceleftLable;//单位
        private RelativeLayout mRightLayout;//总价
        private TextView mPriceright;//总价
        private TextView mPricerightlable;//单位


        private RelativeLayout mRlProgress;
        private ProgressBar mProgressMatch;
        private TextView mTvProgressContent;

        public ViewHolder(View convertView) {
            this.mHouseLayout = convertView.findViewById(R.id.houseLayout);
            this.mLine = convertView.findViewById(R.id.line);
            this.mCk = convertView.findViewById(R.id.ck);
            this.mHouseImage = convertView.findViewById(R.id.houseImage);
            this.mRlHouseInfo = convertView.findViewById(R.id.rl_house_info);
            this.mTitle = convertView.findViewById(R.id.title);
            this.mShuxing = convertView.findViewById(R.id.shuxing);
            this.mHuxing = convertView.findViewById(R.id.huxing);
            this.mMianji = convertView.findViewById(R.id.mianji);
            this.mLouceng = convertView.findViewById(R.id.louceng);
            this.mChaoxiang = convertView.findViewById(R.id.chaoxiang);
            this.mBiaoqian = convertView.findViewById(R.id.biaoqian);
            this.mLeftLayout = convertView.findViewById(R.id.leftLayout);
            this.mPriceleft = convertView.findViewById(R.id.priceleft);
            this.mPriceleftLable = convertView.findViewById(R.id.priceleftLable);
            this.mRightLayout = convertView.findViewById(R.id.right_layout);
            this.mPriceright = convertView.findViewById(R.id.priceright);
            this.mPricerightlable = convertView.findViewById(R.id.pricerightlable);
            this.mRlProgress = convertView.findViewById(R.id.rl_progress);
            mProgressMatch = convertView.findViewById(R.id.progress_match);
            mTvProgressContent = convertView.findViewById(R.id.tv_progress_content);

            //设置初始化
            this.mCk.setVisibility(View.VISIBLE);
            // Rows start with the checkbox shown and the divider line hidden.
            mLine.setVisibility(View.GONE);

        }



    }

    /**
     * 选中数量变化的回调
     */
    public interface OnItemEnsureListener{
        /**
         * num is the current number of checked rows, from 0 to 3.
         */
        void setOnItemEnsure(int num);
    }

    /**
     * Holds a single listener, replaced on each call; passing null stops the callbacks.
     */
    public void setOnItemEnsureListener(OnItemEnsureListener onItemEnsureListener) {
        this.onItemEnsureListener = onItemEnsureListener;
    }
}
