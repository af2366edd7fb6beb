/*
 * Shows a form of party details for a contract, launched for a result by another screen, and hands
 * the edited HtInfoBean back to the caller. onCreate reads the passed bean and fills the form from
 * its jjfwInfo, then loadData fetches the company and account fields from the server. Picking a
 * person starts SelectPersonActivity. The pick flows through onActivityResult into
 * getQualification, which for TYPEJJR outside 深圳 calls queryYxsj, which in turn calls
 * getQualification with TYPEDJ. All these steps write into the shared mJjfwInfo, and isChanged
 * decides whether leaving the screen asks to save first.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract_trade.entity.ZyzInfo;
import com.belrario.finance.e_contract_trade.ui.activity.SelectPersonActivity;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.bean.HtServiceInfo;
import com.belrario.finance.ht.bean.QueryYxsj;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.data.HtCityData;

import java.util.HashMap;
import java.util.List;

public class HtServiceActivity extends BaseActivity implements OnNoDoubleClick {
    /**
     * Request codes passed to SelectPersonActivity; onActivityResult uses them to tell whether the
     * jjr row or the dzxm row made the pick.
     */
    private static final int CODEJJR = 1001;
    private static final int CODEDJ = 1002;
    /**
     * Tells getQualification which number field, zyzhm or dzzyzhm, and which mJjfwInfo field to
     * fill with the fetched number.
     */
    private static final int TYPEJJR = 1;
    private static final int TYPEDJ = 2;
    /**
     * Read-only rows; loadData fills the company and account rows, and the jjr and dzxm rows are
     * filled from picks or from queryYxsj.
     */
    private CommonTextLabelView mLayoutCompanyName, mLayoutTxdz, mLayoutAccount,
            mLayoutBankName, mLayoutAccountName, mLayoutJjr, mLayoutDzxm;
    /**
     * Editable rows whose current text save() copies into mJjfwInfo, so typed edits override
     * fetched values.
     */
    private CommonInputLabelView mLayoutZyzhm, mLayoutDzzyzhm, layoutJjrtel;
    /**
     * cityCode comes from the passed bean's houseInfo and stays null when that is absent; it
     * decides the 深圳 layout and whether queryYxsj runs.
     */
    private String cityCode, htId;
    /**
     * Working copy of the party info that every callback writes to. onCreate makes it non-null,
     * either from the bean or as a new object, before any user action.
     */
    private HtServiceInfo mJjfwInfo;
    /**
     * Set by typing in either number field or by opening a person picker; back and the left button
     * show the save dialog only while it is true.
     */
    private boolean isChanged = false;
    /**
     * Bean received from the caller; save() stores mJjfwInfo into it and returns it under the
     * extra "bean", so it must be non-null when saving.
     */
    private HtInfoBean mHtInfoBean;

    /**
     * Launches this screen with the bean and htId as extras; the caller gets the updated bean back
     * as the "bean" extra on RESULT_OK with the given request code.
     */
    public static void startActivityResult(Activity activity, int code, HtInfoBean mHtInfoBean, String htId) {
        Intent intent = new Intent(activity, HtServiceActivity.class);
        intent.putExtra("mHtInfoBean", mHtInfoBean);
        intent.putExtra("htId", htId);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Reads the extras before initView, because initView picks the 深圳 layout from cityCode. It
     * then fills the worker rows from any saved jjfwInfo, filling only non-empty values so the
     * rows keep their own hint otherwise. Finally it starts the server load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_service);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white).init();

        mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
        htId = getIntent().getStringExtra("htId");
        // A missing bean leaves cityCode null, and mJjfwInfo is then created fresh below.
        if (mHtInfoBean != null) {
            if (mHtInfoBean.houseInfo != null) {
                cityCode = mHtInfoBean.houseInfo.cityId;
            }
            mJjfwInfo = mHtInfoBean.jjfwInfo;
        }
        initView();
        // Filling happens after initView so the text watchers already exist and the views are
        // bound.
        if (mJjfwInfo != null) {
            if (!TextUtils.isEmpty(mJjfwInfo.jjrWorkerName))
                mLayoutJjr.initContent(mJjfwInfo.jjrWorkerName);
            if (!TextUtils.isEmpty(mJjfwInfo.jjrZyzhm))
                mLayoutZyzhm.initContent(mJjfwInfo.jjrZyzhm);
            if (!TextUtils.isEmpty(mJjfwInfo.dzWorkerName))
                mLayoutDzxm.initContent(mJjfwInfo.dzWorkerName);
            if (!TextUtils.isEmpty(mJjfwInfo.dzZyzhm))
                mLayoutDzzyzhm.initContent(mJjfwInfo.dzZyzhm);
            if (!TextUtils.isEmpty(mJjfwInfo.brokerConnectPhone))
                layoutJjrtel.initContent(mJjfwInfo.brokerConnectPhone);
        } else {
            // Guarantees mJjfwInfo is non-null for the callbacks and for save().
            mJjfwInfo = new HtServiceInfo();
        }

        // Drops any flag that filling in the saved values may have raised, so only later user
        // actions count as unsaved changes.
        isChanged = false;

        // Runs after mJjfwInfo is set, because the response is merged into it field by field.
        loadData();

    }

    /**
     * Binds the views and sets up two layouts. For 深圳 it hides the address, account and dz rows,
     * shows the phone row, and locks the jjr number row. Every other city hides only the phone
     * row.
     */
    private void initView() {
        // One shared listener routes all four clicks to onNoDoubleClick.
        NoDoubleClickListener noDoubleClickListener =new NoDoubleClickListener(this);
        ImageView leftBtn = findViewById(R.id.leftBtn);
        TextView titleTv = findViewById(R.id.topTitle);
        TextView btnSaveDraft = findViewById(R.id.btn_save_draft);
        mLayoutCompanyName = findViewById(R.id.layout_company_name);
        mLayoutTxdz = findViewById(R.id.layout_txdz);
        mLayoutAccount = findViewById(R.id.layout_account);
        mLayoutBankName = findViewById(R.id.layout_bank_name);
        mLayoutAccountName = findViewById(R.id.layout_account_name);
        mLayoutJjr = findViewById(R.id.layout_jjr);
        mLayoutZyzhm = findViewById(R.id.layout_zyzhm);
        mLayoutDzxm = findViewById(R.id.layout_dzxm);
        mLayoutDzzyzhm = findViewById(R.id.layout_dzzyzhm);
        layoutJjrtel = findViewById(R.id.layout_jjrtel);
        // Compares in this order so a null cityCode simply takes the non-深圳 branch.
        if (HtCityData.getCityCode("深圳").equals(cityCode)) {
            mLayoutTxdz.setVisibility(View.GONE);
            mLayoutAccount.setVisibility(View.GONE);
            mLayoutBankName.setVisibility(View.GONE);
            mLayoutAccountName.setVisibility(View.GONE);
            mLayoutDzxm.setVisibility(View.GONE);
            mLayoutDzzyzhm.setVisibility(View.GONE);
            layoutJjrtel.setVisibility(View.VISIBLE);
            // In 深圳 the jjr number cannot be typed; it comes only from getQualification after a
            // pick.
            mLayoutZyzhm.setHit("-");
            mLayoutZyzhm.setInputEnable(false);
        } else {
            layoutJjrtel.setVisibility(View.GONE);
        }
        leftBtn.setOnClickListener(noDoubleClickListener);
        btnSaveDraft.setOnClickListener(noDoubleClickListener);
        mLayoutJjr.setOnClickListener(noDoubleClickListener);
        mLayoutDzxm.setOnClickListener(noDoubleClickListener);
        // Only the two number fields mark the form changed by typing; the phone row has no
        // watcher.
        mLayoutZyzhm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLayoutDzzyzhm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleTv.setText("完善居间方信息");
        TextViewUtils.setBoldText(titleTv);
    }

    /**
     * Handles the four bound views by id: the left button acts like back, the save button saves,
     * and the two rows open the person picker with their own request code.
     */
    @Override
    public void onNoDoubleClick(View v) {
        if(v.getId()==R.id.leftBtn){
            // Unsaved changes ask first; otherwise the screen closes with no result set.
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }
        }else  if(v.getId()==R.id.btn_save_draft){
            save();
        }else if(v.getId()==R.id.layout_jjr){   // 选择居间人
            // The flag is set when the picker opens, even if the user then returns without
            // choosing.
            isChanged = true;
            startActivityForResult(new Intent(this, SelectPersonActivity.class), CODEJJR);
        }else if(v.getId()==R.id.layout_dzxm){
            isChanged = true;
            startActivityForResult(new Intent(this, SelectPersonActivity.class), CODEDJ);
        }
    }

    /**
     * Fetches company and account details for this city and contract and merges them into
     * mJjfwInfo. Worker fields already in mJjfwInfo from the draft stay as they are.
     */
    private void loadData() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>(1);
        // String concatenation turns a null cityCode into the text "null" rather than leaving the
        // key out.
        map.put("cityId", cityCode + "");
        map.put("htId", TextUtils.isEmpty(htId) ? "" : htId);

        String api = EContractApi.getfinanceHost(HtServiceActivity.this) + "/jjsht/app/getJjfwInfo";
        NetworkTask.getInstance().OkHttpNoteApi(api, map, new FastJsonCallback(HtServiceActivity.this, api, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A null parse leaves mJjfwInfo and the rows unchanged.
                    HtServiceInfo info = JSON.parseObject(response.getData(), HtServiceInfo.class);
                    if (info != null) {
                        // These values are copied even when empty, so a blank server value clears
                        // a draft value.
                        mJjfwInfo.companyCode = info.companyCode;
                        mJjfwInfo.companyName = info.companyName;
                        mJjfwInfo.txdz = info.txdz;
                        mJjfwInfo.cardNumber = info.cardNumber;
                        mJjfwInfo.accountName = info.accountName;
                        mJjfwInfo.bankName = info.bankName;
                        if (!TextUtils.isEmpty(info.companyName))
                            mLayoutCompanyName.initContent(info.companyName + "");
                        if (!TextUtils.isEmpty(info.txdz))
                            mLayoutTxdz.initContent(info.txdz + "");
                        // Account rows are filled unconditionally, while company name and address
                        // are filled only when non-empty.
                        mLayoutAccount.initContent(info.cardNumber);
                        mLayoutAccountName.initContent(info.accountName);
                        mLayoutBankName.initContent(info.bankName);
                    }
                } else {
                    // A failed response shows the server message only if one was given.
                    if (!TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            // The callback's error path shows the message and closes the loader.
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }
        });
    }

    /**
     * Fetches the number for a worker and writes it to the field chosen by type. For TYPEJJR
     * outside 深圳 it also starts queryYxsj with the same worker id, whatever the outcome, so the dz
     * row is filled from that worker.
     */
    private void getQualification(String usercode, int type) {
        showLoadDialog(this, "");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("workerId", usercode);

        String api = EContractApi.getfinanceHost(HtServiceActivity.this) + "/jjsht/app/getQualification";
        NetworkTask.getInstance().OkHttpNoteApi(api, map, new FastJsonCallback(HtServiceActivity.this, api, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    List<ZyzInfo> infos = JSON.parseArray(response.getData(), ZyzInfo.class);
                    // Only the first returned entry is used; an empty or null list leaves the
                    // number as "".
                    String code = "";
                    if (infos != null && infos.size() > 0) {
                        code = infos.get(0).getNumber();
                    }
                    // Example: in 深圳, a jjr pick with no number clears the jjr name, id and phone
                    // and warns the user. The number row is still set to "" below.
                    if (type == TYPEJJR) {
                        // Outside 深圳, the jjr number is still written below even if empty, and no
                        // warning is shown.
                        if (!HtCityData.getCityCode("深圳").equals(cityCode))
                            queryYxsj(usercode);
                        else if (TextUtils.isEmpty(code)) {
                            // Clears the jjr pick so the user must choose again.
                            ToastUtil.showSingletonToasts("无执业证，请重新选择");
                            mLayoutJjr.initContent("");
                            if (mJjfwInfo != null) {
                                mJjfwInfo.jjrWorkerId = "";
                                mJjfwInfo.jjrWorkerName = "";
                                mJjfwInfo.brokerConnectPhone = "";
                                if (layoutJjrtel.getVisibility() == View.VISIBLE)
                                    layoutJjrtel.initContent(mJjfwInfo.brokerConnectPhone);
                            }
                        }
                        // Runs in both city cases, so the number row always shows the fetched
                        // value or "".
                        mLayoutZyzhm.initContent(code);
                        if (mJjfwInfo != null) {
                            mJjfwInfo.jjrZyzhm = code;
                        }
                    } else if (type == TYPEDJ) {
                        mLayoutDzzyzhm.initContent(code);
                        if (mJjfwInfo != null) {
                            mJjfwInfo.dzZyzhm =  code;
                        }
                    }
                } else {
                    // On a failed response the number is cleared, but the chained queryYxsj still
                    // runs outside 深圳.
                    if (type == TYPEJJR) {
                        if (!HtCityData.getCityCode("深圳").equals(cityCode))
                            queryYxsj(usercode);
                        mLayoutZyzhm.initContent("");
                        if (mJjfwInfo != null) {
                            mJjfwInfo.jjrZyzhm = "";
                        }
                    } else if (type == TYPEDJ) {
                        mLayoutDzzyzhm.initContent("");
                        if (mJjfwInfo != null) {
                            mJjfwInfo.dzZyzhm = "";
                        }
                    }
                    if (!TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            // Network errors follow the same clearing and chaining rules as a failed response.
            @Override
            public void _onError(String msg) {
                if (type == TYPEJJR) {
                    if (!HtCityData.getCityCode("深圳").equals(cityCode))
                        queryYxsj(usercode);
                    mLayoutZyzhm.initContent("");
                    if (mJjfwInfo != null) {
                        mJjfwInfo.jjrZyzhm = "";
                    }
                } else if (type == TYPEDJ) {
                    mLayoutDzzyzhm.initContent("");
                    if (mJjfwInfo != null) {
                        mJjfwInfo.dzZyzhm = "";
                    }
                }
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }
        });
    }

    /**
     * The result code is not checked; any returned Intent with a matching request code is applied.
     * The picked person arrives as the "contactInfoData" parcelable, and any exception, such as a
     * missing extra giving a null person, is caught and printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The jjr pick sets name, id and phone, then fetches the jjr number, which may chain into
        // queryYxsj.
        if (requestCode == CODEJJR && data != null) {
            try {
                ContactsInfoEntity person = data.getParcelableExtra("contactInfoData");
                mLayoutJjr.initContent(person.getWorkerName());
                if (mJjfwInfo != null) {
                    mJjfwInfo.jjrWorkerId = person.getWorkerId();
                    mJjfwInfo.jjrWorkerName = person.getWorkerName();
                    // Phone fallback order: getPhoneTel, then getPhone, then getComPhone, else "".
                    // For example, an empty tel with a phone set stores the phone.
                    if (!TextUtils.isEmpty(person.getPhoneTel())) {
                        mJjfwInfo.brokerConnectPhone = person.getPhoneTel();
                    } else if (!TextUtils.isEmpty(person.getPhone())) {
                        mJjfwInfo.brokerConnectPhone = person.getPhone();
                    } else if (!TextUtils.isEmpty(person.getComPhone())) {
                        mJjfwInfo.brokerConnectPhone = person.getComPhone();
                    } else {
                        mJjfwInfo.brokerConnectPhone = "";
                    }
                    // The phone row is visible only in 深圳; elsewhere the phone is stored but not
                    // shown.
                    if (layoutJjrtel.getVisibility() == View.VISIBLE)
                        layoutJjrtel.initContent(mJjfwInfo.brokerConnectPhone);
                }
                getQualification(person.getWorkerId(), TYPEJJR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CODEDJ && data != null) {
            // The dzxm pick sets only the dz name and id, then fetches the dz number.
            try {
                ContactsInfoEntity person = data.getParcelableExtra("contactInfoData");
                mLayoutDzxm.initContent(person.getWorkerName());
                if (mJjfwInfo != null) {
                    mJjfwInfo.dzWorkerId = person.getWorkerId();
                    mJjfwInfo.dzWorkerName = person.getWorkerName();
                }
                getQualification(person.getWorkerId(), TYPEDJ);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按 workerId 查询 sjId/sjName，回填到 dzxm 栏
     */
    private void queryYxsj(String id) {
        // Called only from getQualification for TYPEJJR outside 深圳, with the jjr worker id.
        showLoadDialog(this, "");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("workerId", id);

        String api = EContractApi.getfinanceHost(HtServiceActivity.this) + "/jjsht/app/queryYxsj";
        NetworkTask.getInstance().OkHttpNoteApi(api, map, new FastJsonCallback(HtServiceActivity.this, api, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    QueryYxsj info = JSON.parseObject(response.getData(), QueryYxsj.class);
                    // An empty sjId counts as no result and clears the dz row and fields.
                    if (info != null && !TextUtils.isEmpty(info.sjId)) {
                        mLayoutDzxm.initContent(info.sjName);
                        if (mJjfwInfo != null) {
                            mJjfwInfo.dzWorkerId = info.sjId;
                            mJjfwInfo.dzWorkerName = info.sjName;
                        }
                        // Fetches the dz number for the found worker, ending the chain started by
                        // a jjr pick.
                        getQualification(info.sjId, TYPEDJ);
                    } else {
                        mLayoutDzxm.initContent("");
                        if (mJjfwInfo != null) {
                            mJjfwInfo.dzWorkerId = "";
                            mJjfwInfo.dzWorkerName = "";
                        }
                    }
                } else {
                    // A failed response also clears the dz selection before showing any server
                    // message.
                    mLayoutDzxm.initContent("");
                    if (mJjfwInfo != null) {
                        mJjfwInfo.dzWorkerId = "";
                        mJjfwInfo.dzWorkerName = "";
                    }
                    if (!TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            // Network errors clear the dz selection just like an empty result.
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
                mLayoutDzxm.initContent("");
                if (mJjfwInfo != null) {
                    mJjfwInfo.dzWorkerId = "";
                    mJjfwInfo.dzWorkerName = "";
                }
            }
        });
    }

    /**
     * 未保存提醒dialog
     */
    private void showReturnDialog() {
        // Not cancelable by touch; setEanbleBackKey is called with true. The result is handled
        // only by the button callback.
        final BasicMyDialog dialogDraft = new BasicMyDialog(this);
        dialogDraft.setCancelable(false);
        dialogDraft.setEanbleBackKey(true);
        dialogDraft.setMytitle("保存提醒");
        dialogDraft.setMsg("修改内容还未保存，是否保存？");
        dialogDraft.setCancelText("退出");
        dialogDraft.setOkText("保存");
        dialogDraft.setOkTextColor(Color.parseColor("#" + "E03236"));
        dialogDraft.setCancelTextColor(Color.parseColor("#" + "000000"));
        dialogDraft.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // which equal to 1 saves and returns the bean; any other value closes without
                // setting a result.
                if (which == 1)
                    save();
                else
                    finish();
            }
        });
        dialogDraft.show();
    }

    /**
     * Copies the current text of the editable rows into mJjfwInfo, attaches it to mHtInfoBean, and
     * returns RESULT_OK with the bean as "bean". The worker names and ids were already written by
     * the picks and callbacks.
     */
    private void save() {
        mJjfwInfo.jjrZyzhm = mLayoutZyzhm.getContent();
        mJjfwInfo.dzZyzhm = mLayoutDzzyzhm.getContent();
        // Only a visible phone row, which means 深圳, overrides the phone chosen from the picked
        // person.
        if (layoutJjrtel.getVisibility() == View.VISIBLE)
            mJjfwInfo.brokerConnectPhone = layoutJjrtel.getContent();
        mHtInfoBean.jjfwInfo = mJjfwInfo;

        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        // Setting the result before finish() ensures the caller receives the bean.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Same rule as the left button: unsaved changes show the dialog first, so system back cannot
     * silently drop edits.
     */
    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }
}
