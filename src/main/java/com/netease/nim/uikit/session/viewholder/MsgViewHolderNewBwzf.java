/*
 * Shows a housing-requirement message card built from the entity carried by a NewBwzfAttachment.
 * Price, area, layout, house size, purpose, things not accepted and things that must not change
 * each fill one label row. A row that has nothing to show is hidden, and its text is set to "--".
 * inflateContentView caches the rows and labels that bindContentView later fills.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.NewBwzfEntity;
import com.netease.nim.uikit.session.extension.NewBwzfAttachment;

public class MsgViewHolderNewBwzf extends MsgViewHolderBase {
    TextView tv_zj_type;
    TextView tv_price;
    TextView tv_qy;
    TextView  tv_js;
    TextView  tv_mj;
    TextView  tv_md;
    TextView  tv_no_accept;
    TextView  tv_need;

    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    LinearLayout layout4;
    LinearLayout layout5;
    LinearLayout layout6;
    LinearLayout layout7;
    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_bwzf;
    }



    @Override
    protected void inflateContentView() {
        layout1 = (LinearLayout)view.findViewById(R.id.layout1);
        tv_zj_type = (TextView)view.findViewById(R.id.tv_zj_type);
         tv_price = (TextView)view.findViewById(R.id.tv_price);
        layout2 = (LinearLayout)view.findViewById(R.id.layout2);
         tv_qy = (TextView)view.findViewById(R.id.tv_qy);
        layout3 = (LinearLayout)view.findViewById(R.id.layout3);
         tv_js = (TextView)view.findViewById(R.id.tv_js);
        layout4 = (LinearLayout)view.findViewById(R.id.layout4);
         tv_mj = (TextView)view.findViewById(R.id.tv_mj);
        layout5 = (LinearLayout)view.findViewById(R.id.layout5);
         tv_md = (TextView)view.findViewById(R.id.tv_md);
        layout6 = (LinearLayout)view.findViewById(R.id.layout6);
         tv_no_accept = (TextView)view.findViewById(R.id.tv_no_accept);
        layout7 = (LinearLayout)view.findViewById(R.id.layout7);
         tv_need = (TextView)view.findViewById(R.id.tv_need);
    }

    @Override
    protected void bindContentView() {
        try{
            // The cast requires a NewBwzfAttachment; any other attachment type throws, the
            // exception is printed, and the card keeps its previous text.
            NewBwzfAttachment attachment = (NewBwzfAttachment) message.getAttachment();
            NewBwzfEntity entity = attachment.getData();
            if(entity!=null) {
                // A type of "1" labels the price row as a total priced in 万. Every other type,
                // including null, labels it as a budget priced in 元.
                if("1".equals(entity.getType())){
                    tv_zj_type.setText("总价:");
                }else{
                    tv_zj_type.setText("预算:");

                }
                String danW = null;
                if("1".equals(entity.getType())){
                    // When the max price equals 999999, no unit is appended at all.
                    if(entity.getMaxPrice()==999999){
                        danW = "";
                    }else {
                        danW = "万";
                    }
                }else{
                    if(entity.getMaxPrice()==999999){
                        danW = "";
                    }else {
                        danW = "元";
                    }
                }
               // The price text has the form min-maxStr+unit, plus "/"+payScale+"首付" when a pay
               // scale is present. For example, type "1", min 100 and payScale "30%" give
               // "100-<maxPriceStr>万/30%首付".
               tv_price.setText(entity.getMinPrice()+"-"+entity.getMaxPriceStr()+ danW+(TextUtils.isEmpty(entity.getPayScale())?"":"/"+entity.getPayScale()+"首付"));

                if(!TextUtils.isEmpty(entity.getAreaName())){
                    layout2.setVisibility(View.VISIBLE);
                    tv_qy.setText(entity.getAreaName());
                }else{
                    // Setting "--" on a hidden row leaves the label with a value if the row is
                    // shown again later.
                    layout2.setVisibility(View.GONE);
                    tv_qy.setText("--");
                }

                String jiegou = "";
                if(!TextUtils.isEmpty(entity.getHouseType())) {
                    jiegou = entity.getHouseType();
                }

                // The bar is added only when both parts are present, so a single value never gets
                // a stray separator. For example, "A" and "B" give "A|B".
                if(!TextUtils.isEmpty(jiegou)&&
                        !TextUtils.isEmpty((entity.getCustomHouseType()))){
                    jiegou = jiegou+"|";
                }

                jiegou = jiegou+(TextUtils.isEmpty(entity.getCustomHouseType())?"":entity.getCustomHouseType());

                if(!TextUtils.isEmpty(jiegou)){
                    layout3.setVisibility(View.VISIBLE);
                    // Every "|" is widened to " | ". This includes bars already inside the source
                    // strings, so "A|B" is shown as "A | B".
                    tv_js.setText((jiegou.replaceAll("\\|"," | ")));
                }else{
                    layout3.setVisibility(View.GONE);
                    tv_js.setText("--");
                }
                String mianji = "";
                if(!TextUtils.isEmpty((entity.getHouseArea())))
                {
                    mianji = entity.getHouseArea();
                }
                // The house-area text and the numeric range are joined with a bar only when the
                // text is present and at least one bound is nonzero.
                if(!TextUtils.isEmpty(mianji)
                        &&(entity.getMinHouseArea() != 0 ||
                        entity.getMaxHouseArea() != 0)){
                    mianji = mianji+"|";
                }

                // A range with both bounds at 0 adds nothing. For example, text "X" with min 50
                // adds "X|50-" followed by getMaxHouseAreaStr().
                mianji = mianji
                        +((entity.getMinHouseArea() == 0 && entity.getMaxHouseArea() == 0)?"":(entity.getMinHouseArea()+"-"+entity.getMaxHouseAreaStr()));
                if(!TextUtils.isEmpty(mianji)){
                    layout4.setVisibility(View.VISIBLE);
                    tv_mj.setText(mianji.replaceAll("\\|"," | "));
                }else{
                    layout4.setVisibility(View.GONE);
                    tv_mj.setText("--");
                }


                if(!TextUtils.isEmpty(entity.getObjective())){
                    layout5.setVisibility(View.VISIBLE);
                    tv_md.setText(entity.getObjective());
                }else{
                    layout5.setVisibility(View.GONE);
                    tv_md.setText("--");
                }

                // The rejected items are combined with the same bar-joining rule used for the
                // house layout above.
                String buAccept = "";
                if(!TextUtils.isEmpty(entity.getNotAccept())){
                buAccept =entity.getNotAccept();
                }
                if(!TextUtils.isEmpty(buAccept)&&
                        !TextUtils.isEmpty(entity.getCustomNotAccept())){
                    buAccept = buAccept+"|";
                }
                buAccept = buAccept+(TextUtils.isEmpty(entity.getCustomNotAccept())?"":entity.getCustomNotAccept());
                if(!TextUtils.isEmpty(buAccept)){
                    layout6.setVisibility(View.VISIBLE);
                    tv_no_accept.setText(buAccept.replaceAll("\\|"," | "));
                }else{
                    layout6.setVisibility(View.GONE);
                    tv_no_accept.setText("--");
                }

                // This row shows the source string as is, with only its bars widened.
                if(!TextUtils.isEmpty(entity.getNotChange())){
                    layout7.setVisibility(View.VISIBLE);
                    tv_need.setText(entity.getNotChange().replaceAll("\\|"," | "));
                }else{
                    layout7.setVisibility(View.GONE);
                    tv_need.setText("--");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }


}
