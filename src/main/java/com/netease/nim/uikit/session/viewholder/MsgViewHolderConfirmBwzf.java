/*
 * Binds a chat message whose attachment holds a search-card entity. It fills a price row and six
 * optional rows, and makes tv_modify open a findHome web form to edit the card. inflateContentView
 * looks up each row container and its value view. bindContentView reads the entity from the
 * ConfirmBwzfAttachment, formats each value, hides rows with nothing to show, and sets the click
 * handler. A null entity resets every row. Any exception during binding is printed and skips the
 * remaining steps.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.NewBwzfEntity;
import com.netease.nim.uikit.session.extension.ConfirmBwzfAttachment;

import java.net.URLEncoder;

public class MsgViewHolderConfirmBwzf extends MsgViewHolderBase{

    TextView tv_zj_type,tv_price,tv_qy,tv_js,tv_mj,tv_md,tv_no_accept,tv_need;
    /**
     * layout2 through layout7 are shown or hidden together with tv_qy, tv_js, tv_mj, tv_md,
     * tv_no_accept and tv_need respectively. layout1 is looked up but never toggled here.
     */
    LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7;

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_confirm_bwzf;
    }

    @Override
    protected void inflateContentView() {
        layout1 = view.findViewById(R.id.layout1);
        tv_zj_type = view.findViewById(R.id.tv_zj_type);
        tv_price = view.findViewById(R.id.tv_price);

        layout2 = view.findViewById(R.id.layout2);
        tv_qy = view.findViewById(R.id.tv_qy);

        layout3 = view.findViewById(R.id.layout3);
        tv_js = view.findViewById(R.id.tv_js);

        layout4 = view.findViewById(R.id.layout4);
        tv_mj = view.findViewById(R.id.tv_mj);

        layout5 = view.findViewById(R.id.layout5);
        tv_md = view.findViewById(R.id.tv_md);

        layout6 = view.findViewById(R.id.layout6);
        tv_no_accept = view.findViewById(R.id.tv_no_accept);

        layout7 = view.findViewById(R.id.layout7);
        tv_need = view.findViewById(R.id.tv_need);
    }

    @Override
    protected void bindContentView() {
        String unit;
        try {
            tv_modify.setVisibility(View.VISIBLE);
            // Throws ClassCastException if the attachment is another type. The outer catch then
            // prints it and leaves the views as they were, except that tv_modify has already been
            // made visible.
            ConfirmBwzfAttachment attachment = (ConfirmBwzfAttachment) message.getAttachment();
            final NewBwzfEntity entity = attachment.getData();
            if(entity != null){
                if("1".equals(entity.getType())){
                    tv_zj_type.setText("总价:");
                    // A maximum price of 999999 drops the unit. Example: type "1", min 100, max
                    // string "300" and pay scale "30%" give "100-300万/30%首付". Type "2" with no pay
                    // scale gives "100-300元".
                    unit = entity.getMaxPrice() == 999999 ? "" : "万";
                }else{
                    tv_zj_type.setText("预算:");
                    unit = entity.getMaxPrice() == 999999 ? "" : "元";
                }
                tv_price.setText(entity.getMinPrice()+"-"+entity.getMaxPriceStr()+unit +
                        (TextUtils.isEmpty(entity.getPayScale()) ? "" : "/" + entity.getPayScale()+"首付") );

                if(!TextUtils.isEmpty(entity.getAreaName())){
                    layout2.setVisibility(View.VISIBLE);
                    tv_qy.setText(entity.getAreaName());
                }else{
                    // Empty rows are hidden and reset to "--" so that no text from an earlier bind
                    // of this holder remains.
                    layout2.setVisibility(View.GONE);
                    tv_qy.setText("--");
                }

                String hetList = TextUtils.isEmpty(entity.getHouseType())?"" : entity.getHouseType();
                // A preset list and a custom entry are joined by "|" only when both are non-empty,
                // and every "|" is then padded with spaces. Example: "2室|3室" plus "复式" gives
                // "2室|3室|复式", shown as "2室 | 3室 | 复式". With only "复式" the row shows "复式".
                String hetStr = !TextUtils.isEmpty(hetList) && !TextUtils.isEmpty(entity.getCustomHouseType())? hetList+"|":hetList;
                String hetStr1 = hetStr + (!TextUtils.isEmpty(entity.getCustomHouseType()) ? entity.getCustomHouseType() :"");
                if(!TextUtils.isEmpty(hetStr1)){
                    layout3.setVisibility(View.VISIBLE);
                    tv_js.setText(hetStr1.replaceAll("\\|"," | "));
                }else{
                    layout3.setVisibility(View.GONE);
                    tv_js.setText("--");
                }

                String areaList = TextUtils.isEmpty(entity.getHouseArea())?"" : entity.getHouseArea();
                // The range counts as present when either bound is non-zero. Example: list "X",
                // min 80 and max string "120" give "X | 80-120". With both bounds 0 and an empty
                // list, the row is hidden.
                String areaStr = !TextUtils.isEmpty(areaList) && (entity.getMinHouseArea() != 0 || entity.getMaxHouseArea() != 0) ?  areaList+"|" :areaList;
                String areaStr1 = areaStr +(entity.getMinHouseArea() != 0 || entity.getMaxHouseArea() != 0
                        ? entity.getMinHouseArea()+"-"+entity.getMaxHouseAreaStr() : "");
                if(!TextUtils.isEmpty(areaStr1)){
                    layout4.setVisibility(View.VISIBLE);
                    tv_mj.setText(areaStr1.replaceAll("\\|"," | "));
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

                String accept = TextUtils.isEmpty(entity.getNotAccept()) ? "":entity.getNotAccept();
                // Uses the same joining rule as the house type row, here for the not-accepted
                // items and their custom entry.
                String acceptStr = !TextUtils.isEmpty(accept) && !TextUtils.isEmpty(entity.getCustomNotAccept()) ? accept +"|" : accept;
                String hiddenList = acceptStr + (!TextUtils.isEmpty(entity.getCustomNotAccept()) ? entity.getCustomNotAccept() : "");
                if(!TextUtils.isEmpty(hiddenList)){
                    layout6.setVisibility(View.VISIBLE);
                    tv_no_accept.setText(hiddenList.replaceAll("\\|"," | "));
                }else{
                    layout6.setVisibility(View.GONE);
                    tv_no_accept.setText("--");
                }

                if(!TextUtils.isEmpty(entity.getNotChange())){
                    layout7.setVisibility(View.VISIBLE);
                    // This value is shown as given, apart from padding its "|" separators, and has
                    // no custom part.
                    tv_need.setText(entity.getNotChange().replaceAll("\\|"," | "));
                }else{
                    layout7.setVisibility(View.GONE);
                    tv_need.setText("--");
                }
                tv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        try {
                            String cardType = !TextUtils.isEmpty(entity.getCardId()) ? "&cardId=" + entity.getCardId() : "";
                            String launchIdStr = !TextUtils.isEmpty(entity.getLaunchId()) ? "&launchId=" + entity.getLaunchId() : "";
                            // Equivalent to checking for type "2" alone: type "2" gives 2, and
                            // anything else, including null, gives 1.
                            int findType = (!"1".equals(entity.getType()) && "2".equals(entity.getType())) ? 2 : 1;
                            // Only the city name is URL-encoded; card id, launch id, worker id,
                            // city code and session id go in as they are. City code and city name
                            // fall back to "000002" and "深圳" when not stored.
                            String url = HostManage.getRalravikWap(context) + "/front-wap/findHome?entryType=1&type="+ findType+
                                    cardType+launchIdStr + "&workerId="+ UserPreferenceUtils.getInstance(context).getWorkerId()
                                    + "&cityCode="+AppPrefs.get(context).getString("citys_code","000002")
                                    + "&cityName="+URLEncoder.encode(AppPrefs.get(context).getString("citys_name","深圳"), "UTF-8")
                                    + "&yxId=" + message.getSessionId();
                            // Opens the web page without a title bar and passes the session id
                            // alongside the URL. Any exception while building or navigating is
                            // swallowed, so the tap then does nothing.
                            ARouter.getInstance().build("/app/CommonWebActivity")
                                    .withString("url",url)
                                    .withString("title", "找房卡")
                                    .withString("sessionId", message.getSessionId())
                                    .withBoolean("showTitle", false)
                                    .navigation();
                        } catch (Exception e) {
                        }
                    }
                });
   }else{
                // Removing the listener keeps a tap from acting on an entity from an earlier bind.
                tv_modify.setOnClickListener(null);
                tv_zj_type.setText("");
                tv_price.setText("--");
                layout2.setVisibility(View.GONE);
                tv_qy.setText("--");
                layout3.setVisibility(View.GONE);
                tv_js.setText("--");
                layout4.setVisibility(View.GONE);
                tv_mj.setText("--");
                layout5.setVisibility(View.GONE);
                tv_md.setText("--");
                layout6.setVisibility(View.GONE);
                tv_no_accept.setText("--");
                layout7.setVisibility(View.GONE);
                tv_need.setText("--");
            }
        } catch (Exception e) {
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
