/*
 * Shows a read-only detail page for one listed property and lets the user jump to the editors for
 * its basic and transaction attributes. The activity first fills every row from a
 * HouseDetailEntity passed in the launching intent. Each time it resumes, it asks the server for a
 * fresh copy by its fhId and redraws all rows with it. initView wires the static views and a
 * scroll listener that relabels a sticky header from where sections sit on screen. initData writes
 * each row from the entity and also assigns the school section view that the scroll listener
 * reads. onClick routes taps to the picture viewer, the clipboard or an edit screen, always
 * handing over the current entity.
 */
package com.belrario.esf.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.SchoolListAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
import com.ralravik.basicentity.esfEntity.DgInfo;
import com.ralravik.basicentity.esfEntity.FhInfo;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.HsBelong;
import com.ralravik.basicentity.esfEntity.ValueType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under an ARouter path, so other modules can open this screen by route. They must
 * still supply the entity extra for anything to show.
 */
@Route(path = "/esf/detail/info")
public class EsfDetailsInfoActivity extends BasicActivity implements View.OnClickListener {

    /**
     * The property shown on screen. It starts as the intent extra and is replaced by each
     * successful server response. The redraw, the edit screens and the reload request all read it,
     * so its fhId decides what is fetched next.
     */
    private HouseDetailEntity esfHouseDetails;
    /**
     * The two edit links, the sticky header title and the header's edit link. The header edit link
     * opens whichever editor matches the title text.
     */
    private TextView tv_edit_basic_attribute, tv_edit_business_attribute, tv_top_name, tv_edit_district;
    /**
     * rl_business_layout marks where the transaction section starts. The scroll listener compares
     * its window position with a fixed threshold.
     */
    private RelativeLayout rl_temp_top, rl_business_layout;
    private NestedScrollView scrollView;
    /**
     * The school-info section. It is only assigned inside initData, and the scroll listener reads
     * its visibility and position.
     */
    private LinearLayout xuequxinxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_esf_details_info);
        initView();

        try {
            // A missing or wrong-typed extra leaves esfHouseDetails null; the catch only logs it.
            // The page then stays empty, and loadDetails also skips the request.
            esfHouseDetails = (HouseDetailEntity) getIntent().getSerializableExtra("esfHouseDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Draws from the passed copy right away, so the page is not blank while onResume's network
        // request runs.
        if (esfHouseDetails != null) {
            initData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on return from BasicAttributeEditActivity or
        // BusinessAttributeEditActivity. Edits made there show up here without a manual refresh.
        loadDetails();
    }

    /**
     * Binds the views that do not depend on the data, sets click listeners and installs the scroll
     * handler that keeps the sticky title in step with the section under it.
     */
    private void initView() {
        TextView topTitle = findViewById(R.id.topTitle);
        ImageView mImageLeftBtn = findViewById(R.id.leftBtn);
        tv_edit_basic_attribute = findViewById(R.id.tv_edit_basic_attribute);
        tv_edit_business_attribute = findViewById(R.id.tv_edit_business_attribute);
        topTitle.setText("房源信息");
        mImageLeftBtn.setOnClickListener(this);
        tv_edit_basic_attribute.setOnClickListener(this);
        tv_edit_business_attribute.setOnClickListener(this);
        rl_temp_top = findViewById(R.id.rl_temp_top);
        scrollView = findViewById(R.id.scrollView);
        rl_business_layout = findViewById(R.id.rl_business_layout);
        tv_top_name = findViewById(R.id.tv_top_name);
        tv_edit_district = findViewById(R.id.tv_edit_district);
        tv_edit_district.setOnClickListener(this);

        // 根据各区块在窗口中的位置切换顶部悬浮标题
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location_bottom = new int[2];
                int[] location_top = new int[2];
                rl_business_layout.getLocationInWindow(location_bottom);
                // hd is the window y of the transaction section's top edge; location_bottom[1]
                // holds the y part of the location pair.
                int hd = location_bottom[1];
                // With the school section hidden only two titles apply. With it shown, the school
                // block takes priority once it passes the line.
                if (xuequxinxi.getVisibility() == View.VISIBLE) {
                    xuequxinxi.getLocationInWindow(location_top);
                    int ld = location_top[1];
                    // Each check compares a window y against 85 dp turned into pixels by
                    // DensityUtil.dip2px. For example, if that gives 170 px, the school block at
                    // y=160 sets the school title, whatever hd is. With the school block at y=400
                    // and the transaction block at y=150, the title becomes the transaction one.
                    // With both below 170, it reads basic attributes.
                    if (hd < DensityUtil.dip2px(85) && ld < DensityUtil.dip2px(85)) {
                        tv_top_name.setText("学区信息");
                        // The header edit link is hidden under the school title, because onClick
                        // only opens the basic or the transaction editor.
                        tv_edit_district.setVisibility(View.GONE);
                    } else if (ld < DensityUtil.dip2px(85)) {
                        tv_top_name.setText("学区信息");
                        tv_edit_district.setVisibility(View.GONE);
                    } else if (hd < DensityUtil.dip2px(85)) {
                        tv_top_name.setText("交易属性");
                        tv_edit_district.setVisibility(View.VISIBLE);
                    } else {
                        tv_top_name.setText("基本属性");
                        tv_edit_district.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without school data, crossing the line with the transaction block is the
                    // only switch between the two titles.
                    if (hd < DensityUtil.dip2px(85)) {
                        tv_top_name.setText("交易属性");
                        tv_edit_district.setVisibility(View.VISIBLE);
                    } else {
                        tv_top_name.setText("基本属性");
                        tv_edit_district.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        // Fills every row from esfHouseDetails. It runs once from onCreate with the intent copy
        // and again after each reload, so every value row is rewritten on each call. A row it
        // skips for empty data keeps whatever value it had before.
        final FhInfo fhInfo = esfHouseDetails.getFhInfo();

        //户型
        TitleDesView houseHuxing = (TitleDesView) findViewById(R.id.houseHuxing);
        // The property type drives several layout choices below: the layout row's content, the
        // floor row shown, orientation and which details are added.
        ValueType propertyType = esfHouseDetails.getPropertyType();

        //户型配置
        if (propertyType != null && "车库".equals(propertyType.getName())) {

            houseHuxing.setLable("可停车数: ");

            if (!TextUtils.isEmpty(esfHouseDetails.getParkingCount())) {
                houseHuxing.setValue(esfHouseDetails.getParkingCount() + "个");
            } else {
                houseHuxing.setValue("0个");
            }

        } else {

            // For other types the layout text is built piece by piece. A missing or "0" part is
            // written as 0, so a room count of "3" on a residential type with only hall "2" set
            // gives "3室2厅0卫0厨0阳".
            StringBuffer tempKindDes = new StringBuffer();
            if (!TextUtils.isEmpty(esfHouseDetails.getRoom()) && !"0".equals(esfHouseDetails.getRoom())) {
                tempKindDes.append(esfHouseDetails.getRoom());
                tempKindDes.append("室");
            } else {
                tempKindDes.append(0);
                tempKindDes.append("室");
            }

            // Hall, bathroom, kitchen and balcony are only added for the residential type; other
            // non-garage types show rooms alone, e.g. "2室".
            if (propertyType != null && "住宅".equals(propertyType.getName())) {
                if (!TextUtils.isEmpty(esfHouseDetails.getHall()) && !"0".equals(esfHouseDetails.getHall())) {
                    tempKindDes.append(esfHouseDetails.getHall());
                    tempKindDes.append("厅");
                } else {
                    tempKindDes.append(0);
                    tempKindDes.append("厅");
                }

                if (!TextUtils.isEmpty(esfHouseDetails.getBathroom()) && !"0".equals(esfHouseDetails.getBathroom())) {
                    tempKindDes.append(esfHouseDetails.getBathroom());
                    tempKindDes.append("卫");
                } else {
                    tempKindDes.append(0);
                    tempKindDes.append("卫");
                }

                if (!TextUtils.isEmpty(esfHouseDetails.getKitchen()) && !"0".equals(esfHouseDetails.getKitchen())) {
                    tempKindDes.append(esfHouseDetails.getKitchen());
                    tempKindDes.append("厨");
                } else {
                    tempKindDes.append(0);
                    tempKindDes.append("厨");
                }

                if (!TextUtils.isEmpty(esfHouseDetails.getBalcony()) && !"0".equals(esfHouseDetails.getBalcony())) {
                    tempKindDes.append(esfHouseDetails.getBalcony());
                    tempKindDes.append("阳");
                } else {
                    tempKindDes.append(0);
                    tempKindDes.append("阳");
                }
            }

            houseHuxing.setLable("户型：");
            houseHuxing.setValue(tempKindDes.toString() + "");
        }

        //朝向
        TitleDesView chaoxiang = (TitleDesView) findViewById(R.id.chaoxiang);
        // Orientation is written only when the type's numeric value is not 12. For a garage, the
        // row is hidden further down anyway.
        if (esfHouseDetails.getOrientation() != null && propertyType != null && propertyType.getValue() != 12) {
            chaoxiang.setValue(esfHouseDetails.getOrientation().getName());
        }

        //建筑面积
        TitleDesView jianzhumianji = (TitleDesView) findViewById(R.id.jianzhumianji);
        // Build area is always written, formatted by HouseUtils.formantDot1 and given a ㎡ suffix.
        jianzhumianji.setValue(String.format("%s㎡", HouseUtils.formantDot1(esfHouseDetails.getBuildArea())));

        //赠送面积
        TitleDesView zengsongMainji = (TitleDesView) findViewById(R.id.zengsongMainji);
        // A null or zero gift area shows "--" instead of "0㎡".
        if (esfHouseDetails.getGiveArea() != null && esfHouseDetails.getGiveArea().doubleValue() != 0) {
            zengsongMainji.setValue(String.format("%s㎡", HouseUtils.formantDot1(esfHouseDetails.getGiveArea())));
        } else {
            zengsongMainji.setValue("--");
        }
        //装修
        TitleDesView zhuangxiu = (TitleDesView) findViewById(R.id.zhuangxiu);
        if (esfHouseDetails.getFitment() != null && !TextUtils.isEmpty(esfHouseDetails.getFitment().getName())) {
            zhuangxiu.setValue(esfHouseDetails.getFitment().getName());
        }
        //产权年限
        TitleDesView chanquannian = (TitleDesView) findViewById(R.id.chanquannian);
        if (esfHouseDetails.getRightYear() != null && !TextUtils.isEmpty(esfHouseDetails.getRightYear().getName())) {
            chanquannian.setValue(esfHouseDetails.getRightYear().getName() + "年");
        }

        //楼龄
        TitleDesView louling = (TitleDesView) findViewById(R.id.louling);
        DgInfo dgInfo = esfHouseDetails.getDgInfo();
        // House age comes from dgInfo. A zero age or missing dgInfo leaves the row at its layout
        // default.
        if (dgInfo != null && dgInfo.getDoubleHouseAge() != 0) {
            louling.setValue(String.format("%s年", HouseUtils.formantDot1(dgInfo.getDoubleHouseAge())));
        }
        //房屋装况
        TitleDesView fangwzhuangk = (TitleDesView) findViewById(R.id.fangwzhuangk);
        if (esfHouseDetails.getPresentStatus() != null && !TextUtils.isEmpty(esfHouseDetails.getPresentStatus().getName())) {
            fangwzhuangk.setValue(esfHouseDetails.getPresentStatus().getName());
        }

        //装修年限
        TitleDesView zhuangxiunianxian = (TitleDesView) findViewById(R.id.zhuangxiunianxian);
        // Fitment years and floor height below both come from fhInfo, which may be absent, so each
        // is guarded separately.
        if (fhInfo != null && fhInfo.getFitmentYear() != 0) {
            zhuangxiunianxian.setValue(String.format("%s年", HouseUtils.formantDot1(fhInfo.getFitmentYear())));
        }

        //层高
        TitleDesView cenggao = (TitleDesView) findViewById(R.id.cenggao);
        //层高在fhInfo下，fhInfo可能为空
        if (fhInfo != null && !TextUtils.isEmpty(fhInfo.getFloorHeight())) {
            cenggao.setValue(fhInfo.getFloorHeight() + "米");
        }

        //车位数
        TitleDesView cheweisu = (TitleDesView) findViewById(R.id.cheweisu);
        // The building's parking count comes from the estate info object. A null count shows "--",
        // otherwise the number with "个".
        cheweisu.setValue(esfHouseDetails.getLpInfo().getParkingCount() == null ? "--" : esfHouseDetails.getLpInfo().getParkingCount() + "个");

        TitleDesView suozailoucengBei = (TitleDesView) findViewById(R.id.suozailoucengBei);
        TitleDesView suozailouceng = (TitleDesView) findViewById(R.id.suozailouceng);
        TitleDesView desview = (TitleDesView) findViewById(R.id.desview);
        // Garages use the alternate floor row plus desview and hide the normal floor row and
        // orientation. Other types do the opposite. Both show "current/total", e.g. "5/18".
        if (propertyType != null && "车库".equals(propertyType.getName())) {
            TitleDesView suozailoucengBeis = (TitleDesView) findViewById(R.id.suozailoucengBei);
            suozailoucengBeis.setValue(esfHouseDetails.getCurrentFloor() + "/" + esfHouseDetails.getTotalFloor());
            suozailoucengBei.setVisibility(View.VISIBLE);
            desview.setVisibility(View.VISIBLE);
            suozailouceng.setVisibility(View.GONE);
            chaoxiang.setVisibility(View.GONE);
        } else {
            TitleDesView suozailoucengs = (TitleDesView) findViewById(R.id.suozailouceng);
            suozailoucengs.setValue(esfHouseDetails.getCurrentFloor() + "/" + esfHouseDetails.getTotalFloor());
            suozailoucengBei.setVisibility(View.GONE);
            desview.setVisibility(View.GONE);
            suozailoucengs.setVisibility(View.VISIBLE);
            chaoxiang.setVisibility(View.VISIBLE);
        }
        //套内面积
        TitleDesView taoneimianji = (TitleDesView) findViewById(R.id.taoneimianji);
        // Indoor area is written only when present and non-zero.
        if (esfHouseDetails.getIndoorArea() != null && esfHouseDetails.getIndoorArea().doubleValue() != 0) {
            taoneimianji.setValue(String.format("%s㎡", HouseUtils.formantDot1(esfHouseDetails.getIndoorArea())));
        }
        //户型结构
        TitleDesView huxingjiegou = (TitleDesView) findViewById(R.id.huxingjiegou);
        if (esfHouseDetails.getHouseType() != null && !TextUtils.isEmpty(esfHouseDetails.getHouseType().getName())) {
            huxingjiegou.setValue(esfHouseDetails.getHouseType().getName());
        }

        //建成时间
        TitleDesView jungongshijian = (TitleDesView) findViewById(R.id.jungongshijian);
        // Completion date is a millisecond value formatted as yyyy/MM/dd. Zero means unknown and
        // leaves the row untouched.
        if (esfHouseDetails.getCompletionDate() != 0) {
            jungongshijian.setValue(DateUtil.transferLongToDate("yyyy/MM/dd",
                    esfHouseDetails.getCompletionDate()));
        }

        //委托信息
        TitleDesView weituoxinxi = (TitleDesView) findViewById(R.id.weituoxinxi);
        // With entrustment album URLs present, the row reads "查看" in a link colour, and tapping it
        // opens the pictures in onClick. Otherwise it shows "--" in the normal text colour.
        if (esfHouseDetails.getHouseLibraryInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getHouseLibraryInfo().getWtAlbums())) {
            weituoxinxi.setValue("查看");
            weituoxinxi.setColore(Color.parseColor("#7A90B6"));
        } else {
            weituoxinxi.setValue("--");
            weituoxinxi.setColore(Color.parseColor("#252525"));
        }
        // The listener is set in both cases; onClick checks the albums again, so tapping a "--"
        // row does nothing.
        weituoxinxi.setOnClickListener(this);


        //看房方式
        TitleDesView kanfangfangshi = (TitleDesView) findViewById(R.id.kanfangfangshi);
        if (esfHouseDetails.getSeeMode() != null && !TextUtils.isEmpty(esfHouseDetails.getSeeMode().getName())) {
            kanfangfangshi.setValue(esfHouseDetails.getSeeMode().getName());
        }

        //电梯配置
        TitleDesView diantipeizhi = (TitleDesView) findViewById(R.id.diantipeizhi);
        if (dgInfo != null && dgInfo.getHasElevator() != null && !TextUtils.isEmpty(dgInfo.getHasElevator())) {
            diantipeizhi.setValue(dgInfo.getHasElevator());
        }

        //梯户比例
        TitleDesView tihubili = (TitleDesView) findViewById(R.id.tihubili);
        if (dgInfo != null) {
            // Written whenever dgInfo exists, so a null ratio appears as the text "null" through
            // string concatenation.
            tihubili.setValue(dgInfo.getThbArr() + "");
        }

        //安保门禁
        TitleDesView anbaomenjing = (TitleDesView) findViewById(R.id.anbaomenjing);
        if (dgInfo != null) {
            // A missing access type writes an empty string rather than leaving the old value.
            anbaomenjing.setValue(dgInfo.getSecurityAccessType() == null ? "" : dgInfo.getSecurityAccessType().getName());
        }

        //批地时间
        TitleDesView pidishijian = (TitleDesView) findViewById(R.id.pidishijian);
        if (dgInfo != null && dgInfo.getGrantDate() != 0) {
            pidishijian.setValue(DateUtil.transferLongToDate("yyyy/MM/dd",
                    dgInfo.getGrantDate()));
        }

        //物业费用
        TitleDesView wuyefeiyong = (TitleDesView) findViewById(R.id.wuyefeiyong);
        if (!TextUtils.isEmpty(esfHouseDetails.getManageFee())) {
            wuyefeiyong.setValue(esfHouseDetails.getManageFee());
        }

        //基本配套
        TitleDesView jibenpeitao = (TitleDesView) findViewById(R.id.jibenpeitao);
        // Basic facilities and furniture go through two different HouseUtils helpers,
        // getBasicPackageNew and getBasicPackage, to turn stored values into display text.
        jibenpeitao.setValue(HouseUtils.getBasicPackageNew(esfHouseDetails.getBasicPackage()));

        //可供家私
        TitleDesView jiasipeitao = (TitleDesView) findViewById(R.id.jiasipeitao);
        jiasipeitao.setValue(HouseUtils.getBasicPackage(esfHouseDetails.getFurniture()));

        //厨卫设施
        TitleDesView yanesheshi = (TitleDesView) findViewById(R.id.yanesheshi);
        if (fhInfo != null) {
            yanesheshi.setValue(fhInfo.getXwss());
        }

        //是否锁定
        TitleDesView shifousuoding = (TitleDesView) findViewById(R.id.shifousuoding);
        // Only an isXwLock value of 1 reads "是"; any other value reads "否".
        if (esfHouseDetails.getIsXwLock() == 1) {
            shifousuoding.setValue("是");
        } else {
            shifousuoding.setValue("否");
        }
        //特殊标签
        TitleDesView speciallabel = (TitleDesView) findViewById(R.id.speciallabel);
        // Special tags arrive as a comma-separated code string. Only four known codes are turned
        // into labels; the rest are dropped.
        if (!TextUtil.isEmptyContent(esfHouseDetails.getSpecialTagStr())) {
            StringBuffer buffer = new StringBuffer();
            List<String> list = StringUtils.onStringToList(esfHouseDetails.getSpecialTagStr(), ",");
            // Labels are added in this fixed order, each followed by a comma, whatever order the
            // codes came in. For example, "1021,883" gives "拍卖房,凶宅,".
            if (list.contains("883")) {
                buffer.append("拍卖房");
                buffer.append(",");
            }

            if (list.contains("884")) {
                buffer.append("房屋银行");
                buffer.append(",");
            }

            if (list.contains("1021")) {
                buffer.append("凶宅");
                buffer.append(",");
            }

            if (list.contains("1601")) {
                buffer.append("无");
                buffer.append(",");
            }

            // Removes the trailing comma. If no known code matched, the buffer is empty and the
            // row shows an empty string, not "--".
            speciallabel.setValue(buffer.toString().length() == 0 ? "" : buffer.toString().substring(0, buffer.toString().length() - 1));
        } else {
            speciallabel.setValue("--");
        }

        //拆除标签
        TitleDesView chaichulabel = (TitleDesView) findViewById(R.id.chaichulabel);
        // Demolition flag: a missing value shows "--", "1" shows "是" and anything else shows "否".
        // The owed-fee row below follows the same rule.
        if (!StringUtils.isEmpty(esfHouseDetails.getStructFlag())) {
            if ("1".equals(esfHouseDetails.getStructFlag())) {
                chaichulabel.setValue("是");
            } else {
                chaichulabel.setValue("否");
            }
        } else {
            chaichulabel.setValue("--");
        }
        //合拼
        TextView hepinlabel = (TextView) findViewById(R.id.hepinlabel);
        final TextView text_hepin = (TextView) findViewById(R.id.text_hepin);
        // The merged-house answer is a plain TextView next to a help link, not a TitleDesView row.
        if (esfHouseDetails.getIsHpHouse() == 1) {
            hepinlabel.setText("是");
        } else {
            hepinlabel.setText("否");
        }

        // The help link shows a single-button dialog explaining where merged units are set. Its
        // button listener does nothing, leaving closing to the dialog itself.
        text_hepin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DSAgent.onClickView(view);
                BasicMyDialog basicMyDialog = new BasicMyDialog(EsfDetailsInfoActivity.this);
                // The dialog cannot be dismissed by touching outside, but setEanbleBackKey(true)
                // lets the back key close it.
                basicMyDialog.setCancelable(false);
                basicMyDialog.setEanbleBackKey(true);
                basicMyDialog.setMsg("若房源为合拼房，\n请在楼盘管理--房号管理【合拼房号】");
                basicMyDialog.setSingleBtn(true);
                basicMyDialog.setMsgGravity(Gravity.CENTER);
                basicMyDialog.setOkText("我知道了");
                basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int flag, BasicMyDialog dialog) {

                    }
                });
                basicMyDialog.show();
            }
        });

        //欠费标签
        TitleDesView qianfeilabel = (TitleDesView) findViewById(R.id.qianfeilabel);
        if (!StringUtils.isEmpty(esfHouseDetails.getPropertyOweFee())) {
            if ("1".equals(esfHouseDetails.getPropertyOweFee())) {
                // When fees are owed, the amount is added after the label, e.g. "有  欠费金额1200元".
                qianfeilabel.setValue("有  欠费金额" + esfHouseDetails.getOweFeeMoney() + "元");
            } else {
                qianfeilabel.setValue("无");
            }
        } else {
            qianfeilabel.setValue("--");
        }
        //产权性质
        TitleDesView chanquanxingzhi = (TitleDesView) findViewById(R.id.chanquanxingzhi);
        if (esfHouseDetails.getRightType() != null && !TextUtils.isEmpty(esfHouseDetails.getRightType().getName())) {
            chanquanxingzhi.setValue(esfHouseDetails.getRightType().getName());
        }

        //住宅类型
        TitleDesView zhuzhaileixing = (TitleDesView) findViewById(R.id.zhuzhaileixing);
        if (esfHouseDetails.getResidentialType() != null && !TextUtils.isEmpty(esfHouseDetails.getResidentialType().getName())) {
            zhuzhaileixing.setValue(esfHouseDetails.getResidentialType().getName());
        }

        //产证状况
        TitleDesView chanzhengzhuankuan = (TitleDesView) findViewById(R.id.chanzhengzhuankuan);
        ValueType certificateStatus = esfHouseDetails.getCertificateStatus();
        if (certificateStatus != null) {
            chanzhengzhuankuan.setValue(certificateStatus.getName());
        }
        //出证时间
        TitleDesView chuzhengshijian = (TitleDesView) findViewById(R.id.chuzhengshijian);
        // The certificate-date row appears only when the certificate status is the not-yet-issued
        // one. Its date is filled only if non-zero; for any other status the row is hidden.
        if (certificateStatus != null && "未出房产证".equals(certificateStatus.getName())) {
            if (esfHouseDetails.getCertificateDate() != 0) {
                chuzhengshijian.setValue(DateUtil.transferLongToDate("yyyy/MM/dd"
                        , esfHouseDetails.getCertificateDate()));
            }
            chuzhengshijian.setVisibility(View.VISIBLE);
        } else {
            chuzhengshijian.setVisibility(View.GONE);
        }
        //物业用途
        TitleDesView wuyeyongtu = (TitleDesView) findViewById(R.id.wuyeyongtu);
        if (esfHouseDetails.getPropertyType() != null && !TextUtils.isEmpty(esfHouseDetails.getPropertyType().getName())) {
            wuyeyongtu.setValue(esfHouseDetails.getPropertyType().getName());
        }
        //产权年限
        TitleDesView chanquannianxian = (TitleDesView) findViewById(R.id.chanquannianxian);
        if (esfHouseDetails.getRightYear() != null && !TextUtils.isEmpty(esfHouseDetails.getRightYear().getName())) {
            chanquannianxian.setValue(esfHouseDetails.getRightYear().getName() + "年");
        }

        //产权状况
        TitleDesView chanquanzhuangkuang = (TitleDesView) findViewById(R.id.chanquanzhuangkuang);
        ValueType propertyRight = esfHouseDetails.getPropertyRight();
        if (propertyRight != null) {
            chanquanzhuangkuang.setValue(propertyRight.getName());
        }

        //抵押银行
        TitleDesView diyayh = (TitleDesView) findViewById(R.id.diyayh);
        if (esfHouseDetails.getMortgagedBank() != null) {
            // Concatenating a null arrears amount gives the text "null", so the first check never
            // fails on its own and the "null" comparison is what filters a missing amount. A
            // present amount gives e.g. "bank name  欠 80万".
            if (!TextUtils.isEmpty(esfHouseDetails.getArrearsAmount() + "") && !String.valueOf(esfHouseDetails.getArrearsAmount()).equals("null")) {
                diyayh.setValue(esfHouseDetails.getMortgagedBank().getName() + "  欠 " + esfHouseDetails.getArrearsAmount() + "万");
            } else {
                diyayh.setValue(esfHouseDetails.getMortgagedBank().getName());
            }
        }

        //原登记
        TitleDesView yuandengji = (TitleDesView) findViewById(R.id.yuandengji);
        if (esfHouseDetails.getRegPrice() != null) {
            yuandengji.setValue(HouseUtils.formantDot1(esfHouseDetails.getRegPrice()) + "元");
        }

        //产权属性
        TitleDesView chanquanshuxing = (TitleDesView) findViewById(R.id.chanquanshuxing);
        if (esfHouseDetails.getRightType() != null) {
            if (!TextUtils.isEmpty(esfHouseDetails.getRightType().getName())) {

            }
        }
        // A propertyRights value of 1 shows exclusive, 0 shows "--", and any other value shows
        // shared.
        if (esfHouseDetails.getPropertyRights() == 1) {
            chanquanshuxing.setValue("专有");
        } else if (esfHouseDetails.getPropertyRights() == 0) {
            chanquanshuxing.setValue("--");
        } else {
            chanquanshuxing.setValue("共有");
        }

        //持有年限
        TitleDesView chiyounianxian = (TitleDesView) findViewById(R.id.chiyounianxian);
        if (esfHouseDetails.getPurchaseYear() != null && !TextUtils.isEmpty(esfHouseDetails.getPurchaseYear().getName())) {
            chiyounianxian.setValue(esfHouseDetails.getPurchaseYear().getName());
        }
        //贷款估价
        TitleDesView daikuangguji = (TitleDesView) findViewById(R.id.daikuangguji);
        //贷款评估价，房源信息中houseLibraryInfo返回
        if (esfHouseDetails.getHouseLibraryInfo() != null && esfHouseDetails.getHouseLibraryInfo().getLoanEvaluateAmount() != 0) {
            // The house library info is null-checked here, as in the rows above and below.
            daikuangguji.setValue(String.format("%s万", HouseUtils.formantDot1(esfHouseDetails.getHouseLibraryInfo().getLoanEvaluateAmount())));
        }
        //购入日期
        TitleDesView goururiqi = (TitleDesView) findViewById(R.id.goururiqi);
        // Any exception from formatting the purchase date is swallowed, leaving the row at its
        // previous value.
        try {
            if (esfHouseDetails.getPurchaseDate() != 0) {
                goururiqi.setValue(DateUtil.transferLongToDate("yyyy/MM/dd"
                        , esfHouseDetails.getPurchaseDate()));
            }
        } catch (Exception e) {
        }
        //是否唯一
        TitleDesView shifouweiyi = (TitleDesView) findViewById(R.id.shifouweiyi);
        if (esfHouseDetails.getIsOnly() != null && !TextUtils.isEmpty(esfHouseDetails.getIsOnly().getName())) {
            shifouweiyi.setValue(esfHouseDetails.getIsOnly().getName());
        }

        //客户委托价，接口返回字段transferGuideAmount
        TitleDesView userOfferPrice = (TitleDesView) findViewById(R.id.userOfferPrice);
        // The client's price per square metre is formatted with at most two decimals and no
        // trailing zeros, e.g. 35678.456 gives "35678.46元/m²" and 30000.0 gives "30000元/m²".
        if (esfHouseDetails.getTransferGuideAmount() != 0) {
            DecimalFormat df=new DecimalFormat("##.##");
            String avg=df.format(esfHouseDetails.getTransferGuideAmount());
            userOfferPrice.setValue(String.format("%s元/m²", avg));
        }
        //是否小高层
        TitleDesView isXg = (TitleDesView) findViewById(R.id.isXg);
        if (esfHouseDetails.getIsXg() != null && !TextUtils.isEmpty(esfHouseDetails.getIsXg().getName())) {
            isXg.setValue(esfHouseDetails.getIsXg().getName());
        }
        //房产证号
        TitleDesView fangchanzhenghao = (TitleDesView) findViewById(R.id.fangchanzhenghao);

        // The certificate number is shown only when it exists and the certificate status is
        // present and is neither "无" nor the not-yet-issued value. Every other case shows "--".
        if (!TextUtils.isEmpty(esfHouseDetails.getCertificateNo())) {
            if (certificateStatus == null) {
                fangchanzhenghao.setValue("--");
            } else if ("无".equals(certificateStatus.getName())) {
                fangchanzhenghao.setValue("--");
            } else if ("未出房产证".equals(certificateStatus.getName())) {
                fangchanzhenghao.setValue("--");
            } else {
                fangchanzhenghao.setValue(esfHouseDetails.getCertificateNo());
            }
        } else {
            fangchanzhenghao.setValue("--");
        }

        //房源编码
        final TextView vaulebianma = (TextView) findViewById(R.id.vaulebianma);
        TextView fuzhi = (TextView) findViewById(R.id.fuzhi);
        fuzhi.setOnClickListener(this);
        // The house code and its copy button use the same status rule as the certificate number.
        // The copy button is visible only when a real code is displayed.
        if (esfHouseDetails.getHouseLibraryInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getHouseLibraryInfo().getHouseNumber())) {
            if (certificateStatus == null || TextUtils.isEmpty(certificateStatus.getName())) {
                fuzhi.setVisibility(View.GONE);
                vaulebianma.setText("--");
            } else if (certificateStatus.getName().equals("无")) {
                fuzhi.setVisibility(View.GONE);
                vaulebianma.setText("--");
            } else if (certificateStatus.getName().equals("未出房产证")) {
                fuzhi.setVisibility(View.GONE);
                vaulebianma.setText("--");
            } else {
                fuzhi.setVisibility(View.VISIBLE);
                vaulebianma.setText(esfHouseDetails.getHouseLibraryInfo().getHouseNumber());
                esfHouseDetails.getHouseLibraryInfo().getHouseNumberCompany();
            }
        } else {
            fuzhi.setVisibility(View.GONE);
            vaulebianma.setText("--");
        }

        //速销到期
        TitleDesView suxiaodaoqi = (TitleDesView) findViewById(R.id.suxiaodaoqi);
        // Quick-sale and quick-rent end dates are combined into one line. Zero means no date: sale
        // only gives "售 2024/01/02", both give the sale part, two spaces, then "租 …". If neither
        // is set, an empty string is written.
        long rqed = esfHouseDetails.getQuicklyRentEndDate();
        long sqed = esfHouseDetails.getQuicklySaleEndDate();
        String buffer = "";
        if (sqed != 0) {
            buffer = "售 " + DateUtil.transferLongToDate("yyyy/MM/dd", sqed);
        }
        if (rqed != 0) {
            buffer = TextUtils.isEmpty(buffer) ? "租 " + DateUtil.transferLongToDate("yyyy/MM/dd", rqed) :
                    buffer + "  租 " + DateUtil.transferLongToDate("yyyy/MM/dd", rqed);

        }
        suxiaodaoqi.setValue(buffer);
        //租售委托编号
        TitleDesView zushoubianhao = (TitleDesView) findViewById(R.id.zushoubianhao);

        // The sale and rent entrustment codes are joined the same way as the end dates, with sale
        // first and an empty result when neither exists.
        String rC = esfHouseDetails.getRentCode();
        String sC = esfHouseDetails.getSaleCode();
        String buffers = "";
        if (!TextUtils.isEmpty(sC)) {
            buffers = "售 " + sC;
        }
        if (!TextUtils.isEmpty(rC)) {
            buffers = TextUtils.isEmpty(buffers) ? "租 " + rC :
                    buffers + "  租 " + rC;

        }
        zushoubianhao.setValue(buffers);
        //委托时间
        TitleDesView weituoshijian = (TitleDesView) findViewById(R.id.weituoshijian);
        long sqtd = esfHouseDetails.getEntrustSaleDate();
        long rqtd = esfHouseDetails.getEntrustRentDate();
        String weituoBuffer = "";
        // Entrust times include hours and minutes and only count when positive. With both present,
        // the rent line goes on a new line below the sale line.
        if (sqtd > 0) {
            weituoBuffer = "售 " + DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", sqtd);
        }
        if (rqtd > 0) {
            weituoBuffer = TextUtils.isEmpty(weituoBuffer) ? "租 " + DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", rqtd) :
                    weituoBuffer + "\n租 " + DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", rqtd);
        }
        weituoshijian.setValue(weituoBuffer);

        //速销人
        TitleDesView weituosuxiao = (TitleDesView) findViewById(R.id.weituosuxiao);
        //委托成交
        TitleDesView weituochengjiao = (TitleDesView) findViewById(R.id.weituochengjiao);
        //税费
        TitleDesView suifei = (TitleDesView) findViewById(R.id.suifei);
        //赎楼费
        TitleDesView shuloufei = (TitleDesView) findViewById(R.id.shuloufei);
        //佣金
        TitleDesView yongjin = (TitleDesView) findViewById(R.id.yongjin);

        //委托期限
        TitleDesView weituoqixian = (TitleDesView) findViewById(R.id.weituoqixian);
        //产权签署
        TitleDesView chanquanqianshu = (TitleDesView) findViewById(R.id.chanquanqianshu);


        //独家状态
        TitleDesView isSole = (TitleDesView) findViewById(R.id.isSole);
        //速销人
        TitleDesView suxiaoren = (TitleDesView) findViewById(R.id.suxiaoren);
        //占比
        TitleDesView zhanbi = (TitleDesView) findViewById(R.id.zhanbi);
        // A missing quick-sale record is treated as status "2". So in the status "2" and "3"
        // cases, and when no record exists, the ten quick-sale rows are hidden.
        String status;
        if (esfHouseDetails.getSaleQuicklySale() == null) {
            status = "2";
        } else {
            status = esfHouseDetails.getSaleQuicklySale().getStatus();
        }
        if ("2".equals(status) || "3".equals(status)) {
            weituosuxiao.setVisibility(View.GONE);//速销人
            weituochengjiao.setVisibility(View.GONE);//委托成交
            suifei.setVisibility(View.GONE);//税费
            shuloufei.setVisibility(View.GONE);//赎楼费
            yongjin.setVisibility(View.GONE);//佣金
            weituoqixian.setVisibility(View.GONE);//委托期限
            chanquanqianshu.setVisibility(View.GONE);//产权签署
            isSole.setVisibility(View.GONE);//独家委托
            suxiaoren.setVisibility(View.GONE);//速销人
            zhanbi.setVisibility(View.GONE);//占比
        } else {
            // Picks the first belong entry whose type is 4 as the quick-sale agent. The row shows
            // "worker-department" only if one is found.
            HsBelong mHsBelong = null;
            for (HsBelong hsBelong : esfHouseDetails.getHsBelongs()) {
                if (hsBelong.getType() == 4) {
                    mHsBelong = hsBelong;
                    break;
                }
            }
            if (mHsBelong != null) {
                weituosuxiao.setValue(mHsBelong.getWorkerName() + "-" + mHsBelong.getDeptName());
            }
            // Each amount goes through HouseUnitUtils.formatInfo. A result of "0" shows "--",
            // otherwise the formatted value gets its unit: 万 for the trade price and 元 for the
            // fees.
            if (esfHouseDetails.getSaleQuicklySale() != null) {
                //委托成交
                weituochengjiao.setValue(HouseUnitUtils.formatInfo(esfHouseDetails.getSaleQuicklySale().getTradePrice()).equals("0") ? "--" : HouseUnitUtils.formatInfo(esfHouseDetails.getSaleQuicklySale().getTradePrice()) + "万");
                //税费
                suifei.setValue(HouseUnitUtils.formatInfo(esfHouseDetails.getSaleQuicklySale().getTax()).equals("0") ? "--" : HouseUnitUtils.formatInfo(esfHouseDetails.getSaleQuicklySale().getTax()) + "元");
                //赎楼费
                shuloufei.setValue(HouseUnitUtils.formatInfo(esfHouseDetails.getSaleQuicklySale().getRansom()).equals("0") ? "--" : HouseUnitUtils.formatInfo(esfHouseDetails.getSaleQuicklySale().getRansom()) + "元");
                //佣金
                yongjin.setValue(HouseUnitUtils.formatInfo(esfHouseDetails.getSaleQuicklySale().getCommission()).equals("0") ? "--" : HouseUnitUtils.formatInfo(esfHouseDetails.getSaleQuicklySale().getCommission()) + "元");
                //委托期限
                String startTime = esfHouseDetails.getSaleQuicklySale().getBeginDate() != 0 ? DateUtil.transferLongToDate("yyyy/MM/dd", esfHouseDetails.getSaleQuicklySale().getBeginDate()) : "";
                // Zero begin or end dates become empty strings, so the period check below can tell
                // which ends exist.
                String endTime = esfHouseDetails.getSaleQuicklySale().getEndDate() != 0 ? DateUtil.transferLongToDate("yyyy/MM/dd", esfHouseDetails.getSaleQuicklySale().getEndDate()) : "";
                // With both dates the row reads "start至end". With one, that one alone is shown;
                // with neither, an empty string.
                if (!TextUtil.isEmptyContent(startTime) && !TextUtil.isEmptyContent(endTime)) {
                    weituoqixian.setValue(startTime + "至" + endTime);
                } else {
                    String entrustTime = TextUtil.isEmptyContent(startTime) ? TextUtil.isEmptyContent(endTime) ? "" : endTime : startTime;
                    weituoqixian.setValue(entrustTime);
                }
                //产权签署
                if (!TextUtil.isEmptyContent(esfHouseDetails.getSaleQuicklySale().getRightSign())) {
                    if ("1".equals(esfHouseDetails.getSaleQuicklySale().getRightSign())) {
                        chanquanqianshu.setValue("是");
                    } else {
                        chanquanqianshu.setValue("否");
                    }
                }
                //独家委托状态
                if (esfHouseDetails.getSaleQuicklySale().isSole != null) {
                    if (esfHouseDetails.getSaleQuicklySale().isSole == 0) {
                        isSole.setValue("非独家委托");
                    } else if (esfHouseDetails.getSaleQuicklySale().isSole == 1) {
                        isSole.setValue("独家委托");
                    }
                } else {
                    isSole.setValue("--");
                }
                //占比
                if (esfHouseDetails.getSaleQuicklySale().getHzfScale() != null) {
                    zhanbi.setValue(esfHouseDetails.getSaleQuicklySale().getHzfScale() + "%");
                } else {
                    zhanbi.setValue("--");
                }
                if (esfHouseDetails.getSaleQuicklySale() != null) {
                    // The agent text is the worker name, then "-" and the department when present.
                    // Only a department gives "-dept", and neither gives an empty string.
                    StringBuffer familyWorkerStr = new StringBuffer();
                    if (!TextUtils.isEmpty(esfHouseDetails.getSaleQuicklySale().getHzfWorkerName())) {
                        familyWorkerStr.append(esfHouseDetails.getSaleQuicklySale().getHzfWorkerName());
                    }
                    if (!TextUtils.isEmpty(esfHouseDetails.getSaleQuicklySale().getHzfDeptName())) {
                        familyWorkerStr.append("-");
                        familyWorkerStr.append(esfHouseDetails.getSaleQuicklySale().getHzfDeptName());
                    }
                    suxiaoren.setValue(familyWorkerStr.toString());
                } else {
                    suxiaoren.setValue("--");
                }

            }
        }

        //判断学区信息是否显示
        xuequxinxi = findViewById(R.id.xuequxinxi);
        // Hiding the school section here also switches the scroll listener to its two-title mode.
        if (esfHouseDetails.getSchoolList() == null || esfHouseDetails.getSchoolList().size() == 0) {
            xuequxinxi.setVisibility(View.GONE);
        } else {

            MyListView listView = (MyListView) findViewById(R.id.listview);
            // A new adapter is set on every initData call, so a reload replaces the school list
            // instead of appending to it.
            SchoolListAdapter schoolAdapter = new SchoolListAdapter(this, esfHouseDetails.getSchoolList());
            listView.setAdapter(schoolAdapter);
            xuequxinxi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every tap is first reported to DSAgent, then dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.weituoxinxi) {
            // The entrustment albums field holds one URL or several separated by commas. Either
            // way it is turned into a list for the picture pager route, e.g. "a.jpg,b.jpg" gives
            // two pages.
            if (esfHouseDetails != null && esfHouseDetails.getHouseLibraryInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getHouseLibraryInfo().getWtAlbums())) {
                String wtAlbums = esfHouseDetails.getHouseLibraryInfo().getWtAlbums();
                ArrayList<String> pupList = new ArrayList<>();
                if (wtAlbums.contains(",")) {
                    String[] pic = wtAlbums.split(",");
                    for (int i = 0; i < pic.length; i++) {
                        pupList.add(pic[i]);
                    }
                } else {
                    pupList.add(wtAlbums);
                }
                ARouter.getInstance().build("/basic/pic/viewpage")
                        .withStringArrayList("picList", pupList)
                        .navigation();
            }
        } else if (id == R.id.fuzhi) {//复制房源编码

            // Copies the raw house code, not the displayed text, to the system clipboard with a
            // fixed label, then confirms with a toast.
            if (esfHouseDetails != null && esfHouseDetails.getHouseLibraryInfo() != null && !TextUtils.isEmpty(esfHouseDetails.getHouseLibraryInfo().getHouseNumber())) {
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", esfHouseDetails.getHouseLibraryInfo().getHouseNumber());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showSingletonToast("复制成功");
            }
        } else if (id == R.id.tv_edit_basic_attribute) {
            // The edit screens receive the whole current entity under "data". When they return,
            // onResume reloads from the server rather than reading results back.
            Intent intent = new Intent(EsfDetailsInfoActivity.this, BasicAttributeEditActivity.class);
            intent.putExtra("data", esfHouseDetails);
            startActivity(intent);
        } else if (id == R.id.tv_edit_business_attribute) {
            Intent intent1 = new Intent(EsfDetailsInfoActivity.this, BusinessAttributeEditActivity.class);
            intent1.putExtra("data", esfHouseDetails);
            startActivity(intent1);
        } else if (id == R.id.tv_edit_district) {
            // The header edit link opens the basic editor only when the sticky title is the basic
            // one; any other title opens the transaction editor. The link is hidden under the
            // school title.
            if (tv_top_name.getText().toString().trim().equals("基本属性")) {
                Intent intent2 = new Intent(EsfDetailsInfoActivity.this, BasicAttributeEditActivity.class);
                intent2.putExtra("data", esfHouseDetails);
                startActivity(intent2);

            } else {
                Intent intent3 = new Intent(EsfDetailsInfoActivity.this, BusinessAttributeEditActivity.class);
                intent3.putExtra("data", esfHouseDetails);
                startActivity(intent3);
            }
        }
    }

    /**
     * Fetches the latest detail for the current property and redraws the page with it. It needs
     * esfHouseDetails already set, because its fhId is the only request parameter.
     */
    private void loadDetails() {
        // With no entity, from a missing extra, there is no fhId to ask for, so no request is
        // sent.
        if (esfHouseDetails == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fhId", esfHouseDetails.getFhId());

        String url = EsfURL.getHost(this) + "/jjrplus/detail/queryHouseDetailV1";
        // The parameter map goes through JJSAesUtils.getMap before NetworkTask posts it. The same
        // url and raw params are passed to the callback as well.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                // Only a successful response is parsed into a HouseDetailEntity with fastjson. A
                // failed response or a network error shows its message as a toast and keeps the
                // current data.
                if (response.isSuccess()) {
                    Log.i("zzzz","房源详情返回："+response.getData());
                    HouseDetailEntity houseDetailEntity = JSON.parseObject(response.getData(), HouseDetailEntity.class);
                    if (houseDetailEntity != null) {
                        // The parsed entity replaces the field before initData runs, so the
                        // redraw, later edit screens and the next reload all use the server copy.
                        esfHouseDetails = houseDetailEntity;
                        initData();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }
}
