/*
 * Shows a confirmation screen after contract signers have been invited: it builds a message from
 * the intent extras naming each invited signer and the phone number they should log in with, then
 * lets the user share a mini-program card or open a help page. onCreate binds the views first and
 * then calls initData, which reads the "type" extra and, depending on its value, loads a different
 * set of extras into fields. Those fields are state shared with onClick: the share button takes
 * its title from whichever of contractInfo, mEContractBean, mImportHtScheduleBean or shareTitle
 * was filled, and the help button picks its query value from type.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.constant.Config;
import com.belrario.entity.PerfectCustomerInfoBean;
import com.belrario.entity.PerfectOwnerInfoBean;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.CzRentHt;
import com.belrario.finance.e_contract.entity.ImportHtScheduleBean;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.finance.e_contract_trade.entity.BuyerSellerInfo;
import com.belrario.finance.e_contract_trade.entity.EContractBean;
import com.belrario.finance.e_contract_trade.entity.E_CustomerInfo;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：分享成功页面
 */
public class ShareEContractActivity extends BaseActivity implements View.OnClickListener {

    // 业主签署（contractInfo）
    private static final int CJQY_ZL = 1;
    // 客户签署（contractInfo）
    private static final int YYQY_ZL = 2;
    // 业主签署（contractInfo），显示计税清单
    private static final int CJQY_ESL = 3;
    // 客户签署（contractInfo），显示计税清单
    private static final int YYQY_ESL = 4;
    // 业主签署（EContractBean）
    private static final int ZL_IMPORT = 5;
    // 客户签署（EContractBean）
    private static final int ESL_IMPORT = 6;
    // 导入合同签署人
    private static final int IMPORT_HT = 7;
    // AI合同签署人
    private static final int AI_ZL = 8;
    // 直接传入签署人姓名和手机号
    private static final int AI_ESL = 9;


    /**
     * Value of the "type" extra, expected to be one of the constants above; a missing extra gives
     * 0, which falls into initData's final else branch and the help query type=1.
     */
    private int type ;
    // 合同id
    private String htId;
    /**
     * Filled only in initData's last branch, read as a Parcelable; when non-null it wins over
     * every other source for the share title.
     */
    private CzRentHt contractInfo;
    /**
     * Filled only for ZL_IMPORT and ESL_IMPORT, read as a Serializable; it is second in
     * share-title priority.
     */
    private EContractBean mEContractBean;
    // AI合同签署人
    private HtSingerEntity aiSigner;
    // 导入合同签署人
    private ImportHtSingerEntity signer;
    // 导入合同安排信息
    private ImportHtScheduleBean mImportHtScheduleBean;
    // 分享标题
    private String shareTitle;


    /**
     * View references bound in initView; they must be set before initData, which writes into
     * mTvShareTitle and mJsqdLayout.
     */
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mTvShareTitle;
    private TextView mTvShare;
    private LinearLayout mJsqdLayout;
    private TextView mTvQa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because findViewById looks up views in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_share_econtract);
        initView();
        initData();
        // Status bar setup is applied last: dark icons, content fitted to system windows, and a
        // white bar colour.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }


    /**
     * Binds the toolbar back button, the share button and the help link to this activity's
     * onClick, and sets the fixed toolbar title.
     */
    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mTvShareTitle = findViewById(R.id.tv_share_title);
        mTvShare = findViewById(R.id.tv_share);
        mJsqdLayout = findViewById(R.id.jsqd_layout);
        mTvQa = findViewById(R.id.tv_qa);


        mLeftBtn.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvQa.setOnClickListener(this);

        mTopTitle.setText("成功邀请");

    }

    private void initData() {
        // The contract id is kept only for the mini-program path built in shareMiniProgram.
        type = getIntent().getIntExtra("type",0);
        htId = getIntent().getStringExtra("htId");
        // The two import types read an EContractBean; ZL_IMPORT uses the owner info (yzInfo), and
        // ESL_IMPORT uses the customer info (khInfo).
        if (type == ZL_IMPORT || type == ESL_IMPORT) {
            mEContractBean = (EContractBean) getIntent().getSerializableExtra("contractInfo");
            if (mEContractBean != null) {
                if (type == ZL_IMPORT) {
                    BuyerSellerInfo yzInfo = mEContractBean.yzInfo;
                    if (yzInfo != null) {
                        List<E_CustomerInfo> list = yzInfo.list;
                        List<String> nameList = new ArrayList<>();
                        List<String> phoneList = new ArrayList<>();
                        // signerIndex is a comma-separated list of positions in yzInfo.list; for
                        // example "0,2" selects entries 0 and 2, and each selected entry adds one
                        // name and one phone.
                        for (String selectedIndex : StringUtils.onStringToList(yzInfo.signerIndex,",")) {
                            E_CustomerInfo customerInfo = list.get(Integer.valueOf(selectedIndex));
                            // Defaults to empty strings, so an entry that matches neither branch
                            // still adds an empty slot and names stay aligned with phones by
                            // position.
                            String name="",phone="";
                            // sfbrqs "1" takes the entry's own name and phone; "2" takes them from
                            // the dlr object, but only when dlr is present.
                            if ("1".equals(customerInfo.sfbrqs)){
                                name = customerInfo.ppName;
                                phone = customerInfo.ppDhhm;
                            }else if ("2".equals(customerInfo.sfbrqs) && customerInfo.dlr != null){
                                name = customerInfo.dlr.ppName;
                                phone = customerInfo.dlr.ppDhhm;
                            }
                            nameList.add(name);
                            phoneList.add(phone);

                        }
                        // Entries are joined with "/"; for example names A and B with phones 111
                        // and 222 give "A/B" and "111/222" in the message.
                        mTvShareTitle.setText("已成功邀请"+ StringUtils.onListToString(nameList,"/")+"签署。请引导用户用"+StringUtils.onListToString(phoneList,"/")+"（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");
                    }
                } else {
                    // Same selection as the owner branch, but over the customer side's list and
                    // signerIndex.
                    BuyerSellerInfo khInfo = mEContractBean.khInfo;
                    if (khInfo != null) {
                        List<E_CustomerInfo> list = khInfo.list;
                        List<String> nameList = new ArrayList<>();
                        List<String> phoneList = new ArrayList<>();
                        for (String selectedIndex : StringUtils.onStringToList(khInfo.signerIndex,",")) {
                            E_CustomerInfo customerInfo = list.get(Integer.valueOf(selectedIndex));
                            String name="",phone="";
                            if ("1".equals(customerInfo.sfbrqs)){
                                name = customerInfo.ppName;
                                phone = customerInfo.ppDhhm;
                            }else if ("2".equals(customerInfo.sfbrqs) && customerInfo.dlr != null){
                                name = customerInfo.dlr.ppName;
                                phone = customerInfo.dlr.ppDhhm;
                            }
                            nameList.add(name);
                            phoneList.add(phone);

                        }
                        mTvShareTitle.setText("已成功邀请"+ StringUtils.onListToString(nameList,"/")+"签署。请引导用户用"+StringUtils.onListToString(phoneList,"/")+"（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");
                    }
                }
            }
        } else if (type == IMPORT_HT){
            // The schedule bean read here later supplies the share title, formed from its htmc
            // plus a fixed suffix.
            signer = (ImportHtSingerEntity) getIntent().getSerializableExtra("signer");
            mImportHtScheduleBean = (ImportHtScheduleBean) getIntent().getSerializableExtra("bean");
            mTvShareTitle.setText("已成功邀请"+signer.getName()+"签署。请引导用户用"+signer.getTel()+"（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");

        }else if (type == AI_ZL){
            // AI_ZL takes the signer as an HtSingerEntity and also reads a ready-made share title,
            // which is the only share-title source for this type.
            aiSigner = (HtSingerEntity) getIntent().getSerializableExtra("signer");
            shareTitle = getIntent().getStringExtra("shareTitle");
            mTvShareTitle.setText("已成功邀请"+aiSigner.getName()+"签署。请引导用户用"+aiSigner.getTel()+"（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");

        }else if (type == AI_ESL){
            // AI_ESL receives the signer's name and phone as plain string extras rather than as an
            // entity.
            String signerName = getIntent().getStringExtra("signerName");
            String phone = getIntent().getStringExtra("phone");
            shareTitle = getIntent().getStringExtra("shareTitle");
            mTvShareTitle.setText("已成功邀请"+ signerName +"签署。请引导用户用"+phone+"（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");

        }else {
            // Every other type value, including 0 and unknown values, reads contractInfo as a
            // Parcelable.
            contractInfo = getIntent().getParcelableExtra("contractInfo");
            aiSigner = (HtSingerEntity) getIntent().getSerializableExtra("signer");

            List<String> nameList = new ArrayList<>();
            List<String> phoneList = new ArrayList<>();
            // When contractInfo is absent, the title view keeps the text the layout gives it.
            if (contractInfo != null) {
                // Only owners flagged as signers are listed, joined with "、"; for example two
                // flagged owners give "A、B".
                if (type == CJQY_ZL || type == CJQY_ESL) {
                    for (PerfectOwnerInfoBean yzBean : contractInfo.getYzInfo()) {
                        if (yzBean.getIsSigner()) {
                            nameList.add(yzBean.getName());
                            phoneList.add(yzBean.getTel());
                        }
                    }
                    if (type == CJQY_ESL) {
                        mTvShareTitle.setText("已成功邀请" + StringUtils.onListToString(nameList, "、") + "签署。请引导用户用" + StringUtils.onListToString(phoneList, "、") + "（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");
                    } else {
                        mTvShareTitle.setText("已成功邀请" + StringUtils.onListToString(nameList, "、") + "签署。请引导用户用" + StringUtils.onListToString(phoneList, "、") + "（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");
                    }
                } else if (type == YYQY_ZL || type == YYQY_ESL) {
                    // Same filtering over the customer list, for the YYQY types.
                    for (PerfectCustomerInfoBean yzBean : contractInfo.getKhInfo()) {
                        if (yzBean.getIsSigner()) {
                            nameList.add(yzBean.getName());
                            phoneList.add(yzBean.getTel());
                        }
                    }
                    if (type == YYQY_ESL) {
                        mTvShareTitle.setText("已成功邀请" + StringUtils.onListToString(nameList, "、") + "签署。请引导用户用" + StringUtils.onListToString(phoneList, "、") + "（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");
                    } else {
                        mTvShareTitle.setText("已成功邀请" + StringUtils.onListToString(nameList, "、") + "签署。请引导用户用" + StringUtils.onListToString(phoneList, "、") + "（手机号码）登录【房源网APP】或用微信扫房源网小程序二维码登录，点击“我的--我的合同”即可签署。");
                    }
                }

            }
        }


        // The tax-list section is shown only for CJQY_ESL and YYQY_ESL; all other types hide it.
        if (type == CJQY_ESL || type == YYQY_ESL) {
            mJsqdLayout.setVisibility(View.VISIBLE);
        } else {
            mJsqdLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // The click is reported to DSAgent before any dispatch, so every click on these views is
        // recorded, including one that ends up doing nothing.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_share) {
            // The title source is tried in a fixed order: contractInfo, then mEContractBean, then
            // the import schedule bean, then shareTitle. If none is set, or shareTitle is empty,
            // nothing is shared.
            if (contractInfo != null) {
                // The title is the three house-name parts concatenated with no separator.
                shareMiniProgram(contractInfo.getHouseInfo().getLpMc()+contractInfo.getHouseInfo().getDgMc()+contractInfo.getHouseInfo().getFhMc());
            }else if (mEContractBean != null){
                shareMiniProgram(mEContractBean.houseInfo.lpMc+mEContractBean.houseInfo.dgMc+mEContractBean.houseInfo.fhMc);
            }else if (mImportHtScheduleBean!= null){
                shareMiniProgram(mImportHtScheduleBean.getHtmc()+"合同签署");
            }else if (!TextUtils.isEmpty(shareTitle)){
                shareMiniProgram(shareTitle);
            }
        } else if (v.getId() == R.id.tv_qa) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            // The help page query value is type=2 for ZL_IMPORT, ESL_IMPORT and AI_ZL, type=3 for
            // IMPORT_HT, and type=1 for everything else, including AI_ESL and types 1 to 4.
            if (type == ZL_IMPORT || type == ESL_IMPORT || type == AI_ZL){
                intent.putExtra("url", EContractApi.getfinanceHost(this)+"/jjsht/app/eleContract?type=2");
            }else if (type == IMPORT_HT){
                intent.putExtra("url", EContractApi.getfinanceHost(this)+"/jjsht/app/eleContract?type=3");
            }else {
                intent.putExtra("url", EContractApi.getfinanceHost(this)+"/jjsht/app/eleContract?type=1");
            }
            intent.putExtra("title", "获取帮助");
            startActivity(intent);
        }
    }

    /**
     * Builds a ShareInfo for a mini-program card and hands it to the shared Share instance. The
     * title is also used as the summary, but only when it is non-empty.
     */
    private void shareMiniProgram(String title) {
        ShareInfo info = new ShareInfo();
        info.setTitle(title);
        if (!TextUtils.isEmpty(title)){
            info.setSummary(title);
        }
        info.setTargetUrl("www.share-site.example");
        info.setSite("www.share-site.example");
        info.setAppName(getResources().getString(R.string.app_name));
        info.setResource(R.mipmap.finance_contract_share_mini);
        // The mini-program path carries the contract id from the intent together with a fixed
        // source parameter.
        info.setMiniPath("/pages/entrustHt/list/list?htId=" + htId+"&source=lbg");
        // The "flavor" preference selects the mini-program type: an empty value or "sharetest"
        // (compared case-insensitively) gives 2, any other value gives 0.
        String buildType = AppUrlPrefs.get(this).getString("flavor", "");
        // 未配置渠道或测试渠道分享体验版小程序
        if (TextUtils.isEmpty(buildType) || buildType.equalsIgnoreCase("sharetest")) {
            info.setMiniType(2);
        }else {
            info.setMiniType(0);
        }

        info.setContentType(5);
        // All three listener callbacks are empty, so the share result is ignored and the screen
        // stays open whatever the outcome.
        Share.getInstance().share(this, 1, info, new OnShareListener() {
            @Override
            public void onComplete(int type, @Nullable String msg) {

            }

            @Override
            public void onCancel(int type, @Nullable String msg) {

            }

            @Override
            public void onError(int type, @Nullable String msg) {

            }
        });
    }
}
