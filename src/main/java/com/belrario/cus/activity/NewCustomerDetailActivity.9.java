package com.belrario.cus.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.stickydot.DensityUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.fragment.NewCusDetailDaiKanFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.cus.widget.MyPopupWindow;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户动态首页
 */
@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener {

    private CusDetailBean cusDetailBean;
    BasicDialog tipsbasicDialog;
    private CusListEntity cusBean;
    private NewCusDetailGenJinFragment genJinFragment;
    private NewCusDetailLiuLanFragment liuLanFragment;
    private NewCusDetailDaiKanFragment daiKanFragment;
    private String cid;

    private FlowLayout flowLayout;

    //客源分提示弹窗
    private MyPopupWindow mKyfPop;




    /**
     * 提示因相册图片被删除而上传失败的图文跟进
     */
    private void hasDeleteFile() {
        // Failed image-text records for this cid. With none, no dialog is shown.
        final List list = TwDBUtils.getAllFailedData(this, cid);
        if (list != null && list.size() > 0) {
            BasicMyDialog confirmDialog = new BasicMyDialog(this);
            confirmDialog.setCancelable(false);
            confirmDialog.setEanbleBackKey(true);
            confirmDialog.setMsg(list.size() + "条图文跟进因图片从相册删除上传失败，请提交新的图文跟进内容");
            confirmDialog.setSingleBtn(true);
            confirmDialog.setOkText("确定");
            confirmDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        // Records are removed only through the OK button. Until then the dialog
                        // shows again on every call.
                        TwDBUtils.deleteFailedData(NewCustomerDetailActivity.this, cid);
                    }
                }
            });
            confirmDialog.show();
        }
    }

    private void showTipsDialog(final int VID) {
        String oldTime = AppPrefs.get(this).getString("telDialogTime", "");
        // The dialog shows at most once per calendar day, compared as a "yyyy-MM-dd" string. On
        // any later call that same day, showTel runs straight away.
        if (!TextUtils.isEmpty(oldTime) && oldTime.equals(DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()))) {
            showTel(VID);
        } else {
            // The day is saved before the dialog opens, so it counts as shown even if the button
            // is never pressed.
            AppPrefs.get(this).putString("telDialogTime", DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()));
            String tipsInfo = "客户浏览动态旨在帮助您更好地了解客户，更快速地为客户需求匹配合适的房源，为客户提供更有针对性的服务。为保护客户隐私，提升客户体验，" +
                    "<font color=\"#E03236\">" +
                    "严禁与客户共享或泄露本产品功能及其呈现数据，坚决杜绝将本产品功能页面截图推送给客户、向客户口头表述等不合规行为。" +
                    "</font>\n" +
                    "建议您利用本产品功能，从客户需求出发，从匹配房源着手，进一步挖掘客户需求，与客户建立良好的服务关系。\n" +
                    "特别建议：因操作不当引起客户不良体验或投诉，将禁止您再次使用本功能，并予以通报惩戒等措施，若泄露客户隐私且有权进一步追究您的法律责任。让我们共同保证本产品的合理使用。";
            tipsbasicDialog = new BasicDialog(1, this, 1, 0, "注意！",
                    tipsInfo, "", "我知道了", null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            tipsbasicDialog.dismiss();
                            // On the first showing of the day, showTel runs only after the button
                            // is pressed.
                            showTel(VID);
                        }
                    }
            );
            tipsbasicDialog.show();
        }
    }

    private void showTel(int rid) {
        // Every step below reads getCustomerWorker(), so a missing bean or worker stops here with
        // a toast.
        if (cusDetailBean == null || cusDetailBean.getCustomerWorker() == null) {
            ToastUtil.showSingletonToast("客户信息获取失败");
            return;
        }
        //电话按钮埋点
        if (cusDetailBean != null && rid == R.id.telbtn) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cusDetailBean.getCustomerWorker().getCid());
            map.put("starCustomer", "" + cusDetailBean.getCustomerWorker().getSignStarNumber());
            map.put("riskCustomer", "" + cusDetailBean.getCustomerWorker().getRiskStatus());
            map.put("saleStage", "" + cusDetailBean.getCustomerWorker().getBuyerJourney());
            map.put("onlineState", "" + cusDetailBean.getCustomerWorker().getOnlineStatus());
            DSAgent.onEvent("A96293632", map);
        }
        //拨打按钮埋点
        if (rid == R.id.btn_call) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A97547264", map);
        }
        // Only a showNumber of exactly 1 allows dialing. Any other value shows the server's
        // showMsg instead.
        if (cusDetailBean.getCustomerWorker().getShowNumber() != 1) {
            CusDialogUtil.showTips(this, cusDetailBean.getCustomerWorker().getShowMsg(), "",cusDetailBean.getCustomerWorker().getCid());
            return;
        }
        List<String> phones = cusDetailBean.getCustomerWorker().getShowNumbers();
        // lookNumber is called only for a non-empty list. userTel below is still called when the
        // list is null or empty.
        if (phones != null && phones.size() != 0) {
            lookNumber();
        }
        new CusTelMethod().userTel(this, phones, 1, getSupportFragmentManager());

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void refreshFragmentData() {
        // Nothing refreshes while the activity is finishing. A fragment that was never created is
        // skipped.
        if (isFinishing()) {
            return;
        }
        if (genJinFragment != null) {
            genJinFragment.refreshData();
        }
        if (liuLanFragment != null) {
            liuLanFragment.refreshData();
        }
        if (daiKanFragment != null) {
            daiKanFragment.refreshData();
        }
    }




    private void showKyfPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.cus_kyf_pop, null);
        final TextView desText = contentView.findViewById(R.id.tv_pop_des);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The flag key is per worker: workerId + "_CUS_KYF". Until that worker first taps the
        // text, the default hint shows. After that, the "updated" wording shows.
        if (AppPrefs.get(mContext).getBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", false)) {
            desText.setText("TA的客源分更新了，立即查看");
        } else {
            desText.setText("查看客源分解读");
        }
        mKyfPop = new MyPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKyfPop.setFocusable(true);
        mKyfPop.setTouchable(true);
        mKyfPop.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        mKyfPop.setBackgroundDrawable(new ColorDrawable());
        mKyfPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // A negative x moves the popup left of flowLayout's left edge. The cast drops any fraction
        // of the converted value.
        final int x = (int) -DensityUtils.dip2Dimension(4, mContext);
        final int y = 0;
        // showAsDropDown needs the anchor to be attached to a window. If it is not yet attached,
        // showing waits for attachment.
        if (flowLayout.getWindowToken() != null) {
            mKyfPop.showAsDropDown(flowLayout, x, y);
        } else {
            flowLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        mKyfPop.showAsDropDown(flowLayout, x, y);
                        // The listener removes itself after the first showing, so a later reattach
                        // does not open the popup again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        desText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                mKyfPop.dismiss();
                // The result of this request is ignored. The flag and the navigation below run
                // whether or not it succeeds.
                updateScoreRemind();
                AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_KYF", true);
                ARouter.getInstance().build("/app/CommonWebActivity")
                        .withString("url", HostManage.getRalravikApi(mContext) + "/kyapi/customerWorker/toScore" + "?cid=" + cid).navigation();
            }
        });
    }

    // 客源分
    private void updateScoreRemind() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateScoreRemind";
        // Both callbacks are empty, so nothing is shown to the user on success or on error.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

            @Override
            public void _onError(String message) {
            }

            @Override
            public void onResponse(HttpRes response) {

            }
        });
    }


    // 复制到剪贴板
    private void copy(String content) {
        try {
            // Any failure is only logged, so the toast and the share still run after a failed
            // copy.
            ClipboardManager cmb = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", content);
            cmb.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInviteToWriteBwzfDialog() {
        BaseDialog baseDialog = new BaseDialog(this, R.style.MyDialogStyle, 1103, new BaseDialog.OnInviteToWriteBwzfGZTListener() {
            @Override
            public void onSend(String content) {
                copy(content);
                ToastUtil.showSingletonToast("邀请话术已复制，即将跳转至微信");
                ShareInfo wx = new ShareInfo();
                wx.setTitle("诚邀您填写找房要求，我将根据您的需求，为您精准匹配房源");
                wx.setSummary("诚邀您填写找房要求，我将根据您的需求，为您精准匹配房源");
                wx.setTargetUrl("www.ralravik.com");
                wx.setSite("www.ralravik.com");
                wx.setResource(R.mipmap.icon_zfk_send_zfk);
                String phone = "";
                if (cusBean != null && cusBean.getPhoneNumbers() != null && cusBean.getPhoneNumbers().size() > 0) {
                    // The last phone number in the list is used. With no numbers, phone stays an
                    // empty string.
                    phone = (String) cusBean.getPhoneNumbers().get(cusBean.getPhoneNumbers().size() - 1);
                }
                wx.setMiniPath("/pages/findCenter/index?phone=" + phone + "&workerId=" + UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId() + "&workerName=" + UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerName());
                wx.setAppName(getResources().getString(R.string.app_name));
                if (!TextUtils.isEmpty(wx.getMiniPath())) {
                    String flavor = AppUrlPrefs.get(NewCustomerDetailActivity.this).getString("flavor", "");
                    // An empty flavor or "sharetest", in any letter case, selects mini type 2.
                    // Every other flavor selects 0.
                    if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest"))
                        wx.setMiniType(2);
                    else wx.setMiniType(0);
                    wx.setContentType(5);
                }
                onShare(wx);
            }

            @Override
            public void onConfirm(String content) {
                //跳转H5找房卡
                try {
                    // URLEncoder.encode declares a checked exception. If anything here throws, no
                    // page opens and the user is not told.
                    ARouter.getInstance().build("/app/CommonWebActivity")
                            .withString("url", HostManage.getRalravikWap(NewCustomerDetailActivity.this) + "/front-wap/findHome?entryType=4&workerId=" + UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId() + "&workerName=" + URLEncoder.encode(UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerName(), "UTF-8")).withString("title", "找房卡").withBoolean("showTitle", false).navigation();
                } catch (Exception e) {
                }
            }
        });
        baseDialog.show();
    }


    private void onShare(ShareInfo shareInfo) {
        Share.getInstance().share(NewCustomerDetailActivity.this, 1, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int channel, @Nullable String msg) {

            }

            @Override
            public void onError(int channel, @Nullable String msg) {
            }

            @Override
            public void onCancel(int channel, @Nullable String msg) {

            }
        });
    }
}
