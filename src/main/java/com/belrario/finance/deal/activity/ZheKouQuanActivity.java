/*
 * Runs a form for applying for a discount coupon on a deal: the user picks the party type (owner,
 * customer or both), the deal type (sale or rental), a property, a building and unit, a price,
 * per-party discounts and a reason, and the screen posts the result to the finance host. The price
 * and discount fields feed calculateCommission, which rebuilds every derived commission, planned
 * commission and rate from cjlxType, khlxType and the layouts that are currently visible. Pickers,
 * onActivityResult and the two onEvent handlers fill the shared state lpNameInfo, buildHouse and
 * the phone prefixes. The order of input is enforced in code: deal type before property, property
 * before unit and price. The confirm button runs verData and only then postData.
 */
package com.belrario.finance.deal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.dialog.PhoneNumPrefixDialogFragment;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.InputContentFilter;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.PriceTextWatcher;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the screen under this route path so ARouter navigation can open it.
 */
@Route(path = "/finance/del/zhekouquan")
public class ZheKouQuanActivity extends BaseActivity implements View.OnClickListener {

    private BaseDialog baseDialog;
    /**
     * Output and label views: calculateCommission writes the derived amounts into bzyj, jhzyj, zyl
     * and the per-party Kh/Yz views, while the *Lable views only show a formula toast when tapped.
     */
    private TextView wymc, dgfh, jhzyj, bzyj, zyl, zkzeLable, jhzyjLable, bzyjlable, zylLable, mTvSelectYz, mTvSelectKh, mKhlx, mTvKhContactType, mTvYzContactType, mYzzylLable, mKhzylLable, mYzjhyjLable, mKhjhyjLable, mKhbzyjlable, mYzbzyjlable, mKhzkzeLable, mYzzkzeLable, cjlx, mYzbzyj, mKhbzyj, mYzjhyj, mKhjhyj, mYzzyl, mKhzyl;
    /**
     * Row containers whose visibility is set per khlxType; calculateCommission reads a party's
     * value only when its row is visible, and verData checks names and phones only in visible name
     * layouts.
     */
    private LinearLayout mLayoutKhbzyj, mLayoutYzbzyj, mLayoutYzzk, mLayoutKhzk, mLayoutYzjhyj, mLayoutKhjhyj, mLayoutJhzyj, mLayoutYzzyl, mLayoutKhzyl, mLayoutZyl, mKhnameLayout, mYznameLayout;

    /**
     * Editable inputs; cjjg, mKhzkzj and mYzzkzj each have a PriceTextWatcher that reruns
     * calculateCommission on edit.
     */
    private EditTextWithDelete cjjg, zkzj, mYzzkzj, mKhzkzj, mYzName, mYzPhone, mKhName, mKhPhone;
    /**
     * Selected property from ZheKouQuanLpActivity; null until one is picked and set back to null
     * whenever the deal type changes. A price cannot be kept while it is null, and postData reads
     * its city, area and id.
     */
    private LpNameEntity lpNameInfo;
    /**
     * 0 until a deal type is chosen; only 1 and 4 produce a standard commission in
     * calculateCommission, and 4 unlocks the half/full dropdowns.
     */
    private int cjlxType = 0;//成交类型 1二手租赁 4二手售卖
    /**
     * Set to 2 by setDefaultView during onCreate, so after startup it is always 1, 2 or 3 and
     * decides which party blocks are computed, checked and posted.
     */
    private int khlxType = -1;//客户类型 1业主 2客户 3客户+业主
    /**
     * Unit picked through onEvent(BuildHouseEvent). Every path that sets it to null also clears
     * dgfh, so a non-empty dgfh in verData means postData can read its ids.
     */
    private BuildHouseEvent buildHouse;
    /**
     * -1 until the owner dropdown is used (sale only); while -1 in sale mode the owner commission
     * is left blank, so verData stops at "请选择业主标准佣金". It is not reset when the deal or party type
     * changes.
     */
    private int yzbzyjType = -1;//业主标准佣金 0 标准佣金/2    1 标准佣金
    /**
     * Same rules as yzbzyjType, applied to the customer side.
     */
    private int khbzyjType = -1;//客户标准佣金  0 标准佣金/2    1 标准佣金
    /**
     * Reason text; verData requires at least 10 characters.
     */
    private ContainsEmojiEditText sqyy;

    /**
     * Title-bar "确认" button that runs verData and then postData.
     */
    private TextView rightTextView;

    /**
     * Views must be bound before listeners and watchers are attached; setDefaultView runs inside
     * initView, so khlxType is already 2 before any watcher can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhekouquan);
        initView();
        initListener();
        setTextChangedListener();

        // Status bar with dark icons on the white finance colour, with content fitted below the
        // system bars.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    /**
     * Binds every view field and sets the title and the confirm text, then shows the customer-only
     * layout.
     */
    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("折扣券申请");
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("确认");
        rightTextView.setVisibility(View.VISIBLE);

        mTvKhContactType = (TextView) findViewById(R.id.tvKhContactType);
        mTvYzContactType = (TextView) findViewById(R.id.tvYzContactType);
        mKhnameLayout = (LinearLayout) findViewById(R.id.khname_layout);
        mKhlx = (TextView) findViewById(R.id.khlx);
        mYznameLayout = (LinearLayout) findViewById(R.id.yzname_layout);

        mYzName = (EditTextWithDelete) findViewById(R.id.yz_name);
        mYzPhone = (EditTextWithDelete) findViewById(R.id.yz_phone);
        mKhName = (EditTextWithDelete) findViewById(R.id.kh_name);
        mKhPhone = (EditTextWithDelete) findViewById(R.id.kh_phone);

        mTvSelectYz = (TextView) findViewById(R.id.tv_select_yz);//选择业主
        mTvSelectKh = (TextView) findViewById(R.id.tv_select_kh);//选择客户
        cjjg = (EditTextWithDelete) findViewById(R.id.cjjg);//成交价格
        zkzj = (EditTextWithDelete) findViewById(R.id.zkzj);//折扣总价
        cjlx = (TextView) findViewById(R.id.cjlx);//成交类型
        wymc = (TextView) findViewById(R.id.wymc);
        dgfh = (TextView) findViewById(R.id.dgfh);
        jhzyj = (TextView) findViewById(R.id.jhzyj);
        bzyj = (TextView) findViewById(R.id.bzyj);
        zyl = (TextView) findViewById(R.id.zyl);
        zkzeLable = (TextView) findViewById(R.id.zkzeLable);
        jhzyjLable = (TextView) findViewById(R.id.jhzyjLable);
        bzyjlable = (TextView) findViewById(R.id.bzyjlable);
        zylLable = (TextView) findViewById(R.id.zylLable);

        mLayoutKhbzyj = (LinearLayout) findViewById(R.id.layout_khbzyj);//客户标准佣金
        mKhbzyj = (TextView) findViewById(R.id.khbzyj);
        mLayoutYzbzyj = (LinearLayout) findViewById(R.id.layout_yzbzyj);//业主标准佣金
        mYzbzyj = (TextView) findViewById(R.id.yzbzyj);
        mLayoutYzzk = (LinearLayout) findViewById(R.id.layout_yzzk);//业主折扣
        mYzzkzj = (EditTextWithDelete) findViewById(R.id.yzzkzj);
        mLayoutKhzk = (LinearLayout) findViewById(R.id.layout_khzk);//客户折扣
        mKhzkzj = (EditTextWithDelete) findViewById(R.id.khzkzj);
        mLayoutYzjhyj = (LinearLayout) findViewById(R.id.layout_yzjhyj);//业主计划佣金
        mYzjhyj = (TextView) findViewById(R.id.yzjhyj);
        mLayoutKhjhyj = (LinearLayout) findViewById(R.id.layout_khjhyj);//客户计划佣金
        mKhjhyj = (TextView) findViewById(R.id.khjhyj);
        mLayoutJhzyj = (LinearLayout) findViewById(R.id.layout_jhzyj);//计划总佣金
        mLayoutYzzyl = (LinearLayout) findViewById(R.id.layout_yzzyl);//业主折扣率
        mYzzyl = (TextView) findViewById(R.id.yzzyl);
        mLayoutKhzyl = (LinearLayout) findViewById(R.id.layout_khzyl);//客户折扣率
        mKhzyl = (TextView) findViewById(R.id.khzyl);
        mLayoutZyl = (LinearLayout) findViewById(R.id.layout_zyl);//折扣率

        mKhbzyjlable = (TextView) findViewById(R.id.khbzyjlable);
        mYzbzyjlable = (TextView) findViewById(R.id.yzbzyjlable);
        mYzzkzeLable = (TextView) findViewById(R.id.yzzkzeLable);
        mKhzkzeLable = (TextView) findViewById(R.id.khzkzeLable);
        mYzjhyjLable = (TextView) findViewById(R.id.yzjhyjLable);
        mKhjhyjLable = (TextView) findViewById(R.id.khjhyjLable);
        mYzzylLable = (TextView) findViewById(R.id.yzzylLable);
        mKhzylLable = (TextView) findViewById(R.id.khzylLable);

        sqyy = (ContainsEmojiEditText) findViewById(R.id.sqyy);

        // Both name fields share the same InputContentFilter settings and are capped at 10
        // characters; these filters are set once and never replaced.
        mYzName.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(10)});
        mKhName.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(10)});

        //初始化显示客户
        setDefaultView();
    }

    /**
     * Starts the screen in customer mode: the same visibility set as option 1 in the party-type
     * picker, with the joint total rows (jhzyj, zyl) hidden.
     */
    private void setDefaultView() {
        khlxType = 2;
        mKhlx.setText("客户");
        mKhnameLayout.setVisibility(View.VISIBLE);
        mYznameLayout.setVisibility(View.GONE);

        mLayoutKhbzyj.setVisibility(View.VISIBLE);
        mLayoutYzbzyj.setVisibility(View.GONE);
        mLayoutKhzk.setVisibility(View.VISIBLE);
        mLayoutYzzk.setVisibility(View.GONE);
        mLayoutKhjhyj.setVisibility(View.VISIBLE);
        mLayoutYzjhyj.setVisibility(View.GONE);
        mLayoutJhzyj.setVisibility(View.GONE);
        mLayoutKhzyl.setVisibility(View.VISIBLE);
        mLayoutYzzyl.setVisibility(View.GONE);
        mLayoutZyl.setVisibility(View.GONE);
    }

    /**
     * Routes every tappable view to onClick; the label views only show explanatory formula toasts.
     */
    private void initListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        zkzeLable.setOnClickListener(this);
        jhzyjLable.setOnClickListener(this);
        bzyjlable.setOnClickListener(this);
        zylLable.setOnClickListener(this);
        mTvSelectYz.setOnClickListener(this);
        mTvSelectKh.setOnClickListener(this);
        mKhlx.setOnClickListener(this);

        cjlx.setOnClickListener(this);
        wymc.setOnClickListener(this);
        dgfh.setOnClickListener(this);
        mTvKhContactType.setOnClickListener(this);
        mTvYzContactType.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        // Tapping the per-party commission value opens the half/full dropdown, but only while
        // cjlxType is 4.
        mKhbzyj.setOnClickListener(this);//客户标准佣金
        mYzbzyj.setOnClickListener(this);
        //hint
        mKhjhyjLable.setOnClickListener(this);
        mYzjhyjLable.setOnClickListener(this);
        mKhzylLable.setOnClickListener(this);
        mYzzylLable.setOnClickListener(this);
        mYzbzyjlable.setOnClickListener(this);
        mKhbzyjlable.setOnClickListener(this);
    }

    /**
     * Each PriceTextWatcher gets its own field and the value 12 and calls calculateCommission from
     * its callback, so any edit to price or either discount rebuilds all derived figures.
     */
    private void setTextChangedListener() {
        cjjg.addTextChangedListener(new PriceTextWatcher(cjjg, 12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                calculateCommission();
            }
        }));
        mKhzkzj.addTextChangedListener(new PriceTextWatcher(mKhzkzj, 12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                calculateCommission();
            }
        }));
        mYzzkzj.addTextChangedListener(new PriceTextWatcher(mYzzkzj, 12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                calculateCommission();
            }
        }));

        //申请原因
        sqyy.setOnTouchListener(new View.OnTouchListener() {
            // Keeps the parent from stealing the gesture while a finger is on the reason field, so
            // the field's own text can scroll inside a scrolling container; the block is lifted on
            // ACTION_UP.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits so multi-touch variants still match
                // ACTION_UP.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText still handle the touch for focus, cursor and
                // scrolling.
                return false;
            }
        });
    }

    //根据成交价计算其他参数
    private void calculateCommission() {
        // A price typed before any property is chosen is rejected and wiped, because the sale rate
        // depends on the property's city.
        if (lpNameInfo == null && !TextUtils.isEmpty(cjjg.getText().toString())) {
            ToastUtil.showSingletonToast("请先选择物业名称");
            cjjg.setText("");
        } else {
            // With no price, all derived outputs are blanked; the discount inputs are kept so they
            // count again once a price is entered.
            if (TextUtils.isEmpty(cjjg.getText().toString())) {
                bzyj.setText("");
                mKhbzyj.setText("");
                mYzbzyj.setText("");
                mYzjhyj.setText("");
                mKhjhyj.setText("");
                mYzzyl.setText("");
                mKhzyl.setText("");
                zyl.setText("");
            } else {
                // Rental: the standard commission equals the price, and each visible party gets
                // half of it whatever khbzyjType or yzbzyjType holds. Example: price 6000 gives
                // bzyj "6000" and a party commission of "3000.00".
                if (cjlxType == 1) {//二手租赁
                    bzyj.setText(cjjg.getText().toString());
                    BigDecimal bznoney = new BigDecimal(Double.parseDouble(cjjg.getText().toString()) * 0.5);

                    if (mLayoutKhbzyj.getVisibility() == View.VISIBLE) {
                        mKhbzyj.setText(String.format("%.2f", bznoney.doubleValue()));
                    }
                    if (mLayoutYzbzyj.getVisibility() == View.VISIBLE) {
                        mYzbzyj.setText(String.format("%.2f", bznoney.doubleValue()));
                    }
                } else if (cjlxType == 4) {//二手售卖
                    if (lpNameInfo == null) {
                        ToastUtil.showSingletonToast("请先选择物业名称");
                        return;
                    }
                    BigDecimal bznoney;
                    // The null check comes first because startsWith cannot be called on a missing
                    // city name.
                    if (lpNameInfo.getCityName() != null && (lpNameInfo.getCityName().startsWith("江门") || lpNameInfo.getCityName().startsWith("珠海"))) {//  江门和珠海
                        bznoney = new BigDecimal(Double.parseDouble(cjjg.getText().toString()) * 0.04);
                        bzyj.setText(String.format("%.2f", bznoney.doubleValue()));
                    } else {
                        bznoney = new BigDecimal(Double.parseDouble(cjjg.getText().toString()) * 0.03);
                        bzyj.setText(String.format("%.2f", bznoney.doubleValue()));
                    }
                    // The party share is taken from the already-rounded bzyj text: type 0 halves
                    // it (60000.00 gives 30000.00), type 1 copies it, and -1 blanks it until the
                    // user picks from the dropdown.
                    if (mLayoutKhbzyj.getVisibility() == View.VISIBLE) {
                        if (khbzyjType != -1) {
                            if (khbzyjType == 0) {
                                bznoney = new BigDecimal(Double.parseDouble(bzyj.getText().toString()) * 0.5);
                                mKhbzyj.setText(String.format("%.2f", bznoney.doubleValue()));
                            } else {
                                mKhbzyj.setText(bzyj.getText().toString());
                            }
                        } else {
                            mKhbzyj.setText("");
                        }
                    }

                    if (mLayoutYzbzyj.getVisibility() == View.VISIBLE) {
                        if (yzbzyjType != -1) {
                            if (yzbzyjType == 0) {
                                bznoney = new BigDecimal(Double.parseDouble(bzyj.getText().toString()) * 0.5);
                                mYzbzyj.setText(String.format("%.2f", bznoney.doubleValue()));
                            } else {
                                mYzbzyj.setText(bzyj.getText().toString());
                            }
                        } else {
                            mYzbzyj.setText("");
                        }
                    }
                }

                //===============计算各种佣金===================================================
                double bzyjValue = 0, khbzyjValue = 0, yzbzyjValue = 0, yzzkzjValue = 0, khzkzjValue = 0, yzjhyjValue = 0,
                        khjhyjValue = 0;
                // The BigDecimal instances only carry double results into String.format; no
                // decimal arithmetic is done with them.
                BigDecimal yzjhyjGs, khjhyjGs, zylGs, khzylGs, yzzylGs, zjhyjGs;
                if (!TextUtils.isEmpty(bzyj.getText().toString())) {
                    try {
                        bzyjValue = Double.parseDouble(bzyj.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Gating on row visibility makes stale text in a hidden party's field, left from
                // an earlier party type, ignored.
                if (mLayoutKhbzyj.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mKhbzyj.getText().toString())) {
                    try {
                        khbzyjValue = Double.parseDouble(mKhbzyj.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mLayoutYzbzyj.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mYzbzyj.getText().toString())) {
                    try {
                        yzbzyjValue = Double.parseDouble(mYzbzyj.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mLayoutYzzk.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mYzzkzj.getText().toString())) {
                    try {
                        yzzkzjValue = Double.parseDouble(mYzzkzj.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mLayoutKhzk.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mKhzkzj.getText().toString())) {
                    try {
                        khzkzjValue = Double.parseDouble(mKhzkzj.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Customer planned commission = standard - discount, formatted and then parsed
                // back, so the total below uses the same two-decimal value that is shown. Example:
                // 30000 standard and 3000 discount give 27000.00 and a rate of 90.00%.
                if (khlxType == 2 || khlxType == 3) {
                    khjhyjGs = new BigDecimal(khbzyjValue - khzkzjValue);
                    khjhyjValue = Double.parseDouble(String.format("%.2f", khjhyjGs.doubleValue()));
                    mKhjhyj.setText(String.format("%.2f", khjhyjGs.doubleValue()));
                    //客户折扣率
                    if (khbzyjValue != 0) {
                        khzylGs = new BigDecimal((khbzyjValue - khzkzjValue) / khbzyjValue * 100);
                        mKhzyl.setText(String.format("%.2f", khzylGs.doubleValue()) + "%");
                    } else {
                        mKhzyl.setText("");
                    }
                }
                // Same derivation for the owner side, run for owner-only and joint modes.
                if (khlxType == 1 || khlxType == 3) {
                    yzjhyjGs = new BigDecimal(yzbzyjValue - yzzkzjValue);
                    yzjhyjValue = Double.parseDouble(String.format("%.2f", yzjhyjGs.doubleValue()));
                    mYzjhyj.setText(String.format("%.2f", yzjhyjGs.doubleValue()));
                    //业主折扣率
                    if (yzbzyjValue != 0) {
                        yzzylGs = new BigDecimal((yzbzyjValue - yzzkzjValue) / yzbzyjValue * 100);
                        mYzzyl.setText(String.format("%.2f", yzzylGs.doubleValue()) + "%");
                    } else {
                        mYzzyl.setText("");
                    }
                }

                //业主和客户计划佣金和值
                zjhyjGs = new BigDecimal(yzjhyjValue + khjhyjValue);

                jhzyj.setText(String.format("%.2f", zjhyjGs.doubleValue()));
                //总折扣率
                if (bzyjValue != 0.0) {
                    zylGs = new BigDecimal(zjhyjGs.doubleValue() / bzyjValue * 100);
                    zyl.setText(String.format("%.2f", zylGs.doubleValue()) + "%");
                } else {
                    zyl.setText("");
                }
            }
        }
    }

    /**
     * Receives the chosen building and unit: shows both names joined by a full-width space, stores
     * the event, then has the server check that the unit matches the current property and deal
     * type.
     */
    public void onEvent(BuildHouseEvent event) {
        SystemUtils.hideInput(this);//隐藏输入键盘
        dgfh.setText(event.buildingName + "　" + event.houseNoName);
        buildHouse = event;
        //校验是否同一套房源
        checkIsExist();
    }

    /**
     * Sends the unit, property and building ids with cjlxType and a fixed cjlxZl of "2" (also sent
     * by postData). A network error or an unsuccessful reply clears buildHouse and dgfh, so
     * verData blocks submission until another unit is picked; a success keeps the selection.
     */
    private void checkIsExist() {
        showLoadDialog(this, "检查房源");

        Map<String, String> params = new HashMap<>();
        params.put("fhId", buildHouse.houseNoId);
        params.put("lpId", lpNameInfo.getId());
        params.put("dgId", buildHouse.buildingId);
        params.put("cjlx", cjlxType + "");//成交类型 1二手租赁 4二手售卖
        params.put("cjlxZl", "2");
        String url = EContractApi.getfinanceHost(this) + "/jjscj/app/checkIsExist";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errStr) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errStr);
                buildHouse = null;
                dgfh.setText("");
            }

            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                if (!res.isSuccess()) {
                    dgfh.setText("");
                    buildHouse = null;
                    ToastUtil.showSingletonToast("房源类型不匹配");
                }
            }
        });
    }

    /**
     * Checks the form in screen order and stops at the first problem, showing one toast and
     * returning false; true means postData can read every field it needs.
     */
    private boolean verData() {
        //客户类型
        if (TextUtils.isEmpty(mKhlx.getText().toString().trim())) {
            ToastUtil.showSingletonToast(this, "请选择客户类型");
            return false;
        }

        //姓名
        if (mKhnameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mKhName.getText().toString())) {
            ToastUtil.showSingletonToast(this, mKhName.getHint().toString());
            return false;
        }
        if (mKhnameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mKhPhone.getText().toString())) {
            ToastUtil.showSingletonToast(this, mKhPhone.getHint().toString());
            return false;
        }
        // The phone length depends on the prefix text: anything containing "+86" needs exactly 11
        // characters; the listed regional codes, written with or without "+", need 8-20; any other
        // prefix needs 5-20. Example: prefix "+852" with 7 digits fails.
        if (mKhnameLayout.getVisibility() == View.VISIBLE) {//客户
            String khType = mTvKhContactType.getText().toString().trim();
            String khPhoneNum = mKhPhone.getText().toString().trim();
            if (khType.contains("+86")) {
                if (khPhoneNum.length() != 11) {
                    ToastUtil.showSingletonToast("请输入11位客户手机号码!");
                    return false;
                }
            } else if (khType.equals("+852") || khType.equals("+853") || khType.equals("+886") || khType.equals("852") || khType.equals("853")) {
                if (khPhoneNum.length() < 8 || khPhoneNum.length() > 20) {
                    ToastUtil.showSingletonToast("请输入8-20位客户电话号码!");
                    return false;
                }
            } else {
                if (khPhoneNum.length() < 5 || khPhoneNum.length() > 20) {
                    ToastUtil.showSingletonToast("请输入5-20位客户电话号码!");
                    return false;
                }
            }
        }
        if (mYznameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mYzName.getText().toString())) {
            ToastUtil.showSingletonToast(this, mYzName.getHint().toString());
            return false;
        }
        if (mYznameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mYzPhone.getText().toString())) {
            ToastUtil.showSingletonToast(this, mYzPhone.getHint().toString());
            return false;
        }
        // Owner phone rules mirror the customer rules above.
        if (mYznameLayout.getVisibility() == View.VISIBLE) {//业主
            String yzType = mTvYzContactType.getText().toString().trim();
            String yzPhoneNum = mYzPhone.getText().toString().trim();
            if (yzType.contains("+86")) {
                if (yzPhoneNum.length() != 11) {
                    ToastUtil.showSingletonToast("请输入11位业主手机号码!");
                    return false;
                }
            } else if (yzType.equals("+852") || yzType.equals("+853") || yzType.equals("+886") || yzType.equals("852") || yzType.equals("853")) {
                if (yzPhoneNum.length() < 8 || yzPhoneNum.length() > 20) {
                    ToastUtil.showSingletonToast("请输入8-20位业主电话号码!");
                    return false;
                }
            } else {
                if (yzPhoneNum.length() < 5 || yzPhoneNum.length() > 20) {
                    ToastUtil.showSingletonToast("请输入5-20位业主电话号码!");
                    return false;
                }
            }
        }

        //成交类型
        if (TextUtils.isEmpty(cjlx.getText().toString())) {
            ToastUtil.showSingletonToast(this, cjlx.getHint().toString() + "成交类型");
            return false;
        }

        //物业名称
        if (TextUtils.isEmpty(wymc.getText().toString())) {
            ToastUtil.showSingletonToast(this, wymc.getHint().toString() + "物业名称");
            return false;
        }

        //栋阁房号
        if (TextUtils.isEmpty(dgfh.getText().toString())) {
            ToastUtil.showSingletonToast(this, dgfh.getHint().toString() + "栋阁房号");
            return false;
        }
        //成交价格
        if (TextUtils.isEmpty(cjjg.getText().toString())) {
            ToastUtil.showSingletonToast(this, cjjg.getHint().toString());
            return false;
        } else {
            try {
                double zj = Double.parseDouble(cjjg.getText().toString());
                if (zj < 0) {
                    ToastUtil.showSingletonToast(this, "成交价必需大于等于0");
                    return false;
                }
            } catch (Exception e) {
                ToastUtil.showSingletonToast(this, "请输入正确的成交价");
                return false;
            }
        }

        double khzkze = 0;
        double yzzkze = 0;
        double khbzyj = 0;
        double yzbzyj = 0;

        // Owner side (owner-only or joint): a commission must have been derived, a discount
        // entered, and 0 <= discount <= commission. Example: commission 30000.00 with discount
        // 31000 fails.
        if (khlxType == 1 || khlxType == 3) {
            if (TextUtils.isEmpty(mYzbzyj.getText().toString())) {
                ToastUtil.showSingletonToast("请选择业主标准佣金");
                return false;
            }
            if (TextUtils.isEmpty(mYzzkzj.getText().toString())) {
                ToastUtil.showSingletonToast("请输入业主折扣金额");
                return false;
            } else {
                try {
                    yzzkze = Double.parseDouble(TextUtils.isEmpty(mYzzkzj.getText().toString()) ? "0" : mYzzkzj.getText().toString());
                    yzbzyj = Double.parseDouble(mYzbzyj.getText().toString());
                    if (yzzkze < 0) {
                        ToastUtil.showSingletonToast(this, "业主折扣必需大于等于0");
                        return false;
                    } else if (yzzkze > yzbzyj) {
                        ToastUtil.showSingletonToast(this, "业主折扣不能大于业主标准佣金");
                        return false;
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(this, "请输入正确的业主折扣");
                    return false;
                }
            }
        }

        //客户折扣总额
        if (khlxType == 2 || khlxType == 3) {
            if (TextUtils.isEmpty(mKhbzyj.getText().toString())) {
                ToastUtil.showSingletonToast("请选择客户标准佣金");
                return false;
            }
            if (TextUtils.isEmpty(mKhzkzj.getText().toString())) {
                ToastUtil.showSingletonToast("请输入客户折扣金额");
                return false;
            } else {
                try {
                    khzkze = Double.parseDouble(TextUtils.isEmpty(mKhzkzj.getText().toString()) ? "0" : mKhzkzj.getText().toString());
                    khbzyj = Double.parseDouble(mKhbzyj.getText().toString());
                    if (khzkze < 0) {
                        ToastUtil.showSingletonToast(this, "客户折扣必需大于等于0");
                        return false;
                    } else if (khzkze > khbzyj) {
                        ToastUtil.showSingletonToast(this, "客户折扣不能大于客户标准佣金");
                        return false;
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(this, "请输入正确的客户折扣");
                    return false;
                }
            }
        }

        //同时选择客户和业主时佣金验证
        if (khlxType == 3) {
            if (TextUtils.isEmpty(mYzbzyj.getText().toString())) {
                ToastUtil.showSingletonToast("请选择业主标准佣金");
                return false;
            }
            if (TextUtils.isEmpty(mKhbzyj.getText().toString())) {
                ToastUtil.showSingletonToast("请选择客户标准佣金");
                return false;
            }
            if (TextUtils.isEmpty(mYzzkzj.getText().toString())) {
                ToastUtil.showSingletonToast("请输入业主折扣金额");
                return false;
            }
            if (TextUtils.isEmpty(mKhzkzj.getText().toString())) {
                ToastUtil.showSingletonToast("请输入客户折扣金额");
                return false;
            }

            double yzbzjValue = 0;
            double khbzyjValue = 0;
            double zbzyjValue = 0;
            yzbzjValue = Double.parseDouble(mYzbzyj.getText().toString());
            khbzyjValue = Double.parseDouble(mKhbzyj.getText().toString());
            //==============成交标准佣金================
            zbzyjValue = Double.parseDouble(bzyj.getText().toString());
            // The ±5 band absorbs the rounding of each half to two decimals.
            double bdVal = yzbzjValue + khbzyjValue;
            if (bdVal > (zbzyjValue + 5)) {
                ToastUtil.showSingletonToast(this, "业主标准佣金+客户标准佣金不能大于标准佣金");
                return false;
            } else if (bdVal < (zbzyjValue - 5)) {
                ToastUtil.showSingletonToast(this, "业主标准佣金+客户标准佣金不能小于标准佣金");
                return false;
            }
        }

        //申请原因
        if (TextUtils.isEmpty(sqyy.getText().toString())) {
            ToastUtil.showSingletonToast(this, sqyy.getHint().toString());
            return false;
        }
        if (sqyy.getText().toString().length() < 10) {
            ToastUtil.showSingletonToast(this, "申请原因不能少于10个字符");
            return false;
        }

        return true;
    }

    /**
     * Builds a flat map of deal, property, unit and party fields, wraps it as one JSON string
     * under the key "data" and posts it. It relies on verData having passed: non-empty wymc means
     * lpNameInfo is set and non-empty dgfh means buildHouse is set.
     */
    private void postData() {
        showLoadDialog(this, "提交数据中...");
        //封装发送数据
        Map<String, String> params = new HashMap<>();
        params.put("cjlx", cjlxType + "");//成交类型 1二手租赁 4二手售卖
        params.put("cjlxZl", "2");
        params.put("cityid", lpNameInfo.getCity() + "");
        params.put("cjj", cjjg.getText().toString());
        params.put("cityname", lpNameInfo.getCityName());
        params.put("areaid", lpNameInfo.getArea() + "");
        params.put("areaname", lpNameInfo.getAreaName() + "");
        params.put("pqid", lpNameInfo.getPlace() + "");
        params.put("pqname", lpNameInfo.getPlaceName() + "");
        // Sends the property and unit text joined by a space, with the property name alone under a
        // separate key.
        params.put("wymc", wymc.getText().toString() + " " + dgfh.getText().toString());//物业名称
        params.put("lpmc", wymc.getText().toString());//楼盘名称
        params.put("lpid", lpNameInfo.getId() + "");
        params.put("dgmc", buildHouse.buildingName + "");
        params.put("dgid", buildHouse.buildingId + "");
        params.put("fhmc", buildHouse.houseNoName + "");
        params.put("fhid", buildHouse.houseNoId + "");
        params.put("sqYy", sqyy.getText().toString() + "");
        params.put("bzyj", bzyj.getText().toString() + "");//标准佣金
        params.put("khLx", khlxType + "");//客户类型 1.业主 2.客户 3.客户+业主

        // Joint mode sends both parties separately; phones go as "prefix-number" (for example
        // "+852-12345678"), the same shape onActivityResult splits. Rates are sent without "%" and
        // a blank rate becomes "0", with bzyjLx fixed at "2".
        if (khlxType == 3) {//业主和客户共存
            params.put("yzKhXm", mYzName.getText() + "");//业主-姓名
            params.put("yzKhHm", mTvYzContactType.getText().toString().trim() + "-" + mYzPhone.getText() + "");//业主-手机
            params.put("khKhXm", mKhName.getText() + "");//客户-姓名
            params.put("khKhHm", mTvKhContactType.getText().toString().trim() + "-" + mKhPhone.getText() + "");//客户-手机
            params.put("yzBzyj", mYzbzyj.getText().toString() + "");//业主标准佣金
            params.put("yzZkje", mYzzkzj.getText().toString() + "");//业主折扣金额
            params.put("yzJhzyj", mYzjhyj.getText().toString() + "");//业主计划总佣金
            if (TextUtils.isEmpty(mYzzyl.getText().toString())) {
                params.put("yzZyl", "0");//业主折扣率
            } else {
                params.put("yzZyl", mYzzyl.getText().toString().replace("%", ""));//业主折扣率
            }
            params.put("khBzyj", mKhbzyj.getText().toString() + "");//客户标准佣金
            params.put("khZkje", mKhzkzj.getText().toString() + "");//客户折扣金额
            params.put("khJhzyj", mKhjhyj.getText().toString() + "");//客户计划总佣金
            if (TextUtils.isEmpty(mKhzyl.getText().toString())) {
                params.put("khZyl", "0");//客户折扣率
            } else {
                params.put("khZyl", mKhzyl.getText().toString().replace("%", ""));//客户折扣率
            }
            if (TextUtils.isEmpty(zyl.getText().toString())) {
                params.put("zyl", "0");//总折扣率
            } else {
                params.put("zyl", zyl.getText().toString().replace("%", ""));//总折扣率
            }
            //标准佣金类型
            params.put("bzyjLx", "2");
        } else if (khlxType == 1) {//业主
            params.put("khXm", mYzName.getText() + "");//成交客户姓名
            params.put("khHm", mTvYzContactType.getText().toString().trim() + "-" + mYzPhone.getText() + "");//成交客户手机
            params.put("zkze", mYzzkzj.getText().toString() + "");//折扣总额
            if (TextUtils.isEmpty(mYzzyl.getText().toString())) {
                params.put("zyl", "0");//折扣率
            } else {
                params.put("zyl", mYzzyl.getText().toString().replace("%", ""));//折扣率
            }
            params.put("jhzyj", mYzjhyj.getText().toString() + "");//计划总佣金
            if (yzbzyjType == 0) {
                params.put("bzyjLx", "4");//业主-标准佣金类型
            } else if (yzbzyjType == 1) {
                params.put("bzyjLx", "1");//业主-标准佣金类型
            }

        } else if (khlxType == 2) {  //客户
            params.put("khXm", mKhName.getText() + "");//成交客户姓名
            params.put("khHm", mTvKhContactType.getText().toString().trim() + "-" + mKhPhone.getText() + "");//成交客户手机
            params.put("zkze", mKhzkzj.getText().toString() + "");//折扣总额
            if (TextUtils.isEmpty(mKhzyl.getText().toString())) {
                params.put("zyl", "0");//折扣率
            } else {
                params.put("zyl", mKhzyl.getText().toString().replace("%", ""));//折扣率
            }
            params.put("jhzyj", mKhjhyj.getText().toString() + "");//计划总佣金
            if (khbzyjType == 0) {
                params.put("bzyjLx", "5");//客户_标准佣金类型
            } else if (khbzyjType == 1) {
                params.put("bzyjLx", "3");//客户_标准佣金类型
            }
        }
        // The applicant is the worker id stored in user preferences.
        params.put("sqWorkerid", UserPreferenceUtils.getInstance(this).getWorkerId());

        Map<String, String> param = new HashMap<>();
        param.put("data", JSON.toJSONString(params));
        String url = EContractApi.getfinanceHost(this) + "/jjscj/app/applyZkq";
        // On success a dialog offers to invite: action 1 opens the invitation page built from the
        // base URL with the worker id as user name, and any button then closes this screen. A
        // failed reply only toasts the server message and leaves the form open.
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    BasicMyDialog myDialog = new BasicMyDialog(ZheKouQuanActivity.this);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setMsg("折扣券申请成功，请尽快对接上级在“工作台首页”-“待办”中完成申请折扣券的审批及邀请客户/业主下载示例房产APP。");
                    myDialog.setCancelText("我知道了");
                    myDialog.setOkText("去邀请");
                    myDialog.setCancelTextColor(Color.parseColor("#000000"));
                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int action, BasicMyDialog myDialog) {
                            if (action == 1){
                                String spId = UserPreferenceUtils.getInstance(ZheKouQuanActivity.this).getWorkerId();
                                String url = HostManage.getBaseUrl(ZheKouQuanActivity.this) + "/wechat/invite/toInvite/?userName=" + spId + "&userType=1&sourceType=7";
                                ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
                            }
                            finish();
                        }
                    });
                    myDialog.show();
                } else {
                    ToastUtil.showSingletonToast(ZheKouQuanActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errStr) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(ZheKouQuanActivity.this, errStr);
            }
        });
    }

    /**
     * Records the click with DSAgent, then dispatches on view id; several branches guard the
     * required input order with a toast.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.zylLable) {
            ToastUtil.showSingletonToast("折佣率=计划总佣金/标准佣金");
        } else if (id == R.id.bzyjlable) {
            if (cjlxType == 1) {  //二手租赁
                ToastUtil.showSingletonToast("标准佣金=成交价");
            } else if (cjlxType == 4) {//二手售卖
                ToastUtil.showSingletonToast("标准佣金 = 成交价*3% \n(注：江门、珠海为4%）");
            } else {
                ToastUtil.showSingletonToast("二手租赁：标准佣金=成交价\n二手售卖：标准佣金 = 成交价*3% \n(注：江门、珠海为4%）");
            }
        } else if (id == R.id.jhzyjLable) {
            ToastUtil.showSingletonToast("计划总佣金=客户计划佣金+业主计划佣金");
        } else if (id == R.id.zkzeLable) {
            ToastUtil.showSingletonToast("折扣总额=客户折扣+业主折扣");
        } else if (id == R.id.cjlx) {//成交类型
            if (TextUtils.isEmpty(mKhlx.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请先选择客户类型");
                return;
            }
            List<String> mPublicList = new ArrayList<>();
            mPublicList.add("二手售卖");
            mPublicList.add("二手租赁");
            BottomSheetFragment sexDialog = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option, BottomSheetFragment layoutDialog) {
                    if (option == 0) {
                        cjlx.setText("二手售卖");
                        // Switching to a different deal type wipes property, unit, price, derived
                        // figures and both discounts, since rates and the dropdown rules differ;
                        // picking the current type keeps everything.
                        if (cjlxType != 4) {
                            lpNameInfo = null;
                            buildHouse = null;
                            wymc.setText("");
                            dgfh.setText("");
                            // Clearing only a non-empty price avoids an extra text change on an
                            // already blank field.
                            if (!TextUtils.isEmpty(cjjg.getText().toString())) {
                                cjjg.setText("");
                            }
                            bzyj.setText("");
                            mYzbzyj.setText("");
                            mKhbzyj.setText("");
                            jhzyj.setText("");
                            mYzjhyj.setText("");
                            mKhjhyj.setText("");
                            mKhzyl.setText("");
                            mYzzyl.setText("");
                            zyl.setText("");
                            mYzzkzj.setText("");
                            mKhzkzj.setText("");
                        }

                        cjlxType = 4;
                    } else {
                        cjlx.setText("二手租赁");
                        if (cjlxType != 1) {
                            lpNameInfo = null;
                            buildHouse = null;
                            wymc.setText("");
                            dgfh.setText("");
                            if (!TextUtils.isEmpty(cjjg.getText().toString())) {
                                cjjg.setText("");
                            }
                            bzyj.setText("");
                            mYzbzyj.setText("");
                            mKhbzyj.setText("");
                            jhzyj.setText("");
                            mYzjhyj.setText("");
                            mKhjhyj.setText("");
                            mKhzyl.setText("");
                            mYzzyl.setText("");
                            zyl.setText("");
                            mYzzkzj.setText("");
                            mKhzkzj.setText("");
                        }

                        cjlxType = 1;
                    }
                    layoutDialog.dismiss();
                }
            }).setItemTextColor(Color.parseColor("#252525")).create();
            sexDialog.setListData(mPublicList);
            sexDialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.wymc) {
            if (TextUtils.isEmpty(cjlx.getText().toString())) {
                ToastUtil.showSingletonToast("请先选择成交类型");
            } else {
                startActivityForResult(new Intent(this, ZheKouQuanLpActivity.class), 1);
            }
        } else if (id == R.id.dgfh) {//栋阁房号
            if (TextUtils.isEmpty(wymc.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请先选择物业名称");
            } else {
                try {
                    Class<?> clazz = Class.forName("com.belrario.oa.deal.guide.activity.BuildingListActivity");
                    Intent it = new Intent(this, clazz);
                    it.putExtra("seachCommunity", lpNameInfo);
                    it.putExtra("type", "jjscj");
                    startActivity(it);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.rightTextView) {//确认
            if (verData()) {
                postData();
            }
        } else if (id == R.id.khlx) {
            List<String> mKhPublicList = new ArrayList<>();
            mKhPublicList.add("业主");
            mKhPublicList.add("客户");
            mKhPublicList.add("客户+业主");

            BottomSheetFragment khDialog = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option, BottomSheetFragment layoutDialog) {
                    if (option == 0) {
                        if (khlxType == 1) {
                            layoutDialog.dismiss();
                            return;
                        }
                        khlxType = 1;
                        // Only the switch to owner-only clears the price; switching to customer or
                        // joint keeps the price and recomputes from it.
                        cjjg.setText("");

                        mKhlx.setText("业主");
                        mKhnameLayout.setVisibility(View.GONE);
                        mYznameLayout.setVisibility(View.VISIBLE);

                        mLayoutKhbzyj.setVisibility(View.GONE);
                        mLayoutYzbzyj.setVisibility(View.VISIBLE);
                        mLayoutKhzk.setVisibility(View.GONE);
                        mLayoutYzzk.setVisibility(View.VISIBLE);
                        mLayoutKhjhyj.setVisibility(View.GONE);
                        mLayoutYzjhyj.setVisibility(View.VISIBLE);
                        mLayoutJhzyj.setVisibility(View.GONE);
                        mLayoutKhzyl.setVisibility(View.GONE);
                        mLayoutYzzyl.setVisibility(View.VISIBLE);
                        mLayoutZyl.setVisibility(View.GONE);

                    } else if (option == 1) {
                        if (khlxType == 2) {
                            layoutDialog.dismiss();
                            return;
                        }
                        khlxType = 2;

                        mKhlx.setText("客户");
                        mKhnameLayout.setVisibility(View.VISIBLE);
                        mYznameLayout.setVisibility(View.GONE);

                        mLayoutKhbzyj.setVisibility(View.VISIBLE);
                        mLayoutYzbzyj.setVisibility(View.GONE);
                        mLayoutKhzk.setVisibility(View.VISIBLE);
                        mLayoutYzzk.setVisibility(View.GONE);
                        mLayoutKhjhyj.setVisibility(View.VISIBLE);
                        mLayoutYzjhyj.setVisibility(View.GONE);
                        mLayoutJhzyj.setVisibility(View.GONE);
                        mLayoutKhzyl.setVisibility(View.VISIBLE);
                        mLayoutYzzyl.setVisibility(View.GONE);
                        mLayoutZyl.setVisibility(View.GONE);
                    } else {
                        if (khlxType == 3) {
                            layoutDialog.dismiss();
                            return;
                        }
                        khlxType = 3;

                        mKhlx.setText("客户+业主");
                        mKhnameLayout.setVisibility(View.VISIBLE);
                        mYznameLayout.setVisibility(View.VISIBLE);
                        mLayoutKhbzyj.setVisibility(View.VISIBLE);
                        mLayoutYzbzyj.setVisibility(View.VISIBLE);
                        mLayoutKhzk.setVisibility(View.VISIBLE);
                        mLayoutYzzk.setVisibility(View.VISIBLE);
                        mLayoutKhjhyj.setVisibility(View.VISIBLE);
                        mLayoutYzjhyj.setVisibility(View.VISIBLE);
                        mLayoutJhzyj.setVisibility(View.VISIBLE);
                        mLayoutKhzyl.setVisibility(View.VISIBLE);
                        mLayoutYzzyl.setVisibility(View.VISIBLE);
                        mLayoutZyl.setVisibility(View.VISIBLE);
                    }
                    // Recalculates because the visible rows changed, and calculateCommission reads
                    // values only from visible rows.
                    calculateCommission();
                    layoutDialog.dismiss();
                }
            }).setItemTextColor(Color.parseColor("#252525")).create();
            khDialog.setListData(mKhPublicList);
            khDialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_select_kh) {//选择客户
            // Both pickers open the same customer list with type 1; request codes 10001 (customer)
            // and 10002 (owner) decide which fields onActivityResult fills.
            ARouter.getInstance().build("/newcus/CusListActivity").withInt("type", 1).navigation(ZheKouQuanActivity.this, 10001);
        } else if (id == R.id.tv_select_yz) {//选择业主
            ARouter.getInstance().build("/newcus/CusListActivity").withInt("type", 1).navigation(ZheKouQuanActivity.this, 10002);
        } else if (id == R.id.tvKhContactType) {//手机号码类型
            PhoneNumPrefixDialogFragment contactTypeDialogFragment = new PhoneNumPrefixDialogFragment<>();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("tag", "tvKhContactType");
            contactTypeDialogFragment.setArguments(bundle);
            contactTypeDialogFragment.show(getSupportFragmentManager(), "phoneprefix");
        } else if (id == R.id.tvYzContactType) {
            PhoneNumPrefixDialogFragment ycontactTypeDialogFragment = new PhoneNumPrefixDialogFragment<>();
            Bundle ybundle = new Bundle();
            ybundle.putInt("type", 1);
            ybundle.putString("tag", "tvYzContactType");
            ycontactTypeDialogFragment.setArguments(ybundle);
            ycontactTypeDialogFragment.show(getSupportFragmentManager(), "phoneprefix");
        } else if (id == R.id.khbzyj) {//客户-标准佣金
            if (cjlxType == 4) {//仅二手售卖可以下拉
                List<String> bzyjList = new ArrayList<>();
                bzyjList.add("标准佣金/2");
                bzyjList.add("标准佣金");

                BottomSheetFragment bzyjDialog = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option, BottomSheetFragment layoutDialog) {
                        // Both options need a price first; returning early also leaves khbzyjType
                        // unchanged.
                        if (option == 0) {
                            if (TextUtils.isEmpty(cjjg.getText().toString())) {
                                ToastUtil.showSingletonToast("请输入成交价");
                                layoutDialog.dismiss();
                                return;
                            }
                            // Halves the rounded bzyj text, for example 60000.00 gives 30000.00;
                            // the recalculation below writes the same value again from the stored
                            // type.
                            BigDecimal halfBzyj = new BigDecimal(Double.parseDouble(bzyj.getText().toString()) * 0.5);
                            mKhbzyj.setText(String.format("%.2f", halfBzyj.doubleValue()));
                        } else if (option == 1) {
                            if (TextUtils.isEmpty(cjjg.getText().toString())) {
                                ToastUtil.showSingletonToast("请输入成交价");
                                layoutDialog.dismiss();
                                return;
                            }
                            mKhbzyj.setText(bzyj.getText().toString());
                        }
                        khbzyjType = option;
                        //重新计算
                        calculateCommission();

                        layoutDialog.dismiss();
                    }
                }).setItemTextColor(Color.parseColor("#252525")).create();
                bzyjDialog.setListData(bzyjList);
                bzyjDialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
            }
        } else if (id == R.id.yzbzyj) {//业主-标准佣金
            // Owner dropdown mirrors the customer one and stores its choice in yzbzyjType.
            if (cjlxType == 4) {//仅二手售卖可以下拉
                List<String> bzyjList = new ArrayList<>();
                bzyjList.add("标准佣金/2");
                bzyjList.add("标准佣金");

                BottomSheetFragment bzyjDialog = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option, BottomSheetFragment layoutDialog) {
                        if (option == 0) {
                            if (TextUtils.isEmpty(cjjg.getText().toString())) {
                                ToastUtil.showSingletonToast("请输入成交价");
                                layoutDialog.dismiss();
                                return;
                            }
                            BigDecimal halfBzyj = new BigDecimal(Double.parseDouble(bzyj.getText().toString()) * 0.5);
                            mYzbzyj.setText(String.format("%.2f", halfBzyj.doubleValue()));
                        } else if (option == 1) {
                            if (TextUtils.isEmpty(cjjg.getText().toString())) {
                                ToastUtil.showSingletonToast("请输入成交价");
                                layoutDialog.dismiss();
                                return;
                            }
                            mYzbzyj.setText(bzyj.getText().toString());
                        }
                        yzbzyjType = option;
                        //重新计算佣金
                        calculateCommission();

                        layoutDialog.dismiss();
                    }
                }).setItemTextColor(Color.parseColor("#252525")).create();
                bzyjDialog.setListData(bzyjList);
                bzyjDialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
            }
        } else if (id == R.id.khjhyjLable) {
            ToastUtil.showSingletonToast("客户计划佣金=客户标准佣金-客户折扣");
        } else if (id == R.id.yzjhyjLable) {
            ToastUtil.showSingletonToast("业主计划佣金=业主标准佣金-业主折扣");
        } else if (id == R.id.khzylLable) {
            ToastUtil.showSingletonToast("客户折佣率=客户计划佣金/客户标准佣金");
        } else if (id == R.id.yzzylLable) {
            ToastUtil.showSingletonToast("业主折佣率=业主计划佣金/业主标准佣金");
        } else if (id == R.id.khbzyjlable) {
            if (cjlxType == 1) {
                ToastUtil.showSingletonToast("客户标准佣金=标准佣金/2");
            } else if (cjlxType == 4) {
                ToastUtil.showSingletonToast("下拉选择佣金数值\n(注：标准佣金/2、标准佣金)");
            } else {
                ToastUtil.showSingletonToast("二手租赁：客户标准佣金=标准佣金/2\n二手售卖：下拉选择佣金数值 \n(注：标准佣金/2、标准佣金)");
            }
        } else if (id == R.id.yzbzyjlable) {
            if (cjlxType == 1) {
                ToastUtil.showSingletonToast("业主标准佣金=标准佣金/2");
            } else if (cjlxType == 4) {
                ToastUtil.showSingletonToast("下拉选择佣金数值\n(注：标准佣金/2、标准佣金)");
            } else {
                ToastUtil.showSingletonToast("二手租赁：业主标准佣金=标准佣金/2\n二手售卖：下拉选择佣金数值 \n(注：标准佣金/2、标准佣金)");
            }
        }
    }

    /**
     * Handles the phone-prefix choice (event type "12"): it updates the matching prefix view,
     * clears that phone and sets a length cap of 11 for "+86" or 20 otherwise, matching the limits
     * in verData. setFilters replaces any filters the field had before.
     */
    public void onEvent(EventMsgEntity eventMsgEntity) {
        switch (eventMsgEntity.getType()) {
            case "12":
                if ("tvKhContactType".equals(eventMsgEntity.getTag())) {
                    mTvKhContactType.setText(eventMsgEntity.getValue());
                    mKhPhone.setText("");
                    if (mTvKhContactType.getText().toString().contains("+86")) {
                        mKhPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else {
                        mKhPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                } else if ("tvYzContactType".equals(eventMsgEntity.getTag())) {
                    mTvYzContactType.setText(eventMsgEntity.getValue());
                    mYzPhone.setText("");
                    if (mTvYzContactType.getText().toString().contains("+86")) {
                        mYzPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else {
                        mYzPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                }
                break;
        }
    }

    /**
     * Request 10001 fills the customer, 10002 the owner, and any other code, including the
     * property picker's 1, is treated as a property result. resultCode is not checked, and a
     * missing extra ends the method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            //选择的客户返回结果
            if (data == null || data.getSerializableExtra("cusBean") == null) {
                return;
            }
            CusListEntity cusBean = (CusListEntity) data.getSerializableExtra("cusBean");
            String customerName = cusBean.getUserName();//客户姓名
            List<String> areaPhoneNumbers = cusBean.getAreaPhoneNumbers();//区号 电话
            String areaPhoneNumber = "";
            // Only the last phone in the list is used; "prefix-number" text is split into prefix
            // and number, while text without "-" sets only the number and keeps the current
            // prefix. Example: "+852-12345678" gives prefix "+852" and number "12345678".
            if (areaPhoneNumbers != null && areaPhoneNumbers.size() != 0) {
                areaPhoneNumber = areaPhoneNumbers.get(areaPhoneNumbers.size() - 1);
            }
            if (!TextUtils.isEmpty(areaPhoneNumber)) {
                if (areaPhoneNumber.contains("-")) {
                    String[] split = areaPhoneNumber.split("-");
                    mKhPhone.setText(split[1]);
                    mTvKhContactType.setText(split[0]);
                } else {
                    mKhPhone.setText(areaPhoneNumber);
                }
            } else {
                mKhPhone.setText("");
            }
            mKhName.setText(customerName);
        } else if (requestCode == 10002) {
            //选择的业主返回结果
            if (data == null || data.getSerializableExtra("cusBean") == null) {
                return;
            }
            CusListEntity cusBean = (CusListEntity) data.getSerializableExtra("cusBean");
            String customerName = cusBean.getUserName();//业主姓名
            List<String> areaPhoneNumbers = cusBean.getAreaPhoneNumbers();//区号 电话
            String areaPhoneNumber = "";
            if (areaPhoneNumbers != null && areaPhoneNumbers.size() != 0) {
                areaPhoneNumber = areaPhoneNumbers.get(areaPhoneNumbers.size() - 1);
            }
            if (!TextUtils.isEmpty(areaPhoneNumber)) {
                if (areaPhoneNumber.contains("-")) {
                    String[] split = areaPhoneNumber.split("-");
                    mYzPhone.setText(split[1]);
                    mTvYzContactType.setText(split[0]);
                } else {
                    mYzPhone.setText(areaPhoneNumber);
                }
            } else {
                mYzPhone.setText("");
            }
            mYzName.setText(customerName);
        } else {
            // The previous property id is remembered so that re-picking the same property keeps
            // the unit and figures; with no earlier property it is "" and any real id counts as a
            // change.
            if (data != null && data.getParcelableExtra("lpNameEntity") != null) {
                String id = "";
                if (lpNameInfo != null) {
                    id = lpNameInfo.getId();
                }
                lpNameInfo = data.getParcelableExtra("lpNameEntity");
                if (lpNameInfo == null) return;
                if (id.equals(lpNameInfo.getId())) return;
                // A new property invalidates the unit and all amounts, since the sale rate depends
                // on its city and the unit must belong to it.
                wymc.setText(lpNameInfo.getName());
                buildHouse = null;
                dgfh.setText("");
                cjjg.setText("");
                zkzj.setText("");
                jhzyj.setText("");
                bzyj.setText("");
                zyl.setText("");
                mYzbzyj.setText("");
                mKhbzyj.setText("");
                mYzjhyj.setText("");
                mKhjhyj.setText("");
                mKhzyl.setText("");
                mYzzyl.setText("");

                mYzzkzj.setText("");
                mKhzkzj.setText("");
            }
        }

        // Passes the result on to the base class after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
