/*
 * Edits the school-place rental details of a property: the school type, the certificate status,
 * whether the place is locked (and for which years) and the payment method, and saves them to the
 * server. Initial values come from an XW passed in the intent. Choices made in the dialogs come
 * back through onEvent, keyed by the type string each dialog was opened with. The year picker
 * writes the lock period straight into its text view. Save runs vertification and then commit, and
 * hasSubmitting lets only one request run at a time until a callback clears it.
 */
package com.belrario.esf.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.view.YearsPickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.esfEntity.XW;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditRentActivity extends BaseRecordPropertyActivity implements View.OnClickListener{
    /**
     * Holds 0, 1 or 2 from the school-type items (primary, junior high, both) and is sent as
     * xwRentType.
     */
    private int degreeType; //出租学位类型
    /**
     * Holds 0 for one-time or 1 for yearly from the payment dialog, or the raw paymentType from
     * XW.
     */
    private int payMethod; //支付方式枚举
    /**
     * The certificate status value sent as certificateStatus.value, set from XW or from the "6"
     * event.
     */
    private long mHouseCertificate_statusValue;
    /**
     * Set just before commit and cleared in both network callbacks, so repeated Save taps during a
     * request are ignored.
     */
    private boolean hasSubmitting = false;
    private ImageView tvBack;
    private XW mXW;
    private TextView topTitle;
    private TextView tvSave;
    private LinearLayout layout_degree_part;
    private RelativeLayout mDegreeTypeLayout;
    private TextView mTypeDegreeText;
    private RelativeLayout mDegreePropertyStatusLayout;

    private TextView mDegreeStatusPropertyText;
    private RelativeLayout mDegreeLockLayout;
    private SegmentControlView mSegmentDegreeLock;
    private LinearLayout mDegreeLockTimePart;
    private RelativeLayout mDegreeLockTimeLayout;
    private TextView mDegreeLockTimeText;
    private RelativeLayout mDegreePayMethodLayout;
    private TextView mDegreePayMethodText;
    private String fhId;
    /**
     * Parsed from the lock-time text in commit. They stay null if that text was never filled, and
     * are sent as they are.
     */
    String startStr;
    String endStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_rent);
        tvBack = findViewById(R.id.title_back);
        topTitle = findViewById(R.id.topTitle);
        tvSave = findViewById(R.id.tv_save);
        layout_degree_part = findViewById(R.id.layout_degree_part);
        mDegreeTypeLayout = (RelativeLayout) findViewById(R.id.degreeTypeLayout);
        mTypeDegreeText = (TextView) findViewById(R.id.typeDegreeText);
        mDegreePropertyStatusLayout = (RelativeLayout) findViewById(R.id.degreePropertyStatusLayout);

        mDegreeStatusPropertyText = (TextView) findViewById(R.id.degreeStatusPropertyText);
        mDegreeLockLayout = (RelativeLayout) findViewById(R.id.degreeLockLayout);
        mSegmentDegreeLock = (SegmentControlView) findViewById(R.id.segment_degree_lock);
        mDegreeLockTimePart = (LinearLayout) findViewById(R.id.degreeLockTimePart);
        mDegreeLockTimeLayout = (RelativeLayout) findViewById(R.id.degreeLockTimeLayout);
        mDegreeLockTimeText = (TextView) findViewById(R.id.degreeLockTimeText);
        mDegreePayMethodLayout = (RelativeLayout) findViewById(R.id.degreePayMethodLayout);
        mDegreePayMethodText = (TextView) findViewById(R.id.degreePayMethodText);

        // The degree section is forced visible whatever the layout default is.
        layout_degree_part.setVisibility(View.VISIBLE);
        mXW = (XW) getIntent().getSerializableExtra("xw");
        fhId = getIntent().getStringExtra("fhId");
        // Without an XW, every field starts empty, and vertification blocks saving until each one
        // is chosen.
        if(mXW != null){
            setInitData(mXW);
        }

        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        mDegreeTypeLayout.setOnClickListener(this);
        mDegreePropertyStatusLayout.setOnClickListener(this);
        mDegreeLockTimeLayout.setOnClickListener(this);
        mDegreePayMethodLayout.setOnClickListener(this);
        mSegmentDegreeLock.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Segment 0 means locked, matching isLock 1 in setInitData and commit; only then
                // is the year row shown.
                if (index == 0) {
                    mDegreeLockTimePart.setVisibility(View.VISIBLE);
                } else {
                    mDegreeLockTimePart.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setInitData(XW xw){
        if(xw != null){
            // A rent type outside 0 to 2 leaves the label empty and degreeType at 0, so
            // vertification asks the user to pick one.
            if (xw.getXwRentType() == 0) {
                mTypeDegreeText.setText("小学");
                degreeType = xw.getXwRentType();
            } else if (xw.getXwRentType() == 1) {
                mTypeDegreeText.setText("初中");
                degreeType = xw.getXwRentType();
            } else if (xw.getXwRentType() == 2) {
                mTypeDegreeText.setText("小学和初中");
                degreeType = xw.getXwRentType();
            }

            if (xw.getCertificateStatus() != null) {
                mHouseCertificate_statusValue = xw.getCertificateStatus().getValue();
                mDegreeStatusPropertyText.setText(xw.getCertificateStatus().getName());
            }

            // The "start年至end年" text written here uses the same format the picker writes, which
            // commit parses by fixed positions.
            if(xw.getIsLock() == 1){
                mSegmentDegreeLock.setSelectedIndex(0);
                mDegreeLockTimePart.setVisibility(View.VISIBLE);
                mDegreeLockTimeText.setText(xw.getStartYear()+"年至"+xw.getEndYear()+"年");
            }else {
                mSegmentDegreeLock.setSelectedIndex(1);
                mDegreeLockTimePart.setVisibility(View.GONE);
                mDegreeLockTimeText.setText("");
            }

            // Any paymentType other than 1 shows the one-time label, but the raw value is still
            // kept in payMethod.
            if(xw.getPaymentType() == 1){
                mDegreePayMethodText.setText("按年支付");
                payMethod = xw.getPaymentType();
            }else {
                mDegreePayMethodText.setText("一次性支付");
                payMethod = xw.getPaymentType();
            }
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // A failed check shows its own toast and leaves hasSubmitting untouched, so Save can be
        // tapped again.
        if(view.getId() == R.id.tv_save){
            if(vertification()) {
                if(!hasSubmitting){
                    hasSubmitting = true;
                    commit();
                }
            }
        }else if(view.getId() == R.id.title_back){
            finish();
        }else if(view.getId() == R.id.degreeTypeLayout){
            showSheetDegreeTypeDialog("请选择出租学位类型","degreetype");
        }else if(view.getId() == R.id.degreePropertyStatusLayout){
            // The onEvent "6" case is the one that fills in the certificate status text and value.
            getDictItems(this, "HSL_CERTIFICATE_STATUS", "产证状况获取中");
        }else if(view.getId() == R.id.degreeLockTimeLayout){
            initTimePickerNew();
        }else if(view.getId() == R.id.degreePayMethodLayout){
            showSheetPayMethodDialog("请选择支付方式","paymethod");
        }
    }

    @Override
    public void onEvent(EventMsgEntity messageEvent) {
        switch (messageEvent.getType()){
            case "degreetype":
                mTypeDegreeText.setText(messageEvent.getContent());
                degreeType = Integer.parseInt(messageEvent.getValue());
                break;

            case "6":
                mDegreeStatusPropertyText.setText(messageEvent.getContent());
                mHouseCertificate_statusValue = Long.parseLong(messageEvent.getValue());
                break;
            case "paymethod":
                mDegreePayMethodText.setText(messageEvent.getContent());
                payMethod = Integer.parseInt(messageEvent.getValue());
                break;
            default:
                break;
        }
    }

    private boolean vertification() {
        if (TextUtils.isEmpty(mTypeDegreeText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择出租学位类型");
            return false;
        }
        if (TextUtils.isEmpty(mDegreeStatusPropertyText.getText().toString())) {
            ToastUtil.showSingletonToast("请选择产证状况");
            return false;
        }
        // These two statuses can be chosen but block saving, because a school place cannot be
        // rented without a property certificate.
        if(mDegreeStatusPropertyText.getText().toString().equals("无") || mDegreeStatusPropertyText.getText().toString().equals("未出房产证")){
            ToastUtil.showSingletonToast("产证状况不满足学位出租的要求，不可保存");
            return false;
        }
        // The lock period is required only when locked. Changing the segment does not clear the
        // text, and commit reads it whenever it is non-empty.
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
        return true;
    }

    private void commit(){
        showLoadDialog(EditRentActivity.this, "数据保存中");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/entrust/updateXw";
        Map<String, String> params = new HashMap<>();
        params.put("fhId","" + fhId);
        params.put("xwRentType", degreeType + "");
        params.put("certificateStatus.value", mHouseCertificate_statusValue + "");
        // Segment index 0 maps to "1" (locked); any other index maps to "0".
        params.put("isLock", mSegmentDegreeLock.getSelectedIndex() == 0 ? "1" : "0");
        params.put("paymentType", payMethod + "");
        if (!TextUtils.isEmpty(mDegreeLockTimeText.getText().toString())) {
            // Example: for "2015年至2025年", characters 0 to 3 give "2015", characters 4 and 5 are
            // "年至", and 6 to 9 give "2025". This assumes four-digit years in exactly this format.
            startStr = mDegreeLockTimeText.getText().toString().substring(0, 4);
            endStr = mDegreeLockTimeText.getText().toString().substring(6, 10);
        }
        params.put("startYear", startStr);
        params.put("endYear", endStr);

        // Both callbacks clear hasSubmitting and close the dialog. Success toasts and finishes,
        // and failure shows the server's error message, or the text "null" if it has none.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EditRentActivity.this, url, params) {
            @Override
            public void _onError(String msg) {
                hasSubmitting = false;
                try {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes entity) {
                hasSubmitting = false;
                closeLoadDialog();
                if (entity.isSuccess()) {
                    ToastUtil.showSingletonToast("保存成功！");
                    finish();
                }else {
                    ToastUtil.showSingletonToast(""+entity.getErrorMsg());
                }
            }
        });
    }


    /**
     * The type string becomes the onEvent key ("degreetype"), and the fragment tag keeps this
     * dialog apart from the payment one.
     */
    public void showSheetDegreeTypeDialog(String title, String type) {
        List<DictItems> items_degreeType = new ArrayList<DictItems>();
        // Ids 0, 1 and 2 line up with the xwRentType codes that setInitData maps to the same
        // labels.
        DictItems item1 = new DictItems(0, "小学", "PRIMARYSCHOOL", 0);
        DictItems item2 = new DictItems(1, "初中", "JUNIORHIGHSCHOOL", 0);
        DictItems item3 = new DictItems(2, "小学和初中", "PRIMARYANDJUNIOR", 0);
        items_degreeType.add(item1);
        items_degreeType.add(item2);
        items_degreeType.add(item3);
        SelectDialogFragmentEntity entity = new SelectDialogFragmentEntity();
        entity.setMiddleTitle(title);
        entity.setType(type);
        entity.setmList(items_degreeType);
        FragmentManager fragmentManager = getSupportFragmentManager();
        SelectDialogFragment dialogFragment = SelectDialogFragment.newInstance(entity);
        dialogFragment.show(fragmentManager, "degreeTypeSelectFragment");
    }

    public void showSheetPayMethodDialog(String title, String type) {
        List<DictItems> items_method = new ArrayList<DictItems>();
        // Ids 0 and 1 line up with setInitData, where 1 means yearly and anything else is shown as
        // one-time.
        DictItems item1 = new DictItems(0, "一次性支付", "ONETIME", 0);
        DictItems item2 = new DictItems(1, "按年支付", "BYYEAR", 0);
        items_method.add(item1);
        items_method.add(item2);
        SelectDialogFragmentEntity entity = new SelectDialogFragmentEntity();
        entity.setMiddleTitle(title);
        entity.setType(type);
        entity.setmList(items_method);
        FragmentManager fragmentManager = getSupportFragmentManager();
        SelectDialogFragment dialogFragment = SelectDialogFragment.newInstance(entity);
        dialogFragment.show(fragmentManager, "PayMethodFragment");
    }

    private String startYears;
    private String endYears;
    private void initTimePickerNew() {
        //选项选择器
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> list1 = new ArrayList<>();
        // Start years run over eleven entries, from ten years ago to this year, so index 10 is the
        // current year.
        for (int i = year - 10; i <= year; i++) {
            list1.add(i + "");
        }
        List<String> list2 = new ArrayList<>();
        // End years run over eleven entries, from this year to ten years ahead, so index 0 is the
        // current year.
        for (int i = year; i <= year + 10; i++) {
            list2.add(i + "");
        }
        YearsPickerView pvOptions = new YearsPickerView.Builder(this, new YearsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] index) {
                //返回的分别是开始年份和结束年份的选中位置
                if (index != null && index.length == 2) {
                    // Indexes map back by list offset. With current year Y, index[0] = 3 gives Y -
                    // 7, and index[1] = 2 gives Y + 2, shown as "(Y-7)年至(Y+2)年".
                    int sYear = year - 10 + index[0];
                    int eYear = year + index[1];
                    if (sYear <= year && eYear >= sYear) {
                        startYears = "" + (year - 10 + index[0]);
                        endYears = "" + (year + index[1]);
                        mDegreeLockTimeText.setText(startYears + "年至" + endYears + "年");
                    } else if(sYear > year){
                        ToastUtil.showSingletonToast("锁定开始时间必须小于等于当前时间");
                    } else {
                        ToastUtil.showSingletonToast("锁定结束时间必须大于等于开始时间");
                    }
                } else {
                    ToastUtil.showSingletonToast(EditRentActivity.this, "锁定到期时间必须大于今天");
                }
            }
        })
                .setStr_Submit("确定")
                .setStr_Cancel("取消")
                .setSize_Submit_Cancel(16)
                .setColor_Submit(getResources().getColor(R.color.C1_red))
                .setColor_Cancel(getResources().getColor(R.color.C1_red))
                .setColor_Background_Title(getResources().getColor(R.color.C2_000000))
                .setSize_Content(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLinkage(false)//设置是否联动
                .setCenterLabel(false)
                .setCyclic(false)//循环滚动
                .setOption(10, 0)
                .setCancelable(true)//是否可以点击空白关闭
                .setLineSpacingMultiplier(2)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setDialog(false).build();
        // setOption(10, 0) above points at the current year in both lists; with linkage off, the
        // two columns scroll independently.
        pvOptions.setNPicker(list1, list2);
        pvOptions.show();
    }
}
