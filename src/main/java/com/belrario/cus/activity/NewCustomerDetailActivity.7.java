package com.belrario.cus.activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.GuestInfo;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    private String cid;
    private CusListEntity cusBean;//客户详情
    private CusDetailBean cusDetailBean;//客户详情

    //查询客户信息
    private void selectGuestInfo() {
        // Both callbacks close this dialog first, so it never stays up after a reply or an error.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectGuestInfo";
        Map<String, String> parmas = new HashMap<>();
        // The same cid is later forwarded to the transfer and add-buyer screens.
        parmas.put("cid", cid);
        NetworkTask.getInstance().OkHttpNoteApi(url, parmas, new FastJsonCallback(this, url, parmas) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // On failure the server's errorMsg is shown and no sheet opens.
                if (response.isSuccess()) {
                    GuestInfo info = JSON.parseObject(response.getData(), GuestInfo.class);
                    showKfInfo(info);
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Bottom sheet with three sections: register side (录客方), entrust buyer side (委买方) and app
     * invite. Outside taps and the back key are disabled, so only the cancel button or an action
     * that dismisses it closes the sheet.
     */
    private void showKfInfo(final GuestInfo mGuestInfo) {
        new BottomSheetBaseFragment.Builder(NewCustomerDetailActivity.this)
                .setLayoutRes(R.layout.view_cus_guest_info_dialog, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment mFragment) {
                        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
                        TextView tvGuize = view.findViewById(R.id.tv_guize);
                        TextView tvLkf = view.findViewById(R.id.tv_lkf);
                        TextView tvZhuanyi = view.findViewById(R.id.tv_zhuanyi);
                        TextView tvLkJihuo = view.findViewById(R.id.tv_lK_jihuo);
                        TextView tvWmZhuanyi = view.findViewById(R.id.tv_wm_zhuanyi);
                        TextView tvApp = view.findViewById(R.id.tv_app);
                        TextView tvAppJihuo = view.findViewById(R.id.tv_app_jihuo);
                        TextView tvAppMingxi = view.findViewById(R.id.tv_app_mingxi);
                        TextView tvWmf = view.findViewById(R.id.tv_wmf);
                        TextView tvSeeWmht = view.findViewById(R.id.tv_see_wmht);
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

                        tvZhuanyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                Intent intent = new Intent(NewCustomerDetailActivity.this, TransferFyfActivity.class);
                                intent.putExtra("zydxStr", "录客方");
                                intent.putExtra("cid", cid);
                                // Every extra falls back to "", so the transfer screen never gets
                                // null for these keys. Names, department and id come from
                                // registerInfo here.
                                intent.putExtra("customerName", cusDetailBean != null && cusDetailBean.getCustomerWorker() != null && !TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getUserName()) ? cusDetailBean.getCustomerWorker().getUserName() : "");
                                intent.putExtra("ygsrStr", mGuestInfo != null && mGuestInfo.registerInfo != null && !TextUtils.isEmpty(mGuestInfo.registerInfo.showName) ? mGuestInfo.registerInfo.showName : "");
                                intent.putExtra("originOwnerName", mGuestInfo != null && mGuestInfo.registerInfo != null && !TextUtils.isEmpty(mGuestInfo.registerInfo.workerName) ? mGuestInfo.registerInfo.workerName : "");
                                intent.putExtra("originOwnerDeptName", mGuestInfo != null && mGuestInfo.registerInfo != null && !TextUtils.isEmpty(mGuestInfo.registerInfo.deptName) ? mGuestInfo.registerInfo.deptName : "");
                                intent.putExtra("originOwnerId", mGuestInfo != null && mGuestInfo.registerInfo != null && !TextUtils.isEmpty(mGuestInfo.registerInfo.workerId) ? mGuestInfo.registerInfo.workerId : "");
                                startActivity(intent);
                                mFragment.dismiss();
                            }
                        });

                        // Unlike the transfer actions, this one does not dismiss the sheet, so it
                        // is still open when the user returns. Without cusDetailBean the tap does
                        // nothing and shows no message.
                        tvLkJihuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                if (cusDetailBean != null) {
                                    Intent intent = new Intent(NewCustomerDetailActivity.this, AddDaikanActivity.class);
                                    intent.putExtra("cusBean", clientChild());
                                    intent.putExtra("hasBeiWanPage", 1);
                                    startActivity(intent);
                                }
                            }
                        });
                        tvAppJihuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                String workerId = UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId();
                                // workerId is appended to the query as is, so it must already be
                                // safe inside a URL.
                                String url = HostManage.getRalravikWap(NewCustomerDetailActivity.this) + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=" + 7;
                                ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).withString("title", "我的邀请").navigation();
                            }
                        });
                        tvAppMingxi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                String workerId = UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId();
                                String url = HostManage.getRalravikWap(NewCustomerDetailActivity.this) + "/wechat/invite/agentInviteList?workerId=" + workerId;
                                // Same route as the invite page, but no title is passed.
                                ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
                            }
                        });
                        tvWmZhuanyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                Intent intent = new Intent(NewCustomerDetailActivity.this, TransferFyfActivity.class);
                                intent.putExtra("zydxStr", "委买方");
                                intent.putExtra("cid", cid);
                                // Same as the register-side transfer except for the label and the
                                // source, which is entrustInfo instead of registerInfo.
                                intent.putExtra("customerName", cusDetailBean != null && cusDetailBean.getCustomerWorker() != null && !TextUtils.isEmpty(cusDetailBean.getCustomerWorker().getUserName()) ? cusDetailBean.getCustomerWorker().getUserName() : "");
                                intent.putExtra("ygsrStr", mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.showName) ? mGuestInfo.entrustInfo.showName : "");
                                intent.putExtra("originOwnerName", mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.workerName) ? mGuestInfo.entrustInfo.workerName : "");
                                intent.putExtra("originOwnerDeptName", mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.deptName) ? mGuestInfo.entrustInfo.deptName : "");
                                intent.putExtra("originOwnerId", mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.workerId) ? mGuestInfo.entrustInfo.workerId : "");
                                startActivity(intent);
                                mFragment.dismiss();
                            }
                        });
                        tvGuize.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The rules dialog opens on top of the sheet without dismissing
                                // it. Outside taps and back are disabled, so only btn_yes closes
                                // it.
                                BaseDialogFragment mDialog = new BaseDialogFragment.Builder(NewCustomerDetailActivity.this)
                                        .setLayoutRes(R.layout.cus_dialog_guize_wmf, new CustomListener() {
                                            @Override
                                            public void customLayout(View dialogView, final DialogFragment fragment) {
                                                TextView btnYes = dialogView.findViewById(R.id.btn_yes);
                                                btnYes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        DSAgent.onClickView(v);
                                                        fragment.dismiss();
                                                    }
                                                });
                                            }
                                        })
                                        .setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create();
                                // Uses the same tag as the sheet itself.
                                mDialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                            }
                        });
                        tvChexiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Status 2 is treated as a cancellation already in progress. The
                                // check comes before dismiss, so a blocked request leaves the
                                // sheet open.
                                if (mGuestInfo.entrustInfo.entrustStatus == 2) {
                                    ToastUtil.showSingletonToasts("该委买方正在撤销中，无需重复申请");
                                    return;
                                }
                                mFragment.dismiss();
                                Intent intent = new Intent(NewCustomerDetailActivity.this, CancelEntrustWorkerActivity.class);
                                intent.putExtra("cusName", mGuestInfo.entrustInfo.customerName);
                                intent.putExtra("workerName", mGuestInfo.entrustInfo.showName);
                                intent.putExtra("id", mGuestInfo.entrustInfo.entrustId);
                                startActivity(intent);
                            }
                        });
                        btnAddWmf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The sheet is dismissed before the add screen starts. cid, csSfz
                                // and the customer name are forwarded.
                                mFragment.dismiss();
                                Intent intent = new Intent(NewCustomerDetailActivity.this, AddWmfActivity.class);
                                intent.putExtra("cid", cid);
                                intent.putExtra("csSfz", cusBean.getCsSfz());
                                intent.putExtra("cusName", cusDetailBean.getCustomerWorker().getUserName());
                                startActivity(intent);
                            }
                        });
                        //拨号
                        imgCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Dials only with a non-empty phones value, otherwise shows a
                                // toast. The sheet stays open either way.
                                if (!TextUtils.isEmpty(mGuestInfo.entrustInfo.phones)) {
                                    CommonUtils.call(NewCustomerDetailActivity.this, mGuestInfo.entrustInfo.phones);
                                } else {
                                    ToastUtil.showSingletonToasts("电话为空");
                                }
                            }
                        });
                        //跳转IM页面
                        imgIm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The sheet is dismissed before the chat screen opens.
                                mFragment.dismiss();
                                SessionHelper.startP2PSession(NewCustomerDetailActivity.this, mGuestInfo.entrustInfo.workerNo);
                            }
                        });

                        //显示委买委托书
                        tvSeeWmht.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Same condition that makes this button visible below, so the
                                // handler only acts when the button could be shown.
                                if (mGuestInfo != null && mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.entrustPicture)) {
                                    // entrustPicture holds paths separated by ';'. String.split
                                    // drops trailing empty pieces, e.g. "a.jpg;b.jpg;" gives two
                                    // entries. The viewer opens at the first one.
                                    String[] split = mGuestInfo.entrustInfo.entrustPicture.split(";");
                                    List<String> pics = StringUtils.onStringsToList(split);
                                    ARouter.getInstance().build("/basic/pic/viewpage")
                                            .withStringArrayList("picList", (ArrayList<String>) pics)
                                            .withInt("position", 0)
                                            .navigation();
                                }
                            }
                        });
                        // With a null info every view keeps its layout default. The click handlers
                        // above are attached either way.
                        if (mGuestInfo != null) {
                            //委买方信息
                            if (mGuestInfo.entrustInfo == null || TextUtils.isEmpty(mGuestInfo.entrustInfo.showName)) {//无委买方
                                // The add button is shown only when there is no entrust buyer
                                // name. Call, chat and cancel keep their layout defaults in this
                                // case.
                                tvWmf.setText("暂无");
                                btnAddWmf.setVisibility(View.VISIBLE);
                            } else {//有委买方
                                tvWmf.setText(mGuestInfo.entrustInfo.showName);
                                // Call and chat appear only when the entrust worker is not the
                                // logged-in worker. equals is called on the stored worker id, so a
                                // null entrustInfo.workerId just counts as different.
                                if (!UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId().equals(mGuestInfo.entrustInfo.workerId)) {
                                    imgCall.setVisibility(View.VISIBLE);
                                    imgIm.setVisibility(View.VISIBLE);
                                }
                                tvChexiao.setVisibility(View.VISIBLE);
                                // This check runs after the visibility settings above and
                                // overrides them. For this worker id, call, chat and cancel stay
                                // hidden even when the entrust worker differs from the logged-in
                                // one, so it must stay last in this branch.
                                if ("77792909".equals(mGuestInfo.entrustInfo.workerId)) {
                                    imgCall.setVisibility(View.GONE);
                                    imgIm.setVisibility(View.GONE);
                                    tvChexiao.setVisibility(View.GONE);
                                }
                            }
                            //委买方转移按钮
                            if (mGuestInfo.entrustInfo == null) {
                                tvWmZhuanyi.setVisibility(View.GONE);
                            } else if (mGuestInfo.entrustInfo.transferFlag) {
                                tvWmZhuanyi.setVisibility(View.VISIBLE);
                            } else {
                                tvWmZhuanyi.setVisibility(View.GONE);
                            }
                            // The contract button needs a non-empty picture string, matching the
                            // guard in its handler.
                            if (mGuestInfo.entrustInfo != null && !TextUtils.isEmpty(mGuestInfo.entrustInfo.entrustPicture)) {
                                tvSeeWmht.setVisibility(View.VISIBLE);
                            } else {
                                tvSeeWmht.setVisibility(View.GONE);
                            }
                            //是APP邀请用户
                            if (mGuestInfo.inviteInfo != null && !TextUtils.isEmpty(mGuestInfo.inviteInfo.showName)) {
                                tvApp.setText(mGuestInfo.inviteInfo.showName);
                                tvAppJihuo.setVisibility(View.GONE);
                            } else {
                                tvApp.setText("公客（客户登录APP后才能邀请成功）");
                                tvAppJihuo.setVisibility(View.VISIBLE);
                            }
                            //邀请明细
                            if (mGuestInfo.inviteInfo != null && UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId().equals(mGuestInfo.inviteInfo.workerId)) {
                                tvAppMingxi.setVisibility(View.VISIBLE);
                            } else {
                                tvAppMingxi.setVisibility(View.GONE);
                            }

                            //录客方
                            tvZhuanyi.setVisibility(View.GONE);
                            tvLkJihuo.setVisibility(View.GONE);
                            if (mGuestInfo.registerInfo == null) {
                                tvLkf.setText("暂无");
                            } else if (mGuestInfo.registerInfo.transferFlag) {
                                tvLkf.setText(mGuestInfo.registerInfo.showName);
                                tvZhuanyi.setVisibility(View.VISIBLE);
                            } else if (mGuestInfo.registerInfo.publicFlag) {
                                //公客，沉默客户
                                if (mGuestInfo.registerInfo.silenceFlag) {
                                    tvLkJihuo.setVisibility(View.VISIBLE);
                                }
                                tvLkf.setText("公客（激活沉默客户或认领客户后，可成为录客方）");
                            } else {
                                tvLkf.setText(mGuestInfo.registerInfo.showName);
                            }
                        }
                    }
                })
                .setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

}
