/*
 * Collects and edits the house section of a second-hand property contract, where each city decides
 * which fields appear. The HtInfoBean arrives in the intent and its houseInfo is held in
 * mHtHouseInfo. setHouseInfo draws that record into the widgets, and getHouseInfo copies the
 * widgets back into it when the user saves; check then validates amounts and the bean is returned
 * as the activity result. Picking a property goes through a routed picker and a server check, and
 * picking a house number goes through a house-detail request; either can replace mHtHouseInfo.
 * Edit paths set isChanged, which decides whether leaving asks to save first.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonCheckBoxLabelView;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.NewMoreSelectBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.bottomSheet.model.ComMoreSelectBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.ht.bean.HtHouseInfo;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.data.HtData;
import com.belrario.finance.ht.utils.HtUtils;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.data.HtCityData;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善房屋信息页面
 */
public class EsfHtHouseInfoActivity extends BaseActivity implements OnNoDoubleClick {

    /**
     * Starts true and becomes false in onCreate when the intent already carries house info. While
     * it is false, taps on the property name and on the building/house number only show a "cannot
     * change" toast, so a contract that already names a house keeps it.
     */
    private boolean canSelect = true;
    /**
     * Set by text watchers, checkbox listeners, sheet openers and date taps. The back arrow and
     * onBackPressed read it: true opens the save prompt, false finishes at once. onCreate clears
     * it after setHouseInfo(true), so values loaded from the intent do not count as edits even if
     * loading them fired watchers or callbacks that set it.
     */
    private boolean isChanged = false;  // 是否有过修改

    // 物业名称
    private CommonTextLabelView mLayoutHouseInfoWydz;
    // 房号
    private CommonTextLabelView mLayoutHouseInfoDgfh;
    // 所有权证号/房产证号
    private CommonInputLabelView mLayoutHouseInfoFczh;
    // 房源编号
    private CommonInputLabelView mLayoutHouseInfoFybm;
    // 该房是否有房产证
    private CommonCheckBoxLabelView layout_house_has_fcz;
    // 建筑面积
    private CommonInputLabelView mLayoutHouseInfoJzmj;
    // 将出租
    private CommonCheckBoxLabelView mLayoutHouseInfoIsRent;
    // 租约截止日期
    private CommonTextLabelView mLayoutHouseInfoRentDate;
    // 租金(元/月)
    private CommonInputLabelView mLayoutHouseInfoRentMoney;
    // 租赁合同处理方式
    private CommonTextLabelView mLayoutHouseInfoRentType;
    // 是否存在抵押
    private CommonCheckBoxLabelView mLayoutHouseInfoIsDy;
    // 抵押金额
    private CommonInputLabelView mLayoutHouseInfoDyje;
    // 赎楼方式
    private CommonTextLabelView mLayoutHouseInfoSlfs;
    // 产权信息
    private CommonTextLabelView mLayoutHouseInfoCqxx;
    // 是否有欠费
    private CommonCheckBoxLabelView mLayoutHouseInfoIsyq;
    // 欠费是否结清
    private CommonCheckBoxLabelView mLayoutHouseInfoIsyqEnd;
    // 是否有物业欠费
    private CommonCheckBoxLabelView mLayoutHouseInfoIsWyQf;
    // 物业欠费金额
    private CommonInputLabelView mLayoutHouseInfoWyQfJe;
    // 是否漏水
    private CommonCheckBoxLabelView mLayoutHouseInfoIsLouShui;
    /**
     * Checkbox saved to sffssw by getHouseInfo; setHouseInfo shows it only when the city is in
     * HtCityData.sffsswCity and saves "" while hidden.
     */
    private CommonCheckBoxLabelView mLayoutHouseInfoIsfzcsw;
    // 是否满五唯一
    private CommonCheckBoxLabelView mLayoutHouseInfoIsm5;
    /**
     * Checkbox saved to sfjqsf; shown only for cities in sfjqsfCity, otherwise saved as "".
     */
    private CommonCheckBoxLabelView mLayoutHouseInfoIssfjqsf;
    /**
     * Checkbox saved to sffdjs. setHouseInfo hides it for the city code looked up for 深圳 and shows
     * it and reloads its stored value for every other city.
     */
    private CommonCheckBoxLabelView mLayoutHouseInfoIsJsjd;
    // 房产抄录地址
    private CommonInputLabelView mLayoutHouseInfoFczdz;
    // 房地产用途
    private CommonTextLabelView mLayoutHouseInfoFcyt;
    // 详细信息
    private LinearLayout mLayoutHouseInfo;

    // 房产居住权状况
    private CommonTextLabelView layoutHouseInfoFczjqzk;
    // 居住权处置方式
    private CommonTextLabelView layoutHouseInfoJzqclfs;
    /**
     * Day-precision date saved to fczczDate, picked through initTimePicker(2, ...) and shown only
     * for cities in fczczDateCity.
     */
    private CommonTextLabelView mLayoutHouseInfoCzrq;
    // 产权权属证书登记日期
    private CommonTextLabelView mLayoutHouseInfoCqqszsdjrq;
    // 契税发票填发日期
    private CommonTextLabelView mLayoutHouseInfoQsfptfrq;
    // 购房发票/增值税发票金额
    private CommonInputLabelView mLayoutHouseInfoZffpjr;
    // 契税发票金额
    private CommonInputLabelView mLayoutHouseInfoQsfpje;
    // 房屋取得方式
    private CommonTextLabelView mLayoutHouseInfoFwqdfs;
    // 房屋取得方式其它
    private CommonInputLabelView mLayoutHouseInfoFwqdfsQt;
    // 是否有车位
    private CommonCheckBoxLabelView mLayoutHouseInfoIsfdcw;
    // 转让车位数量
    private CommonInputLabelView mLayoutHouseInfoZrcwsl;
    // 转让车位权利类型
    private CommonTextLabelView mLayoutHouseInfoZrcwqllx;
    // 车位编号
    private CommonInputLabelView mLayoutHouseInfoCwbh;
    // 产权证号
    private CommonInputLabelView mLayoutHouseInfoCwcqzh;
    // 房产所在区域
    private CommonTextLabelView mLayoutHouseInfoFcszqy;
    /**
     * Checkbox saved to sfspzf, shown only for cities in sfspzfCity.
     */
    private CommonCheckBoxLabelView mLayoutHouseInfoIsspzf;
    // 商品房合同网签备案日期
    private CommonTextLabelView mLayoutHouseInfoWqbarq;
    /**
     * Checkbox saved to sfeszf, shown only for cities in sfeszfCity.
     */
    private CommonCheckBoxLabelView mLayoutHouseInfoIsesf;
    /**
     * Day-precision date saved to fwyhtwqsj. For the city code of 重庆 it appears only while the
     * house type tag is "1"; other cities in fwyhtwqsjCity always show it.
     */
    private CommonTextLabelView mLayoutHouseInfoFwyhtwqsj;
    // 房屋自契税发票填发日期年限
    private CommonTextLabelView mLayoutHouseInfoFwfptfnx;
    // 契税发票填发日期
    private CommonTextLabelView mLayoutHouseInfoQsfptfDateZz;
    /**
     * Checkbox saved to qsfptfmwn, shown only for cities in qsfptfmwnCity.
     */
    private CommonCheckBoxLabelView mLayoutHouseInfoQsfptfmwn;
    /**
     * Checkbox saved to wszmtfrqmw, shown only for cities in wszmtfrqmwZzCity.
     */
    private CommonCheckBoxLabelView mLayoutHouseInfoWszmtfrqmw;
    /**
     * Month-precision date ("yyyy-MM") saved to fcztfDate, picked through initTimePicker2 and
     * shown for cities in fcztfDateCity.
     */
    private CommonTextLabelView mLayoutHouseInfoFcztfDate;
    // 房屋类型
    private CommonTextLabelView mLayoutHouseInfoFwlx;
    /**
     * Day-precision date saved to cqdjcjDate; setHouseInfo shows it only when the city is in
     * cqdjcjDateCity and the house type tag is "2".
     */
    private CommonTextLabelView mLayoutHouseInfoCqdjcjDate;
    // 房屋所属区域
    private CommonInputLabelView mLayoutHouseInfoFwssqy;
    // 是否放弃优先购买权声明
    private CommonCheckBoxLabelView layoutHouseInfoFqyxgmqsm;
    // 套内面积
    private CommonInputLabelView layoutHouseInfoTnmj;
    // 土地权开始使用日期
    private CommonTextLabelView layoutHouseInfoTdqkssyrq;
    // 土地权结束使用日期
    private CommonTextLabelView layoutHouseInfoTdqjssyrq;
    // 竣工日期
    private CommonTextLabelView layoutHouseInfoJgrq;
    // 物业管理公司
    private CommonInputLabelView layoutHouseInfoWyglgs;
    // 物业管理服务费用
    private CommonInputLabelView layoutHouseInfoWyglfwfy;
    // 租赁合同编号
    private CommonInputLabelView layoutHouseInfoZlhtbh;
    // 租约起始日期
    private CommonTextLabelView layoutHouseInfoRentStartDate;
    // 房屋产权状况
    private CommonTextLabelView layoutHouseInfoFwcqzk;
    // 房屋产权状况其它
    private CommonInputLabelView layoutHouseInfoFwcqzkQt;
    // 房屋抵押状态
    private CommonTextLabelView layoutHouseInfoFwdyzt;
    // 解封日期
    private CommonTextLabelView layoutHouseInfoJfrq;

    /**
     * Contract bean taken from the intent. save() puts the edited house record back into it and
     * returns the whole bean as the result under the key "bean", so other contract sections travel
     * through this screen unchanged.
     */
    private HtInfoBean mHtInfoBean;
    /**
     * Working house record shared by the whole screen. setHouseInfo reads it into widgets,
     * getHouseInfo writes widget values back into this same object, loadHouseDetail replaces it
     * with merged server data, and isCanAddEsfHt sets it to null when a different property is
     * picked. Listeners read its cityId to decide which fields to show.
     */
    private HtHouseInfo mHtHouseInfo;
    /**
     * Request code for the property picker; onActivityResult acts only when a result carries this
     * code together with RESULT_OK.
     */
    public static int REQUEST_CODE_SELECT_LP = 0X9C43;
    /**
     * Property chosen in the picker. getDgfh hands it to the building list; when nothing was
     * picked yet, getDgfh builds one from the stored lpId.
     */
    private LpNameEntity lpNameEntity;

    /**
     * Single picker slot shared by all date fields. Each date tap rebuilds it for the tapped field
     * and shows it at once, so only the most recently built picker is kept.
     */
    private TimePickerView pvTime;

    /**
     * Starts this screen for a result with the bean under "mHtInfoBean", the key onCreate reads
     * back. After a successful save the caller receives RESULT_OK with the edited bean under
     * "bean".
     */
    public static void startActivityResult(Activity activity, int requestCode, HtInfoBean bean) {
        Intent intent = new Intent(activity, EsfHtHouseInfoActivity.class);
        intent.putExtra("mHtInfoBean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Widgets are bound and listeners attached before the intent is read, because setHouseInfo and
     * the listeners work through the bound fields and would find them null otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_esf_ht_house_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();

        initView();
        initListener();

        // If the bean or its houseInfo is missing, mHtHouseInfo stays null: setHouseInfo is
        // skipped, canSelect stays true and the user must pick a property and house first.
        mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
        if (null != mHtInfoBean) {
            mHtHouseInfo = mHtInfoBean.houseInfo;
        }

        if (null != mHtHouseInfo) {
            // initData true copies every stored value into the widgets and sets each field's
            // visibility for the record's city.
            setHouseInfo(true);
            // 如果已经有了房源，不能选择房源(物业和幢楼号)
            canSelect = false;
        }

        // 刚进入页面，视为未修改
        isChanged = false;
    }

    /**
     * Binds every field, routes taps through one NoDoubleClickListener that forwards to
     * onNoDoubleClick, and attaches input watchers. Numeric fields use either the widget's
     * initPriceLenth callback or the inner PriceTextWatcher; both paths set isChanged, so typing
     * anywhere marks the page as edited.
     */
    private void initView() {
        // One listener instance built around this activity; every tap lands in onNoDoubleClick and
        // is told apart there by view id.
        NoDoubleClickListener listener = new NoDoubleClickListener(this);

        ImageView leftBtn = findViewById(R.id.leftBtn);
        TextView topTitle = findViewById(R.id.topTitle);
        TextView mBtnSaveDraft = findViewById(R.id.btn_save_draft);

        mLayoutHouseInfoWydz = findViewById(R.id.layout_house_info_wydz);
        mLayoutHouseInfoDgfh = findViewById(R.id.layout_house_info_dgfh);
        mLayoutHouseInfoFczh = findViewById(R.id.layout_house_info_fczh);
        mLayoutHouseInfoFybm = findViewById(R.id.layout_house_info_fybm);
        mLayoutHouseInfoJzmj = findViewById(R.id.layout_house_info_jzmj);

        mLayoutHouseInfoIsRent = findViewById(R.id.layout_house_info_isRent);
        mLayoutHouseInfoRentDate = findViewById(R.id.layout_house_info_rent_date);
        mLayoutHouseInfoRentMoney = findViewById(R.id.layout_house_info_rent_money);
        mLayoutHouseInfoRentType = findViewById(R.id.layout_house_info_rent_type);

        mLayoutHouseInfoIsDy = findViewById(R.id.layout_house_info_isDy);
        mLayoutHouseInfoDyje = findViewById(R.id.layout_house_info_dyje);
        mLayoutHouseInfoSlfs = findViewById(R.id.layout_house_info_slfs);

        mLayoutHouseInfoCqxx = findViewById(R.id.layout_house_info_cqxx);
        mLayoutHouseInfoIsyq = findViewById(R.id.layout_house_info_isyq);
        mLayoutHouseInfoIsyqEnd = findViewById(R.id.layout_house_info_isyq_end);
        mLayoutHouseInfoIsWyQf = findViewById(R.id.layout_house_info_isWyQf);
        mLayoutHouseInfoWyQfJe = findViewById(R.id.layout_house_info_wyQfJe);

        mLayoutHouseInfoIsLouShui = findViewById(R.id.layout_house_info_isLouShui);
        mLayoutHouseInfoIsfzcsw = findViewById(R.id.layout_house_info_isfzcsw);
        mLayoutHouseInfoIsm5 = findViewById(R.id.layout_house_info_ism5);
        mLayoutHouseInfoIsJsjd = findViewById(R.id.layout_house_info_isJsjd);
        mLayoutHouseInfoFczdz = findViewById(R.id.layout_house_info_fczdz);
        mLayoutHouseInfoFcyt = findViewById(R.id.layout_house_info_fcyt);
        mLayoutHouseInfoIssfjqsf = findViewById(R.id.layout_house_info_issfjqsf);
        mLayoutHouseInfo = findViewById(R.id.layout_house_info);
        layoutHouseInfoFczjqzk = findViewById(R.id.layout_house_info_fczjqzk);
        layoutHouseInfoJzqclfs = findViewById(R.id.layout_house_info_jzqclfs);
        mLayoutHouseInfoCzrq = findViewById(R.id.layout_house_info_czrq);
        mLayoutHouseInfoCqqszsdjrq = findViewById(R.id.layout_house_info_cqqszsdjrq);
        mLayoutHouseInfoQsfptfrq = findViewById(R.id.layout_house_info_qsfptfrq);
        mLayoutHouseInfoZffpjr = findViewById(R.id.layout_house_info_zffpjr);
        mLayoutHouseInfoQsfpje = findViewById(R.id.layout_house_info_qsfpje);
        mLayoutHouseInfoFwqdfs = findViewById(R.id.layout_house_info_fwqdfs);
        mLayoutHouseInfoFwqdfsQt = findViewById(R.id.layout_house_info_fwqdfs_qt);
        mLayoutHouseInfoIsfdcw = findViewById(R.id.layout_house_info_isfdcw);
        mLayoutHouseInfoZrcwsl = findViewById(R.id.layout_house_info_zrcwsl);
        mLayoutHouseInfoZrcwqllx = findViewById(R.id.layout_house_info_zrcwqllx);
        mLayoutHouseInfoCwbh = findViewById(R.id.layout_house_info_cwbh);
        mLayoutHouseInfoCwcqzh = findViewById(R.id.layout_house_info_cwcqzh);

        mLayoutHouseInfoFcszqy = findViewById(R.id.layout_house_info_fcszqy);
        mLayoutHouseInfoIsspzf = findViewById(R.id.layout_house_info_isspzf);
        mLayoutHouseInfoWqbarq = findViewById(R.id.layout_house_info_wqbarq);
        mLayoutHouseInfoIsesf = findViewById(R.id.layout_house_info_isesf);

        mLayoutHouseInfoFwyhtwqsj = findViewById(R.id.layout_house_info_fwyhtwqsj);
        mLayoutHouseInfoFwfptfnx = findViewById(R.id.layout_house_info_fwfptfnx);
        mLayoutHouseInfoQsfptfDateZz = findViewById(R.id.layout_house_info_qsfptfDateZz);
        mLayoutHouseInfoWszmtfrqmw = findViewById(R.id.layout_house_info_wszmtfrqmw);
        mLayoutHouseInfoFcztfDate = findViewById(R.id.layout_house_info_fcztfDate);
        mLayoutHouseInfoQsfptfmwn = findViewById(R.id.layout_house_info_qsfptfmwn);
        mLayoutHouseInfoFwlx = findViewById(R.id.layout_house_info_fwlx);
        mLayoutHouseInfoCqdjcjDate = findViewById(R.id.layout_house_info_cqdjcjDate);

        mLayoutHouseInfoFwssqy = findViewById(R.id.layout_house_info_fwssqy);
        layoutHouseInfoTnmj = findViewById(R.id.layout_house_info_tnmj);
        layoutHouseInfoTdqkssyrq = findViewById(R.id.layout_house_info_tdqkssyrq);
        layoutHouseInfoTdqjssyrq = findViewById(R.id.layout_house_info_tdqjssyrq);
        layoutHouseInfoJgrq = findViewById(R.id.layout_house_info_jgrq);
        layoutHouseInfoWyglgs = findViewById(R.id.layout_house_info_wyglgs);
        layoutHouseInfoWyglfwfy = findViewById(R.id.layout_house_info_wyglfwfy);
        layoutHouseInfoFqyxgmqsm = findViewById(R.id.layout_house_info_fqyxgmqsm);
        layout_house_has_fcz = findViewById(R.id.layout_house_has_fcz);
        layoutHouseInfoZlhtbh = findViewById(R.id.layout_house_info_zlhtbh);
        layoutHouseInfoRentStartDate = findViewById(R.id.layout_house_info_rent_start_date);
        layoutHouseInfoFwcqzk = findViewById(R.id.layout_house_info_fwcqzk);
        layoutHouseInfoFwcqzkQt = findViewById(R.id.layout_house_info_fwcqzk_qt);
        layoutHouseInfoFwdyzt = findViewById(R.id.layout_house_info_fwdyzt);
        layoutHouseInfoJfrq = findViewById(R.id.layout_house_info_jfrq);

        topTitle.setText("完善房屋信息");
        TextViewUtils.setBoldText(topTitle);

        // 返回
        leftBtn.setOnClickListener(listener);
        // 保存
        mBtnSaveDraft.setOnClickListener(listener);
        // 物业名称
        mLayoutHouseInfoWydz.setOnClickListener(listener);
        // 幢楼号
        mLayoutHouseInfoDgfh.setOnClickListener(listener);
        // 租约截止日期、租赁合同处理方式
        mLayoutHouseInfoRentDate.setOnClickListener(listener);
        // Rent handling is a list field; the rent end date above is a date field. Both open from
        // onNoDoubleClick.
        mLayoutHouseInfoRentType.setOnClickListener(listener);
        // 赎楼方式
        // 产权信息
        mLayoutHouseInfoSlfs.setOnClickListener(listener);
        mLayoutHouseInfoCqxx.setOnClickListener(listener);
        // 房地产用途
        mLayoutHouseInfoFcyt.setOnClickListener(listener);

        // The date and list fields below carry no per-line label; each is dispatched by its view
        // id in onNoDoubleClick.
        mLayoutHouseInfoCzrq.setOnClickListener(listener);
        mLayoutHouseInfoCqqszsdjrq.setOnClickListener(listener);
        mLayoutHouseInfoQsfptfrq.setOnClickListener(listener);
        mLayoutHouseInfoFwqdfs.setOnClickListener(listener);
        mLayoutHouseInfoZrcwqllx.setOnClickListener(listener);
        mLayoutHouseInfoFcszqy.setOnClickListener(listener);
        mLayoutHouseInfoWqbarq.setOnClickListener(listener);

        mLayoutHouseInfoFwyhtwqsj.setOnClickListener(listener);
        mLayoutHouseInfoFwfptfnx.setOnClickListener(listener);
        mLayoutHouseInfoQsfptfDateZz.setOnClickListener(listener);
        mLayoutHouseInfoFcztfDate.setOnClickListener(listener);
        mLayoutHouseInfoFwlx.setOnClickListener(listener);
        mLayoutHouseInfoCqdjcjDate.setOnClickListener(listener);

        layoutHouseInfoFczjqzk.setOnClickListener(listener);
        layoutHouseInfoJzqclfs.setOnClickListener(listener);

        layoutHouseInfoTdqkssyrq.setOnClickListener(listener);
        layoutHouseInfoTdqjssyrq.setOnClickListener(listener);
        layoutHouseInfoJgrq.setOnClickListener(listener);
        layoutHouseInfoRentStartDate.setOnClickListener(listener);
        layoutHouseInfoFwcqzk.setOnClickListener(listener);
        layoutHouseInfoFwdyzt.setOnClickListener(listener);
        layoutHouseInfoJfrq.setOnClickListener(listener);


        // Built-up area uses the widget's own initPriceLenth with the argument 8; its callback
        // only flags the page as changed.
        mLayoutHouseInfoJzmj.initPriceLenth(8, new com.belrario.widget.PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
            }
        });

        // Inner area takes a type 0 watcher: it toggles the hint and sets isChanged but leaves a
        // leading zero alone.
        layoutHouseInfoTnmj.addTextChangedListener(new PriceTextWatcher(layoutHouseInfoTnmj, 0));
        // Property service fee, set up with initPriceLenth(7, ...). After each change a non-empty
        // value above 1000 is rejected with a toast and the field is cleared. Example: "999.99"
        // stays, "1000" stays because the test is strictly greater, "1000.5" is cleared.
        layoutHouseInfoWyglfwfy.initPriceLenth(7, new com.belrario.widget.PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                if (TextUtils.isEmpty(layoutHouseInfoWyglfwfy.getContent())) {
                    return;
                } else {
                    // The empty case returned just above, so Double.valueOf never parses "".
                    if (Double.valueOf(layoutHouseInfoWyglfwfy.getContent()) > 1000) {
                        ToastUtil.showSingletonToasts("物业管理服务费需小于1000；最多支持两位小数");
                        layoutHouseInfoWyglfwfy.initContent("");
                        return;
                    }
                }
            }
        });
        // Property arrears amount with initPriceLenth(9, ...); the callback only sets isChanged.
        mLayoutHouseInfoWyQfJe.initPriceLenth(9, new com.belrario.widget.PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
            }
        });
        // Rent with initPriceLenth(12, ...); the callback only sets isChanged.
        mLayoutHouseInfoRentMoney.initPriceLenth(12, new com.belrario.widget.PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
            }
        });
        // Type 1 watchers (mortgage, invoice and tax amounts, parking count) rewrite a leading
        // zero that is followed by a digit to "0". Type 0 watchers on the certificate, listing,
        // text and number fields only manage the hint and the change flag.
        mLayoutHouseInfoDyje.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoDyje, 1));
        mLayoutHouseInfoFczh.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoFczh, 0));
        mLayoutHouseInfoFybm.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoFybm, 0));
        mLayoutHouseInfoZffpjr.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoZffpjr, 1));
        mLayoutHouseInfoQsfpje.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoQsfpje, 1));
        mLayoutHouseInfoFwqdfsQt.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoFwqdfsQt, 0));
        mLayoutHouseInfoZrcwsl.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoZrcwsl, 1));
        mLayoutHouseInfoCwbh.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoCwbh, 0));
        mLayoutHouseInfoCwcqzh.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoCwcqzh, 0));
        mLayoutHouseInfoFwssqy.addTextChangedListener(new PriceTextWatcher(mLayoutHouseInfoFwssqy, 0));
        layoutHouseInfoWyglgs.addTextChangedListener(new PriceTextWatcher(layoutHouseInfoWyglgs, 0));
        layoutHouseInfoZlhtbh.addTextChangedListener(new PriceTextWatcher(layoutHouseInfoZlhtbh, 0));
    }

    /**
     * Checkbox listeners receive the new state as an int. Those that own dependent fields show
     * them on 1, checking the HtCityData lists against mHtHouseInfo.cityId, and hide them on any
     * other state, so they need mHtHouseInfo to be present when they fire.
     */
    private void initListener() {
        mLayoutHouseInfoIsRent.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
                // A full refresh is used because renting controls six dependent fields: end date,
                // rent and contract handling, plus the waiver, contract number and start date,
                // whose city lists are checked in setHouseInfo.
                setHouseInfo(false);
            }
        });
        layoutHouseInfoFqyxgmqsm.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });
        layout_house_has_fcz.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
                // Only the address hint changes; any text already typed is kept. setHouseInfo
                // applies the same two hints when loading, using isOutTheHousePropertyCard "2" for
                // the presale-contract wording.
                if (checkBox == 1) {
                    // 如果有房产证,则抄录地址的提示语变更
                    mLayoutHouseInfoFczdz.setHit("抄写房产证上的房屋坐落地址");
                } else {
                    mLayoutHouseInfoFczdz.setHit("抄写预售买卖合同上的房屋地址");
                }
            }
        });
        // 是否抵押
        mLayoutHouseInfoIsDy.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
                // Showing is city-specific: the amount needs dyjeCity and the redemption method
                // needs slfsCity. Unchecking hides both whatever the city. setHouseInfo can also
                // show the amount for dyjeCity2 cities when the property status tag contains "2",
                // a case this listener does not look at.
                if (checkBox == 1) {
                    if (HtCityData.dyjeCity.contains(mHtHouseInfo.cityId)) {
                        // 是否抵押处理（抵押金额，赎楼方式）
                        mLayoutHouseInfoDyje.setVisibility(View.VISIBLE);
                    }
                    if (HtCityData.slfsCity.contains(mHtHouseInfo.cityId)) {
                        mLayoutHouseInfoSlfs.setVisibility(View.VISIBLE);
                    }

                } else {
                    mLayoutHouseInfoDyje.setVisibility(View.GONE);
                    mLayoutHouseInfoSlfs.setVisibility(View.GONE);
                }
            }
        });

        // 是否有欠费（欠费是否结清）
        mLayoutHouseInfoIsyq.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
                // The settlement checkbox appears only for cities in sfbzyqCity. After unchecking
                // it is hidden, and getHouseInfo then saves sfbzyq as "".
                if (checkBox == 1) {
                    if (HtCityData.sfbzyqCity.contains(mHtHouseInfo.cityId)) {
                        mLayoutHouseInfoIsyqEnd.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLayoutHouseInfoIsyqEnd.setVisibility(View.GONE);
                }
            }
        });
        mLayoutHouseInfoIsyqEnd.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });
        mLayoutHouseInfoIssfjqsf.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });

        mLayoutHouseInfoWszmtfrqmw.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });

        // 是否有物业欠费（物业欠费金额）
        mLayoutHouseInfoIsWyQf.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
                // The arrears amount appears only for cities in wyqfjeCity. While hidden,
                // getHouseInfo saves wyqfje as "" and check skips its zero test.
                if (checkBox == 1) {
                    if (HtCityData.wyqfjeCity.contains(mHtHouseInfo.cityId)) {
                        mLayoutHouseInfoWyQfJe.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLayoutHouseInfoWyQfJe.setVisibility(View.GONE);
                }
            }
        });
        // 是否漏水
        mLayoutHouseInfoIsLouShui.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });
        mLayoutHouseInfoIsfzcsw.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });
        // 是否满五唯一
        mLayoutHouseInfoIsm5.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });
        mLayoutHouseInfoIsJsjd.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });

        // 转让车位数量-是否有车位
        mLayoutHouseInfoIsfdcw.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
                // Count and right type are revealed by their own city lists. The certificate
                // number appears here only for cwcqzhCity_tag2; cwcqzhCity_tag1 waits for right
                // type "2" in getZrcwqllxList. The parking number never appears here because it
                // also needs right type "1". Unchecking hides all four parking fields.
                if (checkBox == 1) {
                    if (HtCityData.zrcwslCity.contains(mHtHouseInfo.cityId)) {
                        //转让车位数量
                        mLayoutHouseInfoZrcwsl.setVisibility(View.VISIBLE);
                    }
                    if (HtCityData.zrcwqllxCity.contains(mHtHouseInfo.cityId)) {
                        mLayoutHouseInfoZrcwqllx.setVisibility(View.VISIBLE);
                    }
                    if (HtCityData.cwcqzhCity_tag2.contains(mHtHouseInfo.cityId)) {
                        //产证编号
                        mLayoutHouseInfoCwcqzh.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLayoutHouseInfoZrcwsl.setVisibility(View.GONE);
                    mLayoutHouseInfoZrcwqllx.setVisibility(View.GONE);
                    mLayoutHouseInfoCwbh.setVisibility(View.GONE);
                    mLayoutHouseInfoCwcqzh.setVisibility(View.GONE);
                }
            }
        });
        mLayoutHouseInfoIsspzf.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });
        mLayoutHouseInfoIsesf.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });

        mLayoutHouseInfoQsfptfmwn.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkBox) {
                isChanged = true;
            }
        });
    }

    /**
     * Dispatches every tap by view id. Date fields set isChanged, rebuild pvTime for the tapped
     * field and show it. List fields delegate to a get...List method that builds a bottom sheet.
     * The back arrow asks to save only when isChanged is set.
     */
    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            // 返回
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.btn_save_draft) {
            // 保存
            save();
        } else if (v.getId() == R.id.layout_house_info_wydz) {
            // 物业名称
            isChanged = true;
            // isChanged is set before the canSelect test, so even a refused tap counts as an edit
            // and later brings up the save prompt.
            if (canSelect) {
                // The routed picker answers through onActivityResult with REQUEST_CODE_SELECT_LP.
                ARouter.getInstance().build("/finance/e_contract/ContractSelectLpActivity").navigation(this, REQUEST_CODE_SELECT_LP);
            } else {
                ToastUtil.showSingletonToast("不能修改");
            }
        } else if (v.getId() == R.id.layout_house_info_dgfh) {
            // 幢楼号
            getDgfh();
        } else if (v.getId() == R.id.layout_house_info_rent_type) {
            // 租赁合同处理方式
            getZlhtWayList();
        } else if (v.getId() == R.id.layout_house_info_slfs) {
            // 赎楼方式
            getShuLouWayList();
        } else if (v.getId() == R.id.layout_house_info_cqxx) {
            // 产权信息
            getCqInfoList();
        } else if (v.getId() == R.id.layout_house_info_fcyt) {
            // 房地产用途
            getFdcytList();
        } else if (v.getId() == R.id.layout_house_info_czrq) {
            isChanged = true;
            // Any type other than 1 leaves the picker without a preset start, so no lower bound is
            // applied. The chosen day is written as "yyyy-MM-dd".
            initTimePicker(2, mLayoutHouseInfoCzrq);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_cqqszsdjrq) {
            //产权权属证书登记日期
            isChanged = true;
            // initTimePicker2 offers only year and month, so this field stores "yyyy-MM".
            initTimePicker2(3, mLayoutHouseInfoCqqszsdjrq);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_qsfptfrq) {
            //契税发票填发日期
            isChanged = true;
            initTimePicker2(4, mLayoutHouseInfoQsfptfrq);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_fwqdfs) {
            //房屋取得方式
            getFwqdfsList();
        } else if (v.getId() == R.id.layout_house_info_zrcwqllx) {
            //转让车位权利类型
            getZrcwqllxList();
        } else if (v.getId() == R.id.layout_house_info_fcszqy) {
            //房产所在区域
            getFcszqyList();
        } else if (v.getId() == R.id.layout_house_info_wqbarq) {
            //商品房网签备案日期
            isChanged = true;
            initTimePicker(5, mLayoutHouseInfoWqbarq);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_fwyhtwqsj) {
            isChanged = true;
            initTimePicker(6, mLayoutHouseInfoFwyhtwqsj);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_fwfptfnx) {
            //房屋自契税发票填发日期年限
            getFwfptfnxList();
        } else if (v.getId() == R.id.layout_house_info_qsfptfDateZz) {
            //契税发票填发日期（增值）
            getQsfptfDateZzList();
        } else if (v.getId() == R.id.layout_house_info_fcztfDate) {
            isChanged = true;
            initTimePicker2(7, mLayoutHouseInfoFcztfDate);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_cqdjcjDate) {
            isChanged = true;
            initTimePicker(8, mLayoutHouseInfoCqdjcjDate);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_fwlx) {
            //房屋类型
            getFwlxList();
        } else if (v.getId() == R.id.layout_house_info_tdqkssyrq) {
            // 土地权开始使用日期
            isChanged = true;
            // The start-date picker takes the current end date as its upper bound, so the range
            // offered stops at the end date. The end-date branch below mirrors this with the start
            // date as its lower bound. Both parse with "yyyy-MM-dd", the pattern getTime writes.
            initTimePicker(layoutHouseInfoTdqkssyrq, null, DateUtil.strToCalendar(layoutHouseInfoTdqjssyrq.getContent(), "yyyy-MM-dd"));
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_tdqjssyrq) {
            // 土地权结束使用日期
            isChanged = true;
            // The start date bounds the range from below and also becomes the date the picker
            // opens on, through setDate.
            initTimePicker(layoutHouseInfoTdqjssyrq, DateUtil.strToCalendar(layoutHouseInfoTdqkssyrq.getContent(), "yyyy-MM-dd"), null);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_jgrq) {
            // 竣工日期
            isChanged = true;
            // Completion date uses the month picker, so it is stored as "yyyy-MM".
            initTimePicker2(11, layoutHouseInfoJgrq);
            if (null != pvTime) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_rent_start_date) {
            // 租约起始日期
            isChanged = true;
            // Same pairing as the land-right dates: the lease start is capped by the lease end
            // date, and the lease end branch below starts from the lease start date.
            initTimePicker(layoutHouseInfoRentStartDate, null, DateUtil.strToCalendar(mLayoutHouseInfoRentDate.getContent(), "yyyy-MM-dd"));
            if (null != pvTime) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_rent_date) {
            // 租约截止日期
            isChanged = true;
            initTimePicker(mLayoutHouseInfoRentDate, DateUtil.strToCalendar(layoutHouseInfoRentStartDate.getContent(), "yyyy-MM-dd"), null);
            if (null != pvTime) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_fwcqzk) {
            // 房屋产权状况
            getfwcqzkList();
        } else if (v.getId() == R.id.layout_house_info_fwdyzt) {
            // 房屋抵押状态
            getFwdyztList();
        } else if (v.getId() == R.id.layout_house_info_jfrq) {
            // 解封日期
            isChanged = true;
            // Unsealing date, day precision, with no preset bound; it is shown only when the
            // property status tag contains "3".
            initTimePicker(15, layoutHouseInfoJfrq);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.layout_house_info_fczjqzk) {
            // 房产居住权状况
            getfczjqzkList();
        } else if (v.getId() == R.id.layout_house_info_jzqclfs) {
            // 居住权处置方式
            getjzqclfsList();
        }
    }


    /**
     * 幢楼号
     */
    private void getDgfh() {
        // Opens the building list for the chosen property. It needs canSelect and a non-empty
        // property name; otherwise it toasts and stops. isChanged is set first, so a refused tap
        // still counts as an edit.
        isChanged = true;
        if (canSelect) {
            if (TextUtils.isEmpty(mLayoutHouseInfoWydz.getContent())) {
                ToastUtil.showSingletonToast("请先选择物业名称");
            } else {
                try {
                    // When no property was picked in this session, an entity holding only the
                    // stored lpId as comId is built, so the building list still receives a
                    // property.
                    if (null == lpNameEntity) {
                        lpNameEntity = new LpNameEntity();
                        lpNameEntity.setComId(mHtHouseInfo.lpId);
                    }
                    // The target screen is resolved by its full class name at run time. If the
                    // class cannot be found, the stack trace is printed and nothing opens.
                    // "seachCommunity" and "type" are the extra keys handed to it.
                    String clPath = "com.belrario.oa.deal.guide.activity.BuildingListActivity";
                    Class cls = Class.forName(clPath);
                    Intent intent = new Intent(this, cls);
                    intent.putExtra("seachCommunity", lpNameEntity);
                    intent.putExtra("type", "jjscj");
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtil.showSingletonToast("不能修改");
        }
    }

    /**
     * 房产居住权状况
     */
    private void getfczjqzkList() {
        // Single-choice sheet for residency status, with the current label preselected. A pick
        // stores label and tag and then refreshes visibility, because the disposal-method field
        // appears only when this tag is "2" and the city is in jzqclfsCity.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getfczjqzkList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                // The label is what the user sees; the tag is the code that getHouseInfo saves as
                // realEstateResidencyStatus.
                layoutHouseInfoFczjqzk.initContent(comBottomSheetData.get(position).getLable());
                layoutHouseInfoFczjqzk.initContentTag(comBottomSheetData.get(position).getTag());
                setHouseInfo(false);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("房产居住权状况")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(layoutHouseInfoFczjqzk.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


    /**
     * 居住权处置方式
     */
    private void getjzqclfsList() {
        // Same sheet pattern for the disposal method. The pick is stored without a refresh,
        // because no other field depends on it; getHouseInfo saves the tag as khYzOpinion.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getjzqclfsList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                layoutHouseInfoJzqclfs.initContent(comBottomSheetData.get(position).getLable());
                layoutHouseInfoJzqclfs.initContentTag(comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("居住权处置方式")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(layoutHouseInfoJzqclfs.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


    /**
     * 房屋产权状况
     */
    private void getfwcqzkList() {
        // Multi-select sheet for property status. Selected labels are joined with "、" and tags
        // with ",", and the trailing separator is cut off. Example: picking the options tagged 1
        // and 3 gives tag "1,3" and their two labels joined by "、". An empty selection clears both
        // and hides the "other" input.
        isChanged = true;
        final List<ComMoreSelectBottomSheetData> comBottomSheetData = HtData.getFwcqzkList();
        NewMoreSelectBottomSheetFragment newMoreSelectBottomSheetFragment = new NewMoreSelectBottomSheetFragment.Builder(this, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener<ComMoreSelectBottomSheetData>() {
            @Override
            public void onOptionsSelect(List<Integer> indexList, List<ComMoreSelectBottomSheetData> selectedOptionsList, NewMoreSelectBottomSheetFragment bottomSheet) {
                if (null != selectedOptionsList && selectedOptionsList.size() > 0) {
                    StringBuilder name = new StringBuilder();
                    StringBuilder tag = new StringBuilder();
                    for (ComMoreSelectBottomSheetData mo : selectedOptionsList) {
                        name.append(mo.getLable()).append("、");
                        tag.append(mo.getTag()).append(",");
                    }
                    // The last character is always a separator here, because each option appends
                    // one and this branch runs only for a non-empty list.
                    layoutHouseInfoFwcqzk.initContent(name.toString().substring(0, name.toString().length() - 1));
                    layoutHouseInfoFwcqzk.initContentTag(tag.toString().substring(0, tag.toString().length() - 1));

                    // Tag "4" reveals the free-text "other" field. getHouseInfo saves that text
                    // only while the field is visible.
                    if (layoutHouseInfoFwcqzk.getContentTag().contains("4")) {
                        layoutHouseInfoFwcqzkQt.setVisibility(View.VISIBLE);
                    } else {
                        layoutHouseInfoFwcqzkQt.setVisibility(View.GONE);
                    }
                } else {
                    layoutHouseInfoFwcqzk.initContent("");
                    layoutHouseInfoFwcqzk.initContentTag("");
                    layoutHouseInfoFwcqzkQt.setVisibility(View.GONE);
                }
                // The refresh is needed because the mortgage amount depends on this tag containing
                // "2" (dyjeCity2 cities) and the unsealing date on it containing "3" (jfrqCity
                // cities).
                setHouseInfo(false);
            }
        }).setTitleText("房屋产权状况").create();
        newMoreSelectBottomSheetFragment.setListData(comBottomSheetData);
        // Preselection is rebuilt from the saved tag string each time the sheet opens.
        newMoreSelectBottomSheetFragment.setSelectedData(getSelectedfwcqzkList());
        newMoreSelectBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Turns the comma-joined tag string into sheet positions by substring tests, mapping tag 1 to
     * index 0 through tag 4 to index 3. Example: "1,4" gives [0, 3]; an empty tag gives an empty
     * list. The mapping relies on HtData.getFwcqzkList listing tags 1 to 4 in that order.
     */
    private List<Integer> getSelectedfwcqzkList() {
        List<Integer> list = new ArrayList<>();
        String tag = layoutHouseInfoFwcqzk.getContentTag();
        if (!TextUtils.isEmpty(tag)) {
            if (tag.contains("1")) {
                list.add(0);
            }
            if (tag.contains("2")) {
                list.add(1);
            }
            if (tag.contains("3")) {
                list.add(2);
            }
            if (tag.contains("4")) {
                list.add(3);
            }
        }
        return list;
    }

    /**
     * 房屋抵押状态
     */
    private void getFwdyztList() {
        // Single-choice mortgage status. The tag is saved as houseMortgageStatus, and no refresh
        // follows because no other field reads it.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getFwdyztList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                layoutHouseInfoFwdyzt.initContent(comBottomSheetData.get(position).getLable());
                layoutHouseInfoFwdyzt.initContentTag(comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("房屋抵押状态")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(layoutHouseInfoFwdyzt.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


    /**
     * 房屋类型
     */
    private void getFwlxList() {
        // House type sheet. Unlike most single-choice sheets, it toggles its dependent fields
        // directly instead of calling setHouseInfo.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getFwlxList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoFwlx.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoFwlx.initContentTag(comBottomSheetData.get(position).getTag());
                // Tag "2" shows the registration date here without testing cqdjcjDateCity; the
                // next setHouseInfo pass applies both conditions.
                if (("2").equals(mLayoutHouseInfoFwlx.getContentTag())) {
                    mLayoutHouseInfoCqdjcjDate.setVisibility(View.VISIBLE);
                } else {
                    mLayoutHouseInfoCqdjcjDate.setVisibility(View.GONE);
                }

                // For the city code of 重庆 the signing date follows tag "1". For other cities this
                // sheet leaves the field alone, since setHouseInfo always shows it there.
                if (HtCityData.fwyhtwqsjCity.contains(mHtHouseInfo.cityId)
                        && HtCityData.getCityCode("重庆").equals(mHtHouseInfo.cityId)) {
                    // 重庆只有房屋类型为1时才需要
                    if (("1").equals(mLayoutHouseInfoFwlx.getContentTag())) {
                        mLayoutHouseInfoFwyhtwqsj.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutHouseInfoFwyhtwqsj.setVisibility(View.GONE);
                    }
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("房屋类型")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoFwlx.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 契税发票填发日期（增值）
     */
    private void getQsfptfDateZzList() {
        // Single-choice sheet; the tag is saved as qsfptfDateZz, and the label comes back through
        // HtData.getQsfptfDateZzStr when loading.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getQsfptfDateZzList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoQsfptfDateZz.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoQsfptfDateZz.initContentTag(comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("契税发票填发日期")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoQsfptfDateZz.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 房屋自契税发票填发日期年限
     */
    private void getFwfptfnxList() {
        // Single-choice sheet; the tag is saved as fwfptfnx, and the label comes back through
        // HtData.getFwfptfnxStr when loading.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getFwfptfnxList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoFwfptfnx.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoFwfptfnx.initContentTag(comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("房屋自契税发票填发日期年限")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoFwfptfnx.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 房产所在区域
     */
    private void getFcszqyList() {
        // Single-choice sheet for the property's area; the tag is saved as fcszqy, unlike the
        // free-text fwssqy field.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getFcszqyList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoFcszqy.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoFcszqy.initContentTag(comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("房产所在区域")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoFcszqy.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 转让车位权利类型
     */
    private void getZrcwqllxList() {
        // Right type tag "1" brings up the parking number (cwbhCity cities) and hides the
        // certificate number. Tag "2" brings up the certificate number (cwcqzhCity_tag1 cities)
        // and hides the parking number. Any other tag changes neither before the refresh.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getZrcwqllxList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoZrcwqllx.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoZrcwqllx.initContentTag(comBottomSheetData.get(position).getTag());
                if ("1".equals(comBottomSheetData.get(position).getTag())) {
                    if (HtCityData.cwbhCity.contains(mHtHouseInfo.cityId)) {
                        mLayoutHouseInfoCwbh.setVisibility(View.VISIBLE);
                    }
                    mLayoutHouseInfoCwcqzh.setVisibility(View.GONE);
                } else if ("2".equals(comBottomSheetData.get(position).getTag())) {
                    if (HtCityData.cwcqzhCity_tag1.contains(mHtHouseInfo.cityId)) {
                        //产证编号
                        mLayoutHouseInfoCwcqzh.setVisibility(View.VISIBLE);
                    }
                    mLayoutHouseInfoCwbh.setVisibility(View.GONE);
                }

                // The refresh re-applies the combined rules in setHouseInfo, including the
                // cwcqzhCity_tag2 case that shows the certificate number whatever the right type,
                // provided the saved sffdcw is "1".
                setHouseInfo(false);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("转让车位权力类型")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoZrcwqllx.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 房屋取得方式
     */
    private void getFwqdfsList() {
        // Tag "4" in a city listed in fwqdfsqtCity shows the "other" text field; any other pick
        // hides it, and getHouseInfo then saves fwqdfsqt as "".
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getFwqdfsList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoFwqdfs.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoFwqdfs.initContentTag(comBottomSheetData.get(position).getTag());
                if ("4".equals(comBottomSheetData.get(position).getTag())
                        && HtCityData.fwqdfsqtCity.contains(mHtHouseInfo.cityId)) {
                    mLayoutHouseInfoFwqdfsQt.setVisibility(View.VISIBLE);
                } else {
                    mLayoutHouseInfoFwqdfsQt.setVisibility(View.GONE);
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("房屋取得方式")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoFwqdfs.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


    /**
     * 租赁合同处理方式
     */
    private void getZlhtWayList() {
        // Options depend on the city through HtData.getZlhtWayList(cityId). setHouseInfo looks
        // labels up with getZlhtWayStr and the same cityId, so a stored tag maps back to the label
        // the user saw.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getZlhtWayList(mHtHouseInfo.cityId);
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoRentType.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoRentType.initContentTag(comBottomSheetData.get(position).getTag());
                // The refresh keeps rent-related visibility in step after the choice.
                setHouseInfo(false);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("租约处理方式")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoRentType.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 赎楼方式
     */
    private void getShuLouWayList() {
        // The second argument "" matches what setHouseInfo passes to getShuLouWayStr, so the list
        // and the label lookup use the same option set.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getShuLouWayList(mHtHouseInfo.cityId, "");
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoSlfs.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoSlfs.initContentTag(comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("赎楼方式")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoSlfs.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 产权信息
     */
    private void getCqInfoList() {
        // Single-choice sheet; saved as cqInfo only while the field is visible, which setHouseInfo
        // limits to cqInfoCity cities.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getCqInfoList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoCqxx.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoCqxx.initContentTag(comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("产权信息")
                .setCanceledonKeyBack(false).setTipGravity(Gravity.LEFT)
                .setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoCqxx.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * 房地产用途
     */
    private void getFdcytList() {
        // Single-choice sheet for property use; unlike most list fields, getHouseInfo saves its
        // tag as fdcyt without any visibility test.
        isChanged = true;
        final List<ComBottomSheetData> comBottomSheetData = HtData.getFdcytList();
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheet) {
                bottomSheet.dismiss();
                mLayoutHouseInfoFcyt.initContent(comBottomSheetData.get(position).getLable());
                mLayoutHouseInfoFcyt.initContentTag(comBottomSheetData.get(position).getTag());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("房地产用途")
                .setCanceledonKeyBack(false).setTipGravity(Gravity.LEFT)
                .setCanceledOnTouchOutside(false)
                .create();
        mCusBottomSheetFragment.setListData(comBottomSheetData);
        mCusBottomSheetFragment.setSelectText(mLayoutHouseInfoFcyt.getContent());
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    // 选择物业后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the property picker is handled. The entity under
        // "lpEntity" is kept in lpNameEntity before the server decides whether its city allows
        // this contract, so getDgfh can use it even if the check fails.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_LP) {
            lpNameEntity = data.getParcelableExtra("lpEntity");
            isCanAddEsfHt(lpNameEntity);
        }
    }

    // 房源信息
    public void onEvent(BuildHouseEvent event) {
        // Hides the keyboard, then loads the house detail for the event's houseNoId. The event is
        // passed along so its building and house names can fill gaps in the detail.
        SystemUtils.hideInput(this);
        loadHouseDetail(String.valueOf(event.houseNoId), event);
    }

    /**
     * 时间控件
     *
     * @param type                 为1时以当前日期为起始日期
     * @param mLayoutHouseInfoCzrq 显示所选日期的控件
     */
    private void initTimePicker(int type, final CommonTextLabelView mLayoutHouseInfoCzrq) {
        // Builds a year-month-day picker that writes into the given field. Only type 1 sets a
        // start calendar, from DateUtil.dataFormat(1, new Date()); that value becomes both the
        // opening date and the lower range bound, and no upper bound is passed. The type has no
        // other effect.
        Calendar start = null;
        if (type == 1) {
            start = DateUtil.dataFormat(1, new Date()).getmCalendar();
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes into the field passed in rather than a fixed widget, which lets one
                // builder serve every day-precision date field.
                mLayoutHouseInfoCzrq.initContent(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(18)
                .setLineSpacingMultiplier(2)
                .setDate(start)
                .setRangDate(start, null)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * 时间控件（年、月）
     *
     * @param type                 为1时以当前日期为起始日期
     * @param mLayoutHouseInfoCzrq 显示所选日期的控件
     */
    private void initTimePicker2(int type, final CommonTextLabelView mLayoutHouseInfoCzrq) {
        // Same as initTimePicker, but with the day column switched off, so results go through
        // getTime2 as "yyyy-MM".
        Calendar start = null;
        if (type == 1) {
            start = DateUtil.dataFormat(1, new Date()).getmCalendar();
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mLayoutHouseInfoCzrq.initContent(getTime2(date));
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(18)
                .setLineSpacingMultiplier(2)
                .setDate(start)
                .setRangDate(start, null)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * 时间控件
     *
     * @param mLayoutHouseInfoCzrq 显示所选日期的控件
     */
    private void initTimePicker(final CommonTextLabelView mLayoutHouseInfoCzrq, final Calendar startCalendar, final Calendar endCalendar) {
        // Range-bounded picker for date pairs. startCalendar is both the opening date and the
        // lower bound, and endCalendar is the upper bound; either may be null when the partner
        // field is empty or unparsed.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mLayoutHouseInfoCzrq.initContent(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(18)
                .setLineSpacingMultiplier(2)
                .setDate(startCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Produces the "yyyy-MM-dd" text that day-precision fields hold; onNoDoubleClick parses it
     * back with the same pattern when it bounds the partner picker, so the two patterns must stay
     * equal.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Month-precision form "yyyy-MM" for fields picked with initTimePicker2; these values are
     * never parsed back in this class.
     */
    private String getTime2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * 校验所选物业所在城市是否可以新增二手房合同
     *
     * @param lpNameEntity 所选物业
     */
    private void isCanAddEsfHt(final LpNameEntity lpNameEntity) {
        // Sends the picked property's city to the contract service, with a loading dialog that
        // each outcome closes. On approval the property name is shown. If house info exists for a
        // different lpId, the building/house text is cleared, mHtHouseInfo is dropped and the
        // details are hidden, so nothing from the old house carries over. Picking the same
        // property keeps everything.
        showLoadDialog(EsfHtHouseInfoActivity.this, "查询房源信息");
        Map<String, Object> param = new HashMap<>(1);
        param.put("cityId", lpNameEntity.getCity());
        // The contract service host comes from EContractApi.getfinanceHost, a different source
        // from the HostManage base URL that loadHouseDetail uses.
        String url = EContractApi.getfinanceHost(EsfHtHouseInfoActivity.this) + "/jjsht/app/isCanAddEsfHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(EsfHtHouseInfoActivity.this, url, param) {
            @Override
            public void _onError(String errorContent) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorContent);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    mLayoutHouseInfoWydz.initContent(lpNameEntity.getName());
                    // With no record, or a record without lpId, only the name changes. After the
                    // record is dropped, getHouseInfo refuses to save until a house number is
                    // chosen again.
                    if (null != mHtHouseInfo && !TextUtils.isEmpty(mHtHouseInfo.lpId)
                            && !lpNameEntity.getId().equals(mHtHouseInfo.lpId)) {
                        // 如果点选的物业不是已经有房号信息的物业，那么这一块业务需要初始化
                        // 幢楼号
                        mLayoutHouseInfoDgfh.initContent("");
                        // 原来的房号表也要清空
                        mHtHouseInfo = null;
                        mLayoutHouseInfo.setVisibility(View.GONE);
                    }
                } else {
                    // A refused city leaves the previous name and record as they were; only
                    // lpNameEntity has already changed.
                    ToastUtil.showSingletonToast("房源不满足条件");
                }
            }
        });
    }

    /**
     * 幢楼号搜索后回调
     *
     * @param houseNoId 房号id
     * @param event     选择的房号信息
     */
    private void loadHouseDetail(String houseNoId, final BuildHouseEvent event) {
        // Fetches the house detail for the chosen house number (fhId). Only rsType 2 or 3 is
        // accepted; any other type, or a failed response, toasts and clears the building/house
        // text. A null parsed entity does nothing after the dialog closes.
        showLoadDialog(this, "查询房源信息");
        Map<String, Object> param = new HashMap<>(1);
        param.put("fhId", houseNoId);
        String url = HostManage.getBaseUrl(EsfHtHouseInfoActivity.this) + "/jjrplus/detail/queryHouseDetailV1";
        // The parameter map goes through JJSAesUtils.getMap before sending, while the callback is
        // given the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(param, "KYAPI_KEY_PLACEHOLDER"), new FastJsonCallback(EsfHtHouseInfoActivity.this, url, param) {
            @Override
            public void _onError(String errorContent) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("房源接口异常：" + errorContent);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    HouseDetailEntity houseDetailEntity = JSON.parseObject(response.getData(), HouseDetailEntity.class);
                    if (null != houseDetailEntity) {
                        if (houseDetailEntity.getRsType() == 2 || houseDetailEntity.getRsType() == 3) {
                            // HtUtils.changeHouseData merges the detail into the current record,
                            // which may be null after a property change, and its return value
                            // becomes the record from now on.
                            mHtHouseInfo = HtUtils.changeHouseData(mHtHouseInfo, houseDetailEntity);
                            // The event's building and house names only fill empty fields, so
                            // names from the detail take precedence.
                            if (TextUtils.isEmpty(mHtHouseInfo.dgMc)) {
                                mHtHouseInfo.dgMc = event.buildingName;
                            }
                            if (TextUtils.isEmpty(mHtHouseInfo.fhMc)) {
                                mHtHouseInfo.fhMc = event.houseNoName;
                            }
                            // Load mode: the newly merged house rewrites every widget and
                            // re-derives every field's visibility.
                            setHouseInfo(true);
                        } else {
                            ToastUtil.showSingletonToasts("房源不满足条件");
                            // 幢楼号
                            mLayoutHouseInfoDgfh.initContent("");
                        }
                    }
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                    // 幢楼号
                    mLayoutHouseInfoDgfh.initContent("");
                }
            }
        });
    }

    /**
     * Runs after getHouseInfo has copied the widgets, so it tests the stored strings. Each amount
     * fails only on the exact text "0": "0.0" and "0.00" pass. Every test except rent also
     * requires the widget to be visible. Rent needs no such test, because getHouseInfo empties
     * rentMoney when the house is not rented. The first failure toasts and returns false.
     */
    private boolean check() {
        if ("0".equals(mHtHouseInfo.floorage) && View.VISIBLE == layoutHouseInfoTnmj.getVisibility()) {
            // 套内面积
            ToastUtil.showSingletonToasts("套内面积需大于0");
            return false;
        }
        if ("0".equals(mHtHouseInfo.propertyManageServiceFee) && View.VISIBLE == layoutHouseInfoWyglfwfy.getVisibility()) {
            // 物业管理服务费
            ToastUtil.showSingletonToasts("物业管理服务费用需大于0");
            return false;
        }
        // Example: renting "1" with rent "0" fails here, while renting unchecked stores rentMoney
        // "" and passes.
        if ("0".equals(mHtHouseInfo.rentMoney)) {
            // 租金
            ToastUtil.showSingletonToasts("租金需大于0");
            return false;
        }
        if ("0".equals(mHtHouseInfo.dyje) && View.VISIBLE == mLayoutHouseInfoDyje.getVisibility()) {
            // 抵押金额
            ToastUtil.showSingletonToasts("抵押金额需大于0");
            return false;
        }
        if ("0".equals(mHtHouseInfo.wyqfje) && View.VISIBLE == mLayoutHouseInfoWyQfJe.getVisibility()) {
            // 物业欠费金额
            ToastUtil.showSingletonToasts("物业燃气欠费金额需大于0");
            return false;
        }
        if ("0".equals(mHtHouseInfo.gffpje) && View.VISIBLE == mLayoutHouseInfoZffpjr.getVisibility()) {
            // 购房发票金额
            ToastUtil.showSingletonToasts("购房发票/增值税发票金额需大于0");
            return false;
        }
        if ("0".equals(mHtHouseInfo.qsfpje) && View.VISIBLE == mLayoutHouseInfoQsfpje.getVisibility()) {
            // 契税发票金额
            ToastUtil.showSingletonToasts("契税发票金额需大于0");
            return false;
        }
        if ("0".equals(mHtHouseInfo.zrcwsl) && View.VISIBLE == mLayoutHouseInfoZrcwsl.getVisibility()) {
            // 转让车位数量
            ToastUtil.showSingletonToasts("转让车位数量需大于0");
            return false;
        }
        // True only when none of the eight tests matched, which lets save return the bean.
        return true;
    }

    /**
     * 得到房源信息
     *
     * @return 房源信息，物业栋阁信息不完整时为null
     */
    private HtHouseInfo getHouseInfo() {
        // Copies widget values into mHtHouseInfo in place and returns it. It toasts and returns
        // null when the record is missing or lacks lpId, dgId or fhId. Checkboxes give their state
        // string, list fields give their tag and text fields give their content.
        if (null != mHtHouseInfo) {
            if (!TextUtils.isEmpty(mHtHouseInfo.lpId)
                    && !TextUtils.isEmpty(mHtHouseInfo.dgId)
                    && !TextUtils.isEmpty(mHtHouseInfo.fhId)) {
                // Saved as the raw checkbox state; setHouseInfo treats "2" as "no certificate"
                // when choosing the address hint.
                mHtHouseInfo.isOutTheHousePropertyCard = layout_house_has_fcz.getCheckBox();
                // 公共部分
                mHtHouseInfo.fczdz = mLayoutHouseInfoFczdz.getContent();
                mHtHouseInfo.fdcyt = mLayoutHouseInfoFcyt.getContentTag();
                mHtHouseInfo.yfczh = mLayoutHouseInfoFczh.getContent();
                mHtHouseInfo.fybh = mLayoutHouseInfoFybm.getContent();
                mHtHouseInfo.jzmj = mLayoutHouseInfoJzmj.getContent();

                // 套内面积
                if (View.VISIBLE == layoutHouseInfoTnmj.getVisibility()) {
                    mHtHouseInfo.floorage = layoutHouseInfoTnmj.getContent();
                }

                // 土地权开始使用日期
                if (View.VISIBLE == layoutHouseInfoTdqkssyrq.getVisibility()) {
                    mHtHouseInfo.landRightStartTime = layoutHouseInfoTdqkssyrq.getContent();
                }

                // 土地权结束使用日期
                if (View.VISIBLE == layoutHouseInfoTdqjssyrq.getVisibility()) {
                    mHtHouseInfo.landRightEndTime = layoutHouseInfoTdqjssyrq.getContent();
                }

                // 竣工日期
                if (View.VISIBLE == layoutHouseInfoJgrq.getVisibility()) {
                    mHtHouseInfo.finishedTime = layoutHouseInfoJgrq.getContent();
                }

                // 物业管理公司
                if (View.VISIBLE == layoutHouseInfoWyglgs.getVisibility()) {
                    mHtHouseInfo.propertyManageCompany = layoutHouseInfoWyglgs.getContent();
                }

                // 物业管理服务费用
                if (View.VISIBLE == layoutHouseInfoWyglfwfy.getVisibility()) {
                    mHtHouseInfo.propertyManageServiceFee = layoutHouseInfoWyglfwfy.getContent();
                }

                mHtHouseInfo.wyxz = mLayoutHouseInfoIsRent.getCheckBox();
                // Lease values are saved only when renting is "1". Otherwise all six lease values
                // become "", which also keeps check's rent test from firing for houses that are
                // not rented.
                if ("1".equals(mHtHouseInfo.wyxz)) {
                    mHtHouseInfo.zyEndDate = mLayoutHouseInfoRentDate.getContent();
                    mHtHouseInfo.rentMoney = mLayoutHouseInfoRentMoney.getContent();
                    mHtHouseInfo.zlhtWay = mLayoutHouseInfoRentType.getContentTag();
                    // 是否放弃优先购买权声明
                    if (View.VISIBLE == layoutHouseInfoFqyxgmqsm.getVisibility()) {
                        mHtHouseInfo.isAbandonFirstPurchase = layoutHouseInfoFqyxgmqsm.getCheckBox();
                    } else {
                        mHtHouseInfo.isAbandonFirstPurchase = "";
                    }

                    if (View.VISIBLE == layoutHouseInfoZlhtbh.getVisibility()) {
                        mHtHouseInfo.leaseContractNo = layoutHouseInfoZlhtbh.getContent();
                    } else {
                        mHtHouseInfo.leaseContractNo = "";
                    }

                    if (View.VISIBLE == layoutHouseInfoRentStartDate.getVisibility()) {
                        mHtHouseInfo.leaseStartTime = layoutHouseInfoRentStartDate.getContent();
                    } else {
                        mHtHouseInfo.leaseStartTime = "";
                    }
                } else {
                    mHtHouseInfo.zyEndDate = "";
                    mHtHouseInfo.rentMoney = "";
                    mHtHouseInfo.zlhtWay = "";
                    mHtHouseInfo.isAbandonFirstPurchase = "";
                    mHtHouseInfo.leaseContractNo = "";
                    mHtHouseInfo.leaseStartTime = "";
                }

                // The "other" text is read only while the status field itself is visible. When the
                // status is hidden, only the status is emptied and housingPropertyStatusOther
                // keeps its stored value.
                if (View.VISIBLE == layoutHouseInfoFwcqzk.getVisibility()) {
                    mHtHouseInfo.housingPropertyStatus = layoutHouseInfoFwcqzk.getContentTag();
                    if (View.VISIBLE == layoutHouseInfoFwcqzkQt.getVisibility()) {
                        mHtHouseInfo.housingPropertyStatusOther = layoutHouseInfoFwcqzkQt.getContent();
                    } else {
                        mHtHouseInfo.housingPropertyStatusOther = "";
                    }
                } else {
                    mHtHouseInfo.housingPropertyStatus = "";
                }

                if (View.VISIBLE == layoutHouseInfoFwdyzt.getVisibility()) {
                    mHtHouseInfo.houseMortgageStatus = layoutHouseInfoFwdyzt.getContentTag();
                } else {
                    mHtHouseInfo.houseMortgageStatus = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoIsDy.getVisibility()) {
                    // The mortgage checkbox maps inversely onto cqzk: state "1" saves "2" and
                    // state "2" saves "1". setHouseInfo reverses this when loading. Any other
                    // state leaves cqzk unchanged.
                    if ("1".equals(mLayoutHouseInfoIsDy.getCheckBox())) {
                        mHtHouseInfo.cqzk = "2";
                    } else if ("2".equals(mLayoutHouseInfoIsDy.getCheckBox())) {
                        mHtHouseInfo.cqzk = "1";
                    }
                } else {
                    mHtHouseInfo.cqzk = "";
                }
                // From here on, a hidden field is saved as "", so a value typed before a parent
                // field hid it is not kept in the record.
                if (View.VISIBLE == mLayoutHouseInfoDyje.getVisibility()) {
                    mHtHouseInfo.dyje = mLayoutHouseInfoDyje.getContent();
                } else {
                    mHtHouseInfo.dyje = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoSlfs.getVisibility()) {
                    mHtHouseInfo.slfs = mLayoutHouseInfoSlfs.getContentTag();
                } else {
                    mHtHouseInfo.slfs = "";
                }

                if (View.VISIBLE == layoutHouseInfoJfrq.getVisibility()) {
                    mHtHouseInfo.unsealingTime = layoutHouseInfoJfrq.getContent();
                } else {
                    mHtHouseInfo.unsealingTime = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoCqxx.getVisibility()) {
                    mHtHouseInfo.cqInfo = mLayoutHouseInfoCqxx.getContentTag();
                } else {
                    mHtHouseInfo.cqInfo = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoCzrq.getVisibility()) {
                    mHtHouseInfo.fczczDate = mLayoutHouseInfoCzrq.getContent();
                } else {
                    mHtHouseInfo.fczczDate = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoCqqszsdjrq.getVisibility()) {
                    mHtHouseInfo.cqzsdjDate = mLayoutHouseInfoCqqszsdjrq.getContent();
                } else {
                    mHtHouseInfo.cqzsdjDate = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoQsfptfrq.getVisibility()) {
                    mHtHouseInfo.qsfptfDate = mLayoutHouseInfoQsfptfrq.getContent();
                } else {
                    mHtHouseInfo.qsfptfDate = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoZffpjr.getVisibility()) {
                    mHtHouseInfo.gffpje = mLayoutHouseInfoZffpjr.getContent();
                } else {
                    mHtHouseInfo.gffpje = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoQsfpje.getVisibility()) {
                    mHtHouseInfo.qsfpje = mLayoutHouseInfoQsfpje.getContent();
                } else {
                    mHtHouseInfo.qsfpje = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoFwqdfs.getVisibility()) {
                    mHtHouseInfo.fwqdfs = mLayoutHouseInfoFwqdfs.getContentTag();
                } else {
                    mHtHouseInfo.fwqdfs = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoFwqdfsQt.getVisibility()) {
                    mHtHouseInfo.fwqdfsqt = mLayoutHouseInfoFwqdfsQt.getContent();
                } else {
                    mHtHouseInfo.fwqdfsqt = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoIsfdcw.getVisibility()) {
                    mHtHouseInfo.sffdcw = mLayoutHouseInfoIsfdcw.getCheckBox();
                } else {
                    mHtHouseInfo.sffdcw = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoZrcwsl.getVisibility()) {
                    mHtHouseInfo.zrcwsl = mLayoutHouseInfoZrcwsl.getContent();
                } else {
                    mHtHouseInfo.zrcwsl = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoZrcwqllx.getVisibility()) {
                    mHtHouseInfo.zrcwqllx = mLayoutHouseInfoZrcwqllx.getContentTag();
                } else {
                    mHtHouseInfo.zrcwqllx = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoCwbh.getVisibility()) {
                    mHtHouseInfo.cwbh = mLayoutHouseInfoCwbh.getContent();
                } else {
                    mHtHouseInfo.cwbh = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoCwcqzh.getVisibility()) {
                    mHtHouseInfo.cwcqzh = mLayoutHouseInfoCwcqzh.getContent();
                } else {
                    mHtHouseInfo.cwcqzh = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoFcszqy.getVisibility()) {
                    mHtHouseInfo.fcszqy = mLayoutHouseInfoFcszqy.getContentTag();
                } else {
                    mHtHouseInfo.fcszqy = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoIsspzf.getVisibility()) {
                    mHtHouseInfo.sfspzf = mLayoutHouseInfoIsspzf.getCheckBox();
                } else {
                    mHtHouseInfo.sfspzf = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoWqbarq.getVisibility()) {
                    mHtHouseInfo.spfhtwqbaDate = mLayoutHouseInfoWqbarq.getContent();
                } else {
                    mHtHouseInfo.spfhtwqbaDate = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoIsesf.getVisibility()) {
                    mHtHouseInfo.sfeszf = mLayoutHouseInfoIsesf.getCheckBox();
                } else {
                    mHtHouseInfo.sfeszf = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoIsyq.getVisibility()) {
                    mHtHouseInfo.sfyq = mLayoutHouseInfoIsyq.getCheckBox();
                } else {
                    mHtHouseInfo.sfyq = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoIsyqEnd.getVisibility()) {
                    mHtHouseInfo.sfbzyq = mLayoutHouseInfoIsyqEnd.getCheckBox();
                } else {
                    mHtHouseInfo.sfbzyq = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoIssfjqsf.getVisibility()) {
                    mHtHouseInfo.sfjqsf = mLayoutHouseInfoIssfjqsf.getCheckBox();
                } else {
                    mHtHouseInfo.sfjqsf = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoIsWyQf.getVisibility()) {
                    mHtHouseInfo.sfwyqf = mLayoutHouseInfoIsWyQf.getCheckBox();
                } else {
                    mHtHouseInfo.sfwyqf = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoWyQfJe.getVisibility()) {
                    mHtHouseInfo.wyqfje = mLayoutHouseInfoWyQfJe.getContent();
                } else {
                    mHtHouseInfo.wyqfje = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoIsLouShui.getVisibility()) {
                    mHtHouseInfo.sfls = mLayoutHouseInfoIsLouShui.getCheckBox();
                } else {
                    mHtHouseInfo.sfls = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoIsfzcsw.getVisibility()) {
                    mHtHouseInfo.sffssw = mLayoutHouseInfoIsfzcsw.getCheckBox();
                } else {
                    mHtHouseInfo.sffssw = "";
                }
                if (View.VISIBLE == mLayoutHouseInfoIsm5.getVisibility()) {
                    mHtHouseInfo.sfmwwy = mLayoutHouseInfoIsm5.getCheckBox();
                } else {
                    mHtHouseInfo.sfmwwy = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoFwyhtwqsj.getVisibility()) {
                    mHtHouseInfo.fwyhtwqsj = mLayoutHouseInfoFwyhtwqsj.getContent();
                } else {
                    mHtHouseInfo.fwyhtwqsj = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoFwfptfnx.getVisibility()) {
                    mHtHouseInfo.fwfptfnx = mLayoutHouseInfoFwfptfnx.getContentTag();
                } else {
                    mHtHouseInfo.fwfptfnx = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoQsfptfDateZz.getVisibility()) {
                    mHtHouseInfo.qsfptfDateZz = mLayoutHouseInfoQsfptfDateZz.getContentTag();
                } else {
                    mHtHouseInfo.qsfptfDateZz = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoWszmtfrqmw.getVisibility()) {
                    mHtHouseInfo.wszmtfrqmw = mLayoutHouseInfoWszmtfrqmw.getCheckBox();
                } else {
                    mHtHouseInfo.wszmtfrqmw = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoQsfptfmwn.getVisibility()) {
                    mHtHouseInfo.qsfptfmwn = mLayoutHouseInfoQsfptfmwn.getCheckBox();
                } else {
                    mHtHouseInfo.qsfptfmwn = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoFcztfDate.getVisibility()) {
                    mHtHouseInfo.fcztfDate = mLayoutHouseInfoFcztfDate.getContent();
                } else {
                    mHtHouseInfo.fcztfDate = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoFwlx.getVisibility()) {
                    mHtHouseInfo.fwlx = mLayoutHouseInfoFwlx.getContentTag();
                } else {
                    mHtHouseInfo.fwlx = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoCqdjcjDate.getVisibility()) {
                    mHtHouseInfo.cqdjcjDate = mLayoutHouseInfoCqdjcjDate.getContent();
                } else {
                    mHtHouseInfo.cqdjcjDate = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoFwssqy.getVisibility()) {
                    mHtHouseInfo.fwssqy = mLayoutHouseInfoFwssqy.getContent();
                } else {
                    mHtHouseInfo.fwssqy = "";
                }

                if (View.VISIBLE == mLayoutHouseInfoIsJsjd.getVisibility()) {
                    mHtHouseInfo.sffdjs = mLayoutHouseInfoIsJsjd.getCheckBox();
                } else {
                    mHtHouseInfo.sffdjs = "";
                }

                if (View.VISIBLE == layoutHouseInfoFczjqzk.getVisibility()) {
                    mHtHouseInfo.realEstateResidencyStatus = layoutHouseInfoFczjqzk.getContentTag();
                } else {
                    mHtHouseInfo.realEstateResidencyStatus = "";
                }

                if (View.VISIBLE == layoutHouseInfoJzqclfs.getVisibility()) {
                    mHtHouseInfo.khYzOpinion = layoutHouseInfoJzqclfs.getContentTag();
                } else {
                    mHtHouseInfo.khYzOpinion = "";
                }

                // Returns the very object held in mHtHouseInfo, so save's local variable and the
                // field point to one record.
                return mHtHouseInfo;
            } else {
                ToastUtil.showSingletonToasts("请先完善房屋物业栋阁信息");
                return null;
            }
        }
        // Reached when no record exists at all, for example after isCanAddEsfHt dropped it for a
        // new property.
        ToastUtil.showSingletonToasts("请先完善房屋物业栋阁信息");
        return null;
    }

    /**
     * Two modes. With initData true, it copies stored values into widgets and sets visibility.
     * With false, it only recomputes visibility from the current widget state; this is used after
     * checkbox and sheet changes. Each field is shown when mHtHouseInfo.cityId is in its
     * HtCityData list, plus any parent condition. Nothing happens when the record is null.
     */
    private void setHouseInfo(boolean initData) {
        if (null != mHtHouseInfo) {
            // The details section is made visible whenever a record exists; only isCanAddEsfHt
            // hides it again.
            mLayoutHouseInfo.setVisibility(View.VISIBLE);
            if (initData) {
                mLayoutHouseInfoWydz.initContent(mHtHouseInfo.lpMc);
                mLayoutHouseInfoWydz.initContentTag(mHtHouseInfo.lpId);
                // Building and house names are shown joined by one space; the ids stay in the
                // record, not in this text.
                mLayoutHouseInfoDgfh.initContent(mHtHouseInfo.dgMc + " " + mHtHouseInfo.fhMc);
                if ("2".equals(mHtHouseInfo.isOutTheHousePropertyCard)) {
                    // 没有房产证时，抄录预售买卖合同上的地址
                    mLayoutHouseInfoFczdz.setHit("抄写预售买卖合同上的房屋地址");
                } else {
                    mLayoutHouseInfoFczdz.setHit("抄写房产证上的房屋坐落地址");
                }
                mLayoutHouseInfoFczdz.initContent(mHtHouseInfo.fczdz);
                // List fields store a tag; the visible label is recovered through the matching
                // HtData get...Str lookup.
                mLayoutHouseInfoFcyt.initContent(HtData.getFdcytStr(mHtHouseInfo.fdcyt));
                mLayoutHouseInfoFcyt.initContentTag(mHtHouseInfo.fdcyt);
                mLayoutHouseInfoFczh.initContent(mHtHouseInfo.yfczh);
                mLayoutHouseInfoFybm.initContent(mHtHouseInfo.fybh);
                mLayoutHouseInfoJzmj.initContent(mHtHouseInfo.jzmj);
            }

            // 套内面积
            if (HtCityData.tnmjCity.contains(mHtHouseInfo.cityId)) {
                layoutHouseInfoTnmj.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoTnmj.initContent(mHtHouseInfo.floorage);
                }
            }

            // 土地权开始使用日期
            if (HtCityData.tdqkssyrqCity.contains(mHtHouseInfo.cityId)) {
                layoutHouseInfoTdqkssyrq.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoTdqkssyrq.initContent(mHtHouseInfo.landRightStartTime);
                }
            }

            // 土地权结束使用日期
            if (HtCityData.tdqjssyrqCity.contains(mHtHouseInfo.cityId)) {
                layoutHouseInfoTdqjssyrq.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoTdqjssyrq.initContent(mHtHouseInfo.landRightEndTime);
                }
            }

            // 竣工日期
            if (HtCityData.jgrqCity.contains(mHtHouseInfo.cityId)) {
                layoutHouseInfoJgrq.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoJgrq.initContent(mHtHouseInfo.finishedTime);
                }
            }

            // 物业管理公司
            if (HtCityData.wyglgsCity.contains(mHtHouseInfo.cityId)) {
                layoutHouseInfoWyglgs.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoWyglgs.initContent(mHtHouseInfo.propertyManageCompany);
                }
            }

            // 物业管理服务费用
            if (HtCityData.wyglfwfyCity.contains(mHtHouseInfo.cityId)) {
                layoutHouseInfoWyglfwfy.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoWyglfwfy.initContent(mHtHouseInfo.propertyManageServiceFee);
                }
            }

            // 是否将出租
            if (initData) {
                mLayoutHouseInfoIsRent.initContent(mHtHouseInfo.wyxz);
            }
            // Reads the checkbox rather than the record, so in refresh mode the user's current
            // choice drives the rent fields.
            if ("1".equals(mLayoutHouseInfoIsRent.getCheckBox())) {
                mLayoutHouseInfoRentDate.setVisibility(View.VISIBLE);
                mLayoutHouseInfoRentMoney.setVisibility(View.VISIBLE);
                mLayoutHouseInfoRentType.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoRentDate.initContent(mHtHouseInfo.zyEndDate);
                    mLayoutHouseInfoRentMoney.initContent(mHtHouseInfo.rentMoney);
                    mLayoutHouseInfoRentType.initContent(HtData.getZlhtWayStr(mHtHouseInfo.cityId, mHtHouseInfo.zlhtWay));
                    mLayoutHouseInfoRentType.initContentTag("" + mHtHouseInfo.zlhtWay);
                }
            } else {
                mLayoutHouseInfoRentDate.setVisibility(View.GONE);
                mLayoutHouseInfoRentMoney.setVisibility(View.GONE);
                mLayoutHouseInfoRentType.setVisibility(View.GONE);
            }

            // 是否放弃优先购买权声明
            if (HtCityData.fqyxgmqsmCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsRent.getCheckBox())) {
                layoutHouseInfoFqyxgmqsm.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoFqyxgmqsm.initContent(mHtHouseInfo.isAbandonFirstPurchase);
                }
            } else {
                layoutHouseInfoFqyxgmqsm.setVisibility(View.GONE);
            }

            // 租赁合同编号
            if (HtCityData.zlhtbhCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsRent.getCheckBox())) {
                layoutHouseInfoZlhtbh.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoZlhtbh.initContent(mHtHouseInfo.leaseContractNo);
                }
            } else {
                layoutHouseInfoZlhtbh.setVisibility(View.GONE);
            }

            // 租约起始日期
            if (HtCityData.rentStartDateCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsRent.getCheckBox())) {
                layoutHouseInfoRentStartDate.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoRentStartDate.initContent(mHtHouseInfo.leaseStartTime);
                }
            } else {
                layoutHouseInfoRentStartDate.setVisibility(View.GONE);
            }


            //房产居住权状况
            if (HtCityData.fczjqzkCity.contains(mHtHouseInfo.cityId)) {
                // The residency tag is loaded here before the disposal-method block below reads
                // it, so a single load pass handles both fields.
                layoutHouseInfoFczjqzk.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoFczjqzk.initContent(HtData.getfczjqzkStr(mHtHouseInfo.realEstateResidencyStatus));
                    layoutHouseInfoFczjqzk.initContentTag(mHtHouseInfo.realEstateResidencyStatus);
                }
            } else {
                layoutHouseInfoFczjqzk.setVisibility(View.GONE);
            }

            //居住权处置方式
            if (HtCityData.jzqclfsCity.contains(mHtHouseInfo.cityId)
                    && "2".equals(layoutHouseInfoFczjqzk.getContentTag())) {
                // Requires residency tag "2" as well as the city list; in refresh mode the tag is
                // the one just picked in getfczjqzkList.
                layoutHouseInfoJzqclfs.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoJzqclfs.initContentTag(mHtHouseInfo.khYzOpinion);
                    layoutHouseInfoJzqclfs.initContent(HtData.getjzqclfsStr(mHtHouseInfo.khYzOpinion));
                }
            } else {
                layoutHouseInfoJzqclfs.setVisibility(View.GONE);
            }

            // 房屋产权状况
            if (HtCityData.fwcqzkCity.contains(mHtHouseInfo.cityId)) {
                layoutHouseInfoFwcqzk.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoFwcqzk.initContent(HtData.getFwcqzkStr(mHtHouseInfo.housingPropertyStatus));
                    layoutHouseInfoFwcqzk.initContentTag(mHtHouseInfo.housingPropertyStatus);
                }

                // The "other" text depends on the status tag loaded just above, so in load mode it
                // follows the stored status.
                if (!TextUtils.isEmpty(layoutHouseInfoFwcqzk.getContentTag())
                        && layoutHouseInfoFwcqzk.getContentTag().contains("4")) {
                    layoutHouseInfoFwcqzkQt.setVisibility(View.VISIBLE);
                    if (initData) {
                        layoutHouseInfoFwcqzkQt.initContent(mHtHouseInfo.housingPropertyStatusOther);
                    }
                }
            } else {
                layoutHouseInfoFwcqzk.setVisibility(View.GONE);
            }

            // 房屋抵押状态
            if (HtCityData.fwdyztCity.contains(mHtHouseInfo.cityId)) {
                layoutHouseInfoFwdyzt.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoFwdyzt.initContent(HtData.getFwdyztStr(mHtHouseInfo.houseMortgageStatus));
                    layoutHouseInfoFwdyzt.initContentTag(mHtHouseInfo.houseMortgageStatus);
                }
            } else {
                layoutHouseInfoFwdyzt.setVisibility(View.GONE);
            }

            // 是否满五唯一
            if (HtCityData.sfmwwyCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsm5.setVisibility(View.VISIBLE);
                // Unlike its neighbours, this reloads the stored sfmwwy on every call, refreshes
                // included, so the checkbox returns to the record's value each time visibility is
                // recomputed.
                mLayoutHouseInfoIsm5.initContent(mHtHouseInfo.sfmwwy);
            } else {
                mLayoutHouseInfoIsm5.setVisibility(View.GONE);
            }

            // 是否抵押
            if (initData) {
                // Visibility and value of the mortgage checkbox are set only in load mode;
                // refreshes leave both as they are. A stored cqzk of "1" loads state "2" and "2"
                // loads state "1", the reverse of getHouseInfo.
                if (HtCityData.sfdyCity.contains(mHtHouseInfo.cityId)) {
                    mLayoutHouseInfoIsDy.setVisibility(View.VISIBLE);
                    if ("1".equals(mHtHouseInfo.cqzk)) {
                        mLayoutHouseInfoIsDy.initContent("2");
                    } else if ("2".equals(mHtHouseInfo.cqzk)) {
                        mLayoutHouseInfoIsDy.initContent("1");
                    }
                } else {
                    mLayoutHouseInfoIsDy.setVisibility(View.GONE);
                }
            }

            // The amount has two routes: a dyjeCity city with mortgage checked, or a dyjeCity2
            // city whose status tag contains "2". The first matching branch wins, and a city on
            // neither route hides the amount.
            if (HtCityData.dyjeCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsDy.getCheckBox())) {
                // 是否抵押处理（抵押金额，赎楼方式）
                mLayoutHouseInfoDyje.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoDyje.initContent(mHtHouseInfo.dyje);
                }
            } else if (HtCityData.dyjeCity2.contains(mHtHouseInfo.cityId)
                    && !TextUtils.isEmpty(layoutHouseInfoFwcqzk.getContentTag())
                    && layoutHouseInfoFwcqzk.getContentTag().contains("2")) {
                mLayoutHouseInfoDyje.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoDyje.initContent(mHtHouseInfo.dyje);
                }
            } else {
                mLayoutHouseInfoDyje.setVisibility(View.GONE);
            }

            // The redemption method follows the mortgage checkbox only; "" is passed to
            // getShuLouWayStr, the same value getShuLouWayList uses.
            if (HtCityData.slfsCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsDy.getCheckBox())) {
                mLayoutHouseInfoSlfs.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoSlfs.initContent(HtData.getShuLouWayStr(mHtHouseInfo.cityId, mHtHouseInfo.slfs, ""));
                    mLayoutHouseInfoSlfs.initContentTag(mHtHouseInfo.slfs);
                }
            } else {
                mLayoutHouseInfoSlfs.setVisibility(View.GONE);
            }

            // 解封日期
            if (HtCityData.jfrqCity.contains(mHtHouseInfo.cityId)
                    && !TextUtils.isEmpty(layoutHouseInfoFwcqzk.getContentTag())
                    && layoutHouseInfoFwcqzk.getContentTag().contains("3")) {
                // The unsealing date needs jfrqCity and a status tag containing "3"; example: tag
                // "1,3" shows it, tag "1,2" hides it.
                layoutHouseInfoJfrq.setVisibility(View.VISIBLE);
                if (initData) {
                    layoutHouseInfoJfrq.initContent(mHtHouseInfo.unsealingTime);
                }
            } else {
                layoutHouseInfoJfrq.setVisibility(View.GONE);
            }

            // 产权信息
            if (HtCityData.cqInfoCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoCqxx.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoCqxx.initContent(HtData.getCqInfoStr(mHtHouseInfo.cqInfo));
                    mLayoutHouseInfoCqxx.initContentTag(mHtHouseInfo.cqInfo);
                }
            } else {
                mLayoutHouseInfoCqxx.setVisibility(View.GONE);
            }

            //房屋类型
            if (HtCityData.fwlxCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoFwlx.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoFwlx.initContent(HtData.getFwlxStr(mHtHouseInfo.fwlx));
                    mLayoutHouseInfoFwlx.initContentTag(mHtHouseInfo.fwlx);
                }
            } else {
                mLayoutHouseInfoFwlx.setVisibility(View.GONE);
            }

            // Reads the house type tag loaded just above, so the type block must stay before this
            // one.
            if (HtCityData.cqdjcjDateCity.contains(mHtHouseInfo.cityId)
                    && ("2").equals(mLayoutHouseInfoFwlx.getContentTag())) {
                mLayoutHouseInfoCqdjcjDate.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoCqdjcjDate.initContent(mHtHouseInfo.cqdjcjDate);
                }
            } else {
                mLayoutHouseInfoCqdjcjDate.setVisibility(View.GONE);
            }

            if (HtCityData.fczczDateCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoCzrq.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoCzrq.initContent(mHtHouseInfo.fczczDate);
                }
            } else {
                mLayoutHouseInfoCzrq.setVisibility(View.GONE);
            }

            // 产权权属证书登记日期
            if (HtCityData.cqzsdjDateCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoCqqszsdjrq.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoCqqszsdjrq.initContent(mHtHouseInfo.cqzsdjDate);
                }
            } else {
                mLayoutHouseInfoCqqszsdjrq.setVisibility(View.GONE);
            }

            if (HtCityData.fcztfDateCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoFcztfDate.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoFcztfDate.initContent(mHtHouseInfo.fcztfDate);
                }
            } else {
                mLayoutHouseInfoFcztfDate.setVisibility(View.GONE);
            }

            if (HtCityData.fwyhtwqsjCity.contains(mHtHouseInfo.cityId)) {
                // For the 重庆 city code, the date depends on house type "1". Every other city in
                // fwyhtwqsjCity always shows it; the stored value is loaded in both cases.
                if (HtCityData.getCityCode("重庆").equals(mHtHouseInfo.cityId)) {
                    // 重庆只有房屋类型为1时才需要
                    if (("1").equals(mLayoutHouseInfoFwlx.getContentTag())) {
                        mLayoutHouseInfoFwyhtwqsj.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutHouseInfoFwyhtwqsj.setVisibility(View.GONE);
                    }
                } else {
                    // 非重庆的城市
                    mLayoutHouseInfoFwyhtwqsj.setVisibility(View.VISIBLE);
                }
                if (initData) {
                    mLayoutHouseInfoFwyhtwqsj.initContent(mHtHouseInfo.fwyhtwqsj);
                }
            } else {
                mLayoutHouseInfoFwyhtwqsj.setVisibility(View.GONE);
            }

            // 契税发票填发日期
            if (HtCityData.qsfptfDateCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoQsfptfrq.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoQsfptfrq.initContent(mHtHouseInfo.qsfptfDate);
                }
            } else {
                mLayoutHouseInfoQsfptfrq.setVisibility(View.GONE);
            }

            if (HtCityData.gffpjeCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoZffpjr.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoZffpjr.initContent(mHtHouseInfo.gffpje);
                }
            } else {
                mLayoutHouseInfoZffpjr.setVisibility(View.GONE);
            }

            if (HtCityData.qsfpjeCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoQsfpje.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoQsfpje.initContent(mHtHouseInfo.qsfpje);
                }
            } else {
                mLayoutHouseInfoQsfpje.setVisibility(View.GONE);
            }

            // 房屋取得方式
            if (HtCityData.fwqdfsCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoFwqdfs.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoFwqdfs.initContent(HtData.getFwqdfsStr(mHtHouseInfo.fwqdfs));
                    mLayoutHouseInfoFwqdfs.initContentTag(mHtHouseInfo.fwqdfs);
                }
            } else {
                mLayoutHouseInfoFwqdfs.setVisibility(View.GONE);
            }

            // 房屋取得方式其它
            // 房屋取得方式为4 且在HtCityData.fwqdfsqtCity中才需要
            if (HtCityData.fwqdfsqtCity.contains(mHtHouseInfo.cityId)
                    && "4".equals(mLayoutHouseInfoFwqdfs.getContentTag())) {
                // Requires both the city list and acquisition tag "4", the same rule getFwqdfsList
                // applies when a new option is picked.
                mLayoutHouseInfoFwqdfsQt.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoFwqdfsQt.initContent(mHtHouseInfo.fwqdfsqt);
                }
            } else {
                mLayoutHouseInfoFwqdfsQt.setVisibility(View.GONE);
            }

            // 是否有车位
            if (HtCityData.sffdcwCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsfdcw.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIsfdcw.initContent(mHtHouseInfo.sffdcw);
                }
            } else {
                mLayoutHouseInfoIsfdcw.setVisibility(View.GONE);
            }

            // 转让车位数量
            if (HtCityData.zrcwslCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsfdcw.getCheckBox())) {
                // The count and right type read the parking checkbox loaded just above, so they
                // follow its current state in both modes.
                mLayoutHouseInfoZrcwsl.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoZrcwsl.initContent(mHtHouseInfo.zrcwsl);
                }
            } else {
                mLayoutHouseInfoZrcwsl.setVisibility(View.GONE);
            }

            // 转让车位权利类型
            if (HtCityData.zrcwqllxCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsfdcw.getCheckBox())) {
                mLayoutHouseInfoZrcwqllx.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoZrcwqllx.initContent(HtData.getZrcwqllxStr(mHtHouseInfo.zrcwqllx));
                    mLayoutHouseInfoZrcwqllx.initContentTag(mHtHouseInfo.zrcwqllx);
                }
            } else {
                mLayoutHouseInfoZrcwqllx.setVisibility(View.GONE);
            }

            // 车位编号
            if (HtCityData.cwbhCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsfdcw.getCheckBox())
                    && "1".equals(mLayoutHouseInfoZrcwqllx.getContentTag())) {
                // The parking number needs three conditions: cwbhCity, parking checked and right
                // type "1".
                mLayoutHouseInfoCwbh.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoCwbh.initContent(mHtHouseInfo.cwbh);
                }
            } else {
                mLayoutHouseInfoCwbh.setVisibility(View.GONE);
            }

            // 产证编号
            if ("1".equals(mHtHouseInfo.sffdcw)) {
                if (HtCityData.cwcqzhCity_tag2.contains(mHtHouseInfo.cityId)) {
                    // 在指定的城市中，如果有车位房屋就需要填写产证编号
                    mLayoutHouseInfoCwcqzh.setVisibility(View.VISIBLE);
                    if (initData) {
                        mLayoutHouseInfoCwcqzh.initContent(mHtHouseInfo.cwcqzh);
                    }
                } else if (HtCityData.cwcqzhCity_tag1.contains(mHtHouseInfo.cityId)
                        && "2".equals(mLayoutHouseInfoZrcwqllx.getContentTag())) {
                    // 在指定的城市中，转让车位权利类型为2时需要产证编号
                    mLayoutHouseInfoCwcqzh.setVisibility(View.VISIBLE);
                    if (initData) {
                        mLayoutHouseInfoCwcqzh.initContent(mHtHouseInfo.cwcqzh);
                    }
                } else {
                    mLayoutHouseInfoCwcqzh.setVisibility(View.GONE);
                }
            }

            // 房屋所属区域
            if (HtCityData.fwssqyCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoFwssqy.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoFwssqy.initContent(mHtHouseInfo.fwssqy);
                }
            } else {
                mLayoutHouseInfoFwssqy.setVisibility(View.GONE);
            }

            // 房产所在区域
            if (HtCityData.fcszqyCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoFcszqy.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoFcszqy.initContent(HtData.getFcszqyStr(mHtHouseInfo.fcszqy));
                    mLayoutHouseInfoFcszqy.initContentTag(mHtHouseInfo.fcszqy);
                }
            } else {
                mLayoutHouseInfoFcszqy.setVisibility(View.GONE);
            }

            if (HtCityData.sfspzfCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsspzf.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIsspzf.initContent(mHtHouseInfo.sfspzf);
                }
            } else {
                mLayoutHouseInfoIsspzf.setVisibility(View.GONE);
            }

            // 网签备案日期
            if (HtCityData.spfhtwqbaDateCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoWqbarq.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoWqbarq.initContent(mHtHouseInfo.spfhtwqbaDate);
                }
            } else {
                mLayoutHouseInfoWqbarq.setVisibility(View.GONE);
            }

            if (HtCityData.sfeszfCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsesf.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIsesf.initContent(mHtHouseInfo.sfeszf);
                }
            } else {
                mLayoutHouseInfoIsesf.setVisibility(View.GONE);
            }

            if (HtCityData.wszmtfrqmwZzCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoWszmtfrqmw.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoWszmtfrqmw.initContent(mHtHouseInfo.wszmtfrqmw);
                }
            } else {
                mLayoutHouseInfoWszmtfrqmw.setVisibility(View.GONE);
            }

            if (HtCityData.qsfptfmwnCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoQsfptfmwn.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoQsfptfmwn.initContent(mHtHouseInfo.qsfptfmwn);
                }
            } else {
                mLayoutHouseInfoQsfptfmwn.setVisibility(View.GONE);
            }

            if (HtCityData.sfyqCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsyq.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIsyq.initContent(mHtHouseInfo.sfyq);
                }
            } else {
                mLayoutHouseInfoIsyq.setVisibility(View.GONE);
            }

            if (HtCityData.sfbzyqCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsyq.getCheckBox())) {
                // The settlement checkbox needs sfbzyqCity and arrears checked; the mIsyq listener
                // applies the same rule when the box changes.
                mLayoutHouseInfoIsyqEnd.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIsyqEnd.initContent(mHtHouseInfo.sfbzyq);
                }
            } else {
                mLayoutHouseInfoIsyqEnd.setVisibility(View.GONE);
            }

            if (HtCityData.sfjqsfCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIssfjqsf.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIssfjqsf.initContent(mHtHouseInfo.sfjqsf);
                }
            } else {
                mLayoutHouseInfoIssfjqsf.setVisibility(View.GONE);
            }

            if (HtCityData.sfwyqfCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsWyQf.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIsWyQf.initContent(mHtHouseInfo.sfwyqf);
                }
            } else {
                mLayoutHouseInfoIsWyQf.setVisibility(View.GONE);
            }

            // 物业欠费金额
            if (HtCityData.wyqfjeCity.contains(mHtHouseInfo.cityId)
                    && "1".equals(mLayoutHouseInfoIsWyQf.getCheckBox())) {
                // The arrears amount needs wyqfjeCity and arrears checked, matching the rule in
                // the mIsWyQf listener.
                mLayoutHouseInfoWyQfJe.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoWyQfJe.initContent(mHtHouseInfo.wyqfje);
                }
            } else {
                mLayoutHouseInfoWyQfJe.setVisibility(View.GONE);
            }

            if (HtCityData.sflsCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsLouShui.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIsLouShui.initContent(mHtHouseInfo.sfls);
                }
            } else {
                mLayoutHouseInfoIsLouShui.setVisibility(View.GONE);
            }

            if (HtCityData.sffsswCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsfzcsw.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoIsfzcsw.initContent(mHtHouseInfo.sffssw);
                }
            } else {
                mLayoutHouseInfoIsfzcsw.setVisibility(View.GONE);
            }

            // 房屋自契税发票填发日期年限
            if (HtCityData.fwfptfnxCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoFwfptfnx.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoFwfptfnx.initContent(HtData.getFwfptfnxStr(mHtHouseInfo.fwfptfnx));
                    mLayoutHouseInfoFwfptfnx.initContentTag(mHtHouseInfo.fwfptfnx);
                }
            } else {
                mLayoutHouseInfoFwfptfnx.setVisibility(View.GONE);
            }

            // 契税发票填发日期（增值）
            if (HtCityData.qsfptfDateZzCity.contains(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoQsfptfDateZz.setVisibility(View.VISIBLE);
                if (initData) {
                    mLayoutHouseInfoQsfptfDateZz.initContent(HtData.getQsfptfDateZzStr(mHtHouseInfo.qsfptfDateZz));
                    mLayoutHouseInfoQsfptfDateZz.initContentTag(mHtHouseInfo.qsfptfDateZz);
                }
            } else {
                mLayoutHouseInfoQsfptfDateZz.setVisibility(View.GONE);
            }


            // Hidden for the 深圳 city code. Elsewhere the stored sffdjs is reloaded on every call,
            // including refreshes.
            if (HtCityData.getCityCode("深圳").equals(mHtHouseInfo.cityId)) {
                mLayoutHouseInfoIsJsjd.setVisibility(View.GONE);
            } else {
                mLayoutHouseInfoIsJsjd.setVisibility(View.VISIBLE);
                mLayoutHouseInfoIsJsjd.initContent(mHtHouseInfo.sffdjs);
            }
        }
    }

    /**
     * getHouseInfo runs first, then the bean update, then check. If check fails, the bean already
     * holds the updated record but the screen stays open for correction. On success the whole bean
     * is returned under "bean" and the activity finishes.
     */
    private void save() {
        // This local shadows the field, but both refer to the same record, because getHouseInfo
        // returns mHtHouseInfo.
        HtHouseInfo mHtHouseInfo = getHouseInfo();
        if (null == mHtHouseInfo) {
            return;
        }
        // The assignment happens before validation, so a failed check leaves the bean holding the
        // unvalidated record.
        mHtInfoBean.houseInfo = mHtHouseInfo;

        if (check()) {
            Intent intent = new Intent();
            intent.putExtra("bean", mHtInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // 返回时提示保存
    private void showReturnDialog() {
        // Save prompt used by both the back arrow and onBackPressed. Button 1 runs save, which may
        // stay open if check fails; any other button finishes without saving.
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("保存提醒");
        dialog.setMsg("修改内容还未保存，是否保存？");
        dialog.setCancelText("退出");
        dialog.setOkText("保存");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btn, BasicMyDialog dialog) {
                // Button 1 is the one labelled with the save text; every other value counts as
                // exit.
                if (btn == 1) {
                    save();
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Uses the same rule as the back arrow: the prompt appears only when isChanged is set.
     */
    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }


    /**
     * Inner class, so it can set the activity's isChanged. It shows the widget's original hint
     * only while the field is empty. With type 1 it rewrites numbers that start with a zero
     * followed by another digit.
     */
    public class PriceTextWatcher implements TextWatcher {
        CommonInputLabelView view;
        int type;// 0 正常输入，1 小数输入
        String hit;// 输入默认提示语
        String startsWith = "0";
        String startsWith2 = "0.";

        public PriceTextWatcher(CommonInputLabelView view, int type) {
            this.view = view;
            this.type = type;
            // The hint is captured once at construction so it can be restored whenever the text
            // becomes empty; the watcher blanks it while text is present.
            hit = view.getHit();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
                view.setHit(hit);
            } else {
                view.setHit("");
            }

            // Set on every text change, including programmatic fills, which is why onCreate clears
            // the flag after loading.
            isChanged = true;

            // Examples with type 1: "05" becomes "0"; "0.5" stays because it starts with "0."; "0"
            // alone stays because its length is 1; "50" stays. Type 0 fields never change. If
            // initContent re-enters this watcher, the new text "0" has length 1, so no further
            // rewrite happens.
            if (s.toString().startsWith(startsWith) && type == 1 && s.toString().length() > 1 && !s.toString().startsWith(startsWith2)) {
                view.initContent("0".toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
