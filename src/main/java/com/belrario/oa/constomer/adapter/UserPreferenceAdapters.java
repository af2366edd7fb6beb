/*
 * Lists a customer's saved house-search preferences in a RecyclerView, with one card per
 * UserPreferenceEntity. onCreateViewHolder inflates the card, and UserPreferenceViewHolders caches
 * its title, two row containers and two images. onBindViewHolder turns each filled preference
 * field into a caption/value row. The first five rows go into the always-visible container, and
 * any further rows go into a second container that starts hidden. The two images toggle that
 * second container through a flag that both click listeners share. setCid supplies the customer id
 * sent with the expand analytics event.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.UserPreferenceEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.HashMap;
import java.util.List;

public class UserPreferenceAdapters extends BaseRecycleViewAdapter<UserPreferenceEntity> {

    /**
     * Customer id reported in the analytics event fired when a collapsed card is expanded through
     * mImageView1. It stays null until setCid is called.
     */
    String cid;

    public UserPreferenceAdapters(Context context, List<UserPreferenceEntity> listAll) {
        super(context, listAll);
    }

    public void setCid(String cid){
        this.cid = cid;
    }

    //创建viewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself. The
        // holder resolves the child views once here, so later binds avoid lookups.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_preferences, parent, false);
        return new UserPreferenceViewHolders(view);
    }


    //设置值
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // One-element array so the anonymous click listeners below can flip it. It is recreated as
        // false on every bind, which matches the collapsed state the bind sets. Both listeners
        // share it, so either image keeps the toggle in step.
        final boolean[] isShow = {false};
        // strings and labels hold the first split of the two buffers. values starts as an empty
        // array, so a card with no filled fields draws no rows instead of meeting null.
        String[] strings = null;
        // stringBuffer collects field values and stringBuffer2 the matching captions, each
        // followed by a comma and in the same order, so index i of one is paired with index i of
        // the other.
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBuffer2 = new StringBuffer();
        String[] values = new String[0], labels = null;
        StringBuffer valuesBuffer = new StringBuffer();
        StringBuffer labelBuffer = new StringBuffer();
        UserPreferenceEntity entity = mList.get(position);

        // Types other than "sell" and "rent" get an empty title.
        if (entity.getType().equals("sell")) {
            ((UserPreferenceViewHolders) holder).tv_lp_address_yhph.setText("购二手房偏好-" + entity.getCityName());
        } else if (entity.getType().equals("rent")) {
            ((UserPreferenceViewHolders) holder).tv_lp_address_yhph.setText("租房偏好-" + entity.getCityName());
        } else {
            ((UserPreferenceViewHolders) holder).tv_lp_address_yhph.setText("");
        }

        // Each block below adds a value and its caption only when the field is non-empty, so empty
        // fields produce no row. Example: area "A" and house type "3室" with nothing else give
        // values "A,3室," and captions "区域:,户型:,".
        if(!TextUtils.isEmpty(entity.getAreaName())){
            stringBuffer.append(entity.getAreaName());
            stringBuffer.append(",");
            stringBuffer2.append("区域:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getPlaceName())){
            stringBuffer.append(entity.getPlaceName());
            stringBuffer.append(",");
            stringBuffer2.append("片区:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getHouseType())){
            stringBuffer.append(entity.getHouseType());
            stringBuffer.append(",");
            stringBuffer2.append("户型:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getHouseArea())){
            stringBuffer.append(entity.getHouseArea());
            stringBuffer.append(",");
            stringBuffer2.append("面积:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getHouseOrientation())){
            stringBuffer.append(entity.getHouseOrientation());
            stringBuffer.append(",");
            stringBuffer2.append("朝向:");
            stringBuffer2.append(",");
        }

        // Only one price field applies per card: the sale price for "sell" and the rent price for
        // "rent". Any other type gets no price row.
        if (entity.getType().equals("sell")) {
            if(!TextUtils.isEmpty(entity.getHouseSalePrice())){
                stringBuffer.append(entity.getHouseSalePrice());
                stringBuffer.append(",");
                stringBuffer2.append("价格:");
                stringBuffer2.append(",");
            }
        } else if (entity.getType().equals("rent")) {
            if(!TextUtils.isEmpty(entity.getHouseRentPrice())){
                stringBuffer.append(entity.getHouseRentPrice());
                stringBuffer.append(",");
                stringBuffer2.append("价格:");
                stringBuffer2.append(",");
            }
        }

        if(!TextUtils.isEmpty(entity.getHouseLayer())){
            stringBuffer.append(entity.getHouseLayer());
            stringBuffer.append(",");
            stringBuffer2.append("楼层:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getHouseDecoration())){
            stringBuffer.append(entity.getHouseDecoration());
            stringBuffer.append(",");
            stringBuffer2.append("装修:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getHouseFeature())){
            stringBuffer.append(entity.getHouseFeature());
            stringBuffer.append(",");
            stringBuffer2.append("偏好特色:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getHouseCurrent())){
            stringBuffer.append(entity.getHouseCurrent());
            stringBuffer.append(",");
            stringBuffer2.append("偏好房屋现状:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getAttach())){
            stringBuffer.append(entity.getAttach());
            stringBuffer.append(",");
            stringBuffer2.append("重视标签:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getHouseRentMethod())){
            stringBuffer.append(entity.getHouseRentMethod());
            stringBuffer.append(",");
            stringBuffer2.append("偏好出租方式:");
            stringBuffer2.append(",");
        }

        if(!TextUtils.isEmpty(entity.getTenancyType())){
            stringBuffer.append(entity.getTenancyType());
            stringBuffer.append(",");
            stringBuffer2.append("偏好最短租期:");
            stringBuffer2.append(",");
        }

        // Drops the trailing comma before splitting, so "A,3室," becomes "A,3室" and splits into two
        // values. This is skipped when no field was filled, which leaves strings null.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            String s = stringBuffer.toString();
            strings = s.split(",");
        }

        if (stringBuffer2.length()> 0){
            stringBuffer2.deleteCharAt(stringBuffer2.length() - 1);
            String ss = stringBuffer2.toString();
            labels = ss.split(",");
        }

        // Rejoins the split pieces with commas. Below, the last comma is stripped and the text is
        // split again, so values and labels end up as the pieces produced by the first split.
        if(strings!=null){
            for (String str : strings) {
                valuesBuffer.append(new String(str));
                valuesBuffer.append(",");
            }
        }

        if (labels!=null){
            for (String s0 : labels) {
                labelBuffer.append(new String(s0));
                labelBuffer.append(",");
            }
        }
        if (valuesBuffer.length()>0){
            valuesBuffer.deleteCharAt(valuesBuffer.length()-1);
            values = valuesBuffer.toString().split(",");
        }

        if (labelBuffer.length()>0){
            labelBuffer.deleteCharAt(labelBuffer.length()-1);
            labels = labelBuffer.toString().split(",");
        }



        ((UserPreferenceViewHolders) holder).mLinearLayout1.removeAllViews();
        ((UserPreferenceViewHolders) holder).mLinearLayout2.removeAllViews();
        // The containers were just emptied because holders are recycled; without that, rows from
        // the item previously bound to this holder would remain. values is never null here, so
        // this branch always runs.
        if(values!=null) {
            // With more than five rows, rows 0 to 4 go into mLinearLayout1 and the rest into
            // mLinearLayout2. mLinearLayout2 is then hidden, with only mImageView1 showing.
            // Example: 7 filled fields give 5 visible rows and 2 hidden ones.
            if (values.length > 5) {
                for (int i = 0; i < 5; i++) {
                    // Each row is a horizontal layout holding a grey caption TextView and a darker
                    // value TextView. Text size is in sp, and padding is in dp converted through
                    // ScreenUtil.dip2px.
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setBackgroundResource(com.belrario.mobileoa.R.color.text_font_c5);

                    TextView textView1 = new TextView(mContext);
                    textView1.setTextSize(16);
                    textView1.setTextColor(Color.parseColor("#81868C"));
                    textView1.setGravity(Gravity.CENTER_VERTICAL);
                    textView1.setPadding(ScreenUtil.dip2px(14), 0, ScreenUtil.dip2px(14), ScreenUtil.dip2px(14));
                    textView1.setText("" + new String(labels[i]));

                    TextView textView2 = new TextView(mContext);
                    textView2.setTextSize(16);
                    textView2.setTextColor(Color.parseColor("#2F343A"));
                    textView2.setGravity(Gravity.CENTER_VERTICAL);
                    textView2.setPadding(0, 0, ScreenUtil.dip2px(14), ScreenUtil.dip2px(14));
                    textView2.setText("" + new String(values[i]));

                    linearLayout.addView(textView1);
                    linearLayout.addView(textView2);
                    ((UserPreferenceViewHolders) holder).mLinearLayout1.addView(linearLayout);
                }

                ((UserPreferenceViewHolders) holder).mImageView1.setVisibility(View.VISIBLE);
                // Indices are offset by 5, so the hidden container continues where the first five
                // rows stopped.
                for (int i = 0; i < values.length - 5; i++) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setBackgroundResource(com.belrario.mobileoa.R.color.text_font_c5);

                    TextView textView1 = new TextView(mContext);
                    textView1.setTextSize(16);
                    textView1.setTextColor(Color.parseColor("#81868C"));
                    textView1.setGravity(Gravity.CENTER_VERTICAL);
                    textView1.setPadding(ScreenUtil.dip2px(14), 0, ScreenUtil.dip2px(14), ScreenUtil.dip2px(14));
                    textView1.setText("" + new String(labels[i+5]));

                    TextView textView2 = new TextView(mContext);
                    textView2.setTextSize(16);
                    textView2.setTextColor(Color.parseColor("#2F343A"));
                    textView2.setGravity(Gravity.CENTER_VERTICAL);
                    textView2.setPadding(0, 0, ScreenUtil.dip2px(14), ScreenUtil.dip2px(14));
                    textView2.setText("" + new String(values[i+5]));

                    linearLayout.addView(textView1);
                    linearLayout.addView(textView2);

                    ((UserPreferenceViewHolders) holder).mLinearLayout2.addView(linearLayout);
                }
                ((UserPreferenceViewHolders) holder).mLinearLayout2.setVisibility(View.GONE);
                ((UserPreferenceViewHolders) holder).mImageView1.setVisibility(View.VISIBLE);
                ((UserPreferenceViewHolders) holder).mImageView2.setVisibility(View.GONE);

            } else {
                // Five or fewer rows all fit in mLinearLayout1, so the second container and both
                // images are hidden. With no rows, the card shows only its title.
                for (int i = 0; i < values.length; i++) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setBackgroundResource(com.belrario.mobileoa.R.color.text_font_c5);

                    TextView textView1 = new TextView(mContext);
                    textView1.setTextSize(16);
                    textView1.setTextColor(Color.parseColor("#81868C"));
                    textView1.setGravity(Gravity.CENTER_VERTICAL);
                    textView1.setPadding(ScreenUtil.dip2px(14), 0, ScreenUtil.dip2px(14), ScreenUtil.dip2px(14));
                    textView1.setText("" + new String(labels[i]));

                    TextView textView2 = new TextView(mContext);
                    textView2.setTextSize(16);
                    textView2.setTextColor(Color.parseColor("#2F343A"));
                    textView2.setGravity(Gravity.CENTER_VERTICAL);
                    textView2.setPadding(0, 0, ScreenUtil.dip2px(14), ScreenUtil.dip2px(14));
                    textView2.setText("" + new String(values[i]));

                    linearLayout.addView(textView1);
                    linearLayout.addView(textView2);
                    ((UserPreferenceViewHolders) holder).mLinearLayout1.addView(linearLayout);
                }
                ((UserPreferenceViewHolders) holder).mLinearLayout2.setVisibility(View.GONE);
                ((UserPreferenceViewHolders) holder).mImageView1.setVisibility(View.GONE);
                ((UserPreferenceViewHolders) holder).mImageView2.setVisibility(View.GONE);
            }
        }

        ((UserPreferenceViewHolders) holder).mImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to DSAgent before the toggle runs.
                DSAgent.onClickView(v);
                // When expanded, this collapses the card: it hides the extra rows and mImageView2
                // and shows mImageView1 again.
                if (isShow[0]){
                    ((UserPreferenceViewHolders) holder).mLinearLayout2.setVisibility(View.GONE);
                    ((UserPreferenceViewHolders) holder).mImageView2.setVisibility(View.GONE);
                    ((UserPreferenceViewHolders) holder).mImageView1.setVisibility(View.VISIBLE);
                    isShow[0] = false;
                }else{
                    // Expanding through this image also logs an analytics event carrying the
                    // worker id from UserPreferenceUtils, cid and a description. Collapsing logs
                    // nothing.
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    hashMap.put("cid",cid);
                    hashMap.put("des","点击查看更多按钮");
                    DSAgent.onEvent("A07996928",hashMap);
                    ((UserPreferenceViewHolders) holder).mLinearLayout2.setVisibility(View.VISIBLE);
                    ((UserPreferenceViewHolders) holder).mImageView2.setVisibility(View.VISIBLE);
                    ((UserPreferenceViewHolders) holder).mImageView1.setVisibility(View.GONE);
                    isShow[0] = true;
                }
            }
        });

        ((UserPreferenceViewHolders) holder).mImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Same toggle on the shared flag as mImageView1's listener, but expanding from
                // here sends no analytics event.
                if (isShow[0]){
                    ((UserPreferenceViewHolders) holder).mLinearLayout2.setVisibility(View.GONE);
                    ((UserPreferenceViewHolders) holder).mImageView2.setVisibility(View.GONE);
                    ((UserPreferenceViewHolders) holder).mImageView1.setVisibility(View.VISIBLE);
                    isShow[0] = false;
                }else{
                    ((UserPreferenceViewHolders) holder).mLinearLayout2.setVisibility(View.VISIBLE);
                    ((UserPreferenceViewHolders) holder).mImageView2.setVisibility(View.VISIBLE);
                    ((UserPreferenceViewHolders) holder).mImageView1.setVisibility(View.GONE);
                    isShow[0] = true;
                }

            }
        });


    }

    //自定义viewHolder
    class UserPreferenceViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView tv_lp_address_yhph;
        private LinearLayout mLinearLayout1;
        private LinearLayout mLinearLayout2;
        private ImageView mImageView1;
        private ImageView mImageView2;

        public UserPreferenceViewHolders(View itemView) {
            super(itemView);
            // From how onBindViewHolder sets visibility: linear1 holds the first five rows and
            // linear2 the overflow. image1 is visible while collapsed, and image2 is visible while
            // expanded.
            tv_lp_address_yhph = (TextView) itemView.findViewById(R.id.tv_lp_address_yhph);
            mLinearLayout1 = (LinearLayout) itemView.findViewById(R.id.linear1);
            mLinearLayout2 = (LinearLayout) itemView.findViewById(R.id.linear2);
            mImageView1 = (ImageView) itemView.findViewById(R.id.image1);
            mImageView2 = (ImageView) itemView.findViewById(R.id.image2);
            // Only the plain click listener is registered on the item view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition is negative when the holder no longer maps to an adapter
            // position, so such clicks return early. A valid position leads to no further action.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long click unconsumed.
            return false;
        }

    }

}
