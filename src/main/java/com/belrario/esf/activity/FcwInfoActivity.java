/*
 * Shows the profile of one contact, identified by the "hxId" string extra, on a screen built from
 * many labelled text views. onCreate binds the views, wires three click handlers and fires two
 * independent requests. loadData fills the name, sex, surname, four time fields and two preference
 * groups. loadDataNew fills budget, area, room and hall types and two more comma lists. The two
 * callbacks write to disjoint views, so their arrival order does not matter. The name follows a
 * fixed precedence: a locally stored remark, then the server surname (which saveNickName writes
 * back as a remark), then a fixed label plus hxId.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.entity.FcwInfoBean;
import com.belrario.esf.entity.MemberImPortraitStatueEntity;
import com.belrario.esf.entity.NewFcwInfoBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.model.FcwNickName;
import com.netease.nim.uikit.model.MsgSettingTips;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View fields are bound once in onCreate. The fields after them hold the contact key and request
 * results that callbacks read and overwrite.
 */
public class FcwInfoActivity extends BaseActivity {

    private ImageView imgBack;
    private ImageView imgHead;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvGjsj;
    private TextView tvJxsj;
    private TextView tvZxsj;
    private TextView tvLksj;
    private TextView tvLooknumber;
    private TextView tvLook;
    private TextView tvLocation;
    private TextView rentCityName;
    private TextView sellCityname;
    private TextView tvZzx;
    private TextView tvZmj;
    private TextView tvZcx;
    private TextView tZdt;
    private TextView tvZpq;
    private TextView tvZdq;
    private TextView tvZhx;
    private TextView tvSzx;
    private TextView tvSmj;
    private TextView tvScx;
    private TextView tvSdt;
    private TextView tvSpq;
    private TextView tvSdq;
    private TextView tvShx;

    private TextView yunxinid;
    private RelativeLayout llToOpen;
    private TextView tvTips;
    private TextView tv_xingshi;
    private TextView tv_yuyue_look;
    private TextView tvYS;
    private TextView tvArea;
    private TextView tvFX;
    private TextView tvXW;
    private TextView tvCX;
    private String hxId;
    List<String> listss;
    /**
     * Formatted in getOpenStatue from the two amounts in the status response, as strings produced
     * by StringUtils.formatDouble.
     */
    private String payPrice;
    private String payPrice1;
    private BaseDialog payResultDialog;
    private MemberImPortraitStatueEntity statueEntity;
    /**
     * Replaced by each successful loadData parse. If a later parse throws, the previous object
     * stays and is rendered again. On the first call it stays null and nothing is drawn.
     */
    FcwInfoBean fcwInfoBean;
    StringBuffer values = new StringBuffer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_fcw_info);
        imgBack = findViewById(R.id.img_back);
        imgHead = findViewById(R.id.img_head);
        tvName = findViewById(R.id.tv_name);
        tvSex = findViewById(R.id.tv_sex);
        tvJxsj = findViewById(R.id.tv_jxsj);
        tvLksj = findViewById(R.id.tv_lksj);
        tvZxsj = findViewById(R.id.tv_zxsj);
        tvGjsj = findViewById(R.id.tv_gjsj);
        tvLooknumber = findViewById(R.id.tv_looknumber);
        tvLook = findViewById(R.id.tv_look);
        tvLocation = findViewById(R.id.tv_location);
        rentCityName = findViewById(R.id.rentCityName);
        sellCityname = findViewById(R.id.sellCityname);


        tvZzx = findViewById(R.id.tv_zzx);
        tvZmj = findViewById(R.id.tv_zmj);
        tvZcx = findViewById(R.id.tv_zcx);
        tZdt = findViewById(R.id.tv_zdt);
        tvZpq = findViewById(R.id.tv_zpq);
        tvZdq = findViewById(R.id.tv_zdq);
        tvZhx = findViewById(R.id.tv_zhx);


        tvSzx = findViewById(R.id.tv_szx);
        tvSmj = findViewById(R.id.tv_smj);
        tvScx = findViewById(R.id.tv_scx);
        tvSdt = findViewById(R.id.tv_sdt);
        tvSpq = findViewById(R.id.tv_spq);
        tvSdq = findViewById(R.id.tv_sdq);
        tvShx = findViewById(R.id.tv_shx);

        yunxinid = findViewById(R.id.yunxinid);
        llToOpen = findViewById(R.id.ll_to_open);
        tvTips = findViewById(R.id.tv_tips);
        tv_xingshi = findViewById(R.id.tv_xingshi);
        tv_yuyue_look = findViewById(R.id.tv_yuyue_look);

        tvYS = findViewById(R.id.tv_ys);
        tvArea = findViewById(R.id.tv_area);
        tvFX = findViewById(R.id.tv_fx);
        tvXW = findViewById(R.id.tv_xw);
        tvCX = findViewById(R.id.tv_cx);

        Intent intent = getIntent();
        // If the extra is missing, hxId is null. The ID label then reads "null", and null is sent
        // as the request parameter.
        hxId = intent.getStringExtra("hxId");
        // The profile request and the newer intent request run in parallel; neither waits for the
        // other.
        loadData(true);
        loadDataNew();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Posts the integer 555 on the default EventBus before closing, so any subscriber
                // for Integer events is notified first.
                EventBus.getDefault().post(555);
                finish();
            }
        });
        yunxinid.setText("云信ID：" + hxId);


        // Opens the history screen for the same contact by forwarding hxId unchanged.
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(FcwInfoActivity.this, LookHistoryActivity.class);
                intent.putExtra("hxId", hxId);
                startActivity(intent);
            }
        });

        // Opens the appointment screen, again keyed only by hxId.
        tv_yuyue_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(FcwInfoActivity.this, FcwYuyueLookHouseActivity.class);
                intent.putExtra("hxId", hxId);
                startActivity(intent);
            }
        });

    }


    /**
     * Sends hxId and the stored workerId. On success it parses the data into fcwInfoBean and
     * renders it field by field. Server failures and transport errors only raise a toast.
     */
    private void loadData(final boolean isLoadLookHistory) {
        Map<String, String> map = new HashMap<>();
        map.put("hxId", hxId);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/queryHxCustomerInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(final HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        // A parse failure is swallowed here. fcwInfoBean then keeps its earlier
                        // value, which is null on the first load, so nothing below runs.
                        fcwInfoBean = JSON.parseObject(res.getData(), FcwInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fcwInfoBean != null) {

                        if (null != fcwInfoBean.customer) {
                            // The locally stored nickname is a JSON string. Its remark wins over
                            // the server surname. Example: an empty remark with csSurName "Li"
                            // shows "Li" and also saves it as the remark.
                            String nickName = MsgManage.getNickName(FcwInfoActivity.this, hxId);
                            if (!TextUtils.isEmpty(nickName)) {
                                try {
                                    // If parsing fails or yields null, the exception is caught
                                    // just below and the name keeps its layout text. The sex and
                                    // surname lines still run because the catch sits inside this
                                    // branch.
                                    FcwNickName nickName1 = JSON.parseObject(nickName, FcwNickName.class);
                                    if (!TextUtils.isEmpty(nickName1.getRemark())) {
                                        tvName.setText(nickName1.getRemark());
                                    } else if (!TextUtils.isEmpty(fcwInfoBean.customer.csSurName)) {
                                        tvName.setText(fcwInfoBean.customer.csSurName);
                                        // Pushes the server surname as a remark, so a later open
                                        // can take the remark branch instead.
                                        saveNickName(fcwInfoBean.customer.csSurName);
                                    } else {
                                        tvName.setText("示例房产网客户" + hxId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else {

                                // No local nickname exists, so only the server surname or the
                                // fallback label can be shown.
                                if (!TextUtils.isEmpty(fcwInfoBean.customer.csSurName)) {
                                    tvName.setText(fcwInfoBean.customer.csSurName);
                                    saveNickName(fcwInfoBean.customer.csSurName);
                                } else {
                                    tvName.setText("示例房产网客户" + hxId);
                                }

                            }
                            // A null sexStr or surname is concatenated as the text "null", not as
                            // a dash.
                            tvSex.setText("性别：" + fcwInfoBean.customer.sexStr);
                            tv_xingshi.setText("姓氏：" + fcwInfoBean.customer.surname);
                        } else {
                            // With no customer record, only a cached nickname can set the name.
                            // When none is cached, tvName keeps its current text.
                            initFcwName();
                            tvSex.setText("性别：-");
                            tv_xingshi.setText("姓氏：-");
                        }


                        // Each time field falls back to "--" when empty or null. If likeTagData or
                        // resultData is null, none of these views are touched.
                        if (fcwInfoBean.likeTagData != null && fcwInfoBean.likeTagData.resultData != null) {
                            tvJxsj.setText(TextUtils.isEmpty(fcwInfoBean.likeTagData.resultData.incomingLineTime400) ? "--" : fcwInfoBean.likeTagData.resultData.incomingLineTime400);
                            tvLksj.setText(TextUtils.isEmpty(fcwInfoBean.likeTagData.resultData.recordVisitorTime) ? "--" : fcwInfoBean.likeTagData.resultData.recordVisitorTime);
                            tvZxsj.setText(TextUtils.isEmpty(fcwInfoBean.likeTagData.resultData.imConsultationTime) ? "--" : fcwInfoBean.likeTagData.resultData.imConsultationTime);
                            tvGjsj.setText(TextUtils.isEmpty(fcwInfoBean.likeTagData.resultData.followUpTime) ? "--" : fcwInfoBean.likeTagData.resultData.followUpTime);

                            // Both city headings share one cityName and are left as they are when
                            // it is empty.
                            if (!TextUtils.isEmpty(fcwInfoBean.likeTagData.resultData.cityName)) {
                                rentCityName.setText("租房偏好{" + fcwInfoBean.likeTagData.resultData.cityName + "}");
                                sellCityname.setText("售房偏好{" + fcwInfoBean.likeTagData.resultData.cityName + "}");
                            }

                            // Rent preference labels. Each empty value becomes "--", and a null
                            // object leaves all seven views unchanged.
                            if (fcwInfoBean.likeTagData.resultData.esfRentPreferenceVo != null) {
                                FcwInfoBean.EsfRentPreferenceVo zf = fcwInfoBean.likeTagData.resultData.esfRentPreferenceVo;
                                tvZzx.setText(TextUtils.isEmpty(zf.house_decoration) ? "--" : zf.house_decoration);
                                tvZmj.setText(TextUtils.isEmpty(zf.house_build_area) ? "--" : zf.house_build_area);
                                tvZcx.setText(TextUtils.isEmpty(zf.house_orientation) ? "--" : zf.house_orientation);
                                tZdt.setText(TextUtils.isEmpty(zf.loupan_near_subway) ? "--" : zf.loupan_near_subway);
                                tvZpq.setText(TextUtils.isEmpty(zf.loupan_place) ? "--" : zf.loupan_place);
                                tvZdq.setText(TextUtils.isEmpty(zf.loupan_area) ? "--" : zf.loupan_area);
                                tvZhx.setText(TextUtils.isEmpty(zf.house_rooms) ? "--" : zf.house_rooms);
                            }


                            // Sell preference labels, filled by the same per-field rule as the
                            // rent group.
                            if (fcwInfoBean.likeTagData.resultData.esfSellPreferenceVo != null) {
                                FcwInfoBean.EsfSellPreferenceVo zf = fcwInfoBean.likeTagData.resultData.esfSellPreferenceVo;
                                tvSzx.setText(TextUtils.isEmpty(zf.house_decoration) ? "--" : zf.house_decoration);
                                tvSmj.setText(TextUtils.isEmpty(zf.house_build_area) ? "--" : zf.house_build_area);
                                tvScx.setText(TextUtils.isEmpty(zf.house_orientation) ? "--" : zf.house_orientation);
                                tvSdt.setText(TextUtils.isEmpty(zf.loupan_near_subway) ? "--" : zf.loupan_near_subway);
                                tvSpq.setText(TextUtils.isEmpty(zf.loupan_place) ? "--" : zf.loupan_place);
                                tvSdq.setText(TextUtils.isEmpty(zf.loupan_area) ? "--" : zf.loupan_area);
                                tvShx.setText(TextUtils.isEmpty(zf.house_rooms) ? "--" : zf.house_rooms);
                            }
                        }


                    }

                } else {
                    // The server reported failure, so its message is shown and no view changes.
                    ToastUtil.showSingletonToast(FcwInfoActivity.this.getApplicationContext(), res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);

            }
        });
    }

    /**
     * Sends only hxId. Each field is rendered with commas turned into "/" and "--" for empty
     * values.
     */
    private void loadDataNew() {
        Map<String, String> map = new HashMap<>();

        map.put("hxId", hxId);
        String url = HostManage.getBaseUrl(this) + "/jjsznzl/web/intelligent/getRecommendIntentEntity";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(final HttpRes res) {
                if (res.isSuccess()) {
                    // One try covers parsing and all rendering. Any exception, such as
                    // Integer.parseInt on a non-numeric type entry, stops here, and the views not
                    // yet set keep their text.
                    try {
                        NewFcwInfoBean newFcwInfoBean = JSON.parseObject(res.getData(), NewFcwInfoBean.class);
                        if (newFcwInfoBean != null) {
                            // Example: a budget of "100,200" is shown as "100/200".
                            tvYS.setText(TextUtils.isEmpty(newFcwInfoBean.getBudget()) ? "--" : newFcwInfoBean.getBudget().replace(",", "/"));
                            // Commas inside each field become "/". A comma separator is added
                            // between each two non-empty fields, skipping empty ones. E.g. dbArea "A,B",
                            // dbPlace "C", communityName empty gives "A/B,C".
                            String value = (TextUtil.isEmptyContent(newFcwInfoBean.getDbArea()) ? "" : newFcwInfoBean.getDbArea().replace(",", "/")) + (TextUtil.isEmptyContent(newFcwInfoBean.getDbArea()) || TextUtil.isEmptyContent(newFcwInfoBean.getDbPlace()) ? "" : ",") + (TextUtil.isEmptyContent(newFcwInfoBean.getDbPlace()) ? "" : newFcwInfoBean.getDbPlace().replace(",", "/")) + ((TextUtil.isEmptyContent(newFcwInfoBean.getDbArea()) && TextUtil.isEmptyContent(newFcwInfoBean.getDbPlace())) || TextUtil.isEmptyContent(newFcwInfoBean.getCommunityName()) ? "" : ",") + (TextUtil.isEmptyContent(newFcwInfoBean.getCommunityName()) ? "" : newFcwInfoBean.getCommunityName().replace(",", "/"));

                            // When all three parts are empty, value is "" and the area shows "--".
                            tvArea.setText(TextUtil.isEmptyContent(value) ? "--" : value);
                            StringBuilder stringBuilder = new StringBuilder();
                            StringBuilder hall = new StringBuilder();
                            // Codes 0 to 5 each append their own label plus "/", repeating on
                            // duplicates. Any other integer, including negatives, appends the
                            // above-five label once, guarded by indexOf. Example: codes
                            // "1","3","7","9" give the one-room, three-room and above-five labels.
                            if (newFcwInfoBean.getRoomTypeArray() != null) {
                                for (String type : newFcwInfoBean.getRoomTypeArray()) {
                                    switch (Integer.parseInt(type)) {
                                        case 0:
                                            stringBuilder.append("零室");
                                            stringBuilder.append("/");
                                            break;
                                        case 1:
                                            stringBuilder.append("一室");
                                            stringBuilder.append("/");
                                            break;
                                        case 2:
                                            stringBuilder.append("二室");
                                            stringBuilder.append("/");
                                            break;
                                        case 3:
                                            stringBuilder.append("三室");
                                            stringBuilder.append("/");
                                            break;
                                        case 4:
                                            stringBuilder.append("四室");
                                            stringBuilder.append("/");
                                            break;
                                        case 5:
                                            stringBuilder.append("五室");
                                            stringBuilder.append("/");
                                            break;
                                        default:
                                            if (stringBuilder.indexOf("五室以上") < 0) {
                                                stringBuilder.append("五室以上");
                                                stringBuilder.append("/");
                                            }
                                            break;
                                    }
                                }
                            }
                            // Hall codes follow the same mapping as room codes, with their own
                            // above-five label added at most once.
                            if (newFcwInfoBean.getHallTypeArray() != null) {
                                for (String type : newFcwInfoBean.getHallTypeArray()) {
                                    switch (Integer.parseInt(type)) {
                                        case 0:
                                            hall.append("零厅");
                                            hall.append("/");
                                            break;
                                        case 1:
                                            hall.append("一厅");
                                            hall.append("/");
                                            break;
                                        case 2:
                                            hall.append("二厅");
                                            hall.append("/");
                                            break;
                                        case 3:
                                            hall.append("三厅");
                                            hall.append("/");
                                            break;
                                        case 4:
                                            hall.append("四厅");
                                            hall.append("/");
                                            break;
                                        case 5:
                                            hall.append("五厅");
                                            hall.append("/");
                                            break;
                                        default:
                                            if (hall.indexOf("五厅以上") < 0) {
                                                hall.append("五厅以上");
                                                hall.append("/");
                                            }
                                            break;
                                    }
                                }
                            }
                            String type = null;
                            String hallType = null;
                            // Only a non-empty builder has a trailing "/" to drop. Otherwise type
                            // stays null and counts as empty below.
                            if (stringBuilder.length() > 0) {
                                type = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                            }
                            if (hall.length() > 0) {
                                hallType = hall.deleteCharAt(hall.length() - 1).toString();
                            }

                            // Both present gives "rooms,halls". Only one present gives that one
                            // alone. Neither gives "--".
                            tvFX.setText(TextUtils.isEmpty(type) ? TextUtils.isEmpty(hallType) ? "--" : hallType : TextUtils.isEmpty(hallType) ? type : type + "," + hallType);
                            // Commas become "/" here as well; an empty or null value shows "--".
                            tvXW.setText(TextUtils.isEmpty(newFcwInfoBean.getBachelorOfScience()) ? "--" : newFcwInfoBean.getBachelorOfScience().replace(",", "/"));
                            tvCX.setText(TextUtils.isEmpty(newFcwInfoBean.getHouseOrientation()) ? "--" : newFcwInfoBean.getHouseOrientation().replace(",", "/"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Server-side failure shows its message and leaves all five views as they
                    // were.
                    ToastUtil.showSingletonToast(FcwInfoActivity.this.getApplicationContext(), res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);

            }
        });
    }

    /**
     * Builds a setting with key "session_accid_remark", action "add" and a value list from hxId
     * and remark, then submits it. Local state changes only on success. A failure or error is
     * ignored, so the next load tries again.
     */
    private void saveNickName(final String remark) {
        final MsgSettingTips msgSettingTips = MsgManage.getMsgTips(this, "session_accid_remark", MsgManage.getVauleList(hxId, remark), "add", 9);
        MsgManage.apiSetMsgTip(this, ServiceCode.GROUP.getValue(), "50048", ASEComm.ASE_V, msgSettingTips, new OAAseFastJsonCallback() {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The value list is set again from the same inputs before the local user info
                    // is edited with it.
                    msgSettingTips.setValue(MsgManage.getVauleList(hxId, remark));

                    MsgManage.editUserInfo(FcwInfoActivity.this, msgSettingTips, null);
                    // Caches the remark under hxId through setFcwNickName.
                    MsgManage.setFcwNickName(FcwInfoActivity.this, hxId, remark);
                }
            }

            @Override
            public void _onError(Throwable e) {
            }
        });

    }

    /**
     * Queries the open status with no parameters. Every path calls loadData exactly once: true
     * only when the status is open, false when it is closed, missing, failed or errored.
     */
    private void getOpenStatue() {

        String url = HostManage.getBaseUrl(this) + "/fang-api/agent-info/agent-center/query-im-user-portrait-status";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(final HttpRes res) {
                if (null != res && res.isSuccess()) {
                    statueEntity = RequestUtil.dataJson(res.getData(), MemberImPortraitStatueEntity.class);
                    if (null != statueEntity) {
                        // Each amount is turned into a string by concatenation before formatDouble
                        // formats it.
                        payPrice = StringUtils.formatDouble(statueEntity.getOpenStatusAmount() + "");
                        payPrice1 = StringUtils.formatDouble(statueEntity.getOpenStatusAmountReal() + "");
                    }
                    if (null == statueEntity || !statueEntity.isOpenStatus()) {
                        loadData(false);
                    } else {
                        // When the status is open, the tip, the opening row and the divider are
                        // hidden.
                        tvTips.setVisibility(View.GONE);
                        llToOpen.setVisibility(View.GONE);
                        findViewById(R.id.view_lien).setVisibility(View.GONE);
                        // isOpenStatus is true in this branch, so this is the same as
                        // loadData(true).
                        loadData(statueEntity.isOpenStatus());
                    }
                } else {
                    loadData(false);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                loadData(false);
            }
        });
    }

    /**
     * Sends workerId. A success response hides the same three views as an open status, and its
     * dialog button reloads with loadData(true) before dismissing. Any other response shows the
     * server message in a dialog whose button only dismisses it. A transport error shows nothing.
     */
    private void getOpenImPortrait() {

        String url = HostManage.getBaseUrl(this) + "/fang-api/agent-info/agent-center/open-query-im-user-portrait";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(final HttpRes res) {
                if (null != res && res.isSuccess()) {
                    //支付成功
                    tvTips.setVisibility(View.GONE);
                    llToOpen.setVisibility(View.GONE);
                    findViewById(R.id.view_lien).setVisibility(View.GONE);
                    payResultDialog = new BaseDialog(FcwInfoActivity.this, "支付成功，快去体验新功能吧", "支付成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            loadData(true);
                            payResultDialog.dismiss();
                        }
                    }, 607);
                    payResultDialog.show();
                } else {
                    // This branch also runs when res is null, since it is reached when the null
                    // check fails.
                    payResultDialog = new BaseDialog(FcwInfoActivity.this, res.getErrorMsg(), "支付失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            payResultDialog.dismiss();
                        }
                    }, 607);
                    payResultDialog.show();
                }
            }

            @Override
            public void _onError(String errorMsg) {
            }
        });
    }


    /**
     * Passing true removes all compound drawables and keeps the text. Passing false replaces the
     * text with an icon drawn at the end side.
     */
    private void onLock(TextView textView, boolean isLock) {
        if (isLock) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.member_gesture);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setText("");
        }

    }

    /**
     * Reads the nickname cached for hxId; when it is empty, the name view is left unchanged.
     */
    private void initFcwName() {
        String nickName = MsgManage.getFcwNickName(this, hxId);
        if (!TextUtils.isEmpty(nickName)) {
            tvName.setText(nickName);
        }

    }

    /**
     * Asks the server for the name, sending hxId and workerId. The response data string is used
     * directly as the name.
     */
    private void loadFcwNickName() {

        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/getCustomerInfoByHxId";
        Map<String, String> params = new HashMap<>();
        params.put("hxId", "" + hxId);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                // On a transport error the name comes from getFcwNorName(hxId), and the error
                // message is shown as a toast.
                tvName.setText(MsgManage.getFcwNorName(hxId));
                ToastUtil.showToast(FcwInfoActivity.this, errorMsg);
            }

            @Override
            public void onResponse(final HttpRes res) {
                if (res.isSuccess()) {
                    String nickName = res.getData();

                    // A non-empty name is shown and cached for hxId. An empty name or a failed
                    // response falls back to getFcwNorName(hxId) without caching.
                    if (!TextUtils.isEmpty(nickName)) {
                        tvName.setText(nickName);
                        MsgManage.setFcwNickName(mContext, hxId, nickName);
                    } else {
                        tvName.setText(MsgManage.getFcwNorName(hxId));
                    }
                } else {
                    tvName.setText(MsgManage.getFcwNorName(hxId));
                }
            }
        });
    }
}
