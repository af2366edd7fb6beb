/*
 * Shows one colleague's contact details and, when opened from a team chat, lets the viewer mute
 * that person or remove them from the team. onCreate reads the intent extras and creates
 * MyHandler. It then loads the cached contact from ContactsDao on a worker thread. The handler
 * renders that copy through initView and then calls getWorkerInfo, whose server response replaces
 * contact, is saved back to the database and is rendered again. onResume refreshes the viewer's
 * labels (loadData) and the level and medal badge (loadGj), while loadXz fetches the honour medals
 * once from onCreate. The isStop flag is set in onStop and cleared in onResume, and it keeps late
 * responses from redrawing or saving while the screen is stopped.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.DemoCache;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.MyMedalData;
import com.belrario.mobileoa.entity.MyMedalEntity;
import com.belrario.mobileoa.entity.RequestContactsInfoById;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：通讯录-详情
 */
public class ContactsInfoActivity extends BaseActivity {
    /**
     * Message code sent by the worker thread in initData once the database lookup has finished;
     * MyHandler matches on it to start rendering.
     */
    private static final int GET_INFO_FROM_SQL = 0x0b;
    RelativeLayout rlContactTitle;
    RelativeLayout rlContactHead;
    TextView phoneTel;

    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView btnRight;
    HeadImageView userHead;
    TextView name;
    TextView tvDepartmentLable;
    TextView department;
    TextView tvDutyLable;
    TextView duty;
    TextView tvCity;
    TextView tvCityLable;
    TextView tvLeader;
    TextView tvLeaderLable;
    TextView tvJurisdict;
    TextView tvJurisdictLable;
    TextView phone;
    RelativeLayout phoneLayout;
    View v1;
    RelativeLayout phonetelLayout;
    TextView zhize;
    private TextView mZhizeNull;
    private LinearLayout personalMuteLayout;
    private SwitchCompat personalMuteSwitch;
    private TextView mLabelHit;
    private ImageView mLabelRightArrow;
    private RelativeLayout mTelLayout;
    private TextView mTel;
    private View mVtel;
    Bitmap blurBitmap;
    /**
     * Written by the mute callbacks: true after success, false after a failure or an exception.
     * muteTeamMember returns whatever this field holds at the moment it returns.
     */
    boolean muteResult;
    /**
     * True only while revertMuteSwitch runs. The switch listener then ignores the programmatic
     * change instead of sending another mute request.
     */
    private boolean isRevertingMute;
    private BaseDialog muteDialog;
    /**
     * The contact being shown. It is written first by the initData worker thread and then by the
     * getWorkerInfo callbacks. initView and the first creation of the tiRen dialog dereference it,
     * so both need it to be non-null.
     */
    private ContactsInfoEntity contact;
    private boolean isSetAdmin;
    /**
     * True between onStop and the next onResume. initView and the getWorkerInfo callbacks check
     * it, so a response that arrives while stopped neither renders nor saves.
     */
    private boolean isStop = false;
    private RelativeLayout relativeRyxz;
    private ImageView imgXzy, imgXze;
    private TextView tvCount;
    ImageView imgTag;
    TextView tvJb;
    /**
     * Intent extras read once in onCreate. workerNo is the key for lookups, NIM calls and labels,
     * and workerId is used only when workerNo is empty. tid and type describe the team the screen
     * was opened from, and type "2" selects the super-team APIs.
     */
    private String workerNo;
    private String workerId;
    private String from;
    private String person;
    private String source;
    private String groupId;
    private String tid;
    private String type;
    /**
     * Labels returned by loadData; the whole list is replaced on each successful response.
     */
    private List<LabelEntity> searchList = new ArrayList<>();
    private List<LabelEntity> searchListss = new ArrayList<>();
    /**
     * Names of the labels whose member list contains workerNo. It is cleared before each rebuild,
     * so repeated onResume calls do not pile up names.
     */
    private List<String> searchListKeys = new ArrayList<>();

    /**
     * Order matters here. findView must run before any view is touched, and handler must exist
     * before initData starts its thread, because that thread posts to it. loadXz is skipped
     * without a workerNo because its request is keyed by it; updateUsers runs either way.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_friend_info_new);
        findView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        workerNo = getIntent().getStringExtra("workerNo");
        workerId = getIntent().getStringExtra("workerId");
        from = getIntent().getStringExtra("from");
        person = getIntent().getStringExtra("person");//表示为转发至个人
        source = getIntent().getStringExtra("source");//转发回到个人时终止群聊
        groupId = getIntent().getStringExtra("groupId");
        tid = getIntent().getStringExtra("tid");
        type = getIntent().getStringExtra("type");
        // Added to the ActivityUtils list here and removed again in onDestroy.
        ActivityUtils.getInstance(this).addActivity(this);
        handler = new MyHandler(this);
        initData(workerNo);
        if (!TextUtils.isEmpty(workerNo)) {
            loadXz();
        }
        updateUsers();
    }


    /**
     * Sends workerNo to the server's updateUsers operation and then asks the NIM UserService to
     * fetch that account's user info, which loadGj later reads. The fetch is triggered from
     * onResponse without checking isSuccess, and a network error is ignored.
     */
    private void updateUsers() {
        Map<String, Object> params1 = new HashMap<>();
        List<String> empNoList = new ArrayList<>();
        empNoList.add(workerNo);
        // The list is first serialised to a JSON string, and that string is then embedded in
        // msgBody. The server therefore receives the list as a string field inside msgBody rather
        // than as a nested array.
        params1.put("empNoList", JSON.toJSONString(empNoList));
        Map<String, String> paramss = new HashMap<>();
        paramss.put("msgBody", JSON.toJSONString(params1));
        final String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "updateUsers", ASEComm.ASE_V, paramss, new OAAseFastJsonCallback(this, url, params1) {
            @Override
            public void onResponse(HttpRes response) {
                List<String> accounts = new ArrayList<>();
                accounts.add(workerNo);
                NIMClient.getService(UserService.class).fetchUserInfo(accounts);
            }

            @Override
            public void _onError(Throwable error) {

            }
        });
    }

    /**
     * Binds every view and attaches the listeners that do not depend on the loaded contact. Each
     * phone row has an SMS button and a call button, and both read the number from the row's
     * TextView at click time, so they act on whatever initView last wrote. An empty text makes
     * them do nothing.
     */
    private void findView() {
        rlContactTitle = (RelativeLayout) findViewById(R.id.rl_contact_info_title);
        rlContactHead = (RelativeLayout) findViewById(R.id.contact_head);
        phoneTel = (TextView) findViewById(R.id.phone_tel);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        btnRight = (ImageView) findViewById(R.id.btn_right);
        userHead = (HeadImageView) findViewById(R.id.userHead);
        name = (TextView) findViewById(R.id.name);
        TextViewUtils.setBoldText(name);
        tvDepartmentLable = (TextView) findViewById(R.id.departmentLable);
        department = (TextView) findViewById(R.id.department);
        tvDutyLable = (TextView) findViewById(R.id.dutyLable);
        duty = (TextView) findViewById(R.id.duty);
        tvCity = (TextView) findViewById(R.id.city);
        tvCityLable = (TextView) findViewById(R.id.cityLable);
        tvLeader = (TextView) findViewById(R.id.leader);
        tvLeaderLable = (TextView) findViewById(R.id.leaderLable);
        tvJurisdict = (TextView) findViewById(R.id.jurisdict);
        tvJurisdictLable = (TextView) findViewById(R.id.jurisdictLable);
        phone = (TextView) findViewById(R.id.phone);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
        v1 = findViewById(R.id.v1);
        phonetelLayout = (RelativeLayout) findViewById(R.id.phonetel_layout);
        zhize = (TextView) findViewById(R.id.zhize);
        mZhizeNull = (TextView) findViewById(R.id.zhize_null);
        personalMuteLayout = (LinearLayout) findViewById(R.id.personal_mute_layout);
        personalMuteSwitch = (SwitchCompat) findViewById(R.id.personal_mute_switch);
        mLabelHit = (TextView) findViewById(R.id.label_hit);
        mLabelRightArrow = (ImageView) findViewById(R.id.label_right_arrow);
        mTelLayout = (RelativeLayout) findViewById(R.id.tel_layout);
        mTel = (TextView) findViewById(R.id.tel);
        mVtel = findViewById(R.id.vtel);
        relativeRyxz = (RelativeLayout) findViewById(R.id.relative_ryxz);
        imgXzy = (ImageView) findViewById(R.id.img_xzy);
        imgXze = (ImageView) findViewById(R.id.img_xze);
        tvCount = (TextView) findViewById(R.id.tv_count);
        imgTag = (ImageView) findViewById(R.id.img_tag);
        tvJb = (TextView) findViewById(R.id.tv_jb);
        TextViewUtils.setBoldText(tvJb);

        // The label text and its arrow both open SetLabelActivity for workerNo.
        mLabelHit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                setLabel();
            }
        });
        mLabelRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                setLabel();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showPopupWindow(ContactsInfoActivity.this, btnRight);
            }
        });
        // contact can still be null if neither the database nor the server produced it, and
        // account then becomes an empty string. finish() does not return from this method, so even
        // when the screen closes because person is set, the P2P session still starts unless no
        // account is logged in.
        findViewById(R.id.goToChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String account = contact == null ? "" : contact.getWorkerNo();
                if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(person)) {
                    // The Integer 199 posted here is the code onEvent listens for.
                    EventBus.getDefault().post(199);
                    finish();
                } else if (!TextUtils.isEmpty(person)) {
                    finish();
                }
                if (DemoCache.getAccount() == null || DemoCache.getAccount().equals(""))
                    ToastUtil.showSingletonToast("未登录");
                else SessionHelper.startP2PSession(ContactsInfoActivity.this, account);
            }
        });
        findViewById(R.id.chat_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtils.isEmpty(phone.getText().toString()))
                    IntentUtil.gotoSendMsmActivity(ContactsInfoActivity.this, phone.getText().toString(), "");
            }
        });

        findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtils.isEmpty(phone.getText().toString())) {
                    SystemUtils.callPhone(ContactsInfoActivity.this, phone.getText().toString());
                }
            }
        });

        findViewById(R.id.chat_phone_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtils.isEmpty(phoneTel.getText().toString()))
                    IntentUtil.gotoSendMsmActivity(ContactsInfoActivity.this, phoneTel.getText().toString(), "");
            }
        });

        findViewById(R.id.call_phone_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtils.isEmpty(phoneTel.getText().toString())) {
                    SystemUtils.callPhone(ContactsInfoActivity.this, phoneTel.getText().toString());
                }
            }
        });

        findViewById(R.id.chat_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtils.isEmpty(mTel.getText().toString()))
                    IntentUtil.gotoSendMsmActivity(ContactsInfoActivity.this, mTel.getText().toString(), "");
            }
        });

        findViewById(R.id.call_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!TextUtils.isEmpty(mTel.getText().toString())) {
                    SystemUtils.callPhone(ContactsInfoActivity.this, mTel.getText().toString());
                }
            }
        });
        // Tapping a number copies it without surrounding spaces. Any exception from the clipboard
        // call ends in the failure toast instead of propagating; the mTel and phone rows below
        // behave the same way.
        phoneTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 获取剪贴板的管理器
                try {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(phoneTel.getText().toString().trim());
                    ToastUtil.showToast(ContactsInfoActivity.this, "复制成功");
                } catch (Exception e) {
                    ToastUtil.showToast(ContactsInfoActivity.this, "复制失败");
                }
            }
        });

        mTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 获取剪贴板的管理器
                try {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(mTel.getText().toString().trim());
                    ToastUtil.showToast(ContactsInfoActivity.this, "复制成功");
                } catch (Exception e) {
                    ToastUtil.showToast(ContactsInfoActivity.this, "复制失败");
                }
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 获取剪贴板的管理器
                try {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(phone.getText().toString().trim());
                    ToastUtil.showToast(ContactsInfoActivity.this, "复制成功");
                } catch (Exception e) {
                    ToastUtil.showToast(ContactsInfoActivity.this, "复制失败");
                }
            }
        });

    }

    /**
     * Renders contact into the views, and contact must be non-null, which both callers check. It
     * can run twice per visit, once for the database copy and once for the server copy. Each view
     * is therefore overwritten rather than appended to, and the phone rows are hidden first and
     * then shown again as needed. It returns at once while the screen is stopped.
     */
    private void initView() {
        if (isStop)
            return;
        // The menu button is hidden when the viewed workerNo is the logged-in user's own, or when
        // there is no tid.
        if (TextUtils.equals(workerNo, UserPreferenceUtils.getInstance(this).getWorkerNo()) || TextUtils.isEmpty(tid)) {
            btnRight.setVisibility(View.GONE);
        } else
            btnRight.setVisibility(View.VISIBLE);
        // queryMutedTeamMembers runs before the listener is attached. On the first pass, setting
        // the switch from the muted list therefore sends no mute request.
        if (!TextUtils.isEmpty(tid)) {
            personalMuteLayout.setVisibility(View.VISIBLE);
            queryMutedTeamMembers();
            personalMuteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Changes made by revertMuteSwitch are ignored here. Without this check,
                    // undoing a failed request would immediately send the opposite request.
                    if (isRevertingMute)
                        return;
                    // b is the new state of the switch: true asks to mute workerNo in tid, and
                    // false asks to lift the mute.
                    if (b) {
                        if (muteTeamMember(tid, workerNo, true)) {
                            personalMuteSwitch.setChecked(true);
                            return;
                        }
                    } else {
                        if (muteTeamMember(tid, workerNo, false)) {
                            personalMuteSwitch.setChecked(false);
                        }
                    }
                }
            });

        }

        mTitle.setText("详细资料");
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // 头像
        if (!TextUtils.isEmpty(contact.getHeadPic())) {
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(contact.getHeadPic()), userHead, new OnHeadLoadListener());
        } else {
            userHead.setImageResource(R.drawable.avatar_def);
        }

        name.setText(contact.getWorkerName());
        ///部门
        department.setText(contact.getDeptName());
        //职务
        duty.setText(contact.getDutyName());
        //城市
        tvCity.setText(contact.getCityName());
        //汇报领导
        tvLeader.setText(contact.getLeaderName());
        //管辖职责
        String jurisdict = contact.getRegion() == null ? "" : contact.getRegion();
        // Every occurrence of 大区 is removed from the region before display, and a null region
        // shows as empty text.
        if (jurisdict.contains("大区")) {
            tvJurisdict.setText(jurisdict.replace("大区", ""));
        } else {
            tvJurisdict.setText(jurisdict);
        }
        //电话
        List<String> phones = new ArrayList<>();

        // Numbers are gathered in the order tel, phone, phoneTel, and empty ones are skipped.
        if (!TextUtils.isEmpty(contact.getTel())) {
            phones.add(contact.getTel());
        }
        if (!TextUtils.isEmpty(contact.getPhone())) {
            phones.add(contact.getPhone());
        }
        if (!TextUtils.isEmpty(contact.getPhoneTel())) {
            phones.add(contact.getPhoneTel());
        }

        phonetelLayout.setVisibility(View.GONE);
        mTelLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        if (phones.size() > 0) {
            // The HashSet drops duplicates: if tel and phone hold the same number, one entry is
            // left and only the first row is shown. Because the list is rebuilt from the set,
            // which number lands in which row follows the set's iteration order, not the gathering
            // order.
            HashSet h = new HashSet(phones);
            phones.clear();
            phones.addAll(h);
            // Rows are filled in the order phoneTel, mTel, phone. A row with no number stays
            // hidden.
            for (int i = 0; i < phones.size(); i++) {
                if (i == 0) {
                    phonetelLayout.setVisibility(View.VISIBLE);
                    phoneTel.setText(phones.get(i));
                } else if (i == 1) {
                    mTel.setText(phones.get(i));
                    mTelLayout.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    phone.setText(phones.get(i));
                    phoneLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // TextUtil.isEmptyContent decides between the self-introduction and its placeholder;
        // exactly one of the two views ends up visible.
        if (!TextUtil.isEmptyContent(contact.getSelfIntro())) {
            zhize.setText(contact.getSelfIntro());
            zhize.setVisibility(View.VISIBLE);
            mZhizeNull.setVisibility(View.GONE);
        } else {
            mZhizeNull.setVisibility(View.VISIBLE);
            zhize.setVisibility(View.GONE);
        }
        // Opens MyMedalActivity for this contact and passes only the fields that are non-empty.
        relativeRyxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (contact != null) {
                    Intent intent = new Intent(ContactsInfoActivity.this, MyMedalActivity.class);
                    if (!TextUtils.isEmpty(contact.getHeadPic())) {
                        intent.putExtra("headPic", contact.getHeadPic());
                    }
                    if (!TextUtils.isEmpty(contact.getWorkerName())) {
                        intent.putExtra("workerName", contact.getWorkerName());
                    }
                    if (!TextUtils.isEmpty(contact.getWorkerNo())) {
                        intent.putExtra("workerNo", contact.getWorkerNo());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends a mute or unmute for account in teamId, using SuperTeamService when type is "2" and
     * TeamService otherwise. On success a BaseDialog confirms the change, and it is shown only
     * while the activity is not finishing. The returned boolean is muteResult as it stands when
     * this method returns; the callbacks update that field whenever they run.
     */
    public boolean muteTeamMember(String teamId, final String account, final boolean mute) {
        if ("2".equals(type)) {
            ArrayList<String> mutes = new ArrayList<>();
            mutes.add(account);
            // The super-team API takes a list of accounts, so the single account is wrapped in
            // one.
            NIMClient.getService(SuperTeamService.class).muteTeamMembers(teamId, mutes, mute).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    muteResult = true;
                    if (mute) {
                        muteDialog = new BaseDialog(ContactsInfoActivity.this, "开启成功", "您已将" + NimUserInfoCache.getInstance().getUserDisplayNameExss(account) + "禁言！", null, R.style.MyDialogStyle, 801);
                        if (!isFinishing())
                            muteDialog.show();

                    } else {
                        muteDialog = new BaseDialog(ContactsInfoActivity.this, "关闭成功", "您已将" + NimUserInfoCache.getInstance().getUserDisplayNameExss(account) + "解除禁言！", null, R.style.MyDialogStyle, 801);
                        if (!isFinishing())
                            muteDialog.show();
                    }
                }

                @Override
                public void onFailed(int code) {
                    muteResult = false;
                    // A failure shows the NIM status code and an exception a server error; both
                    // turn the switch back.
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, "通信状态码:" + code);
                    revertMuteSwitch(mute);
                }

                @Override
                public void onException(Throwable exception) {
                    muteResult = false;
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(R.string.server_error));
                    revertMuteSwitch(mute);
                }
            });


        } else {
            NIMClient.getService(TeamService.class).muteTeamMember(teamId, account, mute).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    muteResult = true;
                    if (mute) {
                        muteDialog = new BaseDialog(ContactsInfoActivity.this, "开启成功", "您已将" + NimUserInfoCache.getInstance().getUserDisplayNameExss(account) + "禁言！", null, R.style.MyDialogStyle, 801);
                        if (!isFinishing())
                            muteDialog.show();

                    } else {
                        muteDialog = new BaseDialog(ContactsInfoActivity.this, "关闭成功", "您已将" + NimUserInfoCache.getInstance().getUserDisplayNameExss(account) + "解除禁言！", null, R.style.MyDialogStyle, 801);
                        if (!isFinishing())
                            muteDialog.show();
                    }
                }

                @Override
                public void onFailed(int code) {
                    muteResult = false;
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, "通信状态码:" + code);
                    revertMuteSwitch(mute);
                }

                @Override
                public void onException(Throwable exception) {
                    muteResult = false;
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(R.string.server_error));
                    revertMuteSwitch(mute);
                }
            });
        }


        return muteResult;
    }

    /**
     * Example: the user turns the switch on and the request fails. This method sets the switch
     * back to off with isRevertingMute true, so the listener returns without sending an unmute.
     * The flag can be cleared right after because setChecked calls the listener synchronously.
     */
    private void revertMuteSwitch(boolean mute) {
        isRevertingMute = true;
        personalMuteSwitch.setChecked(!mute);
        isRevertingMute = false;
    }

    /**
     * Ticks the switch when workerNo appears in the team's muted list, and never unticks it, so
     * otherwise the switch keeps its previous state. Type "2" reads the super-team list and any
     * other value reads the normal team list. Both queries return a list directly, which may be
     * null or empty.
     */
    private void queryMutedTeamMembers() {
        if ("2".equals(type)) {
            List<SuperTeamMember> listenableFuture = NIMClient.getService(SuperTeamService.class).queryMutedTeamMembers(tid);
            if (listenableFuture != null && listenableFuture.size() > 0) {
                for (SuperTeamMember u : listenableFuture) {
                    if (u.getAccount().equals(workerNo)) {
                        personalMuteSwitch.setChecked(true);
                    }
                }
            }
        } else {
            List<TeamMember> listenableFuture = NIMClient.getService(TeamService.class).queryMutedTeamMembers(tid);
            if (listenableFuture != null && listenableFuture.size() > 0) {
                for (TeamMember u : listenableFuture) {
                    if (u.getAccount().equals(workerNo)) {
                        personalMuteSwitch.setChecked(true);
                    }
                }
            }
        }

    }

    /**
     * 从数据库读取人员信息
     */
    private void initData(final String workerNo) {
        // The loading dialog shown here is dismissed by MyHandler or by the network callbacks. The
        // database read runs off the main thread and hands its result over through the contact
        // field. The message is sent even when no row was found or workerNo is empty, so the
        // network lookup still follows.
        showLoadingDialog();
        new Thread(new Runnable() {

            public void run() {
                if (!TextUtils.isEmpty(groupId)) {

                }
                if (!TextUtils.isEmpty(workerNo)) {
                    contact = ContactsDao.getInstance(getApplicationContext()).getContactsByNo(workerNo);
                }
                handler.sendEmptyMessage(GET_INFO_FROM_SQL);
            }
        }).start();
    }

    /**
     * Fetches the contact from the server, keyed by workerNo when present and otherwise by
     * workerId; with neither, it shows an error toast. On success the result replaces contact, is
     * saved to ContactsDao and is rendered through initView. A response that is null, unsuccessful
     * or arrives after finishing leaves contact unchanged.
     */
    private void getWorkerInfo() {
        if (!TextUtils.isEmpty(workerNo)) {
            String[] WorkerNos = {workerNo};

            // The request carries the viewer's own workerNo, the target number in an array and the
            // device IMEI code.
            RequestContactsInfo requestEntity = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(), WorkerNos,
                    DeviceUtil.getImeiCode(this));

            Map<String, String> params = new HashMap<String, String>();
            params.put("msgBody", JSON.toJSONString(requestEntity));

            final String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext, url, params) {
                @Override
                public void onResponse(HttpRes response) {
                    String data;
                    // The finishing check comes before the dialog is dismissed, so a screen that
                    // is already finishing is left untouched.
                    if (isFinishing())
                        return;
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    if (response == null) {
                        ToastUtil.showSingletonToast(getApplicationContext(), getString(R.string.server_error));
                        return;
                    }
                    if (response.isSuccess()) {

                        data = response.getData();
                        List<ContactsInfoEntity> contacts = RequestUtil.strArrayJson(data, "", ContactsInfoEntity.class);
                        // If the returned array is empty, contact keeps whatever it held before,
                        // such as the database copy. That copy is then saved and rendered again.
                        if (contacts != null && contacts.size() != 0)
                            contact = contacts.get(0);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (contact != null && !isStop) {
                            ContactsDao.getInstance(getApplicationContext()).saveContacts(contact);
                            initView();
                        }
                    } else {
                        if (TextUtils.isEmpty(response.getErrorMsg()))
                            ToastUtil.showSingletonToast(getApplicationContext(), getString(R.string.server_error));
                        else {
                            ToastUtil.showSingletonToast(ContactsInfoActivity.this, response.getErrorMsg());
                        }
                    }
                }

                @Override
                public void _onError(Throwable error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(R.string.server_error));
                }

            });

        } else if (!TextUtils.isEmpty(workerId)) {
            // In this branch workerId goes through CommonUtils.enCode. The request uses a
            // different service code, operation and version string, and JJSOAFastJsonCallback
            // instead of OAAseFastJsonCallback.
            RequestContactsInfoById requestEntity = new RequestContactsInfoById(CommonUtils.enCode(workerId), DeviceUtil.getImeiCode(this));
            Map<String, String> params = new HashMap<String, String>();
            params.put("msgBody", JSON.toJSONString(requestEntity));
            final String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50026", "4", params, new JJSOAFastJsonCallback(this, url, params) {
                @Override
                public void onResponse(HttpRes response) {
                    if (isFinishing())
                        return;
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    if (response == null) {
                        ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.isSuccess()) {
                        // Here the data is parsed as a single object rather than an array. A null
                        // parse result overwrites contact with null, so nothing is saved or
                        // rendered.
                        contact = JJSMobileOAApi.getNoteItem(response.getData(), ContactsInfoEntity.class);
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        if (contact != null && !isStop) {
                            ContactsDao.getInstance(getApplicationContext()).saveContacts(contact);
                            initView();
                        }
                    } else {
                        if (TextUtils.isEmpty(response.getErrorMsg()))
                            ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(R.string.server_error));
                        else {
                            ToastUtil.showSingletonToast(ContactsInfoActivity.this, response.getErrorMsg());
                        }
                    }
                }

                @Override
                public void _onError(Throwable error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(R.string.server_error));
                }

            });
        } else {
            ToastUtil.showSingletonToast(this, "数据错误请联系管理员！");
        }

    }

    /**
     * Labels and the badge are fetched again on every resume, including the return from
     * SetLabelActivity. The try around loadGj exists because it parses the NIM extension JSON, and
     * any exception there is printed and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        loadData();
        try {
            if (!TextUtils.isEmpty(workerNo))
                loadGj();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * If blurBitmap is set, it is recycled and cleared so its pixel memory is released with the
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity(this);
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

    /**
     * Marks the screen as stopped, so initView and the getWorkerInfo responses skip rendering
     * until onResume clears the flag.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    private void setDefaultBackground() {

    }

    private class OnHeadLoadListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shows a drop-down under the anchor, shifted 100dp to the left, with the remove entry visible
     * only when tid is set. The entry reads 踢出群聊 for type "0" or "2" and 踢出讨论组 otherwise, which
     * matches the split in showTiRenDialog. type is dereferenced directly, so it must be non-null
     * whenever tid is set.
     */
    public void showPopupWindow(Context mContext, View view) {
        //LayoutInflater将xml文件转化为view;
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.contactinfo_pop_window, null);
        TextView popTi = (TextView) convertView.findViewById(R.id.pop_ti);
        ConstraintLayout layoutTi = (ConstraintLayout) convertView.findViewById(R.id.layout_pop_ti);

        // The last argument makes the window focusable. Together with setOutsideTouchable and a
        // non-null background, a tap outside the window dismisses it.
        final PopupWindow popupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        if (!TextUtils.isEmpty(tid)) {
            layoutTi.setVisibility(View.VISIBLE);
            if (type.equalsIgnoreCase("0") || "2".equals(type)) {
                popTi.setText("踢出群聊");
            } else {
                popTi.setText("踢出讨论组");
            }
        } else {
            layoutTi.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("manager")) {

        }

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable()); //设置popupWindow背景
        // 设置popupWindow消失监听器
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.showAsDropDown(view, -DensityUtil.dip2px(100), 0);

        // The popup is closed before the confirmation dialog opens, so the two never show
        // together.
        layoutTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!isFinishing()) {
                    if (null != popupWindow && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                showTiRenDialog();
            }
        });
    }

    /**
     * SetLabelActivity receives workerNo under the key workerNumber.
     */
    private void setLabel() {
        Intent intent = new Intent(this, SetLabelActivity.class);
        intent.putExtra("workerNumber", workerNo);
        startActivity(intent);
    }

    private MyDialog tiRenDialog;

    /**
     * The confirmation dialog is built once and reused afterwards. The worker name it shows comes
     * from contact at first creation, so contact must be non-null then. Confirming picks the
     * removal path by type: "0" or "2" goes to the server through removeGroup, and any other value
     * goes to the NIM TeamService through removeMember.
     */
    private void showTiRenDialog() {
        if (tiRenDialog == null) {
            tiRenDialog = new MyDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    tiRenDialog.dismiss();
                    if (type.equalsIgnoreCase("0") || "2".equals(type)) {
                        removeGroup();
                    } else {
                        removeMember();

                    }
                }
            }, R.style.MyDialogStyle, 4, contact.getWorkerName());

        }
        tiRenDialog.show();
    }

    /**
     * Asks the server (operation 50023, type 2) to remove workerNo from tid. On success the screen
     * finishes and a toast confirms the change. No activity result is set on this path, unlike in
     * removeMember.
     */
    private void removeGroup() {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject json = new JSONObject();
        json.put("type", 2);
        json.put("tid", tid);
        json.put("workerNo", workerNo);
        params.put("msgBody", JSON.toJSONString(json));

        final String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50023", ASEComm.ASE_V, params, new OAAseFastJsonCallback(ContactsInfoActivity.this, url, params) {

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {
                if (isFinishing())
                    return;
                if (response == null) {
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    finish();
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(com.netease.nim.uikit.R.string.update_success));
                } else {
                    if (TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                    else {
                        ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Removes workerNo from tid directly through the NIM TeamService, and every callback dismisses
     * the progress dialog. On success makeIntent records the result before finishing, so the
     * caller receives it. A failure toast includes the NIM code, and an exception only closes the
     * dialog.
     */
    private void removeMember() {
        DialogMaker.showProgressDialog(ContactsInfoActivity.this, getString(com.netease.nim.uikit.R.string.empty));
        NIMClient.getService(TeamService.class).removeMember(tid, workerNo)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        makeIntent(workerNo, isSetAdmin, true);
                        finish();
                        ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(com.netease.nim.uikit.R.string.update_success));
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showSingletonToast(ContactsInfoActivity.this,
                                String.format(getString(com.netease.nim.uikit.R.string.update_failed), code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * Sets RESULT_OK with workerNo under the key android.nfc.extra.ID, plus the EXTRA_ISADMIN and
     * EXTRA_ISREMOVE flags. It has to run before finish for the result to reach the caller.
     */
    private void makeIntent(String workerNo, boolean isSetAdmin, boolean isRemove) {
        Intent intent = new Intent();
        intent.putExtra("android.nfc.extra.ID", workerNo);
        intent.putExtra(EXTRA_ISADMIN, isSetAdmin);
        intent.putExtra(EXTRA_ISREMOVE, isRemove);
        setResult(RESULT_OK, intent);
    }

    /**
     * EventBus handler for Integer events. 199, which goToChat posts when both source and person
     * are set, closes this screen; other codes are ignored.
     */
    public void onEvent(Integer code) {
        if (code == 199) {
            finish();
        }
    }


    /**
     * Keys for the result extras written by makeIntent.
     */
    public static final String EXTRA_ISADMIN = "EXTRA_ISADMIN";
    public static final String EXTRA_ISREMOVE = "EXTRA_ISREMOVE";

    /**
     * Scales bitmap so that its quality-100 JPEG size moves toward 2 KB. Encoded size grows
     * roughly with pixel count, so both axes are scaled by the square root of the byte ratio. For
     * example, a 32768-byte JPEG gives sqrt(2048/32768) = 0.25, turning a 400x400 bitmap into
     * 100x100. The method returns the scaled bitmap.
     */
    @SuppressWarnings("deprecation")
    public Bitmap getThumbBitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int target_byte = 2 * 1024;
        float proportion = (float) Math.sqrt(target_byte / (float) baos.toByteArray().length);
        Matrix matrix = new Matrix();
        matrix.setScale(proportion, proportion);
        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        baos.reset();
        temp.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        return temp;
    }

    /**
     * Created in onCreate on the main thread, so messages sent from the initData worker are
     * handled on that thread.
     */
    MyHandler handler;

    /**
     * Fetches the current user's labels (type 3) and shows, comma-separated, the names of those
     * whose comma separated value lists workerNo. If none match, the text is cleared.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject json = new JSONObject();
        json.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        json.put("type", 3);
        params.put("msgBody", JSON.toJSONString(json));

        final String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, params, new OAAseFastJsonCallback(ContactsInfoActivity.this, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    ToastUtil.showSingletonToast(ContactsInfoActivity.this, getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    searchList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);
                    searchListKeys.clear();
                    // Example: a label whose value is "A1,B2" matches when workerNo is "B2", so
                    // its name is added. With two matching labels named X and Y, the text reads
                    // "X,Y".
                    if (searchList != null && searchList.size() >= 0) {
                        for (int i = 0; i < searchList.size(); i++) {
                            List<String> members = StringUtils.onStringToList(searchList.get(i).getValue(), ",");
                            if (members != null && members.contains(workerNo)) {
                                searchListKeys.add("" + searchList.get(i).getName());
                            }
                        }
                        if (searchListKeys != null && searchListKeys.size() > 0) {
                            mLabelHit.setText(StringUtils.onListToString(searchListKeys, ","));
                        } else {
                            mLabelHit.setText("");
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(response.getErrorMsg()))
                        ToastUtil.showSingletonToast(ContactsInfoActivity.this, getString(R.string.server_error));
                    else {
                        ToastUtil.showSingletonToast(ContactsInfoActivity.this, response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(ContactsInfoActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }


    /**
     * Reads the level and medal badge from the extension JSON in workerNo's NIM user info. An
     * empty account, an account starting with fcwhx, or missing user info hides both badge views.
     * Of the keys read, medalUrl fills imgTag through Glide and levelName fills tvJb, and each
     * view is hidden when its value is empty.
     */
    private void loadGj() {
        final String account = workerNo;
        String sumHonourValue = null;
        String levelName = null;
        String levelUrl = null;
        String medalUrl = null;
        String medalCount = null;
        if (TextUtils.isEmpty(account)) {
            imgTag.setVisibility(View.GONE);
            tvJb.setVisibility(View.GONE);
            return;
        }
        if (account.startsWith("fcwhx")) {
            imgTag.setVisibility(View.GONE);
            tvJb.setVisibility(View.GONE);
        } else {
            NimUserInfo newUser = NIMClient.getService(UserService.class).getUserInfo(account);
            if (newUser != null) {
                // A malformed extension string makes parseObject throw, and the try in onResume
                // catches it. A null ext leaves every value null, which hides both views.
                JSONObject ext = JSON.parseObject(newUser.getExtension());
                if (ext != null && ext.getString("sumHonourValue") != null) {
                    sumHonourValue = ext.getString("sumHonourValue");

                }
                if (ext != null && ext.getString("levelName") != null) {
                    levelName = ext.getString("levelName");

                }
                if (ext != null && ext.getString("levelUrl") != null) {
                    levelUrl = ext.getString("levelUrl");

                }
                if (ext != null && ext.getString("medalUrl") != null) {
                    medalUrl = ext.getString("medalUrl");

                }
                if (ext != null && ext.getString("medalCount") != null) {
                    medalCount = ext.getString("medalCount");

                }
                if (!TextUtils.isEmpty(medalUrl)) {
                    Glide.with(this).load(medalUrl).into(imgTag);
                    imgTag.setVisibility(View.VISIBLE);
                } else {
                    imgTag.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(levelName)) {
                    tvJb.setText("" + levelName);
                    tvJb.setVisibility(View.VISIBLE);
                } else {
                    tvJb.setVisibility(View.GONE);
                }
            } else {
                imgTag.setVisibility(View.GONE);
                tvJb.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Fetches workerNo's honour medals from the IM host rather than the OA base URL and fills the
     * medal row. Only entries with dataStatus 1 count: statuses 1, 0, 1 leave two, so the count
     * reads 2 and the first and third medals become the two images. The row is hidden on an error,
     * an unsuccessful or empty response, or any exception while parsing or filling it.
     */
    private void loadXz() {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject json = new JSONObject();
        json.put("accid", "" + workerNo);
        json.put("adapterType", "1");
        params.put("msgBody", JSON.toJSONString(json));
        final String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "query_honour_data", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        MyMedalEntity datas = JSON.parseObject(response.getData(), MyMedalEntity.class);
                        if (datas != null && datas.getData() != null && datas.getData().size() > 0) {
                            Iterator<MyMedalData> it = datas.getData().iterator();
                            while (it.hasNext()) {
                                MyMedalData x = it.next();
                                if (x.getDataStatus() != 1) {
                                    it.remove();
                                }

                            }
                            // If filtering removed every entry, the count is set to 0, get(0)
                            // below then throws, and the catch hides the row.
                            tvCount.setText("" + datas.getData().size());
                            String medalPicUrlY = datas.getData().get(0).getMedalPicUrl();
                            if (!TextUtils.isEmpty(medalPicUrlY)) {
                                Glide.with(mContext).load(medalPicUrlY).into(imgXzy);
                                imgXzy.setVisibility(View.VISIBLE);
                                // The second image appears only when at least two medals remain
                                // and the second one has a picture URL.
                                if (datas.getData().size() > 1) {
                                    String medalPicUrlE = datas.getData().get(1).getMedalPicUrl();
                                    if (!TextUtils.isEmpty(medalPicUrlE)) {
                                        Glide.with(mContext).load(medalPicUrlE).into(imgXze);
                                        imgXze.setVisibility(View.VISIBLE);
                                    } else {
                                        imgXze.setVisibility(View.GONE);
                                    }
                                } else {
                                    imgXze.setVisibility(View.GONE);
                                }
                            } else {
                                imgXzy.setVisibility(View.GONE);
                                imgXze.setVisibility(View.GONE);
                            }
                            relativeRyxz.setVisibility(View.VISIBLE);
                        } else {
                            relativeRyxz.setVisibility(View.GONE);
                        }
                    } else {
                        relativeRyxz.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    relativeRyxz.setVisibility(View.GONE);
                }

            }

            @Override
            public void _onError(Throwable error) {
                relativeRyxz.setVisibility(View.GONE);
            }
        });

    }

    /**
     * *************************** MyHandler ***************************
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so a message still queued after the activity is destroyed does not
         * keep it in memory.
         */
        private WeakReference<ContactsInfoActivity> mActivity;

        public MyHandler(ContactsInfoActivity activity) {
            mActivity = new WeakReference<ContactsInfoActivity>(activity);
        }

        /**
         * Runs on the main thread after the database read and dismisses the loading dialog for any
         * message. For GET_INFO_FROM_SQL, a cached contact is rendered at once if one was found,
         * and getWorkerInfo is always called next so the server copy follows. Exceptions are
         * printed rather than propagated.
         */
        @Override
        public void handleMessage(Message msg) {
            ContactsInfoActivity activity = mActivity.get();
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            try {
                if (activity.loadingDialog != null)
                    activity.loadingDialog.dismiss();
                switch (msg.what) {
                    case GET_INFO_FROM_SQL:
                        // Drops any duplicate GET_INFO_FROM_SQL still in the queue, so the render
                        // and the server lookup are not repeated.
                        activity.handler.removeMessages(GET_INFO_FROM_SQL);
                        if (activity.contact != null) {
                            activity.hideLoadingDialog();
                            activity.initView();
                        }
                        activity.getWorkerInfo();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
