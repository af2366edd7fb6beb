/*
 * Edits the fee part of a contract record and hands the updated record back to the caller. The
 * caller passes an HtInfoBean, and the screen fills its inputs and pickers from that bean's
 * htInfo. On save it copies the visible values into an HtFeiInfo and returns the whole bean with
 * RESULT_OK. Which rows are shown depends on houseInfo.cityId being in HtCityData lists and on
 * tags chosen in several pickers; initCityView re-applies those rules whenever a controlling tag
 * changes. Watchers and content callbacks keep derived values in step (djye, the yz ratio, the
 * khyhze total) and set the shared isChanged flag that back navigation reads. Saving runs a sum
 * check, then may ask the server whether the agreed commission needs a discount application before
 * returning.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.NewMoreSelectBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.bottomSheet.model.ComMoreSelectBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.deal.library.mydeal.entity.CouponItem;
import com.belrario.finance.ht.bean.HtFeiInfo;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.bean.HtKhYxItemInfo;
import com.belrario.finance.ht.bean.HtKhYzInfo;
import com.belrario.finance.ht.bean.ValidUseCoupon;
import com.belrario.finance.ht.data.HtData;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.Base64;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.PriceTextWatcher.ContentCallback;
import com.ralravik.basicentity.data.HtCityData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable row is wired to one NoDoubleClickListener built in initView, which forwards
 * clicks to onNoDoubleClick; all click routing therefore lives in that one method.
 */
public class HtFeiInfoActivity extends BaseActivity implements OnNoDoubleClick {

    /**
     * The record passed in by the caller and returned in the "bean" extra. initView, initCityView
     * and the network calls read houseInfo, jyInfo and khInfo from it without null checks, so the
     * activity needs a non-null bean with houseInfo and jyInfo set.
     */
    private HtInfoBean mHtInfoBean;
    /**
     * Fee data being edited. It is null when the bean has no htInfo; in that case getHtFeiInfo
     * creates it on the first save. Later saves overwrite the same object field by field.
     */
    private HtFeiInfo mHtFeiInfo;
    /**
     * cjId only controls whether the tv_toSee_yh link may be shown and is sent to the web page
     * opened from it. htId is required by checkYjZk before any coupon validation, and applyCoupon
     * sends it.
     */
    private String cjId, htId;
    /**
     * Set by every text watcher, every content callback and most row clicks; reset at the end of
     * onCreate. The back arrow and onBackPressed read it to choose between the save prompt and a
     * plain finish.
     */
    private boolean isChanged = false;
    //组件
    private CommonInputLabelView mLayoutFeiZrzj;
    private CommonInputLabelView mLayoutFeiJydjze;
    private CommonInputLabelView mLayoutFeiQdhtzfdj;
    /**
     * Input is disabled in initView, because this value is computed as jydjze minus qdhtzfdj by
     * the callbacks on those two fields.
     */
    private CommonInputLabelView mLayoutFeiDjye;
    private CommonInputLabelView mLayoutFeiBdqx;
    private CommonInputLabelView mLayoutFeiTgdj;
    private CommonTextLabelView mLayoutFeiFktj;
    private CommonInputLabelView mLayoutFeiHzje;
    private CommonTextLabelView mLayoutFeiSfcdfs;
    private CommonInputLabelView mLayoutFeiJfbzj;
    private CommonInputLabelView mLayoutFeiKhyj;
    private CommonInputLabelView mLayoutFeiYzyj;
    /**
     * Text label whose content shows the chosen amount with a "元" suffix, while its content tag
     * keeps the bare number. The tag is what is saved and what the khyhze subtraction reads.
     */
    private CommonTextLabelView mLayoutFeiKhbzyj;
    /**
     * Shows khbzyj tag minus khyj, floored at 0. It is filled from saved data or recomputed by the
     * khyj callback and by showDialogBzyj, and it is cleared whenever zrzj changes.
     */
    private MidBlackTextView mTvKhyhze;
    /**
     * Link that opens a web page built from the current khbzyj and khyhze. It stays hidden unless
     * a khyhze value exists and cjId is non-empty.
     */
    private TextView mTvToSeeYh;
    private CommonInputLabelView mLayoutFeiKhndkje;
    private CommonInputLabelView mLayoutFeiKhjyfwf;
    private CommonInputLabelView mLayoutFeiYzjyfwf;
    private CommonInputLabelView mLayoutFeiKhdkfwfzb;
    private CommonInputLabelView mLayoutFeiKhdkfwf;
    private CommonTextLabelView mLayoutFeiDjzffs;
    private CommonTextLabelView mLayoutFeiKhcdfy;

    private CommonTextLabelView layoutFeiJfbzjckfs;
    /**
     * Free-text input that initCityView shows only when the city is listed and layoutFeiJfbzjckfs
     * carries tag "2".
     */
    private CommonInputLabelView layoutFeiJfbzjckfsQt;
    private CommonTextLabelView layoutFeiKhzfsf;
    private CommonTextLabelView layoutFeiYzzfsf;
    private CommonInputLabelView layoutFeiKhcdbl;
    /**
     * Input is disabled in initView; the type-2 PriceTextWatcher on layoutFeiKhcdbl writes 100
     * minus that ratio here.
     */
    private CommonInputLabelView layoutFeiYzcdbl;
    private CommonTextLabelView layoutFeiXzsfclfs;

    private CommonTextLabelView mLayoutFeiYzcdfy;
    private CommonInputLabelView layoutFeiJffcsjqfy;
    private CommonInputLabelView layoutFeiYzTransferServiceFee;
    private CommonInputLabelView layoutFeiKhTransferServiceFee;


    /**
     * Launches the editor for a result. The extra keys must match the ones read in onCreate, and
     * the caller receives the edited bean back under the "bean" key with RESULT_OK.
     */
    public static void startActivityResult(Activity activity, int requestCode, HtInfoBean bean, String cjId, String htId) {
        Intent intent = new Intent(activity, HtFeiInfoActivity.class);
        intent.putExtra("mHtInfoBean", bean);
        intent.putExtra("cjId", cjId);
        intent.putExtra("htId", htId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_fei_info);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // The bean arrives as a Serializable extra, so HtInfoBean and the objects it holds must be
        // Serializable for this to round-trip.
        mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
        cjId = getIntent().getStringExtra("cjId");
        htId = getIntent().getStringExtra("htId");
        if (mHtInfoBean != null) {
            // With no bean or no htInfo, mHtFeiInfo stays null and initCityView below only applies
            // visibility rules without filling.
            mHtFeiInfo = mHtInfoBean.htInfo;
        }
        // Order matters: views must be looked up before listeners attach to them, and listeners
        // attach before initCityView fills contents. Derived fields such as djye are filled
        // straight from saved data rather than recomputed.
        initView();
        initListener();

        // Passes true only when saved fee data exists. Any watcher callbacks raised while filling
        // set isChanged, which the following statement resets.
        initCityView(mHtFeiInfo != null);
        //初始化完成后将标记置为未修改
        isChanged = false;
    }


    /**
     * Finds every row, routes clicks through one double-click-guarded listener, sets the title and
     * applies the first city-based visibility rules. The khndkje rule here is applied again in
     * initCityView; the two copies must stay identical.
     */
    private void initView() {
        // A single instance is shared by all clickable views, so its double-click guard covers
        // them together.
        NoDoubleClickListener onDrautClistener = new NoDoubleClickListener(this);
        ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
        TextView tvTitle = (TextView) findViewById(R.id.topTitle);
        TextView btnsaveDraft = (TextView) findViewById(R.id.btn_save_draft);

        mLayoutFeiZrzj = (CommonInputLabelView) findViewById(R.id.layout_fei_zrzj);
        mLayoutFeiJydjze = (CommonInputLabelView) findViewById(R.id.layout_fei_jydjze);
        mLayoutFeiQdhtzfdj = (CommonInputLabelView) findViewById(R.id.layout_fei_qdhtzfdj);
        mLayoutFeiDjye = (CommonInputLabelView) findViewById(R.id.layout_fei_djye);
        mLayoutFeiBdqx = (CommonInputLabelView) findViewById(R.id.layout_fei_bdqx);

        mLayoutFeiTgdj = (CommonInputLabelView) findViewById(R.id.layout_fei_tgdj);
        mLayoutFeiFktj = (CommonTextLabelView) findViewById(R.id.layout_fei_fktj);
        mLayoutFeiHzje = (CommonInputLabelView) findViewById(R.id.layout_fei_hzje);
        mLayoutFeiSfcdfs = (CommonTextLabelView) findViewById(R.id.layout_fei_sfcdfs);

        mLayoutFeiJfbzj = (CommonInputLabelView) findViewById(R.id.layout_fei_jfbzj);

        mLayoutFeiKhyj = (CommonInputLabelView) findViewById(R.id.layout_fei_khyj);
        mLayoutFeiYzyj = (CommonInputLabelView) findViewById(R.id.layout_fei_yzyj);

        mLayoutFeiKhndkje = (CommonInputLabelView) findViewById(R.id.layout_fei_khndkje);
        mLayoutFeiKhjyfwf = (CommonInputLabelView) findViewById(R.id.layout_fei_khjyfwf);
        mLayoutFeiYzjyfwf = (CommonInputLabelView) findViewById(R.id.layout_fei_yzjyfwf);
        mLayoutFeiKhdkfwfzb = (CommonInputLabelView) findViewById(R.id.layout_fei_khdkfwfzb);
        mLayoutFeiKhdkfwf = (CommonInputLabelView) findViewById(R.id.layout_fei_khdkfwf);
        mLayoutFeiKhcdfy = (CommonTextLabelView) findViewById(R.id.layout_fei_khcdfy);
        mLayoutFeiYzcdfy = (CommonTextLabelView) findViewById(R.id.layout_fei_yzcdfy);
        mLayoutFeiDjzffs = (CommonTextLabelView) findViewById(R.id.layout_fei_djzffs);

        layoutFeiJfbzjckfs = (CommonTextLabelView) findViewById(R.id.layout_fei_jfbzjckfs);
        layoutFeiJfbzjckfsQt = (CommonInputLabelView) findViewById(R.id.layout_fei_jfbzjckfs_qt);
        layoutFeiKhzfsf = (CommonTextLabelView) findViewById(R.id.layout_fei_khzfsf);
        layoutFeiYzzfsf = (CommonTextLabelView) findViewById(R.id.layout_fei_yzzfsf);
        layoutFeiXzsfclfs = (CommonTextLabelView) findViewById(R.id.layout_fei_xzsfclfs);
        layoutFeiKhcdbl = (CommonInputLabelView) findViewById(R.id.layout_fei_khcdbl);
        layoutFeiYzcdbl = (CommonInputLabelView) findViewById(R.id.layout_fei_yzcdbl);

        layoutFeiJffcsjqfy = (CommonInputLabelView) findViewById(R.id.layout_fei_jffcsjqfy);
        layoutFeiYzTransferServiceFee = (CommonInputLabelView) findViewById(R.id.layout_fei_yzTransferServiceFee);
        layoutFeiKhTransferServiceFee = (CommonInputLabelView) findViewById(R.id.layout_fei_khTransferServiceFee);

        mLayoutFeiKhbzyj = (CommonTextLabelView) findViewById(R.id.layout_fei_khbzyj);
        mTvToSeeYh = (TextView) findViewById(R.id.tv_toSee_yh);
        mTvKhyhze = (MidBlackTextView) findViewById(R.id.tv_khyhze);
        mTvToSeeYh.setOnClickListener(onDrautClistener);
        mLayoutFeiKhbzyj.setOnClickListener(onDrautClistener);
        // Hidden until a khyhze value is computed or restored; initCityView and the khyj callback
        // may reveal it.
        mTvToSeeYh.setVisibility(View.GONE);
        tvTitle.setText("完善费用信息");
        TextViewUtils.setBoldText(tvTitle);
        // djye and the yz ratio are read-only because their values are always derived from other
        // inputs.
        mLayoutFeiDjye.setInputEnable(false);
        layoutFeiYzcdbl.setInputEnable(false);
        leftBtn.setOnClickListener(onDrautClistener);
        mLayoutFeiFktj.setOnClickListener(onDrautClistener);
        mLayoutFeiSfcdfs.setOnClickListener(onDrautClistener);
        mLayoutFeiKhcdfy.setOnClickListener(onDrautClistener);
        mLayoutFeiDjzffs.setOnClickListener(onDrautClistener);
        layoutFeiJfbzjckfs.setOnClickListener(onDrautClistener);
        btnsaveDraft.setOnClickListener(onDrautClistener);
        layoutFeiKhzfsf.setOnClickListener(onDrautClistener);
        layoutFeiXzsfclfs.setOnClickListener(onDrautClistener);
        layoutFeiYzzfsf.setOnClickListener(onDrautClistener);


        // Only changes the hint of the zrzj input when houseInfo.cityId equals the code HtCityData
        // returns for that city name; other cities keep the layout hint.
        if (HtCityData.getCityCode("深圳").equals(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiZrzj.setHit("不含税费");
        }
        //借款额
        if ("2".equals(mHtInfoBean.jyInfo.fkfs) && HtCityData.fei_khndkjeCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiKhndkje.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiKhndkje.setVisibility(View.GONE);
        }
        //定金支付方式
        if (HtCityData.fei_djzffsCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiDjzffs.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiDjzffs.setVisibility(View.GONE);
        }
        //承担方费用
        if (HtCityData.fei_khyzcdfyCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(mHtInfoBean.houseInfo.cqzk)) {
            mLayoutFeiKhcdfy.setVisibility(View.VISIBLE);
            mLayoutFeiYzcdfy.setVisibility(View.VISIBLE);
        }
        //交房保证金
        if (HtCityData.fei_jfbzjCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiJfbzj.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiJfbzj.setVisibility(View.GONE);
        }
    }

    /**
     * Inner (non-static) watcher so it can set the activity's isChanged and, for type 2, write the
     * yz ratio field. It swaps the hint out while text is present and puts it back when the text
     * is cleared.
     */
    public class PriceTextWatcher implements TextWatcher {

        CommonInputLabelView view;
        int type;  //0 通用, 1 价格     校验 开头不能为0  2承担方费用比例
        /**
         * Captured once in the constructor, so the hint the view had when the watcher was attached
         * is the one restored on empty text.
         */
        String hit;
        /**
         * Prefixes used by the leading-zero rule: text starting with "0" is collapsed unless it
         * starts with "0.".
         */
        String startsWith = "0", startsWith2 = "0.";

        public PriceTextWatcher(CommonInputLabelView view, int type) {
            this.view = view;
            this.type = type;
            // Reads the hint at construction time; attaching the watcher before the view's hint is
            // set would capture the wrong text.
            hit = view.getHit();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit, including programmatic initContent calls that reach this watcher, marks
            // the form as modified.
            isChanged = true;
            // Empty text restores the hint and returns before any parsing, so Double.valueOf never
            // sees an empty string. For type 2, it also blanks the derived yz ratio so the pair
            // stays consistent.
            if (TextUtils.isEmpty(s.toString())) {
                view.setHit(hit);
                if (type == 2) {
                    layoutFeiYzcdbl.initContent("");
                }
                return;
            } else {
                view.setHit("");
            }
            // Type-1 rule: "05" starts with "0", has length 2 and does not start with "0.", so it
            // is replaced by "0". "0.5" and a lone "0" are left unchanged. Reassigning s means the
            // type-2 check below would also see "0".
            if (s.toString().startsWith(startsWith) && type == 1 && s.toString().length() > 1 && !s.toString().startsWith(startsWith2)) {
                s = "0";
                view.initContent(s.toString());
            }
            // Type 2 (the kh ratio): a leading-zero entry is collapsed to "0" the same way.
            // Otherwise a value above 100 is clamped to "100"; any other value sets the yz ratio
            // to 100 minus it. Example: "35.5" gives yz "64.5". BigDecimal keeps that exact, and
            // toPlainString avoids exponent notation.
            if (type == 2) {
                if (s.toString().startsWith(startsWith) && s.toString().length() > 1 && !s.toString().startsWith(startsWith2)) {
                    view.initContent("0".toString());
                } else {
                    // Parses the kh ratio field directly rather than s. This is equivalent because
                    // the type-2 watcher is only attached to layoutFeiKhcdbl.
                    if (Double.valueOf(layoutFeiKhcdbl.getContent()) > 100) {
                        view.initContent("100");
                    } else {
                        String n = new BigDecimal("100").subtract(new BigDecimal(layoutFeiKhcdbl.getContent())).toPlainString();
                        layoutFeiYzcdbl.initContent("" + n);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Attaches two kinds of listeners. PriceTextWatcher covers fields that need only hint and
     * leading-zero handling. initPriceLenth / initPriceTextWatcher callbacks cover fields with
     * cross-field rules (the khyhze total, the 20% warning, the qdhtzfdj ceiling, the 100% cap).
     * Every callback sets isChanged.
     */
    private void initListener() {
        // djye is read-only, but its watcher still handles the hint and the leading-zero rule when
        // the computed value is written in.
        mLayoutFeiDjye.addTextChangedListener(new PriceTextWatcher(mLayoutFeiDjye, 1));
        mLayoutFeiBdqx.addTextChangedListener(new PriceTextWatcher(mLayoutFeiBdqx, 1));
        mLayoutFeiTgdj.addTextChangedListener(new PriceTextWatcher(mLayoutFeiTgdj, 1));
        mLayoutFeiHzje.addTextChangedListener(new PriceTextWatcher(mLayoutFeiHzje, 1));
        mLayoutFeiJfbzj.addTextChangedListener(new PriceTextWatcher(mLayoutFeiJfbzj, 1));
        // Recomputes khyhze as the khbzyj tag minus khyj, floored at 0. Example: tag 30000 and
        // khyj 25000 give "5000" (via FormatUtil.formatInfo); khyj 32000 gives "0". If either side
        // is empty, the total is cleared and the link hidden. showDialogBzyj repeats the same
        // arithmetic, so keep the two in sync.
        mLayoutFeiKhyj.initPriceLenth(12,new ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                if(!TextUtils.isEmpty(mLayoutFeiKhbzyj.getContentTag()) && !TextUtils.isEmpty(mLayoutFeiKhyj.getContent())){
                    double vale = Double.valueOf(mLayoutFeiKhbzyj.getContentTag()) - Double.valueOf(mLayoutFeiKhyj.getContent());
                    if(vale >= 0){
                        mTvKhyhze.setText("" + FormatUtil.formatInfo(vale));
                    }else{
                        mTvKhyhze.setText("0");
                    }
                    // The link appears only when a contract cjId exists, because the web page it
                    // opens is keyed by cjId.
                    if(!TextUtils.isEmpty(cjId)){
                        mTvToSeeYh.setVisibility(View.VISIBLE);
                    }
                }else{
                    mTvKhyhze.setText("");
                    mTvToSeeYh.setVisibility(View.GONE);
                }
            }
        });
        // yzyj has no derived values here; checkYjZk and applyCoupon read it directly from the
        // view.
        mLayoutFeiYzyj.initPriceLenth(12,new ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
            }
        });
        mLayoutFeiKhndkje.addTextChangedListener(new PriceTextWatcher(mLayoutFeiKhndkje, 1));
        mLayoutFeiKhjyfwf.addTextChangedListener(new PriceTextWatcher(mLayoutFeiKhjyfwf, 1));
        mLayoutFeiYzjyfwf.addTextChangedListener(new PriceTextWatcher(mLayoutFeiYzjyfwf, 1));
        // Type 0 gives only hint handling, without the leading-zero rule.
        layoutFeiJfbzjckfsQt.addTextChangedListener(new PriceTextWatcher(layoutFeiJfbzjckfsQt, 0));
        layoutFeiJffcsjqfy.addTextChangedListener(new PriceTextWatcher(layoutFeiJffcsjqfy, 0));

        // getBzFwf fetches khbzyj using the current zrzj as cjj, so any change to zrzj clears the
        // chosen khbzyj, its tag, the khyhze total and the link. Then it warns when jydjze exceeds
        // 20% of zrzj. Example: zrzj 1000000 and jydjze 250000 > 200000 shows the tip dialog.
        mLayoutFeiZrzj.initPriceLenth(12,new ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                //清除标准佣金
                mLayoutFeiKhbzyj.initContentTag("");
                mLayoutFeiKhbzyj.initContent("");
                mTvKhyhze.setText("");
                mTvToSeeYh.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mLayoutFeiZrzj.getContent()) && !TextUtils.isEmpty(mLayoutFeiJydjze.getContent())) {
                    if (Double.valueOf(mLayoutFeiJydjze.getContent()) > Double.valueOf(mLayoutFeiZrzj.getContent()) * 0.2) {
                        showTipsDialog("交易定金已超过成交价20%，请注意风险把控");
                    }
                }
            }
        });
        // Repeats the 20% warning from the jydjze side, then keeps qdhtzfdj ≤ jydjze. A larger
        // qdhtzfdj is cleared with a toast; otherwise djye = jydjze − qdhtzfdj, for example 100000
        // − 30000 = 70000. Clearing jydjze also clears qdhtzfdj and djye, so no stale balance
        // remains.
        mLayoutFeiJydjze.initPriceLenth(12,new ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                if (!TextUtils.isEmpty(mLayoutFeiJydjze.getContent())) {
                    if (!TextUtils.isEmpty(mLayoutFeiZrzj.getContent()) && Double.valueOf(mLayoutFeiJydjze.getContent()) > Double.valueOf(mLayoutFeiZrzj.getContent()) * 0.2) {
                        showTipsDialog("交易定金已超过成交价20%，请注意风险把控");
                    }
                    if (!TextUtils.isEmpty(mLayoutFeiQdhtzfdj.getContent())) {
                        if (Double.valueOf(mLayoutFeiQdhtzfdj.getContent()) > Double.valueOf(mLayoutFeiJydjze.getContent())) {
                            ToastUtil.showSingletonToasts("签约时支付定金需小于等于定金总额");
                            mLayoutFeiQdhtzfdj.initContent("");
                        } else {
                            mLayoutFeiDjye.initContent(FormatUtil.formatInfo(Double.valueOf(mLayoutFeiJydjze.getContent()) - Double.valueOf(mLayoutFeiQdhtzfdj.getContent())));
                        }
                    }
                } else {
                    mLayoutFeiQdhtzfdj.initContent("");
                    mLayoutFeiDjye.initContent("");
                }
            }
        });
        // Same ceiling rule from the qdhtzfdj side. When jydjze is empty nothing is recomputed, so
        // djye keeps its last value until jydjze is entered.
        mLayoutFeiQdhtzfdj.initPriceLenth(12,new ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                if (!TextUtils.isEmpty(mLayoutFeiQdhtzfdj.getContent()) && !TextUtils.isEmpty(mLayoutFeiJydjze.getContent())) {

                    if (Double.valueOf(mLayoutFeiQdhtzfdj.getContent()) > Double.valueOf(mLayoutFeiJydjze.getContent())) {
                        ToastUtil.showSingletonToasts("签约时支付定金需小于等于定金总额");
                        mLayoutFeiQdhtzfdj.initContent("");
                    } else {
                        mLayoutFeiDjye.initContent(FormatUtil.formatInfo(Double.valueOf(mLayoutFeiJydjze.getContent()) - Double.valueOf(mLayoutFeiQdhtzfdj.getContent())));
                    }
                }
            }
        });
        // Treated as a percentage: any value above 100 is cleared with a toast; 100 itself is
        // accepted.
        mLayoutFeiKhdkfwfzb.initPriceLenth(6,new ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                if (!TextUtils.isEmpty(mLayoutFeiKhdkfwfzb.getContent())) {
                    if (Double.valueOf(mLayoutFeiKhdkfwfzb.getContent()) > 100) {
                        ToastUtil.showSingletonToasts("不能超过100%");
                        mLayoutFeiKhdkfwfzb.initContent("");
                    }
                }
            }
        });
        mLayoutFeiKhdkfwf.addTextChangedListener(new PriceTextWatcher(mLayoutFeiKhdkfwf, 1));

        // Type 2 makes this ratio drive layoutFeiYzcdbl; see PriceTextWatcher.onTextChanged.
        layoutFeiKhcdbl.addTextChangedListener(new PriceTextWatcher(layoutFeiKhcdbl, 2));
        // Accepts either a number or a lone "/". Any content that contains "/" and is longer than
        // one character is reset to "/", so "12/" or "/5" becomes "/".
        layoutFeiYzTransferServiceFee.initPriceTextWatcher(12, new ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                if (!TextUtils.isEmpty(layoutFeiYzTransferServiceFee.getContent()) && layoutFeiYzTransferServiceFee.getContent().contains("/") && layoutFeiYzTransferServiceFee.getContent().length() > 1) {
                    layoutFeiYzTransferServiceFee.initContent("/");
                }
            }
        });
        layoutFeiKhTransferServiceFee.initPriceTextWatcher(12, new ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
                if (!TextUtils.isEmpty(layoutFeiKhTransferServiceFee.getContent()) && layoutFeiKhTransferServiceFee.getContent().contains("/") && layoutFeiKhTransferServiceFee.getContent().length() > 1) {
                    layoutFeiKhTransferServiceFee.initContent("/");
                }
            }
        });
    }

    /**
     * 根据当前城市展示相关内容  以及填充信息
     * 填充信息时 会根据城市做一些特殊处理
     * fillData 是否填充信息
     *
     * @param fillData
     */
    private void initCityView(boolean fillData) {
        // Fill step: inputs receive raw values. Picker rows receive a display string from the
        // matching HtData mapper plus the raw code as content tag; the tag, not the text, is what
        // getHtFeiInfo saves.
        if (fillData) {
            mLayoutFeiZrzj.initContent(mHtFeiInfo.zrzj);
            mLayoutFeiJydjze.initContent(mHtFeiInfo.jydjze);
            mLayoutFeiQdhtzfdj.initContent(mHtFeiInfo.qdhtzfdj);
            mLayoutFeiDjye.initContent(mHtFeiInfo.djye);
            mLayoutFeiBdqx.initContent(mHtFeiInfo.bdqx);
            mLayoutFeiTgdj.initContent(mHtFeiInfo.tgdj);
            // The fktj label mapping also takes houseInfo, matching getFktjList, which builds its
            // options from houseInfo.
            mLayoutFeiFktj.initContent(HtData.getFktjStr(mHtInfoBean.houseInfo, mHtFeiInfo.fktj));
            mLayoutFeiFktj.initContentTag(mHtFeiInfo.fktj);
            mLayoutFeiDjzffs.initContent(HtData.getDjzffsStr(mHtFeiInfo.djzffs));
            mLayoutFeiDjzffs.initContentTag(mHtFeiInfo.djzffs);
            mLayoutFeiHzje.initContent(mHtFeiInfo.hzje);
            mLayoutFeiSfcdfs.initContent(HtData.getSfcdfsStr(mHtFeiInfo.sfcdfs));
            mLayoutFeiSfcdfs.initContentTag(mHtFeiInfo.sfcdfs);
            mLayoutFeiJfbzj.initContent(mHtFeiInfo.jfbzj);
            mLayoutFeiKhyj.initContent(mHtFeiInfo.khyj);
            mLayoutFeiYzyj.initContent(mHtFeiInfo.yzyj);
            // khbzyj is filled only when present, so an empty value does not show a bare "元".
            if (!TextUtils.isEmpty(mHtFeiInfo.khbzyj)) {
                mLayoutFeiKhbzyj.initContent(mHtFeiInfo.khbzyj + "元");
                mLayoutFeiKhbzyj.initContentTag(mHtFeiInfo.khbzyj);
            }
            // The saved khyhze is restored as stored rather than recomputed from khbzyj and khyj.
            if (!TextUtils.isEmpty(mHtFeiInfo.khyhze)) {
                mTvKhyhze.setText("" + mHtFeiInfo.khyhze);
                if(!TextUtils.isEmpty(cjId)){
                    mTvToSeeYh.setVisibility(View.VISIBLE);
                }
            }
            mLayoutFeiKhndkje.initContent(mHtFeiInfo.khndkje);
            mLayoutFeiKhjyfwf.initContent(mHtFeiInfo.khjyfwf);
            mLayoutFeiYzjyfwf.initContent(mHtFeiInfo.yzjyfwf);
            mLayoutFeiKhdkfwfzb.initContent(mHtFeiInfo.khdkfwfzb);
            mLayoutFeiKhdkfwf.initContent(mHtFeiInfo.khdkfwf);
            // Both cdfy rows are filled when either side has a value, because their selections are
            // built together by getFei.
            if (!TextUtils.isEmpty(mHtFeiInfo.khcdfy) || !TextUtils.isEmpty(mHtFeiInfo.yzcdfy)) {
                mLayoutFeiKhcdfy.initContent(HtData.getKhcdfyStr(mHtFeiInfo.khcdfy));
                mLayoutFeiKhcdfy.initContentTag(mHtFeiInfo.khcdfy);
                mLayoutFeiYzcdfy.initContent(HtData.getKhcdfyStr(mHtFeiInfo.yzcdfy));
                mLayoutFeiYzcdfy.initContentTag(mHtFeiInfo.yzcdfy);
            }
        }
        //税费承担方式
        if (HtCityData.fei_sfcdfsCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiSfcdfs.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiSfcdfs.setVisibility(View.GONE);
        }
        //借款额
        if ("2".equals(mHtInfoBean.jyInfo.fkfs) && HtCityData.fei_khndkjeCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiKhndkje.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiKhndkje.setVisibility(View.GONE);
        }
        //交易服务费
        if (HtCityData.fei_khjyfwfCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiKhjyfwf.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiKhjyfwf.setVisibility(View.GONE);
        }
        if (HtCityData.fei_yzjyfwfCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiYzjyfwf.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiYzjyfwf.setVisibility(View.GONE);
        }
        //垫款服务费
        if (HtCityData.fei_khdkfwfzbCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiKhdkfwfzb.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiKhdkfwfzb.setVisibility(View.GONE);
        }
        if (HtCityData.fei_khdkfwfCity.contains(mHtInfoBean.houseInfo.cityId)) {
            mLayoutFeiKhdkfwf.setVisibility(View.VISIBLE);
        } else {
            mLayoutFeiKhdkfwf.setVisibility(View.GONE);
        }

        // The djzffs tag ("1", "2" or "3") decides which of tgdj, fktj and hzje may show, each
        // still gated by its city list. Tag "1" allows tgdj and fktj and hides hzje. Tag "2"
        // allows only hzje. Tag "3" allows all three. An empty or other tag leaves these rows as
        // they are.
        if ("1".equals(mLayoutFeiDjzffs.getContentTag())) {
            if (HtCityData.fei_djtgCity.contains(mHtInfoBean.houseInfo.cityId)) {
                mLayoutFeiTgdj.setVisibility(View.VISIBLE);
            } else {
                mLayoutFeiTgdj.setVisibility(View.GONE);
            }
            // fktj is allowed for cities in either of the two fktj lists.
            if (HtCityData.fei_fktjCity.contains(mHtInfoBean.houseInfo.cityId) || HtCityData.fei_fktjCity2.contains(mHtInfoBean.houseInfo.cityId)) {
                mLayoutFeiFktj.setVisibility(View.VISIBLE);
            } else {
                mLayoutFeiFktj.setVisibility(View.GONE);
            }
            mLayoutFeiHzje.setVisibility(View.GONE);

        } else if ("2".equals(mLayoutFeiDjzffs.getContentTag())) {
            mLayoutFeiTgdj.setVisibility(View.GONE);
            mLayoutFeiFktj.setVisibility(View.GONE);
            if (HtCityData.fei_hzjeCity.contains(mHtInfoBean.houseInfo.cityId)) {
                mLayoutFeiHzje.setVisibility(View.VISIBLE);
            } else {
                mLayoutFeiHzje.setVisibility(View.GONE);
            }
        } else if ("3".equals(mLayoutFeiDjzffs.getContentTag())) {
            if (HtCityData.fei_djtgCity.contains(mHtInfoBean.houseInfo.cityId)) {
                mLayoutFeiTgdj.setVisibility(View.VISIBLE);
            } else {
                mLayoutFeiTgdj.setVisibility(View.GONE);
            }
            if (HtCityData.fei_fktjCity.contains(mHtInfoBean.houseInfo.cityId) || HtCityData.fei_fktjCity2.contains(mHtInfoBean.houseInfo.cityId)) {
                mLayoutFeiFktj.setVisibility(View.VISIBLE);
            } else {
                mLayoutFeiFktj.setVisibility(View.GONE);
            }
            if (HtCityData.fei_hzjeCity.contains(mHtInfoBean.houseInfo.cityId)) {
                mLayoutFeiHzje.setVisibility(View.VISIBLE);
            } else {
                mLayoutFeiHzje.setVisibility(View.GONE);
            }
        }

        // On fill, the tag is set here before the next rule reads it, so a saved "2" reveals the
        // Qt row on first display.
        if (HtCityData.fei_jfbzjclfsCity.contains(mHtInfoBean.houseInfo.cityId)) {
            layoutFeiJfbzjckfs.setVisibility(View.VISIBLE);
            if (fillData) {
                layoutFeiJfbzjckfs.initContent(HtData.getJfbzjclfsStr(mHtFeiInfo.houseBondDisposal));
                layoutFeiJfbzjckfs.initContentTag(mHtFeiInfo.houseBondDisposal);
            }
        } else {
            layoutFeiJfbzjckfs.setVisibility(View.GONE);
        }
        // The Qt row needs both the city list and tag "2" on the row above; it is re-evaluated
        // each time getJfbzjclfsList triggers initCityView(false).
        if (HtCityData.fei_jfbzjclfsqtCity.contains(mHtInfoBean.houseInfo.cityId) && "2".equals(layoutFeiJfbzjckfs.getContentTag())) {
            layoutFeiJfbzjckfsQt.setVisibility(View.VISIBLE);
            if (fillData) {
                layoutFeiJfbzjckfsQt.initContent(mHtFeiInfo.houseBondDisposalOther);
            }
        } else {
            layoutFeiJfbzjckfsQt.setVisibility(View.GONE);
        }

        // The kh and yz tax-item rows always appear together, because getKhyzzfsfx writes both
        // from one selection.
        if (HtCityData.fei_khyzzfsfCity.contains(mHtInfoBean.houseInfo.cityId)) {
            layoutFeiKhzfsf.setVisibility(View.VISIBLE);
            layoutFeiYzzfsf.setVisibility(View.VISIBLE);
            if (fillData) {
                // When neither side has saved items, both rows are blanked; otherwise each row
                // maps its own tag, even if only one side is non-empty.
                if (TextUtils.isEmpty(mHtFeiInfo.khPayTaxation) && TextUtils.isEmpty(mHtFeiInfo.yzPayTaxation)) {
                    layoutFeiKhzfsf.initContent("");
                    layoutFeiKhzfsf.initContentTag("");
                    layoutFeiYzzfsf.initContent("");
                    layoutFeiYzzfsf.initContentTag("");
                } else {
                    layoutFeiKhzfsf.initContent(HtData.getKhyzzfsfStr(mHtFeiInfo.khPayTaxation));
                    layoutFeiKhzfsf.initContentTag(mHtFeiInfo.khPayTaxation);
                    layoutFeiYzzfsf.initContent(HtData.getKhyzzfsfStr(mHtFeiInfo.yzPayTaxation));
                    layoutFeiYzzfsf.initContentTag(mHtFeiInfo.yzPayTaxation);
                }

            }
        } else {
            layoutFeiKhzfsf.setVisibility(View.GONE);
            layoutFeiYzzfsf.setVisibility(View.GONE);
        }

        // Filling the xzsfclfs tag here comes before the ratio rule below, which depends on it.
        if (HtCityData.fei_zxsfclfsCity.contains(mHtInfoBean.houseInfo.cityId)) {
            layoutFeiXzsfclfs.setVisibility(View.VISIBLE);
            if (fillData) {
                layoutFeiXzsfclfs.initContent(HtData.getZxsfclfsStr(mHtFeiInfo.newTaxationDisposal));
                layoutFeiXzsfclfs.initContentTag(mHtFeiInfo.newTaxationDisposal);
            }
        } else {
            layoutFeiXzsfclfs.setVisibility(View.GONE);
        }
        // The two ratio rows show only for listed cities when xzsfclfs carries tag "4". Leaving
        // tag "4" hides them, and getHtFeiInfo then saves both ratios as "".
        if (HtCityData.fei_khyzcdblCity.contains(mHtInfoBean.houseInfo.cityId) && "4".equals(layoutFeiXzsfclfs.getContentTag())) {
            layoutFeiKhcdbl.setVisibility(View.VISIBLE);
            layoutFeiYzcdbl.setVisibility(View.VISIBLE);
            if (fillData) {
                layoutFeiKhcdbl.initContent(mHtFeiInfo.khBearRatio);
                layoutFeiYzcdbl.initContent(mHtFeiInfo.yzBearRatio);
            }
        } else {
            layoutFeiKhcdbl.setVisibility(View.GONE);
            layoutFeiYzcdbl.setVisibility(View.GONE);
        }

        // Each remaining row is gated only by its city list and filled only when fillData is true.
        if (HtCityData.fei_jffcsjqfyCity.contains(mHtInfoBean.houseInfo.cityId)) {
            layoutFeiJffcsjqfy.setVisibility(View.VISIBLE);
            if (fillData) {
                layoutFeiJffcsjqfy.initContent(mHtFeiInfo.yzOtherCost);
            }
        } else {
            layoutFeiJffcsjqfy.setVisibility(View.GONE);
        }
        if (HtCityData.fei_yzTransferServiceFeeCity.contains(mHtInfoBean.houseInfo.cityId)) {
            layoutFeiYzTransferServiceFee.setVisibility(View.VISIBLE);
            if (fillData) {
                layoutFeiYzTransferServiceFee.initContent(mHtFeiInfo.yzTransferServiceFee);
            }
        } else {
            layoutFeiYzTransferServiceFee.setVisibility(View.GONE);
        }
        if (HtCityData.fei_khTransferServiceFeeCity.contains(mHtInfoBean.houseInfo.cityId)) {
            layoutFeiKhTransferServiceFee.setVisibility(View.VISIBLE);
            if (fillData) {
                layoutFeiKhTransferServiceFee.initContent(mHtFeiInfo.khTransferServiceFee);
            }
        } else {
            layoutFeiKhTransferServiceFee.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the preselection for the tax-item sheet from the stored comma-separated tag of the
     * side being edited (type 1 is kh, type 2 is yz). Each part must parse as an integer. When
     * this side is empty but the other is not, it returns [0]. getKhyzzfsfx treats a selection of
     * only position 0 as "all items to the other side", so the sheet reopens in the state that
     * produced the empty side.
     */
    private List<Integer> getSelectedKhyzzfsf(int type) {
        List<Integer> list = new ArrayList<>();
        if (type == 1) {
            if (TextUtils.isEmpty(layoutFeiKhzfsf.getContentTag()) && !TextUtils.isEmpty(layoutFeiYzzfsf.getContentTag())) {
                list.add(0);
            } else if (!TextUtils.isEmpty(layoutFeiKhzfsf.getContentTag())) {
                List<String> l = StringUtils.onStringToList(layoutFeiKhzfsf.getContentTag(), ",");
                for (String s : l) {
                    list.add(Integer.valueOf(s));
                }
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(layoutFeiYzzfsf.getContentTag()) && !TextUtils.isEmpty(layoutFeiKhzfsf.getContentTag())) {
                list.add(0);
            } else if (!TextUtils.isEmpty(layoutFeiYzzfsf.getContentTag())) {
                List<String> l = StringUtils.onStringToList(layoutFeiYzzfsf.getContentTag(), ",");
                for (String s : l) {
                    list.add(Integer.valueOf(s));
                }
            }
        }
        return list;
    }

    /**
     * Preselection for the getFei sheet. Returns [0] when only the yz side has items. Otherwise it
     * returns each of 1, 2 and 3 found in the kh tag; for example tag "1,3" gives [1, 3].
     */
    private List<Integer> getSelectedFy() {
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(mLayoutFeiKhcdfy.getContentTag()) && !TextUtils.isEmpty(mLayoutFeiYzcdfy.getContentTag())) {
            list.add(0);
        } else if (!TextUtils.isEmpty(mLayoutFeiKhcdfy.getContentTag())) {
            if (mLayoutFeiKhcdfy.getContentTag().contains("1")) {
                list.add(1);
            }
            if (mLayoutFeiKhcdfy.getContentTag().contains("2")) {
                list.add(2);
            }
            if (mLayoutFeiKhcdfy.getContentTag().contains("3")) {
                list.add(3);
            }
        }
        return list;
    }

    /**
     * The back arrow and save return before isChanged is set. Every other click marks the form as
     * changed, even if the sheet it opens is then closed without a selection.
     */
    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
            return;
        }
        if (v.getId() == R.id.btn_save_draft) {
            save();
            return;
        }
        isChanged = true;
        if (v.getId() == R.id.layout_fei_fktj) {//放款条件
            getFktjList();
            return;
        }
        if (v.getId() == R.id.layout_fei_sfcdfs) {//税费承担方式
            getSfcdfsList();
            return;
        }
        if (v.getId() == R.id.layout_fei_khcdfy) {//买方承担（各项）费
            getFei();
            return;
        }
        if (v.getId() == R.id.layout_fei_djzffs) {//定金支付方式
            getDjzffs();
            return;
        }
        if (v.getId() == R.id.layout_fei_jfbzjckfs) {//交房保证金处理方式
            getJfbzjclfsList();
            return;
        }
        if (v.getId() == R.id.layout_fei_khzfsf) {//买方支付税费项
            getKhyzzfsfx(1);
            return;
        }
        if (v.getId() == R.id.layout_fei_yzzfsf) {//卖方支付税费项
            getKhyzzfsfx(2);
            return;
        }
        if (v.getId() == R.id.layout_fei_xzsfclfs) {
            getZxsfclfsList();
            return;
        }
        if (v.getId() == R.id.layout_fei_khbzyj) {
            getBzFwf();
            return;
        }
        // Uses the last khInfo entry with isUseCoupon set. With none, the click does nothing.
        if (v.getId() == R.id.tv_toSee_yh) {
            HtKhYxItemInfo info = null;
            if(mHtInfoBean.khInfo != null && mHtInfoBean.khInfo.list != null && mHtInfoBean.khInfo.list.size() > 0){
                for (HtKhYxItemInfo item : mHtInfoBean.khInfo.list) {
                    if (item.isUseCoupon) {
                        info = item;
                    }
                }
            }
            if(info == null){
                return;
            }
            // The page parameters are this map serialized as JSON and Base64-encoded; khyhze is
            // sent as displayed, after FormatUtil formatting.
            Map<String,Object> map = new HashMap<>();
            map.put("cjId",cjId);
            map.put("customerName",info.ppName);
            map.put("customerPhone",info.ppDhhm);
            map.put("bzyj",mLayoutFeiKhbzyj.getContentTag());
            map.put("khyhze",mTvKhyhze.getText());
            ARouter.getInstance().build("/app/CommonWebActivity").withString("url", HostManage.getBaseUrl(this) + "/jjsht/app/llqCenter?params=" + Base64.encode(JSON.toJSONString(map).getBytes())).navigation();
            return;
        }
    }

    /**
     * Single-select. The row is updated only when the chosen tag differs from the current one, and
     * then initCityView(false) re-runs so the ratio rows follow tag "4".
     */
    private void getZxsfclfsList() {
        List<ComBottomSheetData> zxsfclfsSheetData = HtData.getZxsfclfsList();
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this,
                new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options, CusBottomSheetFragment sheet) {
                        sheet.dismiss();
                        if (!zxsfclfsSheetData.get(options).getTag().equals(layoutFeiXzsfclfs.getContentTag())) {
                            layoutFeiXzsfclfs.initContent(zxsfclfsSheetData.get(options).getLable());
                            layoutFeiXzsfclfs.initContentTag(zxsfclfsSheetData.get(options).getTag());
                            initCityView(false);
                        }
                    }
                })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("新增税费处理方式")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(zxsfclfsSheetData);
        cusBottomSheetFragment.setSelectText(layoutFeiXzsfclfs.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * The options depend on houseInfo. No visibility rule reads this tag, so no initCityView call
     * is needed after selection.
     */
    private void getFktjList() {
        List<ComBottomSheetData> fktjSheetData = HtData.getFktjList(mHtInfoBean.houseInfo);
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this,
                new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options, CusBottomSheetFragment sheet) {
                        sheet.dismiss();
                        if (!fktjSheetData.get(options).getTag().equals(mLayoutFeiFktj.getContentTag())) {
                            mLayoutFeiFktj.initContent(fktjSheetData.get(options).getLable());
                            mLayoutFeiFktj.initContentTag(fktjSheetData.get(options).getTag());
                        }
                    }
                })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("定金划入卖方账户条件")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(fktjSheetData);
        cusBottomSheetFragment.setSelectText(mLayoutFeiFktj.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Visibility of other rows does not depend on this tag, so only the row itself is updated.
     */
    private void getSfcdfsList() {
        List<ComBottomSheetData> sfcdfsSheetData = HtData.getSfcdfsList();
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this,
                new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options, CusBottomSheetFragment sheet) {
                        sheet.dismiss();
                        if (!sfcdfsSheetData.get(options).getTag().equals(mLayoutFeiSfcdfs.getContentTag())) {
                            mLayoutFeiSfcdfs.initContent(sfcdfsSheetData.get(options).getLable());
                            mLayoutFeiSfcdfs.initContentTag(sfcdfsSheetData.get(options).getTag());
                        }
                    }
                })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("税费承担方式")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(sfcdfsSheetData);
        cusBottomSheetFragment.setSelectText(mLayoutFeiSfcdfs.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Unlike the other single-select sheets, it updates and re-runs initCityView even when the
     * same option is chosen again, so the Qt row is re-evaluated every time.
     */
    private void getJfbzjclfsList() {
        List<ComBottomSheetData> jfbzjclfsSheetData = HtData.getJfbzjclfsList();
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this,
                new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options, CusBottomSheetFragment sheet) {
                        sheet.dismiss();
                        layoutFeiJfbzjckfs.initContent(jfbzjclfsSheetData.get(options).getLable());
                        layoutFeiJfbzjckfs.initContentTag(jfbzjclfsSheetData.get(options).getTag());
                        initCityView(false);
                    }
                })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("交房保证金处理方式")
                .setTipGravity(Gravity.LEFT)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(jfbzjclfsSheetData);
        cusBottomSheetFragment.setSelectText(layoutFeiJfbzjckfs.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Multi-select with two positions: position 0 maps to tag "1", position 1 maps to tag "2", and
     * both map to tag "3". The visibility set inside each branch is then reapplied by
     * initCityView(false), whose tag rules (including the second fktj city list) decide the final
     * state. An empty selection leaves the tag unchanged.
     */
    private void getDjzffs() {
        List<ComMoreSelectBottomSheetData> djzffsSheetData = HtData.getDjzffs();
        NewMoreSelectBottomSheetFragment cusBottomSheetFragment = new NewMoreSelectBottomSheetFragment.Builder(this,
                new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener<ComMoreSelectBottomSheetData>() {
                    @Override
                    public void onOptionsSelect(List<Integer> options1, List<ComMoreSelectBottomSheetData> options2, NewMoreSelectBottomSheetFragment sheet) {
                        // Both positions picked: tag "3" allows tgdj, fktj and hzje, each subject
                        // to its city list.
                        if (options1.size() == 2) {//集合两种支付方式
                            mLayoutFeiDjzffs.initContentTag("3");
                            mLayoutFeiDjzffs.initContent(HtData.getDjzffsStr("3"));

                            if (HtCityData.fei_djtgCity.contains(mHtInfoBean.houseInfo.cityId)) {
                                mLayoutFeiTgdj.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutFeiTgdj.setVisibility(View.GONE);
                            }
                            if (HtCityData.fei_fktjCity.contains(mHtInfoBean.houseInfo.cityId)) {
                                mLayoutFeiFktj.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutFeiFktj.setVisibility(View.GONE);
                            }
                            if (HtCityData.fei_hzjeCity.contains(mHtInfoBean.houseInfo.cityId)) {
                                mLayoutFeiHzje.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutFeiHzje.setVisibility(View.GONE);
                            }
                        } else if (options1.contains(0)) {//托管
                            mLayoutFeiDjzffs.initContentTag("1");
                            mLayoutFeiDjzffs.initContent(HtData.getDjzffsStr("1"));
                            if (HtCityData.fei_djtgCity.contains(mHtInfoBean.houseInfo.cityId)) {
                                mLayoutFeiTgdj.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutFeiTgdj.setVisibility(View.GONE);
                            }
                            if (HtCityData.fei_fktjCity.contains(mHtInfoBean.houseInfo.cityId)) {
                                mLayoutFeiFktj.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutFeiFktj.setVisibility(View.GONE);
                            }
                            mLayoutFeiHzje.setVisibility(View.GONE);
                        } else if (options1.contains(1)) {//回转
                            mLayoutFeiDjzffs.initContentTag("2");
                            mLayoutFeiDjzffs.initContent(HtData.getDjzffsStr("2"));
                            mLayoutFeiTgdj.setVisibility(View.GONE);
                            mLayoutFeiFktj.setVisibility(View.GONE);
                            if (HtCityData.fei_hzjeCity.contains(mHtInfoBean.houseInfo.cityId)) {
                                mLayoutFeiHzje.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutFeiHzje.setVisibility(View.GONE);
                            }
                        }
                        initCityView(false);
                    }
                })
                .setTitleText("定金支付方式")
                .create();
        cusBottomSheetFragment.setListData(djzffsSheetData);
        cusBottomSheetFragment.setSelectedData(getSelectedDjzffs());
        cusBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Reverses the tag-to-position mapping used in getDjzffs, so the sheet opens with the current
     * choice ticked: "3" becomes [0, 1], and an empty tag becomes [].
     */
    private List<Integer> getSelectedDjzffs() {
        List<Integer> list = new ArrayList<>();
        // 1托管2回转3共管
        if (!TextUtils.isEmpty(mLayoutFeiDjzffs.getContentTag())) {
            if ("1".equals(mLayoutFeiDjzffs.getContentTag())) {
                list.add(0);
            } else if ("2".equals(mLayoutFeiDjzffs.getContentTag())) {
                list.add(1);
            } else if ("3".equals(mLayoutFeiDjzffs.getContentTag())) {
                list.add(0);
                list.add(1);
            }
        }
        return list;
    }

    /**
     * Splits the items of one list between the kh row (layoutFeiKhzfsf) and the yz row
     * (layoutFeiYzzfsf). Items picked while editing one side go to that side; every unpicked item
     * goes to the other side. Items tagged "-1" are never written. sb_sub/sb_show collect the kh
     * tags and labels, and the _qt builders collect the yz ones.
     */
    private void getKhyzzfsfx(int type) {
        List<ComMoreSelectBottomSheetData> khcdfySheetData = HtData.getKhyzzfsfList();
        NewMoreSelectBottomSheetFragment cusBottomSheetFragment = new NewMoreSelectBottomSheetFragment.Builder(this, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener<ComMoreSelectBottomSheetData>() {
            @Override
            public void onOptionsSelect(List<Integer> options1, List<ComMoreSelectBottomSheetData> options2, NewMoreSelectBottomSheetFragment sheet) {
                //options1 位置集合  options2 对应数据集合 是否选中 可以通过判断位置集合 做判断
                StringBuilder sb_sub = new StringBuilder();
                // Tags are joined with "," and labels with "、"; the trailing separator is cut off
                // with substring(0, length − 1) when each row is written.
                StringBuilder sb_show = new StringBuilder();
                StringBuilder sb_sub_qt = new StringBuilder();
                StringBuilder sb_show_qt = new StringBuilder();
                List<ComMoreSelectBottomSheetData> list1 = new ArrayList<>();
                List<ComMoreSelectBottomSheetData> list2 = new ArrayList<>();
                // No selection, or only position 0, gives the edited side nothing and moves every
                // item to the other side, through list1 (to yz) or list2 (to kh).
                if (options1 == null || options1.size() == 0) {  //没有选择 全部按照独有计算
                    if (type == 1) {
                        list1.addAll(khcdfySheetData);
                    } else {
                        list2.addAll(khcdfySheetData);
                    }
                } else {
                    if (options1.size() == 1 && options1.contains(0)) {
                        if (type == 1) {
                            list1.addAll(khcdfySheetData);
                        } else {
                            list2.addAll(khcdfySheetData);
                        }
                    } else {
                        // Example with items tagged -1, 1, 2, 3 at positions 0–3, editing kh (type
                        // 1) with positions 1 and 3 picked: kh gets "1,3". Positions 0 and 2 go to
                        // list1, and yz gets "2" because "-1" is skipped.
                        if (type == 1) {
                            for (ComMoreSelectBottomSheetData data : options2) {
                                if ("-1".equals(data.getTag())) {
                                    continue;
                                } else {
                                    sb_sub.append(data.getTag()).append(",");
                                    sb_show.append(data.getLable()).append("、");
                                }
                            }
                            for (int i = 0; i < khcdfySheetData.size(); i++) {
                                if (options1.contains(i)) {
                                    continue;
                                } else {
                                    list1.add(khcdfySheetData.get(i));
                                }
                            }
                        } else {
                            for (ComMoreSelectBottomSheetData data : options2) {
                                if ("-1".equals(data.getTag())) {
                                    continue;
                                } else {
                                    sb_sub_qt.append(data.getTag()).append(",");
                                    sb_show_qt.append(data.getLable()).append("、");
                                }
                            }
                            for (int i = 0; i < khcdfySheetData.size(); i++) {
                                if (options1.contains(i)) {
                                    continue;
                                } else {
                                    list2.add(khcdfySheetData.get(i));
                                }
                            }
                        }
                    }
                }
                if (list1.size() > 0) {
                    for (ComMoreSelectBottomSheetData data : list1) {
                        if ("-1".equals(data.getTag())) {
                            continue;
                        } else {
                            sb_sub_qt.append(data.getTag()).append(",");
                            sb_show_qt.append(data.getLable()).append("、");
                        }
                    }
                }
                if (list2.size() > 0) {
                    for (ComMoreSelectBottomSheetData data : list2) {
                        if ("-1".equals(data.getTag())) {
                            continue;
                        } else {
                            sb_sub.append(data.getTag()).append(",");
                            sb_show.append(data.getLable()).append("、");
                        }
                    }
                }
                // A side left empty shows "无" when the other side has items. Both rows blank with
                // empty tags only when neither side has any item.
                if (sb_show.length() > 0) {
                    layoutFeiKhzfsf.initContent(sb_show.toString().substring(0, sb_show.toString().length() - 1));
                    layoutFeiKhzfsf.initContentTag(sb_sub.toString().substring(0, sb_sub.toString().length() - 1));
                } else {
                    if (sb_show_qt.length() > 0) {
                        layoutFeiKhzfsf.initContent("无");
                    } else {
                        layoutFeiKhzfsf.initContent("");
                    }
                    layoutFeiKhzfsf.initContentTag("");
                }
                if (sb_show_qt.length() > 0) {
                    layoutFeiYzzfsf.initContent(sb_show_qt.toString().substring(0, sb_show_qt.toString().length() - 1));
                    layoutFeiYzzfsf.initContentTag(sb_sub_qt.toString().substring(0, sb_sub_qt.toString().length() - 1));
                } else {
                    if (sb_show.length() > 0) {
                        layoutFeiYzzfsf.initContent("无");
                    } else {
                        layoutFeiYzzfsf.initContent("");
                    }
                    layoutFeiYzzfsf.initContentTag("");
                }
            }
        }).setTitleText(type == 1 ? "买方支付税费项" : "卖方支付税费项")
                .create();
        cusBottomSheetFragment.setListData(khcdfySheetData);
        cusBottomSheetFragment.setSelectedData(getSelectedKhyzzfsf(type));
        cusBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Same split as getKhyzzfsfx, but always edits the kh side. Picked items go to
     * mLayoutFeiKhcdfy and unpicked items to mLayoutFeiYzcdfy, with "-1" tags skipped. A side with
     * no items shows "无" and an empty tag, rather than a blank.
     */
    private void getFei() {
        List<ComMoreSelectBottomSheetData> khcdfySheetData = HtData.getKhcdfyList();
        NewMoreSelectBottomSheetFragment cusBottomSheetFragment = new NewMoreSelectBottomSheetFragment.Builder(this, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener<ComMoreSelectBottomSheetData>() {
            @Override
            public void onOptionsSelect(List<Integer> options1, List<ComMoreSelectBottomSheetData> options2, NewMoreSelectBottomSheetFragment sheet) {
                //options1 位置集合  options2 对应数据集合 是否选中 可以通过判断位置集合 做判断
                StringBuilder sb_sub = new StringBuilder();
                StringBuilder sb_show = new StringBuilder();
                StringBuilder sb_sub_qt = new StringBuilder();
                StringBuilder sb_show_qt = new StringBuilder();
                List<ComMoreSelectBottomSheetData> list1 = new ArrayList<>();
                if (options1 == null || options1.size() == 0) {  //没有选择 全部按照独有计算
                    list1.addAll(khcdfySheetData);
                } else {
                    // Selecting only position 0 moves every item to the yz side, so kh shows "无".
                    if (options1.size() == 1 && options1.contains(0)) {
                        list1.addAll(khcdfySheetData);
                    } else {
                        for (ComMoreSelectBottomSheetData data : options2) {
                            if ("-1".equals(data.getTag())) {
                                continue;
                            } else {
                                sb_sub.append(data.getTag()).append(",");
                                sb_show.append(data.getLable()).append("、");
                            }
                        }
                        for (int i = 0; i < khcdfySheetData.size(); i++) {
                            if (options1.contains(i)) {
                                continue;
                            } else {
                                list1.add(khcdfySheetData.get(i));
                            }
                        }
                    }
                    if (list1.size() > 0) {
                        for (ComMoreSelectBottomSheetData data : list1) {
                            if ("-1".equals(data.getTag())) {
                                continue;
                            } else {
                                sb_sub_qt.append(data.getTag()).append(",");
                                sb_show_qt.append(data.getLable()).append("、");
                            }
                        }
                    }
                }
                if (sb_show.length() > 0) {
                    mLayoutFeiKhcdfy.initContent(sb_show.toString().substring(0, sb_show.toString().length() - 1));
                    mLayoutFeiKhcdfy.initContentTag(sb_sub.toString().substring(0, sb_sub.toString().length() - 1));
                } else {
                    mLayoutFeiKhcdfy.initContent("无");
                    mLayoutFeiKhcdfy.initContentTag("");
                }
                if (sb_show_qt.length() > 0) {
                    mLayoutFeiYzcdfy.initContent(sb_show_qt.toString().substring(0, sb_show_qt.toString().length() - 1));
                    mLayoutFeiYzcdfy.initContentTag(sb_sub_qt.toString().substring(0, sb_sub_qt.toString().length() - 1));
                } else {
                    mLayoutFeiYzcdfy.initContent("无");
                    mLayoutFeiYzcdfy.initContentTag("");
                }
            }
        }).setTitleText("买方承担赎楼相关费用项")
                .create();
        cusBottomSheetFragment.setListData(khcdfySheetData);
        cusBottomSheetFragment.setSelectedData(getSelectedFy());
        cusBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 重载返回
     */
    @Override
    public void onBackPressed() {
        // Same rule as the back arrow: ask about saving only when isChanged is set.
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * Copies each row into mHtFeiInfo only while that row is VISIBLE; hidden rows are saved as "".
     * Input rows contribute their content, and picker rows their content tag. The object is
     * reused, so every field is explicitly overwritten on each save.
     */
    private HtFeiInfo getHtFeiInfo() {
        if (mHtFeiInfo == null) {
            mHtFeiInfo = new HtFeiInfo();
        }

        if (mLayoutFeiZrzj.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.zrzj = mLayoutFeiZrzj.getContent();
        } else {
            mHtFeiInfo.zrzj = "";
        }

        if (mLayoutFeiJydjze.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.jydjze = mLayoutFeiJydjze.getContent();
        } else {
            mHtFeiInfo.jydjze = "";
        }

        if (mLayoutFeiQdhtzfdj.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.qdhtzfdj = mLayoutFeiQdhtzfdj.getContent();
        } else {
            mHtFeiInfo.qdhtzfdj = "";
        }

        if (mLayoutFeiDjye.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.djye = mLayoutFeiDjye.getContent();
        } else {
            mHtFeiInfo.djye = "";
        }

        if (mLayoutFeiBdqx.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.bdqx = mLayoutFeiBdqx.getContent();
        } else {
            mHtFeiInfo.bdqx = "";
        }

        if (mLayoutFeiSfcdfs.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.sfcdfs = mLayoutFeiSfcdfs.getContentTag();
        } else {
            mHtFeiInfo.sfcdfs = "";
        }

        if (mLayoutFeiJfbzj.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.jfbzj = mLayoutFeiJfbzj.getContent();
        } else {
            mHtFeiInfo.jfbzj = "";
        }

        if (mLayoutFeiKhyj.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khyj = mLayoutFeiKhyj.getContent();
        } else {
            mHtFeiInfo.khyj = "";
        }

        if (mLayoutFeiKhbzyj.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khbzyj = mLayoutFeiKhbzyj.getContentTag();
        } else {
            mHtFeiInfo.khbzyj = "";
        }
        // Checks the total's TextView itself, not the link, so a computed total is saved even when
        // the link is hidden because cjId is empty.
        if (mTvKhyhze.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khyhze = mTvKhyhze.getText().toString();
        } else {
            mHtFeiInfo.khyhze = "";
        }

        if (mLayoutFeiYzyj.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.yzyj = mLayoutFeiYzyj.getContent();
        } else {
            mHtFeiInfo.yzyj = "";
        }

        if (mLayoutFeiKhndkje.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khndkje = mLayoutFeiKhndkje.getContent();
        } else {
            mHtFeiInfo.khndkje = "";
        }

        if (mLayoutFeiKhjyfwf.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khjyfwf = mLayoutFeiKhjyfwf.getContent();
        } else {
            mHtFeiInfo.khjyfwf = "";
        }

        if (mLayoutFeiYzjyfwf.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.yzjyfwf = mLayoutFeiYzjyfwf.getContent();
        } else {
            mHtFeiInfo.yzjyfwf = "";
        }

        if (mLayoutFeiKhdkfwfzb.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khdkfwfzb = mLayoutFeiKhdkfwfzb.getContent();
        } else {
            mHtFeiInfo.khdkfwfzb = "";
        }

        if (mLayoutFeiKhdkfwf.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khdkfwf = mLayoutFeiKhdkfwf.getContent();
        } else {
            mHtFeiInfo.khdkfwf = "";
        }
        // yzcdfy is saved whenever the kh row is visible, because the two are always shown and
        // filled together.
        if (mLayoutFeiKhcdfy.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khcdfy = mLayoutFeiKhcdfy.getContentTag();
            mHtFeiInfo.yzcdfy = mLayoutFeiYzcdfy.getContentTag();
        } else {
            mHtFeiInfo.khcdfy = "";
            mHtFeiInfo.yzcdfy = "";
        }
        /*
         * 1托管      定金托管金额  定金总额  放款条件
         * 2回转      互转金额 定金总额
         * 3共管      定金托管金额   互转金额   定金总额  放款条件
         */
        if (mLayoutFeiDjzffs.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.djzffs = mLayoutFeiDjzffs.getContentTag();
        } else {
            mHtFeiInfo.djzffs = "";
        }
        // The saved djzffs tag decides which of tgdj, fktj and hzje are kept. Fields outside that
        // mode are forced to "" even if their rows are still visible. Example: tag "2" keeps only
        // hzje.
        if (TextUtils.isEmpty(mHtFeiInfo.djzffs)) {
            mHtFeiInfo.tgdj = "";
            mHtFeiInfo.fktj = "";
            mHtFeiInfo.hzje = "";
        } else if ("1".equals(mHtFeiInfo.djzffs)) {
            if (mLayoutFeiTgdj.getVisibility() == View.VISIBLE) {
                mHtFeiInfo.tgdj = mLayoutFeiTgdj.getContent();
            } else {
                mHtFeiInfo.tgdj = "";
            }
            if (mLayoutFeiFktj.getVisibility() == View.VISIBLE) {
                mHtFeiInfo.fktj = mLayoutFeiFktj.getContentTag();
            } else {
                mHtFeiInfo.fktj = "";
            }
            mHtFeiInfo.hzje = "";
        } else if ("2".equals(mHtFeiInfo.djzffs)) {
            mHtFeiInfo.tgdj = "";
            mHtFeiInfo.fktj = "";
            if (mLayoutFeiHzje.getVisibility() == View.VISIBLE) {
                mHtFeiInfo.hzje = mLayoutFeiHzje.getContent();
            } else {
                mHtFeiInfo.hzje = "";
            }
        } else if ("3".equals(mHtFeiInfo.djzffs)) {
            if (mLayoutFeiTgdj.getVisibility() == View.VISIBLE) {
                mHtFeiInfo.tgdj = mLayoutFeiTgdj.getContent();
            } else {
                mHtFeiInfo.tgdj = "";
            }
            if (mLayoutFeiFktj.getVisibility() == View.VISIBLE) {
                mHtFeiInfo.fktj = mLayoutFeiFktj.getContentTag();
            } else {
                mHtFeiInfo.fktj = "";
            }
            if (mLayoutFeiHzje.getVisibility() == View.VISIBLE) {
                mHtFeiInfo.hzje = mLayoutFeiHzje.getContent();
            } else {
                mHtFeiInfo.hzje = "";
            }
        }
        /**
         *交房保证金处理方式
         */
        if (layoutFeiJfbzjckfs.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.houseBondDisposal = layoutFeiJfbzjckfs.getContentTag();
        } else {
            mHtFeiInfo.houseBondDisposal = "";
        }
        if (layoutFeiJfbzjckfsQt.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.houseBondDisposalOther = layoutFeiJfbzjckfsQt.getContent();
        } else {
            mHtFeiInfo.houseBondDisposalOther = "";
        }
        if (layoutFeiKhzfsf.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khPayTaxation = layoutFeiKhzfsf.getContentTag();
        } else {
            mHtFeiInfo.khPayTaxation = "";
        }
        if (layoutFeiYzzfsf.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.yzPayTaxation = layoutFeiYzzfsf.getContentTag();
        } else {
            mHtFeiInfo.yzPayTaxation = "";
        }
        if (layoutFeiXzsfclfs.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.newTaxationDisposal = layoutFeiXzsfclfs.getContentTag();
        } else {
            mHtFeiInfo.newTaxationDisposal = "";
        }
        if (layoutFeiKhcdbl.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khBearRatio = layoutFeiKhcdbl.getContent();
        } else {
            mHtFeiInfo.khBearRatio = "";
        }
        if (layoutFeiYzcdbl.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.yzBearRatio = layoutFeiYzcdbl.getContent();
        } else {
            mHtFeiInfo.yzBearRatio = "";
        }
        if (layoutFeiJffcsjqfy.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.yzOtherCost = layoutFeiJffcsjqfy.getContent();
        } else {
            mHtFeiInfo.yzOtherCost = "";
        }
        if (layoutFeiYzTransferServiceFee.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.yzTransferServiceFee = layoutFeiYzTransferServiceFee.getContent();
        } else {
            mHtFeiInfo.yzTransferServiceFee = "";
        }
        if (layoutFeiKhTransferServiceFee.getVisibility() == View.VISIBLE) {
            mHtFeiInfo.khTransferServiceFee = layoutFeiKhTransferServiceFee.getContent();
        } else {
            mHtFeiInfo.khTransferServiceFee = "";
        }
        return mHtFeiInfo;
    }

    /**
     * Runs on the values just collected by getHtFeiInfo. Only the exact string "0" fails the first
     * two checks, so an empty zrzj or jydjze passes them.
     */
    private boolean check() {
        if ("0".equals(mHtFeiInfo.zrzj)) {
            ToastUtil.showSingletonToasts("转让总价需大于0");
            return false;
        }
        if ("0".equals(mHtFeiInfo.jydjze)) {
            ToastUtil.showSingletonToasts("定金总额需大于0");
            return false;
        }
        if (!TextUtils.isEmpty(mHtFeiInfo.djzffs)) {
            // When a djzffs mode is set, tgdj + hzje must equal jydjze, with empties counted as 0;
            // BigDecimal.compareTo ignores scale, so "100" equals "100.00". Example: jydjze 50000,
            // tgdj 30000 and hzje 20000 pass. Under tag "1", hzje is forced to "", so tgdj alone
            // must equal jydjze.
            if (new BigDecimal(TextUtils.isEmpty(mHtFeiInfo.tgdj) ? "0" : mHtFeiInfo.tgdj).add(new BigDecimal(TextUtils.isEmpty(mHtFeiInfo.hzje) ? "0" : mHtFeiInfo.hzje)).compareTo(new BigDecimal(TextUtils.isEmpty(mHtFeiInfo.jydjze) ? "0" : mHtFeiInfo.jydjze)) != 0) {
                showTipsDialog("定金托管/互转金额有误，请检查");
                return false;
            }
        }
        return true;
    }

    /**
     * The collected fee info is attached to the bean before checking, so a failed check leaves the
     * bean holding the edited values. The activity stays open in that case.
     */
    private void save() {
        mHtFeiInfo = getHtFeiInfo();
        mHtInfoBean.htInfo = mHtFeiInfo;
        if (check()) {
            checkYjZk();
        }
    }

    /**
     * Single-button notice; the click listener does nothing further, and the calling code
     * continues without waiting for it.
     */
    private void showTipsDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("提醒");
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }

    /**
     * which == 1 saves, which may keep the screen open if checks fail or a coupon dialog follows.
     * Any other button finishes without setting a result.
     */
    private void showReturnDialog() {
        BasicMyDialog dialog = new BasicMyDialog(this);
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
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    save();
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Requires zrzj and a khInfo entry flagged isUseCoupon (the last flagged entry wins);
     * otherwise it toasts and returns before any request. The request sends today's date formatted
     * yyyy-MM-dd, a fixed cjlx "4" and zrzj as cjj. The returned "esfyj" opens showDialogBzyj.
     */
    public void getBzFwf() {
        if (TextUtils.isEmpty(mLayoutFeiZrzj.getContent())) {
            ToastUtil.showSingletonToasts("请输入转让总价");
            return;
        }
        HtKhYxItemInfo info = null;
        if(mHtInfoBean.khInfo != null && mHtInfoBean.khInfo.list != null && mHtInfoBean.khInfo.list.size() > 0){
            for (HtKhYxItemInfo item : mHtInfoBean.khInfo.list) {
                if (item.isUseCoupon) {
                    info = item;
                }
            }
        }
        if(info == null){
            ToastUtil.showSingletonToasts("请完善客户信息");
            return;
        }

        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("cityCode", mHtInfoBean.houseInfo.cityId);
        map.put("cjrq", DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        map.put("cjlx", "4");
        map.put("wyyt", mHtInfoBean.houseInfo.fdcyt + "");
        map.put("cjj", mLayoutFeiZrzj.getContent());
        map.put("areaId", mHtInfoBean.houseInfo.areaId);
        String url = HostManage.getBaseUrl(this) + "/jjscj/app/getBzFwf";
        // Cancels any pending request for the same url first, so repeated taps do not stack
        // replies.
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    JSONObject json = JSONObject.parseObject(response.getData());
                    // A successful reply with no parsable data closes the loading dialog and shows
                    // nothing.
                    if (json != null) {
                        String esfyj = json.getString("esfyj");
                        if (!TextUtils.isEmpty(esfyj)) {
                            showDialogBzyj(esfyj);
                        } else {
                            ToastUtil.showSingletonToast("标准佣金获取失败");
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(response.getErrorMsg()) ? "getBzFwf接口错误" : response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Offers two choices: the full amount and half of it. Halving goes through double, so "30000"
     * gives tag "15000.0" and label "15000.0元". Picking one stores the tag and recomputes khyhze
     * exactly as the khyj callback does, but only when khyj is filled. With khyj empty, the total
     * is left unchanged.
     */
    private void showDialogBzyj(String esfyj) {
        List<ComBottomSheetData> comBottomSheetData1 = new ArrayList<>();
        comBottomSheetData1.add(new ComBottomSheetData(esfyj, esfyj + "元"));
        comBottomSheetData1.add(new ComBottomSheetData(Double.valueOf(esfyj) / 2 + "", Double.valueOf(esfyj) / 2 + "元"));
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this,
                new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options, CusBottomSheetFragment sheet) {
                        sheet.dismiss();
                        mLayoutFeiKhbzyj.initContent(comBottomSheetData1.get(options).getLable());
                        mLayoutFeiKhbzyj.initContentTag(comBottomSheetData1.get(options).getTag());
                        if (!TextUtils.isEmpty(mLayoutFeiKhyj.getContent())) {
                            double vale = Double.valueOf(mLayoutFeiKhbzyj.getContentTag()) - Double.valueOf(mLayoutFeiKhyj.getContent());
                            if (vale >= 0) {
                                mTvKhyhze.setText("" + FormatUtil.formatInfo(vale));
                            } else {
                                mTvKhyhze.setText("0");
                            }
                            if(!TextUtils.isEmpty(cjId)){
                                mTvToSeeYh.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("买方标准佣金")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        cusBottomSheetFragment.setListData(comBottomSheetData1);
        cusBottomSheetFragment.setSelectText(mLayoutFeiKhbzyj.getContent());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Returns the bean immediately unless htId, khyj, khbzyj, yzyj and a flagged customer with a
     * phone number are all present. Otherwise it asks the validUseCoupon endpoint whether the
     * agreed commission exceeds what coupons cover. A positive sqje opens showZkTipsDialog instead
     * of finishing.
     */
    private void checkYjZk() {
        HtKhYzInfo ppyz = mHtInfoBean.khInfo;
        HtKhYxItemInfo info = null;
        // Like getBzFwf, the last entry with isUseCoupon set is the customer used.
        if(ppyz != null && mHtInfoBean.khInfo.list != null && mHtInfoBean.khInfo.list.size() > 0){
            for (HtKhYxItemInfo item : mHtInfoBean.khInfo.list) {
                if (item.isUseCoupon) {
                    info = item;
                }
            }
        }

        if (mHtFeiInfo == null
                || TextUtils.isEmpty(htId)
                || TextUtils.isEmpty(mHtFeiInfo.khyj)
                || TextUtils.isEmpty(mHtFeiInfo.khbzyj)
                || info == null
                || TextUtils.isEmpty(info.ppDhhm)
                || TextUtils.isEmpty(mLayoutFeiYzyj.getContent())) {
            Intent intent = new Intent();
            intent.putExtra("bean", mHtInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showLoadingDialog();
            Map<String, String> map = new HashMap<>();
            map.put("fhId", mHtInfoBean.houseInfo.fhId);
            map.put("htType", "2");
            map.put("peopleType", "1");
            map.put("phone", info.ppDhhm);
            map.put("bzyj", mHtFeiInfo.khbzyj);
            map.put("jhyj", mHtFeiInfo.khyj);
            String url = HostManage.getBaseUrl(this) + "/jjsht/app/validUseCoupon";
            NetworkTask.getInstance().cancelTag(url);
            final HtKhYxItemInfo finalCustomerInfoBean = info;
            // The request body goes through JJSAesUtils.getMap with a key, while FastJsonCallback
            // receives the unencrypted map.
            NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, map) {
                @Override
                public void _onError(String errorMessage) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(errorMessage);
                }

                @Override
                public void onResponse(HttpRes response) {
                    closeLoadDialog();
                    if (response.isSuccess()) {
                        ValidUseCoupon bean = JSONObject.parseObject(response.getData(), ValidUseCoupon.class);
                        // A successful reply that does not parse into a bean leaves the screen
                        // open with no message.
                        if (bean != null) {
                            // sqje must be numeric; any value above 0 means a discount application
                            // is needed before leaving.
                            if (Double.valueOf(bean.getSqje()) > 0) {
                                showZkTipsDialog(finalCustomerInfoBean.ppName, bean);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("bean", mHtInfoBean);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(response.getErrorMsg()) ? "validUseCoupon接口错误" : response.getErrorMsg());
                    }
                }
            });

        }
    }

    /**
     * Bottom sheet showing the server's bzyj, jhyj, coupon balance ("0" with no coupon) and sqje,
     * plus one row per coupon item, with its tips in brackets when present. The left button
     * applies for the discount only when isCanApply is true; otherwise it toasts, and its text
     * color is changed beforehand. The right button clears khyj and the khyhze total so the user
     * can enter a new amount and save again.
     */
    private void showZkTipsDialog(final String kHName, final ValidUseCoupon bean) {
        new BottomSheetBaseFragment.Builder(this).setLayoutRes(R.layout.fianance_layout_zhekou_tips, new CustomListener() {
            @Override
            public void customLayout(View v, final DialogFragment fragment) {
                TextView mTv_Tips = (TextView) v.findViewById(R.id.tips);
                ImageView mImg_Close = (ImageView) v.findViewById(R.id.close);
                MidBlackTextView mTv_Money1 = (MidBlackTextView) v.findViewById(R.id.tv_bzyj);
                MidBlackTextView mTv_Money2 = (MidBlackTextView) v.findViewById(R.id.tv_jhyj);
                MidBlackTextView mTv_Money3 = (MidBlackTextView) v.findViewById(R.id.tv_yh);
                LinearLayout mLayout_ZkItems = (LinearLayout) v.findViewById(R.id.items);
                MidBlackTextView mTv_applyMoney = (MidBlackTextView) v.findViewById(R.id.tv_money);
                MidBlackTextView mTv_Left = (MidBlackTextView) v.findViewById(R.id.btn_left);
                MidBlackTextView mTv_Right = (MidBlackTextView) v.findViewById(R.id.btn_right);

                mTv_Money1.setText(bean.getBzyj() + "元");
                mTv_Money2.setText(bean.getJhyj() + "元");
                // With no coupon object the balance shows "0元" and no item rows are added.
                mTv_Money3.setText((bean.getCoupon() != null ? bean.getCoupon().getCurrBalance() : "0") + "元");
                mTv_applyMoney.setText(bean.getSqje() + "元");

                // The customer name is inserted into HTML, and Html.fromHtml parses the combined
                // string.
                mTv_Tips.setText(Html.fromHtml("<font color='#E03236'>" + kHName + "</font>当前优惠的额度超过所拥有的优惠余额"));

                if (bean.getCoupon() != null && bean.getCoupon().getCouponItemList() != null) {
                    for (CouponItem item : bean.getCoupon().getCouponItemList()) {
                        View mView = View.inflate(HtFeiInfoActivity.this, R.layout.finance_item_yjzk, null);
                        TextView tv_couponType = (TextView) mView.findViewById(R.id.tv_couponType);
                        TextView tv_couponAmount = (TextView) mView.findViewById(R.id.tv_couponAmount);
                        tv_couponType.setText(item.getCouponType());
                        if (TextUtils.isEmpty(item.getCouponTips())) {
                            tv_couponAmount.setText(FormatUtil.formatInfo(item.getCouponAmount()) + "元");
                        } else {
                            tv_couponAmount.setText(FormatUtil.formatInfo(item.getCouponAmount()) + "元(" + item.getCouponTips() + ")");
                        }
                        mLayout_ZkItems.addView(mView);
                    }
                }
                mImg_Close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        fragment.dismiss();
                    }
                });
                if (!bean.isCanApply()) {//不可用
                    mTv_Left.setTextColor(Color.parseColor("#FFFFFF"));
                }
                mTv_Left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (bean.isCanApply()) {//可用申请优惠
                            applyCoupon(fragment, kHName, bean);
                        } else {
                            ToastUtil.showSingletonToasts("抱歉，您当前无法申请佣金优惠");
                        }
                    }
                });
                mTv_Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The activity stays open, so a later save runs checkYjZk again with the
                        // new khyj.
                        mLayoutFeiKhyj.initContent("");
                        mTvKhyhze.setText("");
                        mTvToSeeYh.setVisibility(View.GONE);
                        fragment.dismiss();
                    }
                });
            }
        }).setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Submits the discount application using the server-returned amounts from ValidUseCoupon, not
     * the inputs, except cjj and yzJhyj, which are read from the fields. The phone is taken from
     * the coupon, or "" when there is none. On success the sheet closes and the bean is returned
     * with RESULT_OK. On failure the sheet stays open, so the user can retry or change the amount.
     */
    public void applyCoupon(final DialogFragment fragment, String kHName, ValidUseCoupon bean) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("htId", htId);
        map.put("khxm", kHName);
        map.put("tel", bean.getCoupon() != null ? bean.getCoupon().getCustomerPhone() : "");
        map.put("cjj", mLayoutFeiZrzj.getContent());
        map.put("khBzyj", bean.getBzyj() + "");
        map.put("khJhyj", bean.getJhyj() + "");
        map.put("yzJhyj", mLayoutFeiYzyj.getContent());
        map.put("khYhze", bean.getYhze() + "");
        map.put("khSqyh", bean.getSqje() + "");
        map.put("sqsm", "");
        String url = HostManage.getBaseUrl(HtFeiInfoActivity.this) + "/jjsht/app/applyCoupon";
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(HtFeiInfoActivity.this, url, map) {
            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("佣金打折申请成功");
                    fragment.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("bean", mHtInfoBean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(response.getErrorMsg()) ? "applyCoupon接口错误:" : response.getErrorMsg());
                }
            }
        });
    }
}
