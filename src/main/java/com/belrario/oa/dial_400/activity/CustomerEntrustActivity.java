/*
 * Collects and validates a property entrustment form, optionally uploads entrustment-letter images
 * through UploadFileService, and then posts the form to one of two server endpoints. A submit goes
 * through commit, then verification. If either the sale or the rent entrustment switch is on, the
 * letters go to the service first. The UpLoadFileReceiver then gets the upload result, sorts the
 * returned paths into picAdd_S and picAdd_Z, and sends message 0 so that mHandler calls saveHouse.
 * Otherwise commit calls saveHouse at once. Most form state (houseType, switches, pickers, text
 * fields, handler) is held in the base activity and shared by all these steps. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.belrario.oa.dial_400.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.entity.PhotoType;
import com.belrario.oa.esf.utils.HouseUtils;
import com.belrario.oa.service.UploadFileService;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEventUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerEntrustActivity extends CustomerEntrustBasicActivity {

    /**
     * Created once in registerReceiver and reused. onDestroy unregisters it.
     */
    private UpLoadFileReceiver receiver;
    /**
     * Server paths of the uploaded sale (S) and rent (Z) letters. UpLoadFileReceiver fills both
     * lists, and saveHouse reads them through HouseUtils.getPath.
     */
    private List<String> picAdd_S = new ArrayList<String>();
    private List<String> picAdd_Z = new ArrayList<String>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds this field, which is
     * the UI thread here. Message 0 comes only from UpLoadFileReceiver after a successful upload,
     * and it starts the deferred saveHouse.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                saveHouse();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
        // With no phone400Id, the title button is just a second submit. With one, it opens
        // MyDialog, and SubmitCancel reacts when the dialog succeeds. The isFinishing check stops
        // a dialog from being shown on an activity that is closing, which would fail for lack of a
        // valid window.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            if (StringUtil.nullOrBlank(phone400Id)) {
                commit(v);
            } else {
                MyDialog dialog = new MyDialog(CustomerEntrustActivity.this, R.style.MyDialogStyle, phone400Id, "4", new SubmitCancel(), 100);//用户作废
                if (!CustomerEntrustActivity.this.isFinishing()) {
                    dialog.show();
                }
            }
        }
    });
    // The bottom button always submits directly, whatever the phone400Id state.
    btn_commit.setOnClickListener(new View.OnClickListener()

    {
        @Override
        public void onClick (View v){
            DSAgent.onClickView(v);
            commit(v);
        }
    }) ;
    }

    /**
     * Does nothing unless every check in verification passes. It then shows the loading dialog and
     * disables btn_commit so that a second tap cannot start a second upload or save while this one
     * is running.
     */
    void commit(View v) {
        if (verification()) {
            showLoadDialog(CustomerEntrustActivity.this, "数据提交中");
            btn_commit.setEnabled(false);
            // Each switch that is on means a letter must be uploaded before saving. For example,
            // with sale on, two sale images and rent off, the list holds two sale entries, the
            // service starts, and saveHouse waits for the broadcast. With both switches off,
            // saving happens straight away.
            if (switchSellCurrentState || switchRentCurrentState) {
                ArrayList<Object> list = new ArrayList<Object>();
                //开启服务
                Intent intent = new Intent(CustomerEntrustActivity.this, UploadFileService.class);
                if (sell_proxy_list != null && sell_proxy_list.size() > 0)
                    list.addAll(CommonUtil.createList(sell_proxy_list, 2));
                if (rent_proxy_list != null && rent_proxy_list.size() > 0)
                    list.addAll(CommonUtil.createList(rent_proxy_list, 1));
                intent.putExtra("KEY_FILES", list);
                startService(intent);
            } else {
                saveHouse();
            }
            // The cast requires the clicked view to be a TextView or a subclass such as Button.
            // Any other view type would throw ClassCastException here.
            AnalyticsUtils.saveEvent(CustomerEntrustActivity.this, this.getClass().getName().toString(), v.getId() + "", ((TextView) v).getText().toString());
        }
    }

    /**
     * Runs the checks in a fixed order and returns false at the first one that fails, usually
     * after a toast, so the user sees one problem at a time. houseType 0 checks only the sale
     * fields, 1 only the rent fields, and 2 both.
     */
    private boolean verification() {
        if (!NetworkUtil.isNetAvailable(CustomerEntrustActivity.this)) {
            ToastUtil.showSingletonToast(CustomerEntrustActivity.this, "请检查网络连接");
            return false;
        }
        if (StringUtil.nullOrBlank(cityCode)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请选择区域");
            return false;
        }

        //验证楼盘
        if (seachCommunity == null) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请选择楼盘");
            return false;
        }

        if (buildingId == null || TextUtils.isEmpty(houseNo.getText().toString())) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请选择栋阁房号");
            return false;
        }

        //验证价格
        if (houseType == 0 || houseType == 2) {
            if (StringUtil.nullOrBlank(sellprice.getText().toString())) {
                ToastUtil.showSingletonToast(getApplicationContext(), "请输入委托售价");
                return false;
            }
            // The price must be strictly positive, so "0" or "0.0" gets the zero-price toast.
            // Blank text was already rejected above, before Double.valueOf runs.
            if (Double.valueOf(sellprice.getText().toString()) > 0) {
            } else {
                ToastUtil.showSingletonToast(getApplicationContext(), "委托售价不能为0");
                return false;
            }

            // Entrustor, entrustment time and at least one letter are required only when the sale
            // entrustment switch is on.
            if (switchSellCurrentState) {
                if (StringUtil.nullOrBlank(staff_info_s)) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "请选择售盘委托人");
                    return false;
                }

                if (StringUtil.nullOrBlank(selltime)) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "请选择售盘委托时间");
                    return false;
                }

                if (sell_proxy_list.size() == 0) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "请上传售盘委托书");
                    return false;
                }
            }

        }

        if (houseType == 1 || houseType == 2) {
            if (StringUtil.nullOrBlank(rentprice1.getText().toString())) {
                ToastUtil.showSingletonToast(getApplicationContext(), "请输入委托租价");
                return false;
            }

            // Applies the same strictly-positive rule as the sale price, here to the rent price.
            if (Double.valueOf(rentprice1.getText().toString()) > 0) {
            } else {
                ToastUtil.showSingletonToast(getApplicationContext(), "委托租价不能为0");
                return false;
            }

            if (StringUtil.nullOrBlank(hsl_paymentDictItemsName)) {
                ToastUtil.showSingletonToast(getApplicationContext(), "请选择付租方式");
                return false;
            }

            // The rent-side entrustor, time and letter are required only when the rent switch is
            // on.
            if (switchRentCurrentState) {
                if (StringUtil.nullOrBlank(staff_info_z)) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "请选择租盘委托人");
                    return false;
                }
                if (StringUtil.nullOrBlank(renttime)) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "请选择租盘委托时间");
                    return false;
                }

                if (rent_proxy_list.size() == 0) {
                    ToastUtil.showSingletonToast(getApplicationContext(), "请上传租盘委托书");
                    return false;
                }
            }
        }

        if (StringUtil.nullOrBlank(linkmanDictItemsName)) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请选择业主类型");
            return false;
        }

        if (StringUtil.nullOrBlank(userlastname.getText().toString())) {
            ToastUtil.showSingletonToast(getApplicationContext(), "请输入业主姓");
            return false;
        }

        // One gender must be chosen. saveHouse relies on this, because it treats anything other
        // than genderMan as "0".
        if (!genderMan.isChecked() && !genderWoman.isChecked()) {
            ToastUtil.showSingletonToast("请选择性别");
            return false;
        }

        if (contectDictItems == null || country == null) {
            ToastUtil.showSingletonToast("请选择联系方式类型");
            return false;
        }
        // Spaces are stripped before validation, so "138 0000 0000" is checked as "13800000000".
        phoneNumber = phoneNum.getText().toString().replace(" ", "");
        // Mobile numbers whose country key contains "+86" are checked with
        // VerificationUtils.isPhone, and other countries use CommonUtil.verifyContact. Contact
        // names not listed here pass without a format check.
        switch (contactName) {
            case "手机":
                if (country.getKey().contains("+86")) {
                    if (!VerificationUtils.isPhone(CustomerEntrustActivity.this, "", phoneNumber)) {
                        return false;
                    }
                } else {
                    if (!CommonUtil.verifyContact("手机", phoneNumber, 2)) {
                        return false;
                    }
                }
                break;
            case "固话":
                if (StringUtil.nullOrBlank(phoneNumber)) {
                    ToastUtil.showSingletonToast("请输入手机号码");
                    return false;
                }
                if (!CommonUtil.verifyContact("固话", phoneNumber, 2)) {
                    return false;
                }
                break;

            case "微信":
            case "微博":
            case "邮箱":
                if (StringUtil.nullOrBlank(phoneNumber)) {
                    ToastUtil.showSingletonToast("请输入" + contactName);
                    return false;
                }
                if (!CommonUtil.verifyContact(contactName, phoneNumber, 1)) {
                    return false;
                }
                break;
        }

        // The certificate number is upper-cased and its spaces are removed, so "11010 1x" becomes
        // "110101X". The check below runs only when both a certificate type and a number are
        // present, so the number stays optional.
        credentialsNumStr = credentialsNum.getText().toString().toUpperCase().replaceAll(" ", "");

        if (!StringUtil.nullOrBlank(certificateDictItemsName) && !StringUtil.nullOrBlank(credentialsNumStr)) {
            switch (certificateDictItemsName) {
                case "身份证":
                    boolean isIdentify_id = VerificationUtils.verifyIDCard(credentialsNumStr);
                    if (!isIdentify_id) {
                        ToastUtil.showSingletonToast("请输入正确的身份证");
                        return isIdentify_id;
                    }
                // The 军官证 and 护照 types share one verifyContact call, which is always made with
                // "军官证" as its type argument.
                case "军官证":

                case "护照":
                    boolean isOthers_id = CommonUtil.verifyContact("军官证", credentialsNumStr, 2);
                    if (!isOthers_id) {
                        ToastUtil.showSingletonToast("请输入正确的" + certificateDictItemsName);
                        return isOthers_id;
                    }
                    break;
                default:
                    break;
            }
        }

        // Each side being entrusted needs a responsible party: sale for houseType 0 and 2, rent
        // for 1 and 2.
        if ((houseType == 0 || houseType == 2) && StringUtil.nullOrBlank(workerSellName)) {
            ToastUtil.showSingletonToast("请选择售责任方");
            return false;
        }
        if ((houseType == 1 || houseType == 2) && StringUtil.nullOrBlank(workerRentName)) {
            ToastUtil.showSingletonToast("请选择租责任方");
            return false;
        }
        return true;
    }

    /**
     * Builds the request map from the form and sends it. It assumes verification has passed, for
     * example that seachCommunity is non-null. On the upload path it also assumes the receiver has
     * already filled picAdd_S and picAdd_Z.
     */
    private void saveHouse() {
        Map<String, String> map = new HashMap<>();

        // busiId is sent only when an existing entrustDetail is loaded.
        if (entrustDetail != null)
            map.put("busiId", entrustDetail.getId() + "");
        // When phone400Id is set, the building and house-number names are sent as well, and the
        // intention endpoint is chosen at the end.
        if (!StringUtil.isEmpty(phone400Id)) {
            map.put("phone400Id", phone400Id + "");
            map.put("dgName", buildingName + "");
            map.put("houseNumber", houseNoName + "");
        }
        map.put("comId", seachCommunity.getId() + "");
        map.put("dgId", buildingId + "");
        map.put("fhId", houseNoId + "");
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() + "");
        // houseType is mapped to rsType as 0→2, 1→1 and 2→3. The price of the side not being
        // entrusted is sent as "0".
        switch (houseType) {
            case 0:
                map.put("rsType", 2 + "");
                map.put("rentPrice", "0");
                map.put("salePrice", sellprice.getText().toString());
                if (switchSellCurrentState) {
                    map.put("isSOwnerNotaryEntrusted", "1");
                    // Converts the picked date text with the yyyy-MM-dd pattern into the long
                    // value the request carries.
                    map.put("saleContractEndDates", DateUtil.stringToLong(selltime, "yyyy-MM-dd") + "");
                    map.put("saleEntrustPic", HouseUtils.getPath(picAdd_S) + "");
                    map.put("saleEWorkerId", staffs_s.getWorkerId() + "");
                } else {
                    map.put("isSOwnerNotaryEntrusted", "0");
                }
                map.put("saleWorkerId", workeSellId + "");
                map.put("saleWorkerName", workerSellName + "");
                map.put("isROwnerNotaryEntrusted", "0");
                // The pool flag is added only when the worker name contains "认领池". Otherwise the
                // key is left out rather than sent as false.
                if (workerSellName.contains("认领池"))
                    map.put("isSalePool", "true");
                break;
            case 1:
                map.put("rsType", 1 + "");
                map.put("salePrice", "0");
                map.put("rentPrice", rentprice1.getText().toString());
                if (switchRentCurrentState) {
                    map.put("isROwnerNotaryEntrusted", "1");
                    map.put("rentContractEndDates", DateUtil.stringToLong(renttime, "yyyy-MM-dd") + "");
                    map.put("rentEntrustPic", HouseUtils.getPath(picAdd_Z) + "");
                    map.put("rentEWorkerId", staffs_z.getWorkerId() + "");
                } else {
                    map.put("isROwnerNotaryEntrusted", "0");
                }
                // The payment method is sent as the value of its dictionary item, not as its
                // display name.
                map.put("payment.value", hsl_payment_dictitems.getValue() + "");
                map.put("rentWorkerId", workeRentId);
                map.put("rentWorkerName", workerRentName);
                map.put("isSOwnerNotaryEntrusted", "0");
                if (workerRentName != null && workerRentName.contains("认领池"))
                    map.put("isRentPool", "true");
                break;
            case 2:
                map.put("rsType", 3 + "");
                map.put("rentPrice", rentprice1.getText().toString());
                map.put("salePrice", sellprice.getText().toString());
                if (switchSellCurrentState) {
                    map.put("isSOwnerNotaryEntrusted", "1");
                    map.put("saleContractEndDates", DateUtil.stringToLong(selltime, "yyyy-MM-dd") + "");
                    map.put("saleEntrustPic", HouseUtils.getPath(picAdd_S) + "");
                    map.put("saleEWorkerId", staffs_s.getWorkerId() + "");
                } else {
                    map.put("isSOwnerNotaryEntrusted", "0");
                }
                map.put("saleWorkerId", workeSellId + "");
                map.put("saleWorkerName", workerSellName + "");
                // The rent half mirrors case 1, but here rentEntrustPic is added without the + ""
                // suffix.
                if (switchRentCurrentState) {
                    map.put("isROwnerNotaryEntrusted", "1");
                    map.put("rentContractEndDates", DateUtil.stringToLong(renttime, "yyyy-MM-dd") + "");
                    map.put("rentEntrustPic", HouseUtils.getPath(picAdd_Z));
                    map.put("rentEWorkerId", staffs_z.getWorkerId() + "");
                } else {
                    map.put("isROwnerNotaryEntrusted", "0");
                }
                map.put("payment.value", hsl_payment_dictitems.getValue() + "");
                map.put("rentWorkerId", workeRentId);
                map.put("rentWorkerName", workerRentName);
                if (workerRentName.contains("认领池"))
                    map.put("isRentPool", "true");
                if (workerSellName.contains("认领池"))
                    map.put("isSalePool", "true");
                break;
        }
        map.put("linkManType.value", linkmanDictItems.getValue() + "");
        map.put("surname", userlastname.getText().toString());
        map.put("name", userfirstname.getText().toString());
        // Sends 1 for male and 0 otherwise. verification has already ensured that one option is
        // checked.
        if (genderMan.isChecked()) {
            map.put("titles", "1");
        } else {
            map.put("titles", "0");

        }
        map.put("type.value", contectDictItems.getValue() + "");
        // For a mobile, the selected country's key and value go as the international code and
        // name. For a landline, the same country object supplies the area code and name. Spaces
        // are stripped only for these two phone types.
        switch (contactName) {
            case "手机":
                map.put("intlPhoneCode", country.getKey() + "");
                map.put("intlPhoneName", country.getValue() + "");
                map.put("contact", phoneNum.getText().toString().replaceAll(" ", ""));
                break;
            case "固话":
                map.put("areaCode", country.getKey() + "");
                map.put("areaName", country.getValue() + "");
                map.put("contact", phoneNum.getText().toString().replaceAll(" ", ""));
                break;

            case "微信":
            case "微博":
            case "邮箱":
                map.put("contact", phoneNum.getText().toString());
                break;
        }

        // Certificate fields are sent only when a number is entered and a type is chosen, and the
        // number is sent upper-cased.
        if (!StringUtil.nullOrBlank(credentialsNum.getText().toString().toUpperCase()) && certificateDictItemsName != null) {
            map.put("credentialsTypec.value", certificateDictItemsValue + "");
            map.put("credentialsTypec.name", certificateDictItemsName + "");
            map.put("credentialsNumber", credentialsNum.getText().toString().toUpperCase());
        }



        // The endpoint is saveEntrust without phone400Id and saveEntrustIntention with it. The map
        // is passed through JJSAesUtils.getMap before sending, while the response handler receives
        // the base-class handler and the plain map.
        if (StringUtil.isEmpty(phone400Id)) {
            NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(CustomerEntrustActivity.this) + "/jjrplus/entrust/saveEntrust", JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new CommonHttpResponseHandler(handler, -1, 0, CustomerEntrustActivity.this, HostManage.getBaseUrl(CustomerEntrustActivity.this) + "/jjrplus/entrust/saveEntrust", map));
        } else {
            NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(CustomerEntrustActivity.this) + "/jjrplus/phone/saveEntrustIntention", JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new CommonHttpResponseHandler(handler, -1, 0, CustomerEntrustActivity.this,HostManage.getBaseUrl(CustomerEntrustActivity.this) + "/jjrplus/phone/saveEntrustIntention", map));
        }
    }


    /**
     * The receiver object is created only once, but the filter is built on every call. A failed
     * registration is logged and does not stop onCreate.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new UpLoadFileReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPLOAD_IMG_SUCCESS");
        filter.addAction("UPLOAD_IMG_ERROR");
        try {
            // From API 33 RECEIVER_NOT_EXPORTED lets only this app's own UploadFileService results in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges UploadFileService results back into this activity. Success continues the save, and
     * an error is handed to the base-class handler.
     */
    class UpLoadFileReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "UPLOAD_IMG_SUCCESS":
                    // Both lists are cleared first, so a repeated upload replaces the old paths
                    // instead of appending to them.
                    picAdd_S.clear();
                    picAdd_Z.clear();
                    ArrayList<PhotoType> photoTypes = (ArrayList<PhotoType>) intent.getSerializableExtra("KEY_FILES");
                    for (int i = 0; i < photoTypes.size(); i++) {
                        // Entries of type 1 go to the rent list and every other type goes to the
                        // sale list, matching the 1 and 2 passed to CommonUtil.createList in
                        // commit.
                        if (photoTypes.get(i).getType() == 1) {
                            picAdd_Z.add(photoTypes.get(i).getPhotoPath());
                        } else {
                            picAdd_S.add(photoTypes.get(i).getPhotoPath());
                        }
                    }
                    // saveHouse runs when mHandler handles message 0.
                    mHandler.sendEmptyMessage(0);
                    break;
                case "UPLOAD_IMG_ERROR":
                    // Upload failure is passed to the base-class handler as message 701.
                    handler.sendEmptyMessage(701);
                    break;
            }
        }
    }

    /**
     * If the receiver was never registered, unregisterReceiver throws IllegalArgumentException.
     * The catch keeps teardown going in that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listener for the MyDialog opened from the title button. On success it signals
     * LIST_400_CHANGE, opens DialDetailActivity for the same phone400Id, and finishes this
     * activity so that Back does not return to the form. onError does nothing.
     */
    class SubmitCancel implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String str) {
            ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
            Intent intent = new Intent(CustomerEntrustActivity.this, DialDetailActivity.class);
            intent.putExtra("id", phone400Id);
            startActivity(intent);
            finish();
        }

        @Override
        public void onError() {

        }
    }
}
