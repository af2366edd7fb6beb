package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.BoldTextView;
import com.common.ui.library.widget.stickydot.DensityUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CusTuWenJsonData;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.FastGenJinBean;
import com.belrario.cus.bean.XiKeJsonDataBean;
import com.belrario.cus.listener.DongTaiListener;
import com.belrario.cus.utils.DynamicFileUtils;
import com.belrario.cus.widget.MyPopupWindow;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.lang.ref.WeakReference;
import java.util.HashMap;

@Route(path = "/newcus/CustomerDetailBranchWashActivity")
public class CustomerDetailBranchWashActivity extends BaseActivity implements View.OnClickListener {

    private String cid;
    private CusListEntity cusBean;
    private CusDetailBean cusDetailBean;

    private MyPopupWindow mLLQPop;
    private MyPopupWindow mKfPop;

    private BoldTextView mTvLlqNum;

    private ConstraintLayout layout_kfCount;

    private ConstraintLayout mLayoutZkq;

    private CheckBox xingbiao;

    /**
     * Only voice play, voice stop and IM react here. The time, pin and type callbacks do nothing.
     */
    class MyDongTaiListener implements DongTaiListener {

        @Override
        public void onDynamicTimeListener(View view) {

        }

        @Override
        public void onDynamicZhiDingListener(View view, int type, DongTaiBean dongTaiBean, int position) {

        }

        @Override
        public void onDynamicTypeListener(View view) {

        }

        @Override
        public void onDynamicPalyVoiceListener(View view, DongTaiBean dongTaiBean, int type, int position) {
            // Any current playback is stopped first, so at most one item plays at a time.
            stopPlay();// 停止播放
            if ("108".equals(dongTaiBean.getDynamicType())) {
                // 吸客录音
                HashMap<String, String> params = new HashMap<>();
                params.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId());
                params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                //客户星级
                params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                //风险客户类型
                params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                //销售阶段
                params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                //线上状态
                params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

                params.put("trackId", dongTaiBean.getDynamicId() + "");
                DSAgent.onEvent("A01365760", params);

                // The analytics event above is sent before these checks, so a tap is logged even
                // when nothing is then played.
                if (null == dongTaiBean.getJsonData()) {
                    return;
                }
                XiKeJsonDataBean xikeBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), XiKeJsonDataBean.class);

                if (null == xikeBean) {
                    return;
                }
                // A recording status of 0 ends here without playback or download.
                if (xikeBean.getSoundRecordStatus() == 0) {
                    return;
                }

                // A local copy of the voice file is played directly. Only when it is missing is
                // the recording fetched with loadXiKeVoice.
                String voicePath = DynamicFileUtils.getVoiceUrl(CustomerDetailBranchWashActivity.this, xikeBean.getSoundRecordId());
                if (DynamicFileUtils.isFileExist(voicePath)) {
                    playVideo(voicePath, type, position, dongTaiBean.getDynamicId());
                } else {
                    loadXiKeVoice(xikeBean.getSoundRecordId(), type, position, dongTaiBean.getDynamicId());
                }
            } else if ("111".equals(dongTaiBean.getDynamicType())) {
                // 图文
                CusTuWenJsonData cusTuWenJsonData = JSON.parseObject(dongTaiBean.getJsonData().toString(), CusTuWenJsonData.class);
                if (TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                    return;
                }
                playVideo(cusTuWenJsonData.getPath(), type, position, dongTaiBean.getDynamicId());
            } else if ("113".equals(dongTaiBean.getDynamicType()) || "200".equals(dongTaiBean.getDynamicType())) {
                // 快捷跟进
                FastGenJinBean fastGenJinBean = JSON.parseObject(dongTaiBean.getJsonData().toString(), FastGenJinBean.class);
                if (TextUtils.isEmpty(fastGenJinBean.getPath())) {
                    return;
                }
                playVideo(fastGenJinBean.getPath(), type, position, dongTaiBean.getDynamicId());
            }
        }

        @Override
        public void onDynamicStopVoiceListener(View view, DongTaiBean dongTaiBean, int type, int position) {
            stopPlay();// 停止播放
            HashMap<String, String> params = new HashMap<>();
            params.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId());
            params.put("cid", cusDetailBean.getCustomerWorker().getCid());
            //客户星级
            params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            //风险客户类型
            params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            //销售阶段
            params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            //线上状态
            params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");

            params.put("trackId", dongTaiBean.getDynamicId() + "");
            DSAgent.onEvent("A27194880", params);
        }

        @Override
        public void onDynamicIMListener(View view, DongTaiBean dongTaiBean) {
            // 发起IM聊天
            if (!TextUtil.isEmptyContent(cusDetailBean.getYxId())) {
                SessionHelper.startP2PSession(CustomerDetailBranchWashActivity.this, cusDetailBean.getYxId());
            }
        }

    }

    private void showZkqPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.cus_kyf_pop, null);
        TextView description = (TextView) view.findViewById(R.id.tv_pop_des);
        // 测量popWindow大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Second-hand balance takes priority over rental balance. When both are empty, the text
        // from the layout is left as is.
        if (!TextUtils.isEmpty(cusDetailBean.getEsfWillExpireMoney())) {
            description.setText("购房余额即将过期" + cusDetailBean.getEsfWillExpireMoney() + "元");
        } else if (!TextUtils.isEmpty(cusDetailBean.getZfWillExpireMoney())) {
            description.setText("租房余额即将过期" + cusDetailBean.getZfWillExpireMoney() + "元");
        }

        // Unlike mKfPop, this popup is rebuilt on every call, so the reference always points at
        // the latest instance.
        mLLQPop = new MyPopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mLLQPop.setFocusable(true);
        mLLQPop.setTouchable(true);
        mLLQPop.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        mLLQPop.setBackgroundDrawable(new ColorDrawable());

        mLLQPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The key is prefixed with the worker id, so each signed-in worker keeps a
                // separate flag. The same flag is also written by the description click, which
                // dismisses and so reaches here as well.
                AppPrefs.get(mContext)
                        .putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_LELEQUAN", true);
            }
        });
        // The value is negative, so the popup shifts left of the anchor. The int cast truncates
        // toward zero, so -7.5 becomes -7.
        final int x = (int) -DensityUtils.dip2Dimension(4, mContext);
        // Showing a popup against an anchor with no window token throws, so when mLayoutZkq is not
        // yet attached the show is deferred until it is. Both paths anchor to mTvLlqNum, and only
        // the attach state of mLayoutZkq is checked.
        if (mLayoutZkq.getWindowToken() != null) {
            mLLQPop.showAsDropDown(mTvLlqNum, x, 0);
        } else {
            mLayoutZkq.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The token is checked again here. The listener removes itself only after a
                    // successful show, so it fires at most one popup per registration.
                    if (v.getWindowToken() != null) {
                        mLLQPop.showAsDropDown(mTvLlqNum, x, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                mLLQPop.dismiss();
                AppPrefs.get(mContext).putBoolean(UserPreferenceUtils.getInstance(mContext).getWorkerId() + "_CUS_LELEQUAN", true);
            }
        });
    }

    private void showKfPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.cus_kf_pop, null);
        // 测量popWindow大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The popup is built once and reused, and its content view stays the one passed on the
        // first call. Views inflated on later calls are only measured.
        if (mKfPop == null) {
            mKfPop = new MyPopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mKfPop.setFocusable(true);
            mKfPop.setTouchable(true);
            mKfPop.setOutsideTouchable(true);
            mKfPop.setBackgroundDrawable(new ColorDrawable());
            mKfPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        }
        final int x = (int) -DensityUtils.dip2Dimension(24, mContext);

        // A measure spec of 0 is UNSPECIFIED with size 0, so this yields the content's natural
        // width used in the offsets below.
        mKfPop.getContentView().measure(0, 0);
        final int measuredWidth = mKfPop.getContentView().getMeasuredWidth();
        // Calling showAsDropDown on a popup that is already showing throws, so a visible popup is
        // only refreshed in place.
        if (mKfPop.isShowing()) {
            mKfPop.update();
        } else if (layout_kfCount.getWindowToken() != null) {
            // This offset lines up the popup's right edge with the anchor's right edge. For
            // example, an anchor 300 px wide and a popup 200 px wide give x = -200 + 300 = 100.
            mKfPop.showAsDropDown(
                    layout_kfCount,
                    -measuredWidth + layout_kfCount.getWidth(),
                    0
            );
        } else {
            layout_kfCount.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        // The deferred path uses a different offset from the immediate one. It
                        // places the popup's right edge |x| pixels left of the anchor's left edge
                        // and ignores the anchor width.
                        mKfPop.showAsDropDown(layout_kfCount, x - measuredWidth, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /**
     * Shortcut ids 1 to 6 each map to one action, and any other id is ignored.
     */
    class MyCusShortcutListener implements ShortcutListener {

        @Override
        public void onShortcutCkick(int id, CommPopWindowBean bean) {
            if (1 == id) {
                // 更多信息
                if (cusDetailBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    //客户星级
                    params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    //风险客户类型
                    params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    //销售阶段
                    params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    //线上状态
                    params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A74444288", params);
                }

                // The page opens even when cusDetailBean is null; only the analytics event is
                // skipped.
                startActivity(new Intent(CustomerDetailBranchWashActivity.this, CusMoreInfoActivity.class).putExtra("cid", cid));
            } else if (2 == id) {
                // 调研
                if (cusDetailBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    //客户星级
                    params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    //风险客户类型
                    params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    //销售阶段
                    params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    //线上状态
                    params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A43543040", params);
                }
                startActivity(new Intent(CustomerDetailBranchWashActivity.this, DiaoYanActivity.class).putExtra("lukeTimeMoreThen", cusDetailBean.getLukeTimeMoreThen()).putExtra("lookTimeMoreThen", cusDetailBean.getLookTimeMoreThen()).putExtra("cid", cid));
            } else if (3 == id) {
                // 分组设置
                if (cusDetailBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    //客户星级
                    params.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    //风险客户类型
                    params.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    //销售阶段
                    params.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    //线上状态
                    params.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    DSAgent.onEvent("A17713920", params);
                }
                startActivity(new Intent(CustomerDetailBranchWashActivity.this, GroupSettingActivity.class).putExtra("cid", cid));
            } else if (4 == id) {
                // 线上偏好
                if (cusDetailBean != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    params.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    DSAgent.onEvent("A30454016", params);
                    // The last number in the phone list is used. An empty list shows a toast
                    // instead.
                    if (cusBean.getPhoneNumbers().size() > 0) {
                        getUserInfoFromNewPhone((String) cusBean.getPhoneNumbers().get(cusBean.getPhoneNumbers().size() - 1));
                    } else {
                        ToastUtil.showSingletonToast("该客户暂无线上偏好数据");
                    }
                }
            } else if (5 == id) {
                // 星标
                if (cusDetailBean == null ||
                        cusDetailBean.getCustomerWorker() == null || cusDetailBean.getCustomerWorker().getSignStarNumber() != 1) {
                    xingbiao(1);
                } else {
                    xingbiao(2);
                }
            } else if (6 == id) {
                //通讯录相关
                if (null == cusBean || TextUtil.isEmptyContent(cusBean.getWxViewId())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("workerId", UserPreferenceUtils.getInstance(CustomerDetailBranchWashActivity.this).getWorkerId());
                    params.put("cid", cid);
                    DSAgent.onEvent("A10361344", params);

                    startActivity(new Intent(CustomerDetailBranchWashActivity.this, ContactWxActivity.class)
                            .putExtra("kcwId", cusBean.getId())
                            .putExtra("glPageType", 1)
                            .putExtra("cId", cusBean.getCid())
                            .putExtra("isShowGl", true)
                    );
                } else {
                    optionWx();
                }
            }
        }

    }

    /**
     * This is a static class holding only a weak reference, so queued messages do not keep a
     * finished activity alive. Every message, whatever its content, calls hasUpload while the
     * activity is still reachable.
     */
    public static class UploadHandler extends Handler {
        private final WeakReference<CustomerDetailBranchWashActivity> mActivity;

        public UploadHandler(CustomerDetailBranchWashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomerDetailBranchWashActivity activity = mActivity.get();
            if (activity != null) {
                activity.hasUpload();
            }
        }
    }

    /**
     * This posts only the cid. Both the response and any error are ignored, so the caller gets no
     * feedback.
     */
    private void updateScoreRemind() {
        HashMap<String, String> extraParam = new HashMap<>();
        extraParam.put("cid", cid);

        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/updateScoreRemind";
        NetworkTask.getInstance().OkHttpNoteApi(url, extraParam, new FastJsonCallback<HttpRes>(this, url, extraParam) {

            @Override
            public void onResponse(HttpRes response) {

            }

            @Override
            public void _onError(String error) {

            }
        });
    }


}
