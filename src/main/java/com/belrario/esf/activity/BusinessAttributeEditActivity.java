package com.belrario.esf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.esf.R;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.ValueType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits the transaction attributes of a house (the "交易属性" block of the house info): right
 * type, residential type, use, certificate status, property right, only home, years held,
 * mortgage, registered price and certificate number. The house comes as "data" and the changes
 * are saved through updateHouse.
 */
public class BusinessAttributeEditActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TYPE_PREFIX = "businessAttr_";

    /**
     * The dictionary fields: row id, text id, dictionary code, sheet title and request parameter.
     */
    private static final int[] ROW_IDS = {R.id.rl_right_type, R.id.rl_residential_type, R.id.rl_property_type,
            R.id.rl_certificate_status, R.id.rl_property_right, R.id.rl_is_only, R.id.rl_purchase_year, R.id.rl_mortgaged_bank};
    private static final int[] TEXT_IDS = {R.id.tv_right_type, R.id.tv_residential_type, R.id.tv_property_type,
            R.id.tv_certificate_status, R.id.tv_property_right, R.id.tv_is_only, R.id.tv_purchase_year, R.id.tv_mortgaged_bank};
    private static final String[] DICT_CODES = {"RIGHT_TYPE", "RESIDENTIAL_TYPE", "PROPERTY_TYPE",
            "HSL_CERTIFICATE_STATUS", "HSL_PROPERTY", "HSL_FIVE_ONLY_TYPE", "HSL_PURCHASE_YEAR_TYPE", "HSL_MORTGAGED_BANK"};
    private static final String[] TITLES = {"产权性质", "住宅类型", "物业用途", "产证状况", "产权状况", "是否唯一", "持有年限", "抵押银行"};
    private static final String[] PARAMS = {"rightType", "residentialType", "propertyType",
            "certificateStatus", "propertyRight", "isOnly", "purchaseYear", "mortgagedBank"};

    private final TextView[] valueTexts = new TextView[ROW_IDS.length];
    private final ValueType[] values = new ValueType[ROW_IDS.length];
    private EditText etArrearsAmount, etRegPrice, etCertificateNo;
    private HouseDetailEntity mHouseDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_business_attribute_edit);
        mHouseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("data");
        initView();
        if (mHouseDetailEntity != null) {
            setInitData(mHouseDetailEntity);
        }
    }

    private void initView() {
        ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.topTitle)).setText("交易属性");
        TextView rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        rightTextView.setOnClickListener(this);
        for (int i = 0; i < ROW_IDS.length; i++) {
            findViewById(ROW_IDS[i]).setOnClickListener(this);
            valueTexts[i] = (TextView) findViewById(TEXT_IDS[i]);
        }
        etArrearsAmount = (EditText) findViewById(R.id.et_arrears_amount);
        etRegPrice = (EditText) findViewById(R.id.et_reg_price);
        etCertificateNo = (EditText) findViewById(R.id.et_certificate_no);
    }

    private void setInitData(HouseDetailEntity entity) {
        ValueType[] current = {entity.getRightType(), entity.getResidentialType(), entity.getPropertyType(),
                entity.getCertificateStatus(), entity.getPropertyRight(), entity.getIsOnly(), entity.getPurchaseYear(),
                entity.getMortgagedBank()};
        for (int i = 0; i < current.length; i++) {
            values[i] = current[i];
            valueTexts[i].setText(current[i] == null ? "" : current[i].getName());
        }
        if (entity.getArrearsAmount() != null) {
            etArrearsAmount.setText(HouseUnitUtils.formatInfo(entity.getArrearsAmount()));
        }
        if (entity.getRegPrice() != null) {
            etRegPrice.setText(HouseUnitUtils.formatInfo(entity.getRegPrice()));
        }
        etCertificateNo.setText(entity.getCertificateNo() == null ? "" : entity.getCertificateNo());
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
            return;
        }
        if (id == R.id.rightTextView) {
            commit();
            return;
        }
        for (int i = 0; i < ROW_IDS.length; i++) {
            if (id == ROW_IDS[i]) {
                List<DictItems> items = NewDictItemsUtils.getInstance().getDictItems(this, DICT_CODES[i]);
                if (items == null || items.isEmpty()) {
                    ToastUtil.showSingletonToast("暂无" + TITLES[i] + "选项");
                    return;
                }
                SelectDialogFragmentEntity<DictItems> entity = new SelectDialogFragmentEntity<>();
                entity.setMiddleTitle(TITLES[i]);
                entity.setType(TYPE_PREFIX + i);
                entity.setmList(items);
                SelectDialogFragment.newInstance(entity).show(getSupportFragmentManager(), "selectFragment");
                return;
            }
        }
    }

    /**
     * The choice made in a selection sheet of this screen.
     */
    public void onEvent(EventMsgEntity msg) {
        if (msg.getType() == null || !msg.getType().startsWith(TYPE_PREFIX)) {
            return;
        }
        int index = Integer.parseInt(msg.getType().substring(TYPE_PREFIX.length()));
        long value = TextUtils.isEmpty(msg.getValue()) ? 0 : Long.parseLong(msg.getValue());
        values[index] = new ValueType(value, msg.getContent());
        valueTexts[index].setText(msg.getContent());
    }

    private void commit() {
        if (mHouseDetailEntity == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fhId", mHouseDetailEntity.getFhId());
        params.put("rsType", String.valueOf(mHouseDetailEntity.getRsType()));
        for (int i = 0; i < PARAMS.length; i++) {
            if (values[i] != null) {
                params.put(PARAMS[i] + ".value", String.valueOf(values[i].getValue()));
                params.put(PARAMS[i] + ".name", values[i].getName() == null ? "" : values[i].getName());
            }
        }
        String arrears = etArrearsAmount.getText().toString().trim();
        if (!TextUtils.isEmpty(arrears)) {
            params.put("arrearsAmount", arrears);
        }
        String regPrice = etRegPrice.getText().toString().trim();
        if (!TextUtils.isEmpty(regPrice)) {
            params.put("regPrice", regPrice);
        }
        String certificateNo = etCertificateNo.getText().toString().trim();
        if (!TextUtils.isEmpty(certificateNo)) {
            params.put("certificateNo", certificateNo);
        }
        String url = HostManage.getBaseUrl(this) + "/jjrplus/houseLibrary/updateHouse";
        showLoadDialog(this, "正在保存...");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(s);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("完善成功，部分属性需要审批通过后才生效");
                    finish();
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }
}
