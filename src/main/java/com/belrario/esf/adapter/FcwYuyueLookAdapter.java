/*
 * Binds each FcwYuyueLookHouse record to one RecyclerView row. The row shows house title,
 * description, image, price, video and VR badges, up to three tag chips, city name and a
 * house-type label, plus one inflated sub-row per dkVOS entry with agent info and a formatted
 * viewing time. Rows are recycled, so each bind clears the two containers it fills by hand before
 * adding children. A tap is resolved through the holder's adapter position and routed with ARouter
 * by houseType: 1 and 2 open the detail route with fhId as text, 3 opens the project route with
 * fhId as an int, and other values do nothing.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.FcwYuyueLookHouse;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.TextViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FcwYuyueLookAdapter extends BaseRecycleViewAdapter<FcwYuyueLookHouse> {

    private List<EsfEntity> shareSelected = new ArrayList<>();
    private ArrayList<String> shareSelectedFhId = new ArrayList<>();
    private boolean isShareTypeRight = true;
    private int maxSelect = 5;
    private boolean isSelSingle;
    protected OnMyClickListener onMyClickListener;
    protected boolean isShare;

    protected DisplayImageOptions options = ImageOptions.getImageOptions();

    /**
     * The list goes to BaseRecycleViewAdapter as mList; bind and click both index it by position,
     * so it has to stay in step with what the adapter was last notified of.
     */
    public FcwYuyueLookAdapter(Context mContext, List<FcwYuyueLookHouse> mList, OnMyClickListener onMyClickListener) {
        super(mContext, mList);
        this.onMyClickListener = onMyClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fcw_look_house, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FcwYuyueLookHouse data = mList.get(position);
        HouseViewHolder myHolder = (HouseViewHolder) holder;
        myHolder.title.setText(data.houseInfo.title);
        myHolder.desview.setText(data.houseInfo.desc);
        ImageLoader.getInstance().displayImage(data.houseInfo.imageUrl, myHolder.houseImage, ImageOptions.getCollateImageOptions());
        // Each badge is set in both branches so a recycled holder never keeps a badge from the row
        // it showed before.
        if (data.houseInfo.videoHouse) {
            myHolder.videoLogo.setVisibility(View.VISIBLE);
        } else {
            myHolder.videoLogo.setVisibility(View.GONE);
        }
        if (data.houseInfo.vrHouse) {
            myHolder.vrLogo.setVisibility(View.VISIBLE);
        } else {
            myHolder.vrLogo.setVisibility(View.GONE);
        }
        myHolder.priceview.setText(data.houseInfo.price);

        // Without this clear, chips from the row previously bound to this recycled holder would
        // stay and the new ones would be appended after them.
        myHolder.biaoqian.removeAllViews();
        setTag(data.houseInfo.tags, myHolder.biaoqian);
        myHolder.cityName.setText(data.cityName);
        // The default label covers every houseType other than 1 and 2, including 3, which the
        // click handler routes on its own.
        String houseType = "新房";
        if (data.houseType == 1) {
            houseType = "租房";
        } else if (data.houseType == 2) {
            houseType = "二手房";
        }
        myHolder.houseTypeView.setText(houseType);

        TextViewUtils.setBoldText(myHolder.cityName, true);
        TextViewUtils.setBoldText(myHolder.houseTypeView, true);

        // Old viewing records must go before the new ones are added; a null or empty dkVOS list
        // leaves the container empty.
        myHolder.yuyuejilulayout.removeAllViews();
        List<FcwYuyueLookHouse.DkVOS> dkVOSList = data.dkVOS;
        if (dkVOSList != null && dkVOSList.size() != 0) {
            for (FcwYuyueLookHouse.DkVOS dkVOS : dkVOSList) {
                // Inflating with a null parent drops the layout_* attributes of the sub-row's
                // root, so each record gets the container's default layout params.
                View view = LayoutInflater.from(this.mContext).inflate(R.layout.view_fcw_yuyue_house_info, null);
                TextView lookhouseTime = (TextView) view.findViewById(R.id.lookhouseTime);
                TextView jiedairen = (TextView) view.findViewById(R.id.jiedairen);
                jiedairen.setText(dkVOS.agentInfo);
                // dkTime goes through Long.valueOf, then DateUtil turns it into a Date and into
                // year-month-day hour:minute text; if dkTime is text that is not a number,
                // Long.valueOf throws NumberFormatException during the bind.
                lookhouseTime.setText(DateUtil.dateToString(DateUtil.longToDate(Long.valueOf(dkVOS.dkTime)), "yyyy-MM-dd HH:mm"));
                myHolder.yuyuejilulayout.addView(view);
            }
        } else {
            myHolder.yuyuejilulayout.removeAllViews();
        }

    }

    /**
     * Caps the chips at three: five tags give three chips, two give two, an empty list gives none
     * and a null list returns at once. Each chip is a fresh TextView with wrap-content size and a
     * right margin of 9, which setMargins takes in pixels.
     */
    private void setTag(List<String> biaoqian, LinearLayout biaoqianLayout) {
        if (biaoqian == null) {
            return;
        }

        int length = 3;
        if (biaoqian.size() <= 3) {
            length = biaoqian.size();
        }

        for (int i = 0; i < length; i++) {
            TextView textView = (TextView) LayoutInflater.from(this.mContext).inflate(R.layout.tag_text_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,9,0);
            textView.setLayoutParams(layoutParams);
            textView.setText(biaoqian.get(i));
            biaoqianLayout.addView(textView);
        }
    }

    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView title, desview, priceview;
        private ImageView houseImage, videoLogo, vrLogo;
        private LinearLayout biaoqian, yuyuejilulayout;
        private TextView cityName, houseTypeView;

        public HouseViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            desview = (TextView) itemView.findViewById(R.id.desview);
            priceview = (TextView) itemView.findViewById(R.id.priceview);
            houseImage = (ImageView) itemView.findViewById(R.id.houseImage);
            videoLogo = (ImageView) itemView.findViewById(R.id.iv_video_logo);
            biaoqian = (LinearLayout) itemView.findViewById(R.id.biaoqian);
            vrLogo = (ImageView) itemView.findViewById(R.id.iv_vr_logo);
            cityName = (TextView) itemView.findViewById(R.id.cityName);
            houseTypeView = (TextView) itemView.findViewById(R.id.houseTypeView);
            yuyuejilulayout = (LinearLayout) itemView.findViewById(R.id.yuyuejilulayout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition returns NO_POSITION (-1) while the holder is being removed or the
            // data changed since the last layout; returning here keeps mList from being read at
            // -1.
            int move = getAdapterPosition();
            if (move < 0) {
                return;
            }

            int houseType = mList.get(move).houseType;
            switch (houseType) {
                case 1:
                case 2:
                    ARouter.getInstance()
                            .build("/esf/detail")
                            .withString("fhId", mList.get(move).fhId + "")
                            .navigation();
                    break;
                case 3:
                    // When fhId is held as text it must parse as an int; letters or a value above
                    // 2147483647 throw NumberFormatException inside the click.
                    ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.valueOf(mList.get(move).fhId)).navigation();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos < 0) {
                return false;
            }
            return false;
        }
    }

    public interface OnLongClickListener {
        void onLongClick(View v, int position, String fhId);
    }

    public interface OnMyClickListener {
        void choiceClick(View view, int position);
    }

    /**
     * Hands back the share selection, the fhId strings that go with it and the isShareTypeRight
     * flag together in one call.
     */
    public interface OnCheckBoxChanged {
        void checkBoxChanged(List<EsfEntity> shareSelected, ArrayList<String> shareSelectedFhId, boolean isShareTypeRight);
    }

}
