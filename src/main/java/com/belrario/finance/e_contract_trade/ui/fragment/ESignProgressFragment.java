/*
 * Shows the signing progress of one electronic contract, identified by htId. The screen covers the
 * overall status, whether the yz and kh sides have been invited and have signed, the signer lists,
 * and any linked child contracts. Each resume or pull-to-refresh starts getStatusByHtId, which
 * fills status, htInfo and contractInfo. When that request ends, successfully or not,
 * gethtSignList runs and fills mHtSchedule, then setView redraws the signing rows; a successful
 * status call also starts relevanceSchedule for the child contract views. Clicks in
 * onNoDoubleClick read status and mHtSchedule, so their outcome depends on which responses have
 * arrived. Invite and view-contract actions first save an operation log through addLog and only
 * navigate once the server accepts it.
 */
package com.belrario.finance.e_contract_trade.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.e_contract.entity.ImportHtScheduleBean;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.finance.e_contract.ui.activity.ContractLogsActivity;
import com.belrario.finance.e_contract.ui.activity.EContractInfoActivity;
import com.belrario.finance.e_contract.ui.activity.ImportHtMainActivity;
import com.belrario.finance.e_contract.ui.activity.ShareEContractActivity;
import com.belrario.finance.e_contract.ui.view.ImportHtImpl;
import com.belrario.finance.e_contract.ui.view.ImportHtScheduleView;
import com.belrario.finance.e_contract_trade.adapter.ESignKhYzAdapter;
import com.belrario.finance.e_contract_trade.entity.EContractBean;
import com.belrario.finance.e_contract_trade.entity.HtSchedule;
import com.belrario.finance.e_contract_trade.entity.KhYzSignerList;
import com.belrario.finance.e_contract_trade.ui.activity.EContractPreviewActivity;
import com.belrario.finance.e_contract_trade.ui.activity.LookDealDataActivity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ESignProgressFragment extends BaseFragment implements OnNoDoubleClick, ImportHtImpl {

    /**
     * Sent as the htId parameter of every request here and passed to most screens opened from this
     * fragment; the deal web page gets it inside the URL as cjId instead.
     */
    private String htId;
    /**
     * Set only from a successful getStatusByHtId response and null until then, which setStatus
     * shows as 未签署. It is compared as a string such as "3" or "8" in setView, setStatus and
     * addLog.
     */
    private String status;    // 合同状态
    /**
     * Parsed from the json string inside htInfo on each successful status response and handed as
     * the contractInfo extra to ShareEContractActivity.
     */
    private EContractBean contractInfo;   // 合同信息
    private HtInfo htInfo;
    private TextView mTvContractStatus;
    private NoDoubleClickListener mNoDoubleClickListener;
    private TextView mTvSeeShareYz;
    private TextView mTvShareYz;
    private TextView mTvStatusYz;
    private TextView mTvSeeShareKh;
    private TextView mTvShareKh;
    private TextView mTvStatusKh;
    private TextView mTvSeeZiliao;
    private TextView mTvSeeContract;
    private TextView mTvGotoDealKh;
    private TextView mTvGotoDealYz;
    private TextView mTvSkKh;
    private TextView mTvSkYz;

    /**
     * Pull-to-refresh container. The load dialog is closed by request callbacks, but the spinner
     * of this layout must also be stopped by them, or it keeps spinning.
     */
    protected CustomRefreshLayout customRefreshLayout;
    private MyListView mKhSignerList;
    private MyListView mYzSignerList;
    private TextView mHtLog;
    /**
     * Filled by gethtSignList. It drives setView, the invite and collect click checks, the signer
     * list passed to the import screen, the approval link, and the preview extra for czType 18.
     */
    private HtSchedule mHtSchedule;   // 交易进度
    /**
     * Linked contract progress from relevanceSchedule; one ImportHtScheduleView is built per
     * entry.
     */
    private List<ImportHtScheduleBean> childHtSchedule;
    private LinearLayout mLayoutChildHt;
    private ConstraintLayout mLayoutBottom;
    private TextView mTvAddImportHt;
    /**
     * Approval link. It is made visible once a schedule response carries a non-empty approvalPage;
     * its click handler reads that same page URL.
     */
    private TextView chakanshenpi;

    /**
     * htId is also kept in the arguments, so a fragment recreated by the system reads it back in
     * onCreate. Every request except relevanceSchedule checks it for emptiness before use.
     */
    public static ESignProgressFragment newInstance(String htId) {
        ESignProgressFragment fragment = new ESignProgressFragment();
        fragment.htId = htId;
        Bundle args = new Bundle();
        args.putString("htId", htId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            htId = getArguments().getString("htId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_fragment_e_sign_progress, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // One listener instance serves every clickable view below and forwards to onNoDoubleClick,
        // which dispatches on the view id.
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mTvContractStatus = view.findViewById(R.id.tv_contract_status);

        mTvSeeShareYz = view.findViewById(R.id.tv_see_share_yz);
        mTvShareYz = view.findViewById(R.id.tv_share_yz);
        mTvStatusYz = view.findViewById(R.id.tv_status_yz);

        mTvSeeShareKh = view.findViewById(R.id.tv_see_share_kh);
        mTvShareKh = view.findViewById(R.id.tv_share_kh);
        mTvStatusKh = view.findViewById(R.id.tv_status_kh);

        mTvSeeZiliao = view.findViewById(R.id.tv_see_ziliao);
        mTvSeeContract = view.findViewById(R.id.tv_see_contract);

        mTvGotoDealKh = view.findViewById(R.id.tv_goto_deal_kh);
        mTvGotoDealYz = view.findViewById(R.id.tv_goto_deal_yz);

        mTvSkKh = view.findViewById(R.id.tv_sk_kh);
        mTvSkYz = view.findViewById(R.id.tv_sk_yz);
        customRefreshLayout = view.findViewById(R.id.mCustomRefreshLayout);
        mKhSignerList = view.findViewById(R.id.khSignerList);
        mYzSignerList = view.findViewById(R.id.yzSignerList);
        mHtLog = view.findViewById(R.id.ht_log);
        mLayoutChildHt = view.findViewById(R.id.layout_child_ht);
        mLayoutBottom = view.findViewById(R.id.layout_bottom);
        mTvAddImportHt = view.findViewById(R.id.tv_add_import_ht);
        chakanshenpi = view.findViewById(R.id.chakanshenpi);

        mTvSeeShareYz.setOnClickListener(mNoDoubleClickListener);
        chakanshenpi.setOnClickListener(mNoDoubleClickListener);
        mTvShareYz.setOnClickListener(mNoDoubleClickListener);
        mTvSeeShareKh.setOnClickListener(mNoDoubleClickListener);
        mTvShareKh.setOnClickListener(mNoDoubleClickListener);
        mTvSeeContract.setOnClickListener(mNoDoubleClickListener);
        mTvGotoDealKh.setOnClickListener(mNoDoubleClickListener);
        mTvGotoDealYz.setOnClickListener(mNoDoubleClickListener);
        mTvSkKh.setOnClickListener(mNoDoubleClickListener);
        mTvSkYz.setOnClickListener(mNoDoubleClickListener);
        mTvSeeZiliao.setOnClickListener(mNoDoubleClickListener);
        mHtLog.setOnClickListener(mNoDoubleClickListener);
        mTvAddImportHt.setOnClickListener(mNoDoubleClickListener);

        // Load-more is off because the screen shows a single contract. A pull calls
        // getStatusByHtId directly, without the load dialog that loadData shows, so only the
        // spinner marks progress.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setLoadMore(false);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                getStatusByHtId();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the share, preview, import or log screens
        // shows the current progress without a manual refresh.
        loadData();
    }

    private void loadData() {
        // The dialog is closed by the callbacks of gethtSignList or relevanceSchedule, or by the
        // empty-htId branch of getStatusByHtId.
        showLoadDialog(getActivity(), "");
        getStatusByHtId();
    }

    /**
     * 获取合同状态
     */
    private void getStatusByHtId() {
        // With an empty htId, the load dialog and the spinner are stopped here because no
        // callback would stop them.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            closeLoadDialog();
            if (customRefreshLayout != null) {
                customRefreshLayout.setRefreshing(false);
            }
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("htId", htId);
        String URL = EContractApi.getfinanceHost(getActivity()) + "/jjsht/app/getStatusByHtId";
        // Both callback paths end in gethtSignList, so the signing rows are fetched and the dialog
        // and spinner are stopped even when the status request fails.
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(), URL, param) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                gethtSignList();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // htInfo, status and contractInfo are replaced together, so the fields always
                    // describe the same response.
                    htInfo = JSON.parseObject(httpRes.getData(), HtInfo.class);
                    status = htInfo.getStatus();
                    contractInfo = JSON.parseObject(htInfo.getJson(), EContractBean.class);
                    // The materials button is shown only when the contract's houseInfo.cityId
                    // equals the value of EhtContractEnum.OpenCity.SZ; it is hidden otherwise,
                    // including when contractInfo is null.
                    if (contractInfo != null && contractInfo.houseInfo.cityId.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                        mTvSeeZiliao.setVisibility(View.VISIBLE);
                    } else {
                        mTvSeeZiliao.setVisibility(View.GONE);
                    }
                    // setStatus runs before gethtSignList's setView on each pass. For status "8"
                    // it hides both see-share buttons, and setView keeps them hidden because it
                    // checks the same status before showing them.
                    setStatus();
                    // Runs alongside gethtSignList; both close the load dialog, and whichever
                    // finishes first does it.
                    relevanceSchedule();
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
                // Called after both success and server-side failure, so a failed status lookup
                // still shows the signing progress, with status left at its previous value.
                gethtSignList();
            }
        });
    }


    /**
     * 合同签署进度
     */
    private void gethtSignList() {
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            if (customRefreshLayout != null) {
                customRefreshLayout.setRefreshing(false);
            }
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("htId", htId);
        String URL = EContractApi.getfinanceHost(getActivity()) + "/jjsht/app/htSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(), URL, param) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                closeLoadDialog();
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Stops the dialog and spinner before parsing, so they are cleared even if the
                // parse below fails.
                closeLoadDialog();
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (httpRes.isSuccess()) {
                    // If parsing throws, mHtSchedule keeps its previous value. If the data parses
                    // to null, reading approvalPage throws, the exception is caught, and setView
                    // then draws nothing because mHtSchedule is null.
                    try {
                        mHtSchedule = JSON.parseObject(httpRes.getData(), HtSchedule.class);
                        if (!TextUtils.isEmpty(mHtSchedule.approvalPage)){
                            chakanshenpi.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs for every successful response, including one whose parse failed, using
                    // whatever mHtSchedule now holds.
                    setView();
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 合同签署进度列表显示
     */
    private void setView() {
        // Each side (yz, then kh) falls into one of three cases. Signed: both share buttons are
        // hidden and the label reads 已签署. Invited but unsigned: the see-share button shows unless
        // status is "8", and it is disabled with white text when status is "3". Not invited: the
        // status label is hidden and the share button shows, disabled when status is "3". For
        // example, status "3" with isInviteKh true and khSign false gives a visible but disabled
        // mTvSeeShareKh with the enable background and the label 待签署.
        if (null != mHtSchedule) {
            if (mHtSchedule.yzSign) {   // 已签署
                mTvSeeShareYz.setVisibility(View.GONE);
                mTvShareYz.setVisibility(View.GONE);
                mTvStatusYz.setText("已签署");
                mTvStatusYz.setTextColor(Color.parseColor("#FFE03236"));
            } else {
                if (mHtSchedule.isInviteYz) {   // 邀请签约
                    if (!"8".equals(status)) {
                        mTvSeeShareYz.setVisibility(View.VISIBLE);
                    }
                    if ("3".equals(status)) {
                        mTvSeeShareYz.setEnabled(false);
                        mTvSeeShareYz.setTextColor(getResources().getColor(R.color.finance_white));
                        mTvSeeShareYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                    } else {
                        mTvSeeShareYz.setEnabled(true);
                        mTvSeeShareYz.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                        mTvSeeShareYz.setBackgroundResource(R.drawable.finance_contract_see_share_bg);
                    }
                    mTvShareYz.setVisibility(View.GONE);
                    mTvStatusYz.setText("待签署");
                    mTvStatusYz.setTextColor(getResources().getColor(R.color.finance_FF8A66));
                } else {                                // 未邀请签约
                    mTvSeeShareYz.setVisibility(View.GONE);
                    mTvStatusYz.setVisibility(View.GONE);
                    mTvShareYz.setVisibility(View.VISIBLE);
                    if ("3".equals(status)) {
                        mTvShareYz.setEnabled(false);
                        mTvShareYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                    } else {
                        mTvShareYz.setEnabled(true);
                        mTvShareYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_bg);
                    }
                }
            }

            if (mHtSchedule.khSign) {   // 已签署
                mTvSeeShareKh.setVisibility(View.GONE);
                mTvShareKh.setVisibility(View.GONE);
                mTvStatusKh.setText("已签署");
                mTvStatusKh.setTextColor(Color.parseColor("#FFE03236"));
            } else {
                if (mHtSchedule.isInviteKh) {   // 邀请签约
                    if (!"8".equals(status)) {
                        mTvSeeShareKh.setVisibility(View.VISIBLE);
                    }

                    if ("3".equals(status)) {
                        mTvSeeShareKh.setEnabled(false);
                        mTvSeeShareKh.setTextColor(getResources().getColor(R.color.finance_white));
                        mTvSeeShareKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                    } else {
                        mTvSeeShareKh.setEnabled(true);
                        mTvSeeShareKh.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                        mTvSeeShareKh.setBackgroundResource(R.drawable.finance_contract_see_share_bg);
                    }

                    mTvShareKh.setVisibility(View.GONE);
                    mTvStatusKh.setText("待签署");
                    mTvStatusKh.setTextColor(getResources().getColor(R.color.finance_FF8A66));
                } else {                                // 未邀请签约
                    mTvSeeShareKh.setVisibility(View.GONE);
                    mTvStatusKh.setVisibility(View.GONE);
                    mTvShareKh.setVisibility(View.VISIBLE);
                    if ("3".equals(status)) {
                        mTvShareKh.setEnabled(false);
                        mTvShareKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                    } else {
                        mTvShareKh.setEnabled(true);
                        mTvShareKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_bg);
                    }
                }
            }

            // Both deal buttons share one flag, so they are always shown or hidden together.
            if (mHtSchedule.isCompleteCj) {     // 业务办理完成
                mTvGotoDealKh.setVisibility(View.VISIBLE);
                mTvGotoDealYz.setVisibility(View.VISIBLE);
            } else {                            // 业务办理未完成
                mTvGotoDealKh.setVisibility(View.GONE);
                mTvGotoDealYz.setVisibility(View.GONE);
            }
            // New adapters are built on every redraw, so the lists always reflect the latest
            // schedule; a null list is passed to the adapter as it is.
            mKhSignerList.setAdapter(new ESignKhYzAdapter(getActivity(), mHtSchedule.khSignerList));
            mYzSignerList.setAdapter(new ESignKhYzAdapter(getActivity(), mHtSchedule.yzSignerList));
        }
    }

    /**
     * 设置合同状态
     */
    private void setStatus() {
        // With no status yet, for example after a failed status request on the first load, the
        // header reads 未签署 and no buttons are disabled.
        if (status != null) {
            switch (status) {
                // Cases "3" and "9" apply the same treatment: they disable both collect buttons
                // and the materials button and hide mLayoutBottom, so adding or importing is not
                // offered for those statuses.
                case "3": // 已作废
                    mTvContractStatus.setText("已作废");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);

                    mTvSkKh.setEnabled(false);
                    mTvSkKh.setTextColor(getResources().getColor(R.color.finance_white));
                    mTvSkKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);

                    mTvSkYz.setEnabled(false);
                    mTvSkYz.setTextColor(getResources().getColor(R.color.finance_white));
                    mTvSkYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);

                    mTvSeeZiliao.setEnabled(false);
                    mTvSeeZiliao.setTextColor(getResources().getColor(R.color.finance_white));
                    mTvSeeZiliao.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                    mLayoutBottom.setVisibility(View.GONE);
                    break;
                case "4": // 草稿
                    mTvContractStatus.setText("草稿");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);
                    break;
                case "7": // 待签署
                    mTvContractStatus.setText("待签署");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
                    break;
                case "8":
                    mTvContractStatus.setText("已签署");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg3);
                    // Hidden here for the signed contract; setView's "8" checks stop it from
                    // showing them again afterwards.
                    mTvSeeShareKh.setVisibility(View.GONE);
                    mTvSeeShareYz.setVisibility(View.GONE);
                    break;
                case "9": // 已过期
                    mTvContractStatus.setText("已过期");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);

                    mTvSkKh.setEnabled(false);
                    mTvSkKh.setTextColor(getResources().getColor(R.color.finance_white));
                    mTvSkKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);

                    mTvSkYz.setEnabled(false);
                    mTvSkYz.setTextColor(getResources().getColor(R.color.finance_white));
                    mTvSkYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);

                    mTvSeeZiliao.setEnabled(false);
                    mTvSeeZiliao.setTextColor(getResources().getColor(R.color.finance_white));
                    mTvSeeZiliao.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                    mLayoutBottom.setVisibility(View.GONE);
                    break;
                // Any other status code, for example "5", is labelled 待签署 with the same background
                // as "7".
                default:
                    mTvContractStatus.setText("待签署");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
                    break;
            }
        } else {
            mTvContractStatus.setText("未签署");
            mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        // Opens the share screen directly without logging, using the same type 5 extras that
        // addLog(26) uses after a successful log.
        if (id == R.id.tv_see_share_yz) {  // 查看业主分享信息
            Intent intent = new Intent(getActivity(), ShareEContractActivity.class);
            intent.putExtra("type", 5);
            intent.putExtra("htId", htId);
            intent.putExtra("contractInfo", contractInfo);
            startActivity(intent);
        } else if (id == R.id.tv_share_yz) {  // 邀请业主签约
            if (htId == null) {
                ToastUtil.showSingletonToasts("合同信息获取失败，请返回重试");
                return;
            }
            // yysqSpzt 2 logs czType 26 and then opens the share screen. 0 asks for confirmation,
            // and confirming logs czType 35. Any other value only shows the in-approval toast. A
            // null schedule gets its own toast.
            if (mHtSchedule != null) {
                if (mHtSchedule.yysqSpzt == 2) {    // 无需审批 正常跳转
                    addLog(26);
                } else {
                    if (mHtSchedule.yysqSpzt == 0) {    // 需要审批 提示用户
                        // The confirmation dialog is shared by both sides and logs czType 35 on
                        // OK, which reloads the schedule instead of opening a share screen.
                        showDialog("邀请签约", "合同邀请后不能再进行修改，邀请签约需要直接上级审批，请确认!", 1);
                    } else {    // 审批中
                        ToastUtil.showSingletonToasts("邀请签约审批中，审批通过后才能发起签约邀请");
                    }
                }
            } else {
                ToastUtil.showSingletonToasts("交易进度获取失败");
            }
        } else if (id == R.id.tv_see_share_kh) {  // 查看客户分享信息
            Intent intentKh = new Intent(getActivity(), ShareEContractActivity.class);
            intentKh.putExtra("type", 6);
            intentKh.putExtra("htId", htId);
            intentKh.putExtra("contractInfo", contractInfo);
            startActivity(intentKh);
        } else if (id == R.id.tv_share_kh) {  // 邀请客户签约
            if (htId == null) {
                ToastUtil.showSingletonToasts("合同信息获取失败，请返回重试！");
                return;
            }
            if (mHtSchedule != null) {
                if (mHtSchedule.yysqSpzt == 2) {    // 无需审批 正常跳转
                    // Same flow as the yz branch but with czType 25, whose success path opens the
                    // share screen with type 6.
                    addLog(25);

                } else {
                    if (mHtSchedule.yysqSpzt == 0) {    // 需要审批 提示用户
                        showDialog("邀请签约", "合同邀请后不能再进行修改，邀请签约需要直接上级审批，请确认!", 1);
                    } else {    // 审批中
                        ToastUtil.showSingletonToasts("邀请签约审批中，审批通过后才能发起签约邀请");
                    }
                }
            } else {
                ToastUtil.showSingletonToasts("交易进度获取失败");
            }
        } else if (id == R.id.tv_see_contract) {  // 查看合同
            // The screen opened for viewing the contract is chosen in addLog's callback, from
            // status, after the log is saved.
            addLog(18);
        } else if (id == R.id.tv_goto_deal_kh) {  // 客户处理业务
            // Both deal buttons build the same URL: htId is sent as cjId together with the current
            // worker id from UserPreferenceUtils, and the page opens through the ARouter path.
            String cjUrl = EContractApi.getfinanceHost(getActivity())
                    + "/jjscj/redirect/info?" + "cjId=" + htId + "&workerId=" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
            ARouter.getInstance().build("/deal/WebViewActivity")
                    .withString("url", cjUrl).navigation();
        } else if (id == R.id.tv_goto_deal_yz) {  // 业主处理业务
            String cjUrl = EContractApi.getfinanceHost(getActivity())
                    + "/jjscj/redirect/info?" + "cjId=" + htId + "&workerId=" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
            ARouter.getInstance().build("/deal/WebViewActivity")
                    .withString("url", cjUrl).navigation();
        } else if (id == R.id.tv_sk_kh) { // 客户发起收款
            // Once the side is invited, the click does nothing. Otherwise an information dialog
            // opens with dialogType -1, so its OK button triggers no request.
            if (mHtSchedule != null && mHtSchedule.isInviteKh) {
                // 已邀请签约时不做处理
            } else {
                showDialog("发起收款", "暂未邀请签约，请邀请签约后再发起收款操作", -1);
            }
        } else if (id == R.id.tv_sk_yz) { // 业主发起收款
            if (mHtSchedule != null && mHtSchedule.isInviteYz) {
                // 已邀请签约时不做处理
            } else {
                showDialog("发起收款", "暂未邀请签约，请邀请签约后再发起收款操作", -1);
            }
        } else if (id == R.id.tv_see_ziliao) {    // 查看资料
            Intent ziliaoIntent = new Intent(getActivity(), LookDealDataActivity.class);
            ziliaoIntent.putExtra("htId", htId);
            startActivity(ziliaoIntent);
        } else if (id == R.id.ht_log) {    // 操作日志
            Intent logIntent = new Intent(getActivity(), ContractLogsActivity.class);
            logIntent.putExtra("htId", htId);
            startActivity(logIntent);
        } else if (id == R.id.tv_add_import_ht) {    // 添加导入合同
            // The signer list comes from the schedule, so this needs a successful gethtSignList
            // first.
            if (mHtSchedule == null) {
                ToastUtil.showSingletonToasts("合同信息获取失败");
                return;
            }
            // Yz signers come first, then kh signers; each entry copies only tel and name. Null or
            // empty lists are skipped, so the import screen may receive an empty list.
            List<ImportHtSingerEntity> singers = new ArrayList<>();
            if (mHtSchedule.yzSignerList != null && mHtSchedule.yzSignerList.size() > 0) {
                for (KhYzSignerList ele : mHtSchedule.yzSignerList) {
                    ImportHtSingerEntity singerEntity = new ImportHtSingerEntity();
                    singerEntity.setTel(ele.tel);
                    singerEntity.setName(ele.name);
                    singers.add(singerEntity);
                }
            }
            if (mHtSchedule.khSignerList != null && mHtSchedule.khSignerList.size() > 0) {
                for (KhYzSignerList ele : mHtSchedule.khSignerList) {
                    ImportHtSingerEntity singerEntity = new ImportHtSingerEntity();
                    singerEntity.setTel(ele.tel);
                    singerEntity.setName(ele.name);
                    singers.add(singerEntity);
                }
            }

            Intent importIntent = new Intent(getActivity(), ImportHtMainActivity.class);
            importIntent.putExtra("htId", htId);
            importIntent.putExtra("ywlx", "2");
            // ArrayList is Serializable, so the list can travel as an Intent extra; its elements
            // are carried with it.
            importIntent.putExtra("singer", (Serializable) singers);
            startActivity(importIntent);
        } else if (id == R.id.chakanshenpi && !TextUtils.isEmpty(mHtSchedule.approvalPage)) {
            try {
                // 审批详情页位于其他模块，按类名加载
                Class mActivity = Class.forName("com.belrario.approval.activity.MyApplyDetailWebActivity");
                Bundle bundle = new Bundle();
                bundle.putString("url", mHtSchedule.approvalPage);
                bundle.putInt("type", 1);
                Intent intent = new Intent();
                intent.setClass(getActivity(), mActivity);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dialogType is captured by the listener. 1 turns OK into addLog(35); any other value, for
     * example -1, makes the dialog informational only.
     */
    private void showDialog(String title, String msg, int dialogType) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(getActivity());
        // Touching outside does not dismiss the dialog; only its buttons, or the back key enabled
        // on the next line, close it.
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setMytitle(title);
        basicMyDialog.setCancelText("取消");
        basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
        basicMyDialog.setOkText("确定");
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog basicMyDialog) {
                // The listener acts only when it reports type 1 and the dialog was opened with
                // dialogType 1; every other combination just closes the dialog.
                if (type == 1) {
                    if (dialogType == 1) {
                        addLog(35);
                    }
                }
            }
        });
        basicMyDialog.show();
    }

    /**
     * 说明：添加操作日志
     * @param czType
     */
    private void addLog(final int czType) {
        // Returns before showing the dialog, so an empty htId leaves no dialog open.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            return;
        }
        showLoadDialog(getActivity(), "请求数据...");
        Map<String, String> param = new HashMap<>();
        param.put("htId", htId);
        // The server receives czType as its decimal string, for example 26 becomes "26".
        param.put("czType", czType + "");
        String URL = EContractApi.getfinanceHost(getActivity()) + "/jjsht/app/saveLog";
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(), URL, param) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // The fragment may be detached by the time the response arrives; starting
                // activities with a null or finishing activity is avoided by returning here.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (httpRes.isSuccess()) {
                    if (czType == 26) { // 邀请业主签约前调用接口
                        Intent intent = new Intent(getActivity(), ShareEContractActivity.class);
                        intent.putExtra("type", 5);
                        intent.putExtra("htId", htId);
                        intent.putExtra("contractInfo", contractInfo);
                        startActivity(intent);
                    } else if (czType == 25){    // 邀请客户签约前调用接口
                        Intent intent = new Intent(getActivity(), ShareEContractActivity.class);
                        intent.putExtra("type", 6);
                        intent.putExtra("htId", htId);
                        intent.putExtra("contractInfo", contractInfo);
                        startActivity(intent);
                    } else if (czType == 35) {  // 邀请签约审批申请提交
                        ToastUtil.showSingletonToasts("操作成功");
                        showLoadDialog(getActivity(), "");
                        gethtSignList();
                    } else if (czType == 18) {
                        // Status "8" opens EContractInfoActivity. Status "3" opens the preview
                        // with type 10002 and no schedule. Any other status, null included, opens
                        // the preview with type 10001 and passes mHtSchedule along.
                        if ("8".equalsIgnoreCase(status)) { // 已签署
                            Intent eContractInfoIntent = new Intent(getActivity(), EContractInfoActivity.class);
                            eContractInfoIntent.putExtra("htId", htId);
                            startActivity(eContractInfoIntent);
                        } else if ("3".equalsIgnoreCase(status)) {
                            if (TextUtils.isEmpty(htId)) {
                                ToastUtil.showSingletonToasts("合同信息获取失败，请重试");
                                return;
                            }
                            Intent seeContractIntent = new Intent(getActivity(), EContractPreviewActivity.class);
                            seeContractIntent.putExtra("htId", htId);
                            seeContractIntent.putExtra("status", status);
                            seeContractIntent.putExtra("type", 10002);
                            seeContractIntent.putExtra("title", "查看合同");
                            seeContractIntent.putExtra("signType", EhtContractEnum.SignType.E_SIGNATURE);
                            startActivity(seeContractIntent);
                        } else {
                            Intent seeContractIntent = new Intent(getActivity(), EContractPreviewActivity.class);
                            seeContractIntent.putExtra("htId", htId);
                            seeContractIntent.putExtra("status", status);
                            seeContractIntent.putExtra("type", 10001);  // 未签署的时候才允许预览合同
                            seeContractIntent.putExtra("mHtSchedule", mHtSchedule);
                            seeContractIntent.putExtra("title", "查看合同");
                            seeContractIntent.putExtra("signType", EhtContractEnum.SignType.E_SIGNATURE);
                            startActivity(seeContractIntent);
                        }
                    }
                }else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 查询关联合同进度
     */
    private void relevanceSchedule() {
        // Called only after a successful status response and from reLoad.
        Map<String, String> param = new HashMap<>();
        param.put("htId", htId);
        String URL = EContractApi.getfinanceHost(getActivity()) + "/jjsht/app/relevanceSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(), URL, param) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Closes the load dialog shared with gethtSignList, possibly before the schedule
                // has arrived.
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    childHtSchedule = JSON.parseArray(httpRes.getData(), ImportHtScheduleBean.class);
                    // A null or empty result leaves the child views from an earlier load as they
                    // are, because addChildHtSchedule is not called.
                    if (childHtSchedule != null && childHtSchedule.size() > 0) {
                        addChildHtSchedule();
                    }
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    private void addChildHtSchedule() {
        // Clearing first keeps repeated loads from stacking duplicate child views.
        mLayoutChildHt.removeAllViews();
        for (ImportHtScheduleBean bean : childHtSchedule) {
            try {
                // Each child view gets this fragment as its ImportHtImpl, so it can call reLoad. A
                // view that throws while being built or filled is skipped, and the remaining
                // entries are still added.
                ImportHtScheduleView view = new ImportHtScheduleView(getActivity(), this);
                view.setData(getActivity(), bean, true);
                mLayoutChildHt.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoEsfReceipt(int cjId) {

    }

    @Override
    public void reLoad() {
        // Refreshes only the linked child contracts; status and signing progress are not requested
        // again.
        relevanceSchedule();
    }
}
