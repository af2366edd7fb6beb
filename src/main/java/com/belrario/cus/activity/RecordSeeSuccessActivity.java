/*
 * Shows the screen after a successful house viewing. onCreate reads customer, order and
 * viewed-house data from the launching Intent, lists the houses through NewLookHouseAdater and
 * offers four tag actions: demand list, viewing detail, invite review and invite registration. It
 * also asks the server whether the customer's phone belongs to a member and restyles the fourth
 * tag to match. A house's review button triggers a rights check that opens WriteReviewActivity for
 * request 10001, and an OK result marks that house as reviewed and refreshes the list. The
 * invite-review tag fetches comment data and then opens a share sheet whose items lead to a QR
 * page, an SMS resend or a direct share.
 */
package com.belrario.cus.activity;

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
import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.TagGroup;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewLookHouseAdater;
import com.belrario.cus.bean.OrderComment;
import com.belrario.cus.bean.RealLookHouseBean;
import com.belrario.cus.widget.MyDialog;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.WriteReviewActivity;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CheckWriteFollowComment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成功带看页
 */
public class RecordSeeSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its tag order is set in onCreate, and queryHaveVIP restyles index 3, so that position must
     * stay the registration tag.
     */
    private TagGroup addSucessType;//标签
    private ImageView mTitleBack;
    private NewLookHouseAdater mLookHouseAdater;
    private ListView mHouselist;
    /**
     * cid, cusName and cusSex are passed on to DemandListActivity, and cid is also logged with
     * every tag event.
     */
    private String cid;
    private String cusName;
    private int cusSex;
    /**
     * orderId is read later by the detail tag, getCommentsUrl and reSendOrderCommentMsg.
     */
    private String orderId;
    /**
     * queryHaveVIP overwrites this field with a "+86-" prefixed form, so any read after that call
     * sees the prefixed value.
     */
    private String userTel;
    private String userName;
    /**
     * checkWriteFollowComment compares this with 3 and 2. The Intent default of 0 matches neither,
     * so with that default every branch ends in the refusal toast.
     */
    private int houseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daikan_sucess);
        // Sets a white status bar with dark icons and lets the layout fit the system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(com.belrario.esf.R.color.white).init();
        cid = getIntent().getStringExtra("cid");
        cusName = getIntent().getStringExtra("cusName");
        cusSex = getIntent().getIntExtra("cusSex", 0);
        mTitleBack = findViewById(R.id.img_left);
        mHouselist = findViewById(R.id.houselist);
        addSucessType = findViewById(R.id.add_sucess_type);
        mTitleBack.setOnClickListener(this);
        // These extras are read inside a try, so a failing cast of realLookHouse only prints the
        // stack trace. list then stays null, the later extras in the block stay unset, and list is
        // still handed to the adapter.
        try {
            orderId = getIntent().getStringExtra("orderId");
            userTel = getIntent().getStringExtra("userTel");
            list = (List<RealLookHouseBean>) getIntent().getSerializableExtra("realLookHouse");
            userName = getIntent().getStringExtra("userName");
            houseType = getIntent().getIntExtra("houseType", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click listener matches these texts with contains, and their order fixes index 3 as
        // the registration tag. Renaming or reordering them breaks both the click dispatch and
        // queryHaveVIP.
        List<String> tags = new ArrayList<>();
        tags.add("需求列表");
        tags.add("看房详情");
        tags.add("邀请评价");
        tags.add("邀请客户注册");
        addSucessType.setBackgroundColor(R.drawable.gray_coner_bg, R.drawable.gray_coner_bg);

        addSucessType.setTags(tags);
        //查询 邀请客户注册
        queryHaveVIP();
        // onActivityResult later edits list and hands it back through setDataList.
        mLookHouseAdater = new NewLookHouseAdater(this, list, 0, 9);
        mHouselist.setFocusable(false);
        mHouselist.setAdapter(mLookHouseAdater);
        mLookHouseAdater.setOnViewClickListener(new NewLookHouseAdater.OnViewClickListener() {
            @Override
            public void setOnViewClickListener(View v, int position) {

                // Only the review button reacts. A pjStatus of 1 or 2 logs a different event, and
                // 2 also logs fhId. Any other status logs nothing, but every press still goes on
                // to the rights check for that house.
                if (v.getId() == R.id.btn_dkpj) {
                    if (mLookHouseAdater.getDataList().get(position).getPjStatus() == 1) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("workerId", UserPreferenceUtils.getInstance(RecordSeeSuccessActivity.this).getWorkerId());
                        DSAgent.onEvent("A44637696", hashMap);
                    } else if (mLookHouseAdater.getDataList().get(position).getPjStatus() == 2) {

                        //数据采集
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("workerId", UserPreferenceUtils.getInstance(RecordSeeSuccessActivity.this).getWorkerId());
                        hashMap.put("fhId", mLookHouseAdater.getDataList().get(position).getFhId());
                        DSAgent.onEvent("A53427712", hashMap);
                    }

                    checkWriteFollowComment(mLookHouseAdater.getDataList().get(position).getFhId());
                }
            }
        });
        addSucessType.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView view) {
                // The tapped tag's text picks the action. Once queryHaveVIP renames tag 3 to
                // "客户已是会员", no branch matches that text, and the tag is disabled as well.
                String tags = view.getText().toString();

                if (tags.contains("需求列表")) {
                    Intent intent = new Intent(RecordSeeSuccessActivity.this, DemandListActivity.class);
                    intent.putExtra("cid", cid);
                    intent.putExtra("cusSex", cusSex);
                    intent.putExtra("cusName", cusName);
                    startActivity(intent);
                    //日志
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    hashMap.put("cid", cid);
                    DSAgent.onEvent("A12624384", hashMap);
                } else if (tags.contains("看房详情")) {
                    try {
                        // The detail activity is loaded by name through reflection. If the class
                        // cannot be found, only a stack trace is printed and no screen opens, yet
                        // the event below is still logged.
                        Class mClass = Class.forName("com.belrario.oa.assignment.LookHouseDetailNewActivity");
                        Intent intent = new Intent(RecordSeeSuccessActivity.this, mClass);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    //日志
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    hashMap.put("cid", cid);
                    DSAgent.onEvent("A25870592", hashMap);
                } else if (tags.contains("邀请评价")) {
                    getCommentsUrl();
                    //日志
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    hashMap.put("cid", cid);
                    DSAgent.onEvent("A26533888", hashMap);
                } else if (tags.contains("邀请客户注册")) {
                    String workerId = UserPreferenceUtils.getInstance(RecordSeeSuccessActivity.this).getWorkerId();
                    // The invite URL is the base URL plus the invite path, with the worker id as
                    // userName and fixed values userType=1, sourceType=7 and from=7.
                    String url = HostManage.getBaseUrl(RecordSeeSuccessActivity.this) + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=7&from=7";
                    // The built URL reaches the ARouter route as the "url" string extra.
                    ARouter.getInstance().build("/main/app/invitationregistration").withString("url", url).navigation();
                    //日志
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    hashMap.put("cid", cid);
                    DSAgent.onEvent("A35585792", hashMap);
                }
            }
        });

    }

    /**
     * 查询客户是否为会员
     */
    private void queryHaveVIP() {

        Map<String, String> params = new HashMap<>();
        // A number without "-" gets a prefix: for example "12345" becomes "+86-12345". A number
        // that already contains "-" is sent unchanged.
        if (!userTel.contains("-")) {
            userTel = "+86-" + userTel;
        }
        params.put("phone", userTel);
        showLoadDialog(this, "");
        String mInternalUrl = HostManage.getBaseUrl(this) + "/kyapi/httpService/queryHaveVIP";
        // Only this request passes its params through JJSAesUtils.getMap with a key. The other
        // requests in this class send their maps as built.
        NetworkTask.getInstance().OkHttpNoteApi(mInternalUrl, JJSAesUtils.getMap(params, "YOUR_KYAPI_SIGN_KEY"), new FastJsonCallback(this, mInternalUrl, params) {
            @Override
            public void _onError(String msg) {
                // On a request error the dialog closes, the message is toasted and the whole
                // activity finishes.
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
                RecordSeeSuccessActivity.this.finish();
            }

            @Override
            public void onResponse(HttpRes model) {
                try {
                    if (model.isSuccess()) {
                        String data = model.getData();
                        // Only the exact string "1" counts as a member. Any other value, null
                        // included, takes the not-member branch.
                        if ("1".equals(data)) {
                            //是会员
                            addSucessType.getTagAt(3).setText("客户已是会员");
                            // Disabling the tag, on top of renaming it, stops further clicks from
                            // reaching the listener.
                            addSucessType.getTagAt(3).setEnabled(false);
                            addSucessType.getTagAt(3).setTextColor(Color.parseColor("#d8d8d8"));
                            addSucessType.getTagAt(3).setBackgroundResource(R.drawable.bg_look_hosue_finish_enable);
                        } else {
                            //不是会员
                            addSucessType.getTagAt(3).setText("邀请客户注册");
                            addSucessType.getTagAt(3).setBackgroundResource(R.drawable.bg_look_hosue_finish);
                        }
                    } else {
                        ToastUtil.showSingletonToast(RecordSeeSuccessActivity.this, model.getErrorMsg());
                    }
                } catch (Exception e) {

                    // Any exception while restyling tag 3, for example when there are fewer than
                    // four tags, ends up in this generic network toast.
                    ToastUtil.showSingletonToast("请求失败，请检查你的网络，或稍后再试");
                }
                // This call sits after the try/catch, so the dialog closes on the success path and
                // on the exception path alike.
                closeLoadDialog();
            }
        });
    }

    /**
     * Asks the server which comment rights the worker has for house fhid, then chooses between
     * writing a new comment and editing an existing one.
     */
    private void checkWriteFollowComment(String fhid) {
        showLoadDialog(this, "权限判断中...");
        String mInternalUrl = EsfURL.getHost(this) + "/jjrplus/followLog/checkWriteFollowComment";
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhid);
        NetworkTask.getInstance().OkHttpNoteApi(mInternalUrl, params,
                new FastJsonCallback(this, mInternalUrl, params) {
                    @Override
                    public void _onError(String msg) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(msg);
                    }
                    @Override
                    public void onResponse(HttpRes model) {
                        closeLoadDialog();
                        if (model.isSuccess()) {
                            // If the payload parses to null, the refusal toast below is shown.
                            CheckWriteFollowComment followComment = JSON.parseObject(model.getData(), CheckWriteFollowComment.class);
                            if (followComment != null) {
                                Intent intent = new Intent(RecordSeeSuccessActivity.this, WriteReviewActivity.class);
                                intent.putExtra("fhId",fhid);
                                // fromType is fixed at -1 for every launch from this screen.
                                intent.putExtra("fromType", -1);
                                // The checks run in order: new rent, edit rent, new sale, edit
                                // sale, and the first true flag wins. For example, houseType 2
                                // with the sale right false and the sale edit right true sends
                                // commentType 2, plus the existing sale comment as "data" when it
                                // is present.
                                if (followComment.isRentFollowCommentRight() && houseType == 3) {   //租房新增写评价权限
                                    intent.putExtra("commentType", 1);
                                    // Request code 10001 is the value onActivityResult checks
                                    // before refreshing the list.
                                    startActivityForResult(intent, 10001);
                                } else if (followComment.isRentFollowCommentEditRight() && houseType == 3) {      //带看信息修改权限
                                    intent.putExtra("commentType", 1);
                                    if (followComment.getRentFollowComment() != null) { //带看信息数据不为空才传递
                                        intent.putExtra("data", followComment.getRentFollowComment());
                                    }
                                    startActivityForResult(intent, 10001);
                                } else if (followComment.isSaleFollowCommentRight() && houseType == 2) {      //二手房新增写评价权限
                                    intent.putExtra("commentType", 2);
                                    startActivityForResult(intent, 10001);
                                } else if (followComment.isSaleFollowCommentEditRight() && houseType == 2) {    //带看信息修改权限
                                    intent.putExtra("commentType", 2);
                                    if (followComment.getSaleFollowComment() != null) { //带看信息数据不为空才传递
                                        intent.putExtra("data", followComment.getSaleFollowComment());
                                    }
                                    startActivityForResult(intent, 10001);
                                } else {
                                    ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦");
                                }
                            } else {
                                ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦");
                            }
                        } else {
                            ToastUtil.showSingletonToast("权限验证不通过，不能写带看评价哦:" + model.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is handled.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    private void getCommentsUrl() {
        showLoadDialog(this, "数据获取中");
        Map<String, String> params = new HashMap<String, String>();
        // The "" + concatenation turns a null orderId into the text "null" instead of putting a
        // null value in the map.
        params.put("orderId", "" + orderId);
        params.put("orderType", "1");
        params.put("source", "2");
        params.put("newComment", "1");
        String url = HostManage.getBaseUrl(RecordSeeSuccessActivity.this) + "/jjrplus/remote/queryOrderCommentMsgUrlMap";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String model) {
                ToastUtil.showSingletonToast(model);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes model) {
                closeLoadDialog();
                // When isSuccess is false the dialog is already closed and no message is shown.
                if (model.isSuccess()) {
                    OrderComment comment = JSON.parseObject(model.getData(), OrderComment.class);
                    if (comment != null) {
                        String workerName = UserPreferenceUtils.getInstance(RecordSeeSuccessActivity.this).getWorkerName();
                        // With a workerName of "Li", the text becomes
                        // "尊敬的客户，您的看房已完成，请您评价Li的带看服务。", and runShare uses it as the summary.
                        String mContent = "尊敬的客户，您的看房已完成，请您评价" + workerName + "的带看服务。";
                        runShare(mContent, workerName, comment);
                    } else {
                        ToastUtil.showSingletonToast(RecordSeeSuccessActivity.this, "获取评价信息失败，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * Builds a ShareInfo from the comment data and shows ShareViewFragment. Its item listener
     * routes each choice and dismisses the sheet afterwards.
     */
    private void runShare(String message, String workerName, OrderComment orderCommentBean) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("某某房产诚邀您对" + workerName + "进行带看评价");
        if (!TextUtils.isEmpty(message)) {
            // A message longer than 40 characters keeps its first 39 characters plus "...", so a
            // 45-character text becomes 42 characters. A message of exactly 40 characters is kept
            // whole.
            if (message.length() > 40) {
                shareInfo.setSummary(message.substring(0, 39) + "...");
            } else {
                shareInfo.setSummary(message);
            }
        }

        shareInfo.setTargetUrl(orderCommentBean.getUrlContent());
        shareInfo.setSite("www.share-site.example");
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        // The mini-program path embeds getOrderAndType as paramsDesc, together with a fixed source
        // value.
        shareInfo.setMiniPath("/subPages/assess/assess?paramsDesc=" + orderCommentBean.getOrderAndType() + "&source=lbg");
        // A non-empty flavor other than "sharetest" (case-insensitive) selects type 0. An empty
        // flavor or "sharetest" selects type 2.
        String appructure = AppUrlPrefs.get(this).getString("flavor", "");
        if (!TextUtils.isEmpty(appructure) && !appructure.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(0);//正式包
        } else {
            shareInfo.setMiniType(2);//分享的小程序类型： 0=正式版;1=开发版;2=体验版
        }
        //ContentType 5分享带参数的H5
        shareInfo.setContentType(5);
        // The fragment is stored in a field so the item listener can dismiss it after acting.
        shareViewFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(this)
                .setmShareInfo(shareInfo)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int itemId) {
                        if (itemId == 9) { //面对面评价
                            Intent intent = new Intent(RecordSeeSuccessActivity.this, NewLookHouseCommentsQRPageActivity.class);
                            // list is passed as a Serializable extra, so its elements must be
                            // serializable for this to work.
                            intent.putExtra("data", (Serializable) list);
                            intent.putExtra("type", 1);
                            intent.putExtra("userName", "" + userName);
                            intent.putExtra("orderComment", orderCommentBean);
                            startActivity(intent);
                        } else if (itemId == 6) { //短信下发评价
                            reSendOrderCommentMsg();
                        } else if (itemId == 1) { //微信

                            // The three share callbacks are empty, so the outcome of this share is
                            // not reported anywhere.
                            Share.getInstance().share(RecordSeeSuccessActivity.this, itemId, shareInfo, new OnShareListener() {
                                @Override
                                public void onComplete(int platform, @Nullable String message) {
                                }

                                @Override
                                public void onError(int platform, @Nullable String message) {
                                }

                                @Override
                                public void onCancel(int platform, @Nullable String message) {
                                }
                            });

                        }
                        // This runs after every item, including ids that match no branch.
                        shareViewFragment.dismiss();
                    }
                })
                .setIsOnItemShareClickListener(false)
                .setIsShow(new boolean[]{false, true, false, false, false, false, true, false, true})
                .build();
        shareViewFragment.show(getSupportFragmentManager());
    }

    /**
     * These two fields are created lazily on the first resend and reused afterwards. This dialog
     * is separate from the one driven by showLoadDialog and closeLoadDialog.
     */
    protected LoadingDialog loadingDialog;
    protected SubmitError submitError;


    /**
     * 描述：再次下发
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
        params.put("orderType", "1");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/reSendOrderCommentMsg";
        // On success the code toasts and posts the string "bufachenggong" to the default EventBus.
        // A failed response opens MyDialog with 304 and the server's error message, and a request
        // error only toasts a retry hint.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String model) {
                loadingDialog.dismiss();
                ToastUtil.showSingletonToast(RecordSeeSuccessActivity.this, "短信发送失败，请重试...");
            }

            @Override
            public void onResponse(HttpRes model) {
                loadingDialog.dismiss();
                try {
                    loadingDialog.dismiss();
                    if (model.isSuccess()) {
                        ToastUtil.showSingletonToast(RecordSeeSuccessActivity.this, "短信已发送");
                        EventBus.getDefault().post("bufachenggong");
                    } else {
                        MyDialog myDialog = new MyDialog(RecordSeeSuccessActivity.this, R.style.MyDialogStyle, 304, new String[]{model.getErrorMsg()});
                        myDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(RecordSeeSuccessActivity.this, "短信发送失败，请重试...");
                }
            }
        });
    }

    ShareViewFragment shareViewFragment = null;
    private List<RealLookHouseBean> list;

    /**
     * When onSuccess is called, it shows the message in a MyDialog using the same style and 304 as
     * the resend failure. onError does nothing.
     */
    class SubmitError implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String msg) {
            MyDialog myDialog = new MyDialog(RecordSeeSuccessActivity.this, R.style.MyDialogStyle, 304, new String[]{msg});
            myDialog.show();
        }

        @Override
        public void onError() {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code only acts on an OK result for request 10001 that carries data.
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            String fhId = data.getStringExtra("fhId");
            // Every house whose fhId equals the returned one gets pjStatus 2, which the review
            // button logic treats as the second state. The list is then pushed back to the adapter
            // and redrawn.
            for (RealLookHouseBean realLookHouseBean : list) {//刷新评价状态（按钮显示状态）
                if (fhId.equals(realLookHouseBean.getFhId())) {
                    realLookHouseBean.setPjStatus(2);
                }
            }
            mLookHouseAdater.setDataList(list);
            mLookHouseAdater.notifyDataSetChanged();
        }
    }
}
