/*
 * Lets a user pick an already recorded customer or fill in a new one, ask the server for a
 * requirement-collection invitation, and share the link it returns. Tapping a top tab sets
 * selFromType and swaps which child view sits in fromContent. The right-hand button calls
 * initiateInvitation, which sends either the chosen customer's cid or the new customer's form
 * fields to the invite endpoint. A successful reply goes to showShareView, whose dialog routes SMS
 * through a number check and sendSMS and other channels through chat or the Share helper.
 * onActivityResult fills clientChild from the customer list, or passes contact-picker phones to
 * addCusBasicView.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.chat.ChatUtils;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.contans.CusApiUrl;
import com.belrario.cus.widget.SelectCustomer;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.JLog;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the callback target for the SelectCustomer and AddCusBasicView instances it
 * creates, so their events come back to this activity.
 */
public class FillInReqActivity extends BasicFragmentActivity implements View.OnClickListener, SelectCustomer.OnSelectCustomerListener, AddCusBasicView.CusViewListener {

    private ImageView leftBtn;
    private TextView topTitle, rightTextView;
    private DrawerTagFilterLabelView tagfilterview;
    /**
     * Request code matched in onActivityResult for contact-picker results, whose phone numbers are
     * handed to addCusBasicView.
     */
    private final int PICK_CONTACT = 16;
    /**
     * Tab order matters: index 0 maps to selFromType 1 (existing customer) and index 1 to
     * selFromType 2 (new customer) in the tab listener.
     */
    private String[] tabList = {"从已录客的客户中选择", "邀请未录客的客户填写需求"};

    private ConstraintLayout fromContent;
    private SelectCustomer selectCustomer;
    private AddCusBasicView addCusBasicView;
    /**
     * Set only by the 10001 result; null means no usable customer is chosen, and
     * initiateInvitation and the SMS branch then do nothing for mode 1.
     */
    private CusListEntity clientChild = null;

    /**
     * Holds only 1 or 2; it decides which view is shown, which parameters the invite request
     * carries, and whose phone numbers the SMS check uses.
     */
    private int selFromType = 1;//1,选择客户，2，新增客户

    /**
     * One listener instance is given to both the share dialog and Share.share, so a completed
     * share through either one closes the activity.
     */
    private OnShareListener listener;
    public static String WX_SHARE_KEY;

    //数据是否有改动
    private boolean hasChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_req);
        // 初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)    //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white) //这里状态栏颜色
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // Must run after setContentView, because initView looks up views from that layout.
        initView();
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        findViewById(R.id.topline).setVisibility(View.GONE);
        tagfilterview = findViewById(R.id.tagfilterview);
        fromContent = findViewById(R.id.from_Content);

        // Both child views are built once and reused; switching tabs only detaches and reattaches
        // them, so what was entered in either survives a tab switch.
        selectCustomer = new SelectCustomer(this, this);
        addCusBasicView = new AddCusBasicView(this, this);

        // Starts in mode 1 with the customer picker shown, matching the tab preselected by
        // onCreateTag below.
        fromContent.addView(selectCustomer);
        selFromType = 1;

        topTitle.setText("邀请客户填写需求");
        topTitle.setTextColor(Color.parseColor("#000000"));
        rightTextView.setText("发起邀请");
        rightTextView.setTextColor(Color.parseColor("#000000"));
        rightTextView.setTextSize(15);

        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        // The second argument 0 marks the first tab as selected at start.
        tagfilterview.onCreateTag(tabList, 0);
        //顶部Tab的选择
        tagfilterview.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                if (position == 0) {
                    // The guard skips rebuilding the container when the already active tab is
                    // tapped again.
                    if (selFromType != 1) {
                        selFromType = 1;
                        fromContent.removeAllViews();
                        fromContent.addView(selectCustomer);
                    }
                } else if (position == 1) {
                    // The analytics event is sent on every tap of the second tab, even when mode 2
                    // is already active.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(FillInReqActivity.this).getWorkerId());
                    DSAgent.onEvent("A47954176", map);
                    if (selFromType != 2) {
                        selFromType = 2;
                        fromContent.removeAllViews();
                        fromContent.addView(addCusBasicView);
                    }
                }
            }
        });
        listener = new OnShareListener() {
            @Override
            public void onCancel(int type, @Nullable String errorMsg) {
                // A cancelled share only shows a toast and leaves the activity open so the user
                // can pick another channel.
                ToastUtil.showSingletonToast("1");
            }

            @Override
            public void onComplete(int type, @Nullable String errorMsg) {
                //分享成功回调
                ToastUtil.showSingletonToast("提交成功");
                // Only a completed share ends the flow by closing the activity.
                finish();
            }

            @Override
            public void onError(int type, @Nullable String errorMsg) {
                //分享失败回调
                ToastUtil.showSingletonToast("分享失败");
            }
        };
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The form view reports the tap here, and the activity hands the work back to that same view.
     */
    @Override
    public void cusFromListener() {
        addCusBasicView.cusFrom();
    }

    @Override
    public void cusGroupListener() {
        addCusBasicView.cusGroup();
    }

    @Override
    public void focusableView(View view) {

    }

    /**
     * Any change reported by the new-customer form sets the flag; picking a customer from the list
     * sets it too.
     */
    @Override
    public void onDataChange() {
        hasChange = true;
    }

    @Override
    public void onGetDisTag(List<String> strings) {

    }

    /**
     * Mode 1 needs a chosen customer, otherwise only a toast is shown; mode 2 sends nothing unless
     * the form's own check passes. Both paths call the same endpoint and end in showShareView.
     */
    private void initiateInvitation() {
        if (selFromType == 1) {
            if (clientChild != null) {
                initiateYiLuKe(clientChild.getCid());
            } else {
                ToastUtil.showSingletonToast("请选择客户");
            }
        } else if (selFromType == 2) {
            // ver returns false when the form check fails, and the method stops here before any
            // request is built.
            if (!addCusBasicView.ver(";",true)) return;
            initiateweiLuKe(addCusBasicView.getUserName(), addCusBasicView.getSexType(), addCusBasicView.getFrom(), addCusBasicView.getGroupId(), addCusBasicView.getPhoneNumberStr(), addCusBasicView.getWeiXin(), addCusBasicView.getZjNumber());
        }
    }

    //分享已录客
    private void initiateYiLuKe(String cid) {
        // Only the customer id is sent; the reply's data string is later used as the collectId of
        // the share link.
        Map<String, String> params = new HashMap<>();
        params.put("cid", "" + cid);
        String url = CusApiUrl.getHost(this) + "/kyapi/requireCollectApp/invite";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(FillInReqActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // Only successful replies open the share dialog; an unsuccessful reply that
                // reaches onResponse shows nothing here.
                if (response.isSuccess()) {
                    showShareView(response.getData());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }
        });
    }

    //分享未录客
    private void initiateweiLuKe(String surname, int csSex, String csFrom, String crowdId, String csPhonenumber, String csWeixin, String csZjnumber) {
        // Every value is turned into a string for the form map; the WeChat value travels under the
        // key csWx, and the int sex code becomes its decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("surname", "" + surname);
        params.put("csSex", "" + csSex);
        params.put("csFrom", "" + csFrom);
        params.put("crowdId", "" + crowdId);
        params.put("csPhonenumber", "" + csPhonenumber);
        params.put("csZjnumber", "" + csZjnumber);
        params.put("csWx", "" + csWeixin);
        // Same endpoint as initiateYiLuKe; the two requests differ only in the parameters they
        // carry.
        String url = CusApiUrl.getHost(this) + "/kyapi/requireCollectApp/invite";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(FillInReqActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    showShareView(response.getData());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }
        });
    }

    /**
     * 短信邀请前验证
     */
    private void verifySensitiveNumber(String cid, String numbers, ShareInfo info) {
        // The cid is added only when it has content; for a new customer the caller passes an empty
        // string, so only numbers is sent.
        Map<String, String> params = new HashMap<>();
        if (!TextUtil.isEmptyContent(cid)) {
            params.put("cid", "" + cid);
        }
        // numbers is either the comma-joined list built in the share dialog or the form's phone
        // string.
        params.put("numbers", "" + numbers);
        String url = CusApiUrl.getHost(this) + "/kyapi/customerWorker/sensitiveNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Data equal to "true" means the number is blocked, so the toast is shown and
                    // no SMS is started; any other data value goes on to sendSMS.
                    if (response.getData().equals("true")) {
                        ToastUtil.showSingletonToast("您选择的客户是红名单客/投诉客/免打扰客户，不能通过短信邀请");
                        return;
                    } else {
                        sendSMS(info);
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }
        });
    }


    /**
     * 分享
     */
    private void showShareView(String collectId) {
        // The collectId is appended directly as the query value, and the same URL serves as both
        // target URL and site.
        String url = CusApiUrl.getHost(this) + "/kyapi/requireCollectH5/invite?collectId=" + collectId;
        ShareInfo mShareInfo = new ShareInfo();
        mShareInfo.setTitle("客源需求收集");
        mShareInfo.setAppName(getResources().getString(R.string.app_name));
        mShareInfo.setTargetUrl(url);
        mShareInfo.setSite(url);
        // This summary is only the starting text; the share item handler below overwrites it for
        // each channel on the same ShareInfo object.
        mShareInfo.setSummary("尊敬的安宅汇客户，您好！为了更好的帮您规划置业方案，耽误您几分钟的时间点击链接填写客户需求报表，本报表仅用作匹配房源，会对您的真实信息进行保密。");

        // 给到自定义的分享组件
        ShareViewFragment shareDialog = new ShareViewFragment.Builder(this)
                .setContext(this)
                .setmAttachActivity(FillInReqActivity.this)
                .setmShareInfo(mShareInfo)
                .setIsShow(new boolean[]
                        //微信好友    微信朋友圈   QQ空间 微博 豆瓣   自有渠道    短信       自有APP          云信
                        {true,      true,       false, true, false, false,     true,      false,   false})
                .setIsOnItemShareClickListener(false)
                .setmOnShareListener(listener)
                .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int itemClick) {
                        // itemClick follows the index order of the setIsShow array above, so 6 is
                        // the SMS entry and 8 the in-app chat entry; every other index goes to the
                        // Share helper.
                        if(itemClick==6){
                            // In mode 1 with no chosen customer the SMS tap does nothing at all.
                            if (selFromType == 1) {
                                if (clientChild != null) {
                                    // Numbers are joined with commas and no trailing comma, since
                                    // the separator is added only before the last item: ["111",
                                    // "222"] gives "111,222", and an empty list gives "".
                                    StringBuffer phoneNumber = new StringBuffer();
                                    for (int i = 0; i < clientChild.getPhoneNumbers().size(); i++) {
                                        phoneNumber.append(clientChild.getPhoneNumbers().get(i));
                                        if (i < clientChild.getPhoneNumbers().size() - 1) phoneNumber.append(",");
                                    }
                                    verifySensitiveNumber(clientChild.getCid(), phoneNumber.toString(), mShareInfo);
                                }
                            } else if (selFromType == 2) {
                                verifySensitiveNumber("", addCusBasicView.getPhoneNumberStr(), mShareInfo);
                            }
                        }else if(itemClick==8){

                            // For the chat share the link is appended to the summary text itself.
                            mShareInfo.setSummary("尊敬的安宅汇客户，您好！为了更好的帮您规划置业方案，耽误您几分钟的时间填写客户需求报表，本报表仅用作匹配房源，会对您的信息进行保密。"+url);

                            ChatUtils.shareIMMessage(FillInReqActivity.this,mShareInfo);


                        }else {
                            // Other channels get the summary without the link, which still travels
                            // as the target URL. Because mShareInfo is shared, a later SMS send
                            // sees whichever summary was set last.
                            mShareInfo.setSummary("尊敬的安宅汇客户，您好！为了更好的帮您规划置业方案，耽误您几分钟的时间填写客户需求报表，本报表仅用作匹配房源，会对您的信息进行保密。");
                            Share.getInstance().share(FillInReqActivity.this, itemClick, mShareInfo, listener);
                        }
                    }
                })
                .build();
        // Shown through the support fragment manager, so it follows this activity's fragment
        // lifecycle.
        shareDialog.show(getSupportFragmentManager());
    }

    /**
     * 发送短信
     */
    private void sendSMS(ShareInfo mShareInfo) {
        // If the summary already holds both the title and the link it is sent as is; otherwise the
        // text is title, space, summary, space, link. With the starting summary, which lacks the
        // title, the SMS becomes the title followed by that summary and the URL.
        if (mShareInfo.getSummary().contains(mShareInfo.getTitle())
                && mShareInfo.getSummary().contains(mShareInfo.getTargetUrl())) {
            // The recipient argument is an empty string, so the user picks or types the number in
            // the messaging screen.
            ShareUtil.gotoSendMsmActivity(this, "", mShareInfo.getSummary());
        } else {
            ShareUtil.gotoSendMsmActivity(this, "", mShareInfo.getTitle() + " " + mShareInfo.getSummary()
                    + " " + mShareInfo.getTargetUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is recorded for statistics before being dispatched by view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            onBackPressed();
        } else if (id == R.id.rightTextView) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            // The submit tap is logged with the worker id before the invitation is attempted.
            DSAgent.onEvent("A57006080", map);
            initiateInvitation();
        }
    }

    /**
     * 跳转到选择已录客界面
     */
    @Override
    public void onRootClick() {
        // Opens the customer list with type 1 and request code 10001, whose answer
        // onActivityResult reads from the cusBean extra.
        ARouter.getInstance()
                .build("/newcus/CusListActivity")
                .withInt("type", 1)
                .navigation(this, 10001);
    }

    //获取选择联系人数据回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK results are read, and the customer list's answer to 10001, which comes with
        // result code 2. The super call is still reached for other codes, except on the early
        // returns below.
        if (resultCode == RESULT_OK || (requestCode == 10001 && resultCode == 2)) {
            // Any exception while reading the result, such as a null intent for the contact
            // branch, is swallowed; state already changed before the failure stays changed.
            try {
                switch (requestCode) {
                    //选择通讯录客户路电话
                    case PICK_CONTACT:
                        String phone = "";
                        String displayName = "";
                        Uri contactData = data.getData();
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        // Only the first row of the picked contact is read, for its id, display
                        // name and phone flag.
                        if (cursor.moveToFirst()) {
                            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                            displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            // Phone rows are queried by contact id only when the contact reports
                            // having a number.
                            if (hasPhone.equalsIgnoreCase("1")) {
                                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                                if (phones != null) {
                                    List<String> phoneNumbersList = new ArrayList<>();
                                    while (phones.moveToNext()) {
                                        phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        JLog.i("phone==>" + phone + "<====");
                                        if (!TextUtils.isEmpty(phone)) {
                                            JLog.i("phoneNumber=>" + phone + "<--");
                                            // Spaces are removed before storing, so "123 456"
                                            // becomes "123456"; empty numbers are skipped.
                                            phone = phone.replaceAll(" ", "");
                                            phoneNumbersList.add(phone);
                                        }
                                    }
                                    phones.close();
                                    // With more than one number the form shows a chooser dialog
                                    // and the method returns here, skipping the superclass call.
                                    if (phoneNumbersList.size() > 1) {
                                        addCusBasicView.showDialogs(phoneNumbersList, displayName);
                                        return;
                                    }
                                }
                            }
                        }
                        // With zero or one number, phone holds the last value read from the phone
                        // cursor, or stays empty when no phone rows were read.
                        addCusBasicView.setPhones(phone, displayName);
                        break;
                    case 10001:
                        // A missing intent or cusBean extra returns at once, leaving clientChild
                        // and the superclass call untouched.
                        if (data == null || data.getSerializableExtra("cusBean") == null) return;
                        hasChange = true;
                        clientChild = (CusListEntity) data.getSerializableExtra("cusBean");
                        if (clientChild != null) {
                            HashMap<String, String> mapp = new HashMap<>();
                            mapp.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                            mapp.put("cid", clientChild.getCid());
                            DSAgent.onEvent("A05347840", mapp);
                            // The displayed name falls back from user name to remark name; with
                            // neither, the choice is cleared so initiateInvitation will ask for a
                            // customer again.
                            if (!TextUtil.isEmptyContent(clientChild.getUserName())) {
                                selectCustomer.setContent(clientChild.getUserName());
                            } else if (!TextUtil.isEmptyContent(clientChild.getRemarkName())) {
                                selectCustomer.setContent(clientChild.getRemarkName());
                            } else {
                                clientChild = null;
                                ToastUtil.showSingletonToast("请移至【客户详情-更多资料-修改信息页面】完善客户真实姓名及备注名");
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // 读取返回数据出错时不做处理
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog callbacks from the child views need no action in this activity.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void closeDialog() {

    }

}
