/*
 * Shows the address book this device has stored on the server, sorted by pinyin with a letter side
 * bar, and lets the user turn one contact into a customer. loadData fetches the list into
 * sourceDateLists and the adapter, and the search screen gets the same list through
 * ContactData.sourceDateLists. The update button starts UploadTelTxlIntentService with a Messenger
 * around uploadHandler, whose reply clears isGengxining and reloads the list on success. Tapping
 * add on a row calls isAddorNot, which builds a bottom sheet whose views are kept in fields;
 * addTelView, check, commitEnable and submitData all read those fields, so they only work once the
 * sheet has been inflated. submitData posts the form and then offers to finish the customer's
 * details or reload the list.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.ContactImportAdapter;
import com.belrario.cus.adpater.KehulaiyuanAdapter;
import com.belrario.cus.bean.ContactImportEntity;
import com.belrario.cus.bean.RegisterPropBean;
import com.belrario.cus.bean.SignFrom;
import com.belrario.cus.data.ContactData;
import com.belrario.cus.utils.PinyinComparator;
import com.belrario.cus.utils.UploadTelTxlIntentService;
import com.belrario.entity.HttpRes;
import com.belrario.esf.adapter.MyOnChexListener;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 客户-联系人导入页面
 */
public class ContactImportActivity extends BasicActivity implements SideBar.OnTouchingLetterChangedListener, ContactImportAdapter.ItemClickListener {
    /**
     * Holds the list from the last successful load, sorted by PinyinComparator. The search button
     * hands this same object to ContactData.sourceDateLists, so both screens share one list.
     */
    List<ContactImportEntity> sourceDateLists;
    private ListView listview;
    private RelativeLayout nodataRelayout;
    private TextView nodatatips;
    private TextView tvTip;
    private TextView schoolFriendDialog;
    private SideBar mSideBar;
    private ContactImportAdapter adapter;
    private ImageView nodataicon;
    /**
     * onResume reloads only when this is true; it starts as false, so the first resume after
     * onCreate does not load a second time.
     */
    boolean isLoad;
    /**
     * Whatever message it gets, this handler just calls loadData on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContactImportActivity.this.loadData();
        }
    };
    private TextView seachTextLable;
    private TextView gengxin;
    private BasicDialog genxinDasicDialog;
    /**
     * True from the moment the user confirms an update until uploadHandler gets any reply. While
     * it is set, the update button only shows a toast.
     */
    private boolean isGengxining = false;
    /**
     * Wrapped in a Messenger and passed to the upload service, so the service's result messages
     * run on this handler's thread.
     */
    private UpContansloadHandler uploadHandler = new UpContansloadHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_import);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // initView must run before initData, because the callbacks started by loadData use the
        // adapter and the empty-state views that initView sets up.
        initView();
        initData();
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a reply that arrives late
     * does not keep a destroyed activity alive. If the activity is already gone, the message is
     * dropped.
     */
    public static class UpContansloadHandler extends Handler {
        private final WeakReference<ContactImportActivity> mActivity;

        public UpContansloadHandler(ContactImportActivity activity) {
            mActivity = new WeakReference<ContactImportActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContactImportActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // The flag is cleared before the switch, so any reply, even one with an unknown what
            // code, lets the user start another update.
            activity.isGengxining = false;
            switch (msg.what) {
                // The reply codes are: 1 for an empty phone address book, 2 for a failed upload
                // (msg.obj holds the text to show, or a default text is used when it is null), and
                // 3 for success, which reloads the list.
                case 1:
                    ToastUtil.showSingletonToast(activity, "通讯录获为空");
                    break;

                case 2:
                    ToastUtil.showSingletonToast(activity, msg.obj == null ? "上传失败" : msg.obj + "");
                    break;


                case 3:
                    ToastUtil.showSingletonToast(activity, "同步成功");
                    activity.initData();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static list. If the search screen was opened, that is the same object
        // as sourceDateLists, so it empties this activity's list as well.
        if (null != ContactData.sourceDateLists) {
            ContactData.sourceDateLists.clear();
        }
    }

    private void initView() {
        ImageView img_left = findViewById(R.id.img_left);
        seachTextLable = findViewById(R.id.seachTextLable);
        listview = (ListView) findViewById(R.id.list_members);
        nodataRelayout = (RelativeLayout) findViewById(R.id.nodataRelayout);
        nodatatips = (TextView) findViewById(R.id.nodatatips);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        schoolFriendDialog = (TextView) findViewById(R.id.school_friend_dialog);
        mSideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);
        gengxin = (TextView) findViewById(R.id.gengxin);
        nodataicon = (ImageView) findViewById(R.id.nodataicon);

        nodatatips.setText("暂无联系人");
        // The tip asks the user to grant address book access first, then tap update to sync, and
        // warns that syncing time grows with the number of contacts.
        tvTip.setText("1.请先授权乐办公访问您的通讯录\n" +
                "2.授权后请点击右上角【更新】，同步您的通讯录\n" +
                "3.若近期有更新/新增通讯录，请点击【更新】同步联系人\n(更新完成时间依联系人数量决定，更新期间请耐心等待)");
        tvTip.setVisibility(View.VISIBLE);
        nodataicon.setVisibility(View.GONE);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        ImageView img_close = findViewById(R.id.img_close);
        RelativeLayout linear_hint = findViewById(R.id.linear_hint);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                linear_hint.setVisibility(View.GONE);
            }
        });
        //查询页面
        seachTextLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(ContactImportActivity.this, ContactImportSearchActivity.class);
                // Makes sure the search screen always gets a non-null list, even when the first
                // load has not finished or has failed.
                if (sourceDateLists == null) {
                    sourceDateLists = new ArrayList<>();
                }
                // Shares the list by reference, not by copy, so the search screen sees the same
                // entries and order as this list.
                ContactData.sourceDateLists = sourceDateLists;
                startActivity(intent);
            }
        });
        // The adapter starts empty; every successful loadData call replaces its contents through
        // updateListView.
        adapter = new ContactImportAdapter(this, new ArrayList<ContactImportEntity>(), 1);
        adapter.setItemClickListener(this);
        listview.setAdapter(adapter);
        // The side bar shows the touched letter in schoolFriendDialog and reports it to
        // onTouchingLetterChanged, which scrolls the list.
        mSideBar.setTextView(schoolFriendDialog);
        mSideBar.setOnTouchingLetterChangedListener(this);
        gengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (isGengxining) {
                    ToastUtil.showSingletonToast(ContactImportActivity.this, "联系人更新中，请勿重复点击");
                    return;
                }
                // Does not open a second confirmation dialog while one is already showing.
                if (genxinDasicDialog != null && genxinDasicDialog.isShowing())
                    return;
                genxinDasicDialog = new BasicDialog(ContactImportActivity.this,
                        1, 1, "", "是否确定更新手机联系人列表？",
                        "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        genxinDasicDialog.dismiss();
                        // Set before the service starts, so a quick second tap is refused even
                        // before any reply arrives.
                        isGengxining = true;
                        UploadTelTxlIntentService.startUploadTelTxlIntentService(ContactImportActivity.this, new Messenger(uploadHandler));
                        // This info dialog only tells the user to wait; the result comes later as
                        // a toast from uploadHandler.
                        new BasicDialog(ContactImportActivity.this, 1, 1, "", "列表更新完成时间依联系人数量决定，请勿重复点击\"更新\"并耐心等待", "我知道了",
                                "", null, null)
                                .show();
                    }
                });
                genxinDasicDialog.show();
            }
        });
    }

    private void initData() {
        //接口加载
        loadData();
    }

    private void loadData() {
        // The loading dialog is closed in both onResponse and _onError.
        showLoadDialog(ContactImportActivity.this, "正在获取");
        Map<String, String> params = new HashMap<>();
        // The server keys the stored address book by the device ID from DeviceUtil.getImeiCode, so
        // each device gets back only what it uploaded.
        params.put("deviceId", DeviceUtil.getImeiCode(ContactImportActivity.this));
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/queryAddressBook";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(ContactImportActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes hresponse) {
                closeLoadDialog();
                try {
                    if (hresponse.isSuccess()) {
                        //转换列表
                        sourceDateLists = JSON.parseArray(hresponse.getData(), ContactImportEntity.class);
                        if (sourceDateLists == null) {
                            sourceDateLists = new ArrayList<>();
                        }
                        //排序
                        Collections.sort(sourceDateLists, new PinyinComparator());
                        adapter.updateListView(sourceDateLists);
                    } else {
                        // On a failed response, sourceDateLists keeps its earlier contents, so the
                        // empty-state check below uses the previous list.
                        ToastUtil.showSingletonToast(ContactImportActivity.this, hresponse.getErrorMsg());
                    }
                    // The empty-state layout shows when there is no list or it has no entries, and
                    // hides otherwise.
                    if (sourceDateLists == null || sourceDateLists.size() == 0) {
                        nodataRelayout.setVisibility(View.VISIBLE);
                    } else {
                        nodataRelayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            loadData();
        }
    }


    @Override
    public void onItemClicks(int position, List<ContactImportEntity> mList) {
    }


    @Override
    public void isAddorNot(final int position, final List<ContactImportEntity> mList) {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(ContactImportActivity.this).setLayoutRes(R.layout.pop_add_customers, new CustomListener() {
            @Override
            public void customLayout(View v, DialogFragment dialogFragment) {

                edit_name = v.findViewById(R.id.edit_names);
                cuslayout = v.findViewById(R.id.cuslayout);
                // Phone fields from any earlier sheet are dropped, so check only looks at the rows
                // of this sheet.
                edits.clear();
                sexGroup = v.findViewById(R.id.radio_sex);
                sexMan = v.findViewById(R.id.cb_man);
                // The WeChat views in the shared layout are hidden here, while the customer-source
                // grid and its label are made visible.
                v.findViewById(R.id.newWeixinView).setVisibility(View.GONE);
                v.findViewById(R.id.wxviewLine).setVisibility(View.GONE);

                v.findViewById(R.id.weixinViewLayout).setVisibility(View.GONE);
                v.findViewById(R.id.weixinViewLine).setVisibility(View.GONE);


                sexWoman = v.findViewById(R.id.cb_woman);
                kehulaiyuans = v.findViewById(R.id.kehulaiyuans);
                kehulaiyuans.setVisibility(View.VISIBLE);
                v.findViewById(R.id.khlylable).setVisibility(View.VISIBLE);
                tv_sub = v.findViewById(R.id.tv_subs);
                ImageView img_closeb = v.findViewById(R.id.img_closes);
                final LinearLayout linear_other_source = v.findViewById(R.id.linear_other_source);
                edit_other_source = v.findViewById(R.id.edit_other_source);
                LinearLayout linearLayout = v.findViewById(R.id.linear_content);
                TextViewUtils.setBoldText(edit_name);
                TextViewUtils.setBoldText(sexMan);
                TextViewUtils.setBoldText(sexWoman);
                TextViewUtils.setBoldText(edit_other_source);
                // This listener only reports the click to DSAgent, so taps on the content area do
                // nothing else.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);

                    }
                });
                img_closeb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        mBaseDialogFragment.dismiss();
                    }
                });

                kehulaiyuanAdapter = new KehulaiyuanAdapter(ContactImportActivity.this);
                // Each source toggle runs the validation again. The free-text source row shows
                // only while the option labelled "其他" is checked, and hides when it is unchecked
                // or another option is picked.
                kehulaiyuanAdapter.setOnChexListener(new MyOnChexListener() {
                    @Override
                    public void onChexClick(boolean isChex, String vaule) {
                        commitEnable();
                        if (isChex) {
                            if (vaule.equals("其他")) {
                                linear_other_source.setVisibility(View.VISIBLE);
                            } else {
                                linear_other_source.setVisibility(View.GONE);
                            }

                        } else {
                            linear_other_source.setVisibility(View.GONE);
                        }
                    }
                });
                kehulaiyuans.setAdapter(kehulaiyuanAdapter);
                // Loads the source options in the background; until it returns, the grid has no
                // options and check fails on the source rule.
                getFrom();
                // Fills in the contact's name from the chosen row.
                edit_name.setText(mList.get(position).getName() + "");


                // Phones arrive as a JSON array string, and each entry becomes one editable row.
                // If parsing fails partway through, the rows already added stay and the exception
                // is only logged.
                try {
                    JSONArray jsonArray = new JSONArray(mList.get(position).getPhones());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String object = jsonArray.getString(i);
                        // The full array length is passed on, so every row shows a delete icon
                        // only when the contact has more than one number.
                        addTelView(object, jsonArray.length());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The name watcher and the source-text watcher both call commitEnable on every
                // edit, so the submit button follows the form as the user types.
                edit_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        commitEnable();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edit_other_source.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        commitEnable();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Both radio buttons lead to the same call; any change of sex runs the validation
                // again.
                sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.cb_man) {
                            commitEnable();
                        } else if (checkedId == R.id.cb_woman) {
                            commitEnable();
                        }
                    }
                });

                // Sets the first state of the button from the prefilled name and phones. It stays
                // disabled at least until sex and source are chosen.
                commitEnable();

                tv_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // Joins non-empty rows into two comma-separated strings of "area-number".
                        // For example, a landline row tagged 2 with "010" and "12345678" gives
                        // "010-12345678" in zjPhoneDatas. Two mobile rows with "+86" give
                        // "+86-12345678901,+86-10987654321" in phoneDatas.
                        int childCount = cuslayout.getChildCount();
                        StringBuffer phoneDatas = new StringBuffer();
                        StringBuffer zjPhoneDatas = new StringBuffer();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = cuslayout.getChildAt(i);
                            TextView tv_start = childAt.findViewById(R.id.tv_start);
                            EditText edit_phone = childAt.findViewById(R.id.edit_phone);
                            String areaCode = tv_start.getText().toString();
                            String phoneNumber = edit_phone.getText().toString();
                            // Rows with an empty number are skipped, not sent.
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                int type = 0;
                                try {
                                    // The tag set by addTelView tells landline (2) from mobile
                                    // (1). If a row has no int tag, the cast throws, type stays 0,
                                    // and the number is treated as mobile.
                                    type = (int) tv_start.getTag();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (type == 2) {
                                    if (TextUtils.isEmpty(zjPhoneDatas.toString())) {
                                        zjPhoneDatas.append(areaCode).append("-").append(phoneNumber);
                                    } else {
                                        zjPhoneDatas.append(",").append(areaCode).append("-").append(phoneNumber);
                                    }
                                } else {
                                    if (TextUtils.isEmpty(phoneDatas.toString())) {
                                        phoneDatas.append(areaCode).append("-").append(phoneNumber);
                                    } else {
                                        phoneDatas.append(",").append(areaCode).append("-").append(phoneNumber);
                                    }
                                }
                            }
                        }

                        // Kept in fields because submitData reads them, not the rows.
                        zjNumber = zjPhoneDatas.toString();
                        phoneNumberStr = phoneDatas.toString();


                        // At least one number of either kind is needed; otherwise a toast asks the
                        // user to add one and nothing is sent.
                        if (TextUtils.isEmpty(zjNumber) && TextUtils.isEmpty(phoneNumberStr)) {
                            ToastUtil.showSingletonToast("请新增客户号码");
                            return;
                        }
                        submitData();
                    }
                });
            }
        }).create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    BottomSheetBaseFragment mBaseDialogFragment;
    EditTextWithDelete edit_name;
    LinearLayout cuslayout;
    RadioGroup sexGroup;
    RadioButton sexMan;
    RadioButton sexWoman;
    KehulaiyuanAdapter kehulaiyuanAdapter;
    MyGridView kehulaiyuans;
    TextView tv_sub;
    EditTextWithDelete edit_other_source;
    List<EditText> edits = new ArrayList<>();// 手机号列表
    private String phoneNumberStr;
    private String zjNumber;

    /**
     * 判断是否 可以提交
     */
    private boolean check(boolean showToast) {
        // The rules are checked in a fixed order and stop at the first failure: name, sex, every
        // phone field non-blank, a source chosen, and other-source text when the source value is
        // "5". When showToast is false the method only reports the result, which is how
        // commitEnable uses it.
        if (TextUtil.isEmptyContent(edit_name.getText().toString())) {
            if (showToast) ToastUtil.showSingletonToast("请输入客户姓名");
            return false;
        }
        // A sex must be chosen; submitData relies on this, since it sends "2" whenever the male
        // button is not checked.
        if ((!sexMan.isChecked()) && (!sexWoman.isChecked())) {
            if (showToast) ToastUtil.showSingletonToast("请选择性别");
            return false;
        }

        // Every phone field currently in the open sheet is checked, and all must hold non-blank
        // text.
        if (edits != null && edits.size() > 0) {
            for (EditText edit : edits) {
                if (TextUtil.isEmptyContent(edit.getText().toString())) {
                    if (showToast) ToastUtil.showSingletonToast("请输入联系方式");
                    return false;
                }
            }
        }

        // An empty value from the adapter means no source option is selected.
        if (TextUtils.isEmpty(kehulaiyuanAdapter.getVaule())) {
            if (showToast) ToastUtil.showSingletonToast("请选择客户来源");
            return false;
        }

        if (!TextUtils.isEmpty(kehulaiyuanAdapter.getVaule()) && kehulaiyuanAdapter.getVaule().equals("5")) {
            if (TextUtils.isEmpty(edit_other_source.getText().toString()) || edit_other_source.getText().toString().trim().length() == 0) {
                if (showToast) ToastUtil.showSingletonToast("请输入客户其他来源！");
                return false;
            }
        }

        return true;
    }

    /**
     * Runs check quietly and switches the submit button between an enabled red style and a
     * disabled pale style. It reads tv_sub and the other sheet fields, so it must not run before
     * the sheet is inflated.
     */
    private void commitEnable() {
        if (check(false)) {
            tv_sub.setBackgroundResource(R.drawable.red_button_radius4);
            tv_sub.setEnabled(true);
        } else {

            tv_sub.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
            tv_sub.setEnabled(false);
        }
    }

    /**底部删除框*/
    private void showDeleteDailog(BottomSheetFragment.OnOptionsSelectListener
                                          onOptionsSelectListener) {

        // A bottom sheet with one option to confirm deletion. The given listener receives the tap
        // and must dismiss the sheet itself.
        BottomSheetFragment cusBottomSheetDialogFragment = new
                BottomSheetFragment.Builder(ContactImportActivity.this, onOptionsSelectListener)
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();
        List<ComBottomSheetData> tabList = new ArrayList<>();
        tabList.add(new ComBottomSheetData("确认删除"));
        cusBottomSheetDialogFragment.setListData(tabList);
        cusBottomSheetDialogFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Adds one phone row to cuslayout and registers its field in edits. The raw number is first
     * stripped of "+", "-" and spaces, then split into a prefix shown in tv_start and the rest
     * shown in edit_phone. The tag records the kind: 2 for landline, 1 for mobile.
     */
    private void addTelView(String object, int length) {
        View v = LayoutInflater.from(ContactImportActivity.this).inflate(R.layout.new_view_cus_tel, null);
        EditText edit_phone = v.findViewById(R.id.edit_phone);
        TextView tv_start = v.findViewById(R.id.tv_start);
        ImageView img_delete = v.findViewById(R.id.img_delete);
        TextViewUtils.setBoldText(edit_phone);
        // With a single number, the only row gets no delete icon, so it cannot be removed.
        if (length > 1) {
            img_delete.setVisibility(View.VISIBLE);
        } else {
            img_delete.setVisibility(View.GONE);
        }
        // For example, "+86 123-4567-8901" becomes "8612345678901". It starts with "86", and after
        // "86" is removed, a number that StringUtils.isFixedPhone does not accept gets the "+86"
        // prefix and tag 1.
        String data = object.replaceAll("\\+", "").replaceAll("-", "").replaceAll(" ", "");//去加号
        // "86" is tested before "852", "853" and "886". None of those three start with "86", so
        // each still reaches its own branch.
        if (data.startsWith("86")) {
            String subPhone = data.replaceFirst("86", "");
            // A number after "86" that passes isFixedPhone is split into the area code from
            // getZipFromHomephone and the rest, and is tagged 2 as a landline.
            if (StringUtils.isFixedPhone(subPhone)) {
                String s = StringUtils.getZipFromHomephone(subPhone);
                //区号
                tv_start.setText(s);
                tv_start.setTag(2);
                edit_phone.setText(subPhone.replaceFirst(s, ""));
            } else {
                tv_start.setText("+86");
                tv_start.setTag(1);
                edit_phone.setText(subPhone);
            }
        } else if (data.startsWith("852")) {//三位固定+地区码
            tv_start.setText("+852");
            tv_start.setTag(1);
            edit_phone.setText(data.substring(3));
        } else if (data.startsWith("853")) {
            tv_start.setText("+853");
            tv_start.setTag(1);
            edit_phone.setText(data.substring(3));
        } else if (data.startsWith("886")) {
            tv_start.setText("+886");
            tv_start.setTag(1);
            edit_phone.setText(data.substring(3));
        } else if (StringUtils.isFixedPhone(data)) {
            String s = StringUtils.getZipFromHomephone(data);
            //区号
            tv_start.setText(s);
            tv_start.setTag(2);
            edit_phone.setText(data.replaceFirst(s, ""));
        } else {
            tv_start.setText("+86");
            tv_start.setTag(1);
            edit_phone.setText(data);
        }
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                showDeleteDailog(new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment dialogFragment) {
                        dialogFragment.dismiss();
                        // Removes both the row view and its field from edits, so check no longer
                        // requires that field, then checks the form again.
                        cuslayout.removeView(v);
                        edits.remove(edit_phone);
                        commitEnable();
                        // When only one row is left, its delete icon is hidden, so the last number
                        // cannot be deleted.
                        if (cuslayout.getChildCount() > 1) {
                            img_delete.setVisibility(View.VISIBLE);
                        } else {
                            View childAt = cuslayout.getChildAt(0);
                            if (childAt != null)
                                childAt.findViewById(R.id.img_delete).setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                commitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The field is added to edits before the row is added to the layout; check reads edits and
        // the submit handler reads cuslayout.
        edits.add(edit_phone);
        cuslayout.addView(v);
    }

    /**
     * The source options from the last successful load or from the cached copy.
     */
    private List<SignFrom> signFrom;

    /**
     * Loads the customer-source options for the current worker and hands them to
     * kehulaiyuanAdapter. On a network error it falls back to JSON cached in AppPrefs under
     * "cus_getRegisterProp", but only if that text is not empty. On a failed response it also
     * tries the cache and then shows the server's error. Parse failures are ignored, which leaves
     * the grid as it was.
     */
    public void getFrom() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(ContactImportActivity.this).getWorkerId());
        String url = HostManage.getBaseUrl(ContactImportActivity.this) + "/kyapi/customer/getRegisterProp";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(ContactImportActivity.this, url, map) {
            @Override
            public void _onError(String message) {
                if (!TextUtils.isEmpty(AppPrefs.get(ContactImportActivity.this).getString("cus_getRegisterProp", ""))) {
                    try {
                        RegisterPropBean registerPropBean = JSON.parseObject(AppPrefs.get(ContactImportActivity.this).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                        signFrom = registerPropBean.signFrom;
                        kehulaiyuanAdapter.setData(signFrom);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onResponse(HttpRes hresponse) {
                if (hresponse.isSuccess()) {
                    try {
                        RegisterPropBean registerPropBean = JSON.parseObject(hresponse.getData(), RegisterPropBean.class);
                        if (registerPropBean != null) {
                            signFrom = registerPropBean.signFrom;
                            kehulaiyuanAdapter.setData(signFrom);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        // Here the cache is read without an emptiness check; if it cannot be
                        // parsed, the exception is ignored, the grid keeps its old options, and
                        // only the toast follows.
                        RegisterPropBean registerPropBean = JSON.parseObject(AppPrefs.get(ContactImportActivity.this).getString("cus_getRegisterProp", ""), RegisterPropBean.class);
                        signFrom = registerPropBean.signFrom;
                        kehulaiyuanAdapter.setData(signFrom);
                    } catch (Exception ignored) {
                    }
                    ToastUtil.showSingletonToast(ContactImportActivity.this, hresponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Sends the sheet's form to the save endpoint. Sex is "1" for male and "2" otherwise. The
     * phone strings come from the fields set by the submit handler, which calls this only after at
     * least one number was found.
     */
    public void submitData() {
        Map<String, String> map = new HashMap<>();
        map.put("name", edit_name.getText().toString());
        map.put("sex", sexMan.isChecked() ? "1" : "2");
        map.put("phoneNumber", phoneNumberStr + "");
        map.put("zjNumber", zjNumber + "");
        map.put("from", kehulaiyuanAdapter.getVaule() + "");
        map.put("fromOther", edit_other_source.getText().toString());

        String url = HostManage.getBaseUrl(ContactImportActivity.this) + "/kyapi/customer/saveFastCustomer";
        // The request params go through JJSAesUtils.getMap with a key before sending, while the
        // callback is given the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(ContactImportActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes hresponse) {
                try {
                    if (hresponse.isSuccess()) {
                        String cid = null;
                        // The new customer's cid is read from the response data; it stays null
                        // when that field is empty or missing.
                        if (!TextUtils.isEmpty(JSON.parseObject(hresponse.getData()).getString("cid"))) {
                            cid = JSON.parseObject(hresponse.getData()).getString("cid");
                        }
                        // The form sheet is closed first, so only the success dialog remains.
                        if (mBaseDialogFragment != null) {
                            mBaseDialogFragment.dismiss();
                        }
                        final BasicMyDialog basicMyDialog = new BasicMyDialog(ContactImportActivity.this);
                        basicMyDialog.setCancelable(false);
                        basicMyDialog.setEanbleBackKey(true);
                        StringBuffer stringBuffer = new StringBuffer();
                        // The name is HTML-encoded before it goes into the HTML message, so
                        // characters such as "<" in a name show as text and are not read as
                        // markup.
                        stringBuffer.append("已成功将<font color='#E03236'>" + TextUtils.htmlEncode(edit_name.getText().toString()));
                        stringBuffer.append("</font>添加为客户 你可以完善TA的需求，为TA微信推盘");
                        basicMyDialog.setHtmlMsg(stringBuffer.toString());
                        basicMyDialog.setCancelText("完善需求");
                        basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
                        basicMyDialog.setOkText("继续添加客户");
                        basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                        final String finalCid = cid;
                        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog myDialog) {
                                // Button 0 opens NewAddCustomerActivity to finish this customer's
                                // details, passing pageType 1, the cid and source "3", and closes
                                // this screen. Button 1 stays here and reloads the list.
                                if (which == 0) {
                                    //完善客户信息
                                    Intent intent = new Intent(ContactImportActivity.this, NewAddCustomerActivity.class);
                                    intent.putExtra("pageType", 1);
                                    intent.putExtra("cid", finalCid);
                                    intent.putExtra("source", "3");
                                    startActivity(intent);
                                    finish();
                                } else if (which == 1) {
                                    //添加新客户
                                    loadData();
                                }
                            }
                        });
                        basicMyDialog.show();
                        // Posts a plain string event on the default EventBus, so any subscriber
                        // that listens for this text can react to the new customer.
                        EventBus.getDefault().post("cusmore_to_cuslist");
                        ToastUtil.showSingletonToast("录客成功");
                    } else {
                        // A failed save leaves the sheet open, so the user can correct the form
                        // and submit again.
                        CommonUtil.showResposeError(hresponse.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(ContactImportActivity.this, message);
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = 0;
        if (!s.equalsIgnoreCase("☆")) {
            if (adapter != null) {
                position = adapter.getPositionForSection(s.charAt(0));
            }
        }
        if (position != -1) {
            listview.setSelection(position);
        }
    }


}
