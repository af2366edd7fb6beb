/*
 * Drives a form for creating or editing a rental transaction report, and syncs it with a deal
 * server through the base activity's views and shared fields. When a "type" extra is present, a
 * stored draft is loaded into the form. Child screens return property, owner, customer and
 * performance-allocation data through onActivityResult, and each of those results autosaves the
 * draft. Submitting runs a chain: confirm dialog, an optional check for an existing electronic
 * lease, an optional commission-coupon check and application, then addCj. Owner phone fields are
 * encrypted in place before the save and submit requests and decrypted again in their callbacks,
 * so the form's lists hold readable numbers between requests.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.activity.WebViewActivity;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.entity.CouponItem;
import com.belrario.deal.library.mydeal.entity.MainRele;
import com.belrario.deal.library.mydeal.entity.PerformanceInfoBean;
import com.belrario.deal.library.mydeal.entity.RentTransactionReportJsonBean;
import com.belrario.deal.library.mydeal.entity.TransactionResponseInfo;
import com.belrario.deal.library.mydeal.entity.ValidUseCoupon;
import com.belrario.deal.library.mydeal.entity.YjFpBlBean;
import com.belrario.deal.library.mydeal.entity.YjFpBlGudingFangBean;
import com.belrario.entity.AllocatePerformanceInfoBean;
import com.belrario.entity.CjOwnerInfoBean;
import com.belrario.entity.CjOwnerListInfo;
import com.belrario.entity.DictItems;
import com.belrario.entity.HouseInfo;
import com.belrario.entity.HttpRes;
import com.belrario.entity.KhTxdzInfo;
import com.belrario.entity.PerfectOwnerReportInfo;
import com.belrario.entity.YzTxdzInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.Base64;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.NumberHintPartUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.pickerview.HouseTypePickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增成交报告（出租）
 */
public class RentTransactionReportActivity extends BaseRentTransactionReportActivity implements View.OnClickListener {
    /**
     * Request codes for the property, owner and customer child screens, matched in
     * onActivityResult. The performance-allocation screen uses the literal 17 instead.
     */
    public static final int RESOULT_PERFECT_HOUSE_INFO = 112;
    public static final int RESOULT_PERFECT_YZ_INFO = 113;
    public static final int RESOULT_PERFECT_KH_INFO = 114;


    public static final int RESOULT_ZKQ_KH = 115;

    public static final int RESOULT_ZKQ_YZ = 116;
    /**
     * Re-entry guard for submit(). It is set before the addCj request and cleared in both the
     * success and error callbacks, so a second tap while a submission is in flight returns at
     * once.
     */
    boolean isSubmint = false;
    /**
     * Performance entries suggested by the getEightF endpoint. The allocation screen receives them
     * only when the user has no allocation of their own yet.
     */
    private List<PerformanceInfoBean> performanceInfoBeans = new ArrayList<>();
    /**
     * The user's own performance allocation, coming from request 17 or from the loaded draft. Any
     * entry whose tcflx is 9 supplies zdrId and zdr to both payloads. getEightF clears this list
     * after a successful reload.
     */
    private ArrayList<AllocatePerformanceInfoBean> allocatePerformanceInfoBeans = new ArrayList<>();
    /**
     * Server-side allocation rows built by loadGuding. submit() sends them ahead of the user's
     * allocations. The draft payload does not include them.
     */
    private ArrayList<AllocatePerformanceInfoBean> gudingList = new ArrayList<>();

    /**
     * Empty means a new report. submit() sends detailId as draftId for "1" and as id for "2". A
     * successful first save turns an empty type into "1". "2" also hides the delete button and
     * blocks editing of the contract serial number.
     */
    private String type = "";

    private String cjj = "";
    /**
     * Equals "1" for a smart-contract report. Together with htStatus "1", it makes draft saving
     * skip the coupon check and allows customer editing.
     */
    private String isZnHt;
    /**
     * Contract id read from the draft. When it is non-empty, the transaction date and contract
     * number are locked, syht is forced to "1" on submit, and the duplicate-lease check is
     * skipped.
     */
    private String htId = "";
    private RentTransactionReportJsonBean.DkqInfoJson mDkqInfoJson;

    /**
     * Ids that getPids derives from the customer list whenever the property changes. They are sent
     * as "pids" to getEightF.
     */
    private String mpids = "";
    private String htStatus;
    private List<CjOwnerInfoBean> cjOwnerInfoBeans;
    private String callback;
    /**
     * Taken from the loaded draft. When it is non-empty, setTypeView locks price, contract and
     * lease-end fields, property changes no longer refresh owners, and confirming a submission
     * goes straight to submit(false).
     */
    private String doNotModify;
    private String htYwlx;
    /**
     * Timestamp shared by the submission confirm dialog and the overcharge dialog. It drops taps
     * that come less than 1500 ms after the last accepted one.
     */
    private long lastClickTime;

    /**
     * Reads the launch extras into fields, wires the click handlers and, only when a type is
     * given, loads the stored draft and the fixed allocation rows. setTypeView runs here while
     * doNotModify is still null, so nothing is locked yet. getDraftDetail calls it again once the
     * draft has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailId = getIntent().getStringExtra("detailId");
        type = getIntent().getStringExtra("type");
        cjj = getIntent().getStringExtra("cjj");
        isZnHt = getIntent().getStringExtra("isZnHt");//是否是智能合同
        callback = getIntent().getStringExtra("callback");
        cjId = getIntent().getStringExtra("cjId");
        htStatus = getIntent().getStringExtra("htStatus");

        initListener();

        if (!TextUtils.isEmpty(type)) {
            getDraftDetail();
            loadGuding();
        }

        setTypeView();


    }

    /**
     * Base-class hook. In this activity it saves the current form as a draft.
     */
    @Override
    protected void loadYeji() {
        saveOrUpdateDraft();
    }

    /**
     * 校验类型不能改动
     */
    private void setTypeView() {
        // A draft flagged doNotModify keeps its contract version, price and lease end time, and
        // loses its save-draft button. The user can then only submit.
        if (!TextUtils.isEmpty(doNotModify)) {
            rbt_company_contract_version.setEnabled(false);
            rbt_non_company_contract_version.setEnabled(false);
            finance_edit_zj.setEnabled(false);
            tvRentContractEndTime.setEnabled(false);
            tvSaveDraft.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(doNotModify)) {
                rbt_company_contract_version.setEnabled(false);//不能修改
                rbt_non_company_contract_version.setEnabled(false);
                finance_edit_zj.setEnabled(false);
                tvRentContractEndTime.setEnabled(false);
                mFinanceEditYzjhyj.setEnabled(false);
                mFinanceEditKhjhyj.setEnabled(false);
                mTvBzkhyj.setEnabled(false);
                mTvKhyhze.setEnabled(false);
            }
        }

    }

    /**
     * 初始控件
     */
    private void initListener() {
        // Every editable row and both toolbar buttons route to this activity's onClick, which
        // dispatches on view id.
        ivBack.setOnClickListener(this);
        tvSaveDraft.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvHouseInfoEdit.setOnClickListener(this);
        tvYzInfoEdit.setOnClickListener(this);
        tvKhInfoEdit.setOnClickListener(this);
        rlContractPart.setOnClickListener(this);
        tvPerformanceAllocate.setOnClickListener(this);
        tvRentContractEndTime.setOnClickListener(this);
        tvTransactionDate.setOnClickListener(this);
        finance_tv_contract_serial_number.setOnClickListener(this);
        mFinanceTvYjqbyjshsjTime.setOnClickListener(this);
        rlPayWay.setOnClickListener(this);
        rlFirstPayWay.setOnClickListener(this);
        mTvBzkhyj.setOnClickListener(this);
        mTvToSeeYh.setOnClickListener(this);
        // The red "删除" delete action is offered for new reports and drafts, but not when type is
        // "2".
        if (TextUtils.isEmpty(type) || !type.equals("2")) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("删除");
            tvRight.setTextColor(Color.parseColor("#E03236"));
            tvRight.setOnClickListener(this);
        }
    }


    /**
     * fromBtn selects the behaviour. With 1, it is the leave confirmation, and button 1 finishes
     * the activity. With 2, it is the submission confirmation, whose message is left-aligned and
     * whose button 1 starts the submit chain.
     */
    private void showMyDialog(final int fromBtn, String title, String msg, String canlefBtnName, String surBtnName) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        if (!TextUtils.isEmpty(title)) {
            myDialog.setMytitle(title);
            myDialog.setMytitleGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (fromBtn==2){
            myDialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        myDialog.setMsg(msg);
        myDialog.setCancelText(canlefBtnName);
        myDialog.setOkText(surBtnName);
        myDialog.setCancelTextColor(Color.parseColor("#000000"));

        myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (fromBtn == 1) {
                    if (which == 1) {
                        finish();
                    } else {
                        myDialog.dismiss();
                    }
                } else if (fromBtn == 2) {
                    // Debounce for the submit confirmation. With lastClickTime at 10000, a tap at
                    // 11000 (1000 ms later) is ignored, while one at 11600 is accepted and becomes
                    // the new reference. The cancel button passes through the same gate.
                    long thisTime = System.currentTimeMillis();
                    if (thisTime - lastClickTime > 1500) {
                        lastClickTime = thisTime;
                        if (which == 1) {
                            // With no contract id, the code first asks the server whether a
                            // matching electronic lease already exists. Locked reports skip the
                            // coupon check and submit directly. All others go through checkYjZk in
                            // submit mode.
                            if (TextUtils.isEmpty(htId)) {
                                isExistZlht();
                            } else {
                                if (!TextUtils.isEmpty(doNotModify)) {
                                    submit(false);
                                } else {
                                    checkYjZk(true);
                                }
                            }
                        } else {
                            myDialog.dismiss();
                        }
                    }

                }
            }
        });

        myDialog.show();
    }


    /**
     * Applies the data returned by each child screen to the shared lists and labels. The owner,
     * customer and property results each autosave the draft and call cleanZHekou.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESOULT_PERFECT_HOUSE_INFO) {
                houseInfo = data.getParcelableExtra("houseInfo");
                tvHouseInfoEdit.setHint("请选择物业信息");
                // Only editable new or draft reports reload owners from the server for the newly
                // chosen property. getHslProcess runs asynchronously, so mpids is already computed
                // by the time its callback calls getEightF.
                if (TextUtils.isEmpty(doNotModify) && (TextUtils.isEmpty(type) || type.equals("1"))) {
                    getHslProcess();
                    mpids = getPids(perfectCustomerReportInfos);
                }

                String zj = finance_edit_zj.getText().toString().trim();
                // The property label is rewritten only when building, unit and room names are all
                // present. Otherwise the previous text stays.
                if (houseInfo != null && !TextUtils.isEmpty(houseInfo.getLpMc()) && !TextUtils.isEmpty(houseInfo.getDgMc()) && !TextUtils.isEmpty(houseInfo.getFhMc())) {
                    tvHouseInfoEdit.setText(houseInfo.getLpMc() + " " + houseInfo.getDgMc() + " " + houseInfo.getFhMc());

                }
                saveOrUpdateDraft();
                cleanZHekou();
            } else if (requestCode == RESOULT_PERFECT_YZ_INFO) {
                // The owner screen returns its list inside a bundle under "perfectOwnerInfoList",
                // with key "list", and its mailing address separately as "yzTxdz".
                Bundle bundleOwnerList = data.getBundleExtra("perfectOwnerInfoList");
                yzTxdzInfo = (YzTxdzInfo) data.getSerializableExtra("yzTxdz");
                perfectOwnerReportInfos = (ArrayList<PerfectOwnerReportInfo>) bundleOwnerList.getSerializable("list");

                // Joins the names with "、". Two entries named A and B produce "A、B", and a single
                // entry produces its name alone.
                StringBuilder stringBuilder = new StringBuilder();
                for (PerfectOwnerReportInfo perfectReportInfo : perfectOwnerReportInfos) {
                    if (TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append(perfectReportInfo.getPpName());
                    } else {
                        stringBuilder.append("、" + perfectReportInfo.getPpName());
                    }
                }
                tvYzInfoEdit.setText(stringBuilder.toString());
                saveOrUpdateDraft();
                getCusTel(perfectOwnerReportInfos, perfectCustomerReportInfos);
                cleanZHekou();
            } else if (requestCode == RESOULT_PERFECT_KH_INFO) {
                // The customer screen returns its list under "perfectOwnerReportInfos" and its
                // mailing address as "khTxdz". The label is rebuilt the same way as for owners.
                Bundle bundleCusList = data.getBundleExtra("perfectOwnerReportInfos");

                khTxdzInfo = (KhTxdzInfo) data.getSerializableExtra("khTxdz");
                perfectCustomerReportInfos = (ArrayList<PerfectOwnerReportInfo>) bundleCusList.getSerializable("list");

                StringBuilder stringBuilder = new StringBuilder();
                for (PerfectOwnerReportInfo perfectReportInfo : perfectCustomerReportInfos) {
                    if (TextUtils.isEmpty(stringBuilder)) {
                        stringBuilder.append(perfectReportInfo.getPpName());
                    } else {
                        stringBuilder.append("、" + perfectReportInfo.getPpName());
                    }
                }
                tvKhInfoEdit.setText(stringBuilder.toString());
                saveOrUpdateDraft();
                getCusTel(perfectOwnerReportInfos, perfectCustomerReportInfos);
                cleanZHekou();
            } else if (requestCode == 17) {
                Bundle bundle2 = data.getBundleExtra("allocateInfoList");
                allocatePerformanceInfoBeans = (ArrayList<AllocatePerformanceInfoBean>) bundle2.getSerializable("list");
                gudingList = (ArrayList<AllocatePerformanceInfoBean>) bundle2.getSerializable("gudingList");
                if (allocatePerformanceInfoBeans != null && allocatePerformanceInfoBeans.size() > 0) {
                    String text = "";
                    for (AllocatePerformanceInfoBean allocatePerformanceInfoBean : allocatePerformanceInfoBeans) {
                        if (TextUtils.isEmpty(text)) {
                            text = allocatePerformanceInfoBean.getWorkerName();
                        } else {
                            text += "、" + allocatePerformanceInfoBean.getWorkerName();
                        }
                    }
                    tvPerformanceAllocate.setText(text);
                }
            }
        }
    }

    /**
     * Asks the server for the owners recorded for the selected room (houseInfo.fhId) and converts
     * them into owner-report entries. After a successful response it always goes on to getEightF,
     * even when parsing failed.
     */
    private void getHslProcess() {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", houseInfo.getFhId() + "");
        params.put("rsType", "1");
        String url = DealUrl.getDealHost(this) + "/jjscj/app/getHslProcessV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONArray json = JSON.parseArray(res.getData());
                        // The response data is a JSON array. Only its second element (index 1) is
                        // read as the owner list.
                        CjOwnerListInfo listInfo = JSONObject.parseObject(json.get(1).toString(), CjOwnerListInfo.class);
                        cjOwnerInfoBeans = listInfo.getOwner();
                        if (cjOwnerInfoBeans != null && cjOwnerInfoBeans.size() > 0) {
                            // Existing owner entries are discarded only when the server returns at
                            // least one owner. An empty or missing list leaves the current entries
                            // untouched.
                            perfectOwnerReportInfos.clear();
                            for (CjOwnerInfoBean infoBean : cjOwnerInfoBeans) {
                                PerfectOwnerReportInfo infoBean1 = new PerfectOwnerReportInfo();
                                infoBean1.setPpName(infoBean.getSurname() + infoBean.getName());
                                if (infoBean.getCredentialsTypec() != null) {
                                    String cname = infoBean.getCredentialsTypec().name;
                                    if (!TextUtils.isEmpty(cname)) {
                                        // Macau, Hong Kong and Taiwan documents all collapse to
                                        // the single label "港澳台证件". The document number is copied
                                        // for those and for the four explicitly listed types only.
                                        if (cname.contains("澳门")) {
                                            cname = "港澳台证件";
                                            infoBean1.setPpZj(infoBean.getCredentialsNumber());
                                        } else if (cname.contains("香港")) {
                                            cname = "港澳台证件";
                                            infoBean1.setPpZj(infoBean.getCredentialsNumber());
                                        } else if (cname.contains("台湾")) {
                                            cname = "港澳台证件";
                                            infoBean1.setPpZj(infoBean.getCredentialsNumber());
                                        } else {
                                            if (cname.equals("身份证") || cname.equals("护照") || cname.equals("军官证") || cname.equals("其他")) {
                                                infoBean1.setPpZj(infoBean.getCredentialsNumber());
                                            }
                                        }

                                        // The label is looked up in the credential-type dictionary
                                        // to set ppZjlx. The loop stops at the first match, and
                                        // with no match ppZjlx stays unset.
                                        for (DictItems dictItems : getCredentialsType()) {
                                            if (("" + dictItems.getName()).equals(cname)) {
                                                infoBean1.setPpZjlx(dictItems.getValue() + "");
                                                break;
                                            }
                                        }
                                    }

                                }

                                if (infoBean.getLinkManType() != null) {
                                    String type = infoBean.getLinkManType().name;
                                    if (!TextUtils.isEmpty(type)) {

                                        // The contact-type name is compared with each label from
                                        // getType. There is no break, so the last matching entry
                                        // sets ppLx. When nothing matches, the default below
                                        // applies.
                                        for (OwnerAndCustomerTypeBean ownerAndCustomerTypeBean : getType()) {
                                            if (type.equals(ownerAndCustomerTypeBean.getLabel())) {
                                                infoBean1.setPpLx(ownerAndCustomerTypeBean.getType() + "");
                                            }
                                        }
                                    }
                                }

                                if (TextUtils.isEmpty(infoBean1.getPpLx())) {
                                    infoBean1.setPpLx("1");
                                }

                                if (infoBean.getOwnerContact() != null) {
                                    if (infoBean.getOwnerContact().get(0) != null) {
                                        infoBean1.setPpDhlx("1");

                                        // Only the first contact is used. Its stored value is
                                        // decrypted before it is formatted.
                                        String phone = AES4JSUtils.aesDecrypt(infoBean.getOwnerContact().get(0).getContact(), "AES_KEY_PLACEHOLDER");
                                        String phoneShow = "";
                                        if (!TextUtils.isEmpty(phone)) {
                                            // The shown value is the masked number, a dash, and
                                            // the full number. The stored number gains a "+86-"
                                            // prefix unless it already contains "+86", so
                                            // 13800000000 becomes "+86-13800000000".
                                            phoneShow = NumberHintPartUtils.setHintPhoneNum(1, phone);
                                            phoneShow += "-" + phone;
                                            if (!phone.contains("+86")){
                                                phone = "+86" +"-"+ phone;
                                            }

                                        }

                                        infoBean1.setPpDhhm(phone);
                                        infoBean1.setPpDhhmShow(phoneShow);
                                    }
                                }

                                // Fixed defaults for owners pulled from the server: sex 1, ppJh
                                // "2" and ppYzkhLx "1". They match the defaults getDraftDetail
                                // applies to owners.
                                infoBean1.setPpSex(1);
                                infoBean1.setPpJh("2");
                                infoBean1.setPpYzkhLx("1");
                                perfectOwnerReportInfos.add(infoBean1);
                            }

                            // The owner label is built from the raw surname and name of each
                            // server entry, again joined with "、".
                            String text = "";
                            for (CjOwnerInfoBean infoBean : cjOwnerInfoBeans) {
                                if (TextUtils.isEmpty(text)) {
                                    text = infoBean.getSurname() + infoBean.getName();
                                } else {
                                    text += "、" + infoBean.getSurname() + infoBean.getName();
                                }
                            }
                            tvYzInfoEdit.setText(text);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getEightF(houseInfo.getFhId(), false);
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Loads the suggested performance entries for a room, given its owners' phone numbers and the
     * customer ids in mpids. It returns without a request when there are no owners or no room id.
     * The boolean parameter is not read.
     */
    private void getEightF(String fhId, final boolean isResretPerformance) {
        if (perfectOwnerReportInfos == null || perfectOwnerReportInfos.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(fhId)) {
            return;
        }

        // The phone list is built from the owners alone, because no customer list is passed.
        String tel = getCusTel(perfectOwnerReportInfos, null);

        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId + "");
        params.put("pids", mpids);
        params.put("phoneList", tel);
        params.put("rsType", "1");
        String url = DealUrl.getDealHost(this) + "/jjscj/app/getEightF";
        // The parameters go through JJSAesUtils.getMap before sending. The callback receives the
        // plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "EIGHT_F_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        // The suggestion list is replaced wholesale. The user allocation is then
                        // cleared, so the next visit to the allocation screen starts from these
                        // suggestions.
                        performanceInfoBeans = JSON.parseArray(res.getData(), PerformanceInfoBean.class);
                        String text = "";
                        for (PerformanceInfoBean allocatePerformanceInfoBean : performanceInfoBeans) {
                            if (TextUtils.isEmpty(text)) {
                                text = allocatePerformanceInfoBean.getWorkerName();
                            } else {
                                text += "、" + allocatePerformanceInfoBean.getWorkerName();
                            }
                        }
                        tvPerformanceAllocate.setText(text);
                        allocatePerformanceInfoBeans.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * 保存并更新草稿
     */
    private void saveOrUpdateDraft() {
        // Builds the full draft payload from the form and posts it to saveOrUpdateDraft. houseInfo
        // is dereferenced without a check, so callers must have a property set. Owner phones are
        // encrypted in place here and restored by decryptOwnerPhones in both callbacks.
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        // A draft that already has a server id updates that draft. Without one, the server creates
        // a new draft and returns its id.
        if (!TextUtils.isEmpty(detailId)) {
            params.put("id", detailId);
        }
        params.put("wymc", houseInfo.getLpMc() + "-" + houseInfo.getDgMc() + "-" + houseInfo.getFhMc());
        params.put("cjlx", "1");
        params.put("cjlxZl", "2");
        JSONObject dataJsonObject = new JSONObject();

        dataJsonObject.put("id", TextUtils.isEmpty(detailId) ? "" : detailId);
        dataJsonObject.put("htId", htId == null ? "" : htId);

        // Every allocation entry with tcflx 9 overwrites zdrId and zdr, so when several match, the
        // last one is sent.
        for (AllocatePerformanceInfoBean performanceInfoBean : allocatePerformanceInfoBeans) {
            if (performanceInfoBean.getTcflx() == 9) {
                dataJsonObject.put("zdrId", performanceInfoBean.getWorkerId());
                dataJsonObject.put("zdr", performanceInfoBean.getWorkerName());
            }
        }

        dataJsonObject.put("hslId", "");
        dataJsonObject.put("fybh", "");
        dataJsonObject.put("cjlx", "1");
        dataJsonObject.put("cjlxZl", "2");
        dataJsonObject.put("mdDate", "");
        // 产证信息
        if (perfectOwnerReportInfos != null && perfectOwnerReportInfos.size() > 0) {
            // A phone value containing "=" is treated as already encrypted and left alone, so
            // repeated saves do not encrypt twice. If encryption throws, the plain value is kept.
            for (PerfectOwnerReportInfo info : perfectOwnerReportInfos) {
                if (info.getPpDhhm() != null) {
                    if (!info.getPpDhhm().contains("=")) {
                        try {
                            info.setPpDhhm(AES4JSUtils.aesEncrypt(info.getPpDhhm(), "AES_KEY_PLACEHOLDER"));
                        } catch (Exception e) {
                            info.setPpDhhm(info.getPpDhhm());
                        }
                    }
                }

                if (info.getPpDhhmShow() != null) {
                    if (!info.getPpDhhmShow().contains("=")) {
                        try {
                            info.setPpDhhmShow(AES4JSUtils.aesEncrypt(info.getPpDhhmShow(), "AES_KEY_PLACEHOLDER"));
                        } catch (Exception e) {
                            info.setPpDhhmShow(info.getPpDhhmShow());
                        }
                    }
                }
            }


            // Owners are sent as a JSON array. With no owners, an empty string goes in their
            // place.
            dataJsonObject.put("cjPeopleInfoArray", JSON.toJSON(perfectOwnerReportInfos));
        } else {
            dataJsonObject.put("cjPeopleInfoArray", "");
        }

        // 客户信息
        dataJsonObject.put("cjCustomerInfo", JSON.toJSON(perfectCustomerReportInfos));
        // 业绩分配
        dataJsonObject.put("cjYjFyArray", JSON.toJSON(allocatePerformanceInfoBeans));

        dataJsonObject.put("cjj", "" + finance_edit_zj.getText().toString().trim());

        dataJsonObject.put("khly", "");
        dataJsonObject.put("cityName", houseInfo.getCityName());
        dataJsonObject.put("areaName", houseInfo.getAreaName());
        dataJsonObject.put("pqName", houseInfo.getPqName());
        // The residence subtype is sent only when it is set and non-zero. Otherwise the key is
        // omitted.
        if (houseInfo.getZzlx() != null) {
            if (houseInfo.getZzlx() != 0) {
                dataJsonObject.put("zzlx", "" + houseInfo.getZzlx());
            }
        }
        String yzAddr = "";
        String khAddr = "";

        // A mailing address is the concatenation of province, city, district and street text. A
        // missing address object gives "".
        if (khTxdzInfo == null) {
            khAddr = "";
        } else {
            khAddr = khTxdzInfo.getPpSfC() + khTxdzInfo.getPpCsC() + khTxdzInfo.getPpCqC()
                    + khTxdzInfo.getPpAddr();
        }

        if (yzTxdzInfo == null) {
            yzAddr = "";
        } else {
            yzAddr = yzTxdzInfo.getPpSfC() + yzTxdzInfo.getPpCsC() + yzTxdzInfo.getPpCqC()
                    + yzTxdzInfo.getPpAddr();
        }

        // Furniture choice: "1" when the yes button is checked, "2" when the no button is checked,
        // and "" when neither is.
        String jjfs = furniture_yse_rb.isChecked() == true?"1":(furniture_no_rb.isChecked() == true?"2":"");

        StringBuffer payType = new StringBuffer();

        String yjyjsqsj =  TextUtils.isEmpty(mFinanceTvYjqbyjshsjTime.getText().toString())?"":mFinanceTvYjqbyjshsjTime.getText().toString();
        // Rent payment way and first payment way are sent as their selected tags, or "" when
        // nothing has been chosen.
        dataJsonObject.put("mainRele", JSON.toJSON(new MainRele(khAddr, yzAddr, payType.toString(),null,null, jjfs,
                yjyjsqsj, mPayWayType == null ? "" : mPayWayType.getTag(), mFirstPayWayType == null ? "" : mFirstPayWayType.getTag())));
        dataJsonObject.put("projectId", "");
        // Every optional property attribute is sent as "" when null, so the server always receives
        // each key.
        dataJsonObject.put("fjsl", houseInfo.getFjsl() == null ? "" : houseInfo.getFjsl());
        dataJsonObject.put("ktsl", houseInfo.getKtsl() == null ? "" : houseInfo.getKtsl());
        dataJsonObject.put("wssl", houseInfo.getWssl() == null ? "" : houseInfo.getWssl());
        dataJsonObject.put("cfsl", houseInfo.getCfsl() == null ? "" : houseInfo.getCfsl());
        dataJsonObject.put("ytsl", houseInfo.getYtsl() == null ? "" : houseInfo.getYtsl());
        dataJsonObject.put("jzmj", houseInfo.getJzmj() == null ? "" : houseInfo.getJzmj());
        dataJsonObject.put("yfczh", houseInfo.getYfczh() == null ? "" : houseInfo.getYfczh());
        dataJsonObject.put("cityId", houseInfo.getCityId() == null ? "" : houseInfo.getCityId());
        dataJsonObject.put("areaId", houseInfo.getAreaId() == null ? "" : houseInfo.getAreaId());
        dataJsonObject.put("pqId", houseInfo.getPqId() == null ? "" : houseInfo.getPqId());

        dataJsonObject.put("lpId", houseInfo.getLpId() == null ? "" : houseInfo.getLpId());
        dataJsonObject.put("dgId", houseInfo.getDgId()  == null ? "" : houseInfo.getDgId() );
        dataJsonObject.put("fhId", houseInfo.getFhId()  == null ? "" : houseInfo.getFhId() );

        dataJsonObject.put("cjjInput", "" + finance_edit_zj.getText().toString().trim());
        // The transaction date text loses any "点" character, so a value displayed as "…10点" is
        // stored as "…10".
        String tansactionDate = tvTransactionDate.getText().toString().trim();
        if (!TextUtils.isEmpty(tansactionDate)) {
            if (tansactionDate.contains("点")) {
                tansactionDate = tansactionDate.replace("点", "");
            }
        }
        dataJsonObject.put("cjrq", tansactionDate);
        dataJsonObject.put("yzyj", "" + mFinanceEditYzjhyj.getText().toString().trim());
        dataJsonObject.put("khyj", "" + mFinanceEditKhjhyj.getText().toString().trim());
        // The standard customer commission is read from the view's tag, which holds the bare
        // amount. The displayed text carries a "元" suffix.
        dataJsonObject.put("khbzyj", mTvBzkhyj.getTag() == null ? "" : mTvBzkhyj.getTag());
        dataJsonObject.put("khyhze", mTvKhyhze.getText() == null ? "" : mTvKhyhze.getText());
        // syht is "1" for the company contract version and "2" otherwise. The contract serial
        // number (jjfw) is included only for the company version.
        dataJsonObject.put("syht", rbt_company_contract_version.isChecked() == true ? "1" : "2");
        if (rbt_company_contract_version.isChecked()) {
            dataJsonObject.put("jjfw", "" + finance_tv_contract_serial_number.getText().toString().trim());
        }
        dataJsonObject.put("zlhtqx", tvRentContractEndTime.getText().toString().trim());
        // zlba is "1" when the yes button is checked and "2" in every other case, including when
        // neither button is checked.
        dataJsonObject.put("zlba", cyj_yse_rb.isChecked() == true ? "1" : "2");
        dataJsonObject.put("qdbz", "" + edit_bz.getText().toString().trim());
        dataJsonObject.put("yzTxdz", JSON.toJSON(yzTxdzInfo));
        dataJsonObject.put("khTxdz", JSON.toJSON(khTxdzInfo));
        dataJsonObject.put("lpMc", "" + houseInfo.getLpMc());
        dataJsonObject.put("dgMc", "" + houseInfo.getDgMc());
        dataJsonObject.put("fhMc", houseInfo.getFhMc());
        dataJsonObject.put("wyyt", "" + houseInfo.getWyyt());


        if (mDkqInfoJson != null) {
            dataJsonObject.put("dkqInfoJson", JSON.toJSON(mDkqInfoJson));
        }
        // The whole form travels as one JSON string under "dataJson". Only id, wymc and the two
        // type codes are also sent as top-level fields.
        params.put("dataJson", dataJsonObject.toString());
        String url = DealUrl.getDealHost(this) + "/jjscj/app/saveOrUpdateDraft";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {

                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
                // Reverses the in-place encryption done before the request, so a failed save leaves
                // the owner list holding readable numbers again.
                decryptOwnerPhones();
            }

            @Override
            public void onResponse(HttpRes res) {
                // Runs whether or not the save succeeded. It refreshes the fixed allocation rows
                // and turns owner phones back into plain text.
                loadGuding();
                decryptOwnerPhones();
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData())) {
                        // A returned id becomes detailId. A brand-new report becomes type "1", so
                        // a later submit sends it as draftId and later saves update the same
                        // draft.
                        detailId = res.getData();
                        if (TextUtils.isEmpty(type)) {
                            type = "1";
                        }
                    }
                    ToastUtil.showSingletonToast("保存成功");
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Builds the final report from the form and posts it to addCj. It differs from the draft
     * payload in that it adds the fixed allocation rows, forces syht "1" when a contract exists,
     * and adds outMoneyFalg when the user confirmed an overcharge warning.
     */
    private void submit(final boolean isOutMoneySave) {
        if (isSubmint) {
            return;
        }
        isSubmint = true;
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        JSONObject dataJsonObject = new JSONObject();
        // Only the draftId key depends on type. The id key is written again below with detailId,
        // or "" when there is none.
        if (!TextUtils.isEmpty(detailId)) {
            if ("1".equals(type)) {
                dataJsonObject.put("draftId", detailId);
            } else if ("2".equals(type)) {
                dataJsonObject.put("id", detailId);
            }
        }
        dataJsonObject.put("wymc", houseInfo.getLpMc() + "-" + houseInfo.getDgMc() + "-" + houseInfo.getFhMc());
        dataJsonObject.put("cjlx", "1");
        dataJsonObject.put("cjlxZl", "2");
        dataJsonObject.put("id", TextUtils.isEmpty(detailId) ? "" : detailId);
        dataJsonObject.put("htId", htId == null ? "" : htId);

        for (AllocatePerformanceInfoBean performanceInfoBean : allocatePerformanceInfoBeans) {
            if (performanceInfoBean.getTcflx() == 9) {
                dataJsonObject.put("zdrId", performanceInfoBean.getWorkerId());
                dataJsonObject.put("zdr", performanceInfoBean.getWorkerName());
            }
        }

        dataJsonObject.put("hslId", "");
        dataJsonObject.put("fybh", "");
        dataJsonObject.put("mdDate", "");
        if (perfectOwnerReportInfos != null && perfectOwnerReportInfos.size() > 0) {

            // The same "=" marker rule as in saveOrUpdateDraft applies here. Its callbacks turn
            // the owner numbers back into plain text.
            for (PerfectOwnerReportInfo info : perfectOwnerReportInfos) {
                if (info.getPpDhhm() != null) {
                    if (!info.getPpDhhm().contains("=")) {
                        try {
                            info.setPpDhhm(AES4JSUtils.aesEncrypt(info.getPpDhhm(), "AES_KEY_PLACEHOLDER"));
                        } catch (Exception e) {
                            info.setPpDhhm(info.getPpDhhm());
                        }
                    }
                }

                if (info.getPpDhhmShow() != null) {
                    if (!info.getPpDhhmShow().contains("=")) {
                        try {
                            info.setPpDhhmShow(AES4JSUtils.aesEncrypt(info.getPpDhhmShow(), "AES_KEY_PLACEHOLDER"));
                        } catch (Exception e) {
                            info.setPpDhhmShow(info.getPpDhhmShow());
                        }
                    }
                }
            }
            dataJsonObject.put("cjPeopleInfoArray", JSON.toJSON(perfectOwnerReportInfos));
        } else {
            dataJsonObject.put("cjPeopleInfoArray", "");
        }

        // 客户信息
        dataJsonObject.put("cjCustomerInfo", JSON.toJSON(perfectCustomerReportInfos));
        // 业绩分配
        List<AllocatePerformanceInfoBean> list = new ArrayList<>();
        // Fixed rows come first, followed by the user's allocations. A null fixed list contributes
        // nothing.
        if (gudingList != null) {
            list.addAll(gudingList);
        }
        list.addAll(allocatePerformanceInfoBeans);
        dataJsonObject.put("cjYjFyArray", JSON.toJSON(list));

        dataJsonObject.put("cjj", "" + finance_edit_zj.getText().toString().trim());
        dataJsonObject.put("khly", "");
        dataJsonObject.put("cityName", houseInfo.getCityName());
        dataJsonObject.put("areaName", houseInfo.getAreaName());
        dataJsonObject.put("pqName", houseInfo.getPqName());
        dataJsonObject.put("projectId", "");
        dataJsonObject.put("fjsl", houseInfo.getFjsl() == null ? "" : houseInfo.getFjsl());
        dataJsonObject.put("ktsl", houseInfo.getKtsl() == null ? "" : houseInfo.getKtsl());
        dataJsonObject.put("wssl", houseInfo.getWssl() == null ? "" : houseInfo.getWssl());
        dataJsonObject.put("cfsl", houseInfo.getCfsl() == null ? "" : houseInfo.getCfsl());
        dataJsonObject.put("ytsl", houseInfo.getYtsl() == null ? "" : houseInfo.getYtsl());
        dataJsonObject.put("jzmj", houseInfo.getJzmj() == null ? "" : houseInfo.getJzmj());
        dataJsonObject.put("yfczh", houseInfo.getYfczh() == null ? "" : houseInfo.getYfczh());
        dataJsonObject.put("cityId", "" + houseInfo.getCityId());
        dataJsonObject.put("areaId", "" + houseInfo.getAreaId());
        dataJsonObject.put("pqId", "" + houseInfo.getPqId());
        dataJsonObject.put("lpId", "" + houseInfo.getLpId());
        dataJsonObject.put("dgId", "" + houseInfo.getDgId());
        dataJsonObject.put("fhId", "" + houseInfo.getFhId());
        dataJsonObject.put("cjjInput", "" + finance_edit_zj.getText().toString().trim());
        String tansactionDate = tvTransactionDate.getText().toString().trim();
        if (!TextUtils.isEmpty(tansactionDate)) {
            if (tansactionDate.contains("点")) {
                tansactionDate = tansactionDate.replace("点", "");
            }
        }

        dataJsonObject.put("cjrq", tansactionDate);
        dataJsonObject.put("yzyj", "" + mFinanceEditYzjhyj.getText().toString().trim());
        dataJsonObject.put("khyj", "" + mFinanceEditKhjhyj.getText().toString().trim());
        dataJsonObject.put("khbzyj", mTvBzkhyj.getTag() == null ? "" : mTvBzkhyj.getTag());
        dataJsonObject.put("khyhze", mTvKhyhze.getText() == null ? "" : mTvKhyhze.getText());

        // Reports tied to a contract always count as the company contract version, whatever the
        // radio buttons show.
        if (!TextUtils.isEmpty(htId)) {
            dataJsonObject.put("syht", "1");
        } else {
            dataJsonObject.put("syht", rbt_company_contract_version.isChecked() == true ? "1" : "2");
        }

        if (rbt_company_contract_version.isChecked()) {
            dataJsonObject.put("jjfw", "" + finance_tv_contract_serial_number.getText().toString().trim());
        }

        dataJsonObject.put("zlhtqx", tvRentContractEndTime.getText().toString().trim());
        dataJsonObject.put("zlba", cyj_yse_rb.isChecked() == true ? "1" : "2");
        dataJsonObject.put("qdbz", "" + edit_bz.getText().toString().trim());
        String khAddr = khTxdzInfo == null ? "" : khTxdzInfo.getPpSfC() + khTxdzInfo.getPpCsC() + khTxdzInfo.getPpCqC()
                + khTxdzInfo.getPpAddr();
        String yzAddr = yzTxdzInfo == null ? "" : yzTxdzInfo.getPpSfC() + yzTxdzInfo.getPpCsC() + yzTxdzInfo.getPpCqC()
                + yzTxdzInfo.getPpAddr();

        String jjfs = furniture_yse_rb.isChecked() == true?"1":(furniture_no_rb.isChecked() == true?"2":"");
        StringBuffer payType = new StringBuffer();

        String yjyjsqsj =  TextUtils.isEmpty(mFinanceTvYjqbyjshsjTime.getText().toString())?"":mFinanceTvYjqbyjshsjTime.getText().toString();
        MainRele mainRele = new MainRele(khAddr, yzAddr,payType.toString(),jjfs,yjyjsqsj,
                mPayWayType == null ? "" : mPayWayType.getTag(), mFirstPayWayType == null ? "" : mFirstPayWayType.getTag());
        dataJsonObject.put("mainRele", JSON.toJSON(mainRele));


        dataJsonObject.put("lpMc", "" + houseInfo.getLpMc());
        dataJsonObject.put("dgMc", "" + houseInfo.getDgMc());
        dataJsonObject.put("fhMc", houseInfo.getFhMc());
        dataJsonObject.put("wyyt", "" + houseInfo.getWyyt());
        // Unlike the draft payload, this sends a subtype of 0 whenever it is non-null.
        if (houseInfo.getZzlx() != null) {
            dataJsonObject.put("zzlx", "" + houseInfo.getZzlx());
        }
        if (mDkqInfoJson != null) {
            dataJsonObject.put("dkqInfoJson", JSON.toJSON(mDkqInfoJson));
        }
        // Set only on the retry launched from the overcharge dialog, i.e. submit(true).
        if (isOutMoneySave) {
            dataJsonObject.put("outMoneyFalg", "1");
        }
        // The submit endpoint takes the JSON under "data", not the "dataJson" key the draft
        // endpoint uses.
        params.put("data", dataJsonObject.toString());

        String url = DealUrl.getDealHost(this) + "/jjscj/app/addCj";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                isSubmint = false;
                decryptOwnerPhones();
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                // The guard is released and phones are decrypted before the result is examined, so
                // every outcome leaves the form ready for another attempt.
                isSubmint = false;
                decryptOwnerPhones();
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("新增成功");
                    // Without a callback extra, the first returned report id opens the report
                    // detail page in a web view, with the current worker id. In every case the
                    // activity then finishes.
                    if (TextUtils.isEmpty(callback)) {
                        List<TransactionResponseInfo> list = JSON.parseArray(res.getData(), TransactionResponseInfo.class);
                        if (list != null && list.size() > 0) {
                            String cjId = list.get(0).getCjId();
                            final String url = DealUrl.getDealHost(RentTransactionReportActivity.this) + "/jjscj/redirect/info?cjId=" + cjId + "&workerId=" + UserPreferenceUtils.getInstance(RentTransactionReportActivity.this).getWorkerId();
                            Intent intent = new Intent(RentTransactionReportActivity.this, WebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }

                    finish();
                } else if ("80008".equals(res.getErrorCode())) {
                    final BasicMyDialog basicMyDialog = new BasicMyDialog(RentTransactionReportActivity.this);
                    basicMyDialog.setCancelable(false);
                    basicMyDialog.setEanbleBackKey(true);
                    basicMyDialog.setMsg(TextUtils.isEmpty(res.getErrorMsg())?"您录入的收款金额超出收费标准，可能导致十倍赔偿差价款，是否继续生成合同":res.getErrorMsg());
                    basicMyDialog.setMytitle("超收风险提示");
                    basicMyDialog.setTitleColor(getResources().getColor(R.color.basic_red));
                    basicMyDialog.setCancelText("继续提交");
                    basicMyDialog.setMsgGravity(Gravity.LEFT);
                    basicMyDialog.setOkText("返回修改");
                    basicMyDialog.setCancelTextColor(getResources().getColor(R.color.black2));
                    basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                    basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            if (which == 0) {
                                long thisTime = System.currentTimeMillis();
                                if (thisTime - lastClickTime > 1500) {
                                    lastClickTime = thisTime;
                                    submit(true);
                                }
                            }
                        }
                    });
                    basicMyDialog.show();
                } else if ("80009".equals(res.getErrorCode())) {
                    final BasicMyDialog basicMyDialog = new BasicMyDialog(RentTransactionReportActivity.this);
                    basicMyDialog.setCancelable(false);
                    basicMyDialog.setEanbleBackKey(true);
                    basicMyDialog.setMsg(res.getErrorMsg());
                    basicMyDialog.setMytitle("");
                    basicMyDialog.setSingleBtn(true);
                    basicMyDialog.setTitleColor(getResources().getColor(R.color.basic_red));
                    basicMyDialog.setMsgGravity(Gravity.LEFT);
                    basicMyDialog.setOkText("我知道了");

                    basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                    basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            basicMyDialog.dismiss();
                        }
                    });
                    basicMyDialog.show();
                } else if (!TextUtils.isEmpty(res.getErrorMsg())) {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Called from the callbacks of both the draft save and the submission. A value that fails to
     * decrypt keeps its current content.
     */
    private void decryptOwnerPhones() {
        if (perfectOwnerReportInfos == null) {
            return;
        }
        // Only values containing "=" are touched, which matches the marker used when encrypting.
        for (PerfectOwnerReportInfo info : perfectOwnerReportInfos) {
            if (info.getPpDhhm() != null && info.getPpDhhm().contains("=")) {
                try {
                    info.setPpDhhm(AES4JSUtils.aesDecrypt(info.getPpDhhm(), "AES_KEY_PLACEHOLDER"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (info.getPpDhhmShow() != null && info.getPpDhhmShow().contains("=")) {
                try {
                    info.setPpDhhmShow(AES4JSUtils.aesDecrypt(info.getPpDhhmShow(), "AES_KEY_PLACEHOLDER"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads a stored report by id, sending detailId as both id and cjId, and fills every form
     * field from the dataJson string inside the response. It finally calls calculateCommission and
     * setTypeView. Any parse or conversion exception is caught and logged, and the fields not yet
     * applied keep their current values.
     */
    private void getDraftDetail() {
        showLoadDialog(this, "正在加载");
        Map<String, String> params = new HashMap<>();
        params.put("id", detailId);
        params.put("cjId", detailId);
        String url = DealUrl.getDealHost(this) + "/jjscj/app/getDraftById";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {

                    try {
                        JSONObject json = JSON.parseObject(res.getData());
                        String dataJson = json.getString("dataJson");
                        if (!TextUtils.isEmpty(dataJson)) {
                            RentTransactionReportJsonBean rentTransactionReportJsonBean = JSON.parseObject(dataJson, RentTransactionReportJsonBean.class);
                            // htYwlx and doNotModify are read first, before any other field is
                            // applied.
                            htYwlx = rentTransactionReportJsonBean == null ? "" : rentTransactionReportJsonBean.getHtYwlx();
                            doNotModify = rentTransactionReportJsonBean == null ? "" : rentTransactionReportJsonBean.getDoNotModify();

                            if (rentTransactionReportJsonBean != null) {
                                if (rentTransactionReportJsonBean.getCjPeopleInfoArray() != null && rentTransactionReportJsonBean.getCjPeopleInfoArray().size() > 0) {
                                    // Owners from the draft replace the current list. Their stored
                                    // phone and display values are both decrypted.
                                    perfectOwnerReportInfos = (ArrayList<PerfectOwnerReportInfo>) rentTransactionReportJsonBean.getCjPeopleInfoArray();
                                    for (PerfectOwnerReportInfo info : perfectOwnerReportInfos) {
                                        info.setPpDhlx("1");

                                        String showPhone = AES4JSUtils.aesDecrypt(info.getPpDhhmShow(), "AES_KEY_PLACEHOLDER");
                                        final String phone = AES4JSUtils.aesDecrypt(info.getPpDhhm(), "AES_KEY_PLACEHOLDER");

                                        if (!TextUtils.isEmpty(phone)) {
                                            Map phmap = NumberHintPartUtils.dealPhoneNum(phone);
                                            if (phmap != null) {
                                                info.setPpDhhm(phmap.get("phone").toString());
                                                info.setPpDhhmShow(phmap.get("phoneshow").toString());
                                            }
                                        }
                                        // Owner entries end up holding the two decrypted strings
                                        // exactly as stored in the draft.
                                        info.setPpDhhm(phone);
                                        info.setPpDhhmShow(showPhone);

                                        // Spaces are stripped from document numbers, so "1234
                                        // 5678" becomes "12345678".
                                        if (!TextUtils.isEmpty(info.getPpZj())) {
                                            if (info.getPpZj().contains(" ")) {
                                                info.setPpZj(info.getPpZj().replace(" ", ""));
                                            }
                                        }

                                        if (TextUtils.isEmpty(info.getPpLx())) {
                                            info.setPpLx("1");
                                        }

                                        // Any sex value other than 1 or 2 becomes 1. Empty ppJh
                                        // and ppYzkhLx get "2" and "1", the same defaults used for
                                        // owners from the server.
                                        if (info.getPpSex() != 1 && info.getPpSex() != 2) {
                                            info.setPpSex(1);
                                        }

                                        if (TextUtils.isEmpty(info.getPpJh())) {
                                            info.setPpJh("2");
                                        }

                                        if (TextUtils.isEmpty(info.getPpYzkhLx())) {
                                            info.setPpYzkhLx("1");
                                        }
                                    }
                                }

                                if (rentTransactionReportJsonBean.getCjCustomerInfo() != null && rentTransactionReportJsonBean.getCjCustomerInfo().size() > 0) {
                                    ArrayList<PerfectOwnerReportInfo> list = (ArrayList<PerfectOwnerReportInfo>) rentTransactionReportJsonBean.getCjCustomerInfo();
                                    if (list != null && list.size() > 0) {
                                        for (PerfectOwnerReportInfo info : list) {
                                            info.setPpDhlx("1");
                                            String phone = info.getPpDhhm();
                                            if (!TextUtils.isEmpty(phone)) {
                                                Map phmap = NumberHintPartUtils.dealPhoneNum(phone);
                                                if (phmap != null) {
                                                    info.setPpDhhm(phmap.get("phone").toString());
                                                    info.setPpDhhmShow(phmap.get("phoneshow").toString());
                                                }
                                            }

                                            if (!TextUtils.isEmpty(info.getPpZj())) {
                                                if (info.getPpZj().contains(" ")) {
                                                    info.setPpZj(info.getPpZj().replace(" ", ""));
                                                }
                                            }

                                            if (TextUtils.isEmpty(info.getPpLx())) {
                                                // Customers default to ppLx "4", whereas owners
                                                // default to "1".
                                                info.setPpLx("4");
                                            }
                                            if (info.getPpSex() != 1 && info.getPpSex() != 2) {
                                                info.setPpSex(1);
                                            }
                                            if (TextUtils.isEmpty(info.getPpJh())) {
                                                info.setPpJh("2");
                                            }
                                            if (TextUtils.isEmpty(info.getPpYzkhLx())) {
                                                info.setPpYzkhLx("1");
                                            }

                                            // A yjszfmy of 0 is treated as unset and becomes 2.
                                            if (info.getYjszfmy() == 0) {
                                                info.setYjszfmy(2);
                                            }


                                            // For type "2" reports, each customer's residence
                                            // address code and text are blanked before the list is
                                            // used.
                                            if (!TextUtils.isEmpty(type) && type.equals("2")) {
                                                info.setPpJzdzCode("");
                                                info.setPpJzdz("");
                                            }

                                        }
                                    }

                                    // For type "2", the customer list is kept only as the old
                                    // list, and the current list is left as it was. For smart
                                    // contracts, the old and current fields refer to the same list
                                    // object. Otherwise only the current list is set.
                                    if (!TextUtils.isEmpty(type) && "2".equals(type)) {
                                        oldPerfectCustomerReportInfos = list;
                                    } else {
                                        if ("1".equals(isZnHt)) {
                                            oldPerfectCustomerReportInfos = list;
                                            perfectCustomerReportInfos = list;
                                        } else {
                                            perfectCustomerReportInfos = list;
                                        }
                                    }

                                }

                                if (rentTransactionReportJsonBean.getCjYjFyArray() != null && rentTransactionReportJsonBean.getCjYjFyArray().size() > 0) {
                                    String name = "";
                                    allocatePerformanceInfoBeans = (ArrayList<AllocatePerformanceInfoBean>) rentTransactionReportJsonBean.getCjYjFyArray();
                                    for (AllocatePerformanceInfoBean allocatePerformanceInfoBean : allocatePerformanceInfoBeans) {
                                        // A stored jhyj value moves into jhys and jhyj is cleared.
                                        // The allocation label is rebuilt from the worker names.
                                        if (!TextUtils.isEmpty(allocatePerformanceInfoBean.getJhyj())) {
                                            allocatePerformanceInfoBean.setJhys(allocatePerformanceInfoBean.getJhyj());
                                            allocatePerformanceInfoBean.setJhyj(null);
                                        }

                                        if (TextUtils.isEmpty(name)) {
                                            name = allocatePerformanceInfoBean.getWorkerName();
                                        } else {
                                            name += "、" + allocatePerformanceInfoBean.getWorkerName();
                                        }
                                    }
                                    tvPerformanceAllocate.setText(name);
                                }

                                khTxdzInfo = rentTransactionReportJsonBean.getKhTxdz();

                                yzTxdzInfo = rentTransactionReportJsonBean.getYzTxdz();
                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getCjj())) {
                                    finance_edit_zj.setText("" + rentTransactionReportJsonBean.getCjj());
                                }
                                htId = rentTransactionReportJsonBean.getHtId();

                                // Property details from the draft are written into houseInfo,
                                // creating it first if the form has none.
                                if (houseInfo==null){
                                    houseInfo = new HouseInfo();
                                }

                                houseInfo.setLpMc(rentTransactionReportJsonBean.getLpMc());
                                houseInfo.setDgMc(rentTransactionReportJsonBean.getDgMc());
                                houseInfo.setFhMc(rentTransactionReportJsonBean.getFhMc());
                                houseInfo.setLpId(rentTransactionReportJsonBean.getLpId());
                                houseInfo.setDgId(rentTransactionReportJsonBean.getDgId());
                                houseInfo.setFhId(rentTransactionReportJsonBean.getFhId());
                                houseInfo.setFjsl(rentTransactionReportJsonBean.getFjsl());
                                houseInfo.setKtsl(rentTransactionReportJsonBean.getKtsl());
                                houseInfo.setYtsl(rentTransactionReportJsonBean.getYtsl());
                                houseInfo.setWssl(rentTransactionReportJsonBean.getWssl());
                                houseInfo.setCfsl(rentTransactionReportJsonBean.getCfsl());
                                houseInfo.setYfczh(rentTransactionReportJsonBean.getYfczh());
                                houseInfo.setCityId(rentTransactionReportJsonBean.getCityId());
                                houseInfo.setAreaId(rentTransactionReportJsonBean.getAreaId());
                                houseInfo.setPqId(rentTransactionReportJsonBean.getPqId());
                                houseInfo.setCityName(rentTransactionReportJsonBean.getCityName());
                                houseInfo.setAreaName(rentTransactionReportJsonBean.getAreaName());
                                houseInfo.setPqName(rentTransactionReportJsonBean.getPqName());
                                houseInfo.setJzmj(rentTransactionReportJsonBean.getJzmj());
                                // A usage type that is present and not the text "null" is parsed
                                // as a number. For usage type 1, an empty or "0" subtype becomes
                                // 83. A missing usage type sets usage 1 and subtype 83.
                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getWyyt()) && !rentTransactionReportJsonBean.getWyyt().equals("null")) {
                                    houseInfo.setWyyt(Long.valueOf(rentTransactionReportJsonBean.getWyyt()));
                                    if (houseInfo.getWyyt()==1){
                                        if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getZzlx()) && !rentTransactionReportJsonBean.getZzlx().equals("0")){
                                            houseInfo.setZzlx(Long.valueOf(rentTransactionReportJsonBean.getZzlx()));
                                        }else {
                                            houseInfo.setZzlx(83l);
                                        }
                                    }

                                } else {
                                    houseInfo.setWyyt(1l);
                                    houseInfo.setZzlx(83l);
                                }
                                // When the draft lacks building, unit or room names, or lacks
                                // owners, owners are fetched again from the server. When both are
                                // missing, the fetch runs twice.
                                if (houseInfo != null && !TextUtils.isEmpty(houseInfo.getLpMc()) && !TextUtils.isEmpty(houseInfo.getDgMc()) && !TextUtils.isEmpty(houseInfo.getFhMc())) {

                                    tvHouseInfoEdit.setText(houseInfo.getLpMc() + " " + houseInfo.getDgMc() + " " + houseInfo.getFhMc());
                                } else {
                                    getHslProcess();
                                }

                                if (perfectOwnerReportInfos == null || perfectOwnerReportInfos.size() == 0) {
                                    getHslProcess();
                                } else {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (PerfectOwnerReportInfo reportInfo : perfectOwnerReportInfos) {
                                        if (TextUtils.isEmpty(stringBuilder)) {
                                            stringBuilder.append(reportInfo.getPpName());
                                        } else {
                                            stringBuilder.append("、" + reportInfo.getPpName());
                                        }
                                    }
                                    tvYzInfoEdit.setText(stringBuilder.toString());
                                }

                                if (perfectCustomerReportInfos != null && perfectCustomerReportInfos.size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (PerfectOwnerReportInfo reportInfo : perfectCustomerReportInfos) {
                                        if (TextUtils.isEmpty(stringBuilder)) {
                                            stringBuilder.append(reportInfo.getPpName());
                                        } else {
                                            stringBuilder.append("、" + reportInfo.getPpName());
                                        }
                                    }
                                    tvKhInfoEdit.setText(stringBuilder.toString());
                                }

                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getId())) {
                                    detailId = rentTransactionReportJsonBean.getId();
                                }
                                // cjjInput takes precedence over cjj for the price field, and
                                // commas are removed, so "5,000" shows as "5000".
                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getCjjInput())) {
                                    finance_edit_zj.setText(rentTransactionReportJsonBean.getCjjInput().replace(",", ""));
                                }
                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getCjrq())) {
                                    // A date containing ":" is reformatted from "yyyy-MM-dd HH:mm"
                                    // to "yyyy-MM-dd". Any other text is shown unchanged.
                                    if (rentTransactionReportJsonBean.getCjrq().contains(":")) {
                                        String dateStr = DateUtil.changeDateStyle(rentTransactionReportJsonBean.getCjrq(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                                        tvTransactionDate.setText(dateStr);
                                    } else {
                                        tvTransactionDate.setText(rentTransactionReportJsonBean.getCjrq());
                                    }
                                }

                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getYzyj())) {
                                    mFinanceEditYzjhyj.setText(rentTransactionReportJsonBean.getYzyj());
                                }
                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getKhyj())) {
                                    mFinanceEditKhjhyj.setText(rentTransactionReportJsonBean.getKhyj());
                                }

                                // The view shows the amount with "元" but keeps the bare amount in
                                // its tag, which checkYjZk and the payloads read.
                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getKhbzyj())) {
                                    mTvBzkhyj.setText(rentTransactionReportJsonBean.getKhbzyj() + "元");
                                    mTvBzkhyj.setTag(rentTransactionReportJsonBean.getKhbzyj());
                                }

                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getKhyhze())) {
                                    mTvKhyhze.setText(rentTransactionReportJsonBean.getKhyhze());
                                }

                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getSyht())) {
                                    // The company version also reveals the contract-number row and
                                    // fills it from jjfw.
                                    if (rentTransactionReportJsonBean.getSyht().equals("1")) {
                                        rbt_company_contract_version.setChecked(true);
                                        llContractNumPart.setVisibility(View.VISIBLE);
                                        finance_tv_contract_serial_number.setText(rentTransactionReportJsonBean.getJjfw());
                                    } else if (rentTransactionReportJsonBean.getSyht().equals("2")) {
                                        rbt_non_company_contract_version.setChecked(true);
                                    }
                                }

                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getZlhtqx())) {
                                    tvRentContractEndTime.setText(rentTransactionReportJsonBean.getZlhtqx());
                                }

                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getZlba())) {
                                    if (rentTransactionReportJsonBean.getZlba().equals("1")) {
                                        cyj_yse_rb.setChecked(true);
                                    } else if (rentTransactionReportJsonBean.getZlba().equals("2")) {
                                        ycj_no_rb.setChecked(true);
                                    }
                                }

                                if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getQdbz())) {
                                    edit_bz.setText(rentTransactionReportJsonBean.getQdbz());
                                }

                                try {
                                    // mainRele is a JSON string carrying the furniture choice, the
                                    // commission date and the two payment codes. A parse failure
                                    // here is caught locally and does not stop the rest of the
                                    // restore.
                                    if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getMainRele())) {
                                        JSONObject fzfsObject = JSON.parseObject(rentTransactionReportJsonBean.getMainRele());
                                        String fzfs = fzfsObject.getString("fzfs"); // 付租方式
                                        String fccfjfs = fzfsObject.getString("scfkfs"); // 首次付款方式
                                        String jsjdqd = fzfsObject.getString("jsjdqd");

                                        if (!TextUtils.isEmpty(jsjdqd)) {
                                            if (jsjdqd.equals("1")) {
                                                furniture_yse_rb.setChecked(true);
                                            } else if (jsjdqd.equals("2")) {
                                                furniture_no_rb.setChecked(true);
                                            }
                                        }

                                        String yjyjsqsj = fzfsObject.getString("yjyjsqsj");
                                        if (!TextUtils.isEmpty(yjyjsqsj)) {
                                            mFinanceTvYjqbyjshsjTime.setText(yjyjsqsj);
                                        }else {
                                            // With no stored commission date, setDefultSyDate
                                            // supplies the default.
                                            setDefultSyDate();
                                        }


                                        if (!TextUtils.isEmpty(fzfs)) {
                                            // Rent payment codes map to list positions out of
                                            // order: 1→0, 2→1, 5→2, 3→3, 4→4. An unknown code
                                            // leaves the current selection, and its label,
                                            // unchanged.
                                            switch (fzfs) {
                                                case "1":
                                                    mPayWayType = getPayWayList().get(0);
                                                    break;
                                                case "2":
                                                    mPayWayType = getPayWayList().get(1);
                                                    break;
                                                case "3":
                                                    mPayWayType = getPayWayList().get(3);
                                                    break;
                                                case "4":
                                                    mPayWayType = getPayWayList().get(4);
                                                    break;
                                                case "5":
                                                    mPayWayType = getPayWayList().get(2);
                                                    break;
                                            }
                                            if (mPayWayType != null) {
                                                tvPayWay.setText(mPayWayType.getLable());
                                            }
                                        }

                                        if (!TextUtils.isEmpty(fccfjfs)) {
                                            int fccfjfsIndex = -1;

                                            // First-payment codes "1" to "6" become indices 0 to
                                            // 5. The second switch maps 0 to 4 directly and sends
                                            // everything else to index 5, so an unrecognised
                                            // non-empty code selects the sixth entry.
                                            switch (fccfjfs) {
                                                case "1":
                                                    fccfjfsIndex = 0;
                                                    break;
                                                case "2":
                                                    fccfjfsIndex = 1;
                                                    break;
                                                case "3":
                                                    fccfjfsIndex = 2;
                                                    break;
                                                case "4":
                                                    fccfjfsIndex = 3;
                                                    break;
                                                case "5":
                                                    fccfjfsIndex = 4;
                                                    break;
                                                case "6":
                                                    fccfjfsIndex = 5;
                                                    break;
                                            }

                                            switch (fccfjfsIndex) {
                                                case 0:
                                                    mFirstPayWayType = getFirstPayWayList().get(0);
                                                    break;
                                                case 1:
                                                    mFirstPayWayType = getFirstPayWayList().get(1);
                                                    break;
                                                case 2:
                                                    mFirstPayWayType = getFirstPayWayList().get(2);
                                                    break;
                                                case 3:
                                                    mFirstPayWayType = getFirstPayWayList().get(3);
                                                    break;
                                                case 4:
                                                    mFirstPayWayType = getFirstPayWayList().get(4);
                                                    break;
                                                default:
                                                    mFirstPayWayType = getFirstPayWayList().get(5);
                                            }

                                            if (mFirstPayWayType != null) {
                                                tvFirstPayWay.setText(mFirstPayWayType.getLable());

                                            }
                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The lock state is applied again now that doNotModify is known
                                // from the draft.
                                calculateCommission();
                                setTypeView();

                                // Reports tied to a contract show the contract version as fixed
                                // text ("公司" or "非公司") instead of the radio group, and the
                                // transaction date is applied again.
                                if (!TextUtils.isEmpty(htId)) {
                                    tv_company_contract_version.setVisibility(View.VISIBLE);

                                    String syht = rentTransactionReportJsonBean.getSyht();
                                    if (!TextUtils.isEmpty(syht)) {

                                        if ("1".equals(syht)) {
                                            tv_company_contract_version.setText("公司");
                                        } else {
                                            tv_company_contract_version.setText("非公司");
                                        }
                                    }
                                    rgp_contract_version.setVisibility(View.GONE);

                                    if (!TextUtils.isEmpty(rentTransactionReportJsonBean.getCjrq())) {
                                        if (rentTransactionReportJsonBean.getCjrq().contains(":")) {
                                            String dateStr = DateUtil.changeDateStyle(rentTransactionReportJsonBean.getCjrq(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                                            tvTransactionDate.setText(dateStr);
                                        } else {
                                            tvTransactionDate.setText(rentTransactionReportJsonBean.getCjrq());
                                        }
                                    }
                                } else {
                                    tv_company_contract_version.setVisibility(View.GONE);
                                    rgp_contract_version.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    ToastUtil.showSingletonToast("" + res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Dispatches every click on this form by view id. The click is first reported to DSAgent. One
     * Intent is prepared up front and used by whichever branch launches a child screen.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        Intent intent = new Intent();
        if (view.getId() == R.id.left_btn) {
            showMyDialog(1, null, "还没有新增成功,是否返回？", "取消", "确定");
        } else if (view.getId() == R.id.right2_btn) {
            showDelDialog();
        } else if (view.getId() == R.id.btn_save_draft) {
            // Saving a draft requires building, unit and room names.
            if (houseInfo != null && !TextUtils.isEmpty(houseInfo.getLpMc()) && !TextUtils.isEmpty(houseInfo.getDgMc()) && !TextUtils.isEmpty(houseInfo.getFhMc())) {
                String zj = finance_edit_zj.getText().toString().trim();
                if (!TextUtils.isEmpty(zj)) {
                    try {
                        // Prices below 100.01 or at or above 10000000 open showDialog instead of
                        // saving. For example, "100" is rejected and "100.01" passes. A
                        // non-numeric price is caught and nothing happens.
                        if (stringToDouble(zj) < 100.01 || stringToDouble(zj) >= 10000000) {
                            showDialog("");
                        } else if ("1".equals(isZnHt) && "1".equals(htStatus)) {
                            saveOrUpdateDraft();
                        } else {
                            checkYjZk(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    saveOrUpdateDraft();
                }

            } else {
                ToastUtil.showSingletonToast("请选择物业名称");
            }
        } else if (view.getId() == R.id.btn_save_preview) {
                // checkEmpty validates the form before the confirmation dialog, whose confirm
                // button starts the submit chain.
                if (checkEmpty(houseInfo, perfectOwnerReportInfos, perfectCustomerReportInfos, allocatePerformanceInfoBeans, gudingList)) {
                    showMyDialog(2, "请确保录入信息准确无误，上级【复核】时发现错误的须立即修改准确，成交报告【复核】后经检查发现错误的：", "1.针对主单方，分别乐捐主单人20元/单、店长10元/单。\n2.针对项目方，已达结佣条件的单，分别乐捐结佣人30元/单、负责人10元/单。\n3.请主单方、项目方人员及时做好检查，避免因成交报告信息修改导致乐捐哦！", "再核对一下", "确定无误");
                }
        } else if (view.getId() == R.id.finance_tv_house_info_edit) {
            // The property screen is opened through ARouter with request code 112. Its canEdit
            // flag is true exactly when doNotModify is non-empty.
            ARouter.getInstance().build("/finance/e_contract/PerfectHousingInfoActivity")
                    .withParcelable("houseInfo",houseInfo)
                    .withString("type",type)
                    .withString("whichFrom","2")
                    .withBoolean("canEdit",TextUtils.isEmpty(doNotModify) ? false:true)
                    .navigation(this,RESOULT_PERFECT_HOUSE_INFO);
        } else if (view.getId() == R.id.finance_tv_yz_info_edit) {
            intent.setClass(this, AddOwnerInfoActivity.class);
            Bundle bundle = new Bundle();
            // The current owners and owner address are attached only when owners exist. An empty
            // form opens the owner screen with no list.
            if (perfectOwnerReportInfos != null && perfectOwnerReportInfos.size() > 0) {
                bundle.putSerializable("list", perfectOwnerReportInfos);
                intent.putExtra("perfectOwnerReportInfos", bundle);
                intent.putExtra("yzTxdz", yzTxdzInfo);
            }
                intent.putExtra("type", type);
                bundle.putSerializable("doNotModify", doNotModify);

            startActivityForResult(intent, RESOULT_PERFECT_YZ_INFO);
        } else if (view.getId() == R.id.finance_tv_kh_info_edit) {
            intent.setClass(this, AddCustomerInfoActivity.class);

            Bundle bundle = new Bundle();
            // The customer screen receives the original and current customer lists, the lock flag,
            // htYwlx and htId. canEdit is true only for a smart contract with status "1".
            bundle.putSerializable("oldList", oldPerfectCustomerReportInfos);
            bundle.putSerializable("doNotModify", doNotModify);
            bundle.putString("htYwlx", htYwlx);
            bundle.putSerializable("list", perfectCustomerReportInfos);

            intent.putExtra("perfectCustomerInfoList", bundle);
            intent.putExtra("khTxdz", khTxdzInfo);

            intent.putExtra("type", type);
            intent.putExtra("htId",htId);

            intent.putExtra("canEdit", "1".equals(isZnHt) && "1".equals(htStatus) ? true : false);
            startActivityForResult(intent, RESOULT_PERFECT_KH_INFO);

        } else if (view.getId() == R.id.finance_tv_transaction_date) {
            if (!TextUtils.isEmpty(htId)) {
                ToastUtil.showSingletonToast("该类型成交单不允许修改成交日期");
            } else {
                // Time picker mode 1 edits the transaction date, mode 2 the lease end and mode 3
                // the expected commission date. pvTime is null-checked before it is shown.
                initTimePicker(1);
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        } else if (view.getId() == R.id.rl_contract_version) {
            if (!TextUtils.isEmpty(type) && type.equals("2")) {
                return;
            }
        } else if (view.getId() == R.id.finance_tv_contract_serial_number) {
            // The contract serial number is read-only for type "2" reports and for reports tied to
            // a contract.
            if ((!TextUtils.isEmpty(type) && type.equals("2")) || !TextUtils.isEmpty(htId)) {
                ToastUtil.showSingletonToast("不能修改");
                return;
            }
            initPopupWindow();
        } else if (view.getId() == R.id.finance_tv_rent_contract_end_time) {
            initTimePicker(2);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (view.getId() == R.id.finance_tv_jsqd) {
            // Allocating performance requires customers, a transaction date and both commission
            // amounts. Each missing item stops the flow with its own toast.
            if (perfectCustomerReportInfos == null || perfectCustomerReportInfos.size() == 0) {
                ToastUtil.showSingletonToast(this, "请完善客户信息");
                return;
            }

            if (TextUtils.isEmpty(tvTransactionDate.getText().toString())) {
                ToastUtil.showSingletonToast(this, "请选择成交日期");
                return;
            }
            intent.setClass(this, NewAllocatePerformanceActivity.class);
            intent.putExtra("cjId", detailId);
            Bundle bundle = new Bundle();


            if (TextUtils.isEmpty(mFinanceEditYzjhyj.getText().toString().trim()) || TextUtils.isEmpty(mFinanceEditKhjhyj.getText().toString().trim())) {
                ToastUtil.showSingletonToasts("请输入业主佣金/客户佣金");
                return;
            }


            // Existing user allocations are sent under "allocateInfoList". Otherwise the server
            // suggestions go under "performanceInfoList", so the screen can tell which kind it
            // received.
            if (allocatePerformanceInfoBeans != null && allocatePerformanceInfoBeans.size() > 0) {
                bundle.putSerializable("list", allocatePerformanceInfoBeans);
                intent.putExtra("allocateInfoList", bundle);
            } else {
                bundle.putSerializable("list", (Serializable) performanceInfoBeans);
                intent.putExtra("performanceInfoList", bundle);
            }

            // The total passed as jhys is the owner commission plus the customer commission. For
            // 1500 and 2000 it is sent as "3500.0", the double's string form.
            double yzjhyjData;
            try {
                yzjhyjData = Double.valueOf(mFinanceEditYzjhyj.getText().toString().trim()) + Double.valueOf(mFinanceEditKhjhyj.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtil.showSingletonToasts("请输入业主佣金/客户佣金");
                return;
            }
            intent.putExtra("jhys", yzjhyjData + "");

            startActivityForResult(intent, 17);
        } else if (view.getId() == R.id.finance_tv_yjqbyjshsj_time) {
            if (TextUtils.isEmpty(tvTransactionDate.getText().toString())) {
                ToastUtil.showSingletonToast("请先选择成交日期");
                return;
            }
            initTimePicker(3);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (view.getId() == R.id.rl_pay_way) {
            BottomSheetFragment dialogFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i, BottomSheetFragment dialogFragment) {
                    // The selected index picks from the same list the sheet displays, and the
                    // label shows that entry.
                    mPayWayType = getPayWayList().get(i);
                    tvPayWay.setText(mPayWayType.getLable());
                    dialogFragment.dismiss();
                }
            }).setTitleText("请选择付租方式").setTitleTextColor(Color.parseColor("#9B9B9B"))
                    .setTitleBgColor(Color.parseColor("#F3F3F5")).setItemTextColor(Color.parseColor("#252525"))
                    .setItemTextSize(18).setBottomTextColor(Color.parseColor("#9B9B9B")).create();
            dialogFragment.setListData(getPayWayList());
            dialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (view.getId() == R.id.rl_first_pay_way) {
            BottomSheetFragment dialogFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i, BottomSheetFragment dialogFragment) {
                    mFirstPayWayType = getFirstPayWayList().get(i);
                    tvFirstPayWay.setText(mFirstPayWayType.getLable());
                    dialogFragment.dismiss();
                }
            }).setTitleText("请选择首次付款方式").setTitleTextColor(Color.parseColor("#9B9B9B"))
                    .setTitleBgColor(Color.parseColor("#F3F3F5")).setItemTextColor(Color.parseColor("#252525"))
                    .setItemTextSize(18).setBottomTextColor(Color.parseColor("#9B9B9B")).create();
            dialogFragment.setListData(getFirstPayWayList());
            dialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (view.getId() == R.id.tv_bzkhyj) {
            getBzFwf();
        } else if (view.getId() == R.id.tv_toSee_yh) {
            // The last customer marked as using a coupon is shown. With none, nothing opens. The
            // page parameters are JSON encoded as Base64 in the query string.
            PerfectOwnerReportInfo customerInfoBean = null;
            if (perfectCustomerReportInfos != null && perfectCustomerReportInfos.size() > 0) {
                for (PerfectOwnerReportInfo customerInfoBean1 : perfectCustomerReportInfos) {
                    if (customerInfoBean1.isUseCoupon()) {
                        customerInfoBean = customerInfoBean1;
                    }
                }
            }
            if (customerInfoBean == null) {
                return;
            }
            Map map = new HashMap();
            map.put("cjId", TextUtils.isEmpty(cjId) ? detailId:cjId);
            map.put("customerName",customerInfoBean.getPpName());
            map.put("customerPhone",customerInfoBean.getPpDhhm());
            map.put("bzyj", mTvBzkhyj.getTag().toString());
            map.put("khyhze", mTvKhyhze.getText());
            ARouter.getInstance().build("/app/CommonWebActivity")
                    .withString("url", HostManage.getBaseUrl(this) + "/jjsht/app/llqCenter?params=" + Base64.encode(JSON.toJSONString(map).getBytes())).navigation();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the page directly. It asks for confirmation with the same leave
        // dialog as the toolbar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMyDialog(1, null, "还没有新增成功,是否返回？", "取消", "确定");
            return true;
        }
        // Only back is consumed; other keys get the default handling. Back only opens the leave
        // confirmation, so the page closes only through that dialog's OK button.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the server whether an electronic lease already exists for this property, customers and
     * owners. Without a property, owners or customers, it returns silently and nothing is
     * submitted.
     */
    private void isExistZlht() {
        if (houseInfo == null){
            return;
        }
        if (perfectOwnerReportInfos == null || perfectOwnerReportInfos.size() == 0) {
            return;
        }
        if (perfectCustomerReportInfos == null || perfectCustomerReportInfos.size() == 0) {
            return;
        }
        showLoadDialog(this, "检查信息");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", houseInfo.getFhId());
        params.put("wymc", houseInfo.getLpMc() + "-" + houseInfo.getDgMc() + "-" + houseInfo.getFhMc());
        params.put("khxm", getCustomerInfoName(perfectCustomerReportInfos));
        params.put("yzxm", getOwnerInfoName(perfectOwnerReportInfos));
        String url = DealUrl.getDealHost(this) + "/jjsht/app/isExistZlht";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {

                    // The answer comes as the text "true" or "false". "true" blocks manual
                    // creation with an explanation dialog, "false" continues to the coupon check,
                    // and anything else is reported as an interface error.
                    if ("true".equals(res.getData())) {
                        showToastDialog("已存在同样物业名称、客户业主信息的电子租赁合同，请去完善【已签约】记录信息后生成成交报告，无需手动新增。若有疑问，请对接对应的核算会计。");
                    } else if ("false".equals(res.getData())) {
                        checkYjZk(true);
                    } else {
                        ToastUtil.showSingletonToast("isExistZlht接口错误");
                    }
                } else {
                    ToastUtil.showSingletonToast("isExistZlht接口错误");
                }
            }
        });

    }

    /**
     * A non-cancelable single-button notice. Its only button dismisses it.
     */
    private void showToastDialog(String content) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setMsg(content);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


    /**
     * Month picker for a custom rent payment period. The 14 entries are 1 to 12 months, then 24
     * and 36. Position 5, which is 6 months, is preselected.
     */
    private void showMonthSelect() {
        //条件选择器
        HouseTypePickerView pvOptions = new HouseTypePickerView.Builder(this, new HouseTypePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                if (null != options) {
                    // The selected index plus one gives 1 to 14. The last two map to 24 and 36, so
                    // index 12 gives 13, which becomes 24 months.
                    payWayOtherMonth = options[0] + 1;

                    if (payWayOtherMonth == 13 ){
                        payWayOtherMonth = 24;
                    }else if (payWayOtherMonth == 14 ){
                        payWayOtherMonth = 36;
                    }

                    tvPayWay.setText("其它(" + payWayOtherMonth + "个月)");
                }
            }
        }).setStr_Submit("确定")
                .setStr_Cancel("取消")
                .setSize_Submit_Cancel(16)
                .setColor_Submit(getResources().getColor(R.color.C1_blue))
                .setColor_Cancel(getResources().getColor(R.color.C1_blue))
                .setColor_Background_Title(getResources().getColor(R.color.C2_000000))
                .setSize_Content(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLinkage(false)
                .setCenterLabel(false)
                .setCyclic(false)
                .setOption(5, 0, 0, 0, 0)//设置所有选项显示的第几个值（注意 数组大小要和选项个数一致）
                .setCancelable(true)
                .setLineSpacingMultiplier(2.0f)//间距

                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setDialog(false)
                .build();
        List<String> options1Item1 = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            options1Item1.add(i+"   个月");
        }
        options1Item1.add(24+"   个月");
        options1Item1.add(36+"   个月");

        pvOptions.setNPicker(options1Item1, null, null, null, null);

        pvOptions.show();
    }

    /**
     * Checks a customer's commission discount against their coupon balance before saving (isSubmit
     * false) or submitting (isSubmit true). When any input is missing, it skips the check and goes
     * straight on.
     */
    private void checkYjZk(final boolean isSubmit) {
        PerfectOwnerReportInfo customerInfoBean = null;
        String phone = null;
        if (perfectCustomerReportInfos != null && perfectCustomerReportInfos.size() > 0) {
            // When several customers use a coupon, the last one supplies the phone number and
            // name.
            for (PerfectOwnerReportInfo customerInfoBean1 : perfectCustomerReportInfos) {
                if (customerInfoBean1.isUseCoupon()) {
                    phone = customerInfoBean1.getPpDhhm();
                    customerInfoBean = customerInfoBean1;
                }
            }
        }

        String fhId = null;
        if (houseInfo != null && !TextUtils.isEmpty(houseInfo.getFhId())){
            fhId = houseInfo.getFhId();
        }

        String bzyj = null;
        if (mTvBzkhyj.getTag() != null) {
            bzyj = mTvBzkhyj.getTag().toString();
        }

        String jhyj = null;
        if (!TextUtils.isEmpty(mFinanceEditKhjhyj.getText().toString().trim())) {
            jhyj = mFinanceEditKhjhyj.getText().toString().trim();
        }

        // && binds tighter than ||. The check is skipped when both report ids are empty, or when
        // the phone, room id, standard commission, customer commission or owner commission is
        // empty.
        if (TextUtils.isEmpty(cjId) && TextUtils.isEmpty(detailId) ||
                TextUtils.isEmpty(phone) || TextUtils.isEmpty(fhId) || TextUtils.isEmpty(bzyj) || TextUtils.isEmpty(jhyj)
                || TextUtils.isEmpty(mFinanceEditYzjhyj.getText().toString())) {
            if (isSubmit) {
                submit(false);
            }else {
                saveOrUpdateDraft();
            }
            return;
        }

        showLoadDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("htType", "1");
        params.put("peopleType", "1");
        params.put("phone", phone);
        params.put("bzyj", bzyj);
        params.put("jhyj", jhyj);
        final String testUrl = HostManage.getBaseUrl(this) + "/jjsht/app/validUseCoupon";
        // Any earlier validation request still pending for this URL is cancelled first, so only
        // the latest answer drives the flow.
        NetworkTask.getInstance().cancelTag(testUrl);
        final PerfectOwnerReportInfo finalCustomerInfoBean = customerInfoBean;

        NetworkTask.getInstance().OkHttpNoteApi(testUrl, JJSAesUtils.getMap(params, "COUPON_KEY_PLACEHOLDER"), new FastJsonCallback(this, testUrl, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {

                    ValidUseCoupon validUseCoupon = JSONObject.parseObject(res.getData(), ValidUseCoupon.class);
                    if (validUseCoupon != null) {
                        // A requested amount above zero means the discount exceeds the customer's
                        // coupon balance, and the choice dialog is shown. Zero or less continues
                        // the original action. A null parse result does nothing.
                        if (Double.valueOf(validUseCoupon.getSqje()) > 0) {
                            showZkTipsDailog(finalCustomerInfoBean.getPpName(), validUseCoupon,isSubmit);
                        } else {
                            if (isSubmit) {
                                submit(false);
                            }else {
                                saveOrUpdateDraft();
                            }
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(res.getErrorMsg()) ? "validUseCoupon接口错误" : res.getErrorMsg());
                }
            }
        });
    }


    /**
     * Shows the over-limit sheet with the standard commission, the discounted commission, the
     * balance, the requested amount and one row per coupon item. The sheet cannot be dismissed
     * with back or by touching outside.
     */
    private void showZkTipsDailog(final String khName, final ValidUseCoupon validUseCoupon, final boolean isSubmit) {
        new BottomSheetBaseFragment.Builder(RentTransactionReportActivity.this)
                .setLayoutRes(com.belrario.deal.library.R.layout.fianance_deal_layout_zhekou_tips, new CustomListener() {

                    @Override
                    public void customLayout(View customView, final DialogFragment fragment) {

                        TextView tips = customView.findViewById(com.belrario.deal.library.R.id.tips);
                        ImageView close = customView.findViewById(com.belrario.deal.library.R.id.close);


                        MidBlackTextView bzyj = customView.findViewById(com.belrario.deal.library.R.id.tv_bzyj);
                        MidBlackTextView jhyj = customView.findViewById(com.belrario.deal.library.R.id.tv_jhyj);
                        MidBlackTextView yhze = customView.findViewById(com.belrario.deal.library.R.id.tv_yh);
                        LinearLayout layoutItems = customView.findViewById(com.belrario.deal.library.R.id.items);
                        MidBlackTextView money = customView.findViewById(com.belrario.deal.library.R.id.tv_money);
                        MidBlackTextView btnLeft = customView.findViewById(com.belrario.deal.library.R.id.btn_left);
                        MidBlackTextView btnRight = customView.findViewById(com.belrario.deal.library.R.id.btn_right);

                        bzyj.setText(validUseCoupon.getBzyj() + "元");
                        jhyj.setText(validUseCoupon.getJhyj() + "元");
                        yhze.setText(validUseCoupon.getCoupon().getCurrBalance() + "元");
                        money.setText(validUseCoupon.getSqje()+ "元");
                        tips.setText(Html.fromHtml("<font color='#E03236'>" + khName + "</font>当前优惠的额度超过所拥有的优惠余额"));

                        for (CouponItem couponItem : validUseCoupon.getCoupon().getCouponItemList()) {
                            View view = View.inflate(RentTransactionReportActivity.this, com.belrario.deal.library.R.layout.deal_item_yjzk, null);
                            TextView tvCouponType = view.findViewById(com.belrario.deal.library.R.id.tv_couponType);
                            TextView tvCouponAmount = view.findViewById(com.belrario.deal.library.R.id.tv_couponAmount);
                            tvCouponType.setText(couponItem.getCouponType());
                            // Each coupon row shows the formatted amount with "元". When there is a
                            // tip, it is appended in parentheses.
                            if (TextUtils.isEmpty(couponItem.getCouponTips())) {
                                tvCouponAmount.setText(FormatUtil.formatInfo(couponItem.getCouponAmount()) + "元");
                            } else {
                                tvCouponAmount.setText(FormatUtil.formatInfo(couponItem.getCouponAmount()) + "元(" + couponItem.getCouponTips() + ")");
                            }
                            layoutItems.addView(view);
                        }

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });

                        // When applying is not allowed, the left button's text turns white, and
                        // tapping it only shows a toast.
                        if (!validUseCoupon.isCanApply()) {
                            btnLeft.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if (!validUseCoupon.isCanApply()) {
                                    ToastUtil.showSingletonToasts("抱歉，您当前无法申请佣金优惠");
                                } else {
                                    applyCoupon(fragment, khName, validUseCoupon,isSubmit);
                                }
                            }
                        });


                        // Declining clears the customer commission and discount total and hides
                        // the coupon link. The save or submit that led here is not continued.
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFinanceEditKhjhyj.setText("");
                                mTvKhyhze.setText("");
                                mTvToSeeYh.setVisibility(View.GONE);
                                fragment.dismiss();
                            }
                        });

                    }
                })
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Files a commission-discount request with the amounts from the validation result and the
     * form's price and owner commission. On success it closes the sheet and continues with
     * submit(false) or saveOrUpdateDraft, depending on isSubmit.
     */
    public void applyCoupon(final DialogFragment fragment, final String khName, final ValidUseCoupon validUseCoupon, final boolean isSubmit) {

        showLoadDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        // The report is identified by cjId when present, otherwise by detailId. loadGuding and the
        // coupon page use the same rule.
        params.put("cjId", TextUtils.isEmpty(cjId) ? detailId:cjId);
        params.put("khxm", khName);
        params.put("tel", validUseCoupon.getCoupon().getCustomerPhone());

        params.put("cjj", "" + finance_edit_zj.getText().toString().trim()); // 成交价
        params.put("khBzyj", validUseCoupon.getBzyj());
        params.put("khJhyj", validUseCoupon.getJhyj());
        params.put("yzJhyj", mFinanceEditYzjhyj.getText().toString());
        params.put("khYhze", validUseCoupon.getYhze());
        params.put("khSqyh", validUseCoupon.getSqje());

        params.put("sqsm", "");
        String url = HostManage.getBaseUrl(this) + "/jjsht/app/applyCoupon";
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToasts("佣金打折申请成功");
                    fragment.dismiss();
                    if (isSubmit) {
                        submit(false);
                    }else {
                        saveOrUpdateDraft();
                    }
                } else {
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(res.getErrorMsg()) ? "applyCoupon接口错误:" : res.getErrorMsg());
                }
            }
        });

    }

    /**
     * Fetches the fixed allocation rows for the report and stores them in gudingList. The id goes
     * both into the URL path and into the parameters. Any earlier pending request is not
     * cancelled, and no loading dialog is shown.
     */
    private void loadGuding(){
        Map<String, String> params = new HashMap<>();
        String id;
        if (TextUtils.isEmpty(cjId)) {
            id = detailId;
        }else {
            id = cjId;
        }
        params.put("cjId", id);
        String url = DealUrl.getDealHost(this) + "/after-sales-api/after-cj/draft/getYjFpBl/" + id;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    YjFpBlBean yjFpBlBean = JSON.parseObject(res.getData(), YjFpBlBean.class);
                    if (yjFpBlBean != null) {
                        // Customer-side and listing-side rows are merged into one list, customer
                        // rows first. A missing customer list starts out empty.
                        List customerListBeans = yjFpBlBean.getCustomerList();
                        List<YjFpBlGudingFangBean> panList = yjFpBlBean.getPanList();
                        if (customerListBeans == null){
                            customerListBeans = new ArrayList<>();
                        }
                        if (panList != null) {
                            customerListBeans.addAll(panList);
                        }
                        gudingList = getGudingPangfang(customerListBeans);
                    }
                } else {
                    ToastUtil.showSingletonToast("isExistZlht接口错误");
                }
            }
        });
    }

    /**
     * 固定&盘分
     */
    private ArrayList<AllocatePerformanceInfoBean> getGudingPangfang(List<YjFpBlGudingFangBean> customerListBeans){
        // Converts each fixed row into an allocation entry, copying department, scale, unique
        // number, gwttYj, tcflx and worker. The other text fields are set to "". A null or empty
        // input returns an empty list.
        ArrayList<AllocatePerformanceInfoBean> list = new ArrayList<>();
        if (customerListBeans == null || customerListBeans.size() == 0){
            return list;
        }
        for (YjFpBlGudingFangBean customerListBean : customerListBeans){
            AllocatePerformanceInfoBean info = new AllocatePerformanceInfoBean();
            info.setDeptId(customerListBean.getDeptId());
            info.setDeptName(customerListBean.getDeptName());
            info.setFromType("");
            // The scale is sent as its String.valueOf text in fybl.
            info.setFybl(String.valueOf(customerListBean.getScale()));
            info.setFyfyType("");
            info.setIsFy("");
            info.setJhyj("");
            info.setJhyjNew("");
            info.setUniqueNumber(customerListBean.getUniqueNumber());
            info.setGwttYj(customerListBean.getGwttYj());
            info.setTcflx(customerListBean.getTcflx());
            info.setWorkerId(customerListBean.getBeWorkerId());
            info.setWorkerName(customerListBean.getWorkerName());
            list.add(info);
        }
        return list;
    }
}
