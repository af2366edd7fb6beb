package com.belrario.cus.activity;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCusDongTaiAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customer detail screen reached through the router path below. Fields are filled once the detail
 * request has stored cusDetailBean, and most handlers below read that bean without a null check.
 */
@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDemand, tvAllDemand;//需求
    private TextView tvDemandHouse;//匹配房源
    private RelativeLayout llDemand;//需求信息条
    private LinearLayout llDemandNoData;//没有需求信息条
private TextView top_text;
    private RelativeLayout noDataView;
    private RecyclerView rvDt;
    BaseDialogFragment mBaseDialogFragment;
    private NewCusDongTaiAdapter adapter;
    private String cid;
    private CheckBox zhidingbtn;
    private int[] timeInt;
    private int[] selectTimeInt;

    private List<DataFormat> options1Items;//日期列表
    private String startTimeShow;
    /**
     * Sets the default pick for the appointment time picker to the next half hour. options1Items
     * must already be loaded, or the loop throws. If no entry matches today, the date index stays
     * 0.
     */
    private void setStartTime() {
        Date date = new Date();
        // The fixed pattern always gives 14 digits, so the fixed substring offsets below line up
        // with year, month, day, hour, minute and second.
        startTimeShow = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTimeShow.substring(0, 4));//year
        timeInt[1] = Integer.valueOf(startTimeShow.substring(4, 6));//month
        timeInt[2] = Integer.valueOf(startTimeShow.substring(6, 8));//day
        timeInt[3] = Integer.valueOf(startTimeShow.substring(8, 10));//小时
        timeInt[4] = Integer.valueOf(startTimeShow.substring(10, 12));//分钟
        timeInt[5] = Integer.valueOf(startTimeShow.substring(12, 14));//秒
        // Rounds up to the next half hour. For example, 14:12 becomes 14:30 and 14:45 becomes
        // 15:00.
        if (timeInt[4] < 30) {
            timeInt[4] = 30;
        } else {
            timeInt[4] = 0;
            timeInt[3] += 1;
        }
        selectTimeInt = new int[3];//日期下标、小时、半点
        for (int i = 0; i < options1Items.size(); i++) {
            DataFormat timeFormat = options1Items.get(i);
            if (timeInt[0] == timeFormat.getYear() && timeInt[1] == timeFormat.getMonth() && timeInt[2] == timeFormat.getDay()) {
                selectTimeInt[0] = i;
            }
        }
        selectTimeInt[1] = timeInt[3];//小时
        // The last slot is 1 for the half hour and 0 for the full hour, so 14:30 gives {dateIndex,
        // 14, 1}.
        selectTimeInt[2] = timeInt[4] == 30 ? 1 : 0;//分钟
    }

    /**
     * Dialog for editing the customer's remark name. Outside taps and the back key are disabled,
     * so it closes only through the close icon or a successful save in editName.
     */
    private void showEditFragment(final String cusNameStr) {
        mBaseDialogFragment = new BaseDialogFragment.Builder(this)
                .setLayoutRes(R.layout.cus_dialog_edit_name, new CustomListener() {
                    @Override
                    public void customLayout(View ll, final DialogFragment fragment) {
                        ImageView mIvClose = (ImageView) ll.findViewById(R.id.img_close);
                        ContainsEmojiEditText mTvContent = (ContainsEmojiEditText) ll.findViewById(R.id.tv_content);
                        mTvContent.setText(cusNameStr);
                        // Puts the cursor after the current name so the user can keep typing or
                        // delete from the end.
                        mTvContent.setSelection(mTvContent.getText().toString().length());

                        StringUtils.filterStringsWhithEmpty(mTvContent,50);


                        TextView mTvYes = (TextView) ll.findViewById(R.id.btn_yes);
                        //点击监听
                        mIvClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                        mTvYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Whitespace-only input counts as empty and is rejected before any
                                // request is sent.
                                if (!TextUtils.isEmpty(mTvContent.getText().toString()) && mTvContent.getText().toString().trim().length() > 0) {
                                    List<String> mImportantList= StringUtils.onStringToList("猪,狗,病,逼,麻痹,傻逼,煞笔",",");
                                    StringBuffer sb = new StringBuffer();
                                    // Collects every blocked word found in the text, each followed
                                    // by a separator. The toast then drops the trailing separator,
                                    // so two hits show as "a、b".
                                    for (String str : mImportantList) {
                                        if (mTvContent.getText().toString().contains(str)) {
                                            sb.append(str);
                                            sb.append("、");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(sb.toString())) {
                                        ToastUtil.showSingletonToast("备注名不能含有："+sb.toString().substring(0, sb.toString().length() - 1) +"，请修改",true);
                                        return;
                                    }
                                    editName(mTvContent.getText().toString());
                                } else {
                                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this,"请输入备注名");
                                }
                            }
                        });
                    }
                })//设置dialog布局文件
                .setCanceledOnTouchOutside(false)//点击外部是否可取消
                .setCanceledonKeyBack(false)//返回键是否可取消

                .create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 修改客户备注名
     *
     * @param string 新的备注名
     */
    private void editName(final String string) {
        showLoadingDialog();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cid", cid);
        requestParams.put("remarkName", string);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateRemarkName";
        // The dialog is dismissed only on success, so a failed save leaves it open with the text
        // still in it for another try.
        NetworkTask.getInstance().OkHttpNoteApi(url, requestParams, new FastJsonCallback(this, url, requestParams) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mBaseDialogFragment.dismiss();
                    ToastUtil.showSingletonToasts("修改备注名成功");
                    // Updates both the title and the cached bean, so later reads of the remark
                    // name see the new value without a reload.
                    top_text.setText(string);
                    if (null != cusDetailBean && null != cusDetailBean.getCustomerWorker()) {
                        cusDetailBean.getCustomerWorker().setRemarkName(string);
                    }
                } else {
                    ToastUtil.showToast(CustomerDetailBranchWashActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, e);
            }
        });
    }

    private void lookNumber() {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cid", "" + cid);

        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/lookNumber";
        // Fire-and-forget call. A success result is not acted on, and each error shows a toast and
        // immediately sends the same request again.
        NetworkTask.getInstance().OkHttpNoteApi(url, requestParams, new FastJsonCallback(this, url, requestParams) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                res.isSuccess();
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, e);
                lookNumber();
            }
        });
    }

    private CusDetailBean cusDetailBean;//客户详情实体

    /**
     * Shows only the first requirement in the list. An empty or missing list switches to the
     * no-data strip instead.
     */
    private void initDemand() {
        if (cusDetailBean == null || cusDetailBean.getRequireList() == null || cusDetailBean.getRequireList().size() <= 0) {
            llDemandNoData.setVisibility(View.VISIBLE);
            llDemand.setVisibility(View.GONE);
            tvAllDemand.setVisibility(View.GONE);
            return;
        }
        llDemandNoData.setVisibility(View.GONE);
        llDemand.setVisibility(View.VISIBLE);

        if (cusDetailBean.getRequireList().size() > 0) {
            tvAllDemand.setVisibility(View.VISIBLE);
        } else {
            tvAllDemand.setVisibility(View.GONE);
        }
        RequireListBean mRequireListBean = cusDetailBean.getRequireList().get(0);
        if (mRequireListBean == null) {
            return;
        }
        // Requirement type 3 hides the matched-house count. All other types show it.
        if (mRequireListBean.getRequireType() == 3) {
            tvDemandHouse.setVisibility(View.GONE);
        } else {
            tvDemandHouse.setVisibility(View.VISIBLE);
        }
        tvDemand.setText(mRequireListBean.getObjectiveStr() + " | " + mRequireListBean.getPriceStr() + " | " + mRequireListBean.getCsCqPqNameStr() + " | " + mRequireListBean.getHouseTypeStr());
        // A missing house list counts as 0, so the text reads "匹配0套" instead of failing. The
        // number is drawn in red through the HTML font tag.
        int houseNum = 0;
        if (mRequireListBean.getHouseInfoList() != null) {
            houseNum = mRequireListBean.getHouseInfoList().size();
        }
        tvDemandHouse.setText(Html.fromHtml("匹配" + "<font color='#E03236'>" + houseNum + "</font>" + "套"));
    }
    private void sendMessage() {
        // Needs cusDetailBean to be loaded, because the chat id is read from it directly.
        SessionHelper.startCluesP2PSessions(CustomerDetailBranchWashActivity.this, cusDetailBean.getYxId(), "", null, 1);
    }
    private void initDt(List<DongTaiBean> dongTaiList) {
        if (dongTaiList == null || dongTaiList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            rvDt.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            rvDt.setVisibility(View.VISIBLE);
            // If the adapter has not been created, the list is still made visible but no items are
            // added to it.
            if (adapter != null) {
                adapter.addItems(dongTaiList, true);
            }
        }
    }

    /**
     * 提交录入跟进的内容
     */
    private void wenbenGenjin(final Dialog bl, String mContent) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("customerId", "" + cid);
        map.put("fwContent", "" + mContent);
        map.put("fwWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("fwWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        map.put("cname", cusDetailBean.getCustomerWorker().getUserName());
        // The pin flag is read when sending and again in the response, so the success toast
        // follows the checkbox state at the time the response arrives.
        map.put("isTop", zhidingbtn.isChecked() ? "1" : "0");//1；置顶；0；不置顶
        map.put("type", "1");
        map.put("sex", cusDetailBean.getCustomerWorker().getUserSex() + "");
        String url = HostManage.getBaseUrl(CustomerDetailBranchWashActivity.this) + "/kyapi/followRecord/saveFollowRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes results) {
                closeLoadDialog();
                if (results.isSuccess()) {
                    if (zhidingbtn.isChecked()) {
                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "录入跟进并设置置顶成功");
                    } else {
                        ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, "录入跟进成功");
                    }
                    // On success the dialog closes, the keyboard hides, the details are reloaded
                    // and the fragment data is refreshed. On failure the dialog stays open so the
                    // typed note is kept.
                    bl.dismiss();
                    SystemUtils.hideKeyBoard(CustomerDetailBranchWashActivity.this);
                    loadDetails(false);
                    refreshFragmentData();//刷新fragment的数据
                } else {
                    ToastUtil.showSingletonToast(CustomerDetailBranchWashActivity.this, results.getErrorInfo());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showToast(CustomerDetailBranchWashActivity.this, e);
            }
        });
    }
}
