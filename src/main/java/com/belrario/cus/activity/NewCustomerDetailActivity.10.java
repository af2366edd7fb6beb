package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    private CusListEntity cusBean;
    private CheckBox xingbiao;
    private CusDetailBean cusDetailBean;
    private String cid;

    class MyCusShortcutListener implements ShortcutListener {
        @Override
        public void onShortcutCkick( int pos, CommPopWindowBean cusShortcut) {
            if (1 == pos) {

                // The event is logged only once the detail has loaded; the navigation below runs
                // either way.
                if (cusDetailBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    eventMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    eventMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    eventMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    eventMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A74444288", eventMap);
                }

                Intent intent = new Intent(NewCustomerDetailActivity.this, CusMoreInfoActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            } else if ( 2 == pos) {
                if (cusDetailBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    eventMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    eventMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    eventMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    eventMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A43543040", eventMap);
                }
                Intent intent = new Intent(NewCustomerDetailActivity.this, DiaoYanActivity.class);
                intent.putExtra("lukeTimeMoreThen", cusDetailBean.getLukeTimeMoreThen());
                intent.putExtra("lookTimeMoreThen", cusDetailBean.getLookTimeMoreThen());
                intent.putExtra("cid", cid);
                startActivity(intent);
            } else if (3 == pos) {
                if (cusDetailBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    eventMap.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    eventMap.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    eventMap.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    eventMap.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A17713920", eventMap);
                }
                Intent intent = new Intent(NewCustomerDetailActivity.this, GroupSettingActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            } else if (4 == pos) {
                // This entry does nothing at all until the detail has loaded, neither the event
                // nor the lookup.
                if (cusDetailBean != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    eventMap.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    DSAgent.onEvent("A30454016", eventMap);
                    // Only the last phone number in the list is used for the lookup; an empty list
                    // just shows a toast.
                    if (cusBean.getPhoneNumbers().size() > 0) {
                        getUserInfoFromNewPhone(cusBean.getPhoneNumbers().get(cusBean.getPhoneNumbers().size() - 1));
                    } else {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                    }
                }
            } else if (5 == pos) {
                // Toggles the star. A current value of 1 sends 2; anything else, including a
                // detail that is not loaded, sends 1.
                if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null
                        && cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
                    xingbiao(2);
                } else {
                    xingbiao(1);
                }
            } else if (6 == pos) {
                // With a WeChat view id present, optionWx handles it. Otherwise the contact page
                // opens, with glPageType 1 and the list entity's own ids.
                if (cusBean!=null && ! TextUtil.isEmptyContent(cusBean.getWxViewId())) {
                    optionWx();
                } else {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                    eventMap.put("cid", cid);
                    DSAgent.onEvent("A10361344", eventMap);
                    Intent intent = new Intent(NewCustomerDetailActivity.this, ContactWxActivity.class);
                    intent.putExtra("kcwId", cusBean.getId());
                    intent.putExtra("glPageType", 1);
                    intent.putExtra("cId", cusBean.getCid());
                    intent.putExtra("isShowGl", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so a queued message cannot
     * keep a finished activity in memory.
     */
    public static class UploadHandler extends Handler {
        private final WeakReference<NewCustomerDetailActivity> mActivity;

        public UploadHandler(NewCustomerDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The activity may already have been collected; the message is then dropped and
            // hasUpload is not called.
            NewCustomerDetailActivity activity = mActivity.get();
            if (activity != null) {
                activity.hasUpload();
            }
        }
    }
}
