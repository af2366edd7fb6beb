/*
 * Drives the screen for entering a school-place (degree) rental listing: it reuses the shared
 * property-entry form from its base activity, hides the sale and ordinary rent sections, and shows
 * only the degree section. Picking a building unit raises a HOUSE_ADD broadcast, which the inner
 * receiver turns into a server check by checkFh; only a unit that passes is written into houseNo
 * and mFhId. Choices from the sheet and dictionary dialogs come back through onEvent, which fills
 * both the visible text and the coded value that commit later sends. Saving runs vertification,
 * then commit posts every field to the save endpoint and, on success, offers a jump to the new
 * record's detail page.
 */
package com.belrario.esf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import anet.channel.util.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.esf.fragment.DutyFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.A2bigA;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.view.YearsPickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出租房源学位录入页面
 */
public class RentDegreeOfHouseActivity extends BaseRecordPropertyActivity implements View.OnClickListener {
    /**
     * 学位类型
     */
    private String degreeType;
    /**
     * Coded payment method (ONETIME or BYYEAR) from the pay-method sheet; it is sent as
     * paymentType.
     */
    private String payMethod;
    /**
     * First year of the lock period as text, set only by the year picker when the user confirms a
     * range.
     */
    private String startYears;
    /**
     * Last year of the lock period as text, set together with startYears.
     */
    private String endYears;
    /**
     * Unit id accepted by checkFh; it is cleared whenever a new unit arrives, so commit only ever
     * sends a unit the server has accepted.
     */
    private String mFhId;
    /**
     * Dialog shown when the unit check fails with error code 000001.
     */
    private MyDialog tipsDialog;
    /**
     * Dialog shown after a successful save; confirming it opens the detail page and closes this
     * screen.
     */
    private MyDialog successDialog;
    /**
     * Request code for the contacts picker; onActivityResult matches on it to read back the chosen
     * phone number.
     */
    public final int PICK_CONTACT = 10;
    /**
     * Broadcast action that carries the chosen building, floor and unit ids and names.
     */
    public final String HOUSE_ADD = "HOUSE_ADD";
    /**
     * Set before commit starts and cleared in both network callbacks, so repeated taps on save
     * send only one request at a time.
     */
    private boolean hasSubmitting = false;

    /**
     * The order matters: the base setup runs first, then the receiver is registered before any
     * unit can be picked, then the house type is fixed and the listeners are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
        // House type 4 marks a degree rental; the building search is opened with houseType + 1, so
        // it receives 5.
        houseType = 4;
        initListener();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private AddHouseReceiver receiver;

    /**
     * Listens for HOUSE_ADD and three other actions, but onReceive acts only on HOUSE_ADD.
     */
    private void registerReceiver() {
        receiver = new AddHouseReceiver();
        IntentFilter filter = new IntentFilter(HOUSE_ADD);
        filter.addAction(HOUSE_ADD);
        filter.addAction("UPLOAD_IMG_SUCCESS");
        filter.addAction("UPLOAD_IMG_ERROR");
        filter.addAction("LOAD_CITY_DATA_FINISH");//加载完城市数据
        // From Android 13 a runtime receiver can declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Hides every form section except the degree part and the rent duty party, then routes all
     * taps on the remaining rows to onClick.
     */
    private void initListener() {
        //只展示租任方
        dutySellLayout.setVisibility(View.GONE);
        topTitle.setText("录入出租学位");
        sellPartLinearLayout.setVisibility(View.GONE);//出售部分隐藏
        rentPartLinerLayout.setVisibility(View.GONE);//出租部分隐藏
        ll_switchPart.setVisibility(View.GONE);//出售、出租切换按钮隐藏
        layout_degree_part.setVisibility(View.VISIBLE);//出租学位部分显示
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        houseNameLayout.setOnClickListener(this);//楼盘名称
        houseNumberLayout.setOnClickListener(this);
        mDegreeTypeLayout.setOnClickListener(this);//学位类型
        mDegreePropertyStatusLayout.setOnClickListener(this);//产权情况
        mDegreeLockTimeLayout.setOnClickListener(this);//锁定时间
        mDegreePayMethodLayout.setOnClickListener(this);//支付方式
        mSourceLayout.setOnClickListener(this);
        ownerTypeLayout.setOnClickListener(this);//联系人类型
        certificateLayout.setOnClickListener(this);//证件类型
        tvAddContactFromContact.setOnClickListener(this);
        tvContactType.setOnClickListener(this);
        rl_rent_type.setOnClickListener(this);//出租方式
        dutyRentLayout.setOnClickListener(this);//出租责任方
        dutySellLayout.setOnClickListener(this);//出售责任方
        // Segment 0 means the place is locked, so the lock-time row is shown; any other index
        // hides it, and vertification and commit read the same index.
        mSegmentDegreeLock.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                if (index == 0) {
                    mDegreeLockTimePart.setVisibility(View.VISIBLE);
                } else {
                    mDegreeLockTimePart.setVisibility(View.GONE);
                }
            }
        });

        // 总租金输入监听
        mPaymentPrice.addTextChangedListener(new PriceTextWatcher(mPaymentPrice, 11));
    }

    /**
     * Each tapped view is reported to the statistics agent first, then dispatched by id to a
     * picker, a dialog or the save flow.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Save proceeds only if every required field passes, and only if no earlier save is still
        // waiting for its response.
        if (view.getId() == R.id.tv_save) {
            if (vertification()) {
                if (!hasSubmitting) {
                    hasSubmitting = true;
                    commit();
                }
            }
        } else if (view.getId() == R.id.title_back) {
            // Back asks for confirmation first; the callback finishes the activity whatever its ok
            // argument is.
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean ok) {
                    finish();
                }
            }, R.style.MyDialogStyle, 102, "是否继续录入出租学位房");
            commonDdialog.show();
        } else if (view.getId() == R.id.areaLayout) {
            initAddressData();
        } else if (view.getId() == R.id.degree_sourceLayout) {
            //来源渠道
            selectByCity();
        } else if (view.getId() == R.id.houseNameLayout) {
            //楼盘名称
            ARouter.getInstance().build("/main/app/SearchEsfBuilding")
                    .withString("cityCode", cityCode)
                    .withString("countyCode", countyCode)
                    .withString("townCode", townCode)
                    .withString("clz", getClass().getSimpleName())
                    .withInt("houseType", houseType + 1)
                    .withInt("houseTab", 1)
                    .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                    .navigation(this, 21);
        } else if (view.getId() == R.id.houseNumberLayout) {
            //选择houseNo
            SystemUtils.hideInput(this);
            // A unit can be chosen only inside a building, so the building name must be filled
            // first.
            if (TextUtils.isEmpty(tvCommunityName.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请选择楼盘名称");
            } else {
                Intent intent = new Intent(this, BuildingListActivity.class);
                intent.putExtra("saleType", 1);
                intent.putExtra("clz", getClass().getSimpleName());
                // When a building id and name are known, they override the search result object
                // sent to the unit list, creating that object if none exists yet.
                if (!TextUtils.isEmpty(lpName) && !TextUtils.isEmpty(lpId)) {
                    if (seachCommunity == null) {
                        seachCommunity = new SeachCommunity();
                    }
                    seachCommunity.setName(lpName);
                    seachCommunity.setId(lpId);
                }
                intent.putExtra("seachCommunity", seachCommunity);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.degreeTypeLayout) {
            //学位类型
            showSheetDegreeTypeDialog("请选择出租学位类型", "degreetype");
        } else if (view.getId() == R.id.degreePropertyStatusLayout) {
            //产权情况
            getDictItems(this, "HSL_CERTIFICATE_STATUS", "产证状况获取中");
        } else if (view.getId() == R.id.degreeLockTimeLayout) {
            //选择锁定时间
            initTimePickerNew();
        } else if (view.getId() == R.id.degreePayMethodLayout) {
            //支付方式
            showSheetPayMethodDialog("请选择支付方式", "paymethod");
        } else if (view.getId() == R.id.ownerTypeLayout) {
            //联系人类型
            getDictItems(this, "LINK_MAN_TYPE", "联系人类型获取中");
        } else if (view.getId() == R.id.certificateLayout) {
            //证件类型
            getDictItems(this, "ID_TYPE", "证件类型获取中");
        } else if (view.getId() == R.id.tvContactType) {
            //联系区号
            showContactType();
        } else if (view.getId() == R.id.dutyRentLayout) {
            // The duty party list depends on the unit, whose id is passed as fhId, so a unit must
            // be chosen first.
            if (TextUtils.isEmpty(houseNo.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请选择栋阁房号");
                return;
            }
            // Type 11 with rsType 1 asks for rent duty parties; the result is returned through the
            // shared handler.
            DutyFragment fragment = new DutyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 11);
            bundle.putString("title", "租责任方");
            bundle.putInt("rsType", 1);
            bundle.putString("fhId", "" + houseNoId);
            fragment.setArguments(bundle);
            fragment.setHandler(mHandler);
            fragment.show(getSupportFragmentManager(), "dutyFragment");
        } else if (view.getId() == R.id.dutySellLayout) {
            if (TextUtils.isEmpty(houseNo.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请选择栋阁房号");
                return;
            }
            //出售责任方
            DutyFragment fragment = new DutyFragment();
            Bundle bundle = new Bundle();
            // The sale variant uses type 12 and rsType 2; its row is hidden on this screen.
            bundle.putInt("type", 12);
            bundle.putInt("rsType", 2);
            bundle.putString("title", "售责任方");
            bundle.putString("fhId", "" + houseNoId);
            fragment.setArguments(bundle);
            fragment.setHandler(mHandler);
            fragment.show(getSupportFragmentManager(), "dutySellFragment");
        } else if (view.getId() == R.id.tvAddContactFromContact) {
            // The picked contact comes back in onActivityResult under PICK_CONTACT.
            SystemUtils.intentToContact(this, PICK_CONTACT);
        }
    }


    /**
     * Applies a choice made in a selection dialog: the content is the label to show and the value
     * is the code to send.
     */
    @Override
    public void onEvent(EventMsgEntity msg) {

        // The degreetype and paymethod keys match the type strings passed to the two sheet dialogs
        // in this class.
        switch (msg.getType()) {
            case "degreetype"://学位类型
                mTypeDegreeText.setText(msg.getContent());
                degreeType = msg.getValue();
                break;
            case "paymethod"://支付方式
                mDegreePayMethodText.setText(msg.getContent());
                payMethod = msg.getValue();
                break;
            case "5"://来源渠道
                mSource.setText(msg.getContent());
                mSourceValue = msg.getValue();
                break;
            case "6"://产证状态
                mDegreeStatusPropertyText.setText(msg.getContent());
                mHouseCertificate_statusValue = msg.getValue();
                break;
            //联系人类型
            case "8":
                ownerText.setText(msg.getContent());
                ownerTextValue = msg.getValue();
                break;
            //证件类型
            case "9":
                certificateText.setText(msg.getContent());
                tvCertificateHeadContent.setText(msg.getContent());
                certificateTextValue = msg.getValue();
                credentialsLayout.setVisibility(View.VISIBLE);
                credentialsNum.setHint("请输入" + msg.getContent());
                // Business licences and Hong Kong or Taiwan ID numbers get a transformation that
                // displays the typed text through A2bigA; other types show the input unchanged.
                if (msg.getContent().contains("营业执照") || msg.getContent().contains("香港身份证") || msg.getContent().contains("台湾身份证")) {
                    credentialsNum.setTransformationMethod(new A2bigA());
                } else {
                    credentialsNum.setTransformationMethod(null);
                }
                // The order of tests matters. An exact match on the mainland ID label is checked
                // first, so it gets 18 characters. A label such as the Hong Kong ID contains "香港",
                // fails the earlier tests and ends up with the content filter and 11 characters.
                if (msg.getContent().equals("身份证")) {
                    credentialsNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else if (msg.getContent().contains("护照") || msg.getContent().contains("军官证")) {
                    credentialsNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                } else if (msg.getContent().contains("营业执照")) {
                    credentialsNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else if (msg.getContent().contains("香港")) {
                    credentialsNum.setFilters(new InputFilter[]{contentFilter, new InputFilter.LengthFilter(11)});
                } else if (msg.getContent().contains("台湾") || msg.getContent().contains("澳门")) {
                    credentialsNum.setFilters(new InputFilter[]{contentFilter, new InputFilter.LengthFilter(10)});
                } else {
                    credentialsNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                }
                break;
            case "12":
                //选择联系方式区号
                tvContactType.setText(msg.getValue());
                // A code with "+" is treated as an international mobile prefix and allows 11
                // digits; any other code is treated as a landline area code and allows 8.
                if (tvContactType.getText().toString().contains("+")) {
                    etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                }
                break;
        }
    }

    /**
     * Reads the phone numbers of a picked contact; it fills the phone field directly only when
     * exactly one usable number is found.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick changes nothing. Request code 0 is ignored as well.
        if (requestCode == 0 || resultCode == RESULT_CANCELED) {
            return;
        }
        // For the contact pick the intent must carry the contact's URI, since its data is queried
        // right away.
        if (requestCode == PICK_CONTACT) {
            String num = null;
            // Only the first row of the returned contact is read, for its id and its has-phone
            // flag.
            Cursor cont = managedQuery(intent.getData(), null, null, null, null);
            if (cont.moveToFirst()) {
                String id = cont.getString(cont.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasPhone = cont.getString(cont.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // The has-phone column is read as text, so a contact with numbers reports "1".
                if (hasPhone.equalsIgnoreCase("1")) {
                    // Phone rows are filtered by contact id. Each non-empty number is stored with
                    // its spaces removed, for example "138 0000 0000" becomes "13800000000".
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    if (phones != null) {
                        phone.clear();
                        while (phones.moveToNext()) {
                            num = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (!TextUtils.isEmpty(num)) {
                                num = num.replaceAll(" ", "");
                                phone.add(num);
                            }
                        }
                        phones.close();
                        // With two or more numbers the user must choose, so showDialog takes over
                        // and the field is not filled here.
                        if (phone.size() > 1) {
                            showDialog();
                            return;
                        }
                    }
                }
            }
            // Reached with no usable number when the contact has no phone, the phone query fails,
            // or the last phone row read was empty.
            if (TextUtils.isEmpty(num)) {
                ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                return;
            }
            // The spaces are removed a second time, and a number that is empty after trimming is
            // rejected the same way.
            if (num != null) {
                num = num.replaceAll(" ", "");
                if (TextUtils.isEmpty(num)) {
                    ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                    return;
                }
                etPhoneNumber.setText(num);
            }
        }
    }

    //提交前校验
    private boolean vertification() {
        // Checks the fields in on-screen order and stops at the first failure, showing one toast
        // for it; it returns true only when every required field is filled.
        if (TextUtils.isEmpty(citysText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择区域");
            return false;
        }
        if (TextUtils.isEmpty(tvCommunityName.getText().toString())) {
            ToastUtil.showSingletonToast("请选择楼盘名称");
            return false;
        }
        if (TextUtils.isEmpty(houseNo.getText().toString())) {
            ToastUtil.showSingletonToast("请选择栋阁房号");
            return false;
        }
        //出租学位类型
        if (TextUtils.isEmpty(mTypeDegreeText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择出租学位类型");
            return false;
        }
        //产证情况
        if (TextUtils.isEmpty(mDegreeStatusPropertyText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择产证状况");
            return false;
        }
        // These two certificate statuses are blocked outright, because a place cannot be rented
        // out without a property certificate.
        if (mDegreeStatusPropertyText.getText().toString().equals("无") ||
                mDegreeStatusPropertyText.getText().toString().equals("未出房产证")) {
            ToastUtil.showSingletonToast("产证状况不满足学位出租的要求，不可保存");
            return false;
        }
        // A lock period is required only while the locked segment is selected.
        if (mSegmentDegreeLock.getSelectedIndex() == 0) {
            if (TextUtils.isEmpty(mDegreeLockTimeText.getText().toString())) {
                ToastUtil.showSingletonToast("请选择锁定时间");
                return false;
            }
        }
        if (TextUtils.isEmpty(mDegreePayMethodText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择支付方式");
            return false;
        }
        if (TextUtils.isEmpty(mPaymentPrice.getText().toString())) {
            ToastUtil.showSingletonToast("请输入总租金");
            return false;
        }
        if (TextUtils.isEmpty(mSource.getText().toString())) {
            ToastUtil.showSingletonToast("请选择来源渠道");
            return false;
        }
        if (TextUtils.isEmpty(ownerText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择联系人类型");
            return false;
        }
        if (TextUtils.isEmpty(etUserFirstName.getText().toString())) {
            ToastUtil.showSingletonToast("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            ToastUtil.showSingletonToast("请输入联系方式");
            return false;
        }

        // The ID type is optional, but once one is chosen a number is required and must pass
        // certifacateContent, checked in upper case.
        if (!TextUtils.isEmpty(certificateText.getText().toString())) {
            if (TextUtils.isEmpty(credentialsNum.getText().toString())) {
                ToastUtil.showSingletonToast("请输入证件号码");
                return false;
            }
            // certifacateContent shows its own message, so no toast is raised here.
            if (!certifacateContent(certificateText.getText().toString(), credentialsNum.getText().toString().toUpperCase())) {
                return false;
            }
        }

        // The rent duty party is the last required field; it is filled through the duty fragment.
        if (TextUtils.isEmpty(dutyRentText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择租责任方");
            return false;
        }
        return true;
    }

    /**
     * 保存并跳转详情页
     */
    private void commit() {
        //保存,分行认领池标记为1
        String url = HostManage.getBaseUrl(this) + "/jjrplus/entrust/saveXw";
        // A loading dialog stays open until either callback closes it.
        showLoadDialog(this, "数据保存中");
        // 录入学位房
        Map<String, String> params = new HashMap<>();
        // The building id comes from lpId when it is set; otherwise it falls back to the search
        // result object, and an empty id there is sent as an empty string.
        if (TextUtils.isEmpty(lpId)) {
            params.put("comId", TextUtils.isEmpty(seachCommunity.getId()) ? "" : seachCommunity.getId());//楼盘id
        } else {
            params.put("comId", lpId);
        }
        params.put("dgId", "" + buildingId);//楼宇id
        params.put("layerId", "" + lcId);//楼层id
        params.put("fhId", "" + mFhId);//房号id
        params.put("xwRentType", degreeType);// 学位出租类型
        params.put("certificateStatus.value", "" + mHouseCertificate_statusValue);//产证状况
        // Sent as "1" when segment 0 (locked) is selected and "0" otherwise, but the year range is
        // sent in both cases.
        params.put("isLock", mSegmentDegreeLock.getSelectedIndex() == 0 ? "1" : "0");//锁定
        // These are the last values confirmed in the year picker, or null if it was never
        // confirmed.
        params.put("startYear", startYears);//锁定时间选择器
        params.put("endYear", endYears);
        params.put("paymentType", payMethod);//支付方式
        params.put("rentPrice", "" + mPaymentPrice.getText().toString());//总租金
        params.put("linkManType.value", "" + ownerTextValue);//联系人类型
        params.put("surname", "" + etUserFirstName.getText().toString());//姓氏
        params.put("titles", agentControllView.getSelectedIndex() == 0 ? "1" : "0");//称谓
        params.put("name", "" + etUserlastname.getText().toString());//名字
        if (tvContactType.getText().toString().contains("+")) {
            //传手机，类型为162
            params.put("type.value", "162");
        } else {
            //传座机，类型为163
            params.put("type.value", "163");
        }
        params.put("contact", etPhoneNumber.getText().toString());//联系方式
        if (tvContactType.getText().toString().contains("+")) {
            params.put("intlPhoneCode", "" + tvContactType.getText().toString());
        } else {
            params.put("areaCode", "" + tvContactType.getText().toString());//区号
        }
        if (!TextUtils.isEmpty(certificateTextValue)) {
            params.put("credentialsTypec.value", certificateTextValue);
        }
        if (!TextUtils.isEmpty(certificateText.getText().toString())) {
            params.put("credentialsTypec.name", certificateText.getText().toString());
        }
        if (!TextUtils.isEmpty(credentialsNum.getText().toString())) {
            params.put("credentialsNumber", credentialsNum.getText().toString().toUpperCase());
        }
        params.put("source", "" + mSourceValue);//来源渠道
        params.put("rentWorkerId", "" + rentResponsibleWorkId);// 租责任方
        params.put("rentWorkerName", "" + rentResponsibleWorkName);// 租责任方名字
        // The pool flag depends only on the label shown: any rent duty text that contains "分行认领池"
        // sends "1".
        if (dutyRentText.getText().toString().contains("分行认领池")) {
            params.put("isRentPool", "1");//是否是认领池
        } else {
            params.put("isRentPool", "0");//不是分行认领池
        }
        // The request uses the application-wide context, so the callbacks run against this
        // activity's fields and views.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(Utils.context, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // The guard is cleared before anything else, so the user can retry after a failed
                // save.
                hasSubmitting = false;
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("保存成功！");
                    // The new record id is read from the data object. The detail dialog is offered
                    // only when that id is present; otherwise the save is reported as done but no
                    // navigation happens.
                    String xwFhId = JSONObject.parseObject(response.getData()).getString("xwFhId");//学位房id
                    if (!TextUtils.isEmpty(xwFhId)) {
                        successGoToActivityDialog("录学位成功!", xwFhId);
                    } else {
                        ToastUtil.showSingletonToast("学位Id为空");
                    }
                } else {
                    ToastUtil.showSingletonToast("" + response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                // A network failure also clears the guard and closes the loading dialog, so save
                // can be tapped again.
                hasSubmitting = false;
                try {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the source-channel options for the chosen city and hands them to the shared handler,
     * which presents them.
     */
    private void selectByCity() {
        if (TextUtils.isEmpty(cityCode)) {
            ToastUtil.showSingletonToast("请选择区域");
            return;
        }
        // The loading dialog is shown on whatever activity the application context holds, if the
        // cast succeeds; a failure is only logged.
        try {
            ((BasicFragmentActivity) Utils.context).showLoadDialog(Utils.context, "数据加载中");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = EsfURL.getHost(this) + "/jjrplus/dict/selectByCity";
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(Utils.context, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    ((BasicFragmentActivity) Utils.context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.isSuccess()) {
                    try {
                        List<DictItems> list = JSON.parseArray(response.getData(), DictItems.class);
                        // An empty or missing list shows nothing: no message is sent and no error
                        // is raised.
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        Message message = new Message();
                        // The message code is derived from the dictionary key through str2Int, and
                        // the handler tells the requests apart by that code.
                        message.what = str2Int("CITY_ENTRUST_SOURCE_TYPE");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("datas", (Serializable) list);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        // 解析失败时不展示来源渠道
                    }
                }
            }

            @Override
            public void _onError(String msg) {
                try {
                    ((BasicFragmentActivity) Utils.context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //验证栋阁房号
    private void checkFh(String fhid) {
        // Asks the server whether the unit can take a degree listing; only a success fills the
        // unit text and mFhId.
        String url = HostManage.getBaseUrl(this) + "/jjrplus/entrust/getXwInfo";
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhid);//房号id
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(Utils.context, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    // On success the unit text is built from the building, floor and unit names
                    // that the receiver stored, separated by two spaces.
                    if (response.isSuccess()) {
                        houseNo.setText(buildingName + "  " + lcName + "  " + houseNoName);
                        mFhId = fhid;
                    } else {
                        // A failure that returns an existing degree record id means the unit is
                        // already listed, so the user is offered that record's detail page.
                        String houseId = "";
                        if (response.getData() != null) {
                            houseId = JSONObject.parseObject(response.getData()).getString("xwFhId");
                        }
                        if (!TextUtils.isEmpty(houseId)) {
                            showMyDialog(response.getErrorMsg(), houseId, "取消", "确定");
                        } else {
                            // Without a record id, error code 000001 is shown as a blocking tip
                            // dialog and any other failure as a toast.
                            if (response.getErrorCode().equals("000001")) {
                                successDialog(response.getErrorMsg());
                            } else {
                                ToastUtil.showSingletonToast(response.getErrorMsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String msg) {
                // On a network error the unit stays empty, so vertification will not let the form
                // be saved.
                try {
                    ((BasicFragmentActivity) Utils.context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //栋阁房号验证提示
    private void successDialog(String msg) {
        // The callback is empty, so the dialog only informs the user.
        tipsDialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
            @Override
            public void onCallback(boolean ok) {

            }
        }, R.style.MyDialogStyle, 101, msg);
        tipsDialog.show();
    }


    /**
     * 提交成功弹框
     *
     * @param msg
     * @param xwFhId
     */
    private void successGoToActivityDialog(String msg, final String xwFhId) {
        // The dialog subtitle joins the building, block and unit names and marks the entry as a
        // degree listing.
        String title = lpName + "-" + buildingName + "-" + houseNoName + "(学位)";

        successDialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
            @Override
            public void onCallback(boolean ok) {
                // Confirming opens the new degree detail with house type "4" and closes this form,
                // so the saved entry cannot be submitted twice.
                ARouter.getInstance().build("/esf/degree/detail")
                        .withString("xwFhId", xwFhId)
                        .withString("houseType", "4")
                        .navigation();
                finish();
            }
        }, R.style.MyDialogStyle, 113, msg, title);
        successDialog.show();
    }

    /**
     * Presents a server message with two buttons, offering to open an existing degree record
     * instead of creating a duplicate.
     */
    private void showMyDialog(String msg, final String houseId, String cancle, String right) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMytitle(msg);
        myDialog.setMytitleGravity(Gravity.LEFT);
        myDialog.setMsgGone();
        myDialog.setCancelText(cancle);
        myDialog.setOkText(right);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // Button 1 is the confirm button; it opens the existing record and closes this
                // screen, while any other button only dismisses the dialog.
                if (which == 1) {
                    ARouter.getInstance().build("/esf/degree/detail")
                            .withString("xwFhId", houseId)
                            .withString("houseType", "4")
                            .navigation();
                    finish();
                } else {
                    myDialog.dismiss();
                }
            }
        });
        myDialog.show();
    }

    /**
     * 弹窗
     *
     * @param title
     * @param type
     */
    public void showSheetDegreeTypeDialog(String title, String type) {
        // The three degree types are fixed here, not loaded from the server; their codes become
        // xwRentType.
        List<DictItems> list = new ArrayList<>();
        list.add(new DictItems(0L, "小学", "PRIMARYSCHOOL", 0L));
        list.add(new DictItems(1L, "初中", "JUNIORHIGHSCHOOL", 0L));
        list.add(new DictItems(2L, "小学和初中", "PRIMARYANDJUNIOR", 0L));

        SelectDialogFragmentEntity selectDialogFragmentEntity = new SelectDialogFragmentEntity();
        selectDialogFragmentEntity.setMiddleTitle(title);
        // The type string comes back as the event type in onEvent, so it must match a case there.
        selectDialogFragmentEntity.setType(type);
        selectDialogFragmentEntity.setmList(list);
        SelectDialogFragment selectDialogFragment = SelectDialogFragment.newInstance(selectDialogFragmentEntity);
        selectDialogFragment.show(getSupportFragmentManager(), "degreeTypeSelectFragment");

    }

    /**
     * 弹窗
     *
     * @param title
     * @param type
     */
    public void showSheetPayMethodDialog(String title, String type) {
        // The two payment methods are fixed here; their codes become paymentType.
        List<DictItems> list = new ArrayList<>();
        list.add(new DictItems(0L, "一次性支付", "ONETIME", 0L));
        list.add(new DictItems(1L, "按年支付", "BYYEAR", 0L));

        SelectDialogFragmentEntity selectDialogFragmentEntity = new SelectDialogFragmentEntity();
        selectDialogFragmentEntity.setMiddleTitle(title);
        // The type string paymethod is matched in onEvent to fill the payment field and payMethod.
        selectDialogFragmentEntity.setType(type);
        selectDialogFragmentEntity.setmList(list);
        SelectDialogFragment selectDialogFragment = SelectDialogFragment.newInstance(selectDialogFragmentEntity);
        selectDialogFragment.show(getSupportFragmentManager(), "PayMethodFragment");

    }

    //锁定时间选择器
    private void initTimePickerNew() {

        // Builds a two-column year picker around the current year: the left column lists the start
        // years, the right column the end years.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        List<String> less = new ArrayList<>();
        // The start list has 11 entries, from ten years back up to this year, so index 10 is the
        // current year.
        for (int i = year - 10; i <= year; i++) {
            less.add(i + "");
        }

        List<String> greator = new ArrayList<>();
        // The end list also has 11 entries, from this year up to ten years ahead, so index 0 is
        // the current year.
        for (int j = year; j <= year + 10; j++) {
            greator.add(j + "");
        }
        YearsPickerView pvTime = new YearsPickerView.Builder(this, new YearsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options1) {
                if (options1 != null && options1.length == 2) {
                    // An index is turned back into a year. For example, start index 7 gives year −
                    // 3 and end index 2 gives year + 2, shown as a
                    // three-years-back-to-two-years-ahead range.
                    int startYear = year + (options1[0] - 10);
                    int endYear = year + (options1[1]);
                    // Only a range that starts no later than this year and does not end before it
                    // starts is stored and shown.
                    if (startYear <= year && endYear >= startYear) {
                        startYears = "" + (year + (options1[0] - 10));
                        endYears = "" + (year + (options1[1]));
                        mDegreeLockTimeText.setText(startYears + "年至" + endYears + "年");
                    } else if (startYear > year) {
                        ToastUtil.showSingletonToast("锁定开始时间必须小于等于当前时间");
                        return;
                    } else {
                        ToastUtil.showSingletonToast("锁定结束时间必须大于等于开始时间");
                        return;
                    }
                } else {
                    // Reached when the picker returns anything other than two selected indices.
                    ToastUtil.showSingletonToast(RentDegreeOfHouseActivity.this, "锁定到期时间必须大于今天");
                    return;
                }
            }
        }).setStr_Submit("确定").setStr_Cancel("取消")
                .setSize_Submit_Cancel(16)
                .setColor_Submit(getResources().getColor(R.color.C1_red))//确定按钮文字颜色
                .setColor_Cancel(getResources().getColor(R.color.C1_red))//取消按钮文字颜色
                .setColor_Background_Title(getResources().getColor(R.color.C2_000000))//标题背景颜色
                .setSize_Content(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))//设置没有被选中的文字颜色
                .setLinkage(false)//设置是否联动
                .setCenterLabel(false)
                .setCyclic(false)  //是否循环滚动
                .setOption(10, 0)
                .setCancelable(true)//是否能取消
                .setLineSpacingMultiplier((float) 2.0)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setDialog(false)
                .build();
        // setOption(10, 0) above opens the wheels on this year in both columns.
        pvTime.setNPicker(less, greator);
        pvTime.show();

    }

    /**
     * The receiver is removed after the base teardown, so no more broadcasts reach this screen
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        unregisterReceiver(receiver);
    }

    /**
     * Takes in the unit chosen on the building list screen and starts the server check for it.
     */
    class AddHouseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other registered actions reach this method but are ignored here.
            if (HOUSE_ADD.equals(action)) {
                buildingId = intent.getStringExtra("dgId");
                houseNoId = intent.getStringExtra("fhId");
                lcId = intent.getStringExtra("lcId");
                buildingName = intent.getStringExtra("dgName");
                lcName = intent.getStringExtra("lcName");
                houseNoName = intent.getStringExtra("fhName");

                // The ids and names are stored even when the unit id is empty, but only a
                // non-empty unit id triggers a check.
                if (!TextUtils.isEmpty(houseNoId)) {
                    // The previous unit is cleared before the check, so a failed check leaves no
                    // stale unit that could still be saved.
                    mFhId = null;
                    houseNo.setText("");
                    checkFh(houseNoId);
                }
            }
        }
    }

}
