/*
 * Shows the signing progress of an entrustment contract: a status badge, a title picked from
 * rsType, and a list of log entries. Intent extras seed id, htbh, fhId, status, rsType and
 * shortUrl. On each resume or pull-to-refresh, getHtInfo (keyed by id) and getLogList (keyed by
 * htbh) run, and their replies update status, the co-owner list and the adapter. When opened with
 * from equal to "HouseDetail", selectByFhIdAndRsType looks the contract up by property and role
 * type and fills id, htbh, shortUrl and status itself. The bottom button either reactivates a
 * voided contract (status "4") or opens a share sheet for shortUrl, and the contact-owner path
 * chains a permission check into an owner-list request.
 */
package com.belrario.oa.contract.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.contract.adapter.ContractScheduleAdapter;
import com.belrario.oa.contract.entity.ContractInfo;
import com.belrario.oa.contract.entity.ContractListEntity;
import com.belrario.oa.contract.entity.ContractPersonInfo;
import com.belrario.oa.contract.entity.ContractScheduleEntity;
import com.belrario.oa.contract.entity.FhInfo;
import com.belrario.oa.contract.fragment.ContactOwnerFragment;
import com.belrario.oa.contract.fragment.ContractShareDialogFragment;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.ui.NewShareViewFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 委托书签署进度
 */
public class ContractScheduleActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RelativeLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private View mLine;
    private LinearLayout mBottomLayout;
    private TextView mTvShare;
    private TextView mTvStatus;
    private ListView mScheduleList;

    private TextView mHtTvTitle;
    /**
     * Last contract parsed by getHtInfo; only its ht status and cqrInfos are read.
     */
    private ContractInfo mContractInfo;
    ContractScheduleAdapter mAdapter;
    /**
     * The adapter is built over this same list instance; getLogList later replaces the field with
     * the parsed reply and hands the new list to the adapter through setList.
     */
    private List<ContractScheduleEntity> mList = new ArrayList<>();
    /**
     * Contract number that keys the log request; comes from the intent or from the
     * selectByFhIdAndRsType reply.
     */
    private String htbh;
    /**
     * Contract id used by getHtInfo and activateHt, and passed as "htId" to ContractInfoActivity.
     */
    private String id;
    /**
     * Status code string, "1" to "5" in setStatus; it drives the badge, the button label and the
     * tv_share branch, and is overwritten by each successful reply.
     */
    private String status;
    /**
     * Link that is shared, copied, and passed as "url" to ShareContractActivity.
     */
    private String shortUrl;
    /**
     * When the intent sets this, the share sheet opens right after the views are filled in
     * initData.
     */
    private boolean isShowShare = false;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Co-owners parsed from the cqrInfos JSON string; forwarded to ShareContractActivity only when
     * non-null and non-empty.
     */
    private List<ContractPersonInfo> contractPersonInfos;
    private String fhId;
    /**
     * Role type code; "1", "2" and "3" choose the title and map to the "z", "s" and "zs" type
     * extras for ContractInfoActivity.
     */
    private String rsType;
    /**
     * Permission flag from the selectRsTypeByFhId reply; true lets getOwner run.
     */
    private boolean checkOwner = false;
    private ContractListEntity mContractListEntity;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData, because initData writes to the status, button and
        // title views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_schedule);
        initView();
        initData();
    }

    /**
     * Looks up the views and styles the title bar. The activity itself is the click listener for
     * the share button, back arrow and "view contract" text, and the refresh listener for the
     * swipe layout.
     */
    private void initView() {
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mBottomLayout = (LinearLayout) findViewById(R.id.option_layout);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mScheduleList = (ListView) findViewById(R.id.schedule_list);
        mHtTvTitle = (TextView) findViewById(R.id.tv_title);
        TextViewUtils.setBoldText(mHtTvTitle);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        mTitle.setText("委托书签署进度");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("查看合同");
        mTitleRight.setTextColor(Color.parseColor("#000000"));
        mTitleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleBack.setVisibility(View.VISIBLE);
        mTvShare.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mAdapter = new ContractScheduleAdapter(this, mList);
        mScheduleList.setAdapter(mAdapter);
    }

    /**
     * Reads the launch extras and calls setStatus with the intent's status, so the badge is
     * correct before any network reply. shortUrl is read before showShopTagDialog because the
     * share sheet uses it.
     */
    private void initData() {
        isShowShare = getIntent().getBooleanExtra("isShowShare", false);
        id = getIntent().getStringExtra("id");
        shortUrl = getIntent().getStringExtra("shortUrl");
        fhId = getIntent().getStringExtra("fhId");
        status = getIntent().getStringExtra("status");
        rsType = getIntent().getStringExtra("rsType");
        htbh = getIntent().getStringExtra("htbh");
        from = getIntent().getStringExtra("from");
        setStatus();
        if (isShowShare) {
            showShopTagDialog();
        }

        // A non-empty rsType outside "1".."3", or an empty rsType, gets the generic progress
        // title.
        if (!TextUtils.isEmpty(rsType)) {
            switch (rsType) {
                case "1":
                    mHtTvTitle.setText("出租委托书");
                    break;
                case "2":
                    mHtTvTitle.setText("出售委托书");
                    break;
                case "3":
                    mHtTvTitle.setText("租售委托书");
                    break;
                default:
                    mHtTvTitle.setText("委托书签署进度：");
                    break;

            }
        } else {
            mHtTvTitle.setText("委托书签署进度：");
        }
        if (!TextUtils.isEmpty("from")) {
            // The HouseDetail comparison ignores case; only that launch source triggers the lookup
            // by fhId and rsType.
            if ("HouseDetail".equalsIgnoreCase(from)) {
                selectByFhIdAndRsType();
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so status and log reload after coming back from
        // the share or contract screens. Each request is skipped when its key is empty; for a
        // HouseDetail launch without those extras, the log load comes from selectByFhIdAndRsType
        // instead.
        super.onResume();
        if (!TextUtils.isEmpty(id)) {
            getHtInfo();
        }
        if (!TextUtils.isEmpty(htbh)) {
            getLogList();
        }
    }

    //设置状态
    private void setStatus() {
        if (status != null) {
            switch (status) {
                case "1": //未签署
                    mTvStatus.setText("未签署");
                    mTvStatus.setTextColor(Color.parseColor("#666666"));
                    mTvStatus.setBackgroundResource(R.drawable.entrust_schedule_status_bg1);
                    mTvShare.setText("邀请业主签署委托书");
                    break;
                case "2": //签署中
                    mTvStatus.setText("签署中");
                    mTvStatus.setTextColor(Color.parseColor("#02B50D"));

                    mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg2);
                    mTvShare.setText("邀请业主签署委托书");


                    break;
                case "3":  //已签署
                    mTvStatus.setText("已签署");
                    mTvStatus.setTextColor(Color.parseColor("#E03236"));

                    mTvStatus.setBackgroundResource(R.drawable.entrust_schedule_status_bg);
                    mBottomLayout.setVisibility(View.GONE);
                    break;
                case "4":  //已作废
                    mTvStatus.setText("已作废");
                    mTvStatus.setTextColor(Color.parseColor("#666666"));

                    mTvStatus.setBackgroundResource(R.drawable.entrust_schedule_status_bg1);
                    // onClick routes tv_share to activateHt only for this code, so this label
                    // matches the reactivate action.
                    mTvShare.setText("重新发起");
                    break;
                case "5": //已过期
                    mTvStatus.setText("已过期");
                    mTvStatus.setTextColor(Color.parseColor("#666666"));

                    mTvStatus.setBackgroundResource(R.drawable.entrust_schedule_status_bg1);
                    mTvShare.setText("重新发起");
                    mBottomLayout.setVisibility(View.GONE);
                    break;
                default:
                    mTvStatus.setText("未签署");
                    mTvStatus.setTextColor(Color.parseColor("#666666"));

                    mTvStatus.setBackgroundResource(R.drawable.entrust_schedule_status_bg1);
                    mTvShare.setText("邀请业主签署委托书");
                    break;
            }
        } else {
            mTvStatus.setText("未签署");
            mTvStatus.setTextColor(Color.parseColor("#666666"));
            mTvStatus.setBackgroundResource(R.drawable.entrust_schedule_status_bg1);
            mTvShare.setText("邀请业主签署委托书");
        }

    }

    //根据id获取合同信息
    private void getHtInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectById";

        // The request map goes through JJSAesUtils.getMap with a key before sending, while the
        // plain map is given to the callback.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    mContractInfo = JSON.parseObject(httpRes.getData(), ContractInfo.class);
                    if (mContractInfo != null && mContractInfo.getHt() != null) {
                        // The numeric status becomes a string through String.valueOf, for example
                        // 4 becomes "4", which is the form setStatus switches on.
                        status = String.valueOf(mContractInfo.getHt().getStatus());
                    }
                    if (mContractInfo != null && mContractInfo.getHt() != null && !TextUtils.isEmpty(mContractInfo.getHt().getCqrInfos())) {
                        contractPersonInfos = JSON.parseArray(mContractInfo.getHt().getCqrInfos(), ContractPersonInfo.class);
                    }
                    // Runs even when ht was null; status then keeps its old value and the badge is
                    // repainted unchanged.
                    setStatus();


                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });


    }

    //获取角色信息
    private void selectRsTypeByFhId() {
        showLoadDialog(this, "获取业主信息");

        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectRsTypeByFhId";

        // Unlike getHtInfo, these params are sent without going through JJSAesUtils.getMap.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);

                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    FhInfo fhInfo = JSON.parseObject(httpRes.getData(), FhInfo.class);
                    checkOwner = fhInfo.isCheckOwner();
                    // Without the permission the chain stops here with a toast, and no owner list
                    // is requested.
                    if (checkOwner) {
                        getOwner();
                    } else {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("您无权限查看业主");
                    }
                } else {
                    closeLoadDialog();
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 根据房源和角色类型查询委托书
     */
    public void selectByFhIdAndRsType() {
        // Finds the contract for the current fhId and rsType. The fields are taken over only when
        // the reply entity and its rsType are both non-null; otherwise the screen keeps its intent
        // values.
        showLoadDialog(this, "");

        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("rsType", rsType);


        String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectByFhIdAndRsType";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The dialog is closed before getLogList opens its own loading dialog.
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    mContractListEntity = JSON.parseObject(httpRes.getData(), ContractListEntity.class);
                    if (mContractListEntity != null) {
                        if (mContractListEntity.getRsType() != null) {
                            // These writes replace the intent values, so later onResume, onRefresh
                            // and share actions use the looked-up contract.
                            htbh = mContractListEntity.getHtbh();
                            id = mContractListEntity.getId();
                            shortUrl = mContractListEntity.getShortUrl();
                            status = String.valueOf(mContractListEntity.getStatus());

                            getLogList();
                            setStatus();
                            if (mContractListEntity != null && !TextUtils.isEmpty(mContractListEntity.getCqrInfos())) {
                                contractPersonInfos = JSON.parseArray(mContractListEntity.getCqrInfos(), ContractPersonInfo.class);
                            }
                        }
                    }


                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }

            }
        });

    }

    /**
     * 查询房源的业主列表
     */
    private void getOwner() {

        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = EsfURL.getHost(this) + "/jjrplus/owner/queryOwnerList";

        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);

                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // This local list shadows the field of the same name; the schedule list and
                    // adapter are not touched.
                    List<OwnerItem> mList = JSON.parseArray(httpRes.getData(), OwnerItem.class);

                    // A null or empty owner list gives a toast instead of the bottom sheet.
                    if (mList != null && mList.size() > 0) {
                        showContractDialog(mList);
                    } else {
                        ToastUtil.showSingletonToast("暂无业主信息");
                    }
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }

            }
        });
    }


    //加载委托书签署进度log

    private void getLogList() {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("htbh", htbh);
        String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectLogByHtbh";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                // The refresh spinner is stopped in both callbacks, so a pull-to-refresh ends
                // whether the request succeeds or fails; any exception from that call is printed
                // rather than thrown.
                closeLoadDialog();
                try {
                    mSwipeRefreshWidget.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // The parsed list replaces the field reference, so the list the adapter was
                    // built with is no longer the field's list.
                    mList = JSON.parseArray(httpRes.getDatas(), ContractScheduleEntity.class);
                    mAdapter.setList(mList);
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }

                try {
                    mSwipeRefreshWidget.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //重新激活委托书
    private void activateHt() {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/activateHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("操作成功");
                    // On success the status field and the views are reset to unsigned until the
                    // next getHtInfo or selectByFhIdAndRsType reply.
                    status = "1";
                    mTvStatus.setText("未签署");
                    mTvStatus.setTextColor(Color.parseColor("#666666"));
                    mTvStatus.setBackgroundResource(R.drawable.entrust_schedule_status_bg1);
                    mTvShare.setText("邀请业主签署委托书");


                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 弹出联系业主
     *
     * @param ownerItems 业主列表
     */
    private void showContractDialog(List<OwnerItem> ownerItems) {

        ContactOwnerFragment mFragment = new ContactOwnerFragment();
        mFragment.setList(ownerItems);
        mFragment.show(getSupportFragmentManager(), "bottomDialogFragment");
    }

    private void showShopTagDialog() {

        // The summary here is shorter than 40 characters, so showShare keeps it whole.
        showShare("请签署您的委托合同", shortUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!TextUtils.isEmpty("from")) {
            if ("HouseDetail".equalsIgnoreCase(from)) {
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before the view id is dispatched.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();

                finish();
                break;
            case R.id.tv_QR:
                if (null != dialog) {
                    dialog.dismiss();
                }
                // The QR and link cases start ShareContractActivity with the same extras and
                // differ only in the "type" extra, "QR" or "LINK".
                Intent mIntentQR = new Intent(this, ShareContractActivity.class);
                mIntentQR.putExtra("url", shortUrl);
                mIntentQR.putExtra("type", "QR");
                mIntentQR.putExtra("fhId", fhId);
                mIntentQR.putExtra("htbh", htbh);
                if (contractPersonInfos != null && contractPersonInfos.size() > 0) {
                    mIntentQR.putExtra("contractPersonInfos", (Serializable) contractPersonInfos);
                }
                startActivity(mIntentQR);


                break;
            case R.id.tv_link:
                if (null != dialog) {
                    dialog.dismiss();
                }
                Intent mIntentLink = new Intent(this, ShareContractActivity.class);
                mIntentLink.putExtra("url", shortUrl);
                mIntentLink.putExtra("type", "LINK");
                mIntentLink.putExtra("fhId", fhId);
                mIntentLink.putExtra("htbh", htbh);
                if (contractPersonInfos != null && contractPersonInfos.size() > 0) {
                    mIntentLink.putExtra("contractPersonInfos", (Serializable) contractPersonInfos);
                }
                startActivity(mIntentLink);

                break;
            case R.id.tv_contact_owner:
                // Starts the two-request chain: permission check first, then the owner list.
                selectRsTypeByFhId();


                break;

            case R.id.tv_share:
                // Only status "4" reactivates; every other code, and null, opens the share sheet.
                if (status != null && "4".equalsIgnoreCase(status)) {
                    activateHt();
                } else {
                    showShopTagDialog();
                }


                break;
            case R.id.titleRight:

                // Opens contract details for id and fhId. The type extra is left out when rsType
                // is empty or outside "1".."3".
                Intent mIntent = new Intent(ContractScheduleActivity.this, ContractInfoActivity.class);
                mIntent.putExtra("htId", id);
                mIntent.putExtra("fhId", fhId);
                if (!TextUtils.isEmpty(rsType)) {
                    if (rsType.equalsIgnoreCase("1")) {
                        mIntent.putExtra("type", "z");
                    } else if (rsType.equalsIgnoreCase("2")) {
                        mIntent.putExtra("type", "s");
                    } else if (rsType.equalsIgnoreCase("3")) {
                        mIntent.putExtra("type", "zs");
                    }
                }

                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Same reload as onResume; the spinner is stopped by getLogList's callbacks.
        if (!TextUtils.isEmpty(id)) {
            getHtInfo();
        }
        if (!TextUtils.isEmpty(htbh)) {
            getLogList();
        }
    }


    /**
     * Builds the share content with a fixed title and the given summary and link, then shows the
     * share sheet. A summary longer than 40 characters is cut to its first 39 plus "...": a
     * 45-character summary becomes 42 characters, while one of exactly 40 is kept whole.
     */
    private void showShare(String summery, final String targetUrl) {
        // 分享对象
        ShareInfo model = new ShareInfo();
        model.setTitle("签署电子委托书，同时可线上管理我的房源~");
        if (!TextUtils.isEmpty(summery)) {
            if (summery.length() > 40) {
                model.setSummary(summery.substring(0, 39) + "...");
            } else {
                model.setSummary(summery);
            }
        }

        model.setTargetUrl(targetUrl);
        model.setSite("www.agency.example");
        model.setAppName(getResources().getString(R.string.app_name));
        model.setResource(R.mipmap.ic_launcher);
        ShareCustom mShareCustom = new ShareCustom();
        // The visibility array is true only at indexes 1, 3, 6 and 7, the same positions
        // onItemClick handles. Positions 1 and 3 pass that number on to Share.share, 6 goes to
        // sendSMS, and 7 copies targetUrl.
        new NewShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setmShareInfo(model)
                .setmShareCustom(mShareCustom)
                .setIsOnItemShareClickListener(false)
                .setTitleStr("邀请业主签署委托书")
                .setIsShow(new boolean[]{false, true, false, true, false, false, true, true, false})
                .setmOnItemShareClickListener(new NewShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 1) {
                            Share.getInstance().share(ContractScheduleActivity.this, 1, model, new ShareListener());

                        } else if (position == 3) {
                            Share.getInstance().share(ContractScheduleActivity.this, 3, model, new ShareListener());
                        } else if (position == 6) {
                            sendSMS(model);

                        } else if (position == 7) {
                            ContractScheduleActivity.copy(targetUrl, ContractScheduleActivity.this);
                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }

    /**
     * Sends the summary alone if it already contains both the title and the link. Otherwise it
     * joins title, summary and link with spaces; with the summary from showShopTagDialog, which
     * holds neither, the joined form is sent.
     */
    private void sendSMS(ShareInfo mShare) {

        if (mShare.getSummary().contains(mShare.getTitle()) && mShare.getSummary().contains(mShare.getTargetUrl())) {
            IntentUtil.gotoSendMsmActivity(this, "", mShare.getSummary());
        } else {
            IntentUtil.gotoSendMsmActivity(this, "", mShare.getTitle() + " " + mShare.getSummary() + " " + mShare.getTargetUrl());
        }
    }

    /**
     * All three callbacks are empty, so share results, errors and cancels have no effect on the
     * screen.
     */
    class ShareListener implements OnShareListener {

        public ShareListener() {
        }

        @Override
        public void onComplete(int shareMediaEnum, @Nullable String resultMessage) {

        }

        @Override
        public void onError(int shareMediaEnum, @Nullable String errorMessage) {

        }

        @Override
        public void onCancel(int shareMediaEnum, @Nullable String cancelMessage) {
        }
    }

    /**
     * Dismissed before the QR and link navigations whenever it is non-null.
     */
    ContractShareDialogFragment dialog;

    /**
     * Trims the content and puts it on the system clipboard, then toasts success. Any exception,
     * including a null content failing at trim, is caught and shows the failure toast instead. It
     * is static and takes an explicit context, and the share listener calls it with the activity.
     */
    public static void copy(String content, Context context) {

        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            String msg = content.trim();
            cmb.setText(msg);
            ToastUtil.showToast(context, "复制成功");
        } catch (Exception e) {
            ToastUtil.showToast(context, "复制失败");
        }


    }


}
