/*
 * Shows an editable form of choice rows, picker rows and input rows, fills it from the
 * HtYzInfoInform inside the HtInfoBean it is started with, and returns the edited bean to the
 * caller. onCreate binds the views, attaches the listeners, then runs setData to copy stored
 * values into the rows. Listeners show or hide dependent rows and set the shared isChanged flag.
 * On save, getHtYzInfoInform copies every row back and writes empty strings for hidden rows. check
 * then bounds four numeric rows, and only when they pass is the bean returned under the extra
 * "bean" with RESULT_OK. Leaving with unsaved changes goes through a dialog that either saves or
 * finishes without a result.
 */
package com.belrario.finance.ht.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.NewMoreSelectBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.bottomSheet.model.ComMoreSelectBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuCheckBoxView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuInputView;
import com.belrario.finance.e_contract_trade.ui.view.GaoZhiShuTextView;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.bean.HtYzInfoInform;
import com.belrario.finance.ht.data.HtData;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 卖方信息告知书
 */
public class HtGaoZhiShuYzActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle, btnSaveDraft;
    /**
     * Date picker that initTimePicker rebuilds on every tap on the date row, shown right after; it
     * writes the picked date into the row it was built for.
     */
    private TimePickerView pvTime;
    /**
     * Bean received from the caller. save stores the edited form into its yzInfoInform and sends
     * this same bean back as the result.
     */
    private HtInfoBean mHtInfoBean;
    /**
     * Form model shared by setData, which reads it, and getHtYzInfoInform, which writes it. It is
     * null when the bean carries none, and getHtYzInfoInform then creates it on the first save.
     */
    private HtYzInfoInform mHtYzInfoInform;
    /**
     * Dirty flag. Every row listener, text watcher and the price callback set it, onCreate clears
     * it after loading, and the back paths use it to choose between the save dialog and a plain
     * finish.
     */
    private boolean isChanged = false;
    /**
     * Choice rows. setData compares their getContent values with "1" or "2", and their listeners
     * compare checkedId with 1 or 2 to drive dependent rows and the toastTips reset.
     */
    private GaoZhiShuCheckBoxView sfcsfczmView, sfzdgyrtyView, sfhdyzwtView,
            sfsmsfxmView, sfjsjylcfxView, sfsmckjsfView,
            sfsmqiglfwsfbzView, sfsmwfslView, yzsfsmbkklView, yzsfzjbkxcView,
            yzsfxgzsView, yzsfcsfwpView, yzsfjsfybmView, yzsftzydsfView,
            yzsfcnbrcgView, yzsfljxxView, sfmwnView, sfwyfcView, sfwyqfView,
            fwsflsView, fwsffsswView, fwsfgzView, fwsfwjView,
            fwsffdcwView, sfyqtdkView, qtdksfygtjkrView, sfyssView, sfjqfcsView,
            sfsljzqView;
    /**
     * Rows whose visible label comes from a HtData lookup or a picker, while the code that gets
     * saved is kept as the content tag. fwgmDateView instead holds the formatted date text as its
     * content.
     */
    private GaoZhiShuTextView yzTypeView, fwsfyqView, fwgmDateView, fwhxView,
            fwlcView, fwsfspfView, zrcwlxView, jzqczfzView;
    /**
     * Free-text and numeric rows. Most are dependent rows, shown only for a given answer of a
     * choice row or picker, and layoutYzTypeQt follows the seller type selection.
     */
    private GaoZhiShuInputView tzkhDayView, yzfctsView, qjjeView, qthxqkView, qtcsqkView, zrcwslView,
            wkzrDayView, qtdkslView, layoutYzTypeQt;

    /**
     * Entry point. It puts the bean under the extra key "mHtInfoBean", which onCreate reads back,
     * and starts for a result so the caller receives the edited bean under "bean" when save
     * succeeds.
     */
    public static void startActivityResult(Activity activity, int requestCode, HtInfoBean mHtInfoBean) {
        Intent intent = new Intent(activity, HtGaoZhiShuYzActivity.class);
        intent.putExtra("mHtInfoBean", mHtInfoBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.finance_activity_ht_gao_zhi_shu_yz);

        // Dark status bar text on a white status bar, with the content kept clear of the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        // A missing extra leaves both models null. setData is then skipped and the form starts
        // empty.
        mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("mHtInfoBean");
        // Only the nested model is used for loading; the outer bean is kept so save can return it.
        if (mHtInfoBean != null) {
            mHtYzInfoInform = mHtInfoBean.yzInfoInform;
        }
        // Views must be bound before initListener attaches listeners to them, and both must happen
        // before setData writes values into the rows.
        initView();
        initListener();
        if (mHtYzInfoInform != null) {
            setData();
        }

        // Cleared last so the form starts unmodified, even if the initContent calls in setData
        // trigger the listeners that initListener attached before them.
        isChanged = false;
    }


    /**
     * Binds every row by id and caps the numeric rows. Nothing here depends on the loaded data, so
     * it is safe to run before setData.
     */
    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        btnSaveDraft = findViewById(R.id.btn_save_draft);
        sfcsfczmView = findViewById(R.id.sfcsfczmView);
        yzTypeView = findViewById(R.id.yzTypeView);
        layoutYzTypeQt = findViewById(R.id.layout_yzType_qt);
        sfzdgyrtyView = findViewById(R.id.sfzdgyrtyView);
        sfhdyzwtView = findViewById(R.id.sfhdyzwtView);
        sfsmsfxmView = findViewById(R.id.sfsmsfxmView);
        sfjsjylcfxView = findViewById(R.id.sfjsjylcfxView);
        sfsmckjsfView = findViewById(R.id.sfsmckjsfView);
        sfsmqiglfwsfbzView = findViewById(R.id.sfsmqiglfwsfbzView);
        sfsmwfslView = findViewById(R.id.sfsmwfslView);
        yzsfsmbkklView = findViewById(R.id.yzsfsmbkklView);
        tzkhDayView = findViewById(R.id.tzkhDayView);
        yzsfzjbkxcView = findViewById(R.id.yzsfzjbkxcView);
        yzsfxgzsView = findViewById(R.id.yzsfxgzsView);
        yzsfcsfwpView = findViewById(R.id.yzsfcsfwpView);
        yzsfjsfybmView = findViewById(R.id.yzsfjsfybmView);
        yzsftzydsfView = findViewById(R.id.yzsftzydsfView);
        yzsfcnbrcgView = findViewById(R.id.yzsfcnbrcgView);
        yzsfljxxView = findViewById(R.id.yzsfljxxView);
        fwsfyqView = findViewById(R.id.fwsfyqView);
        sfmwnView = findViewById(R.id.sfmwnView);
        sfwyfcView = findViewById(R.id.sfwyfcView);
        yzfctsView = findViewById(R.id.yzfctsView);
        sfwyqfView = findViewById(R.id.sfwyqfView);
        qjjeView = findViewById(R.id.qjjeView);
        fwsflsView = findViewById(R.id.fwsflsView);
        fwsffsswView = findViewById(R.id.fwsffsswView);
        fwgmDateView = findViewById(R.id.fwgmDateView);
        fwhxView = findViewById(R.id.fwhxView);
        qthxqkView = findViewById(R.id.qthxqkView);
        fwlcView = findViewById(R.id.fwlcView);
        qtcsqkView = findViewById(R.id.qtcsqkView);
        fwsfspfView = findViewById(R.id.fwsfspfView);
        fwsfgzView = findViewById(R.id.fwsfgzView);
        fwsfwjView = findViewById(R.id.fwsfwjView);
        fwsffdcwView = findViewById(R.id.fwsffdcwView);
        zrcwslView = findViewById(R.id.zrcwslView);
        zrcwlxView = findViewById(R.id.zrcwlxView);
        wkzrDayView = findViewById(R.id.wkzrDayView);
        sfyqtdkView = findViewById(R.id.sfyqtdkView);
        qtdkslView = findViewById(R.id.qtdkslView);
        qtdksfygtjkrView = findViewById(R.id.qtdksfygtjkrView);
        sfyssView = findViewById(R.id.sfyssView);
        sfjqfcsView = findViewById(R.id.sfjqfcsView);
        sfsljzqView = findViewById(R.id.sfsljzqView);
        jzqczfzView = findViewById(R.id.jzqczfzView);

        // The length caps pair with the MyTextWatcher2 limits set in initListener. Rows limited to
        // values below 100 get three digits and wkzrDayView, limited below 1000, gets four.
        // yzfctsView gets three with no upper limit.
        tzkhDayView.initInputNumberLenght(3);
        yzfctsView.initInputNumberLenght(3);
        zrcwslView.initInputNumberLenght(3);
        wkzrDayView.initInputNumberLenght(4);
        qtdkslView.initInputNumberLenght(3);
        topTitle.setText("卖方信息告知");
        TextViewUtils.setBoldText(topTitle);
    }

    /**
     * Copies each stored value into its row. For rows that depend on an answer, it reads the
     * answer back from the row and shows the dependent row only when it matches. Some branches
     * hide the dependent row when the condition fails; others leave the visibility given by the
     * layout. getHtYzInfoInform saves empty text for hidden rows, so the visibility set here
     * decides which stored values survive a save without edits.
     */
    private void setData() {
        sfcsfczmView.initContent(mHtYzInfoInform.yzHousePropertyAndIdCardProve);
        // Picker rows keep two values: the label from HtData for display and the raw code as the
        // content tag, which is what gets saved.
        yzTypeView.initContent(HtData.getYzTypeStr(mHtYzInfoInform.yzType));
        yzTypeView.initContentTag(mHtYzInfoInform.yzType);
        // yzType may hold several comma-joined codes, and each contains check is independent. A
        // value such as "2,3" therefore shows layoutYzTypeQt with sfhdyzwtView and also
        // sfzdgyrtyView.
        if (!TextUtils.isEmpty(mHtYzInfoInform.yzType)) {
            if (mHtYzInfoInform.yzType.contains("3")) {
                layoutYzTypeQt.setVisibility(View.VISIBLE);
                layoutYzTypeQt.initContent(mHtYzInfoInform.yzTypeOther);
                sfhdyzwtView.setVisibility(View.VISIBLE);
                sfhdyzwtView.initContent(mHtYzInfoInform.yzEntrust);
            }
            if (mHtYzInfoInform.yzType.contains("2")) {
                sfzdgyrtyView.setVisibility(View.VISIBLE);
                sfzdgyrtyView.initContent(mHtYzInfoInform.CoOwnerOpinion);

            }
        }
        sfsmsfxmView.initContent(mHtYzInfoInform.isFaceYzExplainInfo);
        sfjsjylcfxView.initContent(mHtYzInfoInform.isFaceYzExplainRisk);
        sfsmckjsfView.initContent(mHtYzInfoInform.isFaceYzExplainTaxation);
        sfsmqiglfwsfbzView.initContent(mHtYzInfoInform.isFaceYzExplainRelationInfo);
        sfsmwfslView.initContent(mHtYzInfoInform.isFaceYzExplainOwnReasons);
        yzsfsmbkklView.initContent(mHtYzInfoInform.isFaceYzExplainForceMajeure);
        // The answer is read back from the row rather than from the model, so the test sees
        // whatever initContent stored. Answer "1" reveals the day-count row; any other answer
        // hides it without loading noticeKhTime.
        if ("1".equals(yzsfsmbkklView.getContent())) {
            tzkhDayView.setVisibility(View.VISIBLE);
            tzkhDayView.initContent(mHtYzInfoInform.noticeKhTime);
        } else {
            tzkhDayView.setVisibility(View.GONE);
        }
        yzsfzjbkxcView.initContent(mHtYzInfoInform.yzIsDistinctTransactionRisk);
        yzsfxgzsView.initContent(mHtYzInfoInform.yzIsHangEffectiveInfo);
        yzsfcsfwpView.initContent(mHtYzInfoInform.isFaceYzShowServiceCard);
        yzsfjsfybmView.initContent(mHtYzInfoInform.isFaceYzIntroduceHousingInfoCode);
        yzsftzydsfView.initContent(mHtYzInfoInform.isFaceYzExplainEntrustedPartyPower);
        yzsfcnbrcgView.initContent(mHtYzInfoInform.yzUnderstandTransactionInfo);
        yzsfljxxView.initContent(mHtYzInfoInform.yzUnderstandInfo);
        fwsfyqView.initContent(HtData.getFwsfyqStr(mHtYzInfoInform.housingLoanOverdue));
        fwsfyqView.initContentTag(mHtYzInfoInform.housingLoanOverdue);
        sfmwnView.initContent(mHtYzInfoInform.housePropertyFiveYears);
        sfwyfcView.initContent(mHtYzInfoInform.isOnlyHouseProperty);
        // This dependent row opens on answer "2", not "1". Otherwise it is hidden and its text
        // cleared, so a later save writes an empty familyExtraHousePropertyNum.
        if ("2".equals(sfwyfcView.getContent())) {
            yzfctsView.setVisibility(View.VISIBLE);
            yzfctsView.initContent(mHtYzInfoInform.familyExtraHousePropertyNum);
        } else {
            yzfctsView.setVisibility(View.GONE);
            yzfctsView.initContent("");
        }
        sfwyqfView.initContent(mHtYzInfoInform.houseWhetherArrears);
        // Answer "1" reveals the amount row with arrearsMoney. Otherwise the row is hidden and
        // getHtYzInfoInform stores an empty amount.
        if ("1".equals(sfwyqfView.getContent())) {
            qjjeView.setVisibility(View.VISIBLE);
            qjjeView.initContent(mHtYzInfoInform.arrearsMoney);
        } else {
            qjjeView.setVisibility(View.GONE);
        }
        fwsflsView.initContent(mHtYzInfoInform.houseWhetherWaterLeakage);
        fwsffsswView.initContent(mHtYzInfoInform.houseWhetherAbnormalDeath);
        fwgmDateView.initContent(mHtYzInfoInform.houseRegisterTime);
        fwhxView.initContent(HtData.getHouseTypeStr(mHtYzInfoInform.houseType));
        fwhxView.initContentTag(mHtYzInfoInform.houseType);
        // The house type and floor detail rows test the content tag, which is the stored code, not
        // the label. Tag "5" and tag "3" open the free-text rows, matching the picker callbacks in
        // getHouseTypeList and getHouseFloorList.
        if ("5".equals(fwhxView.getContentTag())) {
            qthxqkView.setVisibility(View.VISIBLE);
            qthxqkView.initContent(mHtYzInfoInform.houseTypeOther);
        }
        fwlcView.initContent(HtData.getHouseFloorStr(mHtYzInfoInform.houseFloor));
        fwlcView.initContentTag(mHtYzInfoInform.houseFloor);
        if ("3".equals(fwlcView.getContentTag())) {
            qtcsqkView.setVisibility(View.VISIBLE);
            qtcsqkView.initContent(mHtYzInfoInform.houseFloorOther);
        }
        fwsfspfView.initContent(HtData.getHouseDoubleRoomStr(mHtYzInfoInform.houseDoubleRoom));
        fwsfspfView.initContentTag(mHtYzInfoInform.houseDoubleRoom);
        fwsfgzView.initContent(mHtYzInfoInform.houseWhetherDismantle);
        fwsfwjView.initContent(mHtYzInfoInform.houseWhetherAddBuild);
        fwsffdcwView.initContent(mHtYzInfoInform.houseWhetherHaveParking);
        // Answer "1" opens all three parking rows together, the same trio the fwsffdcwView
        // listener toggles; zrcwlxView gets both its label and its code.
        if ("1".equals(fwsffdcwView.getContent())) {
            zrcwslView.setVisibility(View.VISIBLE);
            zrcwlxView.setVisibility(View.VISIBLE);
            wkzrDayView.setVisibility(View.VISIBLE);
            zrcwslView.initContent(mHtYzInfoInform.parkingNum);
            zrcwlxView.initContent(HtData.getParkingRightsTypeStr(mHtYzInfoInform.parkingRightsType));
            zrcwlxView.initContentTag(mHtYzInfoInform.parkingRightsType);
            wkzrDayView.initContent(mHtYzInfoInform.handleTransferTime);
        }
        sfyqtdkView.initContent(mHtYzInfoInform.otherLoans);
        // Only answer "1" loads the loan count; the co-borrower row below is filled whatever this
        // answer is.
        if ("1".equals(sfyqtdkView.getContent())) {
            qtdkslView.setVisibility(View.VISIBLE);
            qtdkslView.initContent(mHtYzInfoInform.otherLoansNum);
        }
        qtdksfygtjkrView.initContent(mHtYzInfoInform.otherLoansWhetherCoBorrower);
        sfyssView.initContent(mHtYzInfoInform.yzWhetherLitigation);
        sfjqfcsView.initContent(mHtYzInfoInform.yzWhetherClearTax);
        sfsljzqView.initContent(mHtYzInfoInform.houseWhetherLivePower);
        // Answer "1" opens the disposal picker row and loads both its label and its code.
        if ("1".equals(sfsljzqView.getContent())) {
            jzqczfzView.setVisibility(View.VISIBLE);
            jzqczfzView.initContent(HtData.getYzAndKhLivePowerDisposalStr(mHtYzInfoInform.yzAndKhLivePowerDisposal));
            jzqczfzView.initContentTag(mHtYzInfoInform.yzAndKhLivePowerDisposal);
        }
    }

    /**
     * Reverse of setData: writes every row into the shared model, creating it on first use, and
     * returns that same instance. Picker rows contribute their content tag and other rows their
     * text. Any dependent row that is not VISIBLE at save time is stored as an empty string.
     * Hiding a row through its controlling answer therefore discards what was typed there, even
     * though the view still holds the text.
     */
    private HtYzInfoInform getHtYzInfoInform() {
        if (mHtYzInfoInform == null) {
            mHtYzInfoInform = new HtYzInfoInform();
        }
        mHtYzInfoInform.yzHousePropertyAndIdCardProve = sfcsfczmView.getContent();
        // Saved as the comma-joined code string built in getYzType, such as "1,3", not as the
        // displayed labels.
        mHtYzInfoInform.yzType = yzTypeView.getContentTag();
        // The three seller-type dependents are saved only while setData or getYzType has left them
        // visible.
        if (layoutYzTypeQt.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.yzTypeOther = layoutYzTypeQt.getContent();
        } else {
            mHtYzInfoInform.yzTypeOther = "";
        }
        if (sfzdgyrtyView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.CoOwnerOpinion = sfzdgyrtyView.getContent();
        } else {
            mHtYzInfoInform.CoOwnerOpinion = "";
        }
        if (sfhdyzwtView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.yzEntrust = sfhdyzwtView.getContent();
        } else {
            mHtYzInfoInform.yzEntrust = "";
        }
        mHtYzInfoInform.isFaceYzExplainInfo = sfsmsfxmView.getContent();
        mHtYzInfoInform.isFaceYzExplainRisk = sfjsjylcfxView.getContent();
        mHtYzInfoInform.isFaceYzExplainTaxation = sfsmckjsfView.getContent();
        mHtYzInfoInform.isFaceYzExplainRelationInfo = sfsmqiglfwsfbzView.getContent();
        mHtYzInfoInform.isFaceYzExplainOwnReasons = sfsmwfslView.getContent();
        mHtYzInfoInform.isFaceYzExplainForceMajeure = yzsfsmbkklView.getContent();
        // tzkhDayView is visible only after answer 1 on yzsfsmbkklView, so any other answer saves
        // an empty day count.
        if (tzkhDayView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.noticeKhTime = tzkhDayView.getContent();
        } else {
            mHtYzInfoInform.noticeKhTime = "";
        }
        mHtYzInfoInform.yzIsDistinctTransactionRisk = yzsfzjbkxcView.getContent();
        mHtYzInfoInform.yzIsHangEffectiveInfo = yzsfxgzsView.getContent();
        mHtYzInfoInform.isFaceYzShowServiceCard = yzsfcsfwpView.getContent();
        mHtYzInfoInform.isFaceYzIntroduceHousingInfoCode = yzsfjsfybmView.getContent();
        mHtYzInfoInform.isFaceYzExplainEntrustedPartyPower = yzsftzydsfView.getContent();
        mHtYzInfoInform.yzUnderstandTransactionInfo = yzsfcnbrcgView.getContent();
        mHtYzInfoInform.yzUnderstandInfo = yzsfljxxView.getContent();
        // As with every picker row, the code from the content tag is saved here; the label is only
        // rebuilt from it by HtData in setData.
        mHtYzInfoInform.housingLoanOverdue = fwsfyqView.getContentTag();
        mHtYzInfoInform.housePropertyFiveYears = sfmwnView.getContent();
        mHtYzInfoInform.isOnlyHouseProperty = sfwyfcView.getContent();
        if (yzfctsView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.familyExtraHousePropertyNum = yzfctsView.getContent();
        } else {
            mHtYzInfoInform.familyExtraHousePropertyNum = "";
        }
        mHtYzInfoInform.houseWhetherArrears = sfwyqfView.getContent();
        if (qjjeView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.arrearsMoney = qjjeView.getContent();
        } else {
            mHtYzInfoInform.arrearsMoney = "";
        }
        mHtYzInfoInform.houseWhetherWaterLeakage = fwsflsView.getContent();
        mHtYzInfoInform.houseWhetherAbnormalDeath = fwsffsswView.getContent();
        // Stored as the date text shown in the row, in the yyyy-MM-dd form that getTime produces
        // when a date is picked.
        mHtYzInfoInform.houseRegisterTime = fwgmDateView.getContent();
        mHtYzInfoInform.houseType = fwhxView.getContentTag();
        if (qthxqkView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.houseTypeOther = qthxqkView.getContent();
        } else {
            mHtYzInfoInform.houseTypeOther = "";
        }
        mHtYzInfoInform.houseFloor = fwlcView.getContentTag();
        if (qtcsqkView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.houseFloorOther = qtcsqkView.getContent();
        } else {
            mHtYzInfoInform.houseFloorOther = "";
        }
        mHtYzInfoInform.houseDoubleRoom = fwsfspfView.getContentTag();
        mHtYzInfoInform.houseWhetherDismantle = fwsfgzView.getContent();
        mHtYzInfoInform.houseWhetherAddBuild = fwsfwjView.getContent();
        mHtYzInfoInform.houseWhetherHaveParking = fwsffdcwView.getContent();
        // The parking trio is saved field by field, although the fwsffdcwView listener shows or
        // hides the three together.
        if (zrcwslView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.parkingNum = zrcwslView.getContent();
        } else {
            mHtYzInfoInform.parkingNum = "";
        }
        if (zrcwlxView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.parkingRightsType = zrcwlxView.getContentTag();
        } else {
            mHtYzInfoInform.parkingRightsType = "";
        }
        if (wkzrDayView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.handleTransferTime = wkzrDayView.getContent();
        } else {
            mHtYzInfoInform.handleTransferTime = "";
        }
        mHtYzInfoInform.otherLoans = sfyqtdkView.getContent();
        if (qtdkslView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.otherLoansNum = qtdkslView.getContent();
        } else {
            mHtYzInfoInform.otherLoansNum = "";
        }
        // The same visibility rule is applied to the co-borrower row, whose visibility no method
        // in this class changes.
        if (qtdksfygtjkrView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.otherLoansWhetherCoBorrower = qtdksfygtjkrView.getContent();
        } else {
            mHtYzInfoInform.otherLoansWhetherCoBorrower = "";
        }
        mHtYzInfoInform.yzWhetherLitigation = sfyssView.getContent();
        mHtYzInfoInform.yzWhetherClearTax = sfjqfcsView.getContent();
        mHtYzInfoInform.houseWhetherLivePower = sfsljzqView.getContent();
        if (jzqczfzView.getVisibility() == View.VISIBLE) {
            mHtYzInfoInform.yzAndKhLivePowerDisposal = jzqczfzView.getContentTag();
        } else {
            mHtYzInfoInform.yzAndKhLivePowerDisposal = "";
        }

        return mHtYzInfoInform;
    }

    /**
     * Wires every row so that any edit marks the form changed. Picker rows open their bottom sheet
     * or the date picker, some choice rows toggle dependent rows, several refuse answer 2 via
     * toastTips, and input rows get MyTextWatcher2 range checks. It must run after initView, since
     * every field it touches is assigned there.
     */
    private void initListener() {
        leftBtn.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        // Each picker row's ContentListene fires on a tap and opens the matching selection sheet.
        // The sheet's callback, not this one, writes the new value.
        yzTypeView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getYzType();
            }
        });
        fwsfyqView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getFwsfyqList();
            }
        });
        fwgmDateView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                // initTimePicker replaces pvTime on each tap and binds the callback to
                // fwgmDateView. Type 2 sets no start date and no lower bound.
                initTimePicker(2, fwgmDateView);
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
        fwhxView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getHouseTypeList();
            }
        });
        fwlcView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getHouseFloorList();
            }
        });
        fwsfspfView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getHouseDoubleRoomList();
            }
        });
        zrcwlxView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getParkingRightsTypeList();
            }
        });
        jzqczfzView.initListener(new GaoZhiShuTextView.ContentListene() {
            @Override
            public void contentListener() {
                isChanged = true;
                getYzAndKhLivePowerDisposalList();
            }
        });

        // Watcher arguments: type 1 applies the leading-zero rule, and a max other than -1 clears
        // values at or above it. tzkhDayView, zrcwslView and qtdkslView accept only values below
        // 100, and wkzrDayView only values below 1000. Every call passes -1 for min, so no lower
        // bound applies. Type 0 rows with no bounds only mark the form changed.
        layoutYzTypeQt.addTextChangedListener(new MyTextWatcher2(layoutYzTypeQt, 0));
        tzkhDayView.addTextChangedListener(new MyTextWatcher2(tzkhDayView, 1, 100, -1));
        yzfctsView.addTextChangedListener(new MyTextWatcher2(yzfctsView, 1));
        qthxqkView.addTextChangedListener(new MyTextWatcher2(qthxqkView, 0));
        qtcsqkView.addTextChangedListener(new MyTextWatcher2(qtcsqkView, 0));
        zrcwslView.addTextChangedListener(new MyTextWatcher2(zrcwslView, 1, 100, -1));
        wkzrDayView.addTextChangedListener(new MyTextWatcher2(wkzrDayView, 1, 1000, -1));
        qtdkslView.addTextChangedListener(new MyTextWatcher2(qtdkslView, 1, 100, -1));


        // The amount row uses a price watcher with a length of 12, whose callback only marks the
        // form changed.
        qjjeView.initPriceLenth(12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                isChanged = true;
            }
        });

        sfcsfczmView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        sfzdgyrtyView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        sfhdyzwtView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        // Answer 2 on this row is refused: toastTips shows a prompt and clears the choice, so only
        // other answers stay selected. Every row below that calls toastTips for checkedId 2
        // follows the same pattern.
        sfsmsfxmView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(sfsmsfxmView);
                }
            }
        });
        sfjsjylcfxView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(sfjsjylcfxView);
                }
            }
        });
        sfsmckjsfView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(sfsmckjsfView);
                }
            }
        });
        sfsmqiglfwsfbzView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(sfsmqiglfwsfbzView);
                }
            }
        });
        sfsmwfslView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        // Answer 1 shows the day-count row and any other answer hides it. The typed text stays in
        // the view but is dropped on save while the row is hidden.
        yzsfsmbkklView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 1) {
                    tzkhDayView.setVisibility(View.VISIBLE);
                } else {
                    tzkhDayView.setVisibility(View.GONE);
                }
            }
        });

        yzsfzjbkxcView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(yzsfzjbkxcView);
                }
            }
        });
        yzsfxgzsView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(yzsfxgzsView);
                }
            }
        });
        yzsfcsfwpView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(yzsfcsfwpView);
                }
            }
        });
        yzsfjsfybmView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(yzsfjsfybmView);
                }
            }
        });

        yzsftzydsfView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(yzsftzydsfView);
                }
            }
        });
        yzsfcnbrcgView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    toastTips(yzsfcnbrcgView);
                }
            }
        });
        yzsfljxxView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });


        sfmwnView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        // Unlike its neighbours, answer 2 opens the dependent row, the same value setData tests
        // with "2" for yzfctsView.
        sfwyfcView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 2) {
                    yzfctsView.setVisibility(View.VISIBLE);
                } else {
                    yzfctsView.setVisibility(View.GONE);
                }
            }
        });
        // Answer 1 opens the amount row; any other answer hides it, so the amount is saved empty.
        sfwyqfView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 1) {
                    qjjeView.setVisibility(View.VISIBLE);
                } else {
                    qjjeView.setVisibility(View.GONE);
                }
            }
        });
        fwsflsView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        fwsffsswView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        fwsfgzView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        fwsfwjView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        // Answer 1 opens the three parking rows as a group. Any other answer hides all three, so
        // getHtYzInfoInform saves them empty.
        fwsffdcwView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 1) {
                    zrcwslView.setVisibility(View.VISIBLE);
                    zrcwlxView.setVisibility(View.VISIBLE);
                    wkzrDayView.setVisibility(View.VISIBLE);
                } else {
                    zrcwslView.setVisibility(View.GONE);
                    zrcwlxView.setVisibility(View.GONE);
                    wkzrDayView.setVisibility(View.GONE);
                }
            }
        });
        // Answer 1 opens the loan count row; any other answer hides it.
        sfyqtdkView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 1) {
                    qtdkslView.setVisibility(View.VISIBLE);
                } else {
                    qtdkslView.setVisibility(View.GONE);
                }
            }
        });
        qtdksfygtjkrView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        sfyssView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        sfjqfcsView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
            }
        });
        // Answer 1 opens the disposal picker row, whose code is saved only while it is visible.
        sfsljzqView.initChexboxListener(new GaoZhiShuCheckBoxView.ChexboxListener() {
            @Override
            public void chexbox(int checkedId) {
                isChanged = true;
                if (checkedId == 1) {
                    jzqczfzView.setVisibility(View.VISIBLE);
                } else {
                    jzqczfzView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shared reaction for rows that must not keep answer 2. It shows a single toast prompt, then
     * clears the row so the refused answer is not saved by getHtYzInfoInform.
     */
    private void toastTips(GaoZhiShuCheckBoxView view) {
        ToastUtil.showSingletonToasts("请告知或说明上述内容");
        view.initContent("");
    }

    /**
     * Text watcher for GaoZhiShuInputView rows. On each change it marks the form changed, applies
     * the leading-zero rule for type 1, and checks numeric bounds when max or min is not -1. A
     * value that breaks a bound is cleared from the view, with a toast.
     */
    public class MyTextWatcher2 implements TextWatcher {

        int type;//1,小数点开始必须》0
        String startsWith = "0";
        String startsWith2 = "0.";
        GaoZhiShuInputView view;
        /**
         * A value of -1 disables the bound. Any other value is compared with the text parsed as a
         * double.
         */
        int max = -1;
        int min = -1;

        /**
         * The two-argument form leaves both bounds at -1, so only the leading-zero rule can apply.
         */
        public MyTextWatcher2(GaoZhiShuInputView view, int type) {
            this.view = view;
            this.type = type;
        }

        public MyTextWatcher2(GaoZhiShuInputView view, int type, int max, int min) {
            this.view = view;
            this.type = type;
            this.max = max;
            this.min = min;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            isChanged = true;
            // Type 1 collapses a leading zero that is not followed by a decimal point: "05"
            // becomes "0" both in the view and in s, while "0" and "0.5" are left alone.
            if (s.toString().startsWith(startsWith) && type == 1) {
                if (s.toString().length() > 1 && !s.toString().startsWith(startsWith2)) {
                    s = "0";
                    view.initContent("0".toString());
                }
            }

            // The bounds test the local s, so after a zero reset they see "0". With max 100, "100"
            // parses to 100.0, which is >= 100, so the toast appears and the row is emptied; "99"
            // passes.
            if (!TextUtils.isEmpty(s)) {
                if (max != -1) {
                    if (Double.valueOf(s.toString()) >= max) {
                        ToastUtil.showSingletonToasts("需小于" + max);
                        view.initContent("");
                    }
                }

                // The lower check is inclusive: with min 0 the value "0" would be cleared. Every
                // caller in this class passes -1.
                if (min != -1) {
                    if (Double.valueOf(s.toString()) <= min) {
                        ToastUtil.showSingletonToasts("需要输入大于" + min);
                        view.initContent("");
                    }
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Variant for CommonInputLabelView. It shows the view's original hint only while the text is
     * empty and applies the same type 1 leading-zero rule, without any bounds.
     */
    public class MyTextWatcher implements TextWatcher {

        int type;//1,小数点开始必须》0
        String startsWith = "0";
        String startsWith2 = "0.";
        String hit;
        CommonInputLabelView view;

        /**
         * The hint is read once at construction, so it can be restored after onTextChanged blanks
         * it.
         */
        public MyTextWatcher(CommonInputLabelView view, int type) {
            this.view = view;
            this.type = type;
            this.hit = view.getHit();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // The hint is cleared while text is present and restored once the text becomes empty
            // again.
            if (TextUtils.isEmpty(s.toString())) {
                view.setHit(hit);
            } else {
                view.setHit("");
            }

            isChanged = true;
            // Unlike MyTextWatcher2, only the view is reset to "0"; s keeps the original text.
            if (s.toString().startsWith(startsWith) && type == 1) {
                if (s.toString().length() > 1 && !s.toString().startsWith(startsWith2)) {
                    view.initContent("0".toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Routes clicks after passing each one to DSAgent.onClickView. initListener registers this
     * listener only on leftBtn and btnSaveDraft; the remaining branches repeat the ContentListene
     * actions for the picker rows by id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            // The top-left button follows the same rule as onBackPressed: confirm when there are
            // unsaved changes, otherwise close without a result.
            if (isChanged) {
                showReturnDialog();
            } else {
                finish();
            }

        } else if (v.getId() == R.id.btn_save_draft) {
            save();
        } else if (v.getId() == R.id.yzTypeView) {
            isChanged = true;
            getYzType();
        } else if (v.getId() == R.id.fwsfyqView) {
            isChanged = true;
            getFwsfyqList();
        } else if (v.getId() == R.id.fwgmDateView) {
            isChanged = true;
            // Passes type 3, which, like type 2, leaves the picker without a start date.
            initTimePicker(3, fwgmDateView);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.fwhxView) {
            isChanged = true;
            getHouseTypeList();
        } else if (v.getId() == R.id.fwlcView) {
            isChanged = true;
            getHouseFloorList();
        } else if (v.getId() == R.id.fwsfspfView) {
            isChanged = true;
            getHouseDoubleRoomList();
        } else if (v.getId() == R.id.zrcwlxView) {
            isChanged = true;
            getParkingRightsTypeList();
        } else if (v.getId() == R.id.jzqczfzView) {
            isChanged = true;
            getYzAndKhLivePowerDisposalList();
        }
    }

    /**
     * Builds a year-month-day picker bound to view and stores it in pvTime for the caller to show.
     * Only type 1 creates a calendar from DateUtil for the current date, which then becomes both
     * the initial date and the lower end of the range. For any other type, mCalendar stays null
     * for both setDate and setRangDate.
     */
    private void initTimePicker(int type, GaoZhiShuTextView view) {
        // Turns the year, month and day columns on and the hour, minute and second columns off.
        // The labels below follow the same six positions, with empty labels for the hidden
        // columns.
        boolean[] mIsCenterLabels = {true, true, true, false, false, false};
        Calendar mCalendar = null;
        if (type == 1) {
            mCalendar = DateUtil.dataFormat(1, new Date()).getmCalendar();
        }
        TimePickerView.Builder mBuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The callback writes into whichever row was passed to this build; getTime formats
                // the chosen date.
                view.initContent(getTime(date));
            }
        })
                .setType(mIsCenterLabels)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(mCalendar)
                .setRangDate(mCalendar, null)//设置可以选择的时间起止。
                .setBackgroundId(0x00ffffff)
                .setDecorView(null);

        pvTime = mBuilder.build();

    }

    /**
     * Formats with a new SimpleDateFormat, using the default locale and time zone, on each call.
     * The result is a zero-padded year, month and day joined by hyphens.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Single-choice sheet for jzqczfzView. It lists the HtData options and preselects by the row's
     * current label. On a pick it dismisses the sheet, then stores the option's tag as the code
     * and its label as the displayed text. The back key and outside taps do not cancel it.
     */
    private void getYzAndKhLivePowerDisposalList() {
        List<ComBottomSheetData> mComBottomSheetDataList = HtData.getYzAndKhLivePowerDisposalList();
        CusBottomSheetFragment mBottomSheetMoreFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment mBottomSheetFragment) {
                mBottomSheetFragment.dismiss();
                // options1 indexes the same list passed to setListData below, so the tag and the
                // label are both read from that one list.
                jzqczfzView.initContentTag(mComBottomSheetDataList.get(options1).getTag());
                jzqczfzView.initContent(mComBottomSheetDataList.get(options1).getLable());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("买卖双方一致同意居住权处置方式")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        mBottomSheetMoreFragment.setListData(mComBottomSheetDataList);
        mBottomSheetMoreFragment.setSelectText(jzqczfzView.getContent());
        mBottomSheetMoreFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Same single-choice sheet pattern for the parking rights type row. The chosen tag is what
     * getHtYzInfoInform saves while the row is visible.
     */
    private void getParkingRightsTypeList() {
        List<ComBottomSheetData> mComBottomSheetDataList = HtData.getParkingRightsTypeList();
        CusBottomSheetFragment mBottomSheetMoreFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment mBottomSheetFragment) {
                mBottomSheetFragment.dismiss();
                zrcwlxView.initContentTag(mComBottomSheetDataList.get(options1).getTag());
                zrcwlxView.initContent(mComBottomSheetDataList.get(options1).getLable());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("转让车位权益类型")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        mBottomSheetMoreFragment.setListData(mComBottomSheetDataList);
        mBottomSheetMoreFragment.setSelectText(zrcwlxView.getContent());
        mBottomSheetMoreFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Same pattern for fwsfspfView, which has no dependent row, so the pick only sets its tag and
     * label.
     */
    private void getHouseDoubleRoomList() {
        List<ComBottomSheetData> mComBottomSheetDataList = HtData.getHouseDoubleRoomList();
        CusBottomSheetFragment mBottomSheetMoreFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment mBottomSheetFragment) {
                mBottomSheetFragment.dismiss();
                fwsfspfView.initContentTag(mComBottomSheetDataList.get(options1).getTag());
                fwsfspfView.initContent(mComBottomSheetDataList.get(options1).getLable());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("交易房屋是否为双拼房")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        mBottomSheetMoreFragment.setListData(mComBottomSheetDataList);
        mBottomSheetMoreFragment.setSelectText(fwsfspfView.getContent());
        mBottomSheetMoreFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Floor picker. After storing the pick it re-checks the tag, so code "3" shows the free-text
     * floor row and any other code hides it, as setData does on load.
     */
    private void getHouseFloorList() {
        List<ComBottomSheetData> mComBottomSheetDataList = HtData.getHouseFloorList();
        CusBottomSheetFragment mBottomSheetMoreFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment mBottomSheetFragment) {
                mBottomSheetFragment.dismiss();
                fwlcView.initContentTag(mComBottomSheetDataList.get(options1).getTag());
                fwlcView.initContent(mComBottomSheetDataList.get(options1).getLable());

                if ("3".equals(fwlcView.getContentTag())) {
                    qtcsqkView.setVisibility(View.VISIBLE);
                } else {
                    qtcsqkView.setVisibility(View.GONE);
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("交易房屋楼层")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        mBottomSheetMoreFragment.setListData(mComBottomSheetDataList);
        mBottomSheetMoreFragment.setSelectText(fwlcView.getContent());
        mBottomSheetMoreFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * House type picker. Code "5" shows the free-text row qthxqkView and any other pick hides it;
     * a hidden row is then saved empty.
     */
    private void getHouseTypeList() {
        List<ComBottomSheetData> mComBottomSheetDataList = HtData.getHouseTypeList();
        CusBottomSheetFragment mBottomSheetMoreFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment mBottomSheetFragment) {
                mBottomSheetFragment.dismiss();
                fwhxView.initContentTag(mComBottomSheetDataList.get(options1).getTag());
                fwhxView.initContent(mComBottomSheetDataList.get(options1).getLable());

                if ("5".equals(fwhxView.getContentTag())) {
                    qthxqkView.setVisibility(View.VISIBLE);
                } else {
                    qthxqkView.setVisibility(View.GONE);
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("交易房屋户型")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        mBottomSheetMoreFragment.setListData(mComBottomSheetDataList);
        mBottomSheetMoreFragment.setSelectText(fwhxView.getContent());
        mBottomSheetMoreFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Same pattern for fwsfyqView, whose code getHtYzInfoInform saves as housingLoanOverdue.
     */
    private void getFwsfyqList() {
        List<ComBottomSheetData> mComBottomSheetDataList = HtData.getFwsfyqList();
        CusBottomSheetFragment mBottomSheetMoreFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment mBottomSheetFragment) {
                mBottomSheetFragment.dismiss();
                fwsfyqView.initContentTag(mComBottomSheetDataList.get(options1).getTag());
                fwsfyqView.initContent(mComBottomSheetDataList.get(options1).getLable());
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("交易房屋房贷月供是否逾期")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        mBottomSheetMoreFragment.setListData(mComBottomSheetDataList);
        mBottomSheetMoreFragment.setSelectText(fwsfyqView.getContent());
        mBottomSheetMoreFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Multi-select sheet for the seller type. The selected items are joined into a label string
     * separated by "、" for display and a code string separated by "," for the tag; with nothing
     * selected, both become empty. The three dependent rows are then hidden and reopened from the
     * new tag. A code string containing "3" shows layoutYzTypeQt and sfhdyzwtView, and one
     * containing "2" shows sfzdgyrtyView.
     */
    private void getYzType() {
        List<ComMoreSelectBottomSheetData> mComMoreSelectBottomSheetDataList = HtData.getYzTypeList();

        NewMoreSelectBottomSheetFragment mBottomSheetMoreFragment = new NewMoreSelectBottomSheetFragment.Builder(this, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener<ComMoreSelectBottomSheetData>() {
            @Override
            public void onOptionsSelect(List<Integer> options1, List<ComMoreSelectBottomSheetData> prePicker, NewMoreSelectBottomSheetFragment mBottomSheetFragment) {

                if (prePicker != null && prePicker.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sbTag = new StringBuffer();
                    for (ComMoreSelectBottomSheetData data : prePicker) {
                        sb.append(data.getLable());
                        sb.append("、");

                        sbTag.append(data.getTag());
                        sbTag.append(",");
                    }
                    // Each item appends a separator, so the last character is dropped. Labels A
                    // and B with tags 1 and 3 give "A、B" and "1,3". The size check above keeps
                    // substring from running on an empty buffer.
                    yzTypeView.initContent(sb.toString().substring(0, sb.toString().length() - 1));
                    yzTypeView.initContentTag(sbTag.toString().substring(0, sbTag.toString().length() - 1));
                } else {
                    yzTypeView.initContent("");
                    yzTypeView.initContentTag("");
                }
                // Hiding all three first makes a type that was deselected also hide its rows.
                layoutYzTypeQt.setVisibility(View.GONE);
                sfhdyzwtView.setVisibility(View.GONE);
                sfzdgyrtyView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(yzTypeView.getContentTag())) {
                    if (yzTypeView.getContentTag().contains("3")) {
                        layoutYzTypeQt.setVisibility(View.VISIBLE);
                        sfhdyzwtView.setVisibility(View.VISIBLE);
                    }
                    if (yzTypeView.getContentTag().contains("2")) {
                        sfzdgyrtyView.setVisibility(View.VISIBLE);

                    }
                }

            }
        }).setTitleText("卖方类型").create();
        mBottomSheetMoreFragment.setListData(mComMoreSelectBottomSheetDataList);
        // The current codes are turned back into list positions so the sheet opens with the saved
        // selection.
        mBottomSheetMoreFragment.setSelectedData(getSelectedYzType());
        mBottomSheetMoreFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    /**
     * Turns the stored code string back into zero-based list positions for the sheet, treating
     * each code as a 1-based position: "1,3" gives [0, 2]. An empty tag gives an empty list, so
     * nothing is preselected.
     */
    private List<Integer> getSelectedYzType() {
        List<Integer> mIntegerList = new ArrayList<>();
        if (!TextUtils.isEmpty(yzTypeView.getContentTag())) {
            List<String> mStringList = StringUtils.onStringToList(yzTypeView.getContentTag(), ",");
            for (String s : mStringList) {
                Integer integer = Integer.valueOf(s);
                mIntegerList.add(integer - 1);
            }
        }
        return mIntegerList;
    }


    /**
     * Replaces the default back handling without calling super. With changes pending, the save
     * dialog decides; otherwise the activity finishes with no result set, which the caller sees as
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (isChanged) {
            showReturnDialog();
        } else {
            finish();
        }
    }

    /**
     * Non-cancelable dialog that offers to save or to exit. Button 1 runs save, which finishes
     * only if check passes, so the activity may stay open after that choice. Any other button
     * finishes without a result, discarding the edits.
     */
    private void showReturnDialog() {
        BasicMyDialog mBasicMyDialog = new BasicMyDialog(this);
        mBasicMyDialog.setCancelable(false);
        mBasicMyDialog.setEanbleBackKey(true);
        mBasicMyDialog.setMytitle("保存提醒");
        mBasicMyDialog.setMsg("修改内容还未保存，是否保存？");
        mBasicMyDialog.setCancelText("退出");
        mBasicMyDialog.setOkText("保存");
        mBasicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
        mBasicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
        mBasicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    save();
                } else {
                    finish();
                }
            }
        });
        mBasicMyDialog.show();
    }

    /**
     * Collects the form into the model and attaches it to mHtInfoBean before validating. A failed
     * check therefore still leaves the in-memory bean holding the edited values. Only a passing
     * check returns the bean under "bean" with RESULT_OK and closes the activity.
     */
    private void save() {

        mHtYzInfoInform = getHtYzInfoInform();

        mHtInfoBean.yzInfoInform = mHtYzInfoInform;
        if (check()) {
            // The result key "bean" differs from the request key "mHtInfoBean"; the caller must
            // read "bean".
            Intent intent = new Intent();
            intent.putExtra("bean", mHtInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Second guard on the four bounded numeric rows, applied only to rows that are visible and
     * non-empty. The first failure shows its toast and stops the save. The limits match the
     * MyTextWatcher2 max values: a day count of "120" fails with the 100-day message, and check
     * returns false.
     */
    private boolean check() {
        if (tzkhDayView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(tzkhDayView.getContent())) {
                // Parsed as a whole number with Integer.valueOf here, while the watcher parses the
                // same text as a double.
                if (Integer.valueOf(tzkhDayView.getContent()) >= 100) {
                    ToastUtil.showSingletonToasts("通知买方时间需小于100天");
                    return false;
                }

            }
        }

        if (zrcwslView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(zrcwslView.getContent())) {
                if (Integer.valueOf(zrcwslView.getContent()) >= 100) {
                    ToastUtil.showSingletonToasts("转让车位数量需小于100");
                    return false;
                }

            }
        }

        if (wkzrDayView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(wkzrDayView.getContent())) {
                if (Integer.valueOf(wkzrDayView.getContent()) >= 1000) {
                    ToastUtil.showSingletonToasts("收到尾款后办理转让时间需小于1000天");
                    return false;
                }

            }
        }

        if (qtdkslView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(qtdkslView.getContent())) {
                if (Integer.valueOf(qtdkslView.getContent()) >= 100) {
                    ToastUtil.showSingletonToasts("其他贷款笔数需小于100");
                    return false;
                }

            }
        }

        // Rows that are hidden or empty do not block saving.
        return true;
    }
}
