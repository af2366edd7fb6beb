package com.belrario.cus.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CopyTelAdapter;
import com.belrario.cus.adpater.NewCusDongTaiAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.GuestInfo;
import com.belrario.cus.fragment.AddGenJInDialogFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.dialog.CommonPromptDialog;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {

    private String cid;
    /**
     * Zero means the wash has no end time; otherwise this is an epoch-millisecond deadline.
     */
    private Long washEndTime;
    private CusDetailBean cusDetailBean;
    private CusListEntity cusBean;
    private int curPosition;
    /**
     * Set to 1 whenever a switch to another customer completes.
     */
    private int washFollow;

    private NewCusDongTaiAdapter adapter;
    private NewCusDetailGenJinFragment genJinFragment;
    /**
     * Sent as workerId on every washed-today check.
     */
    private String insertWorkerId;
    /**
     * Customers in wash order, walked by position when moving to the next one.
     */
    List<CusListEntity> cusList = new ArrayList<>();


    /**
     * Fetches guest info for the current cid and shows it in a bottom sheet. Failures close the
     * loading dialog and show the server or network message instead.
     */
    private void selectGuestInfo() {
        showLoadingDialog();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectGuestInfo";
        final Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,
                url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    GuestInfo mGuestInfo = JSON.parseObject(res.getData(), GuestInfo.class);
                    showKfInfo(mGuestInfo);
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });

    }

    /**
     * This bottom sheet shows the entrust, invite and register owners for the current customer. It
     * cannot be closed by an outside touch or the back key, only by the cancel button or an action
     * that dismisses it.
     */
    private void showKfInfo(GuestInfo mGuestInfo) {
        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.view_cus_guest_info_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mFragment) {
                        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
                        TextView tvGuize = view.findViewById(R.id.tv_guize);
                        TextView tvLkf = view.findViewById(R.id.tv_lkf);
                        TextView tvApp = view.findViewById(R.id.tv_app);

                        TextView btnYqxz = view.findViewById(R.id.btn_yqxz);
                        TextView tvWmf = view.findViewById(R.id.tv_wmf);
                        TextView btnAddWmf = view.findViewById(R.id.btn_add_wmf);
                        TextView tvChexiao = view.findViewById(R.id.tv_chexiao);

                        ImageView imgCall = view.findViewById(R.id.img_call);
                        ImageView imgIm = view.findViewById(R.id.img_im);

                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });

                        tvGuize.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The rules dialog can only be closed with its confirm button;
                                // outside touches and the back key are disabled.
                                new BaseDialogFragment.Builder(CustomerDetailBranchWashActivity.this)
                                        .setLayoutRes(R.layout.cus_dialog_guize_wmf, new CustomListener() {
                                            @Override
                                            public void customLayout(View v, final DialogFragment fragment) {
                                                TextView tvYes = v.findViewById(R.id.btn_yes);
                                                tvYes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        DSAgent.onClickView(v);
                                                        fragment.dismiss();
                                                    }
                                                });
                                            }
                                        }).setCanceledOnTouchOutside(false)
                                        .setCanceledonKeyBack(false)
                                        .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                            }
                        });

                        btnYqxz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                String useWorkid = UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId();
                                // The invite link passes the current worker id as userName,
                                // together with the fixed userType and sourceType values.
                                String url = HostManage.getBaseUrl(CustomerDetailBranchWashActivity.this) + "/wechat/invite/toInvite/?userName=" + useWorkid + "&userType=1&sourceType=7";
                                ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
                            }
                        });

                        tvChexiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Status 2 blocks a second revoke request, as the toast says a
                                // revocation is already in progress. Any other status opens the
                                // revoke form.
                                if (mGuestInfo.entrustInfo.entrustStatus == 2) {
                                    ToastUtil.showSingletonToasts("该委买方正在撤销中，无需重复申请");
                                } else {
                                    mFragment.dismiss();
                                    Intent intent = new Intent(CustomerDetailBranchWashActivity.this, CancelEntrustWorkerActivity.class);
                                    intent.putExtra("cusName", mGuestInfo.entrustInfo.customerName);
                                    intent.putExtra("workerName", mGuestInfo.entrustInfo.showName);
                                    intent.putExtra("id", mGuestInfo.entrustInfo.entrustId);
                                    startActivity(intent);
                                }
                            }
                        });

                        btnAddWmf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                                // The add form receives the cid, csSfz from cusBean, and the user
                                // name from the detail bean's customer worker.
                                Intent intent = new Intent(CustomerDetailBranchWashActivity.this, AddWmfActivity.class);
                                intent.putExtra("cid", cid);
                                intent.putExtra("csSfz", cusBean.getCsSfz());
                                intent.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
                                startActivity(intent);
                            }
                        });

                        imgCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if (!TextUtils.isEmpty(mGuestInfo.entrustInfo.phones)) {
                                    CommonUtils.call(CustomerDetailBranchWashActivity.this, mGuestInfo.entrustInfo.phones);
                                } else {
                                    ToastUtil.showSingletonToasts("电话为空");
                                }
                            }
                        });

                        imgIm.setOnClickListener(new View.OnClickListener() {
                            // Opening IM closes the sheet first, then starts a one-to-one session
                            // with the entrusted worker's number.
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                                SessionHelper.startP2PSession(CustomerDetailBranchWashActivity.this, mGuestInfo.entrustInfo.workerNo);
                            }
                        });

                        // No entrust info, or an empty showName, shows "暂无" and the add button.
                        // Otherwise the name is shown along with the revoke action.
                        if (mGuestInfo != null) {
                            if (mGuestInfo.entrustInfo == null || TextUtils.isEmpty(mGuestInfo.entrustInfo.showName)) {
                                tvWmf.setText("暂无");
                                btnAddWmf.setVisibility(View.VISIBLE);
                            } else {
                                tvWmf.setText(mGuestInfo.entrustInfo.showName);
                                // Call and IM appear only when the entrusted worker is not the
                                // current user.
                                if (!UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId().equals(mGuestInfo.entrustInfo.workerId)) {
                                    imgCall.setVisibility(View.VISIBLE);
                                    imgIm.setVisibility(View.VISIBLE);
                                }
                                tvChexiao.setVisibility(View.VISIBLE);
                                // For this one workerId, call, IM and revoke stay hidden, even
                                // after the checks above.
                                if ("77792909".equals(mGuestInfo.entrustInfo.workerId)) {
                                    imgCall.setVisibility(View.GONE);
                                    imgIm.setVisibility(View.GONE);
                                    tvChexiao.setVisibility(View.GONE);
                                }
                            }
                            // With no invite info, "暂无" is shown and the invite button becomes
                            // visible.
                            if (mGuestInfo.inviteInfo == null || TextUtils.isEmpty(mGuestInfo.inviteInfo.showName)) {
                                tvApp.setText("暂无");
                                btnYqxz.setVisibility(View.VISIBLE);
                            } else {
                                tvApp.setText(mGuestInfo.inviteInfo.showName);
                            }
                            // Register info only changes the text; it adds no action.
                            if (mGuestInfo.registerInfo == null || TextUtils.isEmpty(mGuestInfo.registerInfo.showName)) {
                                tvLkf.setText("暂无");
                            } else {
                                tvLkf.setText(mGuestInfo.registerInfo.showName);
                            }

                        }

                    }
                }).setCanceledOnTouchOutside(false)
                .setCanceledonKeyBack(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * type：1 切换到该位置的客户，2 打开跟进弹窗，3 复制客户号码
     */
    private void checkCustomerWashedToday(final int type, final int position) {
        showLoadingDialog();
        // The customer is read once, before the request, so the callbacks act on the customer at
        // this position when the check started. The position must be a valid index into cusList.
        final CusListEntity bean = cusList.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("workerId", insertWorkerId);
        params.put("cid", bean.getCid());
        // washFlag is "false" only for type 1 (switching customers); copying a number and
        // following up both send "true".
        params.put("washFlag", (type != 1) + "");
        // Only types 2 and 3 carry a logType; a type 1 check sends none.
        if (type == 2) {
            params.put("logType", "54");
        } else if (type == 3) {
            params.put("logType", "53");
        }
        // Types 2 and 3 also send the customer's name and csbh. The name falls back to userName
        // when showName is empty.
        if (type != 1) {
            params.put("cname", TextUtils.isEmpty(bean.getShowName()) ? bean.getUserName() : bean.getShowName());
            params.put("csbh", bean.getCsbh());
        }


        final String url = HostManage.getBaseUrl(this) + "/kyapi/customerWash/checkCustomerWashedToday";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,
                url, params) {
            // A network error only closes the loading dialog. No message is shown, unlike in
            // selectGuestInfo.
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // "true" means someone else already washed this customer today. For type 1
                    // this skips ahead by requesting the next position, so a run of washed
                    // customers costs one request each. For example, if positions 3 and 4 are
                    // washed and 5 is not, starting at 3 takes three requests and lands on 5.
                    if ("true".equals(res.getData())) {
                        //今天已被洗过
                        if (type == 1) {
                            // The skip stops at the end of the list before any further request is
                            // made. With 5 customers, a washed customer at position 4 ends here.
                            if (position + 1 >= cusList.size()) {
                                ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                return;
                            }
                            // A washEndTime of 0 means no end limit. Otherwise it is compared with
                            // System.currentTimeMillis(), so it must be in epoch milliseconds.
                            if (washEndTime != 0) {
                                long curTime = System.currentTimeMillis();
                                if (curTime > washEndTime) {
                                    ToastUtil.showSingletonToasts("洗客时间已结束");
                                    return;
                                }
                            }
                            checkCustomerWashedToday(1, position + 1);
                        } else {
                            ToastUtil.showSingletonToasts("该客户今天已被他人洗过，不支持查看");
                        }
                    } else {
                        if (type == 3) {
                            // With no numbers, a toast is shown. With several numbers, a picker
                            // opens. With exactly one number, it is copied straight away.
                            if (bean.getAreaPhoneNumbers() == null || bean.getAreaPhoneNumbers().size() == 0) {
                                ToastUtil.showSingletonToasts("客户没有留号码");
                            } else if (bean.getAreaPhoneNumbers().size() > 1) {
                                showCopyDialog(bean);
                            } else {
                                //复制电话到剪贴板
                                try {
                                    // Any failure while copying is caught and reported with a
                                    // toast instead of being thrown.
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cmb.setText(bean.getAreaPhoneNumbers().get(0)); //将内容放入剪贴板
                                    ToastUtil.showSingletonToasts("号码复制成功");
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToasts("号码复制失败");
                                }
                            }
                        } else if (type == 2) {
                            AddGenJInDialogFragment df = new AddGenJInDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("pageType", 1);
                            bundle.putSerializable("cusListBean", bean);
                            // The position is stored with putSerializable as a boxed Integer, not
                            // with putInt.
                            bundle.putSerializable("position", position);
                            bundle.putInt("washFollow", 1);
                            bundle.putString("insertWorkerId", insertWorkerId);
                            // hasNext is false when position is the last index. For example, with
                            // 5 customers, position 4 gives false.
                            if (position >= cusList.size() - 1) {
                                bundle.putBoolean("hasNext", false);
                            } else {
                                bundle.putBoolean("hasNext", true);
                            }
                            df.setArguments(bundle);
                            // Moving on from the follow-up dialog does not switch directly. It
                            // goes through a type 1 check, so the next customer is still skipped
                            // if already washed. The bound and end-time checks repeat here because
                            // the dialog supplies its own next position.
                            df.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
                                @Override
                                public void nextPostion(int nextPostion) {
                                    if (nextPostion >= cusList.size()) {
                                        ToastUtil.showSingletonToasts("当前已是最后一个客户");
                                        return;
                                    }
                                    if (washEndTime != 0) {
                                        long curTime = System.currentTimeMillis();
                                        if (curTime > washEndTime) {
                                            ToastUtil.showSingletonToasts("洗客时间已结束");
                                            return;
                                        }
                                    }
                                    checkCustomerWashedToday(1, nextPostion);
                                }
                            });
                            df.show(getSupportFragmentManager(), "CustomerDetailBranchWashActivity");
                        } else if (type == 1) {
                            // The switch runs 500 ms later on the main thread. All
                            // position-dependent state is replaced together before anything
                            // reloads.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // cid must be assigned first, because setCid below reads this
                                    // field.
                                    cid = cusList.get(position).getCid();
                                    curPosition = position;
                                    washFollow = 1;

                                    loadDetails(true);
                                    genJinFragment.setCid(cid);
                                    refreshFragmentData();
                                    getCustomerDetailByCID();
                                }
                            }, 500);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 多电话复制到剪贴板
     */
    private void showCopyDialog(final CusListEntity bean) {
        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_copy_tel_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        ListView listView = view.findViewById(R.id.listview);
                        final CopyTelAdapter copyTelAdapter = new CopyTelAdapter(CustomerDetailBranchWashActivity.this, bean.getAreaPhoneNumbers());
                        listView.setAdapter(copyTelAdapter);
                        copyTelAdapter.setItemClickListener(new CopyTelAdapter.ItemClickListener() {
                            @Override
                            public void onCopyClick(int position, String phoneNumber) {
                                //复制电话到剪贴板
                                try {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cmb.setText(phoneNumber); //将内容放入剪贴板
                                    ToastUtil.showSingletonToasts("号码复制成功");
                                } catch (Exception e) {
                                    ToastUtil.showSingletonToasts("号码复制失败");
                                }
                            }

                            @Override
                            public void onCallClick(int position, String phoneNumber) {
                                CommonUtils.call(CustomerDetailBranchWashActivity.this, phoneNumber);
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                    }
                })
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * A single-button notice. Outside touches do not close it.
     */
    private void showTipsDialog() {
        BasicMyDialog bmd = new BasicMyDialog(this);
        bmd.setCancelable(false);
        bmd.setEanbleBackKey(true);
        bmd.setMsg("展示客户近3个月在线上进线或咨询了xx个同事，数据实时更新。");
        bmd.setMytitle("进线咨询说明");
        bmd.setSingleBtn(true);
        bmd.setOkText("我知道了");
        bmd.show();

    }


    /**
     * Dialog for entering follow-up text. Saving is handed to wenbenGenjin together with the
     * dialog, because this method never dismisses it after a save.
     */
    private void showGenJin() {
        new CommonPromptDialog.Builder(this)
                .setCancelOutside(false).setCancelKey(true)
                .setContentLRPadding(DensityUtil.dip2px(25))
                .setLayout(R.layout.dialog_genjin, new CommonPromptDialog.OnCommonPromptDialogListener() {
                    @Override
                    public void customLayout(View v, final Dialog dialog) {
                        final ContainsEmojiEditText editText = v.findViewById(R.id.edit);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The text becomes bold as soon as it has content, and returns to
                                // normal when cleared.
                                editText.getPaint().setFakeBoldText(!TextUtil.isEmptyContent(s.toString()));
                            }
                        });
                        TextView tvLeft = v.findViewById(R.id.tv_left);
                        TextView tvRight = v.findViewById(R.id.tv_right);

                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The keyboard is hidden before dismissing so it does not stay
                                // open over the activity.
                                InputMethodManager imM = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                if (imM != null) {
                                    imM.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                String content = editText.getText().toString();
                                // Content that is empty by TextUtil.isEmptyContent is rejected,
                                // and the dialog stays open.
                                if (TextUtil.isEmptyContent(content)) {
                                    ToastUtil.showSingletonToast("跟进内容不能为空");
                                } else {
                                    InputMethodManager imM = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                                    if (imM != null) {
                                        imM.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    }
                                    wenbenGenjin(dialog, content);
                                }

                            }
                        });
                    }
                })
                .builder()
                .show();
    }

}
