/*
 * Binds a chat message carrying a LocalBwzfCardAttachment into a card of customer requirements:
 * price or budget, area, layout, floor area, purpose, things not accepted and needs.
 * bindContentView first shows the tv_modify link, then reads the NewBwzfEntity from the attachment
 * and fills each row. A row's LinearLayout is hidden and "--" written when its data is empty. The
 * same link gets a click handler that opens one of three detail screens, chosen by which
 * identifier the entity carries. inflateContentView must run before binding so the view fields are
 * set.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.NewBwzfEntity;
import com.netease.nim.uikit.session.extension.LocalBwzfCardAttachment;

public class MsgViewHolderLocalBwzfCard extends MsgViewHolderBase {

    /**
     * layout2 to layout7 wrap one row each and are switched between VISIBLE and GONE in
     * bindContentView according to whether that row has text.
     */
    LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7;
    TextView tv_zj_type, tv_price, tv_qy, tv_js, tv_mj, tv_md, tv_no_accept, tv_need;

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_local_bwzf_card;
    }

    @Override
    protected void inflateContentView() {
        layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        tv_zj_type = (TextView) view.findViewById(R.id.tv_zj_type);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        layout2 = (LinearLayout) view.findViewById(R.id.layout2);
        tv_qy = (TextView) view.findViewById(R.id.tv_qy);
        layout3 = (LinearLayout) view.findViewById(R.id.layout3);
        tv_js = (TextView) view.findViewById(R.id.tv_js);
        layout4 = (LinearLayout) view.findViewById(R.id.layout4);
        tv_mj = (TextView) view.findViewById(R.id.tv_mj);
        layout5 = (LinearLayout) view.findViewById(R.id.layout5);
        tv_md = (TextView) view.findViewById(R.id.tv_md);
        layout6 = (LinearLayout) view.findViewById(R.id.layout6);
        tv_no_accept = (TextView) view.findViewById(R.id.tv_no_accept);
        layout7 = (LinearLayout) view.findViewById(R.id.layout7);
        tv_need = (TextView) view.findViewById(R.id.tv_need);
    }

    @Override
    protected void bindContentView() {
        try {
            // The link is set up before the attachment is read, so it stays visible with its 4dp
            // right margin even if a later cast or getter throws and the outer catch ends binding.
            tv_modify.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_modify.getLayoutParams();
            params.rightMargin = DimensionUtil.dipToPx(4.0F);
            tv_modify.setLayoutParams(params);
            tv_modify.setText("客户动态及画像");
            // The cast assumes the message carries a LocalBwzfCardAttachment; any other type
            // throws ClassCastException, caught at the end, and the card rows are left unfilled.
            LocalBwzfCardAttachment attachment = (LocalBwzfCardAttachment) message.getAttachment();
            NewBwzfEntity entity = attachment.getData();
            if (entity != null) {
                /**
                 * 预算/总价
                 */
                String type = "";
                // Type "1" labels the row as total price with unit 万; any other value, null
                // included, uses the budget label with unit 元. When getMaxPrice() is 999999 the
                // unit is left off.
                if ("1".equals(entity.getType())) {//总价
                    tv_zj_type.setText("总价:");
                    type = entity.getMaxPrice() == 999999 ? "" : "万";
                } else {//预算
                    tv_zj_type.setText("预算:");
                    type = entity.getMaxPrice() == 999999 ? "" : "元";
                }
                // Example for type "1": min 100, getMaxPriceStr() "200" and payScale "30" give
                // "100-200万/30首付"; an empty payScale appends nothing after the unit.
                tv_price.setText(entity.getMinPrice() + "-" + entity.getMaxPriceStr() + type
                        + (TextUtils.isEmpty(entity.getPayScale()) ? "" : "/" + entity.getPayScale() + "首付"));
                /**
                 * 区域
                 */
                if (!TextUtils.isEmpty(entity.getAreaName())) {
                    layout2.setVisibility(View.VISIBLE);
                    tv_qy.setText(entity.getAreaName());
                } else {
                    layout2.setVisibility(View.GONE);
                    tv_qy.setText("--");
                }
                /**
                 * 户型
                 */
                String js = "";
                if (!TextUtils.isEmpty(entity.getHouseType())) {
                    js = entity.getHouseType();
                }
                // A bar is added only when both the preset and the custom layout are non-empty, so
                // no leading or trailing bar appears. Example: preset "A|B" and custom "C" give
                // "A|B|C", shown as "A | B | C", because replaceAll spaces every bar, including
                // any inside the preset value.
                if (!TextUtils.isEmpty(js) && !TextUtils.isEmpty(entity.getCustomHouseType())) {
                    js = js + "|";
                }
                js = js + (!TextUtils.isEmpty(entity.getCustomHouseType()) ? entity.getCustomHouseType() : "");
                if (!TextUtils.isEmpty(js)) {
                    layout3.setVisibility(View.VISIBLE);
                    tv_js.setText(js.replaceAll("\\|", " | "));
                } else {
                    layout3.setVisibility(View.GONE);
                    tv_js.setText("--");
                }
                /**
                 * 面积
                 */
                String mj = "";
                if (!TextUtils.isEmpty(entity.getHouseArea())) {
                    mj = entity.getHouseArea();
                }
                // The range counts as present when either bound is non-zero, so 0-120 is shown but
                // 0-0 is not. Example: houseArea "X", min 50 and getMaxHouseAreaStr() "90" give
                // "X|50-90", displayed as "X | 50-90".
                if (!TextUtils.isEmpty(mj)
                        && (entity.getMinHouseArea() != 0 || entity.getMaxHouseArea() != 0)) {
                    mj = mj + "|";
                }
                mj = mj + (entity.getMinHouseArea() == 0 && entity.getMaxHouseArea() == 0 ? "" : entity.getMinHouseArea() + "-" + entity.getMaxHouseAreaStr());
                if (!TextUtils.isEmpty(mj)) {
                    layout4.setVisibility(View.VISIBLE);
                    tv_mj.setText(mj.replaceAll("\\|", " | "));
                } else {
                    layout4.setVisibility(View.GONE);
                    tv_mj.setText("--");
                }
                /**
                 * 目的
                 */
                if (!TextUtils.isEmpty(entity.getObjective())) {
                    layout5.setVisibility(View.VISIBLE);
                    tv_md.setText(entity.getObjective());
                } else {
                    layout5.setVisibility(View.GONE);
                    tv_md.setText("--");
                }
                /**
                 * 不接受
                 */
                String jsy = "";
                if (!TextUtils.isEmpty(entity.getNotAccept())) {
                    jsy = entity.getNotAccept();
                }
                // Same joining rule as the layout row: the bar is inserted only when both
                // notAccept and customNotAccept are non-empty.
                if (!TextUtils.isEmpty(jsy) && !TextUtils.isEmpty(entity.getCustomNotAccept())) {
                    jsy = jsy + "|";
                }
                jsy = jsy + (!TextUtils.isEmpty(entity.getCustomNotAccept()) ? entity.getCustomNotAccept() : "");
                if (!TextUtils.isEmpty(jsy)) {
                    layout6.setVisibility(View.VISIBLE);
                    tv_no_accept.setText(jsy.replaceAll("\\|", " | "));
                } else {
                    layout6.setVisibility(View.GONE);
                    tv_no_accept.setText("--");
                }
                /**
                 * 需求
                 */
                if (!TextUtils.isEmpty(entity.getNotChange())) {
                    layout7.setVisibility(View.VISIBLE);
                    // The needs row comes from getNotChange() alone, with no custom part; only its
                    // bars are respaced.
                    tv_need.setText(entity.getNotChange().replaceAll("\\|", " | "));
                } else {
                    layout7.setVisibility(View.GONE);
                    tv_need.setText("--");
                }
                // The click handler is replaced on each bind with a non-null entity and captures
                // that entity and message.
                tv_modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        try {
                            // A non-empty cid wins and opens the NewCusDongTaiActivity route
                            // through ARouter. Otherwise a non-empty latentId opens
                            // CluesDetailActivity with that id and an empty sessionId. Otherwise
                            // FcwInfoActivity opens with the sender's account as hxId. The last
                            // two are loaded by name with Class.forName, so a missing class only
                            // prints a ClassNotFoundException and nothing opens.
                            if (!TextUtils.isEmpty(entity.cid)) {
                                ARouter.getInstance().build("/newcus/NewCusDongTaiActivity").withString("cid", entity.cid).navigation(context);
                            } else {
                                if (!TextUtils.isEmpty(entity.latentId)) {
                                    Class<?> t7 = Class.forName("com.belrario.cus.activity.CluesDetailActivity");
                                    Intent intent7 = new Intent(context, t7);
                                    intent7.putExtra("sessionId", "");
                                    intent7.putExtra("cluesId", entity.latentId);
                                    context.startActivity(intent7);
                                } else {
                                    Class<?> t7 = Class.forName("com.belrario.esf.activity.FcwInfoActivity");
                                    Intent intent7 = new Intent(context, t7);
                                    intent7.putExtra("hxId", message.getFromAccount());
                                    context.startActivity(intent7);
                                }
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so rows after the failing
            // step keep whatever text and visibility they held before.
            e.printStackTrace();
        }
    }

    /**
     * Both flags are fixed for this card type: isMiddleItem returns true and isShowBubble returns
     * false.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

}
