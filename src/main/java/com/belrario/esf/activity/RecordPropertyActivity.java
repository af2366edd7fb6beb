/*
 * Activity screen for entering a rent, sale or rent-and-sale property listing, with the mode
 * chosen by the intent extra "type" and, for the 400-call flow, by "isFrom400". The field views
 * and most of the form state are inherited from NewBaseRecordPropertyActivity. This class wires
 * the clicks and fills the form from a chosen related order or from the server's unit data. It
 * receives unit-selection and upload results through a broadcast receiver. Saving runs four
 * chained validation steps, each calling the next itself, then a series of reminder dialogs whose
 * callbacks resume the chain, and finally builds a parameter map and posts it; sale listings first
 * pass a server price check.
 */
package com.belrario.esf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import anet.channel.util.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.entity.EntrustDetail;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhotoBean;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.esf.entity.HouseDetailFhInfo;
import com.belrario.esf.entity.HouseFhInfo;
import com.belrario.esf.entity.ImageUrlEntity;
import com.belrario.esf.entity.OwnerEntrustDetailEntity;
import com.belrario.esf.fragment.DutyFragment;
import com.belrario.esf.fragment.EinvoicePhotoFragment;
import com.belrario.esf.service.FastSalesUploadService;
import com.belrario.esf.service.UploadFileService;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click and checked-change listener, so onClick and onCheckedChanged dispatch on
 * view id instead of using one listener per view.
 */
public class RecordPropertyActivity extends NewBaseRecordPropertyActivity implements View.OnClickListener, EinvoicePhotoFragment.PhotoNewInterface, CompoundButton.OnCheckedChangeListener {

    /**
     * 添加房源的广播标识
     */
    public static final String HOUSE_ADD = "HOUSE_ADD";

    /**
     * Read from the "isRelated" extra; the value 2 means an EntrustDetail arrives in the intent
     * and the related-orders lookup is skipped.
     */
    private int isRelated;
    /**
     * Order picked in the related-orders dialog; its fields are copied into the form when it is
     * chosen.
     */
    private OwnerEntrustDetailEntity mOwnerEntrustDetailEntity;
    /**
     * Created and registered in onCreate through registerReceiver, then unregistered and cleared
     * in onDestroy.
     */
    private AddHouseReceiver receiver;
    /**
     * Id of the 400-call record, parsed from the string extra "phone400Id". It stays 0 when the
     * extra is absent, and tv_save treats 0 as having no linked entrust order.
     */
    private int phone400Id;
    //选择联系人的请求码
    final int PICK_CONTACT = 10;

    /**
     * Order matters here. The receiver is registered before anything can trigger uploads or unit
     * selection. getIntentData must run before changUIForType and before the branch below, because
     * both read houseType, isFrom400 and isRelated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerReceiver();
        getIntentData();
        changUIForType();
        initListener();
        // In the 400 flow no related orders are fetched; only the call record id is taken. A
        // non-numeric extra makes Integer.valueOf throw.
        if (isFrom400 == 1) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("phone400Id"))) {
                phone400Id = Integer.valueOf(getIntent().getStringExtra("phone400Id"));
            }
        } else {
            // With isRelated 2 the form starts from the passed EntrustDetail through initData. Any
            // other value asks the server for the owner's open entrust orders of this listing
            // type.
            if (isRelated == 2) {
                entrustDetail = (EntrustDetail) getIntent().getSerializableExtra("entrustDetail");
                initData();
            } else {
                getRelatedOrdersList();
            }
        }

        // The city tree is loaded on a worker thread and assigned to cityDatas when it is done, so
        // code that reads cityDatas soon after onCreate may still find it unset.
        new Thread() {
            @Override
            public void run() {
                cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
            }
        }.start();
    }

    /**
     * Shows only the parts that apply to houseType: 1 hides the sale sections, 2 hides the rent
     * sections, and 3 keeps both and hides view_zs. Any other value, including the default 0 from
     * getIntentData, leaves the layout and title as inflated. In the 400 flow the save button is
     * relabelled as a cancel-entrust action and the separate 400 commit button appears; onClick
     * routes both buttons to match.
     */
    public void changUIForType() {
        if (isFrom400 == 1) {
            tvSave.setText("取消委托");
            tv400Save.setVisibility(View.VISIBLE);

        }
        switch (houseType) {
            case 1://租房
                sellPartLinearLayout.setVisibility(View.GONE);
                dutySellLayout.setVisibility(View.GONE);
                topTitle.setText("录入租盘");

                break;

            case 2://二手房
                rentPartLinerLayout.setVisibility(View.GONE);
                dutyRentLayout.setVisibility(View.GONE);
                topTitle.setText("录入售盘");
                break;

            case 3://租售
                topTitle.setText("录入租售盘");
                findViewById(R.id.view_zs).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * If the related-orders dialog is showing when the screen pauses, it is dismissed together
     * with the loading dialog. It does not reappear on resume, because only getRelatedOrdersList
     * opens it and that runs only from onCreate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (relatedOrdersDialog != null && relatedOrdersDialog.isShowing()) {
            relatedOrdersDialog.dismiss();
            closeLoadDialog();
        }
    }

    /**
     * Each online switch reveals its proxy-number section and each owner-proxy switch reveals its
     * notarised-proxy section. The ids without a suffix belong to the rent part and those ending
     * in 1 belong to the sale part. The expiry-date switches change no view here; their state is
     * read only during validation.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.onLineSwitch) {
            if (isChecked) {
                llPropertyProxyPart.setVisibility(View.VISIBLE);

            } else {
                llPropertyProxyPart.setVisibility(View.GONE);
            }
        } else if (buttonView.getId() == R.id.hasExpireDateSwitch) {

        } else if (buttonView.getId() == R.id.hasOwnerProxySwitch) {
            if (isChecked) {
                ownerProxyPart.setVisibility(View.VISIBLE);

            } else {
                ownerProxyPart.setVisibility(View.GONE);

            }


        } else if (buttonView.getId() == R.id.onLineSwitch1) {
            if (isChecked) {
                llPropertyProxyPart1.setVisibility(View.VISIBLE);

            } else {
                llPropertyProxyPart1.setVisibility(View.GONE);
            }
        } else if (buttonView.getId() == R.id.hasExpireDateSwitch1) {

        } else if (buttonView.getId() == R.id.hasOwnerProxySwitch1) {
            if (isChecked) {
                ownerProxyPart1.setVisibility(View.VISIBLE);

            } else {
                ownerProxyPart1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All three extras default to 0. A launch without "type" therefore gives a houseType that
     * matches no case in changUIForType and no rent or sale rule in validation.
     */
    private void getIntentData() {
        houseType = getIntent().getIntExtra("type", 0);//出售类型  1 租房 2 二手房 3租售
        isRelated = getIntent().getIntExtra("isRelated", 0);
        isFrom400 = getIntent().getIntExtra("isFrom400", 0);
    }

    /**
     * Every view registered here is handled in onClick or onCheckedChanged. A clickable view added
     * to the layout needs a line here and a matching id branch there.
     */
    private void initListener() {
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tv400Save.setOnClickListener(this);
        houseTypeLayout.setOnClickListener(this);
        residentialTypeLayout.setOnClickListener(this);
        houseDirectionLayout.setOnClickListener(this);
        renovationConditionLayout.setOnClickListener(this);
        houseStatusLayout.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        houseCertificateLayout.setOnClickListener(this);
        SellManLayout.setOnClickListener(this);
        SellManLayout1.setOnClickListener(this);
        ownerTypeLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);

        dutyRentLayout.setOnClickListener(this);
        dutySellLayout.setOnClickListener(this);
        expireDateLayout.setOnClickListener(this);
        expireDateLayout1.setOnClickListener(this);
        entrustTimeLayout.setOnClickListener(this);
        entrustTimeLayout1.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        houseNameLayout.setOnClickListener(this);
        houseNumberLayout.setOnClickListener(this);
        tvContactType.setOnClickListener(this);
        tvAddContactFromContact.setOnClickListener(this);
        rlPaymentType.setOnClickListener(this);
        mPaymentWayLayout.setOnClickListener(this);
        rl_rent_type.setOnClickListener(this);

        onLineSwitch.setOnCheckedChangeListener(this);
        hasExpireDateSwitch.setOnCheckedChangeListener(this);
        hasOwnerProxySwitch.setOnCheckedChangeListener(this);
        onLineSwitch1.setOnCheckedChangeListener(this);
        hasExpireDateSwitch1.setOnCheckedChangeListener(this);
        hasOwnerProxySwitch1.setOnCheckedChangeListener(this);
    }

    /**
     * First of four chained checks started by the save buttons. Each hard failure shows a toast or
     * dialog and returns false, which stops the chain. On success this method calls
     * vertificationSecondPortion itself, so submission starts inside the chain and not in the
     * caller. Values that are suspicious but allowed are collected into sbWarn with rtnFlag set;
     * vertificationThirdPortion shows that warning later.
     */
    private boolean vertificationFirstPortion() {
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

        // rtnFlag records that sbWarn holds at least one soft warning. sbWarn starts with a fixed
        // prefix and each warning ends with a comma. For example, 12 rooms and 8 halls add the
        // room entry and then the hall entry.
        boolean rtnFlag = false;
        StringBuffer sbWarn = new StringBuffer();
        sbWarn.append("目前");

        // The five-field room layout is checked only while it is visible. getFhInfo shows it for
        // the residential property type and hides it otherwise, so view visibility, not
        // houseValue, decides which rule set runs.
        if (rlCommonHouseType.getVisibility() == View.VISIBLE) {
            //住宅common
            if (TextUtils.isEmpty(et_house1.getText().toString())) {
                ToastUtil.showSingletonToast("请输入户型");
                return false;
            } else {
                // Rooms must be from 1 to 50, and a count of 10 or more is accepted with a
                // warning. For example, 0 fails with the dialog and 12 passes with a warning. The
                // fields are assumed to be numeric; a non-digit entry makes parseInt throw.
                int tempShi = Integer.parseInt(et_house1.getText().toString());
                if (tempShi <= 0 || tempShi > 50) {
                    commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                        @Override
                        public void onCallback(boolean btnOk) {
                        }
                    }, R.style.MyDialogStyle, 101, "户型的室的数量须大于0且小于等于50");
                    commonDdialog.show();
                    return false;
                }

                if (tempShi >= 10) {
                    sbWarn.append("室数为" + tempShi + ",");
                    rtnFlag = true;
                }
            }

            // isError collects range failures for halls, bathrooms, kitchens and balconies, so one
            // dialog reports them after all four fields are read. An empty field still stops
            // validation at once with a toast.
            boolean isError = false;
            //厅
            if (TextUtils.isEmpty(et_house2.getText().toString())) {
                ToastUtil.showSingletonToast("请输入户型");
                return false;
            } else {
                int tempTing = Integer.parseInt(et_house2.getText().toString());
                if (tempTing < 0 || tempTing > 50) {
                    isError = true;
                } else {
                    // Halls, bathrooms and kitchens warn from 7 up, and balconies warn from 10 up.
                    // For example, 0 to 6 halls pass silently, 7 passes with a warning, and 51
                    // sets isError.
                    if (tempTing >= 7) {
                        sbWarn.append("厅数为" + tempTing + ",");
                        rtnFlag = true;
                    }
                }
            }
            if (TextUtils.isEmpty(et_house3.getText().toString())) {
                ToastUtil.showSingletonToast("请输入户型");
                return false;
            } else {
                int tempWei = Integer.parseInt(et_house3.getText().toString());
                if (tempWei < 0 || tempWei > 50) {
                    isError = true;
                } else {
                    if (tempWei >= 7) {
                        sbWarn.append("卫生间数为" + tempWei + ",");
                        rtnFlag = true;
                    }
                }
            }
            if (TextUtils.isEmpty(et_house4.getText().toString())) {
                ToastUtil.showSingletonToast("请输入户型");
                return false;
            } else {
                int tempChu = Integer.parseInt(et_house4.getText().toString());
                if (tempChu < 0 || tempChu > 50) {
                    isError = true;
                } else {
                    if (tempChu >= 7) {
                        sbWarn.append("厨房数为" + tempChu + ",");
                        rtnFlag = true;
                    }
                }
            }

            if (TextUtils.isEmpty(et_house5.getText().toString())) {
                ToastUtil.showSingletonToast("请输入户型");
                return false;
            } else {
                int tempYang = Integer.parseInt(et_house5.getText().toString());
                if (tempYang < 0 || tempYang > 50) {
                    isError = true;
                } else {
                    if (tempYang >= 10) {
                        sbWarn.append("阳台数为" + tempYang + ",");
                        rtnFlag = true;
                    }
                }
            }

            if (isError) {
                commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                    @Override
                    public void onCallback(boolean btnOk) {
                    }
                }, R.style.MyDialogStyle, 101, "户型的厅、厨、卫、阳的数量须大于等于0且小于等于50");
                commonDdialog.show();
                return false;
            }

        }

        // Single-count layout used for non-residential property types. The title text set by
        // getFhInfo decides whether the prompts speak of parking spaces or rooms. It uses the same
        // range of 1 to 50 and the same warning from 10 as the room field above.
        if (rlHouseType.getVisibility() == View.VISIBLE) {//其余类型
            //拆分view
            if (TextUtils.isEmpty(etInputHouseNum.getText().toString())) {
                if (tvHouseTypeTitle.getText().equals("可停车数")) {
                    ToastUtil.showSingletonToast("请输入可停车数");
                } else {
                    ToastUtil.showSingletonToast("请输入户型");
                }
                return false;
            } else {
                int shi = Integer.parseInt(etInputHouseNum.getText().toString());
                if (shi <= 0 || shi > 50) {
                    String hints = "户型的室的数量须大于0且小于等于50";
                    if (tvHouseTypeTitle.getText().equals("可停车数")) {
                        hints = "可停车数须大于0且小于等于50";
                    }
                    commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                        @Override
                        public void onCallback(boolean btnOk) {
                        }
                    }, R.style.MyDialogStyle, 101, hints);
                    commonDdialog.show();
                    return false;
                }
                if (shi >= 10) {
                    if (tvHouseTypeTitle.getText().equals("可停车数")) {
                        sbWarn.append("可停车数" + "为" + shi + ",");
                    } else {
                        sbWarn.append("室数为" + shi + ",");
                    }
                    rtnFlag = true;
                }

            }
        }

        // From here each required field is checked in screen order, and the first empty one stops
        // validation with its own toast.
        if (TextUtils.isEmpty(house.getText().toString())) {//物业用途
            ToastUtil.showSingletonToast("请选择物业用途");
            return false;
        }

        // The residential type is required only while its section is visible, and getFhInfo ties
        // that section to the residential property type.
        if (llResidentialPart.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tvResidentialType.getText().toString())) {
                ToastUtil.showSingletonToast("请选择住宅类型");
                return false;
            }
        }

        if (TextUtils.isEmpty(house_direction.getText().toString())) {//房屋朝向
            ToastUtil.showSingletonToast("请选择房屋朝向");
            return false;
        }
        if (TextUtils.isEmpty(building_area.getText().toString())) {//建筑面积
            ToastUtil.showSingletonToast("请输入建筑面积");
            return false;
        }
        if (TextUtils.isEmpty(indoor_area.getText().toString())) {//套内面积
            ToastUtil.showSingletonToast("请输入套内面积");
            return false;
        }
        if (TextUtils.isEmpty(renovationCondition.getText().toString())) {//装修情况
            ToastUtil.showSingletonToast("请选择装修情况");
            return false;
        }
        if (TextUtils.isEmpty(houseStatus.getText().toString())) {//房屋现状
            ToastUtil.showSingletonToast("请选择房屋现状");
            return false;
        }
        if (TextUtils.isEmpty(source.getText().toString())) {//来源渠道
            ToastUtil.showSingletonToast("请选择来源渠道");
            return false;
        }
        // The certificate status is required only while its row is visible.
        if (houseCertificateLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(houseCertificate_status.getText().toString())) {//产证状态
                ToastUtil.showSingletonToast("请选择产证状况");
                return false;
            }
        }
        // For city code "000002" the real-estate certificate fields are optional. Once either is
        // filled, both must be filled and the first must be exactly 4 characters. Examples: both
        // empty passes; "1234" and "567" passes; "12" and "567" fails; "1234" and empty fails.
        // This rule applies only while the mRbBdcqzf radio is checked.
        if ("000002".equals(cityCode)) {//可以不填，但是填写要有格式
            if (mRbBdcqzf.isChecked() && (!TextUtils.isEmpty(mEditBdcqzfBhSz.getText().toString()) || !TextUtils.isEmpty(mEditBdcqzfFczhSz.getText().toString())) && (TextUtils.isEmpty(mEditBdcqzfBhSz.getText().toString()) || mEditBdcqzfBhSz.getText().toString().length() != 4 || TextUtils.isEmpty(mEditBdcqzfFczhSz.getText().toString()))) {
                ToastUtil.showSingletonToast("请输入正确格式的房产编码");
                return false;
            }
        }

        //租售盘 租盘
        if (houseType == 1 || houseType == 3) {
            // Rent-side rules for rent (1) and rent-and-sale (3) listings. The proxy number is
            // required only while the online switch is on, and the expiry date only while both the
            // online and the expiry switches are on.
            if (TextUtils.isEmpty(tvRentType.getText().toString())) {
                ToastUtil.showSingletonToast("请选择租赁方式");
                return false;
            }
            if (onLineSwitch.isChecked()) {
                if (TextUtils.isEmpty(housePropertyProxyNum.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入委托书编号");
                    return false;
                }
            }
            if (onLineSwitch.isChecked() && hasExpireDateSwitch.isChecked()) {
                if (TextUtils.isEmpty(expireDateText.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择到期时间");
                    return false;
                }
            }
            if (TextUtils.isEmpty(etPaymentPrice.getText().toString())) {
                ToastUtil.showSingletonToast("请输入月租");
                return false;
            }
            // A false result from the inherited limitRentPriceUnit ends validation here without
            // any further message from this class.
            if (!limitRentPriceUnit()) {
                return false;
            }
        }
        // The boolean results of the later portions are not used here. Reaching this call means
        // this portion passed, and the rest of the chain decides by itself whether to submit.
        vertificationSecondPortion(rtnFlag, sbWarn);
        return true;
    }

    /**
     * Second portion: the remaining rent fields and the sale-side proxy and price fields, followed
     * by vertificationThirdPortion. rtnFlag and sbWarn are passed through unchanged.
     */
    private boolean vertificationSecondPortion(boolean rtnFlag, StringBuffer sbWarn) {
        if (houseType == 1 || houseType == 3) {
            if (TextUtils.isEmpty(tvPaymentType.getText().toString())) {
                ToastUtil.showSingletonToast("请选择首次支付方式");
                return false;
            }
            if (TextUtils.isEmpty(mTypePaymentWay.getText().toString())) {
                ToastUtil.showSingletonToast("请选择付租方式");
                return false;
            }
            // While the owner's notarised proxy is switched on, the trustee, the entrust end date
            // and at least one uploaded proxy photo are all required. Photos enter
            // imageUrlRentArray only after an upload-success broadcast, so an upload still in
            // progress fails this check.
            if (hasOwnerProxySwitch.isChecked()) {
                if (TextUtils.isEmpty(SellManText.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择受托人");
                    return false;
                }
            }
            if (hasOwnerProxySwitch.isChecked()) {
                if (TextUtils.isEmpty(entrustTimeText.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择委托到期时间");
                    return false;
                }
            }

            if (hasOwnerProxySwitch.isChecked()) {
                if (imageUrlRentArray.isEmpty() || imageUrlRentArray.size() == 0) {
                    ToastUtil.showSingletonToast("请上传业主公证委托书");
                    return false;
                }
            }


        }
        // Sale-side rules for sale (2) and rent-and-sale (3) listings. The proxy number and expiry
        // date follow the same switch rules as the rent side. The sale price must be present and
        // must pass limitSellPriceUnit.
        if (houseType == 2 || houseType == 3) {
            if (onLineSwitch1.isChecked()) {
                if (TextUtils.isEmpty(housePropertyProxyNum1.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入委托书编号");
                    return false;
                }
            }
            if (onLineSwitch1.isChecked() && hasExpireDateSwitch1.isChecked()) {
                if (TextUtils.isEmpty(expireDateText1.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择到期时间");
                    return false;
                }
            }
            if (houseType == 2 || houseType == 3) {
                if (TextUtils.isEmpty(etSellPrice.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入售价");
                    return false;
                }
                if (!limitSellPriceUnit()) {
                    return false;
                }
            }

        }
        vertificationThirdPortion(rtnFlag, sbWarn);
        return true;
    }

    /**
     * Third portion: the sale-side proxy requirements, the contact details and the responsible
     * parties, then the soft-warning gate. If any warning was collected, a dialog shows sbWarn
     * plus a closing phrase and the fourth portion runs from its callback. Otherwise the fourth
     * portion runs straight away.
     */
    private boolean vertificationThirdPortion(boolean rtnFlag, StringBuffer sbWarn) {
        if (houseType == 1 || houseType == 3) {
            if (TextUtils.isEmpty(tvRentType.getText().toString())) {
                ToastUtil.showSingletonToast("请选择租赁方式");
                return false;
            }
        }
        if (houseType == 2 || houseType == 3) {
            if (hasOwnerProxySwitch1.isChecked()) {
                if (TextUtils.isEmpty(SellManText1.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择受托人");
                    return false;
                }
            }
            if (hasOwnerProxySwitch1.isChecked()) {
                if (TextUtils.isEmpty(entrustTimeText1.getText().toString())) {
                    ToastUtil.showSingletonToast("请选择委托到期时间");
                    return false;
                }
            }
            // Sale proxy photos are read from imageUrlSellArray, which is filled by upload results
            // tagged 10007.
            if (hasOwnerProxySwitch1.isChecked()) {
                if (imageUrlSellArray.isEmpty() || imageUrlSellArray.size() == 0) {
                    ToastUtil.showSingletonToast("上传业主公证委托书");
                    return false;
                }
            }


        }
        if (TextUtils.isEmpty(ownerText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择联系人类型");
            return false;
        }
        if (TextUtils.isEmpty(edName.getText().toString())) {
            ToastUtil.showSingletonToast("请输入姓名");
            return false;
        }
        if (!sexMan.isChecked() && !sexWoman.isChecked()) {
            ToastUtil.showSingletonToast("请选择联系人性别");
            return false;
        }
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            ToastUtil.showSingletonToast("请输入联系方式");
            return false;
        }
        // The 11-digit rule applies only when the contact code reads "+86". Any other code accepts
        // any non-empty number; for example, an 8-digit number passes with a code other than
        // "+86".
        if (etPhoneNumber.getText().toString().length() != 11
                && "+86".equals(tvContactType.getText().toString())) {
            ToastUtil.showSingletonToast("请输入11位手机号码");
            return false;
        }

        // Each listing side needs a responsible party, chosen through DutyFragment.
        if (houseType == 1 || houseType == 3) {
            if (TextUtils.isEmpty(dutyRentText.getText().toString())) {
                ToastUtil.showSingletonToast("请选择租责任方");
                return false;
            }
        }
        if (houseType == 2 || houseType == 3) {
            if (TextUtils.isEmpty(dutySellText.getText().toString())) {
                ToastUtil.showSingletonToast("请选择售责任方");
                return false;
            }
        }

        // Example: with 12 rooms the dialog text is sbWarn followed by the closing phrase, and the
        // chain continues only from the dialog callback.
        if (rtnFlag) {
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean btnOk) {
                    vertificationFourthPortion();

                }
            }, R.style.MyDialogStyle, 103, sbWarn.toString() + "可能存在异常。");
            commonDdialog.show();
            return false;
        } else {
            vertificationFourthPortion();
            return true;
        }
    }

    /**
     * Last step before commit: it compares the building area with the indoor area, then runs the
     * price reminders. Each reminder shows a dialog and returns false when its value falls in a
     * suspicious range; that dialog's callback then calls the remaining reminders and commit. Both
     * area fields were already required to be non-empty, and parseFloat throws on non-numeric
     * text.
     */
    private boolean vertificationFourthPortion() {
        // Example: a building area of 80 with an indoor area of 90 shows the area dialog, while 90
        // with 80 goes straight to the reminders. Equal values count as valid.
        if (Float.parseFloat(building_area.getText().toString()) < Float.parseFloat(indoor_area.getText().toString())) {
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean btnOk) {
                    //租盘 根据租盘提示信息 确认后进行下一步环节
                    if (houseType == 1 || houseType == 3) {
                        if (remindRentPriceUnit() && remindRentPrice()) {
                            //租售盘 需要根据租盘提示信息 确认后进行下一步环节
                            if (houseType == 3) {
                                if (remindSellPriceUnit() && remindSellPrice()) {
                                    commit();
                                }
                                //租盘 则直接提交
                            } else {
                                commit();
                            }
                        }
                        //仅售盘
                    } else if (houseType == 2) {
                        if (remindSellPriceUnit() && remindSellPrice()) {
                            commit();
                        }
                    }
                }
            }, R.style.MyDialogStyle, 103, "套内面积，应该小于建筑面积，是否需要继续修改");
            commonDdialog.show();
            return false;
        } else {
            //租盘 根据租盘提示信息 然后进行下一步环节
            if (houseType == 1 || houseType == 3) {
                if (!remindRentPriceUnit() || !remindRentPrice()) {
                    return false;
                }
            }
            //售盘 根据售盘提示信息
            if (houseType == 2 || houseType == 3) {
                if (!remindSellPriceUnit() || !remindSellPrice()) {
                    return false;
                }
            }
            commit();
            return true;
        }
    }

    /**
     * Divides the monthly rent by the building area and warns when the result lies in (1, 3] or
     * [10000, 20000]. For example, a rent of 5000 over 2000 gives 2.5 and warns, while 3000 over
     * 100 gives 30 and returns true. A building area of 0 gives Infinity or NaN, which matches
     * neither range.
     */
    private boolean remindRentPriceUnit() {//租盘提示信息 租单价 1-3 或 10000-20000
        float m = Float.parseFloat(etPaymentPrice.getText().toString()) / Float.parseFloat(building_area.getText().toString());
        if (!((m > 1 && m <= 3) || (m >= 10000 && m <= 20000))) {
            return true;
        } else {
            //租盘 根据租盘提示信息
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean btnOk) {
                    // After this warning the chain resumes at the rent-price check and then, for
                    // type 3, at the sale checks.
                    if (remindRentPrice()) {
                        //租售盘 根据售盘提示信息
                        if (houseType == 3) {
                            if (remindSellPriceUnit()) {
                                if (remindSellPrice()) {
                                    commit();
                                }
                            }
                        } else {
                            commit();
                        }
                    }

                }
            }, R.style.MyDialogStyle, 103, "租单价存在异常，请核实租价和建筑面积信息是否准确");
            commonDdialog.show();
            return false;
        }
    }

    /**
     * Warns when the monthly rent lies in [100, 200] or [2000000, 10000000]; for example, 150
     * warns and 3500 returns true. The callback moves on to the sale checks for type 3, or commits
     * directly for a rent-only listing.
     */
    private boolean remindRentPrice() {//租盘提示信息 100-200 或 200w-1000w


        float m = Float.parseFloat(etPaymentPrice.getText().toString());

        if (!((m >= 100 && m <= 200) || (m >= 2000000 && m <= 10000000))) {
            return true;
        } else {
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean btnOk) {
                    //租售盘 需要根据租盘提示信息 确认后进行下一步环节
                    if (houseType == 3) {
                        if (remindSellPriceUnit()) {
                            if (remindSellPrice()) {
                                commit();
                            }
                        }
                        //租盘 则直接提交
                    } else {
                        commit();
                    }
                }
            }, R.style.MyDialogStyle, 103, "租价存在异常，请核实是否准确");
            commonDdialog.show();
            return false;
        }
    }

    /**
     * The sale price field is multiplied by 10000 before dividing by the building area, so the
     * field is taken in units of ten thousand. For example, 10 over an area of 100 gives 100000 /
     * 100 = 1000, which lies in (500, 1500] and warns. 300 over 100 gives 30000 and returns true.
     */
    private boolean remindSellPriceUnit() { //售盘 提示 500-1500 ||  30w-100w
        float m = Float.parseFloat(etSellPrice.getText().toString()) * 10000 / Float.parseFloat(building_area.getText().toString());

        if (!((m > 500 && m <= 1500) || (m >= 300000 && m <= 1000000))) {
            return true;
        } else {
            //售盘 根据售盘提示信息 然后进行下一步环节
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean btnOk) {
                    if (remindSellPrice()) {
                        //提交
                        commit();
                    }
                }
            }, R.style.MyDialogStyle, 103, "售单价存在异常，请核实售价和建筑面积信息是否准确");
            commonDdialog.show();
            return false;
        }
    }

    /**
     * Warns when the sale price times 10000 lies in [100000000, 1000000000], which means an
     * entered value from 10000 to 100000. For example, 20000 gives 200000000 and warns. Being the
     * last reminder, its callback commits directly.
     */
    private boolean remindSellPrice() {//售盘 提示 1亿-10亿
        float m = Float.parseFloat(etSellPrice.getText().toString()) * 10000;

        if (!(m >= 100000000 && m <= 1000000000)) {
            return true;
        } else {
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean btnOk) {
                    commit();
                }
            }, R.style.MyDialogStyle, 103, "售价存在异常，请核实是否准确");
            commonDdialog.show();
            return false;
        }
    }

    /**
     * Returns the URL of each entity in list order, or null for a null or empty list. getMap calls
     * it only after its own emptiness check.
     */
    private List<String> entity2Str(List<ImageUrlEntity> imageUrlArray) {

        if (imageUrlArray != null && imageUrlArray.size() > 0) {

            List<String> list = new ArrayList<>();
            for (ImageUrlEntity entity : imageUrlArray) {
                list.add(entity.getUrl());
            }
            return list;
        } else {
            return null;
        }
    }


    /**
     * 提交
     */
    private void commit() {
        // Sale and rent-and-sale listings go through the server price check in verPrice before
        // saving; rent-only listings save directly.
        Map<String, String> map = getMap();
        if (houseType == 2 || houseType == 3) {
            verPrice(map);
        } else {
            submintAddHouse(map);
        }

    }

    /**
     * Builds the request parameters from the current views and from the state set by dialogs,
     * pickers and prefill. Rent keys are added only for types 1 and 3, and sale keys only for
     * types 2 and 3. Several optional keys are left out instead of being sent empty when their
     * field is blank.
     */
    private Map<String, String> getMap() {
        Map<String, String> httpParame = new HashMap<>();
        // A community id taken from a related order (lpId) takes precedence over one picked
        // through search; with neither, comId is sent empty.
        if (TextUtils.isEmpty(lpId)) {
            httpParame.put("comId", TextUtils.isEmpty(seachCommunity.getId()) ? "" : seachCommunity.getId());
        } else {
            httpParame.put("comId", lpId);
        }
        httpParame.put("dgId", buildingId + "");
        httpParame.put("fhId", houseNoId + "");
        httpParame.put("rsType", houseType + "");
        httpParame.put("isROwnerNotaryEntrusted", hasOwnerProxySwitch.isChecked() ? "1" : "0");
        httpParame.put("isSOwnerNotaryEntrusted", hasOwnerProxySwitch1.isChecked() ? "1" : "0");
        if (houseType == 1 || houseType == 3) {
            httpParame.put("rentPrice", etPaymentPrice.getText().toString());//月租
            if (!TextUtils.isEmpty(entrustTimeText.getText().toString())) {
                // rentEntrustTime is parsed with the pattern yyyy-MM-dd into a long, and this
                // happens only once the entrust end-date text has been filled.
                httpParame.put("rentContractEndDates", DateUtil.stringToLong(rentEntrustTime, "yyyy-MM-dd") + "");
            }
            httpParame.put("payment.value", tvPaymentTypeValue == null ? "" : "" + tvPaymentTypeValue);
            httpParame.put("paymentWay.value", tvPaymentWayValue == null ? "" : "" + tvPaymentWayValue);
            httpParame.put("rentWorkerId", "" + rentResponsibleWorkId);
            httpParame.put("rentWorkerName", "" + rentResponsibleWorkName);
            // The trustee's worker id is sent only while the owner-proxy switch is on, which
            // validation pairs with a non-empty trustee field.
            httpParame.put("rentEWorkerId", hasOwnerProxySwitch.isChecked() ? rentProxyMan.getWorkerId() + "" : "");//受托人
            // Photo URLs are joined by HouseUtils.getPath, and an empty list sends an empty
            // string.
            httpParame.put("rentEntrustPic", isEmpty(imageUrlRentArray) ? "" : "" + HouseUtils.getPath(entity2Str(imageUrlRentArray)));
            httpParame.put("rentEntrustCode", housePropertyProxyNum.getText().toString() + "");
            // The pool flag comes from the chosen responsible party's label: text containing the
            // claim-pool wording sends 1, and anything else sends 0.
            if (dutyRentText.getText().toString().contains("认领池")) {
                httpParame.put("isRentPool", "1");
            } else {
                httpParame.put("isRentPool", "0");
            }
            if (!TextUtils.isEmpty(expireDateText.getText().toString())) {
                httpParame.put("zEndDate", expireTime == null ? "" : expireTime + "");
            }
        }
        if (houseType == 2 || houseType == 3) {
            httpParame.put("isSOwnerNotaryEntrusted", hasOwnerProxySwitch1.isChecked() ? "1" : "0");//是否业主公证委托
            httpParame.put("salePrice", TextUtils.isEmpty(etSellPrice.getText().toString()) ? "0" : etSellPrice.getText().toString());//售价
            httpParame.put("saleEWorkerId", hasOwnerProxySwitch1.isChecked() ? sellProxyMan.getWorkerId() + "" : "");//受托人
            if (!TextUtils.isEmpty(entrustTimeText1.getText().toString())) {
                httpParame.put("saleContractEndDates", DateUtil.stringToLong(sellEntrustTime, "yyyy-MM-dd") + "");
            }
            httpParame.put("saleEntrustPic", isEmpty(imageUrlSellArray) ? "" : "" + HouseUtils.getPath(entity2Str(imageUrlSellArray)));
            httpParame.put("saleWorkerId", sellResponsibleWorkId + "");
            httpParame.put("saleWorkerName", sellResponsibleWorkName + "");
            if (dutySellText.getText().toString().contains("认领池")) {
                httpParame.put("isSalePool", "1");
            } else {
                httpParame.put("isSalePool", "0");
            }
            if (!TextUtils.isEmpty(expireDateText1.getText().toString())) {
                httpParame.put("sEndDate", expireTime1 == null ? "" : expireTime1 + "");
            }

            httpParame.put("saleEntrustCode", housePropertyProxyNum1.getText().toString() + "");

        }

        httpParame.put("linkManType.value", ownerTextValue + "");  //联系人类型
        httpParame.put("titles", sexMan.isChecked() ? "1" : "0");  //性别
        httpParame.put("name", edName.getText().toString() + "");  //姓名
        // A plus sign in the contact code marks an overseas number. It picks the phone type and
        // sends the code as intlPhoneCode instead of areaCode; for example, "+86" sends type 162
        // and intlPhoneCode "+86".
        if (tvContactType.getText().toString().contains("+")) {
            httpParame.put("type.value", 162 + ""); //电话类型是162海外
        } else {
            httpParame.put("type.value", 163 + ""); //国内163

        }
        httpParame.put("contact", etPhoneNumber.getText().toString());//手机号
        if (tvContactType.getText().toString().contains("+")) {
            httpParame.put("intlPhoneCode", tvContactType.getText().toString() + "");//区号
        } else {
            httpParame.put("areaCode", tvContactType.getText().toString() + "");//区号
        }
        if (!TextUtils.isEmpty(certificateTextValue)) {
            httpParame.put("credentialsTypec.value", certificateTextValue);//证件类型
        }
        if (!TextUtils.isEmpty(certificateText.getText().toString())) {
            httpParame.put("credentialsTypec.name", certificateText.getText().toString());//证件类型
        }
        if (!TextUtils.isEmpty(edZj.getText().toString())) {
            // The certificate number is sent in upper case.
            httpParame.put("credentialsNumber", edZj.getText().toString().toUpperCase());//证件号码
        }
        httpParame.put("source", sourceValue + "");//来源渠道
        // The 400 flow adds the call record id, the building name and the listing number.
        if (isFrom400 == 1) {
            httpParame.put("phone400Id", phone400Id + "");//400表id
            httpParame.put("dgName", buildingName + "");//楼栋名称
            httpParame.put("houseNumber", etHouseSourceNum.getText().toString());//房源编号

        }
        //物业信息
        if (houseValue.equals("1")) {
            // houseValue "1" sends all five room fields; any other property type sends only the
            // single count field, as room.
            httpParame.put("room", et_house1.getText().toString() + "");//室
            httpParame.put("hall", et_house2.getText().toString() + "");//厅
            httpParame.put("bathroom", et_house3.getText().toString() + "");//卫
            httpParame.put("kitchen", et_house4.getText().toString() + "");//厨房
            httpParame.put("balcony", et_house5.getText().toString() + "");//阳台
        } else {
            httpParame.put("room", etInputHouseNum.getText().toString() + "");//室
        }

        httpParame.put("orientation.value", house_directionValue + "");//朝向

        httpParame.put("buildArea", building_area.getText().toString() + "");//建筑面积
        httpParame.put("indoorArea", indoor_area.getText().toString() + "");//套内面积
        httpParame.put("giveArea", free_area.getText().toString() + "");//赠予面积
        // Special tags are joined with commas and the trailing comma is dropped. For example,
        // auction and haunted checked give "883,1021", and nothing checked gives an empty string.
        StringBuffer sf = new StringBuffer();
        if (rb_auction_house.isChecked()) {
            sf.append("883");
            sf.append(",");
        }
        if (rb_bank_house.isChecked()) {
            sf.append("884");
            sf.append(",");
        }
        if (rb_haunted.isChecked()) {
            sf.append("1021");
            sf.append(",");
        }

        httpParame.put("specialTagStr", sf.toString().length() == 0 ? "" : sf.toString().substring(0, sf.toString().length() - 1));//特殊标签

        httpParame.put("propertyType.value", houseValue + "");//物业类型
        if (!TextUtils.isEmpty(tvResidentialType.getText().toString())) {
            httpParame.put("residentialType.value", residentialTypeValue + "");//住宅类型
        }
        httpParame.put("houseNumber", etHouseSourceNum.getText().toString());//房源编号
        // For city code "000002" the certificate is sent as fczType plus one or two number fields,
        // depending on which radio is checked. Other cities send a single certificateNo.
        if ("000002".equals(cityCode)) {
            if (mRbFdczs.isChecked()) {
                httpParame.put("fczType", "1");
                httpParame.put("fcz1", TextUtils.isEmpty(mEditFczhSz.getText().toString()) ? "" : mEditFczhSz.getText().toString());//产证号
            } else if (mRbBdcqzf.isChecked()) {
                httpParame.put("fczType", "2");
                httpParame.put("fcz1", TextUtils.isEmpty(mEditBdcqzfBhSz.getText().toString()) ? "" : mEditBdcqzfBhSz.getText().toString());//不动产证
                httpParame.put("fcz2", TextUtils.isEmpty(mEditBdcqzfFczhSz.getText().toString()) ? "" : mEditBdcqzfFczhSz.getText().toString());//房产证号
            }
        } else {
            httpParame.put("certificateNo", etHouseCertificateNum.getText().toString() + "");//产证编号
        }
        httpParame.put("fitment.value", renovationConditionValue + "");//装修情况
        httpParame.put("presentStatus.value", houseStatusValue + "");//房屋状况
        httpParame.put("rentType", tvRentTypeValue == null ? "" : tvRentTypeValue + "");//租赁方式
        if (!TextUtils.isEmpty(busiId)) {
            httpParame.put("busiId", busiId);//关联订单
        }
        httpParame.put("ownerName", edName.getText().toString());//业主姓名

        // The ID photo URLs go under the rent key, the sale key, or both, to match houseType.
        String sfzUrl = getSfUrl();
        if (houseType == 1) {
            httpParame.put("rentSfzUrl", sfzUrl);//租房
        } else if (houseType == 2) {
            httpParame.put("saleSfzUrl", sfzUrl);//售房
        } else if (houseType == 3) {
            httpParame.put("rentSfzUrl", sfzUrl);//租房
            httpParame.put("saleSfzUrl", sfzUrl);//售房
        }
        if (!TextUtil.isEmptyContent(houseCertificate_statusValue)) {
            httpParame.put("certificateStatus.value", houseCertificate_statusValue);//产证状态
        }
        return httpParame;
    }

    /**
     * While the multi-photo area clHz is visible, all of its uploaded URLs are joined with commas.
     * Otherwise the front and back ID photo URLs are joined instead. For example, front "a" and
     * back "b" give "a,b", and no front with back "b" gives "b".
     */
    private String getSfUrl() {
        StringBuilder sfUrl = new StringBuilder();
        if (clHz.getVisibility() == View.VISIBLE) {//多图
            if (imageUrlHzArray != null) {
                for (ImageUrlEntity item :
                        imageUrlHzArray) {
                    if (!TextUtils.isEmpty(sfUrl.toString())) {
                        sfUrl.append(",");
                    }
                    sfUrl.append(item.getUrl());
                }
            }
        } else {
            if (!TextUtils.isEmpty(idInfoUrl)) {
                sfUrl.append(idInfoUrl);
            }
            if (!TextUtils.isEmpty(sfUrl.toString())) {
                sfUrl.append(",");
            }
            if (!TextUtils.isEmpty(idBackUrl)) {
                sfUrl.append(idBackUrl);
            }
        }
        return sfUrl.toString();
    }

    /**
     * 保存并提交添加房源信息
     */
    private void submintAddHouse(Map<String, String> httpParame) {
        // Posts the map to the 400-intention endpoint in the 400 flow and to the entrust endpoint
        // otherwise; only the second path passes the map through JJSAesUtils.getMap. Both
        // callbacks close the loading dialog opened here.
        showLoadDialog(this, "数据保存中");
        String url;
        if (isFrom400 == 1) {
            url = EsfURL.getHost(this) + "/jjrplus/phone/saveEntrustIntention";

        } else {
            url = EsfURL.getHost(this) + "/jjrplus/entrust/saveEntrust";
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, isFrom400 == 1 ? httpParame : JJSAesUtils.getMap(httpParame, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(Utils.context, url, httpParame) {
            @Override
            public void _onError(String errorMessage) {
                try {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("保存成功！");
                    // The listing type is re-coded for the success screen: houseType 1, 2 and 3
                    // become "0", "1" and "2".
                    String type = "0";
                    if (houseType == 1) {
                        type = "0";
                    } else if (houseType == 2) {
                        type = "1";
                    } else if (houseType == 3) {
                        type = "2";
                    }
                    // The 400 detail screen is loaded by class name. If that class cannot be
                    // found, the error is printed and the activity still finishes.
                    if (isFrom400 == 1) {
                        Intent intent = new Intent();
                        try {
                            Class<?> clazz = Class.forName("com.belrario.oa.dial_400.activity.DialDetailActivity");
                            intent.setClass(RecordPropertyActivity.this, clazz);
                            intent.putExtra("id", phone400Id + "");
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Passes the unit names and both raw price fields to the success screen.
                        Intent intent = new Intent(RecordPropertyActivity.this, RecordPropertySuccessActivity.class);
                        intent.putExtra("houseNoId", houseNoId);
                        intent.putExtra("lpName", lpName);
                        intent.putExtra("dgName", buildingName);
                        intent.putExtra("fhName", houseNoName);

                        intent.putExtra("type", type);
                        intent.putExtra("recordType", houseType);
                        intent.putExtra("cityCode", cityCode);
                        intent.putExtra("sj", etSellPrice.getText().toString());
                        intent.putExtra("zj", etPaymentPrice.getText().toString());
                        startActivity(intent);
                    }
                    finish();
                } else {
                    ToastUtil.showSingletonToast("" + response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each click is first reported to DSAgent.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_save) {
            // In the 400 flow this button cancels the entrust intention through a MyDialog that
            // reports to SubmitCancel. It needs a non-zero phone400Id.
            if (isFrom400 == 1) {
                if (phone400Id != 0) {
                    new MyDialog(this, R.style.MyDialogStyle, phone400Id + "", "4", new SubmitCancel(), 104).show();
                } else {
                    ToastUtil.showSingletonToast("没有关联的委托单");
                }
            } else {
                // Starts the validation chain; submission, if it happens, runs inside that chain.
                vertificationFirstPortion();
            }
        } else if (v.getId() == R.id.title_back) {
            // Back asks for confirmation, and the dialog callback closes the screen.
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean btnOk) {
                    finish();
                }
            }, R.style.MyDialogStyle, 102, "是否继续录盘");
            commonDdialog.show();

        } else if (v.getId() == R.id.tv_400_commit) {
            vertificationFirstPortion();
        } else if (v.getId() == R.id.areaLayout) {
            initAddressData();
        } else if (v.getId() == R.id.houseNameLayout) {
            // Opens the building search with the current area codes and request code 21. Its
            // houseType argument is houseType plus one.
            ARouter.getInstance().build("/main/app/SearchEsfBuilding")
                    .withString("cityCode", cityCode)
                    .withString("countyCode", countyCode)
                    .withString("townCode", townCode)
                    .withString("clz", getClass().getSimpleName())
                    .withInt("houseType", houseType + 1)
                    .withInt("houseTab", 1)
                    .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                    .navigation(RecordPropertyActivity.this, 21);
        } else if (v.getId() == R.id.houseNumberLayout) {
            SystemUtils.hideInput(RecordPropertyActivity.this);
            // Choosing a unit needs a community first. The unit list is opened with saleType 1 for
            // rent, 0 for sale and 2 for any other type.
            if (TextUtils.isEmpty(tvCommunityName.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请选择楼盘名称");
            } else {
                Intent intent = new Intent(RecordPropertyActivity.this, BuildingListActivity.class);
                if (houseType == 1) {
                    intent.putExtra("saleType", 1);
                } else if (houseType == 2) {
                    intent.putExtra("saleType", 0);
                } else {
                    intent.putExtra("saleType", 2);
                }
                intent.putExtra("clz", getClass().getSimpleName());
                // A community known from a related order is wrapped into seachCommunity, so the
                // unit list receives the same id and name.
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
        } else if (v.getId() == R.id.houseTypeLayout) {//物业用途
            // Dictionary pickers fetch their options by dictionary code through getDictItems and
            // show the given message while loading.
            getDictItems(RecordPropertyActivity.this, "PROPERTY_TYPE", "物业用途获取中");
        } else if (v.getId() == R.id.residentialTypeLayout) {//住宅类型
            getDictItems(RecordPropertyActivity.this, "RESIDENTIAL_TYPE", "住宅类型获取中");
        } else if (v.getId() == R.id.houseDirectionLayout) {//房屋朝向
            getDictItems(RecordPropertyActivity.this, "ORIENTATION", "房屋朝向获取中");
        } else if (v.getId() == R.id.renovationConditionLayout) {//装修情况
            getDictItems(RecordPropertyActivity.this, "FITMENT", "装修情况获取中");
        } else if (v.getId() == R.id.houseStatusLayout) {//租售盘  房屋现状
            getDictItems(RecordPropertyActivity.this, "HSL_PRESENT_STATUS", "房屋现状获取中");
        } else if (v.getId() == R.id.sourceLayout) {//来源渠道
            // Source channels depend on the city, so they come from selectByCity instead of
            // getDictItems.
            selectByCity();
        } else if (v.getId() == R.id.houseCertificateLayout) {//租售盘  产证状况
            getDictItems(RecordPropertyActivity.this, "HSL_CERTIFICATE_STATUS", "产证状况获取中");
        } else if (v.getId() == R.id.SellManLayout) {//租盘  选择受托人
            // The trustee search screen is loaded by class name; fromview 1 marks the rent trustee
            // and 2 the sale trustee.
            try {
                Class<?> clazz = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");

                Intent intent = new Intent(RecordPropertyActivity.this, clazz);
                intent.putExtra("whichClass", RecordPropertyActivity.class.getSimpleName());
                intent.putExtra("fromview", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.SellManLayout1) {//售盘  选择受托人
            try {
                Class<?> clazz = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");

                Intent intent = new Intent(RecordPropertyActivity.this, clazz);
                intent.putExtra("fromview", 2);
                intent.putExtra("whichClass", RecordPropertyActivity.class.getSimpleName());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.ownerTypeLayout) {//联系人类型
            getDictItems(RecordPropertyActivity.this, "LINK_MAN_TYPE", "联系人类型获取中");
        } else if (v.getId() == R.id.certificateLayout) {//证件类型
            getDictItems(RecordPropertyActivity.this, "ID_TYPE", "证件类型获取中");
        } else if (v.getId() == R.id.paymentTypeLayout) {//租售盘  租信息 首次支付方式
            getDictItems(RecordPropertyActivity.this, "HSL_PAYMENT", "首次支付方式获取中");

        } else if (v.getId() == R.id.paymentWayLayout) {//租售盘  租信息   付租方式
            getDictItems(RecordPropertyActivity.this, "HSL_PAYMENT_WAY", "付租方式获取中");
        } else if (v.getId() == R.id.rl_rent_type) {//租售盘  租信息   租赁方式
            // Rent types are built locally: whole rent has value 2 and shared rent has value 1.
            // The "14" tag identifies this sheet to showSheetDialog.
            List<DictItems> recordPropertyItem = new ArrayList<>();
            DictItems dictItem1 = new DictItems();
            dictItem1.setName("整租");
            dictItem1.setValue(2L);
            recordPropertyItem.add(dictItem1);

            DictItems dictItem2 = new DictItems();
            dictItem2.setName("合租");
            dictItem2.setValue(1L);
            recordPropertyItem.add(dictItem2);
            showSheetDialog("请选择租赁方式", "14", recordPropertyItem);
        } else if (v.getId() == R.id.dutyRentLayout) {//租售盘  租信息   租责任方
            // A responsible party can be chosen only after a unit. DutyFragment receives the unit
            // id and rsType 1 for rent or 2 for sale, and returns its choice through mHandler.
            if (TextUtils.isEmpty(houseNo.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请选择栋阁房号");
            } else {
                DutyFragment dutyFragment = new DutyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 11);
                bundle.putString("title", "租责任方");
                bundle.putInt("rsType", 1);//1-出租 2出售
                bundle.putString("fhId", houseNoId + "");
                dutyFragment.setArguments(bundle);
                dutyFragment.setHandler(mHandler);
                dutyFragment.show(getSupportFragmentManager(), "dutyFragment");

            }
        } else if (v.getId() == R.id.dutySellLayout) {//租售盘  售信息   售责任方1-出租 2出售
            if (TextUtils.isEmpty(houseNo.getText().toString().trim())) {
                ToastUtil.showSingletonToast("请选择栋阁房号");
            } else {
                DutyFragment dutyFragment = new DutyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 12);
                bundle.putInt("rsType", 2);
                bundle.putString("title", "售责任方");
                bundle.putString("fhId", houseNoId + "");
                dutyFragment.setArguments(bundle);
                dutyFragment.setHandler(mHandler);
                dutyFragment.show(getSupportFragmentManager(), "dutySellFragment");

            }

        } else if (v.getId() == R.id.tvContactType) {//联系人电话类型选择
            showContactType();
        } else if (v.getId() == R.id.expireDateLayout) {//租盘 到期时间 选择
            // The picker code tells initTimePicker which field to fill: 111 rent expiry, 112 sale
            // expiry, 110 rent entrust end and 113 sale entrust end.
            initTimePicker(111);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.expireDateLayout1) {//售盘 到期时间 选择
            initTimePicker(112);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.entrustTimeLayout) {//租盘  委托到期时间
            initTimePicker(110);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.entrustTimeLayout1) {//售盘  委托到期时间
            initTimePicker(113);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.tvAddContactFromContact) {//选择联系方式
            // Opens the contacts picker with PICK_CONTACT; the result comes back to
            // onActivityResult.
            SystemUtils.intentToContact(RecordPropertyActivity.this, PICK_CONTACT);
        }

    }


    /**
     * Handles the contact pick and the three camera captures. Request code 0 and cancelled results
     * are ignored, and other codes fall through the switch unhandled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        if (requestCode == 0 || resultCode == RESULT_CANCELED)
            return;

        String num = null;
        switch (requestCode) {
            case PICK_CONTACT:
                // Reads the picked contact's id and, only if the contact has a phone number, reads
                // all its numbers, with spaces removed, into phone. With more than one number,
                // showDialog lets the user choose and the method returns. With one, num holds it
                // and it fills the phone field.
                Uri uri = imageReturnIntent.getData();
                Cursor cursor = managedQuery(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // 获取联系人的ID
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    // 先查找这个人有多少个号码,没有号码就不查了
                    String has_phone_number = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (has_phone_number.equalsIgnoreCase("1")) {
                        Cursor num_cursor = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                        if (num_cursor != null) {
                            phone.clear();
                            while (num_cursor.moveToNext()) {
                                num = num_cursor.getString(num_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                if (!TextUtils.isEmpty(num)) {
                                    num = num.replaceAll(" ", "");
                                    phone.add(num);
                                }
                            }
                            num_cursor.close();
                            if (phone.size() > 1) {
                                showDialog();
                                return;
                            }
                        }
                    }

                }
                // num is still null or empty when no contact row was found, the contact has no
                // number, or the last number read was empty; all of these end in the same toast.
                if (TextUtils.isEmpty(num)) {
                    ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                    return;
                }
                if (num != null) {
                    num = num.replaceAll(" ", "");
                    if (TextUtils.isEmpty(num)) {
                        ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                        return;
                    }
                    etPhoneNumber.setText(num);
                }

                break;

            // Rent proxy photo: imgPath is checked, then replaced by the capture file's path. The
            // file is added to the media store and announced to the scanner. It is then handed to
            // UploadFileService as a PhotoInfo tagged 10006, which AddHouseReceiver routes to the
            // rent list on success.
            case 10006:
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtil.showSingletonToast("获取照片失败", 255);
                    break;
                }
                PhotoBean bean1 = new PhotoBean();
                imgPath = outputFile.getAbsolutePath();
                bean1.setPathUrl(imgPath);
                String name1 = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), imgPath, name1, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath));
                sendBroadcast(intent);
                showLoadDialog(this, "上传中");

                List<String> list1 = new ArrayList<>();
                list1.add(imgPath);
                uploadPicType = 1;
                ArrayList<PhotoInfo> photoInfoList1 = new ArrayList<>();
                PhotoInfo photoInfo1 = new PhotoInfo();
                photoInfo1.setType(10006);
                photoInfo1.setPhotoUrl(imgPath);
                photoInfoList1.add(photoInfo1);
                Intent uploadFileIntent1 = new Intent(this, UploadFileService.class);
                uploadFileIntent1.putExtra("KEY_FILES", photoInfoList1);
                uploadFileIntent1.putExtra("TYPE_CONTENT", uploadPicType);

                startService(uploadFileIntent1);
                break;


            // Sale proxy photo: the same flow, tagged 10007, but keeping imgPath as it is instead
            // of rereading outputFile.
            case 10007:
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtil.showSingletonToast("获取照片失败", 255);
                    break;
                }
                PhotoBean bean2 = new PhotoBean();
                bean2.setPathUrl(imgPath);
                String path2 = imgPath.substring(0, imgPath.lastIndexOf("/") + 1);
                String name2 = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());

                Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath));
                sendBroadcast(intent2);

                List<String> list2 = new ArrayList<>();
                list2.add(imgPath);
                uploadPicType = 2;
                showLoadDialog(this, "上传中");
                ArrayList<PhotoInfo> photoInfoList2 = new ArrayList<>();
                PhotoInfo photoInfo2 = new PhotoInfo();
                photoInfo2.setType(10007);
                photoInfo2.setPhotoUrl(imgPath);
                photoInfoList2.add(photoInfo2);
                Intent uploadFileIntent2 = new Intent(this, UploadFileService.class);
                uploadFileIntent2.putExtra("KEY_FILES", photoInfoList2);
                uploadFileIntent2.putExtra("TYPE_CONTENT", 1);
                startService(uploadFileIntent2);

                break;
            // Household photo: uploaded through FastSalesUploadService, whose replies reach a
            // CommonHandler bound to the photo list through a Messenger.
            case 10008:
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtil.showSingletonToast("获取照片失败", 255);
                    break;
                }
                PhotoBean bean3 = new PhotoBean();
                imgPath = outputFile.getAbsolutePath();
                bean3.setPathUrl(imgPath);


                Intent intent3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath));
                sendBroadcast(intent3);
                showLoadDialog(this, "上传中");
                uploadPicType = 3;
                List<ESXPicUpload> photoList = new ArrayList<>();
                ESXPicUpload esxPicUpload = new ESXPicUpload();
                esxPicUpload.setLocalPath(imgPath);
                photoList.add(esxPicUpload);
                List<PhotoBean> photoBeans = new ArrayList<>();
                PhotoBean photoBean = new PhotoBean();
                photoBean.setLoacPath(imgPath);
                photoBeans.add(photoBean);
                NewBaseRecordPropertyActivity.CommonHandler commonHandler = new CommonHandler(this, photoBeans);
                FastSalesUploadService.startUploadFileQiNiuService(RecordPropertyActivity.this, photoList, new Messenger(commonHandler));

                break;

            default:
                break;
        }
    }


    /**
     * 获取关联订单列表
     */
    private void getRelatedOrdersList() {
        // Asks the server for the owner's entrust orders of this listing type. A non-empty list
        // opens the related-orders dialog; an empty list, a failed response or a parse error
        // leaves the form blank.
        Map<String, String> map = new HashMap<>();
        map.put("rsType", houseType + "");
        String url = EsfURL.getHost(this) + "/jjrplus/entrust/getOwnerEntrust";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(Utils.context, url, map) {
            @Override
            public void _onError(String errorMessage) {
                // The loading dialog is closed through the global context cast to
                // BasicFragmentActivity, and a failed cast is caught and printed.
                try {
                    ((BasicFragmentActivity) Utils.context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        List<OwnerEntrustDetailEntity> list = JSON.parseArray(response.getData(), OwnerEntrustDetailEntity.class);
                        if (list != null && list.size() > 0) {
                            showRelatedOrdersDialog(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取房产信息的反冲
     */
    private void getFhInfo() {//反冲
        // Fills the form from the server's data for the selected unit id, checking the nested
        // objects for null before use. Areas that format to "0" are left blank, so validation asks
        // the user for them. The property type name switches between the garage count layout, the
        // five-field residential layout and the plain room layout, and that choice decides the
        // rule set in vertificationFirstPortion.
        Map<String, String> map = new HashMap<>();
        map.put("fhId", houseNoId + "");
        String url = EsfURL.getHost(this) + "/jjrplus/entrust/queryFhInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(Utils.context, url, map) {
            @Override
            public void _onError(String errorMessage) {
                try {
                    ((BasicFragmentActivity) Utils.context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        HouseDetailFhInfo houseDetailFhInfo = JSON.parseObject(response.getData(), HouseDetailFhInfo.class);
                        HouseFhInfo houseFhInfo = houseDetailFhInfo.getFh();

                        if (houseFhInfo != null) {//反冲房屋信息
                            //房屋朝向
                            house_direction.setText(houseFhInfo.getOrientation() != null ? houseFhInfo.getOrientation().name + "" : "");
                            house_directionValue = houseFhInfo.getOrientation() != null ? houseFhInfo.getOrientation().value + "" : "";
                            //装修情况
                            renovationCondition.setText(houseFhInfo.getFitment() != null ? houseFhInfo.getFitment().name + "" : "");
                            renovationConditionValue = houseFhInfo.getFitment() != null ? houseFhInfo.getFitment().value + "" : "";
                            //房屋状况
                            if (houseDetailFhInfo.getLibrary() != null && houseDetailFhInfo.getLibrary().getPresentStatus() != null) {
                                houseStatus.setText(houseDetailFhInfo.getLibrary().getPresentStatus().name);
                                houseStatusValue = houseDetailFhInfo.getLibrary().getPresentStatus().value + "";
                            }


                            //建筑面积
                            if (HouseUnitUtils.rvZeroAndDot(houseFhInfo.getBuildArea() + "").equals("0")) {
                                building_area.setText("");
                            } else {
                                building_area.setText(HouseUnitUtils.rvZeroAndDot(houseFhInfo.getBuildArea() + ""));
                            }
                            //套内面积
                            if (HouseUnitUtils.rvZeroAndDot(houseFhInfo.getIndoorArea() + "").equals("0")) {
                                indoor_area.setText("");
                            } else {
                                indoor_area.setText(HouseUnitUtils.rvZeroAndDot(houseFhInfo.getIndoorArea() + ""));
                            }
                            //赠予面积
                            if (HouseUnitUtils.rvZeroAndDot(houseFhInfo.getGiveArea() + "").equals("0")) {
                                free_area.setText("");
                            } else {
                                free_area.setText(HouseUnitUtils.rvZeroAndDot(houseFhInfo.getGiveArea() + ""));
                            }
                            //物业用途
                            if (houseFhInfo.getPropertyType() != null) {
                                houseValue = houseFhInfo.getPropertyType().value + "";
                                house.setText(houseFhInfo.getPropertyType().name + "");
                                if (houseFhInfo.getPropertyType().name.equals("车库")) {
                                    rlCommonHouseType.setVisibility(View.GONE);
                                    rlHouseType.setVisibility(View.VISIBLE);
                                    llResidentialPart.setVisibility(View.GONE);
                                    tvHouseTypeTitle.setText("可停车数");
                                    tvHouseTypeUnit.setText("个");
                                    etInputHouseNum.setText(houseFhInfo.getRoom() + "");
                                } else if (houseFhInfo.getPropertyType().name.equals("住宅")) {

                                    rlCommonHouseType.setVisibility(View.VISIBLE);
                                    rlHouseType.setVisibility(View.GONE);
                                    llResidentialPart.setVisibility(View.VISIBLE);

                                    et_house1.setText(houseFhInfo.getRoom() + "");//室
                                    et_house2.setText(houseFhInfo.getHall() + "");//厅
                                    et_house3.setText(houseFhInfo.getBathroom() + "");//卫
                                    et_house4.setText(houseFhInfo.getKitchen() + "");//厨房
                                    et_house5.setText(houseFhInfo.getBalcony() + "");//阳台

                                    if (houseFhInfo.getResidentialType() != null) {
                                        tvResidentialType.setText(houseFhInfo.getResidentialType().name);
                                        residentialTypeValue = houseFhInfo.getResidentialType().getValue() + "";

                                    }
                                } else {
                                    rlCommonHouseType.setVisibility(View.GONE);
                                    rlHouseType.setVisibility(View.VISIBLE);
                                    llResidentialPart.setVisibility(View.GONE);
                                    tvHouseTypeTitle.setText("户型");
                                    tvHouseTypeUnit.setText("室");
                                    etInputHouseNum.setText(houseFhInfo.getRoom() + "");
                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void selectByCity() {
        // Needs a city. It loads that city's source channels and passes a non-empty list to
        // mHandler under the message code from str2Int, where the picker is shown. Parse errors
        // are dropped silently.
        if (TextUtils.isEmpty(cityCode)) {
            ToastUtil.showSingletonToast("请选择区域");
            return;
        }

        try {
            ((BasicFragmentActivity) Utils.context).showLoadDialog(Utils.context, "数据加载中");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("cityCode", cityCode);
        String url = EsfURL.getHost(this) + "/jjrplus/dict/selectByCity";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(Utils.context, url, map) {

            @Override
            public void _onError(String errorMessage) {
                try {
                    ((BasicFragmentActivity) Utils.context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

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
                        if (list != null && list.size() > 0) {
                            Message message = new Message();
                            message.what = str2Int("CITY_ENTRUST_SOURCE_TYPE");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("datas", (Serializable) list);
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }

                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    /**
     * 显示关联订单dialog
     *
     * @param list
     */
    private void showRelatedOrdersDialog(List<OwnerEntrustDetailEntity> list) {
        // The dialog is built on the first call and reused on later ones. Choosing an order copies
        // its id into busiId, which getMap sends, and its area, community, building, unit, contact
        // name and phone into the form.
        if (relatedOrdersDialog == null) {
            relatedOrdersDialog = new MyDialog(this, new MyDialog.AutoFillFormsCallback() {
                @Override
                public void onCallback(OwnerEntrustDetailEntity ownerEntrustDetailEntity) {
                    mOwnerEntrustDetailEntity = ownerEntrustDetailEntity;

                    busiId = mOwnerEntrustDetailEntity.getOrderId() + "";
                    //用关联订单，反冲一些数据，然后再进行其他订单委托
                    //需要根据关联订单的类型来进行 反冲的是哪一些数据。
                    cityName = mOwnerEntrustDetailEntity.getCityName();
                    cityCode = mOwnerEntrustDetailEntity.getCityCode();
                    countyName = mOwnerEntrustDetailEntity.getAreaName();
                    countyCode = mOwnerEntrustDetailEntity.getAreaCode();
                    townName = mOwnerEntrustDetailEntity.getPlaceName();
                    townCode = mOwnerEntrustDetailEntity.getPlaceCode();
                    lpName = mOwnerEntrustDetailEntity.getLpName();
                    lpId = mOwnerEntrustDetailEntity.getLpId() + "";
                    buildingId = mOwnerEntrustDetailEntity.getDgId() + "";
                    buildingName = mOwnerEntrustDetailEntity.getDgName();
                    houseNoId = mOwnerEntrustDetailEntity.getFhId() + "";
                    houseNoName = mOwnerEntrustDetailEntity.getFhName();
                    citysText.setText(cityName + "-" + countyName + "-" + townName);//区域
                    tvCommunityName.setText("" + lpName);//楼盘
                    etPhoneNumber.setText("" + mOwnerEntrustDetailEntity.getUserTel());
                    edName.setText("" + mOwnerEntrustDetailEntity.getUserName());
                    // Prices follow the order's rsType. For 3, the rent price fills the rent field
                    // and price fills the sale field; for 1, price fills the rent field; for 2,
                    // price fills the sale field. A value that formats to "0" leaves the field
                    // empty.
                    double price = mOwnerEntrustDetailEntity.getPrice();
                    if (mOwnerEntrustDetailEntity.getRsType() == 3) {
                        // 租售盘
                        //反冲信息，租售盘
                        double price1 = mOwnerEntrustDetailEntity.getRentPrice();
                        if (HouseUnitUtils.rvZeroAndDot(price1 + "").equals("0")) {
                            etPaymentPrice.setText("");
                        } else {
                            etPaymentPrice.setText(HouseUnitUtils.rvZeroAndDot(price1 + ""));
                        }
                        if (HouseUnitUtils.rvZeroAndDot(price + "").equals("0")) {
                            etSellPrice.setText("");
                        } else {
                            etSellPrice.setText(HouseUnitUtils.rvZeroAndDot(price + ""));
                        }
                    } else if (mOwnerEntrustDetailEntity.getRsType() == 1) {
                        // 租盘
                        if (HouseUnitUtils.rvZeroAndDot(price + "").equals("0")) {
                            etPaymentPrice.setText("");
                        } else {
                            etPaymentPrice.setText(HouseUnitUtils.rvZeroAndDot(price + ""));
                        }
                    } else if (mOwnerEntrustDetailEntity.getRsType() == 2) {
                        // 售盘
                        if (HouseUnitUtils.rvZeroAndDot(price + "").equals("0")) {
                            etSellPrice.setText("");
                        } else {
                            etSellPrice.setText(HouseUnitUtils.rvZeroAndDot(price + ""));
                        }
                    }


                }

            }, R.style.MyDialogStyle, 100, list);
        }
        relatedOrdersDialog.show();

    }

    private void registerReceiver() {
        // Listens for unit selection and upload results. From API 33 the receiver is registered as
        // not exported, so it gets only this app's broadcasts and system broadcasts; recent
        // Android releases require an explicit export choice for receivers registered at runtime.
        receiver = new AddHouseReceiver();
        IntentFilter intentFilter = new IntentFilter(HOUSE_ADD);
        intentFilter.addAction(HOUSE_ADD);
        intentFilter.addAction("UPLOAD_IMG_SUCCESS");
        intentFilter.addAction("UPLOAD_IMG_ERROR");
        intentFilter.addAction("LOAD_CITY_DATA_FINISH");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate. The receiver reference is cleared so that a
        // repeated call does not unregister it again.
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }


    /**
     * 售盘 提示
     *
     * @param httpParame1
     */
    private void verPrice(final Map<String, String> httpParame1) {
        // Asks the server to check the sale price, using the same parameters as the save.
        // Non-empty data is a message for the user to confirm in showConfirmDialog, and empty data
        // saves at once. Errors are only displayed, leaving the user on the form. This call uses
        // HostManage.getBaseUrl, not EsfURL.getHost.
        String url = HostManage.getBaseUrl(this) + "/jjrplus/entrust/checkPrice";
        NetworkTask.getInstance().OkHttpNoteApi(url, httpParame1, new FastJsonCallback(RecordPropertyActivity.this, url, httpParame1) {
            @Override
            public void _onError(String errorMessage) {
                CommonUtil.showResposeError(errorMessage);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {

                    if (!TextUtils.isEmpty(response.getData())) {
                        showConfirmDialog(response.getData(), httpParame1);
                    } else {
                        submintAddHouse(httpParame1);
                    }
                } else {
                    CommonUtil.showResposeError(response.getErrorMsg());
                }

            }
        });
    }

    private void showConfirmDialog(String msg, Map<String, String> pram) {

        // Shows the server's price message with a button to edit again and one to submit anyway.
        // Only which == 1 submits the unchanged map; any other value does nothing here.
        final BasicMyDialog dialog = new BasicMyDialog(RecordPropertyActivity.this);
        dialog.setCancelText("重新填写");
        dialog.setOkText("继续提交");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#E03236"));
        dialog.setMsg(msg);

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {

                if (which == 1) {
                    submintAddHouse(pram);
                }
            }
        });

        dialog.show();
    }


    /**
     * 房屋添加及图片上传的广播接收者
     */
    class AddHouseReceiver extends BroadcastReceiver {
        /**
         * HOUSE_ADD carries the chosen building, floor and unit. Their values replace the stored
         * ids and names, unit data is fetched when a unit id is present, and the unit row shows
         * the three names separated by two spaces.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (HOUSE_ADD.equals(intent.getAction())) {
                buildingId = intent.getStringExtra("dgId");
                houseNoId = intent.getStringExtra("fhId");
                lcId = intent.getStringExtra("lcId");
                buildingName = intent.getStringExtra("dgName");
                lcName = intent.getStringExtra("lcName");
                houseNoName = intent.getStringExtra("fhName");
                if (!TextUtils.isEmpty(houseNoId)) {
                    getFhInfo();
                }

                houseNo.setText(buildingName + "  " + lcName + "  " + houseNoName);
            } else if (intent.getAction().equals("UPLOAD_IMG_SUCCESS")) {
                // Upload success: each returned PhotoInfo becomes a remote-URL entry for getMap
                // and a display bean for the grid. The type of the first item routes the whole
                // batch: 10006 to the rent proxy list, 10007 to the sale proxy list and 10008 to
                // the household photos. Every bean gets the current imgPath as its local path.
                closeLoadDialog();
                ArrayList<PhotoInfo> serializableExtra = (ArrayList<PhotoInfo>) intent.getSerializableExtra("KEY_FILES");
                if (serializableExtra != null && serializableExtra.size() > 0) {
                    List<ImageUrlEntity> imageUrlArray0 = new ArrayList<>();
                    List<PhotoBean> imageUrlArray1 = new ArrayList<>();
                    ImageUrlEntity imageUrlEntity;
                    PhotoBean bean;
                    for (PhotoInfo item :
                            serializableExtra) {
                        imageUrlEntity = new ImageUrlEntity();
                        bean = new PhotoBean();
                        imageUrlEntity.setUrl(item.getPhotoUrl());
                        bean.setPathUrl(CommonUtils.imageUrl(item.getPhotoUrl()));
                        bean.setLoacPath(imgPath);
                        imageUrlArray0.add(imageUrlEntity);
                        imageUrlArray1.add(bean);
                    }
                    if (serializableExtra.get(0).getType() == 10006) {
                        //租盘委托书照片
                        imageUrlRentArray.addAll(imageUrlArray0);
                        mDataRent.addAll(imageUrlArray1);
                        adapterRent.updateDataCamera(mDataRent);
                    } else if (serializableExtra.get(0).getType() == 10007) {//售盘

                        imageUrlSellArray.addAll(imageUrlArray0);
                        mDataSell.addAll(imageUrlArray1);
                        adapterSell.updateDataCamera(mDataSell);

                    } else if (serializableExtra.get(0).getType() == 10008) {
                        //户照片
                        imageUrlHzArray.addAll(imageUrlArray0);
                        mDataHz.addAll(imageUrlArray1);
                        adapterHz.updateDataCamera(mDataHz);
                    }
                }
            } else if (intent.getAction().equals("UPLOAD_IMG_ERROR")) {
                // Upload failure only closes the loading dialog; no photo is added.
                closeLoadDialog();
            } else if (intent.getAction().equals("LOAD_CITY_DATA_FINISH")) {

            }
        }
    }

    /**
     * Called back by the cancel-entrust dialog. On success it notifies list listeners with
     * LIST_400_CHANGE, opens the 400 detail screen by class name with phone400Id as an int extra,
     * and finishes. If the class cannot be found, the screen stays open.
     */
    class SubmitCancel implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String remarkContent) {
            ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
            try {
                Class<?> clazz = Class.forName("com.belrario.oa.dial_400.activity.DialDetailActivity");
                Intent intent = new Intent();
                intent.setClass(RecordPropertyActivity.this, clazz);
                intent.putExtra("id", phone400Id);
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError() {

        }
    }
}
