/*
 * Runs a form for registering a new customer with their contact details, source, group and one
 * housing requirement, then submits it to the server. Contact details can be typed in or picked
 * from the device address book through onActivityResult. Prefix changes arrive over EventBus in
 * onEvent, and dialog pickers set the source and group indices. The intention area comes back from
 * a separate screen and is stored in valueMap. On commit, isVerification checks the fields and
 * fills valueMap, onClick builds a ClientChild, and commitData posts both. Depending on the
 * response flags, follow-up dialogs route the user to an invitation or share screen and close this
 * one.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.dialog.PhoneNumPrefixDialogFragment;
import com.belrario.entity.City;
import com.belrario.entity.ClientChild;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CustomerDictItem;
import com.belrario.oa.constomer.entity.CustomerGroup;
import com.belrario.oa.constomer.entity.LikeHateTag;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.oa.constomer.ui.view.CustomerBasicDemand;
import com.belrario.oa.constomer.ui.view.CustomerHateDemand;
import com.belrario.oa.constomer.ui.view.CustomerPreferenceDemand;
import com.belrario.oa.constomer.utils.LinkedHashMapSerializable;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.JLog;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own click listener for every tappable view, and handles prefix events delivered by
 * EventBus between onCreate and onDestroy.
 */
public class AddCustomerActivity extends BasicFragmentActivity implements View.OnClickListener {


    private ImageView mLeftBtn;
    private TextView mTopText;
    private ImageView mRightBtn;
    private TextView mRightText;
    private TextView mName;
    private EditText mEditUsername;
    private RelativeLayout mLayoutSex;
    private TextView mSex;
    private SegmentControlView mSegmentSex;
    private EditText mTvUserphone;
    private EditText mEditMoreRequire;
    private Button mBtnCommit;
    /**
     * Customer name; it is filled from the picked contact's display name and overwritten from the
     * name field during validation.
     */
    private String surname;
    private TextView mTvSelectFromPhone;
    private TextView tvContactType;
    /**
     * Request code passed to the contact picker; onActivityResult matches it to parse the chosen
     * contact.
     */
    private final int PICK_CONTACT = 10;
    /**
     * Request code that, on an OK result, makes onActivityResult close this screen.
     */
    private final int NEW_DEMAND_RESULT = 0x00000300;
    /**
     * Working phone value shared by the contact-picking path, setPhone and validation; it may be
     * null after a contact with no numbers.
     */
    private String phoneNumber;
    /**
     * Non-blank, space-stripped numbers of the last picked contact; its indices are the positions
     * reported by the choice dialog in showDialog.
     */
    private List<String> phone = new ArrayList<String>();

    private RelativeLayout mLayoutCustomerFrom;
    private TextView mTvCustomerFrom;
    private TextView mTvCustomerFromText;
    private TextView mTvCustomerGroup;
    private TextView mTvCustomerGroupText;
    private LinearLayout mCustomerNetFromLayout;
    private TextView mTvCustomerNetFrom;
    private TextView mTvCustomerNetFromText;

    /**
     * Index into mCustomerFromList chosen in the picker; index 1 is the online-source entry, which
     * gates the net-source row, validation and fromNet.
     */
    private int mCustomerFromOption;
    List<CustomerDictItem> mCustomerFromList = new ArrayList<CustomerDictItem>();
    /**
     * Index into mCustomerNetFromList; it is reset to 0 whenever a source other than index 1 is
     * chosen.
     */
    private int mCustomerNetFromOption;
    List<CustomerDictItem> mCustomerNetFromList = new ArrayList<CustomerDictItem>();
    /**
     * Index into mCustomerGroupList, which is built from the server response, so it is only
     * meaningful once groups have loaded.
     */
    private int mCustomerGroupOption;
    List<CustomerDictItem> mCustomerGroupList = new ArrayList<CustomerDictItem>();
    /**
     * Raw groups parsed from the server; mCustomerGroupList holds the picker-ready subset that has
     * non-empty ids.
     */
    List<CustomerGroup> mGroups = new ArrayList<>();

    LayoutInflater mInflater;

    /****** 需求组件控件begin *****/
    private LinearLayout mTitleBar;
    private View mViewTitleLine;
    private CustomerBasicDemand mCustomerBasicDemand;
    private CustomerPreferenceDemand mCustomerPreferenceDemand;
    private CustomerHateDemand mCustomerHateDemand;
    private EditText mEtInputHappening;
    /**
     * City chosen on the area screen; it is sent back to that screen on the next open so it can
     * restore the selection.
     */
    private SelectCityEntity selectCity;

    /**
     * Maps each chosen district to its chosen towns, as returned by the area screen.
     */
    private LinkedHashMap<City, List<City>> listMap = new LinkedHashMap<>();

    /**
     * District code to town codes, rebuilt from listMap on each area result and wrapped in
     * mSerializableSelectedCode for the area screen's next launch.
     */
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap<>();
    private LinkedHashMapSerializable mSerializableSelectedCode = new LinkedHashMapSerializable();

    /**
     * Requirement fields collected across the area result and isVerification; commitData
     * serialises it as the single entry of the requires array.
     */
    private Map<String, String> valueMap = new HashMap<>();
    /****** 需求组件控件end *****/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_add_activity);

        // Guarded because registering the same subscriber twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).
                statusBarColor(R.color.white).init();//设置白色背景，黑色字体
        // initView must run before initData, because the network callbacks started in initData
        // write into views that initView looks up.
        initView();
        initData();
    }

    /**
     * Looks up every view, sets titles and the segment labels, wires click listeners to this
     * activity, and sets the phone length limit from the current prefix label.
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);
        mViewTitleLine = findViewById(R.id.view_title_line);
        mViewTitleLine.setVisibility(View.VISIBLE);

        mTitleBar = findViewById(R.id.titleBar);
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mTopText = (TextView) findViewById(R.id.top_text);
        mRightBtn = (ImageView) findViewById(R.id.right_btn);
        mRightText = (TextView) findViewById(R.id.right_text);
        tvContactType = (TextView) findViewById(R.id.tvContactType);
        mName = (TextView) findViewById(R.id.name);
        mEditUsername = (EditText) findViewById(R.id.edit_username);
        mLayoutSex = (RelativeLayout) findViewById(R.id.layout_sex);
        mSex = (TextView) findViewById(R.id.sex);
        mSegmentSex = findViewById(R.id.segment_sex);
        mTvSelectFromPhone = (TextView) findViewById(R.id.tvSelectFromPhone);
        mTvUserphone = (EditText) findViewById(R.id.phoneNum);
        mLayoutCustomerFrom = (RelativeLayout) findViewById(R.id.layoutCustomerFrom);
        mTvCustomerFrom = (TextView) findViewById(R.id.tv_CustomerFrom);
        mTvCustomerFromText = (TextView) findViewById(R.id.tv_CustomerFromText);
        mTvCustomerGroup = (TextView) findViewById(R.id.customer_group);
        mTvCustomerGroupText = (TextView) findViewById(R.id.customer_group_text);
        mCustomerNetFromLayout = (LinearLayout) findViewById(R.id.customer_net_from_layout);
        mTvCustomerNetFrom = (TextView) findViewById(R.id.customer_net_from);
        mTvCustomerNetFromText = (TextView) findViewById(R.id.customer_net_from_text);
        mCustomerBasicDemand = (CustomerBasicDemand) findViewById(R.id.customerBasicDemand);
        mCustomerPreferenceDemand = (CustomerPreferenceDemand) findViewById(R.id.customerPreferenceDemand);
        mCustomerHateDemand = (CustomerHateDemand) findViewById(R.id.customerHateDemand);
        mEditMoreRequire = (EditText) findViewById(R.id.edit_more_require);
        mEtInputHappening = (EditText) findViewById(R.id.add_demand_et_input_happening);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mTopText.setText("添加客户");
        mRightText.setText("录客要求");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(Color.parseColor("#252525"));
        mSegmentSex.setTexts(new String[]{"男", "女"});
        // Caps the name input at 30 characters through the shared helper.
        StringUtils.filterString(mEditUsername, 30);

        //属性事件监听
        mLeftBtn.setOnClickListener(this);

        mTvSelectFromPhone.setOnClickListener(this);
        tvContactType.setOnClickListener(this);
        mLayoutCustomerFrom.setOnClickListener(this);
        mTvCustomerGroupText.setOnClickListener(this);
        mCustomerNetFromLayout.setOnClickListener(this);
        mCustomerBasicDemand.setClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        // A mainland prefix means an 11-digit mobile number; any other prefix, or an empty label,
        // allows up to 20 characters. onEvent reapplies the same rule when the prefix changes.
        if (!TextUtils.isEmpty(tvContactType.getText().toString()) && tvContactType.getText().toString().contains("+86"))
            mTvUserphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        else
            mTvUserphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});


        // The warning dialog keeps appearing on each open until the user confirms it once;
        // showTipsDialog then stores false under this key.
        boolean isShow = AppPrefs.get(this).getBoolean("is_show_add_customer_tips", true);
        if (isShow) {
            showTipsDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // 80 equals the 0x50 request code used when opening the area screen in onClick.
            if (requestCode == 80 && resultCode == 80) {
                if (data == null) {
                    return;
                }
                // Cleared first so a new area choice fully replaces the previous one rather than
                // merging with it.
                mSelectedCodeMap.clear();
                selectCity = (SelectCityEntity) data.getSerializableExtra("selectCity");
                if (selectCity != null) {
                    // Setting rqCity here is what lets isVerification pass its area check; without
                    // an area result the key is never present.
                    valueMap.put("rqCity", selectCity.getCode());
                }
                LinkedHashMapSerializable serializableExtra = (LinkedHashMapSerializable) data.getSerializableExtra("selectTown");
                if (serializableExtra != null) {
                    listMap = serializableExtra.getMap();
                }
                // Builds three strings with one entry per town. For example, with city name X,
                // district A holding towns t1 and t2, and district B holding t3, areaName becomes
                // "XAt1;XAt2;XBt3;", cityCode becomes "A,A,B," and townCode becomes "t1,t2,t3,".
                // The district code repeats once per town.
                if (selectCity != null && listMap != null && listMap.size() > 0) {
                    StringBuffer areaName = new StringBuffer();
                    StringBuffer townCode = new StringBuffer();
                    StringBuffer cityCode = new StringBuffer();

                    for (City city : listMap.keySet()) {
                        ArrayList<String> cityList = new ArrayList<>();
                        if (listMap.get(city) != null && listMap.get(city).size() > 0) {
                            for (City town : listMap.get(city)) {
                                cityList.add(town.getCode());
                                cityCode.append(city.getCode());
                                cityCode.append(",");
                                townCode.append(town.getCode());
                                townCode.append(",");
                                areaName.append(selectCity.getName()).append(city.getName()).append(town.getName()).append(";");
                            }
                        }
                        // Districts with no towns are left out of the code map, so the area screen
                        // is not told to restore empty selections.
                        if (cityList.size() > 0) {
                            mSelectedCodeMap.put(city.getCode(), cityList);
                        }
                    }
                    // The trailing ";" or "," is cut at its last index, so the example becomes
                    // "XAt1;XAt2;XBt3". The guard avoids substring on an empty buffer, where
                    // lastIndexOf would return -1.
                    if (!TextUtils.isEmpty(areaName.toString())) {
                        mCustomerBasicDemand.setChooseArea(areaName.toString().substring(0, areaName.toString().lastIndexOf(";")));
                        valueMap.put("rqCityArea", cityCode.toString().substring(0, cityCode.toString().lastIndexOf(",")));
                        valueMap.put("rqPq", townCode.toString().substring(0, townCode.toString().lastIndexOf(",")));
                        // The display name is read back from the demand view after it has been
                        // set, so the stored name matches what is shown.
                        valueMap.put("rqCscqpqName", mCustomerBasicDemand.getChooseArea());
                    }
                    // The mutated map is attached again so the next launch of the area screen
                    // carries the current selection.
                    mSerializableSelectedCode.setMap(mSelectedCodeMap);

                }
            }
            return;
        }
        // Any exception while reading the contact, such as a missing column or null data, ends the
        // handler without a message.
        try {
            switch (requestCode) {
                case PICK_CONTACT:
                    // Reads the picked contact's row to get its id, display name and has-phone
                    // flag.
                    Cursor cursor = this.managedQuery(data.getData(), null, null, null, null);
                    if (cursor.moveToFirst()) {
                        // 取得联系人ID和名字
                        String contactId = cursor.getString(cursor
                                .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        surname = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        phoneNumber = null;
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // The contact's numbers are fetched only when the has-phone flag is "1";
                        // otherwise phoneNumber stays null and setPhone later shows the
                        // invalid-contact toast.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId},
                                    null);
                            if (null != phones) {

                                // The list is reset so numbers from an earlier pick do not appear
                                // in the choice dialog.
                                phone.clear();

                                while (phones.moveToNext()) {
                                    phoneNumber = phones
                                            .getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                    JLog.i("phone==>" + phoneNumber + "<====");
                                    if (StringUtils.nullOrBlank(phoneNumber)) {
                                        continue;
                                    } else {
                                        JLog.i("phoneNumber=>" + phoneNumber + "<--");
                                        phoneNumber = phoneNumber.replaceAll(" ", "");
                                        phone.add(phoneNumber);
                                    }
                                }
                                phones.close();
                                // With two or more numbers the user must choose one; the choice
                                // dialog continues through setPhone, so this path returns here.
                                // With exactly one number, phoneNumber already holds it.
                                if (phone.size() > 1) {
                                    showDialog();
                                    return;
                                }
                            }
                        }

                    }
                    // Reduces the number to its digits before filling the form. For example, "+86
                    // 138-0000" becomes "861380000".
                    phoneNumber = filterOtherChar(phoneNumber);
                    setPhone();
                    break;
                // The demand flow reported success, so this screen is closed.
                case NEW_DEMAND_RESULT:
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Keeps only the ASCII digits 0–9 by scanning one character at a time. A null or empty input
     * is returned unchanged, so setPhone can reject it.
     */
    private String filterOtherChar(String phoneNumber) {

        if (!TextUtils.isEmpty(phoneNumber)) {

            StringBuilder sb = new StringBuilder();
            int length = phoneNumber.length();
            for (int i = 0; i < length; i++) {
                String c = phoneNumber.substring(i, i + 1);

                char a = c.toCharArray()[0];
                if (a >= '0' && a <= '9') {

                    sb.append(c);

                }
            }

            return sb.toString();

        }


        return phoneNumber;

    }

    /**
     * Rejects a null or blank number with a toast. Otherwise it strips spaces and writes both the
     * number and the contact's name into the form, replacing whatever was typed there.
     */
    private void setPhone() {


        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }
        phoneNumber = phoneNumber.replaceAll(" ", "");

        // Rechecks after stripping, since a value made only of spaces becomes empty.
        if (StringUtils.nullOrBlank(phoneNumber)) {
            ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
            return;
        }

        JLog.i("phone==>" + phoneNumber + "<====");
        mTvUserphone.setText(phoneNumber);
        mEditUsername.setText(surname);
    }

    private BaseDialog dialog;

    /**
     * Lists the contact's numbers in a choice dialog; the tapped position indexes into phone.
     */
    private void showDialog() {


        // The callback reads the dialog field, which is assigned before show is called, so it is
        // set by the time an item can be tapped.
        dialog = new BaseDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int position) {

                dialog.dismiss();
                phoneNumber = phone.get(position);

                // Removes every non-digit with a regex, giving the same result that
                // filterOtherChar gives in the single-number path.
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);

                Matcher m = p.matcher(phoneNumber);
                phoneNumber = m.replaceAll("").trim();
                setPhone();

            }
        }, phone, 301);
        dialog.show();
    }


    /**
     * Receives the chosen dialing prefix from the prefix dialog as an event of type "12". It
     * updates the prefix label and the input length cap using the same rule as initView; other
     * event types are ignored.
     */
    public void onEvent(EventMsgEntity eventMsgEntity) {
        switch (eventMsgEntity.getType()) {
            case "12":
                tvContactType.setText(eventMsgEntity.getValue());
                if (tvContactType.getText().toString().contains("+86"))
                    mTvUserphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                else
                    mTvUserphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
        }
    }

    /**
     * Opens a single-column wheel picker over list with position preselected. The chosen index is
     * stored in the option field that matches type, and its name is shown in the matching row.
     */
    private void showCustomerSelect(final List<CustomerDictItem> list, final SelectType type, int position) {

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                switch (type) {
                    case CustomerFrom:
                        // Picking index 1 reveals the net-source row. Any other source resets the
                        // net-source index and text and hides the row, so a stale net source
                        // cannot pass validation or be submitted.
                        mCustomerFromOption = options1;
                        mTvCustomerFromText.setText(mCustomerFromList.get(mCustomerFromOption).getName());
                        if (mCustomerFromOption == 1) {
                            mCustomerNetFromLayout.setVisibility(View.VISIBLE);
                        } else {
                            mCustomerNetFromOption = 0;
                            mTvCustomerNetFromText.setText("");
                            mCustomerNetFromLayout.setVisibility(View.GONE);
                        }
                        break;
                    case CustomerNetFrom:
                        mCustomerNetFromOption = options1;
                        mTvCustomerNetFromText.setText(list.get(mCustomerNetFromOption).getName());
                        break;
                    case CustomerGroup:
                        mCustomerGroupOption = options1;
                        // The bounds check keeps an index outside the group list from writing a
                        // name.
                        if (mCustomerGroupList != null && mCustomerGroupList.size() > mCustomerGroupOption) {
                            mTvCustomerGroupText.setText(mCustomerGroupList.get(mCustomerGroupOption).getName());
                        }
                        break;
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.C1_red))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.C1_red))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.C2_000000))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLinkage(false)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(position)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部可dismiss
                .setLineSpacingMultiplier(2)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .isDialog(false)//是否显示为对话框样式
                .build();

        // The list is passed straight to the picker, so the picker is expected to show each
        // CustomerDictItem's text.
        pvOptions.setPicker(list);//添加数据源

        pvOptions.show();
    }


    /**
     * Starts the group and tag requests, then fills the fixed source and net-source lists. Source
     * index 1 ("网络客") is the entry that the index-1 checks elsewhere depend on. Each id is the
     * numeric code submitted as from or fromNet.
     */
    private void initData() {
        queryCustomerGroup();
        queryRequireLikeHateTag();

        mCustomerFromList.add(new CustomerDictItem("上门客", "1"));
        mCustomerFromList.add(new CustomerDictItem("网络客", "2"));
        mCustomerFromList.add(new CustomerDictItem("关系客", "3"));
        mCustomerFromList.add(new CustomerDictItem("公客池", "4"));
        mCustomerFromList.add(new CustomerDictItem("其他", "5"));

        mCustomerNetFromList.add(new CustomerDictItem("乐有家网", "13"));
        mCustomerNetFromList.add(new CustomerDictItem("安居客", "1"));
        mCustomerNetFromList.add(new CustomerDictItem("58同城", "11"));
        mCustomerNetFromList.add(new CustomerDictItem("房天下", "18"));
        mCustomerNetFromList.add(new CustomerDictItem("新浪网", "14"));
        mCustomerNetFromList.add(new CustomerDictItem("U房网", "5"));
        mCustomerNetFromList.add(new CustomerDictItem("赶集网", "2"));
        mCustomerNetFromList.add(new CustomerDictItem("其他", "12"));

    }

    /**
     * Fetches the worker's customer groups and appends those with a non-empty id to
     * mCustomerGroupList. A failed response leaves the list empty, and the group row click then
     * shows a toast instead of the picker.
     */
    private void queryCustomerGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(this));

        String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryCustomerGroup");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(AddCustomerActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (!httpRes.isSuccess()) {
                    return;
                }
                // Groups without an id are skipped, so picker positions refer to this filtered
                // list rather than to mGroups.
                mGroups = JSONArray.parseArray(httpRes.getData(), CustomerGroup.class);
                if (mGroups != null) {
                    for (CustomerGroup group : mGroups) {
                        if (!TextUtils.isEmpty(group.getId())) {
                            CustomerDictItem item = new CustomerDictItem();
                            item.setId(group.getId());
                            item.setName(group.getGroupName());
                            mCustomerGroupList.add(item);
                        }
                    }
                }
            }
        });

    }

    /**
     * Checks the form in display order and stops at the first problem, focusing the field or
     * showing a toast and returning false. As a side effect it stores surname and phoneNumber and
     * copies the requirement fields into valueMap, which commitData then sends.
     */
    private boolean isVerification() {
        surname = mEditUsername.getText().toString().trim();
        if (TextUtils.isEmpty(surname)) {
            mEditUsername.requestFocus();
            ToastUtil.showSingletonToast("请填写客户姓名！");
            return false;
        }
        if (!VerificationUtils.islegaStr(surname)) {
            mEditUsername.requestFocus();
            ToastUtil.showSingletonToast("客户姓名不能包含非法字符!");
            return false;
        }
        phoneNumber = mTvUserphone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showSingletonToast("请输入联系方式!");
            return false;
        }
        String codeStr = tvContactType.getText().toString().trim();
        // The number's allowed length depends on the prefix label. "+86" requires exactly 11
        // digits. "+852", "+853", "+886", "852" and "853" allow 8–20. Anything else, such as a
        // bare area code like "0755", allows 5–20.
        if (codeStr.contains("+86")) {
            if (phoneNumber.length() != 11) {
                ToastUtil.showSingletonToast("请输入11位手机号码!");
                return false;
            }
        } else {
            if (codeStr.equals("+852") || codeStr.equals("+853") || codeStr.equals("+886") ||
                    codeStr.equals("852") || codeStr.equals("853")) {
                if (phoneNumber.length() < 8 || phoneNumber.length() > 20) {
                    ToastUtil.showSingletonToast("请输入8-20位电话号码!");
                    return false;
                }
            } else {
                if (phoneNumber.length() < 5 || phoneNumber.length() > 20) {
                    ToastUtil.showSingletonToast("请输入5-20位电话号码!");
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(mTvCustomerFromText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择客户来源!");
            return false;
        }
        // The net source is required only when the online source (index 1) was chosen.
        if (mCustomerFromOption == 1 && TextUtils.isEmpty(mTvCustomerNetFromText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择网络来源!");
            return false;
        }
        if (TextUtils.isEmpty(mTvCustomerGroupText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择客户分组!");
            return false;
        }
        if (valueMap != null) {
            if (TextUtils.isEmpty(mCustomerBasicDemand.getRqType()) || TextUtils.isEmpty(mCustomerBasicDemand.getHouseType())) {
                ToastUtil.showSingletonToast("请选择需求类型！");
                return false;
            } else {
                valueMap.put("rqType", mCustomerBasicDemand.getRqType());
                valueMap.put("houseType", mCustomerBasicDemand.getHouseType());
            }

            if (TextUtils.isEmpty(mCustomerBasicDemand.getUserNeed())) {
                ToastUtil.showSingletonToast("请选择购房目的！");
                return false;
            } else {
                valueMap.put("userNeed", mCustomerBasicDemand.getUserNeed());
            }

            //意向户型
            if (TextUtils.isEmpty(mCustomerBasicDemand.getRqHx())) {
                ToastUtil.showSingletonToast("请选择意向户型！");
                return false;
            } else {
                valueMap.put("rqHx", mCustomerBasicDemand.getRqHx());
            }
            //意向价格
            if (TextUtils.isEmpty(mCustomerBasicDemand.getRqPriceStart())) {
                ToastUtil.showSingletonToast("请选择意向价格！");
                return false;
            } else {
                valueMap.put("rqPriceStart", mCustomerBasicDemand.getRqPriceStart());
                // Price end and the combined price are copied along with the start, but only the
                // start is checked for emptiness.
                valueMap.put("rqPriceEnd", mCustomerBasicDemand.getRqPriceEnd());
                valueMap.put("rqPrice", mCustomerBasicDemand.getRqPrice());
            }
            //意向面积
            if (TextUtils.isEmpty(mCustomerBasicDemand.getRqArea())) {
                ToastUtil.showSingletonToast("请选择意向面积！");
                return false;
            } else {
                valueMap.put("rqArea", mCustomerBasicDemand.getRqArea());
            }
            //意向朝向
            if (TextUtils.isEmpty(mCustomerBasicDemand.getRqCx())) {
                ToastUtil.showSingletonToast("请选择意向朝向！");
                return false;
            } else {
                valueMap.put("rqCx", mCustomerBasicDemand.getRqCx());
            }

            // rqCity is present only after an area has been returned by the area screen in
            // onActivityResult.
            if (!valueMap.containsKey("rqCity")) {
                ToastUtil.showSingletonToast("请添加意向区域！");
                return false;
            }

            // Tags are optional. An empty selection removes any key left from an earlier submit
            // attempt, so old tags are not resent.
            String likeTagString = mCustomerPreferenceDemand.getSelectedTags();
            if (!TextUtils.isEmpty(likeTagString)) {
                valueMap.put("likeTag", likeTagString);
            } else {
                valueMap.remove("likeTag");
            }
            String hateTagString = mCustomerHateDemand.getSelectedTags();
            if (!TextUtils.isEmpty(hateTagString)) {
                valueMap.put("hateTag", hateTagString);
            } else {
                valueMap.remove("hateTag");
            }
            // The remark is always present in valueMap, as an empty string when nothing was typed.
            String rqRemark = mEditMoreRequire.getText().toString();
            if (!TextUtils.isEmpty(rqRemark)) {
                valueMap.put("rqRemark", rqRemark);
            } else {
                valueMap.put("rqRemark", "");
            }

            // The follow-up text is required here but is not put into valueMap; commitData reads
            // it from the field as fwContent.
            String inputHappening = mEtInputHappening.getText().toString().trim();
            if (TextUtils.isEmpty(inputHappening)) {
                ToastUtil.showSingletonToast("请填写录客跟进！");
                return false;
            }
        } else {
            ToastUtil.showSingletonToast("请选择需求类型！");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View arg0) {
        DSAgent.onClickView(arg0);

        if (arg0.getId() == R.id.left_btn) {
            DSAgent.onEvent("A23891200", "");
            showDelDialog();

        } else if (arg0.getId() == R.id.btn_commit) {
            DSAgent.onEvent("A88542464", "");
            //数据填写正确 调登客
            if (isVerification()) {
                ClientChild child = new ClientChild();
                child.userName = surname;
                // Segment index 0 maps to 1 and any other index maps to 2.
                child.sex = mSegmentSex.getSelectedIndex() == 0 ? 1 : 2;
                child.csTel = phoneNumber;
                // Picks the field by prefix label. A label containing "+" (e.g. "+852") gives
                // phoneNumber "+852-12345678". A bare "852" or "853" gives zjNumber "852-…". Any
                // other label is treated as a mainland area code, giving zjNumber "+86-0755-…".
                if (tvContactType.getText().toString().contains("+"))
                    child.phoneNumber = tvContactType.getText().toString() + "-" + mTvUserphone.getText().toString();
                else if (tvContactType.getText().toString().equals("852") || tvContactType.getText().toString().equals("853"))
                    child.zjNumber = tvContactType.getText().toString() + "-" + mTvUserphone.getText().toString();
                else
                    child.zjNumber = "+86-" + tvContactType.getText().toString() + "-" + mTvUserphone.getText().toString();

                // Sends the numeric id of the chosen item rather than its list index; for example,
                // index 1 sends id 2.
                child.from = Integer.valueOf(mCustomerFromList.get(mCustomerFromOption).getId());
                // Relies on the group having been picked from the loaded list; validation has
                // already required a group name to be shown.
                child.groupId = mCustomerGroupList.get(mCustomerGroupOption).getId();
                if (mCustomerFromOption == 1) {
                    child.fromNet = Integer.valueOf(mCustomerNetFromList.get(mCustomerNetFromOption).getId());
                }
                commitData(child);


            }

        } else if (arg0.getId() == R.id.tvSelectFromPhone) {

            try {
                // Failure to open the contacts app falls back to a toast asking for manual entry.
                SystemUtils.intentToContact(AddCustomerActivity.this, PICK_CONTACT);
            } catch (Exception e) {
                ToastUtil.showToast(this, "没有找到相应的通讯录，请手动输入");
            }
        } else if (arg0.getId() == R.id.tvContactType) {
            PhoneNumPrefixDialogFragment dialogFragment = new PhoneNumPrefixDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "phoneprefix");
        } else if (arg0.getId() == R.id.layoutCustomerFrom) {
            SystemUtils.hideKeyBoard(this);
            showCustomerSelect(mCustomerFromList, SelectType.CustomerFrom, mCustomerFromOption);
        } else if (arg0.getId() == R.id.customer_net_from_layout) {
            SystemUtils.hideKeyBoard(this);
            showCustomerSelect(mCustomerNetFromList, SelectType.CustomerNetFrom, mCustomerNetFromOption);
        } else if (arg0.getId() == R.id.customer_group_text) {
            SystemUtils.hideKeyBoard(this);
            if (mCustomerGroupList == null || mCustomerGroupList.size() == 0) {
                ToastUtil.showSingletonToast("您未有分组数据或者分组数据获取失败");
                return;
            }
            showCustomerSelect(mCustomerGroupList, SelectType.CustomerGroup, mCustomerGroupOption);
        } else if(arg0.getId() == R.id.add_demand_tv_intention_choose_area){
            Intent intent = new Intent(this, AddIntentionAreaActivity.class);
            intent.putExtra("selectCity", selectCity);
            intent.putExtra("selectCode", mSerializableSelectedCode);
            startActivityForResult(intent, 0x50);
        } else if (arg0.getId() == R.id.right_text) {
            HashMap<String,String> map2 = new HashMap<>();
            map2.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A73741312",map2);
            startActivity(new Intent(this, AddCustomerTipsActivity.class));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same leave-confirmation dialog as the title-bar back button
        // instead of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDelDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks before leaving. "继续录客" only logs the click, while "仍要退出" closes the screen and discards
     * the entered data.
     */
    public void showDelDialog() {
        //离开前弹出确认框
        IOSAlertDialog dialog = new IOSAlertDialog(this);
        dialog.setShowMsg(false);
        dialog.builder().setTitle("未提交录客信息，若此时退出\n会导致已经录入的数据丢失！")
                .setMsg("")
                .setPositiveButton("继续录客", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                    }
                })
                .setNegativeButton("仍要退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        AddCustomerActivity.this.finish();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // prefix events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param client
     * 提交录客信息
     */
    private void commitData(final ClientChild client) {
        showLoadDialog(this,"数据提交中");

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("surname", client.userName);
            jsonObj.put("sex", client.sex);
            // Exactly one of the two number fields is sent, preferring phoneNumber; onClick sets
            // only one of them.
            if (!TextUtils.isEmpty(client.phoneNumber))
                jsonObj.put("phoneNumber", client.phoneNumber);
            else if (!TextUtils.isEmpty(client.zjNumber))
                jsonObj.put("zjNumber", client.zjNumber);
            jsonObj.put("from", client.from);
            if (mCustomerFromOption == 1) {
                jsonObj.put("fromNet", client.fromNet);
            }
            // The server takes a list of requirements, and this form submits one, built from
            // valueMap.
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(JSON.toJSON(valueMap));
            Map<String, String> map = new HashMap<>();
            map.put("customerInfo", jsonObj.toJSONString());
            map.put("csGroupId", client.groupId);
            map.put("fwContent", mEtInputHappening.getText().toString());
            map.put("requires", jsonArray.toJSONString());
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("versions", "367");

            String url = RequestURL.getUrl(this, "/kyapi/httpService/saveCustomerInfoNew");
            // The parameter map is passed through the AES helper before sending, while the
            // callback is built with the unencrypted map.
            NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "KYAPI_AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, map) {
                @Override
                public void _onError(String errorMsg) {
                    closeLoadDialog();
                    ToastUtil.showToast(AddCustomerActivity.this, errorMsg);
                }

                @Override
                public void onResponse(HttpRes httpRes) {
                    closeLoadDialog();
                    try {
                        if (httpRes.isSuccess()) {
                            //成功

                            JSONObject dataObj = JSON.parseObject(httpRes.getData());
                            String cid = dataObj.getString("cid");
                            String rid = dataObj.getString("rid");
                            String haveVIP = dataObj.getString("haveVIP");

                            // A haveVIP of "1" goes straight to the report share page and closes
                            // this screen. Otherwise the red-list and complaint flags choose a
                            // warning dialog, and with neither flag set the invitation dialog is
                            // shown.
                            if ("1".equals(haveVIP)) {
                                //定制会员直接跳转需求分析报告分享页
                                ToastUtil.showSingletonToast("录客成功！快去向客户发送需求分析报告吧~");
                                Intent intent = new Intent(AddCustomerActivity.this, InviteCustomerSharePreviewActivity.class);
                                intent.putExtra("customerId", cid);
                                intent.putExtra("requireId", rid);
                                intent.putExtra("from", client.from);
                                intent.putExtra("source", "1");
                                startActivity(intent);
                                finish();
                            } else {
                                //红名单客、投诉客提示
                                String redStatus = dataObj.getString("redStatus");
                                String tsStatus = dataObj.getString("tsStatus");
                                String redRemark = dataObj.getString("redRemark");
                                String tsRemark = dataObj.getString("tsRemark");
                                String redDate = dataObj.getString("redDate");
                                String tsDate = dataObj.getString("tsDate");

                                // Three exclusive cases: only red-list, only complaint, or both.
                                // The both-case dialog fills both title and message pairs. A flag
                                // counts as set only when it equals "1".
                                if (!TextUtils.isEmpty(redStatus) && redStatus.equals("1") && (TextUtils.isEmpty(tsStatus) || !tsStatus.equals("1"))) {
                                    showZhuyiDialog(cid, rid, "红名单客（行为异常或信誉不佳的客户）", "原因：" + redRemark + "\n添加时间：" + redDate + "\n请警惕服务，做好风险防控哦~", "", "");
                                } else if (!TextUtils.isEmpty(tsStatus) && tsStatus.equals("1") && (TextUtils.isEmpty(redStatus) || !redStatus.equals("1"))) {
                                    showZhuyiDialog(cid, rid, "", "", "投诉客（服务未达期望投诉我司的客户）", "投诉类型：" + tsRemark + "\n投诉时间：" + tsDate + "\n请警惕服务哦~");
                                } else if (!TextUtils.isEmpty(redStatus) && redStatus.equals("1") && !TextUtils.isEmpty(tsStatus) && tsStatus.equals("1")) {
                                    showZhuyiDialog(cid, rid, "红名单客（行为异常或信誉不佳的客户）", "原因：" + redRemark + "\n添加时间：" + redDate, "投诉客（服务未达期望投诉我司的客户）", "投诉类型：" + tsRemark + "\n投诉时间：" + tsDate + "\n请警惕服务，做好风险防控哦~");
                                } else {
                                    //添加成功后弹框提示邀请客户注册
                                    showGotoDialog(cid, rid);
                                }
                            }
                        } else {
                            ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                        }
                    } catch (Exception e) {
                        // A malformed success payload, such as data that is not a JSON object,
                        // surfaces as this generic failure toast.
                        ToastUtil.showSingletonToast("登客失败！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the like and hate tag options and shows each tag view only when its list is non-empty.
     * The views stay as laid out on a failure or a null payload.
     */
    private void queryRequireLikeHateTag() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            String url = RequestURL.getUrl(this, "/jjrplus/csremote/queryRequireLikeHateTag");
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
                @Override
                public void onResponse(HttpRes httpRes) {
                    closeLoadDialog();
                    try {
                        if (httpRes.isSuccess()) {


                            LikeHateTag likeHateTag = JSON.parseObject(httpRes.getData(), LikeHateTag.class);
                            if (likeHateTag != null) {
                                if (likeHateTag.getLikeTag() != null && likeHateTag.getLikeTag().size() > 0) {
                                    mCustomerPreferenceDemand.setVisibility(View.VISIBLE);
                                    mCustomerPreferenceDemand.setData(likeHateTag.getLikeTag());
                                } else {
                                    mCustomerPreferenceDemand.setVisibility(View.GONE);
                                }

                                if (likeHateTag.getHateTag() != null && likeHateTag.getHateTag().size() > 0) {
                                    mCustomerHateDemand.setVisibility(View.VISIBLE);
                                    mCustomerHateDemand.setData(likeHateTag.getHateTag());
                                } else {
                                    mCustomerHateDemand.setVisibility(View.GONE);

                                }

                            }

                        } else {
                            ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void _onError(String errorMsg) {
                    closeLoadDialog();
                    ToastUtil.showToast(AddCustomerActivity.this, errorMsg);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private BaseDialog baseDialog;

    /**
     * Shows the warning for a flagged customer. Its button dismisses the warning and then opens
     * the same invitation dialog as an unflagged customer, so both routes end in showGotoDialog.
     */
    private void showZhuyiDialog(final String customerId, final String requireId, String title1, String msg1, String title2, String msg2) {
        baseDialog = new BaseDialog(AddCustomerActivity.this, "注意", title1, msg1, title2, msg2,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);

                        if (baseDialog != null && baseDialog.isShowing()) {
                            baseDialog.dismiss();
                        }
                        showGotoDialog(customerId, requireId);
                    }
                }, 916);
        baseDialog.show();
    }

    /**
     * Logs the prompt and offers two exits, both of which close this screen. Confirming (1) opens
     * customer details with the invitation flags, and the other button opens the share preview
     * with the requirement id.
     */
    private void showGotoDialog(final String customerId, final String requireId) {
        HashMap<String,String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        //弹 2%业绩提示
        DSAgent.onEvent("A72459520",map);

        BasicMyDialog dialog = new BasicMyDialog(AddCustomerActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("邀请客户注册乐有家网，享2%业绩");
        dialog.setMytitle("提交成功");
        dialog.setCancelText("不了");
        dialog.setOkText("马上去邀请");

        dialog.setCancelTextColor(getResources().getColor(R.color.black));
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int confim, BasicMyDialog mdialog) {
                if (confim == 1) {
                    //马上邀请,去邀请客户注册乐有家网
                    HashMap<String,String> map1 = new HashMap<>();
                    map1.put("workerId", UserPreferenceUtils.getInstance(AddCustomerActivity.this).getWorkerId());
                    map1.put("cid",customerId);
                    DSAgent.onEvent("A67621632",map1);

                    Intent intent = new Intent(AddCustomerActivity.this, CustomerDetailsActivity.class);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("toInvitationRegistration", true);
                    intent.putExtra("toInvitationRegistrationFrom", "2");
                    startActivity(intent);
                    finish();
                } else {
                    //跳转到邀请客户分享预览页
                    HashMap<String,String> map1 = new HashMap<>();
                    map1.put("workerId",UserPreferenceUtils.getInstance(AddCustomerActivity.this).getWorkerId());
                    map1.put("cid",customerId);
                    DSAgent.onEvent("A76439296",map1);

                    Intent intent = new Intent(AddCustomerActivity.this, InviteCustomerSharePreviewActivity.class);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("requireId", requireId);
                    intent.putExtra("source", "1");
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Skipped if the activity is already finishing, since showing a dialog on a finishing
        // activity can fail.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows the one-time rules reminder. Only a confirm value of 1 stores the flag that stops it
     * appearing on later opens.
     */
    private void showTipsDialog() {
        BasicMyDialog dialog = new BasicMyDialog(AddCustomerActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("录入假电话、假客户资料的，责任人乐捐20-200元，并视情况取消其客方权益，记“黄线”一次。");

        dialog.setMytitle("重要提醒");

        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");

        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int confim, BasicMyDialog mdialog) {
                if (confim == 1) {
                    AppPrefs.get(AddCustomerActivity.this).putBoolean("is_show_add_customer_tips", false);
                }
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Tells showCustomerSelect which option index and text row a picker result updates.
     */
    enum SelectType {
        CustomerFrom,
        CustomerNetFrom,
        CustomerGroup
    }
}
