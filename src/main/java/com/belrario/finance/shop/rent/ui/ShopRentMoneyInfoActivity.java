/*
 * Lets the user edit the rent periods of a shop-rent contract and hands the edited contract back
 * to the screen that started it. The contract model arrives as an intent extra, and each of its
 * rent cases becomes a RentMoneyInfoView row in a vertical container. If there are no cases, one
 * blank row is added instead. Rows report edits and delete taps through the YzKhInfoImpl
 * callbacks, which keep isChanged and the save button's look up to date. Save first runs each
 * row's own check, then checkDate verifies that the periods line up with the contract dates and
 * follow each other day by day, and only then returns the model with RESULT_OK.
 */
package com.belrario.finance.shop.rent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.DataFormat;
import com.belrario.finance.R;
import com.belrario.finance.ht.interfaceImpl.YzKhInfoImpl;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.finance.shop.rent.bean.ElectronicContractRentCase;
import com.belrario.finance.shop.rent.view.RentMoneyInfoView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopRentMoneyInfoActivity extends BaseActivity implements YzKhInfoImpl {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private LinearLayout contentContainer;
    private LinearLayout rlAdd;
    private TextView btnSave;

    private ElectronicContractBaseInfoModel mHtInfoBean;
    private List<ElectronicContractRentCase> rentCaseList;

    /**
     * Set true when the user adds or deletes a row or a row reports a change; when true, leaving
     * through the top-left button or Back asks for confirmation instead of finishing.
     */
    boolean isChanged;

    /**
     * The caller gets the edited model back in onActivityResult under the "bean" extra, and only
     * when the result is RESULT_OK.
     */
    public static void startActivityResult(Activity activity, int requestCode, ElectronicContractBaseInfoModel bean) {
        Intent intent = new Intent(activity, ShopRentMoneyInfoActivity.class);
        intent.putExtra("mHtInfoBean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_rent_money_info);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();

        //交接数据
        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("mHtInfoBean");
        if(mHtInfoBean != null){
            rentCaseList = mHtInfoBean.getRentCaseList();
        }
        // One row is built per existing case, in list order; isChanged is then reset so loading
        // saved data does not count as an unsaved edit, and the button look is computed once
        // without showing tips.
        if(rentCaseList != null && rentCaseList.size() > 0){
            for(ElectronicContractRentCase rentMoneyInfoModel : rentCaseList){
                addView(rentMoneyInfoModel);
            }
            isChanged = false;
            commitEnable();
        }else {
            // With no saved cases the screen still opens with one blank row whose start date is
            // prefilled.
            addView(null);
        }
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        contentContainer = findViewById(R.id.content_container);
        rlAdd = findViewById(R.id.rl_add);
        btnSave = findViewById(R.id.btn_save);

        TextViewUtils.setBoldText(topTitle);
        topTitle.setText("完善租金明细");

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(isChanged){
                    showReturnDialog();
                }else {
                    finish();
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(check(true) && checkDate()){
                    save();
                }
            }
        });

        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                isChanged = true;
                addView(null);
            }
        });
    }

    private void addView(ElectronicContractRentCase bean){
        addRentMoneyInfoView(bean);
    }

    private void addRentMoneyInfoView(ElectronicContractRentCase bean){
        try {
            RentMoneyInfoView rentMoneyInfoView = new RentMoneyInfoView(this, getSupportFragmentManager());
            rentMoneyInfoView.setImpl(this);
            rentMoneyInfoView.setData(bean);
            // Only new blank rows get a default start. A later row starts at the last row's end
            // time. The first row starts one day after the rent-free end if there is one,
            // otherwise at the contract's rent start. The second argument is true only for the
            // first row.
            if(bean == null){
                if(contentContainer.getChildCount() > 0){
                    rentMoneyInfoView.setStartTime(((RentMoneyInfoView)contentContainer.getChildAt(contentContainer.getChildCount()-1)).getEndTime(), false);
                }else if(contentContainer.getChildCount() == 0){
                    if(!TextUtils.isEmpty(mHtInfoBean.getRentFreeEndTime())){
                        //免租期结束次日
                        rentMoneyInfoView.setStartTime(DateUtil.dateToString(DateUtil.dataFormat(1, DateUtil.parseDate(mHtInfoBean.getRentFreeEndTime(), "yyyy-MM-dd")).getDate(), "yyyy-MM-dd"), true);
                    }else {
                        rentMoneyInfoView.setStartTime(mHtInfoBean.getRentStartTime(), true);
                    }
                }
            }
            contentContainer.addView(rentMoneyInfoView);
            // Adding is capped by hiding the add button once ten rows exist; onDeleteClick shows
            // it again below ten.
            if(contentContainer.getChildCount() >= 10){
                rlAdd.setVisibility(View.GONE);
            }
            // Titles depend on each row's position and the total, so every row is retitled after
            // any add.
            setItemTitle();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setItemTitle(){
        for(int i=0; i< contentContainer.getChildCount(); i++){
            RentMoneyInfoView rentMoneyInfoView = (RentMoneyInfoView)contentContainer.getChildAt(i);
            rentMoneyInfoView.setTitle(i, contentContainer.getChildCount());
        }
    }

    @Override
    public void onBackPressed() {
        if(isChanged){
            showReturnDialog();
        }else {
            finish();
        }
    }

    @Override
    public void onTextChanged(String text, int flag) {

    }

    /**
     * Only a true value recomputes the save button look; false just clears the flag.
     */
    @Override
    public void onChanged(boolean changed) {
        isChanged = changed;
        if(isChanged){
            commitEnable();
        }
    }

    @Override
    public void onIDCardOcrClick(View v, int flag) {

    }

    @Override
    public void onCompanyOcrClick(View v, int flag) {

    }

    /**
     * The view passed in is the row itself, so removing it drops that period; the remaining rows
     * are then retitled so numbering stays continuous.
     */
    @Override
    public void onDeleteClick(View view, int flag) {
        isChanged = true;
        contentContainer.removeView(view);
        if(contentContainer.getChildCount() < 10){
            rlAdd.setVisibility(View.VISIBLE);
        }
        setItemTitle();
    }

    /**
     * Stops at the first failing row, so at most one row shows its tips; an empty container
     * passes.
     */
    private boolean check(boolean showTips){
        if(contentContainer.getChildCount() > 0){
            for(int i=0; i< contentContainer.getChildCount(); i++){
                if(!((RentMoneyInfoView)contentContainer.getChildAt(i)).check(showTips)) return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds rentCaseList from the rows in on-screen order and stores it in the model before any
     * date test runs, so the model holds the edited rows even when validation fails and save is
     * not reached.
     */
    private boolean checkDate(){
        if(rentCaseList == null){
            rentCaseList = new ArrayList<>();
        }
        rentCaseList.clear();
        for(int i=0; i< contentContainer.getChildCount(); i++){
            rentCaseList.add(((RentMoneyInfoView)contentContainer.getChildAt(i)).getRentCaseInfo());
        }
        mHtInfoBean.setRentCaseList(rentCaseList);

        if(rentCaseList != null && rentCaseList.size() > 0){
            String lastEndTime = null; //上一时间的结束时间
            String lastStartTime = null; //上一时间的开始时间
            for(int i=0; i<rentCaseList.size(); i++){
                ElectronicContractRentCase bean = rentCaseList.get(i);
                String startTime = bean.getRentStartTime();
                String endTime = bean.getRentEndTime();
                // With a rent-free period, the first row must start on the day after it ends;
                // otherwise it must start on the contract's rent start, if one is set.
                if(!TextUtils.isEmpty(mHtInfoBean.getRentFreeEndTime())){
                    //免租期结束次日
                    DataFormat date = DateUtil.dataFormat(1, DateUtil.parseDate(mHtInfoBean.getRentFreeEndTime(), "yyyy-MM-dd"));

                    //第一条时间
                    if(i == 0 && !startTime.equals(DateUtil.dateToString(date.getDate(), "yyyy-MM-dd"))){
                        showTipsDialog("租金【期间明细】最开始时间≠免租期结束次日");
                        return false;
                    }
                }else {
                    //第一条时间
                    if(!TextUtils.isEmpty(mHtInfoBean.getRentStartTime()) && i == 0 && !startTime.equals(mHtInfoBean.getRentStartTime())){
                        showTipsDialog("租金【期间明细】最开始时间≠计租时间");
                        return false;
                    }
                }
                //最后一条时间
                if(!TextUtils.isEmpty(mHtInfoBean.getRentEndTime()) && i == rentCaseList.size()-1 && !endTime.equals(mHtInfoBean.getRentEndTime())){
                    showTipsDialog("租金【期间明细】结束时间≠合同结束时间时");
                    return false;
                }

                // Both values are still null for the first row, so the overlap and gap tests begin
                // with the second row and compare it with the row before it.
                if(!TextUtils.isEmpty(lastStartTime) && !TextUtils.isEmpty(lastEndTime)){
                    if(!DateUtil.isRightTime(lastEndTime, startTime, "yyyy-MM-dd", false)){
                        showTipsDialog("【期间明细】第" + (i+1) + "条时间重叠");
                        return false;
                    }
                    //在上次结束时间基础上 + 1 天，需等于本条时间的开始时间
                    if(!DateUtil.dateToString(DateUtil.dataFormat(1, DateUtil.parseDate(lastEndTime, "yyyy-MM-dd")).getDate(), "yyyy-MM-dd").equals(startTime)){
                        showTipsDialog("【期间明细】第" + (i+1) + "条时间不连续");
                        return false;
                    }
                }
                // Remembered after all tests pass, so the next row is compared with this one.
                lastEndTime = endTime;
                lastStartTime = startTime;
            }
        }
        return true;
    }

    /**
     * Passes back the same model that checkDate just filled with the current rows.
     */
    private void save(){
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only the background changes here and the button stays clickable; a tap still runs the full
     * check with tips before saving.
     */
    private void commitEnable(){
        if(check(false)){
            btnSave.setBackgroundResource(R.drawable.red_button_radius4);
        }else {
            btnSave.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    /**
     * Flag 1 is the confirm button, which finishes without saving; any other flag leaves the
     * activity open with its rows intact.
     */
    private void showReturnDialog(){
        BasicMyDialog dialog =new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("信息还未保存，确定退出？");
        dialog.setCancelText("取消");
        dialog.setOkText("确认");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int flag, BasicMyDialog dialog) {
                if(flag == 1){
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Single-button notice used for every date error; its listener does nothing, so the user stays
     * on the screen to correct the rows.
     */
    private void showTipsDialog(String msg){
        BasicMyDialog dialog =new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int flag, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }
}
