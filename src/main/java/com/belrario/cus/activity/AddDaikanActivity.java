package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.RealLookHouseBean;
import com.belrario.db.DaiKanDraftEntityDao;
import com.belrario.entity.DaiKanDraftEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.basicentity.cusbean.DaiKanHouse;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 录带看：选客户、带看类型、带看时间、带看房源和陪看人，填写备注后提交。
 * <p>
 * 入参：cusBean 预选的客户；liveId 直播带看的直播号；isOptionDraft 为 true 时可读写带看草稿（每个经纪人一份）；
 * hasBeiWanPage 为 1 时提交成功后打开录带看成功页；backCusDetail 为 1 时提交成功后回到客户详情。
 */
@Route(path = "/JJSCustomer/AddDaikanActivity")
public class AddDaikanActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CUS = 1;
    private static final int REQUEST_HOUSE = 2;
    private static final int REQUEST_PEIKAN = 3;
    /**
     * 带看类型，也是选房页校验房源委托类型时用的 requireType
     */
    private static final int REQUIRE_SALE = 2;
    private static final int REQUIRE_RENT = 3;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private TextView tvCus;
    private TextView tvRequireSale;
    private TextView tvRequireRent;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvHouse;
    private TextView tvPeiKan;
    private EditText editContent;

    private CusListEntity cusBean;
    private int requireType = REQUIRE_SALE;
    private String startTime;
    private String endTime;
    private ArrayList<DaiKanHouse> daiKanHouseList = new ArrayList<>();
    private ArrayList<LoginUserInfo> peiKanList = new ArrayList<>();
    private boolean showUserInfo = true;
    private String liveId;
    private boolean isOptionDraft;
    private int hasBeiWanPage;
    private int backCusDetail;
    private boolean isPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_daikan);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        cusBean = (CusListEntity) getIntent().getSerializableExtra("cusBean");
        liveId = getIntent().getStringExtra("liveId");
        isOptionDraft = getIntent().getBooleanExtra("isOptionDraft", false);
        hasBeiWanPage = getIntent().getIntExtra("hasBeiWanPage", 0);
        backCusDetail = getIntent().getIntExtra("backCusDetail", 0);
        initView();
        if (isOptionDraft) {
            askForDraft();
        }
    }

    private void initView() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.topTitle)).setText("录带看");
        tvCus = (TextView) findViewById(R.id.tv_cus);
        tvRequireSale = (TextView) findViewById(R.id.tv_require_sale);
        tvRequireRent = (TextView) findViewById(R.id.tv_require_rent);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvHouse = (TextView) findViewById(R.id.tv_house);
        tvPeiKan = (TextView) findViewById(R.id.tv_peikan);
        editContent = (EditText) findViewById(R.id.edit_content);
        TextView tvLiveId = (TextView) findViewById(R.id.tv_live_id);
        if (TextUtils.isEmpty(liveId)) {
            tvLiveId.setVisibility(View.GONE);
        } else {
            tvLiveId.setVisibility(View.VISIBLE);
            tvLiveId.setText("直播号：" + liveId);
        }
        tvCus.setOnClickListener(this);
        tvRequireSale.setOnClickListener(this);
        tvRequireRent.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvHouse.setOnClickListener(this);
        tvPeiKan.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        showForm();
    }

    private void showForm() {
        tvCus.setText(cusBean == null ? "" : cusName(cusBean));
        tvRequireSale.setSelected(requireType == REQUIRE_SALE);
        tvRequireRent.setSelected(requireType == REQUIRE_RENT);
        tvStartTime.setText(startTime == null ? "" : startTime);
        tvEndTime.setText(endTime == null ? "" : endTime);
        StringBuilder houses = new StringBuilder();
        for (DaiKanHouse house : daiKanHouseList) {
            if (houses.length() > 0) {
                houses.append("\n");
            }
            houses.append(house.getLpName()).append(" ").append(house.getDgName()).append(" ").append(house.getFhName());
        }
        tvHouse.setText(houses.toString());
        StringBuilder names = new StringBuilder();
        for (LoginUserInfo user : peiKanList) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(user.getWorkerName());
        }
        tvPeiKan.setText(names.toString());
    }

    private static String cusName(CusListEntity cus) {
        return TextUtils.isEmpty(cus.getRemarkName()) ? cus.getUserName() : cus.getRemarkName();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            onBackPressed();
        } else if (id == R.id.tv_cus) {
            // 客户列表 type 4：点选后以 cusBean 返回
            Intent intent = new Intent(this, CusListActivity.class);
            intent.putExtra("type", 4);
            startActivityForResult(intent, REQUEST_CUS);
        } else if (id == R.id.tv_require_sale || id == R.id.tv_require_rent) {
            int type = id == R.id.tv_require_sale ? REQUIRE_SALE : REQUIRE_RENT;
            if (type != requireType) {
                // 已选房源按原类型校验过，换类型后需重新选择
                requireType = type;
                daiKanHouseList.clear();
                showForm();
            }
        } else if (id == R.id.tv_start_time) {
            pickTime(true);
        } else if (id == R.id.tv_end_time) {
            pickTime(false);
        } else if (id == R.id.tv_house) {
            Intent intent = new Intent(this, CusDaikanAddHouseEsfActivity.class);
            intent.putExtra("requireType", requireType);
            intent.putExtra("showUserInfo", showUserInfo);
            intent.putExtra("userInfo", peiKanList);
            intent.putExtra("daiKanHouseList", daiKanHouseList);
            startActivityForResult(intent, REQUEST_HOUSE);
        } else if (id == R.id.tv_peikan) {
            Intent intent = new Intent(this, CusSearchPeiKanRenActivity.class);
            intent.putExtra("userInfo", peiKanList);
            startActivityForResult(intent, REQUEST_PEIKAN);
        } else if (id == R.id.btn_commit) {
            commit();
        }
    }

    private void pickTime(final boolean isStart) {
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(date);
                if (isStart) {
                    startTime = time;
                } else {
                    endTime = time;
                }
                showForm();
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setTitleText(isStart ? "带看开始时间" : "带看结束时间")
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CUS) {
            CusListEntity cus = (CusListEntity) data.getSerializableExtra("cusBean");
            if (cus != null) {
                cusBean = cus;
            }
        } else if (requestCode == REQUEST_HOUSE) {
            ArrayList<DaiKanHouse> houses = (ArrayList<DaiKanHouse>) data.getSerializableExtra("daiKanHouseList");
            daiKanHouseList = houses == null ? new ArrayList<DaiKanHouse>() : houses;
            showUserInfo = data.getBooleanExtra("showUserInfo", showUserInfo);
        } else if (requestCode == REQUEST_PEIKAN) {
            ArrayList<LoginUserInfo> users = (ArrayList<LoginUserInfo>) data.getSerializableExtra("userInfo");
            peiKanList = users == null ? new ArrayList<LoginUserInfo>() : users;
        }
        showForm();
    }

    private boolean hasInput() {
        return cusBean != null || startTime != null || endTime != null || !daiKanHouseList.isEmpty()
                || !peiKanList.isEmpty() || !TextUtils.isEmpty(editContent.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        if (!isOptionDraft || isPost || !hasInput()) {
            super.onBackPressed();
            return;
        }
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setMsg("是否将本次填写的带看信息保存为草稿？");
        dialog.setCancelText("不保存");
        dialog.setOkText("保存");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog myDialog) {
                if (index == 1) {
                    saveDraft();
                }
                myDialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private DaiKanDraftEntityDao draftDao() {
        return BaseApplication.getDaoSession(this).getDaiKanDraftEntityDao();
    }

    private DaiKanDraftEntity findDraft() {
        List<DaiKanDraftEntity> drafts = draftDao().queryBuilder()
                .where(DaiKanDraftEntityDao.Properties.WorkId.eq(UserPreferenceUtils.getInstance(this).getWorkerId()))
                .list();
        return drafts.isEmpty() ? null : drafts.get(0);
    }

    private void deleteDraft() {
        DaiKanDraftEntity draft = findDraft();
        if (draft != null) {
            draftDao().delete(draft);
        }
    }

    private void saveDraft() {
        deleteDraft();
        DaiKanDraftEntity draft = new DaiKanDraftEntity();
        draft.setWorkId(UserPreferenceUtils.getInstance(this).getWorkerId());
        draft.setLiveId(liveId);
        draft.setCusJson(cusBean == null ? null : JSON.toJSONString(cusBean));
        draft.setCusIdJson(cusBean == null ? null : cusBean.getCid());
        draft.setRequireType(requireType);
        draft.setStartTime(startTime);
        draft.setEndTime(endTime);
        draft.setDaiKanHouseListJson(JSON.toJSONString(daiKanHouseList));
        draft.setStaffListJson(JSON.toJSONString(peiKanList));
        draft.setContent(editContent.getText().toString());
        draftDao().insert(draft);
    }

    /**
     * 有草稿且本次没有带入客户时，询问是否继续编辑草稿
     */
    private void askForDraft() {
        final DaiKanDraftEntity draft = findDraft();
        if (draft == null || cusBean != null) {
            return;
        }
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setMsg("有未提交的带看草稿，是否继续编辑？");
        dialog.setCancelText("重新填写");
        dialog.setOkText("继续编辑");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog myDialog) {
                if (index == 1) {
                    restoreDraft(draft);
                } else {
                    draftDao().delete(draft);
                }
                myDialog.dismiss();
            }
        });
        dialog.show();
    }

    private void restoreDraft(DaiKanDraftEntity draft) {
        if (!TextUtils.isEmpty(draft.getCusJson())) {
            cusBean = JSON.parseObject(draft.getCusJson(), CusListEntity.class);
        }
        if (TextUtils.isEmpty(liveId)) {
            liveId = draft.getLiveId();
            if (!TextUtils.isEmpty(liveId)) {
                TextView tvLiveId = (TextView) findViewById(R.id.tv_live_id);
                tvLiveId.setVisibility(View.VISIBLE);
                tvLiveId.setText("直播号：" + liveId);
            }
        }
        if (draft.getRequireType() != 0) {
            requireType = draft.getRequireType();
        }
        startTime = draft.getStartTime();
        endTime = draft.getEndTime();
        if (!TextUtils.isEmpty(draft.getDaiKanHouseListJson())) {
            daiKanHouseList = new ArrayList<>(JSON.parseArray(draft.getDaiKanHouseListJson(), DaiKanHouse.class));
        }
        if (!TextUtils.isEmpty(draft.getStaffListJson())) {
            peiKanList = new ArrayList<>(JSON.parseArray(draft.getStaffListJson(), LoginUserInfo.class));
        }
        editContent.setText(draft.getContent());
        showForm();
    }

    private boolean verify() {
        if (cusBean == null) {
            ToastUtil.showSingletonToast(this, "请选择客户");
            return false;
        }
        if (startTime == null || endTime == null) {
            ToastUtil.showSingletonToast(this, "请选择带看时间");
            return false;
        }
        // 同一格式的时间串按字典序比较即按时间先后
        if (endTime.compareTo(startTime) <= 0) {
            ToastUtil.showSingletonToast(this, "结束时间需晚于开始时间");
            return false;
        }
        if (daiKanHouseList.isEmpty()) {
            ToastUtil.showSingletonToast(this, "请添加带看房源");
            return false;
        }
        return true;
    }

    private void commit() {
        if (isPost || !verify()) {
            return;
        }
        isPost = true;
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        params.put("customerId", cusBean.getCid());
        params.put("customerName", cusName(cusBean));
        params.put("requireType", String.valueOf(requireType));
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("houseJson", JSON.toJSONString(daiKanHouseList));
        if (!peiKanList.isEmpty()) {
            StringBuilder workerIds = new StringBuilder();
            StringBuilder workerNames = new StringBuilder();
            StringBuilder deptIds = new StringBuilder();
            StringBuilder deptNames = new StringBuilder();
            for (LoginUserInfo user : peiKanList) {
                String sep = workerIds.length() > 0 ? "," : "";
                workerIds.append(sep).append(user.getWorkerId());
                workerNames.append(sep).append(user.getWorkerName());
                deptIds.append(sep).append(user.getDeptNumber());
                deptNames.append(sep).append(user.getDeptName());
            }
            params.put("seeWorkerId", workerIds.toString());
            params.put("seeWorkerName", workerNames.toString());
            params.put("seeDeptId", deptIds.toString());
            params.put("seeDeptName", deptNames.toString());
        }
        if (!TextUtils.isEmpty(liveId)) {
            params.put("liveId", liveId);
        }
        params.put("fwContent", editContent.getText().toString().trim());
        String url = HostManage.getBaseUrl(this) + "/kyapi/lookHouse/saveLookHouse";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (isOptionDraft) {
                        deleteDraft();
                    }
                    ToastUtil.showSingletonToast(AddDaikanActivity.this, "录带看成功");
                    onSaved(res.getData());
                } else {
                    isPost = false;
                    ToastUtil.showSingletonToast(AddDaikanActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                isPost = false;
                closeLoadDialog();
                ToastUtil.showSingletonToast(AddDaikanActivity.this, error);
            }
        });
    }

    /**
     * data 为带看单：orderId 与实际带看的房源 realLookHouse（可为空）
     */
    private void onSaved(String data) {
        JSONObject order = TextUtils.isEmpty(data) ? null : JSON.parseObject(data);
        if (hasBeiWanPage == 1) {
            Intent intent = new Intent(this, RecordSeeSuccessActivity.class);
            intent.putExtra("cid", cusBean.getCid());
            intent.putExtra("cusName", cusName(cusBean));
            intent.putExtra("cusSex", cusBean.getUserSex());
            intent.putExtra("userName", cusBean.getUserName());
            List<String> phones = cusBean.getAreaPhoneNumbers();
            intent.putExtra("userTel", phones == null || phones.isEmpty() ? "" : phones.get(0));
            intent.putExtra("houseType", requireType);
            if (order != null) {
                intent.putExtra("orderId", order.getString("orderId"));
                String realLookHouse = order.getString("realLookHouse");
                if (!TextUtils.isEmpty(realLookHouse)) {
                    intent.putExtra("realLookHouse", (Serializable) JSON.parseArray(realLookHouse, RealLookHouseBean.class));
                }
            }
            startActivity(intent);
        } else if (backCusDetail == 1) {
            Intent intent = new Intent(this, NewCustomerDetailActivity.class);
            intent.putExtra("cid", cusBean.getCid());
            startActivity(intent);
        }
        finish();
    }
}
