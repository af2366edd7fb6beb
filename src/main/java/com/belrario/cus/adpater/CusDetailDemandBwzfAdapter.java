/*
 * Shows a customer's buy or rent demands as cards in a RecyclerView. The card title starts with 买房
 * or 租房, and the objective and city are appended with " | ". Next come the update time and a
 * budget line whose unit depends on the type. Up to six optional sections follow: down-payment
 * ratio, house type, region, area, items not accepted and items not changeable. Each is shown when
 * it has content and hidden otherwise, and any "|" in a value is shown as "、". HTML formatting
 * lets each label keep the default colour while the value is drawn in #333333. A share icon passes
 * the bound entity to the OnListener.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.DateUtil;
import com.belrario.widget.MidBlackTextView;
import com.netease.nim.uikit.model.NewBwzfEntity;

import java.util.List;

/**
 * 客户详情 需求信息 列表
 */

public class CusDetailDemandBwzfAdapter extends BaseRecycleViewAdapter<NewBwzfEntity> {
    private Context context;
    /**
     * The same list object passed to the base class. Rows read positions from it directly.
     */
    private List<NewBwzfEntity> bwzfEntityList;

    public CusDetailDemandBwzfAdapter(Context context, List<NewBwzfEntity> datas) {
        super(context, datas);
        this.context = context;
        this.bwzfEntityList = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cus_detail_demand_bwzf_list, parent, false);
        return new DemandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getUpdateTime is a string that is parsed with Long.parseLong further down, so a null or
        // non-numeric value throws there.
        final NewBwzfEntity entity = bwzfEntityList.get(position);
        // The title always starts with 买房 or 租房, so it is never empty. The separator checks below
        // therefore always add " | " before the objective and city.
        StringBuffer title = new StringBuffer();
        String wan;
        if("1".equals(entity.getType())){    //1买房，否则租房
            title.append("买房");
            // The unit suffix is 万 for buying and 元 for renting. It is left empty when the max
            // price equals 999999.
            wan=entity.getMaxPrice()==999999?"":"万";
        }else{
            title.append("租房");
            wan=entity.getMaxPrice()==999999?"":"元";
        }

        if (!TextUtils.isEmpty(entity.getObjective())) {
            if (title.toString().length() > 0) {
                title.append(" | ");
            }
            title.append(entity.getObjective());
        }

        if (!TextUtils.isEmpty(entity.getCityName())) {
            if (title.toString().length() > 0) {
                title.append(" | ");
            }
            title.append(entity.getCityName());
        }
        ((DemandViewHolder) holder).mTitle.setText(title.toString());
        ((DemandViewHolder) holder).iv_zfk.setVisibility(View.VISIBLE);
        ((DemandViewHolder) holder).mTime.setText(DateUtil.formatTime(Long.parseLong(entity.getUpdateTime()), "MM/dd HH:mm") + " 更新");

        // When both min and max price are 0 the budget reads "暂无". Otherwise it is min, a dash,
        // getMaxPriceStr() and the unit. For example, type "1" with min 100 and max 200 gives
        // "100-", then the max price string, then 万. The display uses getMaxPriceStr, not the
        // number.
        String price=(entity.getMinPrice()==0&&entity.getMaxPrice()==0)?"暂无":entity.getMinPrice() + "-" + entity.getMaxPriceStr() + wan;
        ((DemandViewHolder) holder).mTvPrice.setText(Html.fromHtml(("1".equals(entity.getType())?"总价":"租房")+"预算：<font color='#333333'>" +price + "</font>"));


               //首付成数
               if(!TextUtil.isEmptyContent(entity.getPayScale())){
                   ((DemandViewHolder) holder).layout1.setVisibility(View.VISIBLE);
                   ((DemandViewHolder) holder).tv_cs.setText(Html.fromHtml( "首付成数：<font color='#333333'>" +entity.getPayScale() + "</font>"));
               }else{
                   ((DemandViewHolder) holder).layout1.setVisibility(View.GONE);
               }

               //意向户型
               String houseType="";
               // The preset and custom house types are joined with "|". For example, "A|B" plus
               // custom "C" gives "A|B|C", shown as "A、B、C". Only one present gives that value
               // alone, and both empty hide the section.
               if(!TextUtil.isEmptyContent(entity.getHouseType())){
                   houseType=entity.getHouseType();
               }
               // The joining "|" is added only when both parts have content, so neither end of the
               // text has a dangling separator.
               if(!TextUtil.isEmptyContent(houseType)&&!TextUtil.isEmptyContent(entity.getCustomHouseType())){
                   houseType=houseType+"|";
               }
               houseType=houseType+(!TextUtil.isEmptyContent(entity.getCustomHouseType())?entity.getCustomHouseType():"");
               // The label is 意向户型 for buying and 租房方式 for renting. The region section after this
               // also resets its text to "暂无" when hidden.
               if(!TextUtil.isEmptyContent(houseType)){
                   ((DemandViewHolder) holder).layout2.setVisibility(View.VISIBLE);
                   ((DemandViewHolder) holder).mTvHx.setText(Html.fromHtml( ("1".equals(entity.getType())?"意向户型":"租房方式")+"：<font color='#333333'>" +houseType.replaceAll("\\|","、") + "</font>"));
               }else{
                   ((DemandViewHolder) holder).layout2.setVisibility(View.GONE);
               }

               //意向区域 areaName
               if(!TextUtil.isEmptyContent(entity.getAreaName())){
                   ((DemandViewHolder) holder).layout3.setVisibility(View.VISIBLE);
                   ((DemandViewHolder) holder).mTvQy.setText(Html.fromHtml( "意向区域：<font color='#333333'>" +entity.getAreaName().replaceAll("\\|","、") + "</font>"));
               }else{
                   ((DemandViewHolder) holder).layout3.setVisibility(View.GONE);
                   ((DemandViewHolder) holder).mTvQy.setText("暂无");
               }


        //意向面积
        String houseArea="";
        // The area text joins the free-form house area with a numeric range. For example, "X" with
        // min 50 and max 90 gives "X|50-" plus getMaxHouseAreaStr(), shown with 、. When both min
        // and max are 0 the range is left out.
        if(!TextUtil.isEmptyContent(entity.getHouseArea())){
            houseArea=entity.getHouseArea();
        }
        // The "|" goes in only when there is both text and a range, where at least one bound is
        // non-zero.
        if(!TextUtil.isEmptyContent(houseArea)&&(entity.getMinHouseArea()!=0||entity.getMaxHouseArea()!=0)){
            houseArea=houseArea+"|";
        }
        // As with price, the range ends with getMaxHouseAreaStr() rather than the numeric max.
        houseArea=houseArea+((entity.getMinHouseArea()==0&&entity.getMaxHouseArea()==0)?"":entity.getMinHouseArea() + "-" + entity.getMaxHouseAreaStr());
        // When hidden, the text is reset to "--" so a recycled holder shows no value from its
        // previous row.
        if(!TextUtil.isEmptyContent(houseArea)){
            ((DemandViewHolder) holder).layout4.setVisibility(View.VISIBLE);
            ((DemandViewHolder) holder).tv_mj.setText( Html.fromHtml("意向面积：<font color='#333333'>" + houseArea.replaceAll("\\|","、")+ "</font>"));
        }else{
            ((DemandViewHolder) holder).layout4.setVisibility(View.GONE);
            ((DemandViewHolder) holder).tv_mj.setText( "--");
        }

        //不能接受
        String noAccept="";
        // Preset and custom items not accepted are merged the same way as house type. Presets come
        // first, a "|" goes between them only when both are present, and both empty hide the
        // section.
        if(!TextUtil.isEmptyContent(entity.getNotAccept())){
            noAccept=entity.getNotAccept();
        }
        if(!TextUtil.isEmptyContent(noAccept)&&!TextUtil.isEmptyContent(entity.getCustomNotAccept())){
            noAccept=noAccept+"|";
        }
        noAccept=noAccept+(!TextUtil.isEmptyContent(entity.getCustomNotAccept())?entity.getCustomNotAccept():"");
        if(!TextUtil.isEmptyContent(noAccept)){
            ((DemandViewHolder) holder).layout5.setVisibility(View.VISIBLE);
            ((DemandViewHolder) holder).tv_no_accept.setText(Html.fromHtml( "不能接受：<font color='#333333'>" +noAccept.replaceAll("\\|","、") + "</font>"));
        }else{
            ((DemandViewHolder) holder).layout5.setVisibility(View.GONE);
            ((DemandViewHolder) holder).tv_no_accept.setText( "--");
        }


        // The not-changeable value is shown as given, with "|" replaced by "、". It is hidden with
        // "--" text when empty.
        if(!TextUtil.isEmptyContent(entity.getNotChange())){
            ((DemandViewHolder) holder).layout6.setVisibility(View.VISIBLE);
            ((DemandViewHolder) holder).tv_need.setText(Html.fromHtml( "不可变动：<font color='#333333'>" +entity.getNotChange().replaceAll("\\|","、") + "</font>"));
        }else{
            ((DemandViewHolder) holder).layout6.setVisibility(View.GONE);
            ((DemandViewHolder) holder).tv_need.setText( "--");
        }

        ((DemandViewHolder) holder).mIvEdit.setImageResource(R.mipmap.cus_detail_base_info_share);
        ((DemandViewHolder) holder).mIvEdit.setOnClickListener(new View.OnClickListener() {
            // Set again on every bind, so the click shares the entity bound most recently.
            // onListener is read at click time and may be null.
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(onListener!=null){
                    onListener.onShare(entity);
                }

            }
        });

    }

    /**
     * The holder looks up all the card views once. Each layoutN wraps one optional section so that
     * it can be shown or hidden as a whole.
     */
    class DemandViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvEdit;
        private MidBlackTextView mTitle;
        private TextView mTime,mTvPrice,tv_cs,mTvHx,tv_mj,tv_no_accept,tv_need,mTvQy;
        private ImageView iv_zfk;
        private LinearLayout layout1,layout2,layout3,layout4,layout5,layout6;

        public DemandViewHolder(View itemView) {
            super(itemView);
            layout1 =itemView.findViewById(R.id.layout1);
            tv_cs = itemView.findViewById(R.id.tv_cs);
            layout2 =itemView.findViewById(R.id.layout2);
            layout3 =itemView.findViewById(R.id.layout3);
            layout4 =itemView.findViewById(R.id.layout4);
            tv_mj = itemView.findViewById(R.id.tv_mj);
            layout5 =itemView.findViewById(R.id.layout5);
            tv_no_accept = itemView.findViewById(R.id.tv_no_accept);
            layout6 =itemView.findViewById(R.id.layout6);
            tv_need = itemView.findViewById(R.id.tv_need);

            iv_zfk = itemView.findViewById(R.id.iv_zfk);
            mIvEdit = itemView.findViewById(R.id.iv_edit);
            mTitle = itemView.findViewById(R.id.title);
            mTime = itemView.findViewById(R.id.time);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvHx = itemView.findViewById(R.id.tv_hx);
            mTvQy = itemView.findViewById(R.id.tv_qy);

        }
    }

    /**
     * Receives share taps. It may be null, in which case a tap is only recorded by DSAgent.
     */
    private OnListener onListener;

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void onShare(NewBwzfEntity newBwzfEntity);
    }
}
