/*
 * Hosts the hub screen of a second-hand housing sale contract, with one tappable row per section,
 * each opening a sub-screen that edits a shared HtInfoBean. Launch extras select the mode: a house
 * detail seeds a new contract, an htId loads an existing one through getStatusByHtId, and a type
 * equal to REQUEST_CODE_KHINFO makes the loaded contract the source of a new one linked by
 * oldHtId. A bean returned from a section screen replaces mHtInfoBean, is saved as a draft through
 * czRentHt, and checkHtData rewrites the row summaries from it. The server-issued id from each
 * save is kept in mHtId and used by later saves, fee entry, preview and deletion.
 */
package com.belrario.finance.ht.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.ht.bean.HtHouseInfo;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.bean.HtKhYxItemInfo;
import com.belrario.finance.ht.bean.HtKhYzInfo;
import com.belrario.finance.ht.utils.HtUtils;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.data.HtCityData;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 二手房合同
 */
public class EsfHtMainActivity extends BaseActivity implements OnNoDoubleClick {
    //页面返回标识
    public static final int REQUEST_CODE_YZINFO = 10001;//业主信息
    /**
     * Also compared against the type launch extra: when operationType equals this value, the
     * screen hides the delete action and saves the loaded contract under a new id.
     */
    public static final int REQUEST_CODE_KHINFO = 10002;//客户信息
    public static final int REQUEST_CODE_JJFW = 10003;//居间服务
    public static final int REQUEST_CODE_JJJD = 10004;//交易节点
    public static final int REQUEST_CODE_FEI = 10005;//交易费用
    public static final int REQUEST_CODE_NOTE = 10006;//其他说明
    public static final int REQUEST_CODE_HOUSE = 10007;
    /**
     * Request code for the preview screen. Its result is handled without saving a draft, and a
     * null result Intent closes this screen.
     */
    public static final int RESOULT_CONTRACTPREVIEW = 10008;
    public static final int REQUEST_CODE_YZINFOINFORM = 10009;//业主信息风险告知书
    public static final int REQUEST_CODE_KHINFOINFORM = 10010;//客户信息风险告知书

    private CommonTextLabelView mLayoutHouseInfo;
    private CommonTextLabelView mLayoutYzInfo;
    private CommonTextLabelView mLayoutKhInfo;
    private CommonTextLabelView mLayoutJjfInfo;
    private CommonTextLabelView mLayoutJyjdInfo;
    private CommonTextLabelView mLayoutFeiInfo;
    private CommonTextLabelView mLayoutNoteInfo;
    private CommonTextLabelView layoutYzInfoInform;
    private CommonTextLabelView layoutKhInfoInform;
    private TextView mRightTextView;
    private TextView tvSysm;

    /**
     * Empty for a contract not yet saved. Each successful czRentHt replaces it with the id in the
     * response data, and deleteTips, deleteHtMainById and the fee row branch on whether it is
     * empty.
     */
    private String mHtId;//合同id
    /**
     * Passed through unchanged to the fee and preview screens.
     */
    private String cjId;
    /**
     * Set only in the REQUEST_CODE_KHINFO mode, and sent as oldHtId until the first successful
     * save clears it.
     */
    private String mOldHtId;//旧合同的id
    /**
     * Holds -10000 when the launch Intent has no type extra.
     */
    private int operationType;//合同操作类型

    /**
     * The single copy of the contract being edited. Section screens receive it and return a
     * replacement that is stored here.
     */
    private HtInfoBean mHtInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_esf_ht_main);
        //初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // initView must run first, because initData writes to mLayoutHouseInfo and mRightTextView,
        // which initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // Present when the screen is opened from a house listing; its data is converted into the
        // contract's houseInfo.
        HouseDetailEntity houseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("bean");

        mHtId = getIntent().getStringExtra("htId");
        operationType = getIntent().getIntExtra("type", -10000);
        cjId = getIntent().getStringExtra("cjId");

        // A new, empty bean is made only when no contract id was given; otherwise the bean arrives
        // later from getStatusByHtId's response.
        if (TextUtils.isEmpty(mHtId)) {
            mHtInfoBean = new HtInfoBean();
        }

        //房源详情初始化合同中的房源信息
        if (houseDetailEntity != null) {
            //初始化合同基本数据
            mHtInfoBean.houseInfo = HtUtils.changeHouseData(new HtHouseInfo(), houseDetailEntity);

            //初始化页面
            mLayoutHouseInfo.initContent(mHtInfoBean.houseInfo.lpMc + " " + mHtInfoBean.houseInfo.dgMc + " " + mHtInfoBean.houseInfo.fhMc);
        }

        if (!TextUtils.isEmpty(mHtId)) {
            //根据id查询数据
            getStatusByHtId();

            //承租的话htId清空,oldHtid为本合同的id
            if (operationType == REQUEST_CODE_KHINFO) {
                // With mHtId empty, the next czRentHt sends no htId, so the server returns a new
                // id while oldHtId points back to the source contract.
                mHtId = "";
                mOldHtId = getIntent().getStringExtra("htId");
            }
        }

        // This overrides the VISIBLE set in initView, so the delete action is hidden only in the
        // REQUEST_CODE_KHINFO mode.
        if (operationType != REQUEST_CODE_KHINFO) {
            mRightTextView.setVisibility(View.VISIBLE);
        } else {
            mRightTextView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // One NoDoubleClickListener is shared by all clickable views, so every tap is dispatched
        // to onNoDoubleClick.
        NoDoubleClickListener listener = new NoDoubleClickListener(this);
        ImageView mBackBtn = (ImageView) findViewById(R.id.leftBtn);
        TextView mTextTitle = (TextView) findViewById(R.id.topTitle);


        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        TextView btnSavePreview = (TextView) findViewById(R.id.btn_save_preview);
        mLayoutHouseInfo = (CommonTextLabelView) findViewById(R.id.layout_house_info);
        mLayoutYzInfo = (CommonTextLabelView) findViewById(R.id.layout_yz_info);
        mLayoutKhInfo = (CommonTextLabelView) findViewById(R.id.layout_kh_info);
        mLayoutJjfInfo = (CommonTextLabelView) findViewById(R.id.layout_jjf_info);
        mLayoutJyjdInfo = (CommonTextLabelView) findViewById(R.id.layout_jyjd_info);
        mLayoutFeiInfo = (CommonTextLabelView) findViewById(R.id.layout_fei_info);
        mLayoutNoteInfo = (CommonTextLabelView) findViewById(R.id.layout_note_info);
        layoutYzInfoInform = (CommonTextLabelView) findViewById(R.id.layout_yzInfoInform);
        layoutKhInfoInform = (CommonTextLabelView) findViewById(R.id.layout_khInfoInform);
        tvSysm = findViewById(R.id.tv_sysm);
        TextView tvLableSysm = findViewById(R.id.tv_label_sysm);
        mBackBtn.setOnClickListener(listener);
        mRightTextView.setOnClickListener(listener);
        btnSavePreview.setOnClickListener(listener);
        mLayoutHouseInfo.setOnClickListener(listener);
        mLayoutYzInfo.setOnClickListener(listener);
        mLayoutKhInfo.setOnClickListener(listener);
        mLayoutJjfInfo.setOnClickListener(listener);
        mLayoutJyjdInfo.setOnClickListener(listener);
        mLayoutFeiInfo.setOnClickListener(listener);
        mLayoutNoteInfo.setOnClickListener(listener);
        layoutYzInfoInform.setOnClickListener(listener);
        layoutKhInfoInform.setOnClickListener(listener);

        mTextTitle.setText("二手房买卖合同");
        TextViewUtils.setBoldText(mTextTitle);
        TextViewUtils.setBoldText(tvLableSysm);

        mRightTextView.setText("删除");
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // initData may hide this again after reading the launch type.
        mRightTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Back, delete and save-preview are tested before the null check on mHtInfoBean, so they
        // respond even while the bean is still loading; every section row below needs a bean.
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rightTextView) {
            //删除合同
            deleteTips();
        } else if (v.getId() == R.id.btn_save_preview) {
            // Preview requires a floor-unit id. When the check passes, a draft is saved with the
            // preview flag, and the preview screen opens only after that save succeeds.
            if (mHtInfoBean == null || mHtInfoBean.houseInfo == null || TextUtils.isEmpty(mHtInfoBean.houseInfo.fhId)) {
                ToastUtil.showSingletonToasts("请先完善房屋物业栋阁信息");
                return;
            }
            czRentHt(true, mHtInfoBean, false);
        } else if (mHtInfoBean == null) {
            return;
        } else if (v.getId() == R.id.layout_house_info) {
            //房源信息
            EsfHtHouseInfoActivity.startActivityResult(this, REQUEST_CODE_HOUSE, mHtInfoBean);
        } else if (v.getId() == R.id.layout_yz_info) {
            //业主信息
            if (mHtInfoBean.houseInfo == null || TextUtils.isEmpty(mHtInfoBean.houseInfo.fhId)) {
                ToastUtil.showSingletonToasts("请先完善房屋物业栋阁信息");
                return;
            }
            HtYeZhuInfoActivity.startActivityResult(this, REQUEST_CODE_YZINFO, mHtInfoBean);
        } else if (v.getId() == R.id.layout_kh_info) {
            if (mHtInfoBean.houseInfo == null || TextUtils.isEmpty(mHtInfoBean.houseInfo.fhId)) {
                ToastUtil.showSingletonToasts("请先完善房屋物业栋阁信息");
                return;
            }
            //客户信息
            HtKeHuInfoActivity.startActivityResult(this, REQUEST_CODE_KHINFO, mHtInfoBean);
        } else if (v.getId() == R.id.layout_jjf_info) {

            if (mHtInfoBean.houseInfo == null || TextUtils.isEmpty(mHtInfoBean.houseInfo.fhId)) {
                ToastUtil.showSingletonToasts("请先完善房屋信息");
                return;
            }
            //居间服务信息
            HtServiceActivity.startActivityResult(this, REQUEST_CODE_JJFW, mHtInfoBean, mHtId);

        } else if (v.getId() == R.id.layout_jyjd_info) {
            // Unlike the owner, buyer, service and note rows, which need only houseInfo.fhId, this
            // row and the risk-notice rows require houseInfo to pass checkHouseInfo.
            if (mHtInfoBean.houseInfo == null || !mHtInfoBean.houseInfo.checkHouseInfo()) {
                ToastUtil.showSingletonToasts("请先完善房屋信息");
                return;
            }
            //交易节点信息
            HtJyJdActivity.startActivityResult(this, REQUEST_CODE_JJJD, mHtInfoBean);
        } else if (v.getId() == R.id.layout_fei_info) {//交易费用
            // Problems are collected rather than reported one at a time. If houseInfo and buyer
            // info are both incomplete but the trade nodes pass, the toast reads
            // 请先完善房屋信息、请先完善买方信息.
            String msgError = "";
            if (mHtInfoBean.houseInfo == null || !mHtInfoBean.houseInfo.checkHouseInfo()) {
                msgError = "请先完善房屋信息";
            }

            if (mHtInfoBean.jyInfo == null || !mHtInfoBean.jyInfo.check(mHtInfoBean.houseInfo)) {
                if (TextUtils.isEmpty(msgError)) {
                    msgError = "请先完善交易节点信息";
                } else {
                    msgError += "、请先完善交易节点信息";
                }
            }
            if (mHtInfoBean.khInfo == null || !mHtInfoBean.khInfo.check(mHtInfoBean.houseInfo, EhtContractEnum.PeopleInfoType.BUYER)) {
                if (TextUtils.isEmpty(msgError)) {
                    msgError = "请先完善买方信息";
                } else {
                    msgError += "、请先完善买方信息";
                }
            }

            if (!TextUtils.isEmpty(msgError)) {
                ToastUtil.showSingletonToasts(msgError);
                return;
            }

            //如果是新建合同，则先保存一下草稿，否则直接进入交易费用页面
            if (TextUtils.isEmpty(mHtId)) {
                // Passing isFei=true makes czRentHt open the fee screen from its success callback,
                // once the server has returned an id for mHtId.
                czRentHt(false, mHtInfoBean, true);
            } else {
                //交易费用信息
                HtFeiInfoActivity.startActivityResult(this, REQUEST_CODE_FEI, mHtInfoBean, cjId, mHtId);
            }

        } else if (v.getId() == R.id.layout_note_info) {
            if (mHtInfoBean.houseInfo == null || TextUtils.isEmpty(mHtInfoBean.houseInfo.fhId)) {
                ToastUtil.showSingletonToasts("请先完善房屋物业栋阁信息");
                return;
            }
            //其他说明
            HtNoteActivity.startActivityResult(this, REQUEST_CODE_NOTE, mHtInfoBean);
        } else if (v.getId() == R.id.layout_yzInfoInform) {
            if (mHtInfoBean.houseInfo == null || !mHtInfoBean.houseInfo.checkHouseInfo()) {
                ToastUtil.showSingletonToasts("请先完善房屋信息");
                return;
            }
            //业主信息风险告知书
            HtGaoZhiShuYzActivity.startActivityResult(this, REQUEST_CODE_YZINFOINFORM, mHtInfoBean);
        } else if (v.getId() == R.id.layout_khInfoInform) {
            if (mHtInfoBean.houseInfo == null || !mHtInfoBean.houseInfo.checkHouseInfo()) {
                ToastUtil.showSingletonToasts("请先完善房屋信息");
                return;
            }
            //客户信息风险告知书
            HtGaoZhiShuKhActivity.startActivityResult(this, REQUEST_CODE_KHINFOINFORM, mHtInfoBean);
        }
    }

    private void deleteTips() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("该操作不可撤销，是否删除该合同?");
        // The cancel slot carries the 确定 label in red and the ok slot carries 取消 in black; the
        // listener below acts only on flag 0.
        dialog.setCancelText("确定");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int flag, BasicMyDialog dialog) {
                //0 为"确定"按钮
                if (flag == 0) {
                    // A contract that was never saved has nothing on the server, so confirming
                    // only closes the screen.
                    if (TextUtils.isEmpty(mHtId)) {
                        finish();
                    } else {//删除合同
                        deleteHtMainById();
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens leave mHtInfoBean untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_HOUSE) {
                // Each section branch follows the same steps: take the edited bean from the bean
                // extra, save it as a draft, then refresh the rows from it. checkHtData runs here
                // and again in czRentHt's success callback.
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            } else if (requestCode == REQUEST_CODE_JJFW) {
                //居间服务信息
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            } else if (requestCode == REQUEST_CODE_JJJD) {
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            } else if (requestCode == REQUEST_CODE_FEI) {
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            } else if (requestCode == REQUEST_CODE_NOTE) {
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            } else if (requestCode == REQUEST_CODE_YZINFO) {
                //业主信息
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            } else if (requestCode == REQUEST_CODE_KHINFO) {
                //客户信息
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            } else if (requestCode == RESOULT_CONTRACTPREVIEW) {
                // The preview may return without data, in which case this screen closes too. When
                // data is present, the bean is shown but not saved again.
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                    checkHtData();
                } else {
                    finish();
                }
            } else if (requestCode == REQUEST_CODE_YZINFOINFORM) {
                //业主风险告知书
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            } else if (requestCode == REQUEST_CODE_KHINFOINFORM) {
                //客户风险告知书
                mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                czRentHt(false, mHtInfoBean, false);
                checkHtData();
            }
        }
    }

    /**
     * 获取业主客户字符串
     */
    public String getBuyerSellerInfoString(HtKhYzInfo yzInfo) {
        // Appends each party's name and then, if set, its agent's name, each followed by 、, and
        // stops at the first null entry. Party A with agent B, then party C, gives A、B、C. A null
        // or empty list, or one with no names, gives an empty string.
        StringBuilder resBuilder = new StringBuilder();

        if (yzInfo == null || yzInfo.list == null || yzInfo.list.size() == 0) {
            return "";
        }

        for (HtKhYxItemInfo itemInfo : yzInfo.list) {
            if (itemInfo == null) {
                break;
            }

            if (!TextUtils.isEmpty(itemInfo.ppName)) {
                resBuilder.append(itemInfo.ppName).append("、");
            }

            if (itemInfo.dlr == null) {
                continue;
            }

            if (!TextUtils.isEmpty(itemInfo.dlr.ppName)) {
                resBuilder.append(itemInfo.dlr.ppName).append("、");
            }
        }

        if (resBuilder.toString().length() > 0) {
            // Drops the trailing 、 that follows the last appended name.
            return resBuilder.toString().substring(0, resBuilder.length() - 1);
        }

        return "";
    }

    private void czRentHt(final boolean isOpreationPreview, final HtInfoBean htInfo, final boolean isFei) {
        // Saves htInfo as a draft with fixed htType and czType values and the worker id from
        // preferences. After a successful save, isOpreationPreview opens the preview; otherwise
        // isFei opens the fee screen; otherwise a toast, an event and a row refresh follow. If
        // both flags are set, the preview wins.
        showLoadDialog(this, "");

        HashMap data = new HashMap<>(5);
        data.put("htType", "2");
        data.put("czType", "1");
        data.put("djrid", UserPreferenceUtils.getInstance(this).getWorkerId());

        // When operationType equals REQUEST_CODE_KHINFO, htId is empty until the first save sets
        // mHtId. Until then oldHtId is the only link to the source contract.
        if (!TextUtils.isEmpty(mHtId)) {
            data.put("htId", mHtId);
        }

        if (!TextUtils.isEmpty(mOldHtId)) {
            data.put("oldHtId", mOldHtId);
        }

        data.put("json", JSON.toJSONString(htInfo));

        String api = EContractApi.getfinanceHost(this) + "/jjsht/app/czRentHt";
        // Both callbacks close the loading dialog opened at the start of this method.
        NetworkTask.getInstance().OkHttpNoteApi(api, data, new FastJsonCallback(mContext, api, data) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("草稿保存失败：" + errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The response data is taken as the contract id, so later saves and deletion
                    // target this contract.
                    mHtId = res.getData();
                    mOldHtId = "";//值已经保存进mHtId中了，不需要了
                    // The bean is adopted here only on success. onActivityResult has already
                    // assigned the edited bean before calling, so on failure mHtInfoBean keeps
                    // that value.
                    mHtInfoBean = htInfo;

                    if (isOpreationPreview) {
                        Intent intent = new Intent(EsfHtMainActivity.this, HtPreviewActivity.class);
                        intent.putExtra("bean", mHtInfoBean);
                        intent.putExtra("htId", mHtId);
                        intent.putExtra("cjId", cjId);
                        intent.putExtra("showShare", true);
                        intent.putExtra("type", operationType);
                        // The preview result comes back under RESOULT_CONTRACTPREVIEW in
                        // onActivityResult.
                        startActivityForResult(intent, RESOULT_CONTRACTPREVIEW);
                    } else if (isFei) {
                        HtFeiInfoActivity.startActivityResult(EsfHtMainActivity.this, REQUEST_CODE_FEI, mHtInfoBean, cjId, mHtId);
                    } else {
                        ToastUtil.showSingletonToasts("草稿保存成功");

                        // Announces the save as a plain string event on the default EventBus, for
                        // any subscribers.
                        EventBus.getDefault().post("HTEVENT_CZRENTHTSUCCESS");

                        checkHtData();
                    }
                } else {
                    ToastUtil.showSingletonToast("草稿保存失败：" + res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 检测当前合同中的数据是否满足条件
     */
    private void checkHtData() {
        //数据填充
        if (mHtInfoBean.houseInfo != null && mHtInfoBean.houseInfo.checkHouseInfo()) {
            // Each row gets summary text only when its section passes its own check, and an empty
            // string otherwise, so a row's text also shows whether that section is complete.
            mLayoutHouseInfo.initContent(mHtInfoBean.houseInfo.lpMc + " " + mHtInfoBean.houseInfo.dgMc + " " + mHtInfoBean.houseInfo.fhMc);
        } else {
            mLayoutHouseInfo.initContent("");
        }

        //过滤是否显示风险告知书
        if (mHtInfoBean.houseInfo != null && HtCityData.getCityCode("深圳").equals(mHtInfoBean.houseInfo.cityId)) {
            // The two risk-notice rows are shown only when houseInfo.cityId equals the code
            // HtCityData returns for 深圳. This must run before the notice checks below, which read
            // these rows' visibility.
            layoutKhInfoInform.setVisibility(View.VISIBLE);
            layoutYzInfoInform.setVisibility(View.VISIBLE);
        } else {
            layoutKhInfoInform.setVisibility(View.GONE);
            layoutYzInfoInform.setVisibility(View.GONE);
        }

        //客户信息
        if (mHtInfoBean.khInfo != null && mHtInfoBean.khInfo.check(mHtInfoBean.houseInfo, EhtContractEnum.PeopleInfoType.BUYER)) {
            // The buyer and owner rows list party and agent names via getBuyerSellerInfoString;
            // each check is given houseInfo and a buyer or seller role.
            mLayoutKhInfo.initContent(getBuyerSellerInfoString(mHtInfoBean.khInfo));
        } else {
            mLayoutKhInfo.initContent("");
        }

        //业主信息
        if (mHtInfoBean.yzInfo != null && mHtInfoBean.yzInfo.check(mHtInfoBean.houseInfo, EhtContractEnum.PeopleInfoType.SELLER)) {
            mLayoutYzInfo.initContent(getBuyerSellerInfoString(mHtInfoBean.yzInfo));
        } else {
            mLayoutYzInfo.initContent("");
        }

        //交易费用信息
        if (mHtInfoBean.htInfo != null && mHtInfoBean.htInfo.check(mHtInfoBean.houseInfo, mHtInfoBean.jyInfo)) {
            // The fee check also takes jyInfo, so whether it passes depends on the trade-node data
            // as well as on houseInfo.
            mLayoutFeiInfo.initContent("已完善");
        } else {
            mLayoutFeiInfo.initContent("");
        }

        //交易节点信息
        if (mHtInfoBean.jyInfo != null && mHtInfoBean.jyInfo.check(mHtInfoBean.houseInfo)) {
            mLayoutJyjdInfo.initContent("已完善");
        } else {
            mLayoutJyjdInfo.initContent("");
        }

        //居间服务信息
        if (mHtInfoBean.jjfwInfo != null && mHtInfoBean.jjfwInfo.checkHtServiceInfo(mHtInfoBean.houseInfo.cityId)) {
            // With no dz worker name, only the jjr worker name shows; with both, they are joined
            // by 、.
            if (TextUtils.isEmpty(mHtInfoBean.jjfwInfo.dzWorkerName)) {
                mLayoutJjfInfo.initContent(mHtInfoBean.jjfwInfo.jjrWorkerName);
            } else {
                mLayoutJjfInfo.initContent(mHtInfoBean.jjfwInfo.jjrWorkerName + "、" + mHtInfoBean.jjfwInfo.dzWorkerName);
            }
        } else {
            mLayoutJjfInfo.initContent("");
        }

        //业主信息风险告知书
        if (mHtInfoBean.yzInfoInform != null && mHtInfoBean.yzInfoInform.check() && layoutYzInfoInform.getVisibility() == View.VISIBLE) {
            // A hidden notice row is never marked 已完善, even when its data passes check().
            layoutYzInfoInform.initContent("已完善");
        } else {
            layoutYzInfoInform.initContent("");
        }

        //客户信息风险告知书
        if (mHtInfoBean.khInfoInform != null && mHtInfoBean.khInfoInform.check() && layoutKhInfoInform.getVisibility() == View.VISIBLE) {
            layoutKhInfoInform.initContent("已完善");
        } else {
            layoutKhInfoInform.initContent("");
        }

        //其他说明
        if (TextUtils.isEmpty(mHtInfoBean.note)) {
            mLayoutNoteInfo.initContent("");
        } else {
            mLayoutNoteInfo.initContent(mHtInfoBean.note);
        }


    }

    private void deleteHtMainById() {
        // With no id there is nothing on the server to delete; deleteTips already sends that case
        // to finish().
        if (TextUtils.isEmpty(mHtId)) {
            return;
        }
        HashMap params = new HashMap<>(1);
        params.put("htId", mHtId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/deleteHtMainById";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String string) {
                ToastUtil.showSingletonToasts("删除失败：" + string);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {//提示并关闭页面
                    ToastUtil.showSingletonToasts("删除成功");
                    // The screen closes only on success; on an error it stays open and shows the
                    // message.
                    finish();
                } else {
                    ToastUtil.showSingletonToasts("删除失败：" + result.getErrorMsg());
                }
            }
        });
    }


    private void getStatusByHtId() {
        // Loads a saved contract. The response data is parsed as HtInfo, and its json string is
        // parsed again into the HtInfoBean this screen edits.
        showLoadDialog(this, "");
        HashMap params = new HashMap<>(1);
        params.put("htId", mHtId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/getStatusByHtId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String string) {
                ToastUtil.showSingletonToasts(string);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    try {
                        // Any exception thrown while parsing or binding is caught below and
                        // reported with one generic toast.
                        HtInfo htInfo = JSON.parseObject(result.getData(), HtInfo.class);
                        mHtInfoBean = JSON.parseObject(htInfo.getJson(), HtInfoBean.class);
                        //清除没有客户id的客户姓名和电话
                        delOldData();
                        // delOldData must run before binding, so that blanked buyer names and
                        // phones never reach the rows.
                        bindDataToView();
                    } catch (Exception e) {
                        ToastUtil.showSingletonToasts("数据有误，解析失败");
                    }
                } else {
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(result.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 删除旧的数据
     */
    private void delOldData() {
        if (mHtInfoBean == null || mHtInfoBean.khInfo == null) {
            return;
        }

        List<HtKhYxItemInfo> listkh = mHtInfoBean.khInfo.list;
        if (listkh == null || listkh.size() == 0) {
            return;
        }

        // An exception inside the loop is only printed, which ends the pass over the list.
        try {
            for (int i = 0; i < listkh.size(); i++) {
                // A buyer without a customerId has its name and phone blanked; entries that have
                // an id are kept as they are.
                if (TextUtils.isEmpty(listkh.get(i).customerId)) {
                    mHtInfoBean.khInfo.list.get(i).ppName = "";
                    mHtInfoBean.khInfo.list.get(i).ppDhhm = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据绑定到显示页面 通过已有的mHtInfoBean
     */
    private void bindDataToView() {
        // Reached only from a successful load. The note row set below repeats what checkHtData
        // already does.
        if (mHtInfoBean == null) {
            return;
        }
        //数据填充
        checkHtData();

        //其他说明
        if (TextUtils.isEmpty(mHtInfoBean.note)) {
            mLayoutNoteInfo.initContent("");
        } else {
            mLayoutNoteInfo.initContent(mHtInfoBean.note);
        }
    }

}
