/*
 * Renders a chat message whose attachment holds house-listing JSON, and turns taps on it into
 * navigation. bindContentView parses the attachment into MyHoseData and picks one of two layouts:
 * a recommendation card when houseMessageType is "1", otherwise a listing row whose text and
 * extras depend on houseType. Both layouts attach a HouselayoutListener, which routes to a native
 * detail page by houseType or falls back to a web page with the listing's url. The static
 * formatters and private helpers build price and room text. The send-strategy button stores its
 * sent state in the message's local extension so that later binds show it disabled.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.basicui.activity.WebViewActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.belrario.oa.utils.StringUtil;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 房源消息Item
 */
public class MsgViewHolderHouse extends MsgViewHolderBase {
    /**
     * Views of the listing-row layout (linearOldHouse); price and priceuint hold the number and
     * its unit separately so the unit can be chosen by house type.
     */
    private TextView title, housedes, price, priceuint, tv_chakangenjin;
    private ImageView houseImage, houseImagecard;
    private LinearLayout chakangenjin;
    private RelativeLayout houselayout, houselayoutcard, relativeRecommend;
    private LinearLayout linearOldHouse;
    private LinearLayout linearNewHouse;
    /**
     * Views of the recommendation-card layout (linearNewHouse); pricecards holds the total or
     * monthly price, and pricecardz holds the per-square-meter price, which is shown only for
     * houseType "2".
     */
    private TextView typecard, titlecard, housedescard, pricecards, pricecardz, tvZyfa;
    private TextView tvType;

    //发送攻略
    private LinearLayout llSendCommunityStrategy;
    private TextView tvSendCommunityStrategy;

    /**
     * Hidden on every bind; nothing in this class makes it visible.
     */
    private LinearLayout mLayoutVr;

    //参考价
    private LinearLayout referenceLayout;//参考信息layout
    private TextView tvReferencePrice;//知道价
    private TextView tvReferencePriceUnit;//价格单位
    private TextView tvReferenceAvePrice;//知道均价
    private TextView tvReferenceXqPrice;//小区成交均价
    private TextView tvReferenceTopPrice;//小区最高成交价

    /**
     * The single layout holds both the card and the row variants, and bindContentView toggles
     * which one is visible.
     */
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_house;
    }

    /**
     * Caches every child view once. bindContentView uses these fields without null checks, so this
     * lookup must have run before any bind.
     */
    @Override
    protected void inflateContentView() {
        title = (TextView) view.findViewById(R.id.title);
        housedes = (TextView) view.findViewById(R.id.housedes);
        price = (TextView) view.findViewById(R.id.price);
        priceuint = (TextView) view.findViewById(R.id.priceuint);
        chakangenjin = (LinearLayout) view.findViewById(R.id.chakangenjin);
        tv_chakangenjin = (TextView) view.findViewById(R.id.tv_chakangenjin);
        houseImage = (ImageView) view.findViewById(R.id.houseImage);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        houselayout = (RelativeLayout) view.findViewById(R.id.houselayout);
        linearOldHouse = (LinearLayout) view.findViewById(R.id.linear_old_house);
        linearNewHouse = (LinearLayout) view.findViewById(R.id.linear_new_house);
        relativeRecommend = (RelativeLayout) view.findViewById(R.id.relative_recommend);
        houselayoutcard = (RelativeLayout) view.findViewById(R.id.houselayoutcard);
        houseImagecard = (ImageView) view.findViewById(R.id.iv_house_card);
        typecard = (TextView) view.findViewById(R.id.tv_house_type_card);
        titlecard = (TextView) view.findViewById(R.id.titlecard);
        housedescard = (TextView) view.findViewById(R.id.housedescard);
        pricecards = (TextView) view.findViewById(R.id.pricecards);
        pricecardz = (TextView) view.findViewById(R.id.pricecardz);
        tvZyfa = (TextView) view.findViewById(R.id.tv_zyfa);

        llSendCommunityStrategy = (LinearLayout) view.findViewById(R.id.send_community_strategy);
        tvSendCommunityStrategy = (TextView) view.findViewById(R.id.tv_send_community_strategy);

        mLayoutVr = (LinearLayout) view.findViewById(R.id.layout_vr);

        referenceLayout = (LinearLayout)view. findViewById(R.id.reference_layout);
        tvReferencePrice = (TextView)view. findViewById(R.id.reference_price);
        tvReferencePriceUnit = (TextView)view. findViewById(R.id.reference_price_unit);
        tvReferenceAvePrice = (TextView)view. findViewById(R.id.reference_ave_price);
        tvReferenceXqPrice = (TextView)view. findViewById(R.id.reference_xq_price);
        tvReferenceTopPrice = (TextView)view. findViewById(R.id.reference_top_price);
    }

    /**
     * Fills the item from the current message in three stages: the user-type tag from the remote
     * extension, then the card or row layout from the attachment, then the reference-price block.
     * Each stage sets visibility in every branch, so values left over from an earlier message do
     * not leak into this one.
     */
    @Override
    protected void bindContentView() {

        // The cast assumes this holder is only bound to messages carrying a HouseAttachment.
        HouseAttachment attachment = (HouseAttachment) message.getAttachment();

        // The user-type tag is shown only when the extension has group "fcw" and a nested "ext"
        // object with a non-empty userType, for example {"group":"fcw","ext":{"userType":"A"}}
        // shows "A". Every other shape hides the tag.
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext != null && !ext.isEmpty()) {
            if (ext.get("group") != null) {
                String group = (String) ext.get("group");
                if (ext.get("ext") != null) {
                    // The nested value is re-serialized with fastjson so it can be read as a JSON
                    // object whatever type the extension map stored it as.
                    String json = JSON.toJSONString(ext.get("ext"));
                    if (!TextUtils.isEmpty(JSON.parseObject(json).getString("userType"))) {
                        String userType = JSON.parseObject(json).getString("userType");
                        if (group.equals("fcw")) {
                            if (!TextUtils.isEmpty(userType)) {
                                tvType.setText(userType);
                                tvType.setVisibility(View.VISIBLE);
                            } else {
                                tvType.setVisibility(View.GONE);
                            }
                        } else {
                            tvType.setVisibility(View.GONE);
                        }
                    } else {
                        tvType.setVisibility(View.GONE);
                    }
                } else {
                    tvType.setVisibility(View.GONE);
                }
            } else {
                tvType.setVisibility(View.GONE);
            }
        } else {
            tvType.setVisibility(View.GONE);
        }

        // The whole attachment payload is parsed once, and the final reference then lets the click
        // listeners created below capture it.
        final MyHoseData myHoseData = JSON.parseObject(attachment.getData(), MyHoseData.class);
        mLayoutVr.setVisibility(View.GONE);
        //推荐卡片
        if (!TextUtils.isEmpty(myHoseData.getHouseMessageType()) && myHoseData.getHouseMessageType().equals("1")) {
            linearOldHouse.setVisibility(View.GONE);
            linearNewHouse.setVisibility(View.VISIBLE);
            titlecard.setText(myHoseData.getTitle());
            // Room and hall are joined as given, even when empty or "0", unlike getRroomAndHall; a
            // missing area or community name becomes an empty string, not "null".
            housedescard.setText(myHoseData.getRoom() + "房" + myHoseData.getHall() + "厅  "
                    + (TextUtils.isEmpty(myHoseData.getAreaName()) ? "" : myHoseData.getAreaName()) + "  "
                    + (TextUtils.isEmpty(myHoseData.getComName()) ? "" : myHoseData.getComName()));

            if (TextUtils.isEmpty(myHoseData.getHouseImage())) {
                houseImagecard.setImageResource(R.drawable.note_no_photo);
            } else {
                ImageLoader.getInstance().displayImage(myHoseData.getHouseImage(), houseImagecard);
            }
            // The source code picks the tag text and background. Source 1 shows suitability as a
            // truncated percentage, so 0.856 gives "85%匹配". A source outside 0 to 3 leaves the tag
            // as it was.
            if (myHoseData.getSource() == 0) {
                typecard.setText("常浏览");
                typecard.setBackgroundResource(R.drawable.chat_bg_shake_first_im_house_type_1);
            } else if (myHoseData.getSource() == 1) {
                typecard.setText((int) (myHoseData.getSuitability() * 100) + "%匹配");
                typecard.setBackgroundResource(R.drawable.chat_bg_shake_first_im_house_type_2);
            } else if (myHoseData.getSource() == 2) {
                typecard.setText("猜你喜欢");
                typecard.setBackgroundResource(R.drawable.chat_bg_shake_first_im_house_type_1);
            } else if (myHoseData.getSource() == 3) {
                typecard.setText("星级推荐");
                typecard.setBackgroundResource(R.drawable.chat_bg_shake_first_im_house_type_1);
            }
            // For rentals ("1"), the price is passed through formantDot and suffixed per month. A
            // zero price shows "暂无", and text that fails to parse is shown raw.
            if (myHoseData.getHouseType().equals("1")) {
                try {
                    Double price = Double.valueOf(myHoseData.getPrice());
                    if (price == 0) {
                        pricecards.setText("暂无");
                    } else {
                        pricecards.setText(String.format("%s", formantDot(price)) + "元/月");
                    }
                } catch (NumberFormatException e) {
                    pricecards.setText(myHoseData.getPrice());
                }
                pricecards.setVisibility(View.VISIBLE);
                pricecardz.setVisibility(View.GONE);
            } else if (myHoseData.getHouseType().equals("2")) {
                try {
                    Double price = Double.valueOf(myHoseData.getPrice());
                    if (price == 0) {
                        pricecards.setText("暂无");
                    } else {
                        pricecards.setText(String.format("%s", formantDot(price)) + "万");
                    }
                } catch (NumberFormatException e) {
                    pricecards.setText(myHoseData.getPrice());
                }
                pricecardz.setText(formatInfo(myHoseData.getUnitPrice()) + "元/m²");
                pricecards.setVisibility(View.VISIBLE);
                pricecardz.setVisibility(View.VISIBLE);
            }


            // On the card, this button only shows a notice and never asks anything.
            tvZyfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    ToastUtil.showSingletonToast("抱歉，只有客户才可以点击提问。");
                }
            });
            // Short taps navigate through HouselayoutListener; long taps reuse the base holder's
            // longClickListener so the message menu still works on the card.
            houselayoutcard.setOnClickListener(new HouselayoutListener(myHoseData));
            houselayoutcard.setOnLongClickListener(longClickListener);
            // The follow-up link belongs only to the listing row, so it is hidden here.
            chakangenjin.setVisibility(View.GONE);
        } else {
            linearOldHouse.setVisibility(View.VISIBLE);
            linearNewHouse.setVisibility(View.GONE);
            // From here on houseType is dereferenced without a null check, so a listing row needs
            // a non-null houseType.
            final String type = myHoseData.getHouseType();
            // Hidden by default; only the type "3" branch with textType "1" shows it again.
            llSendCommunityStrategy.setVisibility(View.GONE);
            TextViewUtils.setBoldText(title);
            // These types are shown as a title, area and place name with a price per square meter.
            if (type.equals("3") || type.equals("5") || type.equals("7") || type.equals("8") || type.equals("4")) {
                title.setText(myHoseData.getTitle());
                housedes.setText(myHoseData.getAreaName() + "  " + myHoseData.getPlaceName());
                try {
                    // The price is truncated, not rounded, so "12345.9" shows "12345". Any
                    // exception, including unparsable text, falls back to the raw string with the
                    // same unit.
                    int priceValue = (int) Double.valueOf(myHoseData.getPrice()).doubleValue();
                    price.setText(String.valueOf(priceValue));
                    priceuint.setText("元/m²");
                } catch (Exception e) {
                    e.printStackTrace();
                    price.setText(myHoseData.getPrice());
                    priceuint.setText("元/m²");
                }
                ImageLoader.getInstance().displayImage(myHoseData.getHouseImage(), houseImage, ImageOptions.newoptions(R.drawable.note_no_photo, 4));
                chakangenjin.setVisibility(View.GONE);
                // The strategy button is shown only for type "3" with textType "1". Its sent state
                // lives in the local extension key "sendStrategy", so it survives rebinding and
                // recycling of this holder.
                if ("3".equals(type)) {//新盘卡片，发送攻略卡片
                    if ("1".equals(myHoseData.getTextType())) {
                        llSendCommunityStrategy.setVisibility(View.VISIBLE);


                        Map<String, Object> local_ext = message.getLocalExtension();//本地自定义扩展字段
                        // Already sent: the button is disabled and greyed. A disabled view does
                        // not perform clicks, so any listener left from an earlier bind does not
                        // fire.
                        if (local_ext != null && local_ext.size() != 0 && "1".equals((String) local_ext.get("sendStrategy"))) {
                            llSendCommunityStrategy.setEnabled(false);
                            tvSendCommunityStrategy.setTextColor(Color.parseColor("#999999"));
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_community_strategy_no);
                            // setCompoundDrawables draws with the drawable's own bounds, so
                            // without this 36×36 pixel box the icon would have zero size and not
                            // appear.
                            drawable.setBounds(
                                    0,
                                    0,
                                    36,
                                    36);
                            tvSendCommunityStrategy.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            llSendCommunityStrategy.setEnabled(true);
                            tvSendCommunityStrategy.setTextColor(Color.parseColor("#ffe03236"));
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_community_strategy);
                            drawable.setBounds(
                                    0,
                                    0,
                                    36,
                                    36);
                            tvSendCommunityStrategy.setCompoundDrawables(null, null, drawable, null);
                            // The listener is attached only in the enabled state, and it turns
                            // itself into the disabled state once it has sent.
                            llSendCommunityStrategy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    try {
                                        // The service class is looked up by name at run time; if
                                        // it is absent, ClassNotFoundException is caught and the
                                        // click does nothing beyond the statistics call.
                                        Class<?> moduleName = Class.forName("com.belrario.chat.session.viewholder.SendStrategyServer");
                                        Intent intent = new Intent(context, moduleName);
                                        intent.putExtra("sessionId", message.getSessionId());
                                        intent.putExtra("lpId", myHoseData.getHouseId());
                                        // The service receives the session id, the listing id and
                                        // a WAP card URL built from the configured host and the
                                        // listing id.
                                        intent.putExtra("url", HostManage.getRalravikWap(context) + "/xq/strategy/card/" + myHoseData.getHouseId() + ".html");
                                        context.startService(intent);


                                        // The new map holds only the sendStrategy key. Persisting
                                        // it through MsgService is what keeps the disabled state
                                        // on later binds.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("sendStrategy", "1");

                                        message.setLocalExtension(map);
                                        NIMClient.getService(MsgService.class).updateIMMessage(message);


                                        // The button is disabled immediately, rather than waiting
                                        // for a rebind, so a second tap cannot start the service
                                        // again.
                                        llSendCommunityStrategy.setEnabled(false);
                                        tvSendCommunityStrategy.setTextColor(Color.parseColor("#999999"));
                                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_community_strategy_no);
                                        drawable.setBounds(
                                                0,
                                                0,
                                                36,
                                                36);
                                        tvSendCommunityStrategy.setCompoundDrawables(null, null, drawable, null);

                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }

                    } else {
                        llSendCommunityStrategy.setVisibility(View.GONE);
                    }

                }
            } else {
                title.setText(myHoseData.getTitle());
                // The orientation text comes from forward, or from orientation when forward is
                // empty.
                String osize = myHoseData.getForward();
                if (TextUtils.isEmpty(osize)) {
                    osize = myHoseData.getOrientation();
                }
                // Empty parts become blank strings, but the "m²" suffix is always added, so a
                // missing area still shows "m²".
                housedes.setText(getRroomAndHall(myHoseData) + "  "
                        + (TextUtils.isEmpty(myHoseData.getArea()) ? "" : myHoseData.getArea()) + "m²  "
                        + (TextUtils.isEmpty(myHoseData.getFitment()) ? "" : myHoseData.getFitment()) + "  "
                        + (TextUtils.isEmpty(osize) ? "" : osize));
                price.setText(myHoseData.getPrice());
                priceuint.setText(getPriceUnit(myHoseData));
                // The follow-up link appears only outside the adapter's isDianZhangSeach mode and
                // only for types "1" and "2", each with its own label.
                if (!adapter.isDianZhangSeach()) {
                    if (type.equals("1") || type.equals("2")) {
                        chakangenjin.setVisibility(View.VISIBLE);
                        if ("1".equals(type)) {
                            tv_chakangenjin.setText("房源跟进/带看/面访/小区租成交");
                        } else {
                            tv_chakangenjin.setText("查看房源跟进/带看/面访记录");
                        }
                    } else {
                        chakangenjin.setVisibility(View.GONE);
                    }

                } else {
                    chakangenjin.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage(myHoseData.getHouseImage(), houseImage, ImageOptions.newoptions(R.drawable.note_no_photo, 4));
            }

            // The row and the reference-price block open the same destination; each gets its own
            // listener instance over the same data.
            houselayout.setOnClickListener(new HouselayoutListener(myHoseData));
            referenceLayout.setOnClickListener(new HouselayoutListener(myHoseData));//参考价
            houselayout.setOnLongClickListener(longClickListener);

            chakangenjin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The callback is a static hook on LyjHelper; when nothing is registered the
                    // tap is ignored.
                    if (LyjHelper.houselistener != null) {
                        LyjHelper.houselistener.onHouseClicked(myHoseData);
                    }
                }
            });

        }


        //参考价
        if (TextUtils.isEmpty(myHoseData.getZhidaoJia()) && TextUtils.isEmpty(myHoseData.getZhidaoJunjia()) && TextUtils.isEmpty(myHoseData.getChengjiaoJunjia()) && TextUtils.isEmpty(myHoseData.getMaxChengjiaoPrice())) {
            referenceLayout.setVisibility(View.GONE);
        } else {
            referenceLayout.setVisibility(View.VISIBLE);
            // The unit sits inside each text, so the separate unit view stays hidden.
            tvReferencePriceUnit.setVisibility(View.GONE);
            tvReferencePrice.setText((TextUtils.isEmpty(myHoseData.getZhidaoJia()) ? "-" : myHoseData.getZhidaoJia()) + "万");
            tvReferenceAvePrice.setText((TextUtils.isEmpty(myHoseData.getZhidaoJunjia()) ? "-" : myHoseData.getZhidaoJunjia()) + "元/m²");
            tvReferenceXqPrice.setText((TextUtils.isEmpty(myHoseData.getChengjiaoJunjia()) ? "-" : myHoseData.getChengjiaoJunjia()) + "元/m²");
            tvReferenceTopPrice.setText((TextUtils.isEmpty(myHoseData.getMaxChengjiaoPrice()) ? "-" : myHoseData.getMaxChengjiaoPrice()) + "元/m²");
        }

    }

    /**
     * Chooses the destination for a tap on the card, the row or the reference block. url and title
     * are copied when the listener is built, at bind time.
     */
    class HouselayoutListener implements View.OnClickListener {
        private String url;
        private String title;
        private MyHoseData myHoseData;

        public HouselayoutListener(MyHoseData myHoseData) {
            this.url = myHoseData.getUrl();
            this.title = myHoseData.getTitle();
            this.myHoseData = myHoseData;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // If the base holder's click handling reports that it consumed the tap, no navigation
            // happens; the statistics call above has already run.
            if (onViewHolderClick()) return;
            final String type = myHoseData.getHouseType();
            // The checks run in order, so types "3", "5", "7" and "8" always reach the
            // listing-detail route, and type "4" always reaches the project route, before any
            // later branch is tried.
            if (type.equals("3") || type.equals("5") || type.equals("7") || type.equals("8")) {//新房
                ARouter.getInstance().build("/esf/detail/lphouse")
                        .withInt("rsType", 2)
                        .withInt("type", 1)
                        .withString("lpId", myHoseData.getHouseId())
                        .withString("cityCode", "")
                        .withString("lpName", myHoseData.getTitle())
                        .navigation();
            } else if (type.equals("4")) {//项目
                // parseInt needs a numeric houseId here; other text throws NumberFormatException,
                // which this method does not catch.
                ARouter.getInstance().build("/xfremote/selectProjectById")
                        .withInt("projectId", Integer.parseInt(myHoseData.getHouseId()))
                        .navigation();
            } else if (!TextUtils.isEmpty(myHoseData.getHouseMessageType()) && myHoseData.getHouseMessageType().equals("1") && TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/esf/detail")
                        .withString("fhId", myHoseData.getHouseId())
                        .withString("houseType", String.valueOf(type))
                        .navigation();
            } else {
                // Types "1" and "2" open native detail; any other non-empty type, and an empty
                // type, open the copied url in WebViewActivity.
                if (!TextUtils.isEmpty(type)) {
                    if (myHoseData.getHouseType().equals("1")) {//出租/租赁
                        ARouter.getInstance().build("/esf/detail")
                                .withString("fhId", myHoseData.getHouseId())
                                .withString("houseType", String.valueOf(type))
                                .navigation();
                    } else if (type.equals("2")) {//二手房
                        ARouter.getInstance().build("/esf/detail")
                                .withString("fhId", myHoseData.getHouseId())
                                .withString("houseType", String.valueOf(type))
                                .navigation();
                    } else if (type.equals("3")) {//新房
                        ARouter.getInstance().build("/xfremote/selectProjectById")
                                .withInt("projectId", Integer.parseInt(myHoseData.getHouseId()))
                                .navigation();
                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", this.url);
                        intent.putExtra("title", this.title);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", this.url);
                    intent.putExtra("title", this.title);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Rounds num to two decimals and then keeps only the integer part. For 12.34 the formatter
     * gives "12.34", the trailing-zero and dot removal leave it unchanged, and the final cut gives
     * "12". For 100.0 the formatter gives "100.00", the regexes strip it to "100", and the cut is
     * skipped. For 0.5 the formatter gives "0.50", which becomes "0.5" and then "0".
     */
    public static String formantDot(double num) {
        if (num == 0) return "0";
        DecimalFormat df = null;
        String result = "";
        // Values below one use "0.00" so that a leading zero keeps the dot at an index above 0,
        // which the checks below require.
        if (num < 1) {
            df = new DecimalFormat("0.00");
            result = df.format(num);
        } else {
            df = new DecimalFormat(".00");
            result = df.format(num);
        }

        if (result.indexOf(".") > 0) {
            // The reluctant match is anchored at the end, so it removes the whole trailing run of
            // zeros after the last nonzero digit, while zeros inside the integer part stay.
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        if (result.indexOf(".") > 0) {
            result = result.substring(0, result.indexOf("."));//去掉.
        }
        return result;
    }

    /**
     * mod is the fractional part of num. Whole numbers print without decimals, 8000.0 giving
     * "8000", and any other value prints with two decimals, 8000.5 giving "8000.50".
     */
    public static String formatInfo(double num) {
        double mod = num % 1;
        if (mod == 0) {
            int temp = (int) num;
            return temp + "";
        } else if (mod == 0) {
            return String.format("%.1f", num);
        } else {
            return String.format("%.2f", num);
        }
    }

    /**
     * Bubble drawable used when the item sits on the left side.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.message_left_white_bg;
    }

    /**
     * Bubble drawable used when the item sits on the right side.
     */
    @Override
    protected int rightBackground() {
        return R.drawable.message_right_write_bg;
    }


    /**
     * Builds the room and hall text, skipping any part that is empty or "0". Room "3" with hall
     * "0" gives "3房", and both missing gives an empty string.
     */
    private String getRroomAndHall(MyHoseData myHoseData) {
        String room = myHoseData.getRoom();
        String hall = myHoseData.getHall();
        StringBuilder builder = new StringBuilder();

        if (!StringUtil.isEmpty(room) && !room.equals("0")) {
            builder.append(room);
            builder.append("房");
        }
        if (!StringUtil.isEmpty(hall) && !hall.equals("0")) {
            builder.append(hall);
            builder.append("厅");
        }
        return builder.toString();
    }

    /**
     * Joins the raw price with the unit that getPriceUnit would pick, with no number formatting.
     */
    private String getPrice(MyHoseData houseData) {
        if (houseData.getHouseType().equals("1")) {
            return houseData.getPrice() + "元/月";
        } else if (houseData.getHouseType().equals("2")) {
            return houseData.getPrice() + "万";
        } else if (houseData.getHouseType().equals("3")) {
            return houseData.getPrice() + "元/m²";
        }
        return houseData.getPrice() + "元/m²";
    }

    /**
     * Maps houseType to a price unit: "1" is per month, "2" is 万, and "3" and every other type are
     * per square meter. A null houseType throws here.
     */
    private String getPriceUnit(MyHoseData houseData) {
        if (houseData.getHouseType().equals("1")) {
            return "元/月";
        } else if (houseData.getHouseType().equals("2")) {
            return "万";
        } else if (houseData.getHouseType().equals("3")) {
            return "元/m²";
        }
        return "元/m²";
    }
}
