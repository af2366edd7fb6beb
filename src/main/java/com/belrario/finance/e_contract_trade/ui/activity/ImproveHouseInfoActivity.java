/*
 * Lets the user fill in the house details for a contract and returns them to the screen that
 * launched it. When started with an EHouseInfo, the property and room are locked and the stored
 * data is shown. Otherwise the user picks a property, which the server checks by city, and then a
 * building and room, which arrive as a BuildHouseEvent and trigger a house-detail request that
 * fills mEHouseInfo and mCityCode. mCityCode decides which of the two detail views is shown and
 * which one handles every callback. Saving validates, merges that view's values into mEHouseInfo
 * and returns it with a list of warnings.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.utils.EcontractUtils;
import com.belrario.finance.e_contract_trade.entity.CostInfo;
import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.finance.e_contract_trade.entity.FeiItemBean;
import com.belrario.finance.e_contract_trade.interfaceImpl.HouseInfoImpl;
import com.belrario.finance.e_contract_trade.ui.view.HouseInfoView;
import com.belrario.finance.e_contract_trade.ui.view.HouseInfoViewSZ;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the HouseInfoImpl for both detail views: they call back here for bottom-sheet choices,
 * date pickers and fee selection, and each result is routed back to whichever view mCityCode
 * selects.
 */
public class ImproveHouseInfoActivity extends BaseActivity implements View.OnClickListener, HouseInfoImpl {

    /**
     * Request code for the buyer fee screen, matched again in onActivityResult.
     */
    public static int RESOULT_BUYER_FEI = 40001;

    /**
     * Request code for the seller fee screen, matched again in onActivityResult.
     */
    public static int RESOULT_SELLER_FEI = 40002;

    /**
     * Request code for the routed property picker; its result goes through isCanAddesfht before it
     * is shown.
     */
    public static int RESOULT_SELECT_LP = 40003;

    private ImageView leftBtn;

    private TextView topTitle, rightTextView;

    private TextView tv_wydz_info, tv_gfh_info;

    /**
     * Shown only when mCityCode equals the SZ value; otherwise it is GONE and mViewHouseInfo is
     * visible.
     */
    private HouseInfoViewSZ mViewHouseInfoSz;

    private HouseInfoView mViewHouseInfo;

    private TimePickerView pvTime;

    /**
     * The record being edited. It comes from the intent or is replaced by the house-detail
     * response, and it is set to null when a different property is picked. checkData creates an
     * empty one if it is null before saving.
     */
    private EHouseInfo mEHouseInfo;
    private CostInfo mCostInfo;

    /**
     * Set only from the intent data or from a detail response. While it is null, saving is refused
     * with a toast.
     */
    private String mCityCode;

    /**
     * The int passed in is used as the request code. The caller gets the result in the "houseInfo"
     * and "toastStrList" extras set by setResultData.
     */
    public static void startActivityResult(Activity context, int resultCode, EHouseInfo eHouseInfo, CostInfo costInfo) {
        Intent intent = new Intent(context, ImproveHouseInfoActivity.class);
        intent.putExtra("eHouseInfo", eHouseInfo);
        intent.putExtra("costInfo", costInfo);
        context.startActivityForResult(intent, resultCode);
    }

    ArrayList<String> toastStrList = new ArrayList<>();//所有不符合合同规范地方的提示语
    /**
     * Set to false when existing house info is passed in, so taps on the property and room fields
     * only show "不能修改".
     */
    private boolean canSelect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_improve_house_info);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        initView();

        // The extra keys must match the ones startActivityResult writes.
        mEHouseInfo = (EHouseInfo) getIntent().getSerializableExtra("eHouseInfo");
        mCostInfo = (CostInfo) getIntent().getSerializableExtra("costInfo");
        // With no extras, both detail views keep their layout visibility and mCityCode stays null
        // until a room is picked.
        if (mEHouseInfo != null) {
            canSelect = false;
            mCityCode = mEHouseInfo.cityId;
            if (mCityCode.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                mViewHouseInfoSz.setVisibility(View.VISIBLE);
                mViewHouseInfo.setVisibility(View.GONE);
                mViewHouseInfoSz.setData(mEHouseInfo);
            } else {
                mViewHouseInfoSz.setVisibility(View.GONE);
                mViewHouseInfo.setVisibility(View.VISIBLE);
                mViewHouseInfo.setData(mEHouseInfo, mCostInfo);
            }


            tv_wydz_info.setText(mEHouseInfo.lpMc);
            // Uses the same "building room" format as onEvent, so the room field reads identically
            // in both flows.
            tv_gfh_info.setText(mEHouseInfo.dgMc + " " + mEHouseInfo.fhMc);
        }
    }

    private void initView() {

        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);

        tv_wydz_info = findViewById(R.id.tv_wydz_info);
        tv_gfh_info = findViewById(R.id.tv_gfh_info);

        mViewHouseInfoSz = findViewById(R.id.view_house_info_sz);
        mViewHouseInfo = findViewById(R.id.view_house_info);

        mViewHouseInfoSz.setImpl(this);
        mViewHouseInfo.setImpl(this);

        topTitle.setText("完善房屋信息");
        rightTextView.setText("保存");

        leftBtn.setOnClickListener(this);

        tv_wydz_info.setOnClickListener(this);
        tv_gfh_info.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the statistics agent before dispatching on the view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            showReturnDialog();
        } else if (v.getId() == R.id.rightTextView) {
            // Only hard failures in checkData block saving. Warnings still let the result be
            // returned, with isPerfect set to false.
            if (checkData()) {
                setResultData();
            }
        } else if (v.getId() == R.id.tv_wydz_info) {//物业
            if (canSelect) {
                ARouter.getInstance().build("/finance/e_contract/ContractSelectLpActivity")
                        .navigation(this, RESOULT_SELECT_LP);
            } else {
                ToastUtil.showSingletonToast("不能修改");
            }
        } else if (v.getId() == R.id.tv_gfh_info) {//房号
            if (canSelect) {
                // A room can only be picked after the property field has text.
                if (TextUtils.isEmpty(tv_wydz_info.getText().toString().trim())) {
                    ToastUtil.showSingletonToast("请先选择物业名称");
                } else {
                    try {
                        // If nothing was picked in the property picker this session, falls back to
                        // an entity carrying mEHouseInfo.lpId as its community id.
                        if (lpNameEntity == null) {
                            lpNameEntity = new LpNameEntity();
                            lpNameEntity.setComId(mEHouseInfo.lpId);
                        }
                        // The building list is resolved by class name at runtime. If the class is
                        // absent, the stack trace is printed and nothing opens. The chosen
                        // building and room come back as a BuildHouseEvent to onEvent.
                        Class aClass = Class.forName("com.belrario.oa.deal.guide.activity.BuildingListActivity");

                        Intent intent = new Intent(ImproveHouseInfoActivity.this, aClass);
                        intent.putExtra("seachCommunity", lpNameEntity);
                        intent.putExtra("type", "jjscj");
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                ToastUtil.showSingletonToast("不能修改");
            }
        }
    }

    private void setResultData() {
        // isPerfect is true only when no warnings were collected. For example, one warning from
        // the view gives false, but the data is still returned.
        if (toastStrList == null || toastStrList.size() == 0) {
            mEHouseInfo.isPerfect = true;
        } else {
            mEHouseInfo.isPerfect = false;
        }

        Intent intent = new Intent();
        intent.putExtra("houseInfo", mEHouseInfo);
        intent.putStringArrayListExtra("toastStrList", toastStrList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean checkData() {
        // Cleared on each save attempt so warnings from an earlier attempt do not pile up.
        if (toastStrList == null) {
            toastStrList = new ArrayList<>();
        } else {
            toastStrList.clear();
        }
        // The property and room fields are hard requirements: an empty one shows a toast and stops
        // the save before any view is checked.
        if (TextUtils.isEmpty(tv_wydz_info.getText().toString())) {
            ToastUtil.showSingletonToast("请选择物业地址");
            return false;
        }
        if (TextUtils.isEmpty(tv_gfh_info.getText().toString())) {
            ToastUtil.showSingletonToast("请选择栋阁房号");
            return false;
        }

        // Ensures setData has a target even if the detail request never replaced or restored the
        // record.
        if (mEHouseInfo == null) {
            mEHouseInfo = new EHouseInfo();
        }
        if (mCityCode != null) {
            if (mCityCode.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                // The SZ view reports blocking problems through its boolean result and gives its
                // warnings separately. The other view's checkData returns only warnings and never
                // blocks.
                if (!mViewHouseInfoSz.checkData()) {
                    return false;
                }
                toastStrList.addAll(mViewHouseInfoSz.getToastStrList());
                mEHouseInfo.setData(mViewHouseInfoSz.getHouseInfo());
            } else {
                toastStrList.addAll(mViewHouseInfo.checkData());
                mEHouseInfo.setData(mViewHouseInfo.getHouseInfo());
            }
            return true;
        } else {
            // Reached when no house detail has been loaded yet, since only the intent or a detail
            // response sets mCityCode.
            ToastUtil.showSingletonToast("房源信息获取失败，请稍后再试");
            return false;
        }

    }

    /**
     * 房屋信息
     * @param event
     */
    public void onEvent(BuildHouseEvent event) {
        // Shows the picked building and room at once, then loads the full detail. A failed or
        // rejected load clears the room text again, so save fails its room check.
        SystemUtils.hideInput(this);
        tv_gfh_info.setText(event.buildingName + " " + event.houseNoName);
        loadHouseDetail(String.valueOf(event.houseNoId), event);
    }

    /**
     * 查询房源信息
     *
     * @param fhId
     */
    private void loadHouseDetail(String fhId, BuildHouseEvent event) {
        showLoadDialog(this, "查询房源信息");
        Map<String, String> map = new HashMap<>();
        map.put("fhId", fhId);
        String houseDetailApi = EContractApi.getfinanceHost(this) + "/jjrplus/detail/queryHouseDetailV1";
        // Parameters are passed through JJSAesUtils.getMap before sending. The callback receives
        // the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(houseDetailApi, JJSAesUtils.getMap(map, "YOUR_AES_KEY"), new FastJsonCallback(this, houseDetailApi, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("房源接口异常：" + error);
                // Clearing the room field forces the user to pick a room again before saving.
                tv_gfh_info.setText("");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    HouseDetailEntity houseData = JSON.parseObject(httpRes.getData(), HouseDetailEntity.class);
                    if (houseData != null) {
                        // Only rsType 2 or 3 is accepted. Any other value hides both detail views
                        // and clears the room, leaving nothing editable.
                        if (houseData.getRsType() == 2 || houseData.getRsType() == 3) {
                            // changeHouseData merges the detail into the current record. Then any
                            // building or room name or id it left empty is taken from the event;
                            // for example, a blank dgMc becomes event.buildingName.
                            mEHouseInfo = EcontractUtils.changeHouseData(mEHouseInfo, houseData);
                            mCityCode = mEHouseInfo.cityId;
                            if (TextUtils.isEmpty(mEHouseInfo.dgMc)) {
                                mEHouseInfo.dgMc = event.buildingName;
                            }
                            if (TextUtils.isEmpty(mEHouseInfo.dgId)) {
                                mEHouseInfo.dgId = event.buildingId;
                            }
                            if (TextUtils.isEmpty(mEHouseInfo.fhMc)) {
                                mEHouseInfo.fhMc = event.houseNoName;
                            }
                            if (TextUtils.isEmpty(mEHouseInfo.fhId)) {
                                mEHouseInfo.fhId = event.houseNoId;
                            }

                            // The detail may come from a different city than before, so the view
                            // choice is redone with the new mCityCode.
                            if (mCityCode.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                                mViewHouseInfoSz.setVisibility(View.VISIBLE);
                                mViewHouseInfo.setVisibility(View.GONE);
                                mViewHouseInfoSz.setData(mEHouseInfo);
                            } else {
                                mViewHouseInfoSz.setVisibility(View.GONE);
                                mViewHouseInfo.setVisibility(View.VISIBLE);
                                mViewHouseInfo.setData(mEHouseInfo, mCostInfo);
                            }
                        } else {
                            ToastUtil.showSingletonToasts("房源不满足条件");
                            tv_gfh_info.setText("");
                            mViewHouseInfoSz.setVisibility(View.GONE);
                            mViewHouseInfo.setVisibility(View.GONE);
                        }
                    } else {
                        // A response that parses to null clears only the room field.
                        tv_gfh_info.setText("");
                    }
                } else {
                    // A server failure clears both fields, so the property has to be picked again.
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    tv_gfh_info.setText("");
                    tv_wydz_info.setText("");
                }
            }
        });

    }

    /**
     * 检查所选楼盘所在城市能否新增二手房合同
     *
     * @param lpNameEntity
     */
    private void isCanAddesfht(LpNameEntity lpNameEntity) {
        showLoadDialog(this, "查询房源信息");
        Map<String, String> map = new HashMap<>();
        map.put("cityId", lpNameEntity.getCity());
        String houseDetailApi = EContractApi.getfinanceHost(this) + "/jjsht/app/isCanAddEsfHt";
        NetworkTask.getInstance().OkHttpNoteApi(houseDetailApi, map, new FastJsonCallback(this, houseDetailApi, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    tv_wydz_info.setText(lpNameEntity.getName());
                    if (mEHouseInfo != null) {
                        // Switching to a property whose getId differs from the stored lpId drops
                        // mEHouseInfo and the room text, so a room from the old property cannot be
                        // saved with the new one.
                        if (!TextUtils.isEmpty(mEHouseInfo.lpId) && !lpNameEntity.getId().equals(mEHouseInfo.lpId)) {
                            tv_gfh_info.setText("");
                            mEHouseInfo = null;
                        }
                    }

                } else {
                    ToastUtil.showSingletonToast("房源不满足条件");
                }
            }
        });

    }

    /**
     * Builds a fresh date-only picker (year, month, day) on each call, starting at today. The
     * chosen date is sent to the visible view together with the view that was tapped.
     */
    private void initTimePicker(final View view) {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        TimePickerView.Builder pvTimeBuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mCityCode.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                    mViewHouseInfoSz.setTimeSelect(view, date);
                } else {
                    mViewHouseInfo.setTimeSelect(view, date);
                }
            }
        });
        // The six flags select which wheels appear; only the first three (year, month, day) are
        // on.
        pvTimeBuilder.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF)//设置外部遮罩颜色
                .setDecorView(null);
        pvTime = pvTimeBuilder.build();
    }

    @Override
    public void onItemSelectClick(final View view, final List<ComBottomSheetData> data, final String titleText) {
        BottomSheetFragment fragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheet) {
                if (mCityCode.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                    mViewHouseInfoSz.setItemSelect(view, data.get(position));
                } else {
                    mViewHouseInfo.setItemSelect(view, data.get(position));
                }

                bottomSheet.dismiss();
            }
        })
                .setTitleText(titleText)
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(17)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();

        // The sheet shows exactly the list the view passed in, so position and data stay aligned.
        fragment.setListData(data);
        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onTimeSelectClick(final View view) {
        initTimePicker(view);//时间选择
        if (pvTime != null) {
            pvTime.show();
        }
    }

    @Override
    public void onFeiViewClick(View view, ArrayList<FeiItemBean> selectFeeBeanList,ArrayList<String> sltCodes, ArrayList<String> allCodes) {
        if(view.getId() == R.id.tv_slfymfcdx_info){
            EContractSelectFeiActivity.startActivityResult(this, RESOULT_BUYER_FEI, "赎楼费用买方承担项", 3, sltCodes, allCodes, selectFeeBeanList);
        }else if(view.getId() == R.id.tv_slfymmfcdx_info){
            EContractSelectFeiActivity.startActivityResult(this, RESOULT_SELLER_FEI, "赎楼费用卖方承担项", 4, sltCodes, allCodes, selectFeeBeanList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so the current selections stay as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESOULT_BUYER_FEI) {//买方
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    // Fee results always go to mViewHouseInfo, the non-SZ view, which is the one
                    // that shows these fee fields.
                    mViewHouseInfo.setFeiItem(3, list);
                }
            } else if (requestCode == RESOULT_SELLER_FEI) {//卖方
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    mViewHouseInfo.setFeiItem(4, list);
                }
            } else if (requestCode == RESOULT_SELECT_LP) {
                // The picked property is kept before the city check, so the room picker can use it
                // afterwards.
                lpNameEntity = data.getParcelableExtra("lpEntity");
                isCanAddesfht(lpNameEntity);
            }
        }
    }

    @Override
    public void onBackPressed() {
        showReturnDialog();
    }

    /**
     * 显示提示dialog
     */
    private void showReturnDialog() {
        // The "退出" caption is set as the cancel text and "取消" as the ok text. The listener keeps
        // the screen open only for id 1 and finishes for any other id, without saving.
        BasicMyDialog dialog = new BasicMyDialog(this);
        // Touching outside the dialog does not dismiss it; the user has to choose a button.
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("退出");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
                if (id != 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * The last property returned by the picker, or the fallback built from mEHouseInfo.lpId. It is
     * passed to the building list as "seachCommunity".
     */
    private LpNameEntity lpNameEntity;
}
