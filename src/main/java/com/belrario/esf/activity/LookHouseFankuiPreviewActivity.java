/*
 * Shows a read-only preview of a house-viewing feedback report, built entirely from intent extras,
 * and lets the agent send it to the owner. initData fills the greeting, the feedback text and one
 * tag chip per tag. The commit button opens a bottom sheet with three channels. Each channel first
 * saves the feedback through commit(type), which stores the returned id in id_2 and then calls
 * shareWx, shareMsg (an SMS carrying a shortened link from generate) or shareLe (forward a custom
 * IM message). id_2 is the shared state: once it is set, the back arrow, system back and the
 * non-im edit button all return it to the caller as the "id" extra with RESULT_OK.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.belrario.widget.MidBlackTextView;
import com.ralravik.share.util.ShareUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.session.extension.LookHouseFankuiAttachment;
import com.netease.nim.uikit.session.extensiondao.LookHouseFanKuiEntity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookHouseFankuiPreviewActivity extends BaseActivity {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private ImageView mLogoImg;
    private TextView mTvBaseInfo;
    private FlowLayout mTags;
    private TextView mTvContent;
    private ConstraintLayout mLayoutBottom;
    private TextView mTvEdit;
    private MidBlackTextView mBtnCommit;

    private String fhId;
    private String wymc;// 物业名称
    private String houseContent;
    private String contentRent;
    private String contentSell;
    private String tags;// 反馈标签
    private String content;// 反馈内容
    private String tagIds;
    private String rsType;
    private String houseImg;// 首图
    private String from;//页面来源
    /**
     * Stays null until it is passed in or returned by a successful commit. A non-empty value is
     * sent as the record id on later saves and is handed back to the caller on exit.
     */
    private String id_2;//看房反馈ID
    /**
     * workerId and workerName come only from the intent. shareLe writes them into the IM entity,
     * and the greeting uses workerName when from is "im".
     */
    private String workerId;
    private String workerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_house_fankui_preview);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mLogoImg = (ImageView) findViewById(R.id.logo_img);
        mTvBaseInfo = (TextView) findViewById(R.id.tv_base_info);
        mTags = (FlowLayout) findViewById(R.id.tags);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mLayoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mBtnCommit = (MidBlackTextView) findViewById(R.id.btn_commit);

        mTopTitle.setText("预览带看反馈报告");
        TextViewUtils.setBoldText(mTopTitle);
        // The result is set only when id_2 is non-empty; otherwise the screen finishes with
        // Android's default cancelled result.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtils.isEmpty(id_2)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id_2);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // For the "im" source, the edit screen opens with every current value while this
                // preview stays open. The worker identity is taken from preferences, not from the
                // extras. Any other source just returns to the caller like back.
                if ("im".equals(from)) {
                    Intent intent = new Intent(LookHouseFankuiPreviewActivity.this, LookHuoseFanKuiActivity.class);
                    intent.putExtra("fhId", fhId);
                    intent.putExtra("wymc", wymc);
                    intent.putExtra("houseImg", houseImg);
                    intent.putExtra("houseContent", houseContent);
                    intent.putExtra("contentRent", contentRent);
                    intent.putExtra("contentSell", contentSell);
                    intent.putExtra("tags", tags);
                    intent.putExtra("content", content);
                    intent.putExtra("tagIds", tagIds);
                    intent.putExtra("rsType", rsType);
                    intent.putExtra("from", from);
                    intent.putExtra("workerName", UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).getWorkerName());
                    intent.putExtra("workerId", UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).getWorkerId());
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(id_2)) {
                        Intent intent = new Intent();
                        intent.putExtra("id", id_2);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }

            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The share sheet and the tracking report start together, so the report does not
                // wait for a channel to be chosen or for the save to succeed.
                showShare();
                maidianPost();
            }
        });

        initData();
    }

    /**
     * Mirrors the back arrow, so system back also returns a saved id.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(id_2)) {
            Intent intent = new Intent();
            intent.putExtra("id", id_2);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void initData() {
        // Every displayed and submitted value comes from these extras; nothing is fetched from the
        // network before commit.
        workerId = getIntent().getStringExtra("workerId");
        id_2 = getIntent().getStringExtra("id");
        workerName = getIntent().getStringExtra("workerName");
        from = getIntent().getStringExtra("from");
        fhId = getIntent().getStringExtra("fhId");
        wymc = getIntent().getStringExtra("wymc");
        houseContent = getIntent().getStringExtra("houseContent");
        contentRent = getIntent().getStringExtra("contentRent");
        contentSell = getIntent().getStringExtra("contentSell");
        tags = getIntent().getStringExtra("tags");
        content = getIntent().getStringExtra("content");
        tagIds = getIntent().getStringExtra("tagIds");
        rsType = getIntent().getStringExtra("rsType");
        houseImg = getIntent().getStringExtra("houseImg");

        // This local name shadows the field. For the "im" source, a non-empty passed name wins
        // over the logged-in worker's name from preferences; all other sources always use the
        // preference value.
        String workerName = "";
        if ("im".equals(from)) {
            if (!TextUtils.isEmpty(this.workerName)) {
                workerName = this.workerName;
            } else {
                workerName = UserPreferenceUtils.getInstance(this).getWorkerName();
            }
        } else {
            workerName = UserPreferenceUtils.getInstance(this).getWorkerName();
        }

        // Html.fromHtml renders the font and b tags, so the worker name and the property name show
        // as red bold spans inside the sentence.
        mTvBaseInfo.setText(Html.fromHtml("您好！我是安居经纪人" + "<font color='#E03236'><b>(" + workerName + ")</b></font>" + "，"
                + "今日您<font color='#E03236'><b>(" + wymc + ")</b></font>的房源有客户实地看房，看房反馈如下："));
        mTvContent.setText(content);
        // Each entry that StringUtils returns for tags with the "," separator becomes one red
        // chip, so "a,b" gives two chips added in order to the flow layout.
        List<String> list = StringUtils.onStringToList(tags, ",");
        for (String s : list) {
            MidBlackTextView textView = new MidBlackTextView(this);
            textView.setText(s);
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor("#E03236"));
            textView.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(5), DensityUtil.dip2px(10), DensityUtil.dip2px(5));
            textView.setBackgroundResource(R.drawable.basic_bg_ffefed_2radius);
            mTags.addView(textView);
        }
    }

    /**
     * Saves the feedback, then shares over the channel chosen by type: 1 shareWx, 2 shareMsg, 3
     * shareLe; any other type saves without sharing. When id_2 is already set, id and updateName
     * are added so the request refers to the existing record.
     */
    private void commit(final int type) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("fhId", "" + fhId);
        params.put("content", content);
        // force is always sent as "true".
        params.put("force", "true");
        if (!TextUtils.isEmpty(id_2)) {
            params.put("id", id_2);
            params.put("updateName", UserPreferenceUtils.getInstance(this).getWorkerName());
        }
        params.put("feedBackTypeStr", tagIds);
        params.put("rsType", rsType);
        String url = EsfURL.getHost(this) + "/jjrplus/followLog/saveFollowFeedBack";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // id_2 is replaced by the response data. For example, with data "88" and type
                    // 2, shareMsg builds its link with id 88, and a later commit sends id 88.
                    // Empty data triggers no share.
                    id_2 = res.getData();
                    if (!TextUtils.isEmpty(id_2)) {
                        if (type == 1) {
                            shareWx();
                        } else if (type == 2) {
                            shareMsg();
                        } else if (type == 3) {
                            shareLe();
                        }
                    }
                } else {
                    // This error code shows a dialog with the server message; every other failure
                    // gets a toast.
                    if ("hsl.sensitiveWord.error".equals(res.getErrorCode())) {
                        showTipDialog("", res.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToasts("" + res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("" + e);
            }
        });
    }

    /**
     * 埋点上报
     */
    private void maidianPost() {
        // A fixed action id "3" and the house id are reported with an empty orderId. The response
        // is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("id", "3");
        params.put("serviceId", "" + fhId);
        params.put("orderId", "");
        String tempUrl = EsfURL.getHost(this) + "/dispatch-api/action/complete";
        NetworkTask.getInstance().OkHttpNoteApi(tempUrl, params, new FastJsonCallback(this, tempUrl, params) {
            @Override
            public void onResponse(HttpRes res) {
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
            }
        });
    }

    private void showShare() {
        // Neither the back key nor an outside tap closes the sheet, so it goes away only through
        // the close icon or a channel. Each channel dismisses the sheet before calling commit with
        // its type.
        new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.esf_daikanfankui_share, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment fragment) {
                        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.topLayout);
                        TextView title = (TextView) view.findViewById(R.id.title);
                        ImageView close = (ImageView) view.findViewById(R.id.close);
                        TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
                        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                        LinearLayout ll_le = (LinearLayout) view.findViewById(R.id.ll_le);
                        TextView tv_le = (TextView) view.findViewById(R.id.tv_le);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                        tv_wx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                                commit(1);
                            }
                        });
                        tv_msg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                                commit(2);
                            }
                        });
                        ll_le.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                                commit(3);
                            }
                        });
                    }
                }).setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void shareWx() {
        ShareInfo shareInfo = new ShareInfo();
        String name = "您的房源有客户实地看房，请查看反馈报告";
        shareInfo.setTitle(name);
        // Without an image the bundled app icon is used; otherwise a fixed resizing query string
        // is appended to the image URL.
        if (TextUtils.isEmpty(houseImg)) {
            shareInfo.setResource(R.mipmap.ralravik_icon);
        } else {
            shareInfo.setImageUrl(houseImg + "?imageView2/2/w/100/h/100");
        }
        shareInfo.setTargetUrl("www.agency.example");
        shareInfo.setSite("www.agency.example");
        shareInfo.setAppName(getString(R.string.app_name));
        // The mini path carries the saved id_2 and the current worker id. The only caller is
        // commit after a non-empty id came back.
        shareInfo.setMiniPath("/subPages/kanfangBack/kanfangBack?id=" + id_2 + "&workerId=" + (UserPreferenceUtils.getInstance(this).getWorkerId()));
        // Any non-empty flavor other than "sharetest" (case-insensitive) selects mini type 0; an
        // empty flavor or "sharetest" selects 2.
        String versionName = AppUrlPrefs.get(this).getString("flavor", "");
        if (!TextUtils.isEmpty(versionName) && !versionName.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(0);
        } else {
            shareInfo.setMiniType(2);
        }
        shareInfo.setContentType(5);
        // Only a completed share gives feedback, a success toast; cancel and error are silent.
        Share.getInstance().share(this, 1, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int platform, @Nullable String message) {
                ToastUtil.showSingletonToast("分享成功");
            }

            @Override
            public void onCancel(int platform, @Nullable String message) {

            }

            @Override
            public void onError(int platform, @Nullable String message) {

            }
        });
    }

    private void shareMsg() {
        // Inside the query value, id and workerId are joined with "@", not "&", so the whole
        // string goes to generate as one originalUrl; for example, id 88 and worker 7 give
        // query=id=88@workerId=7.
        String url = HostManage.getRalravikWap(this) + "/common/wxMiniJump?path=/subPages/kanfangBack/kanfangBack&query=id=" + id_2 + "@workerId=" + UserPreferenceUtils.getInstance(this).getWorkerId();
        generate(url);
    }

    private void shareLe() {
        // 属性信息
        LookHouseFanKuiEntity entity = new LookHouseFanKuiEntity();
        entity.setTitle(wymc);
        entity.setHouseContent(houseContent);
        entity.setContentRent(contentRent);
        entity.setContentSell(contentSell);
        entity.setImage(houseImg);
        entity.setHouseId(fhId);
        // 反馈内容
        entity.setContent(content);
        entity.setRsType(rsType);
        entity.setTagIds(tagIds);
        entity.setTags(tags);
        entity.setId(id_2);
        entity.setWorkerId(workerId);
        entity.setWorkerName(workerName);
        LookHouseFankuiAttachment fankuiAttachment = new LookHouseFankuiAttachment(entity);
        // The custom message is a P2P message whose session id is the logged-in worker's number
        // from preferences. It is built only so the forward screen has a message list to send.
        IMMessage imMessage = MessageBuilder.
                createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, fankuiAttachment);
        List<IMMessage> messageList = new ArrayList<>();
        messageList.add(imMessage);
        try {
            // The forward screen is looked up by class name at runtime. If the class is absent,
            // the stack trace is printed and nothing opens.
            Class<?> mClass = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent = new Intent(this, mClass);
            intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to shorten url, then opens the SMS composer with no recipient and a text
     * that embeds the short link from the response data, the property name, the worker's name
     * twice and a contact number.
     */
    private void generate(String url) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("originalUrl", url);
        String tempUrl = HostManage.getRalravikApi(this) + "/fang-api/short-url/generate";
        NetworkTask.getInstance().OkHttpNoteApi(tempUrl, params, new FastJsonCallback(this, tempUrl, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    String agentPhone = "";
                    String phone = UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).getStringValue(UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).phone);
                    String phone1 = UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).getStringValue(UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).phone1);
                    String phone2 = UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).getStringValue(UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).phone2);
                    // The first non-empty of phone, phone1, phone2 is used. For example, with
                    // phone empty and phone1 set, phone1 is used; when all three are empty, no
                    // number follows the name.
                    if (!TextUtils.isEmpty(phone)) {
                        agentPhone = phone;
                    } else if (!TextUtils.isEmpty(phone1)) {
                        agentPhone = phone1;
                    } else if (!TextUtils.isEmpty(phone2)) {
                        agentPhone = phone2;
                    }
                    String smsContent = "尊贵的业主：您好！感谢您选择安居。您委托的" + wymc + "房源有人看房啦！点击链接查看经纪人" + (UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).getWorkerName()) +
                            "为您提供的看反馈报告：" + res.getData() + "  。如有疑问请联系安居经纪人" + (UserPreferenceUtils.getInstance(LookHouseFankuiPreviewActivity.this).getWorkerName()) + agentPhone + "。";
                    ShareUtil.gotoSendMsmActivity(LookHouseFankuiPreviewActivity.this, "", smsContent);
                } else {
                    ToastUtil.showSingletonToasts("" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                // On failure the dialog closes and the error is toasted; no SMS screen opens.
                closeLoadDialog();
                ToastUtil.showSingletonToasts("" + e);
            }
        });
    }
}
