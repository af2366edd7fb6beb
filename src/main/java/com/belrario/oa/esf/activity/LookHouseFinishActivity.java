/*
 * Shows the result screen after a house viewing is submitted. It reads the order id, customer
 * phone and name, house type and a JSON payload of viewed houses from the launching intent, then
 * lists those houses and asks the server whether the customer is a member to set up the
 * invite-registration button. Tapping a house's review button checks with the server whether a
 * review may be written or edited and opens the review editor. The editor's result marks that
 * house as reviewed and refreshes the list. The invite-review button fetches a comment link and
 * opens a share sheet offering WeChat, SMS or QR-code routes, and each request closes its loading
 * dialog in its callbacks.
 */
package com.belrario.oa.esf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.WriteReviewActivity;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CheckWriteFollowComment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.assignment.LookHouseCommentsQRPageActivity;
import com.belrario.oa.assignment.entity.OrderComment;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.esf.adapter.LookHouseAdater;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookHouseFinishActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTvGotoDetail, mTvComment, mTvVip;
    private TextView mTvTitleFy;
    private ListView mHouselist;
    private LookHouseAdater mLookHouseAdater;
    /**
     * Parsed from the "realLookHouse" array of the intent JSON; the adapter, the QR-code page and
     * onActivityResult all use this same list, and onActivityResult changes its items in place.
     */
    private List<RealLookHouse> list;
    private String json, userTel, userName;
    /**
     * Defaults to 0 when the extra is absent; checkWriteFollowComment opens the editor only for 3
     * (rental comment rights) or 2 (sale comment rights), so any other value ends in the refusal
     * toast.
     */
    private int houseType;
    private String orderId;
    /**
     * Created lazily by reSendOrderCommentMsg and used only there; the other requests use
     * showLoadDialog/closeLoadDialog instead.
     */
    protected LoadingDialog loadingDialog;
    protected SubmitError submitError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_house_finish);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();

        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTvGotoDetail = findViewById(R.id.tv_goto_detail);
        mHouselist = findViewById(R.id.houselist);
        mTvComment = findViewById(R.id.tv_comment);
        mTvVip = findViewById(R.id.tv_vip);
        mTvTitleFy = findViewById(R.id.tv_title_fy);
        mTitle.setText("提交成功");
        mTitleBack.setOnClickListener(this);
        mTvGotoDetail.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mTvVip.setOnClickListener(this);
        // Any exception while reading the extras or parsing the JSON is only printed and setup
        // continues, so the fields keep whatever was assigned before the failing step.
        try {
            orderId = getIntent().getStringExtra("orderId");
            userTel = getIntent().getStringExtra("userTel");
            json = getIntent().getStringExtra("json");
            userName = getIntent().getStringExtra("userName");
            houseType = getIntent().getIntExtra("houseType", 0);
            JSONObject jsonObject = JSON.parseObject(json);
            String listData = jsonObject.getString("realLookHouse");
            list = JSON.parseArray(listData, RealLookHouse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the extras are read because it depends on userTel from the block above.
        queryHaveVIP();

        mLookHouseAdater = new LookHouseAdater(this, list, 0, 9);
        mHouselist.setFocusable(false);
        mHouselist.setAdapter(mLookHouseAdater);
        mLookHouseAdater.setOnViewClickListener(new LookHouseAdater.OnViewClickListener() {
            @Override
            public void setOnViewClickListener(View view, int poistion) {
                // Only the review button is handled; pjStatus 1 logs the write event and 2 logs
                // the edit event, and any status, including others, then goes on to the permission
                // check.
                if (view.getId() == R.id.btn_dkpj) {
                    if (mLookHouseAdater.getDataList().get(poistion).getPjStatus() == 1) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("workerId", UserPreferenceUtils.getInstance(LookHouseFinishActivity.this).getWorkerId());// 登录工号
                        map.put("fhId", mLookHouseAdater.getDataList().get(poistion).getFhId());
                        DSAgent.onEvent("A26935296", map);//完成看房-写带看评价-去打卡写评价
                    } else if (mLookHouseAdater.getDataList().get(poistion).getPjStatus() == 2) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("workerId", UserPreferenceUtils.getInstance(LookHouseFinishActivity.this).getWorkerId());// 登录工号
                        map.put("fhId", mLookHouseAdater.getDataList().get(poistion).getFhId());
                        DSAgent.onEvent("A53427712", map);//完成看房-编辑带看评价-去打卡编辑评价
                    }
                    checkWriteFollowComment(mLookHouseAdater.getDataList().get(poistion).getFhId());
                }
            }
        });
    }

    /**
     * Sends the customer's phone to the membership endpoint and switches the VIP button between
     * its clickable invite state and a disabled greyed state based on the reply.
     */
    private void queryHaveVIP() {
        String url = "/kyapi/httpService/queryHaveVIP";
        Map<String, String> params = new HashMap<>();
        // Normalises the phone to a prefixed form and stores it back into the field, e.g.
        // "13800000000" becomes "+86-13800000000", while a value already containing "-" is sent
        // unchanged.
        if (!userTel.contains("-")) {
            userTel = "+86-" + userTel;
        }
        params.put("phone", userTel);
        showLoadDialog(this, "");
        // The params pass through JJSAesUtils.getMap with a key before sending, while the callback
        // is given the untransformed params.
        NetworkTask.getInstance().OkHttpNoteApi(RequestURL.getUrl(this, url), JJSAesUtils.getMap(params, "YOUR_KYAPI_AES_KEY"), new FastJsonCallback(this, RequestURL.getUrl(this, url), params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        // Compared against the literal, so a null or any other data value also
                        // leads to the clickable invite state.
                        if (!"1".equals(res.getData())) {
                            //  "1" 表示客户已是会员（不可点击），否则显示邀请客户注册（可点击）
                            mTvVip.setText("邀请客户注册");
                            mTvVip.setBackgroundResource(R.drawable.bg_look_hosue_finish);
                        } else {
                            mTvVip.setText("客户已是会员");
                            mTvVip.setEnabled(false);
                            mTvVip.setTextColor(Color.parseColor("#d8d8d8"));
                            mTvVip.setBackgroundResource(R.drawable.bg_look_hosue_finish_enable);
                        }
                    } else {
                        ToastUtil.showSingletonToast(LookHouseFinishActivity.this, res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception while updating the button shows the generic network error; the
                    // dialog is still closed on the next line in every path.
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
                // A failed membership request closes the whole screen, not just the dialog.
                finish();
            }
        });
    }


    /**
     * Asks the server which review rights the agent has for one house and, depending on houseType,
     * opens WriteReviewActivity to write or edit a rental or sale comment.
     */
    private void checkWriteFollowComment(final String fhId) {
        showLoadDialog(this, "权限判断中...");
        String url = EsfURL.getHost(this) + "/jjrplus/followLog/checkWriteFollowComment";
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // A null parse result, such as from empty data, is treated as having no
                    // rights.
                    CheckWriteFollowComment checkWriteFollowComment = JSON.parseObject(res.getData(), CheckWriteFollowComment.class);
                    if (checkWriteFollowComment == null) {
                        ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦");
                        return;
                    }
                    Intent intent = new Intent(LookHouseFinishActivity.this, WriteReviewActivity.class);
                    intent.putExtra("fhId", fhId);
                    intent.putExtra("fromType", -1);
                    // Branches are checked in order, so for the same house type a write right wins
                    // over an edit right; every path that opens the editor uses request code
                    // 10001, which onActivityResult matches.
                    if (checkWriteFollowComment.isRentFollowCommentRight() && houseType == 3) {//写租房评价
                        intent.putExtra("commentType", 1);
                        startActivityForResult(intent, 10001);
                    } else if (checkWriteFollowComment.isRentFollowCommentEditRight() && houseType == 3) {//编辑租房评价
                        intent.putExtra("commentType", 1);
                        // The existing comment is passed as "data" only when present, so the
                        // editor may open in edit mode without it.
                        if (checkWriteFollowComment.getRentFollowComment() != null) {
                            intent.putExtra("data", checkWriteFollowComment.getRentFollowComment());
                        }
                        startActivityForResult(intent, 10001);
                    } else if (checkWriteFollowComment.isSaleFollowCommentRight() && houseType == 2) {//写二手房评价
                        intent.putExtra("commentType", 2);
                        startActivityForResult(intent, 10001);
                    } else if (checkWriteFollowComment.isSaleFollowCommentEditRight() && houseType == 2) {//编辑二手房评价
                        intent.putExtra("commentType", 2);
                        if (checkWriteFollowComment.getSaleFollowComment() != null) {
                            intent.putExtra("data", checkWriteFollowComment.getSaleFollowComment());
                        }
                        startActivityForResult(intent, 10001);
                    } else {
                        ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦");
                    }
                } else {
                    ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦:" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every click is recorded first; each branch then logs its own event with the logged-in
        // worker id before acting.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(LookHouseFinishActivity.this).getWorkerId());// 登录工号
            DSAgent.onEvent("A41273856", map);//带看详情 - 完成看房 - 返回
            finish();
        } else if (v.getId() == R.id.tv_goto_detail) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(LookHouseFinishActivity.this).getWorkerId());// 登录工号
            DSAgent.onEvent("A84543488", map);// 带看详情 - 完成看房 - 返回待办列表
            finish();
        } else if (v.getId() == R.id.tv_comment) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(LookHouseFinishActivity.this).getWorkerId());// 登录工号
            DSAgent.onEvent("A57173248", map);// 带看详情 - 完成看房 - 邀请评价
            getCommentsUrl();
        } else if (v.getId() == R.id.tv_vip) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(LookHouseFinishActivity.this).getWorkerId());// 登录工号
            DSAgent.onEvent("A96248576", map);// 带看详情 - 完成看房 - 邀请客户注册
            String workerId = UserPreferenceUtils.getInstance(LookHouseFinishActivity.this).getWorkerId();
            // The invite link carries the agent's worker id as userName, with fixed userType,
            // sourceType and from values, and is opened through the router path for the
            // registration page.
            String url = HostManage.getBaseUrl(this) + "/wechat/invite/toInvite/" + "?userName=" + workerId + "&userType=1&sourceType=7&from=7";
            ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
        }
    }

    /**
     * 获取链接
     */
    private void getCommentsUrl() {
        // Requests the order's comment link and, when an OrderComment comes back, hands a prepared
        // invitation text to runShare.
        showLoadDialog(this, "数据获取中");
        Map<String, String> params = new HashMap<String, String>();
        // String concatenation turns a null orderId into the text "null" rather than omitting the
        // parameter.
        params.put("orderId", orderId + "");
        params.put("orderType", 1 + "");
        params.put("source", 2 + "");
        params.put("newComment", "1");
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOrderCommentMsgUrlMap";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // A response that is not successful only closes the dialog, with no message shown.
                if (res.isSuccess()) {
                    OrderComment orderComment = JSON.parseObject(res.getData(), OrderComment.class);
                    if (orderComment != null) {
                        String workerName = UserPreferenceUtils.getInstance(LookHouseFinishActivity.this).getWorkerName();
                        String commentContent = "尊敬的客户，您的看房已完成，请您评价" + workerName + "的带看服务。";
                        runShare(commentContent, workerName, orderComment);
                    } else {
                        ToastUtil.showSingletonToast(LookHouseFinishActivity.this, "获取评价信息失败，请稍后再试");
                    }
                }
            }
        });
    }


    /**
     * Held in a field so the item-click listener created inside runShare can dismiss the sheet it
     * belongs to.
     */
    ShareViewFragment shareViewFragment = null;

    /**
     * 转发
     *
     * @param shareContent 分享摘要
     * @param workerName   工号名称
     */
    private void runShare(String shareContent, String workerName, final OrderComment orderComment) {
        //初始化分享信息
        ShareInfo shareInfo = new ShareInfo();
        //分享标题
        shareInfo.setTitle("好房网诚邀您对" + workerName + "进行带看评价");
        //分享摘要
        if (!TextUtils.isEmpty(shareContent)) {
            // Long text is cut to its first 39 characters plus "...", e.g. a 45-character summary
            // becomes 42 characters; null or empty content leaves the summary unset.
            if (shareContent.length() > 40) {
                shareInfo.setSummary(shareContent.substring(0, 39) + "...");
            } else {
                shareInfo.setSummary(shareContent);
            }
        }
        //分享连接
        shareInfo.setTargetUrl(orderComment.getUrlContent());
        //设置站点
        shareInfo.setSite("www.house-app.example");
        //设置应用名称
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        //设置分享资源图标
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        //小程序页面路径
        shareInfo.setMiniPath("/subPages/assess/assess?paramsDesc=" + orderComment.getOrderAndType() + "&source=lbg");
        // A non-empty flavor other than "sharetest" (any case) selects mini type 0; an empty
        // flavor or "sharetest" selects type 2.
        String flag = AppUrlPrefs.get(LookHouseFinishActivity.this).getString("flavor", "");
        if (!TextUtils.isEmpty(flag) && !flag.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(0);
        } else {
            //体验版
            shareInfo.setMiniType(2);
        }
        shareInfo.setContentType(5);//link
        shareViewFragment = new ShareViewFragment
                .Builder(LookHouseFinishActivity.this)
                .setmAttachActivity(this)
                .setmShareInfo(shareInfo)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int itemType) {
                        // Item 9 opens the QR-code page with a ReserveDetail holding the customer
                        // name and the viewed-house list, plus the OrderComment, with type 1.
                        if (itemType == 9) {//二维码扫码评价
                            DSAgent.onClickEvent("A30135296", "完成看房-邀请评价-二维码扫码评价");
                            ReserveDetail reserveDetail = new ReserveDetail();
                            reserveDetail.setUserName(userName);
                            reserveDetail.setRealLookHouse(list);
                            Intent intent = new Intent(LookHouseFinishActivity.this, LookHouseCommentsQRPageActivity.class);
                            intent.putExtra("data", reserveDetail);
                            intent.putExtra("type", 1);
                            intent.putExtra("orderComment", orderComment);
                            startActivity(intent);
                        } else if (itemType == 6) {//短信评价
                            DSAgent.onClickEvent("A12280320", "完成看房-邀请评价-短信评价");
                            reSendOrderCommentMsg();
                        } else if (itemType == 1) {//微信评价
                            DSAgent.onClickEvent("A10824448", "完成看房-邀请评价-微信评价");
                            // The share callbacks are empty, so the outcome of a WeChat share is
                            // not acted on here.
                            Share.getInstance().share(LookHouseFinishActivity.this, itemType, shareInfo, new OnShareListener() {
                                @Override
                                public void onComplete(int type, @Nullable String message) {
                                }

                                @Override
                                public void onError(int type, @Nullable String message) {
                                }

                                @Override
                                public void onCancel(int type, @Nullable String message) {
                                }
                            });
                        }
                        {
                            // This bare block follows the whole if/else chain, so the sheet is
                            // dismissed after every item tap, including item types not handled
                            // above.
                            shareViewFragment.dismiss();
                        }
                    }
                })
                .setIsOnItemShareClickListener(false)//自己处理分享点击跳转
                .setIsShow(new boolean[]{false
                        , true//微信
                        , false, false, false, false
                        , true//短信
                        , false
                        , true
                })
                .build();
        shareViewFragment.show(getSupportFragmentManager());
    }

    /**
     * 重新发送评价短信
     */
    private void reSendOrderCommentMsg() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (submitError == null) {
            submitError = new SubmitError();
        }

        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderType", 1 + "");
        final String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/reSendOrderCommentMsg";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                loadingDialog.dismiss();
                ToastUtil.showSingletonToast(LookHouseFinishActivity.this, "短信发送失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes res) {
                loadingDialog.dismiss();
                try {
                    loadingDialog.dismiss();
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast(LookHouseFinishActivity.this, "短信已发送");
                        // Posts a plain string event on the default EventBus so subscribers
                        // elsewhere can react to the resend.
                        EventBus.getDefault().post("bufachenggong");
                    } else {
                        // On a server-side failure the error message is shown in a MyDialog rather
                        // than a toast.
                        MyDialog myDialog = new MyDialog(LookHouseFinishActivity.this, R.style.MyDialogStyle, 304,
                                new String[]{res.getErrorMsg()});
                        myDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(LookHouseFinishActivity.this, "短信发送失败，请重试...");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the review editor (request 10001) with data is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (data == null) {
                return;
            }
            String fhId = data.getStringExtra("fhId");
            // Every house whose fhId matches the returned one is set to status 2, which the click
            // handler treats as the edit case, so the next tap logs the edit event.
            for (RealLookHouse realLookHouse : list) {
                if (fhId.equals(realLookHouse.getFhId())) {
                    realLookHouse.setPjStatus(2);
                }
            }
            // The same list object is set back on the adapter before refreshing so the row shows
            // its new status.
            mLookHouseAdater.setDataList(list);
            mLookHouseAdater.notifyDataSetChanged();
        }
    }

    /**
     * Shows a submit message in the same MyDialog style used for SMS errors; onError does nothing.
     */
    class SubmitError implements MyDialog.SubmitListener {
        @Override
        public void onSuccess(String msg) {
            MyDialog myDialog = new MyDialog(LookHouseFinishActivity.this, R.style.MyDialogStyle, 304, new String[]{msg});
            myDialog.show();
        }

        @Override
        public void onError() {

        }
    }

}
