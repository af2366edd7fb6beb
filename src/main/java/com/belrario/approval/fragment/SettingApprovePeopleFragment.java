/*
 * Fragment where the applicant chooses which superiors must approve an expense report and then
 * submits it or saves it as a draft. onRefreshData waits 300 ms and then, if the network is up and
 * no businessId is set, loads the superior list from service 50009 into SuperiorAdapter. If an
 * ApplyDetailBean was passed through setData, the load pre-checks the saved leaders, and onStart
 * instead lists the bean's approvers as checked. Item clicks toggle selections and keep
 * isAllLeader and the reason box in step. The two buttons write the selection into the host
 * ExpandReportActivity's report entity, so the fragment must be hosted by that activity.
 */
package com.belrario.approval.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.approval.adapter.SuperiorAdapter;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.ApprovalNetTask;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ApplyDetailBean;
import com.belrario.approval.entity.SuperiorEntity;
import com.belrario.base.activity.AppBaseFragment;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择审批人的Fragment
 */
public class SettingApprovePeopleFragment extends AppBaseFragment implements View.OnClickListener {
    /**
     * Single shared instance handed out by getInstance and cleared in onDestroy, so the next call
     * after destruction builds a fresh fragment.
     */
    private static SettingApprovePeopleFragment mSettingApprovePeopleFragment;
    private MyListView mViewListview;
    private SuperiorAdapter mSuperiorAdapter;
    private EditText mEditReason;
    private TextView mTxtSubmitNext,setting_approval_people_txt_save_draft;
    private ApplyDetailBean mApplyDetailBean;
    private LinearLayout mLlayoutReason;

    private int type;
    /**申请单号*/
    private String businessId;

    /**
     * 0 when every listed superior is checked or the list is empty; 1 when at least one is
     * unchecked, which shows the reason box and makes a reason mandatory on submit.
     */
    private int isAllLeader= 0;

    public SettingApprovePeopleFragment() {
    }

    /**
     * Public static flag that this class itself never reads or writes.
     */
    public static boolean isNext;

    /**
     * Reuses the shared instance: type is set only when the instance is first created, while
     * businessId is overwritten on every call. A non-empty businessId puts the fragment in view
     * mode, which blocks item toggling and skips the network load.
     */
    public static SettingApprovePeopleFragment getInstance(String businessId, int type) {
        if (null == mSettingApprovePeopleFragment) {
            mSettingApprovePeopleFragment = new SettingApprovePeopleFragment();
            mSettingApprovePeopleFragment.type = type;
        }
        mSettingApprovePeopleFragment.businessId = businessId;
        return mSettingApprovePeopleFragment;
    }

    @Override
    protected View getViews() {
        return view_Parent = View.inflate(mContext, R.layout.fragment_expand_setting_approva_people, null);
    }

    @Override
    protected void findViews() {
        mViewListview = view_Parent.findViewById(R.id.setting_approval_people_view_listview);
        mEditReason = view_Parent.findViewById(R.id.setting_approval_people_edit_reason);
        mTxtSubmitNext = view_Parent.findViewById(R.id.setting_approval_people_txt_submit_next);
        setting_approval_people_txt_save_draft = view_Parent.findViewById(R.id.setting_approval_people_txt_save_draft);
        mLlayoutReason = view_Parent.findViewById(R.id.setting_approval_people_llayout_reason);
        TextViewUtils.setBoldText(mEditReason);
    }

    @Override
    protected void widgetListener() {
        mTxtSubmitNext.setOnClickListener(this);
        setting_approval_people_txt_save_draft.setOnClickListener(this);
        // Toggling is only allowed while businessId is empty. After each toggle, all items are
        // recounted. For example, with 3 superiors and one unchecked, num is 2, which is not 3, so
        // isAllLeader becomes 1 and the reason box appears.
        mViewListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DSAgent.onAdapterClickView(adapterView,view,position);
                if (!TextUtils.isEmpty(businessId)) {//表示查看状态
                    return;
                }

                SuperiorEntity mSuperiorEntity = mSuperiorAdapter.getList().get(position);
                if (mSuperiorEntity.isChecked()) {
                    mSuperiorEntity.setChecked(false);
                } else {
                    mSuperiorEntity.setChecked(true);
                }
                mSuperiorAdapter.notifyDataSetChanged();
                int num = 0;
                for (SuperiorEntity mSuperiorEntity1 : mSuperiorAdapter.getList()) {
                    if (mSuperiorEntity1.isChecked()) {
                        num++;
                    }
                }

                // An empty list gives num 0 == size 0 and lands in the all-checked branch.
                if (num == mSuperiorAdapter.getList().size()) {
                    isAllLeader = 0;
                    mLlayoutReason.setVisibility(View.GONE);
                } else {
                    isAllLeader = 1;
                    mLlayoutReason.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    @Override
    protected void init() {
        mSuperiorAdapter = new SuperiorAdapter(mContext);
        mViewListview.setAdapter(mSuperiorAdapter);
        setting_approval_people_txt_save_draft.setVisibility(View.VISIBLE);
    }

    @Override
    public void initGetData() {

    }

    /**
     * Posts message 0 with a 300 ms delay, and mHandler does the actual load on the main thread.
     */
    public void onRefreshData() {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 300);
    }

    /**
     * 监听网络
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without a network a toast is shown and nothing is requested. With a network, loading
            // only happens when businessId is empty.
            if (NetworkUtil.isNetAvailable(mContext)) {
                if (TextUtils.isEmpty(businessId)) {//加载数据
                    showLoadDialog(mContext, getString(R.string.be_being_load_data));
                    onLoadData();
                }

            } else {
                ToastUtil.showSingletonToasts(getString(R.string.net_closed));
            }
        }
    };

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.setting_approval_people_txt_submit_next) {//提交审批
                // On submit, a partial selection requires a non-blank trimmed reason. If it is
                // missing, the method returns before anything is written to the report entity.
                if (isAllLeader== 1) {
                    String content = mEditReason.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        ((ExpandReportActivity) mContext).getReportEntity().setReson(content);
                    } else {
                        ToastUtil.showSingletonToasts("原因不能为空!");
                        return;
                    }
                }
                ((ExpandReportActivity) mContext).getReportEntity().setIsAllLeader(isAllLeader+"");
                // Joins checked employee numbers with commas and drops the last comma: "A1," and
                // "B2," give "A1,B2". If nothing is checked the buffer is empty and leaderNums
                // becomes "".
                StringBuffer mStringBuffer = new StringBuffer();
                String Results = "";
                if (mSuperiorAdapter.getList()!=null && mSuperiorAdapter.getList().size() > 0) {
                    for (SuperiorEntity temp : mSuperiorAdapter.getList()) {
                        if (temp.isChecked()) {
                            mStringBuffer.append(temp.getEmpNumber());
                            mStringBuffer.append(",");
                        }
                    }
                    Results = !TextUtils.isEmpty(mStringBuffer.toString()) ?
                            mStringBuffer.toString().substring(0, mStringBuffer.toString().length() - 1) :"";
                    ((ExpandReportActivity) mContext).getReportEntity().setLeaderNums(Results);
                } else {
                    ((ExpandReportActivity) mContext).getReportEntity().setLeaderNums("");
                }


                // The activity's isOnLoadData flag blocks a second upload. Mode 1 is passed to
                // onLoadFile for submission.
                if (!((ExpandReportActivity)mContext).isOnLoadData) {//未提交
                    ((ExpandReportActivity) mContext).onLoadFile(1);
                } else {
                    ToastUtil.showSingletonToasts("您已提交，无需重复提交");
                }

        } else if (v.getId() == R.id.setting_approval_people_txt_save_draft) {//保存为草稿
                // Saving a draft keeps a non-blank reason when one is typed but does not require
                // it. A blank reason leaves the entity's previous reason untouched.
                if (isAllLeader== 1) {
                    String content = mEditReason.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        ((ExpandReportActivity) mContext).getReportEntity().setReson(content);
                    }
                }
                ((ExpandReportActivity) mContext).getReportEntity().setIsAllLeader(isAllLeader+"");
                // Builds leaderNums the same way as the submit branch, then calls onLoadFile with
                // mode 2 for a draft. There is no isOnLoadData check on this path.
                StringBuffer mStringBuffer1 = new StringBuffer();
                String Results1 = "";
                if (mSuperiorAdapter.getList()!=null && mSuperiorAdapter.getList().size() > 0) {
                    for (SuperiorEntity temp : mSuperiorAdapter.getList()) {
                        if (temp.isChecked()) {
                            mStringBuffer1.append(temp.getEmpNumber());
                            mStringBuffer1.append(",");
                        }
                    }
                    Results1 = !TextUtils.isEmpty(mStringBuffer1.toString()) ?
                            mStringBuffer1.toString().substring(0, mStringBuffer1.toString().length() - 1) :"";
                    ((ExpandReportActivity) mContext).getReportEntity().setLeaderNums(Results1);
                } else {
                    ((ExpandReportActivity) mContext).getReportEntity().setLeaderNums("");
                }
                ((ExpandReportActivity)getActivity()).onLoadFile(2);
        }
    }

    /**
     * 请求审批人数据
     */
    private void onLoadData() {
        // Asks for the superiors of the report's applicant, read from the host activity's report
        // entity.
        Map<String, Object> requestData = new HashMap<>(); // 业务相关请求参数参数
        requestData.put("empNumber",((ExpandReportActivity)mContext).getReportEntity().getApplicantNumber());
        String url = ApprovalNetConfig.getHostUrl(mContext) + "/aicp/mainremote";
        final Map<String, Object> map = ApprovalNetTask.getMap("50009", requestData);
        JJSOAFastJsonCallback jjsoaFastJsonCallback = new JJSOAFastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // The loading dialog opened by mHandler is closed on both success and error paths.
                if (response.isSuccess()) {

                    List<SuperiorEntity> mSuperiorEntities = RequestUtil
                            .twoArrayJson(response.getData(), SuperiorEntity.class);
                    if (mSuperiorEntities != null && mSuperiorEntities.size() > 0) {
                        boolean isDone = true;
                        // When editing a saved application, any superior whose number does not
                        // occur in the saved comma-joined leaderNums string is unchecked. Entities
                        // that do occur keep the checked state they were parsed with. If the saved
                        // string is empty, every superior is unchecked. Any unchecking sets isDone
                        // to false.
                        if (mApplyDetailBean != null) {
                            for (SuperiorEntity mSuperiorEntity : mSuperiorEntities) {
                                if (!TextUtils.isEmpty(mApplyDetailBean.getLeaderNums())) {
                                    if (!mApplyDetailBean.getLeaderNums().contains(mSuperiorEntity.getEmpNumber())) {
                                        mSuperiorEntity.setChecked(false);
                                        isDone = false;
                                    }
                                } else {
                                    mSuperiorEntity.setChecked(false);
                                    isDone = false;
                                }


                            }
                        }
                        mSuperiorAdapter.setData(mSuperiorEntities);

                        // isDone stays true when no ApplyDetailBean is set, so a fresh load starts
                        // in the all-leaders state with the reason box hidden.
                        if (isDone) {
                            isAllLeader = 0;
                            mLlayoutReason.setVisibility(View.GONE);
                        } else {
                            isAllLeader = 1;
                            mLlayoutReason.setVisibility(View.VISIBLE);
                            // On a partial selection, the saved reason from the application is put
                            // back into the edit box when one exists.
                            if (mApplyDetailBean != null) {
                                if (!TextUtils.isEmpty(mApplyDetailBean.getReson())) {
                                    mEditReason.setText(mApplyDetailBean.getReson());
                                }
                            }
                        }

                    } else {
                        // An empty or unparseable result clears the list and returns to the
                        // all-leaders state.
                        mSuperiorAdapter.clear();
                        isAllLeader = 0;
                        mLlayoutReason.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }

            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(getResources().getString(R.string.str_loadDataFail));
            }
        };
        NetworkTask.getInstance()
                .OkHttpJJSOAApi(url, ServiceCode.KP.getValue(), "50009",
                        UrlSuffixConstant.KP_VERSION, map,
                        jjsoaFastJsonCallback);
    }

    @Override
    public void onDestroy() {
        // Releasing the static instance here stops getInstance from handing out a destroyed
        // fragment.
        super.onDestroy();
        mSettingApprovePeopleFragment = null;
    }

    /**
     * Must be called before the fragment starts so that onStart and onLoadData can see the saved
     * application. Passing null leaves the fragment in fresh-application mode.
     */
    public void setData(ApplyDetailBean mApplyDetailBean) {
        this.mApplyDetailBean = mApplyDetailBean;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without saved application data, the list is left for onLoadData to fill.
        if (mApplyDetailBean == null) {
            return;
        }
        List<ApplyDetailBean.SpJson> mSpJson = mApplyDetailBean.getSpJson();
        // Builds the display list from the application's approver entries (workerName and
        // workerId), all checked. Adapter type 1 is set for this list, and the reason box is
        // hidden with isAllLeader at 0.
        if (mSpJson != null && mSpJson.size() != 0) {
            List<SuperiorEntity> mSuperiorEntities = new ArrayList<>();
            for (ApplyDetailBean.SpJson temp : mSpJson) {
                SuperiorEntity mSuperiorEntity = new SuperiorEntity();
                mSuperiorEntity.setEmpName(temp.getWorkerName());
                mSuperiorEntity.setEmpNumber(temp.getWorkerId());
                mSuperiorEntity.setChecked(true);
                mSuperiorEntities.add(mSuperiorEntity);
            }
            if (mSuperiorEntities.size() > 0) {
                mSuperiorAdapter.setType(1);
                mSuperiorAdapter.setData(mSuperiorEntities);
                isAllLeader = 0;
                mLlayoutReason.setVisibility(View.GONE);
            } else {
                mSuperiorAdapter.clear();
                isAllLeader= 0;
                mLlayoutReason.setVisibility(View.GONE);
            }
        }
    }


}
