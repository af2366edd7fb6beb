/*
 * Lists LookHistoryBean entries, each a house a clue has viewed, in item_clues_history rows
 * showing image, title, tags, price, type, last view time and view count. setId supplies the clue
 * and IM ids, which only go into the click statistics event. setMyAnimationDrawable optionally
 * supplies the drawer used for the VR badge. Tapping a row with status 1 reports the event and
 * opens a detail route chosen by houseType; rows with any other status show a toast instead.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.utils.MyAnimationDrawable;
import com.belrario.esf.entity.LookHistoryBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class CluesHistoryAdapter extends BaseRecycleViewAdapter<LookHistoryBean> {
    /**
     * Null until setId is called; a null id then goes into the event map as a null value.
     */
    private String clueId;
    private String hxId;
    private MyAnimationDrawable mMyAnimationDrawable;

    public void setId(String clueId, String hxId) {
        this.clueId = clueId;
        this.hxId = hxId;
    }

    public CluesHistoryAdapter(Context context, List<LookHistoryBean> list) {
        super(context, list);
    }

    /**
     * 设置vr动画资源
     *
     * @param myAnimationDrawable
     */
    public void setMyAnimationDrawable(MyAnimationDrawable myAnimationDrawable) {
        mMyAnimationDrawable = myAnimationDrawable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_clues_history, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LookHistoryBean lookHistoryBean = mList.get(position);
        HouseViewHolder houseViewHolder = (HouseViewHolder) holder;

        // houseInfo is read without a null check, so every entry must carry one.
        houseViewHolder.title.setText(lookHistoryBean.houseInfo.title);
        TextViewUtils.setBoldText(houseViewHolder.title);
        houseViewHolder.desview.setText(lookHistoryBean.houseInfo.desc);

        //设置图片
        ImageLoader.getInstance().displayImage(lookHistoryBean.houseInfo.imageUrl, houseViewHolder.houseImage, ImageOptions.getCollateImageOptions());
        if (lookHistoryBean.houseInfo.videoHouse) {
            houseViewHolder.videoLogo.setVisibility(View.VISIBLE);
        } else {
            houseViewHolder.videoLogo.setVisibility(View.GONE);
        }
        if (lookHistoryBean.houseInfo.vrHouse) {
            houseViewHolder.vrLogo.setVisibility(View.VISIBLE);
            houseViewHolder.vrLogoBg.setVisibility(View.VISIBLE);
            // With an animation drawer set, the VR frames are driven by it. Otherwise the same
            // resource is set as the background and is not started here.
            if (mMyAnimationDrawable != null) {//若资源存在，通过动画资源设置vr
                mMyAnimationDrawable.animateRawManuallyFromXML(com.belrario.cus.R.drawable.list_vr_anim, houseViewHolder.vrLogo, null, null);
            } else {
                houseViewHolder.vrLogo.setBackgroundResource(R.drawable.list_vr_anim);
            }
        } else {
            houseViewHolder.vrLogo.setVisibility(View.GONE);
            houseViewHolder.vrLogoBg.setVisibility(View.GONE);
        }

        // Views are removed first so a recycled holder does not pile up tags from earlier rows.
        houseViewHolder.biaoqian.removeAllViews();
        setTag(lookHistoryBean.houseInfo.tags, houseViewHolder.biaoqian);
        houseViewHolder.cityName.setText(lookHistoryBean.cityName);

        // The 万 unit character is stripped from the price, so "350万" shows as "350".
        houseViewHolder.priceview.setText(lookHistoryBean.houseInfo.price.replace("万",""));

        // houseType 1 gets the rent label with 租, 2 the second-hand label with 售. Any other value,
        // 3 included, gets the new-house label with 售.
        String houseType;
        //区分房源类型
        if (lookHistoryBean.houseType == 1) {
            houseType = "租房";
            houseViewHolder.priceViewType.setText("租");
        } else if (lookHistoryBean.houseType == 2) {
            houseType = "二手房";
            houseViewHolder.priceViewType.setText("售");
        } else {
            houseType = "新房";
            houseViewHolder.priceViewType.setText("售");
        }
        houseViewHolder.houseTypeView.setText(houseType);
        // Reparses lastViewTime from "yyyy-MM-dd HH:mm" and reformats it with a two-digit year as
        // "yy/MM/dd HH:mm".
        String str = DateUtil.dateToString(DateUtil.stringToDate(lookHistoryBean.lastViewTime, "yyyy-MM-dd HH:mm"), "yy/MM/dd HH:mm");
        houseViewHolder.lastlookTime.setText(str);
        houseViewHolder.lookCount.setText(lookHistoryBean.sumViewCount+"");

    }

    /**
     * 设置房源标签
     *
     * @param mList
     * @param view
     */
    private void setTag(List<String> mList, LinearLayout view) {
        // A null tag list adds no views, leaving the container empty after the earlier
        // removeAllViews.
        if (mList == null) {
            return;
        }
        int size;
        // At most three tags are shown; for example, five tags show only the first three.
        if (mList.size() <= 3) {
            size = mList.size();
        } else {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            // The view is inflated without a parent, so explicit wrap-content params are set.
            // setMargins takes pixels, giving a 9 px right gap, and the text is 10 sp.
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp = para;
            lp.setMargins(0, 0, 9, 0);
            textView.setLayoutParams(lp);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            textView.setText(mList.get(i));
            view.addView(textView);
        }
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView title;
        private TextView desview;
        private TextView priceview;
        private TextView priceViewType;
        private ImageView houseImage;
        private ImageView videoLogo;
        private ImageView vrLogo;
        private ImageView vrLogoBg;
        private LinearLayout biaoqian;
        private TextView cityName;
        private TextView houseTypeView;
        private TextView lastlookTime;
        private TextView lookCount;

        public HouseViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            desview = itemView.findViewById(R.id.desview);
            priceview = itemView.findViewById(R.id.priceview);
            priceViewType = itemView.findViewById(R.id.priceviewType);
            houseImage = itemView.findViewById(R.id.houseImage);
            videoLogo = itemView.findViewById(R.id.iv_video_logo);
            vrLogoBg = itemView.findViewById(R.id.iv_vr_logo_bg);
            biaoqian = itemView.findViewById(R.id.biaoqian);
            vrLogo = itemView.findViewById(R.id.iv_vr_logo);
            cityName = itemView.findViewById(R.id.cityName);
            houseTypeView = itemView.findViewById(R.id.houseTypeView);
            lastlookTime = itemView.findViewById(R.id.lastlookTime);
            lookCount = itemView.findViewById(R.id.lookCount);
            // Only the click listener is registered on the row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();
            // A negative position means the holder is no longer bound to a row, so the click is
            // ignored.
            if (position < 0) {
                return;
            }
            //跳转至详情
            if (mList.get(position).status == 1) {
                int houseType = mList.get(position).houseType;
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                paramsMap.put("cid", clueId);
                paramsMap.put("imId", hxId);
                paramsMap.put("fhId", mList.get(position).fhId);
                // The event is sent before navigating and carries the worker, clue, IM and house
                // ids.
                DSAgent.onEvent("A17076224", paramsMap);
                // Types 1 and 2 open the second-hand detail with fhId as a string. Type 3 parses
                // fhId to an int for the project route. Any other type sends the event but does
                // not navigate.
                if (houseType == 1 || houseType == 2) {
                    ARouter.getInstance().build("/esf/detail").withString("fhId", mList.get(position).fhId + "").navigation();
                } else if (houseType == 3) {
                    ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.valueOf(mList.get(position).fhId)).navigation();
                }
            } else {
                ToastUtil.showSingletonToast(mContext, "该房源已暂缓");
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position < 0) {
                return false;
            }
            return false;
        }
    }
}
