/*
 * Drives the signing-progress screen for one contract id. Each resume or pull-to-refresh chains
 * two requests: getStatusByHtId loads the contract status and JSON, then gethtSignList loads the
 * schedule. The status feeds setStatus, and the schedule feeds setView and the click checks.
 * Clicks are routed through NoDoubleClickListener into onNoDoubleClick, which opens web pages,
 * activities, confirm dialogs or a print-option bottom sheet. Confirming a dialog posts a log with
 * addLog, which on success either opens the contract preview or reloads the schedule. The click
 * handlers read status and mHtSchedule, which stay null until the requests return.
 */
package com.belrario.finance.e_contract_trade.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.e_contract.ui.activity.ContractLogsActivity;
import com.belrario.finance.e_contract_trade.entity.EContractBean;
import com.belrario.finance.e_contract_trade.entity.HtSchedule;
import com.belrario.finance.e_contract_trade.ui.activity.EContractPreviewActivity;
import com.belrario.finance.e_contract_trade.ui.activity.LookDealDataActivity;
import com.belrario.finance.e_contract_trade.ui.activity.PrintPreviewActivity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:二手房待签署
 */
public class PSignProgressFragment extends BaseFragment implements OnNoDoubleClick {

    private TextView mTvPrint;
    private TextView mTvPrintCount;
    private TextView mTvConfirmSign;
    private TextView mTvSignState;
    private TextView mTvMaifzfkx;
    private TextView mTvMfzfkx;
    private TextView mTvGotoDealKh;
    private TextView mTvSkKh;
    private TextView mTvGotoDealYz;
    private TextView mTvSkYz;
    private TextView mTvSeeZiliao;
    private TextView chakanshenpi;
    private TextView mTvSeeContract;
    /**
     * Contract id sent with every request and screen launch; when it is empty, each request method
     * shows a toast and returns without calling the server.
     */
    private String htId;
    /**
     * Pull-to-refresh container; its spinner is stopped by gethtSignList, or by either request
     * method when the id is empty.
     */
    protected CustomRefreshLayout customRefreshLayout;
    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Schedule parsed from the htSchedule response; null until the first successful parse, and the
     * print, confirm and collect clicks check it before reading its fields.
     */
    private HtSchedule mHtSchedule;
    private HtInfo htInfo;
    /**
     * Status string taken from HtInfo; the value "3" disables the action buttons in setStatus,
     * blocks printing and selects the alternate preview type in addLog.
     */
    private String status;
    /**
     * Parsed from the JSON string nested inside HtInfo; here it is only read to decide whether
     * mTvSeeZiliao is shown.
     */
    private EContractBean contractInfo;

    private TextView mHtLog;

    /**
     * Writes the id both to the field and to the arguments Bundle, so onCreateView can read it
     * back from the arguments after the fragment is re-created and the field has been lost.
     */
    public static PSignProgressFragment newInstance(String htId) {
        PSignProgressFragment fragment = new PSignProgressFragment();
        fragment.htId = htId;
        Bundle args = new Bundle();
        args.putString("htId", htId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_fragment_p_sign_progress, container, false);
        // Arguments take precedence, so the id set by newInstance survives re-creation of the
        // fragment.
        if (getArguments() != null) {
            htId = getArguments().getString("htId");
        }
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes print counts and sign state after the user comes
        // back from the print, preview or log screens.
        loadData();
    }

    private void initView(View view) {
        // One listener instance is shared by all clickable views, and each click is dispatched by
        // view id in onNoDoubleClick.
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mTvPrint = view.findViewById(R.id.tv_print);
        mTvPrintCount = view.findViewById(R.id.tv_print_count);
        mTvConfirmSign = view.findViewById(R.id.tv_confirm_sign);
        mTvSignState = view.findViewById(R.id.tv_sign_state);
        mTvMaifzfkx = view.findViewById(R.id.tv_maifzfkx);
        mTvGotoDealKh = view.findViewById(R.id.tv_goto_deal_kh);
        mTvSkKh = view.findViewById(R.id.tv_sk_kh);
        mTvMfzfkx = view.findViewById(R.id.tv_mfzfkx);
        mTvGotoDealYz = view.findViewById(R.id.tv_goto_deal_yz);
        mTvSkYz = view.findViewById(R.id.tv_sk_yz);
        mTvSeeZiliao = view.findViewById(R.id.tv_see_ziliao);
        chakanshenpi = view.findViewById(R.id.chakanshenpi);
        mTvSeeContract = view.findViewById(R.id.tv_see_contract);
        customRefreshLayout = view.findViewById(R.id.mCustomRefreshLayout);
        mHtLog = view.findViewById(R.id.ht_log);

        mTvPrint.setOnClickListener(mNoDoubleClickListener);
        mTvConfirmSign.setOnClickListener(mNoDoubleClickListener);
        mTvGotoDealKh.setOnClickListener(mNoDoubleClickListener);
        mTvGotoDealYz.setOnClickListener(mNoDoubleClickListener);
        mTvSkKh.setOnClickListener(mNoDoubleClickListener);
        mTvSkYz.setOnClickListener(mNoDoubleClickListener);
        mTvSeeContract.setOnClickListener(mNoDoubleClickListener);
        mTvSeeZiliao.setOnClickListener(mNoDoubleClickListener);
        chakanshenpi.setOnClickListener(mNoDoubleClickListener);
        mHtLog.setOnClickListener(mNoDoubleClickListener);

        customRefreshLayout.setEnabled(true);
        // A pull starts the same request chain as loadData but shows no loading dialog; the
        // refresh spinner is cleared once the second request finishes.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                getStatusByHtId();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    private void loadData() {
        // The dialog opened here is closed only in the gethtSignList callbacks, at the end of the
        // two-request chain.
        showLoadDialog(getActivity(), "");
        getStatusByHtId();
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Printing needs the schedule, because the option list is built from dysqSpzt, and it is
        // refused for status "3".
        if (view.getId() == R.id.tv_print) {
            if (mHtSchedule == null) {
                ToastUtil.showSingletonToasts("获取合同进度失败，请稍后重试");
                return;
            }
            if ("3".equalsIgnoreCase(status)) {
                ToastUtil.showSingletonToasts("合同已作废");
                return;
            }
            showPrintTypeSelect();
        } else if (view.getId() == R.id.tv_confirm_sign) {
            // Confirmation is offered only after at least one yzhtfs copy is recorded. Dialog type
            // 2 posts log 20 on OK, while type -1 only informs the user.
            if (mHtSchedule != null && mHtSchedule.yzhtfs > 0) {
                showDialog("确认签署", "请确认买方及卖方已签署合同", 2);
            } else {
                showDialog("确认签署", "有章合同暂未打印，请打印后再确认签署", -1);
            }
        } else if (view.getId() == R.id.tv_goto_deal_kh) {
            // Both deal buttons open the same web page, passing htId as cjId plus the current
            // worker id, through the ARouter path "/deal/WebViewActivity".
            String url = EContractApi.getfinanceHost(getActivity()) + "/jjscj/redirect/info?cjId=" + htId + "&workerId=" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
            ARouter.getInstance().build("/deal/WebViewActivity")
                    .withString("url", url)
                    .navigation();
        } else if (view.getId() == R.id.tv_goto_deal_yz) {
            String url = EContractApi.getfinanceHost(getActivity()) + "/jjscj/redirect/info?cjId=" + htId + "&workerId=" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
            ARouter.getInstance().build("/deal/WebViewActivity")
                    .withString("url", url)
                    .navigation();
        } else if (view.getId() == R.id.tv_sk_kh) {
            // While yzhtfs is above zero this click has no effect. With no schedule or a zero
            // count it shows an informational dialog whose OK does nothing.
            if (mHtSchedule != null && mHtSchedule.yzhtfs > 0) {
                // 已打印有章合同时不做处理
            } else {
                showDialog("发起收款", "有章合同暂未打印，请打印后再发起收款", -1);
            }
        } else if (view.getId() == R.id.tv_sk_yz) {
            if (mHtSchedule != null && mHtSchedule.yzhtfs > 0) {
                // 已打印有章合同时不做处理
            } else {
                showDialog("发起收款", "有章合同暂未打印，请打印后再发起收款", -1);
            }
        } else if (view.getId() == R.id.tv_see_contract) {
            // Viewing the contract first records log type 18; the preview screen is opened only
            // from addLog's success callback, so a failed log call means no preview.
            addLog(18);
        } else if (view.getId() == R.id.tv_see_ziliao) {
            Intent intent = new Intent(getActivity(), LookDealDataActivity.class);
            intent.putExtra("htId", htId);
            startActivity(intent);
        } else if (view.getId() == R.id.chakanshenpi) {
            // The approval screen is looked up by class name at runtime. If that class is not in
            // the app, the exception is printed and no screen opens.
            if (!TextUtils.isEmpty(mHtSchedule.approvalPage)) {
                try {
                    Class<?> clazzTaskDetail = Class.forName("com.belrario.approval.activity.MyApplyDetailWebActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mHtSchedule.approvalPage);
                    bundle.putInt("type", 1);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), clazzTaskDetail);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.ht_log) {
            Intent intent = new Intent(getActivity(), ContractLogsActivity.class);
            intent.putExtra("htId", htId);
            startActivity(intent);
        }
    }

    /**
     * First request of the chain. The error path and the response path, whether successful or not,
     * both go on to gethtSignList, so the schedule still loads when the status call fails.
     */
    private void getStatusByHtId() {
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            if (customRefreshLayout != null)
                customRefreshLayout.setRefreshing(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(getActivity()) + "/jjsht/app/getStatusByHtId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                gethtSignList();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    htInfo = JSON.parseObject(response.getData(), HtInfo.class);
                    // Without data, status and contractInfo become null, and the later "3"
                    // comparisons are then false.
                    status = htInfo != null ? htInfo.getStatus() : null;
                    contractInfo = htInfo != null ? JSON.parseObject(htInfo.getJson(), EContractBean.class) : null;
                    // Every level is null-checked, so the document button is shown only when the
                    // house city equals the SZ enum value and hidden in all other cases, including
                    // missing data.
                    if (contractInfo != null && contractInfo.houseInfo != null && contractInfo.houseInfo.cityId != null
                            && contractInfo.houseInfo.cityId.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                        mTvSeeZiliao.setVisibility(View.VISIBLE);
                    } else {
                        mTvSeeZiliao.setVisibility(View.GONE);
                    }

                    // Only a successful status response reaches setStatus, so a failure leaves the
                    // buttons in their previous state.
                    setStatus();
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
                gethtSignList();
            }
        });
    }

    /**
     * Second request of the chain; both of its callbacks close the loading dialog and stop the
     * refresh spinner.
     */
    private void gethtSignList() {
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            if (customRefreshLayout != null)
                customRefreshLayout.setRefreshing(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(getActivity()) + "/jjsht/app/htSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                closeLoadDialog();
                if (customRefreshLayout != null)
                    customRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();

                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    try {
                        // Any exception thrown by the parse or the approvalPage read is caught,
                        // and setView still runs with whatever mHtSchedule now holds. The approval
                        // button is only ever made visible here, never hidden again.
                        mHtSchedule = JSON.parseObject(response.getData(), HtSchedule.class);
                        if (!TextUtils.isEmpty(mHtSchedule.approvalPage)) {
                            chakanshenpi.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setView();
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * A null schedule leaves all views untouched. For example, yzhtfs = 2 shows the count text
     * with 2, while 0 hides it.
     */
    private void setView() {
        if (mHtSchedule != null) {
            if (mHtSchedule.yzhtfs > 0) {
                mTvPrintCount.setVisibility(View.VISIBLE);
                mTvPrintCount.setText("有章合同已成功打印" + mHtSchedule.yzhtfs + "份");
            } else {
                mTvPrintCount.setVisibility(View.GONE);
            }
            // A false isSign does not bring the confirm button back; only the isCompleteCj branch
            // toggles its views in both directions.
            if (mHtSchedule.isSign) {
                mTvConfirmSign.setVisibility(View.GONE);
                mTvSignState.setVisibility(View.VISIBLE);
            }
            if (mHtSchedule.isCompleteCj) {
                mTvGotoDealKh.setVisibility(View.VISIBLE);
                mTvGotoDealYz.setVisibility(View.VISIBLE);
            } else {
                mTvGotoDealKh.setVisibility(View.GONE);
                mTvGotoDealYz.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only status "3" changes anything: five buttons are disabled and given white text with the
     * same background drawable. No other status re-enables them.
     */
    private void setStatus() {
        if ("3".equals(status)) {
            // 禁用按钮
            mTvPrint.setEnabled(false);
            mTvPrint.setTextColor(getResources().getColor(R.color.finance_white));
            mTvPrint.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
            mTvConfirmSign.setEnabled(false);
            mTvConfirmSign.setTextColor(getResources().getColor(R.color.finance_white));
            mTvConfirmSign.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
            mTvSkKh.setEnabled(false);
            mTvSkKh.setTextColor(getResources().getColor(R.color.finance_white));
            mTvSkKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
            mTvSkYz.setEnabled(false);
            mTvSkYz.setTextColor(getResources().getColor(R.color.finance_white));
            mTvSkYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
            mTvSeeZiliao.setEnabled(false);
            mTvSeeZiliao.setTextColor(getResources().getColor(R.color.finance_white));
            mTvSeeZiliao.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
        }
    }

    /**
     * Posts htId and czType to saveLog and branches on czType in the success callback. Code 18
     * opens the preview, 20 and 34 show a toast and reload the schedule, and any other code does
     * nothing more.
     */
    private void addLog(int czType) {
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            return;
        }
        showLoadDialog(getActivity(), "请求数据...");
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        params.put("czType", "" + czType);
        String url = EContractApi.getfinanceHost(getActivity()) + "/jjsht/app/saveLog";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();

                if (response.isSuccess()) {
                    switch (czType) {
                        case 18:
                            // For status "3" the preview opens with type 10002 and no schedule.
                            // Otherwise it opens with type 10001 and passes mHtSchedule as an
                            // extra, which may be null if the schedule request failed.
                            if ("3".equalsIgnoreCase(status)) {
                                if (TextUtils.isEmpty(htId)) {
                                    ToastUtil.showSingletonToasts("合同信息获取失败，请重试");
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), EContractPreviewActivity.class);
                                intent.putExtra("htId", htId);
                                intent.putExtra("type", 10002);
                                intent.putExtra("status", status);
                                intent.putExtra("title", "查看合同");
                                intent.putExtra("signType", EhtContractEnum.SignType.PRINT_SIGNATURE);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), EContractPreviewActivity.class);
                                intent.putExtra("htId", htId);
                                intent.putExtra("type", 10001);
                                intent.putExtra("status", status);
                                intent.putExtra("mHtSchedule", mHtSchedule);
                                intent.putExtra("title", "查看合同");
                                intent.putExtra("signType", EhtContractEnum.SignType.PRINT_SIGNATURE);
                                startActivity(intent);
                            }
                            break;
                        case 20:
                        case 34:
                            ToastUtil.showSingletonToasts("操作成功");
                            gethtSignList();
                            break;
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * which == 1 is treated as the OK button. dialogType 1 posts log 34 and dialogType 2 posts log
     * 20, while any other value, such as the -1 used for warnings, triggers no request.
     */
    private void showDialog(String title, String msg, int dialogType) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(getActivity());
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
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    if (dialogType == 1) {
                        addLog(34);// 添加日志打印
                    } else if (dialogType == 2) {
                        addLog(20);// 添加日志确认签署
                    }
                }
            }
        });
        basicMyDialog.show();

    }

    /**
     * Single-button notice whose listener is empty, so closing it has no side effect.
     */
    private void showTipsDialog(String title, String msg) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(getActivity());
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setMytitle(title);
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
        basicMyDialog.setOkText("我知道了");
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {

            }
        });
        basicMyDialog.show();

    }

    /**
     * Field rather than local because the selection listener reads it by position after
     * showPrintTypeSelect returns; it is rebuilt on each call.
     */
    private List<ComBottomSheetData> data = new ArrayList<>();

    private void showPrintTypeSelect() {
        data.clear();
        // Option lists by dysqSpzt: 0 gives items 1 and 2, 1 gives 1 and 3, 2 gives 1 and 4. Any
        // other value leaves the sheet empty.
        if (mHtSchedule.dysqSpzt == 0) {
            data.add(new ComBottomSheetData(1, "打印无章合同（合同有水印）"));
            data.add(new ComBottomSheetData(2, "申请打印有章合同"));
        } else if (mHtSchedule.dysqSpzt == 1) {
            data.add(new ComBottomSheetData(1, "打印无章合同（合同有水印）"));
            data.add(new ComBottomSheetData(3, "打印有章合同（审批中）"));
        } else if (mHtSchedule.dysqSpzt == 2) {
            data.add(new ComBottomSheetData(1, "打印无章合同（合同有水印）"));
            data.add(new ComBottomSheetData(4, "打印有章合同"));
        }

        BottomSheetFragment.Builder builder = new BottomSheetFragment.Builder(getActivity(), new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                ComBottomSheetData comBottomSheetData = data.get(position);
                // The action depends on the item's index, not its position. For example, with
                // dysqSpzt = 2, position 1 holds index 4. Index 1 opens print mode 1, 2 asks for
                // confirmation and posts log 34 on OK, 3 only shows a notice, and 4 opens print
                // mode 2.
                if (comBottomSheetData.getIndex() == 1) {
                    PrintPreviewActivity.start(getActivity(), htId, 1);// 打印该合同无章合同
                } else if (comBottomSheetData.getIndex() == 2) {
                    //申请
                    showDialog("", "二手房买卖有章合同打印需要直接上级审批，请确认是否打印", 1);
                } else if (comBottomSheetData.getIndex() == 3) {
                    //审批中
                    showTipsDialog("", "合同打印审批中，请等待审批完成后再进行打印");
                } else if (comBottomSheetData.getIndex() == 4) {
                    //打印
                    if (mHtSchedule.isCompleteCj) {
                        // When isCompleteCj is true, index 4 shows a toast and never opens print
                        // mode 2.
                        ToastUtil.showSingletonToasts("合同已关联成交报告，不可再次打印");
                    } else {
                        PrintPreviewActivity.start(getActivity(), htId, 2);
                    }
                }
                // The sheet is dismissed after every selection, including those that only show a
                // toast or dialog.
                fragment.dismiss();
            }
        });

        builder.setItemTextColor(Color.parseColor("#252525"));
        builder.setItemTextSize(18);
        builder.setBottomTextColor(Color.parseColor("#9B9B9B"));

        BottomSheetFragment bottomSheetFragment = builder.create();
        bottomSheetFragment.setListData(data);
        // The sheet is shown with the fragment manager returned by getFragmentManager and tagged
        // with the BottomSheetFragment simple class name.
        bottomSheetFragment.show(getFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void gotoEsfReceipt(int countersign) {
        // 暂不跳转收款页面
    }
}
